/*
 * Runs the agreement-consent flow for IoT devices. It fetches a product's agreement list from the
 * account repository and asks the server which agreements the device has signed, then shows a
 * first-time consent dialog or a change-notice dialog. Button presses come back through
 * DialogButtonClickCallback into saveIotDeviceSign, and every outcome is reported through
 * notifyCallback: 0 is success, -1 is failure and 4001 is a user cancel. Agreements typed 16001
 * are treated as the privacy statement and 16002 as the user license. The static fields carry a
 * temporary device id and its agreement numbers from the add-device path to
 * saveSignAndRevokeAuthorization and revokeSign.
 */
package com.hihonor.magichome.adddevice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.AgreementDetailActivity;
import com.hihonor.magichome.DevicePrivacy.bean.AgreementListInfo;
import com.hihonor.magichome.homemanager.NoticeInfo;
import com.hihonor.magichome.homemanager.SignInfo;
import com.hihonor.magichome.login.AccountDataRepository;
import com.hihonor.magichome.profile.ProductProfile;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.dialog.CustomDialog;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * IOT设备协议弹框管理类
 *
 */
public class DeviceLicenseDialogManager {

    public static final String TAG = "DeviceLicenseDialogManager";

    /**
     * Written only when the add-device consent dialog is agreed to, as "tempDeviceId" followed by
     * the current millisecond time. revokeSign reads it and sets it back to null after a
     * successful delete. Because it is static, every caller shares one value.
     */
    public static String deviceId;

    /**
     * Agreement numbers signed for the temporary device id. It is assigned the list object built
     * in queryIotDeviceLicense, so revokeSign's clear() empties that same list.
     * saveSignAndRevokeAuthorization and revokeSign both stop early while it is null or empty.
     */
    public static ArrayList<String> typesList;

    /**
     * Holds the change-notice dialog most recently built by showAgreementChange. While that dialog
     * is still showing, further showAgreementChange calls return at once, so this method never
     * stacks two change notices.
     */
    public static CustomDialog dialog;

    /**
     * 弹框逻辑处理完毕
     */
    public interface DealCompletedCallback {
        /**
         * 处理成功
         */
        void onSuccess();

        /**
         * 处理失败
         *
         * @param reportCode 失败码，-1代表异常
         * @param msg        异常信息
         */
        void onFailure(int reportCode, String msg);
    }

    /**
     * 弹框交互回调
     */
    public interface DialogButtonClickCallback {
        /**
         * 点击确定按钮
         *
         * @param dialogInterface 弹框
         */
        void onAgree(DialogInterface dialogInterface);

        /**
         * 点击取消按钮
         */
        void onCancel();
    }

    /**
     * 查询协议签署状态
     *
     * @param context     上下文
     * @param prdId       prdId
     * @param deviceId    deviceId
     * @param mCompletedCallback  回调
     */

    public static void queryDeviceLicense(Context context, String prdId, String deviceId, DealCompletedCallback mCompletedCallback) {
        // Always uses dialogStyle 1, so an unsigned agreement opens the consent dialog instead of
        // only being logged.
        queryIotDeviceLicense(context, prdId, deviceId, 1, mCompletedCallback);
    }

