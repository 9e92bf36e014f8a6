/*
 * Decides a device's delivery country by trying local sources in order and, failing those, asking
 * a remote service through an IStoreInvoker. resolveRegion checks the cached region, then the
 * default locale's country, then the system region property, then the product locale, and finally
 * calls queryDeliveryRegion, which builds InvokerParams and hands them to fetchRegion. fetchRegion
 * invokes the service, parses its JSON through parseInvokerResult and maps each outcome to a
 * Region flag. Successful results (flags 1 to 4) are stored in region, while failures (flags 5 to
 * 9) are returned without caching, so the next call tries again.
 */
package com.hihonor.appgallery.devicekit.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.hihonor.appgallery.base.os.HnSystemProperties;
import com.hihonor.appgallery.base.sim.HnSim;
import com.hihonor.appgallery.devicekit.DeviceKitLog;
import com.hihonor.appgallery.devicekit.api.IDeliveryRegion;
import com.hihonor.appgallery.devicekit.api.IInvokerParams;
import com.hihonor.appgallery.devicekit.api.IStoreInvoker;
import com.hihonor.appgallery.devicekit.api.InvokerResult;
import com.hihonor.appgallery.devicekit.api.Region;
import com.hihonor.hmf.annotation.ApiDefine;
import com.hihonor.secure.android.common.util.SafeString;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@ApiDefine
public class DeliveryRegion implements IDeliveryRegion {

    private static final String TAG = "DeliveryRegion";

    /**
     * While this is null, queryDeliveryRegion returns an empty region with flag 5 on every call.
     */
    public IStoreInvoker invoker;

    /**
     * Holds the first successful result; once set, resolveRegion returns it without consulting any
     * source again.
     */
    public Region region;

    /**
     * Static bridge that DeliveryRegion$1 uses to run resolveRegion on a given instance.
     */
    public static Region resolveRegionFor(DeliveryRegion deliveryRegion, Context context) {
        return deliveryRegion.resolveRegion(context);
    }

    // The region's flag tells which source decided it.
    public final Region resolveRegion(Context context) {
        // The cached result wins even if the locale or network has changed since it was stored.
        if (region != null) {
            return region;
        }

        // Flag 1: the default Locale's country equals "CN", ignoring case.
        String locale = getDefaultCountry();
        if (isChina(locale)) {
            return region = new Region("CN", 1);
        }

        // Flag 2: the ro.product.locale.region property equals "CN".
        String mccLocale = getSystemRegion();
        if (isChina(mccLocale)) {
            return region = new Region("CN", 2);
        }

        // The product locale is consulted only when the region property is empty; a non-empty
        // region other than CN goes straight to the remote query.
        if (TextUtils.isEmpty(mccLocale)) {
            String customLocale = getSystemLocale();
            String upperCustomLocale = toUpperCountry(customLocale);
            // This is a substring match on the upper-cased value, so "zh-cn" becomes "ZH-CN" and
            // yields flag 3.
            if (upperCustomLocale.contains("CN")) {
                return region = new Region("CN", 3);
            }
        }

        return queryDeliveryRegion(context);
    }

    public final Region queryDeliveryRegion(Context context) {
        if (invoker == null) {
            return new Region("", 5);
        }

        // With no active connected network, this returns flag 6 without calling the invoker.
        if (!isNetworkConnected(context)) {
            return new Region("", 6);
        }

        // Sends the region property or, when that is empty, the suffix of the product locale from
        // getRegionSuffix.
        String mccLocalRegion = getSystemRegion();
        if (TextUtils.isEmpty(mccLocalRegion)) {
            mccLocalRegion = getRegionSuffix(getSystemLocale());
        }

        Locale currentLocale = Locale.getDefault();
        // The locale string, both SIM entries and the fixed version "9.0.1" go into one
        // InvokerParams, whose timestamp is taken when the Builder is created.
        IInvokerParams params = new InvokerParams.Builder()
                .region(mccLocalRegion)
                .locale(getLocaleString(currentLocale))
                .simInfo1(HnSim.getFirstSimInfo())
                .simInfo2(HnSim.getSecondSimInfo())
                .version("9.0.1")
                .build();

        return fetchRegion(params);
    }

