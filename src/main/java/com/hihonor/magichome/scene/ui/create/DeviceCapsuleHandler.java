/*
 * Holds the trigger and action lists of a scene being created and applies edits from capsule
 * clicks and selection dialogs to them. Click listeners in this package call the static accessors,
 * which forward to the private validation and update methods. The dialog fragments report back
 * through the callback interfaces this class implements. Each update finds the item by list
 * position and, for property edits, the profile by the capsule id. It changes that profile in
 * place and then calls adapter.onDataChanged. An operation type of 1 means a trigger and 2 means
 * an action throughout.
 */
package com.hihonor.magichome.scene.ui.create;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.scene.AddSceneDeviceFragment;
import com.hihonor.magichome.devicemanager.DevicePropertySelectFragment;
import com.hihonor.magichome.devicemanager.DeviceSelectFragment;
import com.hihonor.magichome.devicemanager.WifiPasswordSetFragment;
import com.hihonor.magichome.devicemanager.WifiValidTimeFragment;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.discover.model.bo.DiscoverSceneUtil;
import com.hihonor.magichome.scene.action.device.base.BaseDeviceActionCapability;
import com.hihonor.magichome.scene.action.device.model.DeviceActionCapability;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.scene.event.device.DeviceEventCapability;
import com.hihonor.magichome.scene.infrastructure.entity.ActionVO;
import com.hihonor.magichome.scene.infrastructure.entity.TriggerVO;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SceneUxUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;

import java.util.List;

