/*
 * Holds the device manager's record of one device: its local and cloud identifiers, online state,
 * role, cloud status, and a map of services keyed by service ID, where each service carries its
 * events and properties. A record is built either from a CloudDevice, which also parses its
 * service JSON and custom-info JSON, or from a Neighbour found locally. A second record can then
 * be merged in with cloneCloudInfo, which overwrites fields, or updateCloudInfoIfNecessary, which
 * only fills gaps. Every event, property and service mutator writes into the one services map,
 * creating a Service when the ID is absent. obtainDevice turns a clone of the record into a JSON
 * string through JsonUtils and builds a Device from it.
 */
package com.hihonor.devicemanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.communication.Neighbour;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.network.CloudDevice;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeepCloneable;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.Utils;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 端侧设备除设备本身信息以外的信息
 */
public class ManagedDevice extends DeepCloneable {
    /**
     * 云端设备类型
     */
    public static final int CLOUD_DEV_TYPE = 1;

    /**
     * 设备角色类型：IOT设备
     */
    public static final int IOT_DEVICE_ROLE = 1;

    /**
     * 设备角色类型：控制设备
     */
    public static final int MASTER_CONTROL_ROLE = 2;

    /**
     * 设备角色类型：自动化设备
     */
    public static final int ST_DEVICE_ROLE = 8;

    /**
     * Log tag passed to every DMLog call in this class.
     */
    private static final String TAG = "MgDev";

    /**
     * 设备服务列表，服务ID作为key
     */
    @JSONField(name = "services")
    private final Map<String, Service> services = new HashMap<>();

    /**
     * 设备在端侧软总线中的唯一标志
     */
    @JSONField(name = "nodeId")
    private String nodeId = "";

    /**
     * 设备在云侧的唯一标志
     */
    @JSONField(name = "cloudId")
    private String cloudId = "";

    /**
     * 设备udid
     */
    @JSONField(name = "udid")
    private String udid = "";

    /**
     * 设备产品id
     */
    @JSONField(name = "prodId")
    private String prodId = "";

    /**
     * 设备名称
     */
    @JSONField(name = "deviceName")
    private String deviceName = "";

    /**
     * 设备在线状态
     */
    @JSONField(name = "onlineStatus")
    private OnlineStatus onlineStatus = OnlineStatus.Offline;

    /**
     * 设备连接类型列表
     */
    @JSONField(name = "onlineTypes")
    private List<OnlineType> onlineTypes = new ArrayList<>();

    /**
     * Unlike most fields it has no JSONField annotation. It is copied between records only by
     * cloneCloudInfo and updateCloudInfoIfNecessary.
     */
    private String blePairInfo = "";

    /**
     * 设备产品类型
     */
    @JSONField(name = "deviceProductType")
    private DeviceProductType deviceProductType = DeviceProductType.Unknown;

    /**
     * 设备类型
     */
    @JSONField(name = "devType")
    private int devType = 0;

    /**
     * 是否是本地设备
     */
    @JSONField(alternateNames = {"localDevice"}, name = "isLocalDevice")
    private boolean isLocalDevice = false;

    /**
     * 设备接入合作伙伴Id
     */
    @JSONField(name = "partnerId")
    private String partnerId = "";

    /**
     * 第三方设备id
     */
    @JSONField(name = "thirdDevId")
    private String thirdDevId = "";

    /**
     * 注册号
     */
    @JSONField(name = "registerId")
    private String registerId = "";

    /**
     * 设备角色权限
     */
    @JSONField(name = "role")
    private int role = ST_DEVICE_ROLE;
    /**
     * 设备动态服务列表
     */
    @JSONField(name = "dynServices")
    private String dynServices;

    /**
     * 设备无效标识
     */
    @JSONField(alternateNames = {"abandoned"}, name = "isAbandoned")
    private boolean isAbandoned = false;

    /**
     * 设备云侧状态
     */
    @JSONField(name = "cloudStatus")
    private int cloudStatus = -1;

    /**
     * 设备上线时间戳
     */
    @JSONField(name = "onlineTimeStamp")
    private long onlineTimeStamp = -1L;

    /**
     * 设备离线时间戳
     */
    @JSONField(name = "offlineTimeStamp")
    private long offlineTimeStamp = -1L;

    /**
     * 厂商ID
     */
    @JSONField(name = "vid")
    private String vid = "";

    /**
     * 产品ID
     */
    @JSONField(name = "pid")
    private String pid = "";

    /**
     * 家庭ID
     */
    @JSONField(name = "homeId")
    private String homeId = "";

    /**
     * Has no JSONField annotation. Neither constructor sets it; only setOnTheCloud changes it.
     */
    private boolean onTheCloud = false;

    /**
     * 设备接入模式
     */
    @JSONField(name = "accessMode")
    private int accessMode = -1;

    /**
     * 所属用户id
     */
    private String userId = FaultReporter.getUserId();

    /**
     * 媒体设备ssid
     */
    @JSONField(name = "ssid")
    private String ssid;

