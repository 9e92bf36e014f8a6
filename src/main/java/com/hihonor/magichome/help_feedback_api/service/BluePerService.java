/*
 * Permission contract: checkPermission starts a check with an IPerCallBack, and
 * onRequestPermissionsResult takes the Android request code, permission names and grant results
 * with the same kind of callback.
 */
package com.hihonor.magichome.help_feedback_api.service;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.magichome.help_feedback_api.callback.IPerCallBack;
import com.melmerix.aroute_extension.service.IService;

public interface BluePerService extends IService {

    String TAG = "blue_per_service";

    void checkPermission(Context context, IPerCallBack callBack);

    /**
     * permissions and grantResults are marked non-null, so the caller must pass the arrays even
     * when they are empty.
     */
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, IPerCallBack callBack);
}
