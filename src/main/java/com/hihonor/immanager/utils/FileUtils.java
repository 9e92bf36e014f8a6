/*
 * Stores small byte payloads in the app's private files and in SharedPreferences, and reads text
 * from assets or class-path resources. Bytes go into SharedPreferences as uppercase hex text and
 * come back through the reverse conversion, so writeBytesToSharedPref and readBytesFromSharedPref
 * work as a pair. The delete helpers first overwrite the target with 72 zero bytes and only then
 * remove it. I/O failures are mostly reported as false, empty arrays or empty strings rather than
 * as exceptions.
 */
package com.hihonor.immanager.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.immanager.security.SharedPrefsAccessor;

import java.io.BufferedReader;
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

/**
 * 文件工具类
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    private static final int RADIX = 16;
    private static final String DEFAULT_STRING = "";

    /**
     * 先以全零覆盖再删除指定文件
     * @param filePath 文件路径
     * @return true or false
     */
    public static boolean deleteFile(Context context, String filePath) {
        // The zero write replaces the old contents before removal; its result is ignored, and only
        // the result of the deletion is returned.
        byte[] values = new byte[72];
        Arrays.fill(values, (byte) 0);
        writeBytesToFile(context, filePath, values);
        return context.deleteFile(filePath);
    }

    /**
     * 向指定文件中写字节数组
     * @param filePath 文件路径
     * @param data 字节数组
     * @return true or false
     */
    public static boolean writeBytesToFile(Context context, String filePath, byte[] data) {
        // filePath is a name inside the app's private files directory, not a full path.
        // MODE_PRIVATE replaces any existing content.
        try (FileOutputStream fis = context.openFileOutput(filePath, Context.MODE_PRIVATE)) {
            fis.write(data);
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * 从指定文件中读字节数组
     * @param filePath 文件路径
     * @return 字节数组,失败时为空数组
     */
    public static byte[] readBytesFromFile(Context context, String filePath) {
        try (FileInputStream fis = context.openFileInput(filePath)) {
            try (FileChannel fc = fis.getChannel()) {
                // The buffer is sized to the whole file and filled by one read; an empty file
                // reads 0 or -1 bytes and so yields an empty array.
                ByteBuffer byteBuffer = ByteBuffer.allocate((int) fc.size());
                int len = fc.read(byteBuffer);
                return len > 0 ? byteBuffer.array() : new byte[0];
            }
        } catch (IOException ex) {
            return new byte[0];
        }
    }

    /**
     * 先以全零覆盖key名对应的值再删除该SharedPreferences
     * @param key 名
     * @return true or false
     */
    public static boolean deleteSharedPref(Context context, String key) {
        // The zeros become 144 "0" characters written under key through SharedPrefsAccessor, and
        // then the SharedPreferences file named key is deleted.
        byte[] values = new byte[72];
        Arrays.fill(values, (byte) 0);
        writeBytesToSharedPref(context, key, values);
        return context.deleteSharedPreferences(key);
    }

    /**
     * 向key名中写入值
     * @param key 名
     * @return true or false
     */
    public static boolean writeBytesToSharedPref(Context context, String key, byte[] data) {
        SharedPrefsAccessor accessor = new SharedPrefsAccessor(context);
        // Uppercase hex text; a null or empty array becomes null.
        String values = transByteToString(data);
        return accessor.writeString(key, values);
    }

    /**
     * 获取key名中对应的字节
     * @param key 键名
     * @return 字节数组
     */
    public static byte[] readBytesFromSharedPref(Context context, String key) {
        SharedPrefsAccessor accessor = new SharedPrefsAccessor(context);
        String values = accessor.readString(key);
        // Missing or empty text gives an empty array.
        return transStringToByte(values);
    }

    /**
     * 判断同名SharedPreferences中是否存在该key
     * @param key 名
     * @return true or false
     */
    public static boolean sharedPrefExists(Context context, String key) {
        // Looks in the SharedPreferences file named key for an entry that is also named key.
        SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 判断指定路径的文件是否存在
     * @param path 文件全路径
     * @return true or false
     */
    public static boolean fileExists(Context context, String path) {
        File dataDir = context.getFilesDir();
        if (dataDir == null) {
            return false;
        }
        try {
            // The relative path is resolved against the canonical files directory, so "a/b.dat" is
            // checked at filesDir/a/b.dat.
            String dataPath = dataDir.getCanonicalPath();
            File f = new File(dataPath + "/" + path);
            return f.exists();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 以字符串的形式返回文件路径
     * @param file 文件
     * @return 字符串
     */
    public static String getFilePath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            IMLog.e(TAG, "getFilePath" + " IOException");
            return DEFAULT_STRING;
        }
    }

    /**
     * 从assets中读取文件
     * @param context 上下文
     * @param fileName 文件全路径
     * @return 文件内容
     */
    public static String readContentFromAssets(Context context, String fileName) {
        if (context == null) {
            return DEFAULT_STRING;
        }

        // Every line is followed by the platform line separator, so the result ends with one even
        // when the file does not; a missing asset gives "".
        try (InputStream is = context.getAssets().open(fileName)) {
            InputStreamReader inputStreamReader = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            StringBuilder result = new StringBuilder();

            while ((line = reader.readLine()) != null) {
                result.append(line);
                result.append(System.lineSeparator());
            }
            return result.toString();
        } catch (IOException ex) {
            IMLog.w(TAG, "readContentFromAssets catch an IOException");
            return DEFAULT_STRING;
        }
    }

    /**
     * 从resources中读取文件
     * @param context 上下文
     * @param fileName 文件全路径
     * @return 文件内容
     */
    public static String readContentFromResource(Context context, String fileName) {
        String result = "";
        if (context == null) {
            return result;
        }

        ClassLoader loader = FileUtils.class.getClassLoader();
        if (loader == null) {
            return result;
        }

        // The name is resolved by the class loader rather than through context, which is only
        // checked for null.
        try (InputStream inputStream = loader.getResourceAsStream(fileName)) {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bf = new BufferedReader(inputStreamReader);
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = bf.readLine()) != null) {
                builder.append(line).append(System.lineSeparator());
            }
            result = builder.toString();
        } catch (IOException ex) {
            IMLog.w(TAG, "readContentFromResource catch an IOException");
        }

        return result;
    }


    /**
     * 字节数组转字符串
     * @param data 字节数组
     * @return 字符串
     */
    private static String transByteToString(byte[] data) {
        // Each byte becomes exactly two uppercase hex digits: 10 gives "0A" and -1 gives "FF".
        if (data == null || data.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte item : data) {
            String hex = Integer.toHexString(item & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase(Locale.US));
        }
        return sb.toString();
    }

    /**
     * 字符串转字节数组
     * @param data 字符串
     * @return 字节数组
     */
    private static byte[] transStringToByte(String data) {
        if (TextUtils.isEmpty(data)) {
            return new byte[0];
        }

        try {
            // Two characters make one byte, high digit first: "3F" gives 3*16+15 = 63, and "FF"
            // gives 255, which is cast to -1. A trailing odd character is ignored, and any non-hex
            // character yields an empty array.
            byte baKeyWord[] = new byte[data.length() / 2];
            for (int i = 0; i < data.length() / 2; i++) {
                String subStr = data.substring(i * 2, i * 2 + 1);
                int ihex = Integer.parseInt(subStr, RADIX);
                subStr = data.substring(i * 2 + 1, i * 2 + 2);
                int ibyte = Integer.parseInt(subStr, RADIX);
                baKeyWord[i] = (byte) (ibyte + ihex * RADIX);
            }

            return baKeyWord;
        } catch (NumberFormatException ex) {
            return new byte[0];
        }
    }
}
