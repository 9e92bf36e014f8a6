/*
 * Registers the media-store bridge with React Native: createNativeModules returns a new list
 * holding one HonorMediaStoreModule bound to the given context, and createViewManagers returns an
 * empty list, so the package adds no native views.
 */
package com.dorbebex.media_store;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HonorMediaStorePackage implements ReactPackage {

  @NonNull
  @Override
  public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
    List<NativeModule> nativeModules = new ArrayList<>();
    nativeModules.add(new HonorMediaStoreModule(reactContext));
    return nativeModules;
  }

  @NonNull
  @Override
  public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }


}
