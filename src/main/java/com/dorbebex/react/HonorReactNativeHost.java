/*
 * Configures the React Native host with Hermes, the new architecture on and developer support off.
 * getPackages() takes the list from BasicHonorPackageList, appends those from createHostPackages()
 * and checks the result with validatePackages() before returning it. The host also acts as an
 * IReactInstanceManagerProvider for the instance manager its parent builds.
 */
package com.dorbebex.react;

import android.app.Application;

import androidx.annotation.Nullable;

import com.facebook.hermes.reactexecutor.HermesExecutorFactory;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.dorbebex.react.reactpackages.MagicHostPackage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HonorReactNativeHost extends DefaultReactNativeHost implements IReactInstanceManagerProvider {
    public HonorReactNativeHost(Application application) {
        super(application);
    }

    /**
     * Duplicates are judged by exact runtime class, not by equals. Two separate MagicHostPackage
     * instances fail on the second add, while a subclass and its parent both pass. An empty list
     * passes. Checks run in list order, so the first null or repeat found decides which exception
     * is thrown.
     */
    public static void validatePackages(List<ReactPackage> reactPackages) {
        if (reactPackages == null) {
            throw new IllegalArgumentException("ReactPackage list cannot be null");
        }

        Set<Class> classes = new HashSet();
        for (ReactPackage reactPackage : reactPackages) {
            if (reactPackage == null) {
                throw new IllegalArgumentException("ReactPackage list contains null element");
            }

            Class cls = reactPackage.getClass();
            if (!classes.add(cls)) {
                throw new IllegalStateException("Duplicate class found in ReactPackage List: "
                        + cls.getName());
            }
        }
    }

    @Override
    @Nullable
    public Boolean isHermesEnabled() {
        return Boolean.TRUE;
    }

    @Override
    public boolean isNewArchEnabled() {
        return true;
    }

    /**
     * May be overridden; getPackages() skips a null result.
     */
    public List<ReactPackage> createHostPackages() {
        List<ReactPackage> hostPackages = new ArrayList<>();
        hostPackages.add(new MagicHostPackage());
        return hostPackages;
    }

    @Override
    public ReactInstanceManager getReactInstanceManager() {
        return super.getReactInstanceManager();
    }

    @Nullable
    @Override
    public JavaScriptExecutorFactory getJavaScriptExecutorFactory() {
        return new HermesExecutorFactory();
    }

    @Override
    public List<ReactPackage> getPackages() {
        // The list from createPackages must be modifiable, since the host packages are appended to
        // it in place. Validation runs after the append, so clashes between the two sources are
        // caught too.
        List<ReactPackage> packages = new BasicHonorPackageList(null).createPackages(this);
        List<ReactPackage> hostPackages = createHostPackages();
        if (hostPackages != null) {
            packages.addAll(hostPackages);
        }
        validatePackages(packages);
        return packages;
    }

    @Override
    public boolean getUseDeveloperSupport() {
        return false;
    }
}
