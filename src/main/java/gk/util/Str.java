package gk.util;

/**
 * Utility functions for manipulating strings.
 */
public class Str
  {
  static final int MAXSPACES = 2560;
  static final int MAXZEROS = 2560;
  static final int DEFAULTDECIMALS = 6;
  static final int EXPONENTLEN = 3;

  static volatile String SPACES =
    "                                        ";
  static volatile int SPACESLEN = SPACES.length();
  static volatile String ZEROS =
    "0000000000000000000000000000000000000000";
  static volatile int ZEROSLEN = ZEROS.length();
  /**
   * One lock guards the growth of both SPACES and ZEROS. Each string is written before its
   * length, so a reader outside the lock that sees the new length also sees the longer string.
   */
  static Object lock = new Object();

  /**
   * Returns a string formatted according to a C-style format specifier.
   *
   * <p>Supported conversions: <code>d x X o u</code> (integer),
   * <code>f e E g G</code> (floating point), <code>c</code> (character)
   * and <code>s</code> (string). Flags <code>-</code>, <code>+</code>,
   * <code>0</code> and <code>l</code>/<code>L</code> are accepted, as are a
   * field length and a number of decimals. Directive u outputs the absolute
   * value. Only the first specifier is converted; <code>%%</code> yields
   * a single '%'.
   *
   * @param format the format specifier
   * @param value value of format argument
   */
  public static String getFormatted(String format, char value)
    {
    FormatParas p = new FormatParas();
    parseFormatString(format, p);
    String retval = p.prefix.toString();
    // Without a specifier the format text is returned with "%%" reduced to '%', and the value is
    // ignored.
    if (! p.specfound)
      return retval;
    String s;
    if (p.basetype == 'c')
      s = toString(value, p);
    else  if (p.basetype == 's')
      s = toString(String.valueOf(value), p);
    else  if (p.basetype == 'i')
      s = toString((int)value, p);
    else
      s = "<***cannot convert value***>";
    retval = retval + s + p.suffix.toString();
    return retval;
    }

  /**
   * Returns a string formatted according to format specifier.
   *
   * @param format the format specifier.  See {@link #getFormatted(String, char)}.
   * @param value value of format argument
   */
  public static String getFormatted(String format, double value)
    {
    FormatParas p = new FormatParas();
    parseFormatString(format, p);
    String retval = p.prefix.toString();
    if (! p.specfound)
      return retval;
    String s;
    if (p.basetype == 'f')
      s = toString(value, p);
    else  if (p.basetype == 'i')
      s = toString((int)value, p);
    else
      s = "<***cannot convert value***>";
    retval = retval + s + p.suffix.toString();
    return retval;
    }

  /**
   * Returns a string formatted according to format specifier.
   *
   * @param format the format specifier.  See {@link #getFormatted(String, char)}.
   * @param value value of format argument
   */
  public static String getFormatted(String format, int value)
    {
    FormatParas p = new FormatParas();
    parseFormatString(format, p);
    String retval = p.prefix.toString();
    if (! p.specfound)
      return retval;
    String s;
    if (p.basetype == 'i')
      s = toString(value, p);
    else  if (p.basetype == 'f')
      s = toString((double)value, p);
    else  if (p.basetype == 'c')
      s = toString((char)value, p);
    else
      s = "<***cannot convert value***>";
    retval = retval + s + p.suffix.toString();
    return retval;
    }

  /**
   * Returns a string formatted according to format specifier.
   *
   * @param format the format specifier.  See {@link #getFormatted(String, char)}.
   * @param value value of format argument
   */
  public static String getFormatted(String format, String value)
    {
    FormatParas p = new FormatParas();
    parseFormatString(format, p);
    String retval = p.prefix.toString();
    if (! p.specfound)
      return retval;
    String s;
    if (p.basetype == 's')
      s = toString(value, p);
    else
      s = "<***cannot convert value***>";
    retval = retval + s + p.suffix.toString();
    return retval;
    }

  /**
   * Returns an indicated number of spaces as a string.
   *
   * @param cnt number of spaces requested
   */
  public static String getSpaces(int cnt)
    {
    // increase length of SPACES if needed
    if ((cnt > SPACESLEN) && (SPACESLEN < MAXSPACES))
      {
      // Checked once without the lock, then again under it, because another thread may have grown
      // the string in between.
      synchronized (lock)
        {
        while ((cnt > SPACESLEN) && (SPACESLEN < MAXSPACES))
          {
          SPACES = SPACES + SPACES;
          SPACESLEN += SPACESLEN;
          }
        }
      }
    // Doubling from 40 stops at MAXSPACES (2560), so a larger or negative cnt makes substring
    // throw StringIndexOutOfBoundsException.
    return SPACES.substring(0, cnt);
    }

  /**
   * Returns an indicated number of zeros as a string.
   *
   * @param cnt number of zeros requested
   */
  public static String getZeros(int cnt)
    {
    // increase length of ZEROS if needed
    if ((cnt > ZEROSLEN) && (ZEROSLEN < MAXZEROS))
      {
      synchronized (lock)
        {
        while ((cnt > ZEROSLEN) && (ZEROSLEN < MAXZEROS))
          {
          ZEROS = ZEROS + ZEROS;
          ZEROSLEN += ZEROSLEN;
          }
        }
      }
    // Same limit as getSpaces: doubling stops at MAXZEROS (2560), so a larger or negative cnt
    // makes substring throw.
    return ZEROS.substring(0, cnt);
    }

  /* Increments the numeric value of the argument, and returns the incremented
   * value as a string.
   */
  private static String incrementString(String s)
    {
    StringBuffer b = new StringBuffer(s);
    int i = b.length() - 1;
    char c = 0;
    while (0 <= i)
      {
      c = b.charAt(i);
      if (c < '9')
        {
        ++c;
        b.setCharAt(i, c);
        break;
        }
      b.setCharAt(i, '0');
      --i;
      }
    // i is -1 only when every digit carried, so a leading '1' is needed.
    return ((i == -1) ? "1" : "") + b.toString();
    }

  /**
   * Returns a string by prepending spaces to a given string.
   * If length of given string &gt;= <code>width</code>, the given string
   * is returned unchanged, otherwise it is padded with spaces so the has
   * the specified width.  Caution: the returned string may exceed the width
   * if the given string is longer (i.e. this routine never truncates a string).
   *
   * @param padString The given string to be left-padded.
   * @param width Width of the returned string.
   */
  public static String padLeft(String padString, int width)
    {
    return padLeft(padString, width, false);
    }

  /**
   * Returns a string by prepending spaces to a given string.
   * If length of given string &gt;= <code>width</code>, the given string
   * is returned unchanged, unless <code>trunc</code> is true,
   * otherwise it is padded with spaces so the has
   * the specified width.  Caution: if <code>trunc</code> is false and
   * the given string is longer than <code>width</code>,
   * the returned string may exceed the width
   * if the given string is longer.
   *
   * @param s The given string to be left-padded.
   * @param width Width of the returned string.
   * @param trunc Requests truncation of given string even if longer.
   */
  public static String padLeft(String s, int width, boolean trunc)
    {
    String retval = s;
    int len = retval.length();
    if (len < width)
      {
      retval = Str.getSpaces(width - len) + retval;
      }
    else  if (trunc && (len > width))
      {
      // With trunc the first width characters are kept, for left and right padding alike.
      retval= s.substring(0, width);
      }
    return retval;
    }

  /**
   * Returns a string by appending spaces to a given string.
   * If length of given string &gt;= <code>width</code>, the given string
   * is returned unchanged, otherwise it is padded with spaces so the has
   * the specified width.  Caution: the returned string may exceed the width
   * if the given string is longer (i.e. this routine never truncates a string).
   *
   * @param padString The given string to be right-padded.
   * @param width Width of the returned string.
   */
  public static String padRight(String padString, int width)
    {
    return padRight(padString, width, false);
    }

  /**
   * Returns a string by appending spaces to a given string.
   * If length of given string &gt;= <code>width</code>, the given string
   * is returned unchanged, unless <code>trunc</code> is true,
   * otherwise it is padded with spaces so the has
   * the specified width.  Caution: if <code>trunc</code> is false and
   * the given string is longer than <code>width</code>,
   * the returned string may exceed the width
   * if the given string is longer.
   *
   * @param s The given string to be right-padded.
   * @param width Width of the returned string.
   * @param trunc Requests truncation of given string even if longer.
   */
  public static String padRight(String s, int width, boolean trunc)
    {
    String retval = s;
    int len = retval.length();
    if (len < width)
      {
      retval = retval + Str.getSpaces(width - len);
      }
    else  if (trunc && (len > width))
      {
      retval= s.substring(0, width);
      }
    return retval;
    }

  /**
   * Returns a string by prepending zeros to the string representation of
   * the given int value.
   * @param value The given int value.
   * @param width Width of the returned string.
   */
  public static String padZero(int value, int width)
    {
    String s = String.valueOf(value);
    return padZero(s, width);
    }

  /**
   * Returns a string by prepending zeros to the given string.
   * If length of given string &gt;= <code>width</code>, the given string
   * is returned unchanged, otherwise it is padded with zeros so the has
   * the specified width.  Caution: the returned string may exceed the width
   * if the given string is longer (i.e. this routine never truncates a string).
   *
   * @param s The given string to be left-padded.
   * @param width Width of the returned string.
   */
  public static String padZero(String s, int width)
    {
    String retval = s;
    int len = retval.length();
    if (len < width)
      {
      retval = Str.getZeros(width - len) + retval;
      }
    return retval;
    }

  /**
   * Splits s into the text before the first conversion (prefix), that conversion's flags, length
   * and decimals, and all remaining text (suffix). "%%" becomes '%' in whichever part it falls,
   * and later specifiers are copied into the suffix unconverted.
   */
  private static void parseFormatString(String s, FormatParas p)
    {
    int len = s.length();
    int i;
    while (len > 0)
      {
      // if no more specifiers, add the rest to prefix or suffix and stop
      i = s.indexOf("%");
      // A '%' as the last character cannot start a directive, so it is kept as text.
      if ((i == -1) || (i >= len - 1))
        {
        if (! p.specfound)
          p.prefix.append(s);
        else
          p.suffix.append(s);
        s = "";
        len = 0;
        continue;
        }

      // handle '%%'
      if (s.charAt(i+1) == '%')
        {
        if (! p.specfound)
          p.prefix.append(s.substring(0, i+1));
        else
          p.suffix.append(s.substring(0, i+1));
        s = s.substring(i+2);
        len = s.length();
        continue;
        }

      // a specifier was already found: further ones go to the suffix as text
      if (p.specfound)
        {
        p.suffix.append(s.substring(0, i+1));
        s = s.substring(i+1);
        len = s.length();
        continue;
        }
      p.prefix.append(s.substring(0, i));

      // found first specifer--handle it
      String s1 = s.substring(i+1);
      int len1 = len - (i+1);
      p.specfound = true;

      // parsing directive: look for metachars
      int state = 0; // 0 at start, 1 after '.'
      boolean firstnum = true;
      int[] field = new int[]{-1, -1};
      int j;
      for (j = 0; j < len1; j++)
        {
        char c1 = s1.charAt(j);
        if (c1 == '-')
          p.alignleft = true;
        else  if (c1 == '+')
          p.plussign = true;
        else  if ((c1 == 'l') || (c1 == 'L'))
          p.aslong = true;
        else  if ('0' <= c1 && c1 <= '9')
          {
          // field[0] collects the field length and field[1], after '.', the decimals; -1 means not
          // given. E.g. "%08.3f" gives length 8, decimals 3 and zero padding.
          if (field[state] == -1)
            field[state] = 0;
          field[state] = 10 * field[state] + (c1 - '0');
          // Zero padding comes from a '0' that is the first digit of the directive wherever it
          // stands, so "%.05f" also sets it.
          if ((c1 == '0') && firstnum)
            p.padzero = true;
          firstnum = false;
          }
        else  if (c1 == '.')
          state = 1;
        else  if ("dxXou".indexOf(c1) != -1)
          {
          p.convchar = c1;
          p.basetype = 'i';
          j++;
          break;
          }
        else  if ("feEgG".indexOf(c1) != -1)
          {
          p.convchar = c1;
          p.basetype = 'f';
          j++;
          break;
          }
        else  if (c1 == 'c')
          {
          p.convchar = c1;
          p.basetype = 'c';
          j++;
          break;
          }
        else  if (c1 == 's')
          {
          p.convchar = c1;
          p.basetype = 's';
          j++;
          break;
          }
        else
          {
          j++;
          break;
          }
        }
      p.fieldlen = field[0];
      p.decimals = field[1];
      // If no conversion character appears, j reaches len1 and the rest of the format is consumed
      // as the directive.
      s = s1.substring(j);
      len = len1 - j;
      continue;
      }
    }

  /**
   * Returns the format and the parsed fields for inspecting how a format is split; no value is
   * converted.
   */
  public static String testFormatParser(String format)
  {
    FormatParas p = new FormatParas();
    parseFormatString(format, p);
    return "\nFormat String....: " + format + "\n" + p.toString();
  }

  private static String toString(char val, FormatParas p)
    {
    String s = String.valueOf(val);
    if (p.fieldlen > 0)
      {
      if (p.alignleft)
        s = padRight(s, p.fieldlen);
      else
        s = padLeft(s, p.fieldlen);
      }
    return s;
    }

  private static String toString(double x, FormatParas p)
    {
    String retval = "";
    char c = p.convchar;
    int sl = 0;
    char sc = ' ';
    // first, check for leading sign and outputting sign
    // care must be taken not to mess up exponent calculation
    if (x < 0)
      {
      sl = 1;
      sc = '-';
      x = -x;
      }
    else  if (p.plussign)
      {
      sl = 1;
      sc = '+';
      }

    // convert 'g' to 'f' or 'e'
    if ((p.convchar == 'g') || (p.convchar == 'G'))
      {
      // Values from 1000 up or below 0.001 use exponent form; 0 is below 0.001, so %g prints it in
      // 'e' form.
      if ((x >= 1000.0) || (x < 0.001))
        c = (p.convchar == 'g') ? 'e' : 'E';
      else
        c = 'f';
      }

    // compute exponent x = m * (10 ** exp) and canonical form of m
    // e.g. get 3.14159 = 0.314159 * (10 ** 1)
    int exp;
    String s;
    // NaN and infinite values have no digits to format, so they print as Java writes them
    if (Double.isNaN(x) || Double.isInfinite(x))
      return ((sl > 0) ? String.valueOf(sc) : "") + x;
    if (x == 0)
      {
      exp = 0;
      s = "0.0";
      }
    else
      {
      // Scales x into a mantissa in [0.1, 1) with x = mantissa * 10^exp; e.g. 3.14159 gives log10
      // of about 0.497, exp 1 and mantissa 0.314159.
      exp = (int)(Math.floor(Math.log(x) / Math.log(10.0)) + 1.0);
      double xx = x / Math.pow(10.0, exp);
      // Logarithm rounding can land one step off at exact powers of ten; e.g. 1000 may yield exp 3
      // and mantissa 1.0, so exp is raised to 4 and the mantissa becomes 0.1.
      if (xx >= 1.0)
        {
        exp++;
        xx = x / Math.pow(10.0, exp);
        }
      if (xx < 0.1)
        {
        exp--;
        xx = x / Math.pow(10.0, exp);
        }
      s = String.valueOf(xx);
      }

    // This holds because the mantissa lies in [0.1, 1), where String.valueOf prints plain decimal
    // notation rather than an exponent.
    if (! s.startsWith("0."))
      return "***unexpected canonical form: " + s;

    // split out digits: intpart=leading zeros, digits=without decimal point
    String digits = s.substring(2);
    String intpart = "0";
    String exppart = "";
    if (c == 'f')
      {
      // for 'f' conversion, split out the integral part and the fract part
      if (exp > 0)
        {
        // make string of digits long enough
        digits = digits + Str.getZeros(exp);
        intpart = digits.substring(0, exp);
        digits = digits.substring(exp);
        }
      else  if (exp < 0)
        {
        intpart = "0";
        while (exp < 0)
          {
          digits = "0" + digits;
          exp++;
          }
        }
      }
    else
      {
      // with no decimals the first digit is the integral part, e.g. 5 gives 5e+000, 9.6 gives 1e+001
      if ((p.decimals == 0) && (x != 0))
        {
        digits = digits + "0";
        intpart = (digits.charAt(1) >= '5') ? incrementString(digits.substring(0, 1)) : digits.substring(0, 1);
        if (intpart.length() > 1)
          intpart = "1";
        else
          exp--;
        digits = "0";
        }
      // for 'e' conversion, construct exponent portion of number
      if (exp >= 0)
        exppart = String.valueOf(c) + "+" + padZero(exp, EXPONENTLEN);
      else
        exppart = String.valueOf(c) + "-" + padZero(-exp, EXPONENTLEN);
      }

    // handle decimal places
    int d = (p.decimals == -1) ? DEFAULTDECIMALS : p.decimals;
    String fractpart;
    if (d == 0)
      {
      // add one to integral part as needed
      if (digits.charAt(0) >= '5')
        intpart = incrementString(intpart);
      fractpart = "";
      }
    else
      {
      // round to 'd' decimal places and construct fraction portion of number
      digits = digits + getZeros(d + 1);
      if (digits.charAt(d) >= '5')
        {
        fractpart = incrementString(digits.substring(0, d));
        // fractpart may be '100'
        if (fractpart.length() > d)
          {
          if (c == 'f')
            {
            fractpart = fractpart.substring(1);
            intpart = incrementString(intpart);
            }
          else
            {
            fractpart = "1" + fractpart.substring(2);
            int newexp = exp + 1;
            if (newexp >= 0)
              exppart = String.valueOf(c) + "+" + padZero(newexp, EXPONENTLEN);
            else
              exppart = String.valueOf(c) + "-" + padZero(-newexp, EXPONENTLEN);
            }
          }
        }
      else
        fractpart = digits.substring(0, d);
      }

    // handle decimal points
    retval = intpart + ((d > 0) ? ("." + fractpart) : "") + exppart;

    // handle field length
    if (p.fieldlen > 0)
      {
      // With zero padding the zeros fill the field length minus the sign, and the sign is then put
      // in front, e.g. -3.5 as %08.2f gives "-0003.50"; the '-' flag is ignored in this branch.
      if (p.padzero)
        {
        retval = padZero(retval, p.fieldlen - sl);
        if (sl > 0)
          retval = sc + retval;
        }
      else
        {
        if (sl > 0)
          retval = sc + retval;
        if (p.alignleft)
          retval = padRight(retval, p.fieldlen);
        else
          retval = padLeft(retval, p.fieldlen);
        }
      }
    else
      {
      if (sl > 0)
        retval = sc + retval;
      }

    return retval;
    }

  private static String toString(int val, FormatParas p)
    {
    String retval = "";
    int sl = 0;
    char sc = ' ';
    if ((p.convchar == 'd') || (p.convchar == 'u'))
      {
      // check for negative value, move sign around as necessary
      int iv = val;
      // 'u' prints the absolute value, so -5 gives "5".
      if (p.convchar == 'u') // forces unsigned
        iv = Math.abs(iv);
      if (iv < 0)
        {
        sl = 1;
        sc = '-';
        retval = String.valueOf(-iv);
        }
      else
        {
        retval = String.valueOf(iv);
        if (p.plussign)
          {
          sl = 1;
          sc = '+';
          }
        }
      // handle decimal places by tacking them on after radix point
      if (p.decimals > 0)
        retval += "." + getZeros(p.decimals);
      }
    else  if (p.convchar == 'x')
      {
      retval = Integer.toHexString(val);
      }
    else  if (p.convchar == 'X')
      {
      retval = Integer.toHexString(val).toUpperCase();
      }
    else  if (p.convchar == 'o')
      {
      retval = Integer.toOctalString(val);
      }
    // handle field length
    if (p.fieldlen > 0)
      {
      if (p.padzero)
        {
        retval = padZero(retval, p.fieldlen - sl);
        if (sl > 0)
          retval = sc + retval;
        }
      else
        {
        if (sl > 0)
          retval = sc + retval;
        if (p.alignleft)
          retval = padRight(retval, p.fieldlen);
        else
          retval = padLeft(retval, p.fieldlen);
        }
      }
    else
      {
      if (sl > 0)
        retval = sc + retval;
      }
    return retval;
    }

  private static String toString(String val, FormatParas p)
    {
    String retval = val;
    // A value longer than the field is returned whole, never truncated.
    if (p.fieldlen > 0)
      {
      if (p.alignleft)
        retval = padRight(val, p.fieldlen);
      else
        retval = padLeft(val, p.fieldlen);
      }
    return retval;
    }
  }
