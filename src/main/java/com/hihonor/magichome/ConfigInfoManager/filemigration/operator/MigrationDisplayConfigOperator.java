/*
 * Walks the old config tree, treats each collected entry as an hcaType folder, and migrates the
 * first file inside it to the path InnerDisplayConfigManager gives for that hcaType, with a
 * displayConfig cache row. A missing tree counts as done, and a tree where nothing is collected is
 * deleted whole. The result is true only when the config folder no longer exists.
 */
package com.hihonor.magichome.ConfigInfoManager.filemigration.operator;

import com.hihonor.magichome.ConfigInfoManager.filemigration.operator.base.AbsMigrationOperator;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.AbsConfigFileManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.displayconfig.InnerDisplayConfigManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.uitils.ConfigFileUtil;
import com.hihonor.magichome.database.ConfigCacheDaoImpl;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * config
 *  └── {hcaType}
 *       └──（读取第一个文件）
 */
public class MigrationDisplayConfigOperator extends AbsMigrationOperator {
    public MigrationDisplayConfigOperator(ConfigCacheDaoImpl configCacheDao) {
        super(configCacheDao);
    }

    @Override
    public boolean migrate(String oldBasePath) {
        String oldFilePath = oldBasePath + "config";

        if (!FileUtil.isPathExist(oldFilePath)) {
            LogUtil.info(logTag, "migration, oldFilePath not exist");
            // With nothing to move, migration counts as complete.
            return true;
        }
        List<File> configFolderList = new ArrayList<>();
        FileUtil.collectFiles(oldFilePath, configFolderList);
        if (ListUtil.isEmpty(configFolderList)) {
            FileUtil.deleteRecursivelyByPath(oldFilePath);
            return !FileUtil.isPathExist(oldBasePath + "config");
        }
        for (File config : configFolderList) {
            if (config == null || !config.exists()) {
                continue;
            }
            //文件夹名字就是hcaType
            String hcaType = config.getName();
            // listFiles returns null for a plain file or on an I/O error, so such entries are
            // skipped.
            File[] configFileList = config.listFiles();
            if (configFileList == null || configFileList.length == 0) {
                continue;
            }
            //1.获取 hcaType 下的新文件路径
            String newFilePath = ConfigFileUtil.toNativePath(AbsConfigFileManager.getConfigDirPath() + InnerDisplayConfigManager.getLocalFilePath(hcaType));
            //2.获取 hcaType 下的第一个文件
            File oldFile = configFileList[0];
            migrateFile(oldFile, new File(newFilePath), InnerDisplayConfigManager.getRemoteFilePath(hcaType), InnerDisplayConfigManager.getLocalFilePath(hcaType), InnerDisplayConfigManager.getCacheKey(hcaType), "displayConfig", "displayConfig");

        }
        // Folders still holding an old file survive pruning, which makes the return false.
        removeEmptyDirectories(new File(oldBasePath + "config"));
        return !FileUtil.isPathExist(oldBasePath + "config");
    }
}
