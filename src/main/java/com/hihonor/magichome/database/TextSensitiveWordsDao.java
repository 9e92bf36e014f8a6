/*
 * Declares storage for tb_text_sensitive_words: an insert that replaces rows by id, and a lookup
 * by id that returns null when no row matches.
 */
package com.hihonor.magichome.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface TextSensitiveWordsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TextSensitiveWordsEntity entity);

    @Query(value = "SELECT * FROM tb_text_sensitive_words WHERE id=:id")
    TextSensitiveWordsEntity getById(String id);
}
