/*
 * A GLSurfaceView that shows decoded YUV frames through GlRender2, letterboxed to the video's
 * aspect ratio, and sends audio frames to either VideoDecode or an AudioDecoder. Encoded video
 * enters through playVideoFrameCodec, which can drop frames until a key frame arrives, and goes to
 * VideoDecode. Its YUV callback fires the first-image hook and recomputes the viewport and quality
 * level when the frame size changes. It then stores the planes, requests a render, and posts a
 * timestamp to the watermark view. Audio is held back until the first image when waiting is on,
 * and startAudioPlayer decides which audio path playAudioFrame uses.
 */
package com.minotia.player

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.util.Log
import android.util.Size
import android.view.SurfaceHolder
import android.widget.TextView
import com.minotia.player.mediaCodec.AudioDecoder
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import kotlin.jvm.JvmOverloads

class XCVideoPlayerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : GLSurfaceView(context, attrs) {

  /**
   * Holds the last buffer built by getImage and is replaced on every call.
   */
  var nv21: ByteArray? = null
  /**
   * When false, surfaceDestroyed leaves the renderer's YUV contents in place.
   */
  var glClear = true
  /**
   * Last planes passed to setYUVData, kept for getImage and set to null in surfaceDestroyed.
   */
  var y: ByteArray? = null
  var u: ByteArray? = null
  var v: ByteArray? = null
  var yuvWidth = 0
  var yuvHeight = 0
  private val render = GlRender2()

  //视频解码器
  private val videoDecode = VideoDecode(!isInEditMode)

  //首次出图后回调
  var outImage: () -> Unit = {}

  //首次出图标志
  private var outImageFlag = true //首次出图flag，用于判断是否出图
  /**
   * Time of the last key frame accepted after a wait; it is only read for logging.
   */
  private var lastKeyFrame: Long
  /**
   * Passing true re-arms the first-image callback, and it also makes playAudioFrame drop audio
   * again while waitVideoPlayAudioFlag is set.
   */
  fun setOutImage(flag: Boolean) {
    outImageFlag = flag
  }

  //是否等待关键帧
  var waitKeyFrame = false

  // 设备等待关键帧的Flag
  private var waitKeyFrameFlag = false

  //是否使用安卓媒体编解码
  private var useAudioMediaCodec = false

  /**
   * Size of the last decoded frame; a change triggers a new viewport and a qosChange call.
   */
  private var videoWidth = 0
  private var videoHeight = 0

  /**
   * Surface size from surfaceChanged; while it is zero, glViewport does nothing.
   */
  private var size = Size(0, 0)

  //旋转的角度
  private var rotateFlag = -1

  //是否配置宽高
  private var configSize = true

  //水印
  val watermarkingView = TextView(context).apply {
    this.setTextSize(12F)
    this.setTextColor(Color.WHITE)
  }

  /**
   * Left or top margin of the letterboxed picture, either (bottomX, 0) or (0, bottomY), so the
   * watermark can line up with the image.
   */
  var watermarkingOffset = Pair(0, 0)
  /**
   * Only used inside the block posted to the UI thread from the frame callback.
   */
  private val watermarkingFormat = SimpleDateFormat(
    "yyyy-MM-dd HH:mm:ss",
  )

  // 音视频同步参数
  private var waitVideoPlayAudioFlag = true
  /**
   * Called with 20, 10, 5 or 0 whenever the decoded frame size changes.
   */
  var qosChange: (Int) -> Unit = {}

  /**
   * Only created when startAudioPlayer is asked to use MediaCodec.
   */
  private var audioMediaCodec: AudioDecoder? = null
  private fun clearYuv() {
    if (glClear) {
      render.clearYuv()
    }
  }

