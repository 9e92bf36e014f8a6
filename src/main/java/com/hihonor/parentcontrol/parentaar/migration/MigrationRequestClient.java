/*
 * Wraps the two migration calls to DataMigrationRequestAgent, getParentAction and requestMigrate,
 * and decides when the migration prompt may show again. Each call is put into a BaseTask2 subclass
 * and passed to ReqTransferStation.submitAfterToken. The task's onJobDone turns the agent's result
 * into onSuccess or onFail on the DataMigrationInterface callback. judgeWhetherMigration and
 * recordWhetherMigration share the remind state and time stored by DataMigrationWindowUtil, so
 * recording changes what the next judgement returns.
 */
package com.hihonor.parentcontrol.parentaar.migration;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.migration.bean.BindRelationRspPdu;
import com.hihonor.parentcontrol.parentaar.migration.bean.StudentInfoList;
import com.hihonor.parentcontrol.parentaar.migration.interfaces.DataMigrationInterface;
import com.hihonor.parentcontrol.parentaar.task.BaseTask2;
import com.hihonor.parentcontrol.parentaar.task.ReqTransferStation;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;

public class MigrationRequestClient {

    private static final String TAG = "MigrationRequestClient";
    /**
     * Volatile so a thread that skips the lock in getInstance sees a fully built instance once the
     * field is non-null.
     */
    private static volatile MigrationRequestClient mSingleton = null;
    /**
     * Shared by both inner task classes, which reach it through the enclosing client.
     */
    private DataMigrationRequestAgent mDataMigrationRequestAgent = null;

    public MigrationRequestClient() {
        mDataMigrationRequestAgent = new DataMigrationRequestAgent();
    }

    public static MigrationRequestClient getInstance() {
        // The first check avoids locking once the instance exists; the second check, inside the
        // lock, stops two racing threads from each building one.
        if (mSingleton == null) {
            synchronized (MigrationRequestClient.class) {
                if (mSingleton == null) {
                    mSingleton = new MigrationRequestClient();
                }
            }
        }
        return mSingleton;
    }

    /**
     * Requests the parent action asynchronously and reports it to the callback.
     */
    public void getParentAction(DataMigrationInterface call) {
        Logger2.info(TAG, "getParentAction");
        ReqDataMigrationTask dataMigrationTask = new ReqDataMigrationTask(call);
        ReqTransferStation.submitAfterToken(dataMigrationTask, dataMigrationTask);
    }

    /**
     * Remind state 0 always allows the prompt; states 1 and 2 allow it again once
     * the recorded time is older than 7 days.
     */
    public boolean judgeWhetherMigration() {
        int mMigrationRemind = DataMigrationWindowUtil.getMigrationRemind(AppContextHolder.getContext());
        long mMigrationRemindTime = DataMigrationWindowUtil.getMigrationRemindTime(AppContextHolder.getContext());
        // Example: state 1 with a time recorded 8 days ago returns true and 6 days ago returns
        // false; a state such as 3 or -1 returns false.
        if (mMigrationRemind == 0) {
            return true;
        } else if (mMigrationRemind == 1) {
            return TimeUtils2.isOlderThanDays(mMigrationRemindTime, 7);
        } else if (mMigrationRemind == 2) {
            return TimeUtils2.isOlderThanDays(mMigrationRemindTime, 7);
        } else {
            return false;
        }
    }

    public void recordWhetherMigration() {
        // The state is read before setMigrationRemind runs, so the time refresh depends on the
        // state as it stood before this call; state 2 keeps its earlier time.
        int mMigrationRemind = DataMigrationWindowUtil.getMigrationRemind(AppContextHolder.getContext());
        if (mMigrationRemind == 0 ||
                mMigrationRemind == 1) {
            DataMigrationWindowUtil.setMigrationRemindTime(AppContextHolder.getContext(), System.currentTimeMillis());
        }
        DataMigrationWindowUtil.setMigrationRemind(AppContextHolder.getContext());
    }


    public void requestMigrate(StudentInfoList studentInfoList, DataMigrationInterface mCallback) {
        // A null list fails at once on the calling thread and no task is submitted; mCallback is
        // used here without a null check, so callers must pass one.
        if (studentInfoList == null) {
            Logger2.info(TAG, "mStudentInfoList is null");
            mCallback.onFail("mStudentInfoList is null");
            return;
        }
        ReqMigrateTask migrateTask = new ReqMigrateTask(studentInfoList, mCallback);
        ReqTransferStation.submitAfterToken(migrateTask, migrateTask);
    }


    /**
     * Non-static inner class so run can use the client's agent; run's Integer result type matches
     * what onJobDone takes.
     */
    public class ReqDataMigrationTask extends BaseTask2<Integer> {

        DataMigrationInterface mCallback;

        public ReqDataMigrationTask(DataMigrationInterface callback) {
            mCallback = callback;
        }

        @Override
        public Integer run() {
            return mDataMigrationRequestAgent.getParentAction();
        }

        @Override
        public void onJobDone(Integer resultCode) {
            if (mCallback != null) {
                // Only code 2 counts as failure; every other code, 0 included, goes to onSuccess
                // unchanged.
                if (resultCode != 2) {
                    mCallback.onSuccess(resultCode);
                } else {
                    mCallback.onFail("getParentAction is fail");
                }
            }
        }
    }

    public class ReqMigrateTask extends BaseTask2<BindRelationRspPdu> {
        StudentInfoList mStudentInfoList;
        DataMigrationInterface mCallback;

        public ReqMigrateTask(StudentInfoList studentInfoList, DataMigrationInterface callback) {
            mStudentInfoList = studentInfoList;
            mCallback = callback;
        }

        @Override
        public BindRelationRspPdu run() {
            return mDataMigrationRequestAgent.requestMigrate(mStudentInfoList);
        }

        @Override
        public void onJobDone(BindRelationRspPdu bindRelationRspPdu) {
            if (mCallback != null) {
                // A null response yields the fixed message "fail" and returns before getResultCode
                // is called on it.
                if (bindRelationRspPdu == null) {
                    mCallback.onFail("fail");
                    return;
                }
                // Result code 0 passes the whole response to onSuccess; any other code passes the
                // response's resultDesc to onFail.
                if (bindRelationRspPdu.getResultCode() == 0) {
                    mCallback.onSuccess(bindRelationRspPdu);
                } else {
                    mCallback.onFail(bindRelationRspPdu.getResultDesc());
                }
            }
        }
    }


}
