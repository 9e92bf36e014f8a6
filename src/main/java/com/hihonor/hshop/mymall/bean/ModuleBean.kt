package com.hihonor.hshop.mymall.bean

/**
 * One row of the mall's module lists: the name shown and the page it opens. The name is also the
 * title reported when the row is clicked.
 */
data class ModuleBean(val name: String, val url: String) {
    val title: String
        get() = name
}
