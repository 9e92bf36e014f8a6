/*
 * Declares how broadcast and view receive states are tracked; markAction takes a type from
 * ActionType, either TYPE_BROADCAST or TYPE_VIEW, with a flag.
 */
package com.hihonor.batterycard.batteryservice.imp

/**
 *  广播接收状态
 */
interface IBroadcastReceiveHelper {

    /** 是否有效广播 **/
    fun isEfficientAction(): Boolean

    /** view是否可见可交互 **/
    fun isViewResume(): Boolean

    /** 标记广播接收状态 */
    fun markAction(type: Int, hasAction: Boolean)


    object ActionType {
        /** broadcastReceiver类型 **/
        const val TYPE_BROADCAST = 0

        /** view类型 **/
        const val TYPE_VIEW = 1

    }
}
