/*
 * Coordinates printer discovery for any number of subscribers. Each startDiscovery call registers
 * the caller's callback under its subscribe id, starts Mopria, private mDNS and per-vendor SDK
 * discovery through one shared internal callback, and sets a ten-minute automatic stop. Found
 * devices are sorted by type and posted to a single HandlerThread. There, Mopria results are
 * recorded into LocalPrinterInfo and may gain the SDK protocol bit, and every result is merged
 * with config flags before reporting. Reporting fans out to every registered subscriber and
 * repeats a device only when it now shows more protocol bits. Stored printers are reloaded when
 * the first subscriber starts and written back when the last one stops.
 */
package com.hihonor.hwddmp.discover;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.configmanage.printerjsoninfo.PrinterConfigManager;
import com.hihonor.hwddmp.database.discover.DiscoveredPrinterTableManager;
import com.hihonor.hwddmp.database.discover.LocalPrinterInfo;
import com.hihonor.hwddmp.printer.PrinterDeviceCommonManager;
import com.hihonor.hwddmp.printer.impl.PrinterDeviceManagerLoader;
import com.hihonor.hwddmp.protocolshelf.ShelfDiscoveryCallback;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 打印发现管理类
 */
public class PrinterDiscoveryManager {
    private static final String TAG = "PrinterDiscoveryManager";
    // mopria发现到设备
    private static final int MSG_MOPRIA_FOUND = 0;
    // sdk发现到设备
    private static final int MSG_SDK_PRINTER_FOUND = 1;
    // 上报设备
    private static final int MSG_REPORT_DEVICE = 3;
    // 停止发现
    private static final int MSG_STOP_DISCOVERY = 4;
    // 加载打印sdk
    private static final int MSG_LOAD_PRINTER_DEX = 5;

    // 10min
    private static final long MAX_DISCOVER_DURATION_MS = 10 * 60 * 1000L;

    // 毫秒转秒
    private static final int MS_TO_SECOND = 1000;

    private final MopriaDiscovery mMopriaDiscovery;

    private final PrinterPrivateMdnsDiscovery mPrinterPrivateMdnsDiscovery;

    private final PrinterDeviceCommonManager mPrinterDeviceCommonManager;

    private final DiscoveredPrinterTableManager mDiscoveredPrinterTableManager;

    /**
     * Maps the caller's subscribe id to the per-vendor SubscribeInfo objects built in
     * startSdkDiscovery, so stopSdkDiscovery can stop each vendor discovery that was started.
     */
    private final Map<Integer, List<SubscribeInfo>> mSdkSubscribeInfos = new HashMap<>();

    /**
     * Handler on mHandlerThread. Found, report and timeout messages all run here, so
     * handleReportDevice and the local-record updates run one at a time. It is null after
     * freeHandler, and then sendMessage and removeMessage drop their work.
     */
    private PrinterDiscoverHandle mHandle;

    private HandlerThread mHandlerThread;

    private Context mContext;

    private PrinterConfigManager mPrinterConfigManager;

    /**
     * Caller callbacks keyed by subscribe id. When this map is empty at start, stored data is
     * reloaded; when it becomes empty at stop, data is saved.
     */
    private final Map<Integer, InnerDiscoveryCallback> callbacks = new ConcurrentHashMap<>();

    /**
     * For each subscriber, the devices already reported, keyed by host name, used to suppress
     * repeat reports. It is cleared when that id starts or stops.
     */
    private final Map<Integer, Map<String, DeviceInfo>> mReportedDevices = new ConcurrentHashMap<>();

    /**
     * Printers loaded from the database on the first start. The list is replaced as a whole rather
     * than edited, and it is searched before newFoundPrinterInfos.
     */
    private List<LocalPrinterInfo> localDiscoveredPrinter = new ArrayList<>();

    // 原子性操作,因此使用线程安全的ConcurrentHashMap
    private final Map<String, LocalPrinterInfo> newFoundPrinterInfos = new ConcurrentHashMap<>();

    /**
     * Guards the creation, release and use of mHandlerThread and mHandle, which are touched from
     * caller threads and from onDestroy.
     */
    private final Object mHandlerLock = new Object();

