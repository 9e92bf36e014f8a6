/*
 * Collects static IPv4 settings from a form, then runs three asynchronous steps: read the router's
 * current default WAN, overwrite its type and static fields and write it back, then ask
 * WanDetectController for the WAN status. The controller's reply reaches mWanDetectCallback, which
 * is registered in onResume and removed in onPause. The callback routes the reply to onWanDetected
 * or onAuthFailed. Both are protected, so a subclass can change what is done with the outcome. A
 * waiting dialog covers the chain; it is dismissed when the detect callback fires or when the WAN
 * read fails.
 */
package com.hihonor.routerplugin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.callback.OnHttpReqCallback;
import com.hihonor.comp.link.entity.entity.model.DefaultWanInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.DetectWanStatusEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.detect.WanDetectController;

/**
 * Static IP form of the manual WAN setup. The address, mask, gateway and DNS are sent through
 * setDefaultWanInfo, then the WAN status is read. The caller (request 15) gets result 16 with
 * "detectWanInfo" and "statusCode", or 17 when the router reports an auth failure (-5).
 */
public class DiagnoseStaticIpActivity extends GuideBaseActivity implements View.OnClickListener {
    private static final String STATIC_TAG = "DiagnoseStaticIpActivity";

    private static final String STATUS_CODE = "statusCode";

    private static final String DETECT_WAN_INFO = "detectWanInfo";

    private static final String WAN_TYPE_IP_ROUTED = "IP_Routed";

    private static final String IPV4_TYPE_STATIC = "Static";

    private static final int RESULT_DETECTED = 16;

    private static final int RESULT_AUTH_FAILED = 17;

    /**
     * Detect status that is sent to onAuthFailed instead of onWanDetected.
     */
    private static final int STATUS_AUTH_FAILED = -5;

    /**
     * Shown when the form is incomplete or the WAN could not be set.
     */
    protected TextView mErrorTip;

    private EditText mIpAddrEdit;

    private EditText mMaskEdit;

    private EditText mGatewayEdit;

    private EditText mDnsEdit;

    private WanDetectController mWanDetectController;

    /**
     * Attached to the shared controller only while this page is resumed, so a reply that arrives
     * between onPause and onResume does not reach this page.
     */
    private OnHttpReqCallback mWanDetectCallback = new OnHttpReqCallback() {
        @Override
        public <T extends BaseEntityModel> void onRequestSuccess(int businessId, int status, T entity) {
            dismissWaitingDialogBase();
            LogUtil.debug(STATIC_TAG, "static ip detect status = ", status);
            // A reply with any other model type only closes the dialog. The page stays open and no
            // result is set.
            if (!(entity instanceof DetectWanStatusEntityModel)) {
                return;
            }
            if (status == STATUS_AUTH_FAILED) {
                onAuthFailed();
            } else {
                onWanDetected((DetectWanStatusEntityModel) entity, status);
            }
        }

        @Override
        public <T> void onRequestFailure(int businessId, int errorCode, T t) {
            dismissWaitingDialogBase();
            onAuthFailed();
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.rtr_activity_static_ip);
        mIpAddrEdit = (EditText) findViewById(R.id.rtr_static_ip_addr);
        mMaskEdit = (EditText) findViewById(R.id.rtr_static_ip_mask);
        mGatewayEdit = (EditText) findViewById(R.id.rtr_static_ip_gateway);
        mDnsEdit = (EditText) findViewById(R.id.rtr_static_ip_dns);
        mErrorTip = (TextView) findViewById(R.id.rtr_static_ip_error);
        findViewById(R.id.rtr_static_ip_save).setOnClickListener(this);
    }

    @Override
    public void initComplete() {
        // Shared instance. onResume registers the callback on it and onPause removes it.
        mWanDetectController = WanDetectController.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWanDetectController.registerCallback(mWanDetectCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        mWanDetectController.removeCallback(mWanDetectCallback);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.rtr_static_ip_save) {
            return;
        }
        final String ipAddr = mIpAddrEdit.getText().toString().trim();
        final String mask = mMaskEdit.getText().toString().trim();
        final String gateway = mGatewayEdit.getText().toString().trim();
        final String dns = mDnsEdit.getText().toString().trim();
        // DNS is optional; only the address, mask and gateway are required. Example: all three
        // filled and DNS left blank passes this check, and an empty DNS string is sent.
        if (TextUtils.isEmpty(ipAddr) || TextUtils.isEmpty(mask) || TextUtils.isEmpty(gateway)) {
            mErrorTip.setVisibility(View.VISIBLE);
            return;
        }
        mErrorTip.setVisibility(View.GONE);
        showWaitingDialogBase(getString(R.string.IDS_common_connecting));
        // The current WAN is read first so its other fields are kept. Only the type and static
        // IPv4 fields are replaced before it is written back.
        mEntity.getDefaultWanInfo(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel entityModel) {
                // A reply of another type, or errorCode other than 0, ends the chain here with the
                // form error shown.
                if (entityModel instanceof DefaultWanInfoEntityModel && entityModel.errorCode == 0) {
                    setStaticWan((DefaultWanInfoEntityModel) entityModel, ipAddr, mask, gateway, dns);
                } else {
                    dismissWaitingDialogBase();
                    mErrorTip.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setStaticWan(DefaultWanInfoEntityModel wanInfo, String ipAddr, String mask, String gateway,
            String dns) {
        // Connection type and WAN type are both set to IP_Routed, and the address type to Static,
        // so the written model describes a routed static WAN.
        wanInfo.setConnectionType(WAN_TYPE_IP_ROUTED);
        wanInfo.setWanType(WAN_TYPE_IP_ROUTED);
        wanInfo.setIpv4AddrType(IPV4_TYPE_STATIC);
        wanInfo.setIPv4StaticAddr(ipAddr);
        wanInfo.setIPv4StaticMask(mask);
        wanInfo.setIPv4StaticGateway(gateway);
        wanInfo.setIPv4StaticDnsServers(dns);
        // The status is read whatever the set reply was; the outcome arrives in mWanDetectCallback.
        mEntity.setDefaultWanInfo(wanInfo, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel entityModel) {
                mWanDetectController.getStaticIp();
            }
        });
    }

    /**
     * Hands the detect result to the manual setup page (result 16).
     *
     * @param wan the WAN status read after the static settings were sent
     * @param status detect status code
     */
    protected void onWanDetected(DetectWanStatusEntityModel wan, int status) {
        // The model travels as an intent extra, so DetectWanStatusEntityModel has to be Parcelable
        // or Serializable for this putExtra to compile.
        Intent intent = new Intent();
        intent.putExtra(DETECT_WAN_INFO, wan);
        intent.putExtra(STATUS_CODE, status);
        // 16 is a custom code, not RESULT_OK, so the caller has to match it explicitly.
        setResult(RESULT_DETECTED, intent);
        finish();
    }

    /**
     * Result 17 tells the manual setup page the dial failed.
     */
    protected void onAuthFailed() {
        // An empty intent goes back, and the caller learns only the code.
        setResult(RESULT_AUTH_FAILED, new Intent());
        finish();
    }
}
