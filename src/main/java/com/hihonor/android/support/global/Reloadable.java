package com.hihonor.android.support.global;

/**
 * A screen that redraws itself when the network comes and goes.
 */
public interface Reloadable {
    void setNetworkAvailable(boolean networkAvailable);

    void doControlPageLayout();

    /**
     * Called when the network is back; screens that show a page load it again.
     */
    default void reloadWhenNetworkReady() {
    }
}
