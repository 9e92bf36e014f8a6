/*
 * Exposes a command entry point through ContentProvider.call. Each call is first checked by
 * CommandCertifyManager against the caller's package and signing signature. Only a passing call is
 * handed to CommandDispatchManager, with the method name and the "eventData" string from the
 * extras. Either step's result comes back as a Bundle, while the row-style operations do no work.
 */
package com.hihonor.batterycore.services.base.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import com.hihonor.batterycore.services.base.provider.manager.CommandCertifyManager
import com.hihonor.batterycore.services.base.provider.manager.CommandDispatchManager
import com.hihonor.batterycore.services.base.provider.utils.putResponse
import com.hihonor.batterycore.services.base.provider.utils.toBundle
import com.hihonor.batterycore.services.utils.L

/**
 * @Description: Provider命令入口
 */
class SRComContentProvider : ContentProvider() {


    override fun onCreate(): Boolean {
        L.i("$TAG->onCreate")
        return true
    }

    override fun call(
        authority: String,
        method: String,
        arg: String?,
        extras: Bundle?
    ): Bundle {
        L.d("$TAG->call->authority:$authority, method:$method,arg:$arg")
        // Certification runs before any dispatch, so a rejected caller gets the certify result
        // bundle back and no executor is created or run for it.
        val certifyResult = CommandCertifyManager.instance.doCertifyCommand(this)
        if (!certifyResult.isSuccess()) {
            return certifyResult.toBundle()
        }
        try {
            // With null extras the executor receives a null params string instead of failing here.
            return CommandDispatchManager.instance.dispatchCPExecutor(method, extras?.getString("eventData"))
        }catch (throwable: Throwable) {
            L.e("$TAG->call->Throwable is %s", throwable.message)
            L.e("$TAG", throwable)
            return Bundle().putResponse(104, "Throwable is ${throwable.message}")
        }
    }

    /**
     * Row operations are not supported: delete and update report -1 and the others return null.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = -1

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ) = -1

    companion object {

        private const val TAG = "SRComContentProvider"
    }

}
