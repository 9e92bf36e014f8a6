/*
 * Passes scrim changes through to the material layout and reports each real change of the shown
 * state, once, to a single callback.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * 折叠标题栏：遮罩（scrim）显示状态变化时通知页面，例如切换状态栏颜色
 */
public class CustomCollapsingToolbarLayout extends CollapsingToolbarLayout {
    /**
     * 遮罩显示状态回调
     */
    public interface ScrimsCallback {
        void onScrimsStateChanged(boolean shown);
    }

    private ScrimsCallback scrimsCallback;

    /**
     * Starts false, so a first call that hides the scrim sends no notification, while the first
     * call that shows it does.
     */
    private boolean scrimsShown;

    public CustomCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public CustomCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrimChangeListener(ScrimsCallback callback) {
        this.scrimsCallback = callback;
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        // The parent is called every time; only the notification skips repeated states.
        super.setScrimsShown(shown, animate);
        if (scrimsShown != shown) {
            scrimsShown = shown;
            if (scrimsCallback != null) {
                // Runs after the parent has applied the new state.
                scrimsCallback.onScrimsStateChanged(shown);
            }
        }
    }
}
