/*
 * Deletes the old config_content.txt outright instead of copying it anywhere or recording a cache
 * row, then prunes empty folders. The result is true only once the config_content folder is gone.
 */
package com.hihonor.magichome.ConfigInfoManager.filemigration.operator;

import com.hihonor.magichome.ConfigInfoManager.filemigration.operator.base.AbsMigrationOperator;
import com.hihonor.magichome.database.ConfigCacheDaoImpl;
import com.hihonor.magichome.utils.FileUtil;

import java.io.File;

public class MigrationConfigContentOperator extends AbsMigrationOperator {
    public MigrationConfigContentOperator(ConfigCacheDaoImpl configCacheDao) {
        super(configCacheDao);
    }

    @Override
    public boolean migrate(String oldBasePath) {
        // oldBasePath is joined without a separator, so it must already end with one.
        String oldFilePath = oldBasePath + "config_content" + File.separator + "config_content.txt";
        File file = new File(oldFilePath);
        if (FileUtil.existsSafely(file)) {
            //直接删除文件
            FileUtil.deleteFile(file.getPath());
        }
        removeEmptyDirectories(new File(oldBasePath + "config_content"));
        return !FileUtil.isPathExist(oldBasePath + "config_content");
    }
}
