/*
 * Supplies an ICrossPlatformProxy in which every method does nothing: each boolean query returns
 * false, the one int query returns 0, every object-returning query returns null, and the void
 * calls have empty bodies. register installs this single shared instance through
 * CrossPlatformProxyUtil.setProxy. Once it is installed, calls made through it report Matter and
 * cross-platform support as off and yield no ids, names or connect types.
 */
package com.hihonor.magichome.domestic.devicemanager;

import com.hihonor.clouddevicemanager.CloudDeviceManager;
import com.hihonor.clouddevicemanager.service.RequestCallback;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.magichome.devicemanager.crossplatform.CrossPlatformProxyUtil;
import com.hihonor.magichome.devicemanager.crossplatform.ICrossPlatformProxy;

import java.util.List;
import java.util.Map;

public class CrossPlatformProxyImpl {
    private static final String TAG = "CrossPlatformProxyImpl";
    /**
     * The list-returning methods hand back null rather than an empty list, so a caller that
     * iterates a result has to null-check it first.
     */
    public static final ICrossPlatformProxy NO_OP_PROXY = new ICrossPlatformProxy() {
        @Override
        public boolean isMatterSupported() {
            return false;
        }
        @Override
        public boolean isMatterEnabled() {
            return false;
        }
        @Override
        public List<ConnectType> getSupportConnectTypes() {
            return null;
        }
        @Override
        public List<ConnectType> getMatterConnectTypes() {
            return null;
        }
        @Override
        public String parseMatterPayload(String qrCode) {
            return null;
        }
        @Override
        public String parseMatterCode(String rawResult) {
            return null;
        }
        @Override
        public StringBuffer getMatterCodeInfo(String matterCode) {
            return null;
        }
        @Override
        public String getCrossPlatformDeviceId(DeviceInfo deviceInfo) {
            return null;
        }
        @Override
        public String getMatterDeviceId(Device device) {
            return null;
        }
        @Override
        public String getDeviceCrossPlatformId(Device device) {
            return null;
        }
        @Override
        public boolean unSubscribeProperty(Device device, Map<String, List<String>> svcIdPropertyIds,
                DevicePropertyObserver observer) {
            // Reports failure for every unsubscribe, register or unregister request, and never
            // touches the observer or the property map.
            return false;
        }
        @Override
        public boolean isCrossPlatformEnabled() {
            return false;
        }
        // Leaves the builder unchanged, so this proxy adds no cross-platform filter to a
        // subscription.
        @Override
        public void setSubscribeFilter(SubscribeInfo.Builder builder, String filterCondition) {
        }
        @Override
        public List<ConnectType> getConnectTypes() {
            return null;
        }
        @Override
        public String getDeviceTypeName(String deviceTypeName) {
            return null;
        }
        @Override
        public String getDeviceIdFromInfo(DeviceInfo deviceInfo) {
            return null;
        }
        @Override
        public int getDeviceInfoFlags(DeviceInfo deviceInfo) {
            // Zero means no flags are set, for any DeviceInfo including null.
            return 0;
        }
        @Override
        public String getDeviceName(Device device) {
            return null;
        }
        @Override
        public String getDeviceProductId(Device device) {
            return null;
        }
        @Override
        public boolean registerPropertyObserver(Device device, Map<String, List<String>> propertyMap,
                                                DevicePropertyObserver devicePropertyObserver) {
            return false;
        }
        @Override
        public boolean unregisterPropertyObserver(Device device, Map<String, List<String>> propertyMap,
                                                  DevicePropertyObserver devicePropertyObserver) {
            return false;
        }
        @Override
        public StringBuffer buildQueryBuffer(String filterCondition) {
            return null;
        }
        @Override
        public String encodeValue(String value) {
            return null;
        }
        // The callback is never invoked here or in updateCloudDevice, so a caller waiting on
        // RequestCallback gets neither a success nor a failure signal.
        @Override
        public void subscribeCloudDevice(CloudDeviceManager cloudDeviceManager, String deviceId,
                                         int step, String uid, String token,
                                         String modelId, RequestCallback callback) {
        }
        @Override
        public void updateCloudDevice(CloudDeviceManager cloudDeviceManager, String action, List<String> payload,
                                      String uid, RequestCallback callback) {
        }
        @Override
        public List<String> listCloudDeviceIds(CloudDeviceManager cloudDeviceManager, String properties) {
            return null;
        }
        @Override
        public List<String> queryCloudDeviceIds(CloudDeviceManager cloudDeviceManager, String deviceSN, String cloudType) {
            return null;
        }
        @Override
        public List<String> queryDeviceList(CloudDeviceManager cloudDeviceManager, String uid,
                                            String prodId, String subId) {
            return null;
        }
    };

    /**
     * Each call passes the same static NO_OP_PROXY instance, so calling register more than once
     * installs the same object again.
     */
    public static void register() {
            CrossPlatformProxyUtil.setProxy(NO_OP_PROXY);
    }
}
