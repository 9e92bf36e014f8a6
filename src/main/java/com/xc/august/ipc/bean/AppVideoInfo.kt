/*
 * Immutable value holding channel, avFormat, ansCode and pixels, with data-class equality.
 */
package com.xc.august.ipc.bean

data class AppVideoInfo(val channel: Int, val avFormat: Int, val ansCode: Int, val pixels: String)
