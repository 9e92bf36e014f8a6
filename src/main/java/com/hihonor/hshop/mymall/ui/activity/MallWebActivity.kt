/*
 * Web screen behind the route /MineMallRouter/MyMallWeb that hands its binding's WebView and title
 * view to MallBaseWebActivity and loads the URL from extra_url. In data center twelve or fourteen,
 * unless extra_type is true, it shows a privacy statement dialog while the stored
 * qinxuan_agree_use value is 0. The dialog's button callback finishes the activity. A page that
 * needs login is reported as a LoginEvent on the default EventBus. The lifecycle, touch and key
 * overrides wrap their super calls in network instrumentation hooks.
 */
package com.hihonor.hshop.mymall.ui.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.hshop.basic.base.MallBaseWebActivity
import com.hihonor.hshop.basic.bean.LoginEvent
import com.hihonor.hshop.basic.config.HShopBasicConfig
import com.hihonor.hshop.basic.diglog.StatementPromptDialog
import com.hihonor.hshop.basic.utils.HShopUtil
import com.hihonor.hshop.basic.utils.LogUtil
import com.hihonor.hshop.mymall.R
import com.hihonor.hshop.mymall.databinding.MallActivityWebBinding
import com.hihonor.hshop.mymall.util.ViewUtils
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import org.greenrobot.eventbus.EventBus

@Route(path = "/MineMallRouter/MyMallWeb")
@NBSInstrumented
class MallWebActivity : MallBaseWebActivity(),
    StatementPromptDialog.IButtonClick {

    /**
     * Set only in createContentView; getTitleView, createWebView and init read it, so they need
     * createContentView to have run first or the lateinit access throws.
     */
    private lateinit var mallBinding: MallActivityWebBinding
    /**
     * Kept so that onConfigurationChanged can rebuild the dialog and onDestroy can dismiss it; it
     * stays null when no dialog was shown.
     */
    private var statementDialog: StatementPromptDialog? = null
    private var extraType = false

    private fun showStatementDialog() {
        val preferences = getSharedPreferences("share_data", Context.MODE_PRIVATE)
        // A missing key also reads as 0, so a first launch shows the dialog.
        val haveAgreeStatement = preferences.getInt("qinxuan_agree_use", 0)
        if (haveAgreeStatement == 0) {
            statementDialog = ViewUtils.showPrivacyDialog(this, this)
        }
    }

    override fun onButtonClick() {
        finish()
    }

    override fun getTitleView(): TextView {
        return mallBinding.webViewTitle
    }

    override fun createWebView(): WebView {
        return mallBinding.webView
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onLoginRedirect() {
        // 网页需要登录
        LogUtil.logInfo("网页拦截需要进行登录，发送eventBus")
        // Only posts the event; nothing here reloads the page.
        val loginEvent = LoginEvent(1)
        EventBus.getDefault().post(loginEvent)
    }

    override fun init() {
        super.init()
        // Without the extra, extraType stays false, so the statement check runs by default.
        if (intent != null && intent.hasExtra("extra_type")) {
            extraType = intent.getBooleanExtra("extra_type", false)
        }
        if (!extraType) {
            if (HShopBasicConfig.isDcTwelve() || HShopBasicConfig.isDcFourteen()) {
                showStatementDialog()
            }
        }
        // A missing extra_url becomes an empty string rather than null.
        setUrl(intent.getStringExtra("extra_url").orEmpty())
        mallBinding.backIcon.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            // Back walks the WebView history first and finishes only when there is no earlier
            // page.
            if (mallBinding.webView != null && mallBinding.webView.canGoBack()) {
                mallBinding.webView.goBack()
            } else {
                finish()
            }
            NBSActionInstrumentation.onClickEventExit()
        }
        val context: Context = this
        if (HShopUtil.isUyghurLocale(context)) {
            mallBinding.backIcon.setImageResource(R.mipmap.mall_back_icon_black_left)
        }
    }

    override fun createContentView(): View {
        mallBinding = MallActivityWebBinding.inflate(layoutInflater)
        return mallBinding.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A showing dialog is dismissed and recreated so it picks up layouts for the new
        // configuration; a dialog that was dismissed or never shown is left alone.
        if (HShopBasicConfig.isDcTwelve() || HShopBasicConfig.isDcFourteen()) {
            if (statementDialog != null && statementDialog!!.isShowing) {
                //如果已经显示了,重新加载新的布局
                statementDialog!!.dismiss()
                statementDialog = ViewUtils.showPrivacyDialog(this, this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Begin and end hooks bracket super.onCreate; the other lifecycle overrides below follow
        // the same pattern.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing a dialog that is still showing keeps its window from outliving the destroyed
        // activity.
        if (statementDialog != null && statementDialog!!.isShowing) {
            statementDialog!!.dismiss()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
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
}
