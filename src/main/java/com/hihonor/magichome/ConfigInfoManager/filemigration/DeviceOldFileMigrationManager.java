/*
 * Runs a one-time migration of old configuration cache files into ConfigCacheDaoImpl.
 * startMigration posts runMigration to the single scheduler. runMigration exits early if the MMKV
 * completion flag is set. Otherwise it runs six operators in parallel on the io scheduler and
 * waits up to ten seconds on a latch sized to the operator count. Each runOperator clears
 * migrationSuccess on failure and counts the latch down. The completion flag is written only if
 * migrationSuccess is still true after the wait, and getMigrationLatch lets other code wait on the
 * same latch.
 */
package com.hihonor.magichome.ConfigInfoManager.filemigration;

import com.hihonor.magichome.ConfigInfoManager.filemigration.operator.MigrationConfigContentOperator;
import com.hihonor.magichome.ConfigInfoManager.filemigration.operator.MigrationConfigGuideH5ListOperator;
import com.hihonor.magichome.ConfigInfoManager.filemigration.operator.MigrationDisplayConfigOperator;
import com.hihonor.magichome.ConfigInfoManager.filemigration.operator.MigrationDisplayTextOperator;
import com.hihonor.magichome.ConfigInfoManager.filemigration.operator.MigrationHAConfigOperator;
import com.hihonor.magichome.ConfigInfoManager.filemigration.operator.MigrationHomepageStatusOperator;
import com.hihonor.magichome.ConfigInfoManager.filemigration.operator.base.AbsMigrationOperator;
import com.hihonor.magichome.database.ConfigCacheDaoImpl;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DeviceOldFileMigrationManager implements IDeviceOldFileMigrationApi {
    private static final String TAG = "DeviceFileManager_Migration_DeviceOldFileMigrationManager";

    /**
     * 单例模式 静态内部类实现
     */
    static final class SingleTonHolder {
        static final DeviceOldFileMigrationManager INSTANCE = new DeviceOldFileMigrationManager();

        static DeviceOldFileMigrationManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取单例
     */
    public static DeviceOldFileMigrationManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    /**
     * 构造函数
     */
    private DeviceOldFileMigrationManager() {

    }

    /**
     * 数据迁移标志位
     */
    private boolean migrationSuccess = true;

    /**
     * 数据迁移latch
     */
    private CountDownLatch migrationLatch;

    /**
     * The single scheduler runs tasks one after another, so a second call starts only after the
     * first run has written or skipped the flag.
     */
    @Override
    public void startMigration() {
        Schedulers.single().scheduleDirect(this::runMigration);
    }

    /**
     * 获取数据迁移latch
     *
     * @return CountDownLatch
     */
    public CountDownLatch getMigrationLatch() {
        // Null until runMigration gets past the completion check; if migration already finished in
        // an earlier run, it stays null.
        return this.migrationLatch;
    }

    /**
     * 执行单个迁移项并记录耗时
     *
     * @param absMigrationOperator 迁移项
     * @param basePath             旧配置文件所在目录
     */
    private void runOperator(AbsMigrationOperator absMigrationOperator, String basePath) {
        long initStartTime = System.currentTimeMillis();
        // If migrate throws, the countDown below is skipped and runMigration waits the full ten
        // seconds.
        boolean migrationResult = absMigrationOperator.migrate(basePath);
        if (!migrationResult) {
            // Only ever set to false, so once any operator fails it stays false for the life of
            // the singleton.
            migrationSuccess = false;
        }
        // Counts down after recording the result, so when the latch reaches zero every failure has
        // already cleared migrationSuccess.
        this.migrationLatch.countDown();
        LogUtil.logInfoFormatted(TAG, true,
            "the total time of {} is {}, migrationResult is {}",
            absMigrationOperator.getClass().getSimpleName(),
            System.currentTimeMillis() - initStartTime + "ms",
            String.valueOf(migrationResult));
    }

    /**
     * 在io线程中执行迁移项
     *
     * @param basePath 旧配置文件所在目录
     * @param operator 迁移项
     */
    private void submitOperator(String basePath, AbsMigrationOperator operator) {
        // Operators run concurrently on the io pool, so their order of completion is not fixed.
        Schedulers.io().scheduleDirect(() -> runOperator(operator, basePath));
    }

    /**
     * 执行全部迁移项，全部成功后记录迁移完成标志
     */
    private void runMigration() {
        boolean deviceFileMigrationStatus =
            HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                .getBoolean(PrefType.PREF_OLD_CONFIG_FILE_MIGRATION_COMPLETE.getPrefKey(), false);
        if (deviceFileMigrationStatus) {
            LogUtil.logInfo(TAG, "migration complete already");
            return;
        }
        LogUtil.logInfo(TAG, "migration start");

        // Ends with a separator so operators can append file names to it directly.
        String basePath = FileUtil.getCachedPath(HonorApplicationUtil.getContext(), null)
            + File.separator;

        ConfigCacheDaoImpl configCacheDao = new ConfigCacheDaoImpl(HonorApplicationUtil.getContext());

        // 保存迁移文件项
        List<AbsMigrationOperator> listOperator = new ArrayList<>();
        listOperator.add(new MigrationDisplayTextOperator(configCacheDao));
        listOperator.add(new MigrationDisplayConfigOperator(configCacheDao));
        listOperator.add(new MigrationHomepageStatusOperator(configCacheDao));
        listOperator.add(new MigrationConfigGuideH5ListOperator(configCacheDao));
        listOperator.add(new MigrationHAConfigOperator(configCacheDao));
        listOperator.add(new MigrationConfigContentOperator(configCacheDao));

        // The count equals the number of operators (six here), and each runOperator counts down
        // exactly once.
        this.migrationLatch = new CountDownLatch(listOperator.size());
        listOperator.forEach(operator -> submitOperator(basePath, operator));

        try {
            // Returns false if the latch has not reached zero after ten seconds; the run then
            // continues to the flag check anyway.
            boolean isAwait = migrationLatch.await(10, TimeUnit.SECONDS);
            LogUtil.logInfoFormatted(TAG, true, "migration, await is {}", String.valueOf(isAwait));
        } catch (InterruptedException e) {
            LogUtil.logErrorWithThrowable(TAG, "migration, countDownLatch.await exception", e);
        }

        // Only failures reported before this point count; an operator still running after a
        // timeout has not yet cleared the flag.
        if (this.migrationSuccess) {
            LogUtil.logInfo(TAG, "migration suc");
            HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                .putBoolean(PrefType.PREF_OLD_CONFIG_FILE_MIGRATION_COMPLETE.getPrefKey(), true);
        }
        LogUtil.logInfo(TAG, "migration end");
    }
}
