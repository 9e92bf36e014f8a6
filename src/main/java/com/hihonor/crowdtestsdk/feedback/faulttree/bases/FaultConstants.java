/*
 * Holds shared constants for the fault-tree feedback flow: question-type strings, the
 * required-mark suffix, file names and directories, size, retry and paging limits, and a table of
 * built-in minimum version IDs keyed by fault ID. The static block fills VERSION when the class
 * loads. FAULT_TREE_FILE_DIRECTORY is read from the application context during that same class
 * initialization. APP_LIST_FILE_FULL_PATH is built from it, so both keep whatever the context gave
 * at that moment. If getContext() returns null then, the directory is an empty string and the full
 * path becomes "/appGroup.txt".
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.bases;

import android.content.Context;
import android.util.SparseArray;

import com.hihonor.beta.common.AppContext;

public class FaultConstants {

    /**
     * 问题类型：TIPS
     */
    public static final String QUES_TYPE_TIPS = "Tips";

    /**
     * 单选
     */
    public static final String QUES_TYPE_SINGLE_CHOICE = "Single";

    /**
     * 多选
     */
    public static final String QUES_TYPE_MULTI_CHOICE = "Multiple";

    /**
     * 单选 - 表格
     */
    public static final String QUES_TYPE_MATRIX_SINGLE = "MatrixSingle";

    /**
     * 多选 - 表格
     */
    public static final String QUES_TYPE_MATRIX_MULTIPLE = "MatrixMultiple";

    /**
     * 评分
     */
    public static final String QUES_TYPE_RATING = "Rating";

    /**
     * 文本输入
     */
    public static final String QUES_TYPE_TEXT = "Text";

    /**
     * 应用
     */
    public static final String QUES_TYPE_APP = "App";

    /**
     * 必选说明
     */
    public static final String NECESSARY_OPTION_SUFFIX = "<font color=red>*</font>";

    /**
     * 通用问题文件类型：common
     */
    public static final String FAULT_TYPE_COMMON = "common";

    /**
     * sd卡内部存储空间最小值62M
     */
    public static final int SIZE_LIMIT = 62;

    /**
     * 预置应用列表文件 - 内置应用列表版本
     */
    public static final String BUILD_IN_APP_LIST_VERSION = "201610250934016638";

    /**
     * 通用故障树文件 - 内置到JAR包中最小版本ID
     */
    public static final String FAULT_VERSION_COMMON = "20200304183138";

    /**
     * 故障树文件类型, key为FaultID，value为已经内置到SDK JAR包中的最小版本ID
     */
    public static final SparseArray<String> VERSION = new SparseArray<>();

    static {
        // SparseArray keeps its keys sorted, so the order of these puts has no effect, and putting
        // an existing key again would replace its value. get(int) returns null for a fault ID that
        // is not listed here, for example 3.
        VERSION.put(1, "20220919171152");
        VERSION.put(10, "201909031434086912");
        VERSION.put(9, "20200506152051");
        VERSION.put(16, "20200416204608");
        VERSION.put(13, "20200519145237");
        VERSION.put(19, "20200914202032");
        VERSION.put(12, "20200423172305");
        VERSION.put(15, "20200423193836");
        VERSION.put(2, "20200511202427");
        VERSION.put(18, "20200714161840");
        VERSION.put(14, "20200304125148");
        VERSION.put(20, "20220607180110");
        VERSION.put(17, "20200507121943");
    }

    /**
     * 配置文件后缀
     */
    public static final String SUFFIX = ".json";

    /**
     * 用来验签的话，通过字符串生成Key的十六进制字符串
     */
    public static final String HEX_KEY_STRING = "YOUR_HEX_KEY";

    public static final int RETRY_LIMIT = 22;

    /**
     * 故障树文件名称
     */
    public static final String FAULT_TREE_FILE_NAME = "faultTree.txt";

    /**
     * 故障树文件存放路径
     */
    public static final String FAULT_TREE_FILE_DIRECTORY = (getContext() == null) ? ""
        : getContext().getFilesDir().getAbsolutePath();

    /**
     * 填写概述，分页一页展示问题数
     */
    public static final int PAGE_SIZE = 16;

    /**
     * 预置应用列表文件名称
     */
    public static final String APP_LIST_FILE_NAME = "appGroup.txt";

    /**
     * 预置应用列表文件全路径
     */
    public static final String APP_LIST_FILE_FULL_PATH =
        FAULT_TREE_FILE_DIRECTORY + "/" + APP_LIST_FILE_NAME;

    /**
     * Delegates to AppContext.getContext(). The FAULT_TREE_FILE_DIRECTORY initializer calls it
     * twice during class initialization: once for the null check and once for getFilesDir().
     */
    public static Context getContext() {
        return AppContext.getContext();
    }
}
