/*
 * Turns JSON property reports received through the CommunicationManager into per-service property
 * updates in DeviceInfoStorage. After start registers the handler, each message is decoded as
 * UTF-8 JSON into a ReportPropertyJsonProtocol, and only the method "matter_report" is processed.
 * onMessage groups the reported properties by service id, stamps each with the report's reportId
 * and wraps them as DeviceChangedInfo items. It then looks up the sender by its remote id and
 * passes the items to savePropertyChangeIntoStorage, which regroups them by service and writes
 * them under the device's udid. stop unregisters the handler.
 */
package com.hihonor.devicemanager.control.report;

import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.communication.IMessageHandler;
import com.hihonor.devicemanager.communication.Message;
import com.hihonor.devicemanager.control.protocol.ReqProtocol;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.notification.DeviceChangedInfo;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ReportPropertyJsonHandler implements IMessageHandler {
    private static final String TAG = "RepPropJsonHandler";
    private final CommunicationManager cm;
    /**
     * Overwritten by each incoming message, so it holds only the latest parse result; the instance
     * made in the constructor is replaced on the first message.
     */
    private ReportPropertyJsonProtocol reportPropertyJsonProtocol;
    private ReqProtocol protocol;

    public ReportPropertyJsonHandler(CommunicationManager communicationManager) {
        this.cm = communicationManager;
        reportPropertyJsonProtocol = new ReportPropertyJsonProtocol();
    }

    /**
     * Rebuilds the service-id-to-properties map from the flat change list, skipping null entries,
     * and stores the whole map for the device's udid in one call.
     */
    private void savePropertyChangeIntoStorage(ManagedDevice managedDevice, List<DeviceChangedInfo<Property>> changedInfo) {
        DMLog.i(TAG,
                "savePropertyChangeIntoStorage, nodeId:" + PrivacyPrintUtils.getPriPrintId(managedDevice.getNodeId())
                        + ", changedInfo:" + changedInfo);
        Map<String, List<Property>> svcIDToPropList = new HashMap<>();
        for (DeviceChangedInfo<Property> changedInfoItem : changedInfo) {
            if (null == changedInfoItem) {
                continue;
            }
            // For a service already seen, getOrDefault returns its existing list, add appends to
            // it and putIfAbsent does nothing; for a new service the fresh list is filled and then
            // stored. Example: changes (svcA,p1),(svcA,p2),(svcB,p3) give {svcA=[p1,p2],
            // svcB=[p3]}.
            List<Property> propertyList = svcIDToPropList.getOrDefault(changedInfoItem.getServiceId(), new ArrayList<>());
            propertyList.add(changedInfoItem.getObj());
            svcIDToPropList.putIfAbsent(changedInfoItem.getServiceId(), propertyList);
        }
        DeviceInfoStorage.updatePropertyInfo(managedDevice.getUdid(), svcIDToPropList);
    }

    @Override
    public void onMessage(Message message) {
        byte[] msgBytes = message.getData();
        String nodeId = message.getRemoteId();
        reportPropertyJsonProtocol = JsonUtils.readObjectFromJson(new String(msgBytes, StandardCharsets.UTF_8), ReportPropertyJsonProtocol.class);
        // A null parse result or any other method is ignored without logging, including the
        // default empty method when the JSON has no "method" field.
        if (null != reportPropertyJsonProtocol && "matter_report".equals(reportPropertyJsonProtocol.getMethod())) {
            Map<String, List<Property>> svcIdPropList = new HashMap<>();
            List<InnerService> svcPropertyList = reportPropertyJsonProtocol.getServiceList();
            final long reportId = reportPropertyJsonProtocol.getReportId();
            for (InnerService service : svcPropertyList) {
                if (null == service) {
                    continue;
                }
                // put replaces any earlier entry, so if two services share an id only the later
                // one's properties remain.
                svcIdPropList.put(service.getId(), service.propertyList.stream()
                        .map(InnerProperty::obtainProperty).collect(Collectors.toList()));
            }
            // Every property in one report gets the same reportId.
            svcIdPropList.values().forEach(propList -> propList.forEach(property -> property.setReportId(reportId)));
            DMLog.i(TAG, "after parse, nodeId:" + PrivacyPrintUtils.getPriPrintId(nodeId)
                    + ", svcIdPropertyIds:" + svcIdPropList);
            List<DeviceChangedInfo<Property>> changedInfoList = new ArrayList<>();
            svcIdPropList.forEach((svcId, propList) -> {
                for (Property property : propList) {
                    changedInfoList.add(new DeviceChangedInfo<>(svcId, property.getPropertyId(), property));
                }
            });
            // An unknown sender is logged and its report is discarded, so nothing is stored for
            // it.
            ManagedDevice managedDevice = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(message.getRemoteId());
            if (null == managedDevice) {
                DMLog.e(TAG, "onMessage device is null");
                return;
            }
            savePropertyChangeIntoStorage(managedDevice, changedInfoList);
        }
    }

    /**
     * Must be called before any report is handled; stop removes this same instance.
     */
    public void start() {
        DMLog.i(TAG, "start");
        cm.addMessageHandler(this);
    }

    public void stop() {
        DMLog.i(TAG, "stop");
        cm.removeMessageHandler(this);
    }
}
