/*
 * Builds a FeedbackActivity through Robolectric's full lifecycle and types into the description
 * field of its binding. It checks that the counter shows the typed length out of 500, and that the
 * submit button goes from disabled to enabled once text is present.
 */
package com.hihonor.android.support.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Test
    public void typingTheDescriptionCountsItAndEnablesSubmit() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertFalse(activity.binding.btnLogSubmit.isEnabled());
        activity.binding.describeLl.feedbackDetails.setText("app loses the device list");
        // "app loses the device list" is 25 characters long, hence "25/500".
        assertEquals("25/500", activity.binding.describeLl.feedbackCounter.getText().toString());
        assertTrue(activity.binding.btnLogSubmit.isEnabled());
    }
}
