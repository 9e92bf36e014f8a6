/*
 * Forwards a push-token request to the support interface registered on ParentControlClientUtil.
 * When none is set it logs and returns, and the callback is never invoked.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.interfaces.GetTokenInterface;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

public class TokenHelper {
    public static void requestPushToken(GetTokenInterface getTokenInterface) {
        if (ParentControlClientUtil.getInstance().getSupportInterface() == null) {
            Logger2.error("GetTokenHelper", "getToken supportInterface is null");
            return;
        }
        ParentControlClientUtil.getInstance().getSupportInterface().getPushToken(getTokenInterface);
    }
}
