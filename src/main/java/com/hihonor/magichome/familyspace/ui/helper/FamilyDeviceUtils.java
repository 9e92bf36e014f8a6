package com.hihonor.magichome.familyspace.ui.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.VhButtonCommonBottomBinding;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Static helpers for device icons, pad detection and the add-device button on family pages.
 */
@NBSInstrumented
public class FamilyDeviceUtils {

    private static final String TAG = "FamilyDeviceUtils";

    /**
     * Checks if the given device is a PAD (based on product ID and device type).
     *
     * @param deviceType 设备类型
     * @param productId 产品ID
     * @return 是否是PAD
     */
    public static boolean isPadDevice(String deviceType, String productId) {
        // Product IDs are matched by substring, so any ID containing one of these tokens counts as
        // a pad. A null or empty ID skips this check.
        boolean deviceIsPad = !TextUtils.isEmpty(productId) && (
                productId.contains("AGM3HN") || productId.contains("AGMHN")
                        || productId.contains("BRT") || productId.contains("ELN")
                        || productId.contains("GDI") || productId.contains("HEY")
                        || productId.contains("HEY2") || productId.contains("KJR")
                        || productId.contains("KOB2") || productId.contains("KRJ2")
                        || productId.contains("ROD")
        );
        if (deviceIsPad) {
            return true;
        }
        // With no device type there is nothing more to test, so the product ID result (false here)
        // decides.
        if (TextUtils.isEmpty(deviceType)) {
            return deviceIsPad;
        }
        // contains is case-sensitive, so both "Pad" and "pad" are listed. The last check matches
        // against a string resource, so its text can differ by locale.
        return deviceType.contains("Pad") || deviceType.contains("pad")
                || deviceType.contains("HEY") || deviceType.contains("GDI")
                || deviceType.contains(Server.appInfo.get()
                .getContext().getString(R.string.sp_is_pad));
    }

    /**
     * Loads the device bitmap asynchronously.
     *
     * @param context 上下文
     * @param imageUrl 图片路径
     * @param emitter 发布器
     * @throws Throwable
     */
    public static void loadDeviceBitmap(Context context, String imageUrl, SingleEmitter<Bitmap> emitter) throws Throwable {
        // Runs on the IO scheduler from loadDeviceImage. An exception thrown here goes to the
        // subscriber's error callback instead of onSuccess.
        Bitmap  bitmap = Server.deviceIconLoader.get().load(context, imageUrl);
        emitter.onSuccess(bitmap);
    }

    /**
     * Displays the loaded bitmap into the ImageView.
     *
     * @param context 上下文
     * @param imageView 设备图标
     * @param bitmap 设备图标
     * @throws Throwable
     */
    public static void showDeviceBitmap(Context context, ImageView imageView, Bitmap bitmap) throws Throwable {
        // This targets a view, so it runs on the main thread; loadDeviceImage observes on the main
        // thread before calling it.
        Glide.with(context)
                .load(bitmap)
                .placeholder(R.drawable.icsvg_hnlife_device_regular)
                .error(R.drawable.icsvg_hnlife_device_regular)
                .into(imageView);
    }

    /**
     * Shows the default placeholder image if bitmap loading fails.
     *
     * @param context 上下文
     * @param imageView 设备图标
     * @param throwable 错误
     * @throws Throwable
     */
    public static void showDevicePlaceholder(Context context, ImageView imageView, Throwable throwable) throws Throwable {
        // Reached only when loading fails. The error is logged before the default device icon is
        // shown.
        LogUtil.logErrorWithThrowable(TAG, "onBindViewHolder: throwable ", throwable);
        Glide.with(context)
                .load(R.drawable.icsvg_hnlife_device_regular)
                .into(imageView);
    }

    /**
     * Handles click event for adding a device.
     *
     * @param familyName 家庭名
     * @param familyId 家庭id
     * @param callback 回调
     * @param view 视图
     */
    public static void onAddDeviceClick(String familyName, String familyId, Runnable callback, View view) {
        // The enter and exit instrumentation calls are paired around the whole click handling.
        NBSActionInstrumentation.onClickEventEnter(view);
        // The click is reported with its event id and the family name before navigating.
        HAUtil.reportViewClickWithName(
                "010003162",
                "FamilySpaceAddDevice",
                familyName);

        ARouter.getInstance()
                .build("/family_lib/home/family/related")
                .withString("familyId", familyId)
                .navigation();
        // The callback is optional and runs only after navigation to the related-family page has
        // started.
        if (callback != null) {
            callback.run();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Loads the device image URL into the ImageView using Glide.
     *
     * @param context   the context
     * @param imageUrl  the device image URL
     * @param imageView the target ImageView
     */
    public static void loadDeviceImageUrl(Context context, String imageUrl, ImageView imageView) {
        Glide.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.icsvg_hnlife_device_regular)
                .error(R.drawable.icsvg_hnlife_device_regular)
                .into(imageView);
    }

    /**
     * Asynchronously loads the device bitmap from a URL and displays it in an ImageView.
     *
     * @param context   the context
     * @param imageUrl  the device image URL
     * @param imageView the target ImageView
     */
    public static void loadDeviceImage(Context context, String imageUrl, ImageView imageView) {
        // Loading runs on the IO scheduler, and both the bitmap and the placeholder are delivered
        // on the main thread.
        Single.<Bitmap>create(emitter -> loadDeviceBitmap(context, imageUrl, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bitmap -> showDeviceBitmap(context, imageView, bitmap),
                        throwable -> showDevicePlaceholder(context, imageView, throwable)
                );
    }

    /**
     * Binds the "Add Device" button into a common layout.
     *
     * @param container       the layout container view
     * @param familyId        the family ID
     * @param isDefaultFamily whether the add button is shown
     * @param onAddDeviceClick callback when add button clicked
     * @param familyName      the family name
     */
    public static void bindAddDeviceButton(final VhButtonCommonBottomBinding container,
                                           final String familyId, final boolean isDefaultFamily, Runnable onAddDeviceClick, String familyName) {
        // Only the default family shows the add-device button. Other families use GONE so the
        // container takes no layout space.
        if (isDefaultFamily) {
            container.addFamilyDeviceBtnContainer.setVisibility(View.VISIBLE);

            // The click passes the captured family name, id and callback on to onAddDeviceClick.
            container.addFamilyDevice.setOnClickListener(new SafeOnClickListener(v -> FamilyDeviceUtils.onAddDeviceClick(familyName, familyId, onAddDeviceClick, v)));
        } else {
            container.addFamilyDeviceBtnContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the "Add Device" button into a common layout.
     *
     * @param container       the layout container view
     * @param familyId        the family ID
     * @param familyName      the family name
     */
    public static void bindAddDeviceButtonSimple(final VhButtonCommonBottomBinding container,
                                           final String familyId, final boolean isDefaultFamily, String familyName) {
        // Same binding, but with no callback to run after navigation.
        FamilyDeviceUtils.bindAddDeviceButton(container, familyId, isDefaultFamily, null, familyName);
    }

}
