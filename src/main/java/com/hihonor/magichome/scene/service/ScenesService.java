/*
 * Bound service whose onBind creates a new ScenesServiceImp and returns it as the binder.
 */
package com.hihonor.magichome.scene.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class ScenesService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new ScenesServiceImp();
    }
}
