/*
 * Queries whether a child watch's agreement has been signed, reports the outcome and then closes.
 * initData reads the prodId, deviceID and nodeId extras and passes the device and product ids to
 * getChildWatchAgreeStatus with a result listener. Success reports true and failure reports false
 * through exitActivity, which notifies AgreementSignHelper for nodeId and then finishes the
 * activity. The activity stays open until one of the two callbacks arrives.
 */
package com.hihonor.magichome.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.hihonor.magichome.R;
import com.hihonor.magichome.base.listener.ResultListener;
import com.hihonor.magichome.rn.handlers.AgreementSignHelper;
import com.hihonor.magichome.rn.kidswatch.WatchDeviceUtils;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.lang.ref.WeakReference;

public class AgreementSignActivity extends BaseActivity {
    private static final String TAG = AgreementSignActivity.class.getSimpleName();

    /**
     * Set in initData; nodeId is read again later by exitActivity when the status callback
     * arrives.
     */
    public String deviceId;
    public String prodId;
    public String nodeId;

    @Override
    public int getResId() {
        return R.layout.activity_agreement_sign;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        LogUtil.info(TAG, "initData start");
        prodId = IntentHelper.getStringExtra(getIntent(), "prodId");
        // The extra key is "deviceID" with a capital ID, unlike the other two keys.
        deviceId = IntentHelper.getStringExtra(getIntent(), "deviceID");
        nodeId = IntentHelper.getStringExtra(getIntent(), "nodeId");

        // The result is delivered through the listener, so the activity stays open until onSuccess
        // or onFailure runs.
        WatchDeviceUtils.getChildWatchAgreeStatus(this,
            deviceId,
            prodId,
            new WatchAgreeStatusResultListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The create instrumentation brackets super.onCreate, in the same pattern as the other
        // lifecycle overrides.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public final void exitActivity(Activity activity, boolean isSignAgree) {
        // A null activity, such as a cleared weak reference, returns before any notification is
        // sent.
        if (activity == null) {
            LogUtil.debug(TAG, "exitActivity, activity is null, return");
            return;
        }
        // The notification goes out before the finishing check, so a repeated callback notifies
        // again even when finish is skipped.
        AgreementSignHelper.getInstance().notifyMessage(nodeId, isSignAgree);
        // Calls finish only once, while the activity is neither finishing nor destroyed.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            LogUtil.info(TAG, "exitActivity, activity is not finishing or isDestroyed, do finish");
            activity.finish();
        }
    }

    public class WatchAgreeStatusResultListener implements ResultListener {
        /**
         * Holds the activity weakly; once it is cleared, exitActivity returns early without
         * notifying.
         */
        public final WeakReference<Activity> activityRef;

        public WatchAgreeStatusResultListener(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(Bundle result) {
            LogUtil.info(TAG, "querySignAgreeState, result onSuccess: " + result);
            Activity activity = activityRef.get();
            // A successful status query is reported as agreed (true).
            exitActivity(activity, true);
        }

        @Override
        public void onFailure(Bundle result) {
            LogUtil.info(TAG, "querySignAgreeState, result onFailure: " + result);
            Activity activity = activityRef.get();
            // A failed query is reported as not agreed (false).
            exitActivity(activity, false);
        }
    }

}
