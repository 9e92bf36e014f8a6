/*
 * Posts the user's agreement value to the userprotocal endpoint and copies the reply map into a
 * BasePostEntityModel through Parser.setEntityValue. Both constructors set the same URI and the
 * same timeout. Only the constructor that takes a UserProtocolModel produces a body; the other
 * yields "".
 */
package com.hihonor.comp.link.entity.entity.builder.json.user;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.BasePostEntityModel;
import com.hihonor.comp.link.entity.entity.model.UserProtocolModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户协议Builder
 *
 */
public class UserProtocolBuilder extends BaseBuilder {
    private static final long serialVersionUID = -2621356454070142932L;

    /**
     * 30 * 1000 = 30000. This value is applied by both constructors.
     */
    private static final int REQUEST_TIMEOUT = 30 * 1000;

    private static final int MAP_SIZE = 2;

    private UserProtocolModel entity;

    /**
     * 构造方法
     */
    public UserProtocolBuilder() {
        uri = "/api/system/userprotocal";
        this.setTimeout(REQUEST_TIMEOUT);
    }

    /**
     * 构造方法
     *
     * @param entity UserProtocolModel
     */
    public UserProtocolBuilder(UserProtocolModel entity) {
        super(entity);
        uri = "/api/system/userprotocal";
        this.setTimeout(REQUEST_TIMEOUT);
        this.entity = entity;
    }

    /**
     * 解析Request Model
     *
     * @return String
     */
    @Override
    public String makeRequestStream() {
        // A body is built only when a model was supplied; otherwise the request carries "".
        if (entity != null) {
            Map<String, Object> map = new HashMap<String, Object>(MAP_SIZE);
            map.put("agree", entity.getAgree());
            return JsonParser.toJson(map).toString();
        }
        return "";
    }

    /**
     * 将response的字符串转换成Model
     *
     * @param json String
     * @return BaseEntityModel
     */
    @Override
    public BaseEntityModel makeResponseEntity(String json) {
        BaseEntityModel baseEntityModel = new BasePostEntityModel();
        if (!TextUtils.isEmpty(json)) {
            Map<String, Object> resultMap = JsonParser.loadJsonToMap(json);
            // No separate errorCode parse follows, so the model holds only what setEntityValue
            // copies from the map.
            Parser.setEntityValue(resultMap, baseEntityModel);
        }
        return baseEntityModel;
    }
}
