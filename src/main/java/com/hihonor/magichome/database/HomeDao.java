/*
 * Declares Room queries on table tb_home for HomeBriefInfo: a deferred Maybe read and a blocking
 * read, deletes by home_id or of all rows, and insert and update. replaceAll combines deleteAll
 * and insertAll to swap the table's contents.
 */
package com.hihonor.magichome.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.hihonor.magichome.homemanager.HomeBriefInfo;

import io.reactivex.rxjava3.core.Maybe;

import java.util.List;

@Dao
public abstract class HomeDao {

    @Query("SELECT * FROM tb_home")
    public abstract Maybe<List<HomeBriefInfo>> getHomeList();

    @Query("SELECT * FROM tb_home")
    public abstract List<HomeBriefInfo> getHomeListSync();

    @Query("DELETE FROM tb_home WHERE home_id = :homeId")
    public abstract void deleteByHomeId(String homeId);

    @Query("DELETE FROM tb_home")
    public abstract void deleteAll();

    /**
     * Rows that clash with an existing key are overwritten rather than failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<HomeBriefInfo> homeInfoList);

    @Update
    public abstract void update(HomeBriefInfo home);

    @Transaction
    public void replaceAll(List<HomeBriefInfo> homeInfoList) {
        deleteAll();
        insertAll(homeInfoList);
    }
}
