/*
 * Lets the user choose how the router's WAN connects during network diagnosis: PPPoE, DHCP (on
 * routers where isGlobalRouter holds, with an optional VLAN ID and priority), static IP, Wi-Fi
 * extension, or settings learned from an old router. Some choices finish at once with a result
 * code for the caller. Others start a sub-activity whose result onActivityResult relays back. DHCP
 * writes a changed DefaultWanInfoEntityModel through Entity and then asks WanDetectController for
 * WAN status, which arrives in mWanDetectCallback and either opens a Wi-Fi setup screen or
 * finishes with a result. The VLAN switch, edit fields and operator popup all share
 * mDefaultWanInfo and mIsDhcpVlanSwitchState, which initData fills from cached data after initView
 * has found the views.
 */
package com.hihonor.routerplugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.SafeIntent;
import com.hihonor.comp.common.lib.utils.ToastUtil;
import com.hihonor.comp.common.ui.adapter.VlanAdapter;
import com.hihonor.comp.common.ui.title.CustomTitle;
import com.hihonor.comp.common.ui.utils.VlanOperatorUtil;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.callback.OnHttpReqCallback;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.builder.json.device.DeviceInfoBuilder;
import com.hihonor.comp.link.entity.entity.model.DefaultWanInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.DetectWanStatusEntityModel;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.VlanModeModel;
import com.hihonor.comp.link.entity.entity.model.WanLearnConfigEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.comp.link.entity.utils.Utils;
import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.detect.WanDetectController;
import com.hihonor.routerplugin.presenter.DiagnosePresenter;
import com.hihonor.uikit.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.Locale;

