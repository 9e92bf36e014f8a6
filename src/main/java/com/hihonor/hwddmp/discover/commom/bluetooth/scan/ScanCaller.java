/*
 * Pairs one listener's ScanCallback with its filter list and passes on only the scan results that
 * listener asked for. Each result is first de-duplicated by a key made of the device address and a
 * hash of the raw advertisement bytes, so the same packet from the same device is handled once
 * until stop() clears the set. New results are then filtered on a worker thread. A null filter
 * list passes everything, an empty list passes nothing, and otherwise the result is reported once
 * per filter whose masked service data matches.
 */
package com.hihonor.hwddmp.discover.commom.bluetooth.scan;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.utils.HexUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 维护一对一关系:一个ScanCaller对应一个ScanFilterList、一个ScanSettings、一个ScanCallback ，它关联的3个对象不会变化，
 * 主要是为了简化生命周期管理。 ScanSettings目前不使用
 */
public class ScanCaller {
    private static final String MODULE = "D";
    private static final String SUB_MODULE = "U";
    private static final String CLASS = "ScanCaller";
    private static final String LOG_TITLE = String.format("[%s][%s][%s]", MODULE, SUB_MODULE, CLASS);
    private static final String TAG = "MagicLink";
    private static final String TEMPLATE =
            String.format("%s %s", LOG_TITLE, "%s: %s, ERRNO=%s");

