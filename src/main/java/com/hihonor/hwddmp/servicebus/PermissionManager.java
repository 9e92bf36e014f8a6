/*
 * Decides whether a caller may use a bus name, from rules loaded out of a JSON config file plus a
 * persisted grant store for DBinder-prefixed names. init must run first: it parses the file into
 * an exact-name map and a regex-keyed map, then clears persisted grants when a system property
 * shows no earlier initialization. Lookups try the exact map, then each pattern, and hand the
 * caller's entry to the matching Permission. DBinder names bypass both maps and are decided by
 * PermGrantedDbHelper, which grantPermission and revokePermission also write. One static lock
 * guards every map access.
 */
package com.hihonor.hwddmp.servicebus;

import android.text.TextUtils;

import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Permission Manager
 */
class PermissionManager {
    private static final String TAG = "PermissionManager";
    /**
     * Read once by init; the whole file must be a single JSON array of rule objects.
     */
    private static final String CONFIG_FILE = "/system/etc/communication/HwNearby/permission.json";
    /**
     * Counted in lines, not bytes; a longer file is rejected whole before any rule is parsed.
     */
    private static final int MAX_CONFIG_LINES = 10000;
    private static final String STR_UDID = "UDID";
    private static final String STR_UUID = "UUID";
    private static final String PROP_NEARBY_INITED = "msc.nearby.inited";
    /**
     * Only printed by dump; no check here reads it.
     */
    private static final boolean ENFORCING = true;

    private static final String DBINDER_BUS_NAME_PREFIX = "DBinder";
    private static final String DBINDER_PKG_NAME = "DBinderBus";
    private static final String DBINDER_SERVICE_NAME = "DBinderService";

    /**
     * Keyed by exact bus name and consulted before REGEXP_MAP, so an exact rule wins over any
     * pattern.
     */
    private static final Map<String, Permission> STRICT_MAP = new ConcurrentHashMap<>();
    /**
     * Keys are pattern strings; matching uses each Permission's own bus name as the pattern.
     */
    private static final Map<String, Permission> REGEXP_MAP = new ConcurrentHashMap<>();
    /**
     * Guards adds, lookups and dump together, so a lookup never interleaves with an insert.
     */
    private static final ReentrantLock lock = new ReentrantLock();

    public PermissionManager() {}

    /**
     * A later entry with the same busName and kind replaces the earlier one; always returns 0,
     * which readConfig treats as success.
     */
    private static int addPermission(String busName, boolean regexp, Permission perm) {
        lock.lock();
        try {
            if (regexp) {
                REGEXP_MAP.put(busName, perm);
            } else {
                STRICT_MAP.put(busName, perm);
            }
        } finally {
            lock.unlock();
        }

        return 0;
    }

    /**
     * checkPermission
     */
    public static int checkPermission(String busName, PermissionEntry entry) {
        if (TextUtils.isEmpty(busName) || (entry == null)) {
            LogUtil.e(TAG, "checkPermission: invalid param");
            return -1;
        }

        LogUtil.i(TAG, "checkPermission: busName=" + busName + entry.toString());

        int permType = entry.mPermType;
        // DBinder-prefixed names skip the config maps: the grant store decides, and success is
        // reported as 4 rather than the entry's type.
        if (isDBinderBusName(busName)) {
            int result = PermissionEntry.checkGrantedPermission(busName, entry);
            if (result != 0) {
                LogUtil.e(TAG, "checkPermission: checkGrantedPermission,permType=" + permType);
                return -2;
            }
            return 4;
        }

        // When SystemUtils.isOwnSystem is false, a type-0 entry is accepted without any rule and 0
        // is returned.
        if (! SystemUtils.isOwnSystem() && (permType == 0)) {
            LogUtil.i(TAG, "checkPermission: out of the device, self app");
            return permType;
        }

        Permission perm = getPermission(busName);
        if (perm != null) { // busName在配置表存在
            // A configured rule decides; any negative result is collapsed to -2, other values pass
            // through unchanged.
            int res = perm.checkPermission(entry);
            if (res < 0) {
                LogUtil.e(TAG, "checkPermission: perm.checkPermission,result=" + res);
                return -2;
            }
            return res;
        }

        // With no rule, only type 3 can still pass, via the entry's own bus-name check, returning
        // 3.
        if (permType == 3) {
            if (entry.checkBusName(busName)) {
                return permType;
            }

            LogUtil.e(TAG, "checkPermission: checkBusName failed, busName=" + busName);
            return -2;
        }


        LogUtil.e(TAG, "checkPermission: no entry for busName=" + busName);

        return -2;
    }

