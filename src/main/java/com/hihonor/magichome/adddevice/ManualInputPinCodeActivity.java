/*
 * Takes a device code typed by hand, in one of two modes chosen by the "manualInputType" intent
 * extra, which defaults to 0. Mode 0 accepts letters and digits one at a time, enables the add
 * button at six or more characters, and passes the text to GetPinProcessor.verifyPinAndConnect.
 * Mode 1 switches the guide texts, allows only digits up to 21 characters, validates with
 * MatterCodeUtil.isMatterManualCode, and passes the code to MatterCodeProcessor.handleMatterCode
 * before finishing. Any other value keeps the mode-0 texts, filter and add-button path, but its
 * validation accepts every text. initData's filter choice reads the inputType that setupViews
 * stores, so it relies on initView having run first.
 */
package com.hihonor.magichome.adddevice;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.base.BaseMvvmActivity;
import com.hihonor.magichome.databinding.ActivityManualInputPinCodeBinding;
import com.hihonor.magichome.deviceconnecting.processor.MatterCodeProcessor;
import com.hihonor.magichome.deviceconnecting.utils.MatterCodeUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ManualInputPinCodeActivity extends BaseMvvmActivity<ActivityManualInputPinCodeBinding> {

    // 1 表示 Matter 手动配对码
    public int inputType = 0;

    /**
     * Touch events go to the NBS gesture instrumentation before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) { 
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev); 
    } 

    @Override
    public int getResId() {
        return R.layout.activity_manual_input_pin_code;
    }

    @Override
    public void initView() {
        super.initView();
        setupViews();
    }

    /**
     * The title may wrap to two lines and auto-sizes between 14 and 20 sp in 1 sp steps.
     */
    public final void setupViews() {
        binding.appBar.setTitleMaxLines(2);
        binding.appBar.setTitleAutoSize(14, 20, 1, TypedValue.COMPLEX_UNIT_SP);
        binding.tvHintText.setText(getString(R.string.pin_hint));
        inputType = readInputType();
        if(inputType == 1) {
            binding.tvOperateGuide.setText(getString(R.string.manual_input_content_title_matter));
            binding.tvOperateGuideDetail.setText(getString(R.string.adddevice_operate_guide_detail_new_matter));
            binding.edtDevicePinCode.setHint(getString(R.string.adddevice_enter_pin_hint_new_matter));
        }
        CommonBottomMarginUtil.setBottomMargin(this, binding.btnAddDevice);
    }

    /**
     * Reads the mode extra, falling back to 0 when it is absent, and logs it.
     */
    private int readInputType() {
        int type = IntentHelper.getIntSafe(getIntent(), "manualInputType", 0);
        LogUtil.logInfoFormatted(TAG, true, "getInputType, inputType is {}", String.valueOf(type));
        return type;
    }
    
    @Override
    public void initData() {
        binding.appBar.setAppBarListener(this);
        // The add button starts disabled and is re-evaluated after every edit.
        binding.setEnableClick(false);
        binding.setListener(this);
        binding.edtDevicePinCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.setEnableClick(validateInput(s.toString()));
            }
        });
        // setFilters replaces the whole filter list, so Matter mode has only the length limit and
        // the PIN mode only the character filter.
        if (inputType == 1) {
            binding.edtDevicePinCode.setInputType(InputType.TYPE_CLASS_NUMBER);
            InputFilter[] filters = {new InputFilter.LengthFilter(21)};
            binding.edtDevicePinCode.setFilters(filters);
        } else {
            binding.edtDevicePinCode.setFilters(new InputFilter[]{ManualInputPinCodeActivity::filterPinChar});
        }
        DeviceConnectingHAManager.getInstance().reportPinStage(1, "enter_pin_manual_page", "0", null);
    }

    @Override
    public void onBackPressed() {
        DeviceConnectingHAManager.getInstance().reportPinStage(1, "exit_pin_manual_page", "0", null);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btn_add_device) {
            HAUtil.reportViewClickWithName("010003151", null, "lampAuthConnectAddDevice");
            DeviceConnectingHAManager.getInstance().reportPinStage(1, "pin_manual_page_next", "0", null);
            if (inputType == 1) {
                // The Matter code is handed off and the page closes at once; in PIN mode the page
                // stays open while the processor works.
                MatterCodeProcessor.handleMatterCode(this, binding.edtDevicePinCode.getText().toString(), "1");
                finish();
            } else {
                GetPinProcessor processor = new GetPinProcessor();
                processor.verifyPinAndConnect(this, binding.edtDevicePinCode.getText().toString(), false);
            }
        } else if (id == R.id.titlebar_back) {
            DeviceConnectingHAManager.getInstance().reportPinStage(1, "exit_pin_manual_page", "0", null);
            finish();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Returning null keeps the typed text and returning "" drops it. String.matches must match the
     * whole source, so only a single letter or digit passes; a pasted "AB12" is a multi-character
     * source and is dropped entirely, while empty sources such as deletions are kept.
     */
    public static CharSequence filterPinChar(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String regEx = "^[0-9A-Za-z]";
        if (TextUtils.isEmpty(source) || source.toString().matches(regEx)) {
            return null;
        }
        return "";
    }

    /**
     * In mode 0 only the length is checked, for example "A1B2C" (5 characters) fails and "A1B2C3"
     * passes, with no upper limit; mode 1 defers to MatterCodeUtil, and any other mode returns
     * true.
     */
    public final boolean validateInput(String data) {
        boolean isValid = true;
        if (inputType == 0) {
            isValid = !(data.length() < 6);
        } else if (inputType == 1) {
            isValid = MatterCodeUtil.isMatterManualCode(data);
        }
        return isValid;
    }

    /**
     * This and the remaining lifecycle overrides only wrap the superclass call in NBS
     * instrumentation hooks.
     */
    @Override
    public void onCreate(Bundle bundle) {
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
