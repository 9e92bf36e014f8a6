/*
 * Preloads H5 pages one at a time in a hidden WebView. It takes URLs from a queue and moves to the
 * next only when the current page finishes or its 20-second timer fires. Each loadUrl call polls
 * one URL, builds a fresh WebView through createWebView, attaches a per-load client and starts the
 * load from a main-looper idle handler. That client's onPageFinished or timeout calls loadUrl
 * again, so the chain stops only when the queue is empty and the WebView is destroyed. While a
 * page loads, every other request except streamable media gets an empty response, so little
 * besides the main document is fetched.
 */
package com.hihonor.hm.h5.container.preload

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.annotation.RequiresApi
import com.hihonor.hm.h5.container.H5Container
import com.hihonor.hm.h5.container.H5Exception
import com.hihonor.hm.h5.container.H5Logger
import com.hihonor.hm.h5.container.report.H5Tracker
import com.hihonor.hm.h5.container.utils.AppUtils
import com.hihonor.hm.h5.container.utils.H5SharedPreferences
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient
import java.io.ByteArrayInputStream
import java.net.URL
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

@NBSInstrumented
@SuppressLint("SetJavaScriptEnabled")
internal class PreloadManager(private val context: Context) {
    companion object {
        private const val TAG = "PreloadManager"

        /**
         * Holds the shared instance. getInstance throws IllegalArgumentException with the message
         * below while it is still null. Volatile makes a write from one thread visible to readers
         * on others.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: PreloadManager? = null

        /**
         * 单例模式获取
         */
        @JvmStatic
        fun getInstance(): PreloadManager =
            requireNotNull(instance) {
                "PreloadManager has not been initialized. Call init() first!"
            }
    }

    /**
     * Lazily opened store of boolean flags. Each flag is keyed by the URL string the WebView
     * passes to onPageFinished and marks a page that finished without any recorded error.
     * isPreloaded reads the same entries.
     */
    private val preferences by lazy { H5SharedPreferences(context, "PreLoadUrlFile") }

    /**
     * Holds the single hidden WebView in use. createWebView destroys the previous one before
     * assigning a new one.
     */
    private var webView: WebView? = null

    /**
     * Holds pending URLs, taken in FIFO order by loadUrl with one poll per call. It is a
     * concurrent queue, so adding and polling from different threads needs no extra locking.
     */
    private val queue by lazy { ConcurrentLinkedQueue<String>() }

    /**
     * Cleared when loadUrl finds the queue empty, marking the preload chain as stopped.
     */
    private val loading = AtomicBoolean(false)

    /**
     * Two URLs count as the same page when their normalizeUrl keys match. The key ignores scheme,
     * port, host case and trailing slashes.
     */
    private fun isSameNormalizedUrl(url1: String, url2: String): Boolean =
        normalizeUrl(url1) == normalizeUrl(url2)

    /**
     * Stops and tears down the current WebView, then detaches it from any parent view. It does
     * nothing when no WebView exists.
     */
    private fun destroyWebView() {
        webView?.apply {
            stopLoading()
            clearHistory()
            removeAllViews()
            destroy()
            (webView?.parent as? ViewGroup)?.removeView(webView)
        }
    }

    /**
     * 判断某url是否已加载
     */
    @Deprecated("历史功能，缓存在磁盘的预加载标识只具备一次性判断，因此如有需要请提需求，以增加内存维度跟踪")
    fun isPreloaded(url: String?): Boolean {
        // Returns true only if onPageFinished stored a success flag under this exact URL string.
        // Otherwise it returns the default false.
        return preferences.getBoolean(url, false)
    }

