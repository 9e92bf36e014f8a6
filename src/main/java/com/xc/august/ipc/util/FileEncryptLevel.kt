package com.xc.august.ipc.util

/**
 * How the device encrypts the files it sends; type is the class code handed to the connection.
 */
enum class FileEncryptLevel(val type: Int) {
    NONE(0),
    ENCRYPTED(1)
}
