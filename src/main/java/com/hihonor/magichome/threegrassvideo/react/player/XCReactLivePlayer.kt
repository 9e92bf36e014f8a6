/*
 * Drives live viewing of the camera identified by did. Each video, audio and talkback command
 * launches a coroutine on mScope and runs the matching call on the pooled IPC connection on the IO
 * dispatcher. It then applies the returned stream parameters and reports 0 through the callback.
 * runCatching swallows failures, so the callback fires only on success. Pause and stop commands
 * halt local work first, before the remote call.
 */
package com.hihonor.magichome.threegrassvideo.react.player

import android.content.Context
import android.media.AudioFormat
import android.util.AttributeSet
import android.util.Log
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCConnectPool
import com.hihonor.magichome.threegrassvideo.react.VideoTalk
import com.xc.august.ipc.IpcConfigHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class XCReactLivePlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : XCReactBasePlayer(context, attrs) {
    
    override fun videoPlay(channel: Int, result: (Int) -> Unit) {
        Log.e(tag(), "videoPlay $channel")
        mScope.launch {
            runCatching {
                // Set before the remote call, and left set even if that call fails.
                outImage = true
                withContext(Dispatchers.IO) {
                    XCConnectPool.getInstance().getOrCreateIpc(did)
                        .videoPlay(channel, 0, 0)
                }
            }.onSuccess { info ->
                initDecode(info.format)
                recordInitFps(info.fps)
                IpcConfigHelper.INSTANCE.startThread(1)
                result(0)
            }
        }
    }
    
    override fun videoPause(channel: Int, result: (Int) -> Unit) {
        Log.e(tag(), "videoPause $channel")
        // Stopped at once, even if the remote pause later fails.
        IpcConfigHelper.INSTANCE.stopThread(1)
        mScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    XCConnectPool.getInstance().getOrCreateIpc(did).videoPause(channel)
                }
            }.onSuccess {
                result(0)
            }
        }
    }
    
    override fun audioPlay(result: (Int) -> Unit) {
        Log.e(tag(), "audioPlay")
        mScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    XCConnectPool.getInstance().getOrCreateIpc(did)
                        .audioPlay(0)
                }
            }.onSuccess { info ->
                startAudioPlayer(info.codec, info.rate, info.track, info.bit, 3)
                hasAudio = true
                result(0)
            }
        }
    }
    
    override fun audioPause(result: (Int) -> Unit) {
        Log.e(tag(), "audioPause")
        // Cleared before the remote pause, so local audio stops being flagged even if that call
        // fails.
        hasAudio = false
        mScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    XCConnectPool.getInstance().getOrCreateIpc(did).audioPause(0)
                }
            }.onSuccess {
                result(0)
            }
        }
    }
    
    override fun talkbackStart(result: (Int) -> Unit) {
        Log.e(tag(), "talkbackStart")
        mScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    XCConnectPool.getInstance().getOrCreateIpc(did).talkbackPlay(0, 300L)
                }
            }.onSuccess { info ->
                result(0)
                // Built only once, from the first talkback response. Later starts reuse it with
                // its original rate and format, even if the device reports other values.
                if (talk == null) {
                    // A bit value of 8 maps to 8-bit PCM, and any other value, such as 16, maps to
                    // 16-bit. A track value of 2 maps to stereo input, and anything else maps to
                    // the default channel.
                    talk = VideoTalk(did, info.rate, when (info.bit) {
                        8 -> AudioFormat.ENCODING_PCM_8BIT
                        else -> AudioFormat.ENCODING_PCM_16BIT
                    }, when (info.track) {
                        2 -> AudioFormat.CHANNEL_IN_STEREO
                        else -> AudioFormat.CHANNEL_IN_DEFAULT
                    }, info.codec)
                }
                // Recording runs in its own IO coroutine, so this success block does not wait for
                // it.
                mScope.launch(Dispatchers.IO) {
                    talk?.startRecordAudio()
                }
            }
        }
    }
    
    override fun talkbackStop(result: (Int) -> Unit) {
        Log.e(tag(), "talkbackStop")
        // Recording stops synchronously, before the remote pause is sent.
        talk?.stopRecordAudio()
        mScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    XCConnectPool.getInstance().getOrCreateIpc(did).talkbackPause(0, 300L)
                }
            }.onSuccess {
                result(0)
            }
        }
    }
    
    override fun tag() = "XCReactLivePlayer"
    
}
