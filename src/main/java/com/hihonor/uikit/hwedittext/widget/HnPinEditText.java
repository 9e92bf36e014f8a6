/*
 * A numeric PIN field that hides normal text rendering and draws one circle per digit, with the
 * text length driving each circle's state. onTextChanged compares the new length with inputCount
 * and marks the added or removed circles with a DrawType. onDraw then asks each inner PinCircle to
 * paint itself; a circle starts its own ValueAnimator the first time it is drawn in an animated
 * type, and moves to a resting type when that animator ends. An error marks the last typed circle,
 * and its shake marks the circle before it part-way through, so the shake ripples back to circle
 * 0, which then clears the input. A filter caps the text at pinCount, the caret is held at the
 * end, and input is blocked while the completion callback is pending.
 */
package com.hihonor.uikit.hwedittext.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Interpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwcommon.anim.HwCubicBezierInterpolator;
import com.hihonor.uikit.hwedittext.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

import java.util.ArrayList;
import java.util.List;

public class HnPinEditText extends HwEditText implements TextView.OnEditorActionListener {
    public float viewBoundOffset; //view边界的偏移量

    public float circlePadding; //两个圆点之间的间距

    public float circleRadius; //圆点半径

    public float circleStroke; //圆环线宽

    public float pinViewHeight; //pinedittext整体高度

    public int circleColor; //圆点颜色

    public int pinCount = 6; //圆点个数， 默认是6位

    /**
     * Text length last handled by onTextChanged; updateCircleTypes reads it as the previous
     * length, so it must only change after animateTextChange has run.
     */
    public int inputCount; //输入圆点个数

    public InputMethodManager inputMethodManager; //输入法管理

    /**
     * Kept so that setInputEnabled(true) can restore the pinCount cap after blockFilters has been
     * installed.
     */
    public InputFilter[] lengthFilters; //长度过滤器

    public float passwordSize; //密码圆点大小

    public boolean showPassword; //是否显示为数字密码，true:用户输入的密码显示为数字， false:只显示圆点

    public boolean isError; //是否为错误状态

    public int viewWidth; //view实际宽度

    public int viewHeight; //view实际高度

    /**
     * Set by initCircles as the circle diameter plus circlePadding; with the fallback radius 6 and
     * padding 24 it is 36.
     */
    public float circleSpacing; //两相邻的圆点之间的距离

    public float circleLeftOffset; //向左偏移的距离

    public float circleRightOffset; //向右偏移的距离

    public PinType pinType = PinType.PIN_TYPE_SIX; //数字密码类型----默认六位

    public TextView.OnEditorActionListener editorActionListener; //软键盘动作监听器

    public PinEnteredListener pinEnteredListener; //输入完成监听器

