// Stand-in for the HMS push kit (not served by Maven Central): tokens come only from HMS Core;
// the service HMS Core delivers messages and new tokens to; without it nothing arrives.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
