package com.hihonor.comp.link.entity.entity;

import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;

/**
 * 构造协议分发实体的接口
 */
public interface DispatcherInterface {

    /**
     * 使用hiLinkProtocol 分发get请求
     *
     * @param builder 请求构造器
     * @param tProtocol 响应回调
     */
    void hiLinkGet(BaseBuilder builder, EntityResponseCallback tProtocol);

    /**
     * 使用hiLinkProtocol 分发post请求
     *
     * @param builder 请求构造器
     * @param tProtocol 响应回调
     */
    void hiLinkPost(BaseBuilder builder, EntityResponseCallback tProtocol);
}
