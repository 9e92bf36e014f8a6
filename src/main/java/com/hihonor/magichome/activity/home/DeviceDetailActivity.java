/*
 * Hosts a device detail page in a WebView and serves as the native side of its JavaScript bridge.
 * initView reads the intent and its start bundle into id fields, builds the detail url and sets up
 * the WebView, whose bridge handlers are bound to those ids. initData, or initDeviceState after a
 * device registration result, then loads the page and registers device, link-state, BLE or print
 * observers. Observer and callback results are turned into JSON and pushed to the page through
 * sendCallback or JsNotifyUtil, mostly from thread-pool threads. A shared hasReportedFailure flag
 * lets only the first of the failure, finish and device-callback success reports go out, and
 * releaseData tears everything down once, whether it is reached from finish or from onDestroy.
 */
package com.hihonor.magichome.activity.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.LinkState;
import com.hihonor.devicemanager.observer.DeviceLinkStateObserver;
import com.hihonor.devicemanager.observer.DeviceOnlineStatusObserver;
import com.hihonor.devicemanager.observer.DeviceProfileObserver;
import com.hihonor.devicemanager.observer.TripartiteBleDevObserver;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.events.NetworkStateChangedEvent;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeWebView;
import com.hihonor.magichome.activity.home.jsBridge.DeviceCallback;
import com.hihonor.magichome.activity.home.jsBridge.JavaScriptBridge;
import com.hihonor.magichome.activity.home.jsBridge.handles.account.GetAuthCodeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetLifeCycleNameHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.RequestPermissionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.H5SavePictureToLocalHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.PickPictureHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw.CreateBleConnectionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw.ReadCharacteristicHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw.WriteCharacteristicHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.thirdcloud.RefreshThirdDeviceInfoHandle;
import com.hihonor.magichome.adddevice.models.BluetoothDeviceManager;
import com.hihonor.magichome.aiagent.AIAgentRecyclerViewAdapter;
import com.hihonor.magichome.aiagent.bean.AIAgentResBean;
import com.hihonor.magichome.cloudcontrolconfig.manager.ConfigCallback;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.helper.DeviceDetailPermissionRequestHelper;
import com.hihonor.magichome.widget.AIAgentRefreshLayout;
import com.hihonor.magichome.widget.AiAgentFloatingView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.print.HnPrintManager;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.io.File;
import java.util.List;
import java.util.function.Consumer;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.net.Network;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.OnlineStatus;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.Property;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.NetworkStateChangedObserver;
import com.hihonor.magichome.activity.home.jsBridge.JsNotifyUtil;
import com.hihonor.magichome.activity.home.jsBridge.bean.JsEventNotifyType;
import com.hihonor.magichome.activity.home.jsBridge.bean.PrintJobInfo;
import com.hihonor.magichome.activity.home.jsBridge.bean.PrinterStatus;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.printer.StartPrintJobHandle;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.DeviceProfileForJs;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.print.HnPrintJobInfo;
import com.hihonor.print.HnPrinterStatus;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import android.Manifest;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.GetBluetoothConnectionStatusHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.JumpBluetoothSettingsHandle;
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
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.ScreenSpreadedHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.SetStatusBarModeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.ShowEditDialog;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.ShowGateLockEditDialogHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.ToastHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.infrared.HasIrEmitterHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.infrared.TransmitIrEmitterHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.DeleteFileRecordsHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.GetFileRecordsHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.OpenLocalFileChooserHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.PausePlayRecordingHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.PauseRecordingHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.PickFileHandle;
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
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.report.ReportDeviceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.share.ShareDeviceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.storage.GetStorageHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.storage.RemoveStorageHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.storage.SetStorageHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.thirdcloud.CheckThirdAccountStatusHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.thirdcloud.JumpRouteManageHandle;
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
import com.hihonor.magichome.bluetooth.BlueSppStateChangeListener;
import com.hihonor.magichome.rn.handlers.pets.PetsPreQuestionsHandler;
import android.app.Activity;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.DeviceType;
import com.hihonor.magichome.adddevice.models.HAConfigInfo;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.nps.bean.ExtraInfo;
import com.hihonor.magichome.pluginmanager.h5pluginmanager.H5PluginManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HACountManager;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.PadHalfScreenUtils;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.WBUtils;
import com.hihonor.dornero.api.DorneRoManager;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import android.content.ClipData;
import android.os.BaseBundle;
import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo;
import com.hihonor.devicemanager.observer.DynamicProductModelObserver;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.printer.VerifyDeviceForConnectHandle;
import com.hihonor.magichome.deviceconnecting.ConnectingDeviceActivityManager;
import com.hihonor.magichome.devicemanager.data.DeviceDynamicProductManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallbackBackToUIThread;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.utils.BaseUtils;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.InnerClassUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.PluginPageExposeUtil;
import com.hihonor.print.PrinterId;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.annotation.SuppressLint;
import android.widget.Toast;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.hihonor.hwddmp.connection.util.HexUtils;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.bluetooth.spp.BleSppNewManager;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.pluginmanager.rnpluginmanager.DeepLinkBuilder;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget.AIAgentHeaderView;
import java.util.AbstractMap;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.utils.HAdmLink;
import com.hihonor.magichome.utils.InputUtils;
import java.net.MalformedURLException;
import java.net.URL;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import androidx.annotation.Nullable;
import com.hihonor.magichome.activity.home.jsBridge.HtmlUtils;
import com.hihonor.magichome.aiagent.IOTAIAgentManager;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.utils.ConfirmListener;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import io.reactivex.rxjava3.core.ObservableEmitter;
import java.io.ByteArrayInputStream;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;
import android.content.res.Configuration;
import com.hihonor.magichome.activity.NoNetworkActivity;
import com.hihonor.magichome.adddevice.AddDeviceActivity;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.hihonor.hwddmp.discover.ConnectInfo;
import com.hihonor.magichome.bluetooth.BluetoothSppUtils;
import com.hihonor.magichome.deviceconnecting.manager.FusionDesktopBusinessManager;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.BluetoothPermissionUtil;
import com.hihonor.magichome.utils.PadScreenUtils;
import com.hihonor.magichome.utils.WebviewKeyboardUtils;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;

/**
 * Activity behind the "/device/h5_device_detail" route. It also receives agent picks from the AI
 * agent list adapter through onAgentSelected, and clicks on the network button and the back button
 * through onClick.
 */
