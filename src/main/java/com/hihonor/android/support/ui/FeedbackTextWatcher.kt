/*
 * Updates the feedback input's character counter after each edit, then lets FeedbackActivity
 * re-evaluate its submit button. Only afterTextChanged does any work. The counter's text, colour
 * and accessibility description all derive from the current length against a 500-character limit.
 */
package com.hihonor.android.support.ui

import android.text.Editable
import android.text.TextWatcher
import com.hihonor.android.support.R
import com.hihonor.android.support.databinding.ActivitySupportFeedbackBinding

/**
 * 用户反馈编辑监听器
 * @property binding 用户反馈绑定
 * @property  activity 用户反馈Activity
 * @constructor
 */
class FeedbackTextWatcher(
    private val binding: ActivitySupportFeedbackBinding,
    private val activity: FeedbackActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // A null Editable leaves the counter and the submit button untouched.
        if (s == null) {
            return
        }
        // The counter turns red once the limit is reached: 499 characters stay tertiary, while 500
        // or more turn red.
        val boundary = if (s.isNotEmpty() && s.length >= 500) {
            R.color.magic_support_counter_max_red
        } else {
            R.color.magic_color_text_tertiary
        }
        // The counter renders as length/limit, so 42 characters show "42/500". The spoken plural
        // form is picked by the length, and both length and limit fill its arguments.
        with(binding.describeLl) {
            feedbackCounter.setTextColor(activity.resources.getColor(boundary))
            feedbackCounter.text = s.length.toString() + "/" + 500
            feedbackCounter.contentDescription =
                activity.resources.getQuantityString(R.plurals.support_accessibility_edit_counter,
                    s.length, s.length, 500)
        }
        // Runs after the counter is refreshed, so the submit button follows the new text.
        activity.dealWithSubmitBtnState()
    }
}
