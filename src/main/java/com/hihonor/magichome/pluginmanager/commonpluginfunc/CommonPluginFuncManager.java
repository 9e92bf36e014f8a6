/*
 * Acts as a facade over the native and RN plugin managers, reached through getInstance. Ui-type
 * strings ("RN", "plugin", "aRouter", "H5", "third_app") decide which manager a call goes to and
 * how a product ID maps to a plugin name and a plugin NO. Version checks build a JSON array of
 * {pluginNO, currentPluginVersionNO} and send it through PluginRepo. Each returned result becomes
 * a PluginVersionBean that is handed to callbacks, kept in devicePluginCache and persisted through
 * PluginVersionManager with the current app version code. init must run first: it stores the
 * Context and loads the cloud-controlled product-ID list that isPluginDownloaded reads.
 */
package com.hihonor.magichome.pluginmanager.commonpluginfunc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.api.bean.SingleConfigureBean;
import com.hihonor.magichome.data.DevRepository;
import com.hihonor.magichome.database.PluginInfoEntity;
import com.hihonor.magichome.database.PluginVersionEntity;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.CheckPluginResult;
import com.hihonor.magichome.pluginmanager.bean.NeedRouteBean;
import com.hihonor.magichome.pluginmanager.bean.PluginPackageInfo;
import com.hihonor.magichome.pluginmanager.bean.PluginUpdateResponseEntity;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionBean;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionInfo;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionMatchInfo;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionResultDTO;
import com.hihonor.magichome.pluginmanager.bean.ThirdAppPluginVersionBean;
import com.hihonor.magichome.pluginmanager.bean.UpdatePluginVersionInfo;
import com.hihonor.magichome.pluginmanager.constant.CheckPluginResultAction;
import com.hihonor.magichome.pluginmanager.constant.Plugins;
import com.hihonor.magichome.pluginmanager.listener.PluginUpdateStatusListener;
import com.hihonor.magichome.pluginmanager.listener.VersionCheckStatusListener;
import com.hihonor.magichome.pluginmanager.nativepluginmanager.NativePluginManager;
import com.hihonor.magichome.pluginmanager.repo.PluginRepo;
import com.hihonor.magichome.pluginmanager.rnpluginmanager.RnPluginManager;
import com.hihonor.magichome.pluginmanager.service.DynamicResourceService;
import com.hihonor.magichome.pluginmanager.service.HostDeviceEntity;
import com.hihonor.magichome.pluginmanager.thirdapppluginmanager.ThirdAppPluginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.resource.R;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.threesdkmanager.ThirdPartSdkManager;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.BaseUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.PermissionUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared state lives in instance fields reached from RxJava IO and main-thread callbacks,
 * thread-pool tasks and Handler posts. The caches are concurrent collections, and trackedIds is
 * locked on itself.
 */
public class CommonPluginFuncManager implements ICommonPluginFunc {

    private static final String TAG = "CommonPluginFuncManager";

    /**
     * Static, so the guard in init lets its body run once per process however many instances
     * exist. compareAndSet means only one of several concurrent first calls wins.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Application IDs handed out by getPluginPackageName and looked up by isPluginRunning. Both
     * accesses in this class hold the list's own lock, because ArrayList has no synchronization of
     * its own.
     */
    public final List<String> trackedIds = new ArrayList<>();
    /**
     * Memory cache of version results keyed by plugin NO. setDevicePluginCache fills it from
     * network replies and from refreshPlugins, and checkCanUsedPluginFromMemory reads it so
     * queryPluginVersionByModel can answer without a request. The eviction in setDevicePluginCache
     * keeps it near 21 entries.
     */
    public final Map<String, PluginVersionBean> devicePluginCache = new ConcurrentHashMap<>();
    /**
     * Package-name to plugin-name map, written through putMappedPluginName and read by
     * getPluginName. An unknown key yields null.
     */
    public final Map<String, String> pluginNameMap = new ConcurrentHashMap<>();
    /**
     * Bound to the main looper, so postToMainThread delivers callbacks on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Product IDs for which isPluginDownloaded reports true, loaded from prefs by
     * initDisplayConfigExtCloudControl. Copy-on-write, so readers on any thread iterate a
     * consistent snapshot.
     */
    public final List<String> extFirstProdIds = new CopyOnWriteArrayList<>();

    /**
     * Set once initDisplayConfigExtCloudControl has run, so later calls (including the lazy one
     * from isPluginDownloaded) do not re-read prefs. Volatile, so a value set on one thread is
     * seen on others.
     */
    public volatile boolean displayConfigInited = false;

    /**
     * Stored by init and used for PrefManager reads and writes; it is null until init runs.
     */
    public Context context;
    public DeviceInfo deviceInfo = null;
    public NeedRouteBean needRouteBean = null;

