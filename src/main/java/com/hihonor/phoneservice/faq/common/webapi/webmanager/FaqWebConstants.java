/*
 * Holds the service paths used by the FAQ web API classes, each built once through FaqUtil.getUrl
 * when this class is first loaded. The API classes prepend FaqUtil.getBaseUrl at call time. It
 * also holds plain string keys and a getKey helper that appends the SDK channel to SEARCH_KEY.
 */
package com.hihonor.phoneservice.faq.common.webapi.webmanager;

import com.hihonor.phoneservice.faq.base.util.FaqSdk;
import com.hihonor.phoneservice.faq.base.util.FaqUtil;

/**
 * aqs相关 URL
 *
 */

public class FaqWebConstants {
    /**
     * 意见反馈的 URL
     */
    public static final String FEED_BACK_URL = FaqUtil.getUrl(
            "/secured/CCPC/EN/knowledgeBase/getRemarkKnow/");

    /**
     * 故障类别的 url
     */
    public static final String FAULT_TYPE = FaqUtil.getUrl(
            "/secured/CCPC/EN/ccpc/queryLookupInfo/");

    /**
     * FAQ 评价 url
     */
    public static final String FAQ_EVALUTATE_URL = FaqUtil.getUrl("/secured/CCPC/EN/tkb/createComment/");

    /**
     * faq统计
     */
    public static final String FAQ_STATISTICS_URL = FaqUtil.getUrl("/secured/CCPC/EN/tkb/createKnowBrowseLog/");

    /**
     * FAQ 推荐url
     */
    public static final String FAQ_RECOMMEND_URL = FaqUtil.getUrl("/secured/CCPC/EN/vsearch/rec/");

    /**
     * 用户协议的 url
     */
    public static final String USER_AGREEMENT_URL = FaqUtil.getUrl(
            "/secured/CCPC/EN/ccpc/queryLangMappingISO/");
    /**
     * 知识库列表的 URL
     */
    public static final String FAQTYPE_URL = FaqUtil.getUrl("/secured/CCPC/EN/tkb/findProblemKnow/");

    /**
     * 知识库列表2
     */
    public static final String FAQCLASSIFICATE_URL = FaqUtil.getUrl("/secured/CCPC/EN/tkb/findCategory/");

    /**
     * 知识库详细内容的 URL
     */
    public static final String FAQ_DETAIL_URL = FaqUtil.getUrl(
            "/secured/CCPC/EN/tkb/findAppKnowlegeDetails/");
    /**
     * FAQ 搜索url
     */
    public static final String SEARCH_SEVER_URL = FaqUtil.getUrl("/secured/CCPC/EN/vsearch/search/");

    public static final String HOTWORD = FaqUtil.getUrl("/secured/CCPC/EN/vsearch/hotWord/");
    /**
     * 输入关键字时联想的 URL
     */
    public static final String SEARCHCOMPLETE = FaqUtil.getUrl("/secured/CCPC/EN/vsearch/complete/");

    /**
     * The literals from here down are plain strings and, unlike the paths above, are not passed
     * through FaqUtil.getUrl.
     */
    public static final String SEARCH_FILE_NAME = "SEARCH_FILE_NAME";

    public static final String COMMON_FILE = "common_file";

    public static final String HISTORYCLICK = "historyClick";
    public static final String COMPLETESEARCH = "completeSearch";
    public static final String HOTSEARCH = "hotSearch";

    /**
     * The value differs from the field name: it is SEARCH_KEY2.
     */
    public static final String SEARCH_KEY = "SEARCH_KEY2";

    /**
     * The channel is read from the SDK on every call, so the key follows the current channel. With
     * channel abc the result is SEARCH_KEY2abc, and a null channel would be concatenated as the
     * text null.
     */
    public static final String getKey() {
        return SEARCH_KEY + FaqSdk.getSdk().getSdk("channel");
    }

}
