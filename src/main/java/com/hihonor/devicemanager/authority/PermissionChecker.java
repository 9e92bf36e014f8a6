/*
 * Decides whether a calling app may use the device manager service. A uid passes if AuthorityUtils
 * approves its pid and uid, or if its first package matches one of several fixed signature
 * digests, and this verdict is cached per uid for the life of the checker. For listType 2,
 * hasDMKitPermission also accepts a uid that the kit service grants the requested permission. The
 * inner proxy binds to that service on demand and waits up to two seconds for the bind callback,
 * and stop() unbinds it.
 */
package com.hihonor.devicemanager.authority;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.hihonor.devicemanager.utils.AuthorityUtils;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.TimeUtils;
import com.hihonor.kitassistant.sdk.IKitServiceBindCallback;
import com.hihonor.kitassistant.sdk.KitAssistantSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 权限检查收集类
 *
 */
public class PermissionChecker {
    /**
     * 基础权限
     */
    public static final String BASSIC_PERMISSION = "urn:hihonor:hcs:dm:base";
    /**
     * 读设备列表权限
     */
    public static final String DEVICE_LIST_READ_PERMISSION = "urn:hihonor:hcs:dm:device.list";
    /**
     * 管理设备权限
     */
    public static final String DEVICE_MANAGE_PERMISSION = "urn:hihonor:hcs:dm:device.manage";
    /**
     * 读画像权限
     */
    public static final String DEVICE_PROFILE_READ_PERMISSION = "urn:hihonor:hcs:dm:profile.read";
    /**
     * 写画像权限
     */
    public static final String DEVICE_PROFILE_WRITE_PERMISSION = "urn:hihonor:hcs:dm:profile.write";
    private static final String TAG = "PermissionChecker";
    /**
     * Caches earlier verdicts by uid, both true and false; entries are never removed, so a uid
     * keeps its first result until a new checker is made.
     */
    private final Map<Integer, Boolean> uidHistory = new HashMap<>();

    private final Context context;

    private final KitAssistantProxy kitAssistantProxy = new KitAssistantProxy();

    /**
     * Wraps the kit service binding: a latch lets the binding thread wait for the asynchronous
     * callback, and an atomic flag records whether the last bind succeeded.
     */
    public class KitAssistantProxy {
        private CountDownLatch latch;
        private AtomicBoolean hasServiceBinded = new AtomicBoolean(false);
        private final byte[] lock = new byte[0];
        private final KitAssistantSDK kitProxy = KitAssistantSDK.getInstance();
        private final IKitServiceBindCallback kitObserver = new IKitServiceBindCallback() {
            @Override
            public void onKitServiceBind(boolean result) {
                DMLog.i(TAG, "bindServiceResult is: " + result);
                // The flag follows the callback result, so a failed bind clears it.
                hasServiceBinded.set(result);
                // Counts down only on success; after a failed bind the waiting thread stays
                // blocked until the two-second timeout.
                if (latch != null && result) {
                    DMLog.i(TAG, "need to signal");
                    latch.countDown();
                }
            }
        };

        private KitAssistantProxy() {
        }

        private boolean bindKitService() {
            // 让线程同步，避免出现同时bind
            synchronized (lock) {
                DMLog.i(TAG, "bindKitService start");
                // A new bind starts only when no latch exists or the previous one has reached
                // zero. If an earlier wait timed out, its latch still holds 1, so this branch is
                // skipped and false is returned without binding.
                if (latch == null || latch.getCount() == 0) {
                    latch = new CountDownLatch(1);
                    kitProxy.bindKitAssistantService(context, kitObserver);
                    // Returns whether a successful callback arrived within 2000 ms; the lock is
                    // held while waiting, so concurrent callers queue behind it.
                    return TimeUtils.waitForCountDownLatch(latch, 2000L); // 最多等待2秒
                } else {
                    DMLog.w(TAG, "it's binding right now.");
                }
            }
            return false;
        }

        private boolean hasPermission(int uid, String permission) {
            DMLog.i(TAG, "hasPermission start");
            // Binds only when no bind has succeeded yet; if binding fails, the uid is treated as
            // lacking the permission.
            if (hasServiceBinded()) {
                return kitProxy.hasPermission(uid, permission);
            } else {
                DMLog.i(TAG, "service not binded");
                boolean bindResult = bindKitService();
                DMLog.i(TAG, "bind kit assistant result is:" + bindResult);
                if (bindResult) {
                    return kitProxy.hasPermission(uid, permission);
                }
            }
            return false;
        }

