/*
 * Checks whether a device can be added and routes the user to the right setup page. initView
 * builds a DeviceInfo from the intent extras when none was passed. initData then restarts the
 * analytics session on a pool thread before startConnectFlow picks a path. Without a partner id it
 * opens the QR scanner or goes straight to the plugin check; with one it waits for account login
 * and fetches a partner token, and unless that token is valid it sends the user to partner login
 * or an auth-code page. The plugin check resolves devType, may run fusion-desktop privacy checks,
 * shows the license dialog, then opens Wi-Fi selection or a router page.
 */
package com.hihonor.magichome.thirdplatforms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.tracing.Trace;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.hihonor.hwddmp.discover.Capability;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.DeviceType;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.DevicePopEvent;
import com.hihonor.magichome.SimpleEventBus.events.FinishPageEvent;
import com.hihonor.magichome.SimpleEventBus.events.ShowDeviceListEvent;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.QRCodeScanActivity;
import com.hihonor.magichome.activity.SecondaryActivity;
import com.hihonor.magichome.activity.home.SelectWifiActivity;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.adddevice.adapter.ScanDeviceAdapter;
import com.hihonor.magichome.adddevice.models.ProdInfo;
import com.hihonor.magichome.adddevice.view.ConnectNormalView;
import com.hihonor.magichome.deviceconnecting.manager.FusionDesktopBusinessManager;
import com.hihonor.magichome.deviceconnecting.utils.DeviceQrCodeUtil;
import com.hihonor.magichome.deviceconnecting.utils.ShortUrlConnectUtil;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.login.AccountDataRepository;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.nfc.bean.NfcInfoBean;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.CheckPluginResult;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionBean;
import com.hihonor.magichome.pluginmanager.commonpluginfunc.CommonPluginFuncManager;
import com.hihonor.magichome.pluginmanager.utils.PluginCheckResultActionUtils;
import com.hihonor.magichome.profile.ProductProfile;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.thirdplatforms.entity.PartnerTokenInfo;
import com.hihonor.magichome.thirdplatforms.entity.RequestPartnerTokenInfo;
import com.hihonor.magichome.thirdplatforms.fragment.PartnerLoginFragment;
import com.hihonor.magichome.thirdplatforms.viewmodel.CheckThirdTokenViewModel;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.BaseUtils;
import com.hihonor.magichome.utils.ConnectionUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Consumer;

@Route(path = "/thirdplatforms/token_check", name = "授权状态", extras = 1)
@NBSInstrumented
public class CheckPartnerTokenActivity extends BaseActivity implements IObserver {
    private static final String TAG = "CloudConTag_CheckPartnerTokenTag";

    /**
     * An empty value selects the non-partner path in startConnectFlow. initView copies
     * deviceInfo's partner id here when the intent supplied none, so either source counts.
     */
    @Autowired(name = "partner_id")
    public String partnerId;

    @Autowired(name = "prod_id")
    public String prodId;

    @Autowired(name = "device_type")
    public String deviceType;

    @Autowired(name = "device_name")
    public String deviceName;

    @Autowired(name = "connect_type")
    public String connectType;

    /**
     * Used as the connect address only when a partner id is present. A null value is also one of
     * the conditions isScreenDevice checks.
     */
    @Autowired(name = "device_address")
    public String deviceAddress;

    @Autowired(name = "capability")
    public String capability;

    @Autowired(name = "product_id_list")
    public String productIdList;

    @Autowired(name = "session_id")
    public String sessionId;

    /**
     * Despite its name, this flag is only read by showLicenseDialog, where true skips the privacy
     * license dialog. It is also forwarded unchanged to the partner login and auth-code pages.
     */
    @Autowired(name = "ignorePluginCheck")
    public boolean ignorePluginCheck;

    /**
     * Null when the launcher passed no "Device" extra; initView then builds one from the string
     * extras. After that, most later steps read from it without a null check.
     */
    @Autowired(name = "Device")
    public DeviceInfo deviceInfo;

    @Autowired(name = "nfcInfo")
    public NfcInfoBean nfcInfo;

    @Autowired(name = "sub_dev_type")
    public String subDevType;

    /**
     * A non-empty sn, together with no address and no connect type, makes isScreenDevice true. It
     * also picks the mode argument of handleSmartConnectPrivacy and is passed to the Wi-Fi
     * selection page.
     */
    @Autowired(name = "sn")
    public String sn;

    /**
     * When true, isScreenDevice returns true regardless of the address, connect type and sn. That
     * sends the plugin-check result through the fusion-desktop privacy checks.
     */
    @Autowired(name = "supportFusionDesktop")
    public boolean supportFusionDesktop;

    /**
     * Cached product device type. resolveDevType fills it once on an io thread and reuses it on
     * later checks, while startDeviceConnect and createSendDevice read it on the main thread,
     * where "001" selects the router branches. It is separate from the local devType in
     * resolveDevTypeAndReport.
     */
    public String devType;

    /**
     * Set on the first onResume only, so delayTask measures its one-second minimum from when the
     * page first became visible, not from each later resume.
     */
    public Long startTime;

    /**
     * Created only by observePartnerInfo on the partner path. accountChangeListener and
     * onPartnerTokenInfo call into it, so they rely on observePartnerInfo having run first.
     */
    public CheckThirdTokenViewModel checkTokenViewModel;

    /**
     * Assigned in startConnectFlow and used by the fusion-desktop privacy chain, which only starts
     * after the plugin check.
     */
    public FusionDesktopBusinessManager fusionDesktopManager;

    /**
     * Registered while the activity is being constructed, because the Activity Result API requires
     * registration before the activity starts. Scan results come back in onScanResult.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onScanResult);

    /**
     * Reports every account change. On the first login that carries account info it unregisters
     * itself, so the partner token is fetched once; the result arrives through the token LiveData
     * observed in observePartnerInfo.
     */
    public HonorAccountChangeListener accountChangeListener = new HonorAccountChangeListener() {
        @Override
        public void onAccountChanged(HonorAccountInfo accountInfo, boolean isLogin) {
            LogUtil.logInfo(TAG, "notifyLoginStatus isLogin:" + isLogin);
            String errDetail = LogUtil.formatMessage("isLogin is {}, info is null : {}", String.valueOf(isLogin), String.valueOf(accountInfo == null));
            DeviceConnectingHAManager.getInstance().reportThirdLoginStage(
                    1, "wait_login_result", DeviceConnectingHAManager.buildErrMsgMap(errDetail));
            if (isLogin && accountInfo != null) {
                AccountService.inst().unregisterListener(accountChangeListener);
                checkTokenViewModel.fetchPartnerToken(partnerId);
            }
        }
    };

    @Override
    public int getResId() {
        return R.layout.activity_check_partner_token;
    }

