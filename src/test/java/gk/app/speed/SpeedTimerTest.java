/*
 * Checks that getTimeFormatted scales a millisecond value into a readable unit (0.0042 becomes 4.2
 * us., -1500 becomes -1.5 s., zero falls to ps.). It also runs the timer's calibration steps in
 * order.
 */
package gk.app.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SpeedTimerTest {

    @Test
    public void formatsTimeInItsUnit() {
        assertEquals("4.2 us.", SpeedTimer.getTimeFormatted(0.0042));
        assertEquals("-1.5 s.", SpeedTimer.getTimeFormatted(-1500.0));
        assertEquals("0.0 ps.", SpeedTimer.getTimeFormatted(0.0));
    }

    @Test
    public void timesStatements() {
        SpeedTimer st = new SpeedTimer();
        st.checkResolution();
        assertTrue(st.getResolution() > 0);
        // After checkResolution the time per test is fifty resolutions, rounded down.
        assertEquals(Math.floor(50.0 * st.getResolution()), st.getTimePerTest(), 0.0);
        st.calibrateLoop();
        assertTrue(st.getLoopTime() >= 0);
        st.timeStatements();
    }
}
