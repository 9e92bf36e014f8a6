/*
 * Drives a floating button with touch events and the main looper's clock, checking that a press
 * lowers the scale below 1 and a release brings it back to 1. It also draws the button into a
 * 200×200 bitmap and reads one pixel near the bottom centre, to see that red light colours tint it
 * and that null changes it again.
 */
package com.hihonor.uikit.hwfloatingbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.hwfabengine.FloatingActionButtonDrawable;
import com.hihonor.uikit.hwfloatingbutton.widget.HwFloatingButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

/**
 * The floating action button: a press shrinks it through its icon's animation and the release
 * brings it back to full size; light colours make it glow from its bottom edge and null switches
 * the glow off.
 */
@RunWith(RobolectricTestRunner.class)
public class HwFloatingButtonTest {
    @Test
    public void pressShrinksAndReleaseRestoresTheButton() {
        HwFloatingButton fab = new HwFloatingButton(RuntimeEnvironment.getApplication());
        // The icon must be a FloatingActionButtonDrawable, because the press animation runs
        // through it.
        fab.setImageDrawable(new FloatingActionButtonDrawable(new ColorDrawable(Color.BLUE)));

        long now = SystemClock.uptimeMillis();
        fab.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        // The animation runs on the main looper, so its clock is moved 500 ms ahead before the
        // scale is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue("scale " + fab.scale, fab.scale < 1.0f);

        // The release comes 600 ms after the press, after the shrink has had time to run.
        fab.onTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_UP, 10f, 10f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One more second on the looper is enough for the scale to return to 1 within 0.001.
        assertEquals(1.0f, fab.scale, 0.001f);
    }

    /** Draws the laid-out button and gives the pixel near its bottom centre, where the light glows. */
    private static int pixelNearTheBottom(HwFloatingButton fab) {
        // An exact 200×200 measure and layout give the drawing fixed bounds, so pixel (100, 185),
        // 15 px above the bottom edge at the centre, falls on the button.
        fab.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        fab.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        fab.draw(new Canvas(bitmap));
        return bitmap.getPixel(100, 185);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lightColorsGlowOnTheButtonAndNullSwitchesTheGlowOff() {
        HwFloatingButton fab = new HwFloatingButton(RuntimeEnvironment.getApplication());
        fab.setLightColors(new int[] {Color.RED, Color.RED});
        int lit = pixelNearTheBottom(fab);
        // A strongly red pixel (red above 200, green and blue below 60) shows the glow is drawn.
        assertTrue(Integer.toHexString(lit), Color.red(lit) > 200 && Color.green(lit) < 60 && Color.blue(lit) < 60);

        fab.setLightColors(null);
        // With the light colours cleared, the same pixel no longer matches the glowing value.
        assertNotEquals(lit, pixelNearTheBottom(fab));
    }
}
