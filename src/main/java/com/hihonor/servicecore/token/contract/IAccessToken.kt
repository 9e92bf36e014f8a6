/*
 * Declares IAccessToken, an interface with no members, so implementing it adds no methods.
 */
package com.hihonor.servicecore.token.contract

interface IAccessToken
