/*
 * Holds the content URI for the group_info_temp table, computed once in a static initializer from
 * Constants.BASE_PATH plus the table name and parsed with Uri.parse.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.net.Uri;

import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.utils.Constants;

/**
 * Group Info Temp Table
 *
 */
@TableName("group_info_temp")
public class GroupInfoTempTable {
    public static String tablePath;

    public static Uri contentUri;

    private static int defaultLimit = 30;

    static {
        tablePath = Constants.BASE_PATH + "group_info_temp";
        contentUri = Uri.parse(tablePath);
    }
}
