/*
 * Expected call order is initialize, then createView, then any number of resume and pause calls,
 * then destroy. destroy unloads the app first, then sends onHostDestroy to whichever host the flag
 * selects, and finally posts invalidateHost to UiHandler with a 2000 ms delay. Every method reads
 * enableBridgelessArchitecture() again on each call, so reactSurface is used only on the true path
 * and rootView only on the false path; the flag must keep one value between loadAppWithName and
 * unloadApp for the loaded view to be the one cleared.
 */
package com.dorbebex.react;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactHost;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.defaults.DefaultReactHost;
import com.facebook.react.devsupport.DoubleTapReloadRecognizer;
import com.facebook.react.interfaces.fabric.ReactSurface;
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlags;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.dorbebex.react.utils.ReactNativeUtils;
import com.dorbebex.react.utils.UiHandler;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Runs a React Native app inside a fragment. Each lifecycle step takes one of two paths: ReactHost
 * and ReactSurface when ReactNativeFeatureFlags.enableBridgelessArchitecture() is true, otherwise ReactNativeHost and
 * ReactRootView. The hosts exist only after initialize.
 */
@NBSInstrumented
public abstract class HonorReactFragmentDelegate {
    /**
     * getHostActivity reads getActivity() from it, which is null while the fragment is detached,
     * and requestPermissions is sent to it.
     */
    public final Fragment fragment;

    /**
     * Null until initialize; on the false path getReactInstanceManager and the hasInstance checks
     * dereference it, so calls before initialize throw NullPointerException.
     */
    public ReactNativeHost reactNativeHost;

    /**
     * Built in initialize from reactNativeHost; the bridgeless branches use it with no null check.
     */
    public ReactHost reactHost;

    public final IMainComponentNameProvider componentNameProvider;

    @Nullable
    public final DoubleTapReloadRecognizer doubleTapReloadRecognizer;

    /**
     * Holds at most one listener; each requestPermissions call replaces it and
     * handlePermissionsResult clears it.
     */
    @Nullable
    public PermissionListener permissionListener;
    /**
     * Set by loadAppWithName and cleared by unloadApp on the non-bridgeless path; while it is
     * non-null, another load throws.
     */
    public ReactRootView rootView;

    public abstract ReactNativeHost createReactNativeHost();

    @Nullable
    public Bundle getLaunchOptions() {
        return null;
    }

    public ReactRootView createRootView() {
        // Needs an attached fragment, since the host activity is the view's context; the Fabric
        // setting is the one read at construction.
        ReactRootView reactRootView = new ReactRootView(getHostActivity());
        reactRootView.setIsFabric(this.isFabricEnabled());
        return reactRootView;
    }

    /**
     * Read once from ReactNativeFeatureFlags.enableFabricRenderer() at construction; createRootView applies it to
     * every new root view.
     */
    public boolean fabricEnabled;

    /**
     * Created on the first bridgeless loadAppWithName and set back to null by unloadApp, so the
     * next load creates a new surface.
     */
    @Nullable
    public ReactSurface reactSurface;

    public HonorReactFragmentDelegate(Fragment fragment, @NonNull IMainComponentNameProvider componentNameProvider) {
        this.fabricEnabled = ReactNativeFeatureFlags.enableFabricRenderer();
        this.fragment = fragment;
        this.componentNameProvider = componentNameProvider;
        this.doubleTapReloadRecognizer = new DoubleTapReloadRecognizer();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }

    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    public final Activity getHostActivity() {
        return this.fragment.getActivity();
    }

    public ReactRootView getRootView() {
        // When enableBridgelessArchitecture() is true the view comes from reactSurface; otherwise it is rootView. In both
        // cases it is null before loadApp and after unloadApp.
        if (ReactNativeFeatureFlags.enableBridgelessArchitecture()) {
            return (ReactRootView) (this.reactSurface != null ? this.reactSurface.getView() : null);
        } else {
            return this.rootView;
        }
    }

    public boolean isFabricEnabled() {
        return this.fabricEnabled;
    }

    public final void invalidateHost() {
        ReactNativeUtils.releaseFabricResources(reactNativeHost);
    }

    public void loadApp() {
        loadAppWithName(this.componentNameProvider.getMainComponentName());
    }

