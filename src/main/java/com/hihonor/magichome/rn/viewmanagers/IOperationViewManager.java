/*
 * Marker interfaces naming the two directions of traffic between the native operation view and JS;
 * neither declares a method.
 */
package com.hihonor.magichome.rn.viewmanagers;

public interface IOperationViewManager {
    /**
     * 运营位nativeView <----- jsView
     */
    interface RN2Native {
    }

    /**
     * 运营位nativeView ------>JsView
     */
    interface Native2RN {
    }
}
