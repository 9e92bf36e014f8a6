/*
 * Drives a page that turns a router's Wi-Fi offload (handover) mode on or off, lists the Wi-Fi
 * networks the router has scanned, and marks which one it is connected to. After the view is
 * built, initComplete reads the WAN type: a wired, connected WAN shows a warning, while any other
 * result enables offload and starts a scan. A scan request is followed by polling of the scan
 * state every second, and then by a fetch of the results. While offload is on, a self-rescheduling
 * runnable on a static handler polls the router's station state every three seconds to move the
 * connected network to the top. Toggling the switch writes a handover value and waits up to 120 s
 * for the phone to reconnect. mDelayTime tells the shared timeout runnable which of these waits
 * ended.
 */
package com.hihonor.routerplugin.wifioffload;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.ToastUtil;
import com.hihonor.comp.common.lib.utils.WifiAdmin;
import com.hihonor.comp.common.ui.base.BaseActivity;
import com.hihonor.comp.common.ui.base.ConfirmDialogInfo;
import com.hihonor.comp.common.ui.base.HiLinkBaseActivity;
import com.hihonor.comp.common.ui.dialog.CustomAlertDialog;
import com.hihonor.comp.common.ui.title.CustomTitle;
import com.hihonor.comp.common.ui.utils.Utils;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.device.Device;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.api.json.JsonMonitoringStatusApi;
import com.hihonor.comp.link.entity.entity.api.json.JsonWlanApi;
import com.hihonor.comp.link.entity.entity.api.xml.CradleApi;
import com.hihonor.comp.link.entity.entity.api.xml.XmlWlanApi;
import com.hihonor.comp.link.entity.entity.model.CradleStatusInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.DefaultWanInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.MonitoringStatusEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiFeatureSwitchEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiHandoverSettingIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiMultiSwitchSettingsIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiOffloadProfileRequestEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiOffloadProfileResponseEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiScanIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiScanResultEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiStationInformationEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.routerplugin.R;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * wifi offload related
 */
