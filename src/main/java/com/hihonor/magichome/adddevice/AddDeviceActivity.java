/*
 * Runs the add-device scanning screen. A scan starts only after a fixed chain of gates passes:
 * location service on, location permission, nearby-device permission on Android 12 and later, then
 * Wi-Fi and Bluetooth. Once they pass, the presenter scans and each result arrives through
 * onDeviceDiscovered, which fills a grid adapter while a radar animation plays. Broadcast
 * receivers for Bluetooth, Wi-Fi and location changes call initScanDevices or rescanDevices again,
 * and the radar's stop callback moves the page into a found or not-found state. A second entry
 * path is QR scanning: qrScanLauncher feeds onQrScanResult, which sends short URLs, health-device
 * codes, PIN codes and family-device codes to their handlers. initData reads the views that
 * initView assigns, so initView must run first.
 */
package com.hihonor.magichome.adddevice;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.BRConnectSuccessEvent;
import com.hihonor.magichome.SimpleEventBus.events.DestroyPageFromConfigGuideEvent;
import com.hihonor.magichome.SimpleEventBus.events.FinishPageEvent;
import com.hihonor.magichome.SimpleEventBus.events.HomePageDeviceStopScanEvent;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.HomeRequestPermissionUtil;
import com.hihonor.magichome.activity.QRCodeScanActivity;
import com.hihonor.magichome.adddevice.adapter.ScanDeviceAdapter;
import com.hihonor.magichome.adddevice.models.BluetoothDeviceManager;
import com.hihonor.magichome.adddevice.models.ScanDeviceInfoGroup;
import com.hihonor.magichome.adddevice.widget.RadarImageView;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.deviceconnecting.utils.DeviceQrCodeUtil;
import com.hihonor.magichome.deviceconnecting.utils.ShortUrlConnectUtil;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.grs.utils.CountryUtil;
import com.hihonor.magichome.home.constants.Feature;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.base.view.scenelayout.SpaceItemDecoration;
import com.hihonor.magichome.utils.AccessibilityUtil;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.BluetoothPermissionUtil;
import com.hihonor.magichome.utils.CompareUtil;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.ConnectionUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MagicLinkDevUtils;
import com.hihonor.magichome.utils.NegativeListener;
import com.hihonor.magichome.utils.QRCodeUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.hihonor.magichome.webview.CommonWebViewActivity;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.MagicHomeHwScrollView;
import com.hihonor.secure.android.common.intent.SafeBroadcastReceiver;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.phone.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The router path "/device/add" lets other modules open this page. When the caller passes a
 * "prdId" extra, the page works in a single-product mode: the manual button is hidden, only
 * matching devices are listed, and the bottom buttons are relabelled after a failed scan. Other
 * extras read here are "familyId", "devType", "configUri", "not_check_exist_mac" and "source".
 */
