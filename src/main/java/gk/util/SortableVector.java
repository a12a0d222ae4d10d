package gk.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Both sorts work in place on Vector's elementData and elementCount fields.
 */
public class SortableVector extends Vector
{
    public SortableVector()
    {
    }
    public SortableVector(int initialcapacity)
    {
      super(initialcapacity);
    }
    public SortableVector(int initialcapacity,int capacityincrement)
    {
      super(initialcapacity,capacityincrement);
    }
    public static void extensiveTest()
    {
       int numtests=10;
       int maxnum=2000;
       for(int testcount=0; testcount<numtests; testcount++)
       {
          int n=(int)(maxnum*Math.random());
          System.out.print("Testing random vector of size "+n);
          System.out.print(" (create)");
          SortableVector v1=new SortableVector(n);
          SortableVector v2=new SortableVector(n);
          for(int i=0;i<n;i++)
          {
            double d=Math.random();
            v1.addElement(new Double(d));
            v2.addElement(new Double(d));
          }
          System.out.print(" (sort)");
          long timet1=System.currentTimeMillis();
          v1.sort(new ElementComparator()
          {
              public boolean preceeds(Object a, Object b)
              {
                if((Double)a < (Double)b)
                    return true;
                else if((Double)a > (Double)b)
                    return false;
                else
                    return false;
              }
          });
          long time1=System.currentTimeMillis()-timet1;
          System.out.print(" (qsort)");
          long timet2=System.currentTimeMillis();
          v2.qsort(new ElementComparator()
          {
              public boolean preceeds(Object a, Object b)
              {
                if((Double)a < (Double)b)
                    return true;
                else if((Double)a > (Double)b)
                    return false;
                else
                    return false;
              }
          });
          long time2=System.currentTimeMillis()-timet2;
          System.out.println(" (compare)");
          boolean error=false;
          double previous=-1;
          // Both vectors hold the same values, so the two sorts must agree exactly. previous holds
          // the element before, for the ascending-order check.
          for(int i=0;i<n;i++)
          {
            double d1 =(Double)v1.elementAt(i);
            double d2 =(Double)v2.elementAt(i);
            if(d1!=d2)
            {
               System.err.println("difference at "+i+": "+d1+" != "+d2);
               error=true;
               break;
            }
            else if(previous>=0 & (!(d1 >= previous)))
            {
               System.err.println("elements not in order: "+previous+" "+d1);
               error=true;
               break;
            }
            previous=d1;
          }
          if(error)
            break;
          // time2 is raised to 1 when zero, so the ratio never divides by zero.
          System.out.println("  OK: sort="+time1+" qsort="+time2+" ("+Str.getFormatted("%.1f",((double)time1/(time2>0?time2:1)))+":1)");
       }
    }
    public static void main(String[] args)
    {
      extensiveTest();
      System.exit(0);

      SortableVector v=new SortableVector();
      System.out.println("Creating vector...");
      v.addElement("completely unsorted: 3");
      v.addElement("completely unsorted: 5");
      v.addElement("completely unsorted: 2");
      v.addElement("completely unsorted: 1");
      v.addElement("completely unsorted: 4");

      v.addElement("already sorted: 1");
      v.addElement("already sorted: 2");
      v.addElement("already sorted: 3");
      v.addElement("already sorted: 4");
      v.addElement("already sorted: 5");

      v.addElement("descending: 5");
      v.addElement("descending: 4");
      v.addElement("descending: 3");
      v.addElement("descending: 2");
      v.addElement("descending: 1");


      System.out.println("sorting...");
      v.qsort(new ElementComparator()
      {
          public boolean preceeds(Object a, Object b)
          {
            String a_s=(String)a;
            String b_s=(String)b;

            if(a_s.compareTo(b_s)<0) return true;
             else return false;
          }
      });

      // output
      Enumeration e=v.elements();
      while(e.hasMoreElements()) System.out.println("  "+e.nextElement());
    }
    /**
     * Empty and one-element vectors return at once because hi is not above lo. Equal elements may
     * change order.
     */
    public void qsort(ElementComparator c)
    {
      qsortInternal(0, elementCount-1,c);
    }
    private void qsortInternal(int lo,int hi, ElementComparator dc)
    {
        if(lo<hi)
        {
          // A segment of two is ordered with one comparison and at most one swap, without
          // partitioning.
          if(hi-lo==1)
          {
            // quick-n-dirty solution for segment of 2
            Object a=elementData[lo];
            Object b=elementData[hi];
            if(!dc.preceeds(a,b))
            {
              elementData[lo]=b;
              elementData[hi]=a;
            }
            return;
          }
          // Random index in lo..hi, since Math.random() is below 1. On average this keeps sorted
          // or descending input, as built in main, out of the worst case.
          int pivi = (lo + (int)(Math.random() * (hi-lo+1)) );
          Object piv = elementData[pivi];
          int i = lo - 1; int j = hi + 1;
          for( ; ; )
          {
            // Hoare partition: each scan stops at the pivot at the latest because
            // preceeds(piv,piv) is false. After a swap, the swapped elements stop the scans.
            do
            {
              i++;
            }
            while (dc.preceeds(elementData[i],piv));
            do j--;
            while (dc.preceeds(piv,elementData[j]));
            if (i < j)
            {
              Object h = elementData[i];
              elementData[i] = elementData[j];
              elementData[j] = h;
            }
            else
            {
                // j equals hi only on a first pass without a swap. Then every element before hi
                // precedes the pivot, and hi holds the pivot itself in its final place. Recursing
                // on lo..hi would repeat the same segment without end.
                if(j==hi) // avoid recursing on the same segment again
                   qsortInternal(lo, j-1,dc);
                 else
                 {
                   qsortInternal(lo, j,dc);
                   qsortInternal(j+1, hi,dc);
                 }
                return;
            }
          }
        }
    }
    /**
     * Selection sort uses n(n-1)/2 comparisons, e.g. 1,999,000 for 2000 elements. Because preceeds
     * is strict, the earliest of equal minima is kept.
     */
    public void sort(ElementComparator c)
    {
      for(int i=0; i<elementCount-1; i++)
      {
          int current=i;
          int j=current+1;
          // find position of smallest element in remainder of vector
          for(; j<elementCount; j++)
          {
            if(c.preceeds(elementData[j],elementData[current]))
                current=j;
          }

          // swap current lowest element with where we started now:
          if(current!=i)
          {
            Object tmp=elementData[i];
            elementData[i]=elementData[current];
            elementData[current]=tmp;
          }
      }
    }
}
