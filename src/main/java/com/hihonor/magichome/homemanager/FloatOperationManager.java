/*
 * Keeps one app-wide LiveData flag telling whether floating promotion content exists, and shows or
 * hides a given container from it. The flag starts as false.
 */
package com.hihonor.magichome.homemanager;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

/**
 * 首页悬浮运营位：记录是否有悬浮运营内容，首页页签切换时显示或隐藏其容器
 */
public final class FloatOperationManager {
    private static final MutableLiveData<Boolean> FLOAT_SHOW = new MutableLiveData<>(Boolean.FALSE);

    private FloatOperationManager() {
    }

    public static MutableLiveData<Boolean> getFloatShowLiveData() {
        return FLOAT_SHOW;
    }

    public static void setFloatShow(boolean isShow) {
        // LiveData.setValue must be called on the main thread.
        FLOAT_SHOW.setValue(isShow);
    }

    /**
     * 仅在有悬浮运营内容时显示容器
     */
    public static void showFloatView(View floatView) {
        // Showing needs the flag to be exactly TRUE. A false or null value leaves the view as it
        // is rather than hiding it.
        if (floatView != null && Boolean.TRUE.equals(FLOAT_SHOW.getValue())) {
            floatView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides without checking the flag, and a null view is ignored.
     */
    public static void hideFloatView(View floatView) {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }
}
