/*
 * Runtime-retained marker annotation for types with no elements; reflection can detect its
 * presence at run time.
 */
package com.hihonor.hmf.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FragmentDefine {
}
