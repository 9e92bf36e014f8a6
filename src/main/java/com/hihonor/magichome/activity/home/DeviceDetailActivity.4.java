package com.hihonor.magichome.activity.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import androidx.activity.result.ActivityResultLauncher;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.BridgeWebView;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.DeviceCallback;
import com.hihonor.magichome.activity.home.jsBridge.JavaScriptBridge;
import com.hihonor.magichome.activity.home.jsBridge.handles.GetBluetoothConnectionStatusHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.JumpBluetoothSettingsHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.account.GetAuthCodeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.account.GetOpenIdHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.AiCompanionDeleteMemoryHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.AiCompanionGrowthRecordFullHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.AiCompanionGrowthRecordPartHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.AiCompanionQueryTalksHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.AiMsgListWarningHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.AiMsgMarkWarningHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.audioread.AiCompanionAudioCtrlAppHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.audioread.AiCompanionGetPlayDetailHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.audioread.AiCompanionGetSourceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.role.CreateAgentRoleHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.role.DeleteAgentRoleHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.role.GetAgentOptionalPropertyValuesHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.role.QueryAgentConfigsHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.role.QueryAgentRolesHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.role.SetAgentConfigsHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.role.SetAgentRoleHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.role.SetRolesConfigsHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.timbre.CompoundTimbreHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.timbre.DeleteTimbreHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.timbre.DetectAmbientSoundHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.timbre.GetTheRecitationTextHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.timbre.PreCreateTimbreHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.timbre.RealCreateTimbreHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.aiscene.CreateAiSceneHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.aiscene.DeleteAiSceneHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.aiscene.QueryAiSceneListHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.aiscene.SetAiSceneStatusHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.aiscene.UpdateAiSceneHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.CheckThirdAppInstallHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.DevJumpThirdAppHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetAppLanguageHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetAppVersionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetBluetoothStateHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetDarkModeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetDeviceIsFoldScreenHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetDimensionPixelSizeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetLifeCycleNameHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetMicInfoHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetPadHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetPadScreenLandscapeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetQuestionInvestigationHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetStatusBarHeightHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetUserHomeRoleHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetVersionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetWifiInfoHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.H5FilterSceneServiceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.H5HttpHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.H5LoadUrlHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.H5NavigateNativeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.H5ReportHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.IsInstallAppHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.JumpActionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.JumpFullScreenPageHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.JumpHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.JumpOtaMcuCheckUpdatePageHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.PrintLogDebugHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.PrintLogHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.ReportSubDevTypeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.RequestPermissionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.ScreenSpreadedHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.SetStatusBarModeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.ShowEditDialog;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.ShowGateLockEditDialogHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.ToastHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.infrared.HasIrEmitterHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.infrared.TransmitIrEmitterHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.DeleteFileRecordsHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.GetFileRecordsHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.H5SavePictureToLocalHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.OpenLocalFileChooserHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.PausePlayRecordingHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.PauseRecordingHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.PickFileHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.PickPictureHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.RequestAudioPermissionsHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.ResumePlayRecordingHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.ResumeRecordingHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.SaveFileRecordHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.SaveVideoToAlbumHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.StartPlayRecordingHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.StartRecordingHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.StopPlayRecordingHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.StopRecordingHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.TakePhotoHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.UploadFileHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.CreateShortcutHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.SwitchWifiConfigHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.airmouse.EnableAirMouseHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.airmouse.PressMouseAreaHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.airmouse.UpdateAirMouseSensitivityHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.airmouse.isSupportAirMouseHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.apvideo.ApConnectDeviceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.apvideo.ApDisConnectDeviceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw.CloseBleConnectionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw.CreateBleConnectionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw.ReadCharacteristicHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw.WriteCharacteristicHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.control.ControlDeviceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.control.SetDevicePropertyHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.delete.CancelShareDeviceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.delete.DeleteDeviceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devicelicense.GetLicenseInfoHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devicelicense.GetUserImprovementPlanConfigHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devicelicense.JumpLegalInformationHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devicelicense.JumpToLicenseHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devicelicense.RevokeAuthorizationHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devmsg.ClearDevMsgHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devmsg.GetDeviceMsgHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devmsg.GetMsgContentHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devmsg.MsgMarkHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devmsg.QueryMessageListHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devname.ModifyDeviceNameHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.encyclopedia.JumpProductEncyclopediaHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.encyclopedia.SupportProductEncyclopediaHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.fusiondesk.GetDetailPageDeeplinkBySnMacHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.fusiondesk.IsPhoneSupportFusionDesktopHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.fusiondesk.IsRegisteredFusionDesktopServiceHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.fusiondesk.PinRegisterFusionDesktopServiceHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.fusiondesk.UnRegisteredFusionDesktopServiceHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.gesture.DisableGestureNaviExitHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.gesture.DispatchTouchEventHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.gesture.SystemGestureNaviHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo.GetDevInfoAllHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo.GetDeviceNameHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo.GetDeviceServicesHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo.GetProductIconHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo.GetProductModelHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo.GetSimpleDeviceInfoHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo.GetSimpleHomeInfoHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.historydata.GetHistoryDataHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.listener.RegisterDevMsgObserverHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.listener.RegisterDevicePropertyObserverHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.mbb.SppCreateConnectionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.mbb.SppDevBatteryHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.mbb.SppDevInfoHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.mbb.SppDevStatusHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.mbb.SppReceiveDataHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.mbb.SppWriteDataHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ota.CheckOtaHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ota.StopUpgradeOtaHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ota.UpgradeOtaHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.printer.CancelPrintJobHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.printer.GetActivePrintJobListHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.printer.GetAllPrintJobListHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.printer.GetPrintJobHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.printer.GetPrinterInfoHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.printer.RestartPrintJobHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.printer.StartPrintJobHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.report.ReportDeviceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.share.ShareDeviceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.storage.GetStorageHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.storage.RemoveStorageHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.storage.SetStorageHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.thirdcloud.CheckThirdAccountStatusHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.thirdcloud.JumpRouteManageHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.thirdcloud.RefreshThirdDeviceInfoHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.honorcloudproxy.CloudConfigFromNetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.honorcloudproxy.DevCloudRequestHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.honorcloudproxy.RequestThreeServiceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.pet.PetsListDialogHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.room.GetRoomInfoHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.room.ModifyDeviceRoomHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.scene.ConfigureHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.scene.CreateSceneFromActionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.scene.CreateSceneHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.scene.DeleteSceneHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.scene.QueryCurrentDeviceSceneListDeviceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.scene.QuerySceneHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.scene.QuerySceneListHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.scene.QuerySceneLogHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.scene.UpdateSceneHandle;
import com.hihonor.magichome.aiagent.AIAgentRecyclerViewAdapter;
import com.hihonor.magichome.bluetooth.BlueSppStateChangeListener;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.rn.handlers.pets.PetsPreQuestionsHandler;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.print.HnPrintManager;
import java.io.File;
import java.util.List;
import java.util.function.Consumer;

