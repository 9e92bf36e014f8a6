/*
 * Marks public fields whose equal values make SimpleLItemData.areItemsTheSame treat two items as
 * one.
 */
package com.melmerix.lrvadapter.extend;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Key {
}
