/*
 * Single-method callback; complete() takes no arguments and signals that work has finished.
 */
package com.hihonor.parentcontrol.parentaar.interfaces;

public interface AccessTokenCallback {
    /**
     * 完成回调
     */
    void complete();
}
