/*
 * Turns page results and exceptions into (PageEvent, PageStateInfo) pairs and posts them to a
 * MutableLiveData that a page observes. postPageEvent sends most events with an empty info. Only
 * for LOAD_EMPTY does it add a default message and a sized icon. postExceptionEvent always posts
 * LOAD_FAIL; only a ResponseException2 gets the server-connection message and icon, a hidden
 * refresh button and the retry task on tap. Both post through setValue, so both must be called on
 * the main thread.
 */
package com.hihonor.parentcontrol.parentaar.ui.state;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.ResponseException2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 将页面事件和异常转换为页面状态信息
 */
@NBSInstrumented
public class PageStatusHelper2 {

    /**
     * 发送页面事件,空数据时附带默认的提示文字和图标
     *
     * @param pageState 页面状态
     * @param event 页面事件
     */
    public static void postPageEvent(MutableLiveData<Pair<PageEvent, PageStateInfo>> pageState, PageEvent event) {
        Logger2.info("PageStatusHelper", "handlePageEvent: " + event);
        // An empty info makes the controller fall back to its built-in texts and icons.
        Pair<PageEvent, PageStateInfo> eventPair = Pair.create(event, PageStateInfo.newBuilder().build());
        if (event != PageEvent.LOAD_EMPTY) {
            pageState.setValue(eventPair);
            return;
        }
        // Uses the application context from AppContextHolder, and only to read resources.
        final Context context = AppContextHolder.getContext();
        Drawable emptyIcon = AppCompatResources.getDrawable(context, R.drawable.icsvg_public_community_messages_bold);
        // If the icon cannot load, nothing at all is posted for LOAD_EMPTY.
        if (emptyIcon == null) {
            return;
        }
        emptyIcon.setTint(context.getColor(R.color.ic_layer_01));
        // Wrapping in a one-layer LayerDrawable lets the layer's size and gravity be set below.
        LayerDrawable msgEmptyIcon = new LayerDrawable(new Drawable[]{emptyIcon.mutate()});
        // The image_size dimension is used for both sides, so the icon is square and centred.
        int imageCubeSize = context.getResources().getDimensionPixelSize(R.dimen.image_size);
        msgEmptyIcon.setLayerSize(0, imageCubeSize, imageCubeSize);
        msgEmptyIcon.setLayerGravity(0, Gravity.CENTER);
        PageStateInfo pageStateInfo = PageStateInfo.newBuilder()
                .setEmptyMessage(context.getString(R.string.msg_no_data))
                .setEmptyIcon(msgEmptyIcon)
                .build();
        pageState.setValue(Pair.create(event,pageStateInfo));
    }

    /**
     * 发送加载失败事件,点击错误页面时执行重试任务
     *
     * @param tag 日志标签
     * @param pageState 页面状态
     * @param exception 异常
     * @param retryTask 重试任务
     */
    public static void postExceptionEvent(String tag, MutableLiveData<Pair<PageEvent, PageStateInfo>> pageState,
            Throwable exception, Runnable retryTask) {
        Logger2.info(tag, "handleExceptionEvent");
        // Any other throwable, and null, takes the default path.
        ResponseException2 responseException = exception instanceof ResponseException2 ?
                (ResponseException2) exception : null;
        if (responseException == null) {
            Logger2.info(tag, "handleExceptionEvent default");
            // Only a reload listener is set, so the controller shows its network text, WLAN icon
            // and visible refresh button.
            PageStateInfo pageStateInfo = PageStateInfo.newBuilder()
                    .setClickListener(view -> onReloadClick(retryTask, view))
                    .build();
            pageState.setValue(Pair.create(PageEvent.LOAD_FAIL,pageStateInfo));
            return;
        }
        Logger2.info(tag, "handleExceptionEvent exception " + responseException.getMessage());
        final Context context = AppContextHolder.getContext();
        String errorMessage = context.getString(R.string.connect_service_fail);
        Drawable errorIcon = AppCompatResources.getDrawable(context, R.drawable.icsvg_public_storage_bold);
        // If the drawable fails to load, the icon stays null and the controller uses its WLAN
        // default.
        LayerDrawable emptyIcon = null;
        if (errorIcon != null) {
            errorIcon.setTint(context.getColor(R.color.magic_color_quaternary));
            emptyIcon = new LayerDrawable(new Drawable[]{errorIcon.mutate()});
            int imageCubeSize = context.getResources().getDimensionPixelSize(R.dimen.image_size);
            emptyIcon.setLayerSize(0, imageCubeSize, imageCubeSize);
        }
        // The refresh button is hidden, so tapping the page is the way to retry.
        PageStateInfo pageStateInfo = PageStateInfo.newBuilder()
                .setErrorMessage(errorMessage)
                .setErrorIcon(emptyIcon)
                .setHideRefreshButton(true)
                .setClickListener(v -> onRetryClick(retryTask, v))
                .build();
        pageState.setValue(Pair.create(PageEvent.LOAD_FAIL,pageStateInfo));
    }
    
    /**
     * A null retryTask makes the tap do nothing except the instrumentation call.
     */
    private static void onRetryClick(Runnable retryTask, View v) {
        if (retryTask != null) {
            retryTask.run();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Behaves like onRetryClick; the default exception path uses this one.
     */
    private static void onReloadClick(Runnable retryTask, View v) {
        if (retryTask != null) {
            retryTask.run();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
