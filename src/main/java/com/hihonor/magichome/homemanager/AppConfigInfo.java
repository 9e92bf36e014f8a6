/*
 * Holds cloud-sent app configuration, of which only the family section is modelled, as a nested
 * FamilyBean.
 */
package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;

/**
 * 云端下发的应用配置
 */
@Keep
public class AppConfigInfo {
    /**
     * 家庭相关配置
     */
    private FamilyBean family;

    /**
     * Null until the field is filled, for example when the configuration carries no family
     * section.
     */
    public FamilyBean getFamily() {
        return family;
    }

    public void setFamily(FamilyBean family) {
        this.family = family;
    }

    /**
     * 家庭相关配置
     */
    @Keep
    public static class FamilyBean {
        /**
         * 可创建数量上限，未下发或不大于 0 时调用方使用默认值
         */
        private int maxCreateCount;

        /**
         * Reads 0 when the value was never set.
         */
        public int getMaxCreateCount() {
            return maxCreateCount;
        }

        public void setMaxCreateCount(int maxCreateCount) {
            this.maxCreateCount = maxCreateCount;
        }
    }
}
