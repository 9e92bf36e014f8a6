/*
 * Lets the user pick one property of a smart-home device and a value for it, then hands the choice
 * back to the calling screen as a scene condition or action. initData reads the device from the
 * launching intent, and loadDeviceProperties fills tempInfo and profileList in matching order
 * before showing the step-2 property list. Tapping a row calls back into refreshThePropertyList
 * with the row index, which branches on the property's value type. A checkbox marks the row, an
 * enum opens the step-3 option list, text opens the step-4 input field, and numeric or colour
 * types open dialog fragments. Every path ends in returnResult, which sets the result and
 * finishes; the back key steps from step 3 or 4 back to step 2.
 */
package com.hihonor.magichome.scene.ui.create;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.scene.AddSceneDeviceActivity;
import com.hihonor.magichome.activity.scene.DeviceColorRgbHueFragment;
import com.hihonor.magichome.activity.scene.DeviceValueRangeFragment;
import com.hihonor.magichome.adapter.SimpleListAdapter;
import com.hihonor.magichome.databinding.ActivityAddSecenSelectPropertyBinding;
import com.hihonor.magichome.scene.ScenePropertyListAdpter;
import com.hihonor.magichome.scene.base.view.OnAdpterClickListener;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.scene.deviceca.model.ListValue;
import com.hihonor.magichome.scene.fragment.TemperatureChooseFragment;
import com.hihonor.magichome.utils.EditTextUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加场景-选择设备的属性
 */

@NBSInstrumented
public class AddSceneDeviceSelectPropertyActivity extends BaseActivity implements OnAdpterClickListener {
    private static final String TAG = AddSceneDeviceSelectPropertyActivity.class.getSimpleName();

    /**
     * Full property records in the same order as profileList, so an adapter row index selects the
     * matching record here; rebuilt on every loadDeviceProperties call.
     */
    private List<DeviceCaPropertyInfo> tempInfo;
    private ActivityAddSecenSelectPropertyBinding binding;
    /**
     * Device handed in through the intent; its type, name, category, product id and device id are
     * copied into every returned result, and its name titles the list screens.
     */
    private DeviceCaPropertyInfo deviceInfo;
    /**
     * Value type of each listed property, kept in the same order as tempInfo.
     */
    private List<String> valueTypes = new ArrayList<>();
    /**
     * Rows shown by the property adapter; a value of "1" marks the checkbox row the user picked,
     * null marks the others.
     */
    private List<DeviceProfiles> profileList = new ArrayList<>();
    private ScenePropertyListAdpter adpter;
    private String selectedName = null;  // 指定的名称
    private DeviceCaPropertyInfo selectedInfo; // 用户选择的设备信息，有名称，值类型，单位，值范围，值类型
    /**
     * Copied from the type given to loadDeviceProperties and passed to every returnResult call, so
     * the result tag follows it rather than the type a fragment callback reports.
     */
    private int actionType; // 1条件，2执行
    private String actionName;
    /**
     * Set only by returnColorResult and copied into the returned profile by returnResult; null
     * unless a colour was picked.
     */
    private String extraParam = null; // rgb色值
    // 所选枚举选项对应的值
    private String selectedValue = null;
    private SimpleAdapter listAdapter;
    /**
     * Rows for the enum option list; each map keeps the option name under "valueList", which the
     * list adapter binds to R.id.title.
     */
    private List<Map<String, Object>> listItems = new ArrayList<>();
    private Map<String, Object> itemMap;
    /**
     * Bound to the text field in initView; the ACTION_TEXT branch later gives it the watcher and
     * input filters.
     */
    private EditTextUtil textUtil;
    private String enumValue = null;// 选中的枚举名称
    // 是否具备下一步操作
    private boolean hasNextStep = true;

    @Override
    public int getResId() {
        return R.layout.activity_add_secen_select_property;
    }

