/*
 * Turns device JSON into ManagedDevice objects, taking it as one list document (read as a
 * DeviceListBean), as separate per-device strings, or as a single device string. Each path reads
 * DeviceBeans, normalizes them with updateDeviceBean (udid falls back to devId, the service list
 * is taken from deviceInfo when absent), and converts them with parseDeviceBeanToManagedDevice.
 * List results are then deduplicated by cloud id. Failures travel internally as DeviceException
 * and become empty lists or an empty ManagedDevice at the public methods, so none of the public
 * calls throw it.
 */
package com.hihonor.devicemanager.utils.parser;

import android.text.TextUtils;

import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.StringUtils;
import com.hihonor.devicemanager.utils.Utils;
import com.hihonor.devicemanager.utils.bean.ActionBean;
import com.hihonor.devicemanager.utils.bean.DeviceBean;
import com.hihonor.devicemanager.utils.bean.DeviceInfoBean;
import com.hihonor.devicemanager.utils.bean.DeviceListBean;
import com.hihonor.devicemanager.utils.bean.EventBean;
import com.hihonor.devicemanager.utils.bean.EventOutDataListBean;
import com.hihonor.devicemanager.utils.bean.PropertyBean;
import com.hihonor.devicemanager.utils.bean.ServiceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * device parser
 *
 */
public class DeviceParser extends Parser {
    private static final String TAG = "DevParser";

    @Override
    public List<ManagedDevice> parseDevices(String dataJsonStr) {
        // An unreadable document, a null bean, or an empty or missing device list all end as an
        // empty list here rather than null.
        try {
            DeviceListBean devListBean = parserDevListBean(dataJsonStr);
            if (devListBean == null) {
                return new ArrayList<>();
            }
            List<DeviceBean> devBeanList = parseDeviceBeans(devListBean);
            return parseDeviceBeansToManagedDevices(devBeanList);
        } catch (DeviceException exp) {
            DMLog.e(TAG, "parse json failed.");
            return new ArrayList<>();
        }
    }

    /**
     * parseDevices
     *
     * @param devDataList devDataList
     * @return devices
     */
    @Override
    public List<ManagedDevice> parseDevices(List<String> devDataList) {
        // Null or empty input returns early; otherwise each string is parsed on its own, so one
        // bad entry is skipped without dropping the rest. Example: three strings where the second
        // is malformed give at most two devices, fewer if cloud ids repeat or are empty.
        if (devDataList == null || devDataList.size() == 0) {
            DMLog.e(TAG, "parseDevices, json is invalid.");
            return new ArrayList<>();
        }
        try {
            List<DeviceBean> devBeanList = parseDeviceBeans(devDataList);
            return parseDeviceBeansToManagedDevices(devBeanList);
        } catch (DeviceException exp) {
            return new ArrayList<>();
        }
    }

    @Override
    public ManagedDevice parseDevice(String devBeanStr) {
        // parseDeviceBean throws DeviceException for unreadable or null input; the fallback is a
        // new, unfilled ManagedDevice, never null.
        try {
            return parseDeviceBeanToManagedDevice(parseDeviceBean(devBeanStr));
        } catch (DeviceException exp) {
            DMLog.e(TAG, "parse json failed.");
            return new ManagedDevice();
        }
    }

    /**
     * Normalizes every bean of the list in place and copies them to a new list; a null or empty
     * device list throws so the caller can return an empty result.
     */
    private List<DeviceBean> parseDeviceBeans(DeviceListBean devListBean) throws DeviceException {
        if (devListBean == null) {
            throw new DeviceException();
        }
        List<DeviceBean> devBeanList = devListBean.getDevList();
        if (devBeanList == null || devBeanList.size() == 0) {
            throw new DeviceException();
        }
        List<DeviceBean> resultList = new ArrayList<>(devBeanList.size());
        for (DeviceBean item : devBeanList) {
            updateDeviceBean(item);
            resultList.add(item);
        }
        return resultList;
    }

    /**
     * The initial capacity of one is only a sizing hint; the list grows per successfully parsed
     * string. If every string fails, the returned list is empty rather than an exception.
     */
    private List<DeviceBean> parseDeviceBeans(List<String> devDataList) throws DeviceException {
        if (devDataList == null || devDataList.size() == 0) {
            throw new DeviceException();
        }
        List<DeviceBean> devBeanList = new ArrayList<>(1);
        for (String devBeanStr : devDataList) {
            try {
                DeviceBean devBean = parseDeviceBean(devBeanStr);
                devBeanList.add(devBean);
            } catch (DeviceException exp) {
                DMLog.e(TAG, "parseDeviceBean failed.");
            }
        }
        return devBeanList;
    }

