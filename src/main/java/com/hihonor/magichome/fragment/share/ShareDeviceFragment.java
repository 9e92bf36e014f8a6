/*
 * Shows two lists of shared devices: devices the user shares out ("my share") and devices others
 * share with the user ("accepted"). onResume and setUserVisibleHint ask HomeDataViewModel to fetch
 * home data. Its mediator LiveData then delivers a ShareDeviceListInfo to
 * onShareDeviceListChanged, which refills both lists, switches their empty pages and feeds the
 * adapters. Clicks go through onClick: the add buttons open ChooseDevicesActivity, a my-share item
 * opens MyDevicesShareManageActivity, and a remove button opens a confirm dialog. Confirming sends
 * a query whose result reaches onRemoveDeviceStatus through requestStatus. currentDevId carries
 * the chosen device from the dialog to the result handlers, and binding must exist from
 * onCreateView before any view is touched.
 */
package com.hihonor.magichome.fragment.share;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.BR;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.mine.MyDevicesShareManageActivity;
import com.hihonor.magichome.activity.mine.deviceshare.ChooseDevicesActivity;
import com.hihonor.magichome.adapter.AcceptedShareRecyclerAdapter;
import com.hihonor.magichome.adapter.MyShareRecyclerAdapter;
import com.hihonor.magichome.databinding.FragmentShareDeviceBinding;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.CameraManager;
import com.hihonor.magichome.devicemanager.manager.PluginNotifyManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.fragment.BaseFragment;
import com.hihonor.magichome.homemanager.AcceptedShareDevInfo;
import com.hihonor.magichome.homemanager.MyShareDevInfo;
import com.hihonor.magichome.homemanager.ShareDeviceListInfo;
import com.hihonor.magichome.mvvm.HomeDataViewModel;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class ShareDeviceFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag taken from the class's simple name, so it follows any rename.
     */
    private static final String TAG = ShareDeviceFragment.class.getSimpleName();

    /**
     * Inflated in onCreateView; all view access goes through it, so methods that use it depend on
     * onCreateView having run first.
     */
    public FragmentShareDeviceBinding binding;

    public HomeDataViewModel mHomeDataViewModel;

    /**
     * Created in initViewModel and handed to queryDeviceData; the status it later holds is handled
     * by onRemoveDeviceStatus, where "0" means the removal succeeded.
     */
    public MutableLiveData<String> requestStatus;
    /**
     * Looked up in the host's view tree in onCreateView; stays null when no HnBlurBasePattern is
     * found there.
     */
    public HnBlurBasePattern blurPattern;
    /**
     * Set when the user confirms removing an accepted device, and read later by
     * onRemoveDeviceStatus and cancelDeviceShareRequest. A second confirmation before the first
     * result arrives replaces it.
     */
    public String currentDevId;

    public MyShareRecyclerAdapter myShareAdapter;
    public AcceptedShareRecyclerAdapter acceptedShareAdapter;

    /**
     * Owned by the fragment and refilled in place on each list update; these same list objects are
     * what get passed to the adapters.
     */
    public ArrayList<MyShareDevInfo> myShareList = new ArrayList<>();
    public ArrayList<AcceptedShareDevInfo> acceptedShareList = new ArrayList<>();

    @Override
    public int getResId() {
        return R.layout.fragment_share_device;
    }


    @Override
    public void initData() {
        // Skips all setup while the host activity is finishing; the adapters and view model then
        // stay null.
        if (getActivity().isFinishing()) {
            return;
        }

        LogUtil.logInfo(TAG, "initData");

        // Registers the LiveData observers; LiveData delivers to them only while this fragment's
        // lifecycle is at least started.
        initViewModel();

        //我的分享列表
        myShareAdapter = new MyShareRecyclerAdapter(
            getActivity(), R.layout.my_share_recycler_item, BR.myShareDevBean, this);
        // The fragment is passed to both adapters as the click listener, so item and remove-button
        // clicks come back to onClick. The my-share adapter binds each item through
        // BR.myShareDevBean, while the accepted adapter is given 0.
        binding.myShareDeviceList.setAdapter(myShareAdapter);

        //被分享设备列表
        acceptedShareAdapter = new AcceptedShareRecyclerAdapter(
            getActivity(), R.layout.accepted_share_recycler_item, 0, this);
        binding.acceptedShareDeviceList.setAdapter(acceptedShareAdapter);
    }

    @Override
    public void initView() {
        if (getActivity().isFinishing()) {
            return;
        }
        LogUtil.logInfo(TAG, "initView");

        // 添加分享按钮
        binding.myShareBtnAddShare.setOnClickListener(this);

        // RecyclerView
        LinearLayoutManager myShareLayoutManager =
            new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
        myShareLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.myShareDeviceList.setLayoutManager(myShareLayoutManager);
        binding.myShareDeviceList.setScrollTopEnable(false);

        // Applies column padding to the container that holds both sections.
        RasterizedUI.getInstance().applyColumnPadding(binding.contentContainer);

        // RecyclerView
        LinearLayoutManager acceptedShareLayoutManager =
            new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
        acceptedShareLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.acceptedShareDeviceList.setLayoutManager(acceptedShareLayoutManager);
        binding.acceptedShareDeviceList.setScrollTopEnable(false);


        // The header add button and the add-device button share one handler in onClick.
        binding.myShareBtnAddShareDevice.setOnClickListener(this);
    }

    /**
     * Scoped to this fragment, so the view model lives as long as the fragment and each new
     * fragment instance gets its own.
     */
    private void initViewModel() {
        requestStatus = new MutableLiveData<>();
        // 初始化HomeDataViewModel，作用域为当前Fragment
        mHomeDataViewModel = new ViewModelProvider(this)
            .get(HomeDataViewModel.class);

        // Uses the fragment as lifecycle owner, so status updates stop arriving once the fragment
        // is destroyed.
        requestStatus.observe(
            this, ShareDeviceFragment.this::onRemoveDeviceStatus);

        //注册取消分享网络结果监听
        mHomeDataViewModel.getResultData().observe(this,
            ShareDeviceFragment.this::onCancelShareNetworkResult);

        // The mediator emits a plain Object; onShareDeviceListChanged acts only on null or a
        // ShareDeviceListInfo.
        mHomeDataViewModel.getMediatorData().observe(this,
            ShareDeviceFragment.this::onShareDeviceListChanged);
    }

    @Override
    public void onClick(View view) {
        // Every exit from onClick must call onClickEventExit to pair with this call, which is why
        // both early returns call it themselves.
        NBSActionInstrumentation.onClickEventEnter(view);
        LogUtil.logInfo(TAG, "Click");

        switch (view.getId()) {
            //添加共享设备
            case R.id.my_share_btn_add_share:
            case R.id.my_share_btn_add_share_device: {
                LogUtil.logInfo(TAG,
                    "start intent to ChooseDevicesActivity");

                // Without a network connection only a toast is shown and nothing is opened.
                if (!SysUtil.isNetworkConnected(getContext())) {
                    ToastUtil.showToast(getContext(),
                        R.string.msg_no_network_connection);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                try {
                    // A home with zero devices shows a toast instead of opening the chooser. If
                    // the count throws DeviceException, the error is logged and navigation still
                    // goes ahead.
                    if (DeviceProfileManager.getInstance(getContext())
                        .getHomeDeviceNum() == 0) {
                        ToastUtil.showToast(getContext(),
                            R.string.home_share_no_share_device_tips);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                } catch (DeviceException e) {
                    LogUtil.logError(TAG,
                        "getHomeDeviceNum failed," + e);
                }

                // Records the add-share click for analytics before navigating.
                HAUtil.reportViewClickWithName("010001651",
                    null, "btn_add_share_device");

                Intent intent = new Intent();
                intent.setClass(getActivity(), ChooseDevicesActivity.class);
                // Share mode 2 is passed to ChooseDevicesActivity under "dev_choose_share_mode".
                intent.putExtra("dev_choose_share_mode", 2);
                IntentHelper.startActivitySafe(getActivity(), intent, TAG);
                break;
            }
            case R.id.my_share_item_layout: {
                // The item view's tag must be an Integer position into myShareAdapter's items.
                int viewIndex = ((Integer) view.getTag()).intValue();
                Intent intent = new Intent();
                intent.setClass(getActivity(),
                    MyDevicesShareManageActivity.class);
                //共享设备信息
                MyShareDevInfo temp =
                    (MyShareDevInfo) myShareAdapter.getItems().get(viewIndex);
                // A null item still opens the manage screen, just without the "shareDeviceInfo"
                // extra.
                if (temp != null) {
                    intent.putExtra("shareDeviceInfo", temp);
                }
                IntentHelper.startActivitySafe(getActivity(), intent, TAG);
                break;
            }
            case R.id.btn_remove:
                // The bounds are checked against acceptedShareList, but the item is read from the
                // adapter's items. onShareDeviceListChanged fills the list and hands it to the
                // adapter in the same update. Negative indexes are dropped first.
                int index = (int) view.getTag();
                List<AcceptedShareDevInfo> currentData =
                    acceptedShareAdapter.getItems();
                if (index < 0) {
                    break;
                }
                if (acceptedShareList == null || index >=
                    acceptedShareList.size()) {
                    break;
                }
                AcceptedShareDevInfo shareItemInfo = currentData.get(index);

                if (shareItemInfo == null) {
                    break;
                }

                // Nothing is removed here; removal starts only when the dialog's positive button
                // is pressed.
                showRemoveShareConfirmDialog(shareItemInfo);

                break;
            default:
                break;
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
        ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Inflated without attaching to container; the fragment returns the root itself.
        binding = DataBindingUtil
            .inflate(inflater, getResId(), container, false);
        // Searches the whole host window for the blur pattern by id. If none is found, or the view
        // has another type, no blur is attached.
        View rootView = container.getRootView();
        View outterView = rootView.findViewById(R.id.hn_blur_base_pattern);
        if (outterView instanceof HnBlurBasePattern) {
            blurPattern = (HnBlurBasePattern) outterView;
            updateBlurPatternVisibility();
        }
        View view = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;

    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        LogUtil.logInfo(TAG, "onResume");
        // Refetches on every resume. The null check covers the case where initData returned early
        // and never created the view model.
        if (mHomeDataViewModel != null) {
            mHomeDataViewModel.fetchHomeData();
        }
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        // Menu visibility is one of the conditions in updateBlurPatternVisibility, so the blur is
        // re-evaluated whenever it changes.
        updateBlurPatternVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.logInfo(TAG, "setUserVisibleHint  " + isVisibleToUser);
        // Also refreshes when the fragment becomes visible to the user, not only on resume.
        if (isVisibleToUser && mHomeDataViewModel != null) {
            mHomeDataViewModel.fetchHomeData();
        }
    }

    private void updateBlurPatternVisibility() {
        // Acts only when the fragment is not hidden, its menu is visible and binding exists. It
        // then posts applyBlurPattern to the main thread 10 ms later instead of running it inline.
        if (!isHidden() && isMenuVisible() && binding != null) {
            AndroidSchedulers.mainThread()
                .scheduleDirect(this::applyBlurPattern, 10, TimeUnit.MILLISECONDS);
        }
    }

    public final void applyBlurPattern() {
        // Registers contentContainer as the scroll view that drives blurPattern.
        HnPatternHelper.attachScrollView(binding.contentContainer, blurPattern);
    }

    public final void cancelDeviceShareRequest() {
        // Deletes the local record for whatever currentDevId holds when this runs; it is called on
        // a pool thread from onCancelShareNetworkResult.
        HomeRepository.getInstance(getContext())
            .deleteLocalDevice(currentDevId);
    }

    public final void showRemoveShareConfirmDialog(
        final AcceptedShareDevInfo shareItemInfo) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Builds a dialog body that shows only the remove-confirmation text.
        View customView = inflater.inflate(R.layout.custom_dialog_text, null);
        HwTextView content = customView.findViewById(R.id.dialog_text);
        content.setText(getContext().getString(
            R.string.adddevice_remove_shared_confirm));
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        // Warning-style dialog: the negative button just dismisses, and the positive button
        // performs the checks and starts the removal.
        builder.setStyle(CustomDialog.STYLE.WARNING_BUTTON)
            .setCustomView(customView)
            .setNegativeButton(getContext().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 取消删除
                        dialog.dismiss();
                    }
                }).setPositiveButton(getContext().getString(R.string.remove),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog,
                        int which) {
                        //被分享者取消分享时
                        //检测网络是否连接
                        if (!SysUtil.isNetworkConnected(getContext())) {
                            ToastUtil.showToast(getContext(),
                                R.string.msg_no_network_connection);
                            dialog.dismiss();
                            return;
                        }
                        // currentDevId is assigned before the camera check, so even a refused
                        // camera removal changes it.
                        currentDevId = shareItemInfo.getDevId();
                        // Devices that CameraManager reports as cameras cannot be removed here;
                        // the user gets a toast instead.
                        if (CameraManager.getInstance().isCameraExist(
                            getContext(), currentDevId)) {
                            LogUtil.logInfo(TAG, "showRemoveShareConfirmDialog forbid delete");
                            dialog.dismiss();
                            ToastUtil.showToast(getContext(), R.string.camera_delete_forbid_toast);
                            return;
                        }
                        // Asks the view model to query with the first argument 1 and this device
                        // id. The result is posted to requestStatus and handled in
                        // onRemoveDeviceStatus.
                        if (mHomeDataViewModel != null) {
                            mHomeDataViewModel
                                .queryDeviceData(
                                1,
                                shareItemInfo.getDevId(), null,
                                requestStatus);
                        } else {
                            LogUtil.logInfo(TAG,
                                "mHomeDataViewModel is null");
                        }
                        // The dialog closes right away; the outcome arrives asynchronously.
                        dialog.dismiss();
                    }
                });
        builder.setOnCheckedChangeListener(null);
        // Turns off the builder's default click handling so only the listeners set above react to
        // the buttons.
        builder.setUseDefaultClickListener(false);
        CustomDialog customDialog = builder.create3();
        customDialog.show();

    }

    // 这里删除的是被分享者所拥有的设备（也就是remove）， 处理网络返回
    private void onRemoveDeviceStatus(String status) {
        // A null status is logged and otherwise ignored.
        if (status == null) {
            LogUtil.logWarn(TAG, "null request status -");
            return;
        }
        LogUtil.logWarn(TAG, "error request status is -" + status);

        int tipResId = R.string.adddevice_device_remove_fail;
        // Any status other than "0" is a failure and shows a toast, unless the activity is
        // finishing. "0" shows success and triggers the cleanup below.
        if (!status.equals("0")) {
            if (getActivity().isFinishing()) {
                return;
            }
            ToastUtil.showToast(getContext(), tipResId);
        } else {
            ToastUtil.showToast(getContext(), R.string.remove_success);
            // After a successful removal, reloads the wallpaper config and refetches home data so
            // the accepted list refreshes.
            WallpaperConfig.reload();
            //刷新页面，更新被分享列表
            mHomeDataViewModel.fetchHomeData();

            // Looks up the removed device by currentDevId; when nothing is found, none of the
            // follow-up cleanup runs.
            DeviceInfo deviceInfo = DeviceUtil.getDeviceInfoByDevIdIncludeRemoved(
                getContext(), currentDevId, false, false);
            boolean isDeviceNeedNotificationControl = false;
            if (deviceInfo != null && deviceInfo.getDevice() != null) {
                LogUtil.logInfo(TAG, "cancelDeviceShare devType = " + deviceInfo.getDevice().getDevType());
                int devType = deviceInfo.getDevice().getDevType();
                // Only device types 2 and 6 need notification cleanup, and only type 2 also
                // revokes authorization. For example, type 6 cleans up notifications but skips the
                // revoke.
                isDeviceNeedNotificationControl = devType == 2 || devType == 6;
                if (devType == 2) {
                    LogUtil.logDebug(TAG, "cancelDeviceShare prodId&devId = " + deviceInfo.getProdId() + ", " + deviceInfo.getDevId());
                    revokeAuthorization(deviceInfo.getProdId(), deviceInfo.getDevId());
                }
            }

            // This check uses DeviceInfo's string devType, not the device's int type. Camera
            // notification deletion runs only when it equals "104" and the int type is 2 or 6.
            if (deviceInfo != null && "104".equals(deviceInfo.getDevType())
                && isDeviceNeedNotificationControl) {
                CameraManager.getInstance().deleteDeviceNotificationAsync(deviceInfo.getNodeId(),
                    "deleteShareDevice");
            }
            if (deviceInfo != null && isDeviceNeedNotificationControl) {
                // Notifications for this product are enabled first, and notifyDeleteShareDevice
                // runs as its callback.
                PluginNotifyManager.enableNotifyByProdId(deviceInfo.getProdId(), () ->
                    notifyDeleteShareDevice(deviceInfo));
            }
        }
    }

    /**
     * Static, so it holds no fragment reference; it deletes the notifications keyed by the
     * device's product id and node id.
     */
    public static void notifyDeleteShareDevice(DeviceInfo deviceInfo) {
        PluginNotifyManager.deleteDeviceNotificationAsync(deviceInfo.getProdId(),
            deviceInfo.getNodeId(), "deleteShareDevice");
    }

    public final void revokeAuthorization(String prodId, String devId) {
        // The revoke result is only logged; failure does not change the UI or the removal.
        DevicePrivacyApiManager.getInstance().revokeAuthorizationByDeleteDevice(getContext(), prodId, devId, new DealCompletedCallback() {
            @Override
            public void onCompleted() {
                LogUtil.logInfo(TAG, "cancelDeviceShare revokeAuthorizationByDeleteDevice success");
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.logInfo(TAG, "cancelDeviceShare revokeAuthorizationByDeleteDevice failed");
            }
        });
    }

    // 处理网络返回
    private void onCancelShareNetworkResult(String status) {
        // A null status is ignored, so nothing is deleted locally.
        if (status == null) {
            LogUtil.logWarn(TAG, "null request status");
            return;
        }
        LogUtil.logInfo(TAG, "cancelDeviceShare network code:" + status);
        // A non-zero status is only logged. "0" deletes the local device on a pool thread, keeping
        // that work off the main thread.
        if (!status.equals("0")) {
            if (getActivity().isFinishing()) {
                return;
            }
            LogUtil.logWarn(TAG, "error request status is " + status);
        } else {
            ThreadPoolManager.getInstance()
                .execute(this::cancelDeviceShareRequest);
        }
    }


    private void onShareDeviceListChanged(Object shareDevList) {
        LogUtil.logInfo(TAG, "update share device list info");
        // Null clears both lists and shows both empty pages, but the adapters are not given new
        // items in this branch.
        if (shareDevList == null) {
            LogUtil.logWarn(TAG, "update share device list info is null");
            myShareList.clear();
            acceptedShareList.clear();
            updateMyShareEmptyState();
            updateAcceptedShareEmptyState();
            return;
        }
        // Values of any other type are ignored.
        if (shareDevList instanceof ShareDeviceListInfo) {
            ShareDeviceListInfo tempShareDeviceListInfo =
                (ShareDeviceListInfo) shareDevList;
            myShareList.clear();
            // The empty state is switched before the adapter receives the new list; both happen on
            // the same call.
            myShareList.addAll(tempShareDeviceListInfo.getMyShareDevList());
            updateMyShareEmptyState();
            myShareAdapter.setItems(myShareList);
            acceptedShareList.clear();
            acceptedShareList.addAll(
                tempShareDeviceListInfo.getAcceptedShareDevList());
            updateAcceptedShareEmptyState();

            acceptedShareAdapter.setItems(acceptedShareList);
        }
    }

    public final void updateMyShareEmptyState() {
        // When the list is empty, the empty page shows and both the add-devices row and the list
        // are hidden; otherwise the reverse.
        if (myShareList == null || myShareList.isEmpty()) {
            binding.myShareEmptyPage.setVisibility(View.VISIBLE);
            binding.myShareLlAddShareDevices.setVisibility(View.GONE);
            binding.myShareDeviceList.setVisibility(View.GONE);
        } else {
            binding.myShareEmptyPage.setVisibility(View.GONE);
            binding.myShareLlAddShareDevices.setVisibility(View.VISIBLE);
            binding.myShareDeviceList.setVisibility(View.VISIBLE);
        }
    }

    public final void updateAcceptedShareEmptyState() {
        // The accepted section has no add row, so only the empty page and the list are toggled.
        if (acceptedShareList == null || acceptedShareList.isEmpty()) {
            binding.acceptedShareEmptyPage.setVisibility(View.VISIBLE);
            binding.acceptedShareDeviceList.setVisibility(View.GONE);
        } else {
            binding.acceptedShareEmptyPage.setVisibility(View.GONE);
            binding.acceptedShareDeviceList.setVisibility(View.VISIBLE);
        }
    }
}
