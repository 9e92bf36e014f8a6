/*
 * Registers RNAirMouseView with React Native under the JS name "RtcAirMouseView". It creates each
 * instance from the themed context and exports every name in EVENT_NAME_LIST as a bubbling event,
 * so the onNotifyData prop receives the view's onNotifyData events.
 */
package com.hihonor.magichome.rn.viewmanagers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.hihonor.magichome.rn.airmouse.RNAirMouseView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 隔空触控View的ViewManager
 */
@ReactModule(name = RtcAirMouseViewManager.REACT_CLASS)
public class RtcAirMouseViewManager extends SimpleViewManager<RNAirMouseView> {
    public static final String TAG = "RtcAirMouseViewManager";
    public static final String REACT_CLASS = "RtcAirMouseView";

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @NonNull
    @Override
    public RNAirMouseView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new RNAirMouseView(reactContext);
    }

    /**
     * Each name listed here is exported as another bubbling event, with a JS prop of the same
     * name.
     */
    private static final List<String> EVENT_NAME_LIST = Arrays.asList(
            "onNotifyData"
    );

    /**
     * Builds the bubbling form React Native expects: "onNotifyData" maps to
     * phasedRegistrationNames with bubbled set to "onNotifyData", so the prop name matches the
     * native event name.
     */
    private Map<String, Object> getEventTypeConstants(List<String> eventNames) {
        Map<String, Object> eventTypeConstants = MapBuilder.newHashMap();

        eventNames.forEach(eventName -> eventTypeConstants.put(
                eventName,
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", eventName))
        ));
        return eventTypeConstants;
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return getEventTypeConstants(EVENT_NAME_LIST);
    }
}
