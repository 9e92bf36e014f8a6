/*
 * Routes printer verification, network configuration, deletion and discovery requests either to a
 * printer plugin loader chosen by product id or, for the MAGIC_LINK_PRINTER_MOPRIA type, to
 * MopriaPrinterDeviceManager. Discovery turns each plugin-reported PrinterDevice into a DeviceInfo
 * and stores it in DiscoveredDeviceStorage, and verifyDevice later reads it back from there by
 * device id hash. On a successful connect, verifyDevice hands the caller a deviceinfo.DeviceInfo
 * of type "PRINTER" or "SHELF_DEV" with the PrinterDevice as its extObj. configDevice and
 * deleteDevice look records up through DeviceIdInterface and branch on those same type strings.
 * discoveryCallbackMap holds the plugin callback for each subscribe id between startDiscovery and
 * stopDiscovery, and failures are reported through BigDataReporter with numeric error codes.
 */
package com.hihonor.hwddmp.printer;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.hwddmp.config.LinkGlobalConfig;
import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.ddmpdfx.BigDataErrorCodeMapper;
import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;
import com.hihonor.hwddmp.deviceinfo.DeviceIdInterface;
import com.hihonor.hwddmp.discover.Capability;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.DeviceType;
import com.hihonor.hwddmp.discover.DiscoveredDeviceStorage;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.hwddmp.printer.callback.ConfigCallback;
import com.hihonor.hwddmp.printer.callback.ConnectionCallback;
import com.hihonor.hwddmp.printer.callback.DiscoveryCallback;
import com.hihonor.hwddmp.printer.data.PrinterDevice;
import com.hihonor.hwddmp.printer.exception.ConnectionException;
import com.hihonor.hwddmp.printer.impl.MopriaPrinterDeviceManager;
import com.hihonor.hwddmp.printer.impl.PrinterDeviceManagerLoader;
import com.hihonor.hwddmp.protocolshelf.ShelfDiscoveryCallback;
import com.hihonor.hwddmp.protocolshelf.ShelfOperationCallback;
import com.hihonor.hwddmp.protocolshelf.ShelfRequestCallback;
import com.hihonor.hwddmp.protocolshelf.ShelfVerifyCallback;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.PrinterNetworkControlUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton obtained through getInstance; all of its work goes through the
 * application context captured on the first call.
 */
public class PrinterDeviceCommonManager {
    private static final String MODULE = "[][][PrinterDeviceCommonManager]";

    private static final String TAG = "ProtocolShelf";

    /**
     * volatile is needed by the double-checked locking in getInstance so that another thread never
     * sees a reference to a partly constructed instance.
     */
    private static volatile PrinterDeviceCommonManager instance;

    /**
     * JSON key read from the extraInfo argument of verifyDevice; its value must be one of the two
     * protocol strings below.
     */
    private static final String PRINTER_PROTOCOL = "printerProtocol";

    private static final String PROTOCOL_MOPRIA = "mopria";

    private static final String PROTOCOL_SDK = "sdk";

    /**
     * Extra-info key under which a PrinterDevice is attached to a discovery DeviceInfo; it is
     * written by processDiscoverInfo and reportDevice and read back in verifyDevice.
     */
    private static final String EXT_INFO_KEY_PRINTER = "PrinterDevice";

    /**
     * Milliseconds that getSdkPrinterHandler blocks waiting for a matching device.
     */
    private static final int TIMEOUT_GET_HANDLE = 5000;

    private final Context context;

    /**
     * Maps a subscribe id to the DiscoveryCallback object given to the plugin, because
     * stopDiscovery must pass that exact object back to the plugin. An entry appears only once the
     * plugin calls onDiscoveryStart, and it is removed on onDiscoveryStop or in stopDiscovery.
     */
    private final Map<Integer, DiscoveryCallback> discoveryCallbackMap = new ConcurrentHashMap<>();

    private PrinterDeviceCommonManager(@NonNull Context context) {
        // Only the application context is kept, so the singleton does not hold on to the caller's
        // component after it ends.
        this.context = context.getApplicationContext();
    }


    /**
     * Network control is enabled only when the client flag equals 1; verifyDevice calls this
     * before any connect attempt.
     */
    private void bindAndRegisterNetwork() {
        int clientFlag = LinkGlobalConfig.getClientFlag(context);
        if (clientFlag == 1) {
            PrinterNetworkControlUtil.enableControl(context);
        }
    }

