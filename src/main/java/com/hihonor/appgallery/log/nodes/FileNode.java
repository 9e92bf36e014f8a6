/*
 * Writes formatted log lines into rotating files in one directory. print resolves the directory
 * from the parameters and creates it if needed. It then starts a new file numbered one past the
 * highest existing sequence and deletes the oldest files beyond the count limit. printRecord
 * appends each line, rotating the same way when the next line would push the current file past the
 * size limit. print must succeed before any record is written, and a failed append clears ready,
 * which drops later records until print runs again.
 */
package com.hihonor.appgallery.log.nodes;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.appgallery.log.LogNode;
import com.hihonor.appgallery.log.LogParam;
import com.hihonor.secure.android.common.util.SafeString;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class FileNode implements LogNode {

    private static final String TAG = "FileNode";

    public File logDir;

    public String filePrefix;

    public int maxFileSize;

    public int maxFileCount;

    public boolean ready;

    public LogFile currentFile;

    public static int nextSequence(int sequence) {
        // Wraps to 1 on overflow: from Integer.MAX_VALUE the sum is negative, so numbering
        // restarts at 1 instead of going zero or negative.
        int next = sequence + 1;
        return next > 0 ? next : 1;
    }

    public static File resolveLogDir(Context context, String dir) {
        // 10 and 19 are the lengths of the /FilesDir/ and /ExternalFilesDirs/ prefixes; a null
        // base directory yields null, which leaves the node not ready.
        if (dir.startsWith("/FilesDir/")) {
            File filesDir = context.getFilesDir();
            return filesDir != null ? new File(filesDir, SafeString.a(dir, 10)) : null;
        }
        if (dir.startsWith("/ExternalFilesDirs/")) {
            File externalFilesDir = context.getExternalFilesDir(null);
            return externalFilesDir != null ? new File(externalFilesDir, SafeString.a(dir, 19)) : null;
        }
        return new File(dir);
    }

    public static boolean appendToFile(File file, String line) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        OutputStreamWriter writer = null;

        try {
            try {
                // Each call opens the file in append mode and closes it in finally, so no handle
                // stays open between records.
                fos = new FileOutputStream(file, true);
                bos = new BufferedOutputStream(fos);
                writer = new OutputStreamWriter(bos, "UTF-8");
                writer.write(line);
                writer.flush();
                return true;
            } catch (FileNotFoundException e) {
                Log.w(TAG, "Exception when writing the log file.");
            } catch (IOException e) {
                Log.w(TAG, "Exception when writing the log file.");
            }

            return false;
        } finally {
            // Every stream gets a close attempt even if an earlier one fails, since closeQuietly
            // only logs the exception.
            closeQuietly(writer);
            closeQuietly(bos);
            closeQuietly(fos);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.w(TAG, "Exception when closing the closeable.");
            }
        }
    }

    @Override
    public void print(Context context, LogParam param) {
        if (context == null || param == null) {
            throw new NullPointerException("context or param must not be null.");
        }

        logDir = resolveLogDir(context, param.getDirPath());
        filePrefix = param.getFilePrefix();
        maxFileSize = param.getMaxFileSize();
        maxFileCount = param.getMaxFileCount();
        // mkdirs runs only when the path is not already a directory; on a null path or failure the
        // node stays not ready and print returns early.
        ready = logDir != null && (logDir.isDirectory() || logDir.mkdirs());

        if (!ready) {
            Log.e(TAG, "Failed to initialize the log-directory.");
            return;
        }

        List<LogFile> files = listLogFiles(logDir);
        // The new file is added to the list before pruning, so it counts toward maxFileCount and,
        // having the highest sequence, sits at the end.
        createNewLogFile(files);
        pruneOldFiles(files);
    }

    @Override
    public void printRecord(String line, int level, String tag, String message, Throwable tr) {
        if (TextUtils.isEmpty(line) || !ready || currentFile == null || logDir == null) {
            return;
        }

        // Example: a 2,097,100-byte file plus a 100-character line exceeds 2,097,152, so a new
        // file is started before writing.
        if (currentFile.file.length() + line.length() > maxFileSize) {
            List<LogFile> files = listLogFiles(logDir);
            createNewLogFile(files);
            pruneOldFiles(files);
        }

        // A failed write clears ready, so later records return early until print succeeds again.
        ready = appendToFile(currentFile.file, line + '\n');
    }

    public void pruneOldFiles(List<LogFile> files) {
        // Files are sorted by ascending sequence, so removing from the front deletes the oldest.
        // Example: 12 files with a limit of 10 give two passes that delete the two lowest
        // sequences; a zero or negative difference deletes nothing.
        int skipped = files.size() - maxFileCount;
        for (int i = 0; i < skipped; i++) {
            Iterator<LogFile> iterator = files.iterator();
            if (iterator.hasNext()) {
                LogFile file = iterator.next();
                // The entry leaves the list even if the delete fails, so that file is not retried
                // in this pass.
                iterator.remove();

                boolean result = file.file.delete();
                if (!result) {
                    Log.e(TAG, "Failed to delete the log-file.");
                }
            }
        }
    }

    public void createNewLogFile(List<LogFile> files) {
        int lastSequence = 0;
        if (!files.isEmpty()) {
            // The list is sorted, so its last entry holds the highest sequence; an empty directory
            // starts numbering at 1.
            lastSequence = files.get(files.size() - 1).sequence;
        }

        int sequence = nextSequence(lastSequence);
        int pid = Process.myPid();
        // Example: prefix Log, sequence 4 and pid 1234 give Log-4-1234.log.
        String fileName = filePrefix + "-" + sequence + "-" + pid + ".log";
        currentFile = new LogFile(new File(logDir, fileName), sequence);
        files.add(currentFile);
    }

    public static List<LogFile> listLogFiles(File logDir) {
        final List<LogFile> files = new ArrayList<>();
        // The filter always returns false, so listFiles builds no array; matching files are
        // collected into the list as a side effect.
        logDir.listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String name) {
                if (new File(dir, name).isFile()) {
                    LogFile logFile = LogFile.parse(dir, name);
                    if (logFile != null) {
                        files.add(logFile);
                    }
                }
                return false;
            }
        });

        Collections.sort(files, new Comparator<LogFile>() {

            @Override
            public int compare(LogFile first, LogFile second) {
                // Parsed and generated sequences are never negative, so this difference cannot
                // overflow.
                return first.sequence - second.sequence;
            }
        });

        return files;
    }

    public static class LogFile {

        public File file;

        public int sequence;

        public LogFile(File file, int sequence) {
            this.file = file;
            this.sequence = sequence;
        }

        /**
         * Parses a log-file from its name.
         *
         * @param dir parent dir
         * @param name file name
         * @return the log-file, or null if the name is not a log-file name
         */
        public static LogFile parse(File dir, String name) {
            try {
                String[] fields = name.split("-");
                // Example: Log-4-1234.log splits into Log, 4 and 1234.log, giving sequence 4; any
                // other number of dashes, or a non-numeric middle field, returns null.
                if (fields.length == 3) {
                    int sequence = Integer.parseInt(fields[1]);
                    return new LogFile(new File(dir, name), sequence);
                }
            } catch (NumberFormatException ignored) {
                // Not a log-file
            }

            return null;
        }

    }

}
