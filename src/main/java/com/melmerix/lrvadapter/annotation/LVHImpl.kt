/*
 * Class annotation giving a layout, either as a resource id or as a string.
 */
package com.melmerix.lrvadapter.annotation

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class LVHImpl(val layoutId: Int = -1, val layoutIdStr: String = "-1")
