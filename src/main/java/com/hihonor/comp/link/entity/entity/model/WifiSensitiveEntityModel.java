package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds either one SSID entry (an index and its key strings) or, through ssidList, a collection of
 * such entries. Entries built by setSsid keep ssidList null and are not nested further.
 */
public class WifiSensitiveEntityModel extends BaseEntityModel {
    /**
     * Changing this value makes earlier serialized forms of this class fail to deserialize.
     */
    private static final long serialVersionUID = 9178665106623563929L;

    /**
     * Stays -1 until setIndex or setSsid assigns it.
     */
    private int index = -1;

    /**
     * The key strings start as "", so getters return "" rather than null unless a setter is given
     * null.
     */
    private String mixWifiWpaPsk = "";

    /**
     * Null until one of the setSsidList overloads runs. getSsids treats null as an empty list.
     */
    private List<WifiSensitiveEntityModel> ssidList = null;

    private String wifiRadiusKey = "";

    private String wifiWep128Key1 = "";

    private String wifiWep128Key2 = "";

    private String wifiWep128Key3 = "";

    private String wifiWep128Key4 = "";

    private String wifiWepKey1 = "";

    private String wifiWepKey2 = "";

    private String wifiWepKey3 = "";

    private String wifiWepKey4 = "";

    private String wifiWpaPsk = "";

    /**
     * Constructor.
     */
    public WifiSensitiveEntityModel() {
    }

    /**
     * Setter of ssidList.
     *
     * @param ssidList (List<WifiSensitiveEntityModel>) the ssidList to set
     */
    public void setSsidList(List<WifiSensitiveEntityModel> ssidList) {
        // Stores the reference as given, so later changes to the caller's list show up in
        // getSsids. Null entries in it are skipped there.
        this.ssidList = ssidList;
    }

    /**
     * Setter of ssidList.
     *
     * @param map (Map) the map to set
     */
    public void setSsidList(Map<?, ?> map) {
        // A null map leaves any existing list in place.
        if (map == null) {
            return;
        }
        // Any non-null map replaces the list. If "Ssid" is missing or is neither a map nor a list,
        // the list is left empty.
        this.ssidList = new ArrayList<WifiSensitiveEntityModel>();
        // "Ssid" may hold a single object or an array of them. For example, {"Ssid": {...}} yields
        // one entry, and {"Ssid": [{...}, 5, {...}]} yields two, since elements that are not maps
        // are dropped.
        Object obj = map.get("Ssid");
        if (obj instanceof Map<?, ?>) {
            Map<?, ?> ssidMap = (Map<?, ?>) obj;
            WifiSensitiveEntityModel ssid = setSsid(ssidMap);
            this.ssidList.add(ssid);
        }
        if (obj instanceof List<?>) {
            List<?> ssidList = (List<?>) obj;
            for (Object object : ssidList) {
                if (object instanceof Map<?, ?>) {
                    Map<?, ?> ssidMap = (Map<?, ?>) object;
                    WifiSensitiveEntityModel ssid = setSsid(ssidMap);
                    this.ssidList.add(ssid);
                }
            }
        }
    }

