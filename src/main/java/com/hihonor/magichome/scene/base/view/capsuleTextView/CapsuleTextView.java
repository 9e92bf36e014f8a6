/*
 * Lays out a run of text segments itself, some drawn as plain text and some as "capsules" with a
 * rounded background, and makes the capsules clickable. The appendText overloads add CapsuleBean
 * objects to capsuleBeanList, the working list that layout splits and repositions, and add copies
 * to rawCapsuleBeanList, which keeps each segment's original character range. onMeasure runs
 * splitCapsule(0), which places each bean line by line and splits any bean that overflows into a
 * piece plus a remainder bean inserted after it. It then runs splitCapsuleBg, which compares the
 * pieces with the raw ranges to choose each background's corner shape, and sets the height from
 * lineNum. onDraw paints backgrounds and text from the stored coordinates, and onTouchEvent
 * hit-tests the same background rectangles; commitText should follow appends so that measuring
 * happens again.
 */
package com.hihonor.magichome.scene.base.view.capsuleTextView;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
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
 * CapsuleTextView，支持富文本胶囊+文本的显示
 */
public class CapsuleTextView extends HwTextView {

    private static final String TAG = "CapsuleTextView";

    private static final int CAPSULE_TEXT = 1;

    private static final int NORMAL_TEXT = 0;

    private static final int NEED_NEW_LINE = 1;

    private static final int UNABLE_DEVICE = 1;

    //不折行+断行
    //不折行 左右均为无半径
    private static final int NO_RADIUS = 4;

    //断行 左半径 右无半径
    private static final int LEFT_RADIUS = 2;
    //断行 左无(半径) 右半径
    private static final int RIGHT_RADIUS = 3;
    //不断行 左右均有半径
    private static final int LEFT_AND_RIGHT_RADIUS = 1;

    //数字匹配
    private static final String RANGE_REGEX = "[0-9]+$";

    //英文匹配
    private static final String LETTER_REGEX = "[a-zA-Z]+$";

    //百分比匹配
    private static final String PERCENTAGE_REGEX = "^\\d+\\.?\\d{0,2}%$";

    //时间匹配
    private static final String TIME_REGEX = "([0-1]?[0-9]|2[0-3]):([0-5][0-9])-?$";

    /**
     * Compiled once and shared: TIME matches a trailing clock time such as "9:05" or "23:59-",
     * RANGE a trailing run of digits, LETTER a trailing run of ASCII letters, and PERCENTAGE a
     * whole text such as "85%" or "12.50%".
     */
    private static final Pattern TIME_PATTERN = Pattern.compile(TIME_REGEX);
    private static final Pattern RANGE_PATTERN = Pattern.compile(RANGE_REGEX);
    private static final Pattern PERCENTAGE_PATTERN = Pattern.compile(PERCENTAGE_REGEX);
    private static final Pattern LETTER_PATTERN = Pattern.compile(LETTER_REGEX);

    /**
     * Values for CapsuleBean.type. onDraw gives a background to any type other than NORMAL_TEXT,
     * but adds the capsule text padding only when the type equals CAPSULE_TEXT.
     */
    public @interface TextType {
        int NORMAL_TEXT = 0;    //默认类型 无胶囊背景 header

        int CAPSULE_TEXT = 1;   //胶囊背景 body
    }

    /**
     * Values for CapsuleBean.tag. In splitCapsule, NEED_NEW_LINE increments lineNum and resets
     * curLineWidth before the bean is placed, so a bean with this tag always starts a new line.
     */
    public @interface TextTag {
        int DEFAULT = 0;    //默认 不需要换行

        int NEED_NEW_LINE = 1;  //强制要求换行
    }

    /**
     * 显示Flag
     */
    public @interface Flag {

        /**
         * 当前设备不可用
         */
        int UNABLE_DEVICE = 1;

        /**
         * 数值为空
         */
        int EMPTY_VALUE = 2;
    }

    /**
     * text上下padding
     */
    private final int tvPaddingTop = 0;

    /**
     * All padding, height and spacing fields in this class are in dp and pass through dp2px where
     * they are used; textViewWidth subtracts the start and end padding from the measured width.
     */
    private final int tvPaddingBottom = 0;

    //text 左右padding
    private final int tvPaddingStart = 0;
    private int tvPaddingEnd = 0;

    //行间距
    private int tvLineSpacing = 12;

    // 行高
    private int tvLineHeight = 28;

    //胶囊背景颜色
    private int capsuleBgColorId = R.color.clickEffectColor;

    //胶囊背景圆角
    private int capsuleBgR = 14;

    //普通文本字号、颜色、字重
    private int normalTextSizeId = R.dimen.textSizeBody2;
    /**
     * Normal text color and weight are fixed here. init can override only the normal text size,
     * through the normalTextSize attribute.
     */
    private int normalTextColorId = R.color.textColorPrimary;
    private int normalTextWeightId = R.string.magic_text_font_family_regular;

    // 胶囊背景文字颜色
    private int capsuleTextColorId = normalTextColorId;
    /**
     * Capsule text starts with the normal size and color ids. onDraw reassigns capsuleTextColorId
     * from each capsule's flag before drawing it, so the color read in init is replaced once a
     * capsule is drawn.
     */
    private int capsuleTextSizeId = normalTextSizeId;

    //字重加粗
    private int capsuleTextWeightId = R.string.magic_text_font_family_medium;

    //胶囊间距
    private final int capsuleBetweenNormal = 22;

    //胶囊包裹文字的左右padding
    private final int capsulePaddingOnBg = 14;

    /**
     * Set once in init from the locale in the resources configuration. When true, splitCapsule
     * measures left positions from the right edge and onDraw mirrors the corner radii.
     */
    private boolean isRTL;

    //当前行宽
    private int curLineWidth;

    //最大递归切分次数
    private static int splitCapsuleMax = 16;

    //胶囊测量 行数 从0开始
    private int lineNum;

    /**
     * Pixel width available for one line, recomputed at the start of every splitCapsule call.
     * setLineByNum and analyseLanguages read it, so their results depend on the last layout pass.
     */
    private int textViewWidth;

    //胶囊列表
    private List<CapsuleBean> capsuleBeanList = new ArrayList<>();

    //初始数据胶囊列表
    private List<CapsuleBean> rawCapsuleBeanList = new ArrayList<>();

    //临时列表
    private final List<CapsuleBean> tempCapsuleBeanList = new ArrayList<>();
    /**
     * Scratch lists used only by the insert-first path of appendText, which fills them, copies
     * them back and clears them within one call.
     */
    private final List<CapsuleBean> tempRawCapsuleBeanList = new ArrayList<>();

    /**
     * Time of the last click passed to a listener. It is shared by all capsules, so any two
     * accepted clicks are more than 500 ms apart.
     */
    private long mLastClickTime = 0;

