/*
 * Maps an empty class to the Room table tb_ca, with no columns declared on it.
 */
package com.hihonor.magichome.database;

import androidx.room.Entity;

@Entity(tableName = "tb_ca")
public class ProdCAEntity {
}
