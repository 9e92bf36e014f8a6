/*
 * Hosts the app's five-tab home screen, where a bottom navigation bar drives a ViewPager2 of
 * fragments. The fragment set comes from a remote or stored switch value. initView builds the
 * views and initData wires account, update, routing and reminder logic; both return early, and
 * initView also redirects to WelcomeActivity, when privacy is not agreed or this is the first
 * created activity. State is shared through MainViewModel LiveData, a main-looper handler and
 * instance flags such as mCurrentTabIndex, pendingPermissions and the update-checked pair.
 * Background work such as device discovery, version checks and file cleanup runs on
 * ThreadPoolManager or RxJava schedulers, and results come back to the main thread through
 * LiveData, the handler or observeOn.
 */
package com.hihonor.magichome.business;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.lifecycle.ViewModelProvider;
import androidx.tracing.Trace;
import androidx.viewpager2.widget.ViewPager2;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.hihonor.cloudservice.usm.skit.riskinfocollect.RiskInfoCollector;
import com.hihonor.honorchoice.basic.entity.RefuseAgreementEvent;
import com.hihonor.hshop.basic.bean.Jump2HomeEvent;
import com.hihonor.hshop.basic.bean.LoginEvent;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.RNApplicationUtil;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.MainBottomTabSwitchEvent;
import com.hihonor.magichome.SimpleEventBus.events.MsgCardHideLabRouterEvent;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.ChildProtectionActivity;
import com.hihonor.magichome.activity.HomeRequestPermissionUtil;
import com.hihonor.magichome.activity.WelcomeActivity;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.WebViewPreloader;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.adapter.HiFragmentPagerAdapter;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.reportlogs.ReportLogSdkService;
import com.hihonor.magichome.appupdate.app.AppDownloadManager;
import com.hihonor.magichome.appupdate.app.AppUpdateDownloadManager;
import com.hihonor.magichome.appupdate.app.SceneDownloadManager;
import com.hihonor.magichome.appupdate.app.UserActionInfoManager;
import com.hihonor.magichome.appupdate.app.model.AppUpdateInfo;
import com.hihonor.magichome.appupdate.app.model.DownloadInfo;
import com.hihonor.magichome.appupdate.app.model.UserActionInfo;
import com.hihonor.magichome.base.manager.BaseManager;
import com.hihonor.magichome.blur.BlurParam;
import com.hihonor.magichome.blur.SimpleHnBlurSwitch;
import com.hihonor.magichome.bottomtab.BottomTabManager;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.cointask.CoinTaskManager;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.deviceconnecting.utils.DeviceQrCodeUtil;
import com.hihonor.magichome.deviceconnecting.utils.ShortUrlConnectUtil;
import com.hihonor.magichome.devicediscover.DeviceDiscoverParams;
import com.hihonor.magichome.devicediscover.DeviceDiscoveryApiManager;
import com.hihonor.magichome.devicediscover.IDeviceDiscoverStatusListenerOutside;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.manager.RestartCommunicationProcUtil;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.discover.DiscoverRepository;
import com.hihonor.magichome.discover.EffectRemindItemBean;
import com.hihonor.magichome.discover.RemindBena;
import com.hihonor.magichome.discover.repo.EffectRemindViewModel;
import com.hihonor.magichome.discover.save.SavePreloadDiscover;
import com.hihonor.magichome.discover.util.DiamondPositionUpdateEvent;
import com.hihonor.magichome.extras.lifecycle.LifecycleObserverManager;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.fragment.DiscoverFragment;
import com.hihonor.magichome.fragment.MineFragment;
import com.hihonor.magichome.fragment.ScenarioFragment;
import com.hihonor.magichome.fragment.VMallFragment;
import com.hihonor.magichome.home.HomeNewFragment;
import com.hihonor.magichome.home.constants.Feature;
import com.hihonor.magichome.home.constants.RedDotEvent;
import com.hihonor.magichome.home.family.ParentHelperManager;
import com.hihonor.magichome.home.helper.NewUserGuideHelper;
import com.hihonor.magichome.home.processor.HomeDialogManager;
import com.hihonor.magichome.homemanager.AppConfigInfo;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.login.CheckCountryProcessor;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.messaging.push.manager.token.PushTokenManager;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.bean.CheckUnreadMessageReq;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.magichome.mvvm.AccountDataViewModel;
import com.hihonor.magichome.mvvm.MainViewModel;
import com.hihonor.magichome.operation.openscreen.OpenScreenViewModel;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.RnPluginPackageInfo;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.todownloadInfo.PluginToDownloadInfoManager;
import com.hihonor.magichome.pluginmanager.utils.PluginCheckResultActionUtils;
import com.hihonor.magichome.pref.PrefListInfo;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.process.DiscoverViewTaskHelper;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.rn.activities.CoinReactActivity;
import com.hihonor.magichome.rn.audio.RecordFileBackupPremissionSingleton;
import com.hihonor.magichome.rn.fragments.DiscoverReactFragment;
import com.hihonor.magichome.rn.fragments.ScenarioReactFragment;
import com.hihonor.magichome.route.RouteCenter;
import com.hihonor.magichome.route.extend.AppLaunchHAUtils;
import com.hihonor.magichome.scene.createScene.PhoneCellRingtoneManager;
import com.hihonor.magichome.scene.extraaddress.ExtraAddressDBManager;
import com.hihonor.magichome.scene.simpleEventBus.BlurEnableEvent;
import com.hihonor.magichome.scene.simpleEventBus.NotificationSceneEvent;
import com.hihonor.magichome.utils.AccountUtil;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.AppEnvChangeHelper;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.BluetoothPermissionUtil;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.ConnectionUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PermissionUtils;
import com.hihonor.magichome.utils.QRCodeUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.ReRequestUtil;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.magichome.utils.agreement.DeviceUtilNew;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.magichome.web.SignSucc;
import com.hihonor.magichome.widget.BubbleHintPopWindowNew;
import com.hihonor.magichome.widget.ImageTextView;
import com.hihonor.magichome.wxopenapp.ClipBoardOpenTagManager;
import com.hihonor.operation.Util.OperationRasterizedUI;
import com.hihonor.operation.base.basemodel.OperationInfoData;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.hihonor.operation.template.autodiscover.AutoDiscoverViewModel;
import com.hihonor.operation.template.autodiscover.PreloadDiscoverEnum;
import com.hihonor.sceneservice.client.ability.SceneAbility;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;
import com.hihonor.uikit.phone.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.liulishuo.okdownload.StatusUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.tencent.mmkv.MMKV;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MainActivity
 */
