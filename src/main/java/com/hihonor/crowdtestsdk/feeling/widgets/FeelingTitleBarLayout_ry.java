/*
 * Builds a title bar by inflating one layout straight into this LinearLayout and keeping its child
 * views in public fields, which callers use directly or through the setters. Each constructor
 * chains to the three-argument one, which stores the context and inflates before any setter can
 * run. The setters only show or hide views, set text, images, colors and sizes, or attach click
 * listeners. Because every setter dereferences a field filled in initView, they rely on the
 * inflated layout holding each looked-up id.
 */
package com.hihonor.crowdtestsdk.feeling.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.hihonor.crowdtestsdk.R;

public class FeelingTitleBarLayout_ry extends LinearLayout {

    public ImageView backBtn;
    public ImageView rightIv;
    public RelativeLayout backLayout;
    public ImageView menuBtn;
    public RelativeLayout menuLayout;
    public LinearLayout rightTextLayout;
    public TextView rightTextTv;
    public TextView menuRightTextTv;
    public TextView titleTv;
    public ImageView titleBarImage;
    public TextView mTitleName;
    public RelativeLayout mTitleRoot;
    public Context mContext;

    public FeelingTitleBarLayout_ry(Context context) {
        this(context, null);
    }

    public FeelingTitleBarLayout_ry(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeelingTitleBarLayout_ry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Must come after mContext is assigned, since init reads it to get the inflater.
        init();
    }

    private void init() {
        LayoutInflater inflater =
            (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly to this view, so
        // findViewById in initView can find them.
        inflater.inflate(R.layout.layout_feeling_title_bar_ry, this);
        initView();
    }

    private void initView() {
        backBtn = (ImageView) findViewById(R.id.title_bar_back);
        rightIv = (ImageView) findViewById(R.id.title_bar_right_iv);
        backLayout = (RelativeLayout) findViewById(R.id.title_bar_back_layout);
        menuBtn = (ImageView) findViewById(R.id.title_bar_menu);
        menuLayout = (RelativeLayout) findViewById(R.id.title_bar_menu_layout);
        rightTextLayout = (LinearLayout) findViewById(R.id.title_bar_right_text_layout);
        rightTextTv = (TextView) findViewById(R.id.title_bar_right_text);
        menuRightTextTv = (TextView) findViewById(R.id.title_bar_menu_text);
        titleTv = (TextView) findViewById(R.id.title_bar_title);
        titleBarImage = (ImageView) findViewById(R.id.title_bar_image);
        mTitleName = (TextView) findViewById(R.id.title_name);
        mTitleRoot = (RelativeLayout) findViewById(R.id.title_root);
    }

    public void setRightText(String text) {
        // Shows the whole rightTextLayout container, not just the text view; hideRightText hides
        // the same container again.
        rightTextLayout.setVisibility(VISIBLE);
        rightTextTv.setText(text);
    }

    public void setMenuRightText(String text) {
        menuRightTextTv.setVisibility(VISIBLE);
        menuRightTextTv.setText(text);
    }

    public void setRightText(@StringRes int stringId) {
        this.setRightText(mContext.getString(stringId));
    }

    public void setLeftTitle(@StringRes int stringId) {
        this.setLeftTitle(mContext.getString(stringId));
    }

    /**
     * A null or empty title returns early and leaves every view unchanged. Otherwise it shows
     * mTitleName and hides both backBtn and titleTv, so the left title replaces them.
     */
    public void setLeftTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        mTitleName.setVisibility(VISIBLE);
        backBtn.setVisibility(GONE);
        titleTv.setVisibility(GONE);
        mTitleName.setText(title);
    }

    public void setRightTextColor(int resId) {
        // resId must be a color resource id, which is resolved here. setTitleColor, by contrast,
        // takes an already resolved color value.
        rightTextTv.setTextColor(getResources().getColor(resId));
    }

    public void setRightTextSize(float size) {
        rightTextTv.setTextSize(size);
    }

    public void hideRightIcon() {
        rightIv.setVisibility(GONE);
    }

    public void showRightIcon() {
        rightIv.setVisibility(VISIBLE);
    }

    /**
     * Unlike hideRightIcon and showRightIcon, this both reveals rightIv and swaps its image.
     */
    public void setRightIcon(int imageId) {
        rightIv.setVisibility(VISIBLE);
        rightIv.setImageResource(imageId);
    }

    public void hideRightText() {
        rightTextLayout.setVisibility(GONE);
    }

    public void setBackBackgroundResource(int resId) {
        backBtn.setBackgroundResource(resId);
    }

    public void setMenuBackgroundResource(int resId) {
        menuBtn.setBackgroundResource(resId);
    }

    public void setMenuListener(OnClickListener onClickListener) {
        // The listener goes on the menuLayout container rather than on menuBtn, so a tap anywhere
        // in the container triggers it.
        menuLayout.setOnClickListener(onClickListener);
    }

    public RelativeLayout getMenuLayout() {
        return menuLayout;
    }

    public void setMenuDrawable(boolean isSelected) {
        // Only the selected flag of menuBtn changes; isSelectedForMenuBtn reads back the same
        // flag.
        menuBtn.setSelected(isSelected);
    }

    public boolean isSelectedForMenuBtn() {
        return menuBtn.isSelected();
    }

    public void setBackListener(OnClickListener onClickListener) {
        backLayout.setOnClickListener(onClickListener);
    }

    public void setRightTextLayoutListener(OnClickListener onClickListener) {
        rightTextLayout.setOnClickListener(onClickListener);
    }

    public void setTitle(String str) {
        titleTv.setText(str);
    }

    public void setTitleFontSize(int size) {
        // TextView interprets a bare size as scaled pixels (sp), so 18 means 18sp.
        titleTv.setTextSize(size);
    }

    public void setTitleImage(int imageId) {
        titleBarImage.setVisibility(VISIBLE);
        // Sets a background rather than the image content, unlike setRightIcon, which uses
        // setImageResource.
        titleBarImage.setBackgroundResource(imageId);
    }

    public void setTitleColor(int i) {
        titleTv.setTextColor(i);
    }

    public void setBackVisibility(boolean isShow) {
        // Toggles the backLayout container, which is separate from the backBtn visibility that
        // setLeftTitle changes.
        if (isShow) {
            backLayout.setVisibility(VISIBLE);
        } else {
            backLayout.setVisibility(GONE);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Sends the color to mTitleRoot instead of this LinearLayout, so this view's own
        // background stays as it was.
        mTitleRoot.setBackgroundColor(color);
    }

    public void setMenuVisibility(boolean isShow) {
        if (isShow) {
            menuLayout.setVisibility(VISIBLE);
        } else {
            menuLayout.setVisibility(GONE);
        }
    }
}
