/*
 * Set through setCloudRequestListener; each request is answered through the callback passed with
 * it.
 */
package com.hihonor.hwddmp.matter.callback;

import com.hihonor.hwddmp.matter.model.MatterNocRequest;

public interface MatterCloudRequestListener {
    void onPAARequestNeeded(String vid, MatterPAACallback callback);

    void onNocRequestNeeded(MatterNocRequest nocRequest, MatterNocCallback callback);
}
