/*
 * Android bound service that creates one PrinterServiceCore in onCreate, returns it as the binder
 * for each bind, and calls its onDestroy on teardown.
 */
package com.hihonor.hwddmp.printer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.hihonor.hwddmp.utils.LogUtil;

public class PrinterService extends Service {
    private static final String TAG = "PrinterService";

    private PrinterServiceCore printerService;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.i(TAG, "onBind");
        // Android runs onCreate before any onBind, so this is never null here.
        return printerService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i(TAG, "onCreate");
        printerService = new PrinterServiceCore(PrinterService.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy");
        printerService.onDestroy();
    }
}