@NBSInstrumented
@Route(path = "/HomePage/main", name = "首页")
public class MainActivity extends BaseActivity implements
    IDeviceDiscoverStatusListenerOutside, ActivityStackManager.MainActivityInterface
    , DefaultHardwareBackBtnHandler, IObserver<BlurEnableEvent> {

    private static final String TAG = "MainActivity";
    /**
     * Fragment classes in tab order: index 0 device, 1 scenario, 2 discover, 3 mall, 4 mine. This
     * order must match navTabs and every hard-coded tab index in this class, such as tab 4 for the
     * mine dot and tab 3 for the mall. initViewPager uses this array unless getRnSwitchConfig
     * returns "1".
     */
    public static final Class[] HOME_FRAGMENT_CLASSES = new Class[] {
        HomeNewFragment.class, ScenarioFragment.class, DiscoverFragment.class, VMallFragment.class,
            MineFragment.class
    };
    /**
     * Same five-slot layout as HOME_FRAGMENT_CLASSES, but slots 1 and 2 hold React Native
     * fragments. It is chosen only when getRnSwitchConfig returns exactly "1"; any other value,
     * including null, falls back to the native set.
     */
    public static final Class[] RN_FRAGMENT_CLASSES = new Class[] {
            HomeNewFragment.class, ScenarioReactFragment.class, DiscoverReactFragment.class, VMallFragment.class,
            MineFragment.class
    };
    /**
     * Static, so it is shared by every instance in the process. It is set to the request code just
     * before a runtime permission request and reset to 0 in onRequestPermissionsResult.
     * reportNotifyStatus reports nothing while it is non-zero, which keeps the notification state
     * from being reported while a system permission prompt is still open.
     */
    public static int pendingRequestCode = 0;
    /**
     * Last notification switch state sent by reportNotifyStatus, as "1" or "0". It starts empty,
     * so the first report in a process always goes out. After that an event is sent only when the
     * state flips, for example from "1" to "0" after the user turns notifications off.
     */
    public static String lastNotifyStatus = "";
    /**
     * Permission set that requestInitialPermissions uses below Android 12 (S), where the
     * nearby-device and notification runtime permissions in ALL_PERMISSIONS do not apply.
     */
    public static final String[] LOCATION_PERMISSIONS = {
        Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Full set that requestInitialPermissions checks on Android 12 (S) and later.
     * requestPermissionList sends only the group of its first entry in each round, so location,
     * then Bluetooth, then notifications are normally asked for in successive rounds.
     */
    public static final String[] ALL_PERMISSIONS = {
        Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.POST_NOTIFICATIONS
    };
    /**
     * Cap on request rounds that onRequestPermissionsResult compares with permissionRequestCount.
     * On S and later it is 3, so after the first answer (count 1) and the second (count 2) the
     * remaining pendingPermissions are checked again, and after the third the denied list is
     * reported. Below S it is 1, so the first answer goes straight to onPermissionFailed or
     * onPermissionAllGranted.
     */
    public static final int MAX_PERMISSION_REQUESTS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? 3 : 1;
    /**
     * Message.what codes for the main-looper handler. The handler acts on MSG_NETWORK_AVAILABLE,
     * MSG_NETWORK_LOST and MSG_PLUGIN_UPDATE_RESULT.
     */
    private static final int MSG_NETWORK_AVAILABLE = 1;
    private static final int MSG_NETWORK_LOST = 2;
    private static final int MSG_PLUGIN_UPDATE_RESULT = 3;
    private static final int MSG_DISCOVERY_UNAVAILABLE = 10;
    /**
     * Results with this code are passed unchanged to RecordFileBackupPremissionSingleton, which
     * handles that request itself.
     */
    private static final int REQUEST_RECORD_BACKUP_CODE = 2001;
    /**
     * The result branch for this code only looks for BLUETOOTH_CONNECT and refreshes the BLE
     * device list once the permission is held.
     */
    private static final int REQUEST_ALL_PERMISSION_CODE = 3000;
    /**
     * Request code used by requestPermissionList. Its result drives the multi-round loop in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_CODE = 4097;
    /**
     * Request code used by checkNotificationChannels for the one-time POST_NOTIFICATIONS prompt.
     * Its result only closes dialogs and reports the notification state.
     */
    private static final int REQUEST_NOTIFICATION_STATUS_CODE = 4098;
    /**
     * Compared in onActivityResult together with RESULT_OK. A device QR result then goes to the
     * short-URL handler or straight to the add-device flow, without the safety check that the
     * generic scan path uses.
     */
    private static final int REQUEST_SCAN_DEVICE_QR_CODE = 4098;
    /**
     * Result code of the generic QR scan. Its payload is checked asynchronously by
     * DeviceQrCodeUtil.checkMagicQrCodeAsync before it is routed in onQrParsed.
     */
    private static final int REQUEST_SCAN_QR_CODE = 4099;
    /**
     * Milliseconds, because Handler.postDelayed takes milliseconds. delayCheckPermissions waits
     * this long before requestInitialPermissions, so the request runs after the current
     * main-thread work has finished.
     */
    private static final long DELAY_CHECK_PERMISSION_TIME = 20L;
    /**
     * Milliseconds that checkNotificationPermission waits before checkNotificationChannels, so the
     * dialog decision is made before the notification permission request can fire.
     */
    private static final long DELAY_CHECK_NOTIFY_CHANNEL = 30L;
    /**
     * Length in milliseconds of each discovery window. startDiscoveryTask posts stopDiscoveryTask
     * this far ahead, and startBleDiscovery schedules its stop after the same 10 s.
     */
    private static final long PERIODIC_DISCOVERY_INTERVAL = 10000L;

    @Autowired(name = "final_target_route_uri")
    public String finalTargetRouteUri;

    /**
     * When non-empty, initData makes it the current wallpaper home and blanks the "homeId" extra
     * on the launch intent.
     */
    @Autowired(name = "homeId")
    public String homeId;

    /**
     * Reset to null at the start of onNewIntent so a later intent does not reuse the scene list
     * from an earlier one.
     */
    @Autowired(name = "scene_list_id")
    public String sceneListId;

    /**
     * Read by reportNotificationClick, which sends a notification-click event with type
     * migrate_type when this is true.
     */
    @Autowired(name = "migrate_all_scenes")
    public boolean migrateAllScenes;

    /**
     * Read by reportNotificationClick, which sends a notification-click event with type
     * request_permission_type when this is true.
     */
    @Autowired(name = "query_all_scenes_permission")
    public boolean queryAllScenesPermission;

    /**
     * One-shot flag. checkMigrateStart schedules startMigrate when it is true and then clears it,
     * so repeated onNewIntent calls start the migration only once per injected value.
     */
    @Autowired(name = "execute_migrate")
    public boolean executeMigrate;

    /**
     * Created in initEffectRemindViewModel. Its remind LiveData feeds showRemindDots, which sets
     * the tab icons and dots for tabs 1, 2 and 3.
     */
    public EffectRemindViewModel effectRemindViewModel;
    /**
     * Cancelled with interruption and cleared by cancelScheduledTask, which runs from
     * dismissAndRoute.
     */
    public ScheduledFuture<?> discoverFuture;
    /**
     * Rationale dialog for POST_NOTIFICATIONS, created in checkNotificationPermission. Its dismiss
     * listener continues with showGuideAndRoute, and the permission result handlers close it.
     */
    public CustomDialog notificationDialog;
    /**
     * Bottom bar found in initView. Tab selection, dot state, blur and bottom padding for the
     * navigation bar all go through this view.
     */
    public HwBottomNavigationView navTabBar;
    /**
     * Pages cannot be swiped (setUserInputEnabled(false)), so the page only changes through tab
     * selection or setCurrentItem.
     */
    public ViewPager2 viewPager;
    /**
     * Shown only when DeviceUtilNew.isDemoDevice() is true; see updateDemoForSaleVisibility.
     */
    public RelativeLayout demoForSaleLayout;

    // 版本更新信息
    public AppUpdateInfo appUpdateInfo;

    // scene service 版本updateInfo
    public AppUpdateInfo sceneUpdateInfo;

    // 当前 Tab 标签布局
    public NavTab[] navTabs;
    /**
     * Blur controller for navTabBar. It starts without blur and is switched by updateBlurAbility
     * when bottomBarBlurEnabled changes.
     */
    public SimpleHnBlurSwitch blurSwitch;
    /**
     * Created in initData, or lazily in onResume if it is still null. cleanUp runs on logout, on a
     * not-logged-in resume and in onDestroy.
     */
    public CheckCountryProcessor countryProcessor;
    public HiFragmentPagerAdapter pagerAdapter;
    /**
     * Parameters for MLink CoAP discovery, built once in initDeviceDiscoverParams and passed to
     * startDiscover by startDiscoveryTask.
     */
    public DeviceDiscoverParams discoverParams;
    /**
     * Parameters for the BLE and protocol-shelf scan that startBleDiscovery passes with a null
     * listener.
     */
    public DeviceDiscoverParams bleDiscoverParams;
    public OpenScreenViewModel openScreenViewModel;
    /**
     * Package info for "MAGIC-BUSINESS", looked up by requestRnPluginParams. It stays null when
     * the plugin manager has no entry.
     */
    public RnPluginPackageInfo rnPluginPackageInfo;
    public AutoDiscoverViewModel autoDiscoverViewModel;
    /**
     * Last QR add-device task handed to the thread pool. onDestroy removes it from the pool so a
     * queued task does not run after the activity is gone.
     */
    public Runnable pendingRunnable;
    /**
     * Recomputed on every startMLinkCoapDiscoveryAuto call as PREF_CURRENT_HOME_TYPE != 0. While
     * true, automatic MLink discovery is skipped.
     */
    public boolean isSharedHome;

    // 弹出更新dialog ui
    public CustomDialog updateTipsDialog;
    public CustomDialog appUpdateDialog;
    /**
     * Kept so handleAppUpdateForPluginRequire does not build a second dialog while this one is
     * showing.
     */
    public CustomDialog pluginUpdateDialog;

    // 基准 Tab索引
    private int mCurrentTabIndex;

    // 是否正在发起MLink局域网发现
    public boolean mlinkDiscovering;
    /**
     * Obtained lazily in cancelWifiTransport and reused on later resumes.
     */
    public ConnectivityManager connectivityManager;
    /**
     * Set in onStop and onPause respectively. isCoveredByTransparentPage reads both and resets
     * them.
     */
    public boolean isStopped;
    public boolean isPaused;

    // 插件有新版本红点
    public boolean pluginHasNewVersion;
    /**
     * Receiver for the route log switch reply, registered only for the 3 s window set up in
     * initRouteLogIfNeeded.
     */
    public BroadcastReceiver logReceiver;
    /**
     * Built in initData with callbacks for tab switch, sub-fragment index and sub-page key. It
     * picks the initial tab from mainSubPagePath and does the same in onNewIntent.
     */
    public MainActivityRouteSupporter routeSupporter;

    /**
     * Sub-page path passed to routeSupporter on create and on each new intent. onNewIntent clears
     * it first so a stale path is not applied again.
     */
    @Autowired(name = "main_sub_page_path")
    public String mainSubPagePath;

    /**
     * Injected floor position. onNewIntent resets it to 0, and the discover floor fields below to
     * null, before handling the new intent.
     */
    @Autowired(name = "sub_page_floor_position")
    public int subPageFloorPosition;

    @Autowired(name = "discover_sub_page_floor_id")
    public String discoverSubPageFloorId;

    @Autowired(name = "discover_sub_page_floor_type")
    public String discoverSubPageFloorType;

    @Autowired(name = "discover_sub_page_more_page_floor_id")
    public String discoverSubPageMorePageFloorId;

    /**
     * Token for handler.postDelayed. removeCallbacksAndMessages(lock) then removes only the
     * pending discovery stop posted with this token and leaves other handler messages alone.
     */
    public final Object lock = new Object();
    /**
     * Holds the app and scene service update subscriptions created in checkUpdate and
     * checkSceneService.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Time of the last plugin version check that returned true. doCheckPluginVersion skips any
     * call within one hour (3600000 ms) of it.
     */
    public long lastVersionCheckTime = 0L;
    /**
     * Makes loadAccountData fetch account data at most once per activity instance, however many
     * times onResume runs.
     */
    public boolean accountLoaded = false;
    public MainViewModel mainViewModel = null;
    public AccountDataViewModel accountViewModel = null;
    public PublishSubject<Integer> tabSubject = PublishSubject.create();
    public boolean childProtectionShown = false;
    /**
     * Permissions still to be requested in the current round. checkPermissions replaces its
     * content, and onRequestPermissionsResult removes denied entries so later rounds ask only for
     * the rest.
     */
    public List<String> pendingPermissions = new ArrayList<>();
    /**
     * Permissions refused during the request rounds. When the round cap is reached and this list
     * is non-empty, it is passed to onPermissionFailed.
     */
    public List<String> deniedPermissions = new ArrayList<>();
    /**
     * Set by onPermissionFailed. showPermissionDeniedDialog shows the location row only when this
     * is true; the phone and Bluetooth flags below work the same way.
     */
    public boolean locationDenied = false;
    public boolean bluetoothDenied = false;
    public boolean phoneDenied = false;
    /**
     * Guards mainViewModel.loadData so it runs only on the first onResume. onDestroy calls release
     * only when loading happened.
     */
    public boolean mainViewModelLoaded = false;
    /**
     * Set when the app settings page is opened. The next onResume marks permissions as granted in
     * the view model and clears it.
     */
    public boolean returnFromSettings = false;
    /**
     * Set by the handler network messages and by onAccountInfoAvailable, then posted to
     * currentNetworkState.
     */
    public boolean networkAvailable = false;
    /**
     * Time of the last unconfirmed back press, used by onBackPressed for the 2 s double-press
     * exit.
     */
    public long lastBackPressTime = 0L;
    /**
     * Throttle stamp for onInsetsApplied, so the column check runs at most once per second.
     */
    public long lastInsetsTime = 0L;
    public boolean stateFlag = false;
    public boolean pendingFlag = false;
    /**
     * Incremented on each requestPermissionList call and compared with MAX_PERMISSION_REQUESTS
     * after each result.
     */
    public int permissionRequestCount = 0;
    /**
     * Together with sceneUpdateChecked, lets cleanOldFilesIfReady run only after both update
     * queries have finished, whether they succeeded or failed.
     */
    public boolean appUpdateChecked = false;
    public boolean sceneUpdateChecked = false;
    /**
     * Last UI language seen in onCreate. It starts at -1 on each new instance, so device names are
     * refreshed unless the stored language is also -1.
     */
    public int uiLanguage = -1;

    // Is discover的红点
    public boolean discoverRedDot = false;

    // 蓝钻界面红点显示标识
    public boolean diamondActive = false;
    /**
     * Set when BLUETOOTH_CONNECT is missing during the initial permission check. onResume or a
     * permission result clears it once the permission is granted and refreshes the BLE device
     * list.
     */
    public boolean bluetoothPermissionPending = false;

    /**
     * Bound to the main looper, so the state changes and dot updates below always run on the UI
     * thread, even when the message is sent from a pool thread such as sendPluginStatus.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_NETWORK_AVAILABLE:
                    networkAvailable = true;
                    break;
                case MSG_NETWORK_LOST:
                    networkAvailable = false;
                    break;
                case MSG_PLUGIN_UPDATE_RESULT:
                    // msg.obj is the Boolean built by sendPluginStatus. Passing false to
                    // updateTabDot does not simply hide the dot, because updateTabDot then asks
                    // hasTabDot whether another source still needs it.
                    pluginHasNewVersion = (Boolean) msg.obj;
                    updateTabDot(4, pluginHasNewVersion);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Registered with LoginManager in initData and unregistered in onDestroy. Login and logout go
     * through onAccountChanged; profile changes go through onAccountEvent.
     */
    public HonorAccountChangeListener accountChangeListener = new HonorAccountChangeListener() {
        @Override
        public void onAccountChanged(HonorAccountInfo info, boolean isLogin) {
            LogUtil.info(TAG, "notifyLoginStatus isLogin:" + isLogin);
            // The scene service is told about the account on a pool thread. The user id is null on
            // logout or when no account info was given.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    String userId;
                    if (isLogin && info != null) {
                        userId = info.getUserId();
                    } else {
                        userId = null;
                    }
                    SceneAbility.notifyAccount(mContext, userId);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
            reportMarketChannel();
            // On logout the country check is reset, the coin task list is cleared, and if the coin
            // React screen is on top the main page is brought back with CLEAR_TOP, which removes
            // that screen from the stack.
            if (!isLogin) {
                LogUtil.info(TAG, "main activity send logout event");
                if (countryProcessor != null) {
                    countryProcessor.cleanUp();
                }
                CoinTaskManager.getInstance().clearDmpList();
                if (ActivityStackManager.getInstance().getTopActivity() instanceof CoinReactActivity) {
                    ARouter.getInstance().build("/HomePage/main").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
                }
            }
            // The loginStateLiveData observer runs onAccountInfoAvailable, which re-runs the
            // account type, plugin and scene service checks.
            mainViewModel.loginStateLiveData.setValue(isLogin);
            BaseManager.getInstance().setAccountInfo(AccountUtil.convertAccountInfo(info));
            openScreenViewModel.startLoading(mContext);
            // This branch reads info.getUserId() and info.getCountryCode() directly, so a login
            // callback must pass a non-null account.
            if (isLogin) {
                syncPersonalSettings();
                // Lab devices are queried for two separate type values. Each success that returns
                // true calls FlowableFactory.notifyObservers with "DEVICE_INFO" so device
                // observers reload; failures are ignored.
                LabDevManager.getInstance().queryLabDeviceByUserId(1, info.getUserId(), new DeviceCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean success) {
                        if (success) {
                            FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO"});
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {}
                });
                LabDevManager.getInstance().queryLabDeviceByUserId(2, info.getUserId(), new DeviceCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean success) {
                        if (success) {
                            FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO"});
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {}
                });
                loadAppConfig();
                // A non-empty country code other than "CN" opens the country dialog. An empty code
                // is only logged and shows no dialog.
                if (!TextUtils.isEmpty(info.getCountryCode())) {
                    if (!info.getCountryCode().equals("CN")) {
                        LogUtil.info(TAG, "473_acInfo_ccode:" + info.getCountryCode());
                        if (countryProcessor != null) {
                            countryProcessor.showCountryDialog();
                        }
                    }
                } else {
                    LogUtil.info(TAG, "475_acInfo_ccode is empty");
                }
                // The result of the widget list query is only logged here.
                CreateWidgetDialogManager.getInstance().queryWidgetList(new DeviceCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        LogUtil.info(TAG, "CreateWidgetDialogManager queryWidgetList data = " + data);
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        LogUtil.error(TAG,
                                "CreateWidgetDialogManager queryWidgetList errorCode = " + errorCode
                                        + ", errorInfo = " + errorInfo);
                    }
                });
                ConfigManager.getInstance().queryReportLogSdkSwitch();
                ConfigManager.getInstance().queryScreenshotFeedbackSwitch();
            } else {
                // On logout the report log service is looked up. If it is missing, the method
                // returns at once and the screenshot feedback switch and the discover task cache
                // are left as they were.
                ReportLogSdkService service = (ReportLogSdkService) ServiceImplManager.inst()
                        .getService("report_log_sdk_service");
                if (service == null) {
                    return;
                }
                LogUtil.info(TAG, "logOut Report Sdk");
                service.logOut();
                ConfigManager.getInstance().setScreenshotFeedbackIsOpen(false);
                DiscoverViewTaskHelper.getInstance().clear();
            }
        }

        @Override
        public void onAccountEvent(String userId, String info) {
            LogUtil.info(TAG, "notifyUserInfoChanged.");
            checkAccountType();
            HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo();
            if (accountInfo != null) {
                BaseManager.getInstance().setAccountInfo(AccountUtil.convertAccountInfo(accountInfo));
            }
            if (mainViewModel != null) {
                mainViewModel.userInfoChanged.postValue(Boolean.TRUE);
            }
        }

        // If the marketing settings were never uploaded, the local state is uploaded. Otherwise
        // the server is queried, and the local state is uploaded only when the server has no data,
        // so the client never overwrites settings that already exist on the server.
        private void syncPersonalSettings() {
            MMKV mmkv = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE);
            PrefType type = PrefType.PREF_PERSONAL_SVR_MARKETING_UPLOADED;
            if (!mmkv.getBoolean(type.getPrefKey(), type.getDefaultBooleanValue())) {
                ReRequestUtil.upLoadStatueInit();
            } else {
                ReRequestUtil.queryStLogin(mContext, hasData -> {
                    if (!hasData) {
                        LogUtil.info(TAG, "updatePersonalSvr,server is empty, sync client to server.");
                        ReRequestUtil.upLoadStatueInit();
                    }
                });
            }
        }
    };

    /**
     * Runs on the thread pool, from onPause. It first removes the stop already queued with the
     * lock token so the stop does not run a second time, then clears the running flag and stops
     * discovery.
     */
    public final Runnable stopDiscoveryTask = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            handler.removeCallbacksAndMessages(lock);
            setMlinkDiscovering(false);
            DeviceDiscoveryApiManager.getDiscoverApi().stopDiscover();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * Starts one bounded MLink round. Removing earlier lock-tagged callbacks first keeps windows
     * from overlapping: a round started at 0 s would stop at 10 s, but a restart at 4 s removes
     * that stop and schedules a new one at 14 s.
     */
    public final Runnable startDiscoveryTask = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // The canceled-device list in HomeDialogManager is cleared before each round starts.
            HomeDialogManager.getInstance().clearCanceledDevices();
            handler.removeCallbacksAndMessages(lock);
            setMlinkDiscovering(true);
            DeviceDiscoveryApiManager.getDiscoverApi().startDiscover(discoverParams, MainActivity.this);
            handler.postDelayed(stopDiscoveryTask, lock, PERIODIC_DISCOVERY_INTERVAL);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * Calls dismissAndRoute, which dereferences notificationDialog, so it may only run after that
     * dialog has been created.
     */
    public final Runnable dismissRunnable;

    public MainActivity() {
        dismissRunnable = () -> dismissAndRoute();
    }

    /**
     * Only for accounts whose user type is neither 1 nor 2 and who have not accepted product push.
     * The notification card shows when more than 7 whole days have passed since the stored click
     * time: 8 days gives toDays 8 > 7 and shows it, while 7 days 23 hours gives 7 and does not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignSucc signSucc) {
        LogUtil.info(TAG, "onEvent, tips sign,push switch not open");
        HonorAccountInfo acInfo = LoginManager.getInstance().getAccountInfo();
        if (acInfo != null && 1 != acInfo.getUserType() && 2 != acInfo.getUserType()
            && !PrefManager.getBooleanOrDefault(getApplicationContext(), PrefType.PREF_MSG_PUSH_PRODUCT_ACCEPTED,
                false)) {
            long clickTipsTime = PrefManager.getLong(this,
                PrefType.PREF_UPDATE_ACTIVITY_HAS_BEGIN_CLICK_KNOW_TIME);
            long currentTime = System.currentTimeMillis();
            if (TimeUnit.MILLISECONDS.toDays(currentTime - clickTipsTime) > 7L) {
                LogUtil.info(TAG, "onEvent set notification message card");
                mainViewModel.notificationEnabled.setValue(Boolean.TRUE);
            } else {
                LogUtil.info(TAG, "onEvent notification but not over 7 days");
            }
        }
    }

    /**
     * A non-null login event starts the login flow, or shows a no-network toast when the network
     * is unavailable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        LogUtil.info(TAG, "receive home LoginEvent");
        if (loginEvent != null) {
            LogUtil.info(TAG, "receive home loginEvent in");
            loginIfNetwork();
        } else {
            LogUtil.warn(TAG, "receive onEvent");
        }
    }

    /**
     * Relaunches this activity on tab 3 with CLEAR_TOP. Whichever of initData or onNewIntent
     * receives the intent reads "home_tab_index" and selects tab 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Jump2HomeEvent event) {
        LogUtil.info(TAG, "onEvent, Jump2HomeEvent");
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        intent.putExtra("home_tab_index", 3);
        intent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentHelper.safeStartActivity(this , intent, TAG);
    }

    /**
     * The user turned down the agreement, so the mall tab (3) is left for the device tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefuseAgreementEvent event) {
        LogUtil.info(TAG, "receive RefuseAgreementEvent");
        if (mCurrentTabIndex == 3) {
            selectTab(0);
        }
    }

    /**
     * Reads the third-party dot flag with a default of true here, whereas hasTabDot uses the
     * PrefType default. The result updates the tab 4 dot and the link-accounts row dot on the mine
     * page if that view exists.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEvent(RedDotEvent event) {
        LogUtil.info(TAG, "receive RedDotEvent");
        MMKV mmkv = HnMMKVManager.getInstance().getMMKVFromSpFile(
            HnMMKVConfig.SpFile.MIDEA_CLOUD_FILE);
        boolean isRedDotShow = mmkv.getBoolean(PrefType.PRET_RED_DOT_SHOW.getPrefKey(), true);
        LogUtil.info(TAG, "onSharedPreferenceChanged--->isRedDotShow:" + isRedDotShow);
        LogUtil.info(TAG, "dot Midea:" + isRedDotShow);
        updateTabDot(4, isRedDotShow);
        ImageTextView connectThirdPlatforms =
            (ImageTextView) findViewById(com.hihonor.magichome.domestic.R.id.mine_link_accounts);
        if (connectThirdPlatforms != null) {
            connectThirdPlatforms.setDotVisible(isRedDotShow);
        }
    }

    /**
     * Ignored while the discover tab is current. Otherwise the tab 2 dot shows when the diamond is
     * visible or a discover remind is pending.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEvent(DiamondPositionUpdateEvent event) {
        if (mCurrentTabIndex != 2) {
            diamondActive = event.visible;
            updateTabDot(2, diamondActive || discoverRedDot);
        }
    }

    /**
     * Builds both parameter sets together, only once. A later call keeps the existing objects, so
     * any changes made to them stay in place.
     */
    private void initDeviceDiscoverParams() {
        if (discoverParams == null) {
            discoverParams = new DeviceDiscoverParams(6);
            discoverParams.isOverseaPackage = false;
            discoverParams.discoverTypeList.add("DISCOVERY_TYPE_MLINKCOAP");

            bleDiscoverParams = new DeviceDiscoverParams(6);
            bleDiscoverParams.isOverseaPackage = false;
            bleDiscoverParams.discoverTypeList.add("DISCOVERY_TYPE_BLE");
            bleDiscoverParams.discoverTypeList.add("DISCOVERY_TYPE_PROTOCOL_SHELF");
        } else {
            LogUtil.info(TAG, "initDeviceDiscoverParams, deviceDiscoverParams is not null");
        }
    }

    /**
     * The unread message count and the activity dot LiveData both end in updateTabDot for tab 4.
     */
    public final void observeTabViewModels() {
        mainViewModel.unreadMessageCountLiveData.observe(this, count -> onMsgCountChanged(count));
        mainViewModel.redDotVisibleLiveData.observe(this, isNeedShow -> onActivityDotChanged(isNeedShow));
    }

    public final void initBottomNavigation() {
        // Passes each NavTab's title and icon to the bar in index order, so bar positions line up
        // with the fragment array.
        for (int i = 0; i < navTabs.length; i++) {
            com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView bar = navTabBar;
            bar.z(navTabs[i].titleRes, ContextCompat.getDrawable(this, navTabs[i].iconRes));
        }
        selectTab(0);
        int screenHeight = UxUtils.getRealScreenHeight(this);
        LogUtil.error(TAG, "getScreenHeight  temp::::" + UxUtils.pxToDp(this, screenHeight));
        navTabBar.b0(mContext.getString(com.hihonor.operation.R.string.nav_tab_device),
            mContext.getDrawable(com.hihonor.operation.R.drawable.tab_device_selector), 0, false);
        // The three overrides below forward item events to BottomTabManager and keep
        // mCurrentTabIndex and viewPager aligned with the bar.
        navTabBar.setBottomNavListener(
            new com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView.BottomNavListener() {
            @Override
            public void a(MenuItem item, int index) {
                LogUtil.info(TAG, "onBottomNavItemReselected MenuItem i:" + index + ",mCurrentTabIndex:"
                    + mCurrentTabIndex);
                if (mCurrentTabIndex == index) {
                    BottomTabManager.getInstance().onTabReselected(item, index);
                }
            }

            @Override
            public void b(MenuItem item, int index) {
                LogUtil.info(TAG, "onBottomNavItemUnselected MenuItem" + index);
                BottomTabManager.getInstance().onTabUnselected(item, index);
            }

            @Override
            public void c(MenuItem item, int index) {
                LogUtil.info(TAG, "onBottomNavItemSelected MenuItem" + index);
                if (mCurrentTabIndex != index) {
                    mCurrentTabIndex = index;
                    showTabAndNotify(mCurrentTabIndex);
                }
                BottomTabManager.getInstance().onTabSelected(item, index);
                // Leaving the device tab (0) closes the app update tips dialog.
                if (0 != index && updateTipsDialog != null && updateTipsDialog.isShowing()) {
                    LogUtil.debug(TAG, "showUpdateDialog dismiss");
                    updateTipsDialog.dismiss();
                }
                // discoverRedDot is cleared first because updateTabDot(2, false) asks hasTabDot,
                // and hasTabDot returns false for every index except 4, so the dot goes away.
                if (index == 2) {
                    PrefManager.putLong(mContext, PrefType.PREF_CLICK_DISCOVER_TIME,
                        System.currentTimeMillis());
                    discoverRedDot = false;
                    updateTabDot(2, false);
                }
                if (index == 3) {
                    PrefManager.putLong(mContext, PrefType.PREF_CLICK_HONOR_CHOICE_TIME,
                        System.currentTimeMillis());
                    updateTabDot(3, false);
                }
                // Opening the scenario tab may show the scene service update dialog before the dot
                // is cleared.
                if (index == 1) {
                    showSceneServiceUpdateDialog();
                    PrefManager.putLong(mContext, PrefType.PREF_CLICK_HONOR_SCENE_TIME,
                        System.currentTimeMillis());
                    updateTabDot(1, false);
                }
            }
        });

        BottomTabManager.getInstance().init(this, navTabBar);

        // Each inset change pads the bar for the navigation bar and then re-measures the bar
        // height through update.
        Runnable update = () -> observeNavTabBarSize();
        View rootView = findViewById(com.hihonor.magichome.R.id.my_content_view);
        rootView.setOnApplyWindowInsetsListener((v, insets) -> onNavInsets(update, v, insets));
    }

    /**
     * Runs after a post, so padding and measurement reflect the latest layout. Window changes can
     * send many inset callbacks, so the column check is throttled: callbacks at 0, 300 and 1200 ms
     * after a previous check run it only at 0 and 1200 ms.
     */
    public final void onInsetsApplied(int navigationBarHeight, Runnable update) {
        updateNavBarHeight(navigationBarHeight);
        update.run();

        /* 底导手势 因分屏等操作的窗口变化回调过多，只在一定间隔内才去检测一次分栏更新 */
        long now = System.currentTimeMillis();
        if (now - lastInsetsTime > 1000L) {
            lastInsetsTime = now;
            LogUtil.info(TAG, "initNavigationView OnApplyWindowInsetsListener check update");
            updateVoxColumns();
        }
    }

    /**
     * On R and later the bottom navigation bar inset comes from WindowInsets.Type; older releases
     * use the bottom system window inset. The padding is applied now and again after a post, and
     * the insets are returned unconsumed so child views still receive them.
     */
    public final WindowInsets onNavInsets(Runnable update, View v, WindowInsets insets) {
        int navigationBarHeight;
        boolean hasNavInset;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Insets navInset = insets.getInsets(WindowInsets.Type.navigationBars());
            navigationBarHeight = navInset.bottom;
            LogUtil.info(TAG, "initNavigationView: navInset = " + navInset);
            hasNavInset = true;
        } else {
            navigationBarHeight = insets.getSystemWindowInsetBottom();
            hasNavInset = false;
        }
        LogUtil.info(TAG, "initNavigationView: navigationBarHeight = " + navigationBarHeight
            + " " + navTabBar.getPaddingBottom() + " " + hasNavInset);
        updateNavBarHeight(navigationBarHeight);
        int height = navigationBarHeight;
        v.post(() -> onInsetsApplied(height, update));
        return insets;
    }

    /**
     * Hands navTabBar to ViewUtils.onMeasured with applyNavInsets as the callback.
     */
    public final void observeNavTabBarSize() {
        ViewUtils.onMeasured(navTabBar, view -> applyNavInsets(view));
    }

    /**
     * Skips the update when bottomBarHeight already holds this height, which avoids repeated
     * writes on every inset pass.
     */
    public final void applyNavInsets(View view) {
        int navigationBarHeight = navTabBar.getMeasuredHeight();
        int paddingBottom = navTabBar.getPaddingBottom();

        if (Objects.equals((Integer) mainViewModel.bottomBarHeight.getValue(), Integer.valueOf(navigationBarHeight))) {
            return;
        }
        LogUtil.info(TAG, "NavTabBar height:" + navigationBarHeight
            + " paddingBottom:" + paddingBottom);

        // The stored dp value leaves out the navigation bar padding. A 168 px bar with 48 px
        // padding at density 3.0 stores 40 dp, and 125 px of content would store 41 because the
        // cast truncates. The LiveData still gets the full 168 px.
        float density = getResources().getDisplayMetrics().density;
        int navHeightDp = (int) ((navigationBarHeight - paddingBottom) / density);
        LogUtil.info(TAG, "navTabBar height dp:" + navHeightDp);
        HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
            .putInt(PrefType.PREF_BOTTOM_HEIGHT.getPrefKey(), navHeightDp);
        mainViewModel.bottomBarHeight.setValue(navigationBarHeight);
    }

    /**
     * Out-of-range indexes are ignored. A true value sets the dot directly, while false is
     * recomputed through hasTabDot, so one source clearing its dot cannot hide a dot another
     * source still needs.
     */
    private void updateTabDot(int index, boolean showDot) {
        if (index >= 0 && index < navTabBar.getChildCount()) {
            if (showDot) {
                navTabBar.Y(index, showDot);
            } else {
                navTabBar.Y(index, hasTabDot(index));
            }
        }
    }

    /**
     * Only tab 4 has combined sources; every other index returns false. The sources are checked in
     * order: unread messages, the third-party flag, the lab dot, an app update, a plugin update
     * and the activity dot preference. The first match returns true, and the third-party check
     * also updates the link-accounts row dot.
     */
    public final boolean hasTabDot(int index) {
        LogUtil.info(TAG, "checkAllDotShow ---");
        if (index == 4) {
            Integer value = mainViewModel.unreadMessageCountLiveData.getValue();
            int hasMsg = value != null ? value.intValue() : 0;
            if (hasMsg > 0) {
                LogUtil.info(TAG, "dot hasMsg");
                return true;
            }
            ImageTextView connectThirdPlatforms =
                (ImageTextView) findViewById(com.hihonor.magichome.domestic.R.id.mine_link_accounts);
            MMKV mmkv = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.MIDEA_CLOUD_FILE);
            boolean isRedDotShow = mmkv.getBoolean(PrefType.PRET_RED_DOT_SHOW.getPrefKey(),
                PrefType.PRET_RED_DOT_SHOW.getDefaultBooleanValue());
            if (isRedDotShow) {
                LogUtil.info(TAG, "dot Midea");
                if (connectThirdPlatforms != null) {
                    connectThirdPlatforms.setDotVisible(true);
                } else {
                    LogUtil.info(TAG, "dot Midea null connectThirdPlatforms");
                }
                return true;
            } else {
                LogUtil.info(TAG, "no dot Midea");
                if (connectThirdPlatforms != null) {
                    connectThirdPlatforms.setDotVisible(false);
                }
            }

            if (LabDevManager.getInstance().shouldShowRedDot(this)) {
                LogUtil.info(TAG, "dot lab is open");
                return true;
            }
            if (AppDownloadManager.getInstance(mContext).isUpdateNeeded()) {
                LogUtil.info(TAG, "dot app new version");
                return true;
            }
            if (pluginHasNewVersion) {
                LogUtil.info(TAG, "dot plugin new version");
                return true;
            }
            if (PrefManager.getBoolean(mContext, PrefType.PREF_IS_SHOW_EXCITED_ACTIVITY_DOT)) {
                LogUtil.info(TAG, "dot activity is show");
                return true;
            }
        }
        LogUtil.info(TAG, "checkAllDotShow false");
        return false;
    }

    /**
     * check notification permission.
     */
    private void checkNotificationPermission() {
        // On Android 13 (TIRAMISU) and later, a missing POST_NOTIFICATIONS permission makes the
        // stored ask-again flag decide whether the rationale dialog opens. A granted permission
        // sets that flag to true.
        boolean isNotifyPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionChecker.checkSelfPermission(this,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                isNotifyPermission = PrefManager.getBoolean(this,
                    PrefType.PREF_IS_FIRST_REQUEST_NOTIFICATION_ASK_AGAIN);
            } else {
                PrefManager.putBoolean(this,
                    PrefType.PREF_IS_FIRST_REQUEST_NOTIFICATION_ASK_AGAIN, true);
            }
        }
        // The rationale dialog continues to showGuideAndRoute when dismissed. If a dialog is
        // already showing, routing proceeds at once rather than stacking a second dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && isNotifyPermission) {
            if (notificationDialog == null || !notificationDialog.isShowing()) {
                notificationDialog =
                    createShowTextDialog(this, com.hihonor.operation.R.string.permission_use_instruction,
                        com.hihonor.magichome.R.string.app_request_notification_permission_reason, true);
                notificationDialog.setOnDismissListener(
                    dialogInterface -> showGuideAndRoute());
            } else {
                showGuideAndRoute();
            }
        } else {
            showGuideAndRoute();
        }
        // Always scheduled, so the channel setup and the one-time permission request run whichever
        // branch was taken above.
        handler.postDelayed(() -> checkNotificationChannels(), DELAY_CHECK_NOTIFY_CHANNEL);
    }

    public final void startMigrate() {
        ParentHelperManager.getInstance(this).startMigrate(this);
    }

    /**
     * Reads root insets only after a global layout pass, since they are not available earlier. The
     * listener removes itself first so it runs exactly once per call.
     */
    public final void updateNavBarOnLayout() {
        LogUtil.info(TAG, "updateNavigationView start");
        View view = this.getWindow().getDecorView();
        view.getViewTreeObserver()
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    WindowInsets defaultInsets = view.getRootWindowInsets();
                    LogUtil.info(TAG, "updateNavigationView insets: " + defaultInsets);
                    if (defaultInsets != null) {
                        int navigationBarHeight;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            Insets navInset =
                                defaultInsets.getInsets(WindowInsets.Type.navigationBars());
                            navigationBarHeight = navInset.bottom;
                        } else {
                            navigationBarHeight = defaultInsets.getSystemWindowInsetBottom();
                        }
                        LogUtil.info(TAG,
                            "updateNavigationView NavigationBar Height: " + navigationBarHeight);
                        updateNavBarHeight(navigationBarHeight);
                    }
                }
            });
    }

    /**
     * Sets the bar's bottom padding to the navigation bar height and skips the call when the
     * padding already matches. onConfigurationChanged passes 0 in multi-window mode.
     */
    public final void updateNavBarHeight(int navigationBarHeight) {
        LogUtil.info(TAG,
            "updateNavigationBarHeight ,navigationBarHeight: " + navigationBarHeight
                + " ;paddingBottom: " + navTabBar.getPaddingBottom());
        if (navigationBarHeight != navTabBar.getPaddingBottom()) {
            navTabBar
                .setPadding(navTabBar.getPaddingLeft(), navTabBar.getPaddingTop(),
                    navTabBar.getPaddingRight(), navigationBarHeight);
        }
    }

    /**
     * Only the group of the first entry is sent in a round. With [COARSE_LOCATION,
     * BLUETOOTH_SCAN], only the two location permissions are requested; BLUETOOTH_SCAN stays in
     * pendingPermissions and is picked up by the next checkPermissions round. A rationale dialog
     * opens first when the group is not already granted.
     */
    private void requestPermissionList(List<String> permissions) {
        String[] permissionArr;
        if (ListUtil.isEmpty(permissions)) {
            return ;
        }
        if (permissions.get(0).equals(Manifest.permission.ACCESS_COARSE_LOCATION) ||
            permissions.get(0).equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionArr = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
            if (!SysUtil.isPermissionsGranted(this, permissionArr)) {
                createDialog(com.hihonor.operation.R.string.app_permission_location_caption,
                        com.hihonor.operation.R.string.app_permission_location_reason);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && permissions.get(0).equals(Manifest.permission.BLUETOOTH_CONNECT) ||
            permissions.get(0).equals(Manifest.permission.BLUETOOTH_SCAN)) {
            permissionArr = new String[]{
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN
            };
            if (!SysUtil.isPermissionsGranted(this, permissionArr)) {
                createDialog(com.hihonor.operation.R.string.app_permission_nearby_device_caption,
                        com.hihonor.operation.R.string.app_permission_nearby_device_reason);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permissions.get(0).equals(Manifest.permission.POST_NOTIFICATIONS)) {
            permissionArr = new String[]{Manifest.permission.POST_NOTIFICATIONS};
            if (!SysUtil.isPermissionsGranted(this, permissionArr)) {
                createDialog(com.hihonor.operation.R.string.permission_use_instruction,
                        com.hihonor.magichome.R.string.app_request_notification_permission_reason);
            }
        } else {
            // Permissions outside the three groups are requested as a single batch.
            permissionArr = permissions.toArray(new String[0]);
        }
        LogUtil.info(TAG, Arrays.toString(permissionArr));
        // The count and pendingRequestCode are set before the request, so the result handler
        // always sees this round counted. A SecurityException is only logged.
        try {
            permissionRequestCount++;
            pendingRequestCode = REQUEST_PERMISSION_CODE;
            ActivityCompat.requestPermissions(this, permissionArr, REQUEST_PERMISSION_CODE);
        } catch (SecurityException ex) {
            LogUtil.error(TAG, "securityException: ", ex.getMessage());
        }
    }

    /**
     * On Android 13 and later, a missing notification permission is requested once while the
     * ask-again flag is true, and the flag is then set false so it is not asked again. In every
     * other case the current state is reported.
     */
    public final void checkNotificationChannels() {
        int ret = PermissionChecker.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ret != PackageManager.PERMISSION_GRANTED) {
            PrefType type = PrefType.PREF_IS_FIRST_REQUEST_NOTIFICATION_ASK_AGAIN;
            boolean isFirstRequest = PrefManager.getBoolean(this, type);
            if (isFirstRequest) {
                pendingRequestCode = REQUEST_NOTIFICATION_STATUS_CODE;
                ActivityCompat.requestPermissions(this,
                    new String[] { Manifest.permission.POST_NOTIFICATIONS },
                    REQUEST_NOTIFICATION_STATUS_CODE);
                PrefManager.putBoolean(this, type, false);
            } else {
                reportNotifyStatus();
            }
        } else {
            reportNotifyStatus();
        }
        // Channel setup is one-time work guarded by preferences: the common channel is created
        // once and the scene execute channel is deleted once, each only when the message center
        // service is available.
        IMsgCenterService msgCenterService = ((IMsgCenterService) ServiceImplManager.inst()
            .getService("/service/msg/center"));
        if (msgCenterService != null) {
            boolean isCreateChannel = PrefManager
                .getBoolean(this, PrefType.PREF_IS_CREATE_COMMON_CHANNEL);
            if (!isCreateChannel) {
                msgCenterService.createNotificationChannel(this);
                PrefManager.putBoolean(this, PrefType.PREF_IS_CREATE_COMMON_CHANNEL, true);
            }
        }

        if (msgCenterService != null) {
            boolean isDelExecuteChannel = PrefManager
                .getBoolean(this, PrefType.PREF_DELETE_SCENE_EXECUTE_MSG_CHANNEL);
            if (!isDelExecuteChannel) {
                msgCenterService.deleteSceneExecuteMsgChannel(this);
                PrefManager
                    .putBoolean(this, PrefType.PREF_DELETE_SCENE_EXECUTE_MSG_CHANNEL, true);
            }
        }
    }

    /**
     * 展示新手引导，并跳转到待跳转的路由
     */
    public final void showGuideAndRoute() {
        // If the decor view has not been laid out yet, the same check is posted again on the main
        // looper until layout has happened, so the guide and the route never run against an
        // unmeasured window.
        if (!getWindow().getDecorView().isLaidOut()) {
            handler.post(() -> retryShowGuideAndRoute());
            return;
        }
        NewUserGuideHelper.getInstance().notifyPermissionGranted();
        // The pending route is consumed here, and clearing it keeps a later call from navigating
        // again.
        if (!TextUtils.isEmpty(finalTargetRouteUri)) {
            RouteCenter.getInstance().navigate(finalTargetRouteUri, this);
            finalTargetRouteUri = null;
        }
    }

    public final void retryShowGuideAndRoute() {
        showGuideAndRoute();
    }

    public final void reportNotifyStatus() {
        // Reports nothing while a permission request is outstanding. Otherwise it sends one event
        // per change of the system switch, compared with the process-wide lastNotifyStatus.
        if (pendingRequestCode == 0) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            LinkedHashMap<String, String> reportMaps = new LinkedHashMap<>();
            String notifyState = manager.areNotificationsEnabled() ? "1" : "0";
            if (!StringUtil.isEquals(lastNotifyStatus, notifyState)) {
                lastNotifyStatus = notifyState;
                reportMaps.put("notify_switch_status", notifyState);
                LogUtil.info(TAG, "reportNotifyStatus status： " + notifyState);
                HAUtil.reportEvent("030000208", "is_notify_switch_open", reportMaps);
            }
        }
    }

    @Override
    public boolean isMainActivity() {
        return true;
    }

    @Override
    public boolean isSetDefaultNavigationBar() {
        return false;
    }

    /**
     * Asks for wide color gamut output when a window exists, then styles the status bar for the
     * current dark mode.
     */
    @Override
    public void setImmersion() {
        if (getWindow() != null) {
            getWindow().setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
        }
        StatusBarUtil.setStatusBarUI(this, SysUtil.isDarkMode(getApplicationContext()), true);
    }

    @Override
    public int getResId() {
        return com.hihonor.magichome.R.layout.activity_main;
    }

    @Override
    public String getKey() {
        return String.valueOf(6);
    }

    @Override
    public void initView() {
        // 标识进入到了MainActivity
        HonorApplication.setMainPageDestroyed(false);
        HonorApplication.setMainPageDestroyed(false);

        // The activity is redirected to WelcomeActivity when privacy is not agreed or when it is
        // the first created activity (count 1 or less). finish and return skip all view setup, and
        // initData repeats the same test so it also does nothing.
        int openCount = LifecycleObserverManager.getInstance().getCreatedCount();
        LogUtil.info(TAG, "perf-key, initView openCount " + openCount);
        if (!PermissionUtils.isPrivacyAgreed()) {
            LogUtil.info(TAG, "User not accept privacy protocol, jump to WelcomeActivity");
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            IntentHelper.safeStartActivity(this , intent, TAG);
            finish();
            return;
        }
        if (openCount <= 1) {
            LogUtil.info(TAG, "openCount <=1 , jump to WelcomeActivity");
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            IntentHelper.safeStartActivity(this , intent, TAG);
            finish();
            return;
        }
        navTabBar = (HwBottomNavigationView) findViewById(com.hihonor.magichome.domestic.R.id.nav_tab_bar);
        viewPager = (ViewPager2) findViewById(com.hihonor.magichome.R.id.fragment_viewpager);
        demoForSaleLayout = (RelativeLayout) findViewById(com.hihonor.magichome.R.id.app_demo_for_sale_layout);
        mCurrentTabIndex = 0;
        // Built in the same order as the fragment class arrays. The hard-coded indexes elsewhere,
        // such as 3 for the mall and 4 for mine, depend on this order.
        navTabs = new NavTab[] {
            new NavTab(com.hihonor.operation.R.string.nav_tab_device,
                    com.hihonor.operation.R.drawable.tab_device_selector),
            new NavTab(com.hihonor.operation.R.string.nav_tab_scenario,
                    com.hihonor.operation.R.drawable.tab_scenario_selector),
            new NavTab(com.hihonor.operation.R.string.nav_tab_discover,
                    com.hihonor.operation.R.drawable.tab_discover_selector),
                new NavTab(com.hihonor.operation.R.string.discover_name_vmall,
                        com.hihonor.operation.R.drawable.tab_appstore_selector),
                new NavTab(com.hihonor.operation.R.string.nav_tab_mine,
                        com.hihonor.operation.R.drawable.tab_mine_selector)
        };

        // View models come first because initViewPager passes mainViewModel to the adapter and
        // initBottomNavigation reads it when measuring the bar.
        initViewModels();
        initViewPager();
        initBottomNavigation();
        updateDemoForSaleVisibility();
        // Blur starts off, with the plain background color, until bottomBarBlurEnabled reports
        // otherwise.
        blurSwitch = new SimpleHnBlurSwitch(this, navTabBar,
            new BlurParam.Builder().build());
        blurSwitch.updateBlurState(false,
            new ColorDrawable(mContext.getColor(com.hihonor.operation.R.color.colorBackground)));
        updateVoxColumns();
        RiskInfoCollector.init(this);
    }

    public final void updateDemoForSaleVisibility() {
        if (DeviceUtilNew.isDemoDevice()) {
            LogUtil.info(TAG, "magicHome is demo for sale, show bottom text.");
            demoForSaleLayout.setVisibility(View.VISIBLE);
        } else {
            demoForSaleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Every observer is tied to this activity's lifecycle. The cached discover data is loaded into
     * autoDiscoverViewModel only after its observers are attached, so the cache flows through
     * onPreloadDataLoaded and onDiscoverDataLoaded.
     */
    private void initViewModels() {
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        mainViewModel.switchTabIndex.observe(this, index -> onTabIndexChanged(index));
        accountViewModel = new ViewModelProvider(this).get(AccountDataViewModel.class);
        accountViewModel.getAccountData()
            .observe(this, result -> onSettingsQueried(result));
        accountViewModel.getAccountStatus()
            .observe(this, settings -> onSettingsChanged(settings));
        mainViewModel.getNetworkConnected()
            .observe(this, isAvailable -> onNetworkChanged(isAvailable));
        mainViewModel.loginStateLiveData.observe(this, available -> onAccountInfoAvailable(available));
        mainViewModel.diamondVisibleLiveData.observe(this, isReq -> onLoginChanged(isReq));
        mainViewModel.bottomBarBlurEnabled.observe(this, isBlur -> updateBlurAbility(isBlur));
        openScreenViewModel = new ViewModelProvider(this).get(OpenScreenViewModel.class);
        openScreenViewModel.getOperationLiveData()
            .observe(this, openScreenData -> onOpenScreenLoaded(openScreenData));
        autoDiscoverViewModel = new ViewModelProvider(this).get(AutoDiscoverViewModel.class);
        autoDiscoverViewModel.queryOperation("15000", "");
        autoDiscoverViewModel.operationLiveData
            .observe(this, operationInfoData -> onPreloadDataLoaded(operationInfoData));
        autoDiscoverViewModel.firstPageLiveData
            .observe(this, itemData -> onDiscoverDataLoaded(itemData));
        SavePreloadDiscover.getInstance().loadCacheIntoModel(getApplicationContext(), autoDiscoverViewModel);
    }

    public final void initViewPager() {
        ((RecyclerView) viewPager.getChildAt(0)).setItemViewCacheSize(5);
        String supportRnFragmentSwitch = getRnSwitchConfig();
        LogUtil.info(TAG,"initViewPager support_rn_fragment_switch value:" + supportRnFragmentSwitch);
        pagerAdapter = new HiFragmentPagerAdapter(this,
                        Arrays.asList(TextUtils.equals("1", supportRnFragmentSwitch)? RN_FRAGMENT_CLASSES:HOME_FRAGMENT_CLASSES),
                        mainViewModel);
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(mCurrentTabIndex);
        // Keeps mCurrentTabIndex and the bar in step when the page changes without a tab click.
        // The comparison keeps the update from running again for a page that is already current.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (mCurrentTabIndex != position) {
                    mCurrentTabIndex = position;
                    selectTab(mCurrentTabIndex);
                }
            }
        });
    }

    @Override
    public void initData() {
        int openCount = LifecycleObserverManager.getInstance().getCreatedCount();
        // The same early exit as initView, so nothing is registered or started for an activity
        // that is about to be replaced by WelcomeActivity.
        if (!PermissionUtils.isPrivacyAgreed() || openCount <= 1) {
            LogUtil.info(TAG, "initData: return");
            return;
        }
        // Passes the stored user-plan choice to the scene service off the main thread.
        ThreadPoolManager.getInstance().execute(() -> setUserPlanAcceptedState());
        initDeviceDiscoverParams();
        observeTabViewModels();
        checkUpdate();
        countryProcessor = new CheckCountryProcessor(mContext, this, this);
        LoginManager.getInstance().registerAccountListener(accountChangeListener);

        HonorAccountInfo acInfo = LoginManager.getInstance().getAccountInfo();
        if (acInfo != null) {
            BaseManager.getInstance().setAccountInfo(AccountUtil.convertAccountInfo(acInfo));
        }

        PluginApiManager.getInstance().getLoadingStatus()
                .observe(this, hasPlugins -> onPluginsChanged(hasPlugins));

        AppEnvChangeHelper.checkEnvChange(this);

        initRouteLogIfNeeded();

        SceneUtil.initExecutorId();
        HnMMKVConfig.SpFile file = HnMMKVConfig.SpFile.PREF_MGR_FILE;
        final MMKV mmkv = HnMMKVManager.getInstance().getMMKVFromSpFile(file);
        // One-time extra address migration. The done flag is set only when deleteExtraAddressDb
        // returns true, so a failed delete is tried again on the next start. A successful delete
        // resets the read flag and starts a fresh import.
        PrefType type = PrefType.PREF_UPDATE_EXTRA_ADDRESS_STATUS;
        boolean update = mmkv.getBoolean(type.getPrefKey(), type.getDefaultBooleanValue());
        LogUtil.info(TAG, "onCreate update:" + update);
        if (!update && SceneUtil.deleteExtraAddressDb()) {
            HnMMKVManager.getInstance().getMMKVFromSpFile(file)
                .putBoolean(type.getPrefKey(), true);
            PrefManager.putBoolean(this, PrefType.PREF_IS_READED_EXTRA_ADDRESS_DATA, false);
            ExtraAddressDBManager.getInstance(this).startImportIfNeeded(this);
        }
        // routeSupporter drives tab, sub-fragment index and sub-page key through these callbacks,
        // and it switches to the tab that mainSubPagePath names.
        routeSupporter = new MainActivityRouteSupporter((position) -> switchTab((int) position),
            (index) -> setRouteSubIndex(index),
            (subPage) -> setMainSubPage(subPage));
        routeSupporter.onCreateSwitchTab(mainSubPagePath);

        reportNotificationClick();

        initEffectRemindViewModel();
        // Reminds are loaded for location types 0, 2 and 3. showRemindDots maps them to tabs 2, 3
        // and 1.
        List<Integer> tabIndexList = new ArrayList<>();
        tabIndexList.add(Integer.valueOf(0));
        tabIndexList.add(Integer.valueOf(2));
        tabIndexList.add(Integer.valueOf(3));
        effectRemindViewModel.loadRemindItem(tabIndexList);
        // If the permission tips card was shown earlier, the notification card state starts from
        // the system switch.
        if (mainViewModel != null && PrefManager.getBoolean(this,
            PrefType.PREF_IS_SHOWED_REQUEST_PERMISSION_TIPS_CARD)) {
            mainViewModel.notificationEnabled.setValue(
                getSystemService(NotificationManager.class).areNotificationsEnabled());
        }

        LogUtil.info(TAG, "onCreate home id = " + SecurityUtil.anonymize(homeId));
        // The homeId extra is blanked so a later read of this same intent does not switch home
        // again.
        if (!TextUtils.isEmpty(homeId)) {
            WallpaperConfig.setCurrentHomeId(homeId);
            // 清除homeId字段
            Intent initIntent = getIntent();
            if (initIntent != null) {
                initIntent.putExtra("homeId", "");
            }
        }
        // Only indexes 0 to 4 are applied. The sub-fragment index defaults to -1 when the extra is
        // missing.
        int tabIndex = IntentHelper.getIntExtra(getIntent(), "home_tab_index", -1);
        if (tabIndex >= 0 && tabIndex <= 4 && mainViewModel != null) {
            selectTab(tabIndex);
            int fragmentIndex = IntentHelper.getIntExtra(getIntent(),
                "sub_fragment_index", -1);
            mainViewModel.setSubFragmentIndex(fragmentIndex);
        }

        // The idle handler returns false, so the WebView preload runs once when the main queue
        // first goes idle.
        getMainLooper().getQueue().addIdleHandler(() -> preloadWebView());
        if (handler != null) {
            // After 10 s, if the activity is still alive, a one-shot idle task uploads retrieval
            // failure logs when the report service exists.
            handler.postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (!isFinishing() && !isDestroyed()) {
                        getMainLooper().getQueue().addIdleHandler(() -> {
                            ReportLogSdkService reportLogSdkService =
                                (ReportLogSdkService) ServiceImplManager.inst()
                                    .getService("report_log_sdk_service");
                            if (reportLogSdkService == null) {
                                return false;
                            }
                            LogUtil.info(TAG, "main uploadRetrievalFailLog");
                            reportLogSdkService.uploadRetrievalFailLog();
                            return false;
                        });
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 10000L);
        }
        requestRnPluginParams();
        if (TextUtils.equals("scene_widget", IntentHelper.getStringExtra(getIntent(), "to_home_from"))) {
            SourceUtil.parseWidgetSource("cjkp");
        }
    }

    private void setUserPlanAcceptedState() {
        boolean state = PrefManager.getBoolean(this, PrefType.PREF_USER_PLAN_ACCEPTED);
        LogUtil.info(TAG, "setUserPlanAcceptedState, state = " + state);
        SceneAbility.setUserPlanAcceptedState(state, this);
    }

    /**
     * Returning false tells the MessageQueue to drop this IdleHandler after one run.
     */
    public static boolean preloadWebView() {
        WebViewPreloader.preload();
        return false;
    }

    public void updateVoxColumns() {
        // Only on devices matched by the SysUtil check. The column count is only logged, and the
        // window mode check does the actual work.
        if (SysUtil.isVivoMateX()) {
            int voxTotalColumnCount = OperationRasterizedUI.getInstance().getVoxTotalColumnCount();
            LogUtil.info(TAG, "updateVoxColumnCount voxTotalColumnCount: " + voxTotalColumnCount);
            SysUtil.checkWindowModeChanged(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        LogUtil.info(TAG, "onConfigurationChanged.");
        updateVoxColumns();

        // In multi-window mode the bar gets no navigation bar padding; otherwise the padding is
        // recomputed after the next layout.
        if (isInMultiWindowMode()) {
            updateNavBarHeight(0);
        } else {
            updateNavBarOnLayout();
        }
        if (null != navTabBar) {
            // navTabBar.K receives the column system's total and per-row column counts together
            // with the screen density.
            int columnsWithMargin = new HwColumnSystem(this).getTotalColumnCount();
            int columns = new HwColumnSystem(this).getColumnCount();
            float scale = getResources().getDisplayMetrics().density;
            navTabBar.K(columnsWithMargin, columns, scale);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode,
        @NonNull Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        LogUtil.info(TAG, "onMultiWindowModeChanged.");
        updateNavBarOnLayout();
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        Trace.beginAsyncSection("m_main_page", 101);
        // Registered before super.onCreate, so every @Subscribe handler here is active from the
        // start. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(bundle);
        RasterizedUI.init(HonorApplication.getInstance());
        HonorApplication.appCreated = false;
        LogUtil.info(TAG, "onCreate");
        DeviceManager.getInstance().setFromSwitchWifi(false);
        MMKV mmkv = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE);
        PrefType type = PrefType.PREF_UI_LANGUAGE;
        int language = mmkv.getInt(type.getPrefKey(), type.getDefaultIntValue());
        // Device names are refreshed when the stored UI language differs from uiLanguage, whose
        // value is -1 on a new instance.
        if (language != uiLanguage) {
            HomeRepository.getInstance(mContext).updateDevNamesOnLanguageChange();
        }
        uiLanguage = language;
        RNApplicationUtil.initAccountData(this);
        // Subscribes to blur events, which arrive in watchedEventOccur. onDestroy removes the
        // subscription.
        SimpleEventBus.registerAll(this, "event_type_set_blur_enable");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        // Resetting the flag lets a child account see the protection screen again on every start,
        // while checkAccountType shows it at most once per start.
        childProtectionShown = false;
        checkAccountType();
        LogUtil.info(TAG, "perf-key,onStart");
        RestartCommunicationProcUtil.restartCommunicationProc(this);
        AppLaunchHAUtils.INSTANCE.stopTimeRecord();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        LogUtil.info(TAG, "perf-key, onResume");
        // Unbinds the process from any specific network before the rest of resume runs.
        cancelWifiTransport();
        if (!mainViewModelLoaded && mainViewModel != null) {
            mainViewModel.loadData();
            mainViewModelLoaded = true;
        }
        // After a trip to app settings, permissions are marked granted and the flag is cleared so
        // this runs only once.
        if (returnFromSettings && mainViewModel != null) {
            mainViewModel.setPermissionGranted(true);
            returnFromSettings = false;
        }
        HonorApplication.setMainPageDestroyed(false);

        // The flag is reset before starting so isMlinkRunning does not block a new round after
        // stale state. Discovery starts only on Wi-Fi once the discovery service has been bound.
        DeviceManager.getInstance().clearMLinkCoapDiscoveryData();
        if (ConnectionUtil.isWifiConnected(mContext) && DeviceManager.getInstance()
            .getDiscoverServiceFirstBindFlag()) {
            LogUtil.info(TAG, "MLink onResume : startCoapDiscovery ");

            setMlinkDiscovering(false);
            startMLinkCoapDiscoveryAuto();
        }
        checkPluginVersionAsync();
        Intent intent = getIntent();
        // An intent carrying "bundle_data" launches the device plugin, but only when the device id
        // resolves to a node id and a device type is present.
        if (intent != null && IntentHelper.getBundleExtra(intent, "bundle_data") != null) {
            String deviceId = IntentHelper.getStringExtra(intent, "device_id");
            String devType = IntentHelper.getStringExtra(intent, "device_type");
            String nodeId = HomeRepository.getInstance(this).getNodeIdByDevId(deviceId);
            if (!TextUtils.isEmpty(nodeId) && !TextUtils.isEmpty(devType)) {
                StartPluginParam startPluginParam = StartPluginParam.newBuilder().setNodeId(nodeId).setDevType(devType).build();
                DeviceInfo deviceInfo1 = DeviceUtil.getDeviceInfo(this, nodeId, false, false);
                PluginApiManager.getInstance().startPlugin(this, deviceInfo1, startPluginParam, (isSuccess, error) -> onPluginStart(deviceInfo1, isSuccess, error));
            }
        }

        loadAccountData();
        observePluginPackages();
        fetchMsgCenterStatus();
        // Repeats the country check on every resume for logged-in users with a non-CN code. For
        // users who are not logged in, any country state is cleaned up.
        if (Server.accountService.get().isLogin()) {
            if (!TextUtils.isEmpty(LoginManager.getInstance().getAccountInfo().getCountryCode())) {
                if (!LoginManager.getInstance().getAccountInfo().getCountryCode().equals("CN")) {
                    LogUtil.info(TAG,
                        "_acInfo_cCode:" + LoginManager.getInstance().getAccountInfo().getCountryCode());
                    if (countryProcessor == null) {
                        countryProcessor = new CheckCountryProcessor(mContext, this, this);
                    }
                    countryProcessor.showCountryDialog();
                }
            } else {
                LogUtil.info(TAG, "_acInfo_cCode is empty");
            }
        } else if (countryProcessor != null) {
            countryProcessor.cleanUp();
        }
        PhoneCellRingtoneManager.getInstance(HonorApplication.getInstance()).checkRingtone();
        handleAppUpdateForPluginRequire();
        // Refreshes BLE devices only once the user is logged in and BLUETOOTH_CONNECT has been
        // granted since it was found missing.
        if (bluetoothPermissionPending && LoginManager.getInstance().isLogin()) {
            LogUtil.info(TAG, "MainActivity-onResume, check BLUETOOTH CONNECT Permissions");
            if (BluetoothPermissionUtil.hasConnectPermission(HonorApplicationUtil.getContext())) {
                LogUtil.info(TAG, "homeCheckPermissions PERMISSIONS BLUETOOTH CONNECT!");
                bluetoothPermissionPending = false;
                ThreadPoolManager.getInstance().execute(() -> refreshBleDevicesOnResume());
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        LogUtil.info(TAG, "perf-key, onPause");
        super.onPause();
        // Discovery is stopped whenever the activity leaves the foreground. onResume may start it
        // again.
        ThreadPoolManager.getInstance().execute(stopDiscoveryTask);
        isPaused = true;
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        LogUtil.info(TAG, "perf-key, onStop");
        isStopped = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != countryProcessor) {
            countryProcessor.cleanUp();
        }
        EventBus.getDefault().unregister(this);
        pagerAdapter = null;
        if (null != viewPager) {
            viewPager.setAdapter(null);
        }
        // 标识退出了MainActivity
        HonorApplication.setMainPageDestroyed(true);
        // initData registered nothing when privacy was not agreed, so the account and scene
        // cleanup below is skipped in that case.
        if (!PermissionUtils.isPrivacyAgreed()) {
            return;
        }

        if (mainViewModelLoaded) {
            mainViewModel.release();
        }

        LoginManager.getInstance().unregisterAccountListener(accountChangeListener);
        SceneAbility.destroyIConnectSdk(mContext);
        ThreadPoolManager.getInstance().removeTask(pendingRunnable);
        SimpleEventBus.unregisterAll(this, "event_type_set_blur_enable");
    }

    @Override
    public void onDeviceFound(DeviceDiscoverInfo discoveryInfo) {
        LogUtil.info(TAG, "onDeviceFound  Coap======");
        if (discoveryInfo == null) {
            return;
        }

        // A router found over MagicLink CoAP hides the lab router message card. Every found device
        // then updates the unbound device data.
        if (DeviceUtil.isRouterByDevType(discoveryInfo.getDeviceType()) && ConnectType.MAGICLINK_COAP.toString().equals(discoveryInfo.getScanType())) {
            SimpleEventBus.notifyObservers(new MsgCardHideLabRouterEvent());
        }
        DeviceManager.getInstance()
            .updateUnbondDevice(discoveryInfo.getDeviceInfoForLink());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus matters: it tries the lab hint and reads the clipboard for an open
        // tag.
        if (!hasFocus) {
            return;
        }
        showLabHint();
        ClipBoardOpenTagManager.getInstance().readClipBoard(this);
    }

    @Override
    public void onBackPressed() {
        LogUtil.info(TAG, "on back pressed");
        long now = System.currentTimeMillis();
        // Double press to exit: a second press within 2000 ms exits and resets the timer. A press
        // at 0 ms followed by one at 1500 ms exits, while 0 ms then 2500 ms only shows the toast
        // again.
        if (now - lastBackPressTime <= 2000L) {
            lastBackPressTime = 0L;
            super.onBackPressed();
        } else {
            // The exit toast appears only when this is the last activity in the stack. Its text
            // follows gesture or button navigation.
            if (ActivityStackManager.getInstance().getStackSize() == 1) {
                ToastUtil.show(this, SysUtil.isGestureNavigation(this)
                    ? com.hihonor.operation.R.string.swipe_again_exit
                    : com.hihonor.operation.R.string.touch_again_exit);
            }
            lastBackPressTime = now;
            PrefManager.putBoolean(this, PrefType.PREF_DEVICEGUIDE_FIRST_HOME_LAB_RUN, true);
            showLabHint();
        }
    }

    public final void showLabHint() {
        // The last child of the bar anchors the lab hint. An empty bar gives -1 and no hint is
        // shown.
        int index = navTabBar.getChildCount() - 1;
        LogUtil.info(TAG, "showLabHint index = " + index);
        if (index >= 0) {
            View childAt = navTabBar.getChildAt(index);
            NewUserGuideHelper.getInstance()
                .tryShowGuide(PrefType.PREF_DEVICEGUIDE_FIRST_HOME_LAB_RUN, mContext, this,
                    (bhpwn, text) -> showLabHintBubble(childAt, bhpwn, text));
        }
    }

    public static void showLabHintBubble(View view, BubbleHintPopWindowNew bhpwn,
        String text) {
        bhpwn.show(view, text, true,
            HnBubbleStyle.ArrowDirection.TOP, true);
    }

    public final void cancelScheduledTask() {
        // Cancels with interruption and clears the field so a second call does nothing.
        Future future = discoverFuture;
        if (future != null) {
            future.cancel(true);
            discoverFuture = null;
        }
    }

    public final void checkUpdate() {
        // The subscription is kept in disposables. Success and failure both end in
        // cleanOldFilesIfReady.
        Disposable appUpdate = AppDownloadManager.getInstance(mContext).queryAndMergeUpdate()
            .subscribe(response -> onAppUpdateResponse(response),
                throwable -> onAppUpdateError(throwable));
        disposables.add(appUpdate);
    }

    public final void onAppUpdateResponse(ResponseEntity response) throws Throwable {
        // Only response code "1" with a new version counts. The tab 4 dot is set and the download
        // status of the package URL picks the dialog.
        if ("1".equals(response.getCode()) && response.getData() != null
            && (appUpdateInfo = (AppUpdateInfo) response.getData()).hasNewVersion()) {
            updateTabDot(4, true);
            StatusUtil.Status status = AppUpdateDownloadManager.getInstance(mContext)
                .getDownloadStatus(appUpdateInfo.getUpdatePackageUrl(), AppUpdateDownloadManager.DownloadType.APP);
            LogUtil.debug(TAG, "checkUpdate: status is " + status);
            // With a finished download, an unprompted first-time install reminder shows at most
            // once; otherwise the regular reminder shows only if the home ignore rule and
            // do-not-remind both allow it.
            if (StatusUtil.Status.COMPLETED == status) {
                if (!UserActionInfoManager.getInstance(mContext).isUserTriggerAppDownload()
                    && !UserActionInfoManager.getInstance(mContext).isInstallRemindShown()) {
                    //没有申请强更，走横幅提示
                    appUpdateDialog = BusinessDialogUtil
                        .showInstallRemindDialog(mContext, appUpdateInfo, true);
                    if (appUpdateDialog != null) {
                        appUpdateDialog.show();
                        UserActionInfoManager.getInstance(mContext).markInstallRemindShown();
                    }
                } else if (AppDownloadManager.getInstance(mContext)
                    .shouldNotifyUpdate(UserActionInfo.IgnoreType.IGNORE_FOR_HOME)
                    && !UserActionInfoManager.getInstance(mContext).isDoNotRemind()) {
                    appUpdateDialog = BusinessDialogUtil
                        .showInstallRemindDialog(mContext, appUpdateInfo, false);
                    if (appUpdateDialog != null) {
                        appUpdateDialog.show();
                    }
                }
            } else {
                LogUtil.debug(TAG, "checkUpdate: status1 is " + status);
                // With no finished download, the tips dialog shows if the home ignore rule allows
                // it, and its display is reported with the force-update flag as "1" or "0".
                if (AppDownloadManager.getInstance(mContext)
                    .shouldNotifyUpdate(UserActionInfo.IgnoreType.IGNORE_FOR_HOME)) {
                    updateTipsDialog = BusinessDialogUtil
                        .showUpdateTipsDialog(mContext, (AppUpdateInfo) response.getData());
                    if (updateTipsDialog != null) {
                        updateTipsDialog.show();
                        LogUtil.debug(TAG, "checkUpdate updateTipsDialog show");
                        if (AppDownloadManager.getInstance(mContext).isForceUpdate()) {
                            HAUtil.reportUpdateDialog("030000102", "update_dlg_show", "0", "1");
                        } else {
                            HAUtil.reportUpdateDialog("030000102", "update_dlg_show", "0", "0");
                        }
                    }
                }
            }
        }
        // The flag is set on every outcome, so cleanup is never held up by a response without a
        // new version.
        appUpdateChecked = true;
        cleanOldFilesIfReady();
    }

    public final void onAppUpdateError(Throwable throwable) throws Throwable {
        // Failures still mark the query as checked so cleanup can go ahead.
        appUpdateChecked = true;
        cleanOldFilesIfReady();
        LogUtil.warn(TAG, "checkUpdate fail:", throwable.getMessage());
    }

    @SuppressLint("CheckResult")
    public final void cleanOldFilesIfReady() {
        // Waits until both the app and scene service queries have finished. The second one to
        // finish triggers the cleanup.
        if (!appUpdateChecked || !sceneUpdateChecked) {
            return;
        }
        String appFileName = "";
        String sceneServiceFileName = "";

        // The file names of any current new-version packages are kept. Without a new version the
        // name stays empty and nothing is kept.
        if ((appUpdateInfo != null) && appUpdateInfo.hasNewVersion()) {
            DownloadInfo info = DownloadInfo.create(this, appUpdateInfo.getUpdatePackageUrl(),
                AppUpdateDownloadManager.DownloadType.APP);
            if (info != null) {
                appFileName = info.getFileName();
            }
        }
        if (sceneUpdateInfo != null && sceneUpdateInfo.hasNewVersion()) {
            DownloadInfo info = DownloadInfo.create(this, sceneUpdateInfo.getUpdatePackageUrl(),
                AppUpdateDownloadManager.DownloadType.SCENE_SERVICE);
            if (info != null) {
                sceneServiceFileName = info.getFileName();
            }
        }
        // Logged-in users with a non-CN country code skip the cleanup entirely.
        if (Server.accountService.get().isLogin()
            && !LoginManager.getInstance().getAccountInfo().getCountryCode().equals("CN")) {
            return;
        }
        String finalAppFileName = appFileName;
        String finalSceneServiceFileName = sceneServiceFileName;
        // The deletion is moved onto the RxJava io scheduler so file work stays off the main
        // thread.
        Observable.just(Integer.valueOf(1))
            .observeOn(Schedulers.io())
            .subscribe(integer -> cleanOldFiles(finalAppFileName, finalSceneServiceFileName,
                integer));
    }

    public final void cleanOldFiles(String finalAppFileName, String finalSceneServiceFileName,
        Integer integer) throws Throwable {
        LogUtil.debug(TAG, "integer: " + integer);
        // DownloadInfo is created with a fixed URL and type NONE only to read saveDir. A null
        // result stops the cleanup.
        DownloadInfo downloadInfo = DownloadInfo
            .create(mContext, "aa/aa", AppUpdateDownloadManager.DownloadType.NONE);
        if (downloadInfo == null) {
            LogUtil.debug(TAG, "cleanOldFiles: delete null");
            return;
        }
        String[] files = new File(downloadInfo.saveDir).list();
        // Deletes every file in the download folder except the kept package names. With files a
        // and b and a kept, only b is deleted; with no kept names, everything is deleted.
        if (files != null) {
            for (String file : files) {
                LogUtil.debug(TAG, "cleanOldFiles: " + file + " " + downloadInfo.saveDir);
                if (file.equals(finalAppFileName) || file.equals(finalSceneServiceFileName)) {
                    continue;
                }
                new File(downloadInfo.saveDir, file).delete();
            }
        }
    }

    public final void startMLinkCoapDiscoveryAuto() {
        isSharedHome = PrefManager.getInt(mContext, PrefType.PREF_CURRENT_HOME_TYPE) != 0;
        LogUtil.info(TAG, "startMLinkCoapDiscoveryAuto mIsSharedHome= " + isSharedHome
            + ",,mMLinkDiscRuning= "
            + mlinkDiscovering);
        // Discovery runs only for the user's own home and only when no MLink round is already
        // running.
        if (!isSharedHome && !isMlinkRunning()) {
            submitStartDiscoveryTask();
        } else {
            LogUtil.info(TAG,
                "startMLinkCoapDiscoveryAuto shared home or MLink is runing.");
        }
    }

    private void submitStartDiscoveryTask() {
        ThreadPoolManager.getInstance().execute(startDiscoveryTask);
    }

    public final boolean isMlinkRunning() {
        return mlinkDiscovering;
    }

    public final void setMlinkDiscovering(boolean isDiscovering) {
        this.mlinkDiscovering = isDiscovering;
    }

    public final void stopBleDiscovery() {
        DeviceDiscoveryApiManager.getDiscoverApi().stopDiscover();
    }

    public final void startBleDiscoveryAsync() {
        ThreadPoolManager.getInstance().execute(() -> startBleDiscovery());
    }

    /**
     * Starts a BLE scan without a result listener and stops it after 10 s on a pool thread. This
     * timing does not use the lock token, so it is independent of the MLink window.
     */
    public final void startBleDiscovery() {
        DeviceDiscoveryApiManager.getDiscoverApi().startDiscover(bleDiscoverParams, null);
        handler.postDelayed(() -> scheduleStopBleDiscovery(), PERIODIC_DISCOVERY_INTERVAL);
    }

    public final void scheduleStopBleDiscovery() {
        ThreadPoolManager.getInstance().execute(() -> stopBleDiscovery());
    }

    @Override
    public void onServiceBinded(boolean success) {
        // A successful bind starts automatic MLink discovery. A failed bind sends
        // MSG_DISCOVERY_UNAVAILABLE to the handler.
        if (success) {
            startMLinkCoapDiscoveryAuto();
        } else {
            handler.sendEmptyMessage(MSG_DISCOVERY_UNAVAILABLE);
        }
    }

    /**
     *  检查插件版本
     */
    public final void checkPluginVersionAsync() {
        LogUtil.info(TAG, "checkPluginVersion!");
        ThreadPoolManager.getInstance().execute(() -> doCheckPluginVersion());
    }

    public final void doCheckPluginVersion() {
        // 两次插件版本检查的最短间隔为1小时
        if (lastVersionCheckTime + 3600000L > System.currentTimeMillis()) {
            LogUtil.info(TAG, "no version check this time");
            return;
        }
        if (!SysUtil.isNetworkAvailable(mContext)) {
            LogUtil.info(TAG, "no network available");
            return;
        }
        if (PluginApiManager.getInstance().checkAllVersions(mContext, null)) {
            lastVersionCheckTime = System.currentTimeMillis();
        }
    }

    /**
     *  是否被透明界面覆盖
     *
     * @return 被透明界面覆盖返回true,其他返回false
     */
    public boolean isCoveredByTransparentPage() {
        LogUtil.info(TAG,
            "isCoveredByTransparentPage, isPaused = " + isPaused + ", isStopped = " + isStopped);
        // The answer is true when the activity was paused but not stopped. Both flags are then
        // reset, so each pause cycle is answered only once.
        boolean ret = isPaused && !isStopped;
        isPaused = false;
        isStopped = false;
        return ret;
    }

    @Override
    public void watchedEventOccur(BlurEnableEvent blurEnableEvent) {
        MainViewModel model = mainViewModel;
        if (model == null) {
            return;
        }

        Boolean currentSetting = model.bottomBarBlurEnabled.getValue();
        // Writes only on a change or when no value is set, so the blur observer does not rebuild
        // the background for a repeated event.
        if (currentSetting == null || currentSetting.booleanValue() != blurEnableEvent.isBlurEnable()) {
            mainViewModel.bottomBarBlurEnabled.setValue(blurEnableEvent.isBlurEnable());
        }
    }

    /**
     * Pairs a tab's title string resource with its icon drawable resource.
     */
    public static class NavTab {

        // 当前 Tab名
        public int titleRes;

        // 当前 Tab图片
        public int iconRes;

        public NavTab(int titleRes, int iconRes) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }
    }

    /**
     * Static nested class, so the receiver holds no reference to the activity. It stores the route
     * log switch only for the matching action and the "MAGIC_HOME" module.
     */
    public static class InnerBroadcastReceiver extends BroadcastReceiver {

        public InnerBroadcastReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.info(TAG, "Broadcast onReceive");
            if (!TextUtils.equals(intent.getAction(), "com.hihonor.lcagent.TRANSFER_SAVE_LOG_RESULT")) {
                return;
            }
            String moduleId = IntentHelper.getStringExtra(intent, "moduleId");
            boolean function = IntentHelper.getBooleanExtra(intent, "function", false);
            LogUtil.info(TAG, "onReceive moduleId = " + moduleId + " function = " + function);
            if (TextUtils.equals(moduleId, "MAGIC_HOME")) {
                PrefManager.putBoolean(HonorApplication.getContext(), PrefType.PREF_ROUTE_LOG_ENABLE,
                    function);
            }
        }
    }

    /**
     *  注册广播接收路由日志开关状态
     */
    private void registerLogReceiver() {
        // The receiver accepts broadcasts only from senders holding the TRANSFER_SAVE_LOG
        // permission. It is exported so another app can send the reply.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.hihonor.lcagent.TRANSFER_SAVE_LOG_RESULT");
        logReceiver = new InnerBroadcastReceiver();
        registerReceiver(logReceiver, intentFilter,
            "com.hihonor.android.chr.permission.TRANSFER_SAVE_LOG", null,
            Context.RECEIVER_EXPORTED);
    }

    /**
     * 发送广播查询路由日志的开关状态
     */
    public final void sendRouterLogBroadcast() {
        LogUtil.info(TAG, "sendRouterLogBroadcast");
        // Asks for the route log state. Only receivers holding the same permission get this
        // broadcast.
        final Intent intent = new Intent("com.hihonor.lcagent.LOG_DUMP_FUNCTION_ENABLE");
        intent.putExtra("moduleId", "MAGIC_HOME");
        intent.putExtra("ComponentName", getComponentName().getPackageName());
        mContext.sendBroadcast(intent,
            "com.hihonor.android.chr.permission.TRANSFER_SAVE_LOG");
    }

    /**
     * 广播注册3秒后解注册，避免广播常驻
     */
    public final void unregisterLogReceiver() {
        if (logReceiver != null) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is only logged.
            try {
                unregisterReceiver(logReceiver);
            } catch (IllegalArgumentException e) {
                LogUtil.error(TAG, e.getMessage());
            }
        }
    }

    public final void initRouteLogIfNeeded() {
        // Runs only for the build version type that resolveVersionType returns as 2, and only
        // while the switch is not yet stored as enabled. The reply must arrive within the 3000 ms
        // before the receiver is unregistered.
        if (2 == BuildConfigUtil.getInstance().resolveVersionType(true)
            && !PrefManager.getBoolean(HonorApplication.getContext(), PrefType.PREF_ROUTE_LOG_ENABLE)) {
            registerLogReceiver();
            sendRouterLogBroadcast();
            handler.postDelayed(() -> unregisterLogReceiver(), 3000L);
        }
    }

    /**
     * 通知场景迁移
     *
     * @param migrateAllScenes 是否迁移所有场景
     * @param queryAllScenePermission 是否查询所有场景权限
     */
    public final void notifySceneEvent(boolean migrateAllScenes, boolean queryAllScenePermission) {
        LogUtil.info(TAG,
            "notifySceneNotificationEvent.----queryAllScenePermission:" + queryAllScenePermission
                + "-----migrateAllScenes:" + migrateAllScenes);
        // Scene observers get the migration and permission query flags through SimpleEventBus.
        NotificationSceneEvent notificationSceneEvent = new NotificationSceneEvent();
        notificationSceneEvent.migrateAllScenes = migrateAllScenes;
        notificationSceneEvent.requestAllScenePermission = queryAllScenePermission;
        SimpleEventBus.notifyObservers(notificationSceneEvent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Route fields from the previous intent are cleared first so they cannot affect how this
        // intent is handled.
        subPageFloorPosition = 0;
        discoverSubPageFloorId = null;
        discoverSubPageFloorType = null;
        discoverSubPageMorePageFloorId = null;
        mainSubPagePath = null;
        sceneListId = null;
        super.onNewIntent(intent);
        LogUtil.info(TAG, "onNewIntent");
        if (null != mainViewModel) {
            // reportNotificationClick reads the injected fields, while notifySceneEvent gets the
            // values read from this intent's extras.
            if (intent != null) {
                boolean migrateAllScenes = IntentHelper.getBooleanExtra(intent, "migrate_all_scenes", false);
                boolean queryAllScenePermission = IntentHelper.getBooleanExtra(intent, "query_all_scenes_permission", false);
                reportNotificationClick();
                notifySceneEvent(migrateAllScenes, queryAllScenePermission);
            }
        } else {
            LogUtil.error(TAG, "mMainViewModel is null.");
        }
        if (routeSupporter != null) {
            routeSupporter.onNewIntentSwitchTab(mainSubPagePath);
        } else {
            LogUtil.error(TAG, "RouteSupporter is null.");
        }
        checkMigrateStart();
        // If the home no longer exists, the default family home becomes current, the device tab is
        // selected, and the rest of the intent is ignored.
        if (intent != null && IntentHelper.getBooleanExtra(intent, "homeNotExist", false)) {
            WallpaperConfig.setCurrentHomeId(
                PrefManager.getString(mContext, PrefType.PREF_DEFAULT_FAMILY_HOMEID));

            if (mCurrentTabIndex != 0) {
                selectTab(0);
            }
            return;
        }

        if (intent != null) {
            String homeId = IntentHelper.getStringExtra(intent, "homeId");
            LogUtil.info(TAG, "home id = " + SecurityUtil.anonymize(homeId));
            if (!TextUtils.isEmpty(homeId)) {
                WallpaperConfig.setCurrentHomeId(homeId);
                // 清除homeId字段
                intent.putExtra("homeId", "");
            }
            // Same 0 to 4 range as in initData, but the tab is reselected only if it differs from
            // the current one.
            int tabIndex = IntentHelper.getIntExtra(intent, "home_tab_index", -1);
            if (tabIndex >= 0 && tabIndex <= 4 && mainViewModel != null) {
                if (mCurrentTabIndex != tabIndex) {
                    selectTab(tabIndex);
                }
                int fragmentIndex = IntentHelper
                    .getIntExtra(intent, "sub_fragment_index", -1);
                mainViewModel.setSubFragmentIndex(fragmentIndex);
            }
        }

        if (TextUtils.equals("scene_widget", IntentHelper.getStringExtra(getIntent(), "to_home_from"))) {
            SourceUtil.parseWidgetSource("cjkp");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A device QR with an empty code is reported as a failed scan with a toast. A short URL
        // goes to ShortUrlConnectUtil; anything else is parsed into query parameters and added on
        // a pool thread.
        if (requestCode == REQUEST_SCAN_DEVICE_QR_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String qrCode = IntentHelper.getStringExtra(data, "qr_code");
                String devType = IntentHelper.getStringExtra(data, "devType");
                boolean isFromGallery = IntentHelper.getBooleanExtra(data, "isFromGallery", false);
                LogUtil.debug(TAG, "qrCode:" + qrCode);
                if (TextUtils.isEmpty(qrCode)) {
                    LogUtil.info(TAG, "qrCode is null");
                    DeviceConnectingHAManager.getInstance().reportScanDiscoverFail("qr code is empty", true);
                    ToastUtil.show(this, com.hihonor.operation.R.string.qrcode_scan_unknown);
                    return;
                }
                if (ShortUrlConnectUtil.isShortUrl(qrCode)) {
                    ShortUrlConnectUtil.processShortUrl(this, qrCode, "0", "", false, devType, isFromGallery);
                } else {
                    connectByCodeAsync(DeviceQrCodeUtil.parseQueryParams(qrCode), "", isFromGallery);
                }
            }
        } else if (requestCode == REQUEST_SCAN_QR_CODE && resultCode == Activity.RESULT_OK && data != null) {
            String qrCode = IntentHelper.getStringExtra(data, "qr_code");
            String source = IntentHelper.getStringExtra(data, "source");
            boolean isFromGallery = IntentHelper.getBooleanExtra(data, "isFromGallery", false);
            LogUtil.debug(TAG, "qrCode:" + qrCode);
            if (TextUtils.isEmpty(qrCode)) {
                ToastUtil.show(this, com.hihonor.operation.R.string.qrcode_scan_unknown);
                return;
            }
            HashMap<String, String> qrCodeMap = DeviceQrCodeUtil.parseQueryParams(qrCode);
            // The safety check runs on io and its result is handled on the main thread. An error
            // shows the same unknown-code toast as an unsupported code.
            DeviceQrCodeUtil.checkMagicQrCodeAsync(qrCode, qrCodeMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isSupport -> onQrParsed(qrCode, qrCodeMap, source, isFromGallery, isSupport),
                    throwable -> onQrParseError(throwable));
        }
    }

    public final void reportNotificationClick() {
        // Each flag sends its own click event, so a notification with both flags sends two.
        if (migrateAllScenes) {
            LinkedHashMap<String, String> reportData = new LinkedHashMap<>();
            reportData.put("eventTag", "050000320");
            reportData.put("eventDesc", "clickNotification");
            reportData.put("notificationType", "migrate_type");
            HAUtil.reportEvent(reportData);
        }

        if (queryAllScenesPermission) {
            LinkedHashMap<String, String> reportData = new LinkedHashMap<>();
            reportData.put("eventTag", "050000320");
            reportData.put("eventDesc", "clickNotification");
            reportData.put("notificationType", "request_permission_type");
            HAUtil.reportEvent(reportData);
        }
    }

    /**
     * 检查是否需要开始迁移
     */
    public final void checkMigrateStart() {
        if (executeMigrate) {
            LogUtil.info(TAG, "checkStartMigrate from MainActivity startMigrate");
            // startMigrate is scheduled 300 ms later on the main thread and the flag is cleared
            // right away, so the migration starts at most once per injected true.
            AndroidSchedulers.mainThread().scheduleDirect(() -> startMigrate(), 300L, TimeUnit.MILLISECONDS);
            executeMigrate = false;
        }
    }

    public void checkAccountType() {
        HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            LogUtil.info(TAG, "MainActivity accountInfo age = " + accountInfo.getUserType());
            // User type 1 (logged as child) turns off the experience plan and push and opens
            // ChildProtectionActivity once per start. Type 2 (logged as young) turns off the same
            // settings and continues with the notification permission check.
            if (accountInfo.getUserType() == 1) {
                LogUtil.debug(TAG, "accountInfo child");
                closePlanAndPush();
                if (!childProtectionShown) {
                    childProtectionShown = true;
                    Intent intent = new Intent(this, ChildProtectionActivity.class);
                    IntentHelper.safeStartActivity(this , intent, TAG);
                }
            } else if (accountInfo.getUserType() == 2) {
                LogUtil.debug(TAG, "accountInfo young");
                closePlanAndPush();
                checkNotificationPermission();
            } else {
                boolean hasPush = PrefManager
                    .getBooleanOrDefault(getApplicationContext(), PrefType.PREF_MSG_PUSH_PRODUCT_ACCEPTED, false);
                boolean isSignSucc =
                    PrefManager.getBooleanOrDefault(getApplicationContext(), PrefType.PREF_MSG_SIGN_SUCC, false);
                LogUtil.debug(TAG, "accountInfo adult" + hasPush);
                LogUtil.debug(TAG, "accountInfo isSign" + isSignSucc);
                // For other users who signed but have not accepted push, the notification card
                // shows after more than 7 whole days since the stored click time, using the same
                // rule as the SignSucc handler.
                if (!hasPush && isSignSucc) {
                    long clickTipTime = PrefManager.getLong(this,
                        PrefType.PREF_UPDATE_ACTIVITY_HAS_BEGIN_CLICK_KNOW_TIME);
                    long currentTime = System.currentTimeMillis();
                    if (TimeUnit.MILLISECONDS.toDays(currentTime - clickTipTime) > 7L) {
                        LogUtil.info(TAG, "show set notification message card");
                        mainViewModel.notificationEnabled.setValue(Boolean.TRUE);
                    } else {
                        LogUtil.info(TAG, "show notification but not over 7 days");
                    }
                }
                checkNotificationPermission();
            }
        } else {
            LogUtil.info(TAG, "MainActivity accountInfo == null");
            checkNotificationPermission();
        }
    }

    private void fetchMsgCenterStatus() {
        // The unread check runs only for logged-in users with a message center service, and it
        // forces a badge update.
        if (!Server.accountService.get().isLogin()) {
            return;
        }

        IMsgCenterService msgCenterService = (IMsgCenterService) ServiceImplManager.inst()
                .getService("/service/msg/center");

        if (msgCenterService == null) {
            return;
        }
        msgCenterService.getStatusService().checkUnread(CheckUnreadMessageReq.newBuilder().setIsTriggerBadgeNumber(true).setForceExecute(true).build());
    }

    public final void switchTab(int index) {
        LogUtil.info(TAG, "switchTab index:" + index +",mCurrentTabIndex:"+mCurrentTabIndex);
        // Does nothing when the index is already current, so route callbacks do not re-report the
        // same tab.
        if (mCurrentTabIndex != index) {
            selectTab(index);
        }
    }

    public final void openAppDetailSettings() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + getPackageName()));
        IntentHelper.safeStartActivity(this , intent, TAG);
        // The flag is set after the settings screen is started, and the next onResume uses it to
        // mark permissions granted.
        returnFromSettings = true;
    }

    public final void showPermissionDeniedDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setStyle(CustomDialog.STYLE.SECURITY_ALERT)
                .setTitle(com.hihonor.operation.R.string.permission_tip_title);

        View layout = LayoutInflater.from(this)
            .inflate(com.hihonor.magichome.domestic.R.layout.permission_deny_dialog, null);

        // Each row of the deny dialog is shown only for a permission group flagged in
        // onPermissionFailed. "Still deny" records permissions as not granted in the view model;
        // "go to settings" opens app details.
        if (phoneDenied) {
            LinearLayout phone = (LinearLayout) layout.findViewById(com.hihonor.magichome.domestic.R.id.permission_phone_ll);
            phone.setVisibility(View.VISIBLE);
        }

        if (locationDenied) {
            LinearLayout location = (LinearLayout) layout.findViewById(com.hihonor.magichome.domestic.R.id.permission_location_ll);
            location.setVisibility(View.VISIBLE);
        }

        if (bluetoothDenied) {
            LinearLayout bluetooth = (LinearLayout) layout.findViewById(com.hihonor.magichome.domestic.R.id.permission_bluetooth_ll);
            bluetooth.setVisibility(View.VISIBLE);
        }
        builder.setCustomView(layout);
        builder.setNegativeButton(com.hihonor.operation.R.string.permission_still_deny, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mainViewModel.setPermissionGranted(false);
            }
        });

        builder.setPositiveButton(com.hihonor.operation.R.string.permission_go_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppDetailSettings();
            }
        });
        builder.createDialog().show();
    }

    private void selectTab(int index) {
        com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView bar = navTabBar;
        // Checks the bar item, reports the tab click and restyles the status bar. The call is
        // skipped before navTabBar exists.
        if (bar != null) {
            bar.setItemChecked(index);
            reportTabClick(index);
            StatusBarUtil
                .setStatusBarUI(this, SysUtil.isDarkMode(getApplicationContext()), true);
        }
    }

    private void showTabAndNotify(int index) {
        StatusBarUtil
            .setStatusBarUI(this, SysUtil.isDarkMode(getApplicationContext()), true);
        // The page changes without animation, and the tab click is reported only when the page
        // actually changed. The switch event is sent to observers every time.
        if (viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, false);
            reportTabClick(index);
        }
        SimpleEventBus.notifyObservers(new MainBottomTabSwitchEvent(index));
    }

    private void loadAccountData() {
        // One fetch per instance; the flag is set even when no account view model exists yet.
        if (accountLoaded) {
            return;
        }
        if (accountViewModel != null) {
            accountViewModel.fetchAccountData();
        }
        accountLoaded = true;
    }

    private void delayCheckPermissions() {
        handler.postDelayed(() -> requestInitialPermissions(), DELAY_CHECK_PERMISSION_TIME);
    }

    public final void requestInitialPermissions() {
        // S and later check the full set; older releases check location only. A missing
        // BLUETOOTH_CONNECT marks the BLE refresh as pending until it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            checkPermissions(ALL_PERMISSIONS);
        } else {
            checkPermissions(LOCATION_PERMISSIONS);
        }
        if (!BluetoothPermissionUtil.hasConnectPermission(mContext)) {
            bluetoothPermissionPending = true;
        }
    }

    private void observePluginPackages() {
        // Keeps plugins whose getVersionStatus() is 1 and sends whether any remain to the handler.
        PluginApiManager.getInstance().loadPluginList(pluginList -> sendPluginStatus(pluginList.stream()
            .filter(plugin -> plugin.getVersionStatus() == 1).collect(java.util.stream.Collectors.toList())));
    }

    public final void sendPluginStatus(List pluginList) {
        Message message = handler.obtainMessage(MSG_PLUGIN_UPDATE_RESULT);
        // An empty or null list sends false. The handler then lets hasTabDot decide whether the
        // tab 4 dot stays.
        message.obj = pluginList != null && pluginList.size() > 0;
        handler.sendMessage(message);
    }

    public final void onLoginChanged(Boolean isReq) {
        // Triggered by diamondVisibleLiveData. A true value from a logged-in user schedules the
        // permission check, and the notification card state is always refreshed from the system
        // switch.
        if (isReq && LoginManager.getInstance().isLogin()) {
            delayCheckPermissions();
        }
        mainViewModel.notificationEnabled.setValue(
            getSystemService(NotificationManager.class).areNotificationsEnabled());
    }

    public final void onAccountInfoAvailable(Boolean accountInfoAvailable) {
        // A true value also sets networkAvailable, and schedules the permission check while the
        // tips card has never been shown. The network state is posted, since postValue is allowed
        // from any thread.
        if (accountInfoAvailable) {
            networkAvailable = true;
            if (!PrefManager.getBoolean(this, PrefType.PREF_IS_SHOWED_REQUEST_PERMISSION_TIPS_CARD)) {
                delayCheckPermissions();
            }
        }
        LogUtil.info(TAG, "notifyAccountInfoAvailable mCurrentNetworkState" + networkAvailable);
        MainViewModel mainViewModel1 = mainViewModel;
        if (null != mainViewModel1) {
            mainViewModel1.currentNetworkState.postValue(networkAvailable);
        }
        checkAccountType();
        checkPluginVersionAsync();
        checkSceneService();
    }

    public final void checkSceneService() {
        // The update query runs only if the scene service package is installed, but the update
        // dialog helper is called either way.
        if (SysUtil.isPackageInstalled(this, "com.hihonor.sceneservice")) {
            LogUtil.info(TAG, "scene service package is installed.");
            Disposable sceneUpdate = SceneDownloadManager.getInstance(mContext)
                .checkSceneServiceUpdate()
                .subscribe(response -> onSceneUpdateResponse(response),
                    throwable -> onSceneUpdateError(throwable));
            disposables.add(sceneUpdate);
        } else {
            LogUtil.debug(TAG, "not found scene service package");
        }
        SceneUtil.showSceneServiceUpdateDialog(this);
    }

    public final void onSceneUpdateResponse(ResponseEntity response)
        throws Throwable {
        // Code "1" with data stores the scene info and sets the tab 4 dot when a newer version
        // exists. Any other response is logged. Both paths mark the query as checked.
        if ("1".equals(response.getCode()) && response.getData() != null) {
            sceneUpdateInfo = (AppUpdateInfo) response.getData();
            if (sceneUpdateInfo != null && sceneUpdateInfo.hasNewVersion()) {
                updateTabDot(4, true);
            }
            LogUtil.info(TAG, "checkSceneServiceUpdate success: "
                + ((AppUpdateInfo) response.getData()).getUpdateFlag());
        } else {
            LogUtil.info(TAG, "checkSceneServiceUpdate fail: " + response.getCode() + " "
                + response.getCnMessage());
        }
        sceneUpdateChecked = true;
        cleanOldFilesIfReady();
    }

    public final void onSceneUpdateError(Throwable throwable) throws Throwable {
        // Failures also mark the scene query as checked so cleanOldFilesIfReady is not held up.
        sceneUpdateChecked = true;
        cleanOldFilesIfReady();
        LogUtil.warn(TAG, "checkSceneServiceUpdate fail:", throwable.getMessage());
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("CheckResult")
    public final void requestAppConfig() {
        LogUtil.info(TAG, "getAppConfig start requestAppConfig");
        // The query runs on io and its result is handled on the main thread. The returned
        // subscription is not kept.
        RestAPIManager.getInstance().queryAppConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                responseEntity -> onAppConfigResponse(responseEntity),
                throwable -> onAppConfigError(throwable));
    }

    public final void onAppConfigResponse(ResponseEntity responseEntity)
        throws Throwable {
        // A successful response is put into the repository and cached as JSON with a timestamp
        // that loadAppConfig checks later. The else branch reads responseEntity.getErrorCode(), so
        // a null response reaching it throws.
        if ((responseEntity != null) && responseEntity.isSuccess() && responseEntity.getData() != null) {
            LogUtil.info(TAG, "getAppConfig requestAppConfig success");
            AppConfigInfo appConfigInfo = (AppConfigInfo) responseEntity.getData();
            if (appConfigInfo != null) {
                LogUtil.info(TAG, "getAppConfig appConfigInfo is success");
                HomeRepository.getInstance(this).setAppConfigInfo(appConfigInfo);
                PrefManager.putString(this, PrefType.PREF_APP_CONFIG, GsonUtil.toJson(appConfigInfo));
                long currentTimemillis = System.currentTimeMillis();
                PrefManager
                    .putLong(this, PrefType.PREF_APP_CONFIG_TIME, currentTimemillis);
            }
        } else {
            LogUtil.info(TAG, "getAppConfig end requestAppConfig fail ErrorCode"
                + responseEntity.getErrorCode());
        }
    }

    public static void onAppConfigError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "getAppConfig Throwable:", throwable.getMessage());
    }

    public final void loadAppConfig() {
        // 本地配置超过7天则重新请求
        boolean isSeven = System.currentTimeMillis() - PrefManager
            .getLong(this, PrefType.PREF_APP_CONFIG_TIME) > 604800000L;
        LogUtil.info(TAG, "getAppConfig isSeven:" + isSeven);
        if (isSeven) {
            requestAppConfig();
        } else {
            String appConfigString = PrefManager.getString(this, PrefType.PREF_APP_CONFIG);
            LogUtil.debug(TAG, "getAppConfig local appConfigString:" + appConfigString);
            if (TextUtils.isEmpty(appConfigString)) {
                requestAppConfig();
            } else {
                AppConfigInfo appConfigInfo = GsonUtil
                    .fromJson(appConfigString, AppConfigInfo.class);
                if (appConfigInfo != null) {
                    LogUtil.info(TAG, "getAppConfig local appConfigInfo success");
                    HomeRepository.getInstance(this).setAppConfigInfo(appConfigInfo);
                } else {
                    requestAppConfig();
                }
            }
        }
    }

    public final boolean isActivityValid(Context context) {
        // True only for an activity that is neither finishing nor destroyed; any other Context
        // returns false.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    public final void loadTabIcon(final Context c, final CharSequence title, final String url,
        final int position, Drawable loadErrorDrawable) {
        // The error drawable also serves as the placeholder. Each Glide callback first checks that
        // the activity is still valid, so no bar update happens after it finishes.
        Glide.with(c)
            .asDrawable()
            .load(url)
            .placeholder(loadErrorDrawable)
            .error(loadErrorDrawable)
            .into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource,
                    @Nullable Transition<? super Drawable> transition) {
                    if (!isActivityValid(c)) {
                        return;
                    }
                    // navTabBar.b0 receives the title, the loaded drawable and the tab position.
                    navTabBar.b0(title, resource, position, false);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    if (!isActivityValid(c)) {
                        return;
                    }
                    navTabBar.b0(title, placeholder, position, false);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (!isActivityValid(c)) {
                        return;
                    }
                    navTabBar.b0(title, errorDrawable, position, false);
                }
            });
    }

    public final void initEffectRemindViewModel() {
        effectRemindViewModel = new ViewModelProvider(this).get(EffectRemindViewModel.class);
        effectRemindViewModel.getRemindLiveData().observe(this, bena -> showRemindDots(bena));
    }

    public final void showRemindDots(EffectRemindItemBean bena) {
        // Reminds are split by location type: 0 goes to the discover tab (2), 2 to the mall tab
        // (3) and 3 to the scenario tab (1). Null entries are dropped by ArrayUtils.copyNonNull.
        List<RemindBena> remindList = bena.getRemindList();
        List<RemindBena> homeRemindList = new ArrayList<>();
        List<RemindBena> honorChoiceRemindList = new ArrayList<>();
        List<RemindBena> honorSceneRemindList = new ArrayList<>();
        for (RemindBena remindBena : ArrayUtils.copyNonNull(remindList)) {
            if (remindBena.getLocationType() == 0) {
                homeRemindList.add(remindBena);
            } else if (remindBena.getLocationType() == 2) {
                honorChoiceRemindList.add(remindBena);
            } else if (remindBena.getLocationType() == 3) {
                honorSceneRemindList.add(remindBena);
            }
        }
        long clickTipTime = PrefManager.getLong(mContext, PrefType.PREF_CLICK_DISCOVER_TIME);
        // For each tab, the first remind that is active now and started after the user last opened
        // that tab wins. Style "1" with an icon replaces the tab icon, style "0" shows a dot, and
        // the loop then stops. With a window of 10:00 to 12:00, a last click at 09:00 and now
        // 11:00, the remind shows; a click at 10:30 hides it.
        for (RemindBena remindBena : homeRemindList) {
            try {
                String startTime = remindBena.getStartTime();
                String endTime = remindBena.getEndTime();
                // Times are parsed as "yyyy-MM-dd HH:mm:ss" in the default time zone. A parse
                // failure skips only that remind.
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long start = formatter.parse(startTime).getTime();
                long end = formatter.parse(endTime).getTime();
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis < start || currentTimeMillis > end) {
                    continue;
                }
                if (clickTipTime < start) {
                    LogUtil.info(TAG, "showDiscoverRedDot RemindStyle="
                        + remindBena.getRemindStyle());
                    if ("1".equals(remindBena.getRemindStyle()) && !TextUtils
                        .isEmpty(remindBena.getIcon())) {
                        loadTabIcon(mContext,
                            mContext.getString(com.hihonor.operation.R.string.nav_tab_discover),
                                remindBena.getIcon(),
                                2, mContext.getDrawable(com.hihonor.operation.R.drawable.tab_discover_selector));
                    } else if ("0".equals(remindBena.getRemindStyle())) {
                        discoverRedDot = true;
                        updateTabDot(2, true);
                    } else {
                        LogUtil.info(TAG, "showDiscoverRedDot remindStyle is error");
                    }
                    break;
                }
            } catch (ParseException e) {
                LogUtil.error(TAG, "isShowDiscoverRedDot" + e);
            }
        }
        clickTipTime = PrefManager.getLong(mContext, PrefType.PREF_CLICK_HONOR_CHOICE_TIME);
        for (RemindBena remindBena : honorChoiceRemindList) {
            try {
                String startTime = remindBena.getStartTime();
                String endTime = remindBena.getEndTime();
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long start = formatter.parse(startTime).getTime();
                long end = formatter.parse(endTime).getTime();
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis < start || currentTimeMillis > end) {
                    continue;
                }
                if (clickTipTime < start) {
                    LogUtil.info(TAG, "honorChoice RemindStyle="
                        + remindBena.getRemindStyle());
                    if ("1".equals(remindBena.getRemindStyle()) && !TextUtils
                        .isEmpty(remindBena.getIcon())) {
                        loadTabIcon(mContext,
                            mContext.getString(com.hihonor.operation.R.string.discover_name_vmall),
                                remindBena.getIcon(),
                                3,
                                mContext.getDrawable(com.hihonor.operation.R.drawable.tab_appstore_selector));
                    } else if ("0".equals(remindBena.getRemindStyle())) {
                        updateTabDot(3, true);
                    } else {
                        LogUtil.info(TAG, "honorChoice remindStyle is error");
                    }
                    break;
                }
            } catch (ParseException e) {
                LogUtil.error(TAG, "isShowDiscoverRedDot" + e);
            }
        }

        clickTipTime = PrefManager.getLong(mContext, PrefType.PREF_CLICK_HONOR_SCENE_TIME);
        for (RemindBena remindBena : honorSceneRemindList) {
            try {
                String startTime = remindBena.getStartTime();
                String endTime = remindBena.getEndTime();
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long start = formatter.parse(startTime).getTime();
                long end = formatter.parse(endTime).getTime();
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis < start || currentTimeMillis > end) {
                    continue;
                }
                if (clickTipTime < start) {
                    LogUtil.info(TAG, "remindBena.getRemindStyle():"
                        + remindBena.getRemindStyle());
                    if ("1".equals(remindBena.getRemindStyle()) && !TextUtils
                        .isEmpty(remindBena.getIcon())) {
                        loadTabIcon(mContext,
                            mContext.getString(com.hihonor.operation.R.string.nav_tab_scenario),
                                remindBena.getIcon(),
                                1, mContext.getDrawable(com.hihonor.operation.R.drawable.tab_scenario_selector));
                    } else if ("0".equals(remindBena.getRemindStyle())) {
                        updateTabDot(1, true);
                    } else {
                        LogUtil.info(TAG, "honorScene remindStyle is error");
                    }
                    break;
                }
            } catch (ParseException e) {
                LogUtil.error(TAG, "isShowDiscoverRedDot" + e);
            }
        }
    }

    public final String getRnSwitchConfig(){
        String value;
        // Logged-in users read the mode from cloud control config; logged-out users read the
        // stored value and its PrefType default.
        if (LoginManager.getInstance().isLogin()) {
            value = CloudControlConfigSdk.getInstance().getConfigValue("support_rn_fragment_switch", "mode");
        }else {
            MMKV mmkv = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE);
            value = mmkv.getString(PrefType.PREF_NO_LOGIN_SUPPORT_RN_FRAGMENT.getPrefKey(),
                    PrefType.PREF_NO_LOGIN_SUPPORT_RN_FRAGMENT.getDefaultStringValue());
        }
        LogUtil.info(TAG, "getConfigValue" + value);
        return value;
    }

    public final void setRouteSubIndex(Integer index) {
        // postValue, so this route callback may be called from any thread.
        mainViewModel.subFragmentIndex.postValue(index);
    }

    public final void updateBlurAbility(Boolean isBlurOn) {
        LogUtil.info(TAG, "initViewModel: mBottomBarBlurAbilityOn "
                + isBlurOn);
        blurSwitch.updateBlurState(isBlurOn,
                new ColorDrawable(mContext.getColor(com.hihonor.operation.R.color.colorBackground)));
    }

    public final void setMainSubPage(String subPage) {
        mainViewModel.selectedKeyLiveData.setValue(subPage);
    }

    public final void onPreloadDataLoaded(OperationInfoData data) {
        // Non-null preload data triggers loading of the preload floors.
        if (data != null) {
            autoDiscoverViewModel.loadFloors(PreloadDiscoverEnum.PRELOAD_ENUM);
        }
    }

    public final void onDiscoverDataLoaded(OperationInfoLItemData data) {
        if (data != null) {
            // Each non-null first page is cached so the next start can show it through
            // loadCacheIntoModel.
            SavePreloadDiscover.getInstance().saveCacheData(data, getApplicationContext());
        }
    }

    // 连接健康设备
    private void connectHealthDevice(String deviceName) {
        // The add-by-QR event is reported only when the connect page reports success.
        HealthDeviceUtil.jumpToQrcodeConnectPage(mContext, deviceName,
            isSuccess -> reportAddByQrCode(deviceName, isSuccess));
    }

    public static void reportAddByQrCode(String deviceName, Boolean success) {
        if (success) {
            LinkedHashMap<String, String> hAMap = new LinkedHashMap<>();
            hAMap.put("devName", deviceName);
            HAUtil.reportEvent("030000652", "add_by_qrcode", hAMap);
        }
    }

    public final void onNetworkChanged(Boolean isAvailable) {
        // Available network marks the state and starts MLink discovery when SysUtil confirms a
        // connection. A lost network stops discovery only when SysUtil also reports no connection.
        if (isAvailable) {
            handler.sendEmptyMessage(MSG_NETWORK_AVAILABLE);
            if (SysUtil.isNetworkConnected(mContext)) {
                LogUtil.info(TAG, "MLink onAvailable startMLinkCoapDiscoveryAuto-");
                startMLinkCoapDiscoveryAuto();
            }
        } else {
            handler.sendEmptyMessage(MSG_NETWORK_LOST);
            if (!SysUtil.isNetworkConnected(mContext)) {
                handler.sendEmptyMessage(MSG_DISCOVERY_UNAVAILABLE);
                DeviceDiscoveryApiManager.getDiscoverApi().stopDiscover();
            }
        }
    }

    @SuppressLint("CheckResult")
    public final void connectDeviceByQrCode(HashMap<String, String> qrCodeMap,
        String qrCodeSource, boolean isFromGallery, String qrCode) {
        LogUtil.info(TAG, "connectDeviceByQrCode start connect");
        // Routing order: health wear and ecosystem devices by the "p" key, then devices with an id
        // or name, then family guard devices. An empty map goes straight to the family step.
        if (!qrCodeMap.isEmpty()) {
            // 1.健康设备扫码绑定
            if (HealthDeviceUtil.isHealthWearAndEcologyDevice(qrCodeMap.get("p"))) {
                // The device name is taken from "id", then "n", and is null when neither key is
                // present.
                connectHealthDevice(qrCodeMap.containsKey("id") ? qrCodeMap.get("id")
                        : (qrCodeMap.containsKey("n") ? qrCodeMap.get("n") : null));
                return;
            }

            // 2.连接设备
            if (QRCodeUtil.hasDeviceIdOrName(qrCodeMap)) {
                connectByCodeAsync(qrCodeMap, qrCodeSource, isFromGallery);
                return;
            }
        }
        // 3. 家庭守护设备扫码配网
        LogUtil.info(TAG, "start to bind parentHelper device");
        // Without a family service or with the family module disabled, the code is treated as
        // unknown and a toast is shown.
        if (IFamilySpaceService.get() != null && Feature.isFamilyModuleEnabled()) {
            QRCodeUtil.handleFamilyQrCode(this, qrCode, TAG).subscribe(
                    result -> handleFamilyQrResult(result),
                    throwable -> handleFamilyQrError(throwable));
            return;
        }
        LogUtil.error(TAG, "connectDeviceByQrCode family device error IFamilySpaceService is null");
        ToastUtil.show(this, com.hihonor.operation.R.string.qrcode_scan_unknown);
    }

    public final void connectByCodeAsync(HashMap<String, String> qrCodeMap,
        String qrCodeSource, boolean isFromGallery) {
        // The task is kept in pendingRunnable so onDestroy can remove it from the pool if it has
        // not run yet.
        pendingRunnable = () -> addDeviceByQrAsync(qrCodeMap, qrCodeSource, isFromGallery);
        ThreadPoolManager.getInstance().execute(pendingRunnable);
    }

    public final void addDeviceByQrAsync(HashMap qrCodeMap, String qrCodeSource,
        boolean isFromGallery) {
        DeviceQrCodeUtil
            .jumpToAddDevice(this, qrCodeMap, "", qrCodeSource, false, isFromGallery);
    }

    public final void onPluginsChanged(Boolean hasPlugins) {
        // Refreshes the plugin update status each time plugin loading reports true.
        if (hasPlugins) {
            observePluginPackages();
        }
    }

    public final void onTabIndexChanged(Integer index) {
        selectTab(index);
    }

    public final void onSettingsChanged(Object result) {
        if (result instanceof PrefListInfo) {
            // Each server setting with a known key is stored as a boolean: "0" becomes false and
            // any other value true, so "1" and "2" both enable it. Unknown keys are skipped.
            for (Map.Entry entry : ((PrefListInfo) result).getSettings().entrySet()) {
                PrefType prefType = PrefManager.findPrefTypeByKey(this, (String) entry.getKey());
                if (prefType != null) {
                    PrefManager.putBoolean(this, prefType, !((String) entry.getValue()).equals("0"));
                    if (TextUtils.equals(PrefType.PREF_AUTO_FIND.getPrefKey(), prefType.getPrefKey())) {
                        LogUtil.info(TAG, "settingLog_query : key=PREF_AUTO_FIND, value = " + (String) entry.getValue());
                    }
                }
            }
        }
    }

    public static void onOpenScreenLoaded(OperationInfoLItemData result) {
        LogUtil.info(TAG, "loadOpenScreenOperation:" + (result == null));
    }

    public static void onSettingsQueried(String result) {
        if (result == null) {
            LogUtil.debug(TAG, "request status is null");
            return;
        }
        // "0" means success; any other code is logged with its error message.
        if (!result.equals("0")) {
            LogUtil.warn(TAG, "query settings: " + ErrorUtil.getErrorMessage(result));
        }
    }

    public final void onMsgCountChanged(Integer integer) {
        LogUtil.info(TAG, "dot hasMsg " + integer);
        // Shows the tab 4 dot for any positive count; zero lets hasTabDot decide.
        updateTabDot(4, integer.intValue() > 0);
    }

    public final void onQrParsed(String result, HashMap qrCodeMap, String qrCodeSource,
        boolean isFromGallery, Boolean isSupportDevice) throws Throwable {
        // Codes that pass the safety check go to the short URL handler with source "6" or to
        // connectDeviceByQrCode; unsupported codes get the unknown-code toast.
        if (isSupportDevice) {
            if (ShortUrlConnectUtil.isShortUrl(result)) {
                LogUtil.info(TAG, "checkMagicQrCodeSafety isShortUrl");
                ShortUrlConnectUtil.processShortUrlDefault(this, result, "6", "", false);
            } else {
                LogUtil.info(TAG, "device qr code");
                connectDeviceByQrCode(qrCodeMap, qrCodeSource, isFromGallery, result);
            }
        } else {
            LogUtil.info(TAG, "not device support qr code");
            ToastUtil.show(this, com.hihonor.operation.R.string.qrcode_scan_unknown);
        }
    }

    public static void handleFamilyQrResult(Pair resultPair) throws Throwable {
        // first reports bind success and second reports an invalid code. Both are only logged.
        LogUtil.info(TAG, TAG + " handleFamilyQRCode: resultPair " + resultPair.first + " "
            + resultPair.second);
        if ((Boolean) resultPair.first) {
            LogUtil.info(TAG, TAG + " handleFamilyQRCode is bind success");
            return;
        }
        LogUtil.info(TAG, TAG + " handleFamilyQRCode is bind fail");
        if ((Boolean) resultPair.second) {
            LogUtil.info(TAG, TAG + " handleFamilyQRCode: qrCode invalid");
        }
    }

    public static void handleFamilyQrError(Throwable throwable) throws Throwable {
        LogUtil.exception(TAG, TAG + " handleFamilyQRCode: throwable ", throwable);
    }

    public final void onQrParseError(Throwable throwable) throws Throwable {
        LogUtil.exception(TAG, "doCheckAndParseQRCode: throwable ", throwable);
        ToastUtil.show(this, com.hihonor.operation.R.string.qrcode_scan_unknown);
    }

    public final void onActivityDotChanged(Boolean isNeedShow) {
        LogUtil.info(TAG, "excited activity isNeedShow:" + isNeedShow);
        updateTabDot(4, isNeedShow);
    }

    public void checkPermissions(String[] permissions) {
        // Null or empty input returns without any callback.
        if (permissions == null || permissions.length == 0) {
            LogUtil.info(TAG, "permissions is null or length == 0");
            return;
        }

        pendingPermissions.clear();
        pendingPermissions.addAll(Arrays.asList(permissions));
        LogUtil.info(TAG, "checkPermissions:" + Arrays.toString(permissions));

        List<String> needsRequest = new ArrayList<>();

        // A permission is requested only if it is not granted and either its stored preference
        // allows asking or the system wants a rationale. An empty result, including ungranted
        // permissions that fail both tests, leads to onPermissionAllGranted.
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                && (HomeRequestPermissionUtil.getPermissionPref(this, permission)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, permission))) {
                needsRequest.add(permission);
            }
        }

        if (!needsRequest.isEmpty()) {
            // The first time, the tips card is shown instead of the system prompt. Once the card
            // has been shown, the permissions are requested directly.
            if (!PrefManager.getBoolean(this, PrefType.PREF_IS_SHOWED_REQUEST_PERMISSION_TIPS_CARD)) {
                LogUtil.info(TAG, "need show request permission card");
                mainViewModel.showPermissionTipsCard.setValue(Boolean.TRUE);
            } else {
                LogUtil.info(TAG, "request permission");
                requestPermissionList(needsRequest);
            }
        } else {
            onPermissionAllGranted();
        }
    }

    @Override
    public void onPermissionAllGranted() {
        LogUtil.info(TAG, "onPermissionAllGranted...");
        mainViewModel.setPermissionGranted(true);
    }

    @Override
    public void onPermissionFailed(List<String> failedPermissions) {
        // Null or empty lists are ignored.
        if (failedPermissions == null || failedPermissions.size() == 0) {
            return;
        }

        if (failedPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
            || failedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            locationDenied = true;
        }

        if (failedPermissions.contains(Manifest.permission.READ_PHONE_STATE)) {
            phoneDenied = true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            && (failedPermissions.contains(Manifest.permission.BLUETOOTH_CONNECT)
            || failedPermissions.contains(Manifest.permission.BLUETOOTH_SCAN))) {
            bluetoothDenied = true;
        }

        // Only location, phone or Bluetooth denials open the dialog. On devices matched by the
        // SysUtil check, the failed permissions are also stored as not to ask, so later checks
        // skip them unless a rationale is due.
        if (locationDenied || phoneDenied || bluetoothDenied) {
            if (SysUtil.isHonorDevice()) {
                HomeRequestPermissionUtil.setPermissionPrefs(mContext, failedPermissions, false);
            }
            showPermissionDeniedDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.info(TAG, "onRequestPermissionsResult requestCode: " + requestCode);
        if (requestCode == REQUEST_RECORD_BACKUP_CODE) {
            RecordFileBackupPremissionSingleton.getInstance()
                .onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (requestCode == REQUEST_ALL_PERMISSION_CODE) {
            if (permissions != null && permissions.length != 0) {
                List list = Arrays.asList(permissions);
                if (!ArrayUtils.isEmptyCollection(list) && list.contains(Manifest.permission.BLUETOOTH_CONNECT)
                    && BluetoothPermissionUtil.hasConnectPermission(mContext)) {
                    LogUtil.info(TAG, "REQUEST_LOCATION_PERMISSION_CODE BLUETOOTH CONNECT!");
                    bluetoothPermissionPending = false;
                    ThreadPoolManager.getInstance().execute(() -> refreshBleDevicesAfterAllPermission());
                }
            }
        } else if (requestCode == REQUEST_PERMISSION_CODE) {
            // grantResults may be empty when the request was interrupted; in that case only the
            // rationale dialog is closed.
            pendingRequestCode = 0;
            if (grantResults.length > 0) {
                dismissDialog();
                if (permissions != null && permissions.length != 0
                    && permissions[0].equals(Manifest.permission.POST_NOTIFICATIONS)) {
                    handler.post(() -> closeNotificationDialog());
                }
                // Denied permissions leave pendingPermissions, so later rounds ask only for the
                // rest. Granted ones stay in it but are filtered out again by checkPermissions.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permissions[i]);
                        pendingPermissions.remove(permissions[i]);
                    }
                }
                if (permissions != null && permissions.length != 0) {
                    List list = Arrays.asList(permissions);
                    if (!ArrayUtils.isEmptyCollection(list) && list.contains(Manifest.permission.BLUETOOTH_CONNECT)
                        && BluetoothPermissionUtil.hasConnectPermission(mContext)) {
                        LogUtil.info(TAG, "PERMISSIONS BLUETOOTH CONNECT!");
                        bluetoothPermissionPending = false;
                        ThreadPoolManager.getInstance().execute(() -> refreshBleDevices());
                    }
                }
                // On S with a cap of 3: after round 1 (count 1) the rest is checked again; at
                // count 3 a non-empty denied list opens the failure dialog, and otherwise
                // all-granted is reported and a BLE scan starts.
                if (permissionRequestCount < MAX_PERMISSION_REQUESTS) {
                    checkPermissions(pendingPermissions.toArray(new String[0]));
                } else if (deniedPermissions.size() > 0) {
                    onPermissionFailed(deniedPermissions);
                } else {
                    onPermissionAllGranted();
                    startBleDiscoveryAsync();
                }
            } else {
                LogUtil.warn(TAG, "onRequestPermissionsResult grantResults.length is 0 dismiss");
                dismissDialog();
            }
        } else if (requestCode == REQUEST_NOTIFICATION_STATUS_CODE) {
            // Clearing pendingRequestCode first lets closeNotificationDialogIfShowing report the
            // new notification state.
            pendingRequestCode = 0;
            LogUtil.info(TAG, "onRequestPermissionsResult permissions.length: " + permissions.length
                + " ,grantResults.length:" + grantResults.length);
            dismissDialog();
            handler.post(() -> closeNotificationDialogIfShowing());
        }
    }

    /**
     * The three refresh methods make the same call to BleDeviceManager; each is used from a
     * different trigger.
     */
    public final void refreshBleDevices() {
        BleDeviceManager.getInstance(mContext).refreshPersonalDeviceList(false);
    }

    public final void refreshBleDevicesAfterAllPermission() {
        BleDeviceManager.getInstance(mContext).refreshPersonalDeviceList(false);
    }

    public final void refreshBleDevicesOnResume() {
        BleDeviceManager.getInstance(mContext).refreshPersonalDeviceList(false);
    }

    public final void closeNotificationDialogIfShowing() {
        // Dismisses only a showing dialog and then reports the current state, which
        // reportNotifyStatus sends only if it changed.
        if (notificationDialog != null && notificationDialog.isShowing()) {
            notificationDialog.dismiss();
        }
        reportNotifyStatus();
    }

    public final void closeNotificationDialog() {
        if (notificationDialog != null) {
            notificationDialog.dismiss();
        }
        reportNotifyStatus();
    }

    public final void dismissAndRoute() {
        // notificationDialog must already exist here, since it is dismissed without a null check.
        notificationDialog.dismiss();
        cancelScheduledTask();
        showGuideAndRoute();
    }

    public final void closePlanAndPush() {
        LogUtil.info(TAG, "MainActivity closePlanAndPush");
        // The opt-out is stored locally, passed to the scene service on a pool thread, reported,
        // and uploaded.
        PrefManager.putBoolean(getApplicationContext(),
            PrefType.PREF_USER_PLAN_ACCEPTED, false);
        ThreadPoolManager.getInstance().execute(() -> setUserPlanAcceptedFalse());
        HAUtil.reportEventWithAccountAndKey("020000016", "joinUserExperience",
            "joinUserExperience", "false");
        ReRequestUtil.upLoadStatueAndSave(false, false);
    }

    public final void setUserPlanAcceptedFalse() {
        LogUtil.info(TAG, "setUserPlanAcceptedState2, state = false");
        SceneAbility.setUserPlanAcceptedState(false, getApplicationContext());
    }

    public final void reportTabClick(int tabIndex) {
        String tabName;
        String lastTabName;
        // Maps each tab to its fragment name for the click event and a short code stored as the
        // last bottom tab. Unknown indexes report nothing.
        switch (tabIndex) {
            case 0:
                tabName = "HomeNewFragment";
                lastTabName = "Sy";
                break;

            case 1:
                tabName = "ScenarioFragment";
                lastTabName = "Cjy";
                break;

            case 2:
                tabName = "DiscoverFragment";
                lastTabName = "Fxy";
                break;

            case 3:
                tabName = "VMallFragment";
                lastTabName = "Qxy";
                break;

            case 4:
                tabName = "MineFragment";
                lastTabName = "Wdy";
                break;

            default:
                tabName = "";
                lastTabName = "";
                break;
        }
        if (!StringUtil.isEmpty(tabName)) {
            if (!StringUtil.isEmpty(lastTabName)) {
                PrefManager.putString(mContext, PrefType.PREF_APP_SWITCH_BOTTOM_TAB,
                    lastTabName);
            }
            HAUtil.reportClick("010003181", "AppBottomTabClick", tabName);
        }
    }

    public final void loginIfNetwork() {
        // Shows the no-network toast instead of starting login when the network is unavailable.
        if (!SysUtil.isNetworkAvailable(this)) {
            ToastUtil.show(this, com.hihonor.magichome.ads.R.string.msg_no_network_connection);
            return;
        }
        LoginManager.getInstance().login(this, null);
    }

    public final void reportMarketChannel() {
        try {
            // Reports the channel and version only when either differs from the stored pair, then
            // stores the new pair. Missing metadata or a missing entry throws, and the catch block
            // only logs it.
            int marketChannel = getPackageManager().getApplicationInfo(getPackageName(),
                PackageManager.GET_META_DATA).metaData.getInt("MARKET_CHANNEL");
            PrefType channelType = PrefType.PREF_APP_MARKET_CHANNEL;
            int savedChannel = PrefManager.getInt(this, channelType);
            String versionCode = ApkUtil.getVersionCodeString(this);
            PrefType versionType = PrefType.PREF_APP_VERSION_CODE;
            String savedVersionCode = PrefManager.getString(this, versionType);
            if (savedChannel == marketChannel && savedVersionCode.equals(versionCode)) {
                LogUtil.info(TAG, "marketChannel versionCode alike");
                return;
            }
            HonorAccountInfo info = LoginManager.getInstance().getAccountInfo();
            String userId = info != null ? info.getUserId() : "";
            LinkedHashMap map = new LinkedHashMap<>();
            map.put("eventTag", "020002202");
            map.put("eventDesc", "appMarketChannel");
            map.put("operName", "appMarketChannel");
            map.put("userId", userId);
            map.put("appMarketChannel", marketChannel);
            map.put("appVersionCode", versionCode);
            HAUtil.reportOperation(map);
            PrefManager.putString(this, versionType, versionCode);
            PrefManager.putInt(this, channelType, marketChannel);
        } catch (Exception e) {
            LogUtil.info(TAG, "Exception：" + e.getMessage());
        }
    }

    public final void cancelWifiTransport() {
        LogUtil.debug(TAG, "cancelWifiTransport");
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        // Passing null clears any process-wide network binding, so traffic uses the default
        // network again.
        connectivityManager.bindProcessToNetwork(null);
    }

    public final void handleAppUpdateForPluginRequire() {
        // Builds the app update dialog only when the plugin download manager has set its app
        // update flag and no such dialog is already showing.
        if (PluginToDownloadInfoManager.getInstance().appUpdateFlag.get()) {
            LogUtil.info(TAG, "MainActivity-handleAppUpdateForPluginRequire, show app update dialog");
            if (pluginUpdateDialog != null && pluginUpdateDialog.isShowing()) {
                LogUtil.info(TAG, "MainActivity-handleAppUpdateForPluginRequire, app update dialog showing");
                return;
            }
            pluginUpdateDialog = PluginCheckResultActionUtils.buildAppUpdateDialog(mContext);
        }
    }

    public final void requestRnPluginParams() {
        // Looks up the "MAGIC-BUSINESS" package info; a null result is only logged.
        if ((rnPluginPackageInfo = PluginApiManager.getInstance().getPackageInfo("MAGIC-BUSINESS")) == null) {
            LogUtil.error(TAG, "initRNFragmentParams, rnPluginPackageInfo is null");
        }
    }

    public final void showSceneServiceUpdateDialog() {
        if (!SysUtil.isNetworkConnected()) {
            LogUtil.warn(TAG, "showAppSceneServiceUpdateTipsDialog network is not available");
            return;
        }
        // Tip priority: forced scene update, then app and scene together, then app only, then
        // scene only; otherwise no tip.
        boolean forceUpdate = SceneDownloadManager.getInstance(this).needsSceneServiceUpdate();
        String tips;
        if (forceUpdate) {
            tips = getString(com.hihonor.operation.R.string.scene_service_force_update);
        } else if (AppDownloadManager.getInstance(this).isUpdateNeeded()
            && SceneDownloadManager.getInstance(this).hasUpdateFlag()) {
            tips = getString(com.hihonor.magichome.R.string.app_and_scene_service_update_tips);
        } else if (AppDownloadManager.getInstance(this).isUpdateNeeded()) {
            tips = getString(com.hihonor.magichome.R.string.app_update_tips);
        } else if (SceneDownloadManager.getInstance(this).hasUpdateFlag()) {
            tips = getString(com.hihonor.magichome.R.string.scene_service_update_tips);
        } else {
            tips = "";
        }
        long cancelTime = PrefManager.getLong(this, PrefType.PREF_UPDATE_SCENE_SERVICE_CLICK_CANCEL_TIME);
        long currentTimeMillis = System.currentTimeMillis();
        long days = TimeUnit.MILLISECONDS.toDays(currentTimeMillis - cancelTime);
        // A forced update always shows. Otherwise a tip shows only if more than 7 whole days have
        // passed since the user last cancelled: 3 days ago shows nothing, 8 days ago shows it. A
        // forced dialog cannot be cancelled, and its action returns the bar to tab 0.
        if (!TextUtils.isEmpty(tips) && days > 7L || forceUpdate) {
            CustomDialog dialog = BusinessDialogUtil.showSceneNotSupportDialog(this, tips, true, forceUpdate,
                new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (forceUpdate) {
                        navTabBar.setItemChecked(0);
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
            if (dialog != null) {
                dialog.show();
                dialog.setCancelable(!forceUpdate);
                dialog.setCanceledOnTouchOutside(!forceUpdate);
                HAUtil.reportDialog("030000213", "scene_service_dlg_show", "0");
            }
        }
    }

    public static void onPluginStart(DeviceInfo deviceInfo, boolean isSuccess, String error) {
        LogUtil.info(TAG, "plugin onStart" + isSuccess);
        // After a successful plugin start, the widget dialog opens on the current top activity.
        if (isSuccess) {
            CreateWidgetDialogManager.getInstance().showDialog(ActivityStackManager.getInstance().getTopActivity(), deviceInfo);
        }
    }
}