    /**
     * Builds an id-keyed map of Action objects; beans with an empty id are dropped and a repeated
     * id keeps the last bean.
     */
    private Map<String, Action> parseActionBeanToAction(List<ActionBean> actionBeans) {
        if (actionBeans == null || actionBeans.size() == 0) {
            return new HashMap<>();
        }
        Map<String, Action> map = new HashMap<>();
        for (ActionBean action : actionBeans) {
            String id = action.getId();
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            map.put(id, new Action(id));
        }
        return map;
    }

    /**
     * Returns null if the reader returns null; only a RuntimeException is converted to
     * DeviceException.
     */
    private DeviceInfoBean parseDevInfoBean(String deviceInfo) throws DeviceException {
        DeviceInfoBean devInfo;
        try {
            devInfo = JsonUtils.readObjectFromJson(deviceInfo, DeviceInfoBean.class);
        } catch (RuntimeException exp) {
            DMLog.e(TAG, "parse json failed.");
            throw new DeviceException();
        }
        return devInfo;
    }

    /**
     * Reading and normalizing share one try block, so a RuntimeException raised inside
     * updateDeviceBean is also reported as DeviceException.
     */
    private DeviceBean parseDeviceBean(String devBeanStr) throws DeviceException {
        DeviceBean devBean;
        try {
            devBean = JsonUtils.readObjectFromJson(devBeanStr, DeviceBean.class);
            if (devBean == null) {
                throw new DeviceException();
            }
            updateDeviceBean(devBean);
        } catch (RuntimeException e) {
            DMLog.e(TAG, "parse json failed.");
            throw new DeviceException();
        }
        return devBean;
    }