    /**
     * With no attributes, init only computes isRTL, and all style ids keep their defaults.
     */
    public CapsuleTextView(@NonNull Context context) {
        super(context);
        init(null);
    }

    /**
     * Constructors used when the view is created from layout XML; the attributes can override the
     * capsule colors, weight and sizes.
     */
    public CapsuleTextView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CapsuleTextView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Resolves the string resource and appends it as plain, non-capsule text with no listener.
     */
    public void appendText(int resId) {
        String text = StringUtil.getLocalizedString(getContext(), resId);
        appendText(text);
    }

    /**
     * Goes through the five-argument overload, which fills position, object, id and operType with
     * their zero or null defaults.
     */
    public void appendText(String text) {
        appendText(text, false, CapsuleTextView.TextTag.DEFAULT, CapsuleTextView.TextType.NORMAL_TEXT, null);
    }

    /**
     * Appends a clickable capsule that carries obj as its payload; position, id and operType are
     * 0.
     */
    public void appendText(String text, Object object, CapsuleBeanClickListener clickListener) {
        appendText(text, false, CapsuleTextView.TextTag.DEFAULT, CapsuleTextView.TextType.CAPSULE_TEXT, 0,
            object, 0, 0, clickListener);
    }

    /**
     * 描述: 添加文本，可选择插入到最前面
     *
     * @param isNewCapsule  是否清空已有内容后再添加
     * @param isInsertFirst 是否插入到列表最前面
     */
    public CapsuleTextView appendText(String text, boolean isNewCapsule, int tag, @TextType int type,
        boolean isInsertFirst, int position, Object obj, CapsuleBeanClickListener clickListener) {
        // Empty or null text adds nothing, and the view is returned so that calls can be chained.
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        CapsuleBean capsuleBean = new CapsuleBean(text);
        capsuleBean.clickListener = clickListener;
        capsuleBean.tag = tag;
        capsuleBean.type = type;
        capsuleBean.position = position;
        capsuleBean.object = obj;
        // Clearing both lists makes the new bean start at offset 0, as the first bean of a fresh
        // sequence.
        if (isNewCapsule) {
            capsuleBeanList.clear();
            rawCapsuleBeanList.clear();
        }
        // start and end are offsets into the concatenation of all appended texts; splitCapsuleBg
        // compares these ranges to match split pieces with their raw segment.
        if (capsuleBeanList.isEmpty() && rawCapsuleBeanList.isEmpty()) {
            capsuleBean.start = 0;
            capsuleBean.end = capsuleBean.text.length();
            capsuleBeanList.add(capsuleBean);
            rawCapsuleBeanList.add(new CapsuleBean(capsuleBean));
        } else if (!isInsertFirst) {
            // Appending continues from the last raw bean's end, so ranges are contiguous. Example:
            // appending "ab" and then "cde" gives [0, 2) and [2, 5).
            CapsuleBean lastCapsuleBean = rawCapsuleBeanList.get(rawCapsuleBeanList.size() - 1);
            capsuleBean.start = lastCapsuleBean.end;
            capsuleBean.end = capsuleBean.start + capsuleBean.text.length();
            capsuleBeanList.add(capsuleBean);
            rawCapsuleBeanList.add(new CapsuleBean(capsuleBean));
        } else {
            // Insert-first places the new bean at index 0 with range [0, length). The beans
            // already in the lists keep their existing offsets; only the order of the lists
            // changes. This overload also leaves id and operType at 0.
            capsuleBean.start = 0;
            capsuleBean.end = capsuleBean.text.length();
            tempCapsuleBeanList.add(capsuleBean);
            tempRawCapsuleBeanList.add(new CapsuleBean(capsuleBean));
            tempCapsuleBeanList.addAll(capsuleBeanList);
            tempRawCapsuleBeanList.addAll(rawCapsuleBeanList);
            capsuleBeanList.clear();
            rawCapsuleBeanList.clear();
            capsuleBeanList.addAll(tempCapsuleBeanList);
            rawCapsuleBeanList.addAll(tempRawCapsuleBeanList);
            tempCapsuleBeanList.clear();
            tempRawCapsuleBeanList.clear();
        }
        return this;
    }

    /**
     * The bean built here is used only to read the default values of position (0), object (null),
     * id (0) and operType (0), because its constructor sets nothing but text.
     */
    public CapsuleTextView appendText(String text, boolean isNewCapsule, int tag, @TextType int type, CapsuleBeanClickListener clickListener) {
        CapsuleBean capsuleBean = new CapsuleBean(text);
        return appendText(text, isNewCapsule, tag, type, capsuleBean.position, capsuleBean.object, capsuleBean.id, capsuleBean.operType, clickListener);
    }

    /**
     * Core append for unflagged segments. The bean is built and then handed to add2CacheList,
     * which assigns its offsets and stores it in both lists.
     */
    public CapsuleTextView appendText(String text, boolean isNewCapsule, int tag, @TextType int type, int position,
        Object obj, int id, int operType, CapsuleBeanClickListener clickListener) {
        if (StringUtil.isNotEmpty(text)) {
            CapsuleBean capsuleBean = new CapsuleBean(text);
            capsuleBean.setListener(clickListener);
            capsuleBean.tag = tag;
            capsuleBean.type = type;
            capsuleBean.position = position;
            capsuleBean.setObject(obj);
            capsuleBean.id = id;
            capsuleBean.operType = operType;

            // Offsets are assigned only inside add2CacheList, so the fields set above are already
            // in place when the raw copy is made.
            add2CacheList(isNewCapsule, capsuleBean);
        }
        return this;
    }

    /**
     * Same as the overload above, plus a Flag value that onDraw uses to pick the capsule text
     * color.
     */
    public CapsuleTextView appendText(String text, boolean isNewCapsule, int tag, @TextType int type, int position,
        Object obj, int id, int operType, @Flag int flag, CapsuleBeanClickListener clickListener) {
        if (StringUtil.isNotEmpty(text)) {
            CapsuleBean capsuleBean = new CapsuleBean(text);
            capsuleBean.setListener(clickListener);
            capsuleBean.tag = tag;
            capsuleBean.flag = flag;
            capsuleBean.type = type;
            capsuleBean.position = position;
            capsuleBean.setObject(obj);
            capsuleBean.id = id;
            capsuleBean.operType = operType;

            add2CacheList(isNewCapsule, capsuleBean);
        }
        return this;
    }

