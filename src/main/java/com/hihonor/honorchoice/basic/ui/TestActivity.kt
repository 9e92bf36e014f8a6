/*
 * Hosts a QxOrderCenterFragment inside R.id.container of a test layout, so the order center page
 * can be opened on its own. Each lifecycle callback, touch dispatch and key press is wrapped in
 * NBS instrumentation hooks around the matching super call.
 */
package com.hihonor.honorchoice.basic.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import com.hihonor.honorchoice.R
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class TestActivity :FragmentActivity() {
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // The begin and end hooks bracket the whole create path, including layout inflation and
        // the fragment transaction.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.choice_basic_activity_test)

        // The fragment is added and shown in one transaction. If the activity is already finishing
        // or destroyed, the commit is skipped and the fragment is never attached.
        supportFragmentManager.beginTransaction().apply {
            val fragment = QxOrderCenterFragment()
            add(R.id.container, fragment).show(fragment)
            if (!isFinishing && !isDestroyed) {
                commitAllowingStateLoss()
            }
        }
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

    /**
     * onStop uses a single hook before super, unlike the begin/end pairs in the other callbacks.
     */
    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
 
}
