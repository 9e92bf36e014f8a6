/*
 * Writes log lines coming from third-party devices through LogUtil, masking values whose field
 * name is on a fixed sensitive list. printThirdDeviceLog builds the tag, masks the value if
 * needed, and dispatches to the handler registered for the level key. The constructor fills that
 * handler map, so the map is complete before any call.
 */
package com.hihonor.magichome.activity.home.operator;

import android.text.TextUtils;

import com.hihonor.magichome.activity.home.jsBridge.bean.LogParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

/**
 * 打印日志工具类
 */
public class PrintLogOperator {
    private static final String TAG = "PrintLogOperator";

    /**
     * Compared case-insensitively against the field name, so names such as DeviceId or MAC are
     * masked too.
     */
    private static final String[] sensitiveFieldNames
        = {"sn", "mac", "ip", "deviceId", "userId", "udid", "uuid", "url", "token", "phoneNum", "userInfo", "key",
        "json"};

    private final Map<String, Consumer<LogParam>> levelHandlers = new HashMap<>();

    /**
     * 注册各日志级别的打印方法
     */
    public PrintLogOperator() {
        // Keys are looked up exactly, so only lowercase w, e, i, v and d select a handler.
        levelHandlers.put("w", this::printWarn);
        levelHandlers.put("e", this::printError);
        levelHandlers.put("i", this::printInfo);
        levelHandlers.put("v", this::printVerbose);
        levelHandlers.put("d", this::printDebug);
    }

    /**
     * 打印第三方设备日志
     *
     * @param useLeadingMask true前字段打掩
     * @param level          日志级别：d、i、w、v、e，为空时按d处理
     * @param name           字段名
     * @param value          字段内容
     */
    public void printThirdDeviceLog(boolean useLeadingMask, String level, String name, String value) {
        StringBuilder tag = new StringBuilder();
        // Example: name mac gives the tag [ThirdDeviceLog][mac]; an empty name leaves just
        // [ThirdDeviceLog].
        tag.append("[%S]".replaceFirst("%S", "ThirdDeviceLog"));
        if (!TextUtils.isEmpty(name)) {
            tag.append("[%S]".replaceFirst("%S", name));
        }
        String msg = value;
        if (!TextUtils.isEmpty(name)) {
            for (String sensitiveFiledName : sensitiveFieldNames) {
                if (TextUtils.equals(sensitiveFiledName.toUpperCase(Locale.US), name.toUpperCase(Locale.US))) {
                    // The value is logged unmasked only when the name is empty or does not match
                    // any entry in the list.
                    if (useLeadingMask) {
                        msg = SecurityUtil.maskLeadingSixtyPercent(value);
                    } else {
                        msg = SecurityUtil.mask(value);
                    }
                    break;
                }
            }
        }
        // An empty level falls back to d. An unknown key such as W or x finds no handler, and the
        // line is silently dropped.
        String levelKey = TextUtils.isEmpty(level) ? "d" : level;
        Consumer<LogParam> handler = levelHandlers.get(levelKey);
        if (handler != null) {
            handler.accept(new LogParam(tag.toString(), msg));
        }
    }

    private void printWarn(LogParam logParam) {
        LogUtil.warn(logParam.getTag(), logParam.getMsg());
    }

    private void printError(LogParam logParam) {
        LogUtil.error(logParam.getTag(), logParam.getMsg());
    }

    private void printInfo(LogParam logParam) {
        LogUtil.info(logParam.getTag(), logParam.getMsg());
    }

    private void printVerbose(LogParam logParam) {
        LogUtil.verbose(logParam.getTag(), logParam.getMsg());
    }

    private void printDebug(LogParam logParam) {
        LogUtil.debug(logParam.getTag(), logParam.getMsg());
    }
}
