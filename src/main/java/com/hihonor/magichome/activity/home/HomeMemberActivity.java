package com.hihonor.magichome.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivityHomeMeberBinding;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.mvvm.HomeDataViewModel;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.EditTextUtils;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * 家庭成员详情页
 */
@NBSInstrumented
public class HomeMemberActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = HomeMemberActivity.class.getSimpleName();

    public String homeId;
    public String homeName;
    public String memberUserId;
    public String memberAccount;
    public String memberNickName;
    public String oldNickName;
    public String newNickName;
    public int memberRole;
    public boolean isHomeOwner = false;
    public ArrayList<String> nickNameList;
    /**
     * Decides what a later status 0 means. ACTION_REMOVE closes the page, and ACTION_EDIT_NICKNAME
     * refreshes the name and the nickname list. It is set just before each request is sent.
     */
    public int pendingAction = 0;
    private final static int ACTION_REMOVE = 1;
    private final static int ACTION_EDIT_NICKNAME = 2;

    public boolean canEditNickName = false;

    public HomeDataViewModel viewModel;
    public ActivityHomeMeberBinding binding;

    @Override
    public int getResId() {
        return R.layout.activity_home_meber;
    }

    @Override
    public void setContentView() {
        // binding is assigned here, so initData and initView, which read it, only work after this
        // has run.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            homeId = IntentHelper.getStringExtra(intent, "homeId");
            homeName = IntentHelper.getStringExtra(intent, "homeName");
            memberUserId = IntentHelper.getStringExtra(intent, "member_user_id");
            memberAccount = IntentHelper.getStringExtra(intent, "member_account");
            memberNickName = IntentHelper.getStringExtra(intent, "member_nick_name");
            // Defaults to -1 when the extra is absent. The nickname dialog refuses to submit with
            // a negative role.
            memberRole = IntentHelper.getIntExtra(intent, "member_role", -1);
            isHomeOwner = IntentHelper.getBooleanExtra(intent, "isHomeOwner", false);
            nickNameList = IntentHelper
                    .getStringArrayListExtra(intent, "member_nick_name_list");
        } else {
            // Without an intent the list starts empty, so duplicate checks can still iterate it.
            nickNameList = new ArrayList<>();
        }

        // Three cases. The member is the signed-in user, who can edit their own nickname but gets
        // no remove button. The viewer owns the home and can edit and remove. Otherwise the name
        // row gets no click listener and the arrow is hidden.
        HonorAccountInfo account = LoginManager.getInstance().getAccountInfo();
        if (account != null && account.getUserId() != null
                && account.getUserId().equals(memberUserId)) {
            // the member is the current user
            canEditNickName = true;
            binding.memberNameValueLayout.setOnClickListener(this);
            binding.memberNameGotoButton.setVisibility(View.VISIBLE);
            LogUtil.warn(TAG, "operation is user own");
        } else if (isHomeOwner) {
            // edit others(family owner)
            canEditNickName = true;
            binding.memberNameValueLayout.setOnClickListener(this);
            binding.memberNameGotoButton.setVisibility(View.VISIBLE);
            binding.btnRemove.setVisibility(View.VISIBLE);
            LogUtil.warn(TAG, "operation is admin");
        } else {
            // user is common member
            canEditNickName = false;
            binding.memberNameGotoButton.setVisibility(View.GONE);
            LogUtil.warn(TAG, "operation is other");
        }

        updateMemberViews();

        observeViewModel();
    }

    @Override
    public void initView() {
        setFullWidth(R.id.member_honor_account);
        binding.appBar.setAppBarListener(this);
        if (binding.appBar.getBackIcon() != null) {
            binding.appBar.getBackIcon().setOnClickListener(this);
        }
        binding.btnRemove.setOnClickListener(this);
        if (SysUtil.isRtl()) {
            // Mirrors the forward arrow for right-to-left layouts.
            binding.memberNameGotoButton.setRotation(180);
        }
        CommonBottomMarginUtil.setBottomMargin(this, binding.llBtnBar);
    }

    public final void updateMemberViews() {
        // A nickname saved on this page wins over the one passed in the intent.
        if (!TextUtils.isEmpty(newNickName)) {
            memberNickName = newNickName;
        }
        String account = SecurityUtil.maskAccount(memberAccount);
        if (TextUtils.isEmpty(account)) {
            LogUtil.warn(TAG, "user account is null");
        }
        binding.meberHonorAccount.setDescriptor(account);
        binding.memberNameValue.setText(SecurityUtil
                .getDisplayName(memberAccount, memberNickName));
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(HomeDataViewModel.class);
        viewModel.getResultData().observe(
                this, status -> handleRequestStatus(status));
    }

    private void handleRequestStatus(String status) {
        if (status == null) {
            LogUtil.info(TAG, "null request status");
            return;
        }
        LogUtil.debug(TAG, "network code:" + status);
        if (status.equals("0")) {
            if (pendingAction == ACTION_REMOVE) {
                finish();
            } else if (pendingAction == ACTION_EDIT_NICKNAME) {
                updateMemberViews();
                // The old name leaves nickNameList and the new one joins it, so the next duplicate
                // check sees the updated names.
                if (!TextUtils.isEmpty(oldNickName)) {
                    nickNameList.remove(oldNickName);
                }
                if (!TextUtils.isEmpty(newNickName)) {
                    nickNameList.add(newNickName);
                }
            }
        } else if (status.equals("172501")) {
            // For 172501 the owner only sees a toast and stays. Any other viewer gets result code
            // -1 (RESULT_OK) with an extra keyed "172501", and the page closes.
            if (isHomeOwner) {
                ToastUtil.showText(this, String.format(
                        getString(R.string.home_member_is_removed), memberNickName, homeName));
            } else {
                ToastUtil.showText(this, getString(R.string.home_err_men_not_home_member));
                Intent intent = new Intent(this, HomeDetailActivity.class);
                intent.putExtra("172501", "172501");
                setResult(-1, intent);
                finish();
            }
        } else if (status.equals("100004")) {
            // 100004 is acted on only for the owner. Other viewers see nothing.
            if (isHomeOwner) {
                ToastUtil.showText(this, String.format(
                        getString(R.string.home_member_is_removed), memberNickName, homeName));
                finish();
            }
        } else if (status.equals("172402")) {
            ToastUtil.showText(this, getString(R.string.home_err_men_is_removed));
            finish();
        } else {
            // Any status not listed above goes to ErrorUtil.showError.
            ErrorUtil.showError(this, status);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int viewId = v.getId();
        if (viewId == R.id.titlebar_back) {
            HAUtil.reportClickEvent("010002851", null, "titlebar_back");
            finish();
        } else if (viewId == R.id.member_name_value_layout) {
            HAUtil.reportClickEvent("010002852", null, "member_name_value_layout");
            // Early returns must call onClickEventExit themselves to stay paired with the
            // onClickEventEnter above.
            if (!canEditNickName) {
                LogUtil.warn(TAG, "can't edit nickname");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!SysUtil.isNetworkConnected(this)) {
                ToastUtil.show(this, R.string.msg_no_network_connection);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            showEditNickNameDialog();
        } else if (viewId == R.id.btn_remove) {
            HAUtil.reportClickEvent("010002853", null, "btn_remove");
            showRemoveMemberDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void showEditNickNameDialog() {
        String currentNickName = SecurityUtil.getDisplayName(memberAccount,
                memberNickName);
        DialogUtil.showEditTextDialog(this,
                R.string.home_edit_member_name, R.string.confirm, R.string.cancel,
                getString(R.string.home_edit_member_name_hint), currentNickName,
                new DialogUtil.EditTextCommitListener() {
                    @Override
                    public void onSubmit(DialogInterface dialog, String text) {
                        // Returning without dismiss keeps the dialog open so the text can be
                        // corrected.
                        if (TextUtils.isEmpty(text)) {
                            ToastUtil.show(HomeMemberActivity.this,
                                    R.string.home_edit_member_name_hint);
                            return;
                        }
                        // Offline, the whole page closes, not just the dialog.
                        if (!SysUtil.isNetworkConnected(HomeMemberActivity.this)) {
                            ToastUtil.show(HomeMemberActivity.this,
                                    R.string.msg_no_network_connection);
                            finish();
                            return;
                        }

                        if (!TextUtils.isEmpty(text)
                                && !EditTextUtils.matches(text, "^[0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$")) {
                            ToastUtil.show(HomeMemberActivity.this, R.string.name_with_special_characters_hint);
                            return;
                        }

                        // An unchanged name closes the dialog without sending a request.
                        if (currentNickName.equals(text)) {
                            dialog.dismiss();
                            return;
                        }
                        if (TextUtils.isEmpty(homeId)) {
                            LogUtil.warn(TAG, "homeId is null");
                            return;
                        }

                        if (TextUtils.isEmpty(text)) {
                            LogUtil.warn(TAG, "member nickName is null");
                            return;
                        }

                        if (memberRole < 0) {
                            LogUtil.warn(TAG, "member role is null");
                            return;
                        }
                        if (hasNickName(text)) {
                            ToastUtil.show(HomeMemberActivity.this,
                                    R.string.home_member_name_duplicate);
                            return;
                        }
                        // Set before the request so the status observer can finish the edit when 0
                        // arrives.
                        newNickName = text;
                        oldNickName = currentNickName;
                        pendingAction = ACTION_EDIT_NICKNAME;
                        viewModel.updateDeviceStatus(
                                homeId, memberUserId, text, memberRole);
                        dialog.dismiss();
                    }
                }, false);
    }

    /**
     * The scan ends at the first null or empty entry and reports no duplicate, so names after it
     * are not compared.
     */
    private boolean hasNickName(String text) {
        int size = nickNameList.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.isEmpty(nickNameList.get(i))) {
                return false;
            }
            if (nickNameList.get(i).equals(text)) {
                return true;
            }
        }
        return false;
    }

    public final void showRemoveMemberDialog() {
        DialogUtil.showConfirmDialog(this, new ConfirmListener() {
            @Override
            public void onConfirm() {
                // Checks run in order: network, homeId, then member id. Each failure returns
                // before pendingAction is touched.
                if (!SysUtil.isNetworkConnected(mContext)) {
                    ToastUtil.show(mContext, R.string.msg_no_network_connection);
                    return;
                }
                if (TextUtils.isEmpty(homeId)) {
                    LogUtil.warn(TAG, "homeId is null");
                    return;
                }
                if (TextUtils.isEmpty(memberUserId)) {
                    LogUtil.warn(TAG, "member userId is null");
                    return;
                }
                pendingAction = ACTION_REMOVE;

                // Only the home owner sends deleteMember. Other viewers only log.
                if (isHomeOwner) {
                    if (TextUtils.isEmpty(memberUserId)) {
                        LogUtil.warn(TAG, "member userId is null");
                        return;
                    }
                    viewModel.queryDeviceData(0,
                            homeId, memberUserId, viewModel.resultData);
                } else {
                    LogUtil.warn(TAG, "user can't delete self");
                }
            }
        }, () -> logCancelRemove(), getString(R.string.home_member_remove_hint),
                getString(R.string.cancel), getString(R.string.remove), true);
    }

    /**
     * Passed as the dialog's cancel callback and only logs.
     */
    public static void logCancelRemove() {
        LogUtil.debug(TAG, "cancel remove member");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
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
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