    /**
     * Forwards native loading changes into mergedLiveData. postValue dispatches on the main
     * thread, and several posts made before dispatch collapse to the last value.
     */
    public final Observer<Boolean> nativeChangeObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean needUpdate) {
            mergedLiveData.postValue(needUpdate);
        }
    };

    /**
     * Same forwarding for the RN update state, so the latest Boolean from either manager becomes
     * the merged value.
     */
    public final Observer<Boolean> rnChangeObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean needUpdate) {
            mergedLiveData.postValue(needUpdate);
        }
    };

    /**
     * Combined loading state returned by getLoadingStatus; its sources are attached there, not at
     * construction.
     */
    public final MediatorLiveData<Boolean> mergedLiveData = new MediatorLiveData<>();

    public CommonPluginFuncManager() {
    }

    /**
     * Lazy holder: the instance is created the first time getInstance touches Holder, and JVM
     * class initialization makes that creation happen once.
     */
    public static class Holder {
        public static CommonPluginFuncManager instance = new CommonPluginFuncManager();
    }

    public static CommonPluginFuncManager getInstance() {
        return Holder.instance;
    }

    @Override
    public void init(Context context) {
        // Only the first call proceeds. A later call, even with a different Context, keeps the
        // first Context.
        if (!initialized.compareAndSet(false, true)) {
            LogUtil.info(TAG, "already inited");
            return;
        }

        this.context = context;

        // 初始化display config端侧变量
        initDisplayConfigExtCloudControl();

        // 初始化完毕后，读取配置表，获取从扩展获取的产品ID
        if (!PackageUtils.isPackageVariant()) {
            // Skipped for the package variant, which then relies only on what prefs already hold.
            // The cloud reply is only saved to prefs, while extFirstProdIds was already filled
            // above. A newly saved list is therefore not picked up while displayConfigInited stays
            // true.
            getDisplayConfigExtCloudControl();
        }
    }

    /**
     * Loads the comma-separated product IDs from prefs into extFirstProdIds. Example: "A,B" gives
     * [A, B], and "A,,B" gives [A, "", B] because split keeps inner empty strings. "," gives an
     * empty array, so the length check fails and the list is cleared as if there were no data.
     */
    public final void initDisplayConfigExtCloudControl() {
        if (displayConfigInited) {
            LogUtil.info(TAG, "initDisplayConfigExtCloudControl, already inited, return");
            return;
        }

        displayConfigInited = true;

        String getFromDisplayConfigExtFirstStr = PrefManager.getString(context, PrefType.PREF_GET_FROM_DISPLAY_CONFIG_EXT_FIRST);
        LogUtil.info(TAG, "initDisplayConfigExtCloudControl, getFromDisplayConfigExtFirst from prefs: " + getFromDisplayConfigExtFirstStr);
        if (!TextUtils.isEmpty(getFromDisplayConfigExtFirstStr)) {
            String[] prodIdSplit = getFromDisplayConfigExtFirstStr.split(","); // 逗号分隔
            if (prodIdSplit.length > 0) {
                // Arrays.asList is a fixed-size view over the split array; addAll copies its
                // elements into the copy-on-write list.
                List<String> temp = Arrays.asList(prodIdSplit);
                extFirstProdIds.clear();
                extFirstProdIds.addAll(temp);
                LogUtil.info(TAG, "initDisplayConfigExtCloudControl, mGetFromExtFirstProdIds:" + Arrays.toString(extFirstProdIds.toArray()));
                return;
            }
        }

        LogUtil.info(TAG, "initDisplayConfigExtCloudControl, no data");
        extFirstProdIds.clear();
    }

    /**
     * Requests the cloud config item "get_from_display_config_ext_first". A null Flowable or a
     * synchronous exception is only logged, and extFirstProdIds keeps its prefs value.
     */
    public final void getDisplayConfigExtCloudControl() {
        try {
            Flowable<ResponseEntity<SingleConfigureBean>> query =
                    DevRepository.getInstance().querySingleConfigure("get_from_display_config_ext_first");
            if (query == null) {
                LogUtil.warn(TAG, "getDisplayConfigExtCloudControl: fail");
                return;
            }

            // subscribeOn moves the query to an IO thread; observeOn runs the handler, and
            // therefore the prefs write, on the main thread.
            query.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleDisplayConfigResponse,
                            CommonPluginFuncManager::onDisplayConfigError);
        } catch (Exception e) {
            LogUtil.error(TAG, "getDisplayConfigExtCloudControl, catch exp: " + e.getMessage());
        }
    }

    /**
     * Turns the config reply into a product-ID list and writes it to prefs as a comma-joined
     * string. Only a reply with code "1", non-null data and a non-empty item list is used. Only
     * items with a non-empty key and a value of exactly "1" are kept. Example: items (A,"1"),
     * (B,"0"), (C,"1") give [A, C].
     */
    public final void handleDisplayConfigResponse(ResponseEntity<SingleConfigureBean> response) throws Throwable {
        if (response == null || !"1".equals(response.getCode())) {
            LogUtil.warn(TAG, "getDisplayConfigExtCloudControl: fail, SingleConfigureBean invalid");
            return;
        }

        SingleConfigureBean singleConfigureBean = response.getData();
        if (singleConfigureBean == null) {
            LogUtil.info(TAG, "getDisplayConfigExtCloudControl: null data");
            return;
        }

        List<SingleConfigureBean.ItemListBean> itemListBeans = singleConfigureBean.getItemList();
        if (itemListBeans == null || itemListBeans.isEmpty()) {
            LogUtil.info(TAG, "getDisplayConfigExtCloudControl: empty itemList");
            return;
        }

        List<String> prodIds = new ArrayList<>();
        for (SingleConfigureBean.ItemListBean item : itemListBeans) {
            String prodId = item.getConfigItemKey();
            String value = item.getConfigItemValue();
            if (!TextUtils.isEmpty(prodId) && !TextUtils.isEmpty(value) && "1".equals(value)) {
                prodIds.add(prodId);
            }
        }

        // List equality is order-sensitive: a local [A, C] and a reply giving [C, A] differ, so
        // "C,A" is written. The in-memory list is compared here but not updated.
        if (extFirstProdIds.equals(prodIds)) {
            LogUtil.info(TAG, "getDisplayConfigExtCloudControl, result equals to local config. do not save to prefs.");
            return;
        }

        // Puts commas only between elements: [A, C] becomes "A,C". An empty list becomes "", which
        // a later initDisplayConfigExtCloudControl treats as no data.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < prodIds.size(); i++) {
            if (i < prodIds.size() - 1) {
                sb.append(prodIds.get(i) + ",");
            } else {
                sb.append(prodIds.get(i));
            }
        }

        String singleValue = sb.toString();
        boolean writeRes = PrefManager.putString(context, PrefType.PREF_GET_FROM_DISPLAY_CONFIG_EXT_FIRST, singleValue);
        LogUtil.info(TAG, "getDisplayConfigExtCloudControl, save to pref, config: " + singleValue + ", res: " + writeRes);
    }

    /**
     * Error path of the subscription. It only logs, so a failed query leaves prefs untouched.
     */
    public static void onDisplayConfigError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "getDisplayConfigExtCloudControl error, errMsg = " + throwable.getMessage());
    }

    @Override
    public void downloadPlugin(String prodId, Consumer<String> onUiTypeSuccess, Consumer<String> onUiTypeError) {
        AppProxyUtil.getProxy().queryPluginUiType(HonorApplicationUtil.getContext(), prodId, new DeviceCallback<String>() {
            @Override
            public void onSuccess(String deviceUiType) {
                LogUtil.info(TAG, "getPluginUiType, onSuccess");
                onUiTypeSuccess.accept(deviceUiType);
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.error(TAG, "getPluginUiType, onSuccess, onFail errorInfo = " + errorInfo);
                onUiTypeError.accept(errorCode);
            }
        });
    }

    @Override
    public void downloadPluginWithProgress(String devId, String prodId, String rightInfo,
                                               Consumer<Integer> onRightSuccess, Consumer<String> onRightError) {
        AppProxyUtil.getProxy().getRemoteDevRightInfoAndNotify(devId, prodId, rightInfo, new DeviceCallback<Integer>() {
            @Override
            public void onSuccess(Integer right) {
                LogUtil.info(TAG, "getRemoteDevRightInfoAndNotify, onSuccess");
                if (onRightSuccess != null) {
                    onRightSuccess.accept(right);
                }
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.error(TAG, "getRemoteDevRightInfoAndNotify, onSuccess, onFail errorInfo = " + errorInfo);
                if (onRightError != null) {
                    onRightError.accept(errorCode);
                }
            }
        });
    }

    @Override
    public String[] getPluginModels(String key, String scenes) {
        return AppProxyUtil.getProxy().getUiTypeWithPluginName(key, scenes);
    }

    @Override
    public boolean isPluginDownloaded(String productId) {
        if (!displayConfigInited) { // 防止未初始化就调用
            LogUtil.info(TAG, "isGetFromDisplayConfigExtFirst, not inited yet, do init");
            initDisplayConfigExtCloudControl();
        }

        // CWLS and Y7J9 count only while the PREF_KIDS_WATCH_RN_SWITCH pref is true.
        boolean kwWatch = false;
        if (("CWLS".equals(productId) || "Y7J9".equals(productId)) &&
                PrefManager.getBoolean(context, PrefType.PREF_KIDS_WATCH_RN_SWITCH)) {
            kwWatch = true;
        }

        boolean luanchHalf = false;
        // BSA3 counts unconditionally.
        if ("BSA3".equals(productId)) {
            luanchHalf = true;
        }

        // Example: productId "X" with extFirstProdIds [X] gives true. "CWLS" with the pref false
        // and not in the list gives false.
        boolean ret = kwWatch || luanchHalf || extFirstProdIds.contains(productId);
        LogUtil.info(TAG, "isGetFromDisplayConfigExtFirst, prodId: " + productId + ", res: " + ret);
        return ret;
    }

    @Override
    @MainThread
    public LiveData<Boolean> getLoadingStatus() {
        LiveData<Boolean> nativeChangeState = NativePluginManager.getInstance().getLoadingLiveData();
        LiveData<Boolean> rnChangeState = RnPluginManager.getInstance().getUpdateStateLiveData();
        mergedLiveData.addSource(nativeChangeState, nativeChangeObserver);
        mergedLiveData.addSource(rnChangeState, rnChangeObserver);
        return mergedLiveData;
    }

    @Override
    public String getDeviceModel(DeviceInfo devInfo) {
        if (devInfo == null) {
            LogUtil.info(TAG, "null dev info");
            return null;
        }

        if (StringUtil.isNotEmpty(devInfo.getPackageName())) {
            LogUtil.info(TAG, "getPluginName from dev info");
            return devInfo.getPackageName();
        }

        String pluginName = null;
        if ("RN".equals(getPluginVersionName(devInfo.getProdId(), StringUtil.joinWithArrow(TAG, "getPluginName")))) {
            pluginName = RnPluginManager.getInstance().getPluginName(devInfo);
        } else {
            pluginName = NativePluginManager.getInstance().getPluginName(devInfo);
        }

        return pluginName;
    }

    @Override
    public String[] getDeviceModels(DeviceInfo devInfo) {
        if (devInfo == null) {
            LogUtil.info(TAG, "null dev info");
            return null;
        }

        String pluginName = null;
        if (StringUtil.isNotEmpty(devInfo.getPackageName())) {
            LogUtil.info(TAG, "getPluginName from dev info");
            pluginName = devInfo.getPackageName();
        } else {
            pluginName = getDeviceModel(devInfo);
        }

        String pluginUiType = getPluginVersionName(devInfo.getProdId(), StringUtil.joinWithArrow(TAG, "getPluginName"));
        return new String[] {pluginName, pluginUiType};
    }

    @Override
    public boolean isDeviceSupported(DeviceInfo devInfo) {
        if (devInfo == null) {
            LogUtil.info(TAG, "null devInfo");
            return false;
        }

        String packageName = getDeviceModel(devInfo);
        return isPluginExist(packageName);
    }

    @Override
    public void queryPluginVersion(String devType, String prodId, Consumer<PluginVersionBean> callBack) {
        downloadPlugin(prodId,
                uiType -> onPluginUiTypeResult(devType, prodId, callBack, uiType),
                errorCode -> onPluginUiTypeError(devType, prodId, callBack, errorCode));
    }

    public final void onPluginUiTypeResult(String devType, String prodId, Consumer<PluginVersionBean> callBack, String uiType) {
        LogUtil.info(TAG, "getPluginUiType uiType = " + uiType);
        fetchPluginVersion(devType, prodId, uiType, callBack);
    }

    public final void onPluginUiTypeError(String devType, String prodId, Consumer<PluginVersionBean> callBack, String errorCode) {
        LogUtil.error(TAG, "getPluginUiType error errorCode = " + errorCode);
        fetchPluginVersion(devType, prodId, "plugin", callBack);
    }

    @SuppressLint("CheckResult")
    @Override
    public void fetchPluginVersion(String devType, String prodId, String pluginUiType, Consumer<PluginVersionBean> callBack) {
        LogUtil.info(TAG, "checkCanUsedPluginVersion! devType=" + devType + ", prodId=" + prodId + ", uiType=" + pluginUiType);
        boolean needCheck = isNeedCheck(devType, pluginUiType);
        if (!needCheck) {
            LogUtil.info(TAG, "needCheck false uiType= " + pluginUiType);
            PluginVersionBean pluginVersionBean = new PluginVersionBean();
            pluginVersionBean.setResultCode(10);

            // Posted rather than called inline, so the callback runs later on the main thread even
            // when this method was called there.
            postToMainThread(() -> {
                callBack.accept(pluginVersionBean);
            });
            return;
        }

        if ("third_app".equals(pluginUiType)) {
            ThirdAppPluginManager.getInstance().checkCanUsedPluginVersion(
                    prodId, callBack);
            return;
        }

        // On SDK failure, code 30 is delivered directly on the thread the SDK callback uses, not
        // posted, and only when callBack is non-null.
        ThirdPartSdkManager.getInstance().checkSdkUsable(prodId, new DeviceCallback() {
            @Override
            public void onSuccess(Object objCall) {
                String appVersionCode = ApkUtil.getVersionCodeString(HonorApplicationUtil.getContext());
                // Name and NO are derived separately. For "plugin" and "RN" they are the same
                // string. For "H5" the NO is prodId, while the name is null or a resource package.
                String pluginName = getPluginNameByUiType(devType, prodId, pluginUiType);
                String pluginNo = getPluginNO(devType, prodId, pluginUiType);
                LogUtil.info(TAG, "appVersionCode = " + appVersionCode +
                        ", devType = " + devType + ", prodId = " + prodId + ", uiType = " + pluginUiType + ", pluginName = " + pluginName);
                queryPluginVersionByModel(pluginName, pluginNo, pluginUiType, callBack);
            }

            @Override
            public void onFail(String errorCode, String reason) {
                if (callBack != null) {
                    PluginVersionBean pluginVersionBean = new PluginVersionBean();
                    pluginVersionBean.setResultCode(30);
                    callBack.accept(pluginVersionBean);
                }
            }

        });
    }

    @Override
    public void queryPluginVersionByModel(String pluginName, String pluginNO, String pluginUIType, Consumer<PluginVersionBean> callBack) {
        if (checkCanUsedPluginFromMemory(pluginNO, callBack)) {
            LogUtil.warn(TAG, "checkCanUsedPluginVersion is Device Cache!");
            return;
        }

        if (!SysUtil.isNetworkAvailableNow()) {
            LogUtil.warn(TAG, "checkCanUsedPluginVersion no network");
            PluginVersionBean pluginVersionBean = new PluginVersionBean();
            pluginVersionBean.setResultCode(10);

            postToMainThread(() -> {
                callBack.accept(pluginVersionBean);
            });
            return;
        }

        boolean networkValInt = BaseUtils.isNetworkReady(HonorApplicationUtil.getContext());
        LogUtil.info(TAG, "checkCanUsedPluginVersion networkValInt = " + networkValInt);
        if (!networkValInt) {
            LogUtil.warn(TAG, "checkCanUsedPluginVersion No available network");
            PluginVersionBean pluginVersionBean = new PluginVersionBean();
            pluginVersionBean.setResultCode(10);

            postToMainThread(() -> {
                callBack.accept(pluginVersionBean);
            });
            return;
        }

        // The local version comes from the RN manager for "RN" and from the native cache for every
        // other ui type.
        long pluginVersionCode = -1;

        if ("RN".equals(pluginUIType)) {
            pluginVersionCode = RnPluginManager.getInstance().getPluginVersionCode(pluginName);
        } else {
            pluginVersionCode = NativePluginManager.getInstance().getCachedPluginVersion(pluginName);
        }

        LogUtil.info(TAG, "checkCanUsedPluginVersion loadRemotePluginVersion: pluginVersionCode " + pluginVersionCode);

        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("pluginNO", pluginNO);
            // org.json's put with a null value removes the key. An uninstalled plugin is sent as
            // {"pluginNO":"x"}, while version 123 is sent as
            // {"pluginNO":"x","currentPluginVersionNO":"123"}.
            if (pluginVersionCode <= 0) {
                jsonObject.put("currentPluginVersionNO", null);
            } else {
                jsonObject.put("currentPluginVersionNO", String.valueOf(pluginVersionCode));
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, "checkCanUsedPluginVersion getLatestPluginVersion e " + e.getMessage());
        }
        jsonArray.put(jsonObject);
        // The request runs on IO, and observeOn brings both outcomes to the main thread.
        PluginRepo.getInstance()
                .getLatestPluginVersion(jsonArray)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity ->
                        onCheckPluginVersionResult(pluginName, callBack, pluginNO, responseEntity),
                        throwable -> onCheckVersionError(pluginName, callBack, throwable)
                );
    }

    /**
     * Any request error becomes code 10 carrying the plugin name. Nothing is cached, so the next
     * query tries the network again.
     */
    public static void onCheckVersionError(String pluginName, Consumer<PluginVersionBean> callBack, Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "checkCanUsedPluginVersion throwable ", throwable.getMessage());
        PluginVersionBean pluginVersionBean = new PluginVersionBean();
        pluginVersionBean.setResultCode(10);
        pluginVersionBean.setPluginName(pluginName);
        callBack.accept(pluginVersionBean);
    }

    /**
     * Maps the server reply to one PluginVersionBean for pluginNO. A null reply gives code 10 and
     * is not cached. A failed reply gives 10001, with the server code as exception code. Null or
     * empty data, or no entry with a matching plugin NO, gives 10. Every case except the null
     * reply is cached under pluginNO, so a repeat query is answered from memory until that entry
     * is evicted.
     */
    public final void onCheckPluginVersionResult(String pluginName, Consumer<PluginVersionBean> callBack,
                                                   String pluginNO, PluginUpdateResponseEntity responseEntity) throws Throwable {
        PluginVersionResultDTO pluginVersionResultDTO;
        UpdatePluginVersionInfo updatePluginVersionInfo;
        PluginVersionBean pluginVersionBean;
        LogUtil.info(TAG, "checkCanUsedPluginVersion reportPushCustomized is result!");
        if (responseEntity == null) {
            LogUtil.warn(TAG, "checkCanUsedPluginVersion reportPushCustomized responseEntity is null!");
            pluginVersionBean = new PluginVersionBean();
            pluginVersionBean.setResultCode(10);
            pluginVersionBean.setPluginName(pluginName);
            callBack.accept(pluginVersionBean);
            return;
        }

        final int code = responseEntity.getCode();
        final String msg = responseEntity.getMsg();
        LogUtil.warn(TAG, "checkCanUsedPluginVersion reportPushCustomized responseEntity code = " + code + ", msg = " + msg);

        // Unlike the code-10 beans, this failure bean has no plugin name set.
        if (!responseEntity.isSuccess()) {
            pluginVersionBean = new PluginVersionBean();
            pluginVersionBean.setResultCode(10001);
            pluginVersionBean.setExceptionCode(code);
            callBack.accept(pluginVersionBean);
            setDevicePluginCache(pluginNO, pluginVersionBean);
            return;
        }

        if (responseEntity.getData() == null) {
            LogUtil.warn(TAG, "checkCanUsedPluginVersion reportPushCustomized responseEntity getData is null!");
            pluginVersionBean = new PluginVersionBean();
            pluginVersionBean.setResultCode(10);
            pluginVersionBean.setPluginName(pluginName);
            callBack.accept(pluginVersionBean);
            setDevicePluginCache(pluginNO, pluginVersionBean);
            return;
        }

        List<PluginVersionResultDTO> pluginVersionResultDTOList = (List<PluginVersionResultDTO>) responseEntity.getData();
        if (ArrayUtils.isEmptyCollection(pluginVersionResultDTOList)) {
            LogUtil.warn(TAG, "checkCanUsedPluginVersion reportPushCustomized pluginVersionResultDTOList is empty!");
            pluginVersionBean = new PluginVersionBean();
            pluginVersionBean.setResultCode(10);
            pluginVersionBean.setPluginName(pluginName);
            callBack.accept(pluginVersionBean);
            setDevicePluginCache(pluginNO, pluginVersionBean);
            return;
        }

        // Only the first entry whose plugin NO equals the requested one is used. The method
        // returns right after it, so later entries in the reply are ignored.
        for (int i = 0; i < pluginVersionResultDTOList.size(); i++) {
            pluginVersionResultDTO = pluginVersionResultDTOList.get(i);
            if (pluginVersionResultDTO == null) {
                LogUtil.warn(TAG, "checkCanUsedPluginVersion pluginVersionResultDTO is empty!");
                continue;
            }

            if (!StringUtil.isSameString(pluginVersionResultDTO.getPluginNO(), pluginNO)) {
                continue;
            }

            pluginVersionBean = new PluginVersionBean();
            final int resultCode = pluginVersionResultDTO.getResultCode();
            updatePluginVersionInfo = pluginVersionResultDTO.getUpdatePluginVersionInfo();

            pluginVersionBean.setResultCode(resultCode);
            pluginVersionBean.setPluginType(pluginVersionResultDTO.getPluginType());
            pluginVersionBean.setUpdatePluginVersionInfo(updatePluginVersionInfo);
            pluginVersionBean.setPluginName(pluginVersionResultDTO.getPluginNO());

            // Delivered first, then cached in memory and persisted.
            callBack.accept(pluginVersionBean);
            setDevicePluginCache(pluginVersionResultDTO.getPluginNO(), pluginVersionBean);

            // Upsert into persistent storage. An existing row gets the new JSON, timestamp and app
            // version code. A new row also gets an added timestamp and uses the plugin NO as
            // primary key. The stored app version code lets refreshPlugins and
            // preloadPluginInfoInternal treat rows from another app version as stale.
            if (PluginVersionManager.getInstance().isExistDevice(pluginVersionResultDTO.getPluginNO())) {
                PluginVersionEntity pluginVersionEntity = PluginVersionManager.getInstance().getPluginVersion(pluginVersionResultDTO.getPluginNO());
                pluginVersionEntity.setPluginVersion(GsonUtil.toJson5(pluginVersionBean));
                pluginVersionEntity.setUpdatedTimestamp(System.currentTimeMillis());
                pluginVersionEntity.setAppVersionCode(ApkUtil.getVersionCodeString(HonorApplicationUtil.getContext()));
                PluginVersionManager.getInstance().updatePluginVersion(pluginVersionEntity, null);
            } else {
                PluginVersionEntity pluginVersionEntity = new PluginVersionEntity();
                pluginVersionEntity.setUpdatedTimestamp(System.currentTimeMillis());
                pluginVersionEntity.setAddedTimestamp(System.currentTimeMillis());
                pluginVersionEntity.setPluginNO(pluginVersionResultDTO.getPluginNO());
                pluginVersionEntity.setPrimaryKey(pluginVersionResultDTO.getPluginNO());
                pluginVersionEntity.setPluginVersion(GsonUtil.toJson5(pluginVersionBean));
                pluginVersionEntity.setAppVersionCode(ApkUtil.getVersionCodeString(HonorApplicationUtil.getContext()));
                PluginVersionManager.getInstance().insertPluginVersion(pluginVersionEntity, null);
            }
            return;
        }

        LogUtil.info(TAG, "checkCanUsedPluginVersion end!");

        pluginVersionBean = new PluginVersionBean();
        pluginVersionBean.setResultCode(10);
        pluginVersionBean.setPluginName(pluginName);
        callBack.accept(pluginVersionBean);
        setDevicePluginCache(pluginNO, pluginVersionBean);
    }

    /**
     * Decides whether a ui type goes through a version check at all. "H5", "plugin", "RN" and
     * "third_app" always do. "aRouter" does only when DynamicResourceService accepts devType as a
     * supported model or a family-space package; any other value does not. Example: "aRouter" with
     * a devType neither check accepts gives false, so fetchPluginVersion replies with code 10.
     */
    public final boolean isNeedCheck(String devType, String pluginUiType) {
        LogUtil.info(TAG, "needCheck uiType= " + pluginUiType);
        return StringUtil.isSameString(pluginUiType, "H5")
                || StringUtil.isSameString(pluginUiType, "plugin")
                || (StringUtil.isSameString(pluginUiType, "aRouter") && DynamicResourceService.getInstance().isSupportedModel(devType))
                || (StringUtil.isSameString(pluginUiType, "aRouter") && DynamicResourceService.getInstance().isFamilySpacePackage(devType))
                || StringUtil.isSameString(pluginUiType, "RN")
                || StringUtil.isSameString(pluginUiType, "third_app");
    }

    @Override
    public String getPluginVersionName(String prodId, String scenes) {
        return AppProxyUtil.getProxy().getPluginUiType(prodId, scenes);
    }

    @Override
    public boolean checkAllVersions(Context context, VersionCheckStatusListener versionCheckStatusListener) {
        return checkAllPluginVersionByUiTypes(context, new String[] {"plugin", "RN"}, versionCheckStatusListener);
    }

    @SuppressLint("CheckResult")
    public boolean checkAllPluginVersionByUiTypes(Context context, String[] pluginUITypeArr, VersionCheckStatusListener versionCheckStatusListener) {
        if (context == null) {
            LogUtil.info(TAG, "no context");
            return false;
        }

        if (!isUserLogin()) {
            LogUtil.info(TAG, "user not login");
            return false;
        }

        if (!SysUtil.isNetworkConnected(context)) {
            LogUtil.info(TAG, "checkAllPluginVersion, no network available");
            return false;
        }

        if (!ArrayUtils.isNotEmptyArray(pluginUITypeArr)) {
            LogUtil.info(TAG, "checkAllPluginVersion, param uiTypes empty, invalid");
            return false;
        }

        boolean updatePluginTypes = false;
        boolean updateRnTypes = false;
        // Only "plugin" and "RN" select a list and other entries are ignored, so ["H5"] leaves
        // both flags false and stops at the empty-list check.
        for (String uiType : pluginUITypeArr) {
            if ("plugin".equals(uiType)) {
                updatePluginTypes = true;
            } else if ("RN".equals(uiType)) {
                updateRnTypes = true;
            }
        }

        List<PluginPackageInfo> allList = new ArrayList<>();
        if (updatePluginTypes) {
            List<PluginPackageInfo> pluginPackageInfoList = NativePluginManager.getInstance().getInstalledPackageInfos();
            allList.addAll((pluginPackageInfoList == null) ? new ArrayList<>() : pluginPackageInfoList);
        }

        if (updateRnTypes) {
            List<PluginPackageInfo> pluginPackageInfoRnList = RnPluginManager.getInstance().getPluginPackageList();
            allList.addAll((pluginPackageInfoRnList == null) ? new ArrayList<>() : pluginPackageInfoRnList);
        }

        // country is a constant, so only an empty language can end the check here.
        String country = "cn".toUpperCase(Locale.US);
        String language = LocaleManager.getInstance().getLanguage2();
        if (TextUtils.isEmpty(country) || TextUtils.isEmpty(language)) {
            LogUtil.info(TAG, "doVersionCheck, null country or language");
            return false;
        }

        if (ArrayUtils.isEmptyCollection(allList)) {
            LogUtil.info(TAG, "doVersionCheck null plugin list");
            return false;
        }

        PluginPackageInfo pluginPackageInfo;
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        for (int i = 0; i < allList.size(); i++) {
            pluginPackageInfo = allList.get(i);
            if (pluginPackageInfo == null) {
                LogUtil.warn(TAG, "doVersionCheck pluginPackageInfo is null!");
                continue;
            }

            jsonObject = new JSONObject();
            try {
                jsonObject.put("pluginNO", pluginPackageInfo.getPackageName());
                // A missing or unparseable version code becomes 0. That is sent as an absent
                // currentPluginVersionNO, the same as a plugin that is not installed.
                long lPluginVersionCode = SysUtil.parseLongOrDefault(pluginPackageInfo.getVersionCode(), 0L);
                if (lPluginVersionCode <= 0) {
                    jsonObject.put("currentPluginVersionNO", null);
                } else {
                    jsonObject.put("currentPluginVersionNO", String.valueOf(lPluginVersionCode));
                }
            } catch (JSONException e) {
                LogUtil.error(TAG, "getLatestPluginVersion e " + e.getMessage());
            }
            jsonArray.put(jsonObject);
        }

        // With no observeOn, doOnNext and the listener are not moved to the main thread. doOnNext
        // updates the managers and caches before the listener is told.
        PluginRepo.getInstance()
                .getLatestPluginVersion(jsonArray)
                .subscribeOn(Schedulers.io())
                .doOnNext(responseEntity -> updatePluginDataFromCheck(responseEntity))
                .subscribe(responseEntity -> onVersionCheckResult(versionCheckStatusListener, responseEntity),
                        throwable -> onVersionCheckError(versionCheckStatusListener, throwable)
                );
        return true;
    }

    /**
     * Passes a non-empty result list to dispatchPluginVersionResults. The data is read without a
     * success check, and an empty list stops here.
     */
    public final void updatePluginDataFromCheck(PluginUpdateResponseEntity responseEntity) throws Throwable {
        List<PluginVersionResultDTO> pluginVersionResultDTOList = (List<PluginVersionResultDTO>) responseEntity.getData();
        if (ArrayUtils.isEmptyCollection(pluginVersionResultDTOList)) {
            return;
        }

        dispatchPluginVersionResults(pluginVersionResultDTOList);
    }

    /**
     * Gives the listener, if set, the throwable's message, or the text "null" when the throwable
     * is null.
     */
    public static void onVersionCheckError(VersionCheckStatusListener versionCheckStatusListener, Throwable throwable) throws Throwable {
        String errorMessage = "null";
        if (throwable != null) {
            errorMessage = throwable.getMessage();
        }
        LogUtil.error(TAG, "checkCanUsedPluginVersion throwable ", errorMessage);
        if (versionCheckStatusListener != null) {
            versionCheckStatusListener.onError(errorMessage);
        }
    }

    /**
     * On success with a non-empty list, the listener gets the converted entities. Otherwise it
     * gets the server code as a string; for example, a code of 200 with an empty list gives
     * onError("200").
     */
    public final void onVersionCheckResult(VersionCheckStatusListener versionCheckStatusListener, PluginUpdateResponseEntity responseEntity) throws Throwable {
        LogUtil.info(TAG, "doVersionCheck reportPushCustomized is result!");
        final int code = responseEntity.getCode();

        if (versionCheckStatusListener == null) {
            return;
        }

        if (responseEntity.isSuccess()) {
            List<PluginVersionResultDTO> pluginVersionResultDTOList = (List<PluginVersionResultDTO>) responseEntity.getData();
            if (ArrayUtils.isEmptyCollection(pluginVersionResultDTOList)) {
                versionCheckStatusListener.onError(String.valueOf(code));
            } else {
                versionCheckStatusListener.onSuccess(convertToPluginInfoEntities(pluginVersionResultDTOList));
            }
        } else {
            versionCheckStatusListener.onError(String.valueOf(code));
        }
    }

    @Override
    public boolean updatePluginWithCallback(Context context, String uiType, String packageName, String pluginUiType, boolean allowMobile, String resourceName, String verInfo, PluginUpdateStatusListener updateListener, Runnable runnable) {
        if ("RN".equals(pluginUiType)) {
            return RnPluginManager.getInstance().updatePluginTask(context,
                    uiType, packageName, pluginUiType, allowMobile, resourceName, verInfo, updateListener, runnable);
        }
        return NativePluginManager.getInstance().startPluginDownloadTask(context,
                uiType, packageName, pluginUiType, allowMobile, resourceName, verInfo, updateListener, runnable);
    }

    @Override
    public boolean updatePlugin(Context context, String uiType, String packageName, String pluginUiType, boolean allowMobile, String resourceName, String verInfo, PluginUpdateStatusListener updateListener) {
        return updatePluginWithCallback(context, uiType, packageName, pluginUiType, allowMobile, resourceName, verInfo, updateListener, null);
    }

    @Override
    public boolean checkPluginVersion(Context context, String prodId, String pluginUiType, String resourceName, String verInfo, VersionCheckStatusListener versionCheckStatusListener) {
        if ("RN".equals(pluginUiType)) {
            return RnPluginManager.getInstance().checkPluginVersion(context, prodId, pluginUiType, resourceName, verInfo, versionCheckStatusListener);
        }
        return NativePluginManager.getInstance().fetchInitVersion(context, prodId, pluginUiType, resourceName, verInfo, versionCheckStatusListener);
    }

    @Override
    public boolean isPluginRegistered(String packageName, String pluginUiType) {
        if ("RN".equals(pluginUiType)) {
            return RnPluginManager.getInstance().hasPluginUpdate(packageName);
        }
        return NativePluginManager.getInstance().checkPluginUpdate(packageName);
    }

    @Override
    public boolean launchPlugin(Context context, String pluginUiType) {
        if ("RN".equals(pluginUiType)) {
            return RnPluginManager.getInstance().shouldCheckVersion(context);
        }
        return NativePluginManager.getInstance().shouldCheckVersion(context);
    }

    @Override
    public boolean isPluginLoaded(String packageName, String pluginUiType) {
        if ("RN".equals(pluginUiType)) {
            return RnPluginManager.getInstance().isPluginActive(packageName);
        }
        return NativePluginManager.getInstance().isPluginReady(packageName);
    }

    @Override
    public boolean isPluginExist(String packageName) {
        if (StringUtil.isNullOrEmpty(packageName)) {
            LogUtil.info(TAG, "null packageName");
            return false;
        }

        return NativePluginManager.getInstance().isPluginInstalled(packageName)
                || RnPluginManager.getInstance().isPluginInstalled(packageName);
    }

    @Override
    public boolean isPluginInstalled(String packageName, String pluginUiType) {
        if (StringUtil.isNullOrEmpty(packageName)) {
            LogUtil.info(TAG, "isPluginExist, null packageName, return false");
            return false;
        }

        if ("plugin".equals(pluginUiType)) {
            return NativePluginManager.getInstance().isPluginInstalled(packageName);
        }

        if ("RN".equals(pluginUiType)) {
            return RnPluginManager.getInstance().isPluginInstalled(packageName);
        }

        LogUtil.info(TAG, "isPluginExist, uiType not plugin or rn, return false");
        return false;
    }

    @Override
    public String getPluginName(String packageName) {
        return pluginNameMap.get(packageName);
    }

    @Override
    public long getPluginDefaultTimeout(String pluginName, String pluginUiType) {
        long pluginVersionCode = 0;
        if ("RN".equals(pluginUiType)) {
            pluginVersionCode = RnPluginManager.getInstance().getPluginVersionCode(pluginName);
        } else {
            pluginVersionCode = NativePluginManager.getInstance().getCachedPluginVersion(pluginName);
        }
        return pluginVersionCode;
    }

    @Override
    public boolean checkPlugin(PluginVersionBean pluginVersionBean, Consumer<CheckPluginResult> callBack) {
        if (pluginVersionBean == null) {
            LogUtil.warn(TAG, "isSupportBind currentVersionCode is null");
            notifyCheckResult(callBack, true, "isSupportBind currentVersionCode is null", CheckPluginResultAction.ACTION_NONE);
            return true;
        }

        LogUtil.info(TAG, "isSupportBind ResultCode is " + pluginVersionBean.getResultCode());

        // On the package variant, only RN and H5 results go through the checks below; any other
        // type passes at once.
        if (PackageUtils.isPackageVariant() &&
                (pluginVersionBean.getPluginType() != Plugins.RN.type() && pluginVersionBean.getPluginType() != Plugins.H5.type())) {
            notifyCheckResult(callBack, true, "oversea package and not rn plugin", CheckPluginResultAction.ACTION_NONE);
            return true;
        }

        if (pluginVersionBean.getResultCode() == 10) {
            final String message = "isSupportBind ResultCode is success = " + pluginVersionBean.getResultCode();
            LogUtil.warn(TAG, message);
            notifyCheckResult(callBack, true, message, CheckPluginResultAction.ACTION_NONE);
            return true;
        } else if (pluginVersionBean.getResultCode() == 10001) {
            LogUtil.warn(TAG, "isSupportBind ResultCode is exception = " + pluginVersionBean.getResultCode() + ", pluginVersionBean.getExceptionCode() = " + pluginVersionBean.getExceptionCode());
            // An installed copy of the plugin lets binding continue despite the server exception.
            // Without one, the toast depends on the exception code, with 10004 selecting the
            // plugin_not_exist text.
            if (PluginApiManager.getInstance().isPluginExist(pluginVersionBean.getPluginName())) {
                final String message = "isSupportBind current plugin exist!, resultCode = " + pluginVersionBean.getResultCode();
                LogUtil.warn(TAG,message);
                notifyCheckResult(callBack, true, message, CheckPluginResultAction.ACTION_NONE);
                return true;
            }

            if (pluginVersionBean.getExceptionCode() == 10004) {
                ToastUtil.showToast(R.string.plugin_not_exist);
            } else {
                ToastUtil.showToast(R.string.home_err_system_error);
            }

            notifyCheckResult(callBack, false, "resultCode is 10001, exceptionCode is " + pluginVersionBean.getExceptionCode(), CheckPluginResultAction.ACTION_NONE);
            return false;
        } else if (pluginVersionBean.getResultCode() == 30) { // 解决方案宿主版本低
            LogUtil.warn(TAG, "currentVersionCode is low, Please update to the latest version!");

            // Without a callback the user sees a toast; with one, the caller is told to show the
            // app update dialog.
            if (callBack == null) {
                ToastUtil.showToast(R.string.update_plugin_version_toast);
            } else {
                notifyCheckResult(callBack, false, "currentVersionCode is low, Please update to the latest version!", CheckPluginResultAction.ACTION_APP_UPDATE_DIALOG);
            }

            return false;
        } else if (pluginVersionBean.getResultCode() == 40 ||
                pluginVersionBean.getResultCode() == 41) {
            LogUtil.warn(TAG, "isSupportBind ResultCode is = " + pluginVersionBean.getResultCode());
            // 40 and 41 are handled like 10001, except that the toast is always plugin_not_exist.
            if (PluginApiManager.getInstance().isPluginExist(pluginVersionBean.getPluginName())) {
                final String message = "isSupportBind current plugin exist!, resultCode = " + pluginVersionBean.getResultCode();
                LogUtil.warn(TAG, message);
                notifyCheckResult(callBack, true, message, CheckPluginResultAction.ACTION_NONE);
                return true;
            }

            ToastUtil.showToast(R.string.plugin_not_exist);
            notifyCheckResult(callBack, false, "resultCode is " + pluginVersionBean.getResultCode() + ", exceptionCode is " + pluginVersionBean.getExceptionCode(), CheckPluginResultAction.ACTION_NONE);
            return false;
        } else {
            // Third-app results are decided only by their ThirdAppPluginVersionBean. A missing
            // bean allows binding, a supported version allows it, and an unsupported one refuses
            // with the app-update action.
            if (pluginVersionBean.getPluginType() == Plugins.THIRD_APP.type()) {
                ThirdAppPluginVersionBean bean = pluginVersionBean.getThirdAppPluginVersionBean();
                if (bean == null) {
                    LogUtil.warn(TAG, "isSupportBind thirdAppPluginVersionBean is null");
                    notifyCheckResult(callBack, true, "isSupportBind thirdAppPluginVersionBean is null", CheckPluginResultAction.ACTION_NONE);
                    return true;
                }

                if (bean.isVersionSupport()) {
                    LogUtil.warn(TAG, "isSupportBind thirdAppPluginVersionBean is version support");
                    notifyCheckResult(callBack, true, "isSupportBind thirdAppPluginVersionBean is version support", CheckPluginResultAction.ACTION_NONE);
                    return true;
                } else {
                    LogUtil.warn(TAG, "isSupportBind thirdAppPluginVersionBean is not version support");
                    notifyCheckResult(callBack, true, "isSupportBind thirdAppPluginVersionBean is not version support", CheckPluginResultAction.ACTION_APP_UPDATE_DIALOG);
                    return false;
                }
            }

            UpdatePluginVersionInfo updatePluginVersionInfo = pluginVersionBean.getUpdatePluginVersionInfo();
            // Missing update or match info means nothing to enforce, and binding is allowed.
            if (updatePluginVersionInfo == null) {
                LogUtil.warn(TAG, "isSupportBind updatePluginVersionInfo is null");
                notifyCheckResult(callBack, true, "isSupportBind updatePluginVersionInfo is null", CheckPluginResultAction.ACTION_NONE);
                return true;
            }

            PluginVersionMatchInfo pluginVersionMatchInfo = updatePluginVersionInfo.getMatchInfo();
            if (pluginVersionMatchInfo == null) {
                LogUtil.warn(TAG, "isSupportBind pluginVersionMatchInfo is null");
                notifyCheckResult(callBack, true, "isSupportBind pluginVersionMatchInfo is null", CheckPluginResultAction.ACTION_NONE);
                return true;
            }

            if (pluginVersionBean.getPluginType() == Plugins.RN.type()) {
                // rn 插件查看最小接插API版本号
                int nativeApiLevel = 2601300;
                // Example: a required minimum of 2601400 is above the fixed level 2601300, so
                // binding is refused; a minimum of 2601300 or less passes.
                long minNativeApiLevel = pluginVersionMatchInfo.getMinNativeApiLevel();
                if (minNativeApiLevel > nativeApiLevel) {
                    final String message = "current nativeApiLevel: " + nativeApiLevel + ", lower than the min required: " + minNativeApiLevel;
                    LogUtil.warn(TAG, message);
                    if (callBack == null) {
                        ToastUtil.showToast(R.string.update_plugin_version_toast);
                    } else {
                        notifyCheckResult(callBack, false, message, CheckPluginResultAction.ACTION_APP_UPDATE_DIALOG);
                    }
                    return false;
                }
            } else {
                // Native Js插件
                String appVersionCode = ApkUtil.getVersionCodeString(HonorApplicationUtil.getContext());
                // The app version must lie in [low, high], where high 0 means no upper bound.
                // Example: low 100, high 0, current 150 passes, while low 100, high 200, current
                // 250 fails. An unparseable app version becomes 0 and fails any positive low.
                long appVersionCodeLow = pluginVersionMatchInfo.getAppVersionCodeLow();
                long appVersionCodeHigh = pluginVersionMatchInfo.getAppVersionCodeHigh();
                LogUtil.warn(TAG, "appVersionCodeLow = " + appVersionCodeLow + " , appVersionCodeHigh = " + appVersionCodeHigh);
                long currentVersionCode = SysUtil.parseLongOrDefault(appVersionCode, 0L);
                if (appVersionCodeLow > currentVersionCode || (appVersionCodeHigh > 0 && currentVersionCode > appVersionCodeHigh)) {
                    LogUtil.warn(TAG, "currentVersionCode is low or currentVersionCode is high!");

                    if (callBack == null) {
                        ToastUtil.showToast(R.string.update_plugin_version_toast);
                    } else {
                        notifyCheckResult(callBack, false, "currentVersionCode is low or currentVersionCode is high!", CheckPluginResultAction.ACTION_APP_UPDATE_DIALOG);
                    }
                    return false;
                }
            }
            notifyCheckResult(callBack, true, "isSupportBind success", CheckPluginResultAction.ACTION_NONE);
            return true;
        }
    }

    /**
     * Wraps the outcome in a CheckPluginResult. With a null callBack this does nothing, and the
     * toasts above are the only feedback.
     */
    public final void notifyCheckResult(Consumer<CheckPluginResult> callBack, boolean canBellUpdate, String msg, CheckPluginResultAction resultAction) {
        if (callBack == null) {
            return;
        }
        CheckPluginResult result = new CheckPluginResult(canBellUpdate, msg, resultAction);
        callBack.accept(result);
    }

    @Override
    public boolean shouldUpdatePlugin(PluginVersionBean pluginVersionBean) {
        if (pluginVersionBean == null) {
            LogUtil.warn(TAG, "isForceUpdate currentVersionCode is null");
            return false;
        }

        if (pluginVersionBean.getResultCode() == 20 ||
                pluginVersionBean.getResultCode() == 21) {
            LogUtil.warn(TAG, "isVersionUpdate ResultCode is success");
            return true;
        }

        return false;
    }

    @Override
    public boolean isPluginVersionReady(PluginVersionBean pluginVersionBean) {
        if (pluginVersionBean == null) {
            LogUtil.warn(TAG, "isForceUpdate currentVersionCode is null");
            return false;
        }

        if (pluginVersionBean.getResultCode() == 10) {
            LogUtil.warn(TAG, "isForceUpdate ResultCode is success");
            return false;
        }

        UpdatePluginVersionInfo updatePluginVersionInfo = pluginVersionBean.getUpdatePluginVersionInfo();
        if (updatePluginVersionInfo == null) {
            LogUtil.warn(TAG, "isForceUpdate updatePluginVersionInfo is null");
            return false;
        }

        if (updatePluginVersionInfo.getForceUpdate() == 1 &&
                updatePluginVersionInfo.getFullPluginVersionInfo() != null) {
            if (pluginVersionBean.getPluginType() == 4) {
                RnPluginManager.getInstance().updatePluginVersion(pluginVersionBean.getPluginName(), updatePluginVersionInfo);
            } else {
                NativePluginManager.getInstance().updatePluginVersion(pluginVersionBean.getPluginName(), updatePluginVersionInfo);
            }
        }

        return updatePluginVersionInfo.getForceUpdate() == 1;
    }

    @Override
    public void refreshPlugins() {
        LogUtil.info(TAG, "preLoadPluginDataCache");
        PluginVersionManager.getInstance().queryPluginList(new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean object) {
                LogUtil.info(TAG, "PluginVersionManager queryPluginList data = " + object);

                String pluginNO;
                PluginVersionEntity pluginVersionEntity;

                ConcurrentHashMap<String, PluginVersionEntity> cache = PluginVersionManager.getInstance().getCache();
                if (cache == null) {
                    LogUtil.warn(TAG, "PluginVersionManager queryPluginList is null!");
                    return;
                }

                LogUtil.info(TAG, "PluginVersionManager queryPluginList size = " + cache.size());
                final String currentVersionCode = ApkUtil.getVersionCodeString(HonorApplicationUtil.getContext());
                LogUtil.info(TAG, "PluginVersionManager currentVersionCode = " + currentVersionCode);

                Iterator<String> iterator = cache.keySet().iterator();
                while (iterator.hasNext()) {
                    pluginNO = iterator.next();
                    if (StringUtil.isNullOrEmpty(pluginNO)) {
                        continue;
                    }

                    LogUtil.info(TAG, "PluginVersionManager queryPluginList pluginNo = " + pluginNO);
                    pluginVersionEntity = cache.get(pluginNO);
                    if (pluginVersionEntity == null) {
                        continue;
                    }

                    final String appVersionCode = pluginVersionEntity.getAppVersionCode();
                    if (!StringUtil.isSameString(currentVersionCode, appVersionCode)) {
                        LogUtil.warn(TAG, "PluginVersionManager currentVersionCode = " + currentVersionCode + ", appVersionCode = " + appVersionCode);
                        continue;
                    }

                    // Adding through setDevicePluginCache applies its size cap. With more than 21
                    // fresh rows, some loaded entries are evicted again, and evicted entries are
                    // also deleted from storage.
                    PluginVersionBean pluginVersionBean = GsonUtil.fromJson5(pluginVersionEntity.pluginVersion, PluginVersionBean.class);
                    setDevicePluginCache(pluginNO, pluginVersionBean);
                }
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.error(TAG, "PluginVersionManager queryPluginList errorCode = " + errorCode + ", errorInfo = " + errorInfo);
            }
        });
    }

    @Override
    public void loadPluginList(Consumer<List<PluginInfoEntity>> consumer) {
        asyncGetUpdatablePluginList(consumer, new String[] {"plugin", "RN"});
    }

    /**
     * An empty ui-type array makes the consumer run at once, on the caller's thread, with an empty
     * list. Otherwise the lists are read on a ThreadPoolManager thread and the consumer runs
     * there. Only "plugin" and "RN" select anything, so ["H5"] still schedules the task and
     * delivers an empty list.
     */
    public void asyncGetUpdatablePluginList(Consumer<List<PluginInfoEntity>> consumer, String[] pluginUiTypeArr) {
        if (!ArrayUtils.isNotEmptyArray(pluginUiTypeArr)) {
            LogUtil.info(TAG, "asyncGetUpdatablePluginList, param uiTypes empty, invalid");
            consumer.accept(new ArrayList<>());
            return;
        }

        boolean getNativePluginTypes = false;
        boolean getRnPluginTypes = false;
        for (String uiType : pluginUiTypeArr) {
            if ("plugin".equals(uiType)) {
                getNativePluginTypes = true;
            } else if ("RN".equals(uiType)) {
                getRnPluginTypes = true;
            }
        }

        // Copied into effectively final locals, because the lambda cannot capture the variables
        // assigned in the loop.
        final boolean hasPluginTypes = getNativePluginTypes;
        final boolean hasRnTypes = getRnPluginTypes;
        ThreadPoolManager.getInstance().execute(() -> {
            queryLocalPluginList(hasPluginTypes, hasRnTypes, consumer);
        });
    }

    /**
     * Native entries come first, then RN ones. An empty list from a manager adds nothing, and the
     * consumer runs on the calling thread.
     */
    public static void queryLocalPluginList(boolean findPlugin, boolean findRn, Consumer<List<PluginInfoEntity>> consumer) {
        List<PluginInfoEntity> allList = new ArrayList<>();
        if (findPlugin) {
            List<PluginInfoEntity> pluginList = NativePluginManager.getInstance().getUpdatablePlugins();
            if (!ArrayUtils.isEmptyCollection(pluginList)) {
                allList.addAll(pluginList);
            }
        }

        if (findRn) {
            List<PluginInfoEntity> rnList = RnPluginManager.getInstance().getPluginInfoList();
            if (!ArrayUtils.isEmptyCollection(rnList)) {
                allList.addAll(rnList);
            }
        }
        consumer.accept(allList);
    }

    @Override
    public synchronized void removePlugins(List<String> prodIds) {
        LogUtil.info(TAG, "preloadPluginInfo start!");
        if (ArrayUtils.isEmptyCollection(prodIds)) {
            LogUtil.info(TAG, "preloadPluginInfo prodIds is null!");
            return;
        }

        LogUtil.info(TAG, "preloadPluginInfo prodIds = " + prodIds.toString());
        boolean networkValInt = BaseUtils.isNetworkReady(HonorApplicationUtil.getContext());
        LogUtil.info(TAG, "preloadPluginInfo networkValInt = " + networkValInt);
        if (!networkValInt) {
            LogUtil.warn(TAG, "preloadPluginInfo No available network!");
            return;
        }

        // The work runs on an IO thread through Single.create, and subscribe() is called without
        // consumers.
        Single.create(emitter -> preloadPluginInfoInternal(prodIds, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Builds one request for all product IDs whose persisted version result is missing or stale.
     * It sends the request and stores the replies through onPreloadResult.
     */
    public final void preloadPluginInfoInternal(List<String> prodIds, SingleEmitter<Object> emitter) throws Throwable {
        String prodId;
        List<String> needProdIds = new ArrayList<>();
        // Removes duplicates while keeping order and drops empty IDs: ["A", "", "A", "B"] becomes
        // ["A", "B"].
        for (int i = 0; i < prodIds.size(); i++) {
            prodId = prodIds.get(i);
            if (StringUtil.isNullOrEmpty(prodId)) {
                continue;
            }

            if (needProdIds.contains(prodId)) {
                continue;
            }

            needProdIds.add(prodId);
        }

        LogUtil.info(TAG, "preloadPluginInfo needProdIds = " + needProdIds);

        String devType;
        String pluginUIType;
        String pluginNo;
        String pluginName;

        List<String> pluginNoList = new ArrayList<>();
        JSONArray jsonArray = new JSONArray();
        PluginVersionEntity pluginVersionEntity;
        final String currentVersionCode = ApkUtil.getVersionCodeString(HonorApplicationUtil.getContext());

        // 通过ProdId获取当前的Device Type和UiType
        for (int i = 0; i < needProdIds.size(); i++) {
            prodId = needProdIds.get(i);
            if (StringUtil.isNullOrEmpty(prodId)) {
                continue;
            }

            pluginUIType = AppProxyUtil.getProxy().getPluginUiType(prodId, "preloadPluginInfo");
            devType = AppProxyUtil.getProxy().getDevTypeByProdId(prodId);
            LogUtil.info(TAG, "preloadPluginInfo! DevType= " + devType + ", ProdId= " + prodId + ", uiType= " + pluginUIType);

            // Products whose ui type skips version checks are left out of the request.
            boolean needCheck = isNeedCheck(devType, pluginUIType);
            if (!needCheck) {
                LogUtil.info(TAG, "needCheck false uiType= " + pluginUIType);
                continue;
            }

            pluginName = getPluginNameByUiType(devType, prodId, pluginUIType);
            pluginNo = getPluginNO(devType, prodId, pluginUIType);

            pluginVersionEntity = PluginVersionManager.getInstance().getPluginVersion(pluginNo);
            if (pluginVersionEntity != null) {
                long updatedTimestamp = pluginVersionEntity.getUpdatedTimestamp();
                long currentTimestamp = System.currentTimeMillis();
                long deltaTimestamp = currentTimestamp - updatedTimestamp;
                final String appVersionCode = pluginVersionEntity.getAppVersionCode();
                // A row counts as fresh when it was updated within 86400000 ms (24 hours) under
                // the same app version code. Example: a row updated 10 hours ago by the same app
                // version skips the product. One updated 25 hours ago, or by another app version,
                // or with timestamp 0, includes it.
                if (updatedTimestamp > 0 && deltaTimestamp < 86400000L && StringUtil.isSameString(currentVersionCode, appVersionCode)) {
                    LogUtil.warn(TAG, "No need to update plugin information! DevType= " + devType + ", ProdId= " + prodId + ", uiType= " + pluginUIType);
                    continue;
                }
            }

            // Different product IDs can share one plugin NO, for example two aRouter devTypes
            // mapping to the same resource package, so each NO is sent once.
            if (pluginNoList.contains(pluginNo)) {
                LogUtil.warn(TAG, "The device has been added, there is no need to add it again");
                continue;
            }

            // Only "RN", "plugin" and "aRouter" read a local version. "H5" and "third_app" keep -1
            // and are sent without currentPluginVersionNO.
            long pluginVersionCode = -1;
            if ("RN".equals(pluginUIType)) {
                pluginVersionCode = RnPluginManager.getInstance().getPluginVersionCode(pluginName);
            } else if ("plugin".equals(pluginUIType) || "aRouter".equals(pluginUIType)) {
                pluginVersionCode = NativePluginManager.getInstance().getCachedPluginVersion(pluginName);
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pluginNO", pluginNo);
                if (pluginVersionCode <= 0) {
                    jsonObject.put("currentPluginVersionNO", null);
                } else {
                    jsonObject.put("currentPluginVersionNO", String.valueOf(pluginVersionCode));
                }
            } catch (JSONException e) {
                LogUtil.error(TAG, "getLatestPluginVersion e " + e.getMessage());
            }
            pluginNoList.add(pluginNo);
            jsonArray.put(jsonObject);
        }

        LogUtil.debug(TAG, "preloadPluginInfo jsonArray = " + jsonArray);
        if (jsonArray.length() == 0) {
            LogUtil.warn(TAG, "preloadPluginInfo jsonArray size is 0, return!");
            return;
        }

        // Replies are handled on the IO thread; the disposable is only logged.
        Disposable disposable = PluginRepo.getInstance()
                .getLatestPluginVersion(jsonArray)
                .subscribeOn(Schedulers.io())
                .subscribe(responseEntity -> onPreloadResult(responseEntity),
                        CommonPluginFuncManager::onPreloadError);
        LogUtil.debug(TAG, "preloadPluginInfo disposable = " + disposable);
    }

    /**
     * A null reply is ignored; anything else goes to handlePreloadEntity.
     */
    public final void onPreloadResult(PluginUpdateResponseEntity<List<PluginVersionResultDTO>> responseEntity) throws Throwable {
        LogUtil.info(TAG, "preloadPluginInfo is result!");
        if (responseEntity == null) {
            LogUtil.warn(TAG, "preloadPluginInfo responseEntity is null!");
            return;
        }

        handlePreloadEntity(responseEntity);
    }

    /**
     * Stores results only for a successful reply with a non-empty list. Unlike
     * checkAllPluginVersionByUiTypes, it updates devicePluginCache and storage but does not pass
     * results to the native or RN managers.
     */
    public final void handlePreloadEntity(PluginUpdateResponseEntity<List<PluginVersionResultDTO>> responseEntity) {
        final int code = responseEntity.getCode();
        final String msg = responseEntity.getMsg();
        if (!responseEntity.isSuccess()) {
            LogUtil.warn(TAG, "preloadPluginInfo responseEntity is fail code = " + code + ", msg = " + msg);
            return;
        }

        if (responseEntity.getData() == null) {
            LogUtil.warn(TAG, "preloadPluginInfo responseEntity getData is null!");
            return;
        }

        List<PluginVersionResultDTO> pluginVersionResultDTOList = responseEntity.getData();
        if (ArrayUtils.isEmptyCollection(pluginVersionResultDTOList)) {
            LogUtil.warn(TAG, "preloadPluginInfo pluginVersionResultDTOList is empty!");
            return;
        }

        updatePluginData(pluginVersionResultDTOList);
    }

    /**
     * Preload errors are only logged; nothing is cached.
     */
    public static void onPreloadError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "preloadPluginInfo throwable ", throwable.getMessage());
    }

    @Override
    public int getPluginStatus(String packageName, String pluginUiType) {
        // The -1 is replaced by the chosen manager's status: RN for "RN", native otherwise.
        int pluginSyncState = -1;
        if ("RN".equals(pluginUiType)) {
            pluginSyncState = RnPluginManager.getInstance().getPluginStatus(packageName);
        } else {
            pluginSyncState = NativePluginManager.getInstance().getPluginStatus(packageName);
        }
        return pluginSyncState;
    }

    /**
     * Returns the previous name for key, or null. Key and value must both be non-null, because
     * ConcurrentHashMap rejects nulls.
     */
    public String putMappedPluginName(String key, String value) {
        return pluginNameMap.put(key, value);
    }

    @Override
    public String getPluginPackageName(String iPrefix) {
        String appId = iPrefix + SecurityUtil.generateRandomAppId();
        synchronized (trackedIds) {
            trackedIds.add(appId);
            return appId;
        }
    }

    @Override
    public boolean isPluginRunning(String appId) {
        if (StringUtil.isNullOrEmpty(appId)) {
            LogUtil.info(TAG, "null plugin id");
            return false;
        }

        synchronized (trackedIds) {
            return trackedIds.contains(appId);
        }
    }

    public void setNeedRouteBean(NeedRouteBean bean) {
        this.needRouteBean = bean;
    }

    public NeedRouteBean getNeedRouteBean() {
        return needRouteBean;
    }

    public void setDeviceInfo(DeviceInfo devInfo) {
        this.deviceInfo = devInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Returns the app proxy's isCustomizedBindingDevice answer for proId, logging it before and
     * after.
     */
    public boolean getCustomizedUniversalBindingDevice(String proId) {
        LogUtil.info(TAG, "getCustomizedUniversalBindingDevice prodId = " + proId);
        boolean customizedBindingDevice = AppProxyUtil.getProxy().isCustomizedBindingDevice(proId);
        LogUtil.info(TAG, "getCustomizedUniversalBindingDevice customizedBindingDevice = " + customizedBindingDevice);
        return customizedBindingDevice;
    }

    @Override
    public HostDeviceEntity getHostDevice(@NonNull Context context, String proId, @NonNull DeviceInfo devInfo) {
        if (context == null || proId == null) {
            LogUtil.info(TAG, "null context or devId");
            return null;
        }

        if (devInfo == null) {
            LogUtil.info(TAG, "failed to create device info, nodeId=" + SecurityUtil.maskSensitive(proId));
            return null;
        }

        HostDeviceEntity hostDeviceEntity = new HostDeviceEntity();
        hostDeviceEntity.setDeviceId(devInfo.getDevId());
        hostDeviceEntity.setNodeId(devInfo.getNodeId());
        hostDeviceEntity.setDeviceName(devInfo.getDevName());
        hostDeviceEntity.setDeviceMac(devInfo.getDevMac());
        hostDeviceEntity.setDeviceSn(devInfo.getDevSn());
        hostDeviceEntity.setmDeviceModel(devInfo.getModelId());
        hostDeviceEntity.setDeviceStatus(devInfo.getStatus());
        hostDeviceEntity.setProductId(devInfo.getProdId());

        // When product info is present, its prodId replaces the device's. Product type comes from
        // devType, else from the profile's sub-type ID, else stays unset.
        ProductInfoEntity productInfo = devInfo.getProdInfo();
        if (productInfo != null) {
            hostDeviceEntity.setProductId(productInfo.prodId);
            hostDeviceEntity.setProductName(productInfo.prodName);
            if (productInfo.devType != null) {
                hostDeviceEntity.setProductType(productInfo.devType);
            } else if (productInfo.modelInfo != null && productInfo.modelInfo.getProfile() != null) {
                hostDeviceEntity.setProductType(ProfileUtil.getProdSubTypeId(productInfo.modelInfo.getProfile()));
            }
            hostDeviceEntity.setProductCategory(productInfo.prodCategory);
            hostDeviceEntity.setManufacture(productInfo.manufactureName);
            hostDeviceEntity.setProdSSID(productInfo.prodSSID);
            hostDeviceEntity.setProdHelpUrl(productInfo.helpUrl);
            hostDeviceEntity.setProdIconId(productInfo.iconId);
            hostDeviceEntity.setProdIconBaseUrl(productInfo.baseUrl);
        }
        // The device's services are stored as a fastjson string.
        hostDeviceEntity.setServices(JSON.toJSONString(devInfo.getDevice()));

        // For device type "09C", the online status and the profile's devicestate/screenState value
        // are logged; the entity is not changed.
        if ("09C".equals(devInfo.getDevType())) {
            LogUtil.info(TAG, "<deviceLog> startHDPlugin online status: " + hostDeviceEntity.getDeviceStatus());
            Object screenState = ProfileUtil.getLocalPropertyValue(devInfo.getDevice(),
                    "devicestate", "screenState");
            LogUtil.info(TAG, "<deviceLog> startHDPlugin screen state: " + screenState);
        }
        return hostDeviceEntity;
    }

    /**
     * Maps a product to the plugin NO that is sent to the server and used as cache key; it
     * defaults to prodId. "H5", or an empty ui type while a debug-address pref is set, keeps
     * prodId. "plugin" and "RN" use getPluginNameByUiType. "aRouter" uses a fixed package when
     * DynamicResourceService accepts devType; the family-space check runs last, so it wins when
     * both accept.
     */
    public final String getPluginNO(String devType, String prodId, String pluginUiType) {
        String pluginNo = prodId;
        LogUtil.info(TAG, "getPluginNO uiType " + pluginUiType);
        // 从提供的接口中判断是否含有插件地址
        final String debugAddress = PrefManager.getString(HonorApplicationUtil.getContext(), PrefType.PREF_APP_DEVICE_DETAIL_DEBUG_ADDRESS);
        LogUtil.info(TAG, "hasDebugAddress = " + !StringUtil.isNullOrEmpty(debugAddress));
        if ("H5".equals(pluginUiType) || (!StringUtil.isNullOrEmpty(debugAddress) && StringUtil.isNullOrEmpty(pluginUiType))) {
            pluginNo = prodId;
        } else if ("plugin".equals(pluginUiType)) {
            pluginNo = getPluginNameByUiType(devType, prodId, pluginUiType);
        } else if ("RN".equals(pluginUiType)) {
            pluginNo = getPluginNameByUiType(devType, prodId, pluginUiType);
        } else if ("aRouter".equals(pluginUiType)) {
            DynamicResourceService dynamicResourceService = DynamicResourceService.getInstance();
            if (dynamicResourceService.isSupportedModel(devType)) {
                pluginNo = "com.hihonor.magichomeresourceplugin";
            }
            if (dynamicResourceService.isFamilySpacePackage(devType)) {
                pluginNo = "com.hihonor.edulauncherclient";
            }
        }
        return pluginNo;
    }

    /**
     * Maps a product to its plugin package name, checking in order. A supported model (unless
     * "RN") gives the resource-plugin package, and a family-space devType or "FAMILY" gives the
     * launcher-client package. "RN" and "plugin" ask their manager with a DeviceInfo that carries
     * only prodId and devType, and anything else gives null. Example: ui type "H5" with a devType
     * neither check accepts yields null.
     */
    public final String getPluginNameByUiType(String devType, String prodId, String pluginUiType) {
        String pluginName = prodId;
        LogUtil.info(TAG, "getPluginName uiType " + pluginUiType);
        DynamicResourceService dynamicResourceService = DynamicResourceService.getInstance();
        if (dynamicResourceService.isSupportedModel(devType) && !"RN".equals(pluginUiType)) {
            pluginName = "com.hihonor.magichomeresourceplugin";
        } else if (dynamicResourceService.isFamilySpacePackage(devType) || "FAMILY".equals(devType)) {
            pluginName = "com.hihonor.edulauncherclient";
        } else if ("RN".equals(pluginUiType)) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setProdId(prodId);
            deviceInfo.setDevType(devType);
            pluginName = RnPluginManager.getInstance().getPluginName(deviceInfo);
        } else if ("plugin".equals(pluginUiType)) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setProdId(prodId);
            deviceInfo.setDevType(devType);
            pluginName = NativePluginManager.getInstance().getPluginName(deviceInfo);
        } else {
            pluginName = null;
        }
        return pluginName;
    }

    /**
     * Splits results by plugin type: native results go to NativePluginManager.updatePlugins and RN
     * results to RnPluginManager.saveVersionResults. Both are called even with empty lists, and
     * other types reach neither. The whole list, every type included, then goes to
     * updatePluginData.
     */
    public final void dispatchPluginVersionResults(List<PluginVersionResultDTO> pluginVersionResultDTOList) {
        PluginVersionResultDTO pluginVersionResultDTO;
        final List<PluginVersionResultDTO> pluginList = new ArrayList<>();
        final List<PluginVersionResultDTO> rnPluginList = new ArrayList<>();

        for (int i = 0; i < pluginVersionResultDTOList.size(); i++) {
            pluginVersionResultDTO = pluginVersionResultDTOList.get(i);
            if (pluginVersionResultDTO.getPluginType() == Plugins.NATIVE.type()) { // Plugin
                pluginList.add(pluginVersionResultDTO);
            } else if (pluginVersionResultDTO.getPluginType() ==  Plugins.RN.type()) { // RN
                rnPluginList.add(pluginVersionResultDTO);
            }
        }

        NativePluginManager.getInstance().updatePlugins(pluginList);
        RnPluginManager.getInstance().saveVersionResults(rnPluginList);

        updatePluginData(pluginVersionResultDTOList);
    }

    /**
     * For every non-null result, builds a PluginVersionBean, caches it under its plugin NO, and
     * inserts or updates the persisted row with the current time and app version code.
     * synchronized, so writes from concurrent preload and check replies do not interleave inside
     * this method.
     */
    public final synchronized void updatePluginData(List<PluginVersionResultDTO> pluginVersionResultDTOList) {
        LogUtil.info(TAG, "updatePluginData");
        if (ArrayUtils.isEmptyCollection(pluginVersionResultDTOList)) {
            LogUtil.warn(TAG, "updatePluginData allList is null!");
            return;
        }

        LogUtil.warn(TAG, "updatePluginData pluginVersionResultDTOList size = " + ArrayUtils.sizeOf(pluginVersionResultDTOList));

        PluginVersionResultDTO pluginVersionResultDTO;
        PluginVersionBean pluginVersionBean;
        UpdatePluginVersionInfo updatePluginVersionInfo;
        for (int i = 0; i < pluginVersionResultDTOList.size(); i++) {
            pluginVersionResultDTO = pluginVersionResultDTOList.get(i);
            if (pluginVersionResultDTO == null) {
                LogUtil.warn(TAG, "pluginVersionResultDTO is empty!");
                continue;
            }

            pluginVersionBean = new PluginVersionBean();
            final int resultCode = pluginVersionResultDTO.getResultCode();
            updatePluginVersionInfo = pluginVersionResultDTO.getUpdatePluginVersionInfo();

            pluginVersionBean.setResultCode(resultCode);
            pluginVersionBean.setPluginType(pluginVersionResultDTO.getPluginType());
            pluginVersionBean.setUpdatePluginVersionInfo(updatePluginVersionInfo);
            pluginVersionBean.setPluginName(pluginVersionResultDTO.getPluginNO());

            setDevicePluginCache(pluginVersionResultDTO.getPluginNO(), pluginVersionBean);

            if (PluginVersionManager.getInstance().isExistDevice(pluginVersionResultDTO.getPluginNO())) {
                PluginVersionEntity pluginVersionEntity = PluginVersionManager.getInstance().getPluginVersion(pluginVersionResultDTO.getPluginNO());

                pluginVersionEntity.setPluginVersion(GsonUtil.toJson5(pluginVersionBean));
                pluginVersionEntity.setUpdatedTimestamp(System.currentTimeMillis());
                pluginVersionEntity.setAppVersionCode(ApkUtil.getVersionCodeString(HonorApplicationUtil.getContext()));

                PluginVersionManager.getInstance().updatePluginVersion(pluginVersionEntity, null);
            } else {
                PluginVersionEntity pluginVersionEntity = new PluginVersionEntity();
                pluginVersionEntity.setUpdatedTimestamp(System.currentTimeMillis());
                pluginVersionEntity.setAddedTimestamp(System.currentTimeMillis());
                pluginVersionEntity.setPluginNO(pluginVersionResultDTO.getPluginNO());
                pluginVersionEntity.setPrimaryKey(pluginVersionResultDTO.getPluginNO());
                pluginVersionEntity.setPluginVersion(GsonUtil.toJson5(pluginVersionBean));
                pluginVersionEntity.setAppVersionCode(ApkUtil.getVersionCodeString(HonorApplicationUtil.getContext()));

                PluginVersionManager.getInstance().insertPluginVersion(pluginVersionEntity, null);
            }
        }
    }

    /**
     * Turns results into PluginInfoEntity rows for the listener. Results without update info are
     * skipped, so the list can be shorter than the input.
     */
    public final List<PluginInfoEntity> convertToPluginInfoEntities(List<PluginVersionResultDTO> pluginVersionResultDTOList) {
        PluginInfoEntity pluginInfoEntity;
        List<PluginInfoEntity> list = new ArrayList<>();
        if (ArrayUtils.isEmptyCollection(pluginVersionResultDTOList)) {
            return list;
        }

        PluginVersionResultDTO pluginVersionResultDTO;
        UpdatePluginVersionInfo updatePluginVersionInfo;
        for (int i = 0; i < pluginVersionResultDTOList.size(); i++) {
            pluginVersionResultDTO = pluginVersionResultDTOList.get(i);
            updatePluginVersionInfo = pluginVersionResultDTO.getUpdatePluginVersionInfo();
            if (updatePluginVersionInfo == null) {
                LogUtil.info(TAG, "dataConversion updatePluginVersionInfo is null!");
                continue;
            }

            pluginInfoEntity = new PluginInfoEntity(pluginVersionResultDTO.getPluginNO(),
                    pluginVersionResultDTO.getPluginType());
            fillPluginInfoEntity(pluginInfoEntity, pluginVersionResultDTO, updatePluginVersionInfo);
            list.add(pluginInfoEntity);
        }

        return list;
    }

    /**
     * Name and version fields come from the DTO and its update info, and version status is set to
     * 1. Download fields are filled only when full version info exists. The size is narrowed to
     * int, and the release date is the decimal string of the on-timestamp.
     */
    public final void fillPluginInfoEntity(PluginInfoEntity pluginInfoEntity, PluginVersionResultDTO pluginVersionResultDTO, UpdatePluginVersionInfo updatePluginVersionInfo) {
        pluginInfoEntity.setPluginName(pluginVersionResultDTO.getPluginName());
        pluginInfoEntity.setPluginType(pluginInfoEntity.getPluginType());

        pluginInfoEntity.setVersionName(updatePluginVersionInfo.getLatestPluginVersionNO());
        pluginInfoEntity.setVersionCode(String.valueOf(updatePluginVersionInfo.getLatestPluginVersionCode()));
        pluginInfoEntity.setUpdateDesc(updatePluginVersionInfo.getUpdateDesc());
        pluginInfoEntity.setUpdateType(updatePluginVersionInfo.getForceUpdate());

        pluginInfoEntity.setVersionStatus(1);

        PluginVersionInfo pluginVersionInfo = updatePluginVersionInfo.getFullPluginVersionInfo();
        if (pluginVersionInfo != null) {
            pluginInfoEntity.setSignature(pluginVersionInfo.getSignature());
            pluginInfoEntity.setDownloadUrl(pluginVersionInfo.getDownloadUrl());
            pluginInfoEntity.setIconUrl(pluginVersionInfo.getIconUrl());
            pluginInfoEntity.setPackageSize((int) pluginVersionInfo.getSize());
            pluginInfoEntity.setReleaseDate(String.valueOf(pluginVersionInfo.getOnTimestamp()));
        }
    }

    /**
     * Caches a non-null bean under a non-empty plugin NO. Eviction runs before the put when the
     * map already holds more than 20 entries, so at most 21 keys remain. At 21 entries, a new key
     * first removes one and the map ends at 21; at 20, it simply grows to 21. The evicted key is
     * whichever the map's iteration yields first, and removeDevicePluginCache also deletes its
     * persisted row.
     */
    public final void setDevicePluginCache(String pluginNO, PluginVersionBean pluginVersionBean) {
        LogUtil.info(TAG, "setDevicePluginCache devicePluginCache start size is " + devicePluginCache.size());
        if (StringUtil.isNullOrEmpty(pluginNO) || pluginVersionBean == null) {
            LogUtil.warn(TAG, "setDevicePluginCache pluginNO or pluginVersionBean is null!");
            return;
        }

        // 超过20条数据就删除第一条
        if (devicePluginCache.size() > 20) {
            LogUtil.warn(TAG, "setDevicePluginCache devicePluginCache Max Size!");
            String firstPluginName = devicePluginCache.keySet().stream().findFirst().orElse(null);
            LogUtil.info(TAG, "setDevicePluginCache firstPluginName = " + firstPluginName);
            removeDevicePluginCache(firstPluginName);
        }

        devicePluginCache.put(pluginNO, pluginVersionBean);
        LogUtil.info(TAG, "setDevicePluginCache devicePluginCache end size is " + devicePluginCache.size());
    }

    /**
     * When a bean is cached for pluginNO, returns true and posts it to callBack on the main
     * thread. Whatever result code is cached is served, failures included. A null or empty
     * pluginNO, or a null callBack, returns false, so the caller goes to the network.
     */
    public final boolean checkCanUsedPluginFromMemory(String pluginNO, Consumer<PluginVersionBean> callBack) {
        LogUtil.info(TAG, "checkCanUsedPluginFromMemory!");
        if (StringUtil.isNullOrEmpty(pluginNO)) {
            LogUtil.warn(TAG, "checkCanUsedPluginFromMemory pluginNO is null!");
            return false;
        }

        if (callBack == null) {
            LogUtil.warn(TAG, "checkCanUsedPluginFromMemory callBack is null!");
            return false;
        }

        LogUtil.info(TAG, "checkCanUsedPluginFromMemory pluginNO = " + pluginNO);
        PluginVersionBean pluginVersionBean = devicePluginCache.get(pluginNO);

        if (pluginVersionBean == null) {
            LogUtil.warn(TAG, "checkCanUsedPluginFromMemory pluginVersionBean is null!");
            return false;
        }

        postToMainThread(() -> {
            deliverCachedVersion(callBack,pluginVersionBean);
        });
        return true;
    }

    public static void deliverCachedVersion(Consumer<PluginVersionBean> consumer, PluginVersionBean result) {
        consumer.accept(result);
    }

    /**
     * Queues the runnable on the main looper and ignores a null one. Because it posts even from
     * the main thread, the callback runs after the calling method returns.
     */
    public final void postToMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        mainHandler.post(runnable);
    }

    /**
     * Drops the entry from memory at once and asks PluginVersionManager to delete the persisted
     * row; the delete's outcome is only logged.
     */
    public void removeDevicePluginCache(String pluginNO) {
        LogUtil.info(TAG, "removeDevicePluginCache!");
        if (StringUtil.isNullOrEmpty(pluginNO)) {
            LogUtil.warn(TAG, "removeDevicePluginCache pluginName is null!");
            return;
        }

        devicePluginCache.remove(pluginNO);
        PluginVersionManager.getInstance().deletePluginByNo(pluginNO, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean object) {
                LogUtil.info(TAG, "removeDevicePluginCache deleteDevice data = " + object);
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.error(TAG, "removeDevicePluginCache deleteDevice errorCode = " + errorCode + ", errorInfo = " + errorInfo);
            }
        });
    }

    /**
     * Logged in means the permission check passes and the account info has a non-empty user ID and
     * access token; checkAllPluginVersionByUiTypes requires this.
     */
    public final boolean isUserLogin() {
        if (!PermissionUtils.hasPermission()) {
            return false;
        }

        HonorAccountInfo honorAccountInfo = AccountService.inst().getAccountInfo();
        if (honorAccountInfo == null || StringUtil.isNullOrEmpty(honorAccountInfo.getUserId()) ||
                StringUtil.isNullOrEmpty(honorAccountInfo.getAccessToken())) {
            LogUtil.info(TAG, "user not login");
            return false;
        }

        return true;
    }
}
