/*
 * Handles child-watch share links for family-space binding. isValidQrcode accepts a link only when
 * its devType is "10Q" and its shareCode is non-empty. preCheck passes only when the context is an
 * Activity. startBindPageByQrcode copies the share parameters from the link and opens the watch
 * share apply page on that activity's UI thread. The checks run lazily inside the returned Single.
 */
package com.hihonor.magichome.adddevice;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.magichome.deviceconnecting.utils.ShortUrlConnectUtil;
import com.hihonor.magichome.familyspace_api.IBindFamilySpaceDeviceService;
import com.hihonor.magichome.familyspace_api.bean.BindPageResult;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UriUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.core.Single;

import java.util.HashMap;
import java.util.function.Consumer;

/**
 * Binds a child watch into a family space from its share code: the scanned link of a child watch
 * (device type "10Q") carries the share code and the watch's parameters, and opens the watch share
 * apply page.
 */
@ServiceImpl
public class BindChildWatchService implements IBindFamilySpaceDeviceService {
    private static final String TAG = "BindChildWatchService";
    private static final String CHILD_WATCH_DEV_TYPE = "10Q";
    /**
     * Each of these query parameter names becomes a key of the map handed to the share apply page.
     */
    private static final String[] SHARE_PARAMS = {"shareCode", "nickName", "account", "t", "p", "devType"};

    @Override
    public Single<Boolean> isValidQrcode(String qrcode) {
        // fromCallable defers the parse until subscription and passes any exception to the
        // subscriber as an error.
        return Single.fromCallable(() -> {
            if (TextUtils.isEmpty(qrcode)) {
                return false;
            }
            Uri uri = Uri.parse(qrcode);
            return TextUtils.equals(CHILD_WATCH_DEV_TYPE, UriUtil.getQueryParameterSafe(uri, "devType"))
                    && !TextUtils.isEmpty(UriUtil.getQueryParameterSafe(uri, "shareCode"));
        });
    }

    @Override
    public Single<Boolean> preCheck(Context context, @Nullable String familyId) {
        return Single.just(context instanceof Activity);
    }

    @Override
    public void startBindPageByQrcode(Context context, String qrcode, @Nullable String familyId,
                                      Consumer<BindPageResult> onAfterBindSuccess) {
        Uri uri = Uri.parse(qrcode);
        HashMap<String, String> paramMap = new HashMap<>();
        for (String name : SHARE_PARAMS) {
            paramMap.put(name, UriUtil.getQueryParameterSafe(uri, name));
        }
        LogUtil.info(TAG, "startBindPageByQrcode: open watch share apply page");
        // Without an Activity no page is opened, yet the callback below still runs.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() ->
                    ShortUrlConnectUtil.jumpToWatchShareApply((Activity) context, paramMap, familyId, false));
        }
        // The first value is true only when the context is an Activity. The second value is always
        // true here.
        onAfterBindSuccess.accept(new BindPageResult(context instanceof Activity, true));
    }
}
