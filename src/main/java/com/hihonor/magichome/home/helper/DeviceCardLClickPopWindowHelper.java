package com.hihonor.magichome.home.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.LifecycleOwner;

import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.ota.OTAStatus;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.ThirdDeviceEvent;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.activity.mine.ElcPhotoShareEnterManager;
import com.hihonor.magichome.activity.mine.deviceshare.ChooseDeviceShareActivity;
import com.hihonor.magichome.adddevice.models.BluetoothDeviceManager;
import com.hihonor.magichome.config.repo.ConfigRepository;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.database.ThirdDeviceDataDaoImpl;
import com.hihonor.magichome.deviceconnecting.manager.FusionDesktopBusinessManager;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.data.ble.BleDeviceDaoImpl;
import com.hihonor.magichome.devicemanager.data.ble.BleRecognizer;
import com.hihonor.magichome.devicemanager.manager.CameraManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceCallbackBackToUIThread;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.manager.PluginNotifyManager;
import com.hihonor.magichome.devicemanager.view.DevicePopMenu;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.Folder;
import com.hihonor.magichome.devicemanager.viewmodels.TempUtils;
import com.hihonor.magichome.devicemanager.viewmodels.TemperatureConstants;
import com.hihonor.magichome.deviceota.DeviceOtaApiManager;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.home.usual.HomeUsualViewModel;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.profile.DeviceProperty;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProductProfile;
import com.hihonor.magichome.restful.BleRestManager;
import com.hihonor.magichome.rn.audio.RecordFileBackupHelper;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.CollectionUtils;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NegativeListener;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.WidgetUtil;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Drives the long-press menu on a home device card: share, shortcut, delete, unbind, remove a
 * share, device request and widget creation. Deletion is a chain of asynchronous steps: encode
 * type, then connection close or OTA query, then the per-type removal. The callbacks for those
 * steps live in the package classes, which reach back through the static accessors below.
 */
public class DeviceCardLClickPopWindowHelper {
    private static final String TAG = "DeviceCardLClickPopWind";
    public DevicePopMenu popMenu;
    /**
     * Set to "1" by the delete menu item and "2" by unbind. Every timed result report checks it to
     * choose its event and reports nothing for any other value. It is never reset, so it keeps the
     * last menu choice while a removal is in flight.
     */
    public String actionType = "";
    /**
     * Bound to the main looper so pool-thread work, such as shortcut creation and cloud delete
     * results, can raise toasts and dialogs through messages 100 to 104.
     */
    public final Handler handler = new DeviceCardLClickPopWindowHandler(this, Looper.getMainLooper());
    public final Context context;
    public final HomeUsualViewModel viewModel;
    public final LifecycleOwner lifecycleOwner;
    public final ThirdDeviceDataDaoImpl thirdDeviceDao;
    public final BleDeviceDaoImpl bleDeviceDao;

    public DeviceCardLClickPopWindowHelper(Context context, HomeUsualViewModel viewModel,
        LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.thirdDeviceDao = new ThirdDeviceDataDaoImpl();
        this.bleDeviceDao = new BleDeviceDaoImpl(context);
    }

    /**
     * Static accessors used by the callback classes of this package.
     */
    public static String getActionType(DeviceCardLClickPopWindowHelper helper) {
        return helper.actionType;
    }

    public static void reportEventFor(DeviceCardLClickPopWindowHelper helper, String eventTag, String eventDesc,
        String operName, DeviceInfo deviceInfo) {
        helper.reportEvent(eventTag, eventDesc, operName, deviceInfo);
    }

    public static void reportTimedEventFor(DeviceCardLClickPopWindowHelper helper, String eventTag,
        String eventDesc, String operName, long startTime, String operResult, String deleteDevType,
        DeviceInfo deviceInfo) {
        helper.reportTimedEvent(eventTag, eventDesc, operName, startTime, operResult, deleteDevType, deviceInfo);
    }

    public static void queryOtaStatusFor(DeviceCardLClickPopWindowHelper helper, DeviceInfo deviceInfo,
        long startTime) {
        helper.queryOtaStatus(deviceInfo, startTime);
    }

    public static void onOtaStatusResultFor(DeviceCardLClickPopWindowHelper helper, OTAStatus status,
        DeviceInfo deviceInfo, long startTime) {
        helper.handleRemoveDeviceAfterGetOtaStatus(status, deviceInfo, startTime);
    }

    public static void showDeleteDialogFor(DeviceCardLClickPopWindowHelper helper, Folder folder,
        DeviceInfo deviceInfo) {
        helper.showDeleteDeviceDialog(folder, deviceInfo);
    }

    public static void revokeAuthorizationFor(DeviceCardLClickPopWindowHelper helper, String prodId,
        String deviceId, String deviceType) {
        helper.revokeAuthorization(prodId, deviceId, deviceType);
    }

    public static void removeFolderFromListFor(DeviceCardLClickPopWindowHelper helper, String devId) {
        helper.removeFolderFromList(devId);
    }

    public static void notifyUnbindResultFor(DeviceCardLClickPopWindowHelper helper, String deviceType) {
        helper.notifyUnbindResult(deviceType);
    }

    public static BleDeviceDaoImpl getBleDeviceDao(DeviceCardLClickPopWindowHelper helper) {
        return helper.bleDeviceDao;
    }

    public static Context getContext(DeviceCardLClickPopWindowHelper helper) {
        return helper.context;
    }

    public static Handler getHandler(DeviceCardLClickPopWindowHelper helper) {
        return helper.handler;
    }

    public static ThirdDeviceDataDaoImpl getThirdDeviceDao(DeviceCardLClickPopWindowHelper helper) {
        return helper.thirdDeviceDao;
    }

