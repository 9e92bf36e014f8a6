/*
 * Holds the content URI for the app_time_temp table. It is built once in a static initializer by
 * appending the table name to Constants.BASE_PATH and parsing the result with Uri.parse.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.net.Uri;

import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.utils.Constants;

/**
 * App Temp Table
 *
 */
@TableName("app_time_temp")
public class AppTempTable {

    public static String tablePath;

    public static Uri contentUri;

    private static int defaultLimit = 30;

    static {
        tablePath = Constants.BASE_PATH + "app_time_temp";
        contentUri = Uri.parse(tablePath);
    }
}
