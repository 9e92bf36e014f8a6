/*
 * Accumulates transfer delays into 25 DelayEventBean buckets, one for each link type and size
 * class. It turns the buckets that report valid into TRANS_DATA_DELAY event fields or into a log
 * string. addDelay(TransEventRecorder) drops delays of zero or less and picks the link type from
 * the first of five recorder checks that holds. The matching resolve method then picks the size
 * class and hands the delay to getAvg for that bucket. The per-link ToHiEvent helpers, toString
 * and its two deal helpers only read the buckets, and reset calls reset on every bucket.
 */
package com.hihonor.hwddmp.report.event;

import com.hihonor.hwddmp.ddmpdfx.HiEventExProxy;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.report.DelayEventBean;
import com.hihonor.hwddmp.report.TransEventRecorder;
import com.hihonor.hwddmp.utils.LogUtil;

/**
 * transception delay report event
 *
 */
public class TransDelayEvent extends AbstractTransEvent {

    private static final String TAG = "TransDelayEvent";

    /**
     * Br buckets, one per size class in field order 1k, 10k, 100k, 380k and 380kp. The 380kp
     * bucket takes every Br delay whose size matched none of the is1kSize to is380kSize checks.
     * resolveBr writes them; brToHiEvent and toString read them.
     */
    private final DelayEventBean mBr1k = new DelayEventBean();

    private final DelayEventBean mBr10k = new DelayEventBean();

    private final DelayEventBean mBr100k = new DelayEventBean();

    private final DelayEventBean mBr380k = new DelayEventBean();

    private final DelayEventBean mBr380kp = new DelayEventBean();

    /**
     * P2p buckets, filled by resolveP2p with the same five-way size split. dealP2pString logs them
     * together with the P2p5G buckets below, and p2pToHiEvent reports them.
     */
    private final DelayEventBean mP2p1k = new DelayEventBean();

    private final DelayEventBean mP2p10k = new DelayEventBean();

    private final DelayEventBean mP2p100k = new DelayEventBean();

    private final DelayEventBean mP2p380k = new DelayEventBean();

    private final DelayEventBean mP2p380kp = new DelayEventBean();

    /**
     * P2p5G buckets, filled by resolveP2p5G and read by p2p5ToHiEvent and dealP2pString.
     */
    private final DelayEventBean mP2p51k = new DelayEventBean();

    private final DelayEventBean mP2p510k = new DelayEventBean();

    private final DelayEventBean mP2p5100k = new DelayEventBean();

    private final DelayEventBean mP2p5380k = new DelayEventBean();

    private final DelayEventBean mP2p5380kp = new DelayEventBean();

    /**
     * W24G buckets, filled by resolveW24G and read by w24gToHiEvent. dealWlanString logs them
     * together with the W5G buckets.
     */
    private final DelayEventBean mW241k = new DelayEventBean();

    private final DelayEventBean mW2410k = new DelayEventBean();

    private final DelayEventBean mW24100k = new DelayEventBean();

    private final DelayEventBean mW24380k = new DelayEventBean();

    private final DelayEventBean mW24380kp = new DelayEventBean();

    /**
     * W5G buckets, filled by resolveW5G and read by w5gToHiEvent and dealWlanString.
     */
    private final DelayEventBean mW51k = new DelayEventBean();

    private final DelayEventBean mW510k = new DelayEventBean();

    private final DelayEventBean mW5100k = new DelayEventBean();

    private final DelayEventBean mW5380k = new DelayEventBean();

    private final DelayEventBean mW5380kp = new DelayEventBean();

    public TransDelayEvent() {
    }

    @Override
    public void addDelay(int delay, int size) {

    }

    /**
     * Routes one recorded transfer to a single bucket. The delay is read from the recorder once
     * and passed on, so the resolve methods query the recorder only for its size class.
     */
    @Override
    public void addDelay(TransEventRecorder recorder) {
        int delay = recorder.getDelayTime();
        LogUtil.i("TransDelayEvent", "resolve trans delay: " + delay);
        // A delay of zero or less is logged above but never reaches a bucket, so such transfers
        // leave every bucket unchanged.
        if (delay <= 0) {
            return;
        }
        // The link checks run in this order and the first true one wins, so a recorder for which
        // several checks hold lands in the earliest matching group. If none holds, only a log line
        // is written and no bucket changes.
        if (recorder.isTransBr()) {
            resolveBr(recorder, delay);
        } else if (recorder.isTransP2p()) {
            resolveP2p(recorder, delay);
        } else if (recorder.isTransP2p5G()) {
            resolveP2p5G(recorder, delay);
        } else if (recorder.isTransW24G()) {
            resolveW24G(recorder, delay);
        } else if (recorder.isTransW5G()) {
            resolveW5G(recorder, delay);
        } else {
            LogUtil.i("TransDelayEvent", "error type of recorder");
        }
    }

