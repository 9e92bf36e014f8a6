/*
 * Ties this type to the restrict_stat table and builds a content URI once, at class load, from
 * Constants.BASE_PATH followed by that name. It declares no column fields.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.net.Uri;

import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.utils.Constants;

/**
 * 限制情况统计实体类
 */
@TableName(value = "restrict_stat")
public class RestrictStat {
    private static int limit = 30;

    /**
     * 限制统计数据contentUri
     */
    public static Uri CONTENT_URI;

    /**
     * 限制统计数据URI的字符串形式
     */
    public static String URI_STRING = Constants.BASE_PATH + "restrict_stat";

    static {
        CONTENT_URI = Uri.parse(URI_STRING);
    }
}
