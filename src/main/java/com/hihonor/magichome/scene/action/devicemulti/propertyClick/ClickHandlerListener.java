/*
 * Callbacks a click handler uses to report a confirmed or cancelled edit.
 */
package com.hihonor.magichome.scene.action.devicemulti.propertyClick;

public interface ClickHandlerListener {
    void confirm();

    void onCancel();
}
