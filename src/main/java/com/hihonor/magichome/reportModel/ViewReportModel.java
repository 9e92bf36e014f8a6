/*
 * Report body for news-browsing tasks; stamps taskType "4" and never asks for a dialog.
 */
package com.hihonor.magichome.reportModel;

import androidx.annotation.Keep;

/**
 * 描述：浏览资讯上报体实体
 *
 */
@Keep
public class ViewReportModel extends BaseReportModel {
    public ViewReportModel() {
        setTaskType("4");
    }

    @Override
    public boolean isShowDlg() {
        return false;
    }
}
