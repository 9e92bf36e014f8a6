/*
 * Declares a service contract for showing and clearing browse-time views on an activity, and for
 * reporting task events by task id, type or page exposure.
 */
package com.hihonor.magichome.app_api.coin;

import android.app.Activity;

import com.melmerix.aroute_extension.service.IService;

public interface ICoinService extends IService {

    void clearDragBrowseTimeView(Activity activity);

    void clearOtherBrowseTimeView(Activity activity);

    void reportJoinCoinTask(String taskId, int type);

    void reportViewTask(String taskId, int type);

    void reportDeviceTask(String type);

    void reportActivityTask(String type);

    void clearAllBrowseTimeView();

    void reportTaskPageExposure();

    void reportTaskPageExposureClickBack();

    void showDragBrowseTimeView(Activity activity, String text);

    /**
     * Like showDragBrowseTimeView, but also passes a finish flag with the countdown text.
     */
    void showDragBrowseCountDown(Activity activity, String text, boolean isFinish);
}
