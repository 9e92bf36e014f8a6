/*
 * Callback that receives the new AirMouseState value when the state changes.
 */
package com.hihonor.magichome.airmouse.callback;

import com.hihonor.magichome.airmouse.constant.AirMouseState;

public interface AirMouseStateListener {
    void onStateChanged(AirMouseState state);
}
