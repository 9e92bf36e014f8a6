/*
 * Lets the user pick a smart-home device, then one of its condition or action properties, then a
 * value, and hands the choice back to the calling screen as an activity result. Device data
 * arrives through DeviceDataViewModel: dealWithDeviceList turns it into allDevices, and
 * onCategoryInfoLoaded feeds room and category choices into the filter popup, whose onConfirm
 * narrows the device list. A device click goes through refreshServiceItem and showProperties to
 * the property list in step 2. A property click goes through refreshThePropertyList to
 * notifyUpdateView, which picks a list (step 3), a text field (step 4) or a dialog fragment by
 * value type. The finishing paths call setResultIntent and then finish, and handleBackPress reads
 * which of the four step containers is visible to decide where back goes.
 */
package com.hihonor.magichome.activity.scene;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.CategoryInfo;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.CategoryListInfo;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adapter.SimpleListAdapter;
import com.hihonor.magichome.databinding.ActivityAddSceneDeviceLoBinding;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.mvvm.DeviceDataViewModel;
import com.hihonor.magichome.scene.AddSceneDeviceListAdpter;
import com.hihonor.magichome.scene.ScenePropertyListAdpter;
import com.hihonor.magichome.scene.base.util.TerminalDeviceTipsManager;
import com.hihonor.magichome.scene.base.view.OnAdpterClickListener;
import com.hihonor.magichome.scene.data.scene.SelectDeviceInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.scene.deviceca.model.ListValue;
import com.hihonor.magichome.scene.event.device.cacommon.SceneProductInfo;
import com.hihonor.magichome.scene.fragment.TemperatureChooseFragment;
import com.hihonor.magichome.utils.EditTextUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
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
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the selection made so far in public fields shared across steps: selectedDevice,
 * selectedProperty, selectType and extraParam are written as the user advances, and
 * setResultIntent reads them when it builds the result.
 */
