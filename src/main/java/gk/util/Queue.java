package gk.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Implementation of a queue data structure
 */

public class Queue
{
  /**
   * Singly linked list that removes at first and inserts at last. count is 0 exactly when first
   * and last are null.
   */
  protected ElementWrapper first;
  protected ElementWrapper last=null;
  protected int count;
  public Queue()
  {
    first=null;
    count=0;
  }
  /**
   * Add an Object to the queue
   *
   * @return boolean always true
   */
  public boolean add(Object o)
  {
    // On an empty queue both ends must point at the new node; otherwise the node is appended after
    // last.
    if(count==0)
    {
     first=new ElementWrapper();
     last=first;
     count=1;
    }
   else
    {
     last.next=new ElementWrapper();
     last=last.next;
     count++;
    }
   last.element=o;
   last.next=null;
   return true;
  }
  /**
   * Clear the entire queue
   */
  public void clear()
  {
    while(first!=null)
    {
      first=first.next;
    }
    last=null;
    first=null;
    count=0;
  }
  /**
   * Get an Enumeration of queue. Use like this:
   * <pre>
   *  Enumeration e=q.elements();
   *  while(e.hasMoreElements())
   *  {
   *     Object obj=e.nextElement();
   *     ...do something with obj
   *  }
   * </pre>
   *
   * @return Enumeration
   */
  public Enumeration elements()
  {
    return new Enumeration()
    {
      // Walks the live links from the head at the time of creation and holds no copy of the
      // elements.
      ElementWrapper tmp=first;
      public boolean hasMoreElements()
      {
        return tmp!=null;
      }
      public Object nextElement()
      {
        if(tmp!=null)
        {
          Object obj=tmp.element;
          tmp=tmp.next;
          return obj;
        }
        else
         throw new NoSuchElementException("Queue Enumeration");
      }
    };
  }
  /**
   * See if queue is empty
   *
   * @return boolean true if empty, false otherwise
   */
  public boolean isEmpty()
  {
    return count==0;
  }
  public static void main(String[] args)
  {
    // test
    Queue q1,q2;
    q1=new Queue();
    q2=new Queue();
    q1.add(new Integer(1));
    q1.add(new Integer(2));
    q1.add(new Integer(3));
    q1.add(new Integer(4));
    q1.remove();
    q1.add(new Integer(5));
    System.out.println("q1:");
    Integer i;
    while(!q1.isEmpty())
    {
      i=(Integer)q1.remove();
      System.out.println(i.toString());
      q2.add(i);
    }
    // q2 holds 2,3,4,5 here; undoing two leaves 2,3, so the output below is 2,3,6,7.
    q2.undoInsertions(2);
    q2.add(new Integer(6));
    q2.add(new Integer(7));
    System.out.println("q2:");
    Enumeration e=q2.elements();
    while(e.hasMoreElements())
    {
      i=(Integer)e.nextElement();
      System.out.println(i.toString());
    }
  }
  /**
   * Remove an Object from the queue
   *
   * @return Object, or null if the queue is empty
   */
  public Object remove()
  {
    ElementWrapper o=first;
    if(count>0)
    {
     count--;
     first=first.next;
     // Removing the final node clears last as well, so the next add takes the empty branch instead
     // of linking to a detached node.
     if(first==null)
     {
       last=null;
       count=0;
     }
    }
    return (o==null) ? null : o.element;
  }
  /**
   * Get the number of elements in the queue
   *
   * @return int the number of elements in the queue
   */
  public int size()
  {
    return count;
  }
  /**
   * Undo the most recent insertions into the queue, if any.
   * This can be useful, if you want to roll back an operation
   * on a queue, which involves adding objects to the queue.
   *
   * @param  numitems number of insertions to 'undo'.
   * If numitems >= number of items in the queue,
   * the queue gets cleared entirely
   */
  public void undoInsertions(int numitems)
  {
    // Keeps the first count-numitems nodes, and the loop stops on the new tail. With count 5 and
    // numitems 2 it takes two steps and leaves 3 elements; numitems 0 changes nothing.
    if(numitems<count)
    {
      ElementWrapper tmp=first;
      for(int i=numitems;i<count-1;i++)
          tmp=tmp.next;
      last=tmp;
      last.next=null;
      count-=numitems;
    }
   else
   {
     clear();
   }
  }
  class ElementWrapper
  {
    public Object element;
    public ElementWrapper next;
  }
}
