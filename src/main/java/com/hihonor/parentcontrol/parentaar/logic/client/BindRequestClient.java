/*
 * Issues binding requests for a parent device: looking up a student from QR data, registering a
 * token, binding, listing members, unbinding and refreshing a bind. Each request method wraps a
 * BindRequestAgent call in an inner BaseTask2 subclass and submits it through
 * ReqTransferStation.submitAfterToken. The task's run makes the agent call, and its onJobDone
 * turns the result into a listener callback. Unbind and refresh go through ImManagerHelper instead
 * when a family or group id is supplied. The inner tasks are non-static, so onJobDone can write
 * the client's imInfo and studentUsrId fields and run can use its single agent.
 */
package com.hihonor.parentcontrol.parentaar.logic.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.ImInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.BindStudentResponsePdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.ReposeUserIdInfoPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.ResposeBindStudentInfoPdu;
import com.hihonor.parentcontrol.parentaar.interfaces.BundleHandler;
import com.hihonor.parentcontrol.parentaar.interfaces.IOnGetStudentUsrId;
import com.hihonor.parentcontrol.parentaar.interfaces.IOnRegisterToken;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.interfaces.ResultHandler;
import com.hihonor.parentcontrol.parentaar.interfaces.StudentListener;
import com.hihonor.parentcontrol.parentaar.logic.agent.BindRequestAgent;
import com.hihonor.parentcontrol.parentaar.task.BaseTask2;
import com.hihonor.parentcontrol.parentaar.task.ReqTransferStation;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.net.NetworkUtil2;
import com.hihonor.parentcontrol.parentaar.ui.activity.BindingActivity;
import com.hihonor.parentcontrol.parentaar.utils.ImManagerHelper;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;

/**
 * 绑定请求控制类,负责对绑定请求的控制。
 */

public class BindRequestClient {
    private static final String TAG = "BindRequestClient";
    /**
     * Created once in the constructor and shared by the run method of every inner task.
     */
    private BindRequestAgent agent = null;
    private static volatile BindRequestClient instance;

    // 标识请求是否正在进行中
    private boolean bindingInProgress = false;

    /**
     * Set in BindStudentTask.onJobDone to the family id of the last bind that returned a result.
     * That is the caller's familyId if non-null, otherwise the one in the response; it is null
     * before any bind completes.
     */
    private String studentUsrId;

    /**
     * Taken from the response of the last student-uid lookup with result code 0. It is null until
     * one succeeds.
     */
    private ImInfo imInfo;

    /**
     * Written by unbindAccount when the database lookup finds a record, and read back through
     * getBindAccountInfo.
     */
    private BindingAccount bindAccountInfo;

    /**
     * Internal listener that beginRequestStudentUid notifies before the caller's own callback, so
     * the binding screen is launched first.
     */
    private IOnGetStudentUsrId mUidCallback = new IOnGetStudentUsrId() {
        @Override
        public void onError(final int errorCode) {
            Logger2.error(TAG, "mUidCallback onError:" + errorCode);
        }

        @Override
        public void onGetUsrId(final Context context, final String familyId, final String usrId, final String imId,
                               final String deviceId, final String eduId, final String nickName, final String nickName_E,
                               final String portrait_E, final String deviceName) {
            // If both ids are empty there is nobody to bind to and no activity starts. If either
            // one is present, the activity is opened.
            if (TextUtils.isEmpty(usrId) && TextUtils.isEmpty(imId)) {
                Logger2.error(TAG, "usrId is Empty");
                return;
            }
            // Arguments pass by position. The fifth to tenth values fill, in order, the virtual
            // device id, nick name, account nick name, portrait, QR info and device name extras.
            startBindingActivity(context, familyId, usrId, imId, deviceId, eduId, nickName, nickName_E, portrait_E, deviceName);
        }
    };

    public ImInfo getImInfo() {
        return imInfo;
    }

    /**
     * 请求学生usrId
     *
     * @param context        上下文
     * @param plainQrInfo    绑定二维码信息
     * @param callback       监听回调
     * @param externalFamily 外部群组id
     */
    public void requestStudentUid(Context context, String plainQrInfo, String externalFamily, IOnGetStudentUsrId callback) {
        beginRequestStudentUid(context, plainQrInfo, externalFamily, callback);
    }

