/*
 * Manages a single binding from this process to a fixed control center framework service, and
 * tracks only whether it is connected. Bind and unbind requests are posted to a private handler
 * thread. An AtomicBoolean blocks a second bind while one is in flight and is cleared on
 * connection or on any failed bind step. The first context used to bind is kept for the retry and
 * for unbind. A binding death triggers at most one delayed rebind per bind request, because the
 * retry flag is cleared once that retry is scheduled.
 */
package com.hihonor.devicemanager.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.hihonor.devicemanager.utils.DMLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用于桥接control center
 */
public final class BindDccServiceManager {
    private static final String TAG = "BndDccSvcMgr";
    /**
     * Milliseconds to wait before the single rebind after onBindingDied.
     */
    private static final int DELAY_TIME = 500;
    private static final String DCC_PACKAGE_NAME = "com.hihonor.controlcenter";
    private static final String DCC_SERVICE_NAME_FWK_SERVICE =
        "com.hihonor.controlcenter.superdevice.service.ControlCenterFrameworkService";
    private static final String DCC_ACTION_NAME_BIND =
        "com.hihonor.controlcenter.superdevice.service.ACTION_BIND";
    private Handler mHandler;
    private volatile boolean mIsDccFwkServiceConnected;
    private volatile Context mContext;
    /**
     * Set by each accepted bind request and cleared when onBindingDied schedules its retry, which
     * limits retries to one per request.
     */
    private volatile boolean mIsTryAgain;

    private volatile AtomicBoolean isBinding = new AtomicBoolean(false);

    /**
     * The dedicated thread keeps bindService and unbindService calls in order and off the caller's
     * thread.
     */
    private BindDccServiceManager() {
        //used by single
        HandlerThread thread = new HandlerThread("BindDccServiceManagerHandler");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    /*
     * 单例
     *
     * @return 单例
     */
    public static BindDccServiceManager getInstance() {
        return SingletonHolder.sINSTANCE;
    }

    private ServiceConnection mDccFwkServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            DMLog.i(TAG, "onSvcCon");
            mIsDccFwkServiceConnected = true;
            isBinding.set(false);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            DMLog.e(TAG, "onSvcDiscon");
            mIsDccFwkServiceConnected = false;
        }

        @Override
        public void onBindingDied(ComponentName name) {
            DMLog.e(TAG, "onBindingDied");
            if (mIsTryAgain) {
                DMLog.i(TAG, "bindDccFwkSvc again");
                if (mHandler != null) {
                    // The retry calls bindDccFwkService directly, so it bypasses the isBinding
                    // gate and uses the saved context, which is null after an unbind.
                    mHandler.postDelayed(() -> bindDccFwkService(mContext), DELAY_TIME);
                }
                mIsTryAgain = false;
            }
        }
    };

    /**
     * 绑定平台服务
     *
     * @param context 上下文
     */
    public void bindControlCenterFwkService(Context context) {
        if (mIsDccFwkServiceConnected) {
            return;
        }
        // Only the caller whose getAndSet flips the flag from false to true posts a bind; others
        // return until the flag is reset.
        if (isBinding.getAndSet(true)) {
            DMLog.i(TAG, "isbinding");
            return;
        }
        DMLog.i(TAG, "bindDccFwkSvc");
        mIsTryAgain = true;
        if (mHandler != null) {
            mHandler.post(() -> bindDccFwkService(context));
        }
    }

    private boolean bindDccFwkService(Context context) {
        DMLog.i(TAG, "bindDccFwkSvc start");
        if (context == null) {
            DMLog.e(TAG, "context null");
            isBinding.set(false);
            return false;
        }
        // Resolving the component through PackageManager first means a device without the service
        // fails fast and frees the binding slot instead of calling bindService.
        if (!isDccFwkServiceExist(context)) {
            DMLog.e(TAG, "DccFwkSvc not Exit");
            isBinding.set(false);
            return false;
        }
        // Only the first non-null context is stored; later contexts are used just for the lookup
        // above.
        if (mContext == null) {
            mContext = context;
        }
        if (mIsDccFwkServiceConnected) {
            DMLog.i(TAG, "svc connected return");
            isBinding.set(false);
            return true;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(DCC_PACKAGE_NAME, DCC_SERVICE_NAME_FWK_SERVICE));
        intent.setAction(DCC_ACTION_NAME_BIND);
        boolean ret = mContext.bindService(intent,
            mDccFwkServiceConnection, Context.BIND_AUTO_CREATE);
        DMLog.i(TAG, "bindDccFwkSvc ret=" + ret);
        // When bindService succeeds, the flag stays set until onServiceConnected.
        if (!ret) {
            isBinding.set(false);
        }
        return ret;
    }

    private boolean isDccFwkServiceExist(Context context) {
        DMLog.i(TAG, "isDccFwkSvceExit start");
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(DCC_PACKAGE_NAME, DCC_SERVICE_NAME_FWK_SERVICE));
        ResolveInfo resolveInfo = context.getPackageManager().resolveService(intent,
            PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY));
        return resolveInfo != null;
    }

    public boolean isDccFwkServiceConnected() {
        return mIsDccFwkServiceConnected;
    }

    /**
     * 解绑dcc
     */
    public void unbindControlCenterFwkService() {
        // Requests made while not connected are ignored; the actual unbind happens later on the
        // handler thread.
        if (!mIsDccFwkServiceConnected) {
            return;
        }
        DMLog.i(TAG, "unbindDccFwkSvc");
        if (mHandler != null) {
            mHandler.post(() -> unbindDccFwkService());
        }
    }

    /**
     * 解绑dcc
     */
    public void unbindDccFwkService() {
        // Public, so it can also run synchronously on the caller's thread; clearing mContext means
        // the next bind stores a fresh context.
        DMLog.i(TAG, "unbindDccFwkvc start");
        if (mContext == null) {
            DMLog.i(TAG, "mContext null");
            return;
        }
        if (!mIsDccFwkServiceConnected) {
            DMLog.i(TAG, "svc disconnected");
            mContext = null;
            return;
        }
        mContext.unbindService(mDccFwkServiceConnection);
        mIsDccFwkServiceConnected = false;
        mContext = null;
    }

    public static class SingletonHolder {
        private static BindDccServiceManager sINSTANCE = new BindDccServiceManager();

        private SingletonHolder() {
        }
    }
}
