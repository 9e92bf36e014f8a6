/*
 * Keeps at most one binding from this process to a fixed AET service component, and exposes its
 * binder and connection state through one process-wide instance. Callers ask for bind or unbind,
 * and the real work is posted to one private handler thread, so the steps run in order off the
 * calling thread. isBinding stops overlapping bind requests and is cleared when the connection
 * arrives or when any bind step fails. While mIsTryAgain is set, a dead binding is rebound after a
 * 500 ms delay, using the context saved on the first bind; unbind drops that context.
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

/*
 * 绑定AET服务
 */
public final class BindAetServiceManager {
    /**
     * Delay in milliseconds before rebinding after onBindingDied.
     */
    private static final int DELAY_TIME = 500;
    private static final String TAG = "BindAetSvcMgr";
    private static final String AET_ACTION_NAME_BIND = "com.hihonor.aets.AET_SERVICE";
    private static final String AET_PACKAGE_NAME = "com.hihonor.dmsdp";
    private static final String AET_SERVICE_NAME = "com.hihonor.aets.AETService";
    private Handler mHandler;
    private volatile Context mContext;
    private volatile boolean mIsAetServiceConnected = false;
    /**
     * Set by bindAetService and cleared by unbindAetService; while it is true, every onBindingDied
     * schedules another bind attempt.
     */
    private volatile boolean mIsTryAgain;
    private IBinder mIBinder = null;

    /**
     * True from the moment a bind request is accepted until onServiceConnected or a failed bind
     * step resets it, so a second request in that window returns early.
     */
    private volatile AtomicBoolean isBinding = new AtomicBoolean(false);

    /**
     * Starts a dedicated HandlerThread whose looper runs all posted bind, rebind and unbind steps
     * one after another.
     */
    private BindAetServiceManager() {
        //used by single
        HandlerThread thread = new HandlerThread("BindDccServiceManagerHandler");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    /**
     * 单例
     *
     * @return 单例
     */
    public static BindAetServiceManager getInstance() {
        // The holder class is loaded on the first call, so the instance and its thread are created
        // lazily and only once.
        return SingletonHolder.sINSTANCE;
    }

    private ServiceConnection mAetServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            DMLog.i(TAG, "onServiceConnected");
            mIsAetServiceConnected = true;
            isBinding.set(false);
            mIBinder = iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            DMLog.e(TAG, "onServiceDisconnected");
            mIsAetServiceConnected = false;
            mIBinder = null;
        }

        @Override
        public void onBindingDied(ComponentName name) {
            DMLog.e(TAG, "onBindingDied");
            mIsAetServiceConnected = false;
            mIBinder = null;
            if (mIsTryAgain) {
                DMLog.i(TAG, "bindAetService again");
                if (mHandler != null) {
                    // Rebinds with the saved context; if unbind has already cleared it,
                    // bindAetServiceInner stops at its null check.
                    mHandler.postDelayed(() -> bindAetServiceInner(mContext), DELAY_TIME);
                }
            }
        }
    };

    /*
     * 绑定AET服务
     */
    public void bindAetService(Context context) {
        if (mIsAetServiceConnected) {
            return;
        }
        // getAndSet claims the binding slot atomically: only the caller that flips it from false
        // to true goes on to post the bind.
        if (isBinding.getAndSet(true)) {
            DMLog.i(TAG, "isbinding");
            return;
        }
        DMLog.i(TAG, "bindAetService");
        mIsTryAgain = true;
        if (mHandler != null) {
            mHandler.post(() -> bindAetServiceInner(context));
        }
    }

    private boolean bindAetServiceInner(Context context) {
        DMLog.i(TAG, "bindAetService start");
        if (context == null) {
            DMLog.e(TAG, "bindAetService, context is null");
            isBinding.set(false);
            return false;
        }
        if (!isAetServiceExist(context)) {
            DMLog.e(TAG, "bindAetService, isAetServiceExit is false");
            isBinding.set(false);
            return false;
        }
        // Only the first non-null context is kept, so later calls with other contexts still bind
        // and unbind through the original one.
        if (mContext == null) {
            mContext = context;
        }
        if (mIsAetServiceConnected) {
            DMLog.i(TAG, "bindAetService, service connected, return");
            isBinding.set(false);
            return true;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AET_PACKAGE_NAME, AET_SERVICE_NAME));
        intent.setAction(AET_ACTION_NAME_BIND);
        boolean bindServiceResult = mContext.bindService(intent,
            mAetServiceConnection, Context.BIND_AUTO_CREATE);
        DMLog.i(TAG, "bindAetService end, result=" + bindServiceResult);
        // On success, isBinding stays true until onServiceConnected clears it.
        if (!bindServiceResult) {
            isBinding.set(false);
        }
        return bindServiceResult;
    }

    private boolean isAetServiceExist(Context context) {
        DMLog.i(TAG, "isAetServiceExit start");
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AET_PACKAGE_NAME, AET_SERVICE_NAME));
        ResolveInfo resolveInfo = context.getPackageManager().resolveService(intent,
            PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY));
        DMLog.i(TAG, "isAetServiceExit end");
        return resolveInfo != null;
    }

    public boolean isAetServiceConnected() {
        return mIsAetServiceConnected;
    }

    public boolean isAetServiceBinding() {
        return isBinding.get();
    }

    /*
     * 解绑AET服务
     */
    public void unbindAetService() {
        // Unbinding is skipped unless a connection is up; mIsTryAgain is cleared first so that a
        // binding death after this point is not rebound.
        if (!mIsAetServiceConnected) {
            return;
        }
        DMLog.i(TAG, "unbindAetService");
        mIsTryAgain = false;
        if (mHandler != null) {
            mHandler.post(() -> unbindAetServiceInner());
        }
    }

    /**
     * 内部接口，解绑当前服务
     */
    public void unbindAetServiceInner() {
        // Runs on the handler thread when reached through unbindAetService, but on the caller's
        // thread when called directly.
        DMLog.i(TAG, "unbindAetService start");
        if (mContext == null) {
            DMLog.i(TAG, "unbindAetService, mContext is null");
            return;
        }
        if (!mIsAetServiceConnected) {
            DMLog.i(TAG, "service unconnected, return");
            mContext = null;
            return;
        }
        mContext.unbindService(mAetServiceConnection);
        mIsAetServiceConnected = false;
        mContext = null;
        DMLog.i(TAG, "unbindAetService end");
    }

    /**
     * Null before the first connection and after a disconnect or binding death.
     */
    public IBinder getIBinder() {
        return mIBinder;
    }

    public static class SingletonHolder {
        private static BindAetServiceManager sINSTANCE = new BindAetServiceManager();

        private SingletonHolder() {
        }
    }
}
