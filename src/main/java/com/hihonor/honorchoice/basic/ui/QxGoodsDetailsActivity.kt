/*
 * Shows a product detail page in a WebView under a toolbar. createContentView stores the binding
 * that getTitleView, createWebView, setPageTitle and init all read, so it must run first. init
 * then configures WebSettings and shows the statement dialog. It also builds url from the
 * "active_id" extra, the "extra_map" query pairs and an optional isflutter flag, and wires up the
 * toolbar. Both toolbar back and the back key go through onBackClick, which asks the page whether
 * it handles back itself. The time from the last onResume to onDestroy is reported together with
 * url and goodsId.
 */
package com.hihonor.honorchoice.basic.ui

import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.honorchoice.R
import com.hihonor.honorchoice.basic.utils.DataUtils
import com.hihonor.honorchoice.basic.utils.DlgUtils
import com.hihonor.honorchoice.basic.utils.EnvConstants
import com.hihonor.honorchoice.basic.utils.ViewUtils
import com.hihonor.honorchoice.databinding.ChoiceBasicActivityWebMainBinding
import com.hihonor.hshop.basic.bean.LoginEvent
import com.hihonor.hshop.basic.config.HShopBasicConfig
import com.hihonor.hshop.basic.diglog.StatementPromptDialog
import com.hihonor.hshop.basic.utils.HShopUtil
import com.hihonor.hshop.basic.utils.LogUtil
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import org.greenrobot.eventbus.EventBus

/**
 * 商品详情页
 */
@NBSInstrumented
@Route(path = "/choice_basic_/QxGoodsDetailsActivity")
class QxGoodsDetailsActivity : QxBaseWebActivity() {

    /**
     * Assigned only in createContentView; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var choiceBasicActivityWebMainBinding: ChoiceBasicActivityWebMainBinding
    /**
     * Kept so that a re-shown dialog can dismiss the previous one first.
     */
    private var statementDialog: StatementPromptDialog? = null

    override fun getTitleView(): TextView {
        return choiceBasicActivityWebMainBinding.titleText
    }

