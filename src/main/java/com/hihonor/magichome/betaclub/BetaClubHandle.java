/*
 * Routes a device feedback request to a helper activity, first gathering the device's serial
 * number, firmware version and the signed-in account's phone number. gotoBetaClubWithRequestCode
 * validates the input and picks one of two paths. The headset path asks a registered single-source
 * service for the data; the other path reads it from the device profile and, if that fails,
 * retries on a thread pool. Both paths end in enterNewQuesWithLoginInfo, which resolves a phone
 * number and posts startNewQues to the main thread. startNewQues builds the login bean, and
 * launchHelperActivity hands it, with a product type from two static lookup maps, to
 * BetaClubHelperActivity.
 */
package com.hihonor.magichome.betaclub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.hihonor.crowdtestsdk.bases.FeedbackParams;
import com.hihonor.crowdtestsdk.bases.bean_new.CloudLoginBean;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.activity.DeviceFeedBackHelper;
import com.hihonor.magichome.app.IAppInfo;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.TemperatureConstants;
import com.hihonor.magichome.feedback.R;
import com.hihonor.magichome.help_feedback_api.callback.CommonResultCallback;
import com.hihonor.magichome.help_feedback_api.callback.ISingleSourceCallBack;
import com.hihonor.magichome.help_feedback_api.service.DeviceUtil;
import com.hihonor.magichome.help_feedback_api.service.DialogService;
import com.hihonor.magichome.help_feedback_api.service.SingleSourceService;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.DeviceProfileForJs;
import com.hihonor.magichome.profile.DeviceProperty;
import com.hihonor.magichome.profile.DeviceService;
import com.hihonor.magichome.profile.DeviceServiceForJs;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Each instance keeps nodeId, devType, requestCode and loadingDialog across the asynchronous steps
 * of one request, so callbacks read the values set by the latest entry call.
 */
public class BetaClubHandle {
    private static final String TAG = BetaClubHandle.class.getSimpleName();
    public String nodeId;
    public String devType;
    public Dialog loadingDialog;
    /**
     * Negative means launch without a result. Only a value of 0 or more, together with an Activity
     * context, selects launchForResult.
     */
    public int requestCode = -1;
    /**
     * Keys come from the device util service when the class is initialised. If two getters return
     * the same string, the later put wins. This map is only a fallback after prdIdProductTypes.
     */
    public static final Map<String, Integer> devTypeProductTypes = new HashMap<String, Integer>() {{
        put(DeviceUtil.getInstance().getDeviceUtilService().getHeadSetType(), 14);
        put(DeviceUtil.getInstance().getDeviceUtilService().getDeviceTypeRouter(), 12);
        put(DeviceUtil.getInstance().getDeviceUtilService().getTypeHD(), 13);
        put(DeviceUtil.getInstance().getDeviceUtilService().getDeviceTypeCamera(), 20);
        put(DeviceUtil.getInstance().getDeviceUtilService().getDeviceTypeLamp(), 20);
        put(DeviceUtil.getInstance().getDeviceUtilService().getDeviceTypeWatch(), 20);
    }};
    /**
     * Checked before devTypeProductTypes, so a product id listed here decides the product type
     * whatever the device type is.
     */
    public static final Map<String, Integer> prdIdProductTypes = new HashMap<String, Integer>() {{
        put(DeviceUtil.getInstance().getDeviceUtilService().PRD_ID_HAOXUN_CPE(), 20);
        put(DeviceUtil.getInstance().getDeviceUtilService().PRD_ID_SEAGULL(), 20);
        put(DeviceUtil.getInstance().getDeviceUtilService().PRD_ID_SWEEPER_LOW(), 20);
        put(DeviceUtil.getInstance().getDeviceUtilService().PRD_ID_SWEEPER_HIGH(), 20);
        put(DeviceUtil.getInstance().getDeviceUtilService().PRD_ID_YUEMI(), 20);
        put(DeviceUtil.getInstance().getDeviceUtilService().getSweeperR2SPlus(), 20);
        put(DeviceUtil.getInstance().getDeviceUtilService().getSweeperR2s(), 20);
        put(DeviceUtil.getInstance().getDeviceUtilService().getSweeperR2sLite(), 20);
        put(DeviceUtil.getInstance().getDeviceUtilService().getSweeperROB03(), 20);
        put(DeviceUtil.getInstance().getDeviceUtilService().PRD_ID_X6S(), 14);
        put(DeviceUtil.getInstance().getDeviceUtilService().PRD_ID_X6E(), 14);
        put(DeviceUtil.getInstance().getDeviceUtilService().PRD_ID_BOX_M1(), 20);
        put(DeviceUtil.getInstance().getDeviceUtilService().PRD_ID_BOX_TDE(), 20);
        put(DeviceUtil.getInstance().getDeviceUtilService().PRD_ID_BOX_BLE_3(), 20);
        put(DeviceUtil.getInstance().getDeviceUtilService().PRD_ID_BOX_AI(), 20);
        put(DeviceUtil.getInstance().getDeviceUtilService().getTV65Q7D(), 20);
        put(DeviceUtil.getInstance().getDeviceUtilService().getMagicCube(), 20);
        put(DeviceUtil.getInstance().getDeviceUtilService().getMagicCubeNew(), 20);
        put(DeviceUtil.getInstance().getDeviceUtilService().getQxProjector(), 20);
        put(DeviceUtil.getInstance().getDeviceUtilService().getQxToothbrushNormal(), 20);
        put(DeviceUtil.getInstance().getDeviceUtilService().getQxToothbrushPor(), 20);
        put(DeviceUtil.getInstance().getDeviceUtilService().getShaverOvik(), 20);
    }};
    /**
     * Used to move dialog work and activity launches onto the main thread, because several callers
     * reach them from thread-pool or callback threads.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 入口
     */
    public boolean gotoBetaClub(Context context, String nodeId) {
        // A request code of -1 makes launchHelperActivity use the plain launch instead of
        // launchForResult.
        return gotoBetaClubWithRequestCode(context, nodeId, -1);
    }

