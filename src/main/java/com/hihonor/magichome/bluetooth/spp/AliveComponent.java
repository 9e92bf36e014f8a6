/*
 * Bundles one device's SppController with an AliveSource that reads the same status subject. It
 * also watches that subject, so the owning AliveComponentCenter drops this mac's entry once the
 * status reaches DESTROY.
 */
package com.hihonor.magichome.bluetooth.spp;

import android.content.Context;

public class AliveComponent {
    public static final String SPP_TAG = "magic_home_alive_spp";

    private final SppController mSppController;
    private final AliveSource mAliveSource;

    public AliveComponent(String mac, Context context, AliveComponentCenter center, boolean isCreate) {
        mSppController = new SppController(context, mac, SPP_TAG, isCreate);
        // A method reference is passed, so each getStatus() on the source asks the controller
        // again.
        mAliveSource = new AliveSource(mac, mSppController::getStatus);

        mSppController.getStatus()
                .subscribe(status -> {
                    if (SppController.Status.DESTROY == status) {
                        center.remove(mac);
                    }
                });
    }

    public AliveSource getAliveSource() {
        return mAliveSource;
    }

    public SppController getSppController() {
        return mSppController;
    }
}
