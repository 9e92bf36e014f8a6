/*
 * Runs the watch screens' backend requests and page jumps, and reports each result to a
 * ResponseListener or ResultListener. Every request comes from BaseHttpRepository as an RxJava
 * stream subscribed on the io scheduler, and a paired response or error handler turns the reply
 * into a listener callback. The agreement check is a chain: querySignAgreeState, then queryPrdInfo
 * and onPrdInfoResponse, then querySignState and onQuerySignStateResponse. From there it either
 * shows the first-time agreement dialogs or runs checkAgreeVersion and onCheckAgreeVersionResponse
 * to show a change dialog, and agreeing calls signAgree to save the signature. Navigation methods
 * put ids into a Bundle and route through ARouter paths; the only shared state is the static
 * singleton.
 */
package com.hihonor.magichome.base.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.google.gson.internal.LinkedTreeMap;
import com.hihonor.magichome.DevicePrivacy.bean.NoticeInfo;
import com.hihonor.magichome.base.bean.AgreementListInfo;
import com.hihonor.magichome.base.bean.BaseAmsResponseEntity;
import com.hihonor.magichome.base.bean.MsgCenterBody;
import com.hihonor.magichome.base.bean.MsgCenterData;
import com.hihonor.magichome.base.bean.MsgMarkBody;
import com.hihonor.magichome.base.bean.MsgSummaryBody;
import com.hihonor.magichome.base.bean.MsgSummaryData;
import com.hihonor.magichome.base.bean.ProdInfo;
import com.hihonor.magichome.DevicePrivacy.bean.SignInfo;
import com.hihonor.magichome.base.bean.WatchHomeInfo;
import com.hihonor.magichome.base.http.BaseHttpRepository;
import com.hihonor.magichome.base.http.ResponseEntity;
import com.hihonor.magichome.base.listener.ResponseListener;
import com.hihonor.magichome.base.listener.ResultListener;
import com.hihonor.magichome.base.utils.BaseDialogUtil;
import com.hihonor.magichome.base.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.watch.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 好友手表接口类
 *
 */
public class WatchManager {
    /**
     * Log tag used by every log call in the class, including the anonymous dialog callbacks.
     */
    public final String TAG = "WatchManager";

    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    public static WatchManager mWatchManager = null;

    /**
     * The constructor is public, so callers can still create separate instances; they behave the
     * same because no per-instance state exists besides the constant tag.
     */
    public WatchManager() {
    }

    /**
     * WatchManager获取实例
     *
     */
    public static synchronized WatchManager getInstance() {
        // Because the method is synchronized, the null check and the creation happen as one step,
        // so concurrent first calls still get a single instance.
        if (mWatchManager == null) {
            mWatchManager = new WatchManager();
        }
        return mWatchManager;
    }

    /**
     * A reply counts as successful by isSuccess. responseEntity must be non-null here, and a null
     * listener makes both branches do nothing.
     */
    public static void onMsgCenterResponse(ResponseListener listener, ResponseEntity responseEntity)
            throws Throwable {
        if (responseEntity.isSuccess()) {
            if (listener != null) {
                // getData returns an untyped object, so it is written back to JSON and parsed
                // again with fastjson to get a typed MsgCenterData list.
                List<MsgCenterData> data = JSON.parseArray(JSON.toJSONString(responseEntity.getData()),
                        MsgCenterData.class);
                listener.onSuccess(data);
            }
        } else {
            if (listener != null) {
                listener.onFailure(null);
            }
        }
    }

    /**
     * The throwable is dropped; the listener only receives onFailure with null, the same as a
     * reply that was not successful.
     */
    public static void onMsgCenterError(ResponseListener listener, Throwable throwable) throws Throwable {
        if (listener != null) {
            listener.onFailure(null);
        }
    }

