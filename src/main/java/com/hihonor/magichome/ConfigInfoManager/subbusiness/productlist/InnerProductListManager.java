/*
 * Loads the product list config and turns its JSON into a ProductInfoBean. Local and bundled asset
 * caching are enabled, and entries expire after one day.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.productlist;

import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.AbsConfigFileManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigCacheParam;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.productlist.bean.ProductInfoBean;
import com.hihonor.magichome.utils.GsonUtil;

public class InnerProductListManager extends AbsConfigFileManager implements
    IProductListApi {

  /**
   * 24L * 60 * 60 * 1000 is 86,400,000 ms, which is one day.
   */
  public InnerProductListManager() {
    super(
        new ConfigCacheParam.Builder()
            .setCategory("productList")
            .setMemoryEnabled(false)
            .setLocalEnabled(true)
            .setAssetEnabled(true)
            .setExpireTime(24L * 60 * 60 * 1000)
            .build());
  }

  @Override
  public Object parseContent(String key, String content) {
    // The key is ignored, and the whole content is parsed into one ProductInfoBean.
    return GsonUtil.fromJson5(content, ProductInfoBean.class);
  }

  /**
   * Holds the shared instance. There is no getInstance here, so callers read INSTANCE directly.
   */
  public static final class SingleTonHolder {
    public static final InnerProductListManager  INSTANCE = new InnerProductListManager();
  }
}