    /**
     * The first context wins; contexts passed on later calls are ignored once the instance exists.
     */
    public static PrinterDeviceCommonManager getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (PrinterDeviceCommonManager.class) {
                if (instance == null) {
                    instance = new PrinterDeviceCommonManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs a short, blocking discovery under its own subscribe id 10001 for the device's product
     * id and waits up to TIMEOUT_GET_HANDLE for a device with the same host name. It returns the
     * found DeviceInfo, or the input unchanged if nothing matched in time or the wait was
     * interrupted. The calling thread blocks for up to five seconds.
     */
    private DeviceInfo getSdkPrinterHandler(DeviceInfo deviceInfo) {
        Log.i(TAG, MODULE + "try to get sdk operator");

        SubscribeInfo subscribeInfo = new SubscribeInfo.Builder()
                .setSubscribeId(10001)
                .setProductId(deviceInfo.getProductId())
                .build();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // Single-element array so the anonymous callback can replace the result while the captured
        // reference stays effectively final.
        final DeviceInfo[] tempDeviceInfo = {deviceInfo};
        startDiscovery(subscribeInfo, new ShelfDiscoveryCallback() {
            @Override
            public void onDiscoverSuccess(int subscribeId) {
                Log.i(TAG, MODULE + "start sdk discovery success");
            }

            @Override
            public void onDeviceFound(DeviceInfo deviceInfo) {
                // Matching is by host name only. A match counts the latch down, and any later
                // match arriving before stopDiscovery can still overwrite the result.
                if (TextUtils.equals(tempDeviceInfo[0].getHostName(), deviceInfo.getHostName())) {
                    Log.i(TAG, MODULE + "get sdk handle success" + deviceInfo);
                    tempDeviceInfo[0] = deviceInfo;
                    countDownLatch.countDown();
                }
            }

            @Override
            public void onDiscoverFailed(int subscribeId, String discoverErrorCode) {
                Log.i(TAG, MODULE + "start sdk discovery fail");
            }
        });
        try {
            // The boolean from await is not checked, so a timeout and a match both continue to
            // stopDiscovery in the same way.
            countDownLatch.await(TIMEOUT_GET_HANDLE, TimeUnit.MILLISECONDS);
            stopDiscovery(subscribeInfo);
        } catch (InterruptedException e) {
            Log.e(TAG, "countdown interrupted: " + e.getMessage());
        }
        return tempDeviceInfo[0];
    }

    /**
     * With empty extraInfo the device's own type is kept. Otherwise "printerProtocol" must be
     * "sdk" or "mopria"; for example {"printerProtocol":"sdk"} yields MAGIC_LINK_PRINTER_SDK,
     * while any other value throws IllegalArgumentException out of verifyDevice before any
     * callback or report is made.
     */
    private DeviceType getSelectedDeviceType(DeviceInfo deviceInfo, String extraInfo) {
        DeviceType deviceType = deviceInfo.getDeviceType();
        if (!TextUtils.isEmpty(extraInfo)) {
            JsonElement jsonElement = new JsonParser().parse(extraInfo);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            String type = jsonObject.get(PRINTER_PROTOCOL).getAsString();
            if (PROTOCOL_SDK.equals(type)) {
                deviceType = DeviceType.MAGIC_LINK_PRINTER_SDK;
            } else if (PROTOCOL_MOPRIA.equals(type)) {
                deviceType = DeviceType.MAGIC_LINK_PRINTER_MOPRIA;
            } else {
                throw new IllegalArgumentException("illegal printer protocol");
            }
        }
        return deviceType;
    }

    /**
     * Verify-failure report whose verify type comes from getVerifyType and whose result field is
     * the mapped form of errorCode.
     */
    private void reportProtocolShelfVerifyFailed(DeviceInfo deviceInfo, int errorCode) {
        LinkedHashMap<String, String> dataMap = new BigDataReporter.ReportMapBuilder()
                .setModule("p_shelf")
                .setFuncResult(BigDataErrorCodeMapper.getErrorCode("p_shelf", errorCode))
                .setVerifyType(getVerifyType(deviceInfo))
                .setErrorCode(String.valueOf(errorCode))
                .setHonorPrdId(deviceInfo.getProductId())
                .setAndHideUdid(deviceInfo.getDevIdHash())
                .setDeviceModel(deviceInfo.getDeviceModel())
                .setManufacturer(deviceInfo.getManufacturer())
                .build();
        BigDataReporter.reportVerifyFailed(context, dataMap);
    }

    /**
     * Same report with an exception text added; verifyDevice passes the plugin's failure message
     * cut by splitString with 256.
     */
    private void reportProtocolShelfVerifyFailed(DeviceInfo deviceInfo, int errorCode, String exceptionInfo) {
        LinkedHashMap<String, String> dataMap = new BigDataReporter.ReportMapBuilder()
                .setModule("p_shelf")
                .setFuncResult(BigDataErrorCodeMapper.getErrorCode("p_shelf", errorCode))
                .setVerifyType(getVerifyType(deviceInfo))
                .setErrorCode(String.valueOf(errorCode))
                .setHonorPrdId(deviceInfo.getProductId())
                .setAndHideUdid(deviceInfo.getDevIdHash())
                .setDeviceModel(deviceInfo.getDeviceModel())
                .setManufacturer(deviceInfo.getManufacturer())
                .setExceptionInfo(exceptionInfo)
                .build();
        BigDataReporter.reportVerifyFailed(context, dataMap);
    }


    /**
     * Takes the verified deviceinfo.DeviceInfo record rather than a discovery DeviceInfo, which is
     * why the udid and model come from getDeviceUdid and getIotDeviceModel.
     */
    private void reportProtocolShelfConfigFailed(com.hihonor.hwddmp.deviceinfo.DeviceInfo deviceInfo, int errorCode) {
        LinkedHashMap<String, String> dataMap = new BigDataReporter.ReportMapBuilder()
                .setModule("p_shelf")
                .setConfigType("shelf_3rd")
                .setFuncResult(BigDataErrorCodeMapper.getErrorCode("p_shelf", errorCode))
                .setHonorPrdId(deviceInfo.getProductId())
                .setAndHideUdid(deviceInfo.getDeviceUdid())
                .setErrorCode(String.valueOf(errorCode))
                .setDeviceModel(deviceInfo.getIotDeviceModel())
                .setManufacturer(deviceInfo.getManufacturer())
                .build();
        BigDataReporter.reportConfigFailed(context, dataMap);
    }

    /**
     * Sent only from the plugin's onSuccess in configDevice; plugin-side config failures are
     * passed to the caller without a report.
     */
    private void reportProtocolShelfConfigSuccess(com.hihonor.hwddmp.deviceinfo.DeviceInfo deviceInfo) {
        LinkedHashMap<String, String> dataMap = new BigDataReporter.ReportMapBuilder()
                .setModule("p_shelf")
                .setConfigType("shelf_3rd")
                .setHonorPrdId(deviceInfo.getProductId())
                .setAndHideUdid(deviceInfo.getDeviceUdid())
                .setDeviceModel(deviceInfo.getIotDeviceModel())
                .setManufacturer(deviceInfo.getManufacturer())
                .build();
        BigDataReporter.reportConfigSuccess(context, dataMap);
    }


    /**
     * Only MAGIC_LINK_PRINTER_MOPRIA maps to "mopria"; a null type, MAGIC_LINK_PRINTER_SDK and
     * every other type map to "shelf_3rd".
     */
    private String getVerifyType(DeviceInfo deviceInfo) {
        if (deviceInfo.getDeviceType() == null) {
            return "shelf_3rd";
        }
        switch (deviceInfo.getDeviceType()) {
            case MAGIC_LINK_PRINTER_MOPRIA:
                return "mopria";
            case MAGIC_LINK_PRINTER_SDK:
            default:
                return "shelf_3rd";
        }
    }

    /**
     * Returns a DeviceInfo that is certain to carry a PrinterDevice under EXT_INFO_KEY_PRINTER.
     * When the extra is missing, it builds one from localInfo with an address map whose "ip" is
     * the host name, plus "mac" when the first connect address is TRANSPARENT_BR, and copies
     * localInfo with that extra added. When the extra is present, localInfo itself is returned.
     */
    private DeviceInfo processDiscoverInfo(DeviceInfo localInfo) {
        DeviceInfo remoteInfo = null;
        Object obj;
        if (localInfo.getExtraInfo(EXT_INFO_KEY_PRINTER) == null) {
            obj = new PrinterDevice();
            PrinterDevice printerDevice = (PrinterDevice) obj;
            printerDevice.setDeviceId(localInfo.getDevIdHash());
            printerDevice.setDeviceName(localInfo.getPublishName());
            printerDevice.setPrdId(localInfo.getProductId());
            printerDevice.setDeviceType("sdk_device");
            Map<String, String> address = new HashMap<>();
            address.put("ip", localInfo.getHostName());
            List<ConnectAddr> connectAddrs = localInfo.getConnectAddrs();
            if (connectAddrs != null && !connectAddrs.isEmpty()) {
                // Only the first connect address is checked for a Bluetooth MAC.
                ConnectAddr connectAddr = connectAddrs.get(0);
                if (connectAddr != null
                        && connectAddr.getConnectType() == ConnectType.TRANSPARENT_BR) {
                    address.put("mac", connectAddr.getAddress());
                }
            }
            printerDevice.setAddress(address);
            remoteInfo = new DeviceInfo.Builder()
                    .fromDeviceInfo(localInfo)
                    .addExtraInfo(EXT_INFO_KEY_PRINTER, obj)
                    .build();
        } else {
            remoteInfo = localInfo;
            obj = remoteInfo.getExtraInfo(EXT_INFO_KEY_PRINTER);
        }
        // Needed for the reused-extra branch, where the stored PrinterDevice id may differ from
        // the current hash; for a freshly built PrinterDevice it does nothing.
        syncDeviceId(obj, localInfo);
        return remoteInfo;
    }

    /**
     * Converts a plugin-reported PrinterDevice into a discovery DeviceInfo of type
     * MAGIC_LINK_PRINTER_SDK and stores it. The passed PrinterDevice is changed in place: its type
     * becomes "sdk_device" and its product id is replaced by a lookup on its device name in
     * ConfigJsonManager.
     */
    private void reportDevice(PrinterDevice printerDevice, ShelfDiscoveryCallback callback) {
        Log.i(TAG, MODULE + "sdk device found " + CommonUtils.toSecureStringDeviceID(printerDevice.getDeviceId())
                + " deviceName: " + printerDevice.getDeviceName());
        printerDevice.setDeviceType("sdk_device");
        printerDevice.setPrdId(
                ConfigJsonManager.getInstance(context).getProductIdByName(16, printerDevice.getDeviceName())
        );
        DeviceInfo.Builder builder = new DeviceInfo.Builder()
                .setDeviceIdHash(printerDevice.getDeviceId())
                .setSupportPrinterProtocols(2)
                .setDeviceName(printerDevice.getDeviceName())
                .setProductId(printerDevice.getPrdId())
                .setDeviceType(DeviceType.MAGIC_LINK_PRINTER_SDK)
                .addExtraInfo(EXT_INFO_KEY_PRINTER, printerDevice);
        // The CONFIG_NETWORK capability is advertised only for devices the plugin marks as needing
        // configuration.
        if (printerDevice.isNeedConfig()) {
            builder.addCapability(Capability.CONFIG_NETWORK);
        }
        Map<String, String> address = printerDevice.getAddress();
        if (address != null) {
            builder.setHostName(address.get("ip"));
        }
        // A THIRD_PART_SDK address with a null address value marks the device as reachable only
        // through the plugin.
        ConnectAddr connectAddr = new ConnectAddr(ConnectType.THIRD_PART_SDK, null);
        builder.addConnectAddr(connectAddr);
        DeviceInfo deviceInfo = builder.build();
        // The device is stored before the listener is told, so a caller that verifies straight
        // from onDeviceFound will find it in DiscoveredDeviceStorage.
        DiscoveredDeviceStorage.getInstance().put(deviceInfo);
        callback.onDeviceFound(deviceInfo);
    }

    /**
     * Reads the "isConfigAndWorkUnrelated" setting from this package's own config provider and
     * forwards it to the loader as a one-property JSON object, for example
     * {"isConfigAndWorkUnrelated":"true"}. Only the first row is used. A null cursor, an empty
     * result or missing "key" or "value" columns leave the loader unchanged.
     */
    private void setIsConfigAndWorkUnrelated(PrinterDeviceManagerLoader loader) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + context.getPackageName() + ".configprovider/config");
        String[] keys = new String[]{"isConfigAndWorkUnrelated"};
        // The key is passed as selection arguments with a null selection, so the provider decides
        // how to match it.
        Cursor cursor = contentResolver.query(uri,
                null,
                null,
                keys, null);
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            int keyIndex = cursor.getColumnIndex("key");
            int valIndex = cursor.getColumnIndex("value");
            if (keyIndex >= 0 && valIndex >= 0) {
                String key = cursor.getString(keyIndex);
                String val = cursor.getString(valIndex);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(key, val);
                Log.i(TAG, MODULE + "setIsConfigAndWorkUnrelated: " + jsonObject);
                loader.setConfigInfo(jsonObject.toString());
            }
        }
        cursor.close();
    }


    /**
     * Does nothing unless the object is a PrinterDevice, and writes the id only when it differs
     * from the DeviceInfo's hash.
     */
    private void syncDeviceId(Object object, DeviceInfo deviceInfo) {
        if (object instanceof PrinterDevice) {
            PrinterDevice printerDevice = (PrinterDevice) object;
            if (!TextUtils.equals(printerDevice.getDeviceId(), deviceInfo.getDevIdHash())) {
                Log.d(TAG, MODULE + "sync device id");
                printerDevice.setDeviceId(deviceInfo.getDevIdHash());
            }
        }
    }


    /**
     * Results reach the callback either asynchronously from a connect callback or synchronously
     * below. The MOPRIA branch is handled fully by MopriaPrinterDeviceManager and returns. The SDK
     * branch needs a device previously stored by discovery. Any other type continues with
     * remoteInfo null and is treated as an "ap_device" that needs network configuration. Both
     * non-MOPRIA paths use a plugin loader chosen by the incoming deviceInfo's product id.
     */
    public void verifyDevice(DeviceInfo deviceInfo, String extraInfo, ShelfVerifyCallback callback) {
        Log.i(TAG, MODULE + "verifyDevice start " + deviceInfo);
        DeviceType deviceType = getSelectedDeviceType(deviceInfo, extraInfo);
        bindAndRegisterNetwork();
        DeviceInfo remoteInfo = null;
        switch (deviceType) {
            case MAGIC_LINK_PRINTER_MOPRIA:
                MopriaPrinterDeviceManager mopriaPrinterDeviceManager = MopriaPrinterDeviceManager.getInstance(context);
                // Only devices that discovery has already placed in DiscoveredDeviceStorage can be
                // verified on this path; error code 600010 is reported otherwise.
                DeviceInfo discoveredDeviceInfo = DiscoveredDeviceStorage.getInstance()
                        .get(deviceInfo.getDevIdHash());
                if (discoveredDeviceInfo == null) {
                    callback.onDeviceVerifyFail("device not found");
                    reportProtocolShelfVerifyFailed(deviceInfo, 600010);
                    return;
                }
                PrinterDevice printerDevice = new PrinterDevice();
                printerDevice.setDeviceType("mopria_device");
                printerDevice.setDeviceId(discoveredDeviceInfo.getDevIdHash());
                printerDevice.setDeviceName(discoveredDeviceInfo.getPublishName());
                printerDevice.setUuid(discoveredDeviceInfo.getDevIdHash());
                printerDevice.setPrdId(discoveredDeviceInfo.getProductId());
                printerDevice.setManufacturer(discoveredDeviceInfo.getManufacturer());
                printerDevice.setDeviceModel(discoveredDeviceInfo.getDeviceModel());
                Map<String, String> addressMap = new HashMap<>();
                List<ConnectAddr> connectAddrs = discoveredDeviceInfo.getConnectAddrs();
                // Each IPP, IPPS, USCAN or USCANS address is stored under its own key, and "ip" is
                // set to that URI's host each time. When several are present, the host of the last
                // matching address in the list is the one kept. Other connect types are ignored.
                for (ConnectAddr connectAddr : connectAddrs) {
                    switch (connectAddr.getConnectType()) {
                        case MAGICLINK_IPP:
                            addressMap.put("ipp", connectAddr.getAddress());
                            addressMap.put("ip", Uri.parse(connectAddr.getAddress()).getHost());
                            break;
                        case MAGICLINK_IPPS:
                            addressMap.put("ipps", connectAddr.getAddress());
                            addressMap.put("ip", Uri.parse(connectAddr.getAddress()).getHost());
                            break;
                        case MAGICLINK_USCAN:
                            addressMap.put("uscan", connectAddr.getAddress());
                            addressMap.put("ip", Uri.parse(connectAddr.getAddress()).getHost());
                            break;
                        case MAGICLINK_USCANS:
                            addressMap.put("uscans", connectAddr.getAddress());
                            addressMap.put("ip", Uri.parse(connectAddr.getAddress()).getHost());
                            break;
                        default:
                            break;
                    }
                }
                printerDevice.setAddress(addressMap);
                Log.i(TAG,
                        MODULE + "start connect mopria device " + CommonUtils.toSecureStringDeviceID(
                                printerDevice.getDeviceId()));
                mopriaPrinterDeviceManager.connectDevice(printerDevice, new ConnectionCallback() {
                    @Override
                    public void onSuccess(PrinterDevice printerDevice) {
                        Log.i(TAG, MODULE + "verify mopria device succ "
                                + CommonUtils.toSecureStringDeviceID(
                                printerDevice.getDeviceId()));
                        // Type "PRINTER" is what later makes configDevice refuse the device and
                        // deleteDevice succeed without a plugin.
                        com.hihonor.hwddmp.deviceinfo.DeviceInfo deviceInfo = new com.hihonor.hwddmp.deviceinfo.DeviceInfo(
                                printerDevice.getDeviceId(),
                                printerDevice.getDeviceId(),
                                printerDevice.getDeviceName(),
                                "PRINTER",
                                null
                        );
                        deviceInfo.setIotDeviceModel(
                                printerDevice.getDeviceModel()
                        );
                        deviceInfo.setManufacturer(
                                printerDevice.getManufacturer()
                        );
                        deviceInfo.setProductId(
                                printerDevice.getPrdId()
                        );
                        deviceInfo.setExtObj(printerDevice);
                        callback.onDeviceVerifyPass(deviceInfo);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Only ConnectionException failures carry an error code to report; any
                        // other throwable just fails the callback.
                        if(throwable instanceof ConnectionException) {
                            reportProtocolShelfVerifyFailed(deviceInfo, ((ConnectionException) throwable).getErrorCode());
                        }
                        callback.onDeviceVerifyFail(throwable.getMessage());
                    }
                });
                // Returning here keeps the plugin-loader path below from running for this type.
                return;
            case MAGIC_LINK_PRINTER_SDK:
                Log.i(TAG, MODULE + "get sdk found deviceInfo ");
                discoveredDeviceInfo = DiscoveredDeviceStorage.getInstance().get(deviceInfo.getDevIdHash());
                if (discoveredDeviceInfo == null) {
                    reportProtocolShelfVerifyFailed(deviceInfo, 600010);
                    callback.onDeviceVerifyFail("device not found");
                    return;
                }
                // remoteInfo now holds the PrinterDevice that the plugin connect below will use.
                remoteInfo = processDiscoverInfo(discoveredDeviceInfo);
                break;
            default:
                break;
        }

        Log.i(TAG, MODULE + "Printer sdk device verify start");
        // The loader is chosen by the caller's deviceInfo product id, not by the one in the stored
        // discovery record.
        PrinterDeviceManagerLoader printerDeviceManagerLoader =
                PrinterDeviceManagerLoader.Creator.createLoaderFromPrdID(context, deviceInfo.getProductId(), null);
        // Without a plugin for this product, code 600004 is reported and the caller receives
        // "needPlugin".
        if (printerDeviceManagerLoader == null) {
            reportProtocolShelfVerifyFailed(deviceInfo, 600004);
            callback.onDeviceVerifyFail("needPlugin");
            return;
        }
        PrinterDevice printerDevice = null;
        // remoteInfo is null only when the selected type was neither MOPRIA nor SDK. The device is
        // then described from the caller's DeviceInfo as an "ap_device" that needs configuration,
        // and the config provider setting is pushed to the loader before connecting.
        if (remoteInfo == null) {
            printerDevice = new PrinterDevice();
            printerDevice.setDeviceId(deviceInfo.getDevIdHash());
            printerDevice.setDeviceName(deviceInfo.getPublishName());
            printerDevice.setPrdId(deviceInfo.getProductId());
            printerDevice.setDeviceModel(deviceInfo.getDeviceModel());
            printerDevice.setManufacturer(deviceInfo.getManufacturer());
            printerDevice.setDeviceType("ap_device");
            printerDevice.setNeedConfig(true);
            setIsConfigAndWorkUnrelated(printerDeviceManagerLoader);
        } else {
            // Relies on processDiscoverInfo having placed a PrinterDevice under this key.
            printerDevice = (PrinterDevice) remoteInfo.getExtraInfo(EXT_INFO_KEY_PRINTER);
        }

        Log.i(TAG,
                MODULE + "print device when verify " + CommonUtils.toSecureStringDeviceID(printerDevice.getDeviceId()));
        // A return of -1 is handled synchronously below, and any other negative value fails at
        // once. A non-negative value means the outcome arrives through this callback.
        int ret = printerDeviceManagerLoader.connectDevice(printerDevice, new ConnectionCallback() {
            @Override
            public void onSuccess(PrinterDevice printerDevice) {
                Log.i(TAG, MODULE + "verify sdk device succ "
                        + CommonUtils.toSecureStringDeviceID(printerDevice.getDeviceId()));
                // Type "SHELF_DEV" routes later configDevice and deleteDevice calls to a plugin.
                // needConfig is copied so the caller can tell whether a configDevice step is
                // expected.
                com.hihonor.hwddmp.deviceinfo.DeviceInfo deviceInfo = new com.hihonor.hwddmp.deviceinfo.DeviceInfo(
                        printerDevice.getDeviceId(),
                        printerDevice.getDeviceId(),
                        printerDevice.getDeviceName(),
                        "SHELF_DEV",
                        null
                );
                deviceInfo.setIotDeviceModel(
                        printerDevice.getDeviceModel()
                );
                deviceInfo.setManufacturer(
                        printerDevice.getManufacturer()
                );
                deviceInfo.setProductId(
                        printerDevice.getPrdId()
                );
                deviceInfo.setNeedConfig(
                        printerDevice.isNeedConfig()
                );
                deviceInfo.setExtObj(printerDevice);
                Log.i(TAG, "verifySetDevice" + deviceInfo);
                callback.onDeviceVerifyPass(deviceInfo);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Code 600006 is reported with the failure message limited through splitString
                // with 256.
                reportProtocolShelfVerifyFailed(deviceInfo,
                        600006,
                        CommonUtils.splitString(throwable.getMessage(), 256));
                callback.onDeviceVerifyFail(throwable.getMessage());
            }
        });
        // -1: the plugin does not implement connecting, so the device passes verification directly
        if (ret == -1) {
            // Built like the onSuccess record but without copying needConfig.
            com.hihonor.hwddmp.deviceinfo.DeviceInfo verifiedInfo = new com.hihonor.hwddmp.deviceinfo.DeviceInfo(
                    printerDevice.getDeviceId(),
                    printerDevice.getDeviceId(),
                    printerDevice.getDeviceName(),
                    "SHELF_DEV",
                    null
            );
            verifiedInfo.setIotDeviceModel(
                    printerDevice.getDeviceModel()
            );
            verifiedInfo.setManufacturer(
                    printerDevice.getManufacturer()
            );
            verifiedInfo.setProductId(
                    printerDevice.getPrdId()
            );
            verifiedInfo.setExtObj(printerDevice);
            callback.onDeviceVerifyPass(verifiedInfo);
            Log.i(TAG, MODULE + "verify sdk device succ "
                    + CommonUtils.toSecureStringDeviceID(verifiedInfo.getDeviceId()));

        } else if (ret < 0) {
            // The message starts with the return value, for example "-5 printer shelf connect
            // device failed"; no big-data report is made here.
            callback.onDeviceVerifyFail(ret + " printer shelf connect device failed");
        }
    }

    /**
     * Only "SHELF_DEV" records are sent to a plugin, and their extObj must be the PrinterDevice
     * stored at verification. "PRINTER" records fail with "-1". An unknown indexKey or an unlisted
     * type returns without calling the callback. The plugin's return value is only logged, so the
     * outcome reaches the caller through the callbacks.
     */
    public void configDevice(String indexKey, String configInfo, ShelfOperationCallback callback) {
        Log.i(TAG, MODULE + "enter config device");
        com.hihonor.hwddmp.deviceinfo.DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(indexKey);
        if (deviceInfo == null) {
            Log.e(TAG,MODULE + "configDevice: deviceInfo is null");
            return;
        }
        switch (deviceInfo.getDeviceType()) {
            case "PRINTER":
                Log.e(TAG, MODULE + "configDevice unsupport device");
                callback.onFailure("-1", "not support for mopria");
                break;
            case "SHELF_DEV":
                PrinterDeviceManagerLoader printerDeviceManagerLoader =
                        PrinterDeviceManagerLoader.Creator.createLoaderFromPrdID(context, deviceInfo.getProductId(),
                                null);
                if (printerDeviceManagerLoader == null) {
                    Log.e(TAG, MODULE + "configDevice need plugin");
                    reportProtocolShelfConfigFailed(deviceInfo, 600004);
                    // -5 is the same code startDiscovery and stopDiscovery return when no plugin
                    // exists.
                    callback.onFailure(String.valueOf(-5), "needPlugin");
                    return;
                }
                Log.i(TAG, MODULE + "configDevice plugin not null");
                int ret = printerDeviceManagerLoader.configDevice((PrinterDevice) deviceInfo.getExtObj(), configInfo,
                        new ConfigCallback() {
                    @Override
                    public void onSuccess() {
                        Log.i(TAG, MODULE + "configDevice success");
                        // The success report is made before the caller is notified.
                        reportProtocolShelfConfigSuccess(deviceInfo);
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        Log.e(TAG, MODULE + "config device failure " + errorCode + message);
                        callback.onFailure(errorCode, message);
                    }

                    @Override
                    public void onProcess(int configStatus) {
                        Log.e(TAG, MODULE + "config device onProcess status = " + configStatus);
                        callback.onProcess(configStatus);
                    }
                });
                Log.i(TAG, MODULE + "config device return " + ret);
                break;
            default:
                break;
        }

    }

    /**
     * "PRINTER" records succeed with nothing to release. "SHELF_DEV" records are disconnected
     * through the plugin using their stored PrinterDevice. Unknown types answer "failed, unable
     * devType", and an unknown id returns without calling the callback.
     */
    public void deleteDevice(String deviceId, ShelfRequestCallback callback) {
        com.hihonor.hwddmp.deviceinfo.DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return;
        }
        switch (deviceInfo.getDeviceType()) {
            case "PRINTER":
                callback.onRequestResult("success");
                break;
            case "SHELF_DEV":
                PrinterDeviceManagerLoader printerDeviceManagerLoader =
                        PrinterDeviceManagerLoader.Creator.createLoaderFromPrdID(context, deviceInfo.getProductId(),
                                null);
                if (printerDeviceManagerLoader == null) {
                    callback.onRequestResult("needPlugin");
                    return;
                }

                PrinterDevice printerDevice = (PrinterDevice) deviceInfo.getExtObj();
                if (printerDevice == null) {
                    callback.onRequestResult("failed, get PrinterDevice failed");
                    return;
                }
                // The disconnect result is not examined; "success" is reported once the call
                // returns.
                printerDeviceManagerLoader.disconnectDevice(printerDevice);
                callback.onRequestResult("success");
                break;
            default:
                callback.onRequestResult("failed, unable devType");
                break;
        }
    }


    /**
     * Returns -5 when no plugin exists for the product id; otherwise it returns the plugin's own
     * result, where -1 is logged as a protocol that cannot discover. Each call creates a new
     * callback object. That object is recorded under the subscribe id only when the plugin signals
     * onDiscoveryStart, so a second start with the same id replaces the earlier entry.
     */
    public int startDiscovery(SubscribeInfo subscribeInfo, ShelfDiscoveryCallback callback) {
        Log.i(TAG, MODULE + "start sdk discovery " + subscribeInfo.getSubscribeId()
                + " " + subscribeInfo.getProductId());
        PrinterDeviceManagerLoader printerDeviceManagerLoader =
                PrinterDeviceManagerLoader.Creator.createLoaderFromPrdID(context, subscribeInfo.getProductId(),
                        null);
        if (printerDeviceManagerLoader == null) {
            return -5;
        }
        int result = printerDeviceManagerLoader.startDiscovery(new DiscoveryCallback() {
            @Override
            public void onDiscoveryStart() {
                Log.i(TAG, MODULE + "sdk discover start");
                // this is the anonymous DiscoveryCallback, which is the object the plugin received
                // and must get back in stopDiscovery.
                discoveryCallbackMap.put(subscribeInfo.getSubscribeId(), this);
                callback.onDiscoverSuccess(subscribeInfo.getSubscribeId());
            }

            @Override
            public void onDeviceFound(PrinterDevice printerDevice) {
                // Devices without an id are dropped because reportDevice uses that id as the hash
                // that verifyDevice later looks up in storage.
                if (printerDevice == null || printerDevice.getDeviceId() == null) {
                    return;
                }

                reportDevice(printerDevice, callback);
            }

            @Override
            public void onDiscoveryFailed(Throwable e) {
                Log.i(TAG, MODULE + "sdk discover failed " + e);
                callback.onDiscoverFailed(subscribeInfo.getSubscribeId(), e.getMessage());
            }

            @Override
            public void onDiscoveryStop() {
                Log.i(TAG, MODULE + "sdk discover stop");
                // The two-argument remove deletes the entry only while it still maps to this
                // callback, so a newer session under the same id is kept.
                discoveryCallbackMap.remove(subscribeInfo.getSubscribeId(), this);
            }
        });
        if (result == -1) {
            Log.w(TAG, MODULE + "protocol can't discover");
        }
        return result;
    }

    /**
     * Returns -5 when no plugin exists and 0 when no callback is registered for the id, which
     * includes a start the plugin never confirmed. Otherwise it returns the plugin's stop result
     * and drops the entry.
     */
    public int stopDiscovery(SubscribeInfo subscribeInfo) {
        Log.i(TAG, MODULE + "stop sdk discovery " + subscribeInfo.getSubscribeId());

        PrinterDeviceManagerLoader printerDeviceManagerLoader =
                PrinterDeviceManagerLoader.Creator.createLoaderFromPrdID(context, subscribeInfo.getProductId(),
                        null);
        if (printerDeviceManagerLoader == null) {
            return -5;
        }

        DiscoveryCallback discoveryCallback = discoveryCallbackMap.get(subscribeInfo.getSubscribeId());
        if (discoveryCallback != null) {
            int result = printerDeviceManagerLoader.stopDiscovery(discoveryCallback);
            // Removed only if still mapped to the same callback, in case onDiscoveryStop or a new
            // start already changed the entry.
            discoveryCallbackMap.remove(subscribeInfo.getSubscribeId(), discoveryCallback);
            return result;
        }
        return 0;
    }
}