    /**
     * The stream is subscribed at once, and the upstream work is scheduled on io. There is no
     * observeOn, so the listener callbacks arrive on the thread the response is emitted on.
     */
    public static void requestMsgCenter(MsgCenterBody body, ResponseListener listener) {
        BaseHttpRepository.getInstance().getMsgCenterList(body)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onMsgCenterResponse(listener, responseEntity),
                        throwable -> onMsgCenterError(listener, throwable));
    }

    /**
     * 获取手表消息呼叫中心列表后台线程
     *
     * @param body MsgCenterBody
     * @param listener ResponseListener
     */
    public void requestMsgCenterInBackground(MsgCenterBody body, ResponseListener listener) {
        // The pool thread only builds and subscribes the stream; the network call itself still
        // follows the stream's schedulers.
        ThreadPoolManager.getInstance().execute(() -> requestMsgCenter(body, listener));
    }

    /**
     * Same pattern as the message-center handler, but the data is converted into MsgSummaryData
     * objects through the JSON round trip.
     */
    public static void onMsgSummaryResponse(ResponseListener listener, ResponseEntity responseEntity)
            throws Throwable {
        if (responseEntity.isSuccess()) {
            if (listener != null) {
                List<MsgSummaryData> data = JSON.parseArray(JSON.toJSONString(responseEntity.getData()),
                        MsgSummaryData.class);
                listener.onSuccess(data);
            }
        } else {
            if (listener != null) {
                listener.onFailure(null);
            }

        }
    }

    /**
     * Only onFailure(null) reaches the listener; the error detail is not forwarded.
     */
    public static void onMsgSummaryError(ResponseListener listener, Throwable throwable) throws Throwable {
        if (listener != null) {
            listener.onFailure(null);
        }
    }

    /**
     * No observeOn is applied here either, so callbacks run on the emitting thread rather than
     * being switched to the main thread.
     */
    public static void requestMsgSummary(MsgSummaryBody body, ResponseListener listener) {
        BaseHttpRepository.getInstance().getMsgSummaryList(body)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onMsgSummaryResponse(listener, responseEntity),
                        throwable -> onMsgSummaryError(listener, throwable));
    }

    /**
     * 获取手表消息汇总列表后台线程
     *
     * @param body MsgSummaryBody
     * @param listener ResponseListener
     */
    public void requestMsgSummaryInBackground(MsgSummaryBody body, ResponseListener listener) {
        // Moves only the stream setup onto the shared thread pool.
        ThreadPoolManager.getInstance().execute(() -> requestMsgSummary(body, listener));
    }

    /**
     * Reports the literal strings "success" or "fail" instead of the reply data, so the listener's
     * type is String.
     */
    public static void onMarkMsgResponse(ResponseListener listener, ResponseEntity responseEntity)
            throws Throwable {
        if (responseEntity.isSuccess()) {
            if (listener != null) {
                listener.onSuccess("success");
            }

        } else {
            if (listener != null) {
                listener.onFailure("fail");
            }
        }
    }

    /**
     * A stream error is reported the same way as a reply that was not successful:
     * onFailure("fail").
     */
    public static void onMarkMsgError(ResponseListener listener, Throwable throwable) throws Throwable {
        if (listener != null) {
            listener.onFailure("fail");
        }
    }

    /**
     * Same subscribe pattern as the other message requests; callbacks run on the emitting thread.
     */
    public static void requestMarkMsg(MsgMarkBody body, ResponseListener listener) {
        BaseHttpRepository.getInstance().markMessage(body)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onMarkMsgResponse(listener, responseEntity),
                        throwable -> onMarkMsgError(listener, throwable));
    }

    /**
     * 标记消息状态后台线程
     *
     * @param body MsgMarkBody
     * @param listener ResponseListener
     */
    public void markMsgInBackground(MsgMarkBody body, ResponseListener<String> listener) {
        // The String listener type matches the fixed "success" and "fail" values sent by the mark
        // handlers.
        ThreadPoolManager.getInstance().execute(() -> requestMarkMsg(body, listener));
    }

    /**
     * 是否已经签约协议
     *
     * @param context activity
     * @param deviceId 手表deviceId
     * @param listener ResultListener
     */
    public void querySignAgreeState(Context context, String deviceId, String proId, String noticeNo,
            ResultListener listener) {
        // With an empty deviceId the method only logs and returns, so the listener receives no
        // callback.
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.logInfo(TAG, "querySignAgreeState deviceId is empty");
            return;
        }
        // Starts the agreement chain. The product lookup supplies the agreement list and the
        // notice number that the later steps use.
        queryPrdInfo(context, deviceId, proId, listener);
    }

    /**
     * 同意协议
     *
     * @param mWatchManager WatchManager
     * @param deviceId 手表deviceId
     * @param agrList 协议列表
     */
    public static void signAgreements(WatchManager mWatchManager, String deviceId, List<AgreementListInfo> agrList) {
        // A static helper that lets the anonymous dialog callbacks pass WatchManager.this; it
        // starts the save and reports no result to any listener.
        mWatchManager.signAgree(deviceId, agrList);
    }

    /**
     * 刷新主Home
     */
    public void navigateToHome() {
        // Used together, CLEAR_TASK and NEW_TASK clear the current task and start the home page as
        // its new root.
        ARouter.getInstance()
                .build("/HomePage/main")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    /**
     * 跳转到通讯录页面
     */
    public void navigateToContacts(String nodeId, String deviceId, String prdId) {
        // The receiving page reads the keys nodeId, deviceId and productId.
        Bundle bundle = new Bundle();
        bundle.putString("nodeId", nodeId);
        bundle.putString("deviceId", deviceId);
        bundle.putString("productId", prdId);
        ARouter.getInstance().build("/kidswatch/ContactsActivity").with(bundle).navigation();
    }

    /**
     * 携带watch信息数据跳转到指定页面
     */
    public void navigateWithWatchInfo(Context context, WatchHomeInfo info,
            boolean fromBind, String pagePath, NavigationCallback callback) {
        // The id fields are always sent. Profile fields are added only when fromBind is true, so
        // the target page sees them only after a bind.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_bind", fromBind);
        bundle.putString("nodeId", info.getNodeId());
        bundle.putString("productId", info.getProductId());
        bundle.putString("deviceId", info.getDeviceId());
        bundle.putString("deviceName", info.getDeviceName());
        bundle.putString("homeId", info.getHomeId());
        LogUtil.logInfo(TAG, "isFromBind:" + fromBind);
        if (fromBind) {
            LogUtil.logDebug(TAG, "babyName:" + info.getBabyName());
            bundle.putString("baby_name", info.getBabyName());
            bundle.putString("header", info.getHeader());
            bundle.putInt("gender", info.getGender());
            bundle.putLong("birth_date", info.getBirthDate());
            bundle.putString("call_name", info.getCallName());
        }

        // This navigation overload gets a context and reports the routing outcome to the caller's
        // callback.
        ARouter.getInstance()
                .build(pagePath)
                .with(bundle)
                .navigation(context, callback);
    }

    /**
     * 跳转到绑定成员
     */
    public void navigateToBindMember(String nodeId, String deviceId, String prdId) {
        // Uses the same three keys as navigateToContacts, for the member-binding page.
        Bundle bundle = new Bundle();
        bundle.putString("nodeId", nodeId);
        bundle.putString("deviceId", deviceId);
        bundle.putString("productId", prdId);
        ARouter.getInstance().build("/kidswatch/BindMemberActivity").with(bundle).navigation();
    }

    /**
     * 构建亲情成员页面参数
     */
    public void buildMemberBundle(String nodeId, String deviceId, String prdId) {
        Bundle bundle = new Bundle();
        bundle.putString("nodeId", nodeId);
        bundle.putString("deviceId", deviceId);
        bundle.putString("productId", prdId);
    }

    /**
     * 解绑成员请求
     *
     * @param bundle bundle
     * @param listener ResultListener
     */
    public void manageMember(Bundle bundle, ResultListener listener) {
        // Checks the inputs in order: operatorRole, then deviceId, then shareUserId, which is
        // needed only when the role is "0". The first missing value ends the call with
        // onFailure(null).
        String role = bundle.getString("operatorRole");
        if (TextUtils.isEmpty(role)) {
            LogUtil.logInfo(TAG, "manageMember null operatorRole");
            if (listener != null) {
                listener.onFailure(null);
            }
            return;
        }
        String devId = bundle.getString("deviceId");
        if (TextUtils.isEmpty(devId)) {
            LogUtil.logInfo(TAG, "manageMember null devId");
            if (listener != null) {
                listener.onFailure(null);
            }
            return;
        }
        // Any role other than "0" sends an empty share user id; for example, role "1" with device
        // "d" calls cancelDeviceShare("1", "d", "").
        String shareUserId = "";
        if ("0".equals(role)) {
            shareUserId = bundle.getString("shareUserId");
            if (TextUtils.isEmpty(shareUserId)) {
                LogUtil.logInfo(TAG, "manageMember null devId");
                if (listener != null) {
                    listener.onFailure(null);
                }
                return;
            }
        }
        // Only a success consumer is attached; the outcome is judged in onManageMemberResponse
        // from errorCode.
        BaseHttpRepository.getInstance().cancelDeviceShare(role, devId, shareUserId)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onManageMemberResponse(listener, responseEntity));
    }

    /**
     * 转让所有者
     *
     * @param bundle Bundle
     * @param listener ResultListener
     */
    public void transferOwner(Bundle bundle, ResultListener listener) {
        // Checks homeId, then deviceId, then newOwner, and the first missing one fails the call.
        // listener is used without a null check here, so it must be non-null.
        String homeId = bundle.getString("homeId");
        if (TextUtils.isEmpty(homeId)) {
            LogUtil.logWarn(TAG, "transFerOwner null homeId");
            listener.onFailure(null);
            return;
        }
        String devId = bundle.getString("deviceId");
        if (TextUtils.isEmpty(devId)) {
            LogUtil.logInfo(TAG, "transFerOwner null devId");
            listener.onFailure(null);
            return;
        }

        String newOwner = bundle.getString("newOwner");
        if (TextUtils.isEmpty(newOwner)) {
            LogUtil.logInfo(TAG, "transFerOwner null newOwner");
            listener.onFailure(null);
            return;
        }

        // Once all three values are present, the request is set up on the shared pool.
        ThreadPoolManager.getInstance().execute(() -> requestTransferOwner(homeId, devId, newOwner, listener));
    }

    /**
     * Success is judged by errorCode equal to the string "0", not by isSuccess. A null reply
     * counts as failure.
     */
    public final void onManageMemberResponse(ResultListener listener, ResponseEntity baseResponseEntity)
            throws Throwable {
        if (baseResponseEntity == null) {
            if (listener != null) {
                listener.onFailure(null);
            }
            return;
        }
        String errorCode = baseResponseEntity.getErrorCode();
        LogUtil.logInfo(TAG, "errorCode:" + errorCode);
        // 0（成功）
        if ("0".equals((errorCode))) {
            if (listener != null) {
                listener.onSuccess(null);
            }

        } else {
            if (listener != null) {
                listener.onFailure(null);
            }
        }
    }

    /**
     * observeOn moves the handlers to the main thread, because onQuerySignStateResponse may show
     * dialogs, which must happen on the UI thread.
     */
    public final void querySignState(Context context, String deviceId, String prdName, String noticeNo,
            List<AgreementListInfo> agrList, ResultListener listener) {
        BaseHttpRepository.getInstance().queryIotDeviceSign(agrList, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onQuerySignStateResponse(listener, context, deviceId,
                        prdName, noticeNo, agrList, responseEntity), throwable -> onQuerySignStateError(listener, throwable));
    }

    /**
     * A null reply, a non-"0" errorCode or a stream error is reported as onSuccess(null), so a
     * failed check does not stop the caller. Only cancelling a dialog produces onFailure.
     */
    public final void onQuerySignStateResponse(ResultListener listener, Context context, String deviceId,
            String prdName, String noticeNo, List<AgreementListInfo> agrList, BaseAmsResponseEntity signEntity)
            throws Throwable {
        if (signEntity == null) {
            LogUtil.logInfo(TAG, "querySignState queryIotDeviceSign signEntity is null");
            listener.onSuccess(null);
            return;
        } else {
            LogUtil.logInfo(TAG, "querySignState queryIotDeviceSign" + " errorCode = " + signEntity.getErrorCode());
            if (!"0".equals(signEntity.getErrorCode())) {
                listener.onSuccess(null);
                return;
            }
        }
        List<SignInfo> signInfo = signEntity.getSignInfo();
        // 没有签约记录或首条记录未同意时需要签约
        boolean isSign = signInfo == null || signInfo.isEmpty() || !(signInfo.get(0).isAgree());
        LogUtil.logInfo(TAG, "querySignState isSign = " + isSign);
        if (isSign) {
            // 如果没签约
            showAgreeDialog(context, deviceId, prdName, noticeNo, agrList, listener);
        } else {
            // 已经签约过
            // 检查隐私是否更新
            checkAgreeVersion(context, deviceId, noticeNo, agrList, signInfo, listener);
        }
    }

    /**
     * A failed query is reported as success, the same as the other lookup errors in this chain.
     */
    public final void onQuerySignStateError(ResultListener listener, Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "querySignState error");
        listener.onSuccess(null);
    }

    /**
     * Fire and forget: the result of the save is only logged in onSignAgreeResponse and never
     * reaches a listener.
     */
    public final void signAgree(String deviceId, List<AgreementListInfo> agrList) {
        BaseHttpRepository.getInstance().saveIotDeviceSign(deviceId, agrList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(amsResponseEntity -> onSignAgreeResponse(amsResponseEntity));
    }

    /**
     * Only logs; nothing is retried or reported when the save fails.
     */
    public final void onSignAgreeResponse(BaseAmsResponseEntity amsResponseEntity) throws Throwable {
        if (amsResponseEntity == null) {
            LogUtil.logInfo(TAG, "amsResponseEntity is null");
            return;
        }

        LogUtil.logInfo(TAG, "signAgree errorCode is " + amsResponseEntity.getErrorCode());
    }

    /**
     * The main-thread observeOn carries on through the chain, so the later dialogs are shown from
     * the main thread.
     */
    public final void queryPrdInfo(Context context, String deviceId, String prdId, ResultListener listener) {
        BaseHttpRepository.getInstance().queryPrdInfo(prdId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> onPrdInfoResponse(listener, context, deviceId, entity),
                        throwable -> onPrdInfoError(listener, throwable));
    }

    /**
     * Any missing or failed product data ends the chain with onSuccess(null). getData must hold a
     * ProdInfo, because it is cast without a check.
     */
    public final void onPrdInfoResponse(ResultListener listener, Context context, String deviceId,
            ResponseEntity entity) throws Throwable {
        if (entity == null) {
            LogUtil.logInfo(TAG, "queryPrdInfo entity is null");
            listener.onSuccess(null);
            return;
        }
        LogUtil.logInfo(TAG, "queryPrdInfo errorCode = " + entity.getErrorCode());
        if (!"0".equals(entity.getErrorCode())) {
            listener.onSuccess(null);
            return;
        }
        if (entity.getData() == null) {
            LogUtil.logInfo(TAG, "queryPrdInfo entity.getData is null");
            listener.onSuccess(null);
            return;
        }

        // prdName is passed on only for the second licence dialog.
        String prdName = ((ProdInfo) entity.getData()).getPrdName();
        String agreementInfo = ((ProdInfo) entity.getData()).getAgreementInfo();
        LogUtil.logDebug(TAG, "queryPrdInfo agreementInfo is " + agreementInfo);
        if (TextUtils.isEmpty(agreementInfo)) {
            listener.onSuccess(null);
            return;
        }
        // agreementInfo is a JSON array string that fastjson parses into AgreementListInfo
        // entries.
        List<AgreementListInfo> agreementListInfo = JSON.parseArray(agreementInfo, AgreementListInfo.class);
        if (agreementListInfo == null || agreementListInfo.isEmpty()) {
            // 协议信息为空
            listener.onSuccess(null);
            return;
        }
        // prAgrNo stays null unless an entry has type 16001. A null value later makes
        // showAgreeDialog skip its second dialog, because TextUtils.isEmpty(null) is true.
        String prAgrNo = null;
        List<String> agrNoList = new ArrayList<>();
        // Every non-null entry's type must be a numeric string for parseInt. Example: entries
        // (agrNo A, type 16001) and (agrNo B, type 1) give agrNoList [A, B] and prAgrNo A; if
        // several match, the last one wins.
        for (AgreementListInfo info : agreementListInfo) {
            if (info == null) {
                continue;
            }
            agrNoList.add(info.getAgrNo());
            if (16001 == Integer.parseInt(info.getType())) {
                prAgrNo = info.getAgrNo();
            }
        }
        // This list is empty only when every parsed entry was null.
        if (agrNoList.isEmpty()) {
            listener.onSuccess(null);
            return;
        }
        // The whole parsed list, not only agrNoList, is passed on so that later steps can sign or
        // match entries by agrNo.
        querySignState(context, deviceId, prdName, prAgrNo, agreementListInfo, listener);
    }

    /**
     * A failed product lookup is treated as "nothing to sign" and reported as success.
     */
    public final void onPrdInfoError(ResultListener listener, Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "queryPrdInfo error");
        listener.onSuccess(null);
    }

    /**
     * A two-step flow: a software licence dialog first, then a device licence dialog for prdName
     * and noticeNo. Cancelling at either step gives onFailure(null).
     */
    public final void showAgreeDialog(Context context, String deviceId, String prdName,
            String noticeNo, List<AgreementListInfo> agrList,
            ResultListener listener) {
        BaseDialogUtil.showWatchSoftWareLicenseDialog(context, new BaseDialogUtil.DialogButtonClickCallback() {
            @Override
            public void onAgree(DialogInterface dialog) {
                LogUtil.logInfo(TAG, "showAgreeDialog SoftWare agreeClick");
                // With no notice number, agreeing to the first dialog is enough: the signature is
                // saved and success is reported right away.
                if (TextUtils.isEmpty(noticeNo)) {
                    signAgreements(WatchManager.this, deviceId, agrList);
                    listener.onSuccess(null);
                    return;
                }
                // The empty string passed here is a fixed argument to the dialog utility.
                BaseDialogUtil.showDeviceDetailLicenseDialog(context, prdName, noticeNo, "",
                        new BaseDialogUtil.DialogButtonClickCallback() {
                            @Override
                            public void onAgree(DialogInterface dialog) {
                                LogUtil.logInfo(TAG, "showAgreeDialog Privacy agreeClick");
                                // The order of onSuccess and signAgreements is reversed compared
                                // with the branch above. signAgreements only subscribes the save,
                                // so its result arrives later either way.
                                listener.onSuccess(null);
                                signAgreements(WatchManager.this, deviceId, agrList);
                            }

                            @Override
                            public void onCancel() {
                                LogUtil.logInfo(TAG, "showAgreeDialog Privacy cancelClick");
                                listener.onFailure(null);
                            }
                        });

            }

            @Override
            public void onCancel() {
                LogUtil.logInfo(TAG, "queryPrdInfo SoftWare cancelClick");
                listener.onFailure(null);
            }
        });
    }

    /**
     * Agreeing saves only the agrList passed in, which is the list of changed agreements, not
     * every agreement for the product.
     */
    public final void showChangeAgreeDialog(Context context, String deviceId, List<AgreementListInfo> agrList,
            List<NoticeInfo> noticeInfoList, String noticeNo, String title, String msg, ResultListener listener) {
        BaseDialogUtil.showAgreeChangeLicenseDialog(context, noticeInfoList,
                noticeNo, title, msg, new BaseDialogUtil.DialogButtonClickCallback() {
                    @Override
                    public void onCancel() {
                        LogUtil.logInfo(TAG, "showChangeAgree SoftWare cancelClick");
                        listener.onFailure(null);
                    }

                    @Override
                    public void onAgree(DialogInterface dialog) {
                        LogUtil.logInfo(TAG, "showChangeAgree SoftWare agreeClick");
                        signAgreements(WatchManager.this, deviceId, agrList);
                        listener.onSuccess(null);
                    }
                });
    }

    public final void checkAgreeVersion(Context context, String deviceId, String noticeNo,
            List<AgreementListInfo> agrList, List<SignInfo> signInfoList, ResultListener listener) {
        // The legacy language code has '_' replaced by '-', so for example "zh_CN" becomes "zh-CN"
        // before it is sent with the change query.
        String oldLanguage = ApkUtil.getLegacyAgreementLanguage(context).replace('_', '-');
        // signInfoList is non-empty here, because the caller comes here only when the first record
        // exists and is agreed.
        for (SignInfo signInfo : signInfoList) {
            if (signInfo == null) {
                continue;
            }
            // The first outdated record triggers one change query that covers the whole list.
            if (signInfo.getVersion() < signInfo.getNewestVersion()) {
                // 如果版本更新，则查询变更内容并弹窗提示
                BaseHttpRepository.getInstance().queryChangeSign(signInfoList, oldLanguage)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseEntity -> onCheckAgreeVersionResponse(listener, signInfoList, context,
                                agrList, deviceId, noticeNo, responseEntity),
                                throwable -> onCheckAgreeVersionError(listener, throwable));
                // Returning here prevents a second query for another outdated record and skips the
                // onSuccess after the loop.
                return;
            }
        }
        // 隐私协议没有更新，返回成功，可以进行下一步操作
        listener.onSuccess(null);
    }

    /**
     * A null reply, a non-"0" errorCode or an empty notice list all end with onSuccess(null), so
     * nothing is shown.
     */
    public final void onCheckAgreeVersionResponse(ResultListener listener, List<SignInfo> signInfoList, Context context,
            List<AgreementListInfo> agrList, String deviceId, String noticeNo,
            BaseAmsResponseEntity amsResponseEntity) throws Throwable {
        if (amsResponseEntity == null) {
            LogUtil.logInfo(TAG, "checkAgreeVersion amsResponseEntity is null");
            listener.onSuccess(null);
            return;
        } else {
            LogUtil.logInfo(TAG, "checkAgreeVersion " + " errorCode = " + amsResponseEntity.getErrorCode());
            if (!"0".equals(amsResponseEntity.getErrorCode())) {
                listener.onSuccess(null);
                return;
            }
        }
        // 集合为空则不需更新直接返回成功
        List<NoticeInfo> noticeInfoList = amsResponseEntity.getNoticeInfoList();
        if (noticeInfoList == null || noticeInfoList.isEmpty()) {
            listener.onSuccess(null);
        } else {
            List<NoticeInfo> chgNoticeList = new ArrayList<>();
            List<AgreementListInfo> chgAgrInfoList = new ArrayList<>();
            // For each outdated sign record, every notice with non-empty change text and the same
            // agreement type is checked against agrList.
            int noticeSize = noticeInfoList.size();
            for (SignInfo signInfo : signInfoList) {
                if (signInfo.getVersion() < signInfo.getNewestVersion()) {
                    // 如果更新
                    int type = signInfo.getAgrType();
                    for (int i = 0; i < noticeSize; i++) {
                        NoticeInfo noticeInfo = noticeInfoList.get(i);
                        if (noticeInfo == null || TextUtils.isEmpty(noticeInfo.getChgNotice())) {
                            continue;
                        }
                        int agrType = noticeInfo.getAgrType();
                        // 与签约记录type相等时
                        if (type == agrType) {
                            // The type is turned into a decimal string, then compared with the
                            // fixed values below and with each agreement's agrNo.
                            String agrNo = String.valueOf(type);
                            // Four literal type values get a display name from string resources. A
                            // notice of any other type keeps the agrName it already had.
                            if ("1292".equals(agrNo)) {
                                noticeInfo.setAgrName(context.getString(R.string.user_privacy_change_title));
                            } else if ("1280".equals(agrNo)) {
                                noticeInfo.setAgrName(context.getString(R.string.magichome_wshare_software_agree));
                            } else if ("1279".equals(agrNo)) {
                                noticeInfo.setAgrName(context.getString(R.string.magichome_watch_user_agree));
                            } else if ("1278".equals(agrNo)) {
                                noticeInfo.setAgrName(context.getString(R.string.magichome_wshare_family_agree));
                            }

                            // Only notices whose type matches an agreement the product requires
                            // are kept. break stops at the first match, so each match adds one
                            // notice and agreement pair.
                            for (AgreementListInfo agreementListInfo : agrList) {
                                if (agreementListInfo == null) {
                                    continue;
                                }
                                if (agreementListInfo.getAgrNo().equals(agrNo)) {
                                    // 与待签约协议一致
                                    chgNoticeList.add(noticeInfo);
                                    chgAgrInfoList.add(agreementListInfo);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // Outdated records with no matching changed notice need no dialog, so the result is
            // success.
            if (chgNoticeList.isEmpty()) {
                listener.onSuccess(null);
                return;
            }
            String dialogTitle = "";
            String dialogMsg = "";
            // The number of changes picks the resource. For example, two changes fill the title2
            // and desc2 templates with the names at index 0 and 1.
            if (chgNoticeList.size() == 1) {
                dialogTitle = context.getString(R.string.magichome_agree_change_title1,
                        chgNoticeList.get(0).getAgrName());
                dialogMsg = context.getString(R.string.magichome_agree_change_desc1, chgNoticeList.get(0).getAgrName());
            } else if (chgNoticeList.size() == 2) {
                dialogTitle = context.getString(R.string.magichome_agree_change_title2,
                        chgNoticeList.get(0).getAgrName(), chgNoticeList.get(1).getAgrName());
                dialogMsg = context.getString(R.string.magichome_agree_change_desc2, chgNoticeList.get(0).getAgrName(),
                        chgNoticeList.get(1).getAgrName());
            } else if (chgNoticeList.size() == 3) {
                dialogTitle = context.getString(R.string.magichome_agree_change_title3,
                        chgNoticeList.get(0).getAgrName(), chgNoticeList.get(1).getAgrName(),
                        chgNoticeList.get(2).getAgrName());
                dialogMsg = context.getString(R.string.magichome_agree_change_desc3, chgNoticeList.get(0).getAgrName(),
                        chgNoticeList.get(1).getAgrName(), chgNoticeList.get(2).getAgrName());
            } else {
                // Four or more changes use the general template with the first four names; any
                // further changes are still passed to the dialog in the list.
                dialogTitle = context.getString(R.string.magichome_agree_change_title, chgNoticeList.get(0).getAgrName(),
                        chgNoticeList.get(1).getAgrName(), chgNoticeList.get(2).getAgrName(),
                        chgNoticeList.get(3).getAgrName());
                dialogMsg = context.getString(R.string.magichome_agree_change_desc, chgNoticeList.get(0).getAgrName(),
                        chgNoticeList.get(1).getAgrName(), chgNoticeList.get(2).getAgrName(),
                        chgNoticeList.get(3).getAgrName());
            }
            // Only the matched changed agreements are passed on, so agreeing re-signs just those.
            showChangeAgreeDialog(context, deviceId, chgAgrInfoList, chgNoticeList, noticeNo, dialogTitle,
                    dialogMsg, listener);
        }
    }

    /**
     * A failed change query is reported as success, so the caller goes on without a dialog.
     */
    public final void onCheckAgreeVersionError(ResultListener listener, Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "checkAgreeVersion error");
        listener.onSuccess(null);
    }

    /**
     * 获取未申请成员数据
     *
     * @param bundle Bundle
     * @param listener ResultListener
     */
    public void getNoApplyMember(Bundle bundle, ResultListener listener) {
        // deviceId is required; listener is used without a null check, so it must be non-null.
        String devId = bundle.getString("deviceId");
        if (TextUtils.isEmpty(devId)) {
            LogUtil.logInfo(TAG, "getNoApplyMember null devId");
            listener.onFailure(null);
            return;
        }
        // The audit-list request is set up on the shared pool.
        ThreadPoolManager.getInstance().execute(() -> fetchNoApplyMember(devId, listener));
    }

    /**
     * Only a success consumer is attached; the result is interpreted in onNoApplyMemberResponse.
     */
    public final void fetchNoApplyMember(String deviceId, ResultListener listener) {
        BaseHttpRepository.getInstance().queryAuditList(deviceId)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onNoApplyMemberResponse(listener, responseEntity));
    }

    /**
     * 二维码数据
     *
     * @param bundle Bundle
     * @param listener ResultListener
     */
    public void getShareQRCode(Bundle bundle, ResultListener listener) {
        // Both deviceId and ext must be non-empty, checked in that order, before the QR request is
        // made.
        String deviceId = bundle.getString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.logInfo(TAG, "getShareQRCode null devId");
            listener.onFailure(null);
            return;
        }
        String ext = bundle.getString("ext");
        if (TextUtils.isEmpty(ext)) {
            LogUtil.logInfo(TAG, "getShareQRCode null ext");
            listener.onFailure(null);
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> fetchShareQRCode(deviceId, ext, listener));
    }

    /**
     * The outcome is handled in onTransferOwnerResponse, which uses isSuccess.
     */
    public final void requestTransferOwner(String homeId, String devId, String newOwner, ResultListener listener) {
        BaseHttpRepository.getInstance().transferOwner(homeId, devId, newOwner)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onTransferOwnerResponse(listener, responseEntity));
    }

    /**
     * A null reply calls onFailure without a null check on the listener, while the later branches
     * do check it.
     */
    public final void onTransferOwnerResponse(ResultListener listener, ResponseEntity responseEntity)
            throws Throwable {
        if (responseEntity == null) {
            LogUtil.logInfo(TAG, "transFerOwner responseEntity is null");
            listener.onFailure(null);
            return;
        }
        if (responseEntity.isSuccess()) {
            LogUtil.logInfo(TAG, "transFerOwner success");
            if (listener != null) {
                listener.onSuccess(null);
            }

        } else {
            if (listener != null) {
                listener.onFailure(null);
            }
            LogUtil.logInfo(TAG, "getNoApplyMember errorDesc:" + responseEntity.getErrorDesc());
        }
    }

    /**
     * A successful reply with non-null data is wrapped in a Bundle; an empty reply or a reply that
     * failed gives onFailure(null).
     */
    public final void onNoApplyMemberResponse(ResultListener listener, ResponseEntity responseEntity)
            throws Throwable {
        if (responseEntity == null) {
            LogUtil.logInfo(TAG, "getNoApplyMember responseEntity is null");
            listener.onFailure(null);
            return;
        }
        if (responseEntity.isSuccess() && responseEntity.getData() != null) {
            // 获取到未申请成员
            LogUtil.logInfo(TAG, "getNoApplyMember success");
            Bundle bundle = new Bundle();
            // getData is cast to Serializable, so the reply data must implement it, or the cast
            // throws.
            bundle.putSerializable("noApplyDate", (Serializable) responseEntity.getData());
            if (listener != null) {
                listener.onSuccess(bundle);
            }

        } else {
            if (listener != null) {
                listener.onFailure(null);
            }
            LogUtil.logWarn(TAG, "getNoApplyMember errorDesc:" + responseEntity.getErrorDesc());
        }
    }

    /**
     * Unlike the member and transfer requests, this one also attaches an error consumer.
     */
    public final void fetchShareQRCode(String deviceId, String ext, ResultListener listener) {
        BaseHttpRepository.getInstance().getQRCode(deviceId, ext)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onShareQRCodeResponse(listener, responseEntity),
                        throwable -> onShareQRCodeError(listener, throwable));
    }

    /**
     * A null reply gives onFailure. Success also requires the data to be a Gson LinkedTreeMap,
     * which is how a JSON object appears when it is parsed into an untyped field.
     */
    public final void onShareQRCodeResponse(ResultListener listener, ResponseEntity responseEntity)
            throws Throwable {
        if (responseEntity == null) {
            LogUtil.logInfo(TAG, "getShareQRCode responseEntity is null");
            listener.onFailure(null);
            return;
        }

        // The instanceof check also fails for null data, which then goes to the failure branch.
        if (responseEntity.isSuccess() && responseEntity.getData() instanceof LinkedTreeMap) {
            LogUtil.logInfo(TAG, "getShareQRCode getQRCode success");
            LinkedTreeMap data = (LinkedTreeMap) responseEntity.getData();
            if (data == null || data.isEmpty()) {
                return;
            }
            // The value under "shortUrl" is cast to String. A missing key gives a null shortUrl in
            // the bundle, and a non-string value throws.
            String shortUrl = (String) data.get("shortUrl");
            Bundle bundle = new Bundle();
            bundle.putString("shortUrl", shortUrl);
            if (listener != null) {
                listener.onSuccess(bundle);
            }
        } else {
            LogUtil.logInfo(TAG, "getShareQRCode errorDesc:" + responseEntity.getErrorDesc());
            if (listener != null) {
                listener.onFailure(null);
            }
        }
    }

    /**
     * The error is logged with the throwable and reported as onFailure(null).
     */
    public final void onShareQRCodeError(ResultListener listener, Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "getShareQRCode onErrorConsumer: " + throwable);
        if (listener != null) {
            listener.onFailure(null);
        }
    }
}
