// Stand-in for react-native-reanimated's package (npm source, not served on Maven Central): it
// registers no native module or view; getReactInstanceManager answers the instance manager of the
// application's React host, the one its callers may override.
package com.swmansion.reanimated;

import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class ReanimatedPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    public ReactInstanceManager getReactInstanceManager(ReactApplicationContext reactContext) {
        Context app = reactContext.getApplicationContext();
        return app instanceof ReactApplication
                ? ((ReactApplication) app).getReactNativeHost().getReactInstanceManager() : null;
    }
}
