package com.hihonor.parentcontrol.parentaar.utils;

import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AccountBindDbHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;

public class FeatureSwitch {
    public static boolean hasBoundAccount() {
        BindingAccount bindingAccount = AccountLoginClient.getInstance().getCurBindAccountInfo();
        if (bindingAccount != null) {
            int bindStatus = AccountBindDbHelper.getInstance()
                .getBindStatus(bindingAccount.getStudentId(), bindingAccount.getParentId());
            return (bindStatus == 1) || (bindStatus == -1);
        }
        return false;
    }
}
