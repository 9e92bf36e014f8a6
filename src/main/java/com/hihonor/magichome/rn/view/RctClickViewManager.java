/*
 * Registers ClickableReactView with React Native under the JS name "ClickableReactView". It
 * creates each instance from the themed context. It forwards child add, remove and lookup calls
 * straight to the FrameLayout, so JS children nest inside the clickable view. It leaves child
 * positioning to React Native and exports the two direct events, so the JS props onViewClick and
 * onViewLongClick receive what the view emits.
 */
package com.hihonor.magichome.rn.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.IViewGroupManager;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.HashMap;
import java.util.Map;

@ReactModule(name = RctClickViewManager.REACT_CLASS)
public class RctClickViewManager extends
        SimpleViewManager<ClickableReactView> implements IViewGroupManager<ClickableReactView> {
    public static final String REACT_CLASS = "ClickableReactView";

    public ReactApplicationContext mCallerContext;

    public RctClickViewManager(ReactApplicationContext reactContext) {
        mCallerContext = reactContext;
    }

    @Override
    public void addView(ClickableReactView parent, @NonNull View child, int index) {
        // Children go in at the index React supplies; any bounds handling is the FrameLayout's
        // own.
        parent.addView(child, index);
    }

    // Returns the name of the NativeView used in JavaScript
    @Override
    @NonNull
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    @NonNull
    public ClickableReactView createViewInstance(@NonNull ThemedReactContext context) {
        return new ClickableReactView(context);
    }

    @Override
    public View getChildAt(ClickableReactView parent, int index) {
        return parent.getChildAt(index);
    }

    @Override
    public int getChildCount(ClickableReactView parent) {
        return parent.getChildCount();
    }

    @Override
    public void removeViewAt(ClickableReactView parent, int index) {
        parent.removeViewAt(index);
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        // Returning false lets React Native's layout engine size and place the children instead of
        // this manager.
        return false;
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Each entry maps a native event name to its registrationName, the JS prop that receives
        // it; direct events go only to the emitting view and do not bubble.
        Map<String, Object> eventTypeConstants = new HashMap<>();
        eventTypeConstants.put(ClickableReactView.EVENT_ON_VIEW_CLICK,
                MapBuilder.of("registrationName", ClickableReactView.EVENT_ON_VIEW_CLICK));
        eventTypeConstants.put(ClickableReactView.EVENT_ON_VIEW_LONG_CLICK,
                MapBuilder.of("registrationName", ClickableReactView.EVENT_ON_VIEW_LONG_CLICK));
        return eventTypeConstants;
    }
}
