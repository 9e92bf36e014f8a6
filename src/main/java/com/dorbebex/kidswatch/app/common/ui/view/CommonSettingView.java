/*
 * Builds one settings row from an inflated layout and styled XML attributes: a left icon, a title,
 * optional content and description text, an optional right arrow or custom image, a "new" badge
 * and a bottom divider. Only the two constructors that take an AttributeSet inflate the layout and
 * look up the child views in initView. The one-argument constructor leaves every child field null,
 * and getContent and getDesc are the only members that check for that. After construction, the
 * public methods act directly on the cached child views. Enabled state and dimming move together:
 * a disabled row draws its inner content at ViewUtils.NORMAL_DISABLE_ALPHA.
 */
package com.dorbebex.kidswatch.app.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;

/**
 * 公用的设置类View
 */
public class CommonSettingView extends RelativeLayout {
    /**
     * Shown or hidden by the withNew attribute and by setNewTag.
     */
    private View mNewTagView;//是否显示new标志
    /**
     * Container that gets dimmed when disabled; its minimum height and top and bottom margins come
     * from innerMinHeight, innerMarginTop and innerMarginBottom, or later from changeInnerMargin.
     */
    private View mInnerContentView;  //入口全部区域
    private RelativeLayout mLeftInfoView;  //左边区域
    /**
     * Shown only when the descIvRes attribute is given.
     */
    private ImageView mDescIv; //描述左边的图标
    private TextView mDescTv;//描述
    /**
     * Hidden until setRightCustomIv receives a positive resource id or a non-null bitmap; nothing
     * in this class hides it again.
     */
    private ImageView mRightCustomIv;//右边自定义的ImageView
    private TextView mTitleTv;
    private TextView mContentTv;//右边内容文本
    /**
     * Gone when leftIconRes is absent, and sized as a square from leftIconSize.
     */
    private AutoLoadImageView mLeftIcon;//左边的图标
    /**
     * Visibility follows withArrow (default true) and showArrow; rightIconRes can replace its
     * image.
     */
    private ImageView mRightIcon;//右边的箭头
    /**
     * Hidden together with mMiddleRootView when onlyLeftView is true.
     */
    private View mRightInfoView;  //右边信息区
    private View mMiddleRootView;  //中间区域

    //可选属性
    private View mDivider;//分割线

