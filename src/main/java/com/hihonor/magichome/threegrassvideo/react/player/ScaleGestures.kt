package com.hihonor.magichome.threegrassvideo.react.player

/**
 * 双指缩放控制
 *
 */
interface ScaleGestures {
    /**
     * 支持本地画面缩放
     */
    object Local : ScaleGestures

    /**
     * 支持云台缩放
     */
    object Ptz : ScaleGestures

    /**
     * 不支持缩放
     */
    object DISABLE : ScaleGestures
}
