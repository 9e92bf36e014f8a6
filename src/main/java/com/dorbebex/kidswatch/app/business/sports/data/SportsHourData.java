/*
 * Room entity for sports_hour_table, keyed by timeStamp so each timestamp holds one hourly step
 * record; steps takes Room's default column name.
 */
package com.dorbebex.kidswatch.app.business.sports.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "sports_hour_table", primaryKeys = {"timeStamp"})
public class SportsHourData {

    @ColumnInfo(name = "timeStamp")
    public long timeStamp;

    public int steps;

    @ColumnInfo(name = "content_steps")
    public String contentSteps;

}
