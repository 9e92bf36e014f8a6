/*
 * Answers peer requests for a list of nearby devices that this device can reach as a mesh proxy.
 * The constructor names the request and response methods, registers both protocols with the
 * CommunicationManager and installs a handler on the DMServer it returns; start and stop drive
 * that server and the sync communicator together. For each accepted request,
 * handleProxyGetDeviceReq selects online devices by the requested type. It keeps those online over
 * BR, BLE or Wi-Fi that report mesh proxy ability and are not the master or a whitelisted device
 * of a watch managed elsewhere, appends the local device, and sends the list back as JSON.
 */
package com.hihonor.devicemanager.control.setproperty;

import android.text.TextUtils;

import com.hihonor.devicemanager.DeviceProductType;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.communication.nearby.NearbyChannelForHonorDev;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.control.DMServer;
import com.hihonor.devicemanager.control.ExtTransInfo;
import com.hihonor.devicemanager.control.SyncCommunicator;
import com.hihonor.devicemanager.control.getproperty.GetPropertyUtils;
import com.hihonor.devicemanager.control.protocol.ProfileReqProtocol;
import com.hihonor.devicemanager.control.protocol.ProfileRspProtocol;
import com.hihonor.devicemanager.control.protocol.RspProtocol;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.LogEvent;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DeviceListProxyGetter {
    private static final String TAG = "DevProxyGet";
    /**
     * Ability flag passed to the neighbour sensor to ask whether a node supports mesh proxying.
     */
    public final static long BIT_MESH_PROXY = 16L;
    private final ProfileReqProtocol deviceListReqProtocol = new ProxyGetDeviceReqProtocol();
    private final ProfileRspProtocol deviceListRspProtocol = new ProxyGetDeviceRspProtocol();
    private final SyncCommunicator syncCommunicator;
    private final NearbyNeighbourSensor neighbourSensor;
    private final DMServer proxyGetDMServer;
    /**
     * GET_ONLINE_PHONE and GET_ONLINE_DEVICES are compared as whole values; any other requested
     * type is read as a bit mask in getInnerDeviceListByType.
     */
    private final int GET_ONLINE_PHONE = 0;//代理获取在线pheone
    private final int GET_ONLINE_PAD = 1; //代理获取在线pad
    private final int GET_ONLINE_PC = 2; //代理获取在线pc
    private final int GET_ONLINE_TV = 3; //代理获取在线tv
    private final int GET_ONLINE_DEVICES = 0xFFFF;
    private final CommunicationManager communicationManager;
    /**
     * Runs for each request the server receives; the payload arrives already parsed and is cast to
     * ProxyGetDeviceReqProtocol. A null payload, or a method other than the registered request
     * protocol's supported method, is noted in the event and gets no reply.
     */
    private final DMServer.RequestHandler DeviceListProxyHandler = (remoteId, bytes, event) -> {
        DMLog.i(TAG, "receive proxy get list");
        if (bytes == null) {
            event.add("bytes is null, return");
            return;
        }
        ProxyGetDeviceReqProtocol protocol = (ProxyGetDeviceReqProtocol) bytes;
        if (!TextUtils.equals(deviceListReqProtocol.obtainSupportedMethod(), protocol.getMethod())) {
            event.add("method not match, ignore. protocolMethod:" + deviceListReqProtocol.obtainSupportedMethod() +
                    ", request method:" + protocol.getMethod());
            return;
        }
        handleProxyGetDeviceReq(remoteId, protocol, event);
    };

    public DeviceListProxyGetter(CommunicationManager communicationManager, NearbyNeighbourSensor neighbourSensor) {
        this.neighbourSensor = neighbourSensor;
        // The methods are set before the protocols are registered and before the communicator and
        // server are obtained for them.
        deviceListReqProtocol.setMethod("getAllDevicesReq");
        deviceListRspProtocol.setMethod("getAllDevicesRsp");
        communicationManager.addSupportedProtocol(deviceListReqProtocol, deviceListRspProtocol);

        this.communicationManager = communicationManager;
        this.syncCommunicator = communicationManager.getSyncCommunicator(deviceListReqProtocol);
        this.proxyGetDMServer = communicationManager.getServer(deviceListReqProtocol);
        // Requests are dispatched to this handler only after start starts the server.
        proxyGetDMServer.setHandlerOnRequestReceived(DeviceListProxyHandler);
    }

    /**
     * 根据代理在线设备类型，筛选出设备列表
     *
     * @param type 代理在线设备类型
     * @return 设备列表
     */
    private List<ManagedDevice> getDeviceListByType(int type) {
        // Filters the type-selected list: a device is kept only if it is online over BR, BLE or
        // Wi-Fi, the neighbour sensor reports mesh proxy ability for its node id, and its udid is
        // not in the unavailable set. Devices with null online types are dropped.
        List<ManagedDevice> innerDevices = getInnerDeviceListByType(type);
        List<ManagedDevice> mDevices = new ArrayList<>();

        // Built once per request, before the loop.
        HashSet<String> unavailableDeviceList = getUnavailableDeviceList();
        for (ManagedDevice device : innerDevices) {
            List<OnlineType> onlineTypes = device.getOnlineTypes();
            if (null != onlineTypes && (onlineTypes.contains(OnlineType.BR_ONLINE)
                    || onlineTypes.contains(OnlineType.BLE_ONLINE)
                    || onlineTypes.contains(OnlineType.WIFI_ONLINE))) {
                // 判断设备是否支持MESH代理能力
                if (neighbourSensor.getNearProfileAbilityByNodeId(device.getNodeId(), BIT_MESH_PROXY)) {
                    // Skips a device named as master or whitelisted for a watch managed by another
                    // device.
                    if (unavailableDeviceList.contains(device.getUdid())) {
                        DMLog.w(TAG, "the device is other master device, skip");
                        continue;
                    }
                    mDevices.add(device);
                }
            }
        }

        return mDevices;
    }

    /**
     * 根据代理在线设备类型，筛选出设备列表
     *
     * @param type 代理在线设备类型
     * @return 设备列表
     */
    private List<ManagedDevice> getInnerDeviceListByType(int type) {
        DMLog.i(TAG, "proxy get deviceList by " + type);
        List<ManagedDevice> mDevices = DeviceInfoStorage.getOnlineDevices();
        List<ManagedDevice> devices = new ArrayList<>();
        // Type 0 returns phones only, and 0xFFFF returns every online device unfiltered. Any other
        // positive value is a bit mask where bit 0 selects phones, bit 1 pads, bit 2 PCs and bit 3
        // TVs, and higher bits add nothing. Example: 5 (binary 101) yields phones followed by PCs,
        // while a negative type yields an empty list.
        if (type == GET_ONLINE_PHONE) {
            for (ManagedDevice tmpDevice : mDevices) {
                DeviceProductType deviceProductType = tmpDevice.getDeviceProductType();
                if (DeviceProductType.Phone == deviceProductType) {
                    devices.add(tmpDevice);
                }
            }
            return devices;
        }
        // Checked before the bit mask, so devices of product types outside the four named ones are
        // returned only here.
        if (type == GET_ONLINE_DEVICES) {
            return mDevices;
        }

        if (type > GET_ONLINE_PHONE) {
            if (((type) & 1) == 1) {
                for (ManagedDevice tmpDevice : mDevices) {
                    DeviceProductType deviceProductType = tmpDevice.getDeviceProductType();
                    if (DeviceProductType.Phone == deviceProductType) {
                        devices.add(tmpDevice);
                    }
                }
            }
            if (((type >> 1) & 1) == 1) {
                for (ManagedDevice tmpDevice : mDevices) {
                    DeviceProductType deviceProductType = tmpDevice.getDeviceProductType();
                    if (DeviceProductType.Pad == deviceProductType) {
                        devices.add(tmpDevice);
                    }
                }
            }
            if (((type >> 2) & 1) == 1) {
                for (ManagedDevice tmpDevice : mDevices) {
                    DeviceProductType deviceProductType = tmpDevice.getDeviceProductType();
                    if (DeviceProductType.PC == deviceProductType) {
                        devices.add(tmpDevice);
                    }
                }
            }
            if (((type >> 3) & 1) == 1) {
                for (ManagedDevice tmpDevice : mDevices) {
                    DeviceProductType deviceProductType = tmpDevice.getDeviceProductType();
                    if (DeviceProductType.TV == deviceProductType) {
                        devices.add(tmpDevice);
                    }
                }
            }
        }

        return devices;
    }

    /**
     * 通过设备绑定关系和手表监护信息过滤出不可用的设备列表
     *
     * @return 过滤的设备列表
     */
    private HashSet<String> getUnavailableDeviceList() {
        // Returns an empty set when the local device or its udid is unknown, so no device is then
        // excluded.
        HashSet<String> unavailableDevices = new HashSet<>();
        ManagedDevice localDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
        if (localDevice == null || TextUtils.isEmpty(localDevice.getUdid())) {
            return unavailableDevices;
        }
        String localUdid = localDevice.getUdid();

        List<ManagedDevice> devices = DeviceInfoStorage.getAllValidDevices();

        for (ManagedDevice device : devices) {
            DeviceProductType deviceProductType = device.getDeviceProductType();
            // Only watches count: a watch without a masterId property is ignored, and one whose
            // master is this device contributes nothing.
            if (DeviceProductType.Watch == deviceProductType) {
                Property masterProperty = GetPropertyUtils.getOnePropertyFromManagedDevice(
                        device, "watchSvc", "masterId");
                if (masterProperty != null) {
                    String masterId = (String) masterProperty.getPropertyValue();
                    if (!TextUtils.isEmpty(masterId) && masterId.equals(localUdid)) {
                        continue;
                    }
                    DMLog.i(TAG, "other masterId:" +
                            PrivacyPrintUtils.getPriPrintId(masterId) +
                            " for " + PrivacyPrintUtils.getPriPrintId(device.getUdid()));
                    // For a watch mastered elsewhere, its non-empty master udid and every
                    // non-empty udid from its whitelist property are excluded; an empty masterId
                    // still lets the whitelist be read.
                    if (!TextUtils.isEmpty(masterId)) {
                        unavailableDevices.add(masterId);
                    }
                    Property whiteListProperty = GetPropertyUtils.getOnePropertyFromManagedDevice(
                            device, "watchSvc", "whitelist");
                    if (whiteListProperty != null) {
                        List<String> whiteUdidList = GetPropertyUtils.getNearUdidFromWhiteList((String) whiteListProperty.getPropertyValue());
                        for (String whiteUdid : whiteUdidList) {
                            DMLog.i(TAG, "other whiteUdid:" +
                                    PrivacyPrintUtils.getPriPrintId(whiteUdid) +
                                    " for " + PrivacyPrintUtils.getPriPrintId(device.getUdid()));
                            if (!TextUtils.isEmpty(whiteUdid)) {
                                unavailableDevices.add(whiteUdid);
                            }
                        }
                    }
                }
            }
        }

        return unavailableDevices;
    }

    private void handleProxyGetDeviceReq(final String remoteId, ProxyGetDeviceReqProtocol protocol, LogEvent event) {
        // Echoed in the response.
        int requestId = protocol.getRequestId();

        List<ManagedDevice> devices = getDeviceListByType(protocol.getDevicesType());
        ManagedDevice localDevice = DeviceInfoStorage.getLocalDevice();
        if (localDevice != null) {
            // Appended after filtering, so the local device is in the reply whenever it is known,
            // regardless of the requested type or mesh ability.
            devices.add(localDevice);
        }
        ProxyGetDeviceRspProtocol proxyGetDeviceRspProtocol = new ProxyGetDeviceRspProtocol(requestId, 0, devices);
        response(remoteId, proxyGetDeviceRspProtocol, event);
    }

    private void response(final String remoteId, RspProtocol rspProtocol, LogEvent event) {
        byte[] msgBytes = JsonUtils.readJsonFromObject(rspProtocol).getBytes();
        try {
            event.add("send response msg length:" + msgBytes.length);
            ExtTransInfo info = new ExtTransInfo();
            info.callerInfo.setCaller("DeviceListProxyGetter.response");
            // Looks up the channel for remoteId and casts it to NearbyChannelForHonorDev before
            // sending; a ChannelException is logged and the reply is dropped without a retry.
            communicationManager.runWithChannel(remoteId,
                    (c, t, ext) -> ((NearbyChannelForHonorDev) c).send(msgBytes, t, ext), info);
        } catch (ChannelException e) {
            DMLog.e(TAG, "response catch a channel exception:" + e.getMessage());
        }
    }

    /**
     * Starts the sync communicator and then the request server; stop shuts them down in the same
     * order.
     */
    public void start() {
        DMLog.i(TAG, "start");
        syncCommunicator.start();
        proxyGetDMServer.start();
    }

    public void stop() {
        syncCommunicator.stop();
        proxyGetDMServer.stop();
        DMLog.i(TAG, "DevProxyGet stop");
    }

}
