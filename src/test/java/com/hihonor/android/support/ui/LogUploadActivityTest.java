/*
 * Sets CoreManager's static preProDes and logTips before LogUploadActivity is built, then checks
 * that the question description and tips views show those texts and that the upload progress row
 * is hidden at first. tearDown nulls both fields because, being static, they would otherwise reach
 * later tests.
 */
package com.hihonor.android.support.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.hihonor.android.support.R;
import com.hihonor.android.support.global.CoreManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogUploadActivityTest {
    @After
    public void tearDown() {
        CoreManager.preProDes = null;
        CoreManager.logTips = null;
    }

    @Test
    public void opensWithDescriptionAndTipsFromSdkJump() {
        // Both fields are set before buildActivity, since the views are read right after setup
        // with no further steps.
        CoreManager.preProDes = "app crashes on start";
        CoreManager.logTips = "choose the log of the crash";
        LogUploadActivity activity = Robolectric.buildActivity(LogUploadActivity.class).setup().get();
        assertEquals("app crashes on start",
            ((TextView) activity.findViewById(R.id.ev_question_des)).getText().toString());
        assertEquals("choose the log of the crash",
            ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_uploading_progress).getVisibility());
    }
}
