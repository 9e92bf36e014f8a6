/*
 * Builder that can bind an IBatteryConfigApi and then passes the builder itself to
 * BatteryServicesBaseApiImpl, which produces the IBatteryServicesBaseApi.
 */
package com.hihonor.batterycore.services.base.core.builder

import com.hihonor.batterycore.services.api.IBatteryServicesBaseApi
import com.hihonor.batterycore.services.base.core.IBatteryConfigApi
import com.hihonor.batterycore.services.base.core.impl.BatteryServicesBaseApiImpl

class CardsBaseApiConfig {
    class Builder {
        /**
         * Stays null unless the bind method is called before build.
         */
        internal var requestCallApi: IBatteryConfigApi? = null

        fun bindCardContentsCallApi(requestCallApi: IBatteryConfigApi): Builder {
            this.requestCallApi = requestCallApi
            return this
        }

        fun build(): IBatteryServicesBaseApi {
            return BatteryServicesBaseApiImpl(this)
        }
    }
}
