/*
 * Reads the current process name from /proc/<pid>/cmdline and returns null if the file cannot be
 * read.
 */
package com.hihonor.magichome.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class ProcessUtil {
    public static String getProcessName() {
        BufferedReader bufferedReader = null;
        String processName;
        try {
            int pid = android.os.Process.myPid();
            String readLine;
            File cmdlineFile = new File("/proc/" + pid + "/cmdline");
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(cmdlineFile), StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Only the first line is read. trim then strips leading and trailing characters up to
            // U+0020, which includes NUL padding.
            readLine = bufferedReader.readLine();
            if (readLine != null) {
                sb.append(readLine);
            }
            processName = sb.toString().trim();
        }  catch (Exception e) {
            // Any failure gives null instead of throwing.
            processName = null;
        } finally {
            // The reader is closed in every case; an error while closing is ignored.
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return processName;
    }
}
