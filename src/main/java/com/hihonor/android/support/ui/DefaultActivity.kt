/*
 * Shows the help screen inside BaseActivity's frame: onCreate sets the top-bar title from
 * R.string.help and then inflates activity_default. Each lifecycle, touch and key override reports
 * to the NBS instrumentation and then defers to the superclass. The begin and end calls bracket
 * the super call, so the measured span covers it. BaseActivity reaches this page through
 * setChildVisibility, which toggles the root layout, and through viewUpdate, which is ignored
 * here.
 */
package com.hihonor.android.support.ui

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.hihonor.android.support.R
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class DefaultActivity : BaseActivity() {
    companion object {
        private const val TAG = "DefaultActivity_TAG"
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        setTopBarTitle(getString(R.string.help))
        setContentView(R.layout.activity_default)
        NBSAppInstrumentation.activityCreateEndIns()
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
        // Unlike the other lifecycle hooks, stop is reported with a single call made before
        // super.onStop().
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun setChildVisibility(visibility: Int) {
        // Looks up the root ConstraintLayout of activity_default; the !! throws a
        // NullPointerException if no view with that id is in the current content view.
        val rootLayout = findViewById<ConstraintLayout>(R.id.default_activity)!!
        rootLayout.visibility = visibility
        // View.VISIBLE is 0, so the log reads true only for VISIBLE; INVISIBLE (4) and GONE (8)
        // log false.
        Log.i(TAG, "DefaultActivity visibility:${rootLayout.visibility == 0}")
    }

    /**
     * Updates pushed from BaseActivity are dropped; the help layout reads neither the list nor the
     * priority class.
     */
    override fun viewUpdate(list: MutableList<Any?>?, priority: Class<*>?) {
        // do nothing
    }
}
