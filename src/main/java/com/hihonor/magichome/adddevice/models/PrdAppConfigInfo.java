/*
 * Holds the parsed form of a product's appConfig JSON, which ProdInfo.showUserImprovementPlan
 * reads: a userNotify object carrying one showUserImprovementPlan flag. @Keep preserves the class
 * and member names through code shrinking, so name-based JSON binding can still find them.
 */
package com.hihonor.magichome.adddevice.models;

import androidx.annotation.Keep;

/**
 * 应用属性信息
 */
@Keep
public class PrdAppConfigInfo {
    private UserNotifyInfo userNotify;

    public UserNotifyInfo getUserNotify() {
        return userNotify;
    }

    public void setUserNotify(UserNotifyInfo userNotify) {
        this.userNotify = userNotify;
    }

    public String toString() {
        return "PrdAppConfigInfo{userNotify=" + this.userNotify + "}";
    }

    /**
     * Nested userNotify object; when it is absent the outer field stays null and
     * ProdInfo.showUserImprovementPlan returns false.
     */
    @Keep
    public static class UserNotifyInfo {
        private boolean showUserImprovementPlan;

        public boolean isShowUserImprovementPlan() {
            return this.showUserImprovementPlan;
        }

        public void setShowUserImprovementPlan(boolean showUserImprovementPlan) {
            this.showUserImprovementPlan = showUserImprovementPlan;
        }

        public String toString() {
            return "UserNotifyInfo{showUserImprovementPlan=" + this.showUserImprovementPlan + "}";
        }
    }
}
