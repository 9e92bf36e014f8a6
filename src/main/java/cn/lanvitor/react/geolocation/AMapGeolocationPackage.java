/*
 * Hands React Native the two native modules of this package, the POI search module and the
 * reverse-geocode module, each built on the given application context.
 */
package cn.lanvitor.react.geolocation;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers the map POI search and reverse-geocode modules; contributes no view managers.
 */
public class AMapGeolocationPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // A fresh list with new module instances is built on every call, so nothing is shared
        // between separate calls.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new AMapPoiSearchModule(reactContext));
        modules.add(new AMapRegeocodeSearchModule(reactContext));
        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
