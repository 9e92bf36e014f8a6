/*
 * Finds a coin task handler by type. It walks the services registered under
 * CoinHandleTaskProcess.path, skips other object types, and returns the first whose getType equals
 * the argument, or null if none match.
 */
package com.hihonor.magichome.service;

import android.text.TextUtils;

import com.hihonor.magichome.process.CoinTaskProcess;
import com.melmerix.aroute_extension.service.ServiceImplManager;

public class CoinService {


    public static CoinHandleTaskProcess<CoinTaskProcess> findByType(String type) {
        for (Object service : ServiceImplManager.inst().getServices(CoinHandleTaskProcess.path)) {
            if (service instanceof CoinHandleTaskProcess) {
                CoinHandleTaskProcess taskProcess = ((CoinHandleTaskProcess) service);
                if (TextUtils.equals(taskProcess.getType(), type)) {
                    return taskProcess;
                }
            }
        }
        return null;
    }
}
