/*
 * Keeps overlay windows in a static map by tag. with() starts a builder B, whose setters fill in
 * the view, position, size and drag mode. build() checks the overlay permission and registers a
 * Window under the tag, without putting it on screen yet. get() returns that Window for show, hide
 * and repositioning, and destroy() takes it out of the map and off the window manager. Positions
 * and sizes are fractions of the screen width or height, turned into pixels by screenSize.
 */
package com.hihonor.beta.common.widget.floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 悬浮窗：按tag创建、查找、销毁浮在应用（或桌面）之上的窗口
 */
public class FloatWindow {
    /** 拖动后停在原处 */
    public static final int MOVE_ACTIVE = 1;

    /** 拖动后滑到最近的屏幕左/右边缘 */
    public static final int MOVE_SLIDE = 2;

    /**
     * Tag used when none is given; get and destroy map a null tag to it.
     */
    private static final String DEFAULT_TAG = "default_float_window_tag";

    /**
     * Registry of built windows. An entry stays until destroy removes it, and build refuses a tag
     * that is already present.
     */
    private static final Map<String, IFloatWindow> WINDOWS = new HashMap<>();

    private FloatWindow() {
    }

    /**
     * The application context is kept when there is one, so a window that outlives an activity
     * does not hold on to that activity.
     */
    public static B with(Context context) {
        return new B(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static IFloatWindow get(String tag) {
        return WINDOWS.get(tag == null ? DEFAULT_TAG : tag);
    }

    /**
     * Only a Window built here is taken off the screen. The map entry is dropped in any case, so
     * the tag can be built again.
     */
    public static void destroy(String tag) {
        IFloatWindow window = WINDOWS.remove(tag == null ? DEFAULT_TAG : tag);
        if (window instanceof Window) {
            ((Window) window).remove();
        }
    }

    /**
     * screenType 0 takes the width and any other value the height. The product is truncated, so on
     * a 1080 px wide screen a ratio of 0.5 gives 540 and 0.333 gives 359.
     */
    static int screenSize(Context context, int screenType, float ratio) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) ((screenType == 0 ? dm.widthPixels : dm.heightPixels) * ratio);
    }

    /**
     * 悬浮窗的构建参数
     */
    public static class B {
        final Context context;
        View view;
        int x;
        int y;
        /**
         * Size defaults to wrapping the view; setWidth and setHeight replace it with pixels from
         * screenSize.
         */
        int width = WindowManager.LayoutParams.WRAP_CONTENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        /**
         * The drag mode defaults to sliding to the nearest side edge after a drag.
         */
        int moveType = MOVE_SLIDE;
        boolean desktopShow;
        PermissionListener permissionListener;
        String tag = DEFAULT_TAG;

        B(Context context) {
            this.context = context;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * Positions are pixels from the top-left corner, because the window's gravity is
         * START|TOP.
         */
        public B setX(int screenType, float ratio) {
            x = screenSize(context, screenType, ratio);
            return this;
        }

        public B setY(int screenType, float ratio) {
            y = screenSize(context, screenType, ratio);
            return this;
        }

        public B setWidth(int screenType, float ratio) {
            width = screenSize(context, screenType, ratio);
            return this;
        }

        public B setHeight(int screenType, float ratio) {
            height = screenSize(context, screenType, ratio);
            return this;
        }

        public B setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        public B setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        public B setPermissionListener(PermissionListener listener) {
            this.permissionListener = listener;
            return this;
        }

        public B setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * 没有悬浮窗权限时不创建窗口，回调onFail
         */
        public void build() {
            // The tag check comes before the permission check, so a second build with the same tag
            // throws even when the permission is missing.
            if (WINDOWS.containsKey(tag)) {
                throw new IllegalArgumentException("FloatWindow of this tag has been added, Please set a new tag for the new FloatWindow");
            }
            if (view == null) {
                throw new IllegalArgumentException("View has not been set!");
            }
            // Without the overlay permission nothing is registered and onFail is the only sign of
            // it; get then returns null for this tag.
            if (!Settings.canDrawOverlays(context)) {
                if (permissionListener != null) {
                    permissionListener.onFail();
                }
                return;
            }
            // The window is registered but not added to the screen; show() does that.
            WINDOWS.put(tag, new Window(this));
            if (permissionListener != null) {
                permissionListener.onSuccess();
            }
        }
    }

