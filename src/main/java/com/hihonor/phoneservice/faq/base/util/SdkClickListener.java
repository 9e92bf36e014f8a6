package com.hihonor.phoneservice.faq.base.util;

/**
 * 组件点击事件，包括FAQ或通告
 */
public interface SdkClickListener {

    /**
     * FAQ点击事件
     *
     * @param faqId faq的id
     * @param clickName faq标题
     * @param link link
     */
    void onClick(String faqId, String clickName, Object link);
}
