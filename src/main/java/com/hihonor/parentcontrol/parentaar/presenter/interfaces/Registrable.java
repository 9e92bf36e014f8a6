/*
 * Declares a paired register and unregister contract, neither taking arguments nor returning
 * anything.
 */
package com.hihonor.parentcontrol.parentaar.presenter.interfaces;

public interface Registrable {
    void register();

    void unregister();
}
