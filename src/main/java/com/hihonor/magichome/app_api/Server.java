/*
 * Gives the app one static access point for each of twenty services, each held in a LazyImpl built
 * from a method reference to its matching load method. Every load method asks the
 * ServiceImplManager singleton for the service registered under a ServicePath constant. It does
 * this either with a single getService lookup or by taking the first entry from getServices.
 * Callers read a field rather than calling a load method, so when and how often a lookup runs is
 * left to LazyImpl.
 */
package com.hihonor.magichome.app_api;

import com.hihonor.magichome.app.IAppInfo;
import com.hihonor.magichome.app_api.account.IAccountInnerService;
import com.hihonor.magichome.app_api.account.IAccountService;
import com.hihonor.magichome.app_api.app.IntentService;
import com.hihonor.magichome.app_api.app.SouthLineService;
import com.hihonor.magichome.app_api.cipher.ICipherService;
import com.hihonor.magichome.app_api.coin.ICoinService;
import com.hihonor.magichome.app_api.device.IDeviceIconLoader;
import com.hihonor.magichome.app_api.device.IDeviceService;
import com.hihonor.magichome.app_api.error.ErrorHandlerService;
import com.hihonor.magichome.app_api.grs.GrsConfigService;
import com.hihonor.magichome.app_api.net.FileDownloadService;
import com.hihonor.magichome.app_api.net.NetConnectService;
import com.hihonor.magichome.app_api.operation.IOperationService;
import com.hihonor.magichome.app_api.parent.ParentHelperSdkCompatibleService;
import com.hihonor.magichome.app_api.scene.SceneShareService;
import com.hihonor.magichome.app_api.share.ShareService;
import com.hihonor.magichome.app_api.voipcall.VoipCallMsgReceiver;
import com.hihonor.magichome.app_api.widget.IWidgetService;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.datastore.utils.LazyImpl;
import com.hihonor.magichome.route.IRouteCenterService;
import com.melmerix.aroute_extension.service.ServiceImplManager;

public class Server {
    /**
     * Each holder is created once when Server is initialized and is shared by all callers. The
     * type argument must match the return type of the wrapped load method, which the method
     * reference enforces at compile time.
     */
    public static final Lazy<IAppInfo> appInfo = new LazyImpl<>(Server::loadAppInfo);
    public static final Lazy<GrsConfigService> grsConfig = new LazyImpl<>(Server::loadGrsConfigService);
    public static final Lazy<FileDownloadService> fileDownload = new LazyImpl<>(Server::loadFileDownloadService);
    public static final Lazy<NetConnectService> netConnect = new LazyImpl<>(Server::loadNetConnectService);
    public static final Lazy<IntentService> intentService = new LazyImpl<>(Server::loadIntentService);
    public static final Lazy<IRouteCenterService> routeCenter = new LazyImpl<>(Server::loadRouteCenterService);

    public static final Lazy<SouthLineService> southLine = new LazyImpl<>(Server::loadSouthLineService);
    public static final Lazy<IDeviceIconLoader> deviceIconLoader = new LazyImpl<>(Server::loadDeviceIconLoader);
    public static final Lazy<VoipCallMsgReceiver> voipCallMsgReceiver = new LazyImpl<>(Server::loadVoipCallMsgReceiver);
    public static final Lazy<ErrorHandlerService> errorHandler = new LazyImpl<>(Server::loadErrorHandlerService);
    public static final Lazy<IAccountService> accountService = new LazyImpl<>(Server::loadAccountService);
    public static final Lazy<IAccountInnerService> accountInnerService = new LazyImpl<>(Server::loadAccountInnerService);
    public static final Lazy<ICipherService> cipherService = new LazyImpl<>(Server::loadCipherService);
    public static final Lazy<ShareService> shareService = new LazyImpl<>(Server::loadShareService);
    public static final Lazy<SceneShareService> sceneShareService = new LazyImpl<>(Server::loadSceneShareService);
    public static final Lazy<IDeviceService> deviceService = new LazyImpl<>(Server::loadDeviceService);
    public static final Lazy<ParentHelperSdkCompatibleService> parentHelperService = new LazyImpl<>(Server::loadParentHelperService);
    public static final Lazy<IWidgetService> widgetService = new LazyImpl<>(Server::loadWidgetService);
    public static final Lazy<ICoinService> coinService = new LazyImpl<>(Server::loadCoinService);
    public static final Lazy<IOperationService> operationService = new LazyImpl<>(Server::loadOperationService);

