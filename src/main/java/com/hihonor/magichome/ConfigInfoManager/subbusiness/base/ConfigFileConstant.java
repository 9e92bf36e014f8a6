package com.hihonor.magichome.ConfigInfoManager.subbusiness.base;

/**
 * 远端配置文件相关常量
 */
public class ConfigFileConstant {
    /**
     * 配置内容
     */
    public interface ConfigContent {
    }

    /**
     * 配置引导h5列表
     */
    public interface ConfigGuideH5List {
    }

    /**
     * HA同步配置项类别
     */
    public interface HAConfig {
    }

    /**
     * 远程配置项类别
     */
    public interface CategoriesLanguageSubFileType {
    }

    /**
     * 厂商列表用到的远端配置项类别
     */
    public interface ProductListSubFileType {
    }

    /**
     * 首页状态配置文件类型
     */
    public interface HomepageStatusSubFileType {
    }

    /**
     * ui配置文件类型
     */
    public interface DisplayConfigSubFileType {
    }

    /**
     * 显示文本ui配置文件类型
     */
    public interface DisplayTextSubFileType {
    }

    /**
     * fileType类型
     */
    public interface FileType {
    }
}
