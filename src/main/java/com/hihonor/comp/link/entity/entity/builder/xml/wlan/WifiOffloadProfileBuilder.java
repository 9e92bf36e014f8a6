/*
 * Handles /api/wlan/wifiprofile in two modes, chosen by whether the constructor received a
 * WifiOffloadProfileRequestEntityModel. In write mode, makeRequestStream sends operate and the
 * SSID list with SsidLists passed to toXml, and sets the post encrypt type; the reply is reduced
 * to a BasePostEntityModel. In read mode the body is empty and the reply is read as a profile list
 * into a WifiOffloadProfileResponseEntityModel. Both methods test the same mEntity field, so one
 * builder instance always pairs matching request and reply formats.
 */
package com.hihonor.comp.link.entity.entity.builder.xml.wlan;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.xml.XmlParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.BasePostEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiOffloadProfileRequestEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiOffloadProfileResponseEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * WlanOffload配置文件获取
 *
 */
public class WifiOffloadProfileBuilder extends BaseBuilder {
    private static final long serialVersionUID = 7086539313516620384L;
    private WifiOffloadProfileRequestEntityModel mEntity = null;

    public WifiOffloadProfileBuilder() {
        uri = "/api/wlan/wifiprofile";
    }

    public WifiOffloadProfileBuilder(BaseEntityModel entity) {
        super(entity);
        uri = "/api/wlan/wifiprofile";
        if (entity instanceof WifiOffloadProfileRequestEntityModel) {
            mEntity = (WifiOffloadProfileRequestEntityModel) entity;
        }
    }

    @Override
    public String makeRequestStream() {
        // Only write mode sends a body and sets encrypt type 2; a read sends nothing.
        if (mEntity != null) {
            // 设置标识为加密数据
            setPostEncryptType(2);
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("operate", mEntity.getOperate());
            map.put("SsidList", mEntity.getSsids());
            // SsidLists is given to toXml as a second argument, and the read branch looks up that
            // same key in replies.
            String strXml = XmlParser.toXml(map, "SsidLists");
            return strXml;
        }
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String response) {
        // Read mode: the reply is treated as profile data, so a response model holding an SSID
        // list is built.
        if (mEntity == null) {
            WifiOffloadProfileResponseEntityModel resource = new WifiOffloadProfileResponseEntityModel();
            if (TextUtils.isEmpty(response)) {
                return resource;
            }
            Map<String, Object> map = XmlParser.loadXmlToMap(response);
            int errorCode = NumberParser.parseObjectNum(map.get("errorCode"));
            resource.errorCode = errorCode;
            // A non-zero errorCode leaves the SSID list unset.
            if (errorCode == 0) {
                Object obj = map.get("response");
                if (obj != null && "OK".equals(obj.toString())) {
                    return resource;
                } else {
                    Object ssidListObj = map.get("SsidLists");
                    // Only a nested map is accepted. A missing key or a scalar value leaves the
                    // list unset.
                    if (ssidListObj instanceof Map) {
                        resource.setSsidList((Map) ssidListObj);
                    }
                }
            }
            return resource;
        } else {
            // Write mode: the result holds errorCode and whatever setEntityValue applies from a
            // reply other than a bare OK.
            BaseEntityModel entity = new BasePostEntityModel();
            if (!TextUtils.isEmpty(response)) {
                Map<String, Object> map = XmlParser.loadXmlToMap(response);
                int errorCode = NumberParser.parseObjectNum(map.get("errorCode"));
                entity.errorCode = errorCode;
                if (errorCode == 0) {
                    Object obj = map.get("response");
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
}
