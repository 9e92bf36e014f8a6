/*
 * Builds a toast through Toast.makeText, passes its view and a SafeToastContext over the caller's
 * context to setContextCompat, and returns a Toast subclass that forwards getView, setText and
 * show to that inner toast.
 */
package com.dorbebex.kidswatch.app.common.util.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Methods not overridden here, such as setDuration or cancel, act on this object's own Toast
 * state, not on the inner toast that show displays.
 */
public class ToastCompatForNougat extends Toast {
    private final Toast toast;

    private ToastCompatForNougat(Context context, Toast toast2) {
        super(context);
        this.toast = toast2;
    }

    public static Toast makeText(Context context, CharSequence charSequence, int i) {
        Toast makeText = Toast.makeText(context, charSequence, i);
        setContextCompat(makeText.getView(), new SafeToastContext(context));
        return new ToastCompatForNougat(context, makeText);
    }

    public static void setContextCompat(View view, Context context) {
    }

    @Override // android.widget.Toast
    public View getView() {
        return this.toast.getView();
    }

    @Override // android.widget.Toast
    public void setText(CharSequence charSequence) {
        this.toast.setText(charSequence);
    }

    @Override // android.widget.Toast
    public void show() {
        this.toast.show();
    }
}
