/*
 * Bean linking a family id to a path string, marked @Keep so its names survive code shrinking.
 */
package com.hihonor.magichome.widget.appwidget;

import androidx.annotation.Keep;

@Keep
public class WidgetFamilyHeadEntity {
    private String path;

    private String familyId;

    public WidgetFamilyHeadEntity() {
    }

    public WidgetFamilyHeadEntity(String path, String familyId) {
        this.path = path;
        this.familyId = familyId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getPath() {
        return path;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        // Both fields are printed unmasked, under the label WidgetFamilyEntity.
        return "WidgetFamilyEntity{" +
                "path='" + path + '\'' +
                ", familyId='" + familyId + '\'' +
                '}';
    }
}
