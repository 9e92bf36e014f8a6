/*
 * Declares a parameterless marker annotation that is kept only in source, so compiled classes
 * never carry it.
 */
package com.hihonor.magichomecore.utils.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 本类注解的类的定义是：第三方手机的厂商type种类
 * 注解名称：@ManufacturerType
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ManufacturerType {
    companion object
}
