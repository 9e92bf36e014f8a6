/*
 * Sends or reads the user behaviour switch at /api/system/userbehavior. The single constructor
 * keeps the given model. A null model gives an empty body; otherwise the Enable flag goes out as
 * JSON through JsonParser.toJson with "update". The reply is mapped onto a new
 * UserBehaviorIoEntityModel, not onto the one passed in.
 */
package com.hihonor.comp.link.entity.entity.builder.json.device;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.UserBehaviorIoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 开启，关闭收集用户行为信息
 * <p>
 * 包括：
 * <p>
 * UserBehaviorIo set/get提交返回的对象
 *
 */
public class UserBehaviorBuilder extends BaseBuilder {
    private static final int MAP_SIZE = 2;

    private static final long serialVersionUID = -2058626903186583753L;

    private UserBehaviorIoEntityModel userBehaviorEntityModel;

    /**
     * UserBehaviorBuilder构造方法
     *
     * @param model UserBehaviorIo 想要提交/返回的对象
     */
    public UserBehaviorBuilder(UserBehaviorIoEntityModel model) {
        super(model);
        uri = "/api/system/userbehavior";
        this.userBehaviorEntityModel = model;
    }

    @Override
    public String makeRequestStream() {
        // Passing null to the constructor is the only way to get a read-only request here.
        if (userBehaviorEntityModel == null) {
            return "";
        }
        Map<String, Object> mapValue = new HashMap<String, Object>(MAP_SIZE);
        // The key is capitalised Enable, and changing it changes the field name that is sent.
        mapValue.put("Enable", userBehaviorEntityModel.isEnable());
        return JsonParser.toJson(mapValue, "update").toString();
    }

    @Override
    public BaseEntityModel makeResponseEntity(String jsonValue) {
        UserBehaviorIoEntityModel model =
            new UserBehaviorIoEntityModel();
        // An empty reply skips parsing and returns a fresh model.
        if (!TextUtils.isEmpty(jsonValue)) {
            Map<String, Object> mapValue = JsonParser.loadJsonToMap(jsonValue);
            Parser.setEntityValue(mapValue, model);
        }
        return model;
    }
}
