/*
 * Passes each product info read and write to a DAO taken from HomeDatabase, and catches any
 * Exception so that no database failure reaches the caller. Each catch reports the error through
 * HAUtil under a tag for that operation, then logs it. A failed read returns an empty list, and a
 * failed write just returns. The DAO is fetched once in the constructor and reused by every call.
 */
package com.hihonor.magichome.database;

import android.content.Context;

import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the Room product info DAO; failures are reported and logged instead of thrown.
 */
public class ProductInfoDaoImpl implements ProductInfoDao {
    private static final String TAG = "ProductInfoDaoImpl";

    /**
     * Public, so code that calls this field directly skips the catch, report and log wrapping
     * below.
     */
    public final ProductInfoDao productInfoDao;

    public ProductInfoDaoImpl(Context context) {
        HomeDatabase homeDatabase = HomeDatabase.getDatabase(context);
        this.productInfoDao = homeDatabase.getProductInfoDao();
    }

    @Override
    public List<ProductInfoEntity> getAllProductInfos() {
        try {
            return productInfoDao.getAllProductInfos();
        } catch (Exception ex) {
            // The suffix after TAG names the operation, for example
            // "ProductInfoDaoImpl_getAllProductInfo", so reports can be told apart.
            HAUtil.reportDatabaseError(TAG + "_getAllProductInfo", ex.getMessage());
            LogUtil.logError(TAG, "Exception: " + ex.getMessage());
            // A new empty list lets callers iterate without a null check, but a failed query then
            // looks the same as an empty table.
            return new ArrayList<>();
        }
    }

    @Override
    public void deleteProductInfo(ProductInfoEntity productInfo) {
        try {
            productInfoDao.deleteProductInfo(productInfo);
        } catch (Exception ex) {
            HAUtil.reportDatabaseError(TAG + "_delete", ex.getMessage());
            LogUtil.logError(TAG, "Exception: " + ex.getMessage());
        }
    }

    @Override
    public void deleteProductInfoById(String id) {
        try {
            productInfoDao.deleteProductInfoById(id);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_deleteByProdId", e.getMessage());
            LogUtil.logError(TAG, "deviceLog_prod deleteByProdId exception: ", e.getMessage());
        }
    }

    @Override
    public void updateProductInfo(ProductInfoEntity productInfo) {
        try {
            productInfoDao.updateProductInfo(productInfo);
        } catch (Exception ex) {
            HAUtil.reportDatabaseError(TAG + "_update", ex.getMessage());
            LogUtil.logError(TAG, "Exception: " + ex.getMessage());
        }
    }

    @Override
    public void insertProductInfo(ProductInfoEntity productInfo) {
        try {
            productInfoDao.insertProductInfo(productInfo);
        } catch (Exception ex) {
            HAUtil.reportDatabaseError(TAG + "_insert", ex.getMessage());
            LogUtil.logError(TAG, "Exception: " + ex.getMessage());
        }
    }
}
