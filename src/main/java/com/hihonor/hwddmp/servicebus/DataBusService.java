/*
 * Runs as an Android service that exposes one binder, DataBusBinder. Other processes use it to
 * register bus and channel listeners, open and close authentication, session and transport
 * channels, and send messages. Most binder calls first rank the caller with a checkPermission
 * overload: -1 means bad arguments, -2 means denied, and a non-negative level means self (0),
 * native (1), system (2) or normal or white-listed (3). Each entry point compares that level with
 * its own threshold, validates its arguments and hands the work to a manager singleton. onCreate
 * stores the static context that the white-list lookups use and creates the block chain manager
 * that the auth listener calls need.
 */
package com.hihonor.hwddmp.servicebus;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.hihonor.hwddmp.authmanager.message.AppInfo;
import com.hihonor.hwddmp.blockchain.BlockChainSyncManager;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.ConnectionManager;
import com.hihonor.hwddmp.connection.matter.MatterConnectionManager;
import com.hihonor.hwddmp.connection.mqtt.thirddev.ThirdDevManager;
import com.hihonor.hwddmp.connection.vconnection.VManager;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.link.LinkQualityManager;
import com.hihonor.hwddmp.report.ReportHandler;
import com.hihonor.hwddmp.report.TransEventWrapper;
import com.hihonor.hwddmp.servicebus.nstackxchannel.NstackxChannelManager;
import com.hihonor.hwddmp.servicebus.proxychannel.ProxyChannelManager;
import com.hihonor.hwddmp.servicebus.proxychannel.ProxyChannelTransceiver;
import com.hihonor.hwddmp.servicebus.sheerchannel.SheerChannelManager;
import com.hihonor.hwddmp.utils.AndroidUtils;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;
import java.util.regex.Pattern;

public class DataBusService extends Service {
    /**
     * Holding this permission ranks a caller as level 3 in getPermType. Level 3 passes the gates
     * that only reject negative levels, but fails those that demand self (0) or system (2).
     */
    private static final String DANGER_APP_PERMISSION = "com.hihonor.permission.DISTRIBUTED_DATASYNC";

    /**
     * Holding this permission ranks a caller as level 2. It is tested before the level-3
     * permission, so a caller holding both is ranked 2.
     */
    private static final String SYSTEM_APP_PERMISSION = "com.hihonor.hwddmp.servicebus.BIND_SERVICE";

    /**
     * Passed as the package name by the auth listener and auth data calls, so their caller is
     * validated against this fixed package instead of a name it supplies.
     */
    private static final String BLOCK_CHAIN_PKG_NAME = "com.hihonor.hwblockchain";

    private static final String TAG = "DataBusService";

    /**
     * Handed to ReportEvent in onCreate; it is separate from the value 1 that openSession and
     * openSessionEx write into each TcpSession.
     */
    private static final int DATA_BUS_VERSION = 2;

    // IP address regular expression
    private static final String IP_PATTERN =
            "((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}(:\\d{1,5}){0,1}";

    /**
     * Pattern.matches needs the whole string to match, so a device id must be only ASCII letters
     * and digits. For example "ab12CD" passes, while "ab-12" fails because it does not fit
     * IP_PATTERN either.
     */
    private static final String DEVICE_ID_PATTERN = "[a-zA-Z0-9]+";

    /**
     * Accepts runs of letters and digits mixed with the punctuation in the bracket class, such as
     * '.', ':', '+', '-' and '_'. "com.example.app+Module" matches, while a space or slash makes
     * isValidBusName reject the name. The pattern also matches an empty string, which is why
     * isValidBusName checks the length first.
     */
    private static final String BUS_NAME_PATTERN = "^(([a-zA-Z0-9]*)([\\.|:|\\+|\\-|_]*))*$";

    /**
     * A bus name matching this pattern or the air-sharing one skips PermissionManager and is
     * ranked 2 by the bus-name checkPermission overloads; for example
     * "com.example.devicegroupmanage" matches.
     */
    private static final String BUS_NAME_PATTERN_DEVICEGROUP = "com.[a-zA-Z0-9]+.devicegroupmanage";

    /**
     * The plus sign is escaped, so it must appear literally, as in
     * "com.example.android.airsharing+CastPlusDiscoveryModule".
     */
    private static final String BUS_NAME_PATTERN_AIRSHARING = "com.[a-zA-Z0-9]+.android.airsharing\\+CastPlusDiscoveryModule";

    /**
     * Inclusive upper bound on the length of bus names, device ids and group ids checked by
     * isValidStr and isValidDeviceInfo; a 129-character name is rejected.
     */
    private static final int MAX_STR_INFO_LEN = 128;

    /**
     * A single binder instance serves every bind and is also the object published to the service
     * manager in onCreate, so all clients share its state.
     */
    private DataBusBinder dataBusBinder = new DataBusBinder();

    /**
     * Static and null until onCreate runs; registerAuthListener and unregisterAuthListener return
     * -5 while it is still null.
     */
    private static BlockChainSyncManager bcSyncManager;

    /**
     * Application context captured in onCreate and exposed through getContext; getPermType and the
     * binder's checks pass it to CommonUtils for the white-list lookup.
     */
    private static Context context;

    /**
     * Bound to the main looper, so messages posted by onCreate are handled by ReportHandler on the
     * main thread.
     */
    private Handler mHandler = new ReportHandler(Looper.getMainLooper());

    public DataBusService() {
    }

    /**
     * Returns null if no instance of the service has run onCreate yet.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * Accepts UIDs 0 through 9999 except 2000: 1000 passes, while 2000, -1 and 10000 fail.
     * getPermType consults it only after both permissions and the white list have failed.
     */
    private boolean isAllowedNativeUid(int uid) {
        return uid > -1 && uid < 10000 && uid != 2000;
    }

