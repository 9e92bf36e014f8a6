package com.hihonor.crowdtestsdk.task.constant;

/**
 * 任务是否允许退出
 */
public class TaskIsAllowQuitTypeConstant {
	/**
	 * 不允许退出
	 */
	public final static String NO_ALLOW = "is_allow_quit_type_1";
	/**
	 * 允许退出
	 */
	public static final String ALLOW = "is_allow_quit_type_0";
	/**
	 * 自定义
	 */
	public static final String CUSTOM = "is_allow_quit_type_2";
}
