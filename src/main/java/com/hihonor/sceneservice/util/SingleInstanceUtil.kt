/*
 * Declares an open generic class over T and A with no members.
 */
package com.hihonor.sceneservice.util

open class SingleInstanceUtil<T, A>
