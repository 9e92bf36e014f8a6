/*
 * Stand-in for the secure-components SDK's work key helper, which no registry serves: the work key
 * is stored AES-GCM encrypted (see AesGcm) under the root key.
 */
package com.hihonor.secure.android.common.encrypt.utils;

import com.hihonor.secure.android.common.encrypt.aes.AesGcm;

public final class WorkKeyCryptUtil {
    private WorkKeyCryptUtil() {
    }

    public static String decryptWorkKeyGcm(String encryptedWorkKey, RootKeyUtil rootKeyUtil) {
        if (encryptedWorkKey == null || rootKeyUtil == null) {
            return "";
        }
        return AesGcm.decrypt(encryptedWorkKey, AesGcm.bytesToHex(rootKeyUtil.getRootKey()));
    }
}
