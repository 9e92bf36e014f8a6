/*
 * Rotating headline ticker built on ViewFlipper: it shows one news title at a time, slides the
 * next in from below at a fixed interval, and sends exposure and click analytics for headlines.
 * startMarquee rebuilds the children on a posted runnable, and after each in-animation ends a
 * listener advances currentIndex (wrapping to zero), builds the following title view and appends
 * it as the next child. Text size, colour, interval and animation duration come from styled
 * attributes read at construction. currentIndex and isAnimating are shared between that listener
 * and the item factory, and viewPosition tags reports with the block's slot on the page.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.res.ResourcesCompat;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.ExposureItem;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.ContentNewsResp;

import com.hihonor.bd.accesscloud.LogUtils;
import com.hihonor.honorchoice.basic.utils.ViewUtils;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.JumpUtils;
import com.hihonor.hshop.basic.utils.ReportEventUtil;
import com.hihonor.hshop.basic.utils.accesscloud.AccessCloudManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.List;
import java.util.Map;

public class MarqueeView extends ViewFlipper {
    /**
     * Flip interval in milliseconds, read from mvInterval and replaced by the dur argument of
     * startMarquee.
     */
    public int interval;
    /**
     * Used for both the in and out animations; stays zero when the attribute is absent.
     */
    public int animDuration;
    /**
     * Pixel size, read as a dimension and applied with COMPLEX_UNIT_PX.
     */
    public int textSize;
    public int textColor;
    /**
     * Index of the headline most recently built; reset to zero on each restart, advanced by the
     * in-animation listener and stored as each item's exposure location.
     */
    public int currentIndex;
    public Context context;
    /**
     * Set when an in-animation starts and cleared when it ends; a start seen while it is still set
     * cancels that animation.
     */
    public boolean isAnimating;
    // 位置
    public int viewPosition = 1;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyledAttributes(context, attrs);
    }

    /**
     * Each attribute falls back to the field's current value, the TypedArray is recycled once
     * read, and the stored context is later used to build title views.
     */
    public final void readStyledAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle);
        // 获对应属性值
        interval = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvInterval, interval);
        animDuration = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);
        textSize = (int) typedArray.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
        textColor = typedArray.getColor(R.styleable.MarqueeViewStyle_mvTextColor, textColor);
        typedArray.recycle();
        setFlipInterval(interval);
    }

    /**
     * 手动触发当前头条的曝光
     */
    public void reportCurrentExposure() {
        // Relies on the ExposureItem tag set by createItemView; its location is the currentIndex
        // value at the moment that view was built.
        if (getCurrentView() != null) {
            ExposureItem item = (ExposureItem) getCurrentView().getTag();
            if (item != null) {
                reportExposure(item.getLocation(), (ContentNewsResp.ContentNews) item.getData());
            }
        }
    }

    /**
     * 头条点击
     */
    public final void reportClick(int i, ContentNewsResp.ContentNews contentNews) {
        LogUtils.debug("DAP.OkHttpClientUtils", "头条点击 : ");
        // The event id depends on whether Flutter mode is enabled; clicks and exposures use
        // separate id pairs.
        String eventId = HShopBasicConfig.Companion.isFlutterEnabled() ? "100012759" : "100012723";
        Map<String, Object> map = ReportEventUtil.INSTANCE.buildClickParams();
        // Location is one-based, so index 0 is reported as "1".
        map.put("location", String.valueOf(i + 1));
        map.put("linkUrl", contentNews.getUrl());
        map.put("name", contentNews.getTitle());
        map.put("click", "1");
        AccessCloudManager.reportSimpleAction(eventId, map);
    }

    /**
     * 头条曝光
     */
    public final void reportExposure(int i, ContentNewsResp.ContentNews contentNews) {
        LogUtils.debug("DAP.OkHttpClientUtils", "头条曝光 : ");
        String eventId = HShopBasicConfig.Companion.isFlutterEnabled() ? "100012760" : "100012722";
        // Location is one-based as for clicks, and viewPosition is read at send time as the block
        // position.
        ReportEventUtil.INSTANCE.reportLinkExposure(String.valueOf(i + 1), String.valueOf(viewPosition), contentNews.getUrl(), contentNews.getTitle(), eventId);
    }

    /**
     * Both animations are loaded fresh and given animDuration; they are installed before flipping
     * starts so the first flip animates, and the listener in startMarquee is attached only if
     * getInAnimation is non-null.
     */
    public final void applyFlipAnimations() {
        // 入场动画，由下到上
        Animation animationIn = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_into);
        animationIn.setDuration(animDuration);
        setInAnimation(animationIn);

        // 出场动画，由下到上
        Animation animationOut = AnimationUtils.loadAnimation(getContext(), R.anim.anim_top_out);
        animationOut.setDuration(animDuration);
        setOutAnimation(animationOut);
    }

    /**
     * Builds a single-line, vertically centred, end-ellipsized title for contentNews[position];
     * position must be a valid index into the list.
     */
    public final TextView createItemView(int position, List<? extends ContentNewsResp.ContentNews> contentNews) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        TextView textView = new TextView(context);
        // 需要显示的对象
        textView.setText(contentNews.get(position).getTitle());
        // 字体大小
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // 字体颜色
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.honor_regular));
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Clicks report the list index captured at build time; the exposure tag instead
                // records currentIndex, which equals position for both callers in this class.
                reportClick(position, contentNews.get(position));
                JumpUtils.jumpToUrl(context, contentNews.get(position).getUrl());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        textView.setLayoutParams(lp);
        ExposureItem exposureItem = new ExposureItem();
        exposureItem.setItemView(textView);
        exposureItem.setLocation(currentIndex);
        exposureItem.setData(contentNews.get(position));
        exposureItem.setPosition(String.valueOf(viewPosition));
        textView.setTag(exposureItem);
        return textView;
    }

    /**
     * 开始启动ViewFilpper的切换
     *
     * @param contentNews：每次启动，新的文字内容
     * @param dur 文字切换间隔时间
     */
    public void startMarquee(final List<? extends ContentNewsResp.ContentNews> contentNews, int dur) {
        // The new interval is applied before the empty check, so it takes effect even when no list
        // is given.
        this.interval = dur;
        // 设置文字切换时间
        setFlipInterval(interval);
        // Null or empty input leaves the existing children and flipping state untouched.
        if (contentNews == null || contentNews.size() <= 0) {
            return;
        }

        // 启动下一个Tick
        post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // 每次重启时，先清掉Views，再添加进来
                removeAllViews();
                // Cancels any animation running on the flipper itself before the new first child
                // is shown.
                clearAnimation();
                currentIndex = 0;
                addView(createItemView(currentIndex, contentNews));
                // 首次数据设置完成进行动画设置
                applyFlipAnimations();
                // With a single headline there is nothing to rotate to, so flipping is stopped.
                if (contentNews.size() == 1) {
                    stopFlipping();
                } else {
                    // 启动ViewFlipper
                    startFlipping();
                }

                if (getInAnimation() != null) {
                    // 对下一次动画入场前监听
                    getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Overlapping starts: a start arriving before the previous end cancels
                            // this animation.
                            if (isAnimating) {
                                animation.cancel();
                            }
                            isAnimating = true;
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Example: with three headlines and currentIndex 2, the index wraps to
                            // 0 and the first title is built again as the next child.
                            currentIndex++;
                            if (currentIndex >= contentNews.size()) {
                                currentIndex = 0;
                            }
                            View newItemView = createItemView(currentIndex, contentNews);
                            // A view fresh from createItemView has no parent, so this check passes
                            // for each view built here.
                            if (newItemView.getParent() == null) {
                                addView(newItemView);
                            }
                            isAnimating = false;
                            // Exposure is sent only while the marquee is visible, for the headline
                            // at the new currentIndex, the one just appended.
                            if (ViewUtils.isViewVisible(MarqueeView.this)) {
                                reportExposure(currentIndex, contentNews.get(currentIndex));
                            } else {
                                LogUtils.debug("DAP.OkHttpClientUtils", "头条不可见不曝光 : ");
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Items built after this call carry the new value in their tag, and exposure reports read the
     * field when sent.
     */
    public void setViewPosition(int position) {
        viewPosition = position;
    }
}
