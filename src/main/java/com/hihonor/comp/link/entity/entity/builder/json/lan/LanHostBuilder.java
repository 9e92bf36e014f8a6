/*
 * Describes a request to /api/ntwk/lan_host as a BaseBuilder subclass: it sends an empty request
 * body and copies the JSON reply fields into a new LanHostEntityModel.
 */
package com.hihonor.comp.link.entity.entity.builder.json.lan;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.LanHostEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.Map;

/**
 * AC主机列表
 *
 */
public class LanHostBuilder extends BaseBuilder {
    private static final long serialVersionUID = 8966743070627426021L;

    /**
     * Constructor
     *
     */
    public LanHostBuilder() {
        uri = "/api/ntwk/lan_host";
    }

    @Override
    public String makeRequestStream() {
        // An empty string means no request body is built for this endpoint.
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String stream) {
        LanHostEntityModel entityModel = new LanHostEntityModel();
        // A null or empty reply skips parsing, so the model comes back with its default values.
        if (!TextUtils.isEmpty(stream)) {
            Map<String, Object> map = JsonParser.loadJsonToMap(stream);
            Parser.setEntityValue(map, entityModel);
        }
        return entityModel;
    }
}
