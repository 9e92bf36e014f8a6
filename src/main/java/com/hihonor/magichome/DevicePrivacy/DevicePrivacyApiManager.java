/*
 * Runs the consent flow for a device's privacy statement and license agreement, behind one shared
 * instance. updateLicense refuses repeated queries through a time-and-context lock, fetches
 * product data, and parses its agreement JSON into agreement numbers. It then hands off to
 * queryDeviceSign, which delegates to DevicePrivacyCheckManager and sends each outcome to a
 * dialog, a callback, or the stored licenseParamsInfo. Later, checkAgreement reads
 * licenseParamsInfo to show the dialog it describes. Fields shared across calls include the lock
 * state, licenseParamsInfo, and the tempDeviceId, types and tempIsChecked trio, which
 * showDeviceDetailDialog sets and handleDealResult consumes. Most results pass through
 * doCompleteCallBack, which also releases the lock.
 */
package com.hihonor.magichome.DevicePrivacy;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.DevicePrivacy.bean.AgreementListInfo;
import com.hihonor.magichome.DevicePrivacy.bean.AmsResponseEntity;
import com.hihonor.magichome.DevicePrivacy.bean.LicenseParamsInfo;
import com.hihonor.magichome.DevicePrivacy.bean.NoticeInfo;
import com.hihonor.magichome.DevicePrivacy.bean.SignInfo;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.DevicePrivacy.callback.DeviceAgreementCallback;
import com.hihonor.magichome.DevicePrivacy.callback.DevicePrivacyCallback;
import com.hihonor.magichome.DevicePrivacy.callback.DialogButtonClickCallback;
import com.hihonor.magichome.DevicePrivacy.callback.SingleTaskDealCompletedCallback;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.database.ProductSimpleEntity;
import com.hihonor.magichome.devicemanager.R;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.grs.utils.CountryUtil;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.DoubleClickUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 隐私合规化管理类
 *
 * @see IDevicePrivacyApi
 */
public class DevicePrivacyApiManager implements IDevicePrivacyApi {
    private static final String TAG = "DevicePrivacyApiManager";

    /**
     * Holder idiom: INSTANCE is built when the holder class is first initialized, and JVM class
     * initialization runs only once, so every caller shares one manager.
     */
    public static final class SingleTonHolder {
        public static final IDevicePrivacyApi INSTANCE = new DevicePrivacyApiManager();

        public static IDevicePrivacyApi get() {
            return SingleTonHolder.INSTANCE;
        }
    }

    /**
     * Agreement numbers saved when the add-device detail dialog is confirmed. This is the caller's
     * own list object, not a copy, so the clear in handleDealResult empties the caller's list too.
     */
    public ArrayList<String> types;

    /**
     * Checkbox value from the add-device detail dialog. Null means no value was given;
     * handleDealResult applies it once and then resets it to null.
     */
    public Boolean tempIsChecked;

    /**
     * Query lock: lockupLicenseQuery sets it, releaseLicenseQueryLock clears it, and
     * canQueryLicense reads it to decide whether updateLicense may go on.
     */
    public boolean licenseQuerying = false;

    /**
     * Wall-clock milliseconds when the lock was last taken; canQueryLicense compares it with the
     * current time against a 15000 ms window.
     */
    public long lastLicenseQueryTime = 0L;

    /**
     * Dialog parameters saved by dealThirdPluginCallBack so checkAgreement can show the dialog
     * later. It is reset to null once that dialog reports a result.
     */
    public LicenseParamsInfo licenseParamsInfo;

    /**
     * Static weak reference to the context of the last accepted query. Being weak, it does not
     * keep that context from being collected, and a collected context counts as a different caller
     * in canQueryLicense.
     */
    public static WeakReference<Context> lastContext;

    /**
     * Placeholder id under which a sign is saved before the real device id exists;
     * handleDealResult passes it along and clears it after success.
     */
    public String tempDeviceId;

    /**
     * 单例
     *
     */
    public static IDevicePrivacyApi getInstance() {
        return SingleTonHolder.get();
    }

