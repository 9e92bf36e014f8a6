/*
 * Serializable item pairing a section string with a repeat string, marked @Keep so shrinking
 * leaves it intact, with a toString for logs.
 */
package com.dorbebex.kidswatch.app.business.card;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ForbidItem implements Serializable {
    public String section;
    public String repeat;

    /**
     * Both values are stored exactly as given, and null is accepted for either.
     */
    public ForbidItem(String section, String repeat) {
        this.section = section;
        this.repeat = repeat;
    }

    @Override
    public String toString() {
        return "ForbidItem{" +
                "section='" + section + '\'' +
                ", repeat='" + repeat + '\'' +
                '}';
    }
}
