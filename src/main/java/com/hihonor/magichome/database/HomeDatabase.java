/*
 * Holds the app's Room database at schema version 38, gives out one DAO per data area, and
 * upgrades older on-disk schemas. Each single-step Migration object holds the SQL that raises the
 * schema by one version. The static initializer indexes these steps in migrationMap by the version
 * they start from. It also registers, for each old version 1 to 37, one MyMigration that jumps
 * straight to 38. When Room opens an older file through getDatabase, that MyMigration replays the
 * indexed steps in ascending order. getDatabase builds one shared instance under a class lock, and
 * clearAllTables2 empties a chosen group of tables in one transaction.
 */
package com.hihonor.magichome.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.PetInfoDTO;
import com.hihonor.magichome.nps.SurveyInfoEntity;
import com.hihonor.magichome.operation.database.DeleteCardTemplateDao;
import com.hihonor.magichome.operation.database.DeletedCardTemplateEntity;
import com.hihonor.magichome.operation.database.FloorCursorDao;
import com.hihonor.magichome.operation.database.FloorCursorEntity;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The entity list and the version together define the schema Room checks after opening. The
 * version 38 must match the loop bound in the static initializer and the last key in migrationMap.
 * Bumping it means writing a new step, mapping it under the old version, and raising the loop
 * bound. With exportSchema false, Room writes no schema file at build time.
 */
@Database(
        entities = {
                HomeBriefInfo.class,
                HomeDetailInfo.class,
                BleDeviceEntity.class,
                SceneEntity.class,
                DevInfoEntity.class,
                PetInfoDTO.class,
                ProductInfoEntity.class,
                ProductSimpleEntity.class,
                MessageEntity.class,
                PluginInfoEntity.class,
                DevSwitchInfoEntity.class,
                SurveyInfoEntity.class,
                DeletedCardTemplateEntity.class,
                ThirdDeviceDataEntity.class, // 第三方设备数据
                NodeId2SubDevTypeEntity.class,
                QuestionInvestigationEntity.class,
                LabDeviceEntity.class,
                TextSensitiveWordsEntity.class, // 文本敏感词
                DeviceDialogEntity.class, // 设备不在线对话框表
                WidgetCreateDialog.class,
                PluginVersionEntity.class, // 插件版本表
                FloorCursorEntity.class,
                TerminalDeviceTipsEntity.class,
                SceneExeTipsNotRemindEntity.class,
                ConfigCacheEntity.class
        },
        exportSchema = false,
        version = 38)

public abstract class HomeDatabase extends RoomDatabase {
    private static final String TAG = "HomeDatabase";
    // Volatile so that the unlocked first check in getDatabase sees a fully built instance
    // published by another thread.
    public static volatile HomeDatabase instance = null;
    // Holds the migrations handed to Room, one per start version from 1 to 37, each ending at 38;
    // the static initializer fills it.
    public static List<Migration> migrationList = new ArrayList<>();
    // Keys are the version a step starts from; values are the step that raises it by one.
    // MyMigration walks this map in key order, so a missing key means that step is only logged and
    // skipped.
    public static Map<Integer, Migration> migrationMap =
            new HashMap();

    // Gives the anonymous Migration subclasses and MyMigration the shared log tag through a static
    // call.
    public static String getTag() {
        return TAG;
    }

    // Returns the raw Map type, so MyMigration casts each value back to Migration.
    public static Map getMigrationMap() {
        return migrationMap;
    }

    // Room generates the body of this and every other abstract DAO getter when it processes the
    // @Database annotation.
    public abstract BleDeviceDao getBleDeviceDao();

    public abstract SceneDao getSceneDao();

    public abstract HomeDao getHomeDao();

    public abstract DevInfoDao getDevInfoDao();

    public abstract ProductInfoDao getProductInfoDao();

    public abstract ProductDao getProductDao();

    // clearAllTables2 still calls this getter, so the message data is wiped there even though the
    // accessor is deprecated.
    @Deprecated
    public abstract MessageDao getMessageDao();

    /**
     * 插件表数据访问对象
     */
    public abstract PluginInfoDao getPluginInfoDao();

    public abstract DevSwitchInfoDao getDevSwitchInfoDao();

    public abstract HomeDetailDao getHomeDetailDao();

