/*
 * Renders one device action row in a scene editor list: the device name capsule, the chosen
 * property or action, and prompts to log in, buy, pick a device or pick a mode when data is
 * missing. render draws from the cached device list and the device's CA info (the catalogue of
 * properties and actions). It then asks for the user's device list and, through reRender, requests
 * an adapter refresh only when that list really changed. Clicks open a device picker, property or
 * action handlers, or a selection activity whose result is written back into the model. Each edit
 * marks the scene context changed, and unbind releases the subscriptions, the result launcher and
 * the loading dialog.
 */
package com.hihonor.magichome.scene.action.device.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.mall.IQxShopPageService;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.device.base.BaseDeviceActionBO;
import com.hihonor.magichome.scene.action.device.model.actionInfo.DeviceActionInfoBo;
import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.action.device.selectDevice.DeviceSelectFragment;
import com.hihonor.magichome.scene.action.devicemulti.SceneDeviceResult;
import com.hihonor.magichome.scene.action.devicemulti.actioninfoClick.IActionInfoClickHandler;
import com.hihonor.magichome.scene.action.devicemulti.propertyClick.ClickHandlerListener;
import com.hihonor.magichome.scene.action.devicemulti.propertyClick.IPropertyClickHandler;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.CurrentSceneReqVersionUtil;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.scene.constants.SceneIconUtil;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 设备动作 ViewHolder 的基类
 */

public abstract class BaseDeviceActionVH<T extends BaseDeviceActionBO> extends BaseActionVH<T> {

    private static final String TAG = BaseDeviceActionVH.class.getSimpleName();

    /**
     * Holds the in-flight user device list request; render skips a new request while this is live
     * and not disposed.
     */
    private Disposable userDeviceListDisposable;
    /**
     * Launcher registered by showSelectMode for the mode selection screen; unbind unregisters it.
     */
    private ActivityResultLauncher<Intent> actionLauncher;
    /**
     * Last device list accepted by reRender; doRender draws nothing until it is set.
     */
    private SceneDeviceResult sceneDeviceResult;
    /**
     * Cached CA info for the bound device, filled lazily by getCaInfo. It is replaced on device
     * switch or CA change and cleared in unbind.
     */
    private DeviceCAInfo caInfo;
    /**
     * True from the start of a login flow until any login callback or closeLoginDialog resets it;
     * further taps meanwhile only show the loading dialog.
     */
    private boolean mIsLogging = false;
    /**
     * Subscription to CA info change events. It is disposed after the first usable CA arrives, on
     * re-listen, or in unbind.
     */
    private Disposable getCaDisposable;
    /**
     * Loading dialog shown when the user taps again while a login is still running.
     */
    private Dialog mLoggingDialog;

    /**
     * Every render path appends to actionItemContent on this binding, so it must be set before
     * render runs.
     */
    protected SceneMultiSceneActionItemBinding rootView;

    public BaseDeviceActionVH(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Draws the row at once from whatever device list is cached, then refreshes it in the
     * background. Result type "1" means the cached list needs no further fetch, so any pending
     * request is cancelled instead.
     */
    @Override
    public void render(T model) {
        SceneLayoutContext params = (SceneLayoutContext) getCommonParams();
        LogUtil.logInfo(TAG, "render : position = " + getAbsoluteAdapterPosition());
        // Without CA info, a listener waits for it to arrive and then rebinds the row.
        if (getCaInfo(model) == null) {
            listenCaInfoChange(model);
        }

        if (this.sceneDeviceResult == null || !Objects.equals(sceneDeviceResult.deviceResultType, "1")) {
            doRender(model);
            // 请求进行中时 不用重复请求设备信息了
            if (userDeviceListDisposable != null && !userDeviceListDisposable.isDisposed()) {
                return;
            }
            // The position is captured now only so later log lines refer to the row that made the
            // request.
            int position = getAbsoluteAdapterPosition();
            // The result is delivered on the main thread because reRender touches the adapter.
            this.userDeviceListDisposable = SceneService.getCommonService().getUserDeviceInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sceneDeviceResult -> {
                    if (sceneDeviceResult.sceneDeviceInfos != null) {
                        LogUtil.logInfo(TAG, "deviceInfos " + sceneDeviceResult.sceneDeviceInfos.size() + " " + sceneDeviceResult.deviceResultType + " position = " + position);
                    } else {
                        LogUtil.logInfo(TAG, "deviceInfo is null");
                    }
                    reRender(sceneDeviceResult);
                }, e -> {
                    LogUtil.logError(TAG, "render: err " + e.getMessage() + "position = " + position);
                    reRender(sceneDeviceResult);
                });
        } else {
            doRender(model);
            if (userDeviceListDisposable != null && !userDeviceListDisposable.isDisposed()) {
                userDeviceListDisposable.dispose();
                userDeviceListDisposable = null;
            }
        }
    }

