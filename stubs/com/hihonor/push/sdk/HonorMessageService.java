// Stand-in for the Honor push SDK core (the tree holds its beans and constants; the rest is not
// served by any registry): tokens come only from the Honor push service; where it is missing,
// nothing is delivered to this service.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.hihonor.push.sdk.bean.DataMessage;

public abstract class HonorMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A message arrived. */
    public void a(DataMessage message) {
    }

    /** Same as a(DataMessage), in the form the older push service overrides. */
    public void onMessageReceived(DataMessage message) {
    }

    public void onNewToken(String token) {
    }
}
