/*
 * Bean pairing a widget id and type with a status string and a family id. @Keep keeps its class
 * and member names through code shrinking.
 */
package com.hihonor.magichome.widget.appwidget;

import androidx.annotation.Keep;

import com.hihonor.magichome.utils.SecurityUtil;

@Keep
public class WidgetFamilyEntity {
    private int widgetId;

    private int widgetType;
    private String widgetStatus;
    private String familyId;

    /**
     * The no-argument constructor leaves the ids at 0 and the strings null, for code that fills
     * the bean through setters.
     */
    public WidgetFamilyEntity() {
    }

    public WidgetFamilyEntity(int widgetId, int widgetType, String widgetStatus, String familyId) {
        this.widgetId = widgetId;
        this.widgetType = widgetType;
        this.widgetStatus = widgetStatus;
        this.familyId = familyId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public String getWidgetStatus() {
        return widgetStatus;
    }

    public int getWidgetType() {
        return widgetType;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public void setWidgetStatus(String widgetStatus) {
        this.widgetStatus = widgetStatus;
    }

    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }

    @Override
    public String toString() {
        // familyId is masked before printing so log lines of this entity do not carry the raw id;
        // the other fields print as they are.
        return "WidgetFamilyEntity{" +
                "widgetId=" + widgetId +
                ", widgetType=" + widgetType +
                ", widgetStatus='" + widgetStatus + '\'' +
                ", familyId='" + SecurityUtil.maskContact(familyId) + '\'' +
                '}';
    }
}
