/*
 * Predicate that is true only for names made of exactly the prefix, an underscore and one or more
 * digits.
 */
package com.hihonor.magichome.activity.scene.select.util;

import java.util.function.Predicate;
import java.util.regex.Pattern;

 class MediaFileUtils$3 implements Predicate<String> {// 完整名字分为prefix和数字后缀两个部分
    public String prefix;

    @Override
    public boolean test(String n) {
        return n.matches("^" + Pattern.quote(prefix) + "_\\d+$");
    }
}