    /**
     * 获取学生usrId
     *
     * @return 学生usrId
     */
    public String getStudentUsrId() {
        return studentUsrId;
    }

    /**
     * 请求token
     *
     * @param studentId 学生id
     * @param traceId   追踪码
     * @param listener  注册回调
     */
    public boolean requestToken(String studentId,
                                String traceId,
                                IOnRegisterToken listener) {
        // 新线程中启动请求
        RequestTokenTask requestTokenTask = new RequestTokenTask(studentId, traceId, listener);
        // The same task object fills both arguments of submitAfterToken. True is returned once the
        // task is submitted; the registration outcome reaches the listener only through onJobDone.
        ReqTransferStation.submitAfterToken(requestTokenTask, requestTokenTask);
        return true;
    }

    public boolean bindStudent(String studentUid,
                               String auth,
                               String accountId,
                               String externalFamily,
                               String traceId,
                               BundleHandler listener) {
        BindStudentTask bindStudentTask = new BindStudentTask(studentUid, auth, accountId, externalFamily,
                traceId, listener);
        // Returns true whatever the outcome. The result code, with a bundle of student and family
        // ids, arrives later through the listener.
        ReqTransferStation.submitAfterToken(bindStudentTask, bindStudentTask);
        return true;
    }

    public boolean requestMembers(String traceId, StudentListener outListener) {
        RequestMembersTask task = new RequestMembersTask(traceId, outListener);
        // The member list or an error code reaches outListener from the task's onJobDone.
        ReqTransferStation.submitAfterToken(task, task);
        return true;
    }

    public void beginRequestStudentUid(Context context, String plainQrInfo, String externalFamily, IOnGetStudentUsrId callback) {
        // With no network the method returns at once, and neither callback is ever called.
        if (!NetworkUtil2.isNetworkConnected(AppContextHolder.getContext())) {
            return;
        }
        // The student id is the final segment of the QR text, as split by
        // CommonUtils2.getLastSegment.
        String studentId = CommonUtils2.getLastSegment(plainQrInfo);

        // A new trace id is generated for each lookup and carried into the submitted task.
        String traceId = TraceIdUtils.generateTraceId();
        Logger2.info(TAG, "beginRequestChildUid -> requestStudentUsrID," + "traceId" + ":" + traceId);

        // The wrapper passes each result first to mUidCallback and then to callback. callback is
        // invoked without a null check, so callers must pass one.
        BindRequestClient.getInstance().requestStudentUsrId(context, studentId,
                externalFamily, traceId, new IOnGetStudentUsrId() {
                    @Override
                    public void onError(int resultCode) {
                        mUidCallback.onError(resultCode);
                        callback.onError(resultCode);
                    }

                    @Override
                    public void onGetUsrId(Context context, String familyId, String studentId, String imId,
                                           String rootOrgId, String userName, String nickName, String portrait,
                                           String studentQrInfo, String sdk_ver) {
                        mUidCallback.onGetUsrId(context, familyId, studentId, imId, rootOrgId,
                                userName, nickName, portrait, studentQrInfo, sdk_ver);
                        callback.onGetUsrId(context, familyId, studentId, imId, rootOrgId,
                                userName, nickName, portrait, studentQrInfo, sdk_ver);
                    }
                });
    }

    /**
     * Builds the intent for BindingActivity. User id, IM id and both nick names are always put,
     * even when empty. Family id, virtual device id, portrait, QR info and device name are added
     * only when non-empty.
     */
    private void startBindingActivity(
            Context context, String externalFamily, String usrId, String imId, String virtualDeviceId,
            String nickName, String accountNickName, String portrait, String qrInfo, String deviceName) {
        Intent intent = new Intent(context, BindingActivity.class);
        intent.putExtra("student_usr_id", usrId);
        intent.putExtra("imId", imId);
        if (!TextUtils.isEmpty(externalFamily)) {
            intent.putExtra("family_id", externalFamily);
        }
        if (!TextUtils.isEmpty(virtualDeviceId)) {
            intent.putExtra("virtual_device_id", virtualDeviceId);
        }
        if (!TextUtils.isEmpty(portrait)) {
            intent.putExtra("student_portrait", portrait);
        }
        if (!TextUtils.isEmpty(qrInfo)) {
            intent.putExtra("student_qr_Info", qrInfo);
        }
        if (!TextUtils.isEmpty(deviceName)) {
            intent.putExtra("deviceName", deviceName);
        }
        intent.putExtra("intent_nick_name", nickName);
        intent.putExtra("intent_account_nick_name", accountNickName);
        context.startActivity(intent);
    }

