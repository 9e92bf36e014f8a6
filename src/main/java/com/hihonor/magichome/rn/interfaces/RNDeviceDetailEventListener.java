package com.hihonor.magichome.rn.interfaces;

/**
 * RN详情界面生命周期监听
 */
public interface RNDeviceDetailEventListener {

    /**
     * onStop
     */
    void onStop();

    /**
     * onPause
     */
    void onPause();

    /**
     * onResume
     */
    void onResume();

    /**
     * onFocusChanged
     *
     * @param hasFocus boolean
     */
    void onFocusChanged(boolean hasFocus);

    /**
     * onCreate
     */
    default void onCreate() {
    }

    /**
     * onKeyDown
     *
     * @param keyCode int
     * @return boolean
     */
    boolean onKeyDown(int keyCode);

    /**
     * onDestroy
     */
    default void onDestroy() {
    }
}
