/*
 * Reads characters one at a time from a Reader and drives a fifteen-state machine that splits the
 * input into text runs, tags and '<!' constructs, reporting each one through overridable hooks.
 * Text builds up in buffer and goes to pcData when a '<' or the end of input arrives. Entity
 * references pass through entity, and its result is appended to that same text. Tags are built
 * into an SGMLElement, and the element goes to element at the closing '>'. A character the current
 * state rejects, or end of input inside a tag or entity, throws SGMLScannerException.
 */
package gk.util.sgml;

import java.io.IOException;
import java.io.Reader;

public class SGMLScanner {
  /**
   * Indexed by state minus one, and used only to describe the state in error messages.
   */
  static String[] statenames = {
      "Neither inside Element nor Entity",
      "At the beginning of an Element",
      "At the beginning of a Special Element",
      "At the beginning of an end element",
      "Inside the name of an Element",
      "At the beginning of an argument",
      "Inside the name of an argument",
      "After the name of an argument",
      "Before the value of an argument",
      "Inside the value of an argument",
      "Inside the value of a quoted argument",
      "At the beginning of an Entity",
      "Before the first number of a # Entity",
      "Inside the number of a # Entity",
      "Inside a non-# Entity"
  };

  /**
   * Checked before each read, so a stop requested from a hook takes effect after the current
   * character is handled.
   */
  boolean stopRequested;

  /**
   * Holds pending text outside tags, or the raw text of the tag being read, which error messages
   * include.
   */
  StringBuffer buffer;

  /**
   * Callback hooks that do nothing here; subclasses override them to receive the scanner's output.
   */
  protected void element (SGMLElement element) {}
  protected void pcData (String data) {}
  protected void special (String sgml) {}
  protected void init() {}
  protected void exit() {}

  /**
   * By default the reference text, such as "&amp;", is returned unchanged, so it lands verbatim in
   * the surrounding text passed to pcData.
   */
  protected String entity (String entity) {
    return entity;
  }

  protected String getBuffer () {
    return buffer.toString();
  }

