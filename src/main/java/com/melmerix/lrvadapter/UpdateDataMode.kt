/*
 * Chooses between a partial and a full refresh when data is updated.
 */
package com.melmerix.lrvadapter

enum class UpdateDataMode {
    /**
     * 局部更新
     */
    PartUpdate,

    /**
     * 完全更新
     */
    FullUpdate
}
