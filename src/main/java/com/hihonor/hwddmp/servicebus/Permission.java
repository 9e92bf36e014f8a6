/*
 * Holds the access policy of one bus: its name, a security level, a device id type and a list of
 * entries that say which kinds of caller may create or open it. Entries are either parsed from
 * text (a caller type plus a comma separated action list) or passed in directly, and each is
 * appended under a lock. A request, itself expressed as a PermissionEntry, is checked against the
 * entries in the order they were added, and the first entry that accepts it decides the result.
 * The same lock guards the list during checks and dumps, so entries can be added while other
 * threads check.
 */
package com.hihonor.hwddmp.servicebus;

import android.text.TextUtils;

import com.hihonor.hwddmp.utils.LogUtil;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

class Permission {
    public static final int SEC_LEVEL_PRIVATE = 0;
    public static final int SEC_LEVEL_PUBLIC = 1;
    public static final int SEC_LEVEL_PROTECTED = 2;

    public static final int NATIVE_APP = 1;
    public static final int SYSTEM_APP = 2;
    public static final int NORMAL_APP = 3;
    public static final int GRANTED_APP = 4;

    public static final int ACTION_CREATE = 1;
    public static final int ACTION_OPEN = 2;

    private static final String TAG = "Permission";
    private static final String STR_SYSTAM_APP = "system_app";
    private static final String STR_NATIVE_APP = "native_app";
    private static final String STR_NORMAL_APP = "normal_app";
    private static final String STR_GRANTED_APP = "granted_app";
    private static final String STR_SELF_APP = "self_app";
    private static final String STR_CREATE = "create";
    private static final String STR_OPEN = "open";
    private static final String STR_PROTECTED = "protected";
    private static final String STR_PUBLIC = "public";

    /**
     * Caller type of the bus's own app. It shares the value 0 with SEC_LEVEL_PRIVATE, but it
     * belongs to the caller types, not the security levels.
     */
    public static final int SELF_APP = 0;
    private String busName;
    private int secLevel;
    private int devIdType;
    private List<PermissionEntry> permEntryList = new ArrayList<>();
    private final ReentrantLock lock = new ReentrantLock();

    /**
     * Turns a caller type name and an action list into a policy entry. An unknown caller type,
     * empty input or no recognised action makes it return false without adding anything.
     */
    public boolean addPermissionEntry(String permType, int uid, String pkgName,
            String busActions) {
        if (TextUtils.isEmpty(permType) || TextUtils.isEmpty(busActions)) {
            LogUtil.e(TAG, "addPermissionEntry: invalid param");
            return false;
        }

        int type;
        if (STR_SYSTAM_APP.equals(permType)) {
            type = SYSTEM_APP;
        } else if (STR_NATIVE_APP.equals(permType)) {
            type = NATIVE_APP;
        } else if (STR_NORMAL_APP.equals(permType)) {
            type = NORMAL_APP;
        } else if (STR_SELF_APP.equals(permType)) {
            type = SELF_APP;
        } else if (STR_GRANTED_APP.equals(permType)) {
            type = GRANTED_APP;
        } else {
            LogUtil.e(TAG, "addPermissionEntry: invalid type=" + permType);
            return false;
        }

        // The limit of 2 splits only at the first comma. "create,open" gives two actions, while
        // "create,open,x" gives "create" and "open,x", and that second part is not recognised.
        String[] actions = busActions.split(",", 2);
        if (actions == null) {
            LogUtil.e(TAG, "addPermissionEntry: invalid actions=" + busActions);
            return false;
        }

        // Actions are bit flags, so "create,open" yields 1 | 2 = 3. An unknown word is only logged
        // and skipped.
        int busAction = 0;
        for (int i = 0; i < actions.length; i++) {
            if (STR_CREATE.equals(actions[i])) {
                busAction |= ACTION_CREATE;
            } else if (STR_OPEN.equals(actions[i])) {
                busAction |= ACTION_OPEN;
            } else {
                LogUtil.w(TAG,
                    "addPermissionEntry: invalid action=" + actions[i]);
            }
        }

        // Rejected only when no word was recognised, so "open,foo" still adds an entry with the
        // open action.
        if (busAction == 0) {
            LogUtil.e(TAG, "addPermissionEntry: empty actions=" + busActions);
            return false;
        }

        // pid -1: entry is not bound to a specific process
        PermissionEntry entry = new PermissionEntry(type, uid,
                -1, pkgName, busAction);
        return addPermissionEntry(entry);
    }

    public boolean addPermissionEntry(PermissionEntry entry) {
        if (entry == null) {
            LogUtil.e(TAG, "addPermissionEntry: invalid param");
            return false;
        }

        lock.lock();
        try {
            permEntryList.add(entry);
        } finally {
            lock.unlock();
        }

        return true;
    }

    /**
     * Any level string other than public or protected, including null, falls back to private.
     */
    public Permission(String busName, String secLevel, int devIdType) {
        this.busName = busName;
        if (STR_PUBLIC.equals(secLevel)) {
            this.secLevel = SEC_LEVEL_PUBLIC;
        } else if (STR_PROTECTED.equals(secLevel)) {
            this.secLevel = SEC_LEVEL_PROTECTED;
        } else {
            this.secLevel = SEC_LEVEL_PRIVATE;
        }

        this.devIdType = devIdType;
    }

    /* -2 means no permission entry matched */
    public int checkPermission(PermissionEntry entry) {
        if (entry == null) {
            LogUtil.e(TAG, "checkPermission: invalid param");
            return -2;
        }
        lock.lock();
        try {
            // Entries are tried in the order they were added, and the first one that returns a
            // non-negative caller type wins. An earlier, broader entry therefore decides before
            // any later one is consulted.
            for (PermissionEntry pe : permEntryList) {
                if (pe != null) {
                    int permission = pe.checkPermission(entry);
                    if (permission >= 0) {
                        // Returning here still runs the finally block, so the lock is released.
                        return permission;
                    }
                }
            }
        } finally {
            lock.unlock();
        }

        return -2;
    }

    /**
     * Prints one line per entry, each followed by this bus's name, level and device id type.
     */
    public void dump(PrintWriter pw) {
        lock.lock();
        try {
            for (PermissionEntry pe : permEntryList) {
                if (pe != null) {
                    pw.println(pe.toString() + " busName=" + busName
                            + " secLevel=" + secLevel
                            + " devIdType=" + devIdType);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    public String getBusName() {
        return busName;
    }

    public int getDevIdType() {
        return devIdType;
    }

    public boolean isSecLevelProtected() {
        return secLevel == SEC_LEVEL_PROTECTED;
    }

    public boolean isSecLevelPublic() {
        return secLevel == SEC_LEVEL_PUBLIC;
    }
}
