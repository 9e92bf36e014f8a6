package com.hihonor.parentcontrol.parentaar.agreement.manager;

import android.app.Activity;

/**
 * Listener for {@link Activity} resume.
 *
 */
public interface ActivityResumeListener {
    /**
     * Called when activity is invoked onresume.
     *
     * @param activity
     */
    void onActivityResumed(Activity activity);
}
