/*
 * Shows a no-network page and, once connectivity returns, opens the page named by the starting
 * intent and closes itself. onCreate reads the target key and sets up the layout, a settings
 * button and window styling. onResume registers a connectivity receiver and onPause removes it, so
 * the receiver only listens while the page is in the foreground. Each broadcast the receiver gets
 * runs a connectivity check, and when connected it hands off to startTargetActivityAndFinishSelf,
 * which turns the target key into an intent through buildTargetIntent.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.display.ScreenUtils2;
import com.hihonor.parentcontrol.parentaar.tools.net.NetworkUtil2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.SystemPropertyUtils;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * No network error tip page; opens the target page once the network is connected.
 *
 */
@NBSInstrumented
public class NetErrorActivity extends Activity {

    private static final String TAG = "NetErrorActivity";

    /**
     * Filled in onCreate from the "action_on_network_connected" extra. It stays "" when there are
     * no extras or the key is missing, and then buildTargetIntent returns null and the page never
     * leaves on its own.
     */
    private String targetAction = "";

    /**
     * Assigned in onCreate and null before that. The receiver uses it for the connectivity check,
     * and buildTargetIntent uses it for the explicit HomeActivity intent.
     */
    private Context baseContext;

    /**
     * Only CONNECTIVITY_ACTION is registered, so any broadcast with an action leads to a fresh
     * connectivity check. A broadcast reporting a disconnection finds no network and does nothing,
     * so the page stays up.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                Logger2.debug(TAG, "action :" + intent.getAction());
                if (NetworkUtil2.isNetworkConnected(baseContext)) {
                    startTargetActivityAndFinishSelf();
                }
            } else {
                Logger2.error(TAG, "action is null!");
            }
        }
    };

    /**
     * Maps exactly three keys: two become implicit intents resolved by action string, and
     * "action_to_login_activity" becomes an explicit intent for HomeActivity. Any other value,
     * including the default "", logs an error and returns null.
     */
    @Nullable
    private Intent buildTargetIntent() {
        Intent intent;
        if ("action_to_parent_privacy".equals(targetAction)) {
            intent = new Intent();
            intent.setAction("hihonor.intent.action.ENTER_PARENT_CONTROL_PRIVACY_ACTIVITY");
        } else if ("action_to_login_activity".equals(targetAction)) {
            intent = new Intent(baseContext, HomeActivity.class);
        } else if ("action_to_parent_agreement".equals(targetAction)) { /* parent agreement activity */
            intent = new Intent();
            intent.setAction("hihonor.intent.action.ENTER_USER_AGREEMENT_ACTIVITY");
        } else {
            intent = null;
            Logger2.error(TAG, "get unknown action:" + targetAction);
        }
        return intent;
    }

    /**
     * Replaces the decor view's visibility flags outright rather than adding to them, so content
     * is laid out under a transparent status bar. ScreenUtils2 then applies its translucency step
     * last.
     */
    private void applyWindowStyle() {
        Window window = getWindow();
        // 布局延伸到状态栏下
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // 由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏颜色
        window.setStatusBarColor(Color.TRANSPARENT);
        // 导航栏背景色
        window.setNavigationBarColor(getColor(R.color.main_activity_background));
        ScreenUtils2.setStatusBarTranslucent(this);
    }

    /**
     * The instrumentation call sees each touch first, and the return value still comes from the
     * default dispatch, so touch handling is unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so every pause removes exactly one
        // registration. unregisterReceiver throws IllegalArgumentException for a receiver that is
        // not registered, and this one-to-one pairing keeps that from happening.
        unregisterConnectivityReceiver();
    }

    private void registerConnectivityReceiver() {
        Logger2.debug(TAG, "registerConnectivityChangedReceiver begin.");
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // On newer releases the overload with an explicit export flag is used; older releases fall
        // back to the two-argument overload.
        if (SystemPropertyUtils.isAndroid13OrLater()) {
            registerReceiver(connectivityReceiver, filter,
                    Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(connectivityReceiver, filter);
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();

        // Registering again on every resume means that returning from the settings screen starts
        // listening for connectivity changes again.
        registerConnectivityReceiver();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void startTargetActivityAndFinishSelf() {
        Intent intent = buildTargetIntent();
        // With no intent the page stays open and the receiver stays registered, so later
        // broadcasts repeat the same lookup and get null again.
        if (intent == null) {
            Logger2.error(TAG, "startTargetActivityAndFinishSelf ->> get null getTagetIntentByAction().");
            return;
        }
        startActivity(intent);
        // Skips finish when the activity is already finishing, so a second connected broadcast
        // that arrives before onPause does not request finish again.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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

    private void unregisterConnectivityReceiver() {
        Logger2.debug(TAG, "unRegisterConnectivityChangedReceiver begin.");
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);

        // Captured before onResume registers the receiver, so the receiver never sees a null
        // context.
        baseContext = getBaseContext();
        setContentView(R.layout.activity_net_error);
        // With no intent, only the layout is set: the button, margin and window style are skipped,
        // and targetAction stays "".
        if (getIntent() == null) {
            Logger2.warn(TAG, "onCreate -> getIntent() is null");
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        Bundle startupIntent = getIntent().getExtras();
        if (startupIntent != null) {
            // The "" default makes a missing key give the same result as an unknown one in
            // buildTargetIntent.
            targetAction = startupIntent.getString("action_on_network_connected", "");
        }

        Logger2.debug(TAG, "onCreate ->> get target action: " + targetAction);

        RelativeLayout iconsNetError = findViewById(R.id.icons_net_error);
        HwButton netSetBtn = findViewById(R.id.net_set_btn);
        netSetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Opens wireless settings without finishing this page, so when the user comes
                // back, onResume registers the receiver again and a restored connection moves them
                // on.
                Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        CommonUtils2.setDefaultViewTopMargin(this, iconsNetError);
        applyWindowStyle();
        NBSAppInstrumentation.activityCreateEndIns();
    }
}
