package com.hihonor.magichome.threegrassvideo.react.player

/**
 * 手势事件
 *
 */
enum class Gestures {
    /**
     * 移动
     */
    MOVE,

    /**
     * 缩放
     */
    SCALE,

    /**
     * 上移，云镜上仰
     */
    MOVE_TOP,

    /**
     * 左移，云镜左摇
     */
    MOVE_LEFT,

    /**
     * 右移，云镜右摇
     */
    MOVE_RIGHT,

    /**
     * 下移，云镜下俯
     */
    MOVE_BOTTOM
}