    /**
     * Ranks a caller by testing in a fixed order. Uid 2000 is denied first. Then the own process
     * gets 0, the system permission 2, the level-3 permission or a white-listed uid 3, a native
     * UID 1, and everything else -2. The order settles ties: a caller holding both permissions is
     * ranked 2, and a UID below 10000 holding the level-3 permission is ranked 3 rather than 1.
     */
    private int getPermType(int pid, int uid) {
        // permission denied
        if (uid == 2000) {
            LogUtil.e(TAG, "getPermType: permission denied pid=" + pid + " uid=" + uid);
            return -2;
        }
        // self permission, allow all
        if (pid == Process.myPid() && uid == Process.myUid()) {
            LogUtil.i(TAG, "getPermType: SELF pid=" + pid + " uid=" + uid);
            return 0;
        }
        // system permission,allow all
        if (checkCallingPermission(SYSTEM_APP_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            LogUtil.i(TAG, "getPermType: SYSTEM_APP of SYSTEM_APP_PERMISSION pid=" + pid + " uid=" + uid);
            return 2;
        }
        // normal permission
        else if (checkCallingPermission(DANGER_APP_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            LogUtil.i(TAG, "getPermType: NORMAL_APP of DANGER_APP_PERMISSION pid=" + pid + " uid=" + uid);
            return 3;
        } else if (CommonUtils.isPackageInWhiteList(context, uid)) {
            LogUtil.i(TAG, "granted white list");
            return 3;
        } else if (isAllowedNativeUid(uid)) {
            // NATIVE permission
            LogUtil.i(TAG, "getPermType: NATIVE_APP pid=" + pid + " uid=" + uid);
            return 1;
        } else {
            LogUtil.e(TAG, "getPermType: permission denied pid=" + pid + " uid=" + uid);
            return -2;
        }
    }

    /**
     * True for levels 0, 1 and 2. Level 3 and every negative code fail, so normal and white-listed
     * callers never pass the gates built on it.
     */
    private boolean isSystemOrNativeOrSelfApp(int permType) {
        return permType == 2 || permType == 1
                                                                 || permType == 0;
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.d(TAG, "DataBusService onBind: intent= " + intent);
        return dataBusBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first because later steps and the permission checks read this static context, and
        // LinkQualityManager, ConnectionManager and SheerChannelManager receive it in their init
        // calls.
        context = getApplicationContext();
        LogUtil.i(TAG, "enter DataBusService onCreate");
        // 28800000 milliseconds is eight hours; message 1 is delivered to ReportHandler after that
        // delay.
        mHandler.sendEmptyMessageDelayed(1, 28800000L);
        // set bus version
        ReportEvent.setBusVersion(DATA_BUS_VERSION);
        // Permission management
        PermissionManager.init();
        // register the binder with the service manager for the system user
        if (SystemUtils.myUserId() == SystemUtils.getSystemUserFeild()) {
            LogUtil.i(TAG, "add DdmpDataBusService to service manager");
            // addServiceToManager returns -1 on failure. Start-up then still goes on to initialize
            // the managers, and the failure is only reported as init event 301.
            if (AndroidUtils.addServiceToManager("DdmpDataBusService", dataBusBinder) == -1) {
                LogUtil.e(TAG, "add DdmpDataBusService to service manager failed");
                new ReportConstructErrorType().reportDBSInitEvent(301);
            }
        }

        // initialize BlockChainSyncManager
        bcSyncManager = BlockChainSyncManager.getInstance();
        // Initialized with the service itself rather than the application context; the static
        // reference is what the binder's auth listener methods read.
        bcSyncManager.init(this);
        // Initialize the ProxyChannelTransceiver
        ProxyChannelTransceiver.getInstance().init();
        LinkQualityManager.getInstance().init(context);
        ConnectionManager.getInstance().init(context);
        SheerChannelManager.getInstance().init(context);
        LogUtil.i(TAG, "leave DataBusService onCreate");
    }

    @Override
    public void onDestroy() {
        // Only the connection and sheer channel managers are torn down, and both before the base
        // class teardown.
        ConnectionManager.getInstance().deInit();
        SheerChannelManager.getInstance().destroy();

        super.onDestroy();
        LogUtil.d(TAG, "BusService onDestroy");
    }

    @Override
    public void onRebind(Intent intent) {
        LogUtil.d(TAG, "BusService onRebind: intent= " + intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(TAG, "BusService onStartCommand: intent = " + intent);
        // START_STICKY asks Android to recreate the service after its process is killed;
        // onStartCommand then receives a null intent.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.d(TAG, "BusService onUnbind: intent= " + intent);
        // Returning false tells Android not to call onRebind when clients bind again.
        return false;
    }

    /**
     * Implements the IDataBus AIDL stub. Remote calls arrive on binder threads, which is why the
     * checks read Binder.getCallingPid and getCallingUid to identify the client.
     */
    public class DataBusBinder extends IDataBus.Stub {
        /**
         * Private constructor, so only the enclosing service creates the single instance.
         */
        private DataBusBinder() {
        }

        /**
         * Argument-free check used by the transport calls. The own process returns 0, a
         * white-listed uid returns 3 at once, and otherwise getPermType decides, with any negative
         * result folded into -2. The white list is consulted before getPermType, so a white-listed
         * caller that also holds the system permission is reported as 3, not 2.
         */
        private int checkPermission() {
            LogUtil.i(TAG, "checkPermission: 0,no param");
            // isSelfProcess short-circuits every later test, so in-process calls never reach the
            // white list or the permission lookups.
            if (SystemUtils.isSelfProcess()) {
                LogUtil.i(TAG, "checkPermission: self Process");
                return 0;
            }

            int callPid = Binder.getCallingPid();
            int callUid = Binder.getCallingUid();
            if (CommonUtils.isPackageInWhiteList(context,callUid)) {
                LogUtil.i(TAG, "granted white list");
                return 3;
            }
            int permType = getPermType(callPid, callUid);
            if (permType < 0) {
                LogUtil.e(TAG, "checkPermission: 0,permType=" + permType);
                return -2;
            }
            LogUtil.i(TAG, "checkPermission: 0,uid=" + callUid + " pid=" + callPid + " permType=" + permType);
            return permType;
        }

        /**
         * Like the argument-free check, but an empty package name first returns -1. As a last step
         * PackageUtils.isValidPkgName tests the name against the calling uid, and a mismatch gives
         * -2. The own process and white-listed callers return before that name test runs.
         */
        private int checkPermission(String pkgName) {
            LogUtil.i(TAG, "checkPermission: 1,pkgName=" + pkgName);
            if (TextUtils.isEmpty(pkgName)) {
                LogUtil.e(TAG, "checkPermission: 1,invalid param");
                return -1;
            }
            if (SystemUtils.isSelfProcess()) {
                LogUtil.i(TAG, "checkPermission: self Process");
                return 0;
            }

            int callPid = Binder.getCallingPid();
            int callUid = Binder.getCallingUid();
            if (CommonUtils.isPackageInWhiteList(context,callUid)) {
                LogUtil.i(TAG, "granted white list");
                return 3;
            }
            int permType = getPermType(callPid, callUid);
            if (permType < 0) {
                LogUtil.e(TAG, "checkPermission: 1,permType=" + permType);
                return -2;
            }

            if (!PackageUtils.isValidPkgName(callUid, pkgName)) {
                LogUtil.e(TAG, "checkPermission: 1,invalid pkgName");
                return -2;
            }
            LogUtil.i(TAG, "checkPermission: 1,uid=" + callUid + " pid=" + callPid + " permType=" + permType);
            return permType;
        }

        /**
         * Check for calls keyed by a bus name, run after the self and white-list shortcuts and
         * getPermType. The two fixed bus-name patterns give 2 outright. Any other name is ranked
         * by PermissionManager from a PermissionEntry holding the caller, no package name and
         * objectType. A negative result from getPermType is returned as is, while one from
         * PermissionManager becomes -2.
         */
        private int checkPermission(String busName, int objectType) {
            LogUtil.i(TAG, "checkPermission: 2,busName=" + busName + " action=" + objectType);
            if (TextUtils.isEmpty(busName)) {
                LogUtil.e(TAG, "checkPermission: 2,invalid param");
                return -1;
            }
            if (SystemUtils.isSelfProcess()) {
                LogUtil.i(TAG, "checkPermission: self Process");
                return 0;
            }

            int callPid = Binder.getCallingPid();
            int callUid = Binder.getCallingUid();
            if (CommonUtils.isPackageInWhiteList(context,callUid)) {
                LogUtil.i(TAG, "granted white list");
                return 3;
            }
            int permType = getPermType(callPid, callUid);
            if (permType < 0) {
                LogUtil.e(TAG, "checkPermission: 2,permType=" + permType);
                return permType;
            }
            PermissionEntry perm = new PermissionEntry(permType, callUid, callPid, null, objectType);
            // Pattern.matches tests the whole name, so a name that only contains one of these
            // patterns inside a longer string does not qualify.
            if (Pattern.matches(BUS_NAME_PATTERN_AIRSHARING, busName)
                    || Pattern.matches(BUS_NAME_PATTERN_DEVICEGROUP, busName)) {
                LogUtil.i(TAG, "checkPermission: 2,uid=" + callUid + " pid=" + callPid + " permType=" + permType);
                LogUtil.i(TAG, "checkPermission: 2, busName=" + busName);
                return 2; // these bus names are treated as system apps
            }
            // From here the returned level is the one PermissionManager gives for this bus,
            // replacing the level from getPermType.
            permType = PermissionManager.checkPermission(busName, perm);
            if (permType < 0) {
                LogUtil.e(TAG, "checkPermission: 2,perm.checkPermission,permType=" + permType);
                return -2;
            }
            LogUtil.i(TAG, "checkPermission: 2,uid=" + callUid + " pid=" + callPid + " permType=" + permType);
            return permType;
        }

        /**
         * Full check combining a package name with a bus name. Both names must be non-empty and
         * objectType must not be 0, otherwise the result is -1. The package name is carried into
         * the PermissionEntry for PermissionManager; the remaining steps match the bus-name
         * overload.
         */
        private int checkPermission(String pkgName, String busName, int objectType) {
            LogUtil.i(TAG, "checkPermission: 3,pkgName=" + pkgName + " busName=" + busName + " action=" + objectType);
            if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(busName) || objectType == 0) {
                LogUtil.e(TAG, "checkPermission: 3,invalid param");
                return -1;
            }
            if (SystemUtils.isSelfProcess()) {
                LogUtil.i(TAG, "checkPermission: self Process");
                return 0;
            }

            int callPid = Binder.getCallingPid();
            int callUid = Binder.getCallingUid();
            if (CommonUtils.isPackageInWhiteList(context,callUid)) {
                LogUtil.i(TAG, "granted white list");
                return 3;
            }
            int permType = getPermType(callPid, callUid);
            if (permType < 0) {
                LogUtil.e(TAG, "checkPermission: 3,permType=" + permType);
                return permType;
            }
            PermissionEntry perm = new PermissionEntry(permType, callUid, callPid, pkgName, objectType);
            if (Pattern.matches(BUS_NAME_PATTERN_AIRSHARING, busName)
                    || Pattern.matches(BUS_NAME_PATTERN_DEVICEGROUP, busName)) {
                LogUtil.i(TAG, "checkPermission: 3,uid=" + callUid + " pid=" + callPid + " permType=" + permType);
                LogUtil.i(TAG, "checkPermission: 3, busName=" + busName);
                return 2; // these bus names are treated as system apps
            }
            permType = PermissionManager.checkPermission(busName, perm);
            if (permType < 0) {
                LogUtil.e(TAG, "checkPermission: 3,perm.checkPermission,permType=" + permType);
                return -2;
            }
            LogUtil.i(TAG, "checkPermission: 3,uid=" + callUid + " pid=" + callPid + " permType=" + permType);
            return permType;
        }

        /**
         * Requires 1 to 128 characters through isValidStr, then a full match of BUS_NAME_PATTERN.
         * The length test comes first because the pattern alone would accept an empty string.
         */
        private boolean isValidBusName(String busName) {
            if (!isValidStr(busName)) {
                LogUtil.e(TAG, "busName is null or its length extends the limit");
                return false;
            }

            if (!Pattern.matches(BUS_NAME_PATTERN, busName)) {
                LogUtil.e(TAG, "busName contains invalid characters");
                return false;
            }
            return true;
        }

        private boolean isValidDeviceInfo(String deviceId, String groupId) {
            if (!isValidStr(deviceId)) {
                LogUtil.e(TAG, "deviceId is null or its length extends the limit");
                return false;
            }
            if ((groupId == null) || (groupId.length() > MAX_STR_INFO_LEN)) {
                LogUtil.e(TAG, "groupId is null or its length extends the limit");
                return false;
            }
            if (!Pattern.matches(DEVICE_ID_PATTERN, deviceId) && !Pattern.matches(IP_PATTERN, deviceId)) {
                LogUtil.e(TAG, "bad deviceId, please check it");
                return false;
            }
            return true;
        }

        /**
         * Null, empty and longer-than-128 strings all fail; the length counts UTF-16 chars.
         */
        private boolean isValidStr(String value) {
            if (value == null) {
                return false;
            }
            return value.length() > 0 && value.length() <= MAX_STR_INFO_LEN;
        }

        /**
         * Uses the bus name as the package name too, so the full check sees the same string in
         * both roles.
         */
        @Override
        public int addAuthChannelListener(String busName, IAuthChannelListener authListener) {
            return addAuthChannelListenerWithBusName(busName, busName, authListener);
        }

        @Override
        public int addAuthChannelListenerWithBusName(String pkgName, String busName, IAuthChannelListener authListener) {
            // Object type 1 is used for listener registration, as in addChannelListener and
            // removeChannelListener. Only self (0) and system (2) levels pass, so level 1 and
            // level 3 callers get -2.
            int permType = this.checkPermission(pkgName, busName, 1);
            if ((permType != 2) && (permType != 0)) {
                LogUtil.e(TAG, "addAuthChannelListenerWithBusName: permission denied");
                return -2;
            }
            // Checked after permission, so a denied caller gets -2 even when it also passed a null
            // listener.
            if (authListener == null) {
                LogUtil.e(TAG, "addAuthChannelListenerWithBusName: invalid params!");
                return -1;
            }

            // The device id type for this bus comes from PermissionManager and is stored with the
            // entry; createDataBus always stores 2 instead.
            int devType = PermissionManager.getDevIdType(busName);
            ChannelListenerEntry entry =
                    ChannelListenerManager.getInstance().addEntry(pkgName, busName, permType, devType);
            // A null entry from addEntry is reported as -8, and no listener is set.
            if (entry == null) {
                return -8;
            }
            entry.setAuthListener(authListener);
            LogUtil.i(TAG, "addAuthListener: succ, pkgName=" + pkgName + " busName=" + busName);
            return 0;
        }

        @Override
        public int addChannelListener(String pkgName, String busName, IChannelListener channelListener) {
            // Any non-negative level passes here, including 1 and 3; auth listener registration
            // demands 0 or 2.
            int permType = this.checkPermission(pkgName, busName, 1);
            if (permType < 0) {
                LogUtil.e(TAG, "addChannelListener: permission denied");
                return -2;
            }
            if (channelListener == null) {
                LogUtil.e(TAG, "addChannelListener: invalid param");
                return -1;
            }

            int devType = PermissionManager.getDevIdType(busName);
            ChannelListenerEntry entry =
                    ChannelListenerManager.getInstance().addEntry(pkgName, busName, permType, devType);
            if (entry == null) {
                return -8;
            }
            entry.setChannelListener(channelListener);
            LogUtil.i(TAG, "addChannelListener: succ, pkgName=" + pkgName + " busName=" + busName);
            return 0;
        }

        @Override
        public int closeAuthChannel(String pkgName, long closeAuthChannelId) {
            // Package-name check: unless the caller is the own process or white-listed, the name
            // must belong to the calling uid. A white-listed caller is ranked 3 and is refused
            // here anyway.
            int permType = this.checkPermission(pkgName);
            if ((permType != 2) && (permType != 0)) {
                LogUtil.e(TAG, "closeAuthChannel: permission denied");
                return -2;
            }

            return BusManager.closeAuthChannel(closeAuthChannelId);
        }

        @Override
        public int closeChannel(String pkgName, String deviceId, int channelId) {
            // Any non-negative level may close a channel.
            int permType = this.checkPermission();
            if (permType < 0) {
                LogUtil.e(TAG, "closeChannel: permission denied");
                return -2;
            }
            // Only channel id 2 is accepted. Any other value, or an empty device id, returns -1
            // before anything is closed.
            if ((deviceId == null) || (deviceId.length() <= 0) || (channelId != 2)) {
                LogUtil.e(TAG, "closeChannel: invalid param");
                return -1;
            }

            // The attribute built from id 2, with attribute 1 set to {3}, goes to closeP2pChannel
            // together with the package name, device id and calling pid.
            SessionAttribute attr = new SessionAttribute(2);
            attr.setAttribute(1, new int[] { 3 });
            int ret = ChannelListenerManager.getInstance().closeP2pChannel(pkgName, deviceId, Binder.getCallingPid(),
                    attr);
            return ret;
        }

        @Override
        public int closeFileChannel(FileChannel pkgChannel) {
            // Any non-negative level may close; the manager receives the channel object together
            // with a SessionAttribute built from 4.
            int permType = this.checkPermission();
            if (permType < 0) {
                LogUtil.e(TAG, "closeFileChannel: permission denied");
                return -2;
            }
            SessionAttribute attr = new SessionAttribute(4);
            int ret = ChannelListenerManager.getInstance().closeFileChannel(pkgChannel, attr);
            return ret;
        }

        @Override
        public int closeMatterChannel(String mac) {
            // Same gate as the other close calls; the result of
            // MatterConnectionManager.closeConnection is returned unchanged.
            int permType = this.checkPermission();
            if (permType < 0) {
                LogUtil.e(TAG, "closeMatterChannel: permission denied");
                return -2;
            }
            int ret = MatterConnectionManager.getInstance().closeConnection(mac);
            return ret;
        }

        @Override
        public int closeNstackxChannel(long channelId) {
            int permType = this.checkPermission();
            if (permType < 0) {
                LogUtil.e(TAG, "closeNstackxChannel: permission denied");
                return -2;
            }
            int ret = NstackxChannelManager.getInstance().closeChannel(channelId);
            return ret;
        }

        @Override
        public int closeSheerChannel(long channelId) {
            int permType = this.checkPermission();
            if (permType < 0) {
                LogUtil.e(TAG, "closeSheerChannel: permission denied");
                return -2;
            }
            int ret = SheerChannelManager.getInstance().closeChannel(channelId);
            return ret;
        }

        @Override
        public int closeSessionEx(IDataBusListener dbsListener, String pkgName, String deviceId, int channelId) {
            int permType = this.checkPermission();
            // Only levels 0, 1 and 2 reach the argument test. A null listener, null package name
            // or empty device id then yields -1, and every other such call yields 0.
            if (isSystemOrNativeOrSelfApp(permType)) {
                if (dbsListener == null || pkgName == null || TextUtils.isEmpty(deviceId)) {
                    LogUtil.e(TAG, "closeSessionEx: invalid params!");
                    return -1;
                }
                return 0;
            }
            LogUtil.e(TAG, "closeSessionEx: permission denied");
            return -2;

        }

        @Override
        public int closeThirdDevChannel(String deviceId) {
            int permType = this.checkPermission();
            if (permType < 0) {
                LogUtil.e(TAG, "closeThirdDevChannel: permission denied");
                return -2;
            }

            // The ThirdDevManager result is returned unchanged, so its own codes reach the client.
            return ThirdDevManager.getInstance().closeConnection(deviceId);
        }

        @Override
        public int closeProxyChannel(long proxyId) {
            int permType = this.checkPermission();
            if (permType < 0) {
                LogUtil.e(TAG, "closeProxyChannel: permission denied");
                return -2;
            }

            return ProxyChannelManager.getInstance().closeChannel(proxyId);
        }

        @Override
        public int closeVChannel(String deviceId) {
            int permType = this.checkPermission();
            if (permType < 0) {
                LogUtil.e(TAG, "closeVChannel: permission denied");
                return -2;
            }

            return VManager.getInstance().closeConnection(deviceId);
        }

        @Override
        public int createDataBus(String busName, IDataBusListener dbListener) {
            // Permission is checked before the name is validated, so an invalid bus name from a
            // denied caller returns -2 rather than -1.
            int permType = this.checkPermission(busName, 1);
            if (!isSystemOrNativeOrSelfApp(permType)) {
                LogUtil.e(TAG, "createDataBus failed, permission denied, busName=" + busName);
                return -2;
            }

            if (!isValidBusName(busName) || dbListener == null) {
                return -1;
            }

            // The package name is looked up from the calling uid rather than taken from the
            // client, and the entry is stored with device id type 2.
            String pkgName = PackageUtils.getPkgNameByUid(Binder.getCallingUid());
            ChannelListenerEntry entry =
                    ChannelListenerManager.getInstance().addEntry(pkgName, busName, permType, 2);
            if (entry == null) {
                return -8;
            }
            entry.setBusListener(dbListener);
            LogUtil.i(TAG, "addBusListner: succ, pkgName=" + pkgName + " busName=" + busName);
            return 0;
        }

        @Override
        public void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
            // Output is written only for levels 0, 1 and 2; any other caller gets an empty dump
            // and a log line.
            int permType = this.checkPermission();
            if (!isSystemOrNativeOrSelfApp(permType)) {
                LogUtil.e(TAG, "dump: permission denied");
                return;
            }

            // Sections are written in this order: own pid, listener entries, bus state, then
            // permission state.
            writer.println("myPid=" + Process.myPid());
            ChannelListenerManager.getInstance().dump(writer);
            BusManager.dump(writer);
            PermissionManager.dump(writer);
        }

        @Override
        public int flushDevice(String authInfo, boolean force) {
            // On denial the level itself is returned: a level-3 caller receives 3 and a denied one
            // -2. On success the boolean from BusManager becomes 1 or 0.
            int permType = this.checkPermission();
            if (!isSystemOrNativeOrSelfApp(permType)) {
                LogUtil.e(TAG, "flushDevice: permission denied");
                return permType;
            }
            boolean ret = BusManager.flushDevice(authInfo, force);
            return ret ? 1 : 0;
        }

        public int getCurrentMaxThroughputMbps() {
            // Returns -1 when LinkQualityManager.getInstance yields null, otherwise the manager's
            // own throughput figure.
            LinkQualityManager linkQualityManager = LinkQualityManager.getInstance();
            if (linkQualityManager == null) {
                LogUtil.e(TAG, "getCurrentMaxThroughputMbps: get LinkQualityManager failed");
                return -1;
            }
            return linkQualityManager.getCurrentMaxThroughputMbps();
        }

        @Override
        public String getIpByDeviceId(String deviceId) {
            // Every call, whatever the device id, logs a denial and returns an empty string.
            LogUtil.e(TAG, "getIpByDeviceId: permission denied");
            return "";
        }

        @Override
        public String getLocalIp() {
            // Like getIpByDeviceId, answers every call with an empty string after logging.
            LogUtil.e(TAG, "getLocalIp: permission denied");
            return "";
        }

        @Override
        public String getMyAuthInfo(String pkgName) {
            // Only self or system callers whose package name matches their uid get the auth info;
            // others receive an empty string rather than null.
            int permType = this.checkPermission(pkgName);
            if ((permType != 2) && (permType != 0)) {
                LogUtil.e(TAG, "getMyAuthInfo: permission denied");
                return "";
            }

            return BusManager.getMyAuthInfo();
        }

        @Override
        public String getNstackxQoEInfo(long channelId) {
            // Returns whatever NstackxChannelManager reports for the channel id.
            return NstackxChannelManager.getInstance().getNstackxQoEInfo(channelId);
        }

        @Override
        public List<String> getOnlineDevices(String pkgName) {
            // Denied callers get null rather than an empty list, so clients must handle null.
            int permType = this.checkPermission(pkgName);
            if ((permType != 2) && (permType != 0)) {
                LogUtil.e(TAG, "getOnlineDevices: permission denied");
                return null;
            }

            return BusManager.getOnlineDevices();
        }

        @Override
        public int grantPermission(int pid, int uid, String busName) {
            // A negative pid or uid, or an empty bus name, returns -1; otherwise the request goes
            // to ChannelListenerManager and its code is returned.
            if (pid < 0 || uid < 0 || TextUtils.isEmpty(busName)) {
                LogUtil.e(TAG, "grantPermission: invalid param");
                return -1;
            }

            return ChannelListenerManager.getInstance().grantPermission(pid, uid, busName);
        }

        @Override
        public long openAuthChannel(String busName, String peerAuthInfo, String authData) {
            // Object type 2 is used for opening, as distinct from type 1 for registrations, and
            // only levels 0 and 2 may open. Both a denial and bad input return -1L, so the client
            // cannot tell them apart.
            int permType = this.checkPermission(busName, 2);
            if ((permType != 2) && (permType != 0)) {
                LogUtil.e(TAG, "openAuthChannel: permission denied, busName=" + busName);
                return -1L;
            }

            if (TextUtils.isEmpty(peerAuthInfo) || TextUtils.isEmpty(authData)) {
                LogUtil.e(TAG, "openAuthChannel: invalid param");
                return -1L;
            }

            return ChannelListenerManager.getInstance().openAuthChannel(busName, peerAuthInfo, authData);
        }

        // Support setting connection parameters when establishing authentication channel
        @Override
        public long openAuthChannelEx(String busName, ConnectAddr connAddr, String authData, String peerAuthInfo) {
            int permType = this.checkPermission(busName, 2);
            if ((permType != 2) && (permType != 0)) {
                LogUtil.e(TAG, "openAuthChannelEx: permission denied, busName=" + busName);
                return -1L;
            }

            // connAddr and authData are required, but peerAuthInfo only has to be non-null. An
            // empty peer auth info is therefore allowed here, while openAuthChannel rejects it.
            if ((null == connAddr) || TextUtils.isEmpty(authData) || (peerAuthInfo == null)) {
                LogUtil.e(TAG, "openAuthChannelEx: invalid param");
                return -1L;
            }

            return ChannelListenerManager.getInstance().openAuthChannelEx(busName, connAddr, authData, peerAuthInfo);
        }

        @Override
        public long openChannel(String pkgName, String busName, String authInfo, String authData, int channelId) {
            // Wraps the plain channel id in a SessionAttribute and leaves all validation to
            // openChannelEx.
            return this.openChannelEx(pkgName, busName, authInfo, authData,
                    new SessionAttribute(channelId));
        }

        @Override
        public long openChannelEx(String pkgName, String busName, String peerAuthInfo, String authData,
                                  SessionAttribute attr) {
            // Package name, bus name and peer auth info must be non-empty, while authData only has
            // to be non-null. Any failure returns -1L; otherwise the ChannelListenerManager result
            // is returned.
            if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(busName)
                || TextUtils.isEmpty(peerAuthInfo) || authData == null || attr == null) {
                LogUtil.e(TAG, "openChannelEx: invalid param");
                return -1L;
            }

            return ChannelListenerManager.getInstance().openChannel(pkgName, busName, peerAuthInfo, authData, attr);
        }

        //magicLink open channel
        @Override
        public long openChannelExMLink(String pkgName, String busName, String peerAuthInfo, String authData,
                                       List<MLCharacteristic> mlCharacteristics, SessionAttribute attr) {
            LogUtil.i(TAG, "openChannelExMLink");
            // Same argument rules as openChannelEx; mlCharacteristics is passed through as given.
            if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(busName)
                    || TextUtils.isEmpty(peerAuthInfo) || authData == null || attr == null) {
                LogUtil.e(TAG, "openChannelEx: invalid param");
                return -1L;
            }

            return ChannelListenerManager.getInstance().openChannel(pkgName, busName, peerAuthInfo,
                    authData, mlCharacteristics, attr);
        }

