/*
 * Manages one SPP listener registration for a single device address and tag, and reports its
 * lifecycle through a BehaviorSubject of Status. create() runs a chain of checks in order: context
 * and address, account login, Bluetooth on, remote device lookup, bonding, live connection,
 * current status. If they all pass, it registers a protocol data callback and an SPP listener
 * whose state callbacks drive the status. stop() and destroy() both undo those two registrations;
 * stop leaves the subject open so create can run again, while destroy completes it for good. The
 * status value is shared by callers, the listener callbacks and these methods.
 */
package com.hihonor.magichome.bluetooth.spp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;

import com.hihonor.capability.spp.SppManager;
import com.hihonor.capability.spp.sppimpl.BluetoothSppListener;
import com.hihonor.capability.spp.sppimpl.BluetoothUtils;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * @Description : spp注册管理类
 */
public class SppController {
    private static final String TAG = "SppController";

    private final Context mContext;

    private final String mMac;

    private final String mTag;

    private final boolean mIsAlive;

    /**
     * Appended to every log line; the address goes through SecurityUtil.maskContact first rather
     * than being logged as given.
     */
    private final String mLogSuffix;

    private final SppManager mSppManager;

    /**
     * While true, stop() returns without unregistering anything; destroy() ignores this flag.
     */
    private boolean isAITranslationPage = false;

    /**
     * Within this class WAIT_CREATE is reached only through setStatus, yet create() treats it like
     * CREATED and CREATING as a reason to skip registration.
     */
    public enum Status {
        NONE, CREATED, CREATING, WAIT_CREATE, CREATE_FAILED, CREATE_SPP_FAILED, STOP, DESTROY,
    }

    /**
     * Starts at NONE, and each new subscriber first receives the latest status; once destroy()
     * completes the subject, later onNext calls are ignored.
     */
    private final BehaviorSubject<Status> mStatus = BehaviorSubject.createDefault(Status.NONE);

    public SppController(Context context, String mac, String tag, boolean isAlive) {
        // Keeping the application context avoids holding on to a shorter-lived context such as an
        // Activity.
        mContext = context.getApplicationContext();
        mMac = mac;
        mTag = tag;
        mIsAlive = isAlive;
        mLogSuffix = " {tag=" + tag + " mac=" + SecurityUtil.maskContact(mac) + "}";
        mSppManager = MagichomeSppManager.newInstance();
    }

