/*
 * Runs the parent-device add flow on top of the parent helper SDK service and the family space
 * service. addParentDevice forwards a bind request, or reports a null error when the SDK service
 * is absent; gotoAddParentDevice only opens the bind guide route. checkParentDeviceStatus returns
 * a Single that runs preCheckBindDevice in order: a validity check, the device limit of 8, and a
 * blocking migrate-status query. After 300 ms on the main thread it then either binds or sends the
 * user to the home page to migrate. Toasts are always posted to the main thread.
 */
package com.hihonor.magichome.familyspace.ui.add;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.parent.ParentHelperSdkCompatibleService;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace_api.IAddParentDeviceService;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.home.family.ParentHelperManager;
import com.hihonor.magichome.home.family.bean.ParentMigrateStatus;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * 添加父母帮手设备
 *
 */
public class AddParentDeviceService implements IAddParentDeviceService {
    private static final String TAG = "AddParentDeviceService";

    @Override
    public void addParentDevice(Context context, String familyId,
                                @Nullable String qrcode, Runnable successCallback, Consumer<Integer> errorCallback) {
        // When the SDK service is absent, the error callback gets null. The callers shown here
        // send null to the generic error toast, because Objects.equals(null, 60002) is false.
        ParentHelperSdkCompatibleService parentHelperService = Server.parentHelperService.get();
        if (parentHelperService == null) {
            errorCallback.accept(null);
            return;
        }
        parentHelperService.requestBind(context, familyId, qrcode, successCallback, errorCallback);
    }

    @Override
    public void gotoAddParentDevice(Context context, String familyId) {
        LogUtil.info(TAG, "startBindPage click,jump to bind device, familyId = " + familyId);
        // Only navigates; none of the validity, limit or migration checks in
        // checkParentDeviceStatus happen here.
        ARouter.getInstance().build("/family_lib/parent_bind_account_guide")
                .withString("familyId", familyId)
                .withString("device_id", "phone_id")
                .navigation(context);
    }

    @Override
    public Single<Pair<Boolean, Boolean>> checkParentDeviceStatus(Context context, String familyId) {
        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        if (familySpaceService == null) {
            // Without the family space service the result is (false, true) at once, the same pair
            // an invalid check or a failed status query gives.
            return Single.just(Pair.create(false, true));
        }
        // The checks run when the Single is subscribed, on the subscribing thread. Anything thrown
        // inside, such as the 10-second timeout, reaches the subscriber as onError.
        return Single.create(emitter -> preCheckBindDevice(familyId, context, familySpaceService, emitter));
    }

    public final void preCheckBindDevice(String familyId, Context context,
                                    IFamilySpaceService familySpaceService,
                                    SingleEmitter<Pair<Boolean, Boolean>> emitter) throws Throwable {
        if (!isValidQrcode(familyId)) {
            LogUtil.info(TAG, "jumpToParentHelperConfigurationGuide qrcode invalid");
            emitter.onSuccess(Pair.create(false, true));
            return;
        }
        // A count of 8 or more is rejected: with 8 bound devices the result is (false, false) plus
        // the limit toast, while 7 goes on to the status query.
        int currentBindDeviceNum = ParentHelperManager.getInstance(context).getDeviceCount();
        LogUtil.info(TAG, "bind_currentBindDeviceNum = " + currentBindDeviceNum);
        if (currentBindDeviceNum >= 8) {
            AndroidSchedulers.mainThread().scheduleDirect(
                () -> showDeviceLimitToast(context));
            LogUtil.info(TAG, "jumpToParentHelperConfigurationGuide currentBindDeviceNum "
                + "out of limit");
            emitter.onSuccess(Pair.create(false, false));
            return;
        }
        // Blocks the subscribing thread for up to 10 seconds, so subscribing on the main thread
        // would stall the UI.
        ParentMigrateStatus parentMigrateStatus = familySpaceService.getParentHelperService()
                .queryMigrateStatus().timeout(10L, TimeUnit.SECONDS).blockingGet();
        // A status query that did not succeed yields (false, true).
        if (!parentMigrateStatus.getSuccess) {
            LogUtil.info(TAG, "jumpToParentHelperConfigurationGuide ParentMigrateStatus "
                    + "unsuccessful");
            emitter.onSuccess(Pair.create(false, true));
            return;
        }
        // The next step runs on the main thread 300 ms later, and the emitter stays pending until
        // then.
        AndroidSchedulers.mainThread().scheduleDirect(
                () -> {
                    jumpToConfigurationGuide(parentMigrateStatus, context, familyId,
                            emitter);
                },
                300, TimeUnit.MILLISECONDS);
    }

    public static void showDeviceLimitToast(Context context) {
        ToastUtil.showText(context.getResources().getString(R.string.home_family_add_device_num_limit));
    }

    public final void jumpToConfigurationGuide(ParentMigrateStatus parentMigrateStatus, Context context,
                                          String familyId, SingleEmitter<Pair<Boolean, Boolean>> emitter) {
        // If migration is finished, it binds with no QR code and emits (true, false) on success or
        // (false, false) after the error toast.
        if (parentMigrateStatus.finished) {
            LogUtil.info(TAG, "jumpToParentHelperConfigurationGuide: isValidQrcode startBindPage");
            addParentDevice(context, familyId, null,
                    () -> emitBindSuccess(emitter),
                    (error) -> reportQrcodeError(emitter, error));
        } else {
            LogUtil.info(TAG, "jumpToParentHelperConfigurationGuide set "
                    + "PARENT_HELPER_EXECUTE_MIGRATE true");
            // If migration is unfinished, it returns to the main page with execute_migrate set and
            // the activities above it cleared, then emits (false, false).
            ARouter.getInstance().build("/HomePage/main").addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .withBoolean("execute_migrate", true)
                    .navigation(context);
            emitter.onSuccess(Pair.create(false, false));
        }
    }

    @Override
    public boolean isValidQrcode(String qrcode) {
        ParentHelperSdkCompatibleService parentHelperService = Server.parentHelperService.get();
        if (parentHelperService == null) {
            return false;
        }
        // Validity comes from the SDK's isSupportBind; with no SDK service every code counts as
        // invalid.
        boolean supportBind = parentHelperService.isSupportBind(qrcode);
        LogUtil.info(TAG, "isValidQrcode: supportBind " + supportBind);
        LogUtil.debug(TAG, "isValidQrcode: supportBind " + supportBind + " qrcode:" + qrcode);
        return supportBind;
    }

    public static void reportQrcodeError(SingleEmitter<Pair<Boolean, Boolean>> e, Integer errorCode) {
        // The toast is posted to the main thread, while the emitter completes at once with (false,
        // false).
        AndroidSchedulers.mainThread().scheduleDirect(
            () -> showQrcodeError(errorCode));
        e.onSuccess(Pair.create(false, false));
    }

    public static void showQrcodeError(Integer errorCode) {
        // 60002 selects the expired-code message; any other code, null included, gets the
        // recognition-error message.
        if (Objects.equals(errorCode, 60002)) {
            LogUtil.info(TAG, "jumpToParentHelperConfigurationGuide qrCode expire time out "
                    + "60002");
            ToastUtil.showTextRes(R.string.scan_qrcode_expir);
        } else {
            LogUtil.info(TAG, "jumpToParentHelperConfigurationGuide qrCode recognition error");
            ToastUtil.showTextRes(R.string.scan_qrcode_error_code);
        }
    }

    public static void emitBindSuccess(SingleEmitter<Pair<Boolean, Boolean>> e) {
        // Only a successful bind emits (true, false).
        e.onSuccess(Pair.create(true, false));
    }
}
