/*
 * Helpers for family and member screens: they look up a family by id, load circular member or pet
 * avatars into ImageViews, and restyle the drop-down divider of an HwSpinner. Avatars come from a
 * URL when one is given, otherwise from the repository URI for a file id. The async loaders wrap a
 * blocking Glide bitmap fetch in a Single that runs on the io scheduler and delivers on the main
 * thread. There the bitmap is set, or a default drawable is shown on error, and the Disposable is
 * returned to the caller.
 */
package com.hihonor.magichome.familyspace.ui.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;
import com.hihonor.uikit.hwspinner.widget.HwSpinner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;

public class FamilyMemberUtils {

    private static final String TAG = "FamilyMemberUtils";
    /**
     * This is a colour resource id, not a colour value. loadPetAvatarBitmap resolves it to an ARGB
     * int with ContextCompat.
     */
    public static final int petBorderColor = R.color.pet_border_color;

    /**
     * Finds a FamilyBean from the list by its family ID.
     *
     * @param familyId       the family ID to find
     * @param list the list of FamilyBean
     * @return the matching FamilyBean or null if not found
     */
    public static FamilyBean findFamilyById(String familyId,
            List<FamilyBean> list) {
        // A null list means no match. The first bean whose id matches wins, so later duplicates
        // are never returned.
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            FamilyBean bean = list.get(i);
            String fid = bean.getFamilyId();
            // TextUtils.equals treats two nulls as equal, so a null familyId matches a bean whose
            // id is null.
            if (TextUtils.equals(familyId, fid)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 加载头像bitmap
     *
     * @param avatarUrl 头像路径
     * @param context 上下文
     * @param isPerson 是否是人（狗猫）
     * @param fileId  文件id
     * @param emitter  SingleEmitter
     * @throws Throwable
     */
    public static void loadAvatarBitmap(String avatarUrl, Context context,
            Boolean isPerson, String fileId, SingleEmitter<Bitmap> emitter) throws Throwable {
        // Must run off the main thread, because submit().get() below blocks until Glide finishes.
        // That is why loadAvatarAsync subscribes on the io scheduler.
        RequestBuilder<Bitmap> requestBuilder;
        if (!TextUtils.isEmpty(avatarUrl)) {
            requestBuilder = Glide.with(context)
                    .asBitmap()
                    .load(avatarUrl);
        } else {
            Uri uri  = FamilyRepository.getInstance().getAvatarUri(fileId);
            requestBuilder = Glide.with(context)
                    .asBitmap()
                    .load(uri);
        }
        // isPerson picks the fallback drawable Glide uses when the load fails, and the image is
        // then cropped to a circle.
        requestBuilder = requestBuilder
                .error(isPerson ? R.drawable.ic_avatar_default
                        : R.drawable.pet_local_avatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()));
        // An exception thrown by get() leaves this lambda and reaches the Single's error path, so
        // showDefaultAvatar handles it instead of onSuccess.
        Bitmap bitmap = requestBuilder
                .submit()
                .get();
        emitter.onSuccess(bitmap);
    }

    /**
     * 显示加载失败提示头像
     *
     * @param view      ImageView
     * @param isPerson  是否是人（狗猫）
     * @param throwable 异常
     */
    public static void showDefaultAvatar(ImageView view, Boolean isPerson,
            Throwable throwable) throws Throwable {
        // The throwable is ignored. Only isPerson decides between the person and pet default
        // drawables.
        view.setImageResource(isPerson ? R.drawable.ic_avatar_default
                : R.drawable.pet_local_avatar);
    }

    /**
     * 加载预览图的bitmap
     *
     * @param context 上下文
     * @param previewUrl 宠物图片路径
     * @param isDog  是否是狗
     * @param fileId 文件id
     * @param emitter  SingleEmitter
     * @throws Throwable
     */
    public static void loadPetAvatarBitmap(Context context, String previewUrl, boolean isDog,
            String fileId, SingleEmitter<Bitmap> emitter) throws Throwable{
        // 定义描边宽度和颜色
        int borderWidth = (int) (1.0f * context.getResources().getDisplayMetrics().density);
        // The border is 1 dp in pixels, so at density 3.0 it is 3 px, and at density 2.75 it is 2
        // px because the int cast truncates.
        int borderColor = ContextCompat.getColor(context, petBorderColor);
        // 应用两个变换：先裁剪为圆形，再添加边框
        RequestOptions options = RequestOptions.bitmapTransform(
                new MultiTransformation<>(
                        new CircleCrop(),
                        new CropCircleWithBorderTransformation(borderWidth, borderColor)
                )
        );
        RequestBuilder<Bitmap> requestBuilder;
        if (!TextUtils.isEmpty(previewUrl)) {
            requestBuilder = Glide.with(context)
                    .asBitmap()
                    .load(previewUrl);
        } else {
            Uri uri  = FamilyRepository.getInstance().getAvatarUri(fileId);
            requestBuilder = Glide.with(context)
                    .asBitmap()
                    .load(uri);
        }
        // The error drawable already carries a border and is chosen by isDog. The options first
        // crop to a circle and then add the border.
        requestBuilder = requestBuilder
                .error(isDog ? R.drawable.pet_local_avatar_dog_with_border : R.drawable.pet_local_avatar_cat_with_border)
                .apply(options);
        // Blocks like loadAvatarBitmap, so loadPetAvatar runs it on the io scheduler.
        Bitmap bitmap = requestBuilder
                .submit()
                .get();
        emitter.onSuccess(bitmap);
    }

    /**
     * 显示宠物默认图资源
     * @param view ImageView
     * @param isDog  是否是狗
     * @param throwable Throwable
     * @throws Throwable
     */
    public static void showDefaultPetAvatar(ImageView view, boolean isDog, Throwable throwable) throws Throwable{
        view.setImageResource(isDog ? R.drawable.pet_local_avatar_dog_with_border : R.drawable.pet_local_avatar_cat_with_border);
    }

    /**
     * 加载头像到view中
     *
     * @param context  上下文
     * @param view     ImageView
     * @param avatarUrl  头像路径
     * @param fileId 文件id
     */
    public static void loadAvatar(Context context, ImageView view,String avatarUrl, String fileId) {
        // Unlike the async loaders, this hands Glide the ImageView directly, so Glide schedules
        // the load and binds the result to the view itself.
        RequestBuilder<Drawable> requestBuilder;
        if (!TextUtils.isEmpty(avatarUrl)) {
            requestBuilder = Glide.with(context)
                    .load(avatarUrl)
                    .dontAnimate();
        } else {
            Uri uri  = FamilyRepository.getInstance().getAvatarUri(fileId);
            requestBuilder = Glide.with(context)
                    .load(uri)
                    .dontAnimate();
        }
        // The view's current drawable is used as the placeholder, so the previous avatar stays
        // visible until the new one arrives. dontAnimate keeps that swap without a transition.
        requestBuilder.placeholder(view.getDrawable())
                .error(R.drawable.ic_avatar_default)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(view);
    }

    /**
     * 异步加载头像
     *
     * @param context 上下文
     * @param view ImageView
     * @param avatarUrl 头像路径
     * @param fileId 文件路径
     * @param isPerson 是否是人（狗猫）
     * @return Disposable
     */
    public static Disposable loadAvatarAsync(Context context, ImageView view,
            String avatarUrl, String fileId, Boolean isPerson) {
        // Disposing the returned Disposable drops the pending result, so it is then never set on
        // the view.
        return Single.<Bitmap>create(emitter -> loadAvatarBitmap(avatarUrl, context, isPerson, fileId, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::setImageBitmap, throwable -> showDefaultAvatar(view, isPerson, throwable));
    }

    /**
     * 异步加载宠物头像
     *
     * @param context 上下文
     * @param view ImageView
     * @param previewUrl 宠物图片路径
     * @param fileId 文件路径
     * @param isDog 是否是狗
     * @return Disposable
     */
    public static Disposable loadPetAvatar(Context context, ImageView view, String previewUrl, String fileId, boolean isDog) {
        LogUtil.logDebug(TAG, "loadPetAvatar url:" + previewUrl + " fileId:" + fileId + " isDog:" + isDog);
        return Single.<Bitmap>create(emitter -> loadPetAvatarBitmap(context, previewUrl, isDog, fileId, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::setImageBitmap, throwable -> showDefaultPetAvatar(view, isDog, throwable));
    }

    /**
     * 修改spinner下拉列表样式
     *
     * @param spinner 下拉框控件
     */
    public static void setSpinnerPopupDivider(HwSpinner spinner) {
        try {
            // Reads HwSpinner's declared field f by reflection. When the field is absent,
            // NoSuchFieldException is logged below and the divider is left unchanged.
            Field fPopupField = HwSpinner.class.getDeclaredField("f");
            fPopupField.setAccessible(true);
            Object f = fPopupField.get(spinner);
            // Anything other than an HwListPopupWindow in that field, including null, is left
            // untouched.
            if (f instanceof HwListPopupWindow) {
                HwListPopupWindow popupWindow = (HwListPopupWindow) f;
                ListView listView = popupWindow.getListView();
                // A null list view ends the method with no change.
                if (listView == null) {
                    return;
                }
                listView.setDivider(ContextCompat.getDrawable(spinner.getContext(),
                        R.drawable.hwspinner_divider_horizontal_gray_magic2));
                // The divider drawable and height both come from resources, so they follow the
                // current theme and density.
                listView.setDividerHeight(spinner.getContext().getResources().
                        getDimensionPixelSize(R.dimen.hwspinner_divider_horizontal_height));
            }
            fPopupField.setAccessible(false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            LogUtil.logError(TAG, "setHwSpinnerPopWindowDivider error:" + e.getMessage());
        }
    }
}
