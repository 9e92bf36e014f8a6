/*
 * Defines the launcher card services that other modules reach through the route-based
 * ServiceImplManager. It covers guard-time control, building PendingIntents for card clicks,
 * plugins and the edit screen, clearing cards, and theme changes. It also covers login listeners
 * and Bluetooth state fences keyed by MAC address. Callers get the implementation from inst(),
 * which looks it up under the same string as PATH.
 */
package com.hihonor.magichome.widget_api;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hihonor.magichome.widget_api.bean.LauncherCardInfo;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.util.List;

public interface ILauncherCardOutService extends IService {
    /**
     * Must stay equal to the literal used in inst(). Otherwise lookups miss the registered
     * implementation.
     */
    String PATH = "Widget_ILauncherCardOutService";


    /**
     * Casts whatever ServiceImplManager returns for this key. A registration of another type fails
     * here with a ClassCastException.
     */
    static ILauncherCardOutService inst() {
        return (ILauncherCardOutService) ServiceImplManager.inst().getService("Widget_ILauncherCardOutService");
    }

    void appendGuardTime();

    void cancelGuardTime();

    LauncherCardInfo requireOldVersionLauncherCardInfo();

    /**
     * The four card-click builders share one signature: context, an int i, an extra Bundle, extra
     * intent flags and the card id.
     */
    PendingIntent getSingleCardClickPendingIntent(Context context, int i, Bundle extBundle, int extIntFlag, int cardId);

    PendingIntent getMultiCardClickPendingIntent(Context context, int i, Bundle extBundle, int extIntFlag, int cardId);

    PendingIntent getSwitchClickPendingIntent(Context context, int i, Bundle extBundle, int extIntFlag, int cardId);

    PendingIntent getTempClickPendingIntent(Context context, int i, Bundle extBundle, int extIntFlag, int cardId);

    void clearDeviceCard();

    void clearFamilyCard();

    void clearSceneCard();

    void cleanOldVersionLauncherCard();

    boolean changeTheme(@NonNull Context context);

    void startEditActivity(Context context, int i, int cardId);

    PendingIntent getPendingIntentStartPlugin(@NonNull Context context, LiteDevice lightt, int requestCode, int flags, String path);

    PendingIntent getPendingIntentStartPlugin(@NonNull Context context, LiteDevice lightt, int requestCode, int flags, String path, String action);

    PendingIntent getStartEditPendingIntent(@NonNull Context context, int requestCode, int flags, int iconPosition, int cardId, String path);

    void registerLoginListener(LoginCallback listener);

    /**
     * Adds fences for these MACs; removeBtStateFence takes the same list form to undo them.
     */
    void registerBtStateFence(List<String> macList);

    /**
     * 移除卡片的蓝牙状态监听
     *
     * @param macList 卡片的mac地址
     */
    void removeBtStateFence(List<String> macList);

    String getSingleConfigure(String cardMac);
}
