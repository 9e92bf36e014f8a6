/*
 * Base activity for React Native screens: subclasses must name the main component and build a
 * HonorReactActivityDelegate, and p0 exposes that name through a final method that returns
 * getMainComponentName unchanged.
 */
package com.dorbebex.react;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.react.ReactActivity;

public abstract class HonorReactActivity extends ReactActivity implements IMainComponentNameProvider {
  @Override
  public abstract String getMainComponentName();

  @Override
  public abstract HonorReactActivityDelegate createReactActivityDelegate();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Saved instance state is not handed on to the super class.
    super.onCreate(null);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Nullable
  public final String p0() {
    return getMainComponentName();
  }
}
