/*
 * Callback contract for BatterySaver: one method receives screen on/off changes, the other app
 * foreground/background changes.
 */
package com.hihonor.magichome.extras.lifecycle.battery;

public interface BatterySaverObserver {
    /**
     * 屏幕亮灭变更回调方法
     *
     * @param isScreenOn true 亮屏
     */
    void onScreenOnOffListener(boolean isScreenOn);

    /**
     * App前后台变更回调
     *
     * @param isFrontDesk true 前台
     */
    void onFrontBackChange(boolean isFrontDesk);

    /**
     * Empty implementations of both methods, so a subclass overrides only the one it needs.
     */
    abstract class BatterySaverObserverAdapter implements BatterySaverObserver {
        @Override
        public void onScreenOnOffListener(boolean isScreenOn) {
        }

        @Override
        public void onFrontBackChange(boolean isFrontDesk) {
        }
    }
}
