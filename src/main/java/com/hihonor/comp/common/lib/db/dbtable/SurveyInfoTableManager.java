/*
 * Reads and writes the SurveyInfo table through static methods only; the private constructor keeps
 * the class from being instantiated. Queries return rows as lists of column-to-value maps, which
 * getSurveyInfoTable turns into SurveyInfoTable beans, and writes go the other way through
 * getContentValue. Lookups by times or by survey id return only the first matching row, and a
 * lookup that finds nothing returns null or INVALID_STATUS. Each call gets the database from
 * DataBaseHelperHiLink with App.getAppContext.
 */
package com.hihonor.comp.common.lib.db.dbtable;

import android.content.ContentValues;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.DataBaseHelperHiLink;
import com.hihonor.comp.common.lib.db.Database;
import com.hihonor.comp.common.lib.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 调研信息表
 *
 */
public class SurveyInfoTableManager {
    public static final String DATABASE_TABLE = "SurveyInfo";

    private static final String COLUMN_ID = "_id";

    private static final String COLUMN_TIMES = "times";

    private static final String COLUMN_SURVEY_ID = "surveyId";

    private static final String COLUMN_INFO = "info";

    private static final String[] COLUMNS = {
        COLUMN_ID, COLUMN_SURVEY_ID, COLUMN_TIMES, COLUMN_INFO
    };

    /**
     * Returned by getTimesBySurveyId for an empty id or when no matching row is found.
     */
    private static final int INVALID_STATUS = -1;

    private static final int ZERO_SIZE = 0;

    private static final int FIRST_INDEX = 0;

    /**
     * 容量
     */
    private static final int CAPACITY = 16;

    private static final String TAG = "SurveyInfoTableManager";

    private SurveyInfoTableManager() {
    }

    /**
     * 创建调研信息表的SQL
     */
    public static final String CREATE_TABLE_SQL =
        new StringBuilder(CAPACITY)
            .append("create table ")
            .append(" IF NOT EXISTS ")
            .append(DATABASE_TABLE)
            .append("(")
            .append(COLUMN_ID + " integer primary key autoincrement,")
            .append(COLUMN_SURVEY_ID + " NVARCHAR(64) not null,")
            .append(COLUMN_TIMES + " integer,")
            .append(COLUMN_INFO + " text")
            .append(")")
            .toString();

    /**
     * 转成标准的调研信息表对象
     *
     * @param maps List<Map<String, Object>>
     * @return List<SurveyInfoTable>
     */
    private static List<SurveyInfoTable> convert2SurveyInfoTable(List<Map<String, Object>> maps) {
        // Each map becomes a bean, even one with missing columns, so the result is as long as
        // maps; a null entry goes to getSurveyInfoTable unchecked.
        int listSize = maps.size();
        List<SurveyInfoTable> surveyInfoTableList = new ArrayList<>(listSize);
        for (Map<String, Object> map : maps) {
            SurveyInfoTable surveyInfoTable = getSurveyInfoTable(map);
            surveyInfoTableList.add(surveyInfoTable);
        }
        return surveyInfoTableList;
    }

    /**
     * 删除所有调研信息
     *
     * @return long
     */
    public static long deleteAll() {
        return DataBaseHelperHiLink.getInstance(App.getAppContext())
            .getSmartHomeDataBase()
            .delete(DATABASE_TABLE, null, null);
    }

    /**
     * 根据SurveyId删除调研信息
     *
     * @param surveyId String
     * @return long
     */
    public static long deleteBySurveyId(String surveyId) {
        // The surveyId goes straight into the where arguments with no empty check, unlike
        // getTimesBySurveyId.
        return DataBaseHelperHiLink.getInstance(App.getAppContext())
            .getSmartHomeDataBase()
            .delete(DATABASE_TABLE, COLUMN_SURVEY_ID + "= ?", new String[]{
                surveyId
            });
    }

    /**
     * 根据Times获取调研信息
     *
     * @param times Integer
     * @return SurveyInfoTable
     */
    public static SurveyInfoTable getByTimes(int times) {
        // Matches the times column on its decimal text, so times 3 becomes the argument "3"; when
        // several rows share that count, the first in query order is returned.
        List<Map<String, Object>> maps = DataBaseHelperHiLink.getInstance(App.getAppContext())
            .getSmartHomeDataBase()
            .query(DATABASE_TABLE, COLUMNS, COLUMN_TIMES + "= ?", new String[]{
                String.valueOf(times)
            }, null);
        if (maps == null || maps.isEmpty()) {
            return null;
        }
        List<SurveyInfoTable> surveyInfoTableList = convert2SurveyInfoTable(maps);
        if (surveyInfoTableList.isEmpty()) {
            LogUtil.error(TAG, "SurveyInfoTableManager getByTimes surveyInfoTableList is empty");
            return null;
        }
        if (surveyInfoTableList.size() <= 0) {
            LogUtil.error(TAG, "SurveyInfoTableManager getByTimes FIRST_INDEX is illegal");
            return null;
        }
        return surveyInfoTableList.get(0);
    }

