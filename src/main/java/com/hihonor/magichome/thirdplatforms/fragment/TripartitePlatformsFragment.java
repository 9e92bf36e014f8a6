/*
 * Shows third-party partner platforms in a vertical RecyclerView fed by the view model's partner
 * LiveData. A tap routes on the partner's bind status: re-link, open the connected-devices list,
 * or show an expiry dialog. initView registers a local broadcast receiver and wires the adapter,
 * initData starts the load, and onDestroyView unregisters the receiver. Broadcasts can reload the
 * list, mark one partner as unlinked in place, or close the host activity. The result launcher is
 * registered in onAttach, so it exists before any item can be tapped.
 */
package com.hihonor.magichome.thirdplatforms.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.threeManage.ConnectedDevicesListActivity;
import com.hihonor.magichome.adapter.BaseRecyclerBindingAdapter;
import com.hihonor.magichome.adapter.TripartitePartnerAdapter;
import com.hihonor.magichome.databinding.FragmentTripartitePlatformsBinding;
import com.hihonor.magichome.mvvm.base.BaseMvvmFragment;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.thirdplatforms.params.LinkAccountParams;
import com.hihonor.magichome.thirdplatforms.viewmodel.TripartitePlatformsViewModel;
import com.hihonor.magichome.thirdplatforms.viewmodel.TripartitePlatformsViewModel.ResponsePartnerData;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.secure.android.common.intent.SafeBroadcastReceiver;

import java.util.LinkedHashMap;
import java.util.List;