    /**
     * 耳机的设备信息
     */
    @JSONField(name = "earphoneCfg")
    private String earphoneCfg;

    /**
     * 耳机的irk
     */
    @JSONField(name = "irkInfo")
    private String irkInfo;
    /**
     * 耳机的irk哈希数据
     */
    @JSONField(name = "irkHash")
    private String irkHash;
    /**
     * 耳机的ml版本号
     */
    @JSONField(name = "mlVer")
    private String mlVer;

    /**
     * 设备配网选择时需要筛选的关联设备信息
     */
    @JSONField(name = "relatedDevInfo")
    private String relatedDevInfo;

    /**
     * 设备的MAC地址
     */
    @JSONField(name = "macAddress")
    private String macAddress;

    /**
     * 设备authcode
     */
    @JSONField(name = "authcode")
    private String authcode;

    /**
     * 设备authcodeId
     */
    @JSONField(name = "authcodeId")
    private String authcodeId;

    /**
     * 注册时间戳
     */
    @JSONField(name = "registerTimeStamp")
    private long registerTimeStamp;

    /**
     * 默认构造函数
     */
    public ManagedDevice() {}

    /**
     * 设置事件
     * @param svcId 服务id
     * @param evtId 事件id
     * @param event 事件
     */
    public void setEvent(String svcId, String evtId, Event event) {
        // Any empty ID or a null event rejects the whole call after logging, and no Service is
        // created.
        if (TextUtils.isEmpty(svcId) || TextUtils.isEmpty(evtId) || event == null) {
            DMLog.e(TAG, "setEvent: invalid event args");
            return;
        }
        // An existing service receives the event in place. Otherwise a new Service with this ID is
        // built, given the event, and inserted through setService.
        Service service = services.get(svcId);
        if (service != null) {
            service.setEvent(evtId, event);
        } else {
            Service svc = new Service(svcId);
            svc.setEvent(evtId, event);
            setService(svcId, svc);
        }
    }

    /**
     * 批量设置事件
     * @param svcId 服务id
     * @param events 事件列表
     */
    public void setEvents(String svcId, List<Event> events) {
        // A null or empty list is rejected outright, so a call never creates an empty Service.
        if (TextUtils.isEmpty(svcId) || events == null || events.isEmpty()) {
            DMLog.e(TAG, "setEvents: invalid event list args");
            return;
        }
        // The list is merged into an existing service, or into a fresh Service that is then
        // inserted through setService.
        Service service = services.get(svcId);
        if (service != null) {
            service.setEvents(events);
        } else {
            Service svc = new Service(svcId);
            svc.setEvents(events);
            setService(svcId, svc);
        }
    }

    /**
     * 设置属性
     * @param svcId 服务id
     * @param properties 属性列表
     */
    public void setProperties(String svcId, List<Property> properties) {
        // Same guard as setEvents: an empty ID or an empty list leaves the map untouched.
        if (TextUtils.isEmpty(svcId) || properties == null || properties.isEmpty()) {
            DMLog.e(TAG, "setProperties: invalid property list args");
            return;
        }
        // Properties go into the existing service for the ID, or into a new one inserted through
        // setService.
        Service service = services.get(svcId);
        if (service != null) {
            service.setProperties(properties);
        } else {
            Service svc = new Service(svcId);
            svc.setProperties(properties);
            setService(svcId, svc);
        }
    }

    /**
     * 批量设置服务
     * @param services 服务列表
     */
    public void setServices(Map<String, Service> services) {
        // A null or empty map is logged and ignored, so this overload can never clear services.
        if (services == null || services.isEmpty()) {
            DMLog.e(TAG, "setServices is null");
            return;
        }
        // Null entries are logged by ID and skipped. Each non-null service replaces, rather than
        // merges with, any service already stored under the same ID.
        services.forEach((svcId, svc) -> {
            if (svc == null) {
                DMLog.e(TAG, "svcId: " + svcId);
            } else {
                // The device's current prodId is passed to fill every event's parameter list.
                // prodId must therefore be set before this call, as the CloudDevice constructor
                // does.
                svc.getEvents().forEach((s, event) -> DeviceUtils.fillEventParamsList(prodId, svcId, event));
                this.services.put(svcId, svc);
            }
        });
    }