    /**
     * 入口：带请求码
     */
    public boolean gotoBetaClubWithRequestCode(Context context, String nodeId, int requestCode) {
        // Stored before validation, so a call that returns false still replaces the previous
        // request code.
        this.requestCode = requestCode;
        if (context == null) {
            LogUtil.info(TAG, "gotoBetaClub context null");
            return false;
        }
        if (StringUtil.isEmpty(nodeId)) {
            LogUtil.info(TAG, "gotoBetaClub nodeId empty");
            return false;
        }
        this.nodeId = nodeId;
        // Without login capability the user gets a toast and nothing is launched; nodeId has
        // already been stored by this point.
        if (!SysUtil.canLogin(context)) {
            ToastUtil.showToast(R.string.beta_login_fail);
            return false;
        }

        DeviceInfo deviceInfo = DeviceUtil.getInstance().getDeviceUtilService().getDeviceInfo(context, nodeId, false, false);
        if (deviceInfo == null) {
            LogUtil.info(TAG, "gotoBetaClub deviceInfo null");
            return false;
        }
        // When DeviceFeedBackHelper.deviceService is set, the headset check is skipped and devType
        // is not updated from this deviceInfo.
        if (DeviceFeedBackHelper.deviceService != null) {
            return handleOtherDevice(context, deviceInfo);
        }
        devType = deviceInfo.getDevType();
        // Headsets and the three listed box product ids take the asynchronous single-source path.
        // Everything else reads sn and version from the device profile.
        if (StringUtil.isEqual(DeviceUtil.getInstance().getDeviceUtilService().getHeadSetType(), deviceInfo.getDevType())
                || StringUtil.isEqual(DeviceUtil.getInstance().getDeviceUtilService().PRD_ID_BOX_M1(), deviceInfo.getProdId())
                        || StringUtil.isEqual(DeviceUtil.getInstance().getDeviceUtilService().PRD_ID_BOX_TDE(), deviceInfo.getProdId())
                        || StringUtil.isEqual(DeviceUtil.getInstance().getDeviceUtilService().PRD_ID_BOX_BLE_3(), deviceInfo.getProdId())) {
            return handleHeadSet(context, deviceInfo);
        } else {
            return handleOtherDevice(context, deviceInfo);
        }
    }

