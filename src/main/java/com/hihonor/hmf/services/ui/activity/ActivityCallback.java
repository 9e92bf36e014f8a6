package com.hihonor.hmf.services.ui.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * Told the result of an activity started through the Launcher.
 */
public interface ActivityCallback {
    void onResult(Activity activity, int resultCode, Intent data);
}