    /**
     * checkSecLevel
     */
    public static boolean checkSecLevel(String busName, String peerBusName) {
        if (TextUtils.isEmpty(busName) || TextUtils.isEmpty(peerBusName)) {
            LogUtil.e(TAG, "checkSecLevel: invalid param");
            return false;
        }

        // A name may always talk to itself, even with no rule.
        if (busName.equals(peerBusName)) {
            return true;
        }

        Permission perm = getPermission(busName);
        Permission peerPerm = getPermission(peerBusName);
        // Both names need a rule; an unconfigured name fails.
        if (perm == null || peerPerm == null) {
            return false;
        }

        // Two public rules match regardless of owner; protected needs the same rule by equals,
        // e.g. two names resolved to one regex rule.
        if (perm.isSecLevelPublic() && peerPerm.isSecLevelPublic()) {
            return true;
        }

        if ((perm.equals(peerPerm)) && (perm.isSecLevelProtected())) {
            return true;
        }

        return false;
    }

    /**
     * Holds the lock only over the two maps; the grant store is dumped after release.
     */
    public static void dump(PrintWriter writer) {
        lock.lock();
        try {
            writer.println("ENFORCING=" + ENFORCING);
            writer.println("----Strict Permissions-------");
            for (Map.Entry<String, Permission> e : STRICT_MAP.entrySet()) {
                Permission perm = e.getValue();
                if (perm != null) {
                    perm.dump(writer);
                }
            }

            writer.println("----Regexp Permissions-------");
            for (Map.Entry<String, Permission> e: REGEXP_MAP.entrySet()) {
                Permission perm = e.getValue();
                if (perm != null) {
                    perm.dump(writer);
                }
            }
        } finally {
            lock.unlock();
        }

        PermGrantedDbHelper permGrantedDbHelper = PermGrantedDbHelper.getInstance();
        permGrantedDbHelper.dump(writer);

        writer.println("-----------------------------");
    }

    /**
     * 获取DEV ID类型，如果busName为空或在配置表中没有，那么取默认值1
     *
     * @param busName busName
     * @return DEV ID类型
     */
    public static int getDevIdType(String busName) {
        if (TextUtils.isEmpty(busName)) {
            return 1;
        }

        Permission perm = getPermission(busName);
        if (perm == null) {
            return 1;
        }

        // Set by processPermEntry: 2 for "UUID", 3 for "UDID", otherwise 1.
        return perm.getDevIdType();
    }

    /**
     * 根据bus name获取Permission对象
     */
    private static Permission getPermission(String busName) {
        lock.lock();
        try {
            // 1.1 精确映射
            Permission entry = STRICT_MAP.get(busName);
            if (entry != null) {
                return entry;
            }

            // 1.2 正则表达式映射
            for (Map.Entry<String, Permission> e: REGEXP_MAP.entrySet()) {
                Permission perm = e.getValue();
                if (perm != null) {
                    String regexp = perm.getBusName();
                    if (!TextUtils.isEmpty(regexp)) {
                        // Pattern.matches needs the whole busName to match, e.g. "abc.*" matches
                        // "abcdef" but not "xabc". ConcurrentHashMap iteration order is
                        // unspecified, so when several patterns match, which one wins is not
                        // defined.
                        if (Pattern.matches(regexp, busName)) {
                            return perm;
                        }
                    }
                }
            }

            return null;
        } finally {
            lock.unlock();
        }
    }

    public static int grantPermission(int uid, int pid, String busName) {
        // uid must be non-negative; pid 0 is accepted.
        if ((uid <= -1) || (pid < 0) || (TextUtils.isEmpty(busName))) {
            LogUtil.e(TAG, "grantPermission: invalid param");
            return -1;
        }

        if (!isDBinderBusName(busName)) {
            LogUtil.e(TAG, "grantPermission: invalid busName");
            return -1;
        }

        // Grants are recorded under the fixed DBinderBus package name, whatever the caller's
        // package.
        return PermGrantedDbHelper.getInstance().addEntry(busName, uid, pid, DBINDER_PKG_NAME);
    }

    /**
     *  初始化权限管理和持久化管理
     */
    public static void init() {
        // A missing or bad file only logs and leaves the maps empty, so non-DBinder checks then
        // pass only through the type-0 or type-3 paths.
        readConfig(CONFIG_FILE);

        readGrantedPerms();
    }

    private static boolean isDBinderBusName(String busName) {
        if (TextUtils.isEmpty(busName)) {
            return false;
        }

        // The exact name DBinderService is excluded despite its prefix: "DBinderService" gives
        // false, "DBinderFoo" gives true.
        if (DBINDER_SERVICE_NAME.equals(busName)) {
            return false;
        }
        return busName.startsWith(DBINDER_BUS_NAME_PREFIX);
    }

