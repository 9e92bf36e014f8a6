/*
 * Keeps running averages of file send rates for each network kind and turns them into one
 * file-transfer-rate report. Each sample passed to addDelay with a type code is folded into its
 * bucket's mean by the inherited getAvg. toHiEvent writes each valid bucket's average under its
 * own key, and report() hands this object to reportHiView before reset clears the buckets.
 */
package com.hihonor.hwddmp.report.event;

import com.hihonor.hwddmp.ddmpdfx.HiEventExProxy;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.report.DelayEventBean;
import com.hihonor.hwddmp.report.TransEventRecorder;
import com.hihonor.hwddmp.utils.LogUtil;

public class DFileSendRateEvent extends AbstractTransEvent {
    private final static String TAG = "DFileSendRateEvent";
    private final DelayEventBean mRateP2p = new DelayEventBean();
    private final DelayEventBean mRate24g = new DelayEventBean();
    private final DelayEventBean mRate5g = new DelayEventBean();
    private final DelayEventBean mRateBr = new DelayEventBean();

    @Override
    public void addDelay(int value, int type) {
        LogUtil.i(TAG, "add delay: " + value);
        // type 1: 2.4G network, type 2: P2P
        if (type == 1) {
            // The mean is truncated to int: with an average of 100 over 1 sample, a new value of
            // 200 gives 100 + 100/2 = 150 and a count of 2.
            getAvg(mRate24g, value);
        } else if (type == 2) {
            getAvg(mRateP2p, value);
        } else {
            LogUtil.e(TAG, "this is not support now: " + type);
        }
    }

    @Override
    public void addDelay(TransEventRecorder recorder) {}

    @Override
    public void reset() {
        mRate5g.reset();
        mRate24g.reset();
        mRateBr.reset();
        mRateP2p.reset();
    }

    @Override
    public HiEventExProxy toHiEvent() {
        // Stays null when no bucket is valid; otherwise every put goes to the one proxy that
        // getHiEventBean creates once and then reuses.
        HiEventExProxy eventBean = null;
        if (mRate24g.valid()) {
            eventBean = getHiEventBean(ReportEvent.ReportType.FILE_TRANS_RATE);
            eventBean.putInt("Rate24G", mRate24g.delay);
        }

        if (mRate5g.valid()) {
            eventBean = getHiEventBean(ReportEvent.ReportType.FILE_TRANS_RATE);
            eventBean.putInt("Rate5G", mRate5g.delay);
        }

        if (mRateP2p.valid()) {
            eventBean = getHiEventBean(ReportEvent.ReportType.FILE_TRANS_RATE);
            eventBean.putInt("RateP2P", mRateP2p.delay);
        }

        if (mRateBr.valid()) {
            eventBean = getHiEventBean(ReportEvent.ReportType.FILE_TRANS_RATE);
            eventBean.putInt("RateBR", mRateBr.delay);
        }

        return eventBean;
    }
}
