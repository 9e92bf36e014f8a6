/*
 * Static entry points for operation pages: a bundle is passed to OperationRepository to open a
 * detail page, and a key-value map is sent as an event through HAUtil.reportSplashEvent.
 */
package com.hihonor.magichome.operation.magichome.service;

import android.os.Bundle;

import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.utils.HAUtil;

import java.util.LinkedHashMap;

/**
 * 关于运营html上报公共处理 内部使用
 * 跳转和曝光记录
 */
public class OperationHtml {
    /**
     * 处理跳转到detail页
     *
     * @param bundle
     */
    public static void reportBundle(Bundle bundle) {
        OperationRepository.getInstance().navigateDetailPage(bundle);
    }

    /**
     * 处理曝光记录
     *
     * @param map
     */
    public static void reportMap(LinkedHashMap<String, String> map) {
        HAUtil.reportSplashEvent(map);
    }
}
