/*
 * Builds the widget sub-views of a device card (icon, progress, title and quick switch menu) as
 * RemoteViews, and the PendingIntents their clicks fire. setData must run before any view builder,
 * because every builder reads the stored context, device, card id, card type and index.
 * getTitleView applies the shared defaults, then hands the same RemoteViews to the subclass's
 * bindCardContent, then attaches the click intents. Each intent method looks up the card service
 * by name and returns null when it is not registered, which leaves the matching view with no click
 * action.
 */
package com.hihonor.magichome.launcher.ui.processor;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.launcher.ui.utils.CardViewHelper;
import com.hihonor.magichome.launcher_widget_controller.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.TransFitUtil;
import com.hihonor.magichome.utils.agreement.DeviceUtilNew;
import com.hihonor.magichome.widget_api.ILauncherCardOutService;
import com.hihonor.magichome.widget_api.LCardType;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.melmerix.aroute_extension.service.ServiceImplManager;

public abstract class AbsDeviceViewProcessor implements IDeviceViewProcessor {
    private static final String TAG = "AbsDeviceViewProcessor";
    // 设备信息
    public LiteDevice device;
    // 上下文
    public Context context;
    // 卡片id
    public int cardId;
    // 卡片的类型
    public LCardType cardType;
    /**
     * Position of the card within the widget. It is passed to every PendingIntent and is also
     * stored in the refresh bundle under "widget_index".
     */
    public int widgetIndex;

    /**
     * 子类实现 卡片内容部分的数据绑定
     *
     * @param remoteView 容器
     */
    public abstract void bindCardContent(RemoteViews remoteView, boolean isShowMsg);

    @Override
    public RemoteViews getIconView(Bitmap bitmap) {
        // A null bitmap hides the icon image instead of showing an empty slot. The shared-device
        // label is shown only when the device is shared, so the device must already be set.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_control_card_icon);
        if (bitmap == null) {
            LogUtil.logInfo(TAG, "getIconView bitmap == null");
            remoteViews.setViewVisibility(R.id.devicon, View.GONE);
        } else {
            LogUtil.logInfo(TAG, "getIconView bitmap != null");
            remoteViews.setViewVisibility(R.id.devicon, View.VISIBLE);
            remoteViews.setImageViewBitmap(R.id.devicon, bitmap);
        }
        remoteViews.setViewVisibility(R.id.ll_sharedText,
                device.getIsSharedDevice() ? View.VISIBLE : View.GONE);
        return remoteViews;
    }

    @Override
    public RemoteViews getProgressView() {
        // Returns the progress layout with nothing bound to it.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_control_card_progress);
        return remoteViews;
    }

    @Override
    public void setData(
            Context context, LiteDevice device, int widgetId, LCardType cardType, int widgetIndex) {
        // The fields are stored as given. Only the debug log below guards against a null device,
        // and the view builders dereference device directly, so a non-null device is expected
        // before any view is built.
        this.device = device;
        this.context = context;
        this.cardId = widgetId;
        this.cardType = cardType;
        this.widgetIndex = widgetIndex;

        LogUtil.logInfo(TAG, "setData");

        if (this.device != null) {
            LogUtil.logDebug(TAG, "mLiteDevice DeviceType:" + this.device.getDeviceType() + ",devType:" + this.device.getDevType());
        }
    }

    @Override
    public PendingIntent getPluginPendingIntent() {
        // The card service is fetched from the registry by its string key on every call, nothing
        // is cached, and a missing service gives a null intent.
        ILauncherCardOutService service =
                (ILauncherCardOutService) ServiceImplManager.inst()
                        .getService("Widget_ILauncherCardOutService");
        if (service == null) {
            return null;
        }

        return service.getPendingIntentStartPlugin(
                Server.appInfo.get().getContext(), device, cardId, widgetIndex, cardType.name());
    }

    public PendingIntent getMessagePendingIntent() {
        ILauncherCardOutService service =
                (ILauncherCardOutService) ServiceImplManager.inst()
                        .getService("Widget_ILauncherCardOutService");
        if (service == null) {
            return null;
        }
        // Same target as the plugin intent but with the extra "msg" argument. The title area uses
        // it when a message badge is shown.
        return service.getPendingIntentStartPlugin(
                Server.appInfo.get().getContext(),
                device,
                cardId,
                widgetIndex,
                cardType.name(),
                "msg");
    }

