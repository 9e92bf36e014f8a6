/*
 * A React Native package that adds one native view type, OperationViewManager, and no native
 * modules; it needs no host, so it takes no constructor arguments.
 */
package com.hihonor.magichome.rn.viewmanagers;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers OperationViewManager; contributes no native modules.
 */
public class OperationViewPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // Returns the shared immutable empty list instead of allocating one, since there is
        // nothing to add.
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        // A new manager per call, built from the bridge context passed in.
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new OperationViewManager(reactContext));
        return viewManagers;
    }
}
