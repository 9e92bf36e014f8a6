/*
 * Unpacks a zip stream into a directory. extractZip walks the entries in order, creating
 * directories and writing files under the output path, and uses isInsideDir to skip any entry
 * whose resolved path falls outside that directory. Errors are logged rather than thrown, and the
 * source stream is closed when extraction ends.
 */
package com.hihonor.initiativereportlog.reportUtil.logutils;

import com.hihonor.initiativereportlog.reportUtil.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipFileUtils {
    private static final String TAG = ZipFileUtils.class.getSimpleName();

    /**
     * 解压Zip文件
     *
     * @param in input stream
     * @param outputPath output directory path
     */
    public static void extractZip(InputStream in, String outputPath) {
        ZipInputStream inZip = null;
        // 1024 * 1024 * 100 = 104,857,600 bytes; an entry whose declared size exceeds this aborts
        // extraction.
        final long maxSize = 1024L * 1024L * 100L;
        long startTime = System.currentTimeMillis();
        try {
            inZip = new ZipInputStream(in);
            ZipEntry zipEntry;
            String szName;
            int count = 0;
            while ((zipEntry = inZip.getNextEntry()) != null) {
                // The whole extraction stops after one hour (3,600,000 ms) or once more than 1024
                // files have been written. The thrown IOException is caught below and only logged,
                // so entries already written stay on disk.
                if (System.currentTimeMillis() - startTime > 3600000 || count > 1024 || zipEntry.getSize() > maxSize) {
                    throw new IOException("Zip bomb detected");
                }
                szName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // Directory entry names end in a separator, so "logs/" becomes "logs".
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(outputPath + File.separator + szName);
                    // skip entries that resolve outside the output directory
                    if (!isInsideDir(folder, outputPath)) {
                        continue;
                    }
                    folder.mkdirs();
                } else {
                    File file = new File(outputPath + File.separator + szName);
                    // skip entries that resolve outside the output directory
                    if (!isInsideDir(file, outputPath)) {
                        continue;
                    }
                    String dir = file.getParent();
                    File dirFile = new File(dir);
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    file.createNewFile();
                    FileOutputStream outStream = new FileOutputStream(file);
                    int len;
                    byte[] buffer = new byte[1024];
                    // Copies only the current entry's bytes, because read returns -1 at the end of
                    // this entry rather than at the end of the archive.
                    while ((len = inZip.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                        outStream.flush();
                    }
                    outStream.close();
                    // Only files count toward the 1024 limit; directory entries do not.
                    count++;
                }
            }
        } catch (FileNotFoundException fileNotFoundException) {
            LogUtil.error(TAG, "zip files Exception1:" + fileNotFoundException.getMessage());
        } catch (IOException iOException) {
            LogUtil.error(TAG, iOException.getMessage());
        } catch (Exception e) {
            LogUtil.error(TAG, "zip files Exception");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtil.error(TAG, "fis close Exception2: " + e.getMessage());
                }
            }
            if (inZip != null) {
                try {
                    inZip.close();
                } catch (IOException e) {
                    LogUtil.error(TAG, "inZip close Exception3" + e.getMessage());
                }
            }
        }
    }

    private static boolean isInsideDir(File file, String outputPath) throws IOException {
        // The trailing separator stops a sibling such as "/data/outer" from matching a base of
        // "/data/out". Canonical paths resolve "..", so "/data/out/../x" becomes "/data/x" and is
        // rejected. If canonicalisation fails, the IOException ends extraction through the
        // caller's catch.
        String base = new File(outputPath).getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }
}
