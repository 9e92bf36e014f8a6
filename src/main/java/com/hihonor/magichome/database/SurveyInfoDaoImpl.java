/*
 * Forwards each survey operation to the DAO taken from the given HomeDatabase and catches every
 * exception. A failure is reported through HAUtil and logged instead of reaching the caller. Each
 * report key is the class tag plus the method name, so failures can be told apart by operation.
 */
package com.hihonor.magichome.database;

import com.hihonor.magichome.nps.SurveyInfoEntity;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

public class SurveyInfoDaoImpl extends SurveyInfoDao {
    private static final String TAG = SurveyInfoDaoImpl.class.getSimpleName();
    /**
     * Delegate that does the real database work; all four overrides call it.
     */
    public final SurveyInfoDao dao;

    /**
     * SurveyInfoDaoImpl
     *
     * @param database 数据库
     */
    public SurveyInfoDaoImpl(HomeDatabase database) {
        dao = database.getSurveyInfoDao();
    }

    @Override
    public void insert(SurveyInfoEntity entity) {
        try {
            // If this throws, the row is not written and the caller is not told.
            dao.insert(entity);
        } catch (Exception exception) {
            HAUtil.reportDatabaseError(TAG + "_insert", exception.getMessage());
            LogUtil.logError(TAG, "sqLiteDiskIOException: " + exception.getMessage());
        }
    }

    @Override
    public SurveyInfoEntity getEntityBySurveyId(String surveyId) {
        // Stays null if the query throws, so callers get the same null for a failed read as for a
        // missing survey.
        SurveyInfoEntity surveyInfoEntity = null;
        try {
            surveyInfoEntity = dao.getEntityBySurveyId(surveyId);
        } catch (Exception exception) {
            HAUtil.reportDatabaseError(TAG + "_getEntityBySurveyId", exception.getMessage());
            LogUtil.logError(TAG, "sqLiteDiskIOException: " + exception.getMessage());
        }
        return surveyInfoEntity;
    }

    @Override
    public void deleteBySurveyId(String surveyId) {
        try {
            dao.deleteBySurveyId(surveyId);
        } catch (Exception exception) {
            HAUtil.reportDatabaseError(TAG + "_deleteBySurveyId", exception.getMessage());
            LogUtil.logError(TAG, "sqLiteDiskIOException: " + exception.getMessage());
        }
    }

    @Override
    public void deleteAll() {
        try {
            dao.deleteAll();
        } catch (Exception exception) {
            HAUtil.reportDatabaseError(TAG + "_deleteAll", exception.getMessage());
            LogUtil.logError(TAG, "sqLiteDiskIOException: " + exception.getMessage());
        }
    }
}
