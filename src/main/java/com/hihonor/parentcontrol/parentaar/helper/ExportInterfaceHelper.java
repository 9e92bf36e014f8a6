/*
 * Bridges an outside caller to the parent-control account, message, app-list, binding and IM
 * layers. converMsgData parses device-reported custom messages and records which device message id
 * belongs to which caller key. It then starts a message sync for each sender whose reported id is
 * newer than the local latest one. When every started sync has called back, or when none was
 * needed, converInner reads the stored messages and hands the caller one JSON string per key. The
 * leftCount and needAsyn fields carry that state between converMsgData and the sync callbacks; the
 * remaining static methods delegate straight to the helper singletons.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import android.content.Context;
import android.os.Binder;
import android.text.TextUtils;

import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.MessageDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.AppInfoTable;
import com.hihonor.parentcontrol.parentaar.datastructure.MessageInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.MsgDataInfo;
import com.hihonor.parentcontrol.parentaar.interfaces.IOnGetStudentUsrId;
import com.hihonor.parentcontrol.parentaar.interfaces.IOnRegisterToken;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.BindRequestClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.utils.ImManagerHelper;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.hihonor.parentcontrol.parentaar.utils.UploadLogUtil;
import com.hihonor.parentcontrol.parentaar.utils.UrlConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导出接口辅助类
 */
public class ExportInterfaceHelper {

    private static final String TAG = "ExportInterfaceHelper";

    /**
     * Counts message syncs still running: incremented before each updateStdMessage call and
     * decremented in its callback, so the conversion runs once it drops to zero or below.
     */
    private final AtomicInteger leftCount = new AtomicInteger(0);

    /**
     * Set once any sync is started; this makes converMsgData skip its synchronous conversion and
     * leave it to the last sync callback.
     */
    private boolean needAsyn = false;

    /**
     * 转化消息数据回调
     */
    public interface OnConverCallBack {
        void onConverDone(Map<String, String> data);
    }

    /**
     * Looks up the stored messages whose ids are the map keys. For each non-null message whose
     * sender still has a binding, it builds a map holding familyId plus the fields from
     * fillMessageMap, serializes it, and stores it under the caller's original key. Messages
     * without a binding are dropped, so the result can be smaller than the input. The callback is
     * invoked even when the result is empty.
     */
    private void converInner(Map<Integer, String> deviceMsgId2CareMsgId, OnConverCallBack onConverCallBack) {
        Map<String, String> result = new HashMap<>();
        Integer[] ids = new Integer[deviceMsgId2CareMsgId.size()];
        deviceMsgId2CareMsgId.keySet().toArray(ids);
        List<MessageInfo> mgsList = MessageDbHelper.getInstance().queryByIds(ids);

        Logger2.info(TAG, "converInner mgsList.size ->" + mgsList.size());

        for (MessageInfo msg : mgsList) {
            if (msg == null) {
                continue;
            }
            // A null binding means the sender is no longer bound, so the message is skipped rather
            // than reported without a familyId.
            if (AccountLoginClient.getInstance().getBindUser(msg.getStudentId(), msg.getImId()) == null) {
                continue;
            }

            String familyId = AccountLoginClient.getInstance().getBindUser(msg.getStudentId(), msg.getImId())
                .getFamilyId();

            Map<String, Object> oneMsg = new HashMap<>();
            oneMsg.put("familyId", familyId);
            MessageDbHelper.getInstance().fillMessageMap(msg, oneMsg);
            // The result key is the caller's entry key that converMsgData recorded for this device
            // message id, not the id itself.
            result.put(deviceMsgId2CareMsgId.get(msg.getMessageId()), GsonUtil2.toJson(oneMsg));
        }
        Logger2.info(TAG, "converInner result.size ->" + result.size());
        onConverCallBack.onConverDone(result);
    }

