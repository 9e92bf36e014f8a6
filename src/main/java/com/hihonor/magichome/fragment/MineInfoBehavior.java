/*
 * CoordinatorLayout behavior that shrinks and moves an avatar image as an AppBarLayout collapses.
 * Sizes and targets may come from layout attributes, and initOffsets fills any that are still zero
 * from measurements and dimension resources. Each AppBarLayout change eases the scroll fraction
 * with a DecelerateInterpolator and uses it to move the avatar in X and Y, mirrored for
 * right-to-left locales, and to scale it toward finalAvatarSize. It also shows a second, collapsed
 * avatar only at full collapse. When the dependency is a CollapsingToolbarLayout, that collapsed
 * avatar is created inside it once the sizes are known, and its image is refreshed afterwards.
 */
package com.hihonor.magichome.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.Locale;

/**
 * 个人中心控件the Behavior of 个人中心图标
 */
public class MineInfoBehavior extends CoordinatorLayout.Behavior<HwImageView> {
    private static final String TAG = "MineInfoBehavior";

    public Context context;

    public int toolbarHeight;

    /**
     * From the finalImgSize attribute. Zero makes initOffsets read avatar_final_size.
     */
    public int finalAvatarSize; // 最终头像大小

    public float originalX;

    /**
     * From the finalImgX attribute in px. Zero makes initOffsets read
     * magic_dimens_element_horizontal_middle.
     */
    public float finalX; // 头像最终的x坐标

    public float originalY; // 头像最初的y坐标

    public float finalY;// 头像最终的y坐标

    public float initialY;// 依赖view最初的y坐标

    // 动画计算相关变量
    public int totalScrollRange; // 个人中心可拖动的总距离

    public float scrollPercent; // 已经拖动的距离占总距离的比例

    public int viewHeight; // 依赖View的高度

    public int parentWidth;

    /**
     * Created lazily in the CollapsingToolbarLayout branch; it is visible only at full collapse.
     */
    public HwImageView collapsedAvatar; // 合起状态的图片

    /**
     * In this class it is assigned only by initOffsets, as half the toolbar height left over after
     * the final avatar.
     */
    public int bottomMargin;

    /**
     * One tenth of the size reduction. For example, 200 shrinking to 100 gives 10.
     */
    public float sizeStep; // 头像大小变化的每步长度

    public int avatarWidth;

    public DecelerateInterpolator decelerateInterpolator; // 设置缓动效果

    public AccelerateInterpolator accelerateInterpolator; //设置加速效果


