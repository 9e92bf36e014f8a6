/*
 * Tracks which watch the app is working with and talks to the device service about it. The node id
 * is the key for looking the device up through BaseManager: setNodeId stores it, clears the cached
 * name and starts a name query, and the online, owner and observer methods all depend on it. The
 * current DeviceInfo, set from outside, supplies the product id and cloud device id that the image
 * lookup uses. Remote queries and edits are sent as gateway requests through NetworkHelper. Work
 * that needs BaseManager runs on the HTTP executor, and its results are posted back to the main
 * thread before shared fields or listeners are touched.
 */
package com.dorbebex.kidswatch.app.core.device;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.OnlineStatus;
import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo;
import com.hihonor.devicemanager.observer.DeviceOnlineStatusObserver;
import com.hihonor.framework.common.SafeBase64;
import com.hihonor.magichome.base.manager.BaseManager;
import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.dorbebex.kidswatch.app.KidsWatchModule;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.ThreadTool;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.util.Console;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手表设备管理类<br>
 *
 */
public class WatchDeviceManager {

    /**
     * Keys read from an incoming Bundle to target a specific device; the same keys are used by the
     * Bundle-based query and by modifyHeadersIfNeeded.
     */
    public static final String BASE_PRODUCT_ID = "productId";
    public static final String BASE_DEVICE_ID = "deviceId";

    /**
     * Device types that isOwner treats as shared with the user, so any other type counts as owned.
     */
    public static final int DEV_TYPE_PERSONAL_SHARE = 2;
    public static final int DEV_TYPE_FAMILY_SHARE = 6;

    private static final String TAG = "WatchDeviceManager";

    /**
     * Appended after the product id, and after the subtype when there is one, to form the device
     * image URL.
     */
    private static final String WATCH_URL_SUFFIX = "/icon/Icon_XL.png";

    private String mHomeId;

    /**
     * Starts empty, is cleared by setNodeId, and is refilled on the main thread by
     * queryCurDevName.
     */
    private String mCurDevName = "";

    /**
     * Key passed to BaseManager.getDevice; while it is empty, every lookup that depends on the
     * current device returns null or false.
     */
    private String mNodeId;

    /**
     * Only replaced by setCurrentDevice with a non-null value whose string form differs, so it
     * never goes back to null once set.
     */
    private DeviceInfo mCurrentDevice;

    /**
     * Holds the Base64-decoded form of whatever was passed to setExternalSource.
     */
    private String mExternalSource;

    /**
     * Registered name listeners, kept free of duplicates and notified on the main thread each time
     * a name query completes.
     */
    private final List<IDeviceNameGetListener> mDeviceNameGetListeners = new ArrayList<>();

    /**
     * Bound to the main looper so that results gathered on background threads are applied on the
     * UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private WatchDeviceManager() { }

    /**
     * Holder idiom: the instance is created when Holder is first used, and class initialisation
     * makes that creation happen only once.
     */
    public static final class Holder {
        private static final WatchDeviceManager INSTANCE = new WatchDeviceManager();

        private Holder() { }

        public static WatchDeviceManager getInstance() {
            return Holder.INSTANCE;
        }
    }

    public static WatchDeviceManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * 查询当前设备信息
     */
    public void queryDeviceInfo(IQueryDeviceInfoListener listener) {
        // Sends the info request with the default headers, so the service decides which device is
        // meant.
        CommonRequest<String> req = queryDeviceInfoInner(listener);
        NetworkHelper.getInstance().post(req);
    }

