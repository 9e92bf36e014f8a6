/*
 * Exposes the content URI for bedtime_table, built once at class load from Constants.BASE_PATH
 * plus the table name and parsed with Uri.parse.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.net.Uri;
import android.provider.BaseColumns;

import com.hihonor.parentcontrol.parentaar.utils.Constants;

/**
 * BedTime Table class
 */
public class BedtimeTable implements BaseColumns {

    public static Uri contentUri;

    public static String tablePath;

    static {
        tablePath = Constants.BASE_PATH + "bedtime_table";
        contentUri = Uri.parse(tablePath);
    }
}
