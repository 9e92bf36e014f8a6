/*
 * Stand-alone UI helpers for pixel sizes, cutout margins, dialog and link text styling, and for
 * converting SelectType data into a parent/child GroupItem tree. They share no state, and each
 * reads resources and configuration from the Context or Activity passed in.
 */
package com.hihonor.android.support.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.hihonor.android.support.R
import com.hihonor.android.support.bean.GroupItem
import com.hihonor.android.support.bean.SelectType
import com.hihonor.android.support.utils.device.ScreenUtil

/**
 * Dp to px.
 *
 * @param context
 * @param dpValue
 */
fun dp2px(context: Context, dpValue: Float): Int {
    val scale: Float = context.resources.displayMetrics.density
    // Adding 0.5 before truncation rounds to the nearest pixel: density 2.75 and 10dp give 27.5 +
    // 0.5 = 28.0, so 28 px.
    return (dpValue * scale + 0.5f).toInt()
}

private fun hasDisplayCutout(activity: Activity): Boolean {
    val window = activity.window
    val decorView = window.decorView
    val windowInsets = decorView.rootWindowInsets
    // rootWindowInsets is null while the decor view is not attached, and that case reads here as
    // no cutout.
    return windowInsets?.displayCutout != null
}

private fun isLandscape(activity: Activity): Boolean {
    return activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

/**
 * Delete default safe margin.
 *
 * @param view
 * @param activity
 */
fun deleteDefaultSafeMargin(view: View?, activity: Activity) {
    if (hasDisplayCutout(activity) && view != null) {
        // The cast assumes the view sits in a RelativeLayout; any other layout params throw
        // ClassCastException.
        val params = view.layoutParams as RelativeLayout.LayoutParams
        if (isLandscape(activity)) {
            // In landscape the left margin is set to minus ScreenUtil.dip2px(33F), which pulls the
            // view left. In portrait all margins are cleared.
            params.setMargins(-ScreenUtil.dip2px(33F), 0, 0, 0)
        } else {
            params.setMargins(0, 0, 0, 0)
        }
        view.layoutParams = params
    }
}

/**
 * Set customer service tips link.
 *
 * @param text
 * @param activity
 * @param textView
 * @param clickableSpan
 */
fun setCustomerServiceTipsLink(
    text: String,
    activity: Activity,
    textView: TextView,
    clickableSpan: ClickableSpan,
) {
    val spanString = SpannableString(text)
    // The colour, click and bold spans all cover the first occurrence of the customer-service
    // string. If text lacks that string, indexOf gives -1 and setSpan throws.
    spanString.setSpan(
        ForegroundColorSpan(activity.resources.getColor(R.color.magic_accent)),
        text.indexOf(activity.getString(R.string.support_sdk_customer_service)),
        text.indexOf(
            activity.getString(R.string.support_sdk_customer_service)
        ) + activity.getString(R.string.support_sdk_customer_service).length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spanString.setSpan(
        clickableSpan,
        text.indexOf(activity.getString(R.string.support_sdk_customer_service)),
        text.indexOf(
            activity.getString(R.string.support_sdk_customer_service)
        ) + activity.getString(R.string.support_sdk_customer_service).length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    val bss = StyleSpan(Typeface.BOLD) // 设置粗体
    spanString.setSpan(
        bss,
        text.indexOf(activity.getString(R.string.support_sdk_customer_service)),
        text.indexOf(
            activity.getString(R.string.support_sdk_customer_service)
        ) + activity.getString(R.string.support_sdk_customer_service).length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    textView.text = spanString
    // LinkMovementMethod delivers taps to the ClickableSpan; without it the span does not react to
    // clicks.
    textView.movementMethod = LinkMovementMethod.getInstance()
}

/**
 * 设置按钮英文大小写
 *
 * @param dialog
 */
fun setDialogAllCaps(dialog: AlertDialog) {
    val neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
    // getButton gives null for a button the dialog does not have, so each absent button is
    // skipped.
    neutralButton?.let {
        it.setAllCaps(false)
    }

    val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
    positiveButton?.let {
        it.setAllCaps(false)
    }

    val negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
    negativeButton?.let {
        it.setAllCaps(false)
    }
}

/**
 * 数据转换
 *
 * @param types
 */
fun transformGroupItem(types: List<SelectType>): List<GroupItem> {
    val parentItems: MutableList<GroupItem> = ArrayList<GroupItem>()
    var parentIndex = 0
    for (data in types) {
        val parentItem = GroupItem("", "", "")
        // A null title leaves the parent with an empty id and title. parentIndex still advances,
        // so ids keep matching positions in types.
        data.title?.let { title ->
            parentItem.id = parentIndex.toString()
            parentItem.title = title
            parentItem.parentTitle = title
        }
        val childItems = ArrayList<GroupItem>()
        // Example: title "Help" at index 0 with subTitle ["A","B"] gives parent id "0" and
        // children built from ("0-0", "A", "Help-A") and ("0-1", "B", "Help-B").
        data.subTitle?.forEachIndexed { childIndex, childName ->
            childItems.add(
                GroupItem(
                    "$parentIndex-$childIndex", childName,
                    "${parentItem.title}-$childName"
                )
            )
        }
        parentItem.childItems = childItems
        parentItems.add(parentItem)
        parentIndex = parentIndex.plus(1)
    }
    return parentItems
}
