package com.hihonor.parentcontrol.parentaar.presenter;

import android.app.Activity;

import com.hihonor.parentcontrol.parentaar.ui.activity.ActivityStackManager2;

/**
 * Keeps the page in the activity stack while it lives, so that a flow can finish its pages
 * together.
 */
public class FinishPresenter extends BasePresenter2 {
    private final Activity activity;

    public FinishPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isNeedRegister() {
        return false;
    }

    @Override
    public void register() {
        ActivityStackManager2.getInstance().addActivity(activity);
    }

    @Override
    public void unregister() {
        ActivityStackManager2.getInstance().removeActivity(activity);
    }
}
