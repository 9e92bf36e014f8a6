/*
 * Decides, while a device is being added, which screen comes next and whether a pin has to be
 * fetched. initData parses the intent into GetPinViewModel and runs checkDeviceType, which sends
 * direct-connect, matter and fusion-desktop devices straight to the connect page. Other devices go
 * to checkRights, where devices that support rights take the shelf-product flow and the rest reach
 * showPinView. With no pin at hand, requestPinMode asks for the pin mode and opens the connect
 * page, the QR code page or the link-fail page. A RightsCheckEvent from the event bus can resume
 * the flow at showPinView or close the activity.
 */
package com.hihonor.magichome.adddevice;

import android.content.Intent;
import android.view.MotionEvent;

import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.RightsCheckEvent;
import com.hihonor.magichome.activity.base.BaseMvvmActivity;
import com.hihonor.magichome.databinding.ActivityGetPinBinding;
import com.hihonor.magichome.deviceconnecting.manager.FusionDesktopBusinessManager;
import com.hihonor.magichome.deviceconnecting.manager.ShelProdResManager;
import com.hihonor.magichome.deviceconnecting.utils.MatterDeviceUtil;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceCallbackBackToUIThread;
import com.hihonor.magichome.homemanager.NeedCheckManager;
import com.hihonor.magichome.mvvm.GetPinViewModel;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UiUtil;

/**
 * 此Activity主要功能：获取pin信息
 */
