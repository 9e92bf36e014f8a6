/*
 * Runs HwSpringBackHelper against Robolectric's clock. SystemClock.sleep moves the clock forward
 * and isAnimating advances the value from the time that has passed. A spring back from 100 to 0
 * sits strictly between the two ends after 20 ms and reaches 0 once its duration has passed. Equal
 * ends start nothing, and an over-fling from 0 comes back to 0.
 */
package com.hihonor.uikit.hwoverscrolllayout.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The over-scroll spring back: a spring moves the value from its start to its end over the
 * spring's settle time, and an over-fling settles back where it started.
 */
@RunWith(RobolectricTestRunner.class)
public class HwSpringBackHelperTest {
    @Test
    public void springBackMovesTowardEndThenSnapsToIt() {
        HwSpringBackHelper helper = new HwSpringBackHelper();
        // The spring runs from 100 to 0; its settle time is stored in primaryState.duration.
        helper.startSpringBack(100, 0, 1);
        assertTrue(helper.primaryState.duration > 0);

        // Under Robolectric this sleep moves the clock forward rather than waiting.
        SystemClock.sleep(20);
        assertTrue(helper.isAnimating());
        // isAnimating must be called first, because it works out the value read here.
        int midway = helper.getPrimaryValue();
        assertTrue("value " + midway, midway < 100 && midway > 0);

        SystemClock.sleep((long) helper.primaryState.duration + 20);
        // Once more time has passed than the duration, the step ends the animation and sets the
        // value exactly to the end, 0.
        assertFalse(helper.isAnimating());
        assertEquals(0, helper.getPrimaryValue());
        assertTrue(helper.isFinished());
    }

    @Test
    public void springBackWithEqualEndsStartsNothing() {
        HwSpringBackHelper helper = new HwSpringBackHelper();
        // A start equal to the end gives nothing to animate, so the helper is finished at once.
        helper.startSpringBack(30, 30, 1);
        assertFalse(helper.isAnimating());
        assertTrue(helper.isFinished());
    }

    @Test
    public void overFlingSettlesAtItsStart() {
        View target = new View(RuntimeEnvironment.getApplication());
        HwSpringBackHelper helper = new HwSpringBackHelper();
        // The fling starts at 0 with velocity 2000, so it overshoots and then springs back to
        // where it started.
        helper.overFlingPrimary(target, 0, 2000f, 0L);
        assertTrue(helper.isAnimating());

        SystemClock.sleep(5000);
        assertTrue(helper.isAnimating());
        // After five seconds of clock time the value is back at its start, 0.
        assertEquals(0, helper.getPrimaryValue());
        assertTrue(helper.isFinished());
    }
}
