package com.hihonor.mbbconnect.entity.musiccontrol;

/**
 * 准备上传媒体信息 应答
 *
 */
public class DeviceUploadMusicInfo {
}
