/*
 * Lays out a sequence of plain-text fragments and rounded "capsule" fragments inside a text view,
 * wrapping them over several lines, painting capsule backgrounds and dispatching taps on capsules.
 * Callers append fragments through addText or one of the addCapsule overloads, which fill beans
 * and keep an unsplit copy of each fragment in originalBeans. onMeasure runs splitLines, which
 * places each bean from the start edge (mirrored for RTL) and may split an overflowing bean into a
 * head and an inserted tail; updateBeanTypes then compares the pieces with originalBeans to pick
 * corner styles. onDraw paints from the stored coordinates, and onTouchEvent hit-tests the same
 * background rectangles. The layout cursor currentX and lineCount carry over between passes, and
 * only clearBeans sets them back to zero.
 */
package com.hihonor.magichome.scene.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * 胶囊文本的绘制、换行和点击交互
 */
public class CapsuleTextView extends HwTextView {

    /**
     * Bounds the recursion depth of splitLines: once splitCount reaches this value, a bean is
     * placed on the current line without any wrapping, even if it overflows.
     */
    public static int MAX_SPLIT_DEPTH = 16;
    public static final String TAG = "CapsuleTextView";

    /**
     * Matches an hour:minute time at the very end of the text, hours 0–23, optionally followed by
     * a hyphen, e.g. "9:05" or "12:30-"; findSplitIndex uses it to keep such a time whole when
     * wrapping.
     */
    public static final Pattern TIME_PATTERN = Pattern.compile(
            "([0-1]?[0-9]|2[0-3]):([0-5][0-9])-?$");
    /**
     * Matches the run of digits ending the text; findSplitIndex keeps such a number together when
     * it fits on a line.
     */
    public static final Pattern TRAILING_DIGITS_PATTERN = Pattern.compile("[0-9]+$");

    /**
     * Set once in initAttributes from the locale; when true, splitLines mirrors each left
     * coordinate against availableWidth and onDraw swaps which side of a split capsule is rounded.
     */
    public boolean isRtl;
    /**
     * These padding values, like lineSpacing and lineHeight, are in dp and converted with toPixels
     * at each use.
     */
    public int paddingTop = 0;
    public int paddingBottom = 0;
    public int paddingStart = 0;
    public int paddingEnd = 0;
    /**
     * Line n (zero-based) starts at paddingTop + n * (lineHeight + lineSpacing), converted to
     * pixels; onMeasure uses the same terms for the total height.
     */
    public int lineSpacing = 12;
    public int lineHeight = 28;
    /**
     * Pixel offset from the start edge where the next bean on the current line begins; advanced by
     * each placed bean's full width including padding.
     */
    public int currentX;
    /**
     * Zero-based index of the line currently being filled, so the view has lineCount + 1 lines.
     */
    public int lineCount;
    /**
     * Width left for content after start and end padding; recomputed at the start of every
     * splitLines call from the measured width.
     */
    public int availableWidth;
    /**
     * Used as the fill colour of capsule backgrounds.
     */
    public int clickEffectColorRes = R.color.clickEffectColor;
    public int cornerRadiusDp = 14;
    public int normalTextSizeRes = R.dimen.textSizeBody2;
    public int normalTextColorRes = R.color.textColorPrimary;
    public int normalFontFamilyRes = R.string.magic_text_font_family_regular;
    /**
     * onDraw overwrites this for every capsule from its flag before using it, so it only holds the
     * colour of the capsule drawn last.
     */
    public int textColorRes = R.color.textColorPrimary;
    public int selectedTextSizeRes = R.dimen.textSizeBody2;
    public int selectedFontFamilyRes = R.string.magic_text_font_family_medium;
    //胶囊文本左右内边距
    public int capsulePaddingH = 22;
    //拆分后续部分的内边距
    public int innerPadding = 14;

    /**
     * 文本类型：0为普通文本，1为胶囊
     */
    public @interface TextType {
    }

    /**
     * 分行模式：1为另起一行
     */
    public @interface TextTag {
    }

    /**
     * 按钮交互状态标签
     */
    public @interface Flag {
    }

    /**
     * 单个胶囊（或普通文本片段）的数据
     */
    public static class CapsuleBean implements Cloneable {
        /**
         * Character ranges within text where isBreakAllowed refuses a line break; starts empty,
         * and a split tail gets ranges recomputed from its own text.
         */
        public List<NoWrapRange> noWrapRanges = new ArrayList<>(); // 禁止换行的区间列表
        /**
         * Set once splitLines has given the bean its final position; later passes skip processed
         * beans, so a re-measure only lays out newly added or still-unplaced pieces.
         */
        public boolean isProcessed;
        /**
         * startIndex and endIndex are a half-open range in the concatenation of all fragments,
         * chained by addCapsule: "ab" then "cde" give [0,2) and [2,5). After a split they only
         * preserve order, not character counts.
         */
        public int startIndex;
        public int endIndex;
        /**
         * 0 means plain text drawn with the normal size, colour and font; 1 means a capsule with
         * padding, background and click handling.
         */
        @TextType
        public int beanType;
        /**
         * Pixel bounds assigned by splitLines; right - left is the measured width including
         * capsule padding, and bottom - top is one line height.
         */
        public float left;
        public float right;
        public float top;
        public float bottom;
        public String text;
        public CapsuleBeanClickListener clickListener;
        public boolean noWrap; //拆分出的后续部分，左侧内边距较小
        /**
         * Chosen by updateBeanTypes: 1 all corners rounded, 2 start side rounded, 3 end side
         * rounded, 4 no rounding; onDraw only uses it for capsules.
         */
        public int cornerType; //处理换行时候的圆角样式
        public int extra;
        /**
         * 1 forces the bean to begin a new line in splitLines; other values keep it on the current
         * line.
         */
        @TextTag
        public int tag;
        public Object data;
        public int customInt1;
        public int customInt2;
        public int reserved;//预留位
        /**
         * Selects the capsule text colour in onDraw: 1 tertiary, 2 activated, anything else
         * primary.
         */
        @Flag
        public int flag;

