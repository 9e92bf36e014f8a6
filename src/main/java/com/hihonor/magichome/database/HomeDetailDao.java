/*
 * Declares the Room reads and writes for tb_home_detail, keyed by home_id, and offers each read in
 * both a blocking form and an RxJava form.
 */
package com.hihonor.magichome.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.hihonor.magichome.homemanager.HomeDetailInfo;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 家庭详情表访问类
 */
@Dao
public interface HomeDetailDao {

    /**
     * REPLACE overwrites a detail row that clashes on a unique key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HomeDetailInfo homeDetail);

    @Query("SELECT * FROM tb_home_detail WHERE home_id=:homeId")
    Maybe<HomeDetailInfo> getDetailByHomeIdAsync(String homeId);

    @Query("SELECT * FROM tb_home_detail WHERE home_id=:homeId")
    HomeDetailInfo getDetailByHomeId(String homeId);

    @Query("DELETE FROM tb_home_detail")
    void deleteAll();

    /**
     * Returns the number of rows changed, which is 0 when no row has the entity's key.
     */
    @Update
    int update(HomeDetailInfo homeDetailInfo);

    /**
     * Room emits the whole list again each time tb_home_detail changes.
     */
    @Query("SELECT * FROM tb_home_detail")
    Observable<List<HomeDetailInfo>> getAllDetailsAsync();

    @Query("SELECT * FROM tb_home_detail")
    List<HomeDetailInfo> getAllDetails();
}