  /**
   * Example: a 1080x1920 surface with 1920x1080 video gives scaledWidth 3413, which is at least
   * 1080, so realHeight = 607, bottomY = 656 and the viewport is (0, 656, 1080, 607).
   */
  private fun glViewport() {
    Log.e("msg", "glViewport qos $videoWidth  $videoHeight")
    Log.e("msg", "glViewport surface size ${size.width}  ${size.height}")
    // Both the frame callback and surfaceChanged call this, so whichever size arrives last applies
    // the viewport.
    if (size.width == 0 || videoWidth == 0) return

    if (configSize) {
      var realWidth = videoWidth
      var realHeight = videoHeight
      // Rotations 1 and 3 swap width and height before the aspect ratio is computed.
      if (rotateFlag == 1 || rotateFlag == 3) {
        realWidth = videoHeight
        realHeight = videoWidth
      }
      // 按视频宽高比计算铺满高度时的显示宽度
      val scaledWidth =
        (size.height * 1.0 * realWidth.toDouble() / realHeight.toDouble()).toInt()
      // Example: a 1920x1080 surface with 640x480 video gives scaledWidth 1440, so there are side
      // bars and bottomX = 240.
      if (scaledWidth < size.width) {
        val bottomX = ((size.width - scaledWidth) / 2)
        Log.e("msg", "glViewport realWidth $scaledWidth bottomX = $bottomX")
        render.setGlViewport(
          bottomX,
          0,
          scaledWidth,
          size.height,
        )
        watermarkingOffset = Pair(bottomX, 0)
      } else {
        // Fits the full surface width and derives the height from the aspect ratio.
        realHeight =
          (size.width * 1.0 / (realWidth * 1.0 / realHeight.toDouble())).toInt()
        val bottomY = ((size.height - realHeight) / 2)
        Log.e("msg", "glViewport realHeight $realHeight bottomY = $bottomY")
        render.setGlViewport(
          0,
          bottomY,
          size.width,
          realHeight,
        )

        watermarkingOffset = Pair(0, bottomY)
      }
    } else {
      // With size config disabled, the picture is stretched over the whole surface.
      render.setGlViewport(
        0,
        0,
        size.width,
        size.height,
      )
    }
  }

  /**
   * Stores the caller's arrays by reference, which is why getImage clones them.
   */
  private fun setYUVData(
    width: Int,
    height: Int,
    y: ByteArray,
    u: ByteArray,
    v: ByteArray,
  ) {
    this.y = y
    this.u = u
    this.v = v
    this.yuvHeight = height
    this.yuvWidth = width

    render.setYUVData(width, height, y, u, v)
    // The render mode is RENDERMODE_WHEN_DIRTY, so each frame must request a render.
    requestRender()
  }

  init {
    // The GLES 2 context version has to be set before setRenderer.
    setEGLContextClientVersion(2)
    setRenderer(render)
    renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY //按需渲染
    videoDecode.setYuvCallback(object : FFYuv {
      override fun callback(
        y: ByteArray,
        u: ByteArray,
        v: ByteArray,
        width: Int,
        height: Int,
      ) {
        if (outImageFlag) {
          outImageFlag = false
          outImage()
        }
        // Recomputes the viewport and quality only when the size changes, not on every frame.
        if (videoWidth != width || videoHeight != height) {
          videoHeight = height
          videoWidth = width
          var qos = 0
          if ((videoWidth == 1920 && videoHeight == 1080) || (videoWidth == 1280 && videoHeight == 720)) {
            qos = 20
          } else if (videoWidth == 960 && videoHeight == 540) {
            qos = 10
          } else if (videoWidth == 640 && videoHeight == 360) {
            qos = 5
          }

          glViewport()
          qosChange(qos)
        }
        setYUVData(width, height, y, u, v)
        // The TextView must be changed on the UI thread, so the timestamp is posted.
        this@XCVideoPlayerView.post {
          watermarkingView.text = watermarkingFormat.format(
            System.currentTimeMillis(),
          )
        }
      }
    })
    lastKeyFrame = System.currentTimeMillis()
  }

  // 修改音频是否等待视频
  fun changeAudioWaitVideo(bool: Boolean) {
    waitVideoPlayAudioFlag = bool
  }

  // 打开要求等待关键帧.由用户主动调用
  fun changeVideoWaitKeyFrame() {
    waitKeyFrameFlag = true
  }

  /**
   * Takes effect on the next glViewport call, caused by a surface change or a new frame size.
   */
  fun disableSizeConfig() {
    configSize = false
  }

  /**
   * Example: for 640x360, Y is 230400 bytes, U and V are 57600 each, VU is 115200, and NV21 is
   * 345600. The clones are taken before the null check, so a concurrent surfaceDestroyed cannot
   * null them midway.
   */
  fun getImage(): YuvImage? {
    val y = y?.clone()
    val u = u?.clone()
    val v = v?.clone()
    if (y != null && v != null && u != null) {
      val vu = ByteArray(yuvWidth * yuvHeight / 2)
      // 交错排列为NV21所需的VU顺序
      for (i in u.indices) {
        // NV21 stores chroma interleaved with V first, then U.
        vu[2 * i]    = v[i]
        vu[2 * i + 1] = u[i]
      }
      nv21 = ByteArray(yuvWidth * yuvHeight * 3 / 2)
      System.arraycopy(y, 0, nv21, 0, y.size)
      System.arraycopy(vu, 0, nv21, y.size, vu.size)
      return YuvImage(
        nv21,
        ImageFormat.NV21,
        yuvWidth,
        yuvHeight,
        null,
      )
    }
    return null
  }

