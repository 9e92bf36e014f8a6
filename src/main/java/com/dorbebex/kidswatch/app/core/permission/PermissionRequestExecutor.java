/*
 * Runs permission requests through PermissionActivity and reports the outcome to a
 * PermissionCallback. checkAndRequestPermissions stops early: it reports granted when nothing is
 * denied and rationale when any permission needs one. Otherwise it calls requestPermissions, which
 * on Android 10 and above queues the request while the app is in the background. A process
 * lifecycle observer added in the constructor tracks foreground state and runs a queued request on
 * ON_START. Each fire method ends by running at most one queued request, so queued requests
 * proceed one per callback. It also maps permission names to PermissionInfo for description
 * lookup.
 */
package com.dorbebex.kidswatch.app.core.permission;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 权限请求执行器<br>
 *
 */
public class PermissionRequestExecutor {
    /**
     * permissionInfo：权限与权限信息的映射
     */
    private final Map<String, PermissionInfo> permissionInfo =
            new HashMap<String, PermissionInfo>() {
                {
                    // Double-brace initialization fills an anonymous HashMap subclass once per
                    // executor; storage and media permissions share one name resource, as do the
                    // two location permissions, so their descriptions repeat.
                    put(
                            Manifest.permission.CAMERA,
                            new PermissionInfo(
                                    Manifest.permission.CAMERA, R.string.kidswatch_permission_camera_name));
                    put(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionInfo(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.kidswatch_permission_storage_name));
                    put(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionInfo(
                                    Manifest.permission.READ_EXTERNAL_STORAGE, R.string.kidswatch_permission_storage_name));
					put(Manifest.permission.READ_MEDIA_IMAGES, new PermissionInfo(
                                            Manifest.permission.READ_MEDIA_IMAGES, R.string.kidswatch_permission_storage_name));
					put(Manifest.permission.READ_MEDIA_AUDIO, new PermissionInfo(
                                            Manifest.permission.READ_MEDIA_AUDIO, R.string.kidswatch_permission_storage_name));
					put(Manifest.permission.READ_MEDIA_VIDEO, new PermissionInfo(
                                            Manifest.permission.READ_MEDIA_VIDEO, R.string.kidswatch_permission_storage_name));
                    put(Manifest.permission.READ_CONTACTS, new PermissionInfo(
                                    Manifest.permission.READ_CONTACTS, R.string.kidswatch_permission_contact_name));
                    put(Manifest.permission.CALL_PHONE, new PermissionInfo(
                        Manifest.permission.CALL_PHONE, R.string.kidswatch_watch_basic_phone));
                    put(Manifest.permission.ACCESS_COARSE_LOCATION, new PermissionInfo(
                        Manifest.permission.ACCESS_COARSE_LOCATION, R.string.kidswatch_permission_loc_name));
                    put(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionInfo(
                        Manifest.permission.ACCESS_FINE_LOCATION, R.string.kidswatch_permission_loc_name));
					put(Manifest.permission.RECORD_AUDIO, new PermissionInfo(
                                    Manifest.permission.RECORD_AUDIO, R.string.kidswatch_permission_audio_name));
                }
            };

    /**
     * TAG：权限请求执行器
     */
    private static final String TAG = "PermissionRequestExecutor";

    /**
     * PREFERENCE_KEY_PERMISSION_PURPOSE_SHOWED：权限用途已显示的偏好键前缀
     */
    private static final String PREFERENCE_KEY_PERMISSION_PURPOSE_SHOWED =
            "key_permission_purpose_showed_";

    /**
     * mDialogByPermissionMap：按权限缓存的弹框
     */
    private final Map<String, Dialog> mDialogByPermissionMap = new HashMap<>();

    /**
     * mPendingRequests：待决请求
     */
    private final List<PermissionRequest> mPendingRequests = new LinkedList<>();

    /**
     * mAppForeground：app是否在前台
     */
    private boolean mAppForeground = true;

