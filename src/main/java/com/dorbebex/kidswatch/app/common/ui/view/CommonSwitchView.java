/*
 * Builds one settings row with a left icon, a title, optional content text, a NetworkSwitch and a
 * bottom divider, configured from styled XML attributes in initView. Only the constructors that
 * take an AttributeSet inflate the layout; the one-argument constructor leaves the child fields
 * null. Checked changes reach the registered OnSwitchCheckedChangeListener only while the switch
 * is pressed, so changes made from code are not reported. setEnabled dims the inner content and
 * enables or disables the switch together.
 */
package com.dorbebex.kidswatch.app.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.ui.view.switchbutton.NetworkSwitch;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;

/**
 * 公用的开关类view
 */
public class CommonSwitchView extends RelativeLayout {

    /**
     * Container that is dimmed when disabled, and whose minimum height and vertical margins come
     * from attributes or changeInnerMargin.
     */
    private View mSwitchInnerContentView;
    private TextView mSwitchTitleTv;//左侧titleTextView
    private TextView mSwitchContentTv;  //左侧contentTextView
    private AutoLoadImageView mLeftSwitchIcon; //最左侧的图标
    private View mSwitchDivider; //底部分割线
    private NetworkSwitch mSwitch;//开关按钮
    /**
     * Null until setSwitchCheckedChangeListener is called; the forwarding code checks for null.
     */
    private OnSwitchCheckedChangeListener mListener;

    /**
     * Inflates nothing, so every child view field stays null for instances made this way.
     */
    public CommonSwitchView(@NonNull Context context) {
        super(context);
    }

