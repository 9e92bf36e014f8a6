/*
 * Eagerly created singleton that carries one list of router configuration records between callers.
 */
package com.hihonor.comp.common.lib.utils;

import com.hihonor.comp.common.lib.db.dbtable.RouterCfgTable;

import java.util.ArrayList;

/**
 * TransObject class
 */
public class TransObject {
    private static volatile TransObject instance = new TransObject();

    private TransObject() {

    }

    public static TransObject getInstance() {
        return instance;
    }

    private ArrayList<RouterCfgTable> backupInfos;

    public ArrayList<RouterCfgTable> getBackupInfos() {
        return backupInfos;
    }

    /**
     * Keeps the caller's list reference as it is, so later changes to that list are seen through
     * getBackupInfos.
     */
    public void setBackupInfos(ArrayList<RouterCfgTable> backupInfos) {
        this.backupInfos = backupInfos;
    }
}
