/*
 * Serialises a WlanRepeaterDailIoEntityModel into a JSON update request for
 * /api/ntwk/RepeaterDial, encrypting it when supported, and reduces the reply to an error code.
 * makeRequestStream copies each entity getter into a keyed map and converts it with JsonParser.
 * When CommonUtil reports encryption support, it sets the post encrypt type and replaces the body
 * with the output of CommonUtil.encryptRestful. makeResponseEntity returns a BasePostEntityModel
 * that carries only errorCode, and setUri can point the same payload at another path.
 */
package com.hihonor.comp.link.entity.entity.builder.json.wlan;

import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.BasePostEntityModel;
import com.hihonor.comp.link.entity.entity.model.WlanRepeaterDailIoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.HashMap;
import java.util.Map;

/**
 * WLAN中继拨号Builder类
 *
 */
public class WlanRepeaterDailBuilder extends BaseBuilder {
    private static final long serialVersionUID = 8708808293023525746L;
    private WlanRepeaterDailIoEntityModel mEntity = null;

    public WlanRepeaterDailBuilder(WlanRepeaterDailIoEntityModel entity) {
        super(entity);
        uri = "/api/ntwk/RepeaterDial";
        mEntity = entity;
    }

    @Override
    public String makeRequestStream() {
        // A builder without an entity sends an empty body instead of calling getters on null.
        if (mEntity == null) {
            return "";
        }
        // Each key is sent verbatim as a JSON field name, so changing its spelling or case changes
        // the request.
        Map<String, Object> map = new HashMap<>();
        map.put("isguide", mEntity.isGuide());
        map.put("userpassword", mEntity.getUserPassword());
        map.put("WifiSsid", mEntity.getWifiSsid());
        map.put("WifiSignal", mEntity.getWifiSignal());
        map.put("WifiAuthMode", mEntity.getWifiAuthMode());
        map.put("WifiSecMode", mEntity.getWifiSecMode());
        map.put("WifiNeedPassword", mEntity.getWifiNeedPassword());
        map.put("profileenable", mEntity.getProfileEnable());
        map.put("isConnect", mEntity.isConnect());
        map.put("WepEncyptionMode", mEntity.getWepEncyptionMode());
        map.put("EncryptionType", mEntity.getEncryptionType());
        map.put("WepEncyptionIndex", mEntity.getWepEncyptionIndex());
        map.put("WepKey", mEntity.getWepKey());
        map.put("wifiwisprpwd", mEntity.getWifiWisprPwd());
        map.put("wifiwispruser", mEntity.getWifiWisprUser());
        map.put("BSSID", mEntity.getBssid());
        map.put("ID", mEntity.getId());
        map.put("Signalimg", mEntity.getSignalImg());
        map.put("Channel", mEntity.getChannel());
        map.put("isActiveItem", mEntity.isActiveItem());
        map.put("wifiwisprenable", mEntity.getWifiWisprEnable());
        map.put("BWControl", mEntity.getBwControl());
        map.put("AddManuel", mEntity.getAddManuel());

        String strXml = JsonParser.toJson(map, "update").toString();
        // The encrypt type is set together with the encryption itself. When encryption is not
        // supported, the plain JSON is returned and the type is left as it was.
        if (CommonUtil.getIsSupportEncrypt()) {
            setPostEncryptType(1);
            strXml = CommonUtil.encryptRestful(strXml);
        }
        return strXml;
    }

    @Override
    public BaseEntityModel makeResponseEntity(String response) {
        // Only errorCode is read from the reply and other fields are discarded. The result is a
        // BasePostEntityModel, not the request model type.
        BaseEntityModel entity = new BasePostEntityModel();
        Map<String, Object> map = JsonParser.loadJsonToMap(response);
        int errorCode = NumberParser.parseObjectNum(map.get("errorCode"));
        entity.errorCode = errorCode;
        return entity;
    }

    /**
     * Replaces the path set by the constructor, so the same payload can go to another endpoint.
     */
    public void setUri(String uri) {
        this.uri = uri;
    }
}
