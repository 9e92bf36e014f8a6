package com.hihonor.hm.common.report.db.dao;

import com.hihonor.hm.common.report.db.entity.StatInfo;

import java.util.List;

/**
 * Access to the daily statistics rows of table stat_info. Dates are compared as "yyyy-MM-dd" text.
 */
public interface StatDao {
    /**
     * Rows of the given day and event.
     */
    List<StatInfo> queryByDate(String date, String eventId);

    /**
     * Rows of the event from every day but the given one.
     */
    List<StatInfo> queryNotToday(String date, String eventId);

    /**
     * Inserts the rows; a row whose id is already stored replaces it.
     */
    void insert(List<StatInfo> infos);

    void delete(List<StatInfo> infos);
}
