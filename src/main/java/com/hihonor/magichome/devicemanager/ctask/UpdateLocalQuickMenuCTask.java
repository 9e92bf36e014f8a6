/*
 * Turns each product record's JSON into a model, then asks the display-config API for the
 * product's quick menu. In the API's callback, a non-empty menu is stored on the model's profile.
 * onTaskResult files each entity in the caller's map under its prodId, so a repeated prodId keeps
 * the last entity put.
 */
package com.hihonor.magichome.devicemanager.ctask;

import androidx.annotation.NonNull;

import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ctask.CTaskCenter;
import com.hihonor.magichome.utils.ctask.ICTask;

import java.util.HashMap;
import java.util.List;

/**
 * 从本地获取快捷菜单配置，然后和设备对应
 */
public class UpdateLocalQuickMenuCTask extends CTaskCenter<ProductInfoEntity> {
    private static final String TAG = "UpdateLocalQuickMenuCTa";
    public final HashMap<String, ProductInfoEntity> entitiesByProdId;

    /**
     * 更新本地快捷菜单任务
     *
     * @param productInfoEntities 产品信息列表
     * @param entitiesByProdId 按照产品ID存储的产品信息映射表
     */
    public UpdateLocalQuickMenuCTask(@NonNull List<ProductInfoEntity> productInfoEntities,
        HashMap<String, ProductInfoEntity> entitiesByProdId) {
        super(productInfoEntities, HomeRepository.emptyProductInfo);
        this.entitiesByProdId = entitiesByProdId;
    }

    /**
     * subCode is not read. When isEmptyCollection reports the list empty, the profile keeps its
     * existing menu list. The caller must ensure that modelInfo and its profile are non-null, as
     * updateQuickMenu does before the request.
     */
    public static void applyQuickMenu(ProductInfoEntity productInfoEntity, int subCode, List menuInfoBeans) {
        if (!ArrayUtils.isEmptyCollection(menuInfoBeans)) {
            LogUtil.i(TAG, "updateQuickMenuFromLocal, has quickMenu in displayConfig");
            productInfoEntity.modelInfo.getProfile().setMenuInfoList(menuInfoBeans);
        } else {
            LogUtil.i(TAG, "updateQuickMenuFromLocal, no quickMenu in displayConfig");
        }
    }

    @NonNull
    @Override
    public ICTask<ProductInfoEntity> getTask() {
        // 解析产品模型信息并更新快捷菜单
        return this::loadModelInfo;
    }

    @Override
    public void onTaskResult(ProductInfoEntity productInfoEntity) {
        this.entitiesByProdId.put(productInfoEntity.prodId, productInfoEntity);
    }

    /**
     * modelInfo is overwritten on every call, so a parse that yields null clears any earlier model
     * and makes updateQuickMenu stop early.
     */
    public final void loadModelInfo(ProductInfoEntity productInfoEntity) {
        productInfoEntity.modelInfo = JsonUtil.parseObjectOfType(productInfoEntity.prodJson, ProductModelInfo.class);
        updateQuickMenu(productInfoEntity.prodId, productInfoEntity);
    }

    public final void updateQuickMenu(String prodId, ProductInfoEntity productInfoEntity) {
        // 刷新产品信息中的快捷菜单
        LogUtil.i(TAG, true, "updateQuickMenuFromLocal start, prodId is {}",
            prodId);
        if (productInfoEntity.modelInfo == null || productInfoEntity.modelInfo.getProfile() == null) {
            LogUtil.i(TAG, "updateQuickMenuFromLocal, no modelInfo or no profile.");
            return;
        }
        // The menu is applied through the callback, not through this method's return.
        ConfigInfoApiManager.getInstance().getDisplayConfigApi().getQuickMenuAsync(prodId,
            StringUtil.joinWithArrow("UpdateLocalQuickMenuCTask", "updateQuickMenu"),
            (subCode, menuInfoBeans) -> applyQuickMenu(productInfoEntity, subCode, menuInfoBeans));
    }
}
