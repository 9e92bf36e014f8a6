/*
 * Logs and reports the start, success and failure of a named operation to ApiHAManager. A Builder
 * holds the prefix, name and action that make up the log tag and the report fields. The three
 * report methods return this so calls can be chained. Each one falls back to a plain log line when
 * the helper was built with a null builder.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

public class XCApiHALogHelper {
    private static final String TAG = "XCApiHALogHelper";

    public final Builder builder;

    public XCApiHALogHelper(Builder builder) {
        this.builder = builder;
    }

    /**
     * With prefix "HTG_" and name "dpGet" the tag is "HTG_dpGet"; without a builder it falls back
     * to the class's own tag.
     */
    public final String getTag() {
        if (builder == null) {
            return TAG;
        }
        return builder.getFullName();
    }

    public final XCApiHALogHelper reportFail(String errorMsg) {
        if (builder == null) {
            LogUtil.info(getTag(), "logReportFail builder is null and msg:" + errorMsg);
            return this;
        }
        // A failure "did is null" for name "dpGet" becomes "dpGet->did is null" in both the log
        // line and the report.
        errorMsg = builder.name + "->" + errorMsg;
        LogUtil.info(getTag(), errorMsg);
        // builder.name fills the API-name slot, and action fills the slot where the bridge
        // handlers pass a productId; an action never set is sent as null.
        ApiHAManager.report(new ApiHAParam("2", builder.name, builder.action, errorMsg, "-101"));
        return this;
    }

    public final XCApiHALogHelper reportStart() {
        if (builder == null) {
            LogUtil.info(getTag(), "logReportStart builder is null");
            return this;
        }
        String msg = builder.name + "-> start";
        LogUtil.debug(getTag(), msg);
        ApiHAManager.report(new ApiHAParam("1", builder.name, builder.action));
        return this;
    }

    public final XCApiHALogHelper reportSuccess() {
        if (builder == null) {
            LogUtil.info(getTag(), "logReportSuccess builder is null and success");
            return this;
        }
        String msg = builder.name + "-> success";
        LogUtil.info(getTag(), msg);
        ApiHAManager.report(new ApiHAParam("3", builder.name, builder.action));
        return this;
    }

    public static class Builder {
        /**
         * Mutable and changed through setAction. The helper keeps a reference to this Builder
         * rather than a copy, so a later setAction also changes the helper's reports.
         */
        public String action;

        public String extra;
        public final String name;

        public final String prefix;

        public Builder(String prefix, String name) {
            this.prefix = prefix;
            this.name = name;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public XCApiHALogHelper build() {
            return new XCApiHALogHelper(this);
        }

        public String getFullName() {
            return prefix + name;
        }

    }
}
