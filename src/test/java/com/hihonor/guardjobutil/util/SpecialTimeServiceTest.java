package com.hihonor.guardjobutil.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The guard job service records each process start, and the job stops once the process has been
 * restarted six times within two minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialTimeServiceTest {

    private static String history(long startTime) {
        StringBuilder builder = new StringBuilder("{\"records\":[");
        for (int pid = 1; pid <= 5; pid++) {
            builder.append(pid > 1 ? "," : "").append("{\"pid\":").append(pid)
                .append(",\"startTime\":").append(startTime).append('}');
        }
        return builder.append("]}").toString();
    }

    @Test
    public void recordsStartsAndTripsOnRestartLoop() {
        Robolectric.buildService(SpecialTimeService.class).create();
        String record = SPUtils.INSTANCE.getString("pid_record", null);
        assertTrue(record, record != null && record.contains("\"pid\":" + Process.myPid()));

        // Five other starts long ago: no loop, the window moves on.
        SPUtils.INSTANCE.putString("pid_record", history(System.currentTimeMillis() - 10 * 60 * 1000L));
        assertFalse(GuardJobSchedulerUtil.INSTANCE.recordProcessAndCheck());

        // Five other starts just now: a restart loop, the job is cancelled.
        SPUtils.INSTANCE.putString("pid_record", history(System.currentTimeMillis()));
        assertTrue(GuardJobSchedulerUtil.INSTANCE.recordProcessAndCheck());
    }
}
