/*
 * Makes a spinner that, when its parent gives an AT_MOST width, shrinks its measured width to fit
 * the selected item plus the background's horizontal padding, and runs an optional callback after
 * each click. Every constructor calls initSpinner. When SysUtil.isHonor() is false, initSpinner
 * uses reflection to null the forwarding-listener fields of two superclasses. onMeasure calls
 * super.onMeasure first, because measureContentWidth reads the measured size that super stores.
 * The shared paddingRect is scratch space, rewritten on each measure pass.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.hwspinner.widget.HwForwardingListener;
import com.hihonor.uikit.phone.hwspinner.widget.HwSpinner;

import java.lang.reflect.Field;

/**
 * HwSpinner that wraps its width to the selected item and runs a callback on click.
 *
 */
public class HwSpinner2 extends HwSpinner {
    private static final String TAG = "HwSpinner2";

    /**
     * Scratch buffer filled by Drawable.getPadding in measureContentWidth; it holds only the
     * padding of the last background measured.
     */
    public final Rect paddingRect = new Rect();

    /**
     * Optional hook run by performClick after the superclass handling; left null, a click does
     * nothing extra.
     */
    public Runnable clickRunnable;

    /**
     * structure method
     *
     * @param context context
     */
    public HwSpinner2(Context context) {
        super(context);
        initSpinner();
    }

    /**
     * structure method
     *
     * @param context context
     * @param attrs attr
     */
    public HwSpinner2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSpinner();
    }

    /**
     * structure method
     *
     * @param context context
     * @param attrs attr
     * @param defStyleAttr defStyleAttr
     */
    public HwSpinner2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSpinner();
    }

    /**
     * Unless SysUtil.isHonor() holds, clears via reflection the HwForwardingListener field declared two classes
     * above this one, and then the "mForwardingListener" field declared one class further up.
     */
    public final void initSpinner() {
        if (SysUtil.isHonor()) {
            return;
        }

        Field forwardingListenerField = null;
        Class<?> hwSpinnerClass = HwSpinner2.class.getSuperclass();
        if (hwSpinnerClass == null) {
            return;
        }
        Class<?> abShspinner2Class = hwSpinnerClass.getSuperclass();
        if (abShspinner2Class == null) {
            return;
        }
        // The field is matched by exact type, not by name; the first declared field whose type
        // equals HwForwardingListener is taken, and a field of a subclass type would not match.
        for (Field f : abShspinner2Class.getDeclaredFields()) {
            if (f.getType().equals(HwForwardingListener.class)) {
                forwardingListenerField = f;
                break;
            }
        }
        if (forwardingListenerField == null) {
            return;
        }
        LogUtil.logInfo(TAG, "initSpinner: find forwardingListenerField");
        try {
            // Access is opened only for the write and closed again afterwards.
            forwardingListenerField.setAccessible(true);
            forwardingListenerField.set(this, null);
            forwardingListenerField.setAccessible(false);
        } catch (IllegalAccessException e) {
            LogUtil.logErrorWithThrowable(TAG, "initSpinner: IllegalAccessException ", e);
        }

        // This lookup still runs when the first write failed, because that catch only logs.
        Class<?> abspinnerClass = abShspinner2Class.getSuperclass();
        if (abspinnerClass == null) {
            return;
        }
        forwardingListenerField = null;
        try {
            forwardingListenerField = abspinnerClass.getDeclaredField("mForwardingListener");
        } catch (NoSuchFieldException e) {
            // A missing field is only logged; the variable stays null, so the check below returns.
            LogUtil.logErrorWithThrowable(TAG, "initSpinner: IllegalAccessException ", e);
        }
        if (forwardingListenerField == null) {
            return;
        }
        LogUtil.logInfo(TAG, "initSpinner: find forwardingListenerField2");
        try {
            forwardingListenerField.setAccessible(true);
            forwardingListenerField.set(this, null);
            forwardingListenerField.setAccessible(false);
        } catch (IllegalAccessException e) {
            LogUtil.logErrorWithThrowable(TAG, "initSpinner: IllegalAccessException ", e);
        }
    }

    /**
     * Measures the selected item view and adds the horizontal padding of the background.
     *
     * @param adapter spinner adapter
     * @param background background drawable
     * @return content width
     */
    public final int measureContentWidth(SpinnerAdapter adapter, Drawable background) {
        if (adapter == null) {
            return 0;
        }

        // With UNSPECIFIED mode the size part is ignored, so the item view is measured at its
        // natural size rather than limited by the spinner's size.
        int widthMode = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.UNSPECIFIED);
        int heightMode = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);
        // getSelectedItemPosition gives -1 when nothing is selected; the clamp makes the first
        // item the one measured.
        int start = Math.max(0, getSelectedItemPosition());

        // Passing null as convertView makes the adapter build a fresh view on every measure pass.
        View itemView = adapter.getView(start, null, this);
        if (itemView == null) {
            return 0;
        }

        if (itemView.getLayoutParams() == null) {
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        itemView.measure(widthMode, heightMode);
        int width = itemView.getMeasuredWidth();

        // Example: item measured at 120 px, background padding 16 left and 16 right, so the result
        // is 152.
        if (background != null) {
            background.getPadding(paddingRect);
            width += paddingRect.left;
            width += paddingRect.right;
        }
        return width;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        // Only AT_MOST recomputes the width; EXACTLY and UNSPECIFIED keep super's result. The
        // content width is capped by the spec size: with content 300 and limit 240, the width is
        // 240.
        if (modeWidth == MeasureSpec.AT_MOST) {
            int contentWidth = measureContentWidth(getAdapter(), getBackground());
            setMeasuredDimension(Math.min(contentWidth, MeasureSpec.getSize(widthMeasureSpec)), getMeasuredHeight());
        }
    }

    @Override
    public boolean performClick() {
        // The callback runs after super, whatever super returned, and super's result is passed
        // back unchanged.
        boolean popupShowing = super.performClick();
        if (clickRunnable != null) {
            clickRunnable.run();
        }
        return popupShowing;
    }
}
