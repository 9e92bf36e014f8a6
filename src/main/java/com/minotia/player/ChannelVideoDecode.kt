/*
 * Forwards each IDecode call to one VideoDecode. Its only logic is in the three-argument decode,
 * which remembers the last channel and has the decoder release its buffer when the channel
 * changes.
 */
package com.minotia.player

class ChannelVideoDecode(val videoDecode: VideoDecode = VideoDecode()) :IDecode{
    /**
     * A value of -1 means no channel has been seen yet, so the first frame never triggers a buffer
     * release.
     */
    private var channel=-1

    override fun initDecode(format: Int) {
        videoDecode.initDecode(format)
    }

    override fun decode(bytes: ByteArray) {
        videoDecode.decode(bytes)
    }

    override fun decode(bytes: ByteArray, keyframe: Int) {
        videoDecode.decode(bytes,keyframe)
    }

    override fun decode(bytes: ByteArray, channel: Int, format: Int) {
        // Channel 1 followed by channel 2 releases the buffer once, and a second frame on channel
        // 2 does not release it again.
        if (this.channel!=-1&&this.channel!=channel){
            videoDecode.releaseBuffer()
        }
        this.channel=channel
        videoDecode.decode(bytes)
    }

    override fun initAudioDecode(
        audioFormat: Int,
        sampleRate: Int,
        bit: Int,
        channelCount: Int,
        streamType: Int
    ) {
        videoDecode.initAudioDecode(audioFormat,sampleRate,bit,channelCount,streamType)
    }

    override fun setYuvCallback(ffYuv: FFYuv) {
        videoDecode.setYuvCallback(ffYuv)
    }


    override fun audioDecode(bytes: ByteArray) {
        videoDecode.audioDecode(bytes)
    }

    override fun audioPause() {
        videoDecode.audioPause()
    }

    override fun free() {
        videoDecode.free()
    }


}
