/*
 * Receives SimpleEvent results from the event bus on the main thread and forwards each one
 * unchanged to an AppUsageDetailView. logDataLoad only writes a debug log.
 */
package com.hihonor.parentcontrol.parentaar.presenter;

import com.hihonor.parentcontrol.parentaar.eventmanager.SimpleEvent;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.view.AppUsageDetailView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppUsageDetailPresenter extends BasePresenter2 {
    private static final String TAG = "AppUsageDetailPresenter";

    private AppUsageDetailView view;

    public AppUsageDetailPresenter(AppUsageDetailView view) {
        this.view = view;
    }

    /**
     * Answers true because loadSuccess is an EventBus subscriber.
     */
    @Override
    public boolean isNeedRegister() {
        return true;
    }

    public void logDataLoad(String appName) {
        Logger2.debug(TAG, "load data:" + appName);
    }

    /**
     * 当查询出结果后通知到UI.
     *
     * @param simpleEvent 查询结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadSuccess(SimpleEvent simpleEvent) {
        // The event is logged through its toString before being passed on.
        Logger2.info(TAG, "loadSuccess -> data:" + simpleEvent);
        view.showGroupEvent(simpleEvent);
    }
}
