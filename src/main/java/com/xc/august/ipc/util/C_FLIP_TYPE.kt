/*
 * Defines the four allowed flip values, 1 to 4, as an IntDef annotation, so that lint checks Int
 * parameters marked with it against these constants.
 */
package com.xc.august.ipc.util

import androidx.annotation.IntDef

/**
 * Lint only warns about other values; at runtime any Int still passes.
 */
@IntDef(
    C_FLIP_TYPE.UPRIGHT,
    C_FLIP_TYPE.HORIZONTAL,
    C_FLIP_TYPE.VERTICAL,
    C_FLIP_TYPE.TURN_180
)
annotation class C_FLIP_TYPE {
    /****
     *              -------------
     *              |2          1|
     *              |            |
     *              |            |
     *              |            |
     *              |             |
     *              |3          4|
     *               -------------
     */
    companion object {
        //正常 1
        const val UPRIGHT=1
        //水平反转 2
        const val HORIZONTAL=2
        //垂直翻转 3
        const val VERTICAL=3
        //旋转180 4
        const val TURN_180=4
    }
}
