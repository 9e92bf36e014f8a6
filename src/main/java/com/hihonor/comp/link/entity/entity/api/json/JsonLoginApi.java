/*
 * Login-related JSON requests for the router: reading login status, logging in and out, posting
 * sensitive-info settings, and fetching the user session. Each method wraps its arguments in a
 * builder and dispatches it through the shared entity, with GET for reads and POST for state
 * changes. The result is delivered to the callback. Some builders are marked as home-device
 * requests and pinned to the LOCAL adapter, and these flags are set on the builder before it is
 * passed to hiLinkGet or hiLinkPost.
 */
package com.hihonor.comp.link.entity.entity.api.json;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.builder.json.user.UserLogoutBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.user.UserManagerLoginBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.user.UserManagerLoginStatusBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.user.UserSessionBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.wlan.SensitiveInfoSettingsBuilder;
import com.hihonor.comp.link.entity.entity.model.LoginRequestEntityModel;
import com.hihonor.comp.link.entity.entity.model.LogoutEntityModel;
import com.hihonor.comp.link.entity.entity.model.SensitiveInfoRequestEntityModel;
import com.hihonor.comp.link.entity.entity.model.UserSessionEntityModel;

/**
 * JSON数据请求API
 */
public class JsonLoginApi {
    private JsonLoginApi() {}

    /**
     * 获取路由登录/登出状态
     *
     * @param callback 执行结果回调
     */
    public static void getLoginStatus(EntityResponseCallback callback) {
        UserManagerLoginStatusBuilder builder = new UserManagerLoginStatusBuilder();
        Entity.getIentity().hiLinkGet(builder, callback);
    }

    /**
     * 用户登录
     *
     * @param entity 请求参数Model
     * @param callback 执行结果回调
     */
    public static void login(LoginRequestEntityModel entity, EntityResponseCallback callback) {
        // The login model is carried by the builder and sent as a POST.
        UserManagerLoginBuilder builder = new UserManagerLoginBuilder(entity);
        Entity.getIentity().hiLinkPost(builder, callback);
    }

    /**
     * 用户登出
     *
     * @param entity 请求参数Model
     * @param callback 执行结果回调
     */
    public static void logout(LogoutEntityModel entity, EntityResponseCallback callback) {
        // Writes an info log tagged with this class's simple name before the logout request is
        // posted.
        LogUtil.info(JsonLoginApi.class.getSimpleName(), "router logout");
        BaseBuilder builder = new UserLogoutBuilder();
        // Logout is addressed to the home device over the LOCAL adapter and is sent as a POST.
        builder.setIsHomeDevice(true);
        builder.setAdapter(BaseBuilder.RequestAdapter.LOCAL);
        Entity.getIentity().hiLinkPost(builder, callback);
    }

    /**
     * 设置敏感信息
     *
     * @param entity 请求参数Model
     * @param callback 执行结果回调
     */
    public static void postSensitiveInfoSettings(SensitiveInfoRequestEntityModel entity,
        EntityResponseCallback callback) {
        // The sensitive-info model travels inside the builder and is posted with default builder
        // settings.
        SensitiveInfoSettingsBuilder builder = new SensitiveInfoSettingsBuilder(entity);
        Entity.getIentity().hiLinkPost(builder, callback);
    }

    /**
     * 获取用户会话
     *
     * @param callback 执行结果回调
     */
    public static void setLocalUserSession(EntityResponseCallback callback) {
        UserSessionBuilder builder = new UserSessionBuilder();
        // Uses the same home-device and LOCAL settings as logout, but the session is fetched with
        // a GET.
        builder.setIsHomeDevice(true);
        builder.setAdapter(BaseBuilder.RequestAdapter.LOCAL);
        Entity.getIentity().hiLinkGet(builder, callback);
    }

    /**
     * 设置用户会话
     *
     * @param entity 请求参数Model
     * @param callback 执行结果回调
     */
    public static void setUserSession(UserSessionEntityModel entity, EntityResponseCallback callback) {
        // Builds the same session request as setLocalUserSession but without the home-device or
        // LOCAL settings, so the builder's defaults apply.
        UserSessionBuilder builder = new UserSessionBuilder();
        Entity.getIentity().hiLinkGet(builder, callback);
    }
}
