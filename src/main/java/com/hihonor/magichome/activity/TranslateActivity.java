/*
 * Starts BetaClubService as a foreground service, binds to it, and finishes at once. initData
 * calls bindBetaClubService and then finish, so the activity does no work of its own beyond that.
 * The connection callbacks are empty, so the binding is never used to call the service. The
 * lifecycle overrides wrap the superclass calls in instrumentation hooks, and onCreate also
 * reports an app launch.
 */
package com.hihonor.magichome.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.feedback.R;
import com.hihonor.magichome.service.BetaClubService;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@Route(path = "/log/translate_act", name = "透明组件")
@NBSInstrumented
public class TranslateActivity extends BaseActivity {
    /**
     * Both callbacks do nothing. The field only gives bindService a connection object to hold.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getResId() {
        return R.layout.activity_translate;
    }

    @Override
    public void initData() {
        // Finishing right after binding keeps the activity from showing anything beyond this step.
        bindBetaClubService();
        finish();
    }

    @Override
    public void initView() {
    }

    public final void bindBetaClubService() {
        try {
            Intent bindIntent = new Intent(this, BetaClubService.class);
            // The service is started in the foreground before binding. The platform then expects
            // the service to call startForeground shortly after it starts.
            startForegroundService(bindIntent);
            // API 34 and later take the long-based BindServiceFlags form. Earlier versions use
            // BIND_AUTO_CREATE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                bindService(bindIntent, serviceConnection, Context.BindServiceFlags.of(513L));
            } else {
                bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
            // Any failure while starting or binding is only logged at debug level, so initData
            // still reaches finish.
            LogUtil.d(TAG, e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Reports the launch under the simple class name between the instrumentation begin and end
        // hooks.
        HAUtil.reportAppLaunch(TranslateActivity.class.getSimpleName());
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
}
