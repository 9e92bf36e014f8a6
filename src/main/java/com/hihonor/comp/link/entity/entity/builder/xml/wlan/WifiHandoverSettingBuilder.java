/*
 * Reads and writes the handover setting at /api/wlan/handover-setting as XML. The entity
 * constructor keeps the model only when it is a WifiHandoverSettingIoEntityModel; otherwise, and
 * with the no-argument constructor, mEntity stays null and makeRequestStream returns an empty
 * body. makeResponseEntity ignores mEntity, builds a fresh model, and fills it from the reply.
 */
package com.hihonor.comp.link.entity.entity.builder.xml.wlan;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.xml.XmlParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.WifiHandoverSettingIoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * WLan Handover设置接口
 *
 */
public class WifiHandoverSettingBuilder extends BaseBuilder {
    private static final long serialVersionUID = -4427035866759257430L;
    private WifiHandoverSettingIoEntityModel mEntity = null;

    public WifiHandoverSettingBuilder() {
        uri = "/api/wlan/handover-setting";
    }

    public WifiHandoverSettingBuilder(BaseEntityModel entity) {
        super(entity);
        uri = "/api/wlan/handover-setting";
        // Other model types still reach the base class but are not kept here, so the request body
        // ends up empty.
        if (entity instanceof WifiHandoverSettingIoEntityModel) {
            mEntity = (WifiHandoverSettingIoEntityModel) entity;
        }
    }

    @Override
    public String makeRequestStream() {
        if (mEntity == null) {
            return "";
        }
        // LinkedHashMap keeps keys in insertion order for whatever iterates the map inside toXml.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("Handover", mEntity.getHandover());
        String strXml = XmlParser.toXml(map);
        return strXml;
    }

    @Override
    public BaseEntityModel makeResponseEntity(String response) {
        WifiHandoverSettingIoEntityModel entity = new WifiHandoverSettingIoEntityModel();
        if (!TextUtils.isEmpty(response)) {
            Map<String, Object> map = XmlParser.loadXmlToMap(response);
            // A non-zero errorCode is still stored on the model, but no other field is read in
            // that case.
            int errorCode = NumberParser.parseObjectNum(map.get("errorCode"));
            entity.errorCode = errorCode;
            if (errorCode == 0) {
                Object obj = map.get("response");
                // A bare OK reply has no fields to copy, so the model returns with only errorCode
                // 0. Any other reply with errorCode 0 is copied onto the model as data.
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
