/*
 * Reads the WAN learn configuration from /api/ntwk/wanlearnconfig with the type=notshowpass query
 * and an empty body, then copies the JSON reply into a WanLearnConfigEntityModel.
 */
package com.hihonor.comp.link.entity.entity.builder.json.net;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.WanLearnConfigEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.Map;

/**
 * 获取是否自动获取wan的配置信息
 *
 */
public class GetWanLearnConfigBuilder extends BaseBuilder {
    private static final long serialVersionUID = -1986755632149542331L;

    /**
     * Constructor    *
     */
    public GetWanLearnConfigBuilder() {
        uri = "/api/ntwk/wanlearnconfig?type=notshowpass";
    }

    @Override
    public String makeRequestStream() {
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String stream) {
        WanLearnConfigEntityModel entityModel = new WanLearnConfigEntityModel();
        // A null or empty reply yields a model with default values rather than an error;
        // SetWanLearnConfigBuilder targets the same uri.
        if (!TextUtils.isEmpty(stream)) {
            Map<String, Object> map = JsonParser.loadJsonToMap(stream);
            Parser.setEntityValue(map, entityModel);
        }
        return entityModel;
    }
}
