package com.xc.august.ipc.util

/**
 * Which thumbnail of a file the device sends; type is the code handed to the connection.
 */
enum class ThumMode(val type: Int) {
    SMALL(0),
    LARGE(1)
}
