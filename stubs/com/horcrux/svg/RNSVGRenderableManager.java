// Stand-in for react-native-svg (npm source, not served on Maven Central), of which the tree holds
// only SvgPackage: the native module registered as RNSVGRenderableModule; it offers no methods to JS.
package com.horcrux.svg;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = RNSVGRenderableManager.NAME)
public class RNSVGRenderableManager extends ReactContextBaseJavaModule {
    public static final String NAME = "RNSVGRenderableModule";

    public RNSVGRenderableManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
