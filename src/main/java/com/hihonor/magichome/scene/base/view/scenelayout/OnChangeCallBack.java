/*
 * Callback with no arguments that signals a change to the scene.
 */
package com.hihonor.magichome.scene.base.view.scenelayout;

public interface OnChangeCallBack {
    void onChange();
}
