package com.hihonor.magichome.utils;

/**
 * Receives the navigation bar value after it has been checked.
 */
public interface CheckNavBarCallback {
    /**
     * Check navigation bar call back
     * 检查导航栏回调
     *
     * @param navBar navBar
     */
    void onNavBarChecked(String navBar);
}
