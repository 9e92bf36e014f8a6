/*
 * Gathers device-shape checks and the privacy consent dialog. The screen queries read the default
 * display's metrics or the configuration's size bits, and isTablet falls back to a system property
 * read by reflection; isTabletLandscape chains these checks. showPrivacyDialog builds a
 * StatementPromptDialog whose two links open MallWebActivity with URLs picked by index from one
 * string array. Its agree button saves consent in shared preferences and dismisses the dialog, and
 * its cancel button only hands control to the caller's callback.
 */
package com.hihonor.hshop.mymall.util

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.text.Html
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import com.hihonor.hshop.basic.diglog.StatementPromptDialog
import com.hihonor.hshop.basic.utils.LogUtil
import com.hihonor.hshop.mymall.R
import com.hihonor.hshop.mymall.ui.activity.MallWebActivity

/**
 * 工具类
 *
 */
object ViewUtils {

    /**
     * 页面的用户协议内部跳转至web显示
     */
    private fun openUserAgreement(context: Context) {
        // Index 0 of the array is taken as the user agreement URL and index 1 by
        // openPrivacyPolicy, so the array must keep at least two entries in that order; a shorter
        // array throws ArrayIndexOutOfBoundsException.
        val url = context.resources.getStringArray(R.array.mall_choice_privacy_url_list)[0]
        val intent = Intent(context, MallWebActivity::class.java)
        // Both link handlers send identical extras, so MallWebActivity can tell them apart only by
        // extra_url.
        intent.putExtra("extra_type", true)
        intent.putExtra("extra_url", url)
        context.startActivity(intent)
    }

    /**
     * 页面的隐私政策内部跳转至web显示
     */
    private fun openPrivacyPolicy(context: Context) {
        val url = context.resources.getStringArray(R.array.mall_choice_privacy_url_list)[1]
        val intent = Intent(context, MallWebActivity::class.java)
        intent.putExtra("extra_type", true)
        intent.putExtra("extra_url", url)
        context.startActivity(intent)
    }

    private fun agreeAndDismiss(context: Context, promptDialog: StatementPromptDialog) {
        // Consent goes to the private share_data file; apply updates memory at once but writes to
        // disk asynchronously, so the value may not be persisted yet when the dialog closes.
        val sharedPreferences = context.getSharedPreferences("share_data", Context.MODE_PRIVATE)
        val sharePreferenceEditor = sharedPreferences.edit()
        // 同意隐私协议存值为1
        sharePreferenceEditor.putInt("qinxuan_agree_use", 1)
        sharePreferenceEditor.apply()
        promptDialog.dismiss()
    }

    private fun runCancelCallback(cancelCallback: StatementPromptDialog.IButtonClick) {
        cancelCallback.onButtonClick()
    }


    // 获取屏幕宽度
    fun getScreenWidth(context: Context?): Int {
        // A null context yields 0 rather than throwing.
        context ?: return 0
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    fun getSystemProperty(key: String?, defaultValue: String): String {
        var value = defaultValue
        try {
            val clazz = Class.forName("android.os.SystemProperties")
            val get = clazz.getDeclaredMethod("get", String::class.java)
            // The hidden get(String) is looked up by reflection; any failure, including the cast,
            // is caught and logged, leaving defaultValue in place.
            val result = get.invoke(null, key) as String
            // An empty or unset property also keeps the default, so isTablet then compares against
            // "default" and gets false.
            if (!TextUtils.isEmpty(result)) {
                value = result
            }
        } catch (e: Exception) {
            LogUtil.logDebug("getSystemProperty error")
        }
        return value
    }

    fun isLandscape(context: Context?): Boolean {
        return if (context == null) {
            false
        } else {
            val dm = DisplayMetrics()
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getMetrics(dm)
            // Only strictly wider than tall counts as landscape; a square display such as
            // 1200x1200 returns false.
            dm.widthPixels > dm.heightPixels
        }
    }

    // 判断是否是大屏设备
    fun isLargeScreenLayout(context: Context?): Boolean {
        return if (context == null || context.applicationContext == null) {
            false
        } else {
            val configuration = context.applicationContext.resources.configuration
            // Masking keeps only the size bits; LARGE and XLARGE are at or above SIZE_LARGE, while
            // SMALL and NORMAL give false.
            val screenLayout = configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE
        }
    }

    // 判断是否是平板
    fun isTablet(context: Context?): Boolean {
        // The configuration check runs first, so the reflective property read happens only when it
        // fails; a null context also falls through to the property, so isTablet(null) can return
        // true.
        if (isLargeScreenLayout(context)) {
            return true
        }
        // 通过系统属性ro.build.characteristics判断是否是平板
        val deviceType = getSystemProperty("ro.build.characteristics", "default")
        return "tablet".equals(deviceType, ignoreCase = true)
    }

    // 判断是否是横屏且平板
    fun isTabletLandscape(context: Context?): Boolean {
        // The explicit null check matters because isTablet alone can return true for a null
        // context through the system property.
        return context != null && isTablet(context) && isLandscape(context)
    }

    /**
     * 显示同意隐私协议对话框
     */
    fun showPrivacyDialog(
        context: Context?,
        cancelCallback: StatementPromptDialog.IButtonClick
    ): StatementPromptDialog {
        // The !! throws NullPointerException for a null context even though the parameter type
        // allows null.
        val promptDialog = StatementPromptDialog(context!!)
        val title = context.resources.getString(R.string.mall_qinxuan_service)
        val styledMessage = Html.fromHtml(context.resources.getString(R.string.mall_choice_privacy_tip))
        // The placeholders in the HTML-parsed tip are filled with the user agreement text first
        // and the privacy text second, so the string resource's format arguments must follow that
        // order.
        val formatMessage = String.format(
            styledMessage.toString(),
            context.resources.getString(R.string.mall_txt_user_agreement),
            context.resources.getString(R.string.mall_text_privacy_agreement)
        )
        promptDialog.setStyledMessage(styledMessage)
        promptDialog.title = title
        promptDialog.message = formatMessage
        promptDialog.setSecondLinkText(context.resources.getString(R.string.mall_txt_user_agreement))
        // The second link is the user agreement and the first the privacy policy, matching array
        // indices 0 and 1.
        promptDialog.setSecondLinkListener { openUserAgreement(context) }
        promptDialog.setFirstLinkText(context.resources.getString(R.string.mall_text_privacy_agreement))
        promptDialog.setFirstLinkListener { openPrivacyPolicy(context) }
        promptDialog.setAgreeListener { agreeAndDismiss(context, promptDialog) }
        // Cancel only runs the callback; this code does not dismiss the dialog on that path.
        promptDialog.setCancelListener { runCancelCallback(cancelCallback) }
        promptDialog.setAgreeColor(context.resources.getColor(R.color.magic_activated))
        promptDialog.show()
        // The shown dialog is returned so the caller can keep or dismiss it.
        return promptDialog
    }

}
