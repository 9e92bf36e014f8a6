/*
 * Process-wide holder for the main process id and an initialized flag. init sets both, clear
 * restores -1 and false, and the volatile fields let other threads read the latest values.
 */
package com.hihonor.magichome.rn;

import com.hihonor.magichome.utils.LogUtil;

public class ReactVariableContainer {
    private static final String TAG = "ReactVariableContainer";
    public static volatile ReactVariableContainer instance;
    public volatile boolean initialized = false;

    /**
     * -1 means no id has been set.
     */
    public volatile int mainPid = -1;

    public static ReactVariableContainer getInstance() {
        // Double-checked locking: the volatile instance makes the unlocked first read see a fully
        // built object.
        if (instance == null) {
            synchronized (ReactVariableContainer.class) {
                if (instance == null) {
                    instance = new ReactVariableContainer();
                }
            }
        }
        return instance;
    }

    public void clear() {
        LogUtil.logInfo(TAG, "clear ReactVariableContainer");
        initialized = false;
        mainPid = -1;
    }

    public int getMainPid() {
        return mainPid;
    }

    public void init(int mainPid) {
        LogUtil.logInfo(TAG, "init, set mainProcessPid: " + mainPid);
        this.initialized = true;
        this.mainPid = mainPid;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
