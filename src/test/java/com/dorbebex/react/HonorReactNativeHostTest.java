/*
 * Checks the React host's package list in three ways. The first test covers its order and that no
 * class is repeated. The second checks that the packages other than the main one supply the
 * community view managers named below. The third checks that the static validation rejects a null
 * list, a null entry and two packages of one class, while accepting an empty list.
 */
package com.dorbebex.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.dorbebex.react.reactpackages.MagicHostPackage;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlags;
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsLocalAccessor;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.shell.MainReactPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The React host's package list: base packages first, host packages after, no class twice. */
@RunWith(RobolectricTestRunner.class)
public class HonorReactNativeHostTest {
    @Test
    public void packagesAreBaseListThenHostPackagesWithoutRepeats() {
        Application app = RuntimeEnvironment.getApplication();
        List<ReactPackage> packages = new HonorReactNativeHost(app).getPackages();

        assertTrue(packages.get(0) instanceof MainReactPackage);
        assertTrue(packages.get(packages.size() - 1) instanceof MagicHostPackage);
        // Each package's runtime class goes into a set, so equal sizes mean no class appears
        // twice.
        HashSet<Class<?>> classes = new HashSet<>();
        for (ReactPackage p : packages) {
            classes.add(p.getClass());
        }
        assertEquals(packages.size(), classes.size());
    }

    @Test
    public void basePackagesRegisterTheCommunityPackagesViewManagers() {
        // React Native's feature flags are read through its native library, which can't load on the JVM:
        // the Java-side accessor (with the flags' defaults) stands in, as React Native's own tests do
        ReactNativeFeatureFlags.INSTANCE.setAccessorProvider$ReactAndroid_release(ReactNativeFeatureFlagsLocalAccessor::new);
        Application app = RuntimeEnvironment.getApplication();
        // A bridge context on the test application, enough to ask each package for its view
        // managers.
        ReactApplicationContext context = new BridgeReactContext(app);
        HashSet<String> names = new HashSet<>();
        for (ReactPackage p : new HonorReactNativeHost(app).getPackages()) {
            // Only the other packages are asked, so the names checked below must come from them
            // and not from the main package.
            if (p instanceof MainReactPackage) {
                continue;
            }
            for (ViewManager<?, ?> manager : p.createViewManagers(context)) {
                names.add(manager.getName());
            }
        }
        // The set is the failure message, so a missing name shows which managers were present.
        // containsAll still allows managers beyond these eight.
        assertTrue(names.toString(), names.containsAll(Arrays.asList(
                "BVLinearGradient", "RNCSafeAreaProvider", "RNCSafeAreaView", "RNCViewPager", "RNCMaskedView",
                "LottieAnimationView", "RNGestureHandlerRootView", "RNSVGGroup")));
    }

    @Test
    public void validationRejectsNullListNullEntryAndSecondPackageOfOneClass() {
        // A null list and a null entry are argument errors. A second package of an already listed
        // class is a state error instead.
        assertThrows(IllegalArgumentException.class, () -> HonorReactNativeHost.validatePackages(null));
        assertThrows(IllegalArgumentException.class,
                () -> HonorReactNativeHost.validatePackages(Arrays.asList(new MagicHostPackage(), null)));
        assertThrows(IllegalStateException.class,
                () -> HonorReactNativeHost.validatePackages(Arrays.asList(new MagicHostPackage(), new MagicHostPackage())));
        // An empty list passes without throwing.
        HonorReactNativeHost.validatePackages(Arrays.asList());
    }
}
