package com.hihonor.crowdtestsdk.common;

/**
 * How a feedback record came about; the ordinal is stored in the create_type column.
 */
public class CreateType {
    public enum CREATE_TYPE {
        NEW, MODIFY, ADD_ATTACH, FULL_SCENE
    }
}
