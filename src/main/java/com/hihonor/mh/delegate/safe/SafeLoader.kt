package com.hihonor.mh.delegate.safe

/**
 * 安全加载数据
 */
object SafeLoader
