/*
 * Detects which vendor ROM the device runs by reading system properties through a getprop child
 * process, and caches the answer in two public static fields. isRomType detects once, probing
 * properties in a fixed order and falling back to the build display string and then the
 * manufacturer. Every later call only compares against the cached name. The three is-helpers are
 * thin wrappers over isRomType.
 */
package com.hihonor.magichome.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class OSUtils {
    private static final String TAG = "OSUtils";
    /**
     * Set together on the first isRomType call and never reset. romVersion holds the value that
     * decided the match, or "unknown" in the manufacturer fallback.
     */
    public static String romName;
    public static String romVersion;

    public static boolean isRomType(String type) {
        // Once romName is cached, later calls read no property, so the child-process cost is paid
        // on the first call.
        if (romName != null) {
            return romName.equals(type);
        }

        // Probes run in order and the first non-empty value wins; an empty or null read moves on
        // to the next property.
        romVersion = getSystemProperty("ro.miui.ui.version.name");
        if (!TextUtils.isEmpty(romVersion)) {
            romName = "MIUI";
        } else {
            romVersion = getSystemProperty("ro.build.version.emui");
            if (!TextUtils.isEmpty(romVersion)) {
                romName = "EMUI";
            } else {
                romVersion = getSystemProperty("ro.build.version.magic");
                if (!TextUtils.isEmpty(romVersion)) {
                    romName = "MAGICOS";
                } else {
                    romVersion = getSystemProperty("ro.build.version.opporom");
                    if (!TextUtils.isEmpty(romVersion)) {
                        romName = "OPPO";
                    } else {
                        romVersion = getSystemProperty("ro.vivo.os.version");
                        if (!TextUtils.isEmpty(romVersion)) {
                            romName = "VIVO";
                        } else {
                            romVersion = getSystemProperty("ro.smartisan.version");
                            if (!TextUtils.isEmpty(romVersion)) {
                                romName = "SMARTISAN";
                            } else {
                                // This last check reads no property: it searches the build display
                                // string case-insensitively.
                                romVersion = Build.DISPLAY;
                                if (romVersion.toUpperCase().contains("FLYME")) {
                                    romName = "FLYME";
                                } else {
                                    romVersion = "unknown";
                                    // Upper-casing the manufacturer lets callers compare against
                                    // upper-case labels.
                                    romName = Build.MANUFACTURER.toUpperCase();
                                }
                            }
                        }
                    }
                }
            }
        }

        return romName.equals(type);
    }

    /**
     * Runs getprop as a child process and returns the first line of its output, or null on
     * IOException.
     */
    public static String getSystemProperty(String property) {
        String result = null;
        InputStreamReader ir = null;
        BufferedReader input = null;

        try {
            java.lang.Process process = Runtime.getRuntime()
                    .exec("getprop " + property);
            ir = new InputStreamReader(process.getInputStream());
            input = new BufferedReader(ir, 1024);

            result = input.readLine();
        } catch (IOException e) {
            result = null;
        } finally {
            if (ir != null) {
                try {
                    ir.close();
                } catch (Exception e) {
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {

                    LogUtil.logError(TAG, "e.message = ");
                }
            }
        }

        return result;
    }

    public static boolean isMiui() {
        return isRomType("MIUI");
    }

    public static boolean isEmui() {
        return isRomType("EMUI");
    }

    public static boolean isMagicOs() {
        return isRomType("MAGICOS");
    }
}
