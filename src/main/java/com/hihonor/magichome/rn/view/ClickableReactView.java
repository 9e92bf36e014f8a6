/*
 * A FrameLayout that React Native can host and that turns native taps and long presses into JS
 * events. The constructors make the view clickable and register the view itself as both its click
 * and long-click listener. Each callback wraps its work in instrumentation enter/exit calls, logs,
 * and sends an event with an empty map through RCTEventEmitter, addressed by the view's id. The
 * event names are the ones RctClickViewManager exports.
 */
package com.hihonor.magichome.rn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
@Keep
public class ClickableReactView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * These strings are also the keys and registration names exported by RctClickViewManager, so
     * both sides must keep the same values for events to reach JS.
     */
    public static String EVENT_ON_VIEW_CLICK = "onViewClick";
    public static String EVENT_ON_VIEW_LONG_CLICK = "onViewLongClick";

    public ClickableReactView(@Nullable Context context) {
        this(context, null);
    }

    public ClickableReactView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableReactView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    private void emitEvent(String event, @Nullable WritableMap params) {
        // The cast needs the view to have been built with a ReactContext, as RctClickViewManager
        // does with its ThemedReactContext; a plain Context would throw ClassCastException here.
        ReactContext reactContext = (ReactContext) getContext();
        if (reactContext != null) {
            // getId() is the React tag the UI manager gave this view, which routes the event to
            // the matching JS component.
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), event, params);
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        Log.i("ClickableReactView", "onViewClick");
        emitEvent(EVENT_ON_VIEW_CLICK, Arguments.createMap());
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onLongClick(View view) {
        NBSActionInstrumentation.onLongClickEventEnter(view);
        Log.i("ClickableReactView", "onViewLongClick");
        emitEvent(EVENT_ON_VIEW_LONG_CLICK, Arguments.createMap());
        NBSActionInstrumentation.onLongClickEventExit();
        // Returning true consumes the long press, so Android does not also deliver a click for the
        // same gesture.
        return true;
    }
}
