/*
 * Receives the outcome of the account-info call made on each service connect and only logs it
 * under the DeviceProfileManager tag; neither outcome changes any state.
 */
package com.hihonor.magichome.devicemanager.data;

import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.utils.LogUtil;

class AccountInfoCallback implements DeviceCallback {

    private final DeviceConnectListener listener;

    AccountInfoCallback(DeviceConnectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFail(String s, String s1) {
        // Only the second argument, the error text, goes into the log; the first argument is
        // dropped.
        LogUtil.logInfo(DeviceProfileManager.getTag(), "bindServiceInternal, setAccountInfo, onFail, errorInfo = " + s1);
    }

    @Override
    public void onSuccess(Object object) {
        LogUtil.logInfo(DeviceProfileManager.getTag(), "bindServiceInternal, setAccountInfo, onSuccess");
    }
}
