/*
 * Keeps a local copy of feedback issues in a content-provider table and reads it back per project.
 * Server results enter through insertAll, which rewrites the row whose issue_id matches each
 * entity or inserts a new one. The update method refreshes description, state, handler and
 * last-updated date for one existing issue. Reads filter by project_id, sort by lastUpdatedDate
 * descending, page fifteen rows at a time, and map fixed column positions back into IssueItem or
 * IssueEntity objects. Only insertAll takes the shared LOCK; the other methods query the resolver
 * directly through the context obtained at construction.
 */
package com.hihonor.crowdtestsdk.history.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.bases.BetaQuestionItem;
import com.hihonor.crowdtestsdk.bases.IssueItem;
import com.hihonor.crowdtestsdk.constants.SdfConstants;
import com.hihonor.crowdtestsdk.db.FeedbackIssueConstants;
import com.hihonor.crowdtestsdk.history.vo.IssueEntity;
import com.hihonor.crowdtestsdk.http.api.HttpLookupAccess;
import com.huawei.androidcommon.utils.IOUtils;

import java.util.ArrayList;
import java.util.List;

public class IssueDao {
    /**
     * Static, so insertAll calls from every IssueDao instance serialize on the same monitor, not
     * just calls on one object.
     */
    public static final Object LOCK = new Object();

    /**
     * Context taken from AppContext when the DAO is built; every query, insert, update and delete
     * goes through its ContentResolver.
     */
    public Context mContext;

    public IssueDao() {
        mContext = AppContext.getContext();
    }

