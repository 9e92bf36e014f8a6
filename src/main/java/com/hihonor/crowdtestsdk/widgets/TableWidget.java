/*
 * Horizontal segmented tab bar: titles from the sdk_crowdtest_title attribute or from init(List)
 * each become an equal-width cell holding a hidden icon, the title and a hidden notice badge.
 * Cells, icons, titles and badges are kept in maps keyed by tab position, so later calls such as
 * badge lookup, icon setting and toggling by title can reach them. A tap maps the cell back to its
 * index, selects that cell and its icon and notifies OnTableChangeListener, while
 * setCurrentIndex(int) selects without notifying.
 */
package com.hihonor.crowdtestsdk.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：Tab选择器
 */
@NBSInstrumented
public class TableWidget extends LinearLayout implements View.OnClickListener {

    public static final int MIN_STR_LENGTH = 1;

    public static final int MAX_STR_LENGTH = 6;

    public Context mContext;

    public CharSequence[] titleStr;

    public int currentIndex = -1;

    public OnTableChangeListener onTableChangeListener;

    /**
     * Maps each cell view to its position so onClick can tell which tab was tapped.
     */
    public Map<View, Integer> viewMap = new HashMap<>();

    /**
     * Badge views by tab position, returned by getNoticeOvalView for callers to fill and show.
     */
    public Map<Integer, TextView> noticeOvalViewMap = new HashMap<>();
    public Map<Integer, ImageView> imageViewMap = new HashMap<>();

    public Map<Integer, TextView> tabTitleViewMap = new HashMap<>();

    /**
     * 功  能: 构造方法
     * 说 明: 无
     */
    public TableWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are parsed before init so that initView sees titleStr. mContext is assigned
        // before init because dip2px reads it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TableWidget);

