package com.melmerix.lrvadapter.annotation

/**
 * 目标函数
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
internal annotation class LVHFactoryImpl
