/*
 * Builds the React Native delegate for a host activity that implements IReactHost: it adds
 * seventeen native packages, picks the JS entry module and fills the launch options. Every value
 * comes from the activity returned by getDelegateActivity(this), cast to IReactHost. The package
 * list, the bundle name and the launch bundle therefore all depend on that host. If the activity
 * does not implement IReactHost, each of these methods throws ClassCastException.
 */
package com.hihonor.magichome.rn.activities;

import android.os.BaseBundle;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactPackage;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.reactpackages.HonorAIAgentPackage;
import com.hihonor.magichome.rn.reactpackages.HonorAccountPackage;
import com.hihonor.magichome.rn.reactpackages.HonorAiAudioBookPackage;
import com.hihonor.magichome.rn.reactpackages.HonorBottomNavigationPackage;
import com.hihonor.magichome.rn.reactpackages.HonorCachePackage;
import com.hihonor.magichome.rn.reactpackages.HonorCloudConfigPackage;
import com.hihonor.magichome.rn.reactpackages.HonorDataPackage;
import com.hihonor.magichome.rn.reactpackages.HonorDiscoveryPackage;
import com.hihonor.magichome.rn.reactpackages.HonorFamilyPackage;
import com.hihonor.magichome.rn.reactpackages.HonorHostPackage;
import com.hihonor.magichome.rn.reactpackages.HonorHttpPackage;
import com.hihonor.magichome.rn.reactpackages.HonorMediaAudioPackage;
import com.hihonor.magichome.rn.reactpackages.HonorMediaPackage;
import com.hihonor.magichome.rn.reactpackages.HonorMessagePackage;
import com.hihonor.magichome.rn.reactpackages.HonorPetsPackage;
import com.hihonor.magichome.rn.reactpackages.HonorScenePackage;
import com.hihonor.magichome.rn.reactpackages.HonorSystemPackage;
import com.dorbebex.react.IMainComponentNameProvider;

import java.util.List;

public class CommonReactActivityDelegate extends BaseReactActivityDelegate
{
    public CommonReactActivityDelegate(ReactActivity activity, @NonNull IMainComponentNameProvider provider) {
        super(activity, provider);
    }

    @Override
    public List<ReactPackage> getPackages() {
        // Extends the list returned by the superclass instead of starting a new one. Each package
        // gets the same host activity cast to IReactHost, so each native module can reach that
        // host.
        List<ReactPackage> list = super.getPackages();
        list.add(new HonorAccountPackage((IReactHost) getDelegateActivity(this)));
        list.add(new HonorDataPackage((IReactHost) getDelegateActivity(this)));
        list.add(new HonorHostPackage((IReactHost) getDelegateActivity(this)));
        list.add(new HonorSystemPackage((IReactHost) getDelegateActivity(this)));
        list.add(new HonorHttpPackage((IReactHost) getDelegateActivity(this)));
        list.add(new HonorMessagePackage((IReactHost) getDelegateActivity(this)));
        list.add(new HonorFamilyPackage((IReactHost) getDelegateActivity(this)));
        list.add(new HonorScenePackage((IReactHost) getDelegateActivity(this)));
        list.add(new HonorCachePackage((IReactHost) getDelegateActivity(this)));
        list.add(new HonorCloudConfigPackage((IReactHost) getDelegateActivity(this)));
        list.add(new HonorBottomNavigationPackage((IReactHost) getDelegateActivity(this)));
        list.add(new HonorDiscoveryPackage((IReactHost) getDelegateActivity(this)));
        list.add(new HonorMediaAudioPackage((IReactHost) getDelegateActivity(this)));
        list.add(new HonorAIAgentPackage((IReactHost) getDelegateActivity(this)));
        list.add(new HonorMediaPackage((IReactHost) getDelegateActivity(this)));
        list.add(new HonorPetsPackage((IReactHost) getDelegateActivity(this)));
        list.add(new HonorAiAudioBookPackage((IReactHost) getDelegateActivity(this)));

        return list;
    }

    @Override
    public String getMainModuleName() {
        // The module path is built from the host's bundle name. For example, bundle name "demo"
        // gives "projects/demo/index". A null name would give "projects/null/index".
        IReactHost iReactHost = (IReactHost) getDelegateActivity(this);
        return "projects/" + iReactHost.getBundleName() + "/index";
    }

    @Nullable
    @Override
    public Bundle getLaunchOptions() {
        // A Bundle is always returned, never null. When the host bundle is null the result is
        // empty and none of the keys are set.
        Bundle bundle = new Bundle();
        BaseBundle baseBundle = ((IReactHost) getDelegateActivity(this)).getBundle();
        if (baseBundle != null) {
            // The five identity and version keys fall back to an empty string when missing or
            // null.
            bundle.putString("homeId", baseBundle.getString("homeId", ""));
            bundle.putString("userId", baseBundle.getString("userId", ""));
            bundle.putString("nickName", baseBundle.getString("nickName", ""));
            bundle.putString("versionCode", baseBundle.getString("versionCode", ""));
            bundle.putString("versionName", baseBundle.getString("versionName", ""));
            // pagePath and pageParams have no default, so a missing key is passed on to JavaScript
            // as null.
            bundle.putString("pagePath", baseBundle.getString("pagePath"));
            bundle.putString("pageParams", baseBundle.getString("pageParams"));
        }
        return bundle;
    }
}
