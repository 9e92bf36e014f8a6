/*
 * Holds the content URI for the deactivation_time table, built once at class load from
 * Constants.BASE_PATH plus the table name and passed to Uri.parse.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.net.Uri;
import android.provider.BaseColumns;

import com.hihonor.parentcontrol.parentaar.utils.Constants;

/**
 * Deactivation Time class
 */
public class DeactivationTime implements BaseColumns {

    public static Uri contentUri;

    public static String tablePath;

    static {
        tablePath = Constants.BASE_PATH + "deactivation_time";
        contentUri = Uri.parse(tablePath);
    }
}
