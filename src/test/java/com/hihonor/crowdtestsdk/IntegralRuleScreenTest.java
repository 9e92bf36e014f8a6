/*
 * Taps the rule image on IntegralRuleActivity and takes the Intent it started from the shadow
 * application. It then builds IntegralRulePreviewActivity from that same Intent, so the extras set
 * by the rule screen decide the preview's title and image. The preview must show the issues_rule
 * string as its title and have a drawable loaded in its large image view.
 */
package com.hihonor.crowdtestsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hihonor.beta.common.AppContext;
import com.hihonor.crowdtestsdk.task.ui.activity.IntegralRuleActivity;
import com.hihonor.crowdtestsdk.task.ui.activity.IntegralRulePreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The points rule screen opens the picture of the rule that is tapped, under its title. */
@RunWith(RobolectricTestRunner.class)
public class IntegralRuleScreenTest {
    @Before
    public void setUp() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tappedRuleOpensItsPreview() {
        IntegralRuleActivity rules = Robolectric.buildActivity(IntegralRuleActivity.class).setup().get();
        rules.findViewById(R.id.issues_rule_iv).performClick();
        // Read from the application's shadow, which records every activity start made through the
        // app.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(IntegralRulePreviewActivity.class.getName(), next.getComponent().getClassName());

        // Building from the captured Intent hands the preview exactly the extras the rule screen
        // set.
        IntegralRulePreviewActivity preview = Robolectric.buildActivity(IntegralRulePreviewActivity.class, next).setup().get();
        assertEquals(preview.getString(R.string.issues_rule), preview.mTitleBarLayout.titleTv.getText().toString());
        // A non-null drawable shows the preview loaded an image for the tapped rule.
        assertNotNull(preview.mLargeIv.getDrawable());
    }
}
