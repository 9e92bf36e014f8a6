/*
 * Encrypts and decrypts strings through AesGcmKS on the IO dispatcher and keeps each pair in one
 * shared map, in both directions. Later requests for a known value skip the cipher call. The
 * result callback runs on the main dispatcher whether the value came from the map or from the
 * cipher.
 */
package com.hihonor.servicecore.utils.encrypt

import com.hihonor.secure.android.common.encrypt.keystore.aes.AesGcmKS
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object AesGcmKeyStore {

    // Maps each plain text to its cipher text and each cipher text back to its plain text.
    private val cache = ConcurrentHashMap<String, String>()

    private fun store(key: String, value: String) {
        cache[key] = value
    }

    fun encryptAsync(alias: String, original: String, result: (String) -> Unit) {
        // On a hit, the cipher text stored earlier for this plain text is handed back unchanged.
        val keyStore = cache[original]
        if (keyStore != null) {
            MainScope().launch { result(keyStore.toString()) }
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            val encrypt = AesGcmKS.encrypt(alias, original)

            // Both directions are stored, so a later decryptAsync of this cipher text finds it in
            // the map.
            store(encrypt, original)
            store(original, encrypt)

            MainScope().launch { result(encrypt) }
        }
    }

    fun decryptAsync(alias: String, keyStore: String, result: (String) -> Unit) {
        val original = cache[keyStore]
        if (original != null) {
            MainScope().launch { result(original.toString()) }
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            val decrypt: String = AesGcmKS.decrypt(alias, keyStore)

            // Storing the reverse pair lets encryptAsync of this plain text return this same
            // cipher text.
            store(keyStore, decrypt)
            store(decrypt, keyStore)

            MainScope().launch { result(decrypt) }
        }
    }
}
