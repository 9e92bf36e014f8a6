/*
 * Android bound service whose onBind returns a newly created OperationServerImpl as the binder for
 * the binding client.
 */
package com.hihonor.magichome.operation.magichome.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 运营服务，绑定时返回 OperationServerImpl
 */
public class OperationServer extends Service {
    public static final int defaultFlag = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return new OperationServerImpl();
    }

}
