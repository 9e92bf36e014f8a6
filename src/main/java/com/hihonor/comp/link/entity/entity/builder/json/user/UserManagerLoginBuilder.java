/*
 * Builds the password login request and parses its reply into a LoginResponseEntityModel. It uses
 * user_login, or user_login_smallsys when HomeDeviceUtil reports a small system. The password is
 * always SHA-256 and Base64 encoded. In salted mode it is then joined with the username and the
 * CSRF parameter and token, and hashed again. Salted mode comes from the caller's login flag or
 * from cached device info that asks for salt.
 */
package com.hihonor.comp.link.entity.entity.builder.json.user;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.LoginRequestEntityModel;
import com.hihonor.comp.link.entity.entity.model.LoginResponseEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.comp.link.entity.utils.HomeDeviceUtil;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户登录Builder
 *
 */
public class UserManagerLoginBuilder extends BaseBuilder {
    private static final long serialVersionUID = 8624152188832714783L;

    private static final int MAP_SIZE = 4;

    /**
     * This LoginFlag value selects salted login. Any other value sends the single-encoded password
     * and no LoginFlag key.
     */
    private static final int SALT_VALUE = 1;

    private static final String ERROR_CATEGORY = "errorCategory";
    private static final String LEVEL = "level";
    private static final String IS_FIRST = "IsFirst";
    private static final String IS_WIZARD = "IsWizard";
    private static final String LOGIN_COUNT = "count";

    private static final String WAIT_TIME = "waitTime";

    private LoginRequestEntityModel entity;

    /**
     * 构造方法
     */
    public UserManagerLoginBuilder(LoginRequestEntityModel loginRequestEntityModel) {
        super(loginRequestEntityModel);
        uri = "/api/system/user_login";
        entity = loginRequestEntityModel;
        // The URI is fixed when the builder is constructed, so a later change in system type does
        // not affect this instance.
        if (HomeDeviceUtil.isSmallSystem()) {
            uri = "/api/system/user_login_smallsys";
        }
    }

    /**
     * 解析Request Model
     *
     * @return 请求json串
     */
    @Override
    public String makeRequestStream() {
        if (entity == null) {
            return "";
        }

        Map<String, Object> map = new HashMap<>(MAP_SIZE);
        map.put("UserName", entity.getName());
        // The cached device info, or its "other" part, may be null. In that case the caller's own
        // login flag decides the mode.
        DeviceInfoEntityModel deviceInfoEntityModel = CommonUtil.getCacheDeviceInfoModel();
        if (deviceInfoEntityModel != null && deviceInfoEntityModel.getOther() != null
                && deviceInfoEntityModel.getOther().isNeedSalt()) {
            // This writes into the caller's request model, so the flag stays 1 on later calls even
            // if the cached device info no longer asks for salt.
            entity.setLoginFlag(SALT_VALUE);
        }
        if (entity.getLoginFlag() == SALT_VALUE) {
            map.put("LoginFlag", entity.getLoginFlag());
            // The salted password is sha256Encode(name + sha256AndBase64Encode(password) +
            // csrfParam + csrfToken), joined in that order. The CSRF values are read at call time,
            // so the body uses whatever values are current when it is built.
            map.put("Password",
                CommonLibUtil.sha256Encode(
                entity.getName() + CommonLibUtil.sha256AndBase64Encode(entity.getPassword())
                        + JsonParser.getCsrfParam() + JsonParser.getCsrfToken()));
        } else {
            // The non-salted body carries only the encoded password, with no LoginFlag key.
            map.put("Password", CommonLibUtil.sha256AndBase64Encode(entity.getPassword()));
        }
        return JsonParser.toJson(map).toString();
    }

    /**
     * 将response的字符串转换成Model
     *
     * @param json json字符串
     * @return BaseEntityModel
     */
    @Override
    public BaseEntityModel makeResponseEntity(String json) {
        LoginResponseEntityModel loginResponseEntityModel = new LoginResponseEntityModel();
        if (TextUtils.isEmpty(json)) {
            return loginResponseEntityModel;
        }

        Map<String, Object> resultMap = JsonParser.loadJsonToMap(json);

        loginResponseEntityModel.errorCode = NumberParser.parseObjectNum(resultMap.get("errorCode"));
        // Fields are read only on errorCode 0. IsFirst defaults to false when absent and IsWizard
        // defaults to true, and both parse present values with Boolean.parseBoolean.
        if (loginResponseEntityModel.getErrorCode() == 0) {
            loginResponseEntityModel.setErrorCategory(
                    resultMap.get(ERROR_CATEGORY) == null ? "" : resultMap.get(ERROR_CATEGORY).toString());
            loginResponseEntityModel.setLevel(NumberParser.parseObjectNum(resultMap.get(LEVEL)));
            loginResponseEntityModel.setFirst(
                    resultMap.get(IS_FIRST) != null && Boolean.parseBoolean(resultMap.get(IS_FIRST).toString()));
            loginResponseEntityModel.setWizard(
                    resultMap.get(IS_WIZARD) == null || Boolean.parseBoolean(resultMap.get(IS_WIZARD).toString()));
            loginResponseEntityModel.setCount(NumberParser.parseObjectNum(resultMap.get(LOGIN_COUNT)));
            loginResponseEntityModel.setWaitTime(NumberParser.parseObjectNum(resultMap.get(WAIT_TIME)));
        }
        return loginResponseEntityModel;
    }
}