/**
 * 功能描述：WebView设备详情页
 */
@Route(path = "/device/h5_device_detail", name = "设备详情页", extras = 1)
public class DeviceDetailActivity extends BaseActivity implements View.OnClickListener, AIAgentRecyclerViewAdapter.GoToAIAgentListener {
    private static final String TAG = "DeviceDetailTag";
    public CreateBleConnectionHandle createBleConnectionHandle;

    public WriteCharacteristicHandle writeCharacteristicHandle;

    public ReadCharacteristicHandle readCharacteristicHandle;
    public GetLifeCycleNameHandle lifeCycleNameHandle;
    public RefreshThirdDeviceInfoHandle refreshThirdDeviceInfoHandle;
    public BridgeWebView webView;
    public RequestPermissionHandle requestPermissionHandle;
    public H5SavePictureToLocalHandle savePictureHandle;
    /**
     * These identifiers are read once, when the bridge handlers are built. Set them before
     * registration, because later changes are not seen by existing handlers.
     */
    public String deviceId;
    public String deviceMac;
    public String deviceId2;
    public DeviceDetailAirMouseBusinessProxy airMouseBusinessProxy;
    /**
     * volatile, so a value written on one thread is visible to reads on other threads without
     * locking. It does not make read-then-write updates atomic.
     */
    public volatile boolean connected;
    public String productId;
    public String pluginMsgContent;
    public GetAuthCodeHandle authCodeHandle;

    /**
     * Passed to both the AP connect and AP disconnect handlers. Both see the value it held when
     * handlers were registered.
     */
    public String apDeviceAddress;

    public File tempFile;
    /**
     * Passed to the fusion desktop registration-check and unregister handlers at registration
     * time.
     */
    public String udid;
    /**
     * Checked once, during handler registration. A null or empty list means startPrintJob is not
     * offered to the page.
     */
    public List<Uri> pendingUris;
    /**
     * Must be assigned before registerBridgeHandles runs. All seven print handlers share this one
     * manager, which is given productId as its printer name.
     */
    public HnPrintManager printManager;
    /**
     * In this method it is handed only to the startPrintJob handler, so it takes effect only when
     * pendingUris was non-empty at registration.
     */
    public Consumer<Boolean> booleanConsumer;
    /**
     * final, so it is assigned exactly once while the activity is constructed. It is handed to the
     * documentChooser handler, so a file pick started from the page goes through the launcher this
     * activity registered.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Given to the getDeviceServices, getStatusBarHeight, getAppLanguageSync and getThemeMode
     * handlers. Whatever it holds at registration, including null, is what they receive.
     */
    public DeviceCallback deviceCallback;
    /**
     * JsBridge的JavaScript交互代理类实例
     */
    public JavaScriptBridge javaScriptBridge;
    public String cloudId;