    /**
     * Observer registration is posted to the UI thread because lifecycle observers must be added
     * on the main thread; until it runs, mAppForeground keeps its initial true.
     */
    public PermissionRequestExecutor() {
        SystemUtils.runInUiThreadSafely(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {

                    // A newly added observer is brought up to the current lifecycle state, so if
                    // the app is already started this runs right after registration.
                    @OnLifecycleEvent(Lifecycle.Event.ON_START)
                    public void onAppForeground() {
                        // app切到前台
                        mAppForeground = true;
                        // 收到app切到前台的通知时执行挂起的请求
                        execPendingRequests();
                    }

                    // After this, requests made on Android 10 and above are queued instead of run.
                    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                    public void onAppBackground() {
                        // app切到后台
                        mAppForeground = false;
                    }
                });
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * 执行挂起的请求<br>
     *
     */
    private void execPendingRequests() {
        // 未收到app切到前台的通知不执行挂起的请求
        if (!mAppForeground) {
            // Keeps a callback fired while the app is in the background from opening
            // PermissionActivity.
            return;
        }

        // 没有挂起的请求
        if (mPendingRequests.size() == 0) {
            return;
        }

        // 执行第一个挂起的请求
        PermissionRequest request = mPendingRequests.get(0);
        // Only the head of the FIFO queue is taken; the next one waits until this request's
        // callback calls execPendingRequests again.
        mPendingRequests.remove(0);
        if (request != null) {
            // 执行请求
            execRequest(request, null);
        }
    }

    /**
     * 执行请求<br>
     *
     * @param request 请求
     */
    private void execRequest(PermissionRequest request, Map<String, PermissionInfo> permissionInfoById) {
        // The result arrives later, in the listener that requestByPermissionActivity hands to
        // PermissionActivity.
        requestByPermissionActivity(request.context, request.permissions, request.callback);
    }

    /**
     * 回调权限被永久拒绝<br>
     *
     * @param permissions 要处理权限
     */
    private void fireOnAlwaysDenied(String[] permissions, PermissionCallback callback) {
        // The caller handles the result first, and only then may the next queued request open
        // another dialog.
        if (callback != null) {
            callback.onAlwaysDenied(permissions);
        }

        // 执行等待执行的请求
        execPendingRequests();
    }

    /**
     * 回调权限被拒绝<br>
     *
     * @param permissions 要处理权限
     */
    private void fireOnDenied(
            String[] permissions, PermissionCallback callback, boolean addRequest,
            boolean needCheckAlwaysDeined) {
        // The arguments map onto denyIsRationale and denyFeedbackPromptEnabled in that order; the
        // one shown call site produces onDenied(denied, false, addRequest).
        if (callback != null) {
            callback.onDenied(permissions, addRequest, needCheckAlwaysDeined);
        }

        // 执行等待执行的请求
        execPendingRequests();
    }

    /**
     * 回调权限已授予<br>
     *
     * @param permissions 要处理权限
     */
    private void fireOnGranted(String[] permissions, PermissionCallback callback) {
        if (callback != null) {
            callback.onGranted(permissions);
        }

        // 执行等待执行的请求
        execPendingRequests();
    }

    /**
     * 回调显示权限说明<br>
     *
     * @param permissions 权限数组
     */
    private void fireOnShowRationale(String[] permissions, PermissionCallback callback) {
        if (callback != null) {
            callback.showRationale(permissions);
        }
        // 执行等待执行的请求
        execPendingRequests();
    }

    /**
     * 更详细的权限请求方式<br>
     *
     * @param context     activity
     * @param permissions 要请求的权限，每个权限必须有对应的权限信息
     * @param callback    回调
     */
    private void requestByPermissionActivity(
            final Context context, final String[] permissions, final PermissionCallback callback) {
        // Rationale state is read before the system dialog so it can be compared with the state
        // once the page closes.
        boolean prevHasRationalePermission =
                PermissionUtil.getRationalePermissions(context, permissions).length > 0;
        PermissionActivity.requestPermission(
                context,
                permissions,
                () -> {
                    // Since the listener carries no result, both rationale and grant state are
                    // read again here. For example, CAMERA needing rationale before and nothing
                    // needing it after gives addRequest true; then getDeniedPermissions decides
                    // between granted and denied.
                    boolean hasRationalePermission =
                            PermissionUtil.getRationalePermissions(context, permissions).length > 0;
                    // 请求前需要说明、请求后不再需要说明
                    boolean addRequest = prevHasRationalePermission && !hasRationalePermission;

                    // 再次检查自己申请的权限是否已经获取
                    String[] deniedPermissions = PermissionUtil.getDeniedPermissions(context, permissions);
                    // 全部已授权
                    if (deniedPermissions.length == 0) {
                        // 回调到调用方
                        fireOnGranted(permissions, callback);
                    } else {
                        // Granted reports the full requested array, while denied reports only the
                        // still-denied subset.
                        fireOnDenied(deniedPermissions, callback, false, addRequest);
                    }
                });
    }

    /**
     * 获取权限描述<br>
     *
     * @param permission 权限
     */
    public String getPermissionDescription(String permission) {
        // Returns an empty string for a permission with no entry or with a name of 0.
        String result = "";
        PermissionInfo permissionInfo = this.permissionInfo.get(permission);
        if (permissionInfo != null && permissionInfo.name > 0) {
            result = SystemServiceManager.getAppContext().getResources().getString(permissionInfo.name);
        }
        return result;
    }

    /**
     * Returns null for a permission with no entry in the map.
     */
    public PermissionInfo getPermissionInfo(String permission) {
        return permissionInfo.get(permission);
    }

    /**
     * 请求权限，request permissions<br>
     *
     * @param context            context
     * @param permissions        要请求的权限，每个权限必须有对应的权限信息
     * @param callback           权限请求回调
     * @param permissionInfoById 目标权限id映射的权限信息
     */
    public void requestPermissions(final Context context, final String[] permissions,
                                   final PermissionCallback callback, Map<String, PermissionInfo> permissionInfoById) {

        PermissionRequest request = new PermissionRequest(context, permissions, callback);

        // Android 10以上，只有app在前台才允许申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !mAppForeground) {
                // 权限申请挂起，等待app回到前台再继续
                mPendingRequests.add(request);
        } else {
            // Below Android 10, or while the app is in the foreground, the request runs at once;
            // queued requests instead wait in arrival order.
            execRequest(request, permissionInfoById);
        }
    }

