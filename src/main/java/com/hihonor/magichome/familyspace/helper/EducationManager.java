/*
 * A process-wide singleton binds to the education plugin's service through ServiceBindHandler. On
 * connect it wraps the binder as an IEduApi and pushes it the IM-id supplier, a refresh listener,
 * the current account and the family bind list. init must run first: it registers the account,
 * parent-helper and family-list observers, configures the bind handler and starts tryConnect.
 * Account and bind data are cached in fields, so they can be re-sent on reconnect or when their
 * sources change. All senders do nothing while eduApi is null. Connection changes are handed to
 * ExportInterfaceHelper on the io scheduler and announced as EducationApiInitializedEvent on
 * SimpleEventBus.
 */
package com.hihonor.magichome.familyspace.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.EducationApiInitializedEvent;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.edu.Call;
import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.magichome.edu.adapter.ClientApiAdapter;
import com.hihonor.magichome.edu.bean.AccountInfo;
import com.hihonor.magichome.edu.bean.BindAccountInfo;
import com.hihonor.magichome.edu.bean.EduLauncherPushMsgModel;
import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.familyspace.data.FamilyNewRepository;
import com.hihonor.magichome.familyspace_api.bean.ParentHelperResponse;
import com.hihonor.magichome.home.family.bean.ParentHelperDeviceItemBean;
import com.hihonor.magichome.home.family.bean.ParentHelperItemBean;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.parentcontrol.parentaar.helper.ExportInterfaceHelper;
import com.qihoo360.replugin.RePlugin;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;

/**
 * 教育接口初始化处理
 */
public class EducationManager {

    private static final String TAG = "EducationManager";
    /**
     * This flag becomes true only after the first "Connected" state is handled. Nothing in this
     * class sets it back to false, and after that point onConnectionState stops posting the event
     * itself.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Declared volatile because it is assigned in the connect and disconnect callbacks and read
     * from io-scheduler and main-thread work.
     */
    private volatile IEduApi eduApi = null;
    private HonorAccountInfo accountInfo;
    /**
     * Each pair holds a bind account (bind user id and family id) and that device's IM id. The
     * list is rebuilt from scratch on each parent-helper response.
     */
    private final ArrayList<Pair<BindAccountInfo, String>> bindAccounts = new ArrayList<>();
    private final ServiceBindHandler serviceBindHandler;

    private EducationManager() {
        serviceBindHandler = new ServiceBindHandler();
    }

    /**
     * Holder idiom: the instance is created on the first getInstance() call, and class
     * initialization guarantees it is constructed once.
     */
    private static final class Holder {
        private static final EducationManager INSTANCE = new EducationManager();
    }

    public static EducationManager getInstance() {
        return Holder.INSTANCE;
    }

    @Nullable
    public IEduApi getEduApi() {
        return eduApi;
    }

    public void init(Context context) {
        LogUtil.logInfo(TAG, "init: ");
        // Observers are registered before binding, so account and family changes are cached even
        // while disconnected. Calling init again registers them again.
        registerObservers();
        ServiceBindHandler.ServiceBindConfig config = new ServiceBindHandler.ServiceBindConfig();
        // The handler gets the intent factory, the connect and disconnect callbacks, and the
        // context it needs to bind.
        config.intentSupplier = EducationManager::createServiceIntent;
        config.binderConsumer = this::onServiceConnected;
        config.unbindAction = this::handleServiceDisconnected;
        config.context = context;
        serviceBindHandler.setConfig(config);
        tryConnect();
    }

    @SuppressLint({})
    private void notifyConnectionState(String tag) {
        // onConnectionState runs on the io scheduler. notifyInit runs only if it completes; a
        // failure is just logged with the tag.
        Completable.fromAction(() -> onConnectionState(tag))
            .subscribeOn(Schedulers.io())
            .subscribe(() -> notifyInit(tag),
                error -> logConnectError(tag, error));
    }

    private static void notifyInit(String tag) throws Throwable {
        notifyInitFinish(tag);
    }

    private static void logConnectError(String tag, Throwable ignored) throws Throwable {
        LogUtil.logError(TAG, tag  + " is error");
    }

    public static void notifyInitFinish(String tag) {
        // Trace of the first "Connected": onConnectionState sees the flag false, posts the event
        // and sets the flag true. This check then passes and posts a second event. On later
        // reconnects only this post happens.
        if (tag.equals("Connected") && initialized.get()) {
            SimpleEventBus.notifyObservers(new EducationApiInitializedEvent());
            LogUtil.logDebug(TAG, "notifyInitFinish navigateLauncherMessagePage notify tag:" + tag);
        }
    }

    private void onConnectionState(String tag) throws Throwable {
        // The helper gets the current eduApi each time, which is null after a disconnect.
        ExportInterfaceHelper.setIEduApi(eduApi);
        if (EducationManager.initialized.get()) {
            return ;
        }
        SimpleEventBus.notifyObservers(new EducationApiInitializedEvent());
        // A "Disconnected" state that arrives first still posts the event but leaves the flag
        // false.
        EducationManager.initialized.set(Objects.equals(tag, "Connected"));
    }

