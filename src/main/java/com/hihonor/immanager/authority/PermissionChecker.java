package com.hihonor.immanager.authority;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Decides which callers may use the IM manager service: this app itself and apps signed with
 * the same certificate.
 */
public class PermissionChecker {
    private final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    public boolean allowToAccessImManagerService(int callingUid, int callingPid) {
        if (callingUid == Process.myUid()) {
            return true;
        }
        return context.getPackageManager().checkSignatures(Process.myUid(), callingUid)
            == PackageManager.SIGNATURE_MATCH;
    }
}
