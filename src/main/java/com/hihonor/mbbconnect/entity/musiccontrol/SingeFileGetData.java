package com.hihonor.mbbconnect.entity.musiccontrol;

/**
 * 单帧获取数据
 *
 */
public class SingeFileGetData {
}
