/*
 * Declares Room queries for the tb_product table, which holds ProductSimpleEntity rows.
 */
package com.hihonor.magichome.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.Collection;
import java.util.List;

/**
 * 设备信息数据库总入口
 *
 */
@Dao
public interface ProductDao {

    /**
     * 从数据库中获取全部的设备产品信息。
     *
     */
    @Query("SELECT * FROM tb_product")
    List<ProductSimpleEntity> getAllProducts();

    /**
     * REPLACE overwrites any row whose primary key already exists, so batch inserts also refresh
     * stored products.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertProducts(Collection<ProductSimpleEntity> products);

    /**
     * Matches rows by primary key and returns how many were changed; products with no stored row
     * are skipped.
     */
    @Update
    int updateProducts(Collection<ProductSimpleEntity> products);

    /**
     * 向数据库中插入产品信息。
     *
     * @param product 产品信息。
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertProduct(ProductSimpleEntity product);

    /**
     * 向数据库中更新产品信息。
     *
     * @param product 产品信息。
     */
    @Update
    void updateProduct(ProductSimpleEntity product);
}
