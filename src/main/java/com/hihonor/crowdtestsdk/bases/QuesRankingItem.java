/*
 * Read-only accessor view of one ranking row, holding two name and int value pairs plus a float
 * value; the fields are public and there are no setters, so they are filled by direct assignment.
 */
package com.hihonor.crowdtestsdk.bases;

public class QuesRankingItem {
    public String dataName;

    public int dataValue;

    public String dataName2;

    public int dataValue2;

    public float dataValue3;

    public String getDataName() {
        return dataName;
    }

    public String getDataName2() {
        return dataName2;
    }

    public int getDataValue() {
        return dataValue;
    }

    public int getDataValue2() {
        return dataValue2;
    }

    public float getDataValue3() {
        return dataValue3;
    }

}
