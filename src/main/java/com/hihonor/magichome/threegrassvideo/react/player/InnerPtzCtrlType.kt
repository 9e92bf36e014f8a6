package com.hihonor.magichome.threegrassvideo.react.player

/**
 * 方位控制码默认值
 *
 */
enum class InnerPtzCtrlType(var type: Int) {
    /**
     * The type is a var, and each enum constant is a single shared instance, so assigning it
     * changes the code for every user in the process.
     */
    E_FUNC_VIDEO_PTZ_CTRL_STOP(0x0A), // 停止运动

    E_FUNC_VIDEO_PTZ_CTRL_MOVE_UP(0x0B), // 向上运动

    E_FUNC_VIDEO_PTZ_CTRL_MOVE_DOWN(0x0C), // 向下运动

    E_FUNC_VIDEO_PTZ_CTRL_MOVE_LEFT(0x0D), // 向左运动

    E_FUNC_VIDEO_PTZ_CTRL_MOVE_RIGHT(0x0E), // 向右运动

    E_FUNC_VIDEO_PTZ_CTRL_MOVE_UPLEFT(0x0F), // 向左上运动

    E_FUNC_VIDEO_PTZ_CTRL_MOVE_DOWNLEFT(0x10), // 向左下运动

    E_FUNC_VIDEO_PTZ_CTRL_MOVE_UPRIGHT(0x11), // 向右上运动

    E_FUNC_VIDEO_PTZ_CTRL_MOVE_DOWNRIGHT(0x12), // 向右下运动

    E_FUNC_VIDEO_PTZ_CTRL_IRIS_IN(0x13), // 光圈变大

    E_FUNC_VIDEO_PTZ_CTRL_IRIS_OUT(0x14), // 光圈变小

    E_FUNC_VIDEO_PTZ_CTRL_FOCUS_ON(0x15), // 焦距变大

    E_FUNC_VIDEO_PTZ_CTRL_FOCUS_OUT(0x16), // 焦距变小

    E_FUNC_VIDEO_PTZ_CTRL_ZOOM_IN(0x17), // 放大

    E_FUNC_VIDEO_PTZ_CTRL_ZOOM_OUT(0x18), // 缩小

    E_FUNC_VIDEO_PTZ_CTRL_BEGIN_CRUISE_SET(0x19), // 开始自动巡航设置

    E_FUNC_VIDEO_PTZ_CTRL_SET_CRUISE(0x1a), // 执行自动巡航设置

    E_FUNC_VIDEO_PTZ_CTRL_END_CRUISE_SET(0x1b), // 结束自动巡航设置

    E_FUNC_VIDEO_PTZ_CTRL_CALL_CRUISE(0x1c), // 调用自动巡航

    E_FUNC_VIDEO_PTZ_CTRL_DELETE_CRUISE(0x1d), // 删除巡航点

    E_FUNC_VIDEO_PTZ_CTRL_STOP_CRUISE(0x1e), // 停止自动巡航

    E_FUNC_VIDEO_PTZ_CTRL_AUTO_SCAN(0x1f), // 自动扫描

    E_FUNC_VIDEO_PTZ_CTRL_RAINBRUSH_START(0x20), // 雨刷开机

    E_FUNC_VIDEO_PTZ_CTRL_RAINBRUSH_STOP(0x21), // 雨刷关机

    E_FUNC_VIDEO_PTZ_CTRL_LIGHT_ON(0x22), // 灯光开启

    E_FUNC_VIDEO_PTZ_CTRL_LIGHT_OFF(0x23), // 灯光关闭

    /**
     * 0x24 is one past RAINBRUSH and LIGHT codes, so the valid video codes run from 0x0A through
     * 0x23.
     */
    E_FUNC_VIDEO_PTZ_CTRL_MAX(0x24), // 最大控制码，无效

    /**
     * Codes from 100 on lie above MAX, so a check of type below MAX excludes them.
     */
    E_FUNC_LINKLEMO_PTZ_LNG_LAT(100), // 云镜经纬

    LINKLEMO_PTZ_YAW_ANGLE(101), // 云镜偏航角度

    LINKLEMO_PTZ_TURN(102), // 云镜转动

    LINKLEMO_PTZ_AXIS(103), // 云镜坐标轴

    LINKLEMO_PTZ_AUTOCAL(104), // 自动校准

    LINKLEMO_PTZ_MANUALCAL(105) // 手动校准
}
