/*
 * Holds the pending state of a permission request: a context provider, a sealed State, an integer
 * result callback and two Activity Result launchers for one or several permissions. clear resets
 * all three nullable fields and unregisters both launchers.
 */
package com.hihonor.mh.delegate.permission

import android.content.Context
import androidx.activity.result.ActivityResultLauncher

class Permissions {
    private var contextProvider: (() -> Context?)? = null

    internal sealed interface State {
        companion object
    }

    private var state: State? = null
    private var resultCallback: ((Int) -> Unit)? = null

    private lateinit var permissionLauncher: ActivityResultLauncher<String>
    private lateinit var multiplePermissionsLauncher: ActivityResultLauncher<Array<String>>

    companion object

    private fun clear() {
        contextProvider = null
        state = null
        resultCallback = null
        permissionLauncher.unregister()
        multiplePermissionsLauncher.unregister()
    }
}
