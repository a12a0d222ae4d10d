/*
 * Exercises a queue class by printing results: test1 fills one queue, drains it in removal order
 * into a second, calls undoInsertions(2) on the second, adds two items and prints it through an
 * Enumeration; the other methods print only their own names.
 */
package gk.util;

import java.util.Enumeration;

public class TestQueue
  {
  public TestQueue()
    {
    System.out.println("TestQueue.<init>");
    }

  public void test1()
    {
  Queue q1 = new Queue();
  Queue q2 = new Queue();
  // Fill the queue with some items
  q1.add(new Integer(1));
  q1.add(new Integer(2));
  q1.add(new Integer(3));
  q1.add(new Integer(4));
  // The removed value is discarded; i is reused as the loop variable below.
  Integer i = (Integer)q1.remove();
  q1.add(new Integer(5));
  // Print out the items.
  System.out.println("q1:");
  while (! q1.isEmpty())
    {
    i = (Integer)q1.remove();
    System.out.println(i.toString());
    q2.add(i);
    }

  // undo and re-enqueue
  q2.undoInsertions(2);
  q2.add(new Integer(6));
  q2.add(new Integer(7));

  // Print out the items.
  System.out.println("q2:");
  // Unlike the drain loop above, this pass reads q2 without calling remove.
  Enumeration items = q2.elements();
  while (items.hasMoreElements())
    {
    i = (Integer)items.nextElement();
    System.out.println(i.toString());
    }
    }

  public void test2(int x)
    {
    System.out.println("test2(" + x + ")");
    }

  public void testFinal()
    {
    System.out.println("testFinal()");
    }

  protected void testProtected()
    {
    System.out.println("testProtected()");
    }

  public static void testStatic()
    {
    System.out.println("testStatic()");
    }
  }
