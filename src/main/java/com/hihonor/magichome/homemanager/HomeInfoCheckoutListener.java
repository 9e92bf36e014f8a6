package com.hihonor.magichome.homemanager;

/**
 * Home info check out
 */
public interface HomeInfoCheckoutListener {
    /**
     * Home info check out callback
     */
    void onHomeInfoCheckout();
}
