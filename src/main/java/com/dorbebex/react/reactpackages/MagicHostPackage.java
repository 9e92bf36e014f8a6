/*
 * Registers MagicHostModule with React Native: each createNativeModules call builds a fresh module
 * bound to the given context, and no view managers are supplied.
 */
package com.dorbebex.react.reactpackages;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dorbebex.react.nativemodules.MagicHostModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MagicHostPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        final List<NativeModule> modules = new ArrayList<>();
        modules.add(new MagicHostModule(reactContext));
        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        // Collections.emptyList() is immutable, so callers cannot add to this result.
        return Collections.emptyList();
    }
}
