/*
 * Forwards finished icon loads from the event bus to a BaseUsageStatFragment. Each valid
 * IconLoadFinishEvent is unpacked into its package name and drawable, which are passed to the
 * fragment's refreshIcon.
 */
package com.hihonor.parentcontrol.parentaar.presenter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.eventmanager.IconLoadFinishEvent;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.fragment.BaseUsageStatFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppListUsagePresenter extends BasePresenter2 {

    private BaseUsageStatFragment fragment;

    public AppListUsagePresenter(BaseUsageStatFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Answers true because refreshIcon below is an EventBus subscriber, and EventBus delivers only
     * to registered objects.
     */
    @Override
    public boolean isNeedRegister() {
        return true;
    }


    /**
     * Delivered on the main thread because of ThreadMode.MAIN. A null event, an empty package name
     * or a missing icon ends the call with nothing logged and the fragment untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshIcon(IconLoadFinishEvent event) {
        if (event == null || TextUtils.isEmpty(event.getPackageName()) || event.getIcon() == null) {
            return;
        }
        Logger2.info("AppListUsagePresenter",
            "limit refreshIcon  iconLoadFinishEvent->" + event.toString());
        String packageName = event.getPackageName();
        Drawable icon = event.getIcon();
        fragment.refreshIcon(packageName, icon);
    }
}
