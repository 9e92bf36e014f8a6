/*
 * Turns a device event message into a message-center entry. The constructor maps the JSON to
 * DevEventMsg2. When that object has no services, parseServiceList rebuilds them from the nested
 * event value. The constructor then picks a display text and a page type from whichever data block
 * the first service carries. The mac field is filled as a side effect of getDeviceAccessText or
 * getAttackerText, and execute later passes it, with pageType and the raw JSON, to the route
 * detail page. isPinned instead reads the separate serviceList field and decides from the first
 * event id.
 */
package com.hihonor.magichome.msgcenter.ui.processor.impl;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.device.IDeviceService;
import com.hihonor.magichome.messaging.MQTT.DevEventMsg2;
import com.hihonor.magichome.messaging.MQTT.DeviceAccessData;
import com.hihonor.magichome.messaging.MQTT.DeviceServiceInfo;
import com.hihonor.magichome.messaging.MQTT.WiFiPowerData;
import com.hihonor.magichome.messaging.MQTT.WifiAttacker;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.helper.CollectionUtil;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.msgcenter.utils.DevMassageUtils;
import com.hihonor.magichome.msgcenter_api.Constant;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DevEventProcessor extends AbsMsgProcessor {
    private static final String TAG = "DevEventProcessor";
    /**
     * Null when the content does not map to DevEventMsg2; the constructor, execute, getTitle and
     * isPinned each check for that before reading it.
     */
    public final DevEventMsg2 devInfo;
    /**
     * Set only by getDeviceAccessText or getAttackerText, so it stays null for Wi-Fi power events
     * and for messages whose services cannot be built.
     */
    public String mac;
    public String rawMsg;
    public String displayText;
    /**
     * Page type handed to openRouteDeviceDetailPage; it stays 4 unless the first service carries
     * Wi-Fi power data (7) or attacker data (6).
     */
    public int pageType = 4;

    public DevEventProcessor(String content, String meta) {
        super(content, meta);
        rawMsg = content;
        devInfo = GsonUtil.fromJson5(content, DevEventMsg2.class);
        Context context = Server.appInfo.get().getContext();
        if (devInfo == null) {
            displayText = null;
            return;
        }
        // Services are rebuilt from the nested event value only when the mapped object lacks them;
        // a null or empty result leaves displayText null, so getTitle falls back to the message's
        // own display strings.
        if (devInfo.services == null) {
            devInfo.services = parseServiceList(content);
        }
        if (CollectionUtil.isEmpty(devInfo.services)) {
            displayText = null;
            return;
        }
        // Only the first service decides the text, checked in the order Wi-Fi power, device
        // access, attacker; if none is present displayText stays null and pageType keeps 4.
        DeviceServiceInfo serviceInfo = devInfo.services.get(0);
        if (serviceInfo.getWiFiPowerData() != null) {
            displayText = getWifiPowerText(context, serviceInfo);
            pageType = 7;
        } else if (serviceInfo.getDeviceAccessData() != null) {
            displayText = getDeviceAccessText(context, serviceInfo);
            pageType = 4;
        } else if (serviceInfo.getWifiAttacker() != null) {
            displayText = getAttackerText(context, serviceInfo);
            pageType = 6;
        }
    }

    @Override
    public void execute(Context context) {
        LogUtil.logInfo(TAG, "clickQuery: ");
        if (devInfo == null) {
            LogUtil.logInfo(TAG, "clickQuery: devInfo is null");
            return;
        }
        if (TextUtils.isEmpty(devInfo.devId)) {
            LogUtil.logInfo(TAG, "clickQuery: devInfo devId is null");
            return;
        }
        LogUtil.logInfo(TAG, "clickQuery: openDeviceDetailPage ");
        IDeviceService deviceService = Server.deviceService.get();
        if (deviceService.isRouteDevice(devInfo.devId)) {
            try {
                deviceService.openRouteDeviceDetailPage(context, devInfo.devId, pageType, mac, rawMsg);
            } catch (Exception e) {
                LogUtil.logErrorWithThrowable(TAG, "clickQuery: Exception ", e);
                deviceService.openRouteDeviceDetailPage(context, devInfo.devId, pageType, mac, rawMsg);
            }
        } else {
            Server.deviceService.get().openDeviceDetailPage(context, devInfo.devId, rawMsg, msgId);
        }
    }


    @Override
    public String getTitle() {
        // Falls back whenever no text was built, including an empty displayText; when devInfo is
        // null the else branch returns displayText, which is then null.
        if (TextUtils.isEmpty(displayText) && devInfo != null) {
            return DevMassageUtils.resolveMsgDesc(devInfo.msgDisplayCN, devInfo.msgDisplayEN, devInfo.msgDisplay, null);
        } else {
            return displayText;
        }
    }

    @Override
    public String getLabel() {
        return Server.appInfo.get().getContext().getString(R.string.device_notify);
    }

    @Override
    public boolean isPinned() {
        // Pinning reads serviceList, not the services list the constructor fills, so a message can
        // show text yet never reach the event-id check.
        if (devInfo == null || CollectionUtil.isEmpty(devInfo.serviceList)) {
            LogUtil.logInfo(TAG, "isXiaotunMsg: devInfo is null");
            return false;
        }
        String eventID = KExt.mapIfNotNull(devInfo.serviceList.get(0).event, DevEventProcessor::getEventId);
        LogUtil.logInfo(TAG, "isXiaotunMsg: event id " + eventID);
        // With a matching key but a device that is no longer a Xiaotun device, the base class
        // decides, as it does for any other event id.
        if (Constant.notifySwitchKeys.contains(eventID)) {
            // Pinned only while the device is still a Xiaotun device
            if (!Server.deviceService.get().isXiaotunDevice(devInfo.devId)) {
                return super.isPinned();
            }
            LogUtil.logInfo(TAG, "isXiaotunMsg: is xiaotun device");
            return true;
        }
        return super.isPinned();
    }

    /**
     * Used as a method reference so isPinned can map the first event to its id through
     * KExt.mapIfNotNull.
     */
    public static String getEventId(DevEventMsg2.ServiceList.Event event) {
        return event.id;
    }

    /**
     * Reads root.serviceList[0].event.outDataList[0].value, which is itself a JSON string, and
     * parses it. Its services array is used when present and non-null; otherwise the outer
     * serviceList array is reused. The first element of whichever array wins is the service.
     * Returns a one-element list for the three known sid values, and null for empty content, empty
     * arrays, an unknown sid or any JSONException, such as from a missing key.
     */
    public final List<DeviceServiceInfo> parseServiceList(String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject root = new JSONObject(content);
                JSONArray services = root.getJSONArray("serviceList");
                if (services.length() <= 0) {
                    return null;
                }
                JSONArray outDataList = services.getJSONObject(0).getJSONObject("event").getJSONArray("outDataList");
                if (outDataList.length() <= 0) {
                    return null;
                }
                String eventValue = outDataList.getJSONObject(0).getString("value");
                LogUtil.logDebug(TAG, "handleDevEventMsg event value = " + eventValue);
                JSONObject valueObject = new JSONObject(eventValue);
                if (valueObject.has("services") && !valueObject.isNull("services")) {
                    LogUtil.logInfo(TAG, "jsonObject has services");
                    services = valueObject.getJSONArray("services");
                }
                if (services.length() <= 0) {
                    return null;
                }
                JSONObject service = services.getJSONObject(0);
                String sid = service.getString("sid");
                // sidType starts at a sentinel meaning unknown; each case checks the string's hash
                // and then confirms with equals, so a colliding hash with a different string still
                // stays unknown.
                char sidType = 65535;
                switch (sid.hashCode()) {
                    case -1459542182:
                        if (sid.equals("deviceAccess")) {
                            sidType = 0;
                            break;
                        }
                        break;
                    case 538740981:
                        if (sid.equals("attacker")) {
                            sidType = 1;
                            break;
                        }
                        break;
                    case 1169968374:
                        if (sid.equals("wifimodeswitching")) {
                            sidType = 2;
                            break;
                        }
                        break;
                    default:
                }
                if (sidType == 0) {
                    // Every field here is read with getString or getInt, so a missing name, time,
                    // mac or type throws and the whole parse returns null.
                    JSONObject data = service.getJSONObject("data");
                    String name = data.getString("name");
                    String time = data.getString("time");
                    String deviceMac = data.getString("mac");
                    int type = data.getInt("type");
                    LogUtil.logDebug(TAG, "handleDevEventMsg event data,name= " + name + ",type=" + type);
                    DeviceAccessData deviceAccessData = new DeviceAccessData();
                    if (!TextUtils.isEmpty(name)) {
                        deviceAccessData.setName(name);
                    } else {
                        deviceAccessData.setName("");
                    }
                    deviceAccessData.setMac(deviceMac);
                    deviceAccessData.setTime(time);
                    deviceAccessData.setType(type);
                    DeviceServiceInfo deviceServiceInfo = new DeviceServiceInfo();
                    deviceServiceInfo.setDeviceAccessData(deviceAccessData);
                    deviceServiceInfo.setSid("deviceAccess");
                    ArrayList accessList = new ArrayList();
                    accessList.add(deviceServiceInfo);
                    return accessList;
                } else if (sidType == 1) {
                    DeviceServiceInfo attackerInfo = new DeviceServiceInfo();
                    // The data field is handed to Gson as text and mapped onto WifiAttacker; the
                    // Wi-Fi power branch does the same with WiFiPowerData.
                    WifiAttacker wifiAttacker = GsonUtil.getGson().fromJson(service.getString("data"), WifiAttacker.class);
                    attackerInfo.setWifiAttacker(wifiAttacker);
                    LogUtil.logInfo(TAG, "DeviceServiceInfo parse attacker num = " + SysUtil.maskString(service.getString("data")));
                    attackerInfo.setSid("attacker");
                    ArrayList attackerList = new ArrayList();
                    attackerList.add(attackerInfo);
                    return attackerList;
                } else if (sidType != 2) {
                    LogUtil.logWarn(TAG, "handleDevEventMsg event data,sid = " + sid);
                    return null;
                } else {
                    DeviceServiceInfo powerInfo = new DeviceServiceInfo();
                    WiFiPowerData wiFiPowerData = GsonUtil.getGson().fromJson(service.getString("data"), WiFiPowerData.class);
                    powerInfo.setWiFiPowerData(wiFiPowerData);
                    LogUtil.logInfo(TAG, "DeviceServiceInfo parse wifi model num = " + service.getString("data"));
                    powerInfo.setSid("wifimodeswitching");
                    ArrayList powerList = new ArrayList();
                    powerList.add(powerInfo);
                    return powerList;
                }
            } catch (JSONException e) {
                LogUtil.logDebug(TAG, "DeviceServiceInfo parse Exception = " + e);
                return null;
            }
        } else {
            LogUtil.logDebug(TAG, "invalid dev event");
            return null;
        }
    }
