/*
 * Keeps a scheduled job open until a guard deadline passes, then finishes it. onStartJob accepts
 * only job 16 and posts a check message to a main-looper handler. The handler re-posts that check
 * every 10 seconds. It finishes the job once 10 minutes have passed since the job's
 * "jobCreateTime" extra, or once elapsedRealtime passes GuardJobSchedulerUtil.guardTime. onStopJob
 * and onDestroy drop every queued check, so jobFinished is not called after either of them.
 */
package com.hihonor.guardjobutil.util

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@SuppressLint("")
class WidgetSpecialTimeService : JobService() {
    companion object {
        private const val TAG = "SpecialTimeService"
        private const val JOB_ID = 16
        /**
         * 10 seconds converts to 10000 ms, the gap between two checks.
         */
        private val checkDelayMillis = 10.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
        /**
         * 10 minutes converts to 600000 ms, the upper bound measured from the job's creation time.
         */
        private val maxGuardTimeMillis = 10.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
    }
    private val guardHandler = @SuppressLint("")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                LogUtil.info(TAG, "check guard finish time")
                val jobId = msg.arg1
                if (jobId != 16) {
                    LogUtil.warn(TAG, "invalid jobId $jobId")
                    return
                }
                // Messages for a job other than 16, or without JobParameters, end the check loop
                // without finishing the job.
                if (msg.obj == null || msg.obj !is JobParameters) {
                    LogUtil.warn(TAG, "invalid job param")
                    return
                }

                val jobParameters = msg.obj as JobParameters
                val jodCreateTime = jobParameters.extras.getLong("jobCreateTime", 0)
                // When the extra is absent, the creation time reads as 0, so the bound is measured
                // from boot. For example, a check 700000 ms after boot finishes the job at once.
                if (SystemClock.elapsedRealtime() - jodCreateTime > maxGuardTimeMillis) {
                    LogUtil.info(TAG, "finish at max guard time!")
                    // Passing false for reschedule means JobScheduler does not run this job again
                    // after it finishes.
                    jobFinished(jobParameters, false)
                    return
                } else if (SystemClock.elapsedRealtime() > GuardJobSchedulerUtil.guardTime) {
                    LogUtil.info(TAG, "finish at guard time!")
                    jobFinished(jobParameters, false)
                    return
                }

                // A fresh message is built because the handled one is recycled once handleMessage
                // returns.
                val checkMsg = Message.obtain().apply {
                    what = 1
                    arg1 = jobId
                    obj = msg.obj
                }
                sendMessageDelayed(checkMsg, checkDelayMillis)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        LogUtil.info(TAG, "onCreate")
        // This runs on each service creation, before any job is started.
        GuardJobSchedulerUtil.recordProcessAndCheck()
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.info(TAG, "onDestroy")
        // Clears pending checks so the handler holds no JobParameters after the service ends.
        guardHandler.removeCallbacksAndMessages(null)
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        LogUtil.info(TAG, "onStartJob ${params?.jobId}, jobCreateTime ${params?.extras?.getLong("jobCreateTime")}")
        if (params == null) {
            LogUtil.warn(TAG, "onStartJob JobParameters null")
            return false
        }

        val jobId = params.jobId
        if (jobId == JOB_ID) {
            val startCheckMsg = Message.obtain().apply {
                what = 1
                arg1 = jobId
                obj = params
            }
            guardHandler.sendMessageDelayed(startCheckMsg, checkDelayMillis)
            // Returning true tells JobScheduler the work continues on the handler until
            // jobFinished is called.
            return true
        }

        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        LogUtil.info(TAG, "onStopJob ${params?.jobId}")
        params?.let {
            if (it.jobId == JOB_ID) {
                // Passing null removes every queued check for this handler, not only this job's.
                guardHandler.removeCallbacksAndMessages(null)
            }
        }
        // Returning false asks JobScheduler not to retry a job it stopped.
        return false
    }
}
