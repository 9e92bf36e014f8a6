/*
 * Shows styled toasts from either a string resource id or literal text, in six kinds: error, info,
 * success, warning, a plain kind and a fully custom kind. Each resource-id overload looks the text
 * up through AppContext and hands it to the matching text overload. The Long and Short wrappers
 * fix the duration to Toast.LENGTH_LONG or Toast.LENGTH_SHORT and fill in a default icon setting.
 * The text overloads for error, info, success, warning and custom post a Runnable to UiHandler,
 * and that Runnable builds the toast with Toasty and shows it. Because of this, the call returns
 * before the toast is built or shown.
 */
package com.hihonor.beta.common.util;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.util.toasty.Toasty;

/**
 * 弹吐司工具类，该工具类内部使用Toasty画法。
 */
public final class ToastUtil {

  /**
   * This constructor always throws, so the class is usable only through its static methods.
   */
  public ToastUtil() {
    throw new UnsupportedOperationException("u can't instantiate me...");
  }

  /**
   * 错误弹窗。
   */
  public static void error(@StringRes int textId, int duration, boolean withIcon) {
    // The resource lookup runs on the caller's thread before anything is posted, so an unknown id
    // throws Resources.NotFoundException here rather than inside the posted task.
    error(AppContext.getContext().getString(textId), duration, withIcon);
  }

  /**
   * 错误弹窗，显示信息长。
   */
  public static void errorLong(@StringRes int textId) {
    // Sets withIcon to false by default; the two-argument overload then supplies
    // Toast.LENGTH_LONG.
    errorLong(textId, false);
  }

  /**
   * 错误弹窗，显示信息短。
   */
  public static void errorShort(@StringRes int textId) {
    // Sets withIcon to false by default; the two-argument overload then supplies
    // Toast.LENGTH_SHORT.
    errorShort(textId, false);
  }

  /**
   * 信息弹窗。
   */
  public static void info(@StringRes int textId, int duration, boolean withIcon) {
    info(AppContext.getContext().getString(textId), duration, withIcon);
  }

  /**
   * 信息弹窗，显示信息长。
   */
  public static void infoLong(@StringRes int textId) {
    infoLong(textId, false);
  }

  /**
   * 信息弹窗，显示信息短。
   */
  public static void infoShort(@StringRes int textId) {
    infoShort(textId, false);
  }

  /**
   * 弹窗。
   */
  @SuppressLint("CheckResult")
  public static void normal(
          @StringRes int textId, int duration, Drawable icon, boolean withIcon) {
    // Resolves the string and forwards it to the text overload of normal, which calls Toasty
    // directly rather than posting through UiHandler.
    normal(AppContext.getContext().getString(textId), duration, icon, withIcon);
  }

  /**
   * 弹窗，显示信息长。
   */
  public static void normalLong(@StringRes int textId) {
    // Passes a null icon; normalLong(int, Drawable) then calls normal with withIcon set to true,
    // so the flag is on while the drawable is null.
    normalLong(textId, null);
  }

  /**
   * 弹窗，显示信息短。
   */
  public static void normalShort(@StringRes int textId) {
    normalShort(textId, null);
  }

  /**
   * 成功弹窗。
   */
  public static void success(@StringRes int textId, int duration, boolean withIcon) {
    success(AppContext.getContext().getString(textId), duration, withIcon);
  }

  /**
   * 成功弹窗，显示信息长。
   */
  public static void successLong(@StringRes int textId) {
    successLong(textId, false);
  }

  /**
   * 成功弹窗，显示信息短。
   */
  public static void successShort(@StringRes int textId) {
    successShort(textId, false);
  }

  /**
   * 警告弹窗。
   */
  public static void warn(@StringRes int textId, int duration, boolean withIcon) {
    warn(AppContext.getContext().getString(textId), duration, withIcon);
  }

  /**
   * 警告弹窗，显示信息长。
   */
  public static void warnLong(@StringRes int textId) {
    warnLong(textId, false);
  }

  /**
   * 警告弹窗，显示信息短。
   */
  public static void warnShort(@StringRes int textId) {
    warnShort(textId, false);
  }

  /**
   * 错误弹窗。
   */
  public static void error(@NonNull CharSequence text, int duration, boolean withIcon) {
    // The Runnable captures text, duration and withIcon and reads them only when UiHandler runs
    // it. A StringBuilder that the caller changes after this call therefore shows its later
    // contents.
    UiHandler.getInstance().post(new Runnable() {
      @Override
      public void run() {
        // AppContext.getContext() is evaluated when the task runs, not when error was called.
        Toasty.error(AppContext.getContext(), text, duration, withIcon).show();
      }
    });
  }

