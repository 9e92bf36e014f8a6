/*
 * Static store of ProductModel entries, backed by one DMInnerStorage table and keyed by product
 * id. put accepts a model only when there is no stored model, when the stored model has no
 * version, or when the new version is numerically higher. start opens the table first. If the
 * configuration reports a dirty database, start then removes every entry except the one for the
 * local product id. If the delete flag was set, start also wipes the whole table.
 */
package com.hihonor.devicemanager.device;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.config.Configuration;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.ProfileUtil;

import java.util.Collection;
import java.util.Objects;

public class ProductModelStorage {
    private static final String TAG = "ProdModStor";
    private static final DMInnerStorage<ProductModel> ID_MODELS = new DMInnerStorage<>(
        "product_basic_info_table", ProductModel.class);
    /**
     * A one-shot request that the next start consumes; it must be set before start to have any
     * effect.
     */
    private static boolean isDeleteAllProductModel = false;

    public static void clearNonLocProductModel() {
        String locProdId = ProfileUtil.getProductId();
        if (TextUtils.isEmpty(locProdId)) {
            DMLog.i(TAG, "clearProductModel prodId is null");
            return;
        }
        Collection<ProductModel> allProModels = getAllProductModel();
        // Entries are removed by the model's own product id; models with an empty id are kept.
        for (ProductModel model : allProModels) {
            String productId = model.getProductId();
            if (!TextUtils.isEmpty(productId)
                && !productId.equals(locProdId)) {
                DMLog.i(TAG, "clearProductModel:" + productId);
                ID_MODELS.remove(productId);
            }
        }
    }

    public static boolean dMInnerStorageIsEmpty() {
        return ID_MODELS.dataBaseIsEmpty();
    }

    public static void deleteAll() {
        DMLog.i(TAG, "deleteAll productModel");
        ID_MODELS.clear();
    }

    @Nullable
    public static ProductModel get(String key) {
        // Returns the stored instance itself; callers that need a separate copy use getWithClone.
        ProductModel model = ID_MODELS.get(key);
        if (model == null) {
            return null;
        }
        return model;
    }

    public static Collection<ProductModel> getAllProductModel() {
        return ID_MODELS.getAll().values();
    }

    @Nullable
    private static ProductModel getClone(ProductModel model) {
        if (model != null) {
            try {
                return (ProductModel) model.clone();
            } catch (CloneNotSupportedException error) {
                DMLog.i(TAG, "clone not supported:" + error.getLocalizedMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * 将版本号字符串解析为整数，格式错误时返回0
     */
    private static int getVersionNum(String version) {
        try {
            // Example: "12" gives 12, while "1.2" or "v3" give 0, so such a new version never wins
            // against a stored version of 0 or more.
            return Integer.parseInt(version);
        } catch (NumberFormatException error) {
            DMLog.e(TAG, "getVersionNum: invalid version format: " + version);
            return 0;
        }
    }

    public static ProductModel getWithClone(String key) {
        return getClone(ID_MODELS.get(key));
    }

    public static boolean isEmpty() {
        return ID_MODELS.isEmpty();
    }

    public static void put(String key, ProductModel value) {
        // The version check runs against whatever is stored under this key; if it rejects the
        // model, the stored model is left unchanged.
        if (!shouldPutNewModelIntoStorage(ID_MODELS.get(key), value)) {
            DMLog.e(TAG, "low version, refuse");
            return;
        }
        if (value == null) {
            return;
        }
        ID_MODELS.put(key, value);
    }

    public static void removeProductModelFromDB(String productModel) {
        ID_MODELS.removeFromDB(productModel);
    }

    public static void setIsDeleteAllProductModel(boolean isDeleteAllProductModelDB) {
        isDeleteAllProductModel = isDeleteAllProductModelDB;
    }

    /**
     * 判断工程概要是否允许存入ProductModelStorage
     *
     * @param oldModel 之前存储的工程概要，作为基础版本
     * @param newModel 此次上报的工程概要
     * @return 判断结果
     */
    private static boolean shouldPutNewModelIntoStorage(
        ProductModel oldModel, ProductModel newModel) {
        if (newModel == null) {
            DMLog.e(TAG, "new model is null");
            return false;
        }

        //当不存在基础版本时，无需比较版本直接上传
        if (oldModel == null) {
            return true;
        }
        String oldVersion = oldModel.getVersion();
        String newVersion = newModel.getVersion();
        //兼容历史版本，历史版本无工程概要版本号时，默认版本为新版本
        if (oldVersion == null) {
            return true;
        }
        if (newVersion == null) {
            DMLog.e(TAG, "new version is null");
            return false;
        }

        // Example: stored "3" and new "5" is accepted; new "3" is rejected because an equal
        // version is not higher; stored "abc" (0) and new "1" is accepted.
        return getVersionNum(newVersion) > getVersionNum(oldVersion);
    }

    public static void start(Context context) {
        ID_MODELS.start(context);

        // A dirty database keeps only the entry whose key equals the local product id.
        if (Configuration.getInstance().isDatabaseDirty()) {
            DMLog.i(TAG, "database is dirty");
            ID_MODELS.getAll().keySet().forEach((key)-> {
                if (Objects.equals(key, ProfileUtil.getProductId())) {
                    return;
                }
                ID_MODELS.remove(key);
            });
        }
        if (isDeleteAllProductModel) {
            // The flag is cleared before wiping, so only one start clears the table.
            isDeleteAllProductModel = false;
            ID_MODELS.clear();
        }
    }

    public static void stop() {
        ID_MODELS.stop();
    }
}