    public PendingIntent getSwitchPendingIntent() {
        ILauncherCardOutService service =
                (ILauncherCardOutService) ServiceImplManager.inst()
                        .getService("Widget_ILauncherCardOutService");
        if (service == null) {
            return null;
        }
        // The bundle carries the device data plus the card-type code under "widget_mode", and the
        // intent is tied to the switchinfo view id.
        Bundle bundle = CardViewHelper.buildDeviceBundle(device, cardId);
        bundle.putInt("widget_mode", CardViewHelper.getCardTypeCode(cardType));
        return service.getSwitchClickPendingIntent(context, R.id.switchinfo, bundle, cardId,
                widgetIndex);
    }

    public PendingIntent getRefreshPendingIntent() {
        ILauncherCardOutService service =
                (ILauncherCardOutService) ServiceImplManager.inst()
                        .getService("Widget_ILauncherCardOutService");
        if (service == null) {
            return null;
        }

        // The card-type code picks which service method builds the refresh intent.
        Bundle bundle = CardViewHelper.buildDeviceBundle(device, cardId);
        int cardTypeCode = CardViewHelper.getCardTypeCode(cardType);
        bundle.putInt("widget_mode", cardTypeCode);
        bundle.putInt("widget_index", widgetIndex);

        // Code 1 builds a single-card intent, 2 a multi-card intent and 3 a temp intent. Any other
        // code falls through to null, so the refresh icon then has no click action.
        if (cardTypeCode == 1) {
            return service.getSingleCardClickPendingIntent(
                    Server.appInfo.get().getContext(),
                    R.id.widget_refresh_icon,
                    bundle,
                    cardId,
                    widgetIndex);
        } else if (cardTypeCode == 2) {
            return service.getMultiCardClickPendingIntent(
                    Server.appInfo.get().getContext(),
                    R.id.widget_refresh_icon,
                    bundle,
                    cardId,
                    widgetIndex);
        } else if (cardTypeCode == 3) {
            return service.getTempClickPendingIntent(Server.appInfo.get().getContext(),
                    R.id.widget_refresh_icon,
                    bundle, cardId, widgetIndex);
        }

        return null;
    }

    /**
     * True only for data sources 1, 2 and 3. A source of 0, for example, returns false, and
     * getTitleView then hides the refresh icon.
     */
    public boolean hasDataSource() {
        int dataSource = device.getDataSource();
        LogUtil.logInfo(
                "mLiteDevice",
                "dataSource:" + dataSource + ",getIsSharedDevice:" + device.getIsSharedDevice());
        return dataSource == 1 || dataSource == 2 || dataSource == 3;
    }

    @Override
    public RemoteViews getTitleView(boolean isShowMsg, boolean isSettingView) {
        LogUtil.logDebug(TAG, "getTitleContainer mLiteDevice deviceName=" + device.getName() + ",roomName=" + device.getRoomName());
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_control_card_title);
        // The theme check chooses between two icon sets. Both branches set the same four images,
        // and all three battery slots use the same box drawable.
        if (TransFitUtil.isTransFit()) {
            remoteViews.setImageViewResource(R.id.widget_refresh_icon,
                    R.drawable.icsvg_public_drawable_refresh_widget_trans_transfit);
            // 耳机的电量
            remoteViews.setImageViewResource(R.id.batteryIconBox,
                    R.drawable.ic_earphone_box_widget_trans_transfit);
            remoteViews.setImageViewResource(R.id.batteryIconLeft,
                    R.drawable.ic_earphone_box_widget_trans_transfit);
            remoteViews.setImageViewResource(R.id.batteryIconRight,
                    R.drawable.ic_earphone_box_widget_trans_transfit);
        } else {
            remoteViews.setImageViewResource(R.id.widget_refresh_icon,
                    R.drawable.icsvg_public_drawable_refresh_widget_trans);
            // 耳机的电量
            remoteViews.setImageViewResource(R.id.batteryIconBox,
                    R.drawable.ic_earphone_box_widget_trans);
            remoteViews.setImageViewResource(R.id.batteryIconLeft,
                    R.drawable.ic_earphone_box_widget_trans);
            remoteViews.setImageViewResource(R.id.batteryIconRight,
                    R.drawable.ic_earphone_box_widget_trans);
        }
        // The title text always shows the device name. The room name is only logged.
        remoteViews.setTextViewText(R.id.cardTitle, device.getName());

        // All three battery layouts start hidden. Because bindCardContent runs afterwards on the
        // same RemoteViews and its actions are applied later, a subclass can show the one it
        // needs.
        remoteViews.setViewVisibility(R.id.batteryLayout_family, View.GONE);
        remoteViews.setViewVisibility(R.id.batteryLayout1, View.GONE);
        remoteViews.setViewVisibility(R.id.single_batteryLayout, View.GONE);

        remoteViews.setViewVisibility(R.id.widget_refresh_icon,
                hasDataSource() ? View.VISIBLE : View.GONE);

