/*
 * Creates and migrates the SDK's local SQLite database through SQLiteOpenHelper, using the file
 * name and version number from DBConstants. onCreate issues CREATE TABLE IF NOT EXISTS for
 * feedback_history_ry, feedback_project_ry, feedback_issue_ry, task_system and task_content_ry, in
 * that order, and then runs alterTable. onUpgrade reuses the same path: onCreate followed by
 * alterTable. alterTable adds a fixed list of columns, checking each one first with
 * checkColumnExist. Tables are never dropped, so rows survive a version change, and any new column
 * is added to existing tables only by alterTable.
 */
package com.hihonor.crowdtestsdk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hihonor.beta.common.log.L;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * Database Helper class
 */
@NBSInstrumented
public class FeedBackDatabean_ry extends SQLiteOpenHelper {

    /**
     * Constructor
     */
    public FeedBackDatabean_ry(Context context) {
        // A null CursorFactory gives default cursors. The version passed here is what
        // SQLiteOpenHelper compares with the stored version, and onUpgrade runs when the stored
        // one is lower.
        super(context, DBConstants.DATABASE_NAME, null, DBConstants.DATABASE_VERSION);
        // This log fires on construction. SQLiteOpenHelper does not open or create the file until
        // the first getReadableDatabase or getWritableDatabase call.
        L.d("BETACLUB_SDK_ALL", "[FeedBackDatabean_ry.onInit]database——>feedback_history is created!"
                + DBConstants.DATABASE_NAME);
    }

