package com.hihonor.magichome.mall;

import android.content.Context;

import com.melmerix.aroute_extension.service.IService;

public interface IQxShopPageService extends IService {
    /**
     * Route path for this service. Interface fields are implicitly static and final, so every
     * implementation shares it.
     */
    String path = "/mall/page";

    /**
     * 根据设备跳转商城关键字搜索页
     *
     * @param context 上下文
     * @param product 搜索关键字
     * @param title 标题，非空时以 base64 编码传入
     */
    void gotoSearchPage(Context context, String product, String title);
}