        /**
         * Every other field keeps its Java default, so the bean is plain text on the current line
         * until the caller sets beanType or tag.
         */
        public CapsuleBean(String text) {
            this.text = text;
        }

        /**
         * 判断字符串能否在指定位置拆分
         *
         * @param capsuleBean 拆分的对象
         * @param i           索引
         * @return true可以 false不可以
         */
        public static boolean canSplitAt(CapsuleBean capsuleBean, int i) {
            // Static form of isBreakAllowed used by splitLines; i is the index of the last
            // character that would remain on the current line.
            return capsuleBean.isBreakAllowed(i);
        }

        public void setExtra(int extra) {
            this.extra = extra;
        }

        public List<NoWrapRange> getNoWrapRanges() {
            return noWrapRanges;
        }

        public void setNoWrapRanges(List<NoWrapRange> noWrapRanges) {
            this.noWrapRanges = noWrapRanges;
        }

        /**
         * Object.clone makes a shallow copy, so the clone shares the noWrapRanges list, listener
         * and data object with this bean.
         */
        @NotNull
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * 获取拓展存储
         */
        public Object getData() {
            return data;
        }

        /**
         * 拓展存储
         */
        public void setData(Object data) {
            this.data = data;
        }

        /**
         * 拓展存储
         */
        public int getCustomInt1() {
            return customInt1;
        }

        /**
         * 拓展存储
         */
        public int getCustomInt2() {
            return customInt2;
        }

        /**
         * Copies position, type, text and payload but not noWrapRanges, isProcessed, noWrap,
         * cornerType or reserved, so a copy starts unplaced, with an empty range list and full
         * capsule padding. splitLines relies on this when it makes a tail piece.
         */
        public CapsuleBean(CapsuleBean other) {
            startIndex = other.startIndex;
            endIndex = other.endIndex;
            this.beanType = other.beanType;
            left = other.left;
            right = other.right;
            top = other.top;
            bottom = other.bottom;
            text = other.text;
            clickListener = other.clickListener;
            tag = other.tag;
            extra = other.extra;
            this.data = other.data;
            this.customInt1 = other.customInt1;
            this.customInt2 = other.customInt2;
            this.flag = other.flag;
        }

        public int getFlag() {
            return flag;
        }

        public int getExtra() {
            return extra;
        }

        public void setClickListener(CapsuleBeanClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Decides whether a line may end after the character at position. A listed punctuation
         * mark there always forbids it; otherwise ranges are checked in list order and the first
         * decisive one wins. For a range 3..6, position 3 returns true, 4 to 6 return false, and 7
         * falls through to the next range or true. In voice mode, ranges flagged noWrap are
         * skipped.
         */
        public final boolean isBreakAllowed(int position) {
            boolean isVoice = UxUtils.isVoiceEnabled();
            // position must lie in 0..length-1, or substring throws
            // StringIndexOutOfBoundsException.
            String current = text.substring(position, position + 1);

            String regex = "^[，。,.！!]+$";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(current);
            if (matcher.find()) {
                return false;
            }

            for (NoWrapRange range : getNoWrapRanges()) {
                if (isVoice && range.isNoWrap()) {
                    continue;
                }
                int start = range.getStart();
                int end = range.getEnd();

                if (position == start) {
                    return true;
                }
                if (position > start && position <= end) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Compares every layout and payload field except noWrapRanges and noWrap; coordinates
         * count as equal within 1e-7.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null || CapsuleBean.class != obj.getClass()) {
                return false;
            }

            CapsuleBean that = (CapsuleBean) obj;
            return tag == that.tag && isProcessed == that.isProcessed
                    && startIndex == that.startIndex && endIndex == that.endIndex
                    && beanType == that.beanType && flag == that.flag
                    && Math.abs(left - that.left) < 1.0e-7
                    && Math.abs(right - that.right) < 1.0e-7
                    && Math.abs(top - that.top) < 1.0e-7
                    && Math.abs(bottom - that.bottom) < 1.0e-7
                    && Objects.equals(text, that.text)
                    && cornerType == that.cornerType
                    && extra == that.extra
                    && customInt1 == that.customInt1
                    && customInt2 == that.customInt2
                    && reserved == that.reserved
                    && Objects.equals(clickListener, that.clickListener)
                    && Objects.equals(data, that.data);
        }

        @Override
        public int hashCode() {
            // Hashes the same fields that equals compares, then scales the result by 31.
            int result = Objects.hash(clickListener, tag, isProcessed, startIndex, endIndex,
                    beanType, flag, left, right, top, bottom, text, cornerType, extra, data, customInt1,
                    customInt2, reserved);
            return 31 * result;
        }
    }

    /**
     * A character range [start, end] relative to the owning bean's text, read by isBreakAllowed;
     * UxUtils.getNoWrapRanges builds these for split tails.
     */
    public static class NoWrapRange {
        public int start;
        public int end;
        public String text;
        public boolean noWrap; //为true时在语音模式下忽略该区间

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }

        public boolean isNoWrap() {
            return noWrap;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setNoWrap(boolean noWrap) {
            this.noWrap = noWrap;
        }
    }