        parseAttributes(a);
        mContext = context;
        init();
    }

    private void initView() {
        // Only 1 to 6 titles build cells. Any other count, or no titles, leaves the current
        // children unchanged.
        if (titleStr == null || titleStr.length < MIN_STR_LENGTH || titleStr.length > MAX_STR_LENGTH) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < titleStr.length; i++) {
            CharSequence title = titleStr[i];

            // Width 0 with weight 1 splits the row equally. For example, 4 tabs in 400 px get
            // about 100 px each, less the dividers.
            LayoutParams ll = new LayoutParams(0,
                LayoutParams.WRAP_CONTENT);
            ll.weight = 1;

            LinearLayout ll_cell = new LinearLayout(mContext);
            ll_cell.setOrientation(HORIZONTAL);
            ll_cell.setGravity(Gravity.CENTER);
            ll_cell.setLayoutParams(ll);
            ll_cell.setClickable(true);
            ll_cell.setOnClickListener(this);

            ImageView iv_icon = new ImageView(mContext);
            LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = dip2px(2);
            iv_icon.setFocusable(true);
            iv_icon.setScaleType(ImageView.ScaleType.CENTER);
            iv_icon.setSelected(false);
            iv_icon.setLayoutParams(lp);
            iv_icon.setVisibility(View.GONE);
            // 存储图标的View对象
            imageViewMap.put(i, iv_icon);

            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            TextView tv = new TextView(mContext);
            tv.setLayoutParams(lp);
            tv.setText(title);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(4, 16, 4, 16);
            // getDimension returns pixels, hence the COMPLEX_UNIT_PX unit.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_normal_size));
            tv.setTextColor(mContext.getResources().getColorStateList(R.drawable.selector_table_text));
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tabTitleViewMap.put(i, tv);

            TextView noticeTv = new TextView(mContext);
            noticeTv.setBackgroundResource(R.drawable.bg_number_notice_oval);
            noticeTv.setGravity(Gravity.CENTER);
            noticeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_tiny_size));
            noticeTv.setTextColor(Color.WHITE);
            noticeTv.setVisibility(View.GONE);

            lp = new LayoutParams(dip2px(14), dip2px(14));
            lp.gravity = Gravity.TOP;
            lp.leftMargin = dip2px(2);
            lp.topMargin = dip2px(4);
            noticeTv.setLayoutParams(lp);
            noticeOvalViewMap.put(i, noticeTv);

            ll_cell.addView(iv_icon);
            ll_cell.addView(tv);
            ll_cell.addView(noticeTv);

            // Backgrounds go by position: a lone tab is fully rounded, the first of several gets
            // the left shape, the last the right shape and the rest the middle. With 3 titles that
            // gives left, middle, right.
            if (i == 0 && titleStr.length == 1) {
                ll_cell.setBackgroundResource(R.drawable.selector_table_round);
            } else if (i == 0) {
                ll_cell.setBackgroundResource(R.drawable.selector_table_left);
            } else if (i == titleStr.length - 1) {
                ll_cell.setBackgroundResource(R.drawable.selector_table_right);
            } else {
                ll_cell.setBackgroundResource(R.drawable.selector_table_middle);
            }

            addView(ll_cell);

            viewMap.put(ll_cell, i);

        }
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setDividerDrawable(OtherUtils.getDrawable(mContext, R.drawable.divider_layout_horizontal_blue));
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        setBackgroundResource(R.drawable.bg_corner_blue_stroke);
        initView();
    }

    private void parseAttributes(TypedArray a) {
        try {
            // If reading fails, titleStr stays null and initView adds no cells. The finally block
            // recycles the TypedArray either way.
            titleStr = a.getTextArray(R.styleable.TableWidget_sdk_crowdtest_title);
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[TableWidget.parseAttributes]Exception:" + e);
        } finally {
            a.recycle();
        }
    }

    /**
     * 功  能: 设置索引
     * 参 数 (输入/输出): int index
     * 返 回 值: 无意义
     * 说 明: 无
     */
    private void setCurrentIndex(int index, boolean type) {
        int count = getChildCount();
        // Indexes at or past the child count are ignored. A negative index matches no child, so
        // every cell is deselected.
        if (index >= count || index == currentIndex) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (i == index) {
                v.setSelected(true);
                // The boolean decides whether the listener is told. It is true for taps,
                // toggleTable and setOnTableChangeListener, and false for the public
                // setCurrentIndex(int).
                if (onTableChangeListener != null && type) {
                    onTableChangeListener.onTableChange(i);
                }
            } else {
                v.setSelected(false);
            }
        }
    }

    public int dip2px(float dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result. Example: 14 dp at density 2.75 is 38.5,
        // plus 0.5 gives 39.
        return (int) (dpValue * scale + 0.5f);
    }

    public TextView getNoticeOvalView(int index) {
        // Returns null for a position with no badge, such as before cells are built or beyond the
        // title count.
        return noticeOvalViewMap.get(index);
    }

    /**
     * 功  能: 初始化数据
     * 参 数 (输入/输出): List<String> titles
     * 返 回 值: 无意义
     * 说 明: 无
     */
    public void init(List<String> titles) {
        if ((titles == null) || (titles.isEmpty())) {
            return;
        }
        // Replaces the titles and rebuilds. initView's removeAllViews drops the old cells, and the
        // position-keyed maps are overwritten entry by entry.
        titleStr = titles.toArray(new String[titles.size()]);
        init();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only cells built by initView register this listener, so the lookup finds their position.
        int position = viewMap.get(v);
        setCurrentIndex(position, true);
        if (!imageViewMap.isEmpty()) {
            // Mirrors the selection onto the icons so their drawables can show a selected state.
            for (int i = 0; i < imageViewMap.size(); i++) {
                if (i == position) {
                    imageViewMap.get(i).setSelected(true);
                } else {
                    imageViewMap.get(i).setSelected(false);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public int px2dp(float pxValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // This is the inverse of dip2px with the same rounding. For example, 100 px at density 2.0
        // gives 50.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 功  能: 设置OnTableChangeListener
     * 参 数 (输入/输出): OnTableChangeListener onTableChangeListener
     * 返 回 值: 无意义
     * 说 明: 无
     */
    public void setOnTableChangeListener(OnTableChangeListener onTableChangeListener) {
        this.onTableChangeListener = onTableChangeListener;
        // Registering a listener selects tab 0 and, when cells exist, calls onTableChange(0) at
        // once.
        setCurrentIndex(0, true);
    }

    public void setCurrentIndex(int index) {
        setCurrentIndex(index, false);
    }

    /**
     * 功  能: 设置标签上的图标
     * 参 数 (输入/输出): int index 标签索引, int resId 图标资源
     * 返 回 值: 无意义
     * 说 明: 无
     */
    public void setTabImageResource(int index, int resId) {
        L.i("BETACLUB_SDK_ALL", "[com.huawei.betaclub.widgets.TableWidget]title count is" + getChildCount());
        // index must be a built tab position, since get returns no icon otherwise. Setting an
        // image also makes the icon visible.
        imageViewMap.get(index).setImageResource(resId);
        imageViewMap.get(index).setVisibility(View.VISIBLE);
    }

    public void toggleTable(String table) {
        if (TextUtils.isEmpty(table)) {
            return;
        }
        int count = getChildCount();
        int index = -1;
        for (int i = 0; i < count; i++) {
            TextView tv = tabTitleViewMap.get(i);
            // The displayed text is compared with the given string. With duplicate titles, the
            // last match wins.
            if (tv.getText().equals(table)) {
                index = i;
            }
        }
        if (index != -1) {
            setCurrentIndex(index, true);
        }
    }

    public interface OnTableChangeListener {

        /**
         * 功  能: 选项被修改的事件
         * 参 数 (输入/输出): int index 选中项的索引
         * 返 回 值: 无意义
         * 说 明: 无
         */
        public void onTableChange(int index);
    }
}
