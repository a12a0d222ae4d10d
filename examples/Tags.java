/*
 * Prints each SGMLScanner callback as a labelled line on standard output: elements, character data
 * and specials. The main method hands a FileReader for the one named file to startScanner. The
 * try-with-resources closes the reader whether or not scanning fails. A scanner error is reported
 * by printing only its message.
 */
import gk.util.sgml.SGMLElement;
import gk.util.sgml.SGMLScanner;
import gk.util.sgml.SGMLScannerException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Example: prints the elements, text and specials of the SGML or HTML file given as
 * first command line argument.
 */
public class Tags extends SGMLScanner {

    protected void element(SGMLElement element) {
        System.out.println("element: " + element);
        // Arguments are listed only for start tags, each by its index and stripped value; end tags
        // print just their element line.
        if (element.isStartTag())
            for (int i = 0; i < element.getArgumentCount(); i++)
                System.out.println("  argument " + i + ": " + element.getArgument(i).getStrippedValue());
    }

    protected void pcData(String data) {
        System.out.println("text: " + data);
    }

    protected void special(String sgml) {
        System.out.println("special: " + sgml);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.out.println("usage: java Tags file");
            System.exit(1);
        }
        try (FileReader r = new FileReader(args[0])) {
            new Tags().startScanner(r);
        } catch (SGMLScannerException e) {
            System.out.println(e.getMessage());
        }
    }

}