    /**
     * 构造登录信息并打开反馈页面
     */
    public final void startNewQues(Context context, DeviceInfo deviceInfo, String mobileStr) {
        LogUtil.info(TAG, "gotoNewQues mobileStr is empty? " + StringUtil.isEmpty(mobileStr));
        // The numeric and string fields below are fixed values passed through as written. Only the
        // app id, device serial, token and user name vary per call.
        CloudLoginBean cloudLoginBean = new CloudLoginBean();
        cloudLoginBean.setAppID(context.getPackageName());
        cloudLoginBean.setDeviceId(deviceInfo.getDevSn());
        cloudLoginBean.setDeviceType(2);
        cloudLoginBean.setLoginChannel(42000000);
        HonorAccountInfo accountInfo = Server.accountService.get().getAccountInfo();
        // If no account info is available the bean is built with a null service token, and the
        // feedback page still opens.
        cloudLoginBean.setServiceToken(accountInfo == null ? null : accountInfo.getAccessToken());
        cloudLoginBean.setSiteId("1");
        cloudLoginBean.setTerminalType("Android");
        cloudLoginBean.setUserName(mobileStr);
        cloudLoginBean.setDisplayName(mobileStr);
        launchHelperActivity(context, cloudLoginBean, deviceInfo);
    }

    public final void launchHelperActivity(Context context, CloudLoginBean cloudLoginBean, DeviceInfo deviceInfo) {
        if (cloudLoginBean == null) {
            return;
        }
        // ProductVersion takes whatever version the earlier path stored on deviceInfo, and
        // RomVersion is the phone model from Build.MODEL.
        FeedbackParams feedbackParams = new FeedbackParams();
        feedbackParams.setProductName(deviceInfo.getDevName());
        feedbackParams.setDeviceSn(deviceInfo.getDevSn());
        feedbackParams.setDeviceId(deviceInfo.getDevId());
        feedbackParams.setRomVersion(Build.MODEL);
        feedbackParams.setProductVersion(deviceInfo.getVersion());

        int productType = getProductType(deviceInfo.getDevType(), deviceInfo.getProdId());

        // Both launch variants get the same arguments; only the result-returning one needs an
        // Activity to call back into.
        if (context instanceof Activity && requestCode >= 0) {
            BetaClubHelperActivity.launchForResult((Activity) context, nodeId, devType, deviceInfo.getProdId(), productType, cloudLoginBean, feedbackParams, requestCode);
        } else {
            BetaClubHelperActivity.launch(context, nodeId, devType, deviceInfo.getProdId(), productType, cloudLoginBean, feedbackParams);
        }
    }

    /**
     * 处理头戴设备
     */
    public final boolean handleHeadSet(@NonNull final Context context, @NonNull final DeviceInfo deviceInfo) {
        LogUtil.info(TAG, "handleHeadSet deviceInfo.getDevId() = " + SecurityUtil.maskEdges(deviceInfo.getDevId()));
        // 获取SingleSourceService
        SingleSourceService singleSourceService =
                (SingleSourceService) ServiceImplManager.inst().getService("single_source_service");
        // The lookup is asynchronous, so true here means the request was issued, not that the page
        // opened. If the service is not registered nothing further happens.
        if (singleSourceService != null) {
            singleSourceService.getSingleSource(TemperatureConstants.getDevMac(deviceInfo),
                    new ISingleSourceCallBack() {
                        @Override
                        public void onDeviceInfoReceived(com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo deviceInfo1) {
                            LogUtil.info(TAG, "restSendLogFail onSuccess");
                            // The callback overwrites the caller's deviceInfo in place: the BT
                            // address becomes devSn and the MAC address becomes version, and these
                            // are what the feedback page receives.
                            deviceInfo.setDevSn(deviceInfo1.getBtAddress());
                            deviceInfo.setVersion(deviceInfo1.getMacAddress());
                            enterNewQuesWithLoginInfo(context, deviceInfo);
                        }

                        @Override
                        public void onStateChanged(int state) {
                            // Any state change reported here counts as failure: a server-error
                            // toast is shown and no page is opened.
                            LogUtil.error(TAG, "restSendLogFail onFailed:" + state);
                            ToastUtil.showToast(R.string.server_error);
                        }
                    });
        }
        return true;
    }

