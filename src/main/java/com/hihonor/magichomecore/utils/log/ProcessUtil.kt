/*
 * Reads the current process name from the first line of /proc/<pid>/cmdline. Any exception thrown
 * while opening or reading the file is swallowed, and the method then returns null. If the file
 * opens but holds no line, the result is an empty string.
 */
package com.hihonor.magichomecore.utils.log

import android.os.Process
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

object ProcessUtil {
    fun getProcessName(): String? {
        var bufferedReader: BufferedReader? = null
        var processName: String? = null
        try {
            val file = File("/proc/" + Process.myPid() + "/" + "cmdline")
            val tmp = FileInputStream(file)
            val reader = InputStreamReader(tmp, StandardCharsets.UTF_8)
            bufferedReader = BufferedReader(reader)
            val builder = StringBuilder()
            // In cmdline, arguments end with NUL bytes rather than a newline, so this single read
            // returns all of them, with the NULs still embedded.
            val line = bufferedReader.readLine()
            if (line != null) {
                builder.append(line)
            }
            processName = builder.toString().trim { it <= ' ' }
        } catch (e: Exception) {
        } finally {
            // The reader stays null if opening the file fails, and in that case there is nothing
            // to close.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close()
                } catch (e: IOException) {
                }
            }
        }
        return processName
    }
}
