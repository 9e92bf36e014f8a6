/*
 * Splits slash-separated config paths into a parent directory and a file name, and converts them
 * to the platform separator.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.uitils;

import android.text.TextUtils;

import java.io.File;

/**
 * 提供给其它类调用，用于处理配置文件相关的功能函数
 *
 */
public class ConfigFileUtil {

  // 根据OS类型，替换路径中的File.separator
  public static String getParentPath(String filePath) {
    // Requires at least one '/'. For "a/b/c.json" this gives "a/b", and a leading "/x.json" gives
    // an empty string.
    final String str = filePath.substring(0, filePath.lastIndexOf('/'));
    if (TextUtils.isEmpty(str)) {
      return "";
    }
    return str.replaceAll("/", File.separator);
  }

  public static String getFileName(String filePath) {
    return filePath.substring(filePath.lastIndexOf('/') + 1);
  }

  public static String toNativePath(String path) {
    return path.replaceAll("/", File.separator);
  }

}
