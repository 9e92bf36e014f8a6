/*
 * Collects the member card settings into a read-only object that is built in steps. Builder
 * setters change one Config in place and return the Builder, so calls can be chained. build() then
 * constructs a McConfig whose properties each copy one Config field at that moment. Fields with no
 * Builder setter can only be changed by passing a prepared Config to the Builder constructor.
 * McLog is the log callback used when no other is set.
 */
package com.hihonor.membercard

import android.app.Application
import android.util.Log
import androidx.collection.ArrayMap
import com.hihonor.membercard.callback.McLocationCall
import com.hihonor.membercard.callback.McLoginCall
import com.hihonor.membercard.callback.McTraceCall
import com.hihonor.membercard.callback.McWebCall
import com.hihonor.membercard.navigate.McInterceptor
import com.hihonor.membercard.okhttp.interceptor.MbLogInterceptor
import com.hihonor.membercard.okhttp.interceptor.McLogCallback
import java.util.concurrent.CopyOnWriteArraySet
import okhttp3.Dispatcher
import okhttp3.Interceptor

class McConfig(builder: Builder) {

    /**
     * This is private and never written here, so McConfig exposes the values but gives no way to
     * change scalar settings after build().
     */
    private val config: Config = builder.config

    /**
     * Each property is set once from config. Later Builder setter calls change the Config but not
     * the booleans, strings or references already copied into a built McConfig.
     */
    val enableGrowthPage = config.enableGrowthPage
    val env = config.env
    val country = config.country
    val context = config.context
    val configInfo = config.configInfo
    val extras = config.extras
    val webWhiteList = config.webWhiteList
    val jsWhiteList = config.jsWhiteList
    val logInterceptor = config.logInterceptor
    val loginCall = config.loginCall
    val locationCall = config.locationCall
    val webCall = config.webCall
    val traceCall = config.traceCall
    val dispatcher = config.dispatcher
    /**
     * Collections are copied by reference, not by content, so anything added to interceptors or
     * navigates after build() is visible here. Each Config created with default arguments gets its
     * own new lists, so two Builders made with the default constructor do not share them.
     */
    val interceptors = config.interceptors

    val navigates = config.navigates
    /**
     * The defaults are 4, 6 and 6. There is no Builder setter for these, so other counts need a
     * Config passed to the Builder.
     */
    val smallEquityNum = config.smallEquityNum
    val mediumEquityNum = config.mediumEquityNum
    val largeEquityNum = config.largeEquityNum

    val enableSdk = config.enableSdk
    val enableLocation = config.enableLocation
    val enableGray = config.enableGray
    val enableLog = config.enableLog
    val enableWebViewPool = config.enableWebViewPool
    val serviceUnit = config.serviceUnit
    val cardType = config.cardType
    val traceChannel = config.traceChannel

    /**
     * Login type and source are read from the extras ("loginType", "fromSource"); absent values
     * give 0 and "".
     */
    fun getLoginType(): Int = extras["loginType"]?.toIntOrNull() ?: 0

    fun getFromSource(): String = extras["fromSource"] ?: ""

    /**
     * This only returns enableGrowthPage, so it is false unless setEnableGrowthPage(true) was
     * called.
     */
    fun isOpenWithGradeUrl(): Boolean = enableGrowthPage

    /**
     * The default argument creates a new Config for each Builder. Passing an existing Config lets
     * several Builders write into the same object, with each setter changing it in place.
     */
    class Builder constructor(val config: Config = Config()) {

        /**
         * This can be called more than once, and each call gives a new McConfig copied from the
         * same Config. For example, build(), then setEnableLog(true), then build() gives a first
         * instance with enableLog false and a second with it true.
         */
        fun build(): McConfig = McConfig(this)

        /**
         * 设置 是否启用申卡成长页, 默认不启用
         */
        fun setEnableGrowthPage(enable: Boolean) = apply {
            this.config.enableGrowthPage = enable
        }

        /**
         * 设置 是否需要定位，默认不需要
         */
        fun setEnableLocation(enable: Boolean) = apply {
            this.config.enableLocation = enable
        }

        /**
         * 设置 是否开启调试日志，默认关闭
         */
        fun setEnableLog(enable: Boolean) = apply {
            this.config.enableLog = enable
        }

        /**
         * 设置 是否开启 SDK 接入，默认启用
         */
        fun setEnableSdk(enable: Boolean) = apply {
            this.config.enableSdk = enable
        }

        /**
         * 设置 会员卡类型，请参考 [McConst.Style]
         */
        fun setCardType(cardType: Int) = apply {
            this.config.cardType = cardType
        }

        /**
         * 设置 App 上下文
         */
        fun setContext(context: Application) = apply {
            // Until this is called, context stays null, which is the Config default.
            this.config.context = context
        }

        /**
         * 设置 环境，请参考 [McConst.Env]，默认使用【生产环境】
         */
        fun setEnv(env: String) = apply {
            this.config.env = env
        }

        /**
         * 设置 HTTP 拦截器，可用于打印 HTTP 请求信息，记录日志等操作
         */
        fun setLogInterceptor(callback: McLogCallback) = apply {
            // Replaces the default interceptor, which wraps McLog, with a new one around the given
            // callback. If it is called twice, only the last callback is kept.
            this.config.logInterceptor = MbLogInterceptor(callback)
        }

        /**
         * 设置 登录接口调用
         */
        fun setLoginCall(call: McLoginCall) = apply {
            this.config.loginCall = call
        }

        /**
         * 设置 服务单元，请参考 [McConst.Unit]
         */
        fun setServiceUnit(unit: String) = apply {
            this.config.serviceUnit = unit
        }
    }

    /**
     * 公共配置属性
     */
    data class Config constructor(var enableSdk: Boolean = true,
                                  var enableLocation: Boolean = false,
                                  val enableGray: Boolean = false,
                                  var enableLog: Boolean = false,
                                  var enableGrowthPage: Boolean = false,
                                  val enableWebViewPool: Boolean = true,
                                  var env: String = McConst.Env.PRO,
                                  val country: String = McConst.Env.DEF_CO,
                                  var serviceUnit: String = McConst.Unit.NONE,
                                  var cardType: Int = McConst.Style.NORMAL,
                                  var context: Application? = null,
                                  val configInfo: Map<String, String> = ArrayMap(),
                                  val extras: Map<String, String> = ArrayMap(),
                                  val webWhiteList: Set<String> = CopyOnWriteArraySet(),
                                  val jsWhiteList: Set<String> = CopyOnWriteArraySet(),
                                  var logInterceptor: MbLogInterceptor = MbLogInterceptor(McLog),
                                  var loginCall: McLoginCall? = null,
                                  val locationCall: McLocationCall? = null,
                                  val webCall: McWebCall? = null,
                                  val traceCall: McTraceCall? = null,
                                  val dispatcher: Dispatcher? = null,
                                  val interceptors: MutableList<Interceptor> = mutableListOf(),
                                  val navigates: MutableList<McInterceptor> = mutableListOf(),
                                  val traceChannel: Int = McConst.Trace.TRACE_GIO,
                                  val smallEquityNum: Int = 4,
                                  val mediumEquityNum: Int = 6,
                                  val largeEquityNum: Int = 6
    )

    /**
     * Writes every message at info level under the given tag and does not check enableLog itself.
     */
    object McLog : McLogCallback {
        override fun log(tag: String, message: String) {
            Log.i(tag, message)
        }

    }
}
