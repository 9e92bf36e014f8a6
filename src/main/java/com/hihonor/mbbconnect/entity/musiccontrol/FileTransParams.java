/*
 * Names the file to pull by id; it stays -1 until a caller assigns fileId.
 */
package com.hihonor.mbbconnect.entity.musiccontrol;

/**
 * 拉取文件信息
 *
 */
public class FileTransParams {
    /**
     * 所要传输的文件 id
     */
    public int fileId = -1;

    public FileTransParams() {
    }
}
