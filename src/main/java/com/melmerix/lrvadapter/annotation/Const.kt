package com.melmerix.lrvadapter.annotation

internal object Const {
    /**
     * This resolves to com.melmerix.lrvadapter.annotation.vhcreator; the !! throws if the package is
     * unavailable.
     */
    val creatorPackageName: String = LVHImpl::class.java.`package`!!.name + ".vhcreator"
}
