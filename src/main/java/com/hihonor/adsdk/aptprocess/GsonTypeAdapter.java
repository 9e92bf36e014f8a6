package com.hihonor.adsdk.aptprocess;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bean whose Gson TypeAdapter is written for it (the adapters of base.apt.adapter).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface GsonTypeAdapter {
}
