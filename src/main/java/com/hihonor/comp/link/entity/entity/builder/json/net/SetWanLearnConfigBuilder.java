/*
 * Sends an empty JSON object to the same /api/ntwk/wanlearnconfig?type=notshowpass uri that
 * GetWanLearnConfigBuilder reads, and copies the reply into a SetWanLearnConfigEntityModel.
 */
package com.hihonor.comp.link.entity.entity.builder.json.net;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.SetWanLearnConfigEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.Collections;
import java.util.Map;

/**
 * 设置/取消设置wan自动成功标记
 *
 */
public class SetWanLearnConfigBuilder extends BaseBuilder {
    private static final long serialVersionUID = 5204688589742060038L;

    /**
     * Constructor    *
     */
    public SetWanLearnConfigBuilder() {
        uri = "/api/ntwk/wanlearnconfig?type=notshowpass";
    }

    @Override
    public String makeRequestStream() {
        // An immutable empty map serialized by JsonParser, which gives a JSON body with no fields
        // rather than the empty string the reading builder sends.
        Map<String, Object> emptyMap = Collections.emptyMap();
        return JsonParser.toJson(emptyMap).toString();
    }

    @Override
    public BaseEntityModel makeResponseEntity(String stream) {
        SetWanLearnConfigEntityModel entityModel = new SetWanLearnConfigEntityModel();
        // A null or empty reply returns a model with default values.
        if (!TextUtils.isEmpty(stream)) {
            Map<String, Object> map = JsonParser.loadJsonToMap(stream);
            Parser.setEntityValue(map, entityModel);
        }
        return entityModel;
    }
}