    /**
     * 查询设备的权限管理信息
     *
     */
    @SuppressWarnings("checkstyle:ParameterNumber")
    public final void queryDeviceSign(final Context context, final String prdId, final String deviceId,
                                 final int deviceType, final DealCompletedCallback callback, final String nativePluginUrl,
                                 final List<AgreementListInfo> agreements, final ArrayList<String> types, final String privacyNo, final String licenseNo,
                                 final String prdName, final boolean needNativePlugin, boolean isShowUserImprovementPlan,
                                 final String agreementInfoBackup) {
        LogUtil.logInfo(TAG, "queryDeviceSign prdId = " + prdId + ", deviceId = " + SecurityUtil.maskEdges(deviceId)
                + "&& nativePlugin = " + needNativePlugin);
        // An exact match on the literal "tempDeviceId" marks the add-device case, where no sign is
        // queried from the server. A timestamped id such as "tempDeviceId123" does not match and
        // takes the normal path.
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals("tempDeviceId")) {
            LogUtil.logInfo(TAG, "queryDeviceSign queryPrdInfo add device,just show licenseDialog");
            if (!needNativePlugin) {
                // Without a native plugin the detail dialog is shown here; with one, the caller
                // gets -1 and no dialog appears.
                showDeviceDetailDialog(context, callback, nativePluginUrl, types, privacyNo, licenseNo, prdName,
                        isShowUserImprovementPlan);
            } else {
                doCompleteCallBack(callback, -1,
                        "queryDeviceSign queryPrdInfo add device,just show licenseDialog");
            }
            return;
        }

