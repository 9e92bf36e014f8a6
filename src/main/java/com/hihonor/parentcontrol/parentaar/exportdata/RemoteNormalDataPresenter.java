/*
 * Gathers export data about bound child devices and serializes it to JSON. run() fetches the bound
 * members and, for each one whose family id is allowed, fires requests for stats, app list,
 * location, student id, strategies and, for supervised pairs, content rating. The replies arrive
 * as sticky event-bus events on the main thread. Each handler rebuilds the per-device cache from
 * the binding table with initExportDatas, marks one data kind prepared, and then lets onJobDone
 * post message 3 to the handler passed to init. buildExportJson reads the cache grouped by family;
 * init must precede run, and reset re-arms it.
 */
package com.hihonor.parentcontrol.parentaar.exportdata;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.LocationDataDbHelper;
import com.hihonor.parentcontrol.parentaar.data.location.LocationData;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.ResposeBindStudentInfoPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StatReqPduBuilder;
import com.hihonor.parentcontrol.parentaar.eventmanager.WrapperEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.IconLoadFinishEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.MessageManager2;
import com.hihonor.parentcontrol.parentaar.eventmanager.FlaggedStringEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.LocationEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.DeviceBindingEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.StrategyChangedEvent;
import com.hihonor.parentcontrol.parentaar.logic.agent.BindRequestAgent;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.BindRequestClient2;
import com.hihonor.parentcontrol.parentaar.logic.client.CommonPushClient;
import com.hihonor.parentcontrol.parentaar.presenter.BasePresenter2;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.ContractUtils;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@NBSInstrumented
public class RemoteNormalDataPresenter extends BasePresenter2 implements Runnable {
    private static final String TAG = "RemoteNormalDataPresenter";

    /**
     * Values of runState; run moves it from idle to running and only reset moves it back.
     */
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_RUNNING = 1;

    public transient NBSRunnableInspect nbsHandler;
    /**
     * Performs the member query used by requestMembers, tagged with the run's trace id.
     */
    private final BindRequestAgent studentInfoAgent = new BindRequestAgent();
    /**
     * Issues the family location request; its reply code goes to onMembersLocationResponse.
     */
    private final BindRequestClient2 clientRequester = new BindRequestClient2();
    /**
     * Holds one ExportData per bound device; it is also the monitor that initExportDatas locks
     * while rebuilding the list.
     */
    private final ExportDataList exportDataCache = new ExportDataList();
    /**
     * Volatile so a state written by run on one thread is visible to isRunning or reset called
     * from another.
     */
    private volatile int runState = STATUS_IDLE;
    /**
     * Set by init; run only processes members whose family id equals one of these strings.
     */
    String[] allowedNames;
    /**
     * Target of message 3 posted by onJobDone (delayed) and onIconLoadFinish (immediate).
     */
    private Handler handler;

    /**
     * These names both build the strategy request in sendStrategyMessage and are matched by
     * substring against replies in collectStrategy.
     */
    private static final String STRATEGY_STR_APPLIMIT = "appLimit";
    private static final String STRATEGY_STR_SLEEPTIME = "sleepTimes";
    private static final String STRATEGY_STR_AVAILABLETIME = "availableDuration";
    private static final String STRATEGY_STR_ANTISCAM = "antiScam";
    private static final String STRATEGY_STR_NOOPERATION = "noOperation";

    public RemoteNormalDataPresenter() {
        super();
        nbsHandler = new NBSRunnableInspect();
    }

    /**
     * @param access 绑定的亲情账号
     * @param id imei
     * @return true 时需要发送内容分级请求
     */
    private boolean isEqualString(String access, String id) {
        // The result decides whether run also sends the content-rating push for this account and
        // imId pair.
        return ContractUtils.isSupervised(access, id);
    }

