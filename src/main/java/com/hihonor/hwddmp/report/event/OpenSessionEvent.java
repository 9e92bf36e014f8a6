/*
 * Averages open-session delays over eight connection kinds and builds one open-session-delay
 * report from them. Only the recorder overload records samples. A positive delay is classified by
 * the first matching recorder check and folded into that bucket's running mean through getAvg.
 * toHiEvent writes the valid means into the proxy cached by getHiEventBean, and report() hands
 * this object to reportHiView, then calls reset.
 */
package com.hihonor.hwddmp.report.event;

import com.hihonor.hwddmp.ddmpdfx.HiEventExProxy;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.report.DelayEventBean;
import com.hihonor.hwddmp.report.TransEventRecorder;
import com.hihonor.hwddmp.utils.LogUtil;

/**
 * the open session event
 */
public class OpenSessionEvent extends AbstractTransEvent {
    private final static String TAG = "OpenSessionEvent";
    private final DelayEventBean mWlan24G = new DelayEventBean();
    private final DelayEventBean mWlan5G = new DelayEventBean();
    private final DelayEventBean mP2PWlan = new DelayEventBean();
    private final DelayEventBean mNoP2pWlan = new DelayEventBean();
    private final DelayEventBean mP2PBr = new DelayEventBean();
    private final DelayEventBean mNoP2PBr = new DelayEventBean();
    private final DelayEventBean mBR = new DelayEventBean();
    private final DelayEventBean mNoBR = new DelayEventBean();

    @Override
    public void addDelay(int value, int what) {
        // cannot support me
    }

    @Override
    public void addDelay(TransEventRecorder recorder) {
        final int value = recorder.getDelayTime();
        LogUtil.i(TAG, "resolve open delay: " + value);
        // A delay of zero or less is only logged, never averaged, so the bucket counts track
        // positive samples alone.
        if (value <= 0) {
            return;
        }

        // The order matters: only the first true check takes the sample, so a recorder whose 2.4G
        // check holds is never counted under P2PWlan or BR, even if those also hold. A recorder
        // that matches none is logged as an error and dropped.
        if (recorder.isWlan24G()) {
            // With an average of 30 over 1 sample, a second value of 60 gives 30 + 30/2 = 45; the
            // result is truncated, so 61 would also give 45.
            getAvg(mWlan24G, value);
        } else if (recorder.isWlan5G()) {
            getAvg(mWlan5G, value);
        } else if (recorder.isP2pWlan()) {
            getAvg(mP2PWlan, value);
        } else if (recorder.isNoP2pWlan()) {
            getAvg(mNoP2pWlan, value);
        } else if (recorder.isP2pBr()) {
            getAvg(mP2PBr, value);
        } else if (recorder.isNoP2pBr()) {
            getAvg(mNoP2PBr, value);
        } else if (recorder.isBr()) {
            getAvg(mBR, value);
        } else if (recorder.isNoBr()) {
            getAvg(mNoBR, value);
        } else {
            LogUtil.e(TAG, "unsupport recorder type of connection: " + recorder);
        }
    }

    @Override
    public void reset() {
        // Covers all eight buckets; a bucket added to addDelay and toHiEvent needs a line here
        // too, since report() calls this after sending.
        mWlan24G.reset();
        mWlan5G.reset();
        mP2PWlan.reset();
        mNoP2pWlan.reset();
        mP2PBr.reset();
        mNoP2PBr.reset();
        mBR.reset();
        mNoBR.reset();
    }

    @Override
    public HiEventExProxy toHiEvent() {
        // Null when no bucket is valid; otherwise each valid bucket adds its own key to the same
        // cached proxy, so the result carries one to eight keys.
        HiEventExProxy eventBean = null;
        if (mWlan24G.valid()) {
            eventBean = getHiEventBean(ReportEvent.ReportType.OPEN_SESSION_DELAY);
            eventBean.putInt("Wlan24G", mWlan24G.delay);
        }

        if (mWlan5G.valid()) {
            eventBean = getHiEventBean(ReportEvent.ReportType.OPEN_SESSION_DELAY);
            eventBean.putInt("Wlan5G", mWlan5G.delay);
        }

        if (mP2PWlan.valid()) {
            eventBean = getHiEventBean(ReportEvent.ReportType.OPEN_SESSION_DELAY);
            eventBean.putInt("P2PWlan", mP2PWlan.delay);
        }

        if (mNoP2pWlan.valid()) {
            eventBean = getHiEventBean(ReportEvent.ReportType.OPEN_SESSION_DELAY);
            eventBean.putInt("NoP2pWlan", mNoP2pWlan.delay);
        }

        if (mP2PBr.valid()) {
            eventBean = getHiEventBean(ReportEvent.ReportType.OPEN_SESSION_DELAY);
            eventBean.putInt("P2PBr", mP2PBr.delay);
        }

        if (mNoP2PBr.valid()) {
            eventBean = getHiEventBean(ReportEvent.ReportType.OPEN_SESSION_DELAY);
            eventBean.putInt("NoP2PBr", mNoP2PBr.delay);
        }

        if (mBR.valid()) {
            eventBean = getHiEventBean(ReportEvent.ReportType.OPEN_SESSION_DELAY);
            eventBean.putInt("BR", mBR.delay);
        }

        if (mNoBR.valid()) {
            eventBean = getHiEventBean(ReportEvent.ReportType.OPEN_SESSION_DELAY);
            eventBean.putInt("NoBR", mNoBR.delay);
        }

        return eventBean;
    }

    @Override
    public String toString() {
        return "OpenSessionEvent{" +
                "mWlan24G=" + mWlan24G +
                ", mWlan5G=" + mWlan5G +
                ", mP2PWlan=" + mP2PWlan +
                ", mNoP2pWlan=" + mNoP2pWlan +
                ", mP2PBr=" + mP2PBr +
                ", mNoP2PBr=" + mNoP2PBr +
                ", mBR=" + mBR +
                ", mNoBR=" + mNoBR +
                '}';
    }
}
