package com.hihonor.mbbconnect.entity.musiccontrol;

/**
 * 执行音乐操作
 *
 */
public class MusicOperate {
}
