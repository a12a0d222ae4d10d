package gk.app.speed;

import gk.util.Str;

/**
 * Useful methods for measuring code performance.
 */
public class SpeedTimer {

/**
 * Loop time in ms.
 */
protected double looptime = 0.0;

/**
 * Resolution time in ms.
 */
protected double resolution = 0.0;

/**
 * Time to execute for each statement timing.  Obviously, the longer
 * this is, the more accurate the measurements.  This should be some
 * number of times the resolution, but you can increase it based on the
 * concept of more samples = more accurate.
 */
protected static int TIMEPERTEST;


/**
 * Measure and store the looptime.
 */
public void calibrateLoop() {
  long t1, t2;
  long loops = 0, cnt = 0;
  long runtime;

  // run garbage collector before starting timing
  System.gc();

  // TIMEPERTEST comes from checkResolution. If that has not run, it is 0 and the first pass ends
  // the loop.
  do {
    // double the number of iterations
    loops = 2 * loops + 1;
    t1 = System.currentTimeMillis(); //get curr tme in millisecs (since 1970)
    // The loop leaves cnt equal to loops, so runtime / cnt below is the time per empty iteration.
    for (cnt = 0; cnt < loops; ++cnt) {
    }
    t2 = System.currentTimeMillis();
    runtime = t2 - t1;
  } while (runtime < TIMEPERTEST);

  // store the computed measure as the calibrated loop time
  looptime = ((double) runtime / cnt);
}


/**
 * Measure and store the resolution.
 */
public void checkResolution() {
  long t1, t2;
  int  sum = 0;
  final int cnt = 20; //how many times to check resolution

  // run garbage collector before starting timing
  System.gc();

  // Averages 20 clock steps. With 1 ms steps, resolution is 1.0 and TIMEPERTEST becomes 50 ms.
  for (int i = 1; i <= cnt; ++i) {
    t1 = System.currentTimeMillis();
    // Spin until the millisecond clock ticks, so t2 - t1 is one clock step.
    do {
      t2 = System.currentTimeMillis();
    } while (t2 == t1);
    sum += (t2 - t1);
  }

  // compute and store the resolution factor
  resolution = (double)sum / cnt;

  // compute a suitable TIMEPERTEST, which is a multiple of resolution
  TIMEPERTEST = (int)(50.0 * resolution);
}

/**
 * Return the calibrated loop time in ms.
 */
public double getLoopTime() {
  return looptime;
}

/**
 * Return the resolution.
 */
public double getResolution() {
  return resolution;
}

/**
 * Return execution time passed as argument into a user printable
 * string in the time unit that make sense, like showing microseconds
 * instead of many tenth-places milliseconds figures.
 * @param time The time in ms.
 * @return The same time in the most readable time unit, like ms, micros,
 * ns etc.  Plus, the appropriate unit symbol is appended.
 */
public static String getTimeFormatted(double time) {
  // Converts ms to seconds, the largest unit in the table.
  double u = time / 1000.0;
  String   unit[  ] = {"s.", "ms.", "us.", "ns.", "ps."};
  int      unitidx = 0;
  int      sign;

  // Work on the magnitude and put the sign back when formatting.
  if (time < 0.0) sign = -1; else sign = 1;
  u = Math.abs(u);

  // Scale by 1000 per unit step until u reaches 1 or the last unit, ps., is hit. For example,
  // 0.0042 ms gives 4.2e-6 s, then 4.2 us. Zero ends in ps.
  while (!(u >= 1.0) && unitidx < unit.length - 1) {
    unitidx++;
    u *= 1000.0;
  }
  return Str.getFormatted("%.1f ", sign * u) + unit[unitidx];
}

/**
 * Return current target time per test run in ms.
 */
public double getTimePerTest() {
  return TIMEPERTEST;
}

/**
 * Test usage.
 */
public static void main(String[] args) {
  SpeedTimer stc = new SpeedTimer();
  double     time;

  // checkResolution sets TIMEPERTEST, which calibrateLoop and timeStatements both need, so it runs
  // first.
  stc.checkResolution();
  System.out.println("resolution is " + stc.getResolution() + " ms.");
  System.out.println("time per test is " + stc.getTimePerTest() + " ms.");
  stc.calibrateLoop();
  System.out.println(
    "calibrated loop overhead is " +
    SpeedTimer.getTimeFormatted(stc.getLoopTime())
  );

  time = stc.timeStatements();
  System.out.println(
    "timed statements are " + SpeedTimer.getTimeFormatted(time)
  );
}


/**
 * Generates the execution time required for executing the code mentiond
 * here.  The code snippet is replaced by the generated program.
 */
public double timeStatements() {
  long t1, t2;
  long loops = 0, cnt = 0;
  long runtime;

  // run garbage collector before starting timing
  System.gc();

  // Same doubling scheme as calibrateLoop. calibrateLoop must run first, or looptime is 0 and
  // nothing is subtracted.
  do {
    // double the number of iterations
    loops = 2 * loops + 1;
    t1 = System.currentTimeMillis();
    for (cnt = 0; cnt < loops; ++cnt) {
        //--->>>start of statements to be timed<<<---
        new Object();
        //--->>>end of statements to be timed<<<---
    }
    t2 = System.currentTimeMillis();
    runtime = t2 - t1;
  } while (runtime < TIMEPERTEST);

  // return time per iteration minus the loop overhead
  return (((double)runtime / cnt) - looptime);

}


} //end SpeedTimer class
