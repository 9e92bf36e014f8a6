/*
 * Keep-annotated holder pairing an optional title with an optional, mutable list of subtitles.
 */
package com.hihonor.android.support.bean

import androidx.annotation.Keep

@Keep
data class SelectType (
    var title: String?,
    var subTitle: MutableList<String>?
)