        // The subclass binds its content after the defaults but before the click intents below.
        // Any click intent it sets on the title, subtitle, family battery or refresh views is
        // therefore replaced by the ones set here.
        bindCardContent(remoteViews, isShowMsg);
        // With a message pending, the badge dot shows and the three title-area views open the
        // message intent; otherwise they open the plugin. A settings preview gets null for every
        // click. Each call here repeats the service lookup.
        if (isShowMsg) {
            remoteViews.setViewVisibility(R.id.badgeDot, View.VISIBLE);
            remoteViews.setOnClickPendingIntent(R.id.cardTitle,
                    isSettingView ? null : getMessagePendingIntent());
            remoteViews.setOnClickPendingIntent(R.id.llSubTitle,
                    isSettingView ? null : getMessagePendingIntent());
            remoteViews.setOnClickPendingIntent(R.id.batteryLayout_family,
                    isSettingView ? null : getMessagePendingIntent());
        } else {
            remoteViews.setViewVisibility(R.id.badgeDot, View.GONE);
            remoteViews.setOnClickPendingIntent(R.id.cardTitle,
                    isSettingView ? null : getPluginPendingIntent());
            remoteViews.setOnClickPendingIntent(R.id.llSubTitle,
                    isSettingView ? null : getPluginPendingIntent());
            remoteViews.setOnClickPendingIntent(R.id.batteryLayout_family,
                    isSettingView ? null : getPluginPendingIntent());
        }
        // The refresh click is attached even when hasDataSource hid the icon.
        remoteViews.setOnClickPendingIntent(R.id.widget_refresh_icon,
                isSettingView ? null : getRefreshPendingIntent());
        return remoteViews;
    }

    @Override
    public RemoteViews getQuickMenuView(boolean isSettingView) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_control_card_quick_menu);
        // Only the switch backgrounds depend on the theme, and they are set before the status
        // check, so even a hidden menu carries them.
        if (TransFitUtil.isTransFit()) {
            remoteViews.setInt(R.id.switchinfo, "setBackgroundResource",
                    R.drawable.ic_shut_bold_on_trans_transfit);
            remoteViews.setInt(R.id.switchinfo_off, "setBackgroundResource",
                    R.drawable.ic_shut_bold_trans_transfit);
        } else {
            remoteViews.setInt(R.id.switchinfo, "setBackgroundResource",
                    R.drawable.ic_shut_bold_on_trans);
            remoteViews.setInt(R.id.switchinfo_off, "setBackgroundResource",
                    R.drawable.ic_shut_bold_trans);
        }
        // The menu starts hidden. A switch status of 0 returns at once, so it stays hidden and no
        // switch intent is built.
        remoteViews.setViewVisibility(R.id.quickmenuLayout, View.GONE);

        if (device.getSwitchStatus() == 0) {
            return remoteViews;
        }

        // One switch intent is built and shared by whichever branch applies. It is built for any
        // status other than 0, even one that matches no branch.
        final PendingIntent pendingIntent = getSwitchPendingIntent();

        // Status 2 shows the "on" container, and the click goes on switchinfo.
        if (device.getSwitchStatus() == 2) {
            remoteViews.setViewVisibility(R.id.quickmenuLayout, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.switchinfo_on_container, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.switchinfo_off_container, View.GONE);
            remoteViews.setOnClickPendingIntent(
                    R.id.switchinfo, isSettingView ? null : pendingIntent);
        } else if (device.getSwitchStatus() == 1) {
            remoteViews.setViewVisibility(R.id.quickmenuLayout, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.switchinfo_on_container, View.GONE);
            remoteViews.setViewVisibility(R.id.switchinfo_off_container, View.VISIBLE);
            remoteViews.setOnClickPendingIntent(
                    R.id.switchinfo_off, isSettingView ? null : pendingIntent);
            // Alpha is set only when this device check passes; otherwise the container keeps the
            // alpha from its layout.
            if (DeviceUtilNew.isHonorMagicApi33()) {
                remoteViews.setFloat(R.id.switchinfo_off_container, "setAlpha", 1.0f);
            }
        } else if (device.getSwitchStatus() == 3) {
            remoteViews.setViewVisibility(R.id.quickmenuLayout, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.switchinfo_on_container, View.GONE);
            remoteViews.setViewVisibility(R.id.switchinfo_off_container, View.VISIBLE);
            remoteViews.setOnClickPendingIntent(
                    R.id.switchinfo_off, isSettingView ? null : pendingIntent);
            if (DeviceUtilNew.isHonorMagicApi33()) {
                remoteViews.setFloat(R.id.switchinfo_off_container, "setAlpha", 0.38f);
            }
        }

        return remoteViews;
    }
}
