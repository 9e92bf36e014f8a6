/*
 * Builds the list of React Native packages a host loads: MainReactPackage configured with the
 * stored config, followed by ten more packages. Each call creates new package instances, and
 * ReanimatedPackageEx is the only one that receives the provider.
 */
package com.dorbebex.react;

import com.BV.LinearGradient.LinearGradientPackage;
import com.airbnb.android.react.lottie.LottiePackage;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainPackageConfig;
import com.facebook.react.shell.MainReactPackage;
import com.horcrux.svg.SvgPackage;
import com.kishanjvaghela.cardview.RNCardViewPackage;
import com.reactnativepagerview.PagerViewPackage;
import com.swmansion.gesturehandler.RNGestureHandlerPackage;
import com.swmansion.rnscreens.RNScreensPackage;
import com.th3rdwave.safeareacontext.SafeAreaContextPackage;

import java.util.ArrayList;
import java.util.Arrays;

import org.reactnative.maskedview.RNCMaskedViewPackage;

public class BasicHonorPackageList {
  /**
   * Read on every createPackages call, so a change made before the call is applied to
   * MainReactPackage.
   */
  public MainPackageConfig config;

  public BasicHonorPackageList(MainPackageConfig config) {
    this.config = config;
  }

  public ArrayList<ReactPackage> createPackages(IReactInstanceManagerProvider provider) {
    // Copying into a new ArrayList gives a resizable list, which Arrays.asList alone is not.
    return new ArrayList<>(Arrays.asList(
      new MainReactPackage(config),
      new RNCMaskedViewPackage(),
      new LottiePackage(),
      new RNGestureHandlerPackage(),
      new ReanimatedPackageEx(provider),
      new SafeAreaContextPackage(),
      new RNScreensPackage(),
      new SvgPackage(),
      new RNCardViewPackage(),
      new PagerViewPackage(),
      new LinearGradientPackage()
    ));
  }
}
