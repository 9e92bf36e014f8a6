package com.dorbebex.updater.upsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A marker component: the system updater reads whether it is enabled to know if this app may be
 * updated (disabled means it may). It serves no binding.
 */
public class MarkAppCanUpdateService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
