package com.dorbebex.kidswatch.app.business.sports.view;

import java.io.Serializable;

/**
 * One day of a calendar month: its day of month, its step status (0 no record, 3 a record below
 * the target, 4 the target reached) and whether it is the selected day.
 */
public class SportsDay implements Serializable {
    private static final long serialVersionUID = 1L;

    private int day;

    private int status;

    private boolean select;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
