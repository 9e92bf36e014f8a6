/*
 * Detects likely screenshots by watching the external image store and passing each hit to
 * registered callbacks on the main thread. registerObserver creates the consumer list when it is
 * needed and registers one ContentObserver. On every third change notification, a coroutine on the
 * IO dispatcher reads the newest png or jpeg row. That row is passed on only if its path contains
 * a screenshot keyword and it was added less than two seconds ago. removeConsumer unregisters the
 * observer once no consumers remain, so a later registerObserver starts from scratch.
 */
package com.hihonor.hm.h5.container.utils

import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import androidx.core.util.Consumer
import com.hihonor.hm.h5.container.H5Logger
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScreenShotUtil(private val appContext: Context) {
    /**
     * Null until the first registration and again after the last removal; the list holds weak
     * references, so callers must keep their own strong reference to a consumer.
     */
    private var consumers: MutableList<WeakReference<Consumer<ScreenShotInfo>>>? = null
    private var contentObserver: ContentObserver? = null

    /**
     * Holds a media file path and its MediaStore DATE_ADDED value, which is in seconds since the
     * epoch; peekLatestImage compares it with currentTimeMillis divided by 1000.
     */
    class ScreenShotInfo(var path: String? = null, var addTime: Long = 0) : Parcelable {
        /**
         * Reads the fields in the order writeToParcel writes them: the string first, then the
         * long.
         */
        constructor(parcel: Parcel) : this(parcel.readString(), parcel.readLong())

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(path)
            parcel.writeLong(addTime)
        }

        companion object CREATOR : Parcelable.Creator<ScreenShotInfo> {
            override fun createFromParcel(parcel: Parcel): ScreenShotInfo {
                return ScreenShotInfo(parcel)
            }

            override fun newArray(size: Int): Array<ScreenShotInfo?> {
                return arrayOfNulls(size)
            }
        }

    }

    fun registerObserver(consumer: Consumer<ScreenShotInfo>) {
        if (consumers == null) {
            consumers = mutableListOf()
        }
        // One observer serves all consumers; the callback reads consumers when it fires, so
        // consumers added later are notified as well.
        if (contentObserver == null) {
            contentObserver = registerContentObserver {
                // The MediaStore query runs off the main thread, and delivery then switches to
                // Main; each event starts a coroutine in a new scope.
                CoroutineScope(Dispatchers.IO).launch {
                    val screenShotInfo = peekLatestImage()
                    if (screenShotInfo != null) {
                        withContext(Dispatchers.Main) {
                            consumers?.forEach {
                                it.get()?.accept(screenShotInfo)
                            }
                        }
                    }
                }
            }
        }
        val findConsumerReference = findConsumerReference(consumer)
        // A consumer is added only if no live reference to an equal consumer exists, so
        // registering the same consumer twice does not make it receive each event twice.
        if(findConsumerReference?.get() == null) {
            consumers?.add(WeakReference(consumer));
        }
    }

    private fun findConsumerReference(consumer: Consumer<ScreenShotInfo>) : WeakReference<Consumer<ScreenShotInfo>>? {
        return consumers?.find { it.get() == consumer }
    }

    fun removeConsumer(consumer: Consumer<ScreenShotInfo>) {
        val findConsumerReference = findConsumerReference(consumer)
        if(findConsumerReference != null) {
            consumers?.remove(findConsumerReference)
        }
        // If nothing was ever registered, the list is null, this check is false and nothing is
        // unregistered.
        if (consumers?.isEmpty() == true) {
            unregisterContentObserver2()
            consumers = null
        }
    }

    private fun peekLatestImage(): ScreenShotInfo? {
        try {
            val latestImage = queryLatestImage()
            if (latestImage == null || TextUtils.isEmpty(latestImage.path)) {
                return null
            }
            val path = latestImage.path
            // The isEmpty check above ensures path is non-null here; lowercasing with Locale.ROOT
            // makes keyword matching independent of the device locale.
            val lowerPath = path!!.lowercase(Locale.ROOT)
            val screenShotKeywords = arrayOf(
                "screenshot",
                "screen_shot",
                "screen-sh",
                "screen shot",
                "screencapture",
                "screen_capture ",
                "screen-capture",
                "screen capture",
                "screencap",
                "screen_cap",
                "screen-cap",
                "screen cap",
                "截屏"
            )
            // Example: addTime 1000 with the clock at 1001.9 s gives 1001 - 1000 = 1, which is a
            // match; at 1002.0 s the difference is 2 and the image is rejected.
            for (keyword: String in screenShotKeywords) {
                if (lowerPath.contains(keyword)
                    && ((System.currentTimeMillis() / 1000 - latestImage.addTime) < 2)
                ) {
                    return latestImage
                }
            }
        } catch (e: Exception) {
            // Any exception ends with null, so no consumer is called for this change.
            H5Logger.error(TAG, "getLatestImage", e)
        }
        return null
    }

    /**
     * query the latest image
     *
     */
    private fun queryLatestImage(): ScreenShotInfo? {
        var rs: Cursor? = null
        try {
            val image_format = arrayOf("image/png", "image/jpeg")
            val projection = arrayOf(MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_ADDED)
            val uri = MediaStore.Files.getContentUri("external")
            // In SQL, AND binds tighter than OR, so this matches image-type rows whose MIME type
            // is png, or any row whose MIME type is jpeg.
            val selection = "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE} AND ${MediaStore.Files.FileColumns.MIME_TYPE}=? or ${MediaStore.Files.FileColumns.MIME_TYPE}=?"
            val selectionArgs = image_format
            // Sorting by descending _ID puts the most recently inserted row first for moveToFirst.
            val order = "${MediaStore.Files.FileColumns._ID} DESC"
            rs = appContext.contentResolver.query(uri, projection, selection, selectionArgs, order)
            if (rs == null) {
                return null
            }
            if (rs.moveToFirst()) {
                val path =  rs.getString(rs.getColumnIndexOrThrow(projection[0]))
                val addTime = rs.getLong(rs.getColumnIndexOrThrow(projection[1]))
                val result =  ScreenShotInfo()
                result.path = path
                result.addTime = addTime
                return result
            }
        } catch (e: Exception) {
            H5Logger.error(TAG, "queryImages", e)
        } finally {
            // The cursor is closed on every path, including the early returns inside the try.
            rs?.close()
        }
        return null
    }

    private fun registerContentObserver(observer: () -> Unit): ContentObserver {
        val handler = Handler(Looper.getMainLooper())
        // fires the callback on every third media change
        val contentObserver = object : ContentObserver(handler) {
            // The counter belongs to this observer instance and is updated on the main looper; it
            // resets after each callback, so changes 3, 6 and 9 trigger it.
            var changeCount = 0
            override fun onChange(selfChange: Boolean) {
                if (++changeCount == 3) {
                    observer.invoke()
                    changeCount = 0
                    H5Logger.info("TAG", "receive capture event")
                }
            }
        }
        // Registering with notifyForDescendants set to true means changes to individual image URIs
        // under the collection also count toward the three.
        appContext.contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            contentObserver
        )
        return contentObserver
    }

    private fun unregisterContentObserver2() {
        // Does nothing if no observer is registered; clearing the field lets the next
        // registerObserver register a fresh one.
        contentObserver?.let { appContext.contentResolver.unregisterContentObserver(it) }
        contentObserver = null
    }

    companion object {
        private const val TAG = "ScreenShotManager"
    }
}