@Route(path = "/device/add", name = "添加设备", extras = 1)
public class AddDeviceActivity extends BaseActivity implements IBaseView, View.OnClickListener,
        IObserver {
    private static final String TAG = "AddDeviceTag";
    /**
     * ACCESS_COARSE_LOCATION 权限
     */
    public static final String[] locationPermissions = new String[]{
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * 安卓12申请BLUETOOTH_CONNECT和BLUETOOTH_SCAN 权限
     */
    public static final String[] nearbyDevicePermissions = new String[] {
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH_SCAN
    };
    /**
     * Created and attached in initData. scanDevice(true, prdId) starts discovery and
     * scanDevice(false, null) stops it; onStop and the Wi-Fi and Bluetooth receivers use the stop
     * call. Destroyed in onDestroy.
     */
    public AddDevicePresent addDevicePresent;
    public LinearLayout mainLayout;
    public HonorAppBar appBar;
    public RelativeLayout subTitleLayout;
    public HwTextView subTitleText;
    public RadarImageView scanRadar;
    public HwTextView scanTipsText;
    public HwTextView scanStatusText;
    public LinearLayout connectionTips;
    public LinearLayout connectionTipsBox;
    public HwTextView askStarEntrance;
    public LinearLayout buttonLayout;
    public HwRecyclerView scanResultList;
    public HwButton scanQrButton;
    public View buttonDivider;
    public HwButton scanManualButton;
    public HwButton scanQrConnectButton;

    public RadarImageView scanRadarSmall;
    public ConstraintLayout scanRadarLayout;
    public View connectDeviceDivider;

    /**
     * Product id of the group currently shown in the bottom sheet. showMultiDeviceList sets it,
     * and onGroupSelected refreshes the sheet only when an incoming id equals it.
     */
    public String selectedGroupId = "";
    /**
     * Grid adapter in mode 0, created in initData, that holds every discovered device. It also
     * keeps a holder map keyed by MAC address, which btStateReceiver uses to update one row.
     */
    public ScanDeviceAdapter scanDeviceAdapter;
    /**
     * List adapter in mode 1 for the bottom sheet. showMultiDeviceList creates it on first use, so
     * it stays null until a group is first expanded.
     */
    public ScanDeviceAdapter multiDeviceAdapter;
    public HwBottomSheet bottomSheet;
    public HwRecyclerView multiDeviceList;
    public String familyId;
    public MagicHomeHwScrollView scrollView;
    public HwScrollbarView scrollBarView;

    //将点击搜索后的第一次搜索结束后展示重新搜索和title简化
    public boolean scanStopped = false;

    /**
     * Permission and setting dialogs shown by this page. initScanDevices and
     * showSettingOrPermissionDialog dismiss every showing entry and clear the list before adding a
     * new one, so two prompts are never stacked on top of each other.
     */
    public List<CustomDialog> dialogs;
    /**
     * Default system adapter. It is read for isEnabled in showScanTips and the Wi-Fi receiver, and
     * passed to BluetoothPermissionUtil.enableBluetooth with request code 10000, the same code
     * onActivityResult checks.
     */
    public BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept in a field so onDestroy can remove a QR connect job that the thread pool has not yet
     * started.
     */
    public Runnable qrConnectTask;
    /**
     * onAddedByQrCode sets this after a successful health-device QR connection; the next onStop
     * then finishes the activity instead of leaving it in the back stack.
     */
    public boolean qrConnectFinished = false;

    public BluetoothDeviceManager bluetoothDeviceManager;
    public HwTextView connectTipLine1;
    public HwTextView connectTipLine2;
    public HwTextView connectTipLine3;
    public HwTextView connectTipLine4;
    public HwTextView connectTipBox;

    /**
     * Static, so it is shared by every instance of this page. It is set just before each
     * settingsLauncher.launch: 0 by moveToSettingPermission and 1 by startConnectingActivity.
     */
    public static int resultMode = 0; // 0:启动设置页面 1：设备连接结果

    /**
     * A single launcher serves both the system app-details page and the device connecting page.
     * onConnectResult tells the two apart only through resultMode, so any new launch through this
     * launcher must set resultMode first.
     */
    public ActivityResultLauncher<Intent> settingsLauncher =
        registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onConnectResult);

    /**
     * Acts only on a successful return from the connecting page whose "bt_connection" extra is
     * true. It opens the home page with CLEAR_TOP and NEW_TASK when no main activity is in the
     * stack, or always in single-product mode, and then finishes. Example: prdId is null and the
     * home page is already in the stack, so the page just finishes and returns to it.
     */
    private void onConnectResult(ActivityResult result) {
        int resultCode = result.getResultCode();
        // A result returned from the settings page has resultMode 0, so it is ignored here;
        // onRestart is what rescans after the settings page.
        if (resultMode == 1 && resultCode == Activity.RESULT_OK) {
            boolean isDeviceConnectSuccess = IntentHelper.getBooleanExtra(result.getData(),
                "bt_connection", false);
            if (isDeviceConnectSuccess) {
                // 跳转主页
                if (!ActivityStackManager.getInstance().hasMainActivity() || getProductId() != null) {
                    LogUtil.info(TAG, "start main activity when bt connection success");
                    ARouter.getInstance()
                        .build("/HomePage/main")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation();
                }

                finish();
            }
        }
    }

    /**
     * Link appended to the subtitle after a scan ends with results. Clicking it clears the list
     * and runs the full gate check again. updateDrawState removes the default underline so the
     * link looks like plain coloured text.
     */
    public ClickableSpan rescanSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            HAUtil.reportClick("010000956", null, "activity_add_device_rescan");
            LogUtil.info(TAG, "setOnclick span rescanDevices...");
            rescanDevices();
        }
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    /**
     * Link shown in the status line when a scan without prdId finds nothing. The status text is
     * switched to "scanning" before rescanDevices runs, so the link text disappears at once rather
     * than after the next tip refresh.
     */
    public ClickableSpan scanAgainSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            HAUtil.reportClick("010000953", null, "scan_action");
            LogUtil.info(TAG, "setOnclick span rescanDevices...");
            scanStatusText.setVisibility(View.VISIBLE);
            scanStatusText.setText(getResources().getString(R.string.adddevice_scanning));
            rescanDevices();
        }
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    /**
     * Link shown when both Wi-Fi and Bluetooth are off. It opens the same dialog that showScanTips
     * opens. showSettingOrPermissionDialog picks its positive action by comparing the confirm and
     * message strings, so these resource ids must match the ones compared there, including the
     * regional variant.
     */
    public ClickableSpan enableWifiBtSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            HAUtil.reportClick("010000961", null, "span_blu_and_wifi");
            // The highlight colour is changed while a span is handled; onResume and the dialog's
            // cancel button set it back to clickEffectColor.
            scanTipsText.setHighlightColor(getColor(R.color.agreement_text_bg));
            scanTipsText.invalidate();
            String enableWIFIAndBT = getResources().getString(CountryUtil.isDr1Region() ?
                R.string.adddevice_enableWIFI_BT_CN : R.string.adddevice_enableWIFI_BT);
            showSettingOrPermissionDialog("", enableWIFIAndBT,
                getResources().getString(R.string.adddevice_enable_WIFI_BT),
                getResources().getString(R.string.adddevice_cancel));
        }
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    /**
     * Asks the system to turn Bluetooth on with request code 10000. The list itself is refreshed
     * by btStateReceiver when STATE_ON arrives, not by onActivityResult.
     */
    public ClickableSpan enableBtSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            HAUtil.reportClick("010000957", null, "span_blu");
            scanTipsText.setHighlightColor(getColor(R.color.agreement_text_bg));
            scanTipsText.invalidate();
            BluetoothPermissionUtil.enableBluetooth(AddDeviceActivity.this,
                bluetoothAdapter, 10000);
        }
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    /**
     * Turns on Wi-Fi through ConnectionUtil and shows a region-specific toast only when the
     * callback reports failure. A success needs no action here, because wifiStateReceiver reacts
     * to the new state.
     */
    public ClickableSpan enableWifiSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            HAUtil.reportClick("010000962", null, "span_wifi");
            scanTipsText.setHighlightColor(getColor(R.color.agreement_text_bg));
            scanTipsText.invalidate();

            ConnectionUtil.openWifi(AddDeviceActivity.this,
                enableResult -> {
                    if (!enableResult) {
                        String wiFiEnableFail = getResources().getString(CountryUtil.isDr1Region() ?
                            R.string.adddevice_WIFIEnableFail_CN : R.string.adddevice_WIFIEnableFail);
                        ToastUtil.showText(mContext, wiFiEnableFail);
                    }
                });
        }
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    /**
     * Shown by initScanDevices while location service is off; setLocationService sends the user to
     * turn it on.
     */
    public ClickableSpan locationServiceSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            HAUtil.reportClick("010000963", null, "span_location_service");
            setLocationService();
        }
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    /**
     * Used both for a missing location permission and for a missing nearby-device permission;
     * either way the user is sent to this app's settings page.
     */
    public ClickableSpan locationPermissionSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            HAUtil.reportClick("010000964", null, "span_location_granted");
            moveToSettingPermission();
        }
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    /**
     * The radar calls this when a scan ends, and onStop, onRefresh and the Wi-Fi receiver also
     * trigger it through stopScanWithCallback. The scanStopped guard makes the first call the only
     * one that changes the layout. With results it collapses the radar into a subtitle; without
     * results it shows product-specific guidance or the generic not-found tips.
     */
    public RadarImageView.StopScanCallback stopScanCallback = new RadarImageView.StopScanCallback() {
        @Override
        public void onStop() {
            if (scanDeviceAdapter == null) {
                return;
            }
            if (scanStopped) {
                return;
            }
            scanStopped = true;
            LogUtil.info(TAG,
                "mStopScanCallback mScanDeviceAdapter.getItemCount()=" +
                    scanDeviceAdapter.getItemCount());
            // Reports the found product ids, hides the big radar and tips, and caps the "scan
            // again" subtitle at two lines.
            if (scanDeviceAdapter.getItemCount() > 0) {
                reportDeviceFoundHA();
                scanTipsText.setVisibility(View.GONE);
                scanRadar.setVisibility(View.GONE);
                scanRadarLayout.setVisibility(View.GONE);
                scanStatusText.setVisibility(View.GONE);
                subTitleLayout.setVisibility(View.VISIBLE);
                setScanTipSpan(AddDeviceActivity.this, rescanSpan, subTitleText,
                    R.string.adddevice_scanEnd, R.string.adddevice_scanAgain, 2);
            } else {
                scanStatusText.setVisibility(View.VISIBLE);
                scanTipsText.setVisibility(View.VISIBLE);
                if (getProductId() != null) {
                    String prdId = getProductId();
                    // The first branch runs when prdId is empty or enabled in MagicLinkDevUtils;
                    // any other non-empty prdId gets the reset dialog instead. Example: prdId ""
                    // fails isNotEmpty and so takes the first branch.
                    if (!StringUtil.isNotEmpty(prdId) || MagicLinkDevUtils.getInstance().isProductIdEnabled(prdId)) {
                        scanStatusText.setText(R.string.adddevice_deviceNotFound1);
                        scanTipsText.setText(AddDeviceActivity.this.getResources()
                            .getString(R.string.adddevice_scanComplete));
                        // Products known to DeviceUtil get the boxed tip layout; all others get
                        // the four-line numbered tips filled in initData.
                        if (DeviceUtil.isExistProdId(prdId)) {
                            connectionTips.setVisibility(View.GONE);
                            connectionTipsBox.setVisibility(View.VISIBLE);
                        } else {
                            connectionTips.setVisibility(View.VISIBLE);
                            connectionTipsBox.setVisibility(View.GONE);
                        }
                        scanQrButton.setVisibility(View.VISIBLE);
                        buttonDivider.setVisibility(View.VISIBLE);
                        // In single-product mode the two buttons are relabelled. onClick checks
                        // prdId for the same ids, so the "cancel" button goes to the home page and
                        // the "scan again" button calls rescanDevices.
                        scanQrButton.setText(R.string.adddevice_cancel);
                        scanManualButton.setVisibility(View.VISIBLE);
                        scanManualButton.setText(R.string.adddevice_scanAgain);

                    } else {
                        // Confirm rescans. The negative button opens the configuration guide,
                        // passing on the incoming configUri, prdId and devType, and then finishes
                        // this page.
                        DialogUtil.showLampResetDialog(AddDeviceActivity.this, new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                rescanDevices();
                            }
                        }, new NegativeListener() {
                            @Override
                            public void onNegative() {
                                Intent intent = new Intent();
                                intent.setClass(AddDeviceActivity.this, AddDeviceConfigurationGuideActivity.class);
                                intent.putExtra("configUri",
                                    IntentHelper.getStringExtra(getIntent(), "configUri"));
                                intent.putExtra("prdId", getProductId());
                                intent.putExtra("devType", getDeviceType());
                                IntentHelper.safeStartActivity(AddDeviceActivity.this, intent, TAG);
                                finish();
                            }
                        }, null,
                            getResources().getString(R.string.magic_link_lamp_reset_tips),
                            getResources().getString(R.string.magic_link_lamp_how_to_reset),
                            getResources().getString(R.string.adddevice_scanAgain));
                    }

                } else {
                    // Without prdId the status line gets a two-line "scan again" link, and the
                    // switch query then decides whether the questionnaire entrance should appear
                    // below the buttons.
                    setScanTipSpan(AddDeviceActivity.this, scanAgainSpan, scanStatusText,
                        R.string.adddevice_deviceNotFound, R.string.adddevice_scanAgain, 2);
                    scanTipsText.setText(AddDeviceActivity.this.getResources()
                        .getString(R.string.adddevice_scanTipFail));
                    SwitchStatusUtil.querySwitchStatus(mContext, this::onSwitchStatusQueried);
                }
            }
        }

        // Forwards the queried status: only value 1 with a configured questionnaire URL shows the
        // entrance, as updateQuestionnaireLayout decides.
        private void onSwitchStatusQueried(int switchStatus) {
            LogUtil.info(TAG, "querySwitchStatus： " + switchStatus);
            updateQuestionnaireLayout(switchStatus);
        }
    };

    /**
     * 蓝牙状态变化广播接收器.
     */
    public BroadcastReceiver btStateReceiver = new BroadcastReceiver() {
        // Looks up the device's MAC and its list row from the adapter's holder map before
        // branching on the action, so each connection branch can update that one row. When the
        // intent carries no device, both stay null and the device-specific updates below are
        // skipped by their device != null checks.
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = null;
            String mBlDeviceMac = null;
            ScanDeviceAdapter.ViewHolder mHolder = null;
            String action = intent.getAction();
            LogUtil.info(TAG, "btStateChangeReceiver" + " action=" + action);
            device = (BluetoothDevice) IntentHelper.getParcelableExtra(intent, BluetoothDevice.EXTRA_DEVICE);
            if (device != null) {
                if (scanDeviceAdapter != null) {
                    mHolder = (ScanDeviceAdapter.ViewHolder) scanDeviceAdapter.getHolderMap()
                        .getOrDefault(device.getAddress(), null);
                }
                mBlDeviceMac = device.getAddress();
            } else {
                LogUtil.info(TAG, "btStateChangeReceiver BtDevice is null");
            }
            LogUtil.info(TAG,
                "btStateChangeReceiver mBlDeviceMac=" + SysUtil.maskString(mBlDeviceMac) + ",,mHolder=" +
                    mHolder + ",,mScanDeviceAdapter=" + scanDeviceAdapter);
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int blState = IntentHelper.getIntExtra(intent,
                    BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
                LogUtil.info(TAG, "ACTION_STATE_CHANGED initScanDevices btState=" + blState);
                // Both ON and OFF states refresh the tip text, because showScanTips derives its
                // message from the current Wi-Fi and Bluetooth state.
                if (CompareUtil.containsInt(blState, BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_OFF)) {
                    showScanTips();
                }
                // Turning Bluetooth on restarts the whole scan. Turning it off while the radar
                // runs stops and restarts the scan only when Wi-Fi is also off; restarting leads
                // showScanTips to its both-off branch. If Wi-Fi is still on, the Wi-Fi scan keeps
                // running.
                if (blState == BluetoothAdapter.STATE_ON) {
                    rescanDevices();
                } else if (blState == BluetoothAdapter.STATE_OFF &&
                    scanRadar != null && scanRadar.getScaningStatus()) {
                    if (!ConnectionUtil.isWifiSwitchEnabled(mContext)) {
                        addDevicePresent.scanDevice(false, null);
                        scanRadar.stopScan2();
                        scanRadarSmall.stopScan2();
                        rescanDevices();
                    }
                }
                // Adapter state broadcasts normally carry no EXTRA_DEVICE, so this block only runs
                // when the intent does. A bonded device is then shown as connected.
                if (BluetoothPermissionUtil.hasConnectPermission(AddDeviceActivity.this)
                    && scanDeviceAdapter != null && device != null) {
                    if (BluetoothPermissionUtil.hasScanPermission(mContext)
                        && device.getBondState() == BluetoothDevice.BOND_BONDED) {
                        scanDeviceAdapter.setStatusText(mHolder, true);
                        scanDeviceAdapter.updateEarPhoneInfo(mBlDeviceMac, BluetoothProfile.STATE_CONNECTED);
                    }
                }
            } else if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                // An ACL link coming up marks a bonded device's row as connected. Both Bluetooth
                // permissions are checked first because getBondState needs them on newer Android
                // versions.
                if (BluetoothPermissionUtil.hasConnectPermission(AddDeviceActivity.this)
                    && scanDeviceAdapter != null && device != null) {
                    if (BluetoothPermissionUtil.hasScanPermission(mContext)
                        && device.getBondState() == BluetoothDevice.BOND_BONDED) {
                        scanDeviceAdapter.setStatusText(mHolder, true);
                        scanDeviceAdapter.updateEarPhoneInfo(mBlDeviceMac, BluetoothProfile.STATE_CONNECTED);
                    }
                }
            } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                // An ACL link going down marks a bonded device's row as disconnected and updates
                // its stored earphone state.
                if (BluetoothPermissionUtil.hasConnectPermission(AddDeviceActivity.this)
                    && scanDeviceAdapter != null && device != null) {
                    if (BluetoothPermissionUtil.hasScanPermission(mContext)
                        && device.getBondState() == BluetoothDevice.BOND_BONDED) {
                        scanDeviceAdapter.setStatusText(mHolder, false);
                        scanDeviceAdapter.updateEarPhoneInfo(mBlDeviceMac, BluetoothProfile.STATE_DISCONNECTED);
                    }
                }
            } else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                LogUtil.info(TAG, "ACTION_BOND_STATE_CHANGED initScanDevices");
                // A bond change can change which devices should be listed, so the full gate check
                // and scan run again rather than a single row being updated.
                initScanDevices();
            } else if (action.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
                // Any value other than STATE_CONNECTED is treated as disconnected, including the
                // Integer.MIN_VALUE default used when the extra is missing.
                int intExtra = IntentHelper.getIntExtra(intent,
                    BluetoothAdapter.EXTRA_CONNECTION_STATE, Integer.MIN_VALUE);
                if (scanDeviceAdapter != null) {
                    if (intExtra == BluetoothProfile.STATE_CONNECTED) {
                        scanDeviceAdapter.updateEarPhoneInfo(mBlDeviceMac, BluetoothProfile.STATE_CONNECTED);
                    } else {
                        scanDeviceAdapter.updateEarPhoneInfo(mBlDeviceMac, BluetoothProfile.STATE_DISCONNECTED);
                    }
                }
            }
        }
    };

    /**
     * Wi-Fi状态变化广播接收器.
     */
    public BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 0, which is WifiManager.WIFI_STATE_DISABLING, so such an
            // intent is only logged after the tips refresh. Wi-Fi state broadcasts are sticky, so
            // registering this receiver delivers the current state at once.
            int wifiState = IntentHelper.getIntExtra(intent, WifiManager.EXTRA_WIFI_STATE, 0);
            showScanTips();
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLING:
                    LogUtil.info(TAG, "  mWifiReceiver WIFI_STATE_DISABLING ");
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    LogUtil.info(TAG, "  mWifiReceiver WIFI_STATE_DISABLED ");
                    // Latches once Wi-Fi has been seen off. Nothing in this class sets it back to
                    // false, so every later ENABLED broadcast restarts the scan.
                    wifiTurnedOff = true;
                    // With both radios off nothing can be found, so the scan is stopped, the stop
                    // callback runs, and rescanDevices then shows the enable-both prompt.
                    if (!bluetoothAdapter.isEnabled()) {
                        addDevicePresent.scanDevice(false, null);
                        scanRadar.stopScanWithCallback(stopScanCallback);
                        scanRadarSmall.stopScanWithCallback(stopScanCallback);
                        rescanDevices();
                    }
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    LogUtil.info(TAG, "  mWifiReceiver WIFI_STATE_ENABLING ");
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    LogUtil.info(TAG, "  mWifiReceiver WIFI_STATE_ENABLED ");
                    if (wifiTurnedOff) {
                        initScanDevices();
                    }
                    break;
                case WifiManager.WIFI_STATE_UNKNOWN:
                    LogUtil.info(TAG, "  mWifiReceiver WIFI_STATE_DISABLED ");
                    break;
                default:
                    break;
            }
        }
    };

    public boolean wifiTurnedOff = false;
    /**
     * 定位变化广播接收器.
     */
    public BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        // This TAG hides the activity's TAG inside the receiver, so log lines from here carry
        // their own label.
        private static final String TAG = "LocationProviderChanged";
        public boolean gpsEnabled = false;
        public boolean networkEnabled = false;

        @Override
        public void onReceive(Context context, Intent intent) {

            // When either provider turns on, the gate check runs again. Its location-enabled
            // branch unregisters this receiver, so it listens only while location is off.
            if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
                LogUtil.info(TAG, "Location Providers Changed");
                LocationManager locationManager =
                    (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                if (gpsEnabled || networkEnabled) {
                    initScanDevices();
                }
            }
        }
    };

    // 接收分身应用结束广播，主动退出界面
    public final SafeBroadcastReceiver cloneFinishReceiver = new SafeBroadcastReceiver() {
        // Finishes the page when the local "CLONE_FINISH" broadcast arrives. initData registers
        // the receiver with LocalBroadcastManager and onDestroy unregisters it.
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.warn(TAG, "receiver action = " + action);
            if ("com.hihonor.magichome.CLONE_FINISH".equals(action)) {
                finish();
            }
        }
    };

    @Override
    public boolean isSetDefaultNavigationBar() {
        return false;
    }

    /**
     * The base activity inflates this layout; every findViewById in initView depends on the ids it
     * contains.
     */
    @Override
    public int getResId() {
        return R.layout.activity_add_device;
    }

    /**
     * Prepares state and starts the first scan. The order matters: the presenter and dialogs list
     * must exist before initScanDevices, and the adapter must be set on the list before
     * clearDevices and the first onDeviceDiscovered.
     */
    @Override
    public void initData() {
        familyId = IntentHelper.getStringExtra(getIntent(), "familyId");
        SimpleEventBus.notifyObservers(new HomePageDeviceStopScanEvent()); // 主页停止device discover
        // The numbers 1 to 4 are format arguments that number the tip lines; the box text takes 1,
        // 2 and 3.
        connectTipLine1.setText(getString(R.string.adddevice_connect_tip_line1, 1));
        connectTipLine2.setText(getString(R.string.adddevice_connect_tip_line2, 2));
        connectTipLine3.setText(getString(R.string.adddevice_connect_tip_line3, 3));
        connectTipLine4.setText(getString(R.string.adddevice_connect_tip_line4, 4));
        connectTipBox.setText(
            getString(R.string.adddevice_unconnect_tip_box, 1, 2, 3));
        scanRadar.setRadarType(0);
        scanRadarSmall.setRadarType(1);
        mainLayout.setVisibility(View.VISIBLE);
        subTitleLayout.setVisibility(View.GONE);
        subTitleText.setVisibility(View.VISIBLE);
        scanRadarSmall.setVisibility(View.VISIBLE);
        scanRadar.setVisibility(View.VISIBLE);
        scanRadarLayout.setVisibility(View.VISIBLE);
        scanTipsText.setVisibility(View.VISIBLE);
        scanStatusText.setVisibility(View.VISIBLE);
        connectionTips.setVisibility(View.GONE);
        connectionTipsBox.setVisibility(View.GONE);
        scanResultList.setVisibility(View.VISIBLE);
        AccessibilityUtil.setAccessibilityClassName(scanResultList, android.widget.ListView.class.getName());
        scanQrButton.setVisibility(View.GONE);
        buttonDivider.setVisibility(View.GONE);
        // Single-product mode hides the manual entry. The generic mode shows manual entry, a
        // divider and the QR connect button.
        if (getProductId() != null) {
            scanManualButton.setVisibility(View.GONE);
        } else {
            scanManualButton.setVisibility(View.VISIBLE);
            connectDeviceDivider.setVisibility(View.VISIBLE);
            scanQrConnectButton.setVisibility(View.VISIBLE);
        }
        bluetoothDeviceManager = new BluetoothDeviceManager(mContext);
        // The Bluetooth receiver is registered only when the product id is not enabled in
        // MagicLinkDevUtils. onDestroy tests the same condition before unregistering, so the two
        // checks must stay in step.
        if (!MagicLinkDevUtils.getInstance().isProductIdEnabled(getProductId())) {
            bluetoothDeviceManager.registerBluetoothReceiver(btStateReceiver, mContext);
        }
        registerWifiReceiver();
        addDevicePresent = new AddDevicePresent();
        addDevicePresent.attachView(this);
        // Passed to both the presenter and the grid adapter so they use the same MAC exemption.
        String notCheckExistMac = IntentHelper.getStringExtra(getIntent(),
            "not_check_exist_mac");
        addDevicePresent.setNotCheckExistMac(notCheckExistMac);
        dialogs = new ArrayList<>();
        scanDeviceAdapter = new ScanDeviceAdapter(0, mContext, this);
        // Rows can start QR scanning through the same launcher as the toolbar button, so every QR
        // result reaches onQrScanResult.
        scanDeviceAdapter.setActivityLauncher(qrScanLauncher);
        scanDeviceAdapter.setNotCheckExistMac(notCheckExistMac);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,
            RasterizedUI.getInstance().getGridSpanCount());
        scanResultList.setLayoutManager(gridLayoutManager);
        int firstSpacing = getResources()
            .getDimensionPixelSize(R.dimen.dialogMarginStart);
        int spacing = getResources()
            .getDimensionPixelSize(R.dimen.elementsMarginHorizontalM2) / 2;
        int marginTop = getResources()
            .getDimensionPixelSize(R.dimen.elementsMarginVerticalM2) / 2;
        // Column offsets for the grid. The first and last columns get the larger outer margin on
        // the screen edge, and the gaps between items are halved so two neighbours add up to one
        // full margin. Example with 4 columns: item 5 sits in column 1, so both of its sides get
        // spacing; item 7 sits in column 3, so it gets spacing on the left and firstSpacing on the
        // right. With 1 column every item is column 0 and gets firstSpacing on the left and
        // spacing on the right.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration(
        ) {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int itemPosition = parent.getChildLayoutPosition(view);
                final int column = itemPosition % RasterizedUI.getInstance().getGridSpanCount();
                outRect.top = marginTop;
                outRect.bottom = marginTop;
                if (column == 0) {
                    outRect.right = spacing;
                    outRect.left = firstSpacing;
                } else if (column < RasterizedUI.getInstance().getGridSpanCount() - 1) {
                    outRect.left = spacing;
                    outRect.right = spacing;
                } else {
                    outRect.left = spacing;
                    outRect.right = firstSpacing;
                }
            }
        };
        scanResultList.addItemDecoration(itemDecoration);
        scanResultList.setAdapter(scanDeviceAdapter);
        // Clears any leftover rows and resets the stop flag so the first stop callback is handled.
        scanDeviceAdapter.clearDevices();
        scanStopped = false;
        initScanDevices();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hihonor.magichome.CLONE_FINISH");
        LocalBroadcastManager.getInstance(this).registerReceiver(cloneFinishReceiver, filter);
    }

    @Override
    public void initView() {
        LogUtil.info(TAG, "initView");
        // Only FinishPageEvent with pageId 1 finishes the page; watchedEventOccur ignores other
        // page ids.
        SimpleEventBus.registerObserver(this, "EVENT_TYPE_FINISH_PAGE");
        connectTipLine1 = findViewById(R.id.connect_tip_line1);
        connectTipLine2 = findViewById(R.id.connect_tip_line2);
        connectTipLine3 = findViewById(R.id.connect_tip_line3);
        connectTipLine4 = findViewById(R.id.connect_tip_line4);
        connectTipBox = findViewById(R.id.connect_tip_box);
        appBar = findViewById(R.id.app_bar);
        // The app bar sends its clicks to onClick, which handles the titlebar_back and titlebar_ok
        // ids.
        appBar.setRightIcon(getDrawable(R.drawable.icsvg_public_toolbar_help), this,
            getResources().getString(R.string.adddevice_toolbar_title_help));
        appBar.setBackVisible(true);
        appBar.setAppBarListener(this);
        mainLayout = findViewById(R.id.activity_add_device_main);
        scanRadarSmall = findViewById(R.id.scan_radar_small);
        subTitleLayout = findViewById(R.id.activity_add_device_sub_title);
        subTitleText = findViewById(R.id.activity_add_device_sub_title_text);
        scanRadar = findViewById(R.id.scan_radar);
        scanRadarLayout = findViewById(R.id.cl_scan_radar);
        scanTipsText = findViewById(R.id.scan_tips);
        scanStatusText = findViewById(R.id.scan_status);
        connectionTips = findViewById(R.id.connection_tips);
        connectionTipsBox = findViewById(R.id.connection_tips_box);
        scanResultList = findViewById(R.id.scan_result);
        scanQrButton = findViewById(R.id.scan_qr_code);
        buttonDivider = findViewById(R.id.btn_divider);
        scanManualButton = findViewById(R.id.scan_manual);
        scanQrConnectButton = findViewById(R.id.scan_qr_code_connect_device);
        connectDeviceDivider = findViewById(R.id.btn_divider_connect_device);
        setFullWidth(R.id.activity_add_device_main);
        scanQrButton.setOnClickListener(this);
        scanManualButton.setOnClickListener(this);
        scanQrConnectButton.setOnClickListener(this);
        bottomSheet = findViewById(R.id.hw_bottom_sheet);
        bottomSheet.l0();
        multiDeviceList = findViewById(R.id.rv_multi_device_list);
        buttonLayout = findViewById(R.id.ll_button);
        askStarEntrance = findViewById(R.id.ask_star_entrance);
        askStarEntrance.setOnClickListener(this);
        // Starts with the questionnaire entrance hidden; it is shown only after a failed generic
        // scan and a switch status of 1.
        updateQuestionnaireLayout(0);
        scrollView = findViewById(R.id.scroll_view);
        scrollBarView = findViewById(R.id.scroll_bar_view);
        // Links the custom scrollbar view to the scroll view so it follows the content position.
        HwScrollbarHelper.bindScrollbar(scrollView, scrollBarView);
    }

    /**
     * Shows the entrance only when the status is 1 and a questionnaire URL is configured. In that
     * case the button row gets a 16dp bottom margin and the entrance none; otherwise the entrance
     * is hidden and the button row's bottom margin goes back to 0.
     */
    public final void updateQuestionnaireLayout(int switchStatus) {
        LinearLayout.LayoutParams entranceLp = (LinearLayout.LayoutParams)
            buttonLayout.getLayoutParams();
        if (switchStatus == 1 && !TextUtils.isEmpty(
            ConfigManager.getInstance().getDevQuestionnaire())) {
            askStarEntrance.setVisibility(View.VISIBLE);
            entranceLp.setMargins(entranceLp.leftMargin, entranceLp.topMargin, entranceLp.rightMargin,
                UxUtils.dpToPx(mContext.getResources(), 16));
            buttonLayout.setLayoutParams(entranceLp);

            LinearLayout.LayoutParams askStarEntranceLp = (LinearLayout.LayoutParams)
                askStarEntrance.getLayoutParams();
            askStarEntranceLp.setMargins(askStarEntranceLp.leftMargin,
                askStarEntranceLp.topMargin, askStarEntranceLp.rightMargin, 0);
            askStarEntrance.setLayoutParams(askStarEntranceLp);
        } else {
            askStarEntrance.setVisibility(View.GONE);
            entranceLp.setMargins(entranceLp.leftMargin, entranceLp.topMargin, entranceLp.rightMargin, 0);
            buttonLayout.setLayoutParams(entranceLp);
        }
    }

    public final void registerWifiReceiver() {
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Registered once in initData and unregistered in onDestroy.
        mContext.registerReceiver(wifiStateReceiver, wifiFilter, Context.RECEIVER_EXPORTED);
    }

    /**
     * Runs the gates in a fixed order: location service, location permission, nearby-device
     * permission on Android S and later, then the scan. Only the first failing gate shows its
     * prompt. Open dialogs are dismissed and the questionnaire is hidden first, so each call
     * starts from a clean prompt state.
     */
    public final void initScanDevices() {
        LogUtil.info(TAG, "------- initScanDevices ----");
        for (CustomDialog d : dialogs) {
            if (d.isShowing() && !isFinishing() && !isDestroyed()) {
                d.dismiss();
            }
        }
        updateQuestionnaireLayout(0);
        dialogs.clear();
        // The location receiver is registered on every call and removed right away in the enabled
        // branch, so it stays registered only while location service is off.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        mContext.registerReceiver(locationReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        String cancel = getResources().getString(R.string.adddevice_cancel);
        scanRadar.setRadarType(0);
        scanRadarSmall.setRadarType(1);
        // The prompt's positive action is picked by showSettingOrPermissionDialog from the confirm
        // text passed here.
        if (!SysUtil.isLocationEnabled(this.mContext)) {
            scanStatusText.setVisibility(View.VISIBLE);
            scanStatusText.setText(getResources().getString(R.string.adddevice_scaningStop));
            setScanTipSpan(this, locationServiceSpan, scanTipsText,
                R.string.adddevice_scanningTipLocation, R.string.adddevice_scanningTipLocation2, 3);
            showSettingOrPermissionDialog("",
                getResources().getString(R.string.adddevice_enableLocation),
                getResources().getString(R.string.adddevice_enable), cancel);
            LogUtil.info(TAG, "initScanDevices location service turn off");
        } else {
            mContext.unregisterReceiver(locationReceiver);
            // Location permission is checked before the nearby-device permission, so on Android S
            // and later the user is asked for them one after the other.
            if (!SysUtil.isLocationGranted(this.mContext)) {
                scanStatusText.setVisibility(View.VISIBLE);
                scanStatusText.setText(getResources().getString(R.string.adddevice_scaningStop));
                setScanTipSpan(this, locationPermissionSpan, scanTipsText,
                    R.string.adddevice_scanningTipLocation, R.string.adddevice_scanningTipPermissionLocation2, 3);
                LogUtil.info(TAG, "initScanDevices  requestLocationPermission");
                requestLocationPermission();
            } else if (!SysUtil.isNearbyDeviceGranted(this.mContext) && Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.S) {
                scanStatusText.setVisibility(View.VISIBLE);
                scanStatusText.setText(getResources().getString(R.string.adddevice_scaningStop));
                setScanTipSpan(this, locationPermissionSpan, scanTipsText,
                    R.string.adddevice_scanningTipLocation, R.string.permission_nearby_device, 3);
                LogUtil.info(TAG, "initScanDevices  requestNearbyDevicePermission");
                requestNearbyDevicePermission();
            } else {
                showScanTips();
                // The big radar is stopped before it starts, so a rescan restarts its animation
                // instead of running two. The small radar is only stopped here; onDeviceDiscovered
                // starts it once the list grows past two items.
                if (scanRadar != null && scanRadar.getScaningStatus()) {
                    LogUtil.info(TAG, "radar is running, stop first");
                    scanRadar.stopScan2();
                }
                if (scanRadar != null) {
                    scanRadar.startScan2();
                }
                if (scanRadarSmall != null && scanRadarSmall.getScaningStatus()) {
                    LogUtil.info(TAG, "radarMin is running, stop first");
                    scanRadarSmall.stopScan2();
                }
                // Devices found by this scan arrive one at a time through onDeviceDiscovered; the
                // prdId argument narrows what the presenter looks for.
                addDevicePresent.scanDevice(true, getProductId());
            }
        }
    }

    /**
     * Reports the product id of every group shown in the grid as a JSON array, with stage 1 and
     * sessionId "0". It returns early when there are no groups or no ids.
     */
    public final void reportDeviceFoundHA() {
        List<ScanDeviceInfoGroup> scanDeviceInfoList = scanDeviceAdapter.getGroups();
        if (ListUtil.isEmpty(scanDeviceInfoList)) {
            return;
        }
        List<String> deviceProdIdList =
            scanDeviceInfoList.stream().map(ScanDeviceInfoGroup::getProdId).collect(Collectors.toList());
        if (ListUtil.isEmpty(deviceProdIdList)) {
            return;
        }
        LogUtil.info(TAG, "reportDeviceFoundHA");
        String displayDeviceProdId = GsonUtil.toJson(deviceProdIdList);
        LinkedHashMap<String, String> infoMap = new LinkedHashMap<>();
        infoMap.put("prdList", displayDeviceProdId);
        infoMap.put("sessionId", String.valueOf(0));
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "scan_page_device_show",
            "0", infoMap);
    }

    @Override
    public void onDeviceDiscovered(DeviceDiscoverInfo device) {
        LogUtil.info(TAG, "-- notifyView --");
        if (device == null) {
            LogUtil.debug(TAG, "notifyView ** device == null return");
            return;
        }
        String type = device.getDeviceType();
        String productIdFromIntent = getProductId();
        String productIDFromDevice = device.getProductId();
        LogUtil.info(TAG,
            "deviceType:" + type + "\n prdIdFromCloud:" +
                (productIDFromDevice == null ? "null" : productIDFromDevice) +
                "\n productIDFromIntent:" +
                (productIdFromIntent == null ? "null" : productIdFromIntent) +
                "\n device.getProductId():" +
                (device.getProductId() == null ? "null" : device.getProductId()));
        if (productIdFromIntent != null) {
            if (!DeviceUtil.isBluetoothDevice(type) && !type.equals(
                "103")) {
                LogUtil.info(TAG, "notifyView  type is not earphone,or not lamp, return !");
                return;
            }
            if (DeviceUtil.isBluetoothDevice(type) && !productIdFromIntent.equals(
                productIDFromDevice)) {
                LogUtil.info(TAG, "notifyView device not match modelId");
                return;
            }
            if (type.equals("103") && !productIdFromIntent.equals(
                device.getProductId())) {
                LogUtil.info(TAG, "notifyView, TYPE_LAMP, device not match, return");
                return;
            }
        }
        String product_id = productIdFromIntent == null ? "null" : productIdFromIntent;
        LogUtil.info("found device success:" + product_id);
        LinkedHashMap<String, String> uploadMapAdd = new LinkedHashMap<>();
        uploadMapAdd.put("eventTag", "020000109");
        uploadMapAdd.put("eventDesc", "positiveScan");
        uploadMapAdd.put("operName", "positiveScan");
        uploadMapAdd.put("devType", type);
        HAUtil.reportEvent(uploadMapAdd);
        scanDeviceAdapter.addDevice(device);
        // The third device moves the page to compact mode: the big radar and tips are hidden, the
        // small radar restarts, and the subtitle shows "scanning". Later devices repeat these
        // steps.
        if (scanDeviceAdapter.getItemCount() > 2) {
            scanTipsText.setVisibility(View.GONE);
            scanRadar.setVisibility(View.GONE);
            scanRadarLayout.setVisibility(View.GONE);
            scanStatusText.setVisibility(View.GONE);

            if (this.scanRadarSmall != null && this.scanRadarSmall.getScaningStatus()) {
                LogUtil.info(TAG, "radarMin is running, stop first");
                this.scanRadarSmall.stopScan2();
            }
            if (this.scanRadarSmall != null) {
                this.scanRadarSmall.startScan2();
            }
            subTitleLayout.setVisibility(View.VISIBLE);
            subTitleText.setText(R.string.adddevice_scanning);
        }
    }

    /**
     * Chooses one tip by priority: devices already listed, both radios off, Wi-Fi off, Bluetooth
     * off, no location permission, no nearby-device permission on Android S and later, and
     * otherwise the scanning text. Only the both-off case also opens a dialog. The receivers call
     * this on every radio change, so it must stay cheap and free of side effects on the scan
     * itself.
     */
    public final void showScanTips() {
        if (scanStopped) {
            LogUtil.info(TAG, "scan stopped, no need to show tips.");
            return;
        }
        boolean isWifiEnabled = ConnectionUtil.isWifiSwitchEnabled(mContext);
        boolean isBtEnabled = this.bluetoothAdapter.isEnabled();
        LogUtil.info(TAG, "scanDevicesBtAndWifiTipDisp isWifiEnabled=" +
            isWifiEnabled + ",isBtEnabled=" + isBtEnabled +
            ", mScanDeviceAdapter.getItemCount()=" +
            scanDeviceAdapter.getItemCount());
        if (scanDeviceAdapter.getItemCount() > 0) {
            scanTipsText.setVisibility(View.GONE);
        } else if (!isWifiEnabled && !isBtEnabled) {
            LogUtil.debug(TAG, " scanDevicesBtAndWifiTipDisp wifi and bt disable");
            scanStatusText.setVisibility(View.VISIBLE);
            scanStatusText.setText(getResources().getString(R.string.adddevice_scaningStop));
            setScanTipSpan(this, enableWifiBtSpan, scanTipsText,
                R.string.adddevice_scanningTipPermission,
                CountryUtil.isDr1Region() ? R.string.adddevice_scanningTipPermissionWlanAndBt_CN :
                    R.string.adddevice_scanningTipPermissionWlanAndBt, 3);
            String enableWIFIAndBT = getResources().getString(CountryUtil.isDr1Region() ?
                R.string.adddevice_enableWIFI_BT_CN:R.string.adddevice_enableWIFI_BT);
            showSettingOrPermissionDialog("",
                enableWIFIAndBT,
                getResources().getString(R.string.adddevice_enable_WIFI_BT),
                getResources().getString(R.string.adddevice_cancel));

        } else if (!isWifiEnabled) {
            LogUtil.debug(TAG, " scanDevicesBtAndWifiTipDisp wifi disable");
            scanStatusText.setVisibility(View.GONE);
            setScanTipSpan(this, enableWifiSpan, scanTipsText,
                R.string.adddevice_scanningTipPermission,
                CountryUtil.isDr1Region() ? R.string.adddevice_scanningTipPermissionWlan_CN :
                    R.string.adddevice_scanningTipPermissionWlan, 3);
        } else if (!isBtEnabled) {
            LogUtil.debug(TAG, "scanDevicesBtAndWifiTipDisp blueadapter disable");
            scanStatusText.setVisibility(View.GONE);
            setScanTipSpan(this, enableBtSpan, scanTipsText,
                R.string.adddevice_scanningTipPermission, R.string.adddevice_scanningTipPermissionBT2, 3);
        } else if (!SysUtil.isLocationGranted(mContext)) {
            scanStatusText.setVisibility(View.VISIBLE);
            scanStatusText.setText(getResources().getString(R.string.adddevice_scaningStop));
            setScanTipSpan(this, locationPermissionSpan, scanTipsText,
                R.string.adddevice_scanningTipLocation, R.string.adddevice_scanningTipPermissionLocation2, 3);
        } else if (!SysUtil.isNearbyDeviceGranted(mContext) && Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.S) {
            scanStatusText.setVisibility(View.VISIBLE);
            scanStatusText.setText(getResources().getString(R.string.adddevice_scaningStop));
            setScanTipSpan(this, locationPermissionSpan, scanTipsText,
                R.string.adddevice_scanningTipLocation, R.string.permission_nearby_device, 3);
        } else {
            scanStatusText.setVisibility(View.VISIBLE);
            scanStatusText.setText(getResources().getString(R.string.adddevice_scanning));
            // Tablets get their own scanning hint text.
            if (SysUtil.isTablet(this.getBaseContext())) {
                scanTipsText.setText(getString(R.string.adddevice_scanTipScaning_pad));
            } else {
                scanTipsText.setText(getString(R.string.adddevice_scanTipScaning));
            }
        }
    }

    public final void setScanTipSpan(Context mContext, ClickableSpan span, HwTextView mScanTipsText,
        int scanTipStringId, int spanStringId, int maxLines) {
        if (mContext == null || mScanTipsText == null ||
            TextUtils.isEmpty(mContext.getString(scanTipStringId)) ||
            TextUtils.isEmpty(mContext.getString(spanStringId))) {
            LogUtil.debug(TAG, "set span fail");
            return;
        }

        StringUtil.setClickableLinkText(mContext, span, mScanTipsText, scanTipStringId, spanStringId, true);
        ViewTreeObserver observer = mScanTipsText.getViewTreeObserver();
        if (!observer.isAlive()) {
            return;
        }
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!observer.isAlive()) {
                    return;
                }
                // The listener removes itself on its first run, so the truncation happens once per
                // call even though every new call adds a new listener.
                observer.removeOnGlobalLayoutListener(this);
                if (mScanTipsText.getLineCount() > maxLines) {
                    int lineEndIndex = mScanTipsText.getLayout().getLineEnd(maxLines - 1);
                    String allText = mContext.getString(scanTipStringId);
                    String spanText = mContext.getString(spanStringId);
                    int start = lineEndIndex - 3 - spanText.length();
                    if (start < 0 || start >= allText.length()) {
                        return;
                    }
                    StringBuffer displayText = new StringBuffer(start).append(allText, 0, start);
                    displayText.append("...");
                    StringUtil.setClickableSpanText(AddDeviceActivity.this, span, mScanTipsText, displayText.toString(),
                        spanText, true, false);
                }
            }
        });
    }

    /**
     * Background callers use this to run onGroupSelected on the UI thread, because it touches the
     * bottom sheet and its adapter.
     */
    public void postGroupSelected(final String prdId) {
        UiUtil.runOnUiThread(AddDeviceActivity.this, () -> onGroupSelected(prdId));
    }

    /**
     * Refreshes the bottom sheet only when it is already expanded and showing this product's
     * group; updates for other groups are ignored.
     */
    public final void onGroupSelected(String prdId) {
        if (bottomSheet.getSheetState()
            != com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet.SheetState.EXPANDED) {
            return;
        }
        if (!TextUtils.equals(prdId, selectedGroupId)) {
            return;
        }
        showMultiDeviceList(prdId);
    }

    /**
     * 清空弹出设备列表, 更新对应的设备并展示到列表.
     *
     * @param prdId 设备的类型标识
     */
    public void showMultiDeviceList(String prdId) {
        if (bottomSheet.getSheetState()
            != com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet.SheetState.EXPANDED) {
            // Expands the sheet first, so later onGroupSelected calls for this group pass their
            // expanded check.
            bottomSheet.setSheetState(com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet.SheetState.EXPANDED);
        }
        selectedGroupId = prdId;
        // The mode-1 adapter and its layout manager are set up only once, so repeated openings do
        // not stack item decorations.
        if (multiDeviceAdapter == null) {
            multiDeviceList.setLayoutManager(new LinearLayoutManager(this));
            multiDeviceList.addItemDecoration(new SpaceItemDecoration(this, R.dimen.dp_12));
            multiDeviceAdapter = new ScanDeviceAdapter(1, this,
                this);
            multiDeviceAdapter.setActivityLauncher(qrScanLauncher);
            multiDeviceList.setAdapter(multiDeviceAdapter);
        }
        // The list is cleared before the group lookup, so a missing or empty group leaves an empty
        // sheet rather than stale rows.
        multiDeviceAdapter.clearDevices();
        ScanDeviceInfoGroup scanDeviceInfoGroup = scanDeviceAdapter.findGroupByProdId(prdId);
        if (scanDeviceInfoGroup == null || scanDeviceInfoGroup.getDeviceCount() == 0) {
            LogUtil.info(TAG, "no device data");
            return;
        }
        scanDeviceInfoGroup.getDeviceInfoList().forEach(multiDeviceAdapter::addDevice);
    }

    /**
     * Hands one device to the connecting page. If source is empty, the incoming intent's "source"
     * is passed on. resultMode is set to 1 before launch so onConnectResult acts on the return,
     * and the BR connect success event is subscribed so that event can also finish this page.
     */
    public void startConnectingActivity(DeviceDiscoverInfo device, String source) {
        Intent intent = new Intent();
        LogUtil.info(TAG, "Connect device, startConnectingActiviy");
        intent.putExtra("Device", (Parcelable) device);
        intent.putExtra("DEVICE_INFO_PROD_ID", device.getProductId());
        intent.putExtra("modelId", device.getModleType());
        intent.putExtra("deviceName", device.getName());
        intent.putExtra("devType", device.getDeviceType());
        intent.putExtra("subModelId", device.getSubModelId());
        intent.putExtra("source",
            TextUtils.isEmpty(source) ? IntentHelper.getStringExtra(getIntent(), "source") : source);
        intent.setClass(mContext, AddDeviceConnectingActivity.class);
        resultMode = 1;
        SimpleEventBus.registerObserver(this, "event_page_br_connect_success");
        settingsLauncher.launch(intent);
    }

    /**
     * Resets every layout change made by the stop callback and onDeviceDiscovered, clears the list
     * and the stop flag, then runs the full gate check again. In single-product mode it also hides
     * the cancel and scan-again buttons shown after a failed scan.
     */
    public final void rescanDevices() {
        LogUtil.info(TAG, "rescanDevices");
        subTitleLayout.setVisibility(View.GONE);
        scanStatusText.setVisibility(View.VISIBLE);
        connectionTips.setVisibility(View.GONE);
        connectionTipsBox.setVisibility(View.GONE);
        scanTipsText.setVisibility(View.VISIBLE);
        scanRadar.setVisibility(View.VISIBLE);
        scanRadarLayout.setVisibility(View.VISIBLE);
        scanTipsText.setText(getResources().getString(R.string.adddevice_scanTipFail));
        scanDeviceAdapter.clearDevices();
        scanStopped = false;
        if (getProductId() != null) {
            scanQrButton.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
            scanManualButton.setVisibility(View.GONE);
        }
        initScanDevices();
    }

    /**
     * Manual entry needs a network; without one only a toast is shown. After the manual page
     * starts, the page listens for the config guide's destroy event, which finishes it.
     */
    public final void scanManually() {
        reportManualAddDevice();
        HAUtil.reportClick("010000952", null, "scan_manual");
        LogUtil.info(TAG, "setOnClick scanManual");
        if (!SysUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showWithContext(mContext, R.string.msg_no_network_connection);
            return;
        }
        Intent addDeviceManual = new Intent(mContext, AddDeviceManualActivity.class);
        IntentHelper.safeStartActivity(mContext, addDeviceManual, TAG);
        SimpleEventBus.registerObserver(this, "event_page_destroy_from_config_guide");
    }

    /**
     * Shows the location permission explanation and asks for both location permissions under
     * request code 3000. A SecurityException is only logged.
     */
    private void requestLocationPermission() {
        LogUtil.info(TAG, "AddDeviceActivity requestLocationPermission!");
        try {
            dismissDialog();
            createDialog(R.string.app_permission_location_caption,
                R.string.app_permission_use_instruction_location);
            this.requestPermissions(locationPermissions,
                3000);
        } catch (SecurityException se) {
            LogUtil.error(TAG, "securityException:" + se.getMessage());
        }
    }

    /**
     * Same flow for the Android 12 nearby-device permissions under request code 3001.
     */
    public final void requestNearbyDevicePermission() {
        LogUtil.info(TAG, "requestNearbyDevicePermission");
        try {
            dismissDialog();
            createDialog(R.string.app_permission_nearby_device_caption,
                R.string.app_permission_nearby_device_reason);
            this.requestPermissions(nearbyDevicePermissions,
                3001);
        } catch (SecurityException se) {
            LogUtil.error(TAG, "requestNearbyDevicePermission fail:" + se.getMessage());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Restores the normal link highlight colour after a span click changed it.
     */
    @Override
    public void onResume() {
        super.onResume();
        scanTipsText.setHighlightColor(getColor(R.color.clickEffectColor));
        scanTipsText.invalidate();
    }

    /**
     * Opens this app's system details page. resultMode 0 makes onConnectResult ignore the return;
     * onRestart rescans when the user comes back.
     */
    @Override
    public void moveToSettingPermission() {
        LogUtil.info(TAG, "moveToSettingPermission");
        Intent config = new Intent();
        config.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + this.getPackageName());
        config.setData(uri);
        resultMode = 0;
        settingsLauncher.launch(config);
    }

    /**
     * Any return to the page, such as from settings or a connecting page, starts a fresh scan so
     * the gates are checked again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        LogUtil.info(TAG, "restart adddeviceActivity ,rescan... ...");
        rescanDevices();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Stops the presenter and both radars through the stop callback, so a backgrounded page ends
     * in its found or not-found layout. After a successful health-device QR connection the page
     * also finishes here.
     */
    @Override
    public void onStop() {
        LogUtil.info(TAG, "onStop");
        super.onStop();
        addDevicePresent.scanDevice(false, null);
        scanRadar.setIsNeedStop(true);
        scanRadar.stopScanWithCallback(stopScanCallback);
        scanRadarSmall.setIsNeedStop(true);
        scanRadarSmall.stopScanWithCallback(stopScanCallback);
        if (qrConnectFinished) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.info(TAG, "onDestroy");
        super.onDestroy();

        // Drops a QR connect job that has not run yet, so it does not start after the page is
        // gone.
        ThreadPoolManager.getInstance().removeTask(qrConnectTask);
        SimpleEventBus.unregisterObserver(this, "event_page_destroy_from_config_guide");
        SimpleEventBus.unregisterObserver(this, "event_page_br_connect_success");
        SimpleEventBus.unregisterObserver(this, "EVENT_TYPE_FINISH_PAGE");

        // Mirrors the registration condition in initData for the Bluetooth receiver.
        if (btStateReceiver != null && !MagicLinkDevUtils.getInstance().isProductIdEnabled(getProductId())) {
            bluetoothDeviceManager.unregisterBluetoothReceiver(btStateReceiver, mContext);
        }
        if (wifiStateReceiver != null) {
            mContext.unregisterReceiver(wifiStateReceiver);
        }
        if (addDevicePresent != null) {
            addDevicePresent.destroy();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cloneFinishReceiver);
    }

    /**
     * Stopping both radars triggers stopScanCallback, which shows the current results.
     */
    @Override
    public void onRefresh() {
        LogUtil.info(TAG, "stopRada");
        scanRadar.stopScanWithCallback(stopScanCallback);
        scanRadarSmall.stopScanWithCallback(stopScanCallback);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the two permission requests. When they are granted, the dialog closes and the gate
     * check runs again. When they are denied and the system would still show a rationale for both
     * permissions, only the dialog closes. In every other denied case, such as one permission
     * blocked with "don't ask again", a dialog with adddevice_location_confirmtext is shown, and
     * that text leads to the settings page. Refused permissions are recorded in preferences either
     * way.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String cancel = getResources().getString(R.string.adddevice_cancel);
        LogUtil.info(TAG, "onRequestPermissionsResult requestCode---" + requestCode);
        if(permissions == null || permissions.length == 0){
            LogUtil.warn(TAG, "onRequestPermissionsResult permissions is null or size 0");
        }
        if(grantResults == null || grantResults.length == 0){
            LogUtil.warn(TAG, "onRequestPermissionsResult grantResults is null or size 0");
        }
        // 定位权限
        if (requestCode == 3000) {
            if (SysUtil.isAllGranted(grantResults)) {
                dismissDialog();
                initScanDevices();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    //not all right permission are granted
                    dismissDialog();
                    LogUtil.warn(TAG, "handleLocation PermissionResult not all right permission are granted");
                } else {
                    String request_permission_locationTitle = getResources().
                        getString(R.string.adddevice_request_permission);
                    String request_permission_locationPrompt = getResources().
                        getString(R.string.adddevice_request_permission_sub);
                    String request_permission_confirmtext = getResources().
                        getString(R.string.adddevice_location_confirmtext);
                    showSettingOrPermissionDialog(request_permission_locationTitle,
                        request_permission_locationPrompt,
                        request_permission_confirmtext, cancel);
                }
                List<String> refusePermissionReasons = Arrays.asList(permissions);
                HomeRequestPermissionUtil.setPermissionPrefs(this, refusePermissionReasons, false);
            }
        }
        // 安卓12权限
        if (requestCode == 3001) {
            if (SysUtil.isAllGranted(grantResults)) {
                dismissDialog();
                initScanDevices();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.BLUETOOTH_SCAN) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.BLUETOOTH_CONNECT)) {
                    //not all right permission are granted
                    dismissDialog();
                    LogUtil.warn(TAG, "handleNearbyDevice PermissionResult not all right permission are granted");
                } else {
                    String request_nearby_device_permissionTitle = getResources().
                        getString(R.string.adddevice_request_nearby_devicepermission);
                    String request_nearby_device_permissionPrompt = getResources().
                        getString(R.string.app_permission_nearby_device_reason);
                    String request_nearby_device_confirmtext = getResources().
                        getString(R.string.adddevice_location_confirmtext);
                    showSettingOrPermissionDialog(request_nearby_device_permissionTitle,
                        request_nearby_device_permissionPrompt,
                        request_nearby_device_confirmtext, cancel);
                }
                List<String> refusePermissionReasons = Arrays.asList(permissions);
                HomeRequestPermissionUtil.setPermissionPrefs(this, refusePermissionReasons, false);
            }
        }
    }

    /**
     * Shows a non-cancelable dialog after dismissing and clearing any tracked ones. The positive
     * action is picked by string comparison: the first match wins among the confirm text, the
     * settings text, the enable-both text with its message, Wi-Fi only, and Bluetooth only, and
     * anything else opens location settings. Callers must therefore pass the exact resource
     * strings. Example: showScanTips passes adddevice_enable_WIFI_BT with the region's message, so
     * Wi-Fi is opened and Bluetooth is enabled next.
     */
    private void showSettingOrPermissionDialog(String messageFinal, String msgTips, String confirm,
        String cancel){
        LogUtil.info(TAG, "AddDevice showSettingOrPermissionDialog");
        for (CustomDialog d : dialogs) {
            if (d.isShowing() && !isFinishing() && !isDestroyed()) {
                d.dismiss();
            }
        }
        dialogs.clear();
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setStyle(CustomDialog.STYLE.SECURITY_ALERT).setCancelable(false).setNegativeButton(cancel,
            new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismissDialog();
                dialog.cancel();
                // Cancelling restores the link highlight colour that the span click changed.
                scanTipsText.setHighlightColor(getColor(R.color.clickEffectColor));
                scanTipsText.invalidate();
            }
        });
        builder.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismissDialog();
                if (confirm.equals(getResources().getString(R.string.adddevice_confirm))) {
                    LogUtil.info(TAG, "AddDevice showSettingOrPermissionDialog confirm");
                    requestLocationPermission();
                } else if (confirm.equals(getResources().
                    getString(R.string.adddevice_location_confirmtext))) {
                    LogUtil.info(TAG, "AddDevice showSettingOrPermissionDialog Go to Settings");
                    moveToSettingPermission();
                } else if (confirm.equals(getResources().
                    getString(R.string.adddevice_enable_WIFI_BT)) && msgTips.equals(getResources().
                    getString(CountryUtil.isDr1Region() ? R.string.adddevice_enableWIFI_BT_CN : R.string.adddevice_enableWIFI_BT))) {
                    LogUtil.info(TAG, "AddDevice Enable wifi and BT !!!");
                    ConnectionUtil.openWifi(AddDeviceActivity.this,
                        enableResult -> {
                            if (!enableResult) {
                                String wiFiEnableFail = getResources().getString(CountryUtil.isDr1Region() ?
                                    R.string.adddevice_WIFIEnableFail_CN : R.string.adddevice_WIFIEnableFail);
                                ToastUtil.showText(mContext, wiFiEnableFail);
                            }
                            // Bluetooth is enabled inside the Wi-Fi callback and runs whether or
                            // not Wi-Fi succeeded, so the two requests happen one after the other.
                            BluetoothPermissionUtil.enableBluetooth(AddDeviceActivity.this,
                                bluetoothAdapter, 10000);
                        });
                } else if (confirm.equals(getResources().
                    getString(R.string.adddevice_enable_WIFI)) && msgTips.equals(getResources().
                    getString(R.string.adddevice_enableWIFI))) {
                    LogUtil.info(TAG, "AddDevice enable wifi !!!");
                    ConnectionUtil.openWifi(AddDeviceActivity.this,
                        enableResult -> {
                            if (!enableResult) {
                                String wiFiEnableFail = getResources().getString(CountryUtil.isDr1Region() ?
                                    R.string.adddevice_WIFIEnableFail_CN : R.string.adddevice_WIFIEnableFail);
                                ToastUtil.showText(mContext, wiFiEnableFail);
                            }
                        });
                } else if (confirm.equals(getResources().
                    getString(R.string.adddevice_enable_BT)) && msgTips.equals(getResources().
                    getString(R.string.adddevice_enableBT))) {
                    LogUtil.info(TAG, "AddDevice enable BT !!!");
                    BluetoothPermissionUtil.enableBluetooth(AddDeviceActivity.this,
                        bluetoothAdapter, 10000);
                } else {
                    LogUtil.info(TAG, "AddDevice showSettingOrPermissionDialog setLocationService");
                    setLocationService();
                }
            }
        });

        if (messageFinal != null) {
            builder.setTitle(messageFinal);
        }
        builder.setMessage(msgTips);
        CustomDialog dialog = builder.createDialog();
        // A dialog the builder could not create is neither shown nor tracked.
        if(dialog == null) {
            return;
        }
        dialog.show();
        dialogs.add(dialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 开启蓝牙
        if (requestCode == 10000) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtil.info(TAG, "onActivityResult span Bluetooth activation success.");
            } else {
                LogUtil.info(TAG, "onActivityResult span Bluetooth activation failed.");
            }
        }
    }

    public AddDevicePresent getPresent() {
        LogUtil.warn(TAG, " getPresent=" + addDevicePresent);
        return addDevicePresent != null ? addDevicePresent : null;
    }

    private String getDeviceType() {
        String deviceType = IntentHelper.getStringExtra(getIntent(), "devType");
        LogUtil.info(TAG, " getDeviceType:" + deviceType);
        return deviceType;
    }

    /**
     * Read from the incoming intent on every call rather than cached. A null result means the
     * generic mode, and any non-null value, even an empty one, selects single-product mode in the
     * checks that compare against null.
     */
    private String getProductId() {
        String prdId = IntentHelper.getStringExtra(getIntent(), "prdId");
        LogUtil.info(TAG, " getPrdId prdID =" + SecurityUtil.anonymize(prdId));
        return prdId;
    }

    /**
     * Copies every incoming extra to the scanner and then overrides four of them, so its result
     * returns to onQrScanResult with this page's source.
     */
    public final void moveToQRScan() {
        LogUtil.info(TAG, "connectCameraQrCode");
        Intent intent = new Intent(this, QRCodeScanActivity.class);
        intent.putExtras(getIntent());
        intent.putExtra("showInputManual", false);
        intent.putExtra("magicLinkQr", true);
        intent.putExtra("source", "source_add_device");
        intent.putExtra("need_connect_ha_report", false);
        qrScanLauncher.launch(intent);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        if (id == R.id.titlebar_back) {
            HAUtil.reportClick("010000954", null, "add_device_toolbar_back");
            LogUtil.info(TAG, "setOnclick mAddDeviceToolbarBack finish");
            finish();
        } else if (id == R.id.titlebar_ok) {
            // The help icon records that help was opened, reports the event with a timestamp, and
            // opens the feedback detail page as a new task.
            PrefManager.putSecureStringPref(this, PrefType.PREF_SCAN_DEV_OPEN_HELP,
                "SCANDEV");
            LinkedHashMap<String, String> uploadMapAdd = new LinkedHashMap<>();
            uploadMapAdd.put("eventTag", "020000143");
            uploadMapAdd.put("operName", "scanDevOpenHelp");
            uploadMapAdd.put("eventDesc", "scanDevOpenHelp");
            uploadMapAdd.put("operResult", "start");
            uploadMapAdd.put("timeStamp", String.valueOf(System.currentTimeMillis()));
            HAUtil.reportEvent(uploadMapAdd);
            HAUtil.reportClick("010000955", null,
                "add_device_toolbar_info");
            Intent inquiry = Server.intentService.get().getFeedbackDetailIntent(mContext);
            inquiry.putExtra("FAQ_DETAIL_TITLE", getResources()
                .getString(R.string.adddevice_help_feedback));
            inquiry.putExtra("FAQ_TYPE", "1");
            inquiry.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentHelper.safeStartActivity(this, inquiry, TAG);
        } else if (id == R.id.scan_qr_code) {
            // In single-product mode this button reads "cancel" and returns to the home page;
            // otherwise it only reports the click.
            if (getProductId() != null) {
                HAUtil.reportClick("010000959", null, "scan_qr_code");
                ARouter.getInstance()
                    .build("/HomePage/main")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation();
            } else {
                HAUtil.reportClick("010000951", null, "scan_qr_code");
                LogUtil.info(TAG, "setOnclick mScanQR");
            }
        } else if (id == R.id.scan_manual) {
            // In single-product mode this button reads "scan again"; otherwise it opens manual
            // entry.
            if (getProductId() != null) {
                HAUtil.reportClick("010000960", null, "scan_qr_code");
                LogUtil.info(TAG, "mStopScanCallback rescanDevices");
                rescanDevices();
            } else {
                HAUtil.reportClick("010000952", null, "scan_manual");
                scanManually();
            }
        } else if (id == R.id.scan_qr_code_connect_device) {
            if (getProductId() == null) {
                moveToQRScan();
            }
        } else if (id == R.id.ask_star_entrance) {
            // add 点击问卷的事件上报
            if (DoubleClickUtil.isFastDoubleClick()) {
                LogUtil.info(TAG, "mAskStarAddNewDevice fast click.");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!SysUtil.isNetworkAvailable(mContext)) {
                ToastUtil.show(R.string.msg_no_network_connection);
                reportAskStar("0");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            String url = ConfigManager.getInstance().getDevQuestionnaire();
            if (TextUtils.isEmpty(url)) {
                LogUtil.warn(TAG, "askStar url is empty");
                reportAskStar("1");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Intent entranceIntent = new Intent(this, CommonWebViewActivity.class);
            entranceIntent.putExtra("url", url);
            entranceIntent.putExtra("title",
                getResources().getString(R.string.ai_space_ask_star_title));
            entranceIntent.putExtra("isShowTitle", false);
            IntentHelper.safeStartActivity(this, entranceIntent, TAG);
            reportAskStar("2");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void reportAskStar(String status) {
        LinkedHashMap<String, String> uploadMapAdd = new LinkedHashMap<>();
        uploadMapAdd.put("status", status);
        uploadMapAdd.put("viewName", "ask_star_entrance");
        uploadMapAdd.put("pageName", AddDeviceActivity.class.getSimpleName());
        HAUtil.reportEvent("030000209", "new_device_collect", uploadMapAdd);
    }

    public final ActivityResultLauncher<Intent> qrScanLauncher =
        registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onQrScanResult);

    /**
     * Handles a scanner result. An empty code gets a failure report and an "unknown code" toast. A
     * short URL goes to ShortUrlConnectUtil with scene "1" when the scanner returned a prdId and
     * the default handler with scene "3" otherwise. Every other code goes to handleQrCode.
     */
    public final void onQrScanResult(ActivityResult result) {
        int resultCode = result.getResultCode();
        Intent data = result.getData();
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (data == null) {
                    break;
                }
                String qrCode = IntentHelper.getStringExtra(data, "qr_code");
                String source = IntentHelper.getStringExtra(data, "source");
                String prdId = IntentHelper.getStringExtra(data, "prdId");
                String deviceType = IntentHelper.getStringExtra(data, "devType");
                boolean isFromGallery = IntentHelper.getBooleanExtra(data, "isFromGallery", false);
                LogUtil.debug(TAG, "qrCode:" + qrCode);
                LogUtil.info(TAG, "source:" + source + "--prdId:" + prdId + "--isFromGallery:" + isFromGallery);
                if (TextUtils.isEmpty(qrCode)) {
                    LogUtil.info(TAG, "qrCode is null");
                    DeviceConnectingHAManager.getInstance().reportScanDiscoverFail(
                        LogUtil.format("scanQrcodeLauncher, {}", "qr code is empty"), true);
                    ToastUtil.showWithContext(this, R.string.qrcode_scan_unknown);
                    return;
                }
                if (ShortUrlConnectUtil.isShortUrl(qrCode)) {
                    if (TextUtils.isEmpty(prdId)) {
                        ShortUrlConnectUtil.processShortUrlDefault(this, qrCode, "3", familyId, true);
                    } else {
                        ShortUrlConnectUtil.processShortUrl(this, qrCode, "1", familyId, true,
                            deviceType, isFromGallery);
                    }
                    break;
                }
                handleQrCode(qrCode, prdId, isFromGallery);
                break;
            case Activity.RESULT_CANCELED:
                if (data != null) {
                    IntentHelper.getIntExtra(data, "changeInputManul", -1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Tries the decoders in order. A code with a device id or name goes to the health-device flow,
     * using "id" before "n". A PIN or nameless code connects with scene "3". With a prdId, any
     * other code only gets a toast. Otherwise the family service checks it in the background, and
     * if the service is missing or disabled the code is reported as unknown.
     */
    public final void handleQrCode(String qrCode, String prdId, boolean isFromGallery) {
        HashMap<String, String> qrMap = QRCodeUtil.parseQrCodeParams(qrCode, true);
        if (!qrMap.isEmpty()) {
            if (QRCodeUtil.hasDeviceIdOrName(qrMap)) {
                String sn = null;
                if (qrMap.containsKey("id")) {
                    sn = qrMap.get("id");
                } else if (qrMap.containsKey("n")) {
                    sn = qrMap.get("n");
                }
                handleHealthDeviceQr(sn);
                return;
            }
            if (QRCodeUtil.isPinOrNamelessQrCode(qrMap)) {
                connectByQrCode(qrMap, prdId, "3", isFromGallery);
                return;
            }
        }

        if (!TextUtils.isEmpty(prdId)) {
            DeviceQrCodeUtil.showQrCodeToastForActivity(this, isFromGallery);
            return;
        }

        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        if (familySpaceService != null && Feature.isFamilyModuleEnabled()) {
            // The check runs on the IO scheduler and its result is handled on the main thread,
            // because onQrConnectResult may finish the activity or show a toast.
            familySpaceService.getAddParentDeviceService().checkParentDeviceStatus(this, qrCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQrConnectResult, AddDeviceActivity::onQrConnectError);
        } else {
            ToastUtil.showWithContext(this, R.string.qrcode_scan_unknown);
        }
    }

    public final void handleHealthDeviceQr(String sn) {
        HealthDeviceUtil.jumpToQrcodeConnectPage(mContext, sn,
            success -> onAddedByQrCode(sn, success));
    }

    /**
     * On success, reports the serial as devName and sets the flag that makes the next onStop
     * finish this page. A false result changes nothing.
     */
    public final void onAddedByQrCode(String sn, Boolean success) {
        if (success) {
            LinkedHashMap<String, String> reportMap = new LinkedHashMap<>();
            reportMap.put("devName", sn);
            HealthDeviceUtil.reportDeviceConnectEvent("030000652",
                "add_by_qrcode", reportMap);
            qrConnectFinished = true;
        }
    }

    /**
     * The connection starts on the thread pool; the task is kept so onDestroy can remove it if it
     * has not run.
     */
    public final void connectByQrCode(HashMap<String, String> qrMap, String prdId,
            String sceneValue, boolean isFromGallery) {
        qrConnectTask = () -> connectQrCodeDevice(qrMap, prdId, sceneValue, isFromGallery);
        ThreadPoolManager.getInstance().execute(qrConnectTask);
    }

    public final void connectQrCodeDevice(HashMap qrMap, String prdId,
            String sceneValue, boolean isFromGallery) {
        DeviceQrCodeUtil.jumpToAddDevice(this, qrMap, prdId, sceneValue, true, isFromGallery);
    }

    /**
     * A true first value means the device was handled, so the page finishes. Otherwise a true
     * second value shows the "unknown code" toast, and two false values do nothing.
     */
    public final void onQrConnectResult(Pair resultPair) throws Throwable {
        LogUtil.info(TAG, "connectDeviceByQrCode: resultPair " + resultPair.first + " " +
            resultPair.second);
        if ((Boolean) resultPair.first) {
            finish();
        } else if ((Boolean) resultPair.second) {
            ToastUtil.showWithContext(this, R.string.qrcode_scan_unknown);
        }
    }

    public static void onQrConnectError(Throwable throwable) throws Throwable {
        LogUtil.logThrowable(TAG, "connectDeviceByQrCode: throwable ", throwable);
    }

    @Override
    public void watchedEventOccur(BaseEvent event) {
        if (event instanceof DestroyPageFromConfigGuideEvent) {
            LogUtil.info(TAG, "receive event is DestroyPageFromConfigGuideEvent");
            finish();
        } else if (event instanceof BRConnectSuccessEvent) {
            LogUtil.info(TAG, "receive event is BRConnectSuccessEvent");
            finish();
        } else if (event instanceof FinishPageEvent) {
            if (((FinishPageEvent) event).pageId == 1) {
                LogUtil.info(TAG, "receive event is FinishPageEvent");
                finish();
            }
        }
    }

    /**
     * Records manual entry as the add type in preferences, then reports the start event with empty
     * device fields, since no device is known yet.
     */
    public void reportManualAddDevice() {
        PrefManager.putSecureStringPref(this, PrefType.PREF_HA_ADD_DEV_TYPE, "MANUAL");
        LinkedHashMap<String, String> uploadMapAdd = new LinkedHashMap<>();
        uploadMapAdd.put("eventTag", "020000135");
        uploadMapAdd.put("operName", "manualAddDev");
        uploadMapAdd.put("eventDesc", "manualAddDev");
        uploadMapAdd.put("operResult", "start");
        uploadMapAdd.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        uploadMapAdd.put("devName", "");
        uploadMapAdd.put("devType", "");
        uploadMapAdd.put("devId", "");
        uploadMapAdd.put("prd_id", "");
        uploadMapAdd.put("mac", "");
        uploadMapAdd.put("devIsShared", "false");
        HAUtil.reportEvent(uploadMapAdd);
    }

    /**
     * Forwards the license update to DevicePrivacyApiManager with the fixed id "tempDeviceId". The
     * callback reports when it completes.
     */
    public void dealPrivacy(String dealType, boolean isShared, DealCompletedCallback callback){
        DevicePrivacyApiManager.getInstance().updateLicense(AddDeviceActivity.this, dealType,
            isShared, "tempDeviceId", false, "", callback);
    }
}
