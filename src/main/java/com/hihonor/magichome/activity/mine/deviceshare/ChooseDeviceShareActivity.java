/*
 * Lets the user pick people to share a set of devices with, and sends the share by one of three
 * paths: checked members of a recent-member list, a scanned QR code, or a share-code link handed
 * to WXShareManager. initData reads device ids and names from the launching intent, connects the
 * list adapter to the check set, and registers the LiveData observers on HomeDataViewModel.
 * onResume then draws the list, the select-all button and the OK state. Clicks lead into
 * shareDevices, which builds the account list and calls loadDeviceData, either straight away or
 * after a confirm dialog. The observers then toast, show a failure dialog or call exitByShareMode;
 * mShareByWechat and mSharing carry state from the request to those callbacks.
 */
package com.hihonor.magichome.activity.mine.deviceshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.QRCodeScanActivity;
import com.hihonor.magichome.activity.home.ShareByHonorIdActivity;
import com.hihonor.magichome.activity.mine.MyShareActivity;
import com.hihonor.magichome.adapter.RecentMemberRecyclerAdapter;
import com.hihonor.magichome.app_api.share.bean.ShareChannel;
import com.hihonor.magichome.app_api.share.bean.ShareInfo;
import com.hihonor.magichome.app_api.share.bean.ShareType;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.databinding.ActivityChooseDeviceShareBinding;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.home.scoreguide.util.ScoreGuideUtil;
import com.hihonor.magichome.homemanager.FamilyMember;
import com.hihonor.magichome.homemanager.ShareCodeInfo;
import com.hihonor.magichome.homemanager.ShareConfigInfo;
import com.hihonor.magichome.mvvm.HomeDataViewModel;
import com.hihonor.magichome.share.WXShareManager;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Implements OnClickListener so that one onClick handles the title bar, the three share entries
 * and the row checkboxes, because the adapter is built with this activity as its listener.
 */
