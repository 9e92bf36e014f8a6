package com.hihonor.android.support;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.hihonor.android.support.utils.multiscreen.ScreenCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The column grid the support screens lay out on: 4 columns below 600dp of width, 8 below 840dp,
 * 12 above, with the wider side margin from 8 columns on.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenGridTest {

    @Test
    public void gridSizeAndMarginFollowWindowWidth() {
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-mdpi");
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(4, ScreenCompat.getGridSize(context));
        assertEquals(16, ScreenCompat.getMargin(context.getResources(), ScreenCompat.getGridSize(context)));

        RuntimeEnvironment.setQualifiers("w700dp-h1000dp-mdpi");
        assertEquals(8, ScreenCompat.getGridSize(context));

        RuntimeEnvironment.setQualifiers("w1000dp-h700dp-mdpi");
        assertEquals(12, ScreenCompat.getGridSize(context));
        assertEquals(24, ScreenCompat.getMargin(context.getResources(), 12));
    }
}
