/*
 * Wraps the tips DAO from HomeDatabase.getDatabase(context). Every operation catches any
 * exception, reports it to HAUtil under the class tag plus an operation name, logs it and returns
 * normally. A failed write is dropped without telling the caller, and a failed read yields an
 * empty list.
 */
package com.hihonor.magichome.database;

import android.content.Context;

import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TerminalDevTipsDaoImpl implements TerminalDevTipsDao {
    private static final String TAG = TerminalDevTipsDaoImpl.class.getSimpleName();
    /**
     * Delegate that holds the real DAO; all four methods forward to it.
     */
    public final TerminalDevTipsDao dao;

    /**
     * TerminalDevTipsDaoImpl
     *
     * @param context 上下文
     */
    public TerminalDevTipsDaoImpl(Context context) {
        HomeDatabase db = HomeDatabase.getDatabase(context);
        dao = db.getTerminalDevTipsDao();
    }

    @Override
    public void insert(TerminalDeviceTipsEntity entity) {
        try {
            dao.insert(entity);
        } catch (Exception exception) {
            HAUtil.reportDatabaseError(TAG + "_insert", exception.getMessage());
            LogUtil.logError(TAG, "sqLiteDiskIOException_insert: " + exception.getMessage());
        }
    }

    @Override
    public void deleteList(List<TerminalDeviceTipsEntity> list) {
        try {
            dao.deleteList(list);
        } catch (Exception exception) {
            // Reported under the key _batchDelete rather than the method name, which matters when
            // searching error reports.
            HAUtil.reportDatabaseError(TAG + "_batchDelete", exception.getMessage());
            LogUtil.logError(TAG, "sqLiteDiskIOException_batchDelete: " + exception.getMessage());
        }
    }

    @Override
    public List<TerminalDeviceTipsEntity> getDeviceTipsList() {
        // Starts as an empty list, so a failed query returns an empty list rather than null; on
        // success it is replaced by the DAO's list.
        List<TerminalDeviceTipsEntity> list = new ArrayList<>();
        try {
            list = dao.getDeviceTipsList();
        } catch (Exception exception) {
            HAUtil.reportDatabaseError(TAG + "_getDeviceTipsList", exception.getMessage());
            LogUtil.logError(TAG, "sqLiteDiskIOException_getDeviceTipsList: "
                    + exception.getMessage());
        }
        return list;
    }

    @Override
    public void deleteAll() {
        try {
            dao.deleteAll();
        } catch (Exception exception) {
            HAUtil.reportDatabaseError(TAG + "_deleteAll", exception.getMessage());
            LogUtil.logError(TAG, "sqLiteDiskIOException_deleteAll: " + exception.getMessage());
        }
    }
}
