package com.hihonor.crowdtestsdk.task.constant;

/**
 * 任务度量测试方式
 */
public class TaskMeasureTypeConstant {
	/**
	 * APK版本
	 */
	public final static String APK = "task_measure_type_0";
	/**
	 * 本地网页
	 */
	public static final String WEB = "task_measure_type_1";
}
