/*
 * Shows an incoming device-share message and lets the recipient accept or refuse it. initView
 * parses the JSON string from the intent extra mMsgContent into a DevShareConfirmMsg2 and fills in
 * the owner fields. requestShareStatus then queries the share's current status by its share code,
 * copies status and confirm onto each device in the message, and hands off to renderShareStatus,
 * which builds the list and shows or hides the two buttons. The button handlers send the answer
 * through HomeShareViewModel and update the page at once, and onShareResponse handles the result
 * code when it arrives. The remaining lifecycle overrides only wrap the base calls with
 * instrumentation hooks.
 */
package com.hihonor.magichome.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.mine.adapt.DeviceShareAdapt;
import com.hihonor.magichome.base.bean.ConfirmDeviceStatusData;
import com.hihonor.magichome.base.listener.ResultListener;
import com.hihonor.magichome.base.manager.BaseManager;
import com.hihonor.magichome.databinding.ActivityDeviceShareMsgBinding;
import com.hihonor.magichome.messaging.MQTT.DevShareConfirmMsg2;
import com.hihonor.magichome.messaging.MQTT.DeviceBaseInfo2;
import com.hihonor.magichome.scene.base.view.scenelayout.SpaceItemDecoration;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 设备共享消息页面
 */
@NBSInstrumented
@Route(path = "/my/device_share", name = "设备共享", extras = 1)
public class DeviceShareActivity extends BaseActivity {
    public ActivityDeviceShareMsgBinding binding;
    public String msgContent;
    /**
     * Parsed share message. It stays null when the extra is missing or empty, and then
     * requestShareStatus does nothing.
     */
    public DevShareConfirmMsg2 devShareConfirmMsg;
    /**
     * A new adapter replaces this one on each renderShareStatus call, and the click handlers
     * update whichever instance is current.
     */
    public DeviceShareAdapt shareAdapter;
    /**
     * Cached from the binding in initView. renderShareStatus and both click handlers toggle its
     * visibility.
     */
    public HwButton agreeButton;
    public HwButton cancelButton;
    public HomeShareViewModel viewModel;

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_device_share_msg;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (null != intent) {
            msgContent = IntentHelper.getStringSafe(intent, "mMsgContent");
        }
        // Gson returns null for a null or empty string. A missing extra therefore leaves
        // devShareConfirmMsg null, the owner fields unfilled and every status request skipped.
        devShareConfirmMsg = new Gson().fromJson(msgContent, DevShareConfirmMsg2.class);
        // 填充UI
        if (null != devShareConfirmMsg) {
            binding.phoneNum.setText(devShareConfirmMsg.getOwnerAccount());
            binding.shareName.setText(devShareConfirmMsg.getOwnerNickname());
            binding.appBar.setTitle(devShareConfirmMsg.getOwnerNickname());
        }
        agreeButton = binding.btnAgree;
        cancelButton = binding.btnCancel;
        // The view model is scoped to this activity, so both click handlers and onShareResponse
        // work with the same instance.
        viewModel = new ViewModelProvider(this).get(HomeShareViewModel.class);
    }

    @Override
    public void initData() {
        // First status query. onResume queries again, so each return to the foreground reloads the
        // share state.
        requestShareStatus();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        requestShareStatus();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Instrumentation begin and end markers bracket the base call. Every lifecycle override
        // here keeps the super call between such hooks.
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

    /**
     * Sends the share code to BaseManager.queryDeviceShare and handles the answer in an anonymous
     * ResultListener. Both outcomes move to the main thread with runOnUiThread before touching any
     * view.
     */
    public final void requestShareStatus() {
        // Without a parsed message there is no share code to query.
        if (null == devShareConfirmMsg) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("shareCode", devShareConfirmMsg.getShareCode());
        BaseManager.getInstance().queryDeviceShare(bundle, new ResultListener() {
            @Override
            public void onSuccess(Bundle data) {
                runOnUiThread(() -> onLoadSuccess(data));
            }

            @Override
            public void onFailure(Bundle data) {
                LogUtil.logError(TAG, "memberApprove err, code is ");
                runOnUiThread(() -> onLoadFailed());
            }

            public final void onLoadFailed() {
                // Skips the toast when the page is already closing, since the callback can arrive
                // after the user has left.
                if (!isFinishing() && !isDestroyed()) {
                    SystemUtils.showToast(DeviceShareActivity.this, R.string.failed_to_load);
                }
            }

            public final void onLoadSuccess(Bundle data) {
                ConfirmDeviceStatusData confirmDeviceStatusData;
                // The cast fails if the bundle holds another type under that key. The catch turns
                // any such failure into null, and a null result returns early and leaves the page
                // unchanged.
                try {
                    confirmDeviceStatusData =
                        (ConfirmDeviceStatusData) data.getSerializable("confirmDeviceStatusData");
                } catch (Exception e) {
                    confirmDeviceStatusData = null;
                }
                if (confirmDeviceStatusData == null) {
                    return;
                }
                int status = confirmDeviceStatusData.getStatus();
                int confirm = confirmDeviceStatusData.getConfirm();
                // Copies the single status/confirm pair onto every device, so the whole list
                // carries one share state. For example, status 1 and confirm 0 give each device
                // status 1 and confirm 0.
                for (DeviceBaseInfo2 deviceBaseInfo2 : devShareConfirmMsg.getDevInfoList()) {
                    deviceBaseInfo2.setStatus(status);
                    deviceBaseInfo2.setConfirm(confirm);
                }
                renderShareStatus(confirmDeviceStatusData);
            }
        });
    }

    /**
     * Builds a fresh adapter for each status load, then chooses the button state from status and
     * confirm. Status 0 shows both buttons and wires them to the click handlers. Status 1 with
     * confirm 0 or 1, and status 2 or 3, hide the buttons and put the owner's nickname into the
     * title. Any other pair, such as status 4, matches no branch, so the buttons keep their
     * previous visibility while the adapter still receives that pair.
     */
    public final void renderShareStatus(ConfirmDeviceStatusData confirmDeviceStatusData) {
        int status = confirmDeviceStatusData.getStatus();
        int confirm = confirmDeviceStatusData.getConfirm();
        shareAdapter = new DeviceShareAdapt(this);
        binding.deviceShareRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.deviceShareRecycler.addItemDecoration(
            new SpaceItemDecoration(this, R.dimen.dp_6));

        shareAdapter.setPosition(status, confirm);
        shareAdapter.setDataList(ArrayUtils.copyNonNull(devShareConfirmMsg.getDevInfoList()));
        LogUtil.logInfo(TAG, "status:" + status + ",confirm" + confirm);
        binding.deviceShareRecycler.setAdapter(shareAdapter);
        if (status == 0) {
            agreeButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            agreeButton.setOnClickListener(this::onAgreeClick);
            cancelButton.setOnClickListener(this::onRefuseClick);
        } else if (status == 1 && confirm == 0) {
            agreeButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            binding.deviceTitle.setText(getString(R.string.device_share_title, devShareConfirmMsg.getOwnerNickname()));
        } else if (status == 1 && confirm == 1) {
            agreeButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            binding.deviceTitle.setText(getString(R.string.device_share_title, devShareConfirmMsg.getOwnerNickname()));
        } else if (status == 2 || status == 3) {
            agreeButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            binding.deviceTitle.setText(getString(R.string.device_share_title, devShareConfirmMsg.getOwnerNickname()));
        }

    }

    /**
     * Handles the result code of an agree or refuse request. A null or empty code is ignored. "0"
     * refreshes the view model and removes this share's devices from it. Any other code is logged
     * and shown as the message resource that ErrorUtil maps it to.
     */
    public final void onShareResponse(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }

        LogUtil.logInfo(TAG, "respondDeviceShare network code:" + code);
        if ("0".equals(code)) {
            viewModel.refresh();
            viewModel.removeDevices(devShareConfirmMsg.getDevInfoList());
        } else {
            LogUtil.logWarn(TAG, "respondDeviceShare failed status:" + code);
            ToastUtil.showToast(mContext, ErrorUtil.getErrorResId(code));
        }
    }

    /**
     * Each call returns a new observer that forwards to onShareResponse, so every request gets its
     * own observer.
     */
    public final Observer<String> createResponseObserver() {
        return this::onShareResponse;
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * 同意接收
     *
     * @param v 当前view
     */
    public final void onAgreeClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Sends answer 0 for this share code, with the activity as lifecycle owner, then updates
        // the title, adapter and buttons without waiting for the reply.
        viewModel.queryShareCode(devShareConfirmMsg.getShareCode(), 0, this, createResponseObserver());
        binding.deviceTitle.setText(getString(R.string.device_share_title, devShareConfirmMsg.getOwnerNickname()));
        // Moves the adapter to position (1, 0) at once. onRefuseClick uses (1, 1) instead, and a
        // later status query can overwrite either.
        shareAdapter.setPosition(1, 0);
        agreeButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 拒绝接收
     *
     * @param v 当前view
     */
    public final void onRefuseClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Same flow as onAgreeClick, but it sends answer 1 and moves the adapter to (1, 1).
        viewModel.queryShareCode(devShareConfirmMsg.getShareCode(), 1, this, createResponseObserver());
        binding.deviceTitle.setText(getString(R.string.device_share_title, devShareConfirmMsg.getOwnerNickname()));
        agreeButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        shareAdapter.setPosition(1, 1);
        NBSActionInstrumentation.onClickEventExit();
    }
}
