/*
 * Landing page where a device owner handles another user's request to share a device. initData
 * reads the applicant's details and the share code from intent extras, binds them to the views and
 * loads the avatar cropped to a circle. Every onStart queries the request status again, and
 * updateShareStatusView turns the status and result into which views are visible and which text is
 * shown. The agree and refuse buttons call confirmShare with operation 0 or 1. On success, that
 * call redraws the page as finished-accepted or finished-rejected without querying again. The
 * lifecycle and input overrides wrap the superclass calls in NBS instrumentation hooks.
 */
package com.hihonor.magichome.adddevice;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivityDeviceOwnerHanderShareApplyBinding;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.homemanager.ShareApplyInfo;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * ownerHandleSharePage.
 *
 */
@Route(extras = 1, path = "/my/share_apply_process", name = "共享申请落地页")
@NBSInstrumented
public class DeviceOwnerHandleShareApplyActivity extends BaseActivity
        implements View.OnClickListener {
    private static final String TAG = "DeviceOwnerHandleShareApplyActivity_tag";
    /**
     * Key for both the status query and the confirm call. It is read in initData, and it is null
     * if the extra is missing.
     */
    public String shareCode;
    /**
     * Set before the confirm request is sent and read in its success callback. The callback
     * therefore redraws according to the most recent confirmShare call, not necessarily the one
     * that responded.
     */
    public boolean accepted;
    public String nickName;
    public String devName;
    public String account;
    public String avatar;
    public String userId;
    /**
     * Created in setContentView. initData dereferences it right away, so setContentView must run
     * before initData.
     */
    public ActivityDeviceOwnerHanderShareApplyBinding binding;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getResId() {
        return R.layout.activity_device_owner_hander_share_apply;
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initData() {
        shareCode = IntentHelper.getStringSafe(getIntent(), "shareCode");
        nickName = IntentHelper.getStringSafe(getIntent(), "nickName");
        account = IntentHelper.getStringSafe(getIntent(), "account");
        avatar = IntentHelper.getStringSafe(getIntent(), "avatar");
        userId = IntentHelper.getStringSafe(getIntent(), "userId");
        devName = IntentHelper.getStringSafe(getIntent(), "devName");
        binding.deviceHandleShareHonorAccount.setDescriptor(account);
        binding.deviceHandleShareApplyApplicant.setDescriptor(nickName);
        binding.appBar.setTitle(nickName);
        // The placeholder and error images are both the default avatar, so a missing or broken
        // avatar URL still shows a round default picture.
        Glide.with(this).load(avatar)
                .placeholder(R.mipmap.ic_default_avatar)
                .error(R.mipmap.ic_default_avatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(binding.deviceHandleShareAvatar);
        binding.deviceHandleShareRefuseBtn.setOnClickListener(this);
        binding.deviceHandleShareAgreeBtn.setOnClickListener(this);
        binding.deviceHandleShareCheckBtn.setOnClickListener(this);
    }

    @Override
    public void initView() {
    }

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
        // The status is fetched on every start, including a return from another page, so the view
        // reflects changes made elsewhere.
        queryShareApply(shareCode);
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * 同意或拒绝共享申请
     */
    public final void confirmShare(String shareCode, int operation, String userId) {
        LogUtil.logInfo(TAG, "onclick deviceConfirmShare: operation:" + operation);
        // Operation 0 means agree and any other value means reject, matching the click handler,
        // which sends 1 for refuse.
        accepted = operation == 0;
        HomeDataRepository.getInstance().confirmDeviceShare(shareCode, operation, userId,
                new Consumer<ResponseEntity>() {
                    @Override
                    public void accept(ResponseEntity responseEntity) throws Throwable {
                        // A null response or a thrown error only logs, leaving the buttons as they
                        // were, so the user can tap again.
                        if (responseEntity == null) {
                            LogUtil.logWarn(TAG, "deviceConfirmShare fail: null responseEntity");
                            return;
                        }
                        // Any error code other than "0" shows a toast mapped from that code and
                        // does not redraw the status.
                        if (!"0".equals(responseEntity.getErrorCode())) {
                            LogUtil.logInfo(TAG, "deviceConfirmShare fail:", responseEntity.getErrorCode());
                            ToastUtil.showToast(ErrorUtil.getErrorResId(responseEntity.getErrorCode()));
                            return;
                        }
                        if (accepted) {
                            updateShareStatusView("FINISHED", "ACCEPT");
                        } else {
                            updateShareStatusView("FINISHED", "REJECT");
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        LogUtil.logErrorWithThrowable(TAG, "deviceConfirmShare error:", throwable);
                    }
                });
    }

    /**
     * 查询共享申请状态
     */
    public final void queryShareApply(String shareCode) {
        HomeDataRepository.getInstance().queryDeviceShare(shareCode,
                new Consumer<ResponseEntity<ShareApplyInfo>>() {
                    @Override
                    public void accept(ResponseEntity<ShareApplyInfo> responseEntity) throws Throwable {
                        if (responseEntity == null) {
                            LogUtil.logWarn(TAG, "deviceQueryShare fail: null responseEntity");
                            return;
                        }
                        // This code draws the expired state and then also fails the "0" check
                        // below. The user sees the expired view and an error toast.
                        if ("172307".equals(responseEntity.getErrorCode())) {
                            //已过期
                            updateShareStatusView("EXPIRED", "");
                        }
                        if (!"0".equals(responseEntity.getErrorCode())) {
                            LogUtil.logInfo(TAG, "deviceQueryShare fail:", responseEntity.getErrorCode());
                            ToastUtil.showToast(ErrorUtil.getErrorResId(responseEntity.getErrorCode()));
                            return;
                        }
                        ShareApplyInfo shareApplyInfo = responseEntity.getData();
                        // If the data is null on success, the view keeps its current layout.
                        if (shareApplyInfo != null) {
                            updateShareStatusView(shareApplyInfo.status, shareApplyInfo.result);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        LogUtil.logErrorWithThrowable(TAG, "deviceQueryShare error:", throwable);
                    }
                });
    }

    /**
     * State PROCESSING初始、FINISHED 完成、ABOLISHED 作废、EXPIRED 过期
     * result ACCEPT 允许 REJECT 拒绝
     */
    public final void updateShareStatusView(String status, String result) {
        LogUtil.logInfo(TAG, "changeStatus: status:", status, "confirm:", result);
        // The literals are compared with equals on the constant side, so a null status or result
        // falls through to the last branch, which hides both the status text and the buttons.
        if ("FINISHED".equals(status) && "ACCEPT".equals(result)) {
            binding.deviceHandleShareStatus.setVisibility(View.VISIBLE);
            binding.deviceHandleShareStatus.setText(mContext.getString(R.string.device_share_agree));//允许的
            // In the accepted state the operation row stays visible but shows only the check
            // button, which links to the share list.
            binding.deviceHandleShareOperateLl.setVisibility(View.VISIBLE);
            binding.deviceHandleShareAgreeBtn.setVisibility(View.GONE);
            binding.deviceHandleShareRefuseBtn.setVisibility(View.GONE);
            binding.deviceHandleShareCheckBtn.setVisibility(View.VISIBLE);
            binding.deviceHandleShareDesc.setText(
                    mContext.getString(R.string.mine_msg_parse_device_share_apply, nickName, devName));
        } else if ("FINISHED".equals(status) && "REJECT".equals(result)) {
            binding.deviceHandleShareStatus.setVisibility(View.VISIBLE);
            binding.deviceHandleShareStatus.setText(mContext.getString(R.string.device_share_cancel));
            binding.deviceHandleShareOperateLl.setVisibility(View.GONE);
            binding.deviceHandleShareDesc.setText(
                    mContext.getString(R.string.mine_msg_parse_device_share_apply, nickName, devName));

        } else if ("ABOLISHED".equals(status) || "EXPIRED".equals(status)) {
            binding.deviceHandleShareStatus.setVisibility(View.VISIBLE);
            binding.deviceHandleShareStatus.setText(mContext.getString(R.string.device_share_expire));
            binding.deviceHandleShareOperateLl.setVisibility(View.GONE);
            binding.deviceHandleShareDesc.setText(
                    mContext.getString(R.string.mine_msg_parse_device_share_apply, nickName, devName));
        } else {
            // PROCESSING is the only state that shows the operation row with its agree and refuse
            // buttons, and the only one that uses the longer description string with the nickname
            // twice.
            if ("PROCESSING".equals(status)) {
                binding.deviceHandleShareStatus.setVisibility(View.GONE);
                binding.deviceHandleShareOperateLl.setVisibility(View.VISIBLE);
                binding.deviceHandleShareDesc.setText(
                        mContext.getString(R.string.mine_msg_parse_device_share_apply_desc, nickName, devName, nickName));
            } else {
                binding.deviceHandleShareStatus.setVisibility(View.GONE);
                binding.deviceHandleShareOperateLl.setVisibility(View.GONE);
                binding.deviceHandleShareDesc.setText(
                        mContext.getString(R.string.mine_msg_parse_device_share_apply, nickName, devName));
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // check是在me中的告诉用户具体什么设备被共享的
        if (v.getId() == R.id.device_handle_share_refuse_btn) {
            confirmShare(shareCode, 1, userId);
        } else if (v.getId() == R.id.device_handle_share_agree_btn) {
            confirmShare(shareCode, 0, userId);
        } else if (v.getId() == R.id.device_handle_share_check_btn) {
            // Opens the share list page with the intent_tag_open flag set to 1.
            ARouter.getInstance().build("/my/share")
                    .withInt("intent_tag_open", 1)
                    .navigation(mContext);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
