/*
 * Fetches LAN host information with a GET through the shared entity, and the result is delivered
 * to the caller's callback.
 */
package com.hihonor.comp.link.entity.entity.api.json;

import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.builder.json.lan.LanHostBuilder;

/**
 * LAN交换机相关API
 */
public class LanApi {
    /**
     * Private constructor; use the static method.
     */
    private LanApi() {}

    /**
     * 获取内网信息
     *
     * @param callback 执行结果回调
     */
    public static void getLanHost(EntityResponseCallback callback) {
        LanHostBuilder builder = new LanHostBuilder();
        Entity.getIentity().hiLinkGet(builder, callback);
    }
}