    /**
     * 加载队列中的下一个 URL
     */
    private fun loadUrl(listener: PreloadListener?) {
        // Handles one URL per call. The next call comes only from onPageFinished or the timeout,
        // so loads never overlap.
        val url = queue.poll()
        // An empty queue ends the chain: the busy flag is cleared and the WebView released.
        if (url == null) {
            loading.set(false)
            destroyWebView()
            return
        }

        // When preloading is enabled in H5Container, the URL goes through AppUtils.processUrl. The
        // result, loadUrl, is what gets loaded, timed, reported on timeout and compared in
        // shouldInterceptRequest.
        val loadUrl = if (H5Container.getInstance().isPreloadEnabled()) {
            AppUtils.processUrl(context, url)
        } else {
            url
        }

        // Each URL gets a new WebView. createWebView first destroys the one used for the previous
        // URL.
        webView = createWebView()
        // Per-load client whose fields track timing, completion and collected errors for this one
        // URL only.
        val webViewClient = object : NBSWebViewClient() {

            private val startTime = System.currentTimeMillis()

            // Main-looper handler that runs the timeout task. onPageFinished cancels it with
            // removeCallbacksAndMessages.
            private val handler = Handler(Looper.getMainLooper())

            // Set by the first onPageFinished or by the timeout, so each load reports one result.
            private var finished = false

            // Set only by the timeout, so a late onPageFinished for this load is ignored entirely.
            private var timedOut = false

            // Collects every load error reported for this URL. A null value at onPageFinished
            // means success.
            private var exception: H5Exception? = null

            // Arms a 20000 ms timer when the client is created. If onPageFinished has not
            // cancelled it by then, the URL is abandoned and reported to the listener as an error.
            init {
                H5Logger.info(TAG, "create webViewClient at $startTime: $loadUrl")
                // 超时后放弃当前URL，继续加载下一个
                handler.postDelayed(
                    {
                        val timeout = H5Exception(
                            H5Exception.PRELOAD_URL_TIMEOUT,
                            "preload time out, " +
                                    "cost time: ${System.currentTimeMillis() - startTime} ms: $loadUrl"
                        )
                        H5Logger.info(TAG, timeout.toString())
                        // The listener receives the processed loadUrl, not the raw URL taken from
                        // the queue.
                        listener?.onError(loadUrl, timeout)
                        timedOut = true
                        finished = true
                        // Replacing the WebView destroys the one that was still loading this URL.
                        webView = createWebView()
                        // The next URL starts once the main thread is idle. Returning false
                        // removes this idle handler after one run.
                        Looper.getMainLooper().queue.addIdleHandler {
                            this@PreloadManager.loadUrl(listener)
                            false
                        }
                    },
                    20000L
                )
            }

            @Deprecated("Deprecated in Java")
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                val errorMsg = "onReceivedError: failingUrl=" + failingUrl + " errorCode=" +
                        errorCode + " description=" + description
                H5Logger.debug(TAG, errorMsg)

                // The first error creates the exception and later ones are appended, so the final
                // report holds all of them in arrival order.
                if (exception == null) {
                    exception = H5Exception(H5Exception.PRELOAD_URL_ERROR, errorMsg)
                } else {
                    exception?.appendErrorInfo(errorMsg)
                }

                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            @Suppress("OverridingDeprecatedMember")
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                H5Logger.info(TAG, "shouldOverrideUrlLoading Loading URL: $url")
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                H5Logger.info(TAG, "shouldOverrideUrlLoading Loading URL: ${request?.url}")
                return super.shouldOverrideUrlLoading(view, request)
            }

            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                val errorMsg = "onReceivedError: failingUrl: ${request?.url}, " +
                        "errorCode: ${error?.errorCode} description: ${error?.description}"
                H5Logger.debug(TAG, errorMsg)

                if (exception == null) {
                    exception = H5Exception(H5Exception.PRELOAD_URL_ERROR, errorMsg)
                } else {
                    exception?.appendErrorInfo(errorMsg)
                }

                super.onReceivedError(view, request, error)
            }

