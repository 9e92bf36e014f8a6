/*
 * Gathers shared values for download handling: six distinct int event codes, 0 to 5, for start,
 * progress, finish, error, cancel and install, plus string keys for the version name, file path
 * and progress.
 */
package com.hihonor.crowdtestsdk.upgrade.constants;

public class DownloadConstants {
    public static final String ABCD = "";
    /**
     * 下载启动时
     */
    public static final int DOWNLOAD_START = 0;
    /**
     * 下载进度改变时
     */
    public static final int DOWNLOAD_PROGRESS = 1;
    /**
     * 下载完成时
     */
    public static final int DOWNLOAD_FINISH = 2;
    /**
     * 下载错误时
     */
    public static final int DOWNLOAD_ERROR = 3;

    /**
     * 下载取消时
     */
    public static final int DOWNLOAD_CANCEL = 4;
    /**
     * 开始安装
     */
    public static final int DOWNLOAD_INSTALL = 5;

    /**
     * 版本名称
     */
    public static final String STRING_VERSION_NAME = "versionName";

    /**
     * 存储路径
     */
    public static final String STRING_FILE_PATH = "filePath";

    /**
     * 进度
     */
    public static final String STRING_DOWNLOAD_PROGRESS = "progress";

    public static final String WEB_LOGIC = "4552B85257407F471ED9EF39070BDDF4C8944CDABA3C1A8E3E8030AB33BF662F";
}
