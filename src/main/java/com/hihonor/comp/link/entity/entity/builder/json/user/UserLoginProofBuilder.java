/*
 * Handles the second step of the challenge login. It posts the client proof and final nonce to
 * user_login_proof. When errorCode is 0, it reads the server signature, the RSA public-key values,
 * the level, the first-login and wizard flags and the retry fields into a
 * UserAuthLoginEntityModel. A non-zero code leaves all those fields at their defaults. Each string
 * field falls back to "" when absent, but the two boolean flags have opposite defaults.
 */
package com.hihonor.comp.link.entity.entity.builder.json.user;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.UserAuthLoginEntityModel;
import com.hihonor.comp.link.entity.entity.model.UserAuthLoginRequestEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 加密登录的第二次请求builder
 *
 */
public class UserLoginProofBuilder extends BaseBuilder {
    private static final long serialVersionUID = -2048961633727196174L;

    private static final int MAP_SIZE = 4;

    /**
     * These are reply JSON keys; the string values, not the constant names, are what the reply is
     * searched for.
     */
    private static final String SERVER_STRING = "serversignature";
    private static final String SIGNATURE_INDEX = "rsapubkeysignature";
    private static final String RSA_INDEX = "rsan";
    private static final String RSA_SIX = "rsae";
    private static final String IS_HILINK = "ishilink";
    private static final String LEVEL = "level";
    private static final String ERROR_CATEGORY = "errorCategory";
    private static final String IS_FIRST = "IsFirst";
    private static final String IS_WIZARD = "IsWizard";
    private static final String LOGIN_COUNT = "count";

    private static final String WAIT_TIME = "waitTime";

    /**
     * This is the request model from the constructor, read when makeRequestStream runs. A null
     * model gives an empty body.
     */
    private UserAuthLoginRequestEntityModel mEntityModel;

    /**
     * 构造方法
     *
     * @param model UserAuthLoginRequestEntityModel 传入实体model
     */
    public UserLoginProofBuilder(UserAuthLoginRequestEntityModel model) {
        super(model);
        this.uri = "/api/system/user_login_proof";
        this.mEntityModel = model;
    }

    /**
     * 获取请求实体字符串
     *
     * @return String 请求字符串
     */
    @Override
    public String makeRequestStream() {
        if (mEntityModel == null) {
            return "";
        }

        // Capacity 4 holds the two keys put below.
        Map<String, Object> map = new HashMap<>(MAP_SIZE);
        map.put("clientproof", mEntityModel.getClientProof());
        map.put("finalnonce", mEntityModel.getFinalNonce());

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
        UserAuthLoginEntityModel userAuthLoginEntityModel = new UserAuthLoginEntityModel();
        // An empty reply returns a default model rather than null.
        if (TextUtils.isEmpty(json)) {
            return userAuthLoginEntityModel;
        }

        Map<String, Object> resultMap = JsonParser.loadJsonToMap(json);

        userAuthLoginEntityModel.setErrorCode(NumberParser.parseObjectNum(resultMap.get("errorCode")));
        // Every field below is filled only on errorCode 0. Otherwise just the code is set.
        if (userAuthLoginEntityModel.getErrorCode() == 0) {
            userAuthLoginEntityModel.setServerSignature(resultMap.get(SERVER_STRING) == null ? ""
                    : resultMap.get(SERVER_STRING).toString());
            userAuthLoginEntityModel.setRsaPubKeySignature(resultMap.get(SIGNATURE_INDEX) == null ? ""
                    : resultMap.get(SIGNATURE_INDEX).toString());
            // The rsan and rsae values are stored as the text received; no numeric conversion
            // happens here.
            userAuthLoginEntityModel.setRsan(resultMap.get(RSA_INDEX) == null ? "" : resultMap.get(RSA_INDEX).toString());
            userAuthLoginEntityModel.setRsae(resultMap.get(RSA_SIX) == null ? "" : resultMap.get(RSA_SIX).toString());
            userAuthLoginEntityModel.setIsHiLink(NumberParser.parseObjectNum(resultMap.get(IS_HILINK)));
            userAuthLoginEntityModel.setLevel(NumberParser.parseObjectNum(resultMap.get(LEVEL)));
            userAuthLoginEntityModel.setErrorCategory(resultMap.get(ERROR_CATEGORY) == null ? ""
                    : resultMap.get(ERROR_CATEGORY).toString());
            // IsFirst defaults to false when absent. When present it goes through
            // Boolean.parseBoolean, so only "true" in any case gives true, and for example "1"
            // gives false.
            userAuthLoginEntityModel.setFirst(resultMap.get(IS_FIRST) != null && Boolean.parseBoolean(
                    resultMap.get(IS_FIRST).toString()));
            // IsWizard defaults to true when absent, the opposite of IsFirst. When present the
            // same parse applies, so both "false" and "0" give false.
            userAuthLoginEntityModel.setWizard(resultMap.get(IS_WIZARD) == null
                    || Boolean.parseBoolean(resultMap.get(IS_WIZARD).toString()));
            userAuthLoginEntityModel.setCount(NumberParser.parseObjectNum(resultMap.get(LOGIN_COUNT)));
            userAuthLoginEntityModel.setWaitTime(NumberParser.parseObjectNum(resultMap.get(WAIT_TIME)));
        }

        return userAuthLoginEntityModel;
    }
}
