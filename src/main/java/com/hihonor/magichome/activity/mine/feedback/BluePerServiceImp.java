/*
 * Adapts the Bluetooth permission service interface to BluePerUtils. Both methods use the same
 * singleton, so a check started by checkPermission and the permission results later passed to
 * onRequestPermissionsResult reach one shared instance.
 */
package com.hihonor.magichome.activity.mine.feedback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.help_feedback_api.callback.IPerCallBack;
import com.hihonor.magichome.help_feedback_api.service.BluePerService;
import com.hihonor.magichome.utils.BluePerUtils;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * classname BluePerServiceImp . <br>
 * description: 权限检测服务
 *
 */
@ServiceImpl
public class BluePerServiceImp implements BluePerService {
    @Override
    public void checkPermission(Context context, IPerCallBack callBack) {
        // The context must be a BaseActivity; any other Context fails here with a
        // ClassCastException before any check runs.
        BluePerUtils.getInstance().checkAndRequest((BaseActivity) context, callBack);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults,
                                           IPerCallBack callBack) {
        BluePerUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, callBack);
    }
}
