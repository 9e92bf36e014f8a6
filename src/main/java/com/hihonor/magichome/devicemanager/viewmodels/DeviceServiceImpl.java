/*
 * Implements the device service interface, registered through the @ServiceImpl annotation so other
 * modules can reach it via routing. It opens device and router detail pages and converts
 * callback-style product and device-type lookups into RxJava Single results. It also decides
 * whether a child-watch push message should be intercepted, and starts device and personal-data
 * refreshes on the io scheduler. Device records come from DeviceUtil or AppProxyUtil using the
 * application context held by Server.appInfo. The class holds no state of its own, so every call
 * reads the shared singletons afresh.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.activity.plugin.PluginDownloadActivity;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.device.IDeviceService;
import com.hihonor.magichome.app_api.device.LiteProdInfo;
import com.hihonor.magichome.base.manager.WatchManager;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.ProductSimpleEntity;
import com.hihonor.magichome.deviceconnecting.utils.DetailPageExtraDataUtil;
import com.hihonor.magichome.deviceconnecting.utils.MatterDeviceUtil;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.home.repo.DeviceInteractionRepo;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.messaging.MQTT.MQTTSupplier;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.WatchChildHomePageLauncher;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.constant.NativePluginConstant;
import com.hihonor.magichome.pluginmanager.service.DynamicResourceService;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PluginPageExposeUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UriUtil;
import com.dorbebex.kidswatch.app.core.push.PushBean;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@ServiceImpl
public class DeviceServiceImpl implements IDeviceService {
    private static final String TAG = "DeviceServiceImpl";
    public static final String DEVICE_WATCH_ID = "device_service_watch_id";

    /**
     * Looks up the device, then attaches the optional message content and id. It records the page
     * exposure with type 0 and lets DeviceInteractionRepo open the detail page. An unknown device
     * id returns silently. Content is set whenever it is non-null, even if empty, while msgId is
     * set only when non-empty.
     */
    @Override
    public void openDeviceDetailPage(Context context, String deviceId, String content, String msgId) {
        LogUtil.info(TAG, "openDeviceDetailPage start");
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfoByDevId(context, deviceId, false, false);
        if (null == deviceInfo) {
            LogUtil.info(TAG, "openDeviceDetailPage: deviceInfo is null");
            return;
        }
        if (null != content) {
            deviceInfo.setMsgContent(content);
        }
        if (!TextUtils.isEmpty(msgId)) {
            LogUtil.debug(TAG, "openDeviceDetailPage: msgId=" + msgId);
            deviceInfo.setMsgId(msgId);
        }
        LogUtil.info(TAG, "openDeviceDetailPage: ");
        PluginPageExposeUtil.exposePluginPage(0, deviceInfo);

        DeviceInteractionRepo deviceInteractionRepo = new DeviceInteractionRepo(context);
        deviceInteractionRepo.openDeviceDetail(deviceInfo);
    }

    @Override
    public void openDeviceDetailPage(Context context, String deviceId, String content, String msgId, String notifyId) {
        LogUtil.info(TAG, "deviceLog_detail openDeviceDetailPage start");
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfoByDevId(context, deviceId, false, false);
        if (null == deviceInfo) {
            LogUtil.info(TAG, "deviceLog_detail openDeviceDetailPage: deviceInfo is null");
            return;
        }
        if (null != content) {
            deviceInfo.setMsgContent(content);
        }
        if (!TextUtils.isEmpty(msgId)) {
            LogUtil.debug(TAG, "deviceLog_detail openDeviceDetailPage: msgId=" + msgId);
            deviceInfo.setMsgId(msgId);
        }
        if (!TextUtils.isEmpty(notifyId)) {
            LogUtil.debug(TAG, "deviceLog_detail openDeviceDetailPage: notifyId=" + notifyId);
            deviceInfo.setNotifyId(notifyId);
        }
        LogUtil.info(TAG, "deviceLog_detail openDeviceDetailPage: ");
        PluginPageExposeUtil.exposePluginPage(0, deviceInfo);

        DeviceInteractionRepo deviceInteractionRepo = new DeviceInteractionRepo(context);
        deviceInteractionRepo.openDeviceDetail(deviceInfo);
    }

    /**
     * Navigation is posted to the Android main thread, so this can be called from the background
     * thread used by isInterceptChildWatchMsg. FLAG_ACTIVITY_CLEAR_TOP removes activities stacked
     * above the home page, which then opens on its usual sub page.
     */
    private void launchHomePageWhenInterceptChildWatchMsg() {
        AndroidSchedulers.mainThread().scheduleDirect(() -> ARouter.getInstance().build("/HomePage/main")
                .withString("main_sub_page_path", "/main/usual")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation());
    }

    @Override
    public void deleteLocalDevByDevId(String s) {
        // Removes the device only through the local HomeRepository, using the application context
        // rather than a caller's one.
        HomeRepository.getInstance(Server.appInfo.get().getContext()).deleteLocalDevice(s);
    }

    @Override
    public String getDefaultLanguage(Context context) {
        return InternationalUtil.getDefaultLanguage(context);
    }

    @Override
    public Single<String> getDevTypeByProdId(String prodId) {
        // Each subscription starts a new lookup. A failure becomes an IllegalStateException whose
        // message joins code and text, e.g. errCode "E1" and message "timeout" give "E1 timeout".
        return Single.create(emitter ->
                DeviceManager.getInstance().getDevTypeByProdId(prodId, new DeviceCallback<String>() {
                    @Override
                    public void onSuccess(String devType) {
                        emitter.onSuccess(devType);
                    }

                    @Override
                    public void onFail(String errCode, String message) {
                        emitter.onError(new IllegalStateException(errCode + " " + message));
                    }
                }));
    }

    @Override
    public String getDeviceMacByDeviceId(String deviceId) {
        // The id is masked before logging.
        LogUtil.info(TAG, "getDeviceMacByDeviceId devId:" + SecurityUtil.maskId(deviceId));
        DeviceInfo deviceInfo = AppProxyUtil.getProxy()
                .getDeviceInfoByDevId(Server.appInfo.get().getContext(), deviceId, false, false);
        // An unknown device yields an empty string rather than null, so callers cannot tell an
        // unknown device from one with an empty MAC.
        if (deviceInfo != null) {
            return deviceInfo.getDevMac();
        } else {
            return "";
        }
    }

    @Override
    public String getLanguageForDevPlat(Context context) {
        return InternationalUtil.getLanguageForDevPlat(context);
    }

    @Override
    public Single<LiteProdInfo> getProdInfo(String prodId) {
        return Single.create(emitter -> ProductManager.getInstance().getProduct(prodId,
                new DeviceCallback<ProductSimpleEntity>() {
                    @Override
                    public void onSuccess(ProductSimpleEntity productSimpleEntity) {
                        // Only the product id, the support flag and the name are copied into the
                        // lighter result type.
                        LiteProdInfo prodInfo = new LiteProdInfo(productSimpleEntity.getPrdId(),
                                productSimpleEntity.isSupportMagicHome(), productSimpleEntity.getPrdName());
                        emitter.onSuccess(prodInfo);
                    }

                    @Override
                    public void onFail(String errCode, String message) {
                        emitter.onError(new IllegalStateException(errCode + " " + message));
                    }
                }));
    }

    @Override
    public Single<Map<String, LiteProdInfo>> getProdInfoList(List<String> prodIdList) {
        return Single.create(emitter -> ProductManager.getInstance().getProducts(prodIdList,
                new DeviceCallback<Map<String, ProductSimpleEntity>>() {
                    @Override
                    public void onSuccess(Map<String, ProductSimpleEntity> map) {
                        // Keys are kept as returned by getProducts and each value is converted the
                        // same way as in getProdInfo. An empty map yields an empty result, not an
                        // error.
                        Map<String, LiteProdInfo> result = new HashMap<>();
                        map.forEach((prodId, prodInfo) ->
                                result.put(prodId, new LiteProdInfo(prodInfo.getPrdId(),
                                        prodInfo.isSupportMagicHome(), prodInfo.getPrdName())));
                        emitter.onSuccess(result);
                    }

                    @Override
                    public void onFail(String errCode, String message) {
                        emitter.onError(new IllegalStateException(errCode + " " + message));
                    }
                }));
    }

    @Override
    public Single<Boolean> isInterceptChildWatchMsg(String msgContent) {
        // Emits true when the message should be intercepted and false when the child-watch plugin
        // can handle it. The product id comes from the productId query parameter of the payload's
        // linkUrl; if that is missing, it falls back to the device record for payload.deviceId. A
        // parse failure is only logged and leaves both ids null, so the message ends up
        // intercepted.
        return Single.create(emitter -> {
            String prodId = null;
            String deviceId = null;
            try {
                PushBean pushBean = JSON.parseObject(msgContent, PushBean.class);
                if (pushBean != null && pushBean.payload != null) {
                    if (!TextUtils.isEmpty(pushBean.payload.deviceId)) {
                        deviceId = pushBean.payload.deviceId;
                    }
                    if (!TextUtils.isEmpty(pushBean.payload.linkUrl)) {
                        prodId = UriUtil.getQueryParameter(Uri.parse(pushBean.payload.linkUrl), "productId");
                    }
                }
            } catch (Exception e) {
                LogUtil.warn(TAG,
                        "isInterceptChildWatchMsg, error occurred when parse PushBean from msgContent, e: " + e.getMessage());
            }

            // With no product id, a missing device id or an unknown device both resolve to true
            // before any plugin check.
            if (TextUtils.isEmpty(prodId)) {
                if (TextUtils.isEmpty(deviceId)) {
                    LogUtil.info(TAG, "isInterceptChildWatchMsg, empty deviceId, return");
                    emitter.onSuccess(true);
                    return;
                }
                DeviceInfo deviceInfo = AppProxyUtil.getProxy()
                        .getDeviceInfoByDevId(Server.appInfo.get().getContext(), deviceId, false, false);
                if (deviceInfo == null) {
                    LogUtil.info(TAG, "isInterceptChildWatchMsg, deviceInfo is null");
                    emitter.onSuccess(true);
                    return;
                }
                prodId = deviceInfo.getProdId();
                LogUtil.info(TAG, "isInterceptChildWatchMsg, get prodId from deviceInfo, prodId: " + prodId);
            }

            // blockingGet blocks whichever thread subscribes until the plugin status is known, so
            // subscribe off the main thread.
            Pair<WatchChildHomePageLauncher.WatchChildPluginInfo, WatchChildHomePageLauncher.PluginStatus> pluginInfoPair =
                    WatchChildHomePageLauncher.getPluginStatus(prodId).blockingGet();
            // AVAILABLE is not enough on its own. A "plugin" UI type also needs the native
            // libraries loaded, otherwise the message is intercepted. In both intercept paths the
            // result is emitted first, and only then is navigation to the home page scheduled.
            if (pluginInfoPair.second == WatchChildHomePageLauncher.PluginStatus.AVAILABLE) {
                if ("plugin".equals(pluginInfoPair.first.getUiType()) && !DynamicResourceService.getInstance()
                        .loadNativeLibs()) {
                    LogUtil.info(TAG, "isInterceptorChildWatchMsg: no loadNativeLibraryPathFinish");
                    emitter.onSuccess(true);
                    launchHomePageWhenInterceptChildWatchMsg();
                    return;
                }
                emitter.onSuccess(false);
            } else {
                LogUtil.info(TAG, "isInterceptorChildWatchMsg: no available plugin");
                emitter.onSuccess(true);
                launchHomePageWhenInterceptChildWatchMsg();
            }
        });
    }

    @Override
    public boolean isMatterDevice(String prodId) {
        // Uses only the locally stored product; a product not yet cached yields false.
        ProductSimpleEntity productSimpleEntity = ProductManager.getInstance().getProductLocal(prodId);
        return productSimpleEntity != null && MatterDeviceUtil
                .isProductEcologyDevice(productSimpleEntity.getProductEcology());
    }

    @Override
    public boolean isRouteDevice(String deviceId) {
        DeviceInfo deviceInfo = DeviceUtil
                .getDeviceInfoByDevId(Server.appInfo.get().getContext(), deviceId, false, false);
        if (deviceInfo == null) {
            return false;
        }
        // Compares the device type with the same fixed literal that openRouteDeviceDetailPage
        // passes as the device type. An unknown device yields false.
        return "001".equals(deviceInfo.getDevType());
    }

    @Override
    public boolean isXiaotunDevice(String deviceId) {
        DeviceInfo deviceInfo = DeviceUtil
                .getDeviceInfoByDevId(Server.appInfo.get().getContext(), deviceId, false, false);
        if (deviceInfo == null) {
            return false;
        }
        // TextUtils.equals tolerates a null product id and then returns false.
        return TextUtils.equals(deviceInfo.getProdId(), "K501");
    }

    @Override
    public String jumpMsgSubpageExtraData(String subPageUrl, String nodeId) {
        // Pure delegation to the detail-page helper; the RN variant below also passes the caller's
        // extra data through.
        return DetailPageExtraDataUtil.buildMsgSubpageExtraData(subPageUrl, nodeId);
    }

    @Override
    public String jumpMsgSubpageExtraDataForRn(String subPageUrl, String nodeId, String rnExtraData) {
        return DetailPageExtraDataUtil.buildMsgSubpageExtraDataForRn(subPageUrl, nodeId, rnExtraData);
    }

    @Override
    public void onConnectedCloudDeviceService() {
        LogUtil.info(TAG, "onConnectedCloudDeviceService: ");
        // Starts the MQTT subscription whenever the cloud device service reports a connection.
        MQTTSupplier.inst().startSubscription();
    }

    @Override
    public void openChildWatchMemberManger(Context context, String deviceId) {
        // The device id is first mapped to a node id, and the device record is read by that node
        // id. Both lookups must succeed before navigating; otherwise the method only logs.
        String gateDisUcId = HomeRepository.getInstance(context).getNodeIdByDevId(deviceId);
        if (!TextUtils.isEmpty(gateDisUcId)) {
            LogUtil.info(TAG, "showWatchShareApple goWatchMemberManger");
            DevInfoEntity devInfo = HomeRepository.getInstance(context).getDevInfo(gateDisUcId);
            if (devInfo != null) {
                String prodId = devInfo.prodId;
                WatchManager.getInstance().navigateToBindMember(gateDisUcId, deviceId, prodId);
            } else {
                LogUtil.info(TAG, "showWatchShareApple devInfo is null");
            }
        } else {
            LogUtil.info(TAG, "showWatchShareApple nodeId is null");
        }
    }

    @Override
    public void openRouteDeviceDetailPage(Context context, String deviceId, int startPage, String mac, String content) {
        LogUtil.debug(TAG, "openRouteDeviceDetailPage() called with: deviceId = [" + deviceId +
                "], startPage = [" + startPage + "], mac = [" + mac + "]");
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfoByDevId(context, deviceId, false, false);
        if (null == deviceInfo) {
            LogUtil.info(TAG, "openRouteDeviceDetailPage: deviceInfo is null");
            return;
        }
        if (null != content) {
            deviceInfo.setMsgContent(content);
        }
        PluginPageExposeUtil.exposePluginPage(0, deviceInfo);

        if (PluginApiManager.getInstance().isPluginExist(NativePluginConstant.routerPluginPackage)) {
            LogUtil.info(TAG, "openRouteDeviceDetailPage: startRouter");
            StartPluginParam param = StartPluginParam.newBuilder()
                    .setDevType("001")
                    .setStartPage(startPage)
                    .setMacAddress(mac)
                    .build();
            PluginApiManager.getInstance().startPlugin(context, deviceInfo, param, (result, msg) -> {
                LogUtil.info(TAG, "openRouteDeviceDetailPage: res " + result);
                // The widget manager is refreshed only after the plugin reports a successful
                // start.
                if (result) {
                    CreateWidgetDialogManager.getInstance().refreshWidgetManager(deviceInfo);
                }
            });
        } else {
            LogUtil.info(TAG, "openRouteDeviceDetailPage msg router plugin download -----");
            Intent downloadIntent = new Intent();
            downloadIntent.setClass(context, PluginDownloadActivity.class);
            downloadIntent.putExtra("startParams",
                    StartPluginParam.newBuilder().setPluginName(NativePluginConstant.routerPluginPackage)
                            .setNodeId(deviceInfo.getNodeId())
                            .setProdId(deviceInfo.getProdId())
                            .setDevType("001")
                            .setStartPage(startPage)
                            .setMacAddress(mac)
                            .build());
            IntentHelper.safeStartActivity(context, downloadIntent, TAG);
        }
    }

    @Override
    public void refreshDevice(String nodeId) {
        // Runs on an io thread, and the caller does not wait for it. When a home id is set, it
        // asks for home detail using query type 0 or 2, depending on SysUtil, with fresh LiveData
        // objects that nothing here observes. It then waits for the device profile service and
        // refreshes the given node.
        Completable.create(emitter -> {
            Context context = Server.appInfo.get().getContext();
            String homeId = Server.appInfo.get().getHomeId();
            if (!StringUtil.isNullOrEmpty(homeId)) {
                LogUtil.info(TAG, "getHomeDetail homeId:" + SecurityUtil.maskEdges(homeId));
                int queryType = SysUtil.useDefaultHomeQuery() ? 0 : 2;
                HomeDataRepository.getInstance().getHomeDetail(
                        homeId, queryType, new MediatorLiveData<>(), new MutableLiveData<>());
            }
            DeviceProfileManager deviceProfileManager = DeviceProfileManager.getInstance(context);
            // Short-circuits when already connected; otherwise it blocks for the first
            // deviceChangeSubject item. If none arrives within 20 seconds, blockingFirst throws a
            // TimeoutException and the refresh is skipped. If the item is false, the refresh is
            // skipped as well.
            boolean isServiceReady = deviceProfileManager.isConnected()
                    || deviceProfileManager.deviceChangeSubject
                    .timeout(20L, TimeUnit.SECONDS)
                    .blockingFirst();
            LogUtil.info(TAG, "refreshDevice isServiceReady:" + isServiceReady + ",nodeId:" + SecurityUtil.maskEdges(nodeId));
            if (isServiceReady) {
                // Refresh type 0 for the single node; both outcomes are only logged.
                DeviceProfileManager.getInstance(context).refreshDevice(0, nodeId,
                        new com.hihonor.devicemanager.DeviceManager.RefreshCallback() {
                    @Override
                    public void onRefreshFailed(int errCode) {
                        LogUtil.info(TAG, "onRefreshFailed errCode:" + errCode);
                    }

                    @Override
                    public void onRefreshSuccess(List<String> list) {
                        LogUtil.info(TAG, "onRefreshSuccess");
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).subscribe();

        //如果应用未曾到过前台需要调用一次handlerOnceToAppFront方法
        if (!Server.appInfo.get().appIsOnceToFront()) {
            // Runs at once on the calling thread, independent of the background refresh above, and
            // only when the app has never been in the foreground.
            LogUtil.info(TAG, "refreshDevice: handlerOnceToAppFront ");
            Server.appInfo.get().handlerOnceToAppFront(null);
        }
    }

    @Override
    public void refreshHomePersonalData() {
        // Fire-and-forget: the personal device refresh runs on an io thread and nothing waits for
        // its completion.
        Completable.create(emitter -> {
            Context context = Server.appInfo.get().getContext();
            BleDeviceManager.getInstance(context).refreshPersonalDevice();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void setDeviceProfileReadyCallBack(Consumer<Boolean> consumer) {
        // The consumer always receives its answer on an io thread. It gets true as soon as the
        // service is connected, or the first deviceChangeSubject value if not. If nothing arrives
        // within 20 seconds, the timeout reaches the error handler below, which schedules
        // consumer.accept(false) on another io task.
        Completable.create(emitter -> {
            Context context = Server.appInfo.get().getContext();
            DeviceProfileManager deviceProfileManager = DeviceProfileManager.getInstance(context);
            boolean isServiceReady = deviceProfileManager.isConnected()
                    || deviceProfileManager.deviceChangeSubject
                    .timeout(20L, TimeUnit.SECONDS)
                    .blockingFirst();
            consumer.accept(isServiceReady);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe(() -> LogUtil.info(TAG, "setDeviceProfileReadyCallBack: end"),
                throwable -> {
                    LogUtil.error(TAG, "setDeviceProfileReadyCallBack: throwable ", throwable);
                    Schedulers.io().scheduleDirect(() -> consumer.accept(false));
                });
    }
}
