/*
 * A RecyclerView row that shows one device-based scene condition. It draws the device name, the
 * device icon and the condition value as capsules, or falls back to a buy, reselect or log-in
 * prompt. render drives the work: it makes sure capability (CA) info is cached or awaited, draws
 * from the stored user device list, and fetches that list in the background. reRender asks the
 * adapter to rebind this position when the fetched list differs. Taps open a device picker or a
 * property editor; these update the model and mark the scene context as changed. unbind releases
 * both Rx subscriptions, the login dialog and the cached CA, so a recycled holder starts fresh.
 */
package com.hihonor.magichome.scene.event.device;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.mall.IQxShopPageService;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.action.device.selectDevice.DeviceSelectFragment;
import com.hihonor.magichome.scene.action.devicemulti.SceneDeviceResult;
import com.hihonor.magichome.scene.action.devicemulti.propertyClick.ClickHandlerListener;
import com.hihonor.magichome.scene.action.devicemulti.propertyClick.IPropertyClickHandler;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.CurrentSceneReqVersionUtil;
import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 设备条件ui ViewHolder
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class DeviceConditionVH extends BaseConditionLVH<DeviceConditionBO> {
    private static final String TAG = "DeviceConditionVH";
    /**
     * True from the start of a login until any login callback or unbind resets it; while true,
     * capsule taps show the loading dialog instead of starting a second login.
     */
    private boolean mIsLogging = false;
    /**
     * Created only when the user taps again during a login; dismissed and cleared by
     * closeLoginDialog.
     */
    private Dialog mLoggingDialog;
    private final SceneMultiSceneConditionItemBinding rootView;
    /**
     * Last accepted user device list; null until a fetch succeeds, and doRender draws nothing
     * while it is null. Only reRender replaces it, and only when the new list differs.
     */
    private SceneDeviceResult sceneDeviceResult;
    /**
     * Cached CA for the model's product and device, filled by getCaInfo or by the CA listener and
     * cleared in unbind.
     */
    private DeviceCAInfo caInfo;
    /**
     * Pending device-list request; kept so repeated binds reuse one in-flight request instead of
     * starting another.
     */
    private Disposable userDeviceListDisposable;
    /**
     * CA-change listener registration, dropped once a matching CA arrives or on unbind.
     */
    private Disposable getCaDisposable;

    public DeviceConditionVH(@NonNull View view) {
        super(view);
        rootView = SceneMultiSceneConditionItemBinding.bind(view);
    }

    /**
     * Shared reset used by every login listener callback.
     */
    public static void endLogin(DeviceConditionVH holder) {
        holder.closeLoginDialog();
    }

    /**
     * Called from the property editor's confirm callback to recompute the condition text.
     */
    public static void refreshConditionFormat(DeviceConditionVH holder, DeviceConditionBO model) {
        holder.updateFormat(model);
    }

    @Override
    public int getCapabilityIconResId() {
        // 0 means no resource; the row's image is the device picture that showName loads.
        return 0;
    }

    @Override
    public int getCapabilityIconBgRes() {
        return 0;
    }

    @Override
    public void render(DeviceConditionBO model) {
        SceneLayoutContext sceneContext = getSceneContext();
        LogUtil.logInfo(TAG, "render : position = " + getAbsoluteAdapterPosition());
        //无数据的情况去获取
        if (getCaInfo(model) == null) {
            // Without CA the row can only show fallbacks, so a listener is registered to rebind
            // once this product's or device's CA shows up.
            listenCaInfoChange(model);
        }
        //设备列表已成功获取时只渲染，否则请求用户设备列表
        if (sceneDeviceResult != null
            && Objects.equals(sceneDeviceResult.deviceResultType, "1")) {
            // With a stored result of type "1" the list is not requested again, and any pending
            // request is cancelled below.
            doRender(model);
            if (userDeviceListDisposable != null) {
                if (!userDeviceListDisposable.isDisposed()) {
                    userDeviceListDisposable.dispose();
                    userDeviceListDisposable = null;
                }
            }
            return;
        }
        // Draws with whatever list is stored; on a first bind this draws nothing because the list
        // is still null.
        doRender(model);
        if (userDeviceListDisposable != null) {
            if (!userDeviceListDisposable.isDisposed()) {
                // A request is already in flight, so its result will reach reRender; no new one is
                // started.
                return;
            }
        }
        // Captured once for the log lines; the holder's position may change before the callback
        // runs.
        int position = getAbsoluteAdapterPosition();
        // The result is observed on the main thread because reRender touches the adapter.
        userDeviceListDisposable = SceneService.getCommonService()
            .getUserDeviceInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sceneDeviceResult1 -> {
                if (sceneDeviceResult1.sceneDeviceInfos != null) {
                    LogUtil.logInfo(TAG, "deviceInfos " + sceneDeviceResult1.sceneDeviceInfos.size()
                        + " " + sceneDeviceResult1.deviceResultType + " position = " + position);
                } else {
                    LogUtil.logInfo(TAG, "deviceInfo is null");
                }
                reRender(sceneDeviceResult1);
            }, throwable -> {
                LogUtil.logError(TAG, "render: err " + throwable.getMessage() + "position = " + position);
                // Passes the stored result, which reRender compares with itself: same size and
                // same ids, so an error leaves the row unchanged.
                reRender(sceneDeviceResult);
            });
    }

    /**
     * 比较新旧设备列表，数量不一致或有新设备时刷新当前条目
     */
    private void reRender(SceneDeviceResult sceneDeviceResult1) {
        // Only a changed list is stored and followed by a PAYLOAD rebind of this position.
        LogUtil.logInfo(TAG, "reRender... " + getAbsoluteAdapterPosition());
        if (sceneDeviceResult1 == null) {
            return;
        }
        List<SceneDeviceInfo> newDeviceInfos = sceneDeviceResult1.sceneDeviceInfos;
        // Null before any result has been stored, which counts as a change below.
        List<SceneDeviceInfo> oldDeviceInfos = sceneDeviceResult == null ? null : sceneDeviceResult.sceneDeviceInfos;
        // 新结果异常的情况，不需要处理
        if (newDeviceInfos == null) {
            LogUtil.logInfo(TAG, "reRender newDeviceInfos null " + getAbsoluteAdapterPosition());
            return;
        }
        // 数量不一致 或 旧结果异常的情况时，刷新视图
        if (oldDeviceInfos == null || newDeviceInfos.size() != oldDeviceInfos.size()) {
            sceneDeviceResult = sceneDeviceResult1;
            RecyclerView.Adapter lAdapter = getLAdapter();
            if (lAdapter != null) {
                LogUtil.logInfo(TAG, "notify item position " + getAbsoluteAdapterPosition());
                lAdapter.notifyItemChanged(getAbsoluteAdapterPosition(), PAYLOAD);
            }
            return;
        }
        // Same size: each new id must appear among the old ids. Old {A,B} and new {A,C} refreshes
        // at C; old {A,B} and new {B,A} keeps the stored list.
        for (SceneDeviceInfo newInfo : newDeviceInfos) {
            boolean containsInfo = false;
            for (SceneDeviceInfo oldInfo : oldDeviceInfos) {
                // 设备一致时，不需处理
                if (oldInfo.getDeviceId().equals(newInfo.getDeviceId())) {
                    containsInfo = true;
                    break;
                }
            }
            if (!containsInfo) {
                sceneDeviceResult = sceneDeviceResult1;
                RecyclerView.Adapter lAdapter = getLAdapter();
                if (lAdapter != null) {
                    LogUtil.logInfo(TAG, "hasChange notify item position" + getAbsoluteAdapterPosition());
                    lAdapter.notifyItemChanged(getAbsoluteAdapterPosition(), PAYLOAD);
                }
                break;
            }
        }
    }

    /**
     * Clears nothing itself; the three steps append to the capsule view in order: format, name,
     * then property.
     */
    private void doRender(final DeviceConditionBO model) {
        if (sceneDeviceResult == null) {
            return;
        }
        SceneLayoutContext sceneContext = getSceneContext();
        List<SceneDeviceInfo> devicesInfoList = sceneDeviceResult.sceneDeviceInfos;
        // A null list becomes empty, so showName treats it as "no user device matches".
        devicesInfoList = devicesInfoList == null ? new ArrayList<>() : devicesInfoList;
        //更新本条condition的条件描述
        updateFormat(model);
        //根据device_id找出设备名并展示
        showName(sceneContext, devicesInfoList, model);
        //找出符合service+property_id的属性，并由此找到条件值的描述
        showProperty(model, devicesInfoList);
    }

    @Override
    public String getCapsuleViewContent(DeviceConditionBO model) {
        return "";
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public void setLeftView(DeviceConditionBO model) {
        // The device icon is shown and the capsule background hidden; INVISIBLE still keeps its
        // space in the layout.
        if (getIconLayout() != null) {
            getIconLayout().setVisibility(View.VISIBLE);
            getDeviceIcon().setVisibility(View.VISIBLE);
            getIconBg().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void unbind() {
        // Both subscriptions are disposed so their callbacks cannot redraw a holder that is now
        // bound to another item.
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
        closeLoginDialog();
        // Dropping the cache makes the next bind look up CA for its own model.
        caInfo = null;
    }

    private void closeLoginDialog() {
        if (mLoggingDialog != null && mLoggingDialog.isShowing()) {
            // The dismiss is posted to the UI thread, so this can be called from login callbacks
            // on any thread.
            UiUtil.runOnUiThread(() -> mLoggingDialog.dismiss());
        }
        mLoggingDialog = null;
        // Clearing the flag lets the next capsule tap start a new login.
        mIsLogging = false;
    }

    private void listenCaInfoChange(DeviceConditionBO model) {
        // Any earlier registration is dropped first, so each holder keeps at most one CA listener.
        if (getCaDisposable != null && !getCaDisposable.isDisposed()) {
            getCaDisposable.dispose();
            getCaDisposable = null;
        }
        getCaDisposable = SceneService.getCommonService().registerCAInfoListener(s -> {
            // The listener gets a key; only keys equal to this model's product id or device id are
            // handled.
            if (s != null && (s.equals(model.getPrdId()) || s.equals(model.getDevId()))) {
                DeviceCAInfo info = SceneService.getCommonService().getCaInfo(model.getPrdId(), model.getDevId());
                if (info != null) {
                    caInfo = info;
                    // Rebinds with the new CA, then unregisters, since later updates are not
                    // needed.
                    bind(model);
                    if (getCaDisposable != null && !getCaDisposable.isDisposed()) {
                        getCaDisposable.dispose();
                        getCaDisposable = null;
                    }
                } else {
                    // The key matched but the service still has no CA, so the listener stays
                    // registered for the next notification.
                    LogUtil.logWarn(TAG, "templateCA cache error");
                }
            }
        });
    }

    /**
     * Fallback when no CA exists: plain text, or two capsules that start a login when tapped.
     */
    private void showWithoutCa(DeviceConditionBO model) {
        if (TextUtils.isEmpty(model.getDevName())) {
            // Empty device name: the format is shown unless it is empty or contains "@device";
            // then the empty name is used instead.
            String conditionFormat = TextUtils.isEmpty(model.getConditionFormat()) ? model.getDevName()
                    : model.getConditionFormat().contains("@device") ? model.getDevName()
                            : model.getConditionFormat();
            rootView.conditionItemContent.appendText(conditionFormat);
        } else {
            // Builds a property from the model's own fields only to ask whether it has a
            // displayable name.
            DevicePropertyBO bo = new DevicePropertyBO();
            bo.setPropertyValueType(model.getPropertyValueType());
            bo.setPropertyValue(model.getPropertyValue());
            bo.setPropertyName(model.getName());
            if (TextUtils.isEmpty(bo.getPropertyRenderName(getContext()))) {
                // Example: name "Lamp", format "@device is on", no render name; the row shows just
                // "Lamp".
                String conditionFormat = TextUtils.isEmpty(model.getConditionFormat()) ? model.getDevName()
                        : model.getConditionFormat().contains("@device") ? model.getDevName()
                                : model.getConditionFormat();
                rootView.conditionItemContent.appendText(conditionFormat);
            } else {
                // Both capsules start a login, whose success refetches CA so the row can render
                // fully.
                rootView.conditionItemContent.appendBlueCapsuleText(model.getDevName(), this,
                        capsuleTextBean -> goToLogin(model));
                rootView.conditionItemContent.appendBlueCapsuleText(bo.getPropertyRenderName(getContext()),
                        this, capsuleTextBean -> goToLogin(model));
            }
        }
    }

    private void goToLogin(DeviceConditionBO model) {
        LogUtil.logInfo(TAG, "goToLogin");
        // A tap during an ongoing login only shows the loading dialog, creating it once.
        if (mIsLogging) {
            if (mLoggingDialog == null) {
                mLoggingDialog =
                        DialogUtil.createLoadingDialogBottomWithText(getContext(), R.string.partner_auth_loading);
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
        // No login is started without a FragmentActivity or when the user is already logged in.
        if (activity == null || SceneService.getCommonService().hasLogged()) {
            return;
        }
        mIsLogging = true;
        SceneService.getCommonService().goToLogin(activity, new HonorAccountListener() {
            @Override
            public void onLoginSuccess(final HonorAccountInfo info) {
                DeviceConditionVH.endLogin(DeviceConditionVH.this);
                // Forces a fresh CA fetch for this product and device; the CA listener registered
                // in render can then rebind the row.
                SceneService.getCommonService().forceFetchCaInfo(model.getPrdId(), model.getDevId());
                // The scene is marked changed only while the activity is still alive.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    getSceneContext().setHasChange();
                } else {
                    LogUtil.logWarn(TAG, "activity is null or destroy");
                }
            }

            @Override
            public void onLoginFailure(final String info) {
                DeviceConditionVH.endLogin(DeviceConditionVH.this);
            }

            @Override
            public void onLoginCancelled(final String info) {
                DeviceConditionVH.endLogin(DeviceConditionVH.this);
            }

            @Override
            public void onRegionNotSupport(String info) {
                DeviceConditionVH.endLogin(DeviceConditionVH.this);
            }

            @Override
            public void onLogout(final HonorAccountInfo info) {
                DeviceConditionVH.endLogin(DeviceConditionVH.this);
            }
        });
    }

    /**
     * Sets the property's value type, and raises the model's request version if that type needs a
     * higher one.
     */
    private void updateValueTypeAndVersion(DeviceConditionBO model, DevicePropertyBO bo) {
        String propertyValueType = bo.getPropertyValueType();
        // The type from the CA condition entry overrides the property's own type when the CA has
        // action UI info.
        if (caInfo != null && ListUtil.isNotEmpty(caInfo.getActionUIInfo())) {
            DeviceCaPropertyInfo conditionCaInfo = getPropertyCaInfo(caInfo, model);
            if (conditionCaInfo != null) {
                propertyValueType = conditionCaInfo.getValueType();
            }
        }
        bo.setPropertyValueType(propertyValueType);
        // The version is only raised, never lowered. Example: a type listed under version 3 lifts
        // model version 1 to 3, while version 5 stays 5.
        for (Map.Entry<Integer, List<String>> typeEntry : CurrentSceneReqVersionUtil.DeviceValueTypes.entrySet()) {
            Integer version = typeEntry.getKey();
            boolean contains = typeEntry.getValue()
                .contains(propertyValueType);
            if (contains && model.getVersion() < version) {
                model.setVersion(version);
            }
        }
    }

    /**
     * Stops when the cached CA has no matching entry or the model yields no property; otherwise
     * renderProperty draws the value capsule.
     */
    private void showProperty(DeviceConditionBO model, List<SceneDeviceInfo> devicesInfoList) {
        DeviceCaPropertyInfo devicePropertyInfo = getPropertyCaInfo(caInfo, model);
        if (devicePropertyInfo == null) {
            return;
        }
        //直接从model中取值出来渲染
        DevicePropertyBO bo = model.getProperty(devicePropertyInfo);
        if (bo == null) {
            return;
        }
        DeviceCAInfo repDeviceCaInfo = getCaInfo(model);
        //根据属性renderType画capsule
        if (repDeviceCaInfo != null) {
            renderProperty(model, repDeviceCaInfo, devicesInfoList);
        }
    }

    /**
     * 通过service + propertyId/action找出当前能力的CA的PropertyBean
     *
     * @return DeviceCaPropertyInfo
     */
    private DeviceCaPropertyInfo getPropertyCaInfo(DeviceCAInfo info, DeviceConditionBO model) {
        // Returns the first condition entry with the model's service id whose property id or event
        // id matches the model's non-empty one. If both model ids are empty, nothing matches and
        // null is returned.
        if (info == null) {
            return null;
        }
        List<DeviceCaPropertyInfo> propertyInfos = info.getConditionUIInfo();
        boolean isProperty = !TextUtils.isEmpty(model.getPropertyId());
        boolean isEvent = !TextUtils.isEmpty(model.getEventId());
        for (DeviceCaPropertyInfo propertyInfo : propertyInfos) {
            if (!propertyInfo.getServiceId().equals(model.getServiceId())) {
                continue;
            }
            if ((isProperty && TextUtils.equals(propertyInfo.getPropertyId(), model.getPropertyId()))
                || (isEvent && TextUtils.equals(propertyInfo.getEventId(), model.getEventId()))) {
                return propertyInfo;
            }
        }
        return null;
    }

    /**
     * 找到当前能力的基准CA信息
     */
    private DeviceCAInfo getCaInfo(DeviceConditionBO model) {
        // Memoizes a non-null result only; while the service returns null, each call asks it
        // again.
        return caInfo != null ? caInfo
                : (caInfo = SceneService.getCommonService().getCaInfo(model.getPrdId(), model.getDevId()));
    }

    /**
     * 根据device_id找出设备名并展示
     */
    private void showName(SceneLayoutContext context, List<SceneDeviceInfo> devicesInfoList,
        DeviceConditionBO model) {
        // Product ids allowed for this condition, from a comma-separated string; null when the
        // string is empty.
        String[] supportPrdIds = null;
        try {
            if (!TextUtils.isEmpty(model.getPrdIds())) {
                supportPrdIds = model.getPrdIds()
                    .split(",");
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "showName: parse prdIds fail");
        }
        boolean bBuy = false;
        SceneDeviceInfo currentBO = null;
        // Every device whose id equals the model's appends a name capsule and loads its icon; the
        // last match is remembered.
        for (SceneDeviceInfo info : devicesInfoList) {
            if (TextUtils.equals(model.getDevId(), info.getDeviceId())) {
                rootView.conditionItemContent.appendBlackCapsuleText(info.getDeviceName(), model,
                        capsuleTextBean -> processDeviceNameClick(model, devicesInfoList));
                SceneService.getCommonService()
                    .loadImage(getContext(), rootView.deviceIcon, info);
                currentBO = info;
            }

        }
        //在用户设备中找到时，更新设备信息
        if (currentBO != null) {
            // Found: the model takes the current device info, and the capsule is left for
            // renderProperty to commit.
            model.updateDeviceInfo(currentBO);
            return;
        }
        //用户设备中找不到场景中设备，按原始选择记录加载图标
        SceneDeviceInfo bo = new SceneDeviceInfo();
        bo.setDeviceName(model.getDevName());
        bo.setPrdId(model.getPrdId());
        SceneService.getCommonService()
            .loadImage(getContext(), rootView.deviceIcon, bo);
        //也找不到CA时，展示原始选择记录并引导登录
        DeviceCAInfo caInfo = getCaInfo(model);
        // Without CA only the fallback text or login capsules can be shown.
        if (caInfo == null) {
            SceneService.getCommonService().getCaInfo(model.getPrdId(), model.getDevId());
            showWithoutCa(model);
            return;
        }
        //检查用户设备中是否有支持的prdId，没有则需要到商城购买
        if (supportPrdIds != null) {
            // bBuy becomes true when any user device has one of the allowed product ids. Example:
            // ids "P1,P2" and a user device with P2 gives true.
            outer:
            for (SceneDeviceInfo info : devicesInfoList) {
                for (String id : supportPrdIds) {
                    if (!TextUtils.isEmpty(info.getPrdId()) && info.getPrdId()
                        .equals(id)) {
                        bBuy = true;
                        break outer;
                    }
                }
            }
        }
        // No supported device owned: the capsule shows the device name plus the recommend-buy
        // text, or "" for an empty name. Tapping opens a mall search with the model's keywords.
        if (!bBuy) {
            rootView.iconLayout.setVisibility(View.VISIBLE);
            String conditionFormat = model.getDevName();
            rootView.conditionItemContent.appendBlueCapsuleText(TextUtils.isEmpty(conditionFormat) ? ""
                    : conditionFormat
                        + getContext().getString(R.string.recommend_buy),
                null, capsuleTextBean -> {
                    // The mall page service is looked up by route and may be absent, in which case
                    // the tap does nothing.
                    IQxShopPageService xShop = (IQxShopPageService) ServiceImplManager.inst()
                        .getService("/mall/page");
                    if (xShop != null) {
                        xShop.gotoSearchPage(getContext(), model.getKeyWords(), context.getWi());
                    }
                });
        } else {
            //用户有支持的设备，提示重新选择设备
            rootView.conditionItemContent.appendBlueCapsuleText(
                getContext().getString(R.string.scene_add_action_system_dev_choose),
                model,
                capsuleTextBean -> processDeviceNameClick(model, devicesInfoList));
        }
        rootView.conditionItemContent.commit();
    }

    /**
     * Updates the model's condition text from the matching CA entry; nothing changes without CA or
     * a match.
     */
    private void updateFormat(DeviceConditionBO model) {
        //给BO updateConditionFormat
        //获取CaInfo
        DeviceCAInfo caInfo = getCaInfo(model);
        if (caInfo == null) {
            return;
        }
        //通过service+propertyId/propertyId + action判定相同能力的CA bean
        DeviceCaPropertyInfo propertyCaInfo = getPropertyCaInfo(caInfo, model);
        if (propertyCaInfo == null) {
            return;
        }
        List<DeviceCaPropertyInfo> propertyInfos = caInfo.getConditionUIInfo();
        // Repeats getPropertyCaInfo's match in the same order, so the update runs exactly once
        // whenever that entry exists.
        for (DeviceCaPropertyInfo propertyInfo : propertyInfos) {
            if (!propertyInfo.getServiceId().equals(model.getServiceId())) {
                continue;
            }
            boolean isProperty = !TextUtils.isEmpty(model.getPropertyId());
            boolean isEvent = !TextUtils.isEmpty(model.getEventId());
            if ((isProperty && TextUtils.equals(propertyInfo.getPropertyId(), model.getPropertyId()))
                || (isEvent && TextUtils.equals(propertyInfo.getEventId(), model.getEventId()))) {
                model.updateConditionFormat(getContext(), propertyCaInfo);
                break;
            }
        }
    }

    /**
     * Opens the device picker after three guards: network available, no fast repeat tap, and CA
     * present.
     */
    private void processDeviceNameClick(DeviceConditionBO model, List<SceneDeviceInfo> devicesInfoList) {
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToast(getContext(), R.string.msg_no_network_connection);
            return;
        }
        if (CapsuleTextViewV2.isCapsuleTextFastClick()) {
            return;
        }
        DeviceCAInfo caInfo = getCaInfo(model);
        if (caInfo == null) {
            LogUtil.logInfo(TAG, "caInfo not get");
            return;
        }
        DeviceSelectFragment deviceSelectFragment = new DeviceSelectFragment();
        // The picker gets the user list, the current device id and the allowed product ids.
        deviceSelectFragment.setDeviceList(devicesInfoList, model.getDevId(), model.getPrdIds());
        deviceSelectFragment.setActivityCallBack(info -> {
            // Picking the device already in use changes nothing.
            if (!TextUtils.equals(info.getDevId(), model.getDevId())) {
                model.updateDeviceInfo(info);
                updateSelectedDevice(model);
            }
        });
        FragmentActivity activity = ContextUtil.getFragmentActivity(getContext());
        if (activity != null) {
            deviceSelectFragment.show(activity.getSupportFragmentManager(),
                DeviceSelectFragment.class.getSimpleName());
        }
    }

    private void updateSelectedDevice(DeviceConditionBO model) {
        getSceneContext();
        // Recomputes the text for the newly chosen device before the scene is marked changed.
        updateFormat(model);
        getSceneContext().setHasChange();
    }

    private void renderProperty(DeviceConditionBO model, @NonNull DeviceCAInfo caInfo, List<SceneDeviceInfo> devicesInfoList) {
        // Requires the CA's condition list, because getPropertyCaInfo iterates it.
        if (caInfo.getConditionUIInfo() == null) {
            return;
        }
        DeviceCaPropertyInfo caPropertyInfo = getPropertyCaInfo(caInfo, model);
        if (caPropertyInfo == null) {
            return;
        }
        DevicePropertyBO bo = model.getProperty(caPropertyInfo);
        if (bo == null) {
            return;
        }
        // For ACTION_CHECKBOX the value capsule stands alone; other types get the entry name as a
        // label before it.
        if (!caPropertyInfo.getValueType().equals("ACTION_CHECKBOX")) {
            rootView.conditionItemContent.appendText(caPropertyInfo.getName());
        }
        // The capsule shows the model's value name for this entry; tapping it opens the property
        // editor.
        rootView.conditionItemContent.appendBlackCapsuleText(model.getPropertyValueName(getContext(), caPropertyInfo),
            model, capsuleTextBean -> processPropertyClick(model, caInfo, devicesInfoList));
        rootView.conditionItemContent.commit();
    }

    private void processPropertyClick(final DeviceConditionBO model, DeviceCAInfo caInfo,
        List<SceneDeviceInfo> devicesInfoList) {
        // Same guards as a name tap, plus the device must be among the user's devices.
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToast(ContextUtil.getFragmentActivity(getContext()), R.string.msg_no_network_connection);
            return;
        }
        if (CapsuleTextViewV2.isCapsuleTextFastClick()) {
            return;
        }
        SceneDeviceInfo currentDevice = getAvailableDevice(model, devicesInfoList);
        if (currentDevice == null) {
            ToastUtil.showTextToast(ContextUtil.getFragmentActivity(getContext()),
                getContext().getString(R.string.need_select_device));
            return;
        }
        // The lookup uses the cached field caInfo, while the handler below gets the parameter's
        // condition list.
        DeviceCaPropertyInfo conditionCaInfo = getPropertyCaInfo(DeviceConditionVH.this.caInfo, model);
        if (conditionCaInfo == null) {
            return;
        }
        DevicePropertyBO bo = model.getProperty(conditionCaInfo);
        //设置serviceId
        bo.setServiceId(model.getServiceId());
        //更新设备的propertyValueType和版本
        updateValueTypeAndVersion(model, bo);
        // The editor is chosen by the value type updateValueTypeAndVersion just set; with no
        // handler for that type the tap does nothing.
        IPropertyClickHandler handler = SceneService.findPropertyClickHandler(bo.getPropertyValueType());
        if (handler == null) {
            return;
        }
        handler.handle(getContext(), currentDevice, bo, caInfo.getConditionUIInfo(), new ClickHandlerListener() {
            @Override
            public void confirm() {
                // On confirm the text is refreshed, the edited property is stored in the model and
                // the scene is marked changed.
                refreshConditionFormat(DeviceConditionVH.this, model);
                model.setProperty(bo);
                getSceneContext().setHasChange();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Returns the first listed device whose id equals the model's; a null model id or an empty
     * list gives null.
     */
    private SceneDeviceInfo getAvailableDevice(DeviceConditionBO model, List<SceneDeviceInfo> devicesInfoList) {
        for (SceneDeviceInfo info : devicesInfoList) {
            if (model.getDevId() == null) {
                continue;
            }
            if (model.getDevId().equals(info.getDeviceId())) {
                return info;
            }
        }
        return null;
    }
}
