/*
 * Receives near-sync property update requests from nearby devices, saves the reported properties,
 * posts change messages and answers each request with a status response. The constructor names and
 * registers the request/response protocol pair, gets the sync communicator and server for it, and
 * installs the request handler; start and stop then run or halt both together. Each request goes
 * from the handler lambda to handleProxyProfileUpdate and then to response, which serializes the
 * reply and sends it back to the requesting node. Comparing the stored and reported watch
 * whitelists decides between a whole-device whitelist change message and a report of the changed
 * services only.
 */
package com.hihonor.devicemanager.device;

import android.text.TextUtils;

import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.communication.Channel;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.communication.nearby.NearbyChannelForHonorDev;
import com.hihonor.devicemanager.control.DMServer;
import com.hihonor.devicemanager.control.ExtTransInfo;
import com.hihonor.devicemanager.control.SyncCommunicator;
import com.hihonor.devicemanager.control.getproperty.GetPropertyUtils;
import com.hihonor.devicemanager.control.protocol.ProfileReqProtocol;
import com.hihonor.devicemanager.control.protocol.ProfileRspProtocol;
import com.hihonor.devicemanager.control.protocol.ReqProtocol;
import com.hihonor.devicemanager.control.protocol.RspProtocol;
import com.hihonor.devicemanager.control.setproperty.NearSyncProfileReqProtocol;
import com.hihonor.devicemanager.control.setproperty.NearSyncProfileRspProtocol;
import com.hihonor.devicemanager.control.setproperty.SetPropertyUtils;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.ProxyPropertyChangeMessage;
import com.hihonor.devicemanager.message.ProxyPropertyReportMessage;
import com.hihonor.devicemanager.message.WatchNetInfoUpdateMessage;
import com.hihonor.devicemanager.message.WatchWhiteListChangeMessage;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.LogEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProxyProfileUpdateHandler {
    private static final String TAG = "WatchProHdl";
    private final CommunicationManager communicationManager;
    private final ProfileReqProtocol nearProfileReqProtocol = new NearSyncProfileReqProtocol();
    private final ProfileRspProtocol nearProfileRspProtocol = new NearSyncProfileRspProtocol();
    private final DMServer nearProfileDMServer;
    private final SyncCommunicator syncCommunicator;
    /**
     * Runs for each request the server delivers. The parameter named bytes is cast straight to
     * NearSyncProfileReqProtocol, so the server must hand over decoded protocol objects. A null
     * payload or a method other than "nearSyncPropertyReq" is logged and dropped without sending
     * any response.
     */
    private final DMServer.RequestHandler proxyProfileHandler = (nodeId, bytes, logEvent) -> {
        DMLog.e(TAG, "receive proxy profile update");
        if (bytes == null) {
            logEvent.add("bytes is null, return");
            return;
        }
        NearSyncProfileReqProtocol nearSyncProfileReqProtocol = (NearSyncProfileReqProtocol) bytes;
        if (!TextUtils.equals(nearProfileReqProtocol.obtainSupportedMethod(),
                nearSyncProfileReqProtocol.getMethod())) {
            logEvent.add("method not match, ignore. protocolMethod:" + nearProfileReqProtocol.obtainSupportedMethod()
                    + ", request method:" + nearSyncProfileReqProtocol.getMethod());
            return;
        }
        handleProxyProfileUpdate(nodeId, nearSyncProfileReqProtocol, logEvent);
    };

    /**
     * The method names are set before the protocols are registered and before the communicator and
     * server are looked up by the request protocol. Requests reach proxyProfileHandler through the
     * server installed here.
     */
    public ProxyProfileUpdateHandler(CommunicationManager communicationManager) {
        nearProfileReqProtocol.setMethod("nearSyncPropertyReq");
        nearProfileRspProtocol.setMethod("nearSyncPropertyRsp");
        communicationManager.addSupportedProtocol(nearProfileReqProtocol, nearProfileRspProtocol);
        this.communicationManager = communicationManager;
        syncCommunicator = communicationManager.getSyncCommunicator(nearProfileReqProtocol);
        nearProfileDMServer = communicationManager.getServer(nearProfileReqProtocol);
        nearProfileDMServer.setHandlerOnRequestReceived(proxyProfileHandler);
    }

    /**
     * Replies with code 1 when the report map is null or empty or the node is unknown, and with
     * code 0 on every other path. Code 0 is also sent when no report message is posted because of
     * the master check.
     */
    private void handleProxyProfileUpdate(String nodeId, NearSyncProfileReqProtocol nearSyncProfileReqProtocol,
            LogEvent logEvent) {
        Map<String, List<Property>> reportUpdateProperty =
                nearSyncProfileReqProtocol.obtainSvcIdProperties();
        int requestId = nearSyncProfileReqProtocol.getRequestId();
        if (reportUpdateProperty == null || reportUpdateProperty.isEmpty()) {
            DMLog.e(TAG, "response empty");
            response(nodeId, new NearSyncProfileRspProtocol(requestId, 1), logEvent);
            return;
        }

        int reportId = nearSyncProfileReqProtocol.getReportId();
        DMLog.i(TAG, "proxy reportId " + reportId);
        ManagedDevice managedDevice = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        if (managedDevice == null) {
            DMLog.e(TAG, "response fail");
            response(nodeId, new NearSyncProfileRspProtocol(requestId, 1), logEvent);
            return;
        }
        // Stamps the request's reportId onto every reported property, so both the service list and
        // the saved values carry it.
        SetPropertyUtils.setReportIdToProperties(reportId, reportUpdateProperty);
        List<Service> collectServices = DeviceUtils.transferToSvcList(reportUpdateProperty);
        // property value has been changed and flush into storage
        SetPropertyUtils.saveChangeIntoStorage(nodeId, reportUpdateProperty);
        String proxySource = managedDevice.getUdid();
        boolean isPropertyChanged = false;
        List<String> reportWatchWhiteList = new ArrayList<>();
        List<String> storageWatchWhiteList = new ArrayList<>();
        // Reads the stored whitelist from the device's watchSvc service. If the property or its
        // value is missing, the stored list stays empty.
        Property property = GetPropertyUtils.getOnePropertyFromManagedDevice(managedDevice, "watchSvc", "whitelist");
        if (property != null && property.getPropertyValue() != null) {
            storageWatchWhiteList = GetPropertyUtils.getNearUdidFromWhiteList((String) property.getPropertyValue());
        }
        if (reportUpdateProperty.containsKey("watchSvc")) {
            List<Property> properties = reportUpdateProperty.get("watchSvc");
            // The loop stops at the first whitelist or masterId property and posts a single
            // WatchNetInfoUpdateMessage. Only a whitelist property fills reportWatchWhiteList and
            // sets isPropertyChanged, so a masterId that comes before it means the whitelist is
            // not read.
            for (Property prop : properties) {
                if ("whitelist".equals(prop.getPropertyId())
                        || "masterId".equals(prop.getPropertyId())) {
                    MessageCenter.getDefault().post(new WatchNetInfoUpdateMessage(proxySource));
                    if ("whitelist".equals(prop.getPropertyId())) {
                        reportWatchWhiteList =
                                GetPropertyUtils.getNearUdidFromWhiteList((String) prop.getPropertyValue());
                        isPropertyChanged = true;
                    }
                    break;
                }
            }
        }
        // Posted for every non-empty report from a known device, before the master and cloud id
        // check below.
        MessageCenter.getDefault().post(new ProxyPropertyChangeMessage(reportId, proxySource));
        int storageLength = storageWatchWhiteList.size();
        int reportLength = reportWatchWhiteList.size();
        DMLog.i(TAG, "handleProxyProfileUpdate storageWatchWhiteList size:" + storageLength
                + " reportWatchWhiteList size:" + reportLength
                + " hasWhiteProperty:" + isPropertyChanged);

        ManagedDevice hostDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
        String masterNodeId = GetPropertyUtils.getMasterNodeIdForWatch(managedDevice);
        String cloudId = managedDevice.getCloudId();
        String prodId = managedDevice.getProdId();
        // Report messages go on only when the device has a cloud id and the local device's node id
        // equals the watch's master node id. In every other case success is returned at once.
        if (TextUtils.isEmpty(cloudId) || hostDevice == null || !hostDevice.getNodeId().equals(masterNodeId)) {
            DMLog.e(TAG, "response success");
            response(nodeId, new NearSyncProfileRspProtocol(requestId, 0), logEvent);
            return;
        }

        // Example: stored [A] with reported [A,B] differs, so the whole-device message is posted.
        // Stored [A] with a whitelist property that yields an empty list also counts as a change.
        // Stored [A] with no whitelist property in the report leaves reportLength at 0 and
        // isPropertyChanged false, so only the changed services are reported.
        if ((storageLength == 0 && reportLength > 0)
                || (storageLength > 0 && reportLength > 0 && !storageWatchWhiteList.equals(reportWatchWhiteList))
                || (storageLength > 0 && reportLength == 0 && isPropertyChanged)) {
            DMLog.i(TAG, "whiteList change report allService");
            MessageCenter.getDefault().post(new WatchWhiteListChangeMessage(managedDevice.getNodeId()));
        } else {
            DMLog.i(TAG, "whiteList not change report changeService");
            MessageCenter.getDefault().post(new ProxyPropertyReportMessage(
                    collectServices, proxySource, cloudId, reportId, prodId, false));
        }
        DMLog.e(TAG, "response success");
        response(nodeId, new NearSyncProfileRspProtocol(requestId, 0), logEvent);
    }

    /**
     * Serializes the response to JSON bytes and sends them over the channel for nodeId. The
     * channel is cast to NearbyChannelForHonorDev. A ChannelException is only logged, so the
     * request handler never learns that the send failed.
     */
    private void response(String nodeId, RspProtocol rspProtocol, LogEvent logEvent) {
        byte[] rspMsg = JsonUtils.readJsonFromObject(rspProtocol).getBytes();
        try {
            logEvent.add("send response msg length:" + rspMsg.length);
            ExtTransInfo extTransInfo = new ExtTransInfo();
            extTransInfo.callerInfo.setCaller("ProxyProfileUpdateHandler.response");
            communicationManager.runWithChannel(nodeId,
                    (Channel c, boolean isVerified, ExtTransInfo info) ->
                            ((NearbyChannelForHonorDev) c).send(rspMsg, isVerified, info), extTransInfo);
        } catch (ChannelException e) {
            DMLog.e(TAG, "response catch a channel exception:" + e.getMessage());
        }
    }

    public void start() {
        DMLog.i(TAG, "start");
        syncCommunicator.start();
        nearProfileDMServer.start();
    }

    public void stop() {
        syncCommunicator.stop();
        nearProfileDMServer.stop();
        DMLog.i(TAG, "DevProxyGet stop");
    }
}