public class GetPinActivity
        extends BaseMvvmActivity<ActivityGetPinBinding>
        implements IObserver {
    /**
     * Created in initViewModel; it must exist before checkDeviceType, which reads the device info
     * from it.
     */
    public GetPinViewModel viewModel;
    /**
     * Performs every page jump; created first in initData because each branch of checkDeviceType
     * uses it.
     */
    public GetPinProcessor processor;
    /**
     * Created lazily and reused across checkRights calls; it is cleared only after a successful
     * shelf, so in other cases onDestroy releases it.
     */
    public ShelProdResManager prodResManager; // 权益管理者

    @Override
    public int getResId() {
        return -1;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        processor = new GetPinProcessor();
        // Registered here and unregistered in onDestroy, so rights events reach this activity for
        // its whole lifetime.
        registerEventBus();
        initViewModel();

        checkDeviceType();
    }

    // 解析intent
    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(GetPinViewModel.class);
        viewModel.parsePinIntent(getIntent());
    }

    /**
     * 查询设备类型（BLE、matter、fusionDesktop），以及是否有pin码
     */
    public final void checkDeviceType() {
        // 通过BLE_DEV来区分是不是直连设备
        boolean isBleDevice = IntentHelper.getBooleanSafe(getIntent(), "BLE_DEV", false);
        // The BLE_DEV extra defaults to false, so a missing extra means the device is not
        // direct-connect.
        if (isBleDevice) {
            LogUtil.logInfo(TAG, "it is ble device.");
            processor.jumpConnectDevicePage(this, true);
            return;
        }

        // 判断是否是matter设备
        if (MatterDeviceUtil.isMatterDeviceInfo(viewModel.getDeviceInfo())) {
            LogUtil.logInfo(TAG, "it is matter device.");
            processor.jumpConnectDevicePage(this, true);
            return;
        }

        // 判断是否是fusionDesktop device
        FusionDesktopBusinessManager.getInstance(HonorApplicationUtil.getContext())
                .isProductSupportFusionDesktop(viewModel.getPinMessage(),
                new DeviceCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean supportFusionDesktop) {
                        // Both outcomes are handed to the UI thread before any jump or further
                        // check.
                        UiUtil.runOnUiThread(GetPinActivity.this, () -> {
                            if (supportFusionDesktop) {
                                LogUtil.logInfo(TAG, "it is supportFusionDesktop device.");
                                processor.jumpConnectDevicePage(GetPinActivity.this, true);
                            } else {
                                checkRights();  //查询是支持权益设备
                            }
                        });
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        // A failed fusion-desktop lookup is treated like an unsupported device and
                        // continues with the rights check.
                        UiUtil.runOnUiThread(GetPinActivity.this, () -> checkRights());
                    }
                });

    }

    /**
     * 查询是否支持权益，以及pin信息
     */
    public final void checkRights() {
        // 如果是支持权益的设备，走领设备流程
        if (NeedCheckManager.isSupportRights(viewModel.getPin())) {
            LogUtil.logInfo(TAG, "it is rights device.");
            String prodId = viewModel.getPinMessage();
            LogUtil.logInfo(TAG, "it is rights device ProdId:" + prodId);
            if (prodResManager == null) {
                prodResManager = new ShelProdResManager(this, prodId);
            }
            // Both outcomes lead to the previous rights-empty page; only success drops the manager
            // reference.
            prodResManager.shelfProduct(new DeviceCallback<String>() {
                @Override
                public void onSuccess(String prodId) {
                    prodResManager = null;
                    processor.jumpToPreviousRightsEmptyPage(GetPinActivity.this);
                }

                @Override
                public void onFail(String errorCode, String errorInfo) {
                    processor.jumpToPreviousRightsEmptyPage(GetPinActivity.this);
                }
            });
            return;
        }
        showPinView();
    }

    public final void showPinView() {
        boolean fromSwitchWifi = IntentHelper.getBooleanSafe(getIntent(), "from_switch_wifi_config",
                false);
        LogUtil.logInfo(TAG, "showPinView fromSwitchWifi:" + fromSwitchWifi);
        // Either a valid pin or arriving from the switch-Wi-Fi config flow is enough to skip the
        // pin request.
        boolean hasPin = viewModel.isPinValid() || fromSwitchWifi;
        LogUtil.logInfoFormatted(TAG, true, "getPin, hasPin is {}", String.valueOf(hasPin));
        // 有pin信息则跳转连接界面
        if (hasPin) {
            processor.jumpConnectDevicePage(this, true);
        } else {
            // 无pin信息，请求pin信息接口
            requestPinMode();
        }
    }

    // 请求pin信息接口
    public final void requestPinMode() {
        // 切回主线程，刷新界面
        viewModel.requestPin(new DeviceCallbackBackToUIThread<Integer>(new DeviceCallback<Integer>() {
            @Override
            public void onSuccess(Integer pinMode) {
                // A null mode counts as failure and opens the link-fail page.
                if (pinMode == null) {
                    LogUtil.logInfo(TAG, "getPinMode fail, data is null");
                    startLinkFailActivity();
                    return;
                }
                LogUtil.logInfoFormatted(TAG, true, "getPinMode is {}", String.valueOf(pinMode));

                // Mode 0 needs no pin entry; a positive mode reports the pin stage and opens the
                // QR code page with that mode; a negative mode leads nowhere and the activity
                // stays open.
                if (pinMode == 0) {
                    processor.jumpConnectDevicePage(GetPinActivity.this, true);
                } else if (pinMode > 0) {
                    DeviceConnectingHAManager.getInstance()
                            .reportPinStage(0, "",
                                    "0", null);
                    processor.jumpQrCodePage(GetPinActivity.this, pinMode, false);
                }
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.logInfoFormatted(TAG, true, "getPinMode fail, errorCode is {}", errorCode);
                startLinkFailActivity();
            }
        }));
    }

    /**
     * Opens the link-fail page with the product id under "prdId" and finishes this activity, so
     * back navigation skips it.
     */
    public final void startLinkFailActivity() {
        Intent intent1 = new Intent(this, MagicDeviceLinkFailActivity.class);
        intent1.putExtra("prdId", viewModel.getPinMessage());
        IntentHelper.startActivitySafe(this, intent1, TAG);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public final void registerEventBus() {
        SimpleEventBus.registerAll(this, "event_type_check_rights");
    }

    public final void unregisterEventBus() {
        SimpleEventBus.unregisterAll(this, "event_type_check_rights");
    }

    /**
     * Only RightsCheckEvent is handled: rights type 1 resumes at showPinView, and any other type
     * closes the activity.
     */
    @Override
    public void watchedEventOccur(BaseEvent event) {
        if (event instanceof RightsCheckEvent) {
            int type = ((RightsCheckEvent) event).rightsType;
            LogUtil.logInfo(TAG, "receive event is RightsCheckEvent " + type);
            if (type == 1) {
                showPinView();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
        // Releases the shelf manager only when it is still held and the pin marks the device as
        // supporting rights.
        if (NeedCheckManager.isSupportRights(viewModel.getPin())
                && prodResManager != null) {
            prodResManager.release(this);
        }
    }
}
