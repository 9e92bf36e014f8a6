/*
 * Handles the cancel button of the home discovery dialog. It reports the cancel to the connection
 * analytics session and records it so HomeDialogManager can hold back later dialogs for this
 * device. It then tries the next popup.
 */
package com.hihonor.magichome.home.processor;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.utils.NegativeListener;

class HomeDialogProcessor$5 implements NegativeListener {
    public final String val$devtype;
    public final DeviceInfo val$device;
    public final HomeDialogProcessor this$0;
    public final String val$pId;

    public HomeDialogProcessor$5(final HomeDialogProcessor this$0, final String val$devtype, final String val$pId, final DeviceInfo val$device) {
        this.this$0 = this$0;
        this.val$devtype = val$devtype;
        this.val$pId = val$pId;
        this.val$device = val$device;
    }

    @Override
    public void onNegative() {
        HomeDialogProcessor.getConnectingHAManager(this.this$0).startSession(this.val$devtype, this.val$pId, DeviceConnectingHAManager.getConnectTypeName(this.val$device), "0", false);
        HomeDialogProcessor.getConnectingHAManager(this.this$0).reportDiscoveryStage(0, "", "0", null);
        HomeDialogProcessor.getConnectingHAManager(this.this$0).reportDiscoveryStage(1, "home_found_dlg_cancel", "0", null);
        // Recorded under the device's id hash, the same key canDisplay looks up, and ignored
        // unless HomeDialogManager.init has run.
        HomeDialogManager.getInstance().recordCancel(this.val$device.getDevIdHash(), this.val$device.getDeviceName());
        HomeDialogProcessor.tryShowNextPopupOnUi(this.this$0);
    }
}
