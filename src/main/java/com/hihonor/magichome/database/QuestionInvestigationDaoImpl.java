/*
 * Wraps the Room DAO from HomeDatabase so that any exception from it is caught, reported through
 * HAUtil.reportDatabaseError, logged, and turned into a fallback result instead of reaching the
 * caller. When called on the main thread, an operation also queues the same operation on
 * ThreadPoolManager, then still runs it on the calling thread to produce the return value. The
 * *Async methods are the lambda targets of that queueing and just call the matching public method
 * again.
 */
package com.hihonor.magichome.database;

import android.content.Context;

import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷调查数据访问接口实现.
 */
public class QuestionInvestigationDaoImpl implements QuestionInvestigationDao {
    private static final String TAG = "QuestionInvestigationDaoImpl";
    /**
     * Room-generated DAO that runs the SQL; obtained once, from the HomeDatabase instance for the
     * given context.
     */
    public final QuestionInvestigationDao dao;

    public QuestionInvestigationDaoImpl(Context context) {
        HomeDatabase database = HomeDatabase.getDatabase(context);
        this.dao = database.getQuestionInvestigationDao();
    }

    @Override
    public List<QuestionInvestigationEntity> getAll() {
        // The queued call's result is discarded; the query below still runs on this thread and
        // supplies the returned list.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(this::getAll);
        }
        List<QuestionInvestigationEntity> list = null;
        try {
            list = dao.getAll();
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_getAllEntities", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
            // On failure the caller gets an empty list rather than an exception.
            list = new ArrayList<>();
        }
        return list;
    }

    @Override
    public QuestionInvestigationEntity getByNodeId(String nodeId) {
        LogUtil.logInfo(TAG, "getEntityByNodeId nodeId = " + SecurityUtil.maskEdges(nodeId));
        // Null or empty ids return null before any queueing or database access, the same value a
        // missing row or a failed query yields.
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "getEntityByNodeId nodeId is null!");
            return null;
        }
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> getByNodeIdAsync(nodeId));
        }
        QuestionInvestigationEntity questionInvestigationEntity = null;
        try {
            questionInvestigationEntity = dao.getByNodeId(nodeId);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_getEntityByNodeId", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
        return questionInvestigationEntity;
    }

    @Override
    public long insert(QuestionInvestigationEntity entity) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> insertAsync(entity));
        }
        long id = 0;
        try {
            id = dao.insert(entity);

        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_insert", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
            // 0 marks failure; a successful REPLACE insert returns the row ID from Room.
            id = 0;
        }
        return id;
    }

    @Override
    public int update(QuestionInvestigationEntity entity) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> updateAsync(entity));
        }
        int result = 0;
        try {
            result = dao.update(entity);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_update", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
            // -1 keeps failure apart from 0, which a successful update returns when no row has the
            // entity's key.
            result = -1;
        }
        return result;
    }

    @Override
    public void delete(String nodeId) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> deleteAsync(nodeId));
        }
        LogUtil.logInfo(TAG, "deleteByNodeId delete success in db");
        try {
            dao.delete(nodeId);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_delete", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }

    @Override
    public void deleteAll() {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(this::deleteAll);
        }

        try {
            dao.deleteAll();
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_deleteAll", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Queued by delete on the main thread; it re-enters delete from the pool task.
     */
    public final void deleteAsync(String nodeId) {
        delete(nodeId);
    }

    /**
     * The lookup result is dropped; the queued call only repeats the query with its logging and
     * error reporting.
     */
    public final void getByNodeIdAsync(String nodeId) {
        getByNodeId(nodeId);
    }

    public final void insertAsync(QuestionInvestigationEntity entity) {
        insert(entity);
    }

    public final void updateAsync(QuestionInvestigationEntity entity) {
        update(entity);
    }
}
