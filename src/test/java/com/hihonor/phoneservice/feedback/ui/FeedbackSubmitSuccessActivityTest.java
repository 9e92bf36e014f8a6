package com.hihonor.phoneservice.feedback.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.hihonor.phoneservice.feedback.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The page shown after a feedback was sent opens with its layout: the title, the serial number
 * line, and the submit button hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackSubmitSuccessActivityTest {
    @Test
    public void opensWithItsLayout() {
        FeedbackSubmitSuccessActivity activity =
            Robolectric.buildActivity(FeedbackSubmitSuccessActivity.class).setup().get();

        assertEquals("Feedback", activity.getTitle().toString());
        assertNotNull(activity.findViewById(R.id.tv_sr_number));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_submit).getVisibility());
    }
}
