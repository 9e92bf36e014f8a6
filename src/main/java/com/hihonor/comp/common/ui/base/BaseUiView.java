/*
 * Contract for UI views that show or hide loading and supply a Context.
 */
package com.hihonor.comp.common.ui.base;

import android.content.Context;

/**
 * BaseUiView
 *
 */
public interface BaseUiView {
    void showLoading();

    void dismissLoading();

    Context getContext();
}