public class TripartitePlatformsFragment extends BaseMvvmFragment<TripartitePlatformsViewModel,
    FragmentTripartitePlatformsBinding, LinkAccountParams> implements BaseRecyclerBindingAdapter
    .ItemSelectedListener {
    private static final String LOG_TAG = "CloudConTag_TripartitePlatformsFragment";

    /**
     * Created in onAttach; while it is null, bindThirdCloud skips the navigation without error.
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    /**
     * Handles the three actions registered in initView, and any other action only logs. It works
     * through the view model, so it does nothing while there is none.
     */
    public final SafeBroadcastReceiver receiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            if (getViewModel() == null) {
                return;
            }

            String action = intent.getAction();
            LogUtil.logWarn(LOG_TAG, "receiver action = " + action);

            if ("refresh_data".equals(action)) {
                getViewModel().startLoad(getParams());
            } else if ("refresh_by_id".equals(action)) {
                // A missing or empty partner_id ends the handler with no change to the list.
                String partnerId = IntentHelper.getStringSafe(intent, "partner_id");
                if (TextUtils.isEmpty(partnerId)) {
                    return;
                }

                ResponsePartnerData data = getViewModel().getLoadDataStatus();
                List<PartnerInfo> partners = data.getLiveData().getValue();
                if (partners == null || partners.isEmpty()) {
                    return;
                }

                // Only the first partner with a matching id is changed; any later duplicate is
                // left as it was.
                for (int i = 0; i < partners.size(); i++) {
                    PartnerInfo partner = partners.get(i);
                    if (partner == null || !partnerId.equals(partner.getPartnerId())) {
                        continue;
                    }

                    // The status becomes "-1", which onItemSelected routes to re-linking. The
                    // change is made on the same object the LiveData holds.
                    partner.setBindStatus("-1");
                    partner.setAccountUnBind(true);
                    // The list instance is the same one already held, so posting it again is what
                    // makes the observer set up in initView re-run setItems with the changed item.
                    data.getLiveData().postValue(partners);
                    break;
                }
            } else if ("device_page_complete".equals(action)) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                LogUtil.logWarn(LOG_TAG, "The invalid broadcast");
            }
        }
    };

    @Override
    public int getResId() {
        return R.layout.fragment_tripartite_platforms;
    }

    @NonNull
    @Override
    public String getLogTag() {
        return TripartitePlatformsFragment.LOG_TAG;
    }

    @Override
    public void initView() {
        // Returning here also skips registering the receiver and wiring the adapter, so this view
        // never shows partners.
        if (getBinding() == null || getViewModel() == null) {
            LogUtil.logWarn(LOG_TAG, "getDataBinding or getViewModel() is null");
            return;
        }

        if (getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("refresh_data");
            intentFilter.addAction("refresh_by_id");
            intentFilter.addAction("device_page_complete");
            // Registered on the activity's LocalBroadcastManager; onDestroyView unregisters
            // through the same activity, pairing one unregister with each view creation.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
            // Under gesture navigation the bar colour is set to 0 (transparent); otherwise it
            // takes the card background colour.
            if (SysUtil.isGestureNavigation(HonorApplication.getAppContext())) {
                getActivity().getWindow().setNavigationBarColor(0);
            } else {
                getActivity().getWindow().setNavigationBarColor(
                    HonorApplication.getAppContext().getColor(
                        com.hihonor.operation.R.color.magic_color_bg_cardview));
            }
        }
        // The fragment is passed as both listener arguments, so item taps come back through
        // onItemSelected with the adapter position.
        TripartitePartnerAdapter tripartitePartnerAdapter = new TripartitePartnerAdapter(
            R.layout.triparyite_partner_item,
            BR.item, this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        getBinding().recyclerView.setLayoutManager(layoutManager);
        getBinding().recyclerView.enableOverScroll(false);
        getBinding().recyclerView.enablePhysicalFling(false);
        getBinding().recyclerView.setAdapter(tripartitePartnerAdapter);
        ResponsePartnerData data = getViewModel().getLoadDataStatus();
        // Observing with the view lifecycle owner stops updates once the view is destroyed; each
        // new list value replaces all of the adapter's items.
        data.getLiveData().observe(getViewLifecycleOwner(), tripartitePartnerAdapter::setItems);
    }

    @Override
    public void initData() {
        // Starts the load whose result reaches the adapter through the LiveData observed in
        // initView; the refresh_data broadcast repeats this same call.
        getViewModel().startLoad(getParams());
    }

    @Override
    public Class<TripartitePlatformsViewModel> getViewModelClass() {
        return TripartitePlatformsViewModel.class;
    }

    @Override
    public LinkAccountParams createParams() {
        return new LinkAccountParams();
    }

    @Override
    public void bindViewModel(FragmentTripartitePlatformsBinding mDataBinding,
        TripartitePlatformsViewModel mViewModel) {
        if (mDataBinding == null || mViewModel == null) {
            return;
        }
        // Binds the same data holder that the receiver and click handler read, so the layout and
        // the list share one source.
        mDataBinding.setData(mViewModel.getLoadDataStatus());
    }

    /**
     * Looks up the tapped partner by position in the current LiveData list, not in the adapter,
     * then branches on its bind status string.
     */
    @Override
    public void onItemSelected(View view, int position) {
        if (getViewModel() == null) {
            LogUtil.logInfo(LOG_TAG, "getViewModel is null");
            return;
        }

        // A true result ends the tap with no action, as the log reports no network.
        if (getViewModel().checkNetwork(false)) {
            LogUtil.logInfo(LOG_TAG, "onItemClick no network status");
            return;
        }
        ResponsePartnerData data = getViewModel().getLoadDataStatus();
        List<PartnerInfo> partnerInfos = data.getLiveData().getValue();
        if (ArrayUtils.isEmptyCollection(partnerInfos)) {
            LogUtil.logInfo(LOG_TAG, "partners is empty");
            return;
        }
        PartnerInfo partnerInfo = ArrayUtils.getItemAt(partnerInfos, position);
        if (partnerInfo == null) {
            LogUtil.logWarn(LOG_TAG, "Invalid partnerInfo");
            return;
        }
        String partnerStatus = partnerInfo.getBindStatus();
        if ("-1".equals(partnerStatus)) { // resign linking account to partner
            getViewModel().onPartnerClick(getContext(), partnerInfo);
            LogUtil.logInfo(LOG_TAG, "The account status unbind, to re-login activity");
        } else if ("0".equals(partnerStatus)) { // already linked account.
            getViewModel().reportUserSetting(partnerInfo);
            LogUtil.logInfo(LOG_TAG, "The account has binding");
            // The setting is reported first, then the device list for this partner is opened.
            bindThirdCloud(partnerInfo);
        } else if ("1".equals(partnerStatus)) { // account has expired
            LogUtil.logInfo(LOG_TAG, "The account is expired，to account bind activity");
            if (getActivity() == null) {
                return;
            }
            // The brand name fills both placeholders of the dialog text.
            String dialogDesc = getString(R.string.login_expired_dialog_desc,
                partnerInfo.getBrandName(), partnerInfo.getBrandName());
            // Confirm re-links through onExpiredConfirm; cancel only logs. The analytics event
            // below is sent as soon as the dialog is shown, whichever button is pressed later.
            DialogUtil.createConfirmDialogWithStyle(getActivity(),
                () -> onExpiredConfirm(partnerInfo), TripartitePlatformsFragment::onExpiredCancel,
                dialogDesc,
                getString(R.string.cancel),
                getString(R.string.login_expired_dialog_bind), false);

            // 上报数据
            LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();
            eventParams.put("partnerId", partnerInfo.getPartnerId());
            eventParams.put("brandName", partnerInfo.getBrandNameCN());
            HAUtil.reportEventWithMapAndView("030000213", "cloud_dev_token_expired",
                eventParams);
        } else {
            // Any other status, including null, only logs, since each equals check above is false
            // for null.
            LogUtil.logWarn(LOG_TAG, "Unknown account bind status");
        }
    }

    /**
     * Does the same steps as the re-link branch, after the setting report that the linked branch
     * also sends.
     */
    public final void onExpiredConfirm(PartnerInfo partnerInfo) {
        LogUtil.logInfo(LOG_TAG, "The account is expired，onConfirm to account bind activity");
        getViewModel().reportUserSetting(partnerInfo);
        getViewModel().onPartnerClick(getContext(), partnerInfo);
    }

    public static void onExpiredCancel() {
        LogUtil.logInfo(LOG_TAG, "The account is expired，cancel to account bind activity");
    }

    /**
     * Needs params to be present. The analytics event is sent before the launcher and activity
     * check, so it is reported even when nothing opens.
     */
    public final void bindThirdCloud(PartnerInfo partnerInfo) {
        if (getParams() == null) {
            LogUtil.logWarn(LOG_TAG, "bindThirdCloud::getParams() is null");
            return;
        }
        LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();
        eventParams.put("eventTag", "020002103");
        eventParams.put("eventDesc", "itemClick");
        eventParams.put("operName", "itemClick");
        eventParams.put("brandName", partnerInfo.getBrandNameCN());
        eventParams.put("partnerId", partnerInfo.getPartnerId());
        eventParams.put("bindStatus", partnerInfo.getBindStatus());
        HAUtil.reportEvent880014100(eventParams);
        if (resultLauncher != null && getActivity() != null) {
            // jump to connected devices list.
            Intent intent = new Intent();
            intent.setClass(getActivity(), ConnectedDevicesListActivity.class);
            // The partner is sent under partner_info, the same key the params classes in this
            // package read with getParcelableSafe.
            intent.putExtra("partner_info", partnerInfo);
            resultLauncher.launch(intent);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registering in onAttach meets the Activity Result API rule that launchers be registered
        // before the fragment is created; results are only logged.
        resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), TripartitePlatformsFragment::onActivityResult);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            // Without this, broadcasts would still reach a fragment whose view is gone and post to
            // its list.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
    }

    private static void onActivityResult(ActivityResult result) {
        LogUtil.logInfo(LOG_TAG, "onActivityResult");
    }
}
