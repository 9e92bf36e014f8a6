/*
 * Shows a page of entries that each open a URL in MallWebActivity, plus an optional stop-service
 * entry, and manages a consent dialog tied to the "qinxuan_agree_use" int in the "share_data"
 * preferences. getContentView assigns the binding, and init and onConfigurationChanged both read
 * it. onCreate reports the load. On builds where isDcTwelve or isDcFourteen holds, it shows the
 * consent dialog while the flag is 0, and then init wires the entries. Agreeing stores 1, while
 * confirming the stop-service dialog stores 0 and finishes, so the next gated visit asks again.
 * Both dialog references are kept so onConfigurationChanged can rebuild a showing one, and that
 * method also recomputes container margins for tablet landscape.
 */
package com.hihonor.hshop.mymall

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.hshop.basic.base.MallBaseActivity
import com.hihonor.hshop.basic.config.HShopBasicConfig
import com.hihonor.hshop.basic.diglog.StatementPromptDialog
import com.hihonor.hshop.basic.utils.EnvConstants
import com.hihonor.hshop.basic.utils.HShopUtil
import com.hihonor.hshop.basic.utils.LogUtil
import com.hihonor.hshop.basic.utils.ReportEventUtil
import com.hihonor.hshop.basic.utils.UIUtils
import com.hihonor.hshop.mymall.databinding.MallActivityChoiceMainBinding
import com.hihonor.hshop.mymall.ui.activity.MallWebActivity
import com.hihonor.hshop.mymall.util.ViewUtils
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * The Route path lets router-based navigation open this activity by path instead of by class.
 */
@NBSInstrumented
@Route(path = "/MineMallRouter/MyChoiceWeb")
class MyChoiceManActivity : MallBaseActivity() {

    /**
     * Stays null when the user had already agreed, because showPrivacyDialogIfNeeded only assigns
     * it when consent is missing.
     */
    var privacyDialog: StatementPromptDialog? = null
    /**
     * Replaced on every stop-service click and rebuilt by onConfigurationChanged while it is
     * showing.
     */
    var stopServiceDialog: StatementPromptDialog? = null
    /**
     * Assigned in getContentView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mallActivityChoiceMainBinding: MallActivityChoiceMainBinding

    /**
     * A missing key reads as 0, so a first launch counts as not agreed, and any non-zero value
     * counts as agreed. createPrivacyDialog already shows the dialog, so this only keeps the
     * reference.
     */
    private fun showPrivacyDialogIfNeeded() {
        val sharedPreferences = getSharedPreferences("share_data", MODE_PRIVATE)
        val isAgree = sharedPreferences.getInt("qinxuan_agree_use", 0) != 0
        if (!isAgree) {
            privacyDialog = createPrivacyDialog()
        }
    }

    /**
     * Sends the URL under "extra_url" only; it does not set "extra_type", unlike the consent
     * dialog's links.
     */
    fun openWebPage(url: String) {
        val intent = Intent(this, MallWebActivity::class.java).apply {
            putExtra("extra_url", url)
        }
        startActivity(intent)
    }

