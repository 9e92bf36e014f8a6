/*
 * Posts an empty JSON map to user_logout and returns a BasePostEntityModel that carries the
 * reply's errorCode. No request model is stored, so every call builds the same body. When the code
 * equals LOGOUT_SUCCESS_CODE, only a debug line is logged; the method changes no other state.
 */
package com.hihonor.comp.link.entity.entity.builder.json.user;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.BasePostEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 退出登录
 *
 */
public class UserLogoutBuilder extends BaseBuilder {
    private static final long serialVersionUID = -6021194790268944914L;

    private static final int MAP_SIZE = 2;

    private static final int LOGOUT_SUCCESS_CODE = 0;

    private static final String TAG = "UserLogoutBuilder";

    /**
     * 构造方法
     *
     */
    public UserLogoutBuilder() {
        uri = "/api/system/user_logout";
    }

    /**
     * makeRequestStream
     *
     * @return String
     */
    @Override
    public String makeRequestStream() {
        // The empty map is still passed through JsonParser.toJson, so the body is that
        // serializer's output for no keys rather than "".
        Map<String, Object> map = new HashMap<>(MAP_SIZE);
        return JsonParser.toJson(map).toString();
    }

    /**
     * makeResponseEntity
     *
     * @param json String
     * @return BaseEntityModel
     */
    @Override
    public BaseEntityModel makeResponseEntity(String json) {
        BaseEntityModel baseEntityModel = new BasePostEntityModel();
        if (!TextUtils.isEmpty(json)) {
            Map<String, Object> resultMap = JsonParser.loadJsonToMap(json);
            baseEntityModel.errorCode = NumberParser.parseObjectNum(resultMap.get("errorCode"));
        }
        // This check also runs for an empty reply, where errorCode keeps the model's initial
        // value.
        if (baseEntityModel.errorCode == LOGOUT_SUCCESS_CODE) {
            LogUtil.debug(TAG, "logout and clear device infocache");
        }
        return baseEntityModel;
    }
}