    /**
     * Final gate of the removal chain. Removal goes ahead unless the device status is exactly
     * "Online" and the OTA status is IS_UPGRADING. A null status, passed when the OTA query failed
     * or was skipped, counts as not upgrading. Bluetooth devices, "14Q" devices and all others
     * then take separate paths.
     */
    public final void handleRemoveDeviceAfterGetOtaStatus(OTAStatus status, DeviceInfo deviceInfo, long startTime) {
        boolean online = "Online".equals(deviceInfo.getStatus());
        LogUtil.logInfoFormatted(TAG, true,
                "handleRemoveDeviceAfterGetOtaStatus, status is {}, online is {}",
                String.valueOf(deviceInfo.getStatus()), String.valueOf(online));
        if (!online || status != OTAStatus.IS_UPGRADING) {
            if (BluetoothUtil.isBluetoothDevice(deviceInfo)) {
                // Written before removeBtDevice is called, so both values are already stored when
                // either delete callback runs.
                PrefManager.putString(context, PrefType.PREF_REMOVE_DEV_TYPE, deviceInfo.getDevType());
                PrefManager.putString(context, PrefType.PREF_REMOVE_DEV_PROD_ID, deviceInfo.getProdId());
                final String nodeId = deviceInfo.getNodeId();
                BluetoothDeviceManager.OnDeleteCallback onDeleteCallback = new BluetoothDeviceManager.OnDeleteCallback() {
                    @Override
                    public void onSuccess() {
                        // The local database row is dropped on the io scheduler with no observer.
                        // The cleanup below does not wait for it and never sees its errors.
                        Completable.create(new CompletableOnSubscribe() {
                                    @Override
                                    public void subscribe(@NonNull CompletableEmitter emitter) throws Throwable {
                                        HomeRepository.getInstance(context).deleteDevice(nodeId, false);
                                        emitter.onComplete();
                                    }
                                }).subscribeOn(Schedulers.io())
                                .subscribe();
                        WidgetUtil.deleteDevice(deviceInfo.getDevId());
                        TemperatureConstants.removeDevice(deviceInfo.getDevId());
                        ShortcutUtil.disableShortcut(context, nodeId);
                        removeFolderFromList(deviceInfo.getDevId());
                        // The empty subscribe starts the call and ignores its result.
                        ConfigRepository.getInstance()
                                .deleteConfig("1", WallpaperConfig.getCurrentHomeId(), deviceInfo.getDevId())
                                .subscribe();
                        // Bluetooth devices are revoked by MAC, whereas the cloud delete path
                        // revokes by devId.
                        revokeAuthorization(deviceInfo.getProdId(), deviceInfo.getDevMac(),
                                "type_bt_device");
                        // The registration flags are reset only for products the BLE recognizer
                        // knows.
                        if (BleRecognizer.isRecognizedProduct(deviceInfo.getProdId())) {
                            BleRestManager.getInstance().setBleDeviceRegistering(false);
                            BleRestManager.getInstance().setPassiveRegistering(false);
                        }
                        // Only the delete and unbind menu paths set actionType; with any other
                        // value no timed report is sent.
                        if (actionType.equals("1")) {
                            reportTimedEvent("020000003", "removeDevice", "devDelete",
                                    startTime, "success", "1", deviceInfo);
                        } else if (actionType.equals("2")) {
                            reportTimedEvent("010001061", "unbindDeviceResult", "unbindMyDevice",
                                    startTime, "success", "2", deviceInfo);
                        }
                        CreateWidgetDialogManager.getInstance().deleteDevice(deviceInfo.getNodeId(), null);

                        // Recording data is cleared only when this device has record files.
                        List<String> macsWithRecordFiles = RecordFileBackupHelper
                                .getMacsWithRecordFiles(Collections.singletonList(deviceInfo));

                        if (ListUtil.isNotEmpty(macsWithRecordFiles)) {
                            try {
                                String userId = LoginManager.getInstance().getUserId();
                                // The per-device key is the SHA-256 of the user id, "_" and the
                                // MAC without colons. For example, user "u1" with MAC
                                // "AA:BB:CC:DD:EE:FF" hashes "u1_AABBCCDDEEFF". That hash names
                                // the note folder under files/ai/note, the record-note database
                                // and its journal.
                                String hashedUserId = SecurityUtil.hashString(userId + "_" +
                                                deviceInfo.getDevMac().replace(":", ""),
                                        "SHA-256");
                                //delete files
                                FileUtil.deleteRecursivelyByPath(context.getFilesDir() + File.separator +
                                        "ai" + File.separator +
                                        "note" + File.separator +
                                        hashedUserId);
                                //delete db
                                File noteDBFile = context.getDatabasePath("record-note-" + hashedUserId + ".db");
                                FileUtil.deleteFileTree(noteDBFile);
                                File noteJournalFile = context.getDatabasePath("record-note-" + hashedUserId + ".db-journal");
                                FileUtil.deleteFileTree(noteJournalFile);
                            } catch (Throwable e) {
                                // Any failure here, including a null MAC or a hashing error, is
                                // only logged; the Bluetooth delete has already succeeded by this
                                // point.
                                LogUtil.logError(TAG,"delete earclip 3 files failed");
                            }


                        }
                    }

                    @Override
                    public void onFail() {
                        if (actionType.equals("1")) {
                            reportTimedEvent("020000003", "removeDevice", "devDelete", startTime,
                                    "failure", "1", deviceInfo);
                        } else if (actionType.equals("2")) {
                            reportTimedEvent("010001061", "unbindDeviceResult", "unbindMyDevice",
                                    startTime, "failure", "2", deviceInfo);
                        }
                        // On failure nothing local is touched and the card stays.
                        ToastUtil.showAppToast(R.string.delete_failure);
                    }
                };
                BleDeviceManager.getInstance(context).removeBtDevice(deviceInfo.getDevMac(),
                        onDeleteCallback);
            } else if ("14Q".equals(deviceInfo.getDevType())) {
                // "14Q" devices look for a cloudCacheableDays value in the product profile. It
                // stays null unless the digitalPhotoAlbum property holds an Integer.
                String cloudCacheableDays = null;
                ProductInfoEntity productInfoEntity = HomeRepository.getInstance(context)
                        .queryProductInfo(deviceInfo.getProdId());
                if (productInfoEntity != null) {
                    ProductModelInfo modelInfo = productInfoEntity.modelInfo;
                    if (modelInfo != null) {
                        ProductProfile productProfile = modelInfo.getProfile();
                        LogUtil.logDebug(TAG, "handleRemoveDeviceAfterGetOtaStatus productProfile:"
                                + productProfile);
                        DeviceProperty cloudCacheableDaysProperty = DeviceProfileManager
                                .getDeviceProperty(productProfile, "digitalPhotoAlbum",
                                        "cloudCacheableDays");
                        if (cloudCacheableDaysProperty != null &&
                                cloudCacheableDaysProperty.getValueObject() instanceof Integer) {
                            cloudCacheableDays =
                                    String.valueOf
                                            (((Integer) cloudCacheableDaysProperty.getValueObject()).intValue());
                        }
                    }
                }
                LogUtil.logInfo(TAG,
                        "handleRemoveDeviceAfterGetOtaStatus cloudCacheableDays:" + cloudCacheableDays);
                // With a value, the user confirms in a dialog and removal continues through
                // removeDeviceWithPhotoClear. Without one, the device is deleted straight away.
                if (!TextUtils.isEmpty(cloudCacheableDays)) {
                    DialogUtil.showDeleteCloudDialog(context,
                            () -> removeDeviceWithPhotoClear(deviceInfo, online, startTime),
                            cloudCacheableDays)
                            .show();
                } else {
                    TemperatureConstants.removeDevice(deviceInfo.getDevId());
                    deleteDeviceInBackground(deviceInfo.getNodeId(), deviceInfo, startTime);
                }
            } else {
                // A "K501" product with its camera plugin present is blocked with a toast, and
                // nothing is removed.
                if (TextUtils.equals(deviceInfo.getProdId(), "K501") && CameraManager
                        .getInstance().isCameraPluginPresent(deviceInfo)) {
                    LogUtil.logInfo(TAG, "showRemoveShareConfirmDialog forbid delete");
                    ToastUtil.showToast(context, R.string.camera_delete_forbid_toast);
                    return;
                }
                // The temperature entry is dropped before the cloud delete, whatever that delete's
                // outcome.
                TemperatureConstants.removeDevice(deviceInfo.getDevId());
                deleteDeviceInBackground(deviceInfo.getNodeId(), deviceInfo, startTime);
            }
        } else {
            // When the device is online and upgrading, removal is refused. Nothing else happens,
            // not even a timed report.
            LogUtil.logInfo(TAG, "handleRemoveDeviceAfterGetOtaStatus, device is updating");
            ToastUtil.showToast(context, R.string.device_is_updating_tips);
        }
    }

