/*
 * Builds terminal control sequences as strings, each ESC followed by a command, which only take
 * effect once printed to a terminal that understands them. main prints a series of them: it clears
 * the screen, erases part of a line, moves the cursor between saved and restored positions, paints
 * an 8x8 block of cells in the bottom-right corner, and redefines a key. It then echoes input byte
 * codes until end of input.
 */
package gk.util;

import java.io.IOException;

public class AnsiSys
{
  /**
   * Not final, so reassigning it changes every sequence built afterwards.
   */
  public static char ESC = 27;

  public static String attrib(int n)
  {
    // ESC+"[" is String concatenation, whereas adding two chars would give an int.
    return ESC+"["+n+"m";
  }
  public static String clreol()
  {
    return ESC+"[K";
  }
  public static String clrscr()
  {
    return ESC+"[2J";
  }
  public static String down(int n)
  {
    return ESC+"["+n+"B";
  }
  public static String gotoxy(int line, int column)
  {
    return ESC+"["+line+";"+column+"H";
  }
  public static String left(int n)
  {
    return ESC+"["+n+"D";
  }
  public static void main(String args[])
  {
    System.out.print(clrscr());
    System.out.println("hello");
    System.out.print("hello");
    System.out.print(left(2)+clreol());
    System.out.println();
    System.out.println();
    System.out.println(" -XXX"+save()+left(2)+up(1)+"X"+down(2)+left(1)+"X"+restore()+"-");

    System.out.print(resetmode(7));
    System.out.print(attrib(1));
    for(int i=0;i<8;i++)
     for(int k=0;k<8;k++)
      {
       // i and k run 0..7, so rows 18..25 and columns 73..80 are painted.
       System.out.print(gotoxy(25-i,80-k));
       // Cells whose offsets share parity get one attribute and the rest the other, forming a
       // checkerboard.
       if(Math.abs(k-i)%2==0) System.out.print(attrib(42));
        else System.out.print(attrib(44));
       System.out.print(" ");
      }

    System.out.print(left(80));
    System.out.print(up(1));
    System.out.print(attrib(0));
    System.out.print(setkey("0;59","\"Hello F1\";13;10"));

    int k=0;
    try
    {
      while(true)
      {
        // read returns one byte as 0..255, or -1 at end of input, which ends the loop.
        k=System.in.read();
        if(k==-1) break;
        System.out.println(k);
      }
    }
    catch(IOException e)
    {
      System.err.println(e.toString());
    }
  }
  public static String resetmode(int n) // normally n=7 (turn auto-wrap off)
  {
    return ESC+"[="+n+"l";
  }
  public static String restore()
  {
    return ESC+"[u";
  }
  public static String right(int n)
  {
    return ESC+"["+n+"C";
  }
  public static String save()
  {
    return ESC+"[s";
  }
  public static String setkey(String n, String m) // example: setkey("0;35","\"WHY F2\";90;13");
  {
    return ESC+"["+n+";"+m+"p";
  }
  public static String setmode(int n)
  {
    return ESC+"[="+n+"h";
  }
  public static String up(int n)
  {
    return ESC+"["+n+"A";
  }
}
