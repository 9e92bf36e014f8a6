/*
 * Declares the Room operations on sports_hour_table: an insert that replaces a conflicting row, a
 * read of every row, and a read of rows whose timeStamp lies in a half-open range.
 */
package com.dorbebex.kidswatch.app.business.sports.repository;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorbebex.kidswatch.app.business.sports.data.SportsHourData;

import java.util.List;

@Dao
public interface SportsHourDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertHourSteps(SportsHourData data);

    @Query("SELECT * FROM sports_hour_table")
    public List<SportsHourData> getAllSteps();

    /**
     * startTime is inclusive and endTime is exclusive, so adjacent ranges that share a boundary
     * never return the same row twice.
     */
    @Query("SELECT * FROM sports_hour_table WHERE timeStamp >= :startTime AND timeStamp <:endTime")
    public List<SportsHourData> getDayHourSteps(long startTime, long endTime);
}
