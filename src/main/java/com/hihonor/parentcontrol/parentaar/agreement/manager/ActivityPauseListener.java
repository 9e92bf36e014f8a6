package com.hihonor.parentcontrol.parentaar.agreement.manager;

import android.app.Activity;

/**
 * Listener for {@link Activity} onpause.
 *
 */
public interface ActivityPauseListener {

    /**
     * Called when activity is invokes onpause.
     *
     * @param activity
     */
    void onActivityPaused(Activity activity);
}
