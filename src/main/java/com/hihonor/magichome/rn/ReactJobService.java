/*
 * Copies the main process id from a job's extras into the shared ReactVariableContainer singleton.
 */
package com.hihonor.magichome.rn;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class ReactJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        int mainPid = jobParameters.getExtras().getInt("mainPid", -1);
        ReactVariableContainer.getInstance().init(mainPid);
        // False means all work finished synchronously here, so no jobFinished call follows.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
