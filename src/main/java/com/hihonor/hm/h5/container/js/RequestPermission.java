/*
 * Lists Android permissions that nativeMethod requests, deferring the call, before invoking the
 * annotated bridge method.
 */
package com.hihonor.hm.h5.container.js;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求权限注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequestPermission {
    String[] value();
}
