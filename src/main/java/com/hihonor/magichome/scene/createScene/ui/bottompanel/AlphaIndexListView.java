/*
 * Index bar view that changes only how touches are routed. On a press it asks its parent chain not
 * to intercept touches, so a drag along the index is not taken over by an enclosing scrolling or
 * dragging container. On release it gives interception back.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwalphaindexerlistview.widget.HwAlphaIndexerListView;

public class AlphaIndexListView extends HwAlphaIndexerListView {
    private static final String TAG = "AlphaIndexListView";

    public AlphaIndexListView(@NonNull Context context) {
        super(context);
    }

    public AlphaIndexListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaIndexListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (this.getParent() != null) {
                    LogUtil.debug(TAG, "ACTION_DOWN");
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (this.getParent() != null) {
                    LogUtil.debug(TAG, "ACTION_UP");
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        // The result always comes from the superclass, so this override never consumes or drops an
        // event itself; it only adjusts the parent's interception first.
        return super.dispatchTouchEvent(ev);
    }
}
