/*
 * Lets the user turn on history tracing for the watch by picking a tracing mode. initData reads
 * the stored mode JSON from WatchSettingsHelper into mode and supportMode. The open button uses
 * these two values to decide which mode labels the selection dialog offers and which label it
 * passes as the current one. Choosing a label maps it back to a mode string in selectMode and
 * posts mopenTraceRunnable through mHandler. The runnable sends an enable flag and the mode JSON
 * as two settings and, on success, opens HistoryTraceHomeActivity and closes this screen. initView
 * must run before initData, because the click listener is attached to the button that initView
 * looks up.
 */
package com.dorbebex.kidswatch.app.business.trace;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.business.setting.bean.WatchSettingsBean;
import com.dorbebex.kidswatch.app.business.sports.models.SportsEvent;
import com.dorbebex.kidswatch.app.business.trace.bean.HistoryModeBean;
import com.dorbebex.kidswatch.app.common.ui.dialog.HistorySelectDialog;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：打开模式
 */
@Route(path = "/kidswatch/HistoryOpenTraceActivity")
public class HistoryOpenTraceActivity extends TitleBarBaseActivity {
    private static final String TAG = "HistoryOpenTraceActivity";

    /**
     * Mode value sent in the update; mopenTraceRunnable only reads it after onItemSelect has
     * overwritten it with "0", "1" or "2", so the initial "1" is never sent.
     */
    private String selectMode = "1";
    /**
     * Label handed to the dialog as the current choice; it stays null, or keeps its earlier value,
     * when mode is outside 0 to 2.
     */
    private String selectModeName;
    /**
     * Both numbers stay 0 unless initData parses them, and a parse that throws part way leaves the
     * later one unchanged.
     */
    int mode;
    int supportMode;

    //背景图
    HwImageView kidswatch_top_image;
    //去开启按钮
    private HwButton btn_open_history_trace;

