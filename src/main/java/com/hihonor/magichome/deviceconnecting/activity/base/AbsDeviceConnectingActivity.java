/*
 * Base class for device-connecting pages. It holds the product ID, the shelf resource manager and
 * the storage-permission flow, and leaves the view model and state callbacks to subclasses.
 * processPreData can download shelf product resources first and then signals STATE_START_CONNECT,
 * reporting each stage to DeviceConnectingHAManager. Each lifecycle callback runs super first and
 * is then forwarded through dispatchLifecycle to the view model's MagicHomeLifecycleObserver, when
 * one exists. onDestroy also releases subclass resources and the shelf manager.
 */
package com.hihonor.magichome.deviceconnecting.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.FinishPageEvent;
import com.hihonor.magichome.activity.base.BaseMvvmActivity;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.MagicHomeLifecycleObserver;
import com.hihonor.magichome.deviceconnecting.manager.ShelProdResManager;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Consumer;

public abstract class AbsDeviceConnectingActivity<T extends ViewDataBinding> extends BaseMvvmActivity<T> {
    /**
     * Assigned from the "prdId" extra only on the shelf-download path of processPreData.
     */
    public String prodId;
    /**
     * Snapshot of the configuration's uiMode taken in onCreate.
     */
    public int uiMode;
    public ShelProdResManager shelfResManager;
    /**
     * Registered during field initialization because registerForActivityResult must be called
     * before the activity reaches STARTED. On return from the all-files settings screen, a granted
     * permission continues to the runtime check and a refused one reports false. Below Android R
     * the callback does nothing.
     */
    public final ActivityResultLauncher<Intent> storagePermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        requestPermissions4();
                    } else {
                        onStoragePermissionResult(false);
                    }
                }
            });

    public Activity getActivity() {
        return this;
    }

    public abstract void releaseResources();

    public abstract AbsBaseDeviceConnectingViewModel getBaseViewModel();

    public abstract void onProgress(int i);

    public abstract void onConnectingStateChanged(DeviceConnectingConstant.ConnectingState state);

    public abstract void startConnecting(DeviceConnectingConstant.ConnectingState state);

    public abstract void updateConnectingState(DeviceConnectingConstant.ConnectingState state);

    /**
     * Example: with the default needsShelfProduct of false, control goes straight to the else
     * branch, which signals STATE_START_CONNECT and reports a download success with isConnectStart
     * "true" without downloading anything.
     */
    public void processPreData() {
        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(1,
                "download_shelf_product_resource_start", "0", null);
        boolean needShelfProduct = needsShelfProduct();
        LogUtil.logInfo(TAG, "processPreData needShelfProduct:" + needShelfProduct);
        // The download path needs both a subclass opting in and a build that is not a package
        // variant.
        if (needShelfProduct && !PackageUtils.isPackageVariant()) {
            prodId = IntentHelper.getStringSafe(getIntent(), "prdId");
            // STATE_CONNECTING is sent before the download starts; STATE_START_CONNECT follows
            // from the callback.
            startConnecting(DeviceConnectingConstant.ConnectingState.STATE_CONNECTING);
            LogUtil.logInfo(TAG, "processPreData needShelfProduct start mProdId:" + prodId);
            // Created once and reused on later calls, so a repeat call keeps the first prodId.
            if (shelfResManager == null) {
                shelfResManager = new ShelProdResManager(this, prodId);
            }
            shelfResManager.shelfProduct(new DeviceCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    onConnectingStateChanged(DeviceConnectingConstant.ConnectingState.STATE_START_CONNECT);
                    LinkedHashMap<String, String> params = DeviceConnectingHAManager.buildErrMsgMap(null);
                    params.put("isConnectStart", String.valueOf(true));
                    DeviceConnectingHAManager.getInstance().reportAddDeviceStage(1, "download_shelf_product_resource_suc", "0", params);
                }

                @Override
                public void onFail(String code, String msg) {
                    // A failed download still moves on to STATE_START_CONNECT, so connecting is
                    // not blocked; only the reported stage name and error message differ from the
                    // success case.
                    onConnectingStateChanged(DeviceConnectingConstant.ConnectingState.STATE_START_CONNECT);
                    LinkedHashMap<String, String> params = DeviceConnectingHAManager.buildErrMsgMap(
                            LogUtil.format("download fail, errCode is {}, errInfo is {}", code, msg));
                    params.put("isConnectStart", String.valueOf(true));
                    DeviceConnectingHAManager.getInstance().reportAddDeviceStage(1, "download_shelf_product_resource_fail", "0", params);
                }
            });
        } else {
            LogUtil.logInfo(TAG, "processPreData no needShelfProduct mProdId:" + prodId);
            onConnectingStateChanged(DeviceConnectingConstant.ConnectingState.STATE_START_CONNECT);
            LinkedHashMap<String, String> params = DeviceConnectingHAManager.buildErrMsgMap(null);
            params.put("isConnectStart", String.valueOf(true));
            DeviceConnectingHAManager.getInstance().reportAddDeviceStage(1, "download_shelf_product_resource_suc", "0", params);
        }
    }

    /**
     * Subclasses override this to opt into the shelf download; it is also checked again in
     * onDestroy.
     */
    public boolean needsShelfProduct() {
        return false;
    }

    /**
     * No-op hook; it receives true from onPermissionAllGranted and false from a refused all-files
     * access or onPermissionFailed.
     */
    public void onStoragePermissionResult(boolean granted) {
    }

    public void requestStoragePermission() {
        // On Android R and later, the all-files access setting must be granted before the runtime
        // check. If it is missing, the settings screen for this package opens and
        // storagePermissionLauncher resumes the flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                requestPermissions4();
            } else {
                Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                intent.setData(Uri.parse("package:" + getPackageName()));
                storagePermissionLauncher.launch(intent);
            }
        } else {
            requestPermissions4();
        }
    }

    public final void requestPermissions4() {
        // Runtime check for the two storage permissions plus phone state; the outcome arrives
        // through the onPermissionAllGranted and onPermissionFailed overrides below.
        checkPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchLifecycle(MagicHomeLifecycleObserver::onCreate);
        uiMode = getResources().getConfiguration().uiMode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subclass cleanup runs first; the shelf manager is released only if needsShelfProduct
        // still returns true and a manager was created.
        releaseResources();
        if (needsShelfProduct() && shelfResManager != null) {
            shelfResManager.release(this);
        }
        dispatchLifecycle(MagicHomeLifecycleObserver::onDestroy);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchLifecycle(MagicHomeLifecycleObserver::onPause);
    }

    @Override
    public void onPermissionAllGranted() {
        onStoragePermissionResult(true);
    }

    @Override
    public void onPermissionFailed(List<String> permissions) {
        onStoragePermissionResult(false);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        dispatchLifecycle(MagicHomeLifecycleObserver::onRestart);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume posts FinishPageEvent(1) to SimpleEventBus before forwarding the resume to
        // the observer.
        SimpleEventBus.notifyObservers(new FinishPageEvent(1));
        dispatchLifecycle(MagicHomeLifecycleObserver::onResume);
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatchLifecycle(MagicHomeLifecycleObserver::onStart);
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatchLifecycle(MagicHomeLifecycleObserver::onStop);

    }

    /**
     * Both null checks drop callbacks that arrive before a subclass has a view model or the view
     * model has an observer, instead of throwing.
     */
    public final void dispatchLifecycle(Consumer<MagicHomeLifecycleObserver> consumer) {
        if (getBaseViewModel() == null) {
            return;
        }
        if (getBaseViewModel().getLifecycleObserver() == null) {
            return;
        }
        consumer.accept(getBaseViewModel().getLifecycleObserver());
    }
}
