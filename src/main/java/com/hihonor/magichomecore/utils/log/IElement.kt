/*
 * Base class for pooled items, where isCache marks instances the pool itself created.
 */
package com.hihonor.magichomecore.utils.log

open class IElement {
    @JvmField
    var isCache = false
}
