/*
 * Callbacks that migration logic uses to drive the migration UI: showing the before, in-progress,
 * merge-failed and merge-succeeded states, resetting, merging families, saving parent data and
 * running work on the UI thread.
 */
package com.hihonor.parentcontrol.parentaar.migration.interfaces;

import com.hihonor.uikit.hwsubheader.widget.HwSubHeader;

/**
 * 迁移数据UI回调接口
 */
public interface IMigrationDataView {

    void migrationBefore();

    void migrationDoing();

    void mergeFail();

    HwSubHeader mergeSucess();

    void runOnUi(Runnable runnable);
    /**
     * 重新初始化View
     */
    void resetMigration();

    /**
     * 家庭合并
     */
    void familyMerge();
    /**
     * 家长准备迁移的数据到sp文件
     */

    void saveParentDataSPValue();

    void updateMegrePage(String title);
}
