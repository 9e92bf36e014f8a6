/*
 * A horizontal card row that shows an icon, a title and a subtitle. Every constructor runs
 * initView, which inflates the row layout into this view and keeps references to its three
 * children. It then applies the card background, padding, vertical centering and a minimum height.
 * setContent fills the children from resource ids.
 */
package com.hihonor.magichome.scene.createScene.ui.location.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.R;

/**
 * 用于显示图标、标题和副标题文本的自定义复合视图
 * 具有一致外观的可重用列表项组件
 */
public class GpsItemView extends LinearLayout {

    // 列表项左侧的图标图像
    public ImageView imageView;
    
    // 列表项的主标题文本
    public TextView titleText;
    
    // 列表项的次要描述文本，显示在标题下方
    public TextView subTitleText;


    /**
     * 使用基本构造函数初始化此视图的构造函数
     *
     * @param context 此视图的Context对象
     */
    public GpsItemView(@NonNull Context context) {
        super(context);
        // initView runs in each constructor so the child fields are set before setContent can be
        // called.
        initView();
    }

    /**
     * 使用属性集初始化此视图的构造函数
     *
     * @param context 此视图的Context对象
     * @param attrs 此视图在XML中使用的属性集
     */
    public GpsItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 使用属性集和默认样式初始化此视图的构造函数
     *
     * @param context 此视图的Context对象
     * @param attrs 此视图在XML中使用的属性集
     * @param defStyleAttr 在默认主题中的基本属性，或为0表示不使用默认样式
     */
    public GpsItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * 初始化视图组件并设置初始布局和样式
     * 从XML布局资源膨胀视图层次结构，
     * 初始化组件引用并应用必要的样式和布局属性
     */
    public final void initView() {
        final int layoutId = R.layout.view_scene_gps_item;
        // With attachToRoot true, the layout's views become children of this LinearLayout and
        // inflate returns this, so the lookups below search those children.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        imageView = view.findViewById(R.id.img_view);
        titleText = view.findViewById(R.id.title_text);
        subTitleText = view.findViewById(R.id.subTitle_text);

        setBackgroundResource(R.drawable.bg_card);
        // Start and end padding come from the list-card dimens, while top and bottom share one
        // small vertical dimen.
        setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.magic_dimens_listcard_padding_start),
                getContext().getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_xsmall),
                getContext().getResources().getDimensionPixelSize(R.dimen.magic_dimens_listcard_padding_end),
                getContext().getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_xsmall));

        setGravity(Gravity.CENTER_VERTICAL);
        // Because they are set after inflation and construction, these values override any
        // orientation, gravity or minimum height given in XML attributes.
        setOrientation(HORIZONTAL);
        setMinimumHeight(getContext().getResources().getDimensionPixelSize(R.dimen.hwlistpattern_preferreditem_height));
    }

    /**
     * 为列表项设置内容
     * 使用提供的资源ID更新图标图像、标题和副标题
     *
     * @param imgRes 显示列表项图标的图像资源ID
     * @param titleRes 显示标题文本的字符串资源ID
     * @param subTitleRes 显示副标题文本的字符串资源ID
     */
    public void setContent(int imgRes, int titleRes, int subTitleRes) {
        // setText(int) looks each id up as a string resource, so titleRes and subTitleRes must
        // name real strings. The image id goes straight to the ImageView.
        imageView.setImageResource(imgRes);
        titleText.setText(titleRes);
        subTitleText.setText(subTitleRes);
    }
}
