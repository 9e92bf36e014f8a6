/*
 * Fetches a network capability score from the router. The request carries no body, and the JSON
 * reply is mapped key by key onto a HiLinkCapScoreEntityModel.
 */
package com.hihonor.comp.link.entity.entity.builder.json.hilink;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.HiLinkCapScoreEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.Map;

/**
 * This class used for get the score from route.
 */
public class HiLinkCapScoreBuilder extends BaseBuilder {

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = -9125027887094148142L;

    /**
     * constructor.
     */
    public HiLinkCapScoreBuilder() {
        this.uri = "/api/hilink/ntwkcap_compare";
    }

    @Override
    public String makeRequestStream() {
        // The request carries no body; the endpoint alone selects the data.
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String jsonString) {
        HiLinkCapScoreEntityModel baseEntity = new HiLinkCapScoreEntityModel();
        // An empty or null body skips parsing and returns the model with its default values, so
        // callers always get a non-null entity.
        if (!TextUtils.isEmpty(jsonString)) {
            Map<String, Object> allResult = JsonParser.loadJsonToMap(jsonString);
            Parser.setEntityValue(allResult, baseEntity);
        }
        return baseEntity;
    }
}
