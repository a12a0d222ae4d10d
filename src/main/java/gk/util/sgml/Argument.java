/*
 * Holds one parsed tag argument; getStrippedValue drops the first and last characters of quoted
 * values.
 */
package gk.util.sgml;

public class Argument {
      String name;
      String value;
      boolean quoted;
      boolean equalsign;

      public String getStrippedValue () {
        if (quoted)
          return value.substring(1,value.length()-1);
        else
          return value;
      }
}
