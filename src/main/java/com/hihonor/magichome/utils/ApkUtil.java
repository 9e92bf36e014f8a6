/*
 * Works out the agreement or display language code from a stored UI-language preference, the
 * system locale and the SIM or locale country. It also reads package facts through PackageManager:
 * version codes, names, meta-data flags and SHA-256 fingerprints of signing certificates, from
 * installed packages or APK archives. getUiLanguage feeds every language method: it returns "en"
 * or "zh" when the old MMKV preference holds 1 or 2, and otherwise the system locale's language.
 * The agreement methods then map that language, the result of getCountryCode and the locale
 * display name onto legacyLanguageCodes or OverseaLanCode values. The signature methods branch on
 * the SDK level, read SigningInfo from Android R onward, and hash each certificate with SHA-256
 * into upper-case hex.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefType;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.Locale;

/**
 * android util : apk
 *
 */
public class ApkUtil {
    private static final String TAG = "ApkUtil";

    /**
     * legacy(is the old way-original) language code
     */
    public static final String[] legacyLanguageCodes = {"zh_cn", "ug_cn", "bo_cn", "zh_hk", "zh_tw", "en_gb"};

    /**
     * the Language Code
     */
    public static final String[] agreementLanguageCodes = {
            "zh_cn", "ug_cn", "bo_cn", "zh_hk", "zh_tw", "en_gb",
            "ru-ru",
            "ar-eg",
            "cs-cz",
            "tr-tr",
            "fr-fr",
            "kk-kz",
            "ms-my",
            "es-us",
            "ro-ro",
            "pt-pt",
            "pt-br",
            "es-es"};

    /**
     * get the display language
     *
     * @param context context
     * @return language code
     */
    @Deprecated
    public static String getLegacyAgreementLanguage(Context context) {
        // A null context returns the simplified-Chinese code at once, without reading any
        // preference or locale.
        if (context == null) {
            return "zh_cn";
        }

        MMKV oldMsg =
                HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE);
        // The preference in the old MMKV file overrides the locale: 1 forces "en_gb" and 2 forces
        // "zh_cn". Any other value, including the preference default, falls through to the
        // locale-based mapping below.
        int uiLanguageType = oldMsg.getInt(
                PrefType.PREF_UI_LANGUAGE.getPrefKey(), PrefType.PREF_UI_LANGUAGE.getDefaultIntValue());

        String language = getUiLanguage(context).toLowerCase(Locale.getDefault());
        // getCountryCode never returns empty because it falls back to "CN", and it returns upper
        // case, so this yields values such as "hk", "tw" or "cn".
        String lowerCountry = getCountryCode(context).toLowerCase(Locale.getDefault());
        String lowerLanguage;

        Locale locale = getSystemLocale();
        // Locale.getDisplayName is localized to the default locale, so the two script markers
        // below match only when the name is rendered in Chinese with a script qualifier. Otherwise
        // both flags stay false and the country decides.
        String displayName = locale.getDisplayName();
        boolean isSimplified = displayName.contains("简体");
        boolean isTraditional = displayName.contains("繁體");

