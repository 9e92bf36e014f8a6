/*
 * RxJava success consumer for a plugin-info reset; it logs the Boolean result and the delivering
 * thread and changes no state.
 */
package com.hihonor.magichome.devicemanager.data;

import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.functions.Consumer;

class PluginResetSuccessConsumer implements Consumer<Boolean> {

    private final HomeRepository owner;

    PluginResetSuccessConsumer(HomeRepository owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Boolean booleanResult) throws Throwable {
        LogUtil.logInfo(HomeRepository.getLogTag(), "getUsualListByHome resetPluginInfo success = " + booleanResult);
        // The thread string shows which scheduler delivered the result.
        LogUtil.logInfo("getUsualListByHome-accept-boolean", Thread.currentThread().toString());
    }
}
