/*
 * The host opens web URLs and named pages, the latter with an McWebParam.
 */
package com.hihonor.membercard.callback

import android.content.Context

interface McWebCall {
    fun openUrl(context: Context, url: String)

    fun openPage(context: Context, page: String, param: McWebParam)
}