    /**
     * 描述: 添加到缓存内列表
     *
     * @param isNewCapsule 是否清空已有内容后再添加
     * @param capsuleBean  实体类
     */
    private void add2CacheList(boolean isNewCapsule, @NonNull CapsuleBean capsuleBean) {
        // Clearing first turns the call into the start of a new sequence, so the bean gets offset
        // 0 below.
        if (isNewCapsule) {
            capsuleBeanList.clear();
            rawCapsuleBeanList.clear();
        }
        if (capsuleBeanList.isEmpty() && rawCapsuleBeanList.isEmpty()) {
            capsuleBean.start = 0;
        } else {
            // Chains from the last raw bean rather than from the working list, because
            // splitCapsule may have cut the working beans and changed their end values.
            CapsuleBean lastCapsuleBean = rawCapsuleBeanList.get(rawCapsuleBeanList.size() - 1);
            capsuleBean.start = lastCapsuleBean.end;
        }
        capsuleBean.end = capsuleBean.start + capsuleBean.text.length();
        capsuleBeanList.add(capsuleBean);
        // The working list holds the bean itself, which layout will mutate, and the raw list holds
        // a copy. The copy constructor leaves out noWrapRangeList, visited, category, order and
        // isBreakLine.
        rawCapsuleBeanList.add(new CapsuleBean(capsuleBean));
    }

    /**
     * Like the basic overload, but the caller supplies ranges of this text that splitCapsule must
     * not break inside; fromIdx and toIdx are inclusive indices into text.
     */
    public CapsuleTextView appendText(String text, List<NoWrapRange> noWrapRangeList, boolean isNewCapsule, int tag, @TextType int type, int position,
        Object obj, int id, int operType, CapsuleBeanClickListener clickListener) {
        if (StringUtil.isNotEmpty(text)) {
            CapsuleBean capsuleBean = new CapsuleBean(text);
            capsuleBean.setListener(clickListener);
            capsuleBean.tag = tag;
            capsuleBean.type = type;
            capsuleBean.position = position;
            capsuleBean.setObject(obj);
            capsuleBean.id = id;
            capsuleBean.operType = operType;
            // The list reference is stored as given. If it is null, canBeBreak's loop throws
            // inside its try block, so every position that is not punctuation counts as breakable.
            capsuleBean.setNoWrapRangeList(noWrapRangeList);

            add2CacheList(isNewCapsule, capsuleBean);
        }
        return this;
    }

    /**
     * Same fields as the flagged overload above, with flag taking the fifth position instead of
     * the ninth.
     */
    public CapsuleTextView appendText(String text, boolean isNewCapsule, int tag, @TextType int type, @Flag int flag, int position,
        Object obj, int id, int operType, CapsuleBeanClickListener clickListener) {
        if (StringUtil.isNotEmpty(text)) {
            CapsuleBean capsuleBean = new CapsuleBean(text);
            capsuleBean.setListener(clickListener);
            capsuleBean.tag = tag;
            capsuleBean.type = type;
            capsuleBean.position = position;
            capsuleBean.setObject(obj);
            capsuleBean.id = id;
            capsuleBean.operType = operType;
            capsuleBean.flag = flag;

            add2CacheList(isNewCapsule, capsuleBean);
        }
        return this;
    }

    /**
     * 存放不折行的区间
     */
    public static class NoWrapRange {
        /**
         * Indices are relative to the owning bean's text and inclusive at both ends; canBeBreak
         * allows a break after fromIdx but refuses one after any later index up to toIdx.
         */
        private int fromIdx; // 不折行开始索引，指向第一个不折行的字符
        private int toIdx;   // 不折行结束索引，指向最后一个不折行的字符

        /**
         * True for ranges built by getWordRange from spaces; canBeBreak ignores these ranges when
         * UxUtils.isChineseLocale() is true. content holds the covered substring.
         */
        private boolean isWordBreak;
        private String content;

        public int getFromIdx() {
            return fromIdx;
        }

        public void setFromIdx(int fromIdx) {
            this.fromIdx = fromIdx;
        }

        public int getToIdx() {
            return toIdx;
        }

        public void setToIdx(int toIdx) {
            this.toIdx = toIdx;
        }

        public boolean isWordBreak() {
            return isWordBreak;
        }

