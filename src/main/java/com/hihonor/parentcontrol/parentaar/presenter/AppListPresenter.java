/*
 * Relays icon-load results from the event bus to an AppListFragment. When an IconLoadFinishEvent
 * arrives, its package name and drawable are handed to the fragment's refreshIcon so the matching
 * row can be redrawn.
 */
package com.hihonor.parentcontrol.parentaar.presenter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.eventmanager.IconLoadFinishEvent;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.fragment.AppListFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppListPresenter extends BasePresenter2 {

    private final AppListFragment fragment;

    public AppListPresenter(AppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isNeedRegister() {
        return true;
    }

    /**
     * ThreadMode.MAIN makes EventBus call this on the main thread, so the fragment is touched from
     * the UI thread. An event with an empty package name or a null icon is dropped before any
     * logging.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshIcon(IconLoadFinishEvent event) {
        if (event == null || TextUtils.isEmpty(event.getPackageName()) || event.getIcon() == null) {
            return;
        }
        Logger2.info("AppListPresenter",
            "limit refreshIcon  iconLoadFinishEvent->" + event.toString());
        String packageName = event.getPackageName();
        Drawable icon = event.getIcon();
        fragment.refreshIcon(packageName, icon);
    }
}
