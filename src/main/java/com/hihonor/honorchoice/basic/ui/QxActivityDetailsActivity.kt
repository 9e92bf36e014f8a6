/*
 * Shows an activity page in a WebView under a toolbar, taking the page URL from the "active_id"
 * intent extra. createContentView must run before init and the view getters, because they all read
 * the lateinit binding. init reads the extras, may show the statement dialog, and wires up the
 * toolbar. getTitleView, createWebView and setPageTitle hand the bound views to the base class.
 * Links the base class does not handle are checked for a product id and opened as goods details.
 * When the page needs a login, a LoginEvent is posted.
 */
package com.hihonor.honorchoice.basic.ui

import android.content.res.Configuration
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.honorchoice.R
import com.hihonor.honorchoice.basic.utils.DlgUtils
import com.hihonor.honorchoice.databinding.ChoiceBasicActivityWebMainBinding
import com.hihonor.hshop.basic.bean.LoginEvent
import com.hihonor.hshop.basic.config.HShopBasicConfig
import com.hihonor.hshop.basic.diglog.StatementPromptDialog
import com.hihonor.hshop.basic.utils.HShopUtil
import com.hihonor.hshop.basic.utils.JumpUtils
import com.hihonor.hshop.basic.utils.LogUtil
import org.greenrobot.eventbus.EventBus

@Route(path = "/choice_basic_/QxActivityDetailsActivity")
class QxActivityDetailsActivity : QxBaseWebActivity() {
    /**
     * When the "extra_type" extra is true, showStatementDialog returns at once;
     * onConfigurationChanged does not read this flag.
     */
    private var extraType: Boolean = false
    lateinit  var choiceBasicActivityWebMainBinding: ChoiceBasicActivityWebMainBinding
    private var statementDialog: StatementPromptDialog? = null

    override fun createContentView(): View {
       choiceBasicActivityWebMainBinding = ChoiceBasicActivityWebMainBinding.inflate(layoutInflater)
        return choiceBasicActivityWebMainBinding.root
    }

    override fun init() {
        super.init()
        extraType = intent.getBooleanExtra("extra_type", false)
        showStatementDialog()
        // A missing extra leaves url as an empty string.
        url = intent.getStringExtra("active_id") ?: ""

        setSupportActionBar(choiceBasicActivityWebMainBinding.toolbar);
        choiceBasicActivityWebMainBinding.toolbar.setNavigationOnClickListener {
            // The back arrow first steps back through the web history and finishes the activity
            // only when there is no page to go back to.
            if (choiceBasicActivityWebMainBinding.webView?.canGoBack() == true) {
                choiceBasicActivityWebMainBinding.webView?.goBack()
            } else {
                finish()
            }
        }
        if (HShopUtil.isUyghurLocale(this)) {
            choiceBasicActivityWebMainBinding.toolbar.setNavigationIcon(R.mipmap.mall_basic_back_icon_black_left)
        }
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }
    }

    private fun showStatementDialog() {
        if (extraType) {
            return
        }
        // The dialog appears only for DC twelve or fourteen while the agreement is still pending;
        // a dialog that is already showing is dismissed first, so only one is on screen.
        if (HShopBasicConfig.isDcTwelve() || HShopBasicConfig.isDcFourteen()) {
            if (DlgUtils.isAgreementPending(this)) {
                statementDialog?.let {
                    if (statementDialog?.isShowing == true) {
                        statementDialog?.dismiss()
                    }
                }
                statementDialog = DlgUtils.showStatementDialog(this, true)
            }
        }
    }

    override fun getTitleView(): TextView {
        return choiceBasicActivityWebMainBinding.titleText
    }

    override fun createWebView(): WebView {
        return choiceBasicActivityWebMainBinding.webView
    }

    override fun handleUrlIntercept(requestUri: Uri?): Boolean {
        if (super.handleUrlIntercept(requestUri)) {
            return true
        }
        // For a null uri, toString() gives the text "null", which is what gets parsed.
        val productId = JumpUtils.parseProductId(requestUri.toString())
        // With no product id the method returns false, leaving the request to the caller.
        if (!TextUtils.isEmpty(productId)) {
            JumpUtils.jumpToGoodsDetails(this, productId)
            return true
        }
        return false
    }

    override fun onLoginRedirect() {
        super.onLoginRedirect()
        // Runs after the base class's own login handling.
        LogUtil.logInfo("活动页需要登录，发送LoginEvent事件到业务app")
        EventBus.getDefault().post(LoginEvent())
    }

    override fun setPageTitle(title: String) {
        choiceBasicActivityWebMainBinding.toolbar.title = title
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Each configuration change, such as a rotation, dismisses the dialog and builds it again
        // while the agreement is pending, whatever extraType is.
        if (HShopBasicConfig.isDcTwelve() || HShopBasicConfig.isDcFourteen()) {
            if (DlgUtils.isAgreementPending(this)) {
                statementDialog?.let {
                    if (statementDialog?.isShowing == true) {
                        statementDialog?.dismiss()
                    }
                }
                statementDialog = DlgUtils.showStatementDialog(this, true)
            }
        }
    }


}