  /**
   * 错误弹窗，显示信息长。
   */
  public static void errorLong(@NonNull CharSequence text) {
    errorLong(text, false);
  }

  /**
   * 错误弹窗，显示信息短。
   */
  public static void errorShort(@NonNull CharSequence text) {
    errorShort(text, false);
  }

  /**
   * 信息弹窗。
   */
  public static void info(@NonNull CharSequence text, int duration, boolean withIcon) {
    UiHandler.getInstance().post(new Runnable() {
      @Override
      public void run() {
        Toasty.info(AppContext.getContext(), text, duration, withIcon).show();
      }
    });
  }

  /**
   * 信息弹窗，显示信息长。
   */
  public static void infoLong(@NonNull CharSequence text) {
    infoLong(text, false);
  }

  /**
   * 信息弹窗，显示信息短。
   */
  public static void infoShort(@NonNull CharSequence text) {
    infoShort(text, false);
  }

  /**
   * 弹窗。
   */
  @SuppressLint("CheckResult")
  public static void normal(@NonNull CharSequence text, int duration, Drawable icon,
                            boolean withIcon) {
    // Unlike error, info, success and warn, this calls Toasty on the caller's own thread with no
    // UiHandler post.
    Toasty.normal(AppContext.getContext(), text, duration, icon, withIcon);
  }

  /**
   * 弹窗，显示信息长。
   */
  public static void normalLong(@NonNull CharSequence text) {
    normalLong(text, null);
  }

  /**
   * 弹窗，显示信息短。
   */
  public static void normalShort(@NonNull CharSequence text) {
    normalShort(text, null);
  }

  /**
   * 成功弹窗。
   */
  public static void success(@NonNull CharSequence text, int duration,
                             boolean withIcon) {
    // Works like error, except that it uses Toasty.success for the styling.
    UiHandler.getInstance().post(new Runnable() {
      @Override
      public void run() {
        Toasty.success(AppContext.getContext(), text, duration, withIcon).show();
      }
    });
  }

  /**
   * 成功弹窗，显示信息长。
   */
  public static void successLong(@NonNull CharSequence text) {
    successLong(text, false);
  }

  /**
   * 成功弹窗，显示信息短。
   */
  public static void successShort(@NonNull CharSequence text) {
    successShort(text, false);
  }

  /**
   * 警告弹窗。
   */
  public static void warn(@NonNull CharSequence text, int duration, boolean withIcon) {
    // Works like error, except that the Toasty method is named warning rather than warn.
    UiHandler.getInstance().post(new Runnable() {
      @Override
      public void run() {
        Toasty.warning(AppContext.getContext(), text, duration, withIcon).show();
      }
    });
  }

  /**
   * 警告弹窗，显示信息长。
   */
  public static void warnLong(@NonNull CharSequence text) {
    warnLong(text, false);
  }

  /**
   * 警告弹窗，显示信息短。
   */
  public static void warnShort(@NonNull CharSequence text) {
    warnShort(text, false);
  }

  /**
   * 错误弹窗，显示信息长。
   */
  public static void errorLong(@StringRes int textId, boolean withIcon) {
    // Worked chain: errorLong(id) becomes errorLong(id, false), then error(id, LENGTH_LONG,
    // false), then error(getString(id), LENGTH_LONG, false). That last call posts the toast to
    // UiHandler.
    error(textId, Toast.LENGTH_LONG, withIcon);
  }

  /**
   * 错误弹窗，显示信息短。
   */
  public static void errorShort(@StringRes int textId, boolean withIcon) {
    error(textId, Toast.LENGTH_SHORT, withIcon);
  }

  /**
   * 信息弹窗，显示信息长。
   */
  public static void infoLong(@StringRes int textId, boolean withIcon) {
    info(textId, Toast.LENGTH_LONG, withIcon);
  }

  /**
   * 信息弹窗，显示信息短。
   */
  public static void infoShort(@StringRes int textId, boolean withIcon) {
    info(textId, Toast.LENGTH_SHORT, withIcon);
  }