    /**
     * The path depends on externalFamily. If it is empty, an UnbindAccountTask runs against the
     * server. Otherwise the unbind goes through ImManagerHelper with the family id and the stored
     * record's group id. Every path returns true, and the results reach the listener.
     */
    public boolean unbindAccount(String studentId, String externalFamily, String imId, String traceId, ResultHandler listener) {
        BindingAccount bindingAccount = BindAccountDbHelper.getInstance()
                .queryBindAccount(studentId, externalFamily);
        // With no stored binding, the listener gets code 5 synchronously with the given ids and
        // nothing is sent.
        if (bindingAccount == null) {
            Logger2.error(TAG, "requestUnbindAccount -> bindAccountInfo is null.");
            listener.onResultWithDetails(5, studentId, externalFamily, imId);
            return true;
        }
        bindAccountInfo = bindingAccount;

        if (!TextUtils.isEmpty(externalFamily)) {
            String groupId = bindingAccount.getGroupId();
            if (ImManagerHelper.getInstance().isLoginValid()) {
                // Both ids are parsed with Long.parseLong, so a non-numeric family id or stored
                // group id throws NumberFormatException here.
                ImManagerHelper.getInstance().requestUnBind(Long.parseLong(externalFamily),
                        Long.parseLong(groupId), listener);
            } else {
                // If the IM login is not valid, a login is started first. The unbind request is
                // sent from its callback only when outError is non-empty.
                ImManagerHelper.getInstance().login((outError) -> {
                    if (!TextUtils.isEmpty(outError)) {
                        ImManagerHelper.getInstance().requestUnBind(Long.parseLong(externalFamily),
                                Long.parseLong(groupId), listener);
                    }
                });
            }
            return true;
        }

        // This is the server path. The task's familyId is never assigned, so the listener receives
        // a null family id.
        UnbindAccountTask unbindAccountTask = new UnbindAccountTask(studentId, imId, traceId, listener);
        ReqTransferStation.submitAfterToken(unbindAccountTask, unbindAccountTask);
        return true;
    }

    /**
     * action is forwarded unchanged to agent.replyUnbindRequest with the student id and trace id.
     */
    public boolean unbindChild(String studentId, int action, String traceId, ResponseCodeHandler listener) {
        UnbindChildTask unbindChildTask = new UnbindChildTask(studentId, action, traceId, listener);
        ReqTransferStation.submitAfterToken(unbindChildTask, unbindChildTask);
        return true;
    }

    /**
     * Here plainQrInfo is already a student id; beginRequestStudentUid passes the extracted last
     * segment into it.
     */
    public boolean requestStudentUsrId(Context context, String plainQrInfo, String externalFamily,
                                       String traceId,
                                       IOnGetStudentUsrId listener) {
        RequestStudentUidTask task = new RequestStudentUidTask(context, plainQrInfo, externalFamily, traceId, listener);
        ReqTransferStation.submitAfterToken(task, task);
        return true;
    }

    /**
     * With a non-empty groupId, the refresh runs through ImManagerHelper. It returns false only
     * when no stored binding matches familyId and groupId, and the listener then gets 1. Otherwise
     * a RefreshBindAccountTask goes to the server and true is returned.
     */
    public boolean refreshBindAccount(String familyId, String groupId, String deviceId1, String deviceToken, IOnRegisterToken listener) {
        if (!TextUtils.isEmpty(groupId)) {
            BindingAccount info = BindAccountDbHelper.getInstance().queryBindAccount(familyId, groupId);
            if (info == null) {
                Logger2.error(TAG, "requestRefreshBindAccount -> bindAccountInfo is null.");
                listener.onResponse(1);
                return false;
            }

            // deviceId1 is stored as the IM family id before the update. The update passes groupId
            // and the stored record's group id, both parsed as longs.
            ImManagerHelper.getInstance().setFamilyId(deviceId1);
            ImManagerHelper.getInstance().updateFamilyIdWithCallback(Long.parseLong(groupId),
                    Long.parseLong(info.getGroupId()), null, listener);
            return true;
        }

        // Positional mapping: deviceId1 becomes the task's studentId and deviceToken its deviceId.
        // No trace id is given to this task.
        RefreshBindAccountTask refreshBindAccountTask = new RefreshBindAccountTask(familyId, deviceId1, deviceToken, listener);
        ReqTransferStation.submitAfterToken(refreshBindAccountTask, refreshBindAccountTask);
        return true;
    }

