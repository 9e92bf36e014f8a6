package com.hihonor.uikit.hwcheckbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwcheckbox.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

/**
 * This class contains HwCheckBox.
 */
public class HwCheckBox extends CheckBox {
    /**
     * HwCheckBox constructor
     *
     * @param context Context
     */
    public HwCheckBox(@NonNull Context context) {
        this(context, null);
    }

    /**
     * HwCheckBox constructor
     *
     * @param context Context
     * @param attrs AttributeSet
     */
    public HwCheckBox(@NonNull Context context, AttributeSet attrs) {
        // Without an explicit style attribute, R.attr.hwCheckBoxStyle is used as defStyleAttr.
        this(context, attrs, R.attr.hwCheckBoxStyle);
    }

    /**
     * HwCheckBox constructor
     *
     * @param context Context
     * @param attrs AttributeSet
     * @param defStyleAttr value of defStyleAttr
     */
    public HwCheckBox(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped before super runs, so the view is built on the context returned
        // by HwWidgetCompat.f with Theme_Magic_HwCheckBox.
        super(createThemedContext(context, defStyleAttr), attrs, defStyleAttr);
    }

    /**
     * 创建带主题的Context
     *
     * @param context Context
     * @param defStyleAttr value of defStyleAttr
     * @return Context
     */
    public static Context createThemedContext(Context context, int defStyleAttr) {
        return HwWidgetCompat.f(context, defStyleAttr, R.style.Theme_Magic_HwCheckBox);
    }

    /**
     * Uses the class literal, so subclasses also return
     * "com.hihonor.uikit.hwcheckbox.widget.HwCheckBox".
     */
    public String getHonorWidgetName() {
        return HwCheckBox.class.getName();
    }
}
