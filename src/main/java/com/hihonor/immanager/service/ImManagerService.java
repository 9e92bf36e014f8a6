/*
 * Android service that builds one shared ImManagerServiceCore on the first bind and returns it as
 * the binder to every client. That first bind loads the imcore native library and starts
 * SAFE_HANDLER. It then creates the core and an ImAccount and hands the handler a startup task,
 * which enables file logging, starts the core and then the account, flags the core ready and posts
 * a ServiceReadyMessage. onDestroy hands the same handler a task that stops the core and clears
 * it. onStartCommand asks the system to restart the service after it is killed.
 */
package com.hihonor.immanager.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;

import com.hihonor.immanager.ImAccount;
import com.hihonor.immanager.message.MessageCenter;
import com.hihonor.immanager.message.ServiceReadyMessage;
import com.hihonor.immanager.service.stub.ImManagerServiceCore;
import com.hihonor.immanager.utils.IMLog;
import com.hihonor.immanager.utils.PrivacyPrintUtils;
import com.hihonor.immanager.utils.SafeHandler;
import com.hihonor.immanager.utils.UserUtils;

import java.io.IOException;

public class ImManagerService extends Service {
    private static final String TAG = "ImManagerService";
    /**
     * Static, so one handler is shared by every instance of this service; onBind starts it before
     * giving it the first task.
     */
    private static final SafeHandler SAFE_HANDLER = new SafeHandler("ImMgrSvcHdl");

    /**
     * Guards the lazy creation in onBind so concurrent binds produce only one core and one
     * account.
     */
    private final Object lock = new Object();

    private ImAccount imAccount;

    private ImManagerServiceCore imMgrSvcCore;

    /**
     * Passed to IMLog both when file logging is enabled and when it is disabled; final and false
     * here.
     */
    private final boolean isUseLogPrinter = false;

    /**
     * Picks the system CA certificate directory for the core's constructor. On UPSIDE_DOWN_CAKE
     * and later it is the Conscrypt APEX path; otherwise it is the ANDROID_ROOT environment value
     * plus /etc/security/cacerts.
     */
    private String getCertsPath(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            return "/apex/com.android.conscrypt/cacerts";
        }
        return System.getenv("ANDROID_ROOT") + "/etc/security/cacerts";
    }

    @Override
    public IBinder onBind(Intent intent) {
        IMLog.i(TAG,"ImManagerServiceCore onBind");
        String strPkgName = "";
        String businessDevId = "";
        // envFlag stays 0 when the intent is null or lacks the extra; only the bind that creates
        // the core passes its value on, and later binds reuse that core.
        int envFlag = 0;

        try{
            if(null != intent){
                envFlag = intent.getIntExtra("envFlag", 0);
                intent.getStringExtra("accountInfo");
                intent.getStringExtra("countryCode");
                strPkgName = intent.getStringExtra("pkgName");
                businessDevId = intent.getStringExtra("businessDevId");
                intent.getStringExtra("devId");
            }
            IMLog.i(TAG, "onBind,by:"+strPkgName+",uid:" +
                    Process.myUid() + ",appId:" + UserUtils.getAppId()
                    + ", envFlag:" +envFlag + ", businessDevId:" + PrivacyPrintUtils.getPriPrintId(businessDevId));

            synchronized (lock){
                if(imMgrSvcCore == null){
                    // Loaded just before the core is constructed, and only on the branch taken
                    // while imMgrSvcCore is null.
                    System.loadLibrary("imcore");

                    SAFE_HANDLER.start();

                    String certsPath = getCertsPath();

                    imMgrSvcCore = new ImManagerServiceCore(getApplicationContext(), certsPath, envFlag);
                    imAccount = new ImAccount(getApplicationContext(), imMgrSvcCore);

                    String cacheDir = "";
                    try{
                        // On IOException cacheDir stays empty, so the startup task skips file
                        // logging instead of failing.
                        cacheDir = getApplicationContext().getFilesDir().getCanonicalPath();
                    }catch (IOException e){
                        IMLog.e(TAG, "cacheDir IOException: "+e.getMessage());
                    }
                    // Copied into final locals so the lambda below can capture them.
                    final String filesDir = cacheDir;
                    final boolean isUseLogExtra = isUseLogPrinter;
                    // The core starts before the account, and the ready flag and
                    // ServiceReadyMessage follow both starts, so anyone reacting to that message
                    // finds both already started.
                    SAFE_HANDLER.run(() -> {
                        if(!filesDir.isEmpty()){
                            IMLog.enableLogToFile(filesDir,isUseLogExtra);
                        }

                        imMgrSvcCore.start();

                        imAccount.start();

                        imMgrSvcCore.setServiceReady(true);
                        MessageCenter.getDefault().post(new ServiceReadyMessage());
                    });
                }
                // Returned inside the lock, so every bind, first or later, gets the same core
                // instance.
                return imMgrSvcCore;
            }
        }catch(Exception e){
            // Any Exception during setup ends here and onBind returns null, so the client gets no
            // binder.
            IMLog.e(TAG,"intent get error:"+e.getMessage());
        }
        return null;
    }

    @Override
    public void onCreate(){
        super.onCreate();
        IMLog.i(TAG,"onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IMLog.w(TAG,"onDestroy");
        try {
            if(null != imMgrSvcCore) {
                // Stopping, clearing the field and disabling logging run together in one handler
                // task; once the field is null, a later onBind builds a fresh core.
                SAFE_HANDLER.run(() -> {
                    imMgrSvcCore.stop();
                    imMgrSvcCore = null;
                    IMLog.disable(isUseLogPrinter);
                });
            }
        } catch(RuntimeException e) {
            IMLog.e(TAG,"runtimeEx:"+e.getLocalizedMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startid){
        // START_STICKY asks the system to recreate the service after it is killed; the intent and
        // ids are not used.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent){
        return super.onUnbind(intent);
    }
}
