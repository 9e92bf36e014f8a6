package com.hihonor.magichome.scene.base.view.capsuleTextView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

/**
 * CapsuleTextView V2 版本
 */
public class CapsuleTextViewV2 extends CapsuleTextView {
    private static final long CLICK_MIN_TIME = 0L;

    private static final long CLICK_MAX_TIME = 500L;

    /**
     * Static, so one timestamp is shared by every capsule view: a click on one capsule counts
     * toward the fast-click check of any other. It starts at 0, so the first call sees an elapsed
     * time far above the window and is not a fast click.
     */
    private static long lastClickTime;

    public CapsuleTextViewV2(@NonNull Context context) {
        super(context);
    }

    public CapsuleTextViewV2(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapsuleTextViewV2(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 胶囊快速点击检查
     *
     * @return 是否快速点击
     */
    public static boolean isCapsuleTextFastClick() {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: calls at 1000 ms and 1300 ms give 300, which is a fast click. Calls in the same
        // millisecond give 0, which is not, because the check requires strictly more than
        // CLICK_MIN_TIME.
        long lastClickTimeElapsed = currentTimeMillis - lastClickTime;
        // Updated even when the click is judged fast, so clicks under 500 ms apart keep reporting
        // fast for as long as the burst continues.
        lastClickTime = currentTimeMillis;

        return (lastClickTimeElapsed > CLICK_MIN_TIME && lastClickTimeElapsed < CLICK_MAX_TIME);
    }

    /**
     * 设置深色胶囊
     *
     * @param beanName 胶囊文本
     * @param bean 胶囊携带的信息
     * @param listener 胶囊点击监听
     */
    public void appendBlackCapsuleText(String beanName, Object bean, CapsuleBeanClickListener listener) {
        appendText(beanName, false, 0, 1, 0,
                bean, 0, 0, listener);
    }

    /**
     * 设置蓝色胶囊
     *
     * @param beanName 胶囊文本
     * @param bean 胶囊携带的信息
     * @param listener 胶囊点击监听器
     */
    public void appendBlueCapsuleText(String beanName, Object bean, CapsuleBeanClickListener listener) {
        appendText(beanName, false, 0, 1, 0,
                bean, 0, 0, 2, listener);
    }

    /**
     * 元素自换行胶囊
     *
     * @param beanName 胶囊文本
     * @param bean 胶囊携带的信息
     * @param listener 胶囊点击监听器
     */
    public void appendCapsuleTextAtNewLine(String beanName, Object bean, CapsuleBeanClickListener listener) {
        appendText(beanName, false, 1, 1, 0,
                bean, 0, 0, listener);
    }

    /**
     * 追加文本
     *
     * @param content 待追加文本内容
     */
    @Override
    public void appendText(String content) {
        appendText(content, false, 0, 0, null);
    }

    /**
     * 自换行追加文本
     *
     * @param content 待追加内容
     */
    public void appendTextAtNewLine(String content) {
        appendText(content, false, 1, 0, null);
    }

    /**
     * 设置不可点击胶囊
     *
     * @param beanName 胶囊文本
     * @param bean 胶囊携带的信息
     * @param listener 胶囊点击监听器
     */
    public void appendUnableCapsuleText(String beanName, Object bean, CapsuleBeanClickListener listener) {
        appendText(beanName, false, 0, 1, 1,
                0, bean, -1, 0, listener);
    }

    /**
     * 清理缓存
     */
    public void clear() {
        super.clearCache();
    }

    /**
     * 提交文本
     */
    public void commit() {
        super.commitText();
    }
}
