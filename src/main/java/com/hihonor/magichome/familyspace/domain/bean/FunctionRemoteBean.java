/*
 * Holds entries as plain strings with two default-set flags; @Keep keeps code shrinking from
 * removing or renaming the class.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import androidx.annotation.Keep;

import java.util.Arrays;
import java.util.List;

@Keep
public class FunctionRemoteBean {
    public boolean hasSetDefaultParent;
    public boolean hasSetDefaultWatch;
    public List<String> list;

    /**
     * A null list prints as "[]"; otherwise each string is listed in order.
     */
    public String print() {
        if (this.list == null) {
            return "[]";
        }
        return Arrays.toString(this.list.toArray(new String[0]));
    }
}
