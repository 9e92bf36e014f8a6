/*
 * Runnable that unbinds every account stored in the local binding table and then clears user data.
 * run calls unbindAll, which sends one unbind request per stored account, all tagged with a single
 * trace id, and then calls PrivacyAgreementHelper.clearUserData with the application context. Each
 * response reaches onUnbindResponse, which only logs success or the error code.
 */
package com.hihonor.parentcontrol.parentaar.exportdata;

import android.content.Context;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.BindRequestClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.utils.PrivacyAgreementHelper;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;

import java.util.List;

/**
 * 解绑所有绑定账户。
 */
public class UnbindAllAccountsTask implements Runnable {
    /**
     * 用户解绑所有账户。
     */
    private void unbindAll() {
        // One trace id is shared by every request in this pass, so all of them carry it in the
        // logs.
        String traceId = TraceIdUtils.createTraceId();
        List<BindingAccount> allBindingAccounts = BindAccountDbHelper.getInstance().queryAll();
        Logger2.info("MagicHomeStopServiceTask", "unBindAll traceId: " + traceId
                + ", size:" + allBindingAccounts.size());
        for (BindingAccount account : allBindingAccounts) {
            // The callback captures this loop's account, so a failure log can name the user it
            // belongs to.
            BindRequestClient.getInstance().unbindAccount(account.getBindingUserId(), account.getImId(),
                    account.getUserName(), traceId, (code, description, response, key)
                            -> onUnbindResponse(account, code, description, response, key));
        }
    }

    /**
     * Returns true for every code. A non-zero code is logged with the user id masked except its
     * last four characters, and zero logs success.
     */
    private static boolean onUnbindResponse(BindingAccount account, int code,
            String description, String response, String key) {
        if (code != 0) {
            Logger2.error("MagicHomeStopServiceTask", "onUnbindResponse error retCode: " + code
                    + ",userId:" + StringUtils2.maskExceptLast4(account.getBindingUserId()));
        } else {
            Logger2.info("MagicHomeStopServiceTask", "onUnbindResponse success");
        }
        return true;
    }

    @Override
    public void run() {
        Logger2.info("MagicHomeStopServiceTask", "start clear binding account");
        Context context = AppContextHolder.getContext();
        // Requests for all accounts are issued before clearUserData is called.
        unbindAll();
        PrivacyAgreementHelper.clearUserData(context);
    }
}