@NBSInstrumented
@Route(path = "/device/h5_device_detail", extras = 1, name = "设备详情页")
public class DeviceDetailActivity extends BaseActivity implements View.OnClickListener, AIAgentRecyclerViewAdapter.GoToAIAgentListener {
    /**
     * Storage permissions used for document chooser requests. Below API 33 they are also used for
     * the video permission request in onShowFileChooser.
     */
    public static final String[] storagePermissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Permissions requested when the page's WebChromeClient asks for audio or video capture. The
     * pending PermissionRequest is then granted in onPermissionAllGranted or denied in
     * onPermissionFailed, depending on the outcome.
     */
    public static final String[] requiredPermissions = {
            "android.permission.MODIFY_AUDIO_SETTINGS",
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA"
    };
    /**
     * Dialog dismissed and cleared when the link observer sees LINK_SUCCESS, and again by
     * releaseData. onConnectFailCancel also clears it.
     */
    public Dialog loadingDialog;
    /**
     * Last link state forwarded to the page. notifyLinkStateChanged sends only when a new value
     * differs from this one. MainHandler message 2 compares it against LINK_SUCCESS, and onDestroy
     * resets it to null.
     */
    public LinkState linkState;
    /**
     * WebView permission request held between onPermissionRequest and the permission result
     * callbacks. Those callbacks grant or deny it.
     */
    public PermissionRequest permissionRequest;
    /**
     * Kept so notifyPause and notifyResume can forward lifecycle events through it to the page.
     */
    public GetLifeCycleNameHandle lifeCycleNameHandle;
    /**
     * The BLE connection, write and read handles are kept in fields so that onStop can mark them
     * stopped and onResume can clear the mark.
     */
    public CreateBleConnectionHandle createBleConnectionHandle;
    public WriteCharacteristicHandle writeCharacteristicHandle;
    public String productId;
    public ReadCharacteristicHandle readCharacteristicHandle;
    /**
     * onStop sets refreshing to true on this handle and onResume sets it back to false.
     */
    public RefreshThirdDeviceInfoHandle refreshThirdDeviceInfoHandle;
    public BridgeWebView webView;
    public RequestPermissionHandle requestPermissionHandle;
    public RelativeLayout mLoadFailLayout;
    public H5SavePictureToLocalHandle savePictureHandle;
    public LinearLayout containerLayout;
    /**
     * Set in reCheckParams from the product id. Passed to cacheBleCheckNeed when
     * initSingleModeBleDevice decides whether a permission flow is needed.
     */
    public boolean isBleDevice;
    public ProgressBar mProgressBar;
    public int loadRetryCount;
    public HonorAppBar appBar;
    public BluetoothDeviceManager bluetoothDeviceManager;
    public ConstraintLayout capsuleLayout;
    public HwTextView mKnowTextView;
    public AIAgentRefreshLayout aiAgentRefreshLayout;
    /**
     * Created by initSingleModeBleDevice. Receives forwarded permission results in
     * onRequestPermissionsResult.
     */
    public DeviceDetailPermissionRequestHelper permissionRequestHelper;
    /**
     * Node id of the device. Every observer callback below compares its nodeId against this value
     * and ignores other devices.
     */
    public String deviceId;
    public String udid;
    public String deviceType;
    public DeviceDetailAirMouseBusinessProxy airMouseBusinessProxy;
    /**
     * Address used for the AP connect handles and the select-Wi-Fi flow. For device type "14G",
     * releaseData disconnects a MAGICLINK_AP connection to it.
     */
    public String apDeviceAddress;
    /**
     * Read from the start bundle only when deviceName is still empty. onPageFinished sends it to
     * the page as "jumpToDevPage" when no uid has been stored.
     */
    public String pluginMsgContent;
    public String accountId;
    public String deviceName;
    public boolean agentEntranceShown;
    public String deviceMac;
    public boolean agentListLoaded;
    public String cloudId = "";
    public String cameraImagePath;
    /**
     * Set by openH5PluginPage to "<millis>_<four random chars>" and included in every page-open
     * success and failure report.
     */
    public String sessionId = "";
    // AI智能体列表
    public List<AIAgentResBean.AgentInfoDTO> agentInfoList;
    public String channelSource;
    /**
     * Currently chosen agent. Its service id is persisted under the preference key accountId + "-"
     * + deviceId2, so the choice survives across page openings.
     */
    public AIAgentResBean.AgentInfoDTO selectedAgent;
    /**
     * Url loaded again by retryLoad, by onResume after a network recovery, and by MainHandler
     * message 1. shouldInterceptRequest compares request urls against it to decide when to serve
     * the local error page.
     */
    public String detailUrl;
    public String agentExtraInfo;
    public String deviceKey;
    public AiAgentFloatingView aiAgentFloatingView;
    public DeviceProfileManager deviceProfileManager;
    /**
     * Device object used for observer registration and link-state reads. When it is null,
     * initData2 reports failure "-101" and stops.
     */
    public Device device;
    /**
     * Exposed to the page under the name "honorConnect". releaseData calls cancelAll on it before
     * the WebView is destroyed.
     */
    public JavaScriptBridge javaScriptBridge;
    public GetAuthCodeHandle authCodeHandle;
    public File tempFile;
    /**
     * Uris from the last WebView file chooser result. They are handed to the startPrintJob handler
     * registered in the result callback.
     */
    public List<Uri> selectedUris;
    /**
     * Print manager. registerBridgeHandles sets its printer name, initData2 registers callbacks on
     * it for device type "13I", and releaseData unregisters, releases and destroys it.
     */
    public HnPrintManager printManager;
    /**
     * The WebView's chooser callback. Each path that completes a choice calls onReceiveValue once,
     * with uris or null, and then clears this field.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * When set, chooser results go to this listener instead of to filePathCallback, and the camera
     * file path is passed as the intent action.
     */
    public PickPictureHandle.IFileChooserListener fileChooserListener;
    public String photoPath;
    /**
     * When true, releaseData reports a start_control_fail event with the message "page finish".
     */
    public boolean controlStartFailed;
    public String connectType;
    /**
     * Only the value "main" lets the page-open success and failure reports through.
     */
    public String source = "";
    /**
     * Non-null while a connect-timeout dialog is up. showConnectTimeoutDialog uses it to show at
     * most one, and both dialog buttons clear it.
     */
    public Dialog connectTimeoutDialog;
    public Dialog confirmDialog;
    public boolean isDeviceDisconnected = false;
    public final int requestCode;
    /**
     * Defaults to true. Decides whether registerDeviceObserver attaches the online-status and
     * profile observers or the BLE observer, and releaseData unregisters by the same flag.
     */
    public boolean isStandardProfileDev = true;
    /**
     * Used by releaseData as a released-once guard. The first call sets it, and later calls return
     * at once.
     */
    public boolean isDeviceReady;
    /**
     * When true and deviceId2 is empty, queryDeviceLicenseInfo passes "tempDeviceId" as the device
     * id.
     */
    public boolean allowNullDevice;
    public long lastEventTime = -1;
    public volatile boolean isExiting;
    public boolean isConfigChanged;
    /**
     * Consumed once by initSingleModeBleDevice. onProgressChanged also reads it to decide whether
     * to check the link state when the page reaches 100 percent.
     */
    public boolean fromSelectWifi;
    public String detailPageExtraData;
    /**
     * Set by parseMixedContentConfig when productId appears in the configured list. initWebView
     * then allows all mixed content.
     */
    public boolean mixedContentAllowed;
    public String cachedConfig;
    public String deviceOnlineState;
    public boolean permissionRequested;
    public boolean isForeground;
    public boolean isResumed;
    public Consumer<Boolean> permissionResultConsumer;
    public boolean agentVisible;
    /**
     * Main-looper handler. Message 1 retries a failed load and message 2 checks a slow Bluetooth
     * link.
     */
    public final Handler handler;
    /**
     * System network callback. onAvailable posts message 1 to the handler.
     */
    public final ConnectivityManager.NetworkCallback networkCallback;
    // 获取最新网络状态
    public final IObserver<NetworkStateChangedEvent> networkStateObserver;
    /**
     * Profile observer. Event changes are handed to reportDeviceEvents. Property changes rebuild
     * the full profile JSON on the thread pool and push it to the page as "deviceEventCallback".
     */
    public DeviceProfileObserver deviceProfileObserver = new DeviceProfileObserver() {
        @Override
        public void onDeviceEventChanged(String nodeId, Map<String, List<Event>> events) {
            LogUtil.logInfo("DeviceDetailTag", "onDeviceEventChanged nodeId : " + SecurityUtil.maskEdges(nodeId)
                    + " ,events is :" + events);
            DeviceDetailActivity.callReportDeviceEvents(DeviceDetailActivity.this, nodeId, events);
        }

        @Override
        public void onDevicePropertyChanged(String nodeId, Map<String, List<Property>> property) {
            LogUtil.logInfo("DeviceDetailTag", "onDevicePropertyChanged nodeId : " + SecurityUtil.maskEdges(nodeId)
                    + " ,property is :" + property);
            // The profile lookup and the JSON work run on the shared pool, so the page receives
            // the callback from a pool thread.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // The ApiHAParam stage follows one pattern: "1" marks the start, "3" success
                    // and "2" failure with a reason.
                    ApiHAManager.reportJsApi(new ApiHAParam("1", "deviceEventCallback",
                            DeviceDetailActivity.getDeviceName(DeviceDetailActivity.this)));
                    JSONObject callbackData = new JSONObject();
                    DeviceProfileForJs profileForJs = null;
                    // A DeviceException is only logged. profileForJs stays null, so the failure
                    // branch below is taken.
                    try {
                        // 获取getDeviceProfileJson
                        profileForJs = DeviceProfileManager.getInstance(DeviceDetailActivity.this.mContext)
                                .getDeviceProfileById(DeviceDetailActivity.getDeviceId(DeviceDetailActivity.this), property);
                    } catch (DeviceException e) {
                        LogUtil.logErrorWithCause("DeviceDetailTag", e, "get Device Profile For Js Only Changed ");
                    }
                    // A missing profile, or one that serialises to an empty string, is answered
                    // with HONORCONNECT_DEV_FAIL instead of data.
                    if (profileForJs == null || StringUtil.isNullOrEmpty(JSON.toJSONString(profileForJs))) {
                        LogUtil.logInfo("DeviceDetailTag", "onDevicePropertyChanged deviceProfile is null");
                        JsErrorCode returnCode = JsErrorCode.HONORCONNECT_DEV_FAIL;
                        callbackData.put("status", returnCode.getErrorCode());
                        callbackData.put("msg", returnCode.getErrorMsg());
                        ApiHAManager.reportJsApi(new ApiHAParam("2", "deviceEventCallback",
                                DeviceDetailActivity.getDeviceName(DeviceDetailActivity.this),
                                "deviceProfile is null or JSON.toJSONString(deviceProfile) is empty"));
                    } else {
                        // The profile is serialised and parsed back into a JSONObject so that
                        // status and msg can sit next to the profile fields at the top level.
                        callbackData = JSON.parseObject(JSON.toJSONString(profileForJs));
                        JsErrorCode returnCode = JsErrorCode.SUCCESS;
                        callbackData.put("status", returnCode.getErrorCode());
                        callbackData.put("msg", returnCode.getErrorMsg());
                        ApiHAManager.reportJsApi(new ApiHAParam("3", "deviceEventCallback",
                                DeviceDetailActivity.getDeviceName(DeviceDetailActivity.this)));
                    }
                    // The current time in milliseconds, as text, serves as the callback id. A
                    // WebView already destroyed and nulled by releaseData gets nothing.
                    if (DeviceDetailActivity.getWebView(DeviceDetailActivity.this) != null) {
                        DeviceDetailActivity.getWebView(DeviceDetailActivity.this)
                                .sendCallback(callbackData, "" + System.currentTimeMillis(), "deviceEventCallback");
                    }
                }
            });
        }
    };
    /**
     * Online-status observer. Each callback returns early unless its nodeId equals deviceId.
     */
    public DeviceOnlineStatusObserver onlineStatusObserver = new DeviceOnlineStatusObserver() {
        @Override
        public void onDeviceOnline(String nodeId) {
            LogUtil.logInfo("DeviceDetailTag", "DeviceOnlineStatusObserver device onDeviceOnline, nodeId = " + SecurityUtil.maskEdges(nodeId));
            if (!nodeId.equals(DeviceDetailActivity.getDeviceId(DeviceDetailActivity.this))) {
                return;
            }
            // Coming online triggers a full profile fetch through getDeviceInfo rather than a bare
            // status flag.
            DeviceDetailActivity.this.getDeviceInfo();
        }

        @Override
        public void onDeviceOffline(String nodeId) {
            LogUtil.logInfo("DeviceDetailTag", "DeviceOnlineStatusObserver device onDeviceOffline, nodeId = " + SecurityUtil.maskEdges(nodeId));
            if (!nodeId.equals(DeviceDetailActivity.getDeviceId(DeviceDetailActivity.this))) {
                return;
            }
            // Going offline sends onlineStatus "Offline" with a success status, then an online
            // type change with an empty list.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("onlineStatus", OnlineStatus.Offline.name());
            JsErrorCode returnCode = JsErrorCode.SUCCESS;
            jsonObject.put("status", returnCode.getErrorCode());
            jsonObject.put("msg", returnCode.getErrorMsg());
            if (DeviceDetailActivity.getWebView(DeviceDetailActivity.this) != null) {
                DeviceDetailActivity.getWebView(DeviceDetailActivity.this)
                        .sendCallback(jsonObject, "" + System.currentTimeMillis(), "deviceEventCallback");
            }
            // An empty list reaches the page as the JSON text "[]" through
            // notifyOnlineTypeChanged.
            DeviceDetailActivity.callNotifyOnlineTypeChanged(DeviceDetailActivity.this, new ArrayList<>());
        }

        @Override
        public void onDeviceOnlineTypeChanged(String nodeId, List<OnlineType> onlineTypes) {
            LogUtil.logInfo("DeviceDetailTag", "DeviceOnlineStatusObserver onDeviceOnlineTypeChanged = " + SecurityUtil.maskEdges(nodeId));
            if (!nodeId.equals(DeviceDetailActivity.getDeviceId(DeviceDetailActivity.this))) {
                return;
            }
            DeviceDetailActivity.callNotifyOnlineTypeChanged(DeviceDetailActivity.this, onlineTypes);
        }

        @Override
        public void onDeviceUnregistered(String nodeId, String cloudDeviceId) {
            LogUtil.logInfo("DeviceDetailTag", "DeviceOnlineStatusObserver device unregistered nodeId: "
                    + SecurityUtil.maskEdges(nodeId) + " ,cloudId:" + SecurityUtil.maskEdges(cloudDeviceId));
            if (!nodeId.equals(DeviceDetailActivity.getDeviceId(DeviceDetailActivity.this))) {
                return;
            }
            // Unregistration notifies the page and then shows the dialog that offers adding a
            // device or returning home.
            DeviceDetailActivity.callNotifyDeviceUnregistered(DeviceDetailActivity.this);
        }
    };
    /**
     * BLE observer, registered only when isStandardProfileDev is false. An empty deviceId or a
     * different node makes it ignore the bytes.
     */
    public TripartiteBleDevObserver bleDevObserver = new TripartiteBleDevObserver() {
        @Override
        public void onBytesReceived(String nodeId, String cloudId, Characteristic characteristic, byte[] bytes) {
            LogUtil.logInfo("DeviceDetailTag", "onBytesReceived  nodeId: " + SecurityUtil.maskEdges(nodeId) + ",cloudId: " + SecurityUtil.maskEdges(cloudId) + ",characteristic: " + characteristic);
            if (TextUtils.isEmpty(DeviceDetailActivity.getDeviceId(DeviceDetailActivity.this))
                    || !DeviceDetailActivity.getDeviceId(DeviceDetailActivity.this).equals(nodeId)) {
                return;
            }
            // A new Characteristic with the same service UUID, characteristic UUID and UUID type
            // goes to notifyBleDeviceEvent, which hex-encodes the bytes on the pool.
            DeviceDetailActivity.callNotifyBleDeviceEvent(DeviceDetailActivity.this,
                    new Characteristic(characteristic.serviceUUID, characteristic.chrctUUID, characteristic.uuidType), bytes);
        }
    };
    public DeviceLinkStateObserver linkStateObserver = new DeviceLinkStateObserver() {
        @Override
        public void onDeviceLinkStateUpdate(String nodeId, LinkState linkState) {
            LogUtil.logInfo("DeviceDetailTag", "onDeviceLinkStateUpdate linkState:" + linkState.toString()
                    + " nodeId:" + SecurityUtil.maskEdges(nodeId)
                    + " mNodeId:" + SecurityUtil.maskEdges(DeviceDetailActivity.getDeviceId(DeviceDetailActivity.this)));
            // Only changes for this page's node are forwarded. The page gets every new state
            // through notifyLinkStateChanged before the checks below run.
            if (TextUtils.equals(nodeId, DeviceDetailActivity.getDeviceId(DeviceDetailActivity.this))) {
                LogUtil.logInfo("DeviceDetailTag", "onDeviceLinkStateUpdate  mLinkState:"
                        + DeviceDetailActivity.getLinkState(DeviceDetailActivity.this));
                DeviceDetailActivity.callNotifyLinkStateChanged(DeviceDetailActivity.this, linkState);
                // LINKING for a device whose pair mode is 3 schedules message 2 after 5000 ms. If
                // linkState is still not LINK_SUCCESS when it fires, MainHandler shows the
                // connect-fail dialog.
                if (linkState == LinkState.LINKING
                        && BluetoothUtil.getPairMode(DeviceDetailActivity.getDeviceName(DeviceDetailActivity.this)) == 3) {
                    // 连接中状态 5 秒后再检查连接结果
                    DeviceDetailActivity.getHandler(DeviceDetailActivity.this).sendEmptyMessageDelayed(2, 5000L);
                }
                // LINK_SUCCESS sets the finishing flag, cancels any pending message 2 so that no
                // fail dialog appears, and dismisses and clears the loading dialog.
                if (linkState == LinkState.LINK_SUCCESS) {
                    DeviceDetailActivity.setFinishing(DeviceDetailActivity.this, true);
                    DeviceDetailActivity.getHandler(DeviceDetailActivity.this).removeMessages(2);
                    if (DeviceDetailActivity.getLoadingDialog(DeviceDetailActivity.this) != null) {
                        DeviceDetailActivity.getLoadingDialog(DeviceDetailActivity.this).dismiss();
                        DeviceDetailActivity.setLoadingDialog(DeviceDetailActivity.this, null);
                    }
                }
            }
        }
    };
    /**
     * Bluetooth receiver. Whatever action arrives, it recomputes on the pool whether the device at
     * deviceMac counts as connected and sends the result to the page.
     */
    public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.logInfo("DeviceDetailTag", "btStateChangeReceiver action=" + action);
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        // getRemoteDevice rejects a malformed address with an
                        // IllegalArgumentException. The catch below logs it, and no event is sent
                        // in that case.
                        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(
                                DeviceDetailActivity.getDeviceModel(DeviceDetailActivity.this));
                        boolean connectedIsTrue = false;
                        JSONObject sendData = new JSONObject();
                        if (bluetoothDevice != null) {
                            int bondState = bluetoothDevice.getBondState();
                            LogUtil.logInfo("DeviceDetailTag", "btStateChangeReceiver bondState:"
                                    + bondState + " isEnabled:" + bluetoothAdapter.isEnabled());
                            // Connected means the adapter is on, the address is bonded and the
                            // adapter's A2DP profile state is STATE_CONNECTED. The profile state
                            // belongs to the adapter as a whole, not to this one device.
                            if (bluetoothAdapter.isEnabled() && bondState == BluetoothDevice.BOND_BONDED) {
                                int connectionState = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
                                LogUtil.logInfo("DeviceDetailTag", "btStateChangeReceiver connectionState:" + connectionState);
                                if (connectionState == BluetoothAdapter.STATE_CONNECTED) { // 已连接
                                    connectedIsTrue = true;
                                }
                            } else {
                                LogUtil.logInfo("DeviceDetailTag",
                                        "btStateChangeReceiver  noEnabled or bondState != BluetoothDevice.BOND_BONDED");
                            }
                        }
                        LogUtil.logInfo("DeviceDetailTag", "btStateChangeReceiver connected:" + connectedIsTrue);
                        // The page receives a single boolean under "state". It is false for an off
                        // adapter, an unbonded device or no A2DP connection.
                        sendData.put("state", connectedIsTrue);
                        JsNotifyUtil.notifyEvent(DeviceDetailActivity.getWebView(DeviceDetailActivity.this),
                                JsEventNotifyType.EVENT_BLUETOOTH_CONNECTION_STATUS, sendData,
                                DeviceDetailActivity.getDeviceName(DeviceDetailActivity.this));
                    } catch (Exception e) {
                        LogUtil.logError("DeviceDetailTag", "getRemoteDevice error:" + e.toString());
                    }
                }
            });
        }
    };
    /**
     * Shared launcher for the image, document, video and camera choosers started through
     * InputUtils. A result goes to fileChooserListener when one is set, and otherwise to the
     * WebView's filePathCallback.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    LogUtil.logInfo("DeviceDetailTag", "fileChooserResultLauncher start");
                    Intent intent = result.getData();
                    if (DeviceDetailActivity.getFileChooserListener(DeviceDetailActivity.this) != null) {
                        // With no camera file pending, the result holds picked content. Only the
                        // first parsed uri is forwarded, set as the intent data, and an empty
                        // result returns without calling the listener.
                        if (DeviceDetailActivity.getCameraFile(DeviceDetailActivity.this) == null) {
                            LogUtil.logInfo("DeviceDetailTag", "Image/Document start JSAPI");
                            Uri[] results = DeviceDetailActivity.callGetResultUris(DeviceDetailActivity.this,
                                    intent, result.getResultCode());
                            LogUtil.logInfo("DeviceDetailTag", "Image/Document results " + Arrays.toString(results));
                            if (results == null || results.length == 0) {
                                return;
                            }
                            intent.setData(results[0]);
                            DeviceDetailActivity.getFileChooserListener(DeviceDetailActivity.this).onResult(intent);
                        } else {
                            LogUtil.logInfo("DeviceDetailTag", "Camera Image start JSAPI mFile.exists() "
                                    + DeviceDetailActivity.getCameraFile(DeviceDetailActivity.this).exists());
                            // For a camera capture, the listener gets a fresh Intent whose action
                            // carries the file path. A file that was never written produces no
                            // listener call.
                            if (DeviceDetailActivity.getCameraFile(DeviceDetailActivity.this).exists()) {
                                String cameraImagePath = DeviceDetailActivity.getCameraFile(DeviceDetailActivity.this).getPath();
                                intent = new Intent();
                                intent.setAction(cameraImagePath);
                                DeviceDetailActivity.getFileChooserListener(DeviceDetailActivity.this).onResult(intent);
                            }
                        }
                        // The camera file is cleared after either branch, so the next result is
                        // not taken for a capture.
                        DeviceDetailActivity.setCameraFile(DeviceDetailActivity.this, null);
                        return;
                    }
                    // With neither a listener nor a WebView callback waiting, the result has no
                    // receiver and is dropped.
                    if (DeviceDetailActivity.getFilePathCallback(DeviceDetailActivity.this) == null) {
                        return;
                    }
                    LogUtil.logInfo("DeviceDetailTag", "fileChooserResultLauncher onActivityResultAbove");
                    if (intent != null) {
                        LogUtil.logInfo("DeviceDetailTag", "fileChooserResultLauncher 111");
                        // 获取返回的Uri
                        Uri[] results = DeviceDetailActivity.callGetResultUris(DeviceDetailActivity.this,
                                intent, result.getResultCode());
                        if (results == null || results.length == 0) {
                            LogUtil.logInfo("DeviceDetailTag", "OpenImageChooserHandle results is null");
                            DeviceDetailActivity.getFilePathCallback(DeviceDetailActivity.this).onReceiveValue(null);
                        } else {
                            // Uris from the media documents provider get a persistable read grant,
                            // so access to the file survives beyond this result.
                            if (results[0].toString().startsWith("content://com.android.providers.media.documents")) {
                                HonorApplication.getAppContext().getContentResolver()
                                        .takePersistableUriPermission(results[0], Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            // 通知h5
                            DeviceDetailActivity.getFilePathCallback(DeviceDetailActivity.this).onReceiveValue(results);
                            // The selection is copied into a new list and handed to a
                            // startPrintJob handler bound to it. A print started by the page then
                            // uses exactly these uris.
                            DeviceDetailActivity.setSelectedUris(DeviceDetailActivity.this, new ArrayList<>(Arrays.asList(results)));

                            // 注册 startPrintJob 处理器
                            DeviceDetailActivity.getWebView(DeviceDetailActivity.this).registerHandler("startPrintJob",
                                    new StartPrintJobHandle(DeviceDetailActivity.getSelectedUris(DeviceDetailActivity.this),
                                            DeviceDetailActivity.getDeviceId(DeviceDetailActivity.this),
                                            DeviceDetailActivity.getPrintManager(DeviceDetailActivity.this),
                                            DeviceDetailActivity.getDeviceName(DeviceDetailActivity.this),
                                            DeviceDetailActivity.getBooleanConsumer(DeviceDetailActivity.this)));
                        }
                        DeviceDetailActivity.setFilePathCallback(DeviceDetailActivity.this, null);
                    } else {
                        // A null intent is what a camera capture returns. An existing file is
                        // handed over as a content uri from the "<package>.appuploadfileprovider"
                        // FileProvider, and a missing file as null.
                        if (DeviceDetailActivity.getCameraFile(DeviceDetailActivity.this) != null) {
                            LogUtil.logInfo("DeviceDetailTag", "Camera Image start mFile.exists() "
                                    + DeviceDetailActivity.getCameraFile(DeviceDetailActivity.this).exists());
                            if (DeviceDetailActivity.getCameraFile(DeviceDetailActivity.this).exists()) {
                                Uri[] results = new Uri[]{FileProvider.getUriForFile(HonorApplication.getAppContext(),
                                        ApkUtil.getPackageName(HonorApplication.getAppContext()) + ".appuploadfileprovider",
                                        DeviceDetailActivity.getCameraFile(DeviceDetailActivity.this))};
                                DeviceDetailActivity.getFilePathCallback(DeviceDetailActivity.this).onReceiveValue(results);
                            } else {
                                DeviceDetailActivity.getFilePathCallback(DeviceDetailActivity.this).onReceiveValue(null);
                            }
                            DeviceDetailActivity.setCameraFile(DeviceDetailActivity.this, null);
                            DeviceDetailActivity.setFilePathCallback(DeviceDetailActivity.this, null);
                        } else {
                            // A null intent with no pending camera file counts as a cancel, and
                            // the callback receives null.
                            LogUtil.logInfo("DeviceDetailTag", "fileChooserResultLauncher 222");
                            DeviceDetailActivity.getFilePathCallback(DeviceDetailActivity.this).onReceiveValue(null);
                            DeviceDetailActivity.setFilePathCallback(DeviceDetailActivity.this, null);
                        }
                    }
                }
            });
    /**
     * Printer status callback, registered only for device type "13I" in initData2 and removed in
     * releaseData.
     */
    public HnPrintManager.PrinterStatusCallback printerStatusCallback = new HnPrintManager.PrinterStatusCallback() {
        @Override
        public void onPrinterStatusUpdate(HnPrinterStatus hnPrinterStatus) {
            // A null status is logged and ignored, so the page gets no callback for it.
            if (hnPrinterStatus == null) {
                LogUtil.logInfo("DeviceDetailTag", "printerStatusCallback onPrinterStatusUpdate is null");
                return;
            }
            LogUtil.logInfo("DeviceDetailTag", "printerStatusCallback onPrinterStatusUpdate " + hnPrinterStatus.getPrintStatus());
            LogUtil.logDebug("DeviceDetailTag", "printerStatusCallback onPrinterStatusUpdate hnPrinterStatus " + hnPrinterStatus.toString());
            // The flags flip only when the print status is 3 and the device is still marked online. Later
            // statuses with 3 leave them as they are.
            if (hnPrinterStatus.getPrintStatus() == 3) {
                if (DeviceDetailActivity.isDeviceOnline(DeviceDetailActivity.this)) {
                    DeviceDetailActivity.setDeviceOnline(DeviceDetailActivity.this, false);
                    DeviceDetailActivity.setDeviceShown(DeviceDetailActivity.this, true);
                }
            }

            // Only the local printer id, print status, ink status, ink support status and
            // out-of-paper flag are forwarded, under the bridge name "printerStatusCallback".
            PrinterStatus printerStatus = new PrinterStatus(hnPrinterStatus.getPrinterId().getLocalId(), hnPrinterStatus.getPrintStatus(),
                    hnPrinterStatus.getInkStatus(), hnPrinterStatus.getInkSupportStatus(), hnPrinterStatus.isOutOfPaper());
            LogUtil.logDebug("DeviceDetailTag", "printerStatusCallback onPrinterStatusUpdate printerStatus " + printerStatus);
            String jsonString = JSON.toJSONString(printerStatus);
            LogUtil.logDebug("DeviceDetailTag", "printerStatusCallback onPrinterStatusUpdate jsonString " + jsonString);
            JSONObject callbackData = JSON.parseObject(jsonString);
            JsErrorCode returnCode = JsErrorCode.SUCCESS;
            callbackData.put("status", returnCode.getErrorCode());
            callbackData.put("msg", returnCode.getErrorMsg());
            if (DeviceDetailActivity.getWebView(DeviceDetailActivity.this) != null) {
                DeviceDetailActivity.getWebView(DeviceDetailActivity.this)
                        .sendCallback(callbackData, "" + System.currentTimeMillis(), "printerStatusCallback");
            }
        }
    };
    /**
     * Print job callback. It reports start_control success or failure events and forwards the job
     * details to the page.
     */
    public HnPrintManager.PrintJobCallback printJobCallback = new HnPrintManager.PrintJobCallback() {
        @Override
        public void onPrintJobChanged(HnPrintJobInfo hnPrintJobInfo) {
            LogUtil.logInfo("DeviceDetailTag", "printJobCallback onPrintJobStateChanged");
            JSONObject callbackData = new JSONObject();
            // A null job info still produces a callback, but it carries an empty object without
            // status or msg.
            if (hnPrintJobInfo != null) {
                LogUtil.logDebug("DeviceDetailTag", "printJobCallback onPrintJobStateChanged hnPrintJobInfo " + hnPrintJobInfo);
                LogUtil.logInfo("DeviceDetailTag", "printJobCallback onPrintJobStateChanged state " + hnPrintJobInfo.getState());
                int state = hnPrintJobInfo.getState();
                // States other than 1, 3 and 5 report start_control_fail. State 7 reports it
                // twice, once with true and once with false. The detail string is the state followed
                // directly by the status with no separator, so 7 and 12 become "712".
                if (state != 1 && state != 3 && state != 5) {
                    if (state == 7) {
                        DeviceDetailActivity.callReportDeviceEvent(DeviceDetailActivity.this, "030000208", "start_control_fail",
                                "" + hnPrintJobInfo.getState() + hnPrintJobInfo.getStatus(), true);
                    }
                    DeviceDetailActivity.callReportDeviceEvent(DeviceDetailActivity.this, "030000208", "start_control_fail",
                            "" + hnPrintJobInfo.getState() + hnPrintJobInfo.getStatus(), false);
                } else if (DeviceDetailActivity.isDeviceShown(DeviceDetailActivity.this)) {
                    DeviceDetailActivity.callReportDeviceEvent(DeviceDetailActivity.this, "030000207", "start_control_suc",
                            String.valueOf(hnPrintJobInfo.getState()), true);
                }

                // A null job id or printer id yields an empty id string rather than a null in the JSON.
                String jobId = hnPrintJobInfo.getJobId() != null ? hnPrintJobInfo.getJobId().getValue() : "";
                String printerId = hnPrintJobInfo.getPrinter() != null ? hnPrintJobInfo.getPrinter().getLocalId() : "";
                PrintJobInfo printJobInfo = new PrintJobInfo(jobId, hnPrintJobInfo.getLabel(), printerId,
                        hnPrintJobInfo.getPrinterName(), hnPrintJobInfo.getState(),
                        hnPrintJobInfo.getStatus(), hnPrintJobInfo.isCancelling(),
                        hnPrintJobInfo.getCurrentPage(), hnPrintJobInfo.getTotalPages(),
                        hnPrintJobInfo.getPageCount());
                String jsonString = JSON.toJSONString(printJobInfo);
                LogUtil.logDebug("DeviceDetailTag", "printerStatusCallback onPrinterStatusUpdate jsonString " + jsonString);
                callbackData = JSON.parseObject(jsonString);
                JsErrorCode returnCode = JsErrorCode.SUCCESS;
                callbackData.put("status", returnCode.getErrorCode());
                callbackData.put("msg", returnCode.getErrorMsg());
            }
            if (DeviceDetailActivity.getWebView(DeviceDetailActivity.this) != null) {
                DeviceDetailActivity.getWebView(DeviceDetailActivity.this)
                        .sendCallback(callbackData, "" + System.currentTimeMillis(), "printJobCallback");
            }
        }
    };
    /**
     * Bridge device callback. It forwards the connect result to the synchronized onDeviceCallback.
     */
    public DeviceCallback deviceCallback = new DeviceCallback() {
        @Override
        public void onResult(boolean deviceConnectedIsTrue) {
            DeviceDetailActivity.callOnDeviceCallback(DeviceDetailActivity.this, deviceConnectedIsTrue);
        }
    };
    /**
     * Answer to the operation-source config request made by loadPluginUrl.
     */
    public ConfigCallback<String> configCallback = new ConfigCallback<String>() {
        @Override
        public void onSuccess(String userId) {
            LogUtil.logInfo("DeviceDetailTag", "getJsStrInput onRequestSuccess " + Thread.currentThread());
            if (DeviceDetailActivity.getWebView(DeviceDetailActivity.this) != null) {
                DeviceDetailActivity.getWebView(DeviceDetailActivity.this)
                        .loadUrl(DeviceDetailActivity.getProductId(DeviceDetailActivity.this));
            }
            // A non-empty value is stored as uid. A stored uid makes onPageFinished skip sending
            // pluginMsgContent. An empty value only shows a server error toast.
            if (!TextUtils.isEmpty(userId)) {
                DeviceDetailActivity.setUid(DeviceDetailActivity.this, userId);
            } else {
                ToastUtil.showToast(R.string.server_error);
            }
        }
    };


    public PermissionRequest mPermissionRequest;


    public GetLifeCycleNameHandle getLifeCycleNameHandle;


    public H5SavePictureToLocalHandle h5SavePictureToLocalHandle;


    public String cacheInfoString;


    public boolean isOnline;


    public boolean isControlStartFail;


    public List<AIAgentResBean.AgentInfoDTO> mAgentInfo;


    public AIAgentResBean.AgentInfoDTO mSelectedAgent;

    public ValueCallback<Uri[]> fileChooserCallback;

    public Dialog exitDialog;

    public volatile boolean connected = false;

    /**
     * One-shot flag shared by reportH5DeviceFail, reportH5PageFinish and onDeviceCallback.
     * Whichever of them runs first sets it, and the others then return without reporting.
     */
    public boolean hasReportedFailure = false;

    public boolean isSessionStart = false;

    public boolean isFromSelectPage = true;

    /**
     * Given to StartPrintJobHandle. A true result starts a print control session through
     * handlePrintStart.
     */
    public Consumer<Boolean> booleanConsumer = b -> handlePrintStart(b);

    public boolean isFinished = false;


    /**
     * The final handler and network fields are built here because they need the instance.
     * requestCode is fixed at 100.
     */
    public DeviceDetailActivity() {
        requestCode = 100;
        handler = new MainHandler(this, Looper.getMainLooper());

        // 监听网络变化，网络恢复时通知 handler
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                LogUtil.logInfo("DeviceDetailTag", "onAvailable: network connected");
                // A recovered network posts message 1. MainHandler reloads detailUrl only when the
                // load-failure layout is showing.
                DeviceDetailActivity.getHandler(DeviceDetailActivity.this).sendEmptyMessage(1);
            }
        };
        // Wrapping the callback lets the network event bus deliver state changes to the same
        // onAvailable logic.
        networkStateObserver = new NetworkStateChangedObserver(networkCallback);
    }

    public boolean resumed;


    public static boolean getIsExiting(DeviceDetailActivity activity) {
        return activity.isExiting;
    }


    public static void callOnDeviceCallback(DeviceDetailActivity activity, boolean z) {
        activity.onDeviceCallback(z);
    }


    public static LinkState getLinkState(DeviceDetailActivity activity) {
        return activity.linkState;
    }


    public static void callNotifyBleDeviceEvent(DeviceDetailActivity activity, Characteristic characteristic, byte[] bs) {
        activity.notifyBleDeviceEvent(characteristic, bs);
    }


    public static RelativeLayout getLoadFailLayout(DeviceDetailActivity activity) {
        return activity.mLoadFailLayout;
    }


    public static void callNotifyLinkStateChanged(DeviceDetailActivity activity, LinkState state) {
        activity.notifyLinkStateChanged(state);
    }


    public static String getCloudId(DeviceDetailActivity activity) {
        return activity.cloudId;
    }


    public static void callReportDeviceEvents(DeviceDetailActivity activity, String s, Map map) {
        activity.reportDeviceEvents(s, map);
    }


    public static String getSource(DeviceDetailActivity activity) {
        return activity.source;
    }


    public static void callShowFloatingAgent(DeviceDetailActivity activity, AIAgentResBean.AgentInfoDTO dto) {
        activity.showFloatingAgent(dto);
    }


    public static String getDeviceId(DeviceDetailActivity activity) {
        return activity.deviceId;
    }


    public static void callShowConnectingDialog(DeviceDetailActivity activity) {
        activity.showConnectingDialog();
    }


    public static String getProductId(DeviceDetailActivity activity) {
        return activity.productId;
    }


    public static void callStartSelectWifiActivity(DeviceDetailActivity activity) {
        activity.startSelectWifiActivity();
    }


    /**
     * Returned as a raw Consumer so it can be passed to the StartPrintJobHandle constructor from
     * the chooser result callback.
     */
    public static Consumer getBooleanConsumer(DeviceDetailActivity activity) {
        return activity.booleanConsumer;
    }


    public static void callLoadWebViewUrl(DeviceDetailActivity activity, String s) {
        activity.loadWebViewUrl(s);
    }


    public static DeviceProfileManager getDeviceProfileManager(DeviceDetailActivity activity) {
        return activity.deviceProfileManager;
    }


    public static String[] getStoragePermissions() {
        return storagePermissions;
    }


    public static ProgressBar getProgressBar(DeviceDetailActivity activity) {
        return activity.mProgressBar;
    }


    public static String[] getRequiredPermissions() {
        return requiredPermissions;
    }


    /**
     * Subscribes networkStateObserver to the network event type. initData calls it for new devices
     * and for the "082" branch.
     */
    private void registerNetworkObserver() {
        SimpleEventBus.registerAll(networkStateObserver, "event_type_network_state_changed");
    }


    public static ConstraintLayout getCapsuleLayout(DeviceDetailActivity activity) {
        return activity.capsuleLayout;
    }


    public static void callCheckPermissions(DeviceDetailActivity activity, String[] ss) {
        activity.checkPermissions(ss);
    }


    public static String getCachedConfig(DeviceDetailActivity activity) {
        return activity.cachedConfig;
    }

    private static final String TAG = "DeviceDetailTag";

    public String deviceId2;

    public List<Uri> pendingUris;


    /**
     * Creates the bridge and registers each JS handler by name. Most handlers capture deviceId,
     * deviceId2, productId or deviceMac as they are at this moment, so the method has to run after
     * those fields are final for the page. onActivityResult runs it again once registration
     * returns new ids.
     */
    private void registerBridgeHandles() {
        LogUtil.info(TAG, "addBrideHandles----");
        this.javaScriptBridge = new JavaScriptBridge(webView);

        // The same interface name is removed again in releaseData before the WebView is destroyed.
        webView.addJavascriptInterface(javaScriptBridge, "honorConnect");
        // deviceId (the node id) goes to device-manager, control and OTA handles. deviceId2 goes
        // to storage, scene, file-record and AI scene handles.
        webView.registerHandler("getDevInfoAll", new GetDevInfoAllHandle(deviceId, productId, this));
        webView.registerHandler("getDeviceServices", new GetDeviceServicesHandle(deviceId, productId, this, deviceCallback));
        webView.registerHandler("getProductModel", new GetProductModelHandle(this, deviceId, productId));

        webView.registerHandler("controlDevice", new ControlDeviceHandle(deviceId, productId, this));
        webView.registerHandler("getRoomInfo", new GetRoomInfoHandle(deviceId, productId));
        webView.registerHandler("modifyDeviceRoom", new ModifyDeviceRoomHandle(deviceId, productId));
        webView.registerHandler("getCloudConfig", new CloudConfigFromNetHandle());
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

        // The BLE, characteristic, auth-code, permission, save-picture and lifecycle handles are
        // also kept in fields for the lifecycle and result callbacks of the activity.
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

        // The exit handler posts finishActivity to the main looper, so the connection close, the
        // blank load and finish run on the UI thread whichever thread delivers the bridge call.
        webView.registerHandler("exitDeviceActivity", new BridgeHandler() {
            @Override
            public void handle(Context context, String data, CallBackFunction callBackFunction) {
                ApiHAManager.reportJsApi(new ApiHAParam("1", "exitDeviceActivity", getDeviceName(DeviceDetailActivity.this)));
                LogUtil.debug(TAG, "finishDeviceActivity handler: " + data);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        ApiHAManager.reportJsApi(new ApiHAParam("3", "exitDeviceActivity", getDeviceName(DeviceDetailActivity.this)));
                        finishActivity();
                    }
                });
            }
        });

        // goBack walks the WebView history first and only finishes the activity at the root page.
        webView.registerHandler("goBack", new BridgeHandler() {
            @Override
            public void handle(Context context, String data, CallBackFunction callBackFunction) {
                ApiHAManager.reportJsApi(new ApiHAParam("1", "goBack", getDeviceName(DeviceDetailActivity.this)));
                LogUtil.debug(TAG, "goBack handler: " + data);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        ApiHAManager.reportJsApi(new ApiHAParam("3", "goBack", getDeviceName(DeviceDetailActivity.this)));
                        callGoBack(DeviceDetailActivity.this);
                    }
                });
            }
        });

        // Opens the home page on tab 0 with CLEAR_TOP before finishing, so the activities above
        // home are cleared.
        webView.registerHandler("jumpToMain", new BridgeHandler() {
            @Override
            public void handle(Context context, String s, CallBackFunction callBackFunction) {
                ApiHAManager.reportJsApi(new ApiHAParam("1", "jumpToMain", getDeviceName(DeviceDetailActivity.this)));
                // 返回到首页
                LogUtil.debug(TAG, "jumpToMain handler: " + s);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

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
        webView.registerHandler("jumpLegalInformation", new JumpLegalInformationHandle(webView, productId));
        webView.registerHandler("jumpH5LoadUrl", new H5LoadUrlHandle(productId, deviceId2, deviceId));

        // 网页加载失败时，显示加载失败页面
        webView.registerHandler("networkError", new BridgeHandler() {
            @Override
            public void handle(Context context, String data, CallBackFunction callBackFunction) {
                LogUtil.info(TAG, "networkError handler...");
                ApiHAManager.reportJsApi(new ApiHAParam("1", "networkError", getDeviceName(DeviceDetailActivity.this)));
                new Handler(Looper.getMainLooper()).post(() -> showNetworkErrorView());
            }

            private void showNetworkErrorView() {
                if (getLoadFailLayout(DeviceDetailActivity.this) != null && getContainerLayout(DeviceDetailActivity.this) != null) {
                    getLoadFailLayout(DeviceDetailActivity.this).setVisibility(View.VISIBLE);
                    getContainerLayout(DeviceDetailActivity.this).setVisibility(View.GONE);
                    ApiHAManager.reportJsApi(new ApiHAParam("3", "networkError", getDeviceName(DeviceDetailActivity.this)));
                } else {
                    ApiHAManager.reportJsApi(new ApiHAParam("2", "networkError", getDeviceName(DeviceDetailActivity.this), "mLoadFailView or mSuccessView is null"));
                }
            }
        });
        // SPP connect results switch agentVisible. SppConnectedCheckHelper requires it to be true
        // to report a connected device.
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
        // One helper is shared by the five SPP handles below, so they all judge connectivity the
        // same way.
        SppConnectedCheckHelper helper = new SppConnectedCheckHelper();
        webView.registerHandler("sppDeviceInfo", new SppDevInfoHandle(deviceMac, productId, helper));
        webView.registerHandler("sppDeviceBattery", new SppDevBatteryHandle(deviceMac, productId, helper));
        webView.registerHandler("sppDeviceStatus", new SppDevStatusHandle(deviceMac, productId, helper));
        webView.registerHandler("writeSppData", new SppWriteDataHandle(deviceMac, helper));
        webView.registerHandler("receiveSppData", new SppReceiveDataHandle(deviceMac, helper));

        this.authCodeHandle = new GetAuthCodeHandle(deviceId, productId);
        webView.registerHandler("getAuthCode", this.authCodeHandle);

        webView.registerHandler("showEditDialog", new ShowEditDialog(this, deviceId, productId));
        webView.registerHandler("showGateLockEditDialog", new ShowGateLockEditDialogHandle(this, productId, getWindow()));

        // The printer name is set to the product id before the print handles that use this manager
        // are registered.
        printManager.setPrinterName(productId);
        webView.registerHandler("getPrinterInfoByNodeId", new GetPrinterInfoHandle(deviceId, printManager,productId));
        webView.registerHandler("getAllPrintJobList", new GetAllPrintJobListHandle(printManager,productId));
        webView.registerHandler("getActivePrintJobList", new GetActivePrintJobListHandle(printManager,productId));
        webView.registerHandler("getPrintJob", new GetPrintJobHandle(printManager,productId));
        // startPrintJob is registered here only when uris are already pending. Otherwise the
        // chooser result callback registers it with the selected uris.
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
        webView.registerHandler("jumpToThirdApp", new DevJumpThirdAppHandler(mContext, deviceId, productId));
        webView.registerHandler("deleteShareDevice", new CancelShareDeviceHandle(this, deviceId, productId));
        webView.registerHandler("getSimpleHomeInfo", new GetSimpleHomeInfoHandle(productId));
        webView.registerHandler("getSimpleDeviceInfo", new GetSimpleDeviceInfoHandle(deviceId, productId));
        webView.registerHandler("checkThirdAccountStatus", new CheckThirdAccountStatusHandle(this, deviceId, productId));
        webView.registerHandler("queryHistoryData", new GetHistoryDataHandle(productId));
        webView.registerHandler("jumpRouteManage", new JumpRouteManageHandle(productId));
        // Added as a lifecycle observer so the handler receives the activity's lifecycle events as
        // well as bridge calls.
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
        // The gesture handles report back through method references into airMouseProxy.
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
        // Registered as a lifecycle observer for the same reason as the property observer handler
        // above.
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
        webView.registerHandler("updateAiScene", new UpdateAiSceneHandle());
        // 打开下拉刷新
        webView.registerHandler("openAiAgentPull", new BridgeHandler() {
            @Override
            public void handle(Context context, String s, CallBackFunction callBackFunction) {
                LogUtil.info(TAG, "aiAgentOpenPull handler...mAIAgentRefreshLayout:" + getRefreshLayout(DeviceDetailActivity.this));
                ApiHAManager.reportJsApi(new ApiHAParam("1", "openAiAgentPull", getDeviceName(DeviceDetailActivity.this)));
                if (getRefreshLayout(DeviceDetailActivity.this) != null) {
                    getRefreshLayout(DeviceDetailActivity.this).setEnabled(true);
                    ApiHAManager.reportJsApi(new ApiHAParam("3", "openAiAgentPull", getDeviceName(DeviceDetailActivity.this)));
                }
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
                respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
            }
        });

        webView.registerHandler("hasIrEmitter", new HasIrEmitterHandle(productId));
        webView.registerHandler("transmitIrEmitter", new TransmitIrEmitterHandle(productId));
    }

    public int bluetoothType;

    public AIAgentRefreshLayout refreshLayout;

    public DeviceDetailAirMouseBusinessProxy airMouseProxy;

    public boolean deviceReady;

    public String agentInfo;

    public File cameraFile;

    public String fileChooserMode;

    public Dialog errorDialog;

    public long lastSelectWifiTime;

    /**
     * volatile because the link observer may set it from a callback thread while other threads
     * read it.
     */
    public volatile boolean finishing;

    public boolean isInForeground;

    public String errorCode;

    public String errorMessage;

    public boolean hasRegVisibilityEventListener;

    public boolean deviceOnline;


    /**
     * Whether the main page has finished loading once, whether a failed load was retried, the
     * account uid fetched for the page, and whether the print job state is to be reported as shown.
     */
    public boolean pageReady;

    public boolean loadRetried;

    public String uid;

    public boolean deviceShown;

    public static String getPendingUrl(DeviceDetailActivity activity) {
        return activity.pendingUrl;
    }

    public static void setPendingUrl(DeviceDetailActivity activity, String pendingUrl) {
        activity.pendingUrl = pendingUrl;
    }

    public static boolean isPageReady(DeviceDetailActivity activity) {
        return activity.pageReady;
    }

    public static void setPageReady(DeviceDetailActivity activity, boolean pageReady) {
        activity.pageReady = pageReady;
    }

    public static boolean hasLoadRetried(DeviceDetailActivity activity) {
        return activity.loadRetried;
    }

    public static void setLoadRetried(DeviceDetailActivity activity, boolean loadRetried) {
        activity.loadRetried = loadRetried;
    }

    public static String getUid(DeviceDetailActivity activity) {
        return activity.uid;
    }

    public static void setUid(DeviceDetailActivity activity, String uid) {
        activity.uid = uid;
    }

    public static boolean isDeviceShown(DeviceDetailActivity activity) {
        return activity.deviceShown;
    }

    public static void setDeviceShown(DeviceDetailActivity activity, boolean deviceShown) {
        activity.deviceShown = deviceShown;
    }

    // Static accessors used by the inner classes and callbacks of this activity
    public static boolean getResumed(DeviceDetailActivity activity) {
        return activity.resumed;
    }

    public static boolean isFromSelectWifi(DeviceDetailActivity activity) {
        return activity.fromSelectWifi;
    }

    public static String getAccountId(DeviceDetailActivity activity) {
        return activity.accountId;
    }

    public static String getMsgContent(DeviceDetailActivity activity) {
        return activity.pluginMsgContent;
    }

    public static boolean isDeviceOnline(DeviceDetailActivity activity) {
        return activity.deviceOnline;
    }

    public static void setDeviceOnline(DeviceDetailActivity activity, boolean deviceOnline) {
        activity.deviceOnline = deviceOnline;
    }

    /**
     * The Bluetooth address of the device (its MAC).
     */
    public static String getDeviceModel(DeviceDetailActivity activity) {
        return activity.deviceMac;
    }

    public static LinearLayout getContainerLayout(DeviceDetailActivity activity) {
        return activity.containerLayout;
    }


    public static ValueCallback<Uri[]> getFilePathCallback(DeviceDetailActivity activity) {
        return activity.filePathCallback;
    }


    public static List<Uri> getSelectedUris(DeviceDetailActivity activity) {
        return activity.selectedUris;
    }


    public static String getFileChooserMode(DeviceDetailActivity activity) {
        return activity.fileChooserMode;
    }


    public static String getAgentInfo(DeviceDetailActivity activity) {
        return activity.agentInfo;
    }


    public static BridgeWebView getWebView(DeviceDetailActivity activity) {
        return activity.webView;
    }


    public static boolean getIsInForeground(DeviceDetailActivity activity) {
        return activity.isInForeground;
    }


    public static boolean getAgentVisible(DeviceDetailActivity activity) {
        return activity.agentVisible;
    }


    public static AIAgentResBean.AgentInfoDTO getSelectedAgent(DeviceDetailActivity activity) {
        return activity.selectedAgent;
    }


    public static void setHasRegVisibilityEventListener(DeviceDetailActivity activity, boolean registered) {
        activity.hasRegVisibilityEventListener = registered;
    }


    public static void setFinishing(DeviceDetailActivity activity, boolean finishing) {
        activity.finishing = finishing;
    }


    public static void setDeviceReady(DeviceDetailActivity activity, boolean deviceReady) {
        activity.deviceReady = deviceReady;
    }


    public static void setConnected(DeviceDetailActivity activity, boolean connected) {
        activity.connected = connected;
    }


    public static void setErrorCode(DeviceDetailActivity activity, String errorCode) {
        activity.errorCode = errorCode;
    }


    public static void setErrorDialog(DeviceDetailActivity activity, Dialog errorDialog) {
        activity.errorDialog = errorDialog;
    }


    public static void setLoadingDialog(DeviceDetailActivity activity, Dialog loadingDialog) {
        activity.loadingDialog = loadingDialog;
    }


    public static void setCameraFile(DeviceDetailActivity activity, File cameraFile) {
        activity.cameraFile = cameraFile;
    }


    public static void setPermissionRequest(DeviceDetailActivity activity, PermissionRequest request) {
        activity.permissionRequest = request;
    }


    public static String getDetailUrl(DeviceDetailActivity activity) {
        return activity.detailUrl;
    }


    public static void setFilePathCallback(DeviceDetailActivity activity, ValueCallback<Uri[]> filePathCallback) {
        activity.filePathCallback = filePathCallback;
    }


    public static String getDetailPageExtraData(DeviceDetailActivity activity) {
        return activity.detailPageExtraData;
    }


    public static void setSelectedUris(DeviceDetailActivity activity, List<Uri> selectedUris) {
        activity.selectedUris = selectedUris;
    }


    public static boolean getHasRegVisibilityEventListener(DeviceDetailActivity activity) {
        return activity.hasRegVisibilityEventListener;
    }


    public static void setFileChooserMode(DeviceDetailActivity activity, String fileChooserMode) {
        activity.fileChooserMode = fileChooserMode;
    }


    /**
     * Builds a DeviceInfo with a single ConnectAddr from connectType and apDeviceAddress, with
     * deviceType parsed from hex. It starts SelectWifiActivity for request code 3998, which
     * onActivityResult handles.
     */
    private void startSelectWifiActivity() {
        LogUtil.info(TAG, "startSelectWifiActivity prdID=" + productId + " device_type=" + deviceType
                + " connect_type=" + connectType + " device_address=" + SecurityUtil.anonymize(apDeviceAddress));
        ConnectAddr connectAddr = new ConnectAddr(ConnectType.fromString(connectType), apDeviceAddress);
        List<ConnectAddr> connectAddrs = new ArrayList<>();
        connectAddrs.add(connectAddr);
        DeviceInfo deviceInfo = new DeviceInfo.Builder().setProductId(productId)
                .setDeviceType(DeviceType.fromHexString(deviceType)).setDeviceName(deviceName)
                .setConnectAddrs(connectAddrs).setCapabilityList(new ArrayList<>())
                .setCustDataMap(null)
                .build();
        Intent intent2 = new Intent(mContext, SelectWifiActivity.class);
        intent2.putExtra("Device", deviceInfo);
        intent2.putExtra("fromDeviceDetailPage", true);
        IntentHelper.startActivityForResult(this, intent2, TAG, 3998);
    }


    /**
     * With no WebView, or at the first history entry, the activity is finished after the device
     * connection is closed.
     */
    private void goBack() {
        if (webView == null) {
            finishActivity();
            return;
        }

        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finishActivity();
        }
    }


    public static ActivityResultLauncher<Intent> getPermissionLauncher(DeviceDetailActivity activity) {
        return activity.activityResultLauncher;
    }


    public static void setInForeground(DeviceDetailActivity activity, boolean inForeground) {
        activity.isInForeground = inForeground;
    }


    /**
     * Only logs the message. The throws clause lets it serve as an Rx error consumer.
     */
    public static void handleDeviceError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "getDeviceByDm error, msg: " + throwable.getMessage());
    }


    /**
     * The AppCache setters are reached through reflection, so no compile-time declaration is
     * needed. On API 33 or higher the call is skipped, and any lookup or invocation failure is
     * only logged.
     */
    private void handleWebSettings_setAppCacheEnabled(WebSettings webSettings, boolean enabled) {
        if (webSettings == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        try {
            Class<?> settingsClass = Class.forName("android.webkit.WebSettings");
            Method setAppCacheEnabledMethod = settingsClass.getDeclaredMethod("setAppCacheEnabled", boolean.class);
            setAppCacheEnabledMethod.setAccessible(true);
            setAppCacheEnabledMethod.invoke(webSettings, enabled);
        } catch (Throwable e) {
            LogUtil.logThrowable(TAG, "throwable error:", e);
        }
    }


    private void handleWebSettings_setAppCacheMaxSize(WebSettings webSettings, long size) {
        if (webSettings == null) {
            return;
        }
        // A size of zero or less is ignored. initWebView passes 8 * 1024 * 1024 = 8388608 bytes.
        if (size <= 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        try {
            Class<?> settingsClass = Class.forName("android.webkit.WebSettings");
            Method setAppCacheMaxSizeMethod = settingsClass.getDeclaredMethod("setAppCacheMaxSize", long.class);
            setAppCacheMaxSizeMethod.setAccessible(true);
            setAppCacheMaxSizeMethod.invoke(webSettings, size);
        } catch (Throwable e) {
            LogUtil.logThrowable(TAG, "throwable error:", e);
        }
    }


    private void handleWebSettings_setAppCachePath(WebSettings webSettings, String path) {
        if (webSettings == null) {
            return;
        }
        // A null or empty path is ignored, which covers the IOException case in initWebView.
        if (path == null || path.isEmpty()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        try {
            Class<?> settingsClass = Class.forName("android.webkit.WebSettings");
            Method setAppCachePathMethod = settingsClass.getDeclaredMethod("setAppCachePath", String.class);
            setAppCachePathMethod.setAccessible(true);
            setAppCachePathMethod.invoke(webSettings, path);
        } catch (Throwable e) {
            LogUtil.logThrowable(TAG, "throwable error:", e);
        }
    }


    public static HnPrintManager getPrintManager(DeviceDetailActivity activity) {
        return activity.printManager;
    }


    public static void setAgentVisible(DeviceDetailActivity activity, boolean agentVisible) {
        activity.agentVisible = agentVisible;
    }


    /**
     * Marks a page-open failure as fake when errorCode is in the configured fake-fail list. For
     * example, a list ["-102"] with errorCode "-102" yields "1", and any other code yields "0".
     * The callback runs exactly once on every path.
     */
    public static void handleFailHA(LinkedHashMap<String, String> eventDataMap, Callback callbackTemp, String errorCode, HAConfigInfo haConfigInfo) {
        if (haConfigInfo == null || haConfigInfo.getH5DeviceErrorCode() == null) {
            LogUtil.warn(TAG, "handleFailHA, haConfigInfo or getH5DeviceErrorCode is null");
            eventDataMap.put("fakeFail", "0");
            callbackTemp.onCallback(eventDataMap);
            return;
        }
        LogUtil.info(TAG, "handleFailHA, errCode is " + errorCode);
        eventDataMap.put("fakeFail", "0");
        List<String> failCodes = haConfigInfo.getH5DeviceErrorCode().getFakeFail();
        if (!ArrayUtils.isEmptyCollection(failCodes) && failCodes.contains(errorCode)) {
            LogUtil.info(TAG, "handleFailHA, String matching successful, fake fail!");
            eventDataMap.put("fakeFail", "1");
        }
        LogUtil.info(TAG, "handleFailHA end!");
        callbackTemp.onCallback(eventDataMap);
    }


    /**
     * Same subscription as registerNetworkObserver.
     */
    private void registerNetworkStateObserver() {
        SimpleEventBus.registerAll(networkStateObserver, "event_type_network_state_changed");
    }


    /**
     * Removes the subscription. releaseData calls it during teardown.
     */
    private void unregisterNetworkObserver() {
        SimpleEventBus.unregisterAll(networkStateObserver, "event_type_network_state_changed");
    }


    /**
     * Finds the WebView, applies security and layout settings, then installs both clients and the
     * bridge handlers. registerBridgeHandles needs printManager and the ids to be set before this
     * runs.
     */
    private void initWebView() {
        LogUtil.info(TAG, "initWebView()");
        webView = (BridgeWebView) findViewById(R.id.bridgeWebView);
        webView.setVerticalScrollBarEnabled(false);
        int cur = Build.VERSION.SDK_INT;
        // Remote debugging of the page is enabled only on debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfigUtil.getInstance().isDebugVersion());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        webSettings.setDomStorageEnabled(true);

        // Below API 33 an 8 MiB app cache in the canonical cache directory is enabled. If the path
        // cannot be resolved, it is passed as null and the path setter ignores it.
        if (cur < Build.VERSION_CODES.TIRAMISU) {
            handleWebSettings_setAppCacheMaxSize(webSettings, 8 * 1024 * 1024);
            String appCachePath;
            if (this.getApplicationContext() != null && this.getApplicationContext().getCacheDir() != null) {
                try {
                    appCachePath = this.getApplicationContext().getCacheDir().getCanonicalPath();
                } catch (IOException e) {
                    appCachePath = null;
                    LogUtil.error(TAG, "GET PATH ERROR");
                }
                handleWebSettings_setAppCachePath(webSettings, appCachePath);
            }
            handleWebSettings_setAppCacheEnabled(webSettings, true);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        // This later call overrides the setAllowFileAccess(false) above, so file access ends up
        // enabled.
        webSettings.setAllowFileAccess(true); //设置可以访问文件

        WBUtils.applyWebViewTheme(webView, this);
        LogUtil.infoFormat(TAG, true, "mixedContentAlwaysAllow is {}", String.valueOf(mixedContentAllowed));
        // Mixed content is allowed only for products listed in the "mixedContentAlwaysAllow"
        // config.
        if (mixedContentAllowed) {
            // 开启混合模式，允许所有
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        setupWebViewClient();
        initWebChromeClient();
        registerBridgeHandles();
    }


    public static boolean getIsBleDevice(DeviceDetailActivity activity) {
        return activity.isBleDevice;
    }


    public static void callInitAiAgentFloatingView(DeviceDetailActivity activity) {
        activity.setupAiAgentFloatingView();
    }


    /**
     * Only non-empty urls enter the allow list, so an entry without a url cannot match anything.
     */
    public static void addExtraInfoUrl(List<String> urls, ExtraInfo extraInfo) {
        if (!TextUtils.isEmpty(extraInfo.getUrl())) {
            urls.add(extraInfo.getUrl());
        }
    }


    public static boolean getFinishing(DeviceDetailActivity activity) {
        return activity.finishing;
    }


    public static void callCheckBlePermissionRequest(DeviceDetailActivity activity) {
        activity.initSingleModeBleDevice();
    }


    public static boolean getDeviceReady(DeviceDetailActivity activity) {
        return activity.deviceReady;
    }


    public static void callStartGetDevice(DeviceDetailActivity activity) {
        activity.loadDeviceInfoAsync();
    }


    public static boolean getConnected(DeviceDetailActivity activity) {
        return activity.connected;
    }


    public static void callGoBack(DeviceDetailActivity activity) {
        activity.goBack();
    }


    public static void navigateToHomePage() {
        ARouter.getInstance().build("/HomePage/main").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
    }


    public static String getErrorCode(DeviceDetailActivity activity) {
        return activity.errorCode;
    }


    public static void callReportH5Device(DeviceDetailActivity activity) {
        activity.reportH5Device();
    }


    public static AIAgentRefreshLayout getRefreshLayout(DeviceDetailActivity activity) {
        return activity.refreshLayout;
    }


    /**
     * Besides answering, openThirdPartyUrl also starts the viewer when the url is on the allow
     * list.
     */
    public static boolean callIsUrlAllowed(DeviceDetailActivity activity, String url) {
        return activity.openThirdPartyUrl(url);
    }


    /**
     * Attaches the profile observers and the link-state observer, adds the Bluetooth receiver in
     * earphone pair mode, then pushes the current profile to the page.
     */
    private void registerObserversAndLoadDevice() {
        registerDeviceObserver();
        deviceProfileManager.registerDeviceLinkStateObserver(device, linkStateObserver);
        if (BluetoothUtil.isEarphonePairMode(bluetoothAddress)) {
            BluetoothDeviceManager manager = bluetoothDeviceManager;
            if (manager != null) {
                manager.registerBluetoothReceiver(bluetoothReceiver, this);
            }
        }
        getDeviceInfo();
    }


    public static List<AIAgentResBean.AgentInfoDTO> getAgentInfoList(DeviceDetailActivity activity) {
        return activity.agentInfoList;
    }


    public static void callNotifyDeviceUnregistered(DeviceDetailActivity activity) {
        activity.notifyDeviceUnregistered();
    }


    public static HonorAppBar getAppBar(DeviceDetailActivity activity) {
        return activity.appBar;
    }


    public static void callNotifyOnlineTypeChanged(DeviceDetailActivity activity, List<OnlineType> onlineTypeList) {
        activity.notifyOnlineTypeChanged(onlineTypeList);
    }


    public static void invokeDorneRoManager() {
        DorneRoManager.getInstance().releaseFusionDesktopApi();
    }


    public static Dialog getLoadingDialog(DeviceDetailActivity activity) {
        return activity.loadingDialog;
    }


    public static Uri[] callGetResultUris(DeviceDetailActivity activity, Intent data, int resultCode) {
        return activity.parseChooserResult(data, resultCode);
    }


    public static void onGoToSettingsClick(DeviceDetailActivity activity) {
        activity.moveToSettingPermission();
    }


    public static Device getDevice(DeviceDetailActivity activity) {
        return activity.device;
    }


    public static void callQueryDeviceLicenseInfo(DeviceDetailActivity activity) {
        activity.queryDeviceLicenseInfo();
    }


    public static void onPermissionSettingClick(DeviceDetailActivity activity) {
        activity.moveToSettingPermission();
    }


    /**
     * The enter animation comes from a host resource id named "animation_open_enter". onCreate
     * uses it only on tablets.
     */
    private void setEnterActivityAnimation(Activity activity) {
        if (activity == null) {
            LogUtil.warn(TAG, "setEnterActivityAnimation activity is null!");
            return;
        }
        activity.overridePendingTransition(PadHalfScreenUtils.getHostResourceId("animation_open_enter", "anim"), 0);
    }


    private void setExitActivityAnimation(Activity activity) {
        if (activity == null) {
            LogUtil.warn(TAG, "setExitActivityAnimation activity is null!");
            return;
        }
        activity.overridePendingTransition(PadHalfScreenUtils.getHostResourceId("animation_close_exit", "anim"), 0);
    }


    public static void callRegisterDeviceObserver(DeviceDetailActivity activity) {
        activity.registerDeviceObserver();
    }


    public static String getUdid(DeviceDetailActivity activity) {
        return activity.udid;
    }


    public static void callReleaseFloatingView(DeviceDetailActivity activity) {
        activity.releaseFloatingView();
    }


    /**
     * A fakeFail of "0" counts as REAL_FAIL. Any other value, including a missing one, counts as
     * FAKE_FAIL. The plugin session id is cleared afterwards in either case.
     */
    public static void reportH5DeviceFail(LinkedHashMap<String, String> map) {
        LogUtil.debug(TAG, "reportH5DeviceFail map = " + map);
        HAOpsUtil.reportEventWithDescFlag("900000289", "030000629", "h5_open_plugin_page_fail",
                map, true);
        String fakeFail = map.get("fakeFail");
        LogUtil.info(TAG, "reportH5DeviceFail fakeFail = " + fakeFail);
        if (StringUtil.isEqual(fakeFail, "0")) { // 真实失败
            HACountManager.getInstance().updateHaH5DeviceCount("REAL_FAIL");
        } else { // 假失败
            HACountManager.getInstance().updateHaH5DeviceCount("FAKE_FAIL");
        }
        H5PluginManager.getInstance().setSessionId(null);
    }


    public static String getDeviceName(DeviceDetailActivity activity) {
        return activity.deviceName;
    }


    public static void callNotifyDeviceDisconnected(DeviceDetailActivity activity) {
        activity.notifyDeviceDisconnected();
    }


    public static String getDeviceType(DeviceDetailActivity activity) {
        return activity.deviceType;
    }


    public static void callOpenH5PluginPage(DeviceDetailActivity activity, String msg) {
        activity.openH5PluginPage(msg);
    }


    public static File getCameraFile(DeviceDetailActivity activity) {
        return activity.cameraFile;
    }


    public static void callHandleH5DeviceReport(DeviceDetailActivity activity) {
        activity.reportH5Device();
    }


    public static PickPictureHandle.IFileChooserListener getFileChooserListener(DeviceDetailActivity activity) {
        return activity.fileChooserListener;
    }


    public static void callShowErrorDialog(DeviceDetailActivity activity, String title, String message) {
        activity.showErrorDialog(title, message);
    }


    /**
     * After the licence is signed a resumed page loads its detail url again.
     */
    public static void reloadDevice(DeviceDetailActivity activity) {
        activity.loadWebViewUrl(activity.detailUrl);
    }


    /**
     * The licence result is passed on to the page as a fresh device info callback.
     */
    public static void handleLicenseResult(DeviceDetailActivity activity) {
        activity.getDeviceInfo();
    }


    /**
     * The floating agent stays hidden while the gesture guidance capsule is shown.
     */
    public static void callShowGestureGuidance(DeviceDetailActivity activity) {
        if (activity.aiAgentFloatingView != null) {
            activity.aiAgentFloatingView.setVisibility(View.GONE);
        }
    }


    public static void handleLoadComplete(DeviceDetailActivity activity) {
        activity.pageLoaded = true;
    }


    /**
     * Once the page has loaded it gets the current device info.
     */
    public static void updateAfterLoad(DeviceDetailActivity activity) {
        activity.getDeviceInfo();
    }


    public static void showAgentEntry(DeviceDetailActivity activity) {
        activity.agentEntranceShown = true;
    }


    /**
     * On a sub-page the floating agent is hidden.
     */
    public static void hideAgentEntry(DeviceDetailActivity activity) {
        activity.agentEntranceShown = false;
        if (activity.aiAgentFloatingView != null) {
            activity.aiAgentFloatingView.setVisibility(View.GONE);
        }
    }


    /**
     * Reads the link state of the device and passes a change on to the page.
     */
    public final void checkDeviceStatus() {
        if (device == null) {
            return;
        }
        try {
            notifyLinkStateChanged(device.getLinkState(getDeviceId(this)));
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "checkDeviceStatus getLinkState error:" + e.getMessage());
        }
    }


    /**
     * Marks the device disconnected and tells the page that the link is down.
     */
    public final void notifyDeviceDisconnected() {
        isDeviceDisconnected = true;
        notifyLinkStateChanged(LinkState.NOT_LINK);
    }


    /**
     * Shows one error dialog at a time; closing it clears the reference.
     */
    public final void showErrorDialog(String title, String message) {
        // Nothing is shown while the activity is finishing or while an earlier error dialog is
        // still up. The dismiss listener frees the slot for the next one.
        if (isFinishing() || (errorDialog != null && errorDialog.isShowing())) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.BaseDialog).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.confirm), (dialog1, which) -> dialog1.dismiss());
        dialog.setOnDismissListener(d -> errorDialog = null);
        errorDialog = dialog;
        SysUtil.showDialog(this, dialog);
    }


    public static Handler getHandler(DeviceDetailActivity activity) {
        return activity.handler;
    }


    public static void callReportDeviceEvent(DeviceDetailActivity activity, String eventId, String eventName, String modelId, boolean isSuccess) {
        activity.reportControlEvent(eventId, eventName, modelId, isSuccess);
    }


    /**
     * Notifies the page first. The confirm dialog is then shown on the UI thread, because observer
     * callbacks may arrive on other threads.
     */
    public final void notifyDeviceUnregistered() {
        LogUtil.info(TAG, "notifyDeviceUnregistered");
        JsNotifyUtil.notifyEvent(webView, JsEventNotifyType.EVENT_DEVICE_UNREGISTERED, "", productId);
        UiUtil.runOnUiThread(this, () -> showConfirmDialog());
    }


    public final void notifyOnlineTypeChanged(List<OnlineType> onlineTypeList) {
        // The list is sent as Gson JSON. An empty list, as sent on offline, becomes "[]".
        String onlineTypeListStr = GsonUtil.toJson(onlineTypeList);
        LogUtil.infoFormat(TAG, true, "notifyOnlineTypeChanged, onlineTypeListStr is {}", onlineTypeListStr);
        JsNotifyUtil.notifyEvent(webView, JsEventNotifyType.EVENT_ONLINE_CHANGE, onlineTypeListStr, productId);
    }


    public Dialog dialog;

    public int bluetoothAddress;

    public String extraParam;

    public String h5Url;

    public HnPrintManager mPrinterManager;

    public String deviceTypeHex;

    public String pageTitle;

    public boolean pageLoaded;

    public boolean agentShown;


    /**
     * A cancelled or empty result yields null. Clip data gives one uri per item, but a non-null
     * data string then replaces that array with a single uri. For example, three clip items plus a
     * data string give one uri.
     */
    public final Uri[] parseChooserResult(Intent data, int resultCode) {
        Uri[] results = null;
        if (data == null || resultCode != RESULT_OK) {
            return null;
        }

        String dataString = data.getDataString();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            results = new Uri[clipData.getItemCount()];
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                results[i] = item.getUri();
            }
        }

        if (dataString != null) {
            results = new Uri[]{Uri.parse(dataString)};
        }

        return results;
    }


    /**
     * Only the first rejected permission picks the dialog. CAMERA leads to the camera-settings
     * text, and anything else to the storage text; both offer a jump to settings.
     */
    public final void handleGalleryPermissionFailed(List<String> permissions) {
        String permissionFailed = null;
        if (ListUtil.isNotEmpty(permissions)) {
            permissionFailed = permissions.get(0);
        }
        LogUtil.info(TAG, "onGalleryPermissionFailed:" + permissionFailed);

        if (StringUtil.isEmpty(permissionFailed)) {
            return;
        }

        if (TextUtils.equals(permissionFailed, Manifest.permission.CAMERA)) {
            DialogUtil.showPermissionSettingDialog(this, () -> onGoToSettingsClick(this), null,
                    getResources().getString(R.string.permission_camera_setting),
                    getResources().getString(
                            R.string.app_permission_use_instruction_camera_take_photo),
                    getResources().getString(R.string.cancel),
                    getResources().getString(R.string.permission_go_setting));
        } else {
            DialogUtil.showPermissionSettingDialog(this, () -> onPermissionSettingClick(this), null,
                    getResources().getString(R.string.permission_storage_setting),
                    getResources().getString(R.string.app_permission_use_instruction_storage),
                    getResources().getString(R.string.cancel),
                    getResources().getString(R.string.permission_go_setting));
        }
    }


    /**
     * Asks DevicePrivacyApiManager to update the licence state for this product and device. It
     * does nothing without a network.
     */
    public final void queryDeviceLicenseInfo() {
        LogUtil.info(TAG, "queryDeviceLicenseInfo start");
        if (!BaseUtils.isNetworkAvailable(this)) {
            LogUtil.error(TAG, "queryDeviceLicenseInfo --- isNetworkAvailable false");
            return;
        }

        String udId = allowNullDevice && TextUtils.isEmpty(deviceId2) ?
                "tempDeviceId" : deviceId2;
        DevicePrivacyApiManager.getInstance().updateLicense(this, productId,
                false, udId, false, "", new DealCompletedCallback() {
                    @Override
                    public void onCompleted() {
                        LogUtil.info(TAG, "queryDeviceLicenseInfo dealDetailIotDeviceSign signSuccess");
                        if (getResumed(DeviceDetailActivity.this)) {
                            reloadDevice(DeviceDetailActivity.this);
                        } else {
                            handleLicenseResult(DeviceDetailActivity.this);
                        }

                        if (getCapsuleLayout(DeviceDetailActivity.this) != null
                                && PrefManager.getBooleanPrefDefault(mContext,
                                PrefType.PREF_FIRST_SHOW_GESTURE_GUIDANCE)) {
                            getCapsuleLayout(DeviceDetailActivity.this).setVisibility(View.VISIBLE);
                            callShowGestureGuidance(DeviceDetailActivity.this);
                            PrefManager.putBooleanPref(mContext,
                                    PrefType.PREF_FIRST_SHOW_GESTURE_GUIDANCE, false);
                        }
                    }

                    @Override
                    public void onError(int resCode, String error) {
                        LogUtil.error(TAG, "queryDeviceLicenseInfo dealDetailIotDeviceSign "
                                + "signFailed msg:" + error + " code:" + resCode);
                        // Result code 4001 finishes the activity. The checks below still run
                        // afterwards.
                        if (4001 == resCode) {
                            DeviceDetailActivity.this.finish();
                        }

                        // A "cancelClick" error skips the device info refresh, and every other
                        // error still refreshes it.
                        if (!StringUtil.isEqual(error, "cancelClick")) {
                            handleLicenseResult(DeviceDetailActivity.this);
                        }

                        // This one fake-fail message is treated like success for the guidance
                        // capsule. Every other error hides the capsule and shows the floating
                        // agent instead.
                        if (StringUtil.isEqual(error, "fakeFail queryIotDeviceLicense queryIotDeviceSign no change agree")) {
                            if (getCapsuleLayout(DeviceDetailActivity.this) != null
                                    && PrefManager.getBooleanPrefDefault(mContext,
                                    PrefType.PREF_FIRST_SHOW_GESTURE_GUIDANCE)) {
                                getCapsuleLayout(DeviceDetailActivity.this).setVisibility(View.VISIBLE);
                                callShowGestureGuidance(DeviceDetailActivity.this);
                                PrefManager.putBooleanPref(mContext,
                                        PrefType.PREF_FIRST_SHOW_GESTURE_GUIDANCE, false);
                            }
                        } else {
                            if (getCapsuleLayout(DeviceDetailActivity.this) != null) {
                                getCapsuleLayout(DeviceDetailActivity.this).setVisibility(View.GONE);
                            }
                            callInitAiAgentFloatingView(DeviceDetailActivity.this);
                            callShowFloatingAgent(DeviceDetailActivity.this, getSelectedAgent(DeviceDetailActivity.this));
                        }
                    }
                });
    }


    /**
     * Reads a comma-separated product list from config. For example, "A1,B2" with productId "B2"
     * enables mixed content. Items are not trimmed, so "A1, B2" would not match "B2".
     */
    public final void parseMixedContentConfig() {
        String mixContentPrdListStr = ConfigInfoApiManager.getInstance()
                .getConfigContentApi()
                .getContentByKey("mixedContentAlwaysAllow");
        LogUtil.debug(TAG, true, "parseMixContentPrdConfig, mixContentPrdListStr is {}",
                mixContentPrdListStr);

        if (TextUtils.isEmpty(mixContentPrdListStr)) {
            return;
        }

        String[] prdIds = mixContentPrdListStr.split(",");
        for (String prdIdTemp : prdIds) {
            if (TextUtils.equals(prdIdTemp, productId)) {
                mixedContentAllowed = true;
                break;
            }
        }
    }


    /**
     * Refreshes the printer manager, the profile manager, the BLE flag and the pair mode for
     * productId.
     */
    public final void reCheckParams() {

        LogUtil.info(TAG, "initView_reCheckParams...");

        mPrinterManager = HnPrintManager.getInstance(mContext);
        deviceProfileManager = DeviceProfileManager.getInstance(this);
        isBleDevice = ConnectingDeviceActivityManager.isBleDevice(productId);
        LogUtil.info(TAG, "reCheckParams  isBleDevice:" + isBleDevice);

        bluetoothAddress = BluetoothUtil.getPairMode(productId);
        // A "082" device outside earphone pair mode falls back to deviceId for deviceMac and
        // returns before the cache lookup and the mixed-content check.
        if (StringUtil.isEqual("082", deviceType)
                && !BluetoothUtil.isEarphonePairMode(bluetoothAddress)) {
            if (TextUtils.isEmpty(deviceMac)) {
                deviceMac = deviceId;
            }
            LogUtil.info(TAG, "initView_reCheckParams is headset,return");
            return;
        }

        reCheckParams();

        // Without a device object, product id, MAC, name and udid come from the home repository
        // cache for this node and overwrite the current values.
        if (device == null) {
            com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo deviceInfo =
                    HomeRepository.getInstance(mContext).getDeviceInfoByNodeId(deviceId);
            LogUtil.info(TAG, "initView_reCheckParams "
                    + "device get by cache. " + (deviceInfo != null));

            if (deviceInfo != null) {
                productId = deviceInfo.getProdId();
                deviceMac = deviceInfo.getDevMac();
                deviceName = deviceInfo.getDevName();
                udid = deviceInfo.getUdid();
            }
        }

        parseMixedContentConfig();

        LogUtil.info(TAG, "initView_reCheckParams "
                + "mPrdId= " + productId
                + " && mDeviceMac= " + SecurityUtil.maskMac(deviceMac)
                + " && isBleDevice:" + isBleDevice);
    }


    /**
     * Fills id fields from the "startParam" bundle, but only the fields that are still empty, so
     * values from the intent extras take precedence.
     */
    public final void checkIntentParams() {
        BaseBundle bundle = IntentHelper.getBundleExtra(getIntent(), "startParam");
        if (bundle == null) {
            LogUtil.info(TAG, "initView_checkIntentParams startParam bundle is null");
            return;
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = bundle.getString("nodeId");
        }
        if (TextUtils.isEmpty(productId)) {
            productId = bundle.getString("prdId");
        }
        if (TextUtils.isEmpty(deviceId2)) {
            deviceId2 = bundle.getString("devId");
        }
        if (TextUtils.isEmpty(deviceMac)) {
            deviceMac = bundle.getString("deviceMac");
        }

        if (TextUtils.isEmpty(deviceType)) {
            deviceType = bundle.getString("devType");
        }
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = bundle.getString("deviceName");
        }

        // The plugin message content is read only when no device name came from either source.
        if (TextUtils.isEmpty(deviceName)) {
            pluginMsgContent = bundle.getString("plugin_msg_content");
            LogUtil.verbose(TAG, pluginMsgContent);
        }

        LogUtil.info(TAG, "initView_checkIntentParams "
                + "mNodeId = " + SecurityUtil.maskString(deviceId)
                + " && mPrdId= " + productId
                + " && mDeviceMac= " + SecurityUtil.maskMac(deviceMac)
                + " && mDeviceType= " + deviceType
                + " && mDeviceId:" + SecurityUtil.maskString(deviceId2));
    }


    /**
     * Standard-profile devices get the online-status observer (MATCH_ALL), the profile observer
     * and the dynamic model observer. Other devices get only the BLE observer.
     */
    public final void registerDeviceObserver() {
        LogUtil.printFormat(TAG, true, "registerDeviceObserver, isStandardProfileDev is {}",
                String.valueOf(isStandardProfileDev));
        if (!isStandardProfileDev) {
            deviceProfileManager.registerBleObserver(device, bleDevObserver);
        } else {
            deviceProfileManager.registerDeviceOnlineStatusObserver(device, onlineStatusObserver,
                    OnlineStatusChangeInfo.NotificationMatchType.MATCH_ALL);
            deviceProfileManager.registerDeviceProfileObserver(device, deviceProfileObserver);
            registerDynamicProductObserver();
        }
    }


    /**
     * Only adjustable product models get a dynamic model observer. Updates for this node reach the
     * page as EVENT_DYNAMIC_PRODUCT_CHANGE with an empty page tag.
     */
    public final void registerDynamicProductObserver() {
        try {
            ProductModelInfo productModelInfo =
                    deviceProfileManager.getProductModelInfo(productId, TAG);
            if (productModelInfo == null) {
                return;
            }

            boolean isAdjustable = productModelInfo.isAdjustable();
            if (isAdjustable) {
                DeviceDynamicProductManager.getInstance().
                        registerDynamicProductModelObserver(deviceId, new DynamicProductModelObserver() {
                    @Override
                    public void onDeviceDynamicModelUpdated(String s, String nodeId) {
                        if (TextUtils.equals(nodeId, getDeviceId(DeviceDetailActivity.this))) {
                            String pageTag = "";
                            JsNotifyUtil.notifyEvent(getWebView(DeviceDetailActivity.this),
                                    JsEventNotifyType.EVENT_DYNAMIC_PRODUCT_CHANGE, pageTag,
                                    getDeviceName(DeviceDetailActivity.this));
                        }
                    }
                });
            }
        } catch (DeviceException e) {
            LogUtil.error(TAG, "deviceLog_detail getProductInfo ", e.getMessage());
        }

    }


    /**
     * Resets the drag state and drops the view, so the next setupAiAgentFloatingView builds a
     * fresh one.
     */
    public final void releaseFloatingView() {
        if (aiAgentFloatingView != null) {
            aiAgentFloatingView.resetDrag();
            aiAgentFloatingView = null;
        }
    }


    /**
     * Starts a page-open session. The argument is reported under "prdId", the session id goes to
     * the H5 plugin manager, and the open time is saved for the duration computed in
     * reportH5Device.
     */
    public final void openH5PluginPage(String pageSource) {
        sessionId = System.currentTimeMillis() + "_" + SecurityUtil.randomString(4);

        PrefManager.putLongPref(mContext, PrefType.PREF_OPEN_H5_PAGE_DURATION,
                System.currentTimeMillis());

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("prdId", pageSource);
        params.put("sessionId", sessionId);
        params.put("source", PluginPageExposeUtil.pageSource);

        HAOpsUtil.reportEventWithDesc("900000289", "030000627", "h5_click_plugin_page", params);
        HACountManager.getInstance().updateHaH5DeviceCount("START");

        H5PluginManager.getInstance().setSessionId(sessionId);
    }


    /**
     * Reports a successful page open. When an open time was saved, the elapsed time goes in as
     * duration; for example, opening at T and reporting at T+1500 ms gives "1500". The saved time
     * is then reset to 0, so a second report carries no duration.
     */
    public final void reportH5Device() {
        LogUtil.info(TAG, "reportH5Device");

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("prdId", productId);
        params.put("sessionId", sessionId);
        params.put("source", PluginPageExposeUtil.pageSource);

        long openH5PageTime = PrefManager.getLongPref(mContext,
                PrefType.PREF_OPEN_H5_PAGE_DURATION);
        if (openH5PageTime > 0) {
            params.put("duration", String.valueOf(System.currentTimeMillis() - openH5PageTime));
            PrefManager.putLongPref(mContext, PrefType.PREF_OPEN_H5_PAGE_DURATION, 0L);
        }

        HAOpsUtil.reportEventWithDesc("900000289", "030000628", "h5_open_plugin_page_succ", params);
        HACountManager.getInstance().updateHaH5DeviceCount("SUCCESS");

        H5PluginManager.getInstance().setSessionId(null);

    }


    /**
     * Runs on the UI thread after initDeviceState. It reads the profile flag on an io thread and
     * continues on the main thread.
     */
    public final void initData2() {
        if (device == null) {
            LogUtil.info(TAG, "initData get device is null ,finish Activity");
            reportH5DeviceFail("-101", "initData get device is null");
            return;
        }

        Observable.<Boolean>create(em -> emitStandardProfileDev(em))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean isProfileDev) {
                        LogUtil.debug(TAG, "initData --- isStandardProfileDev : "
                                + isProfileDev + "mDevice:" + (getDevice(DeviceDetailActivity.this) == null));

                        // Device type "13I" takes the printer path: print callbacks, the
                        // verifyDeviceForConnect handler and a status request for this node. All
                        // other types attach the device and link observers instead.
                        if ("13I".equals(getDeviceType(DeviceDetailActivity.this))) {
                            getPrintManager(DeviceDetailActivity.this)
                                    .registerPrintJobCallback(printJobCallback);
                            getPrintManager(DeviceDetailActivity.this)
                                    .registerPrinterStatusCallback(printerStatusCallback);
                            getWebView(DeviceDetailActivity.this).
                                    registerHandler("verifyDeviceForConnect",
                                            new VerifyDeviceForConnectHandle(
                                                    getDeviceId(DeviceDetailActivity.this),
                                                    getDeviceName(DeviceDetailActivity.this),
                                                    getPrintManager(DeviceDetailActivity
                                                            .this),
                                                    printerStatusCallback));

                            PrinterId printerId = new PrinterId(
                                    getDeviceId(DeviceDetailActivity.this));
                            getPrintManager(DeviceDetailActivity.this)
                                    .requestPrinterStatus(printerId);
                        } else {
                            callRegisterDeviceObserver(DeviceDetailActivity.this);
                            getDeviceProfileManager(DeviceDetailActivity.this).
                                    registerDeviceLinkStateObserver(
                                            getDevice(DeviceDetailActivity.this), linkStateObserver);
                        }

                        callInitAiAgentFloatingView(DeviceDetailActivity.this);
                        //设置标题和h5的加载
                        if (!BaseUtils.isNetworkAvailable(DeviceDetailActivity.this)) {
                            ToastUtil.showToast(DeviceDetailActivity.this, R.string.msg_no_network_connection);
                            getDeviceProfileManager(DeviceDetailActivity.this)
                                    .getDeviceNameAsync(getDevice(DeviceDetailActivity.this),
                                            new DeviceCallbackBackToUIThread<>(new InnerClassUtil.InnerDeviceCallback<String>() {
                                                @Override
                                                public void onSuccess(String deviceNameDLS) {
                                                    LogUtil.info(TAG, "initData --- getDeviceName onSuccess : ");
                                                    if (getAppBar(DeviceDetailActivity.this) != null
                                                            && !StringUtil.isEmpty(deviceNameDLS)) {
                                                        getAppBar(DeviceDetailActivity.this).setTitle(deviceNameDLS);
                                                    }
                                                }

                                                @Override
                                                public void onFail(String s, String msg) {
                                                    LogUtil.info(TAG, "initData --- getDeviceName onFail: " + msg);

                                                }
                                            }));
                            getLoadFailLayout(DeviceDetailActivity.this).setVisibility(View.VISIBLE);
                            getContainerLayout(DeviceDetailActivity.this).setVisibility(View.GONE);
                            DeviceDetailActivity.this.reportH5DeviceFail("-102", "initData Network invalid");
                        } else {
                            callLoadWebViewUrl(DeviceDetailActivity.this, getDetailUrl(DeviceDetailActivity.this));
                            getLoadFailLayout(DeviceDetailActivity.this).setVisibility(View.GONE);
                            getContainerLayout(DeviceDetailActivity.this).setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Reports only for source "main" and only once per page, through the shared hasReportedFailure
     * flag. The fake-fail decision is made in checkErrorCodeThenCallback before the static
     * overload sends the report.
     */
    public final void reportH5DeviceFail(String errorCode, String errMsg) {
        LogUtil.info(TAG, "reportH5DeviceFail!");

        if (!StringUtil.isEqual("main", source)) {
            return;
        }

        // Only the first failure of this page is reported
        if (hasReportedFailure) {
            return;
        }
        hasReportedFailure = true;

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("prdId", productId);
        params.put("error_code", errorCode);
        params.put("errMsg", errMsg);
        params.put("sessionId", sessionId);
        params.put("source", String.valueOf(PluginPageExposeUtil.pageSource));

        checkErrorCodeThenCallback(params, params1 -> reportH5DeviceFail(params1));
    }

    public String pendingUrl;

    public boolean controlStarted;

    public String controlSessionId;

    public String deviceSsid;

    public String pageRoute;


    /**
     * Runs once per return from the Wi-Fi selection. For a single-mode BLE device it starts the
     * permission helper with mode 2, and the result goes to onPermissionResult.
     */
    public final void initSingleModeBleDevice() {
        if (!fromSelectWifi) {
            return;
        }
        fromSelectWifi = false;
        if (DeviceDetailPermissionRequestHelper.cacheBleCheckNeed(productId, bluetoothAddress, isBleDevice)) {
            LogUtil.infoFormat(TAG, true, "{} is single mode and ble device", productId);
            permissionRequestHelper = new DeviceDetailPermissionRequestHelper();
            permissionRequestHelper.start(
                this,
                2,
                res -> onPermissionResult(res)
            );
        }
    }


    /**
     * Called by finish. When nothing has been reported yet, it reports a fake failure with error
     * code "-1" and counts FAKE_FAIL.
     */
    public final void reportH5PageFinish() {
        LogUtil.info(TAG, "reportH5FinishActivity");
        if (!StringUtil.isEqual("main", source)) {
            LogUtil.warn(TAG, "reportH5FinishActivity source is not main!");
            return;
        } else if (hasReportedFailure) {
            LogUtil.warn(TAG, "reportH5FinishActivity pageFinished is true!");
            return;
        } else {
            hasReportedFailure = true;
            LogUtil.info(TAG, "reportH5FinishActivity page is finish!");
        }

        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("prdId", productId);
        param.put("error_code", "-1");
        param.put("errMsg", "current page is finish");
        param.put("sessionId", sessionId);
        param.put("source", String.valueOf(PluginPageExposeUtil.pageSource));
        param.put("fakeFail", "1");
        HAOpsUtil.reportEventWithDescFlag("900000289", "030000629",
            "h5_open_plugin_page_fail", param, true);
        HACountManager.getInstance().updateHaH5DeviceCount("FAKE_FAIL");
        H5PluginManager.getInstance().setSessionId(null);
    }


    // Normalizes a page path into a hash route starting with "#/"
    public final String formatHashRoute(String path) {
        if (path != null && !path.isEmpty()) {
            if (path.startsWith("#/")) {
                return path;
            }
            if (path.startsWith("/")) {
                return "#" + path;
            }
            if (path.startsWith("#")) {
                return "#/" + path.substring(1);
            }
            return "#/" + path;
        }
        return "#/";
    }


    /**
     * Sends one control event with the device fields. For example, 030000206 at time t followed by
     * 030000207 at t+2000 ms adds duration "2000" and resets the stored start. Other tags add
     * fakeFail from isFakeFail. The flag passed on is true only for 030000208.
     */
    public final void reportControlEvent(String eventTag, String eventDesc, String errMsg, boolean isFakeFail) {
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("eventTag", eventTag);
        map.put("eventDesc", eventDesc);
        map.put("source", PluginPageExposeUtil.pageSource);
        if (!StringUtil.isEmpty(errMsg)) {
            map.put("errMsg", errMsg);
        }
        map.put("devName", deviceName);
        map.put("devType", deviceType);
        map.put("devId", deviceId2);
        map.put("prd_id", productId);
        map.put("devMode", "shelving");
        map.put("mac", deviceMac);
        // 030000206 starts a control session, 030000207 ends it and reports its duration
        if ("030000206".equals(eventTag)) {
            PrefManager.putLong(this.mContext, PrefType.PREF_CONTROL_DEV_START_TIME, System.currentTimeMillis());
            String newSessionId = SecurityUtil.generateTraceId();
            map.put("sessionId", newSessionId);
            controlSessionId = newSessionId;
        } else if ("030000207".equals(eventTag)) {
            controlStarted = false;
            long startTime = PrefManager.getLong(this.mContext, PrefType.PREF_CONTROL_DEV_START_TIME);
            if (startTime > 0L) {
                map.put("duration", String.valueOf(System.currentTimeMillis() - startTime));
                PrefManager.putLong(this.mContext, PrefType.PREF_CONTROL_DEV_START_TIME, 0L);
            }
            map.put("sessionId", controlSessionId);
        } else {
            controlStarted = false;
            map.put("fakeFail", isFakeFail ? "1" : "0");
            map.put("sessionId", controlSessionId);
        }
        HAOpsUtil.reportEventMapWithFlag("900000192", map, "030000208".equals(eventTag));
    }


    /**
     * Removes the "MbbH5SppManager" notify listener from the live SPP channel for deviceMac.
     */
    public final void closeSppChannel() {
        BleSppNewManager.inst().getAliveSource(deviceMac).getChannel().unregisterNotifyListener("MbbH5SppManager");
    }


    /**
     * synchronized so that concurrent callbacks cannot both pass the one-shot check. Only a
     * successful connect from source "main" that comes before any other report calls
     * reportH5Device.
     */
    public final synchronized void onDeviceCallback(boolean isConnect) {
        LogUtil.info(TAG, "deviceCallback isSuccess = " + isConnect);
        if (isConnect) {
            if (!StringUtil.isEqual("main", source)) {
                LogUtil.warn(TAG, "deviceCallback source is not main!");
                return;
            } else if (hasReportedFailure) {
                LogUtil.warn(TAG, "deviceCallback pageFinished is true!");
                return;
            } else {
                hasReportedFailure = true;
            }
            reportH5Device();
            LogUtil.info(TAG, "deviceCallback end!");
        }
    }


    public final void showCreateWidgetDialog() {
        com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo devWithInfo = DeviceUtil.getDeviceInfoByDevId(mContext, deviceId2, false, false);
        CreateWidgetDialogManager.getInstance().showDialog(mContext, devWithInfo);
    }


    /**
     * Restores the agent choice on resume. With a saved service id, the loop keeps scanning, so
     * the last matching agent wins; when none matches, the current selection and the floating view
     * are left as they are. Without a saved id, the first agent is chosen. Both branches rebuild
     * the pull-down header.
     */
    public final void setupAiAgentHeader() {
        if (aiAgentFloatingView == null) {
            return;
        }

        // 空数据直接返回
        if (agentInfoList == null || agentInfoList.isEmpty()) {
            return;
        }

        String key = accountId + "-" + deviceId2;
        String savedServiceId = PrefManager.getStringByKey(mContext, key, "");
        if (!TextUtils.isEmpty(savedServiceId)) {
            // 有保存的 serviceId，优先匹配
            for (int i = 0; i < agentInfoList.size(); i++) {
                AIAgentResBean.AgentInfoDTO info = agentInfoList.get(i);
                if (savedServiceId.equals(info.getServiceId())) {
                    selectedAgent = info;
                    aiAgentFloatingView.loadIcons(
                        info.getIcon(),
                        Build.VERSION.SDK_INT >= 36
                            ? R.drawable.ic_magichome_circle
                            : R.drawable.ic_magichome_circle_old
                    );
                    aiAgentFloatingView.setTitle(selectedAgent.getName());
                    aiAgentFloatingView.setVisibility(View.VISIBLE);
                }
            }
            AIAgentHeaderView headerView = new AIAgentHeaderView(this);
            headerView.setDeviceId(deviceId2);
            headerView.setPrdId(productId);
            headerView.bindAgents(agentInfoList, this);
            aiAgentRefreshLayout.setRefreshView(headerView);
            aiAgentRefreshLayout.setActivity(this);
            aiAgentRefreshLayout.setDeviceId(deviceId2);
            aiAgentRefreshLayout.setPrdId(productId);
            aiAgentRefreshLayout.setDeviceName(deviceName);
            aiAgentRefreshLayout.setAIAgents(agentInfoList);
        } else {
            selectedAgent = agentInfoList.get(0);
            aiAgentFloatingView.loadIcons(
                selectedAgent.getIcon(),
                Build.VERSION.SDK_INT >= 36
                    ? R.drawable.ic_magichome_circle
                    : R.drawable.ic_magichome_circle_old
            );
            aiAgentFloatingView.setTitle(selectedAgent.getName());
            aiAgentFloatingView.setVisibility(View.VISIBLE);

            AIAgentHeaderView headerView = new AIAgentHeaderView(this);
            headerView.setDeviceId(deviceId2);
            headerView.setPrdId(productId);
            headerView.bindAgents(agentInfoList, this);
            aiAgentRefreshLayout.setRefreshView(headerView);
            aiAgentRefreshLayout.setActivity(this);
            aiAgentRefreshLayout.setDeviceId(deviceId2);
            aiAgentRefreshLayout.setPrdId(productId);
            aiAgentRefreshLayout.setDeviceName(deviceName);
            aiAgentRefreshLayout.setAIAgents(agentInfoList);
        }
    }


    /**
     * fetchAgentList blocks on an io thread and the outcome arrives on the main thread. An empty
     * list arrives as an error, not as a success.
     */
    public final void loadDeviceInfoAsync() {
        io.reactivex.rxjava3.core.Single.fromCallable(this::fetchAgentList)
            // 后台执行
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            // 回到主线程
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                this::onAgentListLoaded,
                this::onAgentListError
            );
    }


    /**
     * Builds the BLE event on the pool: status, UUIDs, UUID type and the payload as hex under
     * "data". It is sent as "bleDeviceEventCallback".
     */
    public final void notifyBleDeviceEvent(Characteristic characteristic, byte[] data) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.infoFormat(TAG, true, "sendBleDeviceEvent, mWebView is {}",
                    getWebView(DeviceDetailActivity.this) == null ? "null" : "not null");
                ApiHAManager.report(new ApiHAParam("1", "bleDeviceEventCallback",
                    getProductId(DeviceDetailActivity.this)));
                JSONObject response = new JSONObject();
                response.put("status", JsErrorCode.SUCCESS.getErrorCode());
                response.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
                response.put("serviceUUID", characteristic.serviceUUID);
                response.put("chrctUUID", characteristic.chrctUUID);
                response.put("uuidType", characteristic.uuidType);
                response.put("data", HexUtils.byteToHex(data));
                if (getWebView(DeviceDetailActivity.this) != null) {
                    LogUtil.info(TAG, "sendBleDeviceEvent, notify");
                    getWebView(DeviceDetailActivity.this)
                        .sendCallback(response, System.currentTimeMillis() + "", "bleDeviceEventCallback");
                    ApiHAManager.report(
                        new ApiHAParam("3", "bleDeviceEventCallback",
                            getProductId(DeviceDetailActivity.this)));
                } else {
                    ApiHAManager.report(
                        new ApiHAParam("2", "bleDeviceEventCallback",
                            getProductId(DeviceDetailActivity.this), "mWebView is null"));
                }
            }
        });
    }


    public void sendPageExtra(String extra) {
        if (webView != null) {
            JsNotifyUtil.notifyEvent(webView, JsEventNotifyType.EVENT_SEND_PAGE_EXTRA, extra, productId);
        }
    }


    /**
     * Without a network it shows a toast and reports "-102". A package variant loads the url at
     * once. Otherwise the url is parked in pendingUrl and the load goes through configCallback
     * once the config arrives.
     */
    @SuppressLint("WrongConstant")
    public final void loadPluginUrl(String url) {
        if (!SysUtil.isNetworkAvailable(this.mContext)) {
            Toast.makeText(this.mContext, this.mContext.getString(R.string.msg_no_network_connection),
                Toast.LENGTH_SHORT).show();
            reportH5DeviceFail("-102", "getJsStrInput Network invalid");
            return;
        }
        if (PackageUtils.isPackageVariant()) {
            webView.loadUrl(url);
            return;
        }
        // Fetch the operation source config before loading the url
        pendingUrl = url;
        CloudControlConfigSdk.getInstance().getConfigValueAsync("dev-operation-sources", "source", configCallback);
    }


    /**
     * Sends only real changes. For example, LINKING followed by LINKING reaches the page once. The
     * field is updated before sending, so a failed send is not retried for the same state.
     */
    public final void notifyLinkStateChanged(LinkState linkState2) {
        LogUtil.info(TAG, "sendLinkState----mLinkState:" + linkState + ",linkState:" + linkState2);
        if (webView == null) {
            LogUtil.info(TAG, "sendLinkState----mWebView is null");
            return;
        }
        if (linkState2 != linkState) {
            ApiHAManager.report(new ApiHAParam("1", "bleLinkStateCallback", productId));
            linkState = linkState2;
            JSONObject response = new JSONObject();
            response.put("status", JsErrorCode.SUCCESS.getErrorCode());
            response.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            response.put("linkState", linkState2.toString());
            String callBackId = System.currentTimeMillis() + "";
            if (webView != null) {
                webView.sendCallback(response, callBackId, "bleLinkStateCallback");
                ApiHAManager.report(new ApiHAParam("3", "bleLinkStateCallback", productId));
            } else {
                ApiHAManager.report(
                    new ApiHAParam("2", "bleLinkStateCallback", productId, "mWebView is "
                        + "null"));
            }
        }
    }


    /**
     * An empty error_code is marked as a real failure ("0") and reported at once. Otherwise the HA
     * config is queried and handleFailHA decides.
     */
    public final void checkErrorCodeThenCallback(LinkedHashMap<String, String> param, Callback strCall) {
        String error_code = param.get("error_code");
        if (TextUtils.isEmpty(error_code)) {
            param.put("fakeFail", "0");
            strCall.onCallback(param);
            return;
        }
        AppProxyUtil.getInstance().queryHAConfigInfo(info -> handleFailHA(param, strCall, error_code, info));
    }


    /**
     * Sends "onPause" with no data or callback id, then lets the lifecycle handle forward its own
     * pause events.
     */
    public final void notifyPause() {
        ApiHAManager.report(new ApiHAParam("1", "onPause", productId));
        if (webView != null) {
            webView.sendCallback(null, null, "onPause");
            ApiHAManager.report(new ApiHAParam("3", "onPause", productId));
        } else {
            ApiHAManager.report(new ApiHAParam("2", "onPause", productId, "mWebview is null"));
        }
        if (lifeCycleNameHandle != null) {
            lifeCycleNameHandle.sendOnPauseEvents(webView);
        }
    }


    /**
     * The exposure event is reported on every call while the capsule is gone and the guidance
     * preference is false, even when the view already exists. The view itself is created only
     * once.
     */
    public final void setupAiAgentFloatingView() {
        if (capsuleLayout != null
            && capsuleLayout.getVisibility() == View.GONE
            && !PrefManager.getBoolean(mContext, PrefType.PREF_FIRST_SHOW_GESTURE_GUIDANCE)) {
            AbstractMap<String, String> map = new LinkedHashMap<>();
            map.put("source", "capsuleView");
            map.put("prodId", productId);
            map.put("prdName", deviceName);
            HAUtil.reportEvent("030031006", "exposureAIAgentView", new LinkedHashMap<>(map));
        }
        if (aiAgentFloatingView != null) {
            return;
        }
        aiAgentFloatingView = new AiAgentFloatingView(this);
        aiAgentFloatingView.setAiAgentClickListener(
            new AiAgentFloatingView.AiAgentClickListener() {
                @Override
                public void onAgentClick() {
                    try {
                        AbstractMap<String, String> map = new LinkedHashMap<>();
                        map.put("viewName", "goToAIAgentVC");
                        map.put("from", "capsuleView");
                        map.put("prodId", getProductId(DeviceDetailActivity.this));
                        map.put("prdName", DeviceDetailActivity.getDeviceName(DeviceDetailActivity.this));
                        HAUtil.reportEvent("030031001", "viewClickToAIAgentVC", new LinkedHashMap<>(map));
                        DeviceDetailActivity.getRefreshLayout(DeviceDetailActivity.this).onClose();
                        // 构造消息数据 Build JSON Data
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("rn_page", "ai-agent_mainScreen");

                        JSONObject dataObject = new JSONObject();
                        String selectedServiceId = PrefManager.getStringByKey(DeviceDetailActivity.this.mContext,
                            DeviceDetailActivity.getAccountId(DeviceDetailActivity.this) + "-"
                                + DeviceDetailActivity.getDeviceId(DeviceDetailActivity.this), "");
                        dataObject.put("selectedServiceId", selectedServiceId);
                        dataObject.put("devId", DeviceDetailActivity.getDeviceId(DeviceDetailActivity.this));
                        dataObject.put("prodId", getProductId(DeviceDetailActivity.this));
                        dataObject.put("source", "capsuleView");
                        dataObject.put("prdName", DeviceDetailActivity.getDeviceName(DeviceDetailActivity.this));
                        dataObject.put("list",
                            (JSONArray) JSON.toJSON(DeviceDetailActivity.getAgentInfoList(DeviceDetailActivity.this)));
                        jsonObject.put("data", dataObject);
                        String rnPageMsg = jsonObject.toString();

                        // 生成Navigation链接 Start to navigate pages
                        Uri rnUri = new DeepLinkBuilder().setRoutePath("/rn/common")
                            .setPageType("rn").setPluginNo("AI-AGENT-RN").setDetailPageExtraData(rnPageMsg).build();
                        Intent rnIntent = new Intent(Intent.ACTION_VIEW, rnUri);
                        IntentHelper.safeStartActivity(DeviceDetailActivity.this.mContext, rnIntent, TAG);
                    } catch (JSONException e) {
                        LogUtil.error(TAG, "Error creating JSON object exception: " + e);
                    }
                }
            });
    }


    /**
     * Mirror of notifyPause for "onResume".
     */
    public final void notifyResume() {
        ApiHAManager.report(new ApiHAParam("1", "onResume", productId));
        if (webView != null) {
            webView.sendCallback(null, null, "onResume");
            ApiHAManager.report(new ApiHAParam("3", "onResume", productId));
        } else {
            ApiHAManager.report(new ApiHAParam("2", "onResume", productId, "mWebView is null"));
        }
        if (lifeCycleNameHandle != null) {
            lifeCycleNameHandle.sendOnResumeEvents(webView);
        }
    }

    public WriteCharacteristicHandle mCharacteristicHandle;

    public BridgeWebView mWebView;

    public H5SavePictureToLocalHandle mPictureToLocalHandle;

    public int mState;

    public String mScriptId;

    public String mPlugName;

    public String mDeviceId;

    public Device mDevice;

    public File mTempFile;

    public boolean isPluginNeedShow = false;

    public String mDeviceName;

    public boolean webViewRecovered;

    public DeviceOnlineStatusObserver mOnlineStatusObserver;


    /**
     * 判断打开第三方是否为支持的网址
     *
     * @param url 需要打开的第三方网址
     * @return 是否支持打开
     */
    public final boolean openThirdPartyUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        List<ExtraInfo> extraInfoList = GsonUtil.fromJsonType(
                ConfigInfoApiManager.getInstance().getConfigContentApi().getContentByKey("thirdAPPUrl"),
                new GsonUtil.MyTypeToken<ArrayList<ExtraInfo>>() {
                }.getType());
        if (ArrayUtils.isEmptyCollection(extraInfoList)) {
            return false;
        }
        List<String> thirdPartyUrlList = new ArrayList<>();
        extraInfoList.forEach(extraInfo -> addExtraInfoUrl(thirdPartyUrlList, extraInfo));
        if (thirdPartyUrlList.contains(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentHelper.startActivitySafe(this, intent, TAG);
            return true;
        }
        return false;
    }


    /**
     * Runs on the pool. It builds {status, msg, nodeId, prdID, serviceList, onlineStatus}, where
     * each service holds an id and an eventList, and each event holds an id, a value and an
     * outDataList of id/value pairs.
     */
    public final void reportDeviceEvents(String nodeId, Map<String, List<Event>> eventMap) {
        ThreadPoolManager.getInstance().execute(() -> {
            String name = getDeviceName(DeviceDetailActivity.this);
            ApiHAManager.reportJsApi(new ApiHAParam("1", "deviceEventChangedCallback", name));
            JSONObject bleJsonObject = new JSONObject();
            try {
                DeviceProfileManager deviceProfileManager = DeviceProfileManager.getInstance(
                        HonorApplication.getAppContext());
                Device device = deviceProfileManager.getDeviceById(nodeId);
                if (device == null) {
                    bleJsonObject.put("status", JsErrorCode.HONORCONNECT_DEV_FAIL.getErrorCode());
                    bleJsonObject.put("msg", JsErrorCode.HONORCONNECT_DEV_FAIL.getErrorMsg());
                    String name2 = getDeviceName(DeviceDetailActivity.this);
                    ApiHAManager.reportJsApi(
                            new ApiHAParam("2", "deviceEventChangedCallback", name2,
                                    "device is null"));
                } else {
                    JSONArray serviceList = new JSONArray();
                    for (Map.Entry<String, List<Event>> entry : eventMap.entrySet()) {
                        // Entries with an empty key or an empty event list are left out of
                        // serviceList.
                        if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                            continue;
                        }
                        JSONObject serviceObject = new JSONObject();
                        serviceObject.put("id", entry.getKey());
                        List<Event> eventList = entry.getValue();
                        if (eventList == null || eventList.isEmpty()) {
                            continue;
                        }
                        JSONArray eventArray = new JSONArray();
                        for (Event event : eventList) {
                            JSONArray outDataArray = new JSONArray();
                            JSONObject eventObject = new JSONObject();
                            eventObject.put("id", event.getEventId());
                            eventObject.put("value", event.getEventDesc());
                            for (Map.Entry<Integer, Object> eventEntry : event.getOutDataList()
                                    .entrySet()) {
                                JSONObject dataObject = new JSONObject();
                                dataObject.put("id", eventEntry.getKey());
                                dataObject.put("value", eventEntry.getValue());
                                outDataArray.add(dataObject);
                            }
                            eventObject.put("outDataList", outDataArray);
                            eventArray.add(eventObject);
                        }
                        serviceObject.put("eventList", eventArray);
                        serviceList.add(serviceObject);
                    }
                    bleJsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
                    bleJsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
                    bleJsonObject.put("nodeId", nodeId);
                    bleJsonObject.put("prdID", device.getProdId());
                    bleJsonObject.put("serviceList", serviceList);
                    LogUtil.logDebug(TAG,
                            "onDeviceEventChanged Services:" + SecurityUtil.maskContact(
                                    bleJsonObject.toString()));
                    // A device without an online status is reported as "Offline".
                    if (device.getOnlineStatus() == null) {
                        bleJsonObject.put("onlineStatus", "Offline");
                        LogUtil.logInfo(TAG, "onDeviceEventChanged device.getOnlineStatus() is null");
                        LogUtil.logInfo(TAG,
                                "onDeviceEventChanged OnlineStatus Offline");
                    } else {
                        bleJsonObject.put("onlineStatus", device.getOnlineStatus().name());
                        LogUtil.logInfo(TAG,
                                "onDeviceEventChanged OnlineStatus:"
                                        + device.getOnlineStatus().name());
                    }
                    String name3 = getDeviceName(DeviceDetailActivity.this);
                    ApiHAManager.reportJsApi(new ApiHAParam("3", "deviceEventChangedCallback", name3));
                }
            } catch (Exception ex) {
                bleJsonObject.put("status", JsErrorCode.HONORCONNECT_DEV_FAIL.getErrorCode());
                bleJsonObject.put("msg", JsErrorCode.HONORCONNECT_DEV_FAIL.getErrorMsg());
                LogUtil.logError(TAG, "onDeviceEventChanged Exception de:", ex.getMessage());
                String name4 = getDeviceName(DeviceDetailActivity.this);
                String msg = "onDeviceEventChanged Exception de" + ex.getMessage();
                ApiHAManager.reportJsApi(new ApiHAParam("2", "deviceEventChangedCallback",
                        name4, msg));
            }
            if (getWebView(DeviceDetailActivity.this) != null) {
                getWebView(DeviceDetailActivity.this).sendCallback(bleJsonObject,
                        System.currentTimeMillis() + "", "deviceEventChangedCallback");
            }
        });
    }


    /**
     * The touch handle's result goes straight to airMouseProxy.
     */
    public final void setAirMouseVisible(Boolean isVisible) {
        airMouseProxy.handleDispatchTouchEventResult(isVisible);
    }


    public void setFileChooserListener(PickPictureHandle.IFileChooserListener listener) {
        this.fileChooserListener = listener;
    }


    public final void updateAirMouseSwitch(Boolean isOpen) {
        airMouseProxy.handleDisableGestureNaviResult(isOpen);
    }


    /**
     * Installs the chrome client that handles page permissions, progress, file choosers and the
     * refresh layout's top margin.
     */
    public final void initWebChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {

            // Only for "13I" devices with a known pending url. Urls starting with one of three
            // metadata prefixes get a status-bar top margin once progress reaches 70. The
            // development-platform host or the sensors prefix then sets the margin to 0, and that
            // check runs second, so 0 wins when both match.
            public final void adjustTopMargin(int newProgress) {
                LogUtil.logInfo(TAG, "shouldInterceptRequest 333");
                if ("13I".equals(getDeviceType(DeviceDetailActivity.this))
                        && !TextUtils.isEmpty(getPendingUrl(DeviceDetailActivity.this))) {
                    ViewGroup.LayoutParams layoutParams = getRefreshLayout(DeviceDetailActivity.this) != null
                            ? getRefreshLayout(DeviceDetailActivity.this).getLayoutParams() : null;
                    FrameLayout.LayoutParams params = null;
                    if (layoutParams instanceof FrameLayout.LayoutParams) {
                        params = (FrameLayout.LayoutParams) layoutParams;
                    }
                    if (params == null) {
                        return;
                    }
                    ApplicationInfo appInfo;
                    String canonurl = "";
                    String honorfileurl = "";
                    String ijmanualurl = "";
                    String sensorsdatavipurl = "";
                    try {
                        appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                                PackageManager.GET_META_DATA);
                        canonurl = (String) appInfo.metaData.get("canonurl");
                        honorfileurl = (String) appInfo.metaData.get("honorfileurl");
                        ijmanualurl = (String) appInfo.metaData.get("ijmanualurl");
                        sensorsdatavipurl = (String) appInfo.metaData.get("sensorsdatavipurl");
                    } catch (PackageManager.NameNotFoundException e) {
                        LogUtil.logErrorWithThrowable(TAG, "NameNotFoundException", e);
                    }
                    if ((getPendingUrl(DeviceDetailActivity.this).startsWith(canonurl)
                            || getPendingUrl(DeviceDetailActivity.this).startsWith(honorfileurl)
                            || getPendingUrl(DeviceDetailActivity.this).startsWith(ijmanualurl))
                            && newProgress >= 70) {
                        params.topMargin = SysUtil.getStatusBarHeight(mContext);
                        getRefreshLayout(DeviceDetailActivity.this).setLayoutParams(params);
                    }
                    try {
                        URL url = new URL(ConfigManager.getInstance().getCurrentServerConfig()
                                .getContentBaseUrlDevPlat());
                        if (getPendingUrl(DeviceDetailActivity.this).contains(url.getHost())
                                || getPendingUrl(DeviceDetailActivity.this).startsWith(sensorsdatavipurl)) {
                            params.topMargin = 0;
                            getRefreshLayout(DeviceDetailActivity.this).setLayoutParams(params);
                        }
                    } catch (MalformedURLException e) {
                        LogUtil.logError(TAG, "initWebView Error:" + e.getMessage());
                    }
                }
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (request == null || request.getResources() == null) {
                    LogUtil.logError(TAG, "onPermissionRequest request is null");
                    return;
                }
                setPermissionRequest(DeviceDetailActivity.this, request);
                LogUtil.logInfo(TAG, "onPermissionRequest ： " + Arrays.toString(request.getResources()));
                //判断是否触发拉起调用
                boolean flag = false;
                for (String permission : request.getResources()) {
                    if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(permission) ||
                            PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(permission)) {
                        //请求音视频权限
                        callCheckPermissions(DeviceDetailActivity.this, getRequiredPermissions());
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    request.deny();
                }
            }

            @Override
            public void onPermissionRequestCanceled(PermissionRequest request) {
                if (request == null || request.getResources() == null) {
                    LogUtil.logError(TAG, "onPermissionRequestCanceled request is null");
                    return;
                }
                LogUtil.logInfo(TAG, "onPermissionRequestCanceled:" + Arrays.toString(request.getResources()));
                super.onPermissionRequestCanceled(request);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                LogUtil.logInfo(TAG, "onProgressChanged newProgress : " + newProgress);
                // 根据当前页面地址调整刷新布局的上边距
                UiUtil.runOnUiThread(DeviceDetailActivity.this, () -> adjustTopMargin(newProgress));
                if (getProgressBar(DeviceDetailActivity.this) == null
                        || getProgressBar(DeviceDetailActivity.this).getVisibility() == View.GONE) {
                    LogUtil.logInfo(TAG,
                            "onProgressChanged, mProgressBar is null or GONE, return");
                    return;
                }
                // At 100 percent the bar hides, pageLoaded is set and device info is pushed. After
                // a Wi-Fi selection, the current link state is also read and sent.
                if (newProgress == 100) {
                    getProgressBar(DeviceDetailActivity.this).setVisibility(View.GONE);
                    LogUtil.logInfo(TAG, "onProgressChanged 100 percent.");
                    handleLoadComplete(DeviceDetailActivity.this);
                    updateAfterLoad(DeviceDetailActivity.this);
                    HAdmLink.reportDmApiCallSimple(getDeviceName(DeviceDetailActivity.this), "getLinkState");
                    if (isFromSelectWifi(DeviceDetailActivity.this) && getDevice(DeviceDetailActivity.this) != null) {
                        try {
                            LinkState state = getDevice(DeviceDetailActivity.this)
                                    .getLinkState(getDeviceId(DeviceDetailActivity.this));
                            if (state == LinkState.LINK_SUCCESS) {
                                HAdmLink.reportDmApiSuccSimple(getDeviceName(DeviceDetailActivity.this), "getLinkState");
                            } else {
                                HAdmLink.reportDmFailSimple(getDeviceName(DeviceDetailActivity.this), "getLinkState", "",
                                        "getLinkState not link");
                            }
                            callNotifyLinkStateChanged(DeviceDetailActivity.this, state);
                        } catch (DeviceException error) {
                            LogUtil.logError(TAG, "getLinkStateError:" + error.getMessage());
                            HAdmLink.reportDmFailSimple(getDeviceName(DeviceDetailActivity.this), "getLinkState", "",
                                    "onProgressChanged:" + error.getMessage());
                        }
                    } else {
                        HAdmLink.reportDmFailSimple(getDeviceName(DeviceDetailActivity.this), "getLinkState", "",
                                "isBleDevice = false && mDevice == null");
                    }
                } else {
                    getProgressBar(DeviceDetailActivity.this).setVisibility(View.VISIBLE);
                    getProgressBar(DeviceDetailActivity.this).setProgress(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                LogUtil.logInfo(TAG, "WebChromeClient onShowFileChooser " + Arrays.toString(fileChooserParams.getAcceptTypes()) + "--"
                        + fileChooserParams.getMode());
                setFilePathCallback(DeviceDetailActivity.this, filePathCallback);
                LogUtil.logInfo(TAG, "fileChooserParams type length " + fileChooserParams.getAcceptTypes().length);
                if (fileChooserParams.getAcceptTypes().length == 0) {
                    return true;
                }
                LogUtil.logInfo(TAG, "fileChooserParams type 0 value " + fileChooserParams.getAcceptTypes()[0]);
                if (fileChooserParams.getAcceptTypes()[0].equals(".pdf") || fileChooserParams.getAcceptTypes()[0].equals("*/*")) {
                    InputUtils.requestPermissionDocument(DeviceDetailActivity.this, getStoragePermissions(),
                            getPermissionLauncher(DeviceDetailActivity.this));
                } else if (fileChooserParams.getAcceptTypes()[0].equals(".jpeg") || fileChooserParams.getAcceptTypes()[0].equals(".png")
                        || fileChooserParams.getAcceptTypes()[0].equals("image/*")) {
                    // "13I" devices ask only for image permissions and other devices for camera
                    // and image. On API 33 and above an empty permission list counts as granted.
                    boolean is13IType = "13I".equals(getDeviceType(DeviceDetailActivity.this));
                    String[] permissionList;
                    if (is13IType) {
                        permissionList = InputUtils.getImagePermissionList();
                    } else {
                        permissionList = InputUtils.getCameraAndImagePermissionList();
                    }
                    if (SysUtil.isAndroidTiramisuOrAbove()) {
                        boolean permission = true;
                        if (permissionList.length > 0) {
                            permission = InputUtils.requestPermissionImage(DeviceDetailActivity.this, permissionList);
                        }
                        if (permission) {
                            setCameraFile(DeviceDetailActivity.this,
                                    InputUtils.openImageFile(getPermissionLauncher(DeviceDetailActivity.this), is13IType));
                        }
                    } else {
                        if (InputUtils.requestPermissionImage(DeviceDetailActivity.this, permissionList)) {
                            setCameraFile(DeviceDetailActivity.this,
                                    InputUtils.openImageFile(getPermissionLauncher(DeviceDetailActivity.this), is13IType));
                        }
                    }
                } else if (fileChooserParams.getAcceptTypes()[0].equals("video/*")) {
                    if (SysUtil.isAndroidTiramisuOrAbove()) {
                        setCameraFile(DeviceDetailActivity.this,
                                InputUtils.openVideoFile(getPermissionLauncher(DeviceDetailActivity.this)));
                    } else {
                        if (InputUtils.requestPermissionVideo(DeviceDetailActivity.this, getStoragePermissions())) {
                            setCameraFile(DeviceDetailActivity.this,
                                    InputUtils.openVideoFile(getPermissionLauncher(DeviceDetailActivity.this)));
                        }
                    }
                } else {
                    if (getFilePathCallback(DeviceDetailActivity.this) != null) {
                        getFilePathCallback(DeviceDetailActivity.this).onReceiveValue(null);
                        setFilePathCallback(DeviceDetailActivity.this, null);
                    }
                }
                return true;
            }
        });
    }


    private static final int MESSAGE_HANDLE_DELAY = 1000;


    public static final String[] REQUIRED_PERMISSIONS = {
            "android.permission.MODIFY_AUDIO_SETTINGS",
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA"
    };


    public int pageState;


    public String onlineStatus;


    public Dialog connectingDialog;


    public volatile boolean mConnected;


    public boolean isPermissionRequested;


    public TripartiteBleDevObserver bleDeviceObserver;


    public BroadcastReceiver broadcastReceiver;


    public final void stopAirMouseBusiness() {
        airMouseProxy.enableAirMouse(false);
    }


    /**
     * Installs the WebView client that handles load retries, local error pages, third-party links
     * and render crashes.
     */
    public final void setupWebViewClient() {
        webView.setWebViewClient(new NBSWebViewClient() {
            // 加载失败后重试：隐藏错误页并重新加载H5页面
            public final void retryLoad() {
                if (!DeviceDetailActivity.isPageReady(DeviceDetailActivity.this)) {
                    DeviceDetailActivity.setLoadRetried(DeviceDetailActivity.this, true);
                    if (DeviceDetailActivity.getLoadFailLayout(DeviceDetailActivity.this) != null
                            && DeviceDetailActivity.getContainerLayout(DeviceDetailActivity.this) != null
                            && DeviceDetailActivity.getLoadFailLayout(DeviceDetailActivity.this).isShown()) {
                        DeviceDetailActivity.getLoadFailLayout(DeviceDetailActivity.this).setVisibility(View.GONE);
                        DeviceDetailActivity.getContainerLayout(DeviceDetailActivity.this).setVisibility(View.VISIBLE);
                        DeviceDetailActivity activity = DeviceDetailActivity.this;
                        DeviceDetailActivity.callLoadWebViewUrl(activity, DeviceDetailActivity.getDetailUrl(activity));
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                WBUtils.injectColorSchemeStyle(DeviceDetailActivity.getWebView(DeviceDetailActivity.this));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtil.logDebug(TAG, "shouldOverrideUrlLoading : request："
                        + request.getUrl());
                if (request.getUrl() != null) {
                    String url = request.getUrl().toString();
                    if (DeviceDetailActivity.this.openThirdPartyUrl(url)) {
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                LogUtil.logDebug(TAG, "shouldInterceptRequest:" + url);
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {
                LogUtil.logDebug(TAG, "shouldInterceptRequest:" + request.getUrl());
                // Every request url is stored as pendingUrl, and adjustTopMargin reads it.
                DeviceDetailActivity.setPendingUrl(DeviceDetailActivity.this, request.getUrl().toString());
                // 请求当前H5页面时，直接返回本地生成的页面
                if (!TextUtils.isEmpty(DeviceDetailActivity.getErrorCode(DeviceDetailActivity.this))
                        && DeviceDetailActivity.getDetailUrl(DeviceDetailActivity.this)
                        .equals(DeviceDetailActivity.getPendingUrl(DeviceDetailActivity.this))) {
                    DeviceDetailActivity activity = DeviceDetailActivity.this;
                    String response = HtmlUtils.getInstance().loadHtml(activity.mContext, request, "", "",
                            DeviceDetailActivity.getErrorCode(activity));
                    return new WebResourceResponse("text/html", "utf-8",
                            new ByteArrayInputStream(response.getBytes()));
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // 尚未重试且H5未加载就绪时，延迟重试
                if (!DeviceDetailActivity.hasLoadRetried(DeviceDetailActivity.this)
                        && !DeviceDetailActivity.isPageReady(DeviceDetailActivity.this)) {
                    Schedulers.io().scheduleDirect(this::retryLoad,
                            MESSAGE_HANDLE_DELAY,
                            TimeUnit.MILLISECONDS);
                } else {
                    if ("main".equals(DeviceDetailActivity.getSource(DeviceDetailActivity.this))) {
                        DeviceDetailActivity.this.reportH5DeviceFail(
                                String.valueOf(error.getErrorCode()),
                                error.getDescription().toString());
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String tag = "onPageFinished";
                LogUtil.logInfo(TAG, tag);
                WBUtils.injectColorSchemeStyle(DeviceDetailActivity.getWebView(DeviceDetailActivity.this));
                // The first finished load marks the page ready and, for source "main", reports
                // success. Unlike the failure and finish reports, this call does not check
                // hasReportedFailure.
                if (!DeviceDetailActivity.isPageReady(DeviceDetailActivity.this)) {
                    DeviceDetailActivity.setPageReady(DeviceDetailActivity.this, true);
                    if ("main".equals(DeviceDetailActivity.getSource(DeviceDetailActivity.this))) {
                        DeviceDetailActivity.callReportH5Device(DeviceDetailActivity.this);
                    }
                }

                if (DeviceDetailActivity.getWebView(DeviceDetailActivity.this) != null
                        && DeviceDetailActivity.getMsgContent(DeviceDetailActivity.this) != null) {
                    if (TextUtils.isEmpty(DeviceDetailActivity.getUid(DeviceDetailActivity.this))) {
                        LogUtil.logInfo(TAG, "send mMsgContent");
                        JSONObject jsonObject = JSON.parseObject(
                                DeviceDetailActivity.getMsgContent(DeviceDetailActivity.this));
                        DeviceDetailActivity.getWebView(DeviceDetailActivity.this)
                                .sendCallback(jsonObject, null, "jumpToDevPage");
                    } else {
                        LogUtil.logInfo(TAG, "not send mMsgContent");
                    }
                }
                // A page with history is a sub-page: the agent entry is hidden and pull-down is
                // disabled. At the root page, a missing agent triggers the list fetch, and an
                // existing one is shown with pull-down enabled.
                if (view.canGoBack()) {
                    LogUtil.logInfo(TAG, tag + " view.canGoBack1");
                    DeviceDetailActivity.hideAgentEntry(DeviceDetailActivity.this);
                    DeviceDetailActivity.getRefreshLayout(DeviceDetailActivity.this).setEnabled(false);
                } else {
                    LogUtil.logInfo(TAG, tag + " view.canGoBack2");
                    if (DeviceDetailActivity.getSelectedAgent(DeviceDetailActivity.this) == null) {
                        DeviceDetailActivity.callStartGetDevice(DeviceDetailActivity.this);
                    } else {
                        DeviceDetailActivity.showAgentEntry(DeviceDetailActivity.this);
                        DeviceDetailActivity activity = DeviceDetailActivity.this;
                        DeviceDetailActivity.callShowFloatingAgent(activity,
                                DeviceDetailActivity.getSelectedAgent(activity));
                        DeviceDetailActivity.getRefreshLayout(DeviceDetailActivity.this).setEnabled(true);
                    }
                }
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                super.onRenderProcessGone(view, detail);
                LogUtil.logInfo(TAG, "The WebView rendering process crashed!");
                if (view != null) {
                    view.clearCache(true);
                    view.reload();
                }
                return true;
            }
        });
    }


    /**
     * A null device counts as standard profile. The field is written on the io thread before the
     * value is emitted.
     */
    public final void emitStandardProfileDev(ObservableEmitter<Boolean> observableEmitter) throws Throwable {
        boolean standardProfileDev = true;
        if (device != null) {
            standardProfileDev = device.isStandardProfileDev();
        }
        isStandardProfileDev = standardProfileDev;
        observableEmitter.onNext(isStandardProfileDev);
        observableEmitter.onComplete();
    }


    /**
     * The agent shows only while the gesture capsule is gone. Icons use the newer circle drawable
     * on SDK 36 and above.
     */
    public final void showFloatingAgent(AIAgentResBean.AgentInfoDTO agentItem) {
        if (aiAgentFloatingView == null || capsuleLayout == null || agentItem == null) {
            return;
        }
        if (capsuleLayout.getVisibility() == View.GONE) {
            aiAgentFloatingView.loadIcons(agentItem.getIcon(),
                    Build.VERSION.SDK_INT >= 36
                    ? R.drawable.ic_magichome_circle : R.drawable.ic_magichome_circle_old);
            aiAgentFloatingView.setTitle(agentItem.getName());
            aiAgentFloatingView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Helper result 1 reloads the page and -1 finishes the activity. Any other value changes
     * nothing.
     */
    public final void onPermissionResult(Integer result) {
        LogUtil.logInfoFormatted(TAG, true, "requestPermissionAndOpenSwitch result is {}",
                String.valueOf(result));
        if (result.intValue() == 1) {
            WebView view = webView;
            if (view == null) {
                return;
            }
            view.reload();
        } else if (result.intValue() == -1) {
            finish();
        }
    }


    public final void checkDeviceStatusAsync() {
        ThreadPoolManager.getInstance().execute(this::checkDeviceStatus);
    }


    /**
     * Blocks on the agent request. A null or empty list is thrown as NoSuchElementException so
     * that onAgentListError handles it.
     */
    public final List<AIAgentResBean.AgentInfoDTO> fetchAgentList() throws Exception {
        List<AIAgentResBean.AgentInfoDTO> result =
                (List<AIAgentResBean.AgentInfoDTO>) IOTAIAgentManager.fetchAgents(productId, deviceId2)
                        .blockingGet();
        // 列表为空也抛异常，不进入成功分支
        if (result == null || result.isEmpty()) {
            throw new NoSuchElementException("AI Agent list is empty");
        }
        return result;
    }


    /**
     * 连接设备成功
     */
    public void onConnectFinished() {
        if (connectingDialog != null) {
            connectingDialog.dismiss();
            connectingDialog = null;
        }
        mConnected = true;
        runOnUiThread(this::reconnectDevice);
    }


    /**
     * The air mouse proxy sees every touch before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        airMouseProxy.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Enables pull-down and selects an agent: the saved service id when it matches one in the
     * list, otherwise the first agent, whose id is then saved. The pull-down header is built from
     * the whole list.
     */
    public final void onAgentListLoaded(List<AIAgentResBean.AgentInfoDTO> agentInfoList) throws Throwable {
        this.agentInfoList = agentInfoList;
        aiAgentRefreshLayout.setEnabled(true);
        capsuleLayout = (ConstraintLayout) findViewById(R.id.rl_gesture_guidance);
        LogUtil.logInfo(TAG, "onPageFinished view.canGoBack3");
        List<AIAgentResBean.AgentInfoDTO> list = agentInfoList;
        String serviceId = PrefManager.getStringByKey(mContext, accountId + "-" + deviceId2, "");
        if (!TextUtils.isEmpty(serviceId)) {
            // 从本地获取选中的 agent
            boolean hasSelected = false;
            for (AIAgentResBean.AgentInfoDTO item : list) {
                if (item != null && serviceId.equals(item.getServiceId())) {
                    hasSelected = true;
                    PrefManager.putStringByKey(mContext,
                            accountId + "-" + deviceId2,
                            item.getServiceId());
                    selectedAgent = item;
                    showFloatingAgent(selectedAgent);
                    break;
                }
            }
            // 本地有缓存但都不匹配：默认选中第一个
            if (!hasSelected && agentInfoList.size() > 0) {
                PrefManager.putStringByKey(mContext,
                        accountId + "-" + deviceId2,
                        agentInfoList.get(0).getServiceId());
                selectedAgent = agentInfoList.get(0);
                showFloatingAgent(agentInfoList.get(0));
            }
        } else {
            // 本地无缓存：默认选中第一个
            if (agentInfoList != null && agentInfoList.size() > 0) {
                PrefManager.putStringByKey(mContext,
                        accountId + "-" + deviceId2,
                        agentInfoList.get(0).getServiceId());
                selectedAgent = agentInfoList.get(0);
                showFloatingAgent(agentInfoList.get(0));
            }
        }
        // 绑定完成后设置下拉视图
        AIAgentHeaderView headerView = new AIAgentHeaderView(this);
        headerView.setDeviceId(deviceId2);
        headerView.setPrdId(productId);
        headerView.bindAgents(list, this);
        aiAgentRefreshLayout.setRefreshView(headerView);
        aiAgentRefreshLayout.setActivity(this);
        aiAgentRefreshLayout.setDeviceId(deviceId2);
        aiAgentRefreshLayout.setPrdId(productId);
        aiAgentRefreshLayout.setDeviceName(deviceName);
        aiAgentRefreshLayout.setAIAgents(agentInfoList);
    }


    /**
     * Shows at most one timeout dialog. It cannot be dismissed from outside; both buttons clear
     * the field, and reconnect also calls the listener.
     */
    public final void showConnectTimeoutDialog(Activity activity, ConfirmListener confirmListener) {
        if (activity == null) {
            LogUtil.logError(TAG, "showConnectTimeoutDialog context is empty");
            return;
        }
        if (connectTimeoutDialog != null) {
            LogUtil.logInfo(TAG, "ConnectTimeoutDialog already showed.");
            return;
        }
        LogUtil.logInfo(TAG, "showConnectTimeoutDialog start");
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.custom_dialog_text_content_parent_width, null);
        HwTextView textView = view.findViewById(R.id.dialog_text);
        String msg = activity.getString(R.string.please_refer) +
                activity.getString(R.string.device_connecting_tips, 1, 2 , 3);
        textView.setText(msg);
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setStyle(CustomDialog.STYLE.TEXT_EDIT)
                .setTitle(R.string.connect_timeout)
                .setCustomView(view)
                .setNegativeButton(R.string.cancel, (dialog, which) ->
                        onConnectTimeoutCancel(dialog, which))
                .setPositiveButton(R.string.reconnect, (dialog, which) ->
                        onConnectTimeoutReconnect(confirmListener, dialog, which));
        builder.setPositiveColorRes(R.color.magic_functional_blue);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setOnCheckedChangeListener(null);
        builder.setUseDefaultClickListener(false);
        builder.setAdjustWidthOnLayout(isConfigChanged);
        CustomDialog dialog = builder.createDialog();
        dialog.show();
        connectTimeoutDialog = dialog.getDialog();
    }


    /**
     * Saves the picked agent's service id under accountId-deviceId2 and opens the AI agent RN page
     * with source "listView".
     */
    @Override
    public void onAgentSelected(AIAgentResBean.AgentInfoDTO selectedAgentArg) {
        selectedAgent = selectedAgentArg;
        aiAgentRefreshLayout.onClose();
        // 记录日志埋点
        try {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("viewName", "goToAIAgentVC");
            params.put("from", "listView");
            params.put("prodId", productId);
            params.put("prdName", deviceName);
            HAUtil.reportEventWithMap("030031001", "viewClickToAIAgentVC", new LinkedHashMap<>(params));
            JSONObject data = new JSONObject();
            data.put("rn_page", "ai-agent_mainScreen");
            JSONObject extraData = new JSONObject();
            extraData.put("selectedServiceId", selectedAgent.getServiceId());
            PrefManager.putStringByKey(mContext,
                    accountId + "-" + deviceId2,
                    selectedAgent.getServiceId());
            extraData.put("devId", deviceId2);
            extraData.put("prodId", productId);
            extraData.put("source", "listView");
            extraData.put("prdName", deviceName);
            JSONArray listArray = (JSONArray) JSON.toJSON(agentInfoList);
            extraData.put("list", listArray);
            data.put("data", extraData);
            String dataStr = data.toString();
            Uri uri = new DeepLinkBuilder()
                    .setRoutePath("/rn/common")
                    .setPageType("rn")
                    .setPluginNo("AI-AGENT-RN")
                    .setDetailPageExtraData(dataStr)
                    .build();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            IntentHelper.startActivitySafe(mContext, intent, TAG);
        } catch (JSONException e) {
            LogUtil.logError(TAG, "Error creating JSON object exception: " + e);
        }
    }


    /**
     * An empty list is only a warning, and other errors are logged with their cause. Either way
     * the pull-down is disabled and the floating agent is hidden.
     */
    public final void onAgentListError(Throwable result) throws Throwable {
        if (result instanceof NoSuchElementException) {
            LogUtil.logWarn(TAG, "No AI Agent available");
        } else {
            LogUtil.logErrorWithThrowable(TAG, "getAIAgentList failed: ", result);
        }
        aiAgentRefreshLayout.setEnabled(false);
        aiAgentFloatingView.setVisibility(View.GONE);
    }


    /**
     * The one-button "known" action clears loadingDialog. The dialog is stored in
     * connectingDialog, and mConnected is set as soon as it is shown.
     */
    public final void showConnectingDialog() {
        LogUtil.logInfo(TAG, "showConnectingTipsDialog start");
        View view = LayoutInflater.from(this)
                .inflate(R.layout.custom_dialog_text_content_parent_width, null);
        HwTextView textView = view.findViewById(R.id.dialog_text);
        String msg = getString(R.string.connecting_please_refer)
                + getString(R.string.device_connecting_tips,
                1, 2 , 3);
        textView.setText(msg);
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setStyle(CustomDialog.STYLE.ONE_BUTTON)
                .setTitle(R.string.connecting)
                .setCustomView(view)
                .setPositiveButton(R.string.known, this::onConnectFailCancel);
        builder.setPositiveColorRes(R.color.magic_functional_blue);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(false);
        builder.setOnCheckedChangeListener(null);
        builder.setUseDefaultClickListener(false);
        CustomDialog dialog = builder.createDialog();
        dialog.show();
        mConnected = true;
        connectingDialog = dialog.getDialog();
    }


    /**
     * The finish report goes first, while ids and the session id are still set. releaseData then
     * tears down the bridge and observers.
     */
    @Override
    public void finish() {
        // 关闭页面,清空数据
        reportH5PageFinish();
        releaseData();
        super.finish();
    }


    /**
     * 关闭页面
     */
    public void finishActivity() {
        if (deviceProfileManager != null) {
            deviceProfileManager.closeDeviceConnection(deviceId, new InnerClassUtil.InnerDeviceCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean t) {
                    LogUtil.logInfo(TAG, "closeDeviceConnection success status is ：" + t);
                }

                @Override
                public void onFail(String errorCode, String errorDesc) {
                    LogUtil.logError(TAG, "closeDeviceConnection error ：" + errorDesc);
                }
            });
        }
        loadWebViewUrl("about:blank");
        finish();
    }


    public final void onProfileChecked(Boolean isProfileDevice) throws Throwable {
        if (isProfileDevice) {
            reCheckParams();
        }
    }


    public String mProductId;


    public int mBluetoothAddress;


    public boolean mIsNetConfigChanged;



    public LinearLayout mContainerLayout;


    public HonorAppBar mBaseLayout;


    public String mDeviceId2;


    public String mDeviceType;


    public boolean mIsDeviceDisconnected;


    public String mDeviceMac;


    public String mCameraImagePath;


    public boolean mIsNewDevice;


    public Dialog mConnectTimeoutDialog;



    public Dialog mConfirmDialog;


    public Dialog mLoadingDialog;


    public String mPluginMsgContent;


    public String mSource;


    public String mSessionId;


    public boolean mIsExiting;


    public String mRemoteUrl;


    public String mConnectType;


    public String mDetailUrl;


    public String mDetailPageExtraData;


    public String mChannelSource;


    public String mCloudId;


    public boolean mIsConfigChanged;


    public AIAgentRefreshLayout mAIAgentRefreshLayout;


    public DeviceDetailAirMouseBusinessProxy mDeviceDetailAirMouseBusinessProxy;


    public DeviceDetailPermissionRequestHelper mPermissionRequestHelper;


    public ReadCharacteristicHandle mReadCharacteristicHandle;


    public RequestPermissionHandle mRequestPermissionHandle;


    public String mAccountId;


    public GetAuthCodeHandle mGetAuthCodeHandle;


    public BluetoothDeviceManager mBluetoothDeviceManager;


    public boolean enableAgent;


    public BroadcastReceiver mReceiver;


    /**
     * Pushes the full profile to the page on the pool as "deviceEventCallback". A null or empty
     * profile answers HONORCONNECT_INVALID_ARGUMENT, and a DeviceException answers
     * HONORCONNECT_DEV_FAIL.
     */
    public void getDeviceInfo() {
        LogUtil.info(TAG, "getDeviceInfo is start");
        ThreadPoolManager.getInstance().execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                JSONObject result = new JSONObject();
                try {
                    LogUtil.info(TAG, "getDeviceInfo mNodeId:"
                        + SecurityUtil.maskEdges(getDeviceId(DeviceDetailActivity.this)));
                    DeviceProfileForJs profile = DeviceProfileManager.getInstance(mContext)
                        .getDeviceProfileForJs(getDeviceId(DeviceDetailActivity.this));
                    if (profile != null && !StringUtil.isNullOrEmpty(JSON.toJSONString(profile))) {
                        result = JSON.parseObject(JSON.toJSONString(profile));
                        JsErrorCode code = JsErrorCode.SUCCESS;
                        result.put("status", code.getErrorCode());
                        result.put("msg", code.getErrorMsg());
                    } else {
                        result = new JSONObject();
                        JsErrorCode code = JsErrorCode.HONORCONNECT_INVALID_ARGUMENT;
                        result.put("status", code.getErrorCode());
                        result.put("msg", code.getErrorMsg());
                        LogUtil.info(TAG, "getDeviceInfo error ErrorCode:" + code.getErrorCode());
                    }
                } catch (DeviceException e) {
                    JsErrorCode code = JsErrorCode.HONORCONNECT_DEV_FAIL;
                    result.put("status", code.getErrorCode());
                    result.put("msg", code.getErrorMsg());
                    LogUtil.error(TAG, "getDeviceInfo error ErrorCode:" + code.getErrorCode());
                }
                if (getWebView(DeviceDetailActivity.this) != null) {
                    getWebView(DeviceDetailActivity.this)
                        .sendCallback(result, "" + System.currentTimeMillis(), "deviceEventCallback");
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }


    /**
     * Unregisters the dynamic model observer for mDeviceId.
     */
    public final void clearDynamicProductCache() {
        DeviceDynamicProductManager.getInstance().unregisterDynamicProductModelObserver(mDeviceId);
    }


    @Override
    public int getResId() {
        return R.layout.activity_device_detail;
    }


    /**
     * Returns when the activity is exiting. New devices and "082" devices outside earphone pair
     * mode load the detail url when the network is ready, and otherwise show the failure layout
     * and report "-102". Any other device only logs and returns.
     */
    @Override
    public void initData() {
        LogUtil.info(TAG, "initData, is finishing " + mIsExiting);
        if (mIsExiting) {
            return;
        }

        boolean isNetworkReady = BaseUtils.isNetworkReady(this);
        LogUtil.info(TAG, "initData isNet：" + isNetworkReady);
        mAccountId = LoginManager.getInstance().getUserId();

        if (mIsNewDevice) {
            registerNetworkObserver();
            if (!isNetworkReady) {
                ToastUtil.showToast(this, R.string.msg_no_network_connection);
                mLoadFailLayout.setVisibility(View.VISIBLE);
                mContainerLayout.setVisibility(View.GONE);
                reportH5DeviceFail("-102", "Network invalid");
                return;
            }

            loadWebViewUrl(mDetailUrl);
            mLoadFailLayout.setVisibility(View.GONE);
            mContainerLayout.setVisibility(View.VISIBLE);
            return;
        }
        // 该配对模式下注册蓝牙广播接收器
        if (BluetoothUtil.isPairModeThree(mBluetoothAddress)) {
            if (mBluetoothDeviceManager != null) {
                mBluetoothDeviceManager.registerBluetoothReceiver(mReceiver, this);
            }
        }
        if (StringUtil.isSameString("082", mDeviceType) && !BluetoothUtil.isEarphonePairMode(mBluetoothAddress)) {
            registerNetworkObserver();
            if (!isNetworkReady) {
                ToastUtil.showToast(this, R.string.msg_no_network_connection);
                if (mBaseLayout != null && !StringUtil.isNullOrEmpty(mDeviceName)) {
                    mBaseLayout.setTitle(mDeviceName);
                }
                mLoadFailLayout.setVisibility(View.VISIBLE);
                mContainerLayout.setVisibility(View.GONE);
                reportH5DeviceFail("-102", "Network invalid");
                return;
            }

            loadWebViewUrl(mDetailUrl);
            mLoadFailLayout.setVisibility(View.GONE);
            mContainerLayout.setVisibility(View.VISIBLE);
            return;
        }
        LogUtil.info(TAG, "initData get device is null, return");
    }


    /**
     * Reads the extras, merges the start bundle, validates the node id and the content base url,
     * builds the detail url, then sets up the WebView, the air mouse proxy and the agent view.
     */
    @Override
    public void initView() {
        Intent intent = getIntent();
        mDeviceId = IntentHelper.getStringSafe(intent, "nodeId");
        mDeviceId2 = IntentHelper.getStringSafe(intent, "deviceID");
        mProductId = IntentHelper.getStringSafe(intent, "prodId");
        mDeviceMac = IntentHelper.getStringSafe(intent, "deviceMac");
        mDeviceType = IntentHelper.getStringSafe(intent, "deviceType");
        mDeviceName = IntentHelper.getStringSafe(intent, "deviceNAME");
        mRemoteUrl = IntentHelper.getStringSafe(intent, "remoteUrl");
        mIsNewDevice = IntentHelper.getBooleanSafe(intent, "isNewDevice", false);
        mConnectType = IntentHelper.getStringSafe(intent, "connectType");
        mCameraImagePath = IntentHelper.getStringSafe(intent, "deviceMac");
        mPluginMsgContent = IntentHelper.getStringSafe(intent, "plugin_msg_content");
        mSource = IntentHelper.getStringSafe(intent, "source");
        mSessionId = IntentHelper.getStringSafe(intent, "sessionId");
        mDetailPageExtraData = IntentHelper.getStringSafe(intent, "detailPageExtraData");
        mChannelSource = IntentHelper.getStringSafe(intent, "channel_source");
        LogUtil.infoFormat(TAG, true, "initView_detailPageExtraData is null : {}, channelSource is {}",
            String.valueOf(TextUtils.isEmpty(mDetailPageExtraData)), mChannelSource);
        LogUtil.info(TAG, "initView_nodeId is : " + SecurityUtil.maskEdges(mDeviceId) + ",mDeviceMac:"
            + SecurityUtil.maskContact(mDeviceMac) + ",mPrdId：" + mProductId + ",mDeviceType:" + mDeviceType
            + ",mDeviceId:" + SecurityUtil.maskEdges(mDeviceId2) + ",mIsNewDevice:" + mIsNewDevice);

        mBaseLayout = findViewById(R.id.app_bar);
        mProgressBar = findViewById(R.id.progressbar);
        mLoadFailLayout = findViewById(R.id.load_fail);
        mContainerLayout = findViewById(R.id.load_success);
        mKnowTextView = findViewById(R.id.tv_know);
        mAIAgentRefreshLayout = findViewById(R.id.refresh_layout);
        mBluetoothDeviceManager = new BluetoothDeviceManager(this);
        checkIntentParams();

        //nodeId为空，不跳转设备详情，退出该页面
        if (TextUtils.isEmpty(mDeviceId) && !mIsNewDevice) {
            reportH5DeviceFail("-101", "mNodeId is null");
            mIsExiting = true;
            finish();
            return;
        }

        reCheckParams();

        String contentBaseUrl = ConfigManager.getInstance().getContentBaseUrl(mProductId);
        if (StringUtil.isNullOrEmpty(contentBaseUrl)) {
            LogUtil.info(TAG, "contentBaseUrl is null ");
            reportH5DeviceFail("-101", "contentBaseUrl is null");
            mIsExiting = true;
            finish();
            return;
        }

        LogUtil.debug(TAG, "H5PluginManager.nodeIds: " + H5PluginManager.activityNodeIds);
        H5PluginManager.activityNodeIds.put(this, mDeviceId);
        // 拼接最新的URL
        mDetailUrl = contentBaseUrl + "/" + mProductId + "/index.html";
        if (!StringUtil.isNullOrEmpty(mRemoteUrl)) {
            mDetailUrl = mRemoteUrl + "/index.html";
        }
        // 如果携带二级页面参数，则追加到URL上
        if (!TextUtils.isEmpty(mDetailPageExtraData)) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(mDetailPageExtraData);
                org.json.JSONObject autoJumpSecondPageExtraData = json.getJSONObject("autoJumpSecondPageExtraData");
                int handleType = autoJumpSecondPageExtraData.getInt("handleType");
                LogUtil.info(TAG, "detailPageExtraData handleType:" + handleType);
                // handleType 3 appends the hash route of subPageRoute. For example, "settings"
                // gives "…/index.html#/settings".
                if (handleType == 3) {
                    LogUtil.info(TAG, " handleType == 3");
                    String subPageRoute = autoJumpSecondPageExtraData.getString("subPageRoute");
                    LogUtil.debug(TAG, "detailPageExtraData subPageRoute:" + subPageRoute);
                    if (!TextUtils.isEmpty(subPageRoute)) {
                        // 拼接二级页面PATH
                        String subRouteUrl = formatHashRoute(subPageRoute);
                        mDetailUrl = mDetailUrl + Uri.decode(subRouteUrl);
                    }
                }

                // 10007类型的跳转
                String busType = autoJumpSecondPageExtraData.getString("busType");
                if (handleType == 1 && "10007".equals(busType)) {
                    LogUtil.info(TAG, "10007 type add #/ ");
                    String subRouteUrl = formatHashRoute("");
                    mDetailUrl = mDetailUrl + subRouteUrl;
                }
            } catch (Exception exception) {
                LogUtil.error(TAG, "detailPageExtraData Exception:" + exception);
            }

            // The extra data is url-encoded only when plugin message content is present. Otherwise
            // it is appended as it is.
            if (!TextUtils.isEmpty(mPluginMsgContent)) {
                // 来源于H5插件时透传的参数需要进行转码
                String encodedDetailPageExtraData = Uri.encode(mDetailPageExtraData);
                mDetailUrl = mDetailUrl + "?detailPageExtraData=" + encodedDetailPageExtraData;
            } else {
                mDetailUrl = mDetailUrl + "?detailPageExtraData=" + mDetailPageExtraData;
            }
        }

        //保存devId到PREF_DEV_ID中
        PrefManager.putSecureStringPref(mContext, PrefType.PREF_DEV_ID, mDeviceId2);
        //设备详情开发模式地址，配置后替换详情页地址
        String devUrl = PrefManager.getStringPref(mContext, PrefType.PREF_APP_DEVICE_DETAIL_DEBUG_ADDRESS);
        // A configured debug address replaces the whole url, route and query included.
        if (!StringUtil.isNullOrEmpty(devUrl)) {
            mDetailUrl = devUrl;
        }

        if (BuildConfigUtil.getInstance().isTestChannel()) {
            LogUtil.info(TAG, "initWebView() url:" + mDetailUrl);
        } else {
            LogUtil.debug(TAG, "initWebView() url:" + mDetailUrl);
        }
        setFullWidth(R.id.columnFrameLayout);
        findViewById(R.id.btn_set_network).setOnClickListener(this);
        mBaseLayout.setOnClickListener(this);

        initWebView();

        // Created after initWebView, so it can be given the WebView reference and the ids.
        mDeviceDetailAirMouseBusinessProxy = new DeviceDetailAirMouseBusinessProxy(this, mWebView, mProductId,
            mDeviceId);
        // 网络设置按钮
        CommonBottomMarginUtil.applyBottomMargin(this, findViewById(R.id.btn_set_network_layout));
        // The "know" button hides the gesture capsule and then creates and shows the floating
        // agent.
        mKnowTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                Map<String, String> helpCenterMap = new LinkedHashMap<>();
                helpCenterMap.put("prodId", getDeviceName(DeviceDetailActivity.this));
                helpCenterMap.put("prdName", getDeviceName(DeviceDetailActivity.this));
                HAUtil.reportEventWithMap("030031007", "viewClick", new LinkedHashMap<>(helpCenterMap));

                if (getCapsuleLayout(DeviceDetailActivity.this) != null) {
                    getCapsuleLayout(DeviceDetailActivity.this).setVisibility(View.GONE);
                }
                callInitAiAgentFloatingView(DeviceDetailActivity.this);
                callShowFloatingAgent(DeviceDetailActivity.this, getSelectedAgent(DeviceDetailActivity.this));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        setupAiAgentFloatingView();
    }


    /**
     * A blank page, or a non-empty cloud id, loads directly. Any other url goes through
     * loadPluginUrl and its network and config checks.
     */
    public final void loadWebViewUrl(String url) {
        if (mWebView == null || TextUtils.isEmpty(url)) {
            LogUtil.info(TAG, "webView or url is null, need check");
            return;
        }
        LogUtil.debug(TAG, "webViewLoad url : " + url);
        if ("about:blank".equals(url) || !TextUtils.isEmpty(mCloudId)) {
            mWebView.loadUrl(url);
        } else {
            loadPluginUrl(url);
        }
    }


    /**
     * A started print marks the device disconnected and opens a control session (030000206) with a
     * new session id.
     */
    public final void handlePrintStart(Boolean data) {
        if (data) {
            mIsDeviceDisconnected = true;
            reportControlEvent("030000206", "start_print", "", true);
        }
    }



    /**
     * Both dialog actions finish this page after navigating.
     */
    public final void openAddDevicePage() {
        Intent intent = new Intent(this, AddDeviceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentHelper.startActivitySafe(DeviceDetailActivity.this, intent, TAG);
        finish();
    }


    public final void navigateToHome() {
        com.hihonor.magichome.utils.SceneUtil.navigateToHomeTab(this, 0, TAG);
        finish();
    }


    public final void showConfirmDialog() {
        BusinessDialogUtil.showSceneAddDeviceDialog(this, () -> openAddDevicePage(), () -> navigateToHome());
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.info(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        if (mPermissionRequestHelper != null) {
            mPermissionRequestHelper.onActivityResult(requestCode, resultCode, data);
        }

        if (mRequestPermissionHandle != null) {
            mRequestPermissionHandle.forwardActivityResult(requestCode, resultCode, data);
        }

        switch (requestCode) {
            case 101: {
                LogUtil.info(TAG, "data ---" + data);
                break;
            }
            case 3996: {
                LogUtil.info(TAG, "onActivityResult REQUEST_DEVICE_DETAIL_ALL_EXTERNAL_STORAGE");
                InputUtils.openDocumentChooser(this, activityResultLauncher);
                break;
            }
            case 1008: {
                // For 1008, any result other than 1009 tells the page that the token refresh
                // succeeded, and 1009 finishes the page.
                if (resultCode != 1009) {
                    LogUtil.info(TAG, "onActivityResult refresh token success");
                    JsNotifyUtil.notifyEvent(mWebView, JsEventNotifyType.EVENT_THR_REF_TOKEN_SUCCESS, "", mProductId);
                } else {
                    LogUtil.info(TAG, "onActivityResult refresh token cancel");
                    this.finish();
                }
                break;
            }
            // A failed registration shows the add-device dialog. A success takes the new ids,
            // registers the handlers again with them and runs initDeviceState on the pool.
            case 3998: {
                if (resultCode != Activity.RESULT_OK) {
                    LogUtil.warn(TAG, "REGISTER_DEVICE fail");
                    showConfirmDialog();
                    return;
                }

                mDeviceId2 = IntentHelper.getStringSafe(data, "devId");
                mDeviceId = IntentHelper.getStringSafe(data, "nodeId");
                if (TextUtils.isEmpty(mDeviceId2) && TextUtils.isEmpty(mDeviceId)) {
                    LogUtil.warn(TAG, "invalid REGISTER_DEVICE devId and nodeId");
                    return;
                }
                LogUtil.info(TAG, "onActivityResult register device devId:" + SecurityUtil.maskEdges(mDeviceId2)
                    + " nodeId:" + SecurityUtil.maskEdges(mDeviceId));
                registerBridgeHandles();
                ThreadPoolManager.getInstance().execute(this::initDeviceState);
                break;
            }
            default:
                break;
        }
    }


    /**
     * 点击事件
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.btn_set_network) {
            IntentHelper.startActivitySafe(this, new Intent(this, NoNetworkActivity.class), TAG);
        } else if (id == R.id.titlebar_back) {
            finishActivity();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity != null) {
            String topActivityName = topActivity.getLocalClassName();
            LogUtil.info(TAG, "onConfigurationChanged, top activity localClassName:" + topActivityName);
            if (StringUtil.isSameString("activity.TransDialogToastActivity", topActivityName)) {
                topActivity.finish();
            }
        }
        super.onConfigurationChanged(newConfig);
        mIsConfigChanged = true;
        int newWidth = SysUtil.getScreenDimension(this, true);
        int newHeight = SysUtil.getScreenDimension(this, false);
        LogUtil.info(TAG, "onConfigurationChanged, screen size old w:" + mScreenWidth + ", h:" + mScreenHeight
            + ", new w:" + newWidth + ", h:" + newHeight);
        if (isScreenChangedAndUpdate(newWidth, newHeight)) {
            if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
                mConfirmDialog.dismiss();
                mConfirmDialog = null;
                showConfirmDialog();
            }

            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
                showConnectingDialog();
            }

            if (mConnectTimeoutDialog != null && mConnectTimeoutDialog.isShowing()) {
                mConnectTimeoutDialog.dismiss();
                mConnectTimeoutDialog = null;
                showConnectTimeoutDialog(this, () -> getDeviceInfo());
            }
        }
        releaseFloatingView();
        setupAiAgentFloatingView();
        showFloatingAgent(selectedAgent);
    }


    /**
     * Used by the SPP handles to decide whether the device counts as connected.
     */
    public class SppConnectedCheckHelper {

        /**
         * Returns false for an unbonded device when Bluetooth permission is held. Without
         * permission the bond check is skipped. Otherwise the device must be SPP-connected and
         * agentVisible must be true.
         */
        public boolean isSppDeviceConnected() {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(
                    DeviceDetailActivity.getDeviceModel(DeviceDetailActivity.this));
            if (BluetoothPermissionUtil.hasBluetoothPermissions(DeviceDetailActivity.this.mContext)
                    && bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                LogUtil.info("DeviceDetailTag", "sppDeviceStatus device is not bonded");
                return false;
            }

            boolean isConnected = BluetoothSppUtils.isDeviceConnect(bluetoothDevice);
            boolean result = isConnected && DeviceDetailActivity.getAgentVisible(DeviceDetailActivity.this);
            LogUtil.info("DeviceDetailTag", result ? "sppDeviceStatus device is connected" : "sppDeviceStatus device is not connected");
            return result;
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.info("DeviceDetailTag", "onRequestPermissionsResult requestCode : " + requestCode);
        if (this.permissionRequestHelper != null) {
            this.permissionRequestHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (this.requestPermissionHandle != null) {
            this.requestPermissionHandle.forwardPermissionResult(requestCode, permissions, grantResults);
        }
        List<String> permissionsRejected = SysUtil.getDeniedPermissions(permissions, grantResults);
        // No permission was rejected
        if (ListUtil.isEmpty(permissionsRejected)) {
            switch (requestCode) {
                case 3994:
                    this.tempFile = InputUtils.openImageFile(this.activityResultLauncher, "13I".equals(deviceType));
                    break;
                case 3997:
                    this.tempFile = InputUtils.openVideoFile(this.activityResultLauncher);
                    break;
                case 3995:
                    this.tempFile = InputUtils.openCameraChooser(this.activityResultLauncher);
                    break;
                case 3996:
                    InputUtils.openVideoFile(activityResultLauncher);
                    break;
                case 4004:
                    this.savePictureHandle.savePictureFromData();
                    break;
                default:
                    LogUtil.info("DeviceDetailTag", "requestCode other value is " + requestCode);
                    break;
            }
        } else {
            // Tell the WebView that file choosing was cancelled
            if (this.filePathCallback != null) {
                this.filePathCallback.onReceiveValue(null);
                this.filePathCallback = null;
            }
            LogUtil.info("DeviceDetailTag", "you have no right to open storage");
            if (requestCode == 4004) {
                this.savePictureHandle.sendCallback("");
            }
            if (requestCode == 3994
                    || requestCode == 3997
                    || requestCode == 3995) {
                this.handleGalleryPermissionFailed(permissionsRejected);
            }
        }
    }


    @Override
    public void onPermissionAllGranted() {
        LogUtil.info("DeviceDetailTag", "onPermissionAllGranted");
        if (this.permissionRequest == null) {
            LogUtil.info("DeviceDetailTag", "onPermissionAllGranted mRequest is null");
            return;
        }

        this.permissionRequest.grant(this.permissionRequest.getResources());
    }


    @Override
    public void onPermissionFailed(List<String> permissions) {
        LogUtil.info("DeviceDetailTag", "onPermissionFailed" + permissions);
        if (this.permissionRequest == null) {
            LogUtil.info("DeviceDetailTag", "onPermissionFailed mRequest is null");
            return;
        }

        this.permissionRequest.deny();
    }


    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.info("DeviceDetailTag", "onWindowFocusChanged mDeviceType "
                + SecurityUtil.anonymize(deviceType));
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        if ((mLoadFailLayout != null) && mLoadFailLayout.isShown() && (containerLayout != null)) {
            if (BaseUtils.isNetworkAvailable(this)) {
                mLoadFailLayout.setVisibility(View.GONE);
                containerLayout.setVisibility(View.VISIBLE);
                loadWebViewUrl(detailUrl);
            }
        }
        if (webView != null) {
            webView.onResume();
            notifyResume();
        }
        if (this.createBleConnectionHandle != null) {
            this.createBleConnectionHandle.setStopped(false);
        }
        if (this.writeCharacteristicHandle != null) {
            this.writeCharacteristicHandle.setStopped(false);
        }
        if (this.readCharacteristicHandle != null) {
            readCharacteristicHandle.setStopped(false);
        }
        if (this.refreshThirdDeviceInfoHandle != null) {
            this.refreshThirdDeviceInfoHandle.setRefreshing(false);
        }
        PluginPageExposeUtil.onPageResume();

        setupAiAgentHeader();
        airMouseProxy.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }


    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        if (this.createBleConnectionHandle != null) {
            this.createBleConnectionHandle.setStopped(true);
        }
        if (this.readCharacteristicHandle != null) {
            this.readCharacteristicHandle.setStopped(true);
        }
        if (this.writeCharacteristicHandle != null) {
            this.writeCharacteristicHandle.setStopped(true);
        }
        if (this.refreshThirdDeviceInfoHandle != null) {
            this.refreshThirdDeviceInfoHandle.setRefreshing(true);
        }
        if (this.isFinishing()) {
            PluginPageExposeUtil.onPageFinish();
        }
    }


    /**
     * Runs on the pool. A null device counts as standard profile, and initData2 is then posted to
     * the UI thread.
     */
    public final void initDeviceState() {
        reCheckParams();
        isStandardProfileDev = device == null || device.isStandardProfileDev();
        UiUtil.runOnUiThread(DeviceDetailActivity.this, () -> DeviceDetailActivity.this.initData2());
    }


    @Override
    public void onPause() {
        super.onPause();
        if (this.webView != null) {
            notifyPause();
            this.webView.onPause();
        }
        airMouseProxy.onPause();
    }


    /**
     * Runs at most once, guarded by isDeviceReady. Bridge calls are cancelled first, then the SPP
     * listener, print callbacks, observers, network subscription, handler messages and dialogs are
     * released, and the WebView is destroyed last.
     */
    public void releaseData() {
        LogUtil.info("DeviceDetailTag", "<releaseData> isFinish:" + isDeviceReady);
        if (isDeviceReady) {
            // Already released
            return;
        }
        isDeviceReady = true;
        if (this.javaScriptBridge != null) {
            this.javaScriptBridge.cancelAll();
        }
        closeSppChannel();

        if (this.printManager != null) {
            this.printManager.unregisterPrintJobCallback(printJobCallback);
            this.printManager.unregisterPrinterStatusCallback(printerStatusCallback);
            // A failed control start still pending is reported with the reason "page finish"
            // before the printer is released.
            if (controlStartFailed) {
                reportControlEvent("030000208", "start_control_fail", "page finish", true);
            }
            PrinterId printerId = new PrinterId(deviceId);
            this.printManager.releasePrinter(printerId);
            this.printManager.destroy();
        }
        if ((deviceProfileManager != null) && (device != null)) {
            if (!isStandardProfileDev) {
                LogUtil.info("DeviceDetailTag", "<onDestroy> unregisterBleObserver");
                deviceProfileManager.unregisterTripartiteBleObserver(device, bleDevObserver);
            } else {
                LogUtil.info("DeviceDetailTag", "<onDestroy> unregisterDeviceOnlineStatusObserver,"
                        + "DeviceProfileObserver");
                deviceProfileManager.unregisterDeviceOnlineStatusObserver(device, onlineStatusObserver);
                deviceProfileManager.unregisterDeviceProfileObserver(device, deviceProfileObserver);
            }

            deviceProfileManager.unregisterDeviceLinkStateObserver(device, linkStateObserver);
        }

        unregisterNetworkObserver();
        clearDynamicProductCache();
        // Removing all messages also drops a pending message 2 or a pending retry message.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (this.authCodeHandle != null && this.authCodeHandle.authReceiver != null) {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(this.authCodeHandle.authReceiver);
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (connectTimeoutDialog != null) {
            connectTimeoutDialog.dismiss();
            connectTimeoutDialog = null;
        }

        if ("14G".equals(deviceType) && !TextUtils.isEmpty(apDeviceAddress)) {
            ConnectInfo info = new ConnectInfo(ConnectType.MAGICLINK_AP, apDeviceAddress, "", "");
            DeviceManager.getInstance().disconnectDevice(info);
            DeviceManager.getInstance().unbindNetwork();
        }

        if (airMouseProxy != null) {
            airMouseProxy.onDestroy();
        }

        // The WebView loses its interface and handlers and is detached from its parent before
        // destroy(). The field is then nulled, so later callbacks that check getWebView skip
        // sending.
        if (webView != null) {
            webView.removeJavascriptInterface("honorConnect");
            webView.clearHandlers();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }

            webView.destroy();
            webView = null;
        }

    }


    @Override
    public void setHiTheme() {
        super.setHiTheme();
        if (SysUtil.isTablet(this)) {
            PadScreenUtils padScreenUtils = new PadHalfScreenUtils();
            this.isFinished = padScreenUtils.applyHalfScreen(this);
            padScreenUtils.makeTranslucent(this);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        if (SysUtil.isTablet(this)) {
            setEnterActivityAnimation(this);
        }
        WebviewKeyboardUtils.attach(this, isFinished);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void onDestroy() {
        releaseData();

        if (SysUtil.isTablet(this)) {
            setExitActivityAnimation(this);
        }

        if (BluetoothUtil.isEarphonePairMode(bluetoothAddress) && (bluetoothDeviceManager != null)) {
            bluetoothDeviceManager.unregisterBluetoothReceiver(bluetoothReceiver, this);
        }

        RevokeAuthorizationHandle.setRevoked(false);

        linkState = null;

        H5PluginManager.activityNodeIds.remove(this);
        LogUtil.info("DeviceDetailTag", "onDestroy FusionDesktopBusinessManager.isInit：" + FusionDesktopBusinessManager.dorneRoCalled);
        // The flag is cleared before stopDorneRo is queued on the thread pool, so a later destroy
        // does not queue it again.
        if (FusionDesktopBusinessManager.dorneRoCalled) {
            FusionDesktopBusinessManager.dorneRoCalled = false;
            ThreadPoolManager.getInstance().execute(() -> invokeDorneRoManager());
        }
        releaseFloatingView();
        if (aiAgentRefreshLayout != null) {
            aiAgentRefreshLayout.release();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            airMouseProxy.checkGestureNavShow(this::onBackConfirmed);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public final void onBackConfirmed(Boolean canBack) {
        if (canBack) {
            goBack();
        }
    }


    /**
     * Receives the report parameters once fakeFail has been decided.
     */
    public interface Callback {
        void onCallback(LinkedHashMap<String, String> params);
    }


    /**
     * Builds the dialog from the "info" field of the product's "deviceConnectFail" display text.
     * One button opens Wi-Fi settings and the other starts a reconnect.
     */
    public final void showConnectFailDialog() {
        LogUtil.info("DeviceDetailTag", "showConnectFailDialog get ConnectFail description");
        ConfigInfoApiManager.getInstance().getDisplayTextApi().getDisplayText(productId, "deviceConnectFail", (loadFrom, resultStr) -> {
            JSONObject json = JSONObject.parseObject(resultStr);
            String info = json.getString("info");
            AlertDialog dialog = SysUtil.isTablet(DeviceDetailActivity.this)
                    ? new AlertDialog.Builder(DeviceDetailActivity.this, R.style.DeviceDetailAlertDialogPad).create()
                    : new AlertDialog.Builder(DeviceDetailActivity.this, R.style.BaseDialog).create();
            dialog.setMessage(info);
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.open_webview_error_dialog_btn_wifi_status), (dialog1, which) -> {
                SysUtil.openWifiSetting(DeviceDetailActivity.this);
                dialog1.dismiss();
            });
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getText(R.string.open_webview_error_dialog_btn_reconnect), (dialog3, which) -> reconnectDevice());
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.common_card_dialog_bg);
            }
            SysUtil.showDialog(DeviceDetailActivity.this, dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        });
    }


    /**
     * Shows the timeout dialog. Its reconnect button pushes the device info to the page again.
     */
    public final void reconnectDevice() {
        showConnectTimeoutDialog(DeviceDetailActivity.this, this::getDeviceInfo);
    }


    public final void onConnectTimeoutCancel(DialogInterface dialog, int which) {
        LogUtil.info("DeviceDetailTag", "ConnectTimeoutDialog cancel clicked");
        dialog.dismiss();
        connectTimeoutDialog = null;
    }


    public final void onConnectTimeoutReconnect(ConfirmListener listener, DialogInterface dialog, int which) {
        LogUtil.info("DeviceDetailTag", "ConnectTimeoutDialog reconnect clicked");
        dialog.dismiss();
        connectTimeoutDialog = null;
        if (listener != null) {
            listener.onConfirm();
        }
    }


    public final void onConnectFailCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        loadingDialog = null;
    }

    /**
     * Main-looper handler of the page: message 1 comes when the network is back and reloads a
     * page whose load had failed; message 2 comes five seconds after a Bluetooth link started and
     * shows the connect-fail dialog when the link is still not up.
     */
    public static class MainHandler extends Handler {
        /**
         * A weak reference keeps pending messages from holding a destroyed activity in memory.
         */
        private final java.lang.ref.WeakReference<DeviceDetailActivity> activityRef;

        public MainHandler(DeviceDetailActivity activity, Looper looper) {
            super(looper);
            this.activityRef = new java.lang.ref.WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DeviceDetailActivity activity = activityRef.get();
            // Messages for a collected or finishing activity are dropped.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (msg.what == 1) {
                if (activity.mLoadFailLayout != null && activity.mLoadFailLayout.isShown()) {
                    activity.loadWebViewUrl(activity.detailUrl);
                }
            } else if (msg.what == 2) {
                if (activity.linkState != LinkState.LINK_SUCCESS) {
                    activity.showConnectFailDialog();
                }
            }
        }
    }
}
