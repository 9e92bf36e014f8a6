/*
 * Implements the parent-control support interface by adapting the app's account, push, family and
 * network services into the callback shapes that interface expects. Account data is converted
 * through castAccount, family lists through toFamilyObjList, and push, auth and cloud results are
 * translated into the interface callbacks. Asynchronous work runs on RxJava io threads, and
 * push-token and family-list results are moved to the main thread before the callback runs. Two
 * disposables allow only one forced login and one member creation in flight at a time. Migration
 * results are published to current subscribers and also kept in lastMigrationResult for later
 * reads.
 */
package com.hihonor.magichome.home.family;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.util.Consumer;

import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.family.network.request.CreateMemberRequestBean;
import com.hihonor.magichome.family.network.response.CreateMemberResponseBean;
import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.familyspace.domain.FamilyMemberDomain;
import com.hihonor.magichome.familyspace.helper.RxjavaExt;
import com.hihonor.magichome.familyspace_api.ICheckAppVersionService;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PermissionUtils;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.parentcontrol.parentaar.basesupport.AccountChangeListener;
import com.hihonor.parentcontrol.parentaar.basesupport.BaseSupportInterface;
import com.hihonor.parentcontrol.parentaar.basesupport.ParentContorlAccountInfo;
import com.hihonor.parentcontrol.parentaar.interfaces.CreateFamilyMemberInterface;
import com.hihonor.parentcontrol.parentaar.interfaces.DeviceCloudInterface;
import com.hihonor.parentcontrol.parentaar.interfaces.GetAuthCodeInterface;
import com.hihonor.parentcontrol.parentaar.interfaces.GetTokenInterface;
import com.hihonor.parentcontrol.parentaar.migration.bean.FamilyObj;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * parentControlSupport 接口实现 parentcontrol单独提供使用的api
 */
public class ParentControlSupportImpl implements BaseSupportInterface {
    private static final String TAG = "ParentControlSupportImpl";

    /**
     * A PublishSubject only delivers results emitted after a subscriber attaches, so anyone
     * subscribing late must read lastMigrationResult to see an earlier migration.
     */
    public final PublishSubject<Pair<List<String>, String>> migrationSubject = PublishSubject.create();

    /**
     * Volatile so readers on other threads see the latest pair. It holds two nulls until
     * migrationComplete first runs.
     */
    public volatile Pair<List<String>, String> lastMigrationResult = Pair.create(null, null);

    /**
     * Holds the running account sync; forcedLogin ignores new calls while it is still active.
     */
    public Disposable forcedLoginDisposable;

    /**
     * Holds the running member creation; createMember ignores new calls while it is still active,
     * so their callbacks are never invoked.
     */
    public Disposable createMemberDisposable = null;

    /**
     * This overload does not check the network first. The account service's success flag and
     * string are forwarded unchanged to the caller.
     */
    @Override
    public void getAuthCode(final GetAuthCodeInterface getAuthCodeInterface) {
        Consumer<Pair<Boolean, String>> callback = new Consumer<Pair<Boolean, String>>() {
            @Override
            public void accept(Pair<Boolean, String> res) {
                getAuthCodeInterface.callBackAuthToken(res.first, res.second);
            }
        };
        Server.accountService.get().requestAuthCode(callback);
    }

    @Override
    public void getAuthCode(final GetAuthCodeInterface getAuthCodeInterface, String siteId) {
        // Without a network the failure is reported synchronously on the calling thread, and the
        // account service is not contacted.
        if (!SysUtil.isNetworkAvailableNow()) {
            LogUtil.logInfo(TAG, "getAuthCode no net work.");
            getAuthCodeInterface.callBackAuthToken(false, "device no network get auth fail");
            return;
        }
        // The sign-in is scoped to the given siteId, and its result pair is forwarded as is.
        Server.accountService.get().silentThirdSignInV2("COMMON_PLUGIN_ID_V2", siteId,
                new java.util.function.Consumer<Pair<Boolean, String>>() {
                    @Override
                    public void accept(Pair<Boolean, String> res) {
                        getAuthCodeInterface.callBackAuthToken(res.first, res.second);
                    }
                });
    }