    /**
     * Double-checked locking on the class with a volatile field, so concurrent first calls share
     * one instance.
     */
    public static BindRequestClient getInstance() {
        if (instance == null) {
            synchronized (BindRequestClient.class) {
                if (instance == null) {
                    instance = new BindRequestClient();
                }
            }
        }
        return instance;
    }

    public BindRequestClient() {
        agent = new BindRequestAgent();
    }

    /**
     * 获取最近一次解绑时查询到的绑定账号信息
     */
    public BindingAccount getBindAccountInfo() {
        return bindAccountInfo;
    }

    /**
     * 请求注册队列任务
     */
    public class RequestTokenTask extends BaseTask2<Integer> {
        IOnRegisterToken listener;
        String studentId;

        /**
         * Calls agent.registerToken with the student id and trace id. The Integer result goes to
         * the listener unchanged, or is dropped if the listener is null.
         */
        @Override
        public Integer run() {
            return agent.registerToken(studentId, mTraceId);
        }

        @Override
        public void onJobDone(Integer result) {
            if (null != listener) {
                listener.onResponse(result);
            }
        }

        public RequestTokenTask(String studentId, String traceId, IOnRegisterToken listener) {
            this.studentId = studentId;
            this.mTraceId = traceId;
            this.listener = listener;
        }
    }

    /**
     * Sends bindCode as the auth value. It reports back only when both the listener and the result
     * are non-null, so a null response produces no callback at all.
     */
    public class BindStudentTask extends BaseTask2<BindStudentResponsePdu> {
        BundleHandler listener;
        String studentId;
        String bindCode;
        String accountId;
        String familyId;

        @Override
        public void onJobDone(BindStudentResponsePdu result) {
            if (listener != null && result != null) {
                Bundle bundle = new Bundle();
                bundle.putString("student_id", studentId);
                // A caller-supplied family id wins over the one in the response. Either way it is
                // also cached in studentUsrId.
                if (familyId != null) {
                    bundle.putString("family_id", familyId);
                    studentUsrId = familyId;
                } else {
                    bundle.putString("family_id", result.getStudentFamilyId());
                    studentUsrId = result.getStudentFamilyId();
                }
                // The response's result code is converted by CommonUtils2.toIntOrMinValue before
                // being passed along with the bundle.
                listener.onBundleEvent(CommonUtils2.toIntOrMinValue(result.getResultCode()), bundle);
            }
        }

        @Override
        public BindStudentResponsePdu run() {
            return agent.requestBindAccount(studentId, bindCode, accountId, familyId, mTraceId);
        }

        public BindStudentTask(String studentId, String bindCode, String accountId,
                               String familyId, String traceId, BundleHandler listener) {
            this.listener = listener;
            this.studentId = studentId;
            this.bindCode = bindCode;
            this.mTraceId = traceId;
            this.accountId = accountId;
            this.familyId = familyId;
        }
    }

    /**
     * Maps the response to the listener. A null response gives error 3, result code 0 gives the
     * student list, and any other code is passed on as the error.
     */
    public class RequestMembersTask extends BaseTask2<ResposeBindStudentInfoPdu> {

        private StudentListener memberListener;
        @Override
        public void onJobDone(ResposeBindStudentInfoPdu result) {
            if (memberListener == null) {
                return;
            }
            Logger2.debug(TAG, "RequestMembersTask::onJobDone ->> begin.");
            if (result == null) {
                Logger2.error(TAG, "RequestMembersTask onJobDone -> result null.");
                memberListener.onError(3);
                return;
            }

            Logger2.warn(TAG, "RequestMembersTask::resultCode:" + result.getResultCode());

            if (result.getResultCode() == 0) {
                memberListener.onStudents(result.getStudentInfoList());
            } else {
                memberListener.onError(result.getResultCode());
            }
        }

        @Override
        public ResposeBindStudentInfoPdu run() {
            Logger2.debug(TAG, "RequestMembersTask::run ->> begin.");
            return agent.requestMembers(mTraceId);
        }

        public RequestMembersTask(String traceId, StudentListener outListener) {
            this.mTraceId = traceId;
            this.memberListener = outListener;
        }
    }

