/*
 * Sends a client heartbeat to the router and parses the acknowledgement. The optional
 * HiLinkHeartBeatModel given at construction supplies the app_alive flag for the request body. The
 * reply is copied onto a plain BaseEntityModel, which keeps only the common fields.
 */
package com.hihonor.comp.link.entity.entity.builder.json.hilink;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.HiLinkHeartBeatModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.HashMap;
import java.util.Map;

/**
 * This class used for sending heart beats.
 */
public class HiLinkHeartBeatBuilder extends BaseBuilder {

    /**
     * Initial capacity of the request map, which holds at most one entry.
     */
    private static final int INIT_CAP = 2;

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = -8310249515109040516L;

    /**
     * heartBeat entity.
     */
    private HiLinkHeartBeatModel entity;

    /**
     * constructor.
     *
     * @param mode Entity model.
     */
    public HiLinkHeartBeatBuilder(BaseEntityModel mode) {
        super(mode);
        this.uri = "/api/ntwk/client_heartbeat";
        // Any other model type leaves entity null, so the heartbeat is sent without the app_alive
        // flag.
        if (mode instanceof HiLinkHeartBeatModel) {
            entity = (HiLinkHeartBeatModel) mode;
        }
    }

    @Override
    public String makeRequestStream() {
        Map<String, Object> mapResult = new HashMap<String, Object>(INIT_CAP);
        // With no heartbeat model, the map stays empty but is still serialized, so a body without
        // app_alive is sent.
        if (entity != null) {
            mapResult.put("app_alive", entity.isAppAlive());
        }
        return JsonParser.toJson(mapResult, "add").toString();
    }

    @Override
    public BaseEntityModel makeResponseEntity(String jsonString) {
        // A plain BaseEntityModel is enough because the reply is only checked for its common
        // fields; an empty body returns it unfilled.
        BaseEntityModel baseEntity = new BaseEntityModel();
        if (!TextUtils.isEmpty(jsonString)) {
            Map<String, Object> allResult = JsonParser.loadJsonToMap(jsonString);
            Parser.setEntityValue(allResult, baseEntity);
        }
        return baseEntity;
    }
}
