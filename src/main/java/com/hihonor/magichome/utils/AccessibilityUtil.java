/*
 * Adjusts how accessibility services see a view by installing a View.AccessibilityDelegate. The
 * delegate either reports a chosen class name, such as Button, or refuses every accessibility
 * action. A view holds one delegate, so a later call from this class replaces the effect of an
 * earlier one.
 */
package com.hihonor.magichome.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Accessibility Util
 */
public class AccessibilityUtil {

    private static final String TAG = "AccessibilityUtil";

    /**
     * 将AccessibilityNodeInfo的类名与Button对应
     *
     * @param view 目标视图
     */
    public static void setButtonClassName(View view) {
        String className = Button.class.getName();
        setAccessibilityClassName(view, className);
    }

    /**
     * 不允许用户通过无障碍操作
     *
     * @param view 目标视图
     */
    public static void disableAccessibilityAction(View view) {
        if (view != null) {
            view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public boolean performAccessibilityAction(@NonNull View host, int action, @Nullable Bundle args) {
                    // Returning false without calling super skips the default handling, so actions
                    // such as clicks requested by an accessibility service are not carried out.
                    return false;
                }
            });
        }
    }

    /**
     * 设置AccessibilityNodeInfo的类名
     *
     * @param view 目标视图
     * @param className 类名
     */
    public static void setAccessibilityClassName(View view, String className) {
        if (view == null || TextUtils.isEmpty(className)) {
            return;
        }
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(@NonNull View host,
                                                          @io.reactivex.rxjava3.annotations.NonNull AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Set after super so the given name overrides the class name that the default
                // initialization filled in.
                info.setClassName(className);
            }
        });
    }
}