    private void onServiceConnected(final IBinder service) {
        // The raw binder is turned into the AIDL interface and wrapped in ClientApiAdapter.
        this.eduApi = new ClientApiAdapter(Call.Stub.asInterface(service));
        LogUtil.logInfo(TAG, "onServiceConnected success " + eduApi);
        // eduApi is assigned first because each sender below returns early while it is null. All
        // data is pushed before the connection is announced.
        setMainImId();
        setRefreshAt();
        sendAccount();
        sendBindData();
        notifyConnectionState("Connected");
    }

    private static Intent createServiceIntent() {
        Intent intent = new Intent();
        // An explicit component intent names the plugin package and its service class directly.
        intent.setClassName("com.hihonor.edulauncherclient", "com.hihonor.edulauncherclient.MyService");
        return intent;
    }

    private void handleServiceDisconnected() {
        LogUtil.logInfo(TAG, "onServiceDisconnected");
        // Clearing the field turns all senders into no-ops until the next connect.
        eduApi = null;
        notifyConnectionState("Disconnected");
    }

    private void registerObservers() {
        Server.accountService.get().registerListener(this::onAccountChanged);
        // Parent-helper responses are handled on the main thread, where bindAccounts is rebuilt.
        FamilyNewRepository.INSTANCE.getParentHelperResponse()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onParentHelperResponse);
        // LiveData.observeForever must be called on the main thread, so the registration is posted
        // there.
        AndroidSchedulers.mainThread().scheduleDirect(this::observeFamilyList);
    }

    private void onAccountChanged(HonorAccountInfo honorAccountInfo, boolean isLogin) {
        LogUtil.logInfo(TAG, "listenerAccount registerListener isLogin:" + isLogin);
        if (isLogin) {
            this.accountInfo = honorAccountInfo;
        } else {
            // On logout the cached account is dropped, and sendAccount then sends user id "-1".
            this.accountInfo = null;
        }
        sendAccount();
    }

    private void onParentHelperResponse(ParentHelperResponse response) throws Throwable {
        // The list is cleared first. If the response has no bean or no list, it stays empty and
        // nothing is sent, so the service keeps its previous bind data.
        if (bindAccounts.size() > 0) {
            bindAccounts.clear();
        }

        if (response.bean != null && response.bean.getList() != null) {
            buildBindAccounts(response.bean.getList());
            sendBindData();
        }
    }

    private void observeFamilyList() {
        FamilyRepository.getInstance().families.observeForever(this::onBindListChanged);
    }

    private void onBindListChanged(List<FamilyBean> familyBeanList) {
        // Family changes only trigger a re-send when there are bind accounts, because sendBindData
        // filters them by the current families.
        if (bindAccounts.isEmpty()) {
            return;
        }
        sendBindData();
    }

    private void setMainImId() {
        if (eduApi == null) {
            LogUtil.logInfo(TAG, "setMainImId init Education fail");
            return;
        }
        // The supplier reads the IM id from ExportInterfaceHelper only when the service calls it,
        // not at registration.
        eduApi.setImIdSupplier(() -> {
            String iId = ExportInterfaceHelper.getImId();
            LogUtil.logInfo(TAG,
                "setMainIId ExportInterfaceHelper.getIId:" + SecurityUtil.maskContact(iId));
            return iId;
        });
    }

    private void setRefreshAt() {
        if (eduApi == null) {
            LogUtil.logInfo(TAG, "setRefreshAt init Education fail");
            return;
        }
        // When the service asks for a refresh, the account is synced on the io scheduler; the
        // outcome is only logged.
        eduApi.setRefreshAtListener(EducationManager::refreshAccount);
    }

    private static void refreshAccount() {
        LogUtil.logInfo(TAG, "setRefreshAt execute");
        Server.accountService.get()
            .syncAccount(false, true)
            .subscribeOn(Schedulers.io())
            .subscribe(() -> logRefreshEnd(),
                error -> logRefreshError(error));
    }

    private static void logRefreshEnd() throws Throwable {
        LogUtil.logInfo(TAG, "setRefreshAt execute end");
    }

    private static void logRefreshError(Throwable error) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "setRefreshAt throwable ", error);
    }

    public void sendPushMsg(final EduLauncherPushMsgModel eduLauncherPushMsgModel) {
        if (eduApi == null) {
            LogUtil.logInfo(TAG, "sendBindData init Education fail");
            return;
        }
        // Push messages are forwarded as-is; nothing is queued while disconnected, so they are
        // dropped.
        eduApi.sendPushMessage(eduLauncherPushMsgModel);
    }

    public void sendAccount() {
        if (eduApi == null) {
            LogUtil.logInfo(TAG, "sendAccount init Education fail");
            return;
        }
        LogUtil.logInfo(TAG, "sendAccount:start");
        // A fresh AccountInfo is built on each call. Device type is fixed to "1", and a logged-out
        // state is signalled only by user id "-1".
        AccountInfo accountInfo = new AccountInfo();
        if (this.accountInfo != null) {
            accountInfo.setUserId(this.accountInfo.getUserId());
            accountInfo.setServiceToken(this.accountInfo.getSessionToken());
            accountInfo.setAccessToken(this.accountInfo.getAccessToken());
            accountInfo.setUserName(this.accountInfo.getAccountName());
            accountInfo.setDeviceId(this.accountInfo.getDeviceId());
            accountInfo.setDeviceType("1");
            accountInfo.setNickName(this.accountInfo.getLoginUserName());
            accountInfo.setIconUrl(this.accountInfo.getAvatarUrl());
            accountInfo.setAccountType(this.accountInfo.getAccountType());
        } else {
            accountInfo.setUserId("-1");
        }
        String userIdMask = "-1";
        // The user id is masked before logging unless it is the "-1" placeholder.
        if (!StringUtil.isSameString(accountInfo.getUserId(), "-1")) {
            userIdMask = SecurityUtil.maskContact(accountInfo.getUserId());
        }
        LogUtil.logInfo(TAG, "sendAccount UserId:" + userIdMask);
        this.eduApi.setAccountInfo(accountInfo);
        LogUtil.logInfo(TAG, "sendAccount:end");
    }

    public void sendBindData() {
        if (eduApi == null) {
            LogUtil.logInfo(TAG, "sendBindData init Education fail");
            return;
        }
        HashMap<String, FamilyBean> familyMap = new HashMap<>();
        // Families are keyed by family id from the current LiveData value; with duplicate ids, the
        // last one wins.
        List<FamilyBean> familyList = FamilyRepository.getInstance().families.getValue();
        if (familyList != null) {
            familyList.forEach(
                familyBean -> familyMap.put(familyBean.getFamilyId(), familyBean)
            );
        }
        ArrayList<BindAccountInfo> sendBindAccount = new ArrayList<>();
        ArrayList<String> sendImIds = new ArrayList<>();
        // Only bind accounts whose family is still listed are sent, and the three lists stay
        // index-aligned. Example: pairs (A, f1, im1) and (B, f2, im2) with only f2 listed send
        // [B], [nickname of f2] and [im2].
        bindAccounts.forEach(bindAccountInfoPair -> {
            if (familyMap.containsKey(bindAccountInfoPair.getFirst().getFamilyId())) {
                sendBindAccount.add(bindAccountInfoPair.getFirst());
                sendImIds.add(bindAccountInfoPair.getSecond());
            }
        });
        ArrayList<String> familyNickNames = new ArrayList<>();
        sendBindAccount.forEach(bindAccount -> {
            FamilyBean familyBean = familyMap.get(bindAccount.getFamilyId());
            // The filter above ensures a match, so a null nickname can come only from the family
            // bean itself.
            familyNickNames.add(familyBean == null ? null : familyBean.getFamilyNickName());
        });
        sendImIds.forEach(imId -> LogUtil.logInfo(TAG,
                "edu send md:" + SecurityUtil.maskContact(imId)));
        sendBindAccount
                .forEach(bindAccountInfo -> LogUtil.logInfo(TAG,
                        "edu send bid:" + SecurityUtil.maskContact(bindAccountInfo.getBindUserid())));
        eduApi.setBindAccountInfo(sendBindAccount, familyNickNames, sendImIds);
    }

    private void buildBindAccounts(ArrayList<ParentHelperItemBean> familyBeans) {
        for (ParentHelperItemBean familyBean : familyBeans) {
            // A family with a null or empty device list adds nothing; otherwise each device adds
            // one pair tagged with its family id.
            if (familyBean.getDevices() != null && familyBean.getDevices().size() > 0) {
                for (ParentHelperDeviceItemBean deviceItemBean : familyBean.getDevices()) {
                    BindAccountInfo accountInfo = new BindAccountInfo();
                    accountInfo.setBindUserid(deviceItemBean.getBindUserId());
                    accountInfo.setFamilyId(familyBean.getFamilyId());
                    bindAccounts.add(new Pair<>(accountInfo, deviceItemBean.getImId()));
                }
            }
        }
    }

    public void tryConnect() {
        // The bind attempt runs on the io scheduler; its Boolean result and any error are only
        // logged.
        getStatusMaybeBindServer()
            .subscribeOn(Schedulers.io())
            .subscribe(
                results -> logTryConnectResult(results),
                error -> logTryConnectError(error)
            );
    }

    private static void logTryConnectResult(Boolean results) throws Throwable {
        LogUtil.logInfo(TAG, "tryConnect: result " + results);
    }

    private static void logTryConnectError(Throwable error) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "tryConnect: throwable ", error);
    }

    public Single<Boolean> getStatusMaybeBindServer() {
        // If the plugin is not installed, the result is FALSE and no bind is attempted.
        if (!RePlugin.isPluginInstalled("com.hihonor.edulauncherclient")) {
            LogUtil.logInfo(TAG, "getStatusMaybeBindServer: no isPluginInstalled");
            return Single.just(Boolean.FALSE);
        }
        // Otherwise the result comes from the handler's asynchronous bind configured in init.
        return serviceBindHandler.bindAsync();
    }

}