    @Override
    public void initView() {
        LogUtil.logInfo(TAG, "initView start");
        // Without network the page closes at once, and none of the device setup below runs.
        boolean isNet = BaseUtils.isNetworkReady(this);
        LogUtil.logInfo(TAG, "CheckPartnerTokenActivity isNet：" + isNet);
        if (!isNet) {
            ToastUtil.showToast(this, R.string.network_error);
            finish();
            return;
        }
        LogUtil.logInfo(TAG, "CheckPartnerTokenActivity prdID=" + prodId + " device_type=" + deviceType
                + " connect_type=" + connectType + " device_address=" + SecurityUtil.maskLeadingSixtyPercent(deviceAddress) + " capability=" + SecurityUtil.maskLeadingSixtyPercent(capability)
                + " partner_id=" + SecurityUtil.maskLeadingSixtyPercent(partnerId) + " product_id_list=" + SecurityUtil.maskLeadingSixtyPercent(productIdList)
                + " sub_dev_type=" + SecurityUtil.maskLeadingSixtyPercent(subDevType) + " mSessionId=" + SecurityUtil.maskLeadingSixtyPercent(sessionId)
                + " sn=" + SecurityUtil.maskLeadingSixtyPercent(sn));
        if (deviceInfo == null) { //若无发现直接链接，获取设备信息
            ConnectAddr newConnectAddr;
            // An empty connect type is treated as a screen device and gets a MAGICLINK_COAP
            // address with no address string. That same address later makes connectType resolve to
            // MAGICLINK_COAP further down.
            if (TextUtils.isEmpty(connectType)) {
                LogUtil.logInfoFormatted(TAG, true, "{} is screen device", prodId);
                newConnectAddr = new ConnectAddr(ConnectType.MAGICLINK_COAP, null);
            } else {
                // With a partner id, the device address extra is used; otherwise the device name
                // doubles as the address.
                newConnectAddr = new ConnectAddr(ConnectType.fromString(connectType), !TextUtils.isEmpty(partnerId) ? deviceAddress : deviceName);
            }
            List<ConnectAddr> connectAddrs = new ArrayList<>();
            connectAddrs.add(newConnectAddr);
            // The id hash is the last four characters of the name, e.g. "Plug-7C3E" gives "7C3E";
            // an empty name gives an empty hash.
            String devIdHash = !TextUtils.isEmpty(deviceName) ? deviceName.substring(deviceName.length() - 4) : "";
            DeviceInfo.Builder builder = new DeviceInfo.Builder()
                    .setDeviceType(DeviceType.fromHexString(deviceType))
                    .setConnectAddrs(connectAddrs)
                    .setCustDataMap(null)
                    .setDeviceIdHash(devIdHash);
            if (StringUtil.isNotEmpty(deviceName)) {
                builder.setDeviceName(deviceName);
            }
            builder.setProductId(prodId);
            // product_id_list is expected to be a JSON array of strings such as ["a1","b2"]. A
            // parse failure or an empty array leaves the builder's list unset, and
            // showLicenseDialog later checks whether more than one id was given.
            if (StringUtil.isNotEmpty(productIdList)) {
                List<String> productIdListObj;
                try {
                    productIdListObj = JSON.parseArray(productIdList, String.class);
                } catch (Exception e) {
                    LogUtil.logError(TAG, "parse productIdList error");
                    productIdListObj = null;
                }
                if (!ArrayUtils.isEmptyCollection(productIdListObj)) {
                    builder.setProductIdList(productIdListObj);
                }
            }
            if (!TextUtils.isEmpty(subDevType)) {
                builder.setSubProductId(subDevType);
            }
            if (!TextUtils.isEmpty(partnerId)) {
                builder.setPartnerId(partnerId);
            }
            if (!TextUtils.isEmpty(capability)) {
                builder.addCapability(Capability.fromString(capability));
            }
            deviceInfo = builder.build();
        }
        // Values missing from the intent fall back to the DeviceInfo, so a caller may pass only
        // the Device extra. A product id is required, and the page closes without one.
        if (StringUtil.isNullOrEmpty(partnerId) && deviceInfo != null) {
            partnerId = deviceInfo.getPartnerId();
        }
        if (StringUtil.isNullOrEmpty(prodId) && deviceInfo != null) {
            prodId = deviceInfo.getProductId();
        }
        if (StringUtil.isNullOrEmpty(prodId)) {
            LogUtil.logError(TAG, "mProdId null");
            finish();
            return;
        }
        // Derives the connect type from the first connect address when the intent gave none. Later
        // comparisons against "magiclink_qr" and MAGICLINK_COAP then see a value.
        if (StringUtil.isNullOrEmpty(connectType) && deviceInfo != null) {
            List<ConnectAddr> connectInfos = deviceInfo.getConnectAddrs();
            if (!ArrayUtils.isEmptyCollection(connectInfos)) {
                connectType = connectInfos.get(0).getConnectType().toString();
            }
        }
        LogUtil.logInfo(TAG, "CheckPartnerTokenActivity initView connect_type=" + connectType);
        HonorAppBar mHeaderViewLayout = findViewById(R.id.app_bar);
        if (mHeaderViewLayout != null) {
            // Only the app bar's back button is handled; it reports the exit stage before closing.
            mHeaderViewLayout.setAppBarListener(view -> {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (view.getId() == R.id.titlebar_back) {
                    DeviceConnectingHAManager.getInstance().reportThirdLoginStage(1,
                            "exit_check_token_page", null);
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            });
        }
        ConnectNormalView connectNormalView = findViewById(R.id.connect_normal_view);
        if (connectNormalView != null) {
            // subDevType here is a local that shadows the field and is read from deviceInfo, so
            // the icon follows the device's sub product id rather than the raw extra.
            String prodCode = "Icon_XXL.png";
            String subDevType = "";
            if (deviceInfo != null) {
                subDevType = deviceInfo.getSubProductId();
                LogUtil.logInfoFormatted(TAG, true, "subDevType is {}", String.valueOf(subDevType));
            }
            // The view shows only the device icon and the medium title, set to the prepare-connect
            // string.
            connectNormalView.setUiType(1);
            connectNormalView.loadDeviceIcon(prodId, prodCode, subDevType);
            connectNormalView.setTitleVisible(false);
            connectNormalView.setSubTitleVisible(false);
            connectNormalView.setDetailVisible(false);
            connectNormalView.setMediumTitleVisible(true);
            connectNormalView.setMediumTitle(getString(R.string.prepare_connect));
        }
    }

    @Override
    public void initData() {
        LogUtil.logInfo(TAG, "initData start");
        // The dev type lookup and analytics session restart run on a pool thread, then call
        // startDeviceFlow from that thread or from a network callback. startDeviceFlow moves its
        // own work to the UI thread.
        runDevTypeLookup(this::startDeviceFlow);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any bus registration made by connectDevice or jumpPageByType, so the bus no longer
        // calls this activity after it is destroyed.
        unregisterFinishPageEvent();
    }

    private void registerFinishPageEvent() {
        // Registered only when the activity stays open behind the next page. A FinishPageEvent
        // with pageId 1 can then close it through watchedEventOccur.
        SimpleEventBus.registerAll(this, "EVENT_TYPE_FINISH_PAGE");
    }

    private void unregisterFinishPageEvent() {
        SimpleEventBus.unregisterAll(this, "EVENT_TYPE_FINISH_PAGE");
    }

    public final void proceedDeviceConnect(String partnerToken, String deviceName) {
        startDeviceConnect(partnerToken, deviceName);
    }

    /**
     * Starts a fresh discovery-stage report, then launches the scanner. The scanner gets all of
     * this activity's extras, plus flags that hide manual input and mark it as a MagicLink scan.
     */
    public final void connectCameraQrCode() {
        LogUtil.logInfo(TAG, "connectCameraQrCode");
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(0, "",
                "0", null);
        final Intent intent = new Intent(this, QRCodeScanActivity.class);
        intent.putExtras(getIntent());
        intent.putExtra("showInputManual", false);
        intent.putExtra("magicLinkQr", true);
        intent.putExtra("source", "source_add_device");
        resultLauncher.launch(intent);
    }

    private void onScanResult(ActivityResult result) {
        LogUtil.logInfo(TAG, "resultCode:" + result.getResultCode());
        // Only RESULT_OK and RESULT_CANCELED are handled. With OK, an empty code shows a toast and
        // keeps the page open, a short URL is opened after 500 ms, and any other code only shows
        // the QR hint toast. Cancel closes the page, and any other result code does nothing.
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String qrCode = IntentHelper.getStringSafe(data, "qr_code");
                boolean isFromGallery = IntentHelper.getBooleanSafe(data, "isFromGallery", false);
                LogUtil.logDebug(TAG, "qrCode:" + qrCode);
                if (TextUtils.isEmpty(qrCode)) {
                    LogUtil.logInfo(TAG, "qrCode is null");
                    DeviceConnectingHAManager.getInstance().reportScanDiscoverFail("qr code is empty", true);
                    ToastUtil.showToast(this, R.string.qrcode_scan_unknown);
                    return;
                }
                if (ShortUrlConnectUtil.isShortUrl(qrCode)) {
                    // new Handler() binds to the current thread's looper. Activity result
                    // callbacks run on the main thread, so openShortUrl runs there too.
                    new Handler().postDelayed(() -> openShortUrl(qrCode), 500);
                } else {
                    DeviceQrCodeUtil.showQrCodeToast(this, isFromGallery);
                }
            }
        } else if (result.getResultCode() == RESULT_CANCELED) {
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "exit_check_token_page",
                    "0", null);
            finish();
        }
    }


    private void openShortUrl(String url) {
        ShortUrlConnectUtil.processShortUrlDefault(this, url, "4", "", true);
    }

    /**
     * The show-device-list event goes out one second later, while the connect flow starts right
     * away on the UI thread; neither waits for the other.
     */
    private void startDeviceFlow() {
        UiUtil.postDelayed(this::postShowDeviceList, 1000L);
        UiUtil.runOnUiThread(this, this::startConnectFlow);
    }

    /**
     * With no partner id, a "magiclink_qr" connect type opens the scanner after delayTask's
     * minimum wait, and any other type goes straight to the plugin check. With a partner id, the
     * token flow waits for login.
     */
    public final void startConnectFlow() {
        fusionDesktopManager = FusionDesktopBusinessManager.getInstance(HonorApplicationUtil.getContext());
        if (TextUtils.isEmpty(partnerId)) {
            if ("magiclink_qr".equals(connectType)) {
                scheduleCameraQrConnect();
            } else {
                // Posted rather than run inline, so startPartnerFlow runs in a later UI message.
                UiUtil.post(this::startPartnerFlow);
            }
        } else {
            // observePartnerInfo must run before registerListener, because it creates the view
            // model that the login callback uses to fetch the token.
            observePartnerInfo();
            DeviceConnectingHAManager.getInstance().reportThirdLoginStage(1,
                    "wait_login", null);
            AccountService.inst().registerListener(accountChangeListener);
        }
    }

    private void scheduleCameraQrConnect() {
        delayTask(this::connectCameraQrCode);
    }

    private void postShowDeviceList() {
        UiUtil.runOnUiThread(this, CheckPartnerTokenActivity::showDeviceList);
    }

    private static void showDeviceList() {
        SimpleEventBus.notifyObservers(new ShowDeviceListEvent());
    }

    private void observePartnerInfo() {
        // Both observers are tied to this activity's lifecycle, so LiveData delivers on the main
        // thread and stops after destroy. A token result feeds onPartnerTokenInfo, which may in
        // turn request the partner info observed below.
        checkTokenViewModel = new ViewModelProvider(this).get(CheckThirdTokenViewModel.class);
        checkTokenViewModel.getTokenResult().observe(this, this::onPartnerTokenInfo);
        checkTokenViewModel.getPartnerInfo().observe(this, new Observer<PartnerInfo>() {
            @Override
            public void onChanged(PartnerInfo partnerInfo) {
                // A missing partner info, or an empty auth URL, is reported, shown as a network
                // error, and closes the page.
                if (partnerInfo == null) {
                    LogUtil.logError(TAG, "PartnerInfo null ");
                    DeviceConnectingHAManager.getInstance().reportThirdLoginStage(1,
                            "get_partner_info_error", DeviceConnectingHAManager.buildErrMsgMap("partnerInfo null"));
                    ToastUtil.showToast(CheckPartnerTokenActivity.this, R.string.network_error);
                    finish();
                    return;
                }
                String authUrl = partnerInfo.getAuthUrl();
                String autoAuthUrl = partnerInfo.getAutoAuthUrl();
                if (StringUtil.isNullOrEmpty(authUrl)) {
                    LogUtil.logError(TAG, "authUrl null ");
                    DeviceConnectingHAManager.getInstance().reportThirdLoginStage(1,
                            "get_auth_url_error", DeviceConnectingHAManager.buildErrMsgMap("authUrl null"));
                    ToastUtil.showToast(CheckPartnerTokenActivity.this, R.string.network_error);
                    finish();
                    return;
                }
                DeviceConnectingHAManager.getInstance().reportThirdLoginStage(1,
                        "get_partner_info_suc", null);
                // The MAC is the first connect address, or empty when deviceInfo is null.
                String deviceMac = getMacFromDeviceInfo(deviceInfo);
                // delayTask keeps at least one second after first resume before leaving this page.
                // The routing below tests the auto auth URL, not authUrl: an empty one opens the
                // auth-code page and closes this one, while a non-empty one opens partner login.
                delayTask(new Runnable() {
                    private void handleAuthUrl(String authUrl, PartnerInfo partnerInfo, String deviceMac) {
                        if (StringUtil.isNullOrEmpty(authUrl)) {
                            PageNavigationHelper.navigateToAuthCode(CheckPartnerTokenActivity.this, partnerInfo, deviceInfo,
                                    ignorePluginCheck, nfcInfo, deviceMac, "6");
                            finish();
                        } else {
                            toPartnerLogin(partnerInfo, deviceMac);
                        }
                    }

                    @Override
                    public void run() {
                        handleAuthUrl(autoAuthUrl, partnerInfo, deviceMac);
                    }
                });
            }
        });
    }

    /**
     * A null inner token info closes the page with a network error. Otherwise bind_status is
     * reported as 0 valid, -1 unbind or 1 expired. Only status 0 with a non-empty token goes on to
     * the plugin check; every other case fetches partner info, which leads to login or the
     * auth-code page.
     */
    public final void onPartnerTokenInfo(RequestPartnerTokenInfo partnerTokenInfo) {
        LogUtil.logInfo(TAG, "getPartnerTokenInfoLiveData ErrMsg:" + partnerTokenInfo.getErrMsg());
        if (partnerTokenInfo.getPartnerTokenInfo() == null) {
            LinkedHashMap<String, String> errMsgMap = new LinkedHashMap<>();
            errMsgMap.put("errMsg", "prdId = " + prodId + ",partnerId = " + partnerId + " :" + partnerTokenInfo.getErrMsg());
            DeviceConnectingHAManager.getInstance().reportThirdLoginStage(1,
                    "get_partner_token_fail", errMsgMap);
            LogUtil.logError(TAG, "partnerTokenInfo null ");
            ToastUtil.showToast(CheckPartnerTokenActivity.this, R.string.network_error);
            finish();
            return;
        }
        PartnerTokenInfo partnerTokenInfoObj = partnerTokenInfo.getPartnerTokenInfo();
        DeviceConnectingHAManager.getInstance().reportThirdLoginStage(
                1, "get_partner_token_suc", null);
        int bindStatus = partnerTokenInfoObj.getBind_status();
        LogUtil.logInfo(TAG, "bind_status =  " + bindStatus);
        if (bindStatus == 0) {
            DeviceConnectingHAManager.getInstance().reportThirdLoginStage(
                    1, "get_partner_token_valid", null);
        } else if (bindStatus == -1) {
            DeviceConnectingHAManager.getInstance().reportThirdLoginStage(
                    1, "get_partner_token_unbind", null);
        } else if (bindStatus == 1) {
            DeviceConnectingHAManager.getInstance().reportThirdLoginStage(
                    1, "get_partner_token_expired", null);
        }
        String token = partnerTokenInfoObj.getToken();
        if (bindStatus == 0 && StringUtil.isNotEmpty(token)) {
            // The partner token is carried through the plugin check into connectDevice; the device
            // name is null on this path.
            requestPluginCheck(prodId, token, null);
        } else {
            checkTokenViewModel.fetchPartnerInfo(partnerId);
        }
    }

    public final void requestPluginCheck(String mProdId, String partnerToken, String deviceName) {
        // Device type resolution runs on an io thread and may block on the cloud query. The result
        // and any error come back on the main thread, where an error closes the page.
        Single.create((SingleEmitter<String> emitter) -> resolveDevType(mProdId, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        devType -> onPluginVersionResolved(mProdId, partnerToken, deviceName, devType),
                        e -> onPluginVersionError(e));
    }

    public final void resolveDevType(String mProdId, SingleEmitter<String> emitter) throws Throwable {
        // Fills the devType field from local profile data first, then blocks on the cloud query;
        // once cached, later calls skip both. The lookup uses the prodId field, while the
        // customization check below uses the mProdId argument.
        if (TextUtils.isEmpty(devType)) {
            //如果本地获取不到，在从云端查询
            devType = getDevTypeFromLocal(prodId);
            if (StringUtil.isNullOrEmpty(devType)) {
                // blockingGet rethrows a cloud error, which reaches requestPluginCheck's error
                // handler and closes the page. A failed response instead yields "", and the flow
                // continues with no type.
                devType = fetchDevTypeFromCloud(prodId).blockingGet();
            }
        }
        LogUtil.logInfo(TAG, "checkPluginVersion devType = " + devType);
        boolean customizedUniversalBindingDevice = CommonPluginFuncManager.getInstance().getCustomizedUniversalBindingDevice(mProdId);
        LogUtil.logInfo(TAG, "customizedUniversalBindingDevice = " + customizedUniversalBindingDevice);
        // A customized universal binding device emits "", so the plugin version is queried without
        // a type. The devType field still keeps the real value for startDeviceConnect.
        if (customizedUniversalBindingDevice) {
            emitter.onSuccess("");
        } else {
            emitter.onSuccess(devType);
        }
    }

    public final void onPluginVersionResolved(String mProdId, String partnerToken, String deviceName, String devType) throws Throwable {
        LogUtil.logInfo(TAG, "checkPluginVersion--devType:" + devType);
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "check_plugin", "0", null);

        // The plugin version result is handed to checkPluginVersionSupported. The steps after it
        // post to the UI thread themselves rather than rely on the callback's thread.
        PluginApiManager.getInstance().queryPluginVersion(devType, mProdId,
                bean -> checkPluginVersionSupported(partnerToken, deviceName, bean));
    }

    public final void onPluginVersionError(Throwable e) throws Throwable {
        LogUtil.logError(TAG, "checkPluginVersion error ", e.getMessage());
        finish();
    }

    public final void checkPluginVersionSupported(String partnerToken, String deviceName, PluginVersionBean pluginVersionBean) {
        LogUtil.logInfo(TAG, "checkPluginVersion checkCanUsedPluginVersion");
        // checkPlugin decides support and may report details through handlePluginCheckResult; an
        // unsupported plugin closes the page. A screen device first passes the fusion-desktop
        // privacy chain, and any other device connects directly on the UI thread.
        boolean isSupportBind = PluginApiManager.getInstance().checkPlugin(pluginVersionBean, this::handlePluginCheckResult);
        LogUtil.logInfo(TAG, "checkPluginVersion isSupportBind = " + isSupportBind);
        if (!isSupportBind) {
            finish();
        } else {
            //版本满足要求继续往下走
            if (isScreenDevice()) {
                checkSmartConnectPrivacy(isSmartConnectAllowed -> onPrivacyConfirmed(partnerToken, deviceName, isSmartConnectAllowed));
            } else {
                UiUtil.runOnUiThread(CheckPartnerTokenActivity.this, () -> proceedDeviceConnect(partnerToken, deviceName));
            }
        }
    }

    public final void checkSmartConnectPrivacy(Consumer<Boolean> result) {
        // The mode argument is 1 when sn is empty and 0 otherwise. The answer travels through
        // onFusionDesktopPrivacyResult, a pool thread, isPhoneSupportFusionDesktop, the UI thread
        // and isSmartConnectOpen. It ends at the consumer, which onPrivacyConfirmed runs on the UI
        // thread.
        fusionDesktopManager.handleSmartConnectPrivacy(this, TextUtils.isEmpty(sn) ? 1 : 0, "", (status, errorCode, msgCode, fusionDeviceType)
                -> onFusionDesktopPrivacyResult(result, status, errorCode, msgCode, fusionDeviceType));
    }

    public final void onPrivacyConfirmed(String partnerToken, String deviceName, Boolean isSmartConnectAllowed) {
        UiUtil.runOnUiThread(this, () -> onPluginConfirmed(isSmartConnectAllowed, partnerToken, deviceName));
    }

    public final void handlePluginCheckResult(CheckPluginResult result) {
        // A null result is ignored. Otherwise the result action is shown to the user, and the
        // outcome is reported as check_plugin_suc or check_plugin_fail with its message.
        if (result == null) {
            return;
        }
        PluginCheckResultActionUtils.showPluginCheckResultAction(mContext, result.getResultAction(),
                TAG);
        LinkedHashMap<String, String> errMsgMap = new LinkedHashMap<>();
        errMsgMap.put("errMsg", result.getMsg());
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                result.isSuccess() ? "check_plugin_suc" : "check_plugin_fail",
                "0", errMsgMap);
    }

    public final void onPluginConfirmed(Boolean isSmartConnectAllowed, String partnerToken, String deviceName) {
        // false means the privacy step failed or smart connect is off, and closes the page.
        if (isSmartConnectAllowed) {
            startDeviceConnect(partnerToken, deviceName);
        } else {
            finish();
        }
    }

    public final void startDeviceConnect(String partnerToken, String deviceName) {
        // devType "001" selects the router page, and anything else, including empty, selects the
        // Wi-Fi selection page. The scan type comes from deviceInfo and, together with devType,
        // decides how createSendDevice builds the record.
        String pageType = TextUtils.equals("001", devType) ? "link" : "select_wifi";
        DeviceManager deviceManager = DeviceManager.getInstance();
        String scanType = deviceManager.getScanTypeFromDeviceInfo(deviceInfo);
        DeviceDiscoverInfo deviceDiscoverInfo = createSendDevice(deviceName, scanType, devType, deviceInfo);
        showLicenseDialog(partnerToken, deviceDiscoverInfo, pageType, deviceName);
    }

    private boolean isScreenDevice() {
        if (supportFusionDesktop) {
            LogUtil.logInfo(TAG, "isScreenDevice, supportFusionDesktop is true");
            return true;
        }
        // Example: with supportFusionDesktop false, deviceAddress null, connectType empty and sn
        // "X", this gives true; any address or connect type gives false. initView may already have
        // filled connectType from deviceInfo, which affects the result.
        boolean isScreen = deviceAddress == null && StringUtil.isNullOrEmpty(connectType) && StringUtil.isNotEmpty(sn);
        LogUtil.logInfoFormatted(TAG, true, "isScreenDevice is {}", String.valueOf(isScreen));
        return isScreen;
    }

    public final void onFusionDesktopPrivacyResult(Consumer<Boolean> result, boolean isSuccess,
                                                   String errorCode, String msgCode, String fusionDeviceType) {
        // msgCode and fusionDeviceType are not used; the phone-support query is started from a
        // pool thread.
        ThreadPoolManager.getInstance().execute(() -> queryFusionDesktopPrivacy(isSuccess, errorCode, result));
    }

    public final void queryFusionDesktopPrivacy(boolean isSuccess, String errorCode, Consumer<Boolean> result) {
        fusionDesktopManager.isPhoneSupportFusionDesktop((phoneSupportFusionDesktop, problemType, errorMsg, fusionDeviceType) ->
                onSmartConnectPrivacyResult(isSuccess, errorCode, result, phoneSupportFusionDesktop, problemType, errorMsg, fusionDeviceType));
    }

    public final void onSmartConnectPrivacyResult(boolean isSuccess, String errorCode, Consumer<Boolean> result,
                                                  boolean phoneSupportFusionDesktop, String problemType, String errorMsg, String fusionDeviceType) {
        LogUtil.logInfoFormatted(TAG, true, "handleSmartConnectPrivacy, isSuccess is {}, phoneSupportFusionDesktop is {}",
                String.valueOf(isSuccess), String.valueOf(phoneSupportFusionDesktop));
        UiUtil.runOnUiThread(this, () -> handleSmartConnectPrivacy(isSuccess, errorCode, result, phoneSupportFusionDesktop));
    }

    public final void handleSmartConnectPrivacy(boolean isSuccess, String errorCode, Consumer<Boolean> result, boolean phoneSupportFusionDesktop) {
        // A failed privacy step answers false, with an extra connect-failed toast for error code
        // "-109". A phone without fusion desktop answers true, so the device connects as usual;
        // otherwise the answer depends on whether smart connect is open.
        if (!isSuccess) {
            LogUtil.logInfo(TAG, "handleSmartConnectPrivacy fail");
            if (TextUtils.equals(errorCode, "-109")) {
                ToastUtil.showToastMessage(this, getString(R.string.adddevice_connected_fail));
            }
            if (result != null) {
                result.accept(false);
            }
            return;
        }

        if (!phoneSupportFusionDesktop) {
            LogUtil.logInfo(TAG, "handleSmartConnectPrivacy, phone not support fusion desktop");
            if (result != null) {
                result.accept(true);
            }
            return;
        }

        fusionDesktopManager.isSmartConnectOpen((isSmartConnectOpen, involveBusiness1, involveBusiness2, involveBusiness3) -> notifySmartConnectPrivacy(result, isSmartConnectOpen, involveBusiness1, involveBusiness2, involveBusiness3));
    }

    /**
     * May run on the isSmartConnectOpen callback thread; onPrivacyConfirmed moves the follow-up
     * to the UI thread.
     */
    public static void notifySmartConnectPrivacy(Consumer<Boolean> result, boolean isSmartConnectOpen, String involveBusiness1, String involveBusiness2, String involveBusiness3) {
        // The answer is isSmartConnectOpen itself, and a null consumer makes this call log only.
        // The three business strings are not used.
        LogUtil.logInfoFormatted(TAG, true, "handleSmartConnectPrivacy, smartConnectOpen is {}", String.valueOf(isSmartConnectOpen));
        if (!isSmartConnectOpen) {
            if (result != null) {
                result.accept(false);
            }
            return;
        }

        if (result != null) {
            result.accept(true);
        }
    }

    public final String getDevTypeFromLocal(String prodId) {
        LogUtil.logInfo(TAG, "getDevTypeFromLocal...");
        // Reads the type from locally stored product profiles; an empty or null result sends
        // resolveDevType to the cloud.
        return ProfileUtil.getDevType(prodId);
    }

    public final Single<String> fetchDevTypeFromCloud(String prodId) {
        LogUtil.logInfo(TAG, "getDevTypeFromCloud...");
        // The cloud query starts only when the Single is subscribed, here through blockingGet.
        return Single.create((SingleEmitter<String> emitter) -> queryDevTypeFromCloud(prodId, emitter));
    }

    public static void queryDevTypeFromCloud(String prodId, SingleEmitter<String> emitter) throws Throwable {
        // Bridges the async product query into the emitter: a response goes to
        // handleDevTypeResponse, and a failure goes to handleDevTypeError.
        AccountDataRepository.getInstance().queryPrdInfoAsync(prodId,
                response -> handleDevTypeResponse(emitter, response),
                throwable -> handleDevTypeError(emitter, throwable));
    }

    public static void handleDevTypeResponse(SingleEmitter<String> emitter, ResponseEntity<ProdInfo> response) throws Throwable {
        // A bad response (an error code other than "0", missing data, empty services or no sub
        // type id) is emitted as success with "", so the flow continues without a type. Only a
        // query failure becomes onError.
        if (response == null || !TextUtils.equals(response.getErrorCode(), "0")
                || response.getData() == null) {
            LogUtil.logError(TAG, "getDevTypeFromCloud queryPrdInfo fail");
            emitter.onSuccess("");
            return;
        }
        ProdInfo prodInfo = response.getData();
        String services = prodInfo.getServices();
        if (StringUtil.isNullOrEmpty(services)) {
            LogUtil.logError(TAG, "getDevTypeFromCloud services null");
            emitter.onSuccess("");
            return;
        }
        // services holds a JSON product profile; the device type is its sub type id as read by
        // ProfileUtil.
        ProductProfile productProfile = JSON.parseObject(services, ProductProfile.class);
        String devType = ProfileUtil.getProdSubTypeId(productProfile);
        LogUtil.logInfo(TAG, "getDevTypeFromCloud devType " + devType);
        if (StringUtil.isNullOrEmpty(devType)) {
            emitter.onSuccess("");
            return;
        }
        emitter.onSuccess(devType);
    }

    public static void handleDevTypeError(SingleEmitter<String> emitter, Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "getDevTypeFromCloud error", throwable.getMessage());
        // onError makes blockingGet in resolveDevType throw, which closes the page through
        // onPluginVersionError.
        emitter.onError(throwable);
    }

    public final void postDevicePopEvent(DeviceInfo dev) {
        // A null device is ignored; observers receive the device's id hash.
        if (dev == null) {
            return;
        }
        SimpleEventBus.notifyObservers(new DevicePopEvent(dev.getDevIdHash()));
    }

    public final void runDevTypeLookup(Runnable devTypeRunnable) {
        // Product lookups may block or call back later, so session setup runs on a pool thread.
        // The continuation runs from there or from the query callback.
        ThreadPoolManager.getInstance().execute(() -> resolveDevTypeAndReport(devTypeRunnable));
    }

    public final void resolveDevTypeAndReport(Runnable devTypeRunnable) {
        // Without a session id or a product id, no session is restarted, but the continuation
        // still runs so the page proceeds.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(prodId)) {
            LogUtil.logError(TAG, "reportDeviceFoundHA, mSessionId or mProdId is null");
            if (devTypeRunnable != null) {
                devTypeRunnable.run();
            }
            return;
        }
        // This devType is a local and is never stored in the field. A cached type from
        // DeviceManager skips the cloud query.
        String devType = DeviceManager.getInstance().getDevTypeByProdId(prodId);
        if (!TextUtils.isEmpty(devType)) {
            LogUtil.logInfoFormatted(TAG, true, "reportDeviceFoundHA, devTypeFromCache is {}", devType);
            reportDeviceFound(devType, devTypeRunnable);
            return;
        }
        AccountDataRepository.getInstance().queryPrdInfoAsync(prodId,
                response -> onDevTypeFromCloud(devTypeRunnable, response),
                throwable -> onDevTypeCloudError(devTypeRunnable, throwable));
    }

    public final void onDevTypeFromCloud(Runnable devTypeRunnable, ResponseEntity<ProdInfo> response) throws Throwable {
        LogUtil.logInfo(TAG, "getDevTypeFromCloud isFinishing：" + isFinishing());
        // If the page is already finishing, the continuation runs without restarting the session.
        // Failed or incomplete responses still restart it, with a null type.
        if (isFinishing()) {
            if (devTypeRunnable != null) {
                devTypeRunnable.run();
            }
            return;
        }
        if (response == null || !TextUtils.equals(response.getErrorCode(), "0")
                || response.getData() == null) {
            LogUtil.logInfo(TAG, "getDevTypeFromCloud queryPrdInfo fail");
            reportDeviceFound(null, devTypeRunnable);
            return;
        }
        ProdInfo prodInfo = response.getData();
        String services = prodInfo.getServices();
        if (StringUtil.isNullOrEmpty(services)) {
            LogUtil.logInfo(TAG, "getDevTypeFromCloud services null");
            reportDeviceFound(null, devTypeRunnable);
            return;
        }
        ProductProfile productProfile = JSON.parseObject(services, ProductProfile.class);
        String devType = ProfileUtil.getProdSubTypeId(productProfile);
        LogUtil.logInfo(TAG, "getDevTypeFromCloud devType " + devType);
        if (StringUtil.isNullOrEmpty(devType)) {
            reportDeviceFound(null, devTypeRunnable);
            return;
        }
        reportDeviceFound(devType, devTypeRunnable);
    }

    public final void onDevTypeCloudError(Runnable devTypeRunnable, Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "getDevTypeFromCloud Throwable isFinishing：" + isFinishing());
        // Unlike the response path, a finishing page here restarts the session with a null type.
        // While the page is active, an error only runs the continuation, with no session restart.
        if (isFinishing()) {
            reportDeviceFound(null, devTypeRunnable);
            return;
        }
        LogUtil.logError(TAG, "throwable:" + throwable.getMessage());
        if (devTypeRunnable != null) {
            devTypeRunnable.run();
        }
    }

    public final void reportDeviceFound(String devType, Runnable devTypeRunnable) {
        LogUtil.logInfo(TAG, "reportDeviceFoundHA devType: " + devType);
        DeviceConnectingHAManager.getInstance().setPartnerId(partnerId);
        // Screen devices are reported as MAGICLINK_COAP whatever connectType says. The
        // continuation runs only after the session restart and the first discovery report.
        DeviceConnectingHAManager.getInstance().restartSession(devType, prodId,
                isScreenDevice() ? ConnectType.MAGICLINK_COAP.toString() : connectType, "4", false, sessionId);
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(0, "",
                "0", null);
        if (devTypeRunnable != null) {
            devTypeRunnable.run();
        }
    }

    public final void delayTask(Runnable run) {
        // Keeps at least one second between first resume and the task: resumed 300 ms ago gives a
        // 700 ms delay, and 2500 ms ago gives 0. The absolute value turns a negative difference
        // such as -200 ms into 200 ms, giving an 800 ms delay. The task then runs on the UI
        // thread.
        long duration = Math.abs(System.currentTimeMillis() - startTime);
        long delayTime = duration > 1000L ? 0 : (1000L - duration);
        LogUtil.logInfoFormatted(TAG, true, "delayTask, duration is {}, delayTime is {}", String.valueOf(duration), String.valueOf(delayTime));
        UiUtil.postDelayed(() -> runOnUi(run), delayTime);
    }

    public final void runOnUi(Runnable runnable) {
        UiUtil.runOnUiThread(this, runnable);
    }

    public final void startPartnerFlow() {
        // Runs on the no-partner path and needs a deviceInfo with a known scan type. Otherwise the
        // exit is reported and the page closes.
        if (deviceInfo == null) {
            LogUtil.logError(TAG, "initData----deviceInfo is null!");
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "exit_check_token_page",
                    "0", null);
            finish();
            return;
        }
        String scanType = DeviceManager.getInstance().getScanTypeFromDeviceInfo(deviceInfo);
        if (scanType == null) {
            LogUtil.logError(TAG, "initData  scanType is null !");
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "exit_check_token_page",
                    "0", null);
            finish();
            return;
        }
        String prdId = deviceInfo.getProductId();
        LogUtil.logInfo(TAG, "initData, prdId:" + prdId);
        // The display name prefers DeviceManager's device name for the product and falls back to
        // its product name. No token is passed on this path.
        String serviceDevName = DeviceManager.getInstance().getDevNameByProdId(prdId);
        String devName = TextUtils.isEmpty(serviceDevName) ? DeviceManager.getInstance().getPrdNameByProdId(deviceInfo.getProductId()) : serviceDevName;
        requestPluginCheck(prodId, null, devName);
    }

    public final void showLicenseDialog(String partnerToken, DeviceDiscoverInfo deviceDiscoverInfo,
                                        String type, String deviceName) {
        LogUtil.logInfo(TAG, "showDeviceLicenseDialog...ignorePluginCheck = " + ignorePluginCheck);
        // ignorePluginCheck bypasses the license dialog. Either way, an empty partnerId goes to
        // the device page, and a set one goes to SelectWifiActivity with the token.
        if (ignorePluginCheck) {
            if (TextUtils.isEmpty(partnerId)) {
                jumpToDevicePage(deviceDiscoverInfo, type, deviceName);
            } else {
                connectDeviceInternal(deviceDiscoverInfo.getMac(), partnerToken);
            }
            return;
        }
        List<String> productIdList = deviceInfo.getProductIdList();
        // hasMultiProducts is true only for more than one product id, e.g. two ids from
        // product_id_list.
        boolean hasMultiProducts = productIdList != null && productIdList.size() > 1;
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "home_privacy_dlg", "0", null);
        DevicePrivacyApiManager.getInstance().updateLicense(this, prodId, hasMultiProducts, "tempDeviceId", false,
                "", new DealCompletedCallback() {
                    @Override
                    public void onCompleted() {
                        LogUtil.logInfo(TAG, "showDeviceLicenseDialog dealDetailIotDeviceSign signSuccess");
                        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                                "home_privacy_dlg_confirm", "0", null);
                        if (TextUtils.isEmpty(partnerId)) {
                            jumpToDevicePage(deviceDiscoverInfo, type, deviceName);
                        } else {
                            connectDeviceInternal(deviceDiscoverInfo.getMac(), partnerToken);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String detailMsg) {
                        LogUtil.logInfo(TAG, "showDeviceLicenseDialog dealDetailIotDeviceSign signFailed"
                                + " & msg:" + detailMsg + " code:" + errorCode);
                        // Any error other than 4001 is reported as a confirmation and continues
                        // exactly like onCompleted.
                        if (4001 == errorCode) {
                            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                                    "home_privacy_dlg_cancel", "0", null);
                            // 取消，退出
                            finish();
                        } else {
                            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                                    "home_privacy_dlg_confirm", "0", null);
                            if (TextUtils.isEmpty(partnerId)) {
                                jumpToDevicePage(deviceDiscoverInfo, type, deviceName);
                            } else {
                                connectDeviceInternal(deviceDiscoverInfo.getMac(), partnerToken);
                            }
                        }
                    }
                });
    }

    public final void connectDeviceInternal(String mac, String partnerToken) {
        // Both next-page launches wait through delayTask, so this page stays visible at least one
        // second after first resume.
        delayTask(() -> connectDevice(partnerToken, mac));
    }

    public final void jumpToDevicePage(DeviceDiscoverInfo deviceDiscoverInfo, String type, String deviceName) {
        delayTask(() -> jumpPageByType(type, deviceDiscoverInfo, deviceName));
    }

    public final void toPartnerLogin(PartnerInfo partnerInfo, String deviceMac) {
        // Opens PartnerLoginFragment inside SecondaryActivity with the partner info, device, flags
        // and MAC, then closes this page. A null partner info only closes it.
        LogUtil.logInfo(TAG, "toPartnerLogin...");
        if (partnerInfo == null) {
            LogUtil.logWarn(TAG, "toPartnerLogin partnerInfo is null");
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, SecondaryActivity.class);
        intent.putExtra("fragment_name", PartnerLoginFragment.class.getName());
        intent.putExtra("activity_title_name", partnerInfo.getBrandName());
        intent.putExtra("partner_info", partnerInfo);
        intent.putExtra("Device", deviceInfo);
        intent.putExtra("ignorePluginCheck", ignorePluginCheck);
        intent.putExtra("nfcInfo", nfcInfo);
        intent.putExtra("mac", deviceMac);
        intent.putExtra("page_source", "6");
        IntentHelper.startActivitySafe(this, intent, PartnerLoginFragment.class.getName());
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit stage is reported after super, which normally starts finishing the activity.
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "exit_check_token_page", "0", null);
    }

    @Override
    public void watchedEventOccur(BaseEvent baseEvent) {
        // Only a FinishPageEvent with pageId 1 closes this page; other events and page ids are
        // ignored.
        if (baseEvent instanceof FinishPageEvent) {
            LogUtil.logInfo(TAG, "receive event is FinishPageEvent");
            FinishPageEvent event = (FinishPageEvent) baseEvent;
            if (event.pageId == 1) {
                finish();
            }
        }
    }

    public final void connectDevice(String partnerToken, String localMac) {
        LogUtil.logInfo(TAG, "connectDevice...");
        try {
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(2,
                    "", "0", null);
            Intent intent = new Intent(this, SelectWifiActivity.class);
            intent.putExtra("Device", deviceInfo);
            intent.putExtra("partner_token", partnerToken);
            intent.putExtra("mac", localMac);
            intent.putExtra("nfcInfo", nfcInfo);
            IntentHelper.startActivitySafe(this, intent, TAG);
            // For a MAGICLINK_COAP connection this page stays open under SelectWifiActivity and
            // waits for a FinishPageEvent. For any other type it closes right after the launch.
            // Any exception during the launch also closes the page.
            if (TextUtils.equals(ConnectType.MAGICLINK_COAP.toString(), connectType)) {
                registerFinishPageEvent();
            } else {
                finish();
            }
            // Announces the device's id hash after the Wi-Fi page has been started.
            postDevicePopEvent(deviceInfo);
        } catch (Exception e) {
            LogUtil.logError(TAG, "connectDevice error" + e.getMessage());
            finish();
        }
    }

    public final void jumpPageByType(String type, DeviceDiscoverInfo deviceDiscoverInfo, String deviceName) {
        LogUtil.logInfo(TAG, "jumpPageByType type = " + type);
        // select_wifi keeps this page open and registers for the finish event. link opens the
        // router page without registering and without finishing. An unknown type only logs,
        // leaving the user on this page.
        switch (type) {
            case "select_wifi":
                LogUtil.logInfo(TAG, "jump handleLampDeviceView!");
                ScanDeviceAdapter.jumpSelectWifi(this, deviceDiscoverInfo, sn);
                registerFinishPageEvent();
                break;
            case "link":
                LogUtil.logInfo(TAG, "jump handleRouterDeviceViewInner!");
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(2,
                        "", "0", null);
                ScanDeviceAdapter.jumpRouterDevice(this, deviceDiscoverInfo, deviceName);
                break;
            default:
                LogUtil.logWarn(TAG, "jumpPageByType type error is = " + type);
                break;
        }
    }

    public final DeviceDiscoverInfo createSendDevice(String deviceName, String scanType, String devType,
                                                     DeviceInfo deviceInfoTemp) {
        LogUtil.logInfo(TAG, "createSendDevice---scanType:" + scanType + "--devType:" + devType);
        DeviceDiscoverInfo deviceDiscoverInfo = null;

        // Three cases. A MAGICLINK_AP router ("001") uses its id hash as MAC, with status 1. Any
        // other router must share the phone's gateway IP or null is returned; it gets status 3 for
        // MLINK_BIND or 2 otherwise, plus its id hash and port. Non-routers get status 1 and the
        // first connect address as MAC.
        if (ConnectType.MAGICLINK_AP.toString().equals(scanType) && "001".equals(devType)) {
            String mac = deviceInfoTemp.getDevIdHash();
            deviceDiscoverInfo = buildDeviceDiscoverInfo(deviceName, mac, 1,
                    "001", deviceInfoTemp.getProductId(), deviceInfoTemp);
        } else {
            boolean isRouter = "001".equals(devType);
            LogUtil.logInfo(TAG, "createSendDevice isRouter:" + isRouter);
            String actualDevType = isRouter ? "001" : devType;
            String mac = getMacFromDeviceInfo(deviceInfoTemp);
            if (isRouter) {
                boolean isDirectDevice;
                // A router counts as direct only when the phone's gateway IP equals the device's
                // IP; a null gateway means not direct.
                if (ConnectionUtil.getGatewayIp(HonorApplication.getAppContext()) != null) {
                    isDirectDevice = ConnectionUtil.getGatewayIp(HonorApplication.getAppContext())
                            .equals(DeviceManager.getInstance().getIpAddressFromDeviceInfo(deviceInfoTemp));
                } else {
                    isDirectDevice = false;
                }
                LogUtil.logInfo(TAG, "MLink Coap discovery device isDirectDevice: " + isDirectDevice);
                if (!isDirectDevice) {
                    // 非同局域网设备不展示
                    return null;
                }
                Capability capability = ArrayUtils.getItemAt(deviceInfoTemp.getCapabilityList(), 0);
                // Only the first capability is checked: [MLINK_BIND, X] gives 3, and an empty list
                // gives 2.
                int status = capability != null && capability.equals(Capability.MLINK_BIND) ? 3 : 2;
                deviceDiscoverInfo = buildDeviceDiscoverInfo(deviceName, mac, status, actualDevType, deviceInfoTemp.getProductId(), deviceInfoTemp);
                Integer port = getPortFromDeviceInfo(deviceInfoTemp);
                deviceDiscoverInfo.setDeviceId(deviceInfoTemp.getDevIdHash());
                deviceDiscoverInfo.setPort(port);
            } else {
                deviceDiscoverInfo = buildDeviceDiscoverInfo(deviceName, mac, 1,
                        actualDevType, deviceInfoTemp.getProductId(), deviceInfoTemp);
            }
        }
        return deviceDiscoverInfo;
    }

    private DeviceDiscoverInfo buildDeviceDiscoverInfo(String deviceName, String bleMac, int status, String deviceType,
                                                       String productId, DeviceInfo deviceInfo) {
        DeviceDiscoverInfo deviceDiscoverInfo = new DeviceDiscoverInfo();
        deviceDiscoverInfo.setName(deviceName);
        deviceDiscoverInfo.setMac(bleMac);
        deviceDiscoverInfo.setStatus(status);
        // The device id starts as "1"; createSendDevice replaces it with the id hash for routers
        // reached over the LAN.
        deviceDiscoverInfo.setDeviceId("1");
        deviceDiscoverInfo.setDevIdHash(deviceInfo.getDevIdHash());
        deviceDiscoverInfo.setDeviceType(deviceType);
        deviceDiscoverInfo.setProductId(productId);
        deviceDiscoverInfo.setDeviceInfoForLink(deviceInfo);
        return deviceDiscoverInfo;
    }

    private String getMacFromDeviceInfo(DeviceInfo deviceInfo) {
        LogUtil.logInfo(TAG, " --- getMacInfo ----");
        // Returns the first connect address, null when the address list is empty, and "" when
        // deviceInfo is null, so callers may see either empty value.
        if (deviceInfo == null) {
            LogUtil.logError(TAG, " getMacInfo deviceInfo===null ");
            return "";
        }
        String mac = null;
        List<ConnectAddr> connectAddrs = deviceInfo.getConnectAddrs();
        List<String> dList = new ArrayList<>();
        for (ConnectAddr connectAddr : connectAddrs) {
            dList.add(connectAddr.getAddress());
        }
        if (dList.size() > 0) {
            mac = dList.get(0);
        }
        return mac;
    }

    public final Integer getPortFromDeviceInfo(DeviceInfo deviceInfo) {
        LogUtil.logInfo(TAG, " --- getPortFromDeviceInfo ----");
        // Same pattern for the port: the first connect address's port, or null when there are no
        // addresses or no deviceInfo.
        if (deviceInfo == null) {
            LogUtil.logError(TAG, " getPortFromDeviceInfo deviceInfo===null ");
            return null;
        }
        Integer port = null;
        List<ConnectAddr> connectAddrs = deviceInfo.getConnectAddrs();
        List<Integer> dList = new ArrayList<>();
        for (ConnectAddr connectAddr : connectAddrs) {
            dList.add(connectAddr.getPort());
        }
        if (dList.size() > 0) {
            port = dList.get(0);
        }
        return port;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes the touch to the instrumentation hook before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // Opens the "m_target_page" trace section with cookie 101; onResume closes it with the
        // same name and cookie.
        Trace.beginAsyncSection("m_target_page", 101);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }


    @Override
    public void onStart() {
        // Each lifecycle override here wraps the super call in instrumentation begin and end
        // hooks.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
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
        // Ends the page section begun in onCreate and the "all_connect_process" section, both with
        // cookie 101.
        Trace.endAsyncSection("m_target_page", 101);
        Trace.endAsyncSection("all_connect_process", 101);
        // Only the first resume sets startTime, so returning to the page does not restart
        // delayTask's one-second window.
        if (startTime == null) {
            startTime = System.currentTimeMillis();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, keyEvent);
    }

}
