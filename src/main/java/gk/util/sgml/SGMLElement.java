/*
 * Represents one start or end tag as a lowercased name, an end-tag flag and an ordered list of
 * Argument objects. The scanner builds it one character and one argument at a time, and callers
 * read it back by index or by name. toString rebuilds the tag text from these parts.
 */
package gk.util.sgml;

import java.util.Vector;

public class SGMLElement {

  StringBuffer name;
  boolean terminating;

  Vector arguments;

  public SGMLElement () {
    name = new StringBuffer(15);
    arguments = new Vector();
    terminating = false;
  }

  /**
   * Argument names are lowercased here, so lookups by name are case-insensitive, while values keep
   * their original text.
   */
  public void addArgument (StringBuffer name, StringBuffer value,
                    boolean equalsign) {
    Argument a = new Argument();
    a.name = name.toString().toLowerCase();
    a.value = value.toString();
    // A value counts as quoted only when its first character is a double quote, so an empty value
    // is never quoted.
    a.quoted = ((a.value.length()>0) && (a.value.charAt(0)=='\"'));
    a.equalsign = equalsign;
    arguments.addElement(a);
  }

  public void appendToName (char addition) {
    name.append(Character.toLowerCase(addition));
  }

  public Argument getArgument (int index) {
    return (Argument)arguments.elementAt (index);
  }

  /**
   * The loop runs from the last argument back to the first and overwrites found on every match, so
   * with duplicate names the earliest one wins; null means no match.
   */
  public Argument getArgument (String name) {
    Argument found = null;
    name = name.toLowerCase();
    for (int i=arguments.size()-1; i>=0; i--) {
      Argument testcase = (Argument)arguments.elementAt(i);
      if (name.equals(testcase.name))
        found = testcase;
    }
    return found;
  }

  public int getArgumentCount () {
    return arguments.size();
  }

  public String getName () {
    return name.toString();
  }

  public boolean isEndTag () {
    return terminating;
  }
  public boolean isStartTag () {
    return !terminating;
  }

  public String nameToString () {
    StringBuffer b = new StringBuffer("<");
    if (isEndTag()) b.append("/");
    b.append(getName());
    b.append(">");
    return b.toString();
  }

  public void setName (String name) {
    this.name = new StringBuffer(name.toLowerCase());
  }
  public void setTerminating (boolean terminating) {
    this.terminating = terminating;
  }

  /**
   * Arguments added without an equals sign print as a bare name. Values are printed raw, with
   * their quotes, so an argument href with value "x" gives <a href="x">.
   */
  public String toString() {
    StringBuffer b = new StringBuffer("<");
    if (isEndTag()) b.append("/");
    b.append(getName());

    int n = getArgumentCount();
    for (int i = 0; i < n; ++i) {
      Argument a = getArgument(i);
      b.append(" ").append(a.name);
      if (a.equalsign) {
        b.append("=");
        b.append(a.value);
      }
    }

    b.append(">");
    return b.toString();
  }
}
