package com.hihonor.uikit.hwfloatingbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.hihonor.hwfabengine.FloatingActionButtonDrawable;
import com.hihonor.uikit.hwfloatingbutton.widget.HwFloatingButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

/**
 * The floating action button: a press shrinks it through its icon's animation and the release
 * brings it back to full size; light colours switch its visual effect on and null switches it off.
 */
@RunWith(RobolectricTestRunner.class)
public class HwFloatingButtonTest {
    @Test
    public void pressShrinksAndReleaseRestoresTheButton() {
        HwFloatingButton fab = new HwFloatingButton(RuntimeEnvironment.getApplication());
        fab.setImageDrawable(new FloatingActionButtonDrawable(new ColorDrawable(Color.BLUE)));

        long now = SystemClock.uptimeMillis();
        fab.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue("scale " + fab.scale, fab.scale < 1.0f);

        fab.onTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_UP, 10f, 10f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1.0f, fab.scale, 0.001f);
    }

    @Test
    public void lightColorsBuildTheEffect() {
        HwFloatingButton fab = new HwFloatingButton(RuntimeEnvironment.getApplication());
        fab.setLightColors(new int[] {Color.RED, Color.YELLOW});
        assertNotNull(fab.visualEffect);

        fab.setLightColors(null);
        assertNull(fab.lightColors);
    }
}
