/*
 * Frame layout that posts true to touchDownLiveData whenever a touch sequence starts on it, before
 * normal dispatch. Observers therefore learn of any touch down inside it, even one a child
 * consumes.
 */
package com.hihonor.magichome.home.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

public class TouchDownFrameLayout extends FrameLayout {
    public MutableLiveData<Boolean> touchDownLiveData = new MutableLiveData<>();

    public TouchDownFrameLayout(@NonNull Context context) {
        super(context);
    }

    public TouchDownFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchDownFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is compared without masking, so only the first finger's ACTION_DOWN posts.
        // setValue must run on the main thread, which is where touch dispatch runs.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownLiveData.setValue(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