  fun initDecode(type: Int) {
    videoDecode.initDecode(type)
  }

  fun playAudioFrame(frame: ByteArray) {
    if (waitVideoPlayAudioFlag) {
      // While waiting is on, audio is dropped until the first decoded image clears outImageFlag.
      if (outImageFlag) return
    }
    if (useAudioMediaCodec) {
      audioMediaCodec?.decode(frame)
      return
    }

    videoDecode.audioDecode(frame)
  }

  /**
   * While waiting, only frames with keyFrame == 1 are decoded, and the first one clears the wait.
   */
  fun playVideoFrameCodec(frame: ByteArray, keyFrame: Int) {
    if (waitKeyFrameFlag) {
      Log.e(
        "msg",
        "wait keyFrame ,cur key is $keyFrame ${System.currentTimeMillis() - lastKeyFrame}",
      )

      if (keyFrame == 1) {
        lastKeyFrame = System.currentTimeMillis()
        waitKeyFrameFlag = false
        videoDecode.decode(frame)
      }
    } else {
      videoDecode.decode(frame)
    }
  }

  /**
   * The AudioDecoder is only stopped when the MediaCodec path is in use.
   */
  fun release() {
    videoDecode.free()

    if (useAudioMediaCodec) {
      audioMediaCodec?.stopAudio()
    }
  }

  /**
   * The stored value is used by the next glViewport; the viewport is not recomputed here.
   */
  fun rotate(rotate: Int) {
    rotateFlag = rotate
    render.rotate(rotate)
  }

  /**
   * Returns early whenever did is null, even if name is given. The block is invoked only after a
   * JPEG at quality 80 is written.
   */
  fun saveImage(
    saveFile: File,
    did: String?,
    name: String = "${did}_${System.currentTimeMillis()}.jpg",
    block: ((File) -> Unit)? = null,
  ) {
    if (did == null) {
      Log.d(
        XCVideoPlayerView::class.java.name,
        "saveImage fail because did is null",
      )
      return
    }

    val image = getImage()
    if (image != null) {
      if (!saveFile.exists()) saveFile.mkdirs()
      val file = File(saveFile, name)

      //格式化为JPG(质量80%)
      image.compressToJpeg(
        Rect(
          0,
          0,
          image.width,
          image.height,
        ),
        80,
        FileOutputStream(file),
      )
      block?.invoke(file)
    } else {
      Log.e("video_view", "截图失败")
    }
  }

  /**
   * The last call decides the audio path. Note that initAudioDecode takes deep before
   * channelCount.
   */
  fun startAudioPlayer(
    audioFormat: Int,
    sampleRate: Int,
    channelCount: Int,
    deep: Int,
    streamType: Int = 0,
    useMediaCodec: Boolean = false,
  ) {
    useAudioMediaCodec = useMediaCodec
    Log.e(
      "msg",
      "sampleRate = $sampleRate channelCount=  $channelCount deep = $deep",
    )
    if (useMediaCodec) {
      audioMediaCodec = AudioDecoder(
        audioFormat,
        sampleRate,
        channelCount,
        deep,
      ).apply {
        prepare()
      }
    } else {
      videoDecode.initAudioDecode(
        audioFormat,
        sampleRate,
        deep,
        channelCount,
        streamType,
      )
    }
  }

  override fun surfaceChanged(
    holder: SurfaceHolder,
    format: Int,
    w: Int,
    h: Int,
  ) {
    super.surfaceChanged(holder, format, w, h)
    Log.e("msg", "surfaceChanged")
    // Updates the size used by glViewport so the letterbox follows the new surface dimensions.
    size = Size(w, h)
    glViewport()
  }

  override fun surfaceCreated(holder: SurfaceHolder) {
    super.surfaceCreated(holder)
    Log.e("msg", "surfaceCreated")
  }

  override fun surfaceDestroyed(holder: SurfaceHolder) {
    super.surfaceDestroyed(holder)
    // Forces a new key frame after the surface returns, if waitKeyFrame is set.
    if (waitKeyFrame) {
      waitKeyFrameFlag = true
    }

    y = null
    u = null
    v = null
    clearYuv()
    Log.e("msg", "surfaceDestroyed")
  }
}
