/*
 * Fetches a device token: it chooses key aliases from serviceType, gets a certificate chain and a
 * public key for them from HuksUtils, sends both through retrofitService.requestDeviceLogin and
 * converts the reply's data with toToken. Any Throwable along the way is logged and turned into a
 * null result.
 */
package com.hihonor.servicecore.token.data

import com.hihonor.servicecore.token.contract.HUKS_ALIAS_HS_DATA_ECC
import com.hihonor.servicecore.token.contract.HUKS_ALIAS_HS_DATA_RSA
import com.hihonor.servicecore.token.contract.HUKS_ALIAS_IN_DATA_ECC
import com.hihonor.servicecore.token.contract.HUKS_ALIAS_IN_DATA_RSA
import com.hihonor.servicecore.token.contract.HUKS_ALIAS_SG_DATA_ECC
import com.hihonor.servicecore.token.contract.HUKS_ALIAS_SG_DATA_RSA
import com.hihonor.servicecore.token.contract.HUKS_ALIAS_SS_DATA_ECC
import com.hihonor.servicecore.token.contract.HUKS_ALIAS_SS_DATA_RSA
import com.hihonor.servicecore.token.data.network.model.TokenRequest
import com.hihonor.servicecore.token.data.network.model.TokenResponse
import com.hihonor.servicecore.token.data.network.model.toToken
import com.hihonor.servicecore.token.data.network.service.TokenRetrofitService
import com.hihonor.servicecore.token.domain.model.Token
import com.hihonor.servicecore.token.domain.repository.ITokenRepository
import com.hihonor.servicecore.utils.LogUtils
import com.hihonor.servicecore.utils.encrypt.HuksUtils

class TokenRepositoryImpl : ITokenRepository {
    /**
     * Selects the aliases: 2, 3 and 4 choose the SG, HS and SS pairs; 0 or any other value falls
     * back to the IN pair.
     */
    var serviceType: Int = 0
    /**
     * Must be assigned before fetchToken; reading it uninitialized throws, which fetchToken
     * catches and turns into null.
     */
    internal lateinit var retrofitService: TokenRetrofitService

    override suspend fun fetchToken(): Token? {
        return try {
            val cerChain =
                when (serviceType) {
                    2 -> HuksUtils.generateCertChain(HUKS_ALIAS_SG_DATA_ECC)
                    3 -> HuksUtils.generateCertChain(HUKS_ALIAS_HS_DATA_ECC) // HOS
                    4 -> HuksUtils.generateCertChain(HUKS_ALIAS_SS_DATA_ECC)
                    else -> HuksUtils.generateCertChain(HUKS_ALIAS_IN_DATA_ECC)
                }

            val publicKey =
                when (serviceType) {
                    2 -> HuksUtils.generatePublicKey(HUKS_ALIAS_SG_DATA_RSA)
                    3 -> HuksUtils.generatePublicKey(HUKS_ALIAS_HS_DATA_RSA) // HOS
                    4 -> HuksUtils.generatePublicKey(HUKS_ALIAS_SS_DATA_RSA)
                    else -> HuksUtils.generatePublicKey(HUKS_ALIAS_IN_DATA_RSA)
                }
            LogUtils.info("cerChain is %s", cerChain)
            LogUtils.info("publicKey is %s", publicKey)
            // Only the chain and key are filled; the other four arguments are an empty string, two
            // zeros and an empty string.
            val request =
                TokenRequest(
                    cerChain,
                    publicKey,
                    "",
                    0,
                    0,
                    ""
                )
            // A null result or null data yields null; data of another type makes the cast throw,
            // which the catch turns into null.
            val result = retrofitService.requestDeviceLogin(request)

            (result?.data as TokenResponse?)?.toToken()
        } catch (e: Throwable) {
            LogUtils.error(e)
            null
        }
    }
}
