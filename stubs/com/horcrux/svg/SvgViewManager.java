// Stand-in for react-native-svg (npm source, not served on Maven Central), of which the tree holds
// only SvgPackage: the root SVG view's manager, which shows a plain empty view.
package com.horcrux.svg;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class SvgViewManager extends SimpleViewManager<View> {
    @NonNull
    @Override
    public String getName() {
        return "RNSVGSvgViewAndroid";
    }

    @NonNull
    @Override
    protected View createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new View(reactContext);
    }
}
