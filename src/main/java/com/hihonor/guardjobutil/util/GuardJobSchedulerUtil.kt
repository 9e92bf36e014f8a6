/*
 * Keeps a guard job scheduled while the process asks for guard time, and cancels it when the
 * process keeps restarting. appendGuardTime first calls recordProcessAndCheck, which keeps a
 * persisted list of at most five recent process ids with their start times. If a new pid arrives
 * while the oldest of five recorded starts is under two minutes old, the job is cancelled and
 * appendGuardTime returns. Otherwise guardTime is pushed to at least 30 seconds from now. When no
 * job with JOB_ID is pending, scheduleJob enqueues one. The job service polls the shared guardTime
 * to decide when to finish.
 */
package com.hihonor.guardjobutil.util

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.PersistableBundle
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import androidx.annotation.Keep
import com.hihonor.guardjobutil.extend.fromJson2
import com.hihonor.guardjobutil.extend.toJsonString
import java.util.LinkedList
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object GuardJobSchedulerUtil {

    /**
     * This one id is used for scheduling, the pending lookup, cancellation and the service's
     * checks, so scheduling again replaces the existing job.
     */
    const val JOB_ID = 16

    /**
     * This extras key holds the elapsedRealtime at scheduling time; the service measures the job's
     * maximum lifetime from it.
     */
    const val JOB_CREATE_TIME = "jobCreateTime"

    private const val KEY_SP_PID_RECORD = "pid_record"

    /**
     * Kept from shrinking because Gson reads and writes these fields by name; records are ordered
     * oldest first.
     */
    @Keep
    data class ProcessRecord(
        val records: LinkedList<Record>,
    )

    @Keep
    data class Record(
        val pid: Int,
        val startTime: Long,
    )

    /**
     * This deadline is in elapsed-realtime milliseconds and the job service compares against it;
     * it only moves forward, in appendGuardTime.
     */
    var guardTime: Long = SystemClock.elapsedRealtime()

    private val JOB_FINISH_TIME = 30.toDuration(DurationUnit.SECONDS).inWholeMilliseconds

    fun scheduleJob() {
        LogUtil.info(TAG, "scheduler sdk version: ${Build.VERSION.SDK_INT}")
        kotlin.runCatching {
            // If the context is null the cast throws; runCatching catches it and logs "scheduler
            // failed".
            val scheduler = Utils.getApplicationContext()?.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            val jobComponentName = ComponentName(
                Utils.getApplicationContext()!!,
                // 小部件进程启动的JobService
                if (TextUtils.equals(Utils.getProcessName(), "com.hihonor.magichome:widget")) {
                    LogUtil.info(TAG, "Utils.getProcessName() : ${Utils.getProcessName()}")
                    WidgetSpecialTimeService::class.java
                } else {
                    LogUtil.info(TAG, "Utils.getProcessName() : ${Utils.getProcessName()}")
                    SpecialTimeService::class.java
                },
            )
            val jobBuilder = JobInfo.Builder(JOB_ID, jobComponentName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
            val persistableBundle = PersistableBundle().apply {
                putLong(JOB_CREATE_TIME, SystemClock.elapsedRealtime())
            }
            jobBuilder.setExtras(persistableBundle)
            // Expedited jobs exist from Android 12 (S); older versions use the
            // important-while-foreground flag instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                jobBuilder.setExpedited(true)
            } else {
                jobBuilder.setImportantWhileForeground(true)
            }
            scheduler.schedule(jobBuilder.build())
        }.onFailure {
            LogUtil.exception(TAG, "scheduler failed", it)
        }
    }


    /**
     * Returns true only after cancelling the job because process starts came too fast. Example:
     * recorded starts at 0, 20, 40, 60 and 80 s, and a new pid at 100 s finds the oldest 100 s
     * old, under 120 s. The job is cancelled, the oldest entry is dropped and the new pid is
     * appended. At 130 s the list would only rotate and false would be returned. A repeat call
     * from the same pid changes nothing.
     */
    @Synchronized
    fun recordProcessAndCheck(): Boolean {
        val pid = Process.myPid()
        val spPidRecord = SPUtils.getString(KEY_SP_PID_RECORD, null)
        // Storage that is missing or cannot be parsed becomes null and is treated as an empty
        // history.
        val pidRecord = spPidRecord.fromJson2(ProcessRecord::class.java)
        LogUtil.info(TAG, "record count: ${pidRecord?.records?.size}")
        if (pidRecord == null || pidRecord.records.isEmpty()) {
            LogUtil.info(TAG, "appendGuardTime count 0")
            val record = ProcessRecord(LinkedList())
            record.records.addLast(Record(pid, System.currentTimeMillis()))
            SPUtils.putString(KEY_SP_PID_RECORD, record.toJsonString())
            return false
        }

        // The pid is appended only if it differs from the last entry, so repeated calls within one
        // process are counted once.
        if (pidRecord.records.size < 5) {
            if (pidRecord.records.last().pid != pid) {
                pidRecord.records.addLast(Record(pid, System.currentTimeMillis()))
                SPUtils.putString(KEY_SP_PID_RECORD, pidRecord.toJsonString())
            }
            return false
        }

        if (pidRecord.records.last().pid != pid) {
            val firstRecord = pidRecord.records.first()
            if (System.currentTimeMillis() - firstRecord.startTime < 2.toDuration(DurationUnit.MINUTES).inWholeMilliseconds) {
                cancelJob()
                pidRecord.records.removeFirst()
                pidRecord.records.addLast(Record(pid, System.currentTimeMillis()))
                SPUtils.putString(KEY_SP_PID_RECORD, pidRecord.toJsonString())
                return true
            }
            pidRecord.records.removeFirst()
            pidRecord.records.addLast(Record(pid, System.currentTimeMillis()))
            SPUtils.putString(KEY_SP_PID_RECORD, pidRecord.toJsonString())
        }
        return false
    }

    /**
     * 守护时间延长30s，没有待执行的Job时重新调度
     */
    fun appendGuardTime() {
        // This takes the same object lock as the @Synchronized recordProcessAndCheck, and the lock
        // is reentrant, so the check and the guardTime update happen as one step.
        synchronized(this) {
            if (recordProcessAndCheck()) {
                return
            }
            LogUtil.info(TAG, "appendGuardTime: $JOB_FINISH_TIME")
            val nextTime = JOB_FINISH_TIME + SystemClock.elapsedRealtime()
            LogUtil.info(TAG, "appendGuardTime: nextTime $nextTime ,guardTime $guardTime")
            // The deadline is only ever extended. Example: at 1,000,000 ms nextTime is 1,030,000,
            // and a later deadline already set is kept.
            if (guardTime < nextTime) {
                guardTime = nextTime
            }
            val scheduler = Utils.getApplicationContext()?.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            val pendingJob: JobInfo? = scheduler.getPendingJob(JOB_ID)
            LogUtil.info(TAG, "appendGuardTime: pendingJob null ${pendingJob == null}")
            // A job already scheduled reads the new guardTime on its next check, so it is not
            // scheduled again.
            if (pendingJob == null) {
                scheduleJob()
            }
        }
    }

    fun cancelJob() {
        LogUtil.info(TAG, "cancelJob")
        // Unlike scheduleJob there is no runCatching here, so a null context makes this cast throw
        // to the caller.
        val scheduler = Utils.getApplicationContext()?.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        scheduler.cancel(JOB_ID)
    }

    private const val TAG = "GuardJobSchedulerUtil"
}