        // Each check-manager outcome maps to one action: onCompleted reports success (0), onError
        // passes the code on, onNoticeDealt opens the change dialog, onSignInfoLoaded opens the
        // privacy dialog, and onTaskCompleted saves the parameters for checkAgreement.
        DevicePrivacyCheckManager.getInstance().queryDeviceSign(context, prdId, deviceId, deviceType, new SingleTaskDealCompletedCallback() {
            @Override
            public void onCompleted() {
                LogUtil.logInfo(TAG, "queryDeviceSign queryPrdInfo signSuccess");
                doCompleteCallBack(callback, 0, null);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.logError(TAG,
                        "queryDeviceSign queryPrdInfo signFailed errorCode = " + errorCode + " && msg = " + errorMsg);
                doCompleteCallBack(callback, errorCode, errorMsg);
            }

            @Override
            public void onNoticeDealt(ArrayList<String> types, String deviceId, List<NoticeInfo> noticeInfoList,
                                      String privacyNo, String licenseNo, String nativePluginUrl) {
                LogUtil.logInfo(TAG, "queryDeviceSign queryPrdInfo changeLicenseDialog");
                showChangeLicenseDialog(context, types, deviceId, noticeInfoList, privacyNo, licenseNo, nativePluginUrl, callback);
            }

            @Override
            public void onSignInfoLoaded(List<SignInfo> signInfos) {
                LogUtil.logInfo(TAG, "queryDeviceSign queryPrdInfo showLicenseDialog");
                showPrivacyDialog(context, prdId, deviceId, callback, nativePluginUrl, types, privacyNo, licenseNo, prdName, signInfos,
                        isShowUserImprovementPlan);
            }

            // The parameters of onTaskCompleted hide the outer ones of the same name, including
            // callback. Only isShowUserImprovementPlan is still taken from the enclosing method.
            @Override
            public void onTaskCompleted(int dialogType, String prdId, String deviceId, DealCompletedCallback callback,
                                        String nativePluginUrl, ArrayList<String> types, String privacyNo, String licenseNo, String prdName,
                                        List<SignInfo> signInfos, ArrayList<String> changeTypes, List<NoticeInfo> noticeInfoList) {
                LogUtil.logInfo(TAG, "queryDeviceSign queryPrdInfo handleNativePlugin");
                dealThirdPluginCallBack(dialogType, prdId, deviceId, callback, nativePluginUrl, types, privacyNo, licenseNo, prdName,
                        signInfos, changeTypes, noticeInfoList, isShowUserImprovementPlan);
            }
        }, nativePluginUrl, agreements, types, privacyNo, licenseNo, prdName, needNativePlugin, agreementInfoBackup);
    }


    /**
     * 记录原生插件弹框参数并回调成功
     *
     */
    @SuppressWarnings("checkstyle:ParameterNumber")
    public final void dealThirdPluginCallBack(int type, String prdId, String deviceId, DealCompletedCallback callback,
                                         String nativePluginUrl, ArrayList<String> types, String privacyNo, String licenseNo, String prdName,
                                         List<SignInfo> signInfos, ArrayList<String> changeTypes, List<NoticeInfo> noticeInfoList,
                                         boolean isShowUserImprovementPlan) {
        LogUtil.logInfo(TAG, "dealThirdPluginCallBack type = " + type + ", prdId = " + prdId + ",  deviceId = "
                + SecurityUtil.maskEdges(deviceId) + ",  changeType = " + changeTypes);
        // A fresh object replaces any earlier one, so only the most recent parameters can be shown
        // by checkAgreement.
        licenseParamsInfo = new LicenseParamsInfo();
        licenseParamsInfo.setLicenseDialogType(type);
        licenseParamsInfo.setPrdId(prdId);
        licenseParamsInfo.setDeviceId(deviceId);
        licenseParamsInfo.setAgreementInfo(nativePluginUrl);
        licenseParamsInfo.setTypes(types);
        licenseParamsInfo.setPrivacyNo(privacyNo);
        licenseParamsInfo.setLicenseNo(licenseNo);
        licenseParamsInfo.setPrdName(prdName);
        licenseParamsInfo.setSignInfos(signInfos);
        licenseParamsInfo.setChangeType(changeTypes);
        licenseParamsInfo.setNoticeInfoList(noticeInfoList);
        licenseParamsInfo.setShowUserImprovementPlan(isShowUserImprovementPlan);
        // Success is reported before any dialog is shown; the dialog itself appears only when the
        // caller later calls checkAgreement.
        doCompleteCallBack(callback, 0, null);
    }

    @Override
    public void showPrivacyDialog(final Context context, final String deviceId, final String prdId) {
        LogUtil.logInfo(TAG, "querySignWatchAgree deviceId = " + SecurityUtil.maskEdges(deviceId) + " && prdId = " + prdId);
        // No callback is taken here, so the result of this query never reaches doCompleteCallBack
        // or the lock.
        DevicePrivacyCheckManager.getInstance().querySignWatchAgree(context, deviceId, prdId);
    }

    @Override
    public void revokeAuthorizationByDeleteDevice(Context context, String prdId, String deviceId,
        DealCompletedCallback callback) {
        DevicePrivacyCheckManager.getInstance().revokeAuthorization(context, prdId, deviceId, callback);
    }

    @Override
    public void handleDealResult(final Context context, String deviceId, final DealCompletedCallback callback) {
        LogUtil.logInfo(TAG, "saveSignAndRevokeAuthorization deviceId = " + SecurityUtil.maskEdges(deviceId)
                + ",  tempIsChecked:" + tempIsChecked);

        // Sends the real device id together with the placeholder id and agreement list that
        // showDeviceDetailDialog recorded, so this method should run after that dialog's confirm.
        DevicePrivacyCheckManager.getInstance().saveSignAndRevokeAuthorization(context, deviceId, tempDeviceId, types, new DealCompletedCallback() {
            @Override
            public void onCompleted() {
                LogUtil.logInfo(TAG, "saveSignAndRevokeAuthorization signSuccess");
                // The placeholder and list are cleared only on success; on error they stay, and a
                // later call sends them again.
                tempDeviceId = null;
                types.clear();
                doCompleteCallBack(callback, 0, null);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.logError(TAG,
                        "saveSignAndRevokeAuthorization signFailed errorCode = " + errorCode + " && msg = " + errorMsg);
                doCompleteCallBack(callback, errorCode, errorMsg);
            }
        });

        // Runs right after the save is started, without waiting for its callback, so the checkbox
        // value is applied and reset whatever the save's result.
        if (null != tempIsChecked) {
            setUserImprovementPlan(context, deviceId, tempIsChecked);
            tempIsChecked = null;
        }
    }

    /**
     * 显示权限管理弹框
     *
     */
    @SuppressWarnings("checkstyle:ParameterNumber")
    public final void showPrivacyDialog(final Context context, final String prdId, final String deviceId,
                                   final DealCompletedCallback callback, String nativePluginUrl, final ArrayList<String> types,
                                   String privacyNo, String licenseNo, String prdName, final List<SignInfo> signInfos,
                                   boolean isShowUserImprovementPlan) {
        LogUtil.logInfo(TAG, "showPrivacyDialog prdId = " + prdId + " && deviceId = " + SecurityUtil.maskEdges(deviceId));
        // Same dialog as showDeviceDetailDialog but with false in the sixth argument, and here the
        // signInfos from the server query are marked on each button.
        DevicePrivacyDialogManager.getInstance().showDeviceDetailLicenseDialog(context, nativePluginUrl, prdName,
                privacyNo, licenseNo, false, isShowUserImprovementPlan, new DialogButtonClickCallback() {
                    @Override
                    public void onConfirm(DialogInterface dialog, final Boolean isChecked) {
                        LogUtil.logInfo(TAG, "showPrivacyDialog showDeviceDetailLicenseDialog  agree Click...");
                        // When offline, the dialog stays open and no callback fires, so the user
                        // can press agree again.
                        if (!SysUtil.isNetworkConnected(context)) {
                            ToastUtil.showToast(context, R.string.msg_no_network_connection);
                            return;
                        }
                        // A rapid second press is ignored so the sign is not saved twice.
                        if (DoubleClickUtil.isRapidClick()) {
                            LogUtil.logInfo(TAG, "showPrivacyDialog showDeviceDetailLicenseDialog agree fast click...");
                            return;
                        }
                        // Changes the SignInfo objects passed in, so the caller's list shows the
                        // user's answer.
                        for (SignInfo signInfo : signInfos) {
                            signInfo.setAgree(true);
                        }
                        // saveIotDeviceSign dismisses the dialog and reports the result to the
                        // caller.
                        saveIotDeviceSign(context, deviceId, types, dialog, callback);
                        // The plan is updated only when the dialog gave a checkbox value; null
                        // leaves it as it is.
                        if (null != isChecked) {
                            setUserImprovementPlan(context, deviceId, isChecked);
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogUtil.logInfo(TAG, "showPrivacyDialog showDeviceDetailLicenseDialog cancel Click...");
                        for (SignInfo signInfo : signInfos) {
                            signInfo.setAgree(false);
                        }
                        // Cancel is reported as error 4001 with the message "cancelClick"; the
                        // agree flags were just set to false.
                        doCompleteCallBack(callback, 4001, "cancelClick");
                    }
                });
    }

    @Override
    public void queryDeviceAgreement(String prdId, DeviceAgreementCallback callback) {
        LogUtil.logInfo(TAG, "queryDeviceAgreementInfo prdId = " + prdId);
        DevicePrivacyCheckManager.getInstance().queryDeviceAgreement(prdId, callback);
    }

    @Override
    public void signDeviceAgreement(Context context, String prdId, String deviceId, DealCompletedCallback callback) {
        LogUtil.logInfo(TAG, "revokeAuthorization prdId = " + prdId + " && deviceId = "
                + SecurityUtil.maskEdges(deviceId));
        // Calls the same check-manager method as revokeAuthorizationByDeleteDevice, with the same
        // arguments.
        DevicePrivacyCheckManager.getInstance().revokeAuthorization(context, prdId, deviceId, callback);
    }

    @Override
    public String getAgreementUrl(Context context, String agrNo, String language) {
        LogUtil.logInfo(TAG, "getPublishLanguage agrNo = " + agrNo);
        return DevicePrivacyDialogManager.getInstance().getPublishLanguage(context, agrNo, language);
    }

    /**
     * 恢复设备自注册
     *
     */
    public static void recoverDevSelfRegister() {
        // Called on the thread pool from updateLicense, alongside the product query rather than
        // before it.
        DeviceManager.getInstance().recoveryDevSelfRegister();
    }

    @Override
    public void updateLicense(final Context context, final String prdId, final boolean showDialog,
                              final String deviceId, final boolean needNativePlugin, final String extra,
                              final DealCompletedCallback callback) {
        LogUtil.logInfo(TAG, "dealDetailIotDeviceSign prdId = " + prdId + " && deviceId = "
                + SecurityUtil.maskEdges(deviceId) + "&& nativePlugin = " + needNativePlugin);
        // A refused query reports -1 and records the stage "query_license_frequent" without
        // contacting the server.
        if (!canQueryLicense(context)) {
            LogUtil.logInfo(TAG, "dealDetailIotDeviceSign queryIotDeviceLicense refuse");
            doCompleteCallBack(callback, -1, "dealDetailIotDeviceSign queryIotDeviceLicense refuse");
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "query_license_frequent", "0", null);
            return;
        }
        // The lock is taken before the network check; the offline path below reports through
        // doCompleteCallBack, which frees it again when a callback is given.
        lockupLicenseQuery();

        if (!SysUtil.isNetworkConnected(context)) {
            LogUtil.logInfo(TAG, "dealDetailIotDeviceSign: network error");
            doCompleteCallBack(callback, 4002, "dealDetailIotDeviceSign: network error");
            return;
        }
        ThreadPoolManager.getInstance().execute(DevicePrivacyApiManager::recoverDevSelfRegister);
        // Both lambdas end in doCompleteCallBack or in queryDeviceSign, so the caller's callback
        // gets the result of the product query.
        DevicePrivacyCheckManager.getInstance().queryPrdInfoAndName(context, prdId, showDialog, response -> onQueryPrdInfoAndNameSuccess(callback, context, prdId, deviceId, needNativePlugin, extra, response), throwable -> onQueryPrdInfoAndNameFailure(callback, throwable));
    }

    public final void onQueryPrdInfoAndNameSuccess(DealCompletedCallback callback, Context context, String prdId, String deviceId, boolean needNativePlugin, String agreementInfoBackup, ResponseEntity<ProductSimpleEntity> entity) throws Throwable {
        LogUtil.logInfo(TAG, "dealDetailIotDeviceSign queryPrdInfoAndName success");
        // returnQueryPrdInfoAndName has already reported the failure when it returns true, so
        // nothing more is done.
        if (returnQueryPrdInfoAndName(callback, entity)) {
            return;
        }

        LogUtil.logInfo(TAG, "dealDetailIotDeviceSign queryPrdInfo prdName is " + SecurityUtil.maskContact(entity.getData().getPrdName()));
        LogUtil.logInfo(TAG, "dealDetailIotDeviceSign queryPrdInfo agreementInfo is " + entity.getData().getAgreementInfo());
        LogUtil.logInfo(TAG, "dealDetailIotDeviceSign queryPrdInfo isShowUserImprovementPlan is " + entity.getData().needShowUserImprovementPlan());
        // With no agreement JSON there is nothing to sign, so the flow ends with -1.
        if (TextUtils.isEmpty(entity.getData().getAgreementInfo())) {
            LogUtil.logError(TAG, "dealDetailIotDeviceSign queryPrdInfo agreementInfo is null");
            doCompleteCallBack(callback, -1,
                    "fakeFail dealDetailIotDeviceSign queryPrdInfo agreementInfo is null");
            return;
        }
        // fastjson turns the stored JSON array text into AgreementListInfo objects; this call sits
        // outside the try below.
        List<AgreementListInfo> agreements = JSON.parseArray(entity.getData().getAgreementInfo(),
                AgreementListInfo.class);
        ArrayList<String> types = new ArrayList<>();
        String privacyNo = null;
        String licenseNo = null;
        try {
            // Each non-null entry gets a language suited to the build, with '_' turned into '-'
            // (e.g. "en_US" becomes "en-US"), and its number is added to types. If several entries
            // have the same type, the last one wins. A non-numeric type makes Integer.parseInt
            // throw, which the catch below turns into -1.
            for (AgreementListInfo info : agreements) {
                if (null == info) {
                    continue;
                }
                String language;
                if (BuildConfigUtil.getInstance().isMarketInternal()) {
                    language = ApkUtil.getAgreementLanguage(context);
                } else {
                    language = ApkUtil.getLegacyAgreementLanguage(context);
                }
                LogUtil.logInfo(TAG, "dealDetailIotDeviceSign queryPrdInfo language is " + language);
                info.setLanguage(language.replace('_', '-'));
                types.add(info.getAgrNo());
                // 16001 为隐私声明，16002 为许可协议
                if (16001 == Integer.parseInt(info.getType())) {
                    privacyNo = info.getAgrNo();
                } else if (16002 == Integer.parseInt(info.getType())) {
                    licenseNo = info.getAgrNo();
                }
            }
        } catch (Exception exception) {
            LogUtil.logError(TAG, "dealDetailIotDeviceSign queryPrdInfo catch Exception = " + exception.getMessage());
            doCompleteCallBack(callback, -1,
                    "dealDetailIotDeviceSign queryPrdInfo catch NumberFormatException"
                            + " agreementInfo is " + entity.getData().getAgreementInfo());
            return;
        }

        // At least one of the two numbers must be present; if only one is found, the flow goes on
        // with the other left null.
        if (TextUtils.isEmpty(privacyNo) && TextUtils.isEmpty(licenseNo)) {
            LogUtil.logError(TAG, "dealDetailIotDeviceSign queryPrdInfo privacyNo and licenseNo all empty");
            doCompleteCallBack(callback, -1,
                    "dealDetailIotDeviceSign queryPrdInfo privacyNo and licenseNo all empty");
            return;
        }
        // The device type is always 1 here, and the raw agreement JSON is passed in the
        // nativePluginUrl position, which later reaches the dialogs as their agreement info.
        queryDeviceSign(context, prdId, deviceId, 1, callback,
                entity.getData().getAgreementInfo(), agreements, types, privacyNo, licenseNo, entity.getData().getPrdName(), needNativePlugin, entity.getData().needShowUserImprovementPlan(), agreementInfoBackup);
    }

    public final void onQueryPrdInfoAndNameFailure(DealCompletedCallback callback, Throwable throwable) throws Throwable {
        // Request failures use 4002, the same code updateLicense uses when there is no network.
        doCompleteCallBack(callback, 4002,
                "dealDetailIotDeviceSign queryPrdInfo throwable:"
                        + (throwable != null ? throwable.getMessage() : "null"));
        LogUtil.logInfo(TAG, "dealDetailIotDeviceSign queryPrdInfo throwable "
                + (throwable != null ? throwable.getMessage() : "null"));
    }

    /**
     * Returns true once it has reported a failure, in which case the caller must stop. The cases
     * are a null entity, an error code other than the string "0" (a null code also counts), and
     * null data.
     */
    public final boolean returnQueryPrdInfoAndName(DealCompletedCallback callback, ResponseEntity<ProductSimpleEntity> entity) {
        LogUtil.logInfo(TAG, "returnQueryPrdInfoAndName queryPrdInfoAndName success");
        if (null == entity) {
            LogUtil.logError(TAG, "returnQueryPrdInfoAndName queryPrdInfo entity is null");
            doCompleteCallBack(callback, -1,
                    "queryIotDeviceLicense queryPrdInfo entity is null");
            return true;
        } else {
            LogUtil.logInfo(TAG, "returnQueryPrdInfoAndName queryPrdInfo errorCode = " + entity.getErrorCode());
            if (!"0".equals(entity.getErrorCode())) {
                LogUtil.logError(TAG, "returnQueryPrdInfoAndName queryPrdInfo errorTips = "
                        + ErrorUtil.getErrorResId(entity.getErrorCode()));
                doCompleteCallBack(callback, -1,
                        "returnQueryPrdInfoAndName queryPrdInfo errorTips = "
                                + ErrorUtil.getErrorResId(entity.getErrorCode()));
                return true;
            }
            if (null == entity.getData()) {
                LogUtil.logError(TAG, "returnQueryPrdInfoAndName queryPrdInfo entity.getData is null");
                doCompleteCallBack(callback, -1,
                        "returnQueryPrdInfoAndName queryPrdInfo entity.getData is null");
                return true;
            }
        }
        return false;
    }

    /**
     * 保存隐私和产品许可证签署信息
     *
     */
    public final void saveIotDeviceSign(Context context, String deviceId, List<String> types,
                                   final DialogInterface dialog, DealCompletedCallback callback) {
        LogUtil.logInfo(TAG, "saveIotDeviceSign deviceId = " + SecurityUtil.maskEdges(deviceId));
        // The sign is saved with the current region code and Boolean.TRUE; both result handlers
        // dismiss the dialog when there is one.
        AppProxyUtil.getProxy().saveDeviceSign(deviceId, CountryUtil.getRegionCode(), Boolean.TRUE, types, response -> onSaveIotDeviceSignSuccess(dialog, callback, response), throwable -> onSaveIotDeviceSignFailure(dialog, callback, throwable));
    }

    public final void onSaveIotDeviceSignSuccess(final DialogInterface dialog, DealCompletedCallback callback, AmsResponseEntity amsEntity) throws Throwable {
        LogUtil.logInfo(TAG, "saveIotDeviceSign success");
        if (null == amsEntity) {
            LogUtil.logError(TAG, "saveIotDeviceSign amsEntity is null");
            if (null != dialog) {
                dialog.dismiss();
            }
            doCompleteCallBack(callback, -1, null);
        } else {
            LogUtil.logInfo(TAG, "saveIotDeviceSign errorCode = " + amsEntity.getErrorCode());
            // Any server code other than "0" becomes -1 for the caller; the server's own code only
            // goes to the log.
            int errorCode = -1;
            if (!"0".equals(amsEntity.getErrorCode())) {
                LogUtil.logInfo(TAG, "saveIotDeviceSign errorTips = " + ErrorUtil.getErrorResId(amsEntity.getErrorCode()));
            } else {
                errorCode = 0;
            }
            if (null != dialog) {
                dialog.dismiss();
            }
            doCompleteCallBack(callback, errorCode, null);
        }
    }

    public final void onSaveIotDeviceSignFailure(final DialogInterface dialog, DealCompletedCallback callback, Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "saveIotDeviceSign throwable " + (throwable != null ? throwable.getMessage() : "null"));
        if (null != dialog) {
            dialog.dismiss();
        }
        doCompleteCallBack(callback, -1, null);
    }

    /**
     * 设置用户体验改进计划
     *
     */
    public final void setUserImprovementPlan(Context context, String deviceId1, boolean isShowUserImprovementPlan) {
        LogUtil.logInfo(TAG, "setUserImprovementPlan deviceId1 = " + SecurityUtil.maskEdges(deviceId1) + " ,isShowUserImprovementPlan:" + isShowUserImprovementPlan);
        // A MAC-style id is first resolved to the device's registered id through the proxy, and
        // that id is sent for the plan update.
        String deviceId2 = deviceId1;
        if (BluetoothUtil.isMacAddress(deviceId2)) {
            deviceId2 = AppProxyUtil.getProxy().getDeviceInfoByMac(context, deviceId2).getDevId();
        }
        LogUtil.logInfo(TAG, "setUserImprovementPlan deviceId2 = " + SecurityUtil.maskEdges(deviceId2));
        // The two trailing nulls mean no handler is passed for the result of the update.
        AppProxyUtil.getProxy().updateUserImprovementPlan(deviceId2, isShowUserImprovementPlan, null, null);
    }

    /**
     * 显示许可证变更弹框
     *
     */
    public void showChangeLicenseDialog(final Context context, final ArrayList<String> types, final String deviceId,
                                        final List<NoticeInfo> noticeInfoList, String privacyNo, String licenseNo, String nativePluginUrl,
                                        final DealCompletedCallback callback) {
        LogUtil.logInfo(TAG, "showChangeLicenseDialog deviceId = " + SecurityUtil.maskEdges(deviceId));
        // The dialog manager calls handlePrivacy with the user's choice; the save then reports
        // through the same callback that was passed to the dialog.
        DevicePrivacyDialogManager.getInstance().showChangeLicenseDialog(context, types, deviceId,
                noticeInfoList, privacyNo, licenseNo, nativePluginUrl, callback, new DevicePrivacyCallback() {
                    @Override
                    public void handlePrivacy(Context mContext, String deviceId, List<String> types, boolean isAgree) {
                        LogUtil.logInfo(TAG, "showChangeLicenseDialog saveIotDevicePrivacy deviceId = "
                                + SecurityUtil.maskEdges(deviceId) + ",  isAgree = " + isAgree);
                        DevicePrivacyCheckManager.getInstance().saveIotDeviceSign(mContext, deviceId, types, isAgree, callback);
                    }
                });
    }

    /**
     * 显示设备详情许可证弹框
     *
     */
    @SuppressWarnings("checkstyle:ParameterNumber")
    public final void showDeviceDetailDialog(final Context context, final DealCompletedCallback completedCallback, String nativePluginUrl,
                                        final ArrayList<String> types, String privacyNo, String licenseNo, String prdName, final boolean isShowUserImprovementPlan) {
        LogUtil.logInfo(TAG, "showDeviceDetailDialog");
        DevicePrivacyDialogManager.getInstance().showDeviceDetailLicenseDialog(context, nativePluginUrl, prdName, privacyNo,
                licenseNo, true, isShowUserImprovementPlan, new DialogButtonClickCallback() {
                    @Override
                    public void onConfirm(DialogInterface dialog, final Boolean isChecked) {
                        LogUtil.logInfo(TAG, "showDeviceDetailDialog  agree Click...");
                        if (!SysUtil.isNetworkConnected(context)) {
                            LogUtil.logInfo(TAG, "showDeviceDetailDialog agree network error");
                            ToastUtil.showToast(context, R.string.msg_no_network_connection);
                            return;
                        }
                        if (DoubleClickUtil.isRapidClick()) {
                            LogUtil.logInfo(TAG, "showDeviceDetailLicenseDialog agree fast click...");
                            return;
                        }
                        // Builds a unique placeholder from the current milliseconds, e.g.
                        // "tempDeviceId" + 1000 gives "tempDeviceId1000". handleDealResult later
                        // sends it together with the real id.
                        tempDeviceId = "tempDeviceId" + System.currentTimeMillis();
                        // DevicePrivacyApiManager.this is needed because the parameter types hides
                        // the field inside this method.
                        DevicePrivacyApiManager.this.types = types;
                        saveIotDeviceSign(context, tempDeviceId, types, dialog, completedCallback);
                        // The checkbox value is kept for handleDealResult instead of being applied
                        // now, because no real device id exists yet.
                        tempIsChecked = isChecked;
                    }

                    @Override
                    public void onCancel() {
                        LogUtil.logInfo(TAG, "showDeviceDetailDialog cancel Click...");
                        doCompleteCallBack(completedCallback,
                                4001, "cancelClick");
                    }
                });
    }

    /**
     * 同一页面15秒内正在查询时拒绝重复查询许可证
     *
     */
    public final boolean canQueryLicense(Context currentContext) {
        // Only decides and does not lock; updateLicense calls lockupLicenseQuery after a true
        // result. A query is allowed when no lock is held, when the lock is over 15000 ms old, or
        // when the context differs from the last one or has been collected. Example: locked at
        // t=0, a call at t=15001 is allowed; at t=15000 the strict > fails, so the same context is
        // refused. Each allowed path records the current context.
        long currentTime = System.currentTimeMillis();
        LogUtil.logInfoFormatted(TAG, true, "lockupLicenseQuery, currentTime is {}, mLicenseQuerying is {}",
                String.valueOf(currentTime), String.valueOf(licenseQuerying));
        if (!this.licenseQuerying) {
            LogUtil.logInfoFormatted(TAG, true, "lockupLicenseQuery, mLicenseQuerying is false");
            lastContext = new WeakReference<>(currentContext);
            return true;
        }
        if (currentTime - lastLicenseQueryTime > 15000L) {
            LogUtil.logInfoFormatted(TAG, true, "lockupLicenseQuery, currentTime - mLastLicenseQueryTime > LICENSE_QUERYING_TIMEOUT_LIMIT");
            lastContext = new WeakReference<>(currentContext);
            releaseLicenseQueryLock();
            return true;
        }
        if (lastContext == null || lastContext.get() == null || lastContext.get() != currentContext) {
            LogUtil.logInfoFormatted(TAG, true, "lockupLicenseQuery, mLastContext is null or mLastContext.get() is null "
                    + "or mLastContext.get() != context");
            lastContext = new WeakReference<>(currentContext);
            releaseLicenseQueryLock();
            return true;
        }
        return false;
    }

    /**
     * Records the lock time that canQueryLicense measures its 15000 ms window from.
     */
    public final void lockupLicenseQuery() {
        licenseQuerying = true;
        lastLicenseQueryTime = System.currentTimeMillis();
        LogUtil.logInfoFormatted(TAG, true, "lockupLicenseQuery, mLastLicenseQueryTime is {}", String.valueOf(lastLicenseQueryTime));
    }

    public final void releaseLicenseQueryLock() {
        LogUtil.logInfo(TAG, "releaseLicenseQueryLock");
        licenseQuerying = false;
    }

    /**
     * 弹框检查许可证
     *
     */
    @Override
    public void checkAgreement(final Context mContext, final DealCompletedCallback completedCallback) {
        // Only works after a flow that ended in dealThirdPluginCallBack; otherwise there is
        // nothing to show and the caller gets -1.
        if (licenseParamsInfo == null) {
            LogUtil.logInfo(TAG, "showNativePluginDialog mLicenseParamsInfo is null");
            doCompleteCallBack(completedCallback, -1, "mLicenseParamsInfo is null");
        } else {
            LogUtil.logInfo(TAG, "showNativePluginDialog dialogType is " + licenseParamsInfo.getLicenseDialogType());

            // Dialog type 0 shows the privacy dialog with the saved sign infos; any other value
            // shows the change-license dialog with the saved notices.
            if (licenseParamsInfo.getLicenseDialogType() == 0) {
                showPrivacyDialog(mContext, licenseParamsInfo.getPrdId(), licenseParamsInfo.getDeviceId(), new DealCompletedCallback() {
                    @Override
                    public void onCompleted() {
                        LogUtil.logInfo(TAG, "showNativePluginDialog showTransDialog signSuccess");
                        // Clearing the saved parameters on each result means a second
                        // checkAgreement reports -1 until new parameters are stored.
                        licenseParamsInfo = null;
                        doCompleteCallBack(completedCallback, 0, null);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtil.logError(TAG,
                                "showNativePluginDialog showTransDialog signFailed errorCode =  " + errorCode + " && msg = " + errorMsg);
                        licenseParamsInfo = null;
                        doCompleteCallBack(completedCallback, errorCode, errorMsg);
                    }

                }, licenseParamsInfo.getAgreementInfo(), licenseParamsInfo.getTypes(),
                        licenseParamsInfo.getPrivacyNo(), licenseParamsInfo.getLicenseNo(),
                        licenseParamsInfo.getPrdName(), licenseParamsInfo.getSignInfos(),
                        licenseParamsInfo.isShowUserImprovementPlan());
            } else {
                showChangeLicenseDialog(mContext, licenseParamsInfo.getTypes(), licenseParamsInfo.getDeviceId(),
                        licenseParamsInfo.getNoticeInfoList(), licenseParamsInfo.getPrivacyNo(),
                        licenseParamsInfo.getLicenseNo(), licenseParamsInfo.getAgreementInfo(), new DealCompletedCallback() {
                            @Override
                            public void onCompleted() {
                                LogUtil.logInfo(TAG, "showNativePluginDialog showChangeLicenseDialog signSuccess");
                                licenseParamsInfo = null;
                                doCompleteCallBack(completedCallback, 0, null);
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                LogUtil.logError(TAG, "showNativePluginDialog showChangeLicenseDialog signFailed errorCode =  "
                                        + errorCode + " && msg = " + errorMsg);
                                licenseParamsInfo = null;
                                doCompleteCallBack(completedCallback, errorCode, errorMsg);
                            }
                        });
            }
        }
    }

    /**
     * Sends a code to the callback: 0 becomes onCompleted, and any other value becomes onError
     * with the message.
     */
    public void doCompleteCallBack(DealCompletedCallback callback, int errorCode, String errorMsg) {
        LogUtil.logInfo(TAG, "doCompleteCallBack errorCode = " + errorCode + ", msg = " + errorMsg);
        // With a null callback nothing is reported and the query lock is left as it is.
        if (null == callback) {
            LogUtil.logError(TAG, "doFailedCallBack completedCallback is null");
            return;
        }
        // Releasing here means a reported result, whether success or error, lets the next
        // updateLicense through even within the 15000 ms window.
        releaseLicenseQueryLock();
        if (errorCode == 0) {
            LogUtil.logInfo(TAG, "doCompleteCallBack signSuccess");
            callback.onCompleted();
        } else {
            callback.onError(errorCode, errorMsg);
        }
    }
}