    /**
     * Wraps the builder's view in a WindowManager layout. added tracks whether the view is
     * attached, and showing tracks what the caller last asked for.
     */
    private static class Window implements IFloatWindow {
        private final B b;
        private final WindowManager windowManager;
        private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        private boolean added;
        private boolean showing;

        Window(B b) {
            this.b = b;
            windowManager = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
            // TYPE_APPLICATION_OVERLAY is the overlay type from Android O on; older versions use
            // TYPE_PHONE.
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.RGBA_8888;
            // Not focusable, so key input and the keyboard stay with the window below.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.gravity = Gravity.START | Gravity.TOP;
            params.width = b.width;
            params.height = b.height;
            params.x = b.x;
            params.y = b.y;
            // The touch listener is set on the view while the window is built, before it is ever
            // shown.
            initTouch();
        }

        @SuppressLint("ClickableViewAccessibility")
        private void initTouch() {
            b.view.setOnTouchListener(new View.OnTouchListener() {
                float downX;
                float downY;
                float lastX;
                float lastY;
                boolean moved;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Raw coordinates are relative to the screen, so they do not shift as
                            // the window itself moves under the finger.
                            downX = lastX = event.getRawX();
                            downY = lastY = event.getRawY();
                            moved = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Each move adds the change since the last event to the window
                            // position, truncated to whole pixels.
                            params.x += (int) (event.getRawX() - lastX);
                            params.y += (int) (event.getRawY() - lastY);
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                            // A drag counts once the finger has gone more than 10 px from the down
                            // point on either axis, and it stays counted until the next down.
                            moved = moved || Math.abs(lastX - downX) > 10 || Math.abs(lastY - downY) > 10;
                            update();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Example on a 1080 px screen with a 200 px view released at x 500:
                            // the centre, 600, is not left of 540, so x becomes 880 and the view
                            // touches the right edge.
                            if (b.moveType == MOVE_SLIDE && moved) {
                                int screenWidth = screenSize(b.context, 0, 1f);
                                int center = params.x + v.getWidth() / 2;
                                params.x = center < screenWidth / 2 ? 0 : screenWidth - v.getWidth();
                                update();
                            }
                            break;
                        default:
                            break;
                    }
                    // 拖动时不再当作点击
                    return moved;
                }
            });
        }

        /**
         * Layout changes made before show() only update params; they take effect when addView is
         * called.
         */
        private void update() {
            if (added) {
                windowManager.updateViewLayout(b.view, params);
            }
        }

        @Override
        public void show() {
            // addView runs once; later calls only make the view visible again.
            if (!added) {
                windowManager.addView(b.view, params);
                added = true;
            }
            b.view.setVisibility(View.VISIBLE);
            showing = true;
        }

        @Override
        public void hide() {
            // Hiding keeps the view attached and invisible, so show() can bring it back without
            // adding it again.
            if (added) {
                b.view.setVisibility(View.INVISIBLE);
            }
            showing = false;
        }

        /**
         * Detaches the view; FloatWindow.destroy calls this after dropping the map entry.
         */
        void remove() {
            if (added) {
                windowManager.removeView(b.view);
                added = false;
            }
            showing = false;
        }

        @Override
        public boolean isShowing() {
            return showing;
        }

        @Override
        public View getView() {
            return b.view;
        }

        /**
         * Uses the same screen fractions as the builder setters; the window moves at once if it is
         * attached.
         */
        @Override
        public void updateX(int screenType, float ratio) {
            params.x = screenSize(b.context, screenType, ratio);
            update();
        }

        @Override
        public void updateY(int screenType, float ratio) {
            params.y = screenSize(b.context, screenType, ratio);
            update();
        }
    }
}
