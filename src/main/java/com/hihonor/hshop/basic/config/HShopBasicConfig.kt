/*
 * Holds the shop base library's process-wide settings in one companion object and wires them into
 * the network SDK. Callers pass the application context and the debug and online flags to init. It
 * registers a Gson converter carrying the common request parameters and a chain of interceptors,
 * switches logging, and picks the backend URL from string resources. Only configure rebuilds
 * commonParams, so the converter sees new portal, version, lang, country and beCode values only if
 * configure runs before init. The with* methods and configure return the companion, so calls can
 * be chained.
 */
package com.hihonor.hshop.basic.config

import android.content.Context
import com.hihonor.hshop.basic.R
import com.hihonor.hshop.basic.converter.McpGsonConverterFactory
import com.hihonor.hshop.basic.interceptor.BasicParamsInterceptor
import com.hihonor.hshop.basic.interceptor.CookieInterceptor
import okhttp3.logging.HttpLoggingInterceptor
import com.hihonor.hshop.basic.interceptor.RetryInterceptor
import com.hihonor.hshop.basic.utils.DataUtils
import com.hihonor.hshop.basic.utils.EnvUtils
import com.hihonor.hshop.basic.utils.LogUtil
import com.hihonor.hshop.net.config.NetSdkConfig
import okhttp3.Interceptor

/**
 * 基础库相关配置类
 */
