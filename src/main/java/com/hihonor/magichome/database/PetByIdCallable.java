/*
 * Runs a single-row pet lookup on the Room database owned by a PetListDao_Impl. It maps the first
 * result row to a PetInfoDTO, or returns null when the query yields no rows. The caller supplies
 * an already bound RoomSQLiteQuery, and the database is reached through the static
 * PetListDao_Impl.getDb accessor. The query is released only from finalize, so one instance can be
 * called repeatedly while it stays reachable. Each call is bracketed by the NBS instrumentation
 * pre/post hooks.
 */
package com.hihonor.magichome.database;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.hihonor.magichome.homemanager.PetInfoDTO;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
class PetByIdCallable implements Callable<PetInfoDTO> {
    /**
     * Query bound by the caller; it must return every column looked up in call(), because
     * getColumnIndexOrThrow throws when a name is missing from the result set.
     */
    final RoomSQLiteQuery statement;
    final PetListDao_Impl petListDao;
    /**
     * Handle used by the NBS instrumentation calls around call(); it is transient, so Java
     * serialization leaves it out.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public PetByIdCallable(PetListDao_Impl petListDao, RoomSQLiteQuery statement){
        this.petListDao = petListDao;
        this.statement = statement;
    }

    /**
     * Returns the pooled RoomSQLiteQuery only when this callable is garbage-collected, so the
     * statement stays valid for every call() made before then.
     */
    @Override
    public void finalize() {
        statement.release();
    }
    @Nullable
    @Override
    public PetInfoDTO call()throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Runs the query with no cursor copy and no cancellation signal; the cursor is closed in
        // the finally block below.
        Cursor _cursor = DBUtil.query(PetListDao_Impl.getDb(petListDao), statement, false, null);
        try{
            // Column positions are resolved by name once, before any row is read, so the mapping
            // does not depend on the column order of the SELECT.
            int _cursorIndexOfPetId = CursorUtil.getColumnIndexOrThrow(_cursor, "pet_id");
            int _cursorIndexOfPetNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "pet_nickname");
            int _cursorIndexOfPetTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "pet_type_name");
            int _cursorIndexOfPetTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pet_type_code");
            int _cursorIndexOfPetType = CursorUtil.getColumnIndexOrThrow(_cursor, "pet_type");
            int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
            int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
            int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
            int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            int _cursorIndexOfNeutered = CursorUtil.getColumnIndexOrThrow(_cursor, "neutered");
            int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            PetInfoDTO _result = null;
            // Only the first row is mapped and any further rows are ignored; an empty result
            // leaves _result null, and null is what call() returns.
            if(_cursor.moveToFirst()) {
                _result = new PetInfoDTO();
                final String _tmpPetId;
                // Text columns are null-checked first, so a SQL NULL reaches the DTO as a Java
                // null.
                if(_cursor.isNull(_cursorIndexOfPetId)) {
                    _tmpPetId = null;
                } else {
                    _tmpPetId = _cursor.getString(_cursorIndexOfPetId);
                }
                _result.setPetId(_tmpPetId);
                final String _tmpPetNickName;
                if(_cursor.isNull(_cursorIndexOfPetNickName)) {
                    _tmpPetNickName = null;
                } else {
                    _tmpPetNickName = _cursor.getString(_cursorIndexOfPetNickName);
                }
                _result.setPetNickName(_tmpPetNickName);
                final String _tmpPetTypeName;
                if(_cursor.isNull(_cursorIndexOfPetTypeName)) {
                    _tmpPetTypeName = null;
                } else {
                    _tmpPetTypeName = _cursor.getString(_cursorIndexOfPetTypeName);
                }
                _result.setPetTypeName(_tmpPetTypeName);
                final String _tmpPetTypeCode;
                if(_cursor.isNull(_cursorIndexOfPetTypeCode)) {
                    _tmpPetTypeCode = null;
                } else {
                    _tmpPetTypeCode = _cursor.getString(_cursorIndexOfPetTypeCode);
                }
                _result.setPetTypeCode(_tmpPetTypeCode);
                // pet_type, gender, weight and create_time go straight into primitive setters with
                // no null check, unlike the text columns and modify_time.
                _result.setPetType(_cursor.getInt(_cursorIndexOfPetType));
                final String _tmpBirthday;
                if(_cursor.isNull(_cursorIndexOfBirthday)) {
                    _tmpBirthday = null;
                } else {
                    _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
                }
                _result.setBirthday(_tmpBirthday);
                final String _tmpFileId;
                if(_cursor.isNull(_cursorIndexOfFileId)) {
                    _tmpFileId = null;
                } else {
                    _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                }
                _result.setFileId(_tmpFileId);
                final String _tmpFileUrl;
                if(_cursor.isNull(_cursorIndexOfFileUrl)) {
                    _tmpFileUrl = null;
                } else {
                    _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                }
                _result.setFileUrl(_tmpFileUrl);
                _result.setGender(_cursor.getInt(_cursorIndexOfGender));
                final boolean _tmpNeutered;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNeutered);
                // neutered is stored as an integer: 0 maps to false, and any other value, such as
                // 1 or 2, maps to true.
                _tmpNeutered = _tmp != 0;
                _result.setNeutered(_tmpNeutered);
                _result.setWeight(_cursor.getDouble(_cursorIndexOfWeight));
                _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
                // modify_time is boxed as a Long so that a NULL column reaches the DTO as null
                // rather than as 0.
                final Long _tmpModifyTime;
                if(_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmpModifyTime = null;
                } else {
                    _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
                }
                _result.setModifyTime(_tmpModifyTime);
            }
            return _result;
        } finally {
            // Closing the cursor and ending the instrumentation span happen both on success and
            // when the mapping throws.
            _cursor.close();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
