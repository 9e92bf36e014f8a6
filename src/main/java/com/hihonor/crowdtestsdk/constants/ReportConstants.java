package com.hihonor.crowdtestsdk.constants;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 上报参数管理
 */
public class ReportConstants {
    /**
     * speaker版本
     */
    public static final String SPEAKER_VERSION = "speaker_version";

    /**
     * speaker app版本
     */
    public static final String SPEAKER_APP_VERSION = "speaker_app_version";

    /**
     * 允许用户上报的参数
     */
    public static final List<String> USER_REPORT_PARAM_LIST = Collections.unmodifiableList(
            Arrays.asList(SPEAKER_VERSION, SPEAKER_APP_VERSION));
}
