/*
 * Reads the wallpaper as a possibly null Bitmap from manager, through HwFrameworkUtils on the
 * primary path or HonorFrameworkUtils on the fallback, so manager must be set first.
 */
package com.hihonor.servicecore.utils

import android.app.WallpaperManager
import android.graphics.Bitmap
import com.hihonor.servicecore.utils.safely.IGetFAction

class GetBitmapAction : IGetFAction<Bitmap?> {

    lateinit var manager: WallpaperManager

    override fun getFallbackValue(): Bitmap? {
        return HonorFrameworkUtils.getWallpaperBitmap(manager)
    }

    override fun getPrimaryValue(): Bitmap? {
        return HwFrameworkUtils.getWallpaperBitmap(manager)
    }
}
