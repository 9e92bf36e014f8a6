/*
 * Extends the base preference row and uses its title, subtitle, description, switch and dot views
 * as inherited fields. The constructor records the three text sizes right after the base
 * constructor has set those views up, and resetTextSizes writes them back. The two static methods
 * write and read the switch state for two-way data binding.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.InverseBindingListener;

/**
 * 设置项：在设置行控件（主副标题、描述、开关或跳转箭头）之上加红点显示与复用时的字号复原
 */
public class HiPreferenceSwitchView extends com.hihonor.magichome.view.HiPreferenceSwitchView {
    /**
     * 布局给出的主标题、副标题、描述字号，单位像素
     */
    private final float[] initialTextSizes;

    public HiPreferenceSwitchView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initialTextSizes = new float[] {
            textSizeOf(mainTitleView), textSizeOf(subTitleView), textSizeOf(descriptorView)
        };
    }

    /**
     * 复用的条目可能带着上一行改过的字号，绑定前恢复布局给出的字号
     */
    public void resetTextSizes() {
        restore(mainTitleView, initialTextSizes[0]);
        restore(subTitleView, initialTextSizes[1]);
        restore(descriptorView, initialTextSizes[2]);
    }

    public void setDotVisibility(boolean visible) {
        if (dotView != null) {
            dotView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 开关状态的双向绑定：写入开关状态，用户拨动时通知绑定回写
     */
    public static void bindSwitchChecked(HiPreferenceSwitchView view, boolean checked,
            InverseBindingListener listener) {
        // Writes only a value that differs from the switch's current state.
        if (view.getSwitchChecked().isChecked() != checked) {
            view.setSwitchChecked(checked);
        }
        // A null listener clears the switch listener; otherwise each check change calls onChange,
        // and binding then reads the value through getSwitchCheckedState.
        view.setOnSwitchCheckedListener(listener == null ? null : (button, isChecked) -> listener.onChange());
    }

    public static Boolean getSwitchCheckedState(HiPreferenceSwitchView view) {
        return view.getSwitchChecked().isChecked();
    }

    private static float textSizeOf(TextView view) {
        // A missing view records 0, which restore then skips.
        return view != null ? view.getTextSize() : 0f;
    }

    private static void restore(TextView view, float size) {
        // The size is set in pixels, the same unit getTextSize returned.
        if (view != null && size > 0f) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