    /**
     * Inflates nothing, so every child view field stays null for instances made this way.
     */
    public CommonSettingView(@NonNull Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from XML; the CommonSettingView attributes are read in
     * initView.
     */
    public CommonSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CommonSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 初始化view
     *
     * @param context 上下文
     * @param attrs   attrs
     */
    private void initView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Inflating with this view as root attaches the layout's children directly to it, which
        // has to happen before the findViewById calls below or every lookup returns null.
        LayoutInflater.from(context).inflate(R.layout.kidswatch_common_setting_layout, this);
        mLeftIcon = findViewById(R.id.left_icon);
        mTitleTv = findViewById(R.id.title_tv);
        mContentTv = findViewById(R.id.content_tv);
        mDescTv = findViewById(R.id.desc_tv);
        mDivider = findViewById(R.id.divider_view);
        mRightIcon = findViewById(R.id.right_icon);
        mDescIv = findViewById(R.id.desc_iv);
        mRightCustomIv = findViewById(R.id.right_custom_iv);
        mInnerContentView = findViewById(R.id.inner_content_view);
        mRightInfoView = findViewById(R.id.right_info_view);
        mLeftInfoView = findViewById(R.id.left_info_view);
        mMiddleRootView = findViewById(R.id.middle_root_view);
        mNewTagView = findViewById(R.id.new_tag_view);

        // Dimensions are read in pixels; the defaults are 24 dp for the left icon, 12 dp and 24 dp
        // for the arrow width and height, and 64 dp for the minimum height, each passed through
        // ScreenUtils.dip2px. The arrow is shown by default; only-left mode, the new badge and the
        // divider are off by default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonSettingView);
        Drawable leftIcon = typedArray.getDrawable(R.styleable.CommonSettingView_leftIconRes);
        int leftIconSizeDp = typedArray.getDimensionPixelSize(R.styleable.CommonSettingView_leftIconSize,
            ScreenUtils.dip2px(context, 24));

        Drawable rightIcon = typedArray.getDrawable(R.styleable.CommonSettingView_rightIconRes);
        int rightWidth = typedArray.getDimensionPixelSize(R.styleable.CommonSettingView_rightIconWidth,
            ScreenUtils.dip2px(context, 12));
        int rightHeight = typedArray.getDimensionPixelSize(R.styleable.CommonSettingView_rightIconWidth,
            ScreenUtils.dip2px(context, 24));
        String titleTxt = typedArray.getString(R.styleable.CommonSettingView_titleTxt);
        String contentTxt = typedArray.getString(R.styleable.CommonSettingView_contentTxt);
        String descTxt = typedArray.getString(R.styleable.CommonSettingView_descTxt);
        boolean showArrow = typedArray.getBoolean(R.styleable.CommonSettingView_withArrow, true);
        boolean onlyLeftView = typedArray.getBoolean(R.styleable.CommonSettingView_onlyLeftView, false);
        boolean withNew = typedArray.getBoolean(R.styleable.CommonSettingView_withNew, false);
        boolean withDivider = typedArray.getBoolean(R.styleable.CommonSettingView_withDivider, false);
        int dividerMarginStart = typedArray.getDimensionPixelSize(R.styleable.CommonSettingView_dividerMarginStart, 0);

        Drawable descIv = typedArray.getDrawable(R.styleable.CommonSettingView_descIvRes);
        // The description color falls back to common_black_60 when descTxtColor is not set.
        final int defaultDescTxtColor = context.getColor(R.color.common_black_60);
        int descTxtColor = typedArray.getColor(R.styleable.CommonSettingView_descTxtColor, defaultDescTxtColor);

        int minHeight = typedArray.getDimensionPixelSize(R.styleable.CommonSettingView_innerMinHeight,
            ScreenUtils.dip2px(context, 64));
        int marginTop = typedArray.getDimensionPixelSize(R.styleable.CommonSettingView_innerMarginTop, 0);
        int marginBottom = typedArray.getDimensionPixelSize(R.styleable.CommonSettingView_innerMarginBottom, 0);
        // Every attribute value is copied into a local first, because the TypedArray cannot be
        // read after recycle.
        typedArray.recycle();
        //设置见缝插针效果
        MarginLayoutParams params = (MarginLayoutParams) mInnerContentView.getLayoutParams();
        mInnerContentView.setMinimumHeight(minHeight);
        params.topMargin = marginTop;
        params.bottomMargin = marginBottom;
        mInnerContentView.setLayoutParams(params);


        // GONE rather than INVISIBLE, so a row without leftIconRes gives the icon no space.
        if (leftIcon != null) {
            mLeftIcon.setImageDrawable(leftIcon);
            mLeftIcon.setVisibility(VISIBLE);
        } else {
            mLeftIcon.setVisibility(GONE);
        }

        // The arrow size is applied even without rightIconRes, so the layout's own arrow image
        // also gets these dimensions.
        ViewGroup.LayoutParams params1 = mRightIcon.getLayoutParams();
        params1.width = rightWidth;
        params1.height = rightHeight;
        mRightIcon.setLayoutParams(params1);

        if (rightIcon != null) {
            mRightIcon.setImageDrawable(rightIcon);
        }

        // Forces the left icon square: a leftIconSize of 32 dp gives 32 dp for both width and
        // height.
        ViewGroup.LayoutParams params2 = mLeftIcon.getLayoutParams();
        params2.width = leftIconSizeDp;
        params2.height = leftIconSizeDp;
        mLeftIcon.setLayoutParams(params2);

        // An empty or missing titleTxt leaves whatever title text the layout defines.
        if (!TextUtils.isEmpty(titleTxt)) {
            mTitleTv.setText(titleTxt);
        }
        // Content text is hidden when empty, so an unset attribute takes no space in the row.
        if (TextUtils.isEmpty(contentTxt)) {
            mContentTv.setVisibility(GONE);
        } else {
            mContentTv.setVisibility(VISIBLE);
            mContentTv.setText(contentTxt);
        }

        if (!TextUtils.isEmpty(descTxt)) {
            mDescTv.setText(descTxt);
            mDescTv.setVisibility(VISIBLE);
        } else {
            mDescTv.setVisibility(GONE);
        }
        // When the arrow is shown, the description gets a 4 dp right margin to keep it apart from
        // the arrow. With no arrow, the layout's margin is left as it is.
        if (showArrow) {
            MarginLayoutParams descTvLP = (MarginLayoutParams) mDescTv.getLayoutParams();
            descTvLP.rightMargin = ScreenUtils.dip2px(context, 4);
            mDescTv.setLayoutParams(descTvLP);
        }

        // Only-left mode hides the right info area and the middle area, and zeroes the end margins
        // of the left info area and the content text.
        if (onlyLeftView) {
            mRightInfoView.setVisibility(GONE);
            mMiddleRootView.setVisibility(GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLeftInfoView.getLayoutParams();
            layoutParams.setMarginEnd(0);
            LayoutParams params3 = (LayoutParams) mContentTv.getLayoutParams();
            params3.setMarginEnd(0);
        }
        mDescTv.setTextColor(descTxtColor);
        mRightIcon.setVisibility(showArrow ? VISIBLE : GONE);
        mDivider.setVisibility(withDivider ? VISIBLE : GONE);
        mNewTagView.setVisibility(withNew ? VISIBLE : GONE);
        MarginLayoutParams dividerLayoutParams = (MarginLayoutParams) mDivider.getLayoutParams();
        dividerLayoutParams.leftMargin = dividerMarginStart;
        mDivider.setLayoutParams(dividerLayoutParams);
        // A description image also gives the left info area a 46 dp end margin.
        if(descIv != null) {
            mDescIv.setVisibility(VISIBLE);
            mDescIv.setImageDrawable(descIv);
            //重新调整距离
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLeftInfoView.getLayoutParams();
            layoutParams.setMarginEnd(ScreenUtils.dip2px(context, 46));
        } else {
            mDescIv.setVisibility(GONE);
        }
    }

    /**
     * Takes dp, whereas the inner margin attributes arrive already in pixels; changeInnerMargin(8,
     * 8) converts each value through ScreenUtils.dip2px before setting the top and bottom margins.
     */
    public void changeInnerMargin(int topDp, int bottomDp) {
        MarginLayoutParams margin = (MarginLayoutParams) mInnerContentView.getLayoutParams();
        margin.topMargin = ScreenUtils.dip2px(mInnerContentView.getContext(), topDp);
        margin.bottomMargin = ScreenUtils.dip2px(mInnerContentView.getContext(), bottomDp);
        mInnerContentView.setLayoutParams(margin);
    }

    /**
     * 禁用view
     */
    public void disable() {
        mInnerContentView.setAlpha(ViewUtils.NORMAL_DISABLE_ALPHA);
        setEnabled(false);
    }

    /**
     * 启用view
     */
    public void enable() {
        mInnerContentView.setAlpha(1.0f);
        setEnabled(true);
    }

    /**
     * 获取内容文字
     *
     * @return 内容文字
     */
    public String getContent() {
        // Returns an empty string when the field is null, which happens after the one-argument
        // constructor. It also returns text hidden by setContent(""), since hiding keeps the old
        // text.
        if (mContentTv != null) {
            return mContentTv.getText().toString();
        }
        return "";
    }

    /**
     * 获取描述的内容
     *
     * @return 描述内容
     */
    public String getDesc() {
        if (mDescTv != null) {
            return mDescTv.getText().toString();
        }
        return "";
    }

    /**
     * Returns the child view itself, so text set on it directly skips setDesc's empty check and
     * visibility handling.
     */
    public TextView getDescTv() {
        return mDescTv;
    }

    /**
     * 左边的信息view
     *
     * @return 左边的信息view
     */
    public View getLeftInfoView() {
        return mLeftInfoView;
    }

    /**
     * Returns the child view itself; it stays hidden until setRightCustomIv makes it visible.
     */
    public ImageView getRightCustomIv() {
        return mRightCustomIv;
    }

    /**
     * 右边信息view
     *
     * @return 右边信息view
     */
    public View getRightInfoView() {
        return mRightInfoView;
    }

    /**
     * 返回标题控件
     *
     * @return 标题控件
     */
    public TextView getTitleTv() {
        return mTitleTv;
    }

    /**
     * 设置透明度
     *
     * @param isShow 是否显示
     */
    public void setAlpha(boolean isShow) {
        // A boolean overload beside View.setAlpha(float); it only dims or restores the inner
        // content and, unlike setEnabled, leaves the enabled state unchanged.
        if (!isShow) {
            mInnerContentView.setAlpha(ViewUtils.NORMAL_DISABLE_ALPHA);
        } else {
            mInnerContentView.setAlpha(1.0f);
        }
    }

    /**
     * 设置内容文字
     *
     * @param content 内容文字
     */
    public void setContent(String content) {
        // Empty text hides the view but leaves its previous text in place, so getContent keeps
        // returning that old value.
        if (TextUtils.isEmpty(content)) {
            mContentTv.setVisibility(GONE);
        } else {
            mContentTv.setVisibility(VISIBLE);
            mContentTv.setText(content);
        }
    }

    public void setContentColor(int color) {
        mContentTv.setTextColor(color);
    }

    /**
     * 设置描述
     *
     * @param desc 描述
     */
    public void setDesc(String desc) {
        // Empty text hides the description but keeps its old text, which getDesc still returns.
        if (!TextUtils.isEmpty(desc)) {
            mDescTv.setText(desc);
            mDescTv.setVisibility(VISIBLE);
        } else {
            mDescTv.setVisibility(GONE);
        }
    }

    /**
     * The width is in pixels, passed to TextView.setMaxWidth.
     */
    public void setDescTvMaxWidth(int width) {
        mDescTv.setMaxWidth(width);
    }

    /**
     * 设置分割线是否显示
     *
     * @param show 是否显示分割线
     */
    public void setDivider(boolean show) {
        mDivider.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 设置分割线的左边距
     *
     * @param start 分割线左边距
     */
    public void setDividerMarginStart(int start) {
        // Sets leftMargin in pixels, the same field that dividerMarginStart sets in initView.
        MarginLayoutParams layoutParams = (MarginLayoutParams) mDivider.getLayoutParams();
        layoutParams.leftMargin = start;
        mDivider.setLayoutParams(layoutParams);
    }

    /**
     * 设置view点击状态
     *
     * @param enabled 是否允许
     */
    @Override
    public void setEnabled(boolean enabled) {
        // super.setEnabled changes only this view's own enabled flag, not its children's. The
        // inner content's alpha is then set to match it.
        super.setEnabled(enabled);
        if (!enabled) {
            mInnerContentView.setAlpha(ViewUtils.NORMAL_DISABLE_ALPHA);
        } else {
            mInnerContentView.setAlpha(1.0f);
        }
    }

    /**
     * 设置左边图标大小
     *
     * @param sizePx 图标大小
     */
    public void setLeftIconSize(int sizePx) {
        // Takes pixels, unlike changeInnerMargin, and keeps the icon square.
        ViewGroup.LayoutParams params = mLeftIcon.getLayoutParams();
        params.width = sizePx;
        params.height = sizePx;
        mLeftIcon.setLayoutParams(params);
    }

    /**
     * 设置左边图片
     *
     * @param resId 图片资源id
     */
    public void setLeftIcon(int resId) {
        // Visibility is not changed, so the image stays unseen if the icon was hidden because
        // leftIconRes was missing.
        mLeftIcon.setImageResource(resId);
    }

    /**
     * 设置左边图片
     *
     * @param url 网络url
     */
    public void setLeftIcon(String url) {
        // Made visible first because a row without leftIconRes starts with the icon gone. Glide
        // shows kidswatch_default_avatar while loading and on failure, and crops the loaded image
        // to a circle.
        mLeftIcon.setVisibility(VISIBLE);
        Glide.with(this).load(url)
            .placeholder(R.drawable.kidswatch_default_avatar)
            .error(R.drawable.kidswatch_default_avatar)
            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
            .into(mLeftIcon);
    }

    /**
     * 是否显示new
     *
     * @param isShow 是否显示
     */
    public void setNewTag(boolean isShow) {
        mNewTagView.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        // Unlike setContent and setDesc, the text is set unconditionally, so null or empty clears
        // the title.
        mTitleTv.setText(title);
    }

    public void setTitleColor(int color) {
        mTitleTv.setTextColor(color);
    }

    public void setRightCustomIv(int drawableRes) {
        // Zero or negative ids are ignored, and the view keeps its current image and visibility;
        // neither overload hides it.
        if(drawableRes > 0) {
            mRightCustomIv.setImageResource(drawableRes);
            mRightCustomIv.setVisibility(VISIBLE);
        }
    }

    public void setRightCustomIv(Bitmap bitmap) {
        if(bitmap != null) {
            mRightCustomIv.setVisibility(VISIBLE);
            mRightCustomIv.setImageBitmap(bitmap);
        }
    }

    /**
     * 显示对应的箭头
     *
     * @param isShow 是否显示箭头
     */
    public void showArrow(boolean isShow) {
        // Changes only visibility; the 4 dp description margin set in initView stays as it was.
        mRightIcon.setVisibility(isShow ? VISIBLE : GONE);
    }
}