    /**
     * Builds, shows and returns the consent dialog. The tip resource goes through Html.fromHtml
     * once: the Spanned result becomes the styled message, and its plain-text form is the format
     * template for the two agreement titles.
     */
    fun createPrivacyDialog(): StatementPromptDialog {
        val dialog = StatementPromptDialog(this)
        val title = getString(R.string.mall_qinxuan_service)
        val spannedMessage = Html.fromHtml(getString(R.string.mall_choice_privacy_tip))
        val message = spannedMessage.toString()
        // Placeholders are filled in order, user agreement first and privacy agreement second; a
        // template with fewer placeholders simply leaves the extra arguments unused.
        val s1Text = String.format(
            message,
            getString(R.string.mall_txt_user_agreement),
            getString(R.string.mall_text_privacy_agreement)
        )
        with(dialog) {
            // 设置美化后的消息
            setStyledMessage(spannedMessage)
            setTitleText(title)
            setMessage(s1Text)
            setSecondLinkText(getString(R.string.mall_txt_user_agreement))
            // The user-agreement link opens index 0 of mall_choice_privacy_url_list, and the
            // privacy link below opens index 1, so that array needs at least two items.
            setSecondLinkListener {
                val url = resources.getStringArray(R.array.mall_choice_privacy_url_list)[0]
                val intent = Intent(this@MyChoiceManActivity, MallWebActivity::class.java).apply {
                    // Only the consent dialog's links pass "extra_type" as true.
                    putExtra("extra_type", true)
                    putExtra("extra_url", url)
                }
                startActivity(intent)
            }
            setFirstLinkText(getString(R.string.mall_text_privacy_agreement))
            setFirstLinkListener {
                val url = resources.getStringArray(R.array.mall_choice_privacy_url_list)[1]
                val intent = Intent(this@MyChoiceManActivity, MallWebActivity::class.java).apply {
                    putExtra("extra_type", true)
                    putExtra("extra_url", url)
                }
                startActivity(intent)
            }
            // apply updates the in-memory preferences at once and writes to disk asynchronously.
            // Only the dialog closes; the page stays open.
            setAgreeListener {
                val sharedPreferences = getSharedPreferences("share_data", MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putInt("qinxuan_agree_use", 1)
                editor.apply()
                dialog.dismiss()
            }
            // Declining closes the whole activity, so the page cannot be used without consent on
            // the gated builds.
            setCancelListener {
                finish()
            }
            setAgreeColor(resources.getColor(R.color.magic_activated))
            show()
        }
        return dialog
    }

    /**
     * Builds and shows the confirmation for stopping the service. Unlike the consent dialog, the
     * format string is used as-is without Html.fromHtml or a styled message.
     */
    private fun createStopServiceDialog(): StatementPromptDialog {
        val dialog = StatementPromptDialog(this)
        val title = getString(R.string.mall_stop_qinxun)
        val messageFormat = getString(R.string.mall_choice_stop_new)
        val formattedMessage = String.format(
            messageFormat,
            getString(R.string.mall_txt_user_agreement),
            getString(R.string.mall_recommend_service)
        )
        with(dialog) {
            setTitleText(title)
            setMessage(formattedMessage)
            setSecondLinkText(getString(R.string.mall_txt_user_agreement))
            setSecondLinkListener {
                val url = resources.getStringArray(R.array.mall_choice_privacy_url_list)[0]
                openWebPage(url)
            }
            setFirstLinkText(getString(R.string.mall_recommend_service))
            setFirstLinkListener {
                openWebPage(EnvConstants.qxReCommendServiceUrl)
            }
            // commit writes synchronously before finish, so the reset to 0 is on disk when the
            // activity closes and the next gated onCreate prompts again.
            setAgreeListener {
                val sharedPreferences = getSharedPreferences("share_data", MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putInt("qinxuan_agree_use", 0)
                editor.commit()
                finish()
            }
            // The agree button is recoloured and relabelled because here it confirms withdrawal
            // rather than consent.
            setAgreeColor(resources.getColor(R.color.magic_badge_red))
            setAgreeText(getString(R.string.mall_choice_stop_bt))
            show()
        }
        return dialog
    }

    /**
     * Every entry reports its click with a fixed label before opening its EnvConstants URL; this
     * needs the binding that getContentView assigned.
     */
    private fun init() {
        mallActivityChoiceMainBinding.cartItemLayout.setOnClickListener {
            ReportEventUtil.reportTabClick("购物车", "购物车")
            openWebPage(EnvConstants.qxCartUrl)
        }

        mallActivityChoiceMainBinding.orderCenterLayout.setOnClickListener {
            ReportEventUtil.reportTabClick("订单中心", "订单中心")
            openWebPage(EnvConstants.orderUrl)
        }

        mallActivityChoiceMainBinding.addressLayout.setOnClickListener {
            ReportEventUtil.reportTabClick("收货地址", "收货地址")
            openWebPage(EnvConstants.qxAddressUrl)
        }

        mallActivityChoiceMainBinding.privacyManagerLayout.setOnClickListener {
            ReportEventUtil.reportTabClick("荣耀亲选隐私管理", "荣耀亲选隐私管理")
            openWebPage(EnvConstants.qxPrivacyManagerUrl)
        }

        mallActivityChoiceMainBinding.couponLayout.setOnClickListener {
            ReportEventUtil.reportTabClick("优惠券", "优惠券")
            openWebPage(EnvConstants.qxCouponsUrl)
        }

        mallActivityChoiceMainBinding.backIcon.setOnClickListener {
            finish()
        }
        // The stop-service entry follows the same build condition as the consent dialog. Its
        // listener is attached in both cases, but a GONE view receives no clicks.
        if (HShopBasicConfig.isDcTwelve() || HShopBasicConfig.isDcFourteen()) {
            mallActivityChoiceMainBinding.stopService.visibility = View.VISIBLE
            val content = resources.getString(R.string.text_stop_service)
            mallActivityChoiceMainBinding.stopService.text = content

        } else {
            mallActivityChoiceMainBinding.stopService.visibility = View.GONE
        }
        mallActivityChoiceMainBinding.stopService.setOnClickListener {
            stopServiceDialog = createStopServiceDialog()
        }

        // For the Uyghur locale, which is written right to left, every arrow and the back icon
        // switch to their left-pointing images.
        if (HShopUtil.isUyghurLocale(this)) {
            mallActivityChoiceMainBinding.cartArrow.setImageResource(R.mipmap.mall_arrow_left)
            mallActivityChoiceMainBinding.addressArrow.setImageResource(R.mipmap.mall_arrow_left)
            mallActivityChoiceMainBinding.orderArrow.setImageResource(R.mipmap.mall_arrow_left)
            mallActivityChoiceMainBinding.privacyManagerArrow.setImageResource(R.mipmap.mall_arrow_left)
            mallActivityChoiceMainBinding.couponArrow.setImageResource(R.mipmap.mall_arrow_left)
            mallActivityChoiceMainBinding.backIcon.setImageResource(R.mipmap.mall_back_icon_black_left)
        }
    }

    /**
     * Inflates the binding and stores it in the field the rest of the class reads.
     */
    override fun getContentView(): View {
        mallActivityChoiceMainBinding = MallActivityChoiceMainBinding.inflate(layoutInflater)
        return mallActivityChoiceMainBinding.root
    }

    /**
     * Recreates whichever dialog is showing so it is rebuilt under the new configuration, then
     * resizes the containers; any exception from the layout work is only logged.
     */
    @SuppressLint
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A dialog that exists but is no longer showing is left alone, so dismissed dialogs are
        // not brought back by rotation.
        if (HShopBasicConfig.isDcTwelve() || HShopBasicConfig.isDcFourteen()) {
            privacyDialog?.let { dialog ->
                if (dialog.isShowing) {
                    dialog.dismiss()
                    privacyDialog = createPrivacyDialog()
                }
            }
            stopServiceDialog?.let { dialog ->
                if (dialog.isShowing) {
                    dialog.dismiss()
                    stopServiceDialog = createStopServiceDialog()
                }
            }
        }
        try {
            val isTabletLandscape = ViewUtils.isTabletLandscape(this)
            if (isTabletLandscape) {
                val screenWidth = ViewUtils.getScreenWidth(this)
                // Integer division runs first: a 2560 px width gives 2560 / 12 = 213, times 2 =
                // 426 px on each side.
                val horizontalMargin = screenWidth / 12 * 2
                val containerParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = horizontalMargin
                    marginEnd = horizontalMargin
                    topMargin = UIUtils.dp2px(this@MyChoiceManActivity, 12F)
                }
                mallActivityChoiceMainBinding.cartContainer.layoutParams = containerParams
                val privacyParams = RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = UIUtils.dp2px(this@MyChoiceManActivity, horizontalMargin.toFloat())
                    marginEnd = UIUtils.dp2px(this@MyChoiceManActivity, horizontalMargin.toFloat())
                    topMargin = UIUtils.dp2px(this@MyChoiceManActivity, 12F)
                }
                mallActivityChoiceMainBinding.privacyManagerLayout.layoutParams = containerParams
            } else {
                // Outside tablet landscape, the insets are a fixed 12dp on each side and on top.
                val containerParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = UIUtils.dp2px(this@MyChoiceManActivity, 12f)
                    marginEnd = UIUtils.dp2px(this@MyChoiceManActivity, 12f)
                    topMargin = UIUtils.dp2px(this@MyChoiceManActivity, 12F)
                }
                mallActivityChoiceMainBinding.cartContainer.layoutParams = containerParams

                val privacyParams = RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = UIUtils.dp2px(this@MyChoiceManActivity, 12f)
                    marginEnd = UIUtils.dp2px(this@MyChoiceManActivity, 12f)
                    topMargin = UIUtils.dp2px(this@MyChoiceManActivity, 12F)
                }
                mallActivityChoiceMainBinding.privacyManagerLayout.layoutParams = containerParams
            }
        } catch (e: Exception) {
            LogUtil.logDebug(e.message)
        }
    }

    /**
     * Reports the load and, on the gated builds, shows the consent dialog before init wires the
     * page, so the handlers are attached while that dialog is already up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        ReportEventUtil.reportLoad()
        if (HShopBasicConfig.isDcTwelve() || HShopBasicConfig.isDcFourteen()) {
            showPrivacyDialogIfNeeded()
        }
        init()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * This and the remaining overrides only bracket the framework callbacks with
     * performance-instrumentation hooks and add no behaviour of their own.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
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
