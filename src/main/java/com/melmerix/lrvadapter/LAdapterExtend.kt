package com.melmerix.lrvadapter

/**
 * ## [LAdapter]扩展基础接口
 *
 */
interface LAdapterExtend {
}