    /**
     * 批量设置服务
     * @param services 服务列表
     * @param servicePropMetaProtoMap 服务id到属性id与上报id映射的映射
     */
    public void setServices(Map<String, Service> services, Map<String, Map<String, String>> servicePropMetaProtoMap) {
        // Each non-null service has its event parameters filled, receives numeric report IDs from
        // the metadata map when one is given, and is then stored under its ID, replacing any
        // earlier one.
        services.forEach((svcId, svc) -> {
            if (svc == null) {
                DMLog.e(TAG, "service is null, svcId: " + svcId);
                return;
            }

            // Event parameters are filled with the current prodId, the same as the single-argument
            // overload.
            svc.getEvents().forEach((s, event) -> DeviceUtils.fillEventParamsList(prodId, svcId, event));
            Map<String, Property> props = svc.getProperties();

            // A report ID is applied only when both the service ID and the property ID appear in
            // the mapping. For example, {"svc1": {"power": "17"}} gives property "power" of "svc1"
            // report ID 17. A mapped value "abc" fails the numeric check and is only logged.
            if (servicePropMetaProtoMap != null) {
                props.forEach((pid, property) -> {
                    if (servicePropMetaProtoMap.containsKey(svcId)) {
                        Map<String, String> innerPropMetaProtoMap = servicePropMetaProtoMap.get(svcId);
                        if (innerPropMetaProtoMap != null && innerPropMetaProtoMap.containsKey(pid)) {
                            String reportId = innerPropMetaProtoMap.get(pid);
                            if (JsonUtils.isNumeric(reportId)) {
                                // The parse is guarded so that a null mapped value yields 0
                                // instead of reaching Long.parseLong.
                                property.setReportId(reportId != null ? Long.parseLong(reportId) : 0L);
                            } else {
                                DMLog.e(TAG, "reportId is not Numeric: " + reportId);
                            }
                        }
                    }
                });
                // The property map is written back to the service once its report IDs have been
                // applied.
                svc.setProperties(props);
            } else {
                DMLog.i(TAG, "setServices metaData is null");
            }
            // The service is stored whether or not metadata was supplied. Only the report-ID step
            // depends on the mapping.
            this.services.put(svcId, svc);
        });
    }

    /**
     * 设置事件
     * @param svcId 服务id
     * @param event 事件
     */
    public void setEvent(String svcId, Event event) {
        // The event ID comes from the event itself, and svcId is not checked here. An empty svcId
        // with no existing service ends in setService refusing the insert, so the event is dropped
        // with a warning.
        if (event == null) {
            DMLog.w(TAG, "event is null");
            return;
        }
        Service service = services.get(svcId);
        if (service != null) {
            service.setEvent(event.getEventId(), event);
        } else {
            Service svc = new Service(svcId);
            svc.setEvent(event.getEventId(), event);
            setService(svcId, svc);
        }
    }

    /**
     * 批量设置事件
     * @param events 事件map
     */
    public void setEvents(Map<String, List<Event>> events) {
        // Each map entry is handed to setEvents(String, List), which also skips entries with an
        // empty ID or an empty list.
        if (events == null || events.isEmpty()) {
            DMLog.e(TAG, "setEvents: invalid event map args");
            return;
        }
        events.forEach(this::setEvents);
    }

    /**
     * 批量设置属性
     * @param properties 属性map
     */
    public void setProperties(Map<String, List<Property>> properties) {
        // Each entry is delegated to setProperties(String, List), so the per-entry validation
        // there still applies.
        if (properties == null || properties.isEmpty()) {
            DMLog.e(TAG, "setProperties: invalid property map args");
            return;
        }
        properties.forEach(this::setProperties);
    }

