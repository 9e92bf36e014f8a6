/*
 * Entry point for starting the migration of old configuration files.
 */
package com.hihonor.magichome.ConfigInfoManager.filemigration;

public interface IDeviceOldFileMigrationApi {
    /**
     * 启动数据迁移逻辑
     */
    void startMigration();
}
