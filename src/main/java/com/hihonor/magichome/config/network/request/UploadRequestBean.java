/*
 * Request body for the full user config upload and the carrier of every local edit. For each
 * append, replace or delete, ConfigRepository builds one of these with the whole edited id list in
 * content. After a reply with code "1", that same list is written into the repository cache.
 * BizType limits setBizType to the same codes the query request uses.
 */
package com.hihonor.magichome.config.network.request;

import androidx.annotation.Keep;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * upload接口请求实体
 *
 */

@Keep
public class UploadRequestBean {

    /**
     * Same eleven codes as QueryRequestBean.BizType. Because of SOURCE retention they serve only
     * lint checks on setBizType, so any string still reaches the body at runtime.
     */
    @StringDef({
        BizType.COMMONLY_USED_DEVICE,
        BizType.FAMILY_SPACE,
        BizType.FAMILY_MEMBER,
        BizType.RECOMMEND_SETTING,
        BizType.PT_FUNCTION_SORT,
        BizType.PT_CARD_SORT,
        BizType.TOP_SCENE,
        BizType.EDU_CARD_SORT,
        BizType.PET_MEMBER,
        BizType.COMMERCIAL_SWITCH,
        BizType.EDU_FUNCTION_SORT
    })
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface BizType {
        String COMMONLY_USED_DEVICE = "1";
        String FAMILY_SPACE = "2";
        String FAMILY_MEMBER = "3";
        String RECOMMEND_SETTING = "4";
        String PT_FUNCTION_SORT = "6";
        String PT_CARD_SORT = "7";
        String EDU_CARD_SORT = "8";
        String TOP_SCENE = "9";
        String EDU_FUNCTION_SORT = "10";
        String PET_MEMBER = "11";
        String COMMERCIAL_SWITCH = "12";
    }

    private String bizId;
    private String bizType;
    private String bizValue;
    /**
     * Holds the complete id list after an edit, not just the change. The repository sets its own
     * fresh copy here, and on success that list is copied into the cache.
     */
    private List<String> content;

    public String getBizId() {
        return bizId;
    }

    public String getBizType() {
        return bizType;
    }

    public String getBizValue() {
        return bizValue;
    }

    public List<String> getContent() {
        return content;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setBizType(@BizType String bizType) {
        this.bizType = bizType;
    }

    public void setBizValue(String bizValue) {
        this.bizValue = bizValue;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }
}
