package com.hihonor.kvdatabase;

/**
 * All given tags will be stored in a tag_extra_table in db as key-value pairs.
 */
public class Tag {
    public String tagName;
    public String tagValue;
    public Class valueType;
    public Tag(String tagName, String tagValue){
        this.tagName = tagName;
        this.tagValue = tagValue;
        // Always String.class, since tagValue is a String. A null tagValue throws
        // NullPointerException.
        this.valueType = tagValue.getClass();
    }
}
