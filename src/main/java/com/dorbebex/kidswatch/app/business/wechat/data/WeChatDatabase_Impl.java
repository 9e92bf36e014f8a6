/*
 * Builds the concrete database behind WeChatDatabase: an open helper whose delegate creates, drops
 * and validates the three tables, an invalidation tracker over the same tables, a routine that
 * clears them, and DAOs built once on demand. When Room opens the file, RoomOpenHelper checks the
 * stored identity hash. A new file goes through createAllTables and then onCreate, and each open
 * ends in onOpen, which records the database and starts table tracking before user callbacks run.
 * onValidateSchema compares each table on disk with the expected columns, so a column change in an
 * entity must be mirrored in both the CREATE statement and the validation map.
 */
package com.dorbebex.kidswatch.app.business.wechat.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Schema and DAO wiring of WeChatDatabase version 1, in the form Room's processor gives it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WeChatDatabase_Impl extends WeChatDatabase {
  // Each DAO is created at most once per database instance. volatile lets the unlocked first check
  // in the getters see a fully built DAO that another thread published.
  private volatile WeChatConversationDao _conversationDao;

  private volatile WeChatMessageDao _messageDao;

  private volatile WeChatConversationUserDao _conversationUserDao;

  // Room calls this while building the database. It wraps the schema delegate in a RoomOpenHelper
  // and passes it to the open-helper factory from the builder configuration.
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // The delegate carries schema version 1, the number on WeChatDatabase's Database annotation.
    // No migrations are defined and destructive fallback is enabled, so a file at another version
    // is dropped and rebuilt.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // These CREATE statements must stay equal to the TableInfo maps in onValidateSchema in
        // names, types, NOT NULL flags and key order, or a later open fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_table` (`name` TEXT, `id` TEXT NOT NULL, `header` TEXT, `unread_count` INTEGER NOT NULL, `is_group` INTEGER NOT NULL, `is_chat` INTEGER NOT NULL, `did` TEXT, `is_delete` INTEGER NOT NULL, `top_time` INTEGER NOT NULL, `delete_time` INTEGER NOT NULL, `msg_type` TEXT, `device_id` TEXT NOT NULL, `last_read_message_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The key spans conversation_id, local_message_id and sender_id, so the same local id sent
        // by two senders in one conversation makes two rows. Key columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_table` (`conversation_id` TEXT NOT NULL, `message_id` INTEGER NOT NULL, `local_message_id` INTEGER NOT NULL, `sender_id` TEXT NOT NULL, `sender_type` TEXT, `sender_timestamp` INTEGER NOT NULL, `message_type` TEXT, `message_content` TEXT, `message_status` TEXT, `is_delete` INTEGER NOT NULL, PRIMARY KEY(`conversation_id`, `local_message_id`, `sender_id`))");
        // One row per member per conversation. This composite key is what lets insertUsers replace
        // a member instead of adding a duplicate.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_user_table` (`conversation_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `name` TEXT, `avatar` TEXT, `type` TEXT, `active` INTEGER NOT NULL, PRIMARY KEY(`conversation_id`, `user_id`))");
        // On later opens RoomOpenHelper reads the identity hash from this table to tell whether
        // the schema on disk matches this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash is written in the same step as the tables. It must equal the first hash string
        // passed to RoomOpenHelper after the delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '56ba0c88de96888f1f8bedd9d9bb88f7')");
      }

      // Runs when destructive fallback rebuilds the file. It drops the three entity tables, while
      // room_master_table stays and is overwritten by the next createAllTables, then tells each
      // registered callback.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `conversation_table`");
        _db.execSQL("DROP TABLE IF EXISTS `message_table`");
        _db.execSQL("DROP TABLE IF EXISTS `conversation_user_table`");
        // The guard skips the loop when no callback list was set on the builder.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only for a newly created file, right after createAllTables, and just forwards to the
      // callbacks.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // The open database is stored for RoomDatabase and invalidation tracking is set up before
        // the user onOpen callbacks run, so work done in those callbacks already sees a usable
        // database and tracked tables.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        // Drops the sync triggers of FTS tables before a migration. This schema has no FTS tables,
        // so there is nothing for it to find.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty, as this schema needs no setup after a migration.
      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      // Each table's actual shape is read with TableInfo.read and compared with the expected map.
      // The first mismatch returns a failed result that names the table and shows both shapes, and
      // Room then refuses to open the database instead of using a schema that doesn't match.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
        // The Column arguments are name, type, notNull, primary-key position, default value and
        // origin. A position above 0 is the column's place in the primary key and 0 means it is
        // not part of the key; for example, id has position 1 as the only key column of
        // conversation_table.
        final HashMap<String, TableInfo.Column> _columnsWeChatConversation = new HashMap<String, TableInfo.Column>(13);
        _columnsWeChatConversation.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatConversation.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatConversation.put("header", new TableInfo.Column("header", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatConversation.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatConversation.put("is_group", new TableInfo.Column("is_group", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatConversation.put("is_chat", new TableInfo.Column("is_chat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatConversation.put("did", new TableInfo.Column("did", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatConversation.put("is_delete", new TableInfo.Column("is_delete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatConversation.put("top_time", new TableInfo.Column("top_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatConversation.put("delete_time", new TableInfo.Column("delete_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatConversation.put("msg_type", new TableInfo.Column("msg_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatConversation.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatConversation.put("last_read_message_id", new TableInfo.Column("last_read_message_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoWeChatConversation = new TableInfo("conversation_table", _columnsWeChatConversation, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingWeChatConversation = TableInfo.read(_db, "conversation_table");
        // TableInfo equality covers the table name, its columns and its foreign keys, so a changed
        // type, a changed nullability or a changed key order all fail here.
        if (!_infoWeChatConversation.equals(_existingWeChatConversation)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_table(com.dorbebex.kidswatch.app.business.wechat.data.WeChatConversation).\n"
                  + " Expected:\n" + _infoWeChatConversation + "\n"
                  + " Found:\n" + _existingWeChatConversation);
        }
        // Key positions 1, 2 and 3 on conversation_id, local_message_id and sender_id must match
        // the PRIMARY KEY order in message_table's CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsWeChatMessage = new HashMap<String, TableInfo.Column>(10);
        _columnsWeChatMessage.put("conversation_id", new TableInfo.Column("conversation_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatMessage.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatMessage.put("local_message_id", new TableInfo.Column("local_message_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatMessage.put("sender_id", new TableInfo.Column("sender_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatMessage.put("sender_type", new TableInfo.Column("sender_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatMessage.put("sender_timestamp", new TableInfo.Column("sender_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatMessage.put("message_type", new TableInfo.Column("message_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatMessage.put("message_content", new TableInfo.Column("message_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatMessage.put("message_status", new TableInfo.Column("message_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatMessage.put("is_delete", new TableInfo.Column("is_delete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoWeChatMessage = new TableInfo("message_table", _columnsWeChatMessage, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingWeChatMessage = TableInfo.read(_db, "message_table");
        if (!_infoWeChatMessage.equals(_existingWeChatMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "message_table(com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessage).\n"
                  + " Expected:\n" + _infoWeChatMessage + "\n"
                  + " Found:\n" + _existingWeChatMessage);
        }
        // conversation_id is key position 1 and user_id is position 2, in the same order as the
        // entity's primaryKeys.
        final HashMap<String, TableInfo.Column> _columnsWeChatConversationUser = new HashMap<String, TableInfo.Column>(6);
        _columnsWeChatConversationUser.put("conversation_id", new TableInfo.Column("conversation_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatConversationUser.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatConversationUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatConversationUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatConversationUser.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeChatConversationUser.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoWeChatConversationUser = new TableInfo("conversation_user_table", _columnsWeChatConversationUser, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingWeChatConversationUser = TableInfo.read(_db, "conversation_user_table");
        if (!_infoWeChatConversationUser.equals(_existingWeChatConversationUser)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_user_table(com.dorbebex.kidswatch.app.business.wechat.data.WeChatConversationUser).\n"
                  + " Expected:\n" + _infoWeChatConversationUser + "\n"
                  + " Found:\n" + _existingWeChatConversationUser);
        }
        // This is reached only after all three tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "56ba0c88de96888f1f8bedd9d9bb88f7", "d361a972abd9bc13953016e0ec74a387");
    // configuration.name is the file name given to Room.databaseBuilder, so every instance with
    // that name opens the same file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // The tracker watches the three entity tables so that observers hear of changes to any of them.
  // There are no FTS shadow tables or views, which is why both maps are empty.
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "conversation_table","message_table","conversation_user_table");
  }

  // Empties all three tables in one transaction and leaves the tables and schema in place. It
  // refuses to run on the main thread.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `conversation_table`");
      _db.execSQL("DELETE FROM `message_table`");
      _db.execSQL("DELETE FROM `conversation_user_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves pending pages into the main file,
      // then VACUUM shrinks it. VACUUM cannot run inside a transaction, so it is skipped while an
      // outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO to the type converters it needs. All three lists are empty because no converters
  // are declared.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(WeChatConversationDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(WeChatMessageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(WeChatConversationUserDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared for this database.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  // No auto-migrations exist at version 1, so Room gets an empty list.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  // The fast path returns without taking the lock once the DAO is set. The synchronized block
  // checks again so that two racing threads never build two DAOs.
  @Override
  public WeChatConversationDao conversationDao() {
    if (_conversationDao != null) {
      return _conversationDao;
    } else {
      synchronized(this) {
        if(_conversationDao == null) {
          _conversationDao = new WeChatConversationDao_Impl(this);
        }
        return _conversationDao;
      }
    }
  }

  // Uses the same create-once pattern as conversationDao, for the message DAO.
  @Override
  public WeChatMessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new WeChatMessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  // Uses the same create-once pattern, for the member DAO used by the conversation-member queries.
  @Override
  public WeChatConversationUserDao conversationUserDao() {
    if (_conversationUserDao != null) {
      return _conversationUserDao;
    } else {
      synchronized(this) {
        if(_conversationUserDao == null) {
          _conversationUserDao = new WeChatConversationUserDao_Impl(this);
        }
        return _conversationUserDao;
      }
    }
  }
}
