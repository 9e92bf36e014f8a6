/*
 * Runs one partner's account-binding screen. initData takes AccountBindParams and passes them to
 * the view model, and bindData hands the presenter and view-model data to the layout binding. A
 * click on the bind button either opens the authorization page at once or first shows an agreement
 * dialog whose Agree button opens it; any other click jumps to the partner's support list. The
 * authorization page opens in SecondaryActivity through a result launcher registered in onAttach,
 * and its result codes decide whether the host activity finishes. Each step reports an analytics
 * event built from partner and channel data.
 */
package com.hihonor.magichome.thirdplatforms.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.BidiFormatter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.SecondaryActivity;
import com.hihonor.magichome.databinding.FragmentAccountBindBinding;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.mvvm.base.BaseMvvmFragment;
import com.hihonor.magichome.mvvm.base.BasePresenter;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.thirdplatforms.params.AccountBindParams;
import com.hihonor.magichome.thirdplatforms.viewmodel.AccountBindViewModel;
import com.hihonor.magichome.utils.ComponentJumpUtils;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.operation.report.ReportManager;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.LinkedHashMap;

/**
 * 账号绑定页面
 *
 */
public class AccountBindFragment extends BaseMvvmFragment<AccountBindViewModel,
        FragmentAccountBindBinding, AccountBindParams> {
    /**
     * The data binding receives this presenter in bindData, and it handles every click on the
     * page.
     */
    public final AccountBindPresenter presenter = new AccountBindPresenter();

    /**
     * Assigned in initData, then read by openAuthPage, the presenter and startComponentJump, so
     * those need initData to have run.
     */
    public AccountBindParams accountBindParams;

    /**
     * Null until onAttach registers it; openAuthPage skips the launch while it is null.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * getAccountBindParams
     *
     * @param localAuthFragment fragment
     */
    public static AccountBindParams getAccountBindParams(AccountBindFragment localAuthFragment) {
        // Returns the field directly, so the result is null before initData has run.
        return localAuthFragment.accountBindParams;
    }

    @Override
    public String getLogTag() {
        return "CloudConTag_AccountBindFragment";
    }

    @Override
    public Class<AccountBindViewModel> getViewModelClass() {
        return AccountBindViewModel.class;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_account_bind;
    }

    @Override
    public AccountBindParams createParams() {
        return new AccountBindParams();
    }

    @Override
    public void bindData(FragmentAccountBindBinding viewBinding,AccountBindViewModel accountBindViewModel) {
        // With either argument null, nothing is bound and clicks never reach the presenter.
        if (viewBinding != null && accountBindViewModel != null) {
            viewBinding.setPresenter(presenter);
            viewBinding.setData(accountBindViewModel.getData());
        }
    }

    @Override
    public void initData() {
        LogUtil.logInfo(getLogTag(), "initData");
        accountBindParams = getParams();
        if (accountBindParams == null) {
            LogUtil.logInfo(getLogTag(), "initData mAccountBindParams is null");
            requireActivity().finish();
        }
        // onClick later reads getViewModel().isBound() to choose between opening authorization
        // directly and showing the agreement dialog.
        getViewModel().bindAccount(accountBindParams);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The AndroidX result API needs registration before the fragment starts, and onAttach
        // satisfies that. Results of launches from openAuthPage come back to handleActivityResult.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> handleActivityResult(result));
    }

    private void handleActivityResult(ActivityResult result) {
        int resultCode = result.getResultCode();
        LogUtil.logInfo(getLogTag(), "intentActivityResultLauncher resultCode:" + resultCode);
        // 5001 closes the host activity without setting a result, 5002 sets RESULT_OK first so the
        // caller sees success, and any other code leaves this page open.
        if (5001 == resultCode) {
            requireActivity().finish();
        } else if (5002 == resultCode) {
            requireActivity().setResult(Activity.RESULT_OK);
            requireActivity().finish();
        }
    }

    /**
     * 账号绑定页面点击处理
     *
     */
    public class AccountBindPresenter extends BasePresenter implements PositiveListener {

        /**
         * Cached by onClick so that startAuthPage, run later from the dialog's Agree button, opens
         * authorization for the same partner.
         */
        public PartnerInfo partnerInfo;

        /**
         * onClick
         *
         * @param view view
         */
        @Override
        public void onClick(View view) {
            if (view == null || getViewModel() == null) {
                LogUtil.logWarn(getLogTag(), "getViewModel or view is null");
                return;
            }
            // Only the account_bind view enters the binding flow; any other clicked view goes to
            // the support list.
            if (view.getId() == R.id.account_bind) {
                partnerInfo = AccountBindFragment.getAccountBindParams(
                        AccountBindFragment.this).getPartnerInfo();
                if (partnerInfo == null) {
                    LogUtil.logWarn(getLogTag(), "partnerInfo is null");
                    return;
                }
                String autoAuthUrl = partnerInfo.getAutoAuthUrl();
                // Three cases follow. Already bound, or not bound but with a non-empty
                // autoAuthUrl, both open the auth page directly. Not bound with an empty
                // autoAuthUrl shows the agreement dialog first.
                if (getViewModel().isBound()) {
                    LogUtil.logInfo(getLogTag(), "account expired To bind the account");
                    openAuthPage(partnerInfo);
                } else {
                    if (!TextUtils.isEmpty(autoAuthUrl)) {
                        openAuthPage(partnerInfo);
                    } else {
                        LogUtil.logInfo(getLogTag(), "To bind the account");
                        String partnerId = partnerInfo.getPartnerId();
                        String brandName = partnerInfo.getBrandNameCN();
                        // The onCancelClicked handler reuses this map, so its partner, brand and
                        // wi entries also go into the cancel event.
                        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                        hashMap.put("viewName", "account_bind");
                        hashMap.put("partnerId", partnerId);
                        hashMap.put("brandName", brandName);
                        hashMap.put("eventDesc", "itemClick");
                        hashMap.put("operName", "itemClick");
                        // The wi key is added only when a channel source is present.
                        if (!TextUtils.isEmpty(
                                AccountBindFragment.getAccountBindParams(AccountBindFragment.this).getChannelSource())) {
                            hashMap.put("wi", ReportManager.buildFuncKey("",
                                    AccountBindFragment.getAccountBindParams(AccountBindFragment.this).getChannelSource()));
                        }
                        HAUtil.reportEventWithMapAndView("010003102", "null", hashMap);
                        View viewContent = LayoutInflater.from(getActivity()).inflate(
                                R.layout.agreement_account_bind_dialog, null);
                        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                        builder.setStyle(CustomDialog.STYLE.NORMAL).setTitle(R.string.agreement_for_account_binding)
                                .setCustomView(viewContent).setShowDivider(false).setCanceledOnTouchOutside(true)
                                .setUseDefaultClickListener(false);
                        HwTextView part1 = (HwTextView) ViewUtils.findView(viewContent, R.id.bind_protocol_part_1);
                        HwTextView part2 = (HwTextView) ViewUtils.findView(viewContent, R.id.bind_protocol_part_2);
                        HwTextView part5 = (HwTextView) ViewUtils.findView(viewContent, R.id.bind_protocol_part_5);
                        HwTextView part6 = (HwTextView) ViewUtils.findView(viewContent, R.id.bind_protocol_part_6);
                        // With no app name, parts 1, 2 and 5 keep the layout's own text. Otherwise
                        // the trimmed name fills them, three times in part 1.
                        if (!StringUtil.isNullOrEmpty(partnerInfo.getAppName())) {
                            String appName = partnerInfo.getAppName().trim();
                            ViewUtils.setText(part1, getString(R.string.bind_protocol_part_1_v2,
                                    partnerInfo.getBrandName(), appName, appName, appName));
                            ViewUtils.setText(part2, getString(R.string.bind_protocol_part_2, appName));
                            ViewUtils.setText(part5, getString(R.string.bind_protocol_part_5, appName));
                        }
                        ViewUtils.setText(part6, getString(R.string.bind_protocol_part_6,
                                partnerInfo.getBrandName()));
                        // unicodeWrap marks the brand name's text direction, so a name in one
                        // script direction does not reorder the surrounding title text.
                        Object[] args = new Object[]{BidiFormatter.getInstance()
                                .unicodeWrap(partnerInfo.getBrandName())};
                        // Replaces the title set on the builder above with one that includes the
                        // wrapped brand name.
                        builder.setTitle(getString(R.string.agreement_for_account_binding_v2, args));
                        // Each handler dismisses the dialog itself before doing its own work.
                        builder.setNegativeButton(R.string.cancel,
                                (dialog, which) -> onCancelClicked(hashMap, dialog, which));
                        builder.setPositiveButton(R.string.agree,
                                (dialog, which) -> onAgreeClicked(dialog, which));
                        builder.create3().show();
                    }
                }
            } else {
                LogUtil.logInfo(getLogTag(), "Take look support");
                jumpToComponent(AccountBindFragment.this);
            }
        }

        /**
         * Dismisses the dialog, then rewrites viewName in the shared map so the cancel event
         * reuses the partner, brand and wi values from the click.
         */
        public static void onCancelClicked(LinkedHashMap<String, String> hashMap, DialogInterface dialog, int which) {
            dialog.dismiss();
            hashMap.put("viewName", "account_bind_cancel");
            HAUtil.reportEventWithMapAndView("010003103", "null", hashMap);
        }

        /**
         * Dismisses first, then opens authorization for the partner cached in onClick.
         */
        public final void onAgreeClicked(DialogInterface dialog, int which) {
            dialog.dismiss();
            startAuthPage();
        }

        public void startAuthPage() {
            openAuthPage(partnerInfo);
        }
    }

    /**
     * 打开授权页面
     *
     * @param partnerInfo 合作方信息
     */
    public void openAuthPage(PartnerInfo partnerInfo) {
        // Reads accountBindParams without a null check, so it needs initData to have set them.
        String pageSource = accountBindParams.getPageSource();
        String pluginId = accountBindParams.getPluginId();
        String channelSource = accountBindParams.getChannelSource();
        String partnerId = partnerInfo.getPartnerId();
        String brand = partnerInfo.getBrandNameCN();
        // viewName is left out here and added in the branch below that matches the chosen page.
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("partnerId", partnerId);
        hashMap.put("brandName", brand);
        hashMap.put("eventDesc", "itemClick");
        hashMap.put("operName", "itemClick");
        if (!TextUtils.isEmpty(channelSource)) {
            hashMap.put("wi", ReportManager.buildFuncKey("", channelSource));
        }
        LogUtil.logInfo(getLogTag(), "toAuthCode pageScore：" + pageSource);
        Intent intent = new Intent();
        intent.setClass(requireActivity(), SecondaryActivity.class);
        String autoAuthUrl = partnerInfo.getAutoAuthUrl();
        intent.putExtra("page_source", pageSource);
        intent.putExtra("pluginId", pluginId);
        intent.putExtra("channel_source", channelSource);
        // The partner_info extra comes from the params and not from the argument; in the
        // presenter's paths both are the same object.
        intent.putExtra("partner_info", accountBindParams.getPartnerInfo());
        intent.putExtra("activity_title_name", accountBindParams.getBrandName());
        // A non-empty autoAuthUrl selects PartnerLoginFragment with ignorePluginCheck set;
        // otherwise AuthCodeFragment is selected. Each reports its own event id and viewName.
        if (!TextUtils.isEmpty(autoAuthUrl)) {
            LogUtil.logInfo(getLogTag(), "toAuthCode partner_login");
            intent.putExtra("fragment_name", PartnerLoginFragment.class.getName());
            intent.putExtra("ignorePluginCheck", true);
            hashMap.put("viewName", "partner_login");
            HAUtil.reportEventWithMapAndView("010003104", "null", hashMap);
        } else {
            LogUtil.logInfo(getLogTag(), "toAuthCode auth_code");
            intent.putExtra("fragment_name", AuthCodeFragment.class.getName());
            hashMap.put("viewName", "auth_code");
            HAUtil.reportEventWithMapAndView("010003101", "null", hashMap);
        }
        // Launching through the registered launcher is what sends the result back to
        // handleActivityResult.
        if (activityResultLauncher != null) {
            activityResultLauncher.launch(intent);
        }
    }

    public final void startComponentJump() {
        Activity activity = requireActivity();
        // The support list opens for the partner stored in the params, not the one cached by the
        // presenter.
        ComponentJumpUtils.jumpToSupportList(activity, accountBindParams.getPartnerInfo());
    }

    public static void jumpToComponent(AccountBindFragment fragment) {
        // Lets the inner presenter start the jump through the outer fragment instance it was
        // given.
        fragment.startComponentJump();
    }

    /**
     * Declares no methods; the presenter implements it.
     */
    public interface PositiveListener {
    }
}
