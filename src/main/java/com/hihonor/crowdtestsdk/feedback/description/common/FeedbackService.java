package com.hihonor.crowdtestsdk.feedback.description.common;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.hihonor.crowdtestsdk.common.SendType;
import com.hihonor.crowdtestsdk.feedback.common.BugInfo;
import com.hihonor.crowdtestsdk.feedback.common.DBItemSet;
import com.hihonor.crowdtestsdk.utils.preference.SettingsPreferenceUtils;

import java.util.Collection;

/**
 * Service that collects the logs of feedbacks and packs them; the remote device service does the
 * work for its issue makers. On creation it keeps the binder that its clients get, marks itself
 * alive and resumes the issue makers that an earlier run left unfinished.
 */
public abstract class FeedbackService extends Service {
    public IBinder mBinder;

    @Override
    public void onCreate() {
        super.onCreate();
        mBinder = getBinder();
        SettingsPreferenceUtils.setFeedbackServiceAlive(true);
        resumeIssueMaker();
    }

    @Override
    public void onDestroy() {
        SettingsPreferenceUtils.setFeedbackServiceAlive(false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /** Picks up the feedbacks whose logs were still being collected or sent. */
    public abstract void resumeIssueMaker();

    public abstract boolean cancelCollectLog(long issueMakerId);

    public abstract boolean startCollectLog(long issueMakerId, int fileSaveType);

    public abstract boolean startPackageBug(IssueMaker issueMaker, Uri bugreportUri, DBItemSet descP, BugInfo info,
        Collection<String> deleFiles, SendType.SEND_TYPE sendType, boolean isAllPlugins);

    public abstract boolean hasIssueByTbdtsNo(String tbdtsNo);

    /** Goes on with the next issue maker, or stops the service when none is left. */
    public abstract void finish();

    public abstract void finishService(long issueMakerId);

    public abstract IBinder getBinder();

    public abstract boolean isCollectingLog(long id);
}
