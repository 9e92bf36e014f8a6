/*
 * Wraps ApiHAManager.reportJsApi for one handler name. A handler calls startTrace once per action,
 * then passes the returned ApiHAParam to reportSuccess, reportFailure or reportException. The
 * stage strings are "1" for start, "2" for failure with a reason and code, and "3" for success.
 * The ending reports reuse only the action from the start param.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;

public class HandlerHATracker {
    public final String handlerName;

    public HandlerHATracker(String handlerName) {
        this.handlerName = handlerName;
    }

    public ApiHAParam startTrace(String action) {
        ApiHAParam param = new ApiHAParam(
                "1", action, handlerName);
        ApiHAManager.reportJsApi(param);
        return param;
    }

    public void reportException(ApiHAParam param, Throwable e) {
        // Every exception is reported with the fixed code "-100" and the prefix "Exception: ". A
        // null message becomes the text "Exception: null" through string concatenation.
        reportFailure(param, "Exception: " + e.getMessage(), "-100");
    }

    public void reportFailure(ApiHAParam param, String reason, String code) {
        ApiHAManager.reportJsApi(new ApiHAParam(
                "2",
                param.getAction(),
                handlerName,
                reason,
                code
        ));
    }

    public void reportSuccess(ApiHAParam param) {
        ApiHAManager.reportJsApi(new ApiHAParam(
                "3",
                param.getAction(),
                handlerName
        ));
    }
}
