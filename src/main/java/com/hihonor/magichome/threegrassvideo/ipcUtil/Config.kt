/*
 * Stores six IPC connection settings as one Java-serialized object in the app's files directory.
 * It also keeps the last copy read or written in memory. getConfigJson reads the file only until a
 * value is cached and then returns the cache, while saveConfigJson writes the file and replaces
 * the cache. The shared instance is created lazily without synchronization.
 */
package com.hihonor.magichome.threegrassvideo.ipcUtil

import android.content.Context
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class Config {

    private var cachedConfig: ConfigJson? = null

    data class ConfigJson(
        val clientId: String,
        val clientSec: String,
        val glbsGw: String,
        val iotgw: String,
        val sign: String,
        val userId: String
    ) : Serializable

    private fun readConfigJson(context: Context): ConfigJson? {
        val file = File(context.filesDir, "ipc_config.json")
        return if (!file.exists()) null else {
            // The cast throws if the stored object is not a ConfigJson.
            ObjectInputStream(file.inputStream()).use { it.readObject() as ConfigJson }
        }
    }

    fun getConfigJson(context: Context): ConfigJson {
        if (cachedConfig == null) {
            cachedConfig = readConfigJson(context)
        }
        // With no file present, the cache stays null, so the next call checks the file again.
        return cachedConfig ?: ConfigJson("", "", "", "", "", "")
    }

    fun saveConfigJson(
        context: Context,
        clientId: String,
        clientSec: String,
        glbsGw: String,
        iotgw: String,
        sign: String,
        userId: String
    ) {
        val file = File(context.filesDir, "ipc_config.json")
        ObjectOutputStream(file.outputStream()).use {
            // The cache is set before writing, so it holds the new values even if writeObject
            // throws.
            cachedConfig = ConfigJson(clientId, clientSec, glbsGw, iotgw, sign, userId)
            it.writeObject(cachedConfig)
        }
    }

    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.NONE) { Config() }
        val instance: Config by instanceLazy
    }
}
