/*
 * Wraps an Android Toast whose view is a custom centered layout with a fixed font; build it once,
 * set message and duration, then show or cancel it.
 */
package com.hihonor.hshop.basic.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.hihonor.hshop.basic.R;

/**
 * 自定义Toast
 */
public class VmallToast {
    private static final String TAG = "VmallToast";
    public Toast toast;
    public TextView messageView;

    public VmallToast(Context context) {
        // The application context backs both the toast and the inflation, so no reference to the
        // caller's context is kept.
        Context appContext = context.getApplicationContext();
        toast = new Toast(appContext);
        // Inflated without a parent; the layout must hold a view with id message, or the
        // constructor fails at setTypeface.
        View contentView = LayoutInflater.from(appContext).inflate(R.layout.define_toast, null);
        messageView = contentView.findViewById(R.id.message);
        messageView.setTypeface(ResourcesCompat.getFont(appContext, R.font.honor_regular));
        toast.setView(contentView);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    /**
     * 设置消息内容
     *
     * @param message message
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * 取消显示
     */
    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * 显示
     */
    public void show() {
        if (toast != null) {
            toast.show();
        }
    }

    /**
     * 设置显示时长
     *
     * @param duration duration
     */
    public void setDuration(int duration) {
        if (toast != null) {
            toast.setDuration(duration);
        }
    }
}