        switch (uiLanguageType) {
            case 1:
                lowerLanguage = "en_gb";
                break;
            case 2:
                lowerLanguage = "zh_cn";
                break;
            default:
                switch (language) {
                    case "ug":
                        lowerLanguage = legacyLanguageCodes[1];
                        break;
                    case "bo":
                        lowerLanguage = legacyLanguageCodes[2];
                        break;
                    case "zh":
                        if (isSimplified) {
                            lowerLanguage = legacyLanguageCodes[0];
                        } else if (isTraditional) {
                            // Traditional script picks the Hong Kong code for "hk" or "mo" and the
                            // Taiwan code for every other country, for example "tw" or "sg".
                            lowerLanguage = ("mo".equals(lowerCountry) || "hk".equals(lowerCountry))
                                    ? legacyLanguageCodes[3] : legacyLanguageCodes[4];
                        } else {
                            // With no script marker the country decides. For example "cn" gives
                            // "zh_cn", "hk" gives "zh_hk", and an unlisted country such as "sg"
                            // falls to "zh_tw".
                            if ("mo".equals(lowerCountry) || "hk".equals(lowerCountry)) {
                                lowerLanguage = legacyLanguageCodes[3];
                            } else if ("tw".equals(lowerCountry)) {
                                lowerLanguage = legacyLanguageCodes[4];
                            } else if ("cn".equals(lowerCountry)) {
                                lowerLanguage = legacyLanguageCodes[0];
                            } else {
                                lowerLanguage = legacyLanguageCodes[4];
                            }
                        }
                        break;
                    default:
                        // Every language other than "ug", "bo" and "zh" maps to "en_gb", for
                        // example "fr" or "es".
                        lowerLanguage = legacyLanguageCodes[5];
                        break;
                }
        }
        return lowerLanguage;
    }

    /**
     * get the agreement language
     * If the UI language is set to English, the agreement type is English agreement
     * If the UI language is set to Chinese, the agreement type is Chinese agreement
     * Otherwise the agreement type is derived from the oversea language code
     *
     * @param context context
     * @return language code
     */
    @Deprecated
    public static String getAgreementLanguage(Context context) {
        if (context == null) {
            return "zh_cn";
        }

        MMKV oldMsg =
                HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE);
        int uiLanguageType = oldMsg.getInt(
                PrefType.PREF_UI_LANGUAGE.getPrefKey(), PrefType.PREF_UI_LANGUAGE.getDefaultIntValue());

        // Here toLowerCase() uses the default locale implicitly, while the other agreement methods
        // pass Locale.getDefault() explicitly.
        String language = getUiLanguage(context).toLowerCase();
        String lowerLanguage;

        switch (uiLanguageType) {
            case 1:
                lowerLanguage = "en_gb";
                break;
            case 2:
                lowerLanguage = "zh_cn";
                break;
            default:
                // Unless the preference forces English or Chinese, the code comes entirely from
                // getOverseaLanguageCode, so "zh", "es" and "pt" get their region-specific
                // handling there.
                lowerLanguage = getOverseaLanguageCode(language);
                break;
        }

        LogUtil.logInfo(TAG, "getAgreementLanguage the display language is " + lowerLanguage);
        return lowerLanguage;
    }

    /**
     * get the display language
     *
     * @param context context
     * @return language code
     */
    public static String getAgreementLanguageV2(Context context) {
        if (context == null) {
            return "zh_cn";
        }

        MMKV oldMsg =
                HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE);
        int uiLanguageType = oldMsg.getInt(
                PrefType.PREF_UI_LANGUAGE.getPrefKey(), PrefType.PREF_UI_LANGUAGE.getDefaultIntValue());

        String language = getUiLanguage(context).toLowerCase(Locale.getDefault());
        String lowerCountry = getCountryCode(context).toLowerCase(Locale.getDefault());
        String lowerLanguage;

        Locale locale = getSystemLocale();
        String displayName = locale.getDisplayName();
        boolean isSimplified = displayName.contains("简体");
        boolean isTraditional = displayName.contains("繁體");

        switch (uiLanguageType) {
            case 1:
                lowerLanguage = "en_gb";
                break;
            case 2:
                lowerLanguage = "zh_cn";
                break;
            default:
                // When PackageUtils reports no package variant, the legacy mapping of
                // getLegacyAgreementLanguage is applied. When it reports a variant,
                // getOverseaLanguageCode is used instead.
                if (!PackageUtils.isPackageVariant()) {
                    switch (language) {
                        case "ug":
                            lowerLanguage = legacyLanguageCodes[1];
                            break;
                        case "bo":
                            lowerLanguage = legacyLanguageCodes[2];
                            break;
                        case "zh":
                            if (isSimplified) {
                                lowerLanguage = legacyLanguageCodes[0];
                            } else if (isTraditional) {
                                lowerLanguage = ("mo".equals(lowerCountry) || "hk".equals(lowerCountry))
                                        ? legacyLanguageCodes[3] : legacyLanguageCodes[4];
                            } else {
                                if ("mo".equals(lowerCountry) || "hk".equals(lowerCountry)) {
                                    lowerLanguage = legacyLanguageCodes[3];
                                } else if ("tw".equals(lowerCountry)) {
                                    lowerLanguage = legacyLanguageCodes[4];
                                } else if ("cn".equals(lowerCountry)) {
                                    lowerLanguage = legacyLanguageCodes[0];
                                } else {
                                    lowerLanguage = legacyLanguageCodes[4];
                                }
                            }
                            break;
                        default:
                            lowerLanguage = legacyLanguageCodes[5];
                            break;
                    }
                } else {
                    lowerLanguage = getOverseaLanguageCode(language);
                }
                // The log runs only on the locale-derived branch; forced English or Chinese
                // returns without logging.
                LogUtil.logInfo(TAG, "getAgreementLanguageV2 country is "
                        + lowerCountry + " ;language is " + language
                        + " ;displayName is " + displayName + " ;language is " + lowerLanguage);
                break;
        }

        return lowerLanguage;
    }

    /**
     * get apk package name
     *
     * @param context   app context
     * @param pathAndId apk file path
     * @return package name
     */
    public static String getApkPackageName(Context context, String pathAndId) {
        File file = new File(pathAndId);
        // A missing file throws instead of returning empty. An existing file that PackageManager
        // cannot parse returns "" and logs an error.
        if (!file.exists()) {
            throw new IllegalArgumentException("APK file does not exist.");
        }
        String packageName = "";
        PackageManager pm = context.getPackageManager();
        // The component flags are requested, but only applicationInfo.packageName is read from the
        // result.
        PackageInfo info = pm.getPackageArchiveInfo(pathAndId,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS
                        | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            packageName = appInfo.packageName;
        } else {
            LogUtil.logError(TAG, "get apk packagename fail");
        }
        return packageName;
    }

    /**
     * getApkSignature
     *
     * @param context context
     * @param apkFile apkFile
     * @return String
     */
    public static String getApkSignature(Context context, String apkFile) {
        LogUtil.logInfo(TAG, "getApkSignature!");
        // Returns null for a null context or an empty path; callers must treat null as "no
        // signature available".
        if (context == null || StringUtil.isNullOrEmpty(apkFile)) {
            LogUtil.logWarn(TAG, "null context or apk file");
            return null;
        }

        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            LogUtil.logWarn(TAG, "null PackageManager.");
            return null;
        }

        Signature[] signs = null;
        // From Android R, SigningInfo is read and getApkContentsSigners gives the current signers.
        // Below R, the plain signatures array is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            LogUtil.logInfo(TAG, "getApkSignature The current version is greater than R!");
            // R版本及以后
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFile,
                    PackageManager.GET_SIGNING_CERTIFICATES | PackageManager.GET_SIGNATURES);
            // Only the R branch returns early on a null PackageInfo. Below R, signs stays null,
            // and the check after the branches returns null as well.
            if (packageInfo == null) {
                LogUtil.logWarn(TAG, "null package info");
                return null;
            }
            SigningInfo signingInfo = packageInfo.signingInfo;
            if (signingInfo != null) {
                LogUtil.logInfo(TAG, "signInfo is not null!");
                signs = signingInfo.getApkContentsSigners();
            } else {
                LogUtil.logInfo(TAG, "signInfo is null!");
            }
        } else {
            LogUtil.logInfo(TAG, "getApkSignature The current version is less than R!");
            // R 以下版本
            PackageInfo packageInfo =
                    pm.getPackageArchiveInfo(apkFile, PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                LogUtil.logInfo(TAG, "packageInfo is not null!");
                signs = packageInfo.signatures;
            } else {
                LogUtil.logInfo(TAG, "packageInfo is null!");
            }
        }

        if (null == signs || signs.length == 0) {
            LogUtil.logWarn(TAG, "null sign info");
            return null;
        }

        // Only the first signer is fingerprinted. Its certificate bytes are digested with SHA-256
        // and rendered as upper-case hex.
        String curSignStr =
                SecurityUtil.bytesToHexUpper(SecurityUtil.digestBytes(signs[0].toByteArray(), "SHA-256"));
        // Only a masked form of the fingerprint is written to the log.
        LogUtil.logInfo(TAG, "sha256=", SecurityUtil.maskLeadingSixtyPercent(curSignStr));
        return curSignStr;
    }

    /**
     * getApkSignatureHistory
     *
     * @param context context
     * @param apkFile apkFile
     * @return String[]
     */
    public static String[] getApkSignatureHistory(Context context, String apkFile) {
        LogUtil.logInfo(TAG, "getApkSignature!");
        if (context == null || StringUtil.isNullOrEmpty(apkFile)) {
            LogUtil.logWarn(TAG, "null context or apk file");
            return null;
        }

        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            LogUtil.logWarn(TAG, "null PackageManager.");
            return null;
        }

        Signature[] signs = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            LogUtil.logInfo(TAG, "getApkSignature The current version is greater than R!");
            // R版本及以后
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFile,
                    PackageManager.GET_SIGNING_CERTIFICATES | PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                LogUtil.logWarn(TAG, "null package info");
                return null;
            }
            SigningInfo signingInfo = packageInfo.signingInfo;
            if (signingInfo != null) {
                LogUtil.logInfo(TAG, "signInfo is not null!");
                // getSigningCertificateHistory also includes past certificates when the signing
                // key was rotated, so the result can hold more than one entry.
                signs = signingInfo.getSigningCertificateHistory();
            } else {
                LogUtil.logInfo(TAG, "signInfo is null!");
            }
        } else {
            LogUtil.logInfo(TAG, "getApkSignature The current version is less than R!");
            // R 以下版本
            PackageInfo packageInfo =
                    pm.getPackageArchiveInfo(apkFile, PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                LogUtil.logInfo(TAG, "packageInfo is not null!");
                signs = packageInfo.signatures;
            } else {
                LogUtil.logInfo(TAG, "packageInfo is null!");
            }
        }

        if (null == signs || signs.length == 0) {
            LogUtil.logWarn(TAG, "null sign info");
            return null;
        }

        // The output keeps the order and length of the certificate array, one upper-case SHA-256
        // hex string per certificate.
        String[] curSignStr = new String[signs.length];
        for (int i = 0; i < signs.length; i++) {
            String currSign =
                    SecurityUtil.bytesToHexUpper(SecurityUtil.digestBytes(signs[i].toByteArray(), "SHA-256"));
            LogUtil.logInfo(TAG, "download apk all sha256=", SecurityUtil.maskLeadingSixtyPercent(currSign));
            curSignStr[i] = currSign;
        }
        return curSignStr;
    }

    /**
     * get drawable resource id by name
     *
     * @param name drawable name
     * @return id
     */
    public static int getDrawableResId(String name) {
        // A null name returns 0, the same value getIdentifier returns when no drawable of that
        // name exists.
        if (name == null) {
            return 0;
        }
        // The lookup always uses the fixed package "com.hihonor.magichome" and the context from
        // LibContext, not a caller-supplied context.
        return LibContext.getInstance().getAppInfo().getContext().getResources()
                .getIdentifier(name, "drawable", "com.hihonor.magichome");
    }

    /**
     * language
     *
     * @param context     context
     * @param connectchar the connect char
     * @return String(example: language, connectchar, country)
     */
    public static String getLanguageWithSeparator(Context context, String connectchar) {
        // The language honours the stored UI preference, but the country always comes from the
        // system locale. For example "en", "_" and "US" give "en_US"; an empty locale country
        // gives "en_".
        String lowLanguage = getUiLanguage(context);
        String country = getSystemLocale().getCountry();

        if (TextUtils.isEmpty(lowLanguage)) {
            return "";
        }

        return lowLanguage + connectchar + country;
    }

    /**
     * get current UI language
     *
     * @param context the system context
     * @return language
     */
    public static String getUiLanguage(Context context) {
        // The context argument is not used; the result depends only on the MMKV preference and the
        // system locale.
        MMKV oldMsg =
                HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE);
        int uiLanguageFlag = oldMsg.getInt(
                PrefType.PREF_UI_LANGUAGE.getPrefKey(), PrefType.PREF_UI_LANGUAGE.getDefaultIntValue());

        if (uiLanguageFlag == 1) {
            return "en";
        } else if (uiLanguageFlag == 2) {
            return "zh";
        }
        // Locale.getLanguage returns the lower-case ISO code, for example "fr", which matches what
        // the switch statements above expect.
        return getSystemLocale().getLanguage();
    }

    /**
     * Get the default language-country tag: "zh-CN" for Chinese UI, otherwise "en-US".
     *
     * @param context app context
     * @return String
     */
    public static String getDefaultLocaleTag(Context context) {
        String uiLanguage = getUiLanguage(context);
        // Only "zh" yields "zh-CN"; every other language, for example "fr", yields "en-US".
        return "zh".equals(uiLanguage) ? "zh-CN" : "en-US";
    }


    /**
     * check whether the agreement language is English
     *
     * @param context the system context
     * @return is or not
     */
    public static boolean isEnglishLanguage(Context context) {
        // This is a substring test on the V2 code. Among the legacy codes only "en_gb" contains
        // "en".
        return getAgreementLanguageV2(context).contains("en");
    }

    /**
     * is Hong Kong or Macau
     *
     * @param lowerContry lower case country code
     * @return is or not
     */
    public static boolean isHongKongOrMacau(String lowerContry) {
        return "mo".equals(lowerContry) || "hk".equals(lowerContry);
    }

    /**
     * get country code
     *
     * @param context the system context
     * @return country code
     */
    public static String getCountryCode(Context context) {
        // Lookup order is the SIM country ISO, then the system locale country, then "CN". The
        // context must be non-null because getSystemService is called on it directly.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // get current sim country
        String country = manager.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = getSystemLocale().getCountry();
        }

        // can not get current country, default CN
        if (TextUtils.isEmpty(country)) {
            country = "CN";
        }
        LogUtil.logInfo(TAG, "current country: " + country);
        // Locale.US keeps upper-casing stable whatever the default locale, so "hk" becomes "HK".
        return country.toUpperCase(Locale.US);
    }

    /**
     * get system locale
     *
     * @return Locale
     */
    public static Locale getSystemLocale() {
        Locale locale;

        try {
            // Resources.getSystem() gives the device configuration, so this is the first entry of
            // the system locale list, not any locale the app overrides. Any exception falls back
            // to Locale.getDefault().
            LocaleListCompat localeList = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
            locale = localeList.get(0);
        } catch (Exception e) {
            locale = Locale.getDefault();
        }
        return locale;
    }

    /**
     * get oversea language code
     *
     * @param lowCode lower case language code
     * @return complete language code
     */
    public static String getOverseaLanguageCode(String lowCode) {
        LogUtil.logInfo(TAG, "getOverseaLanCode, lowCode: " + lowCode);

        if ("zh".equalsIgnoreCase(lowCode)) {
            // Chinese needs both the country and the script markers, so it is delegated to
            // getZhLanguageCode rather than taken from the enum.
            return getZhLanguageCode();
        }

        if ("es".equalsIgnoreCase(lowCode)) {
            // Distinguish between America to Spanish and Europe to Spanish.
            return (Server.appInfo.get().isAala() ? OverseaLanCode.ES_ES : OverseaLanCode.ES_US).completeLanCode;
        }

        if ("pt".equalsIgnoreCase(lowCode)) {
            String lowerCountry = getCountryCode(Server.appInfo.get().getContext()).toLowerCase(Locale.getDefault());
            LogUtil.logInfo(TAG, "getOverseaLanCode inside, lowerCountry: " + lowerCountry);
            // Portuguese depends on the SIM or locale country: "br" gives PT_BR and any other
            // country gives PT_PT.
            return ("br".equals(lowerCountry)) ? OverseaLanCode.PT_BR.completeLanCode : OverseaLanCode.PT_PT.completeLanCode;
        }

        // Case-insensitive linear search over the enum values; the first entry whose lowLanCode
        // matches wins.
        for (OverseaLanCode code : OverseaLanCode.values()) {
            if (code.lowLanCode.equalsIgnoreCase(lowCode)) {
                return code.completeLanCode;
            }
        }

        LogUtil.logInfo(TAG, "getOverseaLanCode, return defaul code.");
        // A language with no enum entry falls back to the EN_GB code.
        return OverseaLanCode.EN_GB.completeLanCode;
    }

    /**
     * get language and country joined by an underscore
     *
     * @return language
     */
    public static String getLanguageKey(Context context) {
        // For example a "zh" UI language with country "CN" gives "zh_CN".
        return getLanguageWithSeparator(context, "_");
    }

    /**
     * get current Chinese area type
     *
     * @return the language code
     */
    public static String getZhLanguageCode() {
        /* check current country (CN/HK/MO/TW)*/
        String lowerContry = getCountryCode(Server.appInfo.get().getContext()).toLowerCase(Locale.getDefault());
        // The same script-marker test as in the agreement methods. Only the display name of the
        // system locale decides between simplified and traditional.
        Locale locale = getSystemLocale();
        String displayName = locale.getDisplayName();
        boolean isSimplified = displayName.contains("简体");
        boolean isTraditional = displayName.contains("繁體");
        String language;
        if (isSimplified) {
            language = "zh_cn";
        } else if (isTraditional) {
            // A traditional script with country "hk" or "mo" gives "zh_hk"; any other country
            // gives "zh_tw".
            language = isHongKongOrMacau(lowerContry) ? "zh_hk" : "zh_tw";
        } else {
            // With no script marker, "cn" gives "zh_cn", "hk" or "mo" gives "zh_hk", and any other
            // country, for example "sg", gives "zh_tw".
            switch (lowerContry) {
                case "mo":
                case "hk":
                    language = "zh_hk";
                    break;
                case "cn":
                    language = "zh_cn";
                    break;
                default:
                    language = "zh_tw";
                    break;
            }
        }

        LogUtil.logInfo(TAG, "getZhLanCode, lowerCountry: " + lowerContry + " ;language: " + language);
        return language;
    }

    /**
     * get version code
     */
    public static long getVersionCode(final Context context) {
        // Returns 0 when the lookup fails. A NullPointerException, for example from a null
        // context, is logged with its message; every other exception gets a generic log line.
        long versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode combines the major and minor version code into one long value.
            versionCode = packageInfo.getLongVersionCode();
        } catch (NullPointerException exception) {
            LogUtil.logError(TAG, "getVersionCode wrong " + exception.getMessage());
        } catch (Exception e) {
            LogUtil.logError(TAG, "getVersionCode versionCode wrong");
        }

        return versionCode;
    }

    public static long getPackageVersionCode(final Context context, String packageName) {
        // A null context or an unknown package name both return 0, so 0 cannot tell "missing"
        // apart from a real code of 0.
        if (context == null) {
            LogUtil.logInfo(TAG, "context is null");
            return 0;
        }
        long versionCode = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.getLongVersionCode();
            LogUtil.logInfo(TAG, "versionCode " + versionCode);
        } catch (PackageManager.NameNotFoundException exception) {
            LogUtil.logError(TAG, "NameNotFoundException error");
        }
        return versionCode;
    }

    /**
     * get version code string
     */
    public static String getVersionCodeString(final Context context) {
        String versionCode = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The int versionCode field leaves out the major part that getLongVersionCode would
            // include. The string is "" when the lookup fails.
            versionCode = packageInfo.versionCode + "";
        } catch (NullPointerException exception) {
            LogUtil.logError(TAG, "getVersionCode wrong " + exception.getMessage());
        } catch (Exception e) {
            LogUtil.logError(TAG, "getVersionCode versionCode wrong");
        }

        return versionCode;
    }

    /**
     * get packageVersionCode string
     */
    public static String getPackageVersionCodeString(final Context context, String packageName) {
        // Returns null for a null context or an empty package name, but "" when the lookup itself
        // fails, so callers must handle both.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        String versionCode = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode + "";
        } catch (NullPointerException exception) {
            LogUtil.logError(TAG, "getVersionCode wrong " + exception.getMessage());
        } catch (Exception e) {
            LogUtil.logError(TAG, "getVersionCode versionCode wrong");
        }

        return versionCode;
    }

    /**
     * get version name
     */
    public static String getVersionName(final Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName can be null when the package declares none; "" is returned only when the
            // package is not found.
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException exception) {
            LogUtil.logError(TAG, "getVersionName versionName not found");
        }

        return versionName;
    }

    /**
     * get pkgName
     */
    public static String getPackageName(final Context context) {
        String pkgName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // The name is read back through PackageManager rather than returned straight from the
            // context, and "" is returned when the lookup fails.
            pkgName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException exception) {
            LogUtil.logError(TAG, "getPackageName packageName not found");
        }

        return pkgName;
    }

    /**
     * getPackageSignature
     *
     * @param context     context
     * @param packageName packageName
     * @return String[]
     */
    public static String[] getPackageSignatures(Context context, String packageName) {
        // Works on an installed package, unlike the APK-archive methods above. It returns one
        // upper-case SHA-256 hex fingerprint per certificate, or null.
        LogUtil.logInfo(TAG, "getPackageSignature!");
        if (context == null) {
            LogUtil.logWarn(TAG, "null context");
            return null;
        }
        if (packageName == null) {
            LogUtil.logWarn(TAG, "null packageName info");
            return null;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            LogUtil.logWarn(TAG, "null PackageManager.");
            return null;
        }

        Signature[] signs = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            LogUtil.logInfo(TAG, "getPackageSignature The current version is greater than R!");
            // R版本及以后
            try {
                // On R and later only GET_SIGNING_CERTIFICATES is requested, and the full
                // certificate history is returned, including rotated keys.
                PackageInfo packageInfo = pm.getPackageInfo(packageName,
                        PackageManager.GET_SIGNING_CERTIFICATES);
                if (packageInfo == null) {
                    LogUtil.logWarn(TAG, "null package info");
                    return null;
                }
                SigningInfo signingInfo = packageInfo.signingInfo;
                if (signingInfo != null) {
                    LogUtil.logInfo(TAG, "signInfo is not null!");
                    signs = signingInfo.getSigningCertificateHistory();
                } else {
                    LogUtil.logInfo(TAG, "signInfo is null!");
                }
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown package leaves signs null, so the method returns null after the check
                // below.
                LogUtil.logWarn(TAG, "getPackageSignature NameNotFoundException.");
            }
        } else {
            LogUtil.logInfo(TAG, "getPackageSignature The current version is less than R!");
            // R 以下版本
            try {
                PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                if (packageInfo != null) {
                    LogUtil.logInfo(TAG, "packageInfo is not null!");
                    signs = packageInfo.signatures;
                } else {
                    LogUtil.logInfo(TAG, "packageInfo is null!");
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.logWarn(TAG, "getPackageSignature NameNotFoundException.");
            }
        }

        if (null == signs || signs.length == 0) {
            LogUtil.logWarn(TAG, "null sign info");
            return null;
        }

        String[] curSignStr = new String[signs.length];

        for (int i = 0; i < signs.length; i++) {
            String currSign =
                    SecurityUtil.bytesToHexUpper(SecurityUtil.digestBytes(signs[i].toByteArray(), "SHA-256"));
            LogUtil.logInfo(TAG, "current apk all sha256=",
                    SecurityUtil.maskLeadingSixtyPercent(currSign));
            curSignStr[i] = currSign;
        }
        return curSignStr;
    }

    /**
     * isPackageInstalled
     */
    public static boolean isPackageInstalled(Context context, String filename) {
        PackageInfo packageInfo = null;
        try {
            // The parameter holds a package name. The result is true exactly when getPackageInfo
            // succeeds, and NameNotFoundException means not installed.
            packageInfo = context.getPackageManager().getPackageInfo(filename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logDebug(TAG, "isPackageInstalled name not found exception");
        }

        return packageInfo != null;
    }

    /**
     * get boolean within metaData
     */
    public static boolean getBooleanMetaData(final Context context, String packageName, String metaDataId) {
        try {
            // A package with no meta-data has a null metaData bundle, and the resulting
            // NullPointerException returns false. A missing key also gives false through the
            // Bundle default, and an unknown package gives false through the generic catch.
            ApplicationInfo applicationInfo =
                    context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            LogUtil.logDebug(TAG, applicationInfo.metaData.getBoolean(metaDataId) + "");
            return applicationInfo.metaData.getBoolean(metaDataId);
        } catch (NullPointerException exception) {
            LogUtil.logError(TAG, "getBooleanData RuntimeException " + exception.getMessage());
            return false;
        } catch (Exception e) {
            LogUtil.logError(TAG, "getBooleanData Exception");
            return false;
        }
    }
}
