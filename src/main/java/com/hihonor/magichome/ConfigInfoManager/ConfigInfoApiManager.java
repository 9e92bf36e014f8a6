/*
 * Serves as the single entry point to the configuration sub-managers, covering catalogue and
 * product info, setup-guide pages, display settings and text, homepage status, HA settings,
 * cloud-control sync, server config-file sync and migration of old config files. Callers first
 * obtain the shared instance through getInstance() and then call one of its getters. The class
 * holds no state of its own: each getter just forwards to the matching manager's static
 * getInstance(). The shared instance comes from a nested holder class, so it is created the first
 * time getInstance() is called.
 */
package com.hihonor.magichome.ConfigInfoManager;

import com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.ISyncDevCloudControlApi;
import com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.SyncDevCloudControlManager;
import com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.configGuideH5List.IConfigGuideH5ListApi;
import com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.configGuideH5List.InnerConfigGuideH5ListManager;
import com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.configcontent.InnerConfigContentManager;
import com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.configcontent.iConfigContentApi;
import com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.haconfig.IHAConfigApi;
import com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.haconfig.InnerHAConfigManager;
import com.hihonor.magichome.ConfigInfoManager.filemigration.DeviceOldFileMigrationManager;
import com.hihonor.magichome.ConfigInfoManager.filemigration.IDeviceOldFileMigrationApi;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.ISyncConfigFileApi;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.SyncConfigFileManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.ICategoriesPrdInfoApi;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.InnerCategoriesPrdInfoManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.displayconfig.IDisplayConfigApi;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.displayconfig.InnerDisplayConfigManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.displaytext.IDisplayTextApi;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.displaytext.InnerDisplayTextManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.homepagestatus.IHomepageStatusApi;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.homepagestatus.InnerHomepageStatusManager;

public class ConfigInfoApiManager implements IConfigInfoApi {


    /**
     * The constructor is public, so other code can create more instances. Because the class holds
     * no fields, any such instance gives the same results as the shared one.
     */
    public ConfigInfoApiManager(){
    }

    /**
     * The holder is a separate class, so the JVM does not initialize it until this first call.
     * Creating the instance therefore waits until it is actually needed.
     */
    public static ConfigInfoApiManager getInstance() {
        return ConfigInfoApiManager.SingleTonHolder.getInstance();
    }

    public static final class SingleTonHolder{
        /**
         * This field is set exactly once, during class initialization of the holder. The JVM runs
         * that initialization on one thread only, so every caller sees the same instance without
         * any explicit locking.
         */
        public final static ConfigInfoApiManager instance = new ConfigInfoApiManager();
        public static ConfigInfoApiManager getInstance(){
            return instance;
        }
    }

    /**
     * 获取界面配置类目和产品信息接口
     */
    public ICategoriesPrdInfoApi getCategoriesPrdInfoApi() {
        // Nothing is cached here. Each call returns whatever
        // InnerCategoriesPrdInfoManager.getInstance() returns at that moment, and the same holds
        // for every getter below.
        return InnerCategoriesPrdInfoManager.getInstance();
    }
    /**
     * 获取配网H5 链接信息接口
     */
    public IConfigGuideH5ListApi getConfigGuideH5ListApi() {
        return InnerConfigGuideH5ListManager.getInstance();
    }
    /**
     * 获取统一展示配置接口
     */
    public IDisplayConfigApi getDisplayConfigApi() {
        return InnerDisplayConfigManager.getInstance();
    }
    /**
     * 获取统一文本配置接口
     */
    public IDisplayTextApi getDisplayTextApi() {
        return InnerDisplayTextManager.getInstance();
    }
    /**
     * 首页状态接口
     */
    public IHomepageStatusApi getHomepageStatusApi() {
        return InnerHomepageStatusManager.getInstance();
    }
    /**
     * HA配置接口
     */
    public IHAConfigApi getHAConfigApi() {
        return InnerHAConfigManager.getInstance();
    }

    /**
     * 配网H5相关配置
     */
    public iConfigContentApi getConfigContentApi() {
        return InnerConfigContentManager.getInstance();
    }

    /**
     * 获取设备云控同步接口
     */
    public ISyncDevCloudControlApi getSyncDevCloudControlApi() {
        // The sync managers (this one and the config-file one below) are not in the Inner* family,
        // but they are looked up the same way.
        return SyncDevCloudControlManager.getInstance();
    }

    /**
     * 用于针对老版ConfigInfoManager的配置文件进行迁移。
     */
    public IDeviceOldFileMigrationApi getDeviceOldFileMigrationApi() {
        return DeviceOldFileMigrationManager.getInstance();
    }

    /**
     * 获取服务端配置文件接口
     */
    public ISyncConfigFileApi getSyncConfigFileApi() {
        return SyncConfigFileManager.getInstance();
    }


}