@NBSInstrumented
public class ChooseDeviceShareActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ChooseDeviceShareActivity";
    public ActivityChooseDeviceShareBinding mBinding;

    /**
     * Members shown in the recent list. onNewIntent inserts new entries at index 0, and
     * updateCheckState compares this list's size with mCheckSet to pick the select-all state.
     */
    public List<FamilyMember> mMemberList = new ArrayList<>();

    /**
     * Members currently checked. Row clicks toggle entries, the select-all button fills or clears
     * the set, and getAccountList reads it. Its size drives the title count and whether OK is
     * enabled.
     */
    public Set<FamilyMember> mCheckSet = new HashSet<>();
    public RecentMemberRecyclerAdapter mAdapter = null;
    public HomeDataViewModel mViewModel = null;
    public String mDeviceName = null;
    /**
     * Device ids to share. It becomes null if the bundle lacks "devIdList", so code that reads it
     * checks for null first.
     */
    public List<String> mDeviceList = new ArrayList<>();
    /**
     * Map from device id to display name, taken from the bundle and passed unchanged to
     * loadDeviceData.
     */
    public HashMap<String, String> mDeviceNameList = new HashMap<>();

    public int mSelectedCount = 0;

    /**
     * Set to true when loadDeviceData is requested, and cleared when the apply-share-code result
     * is "0".
     */
    public boolean mSharing = false;
    /**
     * Stored by shareDevices so that onShareCodeResult knows whether to dispatch the share link or
     * to toast and exit.
     */
    public boolean mShareByWechat = false;
    /**
     * Chooses where exitByShareMode goes: 2 reopens MyShareActivity, 1 opens the main route, and
     * any other value, including the default 0, finishes.
     */
    public int mShareFrom = 0;
    /**
     * Result channel for the QR-code share. It is handed to queryDeviceListByCode and observed by
     * onShareQrCodeResult, where "0" counts as success.
     */
    public MutableLiveData<String> mShareDeviceByQrCodeRequestStatus = new MutableLiveData<>();

    @Override
    public void initData() {
        Intent intent = getIntent();

        if (intent != null) {
            mDeviceName = IntentHelper.getStringSafe(intent, "homeId");
            mDeviceList = IntentHelper.getStringArrayListSafe(intent, "devices_name");
            mShareFrom = IntentHelper.getIntSafe(intent, "dev_choose_share_mode", 0);

            // When present, the bundle overrides the device list read from the plain extra. A
            // bundle without "devIdList" leaves the list null, which the log check below
            // tolerates.
            Bundle deviceBundle = IntentHelper.getBundleSafe(intent, "bundleData");
            if (deviceBundle != null) {
                mDeviceList = deviceBundle.getStringArrayList("devIdList");
                Serializable serializable = deviceBundle.getSerializable("KEY_DEVID_LIST_NAME");

                // The name map is replaced only when the stored value is a HashMap; otherwise the
                // empty map from the field initializer stays.
                if (serializable instanceof HashMap) {
                    mDeviceNameList = (HashMap) serializable;
                }
            }

        }

        if (mDeviceList == null || mDeviceList.isEmpty()) {
            LogUtil.logInfo(TAG, "initData, mDeviceList = is null");
        } else {
            // Device ids are masked before they are logged.
            LogUtil.logDebug(TAG, "initData, mDeviceList = {}",
                    SecurityUtil.maskContact(mDeviceList.toString()));
        }

        // The adapter receives mCheckSet so it can draw checked rows. Checkbox clicks come back to
        // onClick with the row position as the view tag. The member list itself is pushed later by
        // refreshView in onResume.
        mAdapter = new RecentMemberRecyclerAdapter(this,
            R.layout.home_share_recent_item, BR.familyMember, this, mCheckSet);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.recentShareList.setLayoutManager(layoutManager);
        mBinding.recentShareList.setAdapter(mAdapter);

        //监听定向分享请求结果
        initViewModel();
    }

    private void initViewModel() {
        // ViewModelProvider scoped to this activity keeps the same view model across configuration
        // changes. The observers below are tied to this activity's lifecycle, so they deliver only
        // while it is started.
        mViewModel = new ViewModelProvider(this).get(HomeDataViewModel.class);

        //监听扫码分享请求结果
        mShareDeviceByQrCodeRequestStatus.observe(this,
                this::onShareQrCodeResult);
        //监听申请分享码结果
        mViewModel.getResultData().observe(this,
                this::onApplyShareCodeResult);

        //监听创建分享码结果
        mViewModel.getMediatorData().observe(this, this::onShareCodeResult);
    }

    @Override
    public void initView() {
        // The OK icon is shown but stays disabled until updateCheckState finds at least one
        // checked member.
        mBinding.appBar.setOkIconVisible(true);
        setOkEnabled(false);
        mBinding.appBar.setBackIcon(R.drawable.icsvg_public_toolbar_cancel_black);
        mBinding.appBar.setAppBarListener(this);
        mBinding.shareByHonorId.setOnClickListener(this);
        mBinding.shareByScan.setOnClickListener(this);
        mBinding.shareByWechat.setOnClickListener(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_choose_device_share;
    }

    @Override
    public void setContentView() {
        mBinding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Back closes the screen without sharing.
        if (v.getId() == R.id.titlebar_back) {
            HAUtil.reportViewClickWithName("010002601", null, "titlebar_back");
            finish();

        } else if (v.getId() == R.id.titlebar_ok) {
            HAUtil.reportViewClickWithName("010002602", null, "titlebar_ok");
            // OK shares to the checked members; with nothing checked, shareDevices just finishes.
            shareDevices(false);
        } else if (v.getId() == R.id.share_by_scan) {
            HAUtil.reportViewClickWithName("010002603", null, "share_by_scan");

            //检测网络
            if (!SysUtil.isNetworkConnected(ChooseDeviceShareActivity.this)) {
                ToastUtil.showToast(ChooseDeviceShareActivity.this, R.string.msg_no_network_connection);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // The scanner's result is handled by scanLauncher, which queries the devices by the
            // returned "qr_code" extra.
            Intent intent = new Intent(this, QRCodeScanActivity.class);
            scanLauncher.launch(intent);
        } else if (v.getId() == R.id.share_by_wechat) {
            HAUtil.reportViewClickWithName("010002604", null, "share_by_wechat");
            // The wechat entry also goes through shareDevices, but the empty-selection exit there
            // applies only to the non-wechat path, so it works with nothing checked.
            shareDevices(true);
        } else if (v.getId() == R.id.share_by_honor_id) {
            HAUtil.reportViewClickWithName("010002605", null, "share_by_honor_id");

            Intent intent = new Intent(this, ShareByHonorIdActivity.class);
            intent.putExtra("mode", 1);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (v.getId() == R.id.category_item_checkbox) {
            HAUtil.reportViewClickWithName("010002606", null, "category_item_checkbox");
            // The row position comes in the view tag and is checked against the adapter items
            // before use.
            int position = (int) v.getTag();
            List<FamilyMember> list = mAdapter.getItems();

            // Each early return calls onClickEventExit first, so the instrumentation enter and
            // exit calls stay paired.
            if (position < 0 || list == null || position >= list.size()) {
                LogUtil.logWarn(TAG, "get check onclick error, position error or list is null");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            FamilyMember familyMember = list.get(position);
            if (mCheckSet == null) {
                LogUtil.logWarn(TAG, "check set is null");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            if (familyMember == null) {
                LogUtil.logWarn(TAG, "familyMember is null");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // Toggles the member's membership in the set. updateCheckState then refreshes the
            // title count, the OK state and the select-all button; the adapter rows are not
            // re-bound here.
            if (mCheckSet.contains(familyMember)) {
                mCheckSet.remove(familyMember);
            } else {
                mCheckSet.add(familyMember);
            }

            updateCheckState();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    //扫描二维码
    public ActivityResultLauncher<Intent> scanLauncher =

        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Runs when the scanner returns. The launcher is registered in a field
                // initializer, so registration happens during construction, before the activity
                // starts, as registerForActivityResult requires.
                int resultCode = result.getResultCode();
                Intent data = result.getData();
                // Only an OK result that carries data proceeds, and only once the view model
                // exists; a cancelled scan is ignored.
                if (resultCode == Activity.RESULT_OK && data != null && mViewModel != null) {
                    LinkedHashMap<String, Object> value = new LinkedHashMap<>();
                    value.put("eventTag", "020000121");
                    value.put("eventDesc", "shareDevice");
                    value.put("operName", "shareDevice");
                    // Reports the same analytics event that shareDevices sends for the other
                    // paths.
                    value.put("devId", DeviceUtil.getDeviceIds(mDeviceList));
                    HAUtil.reportEvent880012100(value);

                    //检测网络
                    if (!SysUtil.isNetworkConnected(mContext)) {
                        ToastUtil.showToast(mContext, R.string.home_err_device_share_failed);
                        return;
                    }
                    // Sends the scanned code and the device ids, and hands over the LiveData that
                    // onShareQrCodeResult observes.
                    mViewModel.queryDeviceListByCode(IntentHelper.getStringSafe(data, "qr_code"),
                            mDeviceList, mShareDeviceByQrCodeRequestStatus);
                }
            });

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {

            // Receives a contact as share_name and share_phone. Spaces are removed from the phone
            // before it becomes the account; the name is kept as given unless the check below
            // clears it.
            String name = IntentHelper.getStringSafe(intent, "share_name");
            String phoneNumber = IntentHelper.getStringSafe(intent, "share_phone");

            FamilyMember member = new FamilyMember();
            member.setNickName(name);

            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phoneNumber)) {
                String nickName = name.replace(" ", "");
                String account = phoneNumber.replace(" ", "");
                // If the name equals the phone once spaces are stripped, the nickname is cleared.
                // For example, name "ab c" with phone "abc" gives nickname "" and account "abc".
                if (account.equals(nickName)) {
                    member.setNickName("");
                }
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                member.setAccount(phoneNumber.replace(" ", ""));
            }

            // Deduplicates by account. A new member is placed at the top and pre-checked. Android
            // calls onResume after onNewIntent when the activity comes to the front, and
            // refreshView there redraws the list.
            if (!containsMember(member)) {
                mMemberList.add(0, member);
                mCheckSet.add(member);
            }
        }
    }

    /**
     * Compares accounts with equals and skips list items whose account is null. A candidate whose
     * account is null is therefore never found and is always added.
     */
    private boolean containsMember(FamilyMember member) {
        if (mMemberList == null) {
            return false;
        }

        for (FamilyMember memberItem : mMemberList) {
            if (memberItem.getAccount() != null && memberItem.getAccount().equals(member.getAccount())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onResume() {
        // In every lifecycle override, the instrumentation begin and end calls bracket the super
        // call; keep them paired when adding work.
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Refreshes on every resume, so members added by onNewIntent appear.
        refreshView();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * With no members, hides the header and the select-all row. It then pushes the list and check
     * set to the adapter and recomputes the check state.
     */
    private void refreshView() {
        if (mMemberList == null || mMemberList.size() == 0) {
            mBinding.homeHeader.setVisibility(View.GONE);
            mBinding.selectAllContainer.setVisibility(View.GONE);
        } else {
            mBinding.homeHeader.setVisibility(View.VISIBLE);
            mBinding.selectAllContainer.setVisibility(View.VISIBLE);
        }

        mAdapter.updateMembers(mMemberList, mCheckSet);
        updateCheckState();
    }

    private void shareDevices(boolean shareByWechat) {
        mShareByWechat = shareByWechat;
        // On the non-wechat path an empty selection simply closes the screen.
        if (!shareByWechat && (mCheckSet == null || mCheckSet.size() == 0)) {
            finish();
            return;
        }

        // Without a network, getAccountList below returns an empty list, so the non-wechat path
        // stops at the empty-list check.
        if (!SysUtil.isNetworkConnected(ChooseDeviceShareActivity.this)) {
            ToastUtil.showToast(ChooseDeviceShareActivity.this, R.string.msg_no_network_connection);
            showShareFailedDialog(false);
        }

        List<String> accountList = getAccountList();
        // The failure dialog appears when some checked member has no account. For example, 3
        // checked with one empty account gives 2 accounts, so success is true and the dialog's
        // button toasts success before exiting; 0 accounts gives false.
        if (accountList.size() != mCheckSet.size()) {
            showShareFailedDialog(!accountList.isEmpty());
        }

        // The wechat path continues even with an empty account list, and relies on the share code
        // later received in onShareCodeResult.
        if (!shareByWechat && accountList.isEmpty()) {
            return;
        }

        LinkedHashMap<String, Object> value = new LinkedHashMap<>();
        value.put("eventTag", "020000121");
        value.put("eventDesc", "shareDevice");
        value.put("operName", "shareDevice");
        value.put("devId", DeviceUtil.getDeviceIds(mDeviceList));
        HAUtil.reportEvent880012100(value);

        //根据分享入口进行分享
        if (shareByWechat) {
            // The wechat path calls loadDeviceData without confirmation; mSharing marks the
            // request as outstanding.
            mViewModel.loadDeviceData(mDeviceList, mDeviceNameList, accountList, shareByWechat);
            mSharing = true;
        } else {
            showShareConfirmDialog(accountList, shareByWechat);
        }

    }

    /**
     * Asks the user to confirm before loadDeviceData runs with the captured account list. Cancel
     * only dismisses and leaves the selection as it is.
     */
    public final void showShareConfirmDialog(final List<String> accountList, boolean shareByWechat) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_text, null);
        HwTextView tips = contentView.findViewById(R.id.dialog_text);
        tips.setText(getString(R.string.home_choose_devices_share_confirm_tips));

        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setStyle(CustomDialog.STYLE.TEXT_EDIT)
                .setCustomView(contentView)
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                .setPositiveButton(getString(R.string.confirm), (dialog, which) -> {
                    mViewModel.loadDeviceData(mDeviceList, mDeviceNameList, accountList, shareByWechat);
                    mSharing = true;
                    dialog.dismiss();
                });

        builder.setOnDismissListener(null);
        builder.setCancelable(false);
        builder.createDialog().show();
    }

    /**
     * A result of "0" toasts success and notifies ScoreGuideUtil; any other code is turned into a
     * message by ErrorUtil. The activity stays open in both cases.
     */
    private void onShareQrCodeResult(String result) {
        if (result == null) {
            LogUtil.logWarn(TAG, "null request status");
            return;
        }
        LogUtil.logInfo(TAG, "mShareDeviceByQrCodeRequestStatus network code:" + result);

        if (result.equals("0")) {
            //分享成功
            ToastUtil.showToast(this, R.string.home_share_device_send_success);
            ScoreGuideUtil.onShareDeviceSuccess();
        } else {
            ToastUtil.showToast(this, ErrorUtil.getErrorResId(result));
            LogUtil.logInfo(TAG, "share device by qrcode request status :" + result);
        }
    }

    private void onApplyShareCodeResult(String result) {
        if (result == null) {
            LogUtil.logWarn(TAG, "null request status");
            return;
        }
        LogUtil.logInfo(TAG, "applayShareCode network code:" + result);
        // "0" only clears mSharing. The three listed codes show a mapped toast and keep the screen
        // open. Every other code shows the failure dialog with success false, whose button then
        // calls exitByShareMode.
        if (result.equals("0")) {
            //分享成功
            if (mSharing) {
                mSharing = false;
            }
        } else if (result.equals("170025") || result.equals("171804")
                || result.equals("170027")) {
            ToastUtil.showToast(this, ErrorUtil.getErrorResId(result));
        } else {
            showShareFailedDialog(false);
        }
    }

    private void onShareCodeResult(Object resultObj) {
        // Mediator data arrives as Object, and only ShareCodeInfo values are handled.
        if (resultObj instanceof ShareCodeInfo) {
            ShareCodeInfo shareCodeInfo = (ShareCodeInfo) resultObj;

            String errCode = shareCodeInfo.getErrorCode();
            // These two codes are also in the toast list of onApplyShareCodeResult; here they are
            // only logged, and no exit happens.
            if (!TextUtils.isEmpty(errCode) && (errCode.equals("170025") || errCode.equals("171804"))) {
                LogUtil.logInfo(TAG, "applayShareCode response errCode: " + errCode);
                return;
            }
            List<String> invalidAccountList = shareCodeInfo.getInvalidAccountList();

            // With no invalid accounts, the wechat path dispatches the link; the other path
            // toasts, notifies ScoreGuideUtil and leaves by share mode.
            if (invalidAccountList == null || invalidAccountList.size() == 0) {

                if (mShareByWechat) {
                    shareToWechat(shareCodeInfo);
                } else {
                    ToastUtil.showToast(this, R.string.home_share_device_send_success);
                    ScoreGuideUtil.onShareDeviceSuccess();
                    exitByShareMode();
                }

            } else {
                // Partial success counts when more members were checked than rejected. For
                // example, 3 checked with 1 invalid gives true, while 2 checked with 2 invalid
                // gives false. The size includes checked members without an account.
                showShareFailedDialog(mCheckSet.size() > invalidAccountList.size());
            }
        }
    }

    /**
     * Returns an empty list when there is no network or the set is null, and skips members with an
     * empty account. The order follows HashSet iteration, not the order of selection.
     */
    private List<String> getAccountList() {
        List<String> accountList = new ArrayList<>();

        //检查网络
        if (!SysUtil.isNetworkConnected(ChooseDeviceShareActivity.this)) {

            return accountList;
        }

        if (mCheckSet == null) {
            LogUtil.logWarn(TAG, "getAccountList error, mCheckSet is null");
            return accountList;
        }

        for (FamilyMember familyMember : mCheckSet) {
            if (!TextUtils.isEmpty(familyMember.getAccount())) {
                accountList.add(familyMember.getAccount());
            }
        }

        return accountList;
    }

    private void updateCheckState() {
        if (mCheckSet == null || mMemberList == null) {
            LogUtil.logWarn(TAG, "notifyCheckChange error,mCheckSet or mMemberList is null");
            return;
        }

        // Only the sizes are compared: 2 of 3 checked shows select-all, and 3 of 3 shows
        // select-none.
        if (mCheckSet.size() != mMemberList.size()) {
            mBinding.selectAllImage.setImageResource(R.drawable.icsvg_public_toolbar_select_all);
            mBinding.selectAllImage.setContentDescription(getString(R.string.select_all));
            mBinding.selectAllImage.setImageTintList(ColorStateList.valueOf(
                ContextCompat.getColor(this, R.color.magic_toolbar_icon)));
            mBinding.selectAllText.setText(R.string.select_all);
            mBinding.selectAllText.setTextColor(getResources().getColor(R.color.colorToolbarText));
            // The listener is installed again on every update. Select-all adds each missing
            // member, and refreshView calls back into this method, which now sees equal sizes and
            // switches to select-none.
            mBinding.selectAllImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (mMemberList == null || mCheckSet == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    for (FamilyMember member : mMemberList) {
                        if (!mCheckSet.contains(member)) {
                            mCheckSet.add(member);
                        }
                    }
                    refreshView();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        } else {
            mBinding.selectAllImage.setImageResource(R.drawable.icsvg_public_toolbar_select_all_filled);
            mBinding.selectAllImage.setContentDescription(getString(R.string.select_none));
            mBinding.selectAllImage.setImageTintList(ColorStateList.valueOf(
                ContextCompat.getColor(this, R.color.magic_toolbar_icon_actived)));
            mBinding.selectAllText.setText(R.string.select_none);
            mBinding.selectAllText.setTextColor(getResources().getColor(R.color.magic_toolbar_icon_actived));
            mBinding.selectAllImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (mMemberList == null || mCheckSet == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Clearing the set and refreshing switches the button back to select-all and
                    // disables OK.
                    mCheckSet.clear();
                    refreshView();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if (mCheckSet.isEmpty()) {
            mBinding.appBar.setTitle(R.string.homepage_selected_none);
            setOkEnabled(false);
        } else {
            // The title uses a plural resource with the count as both quantity and argument; 2
            // checked formats with 2.
            mBinding.appBar.setTitle(getResources().getQuantityString(R.plurals.homepage_selected,
                mCheckSet.size(), mCheckSet.size()));
            setOkEnabled(true);
        }
    }

    private void setOkEnabled(boolean enabled) {
        if (enabled) {
            mBinding.appBar.setOkIconEnabled(true);
            // The enabled icon uses alpha 229; the disabled one uses (int)(229 * 0.42f) =
            // (int)96.18 = 96.
            mBinding.appBar.getOkIcon().setImageAlpha(229);
        } else {
            mBinding.appBar.setOkIconEnabled(false);
            mBinding.appBar.getOkIcon().setImageAlpha((int) (229 * 0.42f));
        }
    }

    /**
     * The dialog has one button. When success is true, the button toasts success and notifies
     * ScoreGuideUtil first; in both cases it then calls exitByShareMode.
     */
    private void showShareFailedDialog(boolean success) {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.custom_dialog_text_with_subtitle, null);
        HwTextView tips = contentView.findViewById(R.id.dialog_text);
        String tipsString = getString(R.string.home_share_devices_failed_notice,
                1, 2, 3);
        tips.setText(tipsString);

        HwTextView tipsSubtitle = contentView.findViewById(R.id.dialog_text_subtitle);
        tipsSubtitle.setText(R.string.home_share_failed_notice_subtitle);

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setStyle(CustomDialog.STYLE.ONE_BUTTON)
                .setTitle(R.string.home_share_failed_notice_title)
                .setCustomView(contentView)
                .setNeutralButton(R.string.known, (dialog, which) -> {
                    dialog.dismiss();
                    if (success) {
                        ToastUtil.showToast(ChooseDeviceShareActivity.this,
                                R.string.home_share_device_send_success);
                        ScoreGuideUtil.onShareDeviceSuccess();
                    }
                    exitByShareMode();
                });

        builder.setOnDismissListener(null);
        builder.setCancelable(false);
        builder.createDialog().show();
    }

    public void exitByShareMode() {
        // Case 2 brings MyShareActivity to the front with CLEAR_TOP. Case 1 routes to
        // "/HomePage/main" through ARouter. Any other value just finishes this activity.
        switch (mShareFrom) {
            case 2:
                Intent intent = new Intent();
                intent.setClass(this, MyShareActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                IntentHelper.startActivitySafe(this, intent, TAG);
                break;
            case 1:
                ARouter.getInstance().build("/HomePage/main")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        .navigation();
                break;
            default:
                finish();
                break;
        }
    }

    private void shareToWechat(ShareCodeInfo shareCodeInfo) {
        // Returns without sharing when there are no device ids.
        if (mDeviceList == null || mDeviceList.size() <= 0) {
            LogUtil.logWarn(TAG, "toWechatShare fail, null dev");
            return;
        }

        Context context = HonorApplicationUtil.getContext();
        String priceContent = context.getString(R.string.dev_share_wechat_from_friend);

        //这里获取的是分享h5的url
        String configInfo = ConfigInfoApiManager.getInstance().getConfigContentApi().getContentByKey("shareInfo");
        // Parses the "shareInfo" config entry into ShareConfigInfo; without it, no link can be
        // built, so the share stops here.
        ShareConfigInfo shareConfig = (ShareConfigInfo) GsonUtil.fromJsonType(configInfo,
                new GsonUtil.MyTypeToken<ShareConfigInfo>() {}.getType());
        if (shareConfig == null) {
            LogUtil.logWarn(TAG, "toWechatShare fail, null shareConfig");
            return;
        }

        String miniIconUrl = "";
        String defaultIconUrl = "";
        // For one device, both icon URLs use "Icon_S.png". The mini icon adds the sub device type,
        // and the default icon passes null. If either lookup returns null, both stay empty. With
        // several devices, the config's multi-device picture is used instead.
        if (mDeviceList.size() == 1) {
            String deviceId = mDeviceList.get(0);
            ProductInfoEntity productInfoEntity = HomeRepository
                    .getInstance(mContext)
                    .getProductInfoByDevId(deviceId);
            DeviceInfo deviceInfo = HomeRepository
                    .getInstance(mContext)
                    .getDeviceInfoByDeviceId(mContext, deviceId, false, false);

            if (productInfoEntity != null && deviceInfo != null) {
                miniIconUrl = DeviceUtil.getIconUrl(productInfoEntity.prodId,
                        productInfoEntity.iconId, "Icon_S.png", deviceInfo.getSubDevType());
                defaultIconUrl = DeviceUtil.getIconUrl(productInfoEntity.prodId,
                        productInfoEntity.iconId, "Icon_S.png", null);
            }
        } else {
            miniIconUrl = shareConfig.getMultiDevSharePicLink();
        }

        // The link has the form h5link?shareTargetType=1&source=<encoded
        // source>&shareType=2&shareCode=<code>, with the share code from the view model result.
        String linkUrl = shareConfig.getH5link() + "?shareTargetType=1"
                + "&source=" + SourceUtil.encodeBase64Url("fx.wx.dev.8.0")
                + "&shareType=2" + "&shareCode=" + shareCodeInfo.getShareCode();

        LogUtil.logDebug(TAG, "toWechatShare, " + "linkUri = " + linkUrl + " ,iconUrl = " + miniIconUrl
            + " ,defaultUrl = " + defaultIconUrl);
        ShareInfo shareInfo = new ShareInfo.Builder().setTitle(priceContent)
                .setDesc("")
                .setType(ShareType.WEB)
                .setLinkUrl(linkUrl)
                .setChannel(ShareChannel.SHARE_SCENE_SESSION)
                .setMiniIconUrl(miniIconUrl)
                .setDefaultIconUrl(defaultIconUrl)
                .build();

        // Hands the share to WXShareManager with this activity; the screen is not exited here.
        WXShareManager.getShared().dispatchShare(shareInfo, this);
    }
}
