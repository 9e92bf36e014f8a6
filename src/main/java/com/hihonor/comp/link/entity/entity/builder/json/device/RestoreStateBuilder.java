/*
 * Reads or sets the restore state at /api/system/restorestate. With a model, makeRequestStream
 * sends its enable flag as JSON through JsonParser.toJson with the "update" argument; without one,
 * the body is empty. Replies of either kind are mapped onto a new RestoreStateIoEntityModel rather
 * than the model passed in.
 */
package com.hihonor.comp.link.entity.entity.builder.json.device;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.RestoreStateIoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询或设置恢复状态
 * <p>
 * 包括：
 * <p>
 * RestoreStateIoEntityModel set/get返回的东西
 *
 */
public class RestoreStateBuilder extends BaseBuilder {
    private static final long serialVersionUID = -6895781219276656726L;

    private static final int MAP_SIZE = 2;

    private RestoreStateIoEntityModel restoreStateModel;

    /**
     * 新建构造可只请求请求返回的对象
     */
    public RestoreStateBuilder() {
        uri = "/api/system/restorestate";
    }

    /**
     * 用来配置启用状态
     *
     * @param entityModel RestoreStateIoEntityModel
     */
    public RestoreStateBuilder(RestoreStateIoEntityModel entityModel) {
        super(entityModel);
        uri = "/api/system/restorestate";
        this.restoreStateModel = entityModel;
    }

    @Override
    public String makeRequestStream() {
        // The no-argument constructor leaves the model null, which marks a query.
        if (restoreStateModel == null) {
            return "";
        }
        Map<String, Object> mapValue = new HashMap<String, Object>(MAP_SIZE);
        // The key here is lowercase enable, while UserBehaviorBuilder sends Enable.
        mapValue.put("enable", restoreStateModel.isEnable());
        return JsonParser.toJson(mapValue, "update").toString();
    }

    @Override
    public BaseEntityModel makeResponseEntity(String jsonValue) {
        RestoreStateIoEntityModel model =
            new RestoreStateIoEntityModel();
        // An empty reply skips parsing and returns a fresh model.
        if (!TextUtils.isEmpty(jsonValue)) {
            Map<String, Object> mapValue = JsonParser.loadJsonToMap(jsonValue);
            Parser.setEntityValue(mapValue, model);
        }
        return model;
    }
}
