/*
 * Hosts a React Native screen inside a fragment. onCreate copies the launch arguments into
 * launchParams and string fields, then initializes a delegate. That delegate supplies a native
 * host whose JS module path, bundle file, package list and debug switch are all read back from
 * this fragment. Activity results, configuration changes, pause, resume and destroy are forwarded
 * to the delegate. A visible fragment also pushes configuration changes to JavaScript as an
 * onScreenChanged event. Subclasses supply the layout and init hooks of the base fragment.
 */
package com.hihonor.magichome.rn.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brentvatne.react.ReactVideoPackage;
import com.dooboolab.audiorecorderplayer.RNAudioRecorderPlayerPackage;
import com.dylanvann.fastimage.FastImageViewPackage;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hihonor.magichome.fragment.BaseFragment;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.reactpackages.HonorAccountPackage;
import com.hihonor.magichome.rn.reactpackages.HonorBottomNavigationPackage;
import com.hihonor.magichome.rn.reactpackages.HonorCachePackage;
import com.hihonor.magichome.rn.reactpackages.HonorCloudConfigPackage;
import com.hihonor.magichome.rn.reactpackages.HonorDataPackage;
import com.hihonor.magichome.rn.reactpackages.HonorDiscoveryPackage;
import com.hihonor.magichome.rn.reactpackages.HonorFamilyPackage;
import com.hihonor.magichome.rn.reactpackages.HonorHostPackage;
import com.hihonor.magichome.rn.reactpackages.HonorHttpPackage;
import com.hihonor.magichome.rn.reactpackages.HonorMessagePackage;
import com.hihonor.magichome.rn.reactpackages.HonorScenePackage;
import com.hihonor.magichome.rn.reactpackages.HonorSystemPackage;
import com.hihonor.magichome.rn.viewmanagers.OperationViewPackage;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.dorbebex.react.HonorReactFragmentDelegate;
import com.dorbebex.react.HonorReactNativeHost;
import com.dorbebex.react.IMainComponentNameProvider;
import com.imagepicker.ImagePickerPackage;
import com.mrousavy.mmkv.MmkvPackage;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reactlibrary.rnwifi.RNWifiPackage;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.reactnative.nestedscroll.NestedScrollViewPackage;
import com.reactnative.pulltorefresh.PullToRefreshPackage;
import com.reactnativecommunity.blurview.BlurViewPackage;
import com.reactnativecommunity.cameraroll.CameraRollPackage;
import com.reactnativecommunity.clipboard.ClipboardPackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.reactnativeimageresizer.ImageResizerPackage;
import com.rnfs.RNFSPackage;
import com.sayem.keepawake.KCKeepAwakePackage;
import com.shopify.reactnative.flash_list.ReactNativeFlashListPackage;
import com.zoontek.rnpermissions.RNPermissionsPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.linusu.RNGetRandomValuesPackage;
import org.pgsqlite.SQLitePluginPackage;

@NBSInstrumented
public abstract class BaseReactFragment extends BaseFragment implements IReactHost, IMainComponentNameProvider {

    private static final String TAG = "BaseReactFragment";

    /**
     * Random UUID per fragment instance, returned by getModuleName, so two fragments showing the
     * same bundle still get different module names.
     */
    public final String instanceId = UUID.randomUUID().toString();

    /**
     * Starts empty and is never reassigned, and getBundle returns this same object. A fragment
     * created without arguments therefore still yields launch options, all empty strings except
     * pageParams.
     */
    public Bundle launchParams = new Bundle();

    /**
     * Assigned in onCreateView from the delegate's view, cast to ReactRootView; null before that.
     */
    public ReactRootView rootView;