    private boolean containsName(String name) {
        // The comparison is exact and case-sensitive, and allowedNames must already be set by
        // init; a null name never matches because equals(null) is false.
        for (String str : allowedNames) {
            if (str.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通过本地表信息初始化 mExportDatas 信息 mExportDatas 为空，表示此处第一次初始化，用绑定信息来初始化 否则，用数据来对照检查
     */
    public void initExportDatas() {
        // The whole rebuild runs under this lock, so two event handlers cannot interleave their
        // reads and replacement of the list.
        synchronized (exportDataCache) {
            Logger2.info(TAG, "initExportDatas mExportDatas.size() before:"
                    + exportDataCache.exportDataList.size());
            List<BindingAccount> bindAccounts =
                    BindAccountDbHelper.getInstance().queryAll();
            // When the query yields null, the current cache is left untouched.
            if (bindAccounts == null) {
                Logger2.error(TAG, "initExportDatas bindAccountInfos is null");
                return;
            }
            Logger2.info(TAG, "initExportDatas bindAccountInfos size:"
                    + bindAccounts.size());
            // A non-empty cache is rebuilt in database order, reusing matching records so their
            // prepared flags survive. An empty cache is simply filled.
            if (exportDataCache.exportDataList.size() > 0) {
                List<ExportData> newExportDataList = new ArrayList<>(8);
                BindingAccount bindAccount = null;
                for (int i = 0; i < bindAccounts.size(); i++) {
                    bindAccount = bindAccounts.get(i);
                    ExportData temp2 = null;
                    for (ExportData data : exportDataCache.exportDataList) {
                        String username = bindAccount.getBindingUserId();
                        String imei = bindAccount.getImId();
                        String family = bindAccount.getFamilyId();
                        boolean isEqual = false;
                        // An account with no imId matches only a record with the same user id and
                        // no imId; otherwise imIds must be equal. A candidate is taken only if its
                        // family id also equals the account's non-empty family id.
                        if (TextUtils.isEmpty(imei)) {
                            if (!TextUtils.isEmpty(username) && username.equals(data.userId) && TextUtils.isEmpty(data.imId)) {
                                isEqual = true;
                            }
                        } else if (imei.equals(data.imId)) {
                            isEqual = true;
                        }
                        if (isEqual) {
                            if (!TextUtils.isEmpty(family)
                                    && family.equals(data.getFamilyId())) {
                                temp2 = data;
                                break;
                            }
                        }
                    }
                    // Example: accounts A(imId X, family F1), B(no imId, user u2, family F2) and
                    // C(no family) against a cache holding only X/F1 give [reused X record, new u2
                    // record]; C is dropped.
                    if (temp2 == null) {
                        if (!TextUtils.isEmpty(bindAccount.getFamilyId())) {
                            newExportDataList.add(new ExportData(bindAccount.getBindingUserId(), bindAccount.getImId()));
                        }
                    } else {
                        newExportDataList.add(temp2);
                    }
                }
                // Replacing the list removes records whose account is no longer in the table.
                exportDataCache.exportDataList = newExportDataList;
            } else {
                for (int i = 0; i < bindAccounts.size(); ++i) {
                    BindingAccount bindAccount = bindAccounts.get(i);
                    // On first fill, accounts without a family id get no record, matching the
                    // rebuild branch.
                    if (!TextUtils.isEmpty(bindAccount.getFamilyId())) {
                        ExportData export_data = new ExportData(bindAccount.getBindingUserId(), bindAccount.getImId());
                        exportDataCache.addExportData(export_data);
                    }
                }
            }
            Logger2.info(TAG, "initExportDatas mExportDatas.size(): "
                    + exportDataCache.exportDataList.size());

        }

    }

    /**
     * 定位信息请求的回调
     *
     * @param code 返回码
     * @return
     */
    private static boolean onMembersLocationResponse(int code) {
        // Only logs; it returns true whatever the code is.
        Logger2.info(TAG, "requestMembersLocation onResponse retCode: " + code);
        return true;
    }

    /**
     * @param familyName 绑定的亲情账号
     * @param imei imei
     * @description 发送策略广播
     */
    private void sendStrategyMessage(String familyName, String imei) {
        Bundle bundle = new Bundle();
        bundle.putString("bindingUserId", familyName);
        bundle.putString("imId", imei);
        bundle.putBoolean("isManual", false);
        // Builds sleepTimes, availableDuration, appLimit, noOperation and antiScam in that order,
        // joined by StatReqPduBuilder.DIMENSION_SPLIT, so one message asks for all five
        // strategies.
        String strategies = STRATEGY_STR_SLEEPTIME
                + StatReqPduBuilder.DIMENSION_SPLIT + STRATEGY_STR_AVAILABLETIME
                + StatReqPduBuilder.DIMENSION_SPLIT + STRATEGY_STR_APPLIMIT
                + StatReqPduBuilder.DIMENSION_SPLIT + STRATEGY_STR_NOOPERATION
                + StatReqPduBuilder.DIMENSION_SPLIT + STRATEGY_STR_ANTISCAM;
        bundle.putString("strategyType", strategies);
        Message message = new Message();
        // Code 115 is the message type for this strategy request; isManual false is sent with it.
        message.what = 115;
        message.setData(bundle);
        MessageManager2.getInstance().dispatchMessage(message);
    }

    /**
     * @param username 绑定的亲情账号
     * @param imei imei
     * @param registSsid session Id
     * @description 去小孩那边获取相关数据
     */
    private void requestStudentLocation(String username, String imei, String registSsid) {
        // Sends the content-rating push carrying the run's trace id as the session id; run calls
        // it only when isEqualString holds.
        CommonPushClient.getInstance().sendContentRatingPush(username, imei, registSsid);
    }

    /**
     * @param username 绑定的亲情账号
     * @param imei imei
     * @param registSsid session Id
     * @description 请求家庭中的定位信息
     */
    private void requestMembersLocation(String username, final String imei, String registSsid) {
        // The imId and session id go out with the request; the callback only logs the returned
        // code.
        clientRequester.requestMembersLocation(username, imei, registSsid, (code) -> onMembersLocationResponse(code));
    }


    /**
     * 请求关联人信息
     *
     * @param traceId 日志追踪id
     * @return 关联人列表，失败时为 null
     */
    @Nullable
    private List<BindingAccount> requestMembers(String traceId) {

        // The trace id tags this request, and run reuses it for the pushes that follow.
        ResposeBindStudentInfoPdu resposeBean = studentInfoAgent.requestMembers(traceId);
        Logger2.info(TAG, "requestMembers done");
        if (resposeBean == null) {
            Logger2.error(TAG, "requestMembers: null result");
            return null;
        }
        int resultCode = resposeBean.getResultCode();
        AccountLoginClient instance = AccountLoginClient.getInstance();
        // Code 0 stores the received list in the shared AccountLoginClient cache and returns what
        // that cache now holds.
        if (resultCode == 0) {
            // 更新家庭信息
            instance.setBindAccountCache(resposeBean.getStudentInfoList());
            return instance.getBindAccountCache();
        } else if (resultCode == 200005) {
            Logger2.warn(TAG, "requestMembers binding list is null");
            instance.setBindAccountCache(null);
            return null;
        } else {
            // Any other code returns null and leaves the shared cache as it was.
            Logger2.error(TAG, "requestMembers wrong request Code:" + resposeBean.getResultCode());
            return null;
        }
    }

    /**
     * @param familyId 绑定的亲情账号
     * @param imei imei
     * @description 先发统计请求 ,然后发应用列表请求
     */
    private void requestLocationUpdate(String familyId, String imei) {
        // The stat query is sent with false and before the app-list query, per the description
        // above.
        CommonPushClient.getInstance().sendQueryStat(familyId, imei, false);
        CommonPushClient.getInstance().sendQueryAppList(familyId, imei);
    }

    /**
     * 构建json格式的exportData，将 mExportDatas 按familyId分组拼装
     *
     * @return json格式的exportData
     */
    public String buildExportJson() {

        Map<String, Object> map = new HashMap<>();
        // Each inner list holds the devices of one family, in cache order.
        List<List<ExportData>> familyDataList = groupExportDataByFamily();
        List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
        boolean allFieldPrepared = true;
        for (List<ExportData> familyItem : familyDataList) {
            Map<String, Object> familyMap = new HashMap<String, Object>();
            List<Map<String, Object>> deviceList = new ArrayList<Map<String, Object>>();
            String familyId = null;
            for (ExportData item : familyItem) {
                // check if all data is ready
                if (!item.isAllPrepared()) {
                    allFieldPrepared = false;
                    item.fillData();
                }

                deviceList.add(item.toMap());
                // All items of a group share a family id, so the last one read stands for the
                // group.
                familyId = item.getFamilyId();
            }
            familyMap.put("devices", deviceList);
            familyMap.put("familyId", familyId);
            dataList.add(familyMap);
        }
        // errorCode is always 0. Output looks like
        // {"errorCode":0,"errorMessage":"","list":[{"familyId":"F1","devices":[{...}]}]}.
        map.put("errorCode", 0);

        if (allFieldPrepared) {
            map.put("errorMessage", "");
        } else {
            map.put("errorMessage", "some data is not newest");
        }
        map.put("list", dataList);
        String jsonToString = new JSONObject(map).toString();
        return jsonToString;
    }

    /**
     * Groups only consecutive records with the same family id; records with an empty family id are
     * skipped and logged.
     */
    private List<List<ExportData>> groupExportDataByFamily() {
        List<List<ExportData>> familyWithDeviceList = new ArrayList<List<ExportData>>();
        String currFamilyId = null;
        String preFamilyId = null;
        List<ExportData> currDeviceList = null;
        for (ExportData item : exportDataCache.exportDataList) {
            currFamilyId = item.getFamilyId();
            if (TextUtils.isEmpty(currFamilyId)) {
                Logger2.error(TAG, "groupExportDataByFamliy -> get null familyId");
                continue;
            }
            // Example: F1, F1, F2, F1 gives [[F1, F1], [F2], [F1]]; F1, (empty), F1 gives [[F1,
            // F1]] because the skip leaves preFamilyId unchanged.
            if (!currFamilyId.equals(preFamilyId)) {
                currDeviceList = new ArrayList<ExportData>();
                currDeviceList.add(item);
                familyWithDeviceList.add(currDeviceList);
                preFamilyId = currFamilyId;
            } else {
                currDeviceList.add(item);
            }
        }
        return familyWithDeviceList;
    }

    /**
     * Only a code of exactly 1 schedules message 3; null or other values just log.
     */
    public void onJobDone(Integer retCode) {
        Logger2.info(TAG, "onJobDone result: " + retCode);
        if (retCode != null && retCode.equals(1)) {
            Message msg = Message.obtain(handler, 3);
            // Removing earlier pending message 3 debounces the signal. A burst of completions
            // yields one delivery 1000 ms after the last, and the new msg is unaffected because it
            // is not queued yet.
            handler.removeMessages(3);
            handler.sendMessageDelayed(msg, 1000);
        }
    }

    /**
     * A null handler is logged but still stored, and allowedNames is replaced by familyArray as
     * given.
     */
    public void init(String[] familyArray,Handler handler){
        if (handler == null) {
            Logger2.error(TAG, "init: handler is null");
        }
        this.handler = handler;
        allowedNames = familyArray;
    }

    /**
     * Needed before another run, since run itself never returns the state to idle.
     */
    public void reset() {
        runState = STATUS_IDLE;
    }

    /**
     * @description 发送 学生身份信息广播
     */
    private void sendStudentIdMessage(String familyName, String imei) {
        Bundle bundle = new Bundle();
        bundle.putString("studentId", familyName);
        bundle.putString("imId", imei);
        Message message = new Message();
        // Code 110 is the message type for the student id request, with the name sent as
        // studentId.
        message.what = 110;
        message.setData(bundle);
        MessageManager2.getInstance().dispatchMessage(message);
    }
    /**
     * 接收 可导出数据 information
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void collectContentRateData(WrapperEvent event) {

        // The event is accepted when either the bind user id or the imId is present; both empty,
        // or a null payload, drops it.
        if (event == null || event.getPayload() == null || (TextUtils
                .isEmpty(event.getPayload().getBindUserId()) && TextUtils.isEmpty(
                event.getPayload().getImId()))) {
            Logger2.error(TAG, "collectContentRateData "
                    + " -> message is empty");
            return;
        }

        // Refreshing first ensures a newly bound device has a record before its rating is stored.
        initExportDatas();

        exportDataCache.updateRating(event.getPayload());

        // 完成检查
        if (exportDataCache.isPrepared("ContentRate")) {
            onJobDone(1);
        }
    }

    /**
     * 接收 定位信息 information
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void collectLocationData(LocationEvent event) {
        if (event == null || TextUtils.isEmpty(event.getBindingUserId())) {
            Logger2.warn(TAG, "collectLocationData -> skip the message");
            return;
        }
        Logger2.info(TAG, "collectLocationData event: " + event);

        // Only status 1 is processed; any other status is logged as a repeat and dropped.
        if(event.getStatus() != 1){
            Logger2.info(TAG, "collectLocationData: same event ,drop it");
            return;
        }
        String familyId = event.getBindingUserId();
        String imei = event.getImId();
        List<LocationData> locationDataList =
                LocationDataDbHelper.getInstance().queryLocationsByUser(familyId, imei);
        if(locationDataList != null && locationDataList.size() > 0) {
            initExportDatas();
            exportDataCache.updateLocation(locationDataList.get(0), familyId, imei);
            Logger2.info(TAG, "collectLocationData setLocationAndRefreshPrepared");
        }else {
            Logger2.error(TAG,"collectLocationData: wrong data");
        }
        // 完成检查
        if (exportDataCache.isPrepared("LocationData")) {
            onJobDone(1);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void collectStaticData(DeviceBindingEvent event) {
        if (event == null) {
            Logger2.error(TAG, "collectStaticData -> get null event");
            return;
        }

        Logger2.info(TAG, "collectStaticData event: " + event);

        String familyId = event.getFamilyId();
        // The event's family id and bind user id are passed as the first two arguments of
        // updatePrepared for the Usage kind.
        String imei = event.getBindUserId();

        initExportDatas();

        exportDataCache.updatePrepared(familyId, imei, "Usage");

        if (exportDataCache.isPrepared("Usage")) {
            onJobDone(1);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void collectStrategy(StrategyChangedEvent event) {
        Logger2.info(TAG, "collectStrategy ");
        if (event == null || TextUtils.isEmpty(event.getBindingUserId()) || !event
                .isSuccess() || TextUtils.isEmpty(event.getStrategy())) {
            Logger2.error(TAG, "collectStrategy "
                    + "-> get null StrategyResponse or wrong param");
            return;
        }
        String strategy = event.getStrategy();
        Logger2.info(TAG, "collectStrategy strategy -> " + strategy);

        initExportDatas();

        // Only the first branch that matches is applied, in order sleepTimes, appLimit,
        // noOperation, antiScam. A string holding both sleepTimes and appLimit marks only
        // sleepTimes, and availableDuration matches no branch.
        if (strategy.contains(STRATEGY_STR_SLEEPTIME)) {
            exportDataCache.updatePrepared(event.getBindingUserId(), event.getImId(), "sleepTimes");
            if (exportDataCache.isPrepared("sleepTimes")) {
                onJobDone(1);
            }
        } else if (strategy.contains(STRATEGY_STR_APPLIMIT)) {
            exportDataCache.updatePrepared(event.getBindingUserId(), event.getImId(), "appLimit");
            if (exportDataCache.isPrepared("appLimit")) {
                onJobDone(1);
            }
        } else if (strategy.contains(STRATEGY_STR_NOOPERATION)) {
            exportDataCache.updatePrepared(event.getBindingUserId(), event.getImId(), "noOperation");
            if (exportDataCache.isPrepared("noOperation")) {
                onJobDone(1);
            }
        } else if (strategy.contains(STRATEGY_STR_ANTISCAM)) {
            // The antiScam strategy is recorded under the key fraudSwitch.
            exportDataCache.updatePrepared(event.getBindingUserId(), event.getImId(), "fraudSwitch");
            if (exportDataCache.isPrepared("fraudSwitch")) {
                onJobDone(1);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void collectStudentStateData(FlaggedStringEvent event) {
        if (event == null || TextUtils.isEmpty(event.getName())) {
            Logger2.warn(TAG, "collectStudentStateData -> skip the message");
            return;
        }
        initExportDatas();

        // The event's name and value are passed as the two identifiers. The key literal is used as
        // written in both calls, so the update and the check refer to the same kind.
        exportDataCache.updatePrepared(event.getName(), event.getValue(), "stuedntState");

        if (exportDataCache.isPrepared("stuedntState")) {
            onJobDone(1);
        }
    }

    /**
     * Returns true for an empty cache. Every record is visited even after one fails, and the
     * result is false if any record is not fully prepared.
     */
    public boolean isAllDataReady() {
        boolean isAllFieldPrepared = true;
        for (ExportData item : exportDataCache.exportDataList) {
            if (!item.isAllPrepared()) {
                isAllFieldPrepared = false;
            }
        }
        return isAllFieldPrepared;
    }

    public boolean isRunning() {
        return runState != STATUS_IDLE;
    }

    @Override
    public boolean isNeedRegister() {
        return true;
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onIconLoadFinish(IconLoadFinishEvent event) {
        if(event==null){
            return;
        }
        // Only a successful child upload signals the handler; otherwise the event is ignored.
        if(event.isUploadSuccess()){
            Logger2.info(TAG,"child upload success IconLoadFinishEvent");
            Message msg = Message.obtain(handler, 3);
            // A freshly built Intent has no extras, so getExtras returns null and the message
            // carries no data.
            msg.setData(new Intent().getExtras());
            // Unlike onJobDone, this sends message 3 at once and does not cancel pending ones.
            handler.sendMessage(msg);
        }
    }


    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // A second call while running returns early, and the instrumentation end hook runs on each
        // exit path.
        if (isRunning()) {
            Logger2.warn(TAG, "RemoteNormalDataPresenter run ->>: task is Running");
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }

        // The state stays running after this method returns, until reset is called.
        runState = STATUS_RUNNING;
        // One trace id per run correlates the member query with the location and content-rating
        // requests.
        String registSsid = TraceIdUtils.newTraceId();
        Logger2.info(TAG, "traceId:" + registSsid);

        List<BindingAccount> studentList = requestMembers(registSsid);

        // With no members, the cache is still rebuilt from the local table and completion is
        // signalled, so the caller is not left waiting.
        if (studentList == null || studentList.size() == 0 ) {
            Logger2.error(TAG, "StudentInfo is null");
            initExportDatas();
            onJobDone(1);
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }

        for (int i = 0; i < studentList.size(); i++) {
            BindingAccount student = studentList.get(i);
            // The filter uses the member's family id, while the requests below use its binding
            // user id and imId.
            if (!containsName(student.getFamilyId())) {
                continue;
            }
            String familyId = student.getBindingUserId();
            String imei = student.getImId();
            requestLocationUpdate(familyId, imei);
            requestMembersLocation(familyId, imei, registSsid);
            sendStudentIdMessage(familyId, imei);
            sendStrategyMessage(familyId, imei);
            // The content-rating push is sent only for supervised pairs, after the other requests
            // for that member.
            if (isEqualString(familyId, imei)) {
                requestStudentLocation(familyId, imei, registSsid);
            }
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
