/*
 * Covers two paths. The static toNoticeDetails maps a DynamicPermission parsed from JSON into one
 * flat NoticeDetailsInfo. loadData, run with no signed-in parent, reports to a RecordingView. Both
 * view callbacks count down the same latch, so the test wakes on whichever fires first, and the
 * flags tell which one it was.
 */
package com.hihonor.parentcontrol.parentaar.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hihonor.magichome.home.family.ParentControlSupportImpl;
import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.datastructure.AppDelayInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.DynamicPermission;
import com.hihonor.parentcontrol.parentaar.datastructure.DynamicProcessInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.NoticeDetailsInfo;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppUsageNoticeEvent;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.view.NoticeDetailsView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A child's request on the notice details page: what the child asked for, with the parent's answer
 * over it; a request that can't be fetched reaches the page as its error (a null event).
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeDetailsPresenterTest {
    @Before
    public void setUp() {
        // Each test starts with the client initialised, since the presenter and the account client
        // are used after it.
        ParentControlClientUtil.getInstance().init(RuntimeEnvironment.getApplication(), new ParentControlSupportImpl());
    }

    @Test
    public void theRequestAndItsAnswerMakeTheNotice() {
        // The request's fields are split between the top level, requestContent and
        // responseContent; requestType 1101 is used as it stands.
        DynamicPermission permission = new Gson().fromJson("{\"requestId\":\"req-7\",\"requestType\":1101,"
            + "\"kidId\":\"kid-1\",\"imId\":\"im9\",\"requestContent\":{\"packageName\":\"com.game\","
            + "\"appName\":\"Game\",\"deviceName\":\"Pad\",\"useTime\":600000},"
            + "\"responseContent\":{\"processStatus\":1,\"duration\":30}}", DynamicPermission.class);

        // Fields from all three levels come out on one NoticeDetailsInfo.
        NoticeDetailsInfo info = NoticeDetailsPresenter.toNoticeDetails(permission);

        assertEquals("req-7", info.getRequestId());
        assertEquals(1101, info.getRequestType());
        assertEquals("kid-1", info.getKidId());
        assertEquals("com.game", info.getPackageName());
        assertEquals("Game", info.getAppName());
        // useTime is read back as a long.
        assertEquals(600000L, info.getUseTime());
        // processStatus and duration come from responseContent, the parent's answer.
        assertEquals(1, info.getProcessStatus());
        assertEquals(30, info.getDuration());
    }

    @Test
    public void withNoSignedInParentThePageShowsItsError() throws InterruptedException {
        // Clears the stored login, so loadData runs with no signed-in parent.
        AccountLoginClient.getInstance().clearLoginStatus();
        RecordingView view = new RecordingView();

        // The second argument, false, is passed as it stands.
        new NoticeDetailsPresenter(view).loadData("req-7", false);

        assertTrue(view.done.await(10, TimeUnit.SECONDS));
        assertTrue(view.updated);
        assertFalse(view.processed);
        // The error reaches the page through onNoticeDataUpdated with a null event;
        // onNoticeProcessed is never called.
        assertNull(view.event);
    }

    private static final class RecordingView implements NoticeDetailsView {
        /**
         * A count of 1: the first callback of either kind releases the wait.
         */
        final CountDownLatch done = new CountDownLatch(1);

        volatile boolean updated;

        volatile boolean processed;

        /**
         * Holds the event from whichever callback fired last; it is null when the presenter passed
         * none.
         */
        volatile AppUsageNoticeEvent event;

        @Override
        public void onNoticeDataUpdated(AppUsageNoticeEvent event) {
            // The event and flag are set before the count drops, so the test sees both after its
            // wait.
            this.event = event;
            updated = true;
            done.countDown();
        }

        @Override
        public void onNoticeProcessed(AppUsageNoticeEvent event) {
            this.event = event;
            processed = true;
            done.countDown();
        }

        @Override
        public void reloadHomeActivity() {
        }

        @Override
        public void finishActivity() {
        }

        @Override
        public void initView() {
        }

        @Override
        public void runOnUi(Runnable runnable) {
            // Runs the work inline, so no main looper has to be driven.
            runnable.run();
        }
    }
}
