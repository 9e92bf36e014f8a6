/*
 * Runs a bottom-sheet flow in which the user picks a smart-home device, then one of its condition
 * or action properties, then a value, and hands the result to the host through ActivityCallBack.
 * onCreateView sets up the filter popup and requests devices; the observed list flows through
 * handleDeviceList and refreshDeviceList into lodingdeviceInfo, which then starts category
 * loading. handleCategoryResult fills the room and category popup and opens the properties of the
 * device held by mCapsuleBean. Visibility of the four step containers in the binding is the page
 * state, and goBackOneStep walks it backwards. buildAndSendSelection packs the chosen property and
 * value into a new DeviceCaPropertyInfo, calls notifyUpdateView and closes the sheet.
 */
package com.hihonor.magichome.activity.scene;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.CategoryInfo;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.CategoryListInfo;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.adapter.SimpleListAdapter;
import com.hihonor.magichome.databinding.FragmentAddSceneDeviceLoBinding;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.mvvm.DeviceDataViewModel;
import com.hihonor.magichome.scene.AddSceneDeviceListAdpter;
import com.hihonor.magichome.scene.ScenePropertyListAdpter;
import com.hihonor.magichome.scene.base.view.OnAdpterClickListener;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.data.scene.SelectDeviceInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.scene.deviceca.model.ListValue;
import com.hihonor.magichome.scene.event.device.cacommon.SceneProductInfo;
import com.hihonor.magichome.utils.EditTextUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.magichome.widget.DeviceSelectPopupWindow;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bottom sheet for choosing a scene device and one of its properties
 */
