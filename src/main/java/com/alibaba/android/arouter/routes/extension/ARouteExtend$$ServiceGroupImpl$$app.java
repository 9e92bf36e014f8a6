/*
 * Fills a caller-supplied map, keyed by string, with the service classes of the main application
 * module: 98 registrations in all. Each add call pairs one key with one class. Because every map
 * value is a set, a key such as the message-center receiver key collects ten classes here, while a
 * path-style key usually carries one. The class has no fields, so its only effect is on the map
 * passed to loadInto. Several keys here are also filled by other groups in this document, so their
 * sets grow as those groups load into the same map.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.AppInfo;
import com.hihonor.magichome.activity.home.jsBridge.repo.NetConnectServiceImpl;
import com.hihonor.magichome.activity.mine.feedback.BetaClubNotifyService;
import com.hihonor.magichome.activity.mine.feedback.BluePerServiceImp;
import com.hihonor.magichome.activity.mine.feedback.DeviceListServiceImp;
import com.hihonor.magichome.activity.mine.feedback.DialogServiceImpl;
import com.hihonor.magichome.activity.mine.feedback.HaUtilServiceImpl;
import com.hihonor.magichome.activity.mine.feedback.MyCameraManagerService;
import com.hihonor.magichome.activity.mine.feedback.MyConfigManagerService;
import com.hihonor.magichome.activity.mine.feedback.MyDeviceUtilService;
import com.hihonor.magichome.activity.mine.feedback.MyFeedbackService;
import com.hihonor.magichome.activity.mine.feedback.MySingleSourceService;
import com.hihonor.magichome.activity.mine.message.QRCodePageMsgReceiver;
import com.hihonor.magichome.adddevice.BindChildWatchService;
import com.hihonor.magichome.api.ha.ExposeHAServiceImpl;
import com.hihonor.magichome.api.operation.OperationServiceImpl;
import com.hihonor.magichome.appupdate.CheckAppVersionService;
import com.hihonor.magichome.cipher.CipherServiceImpl;
import com.hihonor.magichome.coin.CoinCommonService;
import com.hihonor.magichome.coin.CoinTaskService;
import com.hihonor.magichome.companion.AiCompanionService;
import com.hihonor.magichome.devicemanager.DevicePluginMsgReceiver;
import com.hihonor.magichome.devicemanager.FamilyDeviceSourceHandler;
import com.hihonor.magichome.devicemanager.InfraredDeviceSourceHandler;
import com.hihonor.magichome.devicemanager.MiddleDeviceSourceHandler;
import com.hihonor.magichome.devicemanager.PersonalDeviceSourceHandler;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceIconLoader;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceServiceImpl;
import com.hihonor.magichome.home.family.FamilySpaceOutService;
import com.hihonor.magichome.home.homepage.homenotice.receiver.DeviceDialogReceiver;
import com.hihonor.magichome.home.homepage.homenotice.receiver.HomeNoticeMsgReceiver;
import com.hihonor.magichome.init.BasicModeInterceptorInitTask;
import com.hihonor.magichome.init.PrivacyInterceptorInitTask;
import com.hihonor.magichome.init.liteprocess.WidgetProcessTask;
import com.hihonor.magichome.login.CheckCountryInterceptorSupplier;
import com.hihonor.magichome.mall.QxShopPageService;
import com.hihonor.magichome.messaging.MQTT.MQTTNotificationReceiver;
import com.hihonor.magichome.messaging.MQTT.MQTTSupplier;
import com.hihonor.magichome.messaging.push.PushService;
import com.hihonor.magichome.messaging.push.PushSilenceSupplier;
import com.hihonor.magichome.messaging.push.PushSystemNotificationSupplier;
import com.hihonor.magichome.messaging.push.manager.message.SilenceMsgReceiver;
import com.hihonor.magichome.multimedia.encrypt.watchalbum.WatchAlbumOperate;
import com.hihonor.magichome.nps.npsNotice.NpsNoticeMsgReceiver;
import com.hihonor.magichome.reportlog.pushmsg.LogRetrieveMsg;
import com.hihonor.magichome.restful.creator.AccountLoginServiceCreator;
import com.hihonor.magichome.restful.creator.AccountServiceCreator;
import com.hihonor.magichome.restful.creator.AiAgentCloudServiceCreator;
import com.hihonor.magichome.restful.creator.AiCompanionServiceCreator;
import com.hihonor.magichome.restful.creator.BaseHttpServiceCreator;
import com.hihonor.magichome.restful.creator.CoinMagicMarketingServiceCreator;
import com.hihonor.magichome.restful.creator.DevCloundServiceCreator;
import com.hihonor.magichome.restful.creator.DeviceTestVersionCheckRestAPIServiceCreator;
import com.hihonor.magichome.restful.creator.DiscoverCloudServiceCreator;
import com.hihonor.magichome.restful.creator.DynamicPluginAPIServiceCreator;
import com.hihonor.magichome.restful.creator.ExternalRestAPIServiceCreator;
import com.hihonor.magichome.restful.creator.FeedBackCloudServiceCreator;
import com.hihonor.magichome.restful.creator.NpsCloudServiceCreator;
import com.hihonor.magichome.restful.creator.OperationServiceCreator;
import com.hihonor.magichome.restful.creator.PluginUpdateRestAPIServiceCreator;
import com.hihonor.magichome.restful.creator.SceneCloudServiceCreator;
import com.hihonor.magichome.restful.creator.SceneCloudServiceCreatorV2;
import com.hihonor.magichome.restful.creator.SceneCloudServiceNoCipherCreatorV2;
import com.hihonor.magichome.restful.creator.TTSServiceCreator;
import com.hihonor.magichome.restful.creator.TextIdentifyServiceCreator;
import com.hihonor.magichome.restful.creator.UploadCreator;
import com.hihonor.magichome.restful.creator.VersionCheckServiceCreator;
import com.hihonor.magichome.restful.interceptor.CoinsMarketingHeaderInterceptorSupplier;
import com.hihonor.magichome.restful.interceptor.DevCloundHeaderIInterceptorSupplier;
import com.hihonor.magichome.restful.interceptor.DeviceTestVersionCheckHeaderInterceptorSupplier;
import com.hihonor.magichome.restful.interceptor.DiscoverHeaderInterceptorSupplier;
import com.hihonor.magichome.restful.interceptor.FeedBackHeaderIInterceptorSupplier;
import com.hihonor.magichome.restful.interceptor.PluginUpdateHeaderInterceptorSupplier;
import com.hihonor.magichome.restful.interceptor.RiskHeaderInterceptorSupplier;
import com.hihonor.magichome.restful.interceptor.SceneCipherInterceptorSupplier;
import com.hihonor.magichome.restful.interceptor.SceneHeaderInterceptorSupplier;
import com.hihonor.magichome.restful.interceptor.TTSHeaderIInterceptorSupplier;
import com.hihonor.magichome.restful.interceptor.UploadHeaderIInterceptorSupplier;
import com.hihonor.magichome.restful.interceptor.VersionCheckHeaderIInterceptorSupplier;
import com.hihonor.magichome.rn.service.RNMsgReceiver;
import com.hihonor.magichome.route.OperateMsgHAService;
import com.hihonor.magichome.route.RouteCenterService;
import com.hihonor.magichome.scene.SceneShareServiceImp;
import com.hihonor.magichome.scene.scenedevice.changeca.ChangeCAInfoReceiver;
import com.hihonor.magichome.scene.service.SceneCommonService;
import com.hihonor.magichome.scene.ui.service.SceneViewService;
import com.hihonor.magichome.utils.ErrorHandlerServiceImpl;
import com.hihonor.magichome.voipcall.VoipCallManager;
import com.hihonor.magichome.web.ConfigureHandler;
import com.hihonor.magichome.web.FeedBackHandler;
import com.hihonor.magichome.web.FilterSceneServiceHandle;
import com.hihonor.magichome.web.HttpHandler;
import com.hihonor.magichome.web.LoginHandler;
import com.hihonor.magichome.web.LoginInfoHandler;
import com.hihonor.magichome.web.NavigateHandler;
import com.hihonor.magichome.web.ReportHandler;
import com.hihonor.magichome.widget.appwidget.HiWidgetService;
import com.hihonor.magichome.widget.appwidget.LauncherCardOutService;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$app implements IServiceGroup {

  /**
   * There is no state to prepare: the group is a pure list of registrations, and a fresh instance
   * behaves like any other.
   */
  public ARouteExtend$$ServiceGroupImpl$$app() {
  }
  /**
   * Mutates the given map in place and returns nothing. Later lookups by key see every class added
   * below, and the set-valued map lets classes under a shared key sit side by side rather than one
   * replacing another.
   */
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    // This is the first of ten receivers under one key, so a caller asking for this key gets all
    // ten. If the familyspace, kidswatch, launcher_widget_controller and msgcenter groups load
    // into the same map, their receivers are added too, for fifteen in total.
    add("MSG_CENTER_RECEIVER_SERVICE", RNMsgReceiver.class,  map);
    add("MSG_CENTER_RECEIVER_SERVICE", ChangeCAInfoReceiver.class,  map);
    add("MSG_CENTER_RECEIVER_SERVICE", QRCodePageMsgReceiver.class,  map);
    add("MSG_CENTER_RECEIVER_SERVICE", LogRetrieveMsg.class,  map);
    add("MSG_CENTER_RECEIVER_SERVICE", DevicePluginMsgReceiver.class,  map);
    add("MSG_CENTER_RECEIVER_SERVICE", NpsNoticeMsgReceiver.class,  map);
    add("MSG_CENTER_RECEIVER_SERVICE", MQTTNotificationReceiver.class,  map);
    add("MSG_CENTER_RECEIVER_SERVICE", SilenceMsgReceiver.class,  map);
    add("MSG_CENTER_RECEIVER_SERVICE", DeviceDialogReceiver.class,  map);
    add("MSG_CENTER_RECEIVER_SERVICE", HomeNoticeMsgReceiver.class,  map);
    // The path-style keys from here on usually name a single class, so a lookup for one of them
    // yields a one-element set from this group.
    add("/service/scene_share", SceneShareServiceImp.class,  map);
    add("/scene/gps/dialogView", SceneViewService.class,  map);
    add("/scene/common_service", SceneCommonService.class,  map);
    add("/service/net/net_connect", NetConnectServiceImpl.class,  map);
    // These nine keys use plain identifiers rather than paths. Each still maps to a set, here of
    // size one, and the key string must match the one used at lookup character for character,
    // including case and underscores.
    add("blue_per_service", BluePerServiceImp.class,  map);
    add("HaUtil_service", HaUtilServiceImpl.class,  map);
    add("ConfigManagerService", MyConfigManagerService.class,  map);
    add("dialog_service", DialogServiceImpl.class,  map);
    add("beta_club_notify_service", BetaClubNotifyService.class,  map);
    add("camera_manager_service", MyCameraManagerService.class,  map);
    add("feedback_network_service", MyFeedbackService.class,  map);
    add("device_util_service", MyDeviceUtilService.class,  map);
    add("single_source_service", MySingleSourceService.class,  map);
    add("get_device_list_service", DeviceListServiceImp.class,  map);
    // The coin task and coin common services use differently shaped paths, one under service and
    // one under coin, so a lookup must use the exact string shown.
    add("/service/coin_task", CoinTaskService.class,  map);
    add("/coin/common_service", CoinCommonService.class,  map);
    // Four device source handlers share one key, so whoever reads it must choose among the set or
    // iterate over it. Adding a fifth handler means adding one more line with the same key.
    add("ILiteDeviceDataSourceHandler", MiddleDeviceSourceHandler.class,  map);
    add("ILiteDeviceDataSourceHandler", PersonalDeviceSourceHandler.class,  map);
    add("ILiteDeviceDataSourceHandler", FamilyDeviceSourceHandler.class,  map);
    add("ILiteDeviceDataSourceHandler", InfraredDeviceSourceHandler.class,  map);
    add("/service/devices/iconloader", DeviceIconLoader.class,  map);
    add("/service/i/device", DeviceServiceImpl.class,  map);
    add("/ai/companion", AiCompanionService.class,  map);
    // A class from the module's root package is registered like the others; the key depends only
    // on the string, not on where the class lives.
    add("/service/app/info", AppInfo.class,  map);
    // Three suppliers share this key. It is distinct from the receiver key used above even though
    // both begin with the same prefix, and mixing up the two strings would put a class in the
    // wrong set.
    add("MSG_CENTER_SUPPLIER_SERVICE", MQTTSupplier.class,  map);
    add("MSG_CENTER_SUPPLIER_SERVICE", PushSystemNotificationSupplier.class,  map);
    add("MSG_CENTER_SUPPLIER_SERVICE", PushSilenceSupplier.class,  map);
    add("/service/push", PushService.class,  map);
    add("/service/family/space/out", FamilySpaceOutService.class,  map);
    // Thirteen interceptor suppliers share this key here. The account and network groups add one
    // each under the same string, so a combined map holds fifteen.
    add("IInterceptorSupplier", CheckCountryInterceptorSupplier.class,  map);
    add("IInterceptorSupplier", FeedBackHeaderIInterceptorSupplier.class,  map);
    add("IInterceptorSupplier", SceneCipherInterceptorSupplier.class,  map);
    add("IInterceptorSupplier", DevCloundHeaderIInterceptorSupplier.class,  map);
    add("IInterceptorSupplier", DiscoverHeaderInterceptorSupplier.class,  map);
    add("IInterceptorSupplier", DeviceTestVersionCheckHeaderInterceptorSupplier.class,  map);
    add("IInterceptorSupplier", TTSHeaderIInterceptorSupplier.class,  map);
    add("IInterceptorSupplier", CoinsMarketingHeaderInterceptorSupplier.class,  map);
    add("IInterceptorSupplier", SceneHeaderInterceptorSupplier.class,  map);
    add("IInterceptorSupplier", PluginUpdateHeaderInterceptorSupplier.class,  map);
    add("IInterceptorSupplier", VersionCheckHeaderIInterceptorSupplier.class,  map);
    add("IInterceptorSupplier", RiskHeaderInterceptorSupplier.class,  map);
    add("IInterceptorSupplier", UploadHeaderIInterceptorSupplier.class,  map);
    add("/service/error/handle", ErrorHandlerServiceImpl.class,  map);
    // This is the largest shared key in this group, with twenty-two creators. The account,
    // common_config, content_plat_config, devicemanager, download, familyspace and msgcenter
    // groups add eleven more, thirty-three across the document.
    add("IREMOTE_SERVICE_CREATOR_NAME", SceneCloudServiceCreator.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", SceneCloudServiceCreatorV2.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", AccountLoginServiceCreator.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", AiCompanionServiceCreator.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", TTSServiceCreator.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", VersionCheckServiceCreator.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", NpsCloudServiceCreator.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", SceneCloudServiceNoCipherCreatorV2.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", AccountServiceCreator.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", ExternalRestAPIServiceCreator.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", PluginUpdateRestAPIServiceCreator.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", DeviceTestVersionCheckRestAPIServiceCreator.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", BaseHttpServiceCreator.class,  map);
    // This creator and the one the devicemanager group registers under the same key share a simple
    // name but come from different packages. They are therefore distinct classes, and the set
    // keeps both.
    add("IREMOTE_SERVICE_CREATOR_NAME", DiscoverCloudServiceCreator.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", UploadCreator.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", CoinMagicMarketingServiceCreator.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", OperationServiceCreator.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", AiAgentCloudServiceCreator.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", DevCloundServiceCreator.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", DynamicPluginAPIServiceCreator.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", TextIdentifyServiceCreator.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", FeedBackCloudServiceCreator.class,  map);
    // The familyspace group registers a different class under this same path, so once both groups
    // have loaded, this key's set holds two classes, unlike most path keys.
    add("/service/family/space/bind/device", BindChildWatchService.class,  map);
    // Only two init tasks come from this group. The domestic group contributes thirty under the
    // same key, and several other groups add one or two each.
    add("IInitTask", PrivacyInterceptorInitTask.class,  map);
    add("IInitTask", BasicModeInterceptorInitTask.class,  map);
    // This task class is filed under a path key, not the init-task key above, so a caller
    // collecting init tasks by that key will not find it.
    add("/service/liteprocess/init", WidgetProcessTask.class,  map);
    add("/service/operation", OperationServiceImpl.class,  map);
    add("/service/ha_expose", ExposeHAServiceImpl.class,  map);
    add("/service/checkApp/version", CheckAppVersionService.class,  map);
    add("/service/kid/watch/out", WatchAlbumOperate.class,  map);
    add("/service/route/center", RouteCenterService.class,  map);
    add("operate_msg_ha_service", OperateMsgHAService.class,  map);
    add("/mall/page", QxShopPageService.class,  map);
    // This is another plain-identifier key with a single class. Keys here mix path, snake-case and
    // constant styles, so a key cannot be derived from its class and must be copied exactly.
    add("Widget_ILauncherCardOutService", LauncherCardOutService.class,  map);
    add("/service/i/widget", HiWidgetService.class,  map);
    add("/service/voip/msg", VoipCallManager.class,  map);
    add("/service/cipher", CipherServiceImpl.class,  map);
    // Eight bridge handlers share this key, and the webview group adds seven more under the same
    // string, fifteen in a combined map. Each entry is a class rather than an instance, so nothing
    // here creates a handler.
    add("BridgeHandler", ReportHandler.class,  map);
    add("BridgeHandler", LoginInfoHandler.class,  map);
    add("BridgeHandler", FeedBackHandler.class,  map);
    add("BridgeHandler", HttpHandler.class,  map);
    add("BridgeHandler", FilterSceneServiceHandle.class,  map);
    add("BridgeHandler", ConfigureHandler.class,  map);
    add("BridgeHandler", LoginHandler.class,  map);
    add("BridgeHandler", NavigateHandler.class,  map);
  }
}
