/*
 * Picks a thumbnail bitmap for an attachment path: the first matching FileUtils predicate decides
 * whether the file itself is decoded or a bundled icon drawable is used.
 */
package com.hihonor.crowdtestsdk.task.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.huawei.androidcommon.utils.BitmapUtils;
import com.huawei.androidcommon.utils.FileUtils;

public class AttachmentUtil {
    public AttachmentUtil() {
        throw new AssertionError();
    }

    public static Bitmap getBitmapWithFileType(Context mContext, String path, int size) {
        Bitmap bitmap = null;

        // Predicates are tried in order and the first true one wins; only this branch reads the
        // file, passing size for both dimensions, and only the icon branches use the context.
        if (FileUtils.k(path)) {
            bitmap = BitmapUtils.a(path, size, size);
        } else if (FileUtils.h(path)) {
            // The cast assumes each icon resource is a BitmapDrawable; any other drawable type
            // would throw ClassCastException.
            bitmap = ((BitmapDrawable) OtherUtils.getDrawable(mContext,R.drawable.audio_icon)).getBitmap();
        } else if (FileUtils.i(path)) {
            bitmap = ((BitmapDrawable) OtherUtils.getDrawable(mContext,R.drawable.zip_icon)).getBitmap();
        }else if (FileUtils.l(path)) {
            bitmap = ((BitmapDrawable) OtherUtils.getDrawable(mContext,R.drawable.media_icon)).getBitmap();
        }else{
            bitmap = ((BitmapDrawable) OtherUtils.getDrawable(mContext,R.drawable.attachment_icon)).getBitmap();
        }

        return bitmap;
    }
}
