/*
 * Declares one suspending fetch of OAID data whose result may be null, so callers must handle a
 * missing value.
 */
package com.hihonor.batterycore.services.base.core

import com.hihonor.batterycore.services.base.core.model.OAIDInfoData

interface IOaidInfoApi {
    suspend fun getHonorOaid(): OAIDInfoData?
}
