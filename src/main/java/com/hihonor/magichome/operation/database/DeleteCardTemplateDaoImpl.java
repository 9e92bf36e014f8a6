/*
 * Wraps the deleted-card-template DAO obtained from HomeDatabase so that no database exception
 * reaches the caller. Each method forwards its arguments unchanged to the inner DAO. On failure it
 * passes a method label and the exception message to HAUtil.reportDatabaseError and
 * LogUtil.logError, then returns a neutral value.
 */
package com.hihonor.magichome.operation.database;

import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 被删除过的卡片模版实现类
 */
public class DeleteCardTemplateDaoImpl implements DeleteCardTemplateDao {
    private static final String TAG = DeleteCardTemplateDaoImpl.class.getSimpleName();
    /**
     * Inner DAO that does the real work; every method here delegates to it and adds only the error
     * handling.
     */
    public final DeleteCardTemplateDao dao;

    /**
     * DeleteCardTemplateDaoImpl实现类
     *
     * @param database 数据库
     */
    public DeleteCardTemplateDaoImpl(HomeDatabase database) {
        dao = database.getDeleteCardTemplateDao();
    }

    @Override
    public int deleteByCode(String code) {
        // Stays 0 if the delete throws, which is the same count a delete matching no row returns.
        int ret = 0;
        try {
            ret = dao.deleteByCode(code);
        } catch (Exception e) {
            String message = e.getMessage();
            HAUtil.reportDatabaseError(TAG + "_deleteAllByCode", message);
            LogUtil.logError(TAG, "sqLiteDiskIOException 1: " + message);
        }
        return ret;
    }

    @Override
    public List<Long> insertAll(List<DeletedCardTemplateEntity> entities) {
        // On failure the caller gets this empty list, whereas a successful call returns one id per
        // entity, with -1 for any entity skipped by the IGNORE conflict rule.
        List<Long> ret = new ArrayList<>();
        try {
            ret = dao.insertAll(entities);
        } catch (Exception e) {
            String message = e.getMessage();
            HAUtil.reportDatabaseError(TAG + "_insert", message);
            LogUtil.logError(TAG, "sqLiteDiskIOException: " + message);
        }
        return ret;
    }

    @Override
    public int update(DeletedCardTemplateEntity entity) {
        int ret = 0;
        try {
            ret = dao.update(entity);
        } catch (Exception e) {
            String message = e.getMessage();
            HAUtil.reportDatabaseError(TAG + "_update", message);
            LogUtil.logError(TAG, "sqLiteDiskIOException: " + message);
        }
        return ret;
    }

    @Override
    public long insert(DeletedCardTemplateEntity entity) {
        // Stays 0 on failure; an insert ignored because the key already exists yields -1 from the
        // inner DAO instead.
        long ret = 0L;
        try {
            ret = dao.insert(entity);
        } catch (Exception e) {
            String message = e.getMessage();
            HAUtil.reportDatabaseError(TAG + "_insert", message);
            LogUtil.logError(TAG, "sqLiteDiskIOException: " + message);
        }
        return ret;
    }

    @Override
    public void deleteAll() {
        // Errors are only reported and logged, so the caller cannot tell whether the table was
        // actually cleared.
        try {
            dao.deleteAll();
        } catch (Exception e) {
            String message = e.getMessage();
            HAUtil.reportDatabaseError(TAG + "_deleteAll", message);
            LogUtil.logError(TAG, "sqLiteDiskIOException: " + message);
        }
    }

    @Override
    public List<DeletedCardTemplateEntity> getByContentId(String contentId) {
        // An empty list is returned both when no row has this contentId and when the query throws.
        List<DeletedCardTemplateEntity> ret = new ArrayList<>();
        try {
            ret = dao.getByContentId(contentId);
        } catch (Exception e) {
            String message = e.getMessage();
            HAUtil.reportDatabaseError(TAG + "_getDeletedTemplateById", message);
            LogUtil.logError(TAG, "sqLiteDiskIOException: " + message);
        }
        return ret;
    }
}
