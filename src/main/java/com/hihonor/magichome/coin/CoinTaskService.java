/*
 * Implements ICoinService by forwarding each call to a singleton and keeping no state of its own.
 * Task reports go to CoinTaskManager, and the browse-time view calls go to BrowseTimeViewManager.
 * The two exposure methods search the current task list for the first entry with task type "4".
 * They pass its id and content to CoinEntranceManager, and send nothing when no entry matches.
 */
package com.hihonor.magichome.coin;

import android.app.Activity;
import android.text.TextUtils;

import com.hihonor.magichome.app_api.coin.ICoinService;
import com.hihonor.magichome.cointask.CoinTaskManager;
import com.hihonor.magichome.cointask.model.CoinTaskEntity;
import com.hihonor.magichome.extrance.CoinEntranceManager;
import com.hihonor.magichome.view.BrowseTimeViewManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class CoinTaskService implements ICoinService {

    @Override
    public void reportViewTask(String type, int activityType) {
        // The view report is forwarded to reportVideoPlay, a method with a different name on the
        // manager.
        CoinTaskManager.getInstance().reportVideoPlay(type, activityType);
    }

    @Override
    public void reportJoinCoinTask(String type, int activityType) {
        CoinTaskManager.getInstance().reportJoinCoinTask(type, activityType);
    }

    @Override
    public void reportActivityTask(String activityType) {
        CoinTaskManager.getInstance().reportActivityTask(activityType);
    }

    @Override
    public void reportDeviceTask(String activityType) {
        CoinTaskManager.getInstance().reportDeviceTask(activityType);
    }

    @Override
    public void showDragBrowseTimeView(Activity activity, String content) {
        BrowseTimeViewManager.getInstance().addViews(activity, content);

    }

    @Override
    public void showDragBrowseCountDown(Activity activity, String countContent, boolean isEnd) {
        // The countdown text and the isEnd flag are passed through unchanged.
        BrowseTimeViewManager.getInstance().setTimeText(activity, countContent, isEnd);

    }

    @Override
    public void clearDragBrowseTimeView(Activity activity) {
        BrowseTimeViewManager.getInstance().clearViews(activity);
    }

    @Override
    public void clearOtherBrowseTimeView(Activity activity) {
        BrowseTimeViewManager.getInstance().clearOtherViews(activity);
    }

    @Override
    public void clearAllBrowseTimeView() {
        BrowseTimeViewManager.getInstance().clearAllViews();
    }

    @Override
    public void reportTaskPageExposure() {
        // TextUtils.equals is null-safe, so entries with a null type are skipped; findFirst keeps
        // list order, so for types ["1","4","4"] the second entry is chosen.
        CoinTaskEntity browseTask = CoinTaskManager.getInstance().getTaskList().stream()
                .filter(entity -> TextUtils.equals("4", entity.getTaskType()))
                .findFirst().orElse(null);
        // With no type "4" task, no exposure is reported.
        if (browseTask != null) {
            CoinEntranceManager.reportBrowseTaskPageExposure(browseTask.getTaskId(),
                    browseTask.getTaskContent());
        }

    }

    @Override
    public void reportTaskPageExposureClickBack() {
        // Uses the same lookup as reportTaskPageExposure, but reports a click-back event instead
        // of an exposure.
        CoinTaskEntity browseTask = CoinTaskManager.getInstance().getTaskList().stream()
                .filter(entity -> TextUtils.equals("4", entity.getTaskType()))
                .findFirst().orElse(null);
        if (browseTask != null) {
            CoinEntranceManager.reportBrowseTaskClickBack(browseTask.getTaskId(),
                    browseTask.getTaskContent());
        }

    }
}
