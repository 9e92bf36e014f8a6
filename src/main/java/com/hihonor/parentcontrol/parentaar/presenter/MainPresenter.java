/*
 * Drives the parent-side main screen for the currently selected child by connecting a View, the
 * account and binding caches in AccountLoginClient, several database helpers, push clients and an
 * event bus. Refresh requests go out as Messages, either dispatched through MessageManager2 or
 * sent to the caller's Handler. Answers come back as @Subscribe events, which mark per-feature
 * flags in RefreshHelper. Once every flag is set, sendRefreshMessage schedules one delayed
 * UPDATE_APPUSING message. The current child is whatever ids cacheAccountUid last saved, read back
 * through getStudentId and getImId. Child behaviour records load on a TaskExecutor task into
 * LiveData, and the unread message count loads through an RxJava Single.
 */
package com.hihonor.parentcontrol.parentaar.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppUsageTable;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.MsgCenterRepository;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AllowTimeDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppNameDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppUsageDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.KeyActionDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.LocationDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.SwitchDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.KeyActionInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.StudentInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.msgcenter.MsgItemResp;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.BaseResponsePdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.ResponseEntity;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusUtil;
import com.hihonor.parentcontrol.parentaar.eventmanager.AddDeviceSuccessEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppUsageData;
import com.hihonor.parentcontrol.parentaar.eventmanager.ChildRecordDataEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.IconLoadFinishEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.MessageManager2;
import com.hihonor.parentcontrol.parentaar.eventmanager.ProhibitionStateChangeEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.RefreshResponseEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.RemotePositioningEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.StatReportSuccessEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.StrategyGenerateEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.StrategyResponseEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.UnbindSuccessEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.UsageActionData;
import com.hihonor.parentcontrol.parentaar.eventmanager.UsageStatData;
import com.hihonor.parentcontrol.parentaar.helper.MessageHelper;
import com.hihonor.parentcontrol.parentaar.helper.MsgCenterHelper;
import com.hihonor.parentcontrol.parentaar.helper.RefreshHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.StudentListener;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.BindRequestClient;
import com.hihonor.parentcontrol.parentaar.logic.client.BindRequestClient2;
import com.hihonor.parentcontrol.parentaar.logic.client.CommonPushClient;
import com.hihonor.parentcontrol.parentaar.migration.DataMigrationHelper;
import com.hihonor.parentcontrol.parentaar.migration.DataMigrationWindowUtil;
import com.hihonor.parentcontrol.parentaar.migration.MigrationRequestClient;
import com.hihonor.parentcontrol.parentaar.migration.interfaces.DataMigrationInterface;
import com.hihonor.parentcontrol.parentaar.minors.MinorsModeHelper;
import com.hihonor.parentcontrol.parentaar.minors.strategy.AgeStrategyManager;
import com.hihonor.parentcontrol.parentaar.repository.ReadTimestampRepository;
import com.hihonor.parentcontrol.parentaar.task.BaseTask2;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.agreement.manager.ActivityTracker;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.childbehavior.ActionMapper;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.tools.net.NetworkUtil2;
import com.hihonor.parentcontrol.parentaar.ui.activity.AboutActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.IntroduceActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.MainActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.MsgCenterActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.StudentAccountInfoActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.StudentAccountInfoNewActivity;
import com.hihonor.parentcontrol.parentaar.ui.bean.BehaviorRecord;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.parentcontrol.parentaar.utils.ResponseException2;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.hihonor.parentcontrol.parentaar.view.View;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Needs a View for all UI updates, a Context for intents, strings and preferences, and a Handler
 * whose owner must act on the UPDATE, timeout, position and password message codes declared below.
 */
public class MainPresenter extends BasePresenter2 {
    private static final String TAG = "MainPresenter";

    /**
     * Seconds allowed for the unread-count Single in checkFirstPageUnread; after 12 seconds it
     * fails with a timeout and only logQueryError runs.
     */
    private static final int MSG_CENTER_FIRST_PAGE_TIMEOUT = 12;

    /**
     * Passed to the activity's report call as a string with a leading space, giving " 4".
     */
    private static final int REPORT_MAGIC_HOME_JUMP_COUNT = 4;

    /**
     * Page size passed to getMsgList, so only one message item is requested before countUnread
     * runs on the response.
     */
    private static final int ORDER_MSGS_REQ_SIZE = 1;

    /**
     * Posted by sendRefreshMessage one second after the last refresh answer, once every tracked
     * feature is marked refreshed.
     */
    private static final int UPDATE_APPUSING_MESSAGE_CODE = 100;

    /**
     * Sent to the handler by refreshCards and handleUnbind to ask the handler's owner to redraw
     * the cards.
     */
    private static final int UPDATE_CARDS_MESSAGE_CODE = 102;

    /**
     * Posted to the handler 60000 ms after a location request, carrying "userId" and "imId" in its
     * data bundle.
     */
    private static final int BIND_REQUEST_LOCATION_TIMEOUT_MSG = 103;

    /**
     * Sent to the handler by notifyChildPosition with "studentId" and "imId" in its bundle.
     */
    private static final int EVENT_CODE_CHILD_POSITION = 104;

    /**
     * Sent to the handler after each strategy response reaches onStrategyResponse.
     */
    private static final int SYNC_UPDATE_CHHILD_PWD = 105;

    /**
     * Codes 110, 114 and 115 go through MessageManager2.dispatchMessage rather than the handler.
     */
    private static final int QUERY_STAT_INQUIRE_REQUEST = 110;

    private static final int QUERY_APPLIST_MESSAGE_CODE = 114;

    private static final int STRATEGY_UPDATE_REQUEST = 115;

    /**
     * Error code from the member list request; only this code makes the callback clear the binding
     * cache and reset the account views.
     */
    private static final int CHILD_NOT_EXIST = 200005;

    /**
     * Location result code meaning success in handleLocationResult; any other value is treated as
     * a failure.
     */
    private static final int ERROR_NONE = 0;

    /**
     * Singleton that holds the parent account, the list of bound children, the current child index
     * and the cached current child ids.
     */
    private final AccountLoginClient accountLoginClient;

    /**
     * Filled by ChildRecordLoader.onJobDone through postValue and exposed read-only through
     * getChildRecord.
     */
    private final MutableLiveData<BehaviorRecord> childRecord = new MutableLiveData<>();

    private View view;

    private Context context;

    /**
     * 上次同步整体时间戳
     */
    private long lastSyncTime = -1L;

    /**
     * Target for delayed and immediate UI messages; sendRefreshMessage and onStrategyResponse
     * check it for null before use.
     */
    private Handler handler;

    private BindRequestClient2 locationClient;

    /**
     * Tracks refresh state per child and per feature key ("usageStat", "strategy", "appUsage",
     * "appUsageTrack", "appSightProtect", "requestLocation"); isAllRefreshed on it decides whether
     * sendRefreshMessage fires.
     */
    private RefreshHelper cacheHelper;

    /**
     * Per-imId read cursor timestamps, used both for lastSyncTime and for the high-risk check in
     * ChildRecordLoader.
     */
    private final ReadTimestampRepository usageRepository;

