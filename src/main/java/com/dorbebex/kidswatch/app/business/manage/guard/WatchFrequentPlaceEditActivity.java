/*
 * Lets the user name a frequent place and pick its address, then reports the result to the rest of
 * the app over the default EventBus instead of returning an activity result. Intent extras fill
 * the initial state and choose add or edit mode; tapping the place row opens
 * WatchFrequentPlaceSelectActivity, whose choice comes back as a WatchFrequentPlaceEditEvent. Save
 * posts an add or edit event and delete posts a delete event, each followed by finish(). The
 * activity registers with EventBus in onCreate and unregisters in onDestroy, so events are only
 * received while it exists.
 */
package com.dorbebex.kidswatch.app.business.manage.guard;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.guard.event.WatchFrequentEvent;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonEditDialog;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.util.StringUtils;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑添加常去地点页面
 */
@NBSInstrumented
public class WatchFrequentPlaceEditActivity extends TitleBarBaseActivity
        implements View.OnClickListener {
    /**
     * Passed to IntentHelper.startActivitySafe as the tag when launching the select page.
     */
    public static final String TAG = "WatchFrequentPlaceAddActivity";

    /**
     * Intent extra keys read in initData; callers must use these constants for the values to
     * arrive.
     */
    public static final String IS_EDIT = "IS_EDIT";

    public static final String PLACE_NAME = "PLACE_NAME";

    public static final String PLACE_ADDRESS = "PLACE_ADDRESS";

    public static final String PLACE_LOCATION = "PLACE_LOCATION";

    /**
     * 常用地点名称设置:常用地点名称
     */
    private CommonSettingView mFrequentNameView;

    /**
     * 常用地点设置
     */
    private CommonSettingView mFrequentPlaceView;

    /**
     * 常用地点保存
     */
    private View mFrequentSaveTv;

    /**
     * Chooses add or edit mode: the title bar text, the delete action and which event save posts.
     */
    private boolean mIsEdit = false;

    private String mPlaceName;

    private String mLocationAddress;

    /**
     * Location value received with the address, forwarded unchanged in the add and edit events.
     */
    private String mLocation;

    private CommonEditDialog mEditNameDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Registered here so the select page's result can reach onWatchFrequentPlaceEditEvent.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_frequent_place_edit;
    }

    /**
     * Writes to views looked up in initView, so it relies on those fields already being set.
     * Missing extras leave the fields null or false, giving add mode with empty rows. For example,
     * IS_EDIT true, PLACE_NAME "School" and no PLACE_ADDRESS shows "School" and the not-set text,
     * and save is then refused with the address toast.
     */
    @Override
    public void initData() {
        super.initData();
        if (getIntent() != null) {
            mIsEdit = IntentHelper.getBooleanSafe(getIntent(), IS_EDIT, false);
            mLocation = IntentHelper.getStringSafe(getIntent(), PLACE_LOCATION);
            mLocationAddress = IntentHelper.getStringSafe(getIntent(), PLACE_ADDRESS);
            mPlaceName = IntentHelper.getStringSafe(getIntent(), PLACE_NAME);
        }
        if (mIsEdit) {
            mTitleBar.setLeftText(getString(R.string.kidswatch_edit_place));
            // The right-hand delete text is only set in edit mode; tapping it leads to
            // onRightClick.
            mTitleBar.setRightText(getString(R.string.kidswatch_delete),
                    getColor(R.color.kidswatch_watch_delete_device_txt_color), ScreenUtils.dip2px(this, 14));
            mFrequentPlaceView.setDesc(TextUtils.isEmpty(mLocationAddress) ? getString(R.string.kidswatch_not_set)
                    : mLocationAddress);

            mFrequentNameView.setDesc(mPlaceName);
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mFrequentSaveTv = findViewById(R.id.tv_frequent_save);
        mFrequentNameView = findViewById(R.id.frequent_name_view);
        mFrequentPlaceView = findViewById(R.id.frequent_place_view);

        mFrequentSaveTv.setOnClickListener(this);
        mFrequentNameView.setOnClickListener(this);
        mFrequentPlaceView.setOnClickListener(this);

        CommonBottomMarginUtil.adjustBottomMargin(this, mFrequentSaveTv);
    }

    /**
     * Each return path calls onClickEventExit to pair with the enter call at the top.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Drops a tap that follows the previous one too quickly, so save cannot post two events.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_frequent_save) {
            // Both name and address must be non-empty before anything is posted; each missing one
            // gets its own toast.
            if (TextUtils.isEmpty(mPlaceName)) {
                SystemUtils.showToast(this, getString(R.string.kidswatch_please_set_location_name));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (TextUtils.isEmpty(mLocationAddress)) {
                SystemUtils.showToast(this, getString(R.string.kidswatch_please_set_location_address));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (mIsEdit) {
                // The name sent is the row's displayed text, which initData and the name dialog
                // keep equal to mPlaceName.
                EventBus.getDefault().post(
                        new WatchFrequentEvent.WatchFrequentItemEditEvent(mFrequentNameView.getDesc(), mLocationAddress,
                                mLocation));
            } else {
                EventBus.getDefault().post(
                        new WatchFrequentEvent.WatchFrequentAddEvent(mFrequentNameView.getDesc(), mLocationAddress,
                                mLocation));
            }
            // Closes the page right after posting; the subscriber elsewhere owns storing the
            // change.
            finish();
        } else if (id == R.id.frequent_name_view) {
            showDisplayNameEdit();
        } else if (id == R.id.frequent_place_view) {
            // The current name and a mode string go to the select page; the two FrequentFrom
            // values are the same ones the event handler below accepts.
            Intent intent = new Intent(this, WatchFrequentPlaceSelectActivity.class);
            intent.putExtra("FrequentName", mFrequentNameView.getDesc());
            if (mIsEdit) {
                intent.putExtra("FrequentFrom", "FrequentAddressEdit");
            } else {
                intent.putExtra("FrequentFrom", "PlaceAdd");
            }
            IntentHelper.startActivitySafe(this, intent, TAG);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Builds a fresh dialog on each call, prefilled with the current name, and keeps it in
     * mEditNameDialog so onDestroy can dismiss it.
     */
    private void showDisplayNameEdit() {
        mEditNameDialog = new CommonEditDialog.EditBuilder(this).title(getString(R.string.kidswatch_location_name))
                .msg(mPlaceName)
                .negativeButton(R.string.kidswatch_common_ui_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .positiveButton(R.string.kidswatch_common_ui_confirm, new CommonEditDialog.OnPositiveClickListener() {
                    @Override
                    public void onClick(String text) {
                        // Returning without dismiss leaves the dialog open so the user can correct
                        // the text.
                        if (SystemUtils.isFastDoubleClick()) {
                            return;
                        }
                        if (TextUtils.isEmpty(text)) {
                            SystemUtils.showToast(SystemServiceManager.getAppContext(),
                                    getString(R.string.kidswatch_please_input_location_name));
                            return;
                        }
                        // Names with symbols that StringUtils rejects are refused with a toast;
                        // only accepted text updates mPlaceName and the row.
                        if (StringUtils.isNameSymbolIllegal(text)) {
                            SystemUtils.showToast(SystemServiceManager.getAppContext(),
                                    R.string.kidswatch_illegal_input_tips);
                            return;
                        }
                        mPlaceName = text;
                        mFrequentNameView.setDesc(mPlaceName);
                        mEditNameDialog.dismiss();
                    }
                })
                .build();
        mEditNameDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Offers deletion only after the user confirms in a dialog.
     */
    @Override
    public void onRightClick() {
        super.onRightClick();
        showDeleteDialog();
    }

    private void showDeleteDialog() {
        Dialog dialog = ViewUtils.getCommonDeleteBuilder(this)
                .message(R.string.kidswatch_frequent_place_delete_dialog_content)
                .positiveButton(R.string.kidswatch_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // The delete event carries no data, so the receiver must already know
                        // which place is being edited.
                        EventBus.getDefault().post(new WatchFrequentEvent.WatchFrequentDeleteEvent());
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Runs on the main thread because it updates a view. Events whose editFrom is neither mode
     * string are ignored, and the name row is left untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchFrequentPlaceEditEvent(WatchFrequentEvent.WatchFrequentPlaceEditEvent event) {
        if (TextUtils.equals(event.editFrom, "FrequentAddressEdit") || TextUtils.equals(event.editFrom, "PlaceAdd")) {
            // 地点选择页返回的地址,显示到界面
            mLocation = event.location;
            // Save checks this field, so a chosen address is what makes save possible in add mode.
            mLocationAddress = event.locationAddress;
            mFrequentPlaceView.setDesc(mLocationAddress);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops later events from reaching this finished activity.
        EventBus.getDefault().unregister(this);
        // Dismisses a still-open name dialog so its window does not outlive the activity.
        if (mEditNameDialog != null && mEditNameDialog.isShowing()) {
            mEditNameDialog.dismiss();
        }
    }
}
