package com.hihonor.magichome.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.app_api.error.ErrorHandlerService;
import com.hihonor.magichome.cipher.CipherManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * The app's handler of the "/service/error/handle" route: an invalid device-cloud key id starts a
 * new key negotiation, a network error code is shown as its error message.
 */
@ServiceImpl
public class ErrorHandlerServiceImpl implements ErrorHandlerService {
    private static final String TAG = "ErrorHandlerServiceImpl";

    @Override
    public void handleDeviceCloudKeyIdInvalid() {
        LogUtil.logInfo(TAG, "handleDeviceCloudKeyIdInvalid: negotiate key again");
        CipherManager.getInstance().negotiateKeyAsync();
    }

    /**
     * Returns true when the code was an error and its message was shown; "0" and empty codes are
     * not errors.
     */
    @Override
    public boolean handleNetworkError(Context context, String errCode) {
        if (context == null || TextUtils.isEmpty(errCode) || "0".equals(errCode)) {
            return false;
        }
        LogUtil.logInfo(TAG, "handleNetworkError errCode:" + errCode);
        ToastUtil.showToast(context, ErrorUtil.getErrorResId(errCode));
        return true;
    }
}
