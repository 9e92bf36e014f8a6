/*
 * Holds an isFirst flag and a list of Function items, and can render that list as one bracketed
 * string.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import com.hihonor.magichome.familyspace.ui.function.Function;

import java.util.Arrays;
import java.util.List;

public class FunctionComponent {
    public boolean isFirst;
    public List<Function> list;

    public String print() {
        // A null list prints as "[]", the same as an empty list.
        if (this.list == null) {
            return "[]";
        }
        return Arrays.toString((Function[]) this.list.toArray(new Function[0]));
    }
}
