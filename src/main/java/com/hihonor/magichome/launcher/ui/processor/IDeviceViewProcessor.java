package com.hihonor.magichome.launcher.ui.processor;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.hihonor.magichome.widget_api.LCardType;
import com.hihonor.magichome.widget_api.bean.LiteDevice;

/**
 * 设备卡片设置界面--设备卡片 样式处理接口 作用： 根据不同的品类，选择不同的子类进行视图的显示与绑定
 *
 */
public interface IDeviceViewProcessor {
    /**
     * 绑定数据
     *
     * @param device       设备信息
     * @param cardId       卡片id
     * @param cardType     卡片类型
     */
    void setData(Context context, LiteDevice device, int cardId, LCardType cardType, int widgetIndex);

    /**
     * In AbsDeviceViewProcessor this returns null when the card-out service is not registered, and
     * getTitleView then passes that null straight to setOnClickPendingIntent, so title clicks do
     * nothing.
     */
    PendingIntent getPluginPendingIntent();

    /**
     * 图标容器（图标 ：图标名称，电量）的样式
     *
     * @param bitmap 设备图标
     * @return 图标容器
     */
    RemoteViews getIconView(Bitmap bitmap);

    /**
     * 获取进度视图
     */
    RemoteViews getProgressView();

    /**
     * 标题容器（标题文本 + 消息按钮）的样式
     *
     * @return 标题容器
     */
    RemoteViews getTitleView(boolean isShowMsg, boolean isSettingView);

    /**
     * 快捷菜单容器（开关快捷入口）的样式
     *
     * @return 快捷菜单容器
     */
    RemoteViews getQuickMenuView(boolean isSettingView);
}
