/*
 * Shows a guide icon in an ImageView. A local drawable resource is preferred and loaded with
 * Glide; otherwise a remote icon URL is loaded through the shared device icon loader.
 */
package com.hihonor.magichome.familyspace.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.app_api.Server;

public class GuideDeviceUtils {
    public static void loadGuideIcon(Context context, int iconResId, String iconUrl, ImageView view) {
        // A non-zero resource id wins even when a URL is also given. With id 0 and a null or empty
        // URL, the view is left untouched.
        if (iconResId != 0) {
            Glide.with(context).load(iconResId).into(view);
            return;
        }
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        Server.deviceIconLoader.get().loadIcon(context,
                view, iconUrl, "/icon", "Icon_S.png", "-2", null, "");
    }
}