    /**
     * Builds a fresh entry from one SSID map. Keys are matched exactly as written, such as
     * "WifiWpapsk" for wifiWpaPsk. A missing or null value becomes "", and any other value goes
     * through toString, so the number 12345 becomes "12345".
     */
    private WifiSensitiveEntityModel setSsid(Map<?, ?> map) {
        WifiSensitiveEntityModel wifiSsidEntityModel=new WifiSensitiveEntityModel();
        // The "Index" value goes through NumberParser, whatever type it has in the map.
        wifiSsidEntityModel.index = NumberParser.parseObjectNum(map.get("Index"));

        Object wifiWepKey1Obj = map.get("WifiWepKey1");
        wifiSsidEntityModel.wifiWepKey1 = wifiWepKey1Obj != null ? wifiWepKey1Obj.toString() : "";
        Object wifiWepKey2Obj = map.get("WifiWepKey2");
        wifiSsidEntityModel.wifiWepKey2 = wifiWepKey2Obj != null ? wifiWepKey2Obj.toString() : "";
        Object wifiWepKey3Obj = map.get("WifiWepKey3");
        wifiSsidEntityModel.wifiWepKey3 = wifiWepKey3Obj != null ? wifiWepKey3Obj.toString() : "";
        Object wifiWepKey4Obj = map.get("WifiWepKey4");
        wifiSsidEntityModel.wifiWepKey4 = wifiWepKey4Obj != null ? wifiWepKey4Obj.toString() : "";
        Object wifiWep128Key1Obj = map.get("WifiWep128Key1");
        wifiSsidEntityModel.wifiWep128Key1 = wifiWep128Key1Obj != null ? wifiWep128Key1Obj.toString() : "";
        Object wifiWep128Key2Obj = map.get("WifiWep128Key2");
        wifiSsidEntityModel.wifiWep128Key2 = wifiWep128Key2Obj != null ? wifiWep128Key2Obj.toString() : "";
        Object wifiWep128Key3Obj = map.get("WifiWep128Key3");
        wifiSsidEntityModel.wifiWep128Key3 = wifiWep128Key3Obj != null ? wifiWep128Key3Obj.toString() : "";
        Object wifiWep128Key4Obj = map.get("WifiWep128Key4");
        wifiSsidEntityModel.wifiWep128Key4 = wifiWep128Key4Obj != null ? wifiWep128Key4Obj.toString() : "";
        Object wifiWpapskObj = map.get("WifiWpapsk");
        wifiSsidEntityModel.wifiWpaPsk = wifiWpapskObj != null ? wifiWpapskObj.toString() : "";
        Object mixWifiWpapskObj = map.get("MixWifiWpapsk");
        wifiSsidEntityModel.mixWifiWpaPsk = mixWifiWpapskObj != null ? mixWifiWpapskObj.toString() : "";
        Object wifiRadiusKeyObj = map.get("WifiRadiusKey");
        wifiSsidEntityModel.wifiRadiusKey = wifiRadiusKeyObj != null ? wifiRadiusKeyObj.toString() : "";
        return wifiSsidEntityModel;
    }

    /**
     * Getter of index.
     *
     * @return (int) the index
     */
    public int getIndex() {
        return this.index;
    }

    /**
     * Getter of mixWifiWpaPsk.
     *
     * @return (String) the mixWifiWpaPsk
     */
    public String getMixWifiWpaPsk() {
        return this.mixWifiWpaPsk;
    }

    /**
     * Getter of ssidList.
     *
     * @return (List<WifiSensitiveEntityModel>) the ssidList
     */
    public List<WifiSensitiveEntityModel> getSsidList() {
        return this.ssidList;
    }

    /**
     * Getter of ssids.
     *
     * @return (List<Object>) the ssids
     */
    public List<Object> getSsids() {
        // Builds a new list on every call, so changing the result does not touch ssidList. Each
        // entry uses the same key names that setSsid reads, in a fixed order.
        List<Object> ssids = new ArrayList<Object>();
        if (this.ssidList == null) {
            return ssids;
        }
        for (WifiSensitiveEntityModel wifiSsidEntityModel : this.ssidList) {
            // Null entries can only come from setSsidList(List), and they are left out of the
            // result.
            if (wifiSsidEntityModel == null) {
                continue;
            }
            // LinkedHashMap keeps the keys in the order they are put below when iterated or
            // serialized.
            Map<String, Object> hashMap = new LinkedHashMap<String, Object>();
            hashMap.put("Index", wifiSsidEntityModel.index);
            hashMap.put("WifiWepKey1", wifiSsidEntityModel.wifiWepKey1);
            hashMap.put("WifiWepKey2", wifiSsidEntityModel.wifiWepKey2);
            hashMap.put("WifiWepKey3", wifiSsidEntityModel.wifiWepKey3);
            hashMap.put("WifiWepKey4", wifiSsidEntityModel.wifiWepKey4);
            hashMap.put("WifiWep128Key1", wifiSsidEntityModel.wifiWep128Key1);
            hashMap.put("WifiWep128Key2", wifiSsidEntityModel.wifiWep128Key2);
            hashMap.put("WifiWep128Key3", wifiSsidEntityModel.wifiWep128Key3);
            hashMap.put("WifiWep128Key4", wifiSsidEntityModel.wifiWep128Key4);
            hashMap.put("WifiWpapsk", wifiSsidEntityModel.wifiWpaPsk);
            hashMap.put("MixWifiWpapsk", wifiSsidEntityModel.mixWifiWpaPsk);
            hashMap.put("WifiRadiusKey", wifiSsidEntityModel.wifiRadiusKey);
            ssids.add(hashMap);
        }
        return ssids;
    }

    /**
     * Getter of wifiRadiusKey.
     *
     * @return (String) the wifiRadiusKey
     */
    public String getWifiRadiusKey() {
        return this.wifiRadiusKey;
    }

    /**
     * Getter of wifiWep128Key1.
     *
     * @return (String) the wifiWep128Key1
     */
    public String getWifiWep128Key1() {
        return this.wifiWep128Key1;
    }