    /**
     * Length of the daily usage array; index weekCount - 1, that is 6, is taken as the latest
     * day's value.
     */
    private final int weekCount = 7;

    private boolean usageFlag = false;

    /**
     * While one of these three flags is false, statReportSuccess marks the matching feature
     * refreshed from the event; resetFlags sets all three back to false and the setters let the
     * caller set them.
     */
    private boolean appUsage = false;

    private boolean appUsageTrack = false;

    private boolean appSightProtect = false;

    /**
     * Created by startMigration, or on demand by jumpToAppMarket if startMigration has not run
     * yet.
     */
    private DataMigrationHelper migrationHelper;

    /**
     * Handle of the running unread-count query; a live, not yet disposed handle makes
     * checkFirstPageUnread skip a new request.
     */
    private Disposable queryDisposable;

    /**
     * 成员绑定关系回调
     */
    private final StudentListener membersCallback = new StudentListener() {
        /**
         * 成员绑定关系回调
         *
         * @param list 成员关系列表
         */
        @Override
        public void onStudents(List<StudentInfo> list) {
            // An empty or null member list clears the current child ids to empty strings and
            // returns without touching the views or requesting refreshes.
            if (list == null || list.size() == 0) {
                Logger2.warn(TAG, "onMembers -> null");
                cacheAccountUid("", "");

                return;
            }

            // The list is stored and the views are queued first, then card and full refreshes run
            // for whichever child ids are cached at that moment.
            updateBindAccount(list);
            refreshCards();

            refreshAll(false);
        }

        /**
         * 获取所有绑定成员信息失败回调
         */
        @Override
        public void onError(int errorCode) {
            Logger2.error(TAG, "mOnMembersInterface onError -> errorCode is " + errorCode);

            // Only CHILD_NOT_EXIST resets state, clearing the binding list and cached info and
            // then switching the UI to the unbound view on the UI thread; other codes are only
            // logged.
            if (errorCode == CHILD_NOT_EXIST) {
                accountLoginClient.setBindAccountCache(null);
                accountLoginClient.clearCacheInfo();
                view.runOnUi(() -> clearMasterAccountView());
                view.runOnUi(() -> showBindStateView());
            }
        }

        private void clearMasterAccountView() {
            view.updateMasterAccountView(null);
        }

        private void showBindStateView() {
            view.updateBindStateView();
        }
    };

    /**
     * Keeps the given view, context and handler and takes the singleton clients; nothing is
     * requested until initBindMembers or another method is called.
     */
    public MainPresenter(View view, Context context, Handler handler) {
        super();
        this.view = view;
        this.context = context;
        accountLoginClient = AccountLoginClient.getInstance();
        this.handler = handler;
        locationClient = BindRequestClient2.getInstance();
        cacheHelper = RefreshHelper.getInstance();
        usageRepository = ReadTimestampRepository.getInstance();
    }

    /**
     * Shows whatever binding the cache holds, then always asks the server for the current member
     * list, whose answer goes to membersCallback. With no cached list and initedFirst set, it
     * first stores the "isFirstQuery" preference as true. A null list and a non-empty list both go
     * through updateBindAccountFromCache; only a list that exists but is empty skips it and is
     * merely logged.
     */
    public void initBindMembers(boolean initedFirst) {
        List<BindingAccount> oldAccountList = accountLoginClient.getBindAccountCache();
        if (oldAccountList == null && initedFirst) {
            SharedPreferencesUtils.setBooleanValue(context, "isFirstQuery", true);
            Logger2.info(TAG, "initBindMembers -> bind relation empty.");
        }

        if (oldAccountList == null || !oldAccountList.isEmpty()) {
            updateBindAccountFromCache();
        } else {
            Logger2.info(TAG, "initBindMembers -> cache:" + oldAccountList + " ,size :" + oldAccountList.size());

        }
        String traceId = TraceIdUtils.createTraceId();
        Logger2.info(TAG, "initBindMembers -> requestMembersList traceId:" + traceId);
        BindRequestClient.getInstance().requestMembersList(traceId, membersCallback);
    }

    /**
     * Requires at least one of the two ids to be non-empty and the child to be on the new version
     * before dispatching an app list query; otherwise it returns silently after logging.
     */
    private void refreshCardsFromCache() {
        String bindingUserId = getStudentId();
        String imId = getImId();

        if (TextUtils.isEmpty(bindingUserId) && TextUtils.isEmpty(imId)) {
            Logger2.error(TAG, "handleUpdateCardsFromCache -> get empty student id");
            return;
        }

        if (!accountLoginClient.isChildVersionNew(bindingUserId, imId)) {
            Logger2.debug(TAG, "handleUpdateCardsFromCache -> child version old");
            return;
        }

        sendAppListEvent(bindingUserId, imId);
    }

    /**
     * Builds a QUERY_APPLIST message with "studentId" and "imId" keys and hands it to
     * MessageManager2, not to the presenter's handler.
     */
    private void sendAppListEvent(String bindingUserId, String imId) {
        Bundle data = new Bundle();
        data.putString("studentId", bindingUserId);
        data.putString("imId", imId);
        Message msg = new Message();
        msg.what = QUERY_APPLIST_MESSAGE_CODE;
        msg.setData(data);
        MessageManager2.getInstance().dispatchMessage(msg);
    }

    /**
     * Uses the cached current child ids, so it targets whichever child was saved last by
     * cacheAccountUid.
     */
    private void sendContentRatingPush() {
        String traceId = TraceIdUtils.createTraceId();
        Logger2.info(TAG, "sendContentRatingPushMessage traceId:" + traceId);
        CommonPushClient.getInstance().sendContentRatingPush(getStudentId(), getImId(), traceId);

    }

    public String getStudentId() {
        return accountLoginClient.getCacheUserId();
    }

    public String getImId() {
        return accountLoginClient.getCacheImId();
    }

    /**
     * Falls back to the default text from TimeUtils2 when the refresh cache has no display text
     * for the current child.
     */
    public String getDisplayName() {
        String nickName = cacheHelper.getDisplayText(getStudentId(), getImId());
        return TextUtils.isEmpty(nickName) ? TimeUtils2.getDefaultText() : nickName;
    }

    public LiveData<BehaviorRecord> getChildRecord() {
        return childRecord;
    }