    /**
     * A MAC string such as "11:22:33:44:55:66" is 17 characters long. Keys shorter than this are
     * printed unchanged.
     */
    private static final int MAC_LENGTH = 17;
    private static final int SAFE_PRINT_MAC_LEN = 2;
    /**
     * With a core size of 0 and an unbounded queue, the pool never grows past one thread, so
     * filter tasks run one after another in arrival order. The idle thread ends after 60 seconds.
     */
    private final ExecutorService exec =
            new ThreadPoolExecutor(0, 10, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    /**
     * Holds the keys already seen and grows until stop() clears it.
     */
    private final Set<String> set = new HashSet<>();

    private final List<ScanFilter> mScanFilterList;
    private final ScanSettings mScanSettings;
    private final ScanCallback mScanCallback;
    private final String mCallbackModule;

    /**
     * 构造函数
     *
     * @param scanFilterList 过滤条件集合
     * @param scanSettings 过滤条件设置
     * @param scanCallback 回调实例
     */
    public ScanCaller(List<ScanFilter> scanFilterList,ScanSettings scanSettings,ScanCallback scanCallback) {
        this.mScanFilterList = scanFilterList;
        this.mScanSettings = scanSettings;
        this.mScanCallback = scanCallback;
        this.mCallbackModule = createCallbackModule();
    }

    /**
     * Keeps the text after the last dot of the callback's toString, so "com.example.Foo@1a2b"
     * gives "Foo@1a2b", which is used only in log lines. A string made only of dots splits to an
     * empty array, hence the fallback to the whole string.
     */
    private String createCallbackModule() {
        String[] substring = mScanCallback.toString().split("\\.");
        if (substring.length < 1) {
            return mScanCallback.toString();
        }
        return substring[substring.length - 1];
    }

    /**
     * Example: address "11:22:33:44:55:66" with record bytes hashing to 42 gives
     * "11:22:33:44:55:66_42". A missing device gives an empty address and a missing record gives
     * hash 0, so all such results share the key "_0".
     */
    private String getKey(@NonNull ScanResult result) {
        String macAddress = (result.getDevice() != null) ? result.getDevice().getAddress() : "";
        ScanRecord scanRecord = result.getScanRecord();
        int hash = 0;
        if (scanRecord != null) {
            hash = Arrays.hashCode(scanRecord.getBytes());
        }
        return macAddress + "_" + hash;
    }

    /**
     * Keeps the first two characters and everything from index 15 on. For example,
     * "11:22:33:44:55:66_42" becomes "11:*:*:*:*:66_42".
     */
    private String toSafePrintMac(String macInfo) {
        if (macInfo.isEmpty()) {
            return macInfo;
        }
        if (macInfo.length() < MAC_LENGTH) {
            return macInfo;
        }
        return macInfo.substring(0, SAFE_PRINT_MAC_LEN) + ":*:*:*:*:" + macInfo.substring(15);
    }

    /**
     * 获取扫描回调实例
     *
     * @return 返回扫描回调实例
     */
    @NonNull
    public ScanCallback getScanCallback() {
        return mScanCallback;
    }

    /**
     * 扫描结果回调
     *
     * @param callbackType 扫描设置的类型
     * @param result 扫描结果信息
     */
    public void onScanResult(int callbackType, ScanResult result) {
        // A RuntimeException from execute, such as a rejection after stop() has shut the executor
        // down, is caught below and only logged. By then the key is already recorded.
        try {
            String info = getKey(result);
            LogUtil.d(TAG, String.format(Locale.ROOT, "%s onScanResult:", LOG_TITLE) + toSafePrintMac(info));
            // Duplicate keys return here, so each distinct advertisement reaches the filter step
            // at most once until the set is cleared.
            if (set.contains(info)) {
                return;
            }
            set.add(info);
            // 异步执行过滤
            exec.execute(() -> {
                if (mScanFilterList == null) {
                    LogUtil.i(TAG, String.format(Locale.ROOT, "%s onScanResult: this module need all result, ", LOG_TITLE) + mCallbackModule);
                    mScanCallback.onScanResult(callbackType, result);
                } else if (mScanFilterList.isEmpty()) {
                    LogUtil.e(TAG, String.format(Locale.ROOT, "%s onScanResult: mScanFilterList empty", LOG_TITLE));
                } else {
                    // A result without a scan record carries no service data, so it is dropped for
                    // every filter.
                    ScanRecord scanRecord = result.getScanRecord();
                    if (scanRecord == null) {
                        LogUtil.e(TAG, String.format(Locale.ROOT, "%s onScanResult: ScanRecord null", LOG_TITLE));
                        return;
                    }
                    // A result that matches several filters is reported once for each matching
                    // filter.
                    for (ScanFilter filter : mScanFilterList) {
                        // Characters 4 to 7 of the UUID string hold the 16-bit short UUID when the
                        // UUID uses the Bluetooth base form.
                        String log = DeviceInfoUtils.toBehindHalfStrForPrint(
                                filter.getServiceDataUuid().toString().substring(4, 8));
                        LogUtil.d(TAG, String.format(Locale.ROOT, "%s onScanResult: %s, ", LOG_TITLE, log) + mCallbackModule);
                        byte[] serviceData;
                        try {
                            // A NullPointerException here ends the check of this result, including
                            // any remaining filters.
                            serviceData = scanRecord.getServiceData(filter.getServiceDataUuid());
                        } catch (NullPointerException exception) {
                            LogUtil.e(TAG, "null pointer exception when parse the scan result");
                            return;
                        }
                        if (serviceData == null) {
                            LogUtil.d(TAG, String.format(Locale.ROOT, "%s onScanResult: ServiceData null", LOG_TITLE));
                            continue;
                        }
                        byte[] filterServiceData = filter.getServiceData();
                        byte[] filterServiceDataMask = filter.getServiceDataMask();
                        int maskLength = filterServiceDataMask.length;
                        LogUtil.d(TAG, String.format(Locale.ROOT, "%s onScanResult: filterServiceData: %s, filterServiceDataMask: %s",
                                LOG_TITLE,HexUtils.byteToHex(filterServiceData),HexUtils.byteToHex(filterServiceDataMask)));
                        // Only the first maskLength bytes are compared, so both the received data
                        // and the filter data must be at least that long. Otherwise checking ends
                        // for this result, including any remaining filters.
                        if (maskLength > serviceData.length || maskLength > filterServiceData.length) {
                            LogUtil.i(TAG, String.format(Locale.ROOT, "%s onScanResult: maskLength longer than serviceData or filterServiceData", LOG_TITLE));
                            return;
                        }
                        // Example: filter data 12 34, mask FF 00, received data 12 99. Both sides
                        // mask to 12 00 and match, so a zero mask byte makes its position a
                        // don't-care. Bytes past the mask length are ignored.
                        byte[] filteredServiceData = new byte[maskLength];
                        byte[] filteredScanServiceData = new byte[maskLength];
                        for (int i = 0; i < maskLength; ++i) {
                            filteredServiceData[i] = (byte) ((byte) filterServiceData[i] & (byte) filterServiceDataMask[i]);
                            filteredScanServiceData[i] = (byte) ((byte) serviceData[i] & (byte) filterServiceDataMask[i]);
                        }
                        LogUtil.d(TAG, String.format(Locale.ROOT, "%s onScanResult: filterData: %s, deviceData: %s",
                                LOG_TITLE,HexUtils.byteToHex(filteredServiceData),HexUtils.byteToHex(filteredScanServiceData)));
                        if (Arrays.equals(filteredScanServiceData, filteredServiceData)) {
                            LogUtil.i(TAG, String.format(Locale.ROOT, "%s onScanResult: report this result, ", LOG_TITLE) + mCallbackModule);
                            mScanCallback.onScanResult(callbackType, result);
                        }
                    }
                }
            });
        } catch (Exception exception) {
            LogUtil.w(TAG, "thread execute exception:" + exception.getMessage());
        }
    }

    /**
     * 扫描结束
     */
    public void stop() {
        // Clears the seen keys and interrupts any running filter task. The executor cannot be
        // restarted, so results passed to this ScanCaller afterwards are rejected and only logged.
        LogUtil.i(TAG, String.format(Locale.ROOT, "%s stop", LOG_TITLE));
        set.clear();
        exec.shutdownNow();
    }
}
