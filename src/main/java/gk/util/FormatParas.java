/*
 * Holds mutable format settings with package access. fieldlen and decimals start at -1, the flags
 * start false, convchar starts as a space, and prefix and suffix start as empty buffers. toString
 * lists every setting except basetype, each on its own line.
 */
package gk.util;

class FormatParas
{
  public FormatParas()
  {
  }
  boolean specfound=false;
  int fieldlen=-1;
  int decimals=-1;
  boolean alignleft=false;
  boolean padzero=false;
  boolean plussign=false;
  boolean aslong=false;
  char convchar=' ';
  char basetype;
  StringBuffer prefix=new StringBuffer("");
  StringBuffer suffix=new StringBuffer("");
  public String toString()
  {
    String out="";
    out+="specfound........: "+specfound+"\n";
    out+="fieldlen.........: "+fieldlen+"\n";
    out+="decimals.........: "+decimals+"\n";
    out+="alignleft........: "+alignleft+"\n";
    out+="padzero..........: "+padzero+"\n";
    out+="plussign.........: "+plussign+"\n";
    out+="aslong...........: "+aslong+"\n";
    out+="convchar.........: "+convchar+"\n";
    out+="prefix...........: "+prefix+"\n";
    out+="suffix...........: "+suffix+"\n";
    return out;
  }
}
