/*
 * Maps a home dialog record to the handler that will show it: the record's key picks the handler
 * class, and the record's UI model is passed to that handler's constructor. Only the key
 * "deviceEvent" yields a handler. A null record or any other key is logged and returns null, so
 * callers must check the result before using it.
 */
package com.hihonor.magichome.home.homepage.homedialog.main;

import androidx.annotation.Nullable;

import com.hihonor.magichome.home.homepage.homedialog.base.DialogPopupHandler;
import com.hihonor.magichome.home.homepage.homedialog.base.HomeDialogInfo;
import com.hihonor.magichome.home.homepage.homedialog.base.HomeDialogUIModel;
import com.hihonor.magichome.home.homepage.homedialog.deviceevent.DeviceEventDialogPopupHandler;
import com.hihonor.magichome.utils.LogUtil;

/**
 * DialogPopupHandlerFactory
 */
public final class DialogPopupHandlerFactory {

    private static final String TAG = "DialogPopupHandlerFactory";

    /**
     * 创建handler
     *
     * @param homeDialogInfo 信息
     * @return 结果
     */
    @Nullable
    public static DialogPopupHandler createHandler(HomeDialogInfo homeDialogInfo) {
        if (homeDialogInfo == null) {
            LogUtil.logWarn(TAG, "resultHandler: homeDialogInfo is null");
            return null;
        }
        String type = homeDialogInfo.getKey();
        LogUtil.logInfo(TAG, "type/priority value is " + type + "/" + homeDialogInfo.getType());
        HomeDialogUIModel uiModel = homeDialogInfo.getUiModel();
        // The match is exact and case-sensitive, so a key such as "DeviceEvent" falls through to
        // the null result.
        if ("deviceEvent".equals(type)) {
            return new DeviceEventDialogPopupHandler(uiModel);
        }
        LogUtil.logError(TAG, "resultHandler: unknown input type, " + type);
        return null;
    }
}