  /**
   * 弹窗，显示信息长。
   */
  @SuppressLint("CheckResult")
  public static void normalLong(@StringRes int textId, Drawable icon) {
    // withIcon is forced to true regardless of the icon, and the icon may be null, as
    // normalLong(int) passes it.
    normal(textId, Toast.LENGTH_LONG, icon, true);
  }

  /**
   * 弹窗，显示信息短。
   */
  @SuppressLint("CheckResult")
  public static void normalShort(@StringRes int textId, Drawable icon) {
    normal(textId, Toast.LENGTH_SHORT, icon, true);
  }

  /**
   * 成功弹窗，显示信息长。
   */
  public static void successLong(@StringRes int textId, boolean withIcon) {
    success(textId, Toast.LENGTH_LONG, withIcon);
  }

  /**
   * 成功弹窗，显示信息短。
   */
  public static void successShort(@StringRes int textId, boolean withIcon) {
    success(textId, Toast.LENGTH_SHORT, withIcon);
  }

  /**
   * 警告弹窗，显示信息长。
   */
  public static void warnLong(@StringRes int textId, boolean withIcon) {
    warn(textId, Toast.LENGTH_LONG, withIcon);
  }

  /**
   * 警告弹窗，显示信息短。
   */
  public static void warnShort(@StringRes int textId, boolean withIcon) {
    warn(textId, Toast.LENGTH_SHORT, withIcon);
  }


  /**
   * 错误弹窗，显示信息长。
   */
  public static void errorLong(@NonNull CharSequence text, boolean withIcon) {
    // The text-based chain skips the resource lookup, so nothing here can throw for a missing
    // string.
    error(text, Toast.LENGTH_LONG, withIcon);
  }

  /**
   * 错误弹窗，显示信息短。
   */
  public static void errorShort(@NonNull CharSequence text, boolean withIcon) {
    error(text, Toast.LENGTH_SHORT, withIcon);
  }

  /**
   * 信息弹窗，显示信息长。
   */
  public static void infoLong(@NonNull CharSequence text, boolean withIcon) {
    info(text, Toast.LENGTH_LONG, withIcon);
  }

  /**
   * 信息弹窗，显示信息短。
   */
  public static void infoShort(@NonNull CharSequence text, boolean withIcon) {
    info(text, Toast.LENGTH_SHORT, withIcon);
  }

  /**
   * 弹窗，显示信息长。
   */
  @SuppressLint("CheckResult")
  public static void normalLong(@NonNull CharSequence text, Drawable icon) {
    // The text counterpart of normalLong(int, Drawable), using LENGTH_LONG with withIcon fixed to
    // true.
    normal(text, Toast.LENGTH_LONG, icon, true);
  }

  /**
   * 弹窗，显示信息短。
   */
  @SuppressLint("CheckResult")
  public static void normalShort(@NonNull CharSequence text, Drawable icon) {
    normal(text, Toast.LENGTH_SHORT, icon, true);
  }

  /**
   * 成功弹窗，显示信息长。
   */
  public static void successLong(@NonNull CharSequence text, boolean withIcon) {
    success(text, Toast.LENGTH_LONG, withIcon);
  }

  /**
   * 成功弹窗，显示信息短。
   */
  public static void successShort(@NonNull CharSequence text, boolean withIcon) {
    success(text, Toast.LENGTH_SHORT, withIcon);
  }

  /**
   * 警告弹窗，显示信息长。
   */
  public static void warnLong(@NonNull CharSequence text, boolean withIcon) {
    warn(text, Toast.LENGTH_LONG, withIcon);
  }

  /**
   * 警告弹窗，显示信息短。
   */
  public static void warnShort(@NonNull CharSequence text, boolean withIcon) {
    warn(text, Toast.LENGTH_SHORT, withIcon);
  }

  /**
   * 自定义弹窗。
   */
  public static void custom(@NonNull CharSequence text, Drawable icon, @ColorInt int tintColor,
                            @ColorInt int textColor, int duration,
                            boolean withIcon, boolean shouldTint) {
    // tintColor and textColor are packed ARGB ints marked @ColorInt, not color resource ids, so
    // passing an R.color id here would be read as a raw color value. The icon, withIcon and
    // shouldTint are handed to Toasty unchanged inside the posted task.
    UiHandler.getInstance().post(new Runnable() {
      @Override
      public void run() {
        Toasty.custom(AppContext.getContext(), text, icon, tintColor, textColor,
                duration, withIcon, shouldTint).show();
      }
    });
  }
}
