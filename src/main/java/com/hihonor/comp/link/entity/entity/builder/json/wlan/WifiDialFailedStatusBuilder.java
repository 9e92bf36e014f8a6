/*
 * Fetches the repeater diagnosis status with an empty request body and maps every matching reply
 * key onto a WifiDialFailedStatusEntityModel.
 */
package com.hihonor.comp.link.entity.entity.builder.json.wlan;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.WifiDialFailedStatusEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.Map;

/**
 * Get wifi dial failed status
 *
 */
public class WifiDialFailedStatusBuilder extends BaseBuilder {
    private static final long serialVersionUID = 3822058663164451523L;

    public WifiDialFailedStatusBuilder() {
        uri = "/api/ntwk/repeaterdiag";
    }

    @Override
    public String makeRequestStream() {
        // This is a read-only query, so there are no parameters to send.
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String response) {
        final WifiDialFailedStatusEntityModel entity = new WifiDialFailedStatusEntityModel();
        if (TextUtils.isEmpty(response)) {
            return entity;
        }
        Map<String, Object> map = JsonParser.loadJsonToMap(response);
        // Fields are filled by key match, so reply keys without a matching field are dropped.
        Parser.setEntityValue(map, entity);
        return entity;
    }

}
