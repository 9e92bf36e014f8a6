/*
 * Holds one static, shared set of strings in a plain HashSet without synchronization.
 */
package com.hihonor.hwfabengine;

import java.util.HashSet;
import java.util.Set;

public class HnHieventUtil {
    public static Set<String> events = new HashSet<String>();
}