@NBSInstrumented
public class WifiOffloadActivity extends HiLinkBaseActivity
    implements View.OnClickListener, HwRecyclerView.OnItemClickListener {
    /**
     * Timings are in milliseconds: 3000 is the station poll interval, and 100 is the delay before
     * the switch's checked state is set to match mIsOffloadEnable.
     */
    private static final long CHECK_CONNECT_TIME = 3000;
    private static final long OFFLOAD_SWITCH_DELAY_TIME = 100;
    private static final int WIFI_SCAN_END = 0;
    private static final int WIFI_SCANNING = 1;
    private static final int DEFAULT_INITIAL_CAPACITY = 16;
    private static final String TAG = WifiOffloadActivity.class.getSimpleName();
    private static final String EMPTY_VALUE = "";
    private static final String WIFI_SSID_STRING = "WifiSsid";
    private static final String SECURITY_MODE_NONE = "NONE";
    private static final String CONNECTED_STATE = "Connected";
    private static final String TYPE_ETHERNET = "Ethernet";
    private static final String TYPE_ETHERNET_2 = "Ethernet2";
    private static final String TRUE_VALUE = "TRUE";
    private static final int NOT_NEED_SHOW_CIPHER_INPUT = 0;
    private static final int NEED_SHOW_CIPHER_INPUT = 1;
    private static final int PROFILE_DISABLE = 0;
    private static final int DOUBLE_SSID_SHOW = 1;
    private static final String SSID_LIST_KEY = "SsidList";
    /**
     * This is doubled to 120000 ms as the limit for saving a handover change, and passed unchanged
     * to reconnectExistConfig once the phone drops off Wi-Fi during that save.
     */
    private static final int RECONNECT_TIME_OUT = 60000;
    private static final int MIN_WIFI_LIST_SIZE = 1;
    private static final long CLOSE_WAITING_TIME = 1000;
    private static final String URI_PACKAGE = "package:";
    private static final int REQUEST_PERMISSION_LOCATION = 1001;
    private static final int REQUEST_PERMISSION_LOCATION_SETTING = 1002;

    private static final int REQUEST_SWITCH_LOCATION_SETTING = 1003;
    /**
     * This is the limit for loading or scanning dialogs. It is also stored in mDelayTime so that
     * the timeout runnable can tell a scan wait (30000) from a handover save (120000).
     */
    private static final int SCAN_DELAY_TIME = 30000;
    private static final String COMMA_MARK = ",";
    private static final int G3_PREFER = 0;
    private static final int LAN_ONLY_STATUS = 5;
    /**
     * the required status value of the interface
     */
    public static final String REQUEST_CONN_STATE = "status";

    /**
     * Represents the enumeration of the result of connection
     */
    public static final int RESULT_CONN_FINISH = -1593835520;

    /**
     * Mirrors the router's handover mode as last confirmed here: true only after a read or
     * successful write of WIFI_PREFER, or after the WAN check finds no wired uplink.
     * refreshOffloadSwitchAndLayout and offloadSwitchListener both branch on it.
     */
    private boolean mIsOffloadEnable = false;

    /**
     * Station polling loop: each run first schedules the next run 3000 ms later and then queries
     * the router, so it keeps running until something removes it from sScanHandler (switching
     * offload off, opening the connect page, tapping the add-network item, or onDestroy).
     */
    private Runnable mCheckWifiConnectInfoRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Rescheduling happens before the query, so a query that throws or never answers does
            // not stop the loop.
            sScanHandler.postDelayed(mCheckWifiConnectInfoRunnable, CHECK_CONNECT_TIME);
            checkWiFiConnectStatus();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };
    /**
     * Holds the timeout of the most recent scan or save wait. It is only read in
     * mCloseDialogRunnable, where the value 120000 selects the reconnect or failure follow-up; a
     * value of 0 or 30000 only closes the dialog.
     */
    private int mDelayTime = 0;
    /**
     * Shared timeout for every waiting or loading dialog here: it is posted with each dialog's
     * time limit and removed whenever closeWaitingDialog() runs first, so it fires only when the
     * wait ran out.
     */
    private Runnable mCloseDialogRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            LogUtil.debug(TAG, "closeDialogRunnable");
            // Closing the dialog and clearing the reconnecting flag come first, so the page is
            // usable again whatever the follow-up below does.
            closeWaitingDialog();
            BaseActivity.setReconnecting(false);
            refreshOffloadSwitchAndLayout();
            // Example: setHandoverSetting sets mDelayTime to 120000. If the router has not
            // answered within that time, the user either gets a reconnect attempt (when the
            // inherited mIsConnectModifySsid is set) or a dialog asking for a manual reconnect.
            // After a 30000 ms scan timeout, neither happens.
            if (mDelayTime == RECONNECT_TIME_OUT * 2) {
                if (mIsConnectModifySsid) {
                    LogUtil.debug(TAG, "ssid is modify");
                    reconnectStatus(WifiOffloadActivity.this);
                } else {
                    createConnectFailDialog(
                        CommonUtil.getMbbAdaptChineseString(getString(R.string.IDS_plugin_settings_wifi_manual_connect)));
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    private CustomTitle mTitle;
    private com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView mWifiListView;
    private HwSwitch mOffloadSwitch;
    private WifiOffloadListAdapter mWifiListAdapter;
    private boolean mIsFromDiagnose = false;
    private boolean mIsChannelGuide = false;
    private boolean mIsFromSkytoneOpen = false;
    private boolean mIsSmallSystem = false;
    private LinearLayout mScanLayout;
    /**
     * The list item the user last tapped. It is kept after the tap so the connect page's result
     * can update that same item in mWifiLists.
     */
    private WifiScanResultBean mWifiScanResultBean;
    private HwTextView mWifiOffLoadSwitchPromptTextView;
    private HwTextView mWifiOffloadSwitchTextView;

    private HwTextView mWifiOffLoadExceptionTip;
    private HwTextView mNetListTitle;
    private HwCardView mWifiListCardView;
    private CustomAlertDialog mConnectWaitingDialogBase;
    private ConfirmDialogInfo mConfirmDialogInfo;
    private HwTextView mOffloadSwitchPrompt;

    /**
     * Static, so it is shared by every instance of this page. Posting and removing go through the
     * same runnable objects, which is why each re-post is preceded by removeCallbacks.
     */
    private static Handler sScanHandler = new Handler();
    private RelativeLayout mWifiOffLoadExceptionLayout;
    /**
     * Backing list handed to the adapter. It is rebuilt by setWifiList and reordered in place by
     * moveToTopOfApListForHome, so index 0 is treated as the connected network.
     */
    private List<WifiScanResultBean> mWifiLists = new ArrayList<>(DEFAULT_INITIAL_CAPACITY);
    private boolean mIsConnectError = false;
    private WifiFeatureSwitchEntityModel mWifiFeatureSwitch = null;
    /**
     * Ensures the assistant WAN is queried at most once: the first non-wired answer triggers that
     * query, and the second answer goes on to enable offload.
     */
    private boolean mIsDetectAssistant = false;
    private View mWifiOffloadSwitchLayout;

    /**
     * Dial types read from the launching intent and passed on unchanged to the connect page.
     */
    private String[] mDialInfoArray;
    private static final int REQUEST_CODE_CONNECT = 0;
    /**
     * the returned status value that will be handled
     */
    public static final int REQUEST_CODE_LIST = 11;
    private static final int ADD_OTHER_NETWORK = -1;
    private static final int ENABLE = 1;
    private static final int WIFI_PREFER = 2;
    public static final int RESULT_CONN_FAILED = -1577058304;
    private static final int CABLE_EXIST_STATUS = 1;

    /**
     * init wlan list view
     */
    private void initListView() {
        // The view is cast to the phone uikit HwRecyclerView, while the item-click interface comes
        // from the base hwrecyclerview package. The page acts as the listener for both the
        // adapter's callback and the view's own callback, and both route to onItemClick.
        mWifiListView = (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) findViewById(R.id.wlan_list);
        mWifiListCardView = findViewById(R.id.wlan_list_card_view);
        // Vertical scrolling is turned off on the list's own layout manager, so the list does not
        // scroll by itself.
        mWifiListView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mWifiListView.setHasFixedSize(true);
        mWifiListAdapter = new WifiOffloadListAdapter(this, new HwRecyclerView.OnItemClickListener() {
            @Override
            public boolean onItemClick(@NonNull View view, int position, long id) {
                return WifiOffloadActivity.this.onItemClick(view, position, id);
            }
        });
        mWifiListView.setAdapter(mWifiListAdapter);
        mWifiListView.setOnItemClickListener(this);
    }

    /**
     * parse intent information and get corresponding boolean value
     */
    private void parseIntent() {
        // With no intent, the flags keep their current values. Otherwise each one is reset and
        // then read, so a missing extra always ends up as false or null.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mIsFromDiagnose = false;
        mIsChannelGuide = false;
        mIsSmallSystem = false;
        // The array for store the dial types of network
        mDialInfoArray = null;
        mIsFromSkytoneOpen = false;

        mIsFromDiagnose = intent.getBooleanExtra("isFromDiagnose", false);
        mIsChannelGuide = intent.getBooleanExtra("is_channel_guide", false);
        mIsSmallSystem = intent.getBooleanExtra("is_small_system", false);
        // May be null when the extra is absent. It is forwarded as is in jumpToConnectActivity.
        mDialInfoArray = intent.getStringArrayExtra("wifi_dial_type");
        mIsFromSkytoneOpen = intent.getBooleanExtra("isFromSkytoneOpen", false);
    }

    /**
     * initialization of waiting dialog box, set dismiss listener
     */
    private void createWaitingDialog() {
        // The cancel listener only finishes the page while the dialog shows the scanning label.
        // Cancelling during any other text, such as the save-configure text, just closes the
        // dialog.
        createWaitingDialogBase();
        if (mWaitingDialogBase == null) {
            return;
        }
        mWaitingDialogBase.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (TextUtils.equals(mWaitingTextBase.getText().toString(),
                    getString(R.string.IDS_plugin_offload_label_scaning))) {
                    finish();
                }
            }
        });
    }

    /**
     * set activity layout to activity
     */
    @Override
    public void initView() {
        // The intent flags must be parsed before the guide flag is set below, because that flag is
        // set from mIsFromDiagnose.
        parseIntent();
        CommonUtil.setWifiOffloadForGuide(mIsFromDiagnose);

        setContentView(R.layout.guide_wifi_list_layout);
        mWifiOffloadSwitchTextView = (HwTextView) findViewById(R.id.wifi_offload_switch_tx);
        mWifiOffLoadSwitchPromptTextView = (HwTextView) findViewById(R.id.wifi_offload_switch_prompt_tx);
        mWifiOffLoadExceptionLayout = (RelativeLayout) findViewById(R.id.wifi_offload_exception_layout);
        mWifiOffLoadExceptionTip = (HwTextView) findViewById(R.id.wifi_offload_exception_tip);
        mOffloadSwitchPrompt = (HwTextView) findViewById(R.id.wifi_offload_switch_prompt_tx);
        initListView();
        mWifiOffloadSwitchLayout = findViewById(R.id.wifi_offload_switch_layout);
        mScanLayout = findViewById(R.id.scan_layout);
        mScanLayout.setOnClickListener(this);
        createWaitingDialog();
        mTitle = findViewById(R.id.wifi_offload_title);
        // Title depends on the repeater capability known at this point. getRouterIsRepeater may
        // replace it later once device info is fetched.
        if (OffloadUtils.isSupportRepeater()) {
            mTitle.setTitleLabel(getString(R.string.IDS_plugin_offload_lable_interntet_wlan_home));
        } else {
            mTitle.setTitleLabel(
                CommonUtil.getMbbAdaptChineseString(getString(R.string.IDS_plugin_offload_lable_interntet_wlan)));
        }
        mTitle.setMenuBtnVisible(false);
        mOffloadSwitch = (HwSwitch) findViewById(R.id.wifi_offload_switch);
        // The switch starts disabled and has no listener. It is enabled only after
        // checkOffloadStatus reads the router's handover mode, so the user cannot toggle a state
        // that is not yet known.
        mOffloadSwitch.setEnabled(false);
        mNetListTitle = (HwTextView) findViewById(R.id.wifi_netlist_title);
        // The list, scan button and list title start hidden. They appear only when
        // showWifiEnableLayout runs.
        showWifiDisableLayout();
        BaseEntityModel entity = MCCache.getModelData("wifi-feature-switch");
        if (entity instanceof WifiFeatureSwitchEntityModel) {
            mWifiFeatureSwitch = (WifiFeatureSwitchEntityModel) entity;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * record the data event
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * record the data event
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * record the data event
     */
    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * restart the connection status check when the window gets focus
     *
     * @param hasFocus boolean
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Restarts station polling when the page regains focus with offload on, for example after
        // returning from the connect page, which stopped polling before it opened.
        if (hasFocus && mIsOffloadEnable) {
            LogUtil.debug(TAG, "onWindowFocusChanged start check connect status");
            // Removing first keeps at most one pending run of the polling loop on the handler.
            sScanHandler.removeCallbacks(mCheckWifiConnectInfoRunnable);
            sScanHandler.postDelayed(mCheckWifiConnectInfoRunnable, CHECK_CONNECT_TIME);
        }
    }

    /**
     * empty the resources and release threads
     */
    @Override
    public void onDestroy() {
        // Removes this page's runnables one by one, and then every callback and message still
        // queued on the static handler.
        sScanHandler.removeCallbacks(mCheckWifiConnectInfoRunnable);
        sScanHandler.removeCallbacks(mCloseDialogRunnable);
        sScanHandler.removeCallbacks(mCheckWifiRunnable);
        sScanHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacks(mCloseWaitingDialogRunnable);
        ToastUtil.cancelToast();
        super.onDestroy();
    }

    /**
     * get wifi list
     */
    private void getWifiApiInfo() {

        // The response is handled by handleGetWlanScanResult, the last step of a scan that starts
        // in scanWifi.
        JsonWlanApi.getWlanScanResult(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                WifiOffloadActivity.this.handleGetWlanScanResult(response);
            }
        });
    }

    /**
     * Handles the final step of a scan. The switch and layout are refreshed and the dialog closed
     * on both success and failure. On success the list is rebuilt and the station state is queried
     * at once, so the connected network moves to the top without waiting for the 3 s poll.
     */
    private void handleGetWlanScanResult(BaseEntityModel response) {
        if (isFinishing()) {
            LogUtil.debug(TAG, "getWifiApiInfo activity is finishing");
            return;
        }
        refreshOffloadSwitchAndLayout();
        LogUtil.debug(TAG, "getWifiApiInfo closeWaitingDialog");
        closeWaitingDialog();
        if (response instanceof WifiScanResultEntityModel && response.errorCode == 0) {
            setWifiList((WifiScanResultEntityModel) response);
            checkWiFiConnectStatus();
        } else {
            LogUtil.debug(TAG, "getWifiApiInfo response errorCode:", response == null ? "response is null"
                : response.errorCode);
            showErrorMessageNote(getString(R.string.IDS_plugin_offload_get_list_fail));
        }
    }

    /**
     * Starts a handover change. It requires the cached availability flag to equal "TRUE" exactly.
     * If it does not, it shows floating hint 2, puts the switch back to mIsOffloadEnable through a
     * refresh, and reports the failure without contacting the router.
     */
    private void setHandoverSetting(final WifiHandoverSettingIoEntityModel model) {
        if (!TRUE_VALUE.equals(MCCache.getStringData("is_device_available"))) {
            LogUtil.debug(TAG, "setHandoverSetting: not connect");
            showFloatHint(2);
            refreshOffloadSwitchAndLayout();
            showErrorMessageNote(getString(R.string.IDS_plugin_settings_profile_setting_fail));
            return;
        }
        // The manual Wi-Fi detection on sScanHandler is registered before the request is sent.
        addManualWifiDetect(sScanHandler, this);
        // Posts mCloseDialogRunnable at 120000 ms. Setting mDelayTime to the same value lets that
        // runnable start the reconnect or failure follow-up when it fires.
        showWaitingDialog(RECONNECT_TIME_OUT * 2);
        mDelayTime = RECONNECT_TIME_OUT * 2;
        // The waiting dialog cannot be cancelled here, and its text is switched to the
        // save-configure string. handleWifiDisConnected relies on that exact text to recognise a
        // disconnect caused by this change.
        setWaitingDialogCancelableBase(false);
        showWaitingDialogBase(getString(R.string.IDS_plugin_settings_wifi_save_configure));
        getWifiInfoData(model);
    }

    /**
     * Records the phone's current Wi-Fi config and SSID in inherited fields, which the reconnect
     * logic in the base activity presumably uses, and then writes the handover value. The
     * reconnecting flag is set before the request, so the base activity knows a disconnect is
     * expected.
     */
    private void getWifiInfoData(final WifiHandoverSettingIoEntityModel handoverSetting) {
        LogUtil.debug(TAG, "initData Enter");
        mCurrentWifiConfig = CommonLibUtils.getCurrentWifiConfig(this);
        mCurrentSsid = CommonLibUtils.getCurrentSsid(this);
        LogUtil.debug(TAG, "mCurrentSsid");
        // An empty SSID means the phone's current network could not be read. The change is
        // abandoned before the reconnecting flag is set, and the switch is reverted.
        if (EMPTY_VALUE.equals(mCurrentSsid)) {
            LogUtil.debug(TAG, "get wifi ssid failed");
            closeWaitingDialog();
            refreshOffloadSwitchAndLayout();
            showErrorMessageNote(getString(R.string.IDS_plugin_settings_profile_setting_fail));
            return;
        }
        BaseActivity.setReconnecting(true);
        XmlWlanApi.setWlanHandoverSetting(handoverSetting, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                if (isFinishing()) {
                    LogUtil.debug(TAG, "setWlanHandoverSetting activity is finishing");
                    return;
                }
                // On success the waiting dialog is deliberately left open. It ends when the phone
                // disconnects (handleWifiDisConnected), when a login status of 0 arrives
                // (handleSendLoginStatus), or when the 120 s timeout fires.
                if (response != null && response.errorCode == 0) {
                    // Example: handover 2 (WIFI_PREFER) sets the flag to true, and handover 0 sets
                    // it to false. The switch already shows the new state because the user flipped
                    // it.
                    mIsOffloadEnable = handoverSetting.getHandover() == WIFI_PREFER;
                    return;
                }
                // Error 100004 is reported with the system-busy message. The dialog is closed and
                // the switch reverted at once instead of waiting for the timeout.
                if (response != null && response.errorCode == 100004) {
                    LogUtil.debug(TAG, "setWlanHandoverSetting busy");
                    BaseActivity.setReconnecting(false);
                    showErrorMessageNote(getString(R.string.IDS_common_system_busy));
                    closeWaitingDialog();
                    refreshOffloadSwitchAndLayout();
                    return;
                }
                // For any other failure only the reconnecting flag is cleared. The dialog stays
                // until the 120 s timeout runs mCloseDialogRunnable, which then reverts the
                // switch.
                BaseActivity.setReconnecting(false);
                LogUtil.debug(TAG, "setWlanHandoverSetting error");
            }
        });
    }

    /**
     * Reads the multi-SSID settings. Offload is disabled with a multi-SSID tip only when both the
     * cached global module switch and the current settings report the value 1. Any other result
     * leaves the page unchanged.
     */
    private void getWlanSwitchStatus() {
        XmlWlanApi.getWlanMultiSwitchSettings(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                if (isFinishing()) {
                    LogUtil.debug(TAG, "getWlanSwitchStatus activity is finishing");
                    dismissLoadingDialog();
                    return;
                }
                if (response instanceof WifiMultiSwitchSettingsIoEntityModel && response.errorCode == 0) {
                    WifiMultiSwitchSettingsIoEntityModel multiSwitchModel =
                        (WifiMultiSwitchSettingsIoEntityModel) response;
                    GlobalModuleSwitchIoEntityModel globalModuleSwitch = CommonUtil.getCacheGlobalModuleSwitchModel();
                    // Both conditions are needed: the global capability comes from the cache and
                    // may be null, and the multi-SSID status comes from this response.
                    if (globalModuleSwitch != null && globalModuleSwitch.getMultSsidEnable() == DOUBLE_SSID_SHOW
                        && multiSwitchModel.getMultiSsidStatus() == DOUBLE_SSID_SHOW) {
                        LogUtil.debug(TAG, "multiple ssid is enable,offload disable");
                        setWifiOffloadEnable(false);
                        mWifiOffLoadExceptionTip.setText(CommonUtil.getMbbAdaptChineseString(
                            getString(R.string.IDS_plugin_offload_multip_ssid_message)));
                        dismissLoadingDialog();
                    }
                } else {
                    LogUtil.warn(TAG, "getWlanMultiSwitchSettings return error");
                }
            }
        });
    }

    /**
     * The false branch also unchecks the switch and shows the exception layout.
     * offloadSwitchListener then sees an unchecked state while mIsOffloadEnable is false, so
     * unchecking here sends no request.
     */
    private void setWifiOffloadEnable(boolean isEnable) {
        if (isEnable) {
            mOffloadSwitch.setEnabled(true);
            mWifiOffLoadExceptionLayout.setVisibility(View.GONE);
            mWifiOffloadSwitchTextView.setTextColor(ContextCompat.getColor(this, R.color.mbb_color_black_80alpha));
            mWifiOffLoadSwitchPromptTextView.setTextColor(
                ContextCompat.getColor(this, R.color.mbb_color_black_50alpha));
        } else {
            mOffloadSwitch.setEnabled(false);
            mOffloadSwitch.setChecked(false);
            mWifiOffLoadExceptionLayout.setVisibility(View.VISIBLE);
            mWifiOffloadSwitchTextView.setTextColor(
                ContextCompat.getColor(this, R.color.mbb_color_unclickable_black_text));
            mWifiOffLoadSwitchPromptTextView.setTextColor(
                ContextCompat.getColor(this, R.color.mbb_color_unclickable_gray_text));
        }
    }

    /**
     * Rebuilds mWifiLists from a scan result in the order produced by WlanConnManager.sortResult.
     * A null SSID list keeps the cleared list without updating the adapter. A list of one entry or
     * fewer shows the empty-list message but is still handed to the adapter.
     */
    private void setWifiList(WifiScanResultEntityModel wifiScanResult) {
        LogUtil.debug(TAG, "setWifiList begin");
        // Cleared before the null check, so a null SSID list still empties the backing list that
        // the adapter was given earlier.
        mWifiLists.clear();
        // Sorting happens on the response's own list before the beans are built, so mWifiLists
        // follows the sorted order.
        WlanConnManager.getInstance().sortResult(wifiScanResult.getSsidList());
        int wifiListSize;
        if (wifiScanResult.getSsidList() != null) {
            for (WifiScanResultEntityModel.WifiScanResultItem item : wifiScanResult.getSsidList()) {
                WifiScanResultBean wifiScanResultBean = new WifiScanResultBean();
                WlanConnManager.getInstance().updateScanResultBean(wifiScanResultBean, item);
                mWifiLists.add(wifiScanResultBean);
            }
            LogUtil.debug(TAG, "list length:", mWifiLists.size());
            for (WifiScanResultBean wifi : mWifiLists) {
                if (wifi == null) {
                    continue;
                }
                LogUtil.debug(TAG, "list ssid:", CommonLibUtil.fuzzyData(wifi.getWifiSsid()));
            }
            wifiListSize = mWifiLists.size();
        } else {
            LogUtil.debug(TAG, "setWifiList wifiList.ssidList is null");
            showErrorMessageNote(
                CommonUtil.getMbbAdaptChineseString(getString(R.string.IDS_plugin_offload_get_list_empty)));
            return;
        }
        // Example: a result with exactly one SSID gives wifiListSize 1, which is not above
        // MIN_WIFI_LIST_SIZE, so the empty message is shown while that single item is still
        // displayed.
        if (wifiListSize <= MIN_WIFI_LIST_SIZE) {
            showErrorMessageNote(
                CommonUtil.getMbbAdaptChineseString(getString(R.string.IDS_plugin_offload_get_list_empty)));
        }
        LogUtil.debug(TAG, "setWifiList end");
        mWifiListAdapter.setData(mWifiLists);
    }

    private void removeSsid() {
        showWaitingDialogBase(getString(R.string.IDS_common_settings));
        XmlWlanApi.getWiFiOffloadProfile(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                if (response instanceof WifiOffloadProfileResponseEntityModel && response.errorCode == 0) {
                    List<?> ssids = ((WifiOffloadProfileResponseEntityModel) response).getSsids();
                    WifiOffloadProfileRequestEntityModel profileRequest = new WifiOffloadProfileRequestEntityModel();
                    profileRequest.setOperate(1);
                    for (int i = 0; i < ssids.size(); i++) {
                        Map<?, ?> ssidMap = (Map<?, ?>) ssids.get(i);
                        if (ssidMap == null) {
                            continue;
                        }
                        Object ssid = ssidMap.get(WIFI_SSID_STRING);
                        if (ssid instanceof String
                            && CommonLibUtils.isEquals((String) ssid, mWifiScanResultBean.getWifiSsid())) {
                            Map<String, Object> ssidListMap = new HashMap<>();
                            ssidListMap.put(SSID_LIST_KEY, ssids.get(i));
                            profileRequest.setSsidList(ssidListMap);
                            break;
                        }
                        if (i == ssids.size() - 1) {
                            LogUtil.debug(TAG, "not profile");
                            dismissWaitingDialogBase();
                            ToastUtil.showShortToast(WifiOffloadActivity.this, R.string.IDS_common_settings_fail);
                            return;
                        }
                    }
                    setWiFiOffloadProfile(profileRequest);
                    return;
                }
                dismissWaitingDialogBase();
                ToastUtil.showShortToast(WifiOffloadActivity.this, R.string.IDS_common_settings_fail);
            }
        });
    }

    private void setWiFiOffloadProfile(WifiOffloadProfileRequestEntityModel profileRequest) {
        XmlWlanApi.setWiFiOffloadProfile(profileRequest, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                dismissWaitingDialogBase();
                if (response != null && response.errorCode == 0) {
                    ToastUtil.showShortToast(WifiOffloadActivity.this, R.string.IDS_common_settings_successfull);
                    if (SECURITY_MODE_NONE.equalsIgnoreCase(mWifiScanResultBean.getWifiSecMode())) {
                        checkWiFiConnectStatus();
                        scanWifi(false);
                        return;
                    }
                    for (int i = 0; i < mWifiLists.size(); i++) {
                        if (mWifiLists.get(i) != null
                            && TextUtils.equals(mWifiLists.get(i).getWifiSsid(), mWifiScanResultBean.getWifiSsid())) {
                            mWifiScanResultBean.setWifiNeedCipher(NEED_SHOW_CIPHER_INPUT);
                            mWifiLists.set(i, mWifiScanResultBean);
                            mWifiListAdapter.setData(mWifiLists);
                            break;
                        }
                    }
                    checkWiFiConnectStatus();
                    scanWifi(false);
                    return;
                }
                ToastUtil.showShortToast(WifiOffloadActivity.this, R.string.IDS_common_settings_fail);
            }
        });
    }

    /**
     * Builds a non-cancelable confirm dialog whose positive button opens a settings screen chosen
     * by comparing content with the two location strings. Cancel finishes the page. The settings
     * screens return through onActivityResult with request codes 1002 or 1003.
     */
    private void showDialog(final String content) {
        mConfirmDialogInfo = new ConfirmDialogInfo();
        mConfirmDialogInfo.setTitle(getString(R.string.IDS_plugin_update_prompt_title));
        mConfirmDialogInfo.setNegativeButtonMsg(getString(R.string.IDS_common_cancel));
        mConfirmDialogInfo.setPositiveButtonMsg(getString(R.string.IDS_permission_goto_setup));
        mConfirmDialogInfo.setContent(content);
        mConfirmDialogInfo.setNegativeClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                finish();
            }
        });
        mConfirmDialogInfo.setPositiveClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Intent intent = new Intent();
                // Matching is done on the localized text itself, so content must be exactly one of
                // the strings passed by showLocationPermissionDialog or showLocationSwitchDialog.
                // Any other text only dismisses the dialog.
                if (TextUtils.equals(content, getString(R.string.IDS_permission_location_content))) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.parse(URI_PACKAGE + getPackageName());
                    intent.setData(uri);
                    startActivityForResult(intent, REQUEST_PERMISSION_LOCATION_SETTING);
                } else if (TextUtils.equals(content, getString(R.string.IDS_mbb_location_switch_content))) {
                    intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                    startActivityForResult(intent, REQUEST_SWITCH_LOCATION_SETTING);
                } else {
                    LogUtil.debug(TAG, "showDialog other content");
                }
            }
        });
        createConfirmDialogBase(mConfirmDialogInfo);
        // The base creation may leave mConfirmDialogBase null. In that case only the gravity and
        // cancelable settings are skipped.
        if (mConfirmDialogBase != null) {
            mConfirmDialogBase.setMessageGravity(Gravity.START);
            mConfirmDialogBase.setCancelable(false);
        }
        showConfirmDialogBase();
    }

    /**
     * Reached only after the location checks pass. A failed cradle query and a cradle with no
     * cable, or in LAN-only mode, all continue to the multi-SSID check. Only a present cable in
     * another connection mode disables offload with a cable tip.
     */
    private void initMbbData() {
        WifiAdmin.getInstance(this).getAliveNetId();
        CradleApi.getCradleStatusInfo(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel baseEntityModel) {
                if (!(baseEntityModel instanceof CradleStatusInfoEntityModel)) {
                    LogUtil.warn(TAG, "getCradleStatusInfo fail");
                    showLoadingDialog();
                    getWlanSwitchStatus();
                    return;
                }
                CradleStatusInfoEntityModel cradleStatusInfoEntityModel = (CradleStatusInfoEntityModel) baseEntityModel;
                // Example: cradle status 1 (cable present) with connection mode 5 (LAN only) still
                // goes on to the multi-SSID check. Status 1 with any other mode disables offload.
                if (cradleStatusInfoEntityModel.getCradleStatus() != CABLE_EXIST_STATUS
                    || cradleStatusInfoEntityModel.getConnectionMode() == LAN_ONLY_STATUS) {
                    showLoadingDialog();
                    getWlanSwitchStatus();
                } else {
                    LogUtil.debug(TAG, "cradle connected offload disable");
                    setWifiOffloadEnable(false);
                    mWifiOffLoadExceptionTip.setText(CommonLibUtils.getMbbAdaptChineseString(
                        getString(R.string.IDS_plugin_settings_lansetting_plugged_cable) + COMMA_MARK
                            + getString(R.string.IDS_plugin_offload_offload_disenable)));
                }
            }
        });
    }

    /**
     * Only the GPS provider is checked, so location counts as off when GPS is disabled even if
     * another provider is on.
     */
    private boolean isLocationSwitchStatusEnable() {
        Object object = getSystemService(Context.LOCATION_SERVICE);
        LocationManager locationManager = null;
        if (object instanceof LocationManager) {
            locationManager = (LocationManager) object;
        }
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Entry point after view setup, and again from hideFloatHint when the device is local. The
     * loading dialog's 30 s timeout is the only thing that closes it if the WAN query fails,
     * because mCallback ignores error responses.
     */
    @Override
    public void initComplete() {
        showLoadingDialog(SCAN_DELAY_TIME);
        // The switch row stays hidden from here on. Only its enabled and checked state is updated
        // afterwards.
        mWifiOffloadSwitchLayout.setVisibility(View.GONE);
        mCurrentWifiConfig = CommonLibUtils.getCurrentWifiConfig(this);
        // The same callback is reused for the assistant WAN query, so the two answers go through
        // one decision path.
        Entity.getIentity().getDefaultWanInfo(mCallback);
    }

    /**
     * With location on, continues to initMbbData; otherwise asks the user to open the location
     * settings.
     */
    private void checkLocationSwitchStatus() {
        if (isLocationSwitchStatusEnable()) {
            initMbbData();
        } else {
            showLocationSwitchDialog();
        }
    }

    /**
     * Decides whether offload can be used from the WAN type. Error or non-WAN responses are
     * ignored.
     */
    private EntityResponseCallback mCallback = new EntityResponseCallback() {
        @Override
        public void onResponse(BaseEntityModel response) {
            if (response instanceof DefaultWanInfoEntityModel && response.errorCode == 0) {
                DefaultWanInfoEntityModel wanInfoEntityModel = (DefaultWanInfoEntityModel) response;
                LogUtil.debug(TAG, "get accessStatus:", "Down".equals(wanInfoEntityModel.getAccessStatus()));
                // Example: a connected "Ethernet" or "Ethernet2" access type goes to
                // processAccess. A cellular default WAN triggers one assistant WAN query. If that
                // answer is also not a connected Ethernet WAN, offload is treated as enabled and a
                // scan starts.
                if ((TYPE_ETHERNET.equals(wanInfoEntityModel.getAccessType())
                    || TYPE_ETHERNET_2.equals(wanInfoEntityModel.getAccessType()))
                    && wanInfoEntityModel.isConnected()) {
                    processAccess();
                } else {
                    // The flag is set after the request is sent and is never reset on this page,
                    // so a later call to initComplete skips the assistant query and decides on the
                    // default WAN alone.
                    if (!mIsDetectAssistant) {
                        Entity.getIentity().getAssistantWanInfo(mCallback);
                        mIsDetectAssistant = true;
                        return;
                    }
                    // mIsOffloadEnable is set here without reading the router's handover setting.
                    // That setting is read later in checkOffloadStatus, after a successful login
                    // status.
                    mIsOffloadEnable = true;
                    showWifiEnableLayout();
                    scanWifi(true);
                }
            }
        }
    };

    /**
     * Handles a wired uplink. The dialog is closed and the switch stays disabled, and a warning
     * tip is shown only for repeater-capable devices. The capability comes from the cache, or is
     * fetched when the cache holds nothing.
     */
    private void processAccess() {
        closeWaitingDialog();
        String isRepeater = MCCache.getStringData("support_repeater");
        LogUtil.debug(TAG, "isRepeater:", isRepeater);
        // An empty or missing cached value means the capability has not been learned yet, so
        // device info is requested.
        if (TextUtils.isEmpty(isRepeater)) {
            getRouterIsRepeater();
        } else {
            // The cached value must be exactly "True". The extender check alone also shows the
            // tip.
            if ("True".equals(isRepeater) || Utils.isHwWiFiExTender()) {
                mWifiOffLoadExceptionLayout.setVisibility(View.VISIBLE);
                mWifiOffLoadExceptionTip.setText(CommonUtil.getMbbAdaptChineseString(
                    getString(R.string.IDS_plugin_settings_lansetting_plugged_cable) + COMMA_MARK
                        + getString(R.string.IDS_plugin_offload_offload_disenable_home)));
            }
        }
    }

    /**
     * Fetches device info, stores it in the cache and on the bound device, and updates the title
     * from its home capability. On failure, a toast whose text depends on whether the session is
     * local or remote is shown.
     */
    private void getRouterIsRepeater() {
        LogUtil.debug(TAG, "getRouterIsRepeater");
        Entity.getIentity().getDeviceInfo(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel baseEntityModel) {
                if (baseEntityModel instanceof DeviceInfoEntityModel && baseEntityModel.errorCode == 0) {
                    DeviceInfoEntityModel deviceInfoModel = (DeviceInfoEntityModel) baseEntityModel;
                    MCCache.setModelData("device-info", deviceInfoModel);
                    Device bindDevice = HomeDeviceManager.getInstance().getBindDevice();
                    if (null != bindDevice) {
                        bindDevice.setDeviceInfo(deviceInfoModel);
                        bindDevice.setDeviceCapability(deviceInfoModel.getCapFromDevice());
                        bindDevice.setDeviceSecondCapability(deviceInfoModel.getWlanModelFromDevice());
                    }
                    GlobalModuleSwitchIoEntityModel capacity = deviceInfoModel.getHomeCap();
                    updateTitle(capacity);
                    // Because && binds tighter than ||, an extender device shows the tip even when
                    // the capability is null.
                    if (capacity != null && capacity.isSupportRepeaterConfig() || Utils.isHwWiFiExTender()) {
                        mWifiOffLoadExceptionLayout.setVisibility(View.VISIBLE);
                        mWifiOffLoadExceptionTip.setText(CommonUtil.getMbbAdaptChineseString(
                            getString(R.string.IDS_plugin_settings_lansetting_plugged_cable) + COMMA_MARK
                                + getString(R.string.IDS_plugin_offload_offload_disenable_home)));
                    }
                } else {
                    LogUtil.debug(TAG, "isRepeater get capacity fail");
                    if (HomeDeviceManager.isbLocal()) {
                        ToastUtil.showShortToast(WifiOffloadActivity.this,
                            getString(R.string.IDS_plugin_appmng_info_erro_1));
                    } else {
                        ToastUtil.showShortToast(WifiOffloadActivity.this,
                            getString(R.string.IDS_plugin_remote_get_restful_failed));
                    }
                }
            }
        });
    }

    /**
     * The title text depends on the capability as resolved by OffloadUtils.getTitleMessage,
     * including when the capability is null.
     */
    private void updateTitle(GlobalModuleSwitchIoEntityModel capacity) {
        mTitle.setTitleLabel(OffloadUtils.getTitleMessage(this, capacity));
    }

    /**
     * One poll of the router's scan state. A still-scanning answer posts mCheckWifiRunnable, which
     * calls back here one second later.
     */
    private void checkWifiScanStatus() {
        JsonWlanApi.getWlanScan(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                handleGetWlanScanResponse(response);
            }
        });
    }

    private void handleGetWlanScanResponse(BaseEntityModel response) {
        if (isFinishing()) {
            LogUtil.debug(TAG, "getWlanScan activity is finishing");
            return;
        }
        if (response instanceof WifiScanIoEntityModel && response.errorCode == 0) {
            WifiScanIoEntityModel wifiScanIoEntityModel = (WifiScanIoEntityModel) response;
            // 0 means the scan is finished, so the results are fetched.
            if (wifiScanIoEntityModel.getWifiScan() == WIFI_SCAN_END) {
                getWifiApiInfo();
            } else if (wifiScanIoEntityModel.getWifiScan() == WIFI_SCANNING) {
                sScanHandler.postDelayed(mCheckWifiRunnable, CLOSE_WAITING_TIME);
            } else {
                LogUtil.debug(TAG, "checkWifiScanStatus closeWaitingDialog");
                closeWaitingDialog();
                refreshOffloadSwitchAndLayout();
            }
        } else {
            LogUtil.debug(TAG, "checkWifiScanStatus return error closeWaitingDialog");
            closeWaitingDialog();
            refreshOffloadSwitchAndLayout();
        }
    }

    /**
     * Handles the answer to the scan request itself. Success starts state polling. A non-zero
     * error other than 100004 skips polling and fetches whatever results the router already has.
     */
    private void handleSetWlanScanResponse(BaseEntityModel response) {
        LogUtil.debug(TAG, "end scan");
        if (isFinishing()) {
            LogUtil.debug(TAG, "setWlan Scanactivity is finishing");
            return;
        }
        if (response != null) {
            // Busy: the dialog is closed one second later via closeWaitingDialogDelay, while the
            // switch and layout are refreshed at once.
            if (response.errorCode == 100004) {
                showErrorMessageNote(getString(R.string.IDS_common_system_busy));
                closeWaitingDialogDelay();
                refreshOffloadSwitchAndLayout();
            } else if (response.errorCode == 0) {
                checkWifiScanStatus();
            } else {
                getWifiApiInfo();
            }
        } else {
            // A null response closes the dialog with no retry.
            closeWaitingDialog();
            refreshOffloadSwitchAndLayout();
        }
    }

    /**
     * Starts a router-side scan. It closes any open dialog first. When asked to show a dialog, it
     * opens a loading dialog only if none is showing, which also restarts the 30 s timeout.
     */
    private void scanWifi(boolean isShowWaitingDialog) {
        closeWaitingDialog();
        if (isShowWaitingDialog) {
            if (!isShowLoadingDialog()) {
                showLoadingDialog(SCAN_DELAY_TIME);
            }
        }
        // Marks the pending wait as a scan, so a timeout during it only closes the dialog and
        // skips the handover reconnect branch.
        mDelayTime = SCAN_DELAY_TIME;
        WifiScanIoEntityModel wifiScan = new WifiScanIoEntityModel();
        // A scan request carries 0 in the scan field.
        wifiScan.setWifiScan(0);
        LogUtil.debug(TAG, "begin scan");
        JsonWlanApi.setWlanScan(wifiScan, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                handleSetWlanScanResponse(response);
            }
        });
    }

    /**
     * Runs one scan-state poll. It is posted by handleGetWlanScanResponse and removed in
     * onDestroy.
     */
    private Runnable mCheckWifiRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            checkWifiScanStatus();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * A login status of 0 while a waiting dialog is open, such as after the handover save, makes
     * the page reload the router's handover mode and refresh to match it.
     */
    @Override
    public void handleSendLoginStatus(int status) {
        super.handleSendLoginStatus(status);
        LogUtil.debug(TAG, "handleSendLoginStatus:status:", status);
        if (status == 0 && isWaitingDialogShowingBase()) {
            checkOffloadStatus();
        }
    }

    /**
     * Reads the router's handover mode, sets mIsOffloadEnable from it, and only then enables the
     * switch and attaches its listener. Before this runs, user toggles are impossible.
     */
    private void checkOffloadStatus() {
        LogUtil.debug(TAG, "get offload status");
        XmlWlanApi.getWlanHandoverSetting(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                // The loading dialog is dismissed before the finishing check, so it closes even
                // when the page is going away.
                dismissLoadingDialog();
                if (isFinishing()) {
                    LogUtil.debug(TAG, "checkOffloadStatus activity is finishing");
                    return;
                }
                if (response instanceof WifiHandoverSettingIoEntityModel && response.errorCode == 0) {
                    // Only the value 2 (WIFI_PREFER) counts as on. Any other handover value is
                    // treated as off.
                    if (((WifiHandoverSettingIoEntityModel) response).getHandover() == WIFI_PREFER) {
                        mIsOffloadEnable = true;
                        scanWifi(true);
                    } else {
                        mIsOffloadEnable = false;
                        LogUtil.debug(TAG, "checkOffloadStatus closeWaitingDialog");
                        closeWaitingDialog();
                    }
                    // The refresh runs before the listener is attached, but the checked state is
                    // set 100 ms later, after the listener exists. offloadSwitchListener ignores
                    // that change because it matches mIsOffloadEnable.
                    refreshOffloadSwitchAndLayout();
                    mOffloadSwitch.setEnabled(true);
                    // A new listener is attached each time this runs, replacing the previous one.
                    mOffloadSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            offloadSwitchListener(isChecked);
                        }
                    });
                } else {
                    LogUtil.debug(TAG, "checkOffloadStatus return error");
                    closeWaitingDialog();
                }
            }
        });
    }

    /**
     * A Wi-Fi drop while the save-configure text is showing is expected after a handover change.
     * The 120 s timeout is cancelled and reconnection to the saved network is started with a 60 s
     * limit. Any other disconnect uses the base behaviour.
     */
    @Override
    public void handleWifiDisConnected() {
        LogUtil.debug(TAG, "handleWifiDisConnected()");
        // The waiting dialog's text is the only marker of a handover save in progress.
        if (isWaitingDialogShowingBase() && mWaitingTextBase.getText() != null
            && TextUtils.equals(mWaitingTextBase.getText().toString(),
            getString(R.string.IDS_plugin_settings_wifi_save_configure))) {
            sScanHandler.removeCallbacks(mCloseDialogRunnable);
            reconnectExistConfig(RECONNECT_TIME_OUT);
        } else {
            super.handleWifiDisConnected();
        }
    }

    /**
     * When the floating hint clears on a local connection, any confirm dialog is dismissed and the
     * whole load in initComplete runs again. On a remote connection only a log line is written.
     */
    @Override
    public void hideFloatHint() {
        super.hideFloatHint();
        if (!HomeDeviceManager.isbLocal()) {
            if (mConfirmDialogBase == null || !mConfirmDialogBase.isShowing()) {
                LogUtil.debug(TAG, "no function");
            }
        } else {
            if (mConfirmDialogBase != null && mConfirmDialogBase.isShowing()) {
                mConfirmDialogBase.dismiss();
            }
            initComplete();
        }
    }

    /**
     * The exception tip is hidden while a floating hint is shown, so the two messages do not
     * appear together.
     */
    @Override
    public void showFloatHint(int type) {
        super.showFloatHint(type);
        mWifiOffLoadExceptionLayout.setVisibility(View.GONE);
    }

    private Runnable mCloseWaitingDialogRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            LogUtil.debug(TAG, "closeWaitingDialogRunnable");
            closeWaitingDialog(getString(R.string.IDS_plugin_settings_wifi_connect_failed));
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    private void createConnectWaitingDialogBase() {
        LogUtil.debug(TAG, "createConnectWaitingDialogBase");
        try {
            if (isFinishing()) {
                LogUtil.debug(TAG, "current Activity is finish");
                return;
            }
            if (mConnectWaitingDialogBase == null) {
                LogUtil.debug(TAG, "connectWaitingDialogBase is null");
                mConnectWaitingDialogBase = new CustomAlertDialog.Builder(this).create();
            }
            View view = LayoutInflater.from(this).inflate(R.layout.guide_progress_dialog_hilink, null);
            HwTextView messageView = (HwTextView) view.findViewById(R.id.progress_message);
            messageView.setText(getString(R.string.IDS_common_connecting));
            mConnectWaitingDialogBase.setCanceledOnTouchOutside(false);
            mConnectWaitingDialogBase.setCancelable(false);
            mConnectWaitingDialogBase.setView(view);
        } catch (IllegalArgumentException exception) {
            LogUtil.warn(TAG, "createConnectWaitingDialogBase error");
        }
    }

    private void closeWaitingDialog(String message) {
        mHandler.removeCallbacks(mCheckStateRolling);
        mHandler.removeCallbacks(mCloseWaitingDialogRunnable);
        try {
            LogUtil.debug(TAG, "closeWaitingDialog");
            dismissConnectWaitingDialogBase();
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showLongToast(App.getAppContext(), message);
            }
        } catch (IllegalArgumentException exception) {
            LogUtil.error(TAG, "closeWaitingDialog IllegalArgumentException");
        }
    }

    private void checkWiFiStation() {
        LogUtil.debug(TAG, "checkWiFiStation");
        JsonWlanApi.getWlanStationInformation(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                handleGetWlanStationInfoResponse(response);
            }
        });
    }

    private void handleGetWlanStationInfoResponse(BaseEntityModel response) {
        if (isFinishing()) {
            LogUtil.debug(TAG, "activity is finishing");
            return;
        }
        if (response != null && (response.errorCode == 117001 || response.errorCode == 117002)) {
            LogUtil.debug(TAG, "checkWiFiStation cipher is error");
            closeWaitingDialog(getString(R.string.IDS_main_login_error_invalid_password));
            BaseActivity.setReconnecting(false);
            return;
        }
        LogUtil.debug(TAG, "mIsConnectError:", mIsConnectError);
        if (mIsConnectError) {
            BaseActivity.setReconnecting(false);
            LogUtil.debug(TAG, "Connected Failed");
            closeWaitingDialog(getString(R.string.IDS_plugin_settings_wifi_connect_failed));
            return;
        }
        getMonitoringStatus();
        mHandler.postDelayed(mCheckStateRolling, CHECK_CONNECT_TIME);
    }

    private void getMonitoringStatus() {
        JsonMonitoringStatusApi.getMonitoringStatus(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                handlerMonMonitoringStatus(response);
            }
        });
    }

    private void handlerMonMonitoringStatus(BaseEntityModel response) {
        if (response instanceof MonitoringStatusEntityModel && response.errorCode == 0) {
            MonitoringStatusEntityModel monitoringStatusEntityModel = (MonitoringStatusEntityModel) response;
            LogUtil.debug(TAG, "mModel.wifiConnectionStatus");
            // Wi-Fi connection status
            int wifiConnectionStatus = monitoringStatusEntityModel.getWifiConnectionStatus();
            if (wifiConnectionStatus == 901) {
                BaseActivity.setReconnecting(false);
                LogUtil.debug(TAG, "Connected Success");
                MCCache.setModelData("monitoring-status", monitoringStatusEntityModel);
                BaseActivity.setReconnecting(false);
                closeWaitingDialog(null);
                if (mIsFromDiagnose || mIsSmallSystem || mIsFromSkytoneOpen) {
                    freeResources(RESULT_CONN_FINISH);
                    finish();
                } else {
                    handleWifiList();
                }
            } else if (wifiConnectionStatus == 904) {
                if (!mIsConnectError) {
                    mIsConnectError = true;
                }
            } else {
                LogUtil.debug(TAG, "other status:", wifiConnectionStatus);
            }
        } else {
            LogUtil.warn(TAG, "entity.getMonitoringStatus errorCode not 0");
        }
    }

    private void handleWifiList() {
        for (int i = 0; i < mWifiLists.size(); i++) {
            if (mWifiLists.get(i) != null
                && TextUtils.equals(mWifiLists.get(i).getWifiSsid(), mWifiScanResultBean.getWifiSsid())) {
                mWifiScanResultBean.setWifiNeedCipher(NOT_NEED_SHOW_CIPHER_INPUT);
                mWifiLists.set(i, mWifiScanResultBean);
                mWifiListAdapter.setData(mWifiLists);
                break;
            }
        }
        checkWiFiConnectStatus();
        scanWifi(false);
    }

    /**
     * Asks the router for its station information. Called by the 3 s polling loop and after each
     * scan.
     */
    private void checkWiFiConnectStatus() {
        JsonWlanApi.getWlanStationInformation(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                handleWlanStationInfoResponse(response);
            }
        });
    }

    /**
     * Errors and a finishing page are dropped silently. Valid data is cached as "wifi-info" before
     * the list is updated.
     */
    private void handleWlanStationInfoResponse(BaseEntityModel response) {
        if (isFinishing() || !(response instanceof WifiStationInformationEntityModel) || response.errorCode != 0) {
            LogUtil.debug(TAG, "message return exception!");
            return;
        }
        WifiStationInformationEntityModel stationInfoModel = (WifiStationInformationEntityModel) response;
        MCCache.setModelData("wifi-info", stationInfoModel);
        checkHomeConnectStatus(stationInfoModel);
    }

    /**
     * Only acts when the list has entries. A disconnected state or an empty SSID re-sends the list
     * without changing any connected marks.
     */
    private void checkHomeConnectStatus(WifiStationInformationEntityModel stationInfoModel) {
        if (mWifiLists.size() > 0) {
            if (CONNECTED_STATE.equals(stationInfoModel.getConnState())
                && !TextUtils.isEmpty(stationInfoModel.getSsid())) {
                handleFirstItem(stationInfoModel);
            } else {
                mWifiListAdapter.setData(mWifiLists);
            }
        }
    }

    /**
     * Assumes the connected network is already first. If the station BSSID matches item 0, that
     * item is marked connected. Otherwise item 0 is unmarked and the matching item is moved to the
     * top.
     */
    private void handleFirstItem(WifiStationInformationEntityModel stationInfoModel) {
        WifiScanResultBean topBean = mWifiLists.get(0);
        if (topBean == null) {
            return;
        }
        // Matching is by BSSID, not SSID, so two access points with the same name are told apart.
        if (stationInfoModel.getBssid() != null && TextUtils.equals(stationInfoModel.getBssid(), topBean.getBssid())) {
            topBean.setIsConnect(true);
            mWifiListAdapter.setData(mWifiLists);
        } else {
            topBean.setIsConnect(false);
            moveToTopOfApListForHome(stationInfoModel);
        }
    }

    /**
     * move current connected hotspot information to top of list in router mode
     *
     * @param response model
     */
    private void moveToTopOfApListForHome(WifiStationInformationEntityModel response) {
        // Example: list [A, B, C] with the station on C's BSSID becomes [C', A, B]. C' is a copy
        // of C marked connected, and A was unmarked by handleFirstItem. If no item matches, the
        // order is unchanged.
        LogUtil.debug(TAG, "moveToTopOfApListForHome connect ssid");
        WifiScanResultBean currentWifi = null;
        for (Iterator<WifiScanResultBean> iterator = mWifiLists.iterator(); iterator.hasNext(); ) {
            WifiScanResultBean wifiScanResultBean = iterator.next();
            if (wifiScanResultBean == null || wifiScanResultBean.getBssid() == null) {
                continue;
            }
            if (TextUtils.equals(wifiScanResultBean.getBssid(), response.getBssid())) {
                // A copy is inserted instead of the original item, so the connected mark is set on
                // the new object that goes back into the list.
                currentWifi = new WifiScanResultBean(wifiScanResultBean);
                currentWifi.setIsConnect(true);
                iterator.remove();
                LogUtil.debug(TAG, "moveToTopOfApListForHome find target ssid");
                break;
            }
        }
        if (currentWifi != null) {
            mWifiLists.add(0, currentWifi);
        }
        mWifiListAdapter.setData(mWifiLists);
    }

    /**
     * Puts the switch, layout and station polling in line with mIsOffloadEnable. It is called
     * after each request that may have changed the real state, and also to revert a failed toggle.
     */
    private void refreshOffloadSwitchAndLayout() {
        LogUtil.debug(TAG, "refreshOffloadSwitchAndLayout wifiOffloadEnable:", mIsOffloadEnable);
        if (mIsOffloadEnable) {
            processOffloadSwitchOn();
        } else {
            processOffloadSwitchOff();
        }
    }

    /**
     * Writes a handover change only when the requested state differs from mIsOffloadEnable, so
     * checked changes set by the page to match the current state send nothing. Example: on to off
     * sends handover 0, off to on sends 2.
     */
    private void offloadSwitchListener(boolean checkState) {
        LogUtil.debug(TAG, "mOffloadSwitch onChanged status:", checkState);
        WifiHandoverSettingIoEntityModel setWifiHandOver = new WifiHandoverSettingIoEntityModel();
        if (mIsOffloadEnable && !checkState) {
            mOffloadSwitchPrompt
                .setText(CommonUtil.getMbbAdaptChineseString(getString(R.string.IDS_plugin_offload_switch_off_description)));
            setWifiHandOver.setHandover(0);
            setHandoverSetting(setWifiHandOver);
        } else if (!mIsOffloadEnable && checkState) {
            mOffloadSwitchPrompt.setText(getString(R.string.IDS_plugin_offload_switch_on_description));
            setWifiHandOver.setHandover(WIFI_PREFER);
            setHandoverSetting(setWifiHandOver);
        } else {
            LogUtil.debug(TAG, "offloadSwitchChangedListener wifiOffloadEnable:", mIsOffloadEnable, ";checkState:",
                checkState);
        }
    }

    /**
     * Shows the list layout and restarts station polling when the page has focus. Without focus,
     * onWindowFocusChanged starts polling later.
     */
    private void processOffloadSwitchOn() {
        LogUtil.debug(TAG, "processOffloadSwitchOn");
        // The checked state is set OFFLOAD_SWITCH_DELAY_TIME (100 ms) later on the base handler,
        // not on sScanHandler, so onDestroy's clearing of sScanHandler does not remove it.
        mHandler.postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                mOffloadSwitch.setChecked(true);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, OFFLOAD_SWITCH_DELAY_TIME);
        showWifiEnableLayout();
        if (hasWindowFocus()) {
            sScanHandler.removeCallbacks(mCheckWifiConnectInfoRunnable);
            sScanHandler.postDelayed(mCheckWifiConnectInfoRunnable, CHECK_CONNECT_TIME);
        }
    }

    /**
     * Hides the list and stops station polling. Any check already in flight can still update the
     * hidden list.
     */
    private void processOffloadSwitchOff() {
        LogUtil.debug(TAG, "processOffloadSwitchOff");
        mHandler.postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                mOffloadSwitch.setChecked(false);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, OFFLOAD_SWITCH_DELAY_TIME);
        showWifiDisableLayout();
        sScanHandler.removeCallbacks(mCheckWifiConnectInfoRunnable);
    }

    /**
     * Hides the scan button, list title and list card, and resets the switch label and prompt to
     * their off texts.
     */
    private void showWifiDisableLayout() {
        mOffloadSwitchPrompt
            .setText(CommonUtil.getMbbAdaptChineseString(getString(R.string.IDS_plugin_offload_switch_off_description)));
        mScanLayout.setVisibility(View.GONE);
        mNetListTitle.setVisibility(View.GONE);
        mWifiListCardView.setVisibility(View.GONE);
        mWifiOffloadSwitchTextView
            .setText(CommonUtil.getMbbAdaptChineseString(getString(R.string.IDS_plugin_offload_lable_interntet_wlan)));
        mNetListTitle.setText(
            CommonUtil.getMbbAdaptChineseString(getString(R.string.IDS_plugin_offload_available_networks)));
    }

    /**
     * Shows the scan button, list title and list card. The switch label is left as it is.
     */
    private void showWifiEnableLayout() {
        mOffloadSwitchPrompt.setText(getString(R.string.IDS_plugin_offload_switch_on_description));
        mScanLayout.setVisibility(View.VISIBLE);
        mNetListTitle.setVisibility(View.VISIBLE);
        mWifiListCardView.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the connect page's result carried in the "wificonnectresult" extra. A missing
     * intent, bundle or value, or "NOTHING", does nothing. Any other value re-checks the station
     * state and rescans.
     */
    private void processWifiOffloadEvents(Intent data) {
        Bundle bundle = null;
        if (data == null) {
            return;
        }
        // To judge connection result
        bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        String connectResult = bundle.getString("wificonnectresult");
        if (connectResult == null) {
            return;
        }
        LogUtil.debug(TAG, "result:", connectResult);

        if ("NOTHING".equals(connectResult)) {
            return;
        }
        // On "OK", pages launched from diagnose, small-system or roaming flows return
        // RESULT_CONN_FINISH and close. Otherwise the item with the selected SSID is updated so it
        // no longer asks for a password.
        if ("OK".equals(connectResult)) {
            if (mIsFromDiagnose || mIsSmallSystem || mIsFromSkytoneOpen) {
                freeResources(RESULT_CONN_FINISH);
                finish();
                return;
            }
            // With no selected item there is nothing to update, so only the refresh runs.
            if (null == mWifiScanResultBean) {
                checkWiFiConnectStatus();
                scanWifi(false);
                return;
            }
            int listLength = mWifiLists.size();
            // Only the first item whose SSID matches is replaced, with the selected bean itself.
            for (int i = 0; i < listLength; i++) {
                WifiScanResultBean list = mWifiLists.get(i);
                if (list == null) {
                    continue;
                }
                if (TextUtils.equals(list.getWifiSsid(), mWifiScanResultBean.getWifiSsid())) {
                    mWifiScanResultBean.setWifiNeedCipher(NOT_NEED_SHOW_CIPHER_INPUT);
                    mWifiLists.set(i, mWifiScanResultBean);
                    mWifiListAdapter.setData(mWifiLists);
                    break;
                }
            }
        }
        // Also reached for any result other than "OK" or "NOTHING", so a failed connection still
        // refreshes the list.
        checkWiFiConnectStatus();
        scanWifi(false);
    }

    /**
     * set the activity result with the connection status
     *
     * @param result result
     */
    private void freeResources(int result) {
        // The result code is always REQUEST_CODE_LIST (11). The outcome is carried in the "status"
        // extra, as RESULT_CONN_FINISH or RESULT_CONN_FAILED.
        Intent data = new Intent();
        data.putExtra(REQUEST_CONN_STATE, result);
        setResult(REQUEST_CODE_LIST, data);
    }

    /**
     * Dispatches by request code. Both location settings screens come back here. Every other code,
     * including REQUEST_CODE_CONNECT (0) from the connect page, is treated as a connect result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.debug(TAG, "enter onActivityResult");
        if (requestCode == REQUEST_PERMISSION_LOCATION_SETTING) {
            onLocationPermissionResult();
        } else if (requestCode == REQUEST_SWITCH_LOCATION_SETTING) {
            onLocationSwitchResult();
        } else {
            processWifiOffloadEvents(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Above Android 9 (API 28), returning from app settings without fine location finishes the
     * page. On older versions the permission is not checked here and the flow continues to the
     * location switch check.
     */
    private void onLocationPermissionResult() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            int result = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (result != PackageManager.PERMISSION_GRANTED) {
                finish();
                return;
            }
            checkLocationSwitchStatus();
        } else {
            checkLocationSwitchStatus();
        }
    }

    /**
     * Returning from the location settings with GPS still off finishes the page.
     */
    private void onLocationSwitchResult() {
        if (isLocationSwitchStatusEnable()) {
            initMbbData();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Backing out always reports RESULT_CONN_FAILED. This runs before super so the result is
        // set before the page finishes.
        freeResources(RESULT_CONN_FAILED);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // A scan is started only when the cached availability flag equals "TRUE". Otherwise
        // floating hint 2 is shown and nothing is sent.
        if (view.getId() == R.id.scan_layout) {
            if (!TRUE_VALUE.equals(MCCache.getStringData("is_device_available"))) {
                LogUtil.debug(TAG, "Scan button click, but net is't available");
                showFloatHint(2);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            scanWifi(true);
        } else {
            LogUtil.debug(TAG, "other view id");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The loading dialog is not cancelable through the first argument, but its cancel listener
     * finishes the page. Any earlier timeout is replaced, so only the latest limit applies.
     */
    private void showLoadingDialog(int time) {
        LogUtil.debug(TAG, "showLoadingDialog max keep time:", time);
        showLoadingDialog(false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
        sScanHandler.removeCallbacks(mCloseDialogRunnable);
        sScanHandler.postDelayed(mCloseDialogRunnable, time);
    }

    /**
     * Shows the scanning text and schedules mCloseDialogRunnable after time, replacing any earlier
     * timeout. setHandoverSetting then changes the text to save-configure.
     */
    private void showWaitingDialog(int time) {
        LogUtil.debug(TAG, "showWaitingDialog max keep time:", time);
        showWaitingDialogBase(getString(R.string.IDS_plugin_offload_label_scaning));
        sScanHandler.removeCallbacks(mCloseDialogRunnable);
        sScanHandler.postDelayed(mCloseDialogRunnable, time);
    }

    /**
     * Closes both dialog kinds and cancels the pending timeout, so mCloseDialogRunnable's
     * follow-up runs only when a wait truly expires.
     */
    private void closeWaitingDialog() {
        LogUtil.debug(TAG, "closeWaitingDialog");
        sScanHandler.removeCallbacks(mCloseDialogRunnable);
        dismissWaitingDialogBase();
        // An IllegalArgumentException from dismissing the loading dialog is logged, so callers can
        // close dialogs without guarding.
        try {
            dismissLoadingDialog();
        } catch (IllegalArgumentException exception) {
            LogUtil.error(TAG, "dismissLoadingDialog IllegalArgumentException");
        }
    }

    /**
     * Waits CLOSE_WAITING_TIME (1000 ms) before closing, used after the busy message on a scan
     * request.
     */
    private void closeWaitingDialogDelay() {
        sScanHandler.postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                closeWaitingDialog();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, CLOSE_WAITING_TIME);
    }

    private void processWifiConnected() {
        // if the selected item is not connected, the connect activity will be started
        if (!mWifiScanResultBean.isConnect()) {
            jumpToConnectActivity();
        }
    }

    /**
     * Station polling is stopped before opening the connect page and restarted by
     * onWindowFocusChanged when this page regains focus with offload on.
     */
    private void jumpToConnectActivity() {
        LogUtil.debug(TAG, "go to connect page");
        sScanHandler.removeCallbacks(mCheckWifiConnectInfoRunnable);

        Intent intent = new Intent();
        intent.putExtra("wifiscanresultbean", mWifiScanResultBean);
        intent.putExtra("isFromDiagnose", mIsFromDiagnose);
        intent.putExtra("is_channel_guide", mIsChannelGuide);
        intent.putExtra("is_small_system", mIsSmallSystem);
        intent.putExtra("wifi_dial_type", mDialInfoArray);
        intent.setClassName(getPackageName(), WifiConnectActivity.class.getName());
        // The connect page's answer arrives in onActivityResult with request code 0 and is handled
        // by processWifiOffloadEvents.
        startActivityForResult(intent, REQUEST_CODE_CONNECT);
    }

    private void showErrorMessageNote(String text) {
        ToastUtil.showLongToast(this, text);
    }

    private void showOffloadDisableNote(String text) {
        dismissLoadingDialog();
        ToastUtil.showLongToast(this, text);
    }

    /**
     * whether the SscanResultBean can be connected
     */
    @Override
    public boolean onItemClick(@NonNull View view, int position, long id) {
        // Taps are ignored on an empty list and when the device is not available. The availability
        // check here ignores case, unlike the scan button's check.
        if (mWifiLists == null || mWifiLists.size() == 0) {
            return false;
        }
        if (!TRUE_VALUE.equalsIgnoreCase(MCCache.getStringData("is_device_available"))) {
            LogUtil.debug(TAG, "onItemClick but net is't available");
            showFloatHint(2);
            return false;
        }
        // position is used directly as an index into mWifiLists, so it must match the adapter's
        // data order.
        Object selectedObject = mWifiLists.get(position);
        if (selectedObject instanceof WifiScanResultBean) {
            mWifiScanResultBean = (WifiScanResultBean) selectedObject;
        }
        if (mWifiScanResultBean == null) {
            LogUtil.debug(TAG, "Null Object is clicked");
            return false;
        }
        // Items whose profile flag is PROFILE_DISABLE (0) cannot be tapped.
        if (mWifiScanResultBean.getProfileEnable() == PROFILE_DISABLE) {
            LogUtil.debug(TAG, "PROFILE_DISABLE click is not response");
            return false;
        }
        // The add-other-network entry, marked by status -1, only stops station polling and opens
        // nothing.
        if (mWifiScanResultBean.getWifiConnectStatus() == ADD_OTHER_NETWORK) {
            LogUtil.debug(TAG, "add network click, no function");
            sScanHandler.removeCallbacks(mCheckWifiConnectInfoRunnable);
            return false;
        }
        processWifiConnected();
        return true;
    }

    /**
     * Handles the fine-location request. An empty result array, as from an interrupted request, is
     * ignored. If access is denied and the system will no longer show a rationale, the user is
     * sent toward app settings; if a rationale could still be shown, the page finishes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults != null && grantResults.length > 0) {
            if (requestCode == REQUEST_PERMISSION_LOCATION) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showLocationPermissionDialog();
                    } else {
                        finish();
                    }
                } else {
                    checkLocationSwitchStatus();
                }
            }
        }
    }

    /**
     * Its text selects the app details settings screen in showDialog.
     */
    private void showLocationPermissionDialog() {
        LogUtil.debug(TAG, "showLocationPermissionDialog");
        showDialog(getString(R.string.IDS_permission_location_content));
    }

    /**
     * Its text selects the location source settings screen in showDialog.
     */
    private void showLocationSwitchDialog() {
        LogUtil.debug(TAG, "showLocationSwitchDialog");
        showDialog(getString(R.string.IDS_mbb_location_switch_content));
    }

    private Runnable mCheckStateRolling = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            checkWiFiStation();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * Dismiss the progress dialog
     */
    public void dismissConnectWaitingDialogBase() {
        // Dismisses the connect waiting dialog if one was created. An IllegalArgumentException
        // during dismissal is logged and not rethrown.
        LogUtil.debug(TAG, "dismissConnectWaitingDialogBase");
        try {
            if (mConnectWaitingDialogBase != null) {
                mConnectWaitingDialogBase.dismiss();
            }
        } catch (IllegalArgumentException exception) {
            LogUtil.error(TAG, "dismissConnectWaitingDialogBase Exception");
        }
    }

}
