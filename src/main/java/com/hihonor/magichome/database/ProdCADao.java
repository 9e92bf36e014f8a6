/*
 * Marks an empty interface as a Room data access object that declares no query methods.
 */
package com.hihonor.magichome.database;

import androidx.room.Dao;

@Dao
public interface ProdCADao {
}
