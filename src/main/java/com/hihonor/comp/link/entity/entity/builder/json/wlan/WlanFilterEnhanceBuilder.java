/*
 * Builds the update request for the WLAN MAC filter settings at /api/ntwk/wlanfilterenhance and
 * turns the device's reply back into a WlanFilterEnhanceIoEntityModel. makeRequestStream groups
 * each filter item by its frequency band under the key "config2g" or "config5g", with its white
 * (W) and black (B) MAC lists, using resolveMacAddress. makeResponseEntity first reads the reply
 * as a map to get the error code and an optional "wlan" message. Unless that message is
 * "wlan.ssid.noreconncet", it reads the reply again as a list and fills one item per map element
 * through resolveMacList. The request can only be built when the builder was given a
 * WlanFilterEnhanceIoEntityModel.
 */
package com.hihonor.comp.link.entity.entity.builder.json.wlan;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.WlanFilterEnhanceIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WlanFilterEnhanceIoEntityModel.WlanFilterEnhanceItem;
import com.hihonor.comp.link.entity.entity.model.WlanFilterEnhanceIoEntityModel.WlanFilterEnhanceItem.MacItemInfo;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request and response builder for the WLAN MAC filter endpoint; mEntity holds the model that
 * makeRequestStream serializes.
 */
public class WlanFilterEnhanceBuilder extends BaseBuilder {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -2147852691994622943L;
    /**
     * TAG
     */
    private static final String TAG = WlanFilterEnhanceBuilder.class.getSimpleName();
    /**
     * 域名字端
     */
    private static final String HOST_NAME = "HostName";
    /**
     * MAC地址
     */
    private static final String MAC_ADDRESS = "MACAddress";
    /**
     * 厂商名称
     */
    private static final String VENDOR_NAME = "vendorName";
    /**
     * WlanFilterEnhanceIoEntityModel
     */
    private WlanFilterEnhanceIoEntityModel mEntity = null;

    /**
     * 构造函数
     */
    public WlanFilterEnhanceBuilder() {
        // This constructor leaves mEntity null, so an instance built this way only parses replies,
        // and makeRequestStream returns "".
        uri = "/api/ntwk/wlanfilterenhance";
    }

    /**
     * 构造函数
     *
     * @param entity BaseEntityModel
     */
    public WlanFilterEnhanceBuilder(BaseEntityModel entity) {
        super(entity);
        uri = "/api/ntwk/wlanfilterenhance";
        // Any other model type leaves mEntity null, and makeRequestStream then returns an empty
        // string.
        if (entity instanceof WlanFilterEnhanceIoEntityModel) {
            mEntity = (WlanFilterEnhanceIoEntityModel) entity;
        }
    }

    /**
     * Copies one item into macMap under tempItem, as a LinkedHashMap that keeps its key order: ID,
     * FrequencyBand, MACAddressControlEnabled, MacFilterPolicy, then WMacFilters and BMacFilters.
     * The two filter lists hold entries with MACAddress and HostName only, so the vendor name is
     * not sent. The caller supplies the lists for each band, so a second item with the same band
     * adds its entries to those lists and replaces the earlier map under the same key.
     */
    private void resolveMacAddress(WlanFilterEnhanceItem item, Map<String, Object> macMap,
                                   List<Object> wmacAddress, List<Object> bmacAddress, String tempItem) {
        Map<String, Object> itemMap;
        // An item missing either MAC list is skipped completely, so nothing is written for it, not
        // even its ID or policy.
        if (item.getWmacAddress() != null && item.getBmacAddress() != null) {
            itemMap = new LinkedHashMap<String, Object>();
            itemMap.put("ID", item.getId());
            itemMap.put("FrequencyBand", item.getFrequencyBand());
            itemMap.put("MACAddressControlEnabled", item.isMacAddressControlEnabled());
            itemMap.put("MacFilterPolicy", item.getMacFilterPolicy());
            Map<String, String> wItem;
            for (MacItemInfo wmac : item.getWmacAddress()) {
                // Null entries inside a MAC list are dropped, not written as empty objects.
                if (wmac == null) {
                    continue;
                }
                wItem = new LinkedHashMap<String, String>();
                wItem.put(MAC_ADDRESS, wmac.getMacAddresses());
                wItem.put(HOST_NAME, wmac.getHostName());
                wmacAddress.add(wItem);
            }
            itemMap.put("WMacFilters", wmacAddress);
            Map<String, String> bItem;
            for (MacItemInfo bmac : item.getBmacAddress()) {
                if (bmac == null) {
                    continue;
                }
                bItem = new LinkedHashMap<String, String>();
                bItem.put(MAC_ADDRESS, bmac.getMacAddresses());
                bItem.put(HOST_NAME, bmac.getHostName());
                bmacAddress.add(bItem);
            }
            itemMap.put("BMacFilters", bmacAddress);
            macMap.put(tempItem, itemMap);
        }
    }