    /**
     * 打印发现管理初始化
     *
     * @param context context
     */
    public PrinterDiscoveryManager(@NonNull Context context) {
        // Holds the application context. onDestroy clears it, after which loadPrinterDex returns
        // early.
        mContext = context.getApplicationContext();
        mMopriaDiscovery = MopriaDiscovery.getInstance(context);
        mPrinterPrivateMdnsDiscovery = new PrinterPrivateMdnsDiscovery(context);
        mPrinterDeviceCommonManager = PrinterDeviceCommonManager.getInstance(context);
        mDiscoveredPrinterTableManager = new DiscoveredPrinterTableManager(context);
        mPrinterConfigManager = new PrinterConfigManager(context);
        // init creates the handler before it queues vendor loading; without a handler, sendMessage
        // would log and drop that message.
        init();
    }

    /**
     * Copies deviceInfo and overwrites two fields: the join-ring flag comes from config by publish
     * name, and the protocol mask is the one the caller passes. Example: a Mopria mask of 1 with
     * SDK support is passed as 1 | 2 = 3.
     */
    private DeviceInfo combineDeviceInfo(DeviceInfo deviceInfo, int supportProtocol) {
        return new DeviceInfo.Builder()
            .fromDeviceInfo(deviceInfo)
            .setIsSupportJoinRing(
                mPrinterConfigManager.isSupportJoinRing(deviceInfo.getPublishName()))
            .setSupportPrinterProtocols(supportProtocol)
            .build();
    }

    /**
     * quit stops the looper, so pending found, report and timeout messages are not handled.
     * initHandler is called only from the constructor, so later sends are dropped for good.
     */
    private void freeHandler() {
        synchronized (mHandlerLock) {
            if (mHandlerThread != null) {
                mHandlerThread.quit();
                mHandlerThread = null;
            }
            if (mHandle != null) {
                mHandle = null;
            }
        }
    }

    /**
     * Returns a database-loaded entry whose IP equals the host name, or whose uuid or sn equals
     * the device id hash. Otherwise it returns a per-host entry in newFoundPrinterInfos, created
     * on first sight and reused after that. setLocalPrinterInfo edits the result, so a matched
     * stored entry is updated in place.
     */
    private LocalPrinterInfo getLocalPrinterInfo(DeviceInfo deviceInfo) {
        String deviceId = deviceInfo.getDevIdHash();

        // 优先本地数据
        for (LocalPrinterInfo localPrinterInfo : localDiscoveredPrinter) {
            if (TextUtils.equals(localPrinterInfo.getIp(), deviceInfo.getHostName())
                || TextUtils.equals(localPrinterInfo.getUuid(), deviceId) || TextUtils.equals(
                localPrinterInfo.getSn(), deviceId)) {
                LogUtil.i(TAG, "getLocalPrinterInfo: match local data");
                return localPrinterInfo;
            }
        }
        LogUtil.i(TAG, "get from new local data");
        return newFoundPrinterInfos.computeIfAbsent(deviceInfo.getHostName(),
            key -> new LocalPrinterInfo());
    }

