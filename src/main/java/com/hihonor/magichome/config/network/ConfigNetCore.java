/*
 * Gives one shared instance, created lazily by the nested Holder on first use, whose createService
 * hands back an implementation of a service interface by delegating to RetrofitServiceManager;
 * ConfigRepository calls it before every request.
 */
package com.hihonor.magichome.config.network;

import com.hihonor.magichome.network.RetrofitServiceManager;

/**
 * 新增网络核心功能可在此新增
 *
 */
public class ConfigNetCore {
    private static class Holder {
        private static final ConfigNetCore INSTANCE = new ConfigNetCore();

        public static ConfigNetCore getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigNetCore getInstance() {
        return Holder.getInstance();
    }

    /**
     * 接口创建
     *
     * @param clz 接口类字节码
     * @param <T> 接口泛型
     * @return service
     */
    public <T> T createService(Class<T> clz) {
        return RetrofitServiceManager.getInstance().getService(clz);
    }
}
