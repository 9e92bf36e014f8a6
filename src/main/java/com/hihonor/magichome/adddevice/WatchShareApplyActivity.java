/*
 * Collects the name the user enters in the call field and submits it as a watch share application.
 * The share code, nickname, account, p, familyId and subDevType extras are read from the launch
 * intent in initData. The send button stays dimmed and unclickable until the field has text. On
 * send, the text is length-checked and then sent for a text check through TextIdentifyProxy, and
 * only an error code of "0" from that check leads to the shareApply request. A successful
 * application opens WatchShareWaitActivity with the carried extras and closes this page. A failed
 * one shows one of three toasts and reports the failure with its code.
 */
package com.hihonor.magichome.adddevice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivityWatchShareApplyBinding;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.riskManage.TextIdentifyCallback;
import com.hihonor.magichome.riskManage.TextIdentifyProxy;
import com.hihonor.magichome.utils.ConstantUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedHashMap;

/**
 * 手表共享申请页面
 *
 */
@NBSInstrumented
public class WatchShareApplyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "WatchScanTag_WatchShareApplyTag";

    /**
     * Codes that get fakeFail=1 in the failure report; handleApplyResult compares them by string
     * equality and stops at the first match.
     */
    public static final String[] FAKE_FAIL_CODES = {"170025", "176001", "173206", "175904"};

    /**
     * mAccount, mPParam, mShareCode, mFamilyId, mNickName and mSubDevType are filled from the
     * launch intent in initData and forwarded on success; mShareCode is the key passed to
     * shareApply.
     */
    public String mAccount;

    public String mPParam;

    public String mShareCode;

    public String mFamilyId;


    public ActivityWatchShareApplyBinding binding;

    /**
     * 防止输入特殊字符
     *
     * @param source 输入资源
     * @param start  起始位置
     * @param end    结束位置
     * @param dest   最终呈现对象
     * @param dstart dest起始位置
     * @param dend   dest结束位置
     * @return 结果
     */
    @Nullable
    public final CharSequence validateCallInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Follows the InputFilter contract: returning null accepts the inserted text unchanged,
        // and returning an empty string drops it. Deletions arrive with an empty source and are
        // always accepted.
        if (!TextUtils.isEmpty(source)) {
            String trim = source.toString().trim();
            // The check trims and matches the whole source rather than the start..end slice, so
            // one disallowed character rejects an entire paste; whitespace-only input is rejected
            // too.
            if (TextUtils.isEmpty(trim) || !trim.matches(ConstantUtil.namePattern)) {
                ToastUtil.showToast(mContext, R.string.magichome_wshare_body_call_sensitive);
                return "";
            }
        }
        return null;
    }

    public String mNickName;

    @Override
    public int getResId() {
        return R.layout.activity_watch_share_apply;
    }

    public String mSubDevType;

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initData() {
        // The entry stage is reported before any extra is read.
        DeviceConnectingHAManager.getInstance()
            .reportBindApplyStage(0, "", "0", null);
        mShareCode = IntentHelper.getStringSafe(getIntent(), "shareCode");
        mNickName = IntentHelper.getStringSafe(getIntent(), "nickName");
        mAccount = IntentHelper.getStringSafe(getIntent(), "account");
        mPParam = IntentHelper.getStringSafe(getIntent(), "p");
        mFamilyId = IntentHelper.getStringSafe(getIntent(), "familyId");
        mSubDevType = IntentHelper.getStringSafe(getIntent(), "subDevType");
        // The format string receives the nickname and the account in that order.
        binding.applyDesc.setText(getResources().
            getString(R.string.magichome_wshare_apply_desc, mNickName, mAccount));
        // Starting state for the send button: dimmed, unclickable and with no listener, the same
        // state afterTextChanged sets for an empty field.
        binding.sendApply.setAlpha(0.38f);
        binding.sendApply.setClickable(false);
        binding.sendApply.setOnClickListener(null);
    }

    @Override
    public void initView() {
        binding.appBar.setAppBarListener(this);
        binding.call.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button state follows the field length on every edit, so clearing the text
                // disables it again. Lengths over 10 only raise a toast; the text is kept, and
                // onClick refuses to send it.
                int length = editable.length();
                if (length > 0) {
                    binding.sendApply.setAlpha(1.0f);
                    binding.sendApply.setClickable(true);
                    binding.sendApply.setOnClickListener(WatchShareApplyActivity.this);
                } else {
                    binding.sendApply.setAlpha(0.38f);
                    binding.sendApply.setClickable(false);
                    binding.sendApply.setOnClickListener(null);
                }
                if (length > 10) {
                    ToastUtil.showToast(WatchShareApplyActivity.this, R.string.edit_length_notic);
                }
            }
        });
        // setFilters replaces any filters the field already had, including a length limit set in
        // the layout, with this single filter.
        InputFilter[] inputFilters = {this::validateCallInput};
        binding.call.setFilters(inputFilters);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same report as the toolbar back button in onClick.
        DeviceConnectingHAManager.getInstance().reportBindApplyStage(1,
            "watch_exit_bind_apply", "0", null);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        if (id == R.id.titlebar_back) {
            DeviceConnectingHAManager.getInstance().reportBindApplyStage(1,
                "watch_exit_bind_apply", "0", null);
            finish();
        } else if (id == R.id.send_apply) {
            LogUtil.info(TAG, "send_apply start");
            DeviceConnectingHAManager.getInstance()
                .reportBindApplyStage(1, "watch_bind_apply_send", "0", null);
            // Empty text and length are checked again here because the button stays enabled while
            // the text is longer than 10. Each early return calls onClickEventExit itself so the
            // instrumentation enter and exit calls stay paired.
            String call = binding.call.getEditableText().toString();
            if (TextUtils.isEmpty(call)) {
                ToastUtil.showToastText(this, getString(R.string.magichome_wshare_call_toast));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (call.length() > 10) {
                ToastUtil.showToastText(this, getString(R.string.edit_length_notic));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The text check must answer with error code 0 before shareApply is called. Code
            // 100025 shows the sensitive-word toast, any other code does nothing, and onFail shows
            // the no-network toast.
            TextIdentifyProxy proxy = new TextIdentifyProxy();
            proxy.doTextIdentify3(this, call, new TextIdentifyCallback() {
                private void showBindToast() {
                    ToastUtil.showToast(WatchShareApplyActivity.this, R.string.magichome_wshare_bind_toast);
                }

                private void showBindToast2() {
                    ToastUtil.showToast(WatchShareApplyActivity.this, R.string.magichome_wshare_bind_toast2);
                }

                private void showBindToast3() {
                    ToastUtil.showToast(WatchShareApplyActivity.this, R.string.magichome_wshare_bind_toast3);
                }

                @Override
                public void onSuccess(ResponseEntity responseMessage) {
                    LogUtil.logInfoFormatted(TAG, true, "doTextIdentify error, errorCode is {}", responseMessage.getErrorCode());
                    if ("100025".equals(responseMessage.getErrorCode())) {
                        LogUtil.info(TAG, WatchShareApplyActivity.this.getString(R.string.has_sensitive_word));
                        ToastUtil.showToast(mContext, R.string.has_sensitive_word);
                        return;
                    }
                    if ("0".equals(responseMessage.getErrorCode())) {
                        // The request runs on the io scheduler and its result is delivered on the
                        // main thread; a thrown error is only logged, so the user sees no message.
                        RestAPIManager.getInstance()
                            .shareApply(mShareCode, call)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                this::handleApplyResult,
                                throwable -> LogUtil.debug(TAG, "shareApply throwable:", throwable.getMessage())
                            );
                    }
                }

                @Override
                public void onFail(String message) {
                    LogUtil.info(TAG, "send_apply doTextIdentify onFail");
                    ToastUtil.showToast(mContext, R.string.msg_no_network_connection);
                }

                // This already runs on the main thread because of observeOn, yet the toasts are
                // posted to a main-looper Handler, so they appear after this method returns.
                private void handleApplyResult(ResponseEntity res) throws Throwable {
                    // 处理申请结果
                    LogUtil.logInfoFormatted(TAG, true, "shareApply error, errorCode is {}", res.getErrorCode());
                    if (!"0".equals(res.getErrorCode())) {
                        // 170025 and 176001 each have their own toast; every other non-zero code
                        // shows the generic one.
                        if ("170025".equals(res.getErrorCode())) {
                            new Handler(Looper.getMainLooper()).post(this::showBindToast);
                        } else if ("176001".equals(res.getErrorCode())) {
                            new Handler(Looper.getMainLooper()).post(this::showBindToast3);
                        } else {
                            new Handler(Looper.getMainLooper()).post(this::showBindToast2);
                        }
                        // The report always carries errMsg and carries fakeFail only for codes in
                        // FAKE_FAIL_CODES. Example: code 173206 gets the generic toast plus
                        // fakeFail=1, while 170025 gets its own toast plus fakeFail=1.
                        LinkedHashMap<String, String> stringStringLinkedHashMap = new LinkedHashMap<>();
                        stringStringLinkedHashMap.put("errMsg",
                            LogUtil.format("errCode is {}, errInfo is {}", res.getErrorCode(), res.getErrorDesc()));
                        for (String fakeCode : FAKE_FAIL_CODES) {
                            if (TextUtils.equals(res.getErrorCode(), fakeCode)) {
                                stringStringLinkedHashMap.put("fakeFail", "1");
                                break;
                            }
                        }
                        DeviceConnectingHAManager.getInstance()
                            .reportBindApplyStage(1,
                                "watch_bind_apply_send_fail", "0",
                                stringStringLinkedHashMap);
                        return;
                    }
                    LogUtil.info(TAG, "send_apply onSuccess");
                    LogUtil.info(TAG, "start WatchShareWaitActivity");
                    Intent intent = new Intent();
                    intent.putExtra("nickName", mNickName);
                    intent.putExtra("account", mAccount);
                    intent.putExtra("p", mPParam);
                    // familyId is forwarded only when it is non-empty, so the next page then sees
                    // no extra at all; subDevType is forwarded as it stands.
                    if (!TextUtils.isEmpty(mFamilyId)) {
                        intent.putExtra("familyId", mFamilyId);
                    }
                    intent.setClass(WatchShareApplyActivity.this, WatchShareWaitActivity.class);
                    intent.putExtra("subDevType", mSubDevType);
                    IntentHelper.startActivitySafe(WatchShareApplyActivity.this, intent, TAG);
                    DeviceConnectingHAManager.getInstance()
                        .reportBindApplyStage(2, "", "0", null);
                    // Finishing after the launch takes this page off the back stack, so going back
                    // from the waiting page does not return here.
                    WatchShareApplyActivity.this.finish();
                }
            });
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The instrumentation hook sees each touch before normal dispatch; the lifecycle overrides
        // below wrap their super calls the same way.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        LogUtil.info(TAG, "WatchShareApplyActivity onCreate");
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

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
