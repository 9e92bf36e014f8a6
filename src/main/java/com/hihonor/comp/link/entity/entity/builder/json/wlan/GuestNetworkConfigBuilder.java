/*
 * Builds the guest network request and parses its response at the uri and timeout fixed in both
 * constructors. When a model is supplied, makeRequestStream folds its items into a config2g and a
 * config5g map by frequency band, serialises them, and encrypts the body when CommonUtil reports
 * support; makeResponseEntity then reads only status and SSID fields. Without a model the request
 * body is empty and the response is parsed as a list of guest network items.
 */
package com.hihonor.comp.link.entity.entity.builder.json.wlan;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.GuestNetworkIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GuestNetworkIoEntityModel.GuestNetworkItem;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  获取访客网络配置
 *
 */
public class GuestNetworkConfigBuilder extends BaseBuilder
{
    private static final long serialVersionUID = 6335113368524606744L;

    private static final String TAG = GuestNetworkConfigBuilder.class.getSimpleName();
    
    /**
     * Initial capacity for the outer map, which holds at most the two keys config2g and config5g.
     */
    private static final int HASH_MAP = 2;
    
    private static final int INIT_MAP = 10;
    
    /**
     * Passed to setTimeout by both constructors.
     */
    private static final int DEFAULT_TIME = 15000;
    
    private static final String CONFIG_2G = "config2g";

    private static final String CONFIG_5G = "config5g";

    private static final String CONFIG_ID = "ID";

    private static final String WIFI_ENABLE = "Enable";

    private static final String WIFI_FREQUENCY_2G = "2.4GHz";

    private static final String WIFI_FREQUENCY_5G = "5GHz";

    private static final String WIFI_SEC_OPT = "SecOpt";

    private static final String WIFI_SSID = "WifiSsid";

    private static final String WIFI_VALID_TIME = "ValidTime";

    private static final String WIFI_FREQUENCY_BAND = "FrequencyBand";

    private static final String WPA_SHARED_KEY = "WpaPreSharedKey";
    
    /**
     * Null after the no-argument constructor; that null selects the empty request body and the
     * list-parsing branch of makeResponseEntity.
     */
    private GuestNetworkIoEntityModel entityModel;
    
    public GuestNetworkConfigBuilder()
    {
        uri = "/api/ntwk/guest_network";
        setTimeout(DEFAULT_TIME);
    }
    
    public GuestNetworkConfigBuilder(GuestNetworkIoEntityModel entityModel)
    {
        super(entityModel);
        uri = "/api/ntwk/guest_network";
        setTimeout(DEFAULT_TIME);
        this.entityModel = entityModel;
    }
    
    @Override
    public String makeRequestStream()
    {
        String postStr = "";
        // No model or no item list returns an empty body before any encryption step runs.
        if (entityModel == null || entityModel.getGuestList() == null) {
            return postStr;
        }
        Map<String, Object> listObj2 = new HashMap<>(HASH_MAP);
        // One map per band, created once and reused across the loop, so a second item with the
        // same band overwrites the first; two 2.4GHz items with IDs 1 and 2 leave ID 2 under
        // config2g.
        Map<String, Object> mobileMcMap = new HashMap<>(INIT_MAP);
        Map<String, Object> wifiMcMap = new HashMap<>(INIT_MAP);
        
        List<GuestNetworkItem> guestItemlist = entityModel.getGuestList();
        for (GuestNetworkItem guestItem : guestItemlist) {
            // Null items are skipped rather than failing the whole request.
            if (guestItem == null) {
                continue;
            }
            if (WIFI_FREQUENCY_2G.equals(guestItem.getFrequencyBand())) {
                mobileMcMap.put(CONFIG_ID, guestItem.getId());
                mobileMcMap.put(WIFI_SEC_OPT, guestItem.getSecOpt());
                mobileMcMap.put(WIFI_SSID, guestItem.getWifiSsid());
                mobileMcMap.put(WIFI_ENABLE, guestItem.isEnableFrequency());
                mobileMcMap.put(WIFI_FREQUENCY_BAND, guestItem.getFrequencyBand());
                mobileMcMap.put(WPA_SHARED_KEY, guestItem.getWpaPreSharedKey());
                mobileMcMap.put(WIFI_VALID_TIME, guestItem.getValidTime());
                listObj2.put(CONFIG_2G, mobileMcMap);
            } else if (WIFI_FREQUENCY_5G.equals(guestItem.getFrequencyBand())) {
                wifiMcMap.put(CONFIG_ID, guestItem.getId());
                wifiMcMap.put(WIFI_SEC_OPT, guestItem.getSecOpt());
                wifiMcMap.put(WIFI_SSID, guestItem.getWifiSsid());
                wifiMcMap.put(WIFI_ENABLE, guestItem.isEnableFrequency());
                wifiMcMap.put(WIFI_FREQUENCY_BAND, guestItem.getFrequencyBand());
                wifiMcMap.put(WPA_SHARED_KEY, guestItem.getWpaPreSharedKey());
                wifiMcMap.put(WIFI_VALID_TIME, guestItem.getValidTime());
                listObj2.put(CONFIG_5G, wifiMcMap);
            } else {
                // Items whose band matches neither exact string, including a null band, are left
                // out of the body.
                LogUtil.debug(TAG, "not 2.4g or 5g");
            }
        }
        postStr = JsonParser.toJson(listObj2).toString();
        // The encryption type is set before the body is swapped for its encrypted form; without
        // support the plain JSON is sent.
        if (CommonUtil.getIsSupportEncrypt()) {
            setPostEncryptType(1);
            postStr = CommonUtil.encryptRestful(postStr);
        }
        return postStr;
    }
    
    @Override
    public BaseEntityModel makeResponseEntity(String responseString)
    {
        GuestNetworkIoEntityModel guestNetworkIoEntityModel = new GuestNetworkIoEntityModel();
        if (!TextUtils.isEmpty(responseString)) {
            // A builder holding a model is the set path, whose response is read for status and
            // SSID fields only.
            if (entityModel != null) {
                Map<String, Object> map = JsonParser.loadJsonToMapPwd(responseString);
                guestNetworkIoEntityModel.errorCode = NumberParser.parseObjectNum(map.get("errorCode"));
                // Each field is copied only when present, so absent keys keep the model's
                // defaults.
                if (map.get("WifiSsid") != null) {
                    guestNetworkIoEntityModel.setWifiSsid(map.get("WifiSsid").toString());
                }
                if (map.get("WpaPreSharedKey") != null) {
                    guestNetworkIoEntityModel.setWpaPreSharedKey(map.get("WpaPreSharedKey").toString());
                }
                if (map.get("ssid") != null) {
                    guestNetworkIoEntityModel.setSsidMsg(map.get("ssid").toString());
                }
            } else {
                List<Object> values = JsonParser.loadJsonToList(responseString, "NFD");
                // The error code is taken from the last element of the parsed list, so this relies
                // on that list being non-empty.
                guestNetworkIoEntityModel.errorCode = NumberParser.parseObjectNum(values.get(values.size() - 1));
                List<GuestNetworkItem> guestList =
                        FastJsonUtils.parseArray(responseString, GuestNetworkIoEntityModel.GuestNetworkItem.class);
                // Parsed items are appended to the model's existing list, and only when both lists
                // exist and at least one item was parsed.
                if (guestNetworkIoEntityModel.getGuestList() != null && guestList != null && !guestList.isEmpty()) {
                    guestNetworkIoEntityModel.getGuestList().addAll(guestList);
                }
            }
        }
        return guestNetworkIoEntityModel;
    }
    
}