    /**
     * Pieces actually laid out and drawn; splitLines inserts tail pieces here, so it can hold more
     * entries than originalBeans.
     */
    public List<CapsuleBean> beans = new ArrayList<>();
    /**
     * Unsplit copies of each added fragment, used to chain start indices and by updateBeanTypes to
     * recognise heads, middles and tails of a split capsule.
     */
    public List<CapsuleBean> originalBeans = new ArrayList<>();
    /**
     * Scratch lists that the prepend overload of addCapsule clears and refills to rebuild beans
     * and originalBeans with a new first entry.
     */
    public List<CapsuleBean> prependBeans = new ArrayList<>();
    public List<CapsuleBean> prependOriginalBeans = new ArrayList<>();

    /**
     * Reads the styleable by position, so indices 0–4 must follow the declaration order of
     * R.styleable.CapsuleTextView; a missing attribute keeps the field default. isRtl is computed
     * before the null check, so views built in code get it too.
     */
    public final void initAttributes(AttributeSet attrs) {
        isRtl = isRtl();

        if (attrs == null) {
            return;
        }

        // The TypedArray has to be recycled after reading, which the last step does.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CapsuleTextView);
        clickEffectColorRes = a.getResourceId(0, clickEffectColorRes);
        textColorRes = a.getResourceId(1, textColorRes);
        selectedFontFamilyRes = a.getResourceId(3, selectedFontFamilyRes);
        selectedTextSizeRes = a.getResourceId(2, selectedTextSizeRes);
        normalTextSizeRes = a.getResourceId(4, normalTextSizeRes);
        a.recycle();
    }

    /**
     * Every constructor ends in initAttributes, so the direction and resource ids are ready before
     * the first measure.
     */
    public CapsuleTextView(@NonNull Context context) {
        super(context);
        initAttributes(null);
    }

    public CapsuleTextView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public CapsuleTextView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }


    /**
     * 通过字符串资源id添加
     *
     * @param resId 字符串资源id
     */
    public void setTextFromResource(int resId) {
        // Appends the resolved string as plain text; existing beans are kept.
        String text = getResources().getString(resId);
        addText(text);
    }

    /**
     * Returns 0 when resources are unavailable, which collapses every padding and line height to
     * zero.
     */
    public final int toPixels(int dp) {
        if (getResources() == null) {
            return 0;
        }
        return UxUtils.dpToPx(getResources(), dp);
    }

    /**
     * Moves a candidate break back so a trailing time or number in the prefix stays whole. text is
     * the prefix ending at index i. For prefix "开会12:30" with i = 6, the time "12:30" gives i = 2,
     * and splitLines then tries index 1, keeping "开会" on the line. With no match, i is returned
     * unchanged and the caller steps back one character.
     */
    public int findSplitIndex(String text, int i) {
        // 使用所有匹配规则来查找目标（时间优先，末尾数字次之）
        Matcher timeMatcher = TIME_PATTERN.matcher(text);
        Matcher rangeMatcher = TRAILING_DIGITS_PATTERN.matcher(text);

        if (timeMatcher.find()) {
            // 优先匹配时间规则：如"12:30"
            String target = timeMatcher.group();
            // Converts i to the index of the first character of the match, so the caller's next
            // candidate ends just before it.
            i = i - target.length() + 1; // 从目标开始位置拆分
            LogUtil.info(TAG, new String[]{
                    "splitCapsule matcher_time: target = " + target
                            + ", i = " + i});
        } else if (rangeMatcher.find()) {
            // 次优匹配末尾数字：如"30"
            String target = rangeMatcher.group();
            // 目标放得下一行时保持整体
            if (measureTextWidth(target, 0, target.length()) < availableWidth) {
                // Only taken when the number fits a full line; a longer number may be cut like
                // ordinary text.
                i = i - target.length() + 1;
                LogUtil.info(TAG, new String[]{
                        "splitCapsule matcher_range: target = " + target
                                + ", i = " + i});
            }
        }

        // 返回最终拆分索引（确保不小于1）
        return i > 0 ? i : 1;
    }


