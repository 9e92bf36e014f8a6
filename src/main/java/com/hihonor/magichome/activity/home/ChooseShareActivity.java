/*
 * Lets the user pick recent members to share a home with, then sends the invitation through the
 * view model, a QR scan, an account-entry screen or a WeChat web link. initData reads the home id,
 * attaches the adapter to the shared checkSet and starts observing HomeDataViewModel, and onResume
 * redraws the list. Row taps toggle members in checkSet, and updateSelectionState redraws the
 * select-all control, title and confirm icon from it. doShare collects accounts and calls
 * loadAccountList. The mediator result then shows the failure dialog, dispatches a WeChat share,
 * or toasts and finishes.
 */
package com.hihonor.magichome.activity.home;

import android.content.DialogInterface;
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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.QRCodeScanActivity;
import com.hihonor.magichome.adapter.RecentMemberRecyclerAdapter;
import com.hihonor.magichome.app_api.share.bean.ShareChannel;
import com.hihonor.magichome.app_api.share.bean.ShareInfo;
import com.hihonor.magichome.app_api.share.bean.ShareType;
import com.hihonor.magichome.databinding.ActivityChooseShareBinding;
import com.hihonor.magichome.dialog.CustomDialog;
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
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The activity is its own click listener: the share entries and each row checkbox reach onClick,
 * which branches on the view id.
 */
