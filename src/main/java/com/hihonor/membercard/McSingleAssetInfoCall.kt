/*
 * Adapts McAssetInfoCall to a lambda; assign callback before onAssetInfo runs, or the lateinit
 * access throws.
 */
package com.hihonor.membercard

import com.hihonor.membercard.callback.McAssetInfoCall
import com.hihonor.membercard.datasource.response.McResponse

class McSingleAssetInfoCall : McAssetInfoCall {
    lateinit var callback: (McResponse.AssetInfo?) -> Unit

    override fun onAssetInfo(assetInfo: McResponse.AssetInfo?) {
        callback(assetInfo)
    }
}
