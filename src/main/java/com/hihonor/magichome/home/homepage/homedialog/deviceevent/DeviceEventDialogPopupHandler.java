/*
 * Shows a device event dialog on the home page and handles its two buttons. handle reports the
 * show, then opens the dialog through BusinessDialogUtil. The dialog gets the stored UI model's
 * product id, sub-device type, title and description, plus lambdas bound to the click handlers.
 * The positive button reports its code, builds plugin start parameters from the device info and
 * starts the plugin. The plugin's callback refreshes the widget manager when asked to show the
 * detail page. The negative button only logs and reports its code.
 */
package com.hihonor.magichome.home.homepage.homedialog.deviceevent;

import androidx.fragment.app.Fragment;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.home.homepage.homedialog.base.DialogPopupHandler;
import com.hihonor.magichome.home.homepage.homedialog.base.HomeDialogInfo;
import com.hihonor.magichome.home.homepage.homedialog.base.HomeDialogUIModel;
import com.hihonor.magichome.home.homepage.homedialog.main.HomeDialogEventViewModel;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * Aiot device event Handler
 */
public class DeviceEventDialogPopupHandler extends DialogPopupHandler {
    private static final String TAG = "DeviceEventDialogPopupHandler";
    public HomeDialogUIModel uiModel;

    public DeviceEventDialogPopupHandler(HomeDialogUIModel uiModel) {
        this.uiModel = uiModel;
    }

    @Override
    public void handle(HomeDialogInfo dialogInfo, Fragment fragment, HomeDialogEventViewModel eventViewModel) {
        // The show is reported first, before any string lookup or dialog call.
        eventViewModel.reportDialogShow(dialogInfo);
        String cancel = fragment.getString(R.string.adddevice_cancel);
        String ok = fragment.getString(R.string.check);
        // Texts come from the uiModel given to the constructor, not from dialogInfo's own model.
        // The ok and cancel strings are passed last.
        BusinessDialogUtil.showMagicLinkDialog(fragment.requireContext(), R.mipmap.router_icon_xl, uiModel.getProdId(),
                uiModel.getSubDevType(), uiModel.getTitle(), uiModel.getDesc(), () -> onPositiveClick(eventViewModel, fragment), () -> onNegativeClick(eventViewModel), ok, cancel);

    }


    public final void onPositiveClick(HomeDialogEventViewModel eventViewModel, Fragment fragment) {
        LogUtil.logInfo(TAG, "setPositive");
        // Each button reports its own fixed event code to the view model.
        eventViewModel.reportBtnInto("031000011");
        DeviceInfo deviceInfo = uiModel.getDeviceInfo();
        StartPluginParam startPluginParam = null;

        // Without device info the plugin starts with a null parameter object; nodeId and devType
        // are copied only when device info is present.
        if (deviceInfo != null) {
            startPluginParam = StartPluginParam.newBuilder()
                    .setNodeId(deviceInfo.getNodeId())
                    .setDevType(deviceInfo.getDevType())
                    .build();
        }

        // The plugin callback passes its show flag and page string straight to openDetailPage,
        // together with the same deviceInfo.
        PluginApiManager.getInstance().startPlugin(
                fragment.requireContext(), deviceInfo, startPluginParam, (show, info) -> openDetailPage(deviceInfo, show,
                        info));
    }

    public static void onNegativeClick(HomeDialogEventViewModel eventViewModel) {
        LogUtil.logInfo(TAG, "onNegative");
        eventViewModel.reportBtnInto("031000012");
    }

    public static void openDetailPage(DeviceInfo deviceInfo, boolean showDetail, String pageSrc) {
        LogUtil.logInfo(TAG, "start detail page " + showDetail);
        // Only a true flag refreshes the widget manager for this device; a false flag only logs.
        if (showDetail) {
            CreateWidgetDialogManager.getInstance().refreshWidgetManager(deviceInfo);
        }
    }
}
