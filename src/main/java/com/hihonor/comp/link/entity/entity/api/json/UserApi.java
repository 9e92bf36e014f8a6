/*
 * Posts user-related settings to the router: user behavior and the user protocol. Each method
 * wraps the caller's model in its own builder and sends it with hiLinkPost through the shared
 * entity, and the outcome is delivered to the callback. No builder flags or adapter are set, so
 * the builder defaults apply.
 */
package com.hihonor.comp.link.entity.entity.api.json;

import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.builder.json.device.UserBehaviorBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.user.UserProtocolBuilder;
import com.hihonor.comp.link.entity.entity.model.UserBehaviorIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.UserProtocolModel;

/**
 * 用户相关API
 */
public class UserApi {
    /**
     * Static-only, so the class cannot be instantiated.
     */
    private UserApi() {}

    /**
     * 设置用户行为
     *
     * @param entity 请求参数Model
     * @param callback 执行结果回调
     */
    public static void setUserBehavior(UserBehaviorIoEntityModel entity,
        EntityResponseCallback callback) {
        UserBehaviorBuilder builder = new UserBehaviorBuilder(entity);
        Entity.getIentity().hiLinkPost(builder, callback);
    }

    /**
     * 设置用户隐私协议
     *
     * @param entity 请求参数Model
     * @param callback 执行结果回调
     */
    public static void setUserProtocol(UserProtocolModel entity, EntityResponseCallback callback) {
        UserProtocolBuilder builder = new UserProtocolBuilder(entity);
        Entity.getIentity().hiLinkPost(builder, callback);
    }
}