    /**
     * Builds the internal callback that Mopria, mDNS and SDK discovery share for one start.
     * Sources may call it on their own threads, so it only filters and posts to the handler.
     */
    private InnerDiscoveryCallback getPrinterDiscoveryCallback() {
        return new InnerDiscoveryCallback() {
            @Override
            public void onDeviceFound(DeviceInfo deviceInfo) {
                LogUtil.i(TAG,
                    "onDeviceFound: id=" + CommonUtils.toSecureStringDeviceID(
                        deviceInfo.getDevIdHash()));

                // The host name keys both the reported-device cache and the new local records, so
                // a device without one cannot be tracked.
                if (TextUtils.isEmpty(deviceInfo.getHostName())) {
                    LogUtil.e(TAG, "hostName is null");
                    return;
                }
                DeviceInfo finalInfo = deviceInfo;
                // 只支持SDK
                if (mPrinterConfigManager.isOnlySupportSdk(deviceInfo.getPublishName())) {
                    LogUtil.i(TAG, deviceInfo.getPublishName() + " only support sdk, type="
                        + deviceInfo.getDeviceType());
                    finalInfo = new DeviceInfo.Builder()
                        .fromDeviceInfo(deviceInfo)
                        .setSupportPrinterProtocols(2)
                        .setDeviceType(DeviceType.MAGIC_LINK_PRINTER_SDK)
                        .build();
                }
                // A switch on a null enum would throw a NullPointerException. Types other than the
                // two cases are dropped by the default branch.
                if (finalInfo.getDeviceType() == null) {
                    return;
                }
                switch (finalInfo.getDeviceType()) {
                    case MAGIC_LINK_PRINTER_MOPRIA:
                        sendMessage(MSG_MOPRIA_FOUND, finalInfo, 0L);
                        break;
                    case MAGIC_LINK_PRINTER_SDK:
                        sendMessage(MSG_SDK_PRINTER_FOUND, finalInfo, 0L);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onDiscoverFailed(int errorCode, String failReason) {
                LogUtil.e(TAG, "onDiscoverFailed: " + errorCode + " failReason: " + failReason);
            }

            @Override
            public void onDiscoverySuccess(int subscribeId) {
                LogUtil.i(TAG, "onDiscoverySuccess: " + subscribeId);
            }
        };
    }

    /**
     * Builds the set saved when the last subscriber stops: all stored printers plus the new ones
     * that were reported. Matching relies on LocalPrinterInfo equals and hashCode. When two
     * entries are equal, the newer lastUpdateTimeStamp wins and a tie keeps the stored entry.
     * Example: stored 100 and new 160 gives the new entry.
     */
    private Set<LocalPrinterInfo> getSaveLocalInfoList() {
        LogUtil.i(TAG, "getSaveLocalInfoList: localDiscoveredPrinter size is "
            + localDiscoveredPrinter.size());
        LogUtil.i(TAG, "getSaveLocalInfoList: newFoundPrinterInfos size is "
            + newFoundPrinterInfos.size());
        Set<LocalPrinterInfo> toSaveLocalInfoList = new HashSet<>(localDiscoveredPrinter);
        for (LocalPrinterInfo localPrinterInfo : newFoundPrinterInfos.values()) {
            // Records for devices never passed to a subscriber are not saved.
            if (!localPrinterInfo.isHasReported()) {
                // 未上报过直接忽略
                continue;
            }
            if (toSaveLocalInfoList.contains(localPrinterInfo)) {
                LogUtil.i(TAG, "repeat with local data");
                // A HashSet has no get, so the loop searches for the equal element. The break
                // right after remove and add ends the for-each before the next step, which would
                // otherwise throw ConcurrentModificationException.
                for (LocalPrinterInfo oldInfo : toSaveLocalInfoList) {
                    if (oldInfo.equals(localPrinterInfo)) {
                        if (localPrinterInfo.getLastUpdateTimeStamp()
                            > oldInfo.getLastUpdateTimeStamp()) {
                            LogUtil.i(TAG, "replace local data");
                            // 相等元素add不会替换,需先移除旧数据
                            toSaveLocalInfoList.remove(oldInfo);
                            toSaveLocalInfoList.add(localPrinterInfo);
                            break;
                        }
                    }
                }
            } else {
                LogUtil.i(TAG, "add new data");
                toSaveLocalInfoList.add(localPrinterInfo);
            }
        }
        LogUtil.i(TAG, "getSaveLocalInfoList: toSaveLocalInfoList size is "
            + toSaveLocalInfoList.size());
        return toSaveLocalInfoList;
    }

    /**
     * Adapts the vendor SDK callback to InnerDiscoveryCallback and forwards each event one to one,
     * with onDiscoverSuccess mapped to onDiscoverySuccess.
     */
    private ShelfDiscoveryCallback getSdkCallback(InnerDiscoveryCallback callback) {
        return new ShelfDiscoveryCallback() {
            @Override
            public void onDeviceFound(DeviceInfo deviceInfo) {
                callback.onDeviceFound(deviceInfo);
            }

            @Override
            public void onDiscoverFailed(int errorCode, String reason) {
                callback.onDiscoverFailed(errorCode, reason);
            }

            @Override
            public void onDiscoverSuccess(int subscribeId) {
                callback.onDiscoverySuccess(subscribeId);
            }
        };
    }

    /**
     * Runs on the handler thread. It updates the local record first, then decides on SDK bit 2,
     * then queues the report as a separate message rather than reporting directly.
     */
    private void handleMopriaFound(DeviceInfo deviceInfo) {
        LogUtil.i(TAG, "handleMopriaFound: deviceIdHash: "
            + CommonUtils.toSecureStringDeviceID(deviceInfo.getDevIdHash()));
        LocalPrinterInfo localPrinterInfo = getLocalPrinterInfo(deviceInfo);
        setLocalPrinterInfo(localPrinterInfo, deviceInfo);
        DeviceInfo finalDeviceInfo;
        // 配置或本地记录支持SDK时,补充SDK协议
        boolean supportSdk = mPrinterConfigManager.isSupportSdk(8,
            deviceInfo.getPublishName());
        LogUtil.i(TAG, "supportSdk: " + supportSdk);
        // Either the config or the record's stored SDK flag adds bit 2 before SDK discovery itself
        // finds the device. Example: mask 1 becomes 3.
        if (supportSdk || localPrinterInfo.isSupportSdkProtocol()) {
            LogUtil.i(TAG, "handleMopriaFound: sdk not found but support");
            finalDeviceInfo = combineDeviceInfo(deviceInfo, deviceInfo.getPrinterSupportProtocols()
                | 2);
        } else {
            finalDeviceInfo = combineDeviceInfo(deviceInfo, deviceInfo.getPrinterSupportProtocols());
        }
        sendMessage(MSG_REPORT_DEVICE, finalDeviceInfo, 0L);
    }

    /**
     * Compares the count of set bits, not the mask itself. Example: a device first reported with
     * mask 1 and later seen with mask 2 has one bit both times, so it is skipped; mask 3 has two
     * bits and is reported again.
     */
    private void handleReportDevice(DeviceInfo deviceInfo) {
        LogUtil.i(TAG, "found deviceId: "
            + CommonUtils.toSecureStringDeviceID((deviceInfo.getDevIdHash())));
        boolean update = false;
        // Iteration over a ConcurrentHashMap key set is weakly consistent, so a subscriber added
        // or removed on another thread during the loop may or may not be seen.
        for (Integer subscribeId : callbacks.keySet()) {
            Map<String, DeviceInfo> reportDevices =
                mReportedDevices.computeIfAbsent(subscribeId, key -> new HashMap<>());
            // 已经上报过且支持的协议数量不多于上次,不上报
            DeviceInfo lastDeviceInfo = reportDevices.get(deviceInfo.getHostName());
            if (lastDeviceInfo != null && Integer.bitCount(deviceInfo.getPrinterSupportProtocols())
                <= Integer.bitCount(lastDeviceInfo.getPrinterSupportProtocols())) {
                continue;
            }

            InnerDiscoveryCallback callback = callbacks.get(subscribeId);
            // A stopDiscovery on a caller thread can remove the entry after the key set yielded
            // it, so get may return null here.
            if (callback == null) {
                LogUtil.e(TAG, "callback is null");
                callbacks.remove(subscribeId);
                continue;
            }
            callback.onDeviceFound(deviceInfo);
            update = true;

            LogUtil.i(TAG, "report device: deviceName=" + deviceInfo.getPublishName()
                + ", devIdHash: " + CommonUtils.toSecureStringDeviceID(deviceInfo.getDevIdHash())
                + ", isSupportJoinRing: " + deviceInfo.getIsSupportJoinRing()
                + ", supportProtocol: " + deviceInfo.getPrinterSupportProtocols()
                + ", productId: " + deviceInfo.getProductId());

            // 缓存已上报设备
            reportDevices.put(deviceInfo.getHostName(), deviceInfo);
        }
        // The device goes into the shared storage only if at least one subscriber received it.
        if (update) {
            DiscoveredDeviceStorage.getInstance().put(deviceInfo);
        }

        // Entries exist only for hosts first seen on the Mopria path without a stored match. The
        // flag is combined with OR, so a later suppressed report never clears it.
        LocalPrinterInfo localPrinterInfo = newFoundPrinterInfos.get(deviceInfo.getHostName());
        LogUtil.i(TAG, "handleReportDevice: localPrinterInfo=" + localPrinterInfo);
        if (localPrinterInfo != null) {
            localPrinterInfo.setHasReported(localPrinterInfo.isHasReported() | update);
        }
    }

    /**
     * SDK results get the config join-ring flag with their protocols unchanged, and no local
     * record is created for them.
     */
    private void handleSdkPrinterFound(DeviceInfo deviceInfo) {
        LogUtil.i(TAG, "handleSdkPrinterFound: deviceIdHash: "
            + CommonUtils.toSecureStringDeviceID(deviceInfo.getDevIdHash()));
        if (TextUtils.isEmpty(deviceInfo.getHostName())) {
            LogUtil.e(TAG, "hostName is null");
            return;
        }
        DeviceInfo finalInfo = combineDeviceInfo(deviceInfo,
            deviceInfo.getPrinterSupportProtocols());
        sendMessage(MSG_REPORT_DEVICE, finalInfo, 0L);
    }

    private void init() {
        LogUtil.i(TAG, "init.");
        initHandler();
        sendMessage(MSG_LOAD_PRINTER_DEX, null, 0L);
    }

    private void initHandler() {
        synchronized (mHandlerLock) {
            // The thread is recreated only if it is missing or has died, so repeated calls keep a
            // single thread.
            if (mHandlerThread == null || !mHandlerThread.isAlive()) {
                mHandlerThread = new HandlerThread(TAG);
                mHandlerThread.start();
                mHandle = new PrinterDiscoverHandle(mHandlerThread.getLooper());
            }
        }
    }

    /**
     * Runs on the handler thread and builds a loader for each vendor product id. A failure is only
     * logged, and the remaining ids are still tried.
     */
    private void loadPrinterDex() {
        LogUtil.i(TAG, "loadPrinterDex");
        if (mContext == null) {
            LogUtil.i(TAG, "loadPrinterDex: context is null");
            return;
        }
        for (String prodId : PrinterConfigManager.PRINTER_VENDOR_PROD_IDS) {
            if (PrinterDeviceManagerLoader.Creator.createLoaderFromPrdID(mContext, prodId, null)
                == null) {
                LogUtil.e(TAG, "load dex fail");
            }
        }
    }

    /**
     * The unlocked check skips the lock in the common null case. The second check under the lock
     * is needed because freeHandler can set mHandle to null between the two.
     */
    private <T> void removeMessage(int msg, T obj) {
        if (mHandle == null) {
            LogUtil.e(TAG, "removeMessage: mHandle is null");
            return;
        }
        synchronized (mHandlerLock) {
            if (mHandle != null) {
                mHandle.removeMessages(msg, obj);
            } else {
                LogUtil.e(TAG, "removeMessage: mHandle is null");
            }
        }
    }

    /**
     * A delay of 0 appends the message to the queue. Found messages and the report messages they
     * post therefore run in order on one thread.
     */
    private <T> void sendMessage(int msg, T obj, long delay) {
        if (mHandle == null) {
            LogUtil.e(TAG, "sendMessageDelay: mHandle is null");
            return;
        }
        synchronized (mHandlerLock) {
            if (mHandle != null) {
                Message message = mHandle.obtainMessage(msg, obj);
                mHandle.sendMessageDelayed(message, delay);
            } else {
                LogUtil.e(TAG, "sendMessage: mHandle is null");
            }
        }
    }

    /**
     * The timestamp is in seconds (milliseconds / 1000), and getSaveLocalInfoList compares it. For
     * Mopria, each service sets one bit: IPP 1, IPPS 2, USCAN 4, USCANS 8. Example: IPP plus
     * USCANS gives 9. The mask is rebuilt from zero on each call, so a service that is no longer
     * advertised is dropped.
     */
    private void setLocalPrinterInfo(LocalPrinterInfo localPrinterInfo, DeviceInfo deviceInfo) {
        localPrinterInfo.setDeviceName(deviceInfo.getPublishName());
        localPrinterInfo.setIp(deviceInfo.getHostName());
        localPrinterInfo.setSupportJoinMagicRing(
            mPrinterConfigManager.isSupportJoinRing(deviceInfo.getDeviceName()));
        localPrinterInfo.setLastUpdateTimeStamp(System.currentTimeMillis() / MS_TO_SECOND);
        if (deviceInfo.getDeviceType() == DeviceType.MAGIC_LINK_PRINTER_MOPRIA) {
            localPrinterInfo.setUuid(deviceInfo.getDevIdHash());
            // mopria打印协议可以被mdns发现,与其一致
            localPrinterInfo.setSupportMdnsDiscover(true);
            localPrinterInfo.setSupportMopriaProtocol(true);
            int supportMopriaMdnsService = 0;
            // Iterates over a copy, so changes to the device's address list during the loop do not
            // affect it.
            for (ConnectAddr connectAddr : new ArrayList<>(deviceInfo.getConnectAddrs())) {
                switch (connectAddr.getConnectType()) {
                    case MAGICLINK_IPP:
                        supportMopriaMdnsService |= 1;
                        break;
                    case MAGICLINK_USCAN:
                        supportMopriaMdnsService |= 4;
                        break;
                    case MAGICLINK_IPPS:
                        supportMopriaMdnsService |= 2;
                        break;
                    case MAGICLINK_USCANS:
                        supportMopriaMdnsService |= 8;
                        break;
                    default:
                        break;
                }
            }
            localPrinterInfo.setSupportMopriaMdnsService(supportMopriaMdnsService);
            LogUtil.e(TAG, "setLocalPrinterInfo: supportMopriaMdnsService="
                + supportMopriaMdnsService);
        }
    }

    /**
     * Starts one SDK discovery per vendor product id, using consecutive ids from the caller's id.
     * Example: caller id 100 with three vendors uses 100, 101 and 102, all stored under 100.
     */
    private void startSdkDiscovery(SubscribeInfo subscribeInfo, InnerDiscoveryCallback callback) {
        int subscribeId = subscribeInfo.getSubscribeId();
        List<SubscribeInfo> subscribeInfos = new ArrayList<>();
        // 每个发现都存一份subscribeInfo,方便停止时使用
        for (String prodId : PrinterConfigManager.PRINTER_VENDOR_PROD_IDS) {
            SubscribeInfo sdkSubInfo = new SubscribeInfo.Builder()
                .setSubscribeId(subscribeId)
                .setProductId(prodId)
                .build();
            mPrinterDeviceCommonManager.startDiscovery(sdkSubInfo, getSdkCallback(callback));
            subscribeInfos.add(sdkSubInfo);
            subscribeId++;
        }
        mSdkSubscribeInfos.put(subscribeInfo.getSubscribeId(), subscribeInfos);
    }

    private void stopSdkDiscovery(int subscribeId) {
        // The list is removed first, so a second stop for the same id finds null and returns.
        List<SubscribeInfo> subscribeInfos = mSdkSubscribeInfos.remove(subscribeId);
        if (subscribeInfos == null) {
            LogUtil.i(TAG, "sdk discover already stop or something went wrong");
            return;
        }
        for (SubscribeInfo subscribeInfo : subscribeInfos) {
            mPrinterDeviceCommonManager.stopDiscovery(subscribeInfo);
        }
    }

    /**
     * Closes the database, stops the handler thread and drops the context. Active discoveries are
     * not stopped here.
     */
    public void onDestroy() {
        LogUtil.i(TAG, "onDestroy.");
        if (mDiscoveredPrinterTableManager != null) {
            mDiscoveredPrinterTableManager.closeDB();
        }
        freeHandler();
        mContext = null;
    }

    /**
     * Returns -1 when any input is missing and 0 otherwise. A repeated id first stops its earlier
     * session, which saves data if it was the only one. Because that stop runs before the isEmpty
     * check, restarting the only subscriber reloads the stored data.
     */
    public int startDiscovery(String callingPackage, SubscribeInfo subInfo,
        InnerDiscoveryCallback callback) {
        if (subInfo == null || callback == null || TextUtils.isEmpty(callingPackage)) {
            LogUtil.e(TAG, "startDiscovery failed with invalid input");
            return -1;
        }
        int subscribeId = subInfo.getSubscribeId();
        if (callbacks.containsKey(subscribeId)) {
            LogUtil.i(TAG, "last discover still running");
            stopDiscovery(callingPackage, subscribeId);
        }
        if (callbacks.isEmpty()) {
            // 首次发现,重新获取本地数据
            newFoundPrinterInfos.clear();
            localDiscoveredPrinter = mDiscoveredPrinterTableManager.queryAll();
        }
        callbacks.put(subscribeId, callback);
        // Clearing this cache makes every device count as new for this subscriber.
        mReportedDevices.remove(subscribeId);

        LogUtil.i(TAG, "start discovery");
        // A new internal callback is made for each start. It carries no subscribe id, so results
        // from any source reach every subscriber through handleReportDevice.
        InnerDiscoveryCallback discoveryCallback = getPrinterDiscoveryCallback();
        mMopriaDiscovery.startMopriaDiscovery(callingPackage, subInfo, localDiscoveredPrinter,
            discoveryCallback);
        mPrinterPrivateMdnsDiscovery.startDiscovery(subInfo, discoveryCallback);
        startSdkDiscovery(subInfo, discoveryCallback);
        // Success is reported right after the sources are started. Later source failures are only
        // logged.
        callback.onDiscoverySuccess(subscribeId);

        // 最长发现时间10min,超时后自动停止发现
        removeMessage(MSG_STOP_DISCOVERY, subscribeId);
        // The timeout message carries the subscribe id. When it fires, the handler stops that id
        // only if it is still registered.
        sendMessage(MSG_STOP_DISCOVERY, subscribeId, MAX_DISCOVER_DURATION_MS);
        return 0;
    }

    public int stopDiscovery(String callingPackage, int subscribeId) {
        // Returns -1 for an empty package or an id that is not registered, so a second stop for
        // the same id does nothing.
        if (TextUtils.isEmpty(callingPackage) || !callbacks.containsKey(subscribeId)) {
            LogUtil.e(TAG, "stopDiscovery failed: already stop or input invalid");
            return -1;
        }
        LogUtil.i(TAG, "stop discovery");
        // The callback is removed before the sources are stopped, so reports still queued skip
        // this subscriber.
        callbacks.remove(subscribeId);
        mReportedDevices.remove(subscribeId);

        mMopriaDiscovery.stopMopriaDiscovery(callingPackage, subscribeId);
        mPrinterPrivateMdnsDiscovery.stopDiscovery(subscribeId);
        stopSdkDiscovery(subscribeId);
        removeMessage(MSG_STOP_DISCOVERY, subscribeId);

        // 没有应用在发现时存储本地数据
        if (callbacks.isEmpty()) {
            mDiscoveredPrinterTableManager.deleteAll();
            mDiscoveredPrinterTableManager.insertToDb(getSaveLocalInfoList());
        }
        return 0;
    }

    /**
     * Runs on mHandlerThread. Each case checks the payload type before casting, so a message with
     * the wrong payload is ignored.
     */
    public class PrinterDiscoverHandle extends Handler {
        public PrinterDiscoverHandle(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_MOPRIA_FOUND: {
                    if (msg.obj instanceof DeviceInfo) {
                        DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
                        handleMopriaFound(deviceInfo);
                    }
                    break;
                }
                case MSG_SDK_PRINTER_FOUND: {
                    if (msg.obj instanceof DeviceInfo) {
                        DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
                        handleSdkPrinterFound(deviceInfo);
                    }
                    break;
                }
                case MSG_REPORT_DEVICE: {
                    if (msg.obj instanceof DeviceInfo) {
                        DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
                        handleReportDevice(deviceInfo);
                    }
                    break;
                }
                case MSG_STOP_DISCOVERY: {
                    if (msg.obj instanceof Integer) {
                        Integer subscribeId = (Integer) msg.obj;
                        if (callbacks.containsKey(subscribeId)) {
                            LogUtil.i(TAG, "discover stop by self");
                            // "self" satisfies stopDiscovery's non-empty package check, and that
                            // value is also what the Mopria stop receives.
                            stopDiscovery("self", subscribeId);
                        }
                    }
                    break;
                }
                case MSG_LOAD_PRINTER_DEX: {
                    loadPrinterDex();
                    break;
                }
                default:
                    break;
            }
        }
    }
}