    /**
     * 查询协议签署状态
     *
     * @param context     上下文
     * @param prdId       prdId
     * @param deviceId    deviceId
     * @param dialogStyle 检查模式  1 设备进入页检查弹框; 2 检查协议更新进入协议更新弹框
     * @param callback  回调
     */
    public static void queryIotDeviceLicense(Context context, String prdId, String deviceId, int dialogStyle, DealCompletedCallback callback) {
        LogUtil.info(TAG, "queryIotDeviceLicense prdId = " + prdId + " && deviceId = " + SecurityUtil.mask(deviceId) + " && dialogStyle = " + dialogStyle);
        // Checked before any request so nothing is sent offline; the caller gets -1 with a null
        // message.
        if (!SysUtil.isNetworkConnected(context)) {
            LogUtil.info(TAG, "queryIotDeviceLicense: network error");
            notifyCallback(callback, -1, null);
            return;
        }
        //根据prId查询协议信息
        AccountDataRepository.getInstance().queryPrdInfo(prdId, entity -> {
            // Product lookup result. A null entity, an error code other than the string "0", or
            // missing data each end the flow with -1, and the throwable handler at the end of this
            // call does the same.
            if (entity == null) {
                LogUtil.error(TAG, "queryIotDeviceLicense queryPrdInfo entity is null");
                notifyCallback(callback, -1, null);
                return;
            }
            LogUtil.info(TAG, "queryIotDeviceLicense queryPrdInfo errorCode = " + entity.getErrorCode());
            if (!"0".equals(entity.getErrorCode())) {
                LogUtil.error(TAG, "queryIotDeviceLicense queryPrdInfo errorTips = " + ErrorUtil.getErrorTips(entity.getErrorCode()));
                notifyCallback(callback, -1, null);
                return;
            }
            if (entity.getData() == null) {
                LogUtil.error(TAG, "queryIotDeviceLicense queryPrdInfo entity.getData is null");
                notifyCallback(callback, -1, null);
                return;
            }
            // The server's product name is the default dialog title. For a UI language that is set
            // and does not contain "cn", it may be replaced below.
            String prdName = entity.getData().getPrdName();
            String language = ApkUtil.getUiLanguage(context);
            LogUtil.info(TAG, "queryIotDeviceLicense queryPrdInfo language is " + language);
            if (!TextUtils.isEmpty(language) && !language.contains("cn")) {
                String profile = entity.getData().getServices();
                try {
                    // The services JSON is parsed as a ProductProfile. A name from ProfileUtil for
                    // the profile's product id wins; otherwise the server name is used, or the
                    // profile's baseInfo prdName when the server name is empty. For example, with
                    // an empty server name, no ProfileUtil entry and a baseInfo name, the baseInfo
                    // name is used. Malformed JSON keeps the server name.
                    ProductProfile mProductProfile = JSON.parseObject(profile, ProductProfile.class);
                    if (mProductProfile != null) {
                        String cloudPrdName = ProfileUtil.getString(mProductProfile.getProdId(), "prdName");
                        String defaultPrdName = StringUtil.isEmpty(prdName) ? (String) ProfileUtil.getPropertyValue4(mProductProfile, "baseInfo", "prdName") : prdName;
                        prdName = TextUtils.isEmpty(cloudPrdName) ? defaultPrdName : cloudPrdName;
                    }
                } catch (JSONException ignore) {
                    LogUtil.error(TAG, "queryIotDeviceLicense queryPrdInfo catch  JSONException");
                }
            }
            // Copied into an effectively final local because the lambdas and anonymous callbacks
            // below capture it.
            final String finalPrdName = prdName;
            LogUtil.info(TAG, "queryIotDeviceLicense queryPrdInfo prdName is " + finalPrdName);
            String agreementInfo = entity.getData().getAgreementInfo();
            LogUtil.info(TAG, "queryIotDeviceLicense queryPrdInfo agreementInfo is " + agreementInfo);
            // Without an agreement list there is nothing to show or sign, so the flow fails with
            // -1.
            if (TextUtils.isEmpty(agreementInfo)) {
                notifyCallback(callback, -1, null);
                return;
            }
            List<AgreementListInfo> mAgreementInfoList = JSON.parseArray(agreementInfo, AgreementListInfo.class);
            final ArrayList<String> agrNoList = new ArrayList<>();
            String privacyNo = null;
            String licenseNo = null;
            try {
                // Null entries are skipped. Every other entry gets the UI language with
                // underscores turned into hyphens, and its number is collected into agrNoList,
                // which becomes the list signed on the add-device path. The entry typed 16001
                // supplies privacyNo and 16002 supplies licenseNo; when several share a type, the
                // last one wins.
                for (AgreementListInfo info : mAgreementInfoList) {
                    if (info == null) {
                        continue;
                    }
                    info.setLanguage(ApkUtil.getUiLanguage(context).replace('_', '-'));
                    agrNoList.add(info.getAgrNo());
                    if (16001 == Integer.parseInt(info.getType())) {
                        privacyNo = info.getAgrNo();
                    } else if (16002 == Integer.parseInt(info.getType())) {
                        licenseNo = info.getAgrNo();
                    }
                }
            } catch (NumberFormatException ignore) {
                LogUtil.error(TAG, "queryIotDeviceLicense queryPrdInfo catch NumberFormatException");
                notifyCallback(callback, -1, null);
            }
            // At least one of the two numbers is needed, because the dialog wording and its links
            // are built from them.
            if (TextUtils.isEmpty(privacyNo) && TextUtils.isEmpty(licenseNo)) {
                LogUtil.error(TAG, "queryIotDeviceLicense queryPrdInfo privacyNo and licenseNo all empty");
                notifyCallback(callback, -1, null);
                return;
            }
            // 添加设备页，直接弹出协议弹框
            final String finalPrivacyNo = privacyNo;
            final String finalLicenseNo = licenseNo;
            final Context finalContext = context;
            // The literal "tempDeviceId" marks a device that is still being added. It has no
            // server record to query, so the consent dialog opens directly. Agreeing stores a
            // fresh temporary id in the static fields and signs all collected agreement numbers
            // against it. Cancelling reports 4001.
            if (!TextUtils.isEmpty(deviceId) && deviceId.equals("tempDeviceId")) {
                LogUtil.info(TAG, "queryIotDeviceLicense queryPrdInfo add device,just show licenseDialog");
                showDeviceDetailLicenseDialog(context, agreementInfo, finalPrdName, finalPrivacyNo, finalLicenseNo, new DialogButtonClickCallback() {
                    @Override
                    public void onAgree(DialogInterface dialogInterface) {
                        LogUtil.info(TAG, "showDeviceDetailLicenseDialog  agree Click...");
                        // The network and fast-double-tap checks return before saving. The consent
                        // dialog's agree button does not dismiss it, so the dialog stays open for
                        // another tap.
                        if (!SysUtil.isNetworkConnected(finalContext)) {
                            ToastUtil.show(finalContext, R.string.msg_no_network_connection);
                            return;
                        }
                        if (DoubleClickUtil.isFastDoubleClick()) {
                            LogUtil.info(TAG, "showDeviceDetailLicenseDialog agree fast click...");
                            return;
                        }
                        // Qualified with the class name because the deviceId parameter shadows the
                        // static field. The millisecond suffix gives each agreement a distinct id.
                        DeviceLicenseDialogManager.deviceId = "tempDeviceId" + System.currentTimeMillis();
                        DeviceLicenseDialogManager.typesList = agrNoList;
                        // The dialog is handed over so saveIotDeviceSign can dismiss it only after
                        // the server accepts.
                        saveIotDeviceSign(finalContext, DeviceLicenseDialogManager.deviceId, agrNoList, true, dialogInterface, callback);
                    }

                    @Override
                    public void onCancel() {
                        notifyCallback(callback, 4001, null);
                    }
                });
                // Returns here so the signed-state query below is skipped for a device being
                // added.
                return;
            }

            //查询签署协议
            AccountDataRepository.getInstance().queryIotDeviceSign(mAgreementInfoList, deviceId, "cn", signEntity -> {
                // Result of the signing-status query for a real device, sent with the parsed
                // agreement list and region "cn". A null result, an error code other than "0", or
                // a thrown error each report -1.
                if (signEntity == null) {
                    LogUtil.error(TAG, "queryIotDeviceLicense queryIotDeviceSign signEntity is null");
                    notifyCallback(callback, -1, null);
                    return;
                }
                LogUtil.info(TAG, "queryIotDeviceLicense queryIotDeviceSign errorCode = " + signEntity.getErrorCode());
                if (!"0".equals(signEntity.getErrorCode())) {
                    LogUtil.info(TAG, "queryIotDeviceLicense queryIotDeviceSign errorTips = " + ErrorUtil.getErrorTips(signEntity.getErrorCode()));
                    notifyCallback(callback, -1, null);
                    return;
                }
                // Captured by the dialog callbacks below, which set every record's agree flag
                // before saving or cancelling.
                final List<SignInfo> signInfos = signEntity.getSignInfo();
                boolean isAgree = false;
                if (!ArrayUtils.isEmptyCollection(signInfos)) {
                    for (SignInfo signInfo : signInfos) {
                        if (signInfo == null) {
                            continue;
                        }
                        // Each sign record's newest version is copied onto the agreement whose
                        // number, parsed as an int, equals the record's agrType. The list later
                        // sent to queryChangeSign therefore carries current versions.
                        Long newestVersion = signInfo.getNewestVersion();
                        if (!ArrayUtils.isEmptyCollection(mAgreementInfoList)) {
                            for (AgreementListInfo agreementListInfo : mAgreementInfoList) {
                                if (Integer.parseInt(agreementListInfo.getAgrNo()) == signInfo.getAgrType()) {
                                    agreementListInfo.setVersion(newestVersion);
                                }
                            }
                        }
                        // isAgree is overwritten per record, and the first record not agreed
                        // breaks out with false. For example, records agreed, not agreed, agreed
                        // stop at the second with false. If every entry is null, it keeps its
                        // initial false.
                        isAgree = signInfo.isAgree();
                        if (!isAgree) {
                            break;
                        }
                    }
                    if (!isAgree) {
                        // Style 1 opens the consent dialog and style 2 only logs. Either way the
                        // method returns without checking versions.
                        if (dialogStyle == 1) {
                            // 弹出协议弹窗
                            showDeviceDetailLicenseDialog(finalContext, agreementInfo, finalPrdName, finalPrivacyNo, finalLicenseNo, new DialogButtonClickCallback() {
                                @Override
                                public void onAgree(DialogInterface dialogInterface) {
                                    LogUtil.info(TAG, "showDeviceDetailLicenseDialog  agree Click...");
                                    if (!SysUtil.isNetworkConnected(finalContext)) {
                                        ToastUtil.show(finalContext, R.string.msg_no_network_connection);
                                        return;
                                    }
                                    if (DoubleClickUtil.isFastDoubleClick()) {
                                        LogUtil.info(TAG, "showDeviceDetailLicenseDialog agree fast click...");
                                        return;
                                    }
                                    // Marks every record as agreed, then passes the same list to
                                    // saveIotDeviceSign along with the open dialog.
                                    for (SignInfo signInfo : signInfos) {
                                        signInfo.setAgree(true);
                                    }
                                    saveIotDeviceSign(finalContext, deviceId, (List) signInfos, true, dialogInterface, callback);
                                }

                                @Override
                                public void onCancel() {
                                    // Cancel resets every record to not agreed and reports 4001
                                    // without contacting the server.
                                    for (SignInfo signInfo : signInfos) {
                                        signInfo.setAgree(false);
                                    }
                                    notifyCallback(callback, 4001, null);
                                }
                            });
                        } else if (dialogStyle == 2) {
                            LogUtil.info(TAG, "queryIotDeviceSign license update");
                        }
                        return;
                    } else {
                        // All agreements are signed, so each record's signed version is compared
                        // with the newest published one. For example, version 1 against
                        // newestVersion 2 starts the change query.
                        for (SignInfo signInfo : signInfos) {
                            if (signInfo == null) {
                                continue;
                            }
                            if (signInfo.getVersion() < signInfo.getNewestVersion()) {
                                // Fetches change notices for the agreement list. If any record is
                                // still behind its newest version, showAgreementChange runs once
                                // and returns; otherwise -1 is reported.
                                AccountDataRepository.getInstance().queryChangeSign(mAgreementInfoList, "cn", amsResponseEntity -> {
                                    if (amsResponseEntity == null) {
                                        LogUtil.info(TAG, "queryChangeSign amsResponseEntity is null");
                                        notifyCallback(callback, -1, null);
                                        return;
                                    }
                                    LogUtil.info(TAG, "queryChangeSign  errorCode = " + amsResponseEntity.getErrorCode());
                                    if (!"0".equals(amsResponseEntity.getErrorCode())) {
                                        LogUtil.info(TAG, "queryChangeSign errorTips = " + ErrorUtil.getErrorTips(amsResponseEntity.getErrorCode()));
                                        notifyCallback(callback, -1, null);
                                        return;
                                    }
                                    for (SignInfo changedInfo : signInfos) {
                                        if (changedInfo == null) {
                                            continue;
                                        }
                                        if (changedInfo.getVersion() < changedInfo.getNewestVersion()) {
                                            // agrNoList, the numbers of every agreement in the
                                            // product, becomes the type list that the change
                                            // dialog signs.
                                            showAgreementChange(finalContext, agrNoList, deviceId, amsResponseEntity.getNoticeInfoList(), finalPrivacyNo, finalLicenseNo, agreementInfo, callback);
                                            return;
                                        }
                                    }
                                    notifyCallback(callback, -1, null);
                                }, throwable -> {
                                    notifyCallback(callback, -1, null);
                                    LogUtil.info(TAG, "queryChangeSign throwable " + (throwable != null ? throwable.getMessage() : "null"));
                                });
                                // Returns so no later record starts a second change query.
                                return;
                            } else {
                                notifyCallback(callback, -1, null);
                            }
                        }
                    }
                } else {
                    LogUtil.info(TAG, "signInfos is null");
                    notifyCallback(callback, -1, null);
                }
            }, throwable -> {
                notifyCallback(callback, -1, null);
                LogUtil.info(TAG, "queryIotDeviceLicense queryIotDeviceSign throwable " + (throwable != null ? throwable.getMessage() : "null"));
            });
        }, throwable -> {
            notifyCallback(callback, -1, null);
            LogUtil.info(TAG, "queryIotDeviceLicense queryPrdInfo throwable " + (throwable != null ? throwable.getMessage() : "null"));
        });
    }

