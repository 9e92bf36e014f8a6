/*
 * Sorts IPC transfer delays into five DelayEventBean buckets by payload size. The buckets that
 * report valid are then reported as TRANS_DATA_IPC_DELAY event fields. addDelay(int, int) fills
 * the buckets through getAvg and logs the whole event after each call. toHiEvent reads the buckets
 * and reset clears them.
 */
package com.hihonor.hwddmp.report.event;

import com.hihonor.hwddmp.ddmpdfx.HiEventExProxy;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.report.DelayEventBean;
import com.hihonor.hwddmp.report.TransEventRecorder;
import com.hihonor.hwddmp.utils.LogUtil;

/**
 * Ipc transfer delay event
 *
 */
public class TransIpcDelayEvent extends AbstractTransEvent {

    private static final String TAG = "TransIpcDelayEvent";

    /**
     * Size buckets with exclusive upper bounds of 1024, 10240, 102400 and 389120 bytes, plus
     * mData380kp for anything larger.
     */
    private final DelayEventBean mData1k = new DelayEventBean();

    private final DelayEventBean mData10k = new DelayEventBean();

    private final DelayEventBean mData100k = new DelayEventBean();

    private final DelayEventBean mData380k = new DelayEventBean();

    private final DelayEventBean mData380kp = new DelayEventBean();

    public TransIpcDelayEvent() {
    }

    /**
     * The size bounds are exclusive: 1023 goes to mData1k, 1024 goes to mData10k, and 1024 * 380 =
     * 389120 itself goes to mData380kp. A negative size lands in mData1k. The delay is passed to
     * getAvg without a check here.
     */
    @Override
    public void addDelay(int delay, int size) {
        if (size < 1024) {
            getAvg(mData1k, delay);
        } else if (size < 10240) {
            getAvg(mData10k, delay);
        } else if (size < 102400) {
            getAvg(mData100k, delay);
        } else if (size < (1024 * 380)) {
            getAvg(mData380k, delay);
        } else {
            getAvg(mData380kp, delay);
        }
        // Logs through toString, which concatenates the toString of each of the five buckets.
        LogUtil.i(TAG, "trans ipc event: " + this);
    }

    @Override
    public void addDelay(TransEventRecorder recorder) {
    }

    @Override
    public void reset() {
        mData1k.reset();
        mData10k.reset();
        mData100k.reset();
        mData380k.reset();
        mData380kp.reset();
    }

    /**
     * For each valid bucket, it fetches the event bean for TRANS_DATA_IPC_DELAY and puts that
     * bucket's delay under a key from Data1k through Data380kp. Returns null when no bucket is
     * valid.
     */
    @Override
    public HiEventExProxy toHiEvent() {
        LogUtil.i(TAG, "hi event to hex");
        HiEventExProxy tmp = null;
        if (mData1k.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_IPC_DELAY);
            tmp.putInt("Data1k", mData1k.delay);
        }
        if (mData10k.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_IPC_DELAY);
            tmp.putInt("Data10k", mData10k.delay);
        }
        if (mData100k.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_IPC_DELAY);
            tmp.putInt("Data100k", mData100k.delay);
        }
        if (mData380k.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_IPC_DELAY);
            tmp.putInt("Data380k", mData380k.delay);
        }
        if (mData380kp.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_IPC_DELAY);
            tmp.putInt("Data380kp", mData380kp.delay);
        }
        return tmp;
    }

    @Override
    public String toString() {
        return "TransIpcDelayEvent{"
                + "mData1k=" + mData1k
                + ", mData10k=" + mData10k
                + ", mData100k=" + mData100k
                + ", mData380k=" + mData380k
                + ", mData380kp=" + mData380kp
                + '}';
    }
}
