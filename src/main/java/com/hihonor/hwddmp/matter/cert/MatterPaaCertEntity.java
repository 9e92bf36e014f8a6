/*
 * Room row for matter_paa_cert, holding one PAA certificate string per skid.
 */
package com.hihonor.hwddmp.matter.cert;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * MatterPaaCertEntity
 */
@Entity(tableName = "matter_paa_cert")
public class MatterPaaCertEntity {
    /**
     * 0 on new objects lets Room assign the id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int mId;

    @ColumnInfo(name = "subject_key_id")
    public String mSkid;

    @ColumnInfo(name = "paa_cert")
    public String mPaa;
}