    /**
     * Both outcomes continue the removal. A failed query passes a null status, which never blocks
     * deletion. The wrapper delivers the result on the UI thread, where the dialogs and toasts
     * downstream are shown.
     */
    public final void queryOtaStatus(final DeviceInfo deviceInfo, long startTime) {
        DeviceOtaApiManager.getInstance().getOtaStatus(deviceInfo.getNodeId(),
                new DeviceCallbackBackToUIThread<>(new DeviceCallback<OTAStatus>() {
                    @Override
                    public void onSuccess(OTAStatus status) {
                        LogUtil.logInfo(TAG, "removeDevice, getOtaStatus, onSuccess");
                        handleRemoveDeviceAfterGetOtaStatus(status, deviceInfo, startTime);
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        LogUtil.logInfo(TAG,
                                "removeDevice, getOtaStatus, onFail, errorInfo = " + errorCode);
                        handleRemoveDeviceAfterGetOtaStatus(null, deviceInfo, startTime);
                    }
                }));
    }

    /**
     * A null node id ends the removal with only a log line: no toast and no timed report. The
     * cloud call runs on a pool thread, and its result arrives in DeviceDeleteRequestListener.
     */
    public final void deleteDeviceInBackground(final String nodeId, DeviceInfo deviceInfo, long startTime) {
        if (nodeId == null) {
            LogUtil.logInfo(TAG, "null node Id");
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> {
            deleteDeviceFromCloud(nodeId, deviceInfo, startTime);
        });
    }

