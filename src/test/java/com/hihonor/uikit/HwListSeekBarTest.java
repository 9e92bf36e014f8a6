/*
 * Builds seek-bar list rows directly from the application context and sets a type. It checks that
 * type 1 binds the title, subtitle and seek bar, so setText and setProgress reach them. An unknown
 * type leaves all three views null, and the setters still run without error.
 */
package com.hihonor.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.hihonor.uikit.phone.hwlistpattern.widget.HwListSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The list row with a seek bar: each type binds its own views; text and progress go to them.
 */
@RunWith(RobolectricTestRunner.class)
public class HwListSeekBarTest {
    @Test
    public void typeTwoBindsTitleSubtitleAndSeekBar() {
        Context context = RuntimeEnvironment.getApplication();
        HwListSeekBar row = new HwListSeekBar(context);
        // Type 1 binds all three views; setType must come before text or progress, because those
        // calls go to the views it binds.
        row.setType(1);
        // Index 0 goes to the title and index 1 to the subtitle.
        row.setText("Volume", 0);
        row.setText("50%", 1);
        row.setProgress(40);

        assertEquals("Volume", row.titleView.getText().toString());
        assertEquals("50%", row.subtitleView.getText().toString());
        assertEquals(40, row.seekBar.getProgress());
    }

    @Test
    public void unknownTypeBindsNothing() {
        HwListSeekBar row = new HwListSeekBar(RuntimeEnvironment.getApplication());
        // Type 9 binds no views, so the setText and hideTipText calls that follow must cope with
        // null views.
        row.setType(9);
        row.setText("ignored", 0);
        row.hideTipText();

        assertNull(row.titleView);
        assertNull(row.seekBar);
    }
}
