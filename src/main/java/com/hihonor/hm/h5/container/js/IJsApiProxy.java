package com.hihonor.hm.h5.container.js;

import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import java.util.List;

/**
 * 容器提供给[JS]调用的API接口
 */
public interface IJsApiProxy {
    void setTitleBarVisible(boolean show);
    void setStatusBarStyle(String style, int stat, int end, int alphaStart, int alphaEnd);

    void showLoadingView(boolean show);
    /**
     * 注册H5事件
     * @param supportEvents 事件类型
     * @param onEventCallback 回调H5
     */
    void registerJsEvents(List<String> supportEvents, INotifyJsEvent onEventCallback);
    /**
     * 取消H5事件
     * @param supportEvents 事件类型
     */
    void unregisterJsEvents(List<String> supportEvents);
    interface IImplByActivity {
        /**
         * 更新整个页面的标题栏样式
         *
         * @param style 样式
         */
        void updateTitleBarStyle(String style, int stat, int cend, int statusAlpha, int navAlpha);
        default boolean isFullScreen(boolean full){
            return false;
        }
        /**
         * 设置标题栏是否可见
         *
         * @param show 显示标题栏
         */
        void setTitleBarVisible(boolean show);
    }
    /**
     * H5事件-通知js
     * */
    interface INotifyJsEvent {
        /**
         * 发送H5事件
         * @param event 事件名
         * @param data 要回传给H5的参数
         * @param response 用于接收处理H5调用结果,可为null
         */
        void notifyJsEvent(String event, @Nullable Object data, @Nullable Consumer<String> response);
    }
}