    override fun createWebView(): WebView {
        return choiceBasicActivityWebMainBinding.webView
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Besides the base handling, posts a LoginEvent on the default EventBus so that a subscriber
     * elsewhere can start login.
     */
    override fun onLoginRedirect() {
        super.onLoginRedirect()
        //发送登录事件到业务app
        LogUtil.logInfo("商详界面需要登录，发送LoginEvent事件到业务app")
        EventBus.getDefault().post(LoginEvent())
    }

    override fun init() {
        super.init()
        // JavaScript must stay enabled because onBackClick calls window.jsBridge functions in the
        // page.
        getWebView().settings.apply {
            //是否允许WebView使用ContentProvider
            allowContentAccess = false
            //是否允许在WebView中访问文件
            allowFileAccess = false
            //启用或禁止WebView保存表单数据
            savePassword = false
            //是否允许地理定位
            setGeolocationEnabled(true)
            //是否允许执行javascript脚本
            javaScriptEnabled = true


            //禁止file协议下的JavaScript跨域访问
            @Suppress("DEPRECATION")
            allowUniversalAccessFromFileURLs = false
            //支持viewport

            setUseWideViewPort(true)

            // 设置是否支持缩放 关闭之后双指无法缩放

            setSupportZoom(true)
            //内容缩放至屏幕宽度

            setLoadWithOverviewMode(true)
            //启用或禁用插件
            setPluginState(WebSettings.PluginState.ON)
            // 设置最小文字号
            setMinimumFontSize(1)
            //设置最小逻辑文字号
            setMinimumLogicalFontSize(1)
            //设置网页文字缩放的百分比
            setTextZoom(100)
            //兼容模式加载http和https混合内容
            setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
            //默认缓存模式
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        // Runs before url is built; the dialog only appears under the conditions checked in
        // showStatementDialog.
        showStatementDialog()
        // A missing extra gives an empty goodsId, which is still formatted into url and passed to
        // the onDestroy report.
        goodsId = intent.getStringExtra("active_id") ?: ""
        // goodsDetailsUrl is used as a format pattern with goodsId as its only argument.
        url = String.format(EnvConstants.goodsDetailsUrl, goodsId)

        //把extra_map中的参数拼接到url
        val urlForGoods = intent.getSerializableExtra("extra_map") as HashMap<String, String>?
        if (urlForGoods != null) {
            // Pairs with an empty key or value are skipped, and the rest are appended in HashMap
            // iteration order. For example, {"from":"push","x":""} appends only from=push.
            val iterator: Iterator<String> = urlForGoods.keys.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()
                val value = urlForGoods[key]
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    url = HShopUtil.appendQueryParam(url, key, value!!)
                }
            }
        }
        //添加参数isflutter=1
        if (HShopBasicConfig.isFlutterEnabled()) {
            // The flag is added on phones and on foldables, but not on non-foldable tablets. For
            // example, tablet=true and fold=false skips it, while tablet=true and fold=true adds
            // it.
            if (!ViewUtils.isTablet(this) || ViewUtils.isFoldScreen(this)) {
                //非平板或折叠屏时添加
                url = HShopUtil.appendQueryParam(url, "isflutter", "1")
            }
        }
        choiceBasicActivityWebMainBinding.let {
            setSupportActionBar(it.toolbar)
            // The click is wrapped in NBS enter/exit hooks, and the actual back handling is
            // delegated to onBackClick.
            it.toolbar.setNavigationOnClickListener(View.OnClickListener { v ->
                NBSActionInstrumentation.onClickEventEnter(v)
                onBackClick(
                    this,
                    v
                )
                NBSActionInstrumentation.onClickEventExit()
            })
            // Under a Uyghur locale, a dedicated back icon replaces the default navigation icon.
            if (HShopUtil.isUyghurLocale(this)) {
                it.toolbar.setNavigationIcon(R.mipmap.mall_basic_back_icon_black_left)
            }
        }

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }
    }

    override fun setPageTitle(title: String) {
        choiceBasicActivityWebMainBinding.toolbar.title = title
    }

    override fun createContentView(): View {
        return ChoiceBasicActivityWebMainBinding.inflate(layoutInflater).apply {
            choiceBasicActivityWebMainBinding = this
        }.root
    }

    /**
     * evaluateJavascript returns the result JSON-encoded and asynchronously, so a JS boolean true
     * arrives as "true" and the string "true" would not match. When the page reports flutter, back
     * is handed to wapBack. Otherwise the WebView history is used, and the activity finishes when
     * there is none.
     */
    fun onBackClick(
        activity: QxGoodsDetailsActivity,
        view: View
    ) {
        activity.getWebView()
            .evaluateJavascript("javascript:window.jsBridge.isFlutter()") { value ->
                if (value != null && value == "true") {
                    activity.getWebView()
                        .evaluateJavascript("javascript:window.jsBridge.wapBack()",null)
                } else {
                    if (activity.getWebView().canGoBack()) {
                        activity.getWebView().goBack()
                    } else {
                        activity.finish()
                    }
                }
            }
    }

    /**
     * Reset on every onResume, so the reported duration covers only the last resumed stretch.
     */
    private var startTime = 0L
    private var goodsId = ""
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        startTime = SystemClock.elapsedRealtime()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // For example, resumed at 10000 ms and destroyed at 25000 ms reports 15000 ms.
        val leaveTime = SystemClock.elapsedRealtime() - startTime
        DataUtils.reportLinkAccess(url, leaveTime, goodsId)
    }

    /**
     * The statement dialog is rebuilt after a configuration change, replacing any dialog still
     * showing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        showStatementDialog()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The back key is consumed on key up so that onBackClick, not the base class, decides between
     * page back, history back and finish.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onBackClick(this, choiceBasicActivityWebMainBinding.root)
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Shown only for the isDcTwelve or isDcFourteen configs and only while the agreement is
     * pending. Any visible earlier dialog is dismissed first so two never stack.
     */
    private fun showStatementDialog() {
        if (HShopBasicConfig.isDcTwelve() ||
            HShopBasicConfig.isDcFourteen()
        ) {
            if (DlgUtils.isAgreementPending(this)) {
                if (statementDialog?.isShowing == true) {
                    statementDialog?.dismiss()
                }
                statementDialog = DlgUtils.showStatementDialog(this, true)
            }
        }
    }
}
