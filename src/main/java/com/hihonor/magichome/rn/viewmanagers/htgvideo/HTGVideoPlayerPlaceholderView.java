/*
 * Plain grey view that shows the default video drawable centred as its foreground; it has no
 * playback logic.
 */
package com.hihonor.magichome.rn.viewmanagers.htgvideo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hihonor.magichome.R;

public class HTGVideoPlayerPlaceholderView extends View {
    public HTGVideoPlayerPlaceholderView(Context context) {
        super(context);

        setBackgroundColor(context.getColor(R.color.bg_grey));
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_default_bg);
        // If the drawable cannot be loaded, only the grey background is shown.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            setForeground(drawable);
            setForegroundGravity(Gravity.CENTER);
        }
    }
}
