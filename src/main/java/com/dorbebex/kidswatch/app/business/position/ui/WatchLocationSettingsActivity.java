/*
 * Location settings screen for the watch. It shows the saved map type and two map switches, lets
 * the user change them, and opens the frequent places, position correction, school guard and
 * holiday guard screens. Saved values live in shared preferences under MAP_TYPE,
 * WATCH_HOME_MAP_SHOW_ZOOM_IN_OUT and WATCH_HOME_MAP_SHOW_INDOOR. Each change is written there and
 * also pushed to WatchHomeListenerManger, so listeners learn of it at once. initView must bind the
 * views before initData reads the preferences into them. The lifecycle overrides add
 * instrumentation hooks around or before the superclass calls.
 */
package com.dorbebex.kidswatch.app.business.position.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.home.WatchHomeListenerManger;
import com.dorbebex.kidswatch.app.business.manage.guard.WatchFrequentPlacesActivity;
import com.dorbebex.kidswatch.app.business.manage.guard.WatchHolidayGuardActivity;
import com.dorbebex.kidswatch.app.business.manage.guard.WatchSchoolGuardActivity;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonSelectDialog;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSwitchView;
import com.dorbebex.kidswatch.app.common.util.SharedPreferencesUtil;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WatchLocationSettingsActivity extends TitleBarBaseActivity implements View.OnClickListener {
    /**
     * Also passed as the log tag to every safeStartActivity call in onClick.
     */
    public static final String TAG = "WatchLocationSettingsActivity";

    private CommonSettingView mFrequentPlacesView;
    private CommonSettingView mPositionCorrectView;
    private CommonSettingView mSchoolGuardView;
    private CommonSettingView mHolidayGuardView;
    /**
     * Row whose description shows the current map type; it is set both from preferences in
     * initData and from the dialog selection.
     */
    private CommonSettingView mMapModelView;
    /**
     * Most recent map type dialog, kept so that a visible one can be dismissed before a new one is
     * shown and on destroy.
     */
    private CommonSelectDialog mMapModelDialog;
    private CommonSwitchView mZoomInOutView;
    private CommonSwitchView mIndoorMapView;


    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_location_settings;
    }

    @Override
    public void initData() {

        // Uses mMapModelView, mZoomInOutView and mIndoorMapView, so it depends on initView having
        // already assigned them; called earlier, each would be null.
        super.initData();

        // 1 = ordinary map, 2 = satellite map
        int cacheType = SharedPreferencesUtil.get(this, "MAP_TYPE", 1);

        // Only 1 and 2 are mapped; any other stored value leaves the row description as the layout
        // set it.
        if (cacheType == 1) {
            mMapModelView.setDesc(getString(R.string.kidswatch_watch_map_ordinary));
        } else if (cacheType == 2) {
            mMapModelView.setDesc(getString(R.string.kidswatch_watch_map_satellite));
        }

        // Both switches default to off when their keys have never been written.
        boolean isShowZoomInOutView = SharedPreferencesUtil.get(this, "WATCH_HOME_MAP_SHOW_ZOOM_IN_OUT", false);
        mZoomInOutView.setIsChecked(isShowZoomInOutView);

        boolean isShowIndoorMap = SharedPreferencesUtil.get(this, "WATCH_HOME_MAP_SHOW_INDOOR", false);
        mIndoorMapView.setIsChecked(isShowIndoorMap);

    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        mFrequentPlacesView = findViewById(R.id.frequent_places_view);
        mPositionCorrectView = findViewById(R.id.position_correction_view);
        mSchoolGuardView = findViewById(R.id.school_guard_view);
        mHolidayGuardView = findViewById(R.id.holiday_guard_view);
        mMapModelView = findViewById(R.id.map_model_view);
        mZoomInOutView = findViewById(R.id.zoom_in_out_view);
        mIndoorMapView = findViewById(R.id.indoor_map_view);

        // Each switch listener first notifies the home listener manager of the new state and then
        // persists it, so initData shows the same state next time.
        mZoomInOutView.setSwitchCheckedChangeListener((compoundButton, isChecked) -> {
            WatchHomeListenerManger.getInstance().notifyZoomInOutChange(isChecked);
            SharedPreferencesUtil.put(WatchLocationSettingsActivity.this,
                    "WATCH_HOME_MAP_SHOW_ZOOM_IN_OUT", isChecked);
        });

        mIndoorMapView.setSwitchCheckedChangeListener((compoundButton, isChecked) -> {
            WatchHomeListenerManger.getInstance().notifyIndoorChange(isChecked);
            SharedPreferencesUtil.put(WatchLocationSettingsActivity.this,
                    "WATCH_HOME_MAP_SHOW_INDOOR", isChecked);
        });

        // All five rows share onClick, which tells them apart by view id; the two switch rows are
        // not registered here.
        mFrequentPlacesView.setOnClickListener(this);
        mPositionCorrectView.setOnClickListener(this);
        mSchoolGuardView.setOnClickListener(this);
        mMapModelView.setOnClickListener(this);
        mHolidayGuardView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls must stay paired, which is why the early return
        // below also calls onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v);
        // Rapid repeat taps are dropped, so the same screen or dialog is not opened twice.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Map type is chosen in place through a dialog; each of the other four rows starts its own
        // activity through safeStartActivity.
        if (v.getId() == R.id.map_model_view) {
            showMapModelDialog();
        } else if (v.getId() == R.id.frequent_places_view) {
            IntentHelper.safeStartActivity(this, new Intent(this, WatchFrequentPlacesActivity.class), TAG);
        } else if (v.getId() == R.id.position_correction_view) {
            IntentHelper.safeStartActivity(this, new Intent(this, WatchPositionCorrectionRecordActivity.class), TAG);
        } else if (v.getId() == R.id.school_guard_view) {
            IntentHelper.safeStartActivity(this, new Intent(this, WatchSchoolGuardActivity.class), TAG);
        } else if (v.getId() == R.id.holiday_guard_view) {
            IntentHelper.safeStartActivity(this, new Intent(this, WatchHolidayGuardActivity.class), TAG);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showMapModelDialog() {
        // A dialog still on screen is dismissed before the field is overwritten; otherwise it
        // would stay open with no reference left to close it.
        if (mMapModelDialog != null && mMapModelDialog.isShowing()) {
            mMapModelDialog.dismiss();
        }

        // The option order fixes the index: ordinary is index 0 and satellite is index 1.
        mMapModelDialog = new CommonSelectDialog(
                WatchLocationSettingsActivity.this,
                getString(R.string.kidswatch_watch_map_ordinary),
                getString(R.string.kidswatch_watch_map_satellite),
                new CommonSelectDialog.OnSelectListener() {
                    @Override
                    public void onItemSelect(int index, String item) {
                        // The chosen label is shown directly and matches what initData would
                        // derive from the stored type.
                        mMapModelView.setDesc(item);
                        int type;
                        // Index 0 becomes type 1 and every other index becomes type 2; for
                        // example, tapping satellite (index 1) stores MAP_TYPE = 2 and notifies
                        // listeners with 2.
                        if (index == 0) {
                            type = 1;
                        } else {
                            type = 2;
                        }
                        SharedPreferencesUtil.put(WatchLocationSettingsActivity.this, "MAP_TYPE",
                                type);
                        WatchHomeListenerManger.getInstance().notifyTypeChangeListener(type);
                    }
                });

        mMapModelDialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from staying attached to the destroyed activity.
        if (mMapModelDialog != null && mMapModelDialog.isShowing()) {
            mMapModelDialog.dismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Records the gesture before normal dispatch; the return value is the superclass's.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lifecycle overrides below surround the superclass call with begin and end hooks;
        // onStop only calls its hook before super.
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
}
