/*
 * RxJava error consumer for a plugin-info reset. It logs the error message and the delivering
 * thread and does not rethrow, so the failure goes no further.
 */
package com.hihonor.magichome.devicemanager.data;

import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.functions.Consumer;

class PluginResetErrorConsumer implements Consumer<Throwable> {

    private final HomeRepository owner;

    PluginResetErrorConsumer(HomeRepository owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable error) throws Throwable {
        LogUtil.logError(HomeRepository.getLogTag(), "getUsualListByHome resetPluginInfo error = " + error.getMessage());
        // The thread string shows which scheduler delivered the error.
        LogUtil.logInfo("getUsualListByHome-accept-throwable", Thread.currentThread().toString());
    }
}
