/*
 * Tracks two independent atomic flags, one for a received broadcast and one for a resumed view,
 * and reports an action as effective only while both are set. The flags change only through
 * markAction. Reading them never resets them, so a caller must clear each one by passing hasAction
 * false.
 */
package com.hihonor.batterycard.batteryservice.utils

import com.hihonor.batterycard.batteryservice.L
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 同时满足以下两个条件才是有效的Action
 * 1、收到广播Action
 * 2、有View的onResume事件
 */
class DefaultBroadcastReceiveHelper() {

    object ActionType{
        /**
         *  广播Action
         */
        const val TYPE_BROADCAST = 0;
        /**
         * View的onResume事件
         */
         const val TYPE_VIEW = 1;
    }

    private val isBroadcast:AtomicBoolean = AtomicBoolean(false)
    private val isViewResume:AtomicBoolean = AtomicBoolean(false)

    /**
     * type 取值：
     * [ActionType.TYPE_BROADCAST]
     * [ActionType.TYPE_VIEW]
     */
    fun markAction(type : Int,hasAction :Boolean){
        // Any type other than TYPE_BROADCAST sets the view flag, not only TYPE_VIEW.
        if(type == ActionType.TYPE_BROADCAST){
            isBroadcast.set(hasAction)
        }else{
            isViewResume.set(hasAction)
        }
        L.d("DefaultBroadcastReceiveHelper->markAction->type:%s,hasAction:%s", type, hasAction)
    }

    fun isEfficientAction(): Boolean{
        // For example, markAction(TYPE_BROADCAST, true) on its own still gives false here; after
        // markAction(TYPE_VIEW, true) as well, the result becomes true.
        val isEfficient: Boolean = isBroadcast.get() && isViewResume.get()
        L.d("DefaultBroadcastReceiveHelper->isEfficientAction->isEfficient:%s", isEfficient)
        return isEfficient
    }

    fun isViewResume(): Boolean {
        return isViewResume.get()
    }

}
