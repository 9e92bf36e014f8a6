/*
 * Backs the app's Room database with concrete code: one lazily built, shared DAO per getter, plus
 * the definitions of 25 SQLite tables and the exact shape each must have on disk. Room's
 * RoomOpenHelper drives the schema methods in the anonymous delegate. It calls createAllTables for
 * a new file, dropAllTables then createAllTables for a destructive migration, onValidateSchema to
 * compare live tables with the expected columns, and onOpen to record the connection and start
 * change tracking. The same 25 table names appear in the create, drop, delete, tracker and
 * validation lists, so adding or renaming a table means editing all five together.
 */
package com.hihonor.magichome.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.hihonor.magichome.operation.database.DeleteCardTemplateDao;
import com.hihonor.magichome.operation.database.DeleteCardTemplateDao_Impl;
import com.hihonor.magichome.operation.database.FloorCursorDao;
import com.hihonor.magichome.operation.database.FloorCursorDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends HomeDatabase and overrides its DAO getters with double-checked lazy creation, so all
 * callers on one database instance share the same DAO object. It also supplies Room's schema
 * hooks: table creation, destructive drop, schema validation, wiping, change tracking and the
 * converter requirements.
 */
public final class HomeDatabase_Impl extends HomeDatabase {
    /**
     * Each of these 25 fields caches one DAO, and null means it has not been built yet. volatile
     * lets the unsynchronized first check in a getter see a fully constructed object once another
     * thread has published it; without it a reader could observe a half-initialized DAO.
     */
    public volatile BleDeviceDao bleDeviceDao;
    public volatile ConfigCacheDao configCacheDao;
    /**
     * This type comes from the operation.database package, as does FloorCursorDao below, but it is
     * cached and built exactly like the others.
     */
    public volatile DeleteCardTemplateDao deleteCardTemplateDao;
    public volatile DevInfoDao devInfoDao;
    public volatile DevSwitchInfoDao devSwitchInfoDao;
    public volatile DeviceDialogDao deviceDialogDao;
    public volatile FloorCursorDao floorCursorDao;
    public volatile HomeDao homeDao;
    public volatile HomeDetailDao homeDetailDao;
    public volatile LabDeviceDao labDeviceDao;
    public volatile MessageDao messageDao;
    public volatile NodeId2SubDevTypeDao nodeId2SubDevTypeDao;
    public volatile PetListDao petListDao;
    public volatile PluginInfoDao pluginInfoDao;
    public volatile PluginVersionDao pluginVersionDao;
    public volatile ProductDao productDao;
    public volatile ProductInfoDao productInfoDao;
    public volatile QuestionInvestigationDao questionInvestigationDao;
    public volatile SceneDao sceneDao;
    public volatile SceneExeTipsNotRemindDao sceneExeTipsNotRemindDao;
    public volatile SurveyInfoDao surveyInfoDao;
    public volatile TerminalDevTipsDao terminalDevTipsDao;
    public volatile TextSensitiveWordsDao textSensitiveWordsDao;
    public volatile ThirdDeviceDataDao thirdDeviceDataDao;
    /**
     * Nothing in this class ever sets any of these fields back to null, so each DAO lives as long
     * as this database object.
     */
    public volatile WidgetDao widgetDao;

    /**
     * Returns the shared BleDeviceDao and creates it on first use. Example: on a fresh instance,
     * two threads call at once and both see null. One enters the lock and builds the DAO; the
     * other then enters, finds it set and returns that same object.
     */
    @Override
    public BleDeviceDao getBleDeviceDao() {
        // Holds the value read under the lock, so it can be returned after the lock is released
        // without another volatile read.
        BleDeviceDao bleDeviceDao;
        // Fast path: once the DAO exists, callers return here without taking the lock.
        if (this.bleDeviceDao != null) {
            return this.bleDeviceDao;
        }
        // Locks on the database instance, the monitor every getter here shares, so while one DAO
        // is being built, other first-time lookups wait.
        synchronized (this) {
            // This second check catches a DAO that another thread built between the fast-path read
            // and this lock; without it two instances could be created and one silently replaced.
            if (this.bleDeviceDao == null) {
                // The DAO is handed this database instance. Because of the checks above it is
                // constructed at most once per database object, unless its constructor throws.
                this.bleDeviceDao = new BleDeviceDao_Impl(this);
            }
            // Read inside the lock, so the returned value is the one this thread saw while holding
            // the monitor.
            bleDeviceDao = this.bleDeviceDao;
        }
        return bleDeviceDao;
    }

    /**
     * Same lazy, locked creation as getBleDeviceDao, for ConfigCacheDao. Repeated calls return the
     * identical instance.
     */
    @Override
    public ConfigCacheDao getConfigCacheDao() {
        ConfigCacheDao configCacheDao;
        if (this.configCacheDao != null) {
            return this.configCacheDao;
        }
        synchronized (this) {
            if (this.configCacheDao == null) {
                // If this constructor throws, the assignment never happens and the field stays
                // null. The monitor is still released, so the next call simply retries the
                // construction.
                this.configCacheDao = new ConfigCacheDao_Impl(this);
            }
            configCacheDao = this.configCacheDao;
        }
        return configCacheDao;
    }

    /**
     * Builds DeleteCardTemplateDao_Impl once, under the shared lock. It is one of the two
     * implementations imported from the operation.database package.
     */
    @Override
    public DeleteCardTemplateDao getDeleteCardTemplateDao() {
        DeleteCardTemplateDao deleteCardTemplateDao;
        if (this.deleteCardTemplateDao != null) {
            return this.deleteCardTemplateDao;
        }
        synchronized (this) {
            if (this.deleteCardTemplateDao == null) {
                this.deleteCardTemplateDao = new DeleteCardTemplateDao_Impl(this);
            }
            deleteCardTemplateDao = this.deleteCardTemplateDao;
        }
        return deleteCardTemplateDao;
    }

    /**
     * Returns the single DevInfoDao for this database, building it on the first call and reusing
     * it after that.
     */
    @Override
    public DevInfoDao getDevInfoDao() {
        DevInfoDao devInfoDao;
        if (this.devInfoDao != null) {
            return this.devInfoDao;
        }
        synchronized (this) {
            if (this.devInfoDao == null) {
                this.devInfoDao = new DevInfoDao_Impl(this);
            }
            devInfoDao = this.devInfoDao;
        }
        return devInfoDao;
    }

    /**
     * Returns the single DevSwitchInfoDao. Concurrent first calls are serialized on the database
     * monitor, so only one instance is created.
     */
    @Override
    public DevSwitchInfoDao getDevSwitchInfoDao() {
        DevSwitchInfoDao devSwitchInfoDao;
        if (this.devSwitchInfoDao != null) {
            return this.devSwitchInfoDao;
        }
        synchronized (this) {
            if (this.devSwitchInfoDao == null) {
                this.devSwitchInfoDao = new DevSwitchInfoDao_Impl(this);
            }
            devSwitchInfoDao = this.devSwitchInfoDao;
        }
        return devSwitchInfoDao;
    }

    /**
     * Returns the single DeviceDialogDao, with the same fast unlocked read followed by a locked
     * recheck.
     */
    @Override
    public DeviceDialogDao getDeviceDialogDao() {
        DeviceDialogDao deviceDialogDao;
        if (this.deviceDialogDao != null) {
            return this.deviceDialogDao;
        }
        synchronized (this) {
            if (this.deviceDialogDao == null) {
                this.deviceDialogDao = new DeviceDialogDao_Impl(this);
            }
            deviceDialogDao = this.deviceDialogDao;
        }
        return deviceDialogDao;
    }

    /**
     * Returns the single ThirdDeviceDataDao. Its position among the getters has no effect; each
     * getter is independent apart from sharing the lock.
     */
    @Override
    public ThirdDeviceDataDao getThirdDeviceDataDao() {
        ThirdDeviceDataDao thirdDeviceDataDao;
        if (this.thirdDeviceDataDao != null) {
            return this.thirdDeviceDataDao;
        }
        synchronized (this) {
            if (this.thirdDeviceDataDao == null) {
                this.thirdDeviceDataDao = new ThirdDeviceDataDao_Impl(this);
            }
            thirdDeviceDataDao = this.thirdDeviceDataDao;
        }
        return thirdDeviceDataDao;
    }

    /**
     * Returns the single FloorCursorDao, whose implementation comes from the operation.database
     * package.
     */
    @Override
    public FloorCursorDao getFloorCursorDao() {
        FloorCursorDao floorCursorDao;
        if (this.floorCursorDao != null) {
            return this.floorCursorDao;
        }
        synchronized (this) {
            if (this.floorCursorDao == null) {
                this.floorCursorDao = new FloorCursorDao_Impl(this);
            }
            floorCursorDao = this.floorCursorDao;
        }
        return floorCursorDao;
    }

    /**
     * Returns the single HomeDao, constructed with this database on first use.
     */
    @Override
    public HomeDao getHomeDao() {
        HomeDao homeDao;
        if (this.homeDao != null) {
            return this.homeDao;
        }
        synchronized (this) {
            if (this.homeDao == null) {
                this.homeDao = new HomeDao_Impl(this);
            }
            homeDao = this.homeDao;
        }
        return homeDao;
    }

    /**
     * Returns the single HomeDetailDao, created once and then served from the volatile field
     * without locking.
     */
    @Override
    public HomeDetailDao getHomeDetailDao() {
        HomeDetailDao homeDetailDao;
        if (this.homeDetailDao != null) {
            return this.homeDetailDao;
        }
        synchronized (this) {
            if (this.homeDetailDao == null) {
                this.homeDetailDao = new HomeDetailDao_Impl(this);
            }
            homeDetailDao = this.homeDetailDao;
        }
        return homeDetailDao;
    }

    /**
     * Returns the single LabDeviceDao, built once under the shared monitor.
     */
    @Override
    public LabDeviceDao getLabDeviceDao() {
        LabDeviceDao labDeviceDao;
        if (this.labDeviceDao != null) {
            return this.labDeviceDao;
        }
        synchronized (this) {
            if (this.labDeviceDao == null) {
                this.labDeviceDao = new LabDeviceDao_Impl(this);
            }
            labDeviceDao = this.labDeviceDao;
        }
        return labDeviceDao;
    }