    /**
     * Builds the Br part of the report. For each Br bucket that reports valid, it fetches the
     * TRANS_DATA_DELAY event bean from getHiEventBean and puts that bucket's delay under its own
     * key, BR1K through BR380KP. Returns null when no Br bucket is valid; otherwise it returns the
     * bean from the last getHiEventBean call.
     */
    private HiEventExProxy brToHiEvent() {
        HiEventExProxy tmp = null;
        if (mBr1k.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("BR1K", mBr1k.delay);
        }
        if (mBr10k.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("BR10K", mBr10k.delay);
        }
        if (mBr100k.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("BR100K", mBr100k.delay);
        }
        if (mBr380k.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("BR380K", mBr380k.delay);
        }
        if (mBr380kp.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("BR380KP", mBr380kp.delay);
        }
        return tmp;
    }

    /**
     * Appends a name=delay entry for each valid P2p bucket and then for each valid P2p5G bucket,
     * in field order, each entry closed by a quote and a comma. Buckets that are not valid add
     * nothing to the builder.
     */
    private void dealP2pString(StringBuilder builder) {
        if (mP2p1k.valid()) {
            builder.append("mP2p1k=");
            builder.append(mP2p1k.delay);
            builder.append("',");
        }
        if (mP2p10k.valid()) {
            builder.append("mP2p10k=");
            builder.append(mP2p10k.delay);
            builder.append("',");
        }
        if (mP2p100k.valid()) {
            builder.append("mP2p100k=");
            builder.append(mP2p100k.delay);
            builder.append("',");
        }
        if (mP2p380k.valid()) {
            builder.append("mP2p380k=");
            builder.append(mP2p380k.delay);
            builder.append("',");
        }
        if (mP2p380kp.valid()) {
            builder.append("mP2p380kp=");
            builder.append(mP2p380kp.delay);
            builder.append("',");
        }
        if (mP2p51k.valid()) {
            builder.append("mP2p51k=");
            builder.append(mP2p51k.delay);
            builder.append("',");
        }
        if (mP2p510k.valid()) {
            builder.append("mP2p510k=");
            builder.append(mP2p510k.delay);
            builder.append("',");
        }
        if (mP2p5100k.valid()) {
            builder.append("mP2p5100k=");
            builder.append(mP2p5100k.delay);
            builder.append("',");
        }
        if (mP2p5380k.valid()) {
            builder.append("mP2p5380k=");
            builder.append(mP2p5380k.delay);
            builder.append("',");
        }
        if (mP2p5380kp.valid()) {
            builder.append("mP2p5380kp=");
            builder.append(mP2p5380kp.delay);
            builder.append("',");
        }
    }

    /**
     * Uses the same entry format as dealP2pString, covering the W24G buckets followed by the W5G
     * buckets.
     */
    private void dealWlanString(StringBuilder builder) {
        if (mW241k.valid()) {
            builder.append("mW241k=");
            builder.append(mW241k.delay);
            builder.append("',");
        }
        if (mW2410k.valid()) {
            builder.append("mW2410k=");
            builder.append(mW2410k.delay);
            builder.append("',");
        }
        if (mW24100k.valid()) {
            builder.append("mW24100k=");
            builder.append(mW24100k.delay);
            builder.append("',");
        }
        if (mW24380k.valid()) {
            builder.append("mW24380k=");
            builder.append(mW24380k.delay);
            builder.append("',");
        }
        if (mW24380kp.valid()) {
            builder.append("mW24380kp=");
            builder.append(mW24380kp.delay);
            builder.append("',");
        }
        if (mW51k.valid()) {
            builder.append("mW51k=");
            builder.append(mW51k.delay);
            builder.append("',");
        }
        if (mW510k.valid()) {
            builder.append("mW510k=");
            builder.append(mW510k.delay);
            builder.append("',");
        }
        if (mW5100k.valid()) {
            builder.append("mW5100k=");
            builder.append(mW5100k.delay);
            builder.append("',");
        }
        if (mW5380k.valid()) {
            builder.append("mW5380k=");
            builder.append(mW5380k.delay);
            builder.append("',");
        }
        if (mW5380kp.valid()) {
            builder.append("mW5380kp=");
            builder.append(mW5380kp.delay);
            builder.append("',");
        }
    }

