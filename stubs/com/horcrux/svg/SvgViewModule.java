// Stand-in for react-native-svg (npm source, not served on Maven Central), of which the tree holds
// only SvgPackage: the native module registered as RNSVGSvgViewModule; it offers no methods to JS.
package com.horcrux.svg;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = SvgViewModule.NAME)
public class SvgViewModule extends ReactContextBaseJavaModule {
    public static final String NAME = "RNSVGSvgViewModule";

    public SvgViewModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
