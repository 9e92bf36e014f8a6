/*
 * Runs one connect attempt for one scanned network and leaves by finishing with a result Intent.
 * initComplete loads the network bean and decides whether the password field shows. onClick copies
 * the password, builds the request and shows a waiting dialog. The request callback then either
 * hands mConnectHandler to WlanConnManager or posts a failure to it directly. initComplete uses
 * the field that initView looks up, so initView must run first.
 */
package com.hihonor.routerplugin.wifioffload;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.SafeIntent;
import com.hihonor.comp.common.lib.utils.ToastUtil;
import com.hihonor.comp.common.ui.base.HiLinkBaseActivity;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.entity.api.json.JsonWlanApi;
import com.hihonor.comp.link.entity.entity.model.WifiDialRequestEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.routerplugin.R;

import java.io.Serializable;

/**
 * Connects the router to the Wi-Fi picked on WifiOffloadActivity. The password is asked for when
 * the network needs one, the dial is sent through JsonWlanApi.setWlanDial and WlanConnManager
 * polls the outcome. The caller reads "wificonnectresult" (OK, ERROR or NOTHING) from the result.
 */
public class WifiConnectActivity extends HiLinkBaseActivity implements View.OnClickListener {
    private static final String TAG = "WifiConnectActivity";

    private WifiScanResultBean mScanResultBean;

    private EditText mCipherEdit;

    /**
     * Bound to the main looper so a result from the request callback or from WlanConnManager
     * closes the dialog and finishes on the UI thread; any message other than CONN_SUCCESS is a
     * failure and shows a toast first.
     */
    private final Handler mConnectHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            dismissWaitingDialogBase();
            if (msg.what == WlanConnManager.CONN_SUCCESS) {
                finishWithResult(WlanConnManager.WIFI_CONNECT_RESULT_OK);
            } else {
                ToastUtil.showShortToast(WifiConnectActivity.this, R.string.IDS_common_failed);
                finishWithResult(WlanConnManager.WIFI_CONNECT_RESULT_ERROR);
            }
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.rtr_activity_wifi_connect);
        mCipherEdit = (EditText) findViewById(R.id.rtr_wifi_connect_cipher);
        findViewById(R.id.rtr_wifi_connect_btn).setOnClickListener(this);
    }

    @Override
    public void initComplete() {
        Serializable bean = new SafeIntent(getIntent()).getSerializableExtra(WlanConnManager.WIFI_CONNECT_BEAN);
        // A missing extra, or one of another type, finishes at once with WIFI_CONNECT_DO_NOTHING
        // and leaves mScanResultBean null.
        if (!(bean instanceof WifiScanResultBean)) {
            LogUtil.info(TAG, "no scan result to connect");
            finishWithResult(WlanConnManager.WIFI_CONNECT_DO_NOTHING);
            return;
        }
        mScanResultBean = (WifiScanResultBean) bean;
        ((TextView) findViewById(R.id.rtr_wifi_connect_ssid)).setText(mScanResultBean.getWifiSsid());
        // A need-cipher value of 0 hides the field and any other value shows it; onClick reads the
        // field only when it is shown.
        mCipherEdit.setVisibility(mScanResultBean.getWifiNeedCipher() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Clicks from other views, or clicks with no bean loaded, are ignored.
        if (view.getId() != R.id.rtr_wifi_connect_btn || mScanResultBean == null) {
            return;
        }
        if (mCipherEdit.getVisibility() == View.VISIBLE) {
            mScanResultBean.setWifiWisprCipher(mCipherEdit.getText().toString());
        }
        WifiDialRequestEntityModel dialParam = new WifiDialRequestEntityModel();
        WlanConnManager.getInstance().updateWiFiDialEntity(dialParam, mScanResultBean);
        showWaitingDialogBase(getString(R.string.IDS_common_connecting));
        JsonWlanApi.setWlanDial(dialParam, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                // A null response or a non-zero errorCode skips WlanConnManager and sends
                // CONN_FAILED, so the failure goes through the same handler path.
                if (response != null && response.errorCode == 0) {
                    WlanConnManager.getInstance().connect(mConnectHandler);
                } else {
                    mConnectHandler.sendEmptyMessage(WlanConnManager.CONN_FAILED);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Stops WlanConnManager's attempt before reporting RESULT_CANCELED with
        // WIFI_CONNECT_DO_NOTHING.
        WlanConnManager.getInstance().stopConnect();
        Intent data = new Intent();
        data.putExtra(WlanConnManager.WIFI_CONNECT_RESULT, WlanConnManager.WIFI_CONNECT_DO_NOTHING);
        setResult(RESULT_CANCELED, data);
        super.onBackPressed();
    }

    /**
     * Every outcome here, an error included, is sent as RESULT_OK, so the caller tells them apart
     * by the WIFI_CONNECT_RESULT extra; the bean goes back with any typed password, or null if
     * none was loaded.
     */
    private void finishWithResult(String result) {
        Intent data = new Intent();
        data.putExtra(WlanConnManager.WIFI_CONNECT_RESULT, result);
        data.putExtra(WlanConnManager.WIFI_CONNECT_BEAN, mScanResultBean);
        setResult(RESULT_OK, data);
        finish();
    }
}
