/*
 * Callback that receives each request state from ConfigRequestListenManager.
 */
package com.hihonor.magichome.cloudcontrolconfig.manager;

public interface RequestCallback {
    void onStateChanged(RequestStateBean response);
}