    private static int processPermEntry(JSONArray array, int index) {
        try {
            JSONObject object = array.getJSONObject(index);
            if (object == null) {
                LogUtil.e(TAG, "processPermEntry: no json object");
                return -1;
            }

            // SESSION_NAME becomes the map key; for a REGEXP entry it is also the pattern.
            String busName = object.optString("SESSION_NAME", null);
            if (TextUtils.isEmpty(busName)) {
                LogUtil.e(TAG, "processPermEntry: invalid SESSION_NAME");
                return -1;
            }
            boolean regexp = object.optBoolean("REGEXP", false);
            String secLevel = object.optString("SEC_LEVEL", null);
            String devIdStr = object.optString("DEVID", null);
            // getJSONArray throws JSONException when APP_INFO is absent or not an array, which
            // lands in the catch and returns -1.
            JSONArray infoArray = object.getJSONArray("APP_INFO");
            if (infoArray == null) {
                LogUtil.e(TAG, "processPermEntry: no APP_INFO array");
                return -1;
            }

            // DEVID maps "UUID" to 2, "UDID" to 3, and absent or any other value to 1.
            int devIdType = 1;
            if (STR_UUID.equals(devIdStr)) {
                devIdType = 2;
            } else if (STR_UDID.equals(devIdStr)) {
                devIdType = 3;
            }

            Permission perm = new Permission(busName, secLevel, devIdType);
            for (int j = 0 ; j < infoArray.length(); j++) {
                JSONObject infoObject = infoArray.getJSONObject(j);

                String type = infoObject.optString("TYPE", null);
                int uid = infoObject.optInt("UID", -1);
                String pkgName = infoObject.optString("PKG_NAME", null);
                String actions = infoObject.optString("ACTIONS", null);

                int seq = infoObject.optInt("SEQ", -1);
                String serviceName = infoObject.optString("SERVICE_NAME", null);
                String nstackxVersion = infoObject.optString("NSTACKX_SUPPORT_VERSION", "");
                // Each app info item also registers a SuperAppEntry in the shared SuperAppManager
                // map. If a later item throws, the items already registered stay registered while
                // the rule itself is dropped.
                SuperAppEntry superAppEntry = new SuperAppEntry(seq, pkgName, serviceName, nstackxVersion);
                SuperAppManager.getInstance().superAppMap.put(superAppEntry);

                perm.addPermissionEntry(type, uid, pkgName, actions);
            }

            return addPermission(busName, regexp, perm);
        } catch (JSONException e) {
            LogUtil.e(TAG, "processPermEntry: " + e.getMessage());
        }

        return -1;
    }

    private static void readConfig(String filePath) {
        BufferedReader reader = null;
        try {
            Path filePathObj = Paths.get(filePath);
            reader = Files.newBufferedReader(filePathObj, StandardCharsets.UTF_8);

            StringBuilder content = new StringBuilder();
            String line;
            int count = 0;
            // Lines are joined with no separator, which JSON parsing tolerates because line breaks
            // are only whitespace between tokens.
            while ((line = reader.readLine()) != null) {
                count++;
                if (count > MAX_CONFIG_LINES) {
                    throw new IOException("lines exceeds limit " + MAX_CONFIG_LINES);
                }

                content.append(line);
            }

            JSONArray array = new JSONArray(content.toString());
            for (int i = 0; i < array.length(); i++) {
                // A failing entry is logged and skipped; the remaining entries still load.
                int ret = processPermEntry(array, i);
                if (ret != 0) {
                    LogUtil.e(TAG, "processPermEntry: failed i=" + i);
                }
            }
        } catch (IOException | JSONException e) {
            // An unreadable, oversized or non-array file is only logged, so no rules from it are
            // loaded.
            LogUtil.e(TAG, "readFile: " + e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, "close reader execption: " + e.getMessage());
                }
            }
        }
    }

    /**
     * 首次初始化时清除持久化的授权，并记录已初始化属性
     */
    private static void readGrantedPerms() {
        LogUtil.i(TAG, "readGrantedPerms begin");

        PermGrantedDbHelper permGrantedDbHelper = PermGrantedDbHelper.getInstance();

        // The property defaults to false when unset, so on a fresh device all persisted grants are
        // cleared.
        boolean inited = SystemUtils.getSystemProperty(PROP_NEARBY_INITED, false);

        if (! inited) {
            permGrantedDbHelper.removeAllEntries();
            try {
                // If setting the property fails it stays unset, and the next init clears the
                // grants again.
                SystemUtils.setSystemProperty(PROP_NEARBY_INITED, "true");
            } catch (RuntimeException e) {
                LogUtil.e(TAG, "failed to set prop " + e.getMessage());
                return; // don't record inited
            }
        }

        LogUtil.i(TAG, "readGrantedPerms OK, inited=" + inited);
    }

    public static int revokePermission(int uid, int pid, String busName, String pkgName) {
        // Same argument checks as grantPermission.
        if ((uid <= -1) || (pid < 0) || (TextUtils.isEmpty(busName))) {
            LogUtil.e(TAG, "revokePermission: invalid param");
            return -1;
        }

        if (!isDBinderBusName(busName)) {
            return -1;
        }

        // A mismatched package name only logs a warning. Removal is keyed on busName alone; uid
        // and pid are only validated.
        if (!DBINDER_PKG_NAME.equals(pkgName)) {
            LogUtil.w(TAG, "revokePermission: invalid pkgName=" + pkgName);
        }

        return PermGrantedDbHelper.getInstance().removeEntry(busName);
    }
}
