/*
 * A checked exception whose message names the rejected character, the state and the buffer.
 */
package gk.util.sgml;

public class SGMLScannerException extends Exception {
  public SGMLScannerException (String message) {
    super(message);
  }
}
