/*
 * Rows go straight into the parent's database through AppListDbHelper and AppUsageTrackDbHelper,
 * and AccountLoginClient records which child is chosen. After that, AppTrackListPresenter.loadData
 * reads those rows and passes its result to a RecordingView. The test waits on that view's latch,
 * because the result may arrive on another thread.
 */
package com.hihonor.parentcontrol.parentaar.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hihonor.magichome.home.family.ParentControlSupportImpl;
import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.data.AppUsageInfo;
import com.hihonor.parentcontrol.parentaar.data.AppUsageTrackTable;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppUsageTrackDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.AppInfoTable;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.parentcontrol.parentaar.view.AppTrackListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One app's usage track of the chosen child, read from the parent's database: today's sessions
 * with the app's name, begin and end times and duration; earlier days only where the child's
 * device reports a week.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTrackListPresenterTest {
    /**
     * Runs before each test, so the client is initialised before any database helper or account
     * client is used.
     */
    @Before
    public void setUp() {
        ParentControlClientUtil.getInstance().init(RuntimeEnvironment.getApplication(), new ParentControlSupportImpl());
    }

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Every row belongs to kid-1, im-1, pad-1 and com.game, so rows differ only in their day,
     * times and duration.
     */
    private static AppUsageTrackTable track(String day, String begin, String end, int duration) {
        AppUsageTrackTable table = new AppUsageTrackTable();
        table.setStudentId("kid-1");
        table.setImId("im-1");
        table.setDeviceId("pad-1");
        table.setPackageName("com.game");
        // Begin and end are stored as the compact date, a space and a clock time, such as the date
        // followed by " 08:10".
        table.setAppBeginTime(day + " " + begin);
        table.setAppEndTime(day + " " + end);
        table.setAppDuration(duration);
        return table;
    }

    @Test
    public void todaysSessionsOfTheAppAreListed() throws InterruptedException {
        AppInfoTable app = new AppInfoTable();
        app.setStudentId("kid-1");
        app.setImId("im-1");
        app.setPackage("com.game");
        // setPackage takes the package id, and setPackageName takes the name shown, which comes
        // back as getAppName.
        app.setPackageName("Game");
        assertTrue(AppListDbHelper.getInstance().insert2(app));
        // Today and yesterday are computed from the clock at run time, in the same compact format
        // the presenter compares against.
        String today = TimeUtils2.formatDateCompact(System.currentTimeMillis());
        String yesterday = TimeUtils2.formatDateCompact(System.currentTimeMillis() - DAY);
        // Yesterday's 20:00 session is stored, but only one entry is expected, so this earlier day
        // is left out of the list.
        assertTrue(AppUsageTrackDbHelper.getInstance().insert2(track(yesterday, "20:00", "20:30", 30)));
        assertTrue(AppUsageTrackDbHelper.getInstance().insert2(track(today, "08:10", "08:25", 15)));
        // Makes kid-1 and im-1 the chosen child whose rows the presenter reads.
        AccountLoginClient.getInstance().saveChildCacheId("kid-1", "im-1");

        RecordingView view = new RecordingView();
        new AppTrackListPresenter(view).loadData("com.game");

        // Fails if no result arrives within 10 seconds, instead of hanging.
        assertTrue(view.done.await(10, TimeUnit.SECONDS));
        List<AppUsageInfo> apps = view.event.getAppList();
        assertEquals(1, apps.size());
        assertEquals("Game", apps.get(0).getAppName());
        // The presenter puts the begin time in description, the end time in iconUrl and the date
        // in timeStart.
        assertEquals("08:10", apps.get(0).getDescription());
        assertEquals("08:25", apps.get(0).getIconUrl());
        assertEquals(today, apps.get(0).getTimeStart());
    }

    /**
     * Only showAppTrackListData records anything; the other view calls do nothing.
     */
    private static final class RecordingView implements AppTrackListView {
        /**
         * A count of 1: the first result releases the test's wait.
         */
        final CountDownLatch done = new CountDownLatch(1);

        /**
         * Written on whatever thread delivers the result and read by the test thread after the
         * wait.
         */
        volatile AppListEvent event;

        @Override
        public void showAppTrackListData(AppListEvent appListEvent) {
            // The event is stored before the count drops, so the test never finds the latch open
            // while the event is still unset.
            event = appListEvent;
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
            // Runs the work at once on the calling thread, so no main looper has to be driven.
            runnable.run();
        }
    }
}
