package com.hihonor.parentcontrol.parentaar.minors;

/**
 * minors model conversion constants
 */
public class MinorConstants {
    /**
     * CHILD AGE GROUP default value
     */
    public static final String VALUE_CHILD_AGE_GROUP_NOT_SET = "0";

    /**
     * older versions do not have related values for CHILD AGE GROUP.
     */
    public static final String VALUE_CHILD_AGE_GROUP_OLD_VERSION = null;
    /**
     * CHILD AGE GROUP other message
     */
    public static final String VALUE_CHILD_AGE_GROUP_OTHER_MESSAGE = "-1000";

    /**
     * CHILD AGE GROUP Fail to query due to offline settings
     */
    public static final String VALUE_CHILD_AGE_GROUP_OFFLINE = "-2000";

    /**
     * CHILD AGE GROUP key
     */
    public static final String KEY_CHILD_AGE_GROUP = "childAgeGroup";

    /**
     * ONLINE PUSH MSG key
     */
    public static final String KEY_ONLINE_PUSH_MSG = "onlinePushMsg";

    /**
     * USE CUSTOM SETTINGS key
     */
    public static final String KEY_IS_USE_CUSTOM_SETTINGS = "isUseCustomSettings";
}
