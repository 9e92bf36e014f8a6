/*
 * Queries /api/ntwk/wandetect with an empty body and copies the JSON reply fields into a new
 * DetectWanStatusEntityModel. The model is returned with its defaults when the reply is null or
 * empty.
 */
package com.hihonor.comp.link.entity.entity.builder.json.net;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.DetectWanStatusEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.Map;

/**
 * 用来获取检测服务状态
 *
 */
public class DetectWanStatusBuilder extends BaseBuilder {
    private static final long serialVersionUID = -212061849532831050L;

    /**
     * Constructor
     *
     */
    public DetectWanStatusBuilder() {
        uri = "/api/ntwk/wandetect";
    }

    @Override
    public String makeRequestStream() {
        // No body is sent; AutoSearchConnectBuilder posts a create request to this same uri.
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String stream) {
        DetectWanStatusEntityModel entityModel = new DetectWanStatusEntityModel();
        if (!TextUtils.isEmpty(stream)) {
            Map<String, Object> map = JsonParser.loadJsonToMap(stream);
            Parser.setEntityValue(map, entityModel);
        }
        return entityModel;
    }
}
