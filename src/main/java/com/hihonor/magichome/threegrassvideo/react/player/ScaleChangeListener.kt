/*
 * Scale-change callback that does nothing and ignores its string argument.
 */
package com.hihonor.magichome.threegrassvideo.react.player

object ScaleChangeListener : (String)->Unit {
  override operator fun invoke(it: String) {}
}
