/*
 * Turns page load events and load failures into (Event, PageContext) pairs and sets them on a
 * caller-supplied LiveData that a page observes for its status view. handlePageEvent gives most
 * events an empty context. For LOAD_EMPTY it builds a tinted icon and the no-message text.
 * handleExceptionEvent always posts LOAD_FAIL. A ResponseException gets a reload prompt, a storage
 * icon and a visible refresh button; any other throwable gets only a retry listener. Both retry
 * listeners run the caller's reload Runnable between instrumentation enter and exit calls.
 * Resources come from Server.appInfo's Context, and because LiveData.setValue is used, callers
 * must be on the main thread.
 */
package com.hihonor.magichome.msgcenter.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.app.IAppInfo;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.library.base.state.PageContext;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.domain.bean.ResponseException;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * description PageStatusHelper
 */
@NBSInstrumented
public class PageStatusHelper {
    private static final String TAG = "PageStatusHelper";

    public static void handlePageEvent(MutableLiveData<Pair<Event, PageContext>> liveData, Event event) {
        LogUtil.logInfo(TAG, "handlePageEvent: " + event);
        Pair<Event, PageContext> pair = Pair.create(event, PageContext.newBuilder().build());
        if (event == Event.LOAD_EMPTY) {
            Lazy<IAppInfo> iAppInfoLazy = Server.appInfo;
            Context context = iAppInfoLazy.get().getContext();
            Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.icsvg_public_community_messages_bold);
            // If the icon cannot be loaded, the method returns before setValue, so observers get
            // no event at all for this LOAD_EMPTY.
            if (drawable == null) {
                return;
            }
            drawable.setTint(context.getColor(R.color.ic_layer_01));
            // Wrapping the icon in a LayerDrawable lets the single layer be sized to a square of
            // the dp_96 dimension and centred.
            LayerDrawable layers = new LayerDrawable(new Drawable[]{drawable.mutate()});
            int size = context.getResources().getDimensionPixelSize(R.dimen.dp_96);
            layers.setLayerSize(0, size, size);
            layers.setLayerGravity(0, Gravity.CENTER);
            pair = Pair.create(event, PageContext.newBuilder().setEmptyMessage(iAppInfoLazy.get().getContext().getString(R.string.no_message)).setEmptyIcon(layers).build());
        }
        liveData.setValue(pair);
    }

    public static void handleExceptionEvent(String tag, MutableLiveData<Pair<Event, PageContext>> liveData, Throwable throwable, Runnable reloadRunn) {
        LogUtil.logInfo(tag, "handleExceptionEvent");
        ResponseException exception = null;
        // A null throwable also fails instanceof and takes the default branch.
        if (throwable instanceof ResponseException) {
            exception = (ResponseException) throwable;
        }
        if (exception != null) {
            LogUtil.logInfo(tag, "handleExceptionEvent exception " + exception.getMessage());
            Context context = Server.appInfo.get().getContext();
            String desc = context.getString(R.string.try_reloard);
            LayerDrawable layerDrawableOne = null;
            Drawable drawableOne = AppCompatResources.getDrawable(context, R.drawable.icsvg_public_storage_bold);
            // If the storage icon cannot be loaded, the error icon is left null, but the failure
            // is still posted.
            if (drawableOne != null) {
                drawableOne.setTint(context.getColor(R.color.magic_color_quaternary));
                layerDrawableOne = new LayerDrawable(new Drawable[]{drawableOne.mutate()});
            }
            PageContext pageContext = PageContext.newBuilder()
                .setErrorMessage(desc)
                .setErrorIcon(layerDrawableOne)
                .setHideRefreshButton(false)
                .setRetryListener(view -> onFailReloadClick(reloadRunn, view))
                .build();
            liveData.setValue(Pair.create(Event.LOAD_FAIL, pageContext));
        } else {
            LogUtil.logInfo(tag, "handleExceptionEvent default");
            // Only the retry listener is set here; the message, icon and refresh button visibility
            // stay at the builder's defaults.
            PageContext pageContext = PageContext.newBuilder()
                .setRetryListener(view -> onDefaultReloadClick(reloadRunn, view)).build();
            liveData.setValue(Pair.create(Event.LOAD_FAIL, pageContext));
        }
    }

    /**
     * A null reload Runnable is skipped, but the instrumentation enter and exit calls still happen
     * as a pair.
     */
    public static void onFailReloadClick(Runnable reloadRunn, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (reloadRunn != null) {
            reloadRunn.run();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public static void onDefaultReloadClick(Runnable reloadRunn, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (reloadRunn != null) {
            reloadRunn.run();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
