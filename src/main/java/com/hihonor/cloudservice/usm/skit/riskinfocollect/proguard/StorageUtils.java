/*
 * Builds text summaries of the device's phone subscriptions. One joins the default voice, data and
 * SMS subscription ids; the other lists each active SIM's id, country, carrier name and SIM
 * operator. Both need READ_PHONE_STATE and the subscription service first. Every failure,
 * including any thrown exception, becomes an empty string after an info log.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

public final class StorageUtils {
    public static String getSubscriptionIds(Context context) {
        String empty = "";
        try {
            // checkSelfPermission returns 0 (PERMISSION_GRANTED) only when the permission is
            // granted, so any other result ends early.
            if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") != 0) {
                Log.i("ric", "asc2 fail, no READ_PHONE_STATE.");
                return empty;
            }
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService("telephony_subscription_service");
            if (subscriptionManager == null) {
                Log.i("ric", "asc2 fail, SubscriptionManager is null");
                return empty;
            }
            StringBuilder sb = new StringBuilder();
            // The three defaults come from static methods, so the manager instance only serves as
            // a presence check. For example, ids 2, 2 and 3 give "2_2_3", and a missing default
            // appears as -1.
            sb.append(SubscriptionManager.getDefaultSubscriptionId());
            sb.append("_");
            sb.append(SubscriptionManager.getDefaultDataSubscriptionId());
            sb.append("_");
            sb.append(SubscriptionManager.getDefaultSmsSubscriptionId());
            return sb.toString();
        } catch (Throwable e) {
            String tag = "ric";
            StringBuilder message = new StringBuilder();
            message.append("asc2 fail,  exception ");
            message.append(e.getMessage());
            Log.i(tag, message.toString());
            return empty;
        }
    }

    public static String getSimInfo(Context context) {
        String separator = "_";
        String empty = "";
        try {
            if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") != 0) {
                Log.i("ric", "asc fail, no READ_PHONE_STATE.");
                return empty;
            }
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService("telephony_subscription_service");
            if (subscriptionManager == null) {
                Log.i("ric", "asc fail, SubscriptionManager is null");
                return empty;
            }
            List<SubscriptionInfo> activeSubscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
            if (activeSubscriptionInfoList == null || activeSubscriptionInfoList.isEmpty()) {
                Log.i("ric", "asc fail, No SIM cards found");
                return empty;
            }
            // If this is null, createForSubscriptionId throws inside the loop, and the catch below
            // turns that into "".
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            StringBuilder sb = new StringBuilder();
            Iterator<SubscriptionInfo> it = activeSubscriptionInfoList.iterator();
            while (it.hasNext()) {
                SubscriptionInfo subscriptionInfo = it.next();
                int subscriptionId = subscriptionInfo.getSubscriptionId();
                String countryIso = subscriptionInfo.getCountryIso();
                String carrierName = subscriptionInfo.getCarrierName() != null ? subscriptionInfo.getCarrierName().toString() : empty;
                // createForSubscriptionId scopes the query, so each SIM reports its own operator
                // code rather than the default SIM's.
                String simOperator = telephonyManager.createForSubscriptionId(subscriptionId).getSimOperator();
                sb.append(subscriptionId);
                sb.append(separator);
                // A null country ISO is appended as the text "null" by StringBuilder.
                sb.append(countryIso);
                sb.append(separator);
                sb.append(carrierName);
                sb.append(separator);
                sb.append(simOperator);
                sb.append(",");
            }
            // The list is non-empty here, so there is always a trailing comma to delete. For
            // example, one SIM with id 3, country "xx", carrier "Alpha" and operator "12345" gives
            // "3_xx_Alpha_12345".
            return sb.deleteCharAt(sb.length() - 1).toString();
        } catch (Throwable e) {
            String tag = "ric";
            StringBuilder message = new StringBuilder();
            message.append("asc fail,  exception ");
            message.append(e.getMessage());
            Log.i(tag, message.toString());
            return empty;
        }
    }
}
