/*
 * Stand-in for OkHttp 3's internal nullness marker, which OkHttp 4 (the version on the build's
 * class path) no longer ships: it only documents that parameters and results are non-null.
 */
package okhttp3.internal.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.PACKAGE})
public @interface EverythingIsNonNull {
}
