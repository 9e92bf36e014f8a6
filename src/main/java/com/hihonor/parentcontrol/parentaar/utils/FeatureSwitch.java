/*
 * Reports whether the binding account that AccountLoginClient currently holds counts as bound: its
 * stored bind status must be 1 or -1, and having no current binding account gives false.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;

public class FeatureSwitch {
    public static boolean hasBoundAccount() {
        BindingAccount bindingAccount = AccountLoginClient.getInstance().getCurBindAccountInfo();
        if (bindingAccount != null) {
            int bindStatus = BindAccountDbHelper.getInstance()
                .getBindStatus(bindingAccount.getBindingUserId(), bindingAccount.getImId());
            return (bindStatus == 1) || (bindStatus == -1);
        }
        return false;
    }
}
