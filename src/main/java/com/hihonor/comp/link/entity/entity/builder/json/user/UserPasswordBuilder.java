/*
 * Changes a user's password through the useraccount endpoint, and setUri can replace that
 * endpoint. The request carries the account fields, the current and new passwords, the prompt
 * settings and the Wi-Fi sync flags. It is wrapped with "update" and encrypted as type 1 when
 * CommonUtil reports support. In the reply, a string "curpwd" value is kept as the cipher error
 * tip. The logout flag and the "newpwd" value are read only for error code 9003.
 */
package com.hihonor.comp.link.entity.entity.builder.json.user;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.UserPasswordEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改用户密码Builder
 *
 */
public class UserPasswordBuilder extends BaseBuilder {
    private static final long serialVersionUID = 7669870576879577535L;

    /**
     * Capacity 16 leaves room for the thirteen keys put below.
     */
    private static final int MAP_SIZE = 16;

    /**
     * This reply key's value becomes the cipher error tip, but only when it is a string.
     */
    private static final String CIPHER_ERROR_TIP  = "curpwd";

    /**
     * Only this error code causes the logout flag and the newpwd value to be read.
     */
    private static final int PARAMETER_ERROR_CODE = 9003;

    private static final String NEW_CIPHER = "newpwd";

    /**
     * The no-argument constructor leaves this null, and makeRequestStream then returns "".
     */
    private UserPasswordEntityModel entityModel;

    /**
     * 构造方法
     */
    public UserPasswordBuilder() {
        uri = "/api/system/useraccount";
    }

    /**
     * 构造方法
     */
    public UserPasswordBuilder(UserPasswordEntityModel userPasswordEntityModel) {
        super(userPasswordEntityModel);
        uri = "/api/system/useraccount";
        this.entityModel = userPasswordEntityModel;
    }

    /**
     * make request stream
     *
     * @return String
     */
    @Override
    public String makeRequestStream() {
        if (entityModel == null) {
            return "";
        }
        Map<String, Object> map = new HashMap<String, Object>(MAP_SIZE);
        map.put("username", entityModel.getUserName());
        map.put("userlevel", entityModel.getUserLevel());
        map.put("ID", entityModel.getId());
        map.put("curpwd", entityModel.getCurrentPassword());
        map.put("newpwd", entityModel.getNewPassword());
        // confirmpwd is filled from the same new password, so the two always match in the request.
        map.put("confirmpwd", entityModel.getNewPassword());
        map.put("enableprompt", entityModel.isEnablePrompt());
        map.put("promptinfo", entityModel.getPromptInfo());
        map.put("DBenableprompt", entityModel.isDbEnablePrompt());
        map.put("DBpromptinfo", entityModel.getDbPromptInfo());
        map.put("FirstLogin", entityModel.getFirstLogin());
        map.put("SyncWifiPwd", entityModel.getSyncWifiPwd());
        map.put("IsWifiOpen", entityModel.isHasWifiOpen());
        // The JSON is serialized before encryption, and the encrypted string then replaces it.
        String postRequest = JsonParser.toJson(map, "update").toString();
        boolean isEnc = CommonUtil.getIsSupportEncrypt();
        // The type flag and the encrypted body are set in the same branch, so they always agree.
        if (isEnc) {
            // 1: restful加密方式
            setPostEncryptType(1);
            postRequest = CommonUtil.encryptRestful(postRequest);
        }
        return postRequest;
    }

    /**
     * make response entity
     *
     * @param json String json
     * @return BaseEntityModel
     */
    @Override
    public BaseEntityModel makeResponseEntity(String json) {
        UserPasswordEntityModel passwordEntityModel = new UserPasswordEntityModel();
        if (TextUtils.isEmpty(json)) {
            return passwordEntityModel;
        }
        Map<String, Object> tmpResultMap = JsonParser.loadJsonToMapPwd(json);
        passwordEntityModel.errorCode = NumberParser.parseObjectNum(tmpResultMap.get("errorCode"));

        Object curObj = tmpResultMap.get(CIPHER_ERROR_TIP);
        // The instanceof check also rejects null, so a missing or non-string curpwd leaves the tip
        // unset.
        if (curObj instanceof String) {
            passwordEntityModel.setCipherErrorTip((String) curObj);
        }

        if (passwordEntityModel.errorCode == PARAMETER_ERROR_CODE) {
            passwordEntityModel.setLogout(NumberParser.parseObjectBoolean(tmpResultMap.get("logout")));
            Object newObj = tmpResultMap.get(NEW_CIPHER);
            // newpwd is stored through toString, so a non-string value arrives as text. When the
            // key is absent, the field stays unset.
            if (newObj != null) {
                passwordEntityModel.setNewCipher(newObj.toString());
            }
        }
        return passwordEntityModel;
    }

    /**
     * 重设URI
     *
     * @param uri 需要修改的uri
     */
    public void setUri(String uri) {
        // This replaces the endpoint for this instance only and must be called before the request
        // is sent.
        this.uri = uri;
    }
}
