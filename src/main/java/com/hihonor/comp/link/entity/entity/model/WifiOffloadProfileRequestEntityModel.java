/*
 * Collects Wi-Fi offload profile SSID entries, each a WifiOffloadProfileSsidsRequestEntityModel,
 * plus an operate value, and converts between loosely typed maps and that list. setSsidList reads
 * the SsidList entry of an incoming map and appends one entry per SSID map through setSsid.
 * getSsids turns the list back into ordered maps and leaves out optional fields that are empty or
 * not positive.
 */
package com.hihonor.comp.link.entity.entity.model;

import android.text.TextUtils;

import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * wifi offload profile entity model.
 */
public class WifiOffloadProfileRequestEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = -5900351658123866552L;

    private static final String WIFI_INDEX = "WifiKeyIndex";

    private static final String PROFILE_ENABLE = "profileenable";

    private static final String WIFI_WISPR_ENABLE = "wifiwisprenable";

    private static final String PRESET = "Preset";

    private static final String ORDER = "Order";

    private static final String INDEX = "Index";

    /**
     * Starts at -1 and is used only through its getter and setter, and getSsids does not include
     * it.
     */
    private int operate = -1;

    /**
     * Created empty along with the object and never reset by setSsidList, so each call appends to
     * whatever entries are already here.
     */
    private ArrayList<WifiOffloadProfileSsidsRequestEntityModel> ssidLists = new ArrayList<>();

    /**
     * Maps one SSID map to a new entry. A string field takes the value's toString(), or an empty
     * string when the key is absent. Numeric fields go through NumberParser.parseObjectNum. Key
     * case must match exactly, for example WifiSecMode but wifiwispruser.
     */
    private WifiOffloadProfileSsidsRequestEntityModel setSsid(Map<?, ?> map) {
        WifiOffloadProfileSsidsRequestEntityModel entityModel = new WifiOffloadProfileSsidsRequestEntityModel();
        Object object = map.get("WifiSecMode");
        entityModel.setWifiSecMode(object != null ? object.toString() : "");
        object = map.get("WifiSsid");
        entityModel.setWifiSsid(object != null ? object.toString() : "");
        entityModel.setPreset(NumberParser.parseObjectNum(map.get(PRESET)));
        entityModel.setIndex(NumberParser.parseObjectNum(map.get(INDEX)));
        entityModel.setOrder(NumberParser.parseObjectNum(map.get(ORDER)));
        entityModel.setProfileEnable(NumberParser.parseObjectNum(map.get(PROFILE_ENABLE)));
        entityModel.setWifiKeyIndex(NumberParser.parseObjectNum(map.get(WIFI_INDEX)));
        object = map.get("WifiAuthSecret");
        entityModel.setWifiAuthSecret(object != null ? object.toString() : "");
        entityModel.setWifiWisprEnable(NumberParser.parseObjectNum(map.get(WIFI_WISPR_ENABLE)));
        object = map.get("wifiwispruser");
        entityModel.setWifiWisprUser(object != null ? object.toString() : "");
        object = map.get("wifiwisprpwd");
        entityModel.setWifiWisprPwd(object != null ? object.toString() : "");
        return entityModel;
    }

    public int getOperate() {
        return operate;
    }

    public ArrayList<WifiOffloadProfileSsidsRequestEntityModel> getSsidLists() {
        return ssidLists;
    }

    /**
     * Builds a new list with one LinkedHashMap per non-null entry, keeping the key order below.
     * WifiKeyIndex, profileenable and wifiwisprenable are always written. Preset, Index and Order
     * are written only when greater than zero, and the string fields only when TextUtils.isEmpty
     * is false. For example, an entry with every string empty, Preset 0, Index 3 and Order 0
     * yields only Index, WifiKeyIndex, profileenable and wifiwisprenable.
     */
    public List<Map<String, Object>> getSsids() {
        List<Map<String, Object>> ssidsList = new ArrayList<Map<String, Object>>();
        for (WifiOffloadProfileSsidsRequestEntityModel offloadProfileEntityModel : ssidLists) {
            if (offloadProfileEntityModel == null) {
                continue;
            }
            Map<String, Object> map = new LinkedHashMap<>();
            if (!TextUtils.isEmpty(offloadProfileEntityModel.getWifiSsid())) {
                map.put("WifiSsid", offloadProfileEntityModel.getWifiSsid());
            }
            if (offloadProfileEntityModel.getPreset() > 0) {
                map.put(PRESET, offloadProfileEntityModel.getPreset());
            }

            if (!TextUtils.isEmpty(offloadProfileEntityModel.getWifiSecMode())) {
                map.put("WifiSecMode", offloadProfileEntityModel.getWifiSecMode());
            }
            if (offloadProfileEntityModel.getIndex() > 0) {
                map.put(INDEX, offloadProfileEntityModel.getIndex());
            }
            map.put(WIFI_INDEX, offloadProfileEntityModel.getWifiKeyIndex());

            if (offloadProfileEntityModel.getOrder() > 0) {
                map.put(ORDER, offloadProfileEntityModel.getOrder());
            }

            map.put(PROFILE_ENABLE, offloadProfileEntityModel.getProfileEnable());

            if (!TextUtils.isEmpty(offloadProfileEntityModel.getWifiAuthSecret())) {
                map.put("WifiAuthSecret", offloadProfileEntityModel.getWifiAuthSecret());
            }
            if (!TextUtils.isEmpty(offloadProfileEntityModel.getWifiWisprPwd())) {
                map.put("wifiwisprpwd", offloadProfileEntityModel.getWifiWisprPwd());
            }
            map.put(WIFI_WISPR_ENABLE, offloadProfileEntityModel.getWifiWisprEnable());
            if (!TextUtils.isEmpty(offloadProfileEntityModel.getWifiWisprUser())) {
                map.put("wifiwispruser", offloadProfileEntityModel.getWifiWisprUser());
            }
            ssidsList.add(map);
        }
        return ssidsList;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    /**
     * set SsidList
     *
     * @param map ssidList
     */
    public void setSsidList(Map<?, ?> map) {
        // A null map adds nothing. A SsidList value that is a single Map adds one entry, and a
        // List adds one entry per Map element while skipping other elements. Any other value is
        // ignored without logging.
        if (map == null) {
            return;
        }
        Object object = map.get("SsidList");
        if (object instanceof Map) {
            Map setMap = (Map) object;
            ssidLists.add(setSsid(setMap));
        }
        if (object instanceof List) {
            List listObject = (List) object;
            for (Object list : listObject) {
                if (list instanceof Map) {
                    Map setMap = (Map) list;
                    ssidLists.add(setSsid(setMap));
                }
            }
        }
    }

    /**
     * Replaces the list reference with the one given, so later setSsidList calls append to the
     * caller's list.
     */
    public void setSsidLists(ArrayList<WifiOffloadProfileSsidsRequestEntityModel> ssidLists) {
        this.ssidLists = ssidLists;
    }
}
