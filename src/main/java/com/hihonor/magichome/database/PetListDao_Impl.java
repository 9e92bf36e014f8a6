/*
 * Implements PetListDao over a RoomDatabase using statement helpers built once in the constructor
 * and shared by all calls. The helpers are an insertion adapter, a deletion adapter, an update
 * adapter and two shared delete statements. Each write method first asserts it is not inside a
 * suspending transaction, then runs its statement between beginTransaction and endTransaction; a
 * thrown exception skips setTransactionSuccessful, so the change is rolled back. getAllPets wraps
 * a cursor-mapping Callable in an RxJava Single. PetInfoDTO fields map one-to-one onto the
 * thirteen tb_pet_list columns, with neutered stored as 0/1.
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
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.magichome.homemanager.PetInfoDTO;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 宠物数据访问对象实现类
 */
@SuppressWarnings("unchecked")
public final class PetListDao_Impl implements PetListDao {
    /**
     * Database used by every statement helper below; PetByIdCallable reaches it through getDb.
     */
    public final RoomDatabase __db;

    /**
     * Holds the compiled INSERT OR REPLACE statement shared by insert and insertAll.
     */
    public final EntityInsertionAdapter<PetInfoDTO> __insertionAdapterOfPetInfoDTO;

    public final EntityDeletionOrUpdateAdapter<PetInfoDTO> __deletionAdapterOfPetInfoDTO;

    public final EntityDeletionOrUpdateAdapter<PetInfoDTO> __updateAdapterOfPetInfoDTO;

