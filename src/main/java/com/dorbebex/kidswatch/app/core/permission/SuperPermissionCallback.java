/*
 * Default PermissionCallback that forwards each outcome to the PermissionManager singleton.
 * Granted, ordinary denial and rationale outcomes are posted to a main-looper Handler, while
 * always-denied opens the settings dialog on the calling thread. The context is held weakly and
 * replaced by the application context once it has been collected. An optional settings-dialog
 * listener, set through setSettingDialogClickListener, is passed along on the denial paths, so set
 * it before outcomes arrive.
 */
package com.dorbebex.kidswatch.app.core.permission;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;

import java.lang.ref.WeakReference;

/**
 *  超级通用权限回调
 */
public class SuperPermissionCallback implements PermissionCallback {
    /**
     * Bound to the main looper, so the posted handlers run on the UI thread whatever thread
     * delivers the callback.
     */
    private final Handler mHandlerMain;
    /**
     * Weak so this callback does not keep an Activity reachable after it is gone.
     */
    private final WeakReference<Context> mContextRef;
    private PermissionManager.OnSettingDialogClickListener mOnSettingDialogClickListener;

    public SuperPermissionCallback(Context context) {
        mContextRef = new WeakReference<>(context);
        mHandlerMain = new Handler(Looper.getMainLooper());
    }

    private Context getContextOrApplication(){
        // Returns the stored context while it is still reachable, otherwise the application
        // context.
        return this.mContextRef.get()!=null?this.mContextRef.get():SystemServiceManager.getAppContext();
    }

    /**
     * 权限被拒绝，需要弹出Dialog询问用户是否需要设置
     * @param permissions String[]
     */
    @Override
    public void onAlwaysDenied(final String[] permissions) {
        // A null array is ignored, and the dialog is shown synchronously rather than posted.
        if(permissions ==null) return;
        // 弹出设置Dialog
        PermissionManager.getInstance().showSettingDialog(getContextOrApplication(), permissions, mOnSettingDialogClickListener);
    }

    /**
     * 权限被拒绝
     * @param permissions String[]
     * @param showRational boolean
     * @param alwaysDenied boolean
     */
    @Override
    public void onDenied(final String[] permissions, final boolean showRational, boolean alwaysDenied) {
        // When alwaysDenied is true nothing happens here, and that case is left to onAlwaysDenied.
        // The manager receives this callback so it can call back into it.
        if(!alwaysDenied)
            mHandlerMain.post(() -> PermissionManager.getInstance().handleDeniedPermissions(getContextOrApplication(),
                    permissions, showRational, SuperPermissionCallback.this, mOnSettingDialogClickListener));
    }

    /**
     * 权限被允许
     * @param permissions String[]
     */
    @Override
    public void onGranted(final String[] permissions) {
        // Granted handling needs only the permission list, not a context.
        mHandlerMain.post(() -> PermissionManager.getInstance().handleGrantedPermissions(permissions));
    }

    public void setSettingDialogClickListener(PermissionManager.OnSettingDialogClickListener settingDialogClickListener) {
        // May be null, in which case null is passed on to the manager.
        this.mOnSettingDialogClickListener = settingDialogClickListener;
    }

    /**
     * 弹出理由对话框，权限被拒绝后，当再次申请时，需要弹出个Dialog告诉用户为啥要申请权限
     * @param permissions String[]
     */
    @Override
    public void showRationale(final String[] permissions) {
        // Posted to the main thread, passing this callback so the manager can report the user's
        // choice back through it.
        mHandlerMain.post(() -> PermissionManager.getInstance().handleRationalePermissions(getContextOrApplication(),
                permissions, SuperPermissionCallback.this));
    }
}
