/*
 * Reads text from assets or class-loader resources, checks for and deletes app files and shared
 * preferences, and stores byte arrays either as private app files or as upper-case hex strings
 * through SharedPrefsAccessor. The file read and write helpers move data in CHUNK_SIZE pieces and
 * make up to MAX_RETRIES attempts, pausing 200 ms after an IOException. transByteToString and
 * transStringToByte let the shared-preference methods round-trip bytes through a string store.
 * Both delete methods first overwrite the stored value with zero bytes and then delete it.
 */
package com.hihonor.devicemanager.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.devicemanager.database.secretkey.security.SharedPrefsAccessor;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Locale;

public class FileUtils {
    private static final String TAG = "FileUtils";
    /**
     * Returned for a null context and on IOException, the same value an empty file produces.
     */
    private static final String DEFAULT_STRING = "";
    private static final int RADIX = 16;
    /**
     * Write and read block size. For example, a 10000-byte array is written as 4096, 4096 and 1808
     * bytes.
     */
    static final int CHUNK_SIZE = 4096;
    /**
     * Total attempts, not extra retries: the read and write loops run at most twice.
     */
    static final int MAX_RETRIES = 2;

    /**
     * This method reads the content of the specified file from the assets directory.
     *
     * @param context  The context to access the assets directory.
     * @param fileName The name of the file to read.
     * @return The content of the file as a string.
     */
    public static String readContentFromAssets(Context context, String fileName) {
        if (context == null) {
            return DEFAULT_STRING;
        }
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line, including the last, is followed by the platform line separator, so a
                // non-empty result ends with one.
                result.append(line).append(System.lineSeparator());
            }
            return result.toString();
        } catch (IOException e) {
            DMLog.w(TAG, "readContentFromAssets catch an IOException");
            return DEFAULT_STRING;
        }
    }

    /**
     * This method reads the content of the specified file from resource.
     *
     * @param context  The context to access the resource directory.
     * @param fileName The name of the file to read.
     * @return The content of the file as a string.
     */
    public static String readContentFromResource(Context context, String fileName) {
        if (context == null) {
            return DEFAULT_STRING;
        }
        // The resource is looked up through this class's loader; the context is only checked for
        // null.
        ClassLoader classLoader = FileUtils.class.getClassLoader();
        if (classLoader == null) {
            return DEFAULT_STRING;
        }
        try (InputStream inputStream = classLoader.getResourceAsStream(fileName)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line).append(System.lineSeparator());
            }
            return result.toString();
        } catch (IOException e) {
            DMLog.w(TAG, "readContentFromResource catch an IOException");
            return DEFAULT_STRING;
        }
    }

    /**
     * Upper-case hex, two digits per byte: {0x0A, (byte) 0xFF} gives "0AFF". Null or empty input
     * gives null.
     */
    private static String transByteToString(byte[] strBytes) {
        if (strBytes == null || strBytes.length == 0) {
            return null;
        }
        StringBuilder dstr = new StringBuilder();
        for (byte strByte : strBytes) {
            String str = Integer.toHexString(strByte & 0XFF);
            dstr.append((str.length() == 1 ? "0" + str : str)
                            .toUpperCase(Locale.US));
        }
        return dstr.toString();
    }

    private static byte[] transStringToByte(String str) {
        if (TextUtils.isEmpty(str)) {
            return new byte[0];
        }
        byte[] byteTemp;
        try {
            // Each pair of characters becomes one byte, high digit first; an odd trailing
            // character is dropped.
            byteTemp = new byte[str.length() / 2];
            for (int i = 0; i < (str.length() / 2); i++) {
                String high = str.substring(i * 2, (i * 2) + 1);
                String low = str.substring((i * 2) + 1, (i * 2) + 2);
                // Example: "0aFF" gives 0*16+10 = 10 and 15*16+15 = 255, which the cast stores as
                // -1. Any non-hex character turns the whole result into an empty array.
                byteTemp[i] = (byte)(Integer.parseInt(high, RADIX) * RADIX + Integer.parseInt(low, RADIX));
            }
            return byteTemp;
        } catch (NumberFormatException e) {
            return new byte[0];
        }
    }

    /**
     * True when the preferences file named fileName holds a key that is also fileName. It does not
     * test whether the file itself exists.
     */
    public static boolean sharedPrefExists(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).contains(fileName);
    }

    public static boolean fileExists(Context context, String fileName) {
        File filesDir = context.getFilesDir();
        if (filesDir != null) {
            try {
                // The path is built from the canonical files directory. An IOException while
                // resolving it counts as not existing.
                return new File(filesDir.getCanonicalPath() + "/" + fileName).exists();
            } catch (IOException ignored) {
                // do nothing
            }
        }
        return false;
    }

    public static boolean deleteFile(Context context, String fileName) {
        // The file is rewritten with 72 zero bytes before deletion, so once that write succeeds
        // the old contents are gone even if the delete fails.
        byte[] bytes = new byte[72];
        Arrays.fill(bytes, (byte) 0);
        writeBytesToFile(context, fileName, bytes);
        return context.deleteFile(fileName);
    }

    public static boolean deleteSharedPref(Context context, String fileName) {
        byte[] bytes = new byte[72];
        Arrays.fill(bytes, (byte) 0);
        // The entry keyed fileName in SharedPrefsAccessor's store is set to a string of 144 '0'
        // characters, and then the preferences file named fileName is deleted.
        writeBytesToSharedPref(context, fileName, bytes);
        return context.deleteSharedPreferences(fileName);
    }

    public static boolean writeBytesToFile(Context context, String fileName, byte[] value) {
        // Rejects empty arrays as well as null ones, returning false without opening the file.
        if (context == null || value == null || value.length == 0 || TextUtils.isEmpty(fileName)) {
            return false;
        }
        for (int i = 0; i < MAX_RETRIES; i++) {
            // MODE_PRIVATE truncates the file on each attempt, so a successful second attempt
            // rewrites the whole file rather than appending to it.
            try (FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
                int offset = 0;
                while (offset < value.length) {
                    int chunkSize = Math.min(value.length - offset, CHUNK_SIZE);
                    fos.write(value, offset, chunkSize);
                    offset += chunkSize;
                }
                fos.flush();
                return true;
            } catch (IOException e) {
                // After an IOException the loop sleeps 200 ms before the next attempt. Any other
                // exception, caught below, retries with no pause.
                DMLog.e(TAG, "write bytes to file catch exception: " + e.getMessage());
                try {
                    // sleep 200ms when write file fail
                    Thread.sleep(200L);
                } catch (InterruptedException interruptedException) {
                    DMLog.e(TAG, "write sleep exception: " + e.getMessage());
                }
            } catch (Exception e) {
                DMLog.e(TAG, "write catch exception:" + e.getMessage());
            }
        }
        // Reached only after both attempts failed.
        return false;
    }

    public static byte[] readBytesFromFile(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return new byte[0];
        }
        for (int i = 0; i < MAX_RETRIES; i++) {
            // A missing file throws FileNotFoundException, which is an IOException, so it also
            // costs a pause and a second try before an empty array is returned.
            try (FileInputStream fis = context.openFileInput(fileName)) {
                try (FileChannel channel = fis.getChannel()) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    ByteBuffer buffer = ByteBuffer.allocate(CHUNK_SIZE);
                    int bytesRead;
                    while ((bytesRead = channel.read(buffer)) != -1) {
                        // Data always starts at index 0 of the backing array, so copying bytesRead
                        // bytes from there is exact. clear then frees the whole buffer for the
                        // next read.
                        buffer.flip();
                        bos.write(buffer.array(), 0, bytesRead);
                        buffer.clear();
                    }
                    return bos.toByteArray();
                }
            } catch (IOException e) {
                DMLog.e(TAG, "read bytes from file catch exception: " + e.getMessage());
                try {
                    // sleep 200ms when read file fail
                    Thread.sleep(200L);
                } catch (InterruptedException interruptedException) {
                    DMLog.e(TAG, "read sleep exception: " + e.getMessage());
                }
            } catch (Exception e) {
                DMLog.e(TAG, "read catch exception:" + e.getMessage());
            }
        }
        // An empty array is returned alike for a missing, unreadable or empty file.
        return new byte[0];
    }

    public static boolean writeBytesToSharedPref(Context context, String prefTag, byte[] value) {
        SharedPrefsAccessor accessor = new SharedPrefsAccessor(context);
        // A null or empty value becomes a null string, and that null is what gets passed to
        // writeString.
        String dstr = transByteToString(value);
        return accessor.writeString(prefTag, dstr);
    }

    public static byte[] readBytesFromSharedPref(Context context, String prefTag) {
        SharedPrefsAccessor accessor = new SharedPrefsAccessor(context);
        String result = accessor.readString(prefTag);
        // A missing or empty stored string reads back as an empty array.
        return transStringToByte(result);
    }
}
