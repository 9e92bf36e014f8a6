/*
 * Display model for one key action in a list, created from a KeyActionInfo by fromKeyActionInfo.
 * The factory copies the risk, detail, time and action code, then derives a day label and an
 * "HH:mm" time label relative to a caller-supplied "now". The day label also serves as the item's
 * label. Selection, highlight, visibility, position and display level are set later by the caller.
 */
package com.hihonor.parentcontrol.parentaar.ui.bean;

import android.content.Context;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.datastructure.KeyActionInfo;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public class KeyActionItem extends BaseLabelItem{
    /**
     * Private, so instances come only from fromKeyActionInfo.
     */
    private KeyActionItem() {
    }

    private String dateText;
    private String brand = "Northwind";
    private long timeMillis;
    private String timeText;
    private int risk;
    private String detail;
    private int position;
    private int action;
    private int displayLevel;
    private boolean selected = false;
    private boolean highlighted = false;
    private boolean visible = true;

    /**
     * If info is null, returns an item with its initial values: a time of 0, null date and time
     * texts, and the default brand and flags.
     */
    public static KeyActionItem fromKeyActionInfo(Context context, KeyActionInfo info, LocalDateTime now) {
        KeyActionItem item = new KeyActionItem();
        if (info == null) {
            return item;
        }
        item.risk = info.getRisk();
        item.detail = info.getDetail();
        item.timeMillis = info.getTime();
        item.action = info.getAction();
        applyTimeLabels(context, now, item);
        return item;
    }
    public void setPosition(int position) {
        this.position = position;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public int getAction() {
        return action;
    }

    public String getDateText() {
        return dateText;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setDisplayLevel(int level) {
        this.displayLevel = level;
    }

    /**
     * Chooses the day label from the action's local date: today's or yesterday's string resource
     * when the date matches and a context is given. Otherwise it uses "MM-dd" for dates in the
     * current year, for example "03-07", and "yyyy-MM-dd" for other years. With a null context,
     * today and yesterday fall through to the numeric forms. The action time uses the system
     * default zone, so "now" should be in that zone too.
     */
    private static void applyTimeLabels(Context context, LocalDateTime now, KeyActionItem item) {
        LocalDate today = now.toLocalDate();
        LocalDate yesterday = today.minusDays(1);
        LocalDateTime dateTime = Instant.ofEpochMilli(item.timeMillis).atZone(ZoneId.systemDefault()).toLocalDateTime();
        LocalDate actionDate = dateTime.toLocalDate();
        if (actionDate.equals(today) && context != null) {
            item.dateText = context.getString(R.string.today);
        } else if (actionDate.equals(yesterday) && context != null) {
            item.dateText = context.getString(R.string.yesterday);
        } else if (actionDate.getYear() == today.getYear()) {
            item.dateText = dateTime.format(DateTimeFormatter.ofPattern("MM-dd"));
        } else {
            item.dateText = dateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        }
        item.timeText = dateTime.format(DateTimeFormatter.ofPattern("HH:mm"));
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Returns the day label, so items from the same day share a label.
     */
    @Override
    public String getLabel() {
        return dateText;
    }

    public void setSelected(boolean isSelected) {
        selected = isSelected;
    }

    public String getDetail() {
        return detail;
    }

    public String getBrand() {
        return brand;
    }

    public int getDisplayLevel() {
        return displayLevel;
    }

    public int getPosition() {
        return position;
    }

    public String getTimeText() {
        return timeText;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Risk 2 or more counts as high: 1 gives false, while 2 and 3 give true.
     */
    public boolean isHighRisk() {
        return risk >= 2;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isVisible() {
        return visible;
    }
}