    // When local photos should be deleted, clear them on the device before deleting it
    public final void removeDeviceWithPhotoClear(DeviceInfo deviceInfo, boolean online, long startTime) {
        // With the box unchecked, the photo clear is skipped and the device is deleted as for
        // other types.
        if (!deviceInfo.isDeleteLocal()) {
            TemperatureConstants.removeDevice(deviceInfo.getDevId());
            deleteDeviceInBackground(deviceInfo.getNodeId(), deviceInfo, startTime);
            return;
        }
        Dialog dialog = DialogUtil.createLoadingDialogBottomWithText(context,
                R.string.magichome_photo_deleting);
        // Without a loading dialog the removal stops here, and the device stays.
        if (dialog == null) {
            LogUtil.logWarn(TAG, "handleRemoveDeviceAfterGetOtaStatus createLoadingDialogBottom " +
                    "is null");
            return;
        }
        dialog.show();
        // Clearing runs on io. delay shifts only the completion signal by 500 ms, so on success
        // the loading dialog stays up at least that long after clearing. An error reaches
        // onClearPhotosError without the delay.
        Completable.fromAction(() -> clearLocalPhotos(online, deviceInfo))
                .subscribeOn(Schedulers.io())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onClearPhotosSuccess(dialog, deviceInfo, startTime),
                        e -> onClearPhotosError(dialog, deviceInfo, e));
    }


    /**
     * Camera-type "104" devices also get their notifications dropped. That call is made as soon as
     * removeDevice returns, including after its early returns, so it does not depend on the
     * removal succeeding.
     */
    public final void removeFolderAndCamera(Folder folder, DeviceInfo deviceInfo) {
        removeDevice(folder);
        if (StringUtil.isSameString(deviceInfo.getDevType(), "104")) {
            CameraManager.getInstance()
                    .deleteDeviceNotificationAsync(deviceInfo.getNodeId(), "deleteHomeDevice");
        }
    }



    public boolean isPopMenuShowing() {
        return popMenu == null ? false : popMenu.isMenuShowing();
    }

    public void dismissPopMenu() {
        if (popMenu != null) {
            popMenu.dismissMenu();
        }
    }

    /**
     * The menu is built once, from the first anchor's decoration tag, and is reused for later
     * cards. The anchor must carry an Integer under menu_card_decoration_tag, or the cast fails.
     */
    public void showPopupMenu(View anchor, Folder folder, int position) {
        Context context = anchor.getContext();
        if (popMenu == null) {
            popMenu = new DevicePopMenu(context, (int) anchor.getTag(R.id.menu_card_decoration_tag));
        }
        popMenu.showMenu(anchor, (menuId, arg) -> onPopMenuItemClick(folder, context, menuId, arg),
                folder, position);
    }

    /**
     * For "14Q" devices, a photo-delete dialog opens with deleteLocal starting true, so local
     * photos are cleared unless the user unticks the box. Other devices with record files see the
     * backup dialog first. The cast to Activity requires an Activity context.
     */
    public final void deleteOrBackupPhotos(Folder folder, DeviceInfo deviceInfo) {
        if ("14Q".equals(deviceInfo.getDevType())) {
            boolean online = "Online".equals(deviceInfo.getStatus());
            String title = context.getString(online ? R.string.device_option_delete : R.string.magichome_photo_delet_offline_title);
            String content = context.getString(online ? R.string.magichome_photo_delete_desc : R.string.magichome_photo_delet_offline_desc);
            // The flag is set on the folder's main device info, which is the same object the menu
            // handler passes in as deviceInfo.
            DeviceInfo newDeviceInfo = folder.getMainDeviceInfo();
            newDeviceInfo.setDeleteLocal(true);
            DialogUtil.showDeletePhotoDeviceDialog(context, () -> onDeleteLocalDialogConfirm(newDeviceInfo, folder),
                    () -> logDeleteDialogCancel(), title, content,
                    (buttonView, isChecked) -> onDeleteLocalChecked(newDeviceInfo, buttonView,
                            isChecked), online).show();
        } else {
            List<String> macs = RecordFileBackupHelper.getMacsWithRecordFiles
                    (Collections.singletonList(deviceInfo));
            if (ListUtil.isNotEmpty(macs)) {
                RecordFileBackupHelper.showBackupDialog((Activity) context, macs,
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean isConfirm) {
                                // isConfirm is ignored; the delete confirmation is always shown
                                // next.
                                showDeleteDialogFor(DeviceCardLClickPopWindowHelper.this, folder,
                                        deviceInfo);
                            }
                        });
            } else {
                showDeleteDeviceDialog(folder, deviceInfo);
            }
        }
    }

    public final void showDeleteDeviceDialog(Folder folder, DeviceInfo deviceInfo) {
        // Confirm starts the removal and the camera notification cleanup. Cancel only reports
        // event 010001056.
        ConfirmListener confirmListener = () -> removeFolderAndCamera(folder, deviceInfo);
        NegativeListener cancelListener = new NegativeListener() {
            @Override
            public void onNegative() {
                reportEventFor(DeviceCardLClickPopWindowHelper.this, "010001056",
                        "deleteDevCancel", "deleteDevCancel", deviceInfo);

            }
        };
        DialogUtil.showConfirmDialog(context, confirmListener, cancelListener,
                context.getString(R.string.delete_device_hint),
                context.getString(R.string.cancel), context.getString(R.string.confirm));
    }

    /**
     * Runs on a pool thread. The listener keeps deviceInfo and startTime for the timed report.
     */
    public final void deleteDeviceFromCloud(final String nodeId, DeviceInfo deviceInfo, long startTime) {
        DeviceManager.getInstance().deleteDevice(viewModel.getWallpaperId(), nodeId,
                new DeviceDeleteRequestListener(this, deviceInfo, startTime));

    }

    /**
     * Runs on the io thread. Only an online album is told to clear its local photos. Offline, the
     * method just logs and completes, so deletion still goes ahead. An exception from the property
     * call routes to onClearPhotosError and stops the removal.
     */
    public final void clearLocalPhotos(boolean online, DeviceInfo deviceInfo) throws Throwable {
        if (online) {
            DeviceProfileManager.getInstance(context)
                    .getDeviceById(deviceInfo.getNodeId())
                    .setProperty("digitalPhotoAlbum", new Property("clearLocalPhoto", 0));
            LogUtil.logInfo(TAG,
                    "handleRemoveDeviceAfterGetOtaStatus setProperty clearLocalPhoto success");
        } else {
            LogUtil.logInfo(TAG,
                    "handleRemoveDeviceAfterGetOtaStatus setProperty clearLocalPhoto fail online " +
                            "false");
        }
    }

    /**
     * Back on the main thread, the loading dialog closes before the cloud delete starts.
     */
    public final void onClearPhotosSuccess(Dialog dialog, DeviceInfo deviceInfo, long startTime) throws Throwable {
        dialog.dismiss();
        TemperatureConstants.removeDevice(deviceInfo.getDevId());
        deleteDeviceInBackground(deviceInfo.getNodeId(), deviceInfo, startTime);

    }

    /**
     * A failed clear ends the removal with a failure toast. The device is not deleted, and no
     * timed report is sent.
     */
    public final void onClearPhotosError(Dialog dialog, DeviceInfo deviceInfo, Throwable e) throws Throwable {
        dialog.dismiss();
        LogUtil.logInfo(TAG,
                "handleRemoveDeviceAfterGetOtaStatus setProperty clearLocalPhoto DeviceException " +
                        "e:" + e.getMessage());
        notifyUnbindResult(deviceInfo.getDeviceType());
    }

    public final void onDeleteLocalDialogConfirm(DeviceInfo deviceInfo, Folder folder) {
        LogUtil.logInfo(TAG, "showDeletePhotoDeviceDialog isDeleteLocal:" + deviceInfo.isDeleteLocal());
        removeDevice(folder);
    }

    public static void logDeleteDialogCancel() {
        LogUtil.logInfo(TAG, "showDeletePhotoDeviceDialog onNegative");
    }

    /**
     * The flag set here is read later by removeDeviceWithPhotoClear and by the "14Q" timed report.
     */
    public static void onDeleteLocalChecked(DeviceInfo deviceInfo, CompoundButton buttonView, boolean isChecked) {
        LogUtil.logInfo(TAG, "showDeletePhotoDeviceDialog onCheckedChanged isChecked:" + isChecked);
        deviceInfo.setDeleteLocal(isChecked);
    }

    public static void notifyDeleteShareDevice(DeviceInfo deviceInfo) {
        PluginNotifyManager.deleteDeviceNotificationAsync(deviceInfo.getProdId(), deviceInfo.getNodeId(),
                "deleteShareDevice");
    }

    /**
     * Both outcomes go through the same share-cancel report, with the result codes folded into the
     * description text.
     */
    public static void reportFusionDeleteResult(DeviceInfo deviceInfo, boolean isSuccess, String resultCode,
        String resultDesc, String data) {
        String result = isSuccess
                ? LogUtil.formatLog("delete success, resultCode = {}, resultDesc = {}, data = {}", resultCode,
                        resultDesc, data)
                : LogUtil.formatLog("delete fail, resultCode = {}, resultDesc = {}, data = {}", resultCode,
                        resultDesc, data);
        HAUtil.reportDeleteDevice(deviceInfo.getDevId(), deviceInfo.getProdId(), Boolean.FALSE, true,
                Boolean.TRUE, result);
    }

    public static void showWidgetAddSuccessToast(Context context, DeviceInfo deviceInfo) {
        ToastUtil.showTextToast(context, context.getString(R.string.create_widget_add_success,
                deviceInfo.getDevName()));
    }

    public static void showWidgetAddFailToast(Context context) {
        ToastUtil.showToast(context, R.string.create_widget_add_fail);
    }

    /**
     * The toasts are posted to the main looper, so they show whichever thread the widget callback
     * uses. A null isSuccess would throw when unboxed. The widget dialog event records "1" or "0".
     */
    public static void onCreateWidgetResult(Context context, DeviceInfo deviceInfo, Boolean isSuccess) {
        if (isSuccess) {
            new Handler(Looper.getMainLooper()).post(() -> showWidgetAddSuccessToast(context, deviceInfo));
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showWidgetAddFailToast(context));
        }
        CreateWidgetDialogManager.getInstance().reportCreateWidgetHA("create_widget_dialog_press", deviceInfo,
                isSuccess.booleanValue() ? "1" : "0");
    }

    /**
     * A null device ends here with only a log. The shortcut work itself runs on a pool thread.
     */
    public final void createShortcutInBackground(String name, DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "null device info");
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> createOrUpdateShortcut(deviceInfo, name));
    }

    /**
     * An existing shortcut, possibly disabled by an earlier removal, is re-enabled and updated,
     * and the user is told it already exists. A new shortcut is created with no toast from here.
     */
    public final void createOrUpdateShortcut(DeviceInfo deviceInfo, String name) {
        if (ShortcutUtil.isShortcutExist(context, deviceInfo.getNodeId())) {
            if (!ShortcutUtil.isShortcutEnabled(context, deviceInfo.getNodeId())) {
                ShortcutUtil.enableShortcut(context, deviceInfo.getNodeId());
            }
            ShortcutUtil.updateShortcut(context, name, deviceInfo);
            handler.sendEmptyMessage(102);
        } else {
            ShortcutUtil.createShortcut(context, name, deviceInfo);
        }
    }

    public final void cancelDeviceShare(DeviceInfo deviceInfo) {
        HomeUsualViewModel model = viewModel;
        // The outcome is handled in onCancelShareResult.
        model.cancelDeviceShare(1, deviceInfo.getDevId(), null, lifecycleOwner,
                code -> onCancelShareResult(deviceInfo, model, code));
    }

    /**
     * Only code "0" counts as success; null or any other code just reports a failed share cancel.
     * On success, device data is resynced from the cloud, and the widget, shortcut and card are
     * dropped before the lists refresh.
     */
    public final void onCancelShareResult(DeviceInfo deviceInfo, HomeUsualViewModel model, String code) {
        LogUtil.logInfo(TAG, "cancel share result " + code);
        if (code != null && code.equals("0")) {
            LogUtil.logInfo(TAG, "showRemoveShareConfirmDialog, asyncFromCloud.");
            DeviceProfileManager.getInstance(context)
                    .syncFromCloud(null, "DeviceCardLClickPopWindowHelpe_cancelDeviceShare");
            LogUtil.logDebug(TAG, "cancel share success");
            WidgetUtil.deleteDevice(deviceInfo.getDevId());
            ShortcutUtil.disableShortcut(context, deviceInfo.getNodeId());
            model.removeDeviceByNodeId(deviceInfo.getNodeId());
            model.refreshData();
            if (DeviceUtil.isChildWatchDevice(deviceInfo.getDevType())) {
                model.refreshChildWatchData();
            }
            if (StringUtil.isSameString(deviceInfo.getDevType(), "104")) {
                CameraManager.getInstance().deleteDeviceNotificationAsync(deviceInfo.getNodeId(),
                        "deleteShareDevice");
            }
            PluginNotifyManager.enableNotifyByProdId(deviceInfo.getProdId(),
                    () -> notifyDeleteShareDevice(deviceInfo));
            LogUtil.logInfo(TAG, "cancelDeviceShare deviceType " + deviceInfo.getDeviceType());
            // Share devices of deviceType "2" are also revoked, here by devId.
            if (StringUtil.isSameString(deviceInfo.getDeviceType(), "2")) {
                revokeAuthorization(deviceInfo.getProdId(), deviceInfo.getDevId(), "type_share_device");
            }
            if (TextUtils.equals("14Q", deviceInfo.getDevType())) {
                ElcPhotoShareEnterManager.getInstance().disableShareEnter();
            }
            FusionDesktopBusinessManager.getInstance(HonorApplicationUtil.getContext())
                    .deleteDevice(deviceInfo.getUdid(), deviceInfo.getProdId(),
                            (isSuccess, resultCode, resultDesc, data) -> reportFusionDeleteResult(deviceInfo,
                                    isSuccess, resultCode, resultDesc, data));
        } else {
            HAUtil.reportDeleteDevice(deviceInfo.getDevId(), deviceInfo.getProdId(), Boolean.FALSE, true,
                    Boolean.FALSE, null);
        }
    }

    public final void reportEvent(String eventTag, String eventDesc, String operName, DeviceInfo deviceInfo) {
        // LinkedHashMap keeps the three event fields ahead of the device fields in the report.
        LinkedHashMap eventMap = new LinkedHashMap<>();
        eventMap.put("eventTag", eventTag);
        eventMap.put("eventDesc", eventDesc);
        eventMap.put("operName", operName);
        eventMap.putAll(DeviceUtil.getDevDataMap(deviceInfo));
        HAUtil.reportEvent(eventMap);
    }

    public final void reportTimedEvent(String eventTag, String eventDesc, String operName, long startTime,
        String operResult, String deleteDevType, DeviceInfo deviceInfo) {
        // The report is skipped when the elapsed time is zero or negative, as after a clock
        // change. For example, startTime 1000 and a current time of 1450 give a timeStamp of 450
        // ms.
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 0L) {
            LinkedHashMap eventMap = new LinkedHashMap<>();
            eventMap.put("eventTag", eventTag);
            eventMap.put("eventDesc", eventDesc);
            eventMap.put("operName", operName);
            eventMap.put("timeStamp", costTime);
            eventMap.put("deleteDevType", deleteDevType);
            eventMap.put("operResult", operResult);
            // isDeleteLocal is added only for "14Q" devices.
            if (deviceInfo != null && "14Q".equals(deviceInfo.getDevType())) {
                eventMap.put("isDeleteLocal", String.valueOf(deviceInfo.isDeleteLocal()));
            }
            eventMap.putAll(DeviceUtil.getDevDataMap(deviceInfo));
            HAUtil.reportEvent(eventMap);
        }
    }

    public final void onSaveSortResult(HomeUsualViewModel model, String code) {
        LogUtil.logInfo(TAG, "save sort in network code:" + code);
        // Only "172001" gets an error toast; other failures are only logged. The list is refreshed
        // in every case.
        if (code != null && code.equals("0")) {
            LogUtil.logDebug(TAG, "save sort success");
        } else if ("172001".equals(code)) {
            ToastUtil.showToast(context, ErrorUtil.getErrorMessage(code));
        }
        model.refreshData();
    }

    public final void onPopMenuItemClick(Folder folder, Context context, int menuId, Object arg) {
        DeviceInfo mainDeviceInfo = folder.getMainDeviceInfo();
        // Menu ids: 1 share, 2 shortcut, 4 delete, 32 remove a device shared to me, 64 unbind, 128
        // device request, 256 widget.
        switch (menuId) {
            case 1: {
                // The share event is reported before the null devId check, so it is sent even when
                // nothing opens.
                reportEvent("020000128", "shareMyDevToOther", "shareDevice", mainDeviceInfo);
                LogUtil.logInfo(TAG, "showPopupWindow, devId = " + SecurityUtil.maskString(mainDeviceInfo.getDevId()));
                if (mainDeviceInfo.getDevId() == null) {
                    return;
                }
                ArrayList<String> devIdList = new ArrayList<>();
                devIdList.add(mainDeviceInfo.getDevId());
                Intent intent = new Intent(context, ChooseDeviceShareActivity.class);
                HashMap<String, String> devIdNameMap = new HashMap<>();
                devIdNameMap.put(mainDeviceInfo.getDevId(), mainDeviceInfo.getDevName());
                intent.putExtra("dev_choose_share_mode", 1);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("devIdList", devIdList);
                bundle.putSerializable("KEY_DEVID_LIST_NAME", devIdNameMap);
                intent.putExtra("bundleData", bundle);
                IntentHelper.safeStartActivity(context, intent, TAG);
                break;
            }
            case 2: {
                reportEvent("020000004", "deviceAddtoDesktop", "devAddShortCut", mainDeviceInfo);
                // A missing or empty device name falls back to the folder name.
                String devName = mainDeviceInfo != null ? mainDeviceInfo.getDevName() : null;
                createShortcutInBackground(StringUtil.isEmpty(devName) ? folder.getFolderName() : devName,
                        mainDeviceInfo);
                break;
            }
            case 4:
                // Marks this as a delete, so the timed reports use event 020000003.
                actionType = "1";
                reportEvent("010001055", "deleteMyDevice", "deleteDevice", mainDeviceInfo);
                deleteOrBackupPhotos(folder, mainDeviceInfo);
                break;
            case 32:
                reportEvent("010001054", "removeOtherShardToMeDev", "removeShareDev", mainDeviceInfo);
                showRemoveShareConfirmDialog(mainDeviceInfo);
                break;
            case 64:
                // Marks this as an unbind, so the timed reports use event 010001061.
                actionType = "2";
                reportEvent("010001059", "unbindMyDevice", "unbindMyDevice", mainDeviceInfo);
                showUnbindDialog(folder);
                break;
            case 128:
                if (!SysUtil.isNetworkAvailable()) {
                    ToastUtil.showToast(this.context, R.string.msg_no_network_connection);
                    return;
                }
                viewModel.submitDeviceRequest(mainDeviceInfo.getDevId());
                break;
            case 256: {
                boolean devIdOnWidget = WidgetUtil.isDeviceOnWidget(context, mainDeviceInfo.getDevId());
                LogUtil.logInfo(TAG, "Create Widget devIdOnWidget = " + devIdOnWidget);
                if (devIdOnWidget) {
                    ToastUtil.showToast(this.context, R.string.create_widget_card_exist);
                } else {
                    // Widget type is 1 by default, 2 for devices that can measure and 6 for child
                    // watches. The child-watch check comes last, so a measuring child watch gets
                    // 6.
                    int widgetType = 1;
                    if (TempUtils.getInstance().hasAbilityOfMeasure(mainDeviceInfo)) {
                        widgetType = 2;
                    }
                    if (DeviceUtil.isChildWatchDevice(mainDeviceInfo.getDevType())) {
                        widgetType = 6;
                    }
                    LogUtil.logInfo(TAG, "Create Widget type = " + widgetType);
                    WidgetUtil.createWidget(context, mainDeviceInfo, widgetType,
                            isSuccess -> onCreateWidgetResult(context, mainDeviceInfo, isSuccess));
                }
                break;
            }
            default:
                break;
        }
    }

    public final void onRemoveShareCancel(DeviceInfo deviceInfo, DialogInterface dialog, int which) {
        reportEvent("010001057", "removeOtherShardToMeDevCancel", "removeShareDev", deviceInfo);
        dialog.dismiss();
    }

    public final void onRemoveShareConfirm(DeviceInfo deviceInfo, DialogInterface dialog, int which) {
        // Without network, or for a "K501" with its camera plugin present, the dialog closes and
        // nothing is cancelled.
        if (!SysUtil.isNetworkConnected(context)) {
            ToastUtil.showToast(context, R.string.msg_no_network_connection);
            dialog.dismiss();
            return;
        }
        if (TextUtils.equals(deviceInfo.getProdId(), "K501")
                && CameraManager.getInstance().isCameraPluginPresent(deviceInfo)) {
            LogUtil.logInfo(TAG, "showRemoveShareConfirmDialog forbid delete");
            dialog.dismiss();
            ToastUtil.showToast(context, R.string.camera_delete_forbid_toast);
            return;
        }
        cancelDeviceShare(deviceInfo);
        dialog.dismiss();
    }

    public final void onUnbindConfirm(Folder folder, DialogInterface dialog, int which) {
        removeDevice(folder);
        dialog.dismiss();
    }

    public final void onUnbindCancel(Folder folder, DialogInterface dialog, int which) {
        // This empty DeviceInfo is used when folder is null, so the cancel event is still
        // reported.
        DeviceInfo emptyDeviceInfo = new DeviceInfo();
        reportEvent("010001060", "unbindMyDeviceCancel", "unbindMyDevice",
                folder != null ? folder.getMainDeviceInfo() : emptyDeviceInfo);
        dialog.dismiss();
    }

    public final void removeDevice(Folder folder) {
        // The start time is taken here, on confirm, so the timed reports measure the whole chain.
        // The checks run in order: network, folder, main device, health product, then device kind.
        long startTime = System.currentTimeMillis();
        LogUtil.logInfo(TAG, "removeDevice");
        if (!SysUtil.isNetworkConnected(context)) {
            ToastUtil.showToast(context, R.string.msg_no_network_connection);
            LogUtil.logError(TAG, "removeDevice no network");
            return;
        }
        if (folder == null) {
            LogUtil.logError(TAG, "removeDevice folderInfo == null");
            return;
        }
        DeviceInfo deviceInfo = folder.getMainDeviceInfo();
        if (deviceInfo == null) {
            LogUtil.logError(TAG, "removeDevice deviceInfo == null");
            return;
        }
        // Health products leave through their own removal and send no timed report.
        if (ProductManager.getInstance().isHealthProduct(deviceInfo.getProdId())) {
            removeHealthDevice(deviceInfo);
            return;
        }
        // Devices that are not third-party routers or audio devices continue via their encode
        // type. BLE_RAW and PROFILE_TLV devices close the connection and skip the OTA check; other
        // types query OTA status first.
        if (!DeviceUtil.isThirdRouterDevice(deviceInfo.getDevType())
                && !DeviceUtil.isThirdAudioDevice(deviceInfo.getDevType())) {
            LogUtil.logInfo(TAG, "getDeviceCmdEncodeType --" + SecurityUtil.maskString(deviceInfo.getNodeId())
                    + ", " + SecurityUtil.maskString(deviceInfo.getDevId()));
            DeviceProfileManager.getInstance(context).getDeviceCmdEncodeType(deviceInfo.getNodeId(),
                    new DeviceCallbackBackToUIThread<>(new DeviceCmdEncodeTypeCallback(this, deviceInfo, startTime)));
            return;
        }
        LogUtil.logInfo(TAG, "removeDevice third device: nodeId = " + SecurityUtil.maskString(deviceInfo.getNodeId()));
        // 1 for a third-party router, 2 for a third-party audio device.
        int thirdDeviceType = DeviceUtil.isThirdRouterDevice(deviceInfo.getDevType()) ? 1 : 2;
        LabDevManager.getInstance().deleteThirdDevice(thirdDeviceType, deviceInfo.getNodeId(),
                new DeviceCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        LogUtil.logInfo(TAG, "removeDevice third device: result = " + result);
                        // Only a true result posts the event and cleans the config and widget
                        // data. A false result or a failure is just logged, with no toast.
                        if (result) {
                            SimpleEventBus.notifyObservers(new ThirdDeviceEvent(deviceInfo));
                            FlowableFactory.notifyObservers(new String[]{"PERSONAL_DEV"});
                            ConfigRepository.getInstance()
                                    .deleteConfig("1", WallpaperConfig.getCurrentHomeId(), deviceInfo.getDevId())
                                    .subscribe();
                            CreateWidgetDialogManager.getInstance().deleteDevice(deviceInfo.getNodeId(), null);
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        LogUtil.logError(TAG, "removeDevice onFail third device: errorCode = " + errorCode
                                + ", errorInfo = " + errorInfo);
                    }
                });
    }

    public final void removeHealthDevice(DeviceInfo deviceInfo) {
        // Some health products are keyed by node id and the rest by third-party device id. The
        // result is only logged.
        String deviceId = HealthDeviceUtil.isNodeIdDevice(deviceInfo.getProdId())
                ? deviceInfo.getNodeId() : deviceInfo.getThirdDevId();
        HealthDeviceUtil.removeHealthDevice(context, deviceInfo.getProdId(), deviceId, deviceInfo.getDevName(),
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        LogUtil.logInfo(TAG, "removeHealthDevice result, " + result);
                    }
                });
    }

    public final void revokeAuthorization(String prodId, String deviceId, String deviceType) {
        // Success and failure are only logged, tagged with deviceType; nothing waits on the
        // outcome.
        DevicePrivacyApiManager.getInstance().revokeAuthorizationByDeleteDevice(context, prodId, deviceId,
                new DealCompletedCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtil.logInfo(TAG, "revokeAuthorizationByDeleteDevice success " + deviceType);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtil.logInfo(TAG, "revokeAuthorizationByDeleteDevice failed " + deviceType);
                    }
                });
    }

    public final void removeFolderFromList(String devId) {
        HomeUsualViewModel model = viewModel;
        // Edits the list held by the LiveData in place, then saves the new order.
        List<Folder> folders = (List<Folder>) model.getFolderListLiveData().getValue();
        // With no folders, nothing is removed or saved.
        if (CollectionUtils.isEmpty(folders)) {
            return;
        }
        // Only the first matching folder is removed. The break also stops the for-each loop from
        // continuing over a list it just changed, which would throw
        // ConcurrentModificationException. Every folder checked before the match needs a main
        // device info.
        for (Folder folder : folders) {
            if (TextUtils.equals(devId, folder.getMainDeviceInfo().getDevId())) {
                folders.remove(folder);
                break;
            }
        }
        model.saveFolderSort(folders, lifecycleOwner, code -> onSaveSortResult(model, code));
    }

    public final void notifyUnbindResult(String deviceType) {
        // "001" devices get an unbind_failure toast; all others get delete_failure. Going through
        // the handler lets callers on any thread use this.
        if (TextUtils.equals(deviceType, "001")) {
            Message message = handler.obtainMessage(103);
            message.arg1 = R.string.unbind_failure;
            handler.sendMessage(message);
        } else {
            handler.sendEmptyMessage(100);
        }
    }

    public final void showRemoveShareConfirmDialog(DeviceInfo deviceInfo) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_text, null);
        ((HwTextView) view.findViewById(R.id.dialog_text))
                .setText(context.getString(R.string.category_remove_share_devices));
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.WARNING_BUTTON).setCustomView(view)
                .setNegativeButton(context.getString(R.string.cancel),
                        (dialog, which) -> onRemoveShareCancel(deviceInfo, dialog, which))
                .setPositiveButton(context.getString(R.string.delete),
                        (dialog, which) -> onRemoveShareConfirm(deviceInfo, dialog, which));
        builder.setOnDismissListener(null);
        // Not cancelable, so only the two buttons close the dialog; each button handler dismisses
        // it.
        builder.setCancelable(false);
        builder.createDialog().show();
    }

    public final void showUnbindDialog(Folder folder) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_unbind_text, null);
        ((HwTextView) view.findViewById(R.id.dialog_text))
                .setText(context.getString(R.string.device_unbind_dialog_info));
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.WARNING_BUTTON)
                .setTitle(context.getString(R.string.device_option_unbind)).setCustomView(view)
                .setNegativeButton(context.getString(R.string.cancel),
                        (dialog, which) -> onUnbindCancel(folder, dialog, which))
                .setPositiveButton(context.getString(R.string.unbind),
                        (dialog, which) -> onUnbindConfirm(folder, dialog, which));
        builder.setOnDismissListener(null);
        // Same as the share dialog: only Cancel or Unbind closes it.
        builder.setCancelable(false);
        builder.createDialog().show();
    }
}
