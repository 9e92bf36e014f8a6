/*
 * A singleton logic that drives every instance held by LogicRegistry. Its own initialize fans out
 * to each registered logic in map order, passing the same context and handler plus the service
 * stored on the manager. Its uninitialize fans out the same way for teardown. The registered
 * instances live in one static map, and each one's own initialized flag turns a second setup into
 * a warning.
 */
package com.hihonor.parentcontrol.parentaar.logic;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.Map.Entry;

/**
 * logic manager class.
 */
public class LogicManager extends AbsLogic {
    private static final String TAG = "LogicManager";

    private static LogicManager instance;

    @Nullable
    public AbsLogic getLogicByName(String uniqueName) {
        // Null or empty names return null, as does a name with no registered logic. Keys are
        // compared with equals, so "AlertLogic" matches and "alertlogic" does not.
        if (uniqueName == null || TextUtils.isEmpty(uniqueName)) {
            Logger2.error(TAG, "getLogicByName ->> get invalid parameter.");
            return null;
        }

        for (Entry<String, AbsLogic> item : LogicRegistry.getLogics().entrySet()) {
            if (uniqueName.equals(item.getKey())) {
                return item.getValue();
            }
        }

        return null;
    }

    @Override
    public void onInitialize(Context context, Handler handler) {
        Logger2.debug(TAG, "init ->> begin.");

        for (Entry<String, AbsLogic> item : LogicRegistry.getLogics().entrySet()) {
            String key = item.getKey();
            Logger2.debug(TAG, "Add Logic ' " + key + " ' begin.");

            long start = System.currentTimeMillis();
            // getService() already holds the manager's service here because AbsLogic.initialize
            // assigns it before calling this hook. The elapsed milliseconds for each logic are
            // logged.
            item.getValue().initialize(context, handler, getService());
            long end = System.currentTimeMillis();
            Logger2.debug(TAG, "Add Logic ' " + key + " ' end, cost " + (end - start));
        }
    }

    private LogicManager() {
    }

    public static LogicManager getInstance() {
        if (instance == null) {
            instance = new LogicManager();
        }
        return instance;
    }

    @Override
    public void onUninitialize() {
        Logger2.debug(TAG, "uninit ->> begin.");

        for (Entry<String, AbsLogic> item : LogicRegistry.getLogics().entrySet()) {
            // Each child runs its own uninitialize, so a child that was never initialized only
            // logs a warning.
            item.getValue().uninitialize();
        }
    }
}
