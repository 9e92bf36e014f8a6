/*
 * Holds only a nested NetworkType object and a private TAG constant.
 */
package com.hihonor.servicecore.utils

object NetworkUtils {

    object NetworkType

    private const val TAG = "NetworkUtils"

}
