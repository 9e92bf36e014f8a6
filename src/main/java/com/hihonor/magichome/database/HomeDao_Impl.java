/*
 * Maps HomeBriefInfo objects to rows of the tb_home table and back, implementing HomeDao on top of
 * a RoomDatabase. The constructor builds the SQL adapters and shared statements once. Each write
 * method then checks it is not inside a suspending transaction, opens a transaction, runs one
 * adapter or statement, marks success and ends the transaction, so a thrown exception rolls the
 * write back. Reads come in two forms: getHomeListSync queries on the calling thread, while
 * getHomeList wraps the same query in a Maybe that runs only when subscribed. Both reads build a
 * new HomeBriefInfo for each cursor row, copying thirteen columns and checking the text columns
 * for null.
 */
package com.hihonor.magichome.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class HomeDao_Impl extends HomeDao {
  /**
   * Every adapter and shared statement below is bound to this database, and every method runs its
   * SQL through it.
   */
  public final RoomDatabase database;

  /**
   * Writes all thirteen columns. Because the SQL is INSERT OR REPLACE, a row that clashes with an
   * existing one on a unique key replaces it instead of failing.
   */
  public final EntityInsertionAdapter<HomeBriefInfo> insertAdapter;

  public final EntityDeletionOrUpdateAdapter<HomeBriefInfo> deletionAdapter;

  public final EntityDeletionOrUpdateAdapter<HomeBriefInfo> updateAdapter;

  /**
   * Shared statements are compiled once and reused through acquire and release, so each caller
   * must release what it acquires.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  public final SharedSQLiteStatement deleteByIdStatement;

  public HomeDao_Impl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<HomeBriefInfo>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column order here fixes the bind positions below: position 1 is home_id and position
        // 13 is modify_time.
        return "INSERT OR REPLACE INTO `tb_home` (`home_id`,`home_type`,`home_name`,`is_default_home`,`sort`,`wallpaper`,`location`,`room_num`,`dev_num`,`member_num`,`folder_num`,`create_time`,`modify_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final HomeBriefInfo value) {
        // A text field that may be null is bound with bindNull instead of bindString, while int
        // fields such as homeType go straight to bindLong.
        if (value.homeId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.homeId);
        }
        statement.bindLong(2, value.homeType);
        if (value.homeName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.homeName);
        }
        // isDefaultHome is read through its getter rather than a field and stored as text.
        if (value.getIsDefaultHome() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getIsDefaultHome());
        }
        statement.bindLong(5, value.sort);
        if (value.wallpaper == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.wallpaper);
        }
        if (value.location == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.location);
        }
        statement.bindLong(8, value.roomCount);
        statement.bindLong(9, value.devCount);
        statement.bindLong(10, value.memberCount);
        statement.bindLong(11, value.folderCount);
        if (value.createTime == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.createTime);
        }
        if (value.modifyTime == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.modifyTime);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<HomeBriefInfo>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows are matched by home_id only, and the other fields of the passed object are ignored.
        return "DELETE FROM `tb_home` WHERE `home_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final HomeBriefInfo value) {
        // A null homeId binds NULL, and home_id = NULL is never true in SQL, so no row is deleted.
        if (value.homeId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.homeId);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<HomeBriefInfo>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Parameters 1 to 13 are the new values in insert order, and parameter 14 is the key in
        // the WHERE clause. OR ABORT makes a constraint violation abort this statement.
        return "UPDATE OR ABORT `tb_home` SET `home_id` = ?,`home_type` = ?,`home_name` = ?,`is_default_home` = ?,`sort` = ?,`wallpaper` = ?,`location` = ?,`room_num` = ?,`dev_num` = ?,`member_num` = ?,`folder_num` = ?,`create_time` = ?,`modify_time` = ? WHERE `home_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final HomeBriefInfo value) {
        if (value.homeId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.homeId);
        }
        statement.bindLong(2, value.homeType);
        if (value.homeName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.homeName);
        }
        if (value.getIsDefaultHome() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getIsDefaultHome());
        }
        statement.bindLong(5, value.sort);
        if (value.wallpaper == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.wallpaper);
        }
        if (value.location == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.location);
        }
        statement.bindLong(8, value.roomCount);
        statement.bindLong(9, value.devCount);
        statement.bindLong(10, value.memberCount);
        statement.bindLong(11, value.folderCount);
        if (value.createTime == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.createTime);
        }
        if (value.modifyTime == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.modifyTime);
        }
        // The key comes from the same homeId as the new value, so an update cannot move a row to a
        // new id. For homeId "h1", positions 1 and 14 both bind "h1", giving SET home_id = 'h1' …
        // WHERE home_id = 'h1'. A null homeId matches no row.
        if (value.homeId == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.homeId);
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes every row in tb_home and has no parameters to bind.
        final String _query = "DELETE FROM tb_home";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tb_home WHERE home_id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column maps directly to a string or an integer, so no type
   * converters are needed.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<HomeBriefInfo> homeList) {
    // Room check that rejects this blocking call while a suspending transaction is open.
    database.assertNotSuspendingTransaction();
    // The whole list is inserted in one transaction. If any row fails, endTransaction runs without
    // setTransactionSuccessful and rolls back the rows already written. An empty list commits
    // nothing.
    database.beginTransaction();
    try {
      insertAdapter.insert(homeList);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final HomeBriefInfo homeBriefInfo) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle binds the entity and runs the UPDATE, but its affected-row count is dropped, so
      // updating a home that is not in the table does nothing and reports nothing.
      updateAdapter.handle(homeBriefInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, so it
    // goes back for reuse even if beginTransaction or the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void deleteByHomeId(final String homeId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    // A null id binds NULL, and home_id = NULL matches no row, so nothing is deleted.
    if (homeId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, homeId);
    }
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public Maybe<List<HomeBriefInfo>> getHomeList() {
    final String _sql = "SELECT * FROM tb_home";
    // The query takes no bind arguments. It is kept for the life of the Maybe because each
    // subscription runs call() again on the same query object, and it is released only in
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing touches the database until a subscriber arrives, and the query then runs on that
    // subscriber's scheduler. call never returns null, so an empty table yields a success with an
    // empty list rather than an empty completion.
    return Maybe.fromCallable(new Callable<List<HomeBriefInfo>>() {
      public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

      @Override
      @Nullable
      public List<HomeBriefInfo> call() throws Exception {
        // preRunMethod and sufRunMethod bracket the work for runtime instrumentation, and
        // queryHomeList brackets itself again in its own finally.
        NBSRunnableInstrumentation.preRunMethod(this);
        final List<HomeBriefInfo> _result = queryHomeList();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return _result;
      }

      @Nullable
      public List<HomeBriefInfo> queryHomeList() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are resolved by name once, before the loop. getColumnIndexOrThrow
          // throws if a column is missing, so a schema without any one of these columns fails the
          // whole read.
          final int _cursorIndexOfHomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "home_id");
          final int _cursorIndexOfHomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "home_type");
          final int _cursorIndexOfHomeName = CursorUtil.getColumnIndexOrThrow(_cursor, "home_name");
          final int _cursorIndexOfIsDefaultHome = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default_home");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfRoomCount = CursorUtil.getColumnIndexOrThrow(_cursor, "room_num");
          final int _cursorIndexOfDevCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_num");
          final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "member_num");
          final int _cursorIndexOfFolderCount = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_num");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
          // The list is presized to the cursor's row count so it does not have to grow during the
          // loop.
          final List<HomeBriefInfo> _result = new ArrayList<HomeBriefInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HomeBriefInfo _item;
            _item = new HomeBriefInfo();
            if (_cursor.isNull(_cursorIndexOfHomeId)) {
              _item.homeId = null;
            } else {
              _item.homeId = _cursor.getString(_cursorIndexOfHomeId);
            }
            // Integer columns are read with getInt and have no null check, unlike the text
            // columns.
            _item.homeType = _cursor.getInt(_cursorIndexOfHomeType);
            if (_cursor.isNull(_cursorIndexOfHomeName)) {
              _item.homeName = null;
            } else {
              _item.homeName = _cursor.getString(_cursorIndexOfHomeName);
            }
            // isDefaultHome is set through its setter, matching the getter used when binding.
            if (_cursor.isNull(_cursorIndexOfIsDefaultHome)) {
              _item.setIsDefaultHome(null);
            } else {
              _item.setIsDefaultHome(_cursor.getString(_cursorIndexOfIsDefaultHome));
            }
            _item.sort = _cursor.getInt(_cursorIndexOfSort);
            if (_cursor.isNull(_cursorIndexOfWallpaper)) {
              _item.wallpaper = null;
            } else {
              _item.wallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            }
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _item.location = null;
            } else {
              _item.location = _cursor.getString(_cursorIndexOfLocation);
            }
            _item.roomCount = _cursor.getInt(_cursorIndexOfRoomCount);
            _item.devCount = _cursor.getInt(_cursorIndexOfDevCount);
            _item.memberCount = _cursor.getInt(_cursorIndexOfMemberCount);
            _item.folderCount = _cursor.getInt(_cursorIndexOfFolderCount);
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _item.createTime = null;
            } else {
              _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            if (_cursor.isNull(_cursorIndexOfModifyTime)) {
              _item.modifyTime = null;
            } else {
              _item.modifyTime = _cursor.getString(_cursorIndexOfModifyTime);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping throws, and the exception then reaches the
          // subscriber as an error.
          _cursor.close();
          NBSRunnableInstrumentation.sufRunMethod(this);
        }
      }

      @Override
      public void finalize() {
        // The query goes back to Room only when this callable is finalized, not after each run.
        _statement.release();
      }
    });
  }

  @Override
  public List<HomeBriefInfo> getHomeListSync() {
    final String _sql = "SELECT * FROM tb_home";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike getHomeList, this runs at once on the calling thread and blocks it until all rows are
    // read.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfHomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "home_id");
      final int _cursorIndexOfHomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "home_type");
      final int _cursorIndexOfHomeName = CursorUtil.getColumnIndexOrThrow(_cursor, "home_name");
      final int _cursorIndexOfIsDefaultHome = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default_home");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfRoomCount = CursorUtil.getColumnIndexOrThrow(_cursor, "room_num");
      final int _cursorIndexOfDevCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_num");
      final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "member_num");
      final int _cursorIndexOfFolderCount = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_num");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final List<HomeBriefInfo> _result = new ArrayList<HomeBriefInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HomeBriefInfo _item;
        _item = new HomeBriefInfo();
        if (_cursor.isNull(_cursorIndexOfHomeId)) {
          _item.homeId = null;
        } else {
          _item.homeId = _cursor.getString(_cursorIndexOfHomeId);
        }
        _item.homeType = _cursor.getInt(_cursorIndexOfHomeType);
        if (_cursor.isNull(_cursorIndexOfHomeName)) {
          _item.homeName = null;
        } else {
          _item.homeName = _cursor.getString(_cursorIndexOfHomeName);
        }
        if (_cursor.isNull(_cursorIndexOfIsDefaultHome)) {
          _item.setIsDefaultHome(null);
        } else {
          _item.setIsDefaultHome(_cursor.getString(_cursorIndexOfIsDefaultHome));
        }
        _item.sort = _cursor.getInt(_cursorIndexOfSort);
        if (_cursor.isNull(_cursorIndexOfWallpaper)) {
          _item.wallpaper = null;
        } else {
          _item.wallpaper = _cursor.getString(_cursorIndexOfWallpaper);
        }
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _item.location = null;
        } else {
          _item.location = _cursor.getString(_cursorIndexOfLocation);
        }
        _item.roomCount = _cursor.getInt(_cursorIndexOfRoomCount);
        _item.devCount = _cursor.getInt(_cursorIndexOfDevCount);
        _item.memberCount = _cursor.getInt(_cursorIndexOfMemberCount);
        _item.folderCount = _cursor.getInt(_cursorIndexOfFolderCount);
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _item.createTime = null;
        } else {
          _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _item.modifyTime = null;
        } else {
          _item.modifyTime = _cursor.getString(_cursorIndexOfModifyTime);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released right after its single run, since nothing else holds it.
      _statement.release();
    }
  }
}