    /**
     * 展示协议更新弹框
     *
     * @param context         上下文
     * @param types           类型
     * @param deviceId        设备id
     * @param noticeInfoList  协议列表
     * @param privacyNo       隐私协议no
     * @param licenseNo       使用协议no
     * @param agreementInfo   协议信息
     * @param mCompletedCallback 回调
     */
    public static void showAgreementChange(final Context context, final ArrayList<String> types, final String deviceId, List<NoticeInfo> noticeInfoList, final String privacyNo, final String licenseNo, final String agreementInfo, final DealCompletedCallback mCompletedCallback) {
        // A change dialog from an earlier call blocks a new one while it is still on screen.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // A change counts only when a notice with the matching agrType has non-empty text, so the
        // chosen style has notice text to display.
        boolean isChangeLicense = hasLicenseChange(noticeInfoList);
        boolean isChangePrivacy = hasPrivacyChange(noticeInfoList);

        // Both agreements changed: style 2 has cancel and agree buttons. Cancel sends a save with
        // isAgree false and no dialog, then reports 4001.
        if (isChangeLicense && isChangePrivacy) {
            String licenseNotice = getLicenseChangeNotice(noticeInfoList);
            String privacyNotice = getPrivacyChangeNotice(noticeInfoList);
            dialog = createAgreementChangeDialog(context, 2, licenseNotice, privacyNotice, privacyNo, licenseNo, agreementInfo, new DialogButtonClickCallback() {
                @Override
                public void onAgree(DialogInterface dialogInterface) {
                    LogUtil.info(TAG, "showDeviceDetailLicense change Dialog  agree Click...");
                    if (!SysUtil.isNetworkConnected(context)) {
                        ToastUtil.show(context, R.string.msg_no_network_connection);
                        return;
                    }
                    if (DoubleClickUtil.isFastDoubleClick()) {
                        LogUtil.info(TAG, "showDeviceDetailLicense change Dialog agree fast click...");
                        return;
                    }
                    saveIotDeviceSign(context, deviceId, types, true, dialogInterface, mCompletedCallback);
                }

                @Override
                public void onCancel() {
                    LogUtil.info(TAG, "CLICK CANCEL LICENSE CHANGE");
                    saveIotDeviceSign(context, deviceId, types, false, null, mCompletedCallback);
                    notifyCallback(mCompletedCallback, 4001, null);
                }
            });
        } else if (isChangeLicense) {
            // License only: style 1, with the same button handlers as the combined case.
            String licenseNotice = getLicenseChangeNotice(noticeInfoList);
            dialog = createAgreementChangeDialog(context, 1, licenseNotice, null, privacyNo, licenseNo, agreementInfo, new DialogButtonClickCallback() {
                @Override
                public void onAgree(DialogInterface dialogInterface) {
                    LogUtil.info(TAG, "showDeviceDetailLicense change Dialog  agree Click...");
                    if (!SysUtil.isNetworkConnected(context)) {
                        ToastUtil.show(context, R.string.msg_no_network_connection);
                        return;
                    }
                    if (DoubleClickUtil.isFastDoubleClick()) {
                        LogUtil.info(TAG, "showDeviceDetailLicense change Dialog agree fast click...");
                        return;
                    }
                    saveIotDeviceSign(context, deviceId, types, true, dialogInterface, mCompletedCallback);
                }

                @Override
                public void onCancel() {
                    saveIotDeviceSign(context, deviceId, types, false, null, mCompletedCallback);
                    notifyCallback(mCompletedCallback, 4001, null);
                }
            });
        } else if (isChangePrivacy) {
            String privacyNotice = getPrivacyChangeNotice(noticeInfoList);
            // Privacy only: style 5. Its dialog has a single acknowledge button that calls onAgree
            // and saves the signature, so this onCancel is never reached from that dialog.
            dialog = createAgreementChangeDialog(context, 5, null, privacyNotice, privacyNo, licenseNo, agreementInfo, new DialogButtonClickCallback() {
                @Override
                public void onAgree(DialogInterface dialogInterface) {
                    LogUtil.info(TAG, "showDeviceDetail privacy change Dialog  agree Click...");
                    if (!SysUtil.isNetworkConnected(context)) {
                        ToastUtil.show(context, R.string.msg_no_network_connection);
                        return;
                    }
                    if (DoubleClickUtil.isFastDoubleClick()) {
                        LogUtil.info(TAG, "showDeviceDetail privacy change Dialog agree fast click...");
                        return;
                    }
                    saveIotDeviceSign(context, deviceId, types, true, dialogInterface, mCompletedCallback);
                }

                @Override
                public void onCancel() {
                    LogUtil.info(TAG, "showDeviceDetail privacy change Dialog agree fast click...");
                }
            });
        } else {
            // No notice carries text, so nothing is shown and the static dialog keeps its previous
            // value.
            Log.i(TAG, "showAgreementChangeDialog: no change");
        }
        // Runs on each path past the showing guard, right after any dialog is shown rather than
        // after the user's answer.
        notifyCallback(mCompletedCallback, 0, null);
    }

