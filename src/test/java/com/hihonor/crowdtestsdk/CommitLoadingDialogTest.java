/*
 * Shows a CommitLoadingDialog over a resumed Robolectric activity and inspects its package-visible
 * fields directly. show sets the tip text and puts an endlessly repeating YRotateAnimation on the
 * coin. startAnim writes the points text and attaches the dialog's own animation set to the coin
 * layout. dismiss closes the dialog.
 */
package com.hihonor.crowdtestsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.animation.Animation;

import com.hihonor.crowdtestsdk.task.util.YRotateAnimation;
import com.hihonor.crowdtestsdk.task.widget.CommitLoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The commit dialog shows its tip with the coin spinning, then flies the bonus out. */
@RunWith(RobolectricTestRunner.class)
public class CommitLoadingDialogTest {
    @Test
    public void showSpinsTheCoinAndStartAnimShowsTheBonus() {
        // setup drives the activity to resumed, so the dialog has a live window to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommitLoadingDialog dialog = new CommitLoadingDialog(activity);
        dialog.show("Submitting");

        assertTrue(dialog.mDialog.isShowing());
        assertEquals("Submitting", dialog.mLoadTipTv.getText().toString());
        Animation spin = dialog.mCoinIv.getAnimation();
        assertTrue(spin instanceof YRotateAnimation);
        assertEquals(Animation.INFINITE, spin.getRepeatCount());

        dialog.startAnim("5");
        // startAnim("5") yields " + 5": the argument gets a leading space and plus sign.
        assertEquals(" + 5", dialog.mIntegralTv.getText().toString());
        // An identity check: the layout must be running the dialog's own mAnimationSet instance,
        // not a copy.
        assertTrue(dialog.mCoinLayout.getAnimation() == dialog.mAnimationSet);
        dialog.dismiss();
        assertTrue(!dialog.mDialog.isShowing());
    }
}
