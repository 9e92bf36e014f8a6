/*
 * React Native asks this package for modules and views, and each method checks
 * HTGVideoSdkManager.shouldSkip() on its own. When it is true, the package registers HTGIPCModule,
 * HTGAVPlayerModule, XCReactVideoPlayerManagerModule and the real player view manager. When it is
 * false, it registers only HTGIPCPlaceholderModule and the placeholder view manager. The module
 * set and the view set match only if both calls return the same value.
 */
package com.hihonor.magichome.rn.reactpackages;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.nativemodules.HTGAVPlayerModule;
import com.hihonor.magichome.rn.nativemodules.HTGIPCModule;
import com.hihonor.magichome.rn.nativemodules.HTGIPCPlaceholderModule;
import com.hihonor.magichome.rn.nativemodules.XCReactVideoPlayerManagerModule;
import com.hihonor.magichome.rn.viewmanagers.htgvideo.HTGVideoPlayerPlaceholderViewManager;
import com.hihonor.magichome.rn.viewmanagers.htgvideo.HTGVideoPlayerViewManager;
import com.hihonor.magichome.threegrassvideo.HTGVideoSdkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the camera video modules and player view. Where the video SDK may not be used
 * (HTGVideoSdkManager.shouldSkip() is false) the placeholder module and view answer under the same
 * names, so JS calls get the "video not usable" error instead of a missing module.
 */
public class HTGVideoPackage implements ReactPackage {
    /**
     * Host shared by every module built here; the view managers are built without it.
     */
    private final IReactHost reactHost;

    public HTGVideoPackage(IReactHost reactHost) {
        this.reactHost = reactHost;
    }

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        // True selects the full set of three modules, all wired to the same host.
        if (HTGVideoSdkManager.getInstance().shouldSkip()) {
            modules.add(new HTGIPCModule(reactContext, reactHost));
            modules.add(new HTGAVPlayerModule(reactContext, reactHost));
            modules.add(new XCReactVideoPlayerManagerModule(reactContext, reactHost));
        } else {
            // Only the IPC placeholder is added, so neither the AV player module nor the player
            // manager module is registered in this branch.
            modules.add(new HTGIPCPlaceholderModule(reactContext, reactHost));
        }
        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        // Same test as in createNativeModules, evaluated again here.
        if (HTGVideoSdkManager.getInstance().shouldSkip()) {
            viewManagers.add(new HTGVideoPlayerViewManager());
        } else {
            viewManagers.add(new HTGVideoPlayerPlaceholderViewManager());
        }
        return viewManagers;
    }
}
