/*
 * Predicate that is true when the lower-cased suffix field ends with the given extension, which is
 * compared exactly as passed.
 */
package com.hihonor.magichome.activity.scene.select.util;

import java.util.Locale;
import java.util.function.Predicate;

 class MediaFileUtils$1 implements Predicate<String> {
    public String suffix;

    @Override
    public boolean test(String extension) {
        return suffix.toLowerCase(Locale.ENGLISH).endsWith(extension);
    }
}
