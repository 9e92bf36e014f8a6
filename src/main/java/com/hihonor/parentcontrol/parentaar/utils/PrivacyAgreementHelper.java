/*
 * Wipes the parent-control data kept on the device. It first clears the preference groups that
 * span all children, then runs the same cleanup an unbind performs for each account in the binding
 * table. A null context stops the method before anything is removed.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.content.Context;

import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.List;

/**
 * Local user data of the parent control that the privacy agreement covers.
 */
public class PrivacyAgreementHelper {
    private static final String TAG = "PrivacyAgreementHelper";

    private PrivacyAgreementHelper() {
    }

    /**
     * Deletes what is stored for every bound child (feature data, bindings, per-child settings).
     */
    public static void clearUserData(Context context) {
        if (context == null) {
            Logger2.error(TAG, "clearUserData -> null context");
            return;
        }
        // These four preference groups are cleared before the account query, so they are emptied
        // even when the binding table returns null.
        SharedPreferencesUtils.removeAllSaveAntifraudInfo(context);
        SharedPreferencesUtils.removeAllSaveGeoFenceInfo(context);
        SharedPreferencesUtils.removeAllSaveNoResponseInfo(context);
        SharedPreferencesUtils.removeAllUserCardOrder(context);
        List<BindingAccount> accounts = BindAccountDbHelper.getInstance().queryAll();
        if (accounts == null) {
            return;
        }
        for (BindingAccount account : accounts) {
            ContractUtils.clearDataWhenUnbind(account.getBindingUserId(), account.getImId());
        }
        // The count is of bound accounts handled, not of rows deleted.
        Logger2.info(TAG, "clearUserData -> cleared " + accounts.size() + " accounts");
    }
}
