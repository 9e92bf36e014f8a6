package com.hihonor.magichome.multimedia.encrypt;

import com.hihonor.magichome.multimedia.encrypt.base.KeyInfo;

public interface IEncryptFileManager {
    /**
     * encrypt file
     *
     * @param keyInfo keyInfo
     * @param sourceFilePath source file path
     * @param targetFilePath target file path
     * @return true if success
     */
    boolean encryptFile(KeyInfo keyInfo, String sourceFilePath, String targetFilePath);
}
