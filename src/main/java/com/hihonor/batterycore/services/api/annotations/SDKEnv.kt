/*
 * Names the two SDK environments and maps an environment string to its request path segment.
 */
package com.hihonor.batterycore.services.api.annotations

import androidx.annotation.StringDef
import com.hihonor.batterycore.services.api.annotations.SDKEnv.Companion.ENV_BETA
import com.hihonor.batterycore.services.api.annotations.SDKEnv.Companion.ENV_PRD

@StringDef(
    ENV_PRD,
    ENV_BETA
)
@Retention(AnnotationRetention.SOURCE)
annotation class SDKEnv {
    companion object {
        const val ENV_PRD = "prd"
        const val ENV_BETA = "beta"

        /**
         * Only an exact, case-sensitive match on "prd" yields PATH_CONTENT_PRD; every other input,
         * such as "beta" or "PRD", falls through to PATH_CONTENT_BETA.
         */
        fun toRequestPath(env: String): String {
            return if (ENV_PRD == env) {
                RequestPath.PATH_CONTENT_PRD
            } else {
                RequestPath.PATH_CONTENT_BETA
            }
        }
    }
}