    /**
     * Every statement uses IF NOT EXISTS, so this method can run on a database that already holds
     * these tables, which is how onUpgrade calls it. An existing table is left as it is, and
     * columns added to a CREATE statement later never reach it. Those columns arrive only through
     * alterTable.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 1. 反馈纪录表
        String sql = "CREATE TABLE IF NOT EXISTS feedback_history_ry (_id INTEGER PRIMARY KEY,type INTEGER,"
                + "description TEXT,date TEXT,state TEXT,probability INTEGER default 0,log_id INTEGER,"
                + "log_path varchar(100) default '',only_log_path varchar(100) default '',is_draft INTEGER,"
                + "activity_id TEXT,activity_name TEXT,device BLOB,tbdts_no TEXT,create_type INTEGER,"
                + "send_type INTEGER,send_status TEXT,occurrence_time INTEGER,audio_attach TEXT,"
                + "camera_attach_list varchar(400) default '',other_attach_list varchar(400) default '',"
                + "issue_maker_id INTEGER,reserve1 TEXT,reserve2 TEXT,reserve3 TEXT,draft_string TEXT ,"
                + "type_name TEXT ,log_invalid_status INTEGER '');";
        // db is declared as SQLiteDatabase, so a non-null db takes this branch and runs the SQL
        // through the NBSSQLiteInstrumentation wrapper instead of calling execSQL directly. The
        // same pattern recurs for every statement below.
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        } else {
            db.execSQL(sql);
        }

        L.d("BETACLUB_SDK_ALL", "[FeedBackDatabean_ry.onCreate]table——>feedback_history is created!");

        // 2. 项目记录表
        sql = "CREATE TABLE IF NOT EXISTS feedback_project_ry (_id INTEGER PRIMARY KEY,project_id TEXT UNIQUE,"
                + "project_name TEXT,total_issue_count INTEGER default 0,"
                + "total_unhandle_issue_count INTEGER default 0,date INTEGER,version_list TEXT,device BLOB,"
                + "group_id TEXT,group_member TEXT,product_type TEXT,reserve1 TEXT,reserve2 TEXT,reserve3 TEXT '');";
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        } else {
            db.execSQL(sql);
        }
        // feedback_project_ry is the only table here with a UNIQUE column. Inserting a second row
        // with the same project_id violates that constraint.
        L.d("BETACLUB_SDK_ALL", "[FeedBackDatabean_ry.onCreate]table——>feedback_project is created!");

        // 3. 问题记录表
        sql = "CREATE TABLE IF NOT EXISTS feedback_issue_ry (_id INTEGER PRIMARY KEY,project_id TEXT,"
                + "issue_id TEXT,ques_id TEXT,issue_state TEXT,issue_description TEXT,create_time TEXT,"
                + "current_handler TEXT,issue_creater TEXT,reserve1 TEXT,reserve2 TEXT,reserve3 TEXT,"
                + "lastUpdatedDate TEXT,faultCode TEXT,faultScenario TEXT '');";
        // This CREATE already includes lastUpdatedDate, faultCode and faultScenario, so on a fresh
        // database the matching checks in alterTable find them and skip the ALTER.
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        } else {
            db.execSQL(sql);
        }
        L.d("BETACLUB_SDK_ALL", "[FeedBackDatabean_ry.onCreate]table——>feedback_issue is created!");
        // 任务类型
        createTaskSystemTable(db);
        // 任务子类
        createTaskContentTable(db);

        // This must run after all five CREATE statements, because checkColumnExist and ALTER TABLE
        // need the tables to exist. On a fresh database it still adds the nine task_system columns
        // and extraAttributes, because those CREATE statements do not list them.
        alterTable(db);
    }

    /**
     * 创建分段任务表
     *
     * @param db SQLiteDatabase
     */
    private void createTaskContentTable(SQLiteDatabase db) {
        // By SQLite's affinity rules, LONG contains none of INT, CHAR, CLOB, TEXT, BLOB, REAL,
        // FLOA or DOUB, so it gets NUMERIC affinity. DOUBLE contains DOUB, so it gets REAL
        // affinity.
        String sql = "CREATE TABLE IF NOT EXISTS task_content_ry (_id INTEGER PRIMARY KEY,id LONG,"
                + "stageTaskOrder INTEGER,taskId LONG,stageTaskType TEXT,stageTaskContent TEXT,"
                + "acceptanceType TEXT,acceptanceSecondType TEXT,acceptanceValue INTEGER,singleIntegral DOUBLE,"
                + "appPackageName TEXT,appVersion TEXT,measureSource TEXT);";
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        } else {
            db.execSQL(sql);
        }
        L.d("BETACLUB_SDK_ALL",
                "[FeedBackDatabean_ry.createTaskSystemTable]table——>task_content is created!");
    }

    /**
     * 创建任务类型表
     *
     * @param db SQLiteDatabase
     */
    private void createTaskSystemTable(SQLiteDatabase db) {
        // Unlike the other four tables, this table name has no _ry suffix. Its later columns,
        // gatherBegin through gpDescription, are not listed here and come only from alterTable.
        String sql = "CREATE TABLE IF NOT EXISTS task_system (_id INTEGER PRIMARY KEY,id LONG,taskName TEXT,"
                + "taskType TEXT,taskDesc TEXT,triggerCondition TEXT,stageTaskProcess INTEGER,"
                + "stageTaskNumber INTEGER,taskContents TEXT,isAllowQuit TEXT,stageTaskStatistic TEXT,"
                + "upperLimitSingleDayIntegral DOUBLE,taskProcess INTEGER,userTaskStatus TEXT,"
                + "lastUpdatedDate TEXT,endDate TEXT,stageTaskType TEXT,projectName TEXT,unRead INTEGER,"
                + "remarks TEXT,startDate TEXT,currentMeasureSource TEXT,stagePointAdded INTEGER);";
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        } else {
            db.execSQL(sql);
        }
        L.d("BETACLUB_SDK_ALL",
                "[FeedBackDatabean_ry.createTaskSystemTable]table——>task_system is created!");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        L.w("BETACLUB_SDK_ALL", "Upgrading database from version " + oldVersion + " to " + newVersion);
        // The oldVersion argument only reaches the log. Every upgrade replays the full create
        // path. Because onCreate already ends with alterTable, this second pass finds every column
        // present and adds nothing.
        onCreate(db);
        alterTable(db);
    }

    /**
     * 修改数据表
     *
     * @param db SQLiteDatabase
     */
    private void alterTable(SQLiteDatabase db) {
        // All twelve column steps share one try block. An exception in any step skips every step
        // after it until the next onCreate or onUpgrade.
        try {
            String tableName = "feedback_issue_ry";
            String columnName = "lastUpdatedDate";
            // 修改前检查是否已存在此字段
            boolean isExist = checkColumnExist(db, tableName, columnName);
            String sql;
            // SQLite's ADD COLUMN leaves the new column NULL in existing rows, because no DEFAULT
            // is given.
            if (!isExist) {
                sql = "alter table " + tableName + " add " + columnName + " TEXT";
                if (db instanceof SQLiteDatabase) {
                    SQLiteDatabase db1 = (SQLiteDatabase) db;
                    NBSSQLiteInstrumentation.execSQL(db1, sql);
                } else {
                    db.execSQL(sql);
                }
                L.i("BETACLUB_SDK_ALL", "[FeedBackDatabean_ry.alterTable] atlter " + columnName);
            }

            // The same three variables are reused for each column. Every block must assign both
            // tableName and columnName, or it would check and alter the previous pair.
            tableName = "feedback_issue_ry";
            columnName = "faultCode";
            // 修改前检查是否已存在此字段
            isExist = checkColumnExist(db, tableName, columnName);
            if (!isExist) {
                sql = "alter table " + tableName + " add " + columnName + " TEXT";
                if (db instanceof SQLiteDatabase) {
                    SQLiteDatabase db1 = (SQLiteDatabase) db;
                    NBSSQLiteInstrumentation.execSQL(db1, sql);
                } else {
                    db.execSQL(sql);
                }
                L.i("BETACLUB_SDK_ALL", "[FeedBackDatabean_ry.alterTable] atlter " + columnName);
            }

            tableName = "feedback_issue_ry";
            columnName = "faultScenario";
            // 修改前检查是否已存在此字段
            isExist = checkColumnExist(db, tableName, columnName);
            if (!isExist) {
                sql = "alter table " + tableName + " add " + columnName + " TEXT";
                if (db instanceof SQLiteDatabase) {
                    SQLiteDatabase db1 = (SQLiteDatabase) db;
                    NBSSQLiteInstrumentation.execSQL(db1, sql);
                } else {
                    db.execSQL(sql);
                }
                L.i("BETACLUB_SDK_ALL", "[FeedBackDatabean_ry.alterTable] atlter " + columnName);
            }

            // draft_string and log_invalid_status are already in the feedback_history_ry CREATE
            // statement, so these two steps only act on a table created before those columns were
            // listed.
            tableName = "feedback_history_ry";
            columnName = "draft_string";
            // 修改前检查是否已存在此字段
            isExist = checkColumnExist(db, tableName, columnName);
            if (!isExist) {
                sql = "alter table " + tableName + " add " + columnName + " TEXT";
                if (db instanceof SQLiteDatabase) {
                    SQLiteDatabase db1 = (SQLiteDatabase) db;
                    NBSSQLiteInstrumentation.execSQL(db1, sql);
                } else {
                    db.execSQL(sql);
                }
                L.i("BETACLUB_SDK_ALL", "[FeedBackDatabean_ry.alterTable] atlter " + columnName);
            }

            tableName = "feedback_history_ry";
            columnName = "log_invalid_status";
            // 修改前检查是否已存在此字段
            isExist = checkColumnExist(db, tableName, columnName);
            if (!isExist) {
                // This column and uploadCount and maxUploadCount are added as INTEGER, while the
                // rest are TEXT except singleTotalIntegral.
                sql = "alter table " + tableName + " add " + columnName + " INTEGER";
                if (db instanceof SQLiteDatabase) {
                    SQLiteDatabase db1 = (SQLiteDatabase) db;
                    NBSSQLiteInstrumentation.execSQL(db1, sql);
                } else {
                    db.execSQL(sql);
                }
                L.i("BETACLUB_SDK_ALL", "[FeedBackDatabean_ry.alterTable] atlter " + columnName);
            }

            // task_system receives nine columns in this run, from gatherBegin through
            // gpDescription. A failure partway through leaves the later ones missing until the
            // next run.
            tableName = "task_system";
            columnName = "gatherBegin";
            // 修改前检查是否已存在此字段
            isExist = checkColumnExist(db, tableName, columnName);
            if (!isExist) {
                sql = "alter table " + tableName + " add " + columnName + " TEXT";
                if (db instanceof SQLiteDatabase) {
                    SQLiteDatabase db1 = (SQLiteDatabase) db;
                    NBSSQLiteInstrumentation.execSQL(db1, sql);
                } else {
                    db.execSQL(sql);
                }
                L.i("BETACLUB_SDK_ALL", "[FeedBackDatabean_ry.alterTable] atlter " + columnName);
            }

            tableName = "task_system";
            columnName = "gatherEnd";
            // 修改前检查是否已存在此字段
            isExist = checkColumnExist(db, tableName, columnName);
            if (!isExist) {
                sql = "alter table " + tableName + " add " + columnName + " TEXT";
                if (db instanceof SQLiteDatabase) {
                    SQLiteDatabase db1 = (SQLiteDatabase) db;
                    NBSSQLiteInstrumentation.execSQL(db1, sql);
                } else {
                    db.execSQL(sql);
                }
                L.i("BETACLUB_SDK_ALL", "[FeedBackDatabean_ry.alterTable] atlter " + columnName);
            }

            tableName = "task_system";
            columnName = "specialTaskType";
            // 修改前检查是否已存在此字段
            isExist = checkColumnExist(db, tableName, columnName);
            if (!isExist) {
                sql = "alter table " + tableName + " add " + columnName + " TEXT";
                if (db instanceof SQLiteDatabase) {
                    SQLiteDatabase db1 = (SQLiteDatabase) db;
                    NBSSQLiteInstrumentation.execSQL(db1, sql);
                } else {
                    db.execSQL(sql);
                }
                L.i("BETACLUB_SDK_ALL", "[FeedBackDatabean_ry.alterTable] atlter " + columnName);
            }

            tableName = "task_system";
            columnName = "uploadCount";
            // 修改前检查是否已存在此字段
            isExist = checkColumnExist(db, tableName, columnName);
            if (!isExist) {
                sql = "alter table " + tableName + " add " + columnName + " INTEGER";
                if (db instanceof SQLiteDatabase) {
                    SQLiteDatabase db1 = (SQLiteDatabase) db;
                    NBSSQLiteInstrumentation.execSQL(db1, sql);
                } else {
                    db.execSQL(sql);
                }
                L.i("BETACLUB_SDK_ALL", "[FeedBackDatabean_ry.alterTable] atlter " + columnName);
            }

            tableName = "task_system";
            columnName = "maxUploadCount";
            // 修改前检查是否已存在此字段
            isExist = checkColumnExist(db, tableName, columnName);
            if (!isExist) {
                sql = "alter table " + tableName + " add " + columnName + " INTEGER";
                if (db instanceof SQLiteDatabase) {
                    SQLiteDatabase db1 = (SQLiteDatabase) db;
                    NBSSQLiteInstrumentation.execSQL(db1, sql);
                } else {
                    db.execSQL(sql);
                }
                L.i("BETACLUB_SDK_ALL", "[FeedBackDatabean_ry.alterTable] atlter " + columnName);
            }

            tableName = "task_system";
            columnName = "singleTotalIntegral";
            // 修改前检查是否已存在此字段
            isExist = checkColumnExist(db, tableName, columnName);
            if (!isExist) {
                // FLOAT contains FLOA, so SQLite gives this column REAL affinity.
                sql = "alter table " + tableName + " add " + columnName + " FLOAT";
                if (db instanceof SQLiteDatabase) {
                    SQLiteDatabase db1 = (SQLiteDatabase) db;
                    NBSSQLiteInstrumentation.execSQL(db1, sql);
                } else {
                    db.execSQL(sql);
                }
                L.i("BETACLUB_SDK_ALL", "[FeedBackDatabean_ry.alterTable] atlter " + columnName);
            }

            tableName = "task_system";
            columnName = "taskSketch";
            // 修改前检查是否已存在此字段
            isExist = checkColumnExist(db, tableName, columnName);
            if (!isExist) {
                sql = "alter table " + tableName + " add " + columnName + " TEXT";
                if (db instanceof SQLiteDatabase) {
                    SQLiteDatabase db1 = (SQLiteDatabase) db;
                    NBSSQLiteInstrumentation.execSQL(db1, sql);
                } else {
                    db.execSQL(sql);
                }
                L.i("BETACLUB_SDK_ALL", "[FeedBackDatabean_ry.alterTable] atlter " + columnName);
            }

            tableName = "task_system";
            columnName = "downLoadUrl";
            // 修改前检查是否已存在此字段
            isExist = checkColumnExist(db, tableName, columnName);
            if (!isExist) {
                sql = "alter table " + tableName + " add " + columnName + " TEXT";
                if (db instanceof SQLiteDatabase) {
                    SQLiteDatabase db1 = (SQLiteDatabase) db;
                    NBSSQLiteInstrumentation.execSQL(db1, sql);
                } else {
                    db.execSQL(sql);
                }
                L.i("BETACLUB_SDK_ALL", "[FeedBackDatabean_ry.alterTable] atlter " + columnName);
            }

            tableName = "task_system";
            columnName = "gpDescription";
            // 修改前检查是否已存在此字段
            isExist = checkColumnExist(db, tableName, columnName);
            if (!isExist) {
                sql = "alter table " + tableName + " add " + columnName + " TEXT";
                if (db instanceof SQLiteDatabase) {
                    SQLiteDatabase db1 = (SQLiteDatabase) db;
                    NBSSQLiteInstrumentation.execSQL(db1, sql);
                } else {
                    db.execSQL(sql);
                }
                L.i("BETACLUB_SDK_ALL", "[FeedBackDatabean_ry.alterTable] atlter " + columnName);
            }

            // This is the only column added to task_content_ry and the last step. If an earlier
            // step throws, it is skipped.
            tableName = "task_content_ry";
            columnName = "extraAttributes";
            // 修改前检查是否已存在此字段
            isExist = checkColumnExist(db, tableName, columnName);
            if (!isExist) {
                sql = "alter table " + tableName + " add " + columnName + " TEXT";
                if (db instanceof SQLiteDatabase) {
                    SQLiteDatabase db1 = (SQLiteDatabase) db;
                    NBSSQLiteInstrumentation.execSQL(db1, sql);
                } else {
                    db.execSQL(sql);
                }
                L.i("BETACLUB_SDK_ALL", "[FeedBackDatabean_ry.alterTable] atlter " + columnName);
            }

        } catch (Exception e) {
            // The error is logged and swallowed, so neither onCreate nor onUpgrade fails, and the
            // database opens with whichever columns were added before the error.
            L.e("BETACLUB_SDK_ALL", "[FeedBackDatabean_ry.alterTable] Error:", e);
        }
    }

    /**
     * 判断字段是否存在
     *
     * @param db         SQLiteDatabase
     * @param tableName  表名
     * @param columnName 字段名
     * @return boolean
     */
    private boolean checkColumnExist(SQLiteDatabase db, String tableName, String columnName) {
        // The result stays false when the query throws, for example on a missing table. The caller
        // then issues an ALTER that fails into its own catch.
        boolean result = false;
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows, but the cursor still carries the table's full column list,
            // which is all this check needs. The table name is concatenated into the SQL and not
            // bound, so only the fixed literals from alterTable are passed in.
            String sql = "select * from " + tableName + " limit 0";
            if (db instanceof SQLiteDatabase) {
                SQLiteDatabase db1 = (SQLiteDatabase) db;
                cursor = NBSSQLiteInstrumentation.rawQuery(db1, sql, null);
            } else {
                cursor = db.rawQuery(sql, null);
            }
            // getColumnIndex returns -1 when the name is not among the cursor's columns.
            result = cursor != null && cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e) {
            L.e("BETACLUB_SDK_ALL", "[FeedBackDatabean_ry.checkColumnExist] Error:", e);
        } finally {
            // The finally block closes the cursor on both the success path and the exception path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // A failed query and a truly absent column both return false.
        return result;
    }
}