        private boolean hasServiceBinded() {
            DMLog.i(TAG, "hasServiceBinded is:" + hasServiceBinded);
            return hasServiceBinded.get();
        }

        private void unBindKitService() {
            DMLog.i(TAG, "unBindKitService start");
            kitProxy.unBindKitAssistantService(context);
            // Clearing the flag makes the next hasPermission call bind again.
            hasServiceBinded.set(false);
        }

    }

    public PermissionChecker(Context ctx) {
        this.context = ctx;
    }

    /**
     * 是否允许访问设备管理云服务
     *
     * @param uid 应用的uid
     * @param pid 应用的pid
     * @return true(允许) false(不允许)
     */
    public boolean allowToAccessCloudDeviceManagerService(int uid, int pid) {
        // 已有校验结果则直接返回
        if (uidHistory.get(uid) != null) {
            // Compares with Boolean.TRUE by identity, which holds because autoboxing true for put
            // yields the cached Boolean.TRUE.
            return uidHistory.get(uid) == Boolean.TRUE;
        }

        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            DMLog.e(TAG, "onTransact, packageManager is null.");
            return false;
        }
        // A uid can map to several packages when they share it; only the first one is checked for
        // a signature.
        String[] pkgNameList = packageManager.getPackagesForUid(uid);
        if (pkgNameList == null || pkgNameList.length <= 0) {
            DMLog.e(TAG, "onTransact, package name is null.");
            return false;
        }

        // The permission check runs first, and the signature checks run only if it fails; each
        // compares the first package's signature with a fixed digest, and any single match grants
        // access.
        if (AuthorityUtils.checkPermission(context, pid, uid)
                || (AuthorityUtils.checkSignature(context, pkgNameList[0],
                "C3993A5EAA8E41A802DA97AEDDB399642F2F6D68E8A6FC774C3253F1680F0FF5")
                || AuthorityUtils.checkSignature(context, pkgNameList[0],
                "f8f6f4771b3e91dce425fcec1aa9a48ee6f4fbcf0411c90f6e411a08823807eb"))
                || AuthorityUtils.checkSignature(context, pkgNameList[0],
                "5DF9F8342F4343B8D25E94B121D1222DE6F43CF8F11300116046DF9A0AEA9164")
                || AuthorityUtils.checkSignature(context, pkgNameList[0],
                "0565F808BF8D1D457891567967FEEFB890638EAA86EEF197B7B2F6FA64C42A8F")
                || AuthorityUtils.checkSignature(context, pkgNameList[0],
                "483013ce65e1b0e10ad76a2eb80409a2a2b8b35ebe81a33b1f6edd7facbd64dc")) {
            uidHistory.put(uid, true);
            return true;
        }

        // A denial is cached too, so this uid is refused at once on later calls without being
        // checked again.
        uidHistory.put(uid, false);
        DMLog.e(TAG, "no permission.");
        return false;
    }

    /**
     * 判断白名单或者权限中心权限
     *
     * @param uid             统一身份标识
     * @param listType        白名单或权限中心
     * @param needCheckPermId 需要检查的权限Id
     * @return 是否具备调用权限
     */
    public boolean hasDMKitPermission(int uid, int listType, String needCheckPermId) {
        // Only listType 2 is checked, and any other value returns true without checks. The local
        // rule runs first, and the kit service is contacted, and possibly bound, only when it
        // fails; the calling pid matters only when this uid has no cached verdict.
        if (listType == 2) {
            boolean hasPermission =
                    allowToAccessCloudDeviceManagerService(uid, Binder.getCallingPid())
                            || kitAssistantProxy.hasPermission(uid, needCheckPermId);
            DMLog.i(TAG, "hasDMKitPermission: " + hasPermission);
            return hasPermission;
        }
        // 其他情况默认true
        return true;
    }

    /**
     * 释放资源
     */
    public void stop() {
        if (kitAssistantProxy != null) {
            // Unbinds and clears the bound flag, so a later permission check binds again.
            kitAssistantProxy.unBindKitService();
        }
    }
}
