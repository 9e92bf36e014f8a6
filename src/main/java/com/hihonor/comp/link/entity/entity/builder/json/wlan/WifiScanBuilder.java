/*
 * Starts a Wi-Fi scan by posting the entity's scan value, and maps every matching reply key onto a
 * WifiScanIoEntityModel.
 */
package com.hihonor.comp.link.entity.entity.builder.json.wlan;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.WifiScanIoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Starts a WiFi scan
 *
 */
public class WifiScanBuilder extends BaseBuilder {
    private static final long serialVersionUID = -5598086054293250321L;

    private WifiScanIoEntityModel mEntity = null;

    /**
     * Without an entity, mEntity stays null and the request body is "".
     */
    public WifiScanBuilder() {
        uri = "/api/ntwk/wifiscan";
    }

    public WifiScanBuilder(BaseEntityModel entity) {
        super(entity);
        uri = "/api/ntwk/wifiscan";
        // An entity of another type also leaves mEntity null.
        if (entity instanceof WifiScanIoEntityModel) {
            mEntity = (WifiScanIoEntityModel) entity;
        }
    }

    @Override
    public String makeRequestStream() {
        // entity maybe null
        if (this.mEntity == null) {
            return "";
        }
        Map<String, Object> requestParam = new HashMap<>();
        // Only the scan value is sent.
        requestParam.put("Wifiscan", this.mEntity.getWifiScan());

        JSONObject obj = JsonParser.toJson(requestParam);
        // Unlike the dial and guide builders, this body is never encrypted.
        String retString = obj.toString();
        return retString;
    }

    @Override
    public BaseEntityModel makeResponseEntity(String response) {
        final WifiScanIoEntityModel entity = new WifiScanIoEntityModel();
        if (TextUtils.isEmpty(response)) {
            return entity;
        }
        Map<String, Object> map = JsonParser.loadJsonToMap(response);
        // Reply keys are copied onto matching entity fields, and unmatched keys are dropped.
        Parser.setEntityValue(map, entity);
        return entity;
    }

}
