/*
 * Room entity for sports_day_table, with one row per timeStamp key, holding per-day step values
 * and two integer fields.
 */
package com.dorbebex.kidswatch.app.business.sports.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "sports_day_table", primaryKeys = {"timeStamp"})
public class SportsDayData {

    @ColumnInfo(name = "timeStamp")
    public long timeStamp;

    @ColumnInfo(name = "complete")
    public int complete;

    // Has no ColumnInfo, so Room names this column steps after the field.
    public int steps;

    @ColumnInfo(name = "content_steps")
    public String contentSteps;

    @ColumnInfo(name = "request")
    public int request;

}
