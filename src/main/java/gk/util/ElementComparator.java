/*
 * SortableVector's sorts call preceeds(a, b) to ask whether a belongs before b.
 */
package gk.util;

public interface ElementComparator 
{
  public boolean preceeds(Object a, Object b);
}
