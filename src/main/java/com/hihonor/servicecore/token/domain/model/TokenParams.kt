/*
 * Bundles an okhttp request with per-token string values and per-token expiry flags.
 */
package com.hihonor.servicecore.token.domain.model

import com.hihonor.servicecore.token.contract.IAccessToken
import okhttp3.Request

data class TokenParams(
    var tokenMap: Map<IAccessToken, String>,
    var tokenExpiredResult: Map<IAccessToken, Boolean>,
    var request: Request
)
