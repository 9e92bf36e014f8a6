/*
 * Creates, updates, disables and removes launcher pin shortcuts for families and pets, and routes
 * a tapped shortcut back to the matching family or pet page. The add and update paths first build
 * a circular avatar bitmap with Glide, falling back to a bundled drawable. They then pass it to
 * ShortcutManager with an explicit start intent that carries the jumpType and jumpTypeId extras.
 * When a pin request returns false, or a later check finds the shortcut absent, the request is
 * stashed in static fields and a settings dialog is shown; onPinRequestCallback replays it, and
 * the dialog's cancel clears it. The handle methods read jumpTypeId back from the intent and
 * report the outcome through a Boolean consumer.
 */
package com.hihonor.magichome.familyspace.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.familyspace.FamilySpaceService;
import com.hihonor.magichome.familyspace.JumpIntoPetRnPageUtil;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.ui.helper.FamilyMemberUtils;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.homemanager.PetInfoDTO;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NegativeListener;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;

public class ShortcutFamilyUtils {
  private static final String TAG = "ShortcutFamilyUtils";
  // 核心参数：Handler关联主线程Looper，确保主线程执行
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Set to true whenever a pin request has been deferred to the permission dialog;
   * addShortcutIfAbsent skips its retry dialog while it is true, and onPinRequestCallback and
   * resetPendingShortcut set it back to false.
   */
  public static boolean pinRequested;
  /**
   * Part of the pending-request stash filled by addShortcutInner and addShortcutIfAbsent and
   * replayed by onPinRequestCallback; both writers store the same value in shortcutId and
   * jumpTypeId.
   */
  public static String shortcutId;
  public static String shortLabel;
  /**
   * Lets a replayed request reuse the icon without reloading it through Glide;
   * resetPendingShortcut nulls it, so a later onPinRequestCallback stops at its icon check.
   */
  public static Bitmap iconBitmap;
  public static String jumpType;
  public static String jumpTypeId;
  /**
   * Optional listener that receives the raw boolean from requestPinShortcut, both for the first
   * request in addShortcutInner and for the replay in onPinRequestCallback; it is not called when
   * a support check fails or an exception is caught.
   */
  public static Consumer<Boolean> pinResultCallback;
  /**
   * Name of the boolean intent extra that, when true, makes both handle methods navigate without
   * first looking the pet or family up; an absent extra reads as false.
   */
  public static String fromDeskExtraKey = "fromDesk";

  /**
   * Checks the pinned list synchronously on the caller's thread and queues the delete task only
   * when a pinned shortcut with this id exists; the family id is the shortcut id, matching how
   * addFamilyShortcut builds it.
   */
  public static void removeShortcutAsync(Context context, String familyId) {
    if (isPinnedShortcutExists(context, familyId)) {
      LogUtil.i(TAG, "removeShortCut current family shortcut id:" + familyId);
      ThreadPoolManager.getInstance().execute(new ShortcutDeleteTask(context, familyId));
    } else {
      LogUtil.i(TAG, "removeShortCut ShortCut isNotExist");
    }
  }