    public final Region fetchRegion(IInvokerParams params) {
        InvokerResult invokerResult;
        // Any exception thrown by invoke, or by parsing outside its own JSONException handler,
        // becomes flag 7.
        try {
            String response = invoker.invoke(params);
            invokerResult = parseInvokerResult(response);
        } catch (Exception e) {
            DeviceKitLog.instance.error(TAG, "Exception when calling 'invoker'.");
            return new Region("", 7);
        }

        // A null response or unparsable JSON, including a missing or non-numeric rtnCode, becomes
        // flag 8.
        if (invokerResult == null) {
            DeviceKitLog.instance.error(TAG, "Null-result when calling 'invoker'.");
            return new Region("", 8);
        } else {
            DeviceKitLog.instance.info(TAG,
                    "Response of 'client.https.getDeliverCountry', rtnCode: "
                            + invokerResult.getRtnCode() + ", : "
                            + invokerResult.getDeliverCountry());
            // Both a zero rtnCode and a non-empty country are required; anything else gives flag
            // 9. For example, rtnCode 0 with no deliverCountry key fails, because optString yields
            // "".
            if (invokerResult.getRtnCode() == 0
                    && !TextUtils.isEmpty(invokerResult.getDeliverCountry())) {
                // Region upper-cases the country, so a response of "cn" is cached as "CN".
                return region = new Region(invokerResult.getDeliverCountry(), 4);
            } else {
                return new Region("", 9);
            }
        }
    }

    public final InvokerResult parseInvokerResult(String result) {
        if (result == null) {
            return null;
        }

        try {
            JSONObject resultObj = new JSONObject(result);
            // getInt throws JSONException when rtnCode is absent or not numeric, while optString
            // returns "" for a missing deliverCountry.
            int rtnCode = resultObj.getInt("rtnCode");
            String deliverCountry = resultObj.optString("deliverCountry");
            return new InvokerResult(rtnCode, deliverCountry);

        } catch (JSONException e) {
            DeviceKitLog.instance.error(TAG, "JSONException when parsing response.");
            return null;
        }
    }

    /**
     * Both property readers return "" instead of null, so callers can use string methods on the
     * result directly.
     */
    public static String getSystemLocale() {
        String productLocale = HnSystemProperties.get("ro.product.locale", "");
        return nullToEmpty(productLocale);
    }

    public static String getSystemRegion() {
        String productRegion = HnSystemProperties.get("ro.product.locale.region", "");
        return nullToEmpty(productRegion);
    }

    /**
     * Finds the last '-', or the last '_' when there is none, and passes the index after it to
     * SafeString.a. For example, "zh-Hans-CN" has its last '-' at index 7, so 8 is passed. Input
     * with neither separator is returned unchanged, and the input must not be null.
     */
    public static String getRegionSuffix(String mccLocale) {
        int idex = mccLocale.lastIndexOf("-");
        if (idex == -1) {
            idex = mccLocale.lastIndexOf("_");
        }
        if (idex != -1) {
            mccLocale = SafeString.a(mccLocale, idex + 1);
        }
        return mccLocale;
    }

    /**
     * Returns "" when the default locale or its country is missing, which isChina treats as not
     * China.
     */
    public static String getDefaultCountry() {
        Locale currentLocale = Locale.getDefault();
        return currentLocale != null ? nullToEmpty(currentLocale.getCountry()) : "";
    }

    /**
     * Missing parts are filled with "en" and "US", and an empty script stays empty. For example,
     * Locale("fr") with no country yields "fr_US", and language zh with script Hans and country CN
     * yields "zh_Hans_CN".
     */
    public static String getLocaleString(Locale currentLocale) {
        String language = "en";
        String script = "";
        String country = "US";

        if (currentLocale != null) {
            language = currentLocale.getLanguage();
            script = currentLocale.getScript();
            country = currentLocale.getCountry();
        }

        if (TextUtils.isEmpty(language)) {
            language = "en";
        }
        if (TextUtils.isEmpty(script)) {
            script = "";
        }
        if (TextUtils.isEmpty(country)) {
            country = "US";
        }

        return joinLocaleParts(language, script, country);
    }

    /**
     * Parts are joined with underscores. Only the language is returned when the language or
     * country is empty, which input from getLocaleString never produces.
     */
    public static String joinLocaleParts(String language, String script, String country) {
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country)) {
            if (!TextUtils.isEmpty(script)) {
                return language + "_" + script + "_" + country;
            } else {
                return language + "_" + country;
            }
        } else {
            return language;
        }
    }

    /**
     * A missing connectivity service, or a SecurityException from getActiveNetworkInfo, is
     * reported as not connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectMgr;
        connectMgr = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectMgr != null) {
            NetworkInfo networkInfo = null;
            try {
                networkInfo = connectMgr.getActiveNetworkInfo();
            } catch (SecurityException ignored) {
            }
            return (networkInfo != null) && networkInfo.isConnected();
        }
        return false;
    }

    /**
     * Exact match ignoring case, so "cn" is true while "zh-CN" and null are false.
     */
    public static boolean isChina(String locale) {
        return "CN".equalsIgnoreCase(locale);
    }

    public static String toUpperCountry(String country) {
        return (country == null) ? "" : country.toUpperCase(Locale.US);
    }

    public static String nullToEmpty(String str) {
        return (str == null) ? "" : str;
    }
}
