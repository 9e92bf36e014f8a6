/*
 * A HwRecyclerView for the list body that hides the linked alphabet indexer's overlay while a
 * finger is down or moving. It shows the overlay again on any other action, such as up or cancel.
 * The indexer is linked through setRecyclerView, and every event is still passed on to the normal
 * dispatch.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 将触摸状态通知给字母索引列表的HwRecyclerView
 */
public class FamilyBodyRecyclerView extends HwRecyclerView {
    /**
     * Null until setRecyclerView is called; while it is null, touches go only to the normal
     * dispatch.
     */
    public HwAlphaIndexerRecyclerView alphaIndexerView;

    public FamilyBodyRecyclerView(@NonNull Context context) {
        super(context);
    }

    public FamilyBodyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyBodyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction keeps the pointer index bits, so a second finger's down or up events fall to
        // default and show the overlay.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (alphaIndexerView != null) {
                    alphaIndexerView.hideOverlay();
                }
                break;
            default:
                if (alphaIndexerView != null) {
                    alphaIndexerView.showOverlay();
                }
                break;
        }
        // The overlay change happens before normal dispatch and does not consume the event.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public String getHonorWidgetName() {
        return FamilyBodyRecyclerView.class.getName();
    }

    /**
     * 设置需要联动的字母索引列表。
     *
     * @param fastScrollerView 字母索引列表实例。
     */
    public void setRecyclerView(HwAlphaIndexerRecyclerView fastScrollerView) {
        // Passing null unlinks the indexer, and touches stop changing the overlay.
        alphaIndexerView = fastScrollerView;
    }
}
