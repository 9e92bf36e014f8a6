/*
 * Runs the guard job. On start it keeps the job open and re-checks every 10 seconds on the main
 * thread. It finishes the job, without rescheduling, once the job is over 10 minutes old or
 * GuardJobSchedulerUtil.guardTime has passed. Creating the service records the process start, so
 * rapid restarts are counted. Stopping or destroying the service clears the pending checks.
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

@SuppressLint
class SpecialTimeService : JobService() {

    override fun onCreate() {
        super.onCreate()
        LogUtil.info(TAG, "onCreate")
        GuardJobSchedulerUtil.recordProcessAndCheck()
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.info(TAG, "onDestroy")
        guardHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Returning true tells the system the job keeps running until the handler calls jobFinished;
     * null params or other job ids are declined.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        LogUtil.info(TAG, "onStartJob ${params?.jobId}, jobCreateTime ${params?.extras?.getLong(GuardJobSchedulerUtil.JOB_CREATE_TIME)}")
        // 过滤非当前JOB
        if (params == null) {
            LogUtil.warn(TAG, "onStartJob JobParameters null")
            return false
        }
        if (params.jobId == GuardJobSchedulerUtil.JOB_ID) {
            val message = Message.obtain()
            message.arg1 = params.jobId
            message.obj = params
            message.what = 1
            guardHandler.sendMessageDelayed(message, GUARD_DELAY_MS)
            return true
        }
        return false
    }

    /**
     * Returning false means the system does not reschedule the stopped job.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        LogUtil.info(TAG, "onStopJob ${params?.jobId}")
        // 过滤非当前JOB
        if (params != null) {
            if (params.jobId == GuardJobSchedulerUtil.JOB_ID) {
                guardHandler.removeCallbacksAndMessages(null)
            }
        }
        return false
    }

    /**
     * This handler is bound to the main looper, so every check and jobFinished runs on the main
     * thread. Each message carries the job id and the JobParameters needed to finish the job.
     */
    private val guardHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                LogUtil.info(TAG, "check guard finish time")
                val jobId = msg.arg1
                if (jobId != GuardJobSchedulerUtil.JOB_ID) {
                    LogUtil.warn(TAG, "invalid jobId $jobId")
                    return
                }
                val param = msg.obj
                if (param == null || param !is JobParameters) {
                    LogUtil.warn(TAG, "invalid job param")
                    return
                }
                // A missing extra reads as 0, which makes the duration equal the whole uptime and
                // ends the job at once if the device has been up over 10 minutes. Example: a job
                // created at 100,000 ms and checked at 700,001 ms has run 600,001 ms, above the
                // 600,000 ms maximum.
                val jobCreateTime = param.extras.getLong(GuardJobSchedulerUtil.JOB_CREATE_TIME, 0L)
                val curTimeMs = SystemClock.elapsedRealtime()
                val durationFromJobCreate = curTimeMs - jobCreateTime
                // 超过最长守护时间或守护时间已到时结束Job，否则继续定时检查
                if (durationFromJobCreate > MAX_GUARD_MS) {
                    LogUtil.info(TAG, "finish at max guard time!")
                    jobFinished(param, false)
                    return
                }
                if (SystemClock.elapsedRealtime() > GuardJobSchedulerUtil.guardTime) {
                    LogUtil.info(TAG, "finish at guard time!")
                    jobFinished(param, false)
                    return
                }
                // A new message is needed because the handled one is recycled after handleMessage
                // returns.
                val newMsg = Message.obtain()
                newMsg.what = 1
                newMsg.arg1 = jobId
                newMsg.obj = param
                sendMessageDelayed(newMsg, GUARD_DELAY_MS)
            }
        }
    }

    companion object {
        private const val TAG = "SpecialTimeService"

        private val GUARD_DELAY_MS = 10.toDuration(DurationUnit.SECONDS).inWholeMilliseconds

        private val MAX_GUARD_MS = 10.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
    }
}