    /**
     * Same pattern as brToHiEvent for the P2p5G buckets, with keys P2P51K through P2P5380KP.
     * Returns null when none of them is valid.
     */
    private HiEventExProxy p2p5ToHiEvent() {
        HiEventExProxy tmp = null;
        if (mP2p51k.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("P2P51K", mP2p51k.delay);
        }
        if (mP2p510k.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("P2P510K", mP2p510k.delay);
        }
        if (mP2p5100k.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("P2P5100K", mP2p5100k.delay);
        }
        if (mP2p5380k.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("P2P5380K", mP2p5380k.delay);
        }
        if (mP2p5380kp.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("P2P5380KP", mP2p5380kp.delay);
        }
        return tmp;
    }

    /**
     * Same pattern as brToHiEvent for the P2p buckets, with keys P2P1K through P2P380KP. Returns
     * null when none of them is valid.
     */
    private HiEventExProxy p2pToHiEvent() {
        HiEventExProxy tmp = null;
        if (mP2p1k.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("P2P1K", mP2p1k.delay);
        }
        if (mP2p10k.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("P2P10K", mP2p10k.delay);
        }
        if (mP2p100k.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("P2P100K", mP2p100k.delay);
        }
        if (mP2p380k.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("P2P380K", mP2p380k.delay);
        }
        if (mP2p380kp.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("P2P380KP", mP2p380kp.delay);
        }
        return tmp;
    }

    /**
     * Picks the Br size bucket by the first size check that holds. The final else catches any size
     * the four checks reject, so every positive Br delay reaching here goes to getAvg for exactly
     * one bucket.
     */
    private void resolveBr(TransEventRecorder recorder, int delay) {
        if (recorder.is1kSize()) {
            getAvg(mBr1k, delay);
        } else if (recorder.is10kSize()) {
            getAvg(mBr10k, delay);
        } else if (recorder.is100kSize()) {
            getAvg(mBr100k, delay);
        } else if (recorder.is380kSize()) {
            getAvg(mBr380k, delay);
        } else {
            getAvg(mBr380kp, delay);
        }
    }

    /**
     * Same size split as resolveBr, into the P2p buckets.
     */
    private void resolveP2p(TransEventRecorder recorder, int delay) {
        if (recorder.is1kSize()) {
            getAvg(mP2p1k, delay);
        } else if (recorder.is10kSize()) {
            getAvg(mP2p10k, delay);
        } else if (recorder.is100kSize()) {
            getAvg(mP2p100k, delay);
        } else if (recorder.is380kSize()) {
            getAvg(mP2p380k, delay);
        } else {
            getAvg(mP2p380kp, delay);
        }
    }

    /**
     * Same size split as resolveBr, into the P2p5G buckets.
     */
    private void resolveP2p5G(TransEventRecorder recorder, int delay) {
        if (recorder.is1kSize()) {
            getAvg(mP2p51k, delay);
        } else if (recorder.is10kSize()) {
            getAvg(mP2p510k, delay);
        } else if (recorder.is100kSize()) {
            getAvg(mP2p5100k, delay);
        } else if (recorder.is380kSize()) {
            getAvg(mP2p5380k, delay);
        } else {
            getAvg(mP2p5380kp, delay);
        }
    }

    /**
     * Same size split as resolveBr, into the W24G buckets.
     */
    private void resolveW24G(TransEventRecorder recorder, int delay) {
        if (recorder.is1kSize()) {
            getAvg(mW241k, delay);
        } else if (recorder.is10kSize()) {
            getAvg(mW2410k, delay);
        } else if (recorder.is100kSize()) {
            getAvg(mW24100k, delay);
        } else if (recorder.is380kSize()) {
            getAvg(mW24380k, delay);
        } else {
            getAvg(mW24380kp, delay);
        }
    }

