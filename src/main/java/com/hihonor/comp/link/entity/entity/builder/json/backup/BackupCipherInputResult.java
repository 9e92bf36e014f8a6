/*
 * Holds the fastjson-mapped state of failed input attempts: the error count, the delay step, the
 * delay in minutes and the epoch-millisecond time when input is allowed again.
 * updateDelayCountAndNextTime derives the last three from a delay step, doubling the wait with
 * each step up to a cap.
 */
package com.hihonor.comp.link.entity.entity.builder.json.backup;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.common.lib.log.LogUtil;

/**
 * 备份接口结果实体类
 *
 */
public class BackupCipherInputResult {
    /**
     * 最大延迟次数
     */
    public static final int MAX_DELAY_COUNT = 7;

    /**
     * 初始值，延时初始化是1分钟
     */
    public static final int INIT_DELAY_MIN = 1;

    /**
     * 延迟时间基础
     */
    public static final int BASE = 2;

    private static final String TAG = BackupCipherInputResult.class.getSimpleName();

    /**
     * 错误尝试的次数
     */
    @JSONField(name = "errCount")
    private int errCount;

    /**
     * 错误次数的延迟值
     */
    @JSONField(name = "delayCount")
    private int delayCount;

    /**
     * 延迟时间多少分钟
     */
    @JSONField(name = "delayMin")
    private int delayMin;

    /**
     * 下次输入可以输入的时间
     */
    @JSONField(name = "nextTime")
    private long nextInputTime;

    /**
     * Starts with zero errors; the delay fields stay 0 until updateDelayCountAndNextTime runs.
     */
    public BackupCipherInputResult() {
        this(0);
    }

    public BackupCipherInputResult(int errCount) {
        this.errCount = errCount;
    }

    public int getDelayCount() {
        return delayCount;
    }

    public int getDelayMin() {
        return delayMin;
    }

    public int getErrCount() {
        return errCount;
    }

    public long getNextInputTime() {
        return nextInputTime;
    }

    public void setDelayCount(int delayCount) {
        this.delayCount = delayCount;
    }

    public void setDelayMin(int delayMin) {
        this.delayMin = delayMin;
    }

    public void setErrCount(int errCount) {
        this.errCount = errCount;
    }

    public void setNextInputTime(long nextInputTime) {
        this.nextInputTime = nextInputTime;
    }

    /**
     * Caps the step at MAX_DELAY_COUNT and waits 2^(step-1) minutes: step 3 gives 4 minutes, and
     * any step of 7 or more gives 64. A step of 0 gives Math.pow(2, -1) = 0.5, which the cast
     * turns into 0 minutes, so nextInputTime becomes now; negative steps also give 0.
     */
    public void updateDelayCountAndNextTime(int delayNum) {
        this.delayCount = Math.min(delayNum, MAX_DELAY_COUNT);
        this.delayMin = (int) (Math.pow(BASE, delayCount - 1));
        LogUtil.info(TAG, "updateDelayCountAndNextTime delayCount =", delayCount, ",delayMin =", delayMin);
        // The long cast keeps the minutes-to-milliseconds product in long arithmetic; 64 minutes
        // adds 3,840,000 ms.
        this.nextInputTime = System.currentTimeMillis() + ((long) delayMin * 60000L);
    }
}