/** 创建场景设备胶囊处理器 */
public final class DeviceCapsuleHandler
        implements AddSceneDeviceFragment.ActivityCallBack,
                DeviceSelectFragment.ActivityCallBack,
                DevicePropertySelectFragment.ActivityCallBack,
                WifiValidTimeFragment.ActivityCallBack,
                WifiPasswordSetFragment.ActivityCallBack {
    /**
     * Log tag shared with the click listeners, which log under the same literal.
     */
    private static final String TAG = "DeviceViewHolder";
    /**
     * Used for toasts and string lookups. TemperatureClickListener also casts it to
     * FragmentActivity.
     */
    public Context context;
    public FragmentActivity activity;
    /**
     * Devices the user may pick from. It can be refilled lazily from product ids when empty or
     * when a refresh is pending.
     */
    public List<DeviceInfo> deviceList;
    public List<TriggerVO<EventCapability>> triggerList;
    public List<ActionVO<ActionCapability>> actionList;
    public NotifyAdapter adapter;
    /** 表达式文本 */
    public String expression;

    /**
     * When true, DeviceClickListener reloads deviceList from the clicked capsule's product ids
     * before showing the picker.
     */
    public boolean refreshPending;

    // Accessors used by the capsule click listeners
    public static FragmentActivity getActivity(DeviceCapsuleHandler handler) {
        return handler.activity;
    }

    public static List getDeviceList(DeviceCapsuleHandler handler) {
        return handler.deviceList;
    }

    public static boolean isRefreshPending(DeviceCapsuleHandler handler) {
        return handler.refreshPending;
    }

    public static Context getContext(DeviceCapsuleHandler handler) {
        return handler.context;
    }

    public static void setDeviceList(DeviceCapsuleHandler handler, List deviceList) {
        handler.deviceList = deviceList;
    }

    public static DeviceCaPropertyInfo applyBean(DeviceCapsuleHandler handler, DeviceCaPropertyInfo deviceInfo,
            CapsuleTextView.CapsuleBean capsuleBean) {
        return handler.applyBeanToInfo(deviceInfo, capsuleBean);
    }

    /**
     * Returns true when the click must be ignored, matching the meaning of checkBean.
     */
    public static boolean isBeanRejected(DeviceCapsuleHandler handler, CapsuleTextView.CapsuleBean capsuleBean) {
        return handler.checkBean(capsuleBean);
    }

    public static String resolveExpressionFor(DeviceCapsuleHandler handler, String propertyId) {
        return handler.resolveExpression(propertyId);
    }

    public static String getStringRes(DeviceCapsuleHandler handler, int resId) {
        return handler.getStringById(resId);
    }

    public static void updateActionValue(DeviceCapsuleHandler handler, String value,
            CapsuleTextView.CapsuleBean capsuleBean) {
        handler.updateActionDeviceInfo(value, capsuleBean);
    }

    public static void updateTriggerValue(DeviceCapsuleHandler handler, String value,
            CapsuleTextView.CapsuleBean capsuleBean) {
        handler.updateTriggerDeviceInfo(value, capsuleBean);
    }

    /**
     * The checks run in a fixed order: network, rapid repeat click, null bean, then device
     * membership. A rejection at any step returns true, so only a bean that passes all four
     * reaches the dialogs.
     */
    private boolean checkBean(CapsuleTextView.CapsuleBean capsuleBean) {
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToast(context, R.string.msg_no_network_connection);
            return true;
        }
        // 快速连续点击
        if (SceneUxUtils.isRapidRepeatClick(capsuleBean)) {
            return true;
        }
        if (capsuleBean == null) {
            LogUtil.logWarn(TAG, "mDevicePropertyListener capsuleBean is null");
            return true;
        }
        // 限定设备需要判断是否在设备列表中
        if (!isDeviceInList(capsuleBean)) {
            // Only the device check shows a text toast. The null-bean case just logs.
            ToastUtil.showToastText(context, getStringById(R.string.need_select_device));
            return true;
        }

        return false;
    }

    /**
     * Copies the product id, device id and device name of the newly chosen trigger device into
     * every action whose format contains "sync". This keeps linked actions on the same device.
     * Non-matching actions and null entries are left alone.
     */
    private void syncDeviceInfo(DeviceCaPropertyInfo deviceInfo) {
        if ((actionList == null) || (deviceInfo == null)) {
            LogUtil.logInfo(TAG, "dealWithSycDevice but actionData or deviceInfo is null");
            return;
        }
        int actionVoListSize = actionList.size();
        for (int i = 0; i < actionVoListSize; i++) {
            ActionVO actionVO = actionList.get(i);
            if (actionVO == null) {
                LogUtil.logInfo(TAG, "dealWithSycDevice actionData.get(" + i + ") is null");
            } else {
                // 替换动作胶囊包含sync字符串的设备属性信息
                BaseDeviceActionCapability actionCapability = (DeviceActionCapability) actionVO.getActionCapability();
                String format = actionCapability.getFormat();
                if (!TextUtils.isEmpty(format) && format.contains("sync")) {
                    DeviceCaPropertyInfo capabilityDeviceInfo = actionCapability.getDeviceCaPropertyInfo();
                    if (capabilityDeviceInfo != null) {
                        capabilityDeviceInfo.setPrdId(deviceInfo.getPrdId());
                        capabilityDeviceInfo.setDevId(deviceInfo.getDevId());
                        capabilityDeviceInfo.setDevName(deviceInfo.getDevName());
                    }
                    // The info object is written back even when it was null, so an action without
                    // device info keeps null.
                    actionCapability.setDeviceCaPropertyInfo(capabilityDeviceInfo);
                    actionVO.setActionCapability(actionCapability);
                    actionList.set(i, actionVO);
                    // Runs once for each matching action, so several sync actions trigger several
                    // refreshes.
                    adapter.onDataChanged();
                }
            }
        }
    }

    /**
     * Finds the device id stored in the trigger or action at the bean's position and checks
     * whether that id appears in deviceList. It returns false on a null bean, a null list, an
     * out-of-range position, a missing capability or an operation type other than 1 or 2.
     */
    private boolean isDeviceInList(CapsuleTextView.CapsuleBean capsuleBean) {
        if (capsuleBean == null || deviceList == null) {
            return false;
        }
        String deviceId = "";
        DeviceCaPropertyInfo conditionDeviceInfo = null;
        int position = capsuleBean.getPosition();
        if ((2 == capsuleBean.getOperType())) {
            if ((actionList != null) && (position >= 0) && (position < actionList.size())) {
                ActionVO actionVo = actionList.get(position);
                // Action capabilities are type-checked before the cast. The trigger branch below
                // casts to DeviceEventCapability without a check.
                if ((actionVo != null) && (actionVo.getActionCapability() instanceof DeviceActionCapability)) {
                    conditionDeviceInfo = ((DeviceActionCapability) actionVo.getActionCapability()).getDeviceCaPropertyInfo();
                }
            }
        } else {
            if ((1 == capsuleBean.getOperType()) && (triggerList != null)
                    && (position >= 0) && (position < triggerList.size())) {
                TriggerVO triggerVO = triggerList.get(position);
                if (triggerVO != null) {
                    conditionDeviceInfo = ((DeviceEventCapability) triggerVO.getEventCapability()).getDeviceCaPropertyInfo();
                }
            }
        }
        if (conditionDeviceInfo == null) {
            LogUtil.logWarn(TAG, "getIsSetDevice dataList deviceInfo is null");
            return false;
        }
        // 获取条件或者动作中的f_devId
        deviceId = conditionDeviceInfo.getDevId();
        LogUtil.logInfo(TAG, "dataList condition or action deviceId = " + SecurityUtil.maskEdges(deviceId));

        // An empty list is replaced with devices matched by the bean's product ids. This assigns
        // the field, so later calls reuse the fetched list.
        if (ListUtil.isEmpty(deviceList)) {
            // 获取f_prdIds
            deviceList = DiscoverSceneUtil.getDeviceInfoListForPrdIds(
                    (DeviceCaPropertyInfo) capsuleBean.getObject());
        }
        for (DeviceInfo deviceInfo : deviceList) {
            LogUtil.logInfo(TAG, "mDeviceList deviceId = " + SecurityUtil.maskEdges(deviceInfo.getDevId()));
            // An empty stored id never matches, so a capsule with no device chosen yet fails the
            // check.
            if (!TextUtils.isEmpty(deviceId) && deviceId.equals(deviceInfo.getDevId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the edited value into the action profile at index capsule id of the bean's device
     * info. It then attaches that info to the action at the bean's position. Bounds are checked
     * for the position only, and the profile index must be valid or get throws.
     */
    private void updateActionDeviceInfo(String value, CapsuleTextView.CapsuleBean capsuleBean) {
        int position = capsuleBean.getPosition();
        if ((position < 0) || (position >= actionList.size())) {
            LogUtil.logInfo(TAG, "updateDeviceEvent position error");
            return;
        }
        ActionVO actionVO = actionList.get(position);
        if (actionVO == null) {
            LogUtil.logInfo(TAG, "updateDeviceEvent actionVO is null");
            return;
        }
        BaseDeviceActionCapability actionCapability = (DeviceActionCapability) actionVO.getActionCapability();
        int actionCapabilityTypeId = capsuleBean.getId();
        DeviceCaPropertyInfo deviceInfo =
                capsuleBean.getObject() instanceof DeviceCaPropertyInfo
                        ? (DeviceCaPropertyInfo) capsuleBean.getObject()
                        : null;
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "updateDeviceEvent deviceInfo is null");
            return;
        }

        List<DeviceProfiles> deviceProfiles = deviceInfo.getActionDeviceProfiles();
        deviceProfiles.get(actionCapabilityTypeId).setValue(value);
        deviceInfo.setActionDeviceProfiles(deviceProfiles);
        actionCapability.setDeviceCaPropertyInfo(deviceInfo);
        // Writes back the same object, which has already been changed in place.
        actionList.set(position, actionVO);
        adapter.onDataChanged();
    }

    /**
     * Replaces the whole device info of the action at the given position with the one returned by
     * the settings dialog.
     */
    @Override
    public void onSettingChanged(DeviceCaPropertyInfo deviceInfo, int position) {
        if ((position < 0) || (position >= actionList.size())) {
            LogUtil.logInfo(TAG, "setWifiValidTime position error");
            return;
        }
        ActionVO actionVO = actionList.get(position);
        if (actionVO == null) {
            LogUtil.logInfo(TAG, "setWifiValidTime actionData is null");
            return;
        }
        BaseDeviceActionCapability actionCapability = (DeviceActionCapability) actionVO.getActionCapability();
        actionCapability.setDeviceCaPropertyInfo(deviceInfo);
        actionList.set(position, actionVO);
        adapter.onDataChanged();
    }

    @Override
    public void onPropertySet(DeviceCaPropertyInfo deviceInfo, int position) {
        if ((position < 0) || (position >= actionList.size())) {
            LogUtil.logInfo(TAG, "setWifiPassWord position error");
            return;
        }
        ActionVO actionVO = actionList.get(position);
        if (actionVO == null) {
            LogUtil.logInfo(TAG, "setWifiPassWord actionVO is null");
            return;
        }
        BaseDeviceActionCapability actionCapability = (DeviceActionCapability) actionVO.getActionCapability();
        actionCapability.setDeviceCaPropertyInfo(deviceInfo);
        actionVO.setActionCapability(actionCapability);
        actionList.set(position, actionVO);
        adapter.onDataChanged();
    }

    /**
     * Stores the device info picked in the property dialog on the trigger or action at the given
     * position. It also resets the display format to a device-name-plus-list-value template. For
     * triggers it copies the name from deviceInfo and writes the value into the profile at
     * profilesPosition. For actions it replaces that profile entry with the supplied profiles
     * object.
     */
    @Override
    public void onPropertySelected(String value, String propertyName, int profilesPosition, int position,
            DeviceProfiles profiles, CapsuleTextView.CapsuleBean capsuleBean, DeviceCaPropertyInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "setRootDeviceValue deviceInfo is null");
            return;
        }
        int type = capsuleBean.getOperType();
        if (1 == type) {
            TriggerVO triggerVO;
            if ((position < 0) || (position >= triggerList.size())) {
                LogUtil.logInfo(TAG, "setRootDeviceValue position error");
                return;
            }
            triggerVO = triggerList.get(position);
            if (triggerVO == null) {
                LogUtil.logInfo(TAG, "setRootDeviceValue - triggerVO is null");
                return;
            }
            DeviceEventCapability eventCapability = (DeviceEventCapability) triggerVO.getEventCapability();
            // The concatenation yields the literal "{@deviceName @listValue|0}", and the action
            // branch uses the same string.
            eventCapability.setFormatData("{@deviceName @listValue|" + 0 + "}");
            eventCapability.setDeviceCaPropertyInfo(deviceInfo);
            // The profiles are read back from the capability after deviceInfo is set on it, so
            // they come from the new info.
            List<DeviceProfiles> triggerProfiles = eventCapability.getDeviceCaPropertyInfo().getConditionDeviceProfiles();
            String name = deviceInfo.getConditionDeviceProfiles().get(profilesPosition).getName();
            triggerProfiles.get(profilesPosition).setName(name);
            triggerProfiles.get(profilesPosition).setValue(value);
            eventCapability.getDeviceCaPropertyInfo().setConditionDeviceProfiles(triggerProfiles);
            triggerVO.setEventCapability(eventCapability);
            triggerList.set(position, triggerVO);
            adapter.onDataChanged();
        } else if (2 == type) {
            if ((position < 0) || (position >= actionList.size())) {
                LogUtil.logInfo(TAG, "setRootDeviceValue position error");
                return;
            }
            ActionVO actionVO = actionList.get(position);
            if (actionVO == null) {
                LogUtil.logInfo(TAG, "setRootDeviceValue actionVO is null");
                return;
            }
            BaseDeviceActionCapability actionCapability = (DeviceActionCapability) actionVO.getActionCapability();
            actionCapability.setFormatData("{@deviceName @listValue|" + 0 + "}");
            actionCapability.setDeviceCaPropertyInfo(deviceInfo);
            List<DeviceProfiles> actionProfiles = actionCapability.getDeviceCaPropertyInfo().getActionDeviceProfiles();
            actionProfiles.set(profilesPosition, profiles);
            actionCapability.getDeviceCaPropertyInfo().setActionDeviceProfiles(actionProfiles);
            actionVO.setActionCapability(actionCapability);
            actionList.set(position, actionVO);
            adapter.onDataChanged();
        } else {
            LogUtil.logError(TAG, "setDeviceValue  type error");
        }
    }

    @Override
    public void onDeviceSelected(String message, String name, int index,
            int position, CapsuleTextView.CapsuleBean capsuleBean) {
        // Cast without a type check, unlike the other update methods that use instanceof.
        DeviceCaPropertyInfo deviceInfo = (DeviceCaPropertyInfo) capsuleBean.getObject();
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "setDeviceValue deviceInfo is null");
            return;
        }
        int type = capsuleBean.getOperType();
        if (1 == type) {
            TriggerVO triggerVO;
            if ((position < 0) || (position >= triggerList.size())) {
                LogUtil.logInfo(TAG, "setDeviceValue position error");
                return;
            }
            triggerVO = triggerList.get(position);
            if (triggerVO == null) {
                LogUtil.logInfo(TAG, "setDeviceValue - triggerVO is null");
                return;
            }
            DeviceEventCapability eventCapability = (DeviceEventCapability) triggerVO.getEventCapability();
            List<DeviceProfiles> triggerProfiles = eventCapability.getDeviceCaPropertyInfo().getConditionDeviceProfiles();
            triggerProfiles.get(index).setName(name);
            triggerProfiles.get(index).setValue(message);
            eventCapability.getDeviceCaPropertyInfo().setConditionDeviceProfiles(triggerProfiles);
            triggerVO.setEventCapability(eventCapability);
            triggerList.set(position, triggerVO);
            adapter.onDataChanged();
        } else if (2 == type) {
            if ((position < 0) || (position >= actionList.size())) {
                LogUtil.logInfo(TAG, "setDeviceValue position error");
                return;
            }
            ActionVO actionVO = actionList.get(position);
            if (actionVO == null) {
                LogUtil.logInfo(TAG, "setDeviceValue actionVO is null");
                return;
            }
            BaseDeviceActionCapability actionCapability = (DeviceActionCapability) actionVO.getActionCapability();
            List<DeviceProfiles> actionProfiles = actionCapability.getDeviceCaPropertyInfo().getActionDeviceProfiles();
            DeviceProfiles deviceProfiles = actionProfiles.get(index);
            // The action profile name is prefixed with the service name when one exists. For
            // example, service "light" and name "on" give "light-on", while an empty service name
            // leaves just "on".
            String propertyName = !TextUtils.isEmpty(actionCapability.getServiceName())
                    ? actionCapability.getServiceName() + "-" + name
                    : name;
            deviceProfiles.setName(propertyName);
            deviceProfiles.setValue(message);
            // The same profile list is set on both the bean's device info and the capability's
            // info, so the capsule and the stored action see the same values.
            deviceInfo.setActionDeviceProfiles(actionProfiles);
            actionCapability.getDeviceCaPropertyInfo().setActionDeviceProfiles(actionProfiles);
            actionVO.setActionCapability(actionCapability);
            actionList.set(position, actionVO);
            adapter.onDataChanged();
        } else {
            LogUtil.logError(TAG, "setDeviceValue  type error");
        }
    }

    /**
     * Sets the bean's operation type on deviceInfo and copies the first profile whose value equals
     * the capsule text into it. This copies the property id, name, value and value type. The given
     * instance is changed and returned. If nothing matches, or the list or text is empty, only the
     * operation type changes.
     */
    public final DeviceCaPropertyInfo applyBeanToInfo(DeviceCaPropertyInfo deviceInfo,
            CapsuleTextView.CapsuleBean capsuleBean) {
        deviceInfo.setOperType(capsuleBean.getOperType());
        List<DeviceProfiles> deviceProfiles;
        if (1 == capsuleBean.getOperType()) {
            deviceProfiles = deviceInfo.getConditionDeviceProfiles();
        } else if (2 == capsuleBean.getOperType()) {
            deviceProfiles = deviceInfo.getActionDeviceProfiles();
        } else {
            deviceProfiles = null;
        }
        if (ListUtil.isNotEmpty(deviceProfiles) && StringUtil.isNotEmpty(capsuleBean.getText())) {
            // 取与胶囊文本（去掉%和K）相同的属性值
            for (DeviceProfiles profiles : deviceProfiles) {
                // Strips every "%" and "K" from the text before comparing. For example "75%"
                // compares as "75" and "4000K" as "4000".
                if (capsuleBean.getText().replaceAll("%", "").replace("K", "").equals(profiles.getValue())) {
                    deviceInfo.setPropertyId(profiles.getPropertyId());
                    deviceInfo.setName(profiles.getName());
                    deviceInfo.setDefaultValue(profiles.getValue());
                    deviceInfo.setValueType(profiles.getValueType());
                    break;
                }
            }
        }
        return deviceInfo;
    }

    /**
     * Trigger counterpart of updateActionDeviceInfo. It sets the condition profile at index
     * capsule id to content and attaches the bean's device info to the trigger at the bean's
     * position.
     */
    public final void updateTriggerDeviceInfo(String content, CapsuleTextView.CapsuleBean capsuleBean) {
        int position = capsuleBean.getPosition();
        if ((position < 0) || (position >= triggerList.size())) {
            LogUtil.logInfo(TAG, "updateDeviceTrigger position error");
            return;
        }
        TriggerVO trigger = triggerList.get(position);

        if (trigger == null) {
            LogUtil.logInfo(TAG, "updateDeviceTrigger triggerVO is null");
            return;
        }
        DeviceEventCapability eventCapability = (DeviceEventCapability) trigger.getEventCapability();
        int conditionTypeId = capsuleBean.getId();
        DeviceCaPropertyInfo deviceInfo =
                capsuleBean.getObject() instanceof DeviceCaPropertyInfo
                        ? (DeviceCaPropertyInfo) capsuleBean.getObject()
                        : null;
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "updateDeviceTrigger deviceInfo is null");
            return;
        }

        List<DeviceProfiles> deviceProfiles = deviceInfo.getConditionDeviceProfiles();
        deviceProfiles.get(conditionTypeId).setValue(content);
        deviceInfo.setActionDeviceProfiles(deviceProfiles);
        eventCapability.setDeviceCaPropertyInfo(deviceInfo);
        triggerList.set(position, trigger);
        adapter.onDataChanged();
    }

    @Override
    public void setDevice(CapsuleTextView.CapsuleBean capsuleBean) {
        int type = capsuleBean.getOperType();
        int position = capsuleBean.getPosition();
        DeviceCaPropertyInfo deviceInfo =
                capsuleBean.getObject() instanceof DeviceCaPropertyInfo
                        ? (DeviceCaPropertyInfo) capsuleBean.getObject()
                        : null;
        if (deviceInfo == null) {
            LogUtil.logWarn(TAG, "setDevice deviceInfo is null");
            return;
        }
        if (1 == type) {
            if ((position < 0) || (position >= triggerList.size())) {
                LogUtil.logInfo(TAG, "setDevice position error");
                return;
            }
            TriggerVO trigger = triggerList.get(position);
            if (trigger == null) {
                LogUtil.logInfo(TAG, "setDevice - triggerVO is null");
                return;
            }
            DeviceEventCapability eventCapability = (DeviceEventCapability) trigger.getEventCapability();
            eventCapability.setDeviceCaPropertyInfo(deviceInfo);
            trigger.setEventCapability(eventCapability);
            triggerList.set(position, trigger);
            adapter.onDataChanged();
            // A trigger whose format contains "source" pushes its new device into all "sync"
            // actions, after this trigger's own refresh.
            String format = eventCapability.getFormat();
            if (!TextUtils.isEmpty(format) && format.contains("source")) {
                syncDeviceInfo(deviceInfo);
            }
        } else if (2 == type) {
            if ((position < 0) || (position >= actionList.size())) {
                LogUtil.logInfo(TAG, "setDevice position error");
                return;
            }
            ActionVO actionData = actionList.get(position);
            if (actionData == null) {
                LogUtil.logInfo(TAG, "setDevice - actionVO is null");
                return;
            }
            BaseDeviceActionCapability actionCapability = (DeviceActionCapability) actionData.getActionCapability();
            actionCapability.setDeviceCaPropertyInfo(deviceInfo);
            actionData.setActionCapability(actionCapability);
            actionList.set(position, actionData);
            adapter.onDataChanged();
        } else {
            // An unknown operation type still refreshes the adapter before the error is logged.
            adapter.onDataChanged();
            LogUtil.logError(TAG, "setDevice  type error");
        }
    }

    public final String getStringById(int resId) {
        return context.getString(resId);
    }

    /**
     * The parameter named integer is the index into the trigger or action list. The capsule id,
     * held in the local named position, is the profile index. The value is stored as the profile
     * value and wantInfo as its extra parameter.
     */
    public void updateProfileValue(CapsuleTextView.CapsuleBean capsuleBean, String propertyId, int integer, String wantInfo) {

        try {
            int type = capsuleBean.getOperType();
            int position = capsuleBean.getId();

            if (1 == type) {
                // A null trigger list for type 1, or a null action list for type 2, returns
                // without logging.
                if (triggerList != null) {
                    if ((integer >= 0) && (integer < triggerList.size())) {
                        TriggerVO triggerVO = triggerList.get(integer);
                        if (triggerVO == null) {
                            LogUtil.logInfo(TAG, "setWifiValidTime triggerVO is null");
                            return;
                        }

                        DeviceEventCapability eventCapability = (DeviceEventCapability) triggerVO.getEventCapability();
                        List<DeviceProfiles> deviceProfiles = eventCapability.getDeviceCaPropertyInfo().getConditionDeviceProfiles();
                        deviceProfiles.get(position).setValue(propertyId);
                        deviceProfiles.get(position).setExtraParam(wantInfo);
                        eventCapability.getDeviceCaPropertyInfo().setConditionDeviceProfiles(deviceProfiles);
                        triggerVO.setEventCapability(eventCapability);
                        triggerList.set(integer, triggerVO);
                        adapter.onDataChanged();
                        return;
                    }
                    LogUtil.logInfo(TAG, "setWifiValidTime position error");
                    return;
                }
            } else if (2 == type) {
                if (actionList != null) {
                    if ((integer < 0) || (integer >= actionList.size())) {
                        LogUtil.logInfo(TAG, "setWifiValidTime position error");
                        return;
                    }
                    ActionVO actionVo = actionList.get(integer);
                    if (actionVo == null) {
                        LogUtil.logInfo(TAG, "setWifiValidTime actionData is null");
                        return;
                    }
                    BaseDeviceActionCapability actionCapability = (DeviceActionCapability) actionVo.getActionCapability();
                    List<DeviceProfiles> profiles = actionCapability.getDeviceCaPropertyInfo().getActionDeviceProfiles();
                    profiles.get(position).setValue(propertyId);
                    profiles.get(position).setExtraParam(wantInfo);
                    actionCapability.getDeviceCaPropertyInfo().setConditionDeviceProfiles(profiles);
                    actionVo.setActionCapability(actionCapability);
                    actionList.set(integer, actionVo);
                    adapter.onDataChanged();
                }
            }
        } catch (Exception exception) {
            LogUtil.logError(TAG, "setDevice fail");
        }
    }

    /**
     * Builds the click-report string from expression. For example, with an empty propertyId,
     * "(a)(b)" becomes "(a)()" by keeping text through the first ")" and appending "()". Exactly
     * "()()" becomes "". With propertyId "p1", "(x.0)" becomes "(x+p1..sc.0)". Otherwise
     * expression is returned unchanged, which may be null.
     */
    public final String resolveExpression(String propertyId) {
        String clickWi = expression;
        LogUtil.logDebug(TAG, "getClickWi:" + clickWi);
        if (StringUtil.isNullOrEmpty(propertyId) && (!StringUtil.isNullOrEmpty(expression)) && (expression.contains(")("))) {
            clickWi = expression.substring(0, expression.indexOf(")(") + 1) + "()";
        }
        // Checked after the first rule and overrides it. The third rule cannot also apply, because
        // "()()" does not end with ".0)".
        if ("()()".equals(expression)) {
            clickWi = "";
        }
        if (!StringUtil.isNullOrEmpty(propertyId) && (!StringUtil.isNullOrEmpty(expression)) && (expression.endsWith(".0)"))) {
            clickWi = expression.substring(0, expression.length() - 3) + "+" + propertyId + "..sc.0)";
        }
        return clickWi;
    }

    /** 属性值更新 */
    public interface NotifyAdapter {
        /** 数据变化 */
        void onDataChanged();
    }
}
