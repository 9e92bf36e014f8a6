/*
 * Declares a service contract that returns a key for a cluster id and encrypts or decrypts
 * strings, with one encrypt call tied to an account id.
 */
package com.hihonor.magichome.app_api.cipher;

import com.melmerix.aroute_extension.service.IService;

public interface ICipherService extends IService {

    String getKey(String clusterId);

    String encrypt(String cloudKeyId);

    String encryptForAccount(String plainText, String accountId);

    String decrypt(String cloudKeyId);
}
