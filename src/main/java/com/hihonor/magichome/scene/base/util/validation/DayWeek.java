package com.hihonor.magichome.scene.base.util.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * DayWeek
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
@Constraint(validatedBy = DayWeekVaildate.class)
public @interface DayWeek {

    /**
     * message
     *
     * @return message
     */
    String message() default "参数值不匹配";

    /**
     * group
     *
     * @return group
     */
    Class<?>[] groups () default {};

    /**
     * payload
     *
     * @return payload
     */
    Class<? extends Payload>[] payload () default {};

}