    public abstract SurveyInfoDao getSurveyInfoDao();

    public abstract DeleteCardTemplateDao getDeleteCardTemplateDao();

    /**
     * 设备等等数据访问对象
     */
    public abstract ThirdDeviceDataDao getThirdDeviceDataDao();

    /**
     * tb_widget create dialog 数据访问对象
     */
    public abstract WidgetDao getWidgetDao();

    /**
     * 设备等等数据访问对象
     */
    public abstract NodeId2SubDevTypeDao getNodeId2SubDevTypeDao();

    public abstract QuestionInvestigationDao getQuestionInvestigationDao();

    public abstract LabDeviceDao getLabDeviceDao();

    /**
     * 文本敏感词数据访问对象
     */
    public abstract TextSensitiveWordsDao getTextSensitiveWordsDao();

    /**
     * 带几次以及更新时间修改
     */
    public abstract DeviceDialogDao getDeviceDialogDao();

    /**
     * tb_plugin_version 数据访问对象
     */
    public abstract PluginVersionDao getPluginVersionDao();

    public abstract FloorCursorDao getFloorCursorDao();

    public abstract TerminalDevTipsDao getTerminalDevTipsDao();

    public abstract SceneExeTipsNotRemindDao getSceneExeTipsNotRemindDao();

    public abstract ConfigCacheDao getConfigCacheDao();

    public abstract PetListDao getPetListDao();