    /**
     * Dismisses the login loading dialog on the UI thread and resets the login state. This runs
     * from every login callback and from unbind, so it must tolerate an absent dialog.
     */
    private void closeLoginDialog() {
        if (mLoggingDialog != null && mLoggingDialog.isShowing()) {
            UiUtil.runOnUiThread(() -> {
                mLoggingDialog.dismiss();
            });
        }
        mLoggingDialog = null;
        mIsLogging = false;
    }

    /**
     * Registers a result callback with the host activity's registry, keyed by "action" plus the
     * model's hash code. Returns null when the context has no fragment activity;
     * processDeviceActionClick then ignores the tap.
     */
    private ActivityResultLauncher<Intent> createActionLauncher(T model) {
        ComponentActivity activity = ContextUtil.getFragmentActivity(getContext());
        if (activity == null) {
            LogUtil.logWarn(TAG, "initConditionLauncher: activity is null");
            return null;
        }
        return activity.getActivityResultRegistry().register("action" + model.hashCode(), new ActivityResultContracts.StartActivityForResult(), result -> {
            // 处理选择属性/动作的回调，更新到动作数据中
            if (result.getResultCode() != Activity.RESULT_OK) {
                LogUtil.logDebug(TAG, "onActivityResult: not result ok");
                return;
            }
            Intent data = result.getData();
            if (data == null) {
                LogUtil.logWarn(TAG, "onActivityResult: data is null");
                return;
            }
            String classSerializableKey = "Serializable";
            Serializable serializable = IntentHelper.getSerializableSafe(data, classSerializableKey);
            if (serializable == null) {
                LogUtil.logWarn(TAG, "IntentHelper.getSerializableExtra serializable is null");
                return;
            }
            // Only DeviceCaPropertyInfo payloads update the model. Other Serializable types still
            // reach setHasChange below.
            if (serializable instanceof DeviceCaPropertyInfo) {
                DeviceCaPropertyInfo deviceInfo = (DeviceCaPropertyInfo) IntentHelper.getSerializableSafe(data, classSerializableKey);
                if (deviceInfo == null) {
                    LogUtil.logWarn(TAG, "IntentHelper.getSerializableExtra deviceInfo is null");
                    return;
                }

                model.setServiceId(deviceInfo.getServiceId());

                List<DeviceProfiles> deviceProfiles = deviceInfo.getActionDeviceProfiles();
                if (ListUtil.isNotEmpty(deviceProfiles)) {
                    List<DevicePropertyBO> propertyList = new ArrayList<>();
                    DeviceActionInfoBo actionInfo = null;
                    // The UI type picks the shape. "propertyList" turns every profile into a
                    // property, while "actionList" keeps only the last profile as the single
                    // action.
                    for (DeviceProfiles deviceProfile : deviceProfiles) {
                        if (TextUtils.equals(deviceInfo.getActionUiType(), "propertyList")) {
                            DevicePropertyBO property = new DevicePropertyBO();
                            property.setPropertyId(deviceProfile.getPropertyId());
                            property.setPropertyName(deviceProfile.getName());
                            property.setPropertyValue(deviceProfile.getValue());
                            property.setPropertyValueType(deviceProfile.getValueType());
                            property.setServiceId(deviceInfo.getServiceId());
                            propertyList.add(property);
                        } else if (TextUtils.equals(deviceInfo.getActionUiType(), "actionList")) {
                            actionInfo = new DeviceActionInfoBo();
                            actionInfo.setName(deviceProfile.getName());
                            actionInfo.setActionId(deviceProfile.getActionId());
                            actionInfo.setServiceId(deviceInfo.getServiceId());
                            actionInfo.setValueType(deviceProfile.getValueType());
                        }
                    }
                    // Choosing an action raises the model version to 5, the same value
                    // updateValueTypeAndVersion uses for actions.
                    if (actionInfo != null) {
                        model.setActionInfo(actionInfo);
                        model.setVersion(5);
                    }
                    //设置属性列表
                    model.setPropertyList(propertyList);
                }
            }

            // Marks the scene changed so the editor re-renders and treats the scene as edited.
            getSceneContext().setHasChange();
        });
    }

    /**
     * 示例属性设置替换为 采用识别ca信息，更改ui, 直接拼好format 显示
     *
     * @param model 动作对象
     */
    private void doRender(T model) {
        if (sceneDeviceResult == null) {
            return;
        }
        SceneLayoutContext params = (SceneLayoutContext) getCommonParams();
        List<SceneDeviceInfo> deviceList = sceneDeviceResult.sceneDeviceInfos;
        // A null device list is treated as empty, so showName falls through to the
        // unmatched-device path.
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        updateFormat(model);
        showName(params, deviceList, model);
        showProperty(model, deviceList);
    }