    /**
     * 构造函数
     * @param cloudDevice 云端设备
     */
    public ManagedDevice(@NonNull CloudDevice cloudDevice) {
        // prodId is set before setServices because service setup fills event parameters from
        // prodId.
        setCloudId(cloudDevice.getDevId());
        setProdId(cloudDevice.getPrdId());
        setDevType(cloudDevice.getDevType());
        setDeviceName(cloudDevice.getDeviceName());
        setUdid(cloudDevice.getUdid());
        setCloudStatus(cloudDevice.getStatus());
        setOnlineTimeStamp(cloudDevice.getOnlineTimeStamp());
        setOfflineTimeStamp(cloudDevice.getOfflineTimeStamp());
        // The cloud device-info string is normalised to JSON and read into a service map. The
        // cloud's own service map supplies the property report IDs.
        setServices(JsonUtils.readServiceMapFromJson(JsonUtils.parseStringToJsonString(cloudDevice.getDeviceInfo())),
            cloudDevice.getServiceMap());
        setPartnerId(cloudDevice.getPartnerId());
        setThirdDevId(cloudDevice.getThirdDevId());
        setRole(cloudDevice.getEnabledRoles());
        setHomeId(cloudDevice.getHomeId());
        // userId is read again here, although the field initialiser already read it.
        setUserId(FaultReporter.getUserId());
        setAuthcode(cloudDevice.getAuthcode());
        setAuthcodeId(cloudDevice.getAuthcodeId());
        // pid and vid are set only when matter info exists. Otherwise both keep their default of
        // "".
        if (cloudDevice.getMatterInfo() != null) {
            DMLog.e(TAG, "get device homeId:" + PrivacyPrintUtils.getPriPrintStr(cloudDevice.getHomeId())
                + ", pid:" + cloudDevice.getMatterInfo().getPid() + ", vid:" + cloudDevice.getMatterInfo().getVid()
                + ", udid:" + PrivacyPrintUtils.getPriPrintId(cloudDevice.getUdid()));
            setPid(cloudDevice.getMatterInfo().getPid());
            setVid(cloudDevice.getMatterInfo().getVid());
        }
        // Each custom-info key is optional. A JSONException stops parsing at that point but keeps
        // the fields already set. For example, if irkInfo is not valid JSON, ssid and earphoneCfg
        // stay stored and relatedDevInfo is never read.
        if (!TextUtils.isEmpty(cloudDevice.getCustomDevInfo())) {
            String customDevInfo = cloudDevice.getCustomDevInfo();
            try {
                JSONObject devJson = new JSONObject(customDevInfo);
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // case leaves the field unset.
                if (!devJson.isNull("ssid")) {
                    ssid = devJson.getString("ssid");
                    DMLog.i(TAG, "get device homeId:" + PrivacyPrintUtils.getPriPrintStr(cloudDevice.getHomeId())
                        + ", ssid:" + PrivacyPrintUtils.getPriPrintStr(ssid) + ", udid:"
                        + PrivacyPrintUtils.getPriPrintId(cloudDevice.getUdid()));
                }
                if (!devJson.isNull("earphoneCfg")) {
                    DMLog.i(TAG, "parse earphoneCfg");
                    earphoneCfg = devJson.getString("earphoneCfg");
                }
                if (!devJson.isNull("irkInfo")) {
                    String irkInfoStr = devJson.getString("irkInfo");
                    // The irkInfo value is itself a JSON document held inside a string, so it is
                    // parsed a second time.
                    JSONObject irkInfoObj = new JSONObject(irkInfoStr);
                    // IRK and IRKHash are stored only as a pair. If either is missing, both fields
                    // stay null.
                    if (!irkInfoObj.isNull("IRK") && !irkInfoObj.isNull("IRKHash")) {
                        irkInfo = irkInfoObj.getString("IRK");
                        irkHash = irkInfoObj.getString("IRKHash");
                    }
                    // mlVer is read on its own and does not depend on the IRK pair.
                    if (!irkInfoObj.isNull("mlVer")) {
                        mlVer = irkInfoObj.getString("mlVer");
                    }
                    DMLog.i(TAG, "IRK:" + PrivacyPrintUtils.getPriPrintStr(irkInfo)
                        + " IRKHash:" + PrivacyPrintUtils.getPriPrintStr(irkHash) + " mlVer:" + mlVer);
                }
                if (!devJson.isNull("relatedDevInfo")) {
                    relatedDevInfo = devJson.getString("relatedDevInfo");
                    DMLog.i(TAG, "relatedDevInfo:" + relatedDevInfo);
                }
            } catch (JSONException e) {
                DMLog.e(TAG, "catch JSONException, e: " + e.getMessage());
            }
        }
    }

    /**
     * 构造函数
     * @param neighbour 邻居设备
     */
    public ManagedDevice(@NonNull Neighbour neighbour) {
        // setDeviceName ignores empty names, so a neighbour without a name leaves deviceName as
        // "".
        setDeviceName(neighbour.getDevName());
        setNodeId(neighbour.getNid());
        setOnlineStatus(neighbour.isOnline());
        // setOnlineTypes keeps the list it is given without copying it.
        setOnlineTypes(neighbour.getOnlineTypes());
        setDeviceProductType(neighbour.getDeviceProductType());
        setUserId(FaultReporter.getUserId());
        // An empty neighbour product ID keeps the default "" instead of overwriting it.
        if (!TextUtils.isEmpty(neighbour.getProdId())) {
            setProdId(neighbour.getProdId());
        }
        // role keeps its default of ST_DEVICE_ROLE for ST neighbours. Every other neighbour is
        // marked IOT_DEVICE_ROLE.
        if (!DeviceUtils.isSTNeighbour(neighbour)) {
            setRole(IOT_DEVICE_ROLE);
        }
    }

    /**
     * 设置无效
     */
    public void abandon() {
        // Sets the flag that isAbandoned and getIsAbandoned read. enable clears it.
        isAbandoned = true;
    }

    /**
     * 克隆云端信息
     * @param clonedDevice 待克隆的云端设备
     */
    public void cloneCloudInfo(ManagedDevice clonedDevice) {
        // A null source does nothing. Otherwise cloud-side fields are overwritten unconditionally,
        // unlike updateCloudInfoIfNecessary. The exceptions are setDeviceName, which skips empty
        // names, and setServices, which skips an empty map.
        if (clonedDevice == null) {
            return;
        }
        setCloudId(clonedDevice.getCloudId());
        setBlePairInfo(clonedDevice.getBlePairInfo());
        setDevType(clonedDevice.getDevType());
        setProdId(clonedDevice.getProdId());
        setDeviceName(clonedDevice.getDeviceName());
        // getServices copies only the map. The Service objects themselves become shared between
        // both records, so a change to one shows in the other.
        setServices(clonedDevice.getServices());
        setRole(clonedDevice.getRole());
    }

