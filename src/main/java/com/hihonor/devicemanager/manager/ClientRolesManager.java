/*
 * Keeps client roles and SDK versions in three concurrent maps. A role is stored twice: once under
 * the clientId and once under the Binder calling uid of whoever set it, so it can be looked up by
 * either key. SDK versions are keyed by clientId alone. Lookups fall back to ST_ROLE or 0 when
 * nothing is stored, and removeClientRole clears the entries for a client and for the current
 * caller's uid.
 */
package com.hihonor.devicemanager.manager;

import android.os.Binder;

import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Client角色管理器。按clientId与调用方uid记录客户端角色，并按clientId记录SDK版本。
 */
public class ClientRolesManager {
    private static final String TAG = "ClientRolesMgr";

    /**
     * Filled by setClientRole and read by getClientRole(String); a client with no entry reads as
     * ST_ROLE.
     */
    private final Map<String, Integer> clientIdToRole = new ConcurrentHashMap<>();

    /**
     * Keyed by Binder.getCallingUid() at set and remove time, so each entry belongs to the caller
     * of the binder transaction in progress, not to anything derived from the clientId.
     */
    private final Map<Integer, Integer> uidToRole = new ConcurrentHashMap<>();

    private final Map<String, Integer> clientIdToSdkVersion = new ConcurrentHashMap<>();

    private final int ST_ROLE = 0;

    private final int ODYSSEY_ROLE = 1;

    private final int DMKIT_ROLE = 2;

    public ClientRolesManager() {
    }

    /**
     * 获取DMKit角色，若角色未被设置，返回默认值ST_ROLE
     */
    public int getClientRole(String clientId) {
        // A null key is answered before the map lookup because ConcurrentHashMap rejects null
        // keys.
        if (clientId == null) {
            return ST_ROLE;
        }
        Integer ret = clientIdToRole.get(clientId);
        if (ret == null) {
            return ST_ROLE;
        }
        return ret;
    }

    /**
     * 获取DMKit角色，若角色未被设置，返回默认值ST_ROLE
     */
    public int getClientRole(Integer uid) {
        if (uid == null) {
            return ST_ROLE;
        }
        Integer ret = uidToRole.get(uid);
        if (ret == null) {
            return ST_ROLE;
        }
        return ret;
    }

    /**
     * 获取指定 ID 的 SDK 版本。如果 ID 未映射到 SDK 版本，则返回0。
     */
    public int getSdkVersion(String clientId) {
        Integer ret = clientIdToSdkVersion.get(clientId);
        if (ret == null) {
            return 0;
        }

        return ret;
    }

    /**
     * 获取Client角色在本端的目标设备端的角色
     */
    public int getTargetDeviceRole(int role) {
        // ODYSSEY_ROLE and DMKIT_ROLE both map to ODYSSEY_ROLE: role 2 returns 1, and role 1
        // returns 1. ST_ROLE (0) and any other value fall through to 8.
        if (role == ODYSSEY_ROLE) {
            return ODYSSEY_ROLE;
        } else if (role == DMKIT_ROLE) {
            return ODYSSEY_ROLE;
        } else {
            return 8;
        }
    }

    /**
     * remove role data of this client
     */
    public void removeClientRole(String clientId) {
        DMLog.i(TAG, "remove client role:[clientId:" + PrivacyPrintUtils.getPriPrint(clientId, 4) + "]");
        clientIdToRole.remove(clientId);
        // The uid comes from the current binder call, so this must run on the same caller's binder
        // call that set the role for the uid entry to be the one cleared.
        int uid = Binder.getCallingUid();
        uidToRole.remove(uid);
        clientIdToSdkVersion.remove(clientId);
    }

    /**
     * 设置DMKit角色
     */
    public void setClientRole(String clientId, int role) {
        DMLog.i(
                TAG,
                "set client role:[clientId:" + PrivacyPrintUtils.getPriPrint(clientId, 4) + ", role:" + role + "]");
        clientIdToRole.put(clientId, role);
        int uid = Binder.getCallingUid();
        uidToRole.put(uid, role);
    }

    /**
     * Sets the SDK version for the specified ID.
     */
    public void setSdkVersion(String clientId, int version) {
        DMLog.i(TAG, PrivacyPrintUtils.getPriPrint(clientId, 4) + " sdk version:" + version);
        // An empty clientId or a version of 0 returns without storing, so getSdkVersion keeps
        // returning the earlier value, or 0 if there was none.
        if (Objects.equals(clientId, "") || version == 0) {
            return;
        }
        clientIdToSdkVersion.put(clientId, version);
    }
}
