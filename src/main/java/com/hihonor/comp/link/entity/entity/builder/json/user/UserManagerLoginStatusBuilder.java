/*
 * Reads the account list from the useraccount endpoint and sends no request body. The reply is a
 * JSON array. Its last element is taken as the error code. The full text is also parsed by
 * FastJsonUtils into UserInfo objects, which are appended to the model's user list.
 */
package com.hihonor.comp.link.entity.entity.builder.json.user;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.LoginStatusEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.List;

/**
 * 获取用户登录状态builder
 *
 */
public class UserManagerLoginStatusBuilder extends BaseBuilder {
    private static final long serialVersionUID = -2189815356828501777L;

    /**
     * 构造方法
     */
    public UserManagerLoginStatusBuilder() {
        uri = "/api/system/useraccount";
    }

    /**
     * 解析Request Model
     *
     * @return String
     */
    @Override
    public String makeRequestStream() {
        // This request carries no body.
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
        LoginStatusEntityModel loginStatusEntityModel = new LoginStatusEntityModel();
        if (TextUtils.isEmpty(json)) {
            return loginStatusEntityModel;
        }
        // Unlike the map-based builders, this reply is parsed as a list.
        List<Object> resultList = JsonParser.loadJsonToList(json);
        // 错误码位于列表末尾
        int lastIndex = resultList.size() - 1;
        // For example, a three-element array gives lastIndex 2, and that element is parsed as the
        // error code.
        loginStatusEntityModel.errorCode = NumberParser.parseObjectNum(resultList.get(lastIndex));
        List<LoginStatusEntityModel.UserInfo> userInfoList = FastJsonUtils.parseArray(
                json, LoginStatusEntityModel.UserInfo.class);
        // Entries are appended only when the model already has a list and the parse produced at
        // least one entry. Otherwise the list stays as constructed.
        if (loginStatusEntityModel.getUserList() != null
                && userInfoList != null && !userInfoList.isEmpty()) {
            loginStatusEntityModel.getUserList().addAll(userInfoList);
        }
        return loginStatusEntityModel;
    }
}
