/*
 * Encrypts and decrypts strings with AES-GCM under a work key that is stored encrypted. init reads
 * key parts from two JSON assets and a string resource into localKeyMap, then builds rootKeyUtil
 * from them. getWorkKey later decrypts the stored work key with rootKeyUtil and caches it in
 * workKey. The public encrypt and decrypt methods run init while rootKeyUtil is still null, and
 * turn any failure into a logged empty string instead of an exception.
 */
package com.hihonor.android.support.utils

import android.app.Application
import android.util.Log
import com.google.gson.JsonParser
import com.hihonor.android.support.R
import com.hihonor.secure.android.common.encrypt.aes.AesGcm
import com.hihonor.secure.android.common.encrypt.utils.RootKeyUtil
import com.hihonor.secure.android.common.encrypt.utils.WorkKeyCryptUtil
import java.io.InputStreamReader
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object AegisCrypt {
    private const val PATH_ALPHA = "aegis_config_support_a.json"
    private const val PATH_BRAVO = "aegis_config_support_b.json"
    private const val AEGIS_WORK_KEY = "aegis.config.support.w" // 加密保存的工作密钥
    private const val AEGIS_ROOT_KEY_P1 = "aegis.config.support.r.j"
    private const val AEGIS_ROOT_KEY_P2 = "aegis.config.support.r.g"
    private const val AEGIS_ROOT_KEY_SALT = "aegis.config.support.r.m"
    private const val AEGIS_ROOT_KEY_P3 = "ml5t486slwli9cmnn2z1r6gxk7we1z0a7xmo5v2gbkw98tftoh23k831abn3q7vy"
    private const val TAG = "AegisCrypt"

    private const val MAP_SIZE = 4

    @Volatile
    private var rootKeyUtil: RootKeyUtil? = null

    /**
     * Holds the loaded parts under the AEGIS_* names, which is four entries once both assets load.
     */
    private val localKeyMap = ConcurrentHashMap<String, String>(MAP_SIZE)

    @Volatile
    private var workKey = ""

    private fun getWorkKey(): String {
        Log.d(TAG, "start getWorkKey")
        // The decrypted key is cached after the first success. If decryption throws, the field
        // stays empty, this call returns an empty string, and the next call tries again.
        if (workKey.isEmpty()) {
            workKey = try {
                WorkKeyCryptUtil.decryptWorkKeyGcm(localKeyMap[AEGIS_WORK_KEY], rootKeyUtil)
            } catch (throwable: Throwable) {
                Log.e(TAG, "getWorkKey failed" + throwable.message)
                return ""
            }
            Log.d(TAG, "end getWorkKey")
        }
        return workKey
    }

    private fun initRootKey() {
        Log.d(TAG, "start initRootKey")
        try {
            // With an empty map rootKeyUtil stays null, so every later encrypt or decrypt call
            // runs init again.
            if (localKeyMap.isNotEmpty()) {
                rootKeyUtil = RootKeyUtil.newInstance(
                    localKeyMap[AEGIS_ROOT_KEY_P1],
                    localKeyMap[AEGIS_ROOT_KEY_P2],
                    AEGIS_ROOT_KEY_P3,
                    localKeyMap[AEGIS_ROOT_KEY_SALT]
                )
            }
        } catch (throwable: Throwable) {
            Log.e(TAG, "initRootKey failed" + throwable.message)
        }
        Log.d(TAG, "end initRootKey")
    }

    private fun onLoader(application: Application) {
        // Loading is skipped as soon as the map holds any entry.
        if (localKeyMap.isNotEmpty()) {
            return
        }
        val startTime = System.currentTimeMillis()

        try {
            InputStreamReader(application.assets.open(PATH_ALPHA)).use { inputStreamReaderA ->
                val jsonObjectA = JsonParser.parseReader(inputStreamReaderA).asJsonObject
                val rootKeySalt =
                    jsonObjectA.getAsJsonPrimitive(AEGIS_ROOT_KEY_SALT).asString
                localKeyMap[AEGIS_ROOT_KEY_SALT] = rootKeySalt

                val workKey = jsonObjectA.getAsJsonPrimitive(AEGIS_WORK_KEY).asString
                localKeyMap[AEGIS_WORK_KEY] = workKey

                // The first root-key part comes from a string resource, while the salt and the
                // encrypted work key come from PATH_ALPHA.
                val rootKeyP1 = application.resources.getString(R.string.aegis_config_support_r_j)
                localKeyMap[AEGIS_ROOT_KEY_P1] = rootKeyP1
            }

            InputStreamReader(application.assets.open(PATH_BRAVO)).use { inputStreamReaderB ->
                val jsonObjectB = JsonParser.parseReader(inputStreamReaderB).asJsonObject
                val rootKeyP2 = jsonObjectB.getAsJsonPrimitive(AEGIS_ROOT_KEY_P2).asString
                localKeyMap[AEGIS_ROOT_KEY_P2] = rootKeyP2
            }

            Log.d(TAG, "onLoader() cost= {${(System.currentTimeMillis() - startTime)}}ms")
            Log.d(TAG, "[localKeyMap]: ${localKeyMap.keys}")
        } catch (throwable: Throwable) {
            Log.e(TAG, "$throwable")
        }
    }

    /**
     * Order matters: initRootKey reads the parts that onLoader puts into localKeyMap.
     */
    fun init(application: Application) {
        Log.d(TAG, "start init")
        onLoader(application)
        initRootKey()
        Log.d(TAG, "end init")
    }

    fun decryptAesGcm(encryptText: String, application: Application): String {
        Log.d(TAG, "start decryptAesGcm")
        val plainText = try {
            // When the map is already filled, init skips loading but still rebuilds rootKeyUtil.
            if (rootKeyUtil == null) {
                init(application)
            }
            AesGcm.decrypt(encryptText, getWorkKey())
        } catch (throwable: Throwable) {
            Log.e(TAG, "decryptAesGcm failed" + throwable.message)
            return ""
        }
        Log.d(TAG, "end decryptAesGcm")
        return plainText
    }

    fun decryptAesGcmAsync(encryptText: String, application: Application, callback: (String) -> Unit) {
        Log.d(TAG, "decryptAesGcmAsync begin")
        val scope = MainScope()
        // The work runs on an IO dispatcher thread, and the callback is invoked on that thread as
        // well, not on the main thread.
        scope.launch(Dispatchers.IO) {
            if (rootKeyUtil == null) {
                Log.d(TAG, "decryptAesGcmAsync init first")
                init(application)
            }

            val plainText = decryptAesGcm(encryptText, application)
            Log.d(TAG, "decryptAesGcmAsync result received")
            // Receives an empty string when any step failed.
            callback(plainText)
        }
    }

    fun encryptAesGcm(plainText: String, application: Application): String {
        Log.d(TAG, "start encryptAesGcm")
        val encryptText = try {
            if (rootKeyUtil == null) {
                init(application)
            }
            // If getWorkKey failed, it returns an empty string, and that empty string is still
            // passed to AesGcm here.
            AesGcm.encrypt(plainText, getWorkKey())
        } catch (throwable: Throwable) {
            Log.e(TAG, "encryptAesGcm failed" + throwable.message)
            return ""
        }
        Log.d(TAG, "end encryptAesGcm $encryptText")
        return encryptText
    }
}
