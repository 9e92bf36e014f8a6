package com.hihonor.magichome.reportModel;

import androidx.annotation.Keep;

/**
 * 描述：泛任务上报体实体
 *
 */
@Keep
public class DefaultReportModel extends BaseReportModel {
}