    public class RequestStudentUidTask extends BaseTask2<ReposeUserIdInfoPdu> {
        Context context;
        String studentId;
        String familyId;
        IOnGetStudentUsrId listener;

        @Override
        public ReposeUserIdInfoPdu run() {
            return agent.requestStudentUserId(studentId, mTraceId);
        }

        @Override
        public void onJobDone(ReposeUserIdInfoPdu result) {
            if (listener != null) {
                if (result == null) {
                    Logger2.error(TAG, "ReqStudentUsrIdTask result null");
                    // A null response is reported to the listener as error 7.
                    listener.onError(7);
                    return;
                } else if (result.getResultCode() == 0) {
                    // When the server supplies a nick name, it is used both for display and as the
                    // transliteration. When it is empty, the display name is the masked user name
                    // and the transliteration is the unmasked user name.
                    String nickName = result.getNickName();
                    String transliteration = result.getNickName();
                    if (TextUtils.isEmpty(nickName)) {
                        nickName = StringUtils2.maskAccount(result.getUserName());
                        transliteration = result.getUserName();
                    }
                    // imInfo is cached only on result code 0, so a failed lookup keeps the
                    // previous value.
                    imInfo = result.getImInfo();

                    listener.onGetUsrId(context, familyId, result.getUserId(), result.getImId(),
                            result.getVirtualDevId(), nickName, transliteration, result.getPortrait(),
                            result.getQrInfo(), result.getDeviceName());
                } else {
                    listener.onError(result.getResultCode());
                }
            }

        }

        public RequestStudentUidTask(Context context, String plainQrInfo, String familyId, String traceId, IOnGetStudentUsrId listener) {
            this.context = context;
            this.studentId = plainQrInfo;
            this.familyId = familyId;
            this.mTraceId = traceId;
            this.listener = listener;
        }
    }

    public class UnbindChildTask extends BaseTask2<Integer> {

        ResponseCodeHandler listener;
        String studentId;
        int action;

        @Override
        public void onJobDone(Integer result) {
            if (listener != null) {
                // A 0 result only adds a debug log. The listener receives every code after
                // conversion by toIntOrMinValue.
                if (result == 0) {
                    Logger2.debug(TAG, "UNBIND");
                }

                listener.onResponse(CommonUtils2.toIntOrMinValue(result));
            }
        }

        @Override
        public Integer run() {
            return agent.replyUnbindRequest(studentId, action, mTraceId);
        }

        public UnbindChildTask(String studentId, int action, String traceId, ResponseCodeHandler listener) {
            this.studentId = studentId;
            this.action = action;
            this.mTraceId = traceId;
            this.listener = listener;
        }
    }

    public class UnbindAccountTask extends BaseTask2<Integer> {

        ResultHandler listener;
        String studentId;
        String familyId;
        String imId;

        @Override
        public void onJobDone(Integer result) {
            if (listener != null) {
                if (result == 0) {
                    Logger2.debug(TAG, "unBind");
                }

                // The code is returned together with studentId, familyId and imId, so the listener
                // gets the ids the request was made with.
                listener.onResultWithDetails(CommonUtils2.toIntOrMinValue(result), studentId, familyId, imId);
            }
        }

        @Override
        public Integer run() {
            return agent.requestUnbindAccount(studentId, mTraceId);
        }

        public UnbindAccountTask(String studentId, String imId, String traceId, ResultHandler listener) {
            this.studentId = studentId;
            this.imId = imId;
            this.mTraceId = traceId;
            this.listener = listener;
        }
    }

    public class RefreshBindAccountTask extends BaseTask2<Integer> {

        IOnRegisterToken listener;
        String familyId;
        String studentId;
        String deviceId;

        @Override
        public void onJobDone(Integer result) {
            if (listener != null) {
                listener.onResponse(result);
            }
        }

        @Override
        public Integer run() {
            // The agent receives familyId, studentId and deviceId in that order. The Integer
            // result reaches the listener unchanged.
            return agent.requestRefreshBindAccount(familyId, studentId, deviceId);
        }

        public RefreshBindAccountTask(String familyId, String studentId, String deviceId, IOnRegisterToken listener) {
            this.familyId = familyId;
            this.studentId = studentId;
            this.deviceId = deviceId;
            this.listener = listener;
        }
    }
}
