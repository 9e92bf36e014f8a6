/*
 * Declares only a private log tag and no other members.
 */
package com.hihonor.sceneservice.util

object PackageUtil {

    private const val TAG = "PackageUtil"
}
