/*
 * Carries the outcome of a runtime permission request back through a ResultCallback: a flag
 * string, the requested permission names, the grant results and the activity that asked. The
 * arrays are stored as passed, and the activity is held only weakly.
 */
package com.hihonor.honorid.lite.result;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * Result of a permission request.
 */
public class PermissionStateResult extends Result {

    public String permissionStateFlag;

    public String[] permissionStrings;

    /**
     * Has a setter but is read through the public field.
     */
    public int[] grantResultArray;

    /**
     * Held weakly so this result does not keep the activity alive; get() returns null once the
     * activity is collected.
     */
    public WeakReference<Activity> activityRef;

    /**
     * getPermissionStateFlag.
     *
     * @return permissionStateFlag
     */
    public String getPermissionStateFlag() {
        return permissionStateFlag;
    }

    /**
     * getPermissionStrings.
     *
     * @return permissionStrings
     */
    public String[] getPermissionStrings() {
        return permissionStrings;
    }

    /**
     * getActivityRef.
     *
     * @return activityRef
     */
    public WeakReference<Activity> getActivityRef() {
        return activityRef;
    }

    /**
     * setPermissionStateFlag.
     *
     * @param permissionStateFlag permissionStateFlag
     */
    public void setPermissionStateFlag(String permissionStateFlag) {
        this.permissionStateFlag = permissionStateFlag;
    }

    /**
     * setGrantResultArray.
     *
     * @param grantResultArray GrantResultArray
     */
    public void setGrantResultArray(int[] grantResultArray) {
        this.grantResultArray = grantResultArray;
    }

    /**
     * setPermissionStrings.
     *
     * @param permissionStrings permissionStrings
     */
    public void setPermissionStrings(String[] permissionStrings) {
        this.permissionStrings = permissionStrings;
    }

    /**
     * setActivityRef.
     *
     * @param activity Activity
     */
    public void setActivityRef(Activity activity) {
        // Each call wraps the activity in a new weak reference; passing null gives a reference
        // whose get() is null.
        this.activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public String toString() {
        // Arrays.toString prints 'null' for unset arrays, so missing fields do not throw here; the
        // activity is left out.
        return "PermissionStateResult{"
                + "mPermissionStateFlag='" + permissionStateFlag
                + "'mPermissionStrings='" + Arrays.toString(permissionStrings)
                + "'mGrantResultIntArray='" + Arrays.toString(grantResultArray)
                + '\'' + '}';
    }
}
