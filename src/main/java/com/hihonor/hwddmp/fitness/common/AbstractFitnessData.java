package com.hihonor.hwddmp.fitness.common;

import java.util.HashMap;

/**
 * Data read from a fitness device: values keyed by field code, and the kind of data (a
 * FitnessDataType or service code such as 25 for BAS). The map is what is handed to listeners.
 */
public abstract class AbstractFitnessData {
    protected final HashMap<Integer, Object> mFitnessData = new HashMap<>();

    private int fitnessDataType;

    /**
     * Drops all values
     */
    public void clearData() {
        mFitnessData.clear();
    }

    public int getFitnessDataType() {
        return fitnessDataType;
    }

    public void setFitnessDataType(int fitnessDataType) {
        this.fitnessDataType = fitnessDataType;
    }

    /**
     * The values, as sent to listeners
     *
     * @return the value map
     */
    public HashMap<Integer, Object> getFitnessHashMap() {
        return mFitnessData;
    }
}
