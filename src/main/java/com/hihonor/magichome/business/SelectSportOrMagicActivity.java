/*
 * Shows a choice screen with two buttons: one opens the sport side, the other routes to the home
 * page, and either choice then closes the screen. initView inflates the stub layout and keeps the
 * scroll view. onWindowFocusChanged stretches the content to fill that scroll view, and onClick
 * acts on the two button ids. The sport choice needs a logged-in account; without one the screen
 * stays open and ensureLoggedIn either starts login or reports that there is no network. Each
 * lifecycle and input override shown wraps its super call with instrumentation hooks.
 */
package com.hihonor.magichome.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ScrollView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.southbound.SouthBoundUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
@Route(path = "/developer/select_sport_or_magic", name = "运动健康与智慧空间选择界面")
public class SelectSportOrMagicActivity extends BaseActivity {

    private static final String TAG = SelectSportOrMagicActivity.class.getSimpleName();

    /**
     * Assigned in initView and read in onWindowFocusChanged; it stays null until initView has run.
     */
    public ScrollView scrollView;

    /**
     * Route extra that is passed on unchanged when the user picks the magic option, so the home
     * page receives the same final target.
     */
    @Autowired(name = "final_target_route_uri")
    public String targetRouteUri;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getResId() {
        return R.layout.activity_select_sport_magic;
    }

    @Override
    public void initView() {
        // Making the stub visible inflates its layout. The scroll view and linear layout looked up
        // below live in that layout, so this step must come first or findViewById would not find
        // them.
        ViewStub selectContainer = this.findViewById(R.id.select_container);
        selectContainer.setVisibility(View.VISIBLE);

        scrollView = this.findViewById(R.id.select_container_scrollView);
        setFullWidth(R.id.select_container_linearLayout);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus needs no layout change. Only gaining focus is handled, and by then the
        // views have been measured, so getHeight does not return 0.
        if (!hasFocus) {
            return;
        }
        // 让内容区域的最小高度与ScrollView的高度一致
        if (scrollView.getChildAt(0) == null) {
            return;
        }
        // Example: a scroll view 1200 px tall gives the relative layout a minimum height of 1200
        // px. Short content then still fills the visible area, while longer content can scroll.
        int scrollViewHeight = scrollView.getHeight();
        View relativeLayout = findViewById(R.id.relative);
        relativeLayout.setMinimumHeight(scrollViewHeight);
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // The two ids are checked with separate ifs; a view has one id, so at most one branch runs
        // per click.
        if (view.getId() == R.id.btn_sport) {
            LogUtil.info(TAG, "Select Sport.");
            // Logged in: open sport and close this screen. Not logged in: the screen stays open so
            // the user can pick again after logging in.
            if (LoginManager.getInstance().getAccountInfo() != null) {
                SouthBoundUtil.openSport(mContext);
                finish();
            } else {
                LogUtil.info(TAG, "not logged.");
                ensureLoggedIn();
            }
        }
        if (view.getId() == R.id.btn_magic) {
            LogUtil.info(TAG, "Select Magic.");
            // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing home page instance
            // in the task instead of stacking a new copy on top.
            ARouter.getInstance().build("/HomePage/main")
                    .withString("final_target_route_uri", targetRouteUri)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Checks the account again, so a call that comes after a completed login only logs. With no
     * network a short toast is shown and login is not tried; otherwise login starts with this
     * activity and a null second argument.
     */
    private void ensureLoggedIn() {
        if (LoginManager.getInstance().getAccountInfo() != null) {
            LogUtil.info(TAG, "has logged.");
        } else {
            if (!SysUtil.isNetworkConnected(mContext)) {
                Toast.makeText(mContext,
                        this.getString(com.hihonor.magichome.ads.R.string.msg_no_network_connection),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            LogUtil.info(TAG, "go to login");
            LoginManager.getInstance().login(this, null);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override calls the begin hook before super and the end hook after it, so
        // the measured span covers the super call; onStop has a single hook, placed before super.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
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
