/*
 * Maps a name like prefix_12 to 12 by dropping the prefix plus one separator character and parsing
 * the rest; unparsable text yields 0.
 */
package com.hihonor.magichome.activity.scene.select.util;

import java.util.function.ToIntFunction;

 class MediaFileUtils$2 implements ToIntFunction<String> {
    public String prefix;

    @Override
    public int applyAsInt(String n) {
        //去掉前缀
        String suffix =  n.substring(prefix.length()+1);
        return ParseUtils.parseIntOrDefault(suffix, 0);
    }
}
