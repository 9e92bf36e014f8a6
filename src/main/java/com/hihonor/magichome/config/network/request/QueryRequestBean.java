/*
 * Request body for the user config query sent by ConfigRepository.queryConfig. bizType and bizId
 * choose which stored list to read, and the repository copies this bizId onto the reply before
 * caching it. The nested BizType gives the type codes setBizType accepts.
 */
package com.hihonor.magichome.config.network.request;

import androidx.annotation.Keep;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 查询接口请求实体
 *
 */

@Keep
public class QueryRequestBean {

    /**
     * Lint flags any string outside these eleven codes that is passed to setBizType. SOURCE
     * retention drops the annotation from the compiled class, so nothing checks the value at
     * runtime and the field still holds whatever string it is given.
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
        BizType.EDU_FUNCTION_SORT,
        BizType.PET_MEMBER,
        BizType.COMMERCIAL_SWITCH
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

    public String getBizId() {
        return bizId;
    }

    public String getBizType() {
        return bizType;
    }

    public String getBizValue() {
        return bizValue;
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
}
