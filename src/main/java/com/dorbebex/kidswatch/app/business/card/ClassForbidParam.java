/*
 * Serializable parameter holding a numeric udid and a pId string.
 */
package com.dorbebex.kidswatch.app.business.card;

import java.io.Serializable;

public class ClassForbidParam implements Serializable {
    public long udid;

    public String pId;
}
