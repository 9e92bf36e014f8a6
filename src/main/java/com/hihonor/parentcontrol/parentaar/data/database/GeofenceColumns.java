package com.hihonor.parentcontrol.parentaar.data.database;

import android.net.Uri;
import android.provider.BaseColumns;

import com.hihonor.parentcontrol.parentaar.utils.Constants;

/**
 * GeofenceDB表字段定义
 */
public final class GeofenceColumns implements BaseColumns {
    /**
     * GeofenceDB内容URI
     */
    public static Uri geofenceUri = Uri.parse("content://" + Constants.AUTHORITY + "/" + "GeofenceDB");
}