    /**
     * Built at field initialization with this fragment as both host and main-component-name
     * provider. Every host setting below calls back into the fragment, so the values reflect
     * whatever the fields hold when the delegate asks.
     */
    public final HonorReactFragmentDelegate reactDelegate =
            new HonorReactFragmentDelegate(this, this) {
                @Override
                public ReactNativeHost createReactNativeHost() {
                    // getActivity() must be non-null whenever the delegate asks for a host, or
                    // this dereference throws; the host is built on the Application, not the
                    // Activity.
                    return new HonorReactNativeHost(BaseReactFragment.this.getActivity().getApplication()) {
                        @Override
                        public List<ReactPackage> createHostPackages() {
                            // Delegates to createReactPackages, so a subclass overriding that
                            // method changes what the host registers.
                            return BaseReactFragment.this.createReactPackages();
                        }

                        @Override
                        public String getBundleAssetName() {
                            return super.getBundleAssetName();
                        }

                        @Override
                        public String getJSMainModuleName() {
                            // Derived from packagePath: a packagePath of "light" gives
                            // "projects/light/index", and a null packagePath gives
                            // "projects/null/index".
                            return "projects/" + BaseReactFragment.this.getBundleName() + "/index";
                        }

                        @Override
                        public String getJSBundleFile() {
                            // getVersionName returns packageBundlePath, so the JS bundle file is
                            // the packageBundlePath argument. That is empty when the arguments
                            // lack the key, and null when there were no arguments.
                            return BaseReactFragment.this.getVersionName();
                        }

                        @Override
                        public boolean getUseDeveloperSupport() {
                            // Developer support follows the RN debug switch stored in the old MMKV
                            // file, falling back to that preference's declared default when the
                            // key is unset.
                            return HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                                    .getBoolean(PrefType.PREF_RN_DEBUG_SWITCH.getPrefKey(),
                                            PrefType.PREF_RN_DEBUG_SWITCH.getDefaultBooleanValue());
                        }

                    };
                }

                @Nullable
                @Override
                public Bundle getLaunchOptions() {
                    // Only six keys reach JavaScript. A missing key becomes an empty string,
                    // except pageParams, which stays null when absent.
                    Bundle launchOptions = new Bundle();
                    Bundle bundle = BaseReactFragment.this.getBundle();
                    if (bundle != null) {
                        launchOptions.putString("homeId", bundle.getString("homeId", ""));
                        launchOptions.putString("userId", bundle.getString("userId", ""));
                        launchOptions.putString("nickName", bundle.getString("nickName", ""));
                        launchOptions.putString("versionCode", bundle.getString("versionCode", ""));
                        launchOptions.putString("versionName", bundle.getString("versionName", ""));
                        launchOptions.putString("pageParams", bundle.getString("pageParams"));
                    }

                    return launchOptions;
                }
            };

    /**
     * Taken from the packagePath argument; serves as bundle name, main component name and the
     * folder in the JS module path.
     */
    public String packagePath;

    /**
     * Defaults to an empty string when the argument is missing; returned by getPluginKey.
     */
    public String versionCode;

    /**
     * Defaults to an empty string when the argument is missing; used as the JS bundle file via
     * getVersionName.
     */
    public String packageBundlePath;

    public String hostName;
    public String rnPackageName;
    public String homeId;
    public String userId;
    public String nickName;
    public String pageParams;

    @Override
    public String getAppId() {
        return hostName;
    }

    @Override
    public String getBundleName() {
        return packagePath;
    }

    @Override
    public String getVersionName() {
        return packageBundlePath;
    }

    @Override
    public String getPluginKey() {
        return versionCode;
    }

    @Override
    public Activity getActivity4() {
        return getActivity();
    }

    /**
     * Main component name and bundle name are the same value, both taken from packagePath.
     */
    @Override
    public String getMainComponentName() {
        return getBundleName();
    }

