/*
 * Bundles an access token with values copied from HShopBasicConfig when the form is created.
 */
package com.hihonor.hshop.basic.bean

import com.hihonor.hshop.basic.config.HShopBasicConfig

class AtForm(
    var accessToken: String
) {
    /**
     * Each initializer runs once, so later config changes leave an existing form unchanged.
     */
    var cid: String? = HShopBasicConfig.getCidValue()
    var wi: String? = HShopBasicConfig.getWiValue()
    var nid: String? = HShopBasicConfig.getNidValue()
    var nwi: String? = HShopBasicConfig.getNwiValue()
    var appId: String? = HShopBasicConfig.getAppId()
}