    /**
     * Returns the single MessageDao. Once it has been published, later calls skip the synchronized
     * block entirely.
     */
    @Override
    public MessageDao getMessageDao() {
        MessageDao messageDao;
        if (this.messageDao != null) {
            return this.messageDao;
        }
        synchronized (this) {
            if (this.messageDao == null) {
                this.messageDao = new MessageDao_Impl(this);
            }
            messageDao = this.messageDao;
        }
        return messageDao;
    }

    /**
     * Returns the single NodeId2SubDevTypeDao, using the same double-checked creation as the other
     * getters.
     */
    @Override
    public NodeId2SubDevTypeDao getNodeId2SubDevTypeDao() {
        NodeId2SubDevTypeDao nodeId2SubDevTypeDao;
        if (this.nodeId2SubDevTypeDao != null) {
            return this.nodeId2SubDevTypeDao;
        }
        synchronized (this) {
            if (this.nodeId2SubDevTypeDao == null) {
                this.nodeId2SubDevTypeDao = new NodeId2SubDevTypeDao_Impl(this);
            }
            nodeId2SubDevTypeDao = this.nodeId2SubDevTypeDao;
        }
        return nodeId2SubDevTypeDao;
    }

    /**
     * Returns the single PetListDao, built on the first call.
     */
    @Override
    public PetListDao getPetListDao() {
        PetListDao petListDao;
        if (this.petListDao != null) {
            return this.petListDao;
        }
        synchronized (this) {
            if (this.petListDao == null) {
                this.petListDao = new PetListDao_Impl(this);
            }
            petListDao = this.petListDao;
        }
        return petListDao;
    }

    /**
     * Returns the single PluginInfoDao, built on the first call and cached in its volatile field.
     */
    @Override
    public PluginInfoDao getPluginInfoDao() {
        PluginInfoDao pluginInfoDao;
        if (this.pluginInfoDao != null) {
            return this.pluginInfoDao;
        }
        synchronized (this) {
            if (this.pluginInfoDao == null) {
                this.pluginInfoDao = new PluginInfoDao_Impl(this);
            }
            pluginInfoDao = this.pluginInfoDao;
        }
        return pluginInfoDao;
    }

    /**
     * Returns the single PluginVersionDao. A thread that loses the race for the lock gets the
     * instance the winner created.
     */
    @Override
    public PluginVersionDao getPluginVersionDao() {
        PluginVersionDao pluginVersionDao;
        if (this.pluginVersionDao != null) {
            return this.pluginVersionDao;
        }
        synchronized (this) {
            if (this.pluginVersionDao == null) {
                this.pluginVersionDao = new PluginVersionDao_Impl(this);
            }
            pluginVersionDao = this.pluginVersionDao;
        }
        return pluginVersionDao;
    }

    /**
     * Returns the single ProductDao, created lazily under the database monitor.
     */
    @Override
    public ProductDao getProductDao() {
        ProductDao productDao;
        if (this.productDao != null) {
            return this.productDao;
        }
        synchronized (this) {
            if (this.productDao == null) {
                this.productDao = new ProductDao_Impl(this);
            }
            productDao = this.productDao;
        }
        return productDao;
    }

    /**
     * Returns the single ProductInfoDao. This DAO is distinct from ProductDao and has its own
     * cached field.
     */
    @Override
    public ProductInfoDao getProductInfoDao() {
        ProductInfoDao productInfoDao;
        if (this.productInfoDao != null) {
            return this.productInfoDao;
        }
        synchronized (this) {
            if (this.productInfoDao == null) {
                this.productInfoDao = new ProductInfoDao_Impl(this);
            }
            productInfoDao = this.productInfoDao;
        }
        return productInfoDao;
    }

    /**
     * Returns the single QuestionInvestigationDao, built once and shared by all callers of this
     * database instance.
     */
    @Override
    public QuestionInvestigationDao getQuestionInvestigationDao() {
        QuestionInvestigationDao questionInvestigationDao;
        if (this.questionInvestigationDao != null) {
            return this.questionInvestigationDao;
        }
        synchronized (this) {
            if (this.questionInvestigationDao == null) {
                this.questionInvestigationDao = new QuestionInvestigationDao_Impl(this);
            }
            questionInvestigationDao = this.questionInvestigationDao;
        }
        return questionInvestigationDao;
    }

    /**
     * Returns the single SceneDao, using the same lazy double-checked creation.
     */
    @Override
    public SceneDao getSceneDao() {
        SceneDao sceneDao;
        if (this.sceneDao != null) {
            return this.sceneDao;
        }
        synchronized (this) {
            if (this.sceneDao == null) {
                this.sceneDao = new SceneDao_Impl(this);
            }
            sceneDao = this.sceneDao;
        }
        return sceneDao;
    }

    /**
     * Returns the single SceneExeTipsNotRemindDao, created on first use.
     */
    @Override
    public SceneExeTipsNotRemindDao getSceneExeTipsNotRemindDao() {
        SceneExeTipsNotRemindDao sceneExeTipsNotRemindDao;
        if (this.sceneExeTipsNotRemindDao != null) {
            return this.sceneExeTipsNotRemindDao;
        }
        synchronized (this) {
            if (this.sceneExeTipsNotRemindDao == null) {
                this.sceneExeTipsNotRemindDao = new SceneExeTipsNotRemindDao_Impl(this);
            }
            sceneExeTipsNotRemindDao = this.sceneExeTipsNotRemindDao;
        }
        return sceneExeTipsNotRemindDao;
    }

    /**
     * Returns the single SurveyInfoDao, created on first use.
     */
    @Override
    public SurveyInfoDao getSurveyInfoDao() {
        SurveyInfoDao surveyInfoDao;
        if (this.surveyInfoDao != null) {
            return this.surveyInfoDao;
        }
        synchronized (this) {
            if (this.surveyInfoDao == null) {
                this.surveyInfoDao = new SurveyInfoDao_Impl(this);
            }
            surveyInfoDao = this.surveyInfoDao;
        }
        return surveyInfoDao;
    }

    /**
     * Returns the single TerminalDevTipsDao, created on first use under the shared lock.
     */
    @Override
    public TerminalDevTipsDao getTerminalDevTipsDao() {
        TerminalDevTipsDao terminalDevTipsDao;
        if (this.terminalDevTipsDao != null) {
            return this.terminalDevTipsDao;
        }
        synchronized (this) {
            if (this.terminalDevTipsDao == null) {
                this.terminalDevTipsDao = new TerminalDevTipsDao_Impl(this);
            }
            terminalDevTipsDao = this.terminalDevTipsDao;
        }
        return terminalDevTipsDao;
    }

    /**
     * Returns the single TextSensitiveWordsDao, created on first use.
     */
    @Override
    public TextSensitiveWordsDao getTextSensitiveWordsDao() {
        TextSensitiveWordsDao textSensitiveWordsDao;
        if (this.textSensitiveWordsDao != null) {
            return this.textSensitiveWordsDao;
        }
        synchronized (this) {
            if (this.textSensitiveWordsDao == null) {
                this.textSensitiveWordsDao = new TextSensitiveWordsDao_Impl(this);
            }
            textSensitiveWordsDao = this.textSensitiveWordsDao;
        }
        return textSensitiveWordsDao;
    }

    /**
     * Returns the single WidgetDao, the last of the 25 lazily built DAOs.
     */
    @Override
    public WidgetDao getWidgetDao() {
        WidgetDao widgetDao;
        if (this.widgetDao != null) {
            return this.widgetDao;
        }
        synchronized (this) {
            if (this.widgetDao == null) {
                this.widgetDao = new WidgetDao_Impl(this);
            }
            widgetDao = this.widgetDao;
        }
        return widgetDao;
    }

