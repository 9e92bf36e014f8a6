/*
 * Keeps one process-wide manager that binds to the parent-control data export service, registers a
 * callback with it and passes what the service reports on to the rest of the app. The callback's
 * data code picks the path. Code 0 reloads the local family list on an io thread and reads
 * bound-device data from a content provider. Code 1 fetches a new notification, code 2 handles a
 * child-device bind or unbind, and code 3 handles the privacy-statement state. Results leave
 * through responseSubject, which the constructor mirrors into helperData, and through EventBus
 * events. A query made before the service is ready waits in pendingTask until connect returns
 * SUCCESS.
 */
package com.hihonor.magichome.home.family;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.parent.ParentHelperSdkCompatibleService;
import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.familyspace.data.FamilyNewRepository;
import com.hihonor.magichome.familyspace.domain.FamilyMemberDomain;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.familyspace_api.bean.ParentHelperResponse;
import com.hihonor.magichome.home.family.bean.FamilyNotifyMsgEntity;
import com.hihonor.magichome.home.family.bean.FamilyNotifyMsgEntityTemp;
import com.hihonor.magichome.home.family.bean.ParentHelperDeviceItemBean;
import com.hihonor.magichome.home.family.bean.ParentHelperItemBean;
import com.hihonor.magichome.home.family.bean.ParentHelperListBean;
import com.hihonor.magichome.home.family.bean.ParentHelperPushMsgItemBean;
import com.hihonor.magichome.home.family.bean.ParentHelperPushMsgListBean;
import com.hihonor.magichome.home.family.bean.ParentMigrateStatus;
import com.hihonor.magichome.home.family.receiver.FamilyNotifyMsgEvent;
import com.hihonor.magichome.home.family.receiver.FamilySpaceActRefreshEvent;
import com.hihonor.magichome.home.family.receiver.ParentHelperNotificationEvent;
import com.hihonor.magichome.home.family.receiver.ParentHelperUnBindEvent;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.BaseResponsePdu;
import com.hihonor.parentcontrol.parentaar.exportdata.DataExportService;
import com.hihonor.parentcontrol.parentaar.exportdata.IDataExportCallBack;
import com.hihonor.parentcontrol.parentaar.exportdata.IDataExportService;
import com.hihonor.parentcontrol.parentaar.migration.DataMigrationHelper;
import com.hihonor.parentcontrol.parentaar.migration.MigrationRequestClient;
import com.hihonor.parentcontrol.parentaar.migration.interfaces.DataMigrationInterface;
import com.hihonor.parentcontrol.parentaar.ui.activity.HomeActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 家长助手管理类。
 *
 */
public class ParentHelperManager {
    private static final String TAG = "ParentHelperManager";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built manager.
     */
    private static volatile ParentHelperManager instance;

    /**
     * Static and shared by all callers; inside this class it is only ever set to true, by a bind
     * event in dealBindOrUnBindDevice.
     */
    private static boolean deviceBound = false;

    /**
     * Holds the application context, so the long-lived singleton does not keep an activity alive.
     */
    private final Context context;

    /**
     * The same object is given to ParentControlClientUtil.init and backs observePairs and the
     * sandbox version query.
     */
    private final ParentControlSupportImpl supportImpl;

    /**
     * Binder proxy obtained in onServiceConnected; each remote call checks it for null first and
     * does nothing when it is null.
     */
    private IDataExportService remoteService;

    /**
     * Number of non-watch devices in the last filtered data load; see convertToDevicesList.
     */
    private int deviceCount = 0;

    /**
     * Emits either the parsed bean or an empty response; as a PublishSubject it does not replay,
     * so subscribers only see later emissions.
     */
    public final PublishSubject<ParentHelperResponse> responseSubject = PublishSubject.create();

    /**
     * Replays the latest connection state to new subscribers, and emits nothing before the first
     * connect or disconnect.
     */
    public final BehaviorSubject<Boolean> connectionStateSubject = BehaviorSubject.create();

    /**
     * The families' helper data of each response (null when the response is empty).
     */
    private final MutableLiveData<List<ParentHelperItemBean>> helperData = new MutableLiveData<>();

    /**
     * Family id saved by a successful bind, consumed and cleared by reportAddDevice after the next
     * data load.
     */
    private volatile String pendingFamilyId;

    /**
     * Combined user and IM id saved together with pendingFamilyId on a bind.
     */
    private volatile String pendingBindUserId;

    /**
     * True after a bind event with bind type 1, false after any other bind event.
     */
    private volatile boolean bindSuccess = false;

    /**
     * Set only after the connect handshake returns SUCCESS; bindServer and queryFraudInfo check
     * it, not remoteService.
     */
    private boolean serviceConnected;

