/*
 * Screen contract that receives DataPairEvent updates through one callback, plus the shared
 * callbacks.
 */
package com.hihonor.parentcontrol.parentaar.view;

import com.hihonor.parentcontrol.parentaar.eventmanager.DataPairEvent;

public interface SightProtectView extends AccountAutoCheckView {
    void onEventReceived(DataPairEvent dataPairEvent);
}
