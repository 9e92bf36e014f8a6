/*
 * Shows a confirmation screen for applying to a device share, then sends the share code to the
 * home repository. initData reads the share details from the launching Intent, loads the device
 * icon, fills the description text and wires both buttons. Cancel simply finishes the screen. Send
 * calls applyShare, whose asynchronous callback checks the response's error code. Only code "0"
 * closes the screen, and every other outcome leaves it open. The lifecycle, touch and key
 * overrides call super between networkbench instrumentation calls.
 */
package com.hihonor.magichome.adddevice;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivityDeviceShareApplyBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 共享申请Activity
 */
@NBSInstrumented
@Route(path = "/my/share_apply", name = "共享申请", extras = 1)
public class DeviceShareApplyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DeviceShareApplyActivity_tag";
    /**
     * These fields are filled only in initData from Intent extras. applyShare receives shareCode
     * through onClick.
     */
    public String shareCode;
    public String nickName;
    public String account;
    public String productId;
    public String familyId;
    public String subDeviceType;
    /**
     * DataBinding class
     */
    public ActivityDeviceShareApplyBinding binding;

    @Override
    public int getResId() {
        return R.layout.activity_device_share_apply;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        shareCode = IntentHelper.getStringSafe(getIntent(), "shareCode");
        nickName = IntentHelper.getStringSafe(getIntent(), "nickName");
        account = IntentHelper.getStringSafe(getIntent(), "account");
        // The product id is stored under the extra key "p", not "productId".
        productId = IntentHelper.getStringSafe(getIntent(), "p");
        familyId = IntentHelper.getStringSafe(getIntent(), "familyId");
        subDeviceType = IntentHelper.getStringSafe(getIntent(), "subDevType");

        // productId selects which icon is loaded into the image view.
        DeviceUtil.loadIcon(mContext, binding.deviceShareApplyIcon, productId, "/icon", "Icon_M.png", "0");
        // nickName is inserted into the localized description format string.
        binding.deviceShareApplyDesc.setText(StringUtil.getLocalizedFormattedString(mContext, R.string.magichome_device_share_apply_desc, nickName));
        binding.deviceShareApplyBtnCancel.setOnClickListener(this);
        binding.deviceShareApplyBtnSend.setOnClickListener(this);
    }

    @Override
    public void setContentView() {
        // binding is assigned only here, and initData dereferences it. If initData runs before
        // this, it throws a NullPointerException.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket both branches. A click from any other view id runs only
        // the two instrumentation calls.
        NBSActionInstrumentation.onClickEventEnter(v);
        if(v.getId() == R.id.device_share_apply_btn_cancel){
            finish();
        }else if(v.getId() == R.id.device_share_apply_btn_send){
            // The field shareCode is passed in, and applyShare's parameter shadows it.
            applyShare(shareCode);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void applyShare(String shareCode){
        // The result arrives asynchronously. ResponseEntity goes to the first consumer and
        // Throwable goes to the second. Both anonymous classes hold a reference to this activity.
        HomeDataRepository.getInstance().applyHomeItem(shareCode,  new Consumer<ResponseEntity>() {
            @Override
            public void accept(ResponseEntity responseEntity) {
                if(responseEntity != null){
                    LogUtil.F(TAG, "share apply send result:", responseEntity.getErrorCode());
                    // "0".equals is used so that a null error code falls through to the final else
                    // branch instead of throwing. Only this branch calls finish, so the user can
                    // press send again after any other result.
                    if("0".equals(responseEntity.getErrorCode())){
                        ToastUtil.o(R.string.magichome_device_share_apply_toast);
                        finish();
                    }else if("170025".equals(responseEntity.getErrorCode())){
                        ToastUtil.p(DeviceShareApplyActivity.this, R.string.magichome_photo_bind_toast);
                    }else if("176001".equals(responseEntity.getErrorCode())){
                        ToastUtil.p(DeviceShareApplyActivity.this, R.string.magichome_wshare_bind_toast3);
                    }else{
                        ToastUtil.p(DeviceShareApplyActivity.this, R.string.magichome_wshare_bind_toast2);
                    }
                }else{
                    // A null response is only logged, and the screen stays open without a message
                    // resource being passed anywhere.
                    LogUtil.P(TAG, "share apply send fail: null responseEntity");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable){
                // A failed request is only logged. No string resource is passed and the screen is
                // not finished.
                LogUtil.r(TAG, "share apply send error:", throwable);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The event reaches instrumentation before normal dispatch, and super's return value is
        // passed back unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The begin and end calls surround super.onCreate, so the span covers BaseActivity's
        // creation work.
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
        // Unlike the other lifecycle methods, this one makes a single instrumentation call before
        // super instead of a begin/end pair.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
