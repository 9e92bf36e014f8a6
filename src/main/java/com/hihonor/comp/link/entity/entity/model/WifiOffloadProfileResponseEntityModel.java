/*
 * Turns the "SsidList" entry of a parsed response map into
 * WifiOffloadProfileSsidsResponseEntityModel objects, and turns those back into maps with their
 * keys in a fixed order. setSsidList reads the entry and hands each SSID map to getSsidModel,
 * which copies a fixed set of keys into one model. getSsids walks the stored models and writes the
 * same keys back, some of them only when set. Both methods share the ssidList field, so getSsids
 * reflects every setSsidList call made before it.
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
 * wifi卸载配置信息
 */
public class WifiOffloadProfileResponseEntityModel extends BaseEntityModel {

    private static final long serialVersionUID = 1151717151370758339L;

    /**
     * Starts empty and is only appended to. Two setSsidList calls with the same response therefore
     * hold each SSID twice, and getSsids returns an empty list before any call.
     */
    private ArrayList<WifiOffloadProfileSsidsResponseEntityModel> ssidList
            = new ArrayList<WifiOffloadProfileSsidsResponseEntityModel>();

    /**
     * 将ssidList字段放置到Map中
     *
     * @return List封装的map
     */
    public List<Map<String, Object>> getSsids() {
        List<Map<String, Object>> ssidListNew = new ArrayList<Map<String, Object>>();
        for (WifiOffloadProfileSsidsResponseEntityModel model : ssidList) {
            if (model == null) {
                continue;
            }
            // LinkedHashMap keeps the keys in the order they are put below, so every map lists
            // them in the same sequence.
            Map<String, Object> siteMap = new LinkedHashMap<String, Object>();
            // getSsidModel always stores a non-null string here, so isEmpty cannot throw. An
            // absent key gives "" and the key is left out.
            if (!model.getWifiSecMode().isEmpty()) {
                siteMap.put("WifiSecMode", model.getWifiSecMode());
            }
            // Order, Preset and Index are written only when above zero, so 0 or -1 is dropped. For
            // example, Order 2 is kept and Order 0 is omitted.
            if (model.getOrder() > 0) {
                siteMap.put("Order", model.getOrder());
            }
            if (model.getPreset() > 0) {
                siteMap.put("Preset", model.getPreset());
            }
            if (model.getIndex() > 0) {
                siteMap.put("Index", model.getIndex());
            }
            // WifiKeyIndex and profileenable are written whatever their value, as are
            // wifiwisprenable and nopwd below.
            siteMap.put("WifiKeyIndex", model.getWifiKeyIndex());
            siteMap.put("profileenable", model.getProfileEnable());
            // TextUtils.isEmpty treats null and "" alike, so a secret, user, password or SSID that
            // was absent from the source map is not written back.
            if (!TextUtils.isEmpty(model.getWifiAuthSecret())) {
                siteMap.put("WifiAuthSecret", model.getWifiAuthSecret());
            }
            if (!TextUtils.isEmpty(model.getWifiWisprUser())) {
                siteMap.put("wifiwispruser", model.getWifiWisprUser());
            }
            siteMap.put("wifiwisprenable", model.getWifiWisprEnable());
            if (!TextUtils.isEmpty(model.getWifiWisprPwd())) {
                siteMap.put("wifiwisprpwd", model.getWifiWisprPwd());
            }
            if (!TextUtils.isEmpty(model.getWifiSsid())) {
                siteMap.put("WifiSsid", model.getWifiSsid());
            }
            siteMap.put("nopwd", model.getNoPwd());
            ssidListNew.add(siteMap);
        }
        return ssidListNew;
    }

    /**
     * Copies one SSID map into a model. Text keys become their toString() or "" when missing, and
     * numeric keys go through NumberParser.parseObjectNum.
     */
    private WifiOffloadProfileSsidsResponseEntityModel getSsidModel(Map<?, ?> map) {
        WifiOffloadProfileSsidsResponseEntityModel model
                = new WifiOffloadProfileSsidsResponseEntityModel();
        Object objWifiSecMode = map.get("WifiSecMode");
        model.setWifiSecMode((objWifiSecMode != null) ? objWifiSecMode.toString() : "");

        Object objWifiSsid = map.get("WifiSsid");
        model.setWifiSsid((objWifiSsid != null) ? objWifiSsid.toString() : "");

        model.setPreset(NumberParser.parseObjectNum(
                map.get("Preset")));
        model.setIndex(NumberParser.parseObjectNum(
                map.get("Index")));
        model.setOrder(NumberParser.parseObjectNum(
                map.get("Order")));
        model.setProfileEnable(NumberParser.parseObjectNum(
                map.get("profileenable")));
        model.setWifiKeyIndex(NumberParser.parseObjectNum(
                map.get("WifiKeyIndex")));

        Object objWiFiAuthSecret = map.get("WifiAuthSecret");
        model.setWifiAuthSecret((objWiFiAuthSecret != null) ? objWiFiAuthSecret.toString() : "");

        model.setWifiWisprEnable(NumberParser.parseObjectNum(
                map.get("wifiwisprenable")));

        Object objWifiWisprUser = map.get("wifiwispruser");
        model.setWifiWisprUser((objWifiWisprUser != null) ? objWifiWisprUser.toString() : "");

        Object objWiFiWisprPwd = map.get("wifiwisprpwd");
        model.setWifiWisprPwd((objWiFiWisprPwd != null) ? objWiFiWisprPwd.toString() : "");

        model.setNoPwd(NumberParser.parseObjectNum(
                map.get("nopwd")));
        return model;
    }

    /**
     * A null map leaves the list unchanged. A "SsidList" that is a single map adds one model, and
     * a list adds one model per Map element and skips any other element. Any other type adds
     * nothing.
     */
    public void setSsidList(Map<?, ?> map) {
        if (map == null) {
            return;
        }

        Object object = map.get("SsidList");
        if (object instanceof Map) {
            Map<?, ?> objProfile1 = (Map<?, ?>) object;
            ssidList.add(getSsidModel(objProfile1));
        }
        if (object instanceof List) {
            List<?> list = (List<?>) object;
            for (Object object1 : list) {
                if (object1 instanceof Map) {
                    Map<?, ?> objProfile1 = (Map<?, ?>) object1;
                    ssidList.add(getSsidModel(objProfile1));
                }
            }
        }
    }
}
