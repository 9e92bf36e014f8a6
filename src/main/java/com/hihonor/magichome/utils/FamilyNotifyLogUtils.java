/*
 * Scans a message for its first "command":"<digits>" pair. When the digits are one of eight listed
 * codes, it writes an extra info log line through printParentControlInfo; any other code is only
 * logged as detected.
 */
package com.hihonor.magichome.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FamilyNotifyLogUtils {

    /**
     * Matches only the exact form with no spaces around the colon and captures the digits, so for
     * {"command": "1007"} find() fails because of the space.
     */
    public static final Pattern commandPattern = Pattern.compile("\"command\":\"(\\d+)\"");

    public static void printParentControlInfo(String tag, String desc, String command) {
        LogUtil.logInfo(tag, desc + " printParentControlInfoCommand: " + command);
    }

    public static void dispatchCommandLog(String tag, String desc, String message) {
        Matcher matcher = commandPattern.matcher(message);
        if (!matcher.find()) {
            return;
        }

        String commandCode = matcher.group(1);
        if (TextUtils.isEmpty(commandCode)) {
            return;
        }

        LogUtil.logInfo(tag, "Detected command code: " + commandCode);
        // Example: a message containing "command":"1012" logs "Detected command code: 1012" and
        // then "<desc> printParentControlInfoCommand: 1012"; "command":"2000" stops after the
        // first line.
        switch (commandCode) {
            case "1007":
                FamilyNotifyLogUtils.printParentControlInfo(tag, desc, "1007");
                break;
            case "1008":
                FamilyNotifyLogUtils.printParentControlInfo(tag, desc, "1008");
                break;
            case "1012":
                FamilyNotifyLogUtils.printParentControlInfo(tag, desc, "1012");
                break;
            case "1013":
                FamilyNotifyLogUtils.printParentControlInfo(tag, desc, "1013");
                break;
            case "1019":
                FamilyNotifyLogUtils.printParentControlInfo(tag, desc, "1019");
                break;
            case "1022":
                FamilyNotifyLogUtils.printParentControlInfo(tag, desc, "1022");
                break;
            case "1024":
                FamilyNotifyLogUtils.printParentControlInfo(tag, desc, "1024");
                break;
            case "1027":
                FamilyNotifyLogUtils.printParentControlInfo(tag, desc, "1027");
                break;
            default:
                break;
        }
    }
}
