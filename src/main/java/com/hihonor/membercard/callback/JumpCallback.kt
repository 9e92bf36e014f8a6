package com.hihonor.membercard.callback

import android.content.Context

/**
 * Opens the member pages: the growth (grade) page and a web URL.
 */
interface JumpCallback {
    fun jumpGrowthPage(context: Context)

    fun openWebUrl(context: Context, url: String)
}
