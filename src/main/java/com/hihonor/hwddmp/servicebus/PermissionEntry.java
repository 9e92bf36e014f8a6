/*
 * Describes either one caller or one policy rule by caller type, uid, pid, package name and a bit
 * set of actions. A policy entry tests a request entry in this order: actions, then caller type
 * compatibility, then uid, pid and package. It returns the granted caller type, or -2 if any step
 * fails. A static helper instead asks the shared granted-session database whether an exact uid,
 * pid and package tuple was recorded for a bus, and checkBusName ties create requests to the
 * caller's own package name used as a bus name prefix.
 */
package com.hihonor.hwddmp.servicebus;

import android.text.TextUtils;

import com.hihonor.hwddmp.utils.LogUtil;

class PermissionEntry {
    private static final String TAG = "PermissionEntry";
    /**
     * Caller type, one of the app type constants in Permission.
     */
    protected int mPermType;
    private int mUid;
    /**
     * In a policy entry, a negative uid or pid means any value is accepted. Entries parsed from
     * text in Permission carry pid -1.
     */
    private int mPid;
    private String mPkgName;
    private int mActions;

    public PermissionEntry(int permType, int uid, int pid, String pkgName,
            int actions) {
        this.mPermType = permType;
        this.mUid = uid;
        this.mPid = pid;
        this.mPkgName = pkgName;
        this.mActions = actions;
    }

    /**
     * Returns the database helper's result: 0 when that exact uid, pid and package were granted
     * for the bus, and -1 when not. Returns -2 for an empty bus name or a null entry.
     */
    public static int checkGrantedPermission(String busName, PermissionEntry entry) {
        if (TextUtils.isEmpty(busName) || entry == null) {
            LogUtil.e(TAG, "checkGrantPermission: invalid param");
            return -2;
        }

        PermGrantedDbHelper dbHelper = PermGrantedDbHelper.getInstance();
        return dbHelper.checkPermission(busName, entry.mUid, entry.mPid, entry.mPkgName);
    }

    /**
     * Native and system policies accept native or system callers, self accepts only self, and
     * normal accepts native, system and normal callers; in all these cases the result is the
     * requester's type. A granted policy returns its own type, 4, for a create by a native, system
     * or normal caller, or for an open by a granted caller. Every other pairing gives -2.
     */
    private int getPermType(PermissionEntry reqEntry) {
        int permType = -2;
        switch (mPermType) {
        case Permission.NATIVE_APP: {
            if (reqEntry.mPermType == Permission.NATIVE_APP
                    || reqEntry.mPermType == Permission.SYSTEM_APP) {
                permType = reqEntry.mPermType;
            }
            break;
        }
        case Permission.SYSTEM_APP: {
            if (reqEntry.mPermType == Permission.SYSTEM_APP
                    || reqEntry.mPermType == Permission.NATIVE_APP) {
                permType = reqEntry.mPermType;
            }
            break;
        }
        case Permission.SELF_APP: {
            if (reqEntry.mPermType == Permission.SELF_APP) {
                permType = reqEntry.mPermType;
            }
            break;
        }
        case Permission.NORMAL_APP: {
            if (reqEntry.mPermType == Permission.SYSTEM_APP
                    || reqEntry.mPermType == Permission.NATIVE_APP
                    || reqEntry.mPermType == Permission.NORMAL_APP) {
                permType = reqEntry.mPermType;
            }
            break;
        }
        case Permission.GRANTED_APP: {
            // Compared with ==, so a request asking for both actions (3) matches neither branch
            // and is denied here.
            if (reqEntry.mActions == Permission.ACTION_CREATE) {
                if (reqEntry.mPermType == Permission.SYSTEM_APP
                        || reqEntry.mPermType == Permission.NATIVE_APP
                        || reqEntry.mPermType == Permission.NORMAL_APP) {
                    permType = mPermType;
                }
            } else if (reqEntry.mActions == Permission.ACTION_OPEN) {
                if (reqEntry.mPermType == Permission.GRANTED_APP) {
                    permType = mPermType;
                }
            } else {
                LogUtil.e(TAG, "getPermType: invalid actions=" + reqEntry.mActions);
            }
            break;
        }
        default:
            break;
        }

        return permType;
    }

    /**
     * Only create requests are constrained: the package must be valid for the uid, and the bus
     * name must start with it. For example, package "pkg.app" may create "pkg.app.bus" but not
     * "other.bus".
     */
    public boolean checkBusName(String busName) {
        if (mActions == Permission.ACTION_CREATE) {
            if (!PackageUtils.isValidPkgName(mUid, mPkgName)) {
                LogUtil.e(TAG, "checkBusName: invalid pkgName");
                return false;
            }

            if (!busName.startsWith(mPkgName)) {
                LogUtil.e(TAG, "checkBusName: invalid busName");
                return false;
            }
        }

        return true;
    }

    public int checkPermission(PermissionEntry reqEntry) {
        if (reqEntry == null) {
            LogUtil.e(TAG, "isAllowed: invalid param");
            return -2;
        }

        // Every requested action bit must be present in the policy. A policy with 3 allows a
        // request of 2 since 3 & 2 = 2, while a policy with 1 refuses it since 1 & 2 = 0. A
        // request with no action is refused.
        if (reqEntry.mActions == 0 || (mActions & reqEntry.mActions) != reqEntry.mActions) {
            LogUtil.i(TAG, "isAllowed: invalid actions " + toString()
                    + reqEntry.toString());
            return -2;
        }

        int permType = getPermType(reqEntry);
        if (permType < 0) {
            LogUtil.e(TAG, "isAllowed: permType denied " + toString()
                    + reqEntry.toString());
            return -2;
        }

        // A negative uid in the policy matches every requester.
        if (mUid > -1
                && reqEntry.mUid != mUid) {
            LogUtil.e(TAG, "isAllowed: uid denied " + toString()
                    + reqEntry.toString());
            return -2;
        }

        // Same rule for pid, so an entry parsed from text matches any process.
        if (mPid > -1
                && reqEntry.mPid != mPid) {
            LogUtil.e(TAG, "isAllowed: pid denied " + toString()
                    + reqEntry.toString());
            return -2;
        }

        if (!TextUtils.isEmpty(mPkgName)) {
            // An empty package in the request is not compared; only a differing non-empty name is
            // refused.
            if (!TextUtils.isEmpty(reqEntry.mPkgName)
                    && !mPkgName.equals(reqEntry.mPkgName)) {
                LogUtil.e(TAG, "isAllowed: pkgName denied " + toString()
                        + reqEntry.toString());
                return -2;
            }
            // For system and normal policies, the policy's package must also be valid for the
            // requester's uid.
            if ((mPermType == Permission.SYSTEM_APP || mPermType == Permission.NORMAL_APP)
                    && !PackageUtils.isValidPkgName(reqEntry.mUid,
                    mPkgName)) {
                LogUtil.e(TAG, "isAllowed: invalid pkgName "
                        + toString() + reqEntry.toString());
                return -2;
            }
        }

        // The caller type from getPermType, which is never negative at this point.
        return permType;
    }

    @Override
    public String toString() {
        return "[permType=" + mPermType + " uid=" + mUid + " pid=" + mPid
                + " pkgName=" + mPkgName + " actions=" + mActions + "]";
    }
}
