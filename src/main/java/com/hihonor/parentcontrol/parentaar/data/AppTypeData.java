/*
 * Plain holder pairing an app type id with its display name; both strings start as null, and
 * toString quotes only typeName.
 */
package com.hihonor.parentcontrol.parentaar.data;

/**
 * App type Data class
 */
public class AppTypeData {
    private String id;

    private String typeName;

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String toString() {
        return "AppTypeData{" +
                "id=" + id +
                ", typeName='" + typeName + '\'' +
                '}';
    }
}
