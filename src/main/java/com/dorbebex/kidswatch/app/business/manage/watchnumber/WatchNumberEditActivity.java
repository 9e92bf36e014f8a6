/*
 * Edits the phone number stored for a watch. The number arrives in the "phone" intent extra and is
 * prefilled into the edit field, and three example SIM pictures are loaded from
 * WatchSettingsHelper. Tapping save validates the text, asks for confirmation in a dialog, and
 * then sends only the phone value through WatchDeviceManager.modifyDeviceInfo. On success a
 * WatchNumberEvent.RefreshEvent is posted on EventBus and the screen closes. initData reads
 * mEditView and the picture views, which are assigned in initView, so initView has to run first.
 */
package com.dorbebex.kidswatch.app.business.manage.watchnumber;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonDialog;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.ui.view.CommonTitleBar;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * watch number edit view
 *
 */
public class WatchNumberEditActivity extends TitleBarBaseActivity {
    private static final String TAG = "WatchNumberEditActivity";

    /**
     * STEP_1 and STEP_2 are only used as the two format arguments of the change-card step text in
     * initView.
     */
    private static final int STEP_1 = 1;

    private static final int STEP_2 = 2;

    private ImageView mClearIv;

    private View mSaveTv;

    private EditText mEditView;

    private AutoLoadImageView mPic1Iv;

    private AutoLoadImageView mPic2Iv;

    private AutoLoadImageView mPic3Iv;

