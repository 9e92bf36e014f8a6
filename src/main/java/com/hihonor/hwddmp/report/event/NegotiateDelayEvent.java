/*
 * Averages negotiation delays for 2.4G WLAN, 5G WLAN and BR links and builds one negotiation-delay
 * report from them. Samples are recorded only through the recorder overload, because the integer
 * overload does nothing. Each positive delay is folded by getAvg into the running mean of the
 * first matching link. toHiEvent then copies the valid means into the cached proxy, and report()
 * sends them and resets.
 */
package com.hihonor.hwddmp.report.event;

import com.hihonor.hwddmp.ddmpdfx.HiEventExProxy;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.report.DelayEventBean;
import com.hihonor.hwddmp.report.TransEventRecorder;
import com.hihonor.hwddmp.utils.LogUtil;

/**
 * the negotiate delay event
 */
public class NegotiateDelayEvent extends AbstractTransEvent {
    private final static String TAG = "NegotiateDelayEvent";
    private final DelayEventBean mWlan24g = new DelayEventBean();
    private final DelayEventBean mWlan5g = new DelayEventBean();
    private final DelayEventBean mBR = new DelayEventBean();

    @Override
    public void addDelay(int value, int what) {
        // cannot support me
    }

    @Override
    public void addDelay(TransEventRecorder recorder) {
        int value = recorder.getDelayTime();
        LogUtil.i(TAG, "resolve negotiate delay: " + value);
        // Zero or negative delays are dropped, so they never pull an average down or count as a
        // sample.
        if (value <= 0) {
            return;
        }

        // Only the first true check takes the sample, so a recorder matching several link kinds is
        // counted once, under the earliest match.
        if (recorder.isWlan24G()) {
            getAvg(mWlan24g, value);
        } else if (recorder.isWlan5G()) {
            getAvg(mWlan5g, value);
        } else if (recorder.isBr()) {
            getAvg(mBR, value);
        } else {
            LogUtil.i(TAG, "unsupported negotiate type");
        }
    }

    @Override
    public void reset() {
        mBR.reset();
        mWlan5g.reset();
        mWlan24g.reset();
    }

    @Override
    public HiEventExProxy toHiEvent() {
        // Returns null if no bucket is valid; otherwise the keys are written in BR, Wlan24G,
        // Wlan5G order onto one reused proxy.
        HiEventExProxy eventExProxy = null;
        if (mBR.valid()) {
            eventExProxy = getHiEventBean(ReportEvent.ReportType.TRANS_NEGO_DELAY);
            eventExProxy.putInt("BR", mBR.delay);
        }

        if (mWlan24g.valid()) {
            eventExProxy = getHiEventBean(ReportEvent.ReportType.TRANS_NEGO_DELAY);
            eventExProxy.putInt("Wlan24G", mWlan24g.delay);
        }

        if (mWlan5g.valid()) {
            eventExProxy = getHiEventBean(ReportEvent.ReportType.TRANS_NEGO_DELAY);
            eventExProxy.putInt("Wlan5G", mWlan5g.delay);
        }

        return eventExProxy;
    }

    @Override
    public String toString() {
        return "NegotiateDelayEvent{" +
                "mWlan24g=" + mWlan24g +
                ", mWlan5g=" + mWlan5g +
                ", mBR=" + mBR +
                '}';
    }
}
