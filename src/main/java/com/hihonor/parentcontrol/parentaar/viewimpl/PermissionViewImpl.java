/*
 * Requests the permissions that PermissionsUtil.getDeniedPermissions3 still reports as denied, the
 * first time an Activity context is attached. Later attaches, contexts that are not an Activity,
 * and a fully granted set do nothing.
 */
package com.hihonor.parentcontrol.parentaar.viewimpl;

import android.app.Activity;
import android.content.Context;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.PermissionsUtil;
import com.hihonor.parentcontrol.parentaar.view.ContextView;

import java.util.List;

/**
 * Asks the page for the location permissions the parent pages use, once per page, when some are
 * still denied.
 */
public class PermissionViewImpl implements ContextView {
    private static final String TAG = "PermissionViewImpl";

    /**
     * Request code passed to requestPermissions; the activity's permission result callback
     * receives this value.
     */
    private static final int REQUEST_CODE = 1001;

    private boolean isAsked;

    @Override
    public void attachContext(Context context) {
        if (isAsked || !(context instanceof Activity)) {
            return;
        }
        List<String> denied = PermissionsUtil.getDeniedPermissions3(context);
        if (denied.isEmpty()) {
            return;
        }
        // The flag is set before the request, so this instance never asks twice, even when the
        // user declines.
        isAsked = true;
        Logger2.info(TAG, "attachContext -> request permissions: " + denied.size());
        ((Activity) context).requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
    }
}
