/*
 * Handles a connectivity-change intent: a null intent, or a false result from NetworkUtils.a with
 * the given context, ends the call. Otherwise it asks OtherUtils to resume pending sends, using
 * the application-wide context from AppContext rather than the one passed in.
 */
package com.hihonor.crowdtestsdk.receiver.receiver;

import android.content.Context;
import android.content.Intent;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.huawei.androidcommon.utils.NetworkUtils;

public class ConnectivityChangeReceiver {
    public static void onReceive(Context context, Intent intent) {
        L.i("BETACLUB_SDK_ALL", "[ConnectivityChangeReceiver.onReceive]Start!");

        if (intent == null) {
            L.i("BETACLUB_SDK_ALL", "[ConnectivityChangeReceiver.onReceive]intent return!");
            return;
        }

        if (!NetworkUtils.a(context)) {
            L.i("BETACLUB_SDK_ALL", "[ConnectivityChangeReceiver.onReceive]checkNetworkStatus return!");
            return;
        }

        // AppContext may return null, in which case nothing is resumed even though both checks
        // passed.
        Context applicationContext = AppContext.getContext();
        if (applicationContext != null) {
            OtherUtils.resumeSendNow(applicationContext);
        }
    }
}