    /**
     * Takes the first element of the collection returned for the path. If several implementations
     * are registered, the winner depends on that collection's order. If none are registered,
     * iterator().next() throws NoSuchElementException.
     */
    public static SceneShareService loadSceneShareService() {
        return ServiceImplManager.inst().<SceneShareService>getServices(ServicePath.SCENE_SHARE).stream().iterator().next();
    }

    /**
     * Uses the single-service lookup instead of the first-of-list form. What comes back when
     * nothing is registered under the path is decided by ServiceImplManager.
     */
    public static IDeviceService loadDeviceService() {
        return ServiceImplManager.inst().getService(ServicePath.DEVICE_OPERATION);
    }

    public static ParentHelperSdkCompatibleService loadParentHelperService() {
        return ServiceImplManager.inst().getService(ServicePath.PARENT_HELPER_SDK_COMPATIBLE);
    }

    public static IWidgetService loadWidgetService() {
        return ServiceImplManager.inst().getService(ServicePath.WIDGET_OPERATION);
    }

    public static ICoinService loadCoinService() {
        return ServiceImplManager.inst().getService(ServicePath.COIN_TASK);
    }

    public static IOperationService loadOperationService() {
        return ServiceImplManager.inst().getService(ServicePath.OPERATION);
    }

    /**
     * Same first-entry pattern as the scene share loader, so an empty result for FILE_DOWNLOAD
     * ends in NoSuchElementException.
     */
    public static FileDownloadService loadFileDownloadService() {
        return ServiceImplManager.inst().<FileDownloadService>getServices(ServicePath.FILE_DOWNLOAD).stream().iterator().next();
    }

    public static NetConnectService loadNetConnectService() {
        return ServiceImplManager.inst().<NetConnectService>getServices(ServicePath.NET_CONNECT).stream().iterator().next();
    }

    public static IntentService loadIntentService() {
        return ServiceImplManager.inst().<IntentService>getServices(ServicePath.INTENT_FACTORY).stream().iterator().next();
    }

    /**
     * The routing service is itself resolved through the service manager, so it can be obtained
     * only once an implementation is registered under ROUTE_CENTER.
     */
    public static IRouteCenterService loadRouteCenterService() {
        return ServiceImplManager.inst().<IRouteCenterService>getServices(ServicePath.ROUTE_CENTER).stream().iterator().next();
    }

    public static SouthLineService loadSouthLineService() {
        return ServiceImplManager.inst().<SouthLineService>getServices(ServicePath.SOUTH_LINE_SETTING).stream().iterator().next();
    }

    public static IDeviceIconLoader loadDeviceIconLoader() {
        return ServiceImplManager.inst().<IDeviceIconLoader>getServices(ServicePath.DEVICE_ICON_LOADER).stream().iterator().next();
    }


    /**
     * Also picks the first registered entry, so if more than one receiver is registered under
     * VOIP, only one of them is returned here.
     */
    public static VoipCallMsgReceiver loadVoipCallMsgReceiver() {
        return ServiceImplManager.inst().<VoipCallMsgReceiver>getServices(ServicePath.VOIP).stream().iterator().next();
    }

    /**
     * Fetched with getService, unlike the neighbouring loaders above and below, which take the
     * first result of getServices.
     */
    public static ErrorHandlerService loadErrorHandlerService() {
        return ServiceImplManager.inst().getService(ServicePath.ON_ERROR_HANDLER);
    }

    /**
     * App info and GRS config both take the first registered entry, so each path needs at least
     * one implementation before its holder's value is requested.
     */
    public static IAppInfo loadAppInfo() {
        return ServiceImplManager.inst().<IAppInfo>getServices(ServicePath.APP_INFO).stream().iterator().next();
    }

    public static GrsConfigService loadGrsConfigService() {
        return ServiceImplManager.inst().<GrsConfigService>getServices(ServicePath.GRS_CONFIG).stream().iterator().next();
    }

    /**
     * Two distinct paths keep the public account service apart from the inner one, so the two
     * interfaces are registered and looked up independently.
     */
    public static IAccountService loadAccountService() {
        return ServiceImplManager.inst().getService(ServicePath.ACCOUNT_BUSINESS);
    }

    public static IAccountInnerService loadAccountInnerService() {
        return ServiceImplManager.inst().getService(ServicePath.ACCOUNT_BUSINESS_INNER);
    }

    public static ICipherService loadCipherService() {
        return ServiceImplManager.inst().getService(ServicePath.CIPHER);
    }

    /**
     * Share is the last first-entry loader; of the twenty load methods, eleven use this form and
     * nine use getService.
     */
    public static ShareService loadShareService() {
        return ServiceImplManager.inst().<ShareService>getServices(ServicePath.SHARE).stream().iterator().next();
    }
}