    /**
     * Copies the bean's scalar fields one to one, except the udid, which passes through
     * StringUtils.getRealUdid, and vid/pid, which are copied only when matterInfo exists.
     */
    private ManagedDevice parseDeviceBeanToManagedDevice(DeviceBean bean) {
        if (bean == null) {
            return new ManagedDevice();
        }
        ManagedDevice managedDevice = new ManagedDevice();
        managedDevice.setCloudId(bean.getDevId());
        managedDevice.setDevType(bean.getDevType());
        managedDevice.setProdId(bean.getPrdId());
        managedDevice.setDeviceName(bean.getDeviceName());
        managedDevice.setPartnerId(bean.getPartnerId());
        managedDevice.setThirdDevId(bean.getThirdDevId());
        managedDevice.setUdid(StringUtils.getRealUdid(bean.getUdid()));
        managedDevice.setCloudStatus(bean.getStatus());
        managedDevice.setOnlineTimeStamp(bean.getOnlineTimeStamp());
        managedDevice.setOfflineTimeStamp(bean.getOfflineTimeStamp());
        managedDevice.setHomeId(bean.getHomeId());
        managedDevice.setMacAddress(bean.getMacAddress());
        managedDevice.setRegisterTimeStamp(bean.getRegisterTimeStamp());
        managedDevice.setAuthcode(bean.getAuthcode());
        managedDevice.setAuthcodeId(bean.getAuthcodeId());
        if (bean.getMatterInfo() != null) {
            managedDevice.setVid(bean.getMatterInfo().getVid());
            managedDevice.setPid(bean.getMatterInfo().getPid());
        }
        // customDevInfo is itself a JSON string; each key is read only when present and non-null,
        // so missing keys leave the device field at its default.
        String customDevInfo = bean.getCustomDevInfo();
        if (TextUtils.isEmpty(customDevInfo)) {
            DMLog.e(TAG, "CustomDevInfo is empty");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(customDevInfo);
                if (!jsonObject.isNull("ssid")) {
                    managedDevice.setSsid(jsonObject.getString("ssid"));
                }
                if (!jsonObject.isNull("earphoneCfg")) {
                    managedDevice.setEarphoneCfg(jsonObject.getString("earphoneCfg"));
                } else {
                    DMLog.e(TAG, "earphoneCfg is empty");
                }
                if (!jsonObject.isNull("irkInfo")) {
                    // irkInfo holds a nested JSON string, so it is parsed a second time. IRK and
                    // IRKHash are set only as a pair: if either is absent, neither is stored.
                    JSONObject irkInfo = new JSONObject(jsonObject.getString("irkInfo"));
                    if (!irkInfo.isNull("IRK") && !irkInfo.isNull("IRKHash")) {
                        managedDevice.setIrkInfo(irkInfo.getString("IRK"));
                        managedDevice.setIrkHash(irkInfo.getString("IRKHash"));
                    }
                    if (!irkInfo.isNull("mlVer")) {
                        managedDevice.setMlVer(irkInfo.getString("mlVer"));
                    }
                    DMLog.i(TAG, "deviceParser IRK:" + PrivacyPrintUtils.getPriPrintStr(managedDevice.getIrkInfo())
                            + " IRKHash:" + PrivacyPrintUtils.getPriPrintStr(managedDevice.getIrkHash())
                            + " mlVer:" + managedDevice.getMlVer());
                }
                if (!jsonObject.isNull("relatedDevInfo")) {
                    String relatedDevInfo = jsonObject.getString("relatedDevInfo");
                    DMLog.i(TAG, "relatedDevInfo:" + PrivacyPrintUtils.getPriPrintId(relatedDevInfo));
                    managedDevice.setRelatedDevInfo(relatedDevInfo);
                }
            } catch (JSONException e) {
                // A malformed customDevInfo stops reading at the failing key: fields set before it
                // stay, later ones are skipped, and the service, registerId and role steps below
                // still run.
                DMLog.e(TAG, "catch JSONException, e: " + e.getMessage());
            }
        }
        // Services are converted from the bean's list, which updateDeviceBean may already have
        // filled from deviceInfo, and passed together with the bean's raw service map.
        managedDevice.setServices(parseServiceBeanToService(bean.getServiceList()), bean.getServiceMap());
        managedDevice.setRegisterId(bean.getRegisterId());
        managedDevice.setRole(bean.getRole());
        DMLog.i(TAG, "parseDev, status:" + managedDevice.getCloudStatus()
                + ", Role:" + managedDevice.getRole()
                + ", Udid:" + PrivacyPrintUtils.getPriPrintId(managedDevice.getUdid())
                + ", cid:" + PrivacyPrintUtils.getPriPrintId(managedDevice.getCloudId())
                + ", ssid:" + PrivacyPrintUtils.getPriPrintStr(managedDevice.getSsid()));
        return managedDevice;
    }

    /**
     * Deduplicates by cloud id. Devices with an empty cloud id are dropped, and the first device
     * for an id is kept unless a later one has devType 6, which replaces it.
     */
    private List<ManagedDevice> parseDeviceBeansToManagedDevices(List<DeviceBean> devBeanList) {
        if (devBeanList == null || devBeanList.size() == 0) {
            return new ArrayList<>();
        }
        Map<String, ManagedDevice> devMap = new HashMap<>();
        for (DeviceBean devBean : devBeanList) {
            ManagedDevice managedDevice = parseDeviceBeanToManagedDevice(devBean);
            String cloudId = managedDevice.getCloudId();
            if (!TextUtils.isEmpty(cloudId)) {
                if (!devMap.containsKey(cloudId)) {
                    // put cloudId-value
                    devMap.put(cloudId, managedDevice);
                } else {
                    /* 当有相同的cloudId的两个设备时，优先使用设备类型为6(devType为6)的设备 */
                    if (managedDevice.getDevType() == 6) {
                        // Example: beans sharing a cloud id with devTypes 2, 6, 3 in that order
                        // leave the devType 6 device; with types 6 then 6, the second replaces the
                        // first.
                        devMap.put(cloudId, managedDevice);
                    } else {
                        DMLog.w(
                                TAG,
                                "the device is duplicate, cid is "
                                        + StringUtils.maskMiddleString(cloudId)
                        );
                    }
                }
            }
        }
        // Order follows HashMap iteration, not input order.
        return new ArrayList<>(devMap.values());
    }

    /**
     * Events keep their description and an outDataList map from each entry's index to its value; a
     * repeated index keeps the last value, and events with an empty id are skipped.
     */
    private Map<String, Event> parseEventBeanToEvent(List<EventBean> eventBeans) {
        if (eventBeans == null || eventBeans.size() == 0) {
            return new HashMap<>();
        }
        Map<String, Event> map = new HashMap<>();
        for (EventBean event : eventBeans) {
            String id = event.getId();
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            Event item = new Event(id);
            item.setEventDesc(event.getDescription());
            List<EventOutDataListBean> eventOutDataListBeans = event.getOutDataList();
            Map<Integer, Object> outDataMap = new HashMap<>();
            if (eventOutDataListBeans != null && eventOutDataListBeans.size() != 0) {
                for (EventOutDataListBean outData : eventOutDataListBeans) {
                    outDataMap.put(outData.getIndex(), outData.getValue());
                }
            }
            item.setOutDataList(outDataMap);
            map.put(id, item);
        }
        return map;
    }

    /**
     * Maps each property id to a Property carrying the bean's value; empty ids are skipped and a
     * repeated id keeps the last.
     */
    private Map<String, Property> parsePropertyBeanToProperty(List<PropertyBean> propertyBeans) {
        if (propertyBeans == null || propertyBeans.size() == 0) {
            return new HashMap<>();
        }
        Map<String, Property> map = new HashMap<>();
        for (PropertyBean property : propertyBeans) {
            String id = property.getId();
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            Property item = new Property(id);
            item.setPropertyValue(property.getValue());
            map.put(id, item);
        }
        return map;
    }

    /**
     * Each Service gets its title, properties and actions from the helper converters in this
     * class.
     */
    private Map<String, Service> parseServiceBeanToService(List<ServiceBean> serviceBeans) {
        if (serviceBeans == null || serviceBeans.size() == 0) {
            return new HashMap<>();
        }
        Map<String, Service> map = new HashMap<>();
        for (ServiceBean service : serviceBeans) {
            String id = service.getId();
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            Service item = new Service(id);
            item.setTitle(service.getTitle());
            item.setProperties(parsePropertyBeanToProperty(service.getPropertyList()));
            item.setActions(parseActionBeanToAction(service.getActionList()));
            // 在设备端不设置Event
            if (!Utils.isInDevice()) {
                // Events are attached only when Utils.isInDevice() is false, so Services built on
                // the device side carry no events from this parser.
                item.setEvents(parseEventBeanToEvent(service.getEventList()));
            }
            map.put(id, item);
        }
        return map;
    }

    /**
     * Fallback source for services: reads the bean's deviceInfo string as a DeviceInfoBean. An
     * unreadable or null result yields an empty list, so only a null bean throws.
     */
    private List<ServiceBean> parseServiceBeans(DeviceBean devBean) throws DeviceException {
        if (devBean == null) {
            throw new DeviceException();
        }
        String deviceInfo = devBean.getDeviceInfo();
        try {
            DeviceInfoBean devInfo = parseDevInfoBean(deviceInfo);
            return devInfo == null ? new ArrayList<>() : devInfo.getServiceList();
        } catch (DeviceException exp) {
            return new ArrayList<>();
        }
    }

    private DeviceListBean parserDevListBean(String dataJsonStr) throws DeviceException {
        DeviceListBean devListBean;
        try {
            devListBean = JsonUtils.readObjectFromJson(dataJsonStr, DeviceListBean.class);
        } catch (RuntimeException exp) {
            DMLog.e(TAG, "parse json failed.");
            throw new DeviceException();
        }
        return devListBean;
    }

    /**
     * Prefers the bean's udid and falls back to devId when the udid is null or empty; a null bean
     * throws.
     */
    private String parserUdid(DeviceBean device) throws DeviceException {
        if (device == null) {
            throw new DeviceException();
        }
        String udid = device.getUdid();
        if (TextUtils.isEmpty(udid)) {
            udid = device.getDevId();
        }
        return udid;
    }

    /**
     * Mutates the bean in place and must run before conversion. Both the udid fallback and the
     * service-list fallback (used only when the list is null or empty) are applied here, for both
     * list parsing paths and for single-device parsing.
     */
    private void updateDeviceBean(DeviceBean device) throws DeviceException {
        device.setUdid(parserUdid(device));
        List<ServiceBean> serviceList = device.getServiceList();
        device.setServiceList(serviceList == null || serviceList.size() == 0 ? parseServiceBeans(device) : serviceList);
    }
}