    /**
     * Combines third-party packages with the app's own packages, which receive this fragment as
     * their host. Three view packages are appended only when PackageUtils.isPackageVariant()
     * returns false. A fresh list is built on every call.
     */
    public List<ReactPackage> createReactPackages() {
        List list = Arrays.asList(
                new ImagePickerPackage(),
                new RNPermissionsPackage(),
                new MmkvPackage(),
                new SQLitePluginPackage(),
                new RNWifiPackage(),
                new NetInfoPackage(),
                new PickerPackage(),
                new RNGetRandomValuesPackage(),
                new ImageResizerPackage(),
                new RNFSPackage(),
                new RNCWebViewPackage(),
                new ClipboardPackage(),
                new CameraRollPackage(),
                new RNAudioRecorderPlayerPackage(),
                new KCKeepAwakePackage(),
                new BlurViewPackage(),
                new FastImageViewPackage(),
                new ReactNativeFlashListPackage(),
                new ReactVideoPackage(),
                new HonorAccountPackage(this),
                new HonorDataPackage(this),
                new HonorHostPackage(this),
                new HonorSystemPackage(this),
                new HonorHttpPackage(this),
                new HonorMessagePackage(this),
                new HonorFamilyPackage(this),
                new HonorScenePackage(this),
                new HonorCachePackage(this),
                new HonorCloudConfigPackage(this),
                new HonorBottomNavigationPackage(this),
                new HonorDiscoveryPackage(this));
        // Arrays.asList returns a fixed-size list whose add throws UnsupportedOperationException,
        // so it is copied before the conditional additions.
        ArrayList<ReactPackage> packageList = new ArrayList<>(list);
        if (!PackageUtils.isPackageVariant()) {
            packageList.add(new OperationViewPackage());
            packageList.add(new NestedScrollViewPackage());
            packageList.add(new PullToRefreshPackage());
        }
        return packageList;
    }

    @Override
    public Bundle getBundle() {
        return launchParams;
    }

    @Override
    public String getModuleName() {
        return instanceId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the fragment's own handling.
        reactDelegate.handleActivityResult(requestCode, resultCode, data, false);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        reactDelegate.handleConfigurationChanged(newConfig);
        // Only a visible fragment emits, so a hidden fragment sharing the activity does not send
        // screen events.
        if (isVisible()) {
            LogUtil.i(TAG, "orientation = " + newConfig.orientation);
            WritableMap params = Arguments.createMap();
            params.putInt("orientation", newConfig.orientation);
            // direction is the display rotation constant, 0 to 3 for 0, 90, 180 and 270 degrees.
            // orientation is the Configuration value, 1 for portrait and 2 for landscape.
            params.putInt("direction", getActivity().getWindowManager().getDefaultDisplay().getRotation());
            emitToJs("onScreenChanged", params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. With none, launchParams stays empty, the string fields stay
        // null, and initialization still proceeds.
        Bundle bundle = getArguments();
        if (bundle != null) {
            LogUtil.i(TAG, "onCreate, getArguments, bundle not null");
            // Copies every argument, so getBundle also exposes keys that are not parsed below.
            launchParams.putAll(bundle);
            rnPackageName = bundle.getString("rnPackageName");
            packagePath = bundle.getString("packagePath");
            versionCode = bundle.getString("versionCode", "");
            packageBundlePath = bundle.getString("packageBundlePath", "");
            // Defaults to null rather than empty, matching how getLaunchOptions treats pageParams.
            pageParams = bundle.getString("pageParams", null);
            homeId = bundle.getString("homeId", "");
            userId = bundle.getString("userId", "");
            nickName = bundle.getString("nickName", "");
        }
        // Runs after the fields above are filled; the host callbacks defined above read those
        // fields.
        reactDelegate.initialize(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Begin and end monitoring calls bracket the delegate's view creation, so that span is
        // what gets measured.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        rootView = (ReactRootView) reactDelegate.createView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The React side is torn down after the fragment's own onDestroy.
        reactDelegate.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the React side after the fragment pauses.
        reactDelegate.pause();
    }

    @Override
    public void onResume() {
        // Monitoring calls wrap both the fragment resume and the delegate resume.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        reactDelegate.resume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        // No delegate call happens on start; only the monitoring calls wrap the base onStart.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * Sends a named event to JS listeners through the device event emitter. With no current React
     * context, or one without an active instance, the event is logged and dropped, not queued.
     */
    private void emitToJs(@NonNull String name, @Nullable Object data) {
        ReactContext context = reactDelegate.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        if (context == null || !context.hasActiveReactInstance()) {
            LogUtil.i(TAG, "ReactContext", "Context is null or inactive");
            return;
        }
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(name, data);
    }
}