    /**
     * Same size split as resolveBr, into the W5G buckets.
     */
    private void resolveW5G(TransEventRecorder recorder, int delay) {
        if (recorder.is1kSize()) {
            getAvg(mW51k, delay);
        } else if (recorder.is10kSize()) {
            getAvg(mW510k, delay);
        } else if (recorder.is100kSize()) {
            getAvg(mW5100k, delay);
        } else if (recorder.is380kSize()) {
            getAvg(mW5380k, delay);
        } else {
            getAvg(mW5380kp, delay);
        }
    }

    /**
     * Same pattern as brToHiEvent for the W24G buckets, with keys W241K through W24380KP. Returns
     * null when none of them is valid.
     */
    private HiEventExProxy w24gToHiEvent() {
        HiEventExProxy tmp = null;
        if (mW241k.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("W241K", mW241k.delay);
        }
        if (mW2410k.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("W2410K", mW2410k.delay);
        }
        if (mW24100k.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("W24100K", mW24100k.delay);
        }
        if (mW24380k.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("W24380K", mW24380k.delay);
        }
        if (mW24380kp.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("W24380KP", mW24380kp.delay);
        }
        return tmp;
    }

    /**
     * Same pattern as brToHiEvent for the W5G buckets, with keys W51K through W5380KP. Returns
     * null when none of them is valid.
     */
    private HiEventExProxy w5gToHiEvent() {
        HiEventExProxy tmp = null;
        if (mW51k.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("W51K", mW51k.delay);
        }
        if (mW510k.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("W510K", mW510k.delay);
        }
        if (mW5100k.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("W5100K", mW5100k.delay);
        }
        if (mW5380k.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("W5380K", mW5380k.delay);
        }
        if (mW5380kp.valid()) {
            tmp = getHiEventBean(ReportEvent.ReportType.TRANS_DATA_DELAY);
            tmp.putInt("W5380KP", mW5380kp.delay);
        }
        return tmp;
    }

    /**
     * Calls reset on each of the 25 buckets. A new bucket field has to be added here as well as to
     * a resolve method, toString and its ToHiEvent helper, or its value would carry across resets.
     */
    @Override
    public void reset() {
        mBr1k.reset();
        mBr10k.reset();
        mBr100k.reset();
        mBr380k.reset();
        mBr380k.reset();
        mBr380kp.reset();
        mP2p1k.reset();
        mP2p10k.reset();
        mP2p100k.reset();
        mP2p380k.reset();
        mP2p380kp.reset();
        mP2p51k.reset();
        mP2p510k.reset();
        mP2p5100k.reset();
        mP2p5380k.reset();
        mP2p5380kp.reset();
        mW241k.reset();
        mW2410k.reset();
        mW24100k.reset();
        mW24380k.reset();
        mW24380kp.reset();
        mW51k.reset();
        mW510k.reset();
        mW5100k.reset();
        mW5380k.reset();
        mW5380kp.reset();
    }

    @Override
    public HiEventExProxy toHiEvent() {
        HiEventExProxy res = null;
        res = brToHiEvent();
        res = p2pToHiEvent();
        res = p2p5ToHiEvent();
        res = w24gToHiEvent();
        res = w5gToHiEvent();
        return res;
    }

    /**
     * Lists only the valid buckets, in the order Br, P2p, P2p5G, W24G, W5G. Example: with only
     * mBr1k valid at delay 12, the result is TransDelayEvent['mBr1k=12',].
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("TransDelayEvent['");
        if (mBr1k.valid()) {
            builder.append("mBr1k=");
            builder.append(mBr1k.delay);
            builder.append("',");
        }
        if (mBr10k.valid()) {
            builder.append("mBr10K=");
            builder.append(mBr10k.delay);
            builder.append("',");
        }
        if (mBr100k.valid()) {
            builder.append("mBr100k=");
            builder.append(mBr100k.delay);
            builder.append("',");
        }
        if (mBr380k.valid()) {
            builder.append("mBr380k=");
            builder.append(mBr380k.delay);
            builder.append("',");
        }
        if (mBr380kp.valid()) {
            builder.append("mBr380kp=");
            builder.append(mBr380kp.delay);
            builder.append("',");
        }
        // Both helpers append to the same builder, so their entries follow the Br entries directly
        // and come before the closing bracket.
        dealP2pString(builder);
        dealWlanString(builder);
        builder.append("]");
        return builder.toString();
    }
}
