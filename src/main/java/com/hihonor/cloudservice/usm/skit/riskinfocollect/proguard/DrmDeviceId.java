/*
 * Opens a MediaDrm for the given scheme UUID and reads its device unique ID property. Returns it
 * Base64 encoded on one line, or "" when the scheme is unsupported or the read fails.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

import android.media.MediaDrm;
import android.util.Base64;

import java.util.UUID;

public final class DrmDeviceId {
    public static String getWidevineDeviceId() {
        String DId = "";

        UUID WIDEVINE_UUID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");
        try {
            MediaDrm widevineDrm = new MediaDrm(WIDEVINE_UUID);
            byte[] deviceId = widevineDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            // NO_WRAP keeps the encoding on one line with no trailing newline.
            DId = Base64.encodeToString(deviceId, Base64.NO_WRAP);
        } catch (Throwable t) {
            ExceptionLogger.logError(t, new StringBuilder("getDId err : "), "ric");
        }
        return DId;
    }
}
