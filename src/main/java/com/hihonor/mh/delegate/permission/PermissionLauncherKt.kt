/*
 * Registers a multiple-permission request launcher on a Fragment or a FragmentActivity and reduces
 * the result to the refused permissions. Both overloads share the same logic: the callback walks
 * every permission-to-granted entry, keeps each key whose value is false, and invokes onResult on
 * the receiver with that array. Registration happens at call time, so the usual Activity Result
 * rule applies that it must run before the host is started.
 */
package com.hihonor.mh.delegate.permission

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Fragment 申请多个权限
 */
inline fun <reified F : Fragment> F.permissionLauncher1(
    crossinline onResult: F.(deniedPermissions: Array<String>) -> Unit
): ActivityResultLauncher<Array<String>> {
    return registerForActivityResult(
        /**
         * @param contract [ActivityResultContract<I, O>] Contract defining the inputs and outputs
         * @param callback [ActivityResultCallback] to receive the synchronous result when the launched
         * activity completes
         */
        @Suppress("ktlint:standard:max-line-length")
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val deniedList: MutableList<String> = ArrayList()
        // Example: {CAMERA=true, RECORD_AUDIO=false} yields [RECORD_AUDIO]; an all-granted or
        // empty map yields an empty array, never null.
        for ((key, value) in permissions) {
            if (!value) {
                deniedList.add(key)
            }
        }
        val deniedPermissions = deniedList.toTypedArray()
        onResult(deniedPermissions)
    }
}

inline fun <reified A : FragmentActivity> A.permissionLauncher1(
    crossinline onResult: A.(deniedPermissions: Array<String>) -> Unit
): ActivityResultLauncher<Array<String>> {
    return registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val deniedList: MutableList<String> = ArrayList()
        for ((key, value) in permissions) {
            if (!value) {
                deniedList.add(key)
            }
        }
        val deniedPermissions = deniedList.toTypedArray()
        onResult(deniedPermissions)
    }
}
