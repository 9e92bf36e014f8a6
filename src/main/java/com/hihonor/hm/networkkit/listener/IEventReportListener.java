/*
 * A pair of callbacks that receive an EvenListerInfo when a report starts and when it ends.
 */
package com.hihonor.hm.networkkit.listener;

import com.hihonor.hm.networkkit.info.EvenListerInfo;

@Deprecated
public interface IEventReportListener {

    void onReportStart(EvenListerInfo info);

    void onReportEnd(EvenListerInfo info);

}