public class HShopBasicConfig {
    /**
     * All state lives in this companion, so every caller in the process shares one set of values;
     * there are no instances with their own copy.
     */
    public companion object {
        /**
         * Because this is lateinit, getApplicationContext and applyMcpUrl throw
         * UninitializedPropertyAccessException until init or setApplicationContext has run.
         */
        private lateinit var applicationContext: Context
        private var token: String? = null
        private var online = true
        private var cid: String? = ""
        private var beCode = "CN"
        private var portal = "3"
        private var appCode = "32401300"
        private var nid: String? = ""
        private var wi: String? = ""
        private var nwi: String? = ""
        private var dc = "9"
        private var lang = "zh-CN"
        private var country = "CN"
        /**
         * Stays unset until applyMcpUrl or setMcpUrl runs; check hasMcpUrl before calling
         * getMcpUrl to avoid the lateinit exception.
         */
        private lateinit var mcpUrl : String
        private var debug = false
        private var version = "2022"
        private var region = ""
        private var appId: String? = null
        private var appVersionName = ""
        private var accountType: String? = null
        private var tags: Array<String>? = null
        /**
         * 公共访问的参数内容
         */
        private var commonParams: Map<String, String> = DataUtils.buildUnmodifiableMap(
            "portal", portal,
            "version", version,
            "lang", lang,
            "country", country,
            "beCode", beCode,
        )
        /**
         * 是否使用的是Flutter的环境
         */
        private var flutter: Boolean = false

        /**
         * Read through isFlagEnable and false by default.
         */
        private var flagEnabled: Boolean = false


        public fun setAppId(appId: String?) {
            this.appId = appId
        }

        public fun getAppId(): String? {
            return appId
        }

        public fun setAccountType(accountType: String?) {
            this.accountType = accountType
        }

        public fun getAccountType(): String? {
            return accountType
        }

        /**
         * Unlike setAppId, this returns the companion so it can be chained.
         */
        public fun setAppVersionName(appVersionName: String): Companion {
            this.appVersionName = appVersionName
            return this
        }

        public fun getAppVersionName(): String {
            return appVersionName
        }

        /**
         * 获取当前是否是Debug模式
         *
         * @return true 表示是Debug模式，false表示正式环境
         */
        public fun isDebug(): Boolean {
            return debug
        }
        /**
         * 设置当前环境
         *
         * @param isDebug true 是Debug模式，false 其他
         */
        public fun setDebug(isDebug: Boolean) {
            this.debug = isDebug
        }

        /**
         * 配置是否是Flutter环境
         *
         * @param isFlutter 是否是Flutter环境
         */
        public fun setFlutterFlag(isFlutter: Boolean) {
            this.flutter = isFlutter
        }

        /**
         * 是否是Flutter环境
         *
         * @return true 是Flutter环境
         */
        public fun isFlutterEnabled(): Boolean {
            return flutter
        }
        /**
         * 设置当前环境
         *
         * @param isFlutter true 是Flutter环境，false 其他
         */
        public fun setFlutter(isFlutter: Boolean) {
            // Only forwards to setFlutterFlag, so both names write the same flag.
            this.setFlutterFlag(isFlutter)
        }
        /**
         * Order matters here: the context must be stored before applyMcpUrl reads string resources
         * from it. The converter gets the commonParams map held at this moment. Interceptors are
         * added to NetSdkConfig in the order logging, basic params, retry, cookie, and any later
         * addInterceptor call is added after them.
         */
        public fun init(
            applicationContext: Context,
            isDebug: Boolean,
            isOnline: Boolean
        ): Companion {
            setDebug(isDebug)
            setApplicationContext(applicationContext)
            setOnline(isOnline)
            val loggingInterceptor = HttpLoggingInterceptor()
            // BODY level logs request and response lines, headers and bodies.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            val mcpGsonConverterFactory = McpGsonConverterFactory(gson)
            // Passes the map held right now; a later configure assigns a new map to commonParams
            // and does not alter the one handed over here.
            mcpGsonConverterFactory.addParams(getCommonParams())

            NetSdkConfig
            .init(applicationContext, isDebug)
            .addConverterFactory(mcpGsonConverterFactory)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(BasicParamsInterceptor())
            .addInterceptor(RetryInterceptor())
            .addInterceptor(CookieInterceptor())
            // 设置是否打印日志
            LogUtil.setEnabled(isDebug)
            // 使用应用运行环境
            applyMcpUrl(isOnline)
            // Runs last, after the MCP URL for the same online flag has been chosen.
            EnvUtils.configureEnvironment(applicationContext, isOnline)
            return this
        }
        public fun setOnline(isOnline: Boolean) {
            this.online = isOnline
        }
        public fun getOnline(): Boolean {
            return this.online
        }

        /**
         * Unlike setOnline, this also reselects the MCP URL, so the context must already be set.
         */
        public fun withOnline(isOnline: Boolean): Companion {
            this.setOnline(isOnline)
            this.applyMcpUrl(getOnline())
            return this
        }

        public fun getAppCode(): String {
            return appCode
        }

        public fun setPortal(portal: String) {
            this.portal = portal
        }
        public fun setVersion(version: String) {
            this.version = version
        }
        public fun setLang(lang: String) {
            this.lang = lang
        }
        /**
         * The country value is also copied into beCode, so both hold the same string after this
         * call.
         */
        public fun setCountry(value: String) {
            this.setBeCodeValue(value)
            this.country = value
        }
        /**
         * The four setters update single fields, but only this method rebuilds commonParams. For
         * configure("3", "2022", "en-GB", "GB") the new map holds portal 3, version 2022, lang
         * en-GB, country GB and beCode GB, because setCountry runs before getBeCode is read.
         */
        public fun configure(
            portal: String,
            version: String,
            lang: String,
            country: String
        ): Companion {
            this.setPortal(portal)
            this.setVersion(version)
            this.setLang(lang)
            this.setCountry(country)
            this.setCommonParams(
                DataUtils.buildUnmodifiableMap(
                    "portal", portal,
                    "version", version,
                    "lang", lang,
                    "country", country,
                    "beCode", getBeCode()
                )
            )
            return this
        }

        /**
         * Either branch calls getApplicationContext, which throws if the context has not been set
         * yet.
         */
        public fun applyMcpUrl(isOnline: Boolean): Companion {
            if (isOnline) {
                setMcpUrl(getApplicationContext().getString(R.string.mall_basic_mcp_online_url))
            } else {
                setMcpUrl(getApplicationContext().getString(R.string.mall_basic_mcp_test_url))
            }
            return this
        }
        public fun setMcpUrl(mcpUrl: String) {
            this.mcpUrl = mcpUrl
        }
        public fun withCid(cid: String?): Companion {
            this.setCid(cid)
            return this
        }
        public fun withNwi(nwi: String?): Companion {
            this.setNwi(nwi)
            return this
        }
        public fun withWi(wi: String?): Companion {
            this.setWi(wi)
            return this
        }
        public fun withNid(nid: String?): Companion {
            this.setNid(nid)
            return this
        }
        public fun withDc(dc: String): Companion {
            this.setDc(dc)
            return this
        }
        /**
         * Forwards straight to NetSdkConfig and changes no local state.
         */
        public fun addInterceptor(interceptor : Interceptor): Companion {
            NetSdkConfig.addInterceptor(interceptor)
            return this
        }
        public fun setCid(value: String?) {
            this.cid = value
        }
        public fun setNwi(value: String?) {
            this.nwi = value
        }
        public fun setWi(value: String?) {
            this.wi = value
        }
        public fun setNid(value: String?) {
            this.nid = value
        }
        public fun setDc(value: String) {
            this.dc = value
        }
        /**
         * 直接获取token值
         */
        public fun getToken(): String? {
            return this.token
        }

        /**
         * dc is compared as a string against "9", which is also its default, so this is true until
         * withDc or setDc changes it; a value such as "09" would not match.
         */
        public fun isDcNine(): Boolean {
            return "9" == dc
        }

        public fun isDcTen(): Boolean {
            return "10" == dc
        }

        public fun isDcTwelve(): Boolean {
            return "12" == dc
        }
        public fun isDcFourteen(): Boolean {
            return "14" == dc
        }

        public fun getCommonParams(): Map<String, String> {
            return this.commonParams
        }

        /**
         * Replaces the whole map; setPortal, setVersion, setLang and setCountry on their own leave
         * it unchanged.
         */
        public fun setCommonParams(commonParams: Map<String, String>) {
            this.commonParams = commonParams
        }

        /**
         * setCountry calls this too, so a later setCountry overwrites any value set here.
         */
        public fun setBeCodeValue(beCode: String) {
            this.beCode = beCode
        }
        public fun setApplicationContext(context: Context) {
            this.applicationContext = context
        }
        public fun getApplicationContext(): Context {
            return this.applicationContext
        }
        public fun getBeCode(): String {
            return this.beCode
        }
        /**
         * Gives the same result as getCid; the other *Value getters below delegate the same way.
         */
        public fun getCidValue(): String? {
            return this.getCid()
        }
        public fun getCid(): String? {
            return this.cid
        }
        public fun getDc(): String {
            return this.dc
        }
        /**
         * Uses the property reference to test the lateinit field without raising the exception
         * that getMcpUrl would throw.
         */
        public fun hasMcpUrl(): Boolean {
            return this::mcpUrl.isInitialized
        }
        public fun getTags(): Array<String>? {
            return this.tags
        }
        public fun getMcpUrl(): String {
            return this.mcpUrl
        }
        public fun getNidValue(): String? {
            return this.getNid()
        }
        public fun getNid(): String? {
            return this.nid
        }
        public fun getNwiValue(): String? {
            return this.getNwi()
        }
        public fun getNwi(): String? {
            return this.nwi
        }
        public fun getRegion(): String {
            return this.region
        }
        public fun getWiValue(): String? {
            return this.getWi()
        }
        public fun getWi(): String? {
            return this.wi
        }
        /**
         * Returns true in every case, whatever flagEnabled or any other field holds.
         */
        public fun isEnable(): Boolean {
            return true
        }
        /**
         * Backed by setFlagEnabled, which is the only method here that changes it.
         */
        public fun isFlagEnable() : Boolean {
            return this.flagEnabled
        }

        /**
         * Set while the user has not joined the user experience plan: device ids are then random
         * and no tracking cookie is written.
         */
        public fun setFlagEnabled(flagEnabled: Boolean) {
            this.flagEnabled = flagEnabled
        }
    }
}
