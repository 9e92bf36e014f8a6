/*
 * Renders one multi-device scene action as a list row: device-name capsules with an icon, one
 * property capsule and a checkbox. render first makes sure the CA template is known, either from
 * the templateCaInfo cache or from TemplateCaInfoRepo, where a listener rebinds once the template
 * arrives. It then draws with the last accepted device result and, unless that result's type is
 * "1", queries the home's devices and asks the adapter to redraw the item when the device set
 * changes. Clicking a device name opens a device picker, and clicking the property hands off to a
 * handler chosen by value type; both write back into the action and refresh its format. The
 * template cache, the accepted device result and two subscriptions are shared across calls, and
 * unbind disposes both subscriptions.
 */
package com.hihonor.magichome.scene.action.devicemulti;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.mall.IQxShopPageService;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.action.devicemulti.ca.TemplateCAInfoKey;
import com.hihonor.magichome.scene.action.devicemulti.ca.TemplateCaInfoRepo;
import com.hihonor.magichome.scene.action.devicemulti.propertyClick.ClickHandlerListener;
import com.hihonor.magichome.scene.action.devicemulti.propertyClick.IPropertyClickHandler;
import com.hihonor.magichome.scene.action.devicemulti.selectDevice.MultiDeviceSelectFragment;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.scene.databinding.ItemActionDetailV2Binding;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@LVHImpl(
    layoutIdStr = "item_action_detail_v2")
@SuppressLint("NotifyDataSetChanged")
public class DeviceMultiActionVH extends BaseActionVH<DeviceMultiActionBo> {

  private static final String TAG = "DeviceMultiActionVH";
  /**
   * Cached CA template for this action; once non-null, getCaInfo stops asking the repository, and
   * the CA listener can also fill it.
   */
  private DeviceCAInfo templateCaInfo;
  /**
   * Subscription for the home device query; while it is still active, render does not start
   * another query.
   */
  private Disposable userDeviceListDisposable;
  /**
   * Last device result accepted by reRender; doRender draws nothing while it is null.
   */
  private SceneDeviceResult sceneDeviceResult;
  /**
   * Subscription to template-arrival events; it is replaced on each listenCaInfoChange, disposed
   * once the template is cached, and disposed on unbind.
   */
  private Disposable getCaDisposable;
  private final ItemActionDetailV2Binding rootView;


  public DeviceMultiActionVH(@NonNull final View view) {
    super(view);
    // View binding over the item view, used for every capsule, icon and checkbox update.
    rootView = ItemActionDetailV2Binding.bind(view);
  }

