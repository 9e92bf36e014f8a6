/*
 * Forwards each widget-table operation to the WidgetDao that the HomeDatabase supplies, and
 * catches any exception instead of letting it reach the caller. On failure it reports a label
 * built from TAG plus the operation name to HAUtil.reportDatabaseError and logs the message. The
 * caller gets no signal that a write failed, and getAll signals a failed read by returning null.
 */
package com.hihonor.magichome.database;

import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

public class WidgetDaoImpl implements WidgetDao {

    private static final String TAG = "WidgetDaoImpl";

    /**
     * Delegate taken from the database once at construction; every method below calls through it.
     */
    public final WidgetDao dao;

    public WidgetDaoImpl(HomeDatabase database) {
        dao = database.getWidgetDao();
    }

    @Override
    public List<WidgetCreateDialog> getAll() {
        // Stays null if the query throws, so callers must treat null (read failed) differently
        // from an empty list (no rows).
        List<WidgetCreateDialog> tbWidgets = null;
        try {
            tbWidgets = dao.getAll();
        } catch (Exception e) {
            // TAG is concatenated with no separator here, giving the label
            // "WidgetDaoImplgetWidgetList", while the other methods add an underscore.
            HAUtil.reportDatabaseError(TAG + "getWidgetList", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
        return tbWidgets;
    }

    @Override
    public void update(WidgetCreateDialog tbWidget) {
        try {
            dao.update(tbWidget);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_update", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }

    @Override
    public void delete(WidgetCreateDialog tbWidget) {
        try {
            dao.delete(tbWidget);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_delete", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }

    @Override
    public void insert(WidgetCreateDialog tbWidget) {
        try {
            dao.insert(tbWidget);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_insert", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }

    @Override
    public void deleteAll() {
        try {
            dao.deleteAll();
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_deleteAll", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }
}
