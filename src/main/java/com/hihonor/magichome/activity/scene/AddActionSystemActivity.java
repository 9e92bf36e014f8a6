/*
 * Collects a message for a scene system action and returns it to the calling activity. initView
 * sets up the send-message state. initListener attaches a text watcher and an input filter to
 * mBinding.d, and a click handler to mBinding.c that sets RESULT_OK with the trimmed text and
 * finishes. The back key, the title-bar back icon, ShowNotificationListener and
 * ShowSendMessageListener switch states by toggling view visibilities in mBinding. handleBack
 * reads those visibilities to decide whether to step back or finish.
 */
package com.hihonor.magichome.activity.scene;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivityAddActionSystemBinding;
import com.hihonor.magichome.utils.EditTextUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 增加系统功能 界面
 *
 */
@NBSInstrumented
public class AddActionSystemActivity extends BaseActivity {
    public static final String TAG = AddActionSystemActivity.class.getSimpleName();

    public static int MAX_LENGTH = 100;

    /**
     * Assigned in setContentView and read by every other method here and by both listener classes,
     * so it must be set before initView or initData run.
     */
    public ActivityAddActionSystemBinding mBinding;

    /**
     * Created in initView and used by initListener, so initView has to run before initData.
     */
    public EditTextUtil mEditTextUtil;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard hides once per touch rather than on each
        // move event. The event always reaches super, so the touched view still gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (UxUtils.isTouchOutsideEditText(v, ev)) {
                UxUtils.hideSoftInput(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initData() {
        initListener();
        mBinding.c.setEnabled(false);
    }

    @Override
    public void initView() {
        setFullWidth(R.id.system_functions);
        mBinding.e.setVariable(80,
                getString(R.string.scene_add_action_system_notification));
        mBinding.e.setVariable(
                74, getString(R.string.scene_add_action_system_sub));
        mBinding.e.a.setBackgroundResource(R.drawable.vector_drawable_scenes_emui_color_3_background);
        mBinding.e.b.setImageResource(R.drawable.icsvg_public_comments_filled_local);
        mBinding.a.setTitle(getString(R.string.scene_add_action_system));
        mBinding.a.setAppBarListener(backClickListener);
        mEditTextUtil = new EditTextUtil();
        mEditTextUtil.a(mBinding.d);
        mBinding.e.c.setVisibility(View.GONE);
        mBinding.f.a.setVisibility(View.GONE);
        // This second setTitle replaces the first, so the screen opens in the send-message state:
        // e.c and f.a hidden, g and b shown.
        mBinding.a.setTitle(R.string.scene_add_action_system_send_msg);
        mBinding.g.setVisibility(View.VISIBLE);
        mBinding.b.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and goes to handleBack instead of the default finish;
        // all other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        } else {
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    @Override
    public void setContentView() {
        mBinding = (ActivityAddActionSystemBinding) DataBindingUtil.setContentView(this, getResId());
    }

    /**
     * Acts on the first visible view in this order. If e.c is visible, it finishes. If f.a is
     * visible, it hides f.a, restores the system-action title and shows e.c instead of leaving. If
     * g is visible, it finishes. After initView only g is visible, so the third branch applies. If
     * none is visible, back does nothing.
     */
    public final void handleBack() {
        if (mBinding.e.c.getVisibility() == View.VISIBLE) {
            HAUtil.a("010002401", null, "titlebar_back");
            finish();
        } else if (mBinding.f.a.getVisibility() == View.VISIBLE) {
            HAUtil.a("010002402", null, "titlebar_back");
            mBinding.f.a.setVisibility(View.GONE);
            mBinding.a.setTitle(R.string.scene_add_action_system);
            mBinding.e.c.setVisibility(View.VISIBLE);
        } else if (mBinding.g.getVisibility() == View.VISIBLE) {
            HAUtil.a("010002403", null, "titlebar_back");
            finish();
        }
    }

    public final void initListener() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int start = mBinding.d.getSelectionStart();
                int end = mBinding.d.getSelectionEnd();
                String msg = s.toString().trim();
                // When mEditTextUtil.a returns true for this text and MAX_LENGTH, the watcher
                // stops here and the enabled state of mBinding.c is not updated.
                if (mEditTextUtil.a(mContext, s, MAX_LENGTH,
                        R.string.over_longest_length)) {
                    return;
                }
                if (msg.length() > MAX_LENGTH) {
                    // These guards keep start - 1 from going negative and keep end from falling
                    // before start - 1; such cases are only logged.
                    if ((start < 1) || (end < 0) || (end < start - 1)) {
                        LogUtil.d(TAG, "start < 1 or end < 0 or end < start - 1");
                        return;
                    }
                    // Example: after typing the 101st character with the cursor at 101, start =
                    // end = 101, so the range 100..101 goes to mEditTextUtil.a and the cursor is
                    // then placed at 100.
                    mEditTextUtil.a(s, start - 1, end);
                    mBinding.d.requestFocus();
                    mBinding.d.setSelection(MAX_LENGTH);
                    ToastUtil.b(mContext, R.string.over_longest_length);
                }
                // Length is measured after trim, so text of only spaces leaves mBinding.c
                // disabled.
                if (msg.length() < 1) {
                    mBinding.c.setEnabled(false);
                } else {
                    mBinding.c.setEnabled(true);
                }
            }
        };
        mBinding.d.addTextChangedListener(textWatcher);
        mEditTextUtil.a(textWatcher);

        InputFilter[] filters = new InputFilter[] {
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence arg0, int arg1, int arg2, Spanned arg3, int arg4, int arg5) {
                        if (!TextUtils.isEmpty(arg0)) {
                            String str = arg0.toString();
                            if (mEditTextUtil.a(mContext, str, "[\\uff5b|{|“|《|<|【|\\[]")) {
                                return null;
                            } else if (!str.matches("^[\"，。+,.！!_（）()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$")) {
                                ToastUtil.b(mContext, R.string.scene_add_msg_character);
                                return "";
                            }
                        }
                        return null;
                    }
                }
        };
        mBinding.d.setFilters(filters);
        mEditTextUtil.a(filters);

        // The click handler is attached only if mBinding.c is enabled at this moment; initData
        // disables it only after this method returns.
        if (mBinding.c.isEnabled()) {
            mBinding.c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    HAUtil.a("010002404", null, "nextButton");
                    // Empty text leaves the screen open with no result. Otherwise the result
                    // carries SceneEditTag "System_Function" and the trimmed text under "message
                    // content".
                    if (!TextUtils.isEmpty(mBinding.d.getText())) {
                        String msg = mBinding.d.getText().toString().trim();
                        Intent intent = new Intent();
                        intent.putExtra("SceneEditTag", "System_Function");
                        intent.putExtra("message content", msg);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Only the view with id titlebar_back is handled, and the keyboard is hidden before
            // handleBack may finish the activity.
            if (v.getId() == R.id.titlebar_back) {
                UxUtils.hideSoftInput(v.getWindowToken(), AddActionSystemActivity.this);
                handleBack();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    @Override
    public int getResId() {
        return R.layout.activity_add_action_system;
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(AddActionSystemActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AddActionSystemActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AddActionSystemActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AddActionSystemActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AddActionSystemActivity.class.getName());
        super.onStop();
    }
}