    /**
     * Maps an entity onto the full column set for insert or full overwrite; issue_id is filled
     * from the TBDTS question number, the same key getCursor looks rows up by, and faultScenario
     * holds the fault tree name.
     */
    private ContentValues getContentValues(IssueEntity issue) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("project_id",
            issue.getProjectId());
        contentValues.put("issue_id",
            issue.getTbdtsQuesNo());
        contentValues.put("ques_id",
            issue.getQuesId());
        contentValues.put("issue_description",
            issue.getBrief());
        contentValues.put("issue_state",
            issue.getQuesStatus());
        contentValues.put("create_time",
            issue.getCreatedDate());
        contentValues.put("lastUpdatedDate",
            issue.getLastUpdatedDate());
        contentValues.put("faultCode",
            issue.getFaultCode());
        contentValues.put("faultScenario",
            issue.getFaultTreeName());
        return contentValues;
    }

    /**
     * Selects every column of rows whose issue_id equals the entity's TBDTS question number; the
     * caller reads _ID from the first row to build a per-row URI.
     */
    private Cursor getCursor(IssueEntity issue) {
        Uri issueUrl = FeedbackIssueConstants.getContentUriIssue();
        String whereClause = "issue_id=?";
        String[] whereArgs = {issue.getTbdtsQuesNo()};
        return mContext.getContentResolver().query(issueUrl,
            null,
            whereClause,
            whereArgs,
            null);
    }

    /**
     * Builds only the columns a status refresh changes; the last-updated value goes through
     * SdfConstants.getDateTimeShortMillis before storing, the same conversion that update applies.
     */
    private ContentValues getUpdateContentValues(IssueItem issue) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("issue_description",
            issue.getBrief());
        contentValues.put("issue_state",
            issue.getQuesStatus());
        contentValues.put("current_handler",
            issue.getNextProccess());
        contentValues.put("lastUpdatedDate",
            SdfConstants.getDateTimeShortMillis(issue.getLastUpdatedDate()));
        return contentValues;
    }

    /**
     * 删除所有反馈
     *
     */
    public void deleteAll() {
        // A null selection makes the provider delete every issue row, across all projects.
        Uri tempUri = FeedbackIssueConstants.getContentUriIssue();
        mContext.getContentResolver().delete(tempUri, null, null);
    }

    /**
     * 查询最后更新时间
     *
     */
    public String getLastUpdatedDate(String projectId) {
        // Fallback returned when the project has no rows: the formatted form of time 0, so callers
        // always get a string.
        String lastDate = SdfConstants.getDateTimeShortMillisToCommon(0L);

        Uri projectUrl = FeedbackIssueConstants.getContentUriIssue();
        String whereClause = "project_id=?";
        String[] whereArgs = {projectId};
        Cursor cursor = mContext.getContentResolver().query(projectUrl,
            null,
            whereClause,
            whereArgs,
            "lastUpdatedDate DESC");

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // Sorting by lastUpdatedDate descending puts the newest row first, and column
                // index 12 is where the read methods below also take the last-updated date from.
                lastDate = cursor.getString(12);
            }
        }
        IOUtils.a(cursor);

        return lastDate;
    }

    /**
     * 批量插入返回结果
     *
     */
    public void insertAll(List<IssueEntity> issues) {
        synchronized (LOCK) {
            // Null or empty input returns before any logging or querying.
            if (issues == null || issues.isEmpty()) {
                return;
            }
            L.d("BETACLUB_SDK_ALL", "[IssueDao.insert]Write issues start");
            Cursor cursor = null;
            for (IssueEntity issue : issues) {
                // 当questid未空时，不保存
                if (TextUtils.isEmpty(issue.getQuesId())) {
                    continue;
                }

                IOUtils.a(cursor);
                // Upsert keyed on issue_id: a match is rewritten in place through its _ID URI,
                // otherwise a new row is added; two entities with the same issue_id in one list
                // therefore leave one row holding the later values.
                cursor = getCursor(issue);
                if (cursor != null && cursor.moveToFirst()) {
                    // The update targets the base URI plus this _ID, so only the first matching
                    // row changes if several share an issue_id.
                    String id = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
                    Uri tempUri =
                        Uri.withAppendedPath(FeedbackIssueConstants.getContentUriBase(), id);
                    ContentValues values = getContentValues(issue);
                    mContext.getContentResolver().update(tempUri, values, null, null);
                } else {
                    ContentValues values = getContentValues(issue);
                    mContext.getContentResolver()
                        .insert(FeedbackIssueConstants.getContentUriIssue(), values);
                }
            }
            IOUtils.a(cursor);
            L.d("BETACLUB_SDK_ALL", "[IssueDao.insert]Write issues end");
        }
    }

    /**
     * 查询某项目下反馈数量是否大于0
     *
     */
    public boolean selectAll(String projectId) {
        Uri projectUrl = FeedbackIssueConstants.getContentUriIssue();
        String whereClause = "project_id=?";
        String[] whereArgs = {projectId};
        Cursor cursor = mContext.getContentResolver()
            .query(projectUrl, null, whereClause, whereArgs, null);

        // True as soon as the provider reports at least one row for the project; a null cursor
        // counts as none.
        if (cursor != null && cursor.getCount() > 0) {
            return true;
        }

        return false;
    }

    // 根据项目id和关键字进行模糊匹配查询当前项目反馈
    public List<IssueItem> selectForKeyWord(String projectId, int pageNo,
        String matchKey) {
        // Always returns a list, empty when nothing matches or the cursor is null.
        List<IssueItem> mData =
            new ArrayList<IssueItem>();
        Uri projectUrl = FeedbackIssueConstants.getContentUriIssue();
        String whereClause = "project_id=? AND issue_description like ?";
        // The key is wrapped in % on both sides, so "crash" matches any description containing
        // that text anywhere.
        String[] whereArgs = {projectId, "%" + matchKey + "%"};
        // Paging appends an offset,count clause to the sort order: pageNo 0 gives "LIMIT 0,15",
        // pageNo 2 gives "LIMIT 30,15", i.e. rows 31 to 45 of the newest-first ordering, so pages
        // are zero-based.
        Cursor cursor = mContext.getContentResolver()
            .query(projectUrl,
                null,
                whereClause,
                whereArgs,
                "lastUpdatedDate DESC LIMIT "
                    + pageNo * 15
                    + ",15");
        IssueItem temp = null;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                temp = new IssueItem();
                // Columns are read by fixed position: 1 project, 2 TBDTS number, 3 question id, 4
                // state, 5 description, 6 create time, 7 handler, 8 user account, 12 last update;
                // a schema change that moves columns shifts these values.
                temp.setProjectId(cursor.getString(1));
                temp.setTbdtsQuesNo(cursor.getString(2));
                temp.setQuesId(cursor.getString(3));
                temp.setBrief(cursor.getString(5));
                // The stored state is passed through HttpLookupAccess.getIssueStatus before being
                // set, unlike selectFromRange, which ends with the raw value.
                temp.setQuesStatus(HttpLookupAccess.getIssueStatus(cursor.getString(4)));
                temp.setCreatedDate(SdfConstants.getDateTimeToString(cursor.getString(6)));
                temp.setNextProccess(cursor.getString(7));
                temp.setUserAccount(cursor.getString(8));
                temp.setLastUpdatedDate(cursor.getString(12));
                mData.add(temp);
                cursor.moveToNext();
            }
        }
        IOUtils.a(cursor);

        return mData;
    }

    /**
     * 根据项目id分页查询反馈结果，flag为true时只查询状态为6的反馈
     *
     */
    public List<IssueEntity> selectFromRange(String projectId, boolean flag,
        int pageNo) {
        // Stays null unless the cursor has rows, so an empty page or a null cursor yields null
        // rather than an empty list; callers must check for null.
        List<IssueEntity> mData = null;
        Uri projectUrl = FeedbackIssueConstants.getContentUriIssue();

        Cursor cursor = null;
        // With flag set, only rows whose issue_state is the string "6" are returned; paging uses
        // the same fifteen-row offset scheme as selectForKeyWord.
        if (flag) {
            String whereClause = "project_id=? AND issue_state=?";
            String[] whereArgs = {projectId, "6"};
            cursor = mContext.getContentResolver()
                .query(projectUrl,
                    null,
                    whereClause,
                    whereArgs,
                    "lastUpdatedDate DESC LIMIT "
                        + pageNo * 15
                        + ",15");
        } else {
            String whereClause = "project_id=?";
            String[] whereArgs = {projectId};
            cursor = mContext.getContentResolver()
                .query(projectUrl,
                    null,
                    whereClause,
                    whereArgs,
                    "lastUpdatedDate DESC LIMIT "
                        + pageNo * 15
                        + ",15");
        }

        IssueEntity temp = null;
        if (cursor != null && cursor.getCount() > 0) {
            mData = new ArrayList<>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                temp = new IssueEntity();
                temp.setProjectId(cursor.getString(1));
                temp.setTbdtsQuesNo(cursor.getString(2));
                temp.setQuesId(cursor.getString(3));
                temp.setBrief(cursor.getString(5));
                temp.setQuesStatus(HttpLookupAccess.getIssueStatus(cursor.getString(4)));
                temp.setCreatedDate(SdfConstants.getDateTimeToString(cursor.getString(6)));
                temp.setUserAccount(cursor.getString(8));
                temp.setLastUpdatedDate(cursor.getString(12));
                // This second call replaces the mapped status set above, so the entity carries the
                // raw issue_state column value.
                temp.setQuesStatus(cursor.getString(4));
                // Columns 13 and 14 are read as fault code and fault tree name, the counterparts
                // of the faultCode and faultScenario values written by getContentValues.
                temp.setFaultCode(cursor.getString(13));
                temp.setFaultTreeName(cursor.getString(14));
                mData.add(temp);
                cursor.moveToNext();
            }
        }
        IOUtils.a(cursor);

        return mData;
    }

    /**
     * update issue info
     *
     */
    public void update(BetaQuestionItem item) {
        // A null item is ignored; an item whose issue_id has no row is also left alone, since this
        // method never inserts.
        if (item == null) {
            return;
        }
        Uri issueUrl = FeedbackIssueConstants.getContentUriIssue();
        String whereClause = "issue_id=?";
        String[] whereArgs = {item.getTbdtsQuesNo()};
        Cursor cursor = mContext.getContentResolver()
            .query(issueUrl, null, whereClause, whereArgs, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // Same lookup-then-update-by-_ID pattern as insertAll, changing only the first
                // match and only the four refresh columns.
                String id = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
                Uri tempUri =
                    Uri.withAppendedPath(FeedbackIssueConstants.getContentUriBase(), id);
                ContentValues values = new ContentValues();
                values.put("issue_description", item.getBrief());
                values.put("issue_state", item.getQuesStatus());
                values.put("current_handler", item.getNextProccess());
                values.put("lastUpdatedDate",
                    SdfConstants.getDateTimeShortMillis(item.getLastUpdatedDate()));
                mContext.getContentResolver().update(tempUri, values, null, null);
            }
        }
        IOUtils.a(cursor);
    }
}