            // Runs the completion path once per load: it reports success or failure, then calls
            // loadUrl for the next queued URL.
            override fun onPageFinished(view: WebView?, url: String?) {
                H5Logger.info(TAG, "onPageFinished: $url")

                // After a timeout the chain has already moved on, so returning here avoids a
                // second report and a second loadUrl call.
                if (timedOut) {
                    H5Logger.info(TAG, "onPageFinished already time out: $url")
                    return
                }

                // A repeated finish for the same load only passes through to super, without
                // reporting or advancing.
                if (finished) {
                    H5Logger.info(TAG, "already finished: $url")
                    return super.onPageFinished(view, url)
                }

                finished = true

                val endTime = System.currentTimeMillis()

                H5Logger.info(
                    TAG,
                    "end preLoadUrl, start time:$startTime end time:$endTime totally cost " +
                            "time: ${endTime - startTime} ms:$loadUrl"
                )

                // Cancels the pending timeout so it cannot fire after this result.
                handler.removeCallbacksAndMessages(null)

                if (exception == null) {
                    // The flag is keyed by the url argument from the WebView, which can differ
                    // from loadUrl.
                    preferences.putBoolean(url, true)
                    H5Logger.info(TAG, "preload success: $url")
                    listener?.onSuccess(url)
                } else {
                    // Failures are also sent to H5Tracker as a PRELOAD_FAIL event with the URL and
                    // the collected error text.
                    val params = hashMapOf<String, Any?>()
                    params["url"] = url
                    params["exception_msg"] = exception.toString()
                    H5Tracker.reportEvent(
                        "885601011014",
                        "PRELOAD_FAIL",
                        params
                    )
                    H5Logger.info(TAG, "preload failed: $url $exception")
                    listener?.onError(url, exception!!)
                }

                super.onPageFinished(view, url)

                // Advances the chain. Apart from the timeout, this is the only place the next URL
                // is started.
                this@PreloadManager.loadUrl(listener)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                H5Logger.info(TAG, "onPageStarted: $url")
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                H5Logger.info(
                    TAG, "onReceivedHttpError: ${request?.url} ${errorResponse?.statusCode} " +
                            "${errorResponse?.reasonPhrase}"
                )
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                H5Logger.debug(
                    TAG,
                    "onReceivedSslError: ${error?.url} ${error?.primaryError}"
                )
                super.onReceivedSslError(view, handler, error)
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                // Called for every request the WebView makes. A null URL returns null, leaving the
                // request to the WebView's default handling.
                val url = request?.url?.toString()
                if (url != null) {
                    // The page itself passes through when it equals loadUrl exactly or after
                    // normalization.
                    if (url == loadUrl || isSameNormalizedUrl(url, loadUrl)) {
                        H5Logger.info(TAG, "preload not intercept itself: $url")
                        return super.shouldInterceptRequest(view, request)
                    }

                    // 流式资源不拦截
                    if (ResourceInterceptHelper.isStreamable(url)) {
                        H5Logger.info(TAG, "preload not intercept res: $url")
                        return super.shouldInterceptRequest(view, request)
                    }

                    H5Logger.info(TAG, "preload intercept success: $url")
                    // Every other request gets an empty text/html body, so images, scripts and
                    // styles are not downloaded during preload.
                    return WebResourceResponse(
                        "text/html",
                        "utf-8",
                        ByteArrayInputStream(ByteArray(0))
                    )
                }
                return null
            }
        }

        // Attaching the client and starting the load wait until the main looper is idle. Returning
        // false makes this run once.
        Looper.getMainLooper().queue.addIdleHandler {
            webView?.apply {
                NBSWebLoadInstrument.setWebViewClient(this, webViewClient)
            }
            webView?.loadUrl(loadUrl)

            false
        }
    }

    fun normalizeUrl(urlString: String): String {
        return try {
            val url = URL(urlString)

            val host = url.host.lowercase(Locale.ROOT)
            val path = url.path.trimEnd('/')
            val query = url.query ?: ""
            val ref = url.ref ?: ""

            host + path + query + ref

        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(TAG, "normalizeUrl error: ${Unit}")
            ""
        }
    }

    /**
     * Destroys any current WebView, then builds one with file access and geolocation off,
     * JavaScript on and a fixed user agent. If construction throws, the error is logged and the !!
     * below throws NullPointerException to the caller.
     */
    private fun createWebView(): WebView {
        destroyWebView()
        val view = try {
            WebView(context).apply {
                with(settings) {
                    allowFileAccess = false
                    setGeolocationEnabled(false)
                    javaScriptEnabled = true
                    userAgentString = "H5ContainerPreload"
                }
            }
        } catch (e: Exception) {
            H5Logger.debug(TAG, e.message)
            null
        }
        return view!!
    }
}
