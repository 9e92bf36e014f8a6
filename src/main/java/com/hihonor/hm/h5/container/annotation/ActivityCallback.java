/*
 * Declares a method annotation kept at runtime, so reflection can read the one or more request
 * codes it carries.
 */
package com.hihonor.hm.h5.container.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityCallback {
    /**
     * Activity 回调的请求码
     *
     * @return requestCode
     */
    int[] requestCode();
}