    /**
     * Empties all 25 tables in one transaction, then checkpoints the log and vacuums the file. The
     * deletions are all-or-nothing: if any DELETE throws, setTransactionSuccessful is skipped and
     * endTransaction rolls every table back. The checkpoint and VACUUM steps in the finally block
     * still run after that rollback.
     */
    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws when called on the main thread, unless the database was built to allow
        // main-thread queries.
        super.assertNotMainThread();
        // Gets the writable connection, which opens the file first if needed; opening can itself
        // run creation or migration through the helper built in createOpenHelper.
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // Uses RoomDatabase.beginTransaction rather than the raw connection, so Room's change
            // tracking is synced and observers of the cleared tables are notified once the
            // outermost transaction ends.
            super.beginTransaction();
            // No table declares foreign keys (every expected TableInfo below has an empty
            // foreign-key set), so the order of these DELETEs does not matter. A new table needs
            // its own line here or its rows will survive the wipe.
            writableDatabase.execSQL("DELETE FROM `tb_home`");
            writableDatabase.execSQL("DELETE FROM `tb_home_detail`");
            writableDatabase.execSQL("DELETE FROM `tb_ble_dev`");
            writableDatabase.execSQL("DELETE FROM `tb_scene`");
            writableDatabase.execSQL("DELETE FROM `tb_devinfo`");
            writableDatabase.execSQL("DELETE FROM `tb_pet_list`");
            writableDatabase.execSQL("DELETE FROM `tb_productinfo`");
            writableDatabase.execSQL("DELETE FROM `tb_product`");
            writableDatabase.execSQL("DELETE FROM `tb_message`");
            writableDatabase.execSQL("DELETE FROM `tb_plugin_info`");
            writableDatabase.execSQL("DELETE FROM `tb_devswitchinfo`");
            // DELETE leaves SQLite's AUTOINCREMENT counter for tb_survey untouched. Survey rows
            // inserted after a wipe therefore get ids above the old maximum instead of restarting
            // at 1.
            writableDatabase.execSQL("DELETE FROM `tb_survey`");
            writableDatabase.execSQL("DELETE FROM `tb_operation_delete_template`");
            writableDatabase.execSQL("DELETE FROM `tb_third_device_data`");
            writableDatabase.execSQL("DELETE FROM `tb_node_id_2_sub_dev_type`");
            writableDatabase.execSQL("DELETE FROM `tb_question_investigation`");
            writableDatabase.execSQL("DELETE FROM `tb_lab_devinfo`");
            writableDatabase.execSQL("DELETE FROM `tb_text_sensitive_words`");
            writableDatabase.execSQL("DELETE FROM `tb_dev_dialog`");
            writableDatabase.execSQL("DELETE FROM `tb_widget`");
            writableDatabase.execSQL("DELETE FROM `tb_plugin_version`");
            writableDatabase.execSQL("DELETE FROM `tb_operation_floor_cursor`");
            writableDatabase.execSQL("DELETE FROM `tb_terminal_dev_tips`");
            writableDatabase.execSQL("DELETE FROM `tb_scene_exe_tips_not_remind`");
            writableDatabase.execSQL("DELETE FROM `tb_config_cache`");
            // Reached only if all 25 DELETE statements succeeded. It marks the work so that
            // endTransaction commits instead of rolling back.
            super.setTransactionSuccessful();
        } finally {
            // Runs in finally so a failed DELETE never leaves the transaction open. It commits or
            // rolls back depending on whether setTransactionSuccessful was reached.
            super.endTransaction();
            // Flush the WAL, then reclaim space once no outer transaction is open
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. This check stops a call made within a
            // caller's transaction from throwing here; in that case only the checkpoint runs.
            if (!writableDatabase.inTransaction()) {
                // Rebuilds the whole file to release the pages freed by the mass delete. Its cost
                // grows with the size of the data that remains.
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    /**
     * Names the tables whose writes Room should report to observers. The two empty maps mean there
     * are no shadow tables, such as FTS would need, and no views to resolve.
     */
    @Override // androidx.room.RoomDatabase
    @NonNull
    public InvalidationTracker createInvalidationTracker() {
        // The order must match no other list, but the set of names should equal the 25 created
        // tables. InvalidationTracker rejects an observer that names a table missing from here.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "tb_home", "tb_home_detail", "tb_ble_dev", "tb_scene", "tb_devinfo", "tb_pet_list", "tb_productinfo", "tb_product", "tb_message", "tb_plugin_info", "tb_devswitchinfo", "tb_survey", "tb_operation_delete_template", "tb_third_device_data", "tb_node_id_2_sub_dev_type", "tb_question_investigation", "tb_lab_devinfo", "tb_text_sensitive_words", "tb_dev_dialog", "tb_widget", "tb_plugin_version", "tb_operation_floor_cursor", "tb_terminal_dev_tips", "tb_scene_exe_tips_not_remind", "tb_config_cache");
    }

    /**
     * Builds the SQLite open helper from the configuration Room was built with. It uses the
     * configured factory, the context and file name, and a RoomOpenHelper callback that handles
     * creation, migration, validation and opening for this schema.
     */
    @Override // androidx.room.RoomDatabase
    @NonNull
    public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration databaseConfiguration) {
        // The 38 passed to the delegate is the version the underlying open helper compares with
        // the version stored in the file. A lower stored version sends the open through Room's
        // migration path, which calls onPreMigrate, the migrations, onValidateSchema and
        // onPostMigrate below.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(38) {

            // Called by RoomOpenHelper for a new file, and after dropAllTables during a
            // destructive migration. IF NOT EXISTS stops an existing table from raising an error,
            // but it also leaves that table unaltered, so only onValidateSchema catches a table
            // whose shape differs.
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                // tb_home is keyed by home_id. Its counts, such as room_num and dev_num, are NOT
                // NULL integers, while the name, wallpaper and both time columns are nullable
                // text.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_home` (`home_id` TEXT NOT NULL, `home_type` INTEGER NOT NULL, `home_name` TEXT, `is_default_home` TEXT, `sort` INTEGER NOT NULL, `wallpaper` TEXT, `location` TEXT, `room_num` INTEGER NOT NULL, `dev_num` INTEGER NOT NULL, `member_num` INTEGER NOT NULL, `folder_num` INTEGER NOT NULL, `create_time` TEXT, `modify_time` TEXT, PRIMARY KEY(`home_id`))");
                // tb_home_detail repeats most tb_home columns and adds six nullable text list
                // columns. Its ordering column is named home_sort rather than sort, and no foreign
                // key links the two tables.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_home_detail` (`home_id` TEXT NOT NULL, `home_name` TEXT, `home_type` INTEGER NOT NULL, `is_default_home` TEXT, `home_sort` INTEGER NOT NULL, `location` TEXT, `wallpaper` TEXT, `room_num` INTEGER NOT NULL, `dev_num` INTEGER NOT NULL, `member_num` INTEGER NOT NULL, `folder_num` INTEGER NOT NULL, `create_time` TEXT, `modify_time` TEXT, `folder_list` TEXT, `member_list` TEXT, `private_device_list` TEXT, `share_device_list` TEXT, `room_list` TEXT, `setting_list` TEXT, PRIMARY KEY(`home_id`))");
                // tb_ble_dev is keyed by dev_mac, so a second row with the same MAC conflicts with
                // the first. dev_id may be null here.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_ble_dev` (`dev_name` TEXT, `prod_id` TEXT, `dev_mac` TEXT NOT NULL, `model_id` TEXT, `sub_model_id` INTEGER NOT NULL, `device_soft_version` TEXT, `dev_id` TEXT, `third_status` TEXT, `show_name` TEXT, `data_version` INTEGER NOT NULL, PRIMARY KEY(`dev_mac`))");
                // tb_scene requires home_id and scene_name alongside the scene_id key.
                // sub_scene_id, icon and author may be null.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_scene` (`scene_id` TEXT NOT NULL, `home_id` TEXT NOT NULL, `scene_name` TEXT NOT NULL, `icon` TEXT, `status` INTEGER NOT NULL, `author` TEXT, `shortcut_in_mainpage` INTEGER NOT NULL, `is_auto_only` INTEGER NOT NULL, `sub_scene_id` TEXT, PRIMARY KEY(`scene_id`))");
                // tb_devinfo is keyed by node_id, not by the nullable dev_id. prod_id and status
                // are required text, while dev_json and extra_info hold free text.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_devinfo` (`dev_id` TEXT, `data_version` INTEGER NOT NULL, `node_id` TEXT NOT NULL, `dev_name` TEXT, `prod_id` TEXT NOT NULL, `mac` TEXT, `ip_address` TEXT, `status` TEXT NOT NULL, `dev_type` TEXT, `dev_json` TEXT, `sn` TEXT, `is_longterm_offline` INTEGER NOT NULL, `model_id` TEXT, `partner_id` TEXT, `data_source` INTEGER NOT NULL, `switch_on_str` TEXT, `third_dev_id` TEXT, `ssid` TEXT, `extra_info` TEXT, PRIMARY KEY(`node_id`))");
                // tb_pet_list stores weight as REAL and create_time as a required INTEGER.
                // modify_time is its only nullable INTEGER.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_pet_list` (`pet_id` TEXT NOT NULL, `pet_nickname` TEXT NOT NULL, `pet_type_name` TEXT NOT NULL, `pet_type_code` TEXT NOT NULL, `pet_type` INTEGER NOT NULL, `birthday` TEXT NOT NULL, `file_id` TEXT, `file_url` TEXT, `gender` INTEGER NOT NULL, `neutered` INTEGER NOT NULL, `weight` REAL NOT NULL, `create_time` INTEGER NOT NULL, `modify_time` INTEGER, PRIMARY KEY(`pet_id`))");
                // baseUrl is the only camelCase column in tb_productinfo. Validation compares
                // column names exactly, so its spelling here and in the expected map must stay the
                // same.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_productinfo` (`prod_id` TEXT NOT NULL, `prod_name` TEXT NOT NULL, `dev_type` TEXT, `category` TEXT, `manufacture_id` TEXT, `manufacture_name` TEXT NOT NULL, `baseUrl` TEXT, `help_url` TEXT, `plugin_type` TEXT, `ssid` TEXT, `offering_code` TEXT, `product_json` TEXT, `icon_id` TEXT, PRIMARY KEY(`prod_id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_product` (`prod_id` TEXT NOT NULL, `prod_name` TEXT NOT NULL, `prod_version` TEXT, `prod_base_url` TEXT, `prod_category_id` TEXT, `prod_sub_category` TEXT, `is_personal_dev` TEXT, `prod_quick_menu` TEXT, `buz_type` TEXT, `is_family_dev` TEXT, `phone_type` INTEGER NOT NULL, `remark` TEXT, `agreement_info` TEXT, `last_updated` TEXT, `product_ecology` TEXT, `version_code_min` INTEGER NOT NULL, `show_user_improvement_plan` INTEGER NOT NULL, PRIMARY KEY(`prod_id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_message` (`message_id` TEXT NOT NULL, `message_type` INTEGER NOT NULL, `message_content` TEXT, `message_status` INTEGER NOT NULL, `receive_time` TEXT, `home_id` TEXT NOT NULL, PRIMARY KEY(`message_id`))");
                // tb_plugin_info uses camelCase column names throughout and is keyed by
                // packageName. Version codes are TEXT, while packageSize, updateType and
                // versionStatus are required INTEGERs.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_plugin_info` (`packageName` TEXT NOT NULL, `pluginName` TEXT, `pluginLauncherClass` TEXT, `prodId` TEXT, `pluginType` INTEGER NOT NULL, `installedVersionName` TEXT, `installedVersionCode` TEXT, `latestVersionCode` TEXT, `latestVersionName` TEXT, `updateDesc` TEXT, `releaseDate` TEXT, `packageSize` INTEGER NOT NULL, `updateType` INTEGER NOT NULL, `versionStatus` INTEGER NOT NULL, `updateTime` TEXT, PRIMARY KEY(`packageName`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_devswitchinfo` (`node_id` TEXT NOT NULL, `dev_id` TEXT, `prod_id` TEXT, `dev_type` TEXT, `switch_status` TEXT, `switch_modify_time` TEXT, `data_version` INTEGER NOT NULL, PRIMARY KEY(`node_id`))");
                // tb_survey is the only table with AUTOINCREMENT. When id is not supplied, SQLite
                // assigns it and never reuses the id of a deleted row.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_survey` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `survey_id` TEXT NOT NULL, `times` INTEGER NOT NULL, `nps_content` TEXT NOT NULL, `survey_url` TEXT)");
                // The composite key makes the triple contentId, floorId and code unique. Rows that
                // share only one or two of these values can coexist.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_operation_delete_template` (`contentId` TEXT NOT NULL, `floorId` TEXT NOT NULL, `code` TEXT NOT NULL, `deleteTime` TEXT NOT NULL, `policyId` TEXT NOT NULL, PRIMARY KEY(`contentId`, `floorId`, `code`))");
                // The backticks let key and value be used as column names even though KEY is an
                // SQLite keyword; any hand-written query on this table needs the same quoting.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_third_device_data` (`id` TEXT NOT NULL, `device_id` TEXT, `key` TEXT, `value` TEXT, `extra` TEXT, PRIMARY KEY(`id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_node_id_2_sub_dev_type` (`node_id` TEXT NOT NULL, `sub_dev_type` TEXT NOT NULL, `report` INTEGER NOT NULL, PRIMARY KEY(`node_id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_question_investigation` (`node_id` TEXT NOT NULL, `nps_id` TEXT NOT NULL, `model_name` TEXT, `active_time` TEXT, `update_time` TEXT, `batch` TEXT, `dialog_cancel_time` TEXT, `search_time` TEXT, `survey_id` TEXT, `has_red_point` INTEGER NOT NULL, `sn` TEXT, `dev_type` TEXT, `firmware_version` TEXT, `plugin_version` TEXT, `home_query_time` TEXT, `dialog_first_cancel_time` TEXT, `batch_number` INTEGER NOT NULL, `is_manual_click` INTEGER NOT NULL, `cancel_batch` INTEGER NOT NULL, PRIMARY KEY(`node_id`))");
                // data_version carries DEFAULT 0, so an INSERT that omits it stores 0. The
                // expected column in onValidateSchema records the same default.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_lab_devinfo` (`primary_key` TEXT NOT NULL, `node_id` TEXT NOT NULL, `dev_id` TEXT, `mac1` TEXT, `mac2` TEXT, `dev_name` TEXT NOT NULL, `show_name` TEXT, `name_origin` INTEGER NOT NULL, `prod_id` TEXT NOT NULL, `data_version` INTEGER NOT NULL DEFAULT 0, `user_id` TEXT NOT NULL, `is_deleted` INTEGER NOT NULL, `added_timestamp` INTEGER NOT NULL, `updated_timestamp` INTEGER NOT NULL, `extra` TEXT, `device_type` INTEGER NOT NULL, PRIMARY KEY(`primary_key`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_text_sensitive_words` (`id` TEXT NOT NULL, `content` TEXT NOT NULL, `response_body` TEXT NOT NULL, `last_update_time` INTEGER NOT NULL, `failure_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // As in tb_lab_devinfo, data_version here defaults to 0, and validation checks
                // that default.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_dev_dialog` (`dev_id` TEXT NOT NULL, `last_cancel_time` INTEGER NOT NULL, `cancel_num` INTEGER NOT NULL, `data_version` INTEGER NOT NULL DEFAULT 0, `dev_name` TEXT, PRIMARY KEY(`dev_id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_widget` (`primary_key` TEXT NOT NULL, `node_id` TEXT NOT NULL, `dev_id` TEXT, `mac` TEXT, `prod_id` TEXT NOT NULL, `added_timestamp` INTEGER NOT NULL, `updated_timestamp` INTEGER NOT NULL, `extra` TEXT, `device_type` TEXT, `click_count` INTEGER NOT NULL, `cancel_time` INTEGER NOT NULL, PRIMARY KEY(`primary_key`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_plugin_version` (`primary_key` TEXT NOT NULL, `plugin_no` TEXT NOT NULL, `added_timestamp` INTEGER NOT NULL, `updated_timestamp` INTEGER NOT NULL, `plugin_version` TEXT, `app_version_code` TEXT, PRIMARY KEY(`primary_key`))");
                // One row per floorId; the cursor text may be null.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_operation_floor_cursor` (`floorId` TEXT NOT NULL, `cursor` TEXT, PRIMARY KEY(`floorId`))");
                // A single key column makes this table a set of dev_id values. Inserting an id
                // that is already present conflicts with the primary key.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_terminal_dev_tips` (`dev_id` TEXT NOT NULL, PRIMARY KEY(`dev_id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_scene_exe_tips_not_remind` (`scene_id` TEXT NOT NULL, `home_id` TEXT, `time` INTEGER NOT NULL, PRIMARY KEY(`scene_id`))");
                // tb_config_cache is keyed by the local cache_path, and remote_path, file_type and
                // sub_file_type are required. Unlike tb_text_sensitive_words, its last_update_time
                // is TEXT rather than INTEGER.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tb_config_cache` (`cache_path` TEXT NOT NULL, `remote_path` TEXT NOT NULL, `cache_key` TEXT, `file_type` TEXT NOT NULL, `sub_file_type` TEXT NOT NULL, `last_update_time` TEXT, `last_force_update_version_code` TEXT, PRIMARY KEY(`cache_path`))");
                // room_master_table stores the schema identity string that RoomOpenHelper reads
                // back when it opens an existing file.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE with a fixed id keeps exactly one row. The literal matches the
                // identity string passed to RoomOpenHelper at the end of createOpenHelper, which
                // checks the stored value against it.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd78730991b43c7759e7af13fefe289cb')");
            }

            // Drops all 25 tables for a destructive migration, then tells each registered callback
            // through onDestructiveMigration. RoomOpenHelper calls createAllTables afterwards, so
            // every stored row is lost.
            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                // IF EXISTS lets the drop succeed even when an older file never had a given table.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_home`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_home_detail`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_ble_dev`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_scene`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_devinfo`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_pet_list`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_productinfo`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_product`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_message`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_plugin_info`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_devswitchinfo`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_survey`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_operation_delete_template`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_third_device_data`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_node_id_2_sub_dev_type`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_question_investigation`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_lab_devinfo`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_text_sensitive_words`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_dev_dialog`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_widget`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_plugin_version`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_operation_floor_cursor`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_terminal_dev_tips`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_scene_exe_tips_not_remind`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tb_config_cache`");
                // The callback list may be null, so it is checked before the loop. Callbacks are
                // invoked in list order with the same connection.
                if (HomeDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0; i < HomeDatabase_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) HomeDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            // Runs after the tables have been created for a new file. It only forwards the event
            // to each registered callback, in list order.
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                // Same null guard as in dropAllTables; with no callbacks, creating a file has no
                // further effect here.
                if (HomeDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0; i < HomeDatabase_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) HomeDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            // Runs each time a connection is opened, after any creation or migration has finished.
            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                // Records the open connection on the database before the tracker setup and
                // callbacks run, so later work through this database uses the connection they
                // receive.
                HomeDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                // Sets up change tracking on this connection. Without it, observers of the tables
                // listed in createInvalidationTracker would not be notified.
                HomeDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                // Callbacks run last, so they see a database that is already registered and
                // tracked.
                if (HomeDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0; i < HomeDatabase_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) HomeDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            // Before migrations run, removes the triggers Room uses to keep FTS tables in sync.
            // None of the tables created here is an FTS table, so normally there is nothing to
            // drop.
            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            // Nothing is needed after a migration. RoomOpenHelper has already checked the result
            // through onValidateSchema.
            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            // Checks the 25 tables one at a time. For each it builds the expected columns, reads
            // the live table with TableInfo.read, and at the first mismatch returns an invalid
            // result naming the table, its entity class and both shapes. Only when every table
            // matches does it return a valid result; RoomOpenHelper throws on an invalid one.
            @Override // androidx.room.RoomOpenHelper.Delegate
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                // The capacity of 13 equals tb_home's column count; each entry is keyed by column
                // name.
                HashMap hashMap = new HashMap(13);
                // Column arguments are the name, type, not-null flag, primary-key position,
                // default value and an origin marker. Position is 0 for a column outside the key
                // and 1 for a sole key column, so home_id is a required TEXT key.
                hashMap.put("home_id", new TableInfo.Column("home_id", "TEXT", true, 1, null, 1));
                hashMap.put("home_type", new TableInfo.Column("home_type", "INTEGER", true, 0, null, 1));
                hashMap.put("home_name", new TableInfo.Column("home_name", "TEXT", false, 0, null, 1));
                hashMap.put("is_default_home", new TableInfo.Column("is_default_home", "TEXT", false, 0, null, 1));
                hashMap.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
                hashMap.put("wallpaper", new TableInfo.Column("wallpaper", "TEXT", false, 0, null, 1));
                hashMap.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
                hashMap.put("room_num", new TableInfo.Column("room_num", "INTEGER", true, 0, null, 1));
                hashMap.put("dev_num", new TableInfo.Column("dev_num", "INTEGER", true, 0, null, 1));
                hashMap.put("member_num", new TableInfo.Column("member_num", "INTEGER", true, 0, null, 1));
                hashMap.put("folder_num", new TableInfo.Column("folder_num", "INTEGER", true, 0, null, 1));
                hashMap.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, 1));
                hashMap.put("modify_time", new TableInfo.Column("modify_time", "TEXT", false, 0, null, 1));
                // The two empty sets mean no foreign keys and no indices are expected. An index
                // added to the live table with CREATE INDEX would therefore make the comparison
                // fail.
                TableInfo tableInfo = new TableInfo("tb_home", hashMap, new HashSet(0), new HashSet(0));
                // Reads the table's actual columns, keys and indices from the open file.
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "tb_home");
                // The comparison covers column names, types, nullability and key positions, and
                // defaults where one is expected. Even making home_name NOT NULL on disk would
                // take this branch.
                if (!tableInfo.equals(read)) {
                    // The message carries the entity class name, here HomeBriefInfo, and prints
                    // both shapes, which shows exactly which column differs.
                    return new RoomOpenHelper.ValidationResult(false, "tb_home(com.hihonor.magichome.homemanager.HomeBriefInfo).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                // Capacity 19 matches tb_home_detail's 19 columns. Its ordering column is expected
                // as home_sort, so reusing tb_home's sort name would fail validation.
                HashMap hashMap2 = new HashMap(19);
                hashMap2.put("home_id", new TableInfo.Column("home_id", "TEXT", true, 1, null, 1));
                hashMap2.put("home_name", new TableInfo.Column("home_name", "TEXT", false, 0, null, 1));
                hashMap2.put("home_type", new TableInfo.Column("home_type", "INTEGER", true, 0, null, 1));
                hashMap2.put("is_default_home", new TableInfo.Column("is_default_home", "TEXT", false, 0, null, 1));
                hashMap2.put("home_sort", new TableInfo.Column("home_sort", "INTEGER", true, 0, null, 1));
                hashMap2.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
                hashMap2.put("wallpaper", new TableInfo.Column("wallpaper", "TEXT", false, 0, null, 1));
                hashMap2.put("room_num", new TableInfo.Column("room_num", "INTEGER", true, 0, null, 1));
                hashMap2.put("dev_num", new TableInfo.Column("dev_num", "INTEGER", true, 0, null, 1));
                hashMap2.put("member_num", new TableInfo.Column("member_num", "INTEGER", true, 0, null, 1));
                hashMap2.put("folder_num", new TableInfo.Column("folder_num", "INTEGER", true, 0, null, 1));
                hashMap2.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, 1));
                hashMap2.put("modify_time", new TableInfo.Column("modify_time", "TEXT", false, 0, null, 1));
                hashMap2.put("folder_list", new TableInfo.Column("folder_list", "TEXT", false, 0, null, 1));
                hashMap2.put("member_list", new TableInfo.Column("member_list", "TEXT", false, 0, null, 1));
                hashMap2.put("private_device_list", new TableInfo.Column("private_device_list", "TEXT", false, 0, null, 1));
                hashMap2.put("share_device_list", new TableInfo.Column("share_device_list", "TEXT", false, 0, null, 1));
                hashMap2.put("room_list", new TableInfo.Column("room_list", "TEXT", false, 0, null, 1));
                hashMap2.put("setting_list", new TableInfo.Column("setting_list", "TEXT", false, 0, null, 1));
                TableInfo tableInfo2 = new TableInfo("tb_home_detail", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "tb_home_detail");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_home_detail(com.hihonor.magichome.homemanager.HomeDetailInfo).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                // Ten columns; dev_mac has key position 1, matching PRIMARY KEY(`dev_mac`) in its
                // CREATE statement.
                HashMap hashMap3 = new HashMap(10);
                hashMap3.put("dev_name", new TableInfo.Column("dev_name", "TEXT", false, 0, null, 1));
                hashMap3.put("prod_id", new TableInfo.Column("prod_id", "TEXT", false, 0, null, 1));
                hashMap3.put("dev_mac", new TableInfo.Column("dev_mac", "TEXT", true, 1, null, 1));
                hashMap3.put("model_id", new TableInfo.Column("model_id", "TEXT", false, 0, null, 1));
                hashMap3.put("sub_model_id", new TableInfo.Column("sub_model_id", "INTEGER", true, 0, null, 1));
                hashMap3.put("device_soft_version", new TableInfo.Column("device_soft_version", "TEXT", false, 0, null, 1));
                hashMap3.put("dev_id", new TableInfo.Column("dev_id", "TEXT", false, 0, null, 1));
                hashMap3.put("third_status", new TableInfo.Column("third_status", "TEXT", false, 0, null, 1));
                hashMap3.put("show_name", new TableInfo.Column("show_name", "TEXT", false, 0, null, 1));
                hashMap3.put("data_version", new TableInfo.Column("data_version", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo3 = new TableInfo("tb_ble_dev", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo read3 = TableInfo.read(supportSQLiteDatabase, "tb_ble_dev");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_ble_dev(com.hihonor.magichome.database.BleDeviceEntity).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                // Nine columns for tb_scene. The not-null flags on home_id and scene_name must
                // match their NOT NULL constraints on disk.
                HashMap hashMap4 = new HashMap(9);
                hashMap4.put("scene_id", new TableInfo.Column("scene_id", "TEXT", true, 1, null, 1));
                hashMap4.put("home_id", new TableInfo.Column("home_id", "TEXT", true, 0, null, 1));
                hashMap4.put("scene_name", new TableInfo.Column("scene_name", "TEXT", true, 0, null, 1));
                hashMap4.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
                hashMap4.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                hashMap4.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
                hashMap4.put("shortcut_in_mainpage", new TableInfo.Column("shortcut_in_mainpage", "INTEGER", true, 0, null, 1));
                hashMap4.put("is_auto_only", new TableInfo.Column("is_auto_only", "INTEGER", true, 0, null, 1));
                hashMap4.put("sub_scene_id", new TableInfo.Column("sub_scene_id", "TEXT", false, 0, null, 1));
                TableInfo tableInfo4 = new TableInfo("tb_scene", hashMap4, new HashSet(0), new HashSet(0));
                TableInfo read4 = TableInfo.read(supportSQLiteDatabase, "tb_scene");
                if (!tableInfo4.equals(read4)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_scene(com.hihonor.magichome.database.SceneEntity).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
                }
                // Nineteen columns. The key is node_id, and dev_id is expected to be nullable with
                // position 0.
                HashMap hashMap5 = new HashMap(19);
                hashMap5.put("dev_id", new TableInfo.Column("dev_id", "TEXT", false, 0, null, 1));
                hashMap5.put("data_version", new TableInfo.Column("data_version", "INTEGER", true, 0, null, 1));
                hashMap5.put("node_id", new TableInfo.Column("node_id", "TEXT", true, 1, null, 1));
                hashMap5.put("dev_name", new TableInfo.Column("dev_name", "TEXT", false, 0, null, 1));
                hashMap5.put("prod_id", new TableInfo.Column("prod_id", "TEXT", true, 0, null, 1));
                hashMap5.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, 1));
                hashMap5.put("ip_address", new TableInfo.Column("ip_address", "TEXT", false, 0, null, 1));
                hashMap5.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                hashMap5.put("dev_type", new TableInfo.Column("dev_type", "TEXT", false, 0, null, 1));
                hashMap5.put("dev_json", new TableInfo.Column("dev_json", "TEXT", false, 0, null, 1));
                hashMap5.put("sn", new TableInfo.Column("sn", "TEXT", false, 0, null, 1));
                hashMap5.put("is_longterm_offline", new TableInfo.Column("is_longterm_offline", "INTEGER", true, 0, null, 1));
                hashMap5.put("model_id", new TableInfo.Column("model_id", "TEXT", false, 0, null, 1));
                hashMap5.put("partner_id", new TableInfo.Column("partner_id", "TEXT", false, 0, null, 1));
                hashMap5.put("data_source", new TableInfo.Column("data_source", "INTEGER", true, 0, null, 1));
                hashMap5.put("switch_on_str", new TableInfo.Column("switch_on_str", "TEXT", false, 0, null, 1));
                hashMap5.put("third_dev_id", new TableInfo.Column("third_dev_id", "TEXT", false, 0, null, 1));
                hashMap5.put("ssid", new TableInfo.Column("ssid", "TEXT", false, 0, null, 1));
                hashMap5.put("extra_info", new TableInfo.Column("extra_info", "TEXT", false, 0, null, 1));
                TableInfo tableInfo5 = new TableInfo("tb_devinfo", hashMap5, new HashSet(0), new HashSet(0));
                TableInfo read5 = TableInfo.read(supportSQLiteDatabase, "tb_devinfo");
                if (!tableInfo5.equals(read5)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_devinfo(com.hihonor.magichome.database.DevInfoEntity).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5);
                }
                // Thirteen columns for tb_pet_list, checked against PetInfoDTO's table.
                HashMap hashMap6 = new HashMap(13);
                hashMap6.put("pet_id", new TableInfo.Column("pet_id", "TEXT", true, 1, null, 1));
                hashMap6.put("pet_nickname", new TableInfo.Column("pet_nickname", "TEXT", true, 0, null, 1));
                hashMap6.put("pet_type_name", new TableInfo.Column("pet_type_name", "TEXT", true, 0, null, 1));
                hashMap6.put("pet_type_code", new TableInfo.Column("pet_type_code", "TEXT", true, 0, null, 1));
                hashMap6.put("pet_type", new TableInfo.Column("pet_type", "INTEGER", true, 0, null, 1));
                hashMap6.put("birthday", new TableInfo.Column("birthday", "TEXT", true, 0, null, 1));
                hashMap6.put("file_id", new TableInfo.Column("file_id", "TEXT", false, 0, null, 1));
                hashMap6.put("file_url", new TableInfo.Column("file_url", "TEXT", false, 0, null, 1));
                hashMap6.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, 1));
                hashMap6.put("neutered", new TableInfo.Column("neutered", "INTEGER", true, 0, null, 1));
                // REAL here must match the on-disk weight column; an INTEGER column would fail the
                // type comparison.
                hashMap6.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, 1));
                hashMap6.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
                // modify_time is expected to be nullable, while create_time above is required;
                // flipping either on disk fails validation.
                hashMap6.put("modify_time", new TableInfo.Column("modify_time", "INTEGER", false, 0, null, 1));
                TableInfo tableInfo6 = new TableInfo("tb_pet_list", hashMap6, new HashSet(0), new HashSet(0));
                TableInfo read6 = TableInfo.read(supportSQLiteDatabase, "tb_pet_list");
                if (!tableInfo6.equals(read6)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_pet_list(com.hihonor.magichome.homemanager.PetInfoDTO).\n Expected:\n" + tableInfo6 + "\n Found:\n" + read6);
                }
                // Thirteen columns for tb_productinfo, including the camelCase baseUrl.
                HashMap hashMap7 = new HashMap(13);
                hashMap7.put("prod_id", new TableInfo.Column("prod_id", "TEXT", true, 1, null, 1));
                hashMap7.put("prod_name", new TableInfo.Column("prod_name", "TEXT", true, 0, null, 1));
                hashMap7.put("dev_type", new TableInfo.Column("dev_type", "TEXT", false, 0, null, 1));
                hashMap7.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
                hashMap7.put("manufacture_id", new TableInfo.Column("manufacture_id", "TEXT", false, 0, null, 1));
                hashMap7.put("manufacture_name", new TableInfo.Column("manufacture_name", "TEXT", true, 0, null, 1));
                hashMap7.put("baseUrl", new TableInfo.Column("baseUrl", "TEXT", false, 0, null, 1));
                hashMap7.put("help_url", new TableInfo.Column("help_url", "TEXT", false, 0, null, 1));
                hashMap7.put("plugin_type", new TableInfo.Column("plugin_type", "TEXT", false, 0, null, 1));
                hashMap7.put("ssid", new TableInfo.Column("ssid", "TEXT", false, 0, null, 1));
                hashMap7.put("offering_code", new TableInfo.Column("offering_code", "TEXT", false, 0, null, 1));
                hashMap7.put("product_json", new TableInfo.Column("product_json", "TEXT", false, 0, null, 1));
                hashMap7.put("icon_id", new TableInfo.Column("icon_id", "TEXT", false, 0, null, 1));
                TableInfo tableInfo7 = new TableInfo("tb_productinfo", hashMap7, new HashSet(0), new HashSet(0));
                TableInfo read7 = TableInfo.read(supportSQLiteDatabase, "tb_productinfo");
                if (!tableInfo7.equals(read7)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_productinfo(com.hihonor.magichome.database.ProductInfoEntity).\n Expected:\n" + tableInfo7 + "\n Found:\n" + read7);
                }
                // Seventeen columns for tb_product. Only prod_id, prod_name, phone_type,
                // version_code_min and show_user_improvement_plan are expected as NOT NULL.
                HashMap hashMap8 = new HashMap(17);
                hashMap8.put("prod_id", new TableInfo.Column("prod_id", "TEXT", true, 1, null, 1));
                hashMap8.put("prod_name", new TableInfo.Column("prod_name", "TEXT", true, 0, null, 1));
                hashMap8.put("prod_version", new TableInfo.Column("prod_version", "TEXT", false, 0, null, 1));
                hashMap8.put("prod_base_url", new TableInfo.Column("prod_base_url", "TEXT", false, 0, null, 1));
                hashMap8.put("prod_category_id", new TableInfo.Column("prod_category_id", "TEXT", false, 0, null, 1));
                hashMap8.put("prod_sub_category", new TableInfo.Column("prod_sub_category", "TEXT", false, 0, null, 1));
                hashMap8.put("is_personal_dev", new TableInfo.Column("is_personal_dev", "TEXT", false, 0, null, 1));
                hashMap8.put("prod_quick_menu", new TableInfo.Column("prod_quick_menu", "TEXT", false, 0, null, 1));
                hashMap8.put("buz_type", new TableInfo.Column("buz_type", "TEXT", false, 0, null, 1));
                hashMap8.put("is_family_dev", new TableInfo.Column("is_family_dev", "TEXT", false, 0, null, 1));
                hashMap8.put("phone_type", new TableInfo.Column("phone_type", "INTEGER", true, 0, null, 1));
                hashMap8.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, 1));
                hashMap8.put("agreement_info", new TableInfo.Column("agreement_info", "TEXT", false, 0, null, 1));
                hashMap8.put("last_updated", new TableInfo.Column("last_updated", "TEXT", false, 0, null, 1));
                hashMap8.put("product_ecology", new TableInfo.Column("product_ecology", "TEXT", false, 0, null, 1));
                hashMap8.put("version_code_min", new TableInfo.Column("version_code_min", "INTEGER", true, 0, null, 1));
                hashMap8.put("show_user_improvement_plan", new TableInfo.Column("show_user_improvement_plan", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo8 = new TableInfo("tb_product", hashMap8, new HashSet(0), new HashSet(0));
                TableInfo read8 = TableInfo.read(supportSQLiteDatabase, "tb_product");
                if (!tableInfo8.equals(read8)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_product(com.hihonor.magichome.database.ProductSimpleEntity).\n Expected:\n" + tableInfo8 + "\n Found:\n" + read8);
                }
                // Six columns for tb_message. home_id is expected as NOT NULL but is not part of
                // the key.
                HashMap hashMap9 = new HashMap(6);
                hashMap9.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, 1));
                hashMap9.put("message_type", new TableInfo.Column("message_type", "INTEGER", true, 0, null, 1));
                hashMap9.put("message_content", new TableInfo.Column("message_content", "TEXT", false, 0, null, 1));
                hashMap9.put("message_status", new TableInfo.Column("message_status", "INTEGER", true, 0, null, 1));
                hashMap9.put("receive_time", new TableInfo.Column("receive_time", "TEXT", false, 0, null, 1));
                hashMap9.put("home_id", new TableInfo.Column("home_id", "TEXT", true, 0, null, 1));
                TableInfo tableInfo9 = new TableInfo("tb_message", hashMap9, new HashSet(0), new HashSet(0));
                TableInfo read9 = TableInfo.read(supportSQLiteDatabase, "tb_message");
                if (!tableInfo9.equals(read9)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_message(com.hihonor.magichome.database.MessageEntity).\n Expected:\n" + tableInfo9 + "\n Found:\n" + read9);
                }
                // Fifteen camelCase columns for tb_plugin_info, with packageName as the key.
                HashMap hashMap10 = new HashMap(15);
                hashMap10.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, 1));
                hashMap10.put("pluginName", new TableInfo.Column("pluginName", "TEXT", false, 0, null, 1));
                hashMap10.put("pluginLauncherClass", new TableInfo.Column("pluginLauncherClass", "TEXT", false, 0, null, 1));
                hashMap10.put("prodId", new TableInfo.Column("prodId", "TEXT", false, 0, null, 1));
                hashMap10.put("pluginType", new TableInfo.Column("pluginType", "INTEGER", true, 0, null, 1));
                hashMap10.put("installedVersionName", new TableInfo.Column("installedVersionName", "TEXT", false, 0, null, 1));
                hashMap10.put("installedVersionCode", new TableInfo.Column("installedVersionCode", "TEXT", false, 0, null, 1));
                hashMap10.put("latestVersionCode", new TableInfo.Column("latestVersionCode", "TEXT", false, 0, null, 1));
                hashMap10.put("latestVersionName", new TableInfo.Column("latestVersionName", "TEXT", false, 0, null, 1));
                hashMap10.put("updateDesc", new TableInfo.Column("updateDesc", "TEXT", false, 0, null, 1));
                hashMap10.put("releaseDate", new TableInfo.Column("releaseDate", "TEXT", false, 0, null, 1));
                hashMap10.put("packageSize", new TableInfo.Column("packageSize", "INTEGER", true, 0, null, 1));
                hashMap10.put("updateType", new TableInfo.Column("updateType", "INTEGER", true, 0, null, 1));
                hashMap10.put("versionStatus", new TableInfo.Column("versionStatus", "INTEGER", true, 0, null, 1));
                hashMap10.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, 1));
                TableInfo tableInfo10 = new TableInfo("tb_plugin_info", hashMap10, new HashSet(0), new HashSet(0));
                TableInfo read10 = TableInfo.read(supportSQLiteDatabase, "tb_plugin_info");
                if (!tableInfo10.equals(read10)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_plugin_info(com.hihonor.magichome.database.PluginInfoEntity).\n Expected:\n" + tableInfo10 + "\n Found:\n" + read10);
                }
                // Seven columns for tb_devswitchinfo, with node_id as key and data_version as the
                // only other required column.
                HashMap hashMap11 = new HashMap(7);
                hashMap11.put("node_id", new TableInfo.Column("node_id", "TEXT", true, 1, null, 1));
                hashMap11.put("dev_id", new TableInfo.Column("dev_id", "TEXT", false, 0, null, 1));
                hashMap11.put("prod_id", new TableInfo.Column("prod_id", "TEXT", false, 0, null, 1));
                hashMap11.put("dev_type", new TableInfo.Column("dev_type", "TEXT", false, 0, null, 1));
                hashMap11.put("switch_status", new TableInfo.Column("switch_status", "TEXT", false, 0, null, 1));
                hashMap11.put("switch_modify_time", new TableInfo.Column("switch_modify_time", "TEXT", false, 0, null, 1));
                hashMap11.put("data_version", new TableInfo.Column("data_version", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo11 = new TableInfo("tb_devswitchinfo", hashMap11, new HashSet(0), new HashSet(0));
                TableInfo read11 = TableInfo.read(supportSQLiteDatabase, "tb_devswitchinfo");
                if (!tableInfo11.equals(read11)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_devswitchinfo(com.hihonor.magichome.database.DevSwitchInfoEntity).\n Expected:\n" + tableInfo11 + "\n Found:\n" + read11);
                }
                // Five columns for tb_survey.
                HashMap hashMap12 = new HashMap(5);
                // AUTOINCREMENT is not among the compared attributes; only the INTEGER type, NOT
                // NULL and key position 1 are checked.
                hashMap12.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap12.put("survey_id", new TableInfo.Column("survey_id", "TEXT", true, 0, null, 1));
                hashMap12.put("times", new TableInfo.Column("times", "INTEGER", true, 0, null, 1));
                hashMap12.put("nps_content", new TableInfo.Column("nps_content", "TEXT", true, 0, null, 1));
                hashMap12.put("survey_url", new TableInfo.Column("survey_url", "TEXT", false, 0, null, 1));
                TableInfo tableInfo12 = new TableInfo("tb_survey", hashMap12, new HashSet(0), new HashSet(0));
                TableInfo read12 = TableInfo.read(supportSQLiteDatabase, "tb_survey");
                if (!tableInfo12.equals(read12)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_survey(com.hihonor.magichome.nps.SurveyInfoEntity).\n Expected:\n" + tableInfo12 + "\n Found:\n" + read12);
                }
                // Five columns for tb_operation_delete_template, all of them required.
                HashMap hashMap13 = new HashMap(5);
                hashMap13.put("contentId", new TableInfo.Column("contentId", "TEXT", true, 1, null, 1));
                // Key positions 1, 2 and 3 on contentId, floorId and code mirror the order in
                // PRIMARY KEY(`contentId`, `floorId`, `code`). Swapping two of them in the CREATE
                // statement would change the live positions and fail validation.
                hashMap13.put("floorId", new TableInfo.Column("floorId", "TEXT", true, 2, null, 1));
                hashMap13.put("code", new TableInfo.Column("code", "TEXT", true, 3, null, 1));
                hashMap13.put("deleteTime", new TableInfo.Column("deleteTime", "TEXT", true, 0, null, 1));
                hashMap13.put("policyId", new TableInfo.Column("policyId", "TEXT", true, 0, null, 1));
                TableInfo tableInfo13 = new TableInfo("tb_operation_delete_template", hashMap13, new HashSet(0), new HashSet(0));
                TableInfo read13 = TableInfo.read(supportSQLiteDatabase, "tb_operation_delete_template");
                if (!tableInfo13.equals(read13)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_operation_delete_template(com.hihonor.magichome.operation.database.DeletedCardTemplateEntity).\n Expected:\n" + tableInfo13 + "\n Found:\n" + read13);
                }
                // Five columns for tb_third_device_data, with only the id key required.
                HashMap hashMap14 = new HashMap(5);
                hashMap14.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap14.put("device_id", new TableInfo.Column("device_id", "TEXT", false, 0, null, 1));
                hashMap14.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
                hashMap14.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
                hashMap14.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, 1));
                TableInfo tableInfo14 = new TableInfo("tb_third_device_data", hashMap14, new HashSet(0), new HashSet(0));
                TableInfo read14 = TableInfo.read(supportSQLiteDatabase, "tb_third_device_data");
                if (!tableInfo14.equals(read14)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_third_device_data(com.hihonor.magichome.database.ThirdDeviceDataEntity).\n Expected:\n" + tableInfo14 + "\n Found:\n" + read14);
                }
                // Three columns for tb_node_id_2_sub_dev_type, all of them required.
                HashMap hashMap15 = new HashMap(3);
                hashMap15.put("node_id", new TableInfo.Column("node_id", "TEXT", true, 1, null, 1));
                hashMap15.put("sub_dev_type", new TableInfo.Column("sub_dev_type", "TEXT", true, 0, null, 1));
                hashMap15.put("report", new TableInfo.Column("report", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo15 = new TableInfo("tb_node_id_2_sub_dev_type", hashMap15, new HashSet(0), new HashSet(0));
                TableInfo read15 = TableInfo.read(supportSQLiteDatabase, "tb_node_id_2_sub_dev_type");
                if (!tableInfo15.equals(read15)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_node_id_2_sub_dev_type(com.hihonor.magichome.database.NodeId2SubDevTypeEntity).\n Expected:\n" + tableInfo15 + "\n Found:\n" + read15);
                }
                // Nineteen columns for tb_question_investigation. has_red_point, batch_number,
                // is_manual_click and cancel_batch are the required INTEGERs.
                HashMap hashMap16 = new HashMap(19);
                hashMap16.put("node_id", new TableInfo.Column("node_id", "TEXT", true, 1, null, 1));
                hashMap16.put("nps_id", new TableInfo.Column("nps_id", "TEXT", true, 0, null, 1));
                hashMap16.put("model_name", new TableInfo.Column("model_name", "TEXT", false, 0, null, 1));
                hashMap16.put("active_time", new TableInfo.Column("active_time", "TEXT", false, 0, null, 1));
                hashMap16.put("update_time", new TableInfo.Column("update_time", "TEXT", false, 0, null, 1));
                hashMap16.put("batch", new TableInfo.Column("batch", "TEXT", false, 0, null, 1));
                hashMap16.put("dialog_cancel_time", new TableInfo.Column("dialog_cancel_time", "TEXT", false, 0, null, 1));
                hashMap16.put("search_time", new TableInfo.Column("search_time", "TEXT", false, 0, null, 1));
                hashMap16.put("survey_id", new TableInfo.Column("survey_id", "TEXT", false, 0, null, 1));
                hashMap16.put("has_red_point", new TableInfo.Column("has_red_point", "INTEGER", true, 0, null, 1));
                hashMap16.put("sn", new TableInfo.Column("sn", "TEXT", false, 0, null, 1));
                hashMap16.put("dev_type", new TableInfo.Column("dev_type", "TEXT", false, 0, null, 1));
                hashMap16.put("firmware_version", new TableInfo.Column("firmware_version", "TEXT", false, 0, null, 1));
                hashMap16.put("plugin_version", new TableInfo.Column("plugin_version", "TEXT", false, 0, null, 1));
                hashMap16.put("home_query_time", new TableInfo.Column("home_query_time", "TEXT", false, 0, null, 1));
                hashMap16.put("dialog_first_cancel_time", new TableInfo.Column("dialog_first_cancel_time", "TEXT", false, 0, null, 1));
                hashMap16.put("batch_number", new TableInfo.Column("batch_number", "INTEGER", true, 0, null, 1));
                hashMap16.put("is_manual_click", new TableInfo.Column("is_manual_click", "INTEGER", true, 0, null, 1));
                hashMap16.put("cancel_batch", new TableInfo.Column("cancel_batch", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo16 = new TableInfo("tb_question_investigation", hashMap16, new HashSet(0), new HashSet(0));
                TableInfo read16 = TableInfo.read(supportSQLiteDatabase, "tb_question_investigation");
                if (!tableInfo16.equals(read16)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_question_investigation(com.hihonor.magichome.database.QuestionInvestigationEntity).\n Expected:\n" + tableInfo16 + "\n Found:\n" + read16);
                }
                // Sixteen columns for tb_lab_devinfo, keyed by primary_key rather than node_id.
                HashMap hashMap17 = new HashMap(16);
                hashMap17.put("primary_key", new TableInfo.Column("primary_key", "TEXT", true, 1, null, 1));
                hashMap17.put("node_id", new TableInfo.Column("node_id", "TEXT", true, 0, null, 1));
                hashMap17.put("dev_id", new TableInfo.Column("dev_id", "TEXT", false, 0, null, 1));
                hashMap17.put("mac1", new TableInfo.Column("mac1", "TEXT", false, 0, null, 1));
                hashMap17.put("mac2", new TableInfo.Column("mac2", "TEXT", false, 0, null, 1));
                hashMap17.put("dev_name", new TableInfo.Column("dev_name", "TEXT", true, 0, null, 1));
                hashMap17.put("show_name", new TableInfo.Column("show_name", "TEXT", false, 0, null, 1));
                hashMap17.put("name_origin", new TableInfo.Column("name_origin", "INTEGER", true, 0, null, 1));
                hashMap17.put("prod_id", new TableInfo.Column("prod_id", "TEXT", true, 0, null, 1));
                // Because this expected default is non-null, validation also compares it with the
                // live column's default, so DEFAULT 0 in the CREATE statement must stay. Columns
                // given null here have their default left unchecked.
                hashMap17.put("data_version", new TableInfo.Column("data_version", "INTEGER", true, 0, "0", 1));
                hashMap17.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
                hashMap17.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, 1));
                hashMap17.put("added_timestamp", new TableInfo.Column("added_timestamp", "INTEGER", true, 0, null, 1));
                hashMap17.put("updated_timestamp", new TableInfo.Column("updated_timestamp", "INTEGER", true, 0, null, 1));
                hashMap17.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, 1));
                hashMap17.put("device_type", new TableInfo.Column("device_type", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo17 = new TableInfo("tb_lab_devinfo", hashMap17, new HashSet(0), new HashSet(0));
                TableInfo read17 = TableInfo.read(supportSQLiteDatabase, "tb_lab_devinfo");
                if (!tableInfo17.equals(read17)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_lab_devinfo(com.hihonor.magichome.database.LabDeviceEntity).\n Expected:\n" + tableInfo17 + "\n Found:\n" + read17);
                }
                // Five columns for tb_text_sensitive_words. Both time columns are INTEGER and
                // required.
                HashMap hashMap18 = new HashMap(5);
                hashMap18.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap18.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
                hashMap18.put("response_body", new TableInfo.Column("response_body", "TEXT", true, 0, null, 1));
                hashMap18.put("last_update_time", new TableInfo.Column("last_update_time", "INTEGER", true, 0, null, 1));
                hashMap18.put("failure_time", new TableInfo.Column("failure_time", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo18 = new TableInfo("tb_text_sensitive_words", hashMap18, new HashSet(0), new HashSet(0));
                TableInfo read18 = TableInfo.read(supportSQLiteDatabase, "tb_text_sensitive_words");
                if (!tableInfo18.equals(read18)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_text_sensitive_words(com.hihonor.magichome.database.TextSensitiveWordsEntity).\n Expected:\n" + tableInfo18 + "\n Found:\n" + read18);
                }
                // Five columns for tb_dev_dialog.
                HashMap hashMap19 = new HashMap(5);
                hashMap19.put("dev_id", new TableInfo.Column("dev_id", "TEXT", true, 1, null, 1));
                hashMap19.put("last_cancel_time", new TableInfo.Column("last_cancel_time", "INTEGER", true, 0, null, 1));
                hashMap19.put("cancel_num", new TableInfo.Column("cancel_num", "INTEGER", true, 0, null, 1));
                // As in tb_lab_devinfo, the "0" default is compared with the live table's DEFAULT
                // 0.
                hashMap19.put("data_version", new TableInfo.Column("data_version", "INTEGER", true, 0, "0", 1));
                hashMap19.put("dev_name", new TableInfo.Column("dev_name", "TEXT", false, 0, null, 1));
                TableInfo tableInfo19 = new TableInfo("tb_dev_dialog", hashMap19, new HashSet(0), new HashSet(0));
                TableInfo read19 = TableInfo.read(supportSQLiteDatabase, "tb_dev_dialog");
                if (!tableInfo19.equals(read19)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_dev_dialog(com.hihonor.magichome.database.DeviceDialogEntity).\n Expected:\n" + tableInfo19 + "\n Found:\n" + read19);
                }
                // Eleven columns for tb_widget; device_type here is TEXT, unlike the INTEGER
                // device_type in tb_lab_devinfo.
                HashMap hashMap20 = new HashMap(11);
                hashMap20.put("primary_key", new TableInfo.Column("primary_key", "TEXT", true, 1, null, 1));
                hashMap20.put("node_id", new TableInfo.Column("node_id", "TEXT", true, 0, null, 1));
                hashMap20.put("dev_id", new TableInfo.Column("dev_id", "TEXT", false, 0, null, 1));
                hashMap20.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, 1));
                hashMap20.put("prod_id", new TableInfo.Column("prod_id", "TEXT", true, 0, null, 1));
                hashMap20.put("added_timestamp", new TableInfo.Column("added_timestamp", "INTEGER", true, 0, null, 1));
                hashMap20.put("updated_timestamp", new TableInfo.Column("updated_timestamp", "INTEGER", true, 0, null, 1));
                hashMap20.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, 1));
                hashMap20.put("device_type", new TableInfo.Column("device_type", "TEXT", false, 0, null, 1));
                hashMap20.put("click_count", new TableInfo.Column("click_count", "INTEGER", true, 0, null, 1));
                hashMap20.put("cancel_time", new TableInfo.Column("cancel_time", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo20 = new TableInfo("tb_widget", hashMap20, new HashSet(0), new HashSet(0));
                TableInfo read20 = TableInfo.read(supportSQLiteDatabase, "tb_widget");
                if (!tableInfo20.equals(read20)) {
                    // This failure message names WidgetCreateDialog as the class behind tb_widget.
                    return new RoomOpenHelper.ValidationResult(false, "tb_widget(com.hihonor.magichome.database.WidgetCreateDialog).\n Expected:\n" + tableInfo20 + "\n Found:\n" + read20);
                }
                // Six columns for tb_plugin_version; plugin_no is required, while both version
                // texts may be null.
                HashMap hashMap21 = new HashMap(6);
                hashMap21.put("primary_key", new TableInfo.Column("primary_key", "TEXT", true, 1, null, 1));
                hashMap21.put("plugin_no", new TableInfo.Column("plugin_no", "TEXT", true, 0, null, 1));
                hashMap21.put("added_timestamp", new TableInfo.Column("added_timestamp", "INTEGER", true, 0, null, 1));
                hashMap21.put("updated_timestamp", new TableInfo.Column("updated_timestamp", "INTEGER", true, 0, null, 1));
                hashMap21.put("plugin_version", new TableInfo.Column("plugin_version", "TEXT", false, 0, null, 1));
                hashMap21.put("app_version_code", new TableInfo.Column("app_version_code", "TEXT", false, 0, null, 1));
                TableInfo tableInfo21 = new TableInfo("tb_plugin_version", hashMap21, new HashSet(0), new HashSet(0));
                TableInfo read21 = TableInfo.read(supportSQLiteDatabase, "tb_plugin_version");
                if (!tableInfo21.equals(read21)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_plugin_version(com.hihonor.magichome.database.PluginVersionEntity).\n Expected:\n" + tableInfo21 + "\n Found:\n" + read21);
                }
                // Two columns; floorId is the key and cursor may be null.
                HashMap hashMap22 = new HashMap(2);
                hashMap22.put("floorId", new TableInfo.Column("floorId", "TEXT", true, 1, null, 1));
                hashMap22.put("cursor", new TableInfo.Column("cursor", "TEXT", false, 0, null, 1));
                TableInfo tableInfo22 = new TableInfo("tb_operation_floor_cursor", hashMap22, new HashSet(0), new HashSet(0));
                TableInfo read22 = TableInfo.read(supportSQLiteDatabase, "tb_operation_floor_cursor");
                if (!tableInfo22.equals(read22)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_operation_floor_cursor(com.hihonor.magichome.operation.database.FloorCursorEntity).\n Expected:\n" + tableInfo22 + "\n Found:\n" + read22);
                }
                // A single required key column, matching the one-column CREATE statement.
                HashMap hashMap23 = new HashMap(1);
                hashMap23.put("dev_id", new TableInfo.Column("dev_id", "TEXT", true, 1, null, 1));
                TableInfo tableInfo23 = new TableInfo("tb_terminal_dev_tips", hashMap23, new HashSet(0), new HashSet(0));
                TableInfo read23 = TableInfo.read(supportSQLiteDatabase, "tb_terminal_dev_tips");
                if (!tableInfo23.equals(read23)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_terminal_dev_tips(com.hihonor.magichome.database.TerminalDeviceTipsEntity).\n Expected:\n" + tableInfo23 + "\n Found:\n" + read23);
                }
                // Three columns for tb_scene_exe_tips_not_remind.
                HashMap hashMap24 = new HashMap(3);
                hashMap24.put("scene_id", new TableInfo.Column("scene_id", "TEXT", true, 1, null, 1));
                // home_id is nullable here, unlike in tb_scene and tb_message, where it is
                // required.
                hashMap24.put("home_id", new TableInfo.Column("home_id", "TEXT", false, 0, null, 1));
                hashMap24.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo24 = new TableInfo("tb_scene_exe_tips_not_remind", hashMap24, new HashSet(0), new HashSet(0));
                TableInfo read24 = TableInfo.read(supportSQLiteDatabase, "tb_scene_exe_tips_not_remind");
                if (!tableInfo24.equals(read24)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_scene_exe_tips_not_remind(com.hihonor.magichome.database.SceneExeTipsNotRemindEntity).\n Expected:\n" + tableInfo24 + "\n Found:\n" + read24);
                }
                // Seven columns for tb_config_cache; cache_key and both version or time columns
                // may be null.
                HashMap hashMap25 = new HashMap(7);
                hashMap25.put("cache_path", new TableInfo.Column("cache_path", "TEXT", true, 1, null, 1));
                hashMap25.put("remote_path", new TableInfo.Column("remote_path", "TEXT", true, 0, null, 1));
                hashMap25.put("cache_key", new TableInfo.Column("cache_key", "TEXT", false, 0, null, 1));
                hashMap25.put("file_type", new TableInfo.Column("file_type", "TEXT", true, 0, null, 1));
                hashMap25.put("sub_file_type", new TableInfo.Column("sub_file_type", "TEXT", true, 0, null, 1));
                hashMap25.put("last_update_time", new TableInfo.Column("last_update_time", "TEXT", false, 0, null, 1));
                hashMap25.put("last_force_update_version_code", new TableInfo.Column("last_force_update_version_code", "TEXT", false, 0, null, 1));
                TableInfo tableInfo25 = new TableInfo("tb_config_cache", hashMap25, new HashSet(0), new HashSet(0));
                TableInfo read25 = TableInfo.read(supportSQLiteDatabase, "tb_config_cache");
                if (!tableInfo25.equals(read25)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_config_cache(com.hihonor.magichome.database.ConfigCacheEntity).\n Expected:\n" + tableInfo25 + "\n Found:\n" + read25);
                }
                // Reached only after all 25 tables matched. The message is null because nothing
                // failed.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d78730991b43c7759e7af13fefe289cb", "b82dab4b3e5253d8adf51a6bf08cc089")).build());
    }

    /**
     * No automatic migrations are declared, so the spec map Room passes in goes unused and an
     * empty list is returned. Upgrades depend on migrations supplied through the database builder,
     * or on Room's destructive fallback if it is enabled.
     */
    @Override // androidx.room.RoomDatabase
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return new ArrayList();
    }

    /**
     * The empty set means no AutoMigrationSpec classes have to be provided when the database is
     * built.
     */
    @Override // androidx.room.RoomDatabase
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Maps each of the 25 DAO interfaces to the converter classes its implementation reports. Room
     * uses this while building the database to check that every required type converter has been
     * supplied.
     */
    @Override // androidx.room.RoomDatabase
    @NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Each list comes from the implementation's static getRequiredConverters, so what is
        // required is decided in that class, not here.
        hashMap.put(HomeDao.class, HomeDao_Impl.getRequiredConverters());
        hashMap.put(DevInfoDao.class, DevInfoDao_Impl.getRequiredConverters());
        hashMap.put(PetListDao.class, PetListDao_Impl.getRequiredConverters());
        hashMap.put(DevSwitchInfoDao.class, DevSwitchInfoDao_Impl.getRequiredConverters());
        hashMap.put(ProductInfoDao.class, ProductInfoDao_Impl.getRequiredConverters());
        hashMap.put(ProductDao.class, ProductDao_Impl.getRequiredConverters());
        hashMap.put(LabDeviceDao.class, LabDeviceDao_Impl.getRequiredConverters());
        hashMap.put(WidgetDao.class, WidgetDao_Impl.getRequiredConverters());
        hashMap.put(PluginVersionDao.class, PluginVersionDao_Impl.getRequiredConverters());
        hashMap.put(SceneDao.class, SceneDao_Impl.getRequiredConverters());
        hashMap.put(PluginInfoDao.class, PluginInfoDao_Impl.getRequiredConverters());
        hashMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
        hashMap.put(HomeDetailDao.class, HomeDetailDao_Impl.getRequiredConverters());
        hashMap.put(BleDeviceDao.class, BleDeviceDao_Impl.getRequiredConverters());
        hashMap.put(SurveyInfoDao.class, SurveyInfoDao_Impl.getRequiredConverters());
        hashMap.put(DeleteCardTemplateDao.class, DeleteCardTemplateDao_Impl.getRequiredConverters());
        hashMap.put(ThirdDeviceDataDao.class, ThirdDeviceDataDao_Impl.getRequiredConverters());
        hashMap.put(NodeId2SubDevTypeDao.class, NodeId2SubDevTypeDao_Impl.getRequiredConverters());
        hashMap.put(QuestionInvestigationDao.class, QuestionInvestigationDao_Impl.getRequiredConverters());
        hashMap.put(TextSensitiveWordsDao.class, TextSensitiveWordsDao_Impl.getRequiredConverters());
        hashMap.put(DeviceDialogDao.class, DeviceDialogDao_Impl.getRequiredConverters());
        hashMap.put(FloorCursorDao.class, FloorCursorDao_Impl.getRequiredConverters());
        hashMap.put(TerminalDevTipsDao.class, TerminalDevTipsDao_Impl.getRequiredConverters());
        hashMap.put(SceneExeTipsNotRemindDao.class, SceneExeTipsNotRemindDao_Impl.getRequiredConverters());
        hashMap.put(ConfigCacheDao.class, ConfigCacheDao_Impl.getRequiredConverters());
        // A new map is built on every call, so callers may modify it without affecting later
        // results.
        return hashMap;
    }
}
