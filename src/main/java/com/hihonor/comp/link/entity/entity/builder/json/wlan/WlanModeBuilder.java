/*
 * Queries /api/system/wlanmode with an empty body and copies the fields of the JSON reply into a
 * WlanModeResponseEntityModel.
 */
package com.hihonor.comp.link.entity.entity.builder.json.wlan;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.WlanModeResponseEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class WlanModeBuilder extends BaseBuilder {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 4854245380109749057L;

    /**
     * 构造函数
     */
    public WlanModeBuilder() {
        uri = "/api/system/wlanmode";
    }

    @Override
    public String makeRequestStream() {
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String tempStr) {
        WlanModeResponseEntityModel responseModel = new WlanModeResponseEntityModel();
        // An empty reply skips parsing and returns the model with its default values; otherwise
        // every matching key in the map is copied by Parser.
        if (!TextUtils.isEmpty(tempStr)) {
            Parser.setEntityValue(JsonParser.loadJsonToMap(tempStr), responseModel);
        }
        return responseModel;
    }
}
