/*
 * Singly linked list whose nodes are the terms themselves, chained through Term.next. It keeps
 * first, last and size so that adding at either end and reading the length take constant time.
 * getTail builds a header over the existing nodes instead of copying, and cloneterm makes a deep
 * copy element by element.
 */
package gk.lscript;

public class ListTerm extends Term{

   private Term first;
   private Term last;

   private int size;


   public ListTerm(){
      this.type = 4;
      first     = null;
      last      = null;
      size      = 0;
   }

   private ListTerm(Term first, Term last, int size){
      this.type = 4;
      this.first = first;
      this.last  = last;
      this.size  = size;
   }

   /**
    * Sets t.next to null, so a term already linked in another chain would cut that chain off after
    * it; ListPlugin clones terms before adding them.
    */
   public ListTerm addElement(Term t){
      if(first == null){
         first = t;
         last  = t;
         t.next = null;
         size = 1;
      }
      else{
         last.next = t;
         t.next = null;
         last = t;
         size++;
      }
      return this;
   }

   public ListTerm addHeadElement(Term t){
      if(first == null) addElement(t);
      else{
         t.next = first;
         first = t;
         size++;
      }
      return this;
   }

   public Term cloneterm(){
      ListTerm lt = new ListTerm();
      Term tmp = first;
      while(tmp != null){
         lt.addElement(tmp.cloneterm());
         tmp = tmp.next;
      }
      return lt;
   }

   public Term getHead(){
      return first;
   }

   /**
    * For (1 2 3) the tail has first 2, last 3 and size 2; a list of zero or one element gives a
    * new empty list.
    */
   public ListTerm getTail(){
      ListTerm lt = null;
      if(first != null && first != last) lt = new ListTerm(first.next,last,size-1);
      else                               lt = new ListTerm();
      return lt;
   }

   public boolean isEmpty(){
      return first == null;
   }

   public int length(){
      return size;
   }

   public String toString(){
      StringBuffer sb = new StringBuffer(100);
      sb.append("(");
      Term tmp = first;
      while(tmp != null){
         if(tmp != first) sb.append(' ');
         sb.append(tmp.toString());
         tmp = tmp.next;
      }
      sb.append(")");
      return sb.toString();
   }

}