    /**
     * 检查蓝牙权限
     *
     * @param context 上下文
     * @return 是否有权限
     */
    public static boolean checkConnectPermission(Context context) {
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API 31), so on older
        // releases access is assumed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        return PermissionChecker.checkSelfPermission(context,
                Manifest.permission.BLUETOOTH_CONNECT) == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * 检查手机已连接过的蓝牙设备链接状态
     *
     * @param device 蓝牙设备
     * @return 连接状态
     */
    public static boolean isDeviceConnect(BluetoothDevice device) {
        try {
            // isConnected is not public API, so it is looked up by reflection and made accessible
            // inside a privileged block before invoking it on the device.
            @SuppressLint("SoonBlockedPrivateApi")
            Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected");
            AccessController.doPrivileged((PrivilegedAction<? extends Object>) () -> {
                isConnectedMethod.setAccessible(true);
                return null;
            });

            Object res = isConnectedMethod.invoke(device);
            LogUtil.logInfo("SppController", "isDeviceConnect invoke = " + res);
            // A non-Boolean result and the three reflective exceptions caught below all yield
            // false; other runtime exceptions are not caught here.
            if (res instanceof Boolean) {
                return (boolean) res;
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogUtil.logError("SppController", "init Exception");
        }
        return false;
    }

    private void safeUnregisterSpp() {
        // Thread.interrupted() also clears the interrupt flag; on an interrupted thread the
        // unregister is handed to the RxJava IO scheduler and runs later, otherwise it runs
        // synchronously on the caller's thread.
        if (Thread.interrupted()) {
            Schedulers.io().scheduleDirect((Runnable) () -> mSppManager.unregisterSppListener(mTag, mMac));
        } else {
            mSppManager.unregisterSppListener(mTag, mMac);
        }
    }

    /**
     * 创建
     *
     * @return 创建结果
     */
    @SuppressLint("CheckResult")
    public boolean create() {
        LogUtil.logInfo(TAG, "create" + mLogSuffix);
        // Each failed check from here on emits CREATE_FAILED and returns false, so subscribers see
        // why no registration happened.
        if (mContext == null || TextUtils.isEmpty(mMac)) {
            LogUtil.logError(TAG, "create, context or mac is null");
            mStatus.onNext(Status.CREATE_FAILED);
            return false;
        }

        final boolean isLogin = Server.accountService.get().isLogin();
        if (!isLogin) { //用户未登录
            LogUtil.logError(TAG, "create,  user is not login");
            mStatus.onNext(Status.CREATE_FAILED);
            return false;
        }

        //蓝牙未开启
        if (!BluetoothUtils.isBluetoothEnable()) {
            LogUtil.logError(TAG, "bluetooth is not enable");
            mStatus.onNext(Status.CREATE_FAILED);
            return false;
        }

        BluetoothDevice curDevice;
        try {
            //获取指定蓝牙设备
            final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // getRemoteDevice throws for a malformed address, which is turned into CREATE_FAILED
            // by the catch below.
            curDevice = adapter.getRemoteDevice(mMac);
        } catch (Exception e) {
            LogUtil.logError(TAG, "getRemoteDevice exception!");
            mStatus.onNext(Status.CREATE_FAILED);
            return false;
        }

        //没有权限不执行配对动作
        boolean needBond = !checkConnectPermission(mContext)
                || curDevice.getBondState() == BluetoothDevice.BOND_BONDED;
        // Without the connect permission the bond state is not checked and the flow continues;
        // with it, only a BOND_BONDED device passes, e.g. permission granted and state BOND_NONE
        // gives false and creation fails.
        if (!needBond) {
            LogUtil.logError(TAG, "device is not bonded");
            mStatus.onNext(Status.CREATE_FAILED);
            return false;
        }

        if (!isDeviceConnect(curDevice)) {
            LogUtil.logError(TAG, "device is not connected");
            mStatus.onNext(Status.CREATE_FAILED);
            return false;
        }

        // CREATED, CREATING or WAIT_CREATE means a registration is already under way, so this
        // returns false without emitting; NONE, STOP, the failure states and DESTROY let creation
        // go on.
        final Status editStatus = mStatus.getValue();
        boolean notCreated = editStatus != Status.CREATED && editStatus != Status.CREATING
                && editStatus != Status.WAIT_CREATE;
        if (!notCreated) {
            LogUtil.logInfo(TAG, "create: has create or wait create" + mLogSuffix);
            return false;
        }

        mStatus.onNext(Status.CREATING);
        LogUtil.logInfo(TAG, "create: registerSpp" + mLogSuffix);

        // The data callback is registered before the listener, so data delivered through
        // onReceiveData already has a handler.
        final MbbProtocolRegister.SppSendDataCallBack sppSendDataCallBack = MbbProtocolRegister.inst()
                .register(mMac, mTag);

        // Returning true only means the listener was registered; CREATED arrives later through
        // onStateChange with state 7.
        mSppManager.registerSppListener(mTag, mMac, mIsAlive, new BluetoothSppListener() {
            @Override
            public void onStateChange(final String macAddress, final int newState) {
                LogUtil.logInfo(TAG, "onStateChange: state=" + newState + mLogSuffix);
                switch (newState) {
                    case 7:
                        // Skipping here stops CREATED from being pushed again, which the subject
                        // would otherwise deliver to subscribers a second time.
                        if (mStatus.getValue() == Status.CREATED) {
                            break;
                        }
                        mStatus.onNext(Status.CREATED);
                        break;
                    case 6:
                        mStatus.onNext(Status.CREATE_SPP_FAILED);
                        break;
                    case 4:
                    case 1001:
                        // States 4 and 1001 tear the controller down completely, which also
                        // completes the status subject.
                        destroy();
                        break;
                    case 5:
                        mStatus.onNext(Status.CREATING);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onReceiveData(final String macAddress, final byte[] data) {
                // Forwards using the controller's own address and tag, not the macAddress passed
                // to the callback.
                sppSendDataCallBack.call(mMac, mTag, data);
            }
        });
        return true;
    }

    public void destroy() {
        LogUtil.logInfo(TAG, "destroy:" + mLogSuffix);
        // Makes teardown run at most once: a completed subject or a DESTROY status means it
        // already ran.
        if (mStatus.hasComplete() || mStatus.getValue() == Status.DESTROY) {
            LogUtil.logInfo(TAG, "destroy: has executed" + mLogSuffix);
            return;
        }
        MbbProtocolRegister.inst().unregister(mMac, mTag);
        safeUnregisterSpp();
        mStatus.onNext(Status.DESTROY);
        // Completing ends every subscription, so later setStatus calls and listener states no
        // longer change what subscribers see.
        mStatus.onComplete();
    }

    public BehaviorSubject<Status> getStatus() {
        return mStatus;
    }

    public void setAITranslationPage(boolean AITranslationPage) {
        LogUtil.logInfo(TAG, "setAITranslationPage:" + AITranslationPage);
        isAITranslationPage = AITranslationPage;
    }

    /**
     * Pushes any status directly, bypassing the checks in create(); it has no effect once
     * destroy() has completed the subject.
     */
    public void setStatus(final Status status) {
        mStatus.onNext(status);
    }

    public void stop() {
        LogUtil.logInfo(TAG, "stop:" + mLogSuffix);
        if (isAITranslationPage) {
            LogUtil.logWarn(TAG, "stop: current page is AI Translation!");
            return;
        }
        // Only a repeated STOP is skipped; the subject stays open, so create() can register again
        // after a stop.
        if (mStatus.getValue() == Status.STOP) {
            LogUtil.logInfo(TAG, "stop: has executed" + mLogSuffix);
            return;
        }
        MbbProtocolRegister.inst().unregister(mMac, mTag);
        safeUnregisterSpp();
        mStatus.onNext(Status.STOP);
    }
}
