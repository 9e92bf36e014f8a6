/*
 * Shows the parent app's welcome page and hands the user on to the contract guide. onCreate reads
 * the cached user and IM ids and checks the network: with no connection it shows a toast and
 * finishes; otherwise it builds the view, sets the welcome-page step flag through ContractUtils,
 * and styles the status bar. initView wires both step buttons to one shared click listener and
 * hides the rest reminder card when the bound account does not support it. It then registers a
 * blur callback that swaps the bottom container's background. NBS instrumentation calls wrap the
 * lifecycle, key, touch and click handlers.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.display.ScreenUtils2;
import com.hihonor.parentcontrol.parentaar.tools.net.NetworkUtil2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.SystemPropertyUtils;
import com.hihonor.parentcontrol.parentaar.utils.ContractUtils;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Welcome Page Activity
 * Display welcome page of parent app.
 */
@NBSInstrumented
public class WelcomePageActivity extends Activity {
    private HwButton rightStepButton;

    private HwButton leftStepButton;

    private Context context;

    /**
     * Read once in onCreate from the login client's cache. Together with imId it keys the
     * rest-reminder support lookup and the welcome-page step flag.
     */
    private String userId;

    private String imId;
    private View restReminderCard;

    /**
     * The bottom container's background as it was before any blur callback ran. It is put back
     * whenever bottom blur is disabled.
     */
    private Drawable bottomBackground;
    private HnBlurBasePattern blurPattern;
    private HnBlurBottomContainer bottomContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        context = this;
        userId = AccountLoginClient.getInstance().getCacheUserId();
        imId = AccountLoginClient.getInstance().getCacheImId();
        // The check runs before initView, so no layout is inflated when offline.
        // activityCreateEndIns is still called on this early return so the instrumentation's
        // begin/end pair stays matched.
        if (!NetworkUtil2.isNetworkConnected(context)) {
            Toast.makeText(WelcomePageActivity.this, R.string.not_net_err, Toast.LENGTH_SHORT).show();
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        initView();

        // Reached only with a network connection and a built view, so the step flag is never set
        // for a page that closed at once.
        ContractUtils.setStepInWelcomePage(userId, imId, true);
        ScreenUtils2.setStatusBarTranslucent(this);
        ScreenUtils2.setupStatusBar(this, getResources().getColor(R.color.magic_color_bg_cardview));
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

    private void initView() {
        // A window feature must be requested before setContentView; Android throws if it is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome_page);

        blurPattern = findViewById(R.id.welcome_page_layout);
        bottomContainer = findViewById(R.id.hn_blur_bottom_view);
        HwScrollView scrollBody = findViewById(R.id.welcome_page_scrollview);
        HnPatternHelper.attachScrollView(scrollBody, blurPattern);

        leftStepButton = findViewById(R.id.step_left);
        rightStepButton = findViewById(R.id.step_right);
        leftStepButton.setVisibility(View.VISIBLE);
        rightStepButton.setVisibility(View.VISIBLE);
        rightStepButton.setOnClickListener(clickListener);
        leftStepButton.setOnClickListener(clickListener);
        // This runs inside initView, so it happens before onCreate's own ScreenUtils2 status bar
        // calls.
        if (SystemPropertyUtils.isTintEnabled()) {
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent, null));
        }
        restReminderCard = findViewById(R.id.rest_reminder_card);
        // When the bound account reports no rest reminder support, the card is hidden. The null
        // check lets a layout without the card pass without error.
        if (!BindAccountDbHelper.getInstance().getSupportRestReminder(userId, imId)) {
            // 不支持护眼功能时，页面上护眼提醒内容不显示
            if (restReminderCard != null) {
                Logger2.info("WelcomePageActivity", "is not support rest reminder, welcome page set gone.");
                restReminderCard.setVisibility(View.GONE);
            }
        }
        // Called last, after blurPattern and bottomContainer have been looked up, because the
        // callback setup reads both.
        setupBlurCallback();
    }

    private void setupBlurCallback() {
        if (blurPattern == null) {
            return;
        }
        // 保存底部容器的初始背景
        bottomBackground = bottomContainer.getBackground();
        blurPattern.setBlurCallBack(new HnBlurCallBack() {
            @Override
            public void bottomBlurDisabled() {
                // 恢复初始背景
                bottomContainer.setBackground(bottomBackground);
            }

            @Override
            public void bottomBlurEnabled() {
                // 透明背景
                bottomContainer.setBackground(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }

            // Top blur changes are ignored; only the bottom container reacts to blur state.
            @Override
            public void topBlurDisabled() {

            }

            @Override
            public void topBlurEnabled() {

            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the codes; no request code is acted on.
        Logger2.debug("WelcomePageActivity", "onActivityResult requestCode:" + requestCode + " resultCode: " + resultCode);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            // Every exit path calls onClickEventExit to pair with the onClickEventEnter call
            // above.
            if (view == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            final int viewId = view.getId();

            if (viewId == R.id.step_right) {
                if (context != null) {
                    // If there is no network, the method returns before finish(), so the welcome
                    // page stays open. For example, tapping the right button offline leaves the
                    // user on this page.
                    if (!CommonUtils2.checkNetworkAndToast(context)) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    Intent intent = new Intent(context, ContractGuideActivity.class);
                    context.startActivity(intent);
                }
                // Runs even when context is null and no guide was started. After a normal start,
                // it removes the welcome page so going back from the guide does not return here.
                finish();
            } else if (viewId == R.id.step_left) {
                // 把left button 改成返回功能时， finish当前activity
                finish();
            }

            NBSActionInstrumentation.onClickEventExit();
        }
    };
}