    /**
     * 处理除头戴以外的设备
     */
    public final boolean handleOtherDevice(@NonNull final Context context, @NonNull DeviceInfo deviceInfo) {
        //devSn->sn
        LogUtil.info(TAG, "handleOtherDevice device status " + deviceInfo.getStatus());
        try {
            LogUtil.info(TAG, "deviceProfile from local");
            // Both values come from the profile already attached to deviceInfo. The fast path
            // needs both non-empty and skips the loading dialog and the thread pool.
            String sn = getPropertyValue("sn", deviceInfo.getDevice());
            String version = getPropertyValue("firmwareVersion", deviceInfo.getDevice());
            if (!StringUtil.isEmpty(sn) && !StringUtil.isEmpty(version)) {
                deviceInfo.setDevSn(sn);
                deviceInfo.setVersion(version);
                return enterNewQuesWithLoginInfo(context, deviceInfo);
            }

            // The dialog needs an Activity, so a plain Context gets the background fetch without
            // any loading indicator.
            if (context instanceof Activity) {
                postShowLoadingDialog((Activity) context);
            }
            handleOtherDeviceInBackground(context, deviceInfo, new CallBack() {
                @Override
                public void onSuccess() {
                    postDismissLoading();
                }

                @Override
                public void onFailed() {
                    // Failure waits 1000 ms before dismissing the dialog and toasting. In the
                    // empty-sn or empty-version case the page is still opened right after
                    // onFailed, so the toast may show over it.
                    mainHandler.postDelayed(() -> {
                        postDismissLoading();
                        ToastUtil.showToastWithContext(context, R.string.betaclub_fail);
                    }, 1000);
                }
            });
            return true;
        } catch (Exception e) {
            LogUtil.info(TAG, "get sn or version Exception " + e.getMessage());
            return false;
        }
    }

    public final void handleOtherDeviceInBackground(@NonNull Context context, @NonNull DeviceInfo deviceInfo, CallBack callBack) {
        // The profile manager lookups in handleOtherDeviceAsync run here, off the calling thread;
        // results reach the UI only through mainHandler posts.
        ThreadPoolManager.getInstance().execute(() -> {
            handleOtherDeviceAsync(deviceInfo, callBack, context);
        });
    }

    public final void postShowLoadingDialog(Activity activity) {
        mainHandler.post(() -> showLoadingDialog(activity));
    }

    public final void postDismissLoading() {
        mainHandler.post(this::dismissLoading);
    }