  /**
   * Each pass reads one character and handles it in the current state; a -1 read is processed
   * once, and then the loop ends.
   */
  public void startScanner (Reader r) throws IOException, SGMLScannerException {
    int state = 1;
    stopRequested = false;
    buffer = new StringBuffer(200);
    StringBuffer argname = new StringBuffer(100);
    StringBuffer argvalue = new StringBuffer(200);
    StringBuffer entity = new StringBuffer(100);
    SGMLElement element = new SGMLElement();
    int n = 0;
    boolean validchar;

    init();

    while ((n!=-1)&&(!stopRequested)) {
      n = r.read();
      validchar = false;

      switch (state) {

      case 1: // Neither inside Element nor Entity
        if (n=='<') {
          if (buffer.length()>0)
            pcData(buffer.toString());
          // The buffer is reset to just "<" so that it holds the raw tag text from here on.
          buffer.setLength(1);
          buffer.setCharAt(0,(char)n);
          state = 2;
        } else if (n=='&') {
          // The entity is collected separately while buffer keeps the preceding text, so text on
          // both sides of a reference reaches pcData as one string.
          entity = new StringBuffer();
          entity.append((char)n);
          state = 12;
        } else if (n==-1) {
          // At end of input any remaining text is flushed; the loop then stops because n is -1.
          if (buffer.length()>0)
            pcData(buffer.toString());
        } else {
          buffer.append((char)n);
        }
        validchar = true;
        break;

      case 2: // At the beginning of an element
        // A -1 cast to char is not a letter or digit, so end of input here is rejected.
        buffer.append((char)n);
        validchar = true;
        if (n=='!')
          state = 3;
        else if (n=='/')
          state = 4;
        else if (Character.isLetterOrDigit((char)n)) {
          element = new SGMLElement();
          element.setTerminating(false);
          element.appendToName((char)n);
          state = 5;
        } else validchar = false;
        break;

      case 3:
        buffer.append((char)n);
        validchar = true;
        // The construct ends at the first '>', wherever it appears.
        if (n=='>') {
          special(buffer.toString());
          buffer.setLength(0);
          state = 1;
        }
        break;

      case 4: // Beginning of an end element
        buffer.append((char)n);
        validchar = true;
        if (Character.isLetterOrDigit((char)n)) {
          element = new SGMLElement();
          element.setTerminating(true);
          element.appendToName((char)n);
          state = 5;
        } else validchar = false;
        break;

      case 5: // Inside the name of an element
        buffer.append((char)n);
        validchar = true;
        if (n=='>') {
          element(element);
          buffer.setLength(0);
          state = 1;
        } else if (Character.isWhitespace((char)n)) {
          // Whitespace after the name moves on to reading arguments; a '>' in that state still
          // closes the tag.
          state = 6;
        } else if (Character.isLetterOrDigit((char)n)) {
          element.appendToName((char)n);
        } else validchar = false;
        break;


      case 6: // At the beginning of an argument
        buffer.append((char)n);
        validchar = true;
        if (n=='>') {
          element(element);
          buffer.setLength(0);
          state = 1;
        } else if (Character.isWhitespace((char)n)) {
        } else if (Character.isLetterOrDigit((char)n)) {
          argname = new StringBuffer();
          argvalue = new StringBuffer();
          argname.append((char)n);
          state = 7;
        } else validchar = false;
        break;

      case 7: // Inside the name of an argument
        buffer.append((char)n);
        validchar = true;
        // A name followed directly by '>' becomes an argument with an empty value and no equals
        // sign.
        if (n=='>') {
          element.addArgument(argname, argvalue, false);
          element(element);
          buffer.setLength(0);
          state = 1;
        } else if (n=='=') {
          state = 9;
        } else if (Character.isWhitespace((char)n)) {
          state = 8;
        } else if (Character.isLetterOrDigit((char)n)) {
          argname.append((char)n);
        } else if (n=='-') {
          argname.append((char)n);
        } else validchar = false;
        break;

      case 8: // After the name of an argument
        buffer.append((char)n);
        validchar = true;
        if (n=='>') {
          element.addArgument(argname, argvalue, false);
          element(element);
          buffer.setLength(0);
          state = 1;
        } else if (n=='=') {
          state = 9;
        } else if (Character.isWhitespace((char)n)) {
        } else if (Character.isLetterOrDigit((char)n)) {
          // A second name after whitespace means the previous argument had no value, so it is
          // stored first.
          element.addArgument(argname, argvalue, false);
          argname = new StringBuffer();
          argvalue = new StringBuffer();
          argname.append((char)n);
          state = 7;
        } else validchar = false;
        break;

      case 9: // Before the value of an argument
        buffer.append((char)n);
        validchar = true;
        if (n=='>') {
          // An '=' followed by '>' stores an empty value with equalsign set.
          element.addArgument(argname, argvalue, true);
          element(element);
          buffer.setLength(0);
          state = 1;
        } else if (n=='"') {
          argvalue.append((char)n);
          state = 11;
        } else if (Character.isWhitespace((char)n)) {
        } else {
          argvalue.append((char)n);
          state = 10;
        }
        break;

      case 10: // Inside the value of an argument
        buffer.append((char)n);
        validchar = true;
        // An unquoted value ends at whitespace or '>'; any other character, including a quote, is
        // kept.
        if (n=='>') {
          element.addArgument(argname, argvalue, true);
          element(element);
          buffer.setLength(0);
          state = 1;
        } else if (Character.isWhitespace((char)n)) {
          element.addArgument(argname, argvalue, true);
          state = 6;
        } else {
          argvalue.append((char)n);
        }
        break;

      case 11: // Inside the value of a quoted argument
        buffer.append((char)n);
        validchar = true;
        // The quote characters themselves go into the value, so "x" is stored with both quotes and
        // is later marked quoted.
        argvalue.append((char)n);
        // There is no escape, so the value ends at the next double quote, and a '>' inside quotes
        // is kept as data.
        if (n=='"') {
          element.addArgument(argname, argvalue, true);
          // After the closing quote, state 6 accepts whitespace, another argument or '>'.
          state = 6;
        }
        break;

      case 12: // At the beginning of an Entity
        entity.append((char)n);
        validchar = true;
        if (n=='#') {
          state = 13;
        } else if (Character.isLetterOrDigit((char)n)) {
          state = 15;
        } else validchar = false;
        break;

      case 13: // Before the first number of a # Entity
        entity.append((char)n);
        validchar = true;
        if (Character.isDigit((char)n)) {
          state = 14;
        } else validchar = false;
        break;

      // Only decimal references such as "&#65;" are accepted, and every entity must end with ';'.
      case 14: // Inside the number of a # Entity
        entity.append((char)n);
        validchar = true;
        if (Character.isDigit((char)n)) {
        } else if (n==';') {
          // The completed reference, including '&' and ';', is replaced by whatever entity
          // returns.
          buffer.append(entity(entity.toString()));
          state = 1;
        } else validchar = false;
        break;

      case 15: // Inside a non-# Entity
        entity.append((char)n);
        validchar = true;
        if (Character.isLetterOrDigit((char)n)) {
        } else if (n==';') {
          buffer.append(entity(entity.toString()));
          state = 1;
        } else validchar = false;
        break;

      }

      // End of input is valid only outside elements and entities.
      if ((!validchar)||((n==-1)&&(state!=1))) {
        String message = "Invalid character "+n;
        // Only codes of 32 and above are shown as characters, so end of input (-1) and control
        // characters appear as numbers only.
        if (n>=32)
          message += " ('"+(char)n+"')";
        message += " in state "+state;
        if ((state>=1)&&(state<=15))
          message += " ("+statenames[state-1]+")";
        else
          message += " (unknown)";
        message += ". Buffer: "+buffer.toString();
        throw new SGMLScannerException (message);
      }

    }

    // Reached only on a normal end or a stop request; a thrown exception skips exit.
    exit();
  }

  protected void stopScanner () {
    stopRequested = true;
  }
}
