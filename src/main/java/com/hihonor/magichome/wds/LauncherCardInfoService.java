/*
 * Exposes launcher card data through ILauncherCardInfoService by forwarding every call to the
 * WidgetDataStoreCenter singleton, so reads, updates, observation and refresh all act on the same
 * shared store and keep no state here.
 */
package com.hihonor.magichome.wds;

import com.hihonor.magichome.wds.datastore.WidgetDataStoreCenter;
import com.hihonor.magichome.widget_api.ILauncherCardInfoService;
import com.hihonor.magichome.widget_api.bean.LauncherCardInfo;

import io.reactivex.rxjava3.core.Flowable;

import java.util.function.Consumer;

public class LauncherCardInfoService implements ILauncherCardInfoService {
    @Override
    public void refresh() {
        WidgetDataStoreCenter.getInstance().syncClearLauncherCard();
    }

    @Override
    public void updateCardInfo(Consumer<LauncherCardInfo.Builder> info) {
        WidgetDataStoreCenter.getInstance().updateLauncherCardInfo(info);
    }

    /**
     * Returns the store's stream as is, so subscribers get whatever emissions and threading the
     * store provides.
     */
    @Override
    public Flowable<LauncherCardInfo> observeCardInfo() {
        return WidgetDataStoreCenter.getInstance().observeLauncherCardData();
    }

    @Override
    public LauncherCardInfo requestData() {
        return WidgetDataStoreCenter.getInstance().getLauncherCardInfo();
    }
}