    /**
     * Reads the reply keys "BMACAddresses" and "WMACAddresses", which differ from the WMacFilters
     * and BMacFilters keys sent in the request. It appends one MacItemInfo per map element to the
     * item's existing lists, and skips elements that are not maps. A key that is absent or not a
     * list adds nothing.
     */
    private void resolveMacList(WlanFilterEnhanceItem tempItem, Map<String, Object> itemMap) {
        if (itemMap.get("BMACAddresses") instanceof List) {
            for (Object listMessage : (List<Object>) itemMap.get("BMACAddresses")) {
                if (listMessage instanceof Map) {
                    MacItemInfo bMacInfo = new MacItemInfo();
                    Map<String, Object> listMap = (Map<String, Object>) listMessage;
                    // Missing or null fields become "", so an entry such as {"MACAddress":"aa"}
                    // yields host name "" and vendor name "".
                    String bMac =
                            listMap.get(MAC_ADDRESS) != null ? listMap.get(MAC_ADDRESS).toString() : "";
                    String bHost =
                            listMap.get(HOST_NAME) != null ? listMap.get(HOST_NAME).toString() : "";
                    String bVendor =
                            listMap.get(VENDOR_NAME) != null ? listMap.get(VENDOR_NAME).toString() : "";
                    bMacInfo.setMacAddresses(bMac);
                    bMacInfo.setHostName(bHost);
                    bMacInfo.setVendorName(bVendor);
                    tempItem.getBmacAddress().add(bMacInfo);
                }
            }
        }
        if (itemMap.get("WMACAddresses") instanceof List) {
            for (Object listMessage : (List<Object>) itemMap.get("WMACAddresses")) {
                if (listMessage instanceof Map) {
                    MacItemInfo wMacInfo = new MacItemInfo();
                    Map<String, Object> listMap = (Map<String, Object>) listMessage;
                    String bMac =
                            listMap.get(MAC_ADDRESS) != null ? listMap.get(MAC_ADDRESS).toString() : "";
                    String bHost =
                            listMap.get(HOST_NAME) != null ? listMap.get(HOST_NAME).toString() : "";
                    String bVendor =
                            listMap.get(VENDOR_NAME) != null ? listMap.get(VENDOR_NAME).toString() : "";
                    wMacInfo.setMacAddresses(bMac);
                    wMacInfo.setHostName(bHost);
                    wMacInfo.setVendorName(bVendor);
                    tempItem.getWmacAddress().add(wMacInfo);
                }
            }
        }
    }

    @Override
    public String makeRequestStream() {
        String requestStr = "";
        // An empty string means there is nothing to send; a missing model or a null filter list
        // both lead here.
        if (mEntity == null || mEntity.getFilterList() == null) {
            return requestStr;
        }
        // One white list and one black list for each band, shared by every item of that band.
        Map<String, Object> macMap = new LinkedHashMap<String, Object>();
        List<Object> wmacAddress2g = new ArrayList<Object>();
        List<Object> bmacAddress2g = new ArrayList<Object>();
        List<Object> wmacAddress5g = new ArrayList<Object>();
        List<Object> bmacAddress5g = new ArrayList<Object>();
        for (WlanFilterEnhanceItem item : mEntity.getFilterList()) {
            if (item == null) {
                continue;
            }
            // The band must match "2.4GHz" or "5GHz" exactly. A value such as "2.4G" falls through
            // to the warning and is left out of the request.
            if ("2.4GHz".equals(item.getFrequencyBand())) {
                resolveMacAddress(item, macMap, wmacAddress2g, bmacAddress2g, "config2g");
            } else if ("5GHz".equals(item.getFrequencyBand())) {
                resolveMacAddress(item, macMap, wmacAddress5g, bmacAddress5g, "config5g");
            } else {
                LogUtil.warn(TAG, "item.frequencyBand has no matched value");
            }
        }
        // The band map is passed to the JSON helper with the action "update"; if no item matched,
        // macMap stays empty.
        requestStr = JsonParser.toJson(macMap, "update").toString();
        return requestStr;
    }

    @Override
    public BaseEntityModel makeResponseEntity(String tempStr) {
        // An empty reply returns a model with default values.
        BaseEntityModel entity = new WlanFilterEnhanceIoEntityModel();
        if (TextUtils.isEmpty(tempStr)) {
            return entity;
        }
        Map<String, Object> itemMap = JsonParser.loadJsonToMap(tempStr);
        entity.errorCode = NumberParser.parseObjectNum(itemMap.get("errorCode"));
        // A "wlan" message is stored as the SSID message. The exact value "wlan.ssid.noreconncet"
        // stops parsing here and keeps the error code read from the map.
        if (itemMap.get("wlan") != null) {
            ((WlanFilterEnhanceIoEntityModel) entity).setSsidMsg(itemMap.get("wlan").toString());
            if ("wlan.ssid.noreconncet".equals(((WlanFilterEnhanceIoEntityModel) entity).getSsidMsg())) {
                return entity;
            }
        }
        List<Object> dataList = JsonParser.loadJsonToList(tempStr);
        // The error code read from the map is overwritten by the last element of the list form of
        // the reply.
        entity.errorCode = NumberParser.parseObjectNum(dataList.get(dataList.size() - 1));
        for (Object tempObj : dataList) {
            if (!(tempObj instanceof Map)) {
                continue;
            }
            WlanFilterEnhanceItem tempItem = new WlanFilterEnhanceItem();
            // A ClassCastException while filling is only logged, and the partly filled item is
            // still added to the filter list.
            try {
                itemMap = (Map<String, Object>) tempObj;
                Parser.setJsonEntityValue(itemMap, tempItem);
                resolveMacList(tempItem, itemMap);
            } catch (ClassCastException e) {
                LogUtil.warn(TAG, "makeResponseEntity Exception");
            }
            ((WlanFilterEnhanceIoEntityModel) entity).getFilterList().add(tempItem);
        }
        return entity;
    }
}
