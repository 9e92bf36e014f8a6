/*
 * Each HonorTimer starts its own Timer thread when constructed and keeps a public TimerTask slot,
 * initially null, for callers to assign.
 */
package com.hihonor.magichome.base.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时器工具
 */
public class TimerUtil {
    /**
     * 定时器
     */
    public static class HonorTimer {
        public final Timer timer;
        public TimerTask task;

        /**
         * 构造方法
         */
        public HonorTimer() {
            this.timer = new Timer();
            this.task = null;
        }
    }
}