    @Override
    public void setContentView() {
        // Inflates the layout and keeps the generated binding; every view access in this class
        // goes through binding.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    /**
     * 功  能：初始化数据
     */
    @Override
    public void initData() {
        // Reads three extras: the device under "deviceInfo", the condition/action type under
        // "type" (-1 when absent) and the next-step flag under "device_next_step" (true when
        // absent).
        Intent intent = getIntent();
        DeviceCaPropertyInfo info =
                (DeviceCaPropertyInfo) IntentHelper.getSerializableExtra(intent, "deviceInfo");
        int type = intent.getIntExtra("type", -1);
        hasNextStep = IntentHelper.getBooleanExtra(getIntent(), "device_next_step", true);
        // Without a device nothing is loaded, so deviceInfo stays null and no property list is
        // shown.
        if (info != null) {
            loadDeviceProperties(info, type);
        }
    }

    @Override
    public void initView() {
        textUtil = new EditTextUtil();
        textUtil.setEditText(binding.sceneNotifyTextEdit);
        // Shifts the next button's bottom margin through the shared utility so it sits clear of
        // the screen edge.
        CommonBottomMarginUtil.adjustBottomMargin(this, binding.smartDevicesNextButton);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps the super call in the instrumentation's begin/end markers
        // and adds no other behaviour.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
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
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here; handleBack chooses between leaving the screen and
        // returning to the property list.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBack() {
        // Step 2 is the property list, so back there finishes without setting a result.
        if (binding.smartDevicesProcessStep2.getVisibility() == View.VISIBLE) {
            finish();
        } else if (binding.smartDevicesProcessStep3.getVisibility() == View.VISIBLE) {
            binding.smartDevicesProcessStep2.setVisibility(View.VISIBLE);
            binding.smartDevicesProcessStep3.setVisibility(View.GONE);
            binding.addSceneAppBar.setTitle(deviceInfo.getDevName());
            binding.smartDevicesNextButton.setVisibility(View.GONE);
        } else if (binding.smartDevicesProcessStep4.getVisibility() == View.VISIBLE) {
            binding.smartDevicesProcessStep2.setVisibility(View.VISIBLE);
            binding.smartDevicesProcessStep4.setVisibility(View.GONE);
            binding.smartDevicesNextButton.setVisibility(View.GONE);
            binding.addSceneAppBar.setTitle(deviceInfo.getDevName());
        } else {
            // Reached only when none of steps 2, 3 or 4 is visible.
            LogUtil.debug(TAG, "do nothing");
        }
    }

    /**
     * 功  能：刷新服务选项
     *
     * @param conditionActionName 属性名称
     * @param mDev 设备Info
     */
    private void refreshServiceItems(String conditionActionName, DeviceCaPropertyInfo mDev) {

        LogUtil.info(TAG, " refreshServiceItem " + "  conditionActionName="
                + conditionActionName);
        // Cleared first, so a null device or a null or empty option list leaves the enum list
        // empty; conditionActionName is only logged.
        listItems.clear();
        LogUtil.debug(TAG, " refreshServiceItem " + " mDev=" + mDev);
        if (mDev == null) {
            return;
        }
        List<ListValue> listValues = mDev.getListValues();
        LogUtil.info(TAG, " refreshServiceItem " + " listValues=" + listValues);
        if (listValues == null) {
            return;
        }
        if ((listValues.size() == 0)) {
            return;
        }
        // One map per option in listValues order, so a tapped row position matches the option at
        // the same position.
        for (ListValue lv : listValues) {
            LogUtil.info(TAG, " refreshServiceItem " + " lv=" + lv);
            // 将选项名称放入itemMap
            itemMap = new HashMap<>();
            itemMap.put("valueList", lv.getName());
            // 将itemMap添加到listItems中
            listItems.add(itemMap);
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 功  能：显示某设备的服务列表
     *
     * @param devId 产品id
     * @param type 条件/动作
     */
    private void showServiceList(String devId, int type) {
        // Records the type and product id, then shows step 2 with the next button disabled until a
        // checkbox property is chosen.
        actionType = type;
        actionName = devId;
        binding.deviceServiceList.setVisibility(View.VISIBLE);
        binding.smartDevicesProcessStep2.setVisibility(View.VISIBLE);
        if (hasNextStep) {
            binding.smartDevicesNextButton.setVisibility(View.VISIBLE);
            binding.smartDevicesNextButton.setEnabled(false);
        } else {
            binding.smartDevicesNextButton.setVisibility(View.GONE);
        }
        // The adapter gets this activity as its click listener, so row taps arrive in
        // refreshThePropertyList.
        adpter = new ScenePropertyListAdpter(mContext, profileList, this);
        // A span count of 1 lays the properties out as a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        binding.deviceServiceList.setLayoutManager(layoutManager);
        binding.deviceServiceList.setAdapter(adpter);
        binding.addSceneAppBar.setTitle(deviceInfo.getDevName());
    }

    /**
     * 返回添加的属性信息
     *
     * @param info 选中的信息
     * @param value 选中的值  (根据类型会有各种类型转值字符串)
     * @param type 类型 1-条件，2-执行
     */
    private void returnResult(DeviceCaPropertyInfo info, String value, int type) {
        // Builds a fresh object instead of editing deviceInfo; device identity comes from
        // deviceInfo and property details from info, and a null info returns identity alone.
        DeviceCaPropertyInfo backInfo = new DeviceCaPropertyInfo();
        backInfo.setDevType(deviceInfo.getDevType());
        backInfo.setDevName(deviceInfo.getDevName());
        backInfo.setCatgId(deviceInfo.getCatgId());
        backInfo.setPrdId(deviceInfo.getPrdId());
        backInfo.setDevId(deviceInfo.getDevId());
        if (info != null) {
            backInfo.setUnit(info.getUnit());
            backInfo.setControlType(info.getControlType());

            // The chosen property and value travel as a single DeviceProfiles in a one-element
            // list.
            DeviceProfiles profiles = new DeviceProfiles();
            profiles.setName(info.getName());
            profiles.setPropertyId(info.getPropertyId());
            profiles.setValue(value);
            profiles.setValueType(info.getValueType());
            profiles.setEventId(info.getEventId());
            profiles.setExtraParam(extraParam);
            profiles.setMethod(info.getMethod());
            profiles.setActionId(info.getActionId());
            profiles.setControlType(info.getControlType());
            List<DeviceProfiles> profilesList = new ArrayList<>();
            profilesList.add(profiles);
            // Type 1 stores the list as condition profiles, type 2 as action profiles together
            // with the action UI type; any other type logs an error and stores neither.
            if (type == 1) {
                backInfo.setConditionDeviceProfiles(profilesList);
            } else if (type == 2) {
                backInfo.setActionDeviceProfiles(profilesList);
                backInfo.setActionUiType(info.getActionUiType());
            } else {
                LogUtil.error(TAG, "type error!");
            }
            backInfo.setServiceId(info.getServiceId());
        }
        Intent data = new Intent();
        // The "SceneEditTag" extra tells the caller whether this is a condition or an action; no
        // tag is written for other types.
        if (type == 1) {
            data.putExtra("SceneEditTag", "SmartDeviceCondition");
        } else if (type == 2) {
            data.putExtra("SceneEditTag", "SmartDeviceAction");
        }
        data.putExtra("Serializable", backInfo);
        // The built info goes back under the "Serializable" key with RESULT_OK, and the screen
        // closes.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 将规格属性等信息回显、加载设备信息至此界面
     *
     * @param mDev 设备信息
     * @param type 类型 1-条件，2-执行
     */
    public void loadDeviceProperties(DeviceCaPropertyInfo mDev, int type) {
        deviceInfo = mDev;
        String devId = mDev.getPrdId();
        // Capability info is looked up from the application object by product id and device id;
        // when none is found the method returns before showing the list.
        DeviceCAInfo listInfo = HonorApplication.getInstance().getDeviceCAInfo(devId, mDev.getDevId());
        if (listInfo == null) {
            LogUtil.error(TAG, " listInfo is null!");
            return;
        }
        tempInfo = new ArrayList<>();
        tempInfo.clear();
        List<DeviceCaPropertyInfo> mDevInfo = new ArrayList<>();
        // Type 2 takes the action UI list and type 1 the condition UI list; any other type leaves
        // an empty list, so no properties are added.
        if (type == 2) {
            mDevInfo = listInfo.getActionUIInfo();
        } else if (type == 1) {
            mDevInfo = listInfo.getConditionUIInfo();
        }
        // valueTypes and profileList are cleared only when a non-empty list arrives, while
        // tempInfo is always rebuilt.
        if (mDevInfo != null && mDevInfo.size() > 0) {
            valueTypes.clear();
            profileList.clear();
            for (DeviceCaPropertyInfo proInfo : mDevInfo) {
                // Loading stops at the first guest-wifi property, dropping it and every property
                // after it; for [power, guestWifi, brightness] only power is listed.
                if ("guestWifiProperty".equals(proInfo.getPropertyId()) || "guestWifi".equals(proInfo.getPropertyId())) {
                    // 遇到访客wifi属性时停止加载后续属性
                    break;
                }
                tempInfo.add(proInfo);
                valueTypes.add(proInfo.getValueType());
                // The row object carries only name, event id and value type for display; the full
                // record stays in tempInfo at the same index.
                DeviceProfiles profiles = new DeviceProfiles();
                profiles.setName(proInfo.getName());
                profiles.setEventId(proInfo.getEventId());
                profiles.setValueType(proInfo.getValueType());
                profileList.add(profiles);
            }
        }
        // 显示服务列表
        showServiceList(devId, type);
    }

    /**
     * Required by OnAdpterClickListener and left empty in this screen.
     */
    @Override
    public void refreshTheSceneAction(String conditionActionName, String actionValue, int type,
            int index) {

    }

    /**
     * Required by OnAdpterClickListener and left empty in this screen.
     */
    @Override
    public void refreshServiceItem(DeviceCaPropertyInfo mDev, int index) {

    }

    @Override
    public void refreshThePropertyList(int index) {
        LogUtil.info(TAG, "refreshThePropertyList");
        // index is the adapter position of the tapped row and is used directly on tempInfo, which
        // matches profileList order.
        selectedName = tempInfo.get(index).getName();
        selectedInfo = tempInfo.get(index);
        if (selectedInfo == null) {
            return;
        }
        String valueType = selectedInfo.getValueType();
        HAUtil.reportEvent("010002252", null, "itemClick");// 选择设备属性
        // Checkbox properties stay on step 2: the tapped row gets value "1" and all other rows are
        // cleared, so only one row is ever marked.
        if ("ACTION_CHECKBOX".equals(valueType)) {
            binding.addSceneAppBar.setTitle(deviceInfo.getDevName());
            binding.smartDevicesProcessStep3.setVisibility(View.GONE);
            binding.smartDevicesProcessStep2.setVisibility(View.VISIBLE);
            for (int i = 0; i < profileList.size(); i++) {
                DeviceProfiles temp = profileList.get(i);
                if (i == index) {
                    temp.setValue("1");
                } else {
                    temp.setValue(null);
                }
                profileList.set(i, temp);
            }
            adpter.notifyDataSetChanged();
            // Without a next step the result returns at once with the property's own value, not
            // the "1" marker.
            if (hasNextStep) {
                binding.smartDevicesNextButton.setEnabled(true);
                binding.smartDevicesNextButton.setVisibility(View.VISIBLE);
            } else {
                HAUtil.reportEvent("010002253", null, "smart_devices_nextButton"); // 点击下一步按钮
                returnResult(selectedInfo, selectedInfo.getValue(), actionType);
            }
            // Each checkbox tap replaces the button's listener; it reads selectedInfo when
            // clicked, so the last tapped property is returned.
            binding.smartDevicesNextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    LogUtil.info(TAG, " notifyUpdateView " + "  conditionActionValue="
                            + selectedValue);
                    HAUtil.reportEvent("010002253", null,
                            "smart_devices_nextButton"); // 点击下一步按钮
                    // 直接回调
                    returnResult(selectedInfo, selectedInfo.getValue(), actionType);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if ("ACTION_LIST_ENUM".equals(valueType)) {
            binding.smartDevicesProcessStep3.setVisibility(View.VISIBLE);
            binding.smartDevicesProcessStep2.setVisibility(View.GONE);
            listAdapter = new SimpleListAdapter(
                    mContext,
                    listItems,
                    // ListView的子项布局文件
                    R.layout.add_text_radiobutton,
                    // 动态数组与子项布局文件里的TextView资源一一对应
                    new String[] {"valueList"},
                    new int[] {R.id.title});
            refreshServiceItems(selectedName, selectedInfo);
            listAdapter.notifyDataSetChanged();
            binding.listEnumItem.setAdapter(listAdapter);
            binding.addSceneAppBar.setTitle(selectedName);
            // The next button is hidden because tapping an option returns the result directly.
            binding.smartDevicesNextButton.setVisibility(View.GONE);
            // 为ListView的列表项的单击事件绑定事件监听器
            binding.listEnumItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int arg2,
                        long arg3) {
                    NBSActionInstrumentation.onItemClickEnter(view, arg2);
                    HAUtil.reportEvent("010002254", null, "itemClick");// 选择设备属性枚举类型
                    // The tapped row's text is mapped back to a value by name; if several options
                    // share a name, the last match wins.
                    HwTextView tv =
                            (HwTextView) ((ViewGroup) view).findViewById(R.id.title);
                    enumValue = tv.getText().toString();
                    binding.smartDevicesProcessStep3.setVisibility(View.VISIBLE);
                    binding.smartDevicesProcessStep2.setVisibility(View.GONE);
                    binding.smartDevicesNextButton.setEnabled(true);
                    // 查找所选名称对应的值
                    List<ListValue> listValues = selectedInfo.getListValues();
                    for (ListValue listValue : listValues) {
                        if (listValue.getName().equals(enumValue)) {
                            selectedValue = listValue.getValue();
                        }
                    }
                    // A null or empty value returns nothing and leaves the user on the option
                    // list.
                    if (selectedValue != null && !selectedValue.isEmpty()) {
                        returnResult(selectedInfo, selectedValue, actionType);
                    }
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
        } else if ("ACTION_TEXT".equals(valueType)) {
            // Data type "int" gives a numeric keyboard and "string" a text keyboard; any other
            // data type keeps the field's current input type.
            String type = selectedInfo.getDataType();
            if ("int".equalsIgnoreCase(type)) {
                binding.sceneNotifyTextEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if ("string".equalsIgnoreCase(type)) {
                binding.sceneNotifyTextEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // The field is cleared and the next button disabled, so a value must be typed before
            // it can be returned.
            binding.sceneNotifyTextEdit.setText("");
            binding.smartDevicesNextButton.setEnabled(false);
            binding.smartDevicesNextButton.setVisibility(View.VISIBLE);
            binding.smartDevicesProcessStep4.setVisibility(View.VISIBLE);
            binding.smartDevicesProcessStep3.setVisibility(View.GONE);
            binding.smartDevicesProcessStep2.setVisibility(View.GONE);
            binding.addSceneAppBar.setTitle(selectedName);
            TextWatcher watcher = new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void onTextChanged(CharSequence sequence, int start,
                        int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Selection bounds are read before any deletion, because the over-length
                    // branch uses them to find which characters to remove.
                    int end = binding.sceneNotifyTextEdit.getSelectionEnd();
                    int start = binding.sceneNotifyTextEdit.getSelectionStart();
                    String copySrt = s.toString().trim();
                    // Whitespace-only input counts as empty and keeps the next button disabled.
                    if (StringUtil.isEmpty(copySrt)) {
                        binding.smartDevicesNextButton.setEnabled(false);
                        return;
                    }
                    // 删除表情（含支持的与不支持的）、不可输入的特殊字符
                    if (textUtil.checkInput(mContext, s, AddSceneDeviceActivity.maxInputLength,
                            R.string.over_longest_length)) {
                        return;
                    }
                    // 超过最大长度时处理
                    if (copySrt.length() > 100) {
                        // 删除掉多余的字符
                        if (start < 1 || end < 0 || end < start - 1) {
                            LogUtil.warn(TAG,
                                    "start < 1 or end < 0 or end < start - 1");
                            return;
                        }
                        textUtil.deleteText(s, start - 1, end);
                        binding.sceneNotifyTextEdit.requestFocus();
                        binding.sceneNotifyTextEdit.setSelection(100);
                        ToastUtil.showToast(mContext, R.string.over_longest_length);
                    }
                    if (copySrt.length() >= 1) {
                        binding.smartDevicesNextButton.setEnabled(true);
                    } else {
                        binding.smartDevicesNextButton.setEnabled(false);
                    }
                }
            };
            // The same watcher is registered on the field and handed to textUtil.
            binding.sceneNotifyTextEdit.addTextChangedListener(watcher);
            textUtil.setTextWatcher(watcher);
            InputFilter[] inputFilters = new InputFilter[] {
                    (source, start, end, dest, dstart, dend) -> {
                        if (!TextUtils.isEmpty(source)) {
                            String str = source.toString();
                            if (textUtil.containsPattern(mContext, str, "[\\uff5b|{|“|《|<|【|\\[]")) {
                                return null;
                            } else {
                                // Otherwise the whole chunk must use only the listed punctuation,
                                // digits, ASCII letters, Chinese characters, whitespace or
                                // asterisk; any other chunk is replaced by "" and a toast is
                                // shown.
                                if (!str.matches(
                                        "^[\"，。+,.！!_（）()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$")) {
                                    ToastUtil.showToast(mContext, R.string.scene_add_msg_character);
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
            };
            binding.sceneNotifyTextEdit.setFilters(inputFilters);
            textUtil.setInputFilters(inputFilters);
            // The typed text is returned through onNextClicked.
            binding.smartDevicesNextButton.setOnClickListener(view -> onNextClicked(view));

        } else if ("ACTION_PERCENT".equals(valueType)
                || "ACTION_COLOR_CCT".equals(valueType)) {
            // 数值类型，调整百分比，色温
            if (deviceInfo != null && selectedInfo != null) {
                if (StringUtil.isEmpty(selectedInfo.getPrdId())) {
                    selectedInfo.setPrdId(deviceInfo.getPrdId());
                }
                if (StringUtil.isEmpty(selectedInfo.getPropertyId())) {
                    selectedInfo.setPropertyId(deviceInfo.getPropertyId());
                }
            }
            if (selectedInfo != null) {
                DeviceValueRangeFragment fragment =
                        DeviceValueRangeFragment.newInstance(valueType, selectedInfo, 0, false);
                // The fragment's chosen value comes back through returnStringResult.
                fragment.setActivityCallBack(
                        (result, type) -> returnStringResult(result, type));
                fragment.show(getSupportFragmentManager(), fragment.getClass().getSimpleName());
            }
        } else if ("ACTION_COLOR_HUE".equals(valueType)
                || "ACTION_COLOR_RGB".equals(valueType)) {
            // 数值类型，调整色相，RGB颜色
            DeviceColorRgbHueFragment fragment =
                    DeviceColorRgbHueFragment.newInstance(valueType, selectedInfo, 0, false);
            // Colour fragments report a value plus an extra parameter, which returnColorResult
            // keeps for the returned profile.
            fragment.setActivityCallBack(
                    (result, extraParams, type) ->
                            returnColorResult(result, extraParams, type));
            fragment.show(getSupportFragmentManager(), fragment.getClass().getSimpleName());
        } else if("ACTION_SCROLL_PICKER".equals(valueType)){
            String unit = selectedInfo.getUnit();
            // Default, minimum and maximum come from the property; a value that fails to parse
            // keeps 0, -20 and 45, so min "16" with max "abc" gives a 16 to 45 picker starting at
            // 0.
            int def = 0;
            try {
                def = Integer.parseInt(selectedInfo.getValue());
            }catch (Exception e){
                LogUtil.error(TAG, e.getMessage());
            }
            int min = -20;
            try {
                min = Integer.parseInt(selectedInfo.getMinValue());
            }catch (Exception e){
                LogUtil.error(TAG, e.getMessage());
            }
            int max = 45;
            try {
                max = Integer.parseInt(selectedInfo.getMaxValue());
            }catch (Exception e){
                LogUtil.error(TAG, e.getMessage());
            }



            TemperatureChooseFragment temperatureChooseFragment =
                    TemperatureChooseFragment.newInstance(def, min, max, unit,1);
            // The picked integer is returned through returnIntResult.
            temperatureChooseFragment.setCallback((value) -> returnIntResult(value));
            temperatureChooseFragment.show(getSupportFragmentManager(),
                    temperatureChooseFragment.getClass().getSimpleName());
        } else {
            // Unhandled value types only show the update_plugin_version_toast message and log;
            // nothing is returned.
            ToastUtil.showToast(mContext, R.string.update_plugin_version_toast);
            LogUtil.error(TAG, "refreshThePropertyList do nothing");
        }
    }

    private void onNextClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        String temp = "";
        // Only a non-empty field returns a result, and the trimmed text is used as the value.
        if (!TextUtils.isEmpty(binding.sceneNotifyTextEdit.getText())) {
            temp = binding.sceneNotifyTextEdit.getText().toString().trim();
            returnResult(selectedInfo, temp, actionType);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void returnStringResult(String result, int type) {
        // The type from the fragment callback is ignored; actionType decides condition or action.
        returnResult(selectedInfo, result, actionType);
    }

    private void returnColorResult(String result, String extraParams, int type) {
        // extraParam must be stored before returnResult, which copies it into the profile.
        extraParam = extraParams;
        returnResult(selectedInfo, result, actionType);
    }

    private void returnIntResult(int value){
        // The picked integer is sent as its decimal string, so 22 becomes "22".
        returnResult(selectedInfo, String.valueOf(value), actionType);
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch event goes to the gesture instrumentation before normal dispatch, which still
        // decides the return value.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
