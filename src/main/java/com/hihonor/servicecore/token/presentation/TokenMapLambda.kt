/*
 * Each call builds a new map holding one JwtToken under JWT_TOKEN_NAME, sharing the manager's use
 * case.
 */
package com.hihonor.servicecore.token.presentation

private class TokenMapLambda(
    private val callingClient: Int,
    private val manager: TokenManager
) : () -> HashMap<String, JwtToken> {
    override fun invoke(): HashMap<String, JwtToken> {
        return hashMapOf("JWT_TOKEN_NAME" to JwtToken(callingClient, manager.tokenUseCase))
    }
}