@NBSInstrumented
public class ChooseShareActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ChooseShareActivity";

    /**
     * 最近分享列表数据
     */
    public List<FamilyMember> memberList = new ArrayList<>();

    /**
     * Members currently ticked. The set is handed to the adapter at construction and again on
     * every updateMembers call. updateSelectionState treats "all selected" as size equality with
     * memberList, so that test assumes every checked member is also in memberList.
     */
    public Set<FamilyMember> checkSet = new HashSet<>();

    /**
     * 标题复数字符串使用的数量参数
     */
    public int quantity = 0;

    /**
     * 最近联系人分享
     */
    public RecentMemberRecyclerAdapter adapter = null;

    /**
     * Null until setContentView assigns it; every view update in this class dereferences it.
     */
    public ActivityChooseShareBinding binding;

    /**
     * Assigned in observeViewModel during initData, so it is null before then; the QR result
     * callback checks for that.
     */
    public HomeDataViewModel viewModel = null;

    /**
     * Taken from the "homeId" intent extra; doShare falls back to the view model's current home
     * when it is empty.
     */
    public String homeId = null;

    public ChooseShareActivity() {
        // The launcher is registered in the constructor because registerForActivityResult must be
        // called before the activity reaches the created state. On RESULT_OK with data, the
        // scanned "qr_code" extra is sent to the view model and the success toast shows at once,
        // before the query's own result arrives.
        qrScanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            final int resultCode = result.getResultCode();
            final Intent data = result.getData();
            if (resultCode == RESULT_OK && data != null) {
                if (viewModel != null) {
                    viewModel.queryHomeByQrcode(homeId, IntentHelper.getStringExtra(data, "qr_code"));
                    ToastUtil.show(ChooseShareActivity.this, R.string.home_share_account_send_success);
                }
            }
        });
    }

    /**
     * Declared after the constructor but assigned inside it, so it is ready before any click can
     * launch it.
     */
    public ActivityResultLauncher<Intent> qrScanLauncher;

    /**
     * 分享请求是否进行中
     */
    public boolean requesting = false;

    /**
     * 是否是分享到微信
     */
    public boolean wechatShare = false;

    /**
     * Passes each touch to the gesture instrumentation first; the return value is whatever normal
     * dispatch returns.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The header and select-all row are hidden when there are no members. The list and selection
     * are still pushed to the adapter and the selection state is recomputed, so bulk changes to
     * checkSet go through here rather than updateSelectionState alone.
     */
    private void updateMemberViews() {
        if (memberList == null || memberList.size() == 0) {
            binding.homeHeader.setVisibility(View.GONE);
            binding.selectAllContainer.setVisibility(View.GONE);
        } else {
            binding.homeHeader.setVisibility(View.VISIBLE);
            binding.selectAllContainer.setVisibility(View.VISIBLE);
        }
        adapter.updateMembers(memberList, checkSet);
        updateSelectionState();
    }

    /**
     * Both observers follow the activity lifecycle: resultData carries a status code string and
     * mediatorData carries share results.
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(HomeDataViewModel.class);
        viewModel.getResultData().observe(this, this::handleRequestStatus);
        viewModel.getMediatorData().observe(this, this::handleShareCodeResult);
    }

    /**
     * "0" counts as success and clears the requesting flag. Any other code shows its mapped error
     * toast, and two specific codes also navigate to HomeManageActivity.
     */
    private void handleRequestStatus(String code) {
        if (code == null) {
            LogUtil.error(TAG, "null request status");
            return;
        }
        LogUtil.info(TAG, "network code:" + code);

        if (!code.equals("0")) {
            ToastUtil.show(this, ErrorUtil.getErrorMessage(code));
            if (code.equals("170400") || code.equals("172103")) {
                Intent intent = new Intent();
                intent.setClass(mContext, HomeManageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                IntentHelper.startActivity(this, intent, TAG);
            }
        } else {
            if (requesting) {
                requesting = false;
            }
        }
    }

    /**
     * Only ShareCodeInfo results are handled; other objects are ignored. With invalid accounts,
     * the dialog is told to report partial success when more members were checked than rejected.
     * For example, 3 checked and 1 invalid gives true, while 2 checked and 2 invalid gives false.
     */
    private void handleShareCodeResult(Object result) {
        if (result instanceof ShareCodeInfo) {
            ShareCodeInfo shareCodeInfo = (ShareCodeInfo) result;
            if (shareCodeInfo.getInvalidAccountList() != null && shareCodeInfo.getInvalidAccountList().size() != 0) {
                showShareFailedDialog(checkSet.size() > shareCodeInfo.getInvalidAccountList().size());
            } else {
                if (wechatShare) {
                    shareInviteToWechat(shareCodeInfo);
                } else {
                    ToastUtil.show(ChooseShareActivity.this, R.string.home_share_account_send_success);
                    finish();
                }
            }
        }
    }

    /**
     * Returns early if either collection is null. With 3 members and 2 checked, the control shows
     * "select all" and its click adds the missing member. With all 3 checked, it shows the filled
     * "select none" icon and its click clears the set. The listener is replaced on every call so
     * it always matches the current state.
     */
    private void updateSelectionState() {
        if (checkSet == null || memberList == null) {
            LogUtil.warn(TAG, "notifyCheckChange error,mCheckSet or mMemberList is null");
            return;
        }
        //刷新全选按钮
        if (checkSet.size() != memberList.size()) {
            binding.selectAllImage.setImageResource(R.drawable.icsvg_public_toolbar_select_all);
            binding.selectAllImage.setContentDescription(getString(R.string.select_all));
            binding.selectAllImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.magic_bottombar_icon_off)));
            binding.selectAllText.setText(R.string.select_all);
            binding.selectAllText.setTextColor(getResources().getColor(R.color.colorToolbarText));
            binding.selectAllImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (memberList == null || checkSet == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    for (FamilyMember one : memberList) {
                        if (!checkSet.contains(one)) {
                            checkSet.add(one);
                        }
                    }
                    updateMemberViews();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            binding.selectAllImage.setImageResource(R.drawable.icsvg_public_toolbar_select_all_filled);
            binding.selectAllImage.setContentDescription(getString(R.string.select_none));
            binding.selectAllImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.magic_toolbar_icon_actived)));
            binding.selectAllText.setText(R.string.select_none);
            binding.selectAllText.setTextColor(getResources().getColor(R.color.magic_toolbar_icon_actived));
            binding.selectAllImage.setOnClickListener((new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (memberList == null || checkSet == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    checkSet.clear();
                    updateMemberViews();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }));
        }

        // An empty selection shows the "none" title and disables confirm; any selection enables
        // it.
        if (checkSet.isEmpty()) {
            binding.appBar.setTitle(R.string.homepage_selected_none);
            setConfirmEnabled(false);
        } else {
            // The plural form is chosen from the quantity field, while checkSet.size() fills the
            // number shown.
            binding.appBar.setTitle(getResources()
                    .getQuantityString(R.plurals.homepage_selected, quantity, checkSet.size()));
            setConfirmEnabled(true);
        }
    }

    /**
     * Stores the channel so handleShareCodeResult knows whether to send to WeChat. A non-WeChat
     * share with nothing selected just finishes. With no network, the failure dialog appears but
     * execution continues, and getAccountList then returns an empty list.
     */
    public final void doShare(boolean isWechatShare) {
        wechatShare = isWechatShare;
        if (!isWechatShare && (checkSet == null || checkSet.size() == 0)) {
            LogUtil.warn(TAG, "mCheckSet is null, finish");
            finish();
            return;
        }
        if (!SysUtil.isNetworkConnected(this)) {
            ToastUtil.show(this, R.string.msg_no_network_connection);
            showShareFailedDialog(false);
        }
        // Members with an empty account are dropped. If that shrinks the list, the dialog reports
        // partial success when any account remains. For example, 3 checked with 1 lacking an
        // account gives 2 accounts and true.
        List<String> accountList = getAccountList();
        //  当部分account不合法时
        if (accountList.size() != checkSet.size()) {
            showShareFailedDialog(!accountList.isEmpty());
        }

        // A WeChat share continues even with no accounts, because the invite is sent as a link
        // rather than to accounts.
        if (!isWechatShare && accountList.isEmpty()) {
            LogUtil.warn(TAG, "accountList is null, return");
            return;
        }

        // If the fallback home id is also empty, it is only logged and the empty value is still
        // passed on.
        if (TextUtils.isEmpty(homeId)) {
            String home = viewModel.getCurrentHomeId();
            if (TextUtils.isEmpty(home)) {
                LogUtil.info(TAG, "mHomeId is null");
            }
            homeId = home;
        }
        // requesting is set only after the request is issued; handleRequestStatus clears it on a
        // "0" status.
        viewModel.loadAccountList(homeId, accountList, isWechatShare);
        requesting = true;
    }

    /**
     * Returns an empty list when offline or when the set is null. Otherwise it returns the
     * non-empty accounts in HashSet iteration order, which is unspecified.
     */
    public final List<String> getAccountList() {
        List<String> accountList = new ArrayList<>();
        if (!SysUtil.isNetworkConnected(this)) {
            return accountList;
        }
        if (checkSet == null) {
            LogUtil.warn(TAG, "getAccountList error, mCheckSet is null");
            return accountList;
        }

        for (FamilyMember member : checkSet) {
            if (!TextUtils.isEmpty(member.getAccount())) {
                accountList.add(member.getAccount());
            }
        }
        return accountList;
    }

    /**
     * Matches on account string equality only. A member whose account is null never matches, so it
     * is always treated as new.
     */
    public final boolean containsAccount(FamilyMember member) {
        if (memberList == null) {
            LogUtil.warn(TAG, "mMemberList is null");
            return false;
        }

        for (FamilyMember one : memberList) {
            if (one.getAccount() != null && one.getAccount().equals(member.getAccount())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whichever way the dialog closes, the activity finishes; the success toast shows only for
     * partial success.
     */
    public final void onShareFailedConfirmed(boolean shouldInfoUser, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (shouldInfoUser) {
            ToastUtil.show(this, R.string.home_share_account_send_success);
        }
        finish();
    }

    /**
     * Switches the OK icon's enabled state and sets its alpha to match.
     */
    public final void setConfirmEnabled(boolean enabled) {
        if (enabled) {
            binding.appBar.setOkIconEnabled(true);
            binding.appBar.getOkIcon().setImageAlpha(229); // 90%不透明度
        } else {
            binding.appBar.setOkIconEnabled(false);
            binding.appBar.getOkIcon().setImageAlpha(96); // 37.5%不透明度
        }
    }

    /**
     * A one-button dialog with custom text views. Default click handling is turned off so the
     * positive button runs onShareFailedConfirmed.
     */
    public final void showShareFailedDialog(boolean shouldInfoUser) {
        final View view =
                LayoutInflater.from(this).inflate(R.layout.custom_dialog_text_with_subtitle, null);
        ((HwTextView) view.findViewById(R.id.dialog_text))
                .setText(
                        getString(
                                R.string.home_share_failed_notice,
                                1,
                                2,
                                3,
                                4));
        ((HwTextView) view.findViewById(R.id.dialog_text_subtitle))
                .setText(R.string.home_share_failed_notice_subtitle);
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder
                .setStyle(CustomDialog.STYLE.ONE_BUTTON)
                .setTitle(R.string.home_share_failed_notice_title)
                .setCustomView(view)
                .setPositiveButton(
                        R.string.known,
                        (dialog, which) -> onShareFailedConfirmed(shouldInfoUser, dialog, which));
        builder.setOnCheckedChangeListener(null);
        builder.setUseDefaultClickListener(false);
        builder.create3().show();
    }

    /**
     * Reads the "shareInfo" config JSON and returns silently if it parses to null. The link is the
     * H5 link plus query parameters, including a base64url-encoded source and the share code; a
     * share code ABC ends the link with "&shareCode=ABC". The configured picture link becomes the
     * mini icon of a web share sent to the session channel.
     */
    public final void shareInviteToWechat(ShareCodeInfo shareCodeInfo) {
        String title =
                HonorApplicationUtil.getContext().getString(R.string.home_share_wechat_from_friend);
        ShareConfigInfo shareConfigInfo =
                (ShareConfigInfo) GsonUtil.fromJson(ConfigInfoApiManager.getInstance().getConfigContentApi().getContentByKey("shareInfo"),
                        new GsonUtil.MyTypeToken<ShareConfigInfo>() {
                        }.getType());
        if (shareConfigInfo == null) {
            LogUtil.warn(TAG, "toWechatShare fail, null shareConfig");
            return;
        }
        String miniIconUrl = shareConfigInfo.getHomeSharePicLink();
        String linkUrl =
                shareConfigInfo.getH5link()
                        + "?shareTargetType=2"
                        + "&source="
                        + SourceUtil.encodeBase64Url("fx.wx.home.9.0")
                        + "&shareType=2&shareCode="
                        + shareCodeInfo.getShareCode();
        ShareInfo info =
                new ShareInfo.Builder()
                        .setTitle(title)
                        .setDesc("")
                        .setType(ShareType.WEB)
                        .setLinkUrl(linkUrl)
                        .setChannel(ShareChannel.SHARE_SCENE_SESSION)
                        .setMiniIconUrl(miniIconUrl)
                        .build();
        WXShareManager.getShared().dispatchShare(info, this);
    }

    /**
     * Builds a member from the "share_name" and "share_phone" extras. The nickname is cleared when
     * the name equals the phone after removing spaces, as with "12 34" and "1234". The account
     * also has its spaces removed. The member is prepended and pre-checked only if its account is
     * not listed yet. Drawing waits for the onResume that follows onNewIntent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String shareName = IntentHelper.getStringExtra(intent, "share_name");
            String sharePhone = IntentHelper.getStringExtra(intent, "share_phone");
            FamilyMember member = new FamilyMember();
            member.setNickName(shareName);

            if (!TextUtils.isEmpty(shareName)
                    && !TextUtils.isEmpty(sharePhone)
                    && shareName.replace(" ", "").equals(sharePhone.replace(" ", ""))) {
                member.setNickName("");
            }

            if (!TextUtils.isEmpty(sharePhone)) {
                member.setAccount(sharePhone.replace(" ", ""));
            }
            if (!containsAccount(member)) {
                memberList.add(0, member);
                checkSet.add(member);
            }
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_choose_share;
    }

    @Override
    public void setContentView() {
        binding = (ActivityChooseShareBinding) DataBindingUtil.setContentView(this, getResId());
    }

    /**
     * The OK icon is shown but starts disabled until something is selected; back and OK arrive in
     * onClick by their title bar ids.
     */
    @Override
    public void initView() {
        binding.appBar.setShowOkIcon(true);
        setConfirmEnabled(false);
        binding.appBar.setBackIcon(R.drawable.icsvg_public_toolbar_cancel_black);
        binding.appBar.setAppBarListener(this);
        binding.shareByHonorId.setOnClickListener(this);
        binding.shareByScan.setOnClickListener(this);
        binding.shareByWechat.setOnClickListener(this);
    }

    /**
     * The adapter is attached before observeViewModel, so early results find a list to fill.
     * loadHomeDetail receives homeId even when no extra supplied it.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            homeId = IntentHelper.getStringExtra(intent, "homeId");
        }
        adapter = new RecentMemberRecyclerAdapter(this, R.layout.home_share_recent_item, BR.item, this, checkSet);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recentShareList.setLayoutManager(layoutManager);
        binding.recentShareList.setAdapter(adapter);

        observeViewModel();
        viewModel.loadHomeDetail(homeId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Redraws on every resume, which picks up members added by onNewIntent.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        updateMemberViews();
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

    /**
     * Each lifecycle override wraps the super call between begin and end instrumentation calls
     * without changing behaviour.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    /**
     * Each branch reports its click event before acting. Every early return calls onClickEventExit
     * first, so enter and exit stay paired.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.titlebar_back) {
            HAUtil.reportClickEvent("010000401", null, "titlebar_back");
            finish();
        } else if (id == R.id.titlebar_ok) {
            HAUtil.reportClickEvent("010000402", null, "titlebar_ok");
            doShare(false);
        } else if (id == R.id.share_by_scan) {
            HAUtil.reportClickEvent("010000403", null, "share_by_scan");
            // 二维码分享，先检查网络连接，如果无网络连接，则提示用户网络异常
            if (!SysUtil.isNetworkConnected(this)) {
                ToastUtil.show(this, R.string.msg_no_network_connection);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Intent qrCodeIntent = new Intent(this, QRCodeScanActivity.class);
            qrScanLauncher.launch(qrCodeIntent);
        } else if (id == R.id.share_by_wechat) {
            HAUtil.reportClickEvent("010000404", null, "share_by_wechat");
            doShare(true);
        } else if (id == R.id.share_by_honor_id) {
            HAUtil.reportClickEvent("010000405", null, "share_by_honor_id");
            Intent intent = new Intent(this, ShareByHonorIdActivity.class);
            IntentHelper.startActivity(this, intent, TAG);
        } else if (id == R.id.category_item_checkbox) {
            HAUtil.reportClickEvent("010000406", null, "category_item_checkbox");
            // The row position comes from the view's tag and is bounds-checked against the
            // adapter's items.
            int position = (int) v.getTag();
            List<FamilyMember> itemList = adapter.getItems();
            if (position < 0 || itemList == null || position >= itemList.size()) {
                LogUtil.warn(TAG, "get check onclick error, position error or list is null");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            FamilyMember member = itemList.get(position);
            if (checkSet == null) {
                LogUtil.warn(TAG, "check set is null");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Toggles the member. Only updateSelectionState runs afterwards, leaving the row to
            // redraw its own checkbox.
            if (checkSet.contains(member)) {
                checkSet.remove(member);
            } else {
                checkSet.add(member);
            }
            updateSelectionState();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
