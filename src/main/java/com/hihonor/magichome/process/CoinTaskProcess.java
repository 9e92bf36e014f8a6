/*
 * Empty base class that the task handlers extend; its private fields are never assigned.
 */
package com.hihonor.magichome.process;

import com.hihonor.magichome.reportModel.BaseReportModel;

public class CoinTaskProcess {

    private boolean needReport;
    private BaseReportModel reportModel;

    public CoinTaskProcess() {

    }

}
