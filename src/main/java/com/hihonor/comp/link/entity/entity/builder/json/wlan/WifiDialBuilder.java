/*
 * Builds the JSON body that asks the device to join a Wi-Fi network, and reads back only the
 * result code from the reply. The constructor keeps a typed reference to the entity when it is a
 * WifiDialRequestEntityModel. makeRequestStream copies that entity's fields into a map, turns the
 * map into JSON and encrypts the text when CommonUtil reports encryption support.
 * makeResponseEntity wraps the reply in a plain BasePostEntityModel.
 */
package com.hihonor.comp.link.entity.entity.builder.json.wlan;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.BasePostEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiDialRequestEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends a wifi dial request.
 *
 */
public class WifiDialBuilder extends BaseBuilder {
    private static final long serialVersionUID = 7554224442713947788L;

    private WifiDialRequestEntityModel mEntity = null;

    public WifiDialBuilder(BaseEntityModel entity) {
        super(entity);
        uri = "/api/ntwk/wifidial";
        // An entity of any other type leaves mEntity null, so makeRequestStream then produces an
        // empty body.
        if (entity instanceof WifiDialRequestEntityModel) {
            mEntity = (WifiDialRequestEntityModel) entity;
        }
    }

    @Override
    public String makeRequestStream() {
        // entity maybe null
        if (this.mEntity == null) {
            // With no usable entity there is nothing to send, so the body is the empty string
            // rather than an empty JSON object.
            return "";
        }
        // The keys are the field names written into the JSON body, so their exact spelling and
        // case are part of the request format.
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("WifiSsid", this.mEntity.getWifiSsid());
        requestParam.put("wifiwisprpwd", this.mEntity.getWifiWisprPwd());
        requestParam.put("AddManuel", this.mEntity.getAddManuel());
        requestParam.put("EncryptionType", this.mEntity.getEncryptionType());
        requestParam.put("WepEncyptionIndex", this.mEntity.getWepEncyptionIndex());
        requestParam.put("WepKey", this.mEntity.getWepKey());
        requestParam.put("WepEncyptionMode", this.mEntity.getWepEncyptionMode());
        requestParam.put("wifiwispruser", this.mEntity.getWifiWisprUser());
        requestParam.put("BSSID", this.mEntity.getBssId());
        requestParam.put("ID", this.mEntity.getId());
        requestParam.put("Signalimg", this.mEntity.getSignalImg());
        requestParam.put("WifiSecMode", this.mEntity.getWifiSecMode());
        requestParam.put("WifiAuthMode", this.mEntity.getWifiAuthMode());
        requestParam.put("WifiNeedPassword", this.mEntity.getWifiNeedPassword());
        requestParam.put("WifiSignal", this.mEntity.getWifiSignal());
        requestParam.put("Channel", this.mEntity.getChannel());
        requestParam.put("isActiveItem", this.mEntity.isActiveItem());
        requestParam.put("isConnect", this.mEntity.isConnect());
        requestParam.put("profileenable", this.mEntity.getProfileEnable());
        requestParam.put("wifiwisprenable", this.mEntity.getWifiWisprEnable());
        requestParam.put("BWControl", this.mEntity.getBwControl());

        JSONObject obj = JsonParser.toJson(requestParam);
        String retString = obj.toString();
        // check need encrypt the request parameters
        if (CommonUtil.getIsSupportEncrypt()) {
            // The encrypted text replaces the plain JSON entirely, so only one of the two forms is
            // ever returned.
            retString = CommonUtil.encryptRestful(obj.toString());
        }
        return retString;
    }

    @Override
    public BaseEntityModel makeResponseEntity(String response) {
        final BaseEntityModel entity = new BasePostEntityModel();
        // An empty reply returns an entity whose errorCode keeps its default value.
        if (TextUtils.isEmpty(response)) {
            return entity;
        }
        Map<String, Object> map = JsonParser.loadJsonToMap(response);
        // Only errorCode is read from the reply, and every other field of the response is ignored.
        entity.errorCode = NumberParser.parseObjectNum(map.get("errorCode"));
        return entity;
    }

}
