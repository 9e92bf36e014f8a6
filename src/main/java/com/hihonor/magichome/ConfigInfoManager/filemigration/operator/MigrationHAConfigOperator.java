/*
 * Copies the old haConfig/ha_config.json to the cache path OldHAConfigManager gives and records a
 * haConfig cache row via migrateFile, then prunes empty folders. True means the haConfig folder is
 * gone, which needs the old file deleted on a run that finds the copy and its row already in
 * place.
 */
package com.hihonor.magichome.ConfigInfoManager.filemigration.operator;

import com.hihonor.magichome.ConfigInfoManager.filemigration.operator.base.AbsMigrationOperator;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.AbsConfigFileManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.haconfig.OldHAConfigManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.uitils.ConfigFileUtil;
import com.hihonor.magichome.database.ConfigCacheDaoImpl;
import com.hihonor.magichome.utils.FileUtil;

import java.io.File;

public class MigrationHAConfigOperator extends AbsMigrationOperator {
    public MigrationHAConfigOperator(ConfigCacheDaoImpl configCacheDao) {
        super(configCacheDao);
    }

    @Override
    public boolean migrate(String oldBasePath) {
        // oldBasePath must end with a separator because the folder name is appended directly.
        String oldFilePath = oldBasePath + "haConfig" + File.separator + "ha_config.json";
        File oldFile = new File(oldFilePath);
        String newFilePath = ConfigFileUtil.toNativePath(AbsConfigFileManager.getConfigDirPath() + OldHAConfigManager.cacheConfigPath());
        File newFile = new File(newFilePath);
        migrateFile(oldFile, newFile, OldHAConfigManager.remoteConfigPath(), OldHAConfigManager.cacheConfigPath(), OldHAConfigManager.cacheKey(), "haConfig", "haConfig");
        removeEmptyDirectories(new File(oldBasePath + "haConfig"));
        return !FileUtil.isPathExist(oldBasePath + "haConfig");
    }
}
