/*
 * Handles the first step of a two-step challenge login. It posts the username and a client first
 * nonce to user_login_nonce. It then reads back the salt, the server nonce, the iteration count
 * and the retry fields into a UserChallengeLoginResponseEntityModel. The fields after errorCode
 * are copied only when errorCode is 0, so on failure the caller sees just the code and every other
 * field keeps its default.
 */
package com.hihonor.comp.link.entity.entity.builder.json.user;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.UserChallengeLoginRequestEntityModel;
import com.hihonor.comp.link.entity.entity.model.UserChallengeLoginResponseEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 加密登录的第一次请求builder
 *
 */
public class UserLoginNonceBuilder extends BaseBuilder {
    private static final long serialVersionUID = 8850796081029551581L;

    private static final int MAP_SIZE = 4;

    /**
     * These are keys of the reply JSON. ERROR_CODE maps to "err", a separate field from the
     * top-level "errorCode" that decides success.
     */
    private static final String SALT = "salt";
    private static final String SERVER_NONCE = "servernonce";
    private static final String ERROR_CATEGORY = "errorCategory";
    private static final String ITERATIONS = "iterations";
    private static final String ERROR_CODE = "err";
    private static final String LOGIN_COUNT = "count";

    private static final String WAIT_TIME = "waitTime";

    /**
     * This is the request model from the constructor. It is read when makeRequestStream runs, and
     * a null model yields an empty body.
     */
    private UserChallengeLoginRequestEntityModel entityModel;

    /**
     * 构造方法
     *
     * @param model 传入实体model
     */
    public UserLoginNonceBuilder(UserChallengeLoginRequestEntityModel model) {
        super(model);
        this.uri = "/api/system/user_login_nonce";
        this.entityModel = model;
    }

    /**
     * 获取请求实体字符串
     *
     * @return 请求字符串
     */
    @Override
    public String makeRequestStream() {
        if (entityModel == null) {
            return "";
        }

        // Capacity 4 covers the two keys put below.
        Map<String, Object> map = new HashMap<>(MAP_SIZE);
        map.put("username", entityModel.getUsername());
        map.put("firstnonce", entityModel.getFirstNonce());
        return JsonParser.toJson(map).toString();
    }

    /**
     * json转换对象
     *
     * @param json json字符串
     * @return BaseEntityModel
     */
    @Override
    public BaseEntityModel makeResponseEntity(String json) {
        UserChallengeLoginResponseEntityModel responseEntityModel = new UserChallengeLoginResponseEntityModel();
        // An empty reply returns the new model with default fields instead of null.
        if (TextUtils.isEmpty(json)) {
            return responseEntityModel;
        }

        Map<String, Object> resultMap = JsonParser.loadJsonToMap(json);
        responseEntityModel.errorCode = NumberParser.parseObjectNum(resultMap.get("errorCode"));
        // Only errorCode 0 counts as a successful challenge. Any other value skips every field
        // below.
        if (responseEntityModel.errorCode == 0) {
            // A string field that is missing or null becomes "" rather than null, so callers can
            // use it without a null check.
            responseEntityModel.setSalt(resultMap.get(SALT) == null ? "" : resultMap.get(SALT).toString());
            responseEntityModel.setServerNonce(resultMap.get(SERVER_NONCE) == null ? ""
                    : resultMap.get(SERVER_NONCE).toString());
            responseEntityModel.setErrorCategory(resultMap.get(ERROR_CATEGORY) == null ? ""
                    : resultMap.get(ERROR_CATEGORY).toString());
            // Numeric fields go through NumberParser, so a missing key gets whatever value that
            // parser gives for null.
            responseEntityModel.setIterations(NumberParser.parseObjectNum(resultMap.get(ITERATIONS)));
            responseEntityModel.setErr(NumberParser.parseObjectNum(resultMap.get(ERROR_CODE)));
            responseEntityModel.setCount(NumberParser.parseObjectNum(resultMap.get(LOGIN_COUNT)));
            responseEntityModel.setWaitTime(NumberParser.parseObjectNum(resultMap.get(WAIT_TIME)));
        }

        return responseEntityModel;
    }
}