    /**
     * With a non-empty cachImId, only an account whose imId equals it matches. Without one,
     * accounts that carry an imId are skipped and accounts without one are matched by
     * bindingUserId. For example, switchChild("u1", "") ignores an account {imId "x", userId "u1"}
     * but picks {imId "", userId "u1"}. With no match it returns before changing anything.
     */
    public void switchChild(String userId, String cachImId) {
        Logger2.info(TAG, "switchchild : " + userId);
        BindingAccount bindAccount = null;
        List<BindingAccount> bindingAccounts = accountLoginClient.getBindAccountCache();
        for (BindingAccount accountInfo : bindingAccounts) {
            if (!TextUtils.isEmpty(cachImId)) {
                if (cachImId.equals(accountInfo.getImId())) {
                    bindAccount = accountInfo;
                    break;
                }
            } else if (!TextUtils.isEmpty(accountInfo.getImId())) {
                //不是老数据
            } else if (accountInfo.getBindingUserId() != null
                    && accountInfo.getBindingUserId().equals(userId)) {
                bindAccount = accountInfo;
                break;
            }
        }
        if (bindAccount == null) {
            Logger2.error(TAG, "initData -> null accountInfo");
            return;
        }
        Logger2.info(TAG, "bindAccount: " + bindAccount);

        String studentId = bindAccount.getBindingUserId();
        String parentId = "";

        // The parent id is read only for masked logging; nothing else in this method uses it.
        if (accountLoginClient.getAccountInfo() != null) {
            parentId = accountLoginClient.getAccountInfo().getUserId();
            String safeStudent = StringUtils2.maskExceptLast4(studentId);

            String safeParent = StringUtils2.maskExceptLast4(parentId);
            Logger2.info(TAG, "switchChild -> studentId:" + safeStudent + " parentId: " + safeParent);
        }

        // Saving the ids first makes getStudentId and getImId return the new child for every
        // refresh that follows.
        cacheAccountUid(studentId, cachImId);

        view.updateMasterAccountView(bindAccount);
        view.updateStudentState(bindAccount);



        // Location is refreshed for every child, while the app list query and content-rating push
        // below are sent only for new-version children.
        refreshChildLocation(studentId, cachImId);

        // 信息卡片刷新
        if (accountLoginClient.isChildVersionNew(studentId, cachImId)) {
            sendAppListEvent(studentId, cachImId);
            String traceId = TraceIdUtils.createTraceId();
            Logger2.info(TAG, "switchChild -> sendContentRatingPushMessage traceId:" + traceId);
            CommonPushClient.getInstance().sendContentRatingPush(studentId, cachImId, traceId);
        }

        view.updateByParentControlVersion();
    }