//   wifimodeswitching-穿墙指示模式变更事件通道
//  indication 1 普通驻网模式 2 穿透模式 3 休眠模式
    public final String getWifiPowerText(Context context, DeviceServiceInfo deviceServiceInfo) {
        String modeText;
        int indication = deviceServiceInfo.getWiFiPowerData().getIndication();
        String penetrateText = context.getString(R.string.mine_msg_parse_power_change_model_walls);
        if (indication == 1) {
            modeText = context.getString(R.string.mine_msg_parse_power_change_model_general);
        } else if (indication == 2) {
            modeText = context.getString(R.string.mine_msg_parse_power_change_model_walls);
        } else {
            modeText = context.getString(R.string.mine_msg_parse_power_change_model_sleep);
        }
        String displayText = context.getString(R.string.mine_msg_parse_power_change_hint, modeText, penetrateText);
        return displayText;
    }

    /**
     * An empty name becomes the unknown-device string. Type 2 picks the online-device wording and
     * any other type picks the access wording, so type 0 or 1 both read as access. The device mac
     * is stored for execute.
     */
    public final String getDeviceAccessText(Context context, DeviceServiceInfo deviceServiceInfo) {
        DeviceAccessData deviceAccessData = deviceServiceInfo.getDeviceAccessData();
        if (deviceAccessData == null) {
            return null;
        }
        String deviceName = deviceAccessData.getName();
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = context.getString(R.string.mine_msg_parse_online_device_unknown);
        }
        int deviceType = deviceAccessData.getType();
        mac = deviceAccessData.getMac();
        if (deviceType == 2) {
            return context.getString(R.string.mine_msg_parse_online_device, deviceName);
        } else {
            return context.getString(R.string.mine_msg_parse_access_device, deviceName);
        }
    }

    /**
     * Reached only after the constructor saw a non-null attacker, so no null check is made here;
     * stores the attacker mac for execute and puts the frequency into the description.
     */
    public final String getAttackerText(Context context, DeviceServiceInfo deviceServiceInfo) {
        WifiAttacker wifiAttacker = deviceServiceInfo.getWifiAttacker();
        mac = wifiAttacker.getMac();
        return context.getString(R.string.mine_msg_parse_attacker_device_desc, wifiAttacker.getFrequency());
    }
}
