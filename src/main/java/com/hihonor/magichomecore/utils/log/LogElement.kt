/*
 * Holds the data of one log entry in public mutable fields, so that a single instance can be
 * filled, used and then reused through a pool.
 */
package com.hihonor.magichomecore.utils.log

class LogElement : IElement() {
    @JvmField
    var currentTimeMillis: Long = 0
    @JvmField
    var myPid: Int = 0
    @JvmField
    var myTid: Int = 0
    @JvmField
    var degree: Int = 0
    @JvmField
    var tag: String? = null
    @JvmField
    var msg: String? = null
    @JvmField
    var tr: Throwable? = null

    /**
     * Returns every field to its default, so a reused instance carries nothing over from its
     * previous entry.
     */
    fun clear() {
        currentTimeMillis = 0
        myPid = 0
        myTid = 0
        degree = 0
        tag = null
        msg = null
        tr = null
    }
}