    /**
     * 根据productId和deviceId查询设备信息
     */
    public void queryDeviceInfo(Bundle bundleInfo, IQueryDeviceInfoListener listener) {
        // Fails at once, with no network call, when the bundle is absent or either id is empty;
        // the listener may be null.
        if (bundleInfo == null) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        String deviceId = bundleInfo.getString(BASE_DEVICE_ID);
        String productId = bundleInfo.getString(BASE_PRODUCT_ID);
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(productId)) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        CommonRequest<String> req = queryDeviceInfoInner(listener);
        // 重新设置查询设备的请求头
        modifyHeaderForRequestDevice(req, productId, deviceId);
        NetworkHelper.getInstance().post(req);
    }

    /**
     * Builds the device-info request with an empty parameter map but does not send it, so callers
     * can change headers before posting it.
     */
    private CommonRequest<String> queryDeviceInfoInner(IQueryDeviceInfoListener listener) {
        Map<String, Object> paramMap = new HashMap<>();
        GateWayParam param = new GateWayParam("serv://device-service/v1/device/info", paramMap);
        return new GatewayHttpHelper().buildRequest(JSON.toJSONString(param), new TypeReference<DeviceInfo>() { }.getType(), new IGatewayCallback<DeviceInfo>() {
            @Override
            public void onSuccess(int code, DeviceInfo response) {
                Console.log.i(TAG, "queryDeviceInfo finish");
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                Console.log.e(TAG, "queryDeviceInfo err, code is " + code + ", msg is " + msg);
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    /**
     * Null or already registered listeners are ignored, so one listener is never called twice for
     * a single name result.
     */
    public void addDeviceNameGetListener(IDeviceNameGetListener listener) {
        if (listener == null || mDeviceNameGetListeners.contains(listener)) {
            return;
        }
        mDeviceNameGetListeners.add(listener);
    }

    public interface IDeviceNameGetListener {
        void onGetDevName(String devName);
    }

    public interface IModifyInfoListener {
        void onSuccess();
        void onFail(int errorCode);
    }

    /**
     * With a non-empty nodeId the id is applied at once on the calling thread; otherwise the
     * device list is fetched in the background, the device whose cloud id equals watchId is found,
     * and its node id is applied later on the main thread. If nothing matches, the node id stays
     * as it was.
     */
    public void adjustNodeId(Context context, String nodeId, String watchId) {
        if (TextUtils.isEmpty(nodeId)) {
            ThreadTool.getHttpExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Console.log.i(TAG, "start query nodeId...");
                        // 调用BaseManager的接口
                        List<Device> deviceList = BaseManager.getInstance().getDeviceList(context);
                        if (ArrayUtils.isEmpty(deviceList)) {
                            return;
                        }
                        Device targetDevice = getDeviceByDeviceId(deviceList, watchId);
                        if (targetDevice != null) {
                            String nodeId = targetDevice.getNodeId();
                            Console.log.i(TAG, "query nodeId is " + SecurityUtil.maskUnderscoreSeparated(nodeId));
                            // Applying the node id on the main thread keeps writes to mNodeId and
                            // mCurDevName, and the name query they start, on the UI thread.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 确保在主线程中执行
                                    setNodeId(nodeId);
                                }
                            });
                        }
                    } catch (Exception e) {
                        Console.log.e(TAG, "query nodeId err: " + e.getMessage());
                    }
                }
            });
        } else {
            setNodeId(nodeId);
        }
    }

    public String getCurDevName() {
        return mCurDevName;
    }

    public DeviceInfo getCurrentDevice() {
        return mCurrentDevice;
    }

    /**
     * Returns null when no node id is set or when BaseManager throws, so callers only have to
     * check for null.
     */
    public Device getCurrentHonorDevice() {
        if (TextUtils.isEmpty(mNodeId)) {
            return null;
        }
        try {
            return BaseManager.getInstance().getDevice(KidsWatchModule.getContext(), mNodeId);
        }catch (Exception ignore){
            return null;
        }
    }

    /**
     * Matches on the device's cloud id. An empty watchId skips every entry, so the result is then
     * null even when the list is not empty.
     */
    public Device getDeviceByDeviceId(List<Device> deviceList, String watchId) {
        if (deviceList == null) {
            return null;
        }
        for (Device device : deviceList) {
            if (device == null) {
                continue;
            }
            if (TextUtils.isEmpty(watchId)) {
                continue;
            }
            if (watchId.equals(device.getCloudId())) {
                return device;
            }
        }
        return null;
    }

    /**
     * Returns without calling back when no current device or product id is known. On the executor
     * it finds the first device in BaseManager's list whose cloud id equals the current device id
     * and builds its image URL from the content base URL. The callback runs on that executor
     * thread, not on the main thread, and is never called when nothing matches or an exception is
     * thrown.
     */
    public void getDeviceImage(WatchImageCallback callback) {
        if(mCurrentDevice == null || TextUtils.isEmpty(mCurrentDevice.productId))
        {
            return;
        }
        ThreadTool.getHttpExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Console.log.i(TAG, "start query image...");
                    // 调用BaseManager的接口
                    List<Device> deviceList = BaseManager.getInstance().getDeviceList(KidsWatchModule.getContext());
                    if (ArrayUtils.isEmpty(deviceList)) {
                        return;
                    }
                    String subTypeValue = "";
                    for (Device device : deviceList) {
                        if (device == null) {
                            continue;
                        }

                        if (!mCurrentDevice.deviceId.equals(device.getCloudId())) {
                            continue;
                        }
                        try {
                            // A failed or non-String subDevType leaves subTypeValue empty, so the
                            // URL is built without the subtype part.
                            Object subType = device.getSubDevType("deviceInfo", "subDevType").getPropertyValue();
                            subTypeValue = subType instanceof String ? (String) subType :"";
                        }catch (Exception e) {
                            Console.log.i(TAG, "getSubType error");
                        }
                        String imageUrl = GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getContentBaseUrlDevPlat);
                        // subtype
                        String realSubType = TextUtils.isEmpty(subTypeValue)? "" : File.separator + subTypeValue;
                        Console.log.i(TAG, "getSubType:"+realSubType);
                        imageUrl = imageUrl + "/" + mCurrentDevice.productId + realSubType + WATCH_URL_SUFFIX;

                        if (callback != null) {
                            callback.onSuccess(imageUrl);
                        }
                        // Stops after the first matching device, so the callback is called at most
                        // once per request.
                        break;
                    }
                } catch (Exception e) {
                    Console.log.e(TAG, "query nodeId err: " + e.getMessage());
                }
            }
        });
    }

    public String getExternalSource() {
        return mExternalSource;
    }

    public String getHomeId() {
        return mHomeId;
    }

    public String getNodeId() {
        return mNodeId;
    }

    /**
     * False both when no device can be resolved for the node id and when the device reports any
     * status other than Online.
     */
    public boolean isCurDeviceOnline() {
        Device device = getCurrentHonorDevice();
        if (device == null) {
            return false;
        }
        return device.getOnlineStatus() == OnlineStatus.Online;
    }

    /**
     * 当前登录的用户是否是Owner
     */
    public boolean isOwner() {
        // Any failure, whether an empty node id, an unknown device or an exception from
        // BaseManager, yields false, so an unresolved device is never reported as owned.
        if (TextUtils.isEmpty(mNodeId)) {
            Console.log.i(TAG, "mNodeId is null");
            return false;
        }
        try {
            Device device = BaseManager.getInstance().getDevice(KidsWatchModule.getContext(), mNodeId);
            if (device == null) {
                Console.log.i(TAG, "device is null");
                return false;
            }
            Console.log.i(TAG, "getDevType = " + device.getDevType());
            // Example: devType 2 or 6 gives false, while any other value, such as 1, gives true.
            return device.getDevType() != DEV_TYPE_PERSONAL_SHARE && device.getDevType() != DEV_TYPE_FAMILY_SHARE;
        } catch (Exception ignore) {
            // ignore
        }
        return false;
    }

    /**
     * 修改设备信息
     */
    public void modifyDeviceInfo(String name, String displayName, String openId, String icon, String realName,
                                 int gender, String birthday, IModifyInfoListener listener) {
        // Only non-empty arguments, and a gender other than -1, are put into the request, so
        // omitted fields are not sent. Arguments go under the keys shown below: openId under
        // header, icon under headerUrl and realName under phone. The listener receives the
        // gateway's failure code.
        Map<String, Object> paramMap = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            // Names longer than 32 characters are cut to their first 32; for example, a
            // 40-character name is sent as characters 0 to 31.
            int maxLen = 32;
            String newName = name.length() > maxLen ? name.substring(0, maxLen) : name;
            paramMap.put("name", newName);
        }
        if (!TextUtils.isEmpty(displayName)) {
            int maxLen = 32;
            String newName = displayName.length() > maxLen ? displayName.substring(0, maxLen) : displayName;
            paramMap.put("displayName", newName);
        }
        if (!TextUtils.isEmpty(openId)) {
            paramMap.put("header", openId);
        }
        if (!TextUtils.isEmpty(icon)) {
            paramMap.put("headerUrl", icon);
        }
        if (!TextUtils.isEmpty(realName)) {
            paramMap.put("phone", realName);
        }
        // -1 means the gender was not given; any other value, including 0, is sent.
        if (gender != -1) {
            paramMap.put("gender", gender);
        }
        if (!TextUtils.isEmpty(birthday)) {
            paramMap.put("birthDate", birthday);
        }
        GateWayParam param = new GateWayParam("serv://device-service/v1/device/modify", paramMap);
        CommonRequest<String> req = new GatewayHttpHelper().buildRequest(JSON.toJSONString(param), new TypeReference<String>() { }.getType(),
                new IGatewayCallback<String>() {
                    @Override
                    public void onSuccess(int code, String response) {
                        Console.log.i(TAG, "modifyDeviceInfo finish");
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Console.log.e(TAG, "modifyDeviceInfo err, code is " + code + ", msg is " + msg);
                        if (listener != null) {
                            listener.onFail(code);
                        }
                    }
                });
        NetworkHelper.getInstance().post(req);
    }

    /**
     * 修改设备请求头
     */
    public void modifyHeaderForRequestDevice(CommonRequest<String> req, String productId, String deviceId) {
        // Does nothing when the request has no header map; otherwise deviceId and productId are
        // written without any emptiness check.
        if (req == null || req.getHeaders() == null) {
            return;
        }
        Map<String, String> headers = req.getHeaders();
        headers.put("device-id", deviceId);
        headers.put("prod-id", productId);
    }

    /**
     * 修改请求头
     */
    public void modifyHeadersIfNeeded(CommonRequest<String> request, Bundle intentBundle) {
        // Ids missing from the bundle are passed on as they are, so the headers may then receive
        // null values.
        if (intentBundle == null) {
            return;
        }
        String productId = intentBundle.getString(BASE_PRODUCT_ID);
        String deviceId = intentBundle.getString(BASE_DEVICE_ID);
        getInstance().modifyHeaderForRequestDevice(request, productId, deviceId);
    }

    /**
     * 修改设备名称
     */
    public void modifyWatchNameNew(Map<String, String> headers, String name, IModifyInfoListener listener) {
        // Applies the same 32-character truncation as modifyDeviceInfo but passes the caller's
        // headers to buildRequest. An empty name still sends a modify request whose parameter map
        // is empty.
        Map<String, Object> paramMap = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            int maxLen = 32;
            String newName = name.length() > maxLen ? name.substring(0, maxLen) : name;
            paramMap.put("name", newName);
        }
        GateWayParam param = new GateWayParam("serv://device-service/v1/device/modify", paramMap);
        CommonRequest<String> req = new GatewayHttpHelper().buildRequest(JSON.toJSONString(param), new TypeReference<String>() { }.getType(),
                new IGatewayCallback<String>() {
                    @Override
                    public void onSuccess(int code, String response) {
                        Console.log.i(TAG, "modifyDeviceInfo finish");
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Console.log.e(TAG, "modifyDeviceInfo err, code is " + code + ", msg is " + msg);
                        if (listener != null) {
                            listener.onFail(code);
                        }
                    }
                }, headers);
        NetworkHelper.getInstance().post(req);
    }

    /**
     * Reads the name in the background and then, on the main thread, stores it (null becomes an
     * empty string) and notifies every registered listener. If no current device resolves, the
     * call throws, the exception is swallowed, and listeners are not notified.
     */
    public void queryCurDevName() {
        ThreadTool.getHttpExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String name = getCurrentHonorDevice().getDeviceName();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 确保在主线程中执行
                            mCurDevName = name != null ? name : "";
                            for (IDeviceNameGetListener listener : mDeviceNameGetListeners) {
                                if (listener != null) {
                                    listener.onGetDevName(mCurDevName);
                                }
                            }
                        }
                    });
                } catch (Exception ignore) {
                    // ignore
                }
            }
        });
    }

    /**
     * Registration is skipped when no current device resolves, so an observer registered before
     * the node id is known receives nothing.
     */
    public void registerOnlineStatusChangeListener(DeviceOnlineStatusObserver observer, OnlineStatusChangeInfo.NotificationMatchType type) {
        try {
            Device device = getCurrentHonorDevice();
            if (device == null) {
                return;
            }
            device.registerDeviceOnlineStatusObserver(observer, type);
        }catch (Exception e) {
            Console.log.e(TAG, "registerOnlineStatusChangeListener err: " + e);
        }
    }

    public void removeDeviceNameGetListener(IDeviceNameGetListener listener) {
        if (listener != null) {
            mDeviceNameGetListeners.remove(listener);
        }
    }

    public void setCurDevName(String curDevName) {
        mCurDevName = curDevName;
    }

    /**
     * Null input is ignored. The device is replaced only when the string forms differ, so an equal
     * device leaves the stored instance unchanged.
     */
    public void setCurrentDevice(DeviceInfo currentDevice) {
        if (currentDevice == null) {
            return;
        }
        if (mCurrentDevice == null || !TextUtils.equals(currentDevice.toString(), mCurrentDevice.toString())) {
            LogUtil.logDebug(TAG, "setCurrentDevice old deviceId:" + (mCurrentDevice != null ? mCurrentDevice.deviceId : "null") + ","
                    + "new deviceId:" + currentDevice.deviceId);
            mCurrentDevice = currentDevice;
        }
    }

    public void setExternalSource(String externalSource) {
        if (!TextUtils.isEmpty(externalSource)) {
            // Non-empty input is Base64-decoded and turned into a String with the platform's
            // default charset; empty or null input is stored as given.
            externalSource = new String(SafeBase64.decode(externalSource, 2));
        }
        mExternalSource = externalSource;
    }

    public void setHomeId(String homeId) {
        mHomeId = homeId;
    }

    /**
     * Changing the node id clears the cached name first, so readers see an empty name until the
     * background query posts the new one.
     */
    public void setNodeId(String nodeId) {
        mNodeId = nodeId;
        mCurDevName = "";
        queryCurDevName();
    }

    /**
     * Does nothing when no current device resolves, for example after the node id has been
     * cleared.
     */
    public void unregisterOnlineStatusChangeListener(DeviceOnlineStatusObserver observer) {
        try {
            Device device = getCurrentHonorDevice();
            if (device == null) {
                return;
            }
            device.unregisterDeviceOnlineStatusObserver(observer);
        }catch (Exception e) {
            Console.log.e(TAG, "registerOnlineStatusChangeListener err: " + e);
        }
    }

    /**
     * Success carries the parsed device info. Failure carries no detail, and it is also used when
     * the Bundle-based query rejects its input.
     */
    public interface IQueryDeviceInfoListener {
        void onSuccess(DeviceInfo deviceInfo);

        void onFail();
    }
}