    /**
     * Returns the cached CA info or asks the common service for it by product id and device id. A
     * null answer is not cached, so the next call asks again.
     */
    private DeviceCAInfo getCaInfo(T model) {
        if (caInfo != null) {
            return caInfo;
        }
        caInfo = SceneService.getCommonService().getCaInfo(model.getPrdId(), model.getDevId());
        return caInfo;
    }


    /**
     * Finds the first CA entry whose service id matches the model and whose property id or action
     * id matches the model's property or action. It then lets the model rebuild its display format
     * from that entry; without CA info or a property/action it does nothing.
     */
    private void updateFormat(T model) {
        DeviceCAInfo info = getCaInfo(model);
        if (info == null) {
            return;
        }
        DevicePropertyBO property = model.getProperty();
        DeviceActionInfoBo actionInfo = model.getActionInfo();
        if (property == null && actionInfo == null) {
            return;
        }

        for (DeviceCaPropertyInfo caInfo : info.getActionUIInfo()) {
            boolean matchProperty = TextUtils.equals(caInfo.getServiceId(), model.getServiceId()) && property != null &&
                TextUtils.equals(caInfo.getPropertyId(), property.getPropertyId());
            boolean matchAction = TextUtils.equals(caInfo.getServiceId(), model.getServiceId()) && actionInfo != null &&
                TextUtils.equals(caInfo.getActionId(), actionInfo.getActionId());
            if (matchProperty || matchAction) {
                model.updateActionFormat(getContext(), caInfo);
                break;
            }
        }
    }

    /**
     * Appends a blue "select mode" capsule that opens the mode selection screen through a newly
     * registered launcher.
     */
    private void showSelectMode(T model, List<SceneDeviceInfo> deviceList) {
        actionLauncher = createActionLauncher(model);
        rootView.actionItemContent.appendBlueCapsuleText(getContext().getString(R.string.str_select_mode), model, (it) -> {
            processDeviceActionClick(actionLauncher, model, deviceList);
        });
        rootView.actionItemContent.commit();
    }

    /**
     * With neither property nor action set, only a device that has both id and name gets the
     * select-mode capsule. Otherwise the value is rendered once CA info is available.
     */
    private void showProperty(T model, List<SceneDeviceInfo> deviceList) {
        if (!(model.getProperty() != null || model.getActionInfo() != null)) {
            // 没有属性
            if (!TextUtils.isEmpty(model.getDevId()) && !TextUtils.isEmpty(model.getDevName())) {
                // 选动作弹窗
                showSelectMode(model, deviceList);
            }
            return;
        }
        DeviceCAInfo caInfo = getCaInfo(model);
        if (caInfo == null) {
            return;
        }
        // Products listed by isNvcPrd render their value only once a device id is set. All other
        // products render it even without one.
        if (isNvcPrd(model.getPrdId())) {
            if (!TextUtils.isEmpty(model.getDevId())) {
                renderProperty(model, caInfo, deviceList);
            }
        } else {
            renderProperty(model, caInfo, deviceList);
        }
    }

    /**
     * Reads the cloud control key "device_all_action_prdIds" as a JSON array and tests membership.
     * For example, with config ["p1","p2"] and argument "p2" it returns true, and an empty
     * argument returns false.
     */
    private boolean isNvcPrd(String devId) {
        JSONArray prdIds = JSON.parseArray(CloudControlConfigSdk
            .getInstance().getConfigValue("device_all_action_prdIds", "device_all_action_prdIds"));
        return !TextUtils.isEmpty(devId) && prdIds != null && prdIds.contains(devId);
    }

    /**
     * Appends the CA control name, then a black capsule with the value that opens the property or
     * action editor. Unlike updateFormat, the loop keeps the last matching CA entry, not the
     * first.
     */
    private void renderProperty(T model, @NonNull DeviceCAInfo caInfo, List<SceneDeviceInfo> deviceList) {
        if (caInfo.getActionUIInfo() == null) {
            return;
        }
        DevicePropertyBO property = model.getProperty();

        DeviceActionInfoBo actionInfo = model.getActionInfo();
        DeviceCaPropertyInfo backTemplateCAInfo = null;
        for (DeviceCaPropertyInfo info : caInfo.getActionUIInfo()) {
            // 查找与当前属性或动作匹配的 CA 信息
            boolean matchProperty = property != null && TextUtils.equals(info.getServiceId(), model.getServiceId()) &&
                info.getPropertyId().equals(property.getPropertyId());
            boolean matchAction = actionInfo != null && TextUtils.equals(info.getServiceId(), model.getServiceId()) &&
                TextUtils.equals(info.getActionId(), actionInfo.getActionId());
            if (matchProperty || matchAction) {
                backTemplateCAInfo = info;
            }
        }
        // An action the device's CA no longer lists is cleared, and the user is offered mode
        // selection again. An unmatched property simply renders nothing.
        if (backTemplateCAInfo == null) {
            //未匹配到动作时清空动作并重新选择
            if (actionInfo != null) {
                model.setServiceId(null);
                model.setActionInfo(null);
                updateFormat(model);
                getSceneContext().setHasChange();
                showSelectMode(model, deviceList);
            }
            return;
        }

        // ACTION_CHECKBOX 类型不展示控件名
        if (!backTemplateCAInfo.getValueType().equals("ACTION_CHECKBOX")) {
            rootView.actionItemContent.appendText(backTemplateCAInfo.getName());
        }
        String value = model.getPropertyValueName(getContext(), backTemplateCAInfo);
        // For actions the capsule shows "execute" followed by the action's name instead of a
        // property value.
        if (actionInfo != null) {
            rootView.actionItemContent.appendText(getContext().getString(R.string.execute));
            value = actionInfo.getName();
        }
        rootView.actionItemContent.appendBlackCapsuleText(value, model, (it) -> {
            processPropertyClick(model, caInfo, deviceList);
        });
        // The row's checkbox becomes usable only after a value has been rendered.
        rootView.checkBox.setEnabled(true);
        rootView.actionItemContent.commit();
    }