  /**
   * Exact string match of a product id against the template's list; an empty or null array or an
   * empty id always gives false, e.g. ["p1","p2"] with "p2" gives true.
   */
  private boolean contains(String[] prdIdArray, String prdId) {
    if (prdIdArray == null || prdIdArray.length == 0) {
      return false;
    }

    if (TextUtils.isEmpty(prdId)) {
      return false;
    }
    for (String id : prdIdArray) {
      if (id.equals(prdId)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Nothing is drawn until a device result has been accepted; a null device list is treated as
   * empty, so showName falls through to its no-device branches.
   */
  private void doRender(DeviceMultiActionBo deviceActionBO) {
    if (sceneDeviceResult == null) {
      return;
    }
    SceneLayoutContext sceneLayoutContext = (SceneLayoutContext) getCommonParams();
    List<SceneDeviceInfo> sceneDeviceInfos = sceneDeviceResult.sceneDeviceInfos;
    if (sceneDeviceInfos == null) {
      sceneDeviceInfos = new ArrayList<>();
    }
    // showName
    showName(sceneLayoutContext, sceneDeviceInfos, deviceActionBO);

    // showProperty
    showProperty(deviceActionBO, sceneDeviceInfos);

  }

  /**
   * Walks the action's device ids in their stored order and returns the first that exists in the
   * home list, so devIdList [d2, d1] with both present yields d2; null when none is present.
   */
  @Nullable
  private SceneDeviceInfo getAvailableDevice(DeviceMultiActionBo deviceActionBO, List<SceneDeviceInfo> sceneDeviceInfos) {
    for (String devId : deviceActionBO.getDevIdList()) {
      for (SceneDeviceInfo sceneDeviceInfo : sceneDeviceInfos) {
        if (devId != null && devId.equals(sceneDeviceInfo.getDeviceId())) {
          return sceneDeviceInfo;
        }
      }
    }
    return null;
  }


  /**
   * 获取当前动作的CA模版
   */
  private DeviceCAInfo getCaInfo(DeviceMultiActionBo multiActionBo) {
    if (templateCaInfo != null) {
      return templateCaInfo;
    }
    templateCaInfo = TemplateCaInfoRepo.getInstance()
        .getCaInfo(TemplateCAInfoKey.getCommonTask(multiActionBo.getCaTemplateId()));
    return templateCaInfo;
  }

  /**
   * 获取PRD_id
   */
  @Nullable
  private String getPrdIds(DeviceMultiActionBo deviceMultiActionBO, final @Nullable DeviceCAInfo deviceCAInfo) {
    if (deviceMultiActionBO == null) {
      return null;
    }
    if (deviceCAInfo == null) {
      return null;
    }
    if (deviceMultiActionBO.getPropertyList() == null || deviceMultiActionBO.getPropertyList().isEmpty()) {
      return null;
    }
    for (DeviceCaPropertyInfo caPropertyInfo : deviceCAInfo.getActionUIInfo()) {
      if (caPropertyInfo.getServiceId().equals(deviceMultiActionBO.getServiceId()) && caPropertyInfo.getPropertyId()
          .equals(deviceMultiActionBO.getPropertyList().get(0).getPropertyId())) {
        return caPropertyInfo.getPrdIds();
      }
    }
    return null;
  }

  @Override
  public void bind(@NonNull final DeviceMultiActionBo deviceMultiActionBO) {
    // Only logs after the base bind; the CA listener calls this to redraw once the template
    // arrives.
    super.bind(deviceMultiActionBO);
    LogUtil.logInfo(TAG, "bind..." + this);
  }

  @Override
  public String getCapsuleViewContent(final DeviceMultiActionBo abstractActionBO) {
    // Always empty; this row builds its capsule text itself in showName and renderProperty.
    return "";
  }

  @Override
  public void render(final DeviceMultiActionBo deviceMultiActionBO) {
    // 监听事情， 状态
    SceneLayoutContext sceneLayoutContext = (SceneLayoutContext) getCommonParams();
    LogUtil.logInfo(TAG, "render : position = " + getAbsoluteAdapterPosition());
    // Template unknown: request it and listen for its arrival; drawing below still goes ahead, and
    // the property part stays empty until the listener rebinds.
    if (getCaInfo(deviceMultiActionBO) == null) {
      // 分发CA任务
      TemplateCaInfoRepo.getInstance()
          .fetchCaInfo(TemplateCAInfoKey.getCommonTask(deviceMultiActionBO.getCaTemplateId()));
      listenCaInfoChange(deviceMultiActionBO);
    }

    // A result of type "1" is treated as final, so the row is drawn from it and any pending device
    // query is cancelled.
    if (sceneDeviceResult != null && Objects.equals(sceneDeviceResult.deviceResultType, "1")) {
      doRender(deviceMultiActionBO);
      if (userDeviceListDisposable != null && !userDeviceListDisposable.isDisposed()) {
        userDeviceListDisposable.dispose();
        userDeviceListDisposable = null;
      }
    } else {
      // Draws with whatever result is held (nothing if none yet) before querying, and leaves an
      // active query running instead of starting a second one.
      doRender(deviceMultiActionBO);
      if (userDeviceListDisposable != null && !userDeviceListDisposable.isDisposed()) {
        return;
      }
      // 查询当前家庭所有设备
      final int position = getAbsoluteAdapterPosition();
      userDeviceListDisposable = SceneService.getCommonService()
          .getUserDeviceInfoBoutique(sceneLayoutContext.getSceneDetailDto().getHomeId())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(sceneDeviceResult -> {
            // 找出所有设备
            if (sceneDeviceResult.sceneDeviceInfos != null) {
              LogUtil.logInfo(TAG,
                  "deviceInfos " + sceneDeviceResult.sceneDeviceInfos.size() + " "
                      + (sceneDeviceResult.deviceResultType) + " position = " + position);
            } else {
              LogUtil.logInfo(TAG, "scene deviceInfo null");
            }
            reRender(sceneDeviceResult);
          }, e -> {
            LogUtil.logError(TAG, "render: err " + e.getMessage() + "position = " + position);
            // On failure the held result is compared with itself: a null result or list returns
            // early, and an equal list matches every id, so the row is not redrawn.
            reRender(this.sceneDeviceResult);
          });
    }
  }

  /**
   * Accepts a new device result only when the device set looks different, then requests a partial
   * redraw of this item with PAYLOAD.
   */
  private void reRender(SceneDeviceResult sceneDeviceResult) {
    LogUtil.logInfo(TAG, "reRender... " + getAbsoluteAdapterPosition());
    if (sceneDeviceResult == null) {
      return;
    }

    List<SceneDeviceInfo> newDeviceInfos = sceneDeviceResult.sceneDeviceInfos;
    List<SceneDeviceInfo> oldDeviceInfos =
        this.sceneDeviceResult == null ? null : this.sceneDeviceResult.sceneDeviceInfos;

    // A result without a device list is ignored, so the previously held result stays in place.
    if (newDeviceInfos == null) {
      LogUtil.logInfo(TAG, "reRender newDeviceInfos null " + getAbsoluteAdapterPosition());
      return;
    }
    // Same size: any new device id missing from the old list counts as a change, e.g. old [A,B]
    // and new [A,C] is accepted, but new [B,A] is ignored; a different size or no old list always
    // counts as a change.
    if (oldDeviceInfos != null && newDeviceInfos.size() == oldDeviceInfos.size()) {
      label_del:
      for (SceneDeviceInfo sDInfo : newDeviceInfos) {
        for (SceneDeviceInfo oSDInfo : oldDeviceInfos) {
          if (oSDInfo.getDeviceId().equals(sDInfo.getDeviceId())) {
            continue label_del;
          }
        }
        this.sceneDeviceResult = sceneDeviceResult;
        RecyclerView.Adapter adapter = getLAdapter();
        if (adapter != null) {
          LogUtil.logInfo(TAG, "hasChange notify item position" + getAbsoluteAdapterPosition());
          adapter.notifyItemChanged(getAbsoluteAdapterPosition(), PAYLOAD);
        }
        return;
      }
      // Every new id was found in the old list, so nothing is stored and no redraw happens.
      return;
    }

    this.sceneDeviceResult = sceneDeviceResult;
    RecyclerView.Adapter adapter = getLAdapter();
    if (adapter != null) {
      LogUtil.logInfo(TAG, "notify item position " + getAbsoluteAdapterPosition());
      adapter.notifyItemChanged(getAbsoluteAdapterPosition(), PAYLOAD);
    }
  }

  /**
   * Keeps at most one listener by disposing the previous one; events for other template keys are
   * ignored.
   */
  private void listenCaInfoChange(DeviceMultiActionBo multiActionBo) {
    if (getCaDisposable != null && !getCaDisposable.isDisposed()) {
      getCaDisposable.dispose();
      getCaDisposable = null;
    }
    getCaDisposable = TemplateCaInfoRepo.getInstance().registerCAInfoListener(key -> {
      if (key != null
          && key.equals(TemplateCAInfoKey.getCommonTask(multiActionBo.getCaTemplateId()))) {
        DeviceCAInfo deviceCaInfo = TemplateCaInfoRepo.getInstance().getCaInfo(key);
        if (deviceCaInfo != null) {
          templateCaInfo = deviceCaInfo;
          // Rebinds so the row is drawn again now that the template is cached, then stops
          // listening because the template is not refetched.
          bind(multiActionBo);
          if (getCaDisposable != null && !getCaDisposable.isDisposed()) {
            getCaDisposable.dispose();
            getCaDisposable = null;
          }
        } else {
          // The event named this template but the cache had none, so the listener stays registered
          // for a later event.
          LogUtil.logWarn(TAG, "templateCA cache error");
        }
      }
    });
  }

  /**
   * Guards run in order: no network shows a toast, a fast repeat click is dropped, and a missing
   * template only logs; the picker needs the template's product-id filter.
   */
  private void processDeviceNameClick(DeviceMultiActionBo deviceMultiActionBO, List<SceneDeviceInfo> deviceInfoList) {
    if (!SysUtil.isNetworkAvailableNow()) {
      ToastUtil.showToastRes(getContext(), R.string.msg_no_network_connection);
      return;
    }
    if (CapsuleTextViewV2.isCapsuleTextFastClick()) {
      return;
    }
    DeviceCAInfo deviceCAInfo = getCaInfo(deviceMultiActionBO);
    if (deviceCAInfo == null) {
      LogUtil.logInfo(TAG, "caInfo not get");
      return;
    }
    MultiDeviceSelectFragment multiDeviceSelectFragment = new MultiDeviceSelectFragment();
    multiDeviceSelectFragment.setDeviceList(deviceInfoList, deviceMultiActionBO, getPrdIds(deviceMultiActionBO, deviceCAInfo));
    // Only when updateDeviceInfo reports a change are the matching actions synced and the whole
    // list redrawn, because other rows of the same type may also have changed.
    multiDeviceSelectFragment.setActivityCallBack(filterDevices -> {
      if (deviceMultiActionBO.updateDeviceInfo(filterDevices,getPrdIds(deviceMultiActionBO, deviceCAInfo))) {
        updateSelectedDevice(deviceMultiActionBO,filterDevices);
        // 改变过滤规则
        if (getLAdapter() != null) {
          getLAdapter().notifyDataSetChanged();
        }
      }
    });
    FragmentActivity fragmentActivity = ContextUtil.getFragmentActivity(getContext());
    // The picker is shown only when the context resolves to a FragmentActivity; otherwise the
    // click has no visible effect.
    if (fragmentActivity != null) {
      multiDeviceSelectFragment
          .show(fragmentActivity.getSupportFragmentManager(),
              MultiDeviceSelectFragment.class.getSimpleName());
    }
  }

  /**
   * 点击自定义属性
   */
  private void processPropertyClick(DeviceMultiActionBo deviceMultiActionBO,
      DeviceCAInfo deviceCAInfo, List<SceneDeviceInfo> deviceInfoList) {
    // Same network and fast-click guards as the device-name click.
    if (!SysUtil.isNetworkAvailableNow()) {
      ToastUtil.showToastRes(ContextUtil.getFragmentActivity(getContext()),
          R.string.msg_no_network_connection);
      return;
    }
    if (CapsuleTextViewV2.isCapsuleTextFastClick()) {
      return;
    }
    // 查找已选中的可用设备
    SceneDeviceInfo deviceInfo = getAvailableDevice(deviceMultiActionBO, deviceInfoList);
    if (deviceInfo == null) {
      ToastUtil.showToastText(ContextUtil.getFragmentActivity(getContext()),
          getContext().getString(R.string.need_select_device));
      return;
    }
    if (deviceMultiActionBO.getPropertyList() == null || deviceMultiActionBO.getPropertyList()
        .isEmpty()) {
      return;
    }
    // Only the first property is edited; the handler is chosen by its value type, and an unknown
    // type makes the click do nothing.
    DevicePropertyBO p = deviceMultiActionBO.getPropertyList().get(0);
    IPropertyClickHandler handler = SceneService
        .findPropertyClickHandler(p.getPropertyValueType());
    if (handler != null) {
      handler.handle(getContext(), deviceInfo, p, deviceCAInfo.getActionUIInfo(),
          new ClickHandlerListener() {
            @Override
            public void onCancel() {
            }

            // On confirm the row is redrawn and the action's display format is recomputed from the
            // template.
            @Override
            public void confirm() {
              if (getLAdapter() != null) {
                getLAdapter().notifyItemChanged(getAbsoluteAdapterPosition(), PAYLOAD);
              }
              refreshFormat(DeviceMultiActionVH.this, deviceMultiActionBO);
            }

          });

    }
  }

  /**
   * Draws the property part from the template entry matching the action's service id and first
   * property id; with several matches the loop keeps the last one.
   */
  private void renderProperty(DeviceMultiActionBo deviceMultiActionBO,
      @NonNull DeviceCAInfo deviceCaInfo, List<SceneDeviceInfo> deviceInfoList) {

    DeviceCaPropertyInfo propertyInfo = null;
    if (deviceCaInfo.getActionUIInfo() == null) {
      return;
    }
    List<DevicePropertyBO> propertyBOList = deviceMultiActionBO.getPropertyList();
    if (propertyBOList == null || propertyBOList.isEmpty()) {
      return;
    }
    DevicePropertyBO propertyBO = propertyBOList.get(0);
    for (DeviceCaPropertyInfo DEP : deviceCaInfo.getActionUIInfo()) {
      if (DEP.getServiceId().equals(deviceMultiActionBO.getServiceId())
          && DEP.getPropertyId().equals(propertyBO.getPropertyId())) {
        propertyInfo = DEP;
      }
    }
    if (propertyInfo == null) {
      return;
    }

    // For checkbox-type entries the entry name is left out; for other types it is written as plain
    // text before the value capsule.
    if (!propertyInfo.getValueType().equals("ACTION_CHECKBOX")) {
      //该设置类型显示在check后面
      rootView.actionItemContent.appendText(propertyInfo.getName());
    }
    // Editable rows get a clickable blue capsule and an enabled checkbox; read-only rows get a
    // black capsule with no click handler and a checkbox forced on and disabled.
    if (deviceMultiActionBO.isEditable()) {
      rootView.actionItemContent
          .appendBlueCapsuleText(propertyBO.getPropertyName(), deviceMultiActionBO,
              bean ->
                  processPropertyClick(deviceMultiActionBO, deviceCaInfo, deviceInfoList));
      rootView.checkBox.setEnabled(true);
    } else {
      rootView.actionItemContent.appendBlackCapsuleText(propertyBO.getPropertyName(), null, null);
      rootView.checkBox.setChecked(true);
      rootView.checkBox.setEnabled(false);
    }
    // Commit applies the text appended above to the capsule view.
    rootView.actionItemContent.commit();
  }

  /**
   * Static entry point so the confirm listener inside processPropertyClick can reach the private
   * updateFormat of this holder.
   */
  public static void refreshFormat(DeviceMultiActionVH deviceMultiActionVH, DeviceMultiActionBo deviceMultiActionBo) {
    deviceMultiActionVH.updateFormat(deviceMultiActionBo);
  }

  /**
   * 显示设备名称， 指定的设备会被选中， 否则显示选择设备或推荐购买入口
   */
  private void showName(SceneLayoutContext sceneLayoutContext, List<SceneDeviceInfo> deviceInfoList,DeviceMultiActionBo deviceMultiActionBO) {
    // Product ids are taken only when the action has its own product ids and the template is
    // already cached; otherwise the array stays null and no selected device can match.
    String[] prdIdArray = null;
    try {
      if (!TextUtils.isEmpty(deviceMultiActionBO.getPrdIds())) {
        String prdId = getPrdIds(deviceMultiActionBO, templateCaInfo);
        if (!TextUtils.isEmpty(prdId)) {
          prdIdArray = prdId.split(",");
        }
      }
    } catch (Exception e) {
      LogUtil.logError(TAG, "showName: parse prdIds fail");
    }

    List<SceneDeviceInfo> filteredDevices = new ArrayList<>();

    // Each selected device id that exists in the home list and whose product id is allowed by the
    // template gets a black, clickable name capsule and the device icon.
    for (String devId : deviceMultiActionBO.getDevIdList()) {
      for (SceneDeviceInfo sDInfo : deviceInfoList) {
        if (sDInfo.getDeviceId().equals(devId)) {
          if (contains(prdIdArray, sDInfo.getPrdId())) {
            rootView.actionItemContent
                .appendBlackCapsuleText(sDInfo.getDeviceName(), deviceMultiActionBO, bean -> processDeviceNameClick(deviceMultiActionBO, deviceInfoList));
            rootView.iconLayout.setVisibility(View.VISIBLE);
            SceneService.getCommonService().loadImage(getContext(), rootView.deviceIcon, sDInfo);
            filteredDevices.add(sDInfo);
          }
        }
      }
    }

    // Writes the matching devices back into the action and returns without the fallback capsules
    // below.
    if (!filteredDevices.isEmpty()) {
      deviceMultiActionBO.updateDeviceInfo(filteredDevices,getPrdIds(deviceMultiActionBO, templateCaInfo));
      return;
    }
    // Without a template the row asks for it again and offers a "recommend buy" capsule that opens
    // the mall search with the action's keywords, when that service is available.
    if(getCaInfo(deviceMultiActionBO) == null) {
      TemplateCaInfoRepo.getInstance()
              .fetchCaInfo(TemplateCAInfoKey.getCommonTask(deviceMultiActionBO.getCaTemplateId()));
      rootView.actionItemContent
              .appendBlueCapsuleText(
                      deviceMultiActionBO.getDefaultDevName() + getContext().getString(R.string.recommend_buy),
                      null, bean -> {
                        IQxShopPageService shopPageService = (IQxShopPageService) ServiceImplManager.inst()
                                .getService("/mall/page");
                        if (shopPageService != null) {
                          shopPageService.gotoSearchPage(getContext(),
                                  deviceMultiActionBO.getKeyWords(),
                                  sceneLayoutContext.getWi());
                        }
                      });
      return;
    }
    // Looks for any device in the home whose product id is in the template's list, stopping at the
    // first match.
    boolean supportDev = false;
    if (prdIdArray != null) {
      for (SceneDeviceInfo sceneDeviceInfo : deviceInfoList) {
        for (String prdId : prdIdArray) {
          if (!TextUtils.isEmpty(sceneDeviceInfo.getPrdId()) && sceneDeviceInfo.getPrdId()
              .equals(prdId)) {
            supportDev = true;
            break;
          }
        }
        if (supportDev) {
          break;
        }
      }
    }
    // No supported device in the home: show an icon built from the action's default name and
    // product id, plus a "recommend buy" capsule that opens the mall search.
    if (!supportDev) {
      rootView.iconLayout.setVisibility(View.VISIBLE);
      SceneDeviceInfo sceneDeviceInfo = new SceneDeviceInfo();
      sceneDeviceInfo.setDeviceName(deviceMultiActionBO.getDefaultDevName());
      sceneDeviceInfo.setPrdId(deviceMultiActionBO.getPrdId());
      SceneService.getCommonService().loadImage(getContext(), rootView.deviceIcon, sceneDeviceInfo);
      rootView.actionItemContent.appendBlueCapsuleText(
          deviceMultiActionBO.getDefaultDevName() + getContext().getString(R.string.recommend_buy),
          null, bean -> {
            IQxShopPageService shopPageService = (IQxShopPageService) ServiceImplManager
                .inst()
                .getService("/mall/page");
            if (shopPageService != null) {
              shopPageService.gotoSearchPage(getContext(),
                  deviceMultiActionBO.getKeyWords(),
                  sceneLayoutContext.getWi());
            }
          });
    } else {
      // Supported devices exist but none is selected, so a "choose device" capsule opens the
      // picker.
      rootView.actionItemContent
          .appendBlueCapsuleText(
              getContext().getString(R.string.scene_add_action_system_dev_choose),
              deviceMultiActionBO,
              bean -> processDeviceNameClick(deviceMultiActionBO, deviceInfoList));
    }
    rootView.actionItemContent.commit();
  }

  /**
   * 显示属性
   */
  private void showProperty(DeviceMultiActionBo deviceMultiActionBO,
      List<SceneDeviceInfo> deviceInfoList) {
    // The property is drawn only when the action has a property and the template is known.
    if (deviceMultiActionBO.getPropertyList() == null
        || deviceMultiActionBO.getPropertyList().isEmpty()) {
      return;
    }
    DeviceCAInfo caInfo = getCaInfo(deviceMultiActionBO);
    if (caInfo != null) {
      renderProperty(deviceMultiActionBO, caInfo, deviceInfoList);
    }
  }

  /**
   * Recomputes the action's display format from the first template entry with the first property's
   * id (the service id is not checked here), then marks the scene as changed; common params must
   * be non-null or requireNonNull throws.
   */
  private void updateFormat(DeviceMultiActionBo deviceMultiActionBO) {
    DeviceCAInfo deviceCaInfo = getCaInfo(deviceMultiActionBO);
    if (deviceCaInfo == null) {
      return;
    }
    List<DevicePropertyBO> propertyList = deviceMultiActionBO.getPropertyList();
    if (propertyList == null || propertyList.isEmpty()) {
      return;
    }
    for (DeviceCaPropertyInfo propertyInfo : deviceCaInfo.getActionUIInfo()) {
      if (propertyInfo.getPropertyId().equals(propertyList.get(0).getPropertyId())) {
        deviceMultiActionBO.updateActionFormat(getContext(), propertyInfo);
        break;
      }
    }
    Object commonParam = getCommonParams();
    Objects.requireNonNull(commonParam);
    ((SceneLayoutContext) commonParam).setHasChange();
  }

  /***
   * 同步当前选中的设备列表
   */
  private void updateSelectedDevice(DeviceMultiActionBo deMultiActionBo, List<SceneDeviceInfo> deviceList) {
    SceneLayoutContext sceneLayoutContext = (SceneLayoutContext) getCommonParams();
    SceneDetailDto sceneDetailDto = sceneLayoutContext.getSceneDetailDto();
    if (sceneDetailDto.getSubSceneList() == null || sceneDetailDto.getSubSceneList().isEmpty()) {
      return;
    }
    final DeviceCAInfo deviceCAInfo = getCaInfo(deMultiActionBo);
    if (deviceCAInfo == null) {
      return;
    }
    for (AbstractActionBO actionBO : sceneDetailDto.getSubSceneList().get(0).getActionList()) {
      DeviceMultiActionBo deviceActionBO = null;
      if (actionBO instanceof DeviceMultiActionBo) {
        deviceActionBO = (DeviceMultiActionBo) actionBO;
      }
      if (deviceActionBO != null
          && deviceActionBO.getTypeId() == deMultiActionBo.getTypeId()) {
        // Each matched action gets the product-id filter from its own template entry, computed
        // against this action's template.
        deviceActionBO.updateDeviceInfo(deviceList,getPrdIds(deviceActionBO, deviceCAInfo));
        updateFormat(deviceActionBO);
      }
    }
  }

  @Override
  public CapsuleTextViewV2 getCapsuleView() {
    return rootView.actionItemContent;
  }

  @Override
  public HwCheckBox getCheckBox() {
    return rootView.checkBox;
  }

  @Override
  public View getRootView() {
    return rootView.getRoot();
  }

  @Override
  public void unbind() {
    super.unbind();
    LogUtil.logInfo(TAG, "unbind..." + this);
    // Both subscriptions are disposed so a late device result or template event cannot redraw or
    // rebind this holder after it has been recycled.
    if (userDeviceListDisposable != null && !userDeviceListDisposable.isDisposed()) {
      userDeviceListDisposable.dispose();
      userDeviceListDisposable = null;
    }
    if (getCaDisposable != null && !getCaDisposable.isDisposed()) {
      getCaDisposable.dispose();
      getCaDisposable = null;
    }
  }


  @Override
  public void setLeftView(DeviceMultiActionBo deviceMultiActionBO) {
    if (getPlayLayout() != null) {
      getPlayLayout().setVisibility(View.INVISIBLE);
    }
    if (getIconLayout() != null) {
      getIconLayout().setVisibility(View.VISIBLE);
      getDeviceIcon().setVisibility(View.VISIBLE);
      getIconBg().setVisibility(View.INVISIBLE);
    }
  }

}
