/*
 * Maps an integer bug type id to a fixed list of device log file and directory paths to collect,
 * with no state kept between calls. A single static method fills a list through a switch on the id
 * and converts it to an array. The three constants supply a prefix and two paths that some of the
 * cases reuse. The caller gets path strings only; nothing here checks whether they exist or reads
 * them.
 */
package com.hihonor.crowdtestsdk.feedback.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members, so callers use it without creating an instance.
 */
public class GrabLogForOldVersion {
    /**
     * Ends with a slash so that appending a digit names a subdirectory: LOGSERVICE_ROOT_PATH + "2"
     * yields "/storage/sdcard0/LogService/2". Cases 105 and 116 spell out the 8 and 10
     * subdirectories as literals, so changing this root does not move those two entries.
     */
    public static final String LOGSERVICE_ROOT_PATH = "/storage/sdcard0/LogService/";

    public static final String MODEM_PATH = "/storage/sdcard0/Log/modem/";

    /**
     * Cases 106, 108, 110, 103 and 328 use this constant, while 101, 107, 102, 104, 105, 109 and
     * 116 add the same text as a literal, so editing the constant changes only the first group.
     */
    public static final String BUGREPORT_PATH = "/storage/sdcard0/Log/Temp/bugreport.txt";

    // Returns the log paths to collect for a bug type id; unknown ids give an empty array.
    public static String[] getLogPathByBugTypeId(int typeid) {
        // An ArrayList keeps insertion order, so the returned array lists paths exactly in the
        // order each case adds them; nothing removes repeats or checks that a path exists.
        List<String> pathList = new ArrayList<String>();

        // Every case ends in break, so no ids share entries by falling through except the stacked
        // labels 100, 118 and 119.
        switch (typeid) {
            case 101:
                pathList.add("/data/android_logs/");

                pathList.add("/data/log/android_logs");

                pathList.add("/sdcard/bugreports/");

                pathList.add("/storage/sdcard0/Log/Temp/bugreport.txt");

                pathList.add("/data/system/dropbox");

                pathList.add(LOGSERVICE_ROOT_PATH + "2");

                pathList.add(LOGSERVICE_ROOT_PATH + "3");

                pathList.add("/data/hisi_logs");

                pathList.add("/data/log/dbox/srecorder");

                pathList.add("/mnt/pstore");
                break;

            // Cases 107 and 108 both add /data/hwlogdir/bfg_log, /data/hwlogdir/exception and
            // /data/memdump; case 106 shares the last two.
            case 107:
                pathList.add("/sdcard/btsnoop_hci.log");

                pathList.add("/data/android_logs/");

                pathList.add("/storage/sdcard0/Log/Temp/bugreport.txt");

                pathList.add("/data/log/android_logs");

                pathList.add("/data/hwlogdir/bfg_log");

                pathList.add("/data/hwzd_logs/bt/");

                pathList.add("/data/hwlogdir/exception");

                pathList.add("/data/memdump");
                break;

            case 102:
                pathList.add("/data/android_logs/");

                pathList.add("/data/log/android_logs");

                pathList.add("/sdcard/bugreports/");

                pathList.add("/storage/sdcard0/Log/Temp/bugreport.txt");

                pathList.add("/data/system/dropbox");

                pathList.add(LOGSERVICE_ROOT_PATH + "1");

                pathList.add(MODEM_PATH);

                pathList.add("/storage/sdcard1/bugreports/ramdump/");
                break;

            case 104:
                pathList.add("/data/android_logs/");

                pathList.add("/storage/sdcard0/Log/Temp/bugreport.txt");

                pathList.add("data/hwlogdir/wifi_log");

                pathList.add("/data/log/android_logs");
                break;

            // Case 116 repeats these ten paths in the same order and appends one more, so the two
            // lists stay identical only if they are edited together.
            case 105:
                pathList.add("/storage/sdcard0/Log/Temp/bugreport.txt");

                pathList.add("/storage/sdcard0/bugreports/sleeplog/");// 休眠
                pathList.add("/storage/sdcard0/bugreports/chargelog/");// 充电

                pathList.add("/data/log/android_logs/");
                pathList.add("/data/android_logs/");

                pathList.add("/data/log/sleeplog/");// 休眠
                pathList.add("/data/log/chargelog/");// 充电

                pathList.add("/data/data/com.huawei.android.powermonitor/powerlog/");

                pathList.add("/storage/sdcard0/LogService/8/");

                pathList.add("/storage/sdcard0/LogService/10/");

                pathList.add("/storage/sdcard0/temperaturelog/");
                break;
            // Every path here also appears in case 101, which adds the /sdcard/bugreports/,
            // hisi_logs, srecorder and pstore entries on top.
            case 109:
                pathList.add("/data/android_logs/");

                pathList.add("/storage/sdcard0/Log/Temp/bugreport.txt");

                pathList.add("/data/system/dropbox");

                pathList.add("/data/log/android_logs");

                pathList.add(LOGSERVICE_ROOT_PATH + "2");

                pathList.add(LOGSERVICE_ROOT_PATH + "3");
                break;

            case 116:
                pathList.add("/storage/sdcard0/Log/Temp/bugreport.txt");

                pathList.add("/storage/sdcard0/bugreports/sleeplog/");// 休眠
                pathList.add("/storage/sdcard0/bugreports/chargelog/");// 充电

                pathList.add("/data/log/android_logs/");
                pathList.add("/data/android_logs/");

                pathList.add("/data/log/sleeplog/");// 休眠
                pathList.add("/data/log/chargelog/");// 充电

                pathList.add("/data/data/com.huawei.android.powermonitor/powerlog/");

                pathList.add("/storage/sdcard0/LogService/8/");

                pathList.add("/storage/sdcard0/LogService/10/");

                pathList.add("/storage/sdcard0/temperaturelog/");

                pathList.add("/data/hwzd_logs/charge_monitor/");
                break;
            case 106:
                pathList.add("/data/android_logs/");
                pathList.add(BUGREPORT_PATH);
                pathList.add("/data/hwlogdir/wifi_log");
                pathList.add("/data/log/android_logs");
                pathList.add("/data/hwlogdir/exception");
                pathList.add("/data/memdump");
                break;
            case 108:
                pathList.add("/data/hwlogdir/bfg_log");
                pathList.add("/data/android_logs/");
                pathList.add(BUGREPORT_PATH);
                pathList.add("/data/log/android_logs");
                pathList.add("/data/hwlogdir/gnss_log/");
                pathList.add("/data/hwlogdir/exception");
                pathList.add("/data/memdump");
                break;
            case 110:
                pathList.add("/data/android_logs/");
                pathList.add("/data/log/android_logs/");
                pathList.add(BUGREPORT_PATH);
                pathList.add("/storage/sdcard0/log/temp/SDCardInformation.txt");
                break;
            // Cases 111 through 115 and the stacked 100, 118 and 119 labels each add the same four
            // paths, so they stay aligned only if every copy is edited.
            case 111:
                pathList.add("/data/android_logs/");
                pathList.add("/data/log/android_logs/");
                pathList.add("/data/hwlogdir/");
                pathList.add("/data/memdump");
                break;
            case 112:
                pathList.add("/data/android_logs/");
                pathList.add("/data/log/android_logs/");
                pathList.add("/data/hwlogdir/");
                pathList.add("/data/memdump");
                break;
            case 113:
                pathList.add("/data/android_logs/");
                pathList.add("/data/log/android_logs/");
                pathList.add("/data/hwlogdir/");
                pathList.add("/data/memdump");
                break;
            case 114:
                pathList.add("/data/android_logs/");
                pathList.add("/data/log/android_logs/");
                pathList.add("/data/hwlogdir/");
                pathList.add("/data/memdump");
                break;
            case 115:
                pathList.add("/data/android_logs/");
                pathList.add("/data/log/android_logs/");
                pathList.add("/data/hwlogdir/");
                pathList.add("/data/memdump");
                break;
            // Starts from the same core as case 101 (android logs, bugreport, dropbox, LogService
            // 2 and 3) and adds app-specific crash directories, /data/anr/traces.txt and a
            // packageInfo.txt file.
            case 103:
                pathList.add("/data/android_logs/");
                pathList.add("/data/log/android_logs");
                pathList.add(BUGREPORT_PATH);
                pathList.add("/data/system/dropbox");
                pathList.add(LOGSERVICE_ROOT_PATH + "2");
                pathList.add(LOGSERVICE_ROOT_PATH + "3");
                pathList.add("/storage/sdcard0/tencent/Micromsg/xlog ");
                pathList.add("/data/data/com.UCMobile/crash");
                pathList.add("/data/anr/traces.txt");
                pathList.add("/storage/sdcard0/log/temp/packageInfo.txt");
                break;
            // Matches case 101 except that it omits /sdcard/bugreports/ and writes
            // /data/log/android_logs with a trailing slash, which makes it a different string.
            case 328:
                pathList.add("/data/android_logs/");
                pathList.add("/data/log/android_logs/");
                pathList.add(BUGREPORT_PATH);
                pathList.add("/data/system/dropbox");
                pathList.add(LOGSERVICE_ROOT_PATH + "2");
                pathList.add(LOGSERVICE_ROOT_PATH + "3");
                pathList.add("/data/hisi_logs");
                pathList.add("/data/log/dbox/srecorder");
                pathList.add("/mnt/pstore");
                break;
            // Ids 100, 118 and 119 fall through to this single list, so all three return identical
            // arrays.
            case 100:
            case 118:
            case 119:
                pathList.add("/data/android_logs/");
                pathList.add("/data/log/android_logs/");
                pathList.add("/data/hwlogdir/");
                pathList.add("/data/memdump");
                break;
            // Any id without a label, negative ones included, leaves pathList empty.
            default:
                break;
        }

        // Passing an array sized to the list lets toArray fill and return that same array; for an
        // unknown id the size is 0, so the caller gets a zero-length array rather than null.
        String[] collectFileList = pathList.toArray(new String[pathList.size()]);

        return collectFileList;
    }
}
