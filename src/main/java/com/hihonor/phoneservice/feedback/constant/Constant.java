/*
 * Holds string key constants used by the feedback code, such as the problem info and question id
 * keys.
 */
package com.hihonor.phoneservice.feedback.constant;

public final class Constant {
    public static final String PROBLEM_INFO = "problem_info";
    public static String COME_FROM = "COME_FROM";
    public static String REQUEST_CODE = "REQUEST_CODE";

    public static final String QUESTIONID = "questionId";
}
