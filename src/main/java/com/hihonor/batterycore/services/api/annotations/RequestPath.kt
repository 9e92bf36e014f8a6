/*
 * Holds the two request path segments, beta and production, checked on annotated Strings by a
 * source-retained StringDef; SDKEnv.toRequestPath picks between them.
 */
package com.hihonor.batterycore.services.api.annotations

import androidx.annotation.StringDef
import com.hihonor.batterycore.services.api.annotations.RequestPath.Companion.PATH_CONTENT_BETA
import com.hihonor.batterycore.services.api.annotations.RequestPath.Companion.PATH_CONTENT_PRD

@StringDef(
    PATH_CONTENT_BETA,
    PATH_CONTENT_PRD
)
@Retention(AnnotationRetention.SOURCE)
annotation class RequestPath {
    companion object {
        const val PATH_CONTENT_BETA = "HCEP"
        const val PATH_CONTENT_PRD = "HCEPBusiness"
    }
}
