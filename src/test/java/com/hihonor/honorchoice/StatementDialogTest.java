/*
 * Checks the service-agreement dialog shown by DlgUtils on a plain Activity. A new app starts with
 * the agreement pending. Agreeing closes the dialog and clears the pending state. Refusing closes
 * the dialog and posts one RefuseAgreementEvent on the default EventBus. Refusing leaves the
 * agreement pending, and when the dialog was shown with true, it also finishes the activity. Each
 * test first initialises the shop's basic config.
 */
package com.hihonor.honorchoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.hihonor.honorchoice.basic.entity.RefuseAgreementEvent;
import com.hihonor.honorchoice.basic.utils.DlgUtils;
import com.hihonor.hshop.basic.R;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.diglog.StatementPromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The choice mall's service-agreement dialog: agreeing is remembered, refusing is announced. */
@RunWith(RobolectricTestRunner.class)
public class StatementDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        // The shop config is initialised before the activity exists, because the dialog utilities
        // rely on it.
        HShopBasicConfig.Companion.init(RuntimeEnvironment.getApplication(), false, true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void agreeingStoresConsentAndClosesDialog() {
        // Nothing has been stored for this freshly set-up application, so consent is still
        // outstanding.
        assertTrue(DlgUtils.INSTANCE.isAgreementPending(activity));

        // Shown with false, unlike the refusal test, so agreeing here is not expected to finish
        // the activity.
        StatementPromptDialog dialog = DlgUtils.INSTANCE.showStatementDialog(activity, false);
        assertTrue(dialog.isShowing());
        assertEquals("Service", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        String content = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(content, content.contains("User agreement") && content.contains("Privacy agreement"));

        dialog.findViewById(R.id.btn_agree).performClick();
        // Runs the work the click posted to the main looper before the dialog state and stored
        // consent are checked.
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertFalse(DlgUtils.INSTANCE.isAgreementPending(activity));
    }

    public static class RefusalListener {
        final List<RefuseAgreementEvent> events = new ArrayList<>();

        @Subscribe
        public void onRefuse(RefuseAgreementEvent event) {
            events.add(event);
        }
    }

    @Test
    public void refusingPostsEventAndFinishesScreenWhenAsked() {
        RefusalListener listener = new RefusalListener();
        // The default bus is process-wide; the finally block removes the listener so it cannot
        // collect events in later tests.
        EventBus.getDefault().register(listener);
        try {
            StatementPromptDialog dialog = DlgUtils.INSTANCE.showStatementDialog(activity, true);
            dialog.findViewById(R.id.btn_cancel).performClick();
            ShadowLooper.idleMainLooper();

            assertEquals(1, listener.events.size());
            assertFalse(dialog.isShowing());
            // The activity finishes only because the dialog was shown with true.
            assertTrue(activity.isFinishing());
            // Refusing stores no consent, so the dialog would be due again.
            assertTrue(DlgUtils.INSTANCE.isAgreementPending(activity));
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
