/*
 * Builds a HonorAppBar on a Robolectric-started Activity and checks that the title set on it is
 * read back. While an AppBarListener is set, a click on the back icon goes to that listener and
 * the Activity keeps running. Once the listener is cleared with null, the same click finishes the
 * Activity.
 */
package com.hihonor.magichome.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The title bar of the app's screens: its title, and what its back arrow does. */
@RunWith(RobolectricTestRunner.class)
public class HonorAppBarTest {
    @Test
    public void backArrowFinishesTheScreenUnlessAListenerTakesTheClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HonorAppBar appBar = new HonorAppBar(activity);
        appBar.setTitle("My devices");
        assertEquals("My devices", appBar.getTitle());
        assertNotNull(appBar.getBackIcon());

        AtomicReference<View> clicked = new AtomicReference<>();
        // clicked::set records the clicked view, so the test can check that the listener receives
        // the back icon itself.
        appBar.setAppBarListener(clicked::set);
        appBar.getBackIcon().performClick();
        assertSame(appBar.getBackIcon(), clicked.get());
        assertFalse(activity.isFinishing());

        // Passing null removes the listener, so the next click falls back to finishing the host
        // Activity.
        appBar.setAppBarListener(null);
        appBar.getBackIcon().performClick();
        assertTrue(activity.isFinishing());
    }
}
