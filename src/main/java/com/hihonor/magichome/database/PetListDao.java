/*
 * Declares the Room operations on tb_pet_list, keyed by pet_id. They cover a reactive read of all
 * pets, replace-on-conflict inserts, an update by key and two deletes. replaceAll composes
 * deleteAll and insertAll, so a null or empty list simply empties the table.
 */
package com.hihonor.magichome.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.hihonor.magichome.homemanager.PetInfoDTO;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * 宠物数据访问对象
 */
@Dao
public interface PetListDao {
    @Query("SELECT * FROM tb_pet_list")
    Single<List<PetInfoDTO>> getAllPets();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<PetInfoDTO> petList);

    @Update
    int update(PetInfoDTO petInfoDTOS);

    @Query("DELETE FROM tb_pet_list")
    void deleteAll();

    @Query("DELETE FROM tb_pet_list WHERE pet_id = :petId")
    void deleteByPetId(String petId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PetInfoDTO petInfo);

    /**
     * The delete runs first, so pets whose ids are absent from newData do not survive the
     * replacement.
     */
    @Transaction
    default void replaceAll(List<PetInfoDTO> newData) {
        deleteAll();
        if (newData != null && !newData.isEmpty()) {
            insertAll(newData);
        }
    }
}
