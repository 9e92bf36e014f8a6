/*
 * Groups three lists of records for Gson mapping: concentration records, focus times and
 * not-focused records. The setters store the lists passed in and the getters return those same
 * references, so changes made through one reference show through the others. A list whose key is
 * missing from the JSON stays null.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.data.ConcentrationRecordInfo;
import com.hihonor.parentcontrol.parentaar.data.FocusTimeInfo;
import com.hihonor.parentcontrol.parentaar.data.ConcentrationRecord;

import java.util.List;

public class SightPostureInfo {

    @SerializedName("mConcentrationRecord")
    @Expose
    private List<ConcentrationRecordInfo> mConcentrationRecord;

    @SerializedName("mFocusTime")
    @Expose
    private List<FocusTimeInfo> mFocusTime;

    /**
     * The JSON key keeps the field name mNotFocusRecord, while the accessors are named
     * getNotFocusedRecord and setNotFocusedRecord.
     */
    @SerializedName("mNotFocusRecord")
    @Expose
    private List<ConcentrationRecord> mNotFocusRecord;

    public List<ConcentrationRecordInfo> getConcentrationRecord() {
        return this.mConcentrationRecord;
    }

    public List<FocusTimeInfo> getFocusTime() {
        return this.mFocusTime;
    }

    public List<ConcentrationRecord> getNotFocusedRecord() {
        return this.mNotFocusRecord;
    }

    public void setConcentrationRecord(List<ConcentrationRecordInfo> list) {
        this.mConcentrationRecord = list;
    }

    public void setFocusTime(List<FocusTimeInfo> list) {
        this.mFocusTime = list;
    }

    public void setNotFocusedRecord(List<ConcentrationRecord> list) {
        this.mNotFocusRecord = list;
    }

    @Override
    public String toString() {
        // Only the concentration list appears in the text; a null list prints as
        // mConcentrationRecord : null.
        return "mConcentrationRecord : " + this.mConcentrationRecord;
    }
}