    /**
     * Shared statements: acquire() hands out the compiled statement and release() must give it
     * back, which each delete method does in a finally block.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByPetId;

    public PetListDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        // Binds a PetInfoDTO to the 13 placeholders in the same order as the column list in
        // createQuery. Changing one side without the other shifts every value into the wrong
        // column.
        this.__insertionAdapterOfPetInfoDTO = new EntityInsertionAdapter<PetInfoDTO>(__db) {
            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt,
                             final PetInfoDTO value) {
                // Nullable strings are bound as SQL NULL instead of being passed to bindString.
                if (value.getPetId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPetId());
                }
                if (value.getPetNickName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPetNickName());
                }
                if (value.getPetTypeName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPetTypeName());
                }
                if (value.getPetTypeCode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPetTypeCode());
                }
                // pet_type, gender, weight and create_time come from primitive getters, so these
                // columns are never written as NULL.
                stmt.bindLong(5, value.getPetType());
                if (value.getBirthday() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBirthday());
                }
                if (value.getFileId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getFileId());
                }
                if (value.getFileUrl() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getFileUrl());
                }
                stmt.bindLong(9, value.getGender());
                // Booleans are stored as integers: true binds 1 and false binds 0, and readers
                // treat any nonzero value as true.
                final int _tmp = value.isNeutered() ? 1 : 0;
                stmt.bindLong(10, _tmp);
                stmt.bindDouble(11, value.getWeight());
                stmt.bindLong(12, value.getCreateTime());
                // modify_time is a nullable Long, so it is unboxed only after the null check.
                if (value.getModifyTime() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getModifyTime());
                }
            }

            @Override
            @NonNull
            public String createQuery() {
                // With OR REPLACE, a new row that violates a uniqueness constraint deletes the
                // conflicting old row instead of making the insert fail.
                return "INSERT OR REPLACE INTO `tb_pet_list` (`pet_id`,`pet_nickname`,`pet_type_name`,`pet_type_code`,`pet_type`,`birthday`,`file_id`,`file_url`,`gender`,`neutered`,`weight`,`create_time`,`modify_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // The deletion helper binds only pet_id, the single placeholder in its WHERE clause.
        this.__deletionAdapterOfPetInfoDTO = new EntityDeletionOrUpdateAdapter<PetInfoDTO>(__db) {
            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt,
                             final PetInfoDTO value) {
                if (value.getPetId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPetId());
                }
            }

            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM `tb_pet_list` WHERE `pet_id` = ?";
            }
        };
        // Binds the thirteen SET values at positions 1 to 13 and pet_id again at 14 for the WHERE
        // clause. For example, updating pet "p1" sets pet_id = "p1" where pet_id = "p1", so the
        // key itself does not change.
        this.__updateAdapterOfPetInfoDTO = new EntityDeletionOrUpdateAdapter<PetInfoDTO>(__db) {
            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt,
                             final PetInfoDTO value) {
                if (value.getPetId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPetId());
                }
                if (value.getPetNickName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPetNickName());
                }
                if (value.getPetTypeName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPetTypeName());
                }
                if (value.getPetTypeCode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPetTypeCode());
                }
                stmt.bindLong(5, value.getPetType());
                if (value.getBirthday() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBirthday());
                }
                if (value.getFileId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getFileId());
                }
                if (value.getFileUrl() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getFileUrl());
                }
                stmt.bindLong(9, value.getGender());
                final int _tmp = value.isNeutered() ? 1 : 0;
                stmt.bindLong(10, _tmp);
                stmt.bindDouble(11, value.getWeight());
                stmt.bindLong(12, value.getCreateTime());
                if (value.getModifyTime() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getModifyTime());
                }
                if (value.getPetId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getPetId());
                }
            }

            @Override
            @NonNull
            public String createQuery() {
                // With OR ABORT, a constraint violation aborts the statement and the exception
                // propagates out of update(), whose transaction then ends without being marked
                // successful.
                return "UPDATE OR ABORT `tb_pet_list` SET `pet_id` = ?,`pet_nickname` = ?,`pet_type_name` = ?,`pet_type_code` = ?,`pet_type` = ?,`birthday` = ?,`file_id` = ?,`file_url` = ?,`gender` = ?,`neutered` = ?,`weight` = ?,`create_time` = ?,`modify_time` = ? WHERE `pet_id` = ?";
            }
        };
        // Holds fixed SQL with no parameters; deleteByPetId's statement instead takes its one
        // argument after it is acquired.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM tb_pet_list";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByPetId = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM tb_pet_list WHERE pet_id = ?";
                return _query;
            }
        };
    }

    /**
     * Static accessor for the database, so PetByIdCallable, which holds only this DAO, can run its
     * query.
     */
    public static RoomDatabase getDb(PetListDao_Impl impl) {
        return impl.__db;
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(final List<PetInfoDTO> petList) {
        // Room's guard that fails if this blocking method is called from inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        // The whole list is written in one transaction, so an exception part-way through leaves
        // none of the rows in the table.
        __db.beginTransaction();
        try {
            // Each element uses the INSERT OR REPLACE statement, so a later element that conflicts
            // on a unique key replaces the row of an earlier one.
            __insertionAdapterOfPetInfoDTO.insert(petList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final PetInfoDTO petInfoDTOS) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the count of rows the UPDATE matched, for example 0 when no row has
            // that pet_id. The count is returned only after the transaction is marked successful.
            final int _total = __updateAdapterOfPetInfoDTO.handle(petInfoDTOS);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in the outer finally, so
        // it returns to the pool even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                // Removes every row; running it on an already empty table is not an error.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void deleteByPetId(final String petId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPetId.acquire();
        int _argIndex = 1;
        // A null id binds NULL, and because pet_id = NULL is never true in SQL, nothing is deleted
        // in that case.
        if (petId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, petId);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteByPetId.release(_stmt);
        }
    }

    @Override
    public void insert(final PetInfoDTO petInfo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Single-row form of insertAll; it uses the same replace-on-conflict statement and
            // wraps it in its own transaction.
            __insertionAdapterOfPetInfoDTO.insert(petInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Single<List<PetInfoDTO>> getAllPets() {
        final String _sql = "SELECT * FROM tb_pet_list";
        // The query has zero bind arguments; it is handed to the Callable below and freed only in
        // that Callable's finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // RxRoom.createSingle invokes the Callable when the Single is subscribed, so each
        // subscription reads the table as it is at that moment.
        return RxRoom.createSingle(new Callable<List<PetInfoDTO>>() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            @Nullable
            public List<PetInfoDTO> call() throws Exception {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Runs the query with no cursor copy and no cancellation signal; the cursor is
                // closed in the finally block.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfPetId = CursorUtil.getColumnIndexOrThrow(_cursor, "pet_id");
                    final int _cursorIndexOfPetNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "pet_nickname");
                    final int _cursorIndexOfPetTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "pet_type_name");
                    final int _cursorIndexOfPetTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pet_type_code");
                    final int _cursorIndexOfPetType = CursorUtil.getColumnIndexOrThrow(_cursor, "pet_type");
                    final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
                    final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
                    final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfNeutered = CursorUtil.getColumnIndexOrThrow(_cursor, "neutered");
                    final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                    final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
                    // The list is sized from the row count; an empty table yields an empty list,
                    // not null.
                    final List<PetInfoDTO> _result = new ArrayList<PetInfoDTO>(_cursor.getCount());
                    // Each row is mapped column by column, the reverse of the insertion adapter's
                    // bind.
                    while (_cursor.moveToNext()) {
                        final PetInfoDTO _item = new PetInfoDTO();
                        final String _tmpPetId;
                        if (_cursor.isNull(_cursorIndexOfPetId)) {
                            _tmpPetId = null;
                        } else {
                            _tmpPetId = _cursor.getString(_cursorIndexOfPetId);
                        }
                        _item.setPetId(_tmpPetId);
                        final String _tmpPetNickName;
                        if (_cursor.isNull(_cursorIndexOfPetNickName)) {
                            _tmpPetNickName = null;
                        } else {
                            _tmpPetNickName = _cursor.getString(_cursorIndexOfPetNickName);
                        }
                        _item.setPetNickName(_tmpPetNickName);
                        final String _tmpPetTypeName;
                        if (_cursor.isNull(_cursorIndexOfPetTypeName)) {
                            _tmpPetTypeName = null;
                        } else {
                            _tmpPetTypeName = _cursor.getString(_cursorIndexOfPetTypeName);
                        }
                        _item.setPetTypeName(_tmpPetTypeName);
                        final String _tmpPetTypeCode;
                        if (_cursor.isNull(_cursorIndexOfPetTypeCode)) {
                            _tmpPetTypeCode = null;
                        } else {
                            _tmpPetTypeCode = _cursor.getString(_cursorIndexOfPetTypeCode);
                        }
                        _item.setPetTypeCode(_tmpPetTypeCode);
                        _item.setPetType(_cursor.getInt(_cursorIndexOfPetType));
                        final String _tmpBirthday;
                        if (_cursor.isNull(_cursorIndexOfBirthday)) {
                            _tmpBirthday = null;
                        } else {
                            _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
                        }
                        _item.setBirthday(_tmpBirthday);
                        final String _tmpFileId;
                        if (_cursor.isNull(_cursorIndexOfFileId)) {
                            _tmpFileId = null;
                        } else {
                            _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                        }
                        _item.setFileId(_tmpFileId);
                        final String _tmpFileUrl;
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        }
                        _item.setFileUrl(_tmpFileUrl);
                        _item.setGender(_cursor.getInt(_cursorIndexOfGender));
                        final boolean _tmpNeutered;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfNeutered);
                        // 0 reads back as false and any other stored integer as true, mirroring
                        // the 1/0 written on insert.
                        _tmpNeutered = _tmp != 0;
                        _item.setNeutered(_tmpNeutered);
                        _item.setWeight(_cursor.getDouble(_cursorIndexOfWeight));
                        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
                        // modify_time stays null when the column is NULL, rather than defaulting
                        // to 0.
                        final Long _tmpModifyTime;
                        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                            _tmpModifyTime = null;
                        } else {
                            _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
                        }
                        _item.setModifyTime(_tmpModifyTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the instrumentation span ended both on success and
                    // on error.
                    _cursor.close();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }

            // The query belongs to this Callable, so it is released only when the Callable is
            // garbage-collected; until then, re-subscribing reuses it.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
