/*
 * Reports whether debug mode is on by reading a switch file named debugMode in the app's files
 * directory, once when the class loads and again whenever debugMode(true) is called.
 */
package com.hihonor.devicemanager.dfx;

import android.content.Context;

import com.hihonor.devicemanager.service.DeviceManagerContext;
import com.hihonor.devicemanager.utils.DMLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class DebugMode {
    private static final String TAG = "DebugMode";
    private static String switchFilePath;
    private static Context context;
    /**
     * Stays false until a read succeeds, and keeps its previous value when staticInit returns
     * early or catches an IOException.
     */
    private static boolean debugMode = false;

    static {
        staticInit();
    }

    /**
     * 判断是否处于调试模式
     */
    public static boolean debugMode() {
        return debugMode(false);
    }

    /**
     * 判断是否处于调试模式
     *
     * @param reInit true重新初始化
     */
    public static boolean debugMode(boolean reInit) {
        if (reInit) {
            staticInit();
        }
        return debugMode;
    }

    private static void staticInit() {
        context = DeviceManagerContext.getContext();
        if (context != null) {
            try {
                switchFilePath = context.getFilesDir().getCanonicalPath() + "/debugMode";
                File testSwitchFile = new File(switchFilePath);
                // A missing file is created holding "false", so debug mode is off by default and
                // is turned on by changing the file's first line.
                if (!testSwitchFile.exists()) {
                    if (!testSwitchFile.createNewFile()) {
                        return;
                    }
                    try (BufferedWriter writer = new BufferedWriter(new FileWriter(testSwitchFile))) {
                        writer.write("false");
                        writer.flush();
                    }
                }
                try (BufferedReader reader = new BufferedReader(new FileReader(testSwitchFile))) {
                    // Only a first line exactly equal to "true" turns debug mode on; "TRUE" or "
                    // true" leave it off, and an empty file reads as null, which is also off.
                    debugMode = "true".equals(reader.readLine());
                }
            } catch (IOException e) {
                DMLog.e(TAG, "static init catch an IOException");
            }
        }
    }
}