    public final void handleOtherDeviceAsync(DeviceInfo deviceInfo, CallBack callBack, Context context) {
        LogUtil.info(TAG, "deviceProfile from DeviceProfileManager");
        try {
            Lazy<IAppInfo> appInfo = Server.appInfo;
            // 获取sn和版本号
            DeviceProfile deviceProfile = DeviceProfileManager.getInstance(appInfo.get().getApplication()).
                    getDeviceProfileById(deviceInfo.getNodeId(), "");
            String sn = getPropertyValue("sn", deviceProfile);
            String version = getPropertyValue("firmwareVersion", deviceProfile);
            // 当获取数据为空且为蓝牙设备时，再次获取数据
            if (DeviceProfileManager.getInstance(appInfo.get().getApplication()).isBleProduct(deviceInfo.getProdId(), "BetaClub") &&
                    (StringUtil.isEmpty(sn) || StringUtil.isEmpty(version))){
                Map<String, List<String>> propertyMap = new HashMap<>();
                List<String> propertyList = new ArrayList<String>();
                propertyList.add("sn");
                propertyList.add("firmwareVersion");
                propertyMap.put("deviceInfo", propertyList);

                DeviceProfileForJs deviceProfile1 =
                        DeviceProfileManager.getInstance(appInfo.get().getApplication()).getDeviceProfileForJsById(deviceInfo.getNodeId(), propertyMap);
                if (deviceProfile1 != null && deviceProfile1.getServiceList() != null && !deviceProfile1.getServiceList().isEmpty()) {
                    // Both values are replaced from the first service in the list. A missing
                    // property or null value throws here, and the outer catch reports failure
                    // without opening the page.
                    sn = ((DeviceServiceForJs) deviceProfile1.getServiceList().get(0)).getPropertyById("sn").getValue().toString();
                    version = ((DeviceServiceForJs) deviceProfile1.getServiceList().get(0)).getPropertyById("firmwareVersion").getValue().toString();
                }
                LogUtil.info(TAG, "gotoBetaClub ble Async sn version");

            }
            // A missing sn still opens the feedback page, with blank serial and version, after
            // telling the callback it failed. The version check below does the same.
            if (StringUtil.isEmpty(sn)) {
                LogUtil.info(TAG, "gotoBetaClub sn null");
                if (callBack != null) {
                    callBack.onFailed();
                }
                deviceInfo.setDevSn("");
                deviceInfo.setVersion("");

                enterNewQuesWithLoginInfo(context, deviceInfo);
                return;
            }
            if (StringUtil.isEmpty(version)) {
                LogUtil.info(TAG, "gotoBetaClub version null");
                if (callBack != null) {
                    callBack.onFailed();
                }
                deviceInfo.setDevSn("");
                deviceInfo.setVersion("");

                enterNewQuesWithLoginInfo(context, deviceInfo);
                return;
            }
            //正常入口
            deviceInfo.setDevSn(sn);
            deviceInfo.setVersion(version);
            // The return value only chooses the callback. As shown, enterNewQuesWithLoginInfo
            // returns true in every branch, so reaching here means onSuccess.
            boolean success = enterNewQuesWithLoginInfo(context, deviceInfo);
            if (callBack != null) {
                if (success) {
                    callBack.onSuccess();
                } else {
                    callBack.onFailed();
                }
            }
        } catch (Exception e) {
            LogUtil.info(TAG, "handleOtherDeviceAsync Exception: " + e.getMessage());
            if (callBack != null) {
                callBack.onFailed();
            }
        }
    }