@NBSInstrumented
public class DiagnoseManualConfigNetworkActivityAar extends GuideBaseActivity
    implements View.OnClickListener, VlanAdapter.OnVlanItemClickListener {
    private static final String TAG = DiagnoseManualConfigNetworkActivityAar.class.getSimpleName();

    /**
     * Bundle key for the detection status code, both in results this activity sets and when
     * reading the static-IP screen's result.
     */
    private static final String STATUS_CODE = "statusCode";

    /**
     * Bundle key for the serialized DetectWanStatusEntityModel passed back to the caller.
     */
    private static final String DETECT_WAN_INFO = "detectWanInfo";

    /**
     * Fallback for the device_change_flag extra, and also the detection status that sends the
     * callback straight to layerToDown.
     */
    private static final int DEFAULT_VALUE = -1;

    /**
     * Inclusive VLAN ID bounds used by checkVlanId and shown in the field hint and error tip, so
     * IDs 1 through 4094 pass.
     */
    private static final int VLAN_ID_NUMBER_VALUE_MIN = 1;

    private static final int VLAN_ID_NUMBER_VALUE_MAX = 4094;

    /**
     * Inclusive bounds for the value typed into the vlan_edt_802_1p field, so 0 through 7 pass.
     */
    private static final int VLAN_IP_NUMBER_VALUE_MIN = 0;

    private static final int VLAN_IP_NUMBER_VALUE_MAX = 7;

    /**
     * Created in initView and used only to ask whether learning from an old router is supported.
     */
    private DiagnosePresenter mDiagnosePresenter;

    /**
     * Read from the isFromDiagnose extra and forwarded unchanged to the Wi-Fi offload screen.
     */
    private boolean mIsFromDiagnose;

    /**
     * Shared singleton obtained in initData; its callback registration is tied to onResume,
     * onPause and onActivityResult.
     */
    private WanDetectController mWanDetectController;

    /**
     * Cached default WAN settings read in initData; when null, the DHCP path shows its waiting
     * dialog and then stops without sending anything.
     */
    private DefaultWanInfoEntityModel mDefaultWanInfo;

    private Entity mEntity = Entity.getIentity();

    /**
     * When false, initView hides the learn-from-old-router section.
     */
    private boolean mIsSupportOldLearn;

    /**
     * Taken from the cached device's home capability; passed both to the detect controller and to
     * the old-router learning screen.
     */
    private boolean mIsSupportWanOrLanSelfAdaption;

    // repeater
    private boolean mIsSupportRepeater;

    private RelativeLayout mOldLearnLayout;

    /**
     * Operator-mode row, shown only when a non-empty "Custom" string is cached.
     */
    private FrameLayout mDhcpVlanModeFrameLayout;

    private LinearLayout mDhcpIsShowVlanIdLayout;

    private HwEditText mDhcpEditVlanId;

    private HwEditText mDhcpEditVlanIp;

    private HwTextView mDhcpErrorTipVlanId;

    private HwTextView mDhcpErrorTipVlanIp;

    private FrameLayout mDhcpVlanLayout;

    private HwButton mDhcpVlanConnect;

    private HwSwitch mDhcpVlanSwitchButton;

    /**
     * Mirrors the VLAN switch; it decides whether the VLAN fields are checked and written, and
     * whether a failed VLAN attempt only toasts instead of finishing.
     */
    private boolean mIsDhcpVlanSwitchState;

    private RelativeLayout mPppoeLayout;

    private RelativeLayout mDhcpLayout;

    private RelativeLayout mOfflineLayout;

    private RelativeLayout mStaticIpLayout;

    private HwButton mOldRouterLearnBtn;

    private CustomTitle mTitleBack;

    private HwTextView mTitlePromt;

    private ScrollView mScrollView;

    /**
     * Forwarded as device_change_flag to the static-IP and Wi-Fi setup screens; defaults to -1
     * when the extra is missing.
     */
    private int mDiagnoseStartFlag;

    private boolean mIsChannelGuide;

    /**
     * True only when detection was started by the VLAN connect button; this enables VLAN
     * validation and makes failures keep the user on this screen.
     */
    private boolean mIsFromVlanClick;

    private VlanAdapter mVlanAdapter;

    private LinearLayout mVlanModeLayout;

    private HwTextView mVlanOperator;

    private HwImageView mVlanArrow;

    private HwRecyclerView mVlanOperatorRecyclerView;

    /**
     * Operator chooser opened from the operator row; its dismiss listener resets the arrow icon.
     */
    private PopupWindow mVlanPopupWindow;

    /**
     * Routes taps on the option rows and the VLAN controls; the NBS enter and exit hooks must be
     * paired, so the null-view early return calls exit too.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.hanlde_config_network_pppoe) {
            returnDiagnoseActivityForPppoe();
        } else if (viewId == R.id.hanlde_config_network_dhcp) {
            // On a global router, DHCP first reveals the VLAN panel and loads the operator list
            // instead of detecting at once; detection then waits for the vlan_connect tap.
            if (isGlobalRouter()) {
                mDhcpVlanLayout.setVisibility(View.VISIBLE);
                mDhcpVlanConnect.setVisibility(View.VISIBLE);
                VlanOperatorUtil.getAllOperator(mVlanAdapter, this, this);
                mTitlePromt.setVisibility(View.GONE);
                mScrollView.setVisibility(View.GONE);
            } else {
                // A plain DHCP tap clears the VLAN flag, so no validation is done and failures
                // finish with a result.
                mIsFromVlanClick = false;
                showDetectDhcp();
            }
        } else if (viewId == R.id.hanlde_config_network_static_ip) {
            staticIp();
        } else if (viewId == R.id.hanlde_config_network_wifi_offline) {
            returnToExtendNetwork();
        } else if (viewId == R.id.hanlde_config_network_btn) {
            showDetectLearnFromOldRouter();
        } else if (viewId == R.id.vlan_connect) {
            mIsFromVlanClick = true;
            showDetectDhcp();
        } else if (viewId == R.id.vlan_operator_select) {
            VlanOperatorUtil.showPopupWindow(mVlanArrow, mVlanPopupWindow);
        } else {
            LogUtil.debug(TAG, "click nothing");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Sets up the listeners and data; both rely on the views that initView has already found.
     */
    @Override
    public void initComplete() {
        initListener();
        initData();
    }

    /**
     * Finds every view, hides the old-router section when it is unsupported, and formats the
     * shared range message (1 to 4094 for the ID, 0 to 7 for the priority) into both the hint and
     * the hidden error tip of each field.
     */
    @Override
    public void initView() {
        super.initView();
        mDiagnosePresenter = new DiagnosePresenter();
        mIsSupportOldLearn = mDiagnosePresenter.isSupportWanLearnConfig();
        setContentView(R.layout.diagnose_hanld_config_activity);
        mOldLearnLayout = findViewById(R.id.layout_old_learn_in_hanlde_config);
        if (!mIsSupportOldLearn) {
            mOldLearnLayout.setVisibility(View.GONE);
        }

        mPppoeLayout = findViewById(R.id.hanlde_config_network_pppoe);
        mDhcpLayout = findViewById(R.id.hanlde_config_network_dhcp);
        mStaticIpLayout = findViewById(R.id.hanlde_config_network_static_ip);
        mOfflineLayout = findViewById(R.id.hanlde_config_network_wifi_offline);
        mOldRouterLearnBtn = findViewById(R.id.hanlde_config_network_btn);
        setCenterBigViewWidth(mOldRouterLearnBtn);
        mTitleBack = findViewById(R.id.hanlde_config_network_title);
        mTitleBack.setBackBtnVisible(true);
        mTitlePromt = findViewById(R.id.hanlde_config_network_promt);
        mScrollView = findViewById(R.id.hanlde_config_scrollview);
        mDhcpVlanSwitchButton = findViewById(R.id.vlan_switch_button);
        mDhcpIsShowVlanIdLayout = findViewById(R.id.show_vlan_id_layout);
        mDhcpEditVlanId = findViewById(R.id.vlan_edt_vlan_id);
        mDhcpEditVlanIp = findViewById(R.id.vlan_edt_802_1p);
        mDhcpErrorTipVlanId = findViewById(R.id.vlan_id_error_tip);
        mDhcpErrorTipVlanIp = findViewById(R.id.vlan_802ip_error_tip);
        mDhcpVlanLayout = findViewById(R.id.hanlde_config_dhcp_vlan_layout);
        mDhcpVlanConnect = findViewById(R.id.vlan_connect);
        setCenterViewWidth(mDhcpVlanConnect);
        mDhcpVlanModeFrameLayout = findViewById(R.id.pppoe_auth_fail_vlan_mode);
        mDhcpEditVlanId.setHint(String.format(Locale.ENGLISH,
                getString(R.string.IDS_vlanid_error_tip), VLAN_ID_NUMBER_VALUE_MIN, VLAN_ID_NUMBER_VALUE_MAX));
        mDhcpErrorTipVlanId.setText(String.format(Locale.ENGLISH,
                getString(R.string.IDS_vlanid_error_tip), VLAN_ID_NUMBER_VALUE_MIN, VLAN_ID_NUMBER_VALUE_MAX));

        mDhcpEditVlanIp.setHint(
                String.format(Locale.ENGLISH, getString(R.string.IDS_vlanid_error_tip), VLAN_IP_NUMBER_VALUE_MIN,
                        VLAN_IP_NUMBER_VALUE_MAX));
        mDhcpErrorTipVlanIp.setText(
                String.format(Locale.ENGLISH, getString(R.string.IDS_vlanid_error_tip), VLAN_IP_NUMBER_VALUE_MIN,
                        VLAN_IP_NUMBER_VALUE_MAX));
        mDhcpVlanConnect.setOnClickListener(this);
        mDhcpErrorTipVlanId.setVisibility(View.GONE);
        mDhcpErrorTipVlanIp.setVisibility(View.GONE);
        // The switch starts off; initData may turn it on from cached link data.
        mIsDhcpVlanSwitchState = false;
        mDhcpVlanSwitchButton.setChecked(false);
        mDhcpVlanSwitchButton.setOnCheckedChangeListener(mSwitchListener);
        initVlanMode();
    }

    /**
     * A missing data Intent returns early, so a sub-activity that sends no data leaves this screen
     * as it is. Otherwise the WAN callback is registered again and the result is dispatched by
     * request code: 15 for the static-IP screen, 14 for old-router learning.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        mWanDetectController.registerCallback(mWanDetectCallback);
        Intent intent = new Intent();
        if (requestCode == 15) {
            doStaticIpRequest(resultCode, data, intent);
        } else if (requestCode == 14) {
            setLearnResultFromStaticIp(data, intent);
        } else {
            LogUtil.debug(TAG, "requestCode = ", requestCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches the WAN status callback while this screen is not in the foreground, so results
        // that arrive then are not handled here.
        mWanDetectController.removeCallback(mWanDetectCallback);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        mWanDetectController.registerCallback(mWanDetectCallback);
        NBSAppInstrumentation.activityResumeEndIns();
    }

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

    /**
     * Fills the operator name, VLAN ID and priority from the chosen popup row. The fields become
     * editable only when the operator text equals the localized custom label; predefined operators
     * lock them.
     */
    @Override
    public void vlanClick(VlanModeModel vlanModeModel) {
        if (vlanModeModel == null) {
            return;
        }
        mVlanOperator.setText(vlanModeModel.getOperator());
        mDhcpEditVlanId.setText(vlanModeModel.getVlanId());
        mDhcpEditVlanIp.setText(vlanModeModel.getVlanIp());
        if (TextUtils.equals(vlanModeModel.getOperator(),
                getString(R.string.modify_device_location_room_custom_dialog_title))) {
            VlanOperatorUtil.setEditTextState(mDhcpEditVlanId, this, true);
            VlanOperatorUtil.setEditTextState(mDhcpEditVlanIp, this, true);
        } else {
            VlanOperatorUtil.setEditTextState(mDhcpEditVlanId, this, false);
            VlanOperatorUtil.setEditTextState(mDhcpEditVlanIp, this, false);
        }
        mVlanPopupWindow.dismiss();
    }

    /**
     * Receives WAN status after showDetectDhcp. Each path dismisses the waiting dialog first. A
     * request failure counts as an authentication failure.
     */
    private OnHttpReqCallback mWanDetectCallback = new OnHttpReqCallback() {
        @Override
        public <T> void onRequestFailure(int businessId, int errorCode, T t) {
            dismissWaitingDialogBase();
            LogUtil.debug(TAG, "=====onRequestFailure====");
            authFailed();
        }

        @Override
        public <T extends BaseEntityModel> void onRequestSuccess(int businessId, int status, T entity) {
            dismissWaitingDialogBase();
            LogUtil.debug(TAG, "--onRequestSuccess statusCode=", status);
            // Entities of any other type are ignored after the dialog is dismissed, so the screen
            // stays as it is.
            if (!(entity instanceof DetectWanStatusEntityModel)) {
                return;
            }

            DetectWanStatusEntityModel wan = (DetectWanStatusEntityModel) entity;
            LogUtil.debug(TAG, "mWanDetectCallback wan isConnected()--", wan.isConnected());
            // Status -1 goes to layerToDown whether or not the WAN reports a connection.
            if (status == DEFAULT_VALUE) {
                layerToDown(wan, status);
                return;
            }
            if (status == -5) {
                // 鉴权失败
                authFailed();
            } else {
                // Example: status 0 with a connected WAN and HTTP status 1 leads to authFailed;
                // the same with HTTP status 2, 0 or -1 leads to dialSuccess.
                if (wan.isConnected()) {
                    // if wan is connected, go to the wifi guide page
                    LogUtil.debug(TAG, "wan.httpStatus--", wan.getHttpStatus());
                    if (wan.getHttpStatus() == 2 || wan.getHttpStatus() == -1 || wan.getHttpStatus() == 0) {
                        dialSuccess();
                    } else {
                        // http status not connected,鉴权失败
                        authFailed();
                    }
                } else {
                    // wan is not connected, don't go to the wifi guide page
                    layerToDown(wan, status);
                }
            }
        }
    };

    /**
     * During a VLAN attempt with the switch on, only a toast is shown so the user can change the
     * VLAN values and retry; otherwise the screen finishes with result 17.
     */
    private void authFailed() {
        if (mIsFromVlanClick && mIsDhcpVlanSwitchState) {
            ToastUtil.showShortToast(this, R.string.IDS_plugin_internet_title_prompt_dhcp);
        } else {
            Intent intent = new Intent();
            setResult(17, intent);
            finish();
        }
    }

    /**
     * Shows each error tip when its field is empty or out of range. For example, ID "4095" shows
     * the ID tip, while priority "7" hides the priority tip. With the switch off, both tips are
     * hidden so showDetectDhcp can go ahead.
     */
    private void checkVlanId() {
        if (mIsDhcpVlanSwitchState) {
            String vlanId = mDhcpEditVlanId.getText().toString();
            String vlanIp = mDhcpEditVlanIp.getText().toString();
            if (TextUtils.isEmpty(vlanId)) {
                mDhcpErrorTipVlanId.setVisibility(View.VISIBLE);
            } else {
                if ((Utils.parseStringToNumber(vlanId) > VLAN_ID_NUMBER_VALUE_MAX) || (
                        Utils.parseStringToNumber(vlanId) < VLAN_ID_NUMBER_VALUE_MIN)) {
                    mDhcpErrorTipVlanId.setVisibility(View.VISIBLE);
                } else {
                    mDhcpErrorTipVlanId.setVisibility(View.GONE);
                }
            }

            if (TextUtils.isEmpty(vlanIp)) {
                mDhcpErrorTipVlanIp.setVisibility(View.VISIBLE);
            } else {
                if ((Utils.parseStringToNumber(vlanIp) > VLAN_IP_NUMBER_VALUE_MAX) || (
                        Utils.parseStringToNumber(vlanIp) < VLAN_IP_NUMBER_VALUE_MIN)) {
                    mDhcpErrorTipVlanIp.setVisibility(View.VISIBLE);
                } else {
                    mDhcpErrorTipVlanIp.setVisibility(View.GONE);
                }
            }
        } else {
            mDhcpErrorTipVlanIp.setVisibility(View.GONE);
            mDhcpErrorTipVlanId.setVisibility(View.GONE);
        }
    }

    /**
     * Reads capability flags from the cached device model, the default WAN info from MCCache, and
     * the forwarded extras from the launching Intent. If the Intent is null, the extras keep their
     * defaults and mDefaultWanInfo stays null.
     */
    private void initData() {
        DeviceInfoEntityModel model = CommonUtil.getCacheDeviceInfoModel();
        if (model != null && model.getHomeCap() != null) {
            mIsSupportWanOrLanSelfAdaption = model.getHomeCap().isSupportWanOrLanSelfAdaption();
        }

        if (model != null) {
            if (model.getWlanModelCap() != null && model.getWlanModelCap().getIsSupportRepeaterConfig() == 0) {
                mIsSupportRepeater = false;
            } else {
                mIsSupportRepeater = true;
            }
        }

        Intent intent = getIntent();
        if (intent != null) {
            BaseEntityModel baseModelWanDefault = MCCache.getDiagnoseWanInfo("wanDefaultInfo");
            if (baseModelWanDefault instanceof DefaultWanInfoEntityModel) {
                mDefaultWanInfo = (DefaultWanInfoEntityModel) baseModelWanDefault;
            }
            mIsChannelGuide = intent.getBooleanExtra("is_channel_guide", false);
            mDiagnoseStartFlag = intent.getIntExtra("device_change_flag", DEFAULT_VALUE);
            mIsFromDiagnose = intent.getBooleanExtra("isFromDiagnose", false);
        }
        // The controller is told about WAN/LAN self-adaption before any detection is started.
        mWanDetectController = WanDetectController.getInstance();
        mWanDetectController.setWanLanAdapter(mIsSupportWanOrLanSelfAdaption);
        if (mIsSupportRepeater) {
            mOfflineLayout.setVisibility(View.VISIBLE);
        } else {
            mOfflineLayout.setVisibility(View.GONE);
        }

        // Cached link data prefills the VLAN fields and the switch. setChecked may also fire
        // mSwitchListener, which sets the same state, so the flag and the layout visibility stay
        // in step.
        if (mDefaultWanInfo != null && mDefaultWanInfo.getLinkData() != null) {
            mDhcpEditVlanId.setText(String.valueOf(mDefaultWanInfo.getLinkData().getLanId()));
            mDhcpEditVlanIp.setText(String.valueOf(mDefaultWanInfo.getLinkData().getLan1p()));
            mIsDhcpVlanSwitchState = mDefaultWanInfo.getLinkData().isLanEnable();
            mDhcpVlanSwitchButton.setChecked(mDefaultWanInfo.getLinkData().isLanEnable());
            initVlanModeData();
            if (mIsDhcpVlanSwitchState) {
                mDhcpIsShowVlanIdLayout.setVisibility(View.VISIBLE);
            } else {
                mDhcpIsShowVlanIdLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the operator mode back into link data, turning the localized custom label into the
     * "Custom" token. This is the reverse of the mapping in initVlanModeData.
     */
    private void dealVlanMode() {
        if (TextUtils.equals(getString(R.string.modify_device_location_room_custom_dialog_title),
                mVlanOperator.getText().toString())) {
            mDefaultWanInfo.getLinkData().setLanMode("Custom");
        } else {
            mDefaultWanInfo.getLinkData().setLanMode(mVlanOperator.getText().toString());
        }
    }

    /**
     * Opens the next setup screen after a successful dial. If the bound device has no capability
     * model, nothing happens and the screen stays open.
     */
    private void dialSuccess() {
        GlobalModuleSwitchIoEntityModel supportFunction =
                HomeDeviceManager.getInstance().getBindDevice().getDeviceCapability();
        if (supportFunction == null) {
            return;
        }

        Intent intent = new Intent();
        // When the game switch capability is present, no target class is set and only a log line
        // is written before the Intent is passed on.
        if (supportFunction.isSupportTgpGameSwitch()) {
            LogUtil.debug(TAG, "no function");
        } else {
            // Devices that support Wi-Fi mode setting, or that match the device types in
            // isEspecialRouterType, use the fast guide screen; all others use the global guide
            // screen named by its class string.
            if (isSupportWifiModeSetting() || isEspecialRouterType()) {
                intent.setClassName(getPackageName(), FastGuideWifiSettingActivity.class.getName());
            } else {
                LogUtil.debug(TAG, "jump to wifiGuideSetingActivityCopy");
                intent.setClassName(getPackageName(),
                        "com.hihonor.smarthome.hilink.activity.GlobalGuideWifiSettingActivity");
            }
        }

        intent.putExtra("is_success_key", true);
        intent.putExtra("ISFRIST", true);
        intent.putExtra("is_channel_guide", mIsChannelGuide);
        intent.putExtra("device_change_flag", mDiagnoseStartFlag);
        // The true argument goes to the base jumpActivity together with the success and first-time
        // flags set above.
        jumpActivity(DiagnoseManualConfigNetworkActivityAar.this, intent, true);
    }

    /**
     * Relays the static-IP screen's result code to this activity's caller. Code 16 repackages the
     * WAN status and its code, with -9 when the code is missing. Codes 17 and 19 pass through
     * empty. Code 18 is handled like a learn result. Any other code is logged and the screen stays
     * open.
     */
    private void doStaticIpRequest(int resultCode, Intent data, Intent intent) {
        if (resultCode == 16) {
            SafeIntent safeIntent = new SafeIntent(data);
            Serializable serializableExtra = safeIntent.getSerializableExtra(DETECT_WAN_INFO);
            DetectWanStatusEntityModel wan = null;
            if (serializableExtra instanceof DetectWanStatusEntityModel) {
                wan = (DetectWanStatusEntityModel) serializableExtra;
            }
            int status = data.getIntExtra(STATUS_CODE, -9);
            Bundle bundle = new Bundle();
            bundle.putSerializable(DETECT_WAN_INFO, wan);
            bundle.putInt(STATUS_CODE, status);
            intent.putExtras(bundle);
            setResult(16, intent);
            finish();
        } else if (resultCode == 17) {
            setResult(17, intent);
            finish();
        } else if (resultCode == 19) {
            setResult(19, intent);
            finish();
        } else if (resultCode == 18) {
            setLearnResultFromStaticIp(data, intent);
        } else {
            LogUtil.debug(TAG, "resultCode = ", resultCode);
        }
    }

    private void initListener() {
        mPppoeLayout.setOnClickListener(this);
        mDhcpLayout.setOnClickListener(this);
        mStaticIpLayout.setOnClickListener(this);
        mOfflineLayout.setOnClickListener(this);
        mOldRouterLearnBtn.setOnClickListener(this);
    }

    /**
     * Wires the operator row and builds the operator popup around the recycler view; item taps
     * come back through vlanClick.
     */
    private void initVlanMode() {
        mVlanModeLayout = findViewById(R.id.vlan_operator_select);
        mVlanModeLayout.setOnClickListener(this);

        mVlanOperator = findViewById(R.id.vlan_operator_name);
        mVlanArrow = findViewById(R.id.vlan_arrow);
        View popView = VlanOperatorUtil.getVlanPopupWindow(this);
        mVlanOperatorRecyclerView = popView.findViewById(R.id.vlan_recyclerview);
        mVlanPopupWindow = new PopupWindow(mDhcpIsShowVlanIdLayout);
        VlanOperatorUtil.initPopupWindowData(this, mVlanOperatorRecyclerView, mVlanPopupWindow, popView);
        mVlanPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mVlanArrow.setImageResource(R.drawable.ic_spinner);
            }
        });
        mVlanAdapter = new VlanAdapter();
        mVlanOperatorRecyclerView.setAdapter(mVlanAdapter);
        mVlanAdapter.setOnVlanItemClickListener(this);
    }

    /**
     * With no cached "Custom" string, the mode row is hidden and disabled and the fields are
     * editable under the custom label. Otherwise the stored mode is shown: the "Custom" token is
     * shown as the localized label with editable fields, and any other operator locks the fields.
     */
    private void initVlanModeData() {
        String vlanMode = mDefaultWanInfo.getLinkData().getLanMode();
        if (TextUtils.isEmpty(MCCache.getStringData("Custom"))) {
            mDhcpVlanModeFrameLayout.setVisibility(View.GONE);
            mVlanModeLayout.setEnabled(false);
            mVlanArrow.setVisibility(View.GONE);
            mVlanOperator.setText(R.string.modify_device_location_room_custom_dialog_title);
            VlanOperatorUtil.setEditTextState(mDhcpEditVlanId, this, true);
            VlanOperatorUtil.setEditTextState(mDhcpEditVlanIp, this, true);
        } else {
            mDhcpVlanModeFrameLayout.setVisibility(View.VISIBLE);
            mVlanModeLayout.setEnabled(true);
            mVlanArrow.setVisibility(View.VISIBLE);
            mVlanOperator.setText(vlanMode);
            if (TextUtils.equals(vlanMode, "Custom")) {
                mVlanOperator.setText(getString(R.string.modify_device_location_room_custom_dialog_title));
                VlanOperatorUtil.setEditTextState(mDhcpEditVlanId, this, true);
                VlanOperatorUtil.setEditTextState(mDhcpEditVlanIp, this, true);
            } else {
                VlanOperatorUtil.setEditTextState(mDhcpEditVlanId, this, false);
                VlanOperatorUtil.setEditTextState(mDhcpEditVlanIp, this, false);
            }
        }
    }

    /**
     * True only when home capability is present, the customer device type contains one specific
     * model string, and the area value is 0.
     */
    private boolean isCanSetWifiMode(DeviceInfoEntityModel model) {
        return model.getHomeCap() != null && model.getCustInfo().getCustDeviceType().contains("WS5200")
                && model.getHomeCap().getArea() == 0;
    }

    /**
     * Parses the stored device-info JSON with DeviceInfoBuilder and matches the customer device
     * type against fixed model substrings or isCanSetWifiMode. Missing, empty or unparsable info
     * gives false.
     */
    private boolean isEspecialRouterType() {
        DeviceInfoEntityModel deviceInfoModel = null;
        String devInfo = DataBaseApi.getDeviceInfo();
        if (!TextUtils.isEmpty(devInfo)) {
            DeviceInfoBuilder builder = new DeviceInfoBuilder();
            BaseEntityModel model = builder.makeResponseEntity(devInfo);
            if (model instanceof DeviceInfoEntityModel) {
                deviceInfoModel = (DeviceInfoEntityModel) model;
            }
            if (deviceInfoModel != null && deviceInfoModel.getCustInfo() != null
                    && deviceInfoModel.getCustInfo().getCustDeviceType() != null) {
                if (isCanSetWifiMode(deviceInfoModel) || deviceInfoModel.getCustInfo().getCustDeviceType()
                        .contains("WS5100") || deviceInfoModel.getCustInfo().getCustDeviceType().contains("HiRouter"
                        + "-CD20")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the same VLAN gate as authFailed; otherwise it finishes with result 16, carrying the
     * WAN status and status code under the shared keys.
     */
    private void layerToDown(DetectWanStatusEntityModel wan, int status) {
        if (mIsFromVlanClick && mIsDhcpVlanSwitchState) {
            ToastUtil.showShortToast(this, R.string.IDS_plugin_internet_title_prompt_dhcp);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(DETECT_WAN_INFO, wan);
            bundle.putInt(STATUS_CODE, status);
            intent.putExtras(bundle);
            setResult(16, intent);
            finish();
        }
    }

    /**
     * PPPoE needs no work here: result 19 tells the caller to handle it.
     */
    private void returnDiagnoseActivityForPppoe() {
        Intent intent = new Intent();
        setResult(19, intent);
        finish();
    }

    /**
     * Opens the Wi-Fi offload screen without finishing, so this screen stays on the back stack.
     */
    private void returnToExtendNetwork() {
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), DiagnoseWifiOffloadActivity.class.getName());
        intent.putExtra("isFromDiagnose", mIsFromDiagnose);
        startActivity(intent);
    }

    /**
     * Finishes with RESULT_OK and the original data only when a WanLearnConfigEntityModel is
     * present; otherwise the screen stays open.
     */
    private void setLearnResultFromStaticIp(Intent data, Intent intent) {
        SafeIntent safeIntent = new SafeIntent(data);
        Serializable serializableExtra = safeIntent.getSerializableExtra("learnResult");
        WanLearnConfigEntityModel learnResult = null;
        if (serializableExtra instanceof WanLearnConfigEntityModel) {
            learnResult = (WanLearnConfigEntityModel) serializableExtra;
        }
        if (learnResult != null) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * VLAN validation runs only on the VLAN button path; a visible error tip stops the flow before
     * the waiting dialog appears.
     */
    private void showDetectDhcp() {
        if (mIsFromVlanClick) {
            checkVlanId();
            if (mDhcpErrorTipVlanIp.getVisibility() == View.VISIBLE
                    || mDhcpErrorTipVlanId.getVisibility() == View.VISIBLE) {
                return;
            }
        }
        showWaitingDialogBase(getString(R.string.IDS_plugin_setting_qrcode_connectnetwork));
        LogUtil.debug(TAG, "showDetectDhcp change wan type ... ");
        if (mDefaultWanInfo == null) {
            LogUtil.debug(TAG, "----defaultWanInfo is null, return");
            return;
        }

        // Link data changes only for VLAN attempts: with the switch on, the typed ID, priority and
        // operator mode are written; with it off, defaults of ID 1, priority 0 and "Custom" are
        // written.
        if (mIsFromVlanClick && mDefaultWanInfo.getLinkData() != null) {
            mDefaultWanInfo.getLinkData().setLanEnable(mIsDhcpVlanSwitchState);
            if (mIsDhcpVlanSwitchState) {
                mDefaultWanInfo.getLinkData().setLanId(Utils.parseStringToNumber(mDhcpEditVlanId.getText().toString()));
                mDefaultWanInfo.getLinkData().setLan1p(Utils.parseStringToNumber(mDhcpEditVlanIp.getText().toString()));
                dealVlanMode();
            }
            if (!mIsDhcpVlanSwitchState) {
                // 恢复默认值
                mDefaultWanInfo.getLinkData().setLanId(1);
                mDefaultWanInfo.getLinkData().setLan1p(0);
                mDefaultWanInfo.getLinkData().setLanMode("Custom");
            }
        }
        // Forces a routed DHCP WAN with DNS override off, whatever connection type the cached info
        // had.
        mDefaultWanInfo.setConnectionType("IP_Routed");
        mDefaultWanInfo.setIpv4AddrType("DHCP");
        mDefaultWanInfo.setWanType("IP_Routed");
        mDefaultWanInfo.setDnsOverrideAllowed(false);
        // 是否修过wifi密码
        mDefaultWanInfo.isPwdChanged = mIsCipherChanged;
        // Once the settings write responds, with any response, a WAN status query is started; its
        // answer arrives in mWanDetectCallback.
        mEntity.setDefaultWanInfo(mDefaultWanInfo, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel entity) {
                mWanDetectController.getWanStatus();
            }
        });
    }

    /**
     * Starts old-router learning with request code 14; onActivityResult sends its result to
     * setLearnResultFromStaticIp.
     */
    private void showDetectLearnFromOldRouter() {
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), GetNetworkConfigSubstepFromOldActivity.class.getName());
        LogUtil.debug(TAG, "isSupportWanLanSelfAdaption extra = ", mIsSupportWanOrLanSelfAdaption);
        intent.putExtra("wanLanSelf", mIsSupportWanOrLanSelfAdaption);
        startActivityForResult(intent, 14);
    }

    /**
     * Starts the static-IP screen with request code 15 and forwards the guide extras;
     * doStaticIpRequest relays its result.
     */
    private void staticIp() {
        Intent intent = new Intent();
        intent.putExtra("is_channel_guide", mIsChannelGuide);
        intent.putExtra("device_change_flag", mDiagnoseStartFlag);
        intent.putExtra("fromManualConfigActivity", true);
        intent.setClassName(getPackageName(), DiagnoseStaticIpActivity.class.getName());
        startActivityForResult(intent, 15);
    }

    /**
     * Keeps mIsDhcpVlanSwitchState in step with the switch and shows the VLAN ID and priority
     * fields only while it is on.
     */
    private CompoundButton.OnCheckedChangeListener mSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mIsDhcpVlanSwitchState = isChecked;
            if (mIsDhcpVlanSwitchState) {
                mDhcpIsShowVlanIdLayout.setVisibility(View.VISIBLE);
            } else {
                mDhcpIsShowVlanIdLayout.setVisibility(View.GONE);
            }
        }
    };
}