    public CommonSwitchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CommonSwitchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The layout has to be inflated into this view before the lookups below can find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.kidswatch_common_switch_layout, this);
        mLeftSwitchIcon = findViewById(R.id.left_icon);
        mSwitchTitleTv = findViewById(R.id.title_tv);
        mSwitchContentTv = findViewById(R.id.content_tv);
        mSwitchDivider = findViewById(R.id.divider_view);
        mSwitch = findViewById(R.id.common_switch);
        mSwitchInnerContentView = findViewById(R.id.inner_content_view);
        // Installed once; it reads mListener at call time, so a listener set or replaced later
        // needs no new registration.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only while the switch is being touched, so checked changes
                // made from code return here without reaching mListener.
                if (!buttonView.isPressed()) {
                    return;
                }
                if (CommonSwitchView.this.mListener != null) {
                    CommonSwitchView.this.mListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });

        // Dimensions are read in pixels. The defaults are a 24 dp icon, a 64 dp minimum height,
        // zero margins, unchecked and no divider.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonSwitchView);
        Drawable leftIcon = typedArray.getDrawable(R.styleable.CommonSwitchView_leftIconRes);
        int leftIconSizeDp = typedArray.getDimensionPixelSize(R.styleable.CommonSwitchView_leftIconSize,
            ScreenUtils.dip2px(context, 24));
        String titleTxt = typedArray.getString(R.styleable.CommonSwitchView_titleTxt);
        String contentTxt = typedArray.getString(R.styleable.CommonSwitchView_contentTxt);
        boolean withDivider = typedArray.getBoolean(R.styleable.CommonSwitchView_withDivider, false);
        boolean checked = typedArray.getBoolean(R.styleable.CommonSwitchView_checked, false);
        int dividerMarginStart = typedArray.getDimensionPixelSize(R.styleable.CommonSwitchView_dividerMarginStart, 0);
        int minHeight = typedArray.getDimensionPixelSize(R.styleable.CommonSwitchView_innerMinHeight,
                ScreenUtils.dip2px(context, 64));
        int marginTop = typedArray.getDimensionPixelSize(R.styleable.CommonSwitchView_innerMarginTop, 0);
        int marginBottom = typedArray.getDimensionPixelSize(R.styleable.CommonSwitchView_innerMarginBottom, 0);
        typedArray.recycle();
        //设置见缝插针效果
        MarginLayoutParams params = (MarginLayoutParams) mSwitchInnerContentView.getLayoutParams();
        mSwitchInnerContentView.setMinimumHeight(minHeight);
        params.topMargin = marginTop;
        params.bottomMargin = marginBottom;
        mSwitchInnerContentView.setLayoutParams(params);

        // A missing leftIconRes removes the icon from the layout, yet its square size is still
        // applied below.
        if (leftIcon == null) {
            mLeftSwitchIcon.setVisibility(GONE);
        } else {
            mLeftSwitchIcon.setImageDrawable(leftIcon);
            mLeftSwitchIcon.setVisibility(VISIBLE);
        }

        ViewGroup.LayoutParams params2 = mLeftSwitchIcon.getLayoutParams();
        params2.width = leftIconSizeDp;
        params2.height = leftIconSizeDp;
        mLeftSwitchIcon.setLayoutParams(params2);

        if (!TextUtils.isEmpty(titleTxt)) {
            mSwitchTitleTv.setText(titleTxt);
        }
        if (TextUtils.isEmpty(contentTxt)) {
            mSwitchContentTv.setVisibility(GONE);
        } else {
            mSwitchContentTv.setVisibility(VISIBLE);
            mSwitchContentTv.setText(contentTxt);
        }

        // The starting checked state comes from the checked attribute, false by default.
        mSwitch.setCheckedInitial(checked);

        mSwitchDivider.setVisibility(withDivider ? VISIBLE : GONE);
        MarginLayoutParams dividerLayoutParams = (MarginLayoutParams) mSwitchDivider.getLayoutParams();
        dividerLayoutParams.leftMargin = dividerMarginStart;
        mSwitchDivider.setLayoutParams(dividerLayoutParams);
    }

    /**
     * Takes dp values converted through ScreenUtils.dip2px, unlike the pixel values read from
     * innerMarginTop and innerMarginBottom.
     */
    public void changeInnerMargin(int topDp, int bottomDp) {
        MarginLayoutParams margin = (MarginLayoutParams)mSwitchInnerContentView.getLayoutParams();
        margin.topMargin = ScreenUtils.dip2px(mSwitchInnerContentView.getContext(), topDp);
        margin.bottomMargin = ScreenUtils.dip2px(mSwitchInnerContentView.getContext(), bottomDp);
        mSwitchInnerContentView.setLayoutParams(margin);
    }

    /**
     * 设置透明度
     * @param bool 是否显示
     */
    public void setAlpha(boolean bool) {
        // Only dims or restores the inner content; unlike setEnabled, it leaves the switch
        // enabled.
        if(!bool){
            mSwitchInnerContentView.setAlpha(ViewUtils.NORMAL_DISABLE_ALPHA);
        }else{
            mSwitchInnerContentView.setAlpha(1.0f);
        }
    }

    /**
     * 设置内容文字
     *
     * @param content 内容文字
     */
    public void setContent(String content) {
        // Empty text hides the content view but keeps its old text.
        if (TextUtils.isEmpty(content)) {
            mSwitchContentTv.setVisibility(GONE);
        } else {
            mSwitchContentTv.setVisibility(VISIBLE);
            mSwitchContentTv.setText(content);
        }
    }

    /**
     * 设置分割线是否显示
     *
     * @param show 是否显示分割线
     */
    public void setDivider(boolean show) {
        mSwitchDivider.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 设置view点击状态
     *
     * @param enabled 是否允许
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Also enables or disables the switch, so a disabled row cannot be toggled;
        // setSwitchEnabled changes only the switch, with no dimming.
        super.setEnabled(enabled);
        if (!enabled) {
            mSwitchInnerContentView.setAlpha(ViewUtils.NORMAL_DISABLE_ALPHA);
        } else {
            mSwitchInnerContentView.setAlpha(1.0f);
        }
        mSwitch.setEnabled(enabled);
    }

    /**
     * 更改开关按钮的选中状态
     *
     * @param isChecked 是否选中
     */
    public void setIsChecked(boolean isChecked) {
        // Uses setCheckedInitial, the same call that applies the checked attribute in initView.
        mSwitch.setCheckedInitial(isChecked);
    }

    /**
     * 开关修改回调函数形式
     *
     * @param onSwitchCheckedChangeListener 开关监听
     */
    public void setSwitchCheckedChangeListener(OnSwitchCheckedChangeListener onSwitchCheckedChangeListener) {
        this.mListener = onSwitchCheckedChangeListener;
    }

    /**
     * 控制开关是否可用
     *
     * @param enable 是否可用
     */
    public void setSwitchEnabled(boolean enable) {
        // Leaves the row's enabled state and alpha unchanged.
        mSwitch.setEnabled(enable);
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        // Null or empty titles are ignored and the previous title stays, unlike
        // CommonSettingView.setTitle.
        if (!TextUtils.isEmpty(title)) {
            mSwitchTitleTv.setText(title);
        }
    }

    /**
     * Receives the switch and its new checked state for changes made while the switch was pressed.
     */
    public interface OnSwitchCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
