/*
 * Starts ReactJobService under Robolectric with a job whose extras carry mainPid 4321. It checks
 * that onStartJob stores the pid in the ReactVariableContainer singleton.
 */
package com.hihonor.magichome.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobParameters;
import android.os.PersistableBundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The job that hands the main process pid to the React process's variable container. */
@RunWith(RobolectricTestRunner.class)
public class ReactJobServiceTest {
    /**
     * The container is a singleton, so it is cleared to keep the stored pid from leaking into
     * other tests.
     */
    @After
    public void tearDown() {
        ReactVariableContainer.getInstance().clear();
    }

    private static JobParameters params(PersistableBundle extras) {
        // Only job id 1 and the extras are set; every other constructor argument is null, zero or
        // false.
        return new JobParameters(null, null, 1, extras, null, null, 0, false, false, false, null, null, null);
    }

    @Test
    public void startRecordsMainPidAndFinishesAtOnce() {
        ReactJobService service = Robolectric.setupService(ReactJobService.class);
        PersistableBundle extras = new PersistableBundle();
        extras.putInt("mainPid", 4321);

        // Returning false means the work finished inside onStartJob, so nothing is left running.
        assertFalse(service.onStartJob(params(extras)));

        assertTrue(ReactVariableContainer.getInstance().isInitialized());
        assertEquals(4321, ReactVariableContainer.getInstance().getMainPid());
        // Returning false asks the system not to reschedule the stopped job.
        assertFalse(service.onStopJob(params(extras)));
    }
}
