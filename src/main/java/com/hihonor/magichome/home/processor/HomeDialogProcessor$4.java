/*
 * Handles the confirm button of the home discovery dialog. It opens a connection analytics session
 * for the device, reports the discovery stages, and then starts the connection. The device, type,
 * product id, privacy flag and connect source are captured when the listener is built and used
 * unchanged on confirm.
 */
package com.hihonor.magichome.home.processor;

import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.LogUtil;

import java.util.LinkedHashMap;

class HomeDialogProcessor$4 implements ConfirmListener {
    public final String val$connectSource;
    public final DeviceInfo val$device;
    public final String val$devtype;
    public final boolean val$needShowPrivacy;
    public final String val$pId;
    public final HomeDialogProcessor this$0;

    public HomeDialogProcessor$4(final HomeDialogProcessor this$0, final String val$devtype, final String val$pId, final DeviceInfo val$device, final boolean val$needShowPrivacy, final String val$connectSource) {
        this.this$0 = this$0;
        this.val$devtype = val$devtype;
        this.val$pId = val$pId;
        this.val$device = val$device;
        this.val$needShowPrivacy = val$needShowPrivacy;
        this.val$connectSource = val$connectSource;
    }

    @Override
    public void onConfirm() {
        LogUtil.logInfo("deviceDialog_HomeDialogProcessor", "showMagicLinkDialogHd-onConfirm");
        HomeDialogProcessor.getConnectingHAManager(this.this$0).startSession(this.val$devtype, this.val$pId, DeviceConnectingHAManager.getConnectTypeName(this.val$device), "0", false);
        // Stage 0 carries no tag or extra data; stage 1 carries the confirm tag and the map built
        // below.
        HomeDialogProcessor.getConnectingHAManager(this.this$0).reportDiscoveryStage(0, "", "0", null);
        // A LinkedHashMap keeps the reported keys in insertion order. Scan type is always
        // MagicLink CoAP, and source and mesh are fixed at "0" for this dialog.
        final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("prdId", this.val$pId);
        map.put("devType", this.val$devtype);
        map.put("scanType", ConnectType.MAGICLINK_COAP.toString());
        map.put("source", "0");
        map.put("isMesh", "0");
        HomeDialogProcessor.getConnectingHAManager(this.this$0).reportDiscoveryStage(1, "home_found_dlg_confirm", "0", map);
        // needShowPrivacy selects the privacy-check connect path and otherwise the plugin-check
        // path. Both take the same arguments and the tag "hd".
        if (this.val$needShowPrivacy) {
            HomeDialogProcessor.connectWithPrivacyCheck(this.this$0, this.val$device, this.val$devtype, "hd", this.val$connectSource, "", this.val$pId, false);
            return;
        }
        HomeDialogProcessor.connectWithPluginCheck(this.this$0, this.val$device, this.val$devtype, "hd", this.val$connectSource, "", this.val$pId, false);
    }
}