    public MineInfoBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.decelerateInterpolator = new DecelerateInterpolator();
        this.accelerateInterpolator = new AccelerateInterpolator();
        if (attrs != null) {
            TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.MineInfoBehavior);
            finalAvatarSize = (int) typedArray.getDimension(R.styleable.MineInfoBehavior_finalImgSize, 0);
            finalX = typedArray.getDimension(R.styleable.MineInfoBehavior_finalImgX, 0);
            toolbarHeight = (int) typedArray.getDimension(R.styleable.MineInfoBehavior_toolBarHeight, 0);
            typedArray.recycle();
        }
    }

    /**
     * 判断控件是否依赖于dependency
     *
     * @param parent     协调布局
     * @param child      头像
     * @param dependency 被依赖的控件
     * @return dependency是否为AppBarLayout
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, HwImageView child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, HwImageView child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            initOffsets(child, dependency);
            // For example, initialY 0, an app bar at y -300 and a range of 300 give 1.0.
            scrollPercent = (initialY - dependency.getY()) / totalScrollRange;    //计算下侧各控件Y方向位移占总滚动范围的比
            float interpolation = decelerateInterpolator.getInterpolation(scrollPercent);
            // The Y target is raised by sizeStep. For example, finalY 120 with sizeStep 10 aims at
            // 110.
            setViewY(child, originalY, finalY - sizeStep, interpolation);
            float childNewX;
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                    == View.LAYOUT_DIRECTION_RTL) {
                //从右到左布局时，最终x坐标从屏幕右侧计算
                childNewX = SysUtil.getScreenDimension(context, true) - avatarWidth
                        - finalX + sizeStep;
                setViewX(child, originalX, childNewX, interpolation);
            } else {
                // Left-to-right target. For example, finalX 48 minus sizeStep 10 gives 38.
                setViewX(child, originalX, finalX - sizeStep, interpolation);
            }
            scaleView(child, avatarWidth, finalAvatarSize, interpolation);//头像逐渐变小
            if (collapsedAvatar != null) {
                // The comparison is exact, so the collapsed copy appears only at an eased value of
                // exactly 1.0.
                if (interpolation == 1.0f) {
                    collapsedAvatar.setVisibility(View.VISIBLE);
                } else {
                    collapsedAvatar.setVisibility(View.GONE);
                }
            }

        } else if (dependency instanceof CollapsingToolbarLayout) {
            if (collapsedAvatar == null) {
                // All three values must be nonzero. bottomMargin is set only by initOffsets, so
                // the copy can be built only after an AppBarLayout update has run.
                if (finalAvatarSize != 0 && finalX != 0 && bottomMargin != 0) {
                    collapsedAvatar = new HwImageView(context);
                    collapsedAvatar.setVisibility(View.GONE);
                    ((CollapsingToolbarLayout) dependency).addView(collapsedAvatar);
                    ViewGroup.LayoutParams lp0 = collapsedAvatar.getLayoutParams();
                    // The cast holds because CollapsingToolbarLayout is a FrameLayout, and its
                    // layout params extend FrameLayout.LayoutParams.
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lp0;
                    lp.height = finalAvatarSize;
                    lp.width = finalAvatarSize;
                    lp.gravity = Gravity.BOTTOM;
                    // 注意区分px 和 dp
                    lp.leftMargin = (int) finalX;
                    lp.bottomMargin = bottomMargin;
                    collapsedAvatar.setLayoutParams(lp);
                    // Copies the current drawable. The else branch refreshes it on later calls so
                    // image changes carry over.
                    collapsedAvatar.setImageDrawable(child.getDrawable());
                    // 按头像缩放比例设置基线
                    int baseline = (int) (finalAvatarSize * 1.0f / avatarWidth
                            * context.getResources().getDimensionPixelSize(R.dimen.mine_useravatar_height));
                    collapsedAvatar.setBaseline(baseline);
                }
            } else {
                if (finalAvatarSize != 0 && finalX != 0 && bottomMargin != 0) {
                    collapsedAvatar.setImageDrawable(child.getDrawable());
                }

            }

        }

        return true;
    }


    /**
     * 初始化控件各项尺寸信息
     */
    public final void initOffsets(HwImageView child, View dependency) {
        // Zero counts as not captured, so each value is read on the first call that finds it zero.
        if (viewHeight == 0) {
            viewHeight = dependency.getHeight();
            initialY = dependency.getY();
        }
        if (totalScrollRange == 0) {
            totalScrollRange = ((AppBarLayout) dependency).getTotalScrollRange();
        }
        if (avatarWidth == 0) {
            avatarWidth = child.getWidth();
        }
        if (finalAvatarSize == 0) {
            finalAvatarSize = context.getResources()
                    .getDimensionPixelSize(R.dimen.avatar_final_size);
        }
        if (parentWidth == 0) {
            parentWidth = dependency.getWidth();
        }
        if (originalX == 0) {
            originalX = child.getX();
        }
        if (finalX == 0) {
            finalX = context.getResources()
                    .getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle);
        }
        if (originalY == 0) {
            originalY = child.getY();//头像目前的位置
        }
        if (finalY == 0) {
            if (toolbarHeight == 0) {
                toolbarHeight = context.getResources()
                        .getDimensionPixelSize(R.dimen.common_toolbar_minheight);
            }
            int statusBarHeight = SysUtil.getStatusBarHeight(context);
            final int margin2 = context.getResources()
                    .getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle_2);
            // For example, initialY 0, status bar 80, toolbar 168, final size 100 and margin 8
            // give 0 + 80 + 34 − 8 = 106.
            finalY = initialY + statusBarHeight + (toolbarHeight - finalAvatarSize) / 2.0f
                    - margin2;
        }

        if (sizeStep == 0) {
            int avatarChangeStep = avatarWidth - finalAvatarSize;
            // Computed after avatarWidth and finalAvatarSize are known, since it depends on both.
            sizeStep = avatarChangeStep * 1.0f / 10;
        }
        if (bottomMargin == 0) {
            // Integer division. For example, (168 − 100) / 2 = 34.
            bottomMargin = (toolbarHeight - finalAvatarSize) / 2;
        }
    }

    /**
     * 按拖动比例调整控件x坐标
     */
    public final void setViewX(View view, float originalX, float finalX, float p) {
        // Linear interpolation. From 48 toward 38 at 0.5, the result is 43.
        final float changeX = (finalX - originalX) * p + originalX;
        view.setX(changeX);// float p是已经拖动的距离占总距离的比例，可计算出原view本来应该在的offset
    }

    private void setViewY(View view, float initialY, float finalY, float p) {
        final float changeY = (finalY - initialY) * p + initialY;
        view.setY(changeY);
    }

    /**
     * 缩放控件
     *
     * @param view       view
     * @param startValue startValue
     * @param endValue   endValue
     * @param percent    percent
     */
    public static void scaleView(View view, float startValue, float endValue, float percent) {
        // For example, 200 toward 100 at 0.5 gives 150.
        float changeValue = (endValue - startValue) * percent + startValue;
        // The scale is relative to the start size, so 150 / 200 = 0.75, and full collapse gives
        // 0.5.
        final float scale = changeValue / startValue;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
