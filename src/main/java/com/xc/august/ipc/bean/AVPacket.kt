/*
 * Wraps one packet taken from a CallAVPacket through copy(), which fills every field, except for
 * sources 5 and 6, where it fills only source, format, device ID and timestamp.
 */
package com.xc.august.ipc.bean

import java.util.Calendar
import kotlin.math.pow
import kotlin.math.roundToLong
import user.CallAVPacket

class AVPacket {
    lateinit var payload: ByteArray                  //payload data
    var aviFrame: Int = 0            //I-frame flag
    var avFormat: Int = 0            //AVFormat
    var avChannel: Int = 0                   //AVChannel
    var avSeq: Int = 0                  //AV sequence number
    var timestamp: Long = 0     //timestamp
    var source: Int =0                 //source type
    var fileId: Long = 0             //file id
    lateinit var did: String                        //device ID
    var extData: ByteArray? = null             //Extended fields
    var extJSON: String? = null

    init {
        // upper bound for timestamps that are scaled down by 10000 in copy()
        MAX_TIME_MS_RTC = Calendar.getInstance().get(Calendar.YEAR) * 10.0.pow(13).roundToLong()
    }

    /**
     * True only for avFormat values 1, 2, 4 and 10; any other format counts as non-video.
     */
    fun isVideo(): Boolean {
        return avFormat == 1 ||
                avFormat == 2 ||
                avFormat == 4 ||
                avFormat == 10
    }


    companion object {
        const val MAX_TIME_MS = 99999999999999
        var MAX_TIME_MS_RTC: Long = 0

        internal fun copy(d: CallAVPacket): AVPacket{
            // Building the packet runs init, which sets MAX_TIME_MS_RTC before the timestamp check
            // below reads it.
            val v = AVPacket()
            if (d.source != 6 && d.source != 5) {
                v.payload = d.payload
                v.did = d.did
                v.aviFrame = d.aviFrame
                v.avFormat = d.avFormat
                v.avChannel = d.avChannel
                v.avSeq = d.avSeq.toInt()
                // Timestamps above MAX_TIME_MS and below MAX_TIME_MS_RTC are divided by 10000,
                // e.g. 17000000000000000 becomes 1700000000000; values at or beyond either bound
                // are kept unchanged.
                v.timestamp = if (d.timestamp > MAX_TIME_MS && d.timestamp < MAX_TIME_MS_RTC) {
                    d.timestamp / 10000
                } else {
                    d.timestamp
                }
                v.source = d.source.toInt()
                v.fileId = d.fileID
                v.extData = d.extData
                v.extJSON = d.extJSON
            } else {
                v.source = d.source.toInt()
                v.payload = byteArrayOf()
                v.avFormat = d.avFormat
                v.did = d.did
                v.timestamp = d.timestamp
            }
            return v
        }

    }
}