    /**
     * Wires every name the page can call to its native handler. Handlers receive the current
     * values of deviceId, deviceId2, deviceMac, productId, udid, apDeviceAddress,
     * pluginMsgContent, pendingUris and the callback fields as constructor arguments. Those fields
     * must therefore hold their final values before this runs, because reassigning a field
     * afterwards does not reach a handler that was already built. webView and printManager are
     * dereferenced here and must be non-null.
     */
    private void registerBridgeHandles() {
        LogUtil.info(TAG, "addBrideHandles----");
        // Built from the WebView before any handler is registered and kept in a field, so later
        // code in the activity reaches the same instance the page talks to.
        this.javaScriptBridge = new JavaScriptBridge(webView);

        // Exposes the bridge object to page scripts under the global name "honorConnect". On
        // Android only its methods annotated with JavascriptInterface are callable from the page.
        // Page scripts refer to this exact string, so renaming it breaks them.
        webView.addJavascriptInterface(javaScriptBridge, "honorConnect");
        // Each string is the name the page calls, and it is the contract. It does not always
        // follow the handler class name: "jumpToDevPage" maps to GetMsgContentHandle, "isPad" to
        // GetPadHandle, "refreshThrDevice" to RefreshThirdDeviceInfoHandle. Renaming one side
        // alone breaks the page. Constructor argument order differs between handlers (deviceId
        // first, this first, or productId first), so check each constructor rather than copying a
        // neighbour.
        webView.registerHandler("getDevInfoAll", new GetDevInfoAllHandle(deviceId, productId, this));
        webView.registerHandler("getDeviceServices", new GetDeviceServicesHandle(deviceId, productId, this, deviceCallback));
        webView.registerHandler("getProductModel", new GetProductModelHandle(this, deviceId, productId));

        webView.registerHandler("controlDevice", new ControlDeviceHandle(deviceId, productId, this));
        webView.registerHandler("getRoomInfo", new GetRoomInfoHandle(deviceId, productId));
        webView.registerHandler("modifyDeviceRoom", new ModifyDeviceRoomHandle(deviceId, productId));
        webView.registerHandler("getCloudConfig", new CloudConfigFromNetHandle());
        // Passes the literal "H5" where most handlers pass productId.
        webView.registerHandler("getPetListDialog", new PetsListDialogHandler("H5"));
        webView.registerHandler("preQuestion", new PetsPreQuestionsHandler());
        webView.registerHandler("setDeviceProperty", new SetDevicePropertyHandle(deviceId, this, productId));
        webView.registerHandler("toast", new ToastHandle(productId));
        webView.registerHandler("getStatusBarHeight", new GetStatusBarHeightHandle(productId, deviceCallback));
        webView.registerHandler("getAppLanguageSync", new GetAppLanguageHandle(productId, deviceCallback));
        webView.registerHandler("getThemeMode", new GetDarkModeHandle(productId, deviceCallback));
        webView.registerHandler("isPad", new GetPadHandle(productId));
        webView.registerHandler("deleteDevice", new DeleteDeviceHandle(deviceId, productId, deviceId2, this));
        webView.registerHandler("modifyDeviceName", new ModifyDeviceNameHandle(deviceId, this, productId));
        webView.registerHandler("getDeviceName", new GetDeviceNameHandle(deviceId, productId));
        webView.registerHandler("setStatusBarMode", new SetStatusBarModeHandle(productId));
        webView.registerHandler("getScreenSpreaded", new ScreenSpreadedHandle(productId));
        webView.registerHandler("getAppVersion", new GetAppVersionHandle(productId));

        // Kept in a public field as well as registered, so the activity can reach the instance the
        // page is using. The same holds for readCharacteristicHandle, writeCharacteristicHandle,
        // lifeCycleNameHandle, authCodeHandle, refreshThirdDeviceInfoHandle, savePictureHandle and
        // requestPermissionHandle.
        createBleConnectionHandle = new CreateBleConnectionHandle(deviceId, this, productId);
        webView.registerHandler("createBleConnection", this.createBleConnectionHandle);
        webView.registerHandler("closeBleConnection", new CloseBleConnectionHandle(deviceId, this, productId));
        this.readCharacteristicHandle = new ReadCharacteristicHandle(deviceId, this, productId);
        webView.registerHandler("readCharacteristic", this.readCharacteristicHandle);
        this.writeCharacteristicHandle = new WriteCharacteristicHandle(deviceId, this, productId);
        webView.registerHandler("writeCharacteristic", this.writeCharacteristicHandle);

        webView.registerHandler("getDeviceMsg", new GetDeviceMsgHandle(deviceId, productId));

        //版本升级 checkOta upgradeOta
        webView.registerHandler("checkOta", new CheckOtaHandle(deviceId, this, productId));
        webView.registerHandler("upgradeOta", new UpgradeOtaHandle(deviceId, this, productId));
        webView.registerHandler("stopUpgradeOta", new StopUpgradeOtaHandle(deviceId, this, productId));
        webView.registerHandler("report", new H5ReportHandle(productId));

        webView.registerHandler("requestNative", new H5HttpHandle(productId));
        webView.registerHandler("isInstallApp", new IsInstallAppHandle(productId));
        webView.registerHandler("navigate", new H5NavigateNativeHandle(productId));
        webView.registerHandler("getFilterSceneService", new H5FilterSceneServiceHandle(productId));
        webView.registerHandler("getBluetoothState", new GetBluetoothStateHandle(productId));

        webView.registerHandler("aiCompanionQueryTalks", new AiCompanionQueryTalksHandle(productId));
        webView.registerHandler("aiCompanionQueryGrowUpReport", new AiCompanionGrowthRecordFullHandle(productId));
        webView.registerHandler("aiCompanionPageQueryMemory", new AiCompanionGrowthRecordPartHandle(productId));
        webView.registerHandler("queryMsgCenterList", new AiMsgListWarningHandle(productId));
        webView.registerHandler("markMsg", new AiMsgMarkWarningHandle(productId));
        webView.registerHandler("aiCompanionDeleteMemory", new AiCompanionDeleteMemoryHandle(productId));

        this.lifeCycleNameHandle = new GetLifeCycleNameHandle(productId);
        webView.registerHandler("getLifeCycleName", lifeCycleNameHandle);

        webView.registerHandler("exitDeviceActivity", new BridgeHandler() {
            @Override
            public void handle(Context context, String data, CallBackFunction callBackFunction) {
                // Reported as soon as the call arrives, before any UI work. The matching "3"
                // report is sent only from inside the posted task, so the two reports bracket the
                // finish.
                ApiHAManager.reportJsApi(new ApiHAParam("1", "exitDeviceActivity", getDeviceName(DeviceDetailActivity.this)));
                LogUtil.debug(TAG, "finishDeviceActivity handler: " + data);
                // The finish runs in a task posted to the main looper, so it happens on the main
                // thread after this handler has returned. This handler never invokes
                // callBackFunction, so the page gets no reply to the call.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        ApiHAManager.reportJsApi(new ApiHAParam("3", "exitDeviceActivity", getDeviceName(DeviceDetailActivity.this)));
                        finishActivity();
                    }
                });
            }
        });

        webView.registerHandler("goBack", new BridgeHandler() {
            @Override
            public void handle(Context context, String data, CallBackFunction callBackFunction) {
                ApiHAManager.reportJsApi(new ApiHAParam("1", "goBack", getDeviceName(DeviceDetailActivity.this)));
                LogUtil.debug(TAG, "goBack handler: " + data);
                // Same pattern as exitDeviceActivity: the back navigation runs on the main thread,
                // and the "3" report is sent just before callGoBack rather than after it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        ApiHAManager.reportJsApi(new ApiHAParam("3", "goBack", getDeviceName(DeviceDetailActivity.this)));
                        callGoBack(DeviceDetailActivity.this);
                    }
                });
            }
        });

        webView.registerHandler("jumpToMain", new BridgeHandler() {
            @Override
            public void handle(Context context, String s, CallBackFunction callBackFunction) {
                ApiHAManager.reportJsApi(new ApiHAParam("1", "jumpToMain", getDeviceName(DeviceDetailActivity.this)));
                // 返回到首页
                LogUtil.debug(TAG, "jumpToMain handler: " + s);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        // FLAG_ACTIVITY_CLEAR_TOP removes activities stacked above an existing
                        // instance of the target in the task, and home_tab_index 0 selects the
                        // first tab. The route is started before this activity finishes, so the
                        // home page is already launching when this one closes.
                        ARouter.getInstance()
                                .build("/HomePage/main")
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .withInt("home_tab_index", 0)
                                .navigation();
                        ApiHAManager.reportJsApi(new ApiHAParam("3", "jumpToMain", getDeviceName(DeviceDetailActivity.this)));
                        finishActivity();
                    }
                });
            }
        });

        webView.registerHandler("getLicenseInfo", new GetLicenseInfoHandle(productId));
        webView.registerHandler("getUserImprovementPlanConfig", new GetUserImprovementPlanConfigHandle(productId));
        webView.registerHandler("jumpToLicense", new JumpToLicenseHandle(productId));
        webView.registerHandler("revokeAuthorization", new RevokeAuthorizationHandle(deviceId2, productId));
        // This handler receives the WebView itself, not only identifiers.
        webView.registerHandler("jumpLegalInformation", new JumpLegalInformationHandle(webView, productId));
        // Argument order here is productId, deviceId2, deviceId, which differs from most handlers.
        webView.registerHandler("jumpH5LoadUrl", new H5LoadUrlHandle(productId, deviceId2, deviceId));

        // 网页加载失败时，显示加载失败页面
        webView.registerHandler("networkError", new BridgeHandler() {
            @Override
            public void handle(Context context, String data, CallBackFunction callBackFunction) {
                LogUtil.info(TAG, "networkError handler...");
                ApiHAManager.reportJsApi(new ApiHAParam("1", "networkError", getDeviceName(DeviceDetailActivity.this)));
                // Only the view switch is posted to the main thread. Unlike the exit and back
                // handlers, this one leaves the activity open.
                new Handler(Looper.getMainLooper()).post(() -> showNetworkErrorView());
            }

            // Switches to the failure layout only when both layouts exist. Otherwise nothing
            // changes on screen, and a "2" report carries the reason instead of the "3" report.
            // The getters are called again at each use rather than cached, so the check and the
            // updates read current values.
            private void showNetworkErrorView() {
                if (getRelativeLayout(DeviceDetailActivity.this) != null && getContainerLayout(DeviceDetailActivity.this) != null) {
                    getRelativeLayout(DeviceDetailActivity.this).setVisibility(View.VISIBLE);
                    getContainerLayout(DeviceDetailActivity.this).setVisibility(View.GONE);
                    ApiHAManager.reportJsApi(new ApiHAParam("3", "networkError", getDeviceName(DeviceDetailActivity.this)));
                } else {
                    ApiHAManager.reportJsApi(new ApiHAParam("2", "networkError", getDeviceName(DeviceDetailActivity.this), "mLoadFailView or mSuccessView is null"));
                }
            }
        });
        // The SPP result drives the agent's visibility: a failed connection hides it and a
        // successful one shows it. Both calls pass this activity explicitly to the static
        // setAgentVisible.
        webView.registerHandler("createSppConnection", new SppCreateConnectionHandle(this, deviceMac, productId,new BlueSppStateChangeListener() {
            @Override
            public void sppConnectFailed(String s) {
                DeviceDetailActivity.setAgentVisible(DeviceDetailActivity.this, false);
            }

            @Override
            public void sppConnected(String s) {
                DeviceDetailActivity.setAgentVisible(DeviceDetailActivity.this, true);
            }
        }));
        // One helper instance is passed to all five SPP handlers below, so any state it keeps is
        // shared between them. Giving each handler its own instance would split that state.
        SppConnectedCheckHelper helper = new SppConnectedCheckHelper();
        webView.registerHandler("sppDeviceInfo", new SppDevInfoHandle(deviceMac, productId, helper));
        webView.registerHandler("sppDeviceBattery", new SppDevBatteryHandle(deviceMac, productId, helper));
        webView.registerHandler("sppDeviceStatus", new SppDevStatusHandle(deviceMac, productId, helper));
        webView.registerHandler("writeSppData", new SppWriteDataHandle(deviceMac, helper));
        webView.registerHandler("receiveSppData", new SppReceiveDataHandle(deviceMac, helper));

        this.authCodeHandle = new GetAuthCodeHandle(deviceId, productId);
        webView.registerHandler("getAuthCode", this.authCodeHandle);

        webView.registerHandler("showEditDialog", new ShowEditDialog(this, deviceId, productId));
        // Receives this activity's window as it is at registration time.
        webView.registerHandler("showGateLockEditDialog", new ShowGateLockEditDialogHandle(this, productId, getWindow()));

        // printManager must already be assigned or this line throws NullPointerException. The
        // printer name is set here, before any print handler is built around the same manager.
        printManager.setPrinterName(productId);
        webView.registerHandler("getPrinterInfoByNodeId", new GetPrinterInfoHandle(deviceId, printManager,productId));
        webView.registerHandler("getAllPrintJobList", new GetAllPrintJobListHandle(printManager,productId));
        webView.registerHandler("getActivePrintJobList", new GetActivePrintJobListHandle(printManager,productId));
        webView.registerHandler("getPrintJob", new GetPrintJobHandle(printManager,productId));
        // startPrintJob is registered only if URIs are waiting to print at the moment this method
        // runs. With a null or empty list the name stays unregistered, and filling pendingUris
        // later does not add it.
        if (pendingUris != null && !pendingUris.isEmpty()) {
            webView.registerHandler("startPrintJob", new StartPrintJobHandle(pendingUris,deviceId,printManager,productId, booleanConsumer));
        }
        webView.registerHandler("restartPrintJob", new RestartPrintJobHandle(printManager,productId));
        webView.registerHandler("cancelPrintJob", new CancelPrintJobHandle(printManager,productId));

        webView.registerHandler("imageChooser", new PickPictureHandle(deviceId2, this, productId));
        webView.registerHandler("documentChooser", new PickFileHandle(this, activityResultLauncher, productId));
        webView.registerHandler("takePicture", new TakePhotoHandle(deviceId2, this, productId));
        webView.registerHandler("localImageChooser", new OpenLocalFileChooserHandle(deviceId2,productId));

        webView.registerHandler("setStorage", new SetStorageHandle(deviceId2, productId));
        webView.registerHandler("getStorage", new GetStorageHandle(deviceId2, productId));
        webView.registerHandler("removeStorage", new RemoveStorageHandle(deviceId2, productId));
        webView.registerHandler("getQuestionInvestigation", new GetQuestionInvestigationHandle(productId));
        webView.registerHandler("jumpTo", new JumpHandle(productId));
        webView.registerHandler("printLog", new PrintLogHandle(productId));
        webView.registerHandler("printLogDebug", new PrintLogDebugHandle(productId));
        webView.registerHandler("getVersion",new GetVersionHandle(productId));
        webView.registerHandler("clearDevMsg",new ClearDevMsgHandle(deviceId2, productId));
        webView.registerHandler("querySceneLog", new QuerySceneLogHandle(deviceId2, productId));
        webView.registerHandler("isLandscape", new GetPadScreenLandscapeHandle(productId));
        webView.registerHandler("isFoldScreenDevice", new GetDeviceIsFoldScreenHandle(productId));
        webView.registerHandler("deviceAddShortcut", new CreateShortcutHandle(this, deviceId, productId));
        webView.registerHandler("userFamilyRole", new GetUserHomeRoleHandle(productId));
        webView.registerHandler("requestThreeService", new RequestThreeServiceHandle(productId));
        webView.registerHandler("requestDevCloudService", new DevCloudRequestHandler(deviceId, productId));
        // Uses the inherited mContext rather than this activity as its context.
        webView.registerHandler("jumpToThirdApp", new DevJumpThirdAppHandler(mContext, deviceId, productId));
        webView.registerHandler("deleteShareDevice", new CancelShareDeviceHandle(this, deviceId, productId));
        webView.registerHandler("getSimpleHomeInfo", new GetSimpleHomeInfoHandle(productId));
        webView.registerHandler("getSimpleDeviceInfo", new GetSimpleDeviceInfoHandle(deviceId, productId));
        webView.registerHandler("checkThirdAccountStatus", new CheckThirdAccountStatusHandle(this, deviceId, productId));
        webView.registerHandler("queryHistoryData", new GetHistoryDataHandle(productId));
        webView.registerHandler("jumpRouteManage", new JumpRouteManageHandle(productId));
        // The same object is both a lifecycle observer and the bridge handler, so it receives this
        // activity's lifecycle events as well as the page's calls. It is added to the lifecycle
        // before the name is registered, so it observes even if the page never calls
        // registerDevicePropertyObserver.
        RegisterDevicePropertyObserverHandler registerDevicePropertyObserverHandler = new RegisterDevicePropertyObserverHandler(deviceId, webView);
        getLifecycle().addObserver(registerDevicePropertyObserverHandler);
        webView.registerHandler("registerDevicePropertyObserver", registerDevicePropertyObserverHandler);

        webView.registerHandler("createScene", new CreateSceneHandle(deviceId2, productId));
        webView.registerHandler("createSceneFromAction", new CreateSceneFromActionHandle(deviceId2, productId));
        webView.registerHandler("deleteScene", new DeleteSceneHandle(productId));
        webView.registerHandler("updateScene", new UpdateSceneHandle(deviceId2, productId));
        webView.registerHandler("queryScene", new QuerySceneHandle(productId));
        webView.registerHandler("querySceneList", new QuerySceneListHandle(productId));
        webView.registerHandler("queryCurrentDeviceSceneList", new QueryCurrentDeviceSceneListDeviceHandle(productId, deviceId2));
        webView.registerHandler("queryMessageList", new QueryMessageListHandle(productId));
        webView.registerHandler("switchWifiConfig", new SwitchWifiConfigHandle(this, productId, deviceId));
        webView.registerHandler("checkThirdApp", new CheckThirdAppInstallHandle(productId));
        webView.registerHandler("getBluetoothConnectionStatus", new GetBluetoothConnectionStatusHandle(deviceMac, productId));
        webView.registerHandler("jumpBluetoothSettings", new JumpBluetoothSettingsHandle(this, productId));
        refreshThirdDeviceInfoHandle = new RefreshThirdDeviceInfoHandle(this, deviceId, productId);
        webView.registerHandler("refreshThrDevice", refreshThirdDeviceInfoHandle);

        webView.registerHandler("getOpenId", new GetOpenIdHandle(productId));
        webView.registerHandler("jumpToDevPage", new GetMsgContentHandle(pluginMsgContent, productId));

        webView.registerHandler("requestAudioPermissions", new RequestAudioPermissionsHandle(productId));
        webView.registerHandler("startRecording", new StartRecordingHandle(productId));
        webView.registerHandler("pauseRecording", new PauseRecordingHandle(productId));
        webView.registerHandler("resumeRecording", new ResumeRecordingHandle(productId));
        webView.registerHandler("stopRecording", new StopRecordingHandle(productId));
        webView.registerHandler("startPlayRecording", new StartPlayRecordingHandle(productId));
        webView.registerHandler("pausePlayRecording", new PausePlayRecordingHandle(productId));
        webView.registerHandler("resumePlayRecording", new ResumePlayRecordingHandle(productId));
        webView.registerHandler("stopPlayRecording", new StopPlayRecordingHandle(productId));
        webView.registerHandler("saveFileRecord", new SaveFileRecordHandle(deviceId2, productId));
        webView.registerHandler("deleteFileRecords", new DeleteFileRecordsHandle(deviceId2, productId));
        webView.registerHandler("getFileRecords", new GetFileRecordsHandle(deviceId2, productId));
        webView.registerHandler("uploadFile", new UploadFileHandle(productId));
        webView.registerHandler("jumpOtaMcuCheckUpdatePage", new JumpOtaMcuCheckUpdatePageHandle(deviceId, this, productId));

        webView.registerHandler("apConnectDevice", new ApConnectDeviceHandle(deviceId, apDeviceAddress, productId));
        webView.registerHandler("apDisConnectDevice", new ApDisConnectDeviceHandle(apDeviceAddress, productId));
        savePictureHandle = new H5SavePictureToLocalHandle(this, productId);
        webView.registerHandler("savePicToLocal", savePictureHandle);
        webView.registerHandler("reportDeviceEvent", new ReportDeviceHandle(productId));
        webView.registerHandler("isPhoneSupportFusionDesktop", new IsPhoneSupportFusionDesktopHandler(productId));
        webView.registerHandler("isRegisteredFusionDesktopService", new IsRegisteredFusionDesktopServiceHandler(udid, productId));
        webView.registerHandler("pinRegisterFusionDeskTop", new PinRegisterFusionDesktopServiceHandler(this, deviceId, productId));
        webView.registerHandler("unregisterFusionDesktopService", new UnRegisteredFusionDesktopServiceHandler(deviceId2, deviceId, productId, udid));
        webView.registerHandler("getDetailPageDeeplinkBySnMac", new GetDetailPageDeeplinkBySnMacHandler(deviceId, productId));
        // The method references bind to this activity. Each handler therefore keeps the activity
        // reachable for as long as it is held, and its callback runs the named method on this
        // instance.
        webView.registerHandler("disableGestureNaviExit", new DisableGestureNaviExitHandle(productId, this::updateAirMouseSwitch));
        webView.registerHandler("dispatchTouchEvent", new DispatchTouchEventHandle(productId, this::setAirMouseVisible));
        webView.registerHandler("isSystemGestureNavi", new SystemGestureNaviHandle(this, productId));
        webView.registerHandler("supportProductEncyclopedia", new SupportProductEncyclopediaHandle(this, productId));
        webView.registerHandler("jumpProductEncyclopedia", new JumpProductEncyclopediaHandle(this, productId));
        webView.registerHandler("getWifiInfo", new GetWifiInfoHandle(productId));
        requestPermissionHandle = new RequestPermissionHandle(this, productId);
        webView.registerHandler("requestPermission", requestPermissionHandle);
        webView.registerHandler("msgMark", new MsgMarkHandle(productId));
        webView.registerHandler("reportSubDevType", new ReportSubDevTypeHandle(deviceId, productId, deviceId2));
        webView.registerHandler("getDimensionPixelSize", new GetDimensionPixelSizeHandle(productId));
        webView.registerHandler("getProductIcon", new GetProductIconHandle(deviceId, productId));
        webView.registerHandler("getConfig", new ConfigureHandler());
        // Same arrangement as the device property observer above, but built with deviceId2 instead
        // of deviceId.
        RegisterDevMsgObserverHandler registerDevMsgObserverHandler = new RegisterDevMsgObserverHandler(deviceId2, webView);
        getLifecycle().addObserver(registerDevMsgObserverHandler);
        webView.registerHandler("registerDevMsgObserver", registerDevMsgObserverHandler);
        webView.registerHandler("shareDevice", new ShareDeviceHandle(deviceId, productId));

        webView.registerHandler("isSupportAirMouse", new isSupportAirMouseHandle(productId, deviceId));
        webView.registerHandler("updateAirMouseSensitivity", new UpdateAirMouseSensitivityHandle(productId));

        webView.registerHandler("enableAirMouse", new EnableAirMouseHandle(productId, deviceId));
        webView.registerHandler("pressMouseArea", new PressMouseAreaHandle(productId, this::stopAirMouseBusiness));
        webView.registerHandler("jumpAction", new JumpActionHandle(productId));

        webView.registerHandler("getAgentRoles", new QueryAgentRolesHandler(productId));
        webView.registerHandler("getAgentProperties", new QueryAgentConfigsHandler(productId));
        webView.registerHandler("getAgentOptionalPropertyValues", new GetAgentOptionalPropertyValuesHandler(productId));
        webView.registerHandler("createAgentRole", new CreateAgentRoleHandler(productId));
        webView.registerHandler("setAgentRole", new SetAgentRoleHandler(productId));
        webView.registerHandler("setAgentProperties", new SetAgentConfigsHandler(productId));
        webView.registerHandler("setAgentRoleProperty", new SetRolesConfigsHandler(productId));
        webView.registerHandler("deleteAgentRole", new DeleteAgentRoleHandler(productId));
        webView.registerHandler("detectAmbientSound", new DetectAmbientSoundHandle(productId));
        webView.registerHandler("getTheRecitationText", new GetTheRecitationTextHandle(productId));
        webView.registerHandler("preCreateTimbre", new PreCreateTimbreHandle(productId));
        webView.registerHandler("compoundTimbre", new CompoundTimbreHandle(productId));
        webView.registerHandler("realCreateTimbre", new RealCreateTimbreHandle(productId));
        webView.registerHandler("deleteTimbre", new DeleteTimbreHandle(productId));
        webView.registerHandler("saveVideoToAlbum", new SaveVideoToAlbumHandle(productId));
        webView.registerHandler("jumpFullScreenPage", new JumpFullScreenPageHandle(productId,deviceId,deviceId2));
        webView.registerHandler("getMicInfo", new GetMicInfoHandle(productId));
        webView.registerHandler("aiCompanionGetSourceAT", new AiCompanionGetSourceHandle(productId));
        webView.registerHandler("aiCompanionGetPlayDetail", new AiCompanionGetPlayDetailHandle(deviceId, productId, deviceId2));
        webView.registerHandler("aiCompanionCtrlPlayer", new AiCompanionAudioCtrlAppHandle(this, deviceId, productId, deviceId2));
        webView.registerHandler("createAiScene", new CreateAiSceneHandle(deviceId2));
        webView.registerHandler("queryAiSceneList", new QueryAiSceneListHandle(deviceId2));
        webView.registerHandler("deleteAiScene", new DeleteAiSceneHandle(deviceId2));
        webView.registerHandler("setAiSceneStatus", new SetAiSceneStatusHandle(deviceId2));
        // Unlike the other AI scene handlers, this one is built without deviceId2.
        webView.registerHandler("updateAiScene", new UpdateAiSceneHandle());
        // 打开下拉刷新
        webView.registerHandler("openAiAgentPull", new BridgeHandler() {
            @Override
            public void handle(Context context, String s, CallBackFunction callBackFunction) {
                LogUtil.info(TAG, "aiAgentOpenPull handler...mAIAgentRefreshLayout:" + getRefreshLayout(DeviceDetailActivity.this));
                ApiHAManager.reportJsApi(new ApiHAParam("1", "openAiAgentPull", getDeviceName(DeviceDetailActivity.this)));
                // The pull-to-refresh layout may be null. In that case enabling is skipped and
                // only the "1" report is sent.
                if (getRefreshLayout(DeviceDetailActivity.this) != null) {
                    getRefreshLayout(DeviceDetailActivity.this).setEnabled(true);
                    ApiHAManager.reportJsApi(new ApiHAParam("3", "openAiAgentPull", getDeviceName(DeviceDetailActivity.this)));
                }
                // SUCCESS is returned whether or not the layout existed, so the reply alone does
                // not tell the page that pull-to-refresh was switched on.
                respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
            }
        });

        // 关闭下拉刷新
        webView.registerHandler("closeAiAgentPull", new BridgeHandler() {
            @Override
            public void handle(Context context, String s, CallBackFunction callBackFunction) {
                LogUtil.info(TAG, "aiAgentClosePull handler...mAIAgentRefreshLayout:" + getRefreshLayout(DeviceDetailActivity.this));
                ApiHAManager.reportJsApi(new ApiHAParam("1", "closeAiAgentPull", getDeviceName(DeviceDetailActivity.this)));
                if (getRefreshLayout(DeviceDetailActivity.this) != null) {
                    getRefreshLayout(DeviceDetailActivity.this).setEnabled(false);
                    ApiHAManager.reportJsApi(new ApiHAParam("3", "closeAiAgentPull", getDeviceName(DeviceDetailActivity.this)));
                }
                // As with openAiAgentPull, SUCCESS is returned even when the layout was null and
                // nothing was disabled.
                respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
            }
        });

        webView.registerHandler("hasIrEmitter", new HasIrEmitterHandle(productId));
        webView.registerHandler("transmitIrEmitter", new TransmitIrEmitterHandle(productId));
    }
}
