package com.hihonor.mbbconnect.entity.musiccontrol;

/**
 * 音频分发文件Id管理
 *
 */
public class TransPhoneDataRequest {
}
