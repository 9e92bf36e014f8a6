/*
 * Serializable pair of a numeric udid and a string value.
 */
package com.dorbebex.kidswatch.app.business.card;

import java.io.Serializable;

public class ClassForbidBean implements Serializable {
    public long udid;

    public String value;

}
