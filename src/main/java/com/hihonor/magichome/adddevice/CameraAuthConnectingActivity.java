/*
 * Shows a PIN entry step for adding a device and passes the entered PIN on to
 * ThirdDeviceConnectingActivity. initData wires the input: an input filter lets through only
 * single letters or digits, and a text watcher enables the button once the text reaches six
 * characters. setupViews, run from initView, styles the title, fills the guide text and picks the
 * guide image from the pinMode extra. A click on the add button reports an HAUtil event, starts
 * the next activity with the incoming extras plus the PIN, and then closes this one. The lifecycle
 * overrides wrap the super calls in NBS instrumentation hooks.
 */
package com.hihonor.magichome.adddevice;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.base.BaseMvvmActivity;
import com.hihonor.magichome.databinding.ActivityCameraAuthConnectingBinding;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class CameraAuthConnectingActivity extends BaseMvvmActivity<ActivityCameraAuthConnectingBinding> {

    @Override
    public void initData() {
        // Starts disabled so the add button cannot be used before six characters are entered.
        binding.setEnabled(false);
        binding.setActivity(this);

        binding.pinInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A length of 5 keeps it disabled and 6 or more enables it. Deleting back below
                // six disables it again.
                if (s.toString().length() < 6) {
                    binding.setEnabled(false);
                } else {
                    binding.setEnabled(true);
                }
            }
        });
        // setFilters replaces any filters set earlier on this input with this single one.
        binding.pinInput.setFilters(new InputFilter[]{new InputFilter() {
            String charReg = "^[0-9A-Za-z]";

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // String.matches tests the whole inserted text, so only an insertion of exactly
                // one letter or digit passes. Typing 'a' is kept, but a pasted 'ab12' or a space
                // is dropped by returning empty. Empty sources, as from deletions, pass untouched,
                // and returning null keeps the source as it is.
                if (!TextUtils.isEmpty(source) && !source.toString().matches(charReg)) {
                    return "";
                }
                return null;
            }
        }});
    }

    @Override
    public void initView() {
        super.initView();
        setupViews();
    }

    public final void startThirdDeviceConnecting(String pin) {
        // Repeats the six-character minimum, so a call with a short or empty PIN does nothing.
        if (StringUtil.isEmpty(pin) || pin.length() < 6) {
            return;
        }
        Intent intent = new Intent(this, ThirdDeviceConnectingActivity.class);
        // Copies all extras of the intent that opened this screen, so the next activity gets the
        // same device data plus the PIN.
        intent.putExtras(getIntent());
        intent.putExtra("PIN", pin);
        startActivity(intent);
        // Finishing removes this screen from the back stack once the next one is started.
        finish();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Base click handling runs first. Only the add-device button is handled here.
        super.onClick(v);
        if (v.getId() == R.id.btn_add_device) {
            HAUtil.reportEvent("010003151", null, "lampAuthConnectAddDevice");
            startThirdDeviceConnecting(binding.pinInput.getText().toString());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void setupViews() {
        binding.titleBar.setTitleMaxLines(2);
        binding.titleBar.setTitleAutoSize(14, 20, 1, 2);
        // The guide text is formatted with 6, the same count that the watcher and
        // startThirdDeviceConnecting require.
        binding.guideDetail.setText(getString(R.string.adddevice_operate_guide_detail, 6));
        binding.pinInput.setHint(getString(R.string.adddevice_enter_pin_hint));
        // A missing pinMode extra falls back to 1. Any value other than 1 selects pin_2, so 1
        // gives pin_1 while 0 or 2 give pin_2.
        int pinMode = IntentHelper.getIntExtra(getIntent(), "pinMode", 1);
        LogUtil.i(TAG, "initMyView, pinMode:" + pinMode);
        if (pinMode != 1) {
            binding.pinImage.setImageDrawable(getDrawable(R.drawable.pin_2));
        } else {
            binding.pinImage.setImageDrawable(getDrawable(R.drawable.pin_1));
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_camera_auth_connecting;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the create-end hook runs after it, bracketing
        // the whole base-class creation.
        NBSTraceEngine.startTracing(CameraAuthConnectingActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CameraAuthConnectingActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CameraAuthConnectingActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The start notice is sent before super.onStart, and onStop likewise reports before
        // super.onStop, with no end hook.
        NBSApplicationStateMonitor.getInstance().activityStarted(CameraAuthConnectingActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CameraAuthConnectingActivity.class.getName());
        super.onStop();
    }
}
