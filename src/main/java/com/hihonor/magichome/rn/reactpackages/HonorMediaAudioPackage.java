/*
 * When React Native builds an instance, this package contributes a single new
 * HonorMediaAudioModule wired to the stored host. Its view manager list is empty.
 */
package com.hihonor.magichome.rn.reactpackages;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.hihonor.magichome.rn.nativemodules.HonorMediaAudioModule;
import com.hihonor.magichome.rn.interfaces.IReactHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers HonorMediaAudioModule for the React host it is built with.
 */
public class HonorMediaAudioPackage implements ReactPackage {
    /**
     * Host from the creator, handed to the media audio module.
     */
    private final IReactHost reactHost;

    public HonorMediaAudioPackage(IReactHost reactHost) {
        this.reactHost = reactHost;
    }

    /**
     * Each call creates a new list and a new module sharing the same host.
     */
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new HonorMediaAudioModule(reactContext, reactHost));
        return modules;
    }

    /**
     * Returns an empty list; the package registers no native views.
     */
    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        return viewManagers;
    }
}