    /**
     * 请求权限<br>
     *
     * @param context     context
     * @param permissions 要请求的权限，每个权限必须有对应的权限信息
     * @param callback    权限请求回调
     */
    public void checkAndRequestPermissions(final Context context, final String[] permissions, PermissionCallback callback) {
        checkAndRequestPermissions(context, permissions, callback, null);
    }

    /**
     * 请求权限<br>
     *
     * @param context            context
     * @param permissions        要请求的权限，每个权限必须有对应的权限信息
     * @param callback           权限请求回调
     * @param permissionInfoById 目标权限id映射的权限信息
     */
    public void checkAndRequestPermissions(
            final Context context, final String[] permissions, final PermissionCallback callback, Map<String, PermissionInfo> permissionInfoById) {
        // 无权限需要申请则直接返回
        if (permissions == null || permissions.length == 0) {
            // Null or empty input returns without any callback, so the caller is never notified.
            return;
        }

        // 检查是否已经全部获得授权
        // 获取未授权的权限
        String[] deniedPermissions = PermissionUtil.getDeniedPermissions(context, permissions);
        // 全部已授权
        if (deniedPermissions.length == 0) {
            // All already granted: the callback gets the full array, and one queued request may
            // then run.
            fireOnGranted(permissions, callback);
            return;
        }

        // 是否有需要弹出授权说明框，需要则fire并结束整个授权流程
        String[] permissionsForRationale = PermissionUtil.getRationalePermissions(context, permissions);
        // Any permission needing rationale ends the flow with showRationale for the whole
        // requested array, not only those needing it; the caller must ask again itself.
        if (permissionsForRationale.length != 0) {
            fireOnShowRationale(permissions, callback);
            return;
        }

        // Reached only when some permission is denied and none needs a rationale.
        requestPermissions(context, permissions, callback, permissionInfoById);
    }
}