    /**
     * 删除协议
     *
     * @param context     上下文
     * @param prdId       prdId
     * @param deviceId    deviceId
     * @param mCompletedCallback  回调
     */
    public static void revokeAuthorization(Context context, String prdId, final String deviceId, final DealCompletedCallback mCompletedCallback) {
        // Each missing input reports -1 before any request is made.
        if (context == null) {
            LogUtil.info(TAG, "revokeAuthorization context is null");
            notifyCallback(mCompletedCallback, -1, null);
            return;
        }
        if (TextUtils.isEmpty(prdId)) {
            LogUtil.info(TAG, "revokeAuthorization prdId is empty");
            notifyCallback(mCompletedCallback, -1, null);
            return;
        }
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.info(TAG, "revokeAuthorization deviceId is empty");
            notifyCallback(mCompletedCallback, -1, null);
            return;
        }
        // Looks up the product to learn which agreement numbers exist, then deletes this device's
        // signatures for all of them. A null, non-"0" or thrown result at either step reports -1;
        // only a "0" delete reports success.
        AccountDataRepository.getInstance().queryPrdInfo(prdId, entity -> {
            if (entity == null) {
                LogUtil.error(TAG, "revokeAuthorizationAndDeleteDevice queryPrdInfo entity is null");
                notifyCallback(mCompletedCallback, -1, null);
                return;
            }
            LogUtil.info(TAG, "revokeAuthorizationAndDeleteDevice queryPrdInfo errorCode = " + entity.getErrorCode());
            if (!"0".equals(entity.getErrorCode())) {
                LogUtil.error(TAG, "revokeAuthorizationAndDeleteDevice queryPrdInfo errorTips = " + ErrorUtil.getErrorTips(entity.getErrorCode()));
                notifyCallback(mCompletedCallback, -1, null);
                return;
            }
            if (entity.getData() == null) {
                LogUtil.error(TAG, "revokeAuthorizationAndDeleteDevice queryPrdInfo entity.getData is null");
                notifyCallback(mCompletedCallback, -1, null);
                return;
            }
            String agreementInfo = entity.getData().getAgreementInfo();
            if (TextUtils.isEmpty(agreementInfo)) {
                LogUtil.error(TAG, "revokeAuthorizationAndDeleteDevice queryPrdInfo agreementInfo is null");
                notifyCallback(mCompletedCallback, -1, null);
                return;
            }
            // Null entries are skipped. An empty list of numbers means there is nothing to revoke,
            // which fails with -1.
            List<AgreementListInfo> agreementInfoList = JSON.parseArray(agreementInfo, AgreementListInfo.class);
            ArrayList<String> types = new ArrayList<>();
            for (AgreementListInfo info : agreementInfoList) {
                if (info == null) {
                    continue;
                }
                types.add(info.getAgrNo());
            }
            if (ArrayUtils.isEmptyCollection(types)) {
                LogUtil.error(TAG, "revokeAuthorizationAndDeleteDevice queryPrdInfo types is null");
                notifyCallback(mCompletedCallback, -1, null);
                return;
            }
            // The UI language is sent unchanged, underscores included, with the fixed region "cn".
            String language = ApkUtil.getUiLanguage(context);
            AccountDataRepository.getInstance().delIotDeviceSign(deviceId, "cn", language, types, delEntity -> {
                if (delEntity == null) {
                    LogUtil.error(TAG, "revokeAuthorizationAndDeleteDevice delIotDeviceSign entity is null");
                    notifyCallback(mCompletedCallback, -1, null);
                    return;
                }
                LogUtil.info(TAG, "revokeAuthorizationAndDeleteDevice delIotDeviceSign errorCode = " + delEntity.getErrorCode());
                if (!"0".equals(delEntity.getErrorCode())) {
                    notifyCallback(mCompletedCallback, -1, null);
                    return;
                }
                notifyCallback(mCompletedCallback, 0, null);
            }, throwable -> {
                LogUtil.info(TAG, "revokeAuthorizationAndDeleteDevice delIotDeviceSign throwable " + (throwable != null ? throwable.getMessage() : "null"));
                notifyCallback(mCompletedCallback, -1, null);
            });
        }, throwable -> {
            LogUtil.info(TAG, "revokeAuthorizationAndDeleteDevice queryPrdInfo throwable " + (throwable != null ? throwable.getMessage() : "null"));
            notifyCallback(mCompletedCallback, -1, null);
        });
    }

    /**
     * 获取隐私协议更新提示语
     *
     * @param noticeInfoList 协议更新列表
     * @return 提示语
     */
    public static String getPrivacyChangeNotice(List<NoticeInfo> noticeInfoList) {
        // Returns the text of the first notice with agrType 400024, even if that text is empty. It
        // returns null for an empty list or when no such notice exists; hasPrivacyChange is the
        // check that requires text.
        if (ArrayUtils.isEmptyCollection(noticeInfoList)) {
            LogUtil.info(TAG, "privacy is null change");
            return null;
        }
        for (NoticeInfo info : noticeInfoList) {
            if (400024 == info.getAgrType()) {
                return info.getChgNotice();
            }
        }
        return null;
    }

    /**
     * 获取使用协议更新提示语
     *
     * @param noticeInfoList list
     * @return 提示语
     */
    public static String getLicenseChangeNotice(List<NoticeInfo> noticeInfoList) {
        // Same lookup as getPrivacyChangeNotice, but for agrType 400023, which this class treats
        // as the license notice.
        if (ArrayUtils.isEmptyCollection(noticeInfoList)) {
            LogUtil.info(TAG, "license is null change");
            return null;
        }
        for (NoticeInfo info : noticeInfoList) {
            if (400023 == info.getAgrType()) {
                return info.getChgNotice();
            }
        }
        return null;
    }

    /**
     * IOT 设备协议更新弹框
     *
     * @param context        上下文
     * @param dialogStyle    弹框样式
     * @param licenseChange  使用协议变化
     * @param privacyChange  保密协议变化
     * @param privacyAgrNo   隐私协议no
     * @param licenseAgrNo   使用协议
     * @param agreementInfo  协议信息
     * @param mCallback      回调
     * @return CustomDialog
     */
    public static CustomDialog createAgreementChangeDialog(@NonNull final Context context, int dialogStyle, String licenseChange, String privacyChange, final String privacyAgrNo, final String licenseAgrNo, final String agreementInfo,
                                                           final DialogButtonClickCallback mCallback) {
        // Returns null and shows nothing when the context is null or both change texts are empty.
        // Otherwise it builds, shows and returns the dialog.
        if (context == null) {
            LogUtil.warn(TAG, "showAgreementChangeDialog context is not null");
            return null;
        }
        if (TextUtils.isEmpty(licenseChange) && TextUtils.isEmpty(privacyChange)) {
            LogUtil.warn(TAG, "showAgreementChangeDialog List is not null");
            return null;
        }
        // With a style other than 1, 2 or 5, the switch takes the default branch, so the title and
        // all three texts stay empty.
        String title = "";
        StringBuilder contentText = new StringBuilder();
        StringBuilder changeText = new StringBuilder();
        StringBuilder changeDesc = new StringBuilder();
        String agreementText = context.getString(R.string.privacy_change_user_license);
        String privacyText = context.getString(R.string.privacy_change_privacy_statement);
        String licenseText = context.getString(R.string.privacy_change_user_license);
        String secretText = context.getString(R.string.dialog_device_detail_secret_statement);


        //根据弹框的类型赋值
        switch (dialogStyle) {
            case 1:
                title = context.getString(R.string.privacy_user_license_change_title, agreementText);
                changeText.append(context.getString(R.string.privacy_change_provide_service_license, agreementText));
                // licenseChange must be non-null for styles 1 and 2, and privacyChange for styles
                // 5 and 2. showAgreementChange picks these styles only when the matching text
                // exists.
                if (licenseChange.length() > 0) {
                    changeDesc.append(context.getString(R.string.privacy_change_change_to, agreementText));
                    changeDesc.append(System.lineSeparator());
                    changeDesc.append(licenseChange);
                }
                contentText.append(context.getString(R.string.privacy_change_see_latest_license, licenseText));
                contentText.append(context.getString(R.string.privacy_change_click_agree_license));
                break;
            case 5:
                title = context.getString(R.string.privacy_user_license_change_title, privacyText);
                changeText.append(context.getString(R.string.privacy_change_provide_service_license, privacyText));
                if (privacyChange.length() > 0) {
                    changeDesc.append(context.getString(R.string.privacy_change_change_to, privacyText));
                    changeDesc.append(System.lineSeparator());
                    changeDesc.append(privacyChange);
                }
                contentText.append(context.getString(R.string.privacy_change_see_latest_license, secretText));
                break;
            case 2:
                title = context.getString(R.string.privacy_change_title);
                changeText.append(context.getString(R.string.privacy_change_provide_service_license_statement, agreementText, privacyText));
                if (licenseChange.length() > 0) {
                    changeDesc.append(context.getString(R.string.privacy_change_change_to, agreementText));
                    changeDesc.append(System.lineSeparator());
                    changeDesc.append(licenseChange);
                }
                if (privacyChange.length() > 0) {
                    changeDesc.append(System.lineSeparator());
                    changeDesc.append(context.getString(R.string.privacy_change_change_to, privacyText));
                    changeDesc.append(System.lineSeparator());
                    changeDesc.append(privacyChange);
                }
                contentText.append(context.getString(R.string.privacy_change_see_latest_license_statement, licenseText, secretText));
                contentText.append(context.getString(R.string.privacy_change_click_agree_license_statement));
                break;
            default:
                break;
        }
        // The license link opens the agreement page with type 16002 and the privacy link with
        // 16001. The draw override keeps the link color set by the superclass but removes the
        // underline.
        ClickableSpan licenseWebSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                jumpToAgreementWeb(context, 16002, licenseAgrNo, agreementInfo);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        final ClickableSpan privacyWebSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                jumpToAgreementWeb(context, 16001, privacyAgrNo, agreementInfo);
            }


            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        //声明文本内容
        final String contentString = contentText.toString();
        SpannableString contentSpannableString = new SpannableString(contentString);
        //使用协议字串赋值
        int licenseStart = contentString.lastIndexOf(licenseText);
        if (licenseStart != -1) {
            contentSpannableString.setSpan(licenseWebSpan, licenseStart, licenseStart + licenseText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_activated)), licenseStart, licenseStart + licenseText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Same linking for the privacy statement phrase, using the privacy link.
        int secretStart = contentString.lastIndexOf(secretText);
        if (secretStart != -1) {
            contentSpannableString.setSpan(privacyWebSpan, secretStart, secretStart + secretText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_activated)), secretStart, secretStart + secretText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_agreement_change, null);
        final HwTextView contentTextView = contentView.findViewById(R.id.dialog_text);
        //给超链接添加颜色高亮
        contentTextView.setHighlightColor(ContextCompat.getColor(context, R.color.agreement_text_bg));
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        contentTextView.setText(contentSpannableString);
        //赋值协议相关内容
        HwTextView changeTextView = contentView.findViewById(R.id.dialog_top_text);
        changeTextView.setText(changeText.toString());
        HwTextView changeDescTextView = contentView.findViewById(R.id.dialog_change_text);
        changeDescTextView.setText(changeDesc.toString());
        final CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.NORMAL);
        builder.setTitle(title);
        //协议弹框，不显示标题分割线
        builder.setShowTitleDivider(false);
        builder.setCustomView(contentView);
        // Style 5 gets one "known" button. Every other style gets cancel and agree. Each button
        // dismisses the dialog before calling back, unlike the consent dialog, which stays open on
        // agree.
        if (dialogStyle == 5) {
            builder.setPositiveButton(R.string.known, (dialog1, which) -> {
                dialog1.dismiss();
                if (mCallback != null) {
                    mCallback.onAgree(dialog1);
                }
            });
        } else {

            builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                dialog.dismiss();
                if (mCallback != null) {
                    mCallback.onCancel();
                }
            });
            builder.setPositiveButton(R.string.agree, (dialog, which) -> {
                dialog.dismiss();
                if (mCallback != null) {
                    mCallback.onAgree(dialog);
                }
            });
        }
        builder.setSharedPositiveListener(false);
        // Back presses and outside touches are ignored, so the user must answer with a button.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        // The dialog is shown inside this factory, and callers only keep the returned reference.
        final CustomDialog customDialog = builder.build();
        customDialog.show();
        return customDialog;
    }

    /**
     * IOT设备使用权限协议确认弹框
     *
     * @param context        上下文
     * @param agreementInfo  协议信息
     * @param prdName        产品名称
     * @param privacyAgrNo   隐私协议no
     * @param licenseAgrNo   使用协议no
     * @param mCallback      回调
     */
    public static void showDeviceDetailLicenseDialog(Context context, final String agreementInfo, String prdName, final String privacyAgrNo, final String licenseAgrNo, final DialogButtonClickCallback mCallback) {
        // Without a context or product name (the title), nothing is shown and no callback fires.
        if (context == null || TextUtils.isEmpty(prdName)) {
            LogUtil.error(TAG, "showDeviceDetailLicenseDialog context or prdName is empty");
            return;
        }
        LogUtil.info(TAG, "showDeviceDetailLicenseDialog start");
        final String secretText;
        final String agreementText;
        String content = "";
        View contentView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_text_content, null);
        // Which numbers exist decides the wording: privacy only or license only uses the
        // single-phrase template, and both use the two-phrase template. A missing number leaves
        // its phrase empty, which also skips its link below.
        if (!TextUtils.isEmpty(privacyAgrNo)) {
            secretText = context.getString(R.string.dialog_device_detail_secret_statement);
            content = context.getString(R.string.dialog_device_detail_secret_content_single, secretText);
        } else {
            secretText = "";
        }
        if (!TextUtils.isEmpty(licenseAgrNo)) {
            agreementText = context.getString(R.string.privacy_change_user_license);
            content = context.getString(R.string.dialog_device_detail_secret_content_single, agreementText);
        } else {
            agreementText = "";
        }
        if (!TextUtils.isEmpty(privacyAgrNo) && !TextUtils.isEmpty(licenseAgrNo)) {
            content = context.getString(R.string.dialog_device_detail_secret_content, agreementText, secretText);
        }
        final String finalContent = content;
        ClickableSpan licenseWebSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                jumpToAgreementWeb(context, 16002, licenseAgrNo, agreementInfo);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacyWebSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                jumpToAgreementWeb(context, 16001, privacyAgrNo, agreementInfo);
            }


            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        SpannableString spannableString = new SpannableString(finalContent);
        if (!TextUtils.isEmpty(agreementText)) {
            // The license phrase is found with indexOf and the privacy phrase with lastIndexOf.
            // Each must occur in the formatted text, because setSpan throws on a start index of
            // -1.
            int licenseStart = finalContent.indexOf(agreementText);
            spannableString.setSpan(licenseWebSpan, licenseStart, licenseStart + agreementText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_activated)), licenseStart, licenseStart + agreementText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(secretText)) {
            int secretStart = finalContent.lastIndexOf(secretText);
            spannableString.setSpan(privacyWebSpan, secretStart, secretStart + secretText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_activated)), secretStart, secretStart + secretText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView contentTextView = contentView.findViewById(R.id.dialog_text);
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        contentTextView.setText(spannableString);
        final CustomDialog.Builder builder = new CustomDialog.Builder(context);
        // TEXT_EDIT style, titled with the product name.
        builder.setStyle(CustomDialog.STYLE.TEXT_EDIT);
        builder.setTitle(prdName);
        builder.setCustomView(contentView);
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            dialog.dismiss();
            if (mCallback != null) {
                mCallback.onCancel();
            }
        });
        // Agree does not dismiss the dialog here. saveIotDeviceSign closes it only after the
        // server accepts, so a lost network, a fast double tap or a server error leaves it open
        // for another try. Cancel dismisses first, then calls back.
        builder.setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mCallback != null) {
                    mCallback.onAgree(dialog);
                }
            }
        });
        builder.setPositiveColor(R.color.magic_functional_blue);
        builder.setNegativeColor(R.color.magic_functional_blue);
        // Back presses and outside touches are ignored, so only the two buttons close this dialog.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
        builder.setSharedPositiveListener(false);
        builder.build().show();
    }

    /**
     * 回调处理
     *
     * @param callback 回调
     * @param code     code
     * @param msg      msg
     */
    public static void notifyCallback(DealCompletedCallback callback, int code, String msg) {
        // A null callback is logged and ignored, so callers may pass null. Code 0 goes to
        // onSuccess; any other code, such as -1 or 4001, goes to onFailure with the message.
        if (callback == null) {
            LogUtil.error(TAG, "doFailedCallBack completedCallback is null");
            return;
        }
        if (code == 0) {
            callback.onSuccess();
        } else {
            callback.onFailure(code, msg);
        }
    }


    /**
     * 获取协议发布语言
     *
     * @param context       上下文
     * @param agrNo         协议NO
     * @param agreementInfo 协议信息
     * @return 协议语言
     */
    public static String getPublishLanguage(Context context, String agrNo, String agreementInfo) {
        // Any missing input returns an empty string, which jumpToAgreementWeb still sends as the
        // language extra.
        if (context == null) {
            LogUtil.error(TAG, "getPublishLanguage context is null");
            return "";
        }
        if (TextUtils.isEmpty(agrNo)) {
            LogUtil.error(TAG, "getPublishLanguage agrNo is null");
            return "";
        }
        if (TextUtils.isEmpty(agreementInfo)) {
            LogUtil.error(TAG, "getPublishLanguage agreementInfo is null");
            return "";
        }
        String localLanguage = ApkUtil.getUiLanguage(context);
        LogUtil.info(TAG, "getPublishLanguage localLanguage = " + localLanguage);
        // Converts the UI language to hyphen form to match the published list; for example,
        // "en_US" becomes "en-US".
        localLanguage = localLanguage.replace("_", "-");
        List<AgreementListInfo> agreementInfoList = JSON.parseArray(agreementInfo, AgreementListInfo.class);
        List<String> languageList = null;
        String matchedLanguage = null;
        // Only the first entry with a matching agreement number supplies the language list.
        for (AgreementListInfo listInfo : agreementInfoList) {
            if (listInfo == null) {
                continue;
            }
            if (agrNo.equals(listInfo.getAgrNo())) {
                languageList = listInfo.getLanguageList();
                break;
            }
        }
        if (ArrayUtils.isEmptyCollection(languageList)) {
            LogUtil.info(TAG, "getPublishLanguage languageList is empty");
            return "";
        }
        // Fallback order: exact match, then any zh variant when the UI is zh, then the first
        // variant containing "en", then any zh variant, else empty. For example, UI "fr-FR" with
        // ["zh-CN","en-GB"] has no exact or zh match, so "en-GB" is returned.
        for (String infoLanguage : languageList) {
            if (localLanguage.equals(infoLanguage)) {
                matchedLanguage = infoLanguage;
                LogUtil.info(TAG, "getPublishLanguage matchedLanguage = " + matchedLanguage);
                return matchedLanguage;
            }
        }
        //如果本地语种是中文，协议中返现中文版，则打开中文版
        for (String infoLanguage : languageList) {
            // This test uses the UI language, not the loop item, so for a non-zh UI the loop never
            // returns.
            if (localLanguage.contains("zh")) {
                if (infoLanguage.contains("zh")) {
                    return infoLanguage;
                }
            }
        }

        for (String infoLanguage : languageList) {
            LogUtil.info(TAG, "getPublishLanguage publishLanguage = " + infoLanguage);
            //如果是其他语种，打开英文版
            if (infoLanguage.contains("en")) {
                return infoLanguage;
            }
        }
        for (String infoLanguage : languageList) {
            if (infoLanguage.contains("zh")) {
                return infoLanguage;
            }
        }
        return "";
    }

    /**
     * 跳转到协议页面
     */
    public static void jumpToAgreementWeb(Context context, int type, String agrNo, String agreementInfo) {
        // Offline taps show a toast and open nothing.
        if (!SysUtil.isNetworkConnected(context)) {
            ToastUtil.show(context, R.string.msg_no_network_connection);
            return;
        }
        String language = getPublishLanguage(context, agrNo, agreementInfo);
        LogUtil.info(TAG, "jumpWeb start");
        // The detail page receives the agreement type (16001 or 16002 from this class's links),
        // the chosen language, a native flag set to true and the agreement number.
        Intent intent = new Intent(context, AgreementDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("language", language);
        intent.putExtra("native", true);
        intent.putExtra("agrNo", agrNo);
        IntentHelper.startActivity(context, intent, TAG);
    }

    /**
     * IOT设备-添加/更新签署协议
     *
     * @param context    上下文
     * @param deviceId   deviceId
     * @param typeList   type
     * @param isAgree    isAgree
     * @param dialog     dialog
     * @param completedCallback 回调
     */
    public static void saveIotDeviceSign(final Context context, String deviceId, List<String> typeList, final boolean isAgree, final DialogInterface dialog,
                                         final DealCompletedCallback completedCallback) {
        // Sends the agree flag and type list for the device under region "cn". A null, non-"0" or
        // thrown result shows a server-error toast and does not call the callback, so any dialog
        // stays open. On success the dialog, if given, is dismissed and success is reported.
        AccountDataRepository.getInstance().saveIotDeviceSign(deviceId, "cn", isAgree, typeList, amsEntity -> {
            if (amsEntity == null) {
                LogUtil.error(TAG, "saveIotDeviceSign amsEntity is null");
                ToastUtil.show(context, R.string.server_error);
                return;
            }
            LogUtil.info(TAG, "saveIotDeviceSign errorCode = " + amsEntity.getErrorCode());
            if (!"0".equals(amsEntity.getErrorCode())) {
                LogUtil.info(TAG, "saveIotDeviceSign errorTips = " + ErrorUtil.getErrorTips(amsEntity.getErrorCode()));
                ToastUtil.show(context, R.string.server_error);
                return;
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            notifyCallback(completedCallback, 0, null);
        }, throwable -> {
            LogUtil.info(TAG, "saveIotDeviceSign throwable " + (throwable != null ? throwable.getMessage() : "null"));
            ToastUtil.show(context, R.string.server_error);
        });
    }

    /**
     * 查询是否存在IOT设备隐私协议更新
     *
     * @param noticeInfoList 協議列表
     * @return true 有更新
     */
    public static boolean hasPrivacyChange(List<NoticeInfo> noticeInfoList) {
        // True only for a notice with agrType 400024 and non-empty text; an empty or null list
        // gives false.
        if (ArrayUtils.isEmptyCollection(noticeInfoList)) {
            LogUtil.info(TAG, "judge is change error ,privacy list is null");
            return false;
        }
        for (NoticeInfo info : noticeInfoList) {
            if (400024 == info.getAgrType() && !TextUtils.isEmpty(info.getChgNotice())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 查询是否存在IOT设备使用协议更新
     *
     * @param noticeInfoList 協議列表
     * @return true 有更新
     */
    public static boolean hasLicenseChange(List<NoticeInfo> noticeInfoList) {
        // True only for a notice with agrType 400023 and non-empty text; an empty or null list
        // gives false.
        if (ArrayUtils.isEmptyCollection(noticeInfoList)) {
            LogUtil.info(TAG, "judge is change error ,list is null");
            return false;
        }
        for (NoticeInfo info : noticeInfoList) {
            if (400023 == info.getAgrType() && !TextUtils.isEmpty(info.getChgNotice())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 签署协议后撤销临时设备的授权
     *
     * @param context 上下文
     * @param deviceId 设备id
     * @param callback 回调
     */
    public static void saveSignAndRevokeAuthorization(Context context, String deviceId, DealCompletedCallback callback) {
        // Signs the static typesList for the given device id with agree set. After the server
        // accepts, it reports success and calls revokeSign. Both the id and typesList must be
        // present, and the add-device agree path sets typesList.
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.error(TAG, "saveSignAndRevokeAuthorization deviceId is empty");
            notifyCallback(callback, -1, null);
            return;
        }
        //授权类型不能传空
        if (ArrayUtils.isEmptyCollection(typesList)) {
            LogUtil.error(TAG, "saveSignAndRevokeAuthorization typesList is empty");
            notifyCallback(callback, -1, null);
            return;
        }
        AccountDataRepository.getInstance().saveIotDeviceSign(deviceId, "cn", new Boolean(true), typesList, entity -> {
            if (entity == null) {
                LogUtil.error(TAG, "saveSignAndRevokeAuthorization amsEntity is null");
                notifyCallback(callback, -1, null);
                return;
            }
            LogUtil.info(TAG, "saveSignAndRevokeAuthorization errorCode = " + entity.getErrorCode());
            if (!"0".equals(entity.getErrorCode())) {
                LogUtil.error(TAG, "saveSignAndRevokeAuthorization errorTips = " + ErrorUtil.getErrorTips(entity.getErrorCode()));
                notifyCallback(callback, -1, null);
                return;
            }
            // Success is reported before revokeSign runs. revokeSign's own result is only logged
            // and never reaches the callback.
            notifyCallback(callback, 0, null);
            revokeSign(context);
        }, throwable -> {
            LogUtil.error(TAG, "saveSignAndRevokeAuthorization throwable " + (throwable != null ? throwable.getMessage() : "null"));
            notifyCallback(callback, -1, null);
        });
    }

    /**
     * IOT设备-撤回协议授权
     * @param context 上下文
     */
    public static void revokeSign(Context context) {
        // Deletes the signatures held for the static deviceId, not the id passed to
        // saveSignAndRevokeAuthorization, using the static typesList and the unconverted UI
        // language.
        if (context == null) {
            LogUtil.error(TAG, "saveSignAndRevokeAuthorization revokeSign context is null");
            return;
        }
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.error(TAG, "saveSignAndRevokeAuthorization revokeSign deviceId is empty");
            return;
        }
        //授权类型不能传空
        if (ArrayUtils.isEmptyCollection(typesList)) {
            LogUtil.error(TAG, "saveSignAndRevokeAuthorization revokeSign typesList is empty");
            return;
        }
        String language = ApkUtil.getUiLanguage(context);
        AccountDataRepository.getInstance().delIotDeviceSign(deviceId, "cn", language, typesList, entity -> {
            if (entity == null) {
                LogUtil.error(TAG, "saveSignAndRevokeAuthorization revokeSign entity is null");
                return;
            }
            LogUtil.info(TAG, "saveSignAndRevokeAuthorization revokeSign errorCode = " + entity.getErrorCode());
            if (!"0".equals(entity.getErrorCode())) {
                return;
            }
            // Cleared only after a "0" result, so a failed or null delete keeps both values for a
            // later call. clear() empties the list built in queryIotDeviceLicense, because
            // typesList refers to that list.
            deviceId = null;
            typesList.clear();
            LogUtil.info(TAG, "saveSignAndRevokeAuthorization revokeSign success");

        }, throwable -> LogUtil.error(TAG, "saveSignAndRevokeAuthorization revokeSign throwable " + (throwable != null ? throwable.getMessage() : "null")));
    }

}
