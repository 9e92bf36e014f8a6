package com.hihonor.parentcontrol.parentaar.data.database;

import android.net.Uri;
import android.provider.BaseColumns;

import com.hihonor.parentcontrol.parentaar.utils.Constants;

/**
 * PlaceAlarmDB表字段定义
 */
public final class PlaceAlarmColumns implements BaseColumns {
    /**
     * PlaceAlarmDB内容URI
     */
    public static Uri placeAlarmUri = Uri.parse("content://" + Constants.AUTHORITY + "/" + "PlaceAlarmDB");
}
