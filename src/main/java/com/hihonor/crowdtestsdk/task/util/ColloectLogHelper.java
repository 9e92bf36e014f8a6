/*
 * Keeps per-key log-collection state in two SpUtil stores, one holding the millisecond time a
 * collection was marked and one holding a log file path, and builds the path of a zipped log file.
 * That path joins a directory chosen by EmuiUtil.isEmuiQOrAbove() under Constants.getRootPath with
 * a file name made of device model, version, an identifier, the current time and a suffix derived
 * from the log id and key.
 */
package com.hihonor.crowdtestsdk.task.util;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.util.EmuiUtil;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.constants.SdfConstants;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.hihonor.crowdtestsdk.utils.PhoneInfo;
import com.hihonor.crowdtestsdk.utils.preference.PreferenceUtils;
import com.huawei.androidcommon.utils.StringUtils;

public class ColloectLogHelper {
    public static final String COLLOECT_LOG_TIME_DATA = "ColloectLogTimeData_ry";

    public static final String COLLOECT_LOG_PATH_DATA = "ColloectLogPathData_ry";

    /**
     * Empties both stores, dropping every stored time and path at once.
     */
    public static void clearData(){
        SpUtil.getInstance(COLLOECT_LOG_TIME_DATA).clear();
        SpUtil.getInstance(COLLOECT_LOG_PATH_DATA).clear();
    }

    public static void setColloectLogTime(String key){
        SpUtil.getInstance(COLLOECT_LOG_TIME_DATA).put(key,System.currentTimeMillis());
    }

    public static void removeColloectLogTime(String key){
        SpUtil.getInstance(COLLOECT_LOG_TIME_DATA).remove(key);
    }

    /**
     * Returns 0 when no time was stored for the key, so callers can treat 0 as never marked.
     */
    public static long getColloectLogTime(String key){
        return SpUtil.getInstance(COLLOECT_LOG_TIME_DATA).getLong(key,0L);
    }

    public static void setColloectLogPath(String key,String path){
        SpUtil.getInstance(COLLOECT_LOG_PATH_DATA).put(key,path);
    }

    public static void removeColloectLogPath(String key){
        SpUtil.getInstance(COLLOECT_LOG_PATH_DATA).remove(key);
    }

    /**
     * Returns an empty string when no path was stored for the key.
     */
    public static String getColloectLogPath(String key){
        return SpUtil.getInstance(COLLOECT_LOG_PATH_DATA).getString(key, "");
    }

    public static String getHiviewLogPath(int logId,String taskId){
        Context context = AppContext.getContext();
        String hiviewLogDir;
        if (EmuiUtil.isEmuiQOrAbove()){
            hiviewLogDir = getHiviewLogDirForEmuiTen(context);
        }else{
            hiviewLogDir = getHiviewLogDir(context);
        }
        // taskId is forwarded as the key for the suffix lookup; both directory builders end with a
        // slash, so plain concatenation yields a full path.
        String hiviewLogName = getHiviewLogName(logId,taskId);
        return hiviewLogDir + hiviewLogName;
    }

    /**
     * 获取hicare日志路径，即getRootPath()+com.huawei.lcagent/
     *
     * @return 路径
     */
    public static String getHiviewLogDir(Context context) {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(Constants.getRootPath(context)).append("/")
                .append("com.huawei.lcagent/");
        return sBuilder.toString();
    }

    /**
     * 获取hicare日志路径，即getRootPath()+HuaweiSystem/com.huawei.lcagent/
     *
     * @return 路径
     */
    public static String getHiviewLogDirForEmuiTen(Context context) {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(Constants.getRootPath(context)).append("/")
                .append("HuaweiSystem/com.huawei.lcagent/");
        return sBuilder.toString();
    }

    /**
     * Produces Manual_<model>_<version>_<id>_<time>_<suffix>.zip; the time is read on every call,
     * so two calls can return different names.
     */
    public static String getHiviewLogName(int logId,String logKey){
        StringBuilder sBuilder = new StringBuilder();
        String model = PhoneInfo.getDeviceModel();
        // A blank model or version becomes the text NULL, so the underscore-separated fields keep
        // their positions.
        if (TextUtils.isEmpty(model)) {
            model = "NULL";
        }
        String version = PhoneInfo.getDeviceVersion();
        if (TextUtils.isEmpty(version)) {
            version = "NULL";
        }

        String deviceSN = PhoneInfo.getSeriesNumber();
        // Only the exact value unknown triggers the fallback identifier.
        if ("unknown".equals(deviceSN)) {
            deviceSN = getDeviceId();
        }

        sBuilder.append("Manual").append("_").append(model.trim())
                .append("_").append(version.trim()).append("_")
                .append(deviceSN)
                .append("_")
                .append(SdfConstants.getMillisToSecondNoSplit(System.currentTimeMillis()))
                .append("_")
                .append(HiviewLogSuffixHelper.getSuffixFromLogId(logId,logKey))
                .append(".zip");
        return sBuilder.toString();
    }

    /**
     * Returns the serial stored in preferences when StringUtils.b(sn) is false; otherwise falls
     * back to OtherUtils.getCloudDeviceId().
     */
    public static String getDeviceId(){
        String sn = PreferenceUtils.getPrefSN(AppContext.getContext());
        if (!StringUtils.b(sn)){
            return sn;
        }
        return OtherUtils.getCloudDeviceId();
    }

}
