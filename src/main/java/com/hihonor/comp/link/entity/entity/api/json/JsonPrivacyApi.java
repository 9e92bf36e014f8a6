/*
 * Posts the router privacy policy setting. The caller's model is wrapped in a builder and sent
 * with hiLinkPost through the shared entity, and the outcome is returned via the callback.
 */
package com.hihonor.comp.link.entity.entity.api.json;

import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.builder.json.app.PrivacyPolicyBuilder;
import com.hihonor.comp.link.entity.entity.model.PrivacyPolicyEntityModel;

/**
 * JSON隐私协议接口
 */
public class JsonPrivacyApi {
    /**
     * Static-only holder that cannot be instantiated.
     */
    private JsonPrivacyApi() {}

    /**
     * 设置路由隐私协议
     *
     * @param entity  请求参数Model
     * @param callback 执行结果回调
     */
    public static void setPrivacyPolicy(PrivacyPolicyEntityModel entity, EntityResponseCallback callback) {
        PrivacyPolicyBuilder builder = new PrivacyPolicyBuilder(entity);
        Entity.getIentity().hiLinkPost(builder, callback);
    }
}
