/*
 * Declares insert, update, delete and list operations on tb_productinfo for ProductInfoEntity,
 * with the SQL supplied by Room annotations.
 */
package com.hihonor.magichome.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ProductInfoDao {

    /**
     * IGNORE means inserting an entity whose key already exists leaves the stored row unchanged
     * and raises no error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertProductInfo(ProductInfoEntity productInfo);

    @Update
    void updateProductInfo(ProductInfoEntity productInfo);

    @Delete
    void deleteProductInfo(ProductInfoEntity productInfo);

    /**
     * Deletes by prod_id alone, so no entity object is needed.
     */
    @Query("DELETE FROM tb_productinfo WHERE prod_id = :prodId")
    void deleteProductInfoById(String prodId);

    @Query("SELECT * FROM tb_productinfo")
    List<ProductInfoEntity> getAllProductInfos();
}