    @Override
    public void getPushToken(GetTokenInterface getTokenInterface) {
        // The service is looked up by route path and may be null if nothing is registered under
        // it.
        IMsgCenterService iMsgCenterService = (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center");
        if (iMsgCenterService == null) {
            LogUtil.logInfo(TAG, "getPushToken: IMsgCenterService is null");
            // On failure the token is null and the third argument is the string "0".
            String registerFail = String.valueOf(0);
            getTokenInterface.callBackToken(false, null, registerFail);
            return;
        }
        // The token is fetched on an io thread and delivered on the main thread, so both callback
        // paths run on the main thread.
        iMsgCenterService.getPushToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<String, String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Pair<String, String> stringStringPair) {
                        if (stringStringPair == null) {
                            LogUtil.logWarn(TAG, "stringStringPair is null");
                            return;
                        }
                        // The pair's second element is passed as the token and its first as the
                        // last argument. If either part is empty, only a warning is logged and the
                        // callback is not called.
                        if (!TextUtils.isEmpty(stringStringPair.first) && !TextUtils.isEmpty(stringStringPair.second)) {
                            getTokenInterface.callBackToken(true, stringStringPair.second, stringStringPair.first);
                        } else {
                            LogUtil.logWarn(TAG, "stringStringPair.first or registerKeys.second is null");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors are reported the same way as a missing service: false, a null
                        // token and "0".
                        String registerFail = String.valueOf(0);
                        getTokenInterface.callBackToken(false, null, registerFail);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public String getUniqueDeviceId() {
        // An empty id is only logged; it is still returned to the caller.
        String uniqueDeviceId = IFamilySpaceOutService.get().getUniqueDeviceId();
        if (TextUtils.isEmpty(uniqueDeviceId)) {
            LogUtil.logInfo(TAG, "getUniqueDeviceId is empty");
        }
        return uniqueDeviceId;
    }

    @Override
    public boolean hasLogged() {
        return Server.accountService.get().isLogin();
    }

    /**
     * Copies account fields into the parent-control account type. A null input gives a null result
     * rather than an empty object.
     */
    public final ParentContorlAccountInfo castAccount(HonorAccountInfo accountInfo) {
        if (accountInfo == null) {
            LogUtil.logInfo(TAG, "castAccount accountInfo is null:");
            return null;
        }
        ParentContorlAccountInfo parentContorlAccountInfo = new ParentContorlAccountInfo();
        parentContorlAccountInfo.setAccessToken(accountInfo.getAccessToken());
        parentContorlAccountInfo.setUserId(accountInfo.getUserId());
        parentContorlAccountInfo.setIconUrl(accountInfo.getAvatarUrl());
        String accountName = accountInfo.getAccountName();
        // The user name falls back to the login user name. For example, an empty account name with
        // login name "abc" gives user name "abc"; if both are empty, the empty login name is
        // stored.
        if (TextUtils.isEmpty(accountName)) {
            accountName = accountInfo.getLoginUserName();
            if (TextUtils.isEmpty(accountName)) {
                LogUtil.logInfo(TAG, "getLoginUserName is empty");
            }
            parentContorlAccountInfo.setUserName(accountInfo.getLoginUserName());
            LogUtil.logInfo(TAG, "getAccountName is empty");
        } else {
            parentContorlAccountInfo.setUserName(accountInfo.getAccountName());
            LogUtil.logInfo(TAG, "getAccountName is not empty");
        }
        // The nick name is always the login user name, whichever value became the user name.
        parentContorlAccountInfo.setNickName(accountInfo.getLoginUserName());
        // The unique-id fallback applies only to an empty id under the lite account SDK. Otherwise
        // an empty id is passed through as it is.
        String deviceId = accountInfo.getDeviceId();
        // 添加account sdk 兜底的唯一标识
        if (TextUtils.isEmpty(deviceId) && Server.accountService.get().isUseLiteAccountSdk()) {
            LogUtil.logInfo(TAG, "account device id is null, use device id from UniquePushDeviceIdUtil");
            deviceId = IFamilySpaceOutService.get().getUniqueDeviceId();
        }
        parentContorlAccountInfo.setDeviceId(deviceId);
        LogUtil.logInfo(TAG, "castAccount accountInfo success return");
        return parentContorlAccountInfo;
    }

    @Override
    public ParentContorlAccountInfo getAccountInfo() {
        // Reads the current account synchronously; when the service has no account, the result is
        // null via castAccount.
        HonorAccountInfo honorAccountInfo = Server.accountService.get().getAccountInfo();
        return castAccount(honorAccountInfo);
    }

    @Override
    public boolean isPrdEnv() {
        // The result is false only when the resolved version type is 3 or 4; every other value
        // counts as production.
        final int versionType = BuildConfigUtil.getInstance().resolveVersionType(false);
        return (versionType != 3) && (versionType != 4);
    }

    @Override
    public int getEnvType() {
        // Returns the same raw value that isPrdEnv tests.
        return BuildConfigUtil.getInstance().resolveVersionType(false);
    }

    @Override
    public boolean isHonor() {
        return IFamilySpaceOutService.get().isHonorPhone();
    }

    @Override
    public boolean isMagicHomeAcceptUserPrivacy() {
        return PermissionUtils.hasPermission();
    }

    @Override
    public boolean isATExpired() {
        Context appContext = Server.appInfo.get().getContext();
        // The limit is 55 × 60 × 1000 = 3,300,000 ms. For example, a refresh 56 minutes ago gives
        // 3,360,000 ms, which is over the limit, so the result is true.
        final long lastRefreshTime = PrefManager.getLongPref(appContext, PrefType.PREF_LAST_REFRESH_TOKEN_TIMESTAMP);
        // 距上次刷新超过 55 分钟视为过期
        return (System.currentTimeMillis() - lastRefreshTime) > (55 * 60 * 1000);
    }

    @Override
    public void registeAccountChangeListener(final AccountChangeListener accountChangeListener) {
        // Each account change is moved onto an io thread before it is converted and forwarded.
        // notifyLoginStatus therefore never runs on the account service's calling thread and may
        // receive a null account.
        Server.accountService.get().registerListener((honorAccountInfo, isLogin) ->
                Schedulers.io().scheduleDirect(() -> {
                    LogUtil.logInfo(TAG, "registerAccountChangeListener isLogin:" + isLogin);
                    ParentContorlAccountInfo accountInfo = castAccount(honorAccountInfo);
                    accountChangeListener.notifyLoginStatus(accountInfo, isLogin);
                }));
    }

    @Override
    public boolean isFeatureSupport() {
        return IFamilySpaceOutService.get().isFamilyModuleEnable();
    }

    @SuppressLint("CheckResult")
    @Override
    public void getFamilyList(Consumer<List<FamilyObj>> callback) {
        LogUtil.logInfo(TAG, "getFamilyList: start");
        // The server list is tried first and the repository's in-memory families second. The error
        // path reads that cache once more, so a null cache there means the callback is never
        // invoked.
        Single.<List<FamilyBean>>create(emitter -> {
            //获取服务器列表
            List<FamilyBean> familyValues = null;
            try {
                // A blocking server call; it is safe here only because the Single is subscribed on
                // an io thread.
                familyValues = new FamilyMemberDomain().getFamilyListForParentHelper();
            } catch (Throwable throwable) {
                emitter.onError(throwable);
            }
            //内存缓存
            if (familyValues == null) {
                // Used when the server call threw or returned null.
                familyValues = FamilyRepository.getInstance().families.getValue();
                if (familyValues == null) {
                    LogUtil.logInfo(TAG, "get familylist from cache is empty");
                    emitter.onError(new IllegalStateException("familyValues is null"));
                }
            }
            emitter.onSuccess(familyValues);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(familyValues -> {
                            LogUtil.logInfo(TAG, "getFamilyList: success " + familyValues.size());
                            familyValues.forEach(familyBean -> {
                                LogUtil.logInfo(TAG, "familybean-familyId:" + familyBean.getFamilyId());
                            });

                            // Mapping happens on the main thread, just before the callback.
                            List<FamilyObj> armedList = toFamilyObjList(familyValues);
                            callback.accept(armedList);
                        },
                        throwable -> {
                            LogUtil.logErrorWithThrowable(TAG, "getFamilyList: throwable ", throwable);
                            // On any error the cached families are reused, which may be an older
                            // list than the server's.
                            List<FamilyBean> familyValues = FamilyRepository.getInstance().families.getValue();
                            if (familyValues != null) {
                                familyValues.forEach(familyBean -> {
                                    LogUtil.logInfo(TAG, "familybean-familyId cache:" + familyBean.getFamilyId());
                                });
                                List<FamilyObj> armedList = toFamilyObjList(familyValues);
                                callback.accept(armedList);
                            }
                        });
    }

    /**
     * 映射FamilyBean对象
     */
    public final List<FamilyObj> toFamilyObjList(List<FamilyBean> familyValues) {
        // A null input gives null; an empty list gives an empty list. Only the family id, file URL
        // and nick name are copied.
        if (null == familyValues) {
            LogUtil.logWarn(TAG, "getFamilyList is null");
            return null;
        }
        List<FamilyObj> armedList = new ArrayList<>();
        for (FamilyBean familyBean : familyValues) {
            FamilyObj familyObj = new FamilyObj();
            familyObj.setFamilyId(familyBean.getFamilyId());
            familyObj.setFileUrl(familyBean.getFileUrl());
            familyObj.setFamilyNickName(familyBean.getFamilyNickName());
            armedList.add(familyObj);
        }
        return armedList;
    }

    @Override
    public void forcedLogin(boolean isForcedLogin, boolean isClearData) {
        // While a sync is running, a second call is dropped along with its flags, even if they
        // differ.
        if (RxjavaExt.isActive(forcedLoginDisposable)) {
            return;
        }

        // The sync runs on an io thread. Both handlers only log, so the caller gets no result.
        forcedLoginDisposable = Server.accountService.get()
                .syncAccount(isForcedLogin, isClearData)
                .subscribeOn(Schedulers.io())
                .subscribe(ParentControlSupportImpl::onForcedLoginComplete, ParentControlSupportImpl::onForcedLoginError);
    }

    /**
     * Completion handler used by method reference; it only logs.
     */
    public static void onForcedLoginComplete() throws Throwable {
        LogUtil.logInfo(TAG, "forcedLogin: end");
    }

    public static void onForcedLoginError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "forcedLogin: throwable ", throwable);
    }

    @Override
    public void createFamilyMember(String nickName, String fileId, CreateFamilyMemberInterface createFamilyMemberInterface) {
        createMember(nickName, fileId, createFamilyMemberInterface);
    }

    /**
     * At most one request is in flight at a time. A repeat call while one runs returns without
     * calling its callback.
     */
    public void createMember(String nickName, String fileId, CreateFamilyMemberInterface createFamilyMemberInterface) {
        if (RxjavaExt.isActive(createMemberDisposable)) {
            return;
        }

        CreateMemberRequestBean createMemberRequestBean = new CreateMemberRequestBean();
        // The role is left null; only the nick name and file id are sent.
        createMemberRequestBean.setRole(null);
        createMemberRequestBean.setFamilyNickName(nickName);
        createMemberRequestBean.setFileId(fileId);
        createMemberDisposable = FamilyRepository.getInstance().createMember(createMemberRequestBean).subscribe(new io.reactivex.rxjava3.functions.Consumer<ResponseEntity<CreateMemberResponseBean>>() {
            @Override
            public void accept(ResponseEntity<CreateMemberResponseBean> createMemberResponseBeanResponseEntity) throws Throwable {
                LogUtil.logInfo(TAG, "createMemberParentHelper createMember success:" + createMemberResponseBeanResponseEntity.getData().getFamilyId());
                // On success the family id from the response data is reported as the result
                // string.
                createFamilyMemberInterface.onResult(true, createMemberResponseBeanResponseEntity.getData().getFamilyId());

            }
        }, throwable -> onCreateMemberError(createFamilyMemberInterface, throwable));
    }

    /**
     * The failure is reported as false with the throwable's message, which may be null.
     */
    public static void onCreateMemberError(CreateFamilyMemberInterface createFamilyMemberInterface, Throwable throwable) throws Throwable {
        createFamilyMemberInterface.onResult(false, throwable.getMessage());
        LogUtil.logInfo(TAG, "createMemberParentHelper createMember false:" + throwable.getMessage());
    }

    @Override
    public void migrationComplete(List<String> list, String s) {
        LogUtil.logInfo(TAG, "migrationComplete() called with: list = [" + list + "], s = [" + s + "]");
        // The list is copied so later changes by the caller cannot alter the stored result, and a
        // null list becomes empty. The subject emits before lastMigrationResult is updated, so a
        // subscriber reading that field inside onNext still sees the previous pair.
        final Pair<List<String>, String> p = Pair.create(list == null ? new ArrayList<>() : new ArrayList<>(list), s);
        migrationSubject.onNext(p);
        lastMigrationResult = p;
    }

    /**
     * Exposed only as an Observable, so callers cannot emit into the subject themselves.
     */
    public Observable<Pair<List<String>, String>> getMigrationObservable() {
        return migrationSubject;
    }

    /**
     * Returns null when the version service is not registered; otherwise it returns the service's
     * raw response string.
     */
    public String queryAppVersionInfo() {
        LogUtil.logDebug(TAG, "queryAppUpdate ICheckAppVersionService start");
        ICheckAppVersionService checkAppVersionService = (ICheckAppVersionService) ServiceImplManager.inst().getService("/service/checkApp/version");
        if (checkAppVersionService == null) {
            LogUtil.logInfo(TAG, "queryAppUpdate: ICheckAppVersionService is null");
            return null;
        }
        String response = checkAppVersionService.queryAppInfo();
        LogUtil.logInfo(TAG, "queryAppUpdate: ICheckAppVersionService is not null response:" + response);
        return response;
    }

    @Override
    public void postDeviceCloud(String content, DeviceCloudInterface deviceCloudInterface) {
        LogUtil.logInfo(TAG, "postDeviceCloud start");
        // Code 0 is success and passes the message to onSuccess. Any other code goes to onFail
        // with that code and message; for example (2, "busy") leads to onFail(2, "busy").
        java.util.function.Consumer<Pair<Integer, String>> deviceCloudCallback = new java.util.function.Consumer<Pair<Integer, String>>() {
            @Override
            public void accept(Pair<Integer, String> integerStringPair) {
                if (integerStringPair.first == 0) {
                    LogUtil.logInfo(TAG, "postDeviceCloud success");
                    deviceCloudInterface.onSuccess(integerStringPair.second);
                } else {
                    LogUtil.logInfo(TAG, "postDeviceCloud fail code:" + integerStringPair.first + " msg:" + integerStringPair.second);
                    deviceCloudInterface.onFail(integerStringPair.first, integerStringPair.second);
                }
            }
        };
        // The content is handed to the network connector, which delivers its result through
        // deviceCloudCallback.
        Server.netConnect.get().getConnect(content, deviceCloudCallback);
    }

    @Override
    public void report(Context context, String eventId, LinkedHashMap<String, String> map) {
        // Only the event id and map are forwarded to HAUtil.
        HAUtil.reportEventWithTag(eventId, map);
    }

}