  @SuppressLint("NewApi")
  public static void removeShortcut(Context context, String shortcutId) {
    // Null or empty ids return before any system service lookup.
    if (StringUtil.isEmpty(shortcutId)) {
      LogUtil.i(TAG, "removeShortCut null shortcutId");
      return;
    }
    ShortcutManager shortcutManager =
        (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
    // Removal is gated on pin support too, so where the launcher cannot pin, nothing is removed.
    if (shortcutManager == null || !shortcutManager.isRequestPinShortcutSupported()) {
      LogUtil.i(TAG, "removeShortCut not supported pin shortcut");
      return;
    }
    LogUtil.i(TAG, "removeShortCut remove");
    // Only the dynamic shortcut list is touched here; a pinned copy stays on the home screen, and
    // ShortcutDeleteTask therefore disables the id before calling this.
    shortcutManager.removeDynamicShortcuts(Arrays.asList(shortcutId));
  }

  /** 静态任务类：通过弱引用持有Context，避免泄漏Activity */
  public static class ShortcutDeleteTask implements Runnable {
    private final WeakReference<Context> weakContext;
    private final String familyId;

    public ShortcutDeleteTask(Context context, String familyId) {
      // 弱引用持有Context，后台线程中Activity退出时不会阻塞GC
      this.weakContext = new WeakReference<>(context);
      this.familyId = familyId;
    }

    @Override
    public void run() {
      Context context = weakContext.get();
      // An Activity destroyed while the task waited in the pool is treated like a collected
      // context, so no system calls go through a dead Activity.
      if (context == null || (context instanceof Activity && ((Activity) context).isDestroyed())) {
        // Context被销毁/为空，直接返回，避免无效操作
        return;
      }
      // 执行删除快捷方式逻辑
      disableShortcut(context, familyId);
      removeShortcut(context, familyId);
    }
  }

  /** 显示权限引导弹框 */
  public static void showPermissionDialog(Context context) {
    DialogUtil.showConfirmDialog(
        context,
        new ConfirmListener() {
          @Override
          public void onConfirm() {
            // Opens this app's system details page; the pending stash is left intact so
            // onPinRequestCallback can replay the request afterwards.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            IntentHelper.safeStartActivity(context, intent, context.getClass().getSimpleName());
          }
        },
        new NegativeListener() {
          @Override
          public void onNegative() {
            // Cancelling drops the pending icon and label and clears pinRequested, so a later
            // addShortcutIfAbsent may show the dialog again.
            resetPendingShortcut();
          }
        },
        context.getString(R.string.request_short_to_home_permission_title),
        context.getString(R.string.request_short_to_home_permission_sub),
        context.getString(R.string.cancel),
        context.getString(R.string.permission_go_setting));
  }

  /**
   * Mirrors addPetShortcut but updates an existing shortcut instead of requesting a pin. The pet
   * id becomes the shortcut id and the second argument the visible label. The icon load blocks on
   * Glide, so this must run where blocking is acceptable.
   */
  public static void updatePetShortcut(
      @NonNull Context context, String shortcutId, PetInfoDTO petInfoDTO) {
    if (petInfoDTO == null) {
      LogUtil.i(TAG, "updateShortcut null petBean info");
      return;
    }
    String petId = petInfoDTO.getPetId();
    if (StringUtil.isEmpty(petId)) {
      LogUtil.i(TAG, "addShortcut null node shortcutId");
      return;
    }
    // petType 0 selects the dog fallback avatar and any other value the cat one; isFamily false
    // keeps the family avatar out of the choice.
    Bitmap iconBitmap =
        createShortcutIconBitmap(
            context,
            petInfoDTO.getFileUrl(),
            petInfoDTO.getFileId(),
            false,
            petInfoDTO.getPetType() == 0);
    if (iconBitmap == null) {
      LogUtil.i(TAG, "addShortcut createShortcutIconBitmap failed");
      return;
    }
    updateShortcutInner(context, petId, shortcutId, "jump_type_pet_value", iconBitmap);
  }

  /**
   * Builds the family avatar, with the default avatar mipmap as the fallback because isFamily is
   * true. It then updates the shortcut whose id is the family id, labelled with the second
   * argument.
   */
  public static void updateFamilyShortcut(
      @NonNull Context context, String shortcutId, FamilyBean familyBean) {
    LogUtil.i(TAG, "updateShortcut start");
    if (familyBean == null) {
      LogUtil.i(TAG, "updateShortcut null familyBean info");
      return;
    }
    String familyId = familyBean.getFamilyId();
    if (StringUtil.isEmpty(familyId)) {
      LogUtil.i(TAG, "addShortcut null node shortcutId");
      return;
    }
    Bitmap iconBitmap =
        createShortcutIconBitmap(
            context, familyBean.getFileUrl(), familyBean.getFileId(), true, false);
    if (iconBitmap == null) {
      LogUtil.i(TAG, "addShortcut createShortcutIconBitmap failed");
      return;
    }
    updateShortcutInner(context, familyId, shortcutId, "jump_type_family_value", iconBitmap);
  }

  /**
   * updateShortcuts only changes shortcuts the system already holds under the same id, so this
   * refreshes the icon, label and intent without asking the launcher to pin anything; an unknown
   * id is not created.
   */
  public static void updateShortcutInner(
      @NonNull Context context,
      @NonNull String jumpTypeId,
      String shortLabel,
      String jumpType,
      Bitmap iconBitmap) {
    LogUtil.i(TAG, "updateShortcutInner start");
    if (StringUtil.isEmpty(jumpTypeId)) {
      LogUtil.i(TAG, "updateShortcutInner null node id");
      return;
    }
    if (iconBitmap == null) {
      LogUtil.i(TAG, "updateShortcutInner null iconBitmap");
      return;
    }
    try {
      ShortcutManager shortcutManager =
          (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
      if (!shortcutManager.isRequestPinShortcutSupported()) {
        LogUtil.i(TAG, "not supported pin shortcut");
        return;
      }
      // toList wraps the single ShortcutInfo because updateShortcuts takes a list.
      shortcutManager.updateShortcuts(
          toList(
              new ShortcutInfo.Builder(context, jumpTypeId)
                  .setIcon(Icon.createWithBitmap(iconBitmap))
                  .setShortLabel(shortLabel)
                  .setIntent(createStartIntent(context, jumpTypeId, jumpType))
                  .build()));
    } catch (RuntimeException e) {
      LogUtil.i(TAG, "Add shortcut exception");
    }
  }

  /**
   * Same validation and icon building as updatePetShortcut, then goes through the pin-request flow
   * of addShortcutInner, which may open the permission dialog.
   */
  public static void addPetShortcut(
      @NonNull Context context, String shortcutId, PetInfoDTO petInfoDTO) {
    if (petInfoDTO == null) {
      LogUtil.i(TAG, "updateShortcut null petBean info");
      return;
    }
    String petId = petInfoDTO.getPetId();
    if (StringUtil.isEmpty(petId)) {
      LogUtil.i(TAG, "addShortcut null node shortcutId");
      return;
    }
    Bitmap iconBitmap =
        createShortcutIconBitmap(
            context,
            petInfoDTO.getFileUrl(),
            petInfoDTO.getFileId(),
            false,
            petInfoDTO.getPetType() == 0);
    if (iconBitmap == null) {
      LogUtil.i(TAG, "addShortcut createShortcutIconBitmap failed");
      return;
    }
    addShortcutInner(context, petId, shortcutId, "jump_type_pet_value", iconBitmap);
  }

  /**
   * Asks the launcher to pin a shortcut whose id is jumpTypeId. No success IntentSender is passed,
   * so the only signals are the returned boolean and, on some devices, the delayed existence
   * check.
   */
  public static void addShortcutInner(
      @NonNull Context context,
      String jumpTypeId,
      @NonNull String shortLabel,
      String jumpType,
      Bitmap iconBitmap) {
    if (StringUtil.isEmpty(jumpTypeId)) {
      LogUtil.i(TAG, "addShortcutInner null shortcutId");
      return;
    }
    if (iconBitmap == null) {
      LogUtil.i(TAG, "addShortcutInner null iconBitmap");
      return;
    }
    try {
      ShortcutManager shortcutManager =
          (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
      if (shortcutManager == null || !shortcutManager.isRequestPinShortcutSupported()) {
        LogUtil.i(TAG, "not supported pin shortcut");
        return;
      }
      boolean requestPinShortcut =
          shortcutManager.requestPinShortcut(
              new ShortcutInfo.Builder(context, jumpTypeId)
                  .setIcon(Icon.createWithBitmap(iconBitmap))
                  .setShortLabel(shortLabel)
                  .setIntent(createStartIntent(context, jumpTypeId, jumpType))
                  .build(),
              null);
      if (pinResultCallback != null) {
        pinResultCallback.accept(requestPinShortcut);
      }
      // A false result means the launcher did not accept the request. Posting keeps the dialog on
      // the main thread whichever thread called this. All five values are stashed so
      // onPinRequestCallback can repeat the exact request.
      if (!requestPinShortcut) {
        mainHandler.post(() -> showPinPermissionDialog(context));
        pinRequested = true;
        ShortcutFamilyUtils.shortLabel = shortLabel;
        ShortcutFamilyUtils.iconBitmap = iconBitmap;
        ShortcutFamilyUtils.shortcutId = jumpTypeId;
        ShortcutFamilyUtils.jumpType = jumpType;
        ShortcutFamilyUtils.jumpTypeId = jumpTypeId;
      } else {
        // 请求成功后延迟确认快捷方式是否真的存在
        if (SysUtil.isXiaomi()) {
          mainHandler.postDelayed(
              () -> addShortcutIfAbsent(context, jumpTypeId, shortLabel, iconBitmap, jumpType),
              150);
        }
      }
    } catch (RuntimeException e) {
      // Covers failures from the system service and from building the ShortcutInfo;
      // pinResultCallback is skipped in this case.
      LogUtil.i(TAG, "Add shortcut exception get service error");
    }
  }

  // 检查快捷方式是否已固定，未固定时显示权限框
  public static void addShortcutIfAbsent(
      Context context, String shortcutId, String shortLabel, Bitmap iconBitmap, String jumpType) {
    boolean shortcutExist = isPinnedShortcutExists(context, shortcutId);
    LogUtil.i(TAG, "addShortcutInner isShortcutExist:" + shortcutExist);
    if (!shortcutExist && !pinRequested) {
      mainHandler.post(() -> showRetryPermissionDialog(context));
      pinRequested = true;
      ShortcutFamilyUtils.shortLabel = shortLabel;
      ShortcutFamilyUtils.iconBitmap = iconBitmap;
      ShortcutFamilyUtils.shortcutId = shortcutId;
      ShortcutFamilyUtils.jumpType = jumpType;
      ShortcutFamilyUtils.jumpTypeId = shortcutId;
    }
  }

  // 显示权限框：提示用户开启权限（引导设置快捷方式权限）
  public static void showRetryPermissionDialog(Context context) {
    showPermissionDialog(context);
  }

  // 请求返回的回调
  public static void onPinRequestCallback(Context context) {
    // Clearing the flag first means every exit below, including the early returns, leaves the flow
    // idle.
    pinRequested = false; // 重置请求状态
    // Each missing value aborts the replay and clears the stash; after resetPendingShortcut the
    // icon and label are null, so a replay after a cancel stops at the icon check.
    if (shortcutId == null) {
      resetPendingShortcut();
      LogUtil.i(TAG, "addShortCutOnRequestback null mShortcutId");
      return;
    }
    if (jumpType == null) {
      resetPendingShortcut();
      LogUtil.i(TAG, "addShortCutOnRequestback null mJumpType");
      return;
    }
    if (jumpTypeId == null) {
      resetPendingShortcut();
      LogUtil.i(TAG, "addShortCutOnRequestback null mJumpTypeId");
      return;
    }
    if (iconBitmap == null) {
      resetPendingShortcut();
      LogUtil.i(TAG, "addShortCutOnRequestback null mIconBitmap");
      return;
    }
    if (shortLabel == null) {
      resetPendingShortcut();
      LogUtil.i(TAG, "addShortCutOnRequestback null mShortLabel");
      return;
    }
    // Unlike addShortcutInner, a false result here clears the stash instead of reopening the
    // dialog, so one refusal after the settings detour ends the flow; after a true result the
    // stash is left as it is.
    try {
      // 使用暂存的参数重新请求固定快捷方式
      ShortcutManager shortcutManager =
          (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
      // 再次检查支持性
      if (shortcutManager == null || !shortcutManager.isRequestPinShortcutSupported()) {
        LogUtil.i(TAG, "not supported pin shortcut");
        return;
      }
      boolean requestPinShortcut =
          shortcutManager.requestPinShortcut(
              new ShortcutInfo.Builder(context, shortcutId)
                  .setIcon(Icon.createWithBitmap(iconBitmap))
                  .setShortLabel(shortLabel)
                  .setIntent(createStartIntent(context, jumpTypeId, jumpType))
                  .build(),
              null);
      // 通知请求结果
      if (pinResultCallback != null) {
        pinResultCallback.accept(requestPinShortcut);
      }
      if (!requestPinShortcut) {
        resetPendingShortcut();
      }
    } catch (RuntimeException e) {
      LogUtil.i(TAG, "Add shortcut exception get service error");
    }
  }

  /**
   * Entry point for pinning a family: the family id becomes the shortcut id, which is how
   * removeShortcutAsync and handleFamilyShortcutIntent find it again, and the second argument is
   * the label.
   */
  public static void addFamilyShortcut(
      @NonNull Context context, String shortcutId, FamilyBean familyBean) {
    if (familyBean == null) {
      LogUtil.i(TAG, "updateShortcut null familyBean info");
      return;
    }
    String familyId = familyBean.getFamilyId();
    if (StringUtil.isEmpty(familyId)) {
      LogUtil.i(TAG, "addShortcut null node shortcutId");
      return;
    }
    Bitmap iconBitmap =
        createShortcutIconBitmap(context, familyBean.getFileUrl(), familyBean.getFileId(), true, false);
    if (iconBitmap == null) {
      LogUtil.i(TAG, "addShortcut createShortcutIconBitmap failed");
      return;
    }
    addShortcutInner(context, familyId, shortcutId, "jump_type_family_value", iconBitmap);
  }

  /**
   * Clears only the flag, the icon and the label; shortcutId, jumpType and jumpTypeId stay set
   * until the next stash overwrites them.
   */
  public static void resetPendingShortcut() {
    pinRequested = false;
    iconBitmap = null;
    shortLabel = null;
  }

  /**
   * A BitmapDrawable's own bitmap is returned directly, so the caller shares it with the drawable;
   * other drawables are rasterised at their intrinsic size.
   */
  public static Bitmap drawableToBitmap(Context context, int drawableId) {
    Drawable drawable = ContextCompat.getDrawable(context, drawableId);
    if (drawable == null) {
      return null;
    }
    if (drawable instanceof BitmapDrawable) {
      return ((BitmapDrawable) drawable).getBitmap();
    }

    // 处理其他 Drawable 类型
    int width = drawable.getIntrinsicWidth();
    int height = drawable.getIntrinsicHeight();
    // Drawables with no intrinsic size, such as a plain colour reporting -1, are drawn into a 100
    // by 100 pixel bitmap instead.
    if (width <= 0) width = 100;
    if (height <= 0) height = 100;

    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // Bounds must be set before draw; the default bounds are empty and would draw nothing.
    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    drawable.draw(canvas);
    return bitmap;
  }

  /**
   * Loads the avatar through Glide's submit().get(), which blocks the calling thread, and crops it
   * to a circle with a thin border. An empty fileUrl switches the source to the repository's
   * avatar Uri for fileId. Any exception falls back to the local drawable through
   * drawableToBitmap, so a null result comes only from that helper.
   */
  public static Bitmap createShortcutIconBitmap(
      @NonNull Context context,
      String fileUrl,
      String fileId,
      boolean isFamily,
      boolean isDog) {
    int fallbackDrawableId;
    Bitmap iconBitmap;
    if (isFamily) {
      fallbackDrawableId = R.mipmap.ic_default_avatar;
    } else if (isDog) {
      fallbackDrawableId = R.drawable.pet_local_avatar_dog_with_border;
    } else {
      fallbackDrawableId = R.drawable.pet_local_avatar_cat_with_border;
    }
    // Truncates to whole pixels: a density of 3.0 gives 3 px, 2.75 gives 2, and a density below 1
    // gives 0.
    int borderSize = (int) (1.0f * context.getResources().getDisplayMetrics().density); // 1dp边框
    // Transformations apply in order: CircleCrop first, then the bordered circle crop, which draws
    // the ring in the pet border colour.
    RequestOptions requestOptions =
        RequestOptions.bitmapTransform(
            new MultiTransformation<>(
                new CircleCrop(),
                new CropCircleWithBorderTransformation(
                    borderSize, ContextCompat.getColor(context, FamilyMemberUtils.petBorderColor))));
    if (TextUtils.isEmpty(fileUrl)) {
      Uri uri = FamilyRepository.getInstance().getAvatarUri(fileId);
      try {
        iconBitmap =
            Glide.with(context)
                .asBitmap()
                .load(uri)
                .placeholder(fallbackDrawableId)
                .error(fallbackDrawableId)
                .apply(requestOptions)
                .submit()
                .get();
      } catch (Exception e) {
        iconBitmap = drawableToBitmap(context, fallbackDrawableId);
        LogUtil.e(TAG, e.getMessage());
      }
    } else {
      try {
        iconBitmap =
            Glide.with(context)
                .asBitmap()
                .load(fileUrl)
                .placeholder(fallbackDrawableId)
                .error(fallbackDrawableId)
                .apply(requestOptions)
                .submit()
                .get();
      } catch (Exception e) {
        iconBitmap = drawableToBitmap(context, fallbackDrawableId);
        LogUtil.e(TAG, e.getMessage());
      }
    }
    return iconBitmap;
  }

  /**
   * Builds the explicit intent that a shortcut fires. The target activity comes from
   * IFamilySpaceOutService, and the jumpType and jumpTypeId extras are what the handle methods
   * read back. A null jumpType yields null instead of an intent.
   */
  public static Intent createStartIntent(
      @NonNull Context context, String jumpTypeId, String jumpType) {
    if (jumpType == null) {
      LogUtil.i(TAG, "null jumpTypeValue info");
      return null;
    }
    Intent restartIntent = new Intent("magichome.action.shortcut");
    restartIntent.addCategory(Intent.CATEGORY_DEFAULT);
    // NEW_TASK lets the intent start from outside an activity task, and CLEAR_TOP brings an
    // existing instance of the target forward by finishing the activities above it.
    restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    restartIntent.putExtra("jumpType", jumpType);
    restartIntent.putExtra("jumpTypeId", jumpTypeId);
    restartIntent.putExtra("channel_source", "jtkjk....0");
    restartIntent.setClass(context, IFamilySpaceOutService.get().getShortcutActivity());
    LogUtil.i(TAG, "createStartIntent intent .");
    return restartIntent;
  }

  /**
   * Builds a throwaway ShortcutInfo only to read back the same id. Disabling also affects pinned
   * shortcuts, so the icon stays on the home screen but no longer launches.
   */
  public static void disableShortcut(@NonNull Context context, String shortcutId) {
    if (shortcutId == null) {
      LogUtil.i(TAG, "null shortcutId");
      return;
    }
    try {
      ShortcutManager shortcutManager =
          (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
      shortcutManager.disableShortcuts(
          toList(new ShortcutInfo.Builder(context, shortcutId).build().getId()));
    } catch (RuntimeException e) {
      LogUtil.i(TAG, "remove shortcut exception");
    }
  }

  /**
   * Reverses disableShortcut for the same id; a null id logs and returns, and system errors are
   * logged and swallowed.
   */
  public static void enableShortcut(@NonNull Context context, String shortcutId) {
    if (shortcutId == null) {
      LogUtil.i(TAG, "null shortcutId");
      return;
    }
    try {
      ShortcutManager shortcutManager =
          (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
      shortcutManager.enableShortcuts(
          toList(new ShortcutInfo.Builder(context, shortcutId).build().getId()));
    } catch (RuntimeException e) {
      LogUtil.i(TAG, "remove shortcut exception");
    }
  }

  /**
   * Returns a new mutable ArrayList holding only the one element, null included.
   */
  public static <T> List<T> toList(T str) {
    List<T> list = new ArrayList<>();
    list.add(str);
    return list;
  }

  /** 处理宠物相关的快捷方式 */
  @SuppressLint("CheckResult")
  public static void handlePetShortcutIntent(
      @NonNull Context context, Intent intent, Consumer<Boolean> onComplete) {
    // onComplete is called exactly once per call, so it must not be null. Any failed synchronous
    // check reports false; otherwise the result comes from the main-thread outcome of the
    // background pet load. The checks run in order: context and intent, login, privacy signature,
    // then the jumpTypeId extra.
    if (context == null || intent == null) {
      LogUtil.i(TAG, "null context or intent");
      onComplete.accept(false);
      return;
    }
    if (!Server.accountService.get().isLogin()) {
      onComplete.accept(false);
      return;
    }
    boolean userPrivacySigned = BuildConfigUtil.getInstance().isUserPrivacySigned(context);
    if (!userPrivacySigned) {
      LogUtil.i(TAG, "user not sign license.");
      onComplete.accept(false);
      return;
    }

    String petId = IntentHelper.getStringExtra(intent, "jumpTypeId");
    if (TextUtils.isEmpty(petId)) {
      LogUtil.i(TAG, "jumpId is null.");
      onComplete.accept(false);
      return;
    }
    // getPetList runs on an io thread, and observeOn moves both the list and any error to the main
    // thread, where the toast and page jump run.
    boolean fromDesk = IntentHelper.getBooleanExtra(intent, fromDeskExtraKey, false);
    LogUtil.i(TAG, "handleShortcutIntent try find petBean isFromDesk：" + fromDesk);
    // 子线程加载宠物数据，主线程回调
    Single.<List<PetInfoDTO>>create(emitter -> loadPetsInBackground(emitter))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            petList -> jumpToPetFromList(fromDesk, petId, onComplete, context, petList),
            throwable -> onFindPetError(onComplete, throwable));
  }

  /** 子线程加载宠物数据 */
  public static void loadPetsInBackground(SingleEmitter<List<PetInfoDTO>> emitter)
      throws Throwable {
    // 子线程执行耗时操作
    List<PetInfoDTO> data = FamilySpaceService.inst().getPetService().getPetList(true);
    // A throw from getPetList inside Single.create is routed to onFindPetError instead of
    // escaping.
    emitter.onSuccess(data);
  }

  /** 做跳转 */
  public static void jumpToPetFromList(
      boolean fromDesk,
      String petId,
      Consumer<Boolean> onComplete,
      Context context,
      List<PetInfoDTO> petList)
      throws Throwable {
    // Without the fromDesk flag, the id is checked against the freshly loaded list, and a missing
    // pet shows a toast and reports false. With the flag, the list is ignored and the jump uses
    // the id from the intent directly.
    if (!fromDesk) {
      LogUtil.i(TAG, "handleShortcutIntent try find petBean in childThread isFromDesk false");
      PetInfoDTO petInfoDTO = PetInfoDTO.findPetBean(petList, petId);
      if (petInfoDTO == null) {
        ToastUtil.showToast(R.string.sp_unable_use_shortcut);
        LogUtil.i(TAG, "handleShortcutIntent can't find petBean");
        onComplete.accept(false);
      } else {
        LogUtil.i(TAG, "handleShortcutIntent try jump petPage");
        JumpIntoPetRnPageUtil.jumpToPetMainPage(context, "desktop_short_cut", petInfoDTO.getPetId());
        onComplete.accept(true);
      }
    } else {
      LogUtil.i(TAG, "handleShortcutIntent try jump petPage isFromDesk true");
      JumpIntoPetRnPageUtil.jumpToPetMainPage(context, "desktop_short_cut", petId);
      onComplete.accept(true);
    }
  }

  /** 查询宠物失败拦截 */
  public static void onFindPetError(Consumer<Boolean> onComplete, Throwable throwable)
      throws Throwable {
    // Any failure of the load ends the flow with false and, unlike a missing pet, shows no toast.
    LogUtil.i(TAG, "handleShortcutIntent try find petBean in childThread fail" + throwable);
    onComplete.accept(false);
  }

  /**
   * 处理家庭相关的快捷方式, 并提供回调
   *
   * @param context 上下文
   * @param intent 启动该快捷方式的 Intent
   * @param onComplete 跳转结果回调
   */
  public static void handleFamilyShortcutIntent(
      @NonNull Context context,
      Intent intent,
      Consumer<Boolean> onComplete) {
    // Same guard order as the pet handler, but the lookup below reads the cached family list
    // synchronously, so nothing runs off the caller's thread.
    if (context == null || intent == null) {
      LogUtil.i(TAG, "null context or intent");
      onComplete.accept(false);
      return;
    }
    if (!Server.accountService.get().isLogin()) {
      onComplete.accept(false);
      return;
    }
    boolean userPrivacySigned = BuildConfigUtil.getInstance().isUserPrivacySigned(context);
    if (!userPrivacySigned) {
      LogUtil.i(TAG, "user not sign license.");
      onComplete.accept(false);
      return;
    }
    String familyId = IntentHelper.getStringExtra(intent, "jumpTypeId");
    if (TextUtils.isEmpty(familyId)) {
      LogUtil.i(TAG, "jumpId is null.");
      onComplete.accept(false);
      return;
    }
    boolean fromDesk = IntentHelper.getBooleanExtra(intent, fromDeskExtraKey, false);
    // Only without the fromDesk flag is the id checked against cached families; with the flag, the
    // route opens for any id.
    if (!fromDesk) {
      LogUtil.i(TAG, "handleShortcutIntent try find familyBean");
      FamilyBean familyBean =
          FamilyMemberUtils.findFamilyById(
              familyId, FamilySpaceService.inst().getFamilyMemberService().getCachedFamilies());
      if (familyBean == null) {
        ToastUtil.showToast(R.string.sp_unable_use_shortcut);
        LogUtil.w(TAG, "handleShortcutIntent can't find familyBean");
        onComplete.accept(false);
        return;
      }
    }
    // The family id is passed to the member summary route. The NavCallback decides onComplete:
    // arrival and interception both report true, a lost route reports false. onFound reports
    // nothing, so one navigation reports once.
    ARouter.getInstance()
        .build("/family_lib/member_summary")
        .withString("familyId", familyId)
        .navigation(
            context,
            new NavCallback() {
              @Override
              public void onArrival(Postcard postcard) {
                // ARouter 后续请求下发成功了，回调 true
                onComplete.accept(true);
              }

              @Override
              public void onFound(Postcard postcard) {}

              // ARouter后续请求被拦截了，回调 true
              @Override
              public void onInterrupt(Postcard postcard) {
                onComplete.accept(true);
              }

              // ARouter后续请求没下发成功，回调 false
              @Override
              public void onLost(Postcard postcard) {
                onComplete.accept(false);
              }
            });
  }

  /**
   * Scans the pinned shortcuts linearly and is true only for a matching id that is also enabled,
   * so an id disabled by disableShortcut returns false; a null id, a missing service or a system
   * error all give false.
   */
  public static boolean isPinnedShortcutEnabled(Context context, String shortcutId) {
    if (shortcutId == null) {
      LogUtil.i(TAG, "null shortcutId");
      return false;
    }
    try {
      ShortcutManager shortcutManager =
          (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
      if (shortcutManager != null) {
        List<ShortcutInfo> pinnedShortcuts = shortcutManager.getPinnedShortcuts();
        for (ShortcutInfo pinnedShortcut : pinnedShortcuts) {
          if (pinnedShortcut.getId().equals(shortcutId) && pinnedShortcut.isEnabled()) {
            return true;
          }
        }
      }
    } catch (RuntimeException e) {
      LogUtil.e(TAG, "Add shortcut exception");
    }
    return false;
  }

  /**
   * Same scan as isPinnedShortcutEnabled without the enabled test, so a disabled but still pinned
   * shortcut counts as existing, which removeShortcutAsync and addShortcutIfAbsent rely on.
   */
  public static boolean isPinnedShortcutExists(Context context, String shortcutId) {
    if (shortcutId == null) {
      LogUtil.i(TAG, "null shortcutId");
      return false;
    }
    try {
      ShortcutManager shortcutManager =
          (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
      if (shortcutManager != null) {
        List<ShortcutInfo> pinnedShortcuts = shortcutManager.getPinnedShortcuts();
        for (ShortcutInfo pinnedShortcut : pinnedShortcuts) {
          if (pinnedShortcut.getId().equals(shortcutId)) {
            return true;
          }
        }
      }
    } catch (RuntimeException e) {
      LogUtil.e(TAG, "Add shortcut exception");
    }
    return false;
  }

  // 第一次创建快捷方式无结果
  public static void showPinPermissionDialog(Context context) {
    showPermissionDialog(context);
  }
}
