/*
 * Receives messages from the communication manager and turns data reported by a device into stored
 * device state. For each message it finds the device by its remote node ID, tries the property
 * parser first and, only if that does not match, the event parser. Each parser is a single
 * instance reused for every message, and the handle methods read its map right after a successful
 * parse. Property changes are only written to storage, while event changes are stored, together
 * with each event's attached properties, and also posted to the message centre. start and stop
 * register and unregister the handler.
 */
package com.hihonor.devicemanager.control.report;

import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.communication.IMessageHandler;
import com.hihonor.devicemanager.communication.Message;
import com.hihonor.devicemanager.control.protocol.Protocol;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.message.DeviceEventUpdateMessage;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.notification.DeviceChangedInfo;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理外设上报协议
 */
public class BleReportHandler implements IMessageHandler {
    private static final String TAG = "BleReportHandler";
    private final CommunicationManager cm;
    /**
     * One parser per report kind, shared by all messages; its product ID is set again before each
     * parse.
     */
    private final ReportPropertyProtocol reportPropertyProtocol;
    private final ReportEventProtocol reportEventProtocol;

    public BleReportHandler(CommunicationManager communicationManager) {
        cm = communicationManager;
        reportPropertyProtocol = new ReportPropertyProtocol();
        reportEventProtocol = new ReportEventProtocol();
    }

    /**
     * Flattens the map of service ID to events into one DeviceChangedInfo per event, keyed by
     * event ID. It then persists the list and posts a DeviceEventUpdateMessage carrying the
     * device's node ID, cloud ID and the same list.
     */
    private void handleEventsChange(ManagedDevice dev) {
        Map<String, List<Event>> map = reportEventProtocol.getEventsMap();
        List<DeviceChangedInfo<Event>> list = new ArrayList<>();
        map.forEach((serviceId, eventList) -> {
            for (Event event : eventList) {
                list.add(new DeviceChangedInfo<>(serviceId, event.getEventId(), event));
            }
        });
        saveEventChangeIntoStorage(dev, list);
        MessageCenter.getDefault().post(
                new DeviceEventUpdateMessage(dev.getNodeId(), dev.getCloudId(), list));
    }

    /**
     * Same flattening for properties, but the result is only persisted; no update message is
     * posted for properties.
     */
    private void handlePropertiesChange(ManagedDevice dev) {
        Map<String, List<Property>> map = reportPropertyProtocol.getPropertiesMap();
        List<DeviceChangedInfo<Property>> list = new ArrayList<>();
        map.forEach((serviceId, propertyList) -> {
            for (Property property : propertyList) {
                list.add(new DeviceChangedInfo<>(serviceId, property.getPropertyId(), property));
            }
        });
        savePropertyChangeIntoStorage(dev, list);
    }

    /**
     * Regroups events by service ID and collects each event's attached properties under the same
     * service, then updates both event and property storage for the device's udid. Null entries
     * are skipped.
     */
    private void saveEventChangeIntoStorage(ManagedDevice device,
            List<DeviceChangedInfo<Event>> list) {
        Map<String, List<Event>> serviceIdEventListMap = new HashMap<>();
        Map<String, List<Property>> serviceIdPropertyListMap = new HashMap<>();
        for (DeviceChangedInfo<Event> info : list) {
            if (info != null) {
                // getOrDefault returns the stored list or a fresh one, and putIfAbsent stores only
                // the fresh one. With two events under "s1", the first pass inserts a new list and
                // the second appends to that same stored list.
                List<Event> val = serviceIdEventListMap.getOrDefault(info.getServiceId(),
                        new ArrayList<>());
                val.add(info.getObj());
                serviceIdEventListMap.putIfAbsent(info.getServiceId(), val);

                List<Property> val2 = serviceIdPropertyListMap.getOrDefault(info.getServiceId(),
                        new ArrayList<>());
                val2.addAll(info.getObj().getAttachedPropertyList());
                serviceIdPropertyListMap.putIfAbsent(info.getServiceId(), val2);
            }
        }
        DeviceInfoStorage.updateEventInfo(device.getUdid(), serviceIdEventListMap);
        DeviceInfoStorage.updatePropertyInfo(device.getUdid(), serviceIdPropertyListMap);
    }

    private void savePropertyChangeIntoStorage(ManagedDevice device,
            List<DeviceChangedInfo<Property>> list) {
        Map<String, List<Property>> serviceIdPropertyListMap = new HashMap<>();
        for (DeviceChangedInfo<Property> info : list) {
            if (info != null) {
                List<Property> val = serviceIdPropertyListMap.getOrDefault(info.getServiceId(),
                        new ArrayList<>());
                val.add(info.getObj());
                serviceIdPropertyListMap.putIfAbsent(info.getServiceId(), val);
            }
        }
        // An empty list still leads to an update call, made with an empty map.
        DeviceInfoStorage.updatePropertyInfo(device.getUdid(), serviceIdPropertyListMap);
    }

    @Override
    public void onMessage(Message message) {
        byte[] data = message.getData();
        ManagedDevice managedDevice = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(
                message.getRemoteId());
        // Messages from nodes with no stored device are dropped before any parsing.
        if (managedDevice == null) {
            DMLog.i(TAG, "no device found for udid: " + message.getRemoteId());
            return;
        }

        // Each parse attempt is caught separately, so a RuntimeException from the property parser
        // still lets the event parser try the same bytes.
        try {
            reportPropertyProtocol.setProductId(managedDevice.getProdId());
            Protocol propRet = reportPropertyProtocol.parse(data);
            if (propRet != null) {
                handlePropertiesChange(managedDevice);
                // Returning here means one message is handled as a property report or as an event
                // report, never both.
                return;
            }
        } catch (RuntimeException e) {
            DMLog.e(TAG, "parse reported properties failed: " + e.getMessage());
        }
        try {
            reportEventProtocol.setProductId(managedDevice.getProdId());
            Protocol eventRet = reportEventProtocol.parse(data);
            if (eventRet != null) {
                handleEventsChange(managedDevice);
            }
        } catch (RuntimeException e) {
            DMLog.e(TAG, "parse reported events failed: " + e.getMessage());
        }
    }

    /**
     * Until this registers the handler, no reports reach onMessage; stop removes the same
     * instance.
     */
    public void start() {
        cm.addMessageHandler(this);
    }

    public void stop() {
        cm.removeMessageHandler(this);
    }
}
