/*
 * A clickable text span that, on tap, opens YoYoActivity with the configured customer-service URL
 * as the "url" extra, reaching the activity through a weak reference that release() clears.
 */
package com.hihonor.android.support.view

import android.app.Activity
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.hihonor.android.support.global.CoreManager
import com.hihonor.android.support.ui.YoYoActivity
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.lang.ref.WeakReference

@NBSInstrumented
class CustomClickableSpan(var activity: Activity) : ClickableSpan() {

    private var activityReference: WeakReference<Activity>?

    init {
        activityReference = WeakReference(activity)
    }

    override fun onClick(widget: View) {
        NBSActionInstrumentation.onClickEventEnter(widget)
        // Every return path pairs the instrumentation enter call with an exit call; after
        // release() or collection of the activity, a tap does nothing.
        if (activityReference == null || activityReference!!.get() == null) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }

        val intent = Intent(activityReference?.get(), YoYoActivity::class.java)
        // CLEAR_TOP reuses an existing YoYoActivity in the task, finishing activities above it
        // instead of stacking another.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("url", CoreManager.questionConfig.customerServiceJumpUrl)
        activityReference?.get()?.startActivity(intent)
        NBSActionInstrumentation.onClickEventExit()
    }

    fun release() {
        activityReference = null
    }

    /**
     * super is not called, so neither link colour nor underline is applied and the text keeps the
     * surrounding paint.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