    /**
     * Needs at least one non-empty id. It posts the one-minute timeout message to the handler
     * before calling the client, and handleLocationResult receives the result code. If
     * locationClient is null, neither the timeout nor the request is sent.
     */
    public void requestMemberLocation(String userId, String imId) {
        Logger2.info(TAG, "requestMemberLocation start, studentId: " + StringUtils2.maskExceptLast4(userId));
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId)) {
            Logger2.error(TAG, "null user id, cannot request location");
            return;
        }

        if (locationClient != null) {
            Message requestTimeOutMsg = handler.obtainMessage(BIND_REQUEST_LOCATION_TIMEOUT_MSG);
            Bundle data = new Bundle();
            data.putString("userId", userId);
            data.putString("imId", imId);
            requestTimeOutMsg.setData(data);
            handler.sendMessageDelayed(requestTimeOutMsg, 1 * 60 * 1000);
            String traceId = TraceIdUtils.createTraceId();
            Logger2.info(TAG, "requestMemberLocation -> requestMembersLocation traceId:" + traceId);
            locationClient.requestMembersLocation(userId, imId, traceId,
                    (code -> handleLocationResult(userId, imId, code)));
        }
    }


    /**
     * Dispatches a QUERY_STAT_INQUIRE_REQUEST message with "studentId" and "imId" through
     * MessageManager2.
     */
    public void postChildStateEvent(String userId, String imId) {
        Bundle params = new Bundle();
        params.putString("studentId", userId);
        params.putString("imId", imId);
        Message msg = new Message();
        msg.what = QUERY_STAT_INQUIRE_REQUEST;
        msg.setData(params);
        MessageManager2.getInstance().dispatchMessage(msg);
    }

    /**
     * Background task submitted by refreshChildRecord; it holds the presenter only weakly, so a
     * collected presenter simply gets no result posted.
     */
    public static class ChildRecordLoader extends BaseTask2<BehaviorRecord> {
        private WeakReference<MainPresenter> presenterRef;

        public ChildRecordLoader(MainPresenter accountPwdActivity) {
            presenterRef = new WeakReference<>(accountPwdActivity);
        }

        /**
         * task发布抽象方法
         *
         * @return 执行结果
         */
        @Nullable
        @Override
        public BehaviorRecord run() {
            // Reads the current account straight from AccountLoginClient rather than the
            // presenter's cached ids. A bindStatus of 0 yields an expanded record with no text;
            // any other status yields a collapsed record whose text is built from the actions.
            // Count, first action, checked flag and mode are filled only when the action list is
            // non-empty.
            Logger2.info(TAG, "begin to get child record.");
            BindingAccount bindAccount = AccountLoginClient.getInstance().getCurBindAccountInfo();
            if (bindAccount == null) {
                return null;
            }
            String studentId = bindAccount.getBindingUserId();
            String imId = bindAccount.getImId();

            BehaviorRecord behaviorRecord = new BehaviorRecord();
            // 查询记录
            List<KeyActionInfo> keyActionInfoList = KeyActionDbHelper.getInstance().getKeyActions(studentId, imId);

            if (bindAccount.getBindStatus() == 0) {
                behaviorRecord.setExpanded(true);
            } else {
                behaviorRecord.setExpanded(false);
                behaviorRecord.setText(buildActionText(keyActionInfoList, bindAccount));
            }

            Logger2.info(TAG, "get child record end, size:" + keyActionInfoList.size());
            if (keyActionInfoList.isEmpty()) {
                behaviorRecord.setCount(0);
                return behaviorRecord;
            }

            behaviorRecord.setCount(keyActionInfoList.size());
            behaviorRecord.setActionInfo(keyActionInfoList.get(0));
            // 确定记录里面有没有未查看的高风险日志
            boolean flag = hasHighRiskAfter(keyActionInfoList, imId);
            behaviorRecord.setChecked(flag);
            behaviorRecord.setMode(bindAccount.getDeviceModelId());
            return behaviorRecord;
        }

        /**
         * Scans the actions in list order. Code 10 sets a flag, and the first 7 or 8 seen before
         * any 10 gives the description. For example, codes [7, 10] return the description of 7,
         * while [10, 7] returns "".
         */
        private String buildActionText(List<KeyActionInfo> keyActions, BindingAccount bindAccount) {
            if (keyActions == null || keyActions.isEmpty()) {
                return "";
            }
            boolean hasAddFirst = false;
            for (KeyActionInfo keyAction : keyActions) {
                int action = keyAction.getAction();
                if (action == 10) {
                    hasAddFirst = true;
                    continue;
                }
                if (action == 7 || action == 8) {
                    if (hasAddFirst) {
                        continue;
                    }
                    return ActionMapper.getActionDesc(AppContextHolder.getContext(), action, keyAction.getDetail(), bindAccount.getDeviceModelId());
                }
            }
            return "";
        }

        /**
         * Returns false when the presenter has been collected. Otherwise it returns true on the
         * first high-risk action whose time is strictly later than the child's read cursor. With a
         * cursor of 1000, a high-risk action at 1000 does not count but one at 1001 does.
         */
        private boolean hasHighRiskAfter(List<KeyActionInfo> keyActionInfoList,
                                         String cacheImId) {
            MainPresenter presenter = presenterRef.get();
            if (presenter == null || presenter.usageRepository == null) {
                return false;
            }
            boolean flag = false;
            // 遍历keyActionInfoList检查比读游标记录时间更新的且高风险的记录
            long timestamp = presenter.usageRepository.getReadTimestamp(cacheImId);
            for (KeyActionInfo keyActionInfo : keyActionInfoList) {
                if (!keyActionInfo.isHighRisk()) {
                    continue;
                }
                if (keyActionInfo.getTime() > timestamp) {
                    flag = true;
                    break;
                }
            }
            return flag;
        }

        /**
         * A null result, meaning there was no current account, leaves the LiveData unchanged;
         * postValue can be called from any thread and delivers on the main thread.
         */
        @Override
        public void onJobDone(BehaviorRecord result) {
            if (result == null) {
                return;
            }
            MainPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.childRecord.postValue(result);
                Logger2.info(TAG, "post child record data");
            }
        }
    }

    /**
     * 更新孩子行为数据
     */
    public void refreshChildRecord() {
        if (!isAppRecordEnabled()) {
            return;
        }
        // 加载孩子行为数据
        BindingAccount bindAccount = AccountLoginClient.getInstance().getCurBindAccountInfo();
        if (bindAccount != null && usageRepository != null) {
            String imId = bindAccount.getImId();
            lastSyncTime = usageRepository.getReadTimestamp(imId);
        }
        ChildRecordLoader loader = new ChildRecordLoader(this);
        TaskExecutor.getInstance().submitJob(loader, loader);

    }

    /**
     * Needs a parent account; the allowed time is read from the database on the calling thread and
     * only the view update goes through runOnUi.
     */
    public void refreshAllowTime() {
        if (accountLoginClient == null || accountLoginClient.getAccountInfo() == null) {
            return;
        }
        long time = AllowTimeDbHelper.getInstance().getAllowTime(
                accountLoginClient.getAccountInfo().getUserId(), getStudentId(), getImId());

        view.runOnUi(() -> showAllowTime(time));
    }

    /**
     * 已登录界面刷新除了inquire接口以外的其他相关接口
     */
    public void refreshCards() {
        String studentId = getStudentId();
        String imId = getImId();
        if (accountLoginClient.isChildVersionNew(studentId, imId)) {
            // 发送appList查询
            CommonPushClient.getInstance().sendQueryStat(studentId, imId, true);
            CommonPushClient.getInstance().sendQueryAppList(studentId, imId);
            requestMemberLocation(studentId, imId);
            postChildStateEvent(studentId, imId);
            Logger2.info(TAG, "handleUpdateCards -> sendEmptyMessage");
            handler.sendEmptyMessage(UPDATE_CARDS_MESSAGE_CODE);
        } else {
            Logger2.debug(TAG, "handleUpdateCards -> child version old");
        }

    }

    /**
     * 重置cache中各功能状态刷新标志位
     */
    public void resetFlags() {
        appUsage = false;
        appUsageTrack = false;
        appSightProtect = false;
        cacheHelper.resetFlags(getStudentId(), getImId());
    }

    public boolean isAppRecordEnabled() {
        return SwitchDbHelper.getInstance().isAppRecordEnabled(getStudentId(), getImId());
    }

    /**
     * Compares the current read cursor with the one captured by refreshChildRecord. With
     * lastSyncTime 500 and a current cursor of 700 it returns true. With no current account the
     * old value stays -1, which is never greater than lastSyncTime.
     */
    public boolean isChildRecordNew() {
        long timestampOld = -1L;
        BindingAccount bindAccount = AccountLoginClient.getInstance().getCurBindAccountInfo();
        if (bindAccount != null) {
            String imId = bindAccount.getImId();
            timestampOld = ReadTimestampRepository.getInstance().getReadTimestamp(imId);
        }
        return timestampOld > lastSyncTime;
    }

    /**
     * True only when cacheHelper reports every tracked feature of the current child as refreshed.
     */
    private boolean isSynced() {
        return cacheHelper.isAllRefreshed(getStudentId(), getImId());
    }

    private void updateAllowTimeValue(long allowTime) {
        view.updateAllowTime(allowTime);
    }

    private void showUsageCard(UsageStatData device, AppUsageData
            fromState, AppUsageData toState, UsageActionData action) {
        view.updateUsageCard(device, fromState, toState, action);
    }

    private void showAllowTime(long allowTime) {
        view.updateAllowTime(allowTime);
    }

    private void showMsgCenterHint(Integer unReadCount) {
        view.updateMsgCenterHint(unReadCount);
    }

    /**
     * Needs a parent account, a non-empty studentId (a non-empty imId alone is not enough here)
     * and a new-version child; it then runs MessageHelper.updateMessages with -1 and an empty
     * string.
     */
    public void refreshMessages() {
        Logger2.info(TAG, "handleUpdateMessage");

        if (accountLoginClient.getAccountInfo() == null) {
            Logger2.error(TAG, "handleUpdateMessage -> get null account info");
            return;
        }

        String studentId = getStudentId();
        String imId = getImId();
        if (TextUtils.isEmpty(studentId)) {
            Logger2.error(TAG, "handleUpdateMessage -> studentId id is empty.");
            return;
        }

        if (accountLoginClient.isChildVersionNew(studentId, imId)) {
            MessageHelper messageHelper = new MessageHelper(context, studentId, imId);
            messageHelper.updateMessages(-1, "");
        } else {
            Logger2.error(TAG, "handleUpdateMessage -> child version old");
        }
    }

    /**
     * Skips the refresh when the binding list is null or empty, so refreshCardsFromCache only runs
     * once a child is bound.
     */
    public void refreshCardsIfBound() {
        List<BindingAccount> bindAccounts = accountLoginClient.getBindAccountCache();
        if (bindAccounts == null || bindAccounts.isEmpty()) {
            return;
        }
        refreshCardsFromCache();
    }

    /**
     * Runs five steps in fixed order for the current child: app list, messages, strategy,
     * content-rating push, then the unread-count query.
     */
    public void refreshAll(boolean isManual) {
        postAppListRefresh();
        refreshMessages();
        postStrategyUpdate(isManual);
        sendContentRatingPush();
        checkFirstPageUnread();
    }

    /**
     * Sends the same QUERY_APPLIST message as sendAppListEvent, using the current cached ids.
     */
    private void postAppListRefresh() {
        Logger2.info(TAG, "handleUpdateAppList");

        Bundle data = new Bundle();
        data.putString("studentId", getStudentId());
        data.putString("imId", getImId());
        Message msg = new Message();
        msg.what = QUERY_APPLIST_MESSAGE_CODE;
        msg.setData(data);
        MessageManager2.getInstance().dispatchMessage(msg);
    }

    /**
     * 更新策略卡片
     *
     * @param isManual 是否手动
     */
    public void postStrategyUpdate(boolean isManual) {
        Logger2.info(TAG, "handleUpdateStrategy -> isManual: " + isManual);
        String studentId = getStudentId();
        String imId = getImId();
        Bundle data = new Bundle();
        data.putString("bindingUserId", studentId);
        data.putString("imId", imId);
        data.putBoolean("isManual", isManual);
        Message msg = new Message();
        msg.what = STRATEGY_UPDATE_REQUEST;
        msg.setData(data);
        MessageManager2.getInstance().dispatchMessage(msg);
    }

    // 应用使用文本
    @Nullable
    public String getAppUsageText(String bindingUserId, String imId, String packageName) {
        if ((bindingUserId == null && TextUtils.isEmpty(imId)) || packageName == null) {
            Logger2.error(TAG, "userid or packageName null");
            return null;
        }
        Map<String, String> appNameMap = AppNameDbHelper.getInstance().getAppNameMap(bindingUserId, imId, true);
        if (appNameMap == null) {
            Logger2.error(TAG, "pakage name map is null");
            return null;
        }
        String label = appNameMap.get(packageName);

        if (label == null) {
            Logger2.error(TAG, "label is null");
            return null;
        }
        String timeInfo = getAppUsageTime(bindingUserId, imId, packageName);
        if (timeInfo == null) {
            Logger2.info(TAG, "timeinfo null");
            return context.getString(R.string.app_use_text, label);
        }
        return context.getString(R.string.app_use_time_text, label, timeInfo);
    }

    @Nullable
    public String getAppUsageTime(String bindingUserId, String imId, String packageName) {
        if ((bindingUserId == null && TextUtils.isEmpty(imId)) || packageName == null) {
            Logger2.error(TAG, "userid or packageName null");
            return null;
        }
        String usageValue = null;
        for (AppUsageTable table : AppUsageDbHelper.getInstance().getAppUsageTables(bindingUserId, imId)) {
            if (table == null || table.getPackageName() == null) {
                Logger2.error(TAG, "parseAppUsageInfoList -> get invalid table");
                continue;
            }
            if (packageName.equals(table.getPackageName())) {
                Logger2.error(TAG, "parseAppUsageInfoList -> package not in map");
                usageValue = table.getUsageData();
                break;
            }
        }

        if (usageValue == null) {
            return null;
        }
        List<Double> usageList = GsonUtil2.fromJsonArray(usageValue, Double.class);
        int dayUsage = 0;
        if (usageList.size() >= weekCount) {
            dayUsage = usageList.get(weekCount - 1).intValue();
        }

        return TimeUtils2.formatUsageTime(context, dayUsage);
    }

    @Nullable
    public String getAppInfoValue(String bindingUserId, String imId, String packageName) {
        Map<String, String> appNameMap =
                AppNameDbHelper.getInstance().getAppNameMap(bindingUserId, imId, true);
        if (appNameMap == null) {
            Logger2.error(TAG, "package name map is null");
            return null;
        }
        return appNameMap.get(packageName);
    }

    public void setAppSightProtect(boolean appSightProtect) {
        this.appSightProtect = appSightProtect;
    }

    public void setAppUsage(boolean appUsage) {
        this.appUsage = appUsage;
    }

    public void setAppUsageTrack(boolean appUsageTrack) {
        this.appUsageTrack = appUsageTrack;
    }

    /**
     * These switch queries read SwitchDbHelper for the current child on every call; the presenter
     * keeps no copy.
     */
    public boolean isAppSwitchEnabled() {
        return SwitchDbHelper.getInstance().isAppSwitchEnabled(getStudentId(), getImId());
    }

    public boolean isAppLimitEnabled() {
        return SwitchDbHelper.getInstance().isAppLimitEnabled(getStudentId(), getImId());
    }

    public boolean isAppSightProtectEnabled() {
        return SwitchDbHelper.getInstance().isAppSightProtectEnabled(getStudentId(), getImId());
    }

    public boolean isStrategyEnabled() {
        return SwitchDbHelper.getInstance().isStrategyEnabled(getStudentId(), getImId());
    }

    public boolean isMediaLimitEnabled() {
        return SwitchDbHelper.getInstance().isMediaLimitEnabled(getStudentId(), getImId());
    }

    public boolean isBedtimeEnabled() {
        return SwitchDbHelper.getInstance().isBedtimeEnabled(getStudentId(), getImId());
    }

    public boolean isScreenLimitEnabled() {
        return SwitchDbHelper.getInstance().isScreenLimitEnabled(getStudentId(), getImId());
    }

    public boolean isWebFilterEnabled() {
        return SwitchDbHelper.getInstance().isWebFilterEnabled(getStudentId(), getImId());
    }

    public int getRecordCount() {
        return SwitchDbHelper.getInstance().getRecordCount(getStudentId(), getImId());
    }

    public void setUsageFlag(boolean usageFlag) {
        this.usageFlag = usageFlag;
    }

    /**
     * Reports whether LocationDbHelper holds a cached location for the child; refreshChildLocation
     * uses it to decide on a new request.
     */
    private boolean isLocationCached(String bindingUserId, String imId) {
        return LocationDbHelper.getInstance().checkLocationCache(bindingUserId, imId);

    }

    /**
     * Both branches update the remote position view; only when a location is already cached is a
     * fresh location request sent first.
     */
    private void refreshChildLocation(String bindingUserId, String imId) {
        if (TextUtils.isEmpty(bindingUserId) && TextUtils.isEmpty(imId)) {
            Logger2.warn(TAG, "refreshChildLocationWithCacheByUsrId -> get invalid studentId");
            return;
        }
        if (isLocationCached(bindingUserId, imId)) {
            Logger2.info(TAG, "refreshChildLocationWithCacheByUsrId -> request location");
            requestMemberLocation(bindingUserId, imId);
            view.updateRemotePosition(bindingUserId, imId);
        } else {
            view.updateRemotePosition(bindingUserId, imId);
        }
    }

    /**
     * Needs a current bound account; without one, the member views are left as they were.
     */
    private void updateBindAccountFromCache() {
        BindingAccount account = accountLoginClient.getCurBindAccountInfo();
        if (account == null) {
            Logger2.error(TAG, "updateBindAccountFromCache -> find no bind account");
            return;
        }
        updateMemberList();
    }

    /**
     * The list is stored at once, while the view rebuild is queued through runOnUi.
     */
    private void updateBindAccount(List<StudentInfo> bindStudentInfos) {
        if (bindStudentInfos == null || bindStudentInfos.size() == 0) {
            Logger2.warn(TAG, "updateBindAccount -> bindStudentInfo null parameter");
            return;
        }
        Logger2.info(TAG, "updateBindAccount -> account size " + bindStudentInfos.size());

        accountLoginClient.setBindAccountCache(bindStudentInfos);
        view.runOnUi(()->updateBindAccountFromCache());

    }

    /**
     * With no children left, it clears the current ids to empty strings, redraws the cards, resets
     * the usage and app cards to empty data and shows the bind state. Otherwise the first
     * remaining account becomes current, its views are shown, and its app list and location are
     * refreshed.
     */
    private void handleUnbind() {
        List<BindingAccount> accountList = accountLoginClient.getBindAccountCache();
        if (accountList.size() == 0) {
            Logger2.info(TAG, "unbindSuccess, mBindAccounts.size() == 0");
            view.updateMasterAccountView(null);
            cacheAccountUid("", "");
            handler.sendEmptyMessage(UPDATE_CARDS_MESSAGE_CODE);
            view.updateUsageStatCard(new UsageStatData(true));
            view.updateAppUsageCard(new AppUsageData());
            view.updateBindStateView();
        } else {
            Logger2.info(TAG, "unbindSuccess, mBindAccounts.size() != 0");
            String bindingUserId = accountList.get(0).getBindingUserId();
            String imId = accountList.get(0).getImId();
            cacheAccountUid(bindingUserId, imId);

            view.updateStudentState(accountList.get(0));
            view.updateMasterAccountView(accountList.get(0));
            view.updateOtherAccountView(null);

            sendAppListEvent(bindingUserId, imId);
            refreshChildLocation(bindingUserId, imId);
        }
    }

    /**
     * An empty or null list clears the main account view. An out-of-range current index returns
     * before any further update, including updateByParentControlVersion. The other slot uses
     * (index + 1) % 2, so index 0 shows member 1 and index 1 shows member 0. The member count is
     * reported each time.
     */
    private void updateMemberList() {
        Logger2.info(TAG, "updateMemberList start");
        List<BindingAccount> members = accountLoginClient.getBindAccountCache();
        int currentChildIndex = 1;
        if (members == null || members.size() <= 0) {
            view.updateMasterAccountView(null);
        } else {
            currentChildIndex = accountLoginClient.getCurrentChildIndex();
            if (currentChildIndex >= members.size() || currentChildIndex < 0) {
                Logger2.error(TAG, "currentChild inde out of bounds");
                return;
            }
            view.updateMasterAccountView(members.get(currentChildIndex));
            view.updateStudentState(members.get(currentChildIndex));
            int otherIndex = 0;
            if (members.size() > 1) {
                otherIndex = (currentChildIndex + 1) % 2;
                view.updateOtherAccountView(members.get(otherIndex));
            } else {
                view.updateOtherAccountView(null);
            }
            reportBindCount(members.size());
        }
        view.updateByParentControlVersion();
    }

    @Override
    public boolean isNeedRegister() {
        return true;
    }

    /**
     * Acts only on state 1 with a non-empty studentId, so an event carrying only an imId is
     * skipped.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetChildPosition(RemotePositioningEvent remotePositioningEvent) {
        Logger2.debug(TAG, "onGetChildPosition -> receive RemotePositioningEvent");
        if (remotePositioningEvent == null || TextUtils.isEmpty(remotePositioningEvent.getStudentId())
                || remotePositioningEvent.getState() != 1) {
            Logger2.warn(TAG, "onGetChildPosition -> skip the message");
            return;
        }
        notifyChildPosition(remotePositioningEvent.getStudentId(), remotePositioningEvent.getImId());
    }

    /**
     * The handler always gets the position message, while the view is updated directly only for
     * children that are not on the new version.
     */
    private void notifyChildPosition(String bindingUserId, String imId) {
        Message msg = handler.obtainMessage(EVENT_CODE_CHILD_POSITION);
        Bundle data = new Bundle();
        data.putString("imId", imId);
        data.putString("studentId", bindingUserId);
        msg.setData(data);
        handler.sendMessage(msg);

        if (!accountLoginClient.isChildVersionNew(bindingUserId, imId)) {
            view.updateRemotePosition(bindingUserId, imId);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshReponse(RefreshResponseEvent refreshResponseEvent) {
        if (refreshResponseEvent == null
                || ((TextUtils.isEmpty(refreshResponseEvent.getStudentId())
                && TextUtils.isEmpty(refreshResponseEvent.getImId()))
                || refreshResponseEvent.getRefreshType() == null)) {
            Logger2.error(TAG, "onRefreshReponse -> get null event or wrong param");
            return;
        }

        Logger2.info(TAG, "onRefreshReponse -> getRefreshType " + refreshResponseEvent.getRefreshType());
        if ("USAGE_RESPONSE".equals(refreshResponseEvent.getRefreshType())) {
            cacheHelper.setRefreshed(refreshResponseEvent.getStudentId(), refreshResponseEvent.getImId(),
                    "usageStat", refreshResponseEvent.isSuccess());
            sendRefreshMessage();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyChildRecordDataUpdate(ChildRecordDataEvent child) {
        Logger2.info(TAG, "notifyChildRecordDataUpdate");
        if (child == null || child.getType() != 1) {
            return;
        }
        refreshChildRecord();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStudentState(ProhibitionStateChangeEvent prohibitionStateChangeEvent) {
        String refreshedBindUserId = prohibitionStateChangeEvent.getStudentId();
        String refreshedImId = prohibitionStateChangeEvent.getImId();
        boolean available = prohibitionStateChangeEvent.isAvailable();
        BindingAccount bindAccountInfo = AccountLoginClient.getInstance().getCurBindAccountInfo();

        if (TextUtils.isEmpty(refreshedBindUserId) && TextUtils.isEmpty(refreshedImId)) {
            Logger2.error(TAG, "onStudentState:  refreshedBindUserId is null");
            return;
        }

        if (bindAccountInfo == null) {
            Logger2.error(TAG, "onStudentState:  current bindAccountInfo is null");
            return;
        }
        boolean needUpdateUI = false;
        if (!TextUtils.isEmpty(refreshedImId)) {
            needUpdateUI = refreshedImId.equals(bindAccountInfo.getImId());
        } else if (TextUtils.isEmpty(bindAccountInfo.getImId())
                && refreshedBindUserId.equals(bindAccountInfo.getBindingUserId())) {
            needUpdateUI = true;
        }

        Logger2.info(TAG, "needUpdateUI : " + needUpdateUI);
        if (needUpdateUI) {
            bindAccountInfo.setAvailable(available);
            view.updateStudentState(bindAccountInfo);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void bindSuccess(AddDeviceSuccessEvent addDeviceSuccessEvent) {
        if (addDeviceSuccessEvent == null) {
            Logger2.error(TAG, "bindSuccess -> null parameter");
            return;
        }

        boolean needAddAccount = true;
        List<BindingAccount> bindingAccounts = accountLoginClient.getBindAccountCache();
        for (int index = 0; index < bindingAccounts.size(); index++) {
            BindingAccount data = bindingAccounts.get(index);
            if (data.getBindingUserId().equals(addDeviceSuccessEvent.getStudentId())) {
                needAddAccount = false;
            }
        }
        if (needAddAccount) {
            BindingAccount newAccount = new BindingAccount();
            newAccount.setBindingUserId(addDeviceSuccessEvent.getStudentId());
            accountLoginClient.getBindAccountCache().add(newAccount);
        }

        cacheAccountUid(addDeviceSuccessEvent.getStudentId(), addDeviceSuccessEvent.getImId());
        EventBusUtil.removeStickyEvent(AddDeviceSuccessEvent.class);

        String traceId = TraceIdUtils.createTraceId();
        Logger2.info(TAG, "bindSuccess -> sendContentRatingPushMessage traceId:" + traceId);
        CommonPushClient.getInstance()
                .sendContentRatingPush(addDeviceSuccessEvent.getStudentId(), addDeviceSuccessEvent.getImId(),
                        traceId);
    }

    // 解绑成功的后续处理
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void unbindSuccess(UnbindSuccessEvent event) {
        Logger2.info(TAG, "unbindSuccess -> begin");

        if (event == null || TextUtils.isEmpty(event.getStudentId())) {
            Logger2.warn(TAG, "unbindSuccess -> null event data");
            return;
        }

        String bindingUserId = event.getStudentId();
        String bindingImId = event.getImId();

        cacheHelper.remove(bindingUserId, bindingImId);

        handleUnbind();
        view.updateByParentControlVersion();

        Logger2.debug(TAG, "unbindSuccess postSticky RemotePositioningEvent");
        EventBusUtil.postStickyEvent(new RemotePositioningEvent());
        EventBusUtil.removeStickyEvent(UnbindSuccessEvent.class);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onIconLoadFinish(IconLoadFinishEvent event) {
        view.runOnUi(()->notifyAppUsageCard());
    }

    private void notifyAppUsageCard() {
        view.notifyAppUsageCard();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStrategyGenerate(StrategyGenerateEvent event) {
        if (event == null) {
            Logger2.error(TAG, "onStrategyGenerate -> get null StrategyGenerateEvent");
            EventBusUtil.removeStickyEvent(StrategyGenerateEvent.class);
            return;
        }

        int code = event.getCount();
        String msg = event.getSummary();
        if (code == 0) {
            if (msg != null && msg.contains("availableDuration")) {
                if (accountLoginClient != null && accountLoginClient.getAccountInfo() != null) {
                    long allowTime = AllowTimeDbHelper.getInstance().getAllowTime(
                            accountLoginClient.getAccountInfo().getUserId(), event.getPackageName(), event.getLabel());
                    view.runOnUi(()->updateAllowTimeValue(allowTime));
                }
            }
            Logger2.debug(TAG, "onStrategyGenerate -> success " + msg);
        }
        EventBusUtil.removeStickyEvent(StrategyGenerateEvent.class);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStrategyResponse(StrategyResponseEvent event) {
        if (event == null || (TextUtils.isEmpty(event.getStudentId()) && TextUtils.isEmpty(event.getImId()))) {
            Logger2.error(TAG, "onStrategyResponse -> get null StrategyResponse or wrong param");
            return;
        }

        Logger2.info(TAG, "onStrategyResponse -> success ");
        cacheHelper.setRefreshed(event.getStudentId(), event.getImId(), "strategy", event.isSuccess());
        sendRefreshMessage();
        if (handler != null) {
            handler.sendEmptyMessage(SYNC_UPDATE_CHHILD_PWD);
        }
    }

    // StatReportSuccessEvent
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void statReportSuccess(StatReportSuccessEvent event) {
        if (event == null) {
            Logger2.error(TAG, "statReportSuccess -> get null event");
            return;
        }

        Logger2.info(TAG, "statReportSuccess -> event:" + event);

        String bindingUserId = getStudentId();
        String imId = getImId();
        String logBindUserId = StringUtils2.maskExceptLast4(bindingUserId);
        String logImId = StringUtils2.maskExceptLast4(imId);

        Logger2.info(TAG, "statReportSuccess -> studentId:" + logBindUserId + ",imId:" + logImId);

        if (!event.matchesBinding(bindingUserId, imId)) {
            Logger2.warn(TAG, "statReportSuccess -> studentId is null or not match");
            return;
        }

        boolean enabled = event.isEnabled();
        UsageStatData device = event.getDevice();
        AppUsageData fromState = event.getFromState();
        AppUsageData toState = event.getToState();
        UsageActionData action = event.getAction();
        if (!appUsage) {
            cacheHelper.setRefreshed(bindingUserId, imId, "appUsage", enabled);
        }

        if (!appUsageTrack) {
            cacheHelper.setRefreshed(bindingUserId, imId, "appUsageTrack", enabled);
        }

        if (!appSightProtect) {
            cacheHelper.setRefreshed(bindingUserId, imId, "appSightProtect", enabled);
        }
        sendRefreshMessage();
        view.runOnUi(()->showUsageCard(device, fromState, toState, action));

    }

    /**
     * Debounces completion: removing any pending UPDATE_APPUSING before posting it again means
     * three answers arriving within a second lead to one message, one second after the last.
     * Nothing is posted until isSynced is true.
     */
    private void sendRefreshMessage() {
        if (handler == null) {
            Logger2.error(TAG, "sendRefreshMessage -> mHandler null");
            return;
        }

        if (isSynced()) {
            handler.removeMessages(UPDATE_APPUSING_MESSAGE_CODE);
            handler.sendEmptyMessageDelayed(UPDATE_APPUSING_MESSAGE_CODE, 1000);
        }
    }

    /**
     * A failed request only logs, leaving "requestLocation" unmarked, so isSynced stays false
     * until a later request succeeds.
     */
    private boolean handleLocationResult(String userId, String imId, int errCode) {
        if (errCode != ERROR_NONE) {
            Logger2.error(TAG, "err code:" + errCode);
            return false;
        }
        Logger2.info(TAG, "request location success, code:" + errCode);
        cacheHelper.setRefreshed(userId, imId, "requestLocation", true);
        sendRefreshMessage();

        return true;
    }

    /**
     * Reports the bound-children count as the "count" parameter under a fixed event id.
     */
    private void reportBindCount(int count) {
        LinkedHashMap<String, String> params = ReporterUtils.createParams();
        params.put("count", String.valueOf(count));
        ReporterUtils.report(800001127, params);
    }

    /**
     * Ids are masked before logging; saveChildCacheId sets the values that getStudentId and
     * getImId return afterwards.
     */
    private void cacheAccountUid(String bindingUserId, String imId) {
        String safeUsrId = StringUtils2.maskExceptLast4(bindingUserId);
        String safeImId = StringUtils2.maskExceptLast4(imId);
        Logger2.info(TAG, "cacheAccountUid -> studentId: " + safeUsrId + "imId" + safeImId);
        accountLoginClient.saveChildCacheId(bindingUserId, imId);
    }

    /**
     * A non-null ageGroupTitle is replaced by the title derived from the current account's age
     * group when that account exists; a null title is passed on as null. Without any id it
     * returns; an empty imId opens the older account screen, and any imId opens the newer one.
     */
    public void openAccountDetails(int selectedIndex, boolean euEnabled, String ageGroupTitle) {
        Logger2.info(TAG, "start startAccountDetailsActivity.");
        String bindingUserId = getStudentId();
        String cacheImId = getImId();
        if (ageGroupTitle != null) {
            BindingAccount currentBindingAccount =
                    AccountLoginClient.getInstance().getCurBindAccountInfo();
            if (currentBindingAccount != null) {
                int index = MinorsModeHelper.convertAgeGroup2Index(currentBindingAccount.getChildAgeGroup());
                ageGroupTitle = AgeStrategyManager.getAgeGroupTitle(context, index);
            }
        }
        if (TextUtils.isEmpty(bindingUserId) && TextUtils.isEmpty(cacheImId)) {
            Logger2.error(TAG, "startAccountDetailsActivity -> find no bind account");
            return;
        }
        Intent intent;
        Logger2.info(TAG, "startAccountDetailsActivity -> cacheImId" + cacheImId);
        if (TextUtils.isEmpty(cacheImId)) {

            intent = new Intent(context, StudentAccountInfoActivity.class);
        } else {


            intent = new Intent(context, StudentAccountInfoNewActivity.class);

        }
        intent.putExtra("intent_user_id", bindingUserId);
        intent.putExtra("imId", cacheImId);
        intent.putExtra("currentTabPosition", selectedIndex);
        intent.putExtra("isSupportEduFeature", euEnabled);
        intent.putExtra("ageGroupTitle", ageGroupTitle);
        context.startActivity(intent);

    }

    public void openAboutActivity() {
        Logger2.info(TAG, "start AboutActivity.");
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    public void openIntroduceActivity() {
        Logger2.info(TAG, "start IntroduceActivity.");
        Intent intent = new Intent(context, IntroduceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Without network it shows a toast and returns. The name shown follows a fixed order: a
     * non-empty imNickName wins, then nickName, then the masked user name. For example, nickName
     * "" with imNickName "Kid" gives "Kid". The account is taken by the current child index, not
     * by the cached ids.
     */
    public void openMsgCenter() {
        boolean connected = NetworkUtil2.isNetworkConnected(context);
        if (!connected) {
            Logger2.info(TAG, "startMsgCenterActivity -> network is not connected.");
            Toast.makeText(context, R.string.no_network_toast_message, Toast.LENGTH_SHORT).show();
            return;
        }
        if (accountLoginClient == null) {
            Logger2.error(TAG, "startMsgCenterActivity mAccountLoginClient is null.");
            return;
        }
        Logger2.info(TAG, "start startMsgCenterActivity.");
        List<BindingAccount> bindingAccounts = accountLoginClient.getBindAccountCache();
        if (bindingAccounts == null || bindingAccounts.isEmpty()) {
            Logger2.error(TAG, "startMsgCenterActivity bindAccount is null.");
            return;
        }
        int currIndex = accountLoginClient.getCurrentChildIndex();
        BindingAccount curBindAccountInfo = bindingAccounts.get(currIndex);
        if (curBindAccountInfo == null) {
            Logger2.error(TAG, "startMsgCenterActivity info is null.");
            return;
        }

        String bindingUserId = curBindAccountInfo.getBindingUserId();
        if (TextUtils.isEmpty(bindingUserId)) {
            Logger2.error(TAG, "startMsgCenterActivity -> find no bind account");
            return;
        }

        String cacheImId = curBindAccountInfo.getImId();
        Logger2.info(TAG, "startMsgCenterActivity -> cacheImId" + cacheImId);

        String userName = curBindAccountInfo.getNickName();
        if (TextUtils.isEmpty(userName)) {
            userName = StringUtils2.maskAccount(curBindAccountInfo.getUserName());
        }

        String useImNickName = curBindAccountInfo.getImNickName();
        if (!TextUtils.isEmpty(useImNickName)) {
            userName = useImNickName;
        }

        Intent intent = new Intent(context, MsgCenterActivity.class);
        intent.putExtra("intent_user_id", bindingUserId);
        intent.putExtra("imId", cacheImId);
        intent.putExtra("intent_nick_name", userName);
        context.startActivity(intent);
    }

    /**
     * Starts the non-NFC migration check only when the host package differs from the fixed package
     * name and a launcher is given.
     */
    public void checkMigration(ActivityResultLauncher<Intent> launcher) {
        String packageName = CommonUtils2.getHostPackageName(context);
        if (!packageName.equals("com.hihonor.magichome") && null != launcher) {
            startMigration(launcher, false);
        }
    }

    /**
     * A result of 0 starts the migration flow. A result of 1 jumps out directly when migration is
     * complete and the app check returns 2, which requires context to be a MainActivity because of
     * the cast. Otherwise the view is asked to offer the jump. Other results and onFail are
     * ignored.
     */
    public void startMigration(ActivityResultLauncher<Intent> launcher, boolean isNfc) {
        migrationHelper = new DataMigrationHelper(context);
        MigrationRequestClient.getInstance().getParentAction(new DataMigrationInterface() {
            @Override
            public void onSuccess(int result) {
                Logger2.info(TAG, "getParentAction-> onSuccess: " + result);
                if (result == 0) {
                    migrationHelper.startMigrationProcess(launcher, isNfc);
                } else if (result == 1) {
                    if (DataMigrationWindowUtil.getMigrationComplete(context) &&
                            DataMigrationWindowUtil.checkMagicHomeApp(context) == 2) {
                        ((MainActivity) context).reportMagicHomeJump(" " + REPORT_MAGIC_HOME_JUMP_COUNT);
                        DataMigrationWindowUtil.goMagicHome(context);
                        ActivityTracker.INSTANCE.closeNonParentActivities();
                    } else {
                        view.runOnUi(()-> showMagicHomeJump());
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }

            @Override
            public void onSuccess(BaseResponsePdu response) {

            }

            private void showMagicHomeJump() {
                view.showJumpToMagicHome();
            }
        });
    }

    /**
     * Reuses the helper made by startMigration when present and otherwise creates one, so it works
     * even if no migration check ran.
     */
    public void jumpToAppMarket(int appMarketType) {
        if (migrationHelper == null) {
            migrationHelper = new DataMigrationHelper(context);
        }
        migrationHelper.showJumpAppMarket(appMarketType);
    }

    /**
     * Cancels a running unread query; the handle stays non-null but disposed, which lets
     * checkFirstPageUnread start a new query.
     */
    public void disposeQuery() {
        if (queryDisposable != null) {
            queryDisposable.dispose();
        }
    }

    /**
     * Runs queryMsgList on the io scheduler with the 12-second timeout and delivers the count on
     * the main thread; a call made while a query is still running is dropped.
     */
    public void checkFirstPageUnread() {
        if (queryDisposable != null && !queryDisposable.isDisposed()) {
            Logger2.warn(TAG, "checkFirstPageUnreadSize dispose is ongoing.");
            return;
        }
        queryDisposable =
                Single.create(this::queryMsgList)
                        .timeout(MSG_CENTER_FIRST_PAGE_TIMEOUT, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onMsgHintLoaded, MainPresenter::logQueryError);
    }

    /**
     * Hands the unread count to the view through runOnUi.
     */
    private void onMsgHintLoaded(Integer integer) throws Throwable {
        view.runOnUi(()-> showMsgCenterHint(integer));
    }

    /**
     * Runs blocking on the io thread. An empty device id fails the Single with an error; otherwise
     * the unread count of the one-item page is emitted.
     */
    private void queryMsgList(SingleEmitter<Integer> emitter) throws Throwable {
        Logger2.info(TAG, "queryMsgLists getMsgList");
        String studentId = getStudentId();
        String imId = getImId();
        String deviceId = MsgCenterHelper.queryDeviceId(studentId, imId);
        if (TextUtils.isEmpty(deviceId)) {
            emitter.onError(ResponseException2.fromErrorCode("DeviceId is null."));
            return;
        }
        ResponseEntity<List<MsgItemResp>> response =
                MsgCenterRepository.getInstance()
                        .getMsgList(
                                imId, studentId, deviceId, ORDER_MSGS_REQ_SIZE);

        emitter.onSuccess(MsgCenterRepository.getInstance().countUnread(response));
    }

    /**
     * Failures, including the timeout, are only logged and the unread hint keeps its previous
     * value.
     */
    private static void logQueryError(Throwable throwable) throws Throwable {
        Logger2.error(TAG, "system queryMsgLists: throwable" + throwable.toString());
    }
}
