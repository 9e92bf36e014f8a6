/*
 * Contract for a key–value config source: `load` fills the data, and `getString` reads it by key.
 */
package com.hihonor.membercard.loader

interface McLoad {

    /**
     * 预加载数据
     */
    fun load()
    fun getString(key: String): String

}
