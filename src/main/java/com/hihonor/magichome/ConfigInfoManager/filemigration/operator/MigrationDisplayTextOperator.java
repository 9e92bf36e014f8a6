/*
 * Migrates display text from a two-level international tree. Each collected entry is an hcaType
 * folder, and each of its subfolders is a language. The first file of each language folder is
 * copied to the path InnerDisplayTextManager builds from the pair, with a displayText cache row. A
 * missing tree counts as done, and a tree yielding nothing is deleted whole. The result is true
 * only once the international folder is gone.
 */
package com.hihonor.magichome.ConfigInfoManager.filemigration.operator;

import com.hihonor.magichome.ConfigInfoManager.filemigration.operator.base.AbsMigrationOperator;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.AbsConfigFileManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.displaytext.InnerDisplayTextManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.uitils.ConfigFileUtil;
import com.hihonor.magichome.database.ConfigCacheDaoImpl;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * international
 * └── hcaType
 *       └── languageType
 *           └──（读取第一个文件）
 */
public class MigrationDisplayTextOperator extends AbsMigrationOperator {
    public MigrationDisplayTextOperator(ConfigCacheDaoImpl configCacheDao) {
        super(configCacheDao);
    }

    @Override
    public boolean migrate(String oldBasePath) {
        String oldFilePath = oldBasePath + "international";
        if (!FileUtil.isPathExist(oldFilePath)) {
            LogUtil.info(logTag, "migration, oldFilePath not exist");
            return true;
        }
        List<File> configFolderList = new ArrayList<>();
        FileUtil.collectFiles(oldFilePath, configFolderList);
        if (ListUtil.isEmpty(configFolderList)) {
            FileUtil.deleteRecursivelyByPath(oldFilePath);
            return !FileUtil.isPathExist(oldBasePath + "international");
        }
        for (File config : configFolderList) {
            if (config == null || !config.exists()) {
                continue;
            }
            //文件夹名字就是hcatype
            String hcaType = config.getName();
            File[] languageFolderList = config.listFiles();
            // Only a null listing is skipped here; an empty hcaType folder simply runs the inner
            // loop zero times.
            if (languageFolderList == null) {
                continue;
            }
            for (File language : languageFolderList) {
                if (language == null || !language.exists()) {
                    continue;
                }
                File[] languageList = language.listFiles();
                // An empty language folder has nothing to migrate, and removeEmptyDirectories
                // removes it later.
                if (languageList == null || languageList.length == 0) {
                    continue;
                }
                //文件夹名字就是language
                String languageName = language.getName();
                //1.获取新文件位置
                String newFilePath = ConfigFileUtil.toNativePath(AbsConfigFileManager.getConfigDirPath() + InnerDisplayTextManager.displayTextPath(hcaType, languageName));
                //2.获取languageName下的第一个文件
                File oldFile = languageList[0];
                migrateFile(oldFile, new File(newFilePath), InnerDisplayTextManager.assetPath(hcaType, languageName), InnerDisplayTextManager.displayTextPath(hcaType, languageName), InnerDisplayTextManager.cacheKey(hcaType, languageName), "displayText", "displayText");

            }
        }

        removeEmptyDirectories(new File(oldBasePath + "international"));
        return !FileUtil.isPathExist(oldBasePath + "international");
    }
}
