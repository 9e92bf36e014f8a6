package com.hihonor.membercard.trace

/**
 * @desc:跟踪常量定义
 */
object McTraceConst
