/*
 * Routes activity results to callbacks stored by request code in one shared Launcher instance
 * created at class load. onActivityResult converts the Intent into an ActivityResult and looks up
 * the callback for the request code. It removes that callback before invoking it with the
 * activity, the result code and the data taken from the result.
 */
package com.hihonor.hmf.services.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import com.hihonor.hmf.services.ui.activity.ActivityCallback;
import com.hihonor.hmf.services.ui.activity.ActivityResult;

public class Launcher
{
    public SparseArray<ActivityCallback> callbacks;
    public static Launcher instance;
    
    static {
        Launcher.instance = new Launcher();
    }
    
    public Launcher() {
        this.callbacks = new SparseArray<ActivityCallback>();
    }
    
    public static Launcher getInstance() {
        return Launcher.instance;
    }
    
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        final ActivityResult result = ActivityResult.fromIntent(data);
        final ActivityCallback callback = this.callbacks.get(requestCode);
        // Results for request codes with no stored callback are ignored. Removing the entry before
        // the call means each stored callback fires at most once.
        if (callback != null) {
            this.removeCallback(requestCode);
            callback.onResult(activity, resultCode, result.getData());
        }
    }
    
    public void removeCallback(final int requestCode) {
        this.callbacks.remove(requestCode);
    }
}