    /**
     * Getter of wifiWep128Key2.
     *
     * @return (String) the wifiWep128Key2
     */
    public String getWifiWep128Key2() {
        return this.wifiWep128Key2;
    }

    /**
     * Getter of wifiWep128Key3.
     *
     * @return (String) the wifiWep128Key3
     */
    public String getWifiWep128Key3() {
        return this.wifiWep128Key3;
    }

    /**
     * Getter of wifiWep128Key4.
     *
     * @return (String) the wifiWep128Key4
     */
    public String getWifiWep128Key4() {
        return this.wifiWep128Key4;
    }

    /**
     * Getter of wifiWepKey1.
     *
     * @return (String) the wifiWepKey1
     */
    public String getWifiWepKey1() {
        return this.wifiWepKey1;
    }

    /**
     * Getter of wifiWepKey2.
     *
     * @return (String) the wifiWepKey2
     */
    public String getWifiWepKey2() {
        return this.wifiWepKey2;
    }

    /**
     * Getter of wifiWepKey3.
     *
     * @return (String) the wifiWepKey3
     */
    public String getWifiWepKey3() {
        return this.wifiWepKey3;
    }

    /**
     * Getter of wifiWepKey4.
     *
     * @return (String) the wifiWepKey4
     */
    public String getWifiWepKey4() {
        return this.wifiWepKey4;
    }

    /**
     * Getter of wifiWpaPsk.
     *
     * @return (String) the wifiWpaPsk
     */
    public String getWifiWpaPsk() {
        return this.wifiWpaPsk;
    }

    /**
     * Setter of index.
     *
     * @param index (int) the index to set
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Setter of mixWifiWpaPsk.
     *
     * @param mixWifiWpaPsk (String) the mixWifiWpaPsk to set
     */
    public void setMixWifiWpaPsk(String mixWifiWpaPsk) {
        this.mixWifiWpaPsk = mixWifiWpaPsk;
    }

    /**
     * Setter of wifiRadiusKey.
     *
     * @param wifiRadiusKey (String) the wifiRadiusKey to set
     */
    public void setWifiRadiusKey(String wifiRadiusKey) {
        this.wifiRadiusKey = wifiRadiusKey;
    }

    /**
     * Setter of wifiWep128Key1.
     *
     * @param wifiWep128Key1 (String) the wifiWep128Key1 to set
     */
    public void setWifiWep128Key1(String wifiWep128Key1) {
        this.wifiWep128Key1 = wifiWep128Key1;
    }

    /**
     * Setter of wifiWep128Key2.
     *
     * @param wifiWep128Key2 (String) the wifiWep128Key2 to set
     */
    public void setWifiWep128Key2(String wifiWep128Key2) {
        this.wifiWep128Key2 = wifiWep128Key2;
    }

    /**
     * Setter of wifiWep128Key3.
     *
     * @param wifiWep128Key3 (String) the wifiWep128Key3 to set
     */
    public void setWifiWep128Key3(String wifiWep128Key3) {
        this.wifiWep128Key3 = wifiWep128Key3;
    }

    /**
     * Setter of wifiWep128Key4.
     *
     * @param wifiWep128Key4 (String) the wifiWep128Key4 to set
     */
    public void setWifiWep128Key4(String wifiWep128Key4) {
        this.wifiWep128Key4 = wifiWep128Key4;
    }

    /**
     * Setter of wifiWepKey1.
     *
     * @param wifiWepKey1 (String) the wifiWepKey1 to set
     */
    public void setWifiWepKey1(String wifiWepKey1) {
        this.wifiWepKey1 = wifiWepKey1;
    }

    /**
     * Setter of wifiWepKey2.
     *
     * @param wifiWepKey2 (String) the wifiWepKey2 to set
     */
    public void setWifiWepKey2(String wifiWepKey2) {
        this.wifiWepKey2 = wifiWepKey2;
    }

    /**
     * Setter of wifiWepKey3.
     *
     * @param wifiWepKey3 (String) the wifiWepKey3 to set
     */
    public void setWifiWepKey3(String wifiWepKey3) {
        this.wifiWepKey3 = wifiWepKey3;
    }

    /**
     * Setter of wifiWepKey4.
     *
     * @param wifiWepKey4 (String) the wifiWepKey4 to set
     */
    public void setWifiWepKey4(String wifiWepKey4) {
        this.wifiWepKey4 = wifiWepKey4;
    }

    /**
     * Setter of wifiWpaPsk.
     *
     * @param wifiWpaPsk (String) the wifiWpaPsk to set
     */
    public void setWifiWpaPsk(String wifiWpaPsk) {
        this.wifiWpaPsk = wifiWpaPsk;
    }

}
