/*
 * Exposes a single JavaScript method that saves a video to the album by forwarding the given path
 * through requestByProcess under REQUEST_SAVE_VIDEO_TO_ALBUM.
 */
package com.hihonor.magichome.rn.nativemodules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.service.ReactRequestCode;

@ReactModule(name = HonorMediaModule.NAME)
public class HonorMediaModule extends BaseReactJavaModule {

    public static final String NAME = "HonorMediaModule";

    private static final String TAG = HonorMediaModule.class.getSimpleName();

    public HonorMediaModule(@Nullable ReactApplicationContext reactContext, IReactHost irnHostRef) {
        super(reactContext, irnHostRef);
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    /**
     * videoPath is passed unchanged with no local check, so null or empty paths are left to the
     * receiving side; the promise is passed along with the request.
     */
    @ReactMethod
    public void saveVideoToAlbum(String videoPath, Promise promise) {
        requestByProcess(ReactRequestCode.REQUEST_SAVE_VIDEO_TO_ALBUM.getReqId(), promise, videoPath);
    }


}
