/*
 * Looks up a product's agreement information asynchronously and reports it to a
 * DevicePrivacyGetListener. getDevicePrivacy stores the listener in a field and starts the query
 * through AccountDataRepository. The result and error callbacks, handleProdInfo and
 * handleQueryError, read that field only when they run, so any answer still pending goes to the
 * listener from the most recent call. Every failure is reported as onError with code 100 and a
 * message naming the step that failed.
 */
package com.hihonor.magichome.api.license;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.adddevice.models.ProdInfo;
import com.hihonor.magichome.app_api.privacy.DevicePrivacyGetListener;
import com.hihonor.magichome.app_api.privacy.IDevicePrivacyGetApi;
import com.hihonor.magichome.login.AccountDataRepository;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.LogUtil;

@Route(path = "/api/ota/DevicePrivacyGetApiImpl")
public class DevicePrivacyGetApiImpl implements IDevicePrivacyGetApi {
    private static final String TAG = DevicePrivacyGetApiImpl.class.getSimpleName();

    public DevicePrivacyGetListener listener;

    @Override
    public void init(Context context) {

    }

    @Override
    public void getDevicePrivacy(String prodId, DevicePrivacyGetListener listener) {
        this.listener = listener;
        // An empty or null prodId fails at once and no query is started.
        if (TextUtils.isEmpty(prodId)) {
            if (this.listener != null) {
                this.listener.onError(100, "prodId is null");
            }
            return;
        }
        AccountDataRepository.getInstance().queryPrdInfoAsync(prodId,
                entity -> handleProdInfo(entity),
                throwable -> handleQueryError(throwable));
    }

    public final void handleProdInfo(ResponseEntity entity) throws Throwable {

        if (entity == null) {
            if (this.listener != null) {
                this.listener.onError(100, "entity is null");
            }
            return;
        }
        LogUtil.logInfo(TAG, "getLicenseInfo queryPrdInfo errorCode = " + entity.getErrorCode());
        // Only the string "0" counts as success; for example, errorCode "5" with description
        // "busy" reaches the listener as "5:busy".
        if (!"0".equals(entity.getErrorCode())) {
            if (this.listener != null) {
                this.listener.onError(100, entity.getErrorCode() + ":" + entity.getErrorDesc());
            }
            return;
        }
        if (entity.getData() == null) {
            if (this.listener != null) {
                this.listener.onError(100, "getdata is null");
            }
            return;
        }
        // Once the checks above pass, the data is cast to ProdInfo. An empty agreement string
        // below is reported as a failure, not passed on as a success.
        String agreementInfo = ((ProdInfo) entity.getData()).getAgreementInfo();
        LogUtil.logInfo(TAG, "getLicenseInfo queryPrdInfo success agreementInfo = " + agreementInfo);
        if (TextUtils.isEmpty(agreementInfo)) {
            if (this.listener != null) {
                this.listener.onError(100, "deviceAgreementInfo is null");
            }
            return;
        }

        if (this.listener != null) {
            this.listener.onSuccess(agreementInfo);
        }
    }

    public final void handleQueryError(Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "getLicenseInfo queryPrdInfo throwable " + throwable);
        if (this.listener != null) {
            // A null throwable is reported as "throwable is null" instead of causing a
            // NullPointerException.
            this.listener.onError(100, "throwable is " + (throwable == null ? "null" : throwable.getMessage()));
        }
    }
}
