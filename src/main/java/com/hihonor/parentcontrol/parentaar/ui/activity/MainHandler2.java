/*
 * Turns messages into MainActivity UI updates, chosen by message.what. Code 100 ends the refresh
 * animation and shows the presenter's query time as the subtitle. Code 200 switches to the child
 * named in the data bundle, and code 300 shows message.obj as the device-state detail text. Other
 * codes do nothing, and each message is bracketed by the NBS pre-run and post-run hooks.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;

import com.hihonor.parentcontrol.parentaar.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class MainHandler2 extends Handler {
    /**
     * Activity whose views and static accessors every message case works through.
     */
    final MainActivity owner;

    public MainHandler2(MainActivity owner) {
        this.owner = owner;
    }

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Defaults to true, so a missing bundle or a missing refreshSuccess key counts as a
        // successful refresh.
        boolean bundle = true;
        BaseBundle bundle2 = message.getData();
        int i = message.what;
        if (i != 100) {
            if (i != 200) {
                if (i == 300) {
                    // For code 300, message.obj must be a String or null, or the cast fails.
                    String str = (String) message.obj;
                    MainActivity.getDeviceStateDetailText(owner).setText(str);
                }
            } else {
                String str2 = null;
                // Either id becomes null when the bundle or its key is absent, and is passed to
                // switchChild as null.
                String string = bundle2 == null ? null : bundle2.getString("bindUserId");
                if (bundle2 != null) {
                    str2 = bundle2.getString("imId");
                }
                MainActivity.switchChild(owner, string, str2);
            }
        } else {
            if (bundle2 != null) {
                bundle = bundle2.getBoolean("refreshSuccess", true);
            }
            MainActivity.stopRefreshAnimation(owner, true, bundle);
            // The subtitle is only updated when the presenter exists; the animation is stopped
            // either way.
            if (MainActivity.getPresenter(owner) != null) {
                MainActivity mainActivity = owner;
                mainActivity.updateSubtitle(mainActivity.getString(R.string.query_time, new Object[]{MainActivity.getPresenter(owner).getQueryTime()}));
            }
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
