/*
 * Carries the rule strings returned by a push-rule query; @Keep stops code shrinking from renaming
 * the field.
 */
package com.hihonor.magichome.devicemanager.data;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 推送规则查询结果：规则列表
 */
@Keep
public class PushRuleEntity {
    private List<String> ruleList;

    public List<String> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<String> ruleList) {
        this.ruleList = ruleList;
    }
}
