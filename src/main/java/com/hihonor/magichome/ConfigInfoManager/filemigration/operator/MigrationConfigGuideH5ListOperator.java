/*
 * Moves the old config_guide_h5_list.json into the shared config directory through the base
 * class's copy-and-record step. It then prunes empty folders and reports whether the configguide
 * folder is gone.
 */
package com.hihonor.magichome.ConfigInfoManager.filemigration.operator;

import com.hihonor.magichome.ConfigInfoManager.filemigration.operator.base.AbsMigrationOperator;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.AbsConfigFileManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.configGuideH5List.OldConfigGuideH5ListManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.uitils.ConfigFileUtil;
import com.hihonor.magichome.database.ConfigCacheDaoImpl;
import com.hihonor.magichome.utils.FileUtil;

import java.io.File;

public class MigrationConfigGuideH5ListOperator extends AbsMigrationOperator {
    public MigrationConfigGuideH5ListOperator(ConfigCacheDaoImpl configCacheDao) {
        super(configCacheDao);
    }

    @Override
    public boolean migrate(String oldBasePath) {
        String oldFilePath = oldBasePath + "configguide" + File.separator + "config_guide_h5_list.json";
        File oldFile = new File(oldFilePath);
        String newFilePath = ConfigFileUtil.toNativePath(AbsConfigFileManager.getConfigDirPath() + OldConfigGuideH5ListManager.getCacheFilePath());
        File newFile = new File(newFilePath);
        // A fresh copy leaves the old file in place, so a first run keeps the folder and returns
        // false. A later run finds both the destination and its cache row, deletes the old file,
        // and can then return true.
        migrateFile(oldFile, newFile, OldConfigGuideH5ListManager.getRemoteFilePath(), OldConfigGuideH5ListManager.getCacheFilePath(), OldConfigGuideH5ListManager.getCacheName(), "configGuideH5List", "configGuideH5List");

        removeEmptyDirectories(new File(oldBasePath + "configguide"));
        return !FileUtil.isPathExist(oldBasePath + "configguide");
    }
}
