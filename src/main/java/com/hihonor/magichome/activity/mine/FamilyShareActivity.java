/*
 * Landing screen for a home-share invitation message. initView reads the share code, inviter
 * nickname and account, message text, avatar URL and home id from the launching intent and caches
 * the binding's views. initData fills in the inviter header and asks BaseManager for the share's
 * status, and onResume asks again. The returned status/confirm pair selects one of four screens:
 * pending invitation with accept and decline buttons, accepted, declined, or invalid code.
 * Accepting or declining switches the screen at once and sends the answer through
 * HomeShareViewModel; a result code of "0" refreshes the device list, and any other code shows a
 * mapped error toast.
 */
package com.hihonor.magichome.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.base.bean.ConfirmHomeStatusData;
import com.hihonor.magichome.base.listener.ResultListener;
import com.hihonor.magichome.base.manager.BaseManager;
import com.hihonor.magichome.databinding.ActivityFamilyShareMsgBinding;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.function.Consumer;

/**
 * 家庭共享消息落地页
 */
@NBSInstrumented
@Route(path = "/my/family_share", extras = 1, name = "家庭共享")
public class FamilyShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in setContentView; initView and initData dereference it, so that override must run
     * before them.
     */
    public ActivityFamilyShareMsgBinding binding;

    /**
     * The single-space defaults stay only when getIntent returns null; otherwise each field takes
     * whatever IntentHelper returns for its extra.
     */
    public String shareCode = " ";

    public String userNickname = " ";

    public String userAccount = " ";

    public String msgDesc = " ";

    public String homeId = " ";

    public HomeShareViewModel viewModel;

    public HwTextView confirmButton;

    public HwTextView cancelButton;

    public HwTextView titleView;

    public HwTextView descView;

    public HwTextView checkButton;

    public String avatarUrl;

    /**
     * Accepted screen: both action buttons are hidden, and the check button, which initData wires
     * to open the share list, is shown.
     */
    public final void showSharedState() {
        titleView.setText(getString(R.string.home_share));
        descView.setText(getString(R.string.home_share_title, userNickname));
        cancelButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        checkButton.setVisibility(View.VISIBLE);
    }

    /**
     * Used for status 2 or 3 and for any unrecognised status/confirm pair.
     */
    public final void showCodeFailed() {
        titleView.setText(getString(R.string.home_share));
        descView.setText(getString(R.string.home_share_code_failed));
        cancelButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        checkButton.setVisibility(View.VISIBLE);
    }

    /**
     * The DeviceProfileManager is fetched once and captured by the lambda; onClick builds a new
     * consumer on every click.
     */
    public final Consumer<String> createResultConsumer() {
        DeviceProfileManager mDeviceProfileManager = DeviceProfileManager.getInstance(this);
        return s -> respondHomeShare(mDeviceProfileManager, s);
    }

    /**
     * A null or empty result code is ignored without logging. "0" triggers a device refresh tagged
     * with the caller name, and both callbacks only log. Any other code is shown as a toast using
     * the message ErrorUtil maps it to.
     */
    public final void respondHomeShare(DeviceProfileManager mDeviceProfileManager, String networkCode) {
        if (TextUtils.isEmpty(networkCode)) {
            return;
        } else {
            LogUtil.info(TAG, "respondHomeShare network code:" + networkCode);
        }
        if ("0".equals(networkCode)) {
            mDeviceProfileManager.refreshDevices(new DeviceManager.RefreshCallback() {
                @Override
                public void onRefreshSuccess(List<String> list) {
                    LogUtil.info(FamilyShareActivity.this.TAG, "send MSG_REFRESH");
                }

                @Override
                public void onRefreshFailed(int errorCode) {
                    LogUtil.error(FamilyShareActivity.this.TAG, "asyncFromCloud Failed");
                }
            }, "FamilyShareActivity_getConsumer");
        } else {
            LogUtil.warn(TAG, "respondDeviceShare failed status:" + networkCode);
            ToastUtil.showToast(mContext, ErrorUtil.getErrorMessage(networkCode));
        }
    }

    /**
     * Reports a refuse click event on every call, including when showShareStatus picks this screen
     * from a status query on resume, not only after the decline button.
     */
    public final void showRefusedState() {
        HAUtil.reportClickEvent("010001007",
                "homeInviteRefuse",
                "btn_refuse");

        titleView.setText(getString(R.string.home_share));
        descView.setText(getString(R.string.home_share_refuse, userNickname));
        cancelButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        checkButton.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getResId() {
        return R.layout.activity_family_share_msg;
    }

    @Override
    public void initData() {
        // The account is masked by SecurityUtil before display, while the nickname is shown as is.
        binding.phoneNum.setText(SecurityUtil.maskAccount(userAccount));
        binding.shareName.setText(userNickname);

        // A non-empty URL is trimmed and drawn circle-cropped, with the default avatar used while
        // loading and on error. An empty or null URL loads the default directly, without the crop.
        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(this)
                    .load(avatarUrl.trim())
                    .placeholder(R.mipmap.ic_default_avatar)
                    .error(R.mipmap.ic_default_avatar)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(binding.avatar);
        } else {
            Glide.with(this)
                    .load(R.mipmap.ic_default_avatar)
                    .into(binding.avatar);
        }

        requestConfirmStatus();
        checkButton.setOnClickListener(this);
    }

    /**
     * Sends the share code and handles the reply on the UI thread, because both listener callbacks
     * switch there with runOnUiThread before they touch views.
     */
    public final void requestConfirmStatus() {
        Bundle bundle = new Bundle();
        bundle.putString("shareCode", shareCode);
        BaseManager.getInstance().queryHomeShare(bundle, new ResultListener() {
            @Override
            public void onSuccess(Bundle resultBundle) {
                FamilyShareActivity.this.runOnUiThread(() -> applyConfirmStatus(resultBundle));
            }

            private void applyConfirmStatus(Bundle resultBundle) {
                ConfirmHomeStatusData data = null;
                try {
                    // A missing key or a failed cast leaves data null, and the screen is then left
                    // as it is.
                    data = (ConfirmHomeStatusData) resultBundle.getSerializable("confirmHomeStatusData");
                } catch (Exception ignore) {
                    //ignore
                }
                if (data == null) {
                    return;
                }
                int status = data.getStatus();
                LogUtil.info(FamilyShareActivity.this.TAG, "status:" + status);
                int confirm = data.getConfirm();
                LogUtil.info(FamilyShareActivity.this.TAG, "confirm:" + confirm);
                showShareStatus(status, confirm);
            }

            @Override
            public void onFailure(Bundle resultBundle) {
                LogUtil.error(FamilyShareActivity.this.TAG, "memberApprove err, code is ");
                FamilyShareActivity.this.runOnUiThread(() -> showLoadFailedToast());
            }

            // The toast is skipped once the activity is finishing or destroyed, since the reply
            // can arrive after the screen has closed.
            private void showLoadFailedToast() {
                if (!FamilyShareActivity.this.isFinishing() && !FamilyShareActivity.this.isDestroyed()) {
                    SystemUtils.showToast(FamilyShareActivity.this, R.string.failed_to_load);
                }
            }
        });
    }

    /**
     * Maps the server state to a screen. For example, status 1 with confirm 0 shows accepted, and
     * status 1 with confirm 1 shows declined. Status 2 or 3 shows the invalid-code screen, as does
     * anything else, such as status 1 with confirm 2, which is also logged. Only status 0 attaches
     * the confirm and cancel click listeners.
     */
    public final void showShareStatus(int status, int confirm) {
        if (status == 0) {
            titleView.setText(getString(R.string.msg_received_new_home_share));
            descView.setText(msgDesc);
            confirmButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        } else if (status == 1 && confirm == 0) {
            showSharedState();
        } else if (status == 1 && confirm == 1) {
            showRefusedState();
        } else if (status == 2 || status == 3) {
            showCodeFailed();
        } else {
            showCodeFailed();
            LogUtil.info(TAG, "status error");
        }
    }

    @Override
    public void initView() {
        Intent messageIntent = getIntent();
        if (messageIntent != null) {
            shareCode = IntentHelper.getStringExtra(messageIntent, "shareCode");
            userNickname = IntentHelper.getStringExtra(messageIntent, "userNickname");
            userAccount = IntentHelper.getStringExtra(messageIntent, "userAccount");
            msgDesc = IntentHelper.getStringExtra(messageIntent, "msgDesc");
            avatarUrl = IntentHelper.getStringExtra(messageIntent, "avatar");
            homeId = IntentHelper.getStringExtra(messageIntent, "homeId");
        }
        confirmButton = binding.btnConfirm;
        cancelButton = binding.btnCancel;
        titleView = binding.title;
        descView = binding.desc;
        checkButton = binding.btnCheck;
        // The app bar title is built from the nickname read just above, so this must come after
        // the intent extras are read.
        binding.appBar.setTitle(getString(R.string.device_share_title, userNickname));
        viewModel = new ViewModelProvider(this).get(HomeShareViewModel.class);
    }

    /**
     * Confirm sends 0 and cancel sends 1 to queryOtherShare, and each switches the screen before
     * any result arrives. Only confirm also reloads the home list. Check opens the "/my/share"
     * route.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        Consumer<String> consumer = createResultConsumer();
        if (id == R.id.btn_confirm) {
            showSharedState();
            // The result code from the view model is passed to the consumer, which runs
            // respondHomeShare.
            viewModel.queryOtherShare(shareCode, 0, this, s -> consumer.accept(s));
            viewModel.reloadHomeListInfo();
        } else if (id == R.id.btn_cancel) {
            showRefusedState();
            viewModel.queryOtherShare(shareCode, 1, this, consumer::accept);
        } else if (id == R.id.btn_check) {
            ARouter.getInstance().build("/my/share").navigation(this);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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

    /**
     * The status is queried on every resume, so returning from the share list or another screen
     * redraws the current state.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        requestConfirmStatus();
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
    public void setContentView() {
        // Data binding inflates the layout returned by getResId and keeps the binding for the
        // other methods.
        binding = DataBindingUtil.setContentView(this, getResId());
    }
}
