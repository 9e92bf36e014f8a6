/*
 * Decodes an image from the app's assets into an ImageView through the instrumented BitmapFactory
 * wrapper and closes the stream on every path. setImageByUrlStrategy does this only when
 * App.isChineseArea() is false.
 */
package com.hihonor.comp.link.entity.utils;

import android.widget.ImageView;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.IoCloseUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.io.InputStream;

@NBSInstrumented
public class DeviceIconUtils {
    private static final String TAG = DeviceIconUtils.class.getSimpleName();

    private DeviceIconUtils() {
    }

    public static void setImageByAssetPath(ImageView imageView, String assetPath) {
        if (imageView == null || assetPath == null) {
            LogUtil.warn(TAG, "setImageByAssetPath parameter is null!");
            return;
        }
        InputStream inputStream = null;
        try {
            inputStream = App.getAppContext().getAssets().open(assetPath);
            imageView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeStream(inputStream));
        } catch (IOException e) {
            // The IOException is logged and swallowed, so the view keeps its previous image.
            LogUtil.error(TAG, "setImageByAssetPath exception");
        } catch (Throwable throwable) {
            IoCloseUtils.closeIo(inputStream);
            // Any other throwable closes the stream first and is then rethrown to the caller.
            throw throwable;
        }
        // Reached after success or a swallowed IOException, so the stream is closed on these paths
        // as well.
        IoCloseUtils.closeIo(inputStream);
    }

    public static void setImageByUrlStrategy(ImageView imageView, String assetPath) {
        // In the Chinese area nothing is set, and the view keeps whatever image it already had.
        if (!App.isChineseArea()) {
            setImageByAssetPath(imageView, assetPath);
        }
    }
}
