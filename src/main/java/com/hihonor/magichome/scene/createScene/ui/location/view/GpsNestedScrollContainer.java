package com.hihonor.magichome.scene.createScene.ui.location.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 支持动态高度调整的自定义LinearLayout容器
 * 扩展基本LinearLayout以提供增强的测量行为
 * 来适应额外的可滚动内容
 */
public class GpsNestedScrollContainer extends LinearLayout {
    /** 由容器提供的额外可滚动高度 */
    public int scrollableHeight;

    /**
     * 使用上下文创建新GpsNestedScrollContainer的构造函数
     *
     * @param context 视图的Context对象
     */
    public GpsNestedScrollContainer(Context context) {
        super(context);
    }

    /**
     * 使用上下文和属性集创建新GpsNestedScrollContainer的构造函数
     *
     * @param context 视图的Context对象
     * @param attrs 包含XML定义属性的属性集
     */
    public GpsNestedScrollContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 使用上下文、属性集和默认样式创建新GpsNestedScrollContainer的构造函数
     *
     * @param context 视图的Context对象
     * @param attrs 包含XML定义属性的属性集
     * @param defStyleAttr 引用当前主题中的样式属性的整型属性
     */
    public GpsNestedScrollContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 测量视图及其内容的高度和宽度
     * 通过添加额外可滚动高度来覆盖默认测量行为，
     * 在测量过程中提供所需的额外空间
     *
     * @param widthMeasureSpec 水平空间要求，作为由View.MeasureSpec指定的度量和模式
     * @param heightMeasureSpec 垂直空间要求，作为由View.MeasureSpec指定的度量和模式
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec grows by scrollableHeight and keeps the parent's mode. For example, an
        // AT_MOST 1200 px spec with scrollableHeight 300 becomes AT_MOST 1500 px.
        int measureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + scrollableHeight, MeasureSpec.getMode(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, measureSpec);
        // The measured height is forced to the enlarged size, whatever the children needed. The
        // container is then scrollableHeight taller than the space the parent offered.
        setMeasuredDimension(getMeasuredWidth(), MeasureSpec.getSize(measureSpec));
    }

    /**
     * 设置此视图的额外可滚动高度
     * 影响测量阶段为视图分配的总高度
     *
     * @param scrollableHeight 用于可滚动内容的额外像素
     */
    public void setScrollableHeight(int scrollableHeight) {
        // No new layout is requested here, so the value only takes effect on the next measure
        // pass.
        this.scrollableHeight = scrollableHeight;
    }
}
