/*
 * Exposes the parent-device bind steps as an annotated service that delegates to the add-parent
 * service obtained from FamilySpaceService. isValidQrcode wraps that service's synchronous check
 * in a Single. preCheck runs the device-limit and migration-status checks on subscription and
 * emits true only when both pass. startBindPageByQrcode requests the bind and reports the outcome
 * through a BindPageResult consumer. When migration is unfinished, preCheck opens the member
 * summary page if a family id is known, instead of always going to the main page.
 */
package com.hihonor.magichome.familyspace.ui.add;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.familyspace.FamilySpaceService;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace_api.IBindFamilySpaceDeviceService;
import com.hihonor.magichome.familyspace_api.bean.BindPageResult;
import com.hihonor.magichome.home.family.ParentHelperManager;
import com.hihonor.magichome.home.family.bean.ParentMigrateStatus;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * 绑定父母帮手设备
 *
 */
@ServiceImpl
public class BindParentDeviceService implements IBindFamilySpaceDeviceService {
    private static final String TAG = "BindParentDeviceService";

    @Override
    public Single<Boolean> isValidQrcode(String qrcode) {
        // The check runs when this method is called, not on subscription, so the Single only
        // carries a value already computed.
        return Single.just(FamilySpaceService.inst().getAddParentDeviceService()
                .isValidQrcode(qrcode));
    }

    @Override
    public Single<Boolean> preCheck(Context context, @Nullable String familyId) {
        return Single.create(e -> {
            // Same limit as the add service: 8 or more bound devices emits false, with the limit
            // toast posted to the main thread.
            int currentBindDeviceNum = ParentHelperManager.getInstance(context).getDeviceCount();
            LogUtil.info(TAG, "bind_currentBindDeviceNum = " + currentBindDeviceNum);
            if (currentBindDeviceNum >= 8) {
                AndroidSchedulers.mainThread().scheduleDirect(
                    () -> ToastUtil.showText(context.getResources().getString(R.string.home_family_add_device_num_limit)));
                e.onSuccess(false);
                return;
            }
            // Blocks the subscribing thread for up to 10 seconds; a timeout or failure thrown
            // inside create reaches the subscriber as onError.
            ParentMigrateStatus parentMigrateStatus =
                FamilySpaceService.inst().getParentHelperService().queryMigrateStatus()
                    .timeout(10L, TimeUnit.SECONDS).blockingGet();
            // A status query that did not succeed emits false with no toast and no navigation.
            if (!parentMigrateStatus.getSuccess) {
                e.onSuccess(false);
                return;
            }
            if (!parentMigrateStatus.finished) {
                // An empty or null familyId returns to the main page with the activities above it
                // cleared. Otherwise the family's member summary opens and a view report is sent.
                // Both paths set execute_migrate and emit false.
                if (TextUtils.isEmpty(familyId)) {
                    LogUtil.info(TAG, "preCheck empty set PARENT_HELPER_EXECUTE_MIGRATE "
                            + "true");
                    ARouter.getInstance().build("/HomePage/main").addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .withBoolean("execute_migrate", true)
                            .navigation(context);
                } else {
                    LogUtil.info(TAG, "preCheck not empty set PARENT_HELPER_EXECUTE_MIGRATE "
                            + "true");
                    ARouter.getInstance().build("/family_lib/member_summary")
                            .withString("familyId", familyId)
                            .withBoolean("execute_migrate", true)
                            .navigation(context);
                    HAUtil.reportFamilyMemberView(familyId, "-1",
                            "BindParentDeviceService");
                }
                e.onSuccess(false);
                return;
            }
            // True only when under the limit and the migration status was fetched successfully and
            // is finished.
            e.onSuccess(true);
        });
    }

    @Override
    public void startBindPageByQrcode(Context context, String familyId,
                                      @Nullable String qrcode, Consumer<BindPageResult> resultConsumer) {
        // Success gives BindPageResult(true, true). Any error gives (false, true) after posting a
        // toast: 60002 picks the expired-code message, and other codes, null included, get the
        // recognition-error one.
        FamilySpaceService.inst().getAddParentDeviceService()
                .addParentDevice(context, familyId, qrcode,
                        () -> resultConsumer.accept(new BindPageResult(true, true)),
                        (error) -> {
                    AndroidSchedulers.mainThread().scheduleDirect(
                            () -> {
                                if (Objects.equals(error, 60002)) {
                                    ToastUtil.showTextRes(R.string.scan_qrcode_expir);
                                } else {
                                    ToastUtil.showTextRes(R.string.scan_qrcode_error_code);
                                }
                            });
                            // The result is delivered at once on the error callback's thread,
                            // while the toast shows later on the main thread.
                            resultConsumer.accept(new BindPageResult(false, true));
                        });
    }

}
