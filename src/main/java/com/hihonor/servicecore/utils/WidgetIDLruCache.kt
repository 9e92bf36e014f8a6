/*
 * Holds only a private log tag and declares no other members.
 */
package com.hihonor.servicecore.utils

object WidgetIDLruCache{
    private const val TAG = "WidgetIDLruCache"
}
