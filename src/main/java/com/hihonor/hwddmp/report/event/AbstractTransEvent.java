package com.hihonor.hwddmp.report.event;

import com.hihonor.hwddmp.ddmpdfx.HiEventExProxy;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.report.DelayEventBean;
import com.hihonor.hwddmp.report.TransEventRecorder;

public abstract class AbstractTransEvent implements HiEventExProxy.ReportableProxy {
    private HiEventExProxy mEvent = null;

    /**
     * add delay data
     *
     * @param value delay value
     * @param what  delay type
     */
    public abstract void addDelay(int value, int what);

    public abstract void addDelay(TransEventRecorder recorder);

    public abstract void reset();

    /**
     * the method for re-calculate
     *
     * @param target target delay
     * @param value  add value
     */
    public void getAvg(DelayEventBean target, int value) {
        // Incremental running mean; the int cast drops the fraction. Example: delay 100, times 1,
        // value 201 gives 100 + 101 / 2 = 150 (150.5 cut down), then times becomes 2. With times 0
        // the result is exactly value.
        target.delay = (int) (target.delay + (double) (value - target.delay) / (target.times + 1));
        target.times += 1;
    }

    public HiEventExProxy getHiEventBean(ReportEvent.ReportType reportType) {
        // Built on the first call only; later calls return that same object whatever reportType
        // they pass.
        if (mEvent == null) {
            mEvent = new HiEventExProxy(reportType.getDfxCode());
        }
        return mEvent;
    }

    public void report() {
        // Reset runs only after reporting, so toHiEvent reads the collected values and the next
        // period starts empty.
        HiEventExProxy.reportHiView(this);
        reset();
    }
}