    /**
     * Any dialog still showing is dismissed first, so repeated calls leave at most one visible.
     * Exceptions are logged and swallowed rather than passed to the poster.
     */
    public final void showLoadingDialog(Activity activity) {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            DialogService dialogService = (DialogService) ServiceImplManager.inst().getService("dialog_service");
            if (dialogService != null) {
                loadingDialog = dialogService.createLoadingDialogBottom(activity);
            }
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "show loading dialog exception: " + e.getMessage());
        }
    }

    /**
     * Safe to call when nothing is showing; a null or hidden dialog is ignored.
     */
    public final void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "dismiss loading dialog exception: " + e.getMessage());
        }
    }

    /**
     * 根据静默获取账号，登录
     */
    public final boolean enterNewQuesWithLoginInfo(Context context, DeviceInfo deviceInfo) {
        LogUtil.info(TAG, "enterNewQuesWithLoginInfo---");

        HonorAccountInfo honorAccountInfo = Server.accountService.get().getAccountInfo();

        // Without an account or token the page still opens, with an empty user name. The launch is
        // posted because this method may run on a pool thread.
        if (honorAccountInfo == null || StringUtil.isEmpty(honorAccountInfo.getAccessToken())) {
            LogUtil.info(TAG, "enterNewQuesWithLoginInfo---not login");
            mainHandler.post(() -> startNewQues(context, deviceInfo, ""));
            return true;
        }

        String mobileStr;
        if (StringUtil.isEmpty(honorAccountInfo.getAccountName())) {
            mobileStr = "";
        } else {
            mobileStr = honorAccountInfo.getAccountName();
        }
        // 是否带前缀处理
        if (mobileStr.startsWith("0086")) {
            mobileStr = mobileStr.substring(4);
        }
        // A usable number in the cached account name avoids a network call. Otherwise the number
        // is requested using the access token.
        if (isValidPhoneNumber(mobileStr)) {
            String finalMobileStr = mobileStr;
            mainHandler.post(() -> startNewQues(context, deviceInfo, finalMobileStr));
        } else {
            HonorAccountHttp.requestMobileNumber(honorAccountInfo.getAccessToken(), new CommonResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    AccountService accountService = AccountService.inst();
                    // The fetched number is saved as the account name, so a later request can take
                    // the cached branch if the value passes the regex.
                    accountService.getInfoService().updateProperty(
                            builder -> builder.setAccountName(data)
                    );
                    mainHandler.post(() -> startNewQues(context, deviceInfo, data));
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    LogUtil.error(TAG, "get phone number err");
                    // A failed lookup still opens the page, with an empty user name.
                    mainHandler.post(() -> startNewQues(context, deviceInfo, ""));
                }
            });
        }
        return true;
    }

    public final boolean isValidPhoneNumber(String phone) {
        if (StringUtil.isEmpty(phone)) {
            return false;
        }
        // Requires exactly 11 digits starting with 1 then 3 to 9, e.g. "13812345678" matches and
        // "12812345678" or a 10-digit string does not.
        String regex = "^1[3-9]\\d{9}$";
        return Pattern.matches(regex, phone);
    }

    /**
     * 获取设备类型
     */
    public final Integer getProductType(String whichProdId, String devPrdId) {
        // whichProdId actually carries the device type. The product id map is tried first, then
        // the device type map, and -1 if neither has a match. For example, a product id absent
        // from prdIdProductTypes with the headset device type gives 14.
        String devType = whichProdId;
        Integer prdType = getProductTypeByDevPrdId(devPrdId);
        if (prdType != null) {
            return prdType;
        } else {
            prdType = getProductTypeByDevType(devType);
            if (prdType == null) {
                LogUtil.warn(TAG, "getProductTypeByDevType null,devType = " + devType);
                prdType = -1; // 其他产品无法获取时，返回-1
            }
        }
        return prdType;
    }

    private Integer getProductTypeByDevType(String devType) {
        return devTypeProductTypes.get(devType);
    }

    private Integer getProductTypeByDevPrdId(String devPrdId) {
        Integer productType = prdIdProductTypes.get(devPrdId);
        if (productType != null) {
            LogUtil.info(TAG, "getProductTypeByDevPrdId, devPrdId --->> " + devPrdId);
        }
        return productType;
    }

    /**
     * Follows the path service "deviceInfo" then the property id. A null profile, an empty id, or
     * a missing service or property each return null instead of throwing, so callers only check
     * for empty.
     */
    public final String getPropertyValue(String propertyId, DeviceProfile deviceProfile) {
        LogUtil.info(TAG, "getPropertyValue propertyId  = " + propertyId);
        if (deviceProfile == null || StringUtil.isEmpty(propertyId)) {
            LogUtil.info(TAG, "getPropertyValue deviceProfile null");
            return null;
        }

        DeviceService deviceService = deviceProfile.getServiceById("deviceInfo");
        if (deviceService == null) {
            LogUtil.info(TAG, "getPropertyValue service deviceInfo null");
            return null;
        }
        DeviceProperty deviceProperty = deviceService.getPropertyById(propertyId);
        if (deviceProperty == null) {
            LogUtil.info(TAG, "getPropertyValue property null");
            return null;
        }
        LogUtil.info(TAG, propertyId + " is empty : " + StringUtil.isEmpty(deviceProperty.getValue()));
        return deviceProperty.getValue();
    }

    /**
     * Lets the background path report back to the dialog owner. onFailed is also used when the
     * page opens without sn or version.
     */
    public interface CallBack {
        void onSuccess();

        void onFailed();
    }
}