        public void setWordBreak(boolean wordBreak) {
            isWordBreak = wordBreak;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * 胶囊实体类 尽可能塞数据
     */
    public static class CapsuleBean implements Cloneable {
        /**
         * Set on the remainder bean created by a split. A bean with this flag is measured with 14
         * dp plus 22 dp of padding instead of 2 × 22 dp, and its background is inset only on the
         * end side.
         */
        boolean isBreakLine; // 胶囊最后一个是否是断行类型

        /**
         * Not read by any layout or drawing code in this class; it takes part in equals and
         * hashCode and has a getter and a setter.
         */
        int order;   //主要用于排序

        /**
         * One of LEFT_AND_RIGHT_RADIUS, LEFT_RADIUS, RIGHT_RADIUS or NO_RADIUS, set by
         * splitCapsuleBg. If it stays 0, onDraw draws no background for that bean.
         */
        int category;    //背景圆角类型

        /**
         * Each bean starts with its own empty list; the copy constructor does not copy it, and a
         * split gives the remainder a word-based list built from its own text.
         */
        private List<NoWrapRange> noWrapRangeList = new ArrayList<>();

        /**
         * Set once splitCapsule has placed the bean; later recursive passes skip visited beans and
         * keep their coordinates.
         */
        boolean visited;    //胶囊是否已访问

        /**
         * Character range in the concatenated text, used only by splitCapsuleBg. The first piece
         * of a split gets end = start + 1, and the remainder keeps the original end.
         */
        int start;
        int end;
        @TextType
        int type; // 0 无气泡，1有气泡
        @TextTag
        int tag;
        @Flag
        int flag; //0代表正常，1代表禁用

        int position;

        /**
         * Pixel bounds from splitCapsule. top and bottom span one line height, and right is left
         * plus the width from getCapsuleWidth; onDraw and onTouchEvent both read them.
         */
        float left;
        float right;
        float top;
        float bottom;

        int id; //唯一id
        int operType; //操作类型

        String text;
        CapsuleBeanClickListener clickListener;
        Object object;

        public CapsuleBean(String text) {
            this.text = text;
        }

        /**
         * Copies the position, payload, listener and identity fields. noWrapRangeList, visited,
         * category, order and isBreakLine start at their defaults, so a copy is treated as
         * unplaced and has no explicit no-wrap ranges.
         */
        public CapsuleBean(CapsuleBean bean) {
            this.start = bean.start;
            this.end = bean.end;
            this.type = bean.type;
            this.left = bean.left;
            this.right = bean.right;
            this.top = bean.top;
            this.bottom = bean.bottom;
            this.text = bean.text;
            this.clickListener = bean.clickListener;
            this.tag = bean.tag;
            this.position = bean.position;
            this.object = bean.object;
            this.id = bean.id;
            this.operType = bean.operType;
            this.flag = bean.flag;
        }

        /**
         * Capsule里某个字符处是否可换行
         *
         * @param wap 包含一段文字的对象
         * @param idx 字符的索引
         * @return 是否可换行
         */
        public static boolean isBreakableAt(CapsuleBean wap, int idx) {
            // Entry point used by splitCapsule, which passes the index of the last character that
            // would stay on the current line.
            return wap.canBeBreak(idx);
        }

        /**
         * Tells whether a line may end after the character at idx; idx must lie inside text. A
         * break is refused at one of ，。,.！!. Ranges are checked in list order, and the first that
         * covers idx decides: idx equal to fromIdx is allowed, idx in (fromIdx, toIdx] is refused.
         * When UxUtils.isChineseLocale() is true, word ranges (isWordBreak) are skipped. Any exception is logged
         * and the position counts as breakable.
         */
        private boolean canBeBreak(int idx) {
            boolean b = UxUtils.isChineseLocale();
            // This substring runs before the try block, so an idx outside the text throws to the
            // caller instead of being logged.
            String checkStr = text.substring(idx, idx + 1);

            try {
                // Matches a single full-width or ASCII comma, period or exclamation mark, so a
                // break never falls right after punctuation.
                Pattern p = Pattern.compile("^[，。,.！!]+$");
                Matcher isShortMatcher = p.matcher(checkStr);
                if (isShortMatcher.find()) {
                    return false;
                }
                // Order matters: the first range that either starts at idx or covers it decides
                // the result, and later ranges are not consulted.
                for (NoWrapRange noWrapRange : getNoWrapRangeList()) {
                    if (b && noWrapRange.isWordBreak()) {
                        continue;
                    }
                    int fromIdx = noWrapRange.getFromIdx();
                    int toIdx = noWrapRange.getToIdx();

                    //1.不折行区间开头的位置可折行
                    if (idx == fromIdx) {
                        return true;
                    }

                    //2.中间位置
                    if (idx > fromIdx && idx <= toIdx) {
                        return false;
                    }
                }
            } catch (Exception e) {
                LogUtil.F(TAG, e.getMessage());
            }
            //3.全不匹配中 走这里
            return true;
        }

        /**
         * Adds an explicit (non-word) range to the current list. Both indices are inclusive, so
         * (2, 5) allows a break after index 2 and refuses one after indices 3 to 5.
         */
        public void addNoWrapRange(int fromIdx, int toIdx) {
            CapsuleTextView.NoWrapRange noWrapRange = new CapsuleTextView.NoWrapRange();
            noWrapRange.setFromIdx(fromIdx);
            noWrapRange.setToIdx(toIdx);
            getNoWrapRangeList().add(noWrapRange);
        }

        @NotNull
        @Override
        public Object clone() throws CloneNotSupportedException {
            // Object.clone copies field by field, so the clone shares noWrapRangeList, the
            // listener and the payload object with this bean.
            return (CapsuleBean)super.clone();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            CapsuleBean bean = (CapsuleBean)o;
            // Compares layout state as well as content, with a 1e-7 tolerance on the float bounds.
            // The result for a bean changes once splitCapsule sets visited and the bounds;
            // noWrapRangeList and isBreakLine are not compared.
            if (tag != bean.tag||
                visited != bean.visited||
                start != bean.start||
                end != bean.end||
                type != bean.type||
                flag != bean.flag||
                !(Math.abs(left-bean.left) < 0.0000001) ||
                !(Math.abs(right-bean.right) < 0.0000001) ||
                !(Math.abs(top-bean.top) < 0.0000001) ||
                !(Math.abs(bottom-bean.bottom) < 0.0000001) ||
                !Objects.equals(text,bean.text) ||
                category != bean.category ||
                position != bean.position ||
                id != bean.id ||
                operType != bean.operType ||
                order != bean.order ||
                !Objects.equals(clickListener, bean.clickListener) ||
                !Objects.equals(object, bean.object)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Hashes the same fields that equals compares, then multiplies the result by 31.
            return Objects.hash(clickListener,tag,visited,start,end,type,flag,left,right,top,bottom,text,category,position,object,id,operType,order) * 31;
        }

        public int getFlag() {
            return flag;
        }

        public int getId() {
            return id;
        }

        public List<NoWrapRange> getNoWrapRangeList() {
            return noWrapRangeList;
        }

        public Object getObject() {
            return object;
        }

        public int getOperType() {
            return operType;
        }

        public int getOrder() {
            return order;
        }

        public int getPosition() {
            return position;
        }

        public String getText() {
            return text;
        }

        public void setListener(CapsuleBeanClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Replaces the list reference rather than adding to it; splitCapsule uses this to give a
         * remainder bean its word ranges.
         */
        public void setNoWrapRangeList(List<NoWrapRange> noWrapRangeList) {
            this.noWrapRangeList = noWrapRangeList;
        }

        public void setObject(Object object) {
            this.object = object;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Splits lineStr into space-separated words, one isWordBreak range per word. Example: "ab  cd"
     * gives [0, 1] "ab" and [4, 5] "cd". An empty string gives one range [0, -1], and trailing
     * spaces add one empty range whose toIdx is one less than its fromIdx.
     */
    private List<NoWrapRange> getWordRange(String lineStr) {
        List<NoWrapRange> noWrapRangeList = new ArrayList<>();
        if (lineStr == null) {
            return noWrapRangeList;
        }
        int lenth = lineStr.length();
        // Each call consumes leading spaces and then one word, and returns the index just after
        // that word; the loop continues until the end of the string.
        int idx = getWordRange(lineStr, noWrapRangeList, 0);
        while (idx < lenth) {
            idx = getWordRange(lineStr, noWrapRangeList, idx);
        }
        return noWrapRangeList;
    }

    /**
     * Scans from idx: first past any spaces, then to the next space or the end. It always adds
     * exactly one range, even when nothing but spaces remained.
     */
    private int getWordRange(String lineStr, List<NoWrapRange> noWrapRangeList, int idx) {
        int lenth = lineStr.length();
        while (idx < lenth && lineStr.substring(idx, idx + 1).equalsIgnoreCase(" ")) {
            ++idx;
        }
        int startIdx = idx;
        while (idx < lenth && !lineStr.substring(idx, idx + 1).equalsIgnoreCase(
            " ")) {
            ++idx;
        }

        NoWrapRange noWrapRange = new NoWrapRange();
        noWrapRange.setWordBreak(true);
        noWrapRange.setFromIdx(startIdx);
        // toIdx is the last character of the word, so it is inclusive, which matches how
        // canBeBreak checks ranges.
        noWrapRange.setToIdx(idx - 1);
        noWrapRange.setContent(lineStr.substring(startIdx, idx));

        noWrapRangeList.add(noWrapRange);
        return idx;
    }

    // target：需要匹配的值
    private int setLineByNum(String target, int initNum) {
        // Moves a break index back so that a trailing time, number or word is not cut. target is
        // text[0..initNum], and the result is at least 1; the caller then tests the index one
        // before the result.
        int minBreakIndex = 1;
        int breakIndex = initNum;
        try {
            Matcher matcher_time = TIME_PATTERN.matcher(target);
            if (matcher_time.find()) {
                String timeContents = matcher_time.group();
                // Example: "at 9:05" with initNum 6 matches "9:05" (length 4), giving 6 - 4 + 1 =
                // 3. The digit check below can then shorten it further, because "05" also ends the
                // target.
                breakIndex = breakIndex - timeContents.length() + 1;
                LogUtil.o(TAG, "splitCapsule matcher_time: target = " + timeContents + ", i = " + breakIndex);
            }
            Matcher matcher_range = RANGE_PATTERN.matcher(target);
            Matcher matcher_letter = LETTER_PATTERN.matcher(target);
            String getContents;
            if (matcher_range.find()) {
                getContents = matcher_range.group();
                // A trailing digit run is kept whole only if it would fit on a line by itself, as
                // measured with capsule padding by getStringWidth; a longer run is allowed to
                // break.
                if (getStringWidth(getContents, 0, getContents.length()) < textViewWidth) {
                    breakIndex = breakIndex - getContents.length() + 1;
                    LogUtil.o(TAG, "splitCapsule matcher_range: target = " + getContents + ", i = " + breakIndex);
                }
            } else if (matcher_letter.find()) {
                // Example: "ab cd" with initNum 4 matches "cd", giving 4 - 2 + 1 = 3, so the
                // caller next tests index 2, the space.
                getContents = matcher_letter.group();
                breakIndex = breakIndex - getContents.length() + 1;
                LogUtil.o(TAG, "splitCapsule matcher_letter: target = " + getContents + ", i = " + breakIndex);
            }
        } catch (IllegalArgumentException e) {
            LogUtil.F(TAG, "Invalid group reference in regex: " + e.getMessage());
        }
        // Example: "abcd" with initNum 3 gives 3 - 4 + 1 = 0, which is clamped to 1. The caller
        // then reaches i == 0 and moves the whole bean to the next line instead of cutting the
        // word.
        return breakIndex > minBreakIndex ? breakIndex : minBreakIndex;
    }

    private void splitCapsule(int times) {
        LogUtil.o(TAG, "splitCapsule begin");
        // Uses the width from the current measure pass, so this must run after super.onMeasure.
        textViewWidth = getMeasuredWidth() - dp2px(tvPaddingStart) - dp2px(tvPaddingEnd);

        boolean needToRecurse = false;
        // The list can grow during this loop when a remainder is inserted, but each insertion is
        // followed by the recursive call and a break, so this iterator is never advanced after the
        // list changes.
        for (ListIterator<CapsuleBean> it = capsuleBeanList.listIterator(); it.hasNext(); ) {
            int listIndex = it.nextIndex();
            CapsuleBean next = it.next();

            // Each recursion restarts from the head of the list; placed beans are skipped, and
            // lineNum and curLineWidth carry the position over from the previous pass.
            if (next.visited) {
                continue;
            }

            if (next.tag == CapsuleTextView.TextTag.NEED_NEW_LINE) {
                lineNum++;
                curLineWidth = dp2px(tvPaddingStart);
                next.top = lineNum * dp2px(tvLineHeight) + dp2px(tvPaddingTop) + lineNum * dp2px(tvLineSpacing);
                next.bottom = next.top + dp2px(tvLineHeight);

                int nextWidth = getCapsuleWidth(next, 0, next.text.length());

                // In RTL the bean's left edge is found by measuring curLineWidth plus the bean's
                // width in from the right edge.
                if (isRTL) {
                    next.left = textViewWidth - curLineWidth - nextWidth;
                } else {
                    next.left = curLineWidth;
                }
            }

            LogUtil.o(TAG, "next.text:" + next.text);

            //胶囊处理完毕后标记为已访问
            boolean isRealVisited = true;

            // Only beans that overflow the rest of the line are split or moved. After
            // splitCapsuleMax recursive passes, overflowing beans go to the else branch and are
            // placed as they are.
            if (times < splitCapsuleMax && getCapsuleWidth(next, 0, next.text.length()) + curLineWidth > textViewWidth) {
                /*
                 * 下面代码目的是需要保证单位和百分比始终和数字显示在同一行
                 */
                Matcher isPercentageStr = PERCENTAGE_PATTERN.matcher(next.text);
                // A percentage is never split; the whole bean moves down a line and the next pass
                // places it. If it is wider than a full line, each pass moves it down one more
                // line until times reaches splitCapsuleMax.
                if (isPercentageStr.find()) {
                    // 放一行
                    curLineWidth = dp2px(tvPaddingStart);
                    lineNum++;
                    isRealVisited = false;
                    needToRecurse = true;
                } else {
                    //按字符的个数循环
                    for (int i = next.text.length() - 1; i >= 0; ) {
                        int nextWidth = getCapsuleWidth(next, 0, i + 1);
                        // No acceptable break point was found in the prefix, so the whole bean
                        // moves to a fresh line and is revisited in the next pass without being
                        // marked visited.
                        if (i == 0) {
                            curLineWidth = dp2px(tvPaddingStart);
                            lineNum++;
                            isRealVisited = false;
                            needToRecurse = true;
                            break;
                        }
                        // Whether a line may end after index i, decided by punctuation and the
                        // bean's no-wrap ranges.
                        boolean isBreak = CapsuleBean.isBreakableAt(next, i);

                        /*
                         * 当前行放得下且可断行时，切分胶囊，剩余部分放到下一行
                         */
                        if (curLineWidth + nextWidth < textViewWidth && isBreak) {
                            CapsuleBean newCapsuleBean = new CapsuleBean(next);
                            int toIndex = i;

                            // In space-delimited languages the break is pulled back to a space. A
                            // result of 0 means the whole text should move to the next line.
                            toIndex = analyseLanguages(next.text, toIndex);

                            if (toIndex == 0) {
                                curLineWidth = dp2px(tvPaddingStart);
                                lineNum++;
                                isRealVisited = false;
                                needToRecurse = true;
                                break;
                            }
                            // next keeps characters 0 to toIndex on this line; everything after
                            // toIndex becomes the remainder bean's text.
                            String newStr = next.text.substring(toIndex + 1);
                            next.text = next.text.substring(0, toIndex + 1);

                            //修改自己宽 左右
                            if (isRTL) {
                                next.left = textViewWidth - curLineWidth - nextWidth;
                            } else {
                                //起始起点宽
                                next.left = curLineWidth;
                            }
                            next.top = lineNum * dp2px(tvLineHeight) + dp2px(tvPaddingTop) + lineNum * dp2px(tvLineSpacing);
                            next.bottom = next.top + dp2px(tvLineHeight);

                            // With end = start + 1, splitCapsuleBg sees a piece that starts with
                            // the raw segment but ends before it, which gives LEFT_RADIUS, or
                            // NO_RADIUS if the piece is itself a remainder. The remainder keeps
                            // the original end and gets RIGHT_RADIUS.
                            next.end = next.start + 1;
                            next.right = next.left + nextWidth;

                            //新的初始数据
                            newCapsuleBean.start = next.end;
                            newCapsuleBean.text = newStr;

                            // isBreak is always true on this path, so every remainder uses the
                            // break-line width and inset rules.
                            newCapsuleBean.isBreakLine = isBreak;

                            // The remainder gets word ranges built from its own text, because the
                            // caller's explicit ranges were indexed against the full original
                            // text.
                            List<CapsuleTextView.NoWrapRange> newWordRangeList = getWordRange(newCapsuleBean.text);
                            newCapsuleBean.setNoWrapRangeList(newWordRangeList);

                            // Inserted directly after the piece, so the next pass meets it first
                            // among the unvisited beans, and it starts on the new line set below.
                            capsuleBeanList.add(listIndex + 1, newCapsuleBean);
                            curLineWidth = dp2px(tvPaddingStart);
                            lineNum++;

                            needToRecurse = true;
                            break;
                        }
                        //按时间、数字、字母回退断行位置
                        i = setLineByNum(next.text.substring(0, i + 1), i) - 1;
                    }
                }
            } else {

                // Beans that fit, and all beans once the recursion limit is reached, are placed at
                // the current pen position and advance it by their width.
                if (next.tag == CapsuleTextView.TextTag.NEED_NEW_LINE) {
                    //换行
                    curLineWidth = dp2px(tvPaddingStart);
                }

                //换行后
                next.left = curLineWidth;

                // Mirrors the placement in RTL by measuring from the right edge of the line.
                if (isRTL) {
                    next.left = textViewWidth - curLineWidth - getCapsuleWidth(next, 0, next.text.length());
                } else {
                    next.left = curLineWidth;
                }

                // Same line-top formula as above, using the current lineNum.
                next.top = lineNum * dp2px(tvLineHeight) + dp2px(tvPaddingTop) + lineNum * dp2px(tvLineSpacing);
                next.bottom = next.top + dp2px(tvLineHeight);

                //累计宽不断扩大
                curLineWidth = curLineWidth + getCapsuleWidth(next, 0, next.text.length());

                // right uses the same width that was just added to curLineWidth, so touching beans
                // share an edge.
                next.right = next.left + getCapsuleWidth(next, 0, next.text.length());
            }
            // A bean that was moved down in full stays unvisited, so the next pass places it on
            // the new line.
            if (isRealVisited) {
                next.visited = true;
            }
            // After any split or move, the layout restarts from the head with a higher depth; the
            // break stops this pass because the list may have changed.
            if (needToRecurse) {
                /*
                 * 重新从头切分剩余胶囊
                 */
                splitCapsule(times + 1);
                break;
            }
        }
    }

    //根据原始胶囊与切分后胶囊的位置关系确定圆角类型
    private void splitCapsuleBg() {
        //遍历总文本
        for (int i = 0; i < rawCapsuleBeanList.size(); i++) {
            // For each raw capsule, every current bean is compared with the raw range. At most one
            // of the four conditions can hold for a pair, so the later checks never overwrite an
            // earlier one.
            CapsuleBean rawCapsuleBean = rawCapsuleBeanList.get(i);
            if (rawCapsuleBean.type == 1) {
                for (int j = 0; j < capsuleBeanList.size(); j++) {
                    CapsuleBean nowCapsuleBean = capsuleBeanList.get(j);

                    //完整包含原始胶囊 1
                    if (nowCapsuleBean.start <= rawCapsuleBean.start && nowCapsuleBean.end >= rawCapsuleBean.end) {
                        // An unsplit bean has the same range as its raw segment, so both of its
                        // ends are rounded.
                        nowCapsuleBean.category = LEFT_AND_RIGHT_RADIUS;
                    }

                    //同位置不同大小 2
                    if (nowCapsuleBean.start == rawCapsuleBean.start && nowCapsuleBean.end < rawCapsuleBean.end) {
                        // The first piece of a split starts where the raw segment starts and ends
                        // earlier, so only its leading corners are rounded.
                        nowCapsuleBean.category = LEFT_RADIUS;
                    }

                    //不同位置同大小 3
                    if (nowCapsuleBean.start > rawCapsuleBean.start && nowCapsuleBean.end == rawCapsuleBean.end) {
                        // The last remainder ends where the raw segment ends, so only its trailing
                        // corners are rounded.
                        nowCapsuleBean.category = RIGHT_RADIUS;
                    }

                    //既不同位置也不同大小 4
                    if (nowCapsuleBean.start > rawCapsuleBean.start && nowCapsuleBean.end < rawCapsuleBean.end) {
                        // A middle piece, from a remainder that was split again, has square
                        // corners on both sides.
                        nowCapsuleBean.category = NO_RADIUS;
                    }
                }
            }
        }
    }

    /**
     * Resets both lists and the line counters; this is the only method that sets lineNum and
     * curLineWidth back to 0 before a fresh layout.
     */
    public void clearCache() {
        if (capsuleBeanList != null) {
            capsuleBeanList.clear();
        }
        if (rawCapsuleBeanList != null) {
            rawCapsuleBeanList.clear();
        }

        // splitCapsule adds to these counters on every pass, so they must be reset before a new
        // set of beans is laid out.
        curLineWidth = 0;
        lineNum = 0;
    }

    /**
     * Empties both lists and redraws, but leaves lineNum and curLineWidth unchanged and does not
     * request a new measure pass.
     */
    public void clearText() {
        capsuleBeanList.clear();
        rawCapsuleBeanList.clear();
        invalidate();
    }

    /**
     * requestLayout causes onMeasure, which splits and positions the beans; invalidate then draws
     * them.
     */
    public void commitText() {
        requestLayout();
        invalidate();
    }

    /**
     * Returns 0 when there are no resources, so every size derived from dp collapses to 0 in that
     * case.
     */
    private int dp2px(int dpValue) {
        if (getResources() == null) {
            return 0;
        }
        return UxUtils.dpToPx(getResources(), dpValue);
    }

    /**
     * 给文字添加背景，如果不是胶囊颜色的文字将不会绘制背景
     */
    @Override
    public void onDraw(Canvas canvas) {

        // x position of the current bean's text, adjusted below for capsule padding.
        float left;

        // The underlying text view content is drawn first; the beans are then drawn on top with
        // the view's own Paint, which is changed here for every bean.
        super.onDraw(canvas);

        // Beans are drawn in list order, using the coordinates set during measuring.
        for (CapsuleBean capsuleBean: capsuleBeanList) {
            //是胶囊
            if (capsuleBean.type != CapsuleTextView.TextType.NORMAL_TEXT) {
                // A new Path is created for each capsule, so shapes from different beans are never
                // combined.
                Path path = new Path();

                // The background uses the same rectangle as touch hit-testing, so the drawn shape
                // and the clickable area are the same.
                RectF bgRectF = getBgRectF(capsuleBean);
                // The view's paint color is set to the background color before the shape is drawn,
                // then changed to the text color before the text is drawn.
                getPaint().setColor(getContext().getColor(capsuleBgColorId));
                float radius = dp2px(capsuleBgR);

                //单独处理长条背景的胶囊
                if (capsuleBean.category == LEFT_AND_RIGHT_RADIUS) {
                    // Android radii come in x,y pairs for the top-left, top-right, bottom-right
                    // and bottom-left corners. A 14 dp radius on a 28 dp tall rectangle makes
                    // semicircular ends.
                    path.addRoundRect(bgRectF, new float[] {radius,radius,radius,radius,radius,radius,radius,radius}, Path.Direction.CW);
                    canvas.drawPath(path,getPaint());
                }

                //category方向：左右双向
                if (capsuleBean.category == LEFT_RADIUS) {
                    // LTR rounds the left corners, where the capsule starts; RTL mirrors this so
                    // the start side, on the right, is rounded.
                    if (!isRTL) {
                        path.addRoundRect(bgRectF, new float[]
                                {radius,radius,0,0,0,0,radius,radius}, Path.Direction.CW);
                    } else {
                        path.addRoundRect(bgRectF, new float[]
                                {0,0,radius,radius,radius,radius,0,0}, Path.Direction.CW);
                    }

                    //开绘
                    canvas.drawPath(path,getPaint());
                }

                // The trailing end of a capsule is on the right in LTR and on the left in RTL.
                if (capsuleBean.category == RIGHT_RADIUS) {
                    if (isRTL) {
                        path.addRoundRect(bgRectF, new float[]
                                {radius,radius,0,0,0,0,radius,radius}, Path.Direction.CW);
                    } else {
                        path.addRoundRect(bgRectF, new float[]
                                {0,0,radius,radius,radius,radius,0,0}, Path.Direction.CW);
                    }

                    //开绘
                    canvas.drawPath(path,getPaint());
                }

                // A middle piece of a capsule split more than once is drawn as a plain rectangle.
                if (capsuleBean.category == NO_RADIUS) {
                    path.addRoundRect(bgRectF, new float[]
                            {0,0,0,0,0,0,0,0}, Path.Direction.CW);

                    //开绘
                    canvas.drawPath(path,getPaint());
                }

                //胶囊内文字
                getPaint().setTextSize(getResources().getDimension(capsuleTextSizeId));

                /*
                 * 根据Flag设置胶囊文字颜色
                 */
                if (capsuleBean.getFlag() == CapsuleTextView.Flag.UNABLE_DEVICE) {
                    // The text color is chosen from the flag every time, so each capsule is drawn
                    // with its own flag's color.
                    capsuleTextColorId = R.color.textColorTertiary;
                } else if (capsuleBean.getFlag() == CapsuleTextView.Flag.EMPTY_VALUE) {
                    capsuleTextColorId = R.color.textColorPrimaryActivated;
                } else {
                    capsuleTextColorId = R.color.textColorPrimary;
                }
                // The typeface is built from a font family name stored as a string resource, with
                // normal style.
                getPaint().setColor(getContext().getColor(capsuleTextColorId));

                /*
                 * 字体加粗
                 */
                getPaint().setTypeface(Typeface.create(getContext().getString(capsuleTextWeightId), Typeface.NORMAL));
            } else {
                // Plain text segments get no background, only the normal size, color and font.
                getPaint().setTextSize(getResources().getDimension(normalTextSizeId));
                getPaint().setColor(getContext().getColor(normalTextColorId));
                /*
                 * 普通文本颜色常规
                 */
                getPaint().setTypeface(Typeface.create(getContext().getString(normalTextWeightId), Typeface.NORMAL));
            }

            /*
             * 左右胶囊间距
             */
            left = capsuleBean.left;

            // Capsule text starts 22 dp inside the bean; a remainder (isBreakLine) uses 14 dp,
            // matching the padding that getCapsuleWidth added for it.
            int gapWidth = dp2px(capsuleBetweenNormal);

            // Only LTR uses the reduced remainder padding; RTL always uses 22 dp.
            if (capsuleBean.isBreakLine) {
                gapWidth = dp2px(capsulePaddingOnBg);
            }

            //胶囊左边 padding
            if (capsuleBean.type == CapsuleTextView.TextType.CAPSULE_TEXT) {
                // Example: a capsule at left 100 px with 2 px per dp draws its text at 144 px, or
                // at 128 px if it is a remainder in LTR.
                if (isRTL) {
                    left = capsuleBean.left + dp2px(22);
                } else {
                    left = capsuleBean.left + gapWidth;
                }
            }
            // The y value is the line's vertical center plus getBaseline's offset, so the glyphs
            // are centered in the 28 dp line.
            String text = capsuleBean.text;
            //绘制文字 在行高内垂直居中 getBaseline调整基线
            canvas.drawText(text, 0, text.length(), left, capsuleBean.top + (int) (dp2px(tvLineHeight) * 0.5) + getBaseline(getPaint()), getPaint());
        }
    }

    /**
     * Insets the bean's bounds by 8 dp on each side; a remainder is inset only on its end side,
     * right in LTR and left in RTL.
     */
    @NotNull
    private RectF getBgRectF(CapsuleBean capsuleBean) {
        RectF bgRectF;
        // A remainder continues a capsule from the line above, so its start side is not inset.
        if (capsuleBean.isBreakLine) {
            if (isRTL) {
                bgRectF = new RectF(capsuleBean.left + dp2px(8), capsuleBean.top, capsuleBean.right, capsuleBean.bottom);
            } else {
                bgRectF = new RectF(capsuleBean.left, capsuleBean.top, capsuleBean.right - dp2px(8), capsuleBean.bottom);
            }
        } else {
            // A whole capsule or first piece is inset on both sides.
            bgRectF = new RectF(capsuleBean.left + dp2px(8), capsuleBean.top, capsuleBean.right - dp2px(8), capsuleBean.bottom);
        }
        return bgRectF;
    }

    //文字基线相对行中线的偏移
    private static float getBaseline(Paint paint) {
        // ascent is negative, so descent minus ascent is the glyph height. Example: ascent -30 and
        // descent 8 give 38 / 2 - 8 = 11, putting the baseline 11 px below the line center.
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return ((fontMetrics.descent - fontMetrics.ascent) / 2) - fontMetrics.descent;
    }

    /**
     * Width that layout uses for a bean. It changes the view's paint text size as a side effect,
     * so onDraw sets the size again before drawing each bean.
     */
    private int getCapsuleWidth(CapsuleBean bean, int start, int end) {
        if (bean.type == CapsuleTextView.TextType.NORMAL_TEXT) {
            getPaint().setTextSize(getResources().getDimension(normalTextSizeId));
            return (int) getPaint().measureText(bean.text, start, end);
        } else {
            getPaint().setTextSize(getResources().getDimension(capsuleTextSizeId));
            // Example at 2 px per dp with 100 px of text: a normal capsule is 100 + 2 × 44 = 188
            // px wide, and a remainder is 100 + 28 + 44 = 172 px.
            if (bean.isBreakLine) {
                /*
                 * 下区域为胶囊背景最后一行
                 */
                return ((int) getPaint().measureText(bean.text, start, end)) + dp2px(capsulePaddingOnBg) + dp2px(
                    capsuleBetweenNormal);
            } else {
                /*
                 * 胶囊背景左右间隔
                 */
                return ((int) getPaint().measureText(bean.text, start, end)) + dp2px(capsuleBetweenNormal) * 2;
            }
        }
    }

    /**
     * Measures any string at capsule size with remainder padding (14 dp + 22 dp); setLineByNum and
     * analyseLanguages use it to test whether a string fits on a line.
     */
    private int getStringWidth(String breakText, int start, int end) {
        getPaint().setTextSize(getResources().getDimension(capsuleTextSizeId));
        return ((int) getPaint().measureText(breakText, start, end)) + dp2px(capsulePaddingOnBg) + dp2px(capsuleBetweenNormal);
    }

    /**
     * isRTL is computed before the attributes are checked, so it is set for constructors with and
     * without attributes.
     */
    private void init(AttributeSet attrs) {
        isRTL = isLayoutRtl_2();

        if (attrs == null) {
            return;
        }

        //颜色+字号 单独设置
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CapsuleTextView);
        // Each attribute falls back to the current default id when it is absent.
        capsuleBgColorId = typedArray.getResourceId(R.styleable.CapsuleTextView_capsuleBgColor, capsuleBgColorId);
        capsuleTextColorId = typedArray.getResourceId(R.styleable.CapsuleTextView_capsuleTextColor, capsuleTextColorId);
        //字体加粗
        capsuleTextWeightId = typedArray.getResourceId(R.styleable.CapsuleTextView_capsuleTextWeight, capsuleTextWeightId);
        capsuleTextSizeId = typedArray.getResourceId(R.styleable.CapsuleTextView_capsuleTextSize, capsuleTextSizeId);
        normalTextSizeId = typedArray.getResourceId(R.styleable.CapsuleTextView_normalTextSize, normalTextSizeId);
        // The TypedArray is recycled once every attribute has been read.
        typedArray.recycle();
    }

    /**
     * Uses the direction of the configuration's locale rather than the view's resolved layout
     * direction.
     */
    private boolean isLayoutRtl_2() {
        Configuration configuration = getContext().getResources().getConfiguration();
        Locale systemLocale = configuration.locale;
        return TextUtilsCompat.getLayoutDirectionFromLocale(systemLocale) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Measures as usual, lays out the beans, then replaces the height with the height of the lines
     * they use.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Must run first so that getMeasuredWidth, which splitCapsule reads, holds this pass's
            // width.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            /*
             * 切分胶囊并计算位置
             */
            splitCapsule(0);

            /*
             * 区分首尾 左右圆角
             */
            splitCapsuleBg();

            //按行数重新计算高度
            setMeasuredDimension(getMeasuredWidth(), (lineNum + 1) * dp2px(tvLineHeight)
                + lineNum * dp2px(tvLineSpacing) + dp2px(tvPaddingTop + tvPaddingBottom));
        } catch (Throwable throwable) {
            // Any failure is only logged; if it happens after super.onMeasure, the measured size
            // from the superclass stays in effect.
            LogUtil.u(TAG, throwable.getMessage());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses getAction without masking, so only these exact values match the cases below.
        int action = event.getAction();
        switch (action) {
            // Claiming DOWN is what makes the view receive the matching UP event.
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                //根据位置偏移量，找到当前手指按的位置属于哪一个点击事件
                float curX = event.getX();
                // The first capsule in list order whose background rectangle contains the point
                // handles the tap; plain segments are ignored.
                float curY = event.getY();

                //循环取出事件 范围内判断
                for (CapsuleBean capsuleBean: capsuleBeanList) {
                    // A split capsule is tested piece by piece. Each piece carries the original
                    // listener and payload, copied by the copy constructor.
                    if (capsuleBean.type != CapsuleTextView.TextType.NORMAL_TEXT) {
                        RectF bgRectF = getBgRectF(capsuleBean);
                        if (curX >= bgRectF.left && curX <= bgRectF.right) {
                            if (curY >= bgRectF.top && curY <= bgRectF.bottom) {
                                if (capsuleBean.clickListener != null) {
                                    // A tap within 500 ms of the last accepted click is still
                                    // consumed, but the listener is not called.
                                    long currentTime = System.currentTimeMillis();
                                    //防连点
                                    if (currentTime - mLastClickTime > 500) {
                                        mLastClickTime = currentTime;
                                        capsuleBean.clickListener.onClick(capsuleBean);
                                    }
                                }
                                //刷新界面
                                invalidate();
                                //拦截事件
                                return true;
                            }
                        }
                    }
                }
                //未点中胶囊
                return false;
            // All other actions, such as MOVE and CANCEL, are passed to the superclass.
            default:
                break;
        }
        //不拦截
        return super.onTouchEvent(event);
    }

    //按空格回退断行位置
    private int analyseLanguages(String next, int toIndex) {
        // Moves the break back to a space so a word is not cut. Example: for "hello world foo"
        // with toIndex 13, neither "hello world fo" nor "hello world foo" ends with a space. The
        // end is trimmed until "hello world " remains, and 11, the space, is returned, so "foo"
        // moves down. If the character after toIndex is a space, toIndex is kept. When
        // UxUtils.isSpaceDelimitedLanguage(getContext()) is false, toIndex is returned unchanged.
        String finalBreak = next.substring(0, toIndex + 1);
        //多截取一个字符，用于判断断行位置后一个字符是否为空格
        String finalBreak_two = next.substring(0, toIndex + 2);
        // Result when the break is not moved; the caller then splits after toIndex. splitCapsule
        // only calls this with toIndex at most length - 2, so the two-character-longer substring
        // above stays within the text.
        int breakIndex = toIndex;
        //一直递减，直到遇到空格或索引减完为止
        if (UxUtils.isSpaceDelimitedLanguage(getContext())) {
            // Each pass drops one character from the end of the prefix; the loop stops when the
            // prefix ends in a space or when the character just after toIndex is a space.
            while (!finalBreak.endsWith(" ")
                && !finalBreak_two.endsWith(" ")
                && breakIndex > -1) {
                finalBreak = next.substring(0, breakIndex);
                breakIndex--;
            }
        }

        //全匹配不到：整段放得下时从0断开，否则保持原断行位置
        if (breakIndex <= -1) {
            // Returning 0 tells splitCapsule to move the whole bean down instead of splitting it.
            return getStringWidth(next, 0, next.length()) < textViewWidth ? 0 : toIndex;
        }
        return breakIndex;
    }

    /**
     * Called from onTouchEvent with the tapped bean, which may be one piece of a split capsule;
     * its object, id, position and operType are those given at append time.
     */
    public interface CapsuleBeanClickListener {
        void onClick(CapsuleBean capsuleBean);
    }
}