    /**
     * Starts account login for a CA fetch that needs it, at most one flow at a time. If the user
     * is already logged in, the tap does nothing.
     */
    private void goToLogin(T model) {
        LogUtil.logInfo(TAG, "goToLogin");
        // 并发控制
        if (mIsLogging) {
            if (mLoggingDialog == null) {
                mLoggingDialog = DialogUtil.createLoadingDialogBottomWithText(getContext(), R.string.partner_auth_loading);
                if (mLoggingDialog != null) {
                    mLoggingDialog.show();
                }
            } else {
                if (!mLoggingDialog.isShowing()) {
                    mLoggingDialog.show();
                }
            }
            return;
        }
        FragmentActivity activity = ContextUtil.getFragmentActivity(getContext());
        if (activity != null) {
            if (!SceneService.getCommonService().hasLogged()) {
                mIsLogging = true;
                SceneService.getCommonService().goToLogin(activity, new HonorAccountListener() {
                    @Override
                    public void onLoginSuccess(HonorAccountInfo loginAccountInfo) {
                        closeLoginDialog();
                        // After login the CA info for this device is re-fetched. A scene change is
                        // signalled only while the activity is alive, so a finishing screen is not
                        // touched.
                        SceneService.getCommonService().forceFetchCaInfo(model.getPrdId(), model.getDevId());
                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            LogUtil.logWarn(TAG, "activity is null or destroy");
                            return;
                        }
                        ((SceneLayoutContext) BaseDeviceActionVH.this.getCommonParams()).setHasChange();
                    }

                    @Override
                    public void onLoginFailure(String errorCode) {
                        closeLoginDialog();
                    }

                    @Override
                    public void onLoginCancelled(String errorCode) {
                        closeLoginDialog();
                    }

                    @Override
                    public void onRegionNotSupport(String errorCode) {
                        closeLoginDialog();
                    }

                    @Override
                    public void onLogout(HonorAccountInfo loginAccountInfo) {
                        closeLoginDialog();
                    }

                });
            }
        }
    }

    /**
     * Used when CA info is not yet available. It shows the device name and the stored property or
     * action as blue capsules whose taps start login.
     */
    private void showWithoutCA(T model) {
        if (!TextUtils.isEmpty(model.getDevName())) {
            rootView.actionItemContent.appendBlueCapsuleText(model.getDevName(), BaseDeviceActionVH.this, (it) -> goToLogin(model));
            DevicePropertyBO property = model.getProperty();

            if (property != null && !TextUtils.isEmpty(property.getPropertyRenderName(getContext()))) {
                rootView.actionItemContent.appendText(model.getServiceName());
                rootView.actionItemContent.appendBlueCapsuleText(property.getPropertyRenderName(getContext()), BaseDeviceActionVH.this, (it) -> goToLogin(model));
                return;
            }
            DeviceActionInfoBo actionInfo = model.getActionInfo();
            if (actionInfo != null && !TextUtils.isEmpty(actionInfo.getActionId()) && !TextUtils.isEmpty(actionInfo.getName())) {
                rootView.actionItemContent.appendText(getContext().getString(R.string.execute));
                rootView.actionItemContent.appendBlueCapsuleText(actionInfo.getName(), BaseDeviceActionVH.this, (it) -> goToLogin(model));
                return;
            }
        }
        // Fallback text: the device name when the format is empty or still contains the "@device"
        // placeholder, otherwise the format itself. For example, "Turn on light" is shown as is,
        // while "@device on" shows the device name.
        String rendered = TextUtils.isEmpty(model.getActionFormat()) ? model.getDevName() :
                model.getActionFormat().contains("@device") ? model.getDevName() : model.getActionFormat();
        rootView.actionItemContent.appendText(rendered);
    }

    /**
     * Shows which device the action targets. A device in the user's list gets a black capsule and
     * its icon. Otherwise a default icon is shown with a login path, a buy suggestion or a device
     * chooser.
     */
    private void showName(SceneLayoutContext params, List<SceneDeviceInfo> deviceList, T model) {
        // ------- 获取prdIds相关信息 start -------
        String[] prdIds = null;
        try {
            // prdIds is a comma-separated list of acceptable product ids, for example "a,b"
            // becomes ["a","b"]; empty input means no list.
            prdIds = TextUtils.isEmpty(model.getPrdIds()) ? null : model.getPrdIds().split(",");
        } catch (Exception e) {
            LogUtil.logError(TAG, "showName: parse prdIds fail");
        }
        // ------- 获取prdIds相关信息 end -------
        SceneDeviceInfo matchedDevice = null;
        for (SceneDeviceInfo deviceInfo : deviceList) {
            if ((model != null && deviceInfo != null) && TextUtils.equals(model.getDevId(), deviceInfo.getDeviceId())) {
                rootView.actionItemContent.appendBlackCapsuleText(deviceInfo.getDeviceName(), model, (it) -> {
                    processDeviceNameClick(model, deviceList);
                });
                SceneService.getCommonService().loadImage(getContext(), rootView.deviceIcon, deviceInfo);
                matchedDevice = deviceInfo;
            }
        }
        // A found device refreshes the model's device fields and ends here. The capsule is
        // committed later by showProperty's rendering.
        if (matchedDevice != null) {
            model.updateDeviceInfo(matchedDevice);
            return;
        }

        // 添加展示图标
        rootView.iconLayout.setVisibility(View.VISIBLE);
        SceneDeviceInfo defaultInfo = new SceneDeviceInfo();
        defaultInfo.setDeviceName(model.getDefaultDevName());
        defaultInfo.setPrdId(model.getPrdId());
        SceneService.getCommonService().loadImage(getContext(), rootView.deviceIcon, defaultInfo);

        //跳转登录后刷新
        if (getCaInfo(model) == null) {
            //需要登录，等待登录
            SceneService.getCommonService().getCaInfo(model.getPrdId(), model.getDevId());
            showWithoutCA(model);
            return;
        }

        // True when any user device's product id appears in prdIds. For example, with prdIds
        // ["a","b"] a device with product id "b" sets it, and a null prdIds leaves it false.
        boolean hasPrdIds = false;
        if (prdIds != null) {
            for (SceneDeviceInfo deviceInfo : deviceList) {
                for (String string : prdIds) {
                    if (!TextUtils.isEmpty(deviceInfo.getPrdId()) && deviceInfo.getPrdId().equals(string)) {
                        hasPrdIds = true;
                        break;
                    }
                }
                if (hasPrdIds) {
                    break;
                }
            }
        }

        // 用户未添加满足 prdids 的设备
        if (!hasPrdIds) {
            String showName = model.getDefaultDevName();
            if (TextUtils.isEmpty(showName)) {
                showName = model.getDevName();
            }
            String text = TextUtils.isEmpty(showName) ? "" : showName + getContext().getString(R.string.recommend_buy);
            rootView.actionItemContent.appendBlueCapsuleText(text, null, (it) -> {
                IQxShopPageService shopPageService = (IQxShopPageService) ServiceImplManager.inst().getService("/mall/page");
                if (shopPageService != null) {
                    shopPageService.gotoSearchPage(getContext(), model.getKeyWords(), params.getWi());
                }
            });
        } else {
            rootView.actionItemContent.appendBlueCapsuleText(getContext().getString(R.string.scene_add_action_system_dev_choose),
                    model, (it) -> {
                        processDeviceNameClick(model, deviceList);
                    });
        }

        rootView.actionItemContent.commit();
    }


    /**
     * Returns the first device in the list with the model's device id, or null when the id is null
     * or absent.
     */
    private SceneDeviceInfo getAvailableDevice(T model, List<SceneDeviceInfo> deviceList) {
        for (SceneDeviceInfo deviceInfo : deviceList) {
            if (model.getDevId() != null && model.getDevId().equals(deviceInfo.getDeviceId())) {
                return deviceInfo;
            }
        }
        return null;
    }

    /**
     * Static entry point that refreshes a holder's format from a model. It is used by the click
     * listeners below, which pass the edited model.
     */
    public static void refreshActionFormat(BaseDeviceActionVH inner, BaseDeviceActionBO newModel) {
        inner.updateFormat(newModel);
    }

    /**
     * Opens the editor for the current property or action value. It requires network access, a
     * non-rapid tap and the device being present in the user's list.
     */
    private void processPropertyClick(T deviceActionBO, DeviceCAInfo caInfo, List<SceneDeviceInfo> deviceList) {
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToastRes(ContextUtil.getFragmentActivity(getContext()), R.string.msg_no_network_connection);
            return;
        }
        if (CapsuleTextViewV2.isCapsuleTextFastClick()) {
            return;
        }
        SceneDeviceInfo sceneDeviceInfo = getAvailableDevice(deviceActionBO, deviceList);
        if (sceneDeviceInfo == null) {
            ToastUtil.showToastText(ContextUtil.getFragmentActivity(getContext()),
                    getContext().getString(R.string.need_select_device));
            return;
        }
        DevicePropertyBO property = deviceActionBO.getProperty();
        DeviceActionInfoBo deviceActionInfoBo = deviceActionBO.getActionInfo();
        // The value type and version are settled before a handler is chosen, because the handler
        // is looked up by the property's value type.
        updateValueTypeAndVersion(deviceActionBO, property, deviceActionInfoBo);
        if (property != null) {
            property.setServiceId(deviceActionBO.getServiceId());
            IPropertyClickHandler clickHandler = SceneService.findPropertyClickHandler(property.getPropertyValueType());
            if (clickHandler != null) {
                clickHandler.handle(getContext(), sceneDeviceInfo, property, caInfo.getActionUIInfo(), new ClickHandlerListener() {

                    @Override
                    public void confirm() {
                        refreshActionFormat(BaseDeviceActionVH.this, deviceActionBO);
                        getSceneContext().setHasChange();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        } else if (deviceActionInfoBo != null) {
            deviceActionInfoBo.setServiceId(deviceActionBO.getServiceId());
            // Actions always use the handler registered under "ACTION_CHECKBOX". On confirm the
            // edited action and its service id are copied back into the model.
            IActionInfoClickHandler actionInfoClickHandler = SceneService.findActionInfoClickHandler("ACTION_CHECKBOX");
            if (actionInfoClickHandler != null) {
                actionInfoClickHandler.handle(getContext(), sceneDeviceInfo, deviceActionInfoBo, caInfo.getActionUIInfo(), new ClickHandlerListener() {
                    @Override
                    public void confirm() {
                        deviceActionBO.setServiceId(deviceActionInfoBo.getServiceId());
                        deviceActionBO.setActionInfo(deviceActionInfoBo);
                        refreshActionFormat(BaseDeviceActionVH.this, deviceActionBO);
                        getSceneContext().setHasChange();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    }

    /**
     * Prefers the value type from the cached CA info over the stored one. The version is then
     * raised to the largest key whose value type list contains that type, and it is never lowered.
     * For example, version 3 with the type listed under keys 4 and 6 ends at 6. Actions always get
     * version 5.
     */
    private void updateValueTypeAndVersion(T deviceActionBO, DevicePropertyBO property, DeviceActionInfoBo deviceActionInfoBo) {
        if (property != null) {
            String valueType = property.getPropertyValueType();
            if (caInfo != null && ListUtil.isNotEmpty(caInfo.getActionUIInfo())) {
                DeviceCaPropertyInfo propertyCaInfo = getPropertyCaInfo(caInfo, property);
                if (propertyCaInfo != null) {
                    valueType = propertyCaInfo.getValueType();
                }
            }
            property.setPropertyValueType(valueType);
            // 升级
            for (Map.Entry<Integer, List<String>> integerListEntry : CurrentSceneReqVersionUtil.DeviceValueTypes.entrySet()) {
                int version = integerListEntry.getKey();
                List<String> supportValueTypes = integerListEntry.getValue();
                if (supportValueTypes.contains(valueType) && deviceActionBO.getVersion() < version) {
                    // 升级版本
                    deviceActionBO.setVersion(version);
                }
            }
        } else if (deviceActionInfoBo != null) {
            deviceActionBO.setVersion(5);
        }
    }

    /**
     * 通过 serviceId 和 propertyId 查找属性对应的 CA 信息
     */
    private DeviceCaPropertyInfo getPropertyCaInfo(DeviceCAInfo caInfo, DevicePropertyBO property) {
        if (caInfo == null) {
            return null;
        }
        DeviceCaPropertyInfo backPropertyInfo = null;
        List<DeviceCaPropertyInfo> propertyInfos = caInfo.getActionUIInfo();
        for (DeviceCaPropertyInfo propertyInfo : propertyInfos) {
            if (propertyInfo.getServiceId().equals(property.getServiceId()) &&
                    propertyInfo.getPropertyId().equals(property.getPropertyId())) {
                backPropertyInfo = propertyInfo;
                break;
            }
        }
        return backPropertyInfo;
    }

    /**
     * Opens the device picker once CA info is known. Picking the same device changes nothing,
     * while a different device updates the model's device fields and reloads the CA and format.
     */
    private void processDeviceNameClick(T deviceBO, List<SceneDeviceInfo> deviceList) {
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToastRes(getContext(), R.string.msg_no_network_connection);
            return;
        }
        if (CapsuleTextViewV2.isCapsuleTextFastClick()) {
            return;
        }
        if (getCaInfo(deviceBO) == null) {
            LogUtil.logInfo(TAG, "caInfo not get");
            return;
        }
        //设备弹窗
        DeviceSelectFragment selectDeviceFragment = new DeviceSelectFragment();
        selectDeviceFragment.setDeviceList(deviceList, deviceBO.getDevId(), deviceBO.getPrdIds());
        selectDeviceFragment.setActivityCallBack(sceneDeviceInfo -> {
            if (!sceneDeviceInfo.getDevId().equals(deviceBO.getDevId())) {
                deviceBO.updateDeviceInfo(sceneDeviceInfo);
                //根据设备切换重置action
                updateSelectedDevice(deviceBO);
            }
        });
        FragmentActivity activity = ContextUtil.getFragmentActivity(getContext());
        if (activity != null) {
            selectDeviceFragment.show(activity.getSupportFragmentManager(), DeviceSelectFragment.class.getSimpleName());
        }
    }

    /**
     * Replaces the cached CA info with the newly selected device's, which may be null, and
     * rebuilds the format from it.
     */
    private void updateSelectedDevice(T deviceActionBO) {
        SceneLayoutContext params = (SceneLayoutContext) getCommonParams();
        caInfo = SceneService.getCommonService().getCaInfo(deviceActionBO.getPrdId(), deviceActionBO.getDevId());
        updateFormat(deviceActionBO);
        ((SceneLayoutContext) getCommonParams()).setHasChange();
    }

    /**
     * Builds the selected device's details and launches the mode selection screen. Its result
     * arrives in the callback from createActionLauncher.
     */
    private void processDeviceActionClick(ActivityResultLauncher<Intent> actionLauncher, T model, List<SceneDeviceInfo> deviceList) {
        if (actionLauncher == null) {
            LogUtil.logWarn(TAG, "addAction actionLauncher is null return");
            return;
        }
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToastRes(getContext(), R.string.msg_no_network_connection);
            return;
        }
        if (CapsuleTextViewV2.isCapsuleTextFastClick()) {
            return;
        }
        SceneDeviceInfo sceneDeviceInfo = getAvailableDevice(model, deviceList);
        if (sceneDeviceInfo == null) {
            ToastUtil.showToastText(ContextUtil.getFragmentActivity(getContext()),
                    getContext().getString(R.string.need_select_device));
            return;
        }

        DeviceCaPropertyInfo deviceCaPropertyInfo = new DeviceCaPropertyInfo();
        // Control type 1 marks a "terminal_device" model; every other type uses 0.
        if (TextUtils.equals(model.getType(), "terminal_device")) {
            deviceCaPropertyInfo.setControlType(1);
        } else {
            deviceCaPropertyInfo.setControlType(0);
        }
        deviceCaPropertyInfo.setRoomName(sceneDeviceInfo.getRoomName());
        deviceCaPropertyInfo.setDevType(sceneDeviceInfo.getDevType());
        deviceCaPropertyInfo.setDevId(sceneDeviceInfo.getDevId());
        deviceCaPropertyInfo.setPrdId(sceneDeviceInfo.getPrdId());
        deviceCaPropertyInfo.setCatgId(sceneDeviceInfo.getCategoryId());
        deviceCaPropertyInfo.setDevName(sceneDeviceInfo.getDeviceName());

        Intent intent = SceneService.getCommonService().getAddSceneDeviceActivityIntent();
        // Split-screen capable pads use the property selection screen instead of the default
        // add-device screen.
        if (SceneService.getCommonService().isSupportSplitSwitch() && SysUtil.isPadScreen()) {
            intent = SceneService.getCommonService().getAddSceneDeviceSelectPropertyActivityIntent();
        }
        // Extras: type 2, the device details under "deviceInfo", and device_next_step set to
        // false.
        intent.putExtra("type", 2);
        intent.putExtra("deviceInfo", deviceCaPropertyInfo);
        intent.putExtra("device_next_step", false);
        actionLauncher.launch(intent);
    }

    @Override
    public void setLeftView(T model) {
        // The play layout is made invisible rather than gone, so it keeps its space in the row.
        if (getPlayLayout() != null) {
            getPlayLayout().setVisibility(View.INVISIBLE);
        }

        // ---------- 左侧图标 start ----------
        if (getIconLayout() != null) {
            getIconLayout().setVisibility(View.VISIBLE);
            getDeviceIcon().setVisibility(View.VISIBLE);
            getIconBg().setVisibility(View.INVISIBLE);
            // Unsupported models replace the device icon with the generic "device" capability
            // icon.
            if (isNotSupport(model)) {
                getDeviceIcon().setImageResource(getCapabilityIconResId());
            }
        }
        // ---------- 左侧图标 end ----------
    }

    @DrawableRes
    @Override
    public int getCapabilityIconResId() {
        return SceneIconUtil.getIconResId("device");
    }

    /**
     * Accepts a new device list and requests a partial rebind with PAYLOAD only when it differs
     * from the stored one. That is the case when nothing was stored, the sizes differ, or a new
     * device id is missing from the old list. For example, old [a,b] and new [a,c] refresh, while
     * [b,a] or renamed devices do not.
     */
    private void reRender(SceneDeviceResult result) {
        // 防抖，新值和旧值一致不重新绑定
        LogUtil.logInfo(TAG, "reRender... " + getAbsoluteAdapterPosition());
        if (result == null) {
            return;
        }
        List<SceneDeviceInfo> newDeviceInfos = result.sceneDeviceInfos;
        List<SceneDeviceInfo> oldDeviceInfos = this.sceneDeviceResult == null ? null : this.sceneDeviceResult.sceneDeviceInfos;
        // A result without a list is ignored and the stored list is kept.
        if (newDeviceInfos == null) {
            LogUtil.logInfo(TAG, "reRender newDeviceInfos null " + getAbsoluteAdapterPosition());
            return;
        }
        if (oldDeviceInfos == null || newDeviceInfos.size() != oldDeviceInfos.size()) {
            this.sceneDeviceResult = result;
            RecyclerView.Adapter adapter = getLAdapter();
            if (adapter != null) {
                LogUtil.logInfo(TAG, "notify item position " + getAbsoluteAdapterPosition());
                adapter.notifyItemChanged(getAbsoluteAdapterPosition(), PAYLOAD);
            }
            return;
        }
        boolean hasChange = false;
        for (SceneDeviceInfo newDeviceInfo : newDeviceInfos) {
            boolean find = false;
            for (SceneDeviceInfo oldDeviceInfo : oldDeviceInfos) {
                if (oldDeviceInfo.getDeviceId().equals(newDeviceInfo.getDeviceId())) {
                    find = true;
                    break;
                }
            }
            if (!find) {
                hasChange = true;
                break;
            }
        }

        if (hasChange) {
            this.sceneDeviceResult = result;
            RecyclerView.Adapter adapter = getLAdapter();
            if (adapter != null) {
                LogUtil.logInfo(TAG, "hasChange notify item position" + getAbsoluteAdapterPosition());
                adapter.notifyItemChanged(getAbsoluteAdapterPosition(), PAYLOAD);
            }
        }
    }

    /**
     * Cancels both subscriptions and unregisters the launcher so a recycled holder gets no late
     * callbacks. The cached CA info is dropped so the next bind fetches it again.
     */
    @Override
    public void unbind() {
        super.unbind();
        LogUtil.logInfo(TAG, "unbind..." + this);
        if (userDeviceListDisposable != null && !userDeviceListDisposable.isDisposed()) {
            userDeviceListDisposable.dispose();
            userDeviceListDisposable = null;
        }
        if (getCaDisposable != null && !getCaDisposable.isDisposed()) {
            getCaDisposable.dispose();
            getCaDisposable = null;
        }
        if (actionLauncher != null) {
            actionLauncher.unregister();
            actionLauncher = null;
        }
        closeLoginDialog();
        caInfo = null;
    }

    /**
     * Static entry point that closes a holder's login loading dialog from outside the class.
     */
    public static void dismissLoginDialogOf(BaseDeviceActionVH inner) {
        inner.closeLoginDialog();
    }

    /**
     * Listens for CA info updates only when logged in, replacing any earlier listener. An event
     * naming this model's product id or device id loads the CA, caches it, rebinds the model and
     * flags a device change. The listener then stops, but keeps waiting while the CA is still
     * null.
     */
    private void listenCaInfoChange(T model) {
        if (!SceneService.getCommonService().hasLogged()) {
            return;
        }
        if (getCaDisposable != null && !getCaDisposable.isDisposed()) {
            getCaDisposable.dispose();
            getCaDisposable = null;
        }
        getCaDisposable = SceneService.getCommonService().registerCAInfoListener(s -> {
            if (s == null) {
                return;
            }
            if (s.equals(model.getPrdId()) || s.equals(model.getDevId())) {
                DeviceCAInfo caInfo = SceneService.getCommonService().getCaInfo(model.getPrdId(), model.getDevId());
                if (caInfo != null) {
                    this.caInfo = caInfo;
                    bind(model);
                    try {
                        ((SceneLayoutContext) getCommonParams()).setDeviceChange();
                    } catch (Exception e) {
                        LogUtil.logWarn(TAG, "listenCaInfoChange setHasChange :" + e.getMessage());
                    }
                    if (getCaDisposable != null && !getCaDisposable.isDisposed()) {
                        getCaDisposable.dispose();
                        getCaDisposable = null;
                    }
                } else {
                    LogUtil.logWarn(TAG, "templateCA cache error " + this);
                }
            }
        });
    }

    /**
     * Exposes the log tag shared by this class and its subclasses.
     */
    public static String getTag() {
        return TAG;
    }
}
