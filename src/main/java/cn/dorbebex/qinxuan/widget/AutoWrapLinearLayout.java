/*
 * Arranges children left to right and starts a new row whenever the running width of the current
 * row reaches the available width. Children are positioned during measurement: onMeasure measures
 * each child without limits, then prepareLayout runs layoutChildren. layoutChildren places every
 * child, records its 1-based row and its place within that row, and computes totalHeight. The
 * measured width comes from totalWidth, which only setTotalWidth supplies. When clipping is on,
 * children past the allowed rows are removed from the view.
 */
package cn.dorbebex.qinxuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.hshop.basic.utils.LogUtil;

public class AutoWrapLinearLayout extends LinearLayout {
    private static final String TAG = "AutoWrapLinearLayout";

    /**
     * Called at the end of every layoutChildren pass, which means it runs during each measure.
     */
    public IAutoWrapListener listener;
    /**
     * The 1-based row of each child, by child index. It is reallocated on each prepareLayout.
     */
    public int[] childLineIndexes;
    /**
     * The 1-based position of each child within its row, by child index.
     */
    public int[] childIndexInLine;
    /**
     * Set by layoutChildren and used as the desired height in onMeasure.
     */
    public int totalHeight;
    /**
     * Nothing here derives this from the measure spec. With 0, the available width is negative, so
     * every child after the first wraps to its own row.
     */
    public int totalWidth;
    /**
     * The height of the child just before a wrap. It is added to lineTop as the height of the row
     * being closed.
     */
    public int lineHeight;
    /**
     * Counts wraps, not rows, and only while clipChild is true. prepareLayout resets it to 0.
     */
    public int lineCount;
    public boolean clipChild;
    public int maxLines;
    public int marginStart;
    public int marginEnd;
    public int marginTop;
    public int marginBottom;

    /**
     * Set when any child is removed for exceeding maxLines. Nothing here resets it.
     */
    public boolean hasRemovedChild;
    public int extraMargin;

    public interface IAutoWrapListener {
        void onLayoutFinished();
    }

    public AutoWrapLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        marginStart = 0;
        marginEnd = 0;
        marginTop = 0;
        marginBottom = 0;

        clipChild = false;
        hasRemovedChild = false;
        extraMargin = 0;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size 0 with mode 0 is UNSPECIFIED, so each child reports the size it wants.
        int childWidthSpecSize = MeasureSpec.makeMeasureSpec(0, 0);
        int childHeightSpecSize = MeasureSpec.makeMeasureSpec(0, 0);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != null) {
                child.measure(childWidthSpecSize, childHeightSpecSize);
            }
        }
        // Children must already be measured, because layoutChildren reads their measured sizes and
        // positions them here.
        prepareLayout();
        setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec),
                resolveSize(totalHeight, heightMeasureSpec));
    }

    /**
     * Intentionally empty because children were already placed by prepareLayout during onMeasure.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // do nothing
    }

    public final void prepareLayout() {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // For example, totalWidth 1000, padding 20 on each side and extraMargin 60 give a row
        // width of 900.
        int parentWidth = this.totalWidth - paddingLeft - paddingRight - this.extraMargin;
        lineCount = 0;

        int count = this.getChildCount();
        this.childLineIndexes = new int[count];
        this.childIndexInLine = new int[count];
        // Starts at the top left with an empty row: row 1, index 1, and zero offsets and width.
        layoutChildren(paddingLeft, paddingTop, paddingBottom, parentWidth, 0, 0, 0, count, 0, 1, 1);
    }

    /**
     * Example: with parentWidth 300, zero margins and children 120, 120 and 120 wide, the running
     * widths are 120, 240 and 360. The third child wraps to row 2 at lineLeft 0, and lineTop grows
     * by the second child's height.
     */
    public final void layoutChildren(int paddingLeft, int paddingTop, int paddingBottom, int parentWidth, int lineLeft,
                                     int lineTop, int width, int childCount, int childHeight, int line, int indexInLine) {
        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            int childWidth = childView.getMeasuredWidth();
            childHeight = childView.getMeasuredHeight();

            width += marginStart + childWidth + marginEnd;
            // Because the test is >=, a row that fills parentWidth exactly also wraps.
            if (width >= parentWidth) {
                if (this.clipChild) {
                    lineCount++;
                    // After setMaxLines(3), maxLines is 2. The third wrap makes lineCount 3, which
                    // exceeds 2, so the child that would start row 4 and all later children are
                    // dropped.
                    if (lineCount > this.maxLines) {
                        // drop every child that would go past the allowed lines
                        for (int j = childCount - 1; j >= i; j--) {
                            try {
                                View removeChild = this.getChildAt(j);
                                this.removeView(removeChild);
                                this.hasRemovedChild = true;
                            } catch (Exception exception) {
                                LogUtil.logDebug("AutoWrapLinearLayout remove exception");
                            }
                        }
                        break;
                    }
                }

                // The first child never wraps, even if it is wider than the row.
                if (i > 0) {
                    View lastChild = this.getChildAt(i - 1);
                    // The row height is taken from the previous child alone, not from the tallest
                    // child in the row.
                    this.lineHeight = lastChild.getMeasuredHeight();
                    childWidth = childView.getMeasuredWidth();
                    childHeight = childView.getMeasuredHeight();

                    lineTop += marginTop + lineHeight + marginBottom;
                    line++;
                    lineLeft = 0;
                    indexInLine = 1;
                    // The new row's running width holds only the current child.
                    width = marginStart + childWidth + marginEnd;
                }
            }

            // lineLeft and lineTop exclude padding and margins, so both are added here.
            int presentLeft = marginStart + lineLeft + paddingLeft;
            int presentTop = marginTop + lineTop + paddingTop;
            childLineIndexes[i] = line;
            childIndexInLine[i] = indexInLine++;
            childView.layout(presentLeft, presentTop, childWidth + presentLeft, childHeight + presentTop);

            lineLeft += (marginStart + childWidth + marginEnd);
        }
        // Example: paddingTop 10, lineTop 100, zero margins, a last child 40 high and
        // paddingBottom 10 give 160.
        totalHeight = paddingTop + lineTop + marginTop + childHeight + marginBottom + paddingBottom;
        if (listener != null) {
            listener.onLayoutFinished();
        }
    }

    public void setExtraMargin(int extraMargin) {
        this.extraMargin = extraMargin;
    }
    /**
     * Must be called before measuring, since onMeasure and prepareLayout rely on it.
     */
    public void setTotalWidth(int aTotalWidth) {
        totalWidth = aTotalWidth;
    }

    /**
     * Enables clipping and stores one less than requested because lineCount counts wraps. A
     * request of 3 stores 2 and keeps three rows. Values of 1 or less leave maxLines unchanged.
     */
    public void setMaxLines(int aMaxLine) {
        this.clipChild = true;
        if (aMaxLine > 1) {
            this.maxLines = aMaxLine - 1;
        }
    }

    public void setCommentLineListener(IAutoWrapListener aListener) {
        listener = aListener;
    }

    /**
     * With maxLines 0 and clipping on, the first wrap already exceeds the limit, so only the first
     * row is kept.
     */
    public void setUnlimitedLines() {
        this.clipChild = true;
        this.maxLines = 0;
    }

    public void setClipChild(boolean aClipChild) {
        clipChild = aClipChild;
    }

    public int getmWidth() {
        return this.totalWidth;
    }
}
