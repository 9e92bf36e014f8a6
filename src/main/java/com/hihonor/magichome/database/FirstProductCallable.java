/*
 * Runs one prepared product query and turns its first result row into a ProductSimpleEntity, or
 * returns null when there are no rows. It is built with a ProductDao_Impl, used only to reach that
 * DAO's database, and a RoomSQLiteQuery that it keeps for its whole life. call() wraps
 * fetchFirst() in NBS pre/suf hooks. fetchFirst() opens a cursor, resolves every column index by
 * name, copies the first row's values through setters and closes the cursor in a finally block.
 * The statement is not released after a query; it is released only in finalize(), so it can run
 * again until then.
 */
package com.hihonor.magichome.database;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

/**
 * A Callable that returns the mapped first row. The statement passed to the constructor must
 * select all 17 product columns by name, or fetchFirst() throws before it reads any row.
 */
@NBSInstrumented
class FirstProductCallable implements Callable {
    /**
     * Marked transient, so Java serialization skips it. It is created with the object and never
     * reassigned here.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    /**
     * The query this object runs. It is reused by every call and released only in finalize(), so
     * callers must not release it themselves.
     */
    final RoomSQLiteQuery statement;

    /**
     * Kept only so fetchFirst() can get the RoomDatabase through ProductDao_Impl.getDatabase.
     */
    final ProductDao_Impl dao;


