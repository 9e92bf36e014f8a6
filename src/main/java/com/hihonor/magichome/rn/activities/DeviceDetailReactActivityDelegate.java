/*
 * Sets up the React Native side of a device detail screen. It grows the base delegate's package
 * list with native packages bound to the host, builds the JS entry path from the host's bundle
 * name, and copies chosen host bundle values into the launch options. Each method reaches the host
 * through getPlainActivity() cast to IReactHost, so the hosting activity has to implement that
 * interface. getPackages and onDestroy use the same PackageUtils.isPackageVariant() check, so
 * their decisions about the kids-watch set always match.
 */
package com.hihonor.magichome.rn.activities;

import android.os.BaseBundle;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactPackage;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.kidswatch.RNZenrimexManager;
import com.hihonor.magichome.rn.reactpackages.HTGVideoPackage;
import com.hihonor.magichome.rn.reactpackages.HonorAccountPackage;
import com.hihonor.magichome.rn.reactpackages.HonorAirMousePackage;
import com.hihonor.magichome.rn.reactpackages.HonorBluetoothPackage;
import com.hihonor.magichome.rn.reactpackages.HonorCloudConfigPackage;
import com.hihonor.magichome.rn.reactpackages.HonorCoinTaskPackage;
import com.hihonor.magichome.rn.reactpackages.HonorDataPackage;
import com.hihonor.magichome.rn.reactpackages.HonorDevicePackage;
import com.hihonor.magichome.rn.reactpackages.HonorHostPackage;
import com.hihonor.magichome.rn.reactpackages.HonorHttpPackage;
import com.hihonor.magichome.rn.reactpackages.HonorKidsWatchPackage;
import com.hihonor.magichome.rn.reactpackages.HonorMediaAudioPackage;
import com.hihonor.magichome.rn.reactpackages.HonorMediaPackage;
import com.hihonor.magichome.rn.reactpackages.HonorMessagePackage;
import com.hihonor.magichome.rn.reactpackages.HonorNPSPackage;
import com.hihonor.magichome.rn.reactpackages.HonorOTAPackage;
import com.hihonor.magichome.rn.reactpackages.HonorPetsPackage;
import com.hihonor.magichome.rn.reactpackages.HonorRoomPackage;
import com.hihonor.magichome.rn.reactpackages.HonorSPPPackage;
import com.hihonor.magichome.rn.reactpackages.HonorSystemPackage;
import com.hihonor.magichome.rn.reactpackages.HonorVideoPackage;
import com.hihonor.magichome.utils.PackageUtils;
import com.dorbebex.react.IMainComponentNameProvider;

import java.util.List;

public class DeviceDetailReactActivityDelegate
        extends BaseReactActivityDelegate {
    /**
     * Both arguments go unchanged to BaseReactActivityDelegate. The name provider is declared
     * non-null, and the base class decides the component name from it.
     */
    public DeviceDetailReactActivityDelegate(
            ReactActivity activity,
            @NonNull IMainComponentNameProvider mainComponentNameProvider) {
        super(activity, mainComponentNameProvider);
    }

    @Override
    public List<ReactPackage> getPackages() {
        // The list from super is extended in place, so it must be mutable. Every package receives
        // getPlainActivity() cast to IReactHost, so the cast throws ClassCastException if that value is not one.
        List<ReactPackage> packages = super.getPackages();
        // Packages are appended in a fixed order after the base ones. Each gets its own cast of
        // the same host value, so no package is created without a host.
        packages.add(new HonorDevicePackage((IReactHost) getPlainActivity()));
        packages.add(new HonorRoomPackage((IReactHost) getPlainActivity()));
        packages.add(new HonorCoinTaskPackage((IReactHost) getPlainActivity()));
        packages.add(new HonorAccountPackage((IReactHost) getPlainActivity()));
        packages.add(new HonorDataPackage((IReactHost) getPlainActivity()));
        packages.add(new HonorHostPackage((IReactHost) getPlainActivity()));
        packages.add(new HonorMessagePackage((IReactHost) getPlainActivity()));
        packages.add(new HonorSystemPackage((IReactHost) getPlainActivity()));
        packages.add(new HonorOTAPackage((IReactHost) getPlainActivity()));
        packages.add(new HonorHttpPackage((IReactHost) getPlainActivity()));
        packages.add(new HonorSPPPackage((IReactHost) getPlainActivity()));
        packages.add(new HonorBluetoothPackage((IReactHost) getPlainActivity()));
        packages.add(new HonorNPSPackage((IReactHost) getPlainActivity()));
        packages.add(new HonorCloudConfigPackage((IReactHost) getPlainActivity()));
        packages.add(new HonorPetsPackage((IReactHost) getPlainActivity()));
        // Restricted packages leave out these three modules. onDestroy() below uses the same check before
        // destroying RNZenrimexManager.
        if (!PackageUtils.isPackageVariant()) {
            packages.add(new HonorVideoPackage((IReactHost) getPlainActivity()));
            packages.add(new HonorKidsWatchPackage((IReactHost) getPlainActivity()));
            packages.add(new HTGVideoPackage((IReactHost) getPlainActivity()));
        }
        // These three are appended whatever the variant check decides. They always follow the
        // optional video and kids-watch group.
        packages.add(new HonorMediaAudioPackage((IReactHost) getPlainActivity()));
        packages.add(new HonorAirMousePackage((IReactHost) getPlainActivity()));
        packages.add(new HonorMediaPackage((IReactHost) getPlainActivity()));
        return packages;
    }

    @Override
    public String getMainModuleName() {
        // The path is built as a string from the host's bundle name. For example, bundle name
        // "lamp" gives "projects/lamp/index". A null name becomes the text "null" through string
        // concatenation.
        return "projects/" + ((IReactHost) getPlainActivity()).getBundleName() + "/index";
    }

    @Override
    @Nullable
    public Bundle getLaunchOptions() {
        // A fresh Bundle is always created, so when the host has no bundle the method returns an
        // empty Bundle rather than null.
        Bundle bundle = new Bundle();
        BaseBundle baseBundle = ((IReactHost) getPlainActivity()).getBundle();
        if (baseBundle != null) {
            // Keys are renamed on the way across: source "deviceID" becomes "deviceId" and
            // "prodId" becomes "prdId". Other keys keep their names. In this group a missing key
            // is written as an empty string.
            bundle.putString("deviceId", baseBundle.getString("deviceID", ""));
            bundle.putString("prdId", baseBundle.getString("prodId", ""));
            bundle.putString("homeId", baseBundle.getString("homeId", ""));
            bundle.putString("userId", baseBundle.getString("userId", ""));
            bundle.putString("nickName", baseBundle.getString("nickName", ""));
            bundle.putString("versionCode", baseBundle.getString("versionCode", ""));
            bundle.putString("versionName", baseBundle.getString("versionName", ""));
            // pagePath and pageParams are read without a default, so a missing key puts a null
            // value into the launch options.
            bundle.putString("pagePath", baseBundle.getString("pagePath"));
            bundle.putString("pageParams", baseBundle.getString("pageParams"));
        }
        return bundle;
    }

    /**
     * Runs super.onDestroy() first, then destroys RNZenrimexManager only where the kids-watch module could
     * have been registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!PackageUtils.isPackageVariant()) {
            RNZenrimexManager.getInstance().destroy();
        }
    }
}