    /**
     * The number passed in by the caller; it stays null when there is no intent or no "phone"
     * extra, and then the edit field starts empty.
     */
    private String mPhone;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports each touch to the gesture instrumentation before normal dispatch, so every touch
        // still reaches the views.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_watch_number_edit_activity;
    }

    @Override
    public void initData() {
        super.initData();
        // Without an intent mPhone keeps its null value and the prefill below is skipped.
        if (getIntent() != null) {
            mPhone = IntentHelper.getStringSafe(getIntent(), "phone");
        }

        if (!TextUtils.isEmpty(mPhone)) {
            mEditView.setText(mPhone);
            // cursor goes to the end of the number, at most position 20
            int length = Math.min(mPhone.length(), 20);
            mEditView.setSelection(length);
        }

        // Indexes 0, 1 and 2 of this list feed the three example views in order; each call also
        // passes the default SIM drawable as the fallback image.
        List<String> simExchangePics = WatchSettingsHelper.getInstance().getSimExchangePics();

        // The 10dp corner radius is converted to pixels for the current screen density, and the
        // same value is used for all three pictures.
        mPic1Iv.setRoundedCorners(ScreenUtils.dip2px(this, 10.0F));
        mPic1Iv.setImageUrl(
                ArrayUtils.getElement(simExchangePics, 0), R.drawable.kidswatch_default_sim_pic);
        mPic2Iv.setRoundedCorners(ScreenUtils.dip2px(this, 10.0F));
        mPic2Iv.setImageUrl(
                ArrayUtils.getElement(simExchangePics, 1), R.drawable.kidswatch_default_sim_pic);
        mPic3Iv.setRoundedCorners(ScreenUtils.dip2px(this, 10.0F));
        mPic3Iv.setImageUrl(
                ArrayUtils.getElement(simExchangePics, 2), R.drawable.kidswatch_default_sim_pic);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        mTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        mEditView = (EditText) findViewById(R.id.edit_view);
        mPic1Iv = findViewById(R.id.example_pic_1);
        mPic2Iv = findViewById(R.id.example_pic_2);
        mPic3Iv = findViewById(R.id.example_pic_3);
        // Focus is requested so the number field is active as soon as the screen opens.
        mEditView.requestFocus();
        mClearIv = findViewById(R.id.clear_iv);
        mSaveTv = findViewById(R.id.save_tv);

        TextView tv = findViewById(R.id.change_card_step_content_tv);
        // Fills the two placeholders of the step text with 1 and 2.
        tv.setText(
                getString(
                        R.string.kidswatch_change_watch_card_step_content,
                        Integer.valueOf(STEP_1),
                        Integer.valueOf(STEP_2)));
        mClearIv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // Repeated taps within the fast-click window are ignored. Each early
                        // return still calls onClickEventExit so that every onClickEventEnter
                        // stays paired with an exit.
                        if (SystemUtils.isFastDoubleClick()) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // Clears the field through the static accessor rather than the field
                        // directly; the effect is the same.
                        getEditView(WatchNumberEditActivity.this).setText("");
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        mSaveTv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (SystemUtils.isFastDoubleClick()) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // The text is captured here, when save is tapped, so the dialog later
                        // sends exactly this value even if the field changes while the dialog is
                        // open.
                        final String watchNumber =
                                String.valueOf(getEditView(WatchNumberEditActivity.this).getText());
                        // An empty field shows a toast and returns without opening the dialog.
                        if (TextUtils.isEmpty(watchNumber)) {
                            SystemUtils.showToast(
                                    SystemServiceManager.getAppContext(),
                                    com.dorbebex.kidswatch.app.R.string.kidswatch_please_enter_phone);
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // The format check runs only on non-empty text; a number that fails it
                        // also stops before the dialog.
                        if (StringUtils.isPhoneNumberIllegal(watchNumber)) {
                            SystemUtils.showToast(
                                    SystemServiceManager.getAppContext(),
                                    R.string.kidswatch_illegal_phone_number);
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }

                        // The dialog can be dismissed with cancel, the back key or a tap outside,
                        // and in each case no device update is sent.
                        Context context = WatchNumberEditActivity.this;
                        CommonDialog.CommonBuilder builder =
                                new CommonDialog.CommonBuilder(WatchNumberEditActivity.this)
                                        .setCancelable(true)
                                        .setCanceledOnTouchOutside(true)
                                        .title(R.string.kidswatch_watch_number_edit_tips_title, 16)
                                        .message(R.string.kidswatch_watch_number_edit_tips_content)
                                        .negativeButtonTextColor(
                                                context.getColor(
                                                        R.color

                                                                .kidswatch_common_postive_btn_bg_color))
                                        .negativeButton(
                                                R.string.kidswatch_common_ui_cancel,
                                                new View.OnClickListener() {
                                                    // The cancel handler only records instrumentation
                                                    // and sends nothing to the device.
                                                    @Override
                                                    public void onClick(View v) {
                                                        NBSActionInstrumentation.onClickEventEnter(v);
                                                        NBSActionInstrumentation.onClickEventExit();
                                                    }
                                                })
                                        .positiveButtonTextColor(
                                                getColor(
                                                        R.color

                                                                .kidswatch_common_postive_btn_bg_color))
                                        .positiveButton(
                                                R.string.kidswatch_save,
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        NBSActionInstrumentation.onClickEventEnter(v);
                                                        editPhone(
                                                                WatchNumberEditActivity.this,
                                                                watchNumber);
                                                        NBSActionInstrumentation.onClickEventExit();
                                                    }
                                                });
                        builder.build().show();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

        // Adjusts the save button's bottom margin through the shared helper.
        CommonBottomMarginUtil.setBottomMargin(this, mSaveTv);
    }

    /**
     * Static accessor that the click listeners use to reach the edit field.
     */
    public static EditText getEditView(WatchNumberEditActivity activity) {
        return activity.mEditView;
    }

    /**
     * Static entry point used by the dialog's positive button; it forwards to the private
     * implementation.
     */
    public static void editPhone(WatchNumberEditActivity activity, String phone) {
        activity.editPhoneInternal(phone);
    }

    /**
     * Only the fifth argument, the phone, carries a value; every other argument is null and the
     * numeric one is -1. The result comes back asynchronously through the listener.
     */
    private void editPhoneInternal(final String phone) {
        WatchDeviceManager.getInstance()
                .modifyDeviceInfo(
                        null,
                        null,
                        null,
                        null,
                        phone,
                        -1,
                        null,
                        new WatchDeviceManager.IModifyInfoListener() {
                            @Override
                            public void onSuccess() {
                                // The callback can arrive after the user has left the screen. The
                                // check skips the toast, the event and finish() once the activity
                                // is finishing or destroyed.
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                                SystemUtils.showToast(
                                        WatchNumberEditActivity.this,
                                        com.dorbebex.kidswatch.app.R.string.kidswatch_edit_success);
                                // The event is posted before finish() so subscribers receive the
                                // new number while this screen is still being closed.
                                EventBus.getDefault().post(new WatchNumberEvent.RefreshEvent(phone));
                                finish();
                            }

                            @Override
                            public void onFail(int errorCode) {
                                // The same lifecycle guard applies on failure. If the activity is
                                // still alive, only a toast is shown and the screen stays open, so
                                // the user can change the number and save again.
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                                SystemUtils.showToast(
                                        WatchNumberEditActivity.this,
                                        com.dorbebex.kidswatch.app.R.string.kidswatch_edit_fail);
                            }
                        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps the super call with a begin call before it and an end call
        // after it, so the instrumentation can time the step.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code to instrumentation, then leaves key handling to the base class.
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
        // Stop reports once before the super call and has no matching end call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
