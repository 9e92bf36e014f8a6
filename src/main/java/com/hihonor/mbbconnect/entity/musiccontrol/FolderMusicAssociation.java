package com.hihonor.mbbconnect.entity.musiccontrol;

/**
 * 发送音频编号关联文件夹
 *
 */
public class FolderMusicAssociation {
}