    /**
     * 对象转ContentValues
     *
     * @param surveyInfoTable SurveyInfoTable
     * @return ContentValues
     */
    private static ContentValues getContentValue(SurveyInfoTable surveyInfoTable) {
        ContentValues value = new ContentValues();
        // An empty surveyId is left out, and the surveyId column does not accept that because it
        // is not null. An empty info is left out and stays NULL.
        if (!TextUtils.isEmpty(surveyInfoTable.getSurveyId())) {
            value.put(COLUMN_SURVEY_ID, surveyInfoTable.getSurveyId());
        }
        // times is always written, so a bean whose count was never set stores 0.
        value.put(COLUMN_TIMES, surveyInfoTable.getTimes());
        if (!TextUtils.isEmpty(surveyInfoTable.getInfo())) {
            value.put(COLUMN_INFO, surveyInfoTable.getInfo());
        }

        return value;
    }

    /**
     * 查询到的结果转换成SurveyInfoTable对象
     *
     * @param mapTmp Map<String, Object>
     * @return SurveyInfoTable
     */
    private static SurveyInfoTable getSurveyInfoTable(Map<String, Object> mapTmp) {
        SurveyInfoTable surveyInfoTable = new SurveyInfoTable();
        // Only Long values are taken, and the int cast narrows them, so a value beyond the int
        // range wraps: 4294967297 becomes 1. A NULL column or a value of another type leaves the
        // bean at 0 or null.
        if (mapTmp.get(COLUMN_ID) instanceof Long) {
            surveyInfoTable.setId((int) ((long) (Long) mapTmp.get(COLUMN_ID)));
        }
        if (mapTmp.get(COLUMN_SURVEY_ID) instanceof String) {
            surveyInfoTable.setSurveyId((String) mapTmp.get(COLUMN_SURVEY_ID));
        }
        if (mapTmp.get(COLUMN_TIMES) instanceof Long) {
            surveyInfoTable.setTimes((int) ((long) (Long) mapTmp.get(COLUMN_TIMES)));
        }
        if (mapTmp.get(COLUMN_INFO) instanceof String) {
            surveyInfoTable.setInfo((String) mapTmp.get(COLUMN_INFO));
        }
        return surveyInfoTable;
    }

    /**
     * 根据SurveyId获取调研次数
     *
     * @param surveyId String
     * @return int
     */
    public static int getTimesBySurveyId(String surveyId) {
        // An empty id returns INVALID_STATUS before any query.
        if (TextUtils.isEmpty(surveyId)) {
            LogUtil.error(TAG, " getTimesBySurveyId surveyId is null");
            return INVALID_STATUS;
        }
        List<Map<String, Object>> maps = DataBaseHelperHiLink.getInstance(App.getAppContext())
            .getSmartHomeDataBase()
            .query(DATABASE_TABLE, COLUMNS, COLUMN_SURVEY_ID + "= ?", new String[]{
                surveyId
            }, null);
        if (maps == null || maps.size() <= ZERO_SIZE) {
            LogUtil.error(TAG, "getTimesBySurveyId list is empty");
            return INVALID_STATUS;
        }
        List<SurveyInfoTable> surveyInfoTableList = convert2SurveyInfoTable(maps);
        if (surveyInfoTableList.isEmpty()) {
            LogUtil.error(TAG, "getTimesBySurveyId surveyInfoTableList isEmpty");
            return INVALID_STATUS;
        }
        if (surveyInfoTableList.size() <= 0) {
            LogUtil.error(TAG, "getByTimes FIRST_INDEX is illegal");
            return INVALID_STATUS;
        }
        // Uses the first row the query returns; other rows with the same survey id are ignored.
        SurveyInfoTable surveyInfoTable = surveyInfoTableList.get(FIRST_INDEX);
        if (surveyInfoTable == null) {
            LogUtil.error(TAG, "getTimesBySurveyId surveyInfoTable is null");
            return INVALID_STATUS;
        }
        // A row whose times column was NULL yields 0 here, because getSurveyInfoTable leaves times
        // unset.
        return surveyInfoTable.getTimes();
    }

    /**
     * 插入调研数据表
     *
     * @param pSurveyInfo SurveyInfoTable
     * @return long
     */
    public static long insert(SurveyInfoTable pSurveyInfo) {
        // A null record returns -1 without a query. No existing row for the same survey id is
        // replaced, so insert alone adds another row for that id.
        long id = -1;
        if (pSurveyInfo == null) {
            return id;
        }
        ContentValues value = getContentValue(pSurveyInfo);
        return DataBaseHelperHiLink.getInstance(App.getAppContext())
            .getSmartHomeDataBase()
            .insert(DATABASE_TABLE, null, value);
    }
}
