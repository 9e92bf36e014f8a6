/*
 * Sends a create request to /api/ntwk/wandetect built from an AutoSearchConnectEntityModel and
 * reads back only the error code. The constructor keeps the passed model when it has that type and
 * otherwise uses a fresh empty one, so makeRequestStream never dereferences null. The four fields
 * are wrapped by JsonParser.toJson under the "create" action.
 */
package com.hihonor.comp.link.entity.entity.builder.json.net;

import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.AutoSearchConnectEntityModel;
import com.hihonor.comp.link.entity.entity.model.BasePostEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索连接网络
 *
 */
public class AutoSearchConnectBuilder extends BaseBuilder {
    /**
     * Initial capacity of the request map, which holds four keys.
     */
    private static final int INIT_CAP = 4;

    private static final long serialVersionUID = -2657482624655575896L;

    private AutoSearchConnectEntityModel mEntity;

    /**
     * Constructor
     *
     * @param entityModel AutoSearchConnectEntityModel
     */
    public AutoSearchConnectBuilder(BaseEntityModel entityModel) {
        super(entityModel);
        uri = "/api/ntwk/wandetect";
        mEntity = new AutoSearchConnectEntityModel();
        // A model of any other type, or null, is ignored and the empty default stays, so the
        // request fields come out as that default model's values.
        if (entityModel instanceof AutoSearchConnectEntityModel) {
            mEntity = (AutoSearchConnectEntityModel) entityModel;
        }
    }

    @Override
    public String makeRequestStream() {
        Map<String, Object> map = new HashMap<>(INIT_CAP);
        map.put("Type", mEntity.getType());
        map.put("wan", mEntity.getWan());
        map.put("EnterRedirectHtml", mEntity.getEnterRedirectHtml());
        map.put("DetectEnable", mEntity.getDetectEnable());
        // "create" is the action name JsonParser.toJson wraps the map with.
        return JsonParser.toJson(map, "create").toString();
    }

    @Override
    public BaseEntityModel makeResponseEntity(String stream) {
        BasePostEntityModel entityModel = new BasePostEntityModel();
        // Only errorCode is read from the reply; NumberParser.parseObjectNum turns the raw map
        // value into the numeric code.
        Map<String, Object> map = JsonParser.loadJsonToMap(stream);
        entityModel.errorCode = NumberParser.parseObjectNum(map.get("errorCode"));
        return entityModel;
    }
}