    /**
     * Only one query is held; a newer cached query replaces an older one.
     */
    @Nullable
    private volatile Runnable pendingTask;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.logInfo(TAG, "onServiceConnected...");
            // True is emitted before the handshake, so subscribers see a connected state even when
            // connect later fails or throws.
            connectionStateSubject.onNext(true);
            remoteService = IDataExportService.Stub.asInterface(service);
            try {
                // Registers the callback; the cached query below runs only when the handshake
                // answers exactly "SUCCESS".
                String result = remoteService.connect(dataExportCallBack);
                LogUtil.logInfo(TAG, "onServiceConnected result: " + result);
                if (TextUtils.equals(result, "SUCCESS")) {
                    serviceConnected = true;
                    Runnable task = pendingTask;
                    if (task != null) {
                        LogUtil.logInfo(TAG, "onServiceConnected: execute cache query task");
                        // Runs the cached family query on the connection callback's thread, then
                        // drops it so it does not run again on a later connect.
                        task.run();
                        pendingTask = null;
                    }
                }
            } catch (RemoteException e) {
                LogUtil.logError(TAG, "onServiceConnected catch RemoteException");
            } catch (SecurityException e) {
                LogUtil.logError(TAG, "onServiceConnected catch SecurityException");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the flag and drops any cached query, so a stale query is not replayed when
            // the service connects again.
            serviceConnected = false;
            pendingTask = null;
            LogUtil.logInfo(TAG, "onServiceDisconnected: ");
            connectionStateSubject.onNext(false);
            try {
                String result = remoteService.disconnect();
                LogUtil.logInfo(TAG, "onServiceDisconnected result: " + result);
                remoteService = null;
            } catch (RemoteException e) {
                LogUtil.logError(TAG, "onServiceDisconnected:" + e.getMessage());
            } catch (SecurityException e) {
                LogUtil.logError(TAG, "onServiceDisconnected catch SecurityException");
            }
        }
    };

    /**
     * Receives pushed data from the export service; the int code decides the branch and the string
     * array carries family ids for code 0.
     */
    private final IDataExportCallBack dataExportCallBack = new IDataExportCallBack.Stub() {
        @Override
        public void newDataReady(int dataCode, String[] strings, Bundle bundle) throws RemoteException {
            LogUtil.logInfo(TAG, "onService newDataReady dataCode: " + dataCode);
            if (bundle != null) {
                // Lets parcelable values inside the bundle unmarshal with this app's class loader.
                bundle.setClassLoader(this.getClass().getClassLoader());
            }
            if (dataCode == 1) {
                EventBus.getDefault().post(new ParentHelperNotificationEvent());
                Bundle resultBundle = null;
                try {
                    // Synchronous provider call for the newest notification; a null bundle, from
                    // the provider or after an IllegalArgumentException, only logs.
                    resultBundle = context.getContentResolver().call(
                            Uri.parse("content://com.hihonor.parentcontrol.parent.bind"),
                            "query_new_notification", "", null);
                } catch (IllegalArgumentException e) {
                    LogUtil.logError(TAG, "newDataReady 1 catch IllegalArgumentException");
                }
                if (resultBundle != null) {
                    String result = resultBundle.getString("notification");
                    dealHomeFamilyNotifyMsg(result);
                } else {
                    LogUtil.logInfo(TAG, "newDataReady 1 resultBundle is null");
                }
            } else if (dataCode == 2) {
                if (bundle != null) {
                    LogUtil.logInfo(TAG, "onService newDataReady dataBundle not null");
                    // Bind or unbind data is handled only when a bundle came with it.
                    dealBindOrUnBindDevice(bundle);
                } else {
                    LogUtil.logInfo(TAG, "onService newDataReady dataBundle is null");
                }
            } else if (dataCode == 0) {
                // Moved to an io thread because handleParentData loads the family list and makes a
                // blocking provider call.
                Schedulers.io().scheduleDirect(() -> handleParentData(strings));
            } else if (dataCode == 3) {
                LogUtil.logInfo(TAG, "newDataReady dataCode 3");
                if (bundle != null) {
                    LogUtil.logInfo(TAG, "newDataReady dataCode 3 dataBundle");
                    // A missing key reads as false, so it is handled like a declined statement and
                    // publishes an empty response.
                    boolean isPrivacyState = bundle.getBoolean("privacy_statement");
                    LogUtil.logInfo(TAG, "newDataReady dataCode 3 isPrivacyState : " + isPrivacyState);
                    if (isPrivacyState) {
                        EventBus.getDefault().post(new FamilySpaceActRefreshEvent(true));
                    } else {
                        responseSubject.onNext(ParentHelperResponse.getEmptyResponse());
                    }
                }
            } else {
                LogUtil.logInfo(TAG, "onService newDataReady do nothing...");
            }
        }
    };

    public ParentHelperManager(Context context) {
        // The application context is kept; the same context is cast to Application for the client
        // init below.
        this.context = context.getApplicationContext();
        supportImpl = new ParentControlSupportImpl();
        // Subscribed first so every later response reaches the LiveData; postValue is used because
        // emissions come from io and binder threads. An empty response, whose bean is null, posts
        // null.
        responseSubject.subscribe(response -> helperData.postValue(response.bean == null ? null : response.bean.getList()));
        IFamilySpaceOutService familySpaceOutService = IFamilySpaceOutService.get();
        if (!familySpaceOutService.isFamilyModuleEnable()) {
            LogUtil.logInfo(TAG, "ParentHelperManager: FamilyModule not enable");
            // With the family module off, the manager stays unbound and the client SDK is never
            // initialised.
            return;
        }
        // The first bind is delayed 1500 ms on an io thread.
        Schedulers.io().scheduleDirect(this::bindServer, 1500L, TimeUnit.MILLISECONDS);
        ParentControlClientUtil.getInstance().init((Application) context.getApplicationContext(), supportImpl);
        // Defaults to true, so the first construction on a fresh install counts as a first load.
        boolean isFirstLoad = PrefManager.getBooleanPref(context, PrefType.PREF_IS_LOAD_APP_VERSION_CONFIG, true);
        LogUtil.logDebug(TAG, "ParentHelperManager isFirstLoad: " + isFirstLoad + ";isDebug: "
                + BuildConfigUtil.getInstance().isSandbox());
        if (BuildConfigUtil.getInstance().isSandbox() && isFirstLoad) {
            supportImpl.queryAppVersionInfo();
            // The flag is stored as false right after the query, so the version query runs once
            // per install on sandbox builds.
            PrefManager.putBooleanPref(context, PrefType.PREF_IS_LOAD_APP_VERSION_CONFIG, false);
        }
    }

    /**
     * 获取设备绑定状态。
     *
     * @return 设备绑定状态
     */
    public static boolean isDeviceBound() {
        return deviceBound;
    }

    /**
     * 跳转到家长助手首页。
     *
     */
    public static void jumpToParentHelperHomeAct(Context context,
                                                 String familyId, String bindUserId) {
        LogUtil.logDebug(TAG, "jumpToParentHelperHomeAct familyId = " + familyId
                + " && bindUserId = " + bindUserId);
        if (TextUtils.isEmpty(familyId) || TextUtils.isEmpty(bindUserId)) {
            LogUtil.logInfo(TAG, "jumpToParentHelperHomeAct familyId "
                    + "or bindUserId is empty,return");
            return;
        }
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("family_id", familyId);
        intent.putExtra("bindUserId", StringUtil.extractUserId(bindUserId));
        intent.putExtra("imId", StringUtil.extractImId(bindUserId));
        LogUtil.logInfo(TAG,
                "jumpToParentHelperHomeAct" + " fId = " + SecurityUtil.maskContact(familyId)
                + " && bId = " + SecurityUtil.maskContact(StringUtil.extractUserId(bindUserId))
                + " && iId = " + SecurityUtil.maskContact(StringUtil.extractImId(bindUserId)));
        IntentHelper.startActivitySafe(context, intent, TAG);
    }

    /**
     * Only logs the family id; handleParentData calls it once for each loaded family.
     */
    private static void handleFamilyBean(FamilyBean familyBean) {
        LogUtil.logInfo(TAG, "handleParentData familyBean getFamilyId:"
                + familyBean.getFamilyId());
    }

    /**
     * Public setter for the shared static flag, so any caller can change it for the whole process.
     */
    public static void setDeviceBound(boolean familyBound) {
        ParentHelperManager.deviceBound = familyBound;
    }

    /**
     * 获取家长助手管理类实例。
     *
     * @param context 上下文
     * @return 家长助手管理类实例
     */
    public static ParentHelperManager getInstance(Context context) {
        if (null == instance) {
            synchronized (ParentHelperManager.class) {
                if (null == instance) {
                    instance = new ParentHelperManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 报告familyId 已被标注为已读。
     *
     * @param familyId 家庭ID
     */
    public void hasNoticed(String familyId) {
        // Sends the read mark only while the proxy exists; otherwise it is dropped and just
        // logged.
        LogUtil.logInfo(TAG, "hasnoticed familyId is " + familyId);
        try {
            if (null != remoteService) {
                remoteService.noticed(familyId);
            } else {
                LogUtil.logInfo(TAG, "hasnoticed mRemoteService is null");
            }
        } catch (RemoteException e) {
            LogUtil.logError(TAG, "hasnoticed catch RemoteException");
        } catch (SecurityException e) {
            LogUtil.logError(TAG, "hasnoticed catch SecurityException");
        }
    }

    /**
     * 获取数据迁移的状态。
     *
     * @return 迁移状态
     */
    public Single<ParentMigrateStatus> getMigrateStatus() {
        // Each subscription starts a new migration query. The Single succeeds in every callback
        // case, and failures come through as a status instead of an error.
        return Single.create(emitter -> requestParentAction(emitter));
    }

    /**
     * 获取绑定状态。
     *
     * @return true表示绑定成功，false表示未绑定或者绑定失败
     */
    public boolean isBindSuccess() {
        return bindSuccess;
    }

    /**
     * The builder lives in the anonymous callback, so each request builds its own status. The PDU
     * overload emits nothing; only the int and failure overloads complete the Single.
     */
    private void requestParentAction(SingleEmitter<ParentMigrateStatus> emitter) throws Throwable {
        MigrationRequestClient.getInstance().getParentAction(new DataMigrationInterface() {
            private final ParentMigrateStatus.Builder builder = ParentMigrateStatus.builder();

            @Override
            public void onSuccess(BaseResponsePdu baseResponsePdu) {
                // do nothing
            }

            @Override
            public void onSuccess(int migrateStatus) {
                // 状态为1表示迁移已完成
                builder.getSuccess(true)
                        .finished(migrateStatus == 1);
                emitter.onSuccess(builder.build());
            }

            @Override
            public void onFail(String s) {
                // A failure reports getSuccess false and carries the service's message as the
                // error.
                builder.getSuccess(false).error(s);
                emitter.onSuccess(builder.build());
            }
        });
    }

    /**
     * Binds the export service if needed and queries the data of every local family again; with
     * no family it publishes an empty response.
     */
    public void refresh() {
        // The bind only starts a connection; the query below still goes out at once or is cached
        // in pendingTask.
        bindServer();
        List<FamilyBean> familyBeans = FamilyRepository.getInstance().families.getValue();
        if (ListUtil.isEmpty(familyBeans)) {
            responseSubject.onNext(ParentHelperResponse.getEmptyResponse());
            return;
        }
        // For example, two local families give a two-element id array in list order.
        String[] familyIds = new String[familyBeans.size()];
        for (int i = 0; i < familyBeans.size(); i++) {
            familyIds[i] = familyBeans.get(i).getFamilyId();
        }
        queryNormalDataByFamilyIds(familyIds);
    }

    /**
     * Wrapper captured by pendingTask so the same id array is replayed after connecting.
     */
    private void runQueryNormalData(String[] familyIds) {
        queryNormalDataByFamilyIds(familyIds);
    }

    /**
     * From API 34 the flags go through BindServiceFlags and add BIND_ALLOW_ACTIVITY_STARTS; older
     * versions bind with auto-create only. A SecurityException is logged, and nothing connects.
     */
    private void bindService() {
        try {
            Intent intent = new Intent(context, DataExportService.class);
            if (Build.VERSION.SDK_INT >= 34) {
                context.bindService(intent, serviceConnection,
                        Context.BindServiceFlags.of(Context.BIND_AUTO_CREATE | Context.BIND_ALLOW_ACTIVITY_STARTS));
            } else {
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        } catch (SecurityException e) {
            LogUtil.logError(TAG, "bindServer failed catch SecurityException " + e.getMessage());
        }
    }

    /**
     * 查询反诈包裹信息。
     *
     * @param queryCmd 查询参数。
     * @return 反诈包裹信息列表
     */
    public ArrayList<ParentHelperPushMsgItemBean> queryFraudInfo(String queryCmd) {
        // Synchronous provider query; it returns an empty list when not connected, on a null or
        // empty result, on a parse failure or when the error code is not "0".
        LogUtil.logInfo(TAG, "queryFraudInfo start...");
        ArrayList<ParentHelperPushMsgItemBean> fragmentBean = new ArrayList<>();
        if (!serviceConnected) {
            LogUtil.logInfo(TAG, "queryFraudInfo service connected false,return");
            // Starts a bind so a later call can succeed, but this call still returns the empty
            // list.
            bindServer();
            return fragmentBean;
        }
        Bundle bundle = new Bundle();
        // queryCmd is passed through unchanged under the familyIds key.
        bundle.putString("familyIds", queryCmd);
        bundle.putString("command", "1004"); //反诈包裹 CODE = 1004
        // 查询时间范围：24小时
        final long dayMilliSeconds = 24 * 60 * 60 * 1000;
        bundle.putLong("time", dayMilliSeconds);
        Bundle resultBundle = null;
        try {
            resultBundle = context.getContentResolver().call(
                    Uri.parse("content://com.hihonor.parentcontrol.parent.bind"),
                    "query_notification", null, bundle);
        } catch (IllegalArgumentException e) {
            LogUtil.logError(TAG, "queryFraudInfo catch IllegalArgumentException");
        }
        if (resultBundle == null) {
            LogUtil.logInfo(TAG, "queryFraudInfo resultBundle is null");
            return fragmentBean;
        }
        String result = resultBundle.getString("notification");
        if (TextUtils.isEmpty(result)) {
            LogUtil.logInfo(TAG, "queryFraudInfo result is empty");
            return fragmentBean;
        }
        ParentHelperPushMsgListBean parentHelperDeviceBean = GsonUtil.fromJson5(result,
                ParentHelperPushMsgListBean.class);
        if (parentHelperDeviceBean == null) {
            LogUtil.logInfo(TAG, "queryFraudInfo data is null");
            return fragmentBean;
        }
        LogUtil.logInfo(TAG, "queryFraudInfo errorCode: "
                + parentHelperDeviceBean.getErrorCode() + " && errorMsg: "
                + parentHelperDeviceBean.getErrorMessage());
        if (!TextUtils.equals(parentHelperDeviceBean.getErrorCode(), "0")) {
            return fragmentBean;
        }
        // 返回包裹列表
        if (ListUtil.isNotEmpty(parentHelperDeviceBean.getList())) {
            fragmentBean.addAll(parentHelperDeviceBean.getList());
            LogUtil.logInfo(TAG, "queryFraudInfo list.size = " + fragmentBean.size());
        }
        LogUtil.logInfo(TAG, "queryFraudInfo end...");
        return fragmentBean;
    }

    /**
     * 查询familyId所属的子设备绑定状态。
     *
     * @param familyIds 家庭ID列表
     */
    public void queryNormalDataByFamilyIds(String[] familyIds) {
        // An empty array publishes an empty response at once. A non-empty array gives no response
        // from this method, whose remote result is only logged.
        if (familyIds.length <= 0) {
            LogUtil.logInfo(TAG, "queryNormalDataByFamilyIds familyIds is empty");
            responseSubject.onNext(ParentHelperResponse.getEmptyResponse());
            return;
        }
        LogUtil.logInfo(TAG, "queryNormalDataByFamilyIds familyIds is not empty");
        try {
            if (null != remoteService) {
                if (familyIds.length > 0) {
                    LogUtil.logInfo(TAG, "queryNormalDataByFamily_iii: " + Arrays.toString(familyIds));
                } else {
                    LogUtil.logInfo(TAG, "queryNormalDataByFamilyIds 2 familyIds is empty");
                }
                // Sends the ids to the bound service; the returned state string is only logged.
                String result = remoteService.queryNormalDataByFamilyIds(familyIds);
                LogUtil.logInfo(TAG, "queryNormalDataByFamilyIds state: " + result);
            } else {
                // 子绑定服务没初始化完成 保存临时数据
                LogUtil.logInfo(TAG, "queryNormalDataByFamilyIds: set cache task, "
                        + "mRemoteService no pre finish");
                // Caches the query until onServiceConnected sees SUCCESS; the lambda keeps this
                // same array.
                pendingTask = () -> runQueryNormalData(familyIds);
            }
        } catch (RemoteException e) {
            LogUtil.logError(TAG, "queryNormalDataByFamilyIds catch RemoteException");
        } catch (SecurityException e) {
            LogUtil.logError(TAG, "queryNormalDataByFamilyIds catch SecurityException");
        }

    }

    /**
     * Synchronized so two data loads cannot report the same pending bind twice. Without both
     * pending ids it returns and leaves them in place. Otherwise it reports once and clears them.
     */
    private synchronized void reportAddDevice(ArrayList<ParentHelperItemBean> items) {
        String familyId = pendingFamilyId;
        String bindUserId = pendingBindUserId;
        if (TextUtils.isEmpty(familyId) || TextUtils.isEmpty(bindUserId)) {
            return;
        }
        String deviceName = "";
        String deviceType = "";
        String deviceCategory = "";
        // Only the first item whose family id matches is checked; the loop breaks after it whether
        // or not a device matched.
        for (ParentHelperItemBean item : items) {
            if (!item.getFamilyId().equals(familyId)) {
                continue;
            }
            ArrayList<ParentHelperDeviceItemBean> childDevices = item.getDevices();
            if (childDevices == null) {
                break;
            }
            for (ParentHelperDeviceItemBean item2 : childDevices) {
                if (!item2.getBindUserId().equals(bindUserId)) {
                    continue;
                }
                deviceName = item2.getDeviceName();
                deviceType = item2.getDeviceType();
                int type = FamilyNewRepository.getSafeModelId(item2.getDeviceModelId(),
                        item2.getDeviceName(),
                        item2.getDeviceType());
                // A model id of 2 is reported as "pad"; any other value, for example 1, is
                // reported as "phone".
                if (type == 2) {
                    deviceCategory = "pad";
                } else {
                    deviceCategory = "phone";
                }
                break;
            }
            break;
        }
        LogUtil.logInfo(TAG, "reportAddDevice: deviceType " + deviceType
                + " deviceCategory:" + deviceCategory);
        // Still reports when no family or device matched, with empty name, type and category
        // strings.
        HAUtil.reportFamilyMemberDevice(familyId, bindUserId, deviceName, deviceType,
                deviceCategory);
        pendingFamilyId = null;
        pendingBindUserId = null;
    }

    /**
     * 启动迁移功能。
     *
     * @param context 上下文
     */
    public void startMigrate(Context context) {
        LogUtil.logInfo(TAG, "startMigrate: ");
        // A new helper is created for each call and started with a null first argument and true.
        new DataMigrationHelper(context).startMigrationProcess(null, true);
    }

    /**
     * 解绑子设备。
     *
     * @param familyId 家庭ID
     * @param cardId 绑定用户ID
     */
    public void unBindDevice(String familyId, String cardId) {
        LogUtil.logInfo(TAG, "unBindDevice familyId is " + familyId);
        try {
            if (null != remoteService) {
                // cardId is a combined id and is split into the user id and IM id the service
                // expects.
                remoteService.unBindDevice(familyId, StringUtil.extractUserId(cardId),
                        StringUtil.extractImId(cardId));
            } else {
                LogUtil.logInfo(TAG, "unBindDevice mRemoteService is null");
            }
        } catch (RemoteException e) {
            LogUtil.logError(TAG, "unBindDevice catch RemoteException");
        } catch (SecurityException e) {
            LogUtil.logError(TAG, "unBindDevice catch SecurityException");
        }
    }

    /**
     * 绑定数据导出服务。
     *
     */
    public void bindServer() {
        // Skips when the handshake has already succeeded or the family module is disabled;
        // otherwise it asks for a new bind.
        if (serviceConnected) {
            LogUtil.logInfo(TAG, "bindServer isConnected, return");
            return;
        }
        IFamilySpaceOutService familySpaceOutService = IFamilySpaceOutService.get();
        if (!familySpaceOutService.isFamilyModuleEnable()) {
            LogUtil.logInfo(TAG, "bindServer not start");
            return;
        }
        LogUtil.logInfo(TAG, "bindServer start");
        bindService();
    }

    /**
     * 通过兼容服务转换消息数据。
     *
     * @param messagePress 消息数据
     */
    public Map<String, String> convertMsgData(Map<String, String> messagePress) {
        ParentHelperSdkCompatibleService sdkCompatibleService = Server.parentHelperService.get();
        // Without the compatible service it returns a new empty map and does not pass the input
        // through.
        if (sdkCompatibleService == null) {
            return new HashMap<>();
        }
        return sdkCompatibleService.convertMsgData(messagePress);
    }

    private void dealBindOrUnBindDevice(Bundle dataBundle) {
        // Missing keys read as -1, which is neither bind (1) nor unbind (0).
        int bindType = dataBundle.getInt("bind_type", -1);
        String bindUserId = dataBundle.getString("bind_user_id");
        String imId = dataBundle.getString("imId");
        // Joins the user id and IM id into the combined form used elsewhere for shortcuts and
        // reporting.
        String bindId = StringUtil.buildUserIdWithImId(bindUserId, imId);
        int unbindState = dataBundle.getInt("unbind_state", -1);
        LogUtil.logInfo(TAG, "onService newDataReady dealBindOrUnBindDevice, bindType & bindId = "
                + bindType + " & bindId = " + SecurityUtil.maskLeadingSixtyPercent(bindId));
        LogUtil.logInfo(TAG, "bindId&iId =" + SecurityUtil.maskContact(bindId));
        // The shortcut is disabled only for bind type 0 with unbind state 0. Every other pair
        // enables it, for example type 0 with state 1 or type -1.
        if (bindType == 0 && unbindState == 0) {
            IFamilySpaceOutService.get().disableShortcut(context, bindId);
        } else {
            IFamilySpaceOutService.get().enableShortcut(context, bindId);
        }
        // Caches the ids that reportAddDevice reads after the next successful data load.
        if (bindType == 1) {
            // 绑定成功
            pendingFamilyId = dataBundle.getString("family_id");
            pendingBindUserId = bindId;
            bindSuccess = true;
            LogUtil.logInfo(TAG, "dealBindOrUnBindDevice: set bind success cache id");
        } else {
            bindSuccess = false;
        }
        List<FamilyBean> familyBeans = FamilyRepository.getInstance().families.getValue();
        if (ListUtil.isEmpty(familyBeans)) {
            LogUtil.logInfo(TAG, "onService newDataReady dealBindOrUnBindDevice familyBeans is null");
            // With no local family it publishes an empty response and returns, so neither the
            // unbind event nor the refresh event below is posted.
            responseSubject.onNext(ParentHelperResponse.getEmptyResponse());
            return;
        }
        String[] strings = new String[familyBeans.size()];
        for (int i = 0; i < familyBeans.size(); i++) {
            strings[i] = familyBeans.get(i).getFamilyId();
        }
        queryNormalDataByFamilyIds(strings);
        // Type 0 posts the unbind event with its state. Any other type, including a missing one
        // read as -1, marks the device as bound and asks the family space to refresh.
        if (bindType == 0) {
            // 解绑成功
            EventBus.getDefault().post(new ParentHelperUnBindEvent(true, unbindState));
        } else {
                LogUtil.logInfo(TAG, "onService newDataReady indDevice success");
                setDeviceBound(true);
                // 通知刷新家庭空间页面
                EventBus.getDefault().post(new FamilySpaceActRefreshEvent(true));
        }
    }

    /**
     * 统计所有的非手表设备数量。
     *
     * @param itemBeans 家庭设备数据
     */
    public void convertToDevicesList(ArrayList<ParentHelperItemBean> itemBeans) {
        // Counts the devices of all families and skips kid watches. It also writes each counted
        // device's family id into that device, so the beans passed in are changed. For example,
        // family A with a phone and a watch plus family B with a pad gives 2.
        List<ParentHelperDeviceItemBean> deviceItemBeans = new ArrayList<>();
        for (ParentHelperItemBean parentHelperItemBean : itemBeans) {
            if (ListUtil.isNotEmpty(parentHelperItemBean.getDevices())) {
                for (ParentHelperDeviceItemBean deviceItem : parentHelperItemBean.getDevices()) {
                    if (deviceItem.isKidWatch()) {
                        continue;
                    }
                    LogUtil.logDebug(TAG, "convertToDevicesList device "
                            + "name is " + deviceItem.getDeviceName());
                    deviceItem.setFamilyId(parentHelperItemBean.getFamilyId());
                    deviceItemBeans.add(deviceItem);
                }
            }
        }
        // Overwrites the stored count; an empty input resets it to 0.
        deviceCount = deviceItemBeans.size();
        LogUtil.logInfo(TAG, "convertToDevicesList deviceItemBeans.size= " + deviceCount);
    }

    private void dealHomeFamilyNotifyMsg(String result) {
        // Empty JSON or a failed parse returns without any event.
        if (TextUtils.isEmpty(result)) {
            LogUtil.logInfo(TAG, "dealHomeFamilyNotifyMsg result is empty");
            return;
        }
        FamilyNotifyMsgEntityTemp familyNotifyMsgEntityTemp = GsonUtil.fromJson5(result,
                FamilyNotifyMsgEntityTemp.class);
        if (familyNotifyMsgEntityTemp == null) {
            LogUtil.logInfo(TAG, "dealHomeFamilyNotifyMsg entity is null");
            return;
        }
        FamilyNotifyMsgEntity familyNotifyMsgEntity = new FamilyNotifyMsgEntity();
        familyNotifyMsgEntity.setFamilyId(familyNotifyMsgEntityTemp.getFamilyId());
        // Stores the combined user and IM id instead of the raw bind user id.
        familyNotifyMsgEntity.setBindUserId(StringUtil.buildUserIdWithImId(familyNotifyMsgEntityTemp.getBindUserId(),
                familyNotifyMsgEntityTemp.getImId()));
        familyNotifyMsgEntity.setCommand(familyNotifyMsgEntityTemp.getCommand());
        familyNotifyMsgEntity.setGeofenceName(familyNotifyMsgEntityTemp.getGeofenceName());
        familyNotifyMsgEntity.setMessageId(familyNotifyMsgEntityTemp.getMessageId());
        familyNotifyMsgEntity.setAddress(familyNotifyMsgEntityTemp.getAddress());
        familyNotifyMsgEntity.setType(familyNotifyMsgEntityTemp.getType());
        familyNotifyMsgEntity.setAppName(familyNotifyMsgEntityTemp.getAppName());
        familyNotifyMsgEntity.setPhoneNumber(familyNotifyMsgEntityTemp.getPhoneNumber());
        familyNotifyMsgEntity.setNickName(familyNotifyMsgEntityTemp.getNickName());
        familyNotifyMsgEntity.setImageUrl(familyNotifyMsgEntityTemp.getImageUrl());
        familyNotifyMsgEntity.setNoOperationTime(familyNotifyMsgEntityTemp.getNoOperationTime());
        // This method reads the stored message id but never writes it, so repeats are suppressed
        // only if the id is stored elsewhere.
        String pushMessageId = PrefManager.getStringPref(context, PrefType.PREF_HOME_FAMILY_NOTIFY_MSG_ID);
        // The event and widget update happen only when the new message id differs from the stored
        // one.
        if (!TextUtils.equals(familyNotifyMsgEntity.getMessageId(), pushMessageId)) {
            // 刷新消息通知布局
            LogUtil.logInfo(TAG, "dealHomeFamilyNotifyMsg refresh HomeFamily Msg ");
            EventBus.getDefault().post(new FamilyNotifyMsgEvent(familyNotifyMsgEntity));

            // 更新桌面卡片状态
            IFamilySpaceOutService.get().updateWidgetUnusualByFamilyId(context, familyNotifyMsgEntity);
        } else {
            // 消息ID相同，不重复刷新
            LogUtil.logInfo(TAG, "dealHomeFamilyNotifyMsg messageId the same , " + pushMessageId);
        }
    }

    /**
     * 刪除所有家庭角色.
     *
     */
    public void deleteAllFamilyRoles() {
        // Tells the bound service the host is stopping; nothing is sent or logged when the proxy
        // is null.
        LogUtil.logInfo(TAG, "deleteAllFamilyRoles...");
        try {
            if (null != remoteService) {
                remoteService.hostIsStoping();
            }
        } catch (RemoteException e) {
            LogUtil.logError(TAG, "deleteAllFamilyRoles catch RemoteException");
        } catch (SecurityException e) {
            LogUtil.logError(TAG, "deleteAllFamilyRoles catch SecurityException");
        }
    }

    /**
     * 删除某个familyId对应的角色.
     *
     * @param mDeleteFamilyId familyId
     */
    public void deleteFamilyRole(String mDeleteFamilyId) {
        // Asks the service to drop one family id; it does nothing when unbound.
        LogUtil.logInfo(TAG, "deleteFamilyRole familyId: " + mDeleteFamilyId);
        try {
            if (null != remoteService) {
                remoteService.deleteFamilyId(mDeleteFamilyId);
            }
        } catch (RemoteException e) {
            LogUtil.logError(TAG, "deleteFamilyRole catch RemoteException");
        } catch (SecurityException e) {
            LogUtil.logError(TAG, "deleteFamilyRole catch SecurityException");
        }
    }

    /**
     * Holds the last response's list, or null after an empty response.
     */
    public LiveData<List<ParentHelperItemBean>> getHelperDataLiveData() {
        return helperData;
    }

    /**
     * Stays 0 until a successful data load has been counted.
     */
    public int getDeviceCount() {
        return deviceCount;
    }

    /**
     * 观察家长控制支持实现发出的数据。
     *
     * @return 数据流
     */
    public Observable<Pair<List<String>, String>> observePairs() {
        // Passes through the migration stream of the support implementation created in the
        // constructor.
        return supportImpl.getMigrationObservable();
    }

    private ArrayList<ParentHelperItemBean> filterFamilyItems(List<FamilyBean> sdkItems,
                                                              ArrayList<ParentHelperItemBean> defaultItems) {
        // An empty or null service list is returned as given.
        if (ListUtil.isEmpty(defaultItems)) {
            return defaultItems;
        }
        ArrayList<ParentHelperItemBean> res = new ArrayList<>();
        // Keeps service items whose family id is in the local list, in service order. For local
        // [A, C] and service [A, B, C] it returns [A, C]. A repeated local id adds the item once
        // for each repeat.
        if (ListUtil.isNotEmpty(sdkItems)) {
            for (ParentHelperItemBean item : defaultItems) {
                for (FamilyBean sdkItem : sdkItems) {
                    if (TextUtils.equals(item.getFamilyId(), sdkItem.getFamilyId())) {
                        res.add(item);
                    }
                }
            }
            return res;
        } else {
            // With no local families the service list is returned unfiltered.
            return defaultItems;
        }
    }

    private void handleParentData(String[] familyIds) {
        for (String id : familyIds) {
            LogUtil.logInfo(TAG, "onService newDataReady 0 old strings[i] = " + id);
        }
        List<FamilyBean> familyBeans = new ArrayList<>();
        try {
            // A failed load keeps the empty list, so the ids from the callback are used as they
            // are.
            familyBeans = new FamilyMemberDomain().loadFamilyList(TAG + "_handleParentData");
        } catch (Exception e) {
            LogUtil.logError(TAG, "handleParentData e:" + e.getMessage());
        }
        familyBeans.forEach(ParentHelperManager::handleFamilyBean);
        // The local family list, when present, replaces the callback's ids.
        if (ListUtil.isNotEmpty(familyBeans)) {
            // 以本地家庭列表中的familyId为准
            familyIds = new String[familyBeans.size()];
            for (int j = 0; j < familyBeans.size(); j++) {
                familyIds[j] = familyBeans.get(j).getFamilyId();
                LogUtil.logInfo(TAG, "onService newDataReady 0 strings[i] = "
                        + familyIds[j]);
            }
        } else {
            LogUtil.logInfo(TAG, "onService newDataReady familyBeans is empty");
        }
        Bundle bundle = new Bundle();
        bundle.putCharSequenceArray("familyIds", familyIds);
        Bundle resultBundle = null;
        try {
            // Blocking provider call with the chosen ids; a null result, or an
            // IllegalArgumentException, publishes an empty response.
            resultBundle = context.getContentResolver().call(
                    Uri.parse("content://com.hihonor.parentcontrol.parent.bind"),
                    "query_normal_data", null, bundle);
        } catch (IllegalArgumentException e) {
            LogUtil.logError(TAG, "newDataReady 0 catch IllegalArgumentException");
        }
        if (resultBundle == null) {
            LogUtil.logInfo(TAG, "onService newDataReady 0 resultBundle is null");
            responseSubject.onNext(ParentHelperResponse.getEmptyResponse());
            return;
        }
        // The result is read under the "nomal_data" key; an empty string publishes an empty
        // response.
        String result = resultBundle.getString("nomal_data");
        LogUtil.logInfo(TAG, "onService newDataReady result back");
        LogUtil.logDebug(TAG, "onService newDataReady result back " + result);
        if (TextUtils.isEmpty(result)) {
            LogUtil.logInfo(TAG, "onService newDataReady result is empty");
            responseSubject.onNext(ParentHelperResponse.getEmptyResponse());
            return;
        }
        ParentHelperListBean parentHelperDeviceBean = GsonUtil.fromJson5(result,
                ParentHelperListBean.class);
        if (parentHelperDeviceBean == null) {
            LogUtil.logInfo(TAG, "onService newDataReady data is null");
            responseSubject.onNext(ParentHelperResponse.getEmptyResponse());
            return;
        }
        LogUtil.logInfo(TAG, "onService newDataReady errorCode: "
                + parentHelperDeviceBean.getErrorCode() + " && errorMsg: "
                + parentHelperDeviceBean.getErrorMessage());
        if (TextUtils.equals(parentHelperDeviceBean.getErrorCode(), "0")) {
            // The whole bean is published unfiltered, while the device count and the bind report
            // below use only locally known families.
            responseSubject.onNext(ParentHelperResponse.getResponse(parentHelperDeviceBean));
            ArrayList<ParentHelperItemBean> sreListBean = filterFamilyItems(familyBeans,
                    parentHelperDeviceBean.getList());
            // With nothing left after filtering, the count is reset to 0 and no report is made, so
            // any pending bind ids stay cached.
            if (ListUtil.isEmpty(sreListBean)) {
                LogUtil.logInfo(TAG, "onService newDataReady list is empty");
                convertToDevicesList(new ArrayList<>());
                return;
            }
            convertToDevicesList(sreListBean); //更新子设备数量
            reportAddDevice(sreListBean);
        } else { //不是“0”的都返回一个空的
            // Any error code other than "0" publishes an empty response and leaves the device
            // count unchanged.
            responseSubject.onNext(ParentHelperResponse.getEmptyResponse());
        }
    }
}
