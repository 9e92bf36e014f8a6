/*
 * Operations a caller has on a window built by FloatWindow and looked up by its tag.
 */
package com.hihonor.beta.common.widget.floatwindow;

import android.view.View;

/**
 * 一个悬浮窗
 */
public interface IFloatWindow {
    void show();

    void hide();

    boolean isShowing();

    View getView();

    /**
     * @param screenType 0：按屏幕宽度，1：按屏幕高度
     * @param ratio 占屏幕宽/高的比例
     */
    void updateX(int screenType, float ratio);

    void updateY(int screenType, float ratio);
}
