/*
 * Keeps a guard job running as a JobService and finishes it once a deadline passes. onStartJob
 * accepts only the guard job id. It returns true so the job stays active, and posts a delayed
 * message to a main-looper handler. Every 10 seconds the handler checks two limits: whether 10
 * minutes have passed since the creation time stored in the job extras, and whether
 * GuardJobSchedulerUtil's finish time has passed. If either has passed it calls jobFinished
 * without rescheduling; otherwise it posts itself again. onStopJob and onDestroy drop all pending
 * checks, so no check outlives the job or the service.
 */
package com.hihonor.sceneservice.util

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import org.koin.core.component.KoinComponent
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

@SuppressLint
/**
 * 一个特殊的启动服务，用于在指定的时间间隔后完成任务。
 */
class SpecialTimeService : JobService(), KoinComponent {

    companion object {
        private const val TAG = "SpecialTimeService"

        private const val MSG_WHAT_FINISH_JOB = 1

        /**
         * Only a job with this id is kept running; onStartJob ends any other id at once by
         * returning false.
         */
        private const val GUARD_JOB_ID = 16

        /**
         * Extras key for the creation time, which is subtracted from elapsedRealtime, so it must
         * be recorded on that clock.
         */
        private const val KEY_JOB_CREATE_TIME = "jobCreateTime"

        /**
         * Period between checks, so the job can end up to about 10 seconds past either deadline.
         */
        private val checkDelayMillis = 10.seconds.inWholeMilliseconds

        private val maxGuardMillis = 10.minutes.inWholeMilliseconds
    }

    /**
     * Handler for guarding job finish time.
     */
    private val guardHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what != MSG_WHAT_FINISH_JOB) {
                return
            }
            Logger.d(TAG, "check guard finish time")
            val jobId = msg.arg1
            if (jobId != GUARD_JOB_ID) {
                Logger.error(TAG, "invalid jobId $jobId")
                return
            }
            val jobParams = msg.obj
            // The type check lets jobParams be used as JobParameters below.
            if (jobParams == null || jobParams !is JobParameters) {
                Logger.error(TAG, "invalid job param")
                return
            }
            // A missing key yields 0, so the duration becomes the full time since boot, and the
            // job ends on the first check once the device has been up over 10 minutes.
            val jobCreateTime = jobParams.extras.getLong(KEY_JOB_CREATE_TIME, 0L)
            // Example: created at 1,000,000 ms and now 1,700,000 ms gives 700,000, which exceeds
            // 600,000, so the job finishes.
            val currentDuration = SystemClock.elapsedRealtime() - jobCreateTime
            val maxGuardMillis = SpecialTimeService.maxGuardMillis
            if (currentDuration > maxGuardMillis) {
                Logger.d(TAG, "finish at max guard time!")
                jobFinished(jobParams, false)
                return
            }
            val currentTime = SystemClock.elapsedRealtime()
            // Read on every check, so any change to this time takes effect at the next check; it
            // is compared with elapsedRealtime.
            val guardFinishTime = GuardJobSchedulerUtil.getGuardFinishTime()
            if (currentTime > guardFinishTime) {
                Logger.d(TAG, "finish at guard time!")
                jobFinished(jobParams, false)
                return
            }
            // A fresh message is needed because the handled one is recycled by the looper after
            // handleMessage returns.
            val newMessage = Message.obtain()
            newMessage.what = MSG_WHAT_FINISH_JOB
            newMessage.arg1 = jobId
            newMessage.obj = jobParams
            sendMessageDelayed(newMessage, checkDelayMillis)
        }
    }

    override fun onCreate() {
        super.onCreate()
        Logger.d(TAG, "onCreate")
        GuardJobSchedulerUtil.onGuardServiceCreated()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d(TAG, "onDestroy")
        // Null removes every pending check, so no jobFinished call runs after the service is gone.
        guardHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 在作业开始时运行
     * @param params 参数
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        Logger.d(TAG, "onStartJob ${params?.jobId}, jobCreateTime ${params?.extras?.getLong(KEY_JOB_CREATE_TIME)}")
        if (params == null) {
            Logger.error(TAG, "onStartJob JobParameters null")
            return false
        }
        val jobId = params.jobId
        if (jobId == GUARD_JOB_ID) {
            val message = Message.obtain()
            message.what = MSG_WHAT_FINISH_JOB
            message.arg1 = jobId
            message.obj = params
            // The first check runs 10 seconds after start, and returning true keeps the job active
            // until jobFinished is called.
            guardHandler.sendMessageDelayed(message, checkDelayMillis)
            return true
        }
        return false
    }

    /**
     * 在作业停止时运行。
     * @param params 参数
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        Logger.d(TAG, "onStopJob ${params?.jobId}")
        if (params == null) {
            return false
        }
        if (params.jobId == GUARD_JOB_ID) {
            // The system has already stopped the job, so pending checks are dropped; returning
            // false asks for no reschedule.
            guardHandler.removeCallbacksAndMessages(null)
        }
        return false
    }
}
