/*
 * Describes access to launcher card info: a one-shot read, an observable stream, a refresh, and
 * updates applied through a builder.
 */
package com.hihonor.magichome.widget_api;

import com.hihonor.magichome.widget_api.bean.LauncherCardInfo;

import io.reactivex.rxjava3.core.Flowable;

import java.util.function.Consumer;

public interface ILauncherCardInfoService {

    LauncherCardInfo requestData();

    Flowable<LauncherCardInfo> observeCardInfo();

    void refresh();

    void updateCardInfo(Consumer<LauncherCardInfo.Builder> changer);
}
