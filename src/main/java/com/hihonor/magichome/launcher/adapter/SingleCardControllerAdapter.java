/*
 * Ties the shared card adapter to the single section of stored launcher card info. Widget ids,
 * per-widget info and removals all go through that section, and each widget gets a
 * SingleCardController. Provider names are stored through a service looked up in
 * ServiceImplManager, and nothing is written when the name is unchanged.
 */
package com.hihonor.magichome.launcher.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.launcher.controller.SingleCardController;
import com.hihonor.magichome.widget_api.ILauncherCardInfoService;
import com.hihonor.magichome.widget_api.ILocalServiceProvider;
import com.hihonor.magichome.widget_api.bean.LauncherCardInfo;
import com.hihonor.magichome.widget_api.bean.LauncherCardInfo.Info;
import com.hihonor.magichome.widget_core.WidgetCoreDataManager;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.util.ArrayList;
import java.util.List;

public class SingleCardControllerAdapter extends AbsCardControllerAdapter<SingleCardController>
{

    private final static String TAG = "SingleCardControllerAdapter";

    public SingleCardControllerAdapter(Context context)
    {
        super(context);
    }

    @Override
    public void removeProviderInfo(LauncherCardInfo.Builder builder, int widgetId) {
        // Invoked inside removeInfos, so all removed ids leave the single section in one update.
        builder.getSingleBuilder().removeInfo(widgetId);
    }

    @Override
    public void saveProvider(String provider, int widgetId) {
        ILocalServiceProvider iLocalServiceProvider
            = (ILocalServiceProvider) ServiceImplManager.inst()
            .getService("WIDGET_LOCAL_SERVICE_PROVIDER");
        // No service registered under the key means the provider is not saved at all.
        if (iLocalServiceProvider == null) return;
        ILauncherCardInfoService launcherCardInfoService = iLocalServiceProvider.getLauncherCardInfoService();
        LauncherCardInfo launcherCardInfo = launcherCardInfoService.requestData();
        // Uses the default Info when the widget has no entry yet, so a first save creates one.
        LauncherCardInfo.Info info = launcherCardInfo.getSingle().getInfoOrDefault(widgetId,
            LauncherCardInfo.Info.getDefaultInstance());
        String beforeProvider = info.getProviderName();
        // TextUtils.equals compares null-aware. A repeated save of the same name is skipped
        // without an update.
        if (TextUtils.equals(beforeProvider, provider)) return;
        launcherCardInfoService.updateCardInfo(builder -> {
            // The written entry is the snapshot read above, with the provider name swapped.
            putProviderInfo(info, provider, widgetId, builder);
        });
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Copies info with the new name into the single sub-builder under widgetId, replacing any old
     * entry, and sets that sub-builder back.
     */
    private static void putProviderInfo(Info info, String provider, int widgetId, LauncherCardInfo.Builder builder) {
        Info.Builder infoBuilder = info.toBuilder().setProviderName(provider);
        builder.setSingle(builder.getSingleBuilder().putInfo(widgetId, infoBuilder.build()));
    }

    @Override
    public SingleCardController createController(int widgetId, Context context) {
        return new SingleCardController(widgetId);
    }

    @Override
    public Info getInfo(LauncherCardInfo launcherCardInfo, int widgetId) {
        // Returns the default instance for unknown ids, never null, so the fence code can read the
        // device fields directly.
        return launcherCardInfo.getSingle().getInfoOrDefault(widgetId,
            LauncherCardInfo.Info.getDefaultInstance());
    }

    @Override
    public List<Integer> getWidgetIds() {
        ILauncherCardInfoService launcherCardInfoService
            = WidgetCoreDataManager.inst.getLauncherCardInfoService();
        if (launcherCardInfoService == null) {
            return new ArrayList<>();
        }
        LauncherCardInfo launcherCardInfo = launcherCardInfoService.requestData();
        return new ArrayList<>(launcherCardInfo.getSingle().getInfoMap().keySet());
    }
}
