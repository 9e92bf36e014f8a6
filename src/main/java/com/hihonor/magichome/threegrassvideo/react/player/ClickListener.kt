/*
 * Click callback that does nothing when invoked and returns Unit.
 */
package com.hihonor.magichome.threegrassvideo.react.player

object ClickListener : () -> Unit {
    override operator fun invoke() {
    }
}
