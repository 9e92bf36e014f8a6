/*
 * Holds the data binding id constant _all, which is 0 and the only id here.
 */
package com.hihonor.magichome.betaclub_noop;

import android.annotation.SuppressLint;

/**
 * 自动生成的Bindings辅助类
 */
@SuppressWarnings(value = {"unchecked", "Convert2Diamond"})
@SuppressLint(value = "DefaultLocale")
public class BR {
  @SuppressLint(value = "supportAnnotationUsage")
  public static final int _all = 0;
}
