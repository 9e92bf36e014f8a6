/*
 * Defines integer result codes for issue creation, each a public static final int, so its value is
 * inlined wherever it is compared.
 */
package com.hihonor.crowdtestsdk.feedback.task;

/**
 * 创建CrowdTest task返回值
 */
public class CreateIssueConstants {
    public static final int CREATEPROCESS_FAIL = -5;

    public static final int INPUTPARAMS_ERROR = -6;

    /**
     * This code and UNKNOWN_ERROR are positive while the rest are negative, so a sign test alone
     * cannot tell all failures apart.
     */
    public static final int ISSUE_NO_ERROR = 6004;
    public static final int ACCOUNT_VALIDATE_FAIL = -10;
    public static final int AUTO_LOGIN_FAIL = -11;
    public static final int GET_LOGIN_USERID_FAIL = -12;
    public static final int UNKNOWN_ERROR = 6003;
    public static final int MATCHACTIVTITY_FAIL = -1;
    public static final int MATCHCREATENAME_FAIL = -2;
    public static final int MATCHPRODBNUM_FAIL = -3;
    public static final int GETBUGINFO_FAIL = -4;

    /**
     * Codes -20 to -23 form a block separate from -1 to -12.
     */
    public static final int CREATE_QUES_APPEXCEPTION = -20;

    public static final int CREATE_QUES_SYSEXCEPTION = -21;
    public static final int ACTIVITY_IS_CLOSED_OR_EXPIRED = -22;
    public static final int USER_IS_NOT_IN_THE_ACTIVITY = -23;


}
