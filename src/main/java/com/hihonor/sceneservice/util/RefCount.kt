/*
 * Declares an open class with no members, usable as a base type.
 */
package com.hihonor.sceneservice.util

open class RefCount