    private HistorySelectDialog mSelectDialog;
    /**
     * Created on the thread that builds the activity, so posted runnables run on the main looper;
     * onDestroy sets it to null.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds the last mode payload built by mopenTraceRunnable.
     */
    private HistoryModeBean bean;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSportsEvent(SportsEvent.CalendarEvent event) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_history_trace_open_layout;
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    @Override
    public void initData() {
        // The stored JSON is read into a bean whose support mode and mode are parsed with
        // Integer.parseInt; a missing or non-numeric value throws, and the catch only logs,
        // leaving the fields as they were.
        String historyTaceMode = WatchSettingsHelper.getInstance().getHistory_tace_mode();
        try {
            HistoryModeBean historyModeBean = JSON.parseObject(historyTaceMode, HistoryModeBean.class);
            if (null != historyModeBean) {
                supportMode = Integer.parseInt(historyModeBean.getSupport_mode());
                mode = Integer.parseInt(historyModeBean.getMode());
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "initData error, parse historyTaceMode exception: " + e.getMessage());
        }
        // The listener reads mode and supportMode when the button is tapped, so it sees whatever
        // initData parsed.
        btn_open_history_trace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                WatchStatisticUtils.report("030000338", "enter_history_trace_switch_des", "0");
                // Maps mode 0, 1 or 2 to its label so the dialog can be told the current choice.
                if (mode == 0) {
                    selectModeName = getString(R.string.kidswatch_trace_mode_one);
                } else if (mode == 1) {
                    selectModeName = getString(R.string.kidswatch_trace_mode_two);
                } else if (mode == 2) {
                    selectModeName = getString(R.string.kidswatch_trace_mode_three);
                }

                // supportMode decides the offered labels: 111 passes all three, 9 passes an empty
                // first label, and 8 passes empty first and third labels. For example, supportMode
                // 9 with mode 2 offers the second and third labels, with the third passed as
                // selectModeName. Any other value, including 0 after a failed parse, opens no
                // dialog.
                if (supportMode == 111) {
                    showSelectModeDialog(getString(R.string.kidswatch_trace_mode_one),
                            getString(R.string.kidswatch_trace_mode_two),
                            getString(R.string.kidswatch_trace_mode_three), selectModeName);
                } else if (supportMode == 9) {
                    showSelectModeDialog("", getString(R.string.kidswatch_trace_mode_two),
                            getString(R.string.kidswatch_trace_mode_three), selectModeName);
                } else if (supportMode == 8) {
                    showSelectModeDialog("", getString(R.string.kidswatch_trace_mode_two),
                            "", selectModeName);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });


    }

    @Override
    public void initView(View parentView, Bundle savedInstanceState) {
        super.initView(parentView, savedInstanceState);
        btn_open_history_trace = (HwButton) findViewById(R.id.btn_open_history_trace);
        kidswatch_top_image = findViewById(R.id.kidswatch_top_image);
        // Sizes the top image to half the screen height; for example, a screen 2400 px tall gives
        // 1200 px, and requestLayout applies the changed params.
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams layoutParams = kidswatch_top_image.getLayoutParams();
        layoutParams.height = (heightPixels / 2);
        kidswatch_top_image.requestLayout();

        CommonBottomMarginUtil.adjustBottomMargin(this, btn_open_history_trace);
    }

    //选择模式
    private void showSelectModeDialog(String first, String second, String third, String selectModeName) {
        WatchStatisticUtils.report("030000339", "enter_usual_history_trace_mode_choose_des", "0");
        // An open dialog is dismissed first, so that only one is shown and mSelectDialog always
        // refers to the visible one.
        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
        }
        // The chosen name is matched against the three label strings rather than by index; a name
        // matching none of them changes nothing and sends no update.
        mSelectDialog = new HistorySelectDialog(this, third, first, second, selectModeName, new HistorySelectDialog.OnSelectListener() {
            @Override
            public void onItemSelect(int index, String selectModeName) {
                // First label gives "0", second "1", third "2", and each match triggers one
                // update.
                if (selectModeName.equals(HistoryOpenTraceActivity.this.getString(R.string.kidswatch_trace_mode_one))) {
                    selectMode = "0";
                    updateSettings();
                } else if (selectModeName.equals(HistoryOpenTraceActivity.this.getString(R.string.kidswatch_trace_mode_two))) {
                    selectMode = "1";
                    updateSettings();
                } else if (selectModeName.equals(HistoryOpenTraceActivity.this.getString(R.string.kidswatch_trace_mode_three))) {
                    selectMode = "2";
                    updateSettings();
                }
            }
        });
        mSelectDialog.show();
    }

    /**
     * Builds the two settings: the enable flag set to "1", and the mode JSON holding supportMode
     * as a string, selectMode and isPush "0". For example, supportMode 9 and selectMode "2" give a
     * bean with support mode "9" and mode "2".
     */
    private Runnable mopenTraceRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            bean = new HistoryModeBean();
            bean.setSupport_mode(supportMode + "");
            bean.setMode(selectMode);
            bean.setIsPush("0");
            String upDate = JSON.toJSONString(bean);
            Console.log.d(TAG,"upDate= "+upDate);
            List<WatchSettingsBean.SettingsBean> settingsBeans = new ArrayList<>();
            WatchSettingsBean.SettingsBean settingsBean = new WatchSettingsBean.SettingsBean();
            settingsBean.setValue("1");
            settingsBean.setUri("watch://settings/historical_tracer/enable");
            settingsBeans.add(settingsBean);
            WatchSettingsBean.SettingsBean settingsBean1 = new WatchSettingsBean.SettingsBean();
            settingsBean1.setValue(upDate);
            settingsBean1.setUri("watch://settings/historical_tracer/mode");
            settingsBeans.add(settingsBean1);
            // Only a successful update opens HistoryTraceHomeActivity and finishes this screen; on
            // failure the user stays here and can pick again.
            WatchSettingsHelper.getInstance().updateSettings(settingsBeans, new WatchSettingsHelper.OnUpdateSettingListener() {
                @Override
                public void updateResult(boolean isSuccess) {
                    if (isSuccess) {
                        Intent intent = new Intent(HistoryOpenTraceActivity.this, HistoryTraceHomeActivity.class);
                        IntentHelper.startActivitySafe(HistoryOpenTraceActivity.this, intent, TAG);
                        finish();
                    }
                }
            });
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * Removing the callback before posting keeps at most one run pending, so several quick
     * selections send a single update with the latest selectMode.
     */
    private void updateSettings() {
        mHandler.removeCallbacks(mopenTraceRunnable);
        mHandler.postDelayed(mopenTraceRunnable, 0);
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Dismissing the dialog keeps its window from outliving the activity, and removing the
        // callback stops a queued update from running after destroy.
        super.onDestroy();
        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mopenTraceRunnable);
            mHandler = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Touch events are passed to the NBS agent first; the return value still comes only from
     * super, as in onKeyDown.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
