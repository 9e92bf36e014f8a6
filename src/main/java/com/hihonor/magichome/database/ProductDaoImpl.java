/*
 * Wraps the ProductDao taken from HomeDatabase so that no database exception reaches the caller.
 * Each method delegates, and on any Exception it reports the operation tag and message through
 * HAUtil.reportDatabaseError, logs the error, and returns a fallback or nothing.
 */
package com.hihonor.magichome.database;

import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 数据库操作实现类
 *
 */

public class ProductDaoImpl implements ProductDao {

    private static final String TAG = ProductDaoImpl.class.getSimpleName();
    public final ProductDao dao;

    public ProductDaoImpl(HomeDatabase db) {
        dao = db.getProductDao();
    }


    @Override
    public List<ProductSimpleEntity> getAllProducts() {
        try {
            return dao.getAllProducts();
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_getAllProductInfo", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
        // On a failed read the caller gets a new empty list, so a read error looks the same as an
        // empty table.
        return new ArrayList<>();
    }

    @Override
    public void insertProducts(Collection<ProductSimpleEntity> products) {
        try {
            dao.insertProducts(products);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_batchInsert", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }

    @Override
    public int updateProducts(Collection<ProductSimpleEntity> devices) {
        try {
            return dao.updateProducts(devices);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_batchUpdate", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
        // -1 marks a failed batch update, distinct from 0, which means the call ran but no stored
        // row matched.
        return -1;
    }

    @Override
    public void insertProduct(ProductSimpleEntity device) {
        try {
            // Failures are reported under the same "_insert" tag suffix as the plugin version
            // wrapper, so only the TAG prefix tells them apart.
            dao.insertProduct(device);
        } catch (Exception e) {

            HAUtil.reportDatabaseError(TAG + "_insert", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }

    @Override
    public void updateProduct(ProductSimpleEntity device) {
        try {
            dao.updateProduct(device);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_update", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }
}
