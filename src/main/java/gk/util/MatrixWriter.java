package gk.util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/** 
 * This class allows to selectively send data to (a) particular Writer(s) 
 * by connecting write-channels to them.
 *  
 * Example:
 * 
 * MatrixWriter m = new MatrixWriter(4,3);
 * m.setWriter(0,new OutputStreamWriter(System.out));
 * m.setWriter(1,new FileWriter("x1"));
 * m.setWriter(2,new FileWriter("x2"));
 * 
 * m.connect(0,0); // writechannel 0 -> writer 0
 * m.connect(0,2); // writechannel 0 -> writer 2
 * m.connect(1,1); // writechannel 1 -> writer 1
 * m.connect(1,2); // writechannel 1 -> writer 2
 * m.connect(3,0); // writechannel 3 -> writer 0
 * m.connect(3,1); // writechannel 3 -> writer 1
 * m.connect(3,2); // writechannel 3 -> writer 2
 * 
 * m.write(0,"Channel 0\n");
 * m.write(1,"Channel 1\n");
 * m.write(2,"Channel 2\n"); // sends nothing, because no writers are connected to channel2
 * m.write(3,"Channel 3\n");
 * m.write("This is also channel 0\n");
 *
 */


public class MatrixWriter extends Writer
{
  protected Writer[] writers;
  /**
   * Indexed [writer][channel], while connect, disconnect and isConnected take (channel, writer).
   * Keep the swap on both sides.
   */
  protected boolean crossbar[][]; // [writers][channels]
  protected int numchannels;
  protected int numwriters;
  /**
   * Every slot starts without a writer and every channel starts disconnected, so nothing is
   * written until setWriter and connect are called.
   */
  public MatrixWriter(int numchannels, int numwriters)
  {
       this.numwriters=numwriters;
       this.numchannels=numchannels;
       writers=new Writer[numwriters];
       crossbar=new boolean[numwriters][numchannels];
       // Create a | b matrix. 
       //  a: number of writers
       //  b: number of channels
       // By default, set everything to false.
       for(int i=0;i<numwriters;i++)
       {
         writers[i]=null;
         for(int ii=0;ii<numchannels;ii++)
            crossbar[i][ii]=false;
       }
  }
  /**
   * Close the output stream of all writers
   */
  public void close()
  {
    // Each writer is closed in its own try, so one IOException does not stop the rest from
    // closing; such failures are dropped. Slots without a writer are skipped. Closing the
    // OutputStreamWriter around System.out closes System.out too.
    for(int i=0;i<this.numwriters;i++)
        try
        {
          if(writers[i]!=null) writers[i].close();
        }
        catch(IOException e)
        {
        }
  }
  /**
   * connect a Writer to a Channel
   * @param chnum channel-number
   * @param wrtnum writer-number
   */
  public void connect(int chnum, int wrtnum)
  {
    this.crossbar[wrtnum][chnum]=true;
  }
  /**
   * disconnect a Writer from a Channel
   * @param chnum channel-number
   * @param wrtnum writer-number
   */
  public void disconnect(int chnum, int wrtnum)
  {
    this.crossbar[wrtnum][chnum]=false;
  }
  /**
   * flush the output stream of all writers
   */
  public void flush() throws IOException
  {
    // Unlike close, the first IOException propagates and the later writers stay unflushed. Slots
    // without a writer are skipped.
    for(int i=0;i<this.numwriters;i++)
        if(writers[i]!=null) writers[i].flush();   
  }
  /**
   * Flush output stream of an individual writer
   * @param wrtnum writernumber.
   */
  public void flushWriter(int wrtnum) throws IOException
  {
    writers[wrtnum].flush();
  }
  /**
   * Retrieve an individual Writer object
   * @param wrtnum writernumber.
   */
  public Writer getWriter(int wrtnum)
  {
    return writers[wrtnum];
  }
  /**
   * Check if a Writer is connected to a Channel
   * @param chnum channel-number
   * @param wrtnum writer-number
   */
  public boolean isConnected(int chnum, int wrtnum)
  {
    return this.crossbar[wrtnum][chnum];
  }
  public static void main(String[] args) throws Exception
  {
    MatrixWriter m=new MatrixWriter(4,3);
    m.setWriter(0,new OutputStreamWriter(System.out));
    m.setWriter(1,new FileWriter("x1.tmp"));
    m.setWriter(2,new FileWriter("x2.tmp"));
    m.connect(0,0);
    m.connect(0,2);
    m.connect(1,1);
    m.connect(1,2);
    m.connect(3,0);
    m.connect(3,1);
    m.connect(3,2);
    // 11 is the length of "Channel 0\r\n": nine characters plus CR and LF.
    m.write(0,"Channel 0\r\n",0,11);
    m.write(1,"Channel 1\r\n",0,11);
    m.write(2,"Channel 2\r\n",0,11); // should not end up anywhere!
    m.write(3,"Channel 3\r\n",0,11);
    // 22 characters plus CR and LF give 24. Result: the console gets channels 0 and 3 and this
    // line; x1.tmp gets channels 1 and 3; x2.tmp gets channels 0, 1 and 3 and this line.
    m.write("This is also channel 0\r\n",0,24);
    m.close();
  }
  /**
   * Set a Writer for the given writernumber
   * @param wrtnum writer-number
   * @param wrt Writer object
   * @see java.io.Writer
   */
  public void setWriter(int wrtnum,Writer wrt)
  {
    writers[wrtnum]=wrt;
  }
  /**
   * Send a value to all connected Writers.
   * By default, use Channel 0
   * @param c value to be sent
   * @see java.io.Writer#write
   */
  public void write(int c) throws IOException 
  {
    // The Writer overloads without a channel all route to channel 0, so this class can stand in
    // for a plain Writer.
    write(0,c);
  }
  /**
   * Send a value to all connected Writers on a specific channel
   * @param chnum channel number
   * @param c value to be sent
   * @see java.io.Writer#write
   */
  public void write(int chnum,int c) throws IOException
  {
    // Writers are served in index order, and an IOException from one stops delivery to those after
    // it. A channel with no connections writes nothing.
    for(int i=0;i<this.numwriters;i++)
     if(this.crossbar[i][chnum])
        writers[i].write(c);
  }
  /**
   * Write a string to all connected Writers on a specific channel
   * @param chnum Channel number
   * @param str String to be written
   * @see java.io.Writer#write
   */
  public void write(int chnum,String str) throws IOException
  {
    write(chnum,str,0,str.length());
  }
  /**
   * Write a portion of a string to all connected Writers on a specific channel
   * @param chnum Channel number
   * @param str String to be written
   * @param off Offset from which to start writing characters
   * @param len Number of characters to write
   * @see java.io.Writer#write
   */
  public void write(int chnum,String str, int off, int len) throws IOException
  {
    for(int i=0;i<this.numwriters;i++)
     if(this.crossbar[i][chnum])
        writers[i].write(str,off,len);
  }
  /**
   * Write a portion of an array of characters to all connected Writers on a specific channel
   * @param chnum Channel number
   * @param cbuf Array of characters
   * @param off Offset from which to start writing characters
   * @param len Number of characters to write
   * @see java.io.Writer#write(char[],int,int)
   * @see java.io.Writer#write(int)
   */
  public void write(int chnum,char[] cbuf, int off, int len) throws IOException
  {
    for(int i=0;i<this.numwriters;i++)
     if(this.crossbar[i][chnum])
        writers[i].write(cbuf,off,len);
  }
  /**
   * Write a string to all connected Writers on Channel 0
   * @param str String to be written
   * @see java.io.Writer#write
   */
  public void write(String str) throws IOException
  {
    write(0,str,0,str.length());
  }
  /**
   * Write a portion of a string to all connected Writers on Channel 0
   * @param str String to be written
   * @param off Offset from which to start writing characters
   * @param len Number of characters to write
   * @see java.io.Writer#write
   */
  public void write(String str, int off, int len) throws IOException
  {
    write(0,str,off,len);
  }
  /**
   * Write a portion of an array of characters to all connected Writers on Channel 0
   * @param cbuf Array of characters
   * @param off Offset from which to start writing characters
   * @param len Number of characters to write
   * @see java.io.Writer#write(char[],int,int)
   */
  public void write(char[] cbuf, int off, int len) throws IOException
  {
    write(0,cbuf,off,len);
  }
}
