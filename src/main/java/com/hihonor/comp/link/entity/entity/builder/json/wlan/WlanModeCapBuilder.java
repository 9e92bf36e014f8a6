/*
 * Queries the WiFi module capabilities at /api/system/modcap?mod=wifi and copies the fields of the
 * JSON reply into a WlanModeCapResponseEntityModel.
 */
package com.hihonor.comp.link.entity.entity.builder.json.wlan;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.WlanModeCapResponseEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class WlanModeCapBuilder extends BaseBuilder {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -6779208242360787289L;

    /**
     * 构造函数
     */
    public WlanModeCapBuilder() {
        uri = "/api/system/modcap?mod=wifi";
    }

    @Override
    public String makeRequestStream() {
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String tempStr) {
        WlanModeCapResponseEntityModel responseModel = new WlanModeCapResponseEntityModel();
        // An empty reply returns the model with its default values; otherwise the reply map's
        // fields are copied onto it by Parser.
        if (!TextUtils.isEmpty(tempStr)) {
            Parser.setEntityValue(JsonParser.loadJsonToMap(tempStr), responseModel);
        }
        return responseModel;
    }
}