    public void loadAppWithName(String appName) {
        // When enableBridgelessArchitecture() is true, the surface is created once and reused, and each call starts it again.
        // Otherwise only one root view may exist at a time, so a second call before unloadApp
        // throws.
        if (ReactNativeFeatureFlags.enableBridgelessArchitecture()) {
            if (this.reactSurface == null) {
                ReactHost reactHost = this.reactHost;
                this.reactSurface = reactHost.createSurface(this.getHostActivity(), appName, this.getLaunchOptions());
            }

            ReactSurface reactSurface = this.reactSurface;
            reactSurface.start();
        } else {
            if (this.rootView != null) {
                throw new IllegalStateException("Cannot loadApp while app is already running.");
            }

            // createRootView can be overridden; only the default version applies the Fabric flag.
            this.rootView = this.createRootView();
            this.rootView.startReactApplication(this.getReactNativeHost().getReactInstanceManager(), appName, this.getLaunchOptions());
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, boolean shouldForwardToReactInstance) {
        // When enableBridgelessArchitecture() is true, results always go to reactHost. Otherwise they are forwarded only when
        // getReactNativeHost().hasInstance() is true and shouldForwardToReactInstance is set.
        if (ReactNativeFeatureFlags.enableBridgelessArchitecture()) {
            Activity currentActivity = this.getHostActivity();
            this.reactHost.onActivityResult(currentActivity, requestCode, resultCode, data);
        } else if (this.getReactNativeHost().hasInstance() && shouldForwardToReactInstance) {
            Activity currentActivity = this.getHostActivity();
            this.getReactNativeHost().getReactInstanceManager().onActivityResult(currentActivity, requestCode, resultCode, data);

        }

    }
    public void handleConfigurationChanged(@NonNull Configuration newConfig) {
        // Display metrics are refreshed on both paths, even when the non-bridgeless host has no
        // instance and nothing else happens.
        DisplayMetricsHolder.initDisplayMetrics(this.getHostActivity().getApplicationContext());
        if (ReactNativeFeatureFlags.enableBridgelessArchitecture()) {
            ReactHost reactHost = this.reactHost;
            Activity currentActivity = this.getHostActivity();
            // assertNotNull fails if the fragment is detached and the activity is null.
            reactHost.onConfigurationChanged(Assertions.assertNotNull(currentActivity));
        } else if (this.getReactNativeHost().hasInstance()) {
            ReactInstanceManager reactInstanceManager = this.getReactInstanceManager();
            Activity currentActivity = this.getHostActivity();
            reactInstanceManager.onConfigurationChanged(Assertions.assertNotNull(currentActivity), newConfig);
        }

    }

    public void initialize(Bundle savedInstanceState) {
        this.reactNativeHost = this.createReactNativeHost();
        // reactHost is built from reactNativeHost, so that host is created first; the activity
        // must already be attached because its Application is read here.
        this.reactHost = DefaultReactHost.getDefaultReactHost(this.getHostActivity().getApplication(), this.reactNativeHost, null);
        DisplayMetricsHolder.initDisplayMetrics(this.getHostActivity().getApplicationContext());
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Loading before reading the view means the returned view is the one just mounted; on the
        // non-bridgeless path a second createView without an unload in between throws
        // IllegalStateException.
        this.loadApp();
        View returnValue = this.getRootView();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return returnValue;
    }

    public void destroy() {
        // Unloading first stops the surface or unmounts the root view before the host gets
        // onHostDestroy.
        this.unloadApp();
        if (ReactNativeFeatureFlags.enableBridgelessArchitecture()) {
            this.reactHost.onHostDestroy(this.getHostActivity());
        } else if (this.getReactNativeHost().hasInstance()) {
            this.getReactNativeHost().getReactInstanceManager().onHostDestroy(this.getHostActivity());
        }

        if (reactNativeHost != null) {
            // Posted only when a host was created; invalidateHost then runs 2000 ms later on
            // UiHandler, after destroy has returned.
            UiHandler.getInstance().postDelayed(this::invalidateHost,2000);
        }
    }

    public void pause() {
        if (ReactNativeFeatureFlags.enableBridgelessArchitecture()) {
            // The bridgeless path always pauses reactHost; the other path pauses only when an
            // instance exists.
            this.reactHost.onHostPause(this.getHostActivity());
        } else if (this.getReactNativeHost().hasInstance()) {
            this.getReactNativeHost().getReactInstanceManager().onHostPause(this.getHostActivity());
        }

    }

    public void handlePermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // A null listener is never called. For example, a listener that returns true for the first
        // result is cleared; one that returns false stays set and also receives the next result.
        if (this.permissionListener != null && this.permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            this.permissionListener = null;
        }

    }

    public void resume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        // Checked before either branch because both onHostResume calls need the activity as a
        // DefaultHardwareBackBtnHandler.
        if (!(this.getHostActivity() instanceof DefaultHardwareBackBtnHandler)) {
            ClassCastException exception = new ClassCastException(
                    "Host Activity does not implement DefaultHardwareBackBtnHandler");
            // The instrumentation session opened above is closed before throwing, so it is not
            // left open.
            NBSFragmentSession.fragmentResumeEnd(this);
            throw exception;
        }

        if (ReactNativeFeatureFlags.enableBridgelessArchitecture()) {
            ReactHost reactHost = this.reactHost;
            Activity currentActivity1 = this.getHostActivity();
            DefaultHardwareBackBtnHandler currentActivity2 = (DefaultHardwareBackBtnHandler)this.getHostActivity();
            reactHost.onHostResume(currentActivity1, currentActivity2);
        } else {
            if (this.getReactNativeHost().hasInstance()) {
                ReactInstanceManager reactInstanceManager = this.getReactNativeHost().getReactInstanceManager();
                Activity currentActivity = this.getHostActivity();
                DefaultHardwareBackBtnHandler defaultBackBtnHandler = (DefaultHardwareBackBtnHandler)this.getHostActivity();
                reactInstanceManager.onHostResume(currentActivity, defaultBackBtnHandler);
            }

        }
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    public void requestPermissions(final String[] permissions, final int requestCode, final PermissionListener listener) {
        // Stored before the request is sent, replacing any earlier listener, so a result for an
        // older request reaches this newer listener.
        this.permissionListener = listener;
        this.fragment.requestPermissions(permissions, requestCode);
    }

    public void unloadApp() {
        if (ReactNativeFeatureFlags.enableBridgelessArchitecture()) {
            // Does nothing when nothing is loaded, so destroy can call it even when createView
            // never ran.
            if (this.reactSurface != null) {
                ReactSurface reactSurface = this.reactSurface;
                reactSurface.stop();
                this.reactSurface = null;
            }
        } else if (this.rootView != null) {
            this.rootView.unmountReactApplication();
            this.rootView = null;
        }

    }
}
