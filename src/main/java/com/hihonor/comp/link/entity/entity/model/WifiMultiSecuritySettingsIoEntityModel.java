/*
 * Models multi-SSID Wi-Fi settings as a parent object whose ssidList holds one child of the same
 * class per SSID. Input arrives as a loosely typed map: setSsidListData picks the SSID payload out
 * of it and calls setSsid once per SSID map to build each child. getSsids later turns those
 * children back into ordered maps. setWifiPowerModeData edits every child in ssidList in place, so
 * it only has an effect after setSsidListData or setSsidList has filled ssidList. The parent's own
 * scalar fields are separate from the children's and change only through their plain setters.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WifiMultiSecuritySettingsIoEntityModel extends BaseEntityModel {
    private static final String TAG = WifiMultiSecuritySettingsIoEntityModel.class.getSimpleName();

    /**
     * The field default of wifiPowerModeDefault and setWifiPowerModeData both use this constant,
     * so changing it changes both.
     */
    private static final int NOT_CUSTOM_MODE = 250;

    /**
     * setSsidListData looks this key up first. It checks the capitalized INDEX_OLD_DEVICE_SSID key
     * only when this key's value is neither a Map nor a List.
     */
    private static final String INDEX_SSID = "ssid";

    private static final String INDEX_OLD_DEVICE_SSID = "Ssid";

    /**
     * setSsid reads these six keys and getSsids writes them, so the six fields keep the same key
     * name in both directions.
     */
    private static final String WIFI_MODE_LIST = "WifiModeList";

    private static final String WIFI_CHANNEL_AUTO_OPTIMIZE = "WifiChannelAutoOptimize";

    private static final String WIFI_POWER_MODE_DEFAULT = "wifipowermodedefault";

    private static final String WIFI_POWER_SLEEP = "wifipowersleep";

    private static final String WIFI_POWER_STANDARD = "wifipowerstandard";

    private static final String WIFI_POWER_THROUGH_WALL = "wifipowerthroughwall";

    private static final long serialVersionUID = 370723788236264109L;

    /**
     * Most int fields start at -1 and most string fields start empty. A child built by setSsid
     * overwrites the fields it reads, while the rest, such as wifiMaxAssoc, wifiRate or
     * pmf_switch, keep these starting values.
     */
    private String wifiEnable = "";

    private String wifiIsolationBetween = "";

    private int wifiChannel = -1;

    private String wifiCountry = "";

    private int wifiRate = -1;

    private String wifiMode = "";

    private int wifiMaxAssoc = -1;

    private int wifiOffEnable = -1;

    private int wifiOffTime = -1;

    /**
     * Unlike the other string fields it starts as 0 rather than empty. setSsid replaces it with an
     * empty string when the wifibandwidth key is missing.
     */
    private String wifiBandwidth = "0";

    private int wifiAutoCountrySwitch = -1;

    private int wifiAntennaNum = -1;

    private int wifiCountrySupport5g = -1;

    /**
     * Starts at 1 rather than -1, and neither setSsid nor getSsids touches it.
     */
    private int wifiTotalSwich = 1;

    private int wifiRestart = -1;

    private int index = -1;

    private String wifiIsolate = "";

    private String id = "";

    private int wifiPowerMode = -1;

    private int wifiGuestOffTime = -1;

    /**
     * Read and written only through getPmfSwitch and setPmfSwitch. setSsid does not read it and
     * getSsids does not write it.
     */
    private int pmf_switch = -1;

    /**
     * AutoOptimize
     */

    private int wifiChannelAutoOptimize = 0;

    /**
     * Null until setSsidListData or setSsidList runs. getSsids and setWifiPowerModeData both treat
     * null as having no children.
     */
    private List<WifiMultiSecuritySettingsIoEntityModel> ssidList = null;

    private String wifiModeList = "";

    /**
     * Starts at NOT_CUSTOM_MODE rather than -1, the same value that setWifiPowerModeData restores.
     */
    private int wifiPowerModeDefault = NOT_CUSTOM_MODE;

    private String wifiPowerSleep = "";

    private String wifiPowerStandard = "";

    private String wifiPowerThroughWall = "";

    public WifiMultiSecuritySettingsIoEntityModel() {
    }

    /**
     * Builds and returns a new child from one SSID map without touching this object's fields. A
     * string field takes the value's toString(), or an empty string when the key is absent or maps
     * to null. Numeric fields go through NumberParser.parseObjectNum, except
     * WifiChannelAutoOptimize, which uses NumberParser.parseObjectPropertyNum. Keys must match
     * case exactly, for example WifiChannel, wifipowermode and Wifiofftime.
     */
    private WifiMultiSecuritySettingsIoEntityModel setSsid(Map<?, ?> map) {
        WifiMultiSecuritySettingsIoEntityModel multiEntityModel = new WifiMultiSecuritySettingsIoEntityModel();
        multiEntityModel.setIndex(NumberParser.parseObjectNum(map.get("Index")));
        Object object = map.get("WifiEnable");
        multiEntityModel.setWifiEnable(object != null ? object.toString() : "");
        object = map.get("WifiMode");
        multiEntityModel.setWifiMode(object != null ? object.toString() : "");
        multiEntityModel.setWifiRestart(NumberParser.parseObjectNum(map.get("WifiRestart")));
        multiEntityModel.setWifiPowerMode(NumberParser.parseObjectNum(map.get("wifipowermode")));
        object = map.get("ID");
        multiEntityModel.setId(object != null ? object.toString() : "");
        object = map.get("WifiIsolate");
        multiEntityModel.setWifiIsolate(object != null ? object.toString() : "");
        object = map.get("WifiIsolationBetween");
        multiEntityModel.setWifiIsolationBetween(object != null ? object.toString() : "");
        object = map.get("WifiCountry");
        multiEntityModel.setWifiCountry(object != null ? object.toString() : "");
        object = map.get("wifibandwidth");
        multiEntityModel.setWifiBandwidth(object != null ? object.toString() : "");
        multiEntityModel.setWifiOffTime(NumberParser.parseObjectNum(map.get("Wifiofftime")));
        multiEntityModel.setWifiOffEnable(NumberParser.parseObjectNum(map.get("Wifioffenable")));
        multiEntityModel.setWifiChannel(NumberParser.parseObjectNum(map.get("WifiChannel")));
        object = map.get(WIFI_MODE_LIST);
        multiEntityModel.setWifiModeList(object != null ? object.toString() : "");
        multiEntityModel
                .setWifiChannelAutoOptimize(NumberParser.parseObjectPropertyNum(map.get(WIFI_CHANNEL_AUTO_OPTIMIZE)));
        multiEntityModel.setWifiPowerModeDefault(NumberParser.parseObjectNum(map.get(WIFI_POWER_MODE_DEFAULT)));
        object = map.get(WIFI_POWER_SLEEP);
        multiEntityModel.setWifiPowerSleep(object != null ? object.toString() : "");
        object = map.get(WIFI_POWER_STANDARD);
        multiEntityModel.setWifiPowerStandard(object != null ? object.toString() : "");
        object = map.get(WIFI_POWER_THROUGH_WALL);
        multiEntityModel.setWifiPowerThroughWall(object != null ? object.toString() : "");
        return multiEntityModel;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public int getPmfSwitch() {
        return pmf_switch;
    }

    /**
     * Returns the live list, not a copy, so changes made through it show up in getSsids and
     * setWifiPowerModeData.
     */
    public List<WifiMultiSecuritySettingsIoEntityModel> getSsidList() {
        return ssidList;
    }

    /**
     * Returns a new list on each call, empty when ssidList is null, with one LinkedHashMap per
     * non-null child so keys come out in the order written below. Every map gets all 19 keys
     * whatever their values, so unset ints appear as -1 and unset strings as empty, with numbers
     * stored as boxed Integers. The maps are raw-typed, which is why the result is List<Object>.
     */
    public List<Object> getSsids() {
        List<Object> ssidsList = new ArrayList<>();
        if (ssidList == null) {
            return ssidsList;
        }
        for (WifiMultiSecuritySettingsIoEntityModel moreSsidEntityModel : ssidList) {
            if (moreSsidEntityModel == null) {
                continue;
            }
            Map ssids = new LinkedHashMap();
            ssids.put("Index", moreSsidEntityModel.index);
            ssids.put("WifiEnable", moreSsidEntityModel.wifiEnable);
            ssids.put("WifiMode", moreSsidEntityModel.wifiMode);
            ssids.put("WifiRestart", moreSsidEntityModel.wifiRestart);
            ssids.put("wifipowermode", moreSsidEntityModel.wifiPowerMode);
            ssids.put("ID", moreSsidEntityModel.id);
            ssids.put("WifiIsolate", moreSsidEntityModel.wifiIsolate);
            ssids.put("wifiIsolationBetween", moreSsidEntityModel.wifiIsolationBetween);
            ssids.put("wifiCountry", moreSsidEntityModel.wifiCountry);
            ssids.put("wifibandwidth", moreSsidEntityModel.wifiBandwidth);
            ssids.put("wifiofftime", moreSsidEntityModel.wifiOffTime);
            ssids.put("wifioffenable", moreSsidEntityModel.wifiOffEnable);
            ssids.put("wifiChannel", moreSsidEntityModel.wifiChannel);
            ssids.put(WIFI_CHANNEL_AUTO_OPTIMIZE, moreSsidEntityModel.wifiChannelAutoOptimize);
            ssids.put(WIFI_MODE_LIST, moreSsidEntityModel.wifiModeList);
            ssids.put(WIFI_POWER_MODE_DEFAULT, moreSsidEntityModel.wifiPowerModeDefault);
            ssids.put(WIFI_POWER_SLEEP, moreSsidEntityModel.wifiPowerSleep);
            ssids.put(WIFI_POWER_STANDARD, moreSsidEntityModel.wifiPowerStandard);
            ssids.put(WIFI_POWER_THROUGH_WALL, moreSsidEntityModel.wifiPowerThroughWall);
            ssidsList.add(ssids);
        }
        return ssidsList;
    }

    public int getWifiAntennaNum() {
        return wifiAntennaNum;
    }

    public int getWifiAutoCountrySwitch() {
        return wifiAutoCountrySwitch;
    }

    public String getWifiBandwidth() {
        return wifiBandwidth;
    }

    public int getWifiChannel() {
        return wifiChannel;
    }

    public int getWifiChannelAutoOptimize() {
        return wifiChannelAutoOptimize;
    }

    public String getWifiCountry() {
        return wifiCountry;
    }

    public int getWifiCountrySupport5g() {
        return wifiCountrySupport5g;
    }

    public String getWifiEnable() {
        return wifiEnable;
    }

    public int getWifiGuestOffTime() {
        return wifiGuestOffTime;
    }

    public String getWifiIsolate() {
        return wifiIsolate;
    }

    public String getWifiIsolationBetween() {
        return wifiIsolationBetween;
    }

    public int getWifiMaxAssoc() {
        return wifiMaxAssoc;
    }

    public String getWifiMode() {
        return wifiMode;
    }

    public String getWifiModeList() {
        return wifiModeList;
    }

    public int getWifiOffEnable() {
        return wifiOffEnable;
    }

    public int getWifiOffTime() {
        return wifiOffTime;
    }

    public int getWifiPowerMode() {
        return wifiPowerMode;
    }

    public int getWifiPowerModeDefault() {
        return wifiPowerModeDefault;
    }

    public String getWifiPowerSleep() {
        return wifiPowerSleep;
    }

    public String getWifiPowerStandard() {
        return wifiPowerStandard;
    }

    public String getWifiPowerThroughWall() {
        return wifiPowerThroughWall;
    }

    public int getWifiRate() {
        return wifiRate;
    }

    public int getWifiRestart() {
        return wifiRestart;
    }

    public int getWifiTotalSwich() {
        return wifiTotalSwich;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPmfSwitch(int pmfSwitch) {
        this.pmf_switch = pmfSwitch;
    }

    /**
     * Stores the given list as it is, so the caller and this object then share the same children.
     */
    public void setSsidList(List<WifiMultiSecuritySettingsIoEntityModel> ssidList) {
        this.ssidList = ssidList;
    }

    /**
     * set list ssid
     *
     * @param map ssidlist
     */
    public void setSsidListData(Map<?, ?> map) {
        // A null map leaves ssidList as it was. Otherwise ssidList is replaced by a fresh list
        // before parsing, so earlier children are dropped even when nothing new is found.
        if (map == null) {
            return;
        }

        ssidList = new ArrayList<>();
        Object ssidObject = map.get(INDEX_SSID);
        Object oldDeviceObject = map.get(INDEX_OLD_DEVICE_SSID);
        // The ssid key wins: a single Map under it gives one child, and a List gives one child per
        // Map element while other elements are skipped without notice. The Ssid key is checked
        // only when ssid holds neither. For example {ssid: [map, 5, map]} yields two children.
        if (ssidObject instanceof Map) {
            Map mapSsid = (Map) ssidObject;
            ssidList.add(setSsid(mapSsid));
        } else if (ssidObject instanceof List) {
            List listSsid = (List) ssidObject;
            for (Object object : listSsid) {
                if (object instanceof Map) {
                    Map mapSsid = (Map) object;
                    ssidList.add(setSsid(mapSsid));
                }
            }
        } else if (oldDeviceObject instanceof Map) {
            Map mapSsid = (Map) oldDeviceObject;
            ssidList.add(setSsid(mapSsid));
        } else if (oldDeviceObject instanceof List) {
            List listSsid = (List) oldDeviceObject;
            for (Object object : listSsid) {
                if (object instanceof Map) {
                    Map mapSsid = (Map) object;
                    ssidList.add(setSsid(mapSsid));
                }
            }
        } else {
            // Reached when neither key holds a Map or a List, including when both are absent.
            // ssidList is then left empty rather than null.
            LogUtil.warn(TAG, "setSsidList map instanceof fail");
        }
    }

    public void setWifiAntennaNum(int wifiAntennaNum) {
        this.wifiAntennaNum = wifiAntennaNum;
    }

    public void setWifiAutoCountrySwitch(int wifiAutoCountrySwitch) {
        this.wifiAutoCountrySwitch = wifiAutoCountrySwitch;
    }

    public void setWifiBandwidth(String wifiBandwidth) {
        this.wifiBandwidth = wifiBandwidth;
    }

    public void setWifiChannel(int wifiChannel) {
        this.wifiChannel = wifiChannel;
    }

    public void setWifiChannelAutoOptimize(int wifiChannelAutoOptimize) {
        this.wifiChannelAutoOptimize = wifiChannelAutoOptimize;
    }

    public void setWifiCountry(String wifiCountry) {
        this.wifiCountry = wifiCountry;
    }

    public void setWifiCountrySupport5g(int wifiCountrySupport5g) {
        this.wifiCountrySupport5g = wifiCountrySupport5g;
    }

    public void setWifiEnable(String wifiEnable) {
        this.wifiEnable = wifiEnable;
    }

    public void setWifiGuestOffTime(int wifiGuestOffTime) {
        this.wifiGuestOffTime = wifiGuestOffTime;
    }

    public void setWifiIsolate(String wifiIsolate) {
        this.wifiIsolate = wifiIsolate;
    }

    public void setWifiIsolationBetween(String wifiIsolationBetween) {
        this.wifiIsolationBetween = wifiIsolationBetween;
    }

    public void setWifiMaxAssoc(int wifiMaxAssoc) {
        this.wifiMaxAssoc = wifiMaxAssoc;
    }

    public void setWifiMode(String wifiMode) {
        this.wifiMode = wifiMode;
    }

    public void setWifiModeList(String wifiModeList) {
        this.wifiModeList = wifiModeList;
    }

    public void setWifiOffEnable(int wifiOffEnable) {
        this.wifiOffEnable = wifiOffEnable;
    }

    public void setWifiOffTime(int wifiOffTime) {
        this.wifiOffTime = wifiOffTime;
    }

    public void setWifiPowerMode(int wifiPowerMode) {
        this.wifiPowerMode = wifiPowerMode;
    }

    /**
     * set ssidListWifiPower by wifiPowerMode
     *
     * @param wifiPowerMode value
     */
    public void setWifiPowerModeData(int wifiPowerMode) {
        // Acts only on the children in ssidList, not on this object's own wifiPowerMode, and does
        // nothing when ssidList is null.
        if (ssidList == null) {
            return;
        }
        for (WifiMultiSecuritySettingsIoEntityModel list : ssidList) {
            if (list == null) {
                continue;
            }
            list.setWifiPowerMode(wifiPowerMode);
            // The default goes back to NOT_CUSTOM_MODE and the three power strings are blanked.
            // After this, getSsids reports wifipowermodedefault as 250 and empty power values for
            // every child.
            list.setWifiPowerModeDefault(NOT_CUSTOM_MODE);
            // clear sleepTime
            list.setWifiPowerSleep("");
            list.setWifiPowerStandard("");
            list.setWifiPowerThroughWall("");
        }
    }

    public void setWifiPowerModeDefault(int wifiPowerModeDefault) {
        this.wifiPowerModeDefault = wifiPowerModeDefault;
    }

    public void setWifiPowerSleep(String wifiPowerSleep) {
        this.wifiPowerSleep = wifiPowerSleep;
    }

    public void setWifiPowerStandard(String wifiPowerStandard) {
        this.wifiPowerStandard = wifiPowerStandard;
    }

    public void setWifiPowerThroughWall(String wifiPowerThroughWall) {
        this.wifiPowerThroughWall = wifiPowerThroughWall;
    }

    public void setWifiRate(int wifiRate) {
        this.wifiRate = wifiRate;
    }

    public void setWifiRestart(int wifiRestart) {
        this.wifiRestart = wifiRestart;
    }

    public void setWifiTotalSwich(int wifiTotalSwich) {
        this.wifiTotalSwich = wifiTotalSwich;
    }
}
