/*
 * Shared JSON requests that are not tied to one feature area. One is a GET whose ajax entity
 * string is supplied by the caller, and the other is a GET of the router's module function
 * switches. Both build a request and pass it to the shared entity's hiLinkGet.
 */
package com.hihonor.comp.link.entity.entity.api.json;

import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.builder.json.global.BaseAjaxEntityBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.global.GlobalModuleSwitchBuilder;

/**
 * Json类型接口公共请求API
 */
public class JsonGlobalApi {
    private JsonGlobalApi() {}

    /**
     * 获取基础的ajax
     *
     * @param ajaxEntity 每个ajax，固定json格式，entity为参数
     * @param callback 执行结果回调
     */
    public static void getBaseAjaxEntity(String ajaxEntity, EntityResponseCallback callback) {
        // The caller's string is handed unchanged to the builder's constructor.
        BaseAjaxEntityBuilder builder = new BaseAjaxEntityBuilder(ajaxEntity);
        Entity.getIentity().hiLinkGet(builder, callback);
    }

    /**
     * 获取路由模块功能开关
     *
     * @param callback 执行结果回调
     */
    public static void getGlobalModuleSwitch(EntityResponseCallback callback) {
        BaseBuilder builder = new GlobalModuleSwitchBuilder();
        // Marks the request as addressed to the home device before it is sent.
        builder.setIsHomeDevice(true);
        Entity.getIentity().hiLinkGet(builder, callback);
    }
}
