/*
 * Delivers the generated response for an onNocRequestNeeded request.
 */
package com.hihonor.hwddmp.matter.callback;

import com.hihonor.hwddmp.matter.model.MatterNocResponse;

public interface MatterNocCallback {
    void onNocGeneration(int i, MatterNocResponse matterNocResponse);
}