    /**
     * Brackets fetchFirst() with the NBS pre- and suf-run hooks and returns the entity, which may
     * be null, as a plain Object. If fetchFirst() throws, the exception propagates and the suf
     * hook here is skipped, although fetchFirst()'s own finally block has already run its hook.
     */
    @Override
    @Nullable
    public Object call() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        ProductSimpleEntity result = fetchFirst();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }

    /**
     * Queries without copying the cursor and without a cancellation signal. It maps at most one
     * row, reading the columns in the same order the insert adapters bind them.
     */
    @Nullable
    public ProductSimpleEntity fetchFirst() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        final Cursor _cursor = DBUtil.query(ProductDao_Impl.getDatabase(dao), this.statement, false, null);

        try {
            // Each lookup throws if the column is missing from the result. The 17 indexes are
            // resolved once, before the row is read, so a misspelled or removed column fails even
            // on an empty result.
            int _cursorIndexOfPrdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prod_id");
            int _cursorIndexOfPrdName = CursorUtil.getColumnIndexOrThrow(_cursor, "prod_name");
            int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "prod_version");
            int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "prod_base_url");
            int _cursorIndexOfCatgId = CursorUtil.getColumnIndexOrThrow(_cursor, "prod_category_id");
            int _cursorIndexOfSubCatg = CursorUtil.getColumnIndexOrThrow(_cursor, "prod_sub_category");
            int _cursorIndexOfIsPersonalDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "is_personal_dev");
            int _cursorIndexOfQuickMenu = CursorUtil.getColumnIndexOrThrow(_cursor, "prod_quick_menu");
            int _cursorIndexOfBuzType = CursorUtil.getColumnIndexOrThrow(_cursor, "buz_type");
            int _cursorIndexOfIsFamilyDev = CursorUtil.getColumnIndexOrThrow(_cursor, "is_family_dev");
            int _cursorIndexOfPhoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_type");
            int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
            int _cursorIndexOfAgreementInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "agreement_info");
            int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
            int _cursorIndexOfProductEcology = CursorUtil.getColumnIndexOrThrow(_cursor, "product_ecology");
            int _cursorIndexOfVersionCodeMin = CursorUtil.getColumnIndexOrThrow(_cursor, "version_code_min");
            int _cursorIndexOfShowUserImprovementPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "show_user_improvement_plan");

            // The result stays null when moveToFirst() finds no row. When several rows match, only
            // the first is mapped and the rest are ignored.
            ProductSimpleEntity _result = null;
            if (_cursor.moveToFirst()) {
                _result = new ProductSimpleEntity();
                String _tmpPrdId;
                // Each text column is checked with isNull first, so a SQL NULL becomes a Java null
                // instead of going through getString.
                if (_cursor.isNull(_cursorIndexOfPrdId)) {
                    _tmpPrdId = null;
                } else {
                    _tmpPrdId = _cursor.getString(_cursorIndexOfPrdId);
                }

                _result.setPrdId(_tmpPrdId);
                String _tmpPrdName;
                if (_cursor.isNull(_cursorIndexOfPrdName)) {
                    _tmpPrdName = null;
                } else {
                    _tmpPrdName = _cursor.getString(_cursorIndexOfPrdName);
                }

                _result.setPrdName(_tmpPrdName);
                String _tmpVersion;
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null;
                } else {
                    _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                }

                _result.setVersion(_tmpVersion);
                String _tmpBaseUrl;
                if (_cursor.isNull(_cursorIndexOfBaseUrl)) {
                    _tmpBaseUrl = null;
                } else {
                    _tmpBaseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
                }

                _result.setBaseUrl(_tmpBaseUrl);
                String _tmpCatgId;
                if (_cursor.isNull(_cursorIndexOfCatgId)) {
                    _tmpCatgId = null;
                } else {
                    _tmpCatgId = _cursor.getString(_cursorIndexOfCatgId);
                }

                _result.setCatgId(_tmpCatgId);
                String _tmpSubCatg;
                if (_cursor.isNull(_cursorIndexOfSubCatg)) {
                    _tmpSubCatg = null;
                } else {
                    _tmpSubCatg = _cursor.getString(_cursorIndexOfSubCatg);
                }

                _result.setSubCatg(_tmpSubCatg);
                String _tmpIsPersonalDevice;
                if (_cursor.isNull(_cursorIndexOfIsPersonalDevice)) {
                    _tmpIsPersonalDevice = null;
                } else {
                    _tmpIsPersonalDevice = _cursor.getString(_cursorIndexOfIsPersonalDevice);
                }

                _result.setIsPersonalDevice(_tmpIsPersonalDevice);
                String _tmpQuickMenu;
                if (_cursor.isNull(_cursorIndexOfQuickMenu)) {
                    _tmpQuickMenu = null;
                } else {
                    _tmpQuickMenu = _cursor.getString(_cursorIndexOfQuickMenu);
                }

                _result.setQuickMenu(_tmpQuickMenu);
                String _tmpBuzType;
                if (_cursor.isNull(_cursorIndexOfBuzType)) {
                    _tmpBuzType = null;
                } else {
                    _tmpBuzType = _cursor.getString(_cursorIndexOfBuzType);
                }

                _result.setBuzType(_tmpBuzType);
                String _tmpIsFamilyDev;
                if (_cursor.isNull(_cursorIndexOfIsFamilyDev)) {
                    _tmpIsFamilyDev = null;
                } else {
                    _tmpIsFamilyDev = _cursor.getString(_cursorIndexOfIsFamilyDev);
                }

                _result.setIsFamilyDev(_tmpIsFamilyDev);
                // phone_type is read with getInt and no null check, so a stored NULL is not kept
                // as null.
                _result.setPhoneType(_cursor.getInt(_cursorIndexOfPhoneType));
                String _tmpRemark;
                if (_cursor.isNull(_cursorIndexOfRemark)) {
                    _tmpRemark = null;
                } else {
                    _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                }

                _result.setRemark(_tmpRemark);
                String _tmpAgreementInfo;
                if (_cursor.isNull(_cursorIndexOfAgreementInfo)) {
                    _tmpAgreementInfo = null;
                } else {
                    _tmpAgreementInfo = _cursor.getString(_cursorIndexOfAgreementInfo);
                }

                _result.setAgreementInfo(_tmpAgreementInfo);
                String _tmpLastUpdated;
                if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                    _tmpLastUpdated = null;
                } else {
                    _tmpLastUpdated = _cursor.getString(_cursorIndexOfLastUpdated);
                }

                _result.setLastUpdated(_tmpLastUpdated);
                String _tmpProductEcology;
                if (_cursor.isNull(_cursorIndexOfProductEcology)) {
                    _tmpProductEcology = null;
                } else {
                    _tmpProductEcology = _cursor.getString(_cursorIndexOfProductEcology);
                }

                _result.setProductEcology(_tmpProductEcology);
                // version_code_min and show_user_improvement_plan are read the same way as
                // phone_type: getInt with no null check.
                _result.setVersionCodeMin(_cursor.getInt(_cursorIndexOfVersionCodeMin));
                _result.setShowUserImprovementPlan(_cursor.getInt(_cursorIndexOfShowUserImprovementPlan));
            }

            return _result;
        } finally {
            // The cursor is closed even when mapping throws. The statement is left open for reuse.
            _cursor.close();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * The statement passed in becomes owned by this object, which releases it in finalize().
     */
    public FirstProductCallable(ProductDao_Impl dao,  RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Returns the statement to Room's pool when the garbage collector finalizes this object. No
     * specific point in time is guaranteed for that.
     */
    @Override
    public void finalize() {
        this.statement.release();
    }
}
