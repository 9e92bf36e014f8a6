/*
 * Reads or writes the multi-SSID switch at /api/wlan/multi-switch-settings as XML. When a
 * WifiMultiSwitchSettingsIoEntityModel is passed in, makeRequestStream sends its multissidstatus
 * as the only element. Any other model, or the no-argument constructor, leaves mEntity null and
 * gives an empty body. makeResponseEntity does not use mEntity: it reads errorCode, returns at
 * once on a bare OK, and otherwise applies the reply map to a fresh model.
 */
package com.hihonor.comp.link.entity.entity.builder.xml.wlan;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.xml.XmlParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.WifiMultiSwitchSettingsIoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 多SSID开关设置接口
 *
 */
public class WifiMultiSwitchSettingsBuilder extends BaseBuilder {
    private static final long serialVersionUID = 8804972461848675893L;
    private WifiMultiSwitchSettingsIoEntityModel mEntity = null;

    public WifiMultiSwitchSettingsBuilder() {
        uri = "/api/wlan/multi-switch-settings";
    }

    public WifiMultiSwitchSettingsBuilder(BaseEntityModel entity) {
        super(entity);
        uri = "/api/wlan/multi-switch-settings";
        // Other model types are handed to the base class but not kept, so the request body stays
        // empty.
        if (entity instanceof WifiMultiSwitchSettingsIoEntityModel) {
            mEntity = (WifiMultiSwitchSettingsIoEntityModel) entity;
        }
    }

    @Override
    public String makeRequestStream() {
        if (mEntity == null) {
            return "";
        }
        // LinkedHashMap keeps keys in insertion order for whatever iterates the map inside toXml.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("multissidstatus", mEntity.getMultiSsidStatus());
        String strXml = XmlParser.toXml(map);
        return strXml;
    }

    @Override
    public BaseEntityModel makeResponseEntity(String response) {
        WifiMultiSwitchSettingsIoEntityModel entity = new WifiMultiSwitchSettingsIoEntityModel();
        if (!TextUtils.isEmpty(response)) {
            Map<String, Object> map = XmlParser.loadXmlToMap(response);
            // A non-zero errorCode is stored, and no other field is read.
            int errorCode = NumberParser.parseObjectNum(map.get("errorCode"));
            entity.errorCode = errorCode;
            if (errorCode == 0) {
                Object obj = map.get("response");
                // A bare OK acknowledges a write and returns with just errorCode 0. Any other
                // reply is applied to the model as data.
                if (obj != null && "OK".equals(obj.toString())) {
                    return entity;
                } else {
                    Parser.setEntityValue(map, entity);
                }
            }
        }
        return entity;
    }
}