@NBSInstrumented
public class AddSceneDeviceActivity extends BaseActivity implements OnAdpterClickListener,
        DeviceSelectPopupWindow.ActivityCallBack {
    private static final String TAG = AddSceneDeviceActivity.class.getSimpleName();
    /**
     * Default for maxInputLength, and also the hard cap the text watcher enforces on trimmed input
     * in step 4.
     */
    private static final int STRING_MAX_CHAR_LENGTH = 100;
    public ActivityAddSceneDeviceLoBinding binding;

    /**
     * Devices that have UI info for the current type, rebuilt by dealWithDeviceList; onConfirm
     * filters from this list, and onCategoryInfoLoaded writes category names into its entries.
     */
    public List<DeviceCaPropertyInfo> allDevices = new ArrayList<>();
    /**
     * Same order as profilesList, so a position reported by the property adapter indexes both
     * lists.
     */
    public List<DeviceCaPropertyInfo> propertyList; // 当前选择的设备所有属性列表
    public DeviceCaPropertyInfo selectedDevice; // 在设备列表中点击的设备
    public DeviceCaPropertyInfo selectedProperty; // 点击的属性

    public AddSceneDeviceListAdpter deviceAdapter;
    public ScenePropertyListAdpter propertyAdapter;
    /**
     * One row per entry of propertyList, built in showProperties; notifyUpdateView marks the
     * chosen row by setting its value.
     */
    public List<DeviceProfiles> profilesList = new ArrayList<>(); // 当前选择的设备所有属性UI对应列表

    public String productId;
    public List<String> valueTypes = new ArrayList<>();
    /**
     * Each map holds one enum entry name under the key "valueList", which the SimpleListAdapter
     * binds to the title view.
     */
    public List<Map<String, Object>> listValueItems = new ArrayList<>();

    public List<DeviceInfo> deviceList;
    public DeviceSelectPopupWindow devicePopup;
    /**
     * The first entry is the all-option placeholder added in initData; onCategoryInfoLoaded
     * appends one entry per device after it.
     */
    public List<SelectDeviceInfo> selectDeviceList = new ArrayList<>();

    public CategoryListInfo categoryInfo;
    public DeviceDataViewModel viewModel;

    public String selectedPropertyName = null;
    public String selectedValue = null;
    public String selectedListValueName = null;
    /**
     * Stays -1 when the intent carries no "type"; 1 selects condition UI info and 2 selects action
     * UI info throughout the class.
     */
    public int type = -1; // 跳转页面携带的参数 type 联动类型

    public EditTextUtil editTextUtil;
    /**
     * Set from the type argument of showPropertyStep, and read by every result path to decide
     * whether the property lands in the condition or the action slot.
     */
    public int selectType; // 选择的type 联动类型 固定值 条件或者执行

    /**
     * Static, so its value is shared by every instance of this activity.
     */
    public static int maxInputLength = STRING_MAX_CHAR_LENGTH;
    /**
     * Keeps a second click on the select bar from reopening the popup; the popup's dismiss
     * listener clears it.
     */
    public boolean popupShowing = false;
    /**
     * When the caller passes a device, step 1 is skipped and back from step 2 closes the activity.
     */
    public DeviceCaPropertyInfo presetDeviceInfo;

    /**
     * Clones of the last device list that was processed, compared against each new emission so
     * that unchanged lists are not rebuilt.
     */
    public List<DeviceInfo> cachedDevices = new ArrayList<>();
    /**
     * Both lists start with the all-option text, so the first filter state shows every device;
     * onConfirm replaces them with the user's choices.
     */
    public List<String> selectedRooms = new ArrayList<>();
    public List<String> selectedCategories = new ArrayList<>();

    /**
     * When false, choosing a checkbox property returns the result immediately instead of showing
     * the next button.
     */
    public boolean hasNextStep = true;
    public SimpleAdapter listEnumAdapter;
    public Map<String, Object> valueMap;

    /**
     * Hides the soft keyboard before stepping back so it does not stay open over the previous
     * step.
     */
    public View.OnClickListener titleBarBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The instrumentation enter and exit calls bracket the handler so the agent can time
            // the click.
            NBSActionInstrumentation.onClickEventEnter(v);
            if (v.getId() == R.id.titlebar_back) {
                UxUtils.hideSoftInput(v.getWindowToken(), AddSceneDeviceActivity.this);
                handleBackPress();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * 颜色选择回传的附加参数
     */
    public String extraParam = null;
    @Override
    public void setContentView() {
        // Keeps the data binding so every step container and widget can be reached through
        // binding.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_add_scene_device_lo;
    }

    /**
     * Builds the device filter popup and its open and close handling; the popup only gets its
     * choices later, from onCategoryInfoLoaded.
     */
    @Override
    public void initView() {
        LogUtil.logInfo(TAG, "initView");

        editTextUtil = new EditTextUtil();
        // The same EditTextUtil later receives the step 4 watcher and filters, so it must be bound
        // to this edit text first.
        editTextUtil.bindEditText(binding.sceneNotifyTextEdit);

        // The click only opens the popup and flips the arrow icon; the dismiss listener below
        // flips it back and clears popupShowing.
        binding.selectBar.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (!popupShowing) {
                binding.spinnerDownImage.setImageResource(R.drawable.icsvg_hnlife_sort_forward_filled);
                if (devicePopup != null) {
                    devicePopup.showAsDropDown(binding.selectBar, 0, 0);
                }
                popupShowing = true;
            }
            NBSActionInstrumentation.onClickEventExit();
        });
        // The popup is created after the click listener is set, which works because the listener
        // only runs later; the null check covers the popup being absent.
        devicePopup = new DeviceSelectPopupWindow(this);
        devicePopup.setFocusable(true);
        // Fills the screen below the bar: screen height minus status bar, 104dp and navigation
        // bar. For example 2400px with an 80px status bar, 104dp at density 3 (312px) and a 130px
        // navigation bar gives 1878px.
        int popupHeight = UxUtils.getRealScreenHeight(this) - SysUtil.getStatusBarHeight(this)
                - UxUtils.dpToPx(getResources(), 104) - StatusBarUtil.queryNavigationBarHeight();
        devicePopup.setHeight(popupHeight);
        devicePopup.setCallBack(this);
        devicePopup.setOnDismissListener(() -> {
            popupShowing = false;
            binding.spinnerDownImage.setImageResource(R.drawable.icsvg_hnlife_sort_reverse_filled_local);
        });

        CommonBottomMarginUtil.adjustBottomMargin(this, binding.smartDevicesNextButton);
    }

    /**
     * Seeds the all-option placeholders before anything else, reads the intent, and starts the
     * device request whose results drive the rest of the screen.
     */
    @Override
    public void initData() {
        SelectDeviceInfo selectDeviceAllInfo = new SelectDeviceInfo();
        selectDeviceAllInfo.setDeviceName(getString(R.string.all_option));
        selectDeviceAllInfo.setDeviceId(getString(R.string.all_option));
        selectDeviceList.add(selectDeviceAllInfo);
        selectedRooms.add(getString(R.string.all_option));
        selectedCategories.add(getString(R.string.all_option));

        parseIntent();

        // An empty title is shown while a preset device is waiting; showPropertyStep replaces it
        // with the device name.
        if (presetDeviceInfo != null) {
            binding.addSceneAppBar.setTitle("");
        } else {
            binding.addSceneAppBar.setTitle(getString(R.string.scene_add_condition_device));
        }
        if (type == 1) {
            binding.smartDevicesSubTitle.setText(R.string.scene_add_device_condition);
        } else if (type == 2) {
            binding.smartDevicesSubTitle.setText(R.string.scene_add_device_action);
        } else {
            LogUtil.logError(TAG, "type error!");
        }
        // The observer runs dealWithDeviceList on every emission, so a later device update can
        // rebuild the list while the screen is open.
        viewModel = new ViewModelProvider(this).get(DeviceDataViewModel.class);
        viewModel.getDeviceList().observe(this, deviceInfoList -> {
            deviceList = deviceInfoList;
            dealWithDeviceList();
        });
        viewModel.requestDevices(HomeRepository.getInstance(this));

    }


    /**
     * Defaults are -1 for type and true for device_next_step, and presetDeviceInfo stays null when
     * no "deviceInfo" extra is present; returns the parsed type.
     */
    public final int parseIntent() {
        type = IntentHelper.getIntSafe(getIntent(), "type", -1);
        presetDeviceInfo = (DeviceCaPropertyInfo) IntentHelper.getSerializableSafe(getIntent(), "deviceInfo");
        hasNextStep = IntentHelper.getBooleanSafe(getIntent(), "device_next_step", true);
        LogUtil.logInfo(TAG, "getDeviceInfoType mType =" + type);
        return type;
    }

    /**
     * Returns early on an empty list or on one that SceneUtil reports as unchanged from
     * cachedDevices; otherwise it refreshes the cache and rebuilds allDevices.
     */
    public final void dealWithDeviceList() {
        if (deviceList == null || deviceList.size() == 0) {
            LogUtil.logError(TAG, "dealWithResponseDeviceList deviceList is null or size is 0");
            return;
        }
        if (!SceneUtil.isNeedRefreshDeviceList(cachedDevices, deviceList)) {
            LogUtil.logInfo(TAG, "dealWithResponseDeviceList deviceList's keyWords not change, no need refresh!");
            return;
        }

        // The cache holds clones, so later changes to the emitted objects do not affect the next
        // comparison; a device whose clone fails is logged and left out of the cache.
        cachedDevices.clear();
        for (DeviceInfo deviceInfo : deviceList) {
            try {
                cachedDevices.add((DeviceInfo) deviceInfo.clone());
            } catch (CloneNotSupportedException e) {
                LogUtil.logInfo(TAG, "CloneNotSupportedException : " + e.getMessage());
            }
        }

        allDevices.clear();

        // Skips null devices, devices with no capability info from the application instance, and
        // devices whose condition UI info (type 1) or action UI info (type 2) is null or empty.
        // With any other type no device is skipped by these checks.
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceInfo deviceInfo = deviceList.get(i);
            if (deviceInfo == null) {
                continue;
            }
            DeviceCAInfo deviceCAInfo = HonorApplication.getInstance()
                .getDeviceCAInfo(deviceInfo.getProdId(), deviceInfo.getDevId());
            if (deviceCAInfo == null) {
                continue;
            }
            if (type == 1 && (deviceCAInfo.getConditionUIInfo() == null
                    || deviceCAInfo.getConditionUIInfo().size() == 0)) {
                continue;
            }
            if (type == 2 && (deviceCAInfo.getActionUIInfo() == null
                    || deviceCAInfo.getActionUIInfo().size() == 0)) {
                continue;
            }
            DeviceCaPropertyInfo propertyInfo = new DeviceCaPropertyInfo();
            propertyInfo.setControlType(deviceCAInfo.getControlType());
            propertyInfo.setRoomName(deviceInfo.getRoomName());
            propertyInfo.setDevType(deviceInfo.getDevType());
            propertyInfo.setDevId(deviceInfo.getDevId());
            propertyInfo.setPrdId(deviceInfo.getProdId());
            propertyInfo.setCatgId(deviceInfo.getCategoryId());
            propertyInfo.setDevName(deviceInfo.getDevName());
            // Only devType, iconId and prodId are copied from the device's product info; when that
            // info is null an empty SceneProductInfo is attached.
            SceneProductInfo sceneProductInfo = new SceneProductInfo();
            if (deviceInfo.getProdInfo() != null) {
                sceneProductInfo.devType = deviceInfo.getProdInfo().devType;
                sceneProductInfo.iconId = deviceInfo.getProdInfo().iconId;
                sceneProductInfo.prodId = deviceInfo.getProdInfo().prodId;
            }
            propertyInfo.setProdInfo(sceneProductInfo);
            allDevices.add(propertyInfo);
        }

        // The list adapter, the title bar back listener and the category request are set up only
        // when at least one device passed the filter.
        if (allDevices.size() > 0) {
            deviceAdapter = new AddSceneDeviceListAdpter(mContext, allDevices, type, this);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
            binding.sceneDeviceList.setLayoutManager(layoutManager);
            binding.sceneDeviceList.setAdapter(deviceAdapter);
            binding.addSceneAppBar.setAppBarListener(titleBarBackListener);
            loadCategoryInfo();
        }
        // With a preset device the screen moves straight to step 2; since this runs on every
        // emission that changes the list, a later update shows the properties again.
        if (presetDeviceInfo != null) {
            binding.smartDevicesProcessStep1.setVisibility(View.GONE);
            binding.smartDevicesProcessStep2.setVisibility(View.VISIBLE);
            showProperties(presetDeviceInfo, type);
        }
    }

    /**
     * The home-name LiveData is used as the request status and the home-id LiveData as the
     * category payload; the request itself is only sent when the network is available.
     */
    public final void loadCategoryInfo() {
        LogUtil.logError(TAG, "getCategoryInfoFromCloud");

        viewModel.getHomeNameData().observe(this, this::handleRequestStatus);
        viewModel.getHomeIdData().observe(this, this::onCategoryInfoLoaded);
        if (SysUtil.isNetworkAvailableNow()) {
            viewModel.loadDevices(null, mContext);
        }
    }

    /**
     * "0" means success and produces no message; any other non-null status shows the toast that
     * ErrorUtil maps to it.
     */
    public final void handleRequestStatus(String requestStatus) {
        LogUtil.logInfo(TAG, "getRequestStatus status= " + requestStatus);
        if (requestStatus == null) {
            LogUtil.logError(TAG, "null request status!");
            return;
        }
        if (!"0".equals(requestStatus)) {
            ToastUtil.showToast(mContext, ErrorUtil.getErrorResId(requestStatus));
        }
    }

    /**
     * Receives category data and turns each device into a filter entry; a payload that is not a
     * CategoryListInfo leaves the previous categoryInfo in place.
     */
    public final void onCategoryInfoLoaded(Object data) {

        if (data instanceof CategoryListInfo) {
            categoryInfo = (CategoryListInfo) data;
        }

        for (int i = 0; i < allDevices.size(); i++) {
            DeviceCaPropertyInfo deviceCaPropertyInfo = allDevices.get(i);

            // Returns "" when the category is unknown, in which case the filter entry has no
            // category label and the device gets no category name.
            String categoryName = getCategoryName(deviceCaPropertyInfo.getCatgId(), categoryInfo);

            // 组织选择器中的数据
            SelectDeviceInfo selectDeviceInfo = new SelectDeviceInfo();
            // The entry carries the room name as its device name, the category id as its device
            // type and the category name as its device id; these are the values the popup is
            // given.
            selectDeviceInfo.setDeviceName(deviceCaPropertyInfo.getRoomName());
            selectDeviceInfo.setDeviceType(deviceCaPropertyInfo.getCatgId());
            if (!TextUtils.isEmpty(categoryName)) {
                selectDeviceInfo.setDeviceId(categoryName);
                deviceCaPropertyInfo.setCategoryName(categoryName);
                allDevices.set(i, deviceCaPropertyInfo);
            }
            selectDeviceList.add(selectDeviceInfo);

        }

        // The popup is refreshed only when all three lists hold something; they all start with the
        // all option, so in the shown code this holds unless onConfirm has stored empty lists.
        if (devicePopup != null && !selectedRooms.isEmpty() && !selectDeviceList.isEmpty()
                && !selectedCategories.isEmpty()) {
            devicePopup.setSelectionData(selectDeviceList, selectedRooms, selectedCategories);
        }

    }

    /**
     * Linear search that returns the name of the first category whose id equals categoryId. For
     * example, id "12" against entries with ids "7" and "12" returns the second entry's name; no
     * match, an empty id or null data returns "".
     */
    public final String getCategoryName(String categoryId, CategoryListInfo categoryListInfo) {
        String deviceCategoryName = "";
        if (TextUtils.isEmpty(categoryId) || categoryListInfo == null) {
            return deviceCategoryName;
        }

        List<CategoryInfo> categoryList = categoryListInfo.getCategoryList();
        if (categoryList == null) {
            return deviceCategoryName;
        }

        for (int i = 0; i < categoryList.size(); i++) {
            if (categoryList.get(i) == null) {
                continue;
            }
            // Null entries are skipped above, so a gap in the category list does not stop the
            // search.
            String deviceRoomId = categoryId;
            if (!deviceRoomId.equals(categoryList.get(i).getCatgId())) {
                continue;
            }
            return categoryList.get(i).getCatgName();
        }
        return deviceCategoryName;
    }

    @Override
    public void onStart() {
        // Each lifecycle override brackets the super call with the instrumentation agent's begin
        // and end markers so the agent can time that phase.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Hides the keyboard when a touch lands outside the focused field, then dispatches the
        // event as usual.
        NBSGestureInstrument.dispatchTouchEvent(event);
        UxUtils.hideKeyboardIfTouchOutside(event, this);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through handleBackPress, so the system never closes the
        // activity directly; other keys keep their default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks the steps in the order 1, 2, 3, 4 and acts on the first visible one. Step 1, or step
     * 2 reached from a preset device, reports the back click and finishes. Step 2 otherwise
     * returns to the device list. Steps 3 and 4 return to the property list with the device name
     * as title.
     */
    private void handleBackPress() {
        if (binding.smartDevicesProcessStep1.getVisibility() == View.VISIBLE) {
            HAUtil.reportViewClickWithName("010002251", null, "titlebar_back");
            finish();
        } else if (binding.smartDevicesProcessStep2.getVisibility() == View.VISIBLE) {
            if (presetDeviceInfo != null) {
                HAUtil.reportViewClickWithName("010002251", null, "titlebar_back");
                finish();
            } else {
                binding.smartDevicesProcessStep1.setVisibility(View.VISIBLE);
                binding.smartDevicesProcessStep2.setVisibility(View.GONE);
                binding.addSceneAppBar.setTitle(getString(R.string.scene_add_condition_device));
                binding.smartDevicesNextButton.setVisibility(View.GONE);
            }
        } else if (binding.smartDevicesProcessStep3.getVisibility() == View.VISIBLE) {
            binding.smartDevicesProcessStep2.setVisibility(View.VISIBLE);
            binding.smartDevicesProcessStep3.setVisibility(View.GONE);
            // selectedDevice was set by showProperties before step 3 or 4 could be shown, so it is
            // available here.
            binding.addSceneAppBar.setTitle(selectedDevice.getDevName());
            binding.smartDevicesNextButton.setVisibility(View.GONE);
        } else if (binding.smartDevicesProcessStep4.getVisibility() == View.VISIBLE) {
            binding.smartDevicesProcessStep2.setVisibility(View.VISIBLE);
            binding.smartDevicesProcessStep4.setVisibility(View.GONE);
            binding.smartDevicesNextButton.setVisibility(View.GONE);
            binding.addSceneAppBar.setTitle(selectedDevice.getDevName());
        } else {
            LogUtil.logDebug(TAG, "do nothing");
        }
    }

    /**
     * 显示设备属性列表
     *
     * @param deviceCaPropertyInfo 设备属性信息
     * @param type 当前是 联动条件或者执行
     */
    public void showProperties(DeviceCaPropertyInfo deviceCaPropertyInfo, int type) {
        // Stored before the capability lookup, so even when the lookup fails and the step does not
        // change, selectedDevice already points to this device.
        selectedDevice = deviceCaPropertyInfo;
        String prodId = deviceCaPropertyInfo.getPrdId();

        DeviceCAInfo deviceCaListResponse = HonorApplication.getInstance()
                .getDeviceCAInfo(prodId, deviceCaPropertyInfo.getDevId());
        if (deviceCaListResponse == null) {
            LogUtil.logError(TAG, " listInfo is null!");
            return;
        }
        // A fresh list is built on each call; the property adapter created in showPropertyStep
        // then gets the rebuilt profilesList.
        propertyList = new ArrayList<>();
        propertyList.clear();
        List<DeviceCaPropertyInfo> propertyInfos = null;

        // 执行
        if (type == 2) {
            propertyInfos = deviceCaListResponse.getActionUIInfo();
        // 条件
        } else if (type == 1) {
            propertyInfos = deviceCaListResponse.getConditionUIInfo();
        }

        // When the chosen list is null or empty, valueTypes and profilesList keep their previous
        // contents, yet propertyList is the new empty list.
        if (propertyInfos != null && propertyInfos.size() > 0) {
            valueTypes.clear();
            profilesList.clear();
            for (DeviceCaPropertyInfo myPropertyInfo : propertyInfos) {
                // The loop stops at the first guest Wi-Fi entry, so it and every later entry are
                // left out. For example [power, guestWifi, mode] yields only [power].
                if ("guestWifiProperty".equals(myPropertyInfo.getPropertyId())) {
                    break;
                }
                if ("guestWifi".equals(myPropertyInfo.getPropertyId())) {
                    break;
                }
                propertyList.add(myPropertyInfo);
                valueTypes.add(myPropertyInfo.getValueType());
                DeviceProfiles deviceProfiles = new DeviceProfiles();
                deviceProfiles.setName(myPropertyInfo.getName());
                deviceProfiles.setEventId(myPropertyInfo.getEventId());
                deviceProfiles.setValueType(myPropertyInfo.getValueType());
                profilesList.add(deviceProfiles);
            }
        }
        showPropertyStep(prodId, type);
    }

    /**
     * Shows step 2 with a fresh property adapter; when hasNextStep is true the next button is
     * shown but disabled until a checkbox property is chosen.
     */
    public final void showPropertyStep(String prodId, int type) {
        selectType = type;
        productId = prodId;
        binding.deviceServiceList.setVisibility(View.VISIBLE);
        binding.smartDevicesProcessStep1.setVisibility(View.GONE);
        binding.smartDevicesProcessStep2.setVisibility(View.VISIBLE);
        if (hasNextStep) {
            binding.smartDevicesNextButton.setVisibility(View.VISIBLE);
            binding.smartDevicesNextButton.setEnabled(false);
        } else {
            binding.smartDevicesNextButton.setVisibility(View.GONE);
        }
        propertyAdapter = new ScenePropertyListAdpter(mContext, profilesList, this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        binding.deviceServiceList.setLayoutManager(layoutManager);
        binding.deviceServiceList.setAdapter(propertyAdapter);
        binding.addSceneAppBar.setTitle(selectedDevice.getDevName());
    }

    /**
     * Called when the terminal-device tips dialog closes, so properties appear only after the tip
     * has been shown.
     */
    public final void showPropertiesAfterTip(DeviceCaPropertyInfo deviceInfo, int type) {
        showProperties(deviceInfo, type);
    }

    /**
     * Follows the InputFilter contract: returning null keeps the inserted text, returning "" drops
     * it. Empty sources, such as deletions, are always kept.
     */
    public final CharSequence filterInput(CharSequence source, int start,
                                     int end,
                                     Spanned dest,
                                     int dstart, int dend) {
        if (!TextUtils.isEmpty(source)) {
            String inputStr = source.toString();
            // When EditTextUtil reports a match for this bracket character class, the insertion is
            // kept as typed and the whitelist below is not checked.
            if (editTextUtil.containsMatch(mContext, inputStr, "[\\uff5b|{|“|《|<|【|\\[]")) {
                return null;
            }

            // Allows digits, Latin letters, CJK unified ideographs, whitespace and the listed
            // punctuation. One character outside the set drops the whole insertion, so pasting
            // "ab#" inserts nothing and shows the toast.
            String regex = "^[\"，。+,.！!_（）()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$";
            if (!inputStr.matches(regex)) {
                ToastUtil.showToast(mContext, R.string.scene_add_msg_character);
                return "";
            }

            return null;
        }
        return null;
    }

    /**
     * 根据属性的值类型显示对应的选择界面
     *
     * @param conditionActionValue 属性的值类型
     * @param position 点击的属性位置
     */
    private void notifyUpdateView(String conditionActionValue, int position) {
        if ("ACTION_CHECKBOX".equals(conditionActionValue)) {
            binding.addSceneAppBar.setTitle(selectedDevice.getDevName());
            binding.smartDevicesProcessStep3.setVisibility(View.GONE);
            binding.smartDevicesProcessStep2.setVisibility(View.VISIBLE);
            // Exactly one row, the clicked one, gets the value "1" and the rest are cleared, so
            // the list shows a single choice.
            for (int i = 0; i < profilesList.size(); i++) {
                DeviceProfiles rule = profilesList.get(i);
                if (i == position) {
                    rule.setValue("1");
                } else {
                    rule.setValue(null);
                }
                profilesList.set(i, rule);
            }
            propertyAdapter.notifyDataSetChanged(); // 点中后刷新布局

            // 模拟点击确定按钮
            if (hasNextStep) {
                binding.smartDevicesNextButton.setEnabled(true);
                binding.smartDevicesNextButton.setVisibility(View.VISIBLE);
            } else {
                HAUtil.reportViewClickWithName("010002253", null, "smart_devices_nextButton");
                // The returned value is selectedProperty's own value, not the "1" marker placed on
                // the profile row.
                setResultIntent(selectedProperty, selectedProperty.getValue(), selectType, null);
                finish();
            }
            // The listener is attached even when the activity has just finished; with hasNextStep
            // it is what delivers the result when the user taps next.
            binding.smartDevicesNextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    LogUtil.logInfo(TAG, " notifyUpdateView    conditionActionValue=" + selectedValue);
                    HAUtil.reportViewClickWithName("010002253", null, "smart_devices_nextButton");
                    setResultIntent(selectedProperty, selectedProperty.getValue(), selectType, null);
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if ("ACTION_LIST_ENUM".equals(conditionActionValue)) {
            binding.smartDevicesProcessStep3.setVisibility(View.VISIBLE);
            binding.smartDevicesProcessStep2.setVisibility(View.GONE);

            // The adapter wraps listValueItems by reference, so refreshing that list right after
            // fills the step 3 list.
            listEnumAdapter = new SimpleListAdapter(mContext, listValueItems, R.layout.add_text_radiobutton,
                    new String[]{"valueList"}, new int[]{R.id.title});
            refreshListValues(selectedPropertyName, selectedProperty);
            listEnumAdapter.notifyDataSetChanged();
            binding.listEnumItem.setAdapter(listEnumAdapter);
            binding.addSceneAppBar.setTitle(selectedPropertyName);
            binding.smartDevicesNextButton.setVisibility(View.GONE);
            binding.listEnumItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position);
                    HAUtil.reportViewClickWithName("010002254", null, "itemClick");
                    ViewGroup group = (ViewGroup) view;
                    HwTextView tv = group.findViewById(R.id.title);
                    selectedListValueName = tv.getText().toString();

                    binding.smartDevicesProcessStep3.setVisibility(View.VISIBLE);
                    binding.smartDevicesProcessStep2.setVisibility(View.GONE);
                    binding.addSceneAppBar.setTitle(selectedDevice.getDevName());
                    binding.smartDevicesNextButton.setEnabled(true);
                    // Matches the tapped title against entry names; the loop does not stop at the
                    // first match, so with duplicate names the last matching value wins.
                    for (ListValue lv : selectedProperty.getListValues()) {
                        if (lv.getName().equals(selectedListValueName)) {
                            selectedValue = lv.getValue();
                        }
                    }
                    // selectedValue is a field, so it can still hold a value from an earlier pick;
                    // when it is null or empty no result is set here, yet the activity still
                    // finishes.
                    if (selectedValue != null && !selectedValue.isEmpty()) {
                        setResultIntent(selectedProperty, selectedValue, selectType, null);
                    }

                    finish();
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
        } else if ("ACTION_TEXT".equals(conditionActionValue)) {
            String dataType = selectedProperty.getDataType();
            LogUtil.logInfo(TAG, "dataType:" + dataType);
            // Integer properties get a signed numeric keyboard and string properties a text
            // keyboard; any other data type keeps the input type set before.
            if ("int".equalsIgnoreCase(dataType)) {
                binding.sceneNotifyTextEdit.setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_SIGNED);
            } else if ("string".equalsIgnoreCase(dataType)) {
                binding.sceneNotifyTextEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            binding.sceneNotifyTextEdit.setText("");
            binding.smartDevicesNextButton.setEnabled(false);
            binding.smartDevicesNextButton.setVisibility(View.VISIBLE);
            binding.smartDevicesProcessStep4.setVisibility(View.VISIBLE);
            binding.smartDevicesProcessStep3.setVisibility(View.GONE);
            binding.smartDevicesProcessStep2.setVisibility(View.GONE);
            binding.addSceneAppBar.setTitle(selectedPropertyName);

            // Each time this branch runs, another watcher is added to the same edit text.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    int end = binding.sceneNotifyTextEdit.getSelectionEnd();
                    int start = binding.sceneNotifyTextEdit.getSelectionStart();
                    String inputStr = editable.toString().trim();
                    // Trimmed empty or whitespace-only text keeps the next button disabled.
                    if (StringUtil.isNullOrEmpty(inputStr)) {
                        binding.smartDevicesNextButton.setEnabled(false);
                        return;
                    }

                    // When EditTextUtil's check returns true, the watcher stops here and leaves
                    // the button state as it is.
                    if (editTextUtil.validateInput(mContext, editable, maxInputLength,
                        R.string.over_longest_length)) {
                        return;
                    }

                    int maxLength = STRING_MAX_CHAR_LENGTH;
                    // Over 100 trimmed characters, the span from one before the selection start to
                    // the selection end is deleted; with the cursor at 101 and no selection that
                    // removes [100, 101). The guard skips starts below 1 and ranges that would be
                    // inverted.
                    if (inputStr.length() > maxLength) {
                        if (start < 1 || end < 0 || end < start - 1) {
                            LogUtil.logWarn(TAG, "start < 1 or end < 0 or end < start - 1");
                            return;
                        }
                        editTextUtil.deleteRange(editable, start - 1, end);
                        // 超长提示
                        binding.sceneNotifyTextEdit.requestFocus();
                        binding.sceneNotifyTextEdit.setSelection(maxLength);
                        ToastUtil.showToast(mContext, R.string.over_longest_length);

                    }
                    // inputStr was read before any deletion, so after trimming an over-long entry
                    // the button is still enabled.
                    binding.smartDevicesNextButton.setEnabled(inputStr.length() >= 1);

                }
            };
            binding.sceneNotifyTextEdit.addTextChangedListener(watcher);
            editTextUtil.setWatcher(watcher);
            InputFilter filter = (source, start, end, dest, dstart, dend)
                    -> filterInput(source, start, end, dest, dstart, dend);
            // Replaces every earlier filter on the field with this single one, and also hands it
            // to EditTextUtil.
            InputFilter[] filters = new InputFilter[1];
            filters[0] = filter;
            binding.sceneNotifyTextEdit.setFilters(filters);
            editTextUtil.setSavedFilters(filters);
            binding.smartDevicesNextButton.setOnClickListener(view -> onTextConfirm(dataType, view));
        } else if ("ACTION_PERCENT".equals(conditionActionValue) || "ACTION_COLOR_CCT".equals(conditionActionValue)) {
            // Copies a missing product id or property id from the selected device, so the range
            // dialog has both.
            if (selectedDevice != null && selectedProperty != null) {
                if (StringUtil.isNullOrEmpty(selectedProperty.getPrdId())) {
                    selectedProperty.setPrdId(selectedDevice.getPrdId());
                }
                if (StringUtil.isNullOrEmpty(selectedProperty.getPropertyId())) {
                    selectedProperty.setPropertyId(selectedDevice.getPropertyId());
                }
            }
            if (selectedProperty != null) {
                DeviceValueRangeFragment dialogFragment = DeviceValueRangeFragment
                        .newInstance(conditionActionValue, selectedProperty, 0, false);
                // The dialog reports back through onValueRangeConfirmed, which sets the result and
                // closes the activity.
                dialogFragment.setActivityCallBack((result, rangePosition) -> onValueRangeConfirmed(result, rangePosition));
                dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
            }


        } else if ("ACTION_COLOR_HUE".equals(conditionActionValue)
                || "ACTION_COLOR_RGB".equals(conditionActionValue)) {
            DeviceColorRgbHueFragment dialogFragment = DeviceColorRgbHueFragment
                    .newInstance(conditionActionValue, selectedProperty, 0, false);
            // The colour dialog's extra parameter is stored by onColorSelected before the result
            // is built.
            dialogFragment.setActivityCallBack((s, colorExtraParam, activityType) -> onColorSelected(s, colorExtraParam, activityType));
            dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
        } else if ("ACTION_SCROLL_PICKER".equals(conditionActionValue)) {

            String unit = selectedProperty.getUnit();

            // Unparseable value, min or max strings, including null, fall back to 0, -20 and 45.
            // For example a min of "abc" and a max of "30" give the range -20 to 30.
            int value = 0;
            try {
                value = Integer.parseInt(selectedProperty.getValue());
            } catch (Exception e) {
                LogUtil.logError(TAG, e.getMessage());
            }

            int minValue = -20;
            try {
                minValue = Integer.parseInt(selectedProperty.getMinValue());
            } catch (Exception e) {
                LogUtil.logError(TAG, e.getMessage());
            }

            int maxValue = 45;
            try {
                maxValue = Integer.parseInt(selectedProperty.getMaxValue());
            } catch (Exception e) {
                LogUtil.logError(TAG, e.getMessage());
            }

            TemperatureChooseFragment temperatureChooseFragment = TemperatureChooseFragment
                    .newInstance(value, minValue, maxValue, unit, 1);

            temperatureChooseFragment.setCallback(new TemperatureChooseFragment.ResultCallBack() {
                @Override
                public void onValueSelected(int result) {
                    setResultIntent(selectedProperty, String.valueOf(result), selectType, null);
                    finish();
                }
            });
            temperatureChooseFragment.show(getSupportFragmentManager(), temperatureChooseFragment.getClass().getSimpleName());
        } else {
            // Value types not handled above only show the update-plugin toast and stay on the
            // current step.
            ToastUtil.showToast(mContext, R.string.update_plugin_version_toast);
            LogUtil.logError(TAG, "refreshThePropertyList do nothing");
        }
    }

    /**
     * extraParam must be set first because setResultIntent reads the field into the returned
     * profile.
     */
    public final void onColorSelected(String s, String colorExtraParam, int activityType) {
        extraParam = colorExtraParam;
        setResultIntent(selectedProperty, s, selectType, null);
        finish();
    }


    /**
     * Returns the range dialog's value for the selected property and closes.
     */
    public final void onValueRangeConfirmed(String value, int rangePosition) {
        setResultIntent(selectedProperty, value, selectType, null);
        finish();
    }

    /**
     * Empty text leaves the activity open; otherwise the trimmed text becomes the value, so "  5 "
     * is returned as "5".
     */
    public final void onTextConfirm(String datatype, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (!TextUtils.isEmpty(binding.sceneNotifyTextEdit.getText())) {
            String result = binding.sceneNotifyTextEdit.getText().toString().trim();
            setResultIntent(selectedProperty, result, selectType, datatype);
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Clears and refills listValueItems with the name of each enum entry of the given property;
     * with a null property or no entries the list is left empty.
     */
    public final void refreshListValues(String conditionActionItemName, DeviceCaPropertyInfo lo) {
        LogUtil.logInfo(TAG, " refreshServiceItem   conditionActionName=" +
            conditionActionItemName);
        listValueItems.clear();
        LogUtil.logDebug(TAG, " refreshServiceItem  mDev=" + lo);
        if (lo != null) {
            List<ListValue> listValues = lo.getListValues();
            LogUtil.logInfo(TAG, " refreshServiceItem  listValues=" + listValues);

            if (listValues != null && listValues.size() != 0) {
                for (ListValue lv : listValues) {
                    LogUtil.logInfo(TAG, " refreshServiceItem  lv=" + lv);
                    valueMap = new HashMap<>();
                    valueMap.put("valueList", lv.getName());
                    listValueItems.add(valueMap);
                }
                if (listEnumAdapter != null) {
                    listEnumAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 准备传递给上级页面的数据
     *
     * @param selectedPropertyInfo 设备属性信息
     * @param value value
     * @param selectType 跳转控制类型  1是联动条件 2是联动执行
     * @param datatype 数据类型
     */
    public final void setResultIntent(DeviceCaPropertyInfo selectedPropertyInfo, String value, int selectType,
                                 String datatype) {
        // 设备基本信息
        DeviceCaPropertyInfo selectedDeviceCaProperty = new DeviceCaPropertyInfo();

        // Device identity is copied from selectedDevice, so a device must have been chosen before
        // any result is built.
        selectedDeviceCaProperty.setDevType(selectedDevice.getDevType());
        selectedDeviceCaProperty.setDevName(selectedDevice.getDevName());
        selectedDeviceCaProperty.setCatgId(selectedDevice.getCatgId());
        selectedDeviceCaProperty.setPrdId(selectedDevice.getPrdId());
        selectedDeviceCaProperty.setDevId(selectedDevice.getDevId());

        // 设备属性信息
        if (selectedPropertyInfo != null) {
            selectedDeviceCaProperty.setUnit(selectedPropertyInfo.getUnit());
            selectedDeviceCaProperty.setControlType(selectedPropertyInfo.getControlType());

            // 控制目标属性信息
            DeviceProfiles deviceProfiles = new DeviceProfiles();
            deviceProfiles.setName(selectedPropertyInfo.getName());
            deviceProfiles.setPropertyId(selectedPropertyInfo.getPropertyId());
            deviceProfiles.setValue(value);
            deviceProfiles.setValueType(selectedPropertyInfo.getValueType());
            deviceProfiles.setEventId(selectedPropertyInfo.getEventId());
            deviceProfiles.setExtraParam(extraParam);
            deviceProfiles.setMethod(selectedPropertyInfo.getMethod());
            deviceProfiles.setActionId(selectedPropertyInfo.getActionId());
            deviceProfiles.setControlType(selectedPropertyInfo.getControlType());
            List<DeviceProfiles> selectDevProfiles = new ArrayList<>();
            selectDevProfiles.add(deviceProfiles);
            if (selectType == 1) {
                selectedDeviceCaProperty.setConditionDeviceProfiles(selectDevProfiles); // 选择的属性列表
            } else if (selectType == 2) {
                selectedDeviceCaProperty.setActionDeviceProfiles(selectDevProfiles); // 选择的属性列表
                selectedDeviceCaProperty.setActionUiType(selectedPropertyInfo.getActionUiType());
            } else {
                LogUtil.logError(TAG, "type error!");
            }
            selectedDeviceCaProperty.setServiceId(selectedPropertyInfo.getServiceId());
        }

        // The caller reads "SceneEditTag" to tell a condition from an action and "Serializable"
        // for the data; a type other than 1 or 2 sends no tag. Only the result is set here; each
        // caller finishes afterwards.
        Intent intent = new Intent();
        if (selectType == 1) {
            intent.putExtra("SceneEditTag", "SmartDeviceCondition");
        } else if (selectType == 2) {
            intent.putExtra("SceneEditTag", "SmartDeviceAction");
        }
        intent.putExtra("Serializable", selectedDeviceCaProperty);
        setResult(RESULT_OK, intent);
    }

    /**
     * Empty callback, so a call routed here changes nothing on this screen.
     */
    @Override
    public void refreshTheSceneAction(String param, String param2, int arg3,
                                      int arg4) {

    }

    /**
     * Filters in two passes: first by room against getRoomName, then by category against the
     * category names set in onCategoryInfoLoaded. A list that holds the all option, or is empty,
     * passes every device through; for example rooms ["Kitchen"] with categories [all] keeps only
     * the kitchen devices.
     */
    @Override
    public void onConfirm(List<String> rooms, List<String> categories) {
        if (deviceAdapter == null) {
            LogUtil.logError(TAG, "mAddSceneDeviceListAdpter is null!");
            return;
        }
        // The chosen lists are stored, so the next popup update from onCategoryInfoLoaded keeps
        // these selections.
        selectedCategories = categories;
        selectedRooms = rooms;
        // 按房间筛选
        List<DeviceCaPropertyInfo> roomFiltered = new ArrayList<>();
        for (int i = 0; i < allDevices.size(); i++) {
            if (rooms.contains(getString(R.string.all_option))) {
                roomFiltered.addAll(allDevices);
                break;
            }
            DeviceCaPropertyInfo deviceCaPropertyInfo = allDevices.get(i);
            // A device is added once per matching entry, so a room listed twice in rooms adds its
            // devices twice.
            for (int j = 0; j < rooms.size(); j++) {
                if (rooms.get(j).equals(deviceCaPropertyInfo.getRoomName())) {
                    roomFiltered.add(deviceCaPropertyInfo);
                }
            }
        }
        if (rooms.size() == 0) {
            roomFiltered.addAll(allDevices);
        }
        // 按品类筛选
        List<DeviceCaPropertyInfo> categoryFiltered = new ArrayList<>();
        for (int i = 0; i < roomFiltered.size(); i++) {
            if (categories.contains(getString(R.string.all_option))) {
                categoryFiltered.addAll(roomFiltered);
                break;
            }
            DeviceCaPropertyInfo deviceCaPropertyInfo = roomFiltered.get(i);
            for (int j = 0; j < categories.size(); j++) {
                if (categories.get(j).equals(deviceCaPropertyInfo.getCategoryName())) {
                    categoryFiltered.add(deviceCaPropertyInfo);
                }
            }
        }
        if (categories.size() == 0) {
            categoryFiltered.addAll(roomFiltered);
        }
        // Only the adapter's data changes; allDevices keeps the full list for later filter
        // changes.
        deviceAdapter.updateData(categoryFiltered, type);
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshThePropertyList(int position) {
        LogUtil.logInfo(TAG, "refreshThePropertyList");
        // position comes from the property adapter built on profilesList, which shares its order
        // with propertyList.
        selectedPropertyName = propertyList.get(position).getName();
        selectedProperty = propertyList.get(position);
        if (selectedProperty == null) {
            return;
        }
        String conditionActionValue = selectedProperty.getValueType();
        LogUtil.logInfo(TAG, "refreshThePropertyList valueType:" + conditionActionValue);
        // Reports the click, then opens the picker that matches the property's value type.
        HAUtil.reportViewClickWithName("010002252", null, "itemClick");
        notifyUpdateView(conditionActionValue, position);

    }

    @Override
    public void refreshServiceItem(DeviceCaPropertyInfo lo, int type) {
        LogUtil.logInfo(TAG, "  refreshServiceItem  prdId=" + SecurityUtil.maskContact(productId) + ",type=" + type);

        // An action pick on a device with control type 1 first shows the terminal-device tip,
        // whose callback opens the properties; every other case goes straight to showProperties.
        if (type == 2 && lo.getControlType() == 1) {
            TerminalDeviceTipsManager.getInstance().showDialogTips(this, lo.getDevId(), () -> showPropertiesAfterTip(lo, type));
        } else {
            showProperties(lo, type);
        }
    }
}
