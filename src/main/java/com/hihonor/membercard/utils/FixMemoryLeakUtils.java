/*
 * Breaks references that platform singletons hold to a given context, so that context can be
 * garbage-collected. fixLeaks runs three independent fixes in order. Each fix reads hidden fields
 * by reflection and clears a reference only when it is the very same object as the context passed
 * in. A class or field missing on a device surfaces as a reflection exception that is logged, so
 * on such a device the fix does nothing.
 */
package com.hihonor.membercard.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * fix inputManager, gestureComponent leak.
 */
public class FixMemoryLeakUtils {

    /**
     * fix inputMethod leak, gesture component leak, fastgrab reader leak.
     *
     * @param activity activity
     */
    public static void fixLeaks(Context activity) {
        // fix inputMethod leak.
        fixInputMethodLeak(activity);
        // fix gesture component leak.
        fixGestureBoostLeak(activity);
        // fix fastgrab reader leak.
        fixFastgrabReaderLeak(activity);
    }

    /**
     * Reads the static singleton, then its mContext field, and nulls that field only when it is
     * identical to sw. Passing the Class object to Field.get is ignored, because the field is
     * static.
     */
    public static void fixFastgrabReaderLeak(Context sw) {
        try {
            final Class<?> fastgrabConfigReaderClass = Class.forName(
                "android.rms.iaware.FastgrabConfigReader");
            Field destField = fastgrabConfigReaderClass.getDeclaredField(
                "mFastgrabConfigReader");
            // setAccessible runs inside doPrivileged, so any installed security manager checks
            // this class's permissions rather than those of its callers.
            AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
                destField.setAccessible(true);
                return null;
            });
            Object object = destField.get(fastgrabConfigReaderClass);

            Field contextField = fastgrabConfigReaderClass.getDeclaredField("mContext");
            AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
                contextField.setAccessible(true);
                return null;
            });
            Object context = contextField.get(object);
            if (sw == context) {
                McLogUtils.logValue("Checked FastgrabConfigReaderLeak");
                contextField.set(object, null);
            }
        } catch (ReflectiveOperationException e1) {
            McLogUtils.logFormatted("ReflectiveOperationException:%s", e1.getMessage());
        } catch (ExceptionInInitializerError exceptionInInitializerError) {
            McLogUtils.logFormatted("ExceptionInInitializerError:%s",
                exceptionInInitializerError.getMessage());
        } catch (Exception exception) {
            McLogUtils.logFormatted("Exception:%s", exception.getMessage());
        }
    }

    /**
     * Applies the same steps as the fast-grab fix to the gesture boost manager's static singleton
     * and its mContext field.
     */
    public static void fixGestureBoostLeak(Context sw) {
        try {
            final Class<?> gestureboost = Class.forName("android.gestureboost.GestureBoostManager");
            Field destField = gestureboost.getDeclaredField("sGestureBoostManager");
            AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
                destField.setAccessible(true);
                return null;
            });
            Object object = destField.get(gestureboost);

            Field contextField = gestureboost.getDeclaredField("mContext");
            AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
                contextField.setAccessible(true);
                return null;
            });
            Object context = contextField.get(object);
            if (sw == context) {
                McLogUtils.logValue("Checked GestureBoostManagerLeak");
                contextField.set(object, null);
            }
        } catch (ReflectiveOperationException e1) {
            McLogUtils.logFormatted("ReflectiveOperationException:%s", e1.getMessage());
        } catch (ExceptionInInitializerError exceptionInInitializerError) {
            McLogUtils.logFormatted("ExceptionInInitializerError:%s",
                exceptionInInitializerError.getMessage());
        } catch (Exception exception) {
            McLogUtils.logFormatted("Exception:%s", exception.getMessage());
        }
    }

    /**
     * Clears up to three InputMethodManager view fields and then calls resetInTransitionState; a
     * null context or missing service returns early.
     */
    public static void fixInputMethodLeak(Context sw) {
        if (sw == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) sw.getSystemService(
            Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        final String[] ARRAY_VIEW = {"mCurRootView", "mServedView", "mNextServedView"};
        String viewArray;
        try {
            // A field holding a View whose context is sw is nulled, and a null or non-View field
            // is skipped. A View from another context ends the loop and leaves later fields
            // untouched, but the reset still runs. A missing field aborts both the loop and the
            // reset through the ReflectiveOperationException branch.
            for (int index = 0; index < 3; index++) {
                viewArray = ARRAY_VIEW[index];
                final Field destField = inputMethodManager.getClass().getDeclaredField(viewArray);
                if (!destField.isAccessible()) {
                    AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
                        destField.setAccessible(true);
                        return null;
                    });
                }
                Object obj = destField.get(inputMethodManager);
                if (obj instanceof View) {
                    Context ctx = ((View) obj).getContext();
                    if (ctx == sw) {
                        destField.set(inputMethodManager, null);
                    } else {
                        break;
                    }
                }
            }
            // getMethod finds only public methods, so a device without a public
            // resetInTransitionState ends in the NoSuchMethodException branch after the fields are
            // already cleared.
            final Method resetMethod = inputMethodManager.getClass().getMethod("resetInTransitionState");
            AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
                resetMethod.setAccessible(true);
                return null;
            });
            resetMethod.invoke(inputMethodManager);
        } catch (NoSuchMethodException noSuchMethodException) {
            McLogUtils.logFormatted("NoSuchMethodException:%s", noSuchMethodException.getMessage());
        } catch (ReflectiveOperationException e1) {
            McLogUtils.logFormatted("ReflectiveOperationException:%s", e1.getMessage());
        } catch (ExceptionInInitializerError error) {
            McLogUtils.logFormatted("ExceptionInInitializerError%s", error.getMessage());
        } catch (Exception exception) {
            McLogUtils.logFormatted("Exception%s", exception.getMessage());
        }
    }
}
