/*
 * Loads the stored sight-protection figures for the logged-in account and hands them to the view
 * as one event. loadData reads the cached user and IM ids. If both are empty, the view receives
 * null at once. Otherwise a task on TaskExecutor reads an int array from the database, maps it
 * into a TimeCounters and a UsageCounters, and pairs them in a DataPairEvent. The view callback is
 * made from inside that task, not from the caller of loadData.
 */
package com.hihonor.parentcontrol.parentaar.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.data.TimeCounters;
import com.hihonor.parentcontrol.parentaar.data.UsageCounters;
import com.hihonor.parentcontrol.parentaar.data.database.helper.SightProtectDbHelper;
import com.hihonor.parentcontrol.parentaar.eventmanager.DataPairEvent;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.view.SightProtectView;

public class SightProtectPresenter extends BasePresenter2 {
    private SightProtectView sightView;
    private Context context;

    public SightProtectPresenter(Context context, SightProtectView sightView) {
        this.context = context;
        this.sightView = sightView;
    }

    public void loadData() {
        Logger2.info("SightProtectPresenter", "loadData -> start load data");
        String studentId = AccountLoginClient.getInstance().getCacheUserId();
        String imId = AccountLoginClient.getInstance().getCacheImId();
        querySightProtect(studentId, imId);
    }

    private void querySightProtect(final String studentId, final String imId) {
        // The query is skipped only when both ids are empty; one non-empty id is enough to run it.
        if (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId)) {
            Logger2.info("SightProtectPresenter", "querySightProtect -> get empty studentId");
            sightView.onEventReceived(null);
            return;
        }
        TaskExecutor.getInstance().submitRunnable(new Runnable() {
            @Override
            public void run() {
                Logger2.info("SightProtectPresenter", "querySightProtect -> start query studentId:" + StringUtils2.maskExceptLast4(studentId));
                // The array must hold at least 11 entries, because indices 0 to 10 are read below.
                int[] array = SightProtectDbHelper.getInstance().queryByStudentId(studentId, imId);
                TimeCounters timeCounters = new TimeCounters();
                timeCounters.setCount(array[0]);
                timeCounters.setMinutes(array[1]);
                timeCounters.setSeconds(array[2]);
                timeCounters.setSessions(array[3]);
                timeCounters.setScore(array[4]);
                timeCounters.setWarning(array[5]);
                // The limit sums entries 0 to 4 and leaves out the warning at index 5; for entries
                // 1, 2, 3, 4, 5 it is 15.
                timeCounters.setLimit(array[0] + array[1] + array[2] + array[3] + array[4]);

                UsageCounters usageCounters = new UsageCounters();
                int remaining = array[6];
                // The quota sums entries 6 to 10, so the remaining value at index 6 is counted in
                // it as well as being set on its own.
                int quota = array[7] + array[8] + array[9] + array[10] + array[6];
                usageCounters.setRemaining(remaining);
                usageCounters.setStart(array[7]);
                usageCounters.setEnd(array[8]);
                usageCounters.setExtra(array[9]);
                usageCounters.setBonus(array[10]);
                // This is integer division: a quota of 15 gives a used value of 2, and any quota
                // under 7 gives 0.
                usageCounters.setUsed(quota / 7);
                usageCounters.setQuota(quota);
                DataPairEvent dataPair = new DataPairEvent();
                dataPair.setInfo(timeCounters);
                dataPair.setDetail(usageCounters);
                sightView.onEventReceived(dataPair);
            }
        });
    }

    @Override
    public boolean isNeedRegister() {
        // Returns false, unlike the positioning presenter, since this class declares no event
        // subscriber methods.
        return false;
    }
}