    /**
     * Replaces every inserted range with an empty string, so no characters can be added while
     * setInputEnabled(false) has this array installed.
     */
    public InputFilter[] blockFilters = new InputFilter[] {new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return "";
        }
    }
    }; //禁止一切输入

    /**
     * Caller's listener from setOnTouchListener; handleTouch forwards each event to it and returns
     * its result.
     */
    public View.OnTouchListener userTouchListener; //用户触摸监听器

    /**
     * One PinCircle per digit, rebuilt by initCircles whenever pinCount changes; the circle at
     * index i stands for the i-th character.
     */
    public List<PinCircle> circleArray = null; // 圆列表


    public HnPinEditText(@NonNull Context context) {
        this(context, null);
    }

    public HnPinEditText(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnPinEditTextStyle);
    }

    public HnPinEditText(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is themed before the super call so that the base class reads its attributes
        // from the themed context; readAttributes then uses that same context.
        super(createThemedContext(context, defStyleAttr), attrs, defStyleAttr);
        readAttributes(super.getContext(), attrs, defStyleAttr);
    }

    public static Context createThemedContext(Context context, int defStyleAttr) {
        return HwWidgetCompat.f(context, defStyleAttr, R.style.Theme_Magic_HwEditText);
    }

    /**
     * Every dimension, including circleLeftOffset and circleRightOffset, is read before
     * initCircles, because each PinCircle copies those offsets in its constructor and its position
     * needs circleRadius, circlePadding and viewBoundOffset. The fallback values given to
     * getDimension are used as raw pixels.
     */
    public final void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HnPinEditText,
            defStyleAttr, 0);
        viewBoundOffset = typedArray.getDimension(R.styleable.HnPinEditText_hnViewBoundOffset,
            5.0F);
        circlePadding = typedArray.getDimension(R.styleable.HnPinEditText_hnCirclePadding,
            24.0F);
        circleRadius = typedArray.getDimension(R.styleable.HnPinEditText_hnCircleRadius,
            6.0F);
        circleStroke = typedArray.getDimension(R.styleable.HnPinEditText_hnCircleStroke, 1.5F);
        pinViewHeight = typedArray.getDimension(R.styleable.HnPinEditText_hnPinViewHeight, 12.0F);
        circleLeftOffset = typedArray.getDimension(R.styleable.HnPinEditText_hnCircleLeftOffset,
            -5.0F);
        circleRightOffset = typedArray.getDimension(R.styleable.HnPinEditText_hnCircleRightOffset,
            2.5F);
        circleColor = typedArray.getColor(R.styleable.HnPinEditText_hnCircleColor, -16777216);
        // The fallback of 20 sp is converted to pixels with the current display metrics.
        passwordSize = typedArray.getDimension(R.styleable.HnPinEditText_hnPasswordSize,
            spToPx(20.0F));
        showPassword = typedArray.getBoolean(R.styleable.HnPinEditText_hnIsShowPassword, false);
        typedArray.recycle();
        setupAccessibility();
        initCircles();
        updateLengthFilter();
        // setupTouchListener has to run here because the overridden setOnTouchListener only stores
        // the caller's listener and never installs one.
        setupTouchListener();
        setDisableCopy(); // 禁用复制
    }

    @Override
    public boolean onPreDraw() {
        // Returns true without further work, so the pending draw pass always proceeds.
        return true;
    }

    /**
     * Updates pin circles when text changed.
     * @param text The pin text.
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // An equal length means the circles need no change. This also makes the setText(null) in
        // resetState, which zeroes inputCount first, do nothing here.
        if ((text == null) || (text.length() == inputCount)) {
            return;
        }
        // Must run before inputCount is updated, since it reads inputCount as the old length:
        // going from 2 to 3 characters marks only circle 2.
        animateTextChange(text);
        inputCount = text.length();
        // Continues only when a listener is set and the PIN is complete, for example when the
        // sixth digit is typed with pinCount 6.
        if (pinEnteredListener == null || text.length() != pinCount) {
            return;
        }
        // Typing is blocked until the posted runnable runs on a later pass of the UI message
        // queue; it re-enables input before handing the full text to the listener.
        setInputEnabled(false);
        post(new Runnable() {
            @Override
            public void run() {
                setInputEnabled(true);
                pinEnteredListener.onPinEntered(text);
            }
        });
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        CharSequence text = getText();
        if (text != null) {
            int textLength = text.length();
            // Any caret or selection not at the end is replaced by a caret at the end. That
            // setSelection call re-enters this method with both ends at the length, which then
            // reaches super.
            if (selStart != textLength || selEnd != textLength) {
                setSelection(textLength, textLength);
                return;
            }
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The keyboard is requested every time the window regains focus, not only the first time.
        if (hasWindowFocus) {
            showSoftKeyboard();
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only these three actions are handled; any other returns false and is left to default
        // processing.
        if (actionId != EditorInfo.IME_NULL && actionId != EditorInfo.IME_ACTION_DONE
            && actionId != EditorInfo.IME_ACTION_NEXT) {
            return false;
        }
        CharSequence text = getText();
        // An incomplete PIN consumes the action, so pressing Done after 4 of 6 digits does nothing
        // and the caller's listener is not told.
        if (text != null && text.length() < pinCount) {
            return true;
        }
        // The caller's return value is ignored; this method returns false after forwarding.
        if (editorActionListener != null) {
            editorActionListener.onEditorAction(view, actionId, event);
        }
        return false;
    }

    /**
     * get the view`s width and height
     * @param widthMeasureSpec Indication of the width of the view of the UI framework.
     * @param heightMeasureSpec Indication of the height of the view of the UI framework.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the spec size for AT_MOST and EXACTLY, and the suggested minimum
        // for UNSPECIFIED.
        viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        float circleDiameter = circleRadius * 2; //圆点直径
        float paddingTotalWidth = viewBoundOffset * 2; //两边padding总宽度
        int paddingTotalSpacing = pinCount - 1; //间距个数
        // With the fallback values (diameter 12, spacing 36, offset 5, six pins), the content
        // width is 12 + 36 * 5 + 10 = 202 px.
        int rawWidth = (int) (circleDiameter + circleSpacing * paddingTotalSpacing + paddingTotalWidth);
        // The height is the larger of pinViewHeight and the diameter, then raised to passwordSize
        // when digits are shown as text.
        int rawHeight = (pinViewHeight > circleDiameter) ? (int) pinViewHeight : (int) circleDiameter;
        if (rawHeight < passwordSize && showPassword) {
            rawHeight = (int) passwordSize;
        }
        // Taking the minimum keeps the view no larger than its circles, even when the parent
        // offers more space.
        viewHeight = Math.min(viewHeight, rawHeight);
        viewWidth = Math.min(viewWidth, rawWidth);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // draw circle
        for (int i = 0; i < pinCount; i++) {
            drawCircle(canvas, i);
        }
    }

    /**
     * Draw the view on canvas.
     * @param canvas Show the content drawn.
     */
    @Override
    public void draw(Canvas canvas) {
        // Calls only onDraw and never super.draw, so the base class's background, text and cursor
        // are not painted; only the circles appear.
        onDraw(canvas);
    }

    /**
     * set the circle color.
     * @param color circle color.
     */
    public void setDrawColor(int color) {
        // An unchanged color returns early to avoid a needless redraw.
        if (circleColor == color) {
            return;
        }
        circleColor = color;
        invalidate();
    }

    /**
     * set the pinEntered listener.
     * @param pinEnteredListener Output the pin entered listener.
     */
    public void setPinEnteredListener(PinEnteredListener pinEnteredListener) {
        this.pinEnteredListener = pinEnteredListener;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        // Only stored; the listener installed by setupTouchListener stays in place, so handleTouch
        // always runs first and decides whether to call this one.
        userTouchListener = onTouchListener;
    }

    /**
     * get the view auto fill info.
     * @return view auto fill info type.
     */
    @Override
    public int getAutofillType() {
        // Reporting AUTOFILL_TYPE_NONE keeps the autofill framework from filling this field.
        return View.AUTOFILL_TYPE_NONE;
    }

    @Override
    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        // Registers this view as the real listener so onEditorAction can hold back actions on an
        // incomplete PIN, and keeps the caller's listener for forwarding.
        super.setOnEditorActionListener(this);
        editorActionListener = onEditorActionListener;
    }

    /**
     * Set the name of the widget in the APP.
     * @return Returns the full package name for the widget
     */
    @Override
    public String getHonorWidgetName() {
        return HnPinEditText.class.getName();
    }

    /**
     * Set the pin type.
     * @param type The pin type.
     */
    public void setPinType(PinType type) {
        // A null or unchanged type returns early, so the current input is not cleared.
        if (pinType == type || type == null) {
            return;
        }
        pinType = type;
        switch (pinType) {
            case PIN_TYPE_FOUR:
                pinCount = 4;
                break;
            case PIN_TYPE_SIX:
                pinCount = 6;
                break;
            case PIN_TYPE_EIGHT:
                pinCount = 8;
                break;
            default:
                break;
        }

        // The order is: a new length cap, then a circle list rebuilt for the new count, then the
        // text cleared with inputCount zeroed, so the clearing starts no animation. A new layout
        // is requested because the measured width depends on pinCount.
        updateLengthFilter();
        initCircles();
        resetState();
        requestLayout();
        invalidate();
    }

    /**
     * Clears all circles when this method is invoked.
     */
    @Override
    public void selectAll() {
        // Select-all from menus or key shortcuts clears the PIN instead of selecting text.
        clearAllPins();
    }

    /**
     * Ignores custom selection action mode callbacks.
     */
    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
    }

    /**
     * animate the circles when user input or delete data.
     */
    public void animateTextChange(CharSequence text) {
        if (text == null) {
            return;
        }
        int length = text.length();
        // In number mode, removed positions go back to empty rings and added positions show their
        // digit. Otherwise, removed positions fade out and added positions fade in.
        if (showPassword) {
            updateCircleTypes(DrawType.DRAW_TYPE_STROKE_CIRCLE, DrawType.DRAW_TYPE_NUMBER, length);
        } else {
            updateCircleTypes(DrawType.DRAW_TYPE_REMOVE_DISAPPEAR_CIRCLE, DrawType.DRAW_TYPE_APPEAR_CIRCLE, length);
        }
        invalidate();
    }

    /**
     * calculate the text size.
     */
    public final float spToPx(float dimen) {
        // Converts a scaled-pixel value to pixels with this view's display metrics; it is used for
        // the passwordSize fallback.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dimen, getResources().getDisplayMetrics());
    }

    /**
     * init the circles.
     */
    public final void initCircles() {
        // With radius 6, padding 24 and bound offset 5, spacing is 36, so the six centres fall at
        // x = 11, 47, 83, 119, 155 and 191.
        circleSpacing = circleRadius * 2.0F + circlePadding;
        float initX = viewBoundOffset + circleRadius;
        // This value becomes each PinCircle's radius. The stroke is centred on the path, so
        // subtracting half the stroke keeps the outer edge at circleRadius: 6 - 0.75 = 5.25.
        float initY = circleRadius - circleStroke / 2.0F;
        circleArray = new ArrayList<>(pinCount);
        for (int i = 0; i < pinCount; i++) {
            PinCircle circle = new PinCircle(initX + i * circleSpacing, initY, circleStroke, i);
            circleArray.add(circle);
            // Each circle links to its left neighbour and circle 0 links to none; the error ripple
            // walks these links and stops at circle 0.
            if (i > 0) {
                PinCircle.linkPrevious(circle, circleArray.get(i - 1));
            } else {
                PinCircle.linkPrevious(circle, null);
            }
        }
    }

    /**
     * sets filters on an editable.
     */
    public final void updateLengthFilter() {
        // The array is kept in lengthFilters so that setInputEnabled(true) can put the same cap
        // back.
        lengthFilters = new InputFilter[] {new InputFilter.LengthFilter(pinCount)};
        setFilters(lengthFilters);
    }

    /**
     * clear all circles.
     */
    public void clearAllPins() {
        // Cancels every running animator and returns each circle to a ring before new types are
        // assigned.
        for (int i = 0; i < circleArray.size(); i++) {
            PinCircle.resetCircle(circleArray.get(i));
        }
        CharSequence text = getText();
        int textLength = text == null ? 0 : text.length();
        if (textLength < 1) {
            return;
        }
        for (int i = 0; i < textLength; i++) {
            // fillCircles right after overwrites these types: typed circles become solid and the
            // last one ERROR_DISAPPEAR.
            PinCircle.setDrawType(circleArray.get(i), DrawType.DRAW_TYPE_REMOVE_DISAPPEAR_CIRCLE);
        }
        fillCircles(textLength);
        // inputCount is not zeroed here, so when setText reaches onTextChanged the length change
        // makes animateTextChange re-mark circles 0 to inputCount-1 with the current mode's
        // removal type.
        setText((CharSequence) null);
    }

    /**
     * fill circles.
     */
    public final void fillCircles(int textLength) {
        // Requires textLength between 1 and the circle count, because textLength - 1 indexes the
        // last typed circle; both callers return early on empty text.
        for (int i = 0; i < textLength; i++) {
            PinCircle.setDrawType(circleArray.get(i), DrawType.DRAW_TYPE_SOLID_CIRCLE);
        }
        PinCircle.setDrawType(circleArray.get(textLength - 1), DrawType.DRAW_TYPE_ERROR_DISAPPEAR_CIRCLE);
        invalidate();
    }

    /**
     * set Error status.
     * @param error Indicates whether it is in error state.
     */
    public void setError(boolean error) {
        CharSequence text = getText();
        int textLength = text == null ? 0 : text.length();
        // With no typed digit there is no circle to mark, so the error state is left unchanged.
        if (textLength < 1) {
            return;
        }
        // Any change, to true or to false, marks the last typed circle ERROR_DISAPPEAR. Its shake
        // starts on the next draw and ripples back to circle 0, whose end clears the input and
        // isError through resetState.
        if (isError != error) {
            PinCircle.setDrawType(circleArray.get(textLength - 1), DrawType.DRAW_TYPE_ERROR_DISAPPEAR_CIRCLE);
            isError = error;
            invalidate();
        }
        // In number mode an error clears all pins at once and leaves isError false.
        if (error && showPassword) {
            isError = false;
            clearAllPins();
        }
    }

    /**
     * show soft key board.
     */
    public void showSoftKeyboard() {
        // Focus is requested first so the soft keyboard attaches to this view.
        requestFocus();
        if (inputMethodManager == null) {
            // The manager is looked up once and cached for later calls.
            inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(this, 0);
        }
    }

    /**
     * reset status.
     */
    public final void resetState() {
        // inputCount is zeroed before setText so that onTextChanged sees the cleared text as
        // unchanged and starts no removal animation.
        inputCount = 0;
        isError = false;
        setText((CharSequence) null);
    }

    /**
     * dispatch touch event.
     */
    public final boolean handleTouch(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        // Every touch event, including moves, requests the keyboard.
        showSoftKeyboard();
        int action = event.getActionMasked();
        // When a gesture ends, the caret goes back to the end, as onSelectionChanged also
        // enforces.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE
            || action == MotionEvent.ACTION_UP) {
            int textLength = getText() == null ? 0 : getText().length();
            setSelection(textLength, textLength);
        }
        // Without a caller listener, false is returned, so the view's own touch handling still
        // runs.
        boolean result = false;
        if (userTouchListener != null) {
            result = userTouchListener.onTouch(view, event);
        }
        return result;
    }

    /**
     * set input enabled.
     */
    public void setInputEnabled(boolean inputEnabled) {
        // Swapping filter arrays toggles input: lengthFilters allows typing up to pinCount,
        // blockFilters empties every insertion.
        setFilters(inputEnabled ? lengthFilters : blockFilters);
    }

    /**
     * draw circle.
     */
    public final void drawCircle(Canvas canvas, int i) {
        // Out-of-range indices and null entries draw nothing.
        if (i < 0 || i >= circleArray.size()) {
            return;
        }
        PinCircle pinCircle = circleArray.get(i);
        if (pinCircle != null) {
            PinCircle.paintCircle(pinCircle, canvas);
        }
    }

    /**
     * set draw type for circle color change.
     * @param drawType Set the draw type for circle color change.
     */
    public final void updateCircleTypes(DrawType drawType, DrawType tempDrawType, int length) {
        // Going from inputCount 4 to length 2 gives circles 2 and 3 drawType. Going from 2 to 5
        // gives circles 2, 3 and 4 tempDrawType. Equal lengths change nothing.
        if (inputCount > length) {
            for (int i = length; i < inputCount; i++) {
                PinCircle.setDrawType(circleArray.get(i), drawType);
            }
        } else {
            for (int i = inputCount; i < length; i++) {
                PinCircle.setDrawType(circleArray.get(i), tempDrawType);
            }
        }
    }

    /**
     * set password number
     * @param isShowPassword Whether the user input password is shown as a numeric password.
     */
    public void setIsShowPassword(boolean isShowPassword) {
        showPassword = isShowPassword;
        // Only a new layout is requested, because the height may need to fit passwordSize; circles
        // already typed keep their types until the next text change.
        requestLayout();
    }

    /**
     * initialize accessibility
     */
    public final void setupAccessibility() {
        // The delegate speaks a summary of entered versus total digits once per armed cycle, and
        // opens the keyboard on an accessibility click.
        setAccessibilityDelegate(new View.AccessibilityDelegate() {
            public String repeatHintTextString = "";
            public String repeatPasswordString = "";
            public String repeatAllString = "";
            public String announcementRepeat = "";
            // Works as a one-shot flag: it holds the hover-enter constant while an announcement is
            // due, and 0 otherwise.
            public int pendingEvent = 0;
            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);
                // Initializing any accessibility event arms the next announcement.
                pendingEvent = AccessibilityEvent.TYPE_VIEW_HOVER_ENTER;
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (host == null) {
                    return;
                }
                // Only an armed cycle announces, then the flag is cleared, so repeated node-info
                // builds do not repeat the speech.
                if (pendingEvent == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER) {
                    Resources resources = getResources();
                    if (resources == null) {
                        return;
                    }
                    // With digits entered, the hint format receives two plural strings, the
                    // entered count and the total (for example 3 and 6). With none entered, the
                    // default format receives only the total.
                    if (getInputCount(HnPinEditText.this) > 0) {
                        repeatHintTextString = resources.getString(R.string.hwedittext_password_hint_text);
                        repeatPasswordString = getResources().getQuantityString(R.plurals.hwedittext_password_inputed_number,
                            getInputCount(HnPinEditText.this), getInputCount(HnPinEditText.this));
                        repeatAllString = resources.getQuantityString(R.plurals.hwedittext_password_total,
                            getPinCount(HnPinEditText.this), getPinCount(HnPinEditText.this));
                        announcementRepeat = String.format(repeatHintTextString, repeatPasswordString, repeatAllString);
                    } else {
                        repeatHintTextString = resources.getString(R.string.hwedittext_password_default);
                        repeatAllString = resources.getQuantityString(R.plurals.hwedittext_password_total,
                            getPinCount(HnPinEditText.this), getPinCount(HnPinEditText.this));
                        announcementRepeat = String.format(repeatHintTextString, repeatAllString);
                    }
                    host.announceForAccessibility(announcementRepeat);
                    pendingEvent = 0;
                }
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    showSoftKeyboard();
                }
                // The click still goes on to default handling after the keyboard is requested.
                return super.performAccessibilityAction(host, action, args);
            }
        });
    }

    public static int getInputCount(HnPinEditText pinEditText) {
        return pinEditText.inputCount;
    }

    public static int getPinCount(HnPinEditText pinEditText) {
        return pinEditText.pinCount;
    }

    public static float getCircleLeftOffset(HnPinEditText pinEditText) {
        return pinEditText.circleLeftOffset;
    }

    public static float getCircleRightOffset(HnPinEditText pinEditText) {
        return pinEditText.circleRightOffset;
    }

    public static float getPasswordSize(HnPinEditText pinEditText) {
        return pinEditText.passwordSize;
    }

    public static float getCircleRadius(HnPinEditText pinEditText) {
        return pinEditText.circleRadius;
    }

    public static List<PinCircle> getCircles(HnPinEditText pinEditText) {
        return pinEditText.circleArray;
    }

    public static void resetInput(HnPinEditText pinEditText) {
        pinEditText.resetState();
    }

    public final void setupTouchListener() {
        // Installed through super because this class's own setOnTouchListener only records the
        // caller's listener.
        super.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return handleTouch(view, event);
            }
        });
    }

    /**
     * indicates the type of pin.
     */
    public enum PinType {
        /**
         * setPinType maps these to pinCount 4, 6 and 8.
         */
        PIN_TYPE_FOUR, PIN_TYPE_SIX, PIN_TYPE_EIGHT;
    }

    /**
     * will process the call back of input pin.
     */
    public interface PinEnteredListener {
        /**
         * trigger the function when the input is completed.
         * @param input the input content
         */
        void onPinEntered(CharSequence input);
    }

    /**
     * set the current paint style of circle.
     */
    public enum DrawType {
        /**
         * STROKE is a resting empty ring and SOLID a filled circle. APPEAR fades a fill in and
         * ends SOLID. REMOVE_DISAPPEAR fades the fill out and ends STROKE. ERROR_DISAPPEAR shakes
         * and ends STROKE. NUMBER draws the typed character.
         */
        DRAW_TYPE_STROKE_CIRCLE, DRAW_TYPE_SOLID_CIRCLE, DRAW_TYPE_APPEAR_CIRCLE,
        DRAW_TYPE_REMOVE_DISAPPEAR_CIRCLE, DRAW_TYPE_ERROR_DISAPPEAR_CIRCLE, DRAW_TYPE_NUMBER
    }

    // 单个圆点，负责绘制及动画
    public class PinCircle {
        // 中心坐标
        public float x;

        // 半径
        public float radius;

        // 线宽
        public float strokeWidth;

        /**
         * Null only for circle 0, which ends the error ripple.
         */
        public PinCircle previous; // 链表的前一个圆

        /**
         * Current integer value, 0 to 150, of the error animator; it selects the shake segment and
         * the position within it.
         */
        public int animFrame;
        /**
         * Only the error animation sets this. The next circle's update listener checks it so it
         * does not re-mark a predecessor that is already shaking.
         */
        public boolean animating; // 正在执行动画
        public float appearProgress; // 变大动画进度
        public float disappearProgress; // 删字动画进度

        public ValueAnimator appearAnimator; // 进入时动画
        public ValueAnimator errorAnimator; // 错误动画
        public ValueAnimator removeAnimator; // 消失动画

        // 位置
        public int index;

        // 绘制类型
        public DrawType drawType;

        public Interpolator appearInterpolator;
        public Interpolator errorInterpolator;
        public Interpolator removeInterpolator;

        // 错误动画分段
        public AnimSegment segments[] = new AnimSegment[3];

        /**
         * Each circle has its own Paint, which every draw call reconfigures fully.
         */
        public final Paint paint = new Paint();

        public PinCircle(float left, float top, float stroke, int position) {
            // Every circle starts as an empty ring; the constructor's top argument is stored as
            // the drawing radius.
            drawType = DrawType.DRAW_TYPE_STROKE_CIRCLE;
            index = position;
            x = left;
            radius = top;
            strokeWidth = stroke;
            paint.setFlags(Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            appearInterpolator = new HwCubicBezierInterpolator(0.2F, 0.5F, 0.8F, 0.5F);
            errorInterpolator =  new HwCubicBezierInterpolator(0.2F, 0.5F, 0.8F, 0.5F);
            removeInterpolator =  new HwCubicBezierInterpolator(0.2F, 0.5F, 0.8F, 0.5F);

            // The three shake segments go from rest to the left offset, from left to right, and
            // from right back to rest. With the fallbacks these are 0 to -5, -5 to 2.5 and 2.5 to
            // 0. The offsets are copied now, so later changes on the view do not affect existing
            // circles.
            segments[0] = new HnPinEditText.PinCircle.AnimSegment(0, getCircleLeftOffset(HnPinEditText.this));
            segments[1] = new HnPinEditText.PinCircle.AnimSegment(getCircleLeftOffset(HnPinEditText.this),
                getCircleRightOffset(HnPinEditText.this));
            segments[2] = new HnPinEditText.PinCircle.AnimSegment(getCircleRightOffset(HnPinEditText.this),
                0);
        }

        // 链接前驱
        public static void linkPrevious(PinCircle circleToBeChained, PinCircle previousCircle) {
            circleToBeChained.setPreviousCircle(previousCircle);
        }

        /**
         * set the previous circle.
         * @param previousCircle the circle before this one.
         */
        public final void setPreviousCircle(PinCircle previousCircle) {
            previous = previousCircle;
        }

        public static void resetChain(PinCircle pinCircle) {
            pinCircle.resetFollowers();
        }

        /**
         * cancel the animations and reset the circle to the stroke state.
         * @param pinCircle the circle to reset.
         */
        public static void resetCircle(PinCircle pinCircle) {
            pinCircle.resetAnimationState();
        }

        /**
         * set the fill by drawtype through a param.
         * @param pendingPinCircle the circle whose draw type is set.
         * @param newDrawType Set the circle color type.
         */
        public static void setDrawType(PinCircle pendingPinCircle, DrawType newDrawType) {
            pendingPinCircle.assignDrawType(newDrawType);
        }

        /**
         * set the drawtype animation effects.
         */
        public final void assignDrawType(DrawType currentDrawType) {
            drawType = currentDrawType;
        }

        /**
         * paint circle by drawtype.
         * @param canvas Show the content of the stroke circle drawn.
         */
        public static void paintCircle(PinCircle circle, Canvas canvas) {
            circle.paintByType(canvas);
        }

        /**
         * paint circle by drawtype.
         * @param animCircle Show the content of the stroke circle drawn.
         */
        public final void paintByType(Canvas animCircle) {
            // Animated types create and start their animator during the first draw in that type;
            // later draws only render its progress.
            switch (drawType) {
                case DRAW_TYPE_STROKE_CIRCLE:
                    drawCircleBody(animCircle, true, 0);
                    break;
                case DRAW_TYPE_SOLID_CIRCLE:
                    drawCircleBody(animCircle, false, 0);
                    break;
                case DRAW_TYPE_APPEAR_CIRCLE:
                    drawAppearCircle(animCircle);
                    break;
                case DRAW_TYPE_ERROR_DISAPPEAR_CIRCLE:
                    drawErrorCircle(animCircle);
                    break;
                case DRAW_TYPE_REMOVE_DISAPPEAR_CIRCLE:
                    drawRemoveCircle(animCircle);
                    break;
                case DRAW_TYPE_NUMBER:
                    drawNumber(animCircle);
                    break;
                default :
                    HnLogger.k("HnPinEditText", "drawCircle do nothing");
                    break;
            }
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("mLocalStartX:").append(x).append(", mLocalRadius:").append(radius)
                .append(",mLocalStrokeWidth:").append(strokeWidth);
            return sb.toString();
        }

        /**
         * The centre y is half the view height with integer division, and leftOffset moves x
         * during the shake. The alpha is reset to 255 because drawFadeCircle lowers it on the
         * shared Paint.
         */
        public final void drawCircleBody(Canvas canvas, boolean isNormalStatus, float leftOffset) {
            paint.setAlpha(255);
            paint.setStyle(isNormalStatus ? Paint.Style.STROKE : Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(circleColor);
            canvas.drawCircle(x + leftOffset, getHeight() / 2, radius, paint);
        }

        public final void drawErrorCircle(Canvas canvas) {
            // While running, the frame picks the segment and offset. At frame 75 the segment is 1,
            // so x moves by -5 + 7.5 * 0.5 = -1.25, and the alpha is 0, so only the ring is drawn.
            if (errorAnimator != null) {
                int segmentIndex = getSegmentIndex(animFrame);
                if (segments == null || segmentIndex < 0 || segmentIndex >= segments.length) {
                    return;
                }
                HnPinEditText.PinCircle.AnimSegment segment = segments[segmentIndex];
                float left = HnPinEditText.PinCircle.AnimSegment.interpolatePosition(segment, animFrame);
                float alpha = HnPinEditText.PinCircle.AnimSegment.interpolateAlpha(segment, animFrame);
                drawCircleBody(canvas, true, left);
                drawFadeCircle(canvas, alpha, left);
                return;
            }

            // On the first draw in this type, the other animators are cancelled, a solid circle is
            // shown, and the animator is started; later draws take the branch above.
            cancelAnimator(appearAnimator);

            cancelAnimator(removeAnimator);
            drawCircleBody(canvas, false, 0);

            // Integer values 0 to 150 span three segments of 50 values each, passed through
            // errorInterpolator over 150 ms.
            errorAnimator = ValueAnimator.ofInt(0, 150);
            errorAnimator.addUpdateListener(errorUpdateListener);
            errorAnimator.addListener(errorEndListener);
            errorAnimator.setDuration(150);
            errorAnimator.setInterpolator(errorInterpolator);
            errorAnimator.start();
            animating = true;
        }

        public static int setAnimFrame(PinCircle circle, int value) {
            circle.animFrame = value;
            return value;
        }

        // 画出透明过渡小圆
        public final void drawFadeCircle(Canvas canvas, float alpha, float leftOffset) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setAlpha((int) alpha);
            // The fill radius is the ring radius minus the stroke width, so the fill sits inside
            // the ring.
            float circleFadeRadius = radius - strokeWidth;
            canvas.drawCircle(x + leftOffset, getHeight() / 2, circleFadeRadius, paint);
        }

        public ValueAnimator.AnimatorUpdateListener errorUpdateListener = new ValueAnimator
            .AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                setAnimFrame(PinCircle.this, (Integer) valueAnimator.getAnimatedValue());
                // Once this circle passes value 50 (its first segment), the predecessor is marked
                // if it is not already shaking; its own animator then starts on its next draw.
                // With six digits typed, circle 5 starts, then 4, and so on down to 0.
                if (getAnimFrame(PinCircle.this) >= 50 && getPrevious(PinCircle.this) != null
                    && !isCircleAnimating(getPrevious(PinCircle.this))) {
                    markErrorDisappear(getPrevious(PinCircle.this));
                }
                invalidate();
            }
        };

        public AnimatorListenerAdapter errorEndListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only an unchanged error type is reset to a ring, so a type assigned meanwhile is
                // kept.
                if (getDrawType(PinCircle.this) == DrawType.DRAW_TYPE_ERROR_DISAPPEAR_CIRCLE) {
                    updateDrawType(PinCircle.this, DrawType.DRAW_TYPE_STROKE_CIRCLE);
                }
                setAnimating(PinCircle.this, false);
                // Clearing the reference lets a later ERROR_DISAPPEAR start a new animator.
                setErrorAnimator(PinCircle.this, null);

                // Circle 0 ends the ripple, and its end resets the other circles and clears the
                // input. Because cancelling a running ValueAnimator also delivers onAnimationEnd,
                // cancelling circle 0's error animator runs this too.
                if (getPrevious(PinCircle.this) == null) {
                    resetChain(PinCircle.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) { }
        };

        public static PinCircle getPrevious(PinCircle circle) {
            return circle.previous;
        }

        public static DrawType updateDrawType(PinCircle circle, DrawType drawStyle) {
            circle.drawType = drawStyle;
            return drawStyle;
        }

        public static ValueAnimator setErrorAnimator(PinCircle circle, ValueAnimator animator) {
            circle.errorAnimator = animator;
            return animator;
        }

        public static boolean setAnimating(PinCircle circle, boolean isAnimating) {
            circle.animating = isAnimating;
            return isAnimating;
        }

        public final void cancelAnimator(Animator animator) {
            if (animator != null) {
                animator.cancel();
            }
        }

        public final int getSegmentIndex(int frame) {
            // Frame 150 is clamped to 149, so 0 to 49 gives segment 0, 50 to 99 gives segment 1,
            // and 100 to 150 gives segment 2.
            int tempFrame = frame < 150 ? frame : 150 - 1;
            return tempFrame / 50;
        }

        public final void drawAppearCircle(Canvas canvas) {
            if (appearAnimator != null) {
                // Progress 0.5 gives 127.5, which drawFadeCircle truncates to 127.
                float circleAlpha = appearProgress * 255;
                drawCircleBody(canvas, true, 0);
                drawFadeCircle(canvas, circleAlpha, 0);
                return;
            }
            // On the first draw, the other animators are cancelled and a 50 ms animation from 0 to
            // 1 starts from an empty ring.
            cancelAnimator(errorAnimator);
            cancelAnimator(removeAnimator);
            drawCircleBody(canvas, true, 0);

            appearAnimator = ValueAnimator.ofFloat(0f, 1f);
            appearAnimator.addUpdateListener(appearUpdateListener);
            appearAnimator.addListener(appearEndListener);
            appearAnimator.setDuration(50);
            appearAnimator.setInterpolator(appearInterpolator);
            appearAnimator.start();
        }

        public ValueAnimator.AnimatorUpdateListener appearUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                appearProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        };

        public AnimatorListenerAdapter appearEndListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Becomes SOLID only if the type is still APPEAR; the animating flag is not used
                // for this animation.
                if (getDrawType(PinCircle.this) == DrawType.DRAW_TYPE_APPEAR_CIRCLE) {
                    updateDrawType(PinCircle.this, DrawType.DRAW_TYPE_SOLID_CIRCLE);
                }
                setAppearAnimator(PinCircle.this, null);
            }

            @Override
            public void onAnimationCancel(Animator animation) { }
        };

        public static ValueAnimator setAppearAnimator(PinCircle circle, ValueAnimator animator) {
            circle.appearAnimator = animator;
            return animator;
        }

        public static float setAppearFraction(PinCircle circle, float fraction) {
            circle.appearProgress = fraction;
            return fraction;
        }

        public final void drawRemoveCircle(Canvas canvas) {
            if (removeAnimator != null) {
                // As progress runs from 1 to 0, the inner fill fades from 255 to 0 inside a
                // constant ring.
                float circleAlpha = disappearProgress * 255;
                // 内部圆的透明度逐渐降低
                drawCircleBody(canvas, true, 0);
                drawFadeCircle(canvas, circleAlpha, 0);
                return;
            }

            cancelAnimator(errorAnimator);
            cancelAnimator(appearAnimator);
            // The first draw in this type shows a solid circle, then starts the 50 ms fade.
            drawCircleBody(canvas, false, 0);

            removeAnimator = ValueAnimator.ofFloat(1f, 0f);
            removeAnimator.addUpdateListener(removeUpdateListener);
            removeAnimator.addListener(removeEndListener);
            removeAnimator.setDuration(50);
            removeAnimator.setInterpolator(removeInterpolator);
            removeAnimator.start();
        }

        public ValueAnimator.AnimatorUpdateListener removeUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                disappearProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        };

        public AnimatorListenerAdapter removeEndListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Becomes a ring only if the type is still REMOVE_DISAPPEAR.
                if (getDrawType(PinCircle.this) == DrawType.DRAW_TYPE_REMOVE_DISAPPEAR_CIRCLE) {
                    updateDrawType(PinCircle.this, DrawType.DRAW_TYPE_STROKE_CIRCLE);
                }
                setRemoveAnimator(PinCircle.this, null);
            }

            @Override
            public void onAnimationCancel(Animator animation) { }
        };

        public static ValueAnimator setRemoveAnimator(PinCircle circle, ValueAnimator animator) {
            circle.removeAnimator = animator;
            return animator;
        }

        public static DrawType getDrawType(PinCircle circle) {
            return circle.drawType;
        }

        public static float setDisappearFraction(PinCircle circle, float fraction) {
            circle.disappearProgress = fraction;
            return fraction;
        }

        public static int getAnimFrame(PinCircle circle) {
            return circle.animFrame;
        }

        public final boolean isAnimating() {
            return animating;
        }

        // 圆是否正在执行错误动画
        public static boolean isCircleAnimating(PinCircle circle) {
            return circle.isAnimating();
        }

        // 将圆状态置为ERROR_DISAPPEAR
        public final void setErrorDisappearType() {
            drawType = DrawType.DRAW_TYPE_ERROR_DISAPPEAR_CIRCLE;
        }

        public static void markErrorDisappear(PinCircle circle) {
            circle.setErrorDisappearType();
        }

        public final void resetFollowers() {
            // Starts at index 1 because the caller is circle 0, whose end listener has already set
            // its type. resetInput then zeroes inputCount and isError and clears the text.
            for (int i = 1; i < getCircles(HnPinEditText.this).size(); i++) {
                PinCircle mixPinCircle = (PinCircle) getCircles(HnPinEditText.this).get(i);
                mixPinCircle.resetAnimationState();
            }
            HnPinEditText.resetInput(HnPinEditText.this);
        }

        public final void resetAnimationState() {
            // Cancelling may fire end listeners that set SOLID or STROKE; drawType is assigned
            // last, so the circle always ends as a ring.
            cancelAnimator(appearAnimator);
            cancelAnimator(errorAnimator);
            cancelAnimator(removeAnimator);
            drawType = DrawType.DRAW_TYPE_STROKE_CIRCLE;
        }

        // 输入密码明文显示
        public final void drawNumber(Canvas canvas) {
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setTextSize(getPasswordSize(HnPinEditText.this));
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(circleColor);
            paint.setStyle(Paint.Style.FILL);
            // Draws the character at this circle's index, with its left edge one radius left of
            // the centre and its baseline one radius below mid-height. updateCircleTypes assigns
            // NUMBER only to indices below the new text length.
            canvas.drawText(String.valueOf(getText().charAt(index)), x - (getCircleRadius(HnPinEditText.this)),
                (getHeight() / 2) + (getCircleRadius(HnPinEditText.this)), paint);
        }

        // 设置每段的起始位置和结束位置
        public class AnimSegment {
            public float delta;
            public float start;
            public float end;
            public float alpha = 255;
            public AnimSegment(float start, float end) {
                this.start = start;
                this.end = end;
                // The signed distance this segment covers; negative when moving left.
                delta = end - start;
            }

            public final float computePosition(int animFrame) {
                int tempFrame = animFrame;
                // The position inside a segment is linear in frame % 50. For example, frame 75 in
                // segment 1 gives 25 / 50 = 0.5, so -5 + 7.5 * 0.5 = -1.25.
                int frameIndex = tempFrame % 50;
                float transition = frameIndex / 50.0f;
                return start + delta * transition;
            }

            public final float computeAlpha(int animFrame) {
                // Uses the absolute frame, so the fill stays opaque only during the first segment;
                // afterwards only the ring shakes.
                alpha = animFrame < 50 ? 255 : 0;
                return alpha;
            }

            public static float interpolatePosition(AnimSegment segment, int animFrame) {
                return segment.computePosition(animFrame);
            }

            public static float interpolateAlpha(AnimSegment segment, int animFrame) {
                return segment.computeAlpha(animFrame);
            }
        }
    }
}