@NBSInstrumented
public class AddSceneDeviceFragment
    extends BottomSheetDialogFragment
    implements OnAdpterClickListener, DeviceSelectPopupWindow.ActivityCallBack
{
    private static final String TAG = "AddSceneDeviceFragment";

    /**
     * Maximum length of the text entered for an ACTION_TEXT property. The text watcher in
     * refreshThePropertyList also uses the literal 100, so both must change together.
     */
    public static int MAX_TEXT_LENGTH = 100;

    /**
     * Room and category filter popup. It is created in initView, receives its data in
     * handleCategoryResult and reports back through onConfirm.
     */
    public DeviceSelectPopupWindow mPopupWindow;

    /**
     * Device whose properties are shown. loadDeviceProperties sets it, and buildAndSendSelection
     * copies its ids into the result, so a selection is only built after a device has loaded.
     */
    public DeviceCaPropertyInfo mSelectedDevice;

    /**
     * Properties shown in step 2, in the same order as mProfilesList. The adapter position passed
     * to refreshThePropertyList indexes both lists.
     */
    public List<DeviceCaPropertyInfo> mPropertyInfos;

    public ScenePropertyListAdpter mPropertyListAdapter;

    /**
     * Stays null until refreshDeviceList finds at least one device; onConfirm does nothing while
     * it is null.
     */
    public AddSceneDeviceListAdpter mAddSceneDeviceListAdpter;

    /**
     * Adapter for the enum values in step 3. It is bound to mListValueItems itself, so refilling
     * that list and notifying is enough to show new values.
     */
    public SimpleAdapter mListEnumAdapter;

    /**
     * Capsule of the earlier choice. Its text pre-marks the matching property in
     * loadDeviceProperties, and its object must be a DeviceCaPropertyInfo because
     * findSelectedDeviceInfo casts it to read the device id.
     */
    public CapsuleTextView.CapsuleBean mCapsuleBean;

    public ActivityCallBack mActivityCallBack;

    /**
     * Copied from the type passed to showServiceStep. buildAndSendSelection uses it to decide
     * whether the profile goes into the condition list or the action list.
     */
    public int mActionType; // 1:condition   2:action

    public Activity mActivity;

    public FragmentAddSceneDeviceLoBinding mBinding;

    public EditTextUtil mEditTextUtil;

    public Context mContext;

    public String mProductId;

    /**
     * When true, the back button closes the whole sheet at once instead of stepping back through
     * the pages.
     */
    public boolean mAllowStateLossDismiss;

    /**
     * Last category list received. A result of another type leaves it unchanged, and
     * findCategoryName returns "" while it is null.
     */
    public CategoryListInfo mCategoryListInfo;

    /**
     * Unfiltered devices built from myDeviceList. The device adapter is created on this list, and
     * onConfirm filters it into a new list without changing it.
     */
    public List<DeviceCaPropertyInfo> lodingdeviceInfo = new ArrayList<>();

    /**
     * Value types collected in the same order as mPropertyInfos.
     */
    public List<String> mValueTypes = new ArrayList<>();

    /**
     * Rows for the enum list, each a map with the single key "valueList". That key matches the
     * "from" array given to SimpleListAdapter.
     */
    public List<Map<String, Object>> mListValueItems = new ArrayList<>();

    /**
     * Map of the row being built. refreshListValues replaces it with a new map for each row, so
     * rows never share a map.
     */
    public Map<String, Object> mValueMap;

    /**
     * Per-property display state for the property adapter. A non-empty value marks a row as
     * chosen: "1" for a checkbox, or the chosen name for an enum.
     */
    public List<DeviceProfiles> mProfilesList = new ArrayList<>();

    public DeviceDataViewModel mDeviceDataViewModel;

    public String mPropertyName = null;

    /**
     * Value mapped from the chosen enum name. It is not reset between selections, so it keeps an
     * earlier value when no ListValue name matches.
     */
    public String mConditionActionValue = null;

    public String mSelectedListItemName = null;

    // condition or action 1-condition 2-action
    public int mSceneType = -1;

    /**
     * Returned by getExtraType and passed unchanged to notifyUpdateView as fromPageType.
     */
    public int mExtraType;

    /**
     * Latest list delivered by the view model's device observer.
     */
    public List<DeviceInfo> myDeviceList;

    /**
     * Snapshot of clones of the last device list that was processed.
     * SceneUtil.isNeedRefreshDeviceList compares it with each new delivery to skip unchanged
     * lists.
     */
    public List<DeviceInfo> deviceInfoOld = new ArrayList<>();

    /**
     * Guards the select bar so a tap only opens the popup when it is not already shown. The
     * popup's dismiss listener clears it.
     */
    public boolean isPopupShowing = false;

    /**
     * Entries handed to the popup. It starts with one "all" entry from initData, and each
     * handleCategoryResult call appends one entry per device without clearing the list.
     */
    public List<SelectDeviceInfo> mSelectDeviceInfos = new ArrayList<>();

    /**
     * Current room filter. It starts with the "all" option and is replaced by onConfirm.
     */
    public List<String> mSelectedRoomNames = new ArrayList<>();

    public List<String> mSelectedCategoryNames = new ArrayList<>();

    /**
     * Attached to the app bar only after refreshDeviceList finds devices. It reacts only to the
     * back button.
     */
    public View.OnClickListener titleBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (view.getId() == R.id.titlebar_back) {
                // The keyboard is hidden first because leaving step 4 hides the text box that may
                // still own the input focus.
                UxUtils.hideSoftInput(view.getWindowToken(), mContext);
                goBackOneStep();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * notifyUpdateView callback
     */
    public interface ActivityCallBack {
        /**
         * notifyUpdateView
         *
         * @param conditionActionValue conditionActionValue
         * @param propertyName propertyName
         * @param propertyIndex propertyIndex
         * @param fromPageType fromPageType
         * @param deviceProfiles deviceProfiles
         * @param capsuleBean capsuleBean
         * @param propertyInfo propertyInfo
         */
        void notifyUpdateView(String conditionActionValue, String propertyName, int propertyIndex, int fromPageType,
            DeviceProfiles deviceProfiles, CapsuleTextView.CapsuleBean capsuleBean, DeviceCaPropertyInfo propertyInfo);

    }

    /**
     * Real display height minus the status bar height. Example: with a real height of 2400 px and
     * a 100 px status bar it returns 2300. getRealMetrics includes any navigation bar area, unlike
     * the usable window height.
     */
    private int getPeekHeight() {
        int inheightInPixels = SysUtil.getStatusBarHeight(mContext);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        // 屏幕物理高度减去状态栏高度
        return displayMetrics.heightPixels - inheightInPixels;
    }

    /**
     * set Activity CallBack
     *
     * @param activityCallBack activityCallBack
     */
    public void setActivityCallBack(ActivityCallBack activityCallBack) {
        this.mActivityCallBack = activityCallBack;
    }

    /**
     * setCapsuleBean
     *
     * @param bean capsuleBean
     */
    public void setCapsuleBean(CapsuleTextView.CapsuleBean bean) {
        this.mCapsuleBean = bean;
    }

    /**
     * setSceneType
     *
     * @param sceneType sceneType
     */
    public void setSceneType(int sceneType) {
        this.mSceneType = sceneType;
    }

    /**
     * setAllowStateLossDismiss
     *
     * @param dismiss dismiss
     */
    public void setAllowStateLossDismiss(boolean dismiss) {
        this.mAllowStateLossDismiss = dismiss;
    }

    /**
     * setExtraType
     *
     * @param extraType extraType
     */
    public void setExtraType(int extraType) {
        this.mExtraType = extraType;
    }

    /**
     * Callback from the popup with the chosen room and category names. It filters lodingdeviceInfo
     * by room first and then by category. In each stage, a selection containing the "all" option,
     * or an empty selection, keeps every device. A device is added once per matching entry, so a
     * name given twice in the selection lists that device twice.
     */
    @Override
    public void onConfirm(List<String> roomSelect, List<String> categorySelect) {
        if (mAddSceneDeviceListAdpter == null) {
            LogUtil.logError(TAG, "mAddSceneDeviceListAdpter is null");
            return;
        }
        this.mSelectedRoomNames = roomSelect;
        this.mSelectedCategoryNames = categorySelect;
        // device list by room filter
        List<DeviceCaPropertyInfo> roomFilterList = new ArrayList<>();
        for (int i = 0; i < lodingdeviceInfo.size(); i++) {
            // The "all" check sits inside the loop, so it takes effect on the first pass and the
            // break stops further work. When lodingdeviceInfo is empty the loop does not run at
            // all.
            if (roomSelect.contains(getString(R.string.all_option))) {
                roomFilterList.addAll(lodingdeviceInfo);
                break;
            }
            DeviceCaPropertyInfo tempDevice = lodingdeviceInfo.get(i);
            for (int j = 0; j < roomSelect.size(); j++) {
                if (roomSelect.get(j).equals(tempDevice.getRoomName())) {
                    roomFilterList.add(tempDevice);
                }
            }
        }
        // An empty selection matches nothing in the loop above, so this adds the full list
        // instead.
        if (roomSelect.size() == 0) {
            roomFilterList.addAll(lodingdeviceInfo);
        }

        // device list by category filter
        List<DeviceCaPropertyInfo> categoryFilterList = new ArrayList<>();
        for (int i = 0; i < roomFilterList.size(); i++) {
            if (categorySelect.contains(getString(R.string.all_option))) {
                categoryFilterList.addAll(roomFilterList);
                break;
            }
            DeviceCaPropertyInfo deviceInfo = roomFilterList.get(i);
            for (int j = 0; j < categorySelect.size(); j++) {
                if (categorySelect.get(j).equals(deviceInfo.getCategoryName())) {
                    categoryFilterList.add(deviceInfo);
                }
            }
        }
        if (categorySelect.size() == 0) {
            categoryFilterList.addAll(roomFilterList);
        }
        // The adapter receives the filtered list, while lodingdeviceInfo stays complete so that
        // later filters start from all devices.
        mAddSceneDeviceListAdpter.updateData(categoryFilterList, mSceneType);
        mAddSceneDeviceListAdpter.notifyDataSetChanged();
    }

    /**
     * Seeds the popup data with an "all" entry and an "all" room and category selection, then sets
     * the subtitle from mSceneType. setSceneType must be called before the view is created,
     * because any value other than 1 or 2 only logs an error here. Finally it subscribes to the
     * device list and starts the request.
     */
    public void initData() {
        SelectDeviceInfo deviceInfo = new SelectDeviceInfo();
        deviceInfo.setDeviceName(getString(R.string.all_option));
        deviceInfo.setDeviceId(getString(R.string.all_option));
        mSelectDeviceInfos.add(deviceInfo);
        mSelectedRoomNames.add(getString(R.string.all_option));
        mSelectedCategoryNames.add(getString(R.string.all_option));
        // 1：condition 2：action
        if (mSceneType == 1) {
            mBinding.smartDevicesSubTitle.setText(R.string.scene_add_device_condition);
        } else if (mSceneType == 2) {
            mBinding.smartDevicesSubTitle.setText(R.string.scene_add_device_action);
        } else {
            LogUtil.logError(TAG, "type error");
        }
        // ViewModelProvider(this) scopes the view model to this fragment, so it lives as long as
        // the sheet.
        mDeviceDataViewModel = new ViewModelProvider(this).get(DeviceDataViewModel.class);
        // The observer is registered before requestDevices so that the delivered list reaches
        // handleDeviceList.
        mDeviceDataViewModel.getDeviceList().observe(this, this::handleDeviceList);
        mDeviceDataViewModel.requestDevices(HomeRepository.getInstance(mContext));
    }

    /**
     * Called from refreshDeviceList once devices exist. The home-name stream is treated as a
     * request status and the home-id stream as the category result.
     */
    private void observeViewModel() {
        mDeviceDataViewModel.getHomeNameData().observe(this, this::handleRequestStatus);

        mDeviceDataViewModel.getHomeIdData().observe(this, this::handleCategoryResult);
        // Without a network connection no load starts, so handleCategoryResult and the automatic
        // property page do not run.
        if (SysUtil.isNetworkAvailableNow()) {
            mDeviceDataViewModel.loadDevices(null, mContext);
        }
    }

    /**
     * Binds the text box helper, titles the sheet and builds the filter popup. It runs before
     * initData because handleCategoryResult later needs mPopupWindow.
     */
    public void initView() {
        mEditTextUtil = new EditTextUtil();
        mEditTextUtil.bindEditText(mBinding.sceneNotifyTextEdit);
        mBinding.addSceneAppBar.setTitle(this.getString(R.string.scene_add_condition_device));
        mBinding.selectBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // A tap while the popup is showing does nothing; the arrow icon is changed back
                // only by the dismiss listener.
                if (!isPopupShowing) {
                    mBinding.spinnerDownImage.setImageResource(R.drawable.icsvg_hnlife_sort_forward_filled);
                    if (mPopupWindow != null) {
                        mPopupWindow.showAsDropDown(mBinding.selectBar, 0, 0);
                    }
                    isPopupShowing = true;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The popup is created after the click listener is set, which works because the listener
        // only reads the field when it runs.
        mPopupWindow = new DeviceSelectPopupWindow(mActivity);

        // 设置是否获取焦点
        mPopupWindow.setFocusable(true);

        // Popup height is the real screen height minus the status bar, 104 dp and the navigation
        // bar. Example: 2400 px minus 100 px, minus 104 dp at density 3 (312 px), minus a 120 px
        // navigation bar gives 1868 px.
        int h = UxUtils.getRealScreenHeight(mActivity) - SysUtil.getStatusBarHeight(mContext)
            - UxUtils.dpToPx(getResources(), 104) - StatusBarUtil.queryNavigationBarHeight();
        mPopupWindow.setHeight(h);
        mPopupWindow.setCallBack(this);
        // Resets the flag and the arrow icon however the popup closes, including taps outside, so
        // the next tap can open it again.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isPopupShowing = false;
                mBinding.spinnerDownImage.setImageResource(R.drawable.icsvg_hnlife_sort_reverse_filled);
            }
        });
        CommonBottomMarginUtil.setBottomMargin(getContext(), mBinding.smartDevicesNextButton);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A plain BottomSheetDialog; onStart changes its height and state.
        return new BottomSheetDialog(getContext());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // The sheet container is made transparent so the fragment layout's own background shows
        // through.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheet = (FrameLayout) dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (null != bottomSheet && bottomSheet.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // The sheet height and the peek height are both set to almost the full screen, and the
            // state is forced to expanded. This makes the sheet open at full height instead of the
            // default partial peek.
            layoutParams.height = getPeekHeight();
            bottomSheet.setLayoutParams(layoutParams);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getPeekHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The binding is inflated before initView and initData because both write to its views.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        mContext = getContext();
        mActivity = getActivity();
        mBinding = FragmentAddSceneDeviceLoBinding.inflate(inflater);
        View view = mBinding.getRoot();
        initView();
        initData();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * loadDeviceProperties
     *
     * @param mDev mDev
     * @param type type
     */
    public void loadDeviceProperties(DeviceCaPropertyInfo mDev, int type) {
        // Loads the condition (type 1) or action (type 2) properties of mDev from the
        // application's per-device data and then shows step 2. A null device or missing data
        // returns before mSelectedDevice or the step views change. The guest Wi-Fi check ends the
        // loop, so properties after it are also left out. Example: [A, guestWifi, B] keeps only A.
        if (mDev == null) {
            LogUtil.logWarn(TAG, " deviceInfo is null");
            return;
        }

        mSelectedDevice = mDev;
        String prdId = mDev.getPrdId();
        // Looked up by product id and device id; null means no property description exists for
        // this device.
        DeviceCAInfo listInfo = HonorApplication.getInstance().getDeviceCAInfo(prdId, mDev.getDevId());
        if (listInfo == null) {
            LogUtil.logError(TAG, " listInfo is null");
            return;
        }

        mPropertyInfos = new ArrayList<>();
        mPropertyInfos.clear();

        List<DeviceCaPropertyInfo> uiInfo = null;
        // Any other type leaves uiInfo null, so step 2 opens with whatever mProfilesList already
        // held.
        switch (type) {
            case 2:
                uiInfo = listInfo.getActionUIInfo();
                break;
            case 1:
                uiInfo = listInfo.getConditionUIInfo();
                break;
            default:
                break;
        }

        // Only a non-empty list resets mValueTypes and mProfilesList; otherwise they keep what an
        // earlier call left, while mPropertyInfos is always fresh.
        if (uiInfo != null && uiInfo.size() > 0) {
            mValueTypes.clear();

            // 服务数据转属性
            mProfilesList.clear();
            for (DeviceCaPropertyInfo propertyInfo : uiInfo) {
                if ("guestWifiProperty".equals(propertyInfo.getPropertyId())
                    || "guestWifi".equals(propertyInfo.getPropertyId())) {
                    break;
                }
                mPropertyInfos.add(propertyInfo);
                mValueTypes.add(propertyInfo.getValueType());
                DeviceProfiles profiles = new DeviceProfiles();
                profiles.setEventId(propertyInfo.getEventId());
                profiles.setName(propertyInfo.getName());
                profiles.setValueType(propertyInfo.getValueType());
                // The property whose name equals the capsule text gets the value "1", which marks
                // it in the list as the current choice.
                if (mCapsuleBean != null) {
                    String text = propertyInfo.getName();
                    if (text.equals(mCapsuleBean.getText())) {
                        profiles.setValue("1");
                    }
                }
                mProfilesList.add(profiles);
            }
        }
        showServiceStep(prdId, type);
    }

    /**
     * Switches to step 2 and binds a new property adapter over mProfilesList, with this fragment
     * as its click listener. It also records the product id and type used by later steps.
     */
    private void showServiceStep(final String mprdId, int type) {
        mProductId = mprdId;
        mActionType = type;
        mBinding.smartDevicesProcessStep1.setVisibility(View.GONE);
        mBinding.smartDevicesProcessStep2.setVisibility(View.VISIBLE);
        mBinding.deviceServiceList.setVisibility(View.VISIBLE);
        mBinding.smartDevicesNextButton.setVisibility(View.VISIBLE);
        // Disabled first, then re-evaluated below once the profile values are known.
        mBinding.smartDevicesNextButton.setEnabled(false);

        mPropertyListAdapter = new ScenePropertyListAdpter(mContext, mProfilesList, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        mBinding.deviceServiceList.setLayoutManager(gridLayoutManager);
        mBinding.deviceServiceList.setAdapter(mPropertyListAdapter);

        // The button is enabled when at least one profile has no value. Example: with three
        // properties of which one is marked "1", two are empty, so the button is enabled. It stays
        // disabled only if every profile has a value or the list is empty, since anyMatch on an
        // empty stream is false.
        boolean isNext = mProfilesList.stream().anyMatch(profiles -> isValueEmpty(profiles));
        mBinding.smartDevicesNextButton.setEnabled(isNext);
        // On this page Next only closes the sheet; nothing is sent until a property and value are
        // chosen.
        mBinding.smartDevicesNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mBinding.addSceneAppBar.setTitle(mSelectedDevice.getDevName());
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty.
     */
    public static boolean isValueEmpty(DeviceProfiles profiles) {
        return TextUtils.isEmpty(profiles.getValue());
    }

    /**
     * Device list callback. The log shows the product id still held from the previous load,
     * because showServiceStep updates mProductId only afterwards.
     */
    @Override
    public void refreshServiceItem(DeviceCaPropertyInfo mDev, int type) {
        LogUtil.logInfo(TAG, "  refreshServiceItem  prdId=" + SecurityUtil.maskContact(mProductId) + ",type=" + type);
        loadDeviceProperties(mDev, type);
    }

    /**
     * Property-row callback; i is the adapter position, valid for both mPropertyInfos and
     * mProfilesList. Step 3 is shown first, then each value type sets its own page.
     * ACTION_CHECKBOX selects at once and stays on step 2, ACTION_LIST_ENUM shows the value list
     * in step 3, and ACTION_TEXT shows the text box in step 4. Any other type leaves step 3
     * showing with nothing bound.
     */
    @Override
    public void refreshThePropertyList(final int i) {
        mPropertyName = mPropertyInfos.get(i).getName();
        DeviceCaPropertyInfo mDeviceCaPropertyInfo = mPropertyInfos.get(i);
        // mPropertyName has already been read from the same element, so a null element fails on
        // the line above before this check is reached.
        if (mDeviceCaPropertyInfo == null) {
            return;
        }
        String valueType = mDeviceCaPropertyInfo.getValueType();
        mBinding.smartDevicesProcessStep2.setVisibility(View.GONE);
        mBinding.smartDevicesProcessStep3.setVisibility(View.VISIBLE);
        // Reports an analytics click event; the id string is opaque to this class.
        HAUtil.reportViewClickWithName("010002252", null, "itemClick");
        // A checkbox property has no value to choose. Selecting it marks row i with "1", clears
        // the other rows, and lets Next send the value stored in the property itself.
        if ("ACTION_CHECKBOX".equals(valueType)) {
            mBinding.smartDevicesProcessStep2.setVisibility(View.VISIBLE);
            mBinding.smartDevicesProcessStep3.setVisibility(View.GONE);
            mBinding.addSceneAppBar.setTitle(mSelectedDevice.getDevName());
            // Exactly one row keeps a value, so the adapter shows a single choice. The set call
            // writes back the same object it read.
            for (int j = 0; j < mProfilesList.size(); j++) {
                DeviceProfiles profiles = mProfilesList.get(j);
                if (j == i) {
                    profiles.setValue("1");
                } else {
                    profiles.setValue(null);
                }
                mProfilesList.set(j, profiles);
            }
            mPropertyListAdapter.notifyDataSetChanged();
            mBinding.smartDevicesNextButton.setVisibility(View.VISIBLE);
            mBinding.smartDevicesNextButton.setEnabled(true);
            mBinding.smartDevicesNextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    LogUtil.logInfo(TAG, " notifyUpdateView    conditionActionValue=" + mConditionActionValue);
                    HAUtil.reportViewClickWithName("010002253", null, "smart_devices_nextButton");
                    // 属性名称+数值
                    buildAndSendSelection(mDeviceCaPropertyInfo, mDeviceCaPropertyInfo.getValue(), mActionType);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        } else if ("ACTION_LIST_ENUM".equals(valueType)) { // list
            mBinding.smartDevicesProcessStep2.setVisibility(View.GONE);
            mBinding.smartDevicesProcessStep3.setVisibility(View.VISIBLE);
            // SimpleListAdapter maps each row's "valueList" entry to the R.id.title view of the
            // radio-button layout.
            mListEnumAdapter = new SimpleListAdapter(mContext, mListValueItems, R.layout.add_text_radiobutton,
                new String[] {"valueList"}, new int[] {R.id.title});
            // Fills mListValueItems, which the new adapter already wraps, so the list shows the
            // values once the adapter is set.
            refreshListValues(mPropertyName, mDeviceCaPropertyInfo);
            mListEnumAdapter.notifyDataSetChanged();
            mBinding.listEnumItem.setAdapter(mListEnumAdapter);
            mBinding.smartDevicesNextButton.setVisibility(View.GONE);
            mBinding.addSceneAppBar.setTitle(mPropertyName);

            // 获取每一个ListView的点击事件
            mBinding.listEnumItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    NBSActionInstrumentation.onItemClickEnter(view, position);
                    HAUtil.reportViewClickWithName("010002254", null, "itemClick");
                    // The chosen text is read back from the row view and later matched against
                    // ListValue names. Two values with the same name cannot be told apart this
                    // way.
                    TextView tv = ((ViewGroup) view).findViewById(R.id.title);
                    mSelectedListItemName = tv.getText().toString();
                    mBinding.smartDevicesProcessStep2.setVisibility(View.VISIBLE);
                    mBinding.smartDevicesProcessStep3.setVisibility(View.GONE);
                    mBinding.addSceneAppBar.setTitle(mSelectedDevice.getDevName());
                    mBinding.smartDevicesNextButton.setVisibility(View.VISIBLE);
                    mBinding.smartDevicesNextButton.setEnabled(true);
                    // Only row i keeps a value, now the chosen display name, so the property list
                    // shows that choice when step 2 returns.
                    for (int j = 0; j < mProfilesList.size(); j++) {
                        DeviceProfiles profiles = mProfilesList.get(j);
                        if (j == i) {
                            profiles.setValue(mSelectedListItemName);
                        } else {
                            profiles.setValue(null);
                        }
                        mProfilesList.set(j, profiles);
                        mPropertyListAdapter.notifyDataSetChanged();
                    }

                    // Turns the display name into the value to send. If several names match, the
                    // last match wins.
                    List<ListValue> listValues = mDeviceCaPropertyInfo.getListValues();
                    for (ListValue listValue : listValues) {
                        String name = listValue.getName();
                        if (name.equals(mSelectedListItemName)) {
                            mConditionActionValue = listValue.getValue();
                        }
                    }

                    mBinding.smartDevicesNextButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            // Nothing is sent when no value was mapped, and the sheet stays open.
                            if (mConditionActionValue != null && !mConditionActionValue.isEmpty()) {
                                // 属性名称+数值
                                buildAndSendSelection(mDeviceCaPropertyInfo, mConditionActionValue, mActionType);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
        } else if ("ACTION_TEXT".equals(valueType)) { // input box
            // Step 4 holds the free-text input. Next starts disabled until the watcher sees
            // non-empty text.
            mBinding.smartDevicesProcessStep2.setVisibility(View.GONE);
            mBinding.smartDevicesProcessStep3.setVisibility(View.GONE);
            mBinding.smartDevicesProcessStep4.setVisibility(View.VISIBLE);
            mBinding.smartDevicesNextButton.setVisibility(View.VISIBLE);
            mBinding.smartDevicesNextButton.setEnabled(false);
            mBinding.addSceneAppBar.setTitle(mPropertyName);

            // 校验输入长度并更新下一步按钮状态
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Runs after each edit. When validateInput returns false and the trimmed text is
                // longer than 100, it deletes the character before the cursor through the
                // selection end. Example: typing a 101st character at the end gives start = end =
                // 101, so deleteRange removes index 100 and 100 characters remain. The button
                // state is recomputed only in this false branch.
                @Override
                public void afterTextChanged(Editable s) {
                    int mEditStart = mBinding.sceneNotifyTextEdit.getSelectionStart();
                    int mEditEnd = mBinding.sceneNotifyTextEdit.getSelectionEnd();
                    if (!mEditTextUtil.validateInput(mContext, s, MAX_TEXT_LENGTH, R.string.over_longest_length)) {
                        String str = s.toString().trim();
                        if (str.length() > 100) {
                            // These bounds make sure the range start - 1 to end is valid before it
                            // is deleted.
                            if ((mEditStart < 1) || (mEditEnd < 0) || (mEditEnd < (mEditStart - 1))) {
                                // 当"开始位置">"结束位置"时，直接返回
                                LogUtil.logWarn(TAG, "start < 1 or end < 0 or end < start - 1");
                                return;
                            }
                            // 删除多余的字符
                            mEditTextUtil.deleteRange(s, mEditStart - 1, mEditEnd);
                            mBinding.sceneNotifyTextEdit.requestFocus();
                            // Places the cursor at the limit; the text is 100 characters long at
                            // this point.
                            mBinding.sceneNotifyTextEdit.setSelection(100);
                            ToastUtil.showToast(mContext, R.string.over_longest_length);
                        }
                        // str was trimmed before the deletion, so a value made only of spaces
                        // leaves Next disabled.
                        mBinding.smartDevicesNextButton.setEnabled(str.length() >= 1);
                    }
                }
            };
            // The helper also keeps the watcher and filters, which lets it reattach them.
            mBinding.sceneNotifyTextEdit.addTextChangedListener(textWatcher);
            mEditTextUtil.setWatcher(textWatcher);
            // Runs on each insertion. When checkPattern returns true for the bracket character
            // class, the filter returns null and the input is kept as typed. Otherwise any input
            // with a character outside the allowed class is rejected as a whole by returning "",
            // and a toast is shown. Deletions have an empty source and always pass.
            InputFilter ipFilter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (!TextUtils.isEmpty(source)) {
                        String nameStr = source.toString();
                        if (mEditTextUtil.checkPattern(mContext, nameStr,
                            "[\\uff5b|{|\u201c|\u300a|<|\u3010|\\[]")) {
                            return null;
                        } else {
                            // The allowed class covers ASCII letters and digits, CJK ideographs,
                            // whitespace and the listed ASCII and full-width punctuation.
                            if (!nameStr.matches(
                                "^[\"\uff0c\u3002+,.\uff01!_\uff08\uff09()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$")) {
                                ToastUtil.showToast(mContext, R.string.scene_add_msg_character);
                                return "";
                            }
                        }
                    }
                    return null;
                }
            };
            InputFilter[] ipFilters = {ipFilter};
            // setFilters replaces any filters already on the field, so this filter is the only
            // one.
            mBinding.sceneNotifyTextEdit.setFilters(ipFilters);
            mEditTextUtil.setSavedFilters(ipFilters);
            mBinding.smartDevicesNextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Sends the trimmed text. Empty input does nothing, and the sheet stays open.
                    if (!TextUtils.isEmpty(mBinding.sceneNotifyTextEdit.getText())) {
                        String conditionActionValue = mBinding.sceneNotifyTextEdit.getText().toString().trim();
                        buildAndSendSelection(mDeviceCaPropertyInfo, conditionActionValue, mActionType);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            LogUtil.logError(TAG, "refreshThePropertyList do nothing");
        }
    }

    /**
     * Builds a new DeviceCaPropertyInfo with the ids of mSelectedDevice and a single profile
     * carrying the chosen property and value. It stores that profile as a condition (1) or action
     * (2) and passes the result to the host. Example for an action with value "on": the list holds
     * one profile valued "on", findActionProfile returns it, and findProfileIndex returns 0, so
     * indexName is the property name. For a condition, capsuleBeanProfiles is null.
     */
    private void buildAndSendSelection(DeviceCaPropertyInfo mDeviceCaPropertyInfo, String conditionActionValue,
        int actionType) {
        // 根据用户选择，设置设备信息
        DeviceCaPropertyInfo resultDevice = new DeviceCaPropertyInfo();
        // A fresh object is filled in so the result carries only the chosen profile, not the full
        // property list of mSelectedDevice.
        resultDevice.setDevId(mSelectedDevice.getDevId());
        resultDevice.setDevName(mSelectedDevice.getDevName());
        resultDevice.setPrdId(mSelectedDevice.getPrdId());
        resultDevice.setDevType(mSelectedDevice.getDevType());
        resultDevice.setCatgId(mSelectedDevice.getCatgId());

        // With a null property no profile list is set; the lookups below read a profile list
        // either way.
        if (mDeviceCaPropertyInfo != null) {
            DeviceProfiles newProfile = new DeviceProfiles();
            newProfile.setName(mDeviceCaPropertyInfo.getName());
            newProfile.setEventId(mDeviceCaPropertyInfo.getEventId());
            newProfile.setPropertyId(mDeviceCaPropertyInfo.getPropertyId());
            newProfile.setExtraParam(null);
            newProfile.setMethod(mDeviceCaPropertyInfo.getMethod());
            newProfile.setValue(conditionActionValue);
            newProfile.setValueType(mDeviceCaPropertyInfo.getValueType());
            List<DeviceProfiles> profilesList = new ArrayList<>();
            profilesList.add(newProfile);
            if (actionType == 1) {
                resultDevice.setConditionDeviceProfiles(profilesList);
            } else if (actionType == 2) {
                resultDevice.setActionDeviceProfiles(profilesList);
            } else {
                LogUtil.logError(TAG, "type error");
            }
            resultDevice.setServiceId(mDeviceCaPropertyInfo.getServiceId());
        }
        // Caller-supplied page type, forwarded so the host knows where the sheet was opened from.
        int fromPageType = getExtraType();
        DeviceProfiles capsuleBeanProfiles = findActionProfile(resultDevice, actionType, conditionActionValue);
        // The list holds the single profile just built, so this is 0 whenever that profile's value
        // equals conditionActionValue.
        int index = findProfileIndex(resultDevice, actionType, conditionActionValue);
        String indexName = "";
        // Any type other than 1 or 2 leaves indexName empty.
        if (actionType == 1) {
            indexName = resultDevice.getConditionDeviceProfiles().get(index).getName();
        } else if (actionType == 2) {
            indexName = resultDevice.getActionDeviceProfiles().get(index).getName();
        }
        // The sheet closes only after the host is notified; without a callback it stays open.
        if (mActivityCallBack != null) {
            mActivityCallBack.notifyUpdateView(conditionActionValue, indexName, index, fromPageType,
                capsuleBeanProfiles, mCapsuleBean, resultDevice);
            this.dismiss();
        }
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * get Extra Type
     *
     * @return Extra Type
     */
    public int getExtraType() {
        return mExtraType;
    }

    /**
     * Back handling driven by which step container is visible, checked in order 1, 2, 3, 4 so that
     * the first visible one decides. From step 1 it only reports an analytics event and does not
     * close the sheet. Steps 3 and 4 return to step 2 with the device name as title, and step 2
     * returns to step 1 with the default title. Next is hidden in each case.
     */
    private void goBackOneStep() {
        // With this flag set, back always closes the whole sheet, whatever step is showing.
        if (mAllowStateLossDismiss) {
            this.dismissAllowingStateLoss();
            return;
        }
        if (mBinding.smartDevicesProcessStep1.getVisibility() == View.VISIBLE) {
            HAUtil.reportViewClickWithName("010002251", null, "titlebar_back");
        } else if (mBinding.smartDevicesProcessStep2.getVisibility() == View.VISIBLE) {
            mBinding.smartDevicesProcessStep2.setVisibility(View.GONE);
            mBinding.smartDevicesProcessStep1.setVisibility(View.VISIBLE);
            mBinding.addSceneAppBar.setTitle(this.getString(R.string.scene_add_condition_device));
            mBinding.smartDevicesNextButton.setVisibility(View.GONE);
        } else if (mBinding.smartDevicesProcessStep3.getVisibility() == View.VISIBLE) {
            mBinding.smartDevicesProcessStep3.setVisibility(View.GONE);
            mBinding.smartDevicesProcessStep2.setVisibility(View.VISIBLE);
            mBinding.addSceneAppBar.setTitle(mSelectedDevice.getDevName());
            mBinding.smartDevicesNextButton.setVisibility(View.GONE);
        } else if (mBinding.smartDevicesProcessStep4.getVisibility() == View.VISIBLE) {
            mBinding.smartDevicesProcessStep4.setVisibility(View.GONE);
            mBinding.smartDevicesProcessStep2.setVisibility(View.VISIBLE);
            mBinding.addSceneAppBar.setTitle(mSelectedDevice.getDevName());
            mBinding.smartDevicesNextButton.setVisibility(View.GONE);
        } else {
            LogUtil.logDebug(TAG, "do nothing");
        }
    }

    /**
     * Rebuilds lodingdeviceInfo from myDeviceList when the list is non-empty and differs from the
     * last snapshot. For conditions (mSceneType 1) it keeps only devices whose category id passes
     * UxUtils.isNotDefaultCode. Null entries are skipped. The device adapter and back listener are
     * set up, and category loading starts, only when at least one device remains.
     */
    private void refreshDeviceList() {
        if (myDeviceList == null || myDeviceList.size() == 0) {
            LogUtil.logError(TAG, "deviceList is null or empty");
            return;
        }
        // An unchanged list returns here, so the adapter and observers are not set up again.
        if (!SceneUtil.isNeedRefreshDeviceList(deviceInfoOld, myDeviceList)) {
            LogUtil.logInfo(TAG, "deviceList's keyWords not change");
            return;
        }
        // The snapshot stores clones so that later changes to the delivered objects cannot hide a
        // real change. A device whose clone fails is left out of the snapshot.
        deviceInfoOld.clear();
        LogUtil.logInfo(TAG, "deviceList clear");
        for (DeviceInfo info : myDeviceList) {
            try {
                deviceInfoOld.add((DeviceInfo) info.clone());
            } catch (CloneNotSupportedException exception) {
                LogUtil.logInfo(TAG, "CloneNotSupportedException");
            }
        }
        lodingdeviceInfo.clear();
        LogUtil.logInfo(TAG, "support deviceList clear");
        for (int i = 0; i < myDeviceList.size(); i++) {
            DeviceInfo deviceInfo = myDeviceList.get(i);
            if (deviceInfo == null) {
                continue;
            }
            // isNotDefaultCode returning false drops the device from the condition list; action
            // lists keep every device.
            if (mSceneType == 1
                && !UxUtils.isNotDefaultCode(deviceInfo.getCategoryId())) {
                continue;
            }
            DeviceCaPropertyInfo deviceCaPropertyInfo = new DeviceCaPropertyInfo();
            SceneProductInfo sceneProductInfo = new SceneProductInfo();
            if (deviceInfo.getProdInfo() != null) {
                sceneProductInfo.devType = deviceInfo.getProdInfo().devType;
                sceneProductInfo.iconId = deviceInfo.getProdInfo().iconId;
                sceneProductInfo.prodId = deviceInfo.getProdInfo().prodId;
            }
            deviceCaPropertyInfo.setProdInfo(sceneProductInfo);
            deviceCaPropertyInfo.setDevId(deviceInfo.getDevId());
            deviceCaPropertyInfo.setCatgId(deviceInfo.getCategoryId());
            deviceCaPropertyInfo.setRoomName(deviceInfo.getRoomName());
            deviceCaPropertyInfo.setDevName(deviceInfo.getDevName());
            deviceCaPropertyInfo.setDevType(deviceInfo.getDevType());
            deviceCaPropertyInfo.setPrdId(deviceInfo.getProdId());
            lodingdeviceInfo.add(deviceCaPropertyInfo);
        }

        // A new adapter is created on each rebuild. When the filtered list is empty, the previous
        // adapter and listeners stay as they were.
        if (lodingdeviceInfo.size() > 0) {
            mAddSceneDeviceListAdpter = new AddSceneDeviceListAdpter(mContext, lodingdeviceInfo, mSceneType, this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
            mBinding.sceneDeviceList.setLayoutManager(gridLayoutManager);
            mBinding.sceneDeviceList.setAdapter(mAddSceneDeviceListAdpter);
            mBinding.addSceneAppBar.setAppBarListener(titleBarClickListener);
            // observeViewModel can run again on a later rebuild, adding another pair of observers
            // to the same streams.
            observeViewModel();
        }
    }

    /**
     * Observer for the device stream; it stores the list and rebuilds from it.
     */
    public final void handleDeviceList(List<DeviceInfo> deviceList) {
        myDeviceList = deviceList;
        refreshDeviceList();
    }

    /**
     * "0" shows nothing. Any other status is turned into an error string resource by ErrorUtil and
     * shown as a toast. Null only logs.
     */
    public final void handleRequestStatus(String status) {
        LogUtil.logInfo(TAG, "getRequestStatus status = " + status);
        if (status == null) {
            LogUtil.logError(TAG, "null request status.");
            return;
        } else if (!"0".equals(status)) {
            // The resource id comes straight from ErrorUtil and is not checked here.
            int mMsgContentId = ErrorUtil.getErrorResId(status);
            ToastUtil.showToast(mContext, mMsgContentId);
        }
    }

    /**
     * Returns the name of the first category whose id equals categoryId, skipping null entries. It
     * returns "" when the id is empty, the info or its list is null, or nothing matches.
     */
    private String findCategoryName(String categoryId, CategoryListInfo categoryListInfo) {
        String categoryName = "";
        if (TextUtils.isEmpty(categoryId) || categoryListInfo == null) {
            return categoryName;
        }
        List<CategoryInfo> categorys = categoryListInfo.getCategoryList();
        if (categorys == null) {
            return categoryName;
        }
        for (int i = 0; i < categorys.size(); i++) {
            if (categorys.get(i) != null && categoryId.equals(categorys.get(i).getCatgId())) {
                categoryName = categorys.get(i).getCatgName();
                break;
            }
        }
        return categoryName;
    }

    /**
     * Category result observer. It records the category list, names each device's category and
     * adds one popup entry per device. Then it passes the entries to the popup and opens the
     * properties of the device held by mCapsuleBean. If that device is not found,
     * loadDeviceProperties gets null and returns, so the sheet stays on its current step.
     */
    public final void handleCategoryResult(Object categoryResult) {
        // A result of another type keeps the earlier category list, which may still be null.
        if (categoryResult instanceof CategoryListInfo) {
            mCategoryListInfo = (CategoryListInfo) categoryResult;
        }
        // Each popup entry carries the room name as its name and the category id as its type. The
        // category name is set as its id only when a name was found, and the same name is stored
        // on the device so onConfirm can filter by it.
        for (int j = 0; j < lodingdeviceInfo.size(); j++) {
            DeviceCaPropertyInfo deviceInfo = lodingdeviceInfo.get(j);
            String myCategoryName = findCategoryName(deviceInfo.getCatgId(), mCategoryListInfo);
            SelectDeviceInfo selectDeviceInfo = new SelectDeviceInfo();
            selectDeviceInfo.setDeviceName(deviceInfo.getRoomName());
            selectDeviceInfo.setDeviceType(deviceInfo.getCatgId());
            if (!TextUtils.isEmpty(myCategoryName)) {
                selectDeviceInfo.setDeviceId(myCategoryName);
                deviceInfo.setCategoryName(myCategoryName);
                lodingdeviceInfo.set(j, deviceInfo);
            }
            mSelectDeviceInfos.add(selectDeviceInfo);
        }
        // The popup is updated only when all three lists have content; initData seeds each with
        // the "all" option.
        if (mPopupWindow != null && !mSelectDeviceInfos.isEmpty() && !mSelectedRoomNames.isEmpty()
            && !mSelectedCategoryNames.isEmpty()) {
            mPopupWindow.setSelectionData(mSelectDeviceInfos, mSelectedRoomNames, mSelectedCategoryNames);
        }
        // Opens the property page automatically for the device chosen earlier, using mSceneType as
        // the condition or action type.
        DeviceCaPropertyInfo selectedDevice = findSelectedDeviceInfo();
        loadDeviceProperties(selectedDevice, mSceneType);
    }

    /**
     * 获取选中的mSelectedDeviceInfo
     *
     * @return DeviceCaPropertyInfo
     */
    public DeviceCaPropertyInfo findSelectedDeviceInfo() {
        // Finds the device in lodingdeviceInfo whose id matches the device inside mCapsuleBean,
        // and returns the first match or null. mCapsuleBean must be set and must hold a
        // DeviceCaPropertyInfo, because the cast and getDevId are not guarded.
        DeviceCaPropertyInfo selectedDeviceInfo = null;
        // 前面设备选中的，赋值给selectedDeviceId
        String selectedDeviceId = ((DeviceCaPropertyInfo) mCapsuleBean.getObject()).getDevId();
        for (DeviceCaPropertyInfo entity : lodingdeviceInfo) {
            if (StringUtil.isSameString(entity.getDevId(), (selectedDeviceId))) {
                selectedDeviceInfo = entity;
                break;
            }
        }
        return selectedDeviceInfo;
    }

    /**
     * Replaces the enum rows with one map per ListValue of mDev. The rows are cleared first, so a
     * null device or an empty value list leaves the list empty.
     */
    private void refreshListValues(String mPropertyName, DeviceCaPropertyInfo mDev) {
        LogUtil.logInfo(TAG, " refreshServiceItem   conditionActionName=" + mPropertyName);
        // Cleared in place rather than replaced, because mListEnumAdapter wraps this exact list
        // object.
        this.mListValueItems.clear();
        LogUtil.logDebug(TAG, " refreshServiceItem  mDev=" + mDev);
        if (mDev != null) {
            List<ListValue> lvl = mDev.getListValues();
            LogUtil.logInfo(TAG, " refreshServiceItem  lvl=" + lvl);
            if (lvl == null || lvl.size() == 0) {
                return;
            }
            for (ListValue lv : lvl) {
                LogUtil.logInfo(TAG, " refreshServiceItem  lv=" + lv);
                mValueMap = new HashMap<>();
                mValueMap.put("valueList", lv.getName());
                mListValueItems.add(mValueMap);
            }
            if (mListEnumAdapter != null) {
                mListEnumAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * findProfileIndex
     *
     * @param selectedCapsuleBean selectedCapsuleBean
     * @param actionType actionType
     * @param conditionActionValue conditionActionValue
     * @return index
     */
    public int findProfileIndex(DeviceCaPropertyInfo selectedCapsuleBean, int actionType,
        String conditionActionValue) {
        // Returns the position of the first condition (type 1) or action (type 2) profile whose
        // value equals conditionActionValue. It returns -1 when nothing matches or for any other
        // type. Each profile value is read without a null check.
        if (actionType == 1) {
            List<DeviceProfiles> profiles = selectedCapsuleBean.getConditionDeviceProfiles();
            int size = profiles.size();
            for (int i = 0; i < size; i++) {
                DeviceProfiles deviceProfiles = profiles.get(i);
                if (deviceProfiles.getValue().equals(conditionActionValue)) {
                    return i;
                }
            }
        } else if (actionType == 2) {
            List<DeviceProfiles> profiles = selectedCapsuleBean.getActionDeviceProfiles();
            int size = profiles.size();
            for (int i = 0; i < size; i++) {
                DeviceProfiles deviceProfiles = profiles.get(i);
                if (deviceProfiles.getValue().equals(conditionActionValue)) {
                    return i;
                }
            }
        }
        // A result of -1 reaches the list get in buildAndSendSelection for types 1 and 2.
        return -1;
    }

    /**
     * findActionProfile
     *
     * @param selectedCapsuleBean selectedCapsuleBean
     * @param actionType actionType
     * @param conditionActionValue conditionActionValue
     * @return DeviceProfiles
     */
    public DeviceProfiles findActionProfile(DeviceCaPropertyInfo selectedCapsuleBean, int actionType,
        String conditionActionValue) {
        // For actions (type 2) it returns the first profile whose value equals
        // conditionActionValue. For conditions and any other type it returns null, so
        // notifyUpdateView gets no profile in those cases.
        if (actionType == 1) {
            // noop
        } else if (actionType == 2) {
            List<DeviceProfiles> profiles = selectedCapsuleBean.getActionDeviceProfiles();
            int size = profiles.size();
            for (int i = 0; i < size; i++) {
                DeviceProfiles deviceProfiles = profiles.get(i);
                if (deviceProfiles.getValue().equals(conditionActionValue)) {
                    return deviceProfiles;
                }
            }
        }
        return null;
    }

    /**
     * Part of OnAdpterClickListener. It does nothing here, since this sheet handles selections
     * through refreshThePropertyList.
     */
    @Override
    public void refreshTheSceneAction(String actuatorPropertyAction, String actuatorPropertyName,
        int propertyIndex, int screenType) {

    }
}
