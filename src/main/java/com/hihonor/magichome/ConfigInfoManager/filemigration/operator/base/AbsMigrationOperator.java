/*
 * Base class for operators that move one kind of old config file into the shared config directory.
 * migrateFile copies one old file, checks the copy by size, and records a cache row through the
 * shared DAO. saveCacheEntry adds that row only when none exists for the local path.
 * removeEmptyDirectories prunes the old tree afterwards, and subclasses derive their result from
 * whether their old folder still exists.
 */
package com.hihonor.magichome.ConfigInfoManager.filemigration.operator.base;

import android.text.TextUtils;

import com.hihonor.magichome.database.ConfigCacheDaoImpl;
import com.hihonor.magichome.database.ConfigCacheEntity;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.io.File;

public abstract class AbsMigrationOperator {
    /**
     * getClass is the runtime subclass, so MigrationHAConfigOperator logs under
     * "DeviceFileManager_Migration_MigrationHAConfigOperator".
     */
    public final String logTag = "DeviceFileManager_Migration_" + this.getClass().getSimpleName();
    public ConfigCacheDaoImpl configCacheDao;


    public AbsMigrationOperator(ConfigCacheDaoImpl configCacheDao) {
        this.configCacheDao = configCacheDao;
    }

    /**
     * In every shown subclass, the result is true when the operator's old folder no longer exists,
     * including when it never existed.
     */
    public abstract boolean migrate(String oldBasePath);


    public void removeEmptyDirectories(File file) {
        if (file.isDirectory()) {
            // 递归遍历子目录
            File[] files = file.listFiles();
            if (files != null) {
                for (File subFile : files) {
                    // Children are pruned first, so a folder that held only empty folders becomes
                    // empty and is removed in the same pass. For example, with a/ empty and
                    // b/x.json, a is deleted while b and the root stay.
                    removeEmptyDirectories(subFile);
                }
            }

            // 再次检查当前目录是否为空
            File[] updatedFiles = file.listFiles();
            // Only directories that list as empty are deleted, never files. A null listing leaves
            // the folder in place.
            if (updatedFiles != null && updatedFiles.length == 0) {
                FileUtil.deleteFileDir(file);
            }
        }
    }


    public void migrateFile(File oldFile, File destFile, String remoteFilePath, String localFilePath, String cacheKey, String module, String tableName) {
        try {
            LogUtil.info(logTag, "migration start");
            if (!FileUtil.existsSafely(oldFile)) {
                LogUtil.info(logTag, "migration, oldFilePath not exist");
                return;
            }
            // The size is taken before any copy so it can be compared with the destination
            // afterwards.
            long oldLength = FileUtil.getFileSize(oldFile);
            if (FileUtil.existsSafely(destFile)) {
                LogUtil.info(logTag, "migration, dest file exist already");
                ConfigCacheEntity configCacheEntity = configCacheDao.queryByCachePath(localFilePath);
                // A cache row for this local path means an earlier run finished, so only the old
                // file is removed.
                if (configCacheEntity != null) {
                    //清除数据
                    FileUtil.deleteRecursively(oldFile);
                    return;
                }
                //数据已存在，但是没有数据库数据，删除掉，走迁移逻辑
                LogUtil.info(logTag, "migration, dest file exist but no db info, need delete destFile");
                FileUtil.deleteRecursively(destFile);
            }
            // The file is copied into the destination's parent under the same name, and an empty
            // return marks a failed copy.
            String copySuc = FileUtil.copyFile(oldFile.getCanonicalPath(), destFile.getParent() + File.separator, destFile.getName());
            if (TextUtils.isEmpty(copySuc)) {
                LogUtil.printFormat(logTag, true, "migration fail, file is {}", destFile.getCanonicalPath());
                LogUtil.info(logTag, "migration fail");
                FileUtil.deleteRecursively(destFile);
            }
            long newLength = FileUtil.getFileSize(destFile);
            // A size mismatch, including a partial copy, discards the destination so that no cache
            // row points at it.
            if (oldLength != newLength) {
                LogUtil.info(logTag, "migration fail");
                FileUtil.deleteRecursively(destFile);
                return;
            }
            saveCacheEntry(remoteFilePath, localFilePath, cacheKey, module, tableName);
            LogUtil.info(logTag, "migration suc");
        } catch (Exception e) {
            LogUtil.error(logTag, "migration fail, e : ", e);
        }
    }

    public final void saveCacheEntry(String remoteFilePath, String localFilePath, String cacheKey, String module, String tableName) {
        // An existing row for this local path is left untouched, so repeated runs never insert
        // duplicates.
        ConfigCacheEntity configCacheEntity = configCacheDao.queryByCachePath(localFilePath);
        if (configCacheEntity != null) {
            return;
        }
        ConfigCacheEntity cacheEntity = new ConfigCacheEntity(localFilePath, remoteFilePath, tableName, cacheKey, module);
        // The update time is stored as a string of epoch milliseconds.
        cacheEntity.setLastUpdateTime(String.valueOf(System.currentTimeMillis()));
        configCacheDao.insert(cacheEntity);
    }
}
