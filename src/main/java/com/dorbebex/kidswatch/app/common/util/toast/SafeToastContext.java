/*
 * Supplies a Context for showing toasts whose application context hands out a WindowManager that
 * swallows any Throwable thrown by addView. getApplicationContext wraps the base application
 * context in ApplicationContextWrapper, whose getSystemService wraps only the window service in
 * WindowManagerWrapper and passes every other name through. The other WindowManager calls shown
 * here are forwarded unchanged, so exceptions from removeView, updateViewLayout and the rest still
 * reach the caller.
 */
package com.dorbebex.kidswatch.app.common.util.toast;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Region;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class SafeToastContext extends ContextWrapper {
    public SafeToastContext(Context context) {
        super(context);
    }

    @Override
    public Context getApplicationContext() {
        // A new wrapper is built on every call, so two calls never return the same object and
        // identity comparisons against the application context will not match.
        return new ApplicationContextWrapper(getBaseContext().getApplicationContext());
    }

    public final class ApplicationContextWrapper extends ContextWrapper {
        private ApplicationContextWrapper(Context context) {
            super(context);
        }

        @Override
        public Object getSystemService(String str) {
            // "window" is the value of Context.WINDOW_SERVICE; any other service name returns the
            // base service untouched.
            if ("window".equals(str)) {
                // A fresh WindowManagerWrapper is made on each lookup, and the cast expects the
                // base context to return a WindowManager for this name.
                return new WindowManagerWrapper((WindowManager) getBaseContext().getSystemService(str));
            }
            return super.getSystemService(str);
        }
    }

    public final class WindowManagerWrapper implements WindowManager {
        private final WindowManager base;

        private WindowManagerWrapper(WindowManager windowManager) {
            this.base = windowManager;
        }

        @Override // android.view.ViewManager
        public void addView(View view, ViewGroup.LayoutParams layoutParams) {
            try {
                this.base.addView(view, layoutParams);
            } catch (Throwable th) {
                // Failures while adding the toast window are ignored
            }
        }

        @Override // android.view.WindowManager
        public Display getDefaultDisplay() {
            return this.base.getDefaultDisplay();
        }

        @Override // android.view.ViewManager
        public void removeView(View view) {
            this.base.removeView(view);
        }

        @Override // android.view.WindowManager
        public void removeViewImmediate(View view) {
            this.base.removeViewImmediate(view);
        }

        @Override // android.view.ViewManager
        public void updateViewLayout(View view, ViewGroup.LayoutParams layoutParams) {
            this.base.updateViewLayout(view, layoutParams);
        }

        @Override // android.view.WindowManager
        public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
            this.base.requestAppKeyboardShortcuts(receiver, deviceId);
        }

        @Override // android.view.WindowManager
        public Region getCurrentImeTouchRegion() {
            return this.base.getCurrentImeTouchRegion();
        }
    }
}
