/*
 * Migrates homepage status files from the statusbar tree. Each collected entry is taken as an
 * hcaType folder, and each of its subfolders as a language. The first file of every non-empty
 * language folder goes to the cache path InnerHomepageStatusManager builds for the pair, with a
 * homepageStatus cache row. A missing tree counts as done, and a tree with nothing collected is
 * deleted outright.
 */
package com.hihonor.magichome.ConfigInfoManager.filemigration.operator;

import com.hihonor.magichome.ConfigInfoManager.filemigration.operator.base.AbsMigrationOperator;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.AbsConfigFileManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.homepagestatus.InnerHomepageStatusManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.uitils.ConfigFileUtil;
import com.hihonor.magichome.database.ConfigCacheDaoImpl;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * statusbar
 *  └── hcaType
 *      └─languageType
 *          └（读取第一个文件）
 */
public class MigrationHomepageStatusOperator extends AbsMigrationOperator {
    public MigrationHomepageStatusOperator(ConfigCacheDaoImpl configCacheDao) {
        super(configCacheDao);
    }

    @Override
    public boolean migrate(String oldBasePath) {
        String oldFilePath = oldBasePath + "statusbar";
        if (!FileUtil.isPathExist(oldFilePath)) {
            LogUtil.info(logTag, "migration, oldFilePath not exist");
            return true;
        }
        List<File> configFolderList = new ArrayList<>();
        FileUtil.collectFiles(oldFilePath, configFolderList);
        if (ListUtil.isEmpty(configFolderList)) {
            FileUtil.deleteRecursivelyByPath(oldFilePath);
            // False here means the recursive delete left the folder in place.
            return !FileUtil.isPathExist(oldBasePath + "statusbar");
        }
        for (File config : configFolderList) {
            if (config == null || !config.exists()) {
                continue;
            }
            //文件夹名字就是hcatype
            String hcaType = config.getName();
            File[] languageFolderList = config.listFiles();
            if (languageFolderList == null) {
                continue;
            }
            for (File language : languageFolderList) {
                if (language == null || !language.exists()) {
                    continue;
                }
                // listFiles is null when the entry is a file rather than a folder, so stray files
                // at the language level are skipped, not migrated.
                File[] languageList = language.listFiles();
                if (languageList == null || languageList.length == 0) {
                    continue;
                }
                //文件夹名字就是language
                String languageName = language.getName();
                //1.获取新文件位置
                String newFilePath = ConfigFileUtil.toNativePath(AbsConfigFileManager.getConfigDirPath() + InnerHomepageStatusManager.buildCachePath(hcaType, languageName));
                //2.获取languageName下的第一个文件
                File oldFile = languageList[0];
                // migrateFile catches and logs copy, size and database failures, so one bad
                // language folder does not stop the loop.
                migrateFile(oldFile, new File(newFilePath), InnerHomepageStatusManager.buildFilePath(hcaType, languageName), InnerHomepageStatusManager.buildCachePath(hcaType, languageName), InnerHomepageStatusManager.buildCacheKey(hcaType, languageName), "homepageStatus", "homepageStatus");

            }
        }
        // Old files are kept after a fresh copy, so their folders survive pruning and the result
        // stays false until a later run deletes them.
        removeEmptyDirectories(new File(oldBasePath + "statusbar"));
        return !FileUtil.isPathExist(oldBasePath + "statusbar");
    }
}