    /**
     * 转换自定义消息
     *
     * @param source 自定义消息
     */
    public void converMsgData(Map<String, String> source, OnConverCallBack onConverCallBack) {
        // Runs in two passes: the first parses entries and, per sender, keeps the highest reported
        // message id; the second syncs the senders that are ahead of local storage, then converts.
        Logger2.info(TAG, "converMsgData source.size ->" + source.size());
        // 这里取最后的消息id作为统一的相关查询条件用于获取同步数据
        Map<String, MsgDataInfo> bindUserName2lastMsgIds = new HashMap<>();
        // 修改device上报的id为家长侧的messageId
        Map<Integer, String> deviceMsgId2CareMsgId = new HashMap<>();
        Context context = AppContextHolder.getContext();
        MessageHelper mMessageHelper = new MessageHelper(context, null, null);

        try {
            for (Map.Entry<String, String> entry : source.entrySet()) {
                String msg = entry.getValue();
                // Only non-null values containing the marker "1029:query" are parsed; all other
                // entries are ignored.
                if (msg == null || !msg.contains("1029:query")) {
                    Logger2.info(TAG, "not 1029:query.");
                    continue;
                }
                // A JSONException here, from malformed text, a missing fromUserId or a map without
                // the parent's id, ends the whole loop through the catch below. Entries parsed
                // before it are kept; later ones are not read.
                JSONObject message = new JSONObject(msg);
                if (!message.has("userIdOfMsgIdMap")) {
                    Logger2.error(TAG, "no userIdOfMsgIdMap, continue.");
                    continue;
                }
                JSONObject userIdOfMsgIdMap = (JSONObject) message.get("userIdOfMsgIdMap");
                String fromUserId = message.get("fromUserId").toString();
                String fromImId = message.optString("fromImId", "");
                // 登录账号id
                String parentId = AccountLoginClient.getInstance().getParentId();
                // Senders with an empty id map or no local message record are skipped and get no
                // result entry.
                if (userIdOfMsgIdMap.length() <= 0 || !mMessageHelper.hasMessageRecord(fromUserId, fromImId)) {
                    continue;
                }
                // The device-side message id is the value stored under the logged-in parent's id.
                int lastMsgId = userIdOfMsgIdMap.getInt(parentId);

                // 存储设备侧的消息id对应的我们家长的那一套id关系
                deviceMsgId2CareMsgId.put(lastMsgId, entry.getKey());
                // Senders are grouped by imId when one is present, otherwise by student id, and
                // each group keeps its largest id. For example, reported ids 5, 9, 7 for one imId
                // leave 9.
                if (!TextUtils.isEmpty(fromImId)) {
                    MsgDataInfo fromInfo = bindUserName2lastMsgIds.get(fromImId);
                    if (fromInfo == null) {
                        bindUserName2lastMsgIds.put(fromImId, new MsgDataInfo(fromImId, fromUserId, lastMsgId));
                    } else {
                        if (lastMsgId >= fromInfo.getLastMsgId()) {
                            fromInfo.setLastMsgId(lastMsgId);
                            bindUserName2lastMsgIds.put(fromImId, fromInfo);
                        }
                    }
                } else {
                    MsgDataInfo fromInfo = bindUserName2lastMsgIds.get(fromUserId);
                    if (fromInfo == null) {
                        bindUserName2lastMsgIds.put(fromUserId, new MsgDataInfo(fromImId, fromUserId, lastMsgId));
                    } else {
                        if (lastMsgId >= fromInfo.getLastMsgId()) {
                            fromInfo.setLastMsgId(lastMsgId);
                            bindUserName2lastMsgIds.put(fromUserId, fromInfo);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger2.error(TAG, "converMsgData JSONException.");
        }

        Logger2.info(TAG, "converMsgData bindUserName2lastMsgIds.size: " + bindUserName2lastMsgIds.size());
        Logger2.info(TAG, "converMsgData deviceMsgId2CareMsgId: " + deviceMsgId2CareMsgId.toString());
        for (Map.Entry<String, MsgDataInfo> entry : bindUserName2lastMsgIds.entrySet()) {
            MsgDataInfo info = entry.getValue();
            if (info == null) {
                Logger2.info(TAG, "converMsgData no msgDataInfo.");
                continue;
            }
            String bindUserId = info.getImId();
            String fromUserId = info.getStudentId();

            // Read from the helper built with null ids, once per sender group.
            int localLatestMsgId = mMessageHelper.getLocalLatestMsgId();
            // For example, a reported 12 against a local latest 10 starts a sync, while a reported
            // 10 does not.
            if (info.getLastMsgId() > localLatestMsgId) {
                leftCount.addAndGet(1);
                needAsyn = true;
                // 拉取消息列表
                new MessageHelper(context, fromUserId, bindUserId).updateStdMessage(-1, true, "", () -> {
                    Logger2.info(TAG, "updateStdMessage.");
                    leftCount.addAndGet(-1);
                    if (leftCount.intValue() <= 0 && needAsyn) {
                        Logger2.info(TAG, "converInner asyn.");
                        converInner(deviceMsgId2CareMsgId, onConverCallBack);
                    }
                });
            }
        }

        // No sync was needed, so the conversion runs at once on the calling thread.
        if (!needAsyn) {
            Logger2.info(TAG, "converInner syn.");
            converInner(deviceMsgId2CareMsgId, onConverCallBack);
        }
    }

    /**
     * 上传日志
     *
     * @param jsonString log
     */
    public void uploadLogMsg(String jsonString) {
        // Sends the same text to the cloud log upload and to the IM platform. If the IM login is
        // not valid, it logs in first and uploads only when the login returns a non-empty imId.
        // Exceptions are logged and swallowed.
        Logger2.info(TAG, "uploadLogMsg");
        // The IPC caller's identity is cleared so the upload calls run as this process; the
        // finally block restores it on every path.
        long id = Binder.clearCallingIdentity();
        try {
            // 云日志上传
            new UploadLogUtil().uploadLog(jsonString);

            // IM平台日志上传
            if (ImManagerHelper.getInstance().isLoginValid()) {
                ImManagerHelper.getInstance().uploadLog(jsonString);
            } else {
                ImManagerHelper.getInstance().login(imId -> {
                    if (TextUtils.isEmpty(imId)) {
                        Logger2.error(TAG, "notifyLoginStatus -> imId is null");
                        return;
                    }
                    ImManagerHelper.getInstance().uploadLog(jsonString);
                });
            }
        } catch (Exception e) {
            Logger2.error(TAG, "uploadLogMsg -> Exception");
        } finally {
            Binder.restoreCallingIdentity(id);
        }
    }

    /**
     * 设置Edu提供信息的IEduApi的代理对象。
     *
     * @param iEduApi 需要代理对象
     */
    public static void setIEduApi(IEduApi iEduApi) {
        // A null argument is ignored, and any previously set API stays in place.
        if (iEduApi == null) {
            Logger2.info(TAG, "setIEduApi iEduApi is null");
            return;
        }
        Logger2.info(TAG, "setIEduApi");
        ParentControlClientUtil.getInstance().setEduApi(iEduApi);
    }

    /**
     * 判断教育版apk是否安装 *
     *
     * @param bindUserId 儿童用户id
     * @param imId       关联技术中心Id
     */
    public static boolean isInstallEdu(String bindUserId, String imId) {
        // Only the first matching row for the edu launcher package is checked, and status 1 counts
        // as installed. A null or empty query result reports not installed.
        List<AppInfoTable> dbModels = AppListDbHelper.getInstance()
            .queryByStudentIdAndPackage(bindUserId, imId, "com.hihonor.edulauncher");
        if (dbModels == null || dbModels.size() == 0) {
            // 默认未安装
            return false;
        }
        AppInfoTable eduInfo = dbModels.get(0);
        return eduInfo.getStatus() == 1;
    }

    /**
     * 判断url是否支持绑定 *
     *
     * @param url 二维码url
     */
    public static boolean isSupportBind(String url) {
        // A URL counts as bindable only if it is non-empty, starts with the configured base URL,
        // and has a non-empty last path segment.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!url.startsWith(UrlConfig.getBaseUrl())) {
            return false;
        }
        String bindId = CommonUtils2.getLastSegment(url);
        return !TextUtils.isEmpty(bindId);
    }

    /**
     * 绑定请求 *
     *
     * @param url        二维码链接
     * @param promptTips 给儿童侧展示的提示消息，可为空。
     * @param callback   返回结果和用户id
     */
    public static void requestBind(Context context, String url, String promptTips, IOnGetStudentUsrId callback) {
        BindRequestClient.getInstance().requestStudentUid(context, url, promptTips, callback);
    }

    /**
     * 刷新绑定关系 *
     *
     * @param bindId 亲情账号绑定关系id
     */
    public static void requestRefreshBindFamilyId(String studentId, String imId, String bindId,
        IOnRegisterToken onRegisterToken) {
        // A fresh trace id is logged and passed on so this refresh can be matched with the request
        // logs.
        String traceId = TraceIdUtils.getTraceId();
        Logger2.info(TAG, "requestRefreshBindFamilyId ->" + traceId);
        BindRequestClient.getInstance().refreshBindAccount(studentId, imId, bindId, traceId, onRegisterToken);
    }

    /**
     * 加载绑定关系信息 *
     *
     * @param onTokenRegister 回调对象
     */
    public static void loadingBindInfos(IOnRegisterToken onTokenRegister) {
        Logger2.info(TAG, "loadingBindInfos");
        // The load result is reduced to a code: 1 when no family comes back (unbound or load
        // failure), 0 otherwise.
        AccountLoginClient.getInstance().startLoadBindInfo(family -> {
            if (family == null) {
                onTokenRegister.onResponse(1);
                Logger2.info(TAG, "loadingBindInfos, No bind relation or load fail.");
            } else {
                onTokenRegister.onResponse(0);
            }
        });
    }

    /**
     * 查询当前账号的年级 *
     *
     * @param bindUserId 儿童用户id
     * @param imId       关联技术中心Id
     */
    public static int getGrade(String bindUserId, final String imId) {
        // Returns -1 for an empty id or an unbound user; otherwise it returns the bound account's
        // user class.
        if (TextUtils.isEmpty(bindUserId) || TextUtils.isEmpty(imId)) {
            Logger2.info(TAG, "getGrade  bindUserID or imId is null");
            return -1;
        }
        BindingAccount bindingAccount = AccountLoginClient.getInstance().getBindUser(bindUserId, imId);
        if (bindingAccount == null) {
            Logger2.info(TAG, "getGrade  bindUser is null");
            return -1;
        }
        return bindingAccount.getUserClass();
    }

    /**
     * 查询当前的im_id *
     */
    public static String getImId() {
        // String.valueOf turns whatever the IM manager returns into text.
        return String.valueOf(ImManagerHelper.getInstance().getImId());
    }
}
