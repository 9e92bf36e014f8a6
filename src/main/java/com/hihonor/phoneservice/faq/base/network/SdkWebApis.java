/*
 * Keeps a process-wide cache of web API objects, one per class. getApi creates each object lazily
 * and gives it the shared request manager plus the language and country of the current locale.
 * setLocale replaces that locale and pushes it to every cached API. Both methods lock on sApis, so
 * creating an API and changing the locale cannot interleave.
 */
package com.hihonor.phoneservice.faq.base.network;

import com.hihonor.phoneservice.faq.base.util.FaqLogger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * SdkWebApis
 **/
public final class SdkWebApis {
    public static final String TAG = "SdkWebApis";

    public static volatile Map<Class<? extends FaqBaseWebApi>, FaqBaseWebApi> sApis = new HashMap<>();

    public static FaqRequestManager sFaqRequestManager;

    /**
     * English until setLocale is called; its country part is empty.
     */
    public static Locale sLocale = Locale.ENGLISH;

    /**
     * set Request FaqRequestManager
     *
     * @param faqRequestManager request
     */
    public static void setRequestManager(FaqRequestManager faqRequestManager) {
        sFaqRequestManager = faqRequestManager;
    }

    /**
     * get Request FaqRequestManager
     *
     * @return FaqRequestManager
     */
    public static FaqRequestManager getRequestManager() {
        return sFaqRequestManager;
    }

    @SuppressWarnings("unchecked")
    public static <T extends FaqBaseWebApi> T getApi(Class<? extends FaqBaseWebApi> clz) {
        // The unlocked lookup is a fast path; the second lookup inside the lock keeps two threads
        // from each creating an instance for the same class.
        FaqBaseWebApi api = sApis.get(clz);
        if (api == null) {
            synchronized (sApis) {
                api = sApis.get(clz);
                if (api == null) {
                    try {
                        // Needs an accessible no-argument constructor; a failure here is logged
                        // and the method still returns without throwing.
                        api = clz.newInstance();
                        api.setRequestManager(sFaqRequestManager);
                        // With the default Locale.ENGLISH this sets language "en" and country "".
                        api.setLanguage(sLocale.getLanguage());
                        api.setCountry(sLocale.getCountry());
                    } catch (InstantiationException e) {
                        FaqLogger.e(TAG, "getApi InstantiationException ..." + e.getMessage());
                    } catch (IllegalAccessException e) {
                        FaqLogger.e(TAG, "getApi IllegalAccessException..." + e.getMessage());
                    } catch (Exception e) {
                        FaqLogger.e(TAG, "getApi Exception..." + e.getMessage());
                    }
                }
                sApis.put(clz, api);
            }
        }

        // The cast is unchecked, so a T that does not match clz fails with ClassCastException at
        // the caller.
        return (T) api;
    }

    /**
     * setLocale
     *
     * @param locale locale
     */
    public static void setLocale(Locale locale) {
        // A null locale is ignored and the previous locale stays in effect.
        if (locale == null) {
            return;
        }
        synchronized (sApis) {
            sLocale = locale;
            for (FaqBaseWebApi api : sApis.values()) {
                api.setLanguage(sLocale.getLanguage());
                api.setCountry(sLocale.getCountry());
            }
        }
    }
}
