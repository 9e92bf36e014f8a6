/*
 * Bundles a context, a permission array and a callback so PermissionRequestExecutor can run the
 * request at once or queue it until the app is in the foreground again. The executor reads the
 * public context, permissions and callback fields.
 */
package com.dorbebex.kidswatch.app.core.permission;

import android.content.Context;

import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;

import java.lang.ref.WeakReference;

/**
 * 权限请求<br>
 *
 */
public class PermissionRequest {
    /**
     * context：context
     */
    public Context context;

    /**
     * permissions：请求的权限
     */
    public String[] permissions;

    /**
     * callback：callback
     */
    public PermissionCallback callback;

    /**
     * contextRef：contextRef
     */
    @SuppressWarnings("unused")
    private WeakReference<Context> contextRef;

    /**
     * PermissionRequest<br>
     *
     * @param context context
     * @param permissions 请求的权限
     * @param callback callback
     */
    public PermissionRequest(final Context context,
                                final String[] permissions,
                                final PermissionCallback callback) {
        // This runs before this.context is assigned, so the test always sees null and contextRef
        // holds the application context, not the argument.
        this.contextRef = new WeakReference<>(this.context == null ? SystemServiceManager.getAppContext() : null);

        this.context = context;
        this.permissions = permissions;
        this.callback = callback;
    }
}