    /**
     * 更新胶囊的圆角类型
     */
    public final void updateBeanTypes() {
        // For each original capsule, tags every current piece by how its range relates to the
        // original's. Split heads get endIndex = startIndex + 1, and tails keep the original
        // endIndex. For an original [0,10): an unsplit piece [0,10) gets 1, a head [0,1) gets 2, a
        // tail [1,10) gets 3, and after a second split the middle [1,2) gets 4 while the new tail
        // [2,10) gets 3.
        for (int i = 0; i < originalBeans.size(); i++) {
            CapsuleBean origin = originalBeans.get(i);
            if (origin.beanType == 1) {
                // 遍历当前盒型，只处理有交集的部分
                for (int j = 0; j < beans.size(); j++) {
                    CapsuleBean presentBean = beans.get(j);

                    // 完整覆盖
                    if (presentBean.startIndex <= origin.startIndex
                            && presentBean.endIndex >= origin.endIndex) {
                        presentBean.cornerType = 1;
                    }

                    // 起始点相同
                    if (presentBean.startIndex == origin.startIndex
                            && presentBean.endIndex < origin.endIndex) {
                        presentBean.cornerType = 2;
                    }
                    // 结束点相同
                    if (presentBean.startIndex > origin.startIndex
                            && presentBean.endIndex == origin.endIndex) {
                        presentBean.cornerType = 3;
                    }
                    // 中间部分
                    if (presentBean.startIndex > origin.startIndex
                            && presentBean.endIndex < origin.endIndex) {
                        presentBean.cornerType = 4;
                    }
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CapsuleBean bean : beans) {
            if (bean.beanType == 0) {
                getPaint().setTextSize(getResources().getDimension(normalTextSizeRes));
                getPaint().setColor(getContext().getColor(normalTextColorRes));
                getPaint().setTypeface(
                        Typeface.create(getContext().getString(normalFontFamilyRes), Typeface.NORMAL));
            } else {
                Path path = new Path();
                RectF rectF = getBeanRect(bean);
                //绘制背景
                getPaint().setColor(getContext().getColor(clickEffectColorRes));

                // The radii arrays below give x/y pairs in the order top-left, top-right,
                // bottom-right, bottom-left, as Path.addRoundRect expects.
                float radius = toPixels(cornerRadiusDp);
                if (bean.cornerType == 1) {
                    //整个区域
                    path.addRoundRect(rectF,
                            new float[]{radius, radius, radius, radius, radius, radius, radius, radius},
                            Path.Direction.CW);
                    canvas.drawPath(path, getPaint());
                }
                // The start side is the left edge in LTR and the right edge in RTL, so a head
                // piece opens towards where its text begins.
                if (bean.cornerType == 2) {
                    //起始端为圆角
                    if (!isRtl) {
                        // 左上角和左下角是弧形
                        path.addRoundRect(rectF, new float[]{radius, radius, 0, 0, 0, 0, radius, radius},
                                Path.Direction.CW);
                    } else {
                        // 右上角和右下角是弧形
                        path.addRoundRect(rectF, new float[]{0, 0, radius, radius, radius, radius, 0, 0},
                                Path.Direction.CW);
                    }

                    canvas.drawPath(path, getPaint());
                }
                if (bean.cornerType == 3) {
                    //结束端为圆角
                    if (isRtl) {
                        // 左上角和左下角是弧形
                        path.addRoundRect(rectF, new float[]{radius, radius, 0, 0, 0, 0, radius, radius},
                                Path.Direction.CW);
                    } else {
                        // 右上角和右下角是弧形
                        path.addRoundRect(rectF, new float[]{0, 0, radius, radius, radius, radius, 0, 0},
                                Path.Direction.CW);
                    }
                    canvas.drawPath(path, getPaint());
                }
                if (bean.cornerType == 4) {
                    //四个角都为直角
                    path.addRoundRect(rectF, new float[]{0, 0, 0, 0, 0, 0, 0, 0}, Path.Direction.CW);
                    canvas.drawPath(path, getPaint());
                }

                getPaint().setTextSize(getResources().getDimension(selectedTextSizeRes));

                if (bean.getFlag() == 1) {
                    textColorRes = R.color.textColorTertiary;
                } else if (bean.getFlag() == 2) {
                    textColorRes = R.color.textColorPrimaryActivated;
                } else {
                    textColorRes = R.color.textColorPrimary;
                }
                getPaint().setColor(getContext().getColor(textColorRes));

                getPaint()
                        .setTypeface(Typeface.create(getContext().getString(selectedFontFamilyRes), Typeface.NORMAL));
            }

            float x = bean.left;
            float y = bean.top;

            // Text is inset by capsulePaddingH from left, or by innerPadding for a split tail in
            // LTR. In RTL the inset is always capsulePaddingH because the tail's reduced padding
            // lies on the right there.
            int dynamicPadding = toPixels(capsulePaddingH);
            if (bean.noWrap) {
                dynamicPadding = toPixels(innerPadding);
            }

            if (bean.beanType == 1) {
                if (isRtl) {
                    int paddingPx = toPixels(capsulePaddingH);
                    x += paddingPx;
                } else {
                    x += dynamicPadding;
                }
            }

            int len = bean.text.length();
            // Vertical centre of the line: top plus half the line height, truncated to whole
            // pixels; getBaselineOffset then moves the baseline so the glyphs are centred on it.
            float dy = y + (int) (toPixels(lineHeight) * 0.5);

            canvas.drawText(bean.text, 0, len, x, dy + getBaselineOffset(getPaint()), getPaint());
        }
    }

    /**
     * Offset from the vertical centre to the baseline. ascent is negative, so with ascent -30 and
     * descent 10 this gives 20 - 10 = 10, and the glyph box spans centre-20 to centre+20.
     */
    public static float getBaselineOffset(final Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (fm.descent - fm.ascent) / 2 - fm.descent;
    }

    /**
     * super.onMeasure must run first because splitLines reads getMeasuredWidth. The height is then
     * replaced with paddings + (lineCount + 1) line heights + lineCount spacings; with two lines
     * and default values that is 2*28 + 12 = 68dp plus padding. If anything throws, it is logged
     * and the view keeps the size from super.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            splitLines(0);
            updateBeanTypes();
            int totalHeight = toPixels(paddingTop + paddingBottom) + toPixels(lineHeight) * (lineCount + 1)
                    + toPixels(lineSpacing) * lineCount;

            setMeasuredDimension(getMeasuredWidth(), totalHeight);
        } catch (Throwable e) {
            LogUtil.error(TAG, new String[]{e.getMessage()});
        }
    }

    /**
     * Returning true on ACTION_DOWN keeps the gesture coming to this view, so ACTION_UP arrives.
     * On ACTION_UP the first capsule whose drawn background contains the point gets its listener
     * called, the view is redrawn and true is returned; a miss, including the transparent margin
     * between capsules, returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指触摸按下
                return true;
            case MotionEvent.ACTION_UP:
                // 手指触摸抬起
                final float x = event.getX();
                final float y = event.getY();
                for (CapsuleBean bean : this.beans) {
                    if (bean.beanType == 0) {
                        //普通文本不管
                        continue;
                    }
                    RectF rectF = getBeanRect(bean);
                    if (x >= rectF.left && x <= rectF.right) {
                        if (y >= rectF.top && y <= rectF.bottom) {
                            if (bean.clickListener != null) {
                                bean.clickListener.onBeanClick(bean);
                            }
                            invalidate();
                            return true;
                        }
                    }
                }
                break;
            default:
                return super.onTouchEvent(event);
        }
        return false;
    }

    /**
     * 刷新
     */
    public void refresh() {
        // requestLayout leads to onMeasure and splitLines, but processed beans are skipped, so
        // only pieces not yet placed get new positions.
        requestLayout();
        invalidate();
    }

    public final boolean isRtl() {
        // Direction comes from the configuration locale, not from the view's own layout direction.
        Locale locale = getContext().getResources().getConfiguration().locale;
        int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(locale);
        return layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 添加文本
     *
     * @param text 文本
     */
    public void addText(String text) {
        // Appends a plain fragment on the current line with no listener.
        addCapsule(text, false, 0, 0, null);
    }

    /**
     * 添加胶囊
     *
     * @param text          文本
     * @param isAdd         是否清空已有内容
     * @param traType       分行模式
     * @param customType    胶囊类型
     * @param extra         额外的数据
     * @param data          额外数据，类型自定义
     * @param customInt1    拓展存储
     * @param customInt2    拓展存储
     * @param clickListener 点击回调
     * @return 当前控件
     */
    public CapsuleTextView addCapsule(String text, boolean isAdd, int traType,
                                      int customType, int extra, Object data, int customInt1,
                                      int customInt2, CapsuleBeanClickListener clickListener) {
        // Null or empty text is ignored and nothing is added. This overload also stores extra,
        // data and both custom ints.
        if (TextUtils.isEmpty(text)) {
            return this;
        }

        CapsuleBean currentBean = new CapsuleBean(text);
        currentBean.setClickListener(clickListener);
        currentBean.tag = traType;
        currentBean.beanType = customType;
        currentBean.setExtra(extra);
        currentBean.setData(data);
        currentBean.customInt1 = customInt1;
        currentBean.customInt2 = customInt2;
        // Only the two lists are emptied here; clearBeans also resets currentX and lineCount, and
        // this path does not.
        if (isAdd) {
            beans.clear();
            originalBeans.clear();
        }
        if (beans.isEmpty() && originalBeans.isEmpty()) {
            // 第一个盒型：startIndex = 0
            currentBean.startIndex = 0;
            currentBean.endIndex = currentBean.text.length();
            beans.add(currentBean);

            // 给它复制一份，存起来
            originalBeans.add(new CapsuleBean(currentBean));
        } else {
            // The start is chained from the last original, not from beans, because split pieces in
            // beans carry altered endIndex values.
            CapsuleBean lastBean = originalBeans.get(originalBeans.size() - 1);
            int newStartIndex = lastBean.endIndex;
            currentBean.startIndex = newStartIndex;
            currentBean.endIndex = currentBean.startIndex + currentBean.text.length();
            beans.add(currentBean);

            // 给它也复制一份，存起来
            originalBeans.add(new CapsuleBean(currentBean));
        }
        return this;
    }

    /**
     * 添加胶囊
     *
     * @param text          文本
     * @param isAdd         是否清空已有内容
     * @param traType       分行模式
     * @param customType    胶囊类型
     * @param clickListener 点击回调
     * @return 当前控件
     */
    public CapsuleTextView addCapsule(String text, boolean isAdd, int traType,
                                      int customType, CapsuleBeanClickListener clickListener) {

        // Same append logic as the richer overloads, without extra, data or custom ints.
        if (TextUtils.isEmpty(text)) {
            return this;
        }

        CapsuleBean currentBean = new CapsuleBean(text);
        currentBean.setClickListener(clickListener);
        currentBean.tag = traType;
        currentBean.beanType = customType;

        if (isAdd) {
            beans.clear();
            originalBeans.clear();
        }
        if (beans.isEmpty() && originalBeans.isEmpty()) {
            // 第一个盒型：startIndex = 0
            currentBean.startIndex = 0;
            currentBean.endIndex = currentBean.text.length();
            beans.add(currentBean);

            // 给它复制一份，存起来
            originalBeans.add(new CapsuleBean(currentBean));
        } else {
            CapsuleBean lastBean = originalBeans.get(originalBeans.size() - 1);
            int newStartIndex = lastBean.endIndex;
            currentBean.startIndex = newStartIndex;
            currentBean.endIndex = currentBean.startIndex + currentBean.text.length();
            beans.add(currentBean);

            // 给它也复制一份，存起来
            originalBeans.add(new CapsuleBean(currentBean));
        }
        return this;
    }

    /**
     * 添加可点击的胶囊
     *
     * @param text          文本
     * @param data          额外数据，类型自定义
     * @param clickListener 点击回调
     * @return 当前控件
     */
    public CapsuleTextView addCapsule(String text, Object data, CapsuleBeanClickListener clickListener) {
        // Appends a capsule (beanType 1) on the current line with the given payload and listener.
        return addCapsule(text, false, 0, 1, 0, data, 0, 0, clickListener);
    }

    /**
     * 添加胶囊，可插入到最前面
     *
     * @param text          文本
     * @param isAdd         是否清空已有内容
     * @param traType       分行模式
     * @param customType    胶囊类型
     * @param isPrepend     是否插入到最前面
     * @param extra         额外的数据
     * @param data          额外数据，类型自定义
     * @param clickListener 点击回调
     * @return 当前控件
     */
    public CapsuleTextView addCapsule(String text, boolean isAdd, int traType,
                                      @TextType int customType, boolean isPrepend, int extra, Object data,
                                      CapsuleBeanClickListener clickListener) {
        // With isPrepend and a non-empty list, the new fragment is put first; otherwise it behaves
        // like the other overloads.
        if (TextUtils.isEmpty(text)) {
            return this;
        }

        CapsuleBean currentBean = new CapsuleBean(text);
        currentBean.setClickListener(clickListener);
        currentBean.tag = traType;
        currentBean.beanType = customType;
        currentBean.setExtra(extra);
        currentBean.setData(data);
        if (isAdd) {
            beans.clear();
            originalBeans.clear();
        }
        if (beans.isEmpty() && originalBeans.isEmpty()) {
            // 第一个盒型：startIndex = 0
            currentBean.startIndex = 0;
            currentBean.endIndex = currentBean.text.length();
            beans.add(currentBean);

            // 给它复制一份，存起来
            originalBeans.add(new CapsuleBean(currentBean));
        } else if (!isPrepend) {
            // 正序添加的形式
            CapsuleBean lastBean = originalBeans.get(originalBeans.size() - 1);
            int newStartIndex = lastBean.endIndex;
            currentBean.startIndex = newStartIndex;
            currentBean.endIndex = currentBean.startIndex + currentBean.text.length();
            beans.add(currentBean);

            originalBeans.add(new CapsuleBean(currentBean));
        } else {
            // 逆序添加，添加到第一位
            prependBeans.clear();
            prependOriginalBeans.clear();
            currentBean.startIndex = 0;
            currentBean.endIndex = currentBean.text.length();
            prependBeans.add(currentBean);
            prependOriginalBeans.add(new CapsuleBean(currentBean));

            // 重建整个列表
            prependBeans.addAll(beans);
            prependOriginalBeans.addAll(originalBeans);
            beans.clear();
            originalBeans.clear();
            // Replaces both lists with the new bean followed by the previous contents, in the same
            // order.
            beans.addAll(prependBeans);
            originalBeans.addAll(prependOriginalBeans);
        }
        return this;
    }

    /**
     * 添加胶囊
     *
     * @param text          文本
     * @param isAdd         是否清空已有内容
     * @param traType       分行模式
     * @param customType    胶囊类型
     * @param flag          状态类型
     * @param extra         额外的数据
     * @param data          额外数据，类型自定义
     * @param customInt1    拓展存储
     * @param customInt2    拓展存储
     * @param clickListener 点击回调
     * @return 当前控件
     */
    public CapsuleTextView addCapsule(String text, boolean isAdd, int traType,
                                      int customType, int flag, int extra, Object data,
                                      int customInt1, int customInt2,
                                      CapsuleBeanClickListener clickListener) {
        // Like the payload overload, but also records flag, which decides the capsule's text
        // colour in onDraw.
        if (TextUtils.isEmpty(text)) {
            return this;
        }

        CapsuleBean currentBean = new CapsuleBean(text);
        currentBean.setClickListener(clickListener);
        currentBean.tag = traType;
        currentBean.beanType = customType;
        currentBean.setExtra(extra);
        currentBean.setData(data);
        currentBean.customInt1 = customInt1;
        currentBean.customInt2 = customInt2;
        currentBean.flag = flag;
        if (isAdd) {
            beans.clear();
            originalBeans.clear();
        }
        if (beans.isEmpty() && originalBeans.isEmpty()) {
            // 第一个盒型：startIndex = 0
            currentBean.startIndex = 0;
            currentBean.endIndex = currentBean.text.length();
            beans.add(currentBean);

            // 给它复制一份，存起来
            originalBeans.add(new CapsuleBean(currentBean));
        } else {
            CapsuleBean lastBean = originalBeans.get(originalBeans.size() - 1);
            int newStartIndex = lastBean.endIndex;
            currentBean.startIndex = newStartIndex;
            currentBean.endIndex = currentBean.startIndex + currentBean.text.length();
            beans.add(currentBean);

            // 给它也复制一份，存起来
            originalBeans.add(new CapsuleBean(currentBean));
        }
        return this;
    }

    /**
     * 添加带禁止换行区间的胶囊
     *
     * @param text          文本
     * @param list          禁止换行的区间列表
     * @param isAdd         是否清空已有内容
     * @param traType       分行模式
     * @param customType    胶囊类型
     * @param extra         额外的数据
     * @param data          额外数据，类型自定义
     * @param customInt1    拓展存储
     * @param customInt2    拓展存储
     * @param clickListener 点击回调
     * @return 当前控件
     */
    public CapsuleTextView addCapsule(String text, List<NoWrapRange> list, boolean isAdd,
                                      int traType, int customType, int extra, Object data,
                                      int customInt1, int customInt2,
                                      CapsuleBeanClickListener clickListener) {
        // list is stored as given, positions relative to text; it must not be null, because
        // isBreakAllowed iterates it whenever this bean is tested for a break.
        if (TextUtils.isEmpty(text)) {
            return this;
        }

        CapsuleBean currentBean = new CapsuleBean(text);
        currentBean.setClickListener(clickListener);
        currentBean.tag = traType;
        currentBean.beanType = customType;
        currentBean.setExtra(extra);
        currentBean.setData(data);
        currentBean.customInt1 = customInt1;
        currentBean.customInt2 = customInt2;
        currentBean.setNoWrapRanges(list);
        if (isAdd) {
            beans.clear();
            originalBeans.clear();
        }
        if (beans.isEmpty() && originalBeans.isEmpty()) {
            // 第一个盒型：startIndex = 0
            currentBean.startIndex = 0;
            currentBean.endIndex = currentBean.text.length();
            beans.add(currentBean);

            // 给它复制一份，存起来
            originalBeans.add(new CapsuleBean(currentBean));
        } else {
            CapsuleBean lastBean = originalBeans.get(originalBeans.size() - 1);
            int newStartIndex = lastBean.endIndex;
            currentBean.startIndex = newStartIndex;
            currentBean.endIndex = currentBean.startIndex + currentBean.text.length();
            beans.add(currentBean);

            // 给它也复制一份，存起来
            originalBeans.add(new CapsuleBean(currentBean));
        }
        return this;
    }

    /**
     * 清除所有胶囊
     */
    public void clearBeans() {
        if (beans != null) {
            beans.clear();
        }

        if (originalBeans != null) {
            originalBeans.clear();
        }
        currentX = 0;
        lineCount = 0;
    }

    /**
     * Width of characters [x, y) plus padding: none for plain text, 2 * capsulePaddingH for a
     * capsule, and innerPadding + capsulePaddingH for a split tail. It sets only the paint's text
     * size, so the typeface is whatever the paint last had.
     */
    public final int measureBeanWidth(CapsuleBean capsuleBean, int x, int y) {
        if (capsuleBean.beanType == 0) {
            getPaint().setTextSize(getResources().getDimension(normalTextSizeRes));
            return (int) getPaint().measureText(capsuleBean.text, x, y);
        } else {
            getPaint().setTextSize(getResources().getDimension(selectedTextSizeRes));
            if (capsuleBean.noWrap) {
                return (int) getPaint().measureText(capsuleBean.text, x, y) + toPixels(innerPadding) + toPixels(
                        capsulePaddingH);
            } else {
                return (int) getPaint().measureText(capsuleBean.text, x, y) + toPixels(capsulePaddingH) * 2;
            }
        }
    }

    /**
     * Always measures as a capsule tail, whatever the bean's type; findSplitIndex and
     * findBreakIndex use it to ask whether a piece would fit on a fresh line.
     */
    public final int measureTextWidth(String text, int x, int y) {
        getPaint().setTextSize(getResources().getDimension(selectedTextSizeRes));
        return (int) getPaint().measureText(text, x, y) + toPixels(innerPadding) + toPixels(
                capsulePaddingH);
    }

    @NotNull
    public final RectF getBeanRect(CapsuleBean bean) {
        RectF rectF;
        if (bean.noWrap) {
            if (isRtl) {
                rectF = new RectF(bean.left + (float) toPixels(capsulePaddingH - innerPadding),
                        bean.top, bean.right, bean.bottom);
            } else {
                rectF = new RectF(bean.left, bean.top,
                        bean.right - (float) toPixels(capsulePaddingH - innerPadding), bean.bottom);
            }
        } else {
            rectF = new RectF(bean.left + (float) toPixels(capsulePaddingH - innerPadding), bean.top,
                    bean.right - (float) toPixels(capsulePaddingH - innerPadding), bean.bottom);
        }
        return rectF;
    }

    /**
     * Moves the break back to the last space at or before splitPoint in space-separated languages,
     * so a word is not cut: in "hello world foo" with splitPoint 8, the result is 5 and the head
     * keeps "hello ". splitPoint must be at most length - 2 because of the second substring.
     */
    public int findBreakIndex(String text, int splitPoint) {
        String currentLine = text.substring(0, splitPoint + 1);
        String lineToAdd = text.substring(0, splitPoint + 2);
        int lastSpaceIndex = splitPoint;

        // The loop also stops at once when the character right after splitPoint is a space,
        // because lineToAdd never changes.
        if (UxUtils.isSpaceDelimitedLanguage(getContext())) {
            while (!currentLine.endsWith(" ") && !lineToAdd.endsWith(" ")
                    && lastSpaceIndex > -1) {
                lastSpaceIndex--;
                currentLine = text.substring(0, lastSpaceIndex + 1);
            }
        }
        // No space found and the whole text fits a fresh line: 0 tells splitLines to move the
        // entire bean to the next line.
        if (lastSpaceIndex < 0 && measureTextWidth(text, 0, text.length()) < availableWidth) {
            lastSpaceIndex = 0;
        }
        // Still no usable space, or the language has no spaces: break mid-word at splitPoint.
        if (lastSpaceIndex <= -1) {
            // 没有找到空格，直接在拆分点断开
            lastSpaceIndex = splitPoint;
        }
        return lastSpaceIndex;
    }

    /**
     * Places unplaced beans in list order at currentX on line lineCount. When a bean overflows, it
     * scans backwards for a break allowed by isBreakAllowed, findSplitIndex and findBreakIndex. It
     * then inserts the remainder as a new bean, or moves the whole bean to the next line. After
     * any wrap it recurses with splitCount + 1 and abandons the current iteration; at
     * MAX_SPLIT_DEPTH no more wrapping is tried, so at most that many wraps happen per measure
     * pass.
     */
    public final void splitLines(int splitCount) {
        LogUtil.info(TAG, new String[]{"splitCapsule begin"});
        // 在View宽度变化之后，重新设置所有盒型的left/top偏移位置
        availableWidth =
                getMeasuredWidth() - toPixels(paddingStart) - toPixels(paddingEnd);
        // Inserting into beans invalidates this iterator, so the loop must break right after an
        // insertion, and the recursive call starts a fresh iteration.
        ListIterator<CapsuleBean> iterator = beans.listIterator();
        boolean shouldContinue = false;
        while (iterator.hasNext()) {
            final int position = iterator.nextIndex();
            CapsuleBean next = iterator.next();
            // 如果已经布局(设置了正确的leftX,topY)，直接跳过
            if (next.isProcessed) {
                continue;
            }

            // A forced line break: the line index grows, the cursor returns to the start edge, and
            // top and left are set here before the fit check below.
            if (next.tag == 1) {
                // 另起一行
                lineCount++;
                currentX = toPixels(paddingStart);//一开始位置起始在边缘
                // 设置当前盒型的top位置
                next.top = lineCount * toPixels(lineHeight) + toPixels(paddingTop)
                        + lineCount * toPixels(lineSpacing);
                next.bottom = next.top + toPixels(lineHeight);
                // 获取当前盒型的宽度
                int tempWidth = measureBeanWidth(next, 0, next.text.length());
                if (isRtl) {
                    next.left = availableWidth - currentX - tempWidth;
                } else {
                    next.left = currentX;
                }
            }
            LogUtil.info(TAG, new String[]{"next.text:" + next.text});
            boolean isBreak = false;
            // 是否需要进行智能拆分：未达到拆分次数上限且当前行放不下
            if (splitCount < MAX_SPLIT_DEPTH
                    && currentX + measureBeanWidth(next, 0, next.text.length()) > availableWidth) {
                // i is the index of the last character kept on the current line, tried from the
                // end backwards.
                int i = next.text.length() - 1;
                while (i >= 0) {
                    String currentStr = next.text.substring(0, i + 1);
                    int breakRealWidth = measureBeanWidth(next, 0, i + 1);
                    // No break point left: the whole bean moves to the next line unprocessed, and
                    // the recursive pass places it, or splits it again, from the start edge.
                    if (i == 0) {
                        currentX = toPixels(paddingStart);
                        lineCount++;
                        isBreak = true;
                        shouldContinue = true;
                        break;
                    }

                    boolean canSplit = CapsuleBean.canSplitAt(next, i);
                    // The prefix is too wide, or the line may not end here: step back past a
                    // trailing time or number, or by one character.
                    if (currentX + breakRealWidth >= availableWidth || !canSplit) {
                        //匹配分割规则,从倒数开始找
                        i = findSplitIndex(currentStr, i) - 1;
                        continue;
                    }

                    // Copied before next is changed, so the tail inherits listener, type, flag and
                    // payload but starts unprocessed.
                    CapsuleBean newNext = new CapsuleBean(next);
                    int rightIndex = findBreakIndex(next.text, i);
                    // A result of 0 means the whole bean should move down, handled after this
                    // block.
                    if (rightIndex != 0) {
                        String lineText = next.text.substring(rightIndex + 1);
                        next.text = next.text.substring(0, rightIndex + 1);

                        // 横向坐标递增
                        if (isRtl) {
                            next.left = availableWidth - currentX - breakRealWidth;
                        } else {
                            next.left = currentX;
                        }
                        // 当前盒型占有空间换行
                        next.top = lineCount * toPixels(lineHeight) + toPixels(paddingTop)
                                + lineCount * toPixels(lineSpacing);
                        // 布局这个盒子的底部位置
                        next.bottom = next.top + toPixels(lineHeight);
                        // The head's range shrinks to one index and the tail starts right after
                        // it, keeping the original endIndex; updateBeanTypes only needs this
                        // order.
                        next.endIndex = next.startIndex + 1;
                        next.right = next.left + breakRealWidth;
                        // 剩余部分作为新的盒型插入到后面
                        newNext.startIndex = next.endIndex;
                        newNext.text = lineText;
                        // canSplit is necessarily true here, so every tail is drawn with the
                        // smaller innerPadding on its start side.
                        newNext.noWrap = canSplit;
                        // The tail's text starts at 0 again, so its no-wrap ranges are computed
                        // afresh from lineText.
                        newNext.setNoWrapRanges(UxUtils.getNoWrapRanges(lineText));
                        // The head is marked processed below; the tail waits for the recursive
                        // pass, which starts it on the new line.
                        beans.add(position + 1, newNext);
                        currentX = toPixels(paddingStart);
                        lineCount++;
                        shouldContinue = true;
                        break;
                    }
                    isBreak = true;
                    currentX = toPixels(paddingStart);
                    lineCount++;
                    shouldContinue = true;
                    break;
                }
            } else {
                //加上这个字符串长度还是没超过，就正常显示就可以了
                if (next.tag == 1) {
                    currentX = toPixels(paddingStart);
                }
                // 设置当前盒型的leftX位置
                final int tempLeftX = currentX;
                next.left = tempLeftX;
                if (isRtl) {
                    // 获取当前盒型的宽度
                    int tempWidth = measureBeanWidth(next, 0, next.text.length());
                    next.left = availableWidth - tempLeftX - tempWidth;
                } else {
                    next.left = tempLeftX;
                }
                // 设置当前盒型的topY位置
                next.top = lineCount * toPixels(lineHeight) + toPixels(paddingTop)
                        + lineCount * toPixels(lineSpacing);
                // 布局这个盒子的底部位置
                next.bottom = next.top + toPixels(lineHeight);
                // The cursor advances by the full slot width, including padding, so the next bean
                // starts after this one's margin.
                currentX += measureBeanWidth(next, 0, next.text.length());
                next.right = next.left + measureBeanWidth(next, 0, next.text.length());
            }

            // A bean moved whole to the next line stays unprocessed so the recursive pass places
            // it.
            if (!isBreak) {
                //标记布局完成
                next.isProcessed = true;
            }

            // Any wrap changes lineCount and currentX for every later bean, so layout restarts on
            // the remaining unprocessed beans one level deeper.
            if (shouldContinue) {
                // 进入下一次递归，重新布局剩余的盒型
                splitLines(splitCount + 1);
                break;
            }
        }
    }

    /**
     * CapsuleBean 盒型点击事件回调
     */
    public interface CapsuleBeanClickListener {
        /**
         * Called on ACTION_UP with the tapped piece; a piece of a split capsule shares listener
         * and data with the other pieces through the copy constructor.
         */
        void onBeanClick(CapsuleBean capsuleBean);
    }
}
