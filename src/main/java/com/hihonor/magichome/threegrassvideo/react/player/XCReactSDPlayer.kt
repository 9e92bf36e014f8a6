/*
 * Plays SD card recordings in a React-hosted view built on XCReactBasePlayer. Play, pause and seek
 * each send a history command on an IO thread through the connection the pool returns for did. On
 * success they set up audio, start or stop thread 3 and pass 0 to result. Any failure is caught by
 * runCatching, so result is not called.
 */
package com.hihonor.magichome.threegrassvideo.react.player

import android.content.Context
import android.util.AttributeSet
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCConnectPool
import com.xc.august.ipc.IpcConfigHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * SD卡回放视频播放View。
 */
class XCReactSDPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : XCReactBasePlayer(context, attrs) {

    override fun tag() = "XCReactSDPlayer"

    /**
     * Only flips hasAudio; no audio command is sent from here.
     */
    override fun sdAudioPlay() {
        hasAudio = true
    }

    override fun sdAudioPause() {
        hasAudio = false
    }

    override fun sdCardPlay(channel: Int, fileId: Long, startTime: Long, result: (Int) -> Unit) {
        // Set before the coroutine launches, so it changes even if historyPlay later fails.
        this.fileId = fileId
        mScope.launch {
            kotlin.runCatching {
                withContext(Dispatchers.IO) {
                    XCConnectPool.getInstance().getOrCreateIpc(did).historyPlay(0, fileId, startTime)
                }
            }.onSuccess {
                outImage = true
                startAudioPlayer(it.codec, it.rate, it.track, it.bit, 3)
                recordInitFps(it.fps)
                IpcConfigHelper.INSTANCE.startThread(3)
                result(0)
            }
        }
    }

    override fun sdCardPause(channel: Int, fileId: Long, result: (Int) -> Unit) {
        // Thread 3 is stopped right away, before the pause request, so it stays stopped even if
        // historyPause fails.
        IpcConfigHelper.INSTANCE.stopThread(3)
        mScope.launch {
            kotlin.runCatching {
                withContext(Dispatchers.IO) {
                    XCConnectPool.getInstance().getOrCreateIpc(did).historyPause(0, fileId)
                }
            }.onSuccess {
                result(0)
            }
        }
    }

    override fun sdSeekTo(channel: Int, fileId: Long, startTime: Long, result: (Int) -> Unit) {
        IpcConfigHelper.INSTANCE.stopThread(3)
        mScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    XCConnectPool.getInstance().getOrCreateIpc(did).historyPause(channel, fileId)
                    // Waits 100 ms between the pause and the replay from startTime, still on the
                    // IO dispatcher.
                    delay(100)
                    XCConnectPool.getInstance().getOrCreateIpc(did).historyPlay(0, fileId, startTime)
                }
            }.onSuccess {
                // Same success steps as sdCardPlay, but recordInitFps is not called again after a
                // seek.
                outImage = true
                startAudioPlayer(it.codec, it.rate, it.track, it.bit, 3)
                IpcConfigHelper.INSTANCE.startThread(3)
                result(0)
            }
        }
    }

}
