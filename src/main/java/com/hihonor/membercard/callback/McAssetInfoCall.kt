/*
 * Callback that receives member asset info, which may be null.
 */
package com.hihonor.membercard.callback

import com.hihonor.membercard.datasource.response.McResponse

interface McAssetInfoCall {
    fun onAssetInfo(assetInfo: McResponse.AssetInfo?)
}
