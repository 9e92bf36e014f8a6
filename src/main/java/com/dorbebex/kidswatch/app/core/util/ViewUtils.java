/*
 * Static Android view helpers: stretching a view to its enclosing scroll layout after layout,
 * setting margins, a preset delete-confirmation dialog builder, deriving night-mode image URLs and
 * reading string resources without throwing. Methods that take a View return early when it is
 * null.
 */
package com.dorbebex.kidswatch.app.core.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonDialog;
import com.dorbebex.kidswatch.app.common.ui.view.ContentScrollLayout;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;

public class ViewUtils {
    public static float NORMAL_DISABLE_ALPHA = 0.38f;
    public static int NORMAL_TAIL_MARGIN = 24;
    public static int NORMAL_INNER_MARGIN = 2;
    public static int SINGLE_INNER_MARGIN = 4;

    private static final String PIC_END_FIX = ".png";
    private static final String NIGHT_PIC_END_FIX = "_night.png";

    /**
     * Waits for a global layout, then walks up the parents to the nearest ContentScrollLayout. The
     * view's height is set to that layout's measured height minus its minOffset; if it already
     * matches, nothing is reapplied. With no such ancestor the loop ends and the unchanged params
     * are set again.
     */
    public static void addGlobalLayoutListener(final View view) {
        if (view == null) {
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before working, so later layouts do not trigger the
                // resize again.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                ViewParent parent = view.getParent();
                while (parent != null) {
                    if (parent instanceof ContentScrollLayout) {
                        ContentScrollLayout contentScrollLayout = (ContentScrollLayout) parent;
                        int parentHeight = contentScrollLayout.getMeasuredHeight() - contentScrollLayout.minOffset;
                        if (params.height == parentHeight) {
                            return;
                        } else {
                            params.height = parentHeight;
                            break;
                        }
                    } else {
                        parent = parent.getParent();
                    }
                }
                view.setLayoutParams(params);
            }
        });
    }

    /**
     * Both dp values are converted to pixels with the view's context. The view's layout params
     * must be MarginLayoutParams, because they are cast without a check.
     */
    public static void changeInnerMargin(View view, int topDp, int bottomDp) {
        if (view == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.dip2px(view.getContext(), topDp);
        layoutParams.bottomMargin = ScreenUtils.dip2px(view.getContext(), bottomDp);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Takes pixels directly, unlike changeInnerMargin. It does nothing when the params are not
     * margin params.
     */
    public static void changeMarginBottom(View view, int bottomMargin) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = bottomMargin;
            view.setLayoutParams(params);
        }
    }

    /**
     * Presets the delete title, a cancel button whose click handler is empty, and both button
     * colours. The positive button's text and action are left to the caller.
     */
    public static CommonDialog.CommonBuilder getCommonDeleteBuilder(Activity activity) {
        return new CommonDialog.CommonBuilder(activity)
                .title(R.string.kidswatch_delete_dialog_title)
                .negativeButtonTextColor(activity.getColor(R.color.magic_dialog_alert_button_text))
                .negativeButton(R.string.kidswatch_common_ui_cancel, v -> {

                })
                .positiveButtonTextColor(activity.getColor(R.color.kidswatch_alert_btn_text_color));
    }

    /**
     * Only URLs ending in ".png" change: the four-character suffix is cut and "_night.png"
     * appended, so "a/b.png" becomes "a/b_night.png". Other URLs, null and empty input are
     * returned as they are.
     */
    public static String getNightUrl(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return url;
            }
            if (url.endsWith(PIC_END_FIX)) {
                return url.substring(0, url.length() - 4) + NIGHT_PIC_END_FIX;
            }
        } catch (Exception exception) {

        }
        return url;
    }


    /**
     * Returns null for a non-positive id, a null context or a lookup that throws, so callers must
     * handle null.
     */
    public static String getStringFromId(Context context, int idRes) {
        if (idRes > 0 && context != null) {
            try {
                return context.getResources().getString(idRes);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
