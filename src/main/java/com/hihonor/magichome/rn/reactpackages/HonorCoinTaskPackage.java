/*
 * When React Native builds an instance, this package returns one new HonorCoinTaskModule tied to
 * the stored host. It registers no view managers.
 */
package com.hihonor.magichome.rn.reactpackages;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.hihonor.magichome.rn.nativemodules.HonorCoinTaskModule;
import com.hihonor.magichome.rn.interfaces.IReactHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers HonorCoinTaskModule for the React host it is built with.
 */
public class HonorCoinTaskPackage implements ReactPackage {
    /**
     * Host from the creator, handed to the coin task module when modules are created.
     */
    private final IReactHost reactHost;

    public HonorCoinTaskPackage(IReactHost reactHost) {
        this.reactHost = reactHost;
    }

    /**
     * Each call makes a fresh list and a fresh module bound to the same host.
     */
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new HonorCoinTaskModule(reactContext, reactHost));
        return modules;
    }

    /**
     * A new empty list, so this package adds no native views.
     */
    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        return viewManagers;
    }
}
