package com.hihonor.magichome.widget.banner;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The banner's layout manager: pages lie in a line, one a page (a snap helper centres them), and
 * the current position is the page shown.
 */
public class BannerLayoutManager extends LinearLayoutManager {
    private float centerScale = 1f;
    private float moveSpeed = 1f;

    public BannerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setCenterScale(float centerScale) {
        this.centerScale = centerScale;
    }

    public void setMoveSpeed(float moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    public int getCurrentPosition() {
        int position = findFirstCompletelyVisibleItemPosition();
        return position >= 0 ? position : findFirstVisibleItemPosition();
    }
}
