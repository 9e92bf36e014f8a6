/*
 * Builds the React Native host for a page activity and chooses which native packages it loads. The
 * host asks the hosting activity, through IReactHost, for its bundle asset name and JS bundle
 * file, takes the module name from getMainModuleName, and reads the developer-support switch from
 * a stored preference. getPackages assembles the package list; subclasses extend it by calling
 * super and adding to the returned mutable list.
 */
package com.hihonor.magichome.rn.activities;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lanvitor.react.geolocation.AMapGeolocationPackage;

import com.brentvatne.react.ReactVideoPackage;
import com.dooboolab.audiorecorderplayer.RNAudioRecorderPlayerPackage;
import com.dylanvann.fastimage.FastImageViewPackage;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.guhungry.rnphotomanipulator.RNPhotoManipulatorPackage;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.viewmanagers.OperationViewPackage;
import com.hihonor.magichome.rn.viewmanagers.RtcVideoViewPackage;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.StringUtil;
import com.dorbebex.media_store.HonorMediaStorePackage;
import com.dorbebex.react.HonorReactActivityDelegate;
import com.dorbebex.react.HonorReactNativeHost;
import com.dorbebex.react.IMainComponentNameProvider;
import com.imagepicker.ImagePickerPackage;
import com.mrousavy.mmkv.MmkvPackage;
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
import com.tencent.mmkv.MMKV;
import com.zoontek.rnpermissions.RNPermissionsPackage;

import fr.greweb.reactnativeviewshot.RNViewShotPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.linusu.RNGetRandomValuesPackage;
import org.pgsqlite.SQLitePluginPackage;

import lanvitor.amap3d.AMap3DPackage;

public abstract class BaseReactActivityDelegate extends HonorReactActivityDelegate {
    public BaseReactActivityDelegate(ReactActivity activity, @NonNull IMainComponentNameProvider mainComponentNameProvider) {
        super(activity, mainComponentNameProvider);
    }

    @Override
    public ReactNativeHost createReactNativeHost() {
        return new HonorReactNativeHost(getPlainActivity().getApplication()) {
            @Override
            public List<ReactPackage> createHostPackages() {
                // Calls through the delegate so that subclass overrides of getPackages, such as
                // the one in CoinReactActivity, are used.
                return BaseReactActivityDelegate.this.getPackages();
            }

            /**
             * 优先使用页面传入的bundle资源名，为空时走默认逻辑
             */
            @Override
            @Nullable
            public String getBundleAssetName() {
                // The activity must implement IReactHost or this cast fails; BaseReactActivity
                // returns its bundleAssetName extra here.
                String bundleAssetName = ((IReactHost) getDelegateActivity(BaseReactActivityDelegate.this)).getAppId();
                // For example, a null or empty name falls back to the host default, while a name
                // given by the launching intent is used as is.
                if (!StringUtil.isNullOrEmpty(bundleAssetName)) {
                    return bundleAssetName;
                }
                return super.getBundleAssetName();
            }

            @Override
            @Nullable
            public String getJSBundleFile() {
                // There is no fallback here: the activity's getVersionName, which
                // BaseReactActivity fills from packageBundlePath, is used even when null.
                return ((IReactHost) getDelegateActivityAlt(BaseReactActivityDelegate.this)).getVersionName();
            }

            @Override
            public String getJSMainModuleName() {
                return BaseReactActivityDelegate.this.getMainModuleName();
            }

            @Override
            public boolean getUseDeveloperSupport() {
                // Looks up the switch in the old MMKV file, using the key and default defined by
                // PREF_RN_DEBUG_SWITCH.
                MMKV mmkv = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE);
                PrefType prefType = PrefType.PREF_RN_DEBUG_SWITCH;
                return mmkv.getBoolean(
                        prefType.getPrefKey(),
                        prefType.getDefaultBooleanValue());
            }

        };
    }

    public List<ReactPackage> getPackages() {
        // Arrays.asList gives a fixed-size list, so its items are copied into an ArrayList that
        // callers and subclasses can add to.
        ArrayList<ReactPackage> packages = new ArrayList<>();
        // Base packages that every page loads, in this order.
        List<ReactPackage> defaultPackages = Arrays.asList(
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
                new HonorMediaStorePackage(),
                new RNPhotoManipulatorPackage(),
                new RNViewShotPackage(),
                new ReactVideoPackage()    // 视频播放包
        );
        packages.addAll(defaultPackages);

        // The extra packages below are added only when PackageUtils.isPackageVariant returns
        // false.
        if (!PackageUtils.isPackageVariant()) {
            packages.add(new RtcVideoViewPackage());
            packages.add(new AMapGeolocationPackage());
            packages.add(new AMap3DPackage());
            packages.add(new OperationViewPackage());
            packages.add(new NestedScrollViewPackage());
            packages.add(new PullToRefreshPackage());
        }

        return packages;
    }

    /**
     * Both static helpers return the same getPlainActivity result.
     */
    public static Activity getDelegateActivityAlt(BaseReactActivityDelegate delegate) {
        return delegate.getPlainActivity();
    }

    public static Activity getDelegateActivity(BaseReactActivityDelegate delegate) {
        return delegate.getPlainActivity();
    }

    public String getMainModuleName() {
        // Default JS main module name; subclasses may override it.
        return "index";
    }

}
