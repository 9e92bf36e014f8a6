package com.hihonor.magichome.universal_aidl_annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an interface whose calls cross processes through the universal AIDL layer
 * (universal_aidl_core's ClientProxy and ServerProxy).
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AidlServiceInterface {
}
