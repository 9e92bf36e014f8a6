package com.melmerix.aroute_extension.service_annotation

/**
 * 标记Service实现类
 */
@Target(AnnotationTarget.CLASS) // 注解修饰的对象范围，类、接口（包括注解类型）或enum声明
@Retention(AnnotationRetention.BINARY)
annotation class ServiceImpl