    /**
     * ManagedDevice深克隆
     * @return 克隆对象
     */
    @Nullable
    public ManagedDevice deviceClone() {
        // The copy comes from the clone inherited through DeepCloneable. A
        // CloneNotSupportedException is logged and null is returned, so callers must handle null.
        try {
            return (ManagedDevice) this.clone();
        } catch (CloneNotSupportedException e) {
            DMLog.w(TAG, "device clone failed:" + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * 设置设备有效
     */
    public void enable() {
        isAbandoned = false;
    }

    /**
     * 获取设备接入模式
     * @return 设备接入模式
     */
    public int getAccessMode() {
        return accessMode;
    }

    /**
     * 获取设备authcode
     * @return 设备authcode
     */
    public String getAuthcode() {
        return authcode;
    }

    /**
     * 获取设备authcodeId
     * @return 设备authcodeId
     */
    public String getAuthcodeId() {
        return authcodeId;
    }

    /**
     * 获取设备蓝牙配网信息
     * @return 蓝牙配网信息
     */
    public String getBlePairInfo() {
        return blePairInfo;
    }

    /**
     * 获取设备云端ID
     * @return 设备云端ID
     */
    public String getCloudId() {
        return cloudId;
    }

    /**
     * 获取设备云侧状态
     * @return 设备云侧状态
     */
    public int getCloudStatus() {
        return cloudStatus;
    }

    /**
     * 获取设备类型
     * @return 设备类型
     */
    public int getDevType() {
        return devType;
    }

    /**
     * 获取设备名称
     * @return 设备名称
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * 获取设备产品类型
     * @return 设备产品类型
     */
    public DeviceProductType getDeviceProductType() {
        // The getter rewrites a stored FoldPhone to Phone before returning it, so the field
        // changes as a side effect. setDeviceProductType applies the same mapping.
        if (deviceProductType == DeviceProductType.FoldPhone) {
            deviceProductType = DeviceProductType.Phone;
        }
        return deviceProductType;
    }

    /**
     * 获取动态服务列表
     * @return 动态服务列表
     */
    public String getDynServices() {
        return dynServices;
    }

    /**
     * 获取耳机配置信息
     * @return  耳机配置信息
     */
    public String getEarphoneCfg() {
        return earphoneCfg;
    }

    /**
     * 获取家庭ID
     * @return 家庭ID
     */
    public String getHomeId() {
        return homeId;
    }

    /**
     * 获取IRK哈希
     * @return IRKHash
     */
    public String getIrkHash() {
        return irkHash;
    }

    /**
     * 获取IRK信息
     * @return  IrkInfo
     */
    public String getIrkInfo() {
        return irkInfo;
    }

    /**
     * 获取设置无效状态
     * @return 设置无效状态
     */
    public boolean getIsAbandoned() {
        // Reads the same flag as isAbandoned.
        return isAbandoned;
    }

    /**
     * 获取本地设备标识
     * @return 本地设备标识
     */
    public boolean getIsLocalDevice() {
        // Reads the same flag as isLocalDevice.
        return isLocalDevice;
    }

    /**
     * 获取设备MAC地址
     * @return 设备MAC地址
     */
    public String getMacAddress() {
        return macAddress;
    }

    /**
     * 获取ML版本
     * @return  ML版本
     */
    public String getMlVer() {
        return mlVer;
    }

    /**
     * 获取设备端侧ID
     * @return 设备端侧ID
     */
    public String getNodeId() {
        return nodeId;
    }

    /**
     * 获取设备离线时间戳
     * @return 设备离线时间戳
     */
    public long getOfflineTimeStamp() {
        return offlineTimeStamp;
    }

    /**
     * 获取设备是否在云上
     * @return 设备是否在云上
     */
    public boolean getOnTheCloud() {
        return onTheCloud;
    }

    /**
     * 获取设备在线状态
     * @return 设备在线状态
     */
    public OnlineStatus getOnlineStatus() {
        return onlineStatus;
    }

    /**
     * 获取设备上线时间戳
     * @return 设备上线时间戳
     */
    public long getOnlineTimeStamp() {
        return onlineTimeStamp;
    }

    /**
     * 获取设备在线类型列表的副本
     * @return 设备在线类型
     */
    public List<OnlineType> getOnlineTypes() {
        // Returns a copy, so callers cannot change the stored list through the result.
        // setOnlineTypes, however, stores its argument by reference.
        return new ArrayList<>(onlineTypes);
    }

    /**
     * 获取合作伙伴id
     * @return 合作伙伴id
     */
    public String getPartnerId() {
        return partnerId;
    }

    /**
     * 获取设备pid
     * @return  设备pid
     */
    public String getPid() {
        return pid;
    }

    /**
     * 获取产品ID
     * @return 产品ID
     */
    public String getProdId() {
        return prodId;
    }

    /**
     * 获取注册ID
     * @return 注册ID
     */
    public String getRegisterId() {
        return registerId;
    }

    /**
     * 获取设备注册时间戳
     * @return 设备注册时间戳
     */
    public long getRegisterTimeStamp() {
        return registerTimeStamp;
    }

    /**
     * 获取关联设备信息
     * @return 关联设备信息
     */
    public String getRelatedDevInfo() {
        return relatedDevInfo;
    }

    /**
     * 获取设备角色
     * @return  设备角色
     */
    public int getRole() {
        return role;
    }

    /**
     * 获取设备安全等级
     * @return 设备安全等级
     */
    @Nullable
    public SecurityLevel getSecurityLevel() {
        // A null product type, which setDeviceProductType accepts, yields null instead of a level.
        if (deviceProductType == null) {
            return null;
        }
        // Switches on the field directly rather than through getDeviceProductType. Phone and Pad
        // map to SL3; TV, PC, the two third-party PC types and Watch map to SL2; every other type
        // maps to SL1.
        switch (deviceProductType) {
            case Phone:
            case Pad:
                return SecurityLevel.SL3;
            case TV:
            case PC:
            case Third_Mac_PC:
            case Third_Win_PC:
            case Watch:
                return SecurityLevel.SL2;
            default:
                return SecurityLevel.SL1;
        }
    }

    /**
     * 获取服务列表
     * @return 服务列表
     */
    public Map<String, Service> getServices() {
        // A new HashMap is returned on each call, so this never returns null. The Service values
        // inside it are the live objects.
        return new HashMap<>(services);
    }

    /**
     * 获取媒体设备ssid
     * @return 媒体设备ssid
     */
    public String getSsid() {
        return ssid;
    }

    /**
     * 获取第三方设备id
     * @return 第三方设备id
     */
    public String getThirdDevId() {
        return thirdDevId;
    }

    /**
     * 获取设备udid
     * @return 设备udid
     */
    public String getUdid() {
        return udid;
    }

    /**
     * 获取设备所属用户id
     * @return 设备所属用户id
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 获取vid
     * @return vid
     */
    public String getVid() {
        return vid;
    }

    /**
     * 获取无效标识
     * @return 是否无效
     */
    public boolean isAbandoned() {
        return isAbandoned;
    }

    /**
     * 获取本地设备标识
     * @return 本地设备标识
     */
    public boolean isLocalDevice() {
        return isLocalDevice;
    }

    /**
     * 设备是否在线
     * @return 是否在线
     */
    public boolean isOnline() {
        // Only OnlineStatus.Online counts as online. Every other status reads as offline.
        return onlineStatus == OnlineStatus.Online;
    }

    /**
     * 获取设备所有服务
     * @return 设备所有服务
     */
    public List<Service> obtainAllService() {
        // The list is new, but its elements are the live Service objects.
        return new ArrayList<>(services.values());
    }

    /**
     * 获取Device对象
     * @return Device对象
     * @throws JSONException JSON格式错误
     */
    public Device obtainDevice() throws JSONException {
        // A clone is serialised rather than this instance.
        String deviceInfoString = JsonUtils.readJsonFromObject(deviceClone());
        // A JSONException from parsing or from the Device constructor propagates to the caller.
        JSONObject deviceInfoObject = new JSONObject(deviceInfoString);
        return new Device(deviceInfoObject);
    }

    /**
     * 根据Id返回Property对象
     * @param svcId 服务Id
     * @param propId 属性Id
     * @return Property对象
     */
    @Nullable
    public Property obtainProperty(String svcId, String propId) {
        // Returns null when either the service or the property within it is absent.
        Service service = services.get(svcId);
        if (service != null) {
            return service.obtainProperty(propId);
        }
        return null;
    }

    /**
     * 获取服务
     * @param svcId 服务id
     * @return 服务
     */
    public Service obtainService(String svcId) {
        // Returns the live Service, or null when the ID is unknown.
        return services.get(svcId);
    }

    /**
     * 设置接入模式
     * @param accessMode 接入模式
     */
    public void setAccessMode(int accessMode) {
        this.accessMode = accessMode;
    }

    /**
     * 设置authcode
     * @param authcode authcode
     */
    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    /**
     * 设置authcode id
     * @param authcodeId authcode id
     */
    public void setAuthcodeId(String authcodeId) {
        this.authcodeId = authcodeId;
    }

    /**
     * 设置蓝牙配网信息
     * @param blePairInfo 蓝牙配网信息
     */
    public void setBlePairInfo(String blePairInfo) {
        this.blePairInfo = blePairInfo;
    }

    /**
     * 设置云端Id
     * @param cloudId 云端Id
     */
    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    /**
     * 设置云侧状态
     * @param cloudStatus 云侧状态
     */
    public void setCloudStatus(int cloudStatus) {
        this.cloudStatus = cloudStatus;
    }

    /**
     * 设置设备类型
     * @param devType 设备类型
     */
    public void setDevType(int devType) {
        this.devType = devType;
    }

    /**
     * 设置设备名称
     * @param deviceName 设备名称
     */
    public void setDeviceName(String deviceName) {
        // Empty names are ignored, so this setter cannot clear the name back to "".
        if (TextUtils.isEmpty(deviceName)) {
            return;
        }
        this.deviceName = deviceName;
    }

    /**
     * 设置设备产品类型
     * @param deviceProductType 设备产品类型
     */
    public void setDeviceProductType(DeviceProductType deviceProductType) {
        // FoldPhone is stored as Phone, so the field only holds FoldPhone if it is assigned some
        // other way.
        if (deviceProductType == DeviceProductType.FoldPhone) {
            this.deviceProductType = DeviceProductType.Phone;
        } else {
            this.deviceProductType = deviceProductType;
        }
    }

    /**
     * 设置设备动态服务
     * @param dynServices 设备动态服务
     */
    public void setDynServices(String dynServices) {
        this.dynServices = dynServices;
    }

    /**
     * 设置耳机配置信息
     * @param earphoneCfg 耳机配置信息
     */
    public void setEarphoneCfg(String earphoneCfg) {
        this.earphoneCfg = earphoneCfg;
    }

    /**
     * 设置家庭ID
     * @param homeId 家庭ID
     */
    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    /**
     * 设置irk哈希
     * @param irkHash irk哈希
     */
    public void setIrkHash(String irkHash) {
        this.irkHash = irkHash;
    }

    /**
     * 设置irk信息
     * @param irkInfo irk信息
     */
    public void setIrkInfo(String irkInfo) {
        this.irkInfo = irkInfo;
    }

    /**
     * 设置无效
     * @param isAbandoned 无效标识
     */
    public void setIsAbandoned(boolean isAbandoned) {
        this.isAbandoned = isAbandoned;
    }

    /**
     * 设置本地设备标识
     * @param isLocalDevice 是否本地设备
     */
    public void setIsLocalDevice(boolean isLocalDevice) {
        this.isLocalDevice = isLocalDevice;
    }

    /**
     * 设置设备MAC地址
     * @param macAddress 设备MAC地址
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * 设置设备ML版本
     * @param mlVer 设备ML版本
     */
    public void setMlVer(String mlVer) {
        this.mlVer = mlVer;
    }

    /**
     * 设置NodeId
     * @param nodeId NodeId
     */
    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * 设置离线时间戳
     * @param offlineTimeStamp 离线时间戳
     */
    public void setOfflineTimeStamp(long offlineTimeStamp) {
        this.offlineTimeStamp = offlineTimeStamp;
    }

    /**
     * 设置云端状态
     * @param onTheCloud 是否云在线
     */
    public void setOnTheCloud(boolean onTheCloud) {
        this.onTheCloud = onTheCloud;
    }

    /**
     * 设置在线时间戳
     * @param onlineTimeStamp 在线时间戳
     */
    public void setOnlineTimeStamp(long onlineTimeStamp) {
        this.onlineTimeStamp = onlineTimeStamp;
    }

    /**
     * 设置设备在线状态
     * @param onlineStatus 在线状态
     */
    public void setOnlineStatus(OnlineStatus onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    /**
     * 设置设备在线状态
     * @param isOnline 在线状态
     */
    public void setOnlineStatus(boolean isOnline) {
        // true maps to Online and false to Offline. No other status can be set through this
        // overload.
        this.onlineStatus = isOnline ? OnlineStatus.Online : OnlineStatus.Offline;
    }

    /**
     * 设置设备在线类型
     * @param onlineTypes 在线类型
     */
    public void setOnlineTypes(List<OnlineType> onlineTypes) {
        // The list is stored by reference. Later changes the caller makes to it show in this
        // record.
        this.onlineTypes = onlineTypes;
    }

    /**
     * 设置合作伙伴id
     * @param partnerId 合作伙伴id
     */
    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    /**
     * 设置pid
     * @param pid pid
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * 设置产品id
     * @param prodId 产品id
     */
    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    /**
     * 设置属性
     * @param svcId 服务id
     * @param propId 属性id
     * @param property 属性
     */
    public void setProperty(String svcId, String propId, Property property) {
        // An empty ID or a null property rejects the call. Otherwise the property goes into the
        // existing service, or into a new one inserted through setService.
        if (TextUtils.isEmpty(svcId) || TextUtils.isEmpty(propId) || property == null) {
            DMLog.e(TAG, "setProperty: invalid property args");
            return;
        }
        Service service = services.get(svcId);
        if (service != null) {
            service.setProperty(propId, property);
        } else {
            Service svc = new Service(svcId);
            svc.setProperty(propId, property);
            setService(svcId, svc);
        }
    }

    /**
     * 设置注册id
     * @param registerId 注册id
     */
    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    /**
     * 设置注册时间戳
     * @param registerTimeStamp 注册时间戳
     */
    public void setRegisterTimeStamp(long registerTimeStamp) {
        this.registerTimeStamp = registerTimeStamp;
    }

    /**
     * 设置关联设备信息
     * @param relatedDevInfo 关联设备信息
     */
    public void setRelatedDevInfo(String relatedDevInfo) {
        this.relatedDevInfo = relatedDevInfo;
    }

    /**
     * 设置角色
     * @param role 角色
     */
    public void setRole(int role) {
        this.role = role;
    }

    /**
     * 设置服务
     * @param svcId 服务id
     * @param svc 服务
     */
    public void setService(String svcId, Service svc) {
        // This guard is the only check on direct inserts. A valid call replaces any service
        // already stored under the same ID.
        if (svc == null || TextUtils.isEmpty(svcId)) {
            DMLog.w(TAG, "svc is null, refuse to insert into device.");
            return;
        }
        services.put(svcId, svc);
    }

    /**
     * 设置媒体设备ssid
     * @param ssid 媒体设备ssid
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * 设置第三方设备id
     * @param thirdDevId 第三方设备id
     */
    public void setThirdDevId(String thirdDevId) {
        this.thirdDevId = thirdDevId;
    }

    /**
     * 设置Udid
     * @param udid udid
     */
    public void setUdid(String udid) {
        this.udid = udid;
    }

    /**
     * 设置用户id
     * @param userId 用户id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 设置vid
     * @param vid vid
     */
    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * Builds a log summary in one of two layouts chosen by Utils.isInDevice(). Identifiers are
     * masked through PrivacyPrintUtils. loc/nei marks the local flag and inv/val marks the
     * abandoned flag.
     */
    @NonNull
    @Override
    public String toString() {
        // A Formatter created without a destination writes into its own buffer, which toString
        // returns at the end.
        Formatter formatter = new Formatter();
        // The off-device layout adds homeId, vid, pid and ssid, and prints an empty ssid as "".
        if (!Utils.isInDevice()) {
            formatter
                .format("@%s-{uid:%s,nid:%s,cid:%s,pid:%s,%s,%s,%s,%s,homeId:%s,vid:%s,matterPid:%s,ssid:%s} ",
                    PrivacyPrintUtils.getPriPrintDeviceName(deviceName), PrivacyPrintUtils.getPriPrint(udid, 4),
                    PrivacyPrintUtils.getPriPrint(nodeId, 4), PrivacyPrintUtils.getPriPrint(cloudId, 4),
                    PrivacyPrintUtils.getPriPrint(prodId, 4), isLocalDevice ? "loc" : "nei",
                    isAbandoned ? "inv" : "val", role, onlineTypes.toString(),
                    PrivacyPrintUtils.getPriPrintStr(homeId), vid, pid, TextUtils.isEmpty(ssid) ? "" : ssid);
        } else {
            // The on-device layout adds accessMode as mode and leaves out homeId, vid, pid and
            // ssid.
            formatter
                .format("@%s-{uid:%s,nid:%s,cid:%s,pid:%s,mode:%d,%s,%s,%s,%s} ",
                    PrivacyPrintUtils.getPriPrintDeviceName(deviceName), PrivacyPrintUtils.getPriPrint(udid, 4),
                    PrivacyPrintUtils.getPriPrint(nodeId, 4), PrivacyPrintUtils.getPriPrint(cloudId, 4),
                    PrivacyPrintUtils.getPriPrint(prodId, 4), accessMode, isLocalDevice ? "loc" : "nei",
                    isAbandoned ? "inv" : "val", role, onlineTypes.toString());
        }
        return formatter.toString();
    }

    /**
     * 刷新设备的云侧信息
     * @param inCloudDev 指定设备信息
     */
    public void updateCloudInfoIfNecessary(ManagedDevice inCloudDev) {
        // Fill-only merge: a field is copied from the other record only when the local value is
        // still empty, so existing local data wins.
        if (inCloudDev == null) {
            DMLog.e(TAG, "updateCloudInfoIfNecessary: device is null");
            return;
        }
        if (TextUtils.isEmpty(getCloudId())) {
            setCloudId((inCloudDev.getCloudId()));
        }
        if (TextUtils.isEmpty(getBlePairInfo())) {
            setBlePairInfo(inCloudDev.getBlePairInfo());
        }
        // devType is replaced only while it equals CLOUD_DEV_TYPE. For example, a local 1 with an
        // incoming 5 becomes 5, while a local 3 stays 3.
        if (getDevType() == CLOUD_DEV_TYPE) {
            setDevType((inCloudDev.getDevType()));
        }
        if (TextUtils.isEmpty(getProdId())) {
            setProdId(inCloudDev.getProdId());
        }
        // The name is copied only when the incoming record is an ST device and the local name is
        // still empty.
        if (DeviceUtils.isSTDevice(inCloudDev) && TextUtils.isEmpty(getDeviceName())) {
            setDeviceName(inCloudDev.getDeviceName());
        }
        // Services are copied only when this device has none. Any local service blocks the whole
        // copy.
        Map<String, Service> localServices = getServices();
        if (localServices == null || localServices.isEmpty()) {
            setServices(inCloudDev.getServices());
        }
    }
}