        @Override
        public long openChannelExST(String pkgName, String busName, String peerAuthInfo, String authData,
                                          SessionAttribute attr) {
            // Same argument rules as openChannelEx, but the request goes to openChannelST.
            if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(busName)
                    || TextUtils.isEmpty(peerAuthInfo) || authData == null || attr == null) {
                LogUtil.e(TAG, "openChannelExST: invalid param");
                return -1L;
            }
            return ChannelListenerManager.getInstance().openChannelST(pkgName, busName, peerAuthInfo, authData, attr);
        }

        @Override
        public long openChannelST(String pkgName, String busName, String peerAuthInfo, String authData, int channelId) {
            // Wraps channelId like openChannel but routes through openChannelExST.
            return this.openChannelExST(pkgName, busName, peerAuthInfo, authData,
                    new SessionAttribute(channelId));
        }

        @Override
        public long openDirectChannel(String pkgName, String busName, String peerAuthInfo, String authData) {
            // Fixes the session attribute to id 2 and reuses openChannelEx for validation.
            return this.openChannelEx(pkgName, busName, peerAuthInfo, authData,
                    new SessionAttribute(2));
        }

        @Override
        public TcpSession openSession(String busName, String peerAuthInfo, String authData) {
            // An open (object type 2) needs level 0, 1 or 2. Then the bus name must match
            // BUS_NAME_PATTERN, and peerAuthInfo, checked as a device id, must be alphanumeric or
            // an IPv4 address, with authData checked as the group id.
            int permType = this.checkPermission(busName, 2);
            if (!isSystemOrNativeOrSelfApp(permType)) {
                LogUtil.e(TAG, "openSession failed, permission denied, busName=" + busName);
                return null;
            }

            if (!isValidBusName(busName) || !isValidDeviceInfo(peerAuthInfo, authData)) {
                LogUtil.e(TAG, "openSession invalid params!");
                return null;
            }

            // API version 1 and the caller's uid and pid describe the local side. The peer fields
            // read back below are not set here before BusManager.openSession runs.
            AppInfo appInfo = new AppInfo();
            appInfo.setMyApiVersion(1);
            appInfo.setPeerBusName(busName);
            appInfo.setMyUid(Binder.getCallingUid());
            appInfo.setMyPid(Binder.getCallingPid());
            appInfo.setGroupId(authData);
            // This variant always uses session id 1, while openSessionEx passes the client's
            // sessionId. Any non-zero result returns null.
            int ret = BusManager.openSession(appInfo, peerAuthInfo, 1);
            if (ret != 0) {
                LogUtil.e(TAG, "openSession failed ret=" + ret);
                return null;
            }
            // The returned session is marked not accepted with bus version 1. Its device id,
            // session key, route type, peer uid, peer pid and file descriptor come from appInfo,
            // and its group id is authData.
            TcpSession session = new TcpSession();
            session.setAcceptStatus(false);
            session.setBusName(busName);
            session.setDeviceId(appInfo.getPeerDeviceId());
            session.setGroupId(authData);
            session.setBusVersion(1);
            session.setSessionKey(appInfo.getSessionKey());
            session.setRouteType(appInfo.getRouteType());
            session.setUid(appInfo.getPeerUid());
            session.setPid(appInfo.getPeerPid());
            session.setFileDescriptor(appInfo.getFd());

            return session;
        }

        @Override
        public TcpSession openSessionEx(IDataBusListener dbListener, String sessionName, String busName,
                                        String peerAuthInfo, String authData, int sessionId) {
            int permType = this.checkPermission(busName, 2);
            if (!isSystemOrNativeOrSelfApp(permType)) {
                LogUtil.e(TAG, "openSessionEx failed, permission denied, busName=" + busName);
                return null;
            }

            // Adds null tests on the listener and session name to the openSession validation; any
            // failure returns null.
            if (dbListener == null || sessionName == null ||
                    !isValidBusName(busName) || !isValidDeviceInfo(peerAuthInfo, authData)) {
                LogUtil.e(TAG, "openSessionEx invalid params!");
                return null;
            }

            AppInfo appInfo = new AppInfo();
            appInfo.setMyApiVersion(1);
            appInfo.setPeerBusName(busName);
            appInfo.setGroupId(authData);
            appInfo.setMyUid(Binder.getCallingUid());
            appInfo.setMyPid(Binder.getCallingPid());
            // Unlike openSession, the client's sessionId goes to BusManager; a non-zero result
            // gives null.
            int ret = BusManager.openSession(appInfo, peerAuthInfo, sessionId);
            if (ret != 0) {
                LogUtil.e(TAG, "openSession failed ret=" + ret);
                return null;
            }
            TcpSession session = new TcpSession();
            session.setAcceptStatus(false);
            session.setBusName(busName);
            session.setDeviceId(appInfo.getPeerDeviceId());
            session.setGroupId(authData);
            session.setBusVersion(1);
            session.setSessionKey(appInfo.getSessionKey());
            session.setRouteType(appInfo.getRouteType());
            session.setUid(appInfo.getPeerUid());
            session.setPid(appInfo.getPeerPid());
            session.setFileDescriptor(appInfo.getFd());

            return session;
        }

        @Override
        public int registerAuthListener(IAuthListener listener) {
            // Checks against the fixed block chain package name. Only a self or system caller
            // whose uid owns that package, or the own process, passes; white-listed callers are
            // ranked 3 and refused.
            int permType = this.checkPermission(BLOCK_CHAIN_PKG_NAME);
            if ((permType != 2) && (permType != 0)) {
                LogUtil.e(TAG, "registerAuthListener failed, permission denied");
                return -2;
            }

            // Returns -5 when onCreate has not yet stored the manager.
            if (bcSyncManager == null) {
                LogUtil.e(TAG, "can not get the instance of the block chain service");
                return -5;
            }
            return bcSyncManager.registerAuthListener(listener);
        }

        @Override
        public int removeAuthChannelListener(String packageName) {
            // Uses packageName as both the package and the bus name, for the check and for the
            // removal.
            return this.removeChannelListener(packageName, packageName);
        }

        @Override
        public int removeChannelListener(String pkgName, String busName) {
            int permType = this.checkPermission(pkgName, busName, 1);
            if (permType < 0) {
                LogUtil.e(TAG, "removeChannelListener: permission denied");
                return -2;
            }
            // Removes the entry for this package and bus name, passing no listener and false.
            return ChannelListenerManager.getInstance().removeEntry(pkgName, busName, null, false);
        }

        @Override
        public int removeDataBus(String busName, IDataBusListener dataBusListener) {
            // Same level and name rules as createDataBus, checked in the same order.
            int permType = this.checkPermission(busName, 1);
            if (!isSystemOrNativeOrSelfApp(permType)) {
                LogUtil.e(TAG, "removeDataBus failed, permission denied, busName=" + busName);
                return -2;
            }

            if (!isValidBusName(busName) || dataBusListener == null) {
                return -1;
            }

            String pkgName = PackageUtils.getPkgNameByUid(Binder.getCallingUid());

            // The given listener is passed along, and the package name again comes from the
            // calling uid.
            int ret = ChannelListenerManager.getInstance().removeEntry(pkgName, busName, dataBusListener, false);
            LogUtil.i(TAG, "removeDataBus busName=" + busName + " ret=" + ret);
            return ret;
        }

        @Override
        public int sendAuthData(String authInfo, int deviceType, byte[] data) {
            // Same fixed-package gate as registerAuthListener.
            int permType = this.checkPermission(BLOCK_CHAIN_PKG_NAME);
            if ((permType != 2) && (permType != 0)) {
                LogUtil.e(TAG, "sendAuthData: permission denied");
                return -2;
            }

            return BusManager.sendAuthData(authInfo, deviceType, data);
        }

        @Override
        public int sendAuthMsg(String authInfo, long sessionKey, byte[] data) {
            // authInfo doubles as the package name for the check, so unless the caller is the own
            // process or white-listed, it must name a package owned by the caller.
            int permType = this.checkPermission(authInfo);
            if ((permType != 2) && (permType != 0)) {
                LogUtil.e(TAG, "sendAuthMsg: permission denied");
                return -2;
            }

            // Only the session key and data are forwarded; authInfo serves only the permission
            // check.
            return BusManager.sendAuthMsg(sessionKey, data);
        }

        @Override
        public int sendDFileRate(int percent, int speed) {
            // Records the rate for reporting and always returns 0.
            TransEventWrapper.getInstance().addRecordOfDFileRate(percent, speed);
            return 0;
        }

        @Override
        public int sendMatterMessage(String mac, byte[] message, long connectionHandle) {
            int permType = this.checkPermission();
            if (permType < 0) {
                LogUtil.e(TAG, "sendMatterMessage: permission denied");
                return -2;
            }

            int ret = MatterConnectionManager.getInstance().sendMessage(mac, message, connectionHandle);
            return ret;
        }

        @Override
        public int sendNstackxMessage(long channelHandle, StubMessage message) {
            int permType = this.checkPermission();
            if (permType < 0) {
                LogUtil.e(TAG, "sendNstackxMessage: permission denied");
                return -2;
            }

            int ret = NstackxChannelManager.getInstance().sendMessage(channelHandle, message);
            return ret;
        }

        @Override
        public int sendMessage(long channelHandle, byte[] message, int channel) {
            // Any non-negative level may send; SheerChannelManager's result is returned as is.
            int permType = this.checkPermission();
            if (permType < 0) {
                LogUtil.e(TAG, "sendSheerMessage: permission denied");
                return -2;
            }

            int ret = SheerChannelManager.getInstance().sendMessage(channelHandle, message, 2);
            return ret;
        }

        @Override
        public int sendMessageEncrypt(long channelHandle, byte[] message, int channel, boolean encrypt) {
            int permType = this.checkPermission();
            if (permType < 0) {
                LogUtil.e(TAG, "sendSheerMessage: permission denied");
                return -2;
            }

            // Same gate as sendMessage, with the encrypt flag forwarded.
            int ret = SheerChannelManager.getInstance().sendMessageEncrypt(channelHandle, message, 2, encrypt);
            return ret;
        }

        //magicLink send message
        @Override
        public int sendMessageExMLink(long channelHandle, MLCharacteristic mlCharacteristic, byte[] message, int channel) {
            int permType = this.checkPermission();
            if (permType < 0) {
                LogUtil.e(TAG, "sendSheerMessage: permission denied");
                return -2;
            }

            LogUtil.i(TAG, "magiclink ble send byte");
            // Routes to the SheerChannelManager overload that also takes the characteristic.
            int ret = SheerChannelManager.getInstance().sendMessage(channelHandle, mlCharacteristic, message, 2);
            return ret;
        }

        @Override
        public int sendProxyMessage(long channelHandle, StubMessage message) {
            int permType = this.checkPermission();
            if (permType < 0) {
                LogUtil.e(TAG, "sendProxyMessage: permission denied");
                return -2;
            }

            // Passes 2 as the channel id, whereas sendProxyMessageEx forwards the caller's
            // channelId.
            int ret = ProxyChannelManager.getInstance().sendMessage(channelHandle, message, 2);
            return ret;
        }

        @Override
        public int sendProxyMessageEx(long channelHandle, StubMessage message, int channelId) {
            int permType = this.checkPermission();
            if (permType < 0) {
                LogUtil.e(TAG, "sendProxyMessage: permission denied");
                return -2;
            }

            int ret = ProxyChannelManager.getInstance().sendMessage(channelHandle, message, channelId);
            return ret;
        }

        @Override
        public int sendThirdDevMessage(long channelHandle, byte[] message, String deviceId) {
            int permType = this.checkPermission();
            if (permType < 0) {
                LogUtil.e(TAG, "sendThirdDevMessage: permission denied");
                return -2;
            }

            // The manager takes its arguments in a different order from this method: device id
            // first and handle last.
            int ret = ThirdDevManager.getInstance().sendMessage(deviceId, message, channelHandle);
            return ret;
        }

        @Override
        public int sendVMessage(String device, byte[] message, long channelHandle) {
            int permType = this.checkPermission();
            if (permType < 0) {
                LogUtil.e(TAG, "sendVMessage: permission denied");
                return -2;
            }

            // Forwards device, message and handle in the order VManager expects.
            int ret = VManager.getInstance().sendMessage(device, message, channelHandle);
            return ret;
        }

        @Override
        public int setAuthResult(String authInfo, long sessionKey, byte[] data) {
            // As in sendAuthMsg, authInfo serves as the package name for the check, and here it is
            // also forwarded to BusManager.
            int permType = this.checkPermission(authInfo);
            if ((permType != 2) && (permType != 0)) {
                LogUtil.e(TAG, "setAuthResult: permission denied");
                return -2;
            }
            return BusManager.setAuthResult(authInfo, sessionKey, data);
        }

        @Override
        public int unbindRemoteService(String packageName) {
            int permType = this.checkPermission();
            if (permType < 0) {
                LogUtil.e(TAG, "unbindRemoteService: permission denied");
                return -2;
            }

            // Checked after permission, so a denied caller gets -2 even for an empty name.
            if (TextUtils.isEmpty(packageName)) {
                LogUtil.e(TAG, "unbindRemoteService: invalid param");
                return -1;
            }

            SuperAppManager sam = SuperAppManager.getInstance();
            // Returns 0 once startUnbindServiceByPackageName returns, since that call yields no
            // result here.
            sam.startUnbindServiceByPackageName(packageName);
            return 0;
        }

        @Override
        public int unregisterAuthListener(IAuthListener listener) {
            // Mirrors registerAuthListener: the same fixed-package gate and the same -5 when the
            // manager is missing.
            int permType = this.checkPermission(BLOCK_CHAIN_PKG_NAME);
            if ((permType != 2) && (permType != 0)) {
                LogUtil.e(TAG, "unregisterAuthListener failed, permission denied");
                return -2;
            }

            if (bcSyncManager == null) {
                LogUtil.e(TAG, "can not get the instance of the block chain service");
                return -5;
            }
            return bcSyncManager.unregisterAuthListener(listener);
        }
    }
}
