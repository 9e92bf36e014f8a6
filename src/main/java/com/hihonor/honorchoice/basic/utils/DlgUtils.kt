/*
 * Shows the agreement dialog and keeps the answer in the "share_data" preferences, where
 * "qinxuan_agree_use" becomes 1 on agree and its default 0 means the decision is still pending.
 * The link buttons route to the detail page with a URL from a string array. Agreeing sets the
 * flag, while refusing only posts a RefuseAgreementEvent on the default EventBus, so
 * isAgreementPending stays true.
 */
package com.hihonor.honorchoice.basic.utils

import android.app.Activity
import android.content.Context
import android.text.Html
import com.alibaba.android.arouter.launcher.ARouter
import com.hihonor.honorchoice.R
import com.hihonor.honorchoice.basic.entity.RefuseAgreementEvent
import com.hihonor.hshop.basic.diglog.StatementPromptDialog
import com.hihonor.honorchoice.basic.utils.CollectionUtilEx
import com.hihonor.hshop.basic.utils.LogUtil
import com.hihonor.hshop.basic.utils.ReportEventUtil
import org.greenrobot.eventbus.EventBus

/**
 * description: 协议弹框工具
 */
object DlgUtils {

    /**
     * 打开协议链接列表中的第一个链接
     */
    private fun openFirstPrivacyUrl(privacy: Array<String>) {
        // With an empty array nothing is opened; otherwise element 0 is passed as active_id.
        if (CollectionUtilEx.isNotEmpty(privacy)) {
            ARouter.getInstance().build("/choice_basic_/QxActivityDetailsActivity")
                .withString("active_id", privacy[0])
                .withBoolean("extra_type", true).navigation()
        }
    }

    /**
     * 打开协议链接列表中的第二个链接
     */
    private fun openSecondPrivacyUrl(privacy: Array<String>) {
        // Needs at least two entries, so an array of size 1 opens nothing instead of failing on
        // index 1.
        if (CollectionUtilEx.isNotEmpty(privacy)
            && privacy.size > 1
        ) {
            ARouter.getInstance().build("/choice_basic_/QxActivityDetailsActivity")
                .withString("active_id", privacy[1])
                .withBoolean("extra_type", true).navigation()
        }
    }

    /**
     * 用户确定弹框按钮
     */
    private fun onAgreeClicked(context: Context, promptDialog: StatementPromptDialog) {
        val editor = context.getSharedPreferences(
            "share_data",
            Context.MODE_PRIVATE
        ).edit()
        // isAgreementPending compares this value against 0; apply writes asynchronously.
        editor.putInt("qinxuan_agree_use", 1)
        editor.apply()
        promptDialog.dismiss()
        ReportEventUtil.reportTypeClick("确定")
    }

    /**
     * 用户点击拒绝
     */
    private fun onRefuseClicked(
        promptDialog: StatementPromptDialog,
        isCloseActivity: Boolean,
        context: Context
    ) {
        LogUtil.logError("发送拒绝服务eventBus")
        EventBus.getDefault().post(RefuseAgreementEvent())
        promptDialog.dismiss()
        // When true, context must be an Activity, otherwise the cast throws ClassCastException.
        if (isCloseActivity) {
            (context as Activity).finish()
        }
        ReportEventUtil.reportTypeClick("取消")
    }

    /**
     * 是否需要弹出协议弹框（用户尚未同意）
     */
    fun isAgreementPending(mActivity: Context?): Boolean {
        // A null context is reported as not pending.
        if (mActivity == null) {
            return false
        }
        return mActivity.getSharedPreferences("share_data", Context.MODE_PRIVATE)
            .getInt("qinxuan_agree_use", 0) == 0
    }

    /**
     * 协议声明弹框
     * @param needCloseActivity 用户点拒绝时是否关闭当前页面
     */
    fun showStatementDialog(context: Context, needCloseActivity: Boolean): StatementPromptDialog {
        val promptDialog = StatementPromptDialog(context)
        val title = context.getString(R.string.mall_basic_service)
        val spanned = Html.fromHtml(context.getString(R.string.mall_basic_privacy_tip))
        // The plain message is the styled text's string with the two link labels filled into its
        // format placeholders, while setStyledMessage below receives the spanned form.
        val message = String.format(
            spanned.toString(),
            context.getString(R.string.mall_basic_txt_user_agreement),
            context.getString(R.string.mall_basic_text_privacy_agreement)
        )

        promptDialog.run {
            setTitleText(title)
            setMessage(message)
            setStyledMessage(spanned)
            secondLinkText = context.getString(R.string.mall_basic_txt_user_agreement)

            val privacy = context.resources.getStringArray(R.array.mall_basic_privacy_item_url_list)
            // secondLinkListener opens array index 0 and firstLinkListener opens index 1.
            secondLinkListener = StatementPromptDialog.IButtonClick { openFirstPrivacyUrl(privacy) }
            firstLinkText = context.getString(R.string.mall_basic_text_privacy_agreement)
            firstLinkListener = StatementPromptDialog.IButtonClick { openSecondPrivacyUrl(privacy) }
            // promptDialog is captured so each handler can dismiss it after recording the choice.
            agreeListener = StatementPromptDialog.IButtonClick { onAgreeClicked(context, promptDialog) }
            cancelListener = StatementPromptDialog.IButtonClick { onRefuseClicked(promptDialog, needCloseActivity, context) }
            agreeColor = context.resources.getColor(R.color.magic_activated)
            show()
        }
        // Exposure is reported once per call, after show.
        ReportEventUtil.reportTypeExposure()

        // The dialog is already showing when it is returned.
        return promptDialog
    }
}
