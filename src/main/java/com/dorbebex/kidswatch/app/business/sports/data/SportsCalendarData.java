/*
 * Serializable model for one calendar row: a heading plus the year, month and SportsDay entries
 * that SportsCalendarItem shows.
 */
package com.dorbebex.kidswatch.app.business.sports.data;

import com.dorbebex.kidswatch.app.business.sports.view.SportsDay;

import java.io.Serializable;
import java.util.List;

public class SportsCalendarData implements Serializable {

    public String title;

    public int year;

    public int month;

    public List<SportsDay> days;

}
