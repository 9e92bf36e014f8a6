/*
 * Holds one child-behavior row for display: its text, checked and expanded flags, an item count
 * and the KeyActionInfo it describes. The time and description strings are built on demand from
 * the attached KeyActionInfo, so setActionInfo must be called before getTimeText or
 * getDescription.
 */
package com.hihonor.parentcontrol.parentaar.ui.bean;

import android.content.Context;

import com.hihonor.parentcontrol.parentaar.datastructure.KeyActionInfo;
import com.hihonor.parentcontrol.parentaar.tools.childbehavior.ActionMapper;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public class BehaviorRecord {
    private String text;
    /**
     * Passed unchanged to ActionMapper.getActionDesc as its last argument; starts at 1 unless
     * setMode changes it.
     */
    private int mode = 1;
    private boolean checked = false;
    private KeyActionInfo actionInfo = null;
    private boolean expanded = true;
    private int count;

    public void setText(String text) {
        this.text = text;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getText() {
        return text;
    }

    public void setActionInfo(KeyActionInfo actionModel) {
        this.actionInfo = actionModel;
    }

    /**
     * Converts the action's epoch milliseconds to local time in the system default zone and
     * formats it as a 24-hour "HH:mm" string, such as "14:05"; the context argument is not read.
     */
    public String getTimeText(Context context){
        LocalDateTime now = Instant.ofEpochMilli(actionInfo.getTime()).atZone(ZoneId.systemDefault()).toLocalDateTime();
        return now.format(DateTimeFormatter.ofPattern("HH:mm"));
    }

    public KeyActionInfo getActionInfo() {
        return actionInfo;
    }

    /**
     * Delegates to ActionMapper with the action code, its detail and the stored mode, so the same
     * action can yield different text for different modes.
     */
    public String getDescription(Context context){
        return ActionMapper.getActionDesc(context, actionInfo.getAction(), actionInfo.getDetail(), mode);
    }

    public BehaviorRecord() {
    }
    public boolean isChecked() {
        return checked;
    }
    /**
     * Count starts at 0, so a new record reports empty until setCount stores a nonzero value.
     */
    public boolean isEmpty() {
        return count==0;
    }
    public boolean isExpanded(){
        return expanded;
    }
}
