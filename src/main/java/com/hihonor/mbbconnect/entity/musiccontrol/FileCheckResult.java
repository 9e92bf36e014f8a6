package com.hihonor.mbbconnect.entity.musiccontrol;

/**
 * 检查文件是否存在应答
 *
 */
public class FileCheckResult {
}
