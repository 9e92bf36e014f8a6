/*
 * Holds the SDK's process-wide settings as public static fields that any class may read or
 * overwrite, plus a few values guarded by read-write locks. knowledgeServerUrl has its own lock,
 * while onlineUrl and emailSupportLanguage share one lock and are written together by
 * setOnlineUrlAndSupportLanguage. The getters, isEmail and isUrl take the matching read lock, so
 * they see a value that a setter has finished writing. componentsConfig and histList are handed
 * out as the live shared instances, with no lock around their contents.
 */
package com.hihonor.android.support.global;

import android.content.Context;

import com.hihonor.android.support.bean.Function;
import com.hihonor.android.support.bean.FunctionConfig;
import com.hihonor.android.support.bean.NewSuggestionConfig;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CoreManager {
    private static final String TAG = "CoreManager";
    public static final String qAppName = "SupportSDK";
    public static String countriesCode;
    public static String languageCode;
    public static String defaultLanguageCode;
    public static String appId;
    public static Context mContext = null;
    public static FunctionConfig config;
    public static NewSuggestionConfig questionConfig;
    public static NewSuggestionConfig suggestionConfig;
    public static String offeringCode;
    public static String appKey;
    public static String osCondition;
    public static String supportServerUrl;
    public static String searchApiBaseUrl;
    public static String preProDes;
    public static String channel;
    public static String moduleName;
    public static String productCategoryCode;
    public static String yoBotCode;
    public static String appVersionNo;
    public static boolean alwaysInDarkMode;
    public static String useScene;
    public static String logTips;
    public static String extenalModel;
    public static String configFileName;
    public static String betaTag;

    // knowledgeServerUrl
    private static ReentrantReadWriteLock knowledgeServerReadWriteLock = new ReentrantReadWriteLock();
    /**
     * Read and written only under knowledgeServerReadWriteLock, through getKnowledgeServerUrl and
     * setKnowledgeServerUrl.
     */
    private static String knowledgeServerUrl;

    /**
     * Returned as is by getHistList, so every caller reads and changes this one list without any
     * lock.
     */
    private static List<String> histList = new LinkedList<>();
    // onlineUrl
    private static ReentrantReadWriteLock onlineUrlReadWriteLock = new ReentrantReadWriteLock();
    /**
     * Guarded by onlineUrlReadWriteLock together with emailSupportLanguage below.
     */
    private static String onlineUrl;
    private static String emailSupportLanguage;

    /**
     * The reference is never reassigned here; callers share this one ConcurrentHashMap and change
     * its entries in place.
     */
    private static volatile ConcurrentMap<String, Function> componentsConfig = new ConcurrentHashMap<>();

    public static ConcurrentMap<String, Function> getComponentsConfig() {
        return componentsConfig;
    }


    /**
     * Uses the onlineUrl lock because this value is always written in the same locked step as
     * onlineUrl.
     */
    public static String getEmailSupportLanguage() {
        onlineUrlReadWriteLock.readLock().lock();
        String url = emailSupportLanguage;
        onlineUrlReadWriteLock.readLock().unlock();
        return url;
    }

    public static List<String> getHistList() {
        return histList;
    }

    public static String getKnowledgeServerUrl() {
        knowledgeServerReadWriteLock.readLock().lock();
        String url = knowledgeServerUrl;
        knowledgeServerReadWriteLock.readLock().unlock();
        return url;

    }

    public static String getOnlineUrl() {
        onlineUrlReadWriteLock.readLock().lock();
        String url = onlineUrl;
        onlineUrlReadWriteLock.readLock().unlock();
        return url;
    }

    public static boolean isEmail() {
        String emailPre = "@company.example";
        onlineUrlReadWriteLock.readLock().lock();
        boolean isEmail = onlineUrl != null && onlineUrl.endsWith(emailPre);
        onlineUrlReadWriteLock.readLock().unlock();
        return isEmail;
    }

    /**
     * A value starting with "http" also covers "https", so a plain web address matches on the
     * first test; null gives false.
     */
    public static boolean isUrl() {
        onlineUrlReadWriteLock.readLock().lock();
        boolean isUrl = onlineUrl != null && (onlineUrl.startsWith("http") || onlineUrl.startsWith("https") || onlineUrl.startsWith("<script>") || onlineUrl.startsWith("file://"));
        onlineUrlReadWriteLock.readLock().unlock();
        return isUrl;
    }

    /**
     * The write lock keeps readers out until the new value is stored.
     */
    public static void setKnowledgeServerUrl(String url) {
        knowledgeServerReadWriteLock.writeLock().lock();
        knowledgeServerUrl = url;
        knowledgeServerReadWriteLock.writeLock().unlock();
    }

    /**
     * Both values are set under one write lock, so a reader holding the read lock never sees an
     * onlineUrl from one call paired with a language from another.
     */
    public static void setOnlineUrlAndSupportLanguage(String url, String emailSupportLanguage) {
        onlineUrlReadWriteLock.writeLock().lock();
        onlineUrl = url;
        CoreManager.emailSupportLanguage = emailSupportLanguage;

        onlineUrlReadWriteLock.writeLock().unlock();
    }
}
