/*
 * Shows the screen used while concentration detection is not enabled. initView registers the
 * activity with ActivityStackManager2, sets the layout and title, wires the turn-on button to open
 * ConcentrationSettingActivity and plays a Lottie animation from an asset. The options menu opens
 * either the info screen or the settings screen. Back, or the home item, closes this screen
 * together with the other concentration screens the stack manager tracks. Touch, key, menu and
 * lifecycle callbacks carry NBS instrumentation calls.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ConcentrationNotEnabledActivity extends BaseActivity2 {

    /**
     * Base context taken in initView and used only to resolve the title string.
     */
    private Context mContext;

    private HwScrollView scrollView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


    /**
     * A null view is skipped, so a layout without the animation view still works. The JSON path is
     * resolved from the app assets by Lottie.
     */
    private void playLottieAnimation(LottieAnimationView lottieAnimationView) {
        if (lottieAnimationView != null) {
            // 指定用于解析的 JSON 文件
            lottieAnimationView.setAnimation("json/concentration_test.json");
            // 启动动画
            lottieAnimationView.playAnimation();
        }
    }

    @Override
    @NonNull
    public Registrable onCreatePresenter() {
        return null;
    }

    @Override public void initView() {
        mContext = getBaseContext();
        // Registering here lets finishConcentrationActivities in onBackPressed close this screen
        // along with the others.
        ActivityStackManager2.getInstance().addActivity(this);
        // 设置布局文件, 设置专注度界面根布局
        setContentView(R.layout.activity_concentration_not_enabled);
        setTitle(mContext.getString(R.string.concentration));
        scrollView = findViewById(R.id.ll_concentration_not_enabled);
        bindHnBlurBasePattern(scrollView, 2);

        View hwButtonOpenConcentration = findViewById(R.id.btn_turn_on_conc_detection);
        hwButtonOpenConcentration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                Logger2.info("ConcentrationNotEnabledActivity", "onClick->parentcontrol");
                // The settings menu item sends the same report code, so both ways into settings
                // are counted alike.
                ReporterUtils.reportCodeOnly(800001398);
                // 从专注度未开启页面进入专注度设置页面
                Intent intent = new Intent(
                        ConcentrationNotEnabledActivity.this, ConcentrationSettingActivity.class);
                // Both routes into the settings screen put this boolean extra as true, so the
                // settings screen receives the same intent from either path.
                intent.putExtra("is_from_not_enable_activity", true);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        LottieAnimationView lottieConcentrationNotEnable = findViewById(R.id.lottie_concentration_not_enable);
        playLottieAnimation(lottieConcentrationNotEnable);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        Logger2.info("ConcentrationNotEnabledActivity", "onCreate");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override //单独返回键时调用
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes this screen first, then has the stack manager close every concentration
        // activity it tracks, which includes this one because initView registered it.
        ConcentrationNotEnabledActivity.this.finish();
        //专注度页面统一关闭
        ActivityStackManager2.getInstance().finishConcentrationActivities();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every return path must call onOptionsItemSelectedExit to balance the enter call. The
        // about item returns true early, while the settings and home items fall through to the
        // superclass result at the end.
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item);
        super.onOptionsItemSelected(item);
        int itemId = item.getItemId();
        if (itemId == R.id.action_concentration_record_about) {
            startActivity(new Intent(ConcentrationNotEnabledActivity.this,
                    ConcentrationInfoActivity.class));
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        } else if (itemId == R.id.action_concentration_record_settings) {
            // 跳转到专注度设置页面
            ReporterUtils.reportCodeOnly(800001398);
            Intent intent = new Intent(ConcentrationNotEnabledActivity.this,
                    ConcentrationSettingActivity.class);
            intent.putExtra("is_from_not_enable_activity", true);
            startActivity(intent);
        }
        if (itemId == android.R.id.home) {
            // The home item reuses the back logic, so it also closes all tracked concentration
            // activities.
            this.onBackPressed();
        }
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return onOptionsItemSelected;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the about and settings items that onOptionsItemSelected handles; the superclass
        // result still decides whether the menu is shown.
        getMenuInflater().inflate(R.menu.menu_concentration_report, menu);
        return super.onCreateOptionsMenu(menu);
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
