/*
 * Parses the XML reply from /api/wlan/multi-security-settings, or from a path given to setUri,
 * into a WifiMultiSecuritySettingsIoEntityModel. The constructor sets mIsSecurityEx to false,
 * setUri sets it to true, and it then stays true. In that mode the SSID list comes from a nested
 * map under one of two keys. Otherwise the whole reply map is applied to the model. The request
 * body is always empty.
 */
package com.hihonor.comp.link.entity.entity.builder.xml.wlan;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.xml.XmlParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.WifiMultiSecuritySettingsIoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.Map;

/**
 * wlan多SSID安全信息
 *
 */
public class WifiMultiSecuritySettingsBuilder extends BaseBuilder {
    private static final String TAG = "WifiMultiSecuritySettingsBuilder";

    private static final long serialVersionUID = -6818105518979154097L;
    /**
     * Two spellings of the SSID container key: ssids is tried first and Ssids second.
     */
    private static final String INDEX_SSIDS = "ssids";
    private static final String INDEX_OLD_DEVICE_SSIDS = "Ssids";
    private boolean mIsSecurityEx;

    public WifiMultiSecuritySettingsBuilder() {
        uri = "/api/wlan/multi-security-settings";
        mIsSecurityEx = false;
    }

    @Override
    public String makeRequestStream() {
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String response) {
        WifiMultiSecuritySettingsIoEntityModel entity = new WifiMultiSecuritySettingsIoEntityModel();
        if (TextUtils.isEmpty(response)) {
            return entity;
        }
        Map<String, Object> map = XmlParser.loadXmlToMap(response);
        int errorCode = NumberParser.parseObjectNum(map.get("errorCode"));
        entity.errorCode = errorCode;
        // This flag is set only by setUri, so a caller that changes the path also switches to the
        // SSID-list parse.
        if (mIsSecurityEx) {
            if (errorCode != 0) {
                LogUtil.debug(TAG, "error code not 0");
            } else if (map.get(INDEX_SSIDS) instanceof Map) {
                entity.setSsidListData((Map<String, Object>) map.get(INDEX_SSIDS));
            } else if (map.get(INDEX_OLD_DEVICE_SSIDS) instanceof Map) {
                entity.setSsidListData((Map<String, Object>) map.get(INDEX_OLD_DEVICE_SSIDS));

            } else {
                // Neither key held a map, so the model is returned with only errorCode set.
                LogUtil.warn(TAG, "makeResponseEntity map instanceof fail");
            }
        } else {
            if (errorCode == 0) {
                Object obj = map.get("response");
                // A bare OK reply has nothing to copy. Any other reply with errorCode 0 is applied
                // to the model as data.
                if (obj != null && "OK".equals(obj.toString())) {
                    return entity;
                } else {
                    Parser.setEntityValue(map, entity);
                }
            }
        }
        return entity;
    }

    /**
     * Changing the path also turns on the SSID-list parse; neither can be set without the other.
     */
    public void setUri(String uri) {
        this.uri = uri;
        mIsSecurityEx = true;
    }
}