    /*
     * when new versions are passed, and migration is required, the upgrade code is written here.
     */
    public static final Migration Migration_1_2 = new Migration(1, 2) {
        // SQLite requires a non-null default when a NOT NULL column is added, so every existing
        // tb_ble_dev row gets sub_model_id -1.
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            LogUtil.logInfo(getTag(), "excel MIGRATION_1_2");
            database.execSQL("ALTER TABLE tb_ble_dev ADD COLUMN sub_model_id INTEGER  NOT NULL "
                    + "DEFAULT -1");
        }
    };


    public static final Migration Migration_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            LogUtil.logInfo(getTag(), "excel MIGRATION_2_3");
            // A nullable TEXT column with no default, so rows from before version 3 read back
            // null.
            database.execSQL("ALTER TABLE tb_ble_dev ADD COLUMN device_soft_version TEXT");
        }
    };

    public static final Migration Migration_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            LogUtil.logInfo(getTag(), "excel MIGRATION_3_4");
            // Created without IF NOT EXISTS, so this step throws if the table is already there.
            // Migration_7_8 later adds data_version to this table.
            database.execSQL("CREATE TABLE `tb_devswitchinfo` (`node_id` TEXT NOT NULL,`dev_id` "
                    + "TEXT,`prod_id` TEXT,`dev_type` "
                    + "TEXT,`switch_status` TEXT,`switch_modify_time`"
                    + " TEXT, PRIMARY KEY(`node_id`))");
        }
    };

    public static final Migration Migration_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            LogUtil.logInfo(getTag(), "excel MIGRATION_4_5");
            // This statement runs outside the try block, so a failure here stops the whole
            // upgrade. The survey table creation below may fail without stopping it.
            database.execSQL("ALTER TABLE tb_ble_dev ADD COLUMN dev_id TEXT ");

            try {
                // Any exception while creating tb_survey, for example because the table already
                // exists, is swallowed. Migration_18_19 later drops this table and rebuilds it
                // with a different column set.
                database.execSQL("CREATE TABLE tb_survey (`id` INTEGER NOT NULL, `survey_id` TEXT "
                        + "NOT NULL, `times` INTEGER NOT NULL, `info` TEXT NOT NULL, PRIMARY KEY"
                        + "(`id`))");
            } catch (Exception e) {
                // 忽略创建失败
            }
        }
    };

    // show_name is nullable, so devices stored before version 6 read it as null.
    public static final Migration Migration_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            LogUtil.logInfo(getTag(), "excel MIGRATION_5_6");
            database.execSQL("ALTER TABLE tb_ble_dev ADD COLUMN show_name TEXT ");
        }
    };

    public static final Migration Migration_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            LogUtil.logInfo(getTag(), "excel MIGRATION_6_7");
            database.execSQL("ALTER TABLE tb_ble_dev ADD COLUMN third_status TEXT ");
        }
    };

    public static final Migration Migration_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Both tables gain data_version with default 0, so every row that existed before
            // version 8 starts at 0.
            LogUtil.logInfo(getTag(), "excel MIGRATION_7_8");
            database.execSQL("ALTER TABLE tb_devinfo ADD COLUMN data_version INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tb_devswitchinfo ADD COLUMN data_version INTEGER  NOT NULL DEFAULT 0");
        }
    };
    public static final Migration Migration_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            LogUtil.logInfo(getTag(), "excel MIGRATION_8_9");
            // Creates a key/value table for third-party device data keyed by id. It throws if the
            // table already exists, since IF NOT EXISTS is absent.
            database.execSQL("CREATE TABLE `tb_third_device_data` (`id` TEXT NOT NULL,`key` TEXT,"
                    + "`value` TEXT,`device_id` TEXT, `extra` TEXT, PRIMARY KEY(`id`))");
        }
    };
    public static final Migration Migration_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            LogUtil.logInfo(getTag(), "excel MIGRATION_9_10");
            database.execSQL("ALTER TABLE tb_devinfo ADD COLUMN switch_on_str TEXT");
        }
    };
    public static final Migration Migration_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            LogUtil.logInfo(getTag(), "excel MIGRATION_10_11");
            // IF NOT EXISTS keeps an existing table and its rows as they are. The composite key
            // lets one contentId appear once per floorId and code pair. Migration_36_37 later adds
            // policyId outside this key.
            database.execSQL("CREATE TABLE IF NOT EXISTS `tb_operation_delete_template` (`contentId` TEXT NOT NULL, `floorId` TEXT NOT NULL, `code` TEXT NOT NULL, `deleteTime` TEXT NOT NULL, PRIMARY KEY(`contentId`, `floorId`, `code`))");
        }
    };
    public static final Migration Migration_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            LogUtil.logInfo(getTag(), "excel MIGRATION_11_12");
            // sub_scene_id is nullable, so scenes stored before version 12 read it as null.
            database.execSQL("ALTER TABLE tb_scene ADD COLUMN sub_scene_id TEXT");
        }
    };


    /**
     * 数据库版本到位13
     */
    public static final Migration Migration_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            LogUtil.logInfo(getTag(), "excel MIGRATION_12_13");
            // 添加字段
            database.execSQL("ALTER TABLE tb_devinfo " + "ADD COLUMN partner_id TEXT");
        }
    };

    /**
     * 数据库版本到位14
     */
    public static final Migration Migration_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // node_id is the primary key, so each node maps to exactly one sub_dev_type. report is
            // NOT NULL with no default, so every insert must supply it.
            LogUtil.logInfo(getTag(), "excel MIGRATION_13_14");
            // 创建表
            database.execSQL("CREATE TABLE IF NOT EXISTS `tb_node_id_2_sub_dev_type` "
                    + "(`node_id` " + "TEXT NOT NULL, `sub_dev_type` TEXT NOT NULL, `report` "
                    + "INTEGER NOT NULL, " + "PRIMARY KEY(`node_id`))");
        }
    };

    public static final Migration Migration_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Migration_17_18, Migration_29_30 and Migration_33_34 later add columns to this
            // table. They depend on it existing, which the ascending loop in MyMigration ensures.
            LogUtil.logInfo(getTag(), "excel MIGRATION_14_15");
            // 创建表
            database.execSQL("CREATE TABLE IF NOT EXISTS `tb_question_investigation` " + "(`node_id` "
                    + "TEXT NOT NULL, `nps_id` TEXT NOT NULL, `model_name` TEXT, `active_time` "
                    + "TEXT, `update_time` TEXT, `batch` TEXT, `dialog_cancel_time` TEXT, "
                    + "`search_time` TEXT, `survey_id` TEXT, `has_red_point` INTEGER NOT NULL, "
                    + "PRIMARY KEY(`node_id`))");
        }
    };

    public static final Migration Migration_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // tb_product is created with IF NOT EXISTS and phone_type defaulting to 0.
            // Migration_24_25 and Migration_37_38 alter it later, so both rely on this step having
            // run first.
            LogUtil.logInfo(getTag(), "excel MIGRATION_15_16");
            // 创建表
            database.execSQL("CREATE TABLE IF NOT EXISTS `tb_product` (`prod_id` TEXT NOT " + "NULL, `prod_name` TEXT NOT NULL, `prod_version` TEXT, `prod_base_url` TEXT, `prod_category_id` TEXT, `prod_sub_category` TEXT, `is_personal_dev` TEXT, " + "`prod_quick_menu` TEXT, `buz_type` TEXT, `is_family_dev` TEXT, `remark` TEXT, `agreement_info` TEXT, `last_updated` TEXT, " + "`phone_type` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`prod_id`))");

        }
    };

    public static final Migration Migration_16_17 = new Migration(16, 17) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The key is the separate primary_key column, not node_id, so one node_id can appear
            // in several rows.
            LogUtil.logInfo(getTag(), "excel MIGRATION_16_17");
            // 创建表
            database.execSQL("CREATE TABLE IF NOT EXISTS `tb_lab_devinfo` (`primary_key` TEXT NOT NULL, `node_id` TEXT NOT NULL, `dev_name` TEXT NOT NULL, `show_name` TEXT, `prod_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `dev_id` TEXT, `mac1` TEXT, `mac2` TEXT, `extra` TEXT, `name_origin` INTEGER NOT NULL, `data_version` INTEGER NOT NULL DEFAULT 0, `device_type` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `added_timestamp` INTEGER NOT NULL, `updated_timestamp` INTEGER NOT NULL, PRIMARY KEY(`primary_key`))");
        }
    };

    public static final Migration Migration_17_18 = new Migration(17, 18) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // These ALTER statements run one after another. If one fails, for example because the
            // column already exists, execSQL throws and the rest of this step does not run.
            LogUtil.logInfo(getTag(), "excel MIGRATION_17_18");
            // 添加字段
            database.execSQL("ALTER TABLE tb_question_investigation ADD COLUMN sn TEXT");
            database.execSQL("ALTER TABLE tb_question_investigation ADD COLUMN dev_type TEXT");
            database.execSQL("ALTER TABLE tb_question_investigation ADD COLUMN firmware_version TEXT");
            database.execSQL("ALTER TABLE tb_question_investigation ADD COLUMN plugin_version TEXT");
            database.execSQL("ALTER TABLE tb_question_investigation ADD COLUMN home_query_time TEXT");
        }
    };

    public static final Migration Migration_18_19 = new Migration(18, 19) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Dropping tb_survey discards every stored survey row. The rebuilt table replaces info
            // with nps_content and adds a nullable survey_url.
            LogUtil.logInfo(getTag(), "excel MIGRATION_18_19");
            // 创建表
            database.execSQL("DROP TABLE tb_survey");
            database.execSQL("CREATE TABLE tb_survey (`id` INTEGER NOT NULL, `survey_id` TEXT NOT NULL, `times` INTEGER NOT NULL, `nps_content` TEXT NOT NULL, `survey_url` TEXT, PRIMARY KEY(`id`))");
        }
    };

    public static final Migration Migration_19_20 = new Migration(19, 20) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // ssid is nullable text, so devices stored before version 20 have no value.
            LogUtil.logInfo(getTag(), "excel MIGRATION_19_20");
            // 添加字段
            database.execSQL("ALTER TABLE tb_devinfo ADD COLUMN ssid TEXT");
        }
    };

    /**
     * 插件卡片
     */
    public static final Migration Migration_PluginType = new Migration(19, 20) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // This object is stored in migrationMap under key 20, so MyMigration runs it right
            // after Migration_19_20. Existing plugin rows get pluginType 1.
            LogUtil.logInfo(getTag(), "excel MIGRATION_20_21");
            // 添加字段
            database.execSQL("ALTER TABLE tb_plugin_info ADD COLUMN pluginType INTEGER NOT NULL DEFAULT 1");
        }
    };

    /**
     * 文本敏感词
     */
    public static final Migration Migration_21_22 = new Migration(21, 22) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // last_update_time and failure_time are NOT NULL with no default, so every insert must
            // supply both. Because IF NOT EXISTS is absent, the step throws if the table already
            // exists.
            LogUtil.logInfo(getTag(), "excel MIGRATION_21_22");
            // 创建表
            database.execSQL("CREATE TABLE `tb_text_sensitive_words` (`id` TEXT NOT NULL, "
                    + "`content` TEXT  NOT NULL, `response_body` TEXT  NOT NULL, "
                    + "`last_update_time` INTEGER  NOT NULL, `failure_time` INTEGER  NOT NULL, "
                    + "PRIMARY KEY(`id`))");
        }
    };

    /**
     * 不在线提示数据库表
     */
    public static final Migration Migration_22_23 = new Migration(22, 23) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // cancel_num and last_cancel_time have no default and must be given on insert.
            // data_version falls back to 0.
            LogUtil.logInfo(getTag(), "excel MIGRATION_22_23");
            // 创建表
            database.execSQL("CREATE TABLE IF NOT EXISTS `tb_dev_dialog` (`dev_id` TEXT NOT NULL, "
                    + "`dev_name` TEXT, `cancel_num` INTEGER NOT NULL, "
                    + "`data_version` INTEGER NOT NULL DEFAULT 0, "
                    + "`last_cancel_time` INTEGER NOT NULL, PRIMARY KEY(`dev_id`))");
        }
    };

    public static final Migration Migration_23_24 = new Migration(23, 24) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // tb_ble_dev's data_version defaults to -1, while Migration_7_8 gave tb_devinfo and
            // tb_devswitchinfo a default of 0. Code that compares versions across these tables
            // sees different starting values for old rows.
            LogUtil.logInfo(getTag(), "excel MIGRATION_23_24");
            // 添加字段
            database.execSQL("ALTER TABLE tb_ble_dev ADD COLUMN data_version INTEGER  NOT NULL "
                    + "DEFAULT -1");
        }
    };

    public static final Migration Migration_24_25 = new Migration(24, 25) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            LogUtil.logInfo(getTag(), "excel MIGRATION_24_25");
            // 添加字段
            database.execSQL("ALTER TABLE tb_devinfo ADD COLUMN third_dev_id TEXT");
            // Two tables change in one step. version_code_min is NOT NULL, so existing product
            // rows are filled with 0 through the default.
            database.execSQL("ALTER TABLE tb_product ADD COLUMN product_ecology TEXT");
            database.execSQL("ALTER TABLE tb_product ADD COLUMN version_code_min INTEGER NOT NULL DEFAULT 0");
        }
    };

    public static final Migration Migration_25_26 = new Migration(25, 26) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // click_count, cancel_time and both timestamps default to 0, so an insert that leaves
            // them out still meets NOT NULL. prod_id and node_id have no default and must be
            // given.
            LogUtil.logInfo(getTag(), "excel MIGRATION_25_26");
            // 创建创建小组件弹窗表
            database.execSQL("CREATE TABLE IF NOT EXISTS `tb_widget` (`primary_key` TEXT NOT NULL,"
                    + " `node_id` TEXT NOT NULL, `dev_id` TEXT, `mac` TEXT, `prod_id` TEXT NOT NULL,"
                    + " `click_count` INTEGER  NOT NULL DEFAULT 0, `extra` TEXT, `cancel_time` INTEGER "
                    + " NOT NULL DEFAULT 0, `device_type` TEXT, `added_timestamp` INTEGER  NOT NULL "
                    + "DEFAULT 0, `updated_timestamp` INTEGER  NOT NULL DEFAULT 0, PRIMARY KEY"
                    + "(`primary_key`))");
        }
    };

    /**
     * 插件版本表
     */
    public static final Migration Migration_26_27 = new Migration(26, 27) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Creates the plugin version table keyed by primary_key. Migration_27_28 adds
            // app_version_code to it in the very next step.
            LogUtil.logInfo(getTag(), "excel MIGRATION_26_27");
            // 创建插件版本表
            database.execSQL("CREATE TABLE IF NOT EXISTS `tb_plugin_version` (`primary_key` TEXT NOT NULL,"
                    + " `plugin_no` TEXT NOT NULL, " + "`added_timestamp` INTEGER  NOT NULL DEFAULT 0, `plugin_version` TEXT, `updated_timestamp` INTEGER  NOT NULL DEFAULT 0, PRIMARY KEY"
                    + "(`primary_key`))");
        }
    };

    public static final Migration Migration_27_28 = new Migration(27, 28) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The new column is nullable text, so versions recorded before version 28 have no app
            // version code.
            LogUtil.logInfo(getTag(), "excel MIGRATION_27_28");
            // 插件版本表添加字段
            database.execSQL("ALTER TABLE tb_plugin_version ADD COLUMN app_version_code TEXT");

        }
    };

    public static final Migration Migration_28_29 = new Migration(28, 29) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Each floorId holds one row. cursor is nullable, so a floor can be stored before any
            // cursor value is known.
            LogUtil.logInfo(getTag(), "excel MIGRATION_28_29");
            // 创建楼层游标表
            database.execSQL("CREATE TABLE tb_operation_floor_cursor "
                    + "(`floorId` TEXT NOT NULL, `cursor` TEXT, "
                    + "PRIMARY KEY(`floorId`))");

        }
    };

    public static final Migration Migration_29_30 = new Migration(29, 30) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            LogUtil.logInfo(getTag(), "excel MIGRATION_29_30");
            // 添加字段
            database.execSQL("ALTER TABLE tb_question_investigation ADD COLUMN "
                    + "dialog_first_cancel_time TEXT");
            // batch_number defaults to 0 like is_manual_click below, while
            // dialog_first_cancel_time stays nullable.
            database.execSQL("ALTER TABLE tb_question_investigation ADD COLUMN "
                    + "batch_number INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tb_question_investigation ADD COLUMN "
                    + "is_manual_click INTEGER NOT NULL DEFAULT 0");
        }
    };

    public static final Migration Migration_30_31 = new Migration(30, 31) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // cache_path is the primary key, so each local path holds one record. remote_path,
            // file_type and sub_file_type must be given because they have no default.
            LogUtil.logInfo(getTag(), "excel MIGRATION_30_31");
            //创建本地配置缓存表
            database.execSQL("CREATE TABLE `tb_config_cache` (`cache_path` TEXT NOT NULL, "
                    + "`remote_path` TEXT  NOT NULL, `cache_key` TEXT, `file_type` "
                    + "TEXT  NOT NULL, `sub_file_type` TEXT  NOT NULL, "
                    + "`last_update_time` TEXT, "
                    + "`last_force_update_version_code` TEXT, PRIMARY KEY(`cache_path`))");

        }
    };

    public static final Migration Migration_31_32 = new Migration(31, 32) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // One row per scene_id. time is NOT NULL with no default, so every insert must carry
            // it.
            LogUtil.logInfo(getTag(), "excel MIGRATION_31_32");
            //场景执行预估时间不再提示表
            database.execSQL("CREATE TABLE tb_scene_exe_tips_not_remind "
                    + "(`scene_id` TEXT NOT NULL, `home_id` TEXT, "
                    + "`time` INTEGER NOT NULL, PRIMARY KEY(`scene_id`))"
            );
        }
    };

    public static final Migration Migration_32_33 = new Migration(32, 33) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The table stores nothing but its key, so callers can only test whether a dev_id is
            // present.
            LogUtil.logInfo(getTag(), "excel MIGRATION_32_33");
            //终端设备提示表
            database.execSQL("CREATE TABLE tb_terminal_dev_tips "
                    + "(`dev_id` TEXT NOT NULL, PRIMARY KEY(`dev_id`))"
            );
        }
    };

    public static final Migration Migration_33_34 = new Migration(33, 34) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // cancel_batch defaults to -1, so records from before version 34 start at -1 rather
            // than the 0 used by the batch_number column.
            LogUtil.logInfo(getTag(), "excel MIGRATION_33_34");
            //添加字段
            database.execSQL("ALTER TABLE tb_question_investigation ADD COLUMN cancel_batch "
                    + "INTEGER NOT NULL DEFAULT -1");
        }
    };
    public static final Migration Migration_34_35 = new Migration(34, 35) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // weight is stored as REAL. file_id, file_url and modify_time are nullable; the other
            // columns are required with no default.
            LogUtil.logInfo(getTag(), "excel MIGRATION_34_35");
            //宠宝列表
            database.execSQL("CREATE TABLE IF NOT EXISTS tb_pet_list ("
                + "`pet_id` TEXT NOT NULL,"
                + " `pet_nickname` TEXT NOT NULL,"
                + " `pet_type_name` TEXT NOT NULL,"
                + "`pet_type_code` TEXT NOT NULL,"
                + "`pet_type` INTEGER NOT NULL,"
                + "`birthday` TEXT NOT NULL,"
                + "`file_id` TEXT,"
                + "`file_url` TEXT,"
                + "`gender` INTEGER NOT NULL,"
                + "`neutered` INTEGER NOT NULL,"
                + "`weight` REAL NOT NULL,"
                + "`create_time` INTEGER NOT NULL,"
                + "`modify_time` INTEGER,"
                + " PRIMARY KEY(`pet_id`))");
        }
    };

    /**
     * 数据库版本到位36
     */
    public static final Migration Migration_35_36 = new Migration(35, 36) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // extra_info is nullable text on tb_devinfo, so older device rows read it as null.
            LogUtil.logInfo(getTag(), "excel MIGRATION_35_36");
            // 添加字段
            database.execSQL("ALTER TABLE tb_devinfo " + "ADD COLUMN extra_info TEXT");
        }
    };

    /**
     * 数据库版本到位37
     */
    public static final Migration Migration_36_37 = new Migration(36, 37) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // policyId is NOT NULL, so SQLite needs a default to fill the rows already present. It
            // stays outside the composite primary key of contentId, floorId and code.
            LogUtil.logInfo(getTag(), "excel MIGRATION_36_37");
            // 添加字段
            database.execSQL("ALTER TABLE tb_operation_delete_template " + "ADD COLUMN policyId TEXT NOT NULL DEFAULT ''");
        }
    };

    /**
     * 数据库版本到位38
     */
    public static final Migration Migration_37_38 = new Migration(37, 38) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Every product stored before version 38 gets show_user_improvement_plan 0 through the
            // default.
            LogUtil.logInfo(getTag(), "excel MIGRATION_37_38");
            // 添加字段
            database.execSQL("ALTER TABLE tb_product " + "ADD COLUMN show_user_improvement_plan "
                    + "INTEGER NOT NULL DEFAULT 0");
        }
    };

    static {
        // Each start version has exactly one registered migration, all ending at 38. Room's path
        // search therefore always uses a single direct jump to 38. For example, from version 12 it
        // takes MyMigration(12, 38).
        for (int i = 1; i < 38; i++) {
            LogUtil.logInfo(TAG, "smallVersion = " + i + ", bigVersion = 38");
            migrationList.add(new MyMigration(i, 38));
        }

        // Java runs static fields and static blocks in source order. The Migration fields above
        // are already built here, so the map never stores nulls; moving this block above those
        // fields would break that.
        migrationMap.put(1, Migration_1_2);
        migrationMap.put(2, Migration_2_3);
        migrationMap.put(3, Migration_3_4);
        migrationMap.put(4, Migration_4_5);
        migrationMap.put(5, Migration_5_6);
        migrationMap.put(6, Migration_6_7);
        migrationMap.put(7, Migration_7_8);
        migrationMap.put(8, Migration_8_9);
        migrationMap.put(9, Migration_9_10);
        migrationMap.put(10, Migration_10_11);
        migrationMap.put(11, Migration_11_12);
        migrationMap.put(12, Migration_12_13);
        migrationMap.put(13, Migration_13_14);
        migrationMap.put(14, Migration_14_15);
        migrationMap.put(15, Migration_15_16);
        migrationMap.put(16, Migration_16_17);
        migrationMap.put(17, Migration_17_18);
        migrationMap.put(18, Migration_18_19);
        migrationMap.put(19, Migration_19_20);
        // Key 20 maps to Migration_PluginType, which fills the step between Migration_19_20 and
        // Migration_21_22.
        migrationMap.put(20, Migration_PluginType);
        migrationMap.put(21, Migration_21_22);
        migrationMap.put(22, Migration_22_23);
        migrationMap.put(23, Migration_23_24);
        migrationMap.put(24, Migration_24_25);
        migrationMap.put(25, Migration_25_26);
        migrationMap.put(26, Migration_26_27);
        migrationMap.put(27, Migration_27_28);
        migrationMap.put(28, Migration_28_29);
        migrationMap.put(29, Migration_29_30);
        migrationMap.put(30, Migration_30_31);
        migrationMap.put(31, Migration_31_32);
        migrationMap.put(32, Migration_32_33);
        migrationMap.put(33, Migration_33_34);
        migrationMap.put(34, Migration_34_35);
        migrationMap.put(35, Migration_35_36);
        migrationMap.put(36, Migration_36_37);
        // The last key, 37, must equal the @Database version minus one. Moving to version 39 needs
        // a new entry under key 38.
        migrationMap.put(37, Migration_37_38);
    }

    // Builds the database on the first call and returns that same instance afterwards. The context
    // argument only matters for the call that builds it.
    public static HomeDatabase getDatabase(final Context context) {
        // Fast path with no locking once the instance exists.
        if (instance == null) {
            synchronized (HomeDatabase.class) {
                // Checked again inside the lock because another thread may have built the database
                // between the first check and getting the lock.
                if (instance == null) {
                    // Copies migrationList into the array Room needs. Both branches below only
                    // write logs, so neither the checks nor the loop changes what is built.
                    Migration[] migrations = migrationList.toArray(new Migration[0]);
                    if (migrations == null || migrations.length == 0) {
                        LogUtil.logInfo(TAG, "getDatabase, migrations is empty");
                    } else {
                        LogUtil.logInfo(TAG, "getDatabase, migrations" + ".length" + migrations.length);
                        for (Migration migration : migrations) {
                            LogUtil.logInfo(TAG, "getDatabase, startVersion = "
                                    + migration.startVersion + ", endVersion = " + migration.endVersion);
                        }
                    }

                    // Room opens or creates magichome.db. When the stored version is older, Room
                    // runs the single MyMigration that starts there. No destructive fallback is
                    // set, so a version with no migration path makes Room throw. After migrating,
                    // Room checks the schema against the entity list and refuses to open if they
                    // differ.
                    instance = Room.databaseBuilder(context,
                            HomeDatabase.class, "magichome.db").addMigrations(migrations).build();
                }
            }
        }

        return instance;
    }


    // Connects Room's direct jumps to 38 with the chain of single steps. Room sees one migration
    // per old version, and this class replays the matching steps from migrationMap.
    public static class MyMigration extends Migration {


        public MyMigration(int startVersion, int endVersion) {
            super(startVersion, endVersion);
        }

        /**
         * Example: a file at version 35 gets MyMigration(35, 38). The loop runs i = 35, 36, 37,
         * executing Migration_35_36, Migration_36_37 and Migration_37_38 in that order. An
         * exception from any step ends the loop and reaches Room.
         */
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            String tag = getTag();
            LogUtil.logInfo(tag, "startVersion = " + startVersion + ", endVersion = " + endVersion);
            if (getMigrationMap() != null) {
                for (int i = startVersion; i < endVersion; i++) {
                    LogUtil.logInfo(getTag(), " i = " + i);
                    // Looks up the step that starts at the current version i. The raw map type
                    // makes the cast necessary.
                    Migration tmp = (Migration) getMigrationMap().get(Integer.valueOf(i));
                    if (tmp != null) {
                        tmp.migrate(database);
                    } else {
                        // A missing step is only logged, and the loop goes on with the next
                        // version.
                        LogUtil.logInfo(getTag(), "tmp is null");
                    }
                }
            } else {
                LogUtil.logInfo(getTag(), "migrationMap is null");
            }
        }
    }




    // clear all tables
    public void clearAllTables2() {
        // runInTransaction makes all the deletions commit together. If any deleteAll throws, the
        // deletions already done roll back.
        runInTransaction(new Runnable() {
            @Override
            public void run() {
                // Only the DAOs called below are cleared. The DAOs for BLE devices, product info,
                // products, plugin info, plugin versions, third-party device data, lab devices,
                // sensitive words, device dialogs, floor cursors, config cache and pets are not
                // called by this method.
                getHomeDao().deleteAll();
                getDevInfoDao().deleteAll();
                getDevSwitchInfoDao().deleteAll();
                getMessageDao().deleteAll();
                getHomeDetailDao().deleteAll();
                getSceneDao().deleteAll();
                getSurveyInfoDao().deleteAll();
                getDeleteCardTemplateDao().deleteAll();
                getNodeId2SubDevTypeDao().deleteAll();
                getQuestionInvestigationDao().deleteAll();
                getWidgetDao().deleteAll();
                getSceneExeTipsNotRemindDao().deleteAll();
                getTerminalDevTipsDao().deleteAll();
            }
        });
    }
}
