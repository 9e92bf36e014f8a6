/*
 * Asks for cradle status by passing a new CradleStatusInfoBuilder and the caller's callback to
 * hiLinkGet on the object from Entity.getIentity().
 */
package com.hihonor.comp.link.entity.entity.api.xml;

import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.builder.xml.cradle.CradleStatusInfoBuilder;

/**
 * cradle相关的接口
 *
 */
public class CradleApi {
    /**
     * Has only static members, so it is never instantiated.
     */
    private CradleApi() {
    }

    /**
     * 获取cradle状态信息
     *
     * @param callback 返回的信息回调
     */
    public static void getCradleStatusInfo(EntityResponseCallback callback) {
        Entity.getIentity().hiLinkGet(new CradleStatusInfoBuilder(), callback);
    }
}
