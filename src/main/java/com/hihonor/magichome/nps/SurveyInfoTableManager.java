/*
 * Static access to the survey table. Each call opens HomeDatabase from the application context and
 * wraps it in a new SurveyInfoDaoImpl; if no database is returned, the call does nothing or
 * returns a fallback. The save and the async delete run on the ThreadPoolManager pool. The two
 * lookups and deleteBySurveyId run on the caller's thread. Saving deletes any rows with the same
 * survey id first, so a save replaces a record instead of adding one.
 */
package com.hihonor.magichome.nps;

import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.database.SurveyInfoDao;
import com.hihonor.magichome.database.SurveyInfoDaoImpl;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

public class SurveyInfoTableManager {
    private static final String TAG = "SurveyInfoTableManager";

    public static String getTag() {
        return TAG;
    }

    /**
     * The write is queued on the pool, so the caller returns before it happens. A read made right
     * after this call may still see the old row.
     */
    public static void saveEntityAsync(SurveyInfoEntity table) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HomeDatabase database = HomeDatabase.getDatabase(HonorApplication.getAppContext());
                if (database != null) {
                    SurveyInfoDao surveyInfoDao = new SurveyInfoDaoImpl(database);
                    LogUtil.logInfo(getTag(), "surveyInfoDao.option SurveyId " + table.getSurveyId());
                    // Replace any existing record for this survey before inserting
                    if (!StringUtil.isNullOrEmpty(table.getSurveyId())) {
                        surveyInfoDao.deleteBySurveyId(table.getSurveyId());
                    }
                    // An entity with a null or empty survey id skips the delete and is inserted as
                    // an extra row.
                    surveyInfoDao.insert(table);
                }
            }
        });
    }

    public static void deleteBySurveyIdAsync(String surveyId) {
        ThreadPoolManager.getInstance().execute(() -> deleteBySurveyId(surveyId));
    }

    /**
     * Returns null for a null or empty id, or when no database is available. Otherwise it returns
     * what the DAO gives back, which can also be null when no row matches.
     */
    public static SurveyInfoEntity getEntityBySurveyId(String surveyId) {
        if (StringUtil.isNullOrEmpty(surveyId)) {
            LogUtil.logInfo(TAG, "getEntityBySurveyId surveyId is null!");
            return null;
        }
        HomeDatabase database = HomeDatabase.getDatabase(HonorApplication.getAppContext());
        if (database != null) {
            SurveyInfoDao surveyInfoDao = new SurveyInfoDaoImpl(database);
            SurveyInfoEntity surveyInfoEntity = surveyInfoDao.getEntityBySurveyId(surveyId);
            LogUtil.logInfo(TAG, "getEntityBySurveyId success in db");
            return surveyInfoEntity;
        } else {
            LogUtil.logInfo(TAG, "getEntityBySurveyId fail in db");
            return null;
        }
    }

    public static int getTimesBySurveyId(String surveyId) {
        // -1 means "no record", which keeps it distinct from a stored count of 0.
        int surveyRepeatTimes = -1;
        if (TextUtils.isEmpty(surveyId)) {
            LogUtil.logError(TAG, " getTimesBySurveyId surveyId is null");
            return surveyRepeatTimes;
        }
        // A null result from the lookup, for any reason, also ends in -1.
        SurveyInfoEntity entity = getEntityBySurveyId(surveyId);
        if (entity != null) {
            LogUtil.logInfo(TAG, "getTimesBySurveyId getTimes success in db");
            return entity.getTimes();
        } else {
            LogUtil.logError(TAG, "getTimesBySurveyId list is empty");
            return surveyRepeatTimes;
        }
    }

    /**
     * Runs on the caller's thread; deleteBySurveyIdAsync wraps it for the pool. A null or empty id
     * deletes nothing.
     */
    public static void deleteBySurveyId(String surveyId) {
        HomeDatabase database = HomeDatabase.getDatabase(HonorApplication.getAppContext());
        if (database != null) {
            SurveyInfoDao surveyInfoDao = new SurveyInfoDaoImpl(database);
            if (!TextUtils.isEmpty(surveyId)) {
                LogUtil.logInfo(TAG, "deleteBySurveyId delete success in db");
                surveyInfoDao.deleteBySurveyId(surveyId);
            }
        }
    }
}
