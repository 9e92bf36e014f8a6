package com.hihonor.sceneservice.util

/**
 * 时间统计提供方法
 */
object TimeUtils
