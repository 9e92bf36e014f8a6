/*
 * Posts an empty JSON object to /api/ntwk/wanlearntrigerloopmac, passing the caller's model to
 * BaseBuilder, and copies the reply into a plain BaseEntityModel.
 */
package com.hihonor.comp.link.entity.entity.builder.json.net;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.Collections;
import java.util.Map;

/**
 * 循环获取连接状态信息
 *
 */
public class LoopMacInfoBuilder extends BaseBuilder {
    private static final long serialVersionUID = -1195793012921379172L;

    /**
     * Constructor
     *
     * @param entityModel BaseEntityModel
     */
    public LoopMacInfoBuilder(BaseEntityModel entityModel) {
        super(entityModel);
        uri = "/api/ntwk/wanlearntrigerloopmac";
    }

    @Override
    public String makeRequestStream() {
        // Unlike the builders that return an empty string, this sends an empty map serialized by
        // JsonParser, so the body is JSON text rather than nothing.
        return JsonParser.toJson(Collections.emptyMap()).toString();
    }

    @Override
    public BaseEntityModel makeResponseEntity(String stream) {
        BaseEntityModel entityModel = new BaseEntityModel();
        // Reply fields are copied into the base model; an empty reply leaves its defaults.
        if (!TextUtils.isEmpty(stream)) {
            Map<String, Object> map = JsonParser.loadJsonToMap(stream);
            Parser.setEntityValue(map, entityModel);
        }
        return entityModel;
    }
}
