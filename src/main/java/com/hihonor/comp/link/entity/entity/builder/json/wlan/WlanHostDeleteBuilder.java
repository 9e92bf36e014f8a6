/*
 * Builds the request that deletes one host, identified by ID and MAC address, from the device's
 * host info endpoint. The reply is read only for its error code, which goes into a
 * BasePostEntityModel.
 */
package com.hihonor.comp.link.entity.entity.builder.json.wlan;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.BasePostEntityModel;
import com.hihonor.comp.link.entity.entity.model.DeleteHostModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.HashMap;
import java.util.Map;

public class WlanHostDeleteBuilder extends BaseBuilder {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 774854459350882635L;
    /**
     * DeleteHostModel
     */
    private DeleteHostModel mModel;

    /**
     * 构造函数
     *
     * @param entity BaseEntityModel
     */
    public WlanHostDeleteBuilder(BaseEntityModel entity) {
        super(entity);
        // The filterAndroid query is part of the default URI; setUri can replace the whole URI.
        uri = "/api/system/HostInfo?filterAndroid=true";
        if (entity instanceof DeleteHostModel) {
            mModel = (DeleteHostModel) entity;
        }
    }

    /**
     * 设置uri
     *
     * @param uri String
     */
    public void setUri(String uri) {
        // Replaces the default URI, so it must be called before the request is sent to take
        // effect.
        this.uri = uri;
    }

    @Override
    public String makeRequestStream() {
        String requestStr = "";
        if (mModel == null) {
            return requestStr;
        }
        // Only the ID and MACAddress fields are sent, with the action "delete". A model of any
        // other type leaves mModel null, and the request is then "".
        Map<String, Object> delAction = new HashMap<String, Object>();
        delAction.put("ID", mModel.getId());
        delAction.put("MACAddress", mModel.getMacAddress());
        requestStr = JsonParser.toJson(delAction, "delete").toString();
        return requestStr;
    }

    @Override
    public BaseEntityModel makeResponseEntity(String tempStr) {
        BaseEntityModel responseModel = new BasePostEntityModel();
        if (TextUtils.isEmpty(tempStr)) {
            return responseModel;
        }
        Map<String, Object> itemMap = JsonParser.loadJsonToMap(tempStr);
        // Only errorCode is read from the reply; every other field in it is ignored.
        responseModel.errorCode = NumberParser.parseObjectNum(itemMap.get("errorCode"));
        return responseModel;
    }
}
