/*
 * Holds only a private log tag and declares no other members.
 */
package com.hihonor.servicecore.utils

internal object ResourceUtils{
    private const val TAG = "ResourceUtils"
}
